/*
 * Shows a menu of report buttons and opens the chosen report, either as a native activity or as a
 * named Flutter screen on the application object. onCreate opens a DBAdapter and shows or hides
 * each button from its own key in getVisitSettingDatabyName. It then shows the noData text only
 * when every checked button is hidden. onClick records an access log against the employee code
 * from the same adapter, and for most reports requires network access first. onResume clears the
 * public static report flags and filter text, and onPause/onResume switch the application's
 * MultiDivCloseHome state off and on around this screen.
 */
package com.quatezo.ecp.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.MSLReport;
import com.quatezo.ecp.R;
import com.quatezo.ecp.doctorAnalysis.DoctorAnalysisListActivity;
import com.quatezo.ecp.reports.call_avg.CallAverageReport;
import com.quatezo.ecp.reports.daywisePriSales.DayWisePriSalesReport1;
import com.quatezo.ecp.reports.outstanding.OutstandingReport1;
import com.quatezo.ecp.viewsnew.DashboardBrowserActivity;
import com.quatezo.ecp.viewsnew.RCPAProductReportActivity;
import com.quatezo.ecp.viewsnew.RCPAProductReportDrwiseActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;

import unnamed.AppConstants;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.WebServiceHelper;

/**
 * Registers itself as the click listener of every report button, so all navigation runs through
 * onClick.
 */
public class ListReportActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept as a field because onCreate later sets its visibility from the "DVR" setting.
     */
    public Button doctorVisitReportButton;
    public Button callAverageReportButton;
    /**
     * Looked up in onCreate; most are shown or hidden from a setting key, and btnReportDash is
     * always set to GONE there.
     */
    public Button btnPriVsSecond, btnEmpOnLeave,btnEmpDayReport, btn_EmpCoverage,btnTourPlanView,
            btnReportDash,btnRcpaReport,btnRcpaReportDr,btnReportPOBAnalysis,btnDayWisePrimarySales,
            btnOutstanding,btnGiftSample,btnDayWisePlanReport;
    /**
     * Opened in onCreate and reused by onClick for the employee code and the database handle
     * passed to every access log.
     */
    public DBAdapter dbAdapter;
    /**
     * Cast from the application context in onCreate; onResume and onPause check it for null before
     * using it.
     */
    public ECPApplication app;
    public TextView noData;
    /**
     * Public statics shared with other classes; this activity only resets them, to 0 and "" in
     * onResume.
     */
    public static int reportFlagOne = 0;
    public static int reportFlagTwo = 0;
    public static int reportFlagThree = 0;
    public static int rcpaAccessGranted = 0;
    public static String reportFilterText = "";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        // The header back view is checked first, so it never reaches the employee-code lookup
        // below.
        if (v.getId() == R.id.header_back) {
            onBackPressed();
        } else if (v.getId() == R.id.doctorVisitReportBtn ||
                v.getId() == R.id.callAverageReportBtn ||
                v.getId() == R.id.mslReportBtn ||
                v.getId() == R.id.btnPriVsSecond ||
                v.getId() == R.id.btnEmp_onLeave ||
                v.getId() == R.id.btnEmp_dayReport ||
                v.getId() == R.id.btnEmp_covrage ||
                v.getId() == R.id.btnTourPlanView ||v.getId()== R.id.btnDoctorAnalysis ||
                v.getId() == R.id.btnRcpaReport || v.getId()== R.id.btnRcpaReportDr ||
                v.getId() == R.id.btnReportDash ||
                v.getId() == R.id.btnReportPOBAnalysis ||
                v.getId() == R.id.btnDayWisePrimarySales ||
                v.getId() == R.id.btnOutstanding ||
                v.getId() == R.id.btnGiftSample ||
                v.getId() == R.id.btnDayWisePlanReport
        ) {
            // Read once per click, before the switch, and passed to whichever access log the
            // chosen case writes.
            int fkEmpGlCode = dbAdapter.getFkEmpGlCode();
            boolean isAccessAllowed = false;
            // Each case that opens a native activity reuses this empty Intent and only sets its
            // target class.
            Intent i = new Intent();
            switch (v.getId()) {
                case R.id.mslReportBtn:
                    app.insertAccessLog(dbAdapter.getDBObj(), "MSL Report", fkEmpGlCode);
                    i.setClass(this, MSLReport.class);
                    startActivity(i);
                    break;
                case R.id.doctorVisitReportBtn:
                    app.insertAccessLog(dbAdapter.getDBObj(), "DVR", fkEmpGlCode);
                    i.setClass(this, DoctorVisitReport.class);
                    startActivity(i);
                    break;
                case R.id.callAverageReportBtn:
                    // Unlike the MSL and DVR cases, this report opens only with a network
                    // connection; otherwise the red MsgWiFi dialog is shown and nothing is logged.
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        app.insertAccessLog(dbAdapter.getDBObj(), "CAR", fkEmpGlCode);
                        i.setClass(this, CallAverageReport.class);
                        startActivity(i);
                    } else {
                        new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.redStyle).show();
                    }
                    break;
                case R.id.btnRcpaReport:
                    // Access needs both WebServiceHelper.isAccessAllowed and
                    // NetworkUtils.isOnline; if either check throws, isAccessAllowed stays false
                    // and the dialog below is shown.
                    try {

                        if (WebServiceHelper.isAccessAllowed(this)) {
                            if (NetworkUtils.isOnline()) {
                                isAccessAllowed = true;
                            }
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (isAccessAllowed) {
                        // The access log and the activity start share one try block, so if logging
                        // throws, the report does not open and the stack trace is printed.
                        try {

                            app.insertAccessLog(dbAdapter.getDBObj(), "RCPARep", fkEmpGlCode);
                            i.setClass(this, RCPAProductReportActivity.class);
                            startActivity(i);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.redStyle).show();
                    }
                    break;

                case R.id.btnRcpaReportDr:
                    try {

                        // Same two-step check as the RCPA product report, but it logs as "RCPADW"
                        // and opens the doctor-wise report.
                        if (WebServiceHelper.isAccessAllowed(this)) {
                            if (NetworkUtils.isOnline()) {
                                isAccessAllowed = true;
                            }
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (isAccessAllowed) {
                        try {
                            app.insertAccessLog(dbAdapter.getDBObj(), "RCPADW", fkEmpGlCode);
                            i.setClass(this, RCPAProductReportDrwiseActivity.class);
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else {
                        new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.redStyle).show();
                    }
                    break;
                case R.id.btnPriVsSecond:
                    // Ignore repeated taps within 3 seconds
                    if(SystemClock.elapsedRealtime() - lastClickTime< 3000){
                        return;
                    }
                    // The time is recorded before the network check, so a tap that ends in the
                    // offline dialog still blocks taps on any debounced button for 3 seconds.
                    lastClickTime = SystemClock.elapsedRealtime();

                    if (NetworkUtils.isNetworkAvailable(this)) {
                        try {
                            app.insertAccessLog(dbAdapter.getDBObj(), "PSR", fkEmpGlCode);

                            //Flutter
                            app.initFlutterChannel(true);
                            // initFlutterChannel(true) is called on every tap, just before
                            // openFlutterScreen, with the screen's name.
                            app.openFlutterScreen(this, "TargetSalesRepListScreen");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }  else {
                        new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.redStyle).show();
                    }
                    break;
                case R.id.btnEmp_dayReport:
                    app.insertAccessLog(dbAdapter.getDBObj(), "PDR", fkEmpGlCode);
                    i.setClass(this, EmpDayReoprtActivity.class);
                    startActivity(i);
                    break;

                case R.id.btnEmp_covrage:
                    // Same 3-second guard as above, sharing lastClickTime. Example: a tap at
                    // elapsedRealtime 10000 ms stores 10000, a tap at 12500 gives 2500 < 3000 and
                    // returns, and a tap at 13200 gives 3200 and proceeds.
                    if(SystemClock.elapsedRealtime() - lastClickTime< 3000){
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    // No access log is written for this report, and its button is controlled by
                    // the "REC" setting rather than a matching log key.
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        try {
                            //Flutter
                            app.initFlutterChannel(true);
                            app.openFlutterScreen(this, "EmpCoverageListScreen");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }  else {
                        new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.redStyle).show();
                    }
                    break;
                case R.id.btnTourPlanView:
                    // Shares lastClickTime with the other Flutter reports, so tapping this within
                    // 3 seconds of another debounced button is ignored.
                    if(SystemClock.elapsedRealtime() - lastClickTime< 3000){
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();

                    if (NetworkUtils.isNetworkAvailable(this)) {
                        try {
                            app.insertAccessLog(dbAdapter.getDBObj(), "TPCAL", fkEmpGlCode);
                            //Flutter
                            app.initFlutterChannel(true);
                            app.openFlutterScreen(this, "TourPlanDeviationReportFlutter");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }  else {
                        new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.redStyle).show();
                    }
                    break;
                case  R.id.btnEmp_onLeave:
                    app.insertAccessLog(dbAdapter.getDBObj(), "EOL", fkEmpGlCode);
                    i.setClass(this, EmponLeaveActivity.class);
                    startActivity(i);
                    break;
                case R.id.btnReportDash:
                    // The log name comes from the localized sales_analysis string, so its text
                    // depends on the current locale.
                    app.insertAccessLog(dbAdapter.getDBObj(), getString(R.string.sales_analysis), fkEmpGlCode);
                    // Uses a separate Intent so it can carry the ISFROM extra set to "NOTCLAIM" to
                    // DashboardBrowserActivity.
                    Intent intent = new Intent(this, DashboardBrowserActivity.class);
                    intent.putExtra("ISFROM", "NOTCLAIM");
                    startActivity(intent);
                    break;

                case R.id.btnReportPOBAnalysis:
                    // Only WebServiceHelper.isAccessAllowed is checked here, with no separate
                    // online test, unlike the two RCPA cases.
                    try {

                        if (WebServiceHelper.isAccessAllowed(this)) {
                            isAccessAllowed = true;
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // When access is refused, the same MsgWiFi dialog as the network failures is
                    // shown.
                    if (isAccessAllowed) {
                        try {
                            app.insertAccessLog(dbAdapter.getDBObj(), "POBREPORT", fkEmpGlCode);
                            i.setClass(this, POBAnalysisReport.class);
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else {
                        new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.redStyle).show();
                    }
                    break;


                case R.id.btnDayWisePrimarySales:
                    // Needs network availability; the log call and the start are inside one try
                    // block, so a failure prints the trace and opens nothing.
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        try {
                            app.insertAccessLog(dbAdapter.getDBObj(), "DWPS", fkEmpGlCode);
                            i.setClass(this, DayWisePriSalesReport1.class);
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.redStyle).show();
                    }
                    break;

                case R.id.btnOutstanding:
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        try {
                            app.insertAccessLog(dbAdapter.getDBObj(), "OSREPORT", fkEmpGlCode);
                            i.setClass(this, OutstandingReport1.class);
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.redStyle).show();
                    }
                    break;
                case R.id.btnGiftSample:
                    // Debounced like the other Flutter screens through the shared lastClickTime.
                    if(SystemClock.elapsedRealtime() - lastClickTime< 3000){
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        try {
                            app.insertAccessLog(dbAdapter.getDBObj(), "GIFTSAMPLE", fkEmpGlCode);
                            app.initFlutterChannel(true);
                            app.openFlutterScreen(this, "GiftSampleReportFlutter");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.redStyle).show();
                    }
                    break;
                case R.id.btnDayWisePlanReport:
                    if(SystemClock.elapsedRealtime() - lastClickTime< 3000){
                        return;
                    }
                    // Same debounce-then-network order as the gift and sample report, logged as
                    // "DCPR".
                    lastClickTime = SystemClock.elapsedRealtime();
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        try {
                            app.insertAccessLog(dbAdapter.getDBObj(), "DCPR", fkEmpGlCode);
                            app.initFlutterChannel(true);
                            app.openFlutterScreen(this, "DayWisePlanReport");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.redStyle).show();
                    }
                    break;
                case R.id.btnDoctorAnalysis:
                    // Opens without a network check, like the MSL, DVR, day report and on-leave
                    // cases.
                    app.insertAccessLog(dbAdapter.getDBObj(), "Doctor Analysis", fkEmpGlCode);
                    i.setClass(this, DoctorAnalysisListActivity.class);
                    startActivity(i);
                    break;

            }
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView, so the layout and the string lookups below all run after
        // the saved locale has been set.
        ECPApplication.applyLocaleFromPrefs(this);
        setContentView(R.layout.activity_reportlist);
        app = (ECPApplication) getApplicationContext();

        ActionBar actionBar = getSupportActionBar();
        // The home arrow is handled in onOptionsItemSelected, which routes it to onBackPressed.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle(getResources().getString(R.string.reports));
        dbAdapter = new DBAdapter(this);
        // Must be opened before the label and visibility lookups below and before any click
        // reaches onClick.
        dbAdapter.open();
        // Records a screen event with code 5 and this activity's name as both text arguments.
        WebServiceHelper.logEvent(Log.WARN, "ListReportActivity", "ListReportActivity");

        doctorVisitReportButton = (Button) findViewById(R.id.doctorVisitReportBtn);
        doctorVisitReportButton.setOnClickListener(this);

        callAverageReportButton = (Button) findViewById(R.id.callAverageReportBtn);
        callAverageReportButton.setOnClickListener(this);

        ((Button) findViewById(R.id.mslReportBtn)).setOnClickListener(this);

        btnPriVsSecond = (Button) findViewById(R.id.btnPriVsSecond);
        btn_EmpCoverage = (Button) findViewById(R.id.btnEmp_covrage);

        btnPriVsSecond.setOnClickListener(this);

        btnEmpOnLeave = (Button) findViewById(R.id.btnEmp_onLeave);
        btnEmpOnLeave.setOnClickListener(this);

        btn_EmpCoverage.setOnClickListener(this);

        btnTourPlanView=(Button) findViewById(R.id.btnTourPlanView);
        btnTourPlanView.setOnClickListener(this);

        btnReportDash = (Button) findViewById(R.id.btnReportDash);
        btnReportDash.setOnClickListener(this);
        // Always hidden here, so in the empty-state check below its visibility never counts as an
        // available report.
        btnReportDash.setVisibility(View.GONE);

        btnEmpDayReport = (Button) findViewById(R.id.btnEmp_dayReport);
        btnEmpDayReport.setOnClickListener(this);
        btnEmpDayReport.setVisibility(View.VISIBLE);

        btnRcpaReport=(Button)findViewById(R.id.btnRcpaReport);
        btnRcpaReport.setOnClickListener(this);
        btnRcpaReport.setVisibility(View.VISIBLE);

        btnRcpaReportDr=(Button)findViewById(R.id.btnRcpaReportDr);
        btnRcpaReportDr.setOnClickListener(this);
        btnRcpaReportDr.setVisibility(View.VISIBLE);
        // The label comes from WebServiceHelper.getLabel("D", this), so the button text follows
        // that lookup rather than a fixed string.
        btnRcpaReportDr.setText("RCPA REPORT (" + WebServiceHelper.getLabel("D", this) + " wise)");

        btnReportPOBAnalysis = (Button) findViewById(R.id.btnReportPOBAnalysis);
        btnReportPOBAnalysis.setOnClickListener(this);

        btnDayWisePrimarySales = (Button) findViewById(R.id.btnDayWisePrimarySales);
        btnDayWisePrimarySales.setOnClickListener(this);

        btnOutstanding = (Button) findViewById(R.id.btnOutstanding);
        btnOutstanding.setOnClickListener(this);

        btnGiftSample=(Button) findViewById(R.id.btnGiftSample);
        btnGiftSample.setOnClickListener(this);
        // The gift button's text is built from a value in the label master plus the fixed suffix "
        // & SAMPLE".
        String giftLabel = dbAdapter . CheckFlagLabelMasterGetValue (AppConstants.giftAltKey);
        btnGiftSample.setText( giftLabel + " & SAMPLE");

        btnDayWisePlanReport=(Button) findViewById(R.id.btnDayWisePlanReport);
        btnDayWisePlanReport.setOnClickListener(this);

        Button btnDoctorAnalysis = (Button) findViewById(R.id.btnDoctorAnalysis);
        // A local variable only; like the MSL button, it has no visibility setting and is not part
        // of the empty-state check.
        btnDoctorAnalysis.setOnClickListener(this);

        noData = (TextView) findViewById(R.id.noData);

        // Each key passed to getVisitSettingDatabyName matches the tag that onClick logs for the
        // same report, except employee coverage, which uses "REC" and logs nothing.
        boolean isAccessDoctorVisit = dbAdapter.getVisitSettingDatabyName("DVR");
        if (isAccessDoctorVisit) {
            doctorVisitReportButton.setVisibility(View.VISIBLE);
        } else {
            doctorVisitReportButton.setVisibility(View.GONE);
        }
        boolean isAccessCallAverage = dbAdapter.getVisitSettingDatabyName("CAR");
        if (isAccessCallAverage) {
            callAverageReportButton.setVisibility(View.VISIBLE);
        } else {
            callAverageReportButton.setVisibility(View.GONE);
        }
        boolean accessBtnPriVsSecond = dbAdapter.getVisitSettingDatabyName("PSR");
        if (accessBtnPriVsSecond) {
            btnPriVsSecond.setVisibility(View.VISIBLE);
        } else {
            btnPriVsSecond.setVisibility(View.GONE);
        }
        boolean accessBtnEmpOnLeave = dbAdapter.getVisitSettingDatabyName("EOL");
        if (accessBtnEmpOnLeave) {
            btnEmpOnLeave.setVisibility(View.VISIBLE);
        } else {
            btnEmpOnLeave.setVisibility(View.GONE);
        }
        boolean accessBtnEmpDayReport = dbAdapter.getVisitSettingDatabyName("PDR");
        // Read here but applied after the tour plan check; each button's visibility depends only
        // on its own key, so the order has no effect.
        boolean accessBtn_EmpCoverage = dbAdapter.getVisitSettingDatabyName("REC");

        if (accessBtnEmpDayReport) {
            btnEmpDayReport.setVisibility(View.VISIBLE);
        } else {
            btnEmpDayReport.setVisibility(View.GONE);
        }
        boolean accessBtnTourPlanView = dbAdapter.getVisitSettingDatabyName("TPCAL");
        if (accessBtnTourPlanView) {
            btnTourPlanView.setVisibility(View.VISIBLE);
        } else {
            btnTourPlanView.setVisibility(View.GONE);
        }
        if (accessBtn_EmpCoverage) {
            btn_EmpCoverage.setVisibility(View.VISIBLE);
        } else {
            btn_EmpCoverage.setVisibility(View.GONE);
        }

        boolean accessBtnRcpaReport=dbAdapter.getVisitSettingDatabyName("RCPARep");
        if (accessBtnRcpaReport) {
            btnRcpaReport.setVisibility(View.VISIBLE);
        } else {
            btnRcpaReport.setVisibility(View.GONE);
        }

        boolean accessBtnRcpaReportDw=dbAdapter.getVisitSettingDatabyName("RCPADW");
        if (accessBtnRcpaReportDw) {
            btnRcpaReportDr.setVisibility(View.VISIBLE);
        } else {
            btnRcpaReportDr.setVisibility(View.GONE);
        }

        boolean accessBtnPOBAnalysis = dbAdapter.getVisitSettingDatabyName("POBREPORT");
        if (accessBtnPOBAnalysis) {
            btnReportPOBAnalysis.setVisibility(View.VISIBLE);
        } else {
            btnReportPOBAnalysis.setVisibility(View.GONE);
        }

        boolean accessBtnDayWisePrimarySales = dbAdapter.getVisitSettingDatabyName("DWPS");
        if (accessBtnDayWisePrimarySales) {
            btnDayWisePrimarySales.setVisibility(View.VISIBLE);
        } else {
            btnDayWisePrimarySales.setVisibility(View.GONE);
        }

        boolean accessBtnOutstanding = dbAdapter.getVisitSettingDatabyName("OSREPORT");
        if (accessBtnOutstanding) {
            btnOutstanding.setVisibility(View.VISIBLE);
        } else {
            btnOutstanding.setVisibility(View.GONE);
        }

        boolean accessBtnGiftSample = dbAdapter.getVisitSettingDatabyName("GIFTSAMPLE");
        if (accessBtnGiftSample) {
            btnGiftSample.setVisibility(View.VISIBLE);
        } else {
            btnGiftSample.setVisibility(View.GONE);
        }

        boolean accessBtnDayWisePlanReport = dbAdapter.getVisitSettingDatabyName("DCPR");
        if (accessBtnDayWisePlanReport ) {
            btnDayWisePlanReport.setVisibility(View.VISIBLE);
        } else {
            btnDayWisePlanReport.setVisibility(View.GONE);
        }

        // Show the empty-state text only when no report is available
        if (!accessBtnPriVsSecond && !accessBtnEmpOnLeave && !accessBtnEmpDayReport && !accessBtn_EmpCoverage && !accessBtnTourPlanView && !accessBtnRcpaReport && btnReportDash.getVisibility() != View.VISIBLE && !accessBtnRcpaReportDw && !accessBtnPOBAnalysis && !isAccessDoctorVisit && !isAccessCallAverage && !accessBtnDayWisePrimarySales && !accessBtnOutstanding && !accessBtnGiftSample && !accessBtnDayWisePlanReport) {
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home item ends the screen through the same path as the header back view.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown; the network and access dialogs opened from onClick
        // are MessageDialog instances tied to this activity.
        MessageDialog.dismissAll();
        if (dbAdapter != null) {
            dbAdapter.close();
        }
    }

    @Override
    public void onResume() {
        // Clears MultiDivCloseHome when the screen returns to the front; onPause sets it again
        // when it leaves.
        super.onResume();
        if (app != null) {
            app.clearMultiDivCloseHome();
        }

        // The static flags and filter text are reset on every resume, so values set while another
        // screen was in front are discarded when the user returns here.
        reportFlagOne = 0;
        rcpaAccessGranted=0;
        reportFlagTwo = 0;
        reportFlagThree = 0;
        reportFilterText = "";
    }

    @Override
    public void onPause() {
        super.onPause();
        if (app != null) {
            app.setMultiDivCloseHome();
        }
    }

    /**
     * Shared by all five debounced cases in onClick; it starts at 0, so the first tap passes
     * unless elapsedRealtime is still under 3000 ms.
     */
    public long lastClickTime = 0;

}
