/*
 * Shows the loader and posts function=dashboard, with the session fields from IsAdmin, through
 * Json_Response. On a success reply, update_Response builds the drawer menu, saves the topbar
 * array under TOP_BAR, swaps in a top bar adapter for it and opens DashBoard_New with code -2. A
 * drawer item is resolved by using its id as an index into the array saved under
 * Navigation_Dynamic_Menu.SLIDE_URL. getFragment and the back stack listener together keep
 * visibleFragments as long as the back stack.
 */
package com.syvelor.Navigation_Drawer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.syvelor.DashBoard.DashBoard_New;
import com.syvelor.DashBoard.Navigation_Dynamic_Menu;
import com.syvelor.DashBoard.SecondaryDashboard_Naviagtion;
import com.syvelor.Network_Volley.IsAdmin;
import com.syvelor.Network_Volley.Json_Callback;
import com.syvelor.Network_Volley.Json_Response;
import com.syvelor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The launcher activity: loads the dashboard, builds the drawer menu and the top bar from it, and
 * swaps the screens into its one container.
 */
public class Drawer extends AppCompatActivity implements Json_Callback, NavigationView.OnNavigationItemSelectedListener {

    /**
     * The preference key holding the top bar's JSON array; TopBar_RecyclerView_Utils reads it.
     */
    public static final String TOP_BAR = "TopBar_Array";
    /**
     * Static so other classes can reach the menu. It is reassigned each time this activity is
     * created.
     */
    public static NavigationView navigationView;
    public static String FRAGMENT_TRANSACTION = "";
    /**
     * Public and replaced when the dashboard reply arrives; until then it holds an empty array and
     * the top bar shows nothing.
     */
    public Drawer_RecycleAdaptor drawer_recycleAdaptor;
    public int navItem_Index;
    /**
     * The screens left behind, one for each back stack entry; the last opened the current one.
     */
    public ArrayList<Fragment> visibleFragments = new ArrayList<>();
    private RecyclerView rvTopBar;
    private DrawerLayout drawerLayout;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer);
        sharedPreferences = getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        rvTopBar = findViewById(R.id.rv_TopBar);
        drawer_recycleAdaptor = new Drawer_RecycleAdaptor(this, new JSONArray());
        rvTopBar.setAdapter(drawer_recycleAdaptor);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // A while, not an if, so that a pop of several entries at once trims all of them.
                // For example, a list of 3 with the count dropping to 1 drops two.
                while (visibleFragments.size() > fragmentManager.getBackStackEntryCount())
                    visibleFragments.remove(visibleFragments.size() - 1);
            }
        });

        IsAdmin isAdmin = new IsAdmin(this);
        // Shown before the call; Json_Response hides this same view when the reply or an error
        // arrives.
        isAdmin.showhideLoader(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "dashboard");
        // The activity serves both as the Activity for the request and as the callback that gets
        // the reply.
        new Json_Response(this, isAdmin.getLoaderView(), isAdmin.hashMap_Params(params)).call_Webservices(this);
    }

    @Override
    public void update_Response(JSONObject response) {
        try {
            // A reply without "success" throws here and is caught, so neither the menu nor a toast
            // appears.
            if (response.getInt("success") == 1) {
                new Navigation_Dynamic_Menu(this).addDynamicMenu(response, navigationView.getMenu());
                JSONArray topBar = response.getJSONArray("topbar");
                // commit() writes synchronously, so a TopBar_RecyclerView_Utils lookup that runs
                // right after sees the new array.
                sharedPreferences.edit().putString(TOP_BAR, topBar.toString()).commit();
                drawer_recycleAdaptor = new Drawer_RecycleAdaptor(this, topBar);
                rvTopBar.setAdapter(drawer_recycleAdaptor);
                getFragment(new DashBoard_New(), -2);
            } else
                Toast.makeText(this, response.getString("message"), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawerLayout.closeDrawers();
        try {
            // The menu item's id must equal its entry's index in the saved array. An id out of
            // range throws and is caught, leaving the drawer closed with nothing opened.
            JSONObject entry = new JSONArray(sharedPreferences.getString(Navigation_Dynamic_Menu.SLIDE_URL, "[]")).getJSONObject(item.getItemId());
            new SecondaryDashboard_Naviagtion(this).returnFragment(entry.getString("ActualTitle"), "", entry.getString("ActionUrl"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public void setNavMenu_Item() {
        // Needs a menu item whose id is navItem_Index; findItem returns null otherwise.
        navigationView.getMenu().findItem(navItem_Index).setCheckable(true);
        navigationView.setCheckedItem(navItem_Index);
    }

    /**
     * -1 opens a sub-screen on the back stack; -2 opens the dashboard and clears the back stack.
     */
    public void getFragment(Fragment fragment, int code) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The screen now in the container, before the replace.
        Fragment current = fragmentManager.findFragmentById(R.id.frame_container);
        // Clears the list before popping, so the inclusive pop leaves list and back stack both
        // empty and the dashboard becomes the root with no back entry.
        if (code == -2) {
            visibleFragments.clear();
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
        } else if (current == null) {
            // The first screen goes in without a back stack entry and is not recorded, so back
            // from it leaves the activity.
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
        } else {
            // Any code other than -2 lands here. For example, from the dashboard open A: the list
            // becomes [dashboard] and the stack count 1. Open B: [dashboard, A] and 2. Back gives
            // a count of 1, and the listener drops A.
            visibleFragments.add(current);
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit();
        }
    }
}
