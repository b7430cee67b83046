/*
 * Shows one month of day plans as a calendar grid that can be swiped between months, with three
 * collapsible lists of doctor, chemist and stockist calls for the chosen day. onActivityCreated
 * sets the current month and calls loadPlans(true), which runs FetchPlanCalendarTask; its
 * onPostExecute replaces calendarDetails, empties the three call lists, rebuilds the grid through
 * setupGrid and buildDayGrid, and chains loadPlans(false) when a day is still selected. That
 * second call runs FetchPlanDetailTask, which fills the call lists and rebuilds their adapters.
 * month, year, currentDate, selectedDate and the static selectedDayPosition are shared by the
 * grid, the swipe listener and both tasks, and the loading flag blocks grid taps and the team
 * switch while a task runs. onAttach must set activity before onCreate uses it, and onCreateView
 * must bind the views before onActivityCreated fills them.
 */
package com.quatezo.ecp.erisnew;

import androidx.core.content.ContextCompat;
import com.google.gson.GsonBuilder;
import com.google.gson.Gson;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.utils.ExpandableHeightListView;
import com.quatezo.ecp.views.MonthPickerNew;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.DBAdapterNew;
import com.quatezo.ecplibrary.models.dayplan.lstDCPCalederDetail;
import com.quatezo.ecplibrary.models.dayplan.lstDCPChemistCall;
import com.quatezo.ecplibrary.models.dayplan.lstDCPDoctorCall;
import com.quatezo.ecplibrary.models.dayplan.lstDCPStockistCall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlertHelper;
import unnamed.WebServiceHelper;
import unnamed.CalendarDate;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;
import unnamed.MessageDialog;
import unnamed.DateDiff;
import unnamed.MessageType;
import unnamed.DateUnit;
import unnamed.CalendarDay;
import unnamed.DateFormats;
import unnamed.CalendarGridAdapter;

/**
 * Helper component that displays monthly DayPlan details of Doctor, Chemist and Stockist.
 */
public class DayPlanMainFragment extends Fragment implements View.OnClickListener{

    /**
     * Grid cell that is highlighted, or -1 for none. Being static, it is shared by every instance
     * of this fragment. It is reset on a month change, on a swipe and in onDestroyView.
     */
    public static int selectedDayPosition = -1;
    /**
     * 1-based month and its year for the month shown. onActivityCreated replaces these first
     * values, and showMonth and onActivityResult keep them in step with currentDate.
     */
    public int month = 22;
    public int year = 22;
    /**
     * Only key 1 is written anywhere in this class. getDayLabel reads the map by day number.
     */
    public final Map<Integer, String> dayLabels = new HashMap<>();
    /**
     * The three call lists are owned by the fragment and read directly by the list adapters.
     * FetchPlanDetailTask replaces their contents in place instead of assigning new lists, so an
     * adapter never holds a stale list object.
     */
    public List<lstDCPDoctorCall> doctorCalls = new ArrayList<>();
    public List<lstDCPChemistCall> chemistCalls = new ArrayList<>();
    public List<lstDCPStockistCall> stockistCalls = new ArrayList<>();
    /**
     * List the CalendarGridAdapter is built over in setupGrid. FetchPlanCalendarTask clears and
     * refills it in place.
     */
    public List<lstDCPCalederDetail> calendarDetails = new ArrayList<>();
    public LinearLayout drVisitLayout;
    public LinearLayout chVisitLayout;
    public LinearLayout stVisitLayout;
    public TextView stVisitLabel;
    public TextView chVisitLabel;
    public TextView drVisitLabel;
    public ExpandableHeightListView drVisitList;
    public ExpandableHeightListView chVisitList;
    public ExpandableHeightListView stVisitList;
    public ImageButton addDrButton;
    public ImageButton addDrStButton;
    public ImageButton addDrChButton;
    public DoctorCallAdapter doctorAdapter;
    public ChemistCallAdapter chemistAdapter;
    public StockistCallAdapter stockistAdapter;
    public GridView dayGrid;
    public Animation slideAnimation;
    public CalendarDate currentDate;
    /**
     * Created anew by setupGrid on each calendar load. It feeds flings to SwipeGestureListener.
     */
    public GestureDetector gestureDetector = null;
    /**
     * True from the start of a swipe's month change until animationListener sees that slide end.
     * While it is true, further flings don't change the month.
     */
    public boolean animating = false;
    public CalendarGridAdapter dayAdapter;
    /**
     * Kept so that cancelTasks and onDestroy can cancel the running task and dismiss its progress
     * dialog.
     */
    public FetchPlanCalendarTask calendarTask;
    public FetchPlanDetailTask planTask;
    public TextView dateText;
    public boolean gridLoaded = false;

    public DBAdapter dbAdapter;
    public ECPApplication app;
    public Activity activity;
    /**
     * Sent to the server as chrIncludeTeam Y or N by the detail request. While it is true, the
     * three add buttons are hidden.
     */
    public boolean includeTeam = false;
    /**
     * Chosen day as year-month-day, or empty when no day is chosen. The detail request and
     * openDayPlanDetails both depend on that shape.
     */
    public String selectedDate = "";
    public String clientName = "";
    public int employeeCode = 0;
    /**
     * True from a task's onPreExecute until its onPostExecute. Grid taps and the team switch do
     * nothing while it is set.
     */
    public boolean loading = false;

    /**
     * Static accessors through which the inner task classes read the outer fragment's state.
     */
    public static int getEmployeeCode(DayPlanMainFragment planMainFragment) {
        return planMainFragment.employeeCode;
    }

    public static String getClientName(DayPlanMainFragment planMainFragment) {
        return planMainFragment.clientName;
    }

    public static String getSelectedDate(DayPlanMainFragment planMainFragment) {
        return planMainFragment.selectedDate;
    }

    public static List<lstDCPCalederDetail> getCalendarDetails(DayPlanMainFragment planMainFragment) {
        return planMainFragment.calendarDetails;
    }

    /**
     * A non-empty list gets a fresh adapter of view type 1 and is shown. An empty or null list
     * only notifies the old adapter, if there is one, and is hidden. For example, after a month
     * change with no day picked, the cleared list ends up hidden.
     */
    public static void refreshDoctorList(DayPlanMainFragment planMainFragment) {
        if(planMainFragment.doctorCalls != null && planMainFragment.doctorCalls.size() > 0) {
            planMainFragment.doctorAdapter = planMainFragment.new DoctorCallAdapter(planMainFragment.activity, 1);
            planMainFragment.drVisitList.setAdapter(planMainFragment.doctorAdapter);
            planMainFragment.drVisitList.setVisibility(View.VISIBLE);
        } else {
            if (planMainFragment.doctorAdapter != null) {
                planMainFragment.doctorAdapter.notifyDataSetChanged();
            }
            planMainFragment.drVisitList.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as refreshDoctorList, with view type 2 for chemist calls.
     */
    public static void refreshChemistList(DayPlanMainFragment planMainFragment) {
        if(planMainFragment.chemistCalls != null && planMainFragment.chemistCalls.size() > 0) {
            planMainFragment.chemistAdapter = planMainFragment.new ChemistCallAdapter(planMainFragment.activity, 2);
            planMainFragment.chVisitList.setAdapter(planMainFragment.chemistAdapter);
            planMainFragment.chVisitList.setVisibility(View.VISIBLE);
        } else {
            if (planMainFragment.chemistAdapter != null) {
                planMainFragment.chemistAdapter.notifyDataSetChanged();
            }
            planMainFragment.chVisitList.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as refreshDoctorList, with view type 3 for stockist calls.
     */
    public static void refreshStockistList(DayPlanMainFragment planMainFragment) {
        if(planMainFragment.stockistCalls != null && planMainFragment.stockistCalls.size() > 0) {
            planMainFragment.stockistAdapter = planMainFragment.new StockistCallAdapter(planMainFragment.activity, 3);
            planMainFragment.stVisitList.setAdapter(planMainFragment.stockistAdapter);
            planMainFragment.stVisitList.setVisibility(View.VISIBLE);
        } else {
            if (planMainFragment.stockistAdapter != null) {
                planMainFragment.stockistAdapter.notifyDataSetChanged();
            }
            planMainFragment.stVisitList.setVisibility(View.GONE);
        }
    }

    /**
     * Day of month of currentDate. buildDayGrid subtracts it to step back out of the shown month.
     */
    public final int getDayOfMonth() {
        return currentDate.getDay();
    }

    /**
     * Fills the grid with days of the selected month.
     *
     * @param swiped true to slide the grid in from the right, false to slide it in from the left.
     */
    public final void buildDayGrid(boolean swiped) {
        // Both ends of the range are derived from currentDate minus its own day of month, moved to
        // weekday 1 and to weekday 7. The cell count is the day difference plus one, so a 6-day
        // gap gives 7 cells.
        CalendarGridAdapter adapter = dayAdapter;
        List<CalendarDay> days = new ArrayList<>();
        CalendarDate fromDate;
        CalendarDate endDate;
        String date1;
        String date2;
        fromDate = currentDate.minusDays(getDayOfMonth()).withDayOfWeek(1);
        // Formatting with yyyy-MM-dd and parsing back keeps only the date part of each end before
        // DateDiff counts the days between them.
        date1 = DateFormats.forPattern("yyyy-MM-dd").format(fromDate);
        fromDate = DateFormats.forPattern("yyyy-MM-dd").parse(date1);
        endDate = currentDate.minusDays(getDayOfMonth()).withDayOfWeek(7);
        date2 = DateFormats.forPattern("yyyy-MM-dd").format(endDate);
        endDate = DateFormats.forPattern("yyyy-MM-dd").parse(date2);
        DateDiff diff = DateDiff.between(fromDate, endDate);
        int result =  diff.getDays();
        int endingDayOfMonth = result + 1;
        for (int day = 0; day < endingDayOfMonth; day++) {
            CalendarDay next = fromDate.calendar().plus(DateUnit.DAY, day);
            // month is 1-based here, as set in onActivityCreated. Days outside the shown month and
            // year become null cells, which show as blanks. The swipe listener tests cells 0 and 6
            // for null.
            if(next.getMonth() == month && next.getYear() == year) {
                days.add(next);
            } else {
                days.add(null);
            }
        }
        // The adapter's day list is replaced outright, not merged.
        adapter.days = days;

        if (!gridLoaded) {
            gridLoaded = true;
        }

        // Reapplies the stored selection to the rebuilt grid, and -1 shows no selection.
        dayAdapter.setSelected(selectedDayPosition);
        dayAdapter.notifyDataSetChanged();
        dayGrid.setAdapter(dayAdapter);

        // true slides the grid in from the right, as for the next month, and false slides it in
        // from the left.
        if (swiped) {
            slideAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right);
        } else {
            slideAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_left);
        }

        // The listener clears animating when this slide ends, which lets the next fling change the
        // month.
        slideAnimation.setAnimationListener(animationListener);
        dayGrid.setAnimation(slideAnimation);
        slideAnimation.start();
    }

    /**
     * Only the current slideAnimation clears animating, so an older animation that ends late does
     * not unlock swiping early.
     */
    public final Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        public void onAnimationEnd(Animation animation) {
            if (slideAnimation != null && animation == slideAnimation) {
                animating = false;
            }
        }

        public void onAnimationRepeat(Animation animation) {
            // not implemented
        }

        public void onAnimationStart(Animation animation) {
            // not implemented
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds every view and listener. The text and visibility that depend on the database wait
        // until onActivityCreated.
        View rootView = inflater.inflate(R.layout.layout_fragment_dayplan, container, false);

        dayGrid = (GridView) rootView.findViewById(R.id.day_grid);

        addDrButton = (ImageButton) rootView.findViewById(R.id.btnAddDr);
        addDrButton.setOnClickListener(this);

        addDrStButton = (ImageButton) rootView.findViewById(R.id.btnAddDrSt);
        addDrStButton.setOnClickListener(this);

        addDrChButton = (ImageButton) rootView.findViewById(R.id.btnAddDrCh);
        addDrChButton.setOnClickListener(this);

        dateText = (TextView) rootView.findViewById(R.id.txtDate);

        //Set Calendar Image here...
        Drawable drawable = ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.ic_calender_white);
        dateText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        // Opens the month picker with request code 1. onActivityResult reads the chosen month and
        // year from its result.
        dateText.setOnClickListener(v -> {
            Intent intent = new Intent(activity, MonthPickerNew.class);
            intent.putExtra("month", 2);
            intent.putExtra("year", 0);
            intent.putExtra("screenCome", "TP");
            startActivityForResult(intent, 1);
        });

        drVisitLabel = (TextView) rootView.findViewById(R.id.txt_dr_visit);
        chVisitLabel = (TextView) rootView.findViewById(R.id.txt_ch_visit);
        stVisitLabel = (TextView) rootView.findViewById(R.id.txt_st_visit);

        drVisitLayout = (LinearLayout) rootView.findViewById(R.id.lytdrVisit);
        chVisitLayout = (LinearLayout) rootView.findViewById(R.id.lytchVisit);
        stVisitLayout = (LinearLayout) rootView.findViewById(R.id.lytstVisit);

        drVisitLayout.setOnClickListener(this);
        chVisitLayout.setOnClickListener(this);
        stVisitLayout.setOnClickListener(this);

        drVisitList = (ExpandableHeightListView) rootView.findViewById(R.id.lstdrvisit);
        chVisitList = (ExpandableHeightListView) rootView.findViewById(R.id.lstchvisit);
        stVisitList = (ExpandableHeightListView) rootView.findViewById(R.id.lststvisit);

        TextView txtPlan = (TextView) rootView.findViewById(R.id.textPlan);
        SwitchCompat teamSwitch = (SwitchCompat) rootView.findViewById(R.id.switch_view);
        teamSwitch.setChecked(false);
        // A toggle made while loading is true is not applied, so includeTeam keeps its old value.
        teamSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(!loading) {
                includeTeam = isChecked;
                // In team view the add buttons are hidden, so openDayPlanDetails can't be reached
                // from them.
                addDrButton.setVisibility(includeTeam ? View.GONE : View.VISIBLE);
                addDrStButton.setVisibility(includeTeam ? View.GONE : View.VISIBLE);
                addDrChButton.setVisibility(includeTeam ? View.GONE : View.VISIBLE);
                if (isChecked) {
                    txtPlan.setText(R.string.view);
                } else {
                    txtPlan.setText(R.string.plan);
                }
                // The calendar request doesn't send includeTeam. The flag reaches the server
                // through the detail request that FetchPlanCalendarTask chains when a day is still
                // selected.
                loadPlans(true);
            }
        });

        drVisitList.setExpanded(true);
        chVisitList.setExpanded(true);
        stVisitList.setExpanded(true);

        return rootView;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Client name and employee code come from the local database and are sent with every
        // request.
        clientName = dbAdapter.getClientName();
        employeeCode = dbAdapter.getFkEmpGlCode();
        Calendar date = Calendar.getInstance();
        year = date.get(Calendar.YEAR);
        month = date.get(Calendar.MONTH);
        int day = date.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, so 1 is added to get the 1 to 12 range used by
        // getMonthName, the grid's month test and the request dates.
        month = month + 1;
        // currentDate is set to noon of today.
        currentDate = new CalendarDate(year, month, day, 12, 0, 0, 0);
        dayLabels.put(1, String.valueOf(day));

        month = currentDate.getMonth();
        year = currentDate.getYear();
        String mYear = StringUtils2.concatBuilder(getMonthName(month), " - ").append(year).toString();
        dateText.setText(mYear);
        dayLabels.put(1, "");

        // Each section heading is replaced only when the module's display name is not empty, and
        // otherwise the layout's own text stays.
        String drName = app.getDynamicModule("Dr").getDisplayName();
        if(!drName.equalsIgnoreCase("")){
            drVisitLabel.setText(drName+" Calls");
        }

        String chName = app.getDynamicModule("Ch").getDisplayName();
        if(!chName.equalsIgnoreCase("")){
            chVisitLabel.setText(chName+" Calls");
        }

        String stName = app.getDynamicModule("St").getDisplayName();
        if(!stName.equalsIgnoreCase("")){
            stVisitLabel.setText(stName+" Calls");
        }

        DBAdapterNew dbnew = new DBAdapterNew();

        // Each call section is shown only when checkModuleVisible reports its module code, DR, CH
        // or ST, as visible.
        boolean doctorVisible = dbnew.checkModuleVisible(dbAdapter, "DR");
        int doctorVisibleLoc;
        if(doctorVisible) {
            doctorVisibleLoc = View.VISIBLE;
        } else {
            doctorVisibleLoc = View.GONE;
        }
        drVisitLayout.setVisibility(doctorVisibleLoc);

        boolean chemistVisible = dbnew.checkModuleVisible(dbAdapter, "CH");
        int chemistVisibleLoc;
        if(chemistVisible) {
            chemistVisibleLoc = View.VISIBLE;
        } else {
            chemistVisibleLoc = View.GONE;
        }
        chVisitLayout.setVisibility(chemistVisibleLoc);

        boolean stockistVisible = dbnew.checkModuleVisible(dbAdapter, "ST");
        int stockistVisibleLoc = stockistVisible ? View.VISIBLE : View.GONE;
        stVisitLayout.setVisibility(stockistVisibleLoc);

        // First load, which fetches the calendar for the current month.
        loadPlans(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {

        String reqCodeStr = requestCode + "";
        String resCodeStr = resultCode + "";

        // Request 1 is the month picker. Missing extras fall back to month 1 and year 1970. The
        // view jumps to day 1 of the chosen month, clears the selection and reloads the calendar.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                month = data.getIntExtra("month", 1);
                year = data.getIntExtra("year", 1970);
                String monthName = getMonthName(month);
                String mYear = StringUtils2.concatBuilder(monthName, " - ").append(year).toString();
                currentDate = new CalendarDate(year, month, 1, 12, 0, 0, 0);
                selectedDate = "";
                selectedDayPosition = -1;
                dateText.setText(mYear);
                loadPlans(true);
            }

        } else if (requestCode == 2 && resultCode != Activity.RESULT_CANCELED) {
            loadPlans(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupGrid() {
        // set up gesture detection for swiping between months
        gestureDetector = new GestureDetector(activity, new SwipeGestureListener());

        dayAdapter = new CalendarGridAdapter(
                activity, this, calendarDetails);

        // touches on the grid go to the gesture detector;
        // a clicked cell is selected and its date is loaded

        dayGrid.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));

        dayGrid.setOnItemClickListener((parent, view, posn, id) -> {
            if (!loading) {
                // make sure date isn't from empty leading or trailing day
                if (!dayAdapter.getItem(posn).equals("")) {
                    // set selection on specified grid position
                    if (dayAdapter != null) {
                        dayAdapter.setSelected(posn);
                        dayAdapter.notifyDataSetChanged();
                        selectedDayPosition = posn;
                    }

                    // build the selected date as year-month-day
                    StringBuilder key = new StringBuilder();
                    key.append(year);
                    key.append("-");
                    StringUtils2.appendPadded(app, month, key, "-");
                    int sDate = Integer.parseInt(dayAdapter.getItem(posn));
                    selectedDate = key.append(app.padTwoDigits(sDate)).toString();

                    // Loads only that day's calls and leaves the calendar untouched.
                    loadPlans(false);
                }
            }
        });
        // Each calendar load slides the grid in from the left.
        buildDayGrid(false);
    }

    public final void clearDayLabels() {
        dayLabels.put(1, "");
    }

    /**
     * Clearing selectedDate here means the calendar load after a swipe does not chain a detail
     * request.
     */
    private void showMonth() {
        month = currentDate.getMonth();
        year = currentDate.getYear();
        selectedDate = "";
        dateText.setText(StringUtils2.concatBuilder(getMonthName(month), " - ").append(year).toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on onAttach having set activity. The database opened here is closed in onDestroy.
        app = (ECPApplication) activity.getApplicationContext();
        dbAdapter = new DBAdapter(activity);
        dbAdapter.open();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A task cancelled with cancel(true) does not reach onPostExecute, so its progress dialog
        // is dismissed here directly.
        MessageDialog.dismiss();
        cancelTasks();
        if (calendarTask != null && calendarTask.progressDialog != null && calendarTask.progressDialog.isShowing()) {
            calendarTask.progressDialog.dismiss();
        }
        if (planTask != null && planTask.progressDialog != null && planTask.progressDialog.isShowing()) {
            planTask.progressDialog.dismiss();
        }
        dbAdapter.close();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Because selectedDayPosition is static, it is reset here so that a new view does not
        // restore a stale cell.
        selectedDayPosition = -1;
    }

    /**
     * cancel(true) also interrupts a task that is running doInBackground, and any exception from
     * cancelling is only logged.
     */
    public void cancelTasks() {
        try {
            if (calendarTask != null) {
                calendarTask.cancel(true);
            }
            if(planTask != null) {
                planTask.cancel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Only an Activity context is stored. Any other context leaves activity unset.
        if (activity instanceof Activity) {
            this.activity = (Activity) activity;
        }
    }

    public final void loadPlans(boolean calendar) {
        // cancel ends up true only when both connectivity checks pass. An exception in either
        // check leaves it false, and the no-network message is shown instead.
        boolean cancel = false;
        try {
            if (WebServiceHelper.isOnline(activity) && NetworkUtils.isConnected()) {
                cancel = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        StringUtils2.logBoolean("--->", cancel, 5, "isProcess internet");
        if(cancel){
            try {
                // true starts a calendar load and false starts a detail load. Each call creates a
                // new task and stores it in the matching field.
                if(calendar) {
                    calendarTask = new FetchPlanCalendarTask();
                    calendarTask.execute();

                } else {
                    planTask = new FetchPlanDetailTask();
                    planTask.execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            StringUtils2.showMessage(activity, getString(R.string.MsgWiFi), MessageType.ERROR);
        }
    }

    /**
     * Returns null for any day that has no label in the map.
     */
    public String getDayLabel(int day) {
        return dayLabels.get(day);
    }

    public final void openDayPlanDetails(String FromIs) {
        // A day must be selected, and WebServiceHelper.isValidDate must accept it, before the
        // details screen opens. Otherwise a warning or an alert is shown.
        if (selectedDate != null && !selectedDate.equalsIgnoreCase("")) {
            if (WebServiceHelper.isValidDate(selectedDate)) {
                String showDate = "";
                if(!selectedDate.equalsIgnoreCase("")){
                    // Rearranges the stored year-month-day into day-abbreviation-year for display.
                    // For example, with month part 03, the abbreviation comes from
                    // getMonthAbbreviation(3).
                    String[] dateSpliter = selectedDate.split("-");
                    int month = Integer.parseInt(dateSpliter[1]);
                    String monthAbbreviation = WebServiceHelper.getMonthAbbreviation(month);
                    showDate = dateSpliter[2]+"-"+monthAbbreviation+"-"+dateSpliter[0];
                }
                Intent mIntent = new Intent(activity, DayPlanDetailsActivity.class);
                mIntent.putExtra("isFrom", FromIs);
                String isFromName = "";
                // DR, ST and CH pick the matching module display name, and any other code sends an
                // empty name.
                if (FromIs.equalsIgnoreCase("DR")) {
                    isFromName = app.getDynamicModule("Dr").getDisplayName();
                } else if (FromIs.equalsIgnoreCase("ST")) {
                    isFromName = app.getDynamicModule("St").getDisplayName();
                } else if (FromIs.equalsIgnoreCase("CH")) {
                    isFromName = app.getDynamicModule("Ch").getDisplayName();
                }
                mIntent.putExtra("isFromName", isFromName);
                mIntent.putExtra("DATE", selectedDate);
                mIntent.putExtra("DATESHOW", showDate);
                // Request code 2 tells onActivityResult to reload the plans when this screen
                // returns with any result except cancel.
                startActivityForResult(mIntent, 2);
            } else {
                AlertHelper.show("", "Please Select Current or Future Date", activity);
            }
        } else {
            MessageDialog msg = new MessageDialog(activity, "Please select date", MessageType.WARNING);
            msg.show();
        }
    }

    @Override
    public void onClick(View vi) {
        // Tapping a section header toggles its list only when that list has calls, and otherwise
        // keeps the list hidden. The add buttons open the details screen for their module.
        switch (vi.getId()) {
            case R.id.lytdrVisit:
                if (doctorCalls != null && doctorCalls.size() > 0) {
                    drVisitList.setVisibility(drVisitList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                } else {
                    drVisitList.setVisibility(View.GONE);
                }

                break;
            case R.id.lytstVisit:
                if (stockistCalls != null && stockistCalls.size() > 0) {
                    stVisitList.setVisibility(stVisitList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                } else {
                    stVisitList.setVisibility(View.GONE);
                }
                break;
            case R.id.lytchVisit:
                if (chemistCalls != null && chemistCalls.size() > 0) {
                    chVisitList.setVisibility(chVisitList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                } else {
                    chVisitList.setVisibility(View.GONE);
                }
                break;
            case R.id.btnAddDr:
                openDayPlanDetails("DR");
                break;
            case R.id.btnAddDrSt:
                openDayPlanDetails("ST");
                break;
            case R.id.btnAddDrCh:
                openDayPlanDetails("CH");
                break;
        }

    }

    @SuppressWarnings("deprecation")
    public class FetchPlanDetailTask extends AsyncTask<String, Void, String> {

        /**
         * Overwritten by the Message of the last Status entry, and shown when the result is not
         * "done". An empty message is shown as the no-network text instead.
         */
        public String statusMessage = "d";
        public ProgressDialog progressDialog;
        public ArrayList<lstDCPDoctorCall> doctorCalls = new ArrayList<>();
        public ArrayList<lstDCPChemistCall> chemistCalls = new ArrayList<>();
        public ArrayList<lstDCPStockistCall> stockistCalls = new ArrayList<>();

        @Override
        public void onPreExecute() {
            // The dialog can't be cancelled, so the user waits until onPostExecute dismisses it.
            loading = true;
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @SuppressWarnings("NullableProblems")
        @Override
        public String doInBackground(String... params) {
            String url  = StringUtils2.concat("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "DCP_GetPlanDetail");
            // Form body with employee code, client name, the selected date and the team flag as Y
            // or N.
            String webMethod = StringUtils2.builder("fk_EmpGLCode_Login=").append(getEmployeeCode(DayPlanMainFragment.this)).append("&").append("varClientName=").append(getClientName(DayPlanMainFragment.this)).append("&").append("dtDate=").append(getSelectedDate(DayPlanMainFragment.this)).append("&").append("chrIncludeTeam=").append(includeTeam ? "Y" : "N").toString();
            String response = WebServiceHelper.post(activity, url, webMethod);
            StringUtils2.log("", response);
            // A null or empty response skips parsing and still returns "done", so onPostExecute
            // empties all three call lists.
            if(response != null && !response.equalsIgnoreCase("")) {
                try {
                    JSONObject json = new JSONObject(response);
                    Gson jsonParser = new GsonBuilder().create();
                    JSONArray statusArr = json.optJSONArray("Status");
                    boolean isValid = false;
                    // When there are several Status entries, the last one decides both isValid and
                    // the message.
                    for (int i = 0; i < statusArr.length(); i++) {
                        JSONObject statusObj = statusArr.optJSONObject(i);
                        statusMessage = statusObj.getString("Message");
                        isValid = statusObj.getBoolean("isValid");
                    }

                    if (isValid) {
                        JSONArray docCallsArr = json.optJSONArray("lstDCPDoctorCall");
                        // An empty array adds nothing, which leaves that call list empty.
                        if (Objects.requireNonNull(docCallsArr).length() > 0) {
                            List<lstDCPDoctorCall> docCallDetailList = new ArrayList<>(Arrays.asList(jsonParser.fromJson(docCallsArr.toString(), lstDCPDoctorCall[].class)));

                            if (docCallDetailList.size() > 0) {
                                doctorCalls.addAll(docCallDetailList);
                                String ll = "" + doctorCalls.size();
                            }
                        }

                        JSONArray chemCallsArr = json.optJSONArray("lstDCPChemistCall");
                        if (Objects.requireNonNull(chemCallsArr).length() > 0) {
                            List<lstDCPChemistCall> chemCallDetailList = new ArrayList<>(Arrays.asList(jsonParser.fromJson(chemCallsArr.toString(), lstDCPChemistCall[].class)));

                            if (chemCallDetailList.size() > 0) {
                                chemistCalls.addAll(chemCallDetailList);
                                String jj = "" + chemistCalls.size();
                            }
                        }

                        JSONArray stkCallsArr = json.optJSONArray("lstDCPStockistCall");
                        if (Objects.requireNonNull(stkCallsArr).length() > 0) {
                            List<lstDCPStockistCall> stkCallDetailList = new ArrayList<>(Arrays.asList(jsonParser.fromJson(stkCallsArr.toString(), lstDCPStockistCall[].class)));

                            if (stkCallDetailList.size() > 0) {
                                stockistCalls.addAll(stkCallDetailList);
                                String jj = "" + stockistCalls.size();
                            }
                        }

                    } else {
                        // An invalid status returns "error", and onPostExecute then shows
                        // statusMessage.
                        return "error";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return "error1 :: " + e.getMessage();
                }
            }
            return "done";
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onPostExecute(String memberData) {
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                String requ_ANS = "" + memberData;
                loading = false;

                // Only the result "done" applies the new lists. Any other result, including a
                // parse error text, shows a message and leaves the current lists as they were.
                if (memberData != null && !memberData.equalsIgnoreCase("") && memberData.equalsIgnoreCase("done")) {
                    // Clearing and refilling in place keeps the fragment's list objects the same
                    // ones the adapters read.
                    DayPlanMainFragment.this.doctorCalls.clear();
                    DayPlanMainFragment.this.chemistCalls.clear();
                    DayPlanMainFragment.this.stockistCalls.clear();
                    DayPlanMainFragment.this.doctorCalls.addAll(doctorCalls);
                    DayPlanMainFragment.this.chemistCalls.addAll(chemistCalls);
                    DayPlanMainFragment.this.stockistCalls.addAll(stockistCalls);
                    refreshDoctorList(DayPlanMainFragment.this);
                    refreshChemistList(DayPlanMainFragment.this);
                    refreshStockistList(DayPlanMainFragment.this);
                } else {
                    if(statusMessage.equalsIgnoreCase("")) {
                        statusMessage = getString(R.string.MsgWiFi);
                    }
                    MessageDialog msg = new MessageDialog(activity, statusMessage, MessageType.ERROR);
                    msg.show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onProgressUpdate(Void... params) {

        }
    }

    /**
     * Adapter whose viewType picks the list it shows: 1 for doctor, 2 for chemist and 3 for
     * stockist calls, with 0 rows for any other value. getItem returns the position itself. Each
     * row shows the call's detail text after WebServiceHelper.formatDetail, and rows are reused
     * through the ItemViewHolder stored in the view's tag.
     */
    public class DoctorCallAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public int viewType;

        public DoctorCallAdapter(Context context, int viewType) {
            inflater = LayoutInflater.from(context);
            this.viewType = viewType;
        }

        public int getCount() {
            int length;
            switch (this.viewType) {
                case 1:
                    length = doctorCalls.size();
                    break;
                case 2:
                    length = chemistCalls.size();
                    break;
                case 3:
                    length = stockistCalls.size();
                    break;
                default:
                    length = 0;
                    break;
            }
            return length;
        }

        public Object getItem(int i) {
            return i;
        }

        public long getItemId(int i) {
            return i;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            String xx;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_layout_dayplan, parent, false);
                holder = new ItemViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.textViewDayPlan);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            switch (this.viewType) {
                case 1:
                    xx = doctorCalls.get(position).getVarDoctorDetail();
                    break;
                case 2:
                    xx = chemistCalls.get(position).getVarChemistDetail();
                    break;
                case 3:
                    xx = stockistCalls.get(position).getVarStokcistDetail();
                    break;
                default:
                    xx = "";
                    break;
            }
            String lll = WebServiceHelper.formatDetail(xx);
            holder.label.setText(lll);
            return convertView;
        }
    }

    /**
     * Same body as DoctorCallAdapter. refreshChemistList creates it with view type 2, so it shows
     * chemistCalls.
     */
    public class ChemistCallAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public int viewType;

        public ChemistCallAdapter(Context context, int viewType) {
            inflater = LayoutInflater.from(context);
            this.viewType = viewType;
        }

        public int getCount() {
            int length;
            switch (this.viewType) {
                case 1:
                    length = doctorCalls.size();
                    break;
                case 2:
                    length = chemistCalls.size();
                    break;
                case 3:
                    length = stockistCalls.size();
                    break;
                default:
                    length = 0;
                    break;
            }
            return length;
        }

        public Object getItem(int i) {
            return i;
        }

        public long getItemId(int i) {
            return i;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            String xx;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_layout_dayplan, parent, false);
                holder = new ItemViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.textViewDayPlan);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            switch (this.viewType) {
                case 1:
                    xx = doctorCalls.get(position).getVarDoctorDetail();
                    break;
                case 2:
                    xx = chemistCalls.get(position).getVarChemistDetail();
                    break;
                case 3:
                    xx = stockistCalls.get(position).getVarStokcistDetail();
                    break;
                default:
                    xx = "";
                    break;
            }
            String lll = WebServiceHelper.formatDetail(xx);
            holder.label.setText(lll);

            return convertView;
        }
    }

    /**
     * Same body as DoctorCallAdapter. refreshStockistList creates it with view type 3, so it shows
     * stockistCalls.
     */
    public class StockistCallAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public int viewType;

        public StockistCallAdapter(Context context, int viewType) {
            inflater = LayoutInflater.from(context);
            this.viewType = viewType;
        }

        public int getCount() {
            int length;
            switch (this.viewType) {
                case 1:
                    length = doctorCalls.size();
                    break;
                case 2:
                    length = chemistCalls.size();
                    break;
                case 3:
                    length = stockistCalls.size();
                    break;
                default:
                    length = 0;
                    break;
            }
            return length;
        }

        public Object getItem(int i) {
            return i;
        }

        public long getItemId(int i) {
            return i;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            String xx;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_layout_dayplan, parent, false);
                holder = new ItemViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.textViewDayPlan);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            switch (this.viewType) {
                case 1:
                    xx = doctorCalls.get(position).getVarDoctorDetail();
                    break;
                case 2:
                    xx = chemistCalls.get(position).getVarChemistDetail();
                    break;
                case 3:
                    xx = stockistCalls.get(position).getVarStokcistDetail();
                    break;
                default:
                    xx = "";
                    break;
            }
            String lll = WebServiceHelper.formatDetail(xx);
            holder.label.setText(lll);

            return convertView;
        }
    }

    @SuppressWarnings("deprecation")
    public class FetchPlanCalendarTask extends AsyncTask<String, Void, String> {

        public String statusMessage = "d";
        /**
         * Stays null unless a valid response is parsed, and null leaves calendarDetails unchanged.
         */
        public List<lstDCPCalederDetail> calendarResult = null;
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            loading = true;
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @SuppressWarnings("NullableProblems")
        @Override
        public String doInBackground(String... params) {
            String url  = StringUtils2.concat("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "DailyCallPlan_GetPlanCalenderDetail");
            // dtMonth is always the first day of currentDate's month. For example, month 3 is sent
            // as year-03-01.
            String webMethod = StringUtils2.builder("fk_EmpGLCode_Login=").append(getEmployeeCode(DayPlanMainFragment.this)).append("&").append("varClientName=").append(getClientName(DayPlanMainFragment.this)).append("&").append("dtMonth=").append(currentDate.getYear()+"-"+ WebServiceHelper.padTwoDigits(currentDate.getMonth())+"-01" ).toString();
            String response = WebServiceHelper.post(activity, url, webMethod);
            StringUtils2.log("", response);
            if(response != null && !response.equalsIgnoreCase("")) {
                try {
                    JSONObject json = new JSONObject(response);
                    Gson jsonParser = new GsonBuilder().create();
                    JSONArray statusArr = json.optJSONArray("Status");
                    boolean isValid = false;
                    // As in the detail task, the last Status entry decides isValid and the
                    // message.
                    for (int i = 0; i < statusArr.length(); i++) {
                        JSONObject statusObj = statusArr.optJSONObject(i);
                        statusMessage = statusObj.getString("Message");
                        isValid = statusObj.getBoolean("isValid");
                    }

                    if (isValid) {
                        JSONArray calenderDetailsArr = json.optJSONArray("lstDCPCalederDetail");
                        // A valid response must carry the lstDCPCalederDetail array, because
                        // requireNonNull throws when it is missing.
                        List<lstDCPCalederDetail> calenderDetailList = new ArrayList<>(Arrays.asList(jsonParser.fromJson(Objects.requireNonNull(calenderDetailsArr).toString(), lstDCPCalederDetail[].class)));
                        List<lstDCPCalederDetail> calenderDetailListF = new ArrayList<>();

                        // keep only planned days, Sundays and holidays
                        for(lstDCPCalederDetail obj : calenderDetailList) {
                            if(
                                    (obj.getChrPlanned() != null && obj.getChrPlanned().equalsIgnoreCase("Y")) ||
                                            (obj.getChrSunday() != null && obj.getChrSunday().equalsIgnoreCase("Y")) ||
                                            (obj.getChrHoliday() != null && obj.getChrHoliday().equalsIgnoreCase("Y"))
                                    ) {
                                calenderDetailListF.add(obj);
                            }
                        }
                        // The fragment's list is changed in onPostExecute on the UI thread. The
                        // grid adapter is rebuilt with this list only afterward, in setupGrid.
                        calendarResult = calenderDetailListF;
                    } else {
                        return "error";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return "error1 :: " + e.getMessage();
                }
            }
            return "done";
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onPostExecute(String memberData) {
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                String requ_ANS = "" + memberData;
                loading = false;

                // Only the result "done" rebuilds the grid, and any other result shows
                // statusMessage, or the no-network text when it is empty.
                if (!memberData.equalsIgnoreCase("") && memberData.equalsIgnoreCase("done")) {
                    // The call lists are emptied before the grid is rebuilt, so the refresh calls
                    // below hide any calls from the previous day or month.
                    doctorCalls.clear();
                    chemistCalls.clear();
                    stockistCalls.clear();
                    // The map is emptied and then key 1 is set back to an empty string.
                    dayLabels.clear();
                    clearDayLabels();
                    if (calendarResult != null) {
                        getCalendarDetails(DayPlanMainFragment.this).clear();
                        getCalendarDetails(DayPlanMainFragment.this).addAll(calendarResult);
                    }
                    // setupGrid must run after calendarDetails is refilled, since it builds the
                    // new grid adapter over that list.
                    setupGrid();
                    refreshDoctorList(DayPlanMainFragment.this);
                    refreshChemistList(DayPlanMainFragment.this);
                    refreshStockistList(DayPlanMainFragment.this);
                    // A date survives here after a return from the details screen or a team
                    // switch, and then its calls are reloaded. A month change clears the date, so
                    // no detail request follows.
                    if(!getSelectedDate(DayPlanMainFragment.this).equalsIgnoreCase("")) {
                        loadPlans(false);
                    }
                } else {
                    if(statusMessage.equalsIgnoreCase("")) {
                        statusMessage = getString(R.string.MsgWiFi);
                    }
                    MessageDialog msg = new MessageDialog(activity, statusMessage, MessageType.ERROR);
                    msg.show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onProgressUpdate(Void... params) {

        }
    }

    /**
     * Takes a 1-based month and returns its short English name, or null for any value outside 1 to
     * 12.
     */
    public final String getMonthName(int month) {
        switch (month) {
            case 1:
                return "Jan";
            case 2:
                return "Feb";
            case 3:
                return "Mar";
            case 4:
                return "Apr";
            case 5:
                return "May";
            case 6:
                return "Jun";
            case 7:
                return "Jul";
            case 8:
                return "Aug";
            case 9:
                return "Sep";
            case 10:
                return "Oct";
            case 11:
                return "Nov";
            case 12:
                return "Dec";
            default:
                return null;
        }
    }

    /**
     * Turns a horizontal fling on the grid into a month change, moving forward for a right-to-left
     * fling and back for a left-to-right one.
     */
    public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent first, MotionEvent second,
                               float velocityX, float velocityY) {

            float deltaX = Math.abs(first.getX() - second.getX());
            float deltaY = Math.abs(first.getY() - second.getY());

            float SWIPE_MIN_DISTANCE = 350f;
            // A fling that moves more than 350 px along either axis is rejected outright and
            // changes nothing.
            if (deltaX > SWIPE_MIN_DISTANCE || deltaY > SWIPE_MIN_DISTANCE) {
                return false;
            }
            float SWIPE_THRESHOLD_VELOCITY = 35f;
            float SWIPE_MAX_OFF_PATH = 100f;
            float absoluteVelocity = Math.abs(velocityX);
            float absoluteVelocityY = Math.abs(velocityY);
            // A horizontal fling needs more than 35 px/s across and more than 100 px of travel.
            // For example, 200 px at 500 px/s changes the month, but 400 px is already rejected
            // above.
            if (absoluteVelocity > SWIPE_THRESHOLD_VELOCITY
                    && deltaX > SWIPE_MAX_OFF_PATH) {
                // A start point right of the end point moves to the next month, but only when cell
                // 6 holds a day of the shown month.
                if (first.getX() > second.getX()) {
                    if (dayAdapter.days.get(6) != null) {
                        if (!animating) {
                            animating = true;
                            // Sets the new month, clears the selection in both the adapter and the
                            // static field, slides the grid in from the right, then reloads the
                            // calendar.
                            currentDate = currentDate.plusMonths(1);
                            showMonth();
                            dayAdapter.clearSelection();
                            selectedDayPosition = -1;
                            buildDayGrid(true);
                            loadPlans(true);
                        }
                    } else {
                        animating = false;
                    }
                } else {
                    // A left-to-right fling moves to the previous month, but only when cell 0
                    // holds a day of the shown month.
                    if (dayAdapter.days.get(0) != null) {
                        if (!animating) {
                            animating = true;
                            currentDate = currentDate.minusMonths(1);
                            showMonth();
                            dayAdapter.clearSelection();
                            selectedDayPosition = -1;
                            buildDayGrid(false);
                            loadPlans(true);
                        }
                    } else {
                        animating = false;
                    }

                }
                // Returning true for any horizontal fling that passes the speed and distance test
                // marks the touch as handled, even when the month does not change.
                return true;
            } else if (absoluteVelocityY > SWIPE_THRESHOLD_VELOCITY
                    && deltaY > 5000) {
                if (first.getY() > second.getY()) {
                    MessageDialog msg = new MessageDialog(activity, getString(R.string.action_not_support), MessageType.WARNING);
                    msg.show();
                } else {
                    MessageDialog msg = new MessageDialog(activity, getString(R.string.action_not_support), MessageType.WARNING);
                    msg.show();
                }
            }
            return false;
        }
    }

    /**
     * Holds the row's TextView so that getView can reuse a row without looking the view up again.
     */
    public static class ItemViewHolder {
        public TextView label;
    }
}
