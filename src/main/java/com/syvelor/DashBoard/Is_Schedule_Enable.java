/*
 * Gates the schedule-appointment and chat entry points on flags stored in the "my_prefs"
 * preferences. When those flags pass, it highlights the matching drawer and top-bar items on the
 * hosting Drawer activity and opens Chats_List. layout_Schedule and layoutChat run their checks in
 * order and stop at the first one that returns, with guest access checked first via
 * isGuest_Enable. isScheduleAppointment either reports the feature off, or opens the stored
 * appointment link in a browser and posts a "heatmap" request whose reply update_Response only
 * logs. Both layout methods cast the activity, so it must be a Drawer.
 */
package com.syvelor.DashBoard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.syvelor.Chats_View.Chats_List;
import com.syvelor.Navigation_Drawer.Drawer;
import com.syvelor.Navigation_Drawer.Drawer_RecycleAdaptor;
import com.syvelor.Network_Volley.IsAdmin;
import com.syvelor.Network_Volley.Json_Callback;
import com.syvelor.Network_Volley.Json_Response;
import com.syvelor.Service_Plan.Service_Status;

import java.util.HashMap;

import org.json.JSONObject;

public class Is_Schedule_Enable implements Json_Callback {
    private SharedPreferences sharedPreferences;
    private Activity activity;

    public Is_Schedule_Enable(Activity activity) {
        this.activity = activity;
        sharedPreferences = activity.getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
    }

    /* schedule appointment */
    public boolean isScheduleAppointment() {
        // A true result means the caller must stop: either "0" turned the feature off, or a usable
        // link was opened. Example: flag "1" with an empty uri, or any flag other than "0" or "1",
        // falls through and returns false.
        if (sharedPreferences.getString("ScheduleAppointment", "").equals("0")) {
            Toast.makeText(activity, "Schedule appointment feature is not available.", Toast.LENGTH_LONG).show();
            return true;
        } else {
            String uri = sharedPreferences.getString("dashboard_appoint_uri", "");
            Log.d("json", "isScheduleAppointment: "+uri);
            // The text "null" is rejected just like an empty link, so neither reaches the browser
            // intent.
            if (sharedPreferences.getString("ScheduleAppointment", "").equals("1") && !uri.equals("") && !uri.equals("null")) {
                if (!uri.startsWith("http://") && !uri.startsWith("https://"))
                    uri = "http://" + uri;

                Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                activity.startActivity(browse);

                /*working on heat map*/
                Json_Response json_response = new Json_Response(activity, Drawer.navigationView, getHashmap_Values(uri));
                // The request carries the opened link under "external_link"; this object is the
                // callback, and update_Response only logs the reply.
                json_response.call_Webservices(this);

                Drawer.navigationView.setVisibility(View.VISIBLE);
                return true;
            }
        }
        Log.d("json", "schedule4");
        return false;
    }

    /* schedule an appointment and chat */
    public boolean chat_And_Appointment_Enable() {
        // True only when normal chat is "1" and ScheduleAppointment is "0", the value
        // isScheduleAppointment treats as unavailable.
        return sharedPreferences.getString("EnableNormalChat", "").equalsIgnoreCase("1") && sharedPreferences.getString("ScheduleAppointment", "").equalsIgnoreCase("0");
    }

    public boolean Appointment_Enable() {
        return sharedPreferences.getString("ScheduleAppointment", "").equals("0");
    }

    public boolean Chat_Enable() {
        return sharedPreferences.getString("EnableNormalChat", "").equals("1");
    }

    public boolean Notification_Enable() {
        return sharedPreferences.getString("NotificationEnable", "").equals("0");
    }

    /*guest access: "-1" disabled, "0" needs a service plan*/
    public boolean isGuest_Enable(String guest_enable) {
        // Any value other than "-1" or "0" allows access, including "" when the guest flag was
        // never stored; only "0" shows a toast.
        if (guest_enable.equals("-1")) {

            return false;
        } else if (guest_enable.equals("0")) {
            Toast.makeText(activity, "Guest must purchase a service plan to enable this feature."
                    , Toast.LENGTH_LONG).show();
            return false;
        } else
            return true;

    }

    /*for schedule appointment*/
    public void layout_Schedule(String notification_title) {
        // The guest gate applies only when guest_prefs is true; the later checks run for everyone
        // in this order, and each early return skips the menu update and Chats_List.
        if (sharedPreferences.getBoolean("guest_prefs", false)) {
            if (!isGuest_Enable(sharedPreferences.getString("guest_schedule", "")))
                return;  // not whitelisted guest
        }

        if (new Service_Status(activity).isService_Cancel_Expired())
            return;


        if (new IS_VCS(activity).isVcsUser_Enable())  // vcs user
            return;

        if (isScheduleAppointment())
            return;

        /*set menu*/
        Object[] navItem = new Navigation_Dynamic_Menu(activity).getNavTitle_forClicked(notification_title);
        Object[] topBarItem = new TopBar_RecyclerView_Utils(activity).getNavTitle_forClicked(notification_title);
        Log.d("json", "returnFragment:123 " + navItem[0] + navItem[1]);

        /*current and secondary tab position*/
        int nav_pos = (Integer) navItem[0];
        // Both lookups return -10 in slot 0 when the title is absent; the top-bar position is
        // stored without that check, while the drawer index below is guarded.
        Drawer_RecycleAdaptor.pos = (Integer) topBarItem[0];

        /*set pos*/
        ((Drawer) activity).drawer_recycleAdaptor.notifyDataSetChanged();

        if (nav_pos != -10) {
            ((Drawer) activity).navItem_Index = nav_pos;
            ((Drawer) activity).setNavMenu_Item();
        }

        ((Drawer) activity).getFragment(new Chats_List(), -1);
    }

    /*for chat*/
    public void layoutChat(String notification_title) {
        if (sharedPreferences.getBoolean("guest_prefs", false)) {
            if (!isGuest_Enable(sharedPreferences.getString("guest_chat", "")))
                return;  // not whitelisted guest
        }

        // Chat skips the service-plan and appointment checks; only the VcsChatEnable value decides
        // the VCS gate.
        if (new IS_VCS(activity).isVcsFunction_Enable(sharedPreferences.getString("VcsChatEnable", "")))  // vcs user
            return;

        /*set menu*/
        Object[] navItem = new Navigation_Dynamic_Menu(activity).getNavTitle_forClicked(notification_title);
        Object[] topBarItem = new TopBar_RecyclerView_Utils(activity).getNavTitle_forClicked(notification_title);
        Drawer_RecycleAdaptor.pos = (Integer) topBarItem[0];
        /*set pos*/
        ((Drawer) activity).drawer_recycleAdaptor.notifyDataSetChanged();

        int nav_pos = (int) navItem[0];
        if (nav_pos != -10) {
            ((Drawer) activity).navItem_Index = nav_pos;
            ((Drawer) activity).setNavMenu_Item();
        }

        ((Drawer) activity).getFragment(new Chats_List(), -1);
    }


    /*get hashmap Types*/
    private HashMap<String, String> getHashmap_Values(String widget_uri) {
        Log.d("json", "getHashmap_Values: " + widget_uri);
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "heatmap");
        params.put("external_link", widget_uri); // for schedule
        // The map is passed through IsAdmin.hashMap_Params, and that call's result, not this map,
        // is what goes to Json_Response.
        return new IsAdmin(activity).hashMap_Params(params);
    }

    @Override
    public void update_Response(JSONObject response) {
        Log.d("json", "update_Response: " + response.toString());
    }
}
