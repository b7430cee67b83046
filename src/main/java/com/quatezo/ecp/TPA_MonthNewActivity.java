/*
 * Shows one employee's tour-plan month as a grid of days for approval. It reads day counts and
 * leave data from the local database through DBAdapter, and tapping a day opens
 * ApprovalMainActivity. onCreate reads the intent extras, derives the month-cycle window from
 * TourPlanActivity.monthCycle, loads both lists, fills the companion-employee spinner and builds
 * the grid. Spinner changes, goNext/goPrev and the return from the approval screen all re-query
 * the database and rebuild MonthCalendarAdapter2. The queries, the grid title and the tap handler
 * all read the shared fields year, month, planMonth, planYear, monthCycleSelection and the cycle
 * dates.
 */
package com.quatezo.ecp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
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
import com.quatezo.ecp.views.TourPlanActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.Daycountcell;
import com.quatezo.ecplibrary.doa.Emp_tosubmit;
import com.quatezo.ecplibrary.doa.NwkLeave;

import java.util.ArrayList;

import unnamed.AppLogger;
import unnamed.CalendarDate;
import unnamed.EmpToSubmitSpinnerAdapter;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.MonthCalendarAdapter2;
import unnamed.MonthOffsetUtil;

public class TPA_MonthNewActivity extends AppCompatActivity {
    public TextView headerText = null;
    public GridView monthGrid = null;
    public MonthCalendarAdapter2 calendarAdapter = null;
    public GestureDetector gestureDetector = null;
    /**
     * Request code for ApprovalMainActivity; onActivityResult reloads only when it sees this code.
     */
    public static int REQUEST_CODE_APPROVAL = 10;

    /**
     * Month and year passed in by the caller; they go unchanged into every query and to the
     * approval screen, separately from planMonth/planYear.
     */
    public int  year, month;
    /**
     * Each code defaults to 0 when its extra is absent; empCode is sent on as
     * TP_PASSING_PARAM_EMPCODE_PLANNED and loginEmpCode as TP_PASSING_PARAM_EMPCODE.
     */
    public int personCode,empCode,setCode,loginEmpCode;
    public DBAdapter dbAdapter;
    /**
     * dayCounts and nekLeaves are replaced wholesale on every reload, never appended to.
     */
    public ArrayList<Daycountcell> dayCounts;
    public ArrayList<NwkLeave> nekLeaves;
    /**
     * Stays null until the spinner reports a selection; refreshData uses its nullness to decide
     * whether the adapter gets marked days.
     */
    public ArrayList<Integer> selectedDays;
    /**
     * Spinner rows in adapter order; once the cursor had rows, index 0 is the placeholder with
     * code -1.
     */
    public ArrayList<Emp_tosubmit> employees = new ArrayList<>();
    public Spinner employeeSpinner;
    public EmpToSubmitSpinnerAdapter employeeAdapter;
    /**
     * The month populateCalendar lays the grid out for.
     */
    public CalendarDate displayedMonth;

    /**
     * monthStartDate is the first day of the passed month and nextMonthStartDate one month later;
     * both are set only when monthCycle is not "1".
     */
    public CalendarDate monthStartDate;
    public CalendarDate nextMonthStartDate;
    /**
     * These bound the days that may be tapped; they stay null when monthCycle is "1".
     */
    public CalendarDate cycleStartDate;
    public CalendarDate cycleEndDate;


    public String monthString,empName="",setName="",status="";
    /**
     * monthCycleSelection is 0 until a cycle window is set up, then goNext/goPrev move it between
     * 1 and 2; refreshData shows the month after the passed one for 1 and the passed month
     * otherwise.
     */
    public int monthCycleSelection =0,planMonth=0,planYear=0;
    /**
     * Static, so the last spinner choice is shared across instances and outlives this screen; -1
     * means the placeholder row.
     */
    public static int SELECTED_EMP_CODE=-1;
    public ECPApplication app;
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tpa_activity_month_new);
        AppLogger.log(Log.WARN,"TPA_MonthNewActivity","TPA_MonthNewActivity");

        dbAdapter=new DBAdapter(TPA_MonthNewActivity.this);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle(getResources().getString(R.string.app_name));
        // Nothing in this class sets another result, so the caller receives RESULT_CANCELED.
        setResult(RESULT_CANCELED);


        headerText = (TextView)findViewById(R.id.month_header);
        monthGrid = (GridView)findViewById(R.id.month_grid);
        employeeSpinner=(Spinner)findViewById(R.id.spnrEmp);
        app=(ECPApplication) getApplicationContext();
        // One detector serves both the grid's touch listener and the activity's onTouchEvent.
        gestureDetector = new GestureDetector(TPA_MonthNewActivity.this,new SwipeListener());



        // When extras exist but a key is missing, getIntExtra falls back to 0 and getStringExtra
        // returns null; with no extras at all the string fields keep their "" defaults.
        if (getIntent().getExtras() != null)
        {

            year = getIntent().getIntExtra("CurrentYear", 0);
            month = getIntent().getIntExtra("CurrentMonth", 0);
            empName = getIntent().getStringExtra("empname");
            setName = getIntent().getStringExtra("setname");
            empCode = getIntent().getIntExtra("empcode", 0);
            setCode = getIntent().getIntExtra("setcode", 0);
            monthString = getIntent().getStringExtra("monthdouble");
            // Only logged; the value is not used afterwards.
            String alreadySelectedString = getIntent().getStringExtra("CurrentSelectedDays");
            personCode = getIntent().getIntExtra("fk_personal", 0);
            loginEmpCode = getIntent().getIntExtra("loginemplycode", 0);
            status = getIntent().getStringExtra("Status");
            AppLogger.log(Log.WARN, "mPassedYear", "-->" + year);
            AppLogger.log(Log.WARN, "mPassedMonth", "-->" + month);
            AppLogger.log(Log.WARN, "monthstring", "-->" + monthString);

            AppLogger.log(Log.WARN, "alreadySelectedString", "-->"+alreadySelectedString);
            AppLogger.log(Log.WARN, "fk_personal", "-->"+personCode);
            AppLogger.log(Log.WARN, "loginemployee", "-->"+loginEmpCode);
            AppLogger.log(Log.WARN, "status", "-->"+status);
        }

        // monthCycle must parse as an integer, because it also goes through Integer.parseInt in
        // every query below.
        if(!TourPlanActivity.monthCycle.equalsIgnoreCase("1"))
        {
            CalendarDate selectedMonth = new CalendarDate(year, month, 1, 0, 0, 0, 0);

            monthStartDate =selectedMonth;
            nextMonthStartDate= monthStartDate.plusMonths(1);

            // For a passed month Y-03, monthStartDate is Y-03-01 and nextMonthStartDate Y-04-01;
            // this date is Y-04-01 minus getMonthOffset(cycle - 1) days.
            CalendarDate lastDate=nextMonthStartDate.minusDays(MonthOffsetUtil.getMonthOffset(Integer.parseInt(TourPlanActivity.monthCycle)-1));

            // Counted back from the first day of the passed month by getMonthOffset(cycle - 2)
            // days.
            CalendarDate startDate1= monthStartDate.minusDays(MonthOffsetUtil.getMonthOffset(Integer.parseInt(TourPlanActivity.monthCycle)-2));

            // The date from the passed month becomes cycleStartDate and the one from the next
            // month becomes cycleEndDate; the tap handler compares against them in that order.
            cycleStartDate =startDate1;
            cycleEndDate =lastDate;

            // Starting on selection 1 makes the title and the queries use the month after the
            // passed one.
            monthCycleSelection =1;
            // plusMonths rolls over the year, so passing the last month of a year gives a planYear
            // one higher.
            planMonth=nextMonthStartDate.getMonth();
            planYear=nextMonthStartDate.getYear();

            TextView title = (TextView) findViewById(R.id.mtitle);
            title.setText(AppLogger.getMonthName(planMonth)+"-"+planYear);
        }
        // Each query pair opens and closes the adapter around itself; when monthCycle is "1",
        // planMonth, planYear and monthCycleSelection are still 0 at this point.
        dbAdapter.open();
        dayCounts = dbAdapter.calendardisplayQuery(empCode, setCode, monthString, year, true, planMonth,planYear,monthCycleSelection,Integer.parseInt(TourPlanActivity.monthCycle));
        nekLeaves = dbAdapter.leaveDataNwinfo(empCode, setCode, monthString, year, true, planMonth, planYear,monthCycleSelection,Integer.parseInt(TourPlanActivity.monthCycle));
        dbAdapter.close();

        /********** spinner **************/
        // Get employee spinner data

        dbAdapter.open();
        // Rows are read from the cursor's current position, advancing once per row with
        // moveToNext; the cursor is closed once it has been read.
        Cursor spcursor = dbAdapter.calendarEmployeeWith(empCode);
        dbAdapter.close();

        if (spcursor != null) {
            if (spcursor.getCount() > 0) {
                // The placeholder goes in first, so position 0 maps to code -1 and positions 1..n
                // map to the cursor rows in order.
                Emp_tosubmit employee = new Emp_tosubmit();
                employee.setEmp_name(getString(R.string.select));
                employee.setFk_EmpGlcode(-1);
                employees.add(employee);
                for (int i = 0; i < spcursor.getCount(); i++) {
                    employee = new Emp_tosubmit();
                    employee.setEmp_name(spcursor.getString(spcursor.getColumnIndex("varEmpName")));
                    employee.setFk_EmpGlcode(spcursor.getInt(spcursor.getColumnIndex("code")));
                    employees.add(employee);
                    spcursor.moveToNext();
                }
            }
            spcursor.close();
        }

        // employees is never null here; the size check leaves the spinner without an adapter or
        // listener when the cursor was null or empty.
        if (employees != null && employees.size() > 0) {
            employeeAdapter = new EmpToSubmitSpinnerAdapter(TPA_MonthNewActivity.this, android.R.layout.simple_spinner_item, employees);
            employeeAdapter.setDropDownViewResource(R.layout.activity_lwrow);
            employeeSpinner.setAdapter(employeeAdapter);
            employeeSpinner.setSelection(0);

            employeeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position indexes employees directly, so the list must stay in the same order
                    // as the adapter's data.
                    TPA_MonthNewActivity.SELECTED_EMP_CODE = employees.get(position).getFk_EmpGlcode();


                        dbAdapter.open();
                        // The day list returned for the chosen companion becomes selectedDays,
                        // which refreshData passes to the rebuilt grid as marked days.
                        selectedDays = dbAdapter.getdotdates(empCode, SELECTED_EMP_CODE, setCode, monthString, year, true, planMonth,planYear,monthCycleSelection,Integer.parseInt(TourPlanActivity.monthCycle));
                        dbAdapter.close();
                        refreshData();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }


        /********** spinner **************/
        displayedMonth = new CalendarDate(year, month, 1, 12, 0, 0, 0);

        setHeaderText(empName, setName);
        logDayData("oncreate");
        // Built before populateCalendar, which then fills in the adapter's dayNumbers and month.
        calendarAdapter = new MonthCalendarAdapter2(this, dayCounts, nekLeaves);
        populateCalendar();


        monthGrid.setOnItemClickListener((parent, view, position, id) -> {
            // Zero entries are the leading blank cells, so taps on them do nothing.
            if (!String.valueOf(calendarAdapter.dayNumbers.get(position)).equals("0")) {
                int selectedDay = Integer.parseInt(String.valueOf(calendarAdapter.dayNumbers.get(position)));
                // The tapped day is combined with planMonth/planYear, not with the passed month.
                CalendarDate selectedDate = new CalendarDate(planYear, planMonth, selectedDay, 0, 0, 0, 0);
                // Check If Select Date Is Before Or After

                if (selectedDate.isOnOrAfter(cycleStartDate) && selectedDate.isOnOrBefore(cycleEndDate)) {
                    // Reached for dates within cycleStartDate..cycleEndDate, with both ends
                    // included.
                    openApprovalActivity(selectedDay);
                } else if (selectedDate.isSameDay(cycleStartDate) || selectedDate.isSameDay(cycleEndDate)) {
                    // The boundary days are tested again on their own; a match with either bound
                    // opens the same screen.
                    openApprovalActivity(selectedDay);
                } else {
                    // Any other date only shows a warning dialog.
                    String msg = getString(R.string.date_outof_month_cycle);
                    MessageDialog dlg = new MessageDialog(this, msg, MessageType.WARNING);
                    dlg.show();
                }
            }
        });

        // Grid touches go to the gesture detector, and its return value decides whether the grid
        // consumes the event.
        monthGrid.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));




    }

   /**
    * Picks displayedMonth from monthCycleSelection, re-queries both lists for that month and
    * rebuilds the adapter. The two branches differ only in whether selectedDays becomes
    * markedDays, which happens even when goNext/goPrev has just emptied it.
    */
   public final void  refreshData()
    {
        if(monthCycleSelection ==1) {
            displayedMonth = nextMonthStartDate;
        }
        else
        {
            displayedMonth =monthStartDate;
        }

        // planMonth/planYear follow the displayed month so the queries, the title and the tap
        // handler agree.
        planMonth=displayedMonth.getMonth();
        planYear=displayedMonth.getYear();

        TextView title = (TextView) findViewById(R.id.mtitle);
        title.setText(AppLogger.getMonthName(planMonth)+"-"+planYear);
        if (selectedDays != null) {

            dbAdapter.open();
            dayCounts = dbAdapter.calendardisplayQuery(empCode, setCode, monthString, year, true, planMonth,planYear,monthCycleSelection,Integer.parseInt(TourPlanActivity.monthCycle));
            nekLeaves = dbAdapter.leaveDataNwinfo(empCode, setCode, monthString, year, true, planMonth, planYear,monthCycleSelection,Integer.parseInt(TourPlanActivity.monthCycle));
            dbAdapter.close();

            logDayData("set dont info 1");
            calendarAdapter = new MonthCalendarAdapter2(TPA_MonthNewActivity.this, dayCounts, nekLeaves);
            // The list is shared, not copied, so a later clear in goNext/goPrev also empties the
            // adapter's marks.
            calendarAdapter.markedDays = selectedDays;
            populateCalendar();
        }
        else
        {

            dbAdapter.open();
            dayCounts = dbAdapter.calendardisplayQuery(empCode, setCode, monthString, year, true, planMonth,planYear,monthCycleSelection,Integer.parseInt(TourPlanActivity.monthCycle));
            nekLeaves = dbAdapter.leaveDataNwinfo(empCode, setCode, monthString, year, true, planMonth, planYear,monthCycleSelection,Integer.parseInt(TourPlanActivity.monthCycle));
            dbAdapter.close();

            logDayData("set dont info 2");
            calendarAdapter = new MonthCalendarAdapter2(TPA_MonthNewActivity.this, dayCounts, nekLeaves);
            populateCalendar();
        }
    }



    // Internal util methods

    public final void populateCalendar() {
        AppLogger.log(Log.WARN,"getMonthOfYear--->","--->"+displayedMonth.getMonth());
        AppLogger.log(Log.WARN,"getYear--->","--->"+displayedMonth.getYear());

        // cellCount is the number of days in the month plus this offset.
        int firstWeekdayOffset = displayedMonth.getFirstWeekdayOffset();
        int cellCount = displayedMonth.dayOfMonth().getMaximumValue() + firstWeekdayOffset;

        // cells before the first weekday of the month are filled with 0
        ArrayList<Integer> dayNumbers = new ArrayList<>(cellCount);
        int dayNumber = 1;
        // Runs i = 1..cellCount-1, adding 0 below the offset and counting days from 1 after it.
        // For an offset of 3 in a 30-day month, cellCount is 33: i = 1 and 2 add two zeros, and i
        // = 3..32 add days 1 to 30. Offsets above 7 add no zeros.
        for (int i = 1; i < cellCount; i++) {
            if(firstWeekdayOffset<=i) {
                dayNumbers.add(dayNumber);
                dayNumber++;
            }
            else if(firstWeekdayOffset <=7)
            {
                dayNumbers.add(0);
            }

        }
        // The adapter fields are set before setAdapter, so the grid draws with the new days and
        // month.
        calendarAdapter.dayNumbers = dayNumbers;
        calendarAdapter.currentMonth = displayedMonth.getMonth();
        calendarAdapter.currentYear = displayedMonth.getYear();
        calendarAdapter.notifyDataSetChanged();
        monthGrid.setAdapter(calendarAdapter);
        Animation aniSlide = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_in_down);
        aniSlide.setAnimationListener(animationListener);
        // The slide-in animation replays on every rebuild.
        monthGrid.setAnimation(aniSlide);
        aniSlide.start();
    }


    /**
     * Extras that arrived as null print as "null" in the joined header.
     */
    public final void setHeaderText(String empName, String setName) {
        String dateStr = empName + " - " + setName;//joins for headers
        headerText.setText(dateStr);
    }

    public final void logDayData(String IsFrom) {

        // The caller's label tags each dump so reloads can be told apart in the log.
        AppLogger.log(Log.WARN,"DDDDDDDD","isFrom--->"+IsFrom);

        if (dayCounts != null && dayCounts.size() > 0) {
            for (int i = 0; i < dayCounts.size(); i++) {
                AppLogger.log(Log.WARN,"DDDDDDDD","getCount--->"+dayCounts.get(i).getCount());
                AppLogger.log(Log.WARN,"DDDDDDDD","getDay--->"+dayCounts.get(i).getDay());
                AppLogger.log(Log.WARN,"DDDDDDDD","getDayscompare--->"+dayCounts.get(i).getDayscompare());
            }
        }

        AppLogger.log(Log.WARN,"DDDDDDDD","*******************************8");
        if (nekLeaves != null && nekLeaves.size() > 0) {
            for (int i = 0; i < nekLeaves.size(); i++) {
                AppLogger.log(Log.WARN,"DDDDDDDD","getNekleave--->"+nekLeaves.get(i).getNekleave());
                AppLogger.log(Log.WARN,"DDDDDDDD","getDates--->"+nekLeaves.get(i).getDates());

            }
        }
    }

    public void goNext(View view) {
        // Steps 1 to 2 and stops there; the guard also lets 0 become 1.
        if (monthCycleSelection < 2) {
            monthCycleSelection += 1;
            if(selectedDays!=null&&selectedDays.size()>0)
            {
                // Clearing rather than nulling keeps refreshData on the marking branch, now with
                // no marks.
                selectedDays.clear();
            }

            refreshData();

        }
    }

    public void goPrev(View view) {
        // Only steps down from 2 to 1, so the selection never drops back to 0 here.
        if (monthCycleSelection > 1) {
            monthCycleSelection -= 1;
            if(selectedDays!=null&&selectedDays.size()>0)
            {
                selectedDays.clear();
            }
            refreshData();

        }
    }

    /**
     * Every callback is empty; the listener is attached to each grid slide animation.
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

    //Gesture detection
    public class SwipeListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            final int SWIPE_MIN_DISTANCE = 350;
            final int SWIPE_THRESHOLD_VELOCITY = 35;
            float deltaXf=(float)SWIPE_MIN_DISTANCE;
            float deltaYf=(float)SWIPE_MIN_DISTANCE;
            // A fling longer than 350 pixels on either axis is rejected at once and not consumed.
            if(Math.abs(e1.getX() - e2.getX()) > deltaXf  || Math.abs(e1.getY() - e2.getY()) > deltaYf){
                return false;
            }
            float absVelocityX=Math.abs(velocityX);
            float absVelocityY=Math.abs(velocityY);
            float deltaX=Math.abs(e1.getX() - e2.getX());
            float deltaY=Math.abs(e1.getY() - e2.getY());

            // The horizontal branch only logs, and result stays false.
            if (absVelocityX > SWIPE_THRESHOLD_VELOCITY && deltaX>2500.0) {
                if (e1.getX() > e2.getX()){
                    AppLogger.log(Log.VERBOSE,"RTL");
                }else{
                    AppLogger.log(Log.VERBOSE,"LTR");
                }
            }
            else if (absVelocityY > SWIPE_THRESHOLD_VELOCITY&& deltaY>100.0f) {
                // A vertical fling faster than 35 with more than 100 pixels of travel is consumed
                // in either direction. For example, 200 px downward logs UTD and returns true;
                // nothing else changes.
                if (e1.getY()>e2.getY()){
                    AppLogger.log(Log.DEBUG, "DTU");
                    result = true;
                }
                else{
                    AppLogger.log(Log.DEBUG,"UTD");
                    result = true;
                }
            }
            return result;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches on the activity itself go through the same detector as grid touches.
        return gestureDetector.onTouchEvent(event);
    }

    public final void openApprovalActivity(int selectedDay)
    {

        Intent intent = new Intent(TPA_MonthNewActivity.this, ApprovalMainActivity.class);
        intent.putExtra("TP_PASSING_PARAM_DAY", selectedDay);//day number - 1st, 26th, etc
        // The passed month and year go here; the cycle month that the day belongs to goes in
        // planDateMonth/planDateYear.
        intent.putExtra("TP_PASSING_PARAM_MONTH", month);
        intent.putExtra("TP_PASSING_PARAM_YEAR", year);
        intent.putExtra("TP_PASSING_PARAM_SETCODE", setCode);
        intent.putExtra("TP_PASSING_PARAM_SETNAME", setName);
        intent.putExtra("TP_PASSING_PARAM_EMP_NAME", empName);
        intent.putExtra("TP_PASSING_PARAM_EMPCODE", loginEmpCode);
        // -1 when the spinner is on its placeholder row.
        intent.putExtra("TP_PASSING_PARAM_EMPCODE_WITH", SELECTED_EMP_CODE);
        intent.putExtra("TP_PASSING_PARAM_EMPCODE_PLANNED", empCode);
        intent.putExtra("TP_PASSING_PARAM_PERSON_CODE", personCode);
        // The entry source sent from this screen is always "A".
        intent.putExtra("TP_PASSING_PARAM_ENTRYFROM", "A");
        intent.putExtra("TP_PASSING_PARAM_STATUS",status);
        intent.putExtra("MonthCycleSelectedMont", monthCycleSelection);
        // isMonthCycle is false only when monthCycle is "1".
        if (TourPlanActivity.monthCycle.equalsIgnoreCase("1")) {
            intent.putExtra("isMonthCycle", false);
        } else {
            intent.putExtra("isMonthCycle", true);
        }

        intent.putExtra("planDateMonth", planMonth);
        intent.putExtra("planDateYear", planYear);
        // Whatever the outcome, onActivityResult reloads the calendar for this request code.
        startActivityForResult(intent, REQUEST_CODE_APPROVAL);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads for this request code whatever resultCode is, repeating the onCreate loading
        // steps with the current planMonth, planYear and monthCycleSelection.
        if (requestCode == REQUEST_CODE_APPROVAL)
        {
            dbAdapter.open();
            dayCounts = dbAdapter.calendardisplayQuery(empCode, setCode, monthString, year, true, planMonth, planYear,monthCycleSelection,Integer.parseInt(TourPlanActivity.monthCycle));
            nekLeaves = dbAdapter.leaveDataNwinfo(empCode, setCode, monthString, year, true, planMonth, planYear,monthCycleSelection,Integer.parseInt(TourPlanActivity.monthCycle));
            dbAdapter.close();


            // Cleared first so the rebuilt list does not append to the previous rows.
            employees.clear();
            dbAdapter.open();
            Cursor spcursor = dbAdapter.calendarEmployeeWith(empCode);
            dbAdapter.close();

            if (spcursor != null) {
                if (spcursor.getCount() > 0) {
                    Emp_tosubmit employee = new Emp_tosubmit();
                    // The placeholder text here is the literal "Select", not the string resource
                    // used in onCreate.
                    employee.setEmp_name("Select");
                    employee.setFk_EmpGlcode(-1);
                    employees.add(employee);
                    for (int i = 0; i < spcursor.getCount(); i++) {
                        employee = new Emp_tosubmit();
                        employee.setEmp_name(spcursor.getString(spcursor.getColumnIndex("varEmpName")));
                        employee.setFk_EmpGlcode(spcursor.getInt(spcursor.getColumnIndex("code")));
                        employees.add(employee);
                        spcursor.moveToNext();
                    }
                }
                spcursor.close();
            }

            if (employees != null && employees.size() > 0) {
                employeeAdapter = new EmpToSubmitSpinnerAdapter(TPA_MonthNewActivity.this, android.R.layout.simple_spinner_item, employees);
                employeeAdapter.setDropDownViewResource(R.layout.activity_lwrow);
                employeeSpinner.setAdapter(employeeAdapter);
                employeeSpinner.setSelection(0);

                employeeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        TPA_MonthNewActivity.SELECTED_EMP_CODE = employees.get(position).getFk_EmpGlcode();


                        dbAdapter.open();
                        selectedDays = dbAdapter.getdotdates(empCode, SELECTED_EMP_CODE, setCode, monthString, year, true, planMonth,planYear,monthCycleSelection,Integer.parseInt(TourPlanActivity.monthCycle));
                        dbAdapter.close();
                        refreshData();

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }


            setHeaderText(empName, setName);
            logDayData("onActivityResult");
            // The new adapter has no markedDays and displayedMonth is left as it was, so the grid
            // keeps its month and shows no marks unless a new spinner selection runs refreshData.
            calendarAdapter = new MonthCalendarAdapter2(this, dayCounts, nekLeaves);
            populateCalendar();
            // Listeners are registered again with the same rules as in onCreate.
            monthGrid.setOnItemClickListener((parent, view, position, id) -> {
                if (!String.valueOf(calendarAdapter.dayNumbers.get(position)).equals("0")) {
                    int selectedDay = Integer.parseInt(String.valueOf(calendarAdapter.dayNumbers.get(position)));
                    CalendarDate selectedDate = new CalendarDate(planYear, planMonth, selectedDay, 0, 0, 0, 0);
                    // Check If Select Date Is Before Or After

                    if (selectedDate.isOnOrAfter(cycleStartDate) && selectedDate.isOnOrBefore(cycleEndDate)) {
                        openApprovalActivity(selectedDay);
                    } else if (selectedDate.isSameDay(cycleStartDate) || selectedDate.isSameDay(cycleEndDate)) {
                        openApprovalActivity(selectedDay);
                    } else {
                        String msg = getString(R.string.date_outof_month_cycle);
                        MessageDialog dlg = new MessageDialog(this, msg, MessageType.WARNING);
                        dlg.show();
                    }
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


        // The action bar's home arrow behaves like the back button.
        if (id == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The application flag is set while this screen is paused and cleared again on resume.
        if(app!=null)
            app.setMultiDivCloseHome();

    }

    @Override
    public void onResume() {
        super.onResume();
        if(app!=null)
            app.clearMultiDivCloseHome();

    }
}
