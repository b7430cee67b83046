/*
 * Hosts a call-average report screen: a drawer fragment found at R.id.fragment_drawer holds the
 * filter choices, and a CallAverageFragment placed for R.id.content_frame shows the report for the
 * chosen months and designation. The choices travel through the static CallAvgFragment fields
 * selectedMonths, selectedDesg and selectedTitle. This activity reads them on first creation and
 * again in the drawer toggle's b callback. Each time a filter arrives, through onFilterSelected or
 * that callback, showReportFragment builds a fresh report fragment with those values as arguments.
 * onCreate must run before onPostCreate and the menu callbacks, because they use drawerToggle and
 * drawerLayout, which it assigns.
 */
package com.quatezo.ecp.reports.call_avg;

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
import com.quatezo.ecp.fragments.CallAvgFragment;

import java.util.Objects;

import unnamed.CallAverageFragment;
import unnamed.CallAvgFilterListener;
import unnamed.ActionBarDrawerToggle;
import androidx.fragment.app.FragmentTransaction;

public class CallAverageReport extends AppCompatActivity implements CallAvgFilterListener {

    public ECPApplication app;
    public DrawerLayout drawerLayout;
    public FragmentManager fragmentManager;
    public CallAvgFragment callAvgFragment;
    public ActionBarDrawerToggle drawerToggle;

    /**
     * Objects.requireNonNull throws a NullPointerException when getSupportActionBar() returns null;
     * otherwise the title is handed to setTitle on the returned object.
     */
    public static void setActionBarTitle(final CallAverageReport activity, final String title) {
        Objects.requireNonNull(activity.getSupportActionBar()).setTitle(title);
    }

    /**
     * Each call builds a new CallAverageFragment whose only input is this bundle, so renaming a
     * key here changes what the fragment receives.
     */
    public final void showReportFragment(final String selectedMonths, final int selectedDesg) {
        final Fragment fragment = new CallAverageFragment();
        final Bundle args = new Bundle();
        args.putString("selected_months", selectedMonths);
        args.putInt("selected_desg", selectedDesg);
        fragment.setArguments(args);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, fragment, null);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever applyLocaleFromPrefs changes is already in place
        // when the layout is inflated.
        ECPApplication.applyLocaleFromPrefs(this);
        setContentView(R.layout.activity_callaveragereport);
        app = (ECPApplication) getApplicationContext();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        final ActionBar ab = getSupportActionBar();
        //noinspection ConstantConditions
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("");
        ab.setHomeAsUpIndicator(R.drawable.back_dark);
        fragmentManager = getSupportFragmentManager();
        // callAvgFragment is null if the layout has no fragment at fragment_drawer; the toggle's b
        // callback checks for that before using it.
        callAvgFragment = (CallAvgFragment) fragmentManager.findFragmentById(R.id.fragment_drawer);
        // The anonymous ActionBarDrawerToggle overrides a and b. Both refresh the options menu, but only b
        // also re-applies the current static filter through CallAvgFragment.filterListener, which
        // is how a choice made in the drawer reaches the report.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                setActionBarTitle(CallAverageReport.this, CallAvgFragment.selectedDisplayName);
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                supportInvalidateOptionsMenu();
                //noinspection ConstantConditions
                if (callAvgFragment != null && callAvgFragment.isInLayout()) {
                    setActionBarTitle(CallAverageReport.this, CallAvgFragment.selectedDisplayName);
                    // Goes through the static filterListener rather than this activity, so the
                    // report is rebuilt by whichever listener CallAvgFragment currently holds.
                    CallAvgFragment.callback.onFilterSelected(CallAvgFragment.selectedMonths, CallAvgFragment.selectedGlCode);
                }
            }
        };
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);
        drawerLayout.addDrawerListener(drawerToggle);
        // Only on a fresh start; after re-creation the fragment manager restores its fragments, so
        // building a report here would duplicate it.
        if (savedInstanceState == null) {
            setActionBarTitle(this, CallAvgFragment.selectedDisplayName);
            showReportFragment(CallAvgFragment.selectedMonths, CallAvgFragment.selectedGlCode);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home button behaves like Back, leaving the decision to onBackPressed.
            case android.R.id.home:
                onBackPressed();
                return true;

            // The search item works on the right-edge drawer, calling a or g with Gravity.RIGHT
            // depending on what e returns for that edge.
            case R.id.action_websearch:
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // app is null-checked in case onCreate did not reach its assignment; onResume clears what
        // this sets, so the pair brackets the time this screen is in the foreground.
        if (app != null) {
            app.setMultiDivCloseHome();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // findItem returns null if menu_doctor lacks action_sync, and setVisible would then throw.
        MenuItem mnu = menu.findItem(R.id.action_sync);
        mnu.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (app != null) {
            app.clearMultiDivCloseHome();
        }
    }

    /**
     * CallAvgFilterListener entry point; every call, including the one from the toggle's b
     * callback when this activity is the registered listener, builds a new report fragment.
     */
    @Override
    public void onFilterSelected(final String months, final int desg) {
        showReportFragment(months, desg);
    }
}
