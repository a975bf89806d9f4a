/*
 * Reads the "ServiceStatus" string from the "my_prefs" preferences and reports whether it is
 * cancelled or expired, showing a long toast when it is.
 */
package com.syvelor.Service_Plan;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

/**
 * Tells whether the session's service plan ("ServiceStatus") is cancelled or expired, with a
 * toast when it is.
 */
public class Service_Status {

    private Activity activity;
    private SharedPreferences sharedPreferences;

    public Service_Status(Activity activity) {
        this.activity = activity;
        sharedPreferences = activity.getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
    }

    /**
     * The match ignores case, so "EXPIRED" toasts "Your service plan is expired."; a missing key
     * reads as "" and returns false.
     */
    public boolean isService_Cancel_Expired() {
        String status = sharedPreferences.getString("ServiceStatus", "");
        if (status.equalsIgnoreCase("Cancelled") || status.equalsIgnoreCase("Expired")) {
            Toast.makeText(activity, "Your service plan is " + status.toLowerCase() + ".", Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }
}
