/*
 * Shows a month calendar of tour-plan entries for the employee passed in the intent, narrowed by a
 * second employee chosen in a spinner, and opens a day's plan when a tile is tapped. A month
 * picker started with request code 101 returns the month and year to onActivityResult. When
 * TourPlanActivity.monthCycle is not "1", onActivityResult also derives the cycle bounds, and in
 * every case it starts a load. Each load goes through startCalendarLoad into CalendarLoadTask.
 * There, loadCalendarData queries DBAdapter and builds a fresh NwkCalendarAdapter off the UI
 * thread, then showCalendar binds it and installs the tile click handler. The month, year,
 * empCodeWith, monthCycleSelection, planMonth, planYear and cycle-bound fields are shared state
 * read by all of these steps.
 */
package com.quatezo.ecp.views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.Daycountcell;
import com.quatezo.ecplibrary.doa.Emp_tosubmit;
import com.quatezo.ecplibrary.doa.NwkLeave;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.ReadableInstant;
import unnamed.EmpToSubmitSpinnerAdapter;
import unnamed.MessageDialog;
import unnamed.MessageType;
import org.joda.time.Period;
import unnamed.NwkCalendarAdapter;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;

public class TPFinalPlanNewActivity extends AppCompatActivity {

    public TextView titleText;
    public Spinner employeeSpinner;

    /**
     * A month of 0 means none has been picked yet, and startCalendarLoad refuses to load until
     * onActivityResult sets it. empCodeWith starts at -1, the same code as the spinner's
     * placeholder row, so no employee filter counts as chosen at first.
     */
    public int month = 0, year = 1970, empCodeWith = -1;
    /**
     * Employee whose plan is shown, read from TP_PASSING_PARAM_EMPCODE. It stays 0 when the extra
     * is absent, and in that case the employee query in onCreate is skipped.
     */
    public int empCode = 0;
    public DBAdapter dbAdapter;
    public GridView calendarGrid;
    /**
     * Rebuilt on every load by loadCalendarData and bound to calendarGrid by showCalendar. Its
     * dayValues back the position lookup in the tile click handler.
     */
    public NwkCalendarAdapter calendarAdapter = null;
    public ProgressDialog progressDialog = null;
    /**
     * Spinner rows; index 0 is a placeholder with code -1, and list indexes match spinner
     * positions one to one.
     */
    public ArrayList<Emp_tosubmit> employees = new ArrayList<>();
    public ECPApplication app;

    //Month cycle integer changes
    public int monthCycleSelection = 0;
    /**
     * Bounds tested by the tile click handler; they are assigned only in onActivityResult, and
     * only when monthCycle is not "1".
     */
    public DateTime cycleStart;
    public DateTime cycleEnd;
    /**
     * monthStart is the first day of the picked month and prevMonthStart the first day of the
     * month before it.
     * loadCalendarData picks one of the two as currentCycle, depending on monthCycleSelection.
     */
    public DateTime monthStart;
    public DateTime currentCycle;
    public DateTime prevMonthStart;
    /**
     * Copied from currentCycle on each load, then used for the grid heading and passed on to
     * TPViewPlanActivity.
     */
    public int planMonth = 0, planYear = 0;

    //Async task starts
    public static class CalendarLoadTask extends AsyncTask<Void, Void, Void> {

        /**
         * The task keeps its own dialog and also stores it in the activity's progressDialog field so
         * onDestroy can cancel it. It is created in onPreExecute and cancelled in onPostExecute.
         */
        public ProgressDialog progressDialog;
        /**
         * Held weakly so a pending task does not keep a finished activity reachable; each callback
         * re-reads it with get().
         */
        public WeakReference<TPFinalPlanNewActivity> activityRef;

        public CalendarLoadTask(TPFinalPlanNewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public Void doInBackground(Void... params) {
            // Runs on a background thread, so loadCalendarData must post any view change to the UI
            // thread, as it does for the title.
            refreshCalendar(activityRef.get());
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            // Runs on the UI thread once loading is done and binds the adapter that doInBackground
            // prepared.
            showCalendar(activityRef.get());
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shown before doInBackground starts. It is cancellable, so the user can dismiss it
            // while the queries still run.
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(true);
            progressDialog.show();
            activityRef.get().progressDialog = progressDialog;
        }
    }

    public static void refreshCalendar(TPFinalPlanNewActivity activity) {
        activity.loadCalendarData();
    }

    /**
     * Loads one calendar page and prepares the adapter without binding it. Callers run it through
     * CalendarLoadTask and let showCalendar attach the result.
     */
    public final void loadCalendarData() {

        runOnUiThread(() -> {
            // The title update is posted to the UI thread because this method runs from
            // doInBackground.
            String txtTitle = StringUtils2.startBuilder(app.getMonthName(month), " - ").append(year).toString();
            titleText.setText(txtTitle);
        });
        //if month cycle taken Selected Date needs change
        if (monthCycleSelection == 1) {
            currentCycle = prevMonthStart;
        } else {
            currentCycle = monthStart;
        }
        //Fetch Plan Month and Plan Year From currently calendar showing
        planMonth = currentCycle.getMonthOfYear();
        planYear = currentCycle.getYear();

        ArrayList<Integer> plandates;
        ArrayList<Daycountcell> planned;
        ArrayList<NwkLeave> leavePlans;

        dbAdapter.open();
        // All three queries take the same month, year, plan month, plan year and cycle arguments,
        // and only plandates is narrowed by empCodeWith. Integer.parseInt throws
        // NumberFormatException if TourPlanActivity.monthCycle is not a number.
        plandates = dbAdapter.getdotdates(empCode, empCodeWith, -1, app.padTwoDigits(month), year, true, planMonth, planYear, monthCycleSelection, Integer.parseInt(TourPlanActivity.monthCycle));
        planned = dbAdapter.calendardisplayQuery(empCode, -1, app.padTwoDigits(month), year, true, planMonth, planYear, monthCycleSelection, Integer.parseInt(TourPlanActivity.monthCycle));
        leavePlans = dbAdapter.leaveDataNwinfo(empCode, -1, app.padTwoDigits(month), year, true, planMonth, planYear, monthCycleSelection, Integer.parseInt(TourPlanActivity.monthCycle));
        dbAdapter.close();

        calendarAdapter = new NwkCalendarAdapter(this, planned, leavePlans);

        NwkCalendarAdapter adapter = calendarAdapter;
        int firstDay = currentCycle.getDayOfWeek();

        int numberOfCalendarDays = currentCycle.dayOfMonth().getMaximumValue();
        // numberOfCalendarDays is equal to how many days in this month, this year

        int numberOfDisplayedGridTiles = firstDay + numberOfCalendarDays;

        // leading tiles before the first day hold 0, the rest hold the day numbers
        ArrayList<Integer> dayValues = new ArrayList<>(numberOfDisplayedGridTiles);
        int counterNumber = 1;
        // The loop starts at 1, so it yields firstDay + numberOfCalendarDays - 1 tiles. For
        // example, with firstDay 3 and 30 days, i runs from 1 to 32: tiles 1 and 2 get 0 and tiles
        // 3 to 32 get 1 to 30. When firstDay is above 7, the leading positions add nothing.
        for (int i = 1; i < numberOfDisplayedGridTiles; i++) {
            if (firstDay <= i) {
                dayValues.add(counterNumber);
                counterNumber++;
            } else {
                if (firstDay <= 7) {
                    dayValues.add(0);
                }
            }
        }
        // The 0 entries are what the click handler in showCalendar treats as blank tiles.
        adapter.dayValues = dayValues;

        calendarAdapter.selectedYear = currentCycle.getYear();
        calendarAdapter.selectedMonth = currentCycle.getMonthOfYear();
        // highlightDays keeps whatever the constructor gave it when the query returns null or an
        // empty list.
        if (plandates != null && plandates.size() > 0) calendarAdapter.highlightDays = plandates;
    }

    /**
     * Single entry point for every reload. With no month picked, it constructs a MessageDialog with a prompt
     * and loads nothing.
     */
    public final void startCalendarLoad() {
        if (month > 0) {
            new CalendarLoadTask(this).execute();
        } else {
            new MessageDialog(TPFinalPlanNewActivity.this, "Kindly select month first.", MessageType.z).show();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from doMonthSelection (request code 101) that carry data are used. Missing
        // extras fall back to month 1 and year 1970.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            month = data.getIntExtra("month", 1);
            year = data.getIntExtra("year", 1970);

            // When monthCycle is "1", only monthStart and prevMonthStart are set, and both cycle
            // bounds keep whatever they held before.
            if (!TourPlanActivity.monthCycle.equalsIgnoreCase("1")) {
                int y = year, m = month;
                int sel_cycle = Integer.parseInt(TourPlanActivity.monthCycle);
                monthStart = new DateTime(y, m, 1, 0, 0, 0, 0);
                prevMonthStart = monthStart.minusMonths(1);
                // The day offsets are sel_cycle - 1 and sel_cycle - 2; for sel_cycle 5
                // these are 4 and 3. The start is derived from prevMonthStart and the end from
                // monthStart.
                DateTime start = prevMonthStart.plus(Period.days(sel_cycle - 1));
                DateTime end = monthStart.plus(Period.days(sel_cycle - 2));
                cycleStart = start;
                cycleEnd = end;
                // Every pick resets the page to the month before the picked one. From there goPrev
                // does nothing and goNext moves to 2.
                monthCycleSelection = 1;
                planMonth = prevMonthStart.getMonthOfYear();
                planYear = prevMonthStart.getYear();
            } else {
                monthStart = new DateTime(year, month, 1, 0, 0, 0, 0);
                prevMonthStart = monthStart.minusMonths(1);
            }
            startCalendarLoad();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tp_final_view);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle(getResources().getString(R.string.tp_final_view));

        app = (ECPApplication) getApplicationContext();
        dbAdapter = new DBAdapter(this);

        // Without extras, empCode stays 0 and the employee query below is skipped.
        if (getIntent().getExtras() != null) {
            empCode = getIntent().getIntExtra("TP_PASSING_PARAM_EMPCODE", 0);
        }

        titleText = findViewById(R.id.txtSelectedMonth);
        employeeSpinner = (Spinner) findViewById(R.id.spnrEmp);
        calendarGrid = (GridView) findViewById(R.id.gridTPFinal);

        // employee spinner
        Cursor c;

        if (empCode > 0) {

            dbAdapter.open();
            c = dbAdapter.calendarEmployeeWith(empCode);
            dbAdapter.close();

            // The cursor is closed here whether or not it returned rows.
            if (c != null) {
                int countEmployees = c.getCount();
                if (countEmployees > 0) {
                    employees.clear();

                    // Placeholder row with code -1. Choosing it sets empCodeWith to -1, which the
                    // selection listener rejects.
                    Emp_tosubmit empCombo = new Emp_tosubmit();
                    empCombo.setEmp_name(getString(R.string.select));
                    empCombo.setFk_EmpGlcode(-1);
                    employees.add(empCombo);

                    for (int i = 0; i < countEmployees; i++) {

                        empCombo = new Emp_tosubmit();
                        empCombo.setEmp_name(c.getString(c.getColumnIndex("varEmpName")));
                        empCombo.setFk_EmpGlcode(c.getInt(c.getColumnIndex("code")));

                        employees.add(empCombo);
                        c.moveToNext();
                    }
                }
                c.close();
            }
        }
        // The spinner adapter and listener are attached only when the cursor returned rows.
        // Otherwise no employee filter can ever be chosen.
        if (employees != null && employees.size() > 0) {
            ArrayAdapter<Emp_tosubmit> adapter = new EmpToSubmitSpinnerAdapter(this, android.R.layout.simple_spinner_item,employees);
            adapter.setDropDownViewResource(R.layout.activity_lwrow);
            employeeSpinner.setAdapter(adapter);
            // Selects the placeholder, so a callback for the initial selection loads nothing.
            employeeSpinner.setSelection(0);
            employeeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {

                    empCodeWith = employees.get(position).getFk_EmpGlcode();
                    // Loads only once a real employee, a month and a year after 1970 are all set;
                    // 1970 is the unpicked default.
                    if(empCodeWith>-1 && month>0 && year>1970)
                        startCalendarLoad();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * The extra names here must match the keys that TPViewPlanActivity reads in onCreate.
     */
    public final void openDayPlan(int day){

        Intent in = new Intent(TPFinalPlanNewActivity.this, TPViewPlanActivity.class);
        in.putExtra("TP_PASSING_PARAM_YEAR", year);
        in.putExtra("TP_PASSING_PARAM_MONTH", month);
        in.putExtra("TP_PASSING_PARAM_DAY", day);
        in.putExtra("TP_PASSING_PARAM_EMPCODE", empCode);
        in.putExtra("TP_PASSING_PARAM_EMPCODE_WITH", empCodeWith);
        in.putExtra("MonthCycleSelectedMont", monthCycleSelection);
        // isMonthCycle is false only when monthCycle equals "1", ignoring case.
        if (TourPlanActivity.monthCycle.equalsIgnoreCase("1")) {
            in.putExtra("isMonthCycle", false);
        } else {
            in.putExtra("isMonthCycle", true);
        }
        in.putExtra("planDateYear", planYear);
        in.putExtra("planDateMonth", planMonth);

        startActivity(in);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDialog.dismissAll();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (app != null)
            app.setMultiDivCloseHome();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (app != null)
            app.clearMultiDivCloseHome();
    }

    /**
     * Started for a result with request code 101, which onActivityResult matches. The month 2,
     * year 0 and screenCome extras go to MonthPickerNew as given.
     */
    public void doMonthSelection(View v){
        Intent i = new Intent(this, MonthPickerNew.class);
        i.putExtra("month", 2);
        i.putExtra("year", 0);
        i.putExtra("screenCome", "TP");
        startActivityForResult(i,101);
    }

    //Button view for next month
    public void goNext(View v){
        // From the initial 0, one press moves to 1. Together with goPrev, this keeps
        // monthCycleSelection within 1 to 2 afterwards, and each change triggers a reload.
        if(monthCycleSelection<2){
            monthCycleSelection++;
            startCalendarLoad();
        }
    }


    public void goPrev(View v){
        if(monthCycleSelection>1){
            monthCycleSelection--;
            startCalendarLoad();
        }
    }


    /**
     * Called from onPostExecute after each load. It replaces the previous click listener with one
     * bound to the new adapter.
     */
    public static void showCalendar(TPFinalPlanNewActivity activity) {

        // Set GridCell Adapter
        String monthName = WebServiceHelper.getMonthName(activity.planMonth);
        TextView selectedMonth = (TextView) activity.findViewById(R.id.mtitle);
        // The heading uses planMonth and planYear, which follow currentCycle rather than the
        // picked month and year.
        selectedMonth.setText(monthName + "-" + activity.planYear);
        activity.calendarGrid.setAdapter(activity.calendarAdapter);
        activity.calendarAdapter.notifyDataSetChanged();

        NwkCalendarAdapter shown = activity.calendarAdapter;
        activity.calendarGrid.setOnItemClickListener((parent, view, position, id) -> {
            // Positions holding 0 are leading blank tiles and ignore clicks.
            if (!String.valueOf(shown.dayValues.get(position)).equals("0")) {

                int day = Integer.parseInt(String.valueOf(shown.dayValues.get(position)));
                //PLAN DATE
                ReadableInstant mDate = new DateTime(shown.selectedYear, shown.selectedMonth, day, 0, 0, 0, 0);
                //START/END DATE OF MONTH CYCLE

                DateTime sDate = activity.cycleStart;
                DateTime eDate = activity.cycleEnd;
                // A date after the start bound and before the end bound opens the plan.
                // Otherwise a date equal to either bound still opens it, and anything else shows
                // the out-of-range message.
                if (mDate.isAfter(sDate) && mDate.isBefore(eDate)) {
                    activity.openDayPlan(day);
                } else {
                    if (mDate.isEqual(sDate) || mDate.isEqual(eDate)) {
                        // the clicked plan date falls on a cycle boundary
                        activity.openDayPlan(day);
                    } else {
                        new MessageDialog(activity, "Date is out of month cycle range", MessageType.z).show();
                    }
                }
            }
        });
    }
}
