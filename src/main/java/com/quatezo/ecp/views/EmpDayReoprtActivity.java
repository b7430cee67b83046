/*
 * Shows a day report for the employee recorded in the local database. onCreate reads the employee
 * code and client name through DBAdapter into static fields and sets the static selectedDate to
 * today's formatted date. It then adds a DayReportFragment to content_frame under the tag
 * EmpLeaveMainFragment. A result for request code 2 replaces selectedDate with the returned
 * SelectedDate extra and reloads the fragment. The sync menu item and the drawer callback trigger
 * the same loadData call. Because these fields are static, their last values stay visible after
 * the activity ends and are shared by every instance.
 */
package com.quatezo.ecp.views;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.Right_EmployeeDetailFragment;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.Date;

import unnamed.DayReportFragment;
import unnamed.MessageDialog;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;
import unnamed.DateUtils;
import androidx.fragment.app.FragmentTransaction;
import unnamed.ActionBarDrawerToggle;

public class EmpDayReoprtActivity  extends AppCompatActivity {
    /**
     * Overwritten from the database on each onCreate; it stays 0, or keeps an earlier value, if
     * that read fails.
     */
    public static int employeeGlCode = 0;
    public static String clientName = "";
    public DrawerLayout drawerLayout;
    /**
     * Must match the request code used when starting the screen whose result carries the
     * SelectedDate extra.
     */
    public static int activityRequestCode = 2;
    /**
     * Assigned in onCreate; the result handler, the sync item and the drawer callback all call
     * loadData on it, so none of them can run before onCreate.
     */
    public DayReportFragment leaveFragment;
    public FragmentManager fragmentManager;
    public Right_EmployeeDetailFragment rightDrawerFragment;
    public ECPApplication app;

    /**
     * Reset to today's date on every onCreate, including recreation, so a date chosen earlier is
     * replaced.
     */
    public static String selectedDate = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes, or a result other than RESULT_OK, leave the date and
        // the report unchanged.
        if (requestCode == activityRequestCode) {
            if(resultCode == RESULT_OK){
                Bundle bundle=data.getExtras();
                // The result intent must carry the date as a string extra under "SelectedDate".
                selectedDate = bundle.getString("SelectedDate");
                StringUtils2.appendAndLog(StringUtils2.newBuilder("-->"), selectedDate, 5, "SelectedDate");
                // Runs only after the new date has been stored.
                leaveFragment.loadData();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_employee_details);
        app = (ECPApplication) getApplicationContext();
        DBAdapter dbAdpt = new DBAdapter(EmpDayReoprtActivity.this);
        fragmentManager = getSupportFragmentManager();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed, so the user cannot swipe the drawer open; the websearch menu item can
        // still open it from code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // May be null if no fragment sits at right_drawer; the drawer callback checks this before
        // reloading.
        rightDrawerFragment = (Right_EmployeeDetailFragment) fragmentManager
                .findFragmentById(R.id.right_drawer);

        ActionBar actionBar = this.getSupportActionBar();
        // Color.parseColor throws IllegalArgumentException if this hex string is malformed.
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#08A3F5"));
        actionBar.setBackgroundDrawable(colorDrawable);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.actionbar_customview);
        ImageView img = (ImageView) findViewById(R.id.actionbar_logo);
        // Both images are hidden on this screen, so the right drawer is reached only through the
        // menu.
        img.setVisibility(View.GONE);

        ImageView img2 = (ImageView) findViewById(R.id.rightDrawer);
        img2.setVisibility(View.GONE);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View view) {
                supportInvalidateOptionsMenu();
            }
            @Override
            public void onDrawerClosed(View drawerView) {
                supportInvalidateOptionsMenu();
                // Reloads the report only when the right drawer fragment is present and in the
                // layout.
                if (rightDrawerFragment != null && rightDrawerFragment.isInLayout()) {
                    leaveFragment.loadData();
                }
            }
        };
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);
        // The title is written into the custom action-bar view only on a fresh start.
        if (bundle == null) {
            TextView tv = this.findViewById(R.id.actionbar_title);
            tv.setText(this.getResources().getString(R.string.report_day));
        }
        // If opening or reading throws, the error is logged, the static fields keep their previous
        // values, and creation continues.
        try {
            dbAdpt.open();
            try {
                this.employeeGlCode = dbAdpt.getFkEmpGlCode();
                this.clientName = dbAdpt.getClientName();
            } finally {
                dbAdpt.close();
            }
        }  catch (Exception e) {
            WebServiceHelper.log(Log.WARN, "not able to get", "client name from DB");
            e.printStackTrace();
        }
        Date currentDate = new Date();
        selectedDate=DateUtils.formatDate(currentDate);
        leaveFragment = new DayReportFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The tag is the name by which this fragment can be found in the fragment manager later.
        fragmentTransaction.replace(R.id.content_frame, leaveFragment, "EmpLeaveMainFragment");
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
                // Reloads with the current selectedDate, the same as after a date result.
                leaveFragment.loadData();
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
            this.app.setMultiDivCloseHome();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Unlike the visit report, this screen shows both the drawer item and the sync item.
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
