/*
 * Hosts the RCPA product report. onCreate locks a right-hand filter drawer closed, has its
 * RPCARightFragment load spinners with argument 1, and adds a RcpaProductListFragment to the
 * content frame. Filter changes come back through onDataChanged, which, like refreshReport,
 * refreshes the list fragment only while it is attached. The filter action in the menu opens or
 * closes the drawer, and closing it reloads the spinners. The static productNameMode is shared
 * with RCPAProductReportDoctorActivity, whose search filter reads it, and the Up button resets it
 * to 0.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.RPCARightFragment;

import unnamed.ActionBarDrawerToggle;
import unnamed.OnTypeSelectedListener;
import unnamed.RcpaProductListFragment;
import unnamed.StringUtils2;

public class RCPAProductReportActivity extends AppCompatActivity implements OnTypeSelectedListener {

    /**
     * Shared search mode read by the doctor list filter. Mode 0 means match on the row's name, and
     * both the Up button here and closing search there reset it to 0.
     */
    public static int productNameMode = 0;

    public ActionBar actionBar;
    public FragmentManager fragmentManager;
    public RcpaProductListFragment reportFragment;
    public DrawerLayout drawerLayout;
    public RPCARightFragment rightFragment;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Set by the drawer toggle callbacks below. Because it is static, its value outlives any one
     * instance of this activity.
     */
    public static boolean drawerOpen = false;

    @Override
    public void onTypeSelected(String message, String count) {
        // refresh is skipped while the fragment is not attached, for example before the add
        // transaction committed in onCreate has been carried out.
        if (reportFragment != null) {
            if (reportFragment.isAdded()) {
                reportFragment.refresh();
            }
        }
    }

    public void refreshReport() {
        if (reportFragment != null) {
            if (reportFragment.isAdded()) {
                reportFragment.refresh();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.rcpa_report_mainactivity);
        this.actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        fragmentManager = getSupportFragmentManager();
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        // Locked closed so a swipe cannot open the filter drawer. The app can still open it in
        // code, which the websearch action below does.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        rightFragment = (RPCARightFragment)fragmentManager.findFragmentById(R.id.right_drawer);
        // Argument 1 tells this screen apart from RCPAProductReportDrwiseActivity, which passes 2
        // to the same fragment.
        rightFragment.loadSpinners(1);
        this.actionBar.setTitle("RCPA");
        /* ActionBarDrawerToggle */
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            /** Called when a drawer has settled in a completely open state */
            @Override
            public void onDrawerOpened(View drawerView) {
                drawerOpen = true;
                supportInvalidateOptionsMenu();
            }
            /** Called when a drawer has settled in a completely closed state */
            @Override
            public void onDrawerClosed(View view) {
                drawerOpen = false;
                supportInvalidateOptionsMenu();
                // Runs only when the right fragment was inflated from the layout, so each close
                // reloads the spinners with the same argument 1 as onCreate.
                if((rightFragment != null) && (rightFragment.isInLayout())) {
                    rightFragment.loadSpinners(1);
                }
            }
        };
        // With the drawer indicator off, the toggle shows the back_dark arrow instead of a drawer
        // icon, matching the action bar's Up indicator.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);
        this.reportFragment = new RcpaProductListFragment();
        /* add in Fragment */
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.content_frame, this.reportFragment, "RCPAProductReportFragment");
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present
        getMenuInflater().inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        /* Let the drawer toggle handle the item first */
        if(drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        //Handle action buttons
        switch(item.getItemId()) {
            case android.R.id.home: {
                // Up is ignored while the list fragment reports a load in progress, but still
                // returns true so the default handling does not run either. Otherwise the shared
                // search mode is reset before leaving.
                if (!RcpaProductListFragment.isLoading) {
                    productNameMode = 0;
                    onBackPressed();
                }
                return true;
            }
            case R.id.action_websearch: {
                // The same action both opens and closes the right drawer, depending on its current
                // state.
                if(drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                return true;
            }
            case R.id.action_sync: {
                if (reportFragment != null) {
                    // The sync item only asks the list fragment to hide its search, with a null
                    // check in case onCreate has not created it.
                    reportFragment.hideSearch();
                }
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
