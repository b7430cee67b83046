/*
 * Shows a person's tour plan for one month as a calendar grid and opens a day's details when a
 * date cell is tapped. The month comes from a month picker started by doMonthSelection and
 * returned through onActivityResult. The person code comes from the launching intent, and an
 * employee spinner filled from the database sets the code used by the dot-date query. Each load
 * runs LoadPlanTask, which reads day counts, leave data and dot dates in the background and builds
 * the grid adapter and the list of day numbers. onPostExecute then calls loadPlanGrid on the UI
 * thread, which adds holiday dates and attaches the adapter; month, year, calendar and gridAdapter
 * are activity fields shared between the task and the UI code.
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

import unnamed.CalendarDate;
import unnamed.EmpToSubmitSpinnerAdapter;
import unnamed.MessageDialog;
import unnamed.NwkCalendarAdapter;
import unnamed.MessageType;

/**
 * Final status displayed for the given personCode (Monthy & daily wise)
 *
 */
public class TPFinalPlanActivity extends AppCompatActivity {

    /**
     * month 0 means no month has been chosen yet, which startPlanLoad rejects; selectedEmpCode -1
     * is the spinner's placeholder entry.
     */
    public int personCode = 0, month = 0, year = 1970,selectedEmpCode=-1;

    public ECPApplication app;
    public DBAdapter db;
    public TextView monthLabel;
    public GridView planGrid;
    public CalendarDate calendar;
    public NwkCalendarAdapter gridAdapter = null;
    public ProgressDialog pdialog = null;
    /**
     * Spinner entries: a placeholder with code -1 first, then one entry per employee row from the
     * cursor.
     */
    public ArrayList<Emp_tosubmit> getTodaysData = new ArrayList<>();
    public Spinner employeeSpinner;

    /**
     * Request code 101 is what onActivityResult checks to recognise the picker's reply.
     */
    public void doMonthSelection(View view) {
        Intent monthPickerIntent = new Intent(this, MonthPickerNew.class);
        monthPickerIntent.putExtra("month", 2);
        monthPickerIntent.putExtra("year", 0);
        monthPickerIntent.putExtra("screenCome", "TP");

        startActivityForResult(monthPickerIntent, 101);
    }

    /**
     * Builds the calendar grid data off the UI thread. It holds the activity weakly and skips the
     * load if the activity is already gone.
     */
    public static class LoadPlanTask extends AsyncTask<Void, Void, Void> {
        public WeakReference<TPFinalPlanActivity> activityReference;
        public ProgressDialog progressDialog;

        public LoadPlanTask(TPFinalPlanActivity context) {
            this.activityReference = new WeakReference<>(context);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Runs on the UI thread before the background work; the dialog is also stored on the
            // activity so onDestroy can cancel it if the activity is destroyed first.
            progressDialog = new ProgressDialog(this.activityReference.get());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(true);
            progressDialog.show();
            this.activityReference.get().pdialog = progressDialog;
        }

        @Override
        public Void doInBackground(Void... params) {
            // Holding a strong local reference keeps get() non-null for the rest of this method.
            final TPFinalPlanActivity activity = this.activityReference.get();
            if (activity == null) {
                return null;
            }
            // The month label is a view, so its text is set on the UI thread.
            this.activityReference.get().runOnUiThread(() -> {
                String mstrMonName;
                mstrMonName = this.activityReference.get().app.getMonthName(activityReference.get().month) + " - " + activityReference.get().year;
                this.activityReference.get().monthLabel.setText(mstrMonName);
            });

            this.activityReference.get().db.open();
            // Dot dates are filtered by the selected employee code, while the cell-count and leave
            // queries below pass -1 in that position.
            ArrayList<Integer> dotDates = this.activityReference.get().db.getdotdates(this.activityReference.get().personCode, TPFinalPlanActivity.getSelectedEmpCode(this.activityReference.get()), -1, this.activityReference.get().app.padTwoDigits(activityReference.get().month), activityReference.get().year, false, 0, 0,0,0);

            // Set to day 1 of the chosen month; its day of week decides how many empty cells come
            // before day 1.
            this.activityReference.get().calendar = new CalendarDate(activityReference.get().year, activityReference.get().month, 1, 12, 0, 0, 0);

            final ArrayList<Daycountcell> cellCounts = this.activityReference.get().db.calendardisplayQuery(this.activityReference.get().personCode, -1, activityReference.get().app.padTwoDigits(activityReference.get().month), activityReference.get().year, false, 0, 0,0,0);

            final ArrayList<NwkLeave> nwkplanquery = this.activityReference.get().db.leaveDataNwinfo(this.activityReference.get().personCode, -1, activityReference.get().app.padTwoDigits(activityReference.get().month), activityReference.get().year, false, 0, 0,0,0);

            this.activityReference.get().db.close();

            this.activityReference.get().gridAdapter = new NwkCalendarAdapter(this.activityReference.get(), cellCounts, nwkplanquery);

            int weekday = this.activityReference.get().calendar.getDayOfWeek();

            // Example: if day 1 has weekday 3 and the month has 30 days, weekcontrol is 33, so the
            // loop runs i = 1 to 32 and adds two zeros followed by days 1 to 30.
            int weekcontrol = weekday + this.activityReference.get().calendar.dayOfMonth().getMaximumValue();
            int datecnt = 1;

            ArrayList<Integer> runner = new ArrayList<>(weekcontrol);

            // Cells before the first weekday hold 0, the rest hold the day numbers
            for (int i = 1; i < weekcontrol; i++) {
                if(weekday <= i){
                    runner.add(datecnt);
                    datecnt++;
                }
                else if(weekday <= 7){
                    runner.add(0);
                }
            }

            // The click handler set in loadPlanGrid reads this list by position to find the tapped
            // day.
            this.activityReference.get().gridAdapter.dayValues = runner;

            // Set year and month in adapter
            this.activityReference.get().gridAdapter.selectedYear = TPFinalPlanActivity.getCalendar(this.activityReference.get()).getYear();
            this.activityReference.get().gridAdapter.selectedMonth = TPFinalPlanActivity.getCalendar(this.activityReference.get()).getMonth();

            // Mark dot dates in adapter
            if(dotDates != null && dotDates.size() > 0)
                this.activityReference.get().gridAdapter.highlightDays = dotDates;

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The dialog is dismissed before the refresh so the grid is not drawn underneath it.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }

            TPFinalPlanActivity activity = this.activityReference.get();
            // Skips the refresh when the weak reference has been cleared or when the background
            // step returned early without building an adapter.
            if (activity != null && activity.gridAdapter != null) {
                TPFinalPlanActivity.refreshPlanGrid(activity);
            }
        }
    }

    public final void loadPlanGrid() {
        // Depends on calendar having been set by LoadPlanTask. The range starts on day 1 at start
        // of day and ends one month later minus one day, which is the last day of the month, e.g.
        // day 30 in a 30-day month.
        CalendarDate startcalendar = new CalendarDate().withMonth(calendar.getMonth()).withYear(calendar.getYear()).withDay(1).atStartOfDay();
        CalendarDate   fd = startcalendar.plusMonths(1).minusDays(1);

        String chosenMonthStartDate = startcalendar.format("yyyy-MM-dd");
        String chosenMonthEndDate = fd.format("yyyy-MM-dd");
        // The database is opened here and closed once the holiday dates are read.
        db.open();

        final ArrayList<Integer> holidayTPlanDates = this.db.getHolidayTourPlan(chosenMonthStartDate,chosenMonthEndDate);

        db.close();

        // Holiday dates for that range are set before the adapter is attached, so the first draw
        // already includes them.
        this.gridAdapter.flaggedDays = holidayTPlanDates;

        planGrid.setAdapter(this.gridAdapter);

        this.gridAdapter.notifyDataSetChanged();

        // Captured in a local so the listener reads the day list of the adapter attached here.
        NwkCalendarAdapter shown = this.gridAdapter;
        planGrid.setOnItemClickListener((parent, v, position, id) -> {
            // Cells holding 0 are the padding before day 1 and ignore taps; any other cell passes
            // its day number, e.g. the cell holding 15 opens day 15.
            if (!String.valueOf(shown.dayValues.get(position)).equals("0")) {

                int passingDate = Integer.parseInt(String.valueOf(shown.dayValues.get(position)));

                Intent intent = new Intent(TPFinalPlanActivity.this, TPViewPlanActivity.class);

                intent.putExtra("TP_PASSING_PARAM_YEAR", TPFinalPlanActivity.this.year);
                intent.putExtra("TP_PASSING_PARAM_MONTH", TPFinalPlanActivity.this.month);
                intent.putExtra("TP_PASSING_PARAM_DAY", passingDate);
                intent.putExtra("TP_PASSING_PARAM_EMPCODE", TPFinalPlanActivity.this.personCode);
                intent.putExtra("TP_PASSING_PARAM_EMPCODE_WITH", selectedEmpCode);
                startActivity(intent);
            }
        });
    }

    public final void startPlanLoad() {
        // month starts at 0 and becomes positive only after a picker result, so loading before a
        // month is chosen shows an error instead.
        if (this.month > 0) {
            LoadPlanTask task = new LoadPlanTask(this);
            task.execute();
        } else {
            MessageDialog dialog = new MessageDialog(TPFinalPlanActivity.this, "Kindly select month first.", MessageType.ERROR);
            dialog.display();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If data is present but lacks month or year, they fall back to 1 and 1970.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (data != null) {
                this.month = data.getIntExtra("month", 1);
                this.year = data.getIntExtra("year", 1970);

                startPlanLoad();
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tp_final_view);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle(getResources().getString(R.string.tp_final_view));

        this.app = (ECPApplication) getApplicationContext();

        this.db = new DBAdapter(this);

        Intent intent = getIntent();
        // Without extras personCode stays 0, so the employee query is skipped and the spinner gets
        // no adapter.
        if (intent.getExtras() != null)
            this.personCode = intent.getIntExtra("TP_PASSING_PARAM_EMPCODE", 0);

        findViewById(R.id.month_headerbar).setVisibility(View.GONE);
        monthLabel = (TextView) findViewById(R.id.txtSelectedMonth);

        //defining employeeSpinner prop
        employeeSpinner=(Spinner) findViewById(R.id.spnrEmp);
        planGrid = (GridView) findViewById(R.id.gridTPFinal);

        // Employee rows are queried only when the person code is positive.
        if (this.personCode > 0){
            this.db.open();

            Cursor employeeCursor = this.db.calendarEmployeeWith(this.personCode);

            this.db.close();
            if (employeeCursor != null) {
                int employeeCount = employeeCursor.getCount();
                if (employeeCount > 0) {
                    getTodaysData.clear();

                    Emp_tosubmit emptosObj = new Emp_tosubmit();
                    emptosObj.setEmp_name(getString(R.string.select));
                    emptosObj.setFk_EmpGlcode(-1);
                    getTodaysData.add(emptosObj);

                    for (int i = 0; i < employeeCount; i++) {
                        emptosObj = new Emp_tosubmit();

                        String emp_name = employeeCursor.getString(employeeCursor.getColumnIndex("varEmpName"));

                        emptosObj.setEmp_name(emp_name);
                        emptosObj.setFk_EmpGlcode(employeeCursor.getInt(employeeCursor.getColumnIndex("code")));

                        getTodaysData.add(emptosObj);

                        employeeCursor.moveToNext();
                    }
                }

                employeeCursor.close();

            }
        }

        // The spinner gets an adapter only when there are entries, which happens only when the
        // person has at least one employee row.
        if (this.getTodaysData != null && this.getTodaysData.size() > 0) {
            EmpToSubmitSpinnerAdapter adapter2 = new EmpToSubmitSpinnerAdapter(this,android.R.layout.simple_spinner_item,getTodaysData);
            adapter2.setDropDownViewResource(R.layout.activity_lwrow);
            employeeSpinner.setAdapter(adapter2);
            employeeSpinner.setSelection(0);
            employeeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    selectedEmpCode = getTodaysData.get(position).getFk_EmpGlcode();
                    // Selecting the placeholder (code -1) never starts a load, and neither does
                    // any pick made before a month with a year after 1970 has been chosen.
                    if (selectedEmpCode > -1 && month > 0 && year > 1970) {
                        startPlanLoad();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDialog.dismissAll();

        // Cancels the progress dialog created by LoadPlanTask if the activity is destroyed while
        // it is still showing.
        if (this.pdialog != null && this.pdialog.isShowing())
            this.pdialog.cancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (this.app != null) {
            this.app.setMultiDivCloseHome();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (this.app != null) {
            this.app.clearMultiDivCloseHome();
        }
    }

    /**
     * Static accessors the nested LoadPlanTask uses to read the activity's state through its weak
     * reference.
     */
    public static CalendarDate getCalendar(TPFinalPlanActivity context) {
        return context.calendar;
    }

    public static void refreshPlanGrid(TPFinalPlanActivity context) {
        context.loadPlanGrid();
    }

    public static int getSelectedEmpCode(TPFinalPlanActivity context) {
        return context.selectedEmpCode;
    }
}
