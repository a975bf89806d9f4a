package com.syvelor.DashBoard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

/**
 * Tells whether a feature is closed to a VCS user (isVcsUser "1"), with a toast when it is.
 */
public class IS_VCS {

    private Activity activity;
    private SharedPreferences sharedPreferences;

    public IS_VCS(Activity activity) {
        this.activity = activity;
        sharedPreferences = activity.getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
    }

    /**
     * True means blocked, and the toast is shown then. A missing isVcsUser counts as not a VCS
     * user.
     */
    public boolean isVcsUser_Enable() {
        if (sharedPreferences.getString("isVcsUser", "").equals("1")) {
            Toast.makeText(activity, "This feature is not available for VCS users.", Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    /* a VCS user may use a function only when its flag is "1" */
    public boolean isVcsFunction_Enable(String function_flag) {
        // "1" opens the function to everyone. Any other flag, "" included, falls back to the user
        // check.
        if (!function_flag.equals("1"))
            return isVcsUser_Enable();
        return false;
    }
}
