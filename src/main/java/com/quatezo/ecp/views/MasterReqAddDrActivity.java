/*
 * Hosts a doctor-request list fragment in content_frame, tagged "Fragment_MasterReqAddDr", with a
 * RightFragment_MasterAddDr filter panel in a right drawer. The drawer is locked closed and opens
 * or closes only through the websearch menu item, and closing it makes the list apply the filter
 * through filterList. The sync item, or a pendingRefresh flag checked in onRestart, reloads the
 * list and resets the panel's filter. onDestroy resets the panel's static filter to "AL" for the
 * next instance.
 */
package com.quatezo.ecp.views;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.RightFragment_MasterAddDr;

import unnamed.ActionBarDrawerToggle;
import androidx.fragment.app.FragmentTransaction;
import unnamed.MasterDrRequestFragment;

public class MasterReqAddDrActivity extends AppCompatActivity {
    public FragmentManager fragmentManager;
    public RightFragment_MasterAddDr rightFragment;
    public DrawerLayout drawerLayout;
    public ECPApplication app ;
    /**
     * Set elsewhere to request a reload; onRestart consumes it once and clears it.
     */
    public static boolean pendingRefresh = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_master_adddr);

        app = (ECPApplication)getApplicationContext();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        fragmentManager = getSupportFragmentManager();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed so swiping cannot open the drawer; openDrawer from the menu item still
        // opens it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        rightFragment = (RightFragment_MasterAddDr)fragmentManager.findFragmentById(R.id.right_drawer);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close)
        {

            @Override
            public void onDrawerOpened(View drawerView)
            {
                // Invalidating the menu makes onPrepareOptionsMenu run again while the drawer
                // changes state.
                supportInvalidateOptionsMenu();
            }
            @Override
            public void onDrawerClosed(View drawerView)
            {
                supportInvalidateOptionsMenu();

                // Filters only when the right panel exists and was placed through a fragment tag
                // in the layout, then finds the list fragment by its tag.
                if (rightFragment != null && rightFragment.isInLayout()) {
                    Fragment frag = getSupportFragmentManager().findFragmentByTag("Fragment_MasterReqAddDr");
                    if (frag instanceof MasterDrRequestFragment) {
                        ((MasterDrRequestFragment) frag).filterList();
                    }
                }
            }
        };
        // The drawer indicator is turned off, so the home button keeps the back behaviour handled
        // in onOptionsItemSelected.
        toggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(toggle);
        toggle.setHomeAsUpIndicator(R.drawable.back_dark);

        // Only on first creation; after recreation the FragmentManager restores the tagged list
        // fragment, so adding it again would give a duplicate.
        if (savedInstanceState == null) {
            if (app.getDynamicModule("Dr") != null) {
                // getDynamicModule("Dr") is called twice; the title uses its short name and falls
                // back to "Add Dr" when it returns null.
                actionBar.setTitle("Add " + app.getDynamicModule("Dr").getShortName() + "");
            } else {
                actionBar.setTitle("Add Dr");
            }
            Fragment masterReqFragment = new MasterDrRequestFragment();
            Bundle data = new Bundle();
            masterReqFragment.setArguments(data);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.content_frame, masterReqFragment, "Fragment_MasterReqAddDr");
            ft.commit();
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_websearch);
        // Forced visible each time the menu is prepared, including after the drawer callbacks
        // invalidate it.
        item.setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_sync:
                refreshList();
                return true;
            case R.id.action_websearch:
                // The same menu item toggles the right drawer open or closed.
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reloads the tagged list fragment, then resets the filter on the rightFragment found in
     * onCreate.
     */
    public final void refreshList() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("Fragment_MasterReqAddDr");
        if (fragment instanceof MasterDrRequestFragment) {
            ((MasterDrRequestFragment) fragment).loadList();
        }
        rightFragment.resetFilter();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(app!=null)
        {
            app.setMultiDivCloseHome();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(app!=null)
        {
            app.clearMultiDivCloseHome();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the static filter to "AL" so the next instance does not inherit this screen's
        // filter.
        RightFragment_MasterAddDr.filter = "AL";
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (pendingRefresh) {
            // The flag is cleared before refreshing, so an exception caught here does not cause
            // another refresh on the next restart.
            pendingRefresh = false;
            try { refreshList(); } catch (Exception e) { e.printStackTrace(); }
        }
    }
}
