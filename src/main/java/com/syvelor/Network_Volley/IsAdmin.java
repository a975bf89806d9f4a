/*
 * Reads the session fields from my_prefs into a call's parameters. It also finds the
 * progressBar_Drawer view in the given activity to show or hide it.
 */
package com.syvelor.Network_Volley;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.syvelor.R;

import java.util.HashMap;

/**
 * Adds the signed-in session to a web service call, and shows or hides the Drawer's loader.
 */
public class IsAdmin {

    private Activity activity;
    private SharedPreferences sharedPreferences;

    public IsAdmin(Activity activity) {
        this.activity = activity;
        sharedPreferences = activity.getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Adds to the caller's own map and returns it, overwriting any of these six keys already
     * there. A value never saved is sent as "".
     */
    public HashMap<String, String> hashMap_Params(HashMap<String, String> hashMap) {
        hashMap.put("ContractID", sharedPreferences.getString("contract_id", ""));
        hashMap.put("CustomerID", sharedPreferences.getString("customer_id", ""));
        hashMap.put("user_id", sharedPreferences.getString("user_id", ""));
        hashMap.put("role_id", sharedPreferences.getString("user_cizacl_role_id", ""));
        hashMap.put("isVcsUser", sharedPreferences.getString("isVcsUser", ""));
        hashMap.put("auth_token", sharedPreferences.getString("auth_token", ""));
        return hashMap;
    }

    public View getLoaderView() {
        // Looked up in the activity's current layout, so it is null for an activity whose layout
        // has no progressBar_Drawer. showhideLoader needs it to exist.
        return activity.findViewById(R.id.progressBar_Drawer);
    }

    public void showhideLoader(int visibility) {
        getLoaderView().setVisibility(visibility);
    }
}
