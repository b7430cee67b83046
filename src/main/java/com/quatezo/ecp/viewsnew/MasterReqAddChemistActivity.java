/*
 * Hosts a list fragment for adding a "Ch" module entry, together with a right-side filter fragment
 * declared in the layout, and keeps the two in step. onCreate sets the title. Only on first
 * creation does it build the MasterDrListFragment under the tag Fragment_MasterReqAddChemist, and
 * the drawer callback and refreshFragments later find that fragment by the same tag. The static
 * refreshPending flag lets other code ask for a reload, which runs on the next onRestart.
 * onDestroy resets the filter fragment's shared static value.
 */
package com.quatezo.ecp.viewsnew;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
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
import unnamed.MasterDrListFragment;

public class MasterReqAddChemistActivity extends AppCompatActivity {

    /**
     * Read and cleared only in onRestart; when it is true, the next restart runs refreshFragments
     * once.
     */
    public static boolean refreshPending = false;

    public ECPApplication app;
    public FragmentManager fragmentManager;
    public DrawerLayout drawerLayout;
    public RightFragment_MasterAddDr rightFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_master_adddr);
        app = (ECPApplication) getApplicationContext();

        ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        fragmentManager = getSupportFragmentManager();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            // Swipe gestures cannot open either drawer; the only code here that touches the RIGHT
            // gravity is the action_websearch branch in onOptionsItemSelected.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Taken from the layout rather than created here; the b callback checks it for null and
        // isInLayout before using it.
        rightFragment = (RightFragment_MasterAddDr) fragmentManager.findFragmentById(R.id.right_drawer);

        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                R.string.drawer_open, R.string.drawer_close) {

            public void onDrawerOpened(View view) {
                supportInvalidateOptionsMenu();
            }

            public void onDrawerClosed(View view) {
                supportInvalidateOptionsMenu();
                // Re-applies the list filter only when the filter fragment is part of this layout;
                // the list is looked up by its tag because this activity keeps no field for it.
                if (rightFragment != null && rightFragment.isInLayout()) {
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag("Fragment_MasterReqAddChemist");
                    if (fragment instanceof MasterDrListFragment) {
                        ((MasterDrListFragment) fragment).refreshFilteredList();
                    }
                }
            }
        };
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);

        // On recreation the FragmentManager restores the list fragment itself, so it is built only
        // here; the title is also set only on this path.
        if (savedInstanceState == null) {
            if (app.getDynamicModule("Ch") != null) {
                    // The title uses the module's display name, so a display name X gives "Add X";
                    // without a "Ch" module it falls back to the literal "Add Ch".
                    actionBar.setTitle("Add " + app.getDynamicModule("Ch").getDisplayName() + "");
            } else actionBar.setTitle("Add Ch");
                Fragment fragment = new MasterDrListFragment();
                    fragment.setArguments(new Bundle());

                FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.replace(R.id.content_frame, fragment, "Fragment_MasterReqAddChemist");
                    ft.commit();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_websearch).setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
            getMenuInflater().inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_websearch:
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                else
                    drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.action_sync:
                refreshFragments();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The filter is a static field shared across instances, so it is reset to "AL" here to
        // keep this screen's choice from carrying into the next screen that reads it.
        RightFragment_MasterAddDr.filter = "AL";
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume: the set call runs when this screen pauses and the clear call runs
        // when it returns, so that application state is set only while this activity is paused.
        if (app != null) {
                app.setMultiDivCloseHome();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

        if (refreshPending == true) {
                // Cleared before refreshing, so a refresh that throws is logged and not retried on
                // the next restart.
                refreshPending = false;
            try {
                    refreshFragments();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (app != null) {
                app.clearMultiDivCloseHome();
        }
    }

    /**
     * Reloads the list data first, then resets the right-side filter; reached from the sync menu
     * item and from onRestart.
     */
    public final void refreshFragments() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("Fragment_MasterReqAddChemist");
        if (fragment instanceof MasterDrListFragment) {
                ((MasterDrListFragment) fragment).loadList();
        }
            rightFragment.resetFilter();
    }
}
