/*
 * Base for the app tests. Before each test it starts a DealerServer, points HttpStringRequest at
 * it through a system property and writes the server's session into the "my_prefs" preferences;
 * after each test it stops the server and clears the property. Subclasses launch the launcher
 * activity, then poll the main looper with waitFor until network results arrive.
 */
package com.syvelor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.syvelor.Navigation_Drawer.Drawer;
import com.syvelor.Network_Volley.HttpStringRequest;
import com.syvelor.stubs.DealerServer;
import com.syvelor.stubs.SignIn;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the backend stand-in, signs the sample customer in, and launches the app as Android would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected DealerServer server;
    protected SharedPreferences prefs;

    @Before
    public void signIn() throws Exception {
        server = new DealerServer();
        // The property is global to the JVM, so stopServer clears it; otherwise a later test would
        // reach a stopped server.
        System.setProperty(HttpStringRequest.SERVER, server.baseUrl());
        SignIn.write(RuntimeEnvironment.getApplication(), server.data.getJSONObject("session"));
        // Mode 0 is MODE_PRIVATE, and this is the same "my_prefs" file Service_Status reads, so
        // tests steer the app by editing it.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("my_prefs", 0);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(HttpStringRequest.SERVER);
    }

    protected Drawer launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.syvelor");
        // The class comes from the manifest's launcher entry, and asSubclass throws
        // ClassCastException if it is not a Drawer; setup() runs create, start and resume.
        Class<? extends Drawer> activity = Class.forName(launch.getComponent().getClassName()).asSubclass(Drawer.class);
        return Robolectric.buildActivity(activity, launch).setup().get();
    }

    /** Launches the app and waits until the dashboard is on screen. */
    protected Drawer start() throws Exception {
        Drawer drawer = launch();
        waitFor(() -> visible(drawer) != null);
        return drawer;
    }

    protected static Fragment visible(Drawer drawer) {
        // Idling first runs pending fragment transactions, so the lookup sees the latest committed
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return drawer.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The intent the activity started last, or null. */
    protected static Intent started(Drawer drawer) {
        return shadowOf(drawer).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each pass advances the main looper by 50 ms of virtual time and then checks. The
            // deadline is wall-clock time, and the sleep gives background network threads real
            // time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                fail("timed out");
            Thread.sleep(20);
        }
    }
}
