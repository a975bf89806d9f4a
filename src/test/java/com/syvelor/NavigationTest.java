/*
 * Drives navigation the ways a user does: drawer menu items, top bar rows, and
 * SecondaryDashboard_Naviagtion.returnFragment called with a tile key. Each test starts the app,
 * often changes a value in "my_prefs", opens a key and checks the visible fragment, the latest
 * toast or the next started intent. Together the tests pin which preference values gate each
 * feature and what is shown instead.
 */
package com.syvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvelor.Chats_View.Chats_List;
import com.syvelor.DashBoard.DashBoard_New;
import com.syvelor.DashBoard.Favourite_Dashbaord;
import com.syvelor.DashBoard.SecondaryDashboard_Naviagtion;
import com.syvelor.Navigation_Drawer.Drawer;
import com.syvelor.Navigation_Drawer.Drawer_RecycleAdaptor;
import com.syvelor.Profile_MYPCP.Glovie;
import com.syvelor.Profile_MYPCP.LegacyBucks;
import com.syvelor.Referral_Sales_Chat.Referral_System;
import com.syvelor.Referral_Sales_Chat.Sales_Specialist.Sales_Person_Change;

import org.junit.Test;

/** Navigation: the drawer, the top bar and the tiles go through returnFragment; schedule and chat. */
public class NavigationTest extends AppTest {

    private void open(Drawer drawer, String key, String number, String link) {
        // A fresh navigator on each call; it acts on the given drawer, so the screen it opens
        // becomes the drawer's visible fragment.
        new SecondaryDashboard_Naviagtion(drawer).returnFragment(key, number, link);
    }

    @Test
    public void drawerItemOpensItsScreenAndChecksIt() throws Exception {
        Drawer drawer = start();
        Menu menu = Drawer.navigationView.getMenu();
        // Item id 4 opens LegacyBucks, checks that item, sets the adaptor's static pos to 2 and
        // stores "no" under "loyaltycash".
        menu.performIdentifierAction(4, 0);
        assertEquals(LegacyBucks.class, visible(drawer).getClass());
        assertTrue(menu.findItem(4).isChecked());
        assertEquals(2, Drawer_RecycleAdaptor.pos);
        assertEquals("no", prefs.getString("loyaltycash", ""));

        // Id 8 opens no fragment; it starts an activity for the link it carries.
        menu.performIdentifierAction(8, 0);
        assertEquals("http://dealer-portal.example/trade", started(drawer).getDataString());
    }

    @Test
    public void topBarItemOpensItsScreenAndChecksTheProfileItem() throws Exception {
        Drawer drawer = start();
        RecyclerView topBar = drawer.findViewById(R.id.rv_TopBar);
        // The second top bar row opens Glovie, checks menu item 3 and sets the static pos to 1.
        topBar.getChildAt(1).performClick();
        assertEquals(Glovie.class, visible(drawer).getClass());
        assertEquals(1, Drawer_RecycleAdaptor.pos);
        assertTrue(Drawer.navigationView.getMenu().findItem(3).isChecked());
    }

    @Test
    public void tilesCallSmsAndEmail() throws Exception {
        Drawer drawer = start();
        open(drawer, "ez - dash", "", "");
        assertEquals(Favourite_Dashbaord.class, visible(drawer).getClass());
        ListView tiles = (ListView) visible(drawer).getView();
        // populateItems lays out the list, so getChildAt returns row views for the clicks.
        shadowOf(tiles).populateItems();
        tiles.performItemClick(tiles.getChildAt(0), 0, 0);
        // getNextStartedActivity removes the intent it returns, so each call yields the next one
        // started.
        Intent call = started(drawer);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:5550100", call.getDataString());
        tiles.performItemClick(tiles.getChildAt(1), 1, 1);
        assertEquals("mailto:service@dealer-portal.example", started(drawer).getDataString());

        // The "SMS" key opens no fragment; it starts a smsto intent with a prefilled body.
        open(drawer, "SMS", "", "");
        Intent sms = started(drawer);
        assertEquals("smsto:5550142", sms.getDataString());
        assertEquals("Hello, I have a question about my car.", sms.getStringExtra("sms_body"));
    }

    @Test
    public void guestsExpiredPlansAndSalespeopleAreGated() throws Exception {
        Drawer drawer = start();
        // A guest with guest_qc "0" is refused Specials with a toast and stays on the dashboard.
        prefs.edit().putBoolean("guest_prefs", true).putString("guest_qc", "0").commit();
        open(drawer, "Specials", "", "");
        assertEquals("Guest must purchase a service plan to enable this feature.", toast());
        assertEquals(DashBoard_New.class, visible(drawer).getClass());

        // Service_Status reads this value, so "Expired" gives the lowercased message, and the
        // marketplace link is never started.
        prefs.edit().putString("ServiceStatus", "Expired").commit();
        open(drawer, "marketplace", "", "shop.example");
        assertEquals("Your service plan is expired.", toast());
        assertNull(started(drawer));

        // The referral key ignores the expired plan; a salesPerson_id of "0" sends the same key to
        // Sales_Person_Change.
        open(drawer, "referralproduct", "", "");
        assertEquals(Referral_System.class, visible(drawer).getClass());
        prefs.edit().putString("salesPerson_id", "0").commit();
        open(drawer, "referralproduct", "", "");
        assertEquals(Sales_Person_Change.class, visible(drawer).getClass());
    }

    @Test
    public void scheduleFollowsItsFlag() throws Exception {
        Drawer drawer = start();
        open(drawer, "appointment", "", "");
        assertEquals("http://dealer-portal.example/appointments", started(drawer).getDataString());
        // Two calls get recorded: the dashboard load, then a "heatmap" call that reports the
        // opened link.
        waitFor(() -> server.received.size() == 2);
        assertEquals("heatmap", server.received.get(1).get("function"));
        assertEquals("http://dealer-portal.example/appointments", server.received.get(1).get("external_link"));

        // "0" turns scheduling off with a toast; "2" sends the same key to the chat list instead
        // of the link.
        prefs.edit().putString("ScheduleAppointment", "0").commit();
        open(drawer, "appointment", "", "");
        assertEquals("Schedule appointment feature is not available.", toast());
        assertEquals(DashBoard_New.class, visible(drawer).getClass());

        prefs.edit().putString("ScheduleAppointment", "2").commit();
        open(drawer, "appointment", "", "");
        assertEquals(Chats_List.class, visible(drawer).getClass());
    }

    @Test
    public void chatIsClosedToVcsUsers() throws Exception {
        Drawer drawer = start();
        // With isVcsUser "1", chat is refused unless VcsChatEnable is also "1".
        prefs.edit().putString("isVcsUser", "1").commit();
        open(drawer, "chat", "", "");
        assertEquals("This feature is not available for VCS users.", toast());
        assertEquals(DashBoard_New.class, visible(drawer).getClass());

        prefs.edit().putString("VcsChatEnable", "1").commit();
        open(drawer, "chat", "", "");
        assertEquals(Chats_List.class, visible(drawer).getClass());
    }
}
