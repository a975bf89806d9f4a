/*
 * Launches the app and waits for the drawer menu icons. It collects menu titles with their
 * tooltips and the top bar labels, and prints them with the visible fragment. It checks the XP and
 * loyalty rows, the four top bar rows and the hidden progress bar, then opens the drawer and
 * writes the whole window as a PNG.
 */
package com.syvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelor.DashBoard.DashBoard_New;
import com.syvelor.Navigation_Drawer.Drawer;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the launcher activity loads the dashboard, builds the drawer menu and the top bar, and
 * shows the dashboard screen. Prints what it shows and saves the window to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void launcherShowsMenuTopBarAndDashboard() throws Exception {
        Drawer drawer = start();
        Menu menu = Drawer.navigationView.getMenu();
        // The wait ends when the last menu item has its icon; only then are titles and tooltips
        // read.
        waitFor(() -> menu.getItem(menu.size() - 1).getIcon() != null);
        List<String> menuTitles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++)
            menuTitles.add(menu.getItem(i).getTitle() + " (" + menu.getItem(i).getTooltipText() + ")");
        RecyclerView topBar = drawer.findViewById(R.id.rv_TopBar);
        List<String> topBarTitles = new ArrayList<>();
        for (int i = 0; i < topBar.getChildCount(); i++)
            topBarTitles.add(((TextView) topBar.getChildAt(i)).getText().toString());
        System.out.println("Drawer menu: " + menuTitles);
        System.out.println("Top bar: " + topBarTitles);
        System.out.println("Visible screen: " + visible(drawer).getClass().getName());

        assertEquals("XP 40 (Your XP)", menuTitles.get(1));
        assertEquals("Loyalty Cash $ 30 (Loyalty Cash Balance)", menuTitles.get(2));
        assertEquals(DashBoard_New.class, visible(drawer).getClass());
        assertEquals(4, topBarTitles.size());
        assertEquals(View.GONE, drawer.findViewById(R.id.progressBar_Drawer).getVisibility());

        ((DrawerLayout) drawer.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // Idling after opening the drawer without animation lets its layout settle before the
        // decor view is drawn.
        visible(drawer);
        View window = drawer.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a "target" directory must exist or
        // FileOutputStream throws; compress returns false on failure.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }
}
