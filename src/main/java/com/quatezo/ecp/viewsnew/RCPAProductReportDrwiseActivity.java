/*
 * Hosts the doctor-wise RCPA report. onCreate locks a right-hand filter drawer closed, loads its
 * RPCARightFragment spinners with argument 2, and adds a DoctorListFragment5 to the content frame.
 * Filter changes arrive through onDataChanged, which, like refreshReport, refreshes that fragment
 * only while it is attached. The filter action toggles the drawer at the END edge, and closing the
 * drawer reloads the spinners with the same argument.
 */
package com.quatezo.ecp.viewsnew;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.RPCARightFragment;

import unnamed.DoctorListFragment5;
import unnamed.ActionBarDrawerToggle;
import unnamed.OnTypeSelectedListener;
import unnamed.StringUtils2;

public class RCPAProductReportDrwiseActivity extends AppCompatActivity implements OnTypeSelectedListener {
    /* View variables */
    public FragmentManager fragmentManager;
    public DrawerLayout drawerLayout;
    public RPCARightFragment rightFragment;
    /* Fragment for Report */
    public DoctorListFragment5 doctorFragment;

    @Override
    public void onTypeSelected(String message, String count) {
        // refresh is skipped until the fragment is attached, because the add transaction committed
        // in onCreate is carried out asynchronously.
        if (doctorFragment != null) {
            if (doctorFragment.isAdded()) {
                doctorFragment.refresh();
            }
        }
    }

    public void refreshReport() {
        if (doctorFragment != null) {
            if (doctorFragment.isAdded()) {
                doctorFragment.refresh();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.rcpa_report_mainactivity);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle("RCPA");
        fragmentManager = getSupportFragmentManager();
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        // Locked closed so a swipe cannot open the drawer. Only the filter action below opens it,
        // in code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        rightFragment = (RPCARightFragment)fragmentManager.findFragmentById(R.id.right_drawer);
        // Argument 2 tells this screen apart from RCPAProductReportActivity, which passes 1 to the
        // same fragment.
        rightFragment.loadSpinners(2);
        /* ActionBarDrawerToggle */
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {

            /** Called when a drawer has settled in a completely closed state */
            @Override
            public void onDrawerClosed(View view) {
                supportInvalidateOptionsMenu();
                // Reloads only when the right fragment came from the layout, using the same
                // argument as onCreate.
                if((rightFragment != null) && (rightFragment.isInLayout())) {
                    rightFragment.loadSpinners(2);
                }
            }

            /** Called when a drawer has settled in a completely open state */
            @Override
            public void onDrawerOpened(View drawerView) {
                /* creates call to onPrepareOptionsMenu() */
                supportInvalidateOptionsMenu();
            }
        };
        // With the indicator off, the toggle shows back_dark as the Up icon, matching the action
        // bar.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);
        // The fragment is kept in a field so onDataChanged and refreshReport can reach it after it
        // is added.
        this.doctorFragment = new DoctorListFragment5();
        /* add in Fragment */
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.content_frame, this.doctorFragment, "RCPAProductReportFragment");
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present
        getMenuInflater().inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Handle action buttons
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Up leaves at once, with no loading check and no reset of the shared search mode.
                onBackPressed();
                return true;
            }
            case R.id.action_websearch: {
                // END is the right edge in left-to-right layouts, so the same action opens or
                // closes the right drawer.
                if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerLayout.closeDrawer(GravityCompat.END);
                } else {
                    drawerLayout.openDrawer(GravityCompat.END);
                }
                return true;
            }
            case R.id.action_sync: {
                // Sync is consumed here without any other action. onPrepareOptionsMenu also keeps
                // it hidden.
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Show the filter action and hide the sync action
        StringUtils2.setMenuItemsVisibility(menu,
                R.id.action_websearch, true,
                R.id.action_sync, false);
        return super.onPrepareOptionsMenu(menu);
    }
}
