/*
 * Second step of the doctor analysis: the per-doctor summary of the year chosen on
 * DoctorAnalysisListActivity ("year" extra). The content is a DoctorAnalysisReportFragment; the end
 * drawer is a DoctorAnalysisFilterFragment (speciality, employee, region), and closing it applies
 * the choice by showing the report again for the selected employee and region.
 */
package com.quatezo.ecp.doctorAnalysis;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.quatezo.ecp.R;

import unnamed.ActionBarDrawerToggle;
import unnamed.DoctorAnalysisReportFragment;
import unnamed.MessageDialog;
import unnamed.OnTypeSelectedListener;
import unnamed.StringUtils2;

public class DoctorAnalysisSecondActivity extends AppCompatActivity implements OnTypeSelectedListener {

    public DrawerLayout drawerLayout;
    public DoctorAnalysisFilterFragment rightDrawerFragment;
    public int year = 2016;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_analysis_filter);
        year = getIntent().getIntExtra("year", year);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle(getString(R.string.doctor_analysis));

        drawerLayout = findViewById(R.id.drawer_layout);
        rightDrawerFragment = (DoctorAnalysisFilterFragment) getSupportFragmentManager().findFragmentById(R.id.right_drawer);
        rightDrawerFragment.loadFilterData();

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                supportInvalidateOptionsMenu();
                rightDrawerFragment.applyFilter();
            }

            @Override
            public void onDrawerOpened(View view) {
                supportInvalidateOptionsMenu();
            }
        };
        toggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(toggle);

        showReport();
    }

    /** Shows the report for the drawer's current employee, specialities and region. */
    public final void showReport() {
        DoctorAnalysisReportFragment fragment = new DoctorAnalysisReportFragment();
        Bundle args = new Bundle();
        args.putString("LeaveThree", rightDrawerFragment.getEmployeeFilter());
        args.putString("LeaveFour", rightDrawerFragment.getSpecialityFilter());
        args.putString("LeaveFive", rightDrawerFragment.getRegionFilter());
        args.putInt("LeaveSeven", year);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public void onTypeSelected(String empGlCode, String specialityIds) {
        showReport();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        StringUtils2.setItemsVisible(menu, R.id.action_websearch, true, R.id.action_sync, false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.action_websearch) {
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
            } else {
                drawerLayout.openDrawer(Gravity.END);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDialog.dismissCurrent();
    }
}
