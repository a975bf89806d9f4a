/*
 * Builds the drawer menu from the "slidemenu" array of a JSON reply and later maps a title back to
 * its menu position. addDynamicMenu saves that array in "my_prefs" under SLIDE_URL. That saved
 * copy lets getNavTitle_forClicked and selectTopbarItem return the index used as the item id, even
 * on a fresh instance. Callers treat -10 in the first slot of the result as "not found".
 */
package com.syvelor.DashBoard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Menu;

import com.syvelor.Navigation_Drawer.Drawer;
import com.syvelor.Navigation_Drawer.SetIconDrawer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Navigation_Dynamic_Menu {

    private Activity activity;
    private JSONObject jsonObject;
    private SharedPreferences sharedPreferences;
    public static final String SLIDE_URL = "SlideURl";


    public Navigation_Dynamic_Menu(Activity activity) {
        this.activity = activity;
        sharedPreferences = activity.getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
    }

    /*add dynamic menu*/
    public void addDynamicMenu(JSONObject jsonObject, Menu menu) {
        // Kept so concatenateStringWith_replaceTitle can read xp_count and loyaltycash_total from
        // the same reply; it must be set before the loop runs.
        this.jsonObject = jsonObject;
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("slidemenu");

            // The full array is committed before any item is added, so a JSONException part-way
            // through the loop still leaves every entry available to getNavTitle_forClicked.
            sharedPreferences.edit().putString(SLIDE_URL, jsonArray.toString()).commit();


            SetIconDrawer setIconDrawer = new SetIconDrawer(activity);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject entry = jsonArray.getJSONObject(i);

                // Group and id are both the index, so findItem(i) below and the index returned by
                // getNavTitle_forClicked refer to the same item.
                menu.add(i, i, Menu.NONE, concatenateStringWith_replaceTitle(entry.getString("ActualTitle"), entry.getString("ReplaceTitle")));

                setIconDrawer.setIcon_drawer(entry.getString("IconImage"), menu, i);

                // tooltip with the actual title
                menu.findItem(i).setTooltipText(entry.getString("ActualTitle"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String concatenateStringWith_replaceTitle(String actualTitle, String replaceTitle) {
        // Example: ReplaceTitle "Cash" with loyaltycash_total "15" gives "Cash $ 15"; if the count
        // key is missing, the exception falls through to the plain ReplaceTitle.
        try {
            /*for normal login in xp*/
            if (actualTitle.equals("Your XP"))
                return replaceTitle + " " +
                        jsonObject.getString("xp_count");
            else if (actualTitle.equals("Loyalty Cash Balance"))
                return replaceTitle + " $ " + jsonObject.getString("loyaltycash_total");
            else
                return replaceTitle;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return replaceTitle;
    }

    /*getNav title for selected item*/
    public Object[] getNavTitle_forClicked(String title) {

        try {
            String slide_menu_values = sharedPreferences.getString(SLIDE_URL, "[]");
            JSONArray json_array = new JSONArray(slide_menu_values);
            for (int i = 0; i < json_array.length(); i++) {
                JSONObject entry = json_array.getJSONObject(i);
                // Matching ignores case and the first equal ActualTitle wins; a missing pref
                // parses as "[]" and a malformed one ends in the catch, and both give -10.
                if (entry.getString("ActualTitle").equalsIgnoreCase(title)) {
                    String url = entry.getString("ActionUrl");
                    return new Object[]{i, entry.getString("ActualTitle"), url};
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Object[]{-10, ""}; // not found

    }


    private String isProfileSelected(String title) {
        // Either title, case ignored, is looked up as the "Profile" entry; any other title gives
        // "", and the caller then uses the title itself.
        String[] profile_titles = new String[]{"GLOVIE", "Scratch Card"};
        for (int i = 0; i < profile_titles.length; i++) {
            if (title.equalsIgnoreCase(profile_titles[i]))
                return "Profile";
        }
        return "";
    }

    /*for profile*/
    public void selectTopbarItem(String title) {
        Log.d("json", "selectTopbarItem: ");
        String profile_title = isProfileSelected(title);
        Object[] navItem = getNavTitle_forClicked(profile_title.isEmpty() ? title : profile_title);
        int nav_pos = (int) navItem[0];
        if (nav_pos != -10) {
            ((Drawer) activity).navItem_Index = nav_pos;
            ((Drawer) activity).setNavMenu_Item();
            Log.d("json", "selectTopbarItem:exist ");
        }
        Log.d("json", "selectTopbarItem: ");

    }


}
