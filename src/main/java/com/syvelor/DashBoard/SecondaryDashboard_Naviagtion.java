/*
 * Turns an action key from a dashboard tile or notification into navigation on the hosting Drawer
 * activity. The result is a fragment swap, an external browser link, a call, SMS or email, or a
 * hand-off to Is_Schedule_Enable. returnFragment first resolves the key to drawer and top-bar
 * positions through Navigation_Dynamic_Menu and TopBar_RecyclerView_Utils, then switches on the
 * lowercased key. navigatetoFragment applies the drawer index before asking Drawer for the
 * fragment, and some cases commit values to "my_prefs" just before navigating. An unknown key only
 * changes the top-bar highlight.
 */
package com.syvelor.DashBoard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.syvelor.Claim_File.Claim_Product;
import com.syvelor.DashBoard.InnerSlider.Inner_Slider;
import com.syvelor.DrawerStuff.Notification_Activity;
import com.syvelor.LuckyDraw.LuckyDraw;
import com.syvelor.Navigation_Drawer.Drawer;
import com.syvelor.Navigation_Drawer.Drawer_RecycleAdaptor;
import com.syvelor.Navigation_Drawer.Open_External_URl;
import com.syvelor.Navigation_Drawer.Phone_Email;
import com.syvelor.Navigation_Drawer.Variable_Dashbaord;
import com.syvelor.Notification_Specials.Notifications_Specials;
import com.syvelor.Profile_MYPCP.Glovie;
import com.syvelor.Profile_MYPCP.LegacyBucks;
import com.syvelor.Profile_MYPCP.Your_Profile;
import com.syvelor.Referral_Sales_Chat.Referral_System;
import com.syvelor.Referral_Sales_Chat.Sales_Specialist.Sales_Person_Change;
import com.syvelor.Service_Plan.Service_Plan;
import com.syvelor.Service_Plan.Service_Status;
import com.syvelor.ShoppingAndPayment.ShopingCard;
import com.syvelor.Value_My_Trade.ValueMy_Trade;
import com.syvelor.XP_Point.Xp_Points;

public class SecondaryDashboard_Naviagtion {
    private SharedPreferences sharedPreferences;
    private Activity activity;

    public SecondaryDashboard_Naviagtion(Activity activity) {
        this.activity = activity;
        sharedPreferences = activity.getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
    }

    /**
     * number carries the target for "url", "call" and "email"; in the cases that check it, a
     * non-empty external_link replaces the fragment with a browser link.
     */
    public void returnFragment(String action_key, String number, String external_link) {
        SharedPreferences.Editor editor = sharedPreferences.edit();

        Object[] navItem = new Navigation_Dynamic_Menu(activity).getNavTitle_forClicked(action_key);
        Log.d("json", "returnFragment:returnPos_title " + navItem[0] + navItem[1]);
        // -10 means the key is not a drawer title; navigatetoFragment then leaves the drawer
        // selection unchanged.
        int nav_pos = (int) navItem[0];

        Object[] topBarItem = new TopBar_RecyclerView_Utils(activity).getNavTitle_forClicked(action_key);
        // Unlike the drawer lookup, the top-bar position is applied only when found, so a key
        // absent from the top bar keeps its current highlight.
        if ((Integer) topBarItem[0] != -10) {
            Drawer_RecycleAdaptor.pos = (Integer) topBarItem[0];
            /*set pos*/
            ((Drawer) activity).drawer_recycleAdaptor.notifyDataSetChanged();
        }


        // Lowercasing makes "Specials" and "SPECIALS" hit the same case; keys must match the
        // lowercase labels below exactly, spaces included, for example "ez - dash".
        switch (action_key.toLowerCase()) {
            case "bucks":
                // The flag is committed synchronously before LegacyBucks is created.
                editor.putString("loyaltycash", "no").commit();
                navigatetoFragment(nav_pos, new LegacyBucks(), -1);
                break;
            // Opens Xp_Points without touching the drawer index.
            case "xp":
                ((Drawer)activity).getFragment(new Xp_Points(), -1);
                break;
            case "lucky draw":
                // Passing 0 instead of nav_pos always selects the first drawer item for these
                // fragments.
                navigatetoFragment(0, new LuckyDraw(), -1);
                break;
            case "value my trade":
                if (external_link.equals(""))
                    navigatetoFragment(nav_pos, new ValueMy_Trade(), -1);
                else
                    new Open_External_URl(activity).openLinkIn_Browser(external_link);
                break;
            case "claims":
                navigatetoFragment(0, new Claim_Product(), -1);
                break;
            case "benefits":
                navigatetoFragment(0, new Inner_Slider(), -1);
                break;
            case "special":
            case "specials":
                if (sharedPreferences.getBoolean("guest_prefs", false)) {
                    // Guests need a guest_qc value other than "-1" or "0"; otherwise nothing
                    // opens.
                    if (!new Is_Schedule_Enable(activity).isGuest_Enable(sharedPreferences.getString("guest_qc", "")))
                        return;  // not whitelisted guest
                }
                if (!external_link.equals("") && !external_link.isEmpty()) {
                    new Open_External_URl(activity).openLinkIn_Browser(external_link);
                } else
                    navigatetoFragment(nav_pos, new Notifications_Specials(), -1);
                break;
            case "profile":
                if (external_link.equalsIgnoreCase("")) {
                    navigatetoFragment(nav_pos, new Your_Profile(), -1);
                } else
                    new Open_External_URl(activity).openLinkIn_Browser(external_link);
                break;
            case "ez - dash":
                if (external_link.equalsIgnoreCase("")) {
                    // These three cases open the same Favourite_Dashbaord and differ only in which
                    // stored array is copied into easy_secondarydashboard_array; a missing source
                    // copies "[]".
                    editor.putString("easy_secondarydashboard_array", sharedPreferences.getString("fav_dashboard_Array", "[]")).commit();
                    navigatetoFragment(0, new Favourite_Dashbaord(), -1);
                } else
                    new Open_External_URl(activity).openLinkIn_Browser(external_link);
                break;
            case "rewards":
                editor.putString("easy_secondarydashboard_array", sharedPreferences.getString("apprewards_array", "[]")).commit();
                navigatetoFragment(0, new Favourite_Dashbaord(), -1);
                break;
            case "deals":
                editor.putString("easy_secondarydashboard_array", sharedPreferences.getString("appdeals_array", "[]")).commit();
                navigatetoFragment(0, new Favourite_Dashbaord(), -1);
                break;
            case "featured":  // first fragment
                if (external_link.equals("")) {
                    navigatetoFragment(0, new Variable_Dashbaord(), -1);
                } else
                    new Open_External_URl(activity).openLinkIn_Browser(external_link);
                break;
            // Only this case passes -2 as the code to getFragment.
            case "dashboard":
                if (external_link.equalsIgnoreCase(""))
                    navigatetoFragment(nav_pos, new DashBoard_New(), -2);
                else
                    new Open_External_URl(activity).openLinkIn_Browser(external_link);
                break;
            case "glovie":
                navigatetoFragment(nav_pos, new Glovie(), -1);
                break;
            case "notifications":
            case "notification":
                if (external_link.equalsIgnoreCase(""))
                    navigatetoFragment(nav_pos, new Notification_Activity(), -1);
                else
                    new Open_External_URl(activity).openLinkIn_Browser(external_link);
                break;
            case "my services":
                if (external_link.equals(""))
                    navigatetoFragment(nav_pos, new Service_Plan(), -1);
                else
                    new Open_External_URl(activity).openLinkIn_Browser(external_link);
                break;
            case "marketplace":
                // Marketplace alone checks the service status first, and returns without opening
                // anything when that check is true.
                if (new Service_Status(activity).isService_Cancel_Expired())
                    return;
                if (external_link.equals(""))
                    navigatetoFragment(nav_pos, new ShopingCard(), -1);
                else
                    new Open_External_URl(activity).openLinkIn_Browser(external_link);
                break;
            case "url":
                // For "url" the link comes from number, not external_link.
                new Open_External_URl(activity).openLinkIn_Browser(number);
                break;
            case "appointment":
                // Both pass "Notifications", so the drawer and top bar look up and highlight the
                // Notifications entry rather than this key.
                new Is_Schedule_Enable(activity).layout_Schedule("Notifications");
                break;
            case "chat":
                new Is_Schedule_Enable(activity).layoutChat("Notifications");
                break;
            case "call":
                new Phone_Email(activity).make_Call(number);
                break;
            case "sms":
                // The number argument is ignored here; recipient and text come from SmsNo and
                // SmsText.
                new Phone_Email(activity).sendSms(sharedPreferences.getString("SmsNo", ""), sharedPreferences.getString("SmsText", ""));
                break;
            case "email":
                new Phone_Email(activity).send_Email(number);
                break;
            case "referralproduct":
                // A salesPerson_id of "0" opens Sales_Person_Change; any other value, including ""
                // when unset, opens Referral_System.
                if (sharedPreferences.getString("salesPerson_id", "").equals("0"))
                    ((Drawer) activity).getFragment(new Sales_Person_Change(), -1);
                else
                    ((Drawer) activity).getFragment(new Referral_System(), -1);

                break;
        }
    }

    private void navigatetoFragment(int nav_pos, Fragment fragment, int code) {
        // The index and setNavMenu_Item are applied before the fragment swap; with -10 only the
        // fragment changes.
        if (nav_pos != -10) {
            ((Drawer) activity).navItem_Index = nav_pos;
            ((Drawer) activity).setNavMenu_Item();
            Log.d("json", "navigatetoFragment: " + ((Drawer) activity).navItem_Index);
        }
        ((Drawer) activity).getFragment(fragment, code);
    }


}
