package com.syvelor.DashBoard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.syvelor.Navigation_Drawer.Drawer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Looks up top bar positions by title from the top bar list the Drawer saved from the dashboard.
 */
public class TopBar_RecyclerView_Utils {

    private SharedPreferences sharedPreferences;

    public TopBar_RecyclerView_Utils(Activity activity) {
        sharedPreferences = activity.getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Returns {position, ActualTitle, ActionUrl} of the first entry whose title matches, ignoring
     * case, or {-10, ""} when none does.
     */
    public Object[] getNavTitle_forClicked(String title) {
        try {
            // "[]" before the Drawer has saved a top bar, so nothing matches.
            JSONArray topBar = new JSONArray(sharedPreferences.getString(Drawer.TOP_BAR, "[]"));
            for (int i = 0; i < topBar.length(); i++) {
                JSONObject entry = topBar.getJSONObject(i);
                // An entry without ActualTitle throws, which ends the search with the not-found
                // result even if a later entry matches.
                if (entry.getString("ActualTitle").equalsIgnoreCase(title))
                    return new Object[]{i, entry.getString("ActualTitle"), entry.getString("ActionUrl")};
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only two elements, so callers must check index 0 before reading index 2. -10 is also the
        // initial Drawer_RecycleAdaptor.pos, which highlights no entry.
        return new Object[]{-10, ""};
    }
}
