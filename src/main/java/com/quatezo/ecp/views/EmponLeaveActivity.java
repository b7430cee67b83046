/*
 * Hosts an employee leave report in an EmployeeLeaveReportFragment added to content_frame under
 * the tag EmpLeaveMainFragment. It also reports the outcome of a background task through
 * DataSyncCallback. No field holds the fragment; the sync item and the drawer callback look it up
 * by tag and call loadReports or refresh. A task result is shown in a green success dialog when
 * its trimmed text is exactly "Done", and otherwise in a red dialog holding that text. The right
 * drawer is locked closed, so it opens only through the websearch menu item.
 */
package com.quatezo.ecp.views;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.EmployeeTeportRighFragment;

import java.util.Objects;

import unnamed.EmployeeLeaveReportFragment;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.DataSyncCallback;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;
import androidx.fragment.app.FragmentTransaction;
import unnamed.ActionBarDrawerToggle;

public class EmponLeaveActivity extends AppCompatActivity implements DataSyncCallback {
    public DrawerLayout drawerLayout;
    public FragmentManager fragmentManager;
    public EmployeeTeportRighFragment rightDrawerFragment;
    public ECPApplication app;

    @Override
    public void onError() {

    }

    @Override
    public void onResult(Object objJsonObject) {
        // The comparison is exact after trimming: " Done\n" counts as success, while "done" or
        // "Done." shows a red dialog with that text.
        if (objJsonObject.toString().trim().equals("Done")) {
            WebServiceHelper.log(Log.WARN, "onTaskComplete", "onTaskComplete");
            new MessageDialog(this, this.getString(R.string.Sync_Success), MessageType.greenStyle).show();
        } else {
            new MessageDialog(this, objJsonObject.toString().trim(), MessageType.redStyle).show();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_emp_onleave);
        app = (ECPApplication) getApplicationContext();
        final ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("");
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        fragmentManager = getSupportFragmentManager();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        rightDrawerFragment = (EmployeeTeportRighFragment) fragmentManager
                .findFragmentById(R.id.right_drawer);
        final ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View view) {
                supportInvalidateOptionsMenu();
            }
            @Override
            public void onDrawerClosed(View drawerView) {
                supportInvalidateOptionsMenu();
                if (rightDrawerFragment != null && rightDrawerFragment.isInLayout()) {
                    // The tag lookup depends on onCreate having added the report fragment under
                    // "EmpLeaveMainFragment"; a fragment of another type under that tag makes the
                    // cast throw.
                    EmployeeLeaveReportFragment fragment = (EmployeeLeaveReportFragment)fragmentManager.findFragmentByTag("EmpLeaveMainFragment");
                    fragment.refresh();
                }
            }
        };
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);
        // The title is set only on a fresh start; the report fragment below is added on every
        // onCreate.
        if (bundle == null) {
            ActionBar act = getSupportActionBar();
            Objects.requireNonNull(act).setTitle(this.getResources().getString(R.string.emp_leave_report));
        }
        EmployeeLeaveReportFragment fragment = new EmployeeLeaveReportFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, fragment, "EmpLeaveMainFragment");
        fragmentTransaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDialog.dismissAll();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home: {
                this.onBackPressed();
                return true;
            }
            case R.id.action_sync: {
                EmployeeLeaveReportFragment fragment = (EmployeeLeaveReportFragment)fragmentManager.findFragmentByTag("EmpLeaveMainFragment");
                // Sync reloads the reports through the fragment found by tag, while the drawer
                // callback calls refresh instead.
                fragment.loadReports();
                return true;
            }
            case R.id.action_websearch: {
                // Toggle the right-hand drawer
                if (this.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    this.drawerLayout.closeDrawer(Gravity.RIGHT);
                }
                else {
                    this.drawerLayout.openDrawer(Gravity.RIGHT);
                }
                return true;
            }
            default: {
                return super.onOptionsItemSelected(menuItem);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.app != null) {
            // Set while this screen is paused and cleared again in onResume.
            this.app.setMultiDivCloseHome();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Both the drawer item and the sync item stay visible on this screen.
        StringUtils2.setMenuItemsVisible(menu, R.id.action_websearch, true, R.id.action_sync, true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.app != null) {
            this.app.clearMultiDivCloseHome();
        }
    }
}
