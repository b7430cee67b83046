/*
 * Loads one month of tour-plan data for an employee from a web service and shows it either as a
 * calendar grid or as a list of day rows comparing planned and actual activity. onCreate fills in
 * the current month and the header, then starts a LoadTask if Wi-Fi and a network check both pass.
 * The month picker, an activity result, the sync action, the view-toggle icon and closing the
 * right drawer can each start another LoadTask with "GridView" or "ListView". LoadTask reads the
 * employee code and client name from the local database, posts the request and parses the JSON
 * into TPViewModel and Daycountcell lists. onPostExecute copies those lists into planModels and
 * dayCounts, and showResult then switches the visible views and sets the adapters. The employee
 * comes from the static RightFragmentTpView.selectedEmployeeCode, where zero means the logged-in
 * employee, and onDestroy resets it to zero.
 */
package com.quatezo.ecp.viewsnew;

import androidx.core.content.ContextCompat;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.RightFragmentTpView;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.Daycountcell;
import com.quatezo.ecplibrary.models.LoginDataModel;
import com.quatezo.ecplibrary.models.TPViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.WebServiceHelper;
import unnamed.CalendarDate;
import unnamed.NetworkUtils;
import unnamed.ActionBarDrawerToggle;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NwkCalendarAdapter;

/**
 * Activity that shows the tour plan against the reported visits of a month,
 * either as a calendar grid or as a list.
 */

public class TPPlanViewActivity extends AppCompatActivity {

    // UI references.
    public GridView gridView;
    public ListView listView;
    public TextView dateView;
    public TextView emptyView;
    public ImageView menuIcon;
    public DBAdapter dbAdapter;
    public DrawerLayout drawerLayout;
    public ECPApplication app;
    public RightFragmentTpView rightFragment;
    /**
     * Mode that the next reload asks for. The toggle click and onCreate set it before a load
     * finishes, and showResult sets it again once rows are shown.
     */
    public boolean gridShown = false;
    public CalendarDate calendar;
    public int empGlCode = 0;
    /**
     * Starts empty and becomes "Grid" or "List" only after showResult has shown rows. Until then
     * the toggle click takes its else branch and requests the list.
     */
    public String viewMode = "" ;
    /**
     * Per-day cells handed to NwkCalendarAdapter in grid mode. onPostExecute clears and refills
     * this same list object rather than replacing it.
     */
    public ArrayList<Daycountcell> dayCounts = new ArrayList<>();
    /**
     * Rows read live by DayAdapter in list mode, and counted by showResult to decide between
     * content and the empty view.
     */
    public ArrayList<TPViewModel> planModels = new ArrayList<>();
    /**
     * Request date built as year, "-", the month as returned by WebServiceHelper.formatMonth, then
     * "-01", so every request names the first day of the month.
     */
    public String dateString = "";
    /**
     * One-based month number (1 to 12) used for the title, the request date and the calendar grid.
     */
    public int month = 1;
    public int year = 1970;
    /**
     * Written by LoadTask from its argument, then read by showResult to choose between grid and
     * list.
     */
    public boolean gridMode;
    /**
     * Progress dialog of the most recently started task, kept so onDestroy can dismiss it if the
     * activity closes while a load is running.
     */
    private ProgressDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tp_view);
        FragmentManager fragmentManager = getSupportFragmentManager();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Prevent drawer from gesture swipe....
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        rightFragment = (RightFragmentTpView) fragmentManager.findFragmentById(R.id.right_drawer);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle("Tour Plan Deviation");
        dbAdapter = new DBAdapter(this);
        app = (ECPApplication) getApplicationContext();
        gridView = (GridView) findViewById(R.id.gridTPFinal);
        listView = (ListView) findViewById(R.id.detailsList);
        emptyView = (TextView) findViewById(R.id.emptyview);
        menuIcon = (ImageView) findViewById(R.id.imgDoctorPresentation);
        dateView = (TextView) findViewById(R.id.txtDrVisitDate);
        // A "List" viewMode means the list is on screen, so a click requests the grid; any other
        // value, including the initial empty string, requests the list.
        menuIcon.setOnClickListener(view -> {
            if (viewMode.equalsIgnoreCase("List")) {
                updateViewIcon("List");
                new LoadTask(this).execute(new String[]{"GridView"});
                // Set before the result arrives, so a sync or month change made during the load
                // uses the newly chosen mode.
                gridShown = true;
            } else {
                updateViewIcon("Grid");
                new LoadTask(this).execute(new String[]{"ListView"});
                gridShown = false;
            }
        });

        // Only onDrawerClosed triggers a reload. Because the drawer is locked closed, it opens
        // only through the action_websearch menu item.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this, //Host Activity
                drawerLayout, //DrawerLayout Object
                R.string.drawer_open,//String description for accessibility
                R.string.drawer_close) {//String description for accessibility
            @Override
            public void onDrawerOpened(View view) {
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                supportInvalidateOptionsMenu();
                // Reload the plan for the employee picked in the right drawer
                if (rightFragment != null && rightFragment.isInLayout()) {
                    rightFragment.updateSelectedEmployee();

                    // Reloads in whichever mode was last requested, so picking an employee keeps
                    // the current presentation.
                    if (gridShown) {
                        new LoadTask(TPPlanViewActivity.this).execute(new String[]{"GridView"});
                    } else {
                        new LoadTask(TPPlanViewActivity.this).execute(new String[]{"ListView"});
                    }
                }
            }
        };

        // Set the drawer Toggle as the DrawerListener....
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);

        Calendar cl = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so January (0) becomes 1 here to match the one-based month
        // field.
        month = cl.get(Calendar.MONTH) + 1;
        year = cl.get(Calendar.YEAR);
        String dates = app.getMonthName(month) + " - " + year;
        dateString = year + "-" + WebServiceHelper.formatMonth(month) + "-01";
        WebServiceHelper.logMessage(Log.WARN, "", dateString + "");
        dateView.setText(dates);
        // Runs before any load, using the selected employee code or, when it is zero, the
        // logged-in employee from the database.
        updateHeader();
        updateViewIcon("List");
        boolean isProcess = false;
        // A load starts only when both checks pass. If either check throws, isProcess stays false
        // and the Wi-Fi message dialog is shown instead.
        try {
            isProcess = WebServiceHelper.isWifiEnabled(TPPlanViewActivity.this)
                    && NetworkUtils.isOnline();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        WebServiceHelper.logMessage(Log.WARN, "isProcess internet", "--->" + isProcess);
        if (isProcess) { // true
            try {
                new LoadTask(this)
                        .execute(new String[]{"GridView"});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            new MessageDialog(TPPlanViewActivity.this,
                    getString(R.string.MsgWiFi), MessageType.DEFAULT).show();
        }
        // Set whether or not the load was started, so the first sync or month change asks for the
        // grid.
        gridShown = true;

    }

    /**
     * "Grid" shows the menu icon and "List" the calendar icon. Any other string leaves the current
     * icon unchanged.
     */
    public final void updateViewIcon(String view) {
        if (view.equalsIgnoreCase("Grid")) {
            menuIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.menu_dark));
        } else if (view.equalsIgnoreCase("List")) {
            menuIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.calendar_dark));
        }
    }

    public void doMonthSelection(View view) {
        final Calendar cl = Calendar.getInstance(); // get current date
        // The picker opens on today. DatePicker months are zero-based, so the listener
        // pre-increments month1; picking February (1) calls setMonthYear(2, year).
        DatePickerDialog date = new DatePickerDialog(TPPlanViewActivity.this,
                DatePickerDialog.THEME_HOLO_LIGHT,
                (DatePickerDialog.OnDateSetListener) (view1, year1, month1, day) ->
                        setMonthYear(++month1, year1), cl.get(Calendar.YEAR),
                cl.get(Calendar.MONTH), cl.get(Calendar.DAY_OF_MONTH));
        // The day spinner is looked up by its framework resource name. If the lookup or hiding
        // throws, for example because no view is found, a plain dialog with the default theme is
        // built instead, and that dialog still shows the day field.
        try {
            // Hide the day spinner so only month and year can be picked
            int daySpinnerId = getResources().getIdentifier("day", "id", "android");
            date.getDatePicker().findViewById(daySpinnerId).setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
            date = new DatePickerDialog(this,
                    (DatePickerDialog.OnDateSetListener) (view1, year1, month1, day) ->
                            setMonthYear(++month1, year1), cl.get(Calendar.YEAR),
                    cl.get(Calendar.MONTH), cl.get(Calendar.DAY_OF_MONTH));
        }
        // The earliest selectable date is January of the year five years back, keeping today's day
        // of month. If today is the 15th in year Y, the minimum is 15 January of Y-5.
        cl.add(Calendar.YEAR, -5);
        cl.set(Calendar.MONTH, 0);
        date.getDatePicker().setMinDate(cl.getTimeInMillis());
        // The maximum is now, so months after the current one cannot be chosen.
        date.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        date.show();
    }

    /**
     * Fills the two header lines from the stored login data of the selected employee, or of the
     * logged-in employee when the static selection is zero.
     */
    public final void updateHeader() {
        ArrayList<LoginDataModel> setlogin;
        dbAdapter.open();
        int fkEmpGlCode = 0;
        if (RightFragmentTpView.selectedEmployeeCode == 0) {
            fkEmpGlCode = dbAdapter.getFkEmpGlCode();
            setlogin = dbAdapter
                    .GetLoginAllData(fkEmpGlCode);
        } else {
            fkEmpGlCode = RightFragmentTpView.selectedEmployeeCode;
            setlogin = dbAdapter
                    .GetLoginAllData(fkEmpGlCode);
        }

        String userName = "", DrURN = "", Designation = "",
                Region = "", Area = "", Territory = "";

        // When several rows come back, the last row's values win. An empty list leaves every value
        // empty, and both header lines then become empty text.
        for (int i = 0; i < setlogin.size(); i++) {

            userName = setlogin.get(i).getVarEmpCode();
            DrURN = setlogin.get(i).getVarEmpName();
            Designation = setlogin.get(i).getVarDesiCode();
            Region = setlogin.get(i).getVarGeoZone();
            Area = setlogin.get(i).getVarGeoCity();
            Territory = setlogin.get(i).getVarGeoRegion();
        }
        dbAdapter.close();
        // First line: name alone when both area and designation are empty; name and designation
        // when only the area is empty; designation and area when the name is empty; otherwise all
        // three joined with " | ". For example, name "Ravi", designation "MR" and an empty area
        // give "Ravi | MR".
        if (Area.equalsIgnoreCase("") && Designation.equalsIgnoreCase(""))
            ((TextView) findViewById(R.id.txtDrVisit_DrName)).setText(DrURN);
        else if (Area.equalsIgnoreCase(""))
            ((TextView) findViewById(R.id.txtDrVisit_DrName)).setText(DrURN + " | " + Designation);
        else if (DrURN.equalsIgnoreCase(""))
            ((TextView) findViewById(R.id.txtDrVisit_DrName)).setText(Designation + " | " + Area);
        else
            ((TextView) findViewById(R.id.txtDrVisit_DrName)).setText(DrURN + " | " + Designation
                    + " | " + Area);
        // Second line follows the same pattern with the employee code (userName), the geo zone
        // (Region) and the geo region (Territory). An empty Territory with a filled Region gives
        // "code | zone".
        if (Territory.equalsIgnoreCase("") && Region.equalsIgnoreCase(""))
            ((TextView) findViewById(R.id.txtDrVisit_DrDetails)).setText(userName);
        else if (Territory.equalsIgnoreCase(""))
            ((TextView) findViewById(R.id.txtDrVisit_DrDetails)).setText(userName + " | " + Region);
        else if (userName.equalsIgnoreCase(""))
            ((TextView) findViewById(R.id.txtDrVisit_DrDetails)).setText(Region + " | " + Territory);
        else
            ((TextView) findViewById(R.id.txtDrVisit_DrDetails)).setText(userName + " | " + Region
                    + " | " + Territory);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 101 with RESULT_OK and a non-null intent is handled. Missing extras
        // fall back to month 1 and year 1970.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    month = data
                            .getIntExtra(
                                    "month",
                                    1);
                    year = data
                            .getIntExtra(
                                    "year",
                                    1970);
                    String dates = app.getMonthName(month) + " - " + year;
                    dateView.setText(dates);
                    dateString = year + "-" + WebServiceHelper.formatMonth(month) + "-01";
                    WebServiceHelper.logMessage(Log.WARN, "date ", "on activity result-->>" + dateString + "");


                    // Reloads in the current mode for the newly chosen month.
                    if (gridShown) {
                        new LoadTask(this).execute(new String[]{"GridView"});
                    } else {
                        new LoadTask(this).execute(new String[]{"ListView"});
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a running task's dialog from outliving the activity window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        MessageDialog.dismissAll();
        // Clears the static employee selection so the next opening of this screen starts with the
        // logged-in employee, and so that header and load both go back to the database code.
        RightFragmentTpView.selectedEmployeeCode = 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Sync reloads the current month and employee in the mode last requested.
            case R.id.action_sync:
                if (gridShown) {
                    new LoadTask(this).execute(new String[]{"GridView"});
                } else {
                    new LoadTask(this).execute(new String[]{"ListView"});
                }
                return true;
            // Toggles the right-hand employee drawer. Closing it triggers a reload through
            // onDrawerClosed.
            case R.id.action_websearch:
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                } else {
                    drawerLayout.openDrawer(Gravity.END);
                }
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The task holds the activity only through a WeakReference. onPostExecute stops when the
     * activity is gone or closing; the other steps call get() and use the result directly.
     */
    public static class LoadTask extends AsyncTask<Object, Object, Object> {
        /**
         * Holds the Message of the last entry in the Status array. showResult displays it when the
         * result is "MESSAGE".
         */
        public String message = "";
        public WeakReference<TPPlanViewActivity> activityRef;
        public ProgressDialog progressDialog;
        /**
         * Stays null unless a plan array was found in a valid response, and onPostExecute applies
         * nothing while it is null.
         */
        private ArrayList<TPViewModel> loadedPlans;
        private ArrayList<Daycountcell> loadedCounts;

        public LoadTask(TPPlanViewActivity context) {
            activityRef = new WeakReference<TPPlanViewActivity>(context);
        }

        @Override
        public Object doInBackground(Object... params) {
            // execute is called with a String[] passed as the Object... argument, so params is
            // that array itself and the cast succeeds; element 0 is "GridView" or "ListView".
            String[] viewMode = (String[]) params;
            // The work happens on the background thread and writes gridMode straight into the
            // activity; the plan rows are handed over in onPostExecute. showResult reads gridMode,
            // planModels and dayCounts later, on the UI thread.
            activityRef.get().gridMode = viewMode[0].equalsIgnoreCase("GridView");
            // The logged-in employee code and client name are read from the local database, and a
            // non-zero selection from the drawer then overrides the code.
            activityRef.get().dbAdapter.open();
            activityRef.get().empGlCode = activityRef.get().dbAdapter.getFkEmpGlCode();
            String clientName = activityRef.get().dbAdapter.getClientName();
            activityRef.get().dbAdapter.close();

            if (RightFragmentTpView.selectedEmployeeCode != 0) {
                activityRef.get().empGlCode = RightFragmentTpView.selectedEmployeeCode;
            }

            final String baseUrl = "https://services85.tourplan-sync.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx";
            final String methodName = "OM_GetTourplanCalendarDetails";
            // The request URL is the service address followed by "/" and the method name.
            final String url = baseUrl + "/" + methodName;
            // Form-encoded body in which only the client name is encoded. For employee 25 it reads
            // "fk_EmpGLCode_Login=25&strDate=" plus dateString plus "&varClientName=" plus the
            // encoded name.
            final String param = "fk_EmpGLCode_Login=" + activityRef.get().empGlCode + "&" +
                    "strDate=" + activityRef.get().dateString + "&" +
                    "varClientName=" + WebServiceHelper.encode(clientName);

            WebServiceHelper.logMessage(Log.WARN, "param0", "-->" + url);
            WebServiceHelper.logMessage(Log.WARN, "param1", "-->" + param);

            final String result = WebServiceHelper.postRequest(activityRef.get(), url, param);
            // A null or empty response skips parsing and falls through to "ERROR".
            if (result != null && !result.equalsIgnoreCase("")) {
                try {
                    JSONObject JRoot = new JSONObject(result);
                    JSONArray jStatusRes = null;
                    JSONObject tempJObject = null;
                    boolean flag = false;
                    // Only the last Status entry decides: its isValid gives "TRUE" or "MESSAGE".
                    // An empty Status array leaves flag false, so the result is "MESSAGE" with an
                    // empty message. A missing Status array gives "ERROR".
                    if ((jStatusRes = JRoot.optJSONArray("Status")) != null) {
                        for (int i = 0; i < jStatusRes.length(); i++) {
                            tempJObject = jStatusRes.optJSONObject(i);
                            flag = tempJObject.optBoolean("isValid");
                            message = tempJObject.optString("Message");
                        }
                        if (flag) {

                            JSONArray jsonPlansArray = null;
                            jsonPlansArray = JRoot.optJSONArray("lstClsDrGiftOrSampleStatus");

                            // If the valid response has no plan array, the task still returns
                            // "TRUE" with loadedPlans null. The activity's lists then keep their
                            // earlier contents, and showResult decides on those.
                            if (jsonPlansArray != null) {
                                loadedPlans = new ArrayList<>();
                                loadedCounts = new ArrayList<>();
                                for (int i = 0; i < jsonPlansArray.length(); i++) {
                                    JSONObject dataObject = jsonPlansArray.getJSONObject(i);
                                    String date = "";
                                    String isReported = "";
                                    String isPlanned = "";
                                    String isHoliday = "";
                                    String tootTip = "";

                                    String plannedSummary = "";
                                    String reportingSummary = "";
                                    String plannedSummaryNW = "";
                                    String reportingSummaryNW = "";
                                    String day = "";
                                    String finalDate = "";
                                    String iFlag = "";
                                    // Every field defaults to "" when it is absent or JSON null.
                                    // getString also turns numeric values into their text form,
                                    // which is why intDays and intFlag are kept as strings.
                                    if (!dataObject.isNull("dtDate")) {
                                        date = dataObject.getString("dtDate");
                                    }
                                    if (!dataObject.isNull("chrReported")) {
                                        isReported = dataObject.getString("chrReported");
                                    }
                                    if (!dataObject.isNull("chrPlanned")) {
                                        isPlanned = dataObject.getString("chrPlanned");
                                    }
                                    if (!dataObject.isNull("chrIsHoliday")) {
                                        isHoliday = dataObject.getString("chrIsHoliday");
                                    }
                                    if (!dataObject.isNull("varToolTip")) {
                                        tootTip = dataObject.getString("varToolTip");
                                    }

                                    if (!dataObject.isNull("varPlannedSummary")) {
                                        plannedSummary = dataObject.getString("varPlannedSummary");
                                    }

                                    if (!dataObject.isNull("varReportingSummary")) {
                                        reportingSummary = dataObject.getString("varReportingSummary");
                                    }
                                    if (!dataObject.isNull("varPlannedSummaryNW")) {
                                        plannedSummaryNW = dataObject.getString("varPlannedSummaryNW");
                                    }

                                    if (!dataObject.isNull("varReportingSummaryNW")) {
                                        reportingSummaryNW = dataObject.getString("varReportingSummaryNW");
                                    }

                                    if (!dataObject.isNull("intDays")) {
                                        day = dataObject.getString("intDays");
                                    }

                                    if (!dataObject.isNull("varDate")) {
                                        finalDate = dataObject.getString("varDate");
                                    }

                                    if (!dataObject.isNull("intFlag")) {
                                        iFlag = dataObject.getString("intFlag");
                                        WebServiceHelper.logMessage(Log.WARN, "int flag", "-->>" + iFlag);
                                    }

                                    Daycountcell ditem = new Daycountcell();
                                    // An absent or non-numeric intDays makes parseInt throw. The
                                    // catch below then yields ERROR, and both lists keep their
                                    // previous entries.
                                    ditem.setDayscompare(Integer.parseInt(day));
                                    // intFlag is copied into both the cell and the row model, so
                                    // grid and list read the same value.
                                    ditem.setCheck(iFlag);
                                    loadedCounts.add(ditem);

                                    TPViewModel tpViewModel = new TPViewModel();
                                    tpViewModel.setDtDate(date);
                                    tpViewModel.setChrReported(isReported);
                                    tpViewModel.setChrPlanned(isPlanned);
                                    tpViewModel.setChrIsHoliday(isHoliday);
                                    tpViewModel.setVarToolTip(tootTip);
                                    tpViewModel.setVarPlannedSummary(plannedSummary);
                                    tpViewModel.setVarReportingSummary(reportingSummary);
                                    tpViewModel.setVarPlannedSummaryNW(plannedSummaryNW);
                                    tpViewModel.setVarReportingSummaryNW(reportingSummaryNW);
                                    tpViewModel.setIntDays(day);
                                    tpViewModel.setVarDate(finalDate);
                                    tpViewModel.setIntFlag(iFlag);
                                    loadedPlans.add(tpViewModel);
                                }
                            }


                            // Returned even when zero rows were parsed; showResult then shows the
                            // empty view.
                            return "TRUE";
                        } else {
                            return "MESSAGE";
                        }
                    } else {
                        return "ERROR";
                    }

                } catch (Exception e) {
                    // Any parsing failure lands here and the method returns "ERROR". Rows parsed
                    // so far stay in the task's lists and are never applied.
                    e.printStackTrace();
                }
            }
            return "ERROR";
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            Void[] progress = (Void[]) values;
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
            activityRef.get().loadingDialog = progressDialog;
        }

        @Override
        public void onPostExecute(Object result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            TPPlanViewActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // Copying with clear and addAll keeps the same list objects that the adapters hold.
            // New data is applied only for a "TRUE" result with a parsed plan array.
            if ("TRUE".equals(result) && loadedPlans != null) {
                activity.planModels.clear();
                activity.planModels.addAll(loadedPlans);
                getDayCounts(activity).clear();
                getDayCounts(activity).addAll(loadedCounts);
            }
            activity.showResult((String) result, message);
        }
    }

    /**
     * "TRUE" with rows shows the grid or the list according to gridMode; "TRUE" with no rows shows
     * the empty view; "ERROR" asks the user to try again; "MESSAGE" shows the server message. Any
     * other result changes nothing.
     */
    public final void showResult(String result, String message) {
        if (result.equalsIgnoreCase("TRUE")) {
            if (planModels.size() > 0) {
                if (gridMode) {

                    // Built from the one-based month, day 1 and 12:00:00.0; the adapter's year and
                    // month are read back from it below.
                    calendar = new CalendarDate(year, month, 1, 12, 0, 0, 0);

                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    findViewById(R.id.saveDeleteBar).setVisibility(View.VISIBLE);
                    findViewById(R.id.mainLL).setVisibility(View.VISIBLE);
                    findViewById(R.id.detailsListView).setVisibility(View.GONE);
                    updateViewIcon("Grid");
                    viewMode = "Grid";
                    gridShown = true;

                    NwkCalendarAdapter ca = new NwkCalendarAdapter(this, dayCounts, null);
                    // The loop runs i from 1 to start plus last day minus 1. Positions below start
                    // get 0, and the rest get 1 up to the last day. For start 3 in a 30-day month
                    // that is two zeros, then 1 to 30, 32 cells in all. The zeros are added only
                    // when start is at most 7.
                    int start = calendar.getWeekDay();
                    int day = 1;
                    // Leading zeros pad the grid up to the first week day of the month
                    ArrayList<Integer> days = new ArrayList<>(start + calendar.getEndOfMonth().getDay());
                    for (int i = 1; i < start + calendar.getEndOfMonth().getDay(); i++) {
                        if (start <= i) {
                            days.add(day++);
                        } else if (start <= 7) {
                            days.add(0);
                        }
                    }
                    ca.dayValues = days;
                    ca.selectedYear = calendar.getYear();
                    ca.selectedMonth = calendar.getMonth();
                    gridView.setAdapter(ca);
                    // Refreshed after each result because the drawer may have changed the selected
                    // employee since the last load.
                    updateHeader();
                } else {
                    emptyView.setVisibility(View.GONE);
                    findViewById(R.id.mainLL).setVisibility(View.GONE);
                    findViewById(R.id.cardView).setVisibility(View.VISIBLE);
                    findViewById(R.id.saveDeleteBar).setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    findViewById(R.id.detailsListView).setVisibility(View.VISIBLE);
                    updateViewIcon("List");
                    viewMode = "List";
                    gridShown = false;

                    // A fresh adapter is set on every result. It reads planModels directly, so it
                    // shows exactly the rows just copied in.
                    DayAdapter dayAdapter = new DayAdapter(this);
                    listView.setAdapter(dayAdapter);
                    updateHeader();
                }
            } else {
                // Both content containers are hidden and only the empty view is shown.
                listView.setVisibility(View.GONE);
                findViewById(R.id.mainLL).setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else if (result.equalsIgnoreCase("ERROR")) {
            new MessageDialog(this, getString(R.string.please_try_again), MessageType.DEFAULT).show();
        } else if (result.equalsIgnoreCase("MESSAGE")) {
            new MessageDialog(this, message, MessageType.DEFAULT).show();
        }
    }

    /**
     * Expects a one-based month; the picker passes month1 already incremented. It updates the
     * title and request date, then reloads in the current mode.
     */
    public final void setMonthYear(int mnth, int year) {
        this.month = mnth;
        this.year = year;
        String dates = app.getMonthName(month) + " - " + year;
        dateView.setText(dates);
        dateString = year + "-" + WebServiceHelper.formatMonth(month) + "-01";
        WebServiceHelper.logMessage(Log.WARN, "date ", "on activity result-->>" + dateString + "");

        if (gridShown) {
            new LoadTask(this).execute(new String[]{"GridView"});
        } else {
            new LoadTask(this).execute(new String[]{"ListView"});
        }
    }

    /**
     * Inner adapter that reads the enclosing activity's planModels on each call, one row per day.
     * getItem returns the position rather than the model.
     */
    public class DayAdapter extends BaseAdapter {
        public LayoutInflater inflater;

        public DayAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            WebServiceHelper.logMessage(Log.WARN, "", "-->>" + planModels.size());
            return planModels.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // New rows are inflated once and their child views cached in a ViewHolder tag.
            // Recycled rows reuse that tag, so every branch below must set each field.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tpview_raw, parent, false);
                holder = new ViewHolder();
                holder.dateView = (TextView) convertView.findViewById(R.id.txtDetailsDate);
                holder.titleView = (TextView) convertView.findViewById(R.id.txtTitle);
                holder.detailsView = (TextView) convertView.findViewById(R.id.txtDetails);
                holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            TPViewModel viewModel = planModels.get(position);
            holder.dateView.setText(viewModel.getVarDate());
            // Planned line: both summaries joined by " | " when both are present, otherwise
            // whichever one is non-empty. When the NW part is empty the plain summary is shown
            // even if it is empty too. For "Visit A" and "Meeting" it reads "Planned : Visit A |
            // Meeting".
            if (!viewModel.getVarPlannedSummaryNW().equalsIgnoreCase("")) {
                if (!viewModel.getVarPlannedSummary().equalsIgnoreCase("")) {
                    holder.titleView.setText(Html.fromHtml("<b>Planned : </b>" + viewModel.getVarPlannedSummary() +
                            " | " + viewModel.getVarPlannedSummaryNW()));
                } else {
                    holder.titleView.setText(Html.fromHtml("<b>Planned : </b>" + viewModel.getVarPlannedSummaryNW()));
                }
            } else {
                holder.titleView.setText(Html.fromHtml("<b>Planned : </b>" + viewModel.getVarPlannedSummary()));
            }
            // The actual line follows the same rule with the reporting summaries. Both lines go
            // through Html.fromHtml, so markup in the summaries is rendered.
            if (!viewModel.getVarReportingSummaryNW().equalsIgnoreCase("")) {
                if (!viewModel.getVarReportingSummary().equalsIgnoreCase("")) {
                    holder.detailsView.setText((Html.fromHtml("<b>Actual</b> :" + viewModel.getVarReportingSummary()
                            + " | " + viewModel.getVarReportingSummaryNW())));
                } else {
                    holder.detailsView.setText((Html.fromHtml("<b>Actual</b> :" + viewModel.getVarReportingSummaryNW())));
                }
            } else {
                holder.detailsView.setText((Html.fromHtml("<b>Actual</b> :" + viewModel.getVarReportingSummary())));
            }

            // Taken together, the three holiday branches colour every holiday "groups", whatever
            // its planned or reported flags. A non-holiday day gets emp_color_3 when it is not
            // planned and transparent when it is. Setting a colour in every case keeps a recycled
            // row from keeping an old background.
            if (viewModel.getChrPlanned().equalsIgnoreCase("Y") && viewModel.getChrIsHoliday().
                    equalsIgnoreCase("Y")) {
                holder.rowLayout.setBackgroundColor(ContextCompat.getColor(TPPlanViewActivity.this, R.color.groups));

            } else if (viewModel.getChrReported().equalsIgnoreCase("Y") && viewModel.getChrIsHoliday().
                    equalsIgnoreCase("Y")) {
                holder.rowLayout.setBackgroundColor(ContextCompat.getColor(TPPlanViewActivity.this, R.color.groups));

            } else if (!viewModel.getChrPlanned().equalsIgnoreCase("Y") && viewModel.getChrIsHoliday().
                    equalsIgnoreCase("Y")) {
                holder.rowLayout.setBackgroundColor(ContextCompat.getColor(TPPlanViewActivity.this, R.color.groups));

            } else {
                if (!viewModel.getChrPlanned().equalsIgnoreCase("Y")) {
                    holder.rowLayout.setBackgroundColor(ContextCompat.getColor(TPPlanViewActivity.this, R.color.emp_color_3));

                } else {
                    holder.rowLayout.setBackgroundColor(ContextCompat.getColor(TPPlanViewActivity.this, R.color.transparent));
                }
            }


            return convertView;
        }
    }

    /**
     * Caches the four row views found once per inflated row, so getView avoids repeated
     * findViewById calls on recycled rows.
     */
    public static class ViewHolder {
        public TextView detailsView;
        public TextView dateView;
        public TextView titleView;
        public LinearLayout rowLayout;
    }

    /**
     * Stores the code on the given activity and returns the same value.
     */
    public static int setFkEmpGlCode(TPPlanViewActivity context, int fkEmpGlCode) {
        context.empGlCode = fkEmpGlCode;
        return fkEmpGlCode;
    }

    /**
     * Returns the activity's live dayCounts list rather than a copy, so onPostExecute clears and
     * fills the list the grid adapter uses.
     */
    public static ArrayList getDayCounts(TPPlanViewActivity activity) {
        return activity.dayCounts;
    }

    /**
     * Passes the result and message straight to showResult; it must run on the UI thread because
     * showResult changes views.
     */
    public static void handleResult(TPPlanViewActivity activity, String result, String message) {
        activity.showResult(result, message);
    }
}
