/*
 * Hosts one PrimaryVsSecondaryFragment in content_frame, created with an empty argument bundle,
 * next to a right drawer, RightFragmentPrimaryReport, used for choosing a division. The drawer is
 * locked closed and is opened or closed only from the websearch menu item, and only while the
 * report fragment reports that it is not loading. Opening the drawer refreshes its adapter.
 * Closing it first stores the chosen division and then asks the report fragment to restore its
 * month selection. onDestroy clears the drawer's static division id and dismisses all message
 * dialogs, so the next launch starts clean.
 */
package com.quatezo.ecp.viewsnew;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.RightFragmentPrimaryReport;

import androidx.fragment.app.FragmentTransaction;
import unnamed.ActionBarDrawerToggle;
import unnamed.MessageDialog;
import unnamed.PrimaryVsSecondaryFragment;

public class PrimaryVsSecondaryReportActivity extends AppCompatActivity
{
    public static String reportTag = "";
    public static String reportKey = "";

    public DrawerLayout drawerLayout;
    public RightFragmentPrimaryReport rightDrawer;
    public PrimaryVsSecondaryFragment reportFragment;
    public FragmentManager fragmentManager;

    /**
     * Unlike the guarded call in onCreate, this assumes rightDrawer was found in the layout; a
     * null drawer throws here.
     */
    public void refreshRightDrawer() {
        rightDrawer.refreshAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pvs_report);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Target - Sales Report");
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        fragmentManager = this.getSupportFragmentManager();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // right nav drawer
        rightDrawer = (RightFragmentPrimaryReport) fragmentManager.findFragmentById(R.id.right_drawer);

        // isInLayout is true only for a fragment declared in the layout, so the adapter is
        // refreshed only when the drawer came from XML.
        if(rightDrawer != null && rightDrawer.isInLayout()) {
            rightDrawer.refreshAdapter();
        }

        final ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this,                    /* host Activity */
                drawerLayout,            /* DrawerLayout object */
                R.string.drawer_open,    /* "open drawer" description for accessibility */
                R.string.drawer_close    /* "close drawer" description for accessibility */
        ) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                // The drawer's list is rebuilt on every open, so it reflects data changed since
                // the last open.
                if(rightDrawer != null && rightDrawer.isInLayout()) {
                    rightDrawer.refreshAdapter();
                }

                supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                // The division id is stored before the fragment restores its month selection, so
                // the fragment's work sees the new division.
                if(rightDrawer != null && rightDrawer.isInLayout()) {
                    rightDrawer.updateSelectedDivisionId();
                    if(reportFragment != null) {
                        reportFragment.restoreMonthSelection();
                    }
                }
            }
        };

        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);

        // The fragment gets an empty bundle; unlike the other report screens, no intent extras are
        // passed on.
        reportFragment = new PrimaryVsSecondaryFragment();
        Bundle arg = new Bundle();
        reportFragment.setArguments(arg);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, reportFragment, "PrimarySecondryReportFragment");
        fragmentTransaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // While the fragment is loading, the home tap is still consumed (returns true) but
            // does nothing, so the screen cannot be left mid-load from the action bar.
            if(reportFragment.isNotLoading()) {
                finish();
            }
            return true;

        } else if (itemId == R.id.action_websearch) {
            if(reportFragment.isNotLoading()) {
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                } else {
                    drawerLayout.openDrawer(Gravity.END);
                }
            }

            return true;

        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This screen has no refresh; the shared menu's sync item is hidden each time the menu is
        // prepared.
        final MenuItem item1 = menu.findItem(R.id.action_sync);
        item1.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // selectedDivisionId is static and would otherwise carry the last division into the next
        // launch.
        RightFragmentPrimaryReport.selectedDivisionId = 0;
        MessageDialog.dismissAll();
    }
}
