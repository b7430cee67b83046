/*
 * POB analysis report: a month's POB totals of one employee. The content shows
 * ProductWiseReportFragment ("PR") or, for a customer-wise type ("DR", "CH", "ST"),
 * CustomerWiseReportFragment; the end drawer holds POBAnalysisReportFilterFragment, whose choice
 * (report type and employee) is applied when the drawer closes. The fragment picks the month and
 * sends its request through callWebService; the reply is handed back to it.
 */
package com.quatezo.ecp.views;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.quatezo.ecp.BaseActivityVolleyCall;
import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.POBAnalysisReportFilterFragment;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ActionBarDrawerToggle;
import unnamed.CustomerWiseReportFragment;
import unnamed.MessageDialog;
import unnamed.ProductWiseReportFragment;
import unnamed.SelectionListener;

public class POBAnalysisReport extends BaseActivityVolleyCall implements SelectionListener {

    /** The month shown ("Mar - 2024") and sent ("2024-03-01"); the fragment changes both. */
    public static String selectedMonthLabel = "";
    public static String selectedMonthDate = "";

    public DrawerLayout drawerLayout;
    public POBAnalysisReportFilterFragment filterFragment;
    public String reportType = "PR";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pob_analysis_report);

        Date today = new Date();
        selectedMonthDate = new SimpleDateFormat("yyyy-MM-01", Locale.ENGLISH).format(today);
        selectedMonthLabel = new SimpleDateFormat("MMM - yyyy", Locale.ENGLISH).format(today);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle(getString(R.string.pob_analysis));

        drawerLayout = findViewById(R.id.drawer_layout);
        filterFragment = (POBAnalysisReportFilterFragment) getSupportFragmentManager().findFragmentById(R.id.right_drawer);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                supportInvalidateOptionsMenu();
                if (filterFragment != null && filterFragment.employeeAdapter != null) {
                    filterFragment.submitSelection();
                }
            }

            @Override
            public void onDrawerOpened(View view) {
                supportInvalidateOptionsMenu();
            }
        };
        toggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(toggle);

        DBAdapter db = new DBAdapter(this);
        db.open();
        int empGlCode = db.getFkEmpGlCode();
        db.close();
        showReport(empGlCode);
    }

    /** Shows the report of reportType for the employee; the fragment loads it when its view is made. */
    public final void showReport(int empGlCode) {
        Fragment fragment = "PR".equalsIgnoreCase(reportType) ? new ProductWiseReportFragment() : new CustomerWiseReportFragment();
        Bundle args = new Bundle();
        args.putInt("EmpCode", empGlCode);
        args.putString("rptType", reportType);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public void onSelection(String type, int empGlCode) {
        reportType = type;
        showReport(empGlCode);
    }

    @Override
    public void onResponse(String response, int requestID) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        String result = parseStatus(response);
        if (fragment instanceof ProductWiseReportFragment) {
            ((ProductWiseReportFragment) fragment).handleResponse(requestID, result == null ? "" : result, response);
        } else if (fragment instanceof CustomerWiseReportFragment) {
            ((CustomerWiseReportFragment) fragment).handleResponse(requestID, result == null ? "" : result, response);
        }
    }

    @Override
    public void onError(String errorMessage, int requestID) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment instanceof ProductWiseReportFragment) {
            ((ProductWiseReportFragment) fragment).handleResponse(requestID, errorMessage, "");
        } else if (fragment instanceof CustomerWiseReportFragment) {
            ((CustomerWiseReportFragment) fragment).handleResponse(requestID, errorMessage, "");
        }
    }

    @Override
    public void prepareLocation() {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_sync).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_websearch) {
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
            } else {
                drawerLayout.openDrawer(Gravity.END);
            }
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDialog.dismissAll();
    }
}
