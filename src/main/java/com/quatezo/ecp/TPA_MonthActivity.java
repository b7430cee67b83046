/*
 * Shows one month of a tour plan as a calendar grid for the employee and set passed in the
 * launching intent, reading day counts, leave entries, holidays and a list of companion employees
 * from the local database through DBAdapter. onCreate reads the extras, loads the data, fills the
 * employee spinner behind a placeholder entry and builds the grid. Picking a spinner entry loads
 * that employee's dot dates and calls refreshCalendar, which reloads the counts and leaves and
 * rebuilds the grid. Tapping a day cell opens ApprovalMainActivity for a result, and its return
 * makes onActivityResult repeat the loading and building steps from onCreate.
 */
package com.quatezo.ecp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.views.ApprovalMainActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.Daycountcell;
import com.quatezo.ecplibrary.doa.Emp_tosubmit;
import com.quatezo.ecplibrary.doa.NwkLeave;

import java.util.ArrayList;

import unnamed.CalendarDate;
import unnamed.EmpToSubmitSpinnerAdapter;
import unnamed.NwkCalendarAdapter;
import unnamed.WebServiceHelper;

public class TPA_MonthActivity extends AppCompatActivity {

    /**
     * Start empty but are overwritten by getStringExtra, which yields null when a key is absent,
     * so the header can read "null - null".
     */
    public String empName = "", setName = "", status = "";
    /**
     * year and month default to 0 without extras; plannedEmpCode selects the plan in every query,
     * while loginEmpCode is only forwarded to the approval screen.
     */
    public int year, month, loginEmpCode, plannedEmpCode;
    public int setCode;
    public int personCode;
    /**
     * Matched in onActivityResult to decide whether to reload after the approval screen closes.
     */
    public static int REQUEST_CODE = 10;
    public String monthString;

    public TextView headerView = null;
    public GridView monthGrid = null;
    public NwkCalendarAdapter calendarAdapter = null;
    /**
     * Static, so it is shared by every instance and keeps its last value; -1 is the code given to
     * the placeholder spinner entry.
     */
    public static int selectedEmpCode = -1;
    public DBAdapter dbAdapter;

    public ArrayList<Daycountcell> dayCounts;
    /**
     * Stays null until a spinner entry is chosen, and refreshCalendar uses that null check to
     * decide whether to attach highlight days.
     */
    public ArrayList<Integer> dotDates;


    public ArrayList<NwkLeave> leaves;
    /**
     * Only its year and month are read by buildMonthView.
     */
    public CalendarDate calendar;

    /**
     * Shared by the grid's touch listener and the activity's own onTouchEvent.
     */
    public GestureDetector gestureDetector = null;

    public Spinner employeeSpinner;
    public EmpToSubmitSpinnerAdapter employeeAdapter;
    /**
     * Spinner positions index this list directly, so position 0 is always the placeholder when the
     * list is filled.
     */
    public ArrayList<Emp_tosubmit> employees = new ArrayList<>();

    public ECPApplication app;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tpa_activity_month);
        WebServiceHelper.log(android.util.Log.WARN, "TPA_MonthActivity", "TPA_MonthActivity");
        dbAdapter = new DBAdapter(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle(getResources().getString(R.string.app_name));
        // Default result reported to the caller; nothing in this class sets another.
        setResult(RESULT_CANCELED);

        headerView = (TextView) findViewById(R.id.month_header);
        monthGrid = (GridView) findViewById(R.id.month_grid);
        employeeSpinner = (Spinner) findViewById(R.id.spnrEmp);
        app = (ECPApplication) getApplicationContext();

        gestureDetector = new GestureDetector(this, new FlingListener());

        // Without extras every field keeps its initial value, so the queries run with code 0 and
        // an empty month string.
        if (getIntent().getExtras() != null) {
            year = getIntent().getIntExtra("CurrentYear", 0);
            month = getIntent().getIntExtra("CurrentMonth", 0);
            empName = getIntent().getStringExtra("empname");
            setName = getIntent().getStringExtra("setname");
            plannedEmpCode = getIntent().getIntExtra("empcode", 0);
            setCode = getIntent().getIntExtra("setcode", 0);
            monthString = getIntent().getStringExtra("monthdouble");
            // The selected-days string is only logged, never stored.
            String os = getIntent().getStringExtra("CurrentSelectedDays");
            personCode = getIntent().getIntExtra("fk_personal", 0);
            loginEmpCode = getIntent().getIntExtra("loginemplycode", 0);
            status = getIntent().getStringExtra("Status");
            WebServiceHelper.log(android.util.Log.WARN, "mPassedYear", "-->" + year);
            WebServiceHelper.log(android.util.Log.WARN, "mPassedMonth", "-->" + month);
            WebServiceHelper.log(android.util.Log.WARN, "monthstring", "-->" + monthString);
            WebServiceHelper.log(android.util.Log.WARN, "alreadySelectedString", "-->" + os);
            WebServiceHelper.log(android.util.Log.WARN, "fk_personal", "-->" + personCode);
            WebServiceHelper.log(android.util.Log.WARN, "loginemployee", "-->" + loginEmpCode);
            WebServiceHelper.log(android.util.Log.WARN, "status", "-->" + status);

        }

        // Each read is bracketed by open and close so the adapter is not left open between
        // queries.
        dbAdapter.open();
        dayCounts = dbAdapter.calendardisplayQuery(plannedEmpCode, setCode, monthString, year, false, 0, 0,0,0);
        leaves = dbAdapter.leaveDataNwinfo(plannedEmpCode, setCode, monthString, year, false, 0, 0,0,0);
        dbAdapter.close();

        dbAdapter.open();
        Cursor cursor = dbAdapter.calendarEmployeeWith(plannedEmpCode);
        dbAdapter.close();


        // The loop reads before its first moveToNext, so it expects the cursor to arrive already
        // on its first row.
        if (cursor != null && cursor.getCount() > 0) {
            // first entry is the "select" placeholder
            Emp_tosubmit emp = new Emp_tosubmit();
            emp.setEmp_name(getString(R.string.select));
            emp.setFk_EmpGlcode(-1);


            employees.add(emp);
            for (int i = 0; i < cursor.getCount(); i++) {
                emp = new Emp_tosubmit();
                emp.setEmp_name(cursor.getString(cursor.getColumnIndex("varEmpName")));
                emp.setFk_EmpGlcode(cursor.getInt(cursor.getColumnIndex("code")));
                employees.add(emp);
                cursor.moveToNext();
            }
            cursor.close();

        } else if (cursor != null) {
            cursor.close();
        }

        if (employees != null && employees.size() > 0) {
            employeeAdapter = new EmpToSubmitSpinnerAdapter(this, android.R.layout.simple_spinner_item,
                    employees);
            employeeAdapter.setDropDownViewResource(R.layout.activity_lwrow);
            employeeSpinner.setAdapter(employeeAdapter);
            // Position 0 is the placeholder, so the initial selection stands for no companion
            // employee (code -1).
            employeeSpinner.setSelection(0);

            employeeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                           long id) {

                    // Position maps straight into employees because the adapter was built on that
                    // same list.
                    selectedEmpCode = employees.get(pos).getFk_EmpGlcode();
                    dbAdapter.open();
                    // A non-null result makes refreshCalendar pass these days to the adapter as
                    // highlightDays.
                    dotDates = dbAdapter.getdotdates(plannedEmpCode, selectedEmpCode, setCode, monthString, year, false, 0, 0,0,0);
                    dbAdapter.close();

                    refreshCalendar(TPA_MonthActivity.this);

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        calendar = new CalendarDate(year, month, 1, 12, 0, 0, 0);
        setHeaderText(empName, setName);
        logLoadedData("oncreate");

        // Must exist before buildMonthView, which writes the day values, month, year and holidays
        // into this adapter.
        calendarAdapter = new NwkCalendarAdapter(this, dayCounts, leaves);

        buildMonthView();

        monthGrid.setOnItemClickListener((arg0, arg1, arg2, arg3) -> {

            // Leading blank cells hold 0 and are ignored; with a first weekday of 3, position 2
            // holds day 1, so tapping it opens the approval screen for day 1.
            if (!String.valueOf(calendarAdapter.dayValues.get(arg2)).equals("0")) {
                int day = Integer.parseInt(String.valueOf(calendarAdapter.dayValues.get(arg2)));
                Intent intent = new Intent(TPA_MonthActivity.this, ApprovalMainActivity.class);
                intent.putExtra("TP_PASSING_PARAM_DAY", day);
                intent.putExtra("TP_PASSING_PARAM_MONTH", month);
                intent.putExtra("TP_PASSING_PARAM_YEAR", year);
                intent.putExtra("TP_PASSING_PARAM_SETCODE", setCode);
                intent.putExtra("TP_PASSING_PARAM_SETNAME", setName);
                intent.putExtra("TP_PASSING_PARAM_EMP_NAME", empName);
                intent.putExtra("TP_PASSING_PARAM_EMPCODE", loginEmpCode);
                // Carries -1 when the placeholder is selected or no entry has been picked yet.
                intent.putExtra("TP_PASSING_PARAM_EMPCODE_WITH", selectedEmpCode);
                intent.putExtra("TP_PASSING_PARAM_EMPCODE_PLANNED", plannedEmpCode);
                intent.putExtra("TP_PASSING_PARAM_PERSON_CODE", personCode);
                intent.putExtra("TP_PASSING_PARAM_ENTRYFROM", "A");
                intent.putExtra("TP_PASSING_PARAM_STATUS", status);
                // The screen's return is handled by onActivityResult, which reloads everything for
                // this request code.
                startActivityForResult(intent, REQUEST_CODE);
            }

        });
        // Touches go to the fling detector; when it reports an event handled, the grid's own click
        // handling does not receive it.
        monthGrid.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));

    }


    @Override
    public void onPause() {
        super.onPause();

        // The flag is set while this screen is paused and cleared again in onResume when it
        // returns to the foreground.
        if (app != null) {
            app.setMultiDivCloseHome();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if (app != null) {
            app.clearMultiDivCloseHome();
        }

    }

    /**
     * Both branches reload the day counts and leaves and replace the adapter, so earlier highlight
     * state is dropped; they differ only in whether dot dates are attached.
     */
    public static void refreshCalendar(TPA_MonthActivity activity) {

        if (activity.dotDates != null) {

            activity.dbAdapter.open();
            activity.dayCounts = activity.dbAdapter.calendardisplayQuery(activity.plannedEmpCode, activity.setCode, activity.monthString, activity.year, false, 0, 0,0,0);
            activity.leaves = activity.dbAdapter.leaveDataNwinfo(activity.plannedEmpCode, activity.setCode, activity.monthString, activity.year, false, 0, 0,0,0);
            activity.dbAdapter.close();

            activity.logLoadedData("set dont info 1");
            activity.calendarAdapter = new NwkCalendarAdapter(activity, activity.dayCounts, activity.leaves);

            // Assigned before buildMonthView so the grid is given an adapter that already carries
            // the highlights.
            activity.calendarAdapter.highlightDays = activity.dotDates;
            activity.buildMonthView();


        } else {

            activity.dbAdapter.open();
            activity.dayCounts = activity.dbAdapter.calendardisplayQuery(activity.plannedEmpCode, activity.setCode, activity.monthString, activity.year, false, 0, 0,0,0);
            activity.leaves = activity.dbAdapter.leaveDataNwinfo(activity.plannedEmpCode, activity.setCode, activity.monthString, activity.year, false, 0, 0,0,0);
            activity.dbAdapter.close();

            activity.logLoadedData("set dont info 2");
            activity.calendarAdapter = new NwkCalendarAdapter(activity, activity.dayCounts, activity.leaves);

            activity.buildMonthView();
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked, so any return from the approval screen, including a cancel,
        // reloads the month.
        if (requestCode == REQUEST_CODE) {
            dbAdapter.open();
            dayCounts = dbAdapter.calendardisplayQuery(plannedEmpCode, setCode, monthString, year, false, 0, 0,0,0);
            leaves = dbAdapter.leaveDataNwinfo(plannedEmpCode, setCode, monthString, year, false, 0, 0,0,0);
            dbAdapter.close();

            // Cleared and refilled so entries from the earlier load do not remain in the spinner.
            employees.clear();
            dbAdapter.open();
            Cursor cursor = dbAdapter.calendarEmployeeWith(plannedEmpCode);
            dbAdapter.close();


            if (cursor != null && cursor.getCount() > 0) {
                // first entry is the "select" placeholder
                Emp_tosubmit emp = new Emp_tosubmit();
                emp.setEmp_name(getString(R.string.select));
                emp.setFk_EmpGlcode(-1);


                employees.add(emp);
                for (int i = 0; i < cursor.getCount(); i++) {
                    emp = new Emp_tosubmit();
                    emp.setEmp_name(cursor.getString(cursor.getColumnIndex("varEmpName")));
                    emp.setFk_EmpGlcode(cursor.getInt(cursor.getColumnIndex("code")));
                    employees.add(emp);
                    cursor.moveToNext();
                }
                cursor.close();

            } else if (cursor != null) {
                cursor.close();
            }

            if (employees != null && employees.size() > 0) {
                employeeAdapter = new EmpToSubmitSpinnerAdapter(this, android.R.layout.simple_spinner_item,
                        employees);
                employeeSpinner.setAdapter(employeeAdapter);
                // Resets the spinner to the placeholder after the reload.
                employeeSpinner.setSelection(0);

                employeeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                               long id) {

                        selectedEmpCode = employees.get(pos).getFk_EmpGlcode();
                        dbAdapter.open();
                        dotDates = dbAdapter.getdotdates(plannedEmpCode, selectedEmpCode, setCode, monthString, year, false, 0, 0,0,0);
                        dbAdapter.close();

                        refreshCalendar(TPA_MonthActivity.this);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }


            calendar = new CalendarDate(year, month, 1, 12, 0, 0, 0);
            setHeaderText(empName, setName);
            logLoadedData("onActivityResult");

            calendarAdapter = new NwkCalendarAdapter(this, dayCounts, leaves);

            buildMonthView();

            // Reinstalled with the same behaviour as in onCreate; it reads the calendarAdapter
            // field at click time, so it always uses the newest adapter.
            monthGrid.setOnItemClickListener((arg0, arg1, arg2, arg3) -> {

                if (!String.valueOf(calendarAdapter.dayValues.get(arg2)).equals("0")) {
                    int day = Integer.parseInt(String.valueOf(calendarAdapter.dayValues.get(arg2)));
                    Intent intent = new Intent(TPA_MonthActivity.this, ApprovalMainActivity.class);
                    intent.putExtra("TP_PASSING_PARAM_DAY", day);
                    intent.putExtra("TP_PASSING_PARAM_MONTH", month);
                    intent.putExtra("TP_PASSING_PARAM_YEAR", year);
                    intent.putExtra("TP_PASSING_PARAM_SETCODE", setCode);
                    intent.putExtra("TP_PASSING_PARAM_SETNAME", setName);
                    intent.putExtra("TP_PASSING_PARAM_EMP_NAME", empName);
                    intent.putExtra("TP_PASSING_PARAM_EMPCODE", loginEmpCode);
                    intent.putExtra("TP_PASSING_PARAM_EMPCODE_WITH", selectedEmpCode);
                    intent.putExtra("TP_PASSING_PARAM_EMPCODE_PLANNED", plannedEmpCode);
                    intent.putExtra("TP_PASSING_PARAM_PERSON_CODE", personCode);
                    intent.putExtra("TP_PASSING_PARAM_ENTRYFROM", "A");
                    intent.putExtra("TP_PASSING_PARAM_STATUS", status);
                    startActivityForResult(intent, REQUEST_CODE);
                }

            });
            monthGrid.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The Up arrow is routed through onBackPressed, so it behaves exactly like Back.
            onBackPressed();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * All three callbacks are empty, so attaching it to the slide-in animation has no effect on
     * state.
     */
    public final Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }
    };

    /**
     * Joins the two names as "name - set" into the header view.
     */
    public final void setHeaderText(String empName, String setname) {
        String headerValue = empName + " - " + setname;
        headerView.setText(headerValue);
    }

    public final void buildMonthView() {
        // Built from the stored calendar's year and month only, so its day and time play no part.
        CalendarDate monthStart = new CalendarDate()
                .setYear(calendar.getYear()).setMonth(calendar.getMonth());

        CalendarDate firstDate = monthStart.withDay(1).normalize();
        // For a 30-day month: first date is the 1st, plus one month gives the 1st of the next
        // month, minus one day gives the 30th.
        CalendarDate lastDate = firstDate.plusMonths(1)
                .minusDays(1);
        // The bounds are formatted as yyyy-MM-dd for the holiday query.
        String minDate = firstDate.format("yyyy-MM-dd");
        String maxDate = lastDate.format("yyyy-MM-dd");

        dbAdapter.open();
        // Returns the holiday days within the month, later given to the adapter as flaggedDays.
        ArrayList<Integer> holiday = dbAdapter.getHolidayTourPlan(minDate, maxDate);

        WebServiceHelper.log(android.util.Log.WARN, "getMonthOfYear--->", "--->" + calendar.getMonth());
        WebServiceHelper.log(android.util.Log.WARN, "getYear--->", "--->" + calendar.getYear());


        // Cell i (counting from 1) holds day 1 when i equals firstDay, so firstDay - 1 leading
        // zeros are added; with firstDay 3 and 31 days, numberOfDays is 34 and the list gets 0, 0,
        // then 1 through 31, 33 cells in all.
        int firstDay = calendar.getFirstWeekday();
        int numberOfDays = firstDay
                + calendar.getMonthInfo().getDaysInMonth();
        ArrayList<Integer> dates = new ArrayList<Integer>(numberOfDays);
        int date = 1;
        int i;
        // cells before the first weekday of the month are filled with 0
        for (i = 1; i < numberOfDays; i++) {
            if (firstDay <= i)
                dates.add(date++);
            else if (firstDay <= 7)
                dates.add(0);
        }

        // Replaces the adapter's day list, which the grid's click listener also reads to map a
        // position to a day.
        calendarAdapter.dayValues = dates;

        calendarAdapter.selectedMonth = calendar.getMonth();
        calendarAdapter.selectedYear = calendar.getYear();

        calendarAdapter.flaggedDays = holiday;

        calendarAdapter.notifyDataSetChanged();

        // Setting the adapter again makes the grid redraw with the new day list.
        monthGrid.setAdapter(calendarAdapter);


        // The slide-in animation runs on every rebuild, including reloads after a spinner change
        // or a returned result.
        Animation animation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.slide_in_down);
        animation.setAnimationListener(animationListener);
        monthGrid.setAnimation(animation);
        animation.start();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Touches outside the grid reach the same detector as those on it.
        return gestureDetector.onTouchEvent(event);

    }


    public class FlingListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            boolean result = false;
            float diffX = Math.abs(e1.getX() - e2.getX());
            float diffY = Math.abs(e1.getY() - e2.getY());

            // A fling moving more than 350 pixels on either axis is rejected at once and reported
            // unhandled.
            if (diffX > 350 || diffY > 350)
                return false;

            float absDiffX = Math.abs(velocityX);
            float absDiffY = Math.abs(velocityY);

                if (absDiffX > 35 && diffX > 2500) {
                    if (e1.getX() > e2.getX()) {
                        WebServiceHelper.log(android.util.Log.VERBOSE, "RTL");
                    } else {
                        WebServiceHelper.log(android.util.Log.VERBOSE, "LTR");
                    }
                } else if (absDiffY > 35 && diffY > 100) {
                    if (e1.getY() > e2.getY()) {
                        WebServiceHelper.log(android.util.Log.DEBUG, "DTU");
                    } else {
                        WebServiceHelper.log(android.util.Log.DEBUG, "UTD");
                    }
                    result = true;
                }

            // Flings only log a direction; none of them changes the month shown.
            return result;
        }
    }


    /**
     * Logs the caller's tag and then every loaded day count and leave entry; null or empty lists
     * add nothing but the separator line.
     */
    public final void logLoadedData(String isFrom) {
        String DDDDDDDD = "DDDDDDDD";
        WebServiceHelper.log(android.util.Log.WARN, DDDDDDDD, "isFrom--->" + isFrom);

        if (dayCounts != null && dayCounts.size() > 0)
            for (int i = 0; i < dayCounts.size(); i++) {
                WebServiceHelper.log(android.util.Log.WARN, DDDDDDDD, "getCount--->" + dayCounts.get(i).getCount());
                WebServiceHelper.log(android.util.Log.WARN, DDDDDDDD, "getDay--->" + dayCounts.get(i).getDay());
                WebServiceHelper.log(android.util.Log.WARN, DDDDDDDD, "getDayscompare--->" + dayCounts.get(i).getDayscompare());
            }

        WebServiceHelper.log(android.util.Log.WARN, DDDDDDDD, "*******************************8");

        if (leaves != null && leaves.size() > 0)
            for (int i = 0; i < leaves.size(); i++) {
                WebServiceHelper.log(android.util.Log.WARN, DDDDDDDD, "getNekleave--->" + leaves.get(i).getNekleave());
                WebServiceHelper.log(android.util.Log.WARN, DDDDDDDD, "getDates--->" + leaves.get(i).getDates());
            }
    }


}
