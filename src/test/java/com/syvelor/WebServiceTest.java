/*
 * Checks what the first web call sends, and how a refused or unreachable server shows up: a toast
 * with the message, an empty drawer menu on refusal, and a hidden progress bar.
 */
package com.syvelor;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.syvelor.Navigation_Drawer.Drawer;

import java.util.Map;

import org.junit.Test;

/** The web service layer: session parameters, the server's refusal, and a server that is down. */
public class WebServiceTest extends AppTest {

    @Test
    public void callCarriesTheSessionAndItsReplyComesBack() throws Exception {
        // The first recorded call is "dashboard" and carries each session field written by SignIn;
        // its reply fills ten menu items.
        start();
        assertEquals(10, Drawer.navigationView.getMenu().size());
        Map<String, String> call = server.received.get(0);
        assertEquals("dashboard", call.get("function"));
        assertEquals("5001", call.get("CustomerID"));
        assertEquals("C-7781", call.get("ContractID"));
        assertEquals("301", call.get("user_id"));
        assertEquals("4", call.get("role_id"));
        assertEquals("0", call.get("isVcsUser"));
        assertEquals("a9f3c2e17b", call.get("auth_token"));
    }

    @Test
    public void refusedSessionShowsTheServersMessage() throws Exception {
        prefs.edit().putString("auth_token", "stale").commit();
        // Calls launch rather than start, so the test does not wait for a dashboard screen to
        // appear.
        Drawer drawer = launch();
        waitFor(() -> toast() != null);
        assertEquals("Your session has expired, please sign in again.", toast());
        assertEquals(0, Drawer.navigationView.getMenu().size());
        assertEquals(View.GONE, drawer.findViewById(R.id.progressBar_Drawer).getVisibility());
    }

    @Test
    public void serverDownShowsFailedToConnect() throws Exception {
        // Stopping the server before launch makes the first call fail to connect.
        server.stop();
        Drawer drawer = launch();
        waitFor(() -> toast() != null);
        assertEquals("Failed to connect server", toast());
        assertEquals(View.GONE, drawer.findViewById(R.id.progressBar_Drawer).getVisibility());
    }
}
