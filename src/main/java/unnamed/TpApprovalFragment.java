/*
 * Shows one week of a tour-plan month as a day grid, with a two-level tree below it listing plan
 * entries for the selected day, read from the local database. Fragment arguments supply the year,
 * month, day and employee codes. onViewCreated then starts a RefreshTask, which writes the date
 * caption, fills the week grid through loadCalendarDays and starts a LoadDataTask. LoadDataTask
 * collects first-level codes and their child codes into itemsHolder in the background, then
 * attaches a TpListAdapter to the tree and adds the first-level codes to itemsList. Tapping a day
 * or flinging across the grid repeats these steps for the new day or week. Without arguments only
 * the no-data text is shown.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.treeviews.TreeViewList;
import com.quatezo.ecp.utils.CheckableLinearLayout;
import com.quatezo.ecp.views.TPViewPlanActivity;
import com.quatezo.ecp.views.TourPlanActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.WorkingDaysFLObject;
import com.quatezo.ecplibrary.models.WorkingDaysSLObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields are public and are read and replaced directly by the inner listeners and tasks.
 */
public class TpApprovalFragment extends Fragment {

    public Activity activity;

    public ECPApplication app;

    public TextView dateText;

    public GridView dayGrid;

    public TextView noDataText;

    public DayGridAdapter calendarAdapter;

    public TreeViewList treeView;

    public GradientDrawable dividerDrawable;

    /**
     * Only key 1 is used: it holds the selected day's text, empty until the arguments or a tap
     * supply a day.
     */
    public final Map<Integer, String> dayLabels;

    /**
     * Selected date built from the year, the month appended by StringUtils2.appendMonth, and the
     * padded day, joined by "-". It is passed to both database queries and to TpListAdapter.
     */
    public String dateString;

    /**
     * Anchor of the shown week: flings move it by whole weeks, and loadCalendarDays derives the
     * grid cells from it.
     */
    public CalendarDate currentDate;

    public DBAdapter dbAdapter;

    public DataList<String> itemsList;

    /**
     * Built over itemsList; resetItems replaces the two together so the holder always wraps the
     * current list.
     */
    public RelationMap<String> itemsHolder;

    /**
     * Becomes true on the first loadCalendarDays, so the requested day is searched for in the grid
     * only once.
     */
    public boolean initialized;

    /**
     * Dialog used by RefreshTask; LoadDataTask keeps its own.
     */
    public ProgressDialog progressDialog;

    /**
     * When true, the shown date comes from planYear/planMonth, and taps on days outside
     * TPViewPlanActivity.cycleStart..cycleEnd are refused.
     */
    public boolean monthCycle;

    public int month;

    public int year;

    public int day;

    public int plannedEmpCode;

    /**
     * LoadDataTask queries and fills the tree only when this is above 0; the default -1 leads to
     * the no-data view.
     */
    public int empCode;

    public int withEmpCode;

    /**
     * Doubles as a busy flag. A week fling sets it, and animationListener clears it when the slide
     * ends. It is also set when the fragment has no arguments.
     */
    public boolean viewOnly;

    /**
     * -1 until a cell is highlighted; after that, the grid child index of the highlighted day.
     */
    public int selectedPosition;

    /**
     * Result of the first-level query, reused by onPostExecute to decide between the tree and the
     * no-data text.
     */
    public ArrayList<WorkingDaysFLObject> firstLevelItems = null;

    /**
     * These defaults hold until onViewCreated reads the arguments; the -1 codes mean none was
     * given.
     */
    public TpApprovalFragment() {
        super();

        dayLabels = new HashMap<>();
        dateString = "";
        itemsList = null;
        itemsHolder = null;
        initialized = false;
        monthCycle = false;
        month = 1;
        year = 2014;
        day = 1;
        plannedEmpCode = -1;
        empCode = -1;
        withEmpCode = -1;
        viewOnly = false;
        selectedPosition = -1;
        firstLevelItems = null;
    }

    public GestureDetector gestureDetector = null;

    /**
     * Copy of the argument month, passed unchanged to the queries even when the displayed month
     * comes from planMonth.
     */
    public int queryMonth;

    /**
     * Month and year of the shown date; grid cells outside them are left empty.
     */
    public int planMonth;

    public int planYear;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only an Activity context is kept, and onCreate reads the application from it, so it must
        // be set before onCreate.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Throws ClassCastException unless the application object is an ECPApplication.
        this.app = (ECPApplication) this.activity.getApplicationContext();

        this.dbAdapter = new DBAdapter(this.activity);

        this.itemsList = new DataList<>();

        this.itemsHolder = new RelationMap<>(this.itemsList);

        // Same colour at both ends, so the one-pixel tree divider is a flat line.
        this.dividerDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0xFFE8E8E8, 0xFFE8E8E8});

        this.dividerDrawable.setCornerRadius(0.0F);

        this.dividerDrawable.setDither(true);

        // Key 1 starts empty until onViewCreated stores the requested day.
        this.setDayLabel(1, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_display_tp_approval, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDialog.dismissAll();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        this.dateText = (TextView) view.findViewById(R.id.txtDate);

        ((ImageButton) view.findViewById(R.id.imgBtnAddRecord)).setVisibility(View.GONE);

        ((ImageButton) view.findViewById(R.id.imgBtnRefresh)).setVisibility(View.GONE);

        this.dayGrid = (GridView) view.findViewById(R.id.day_grid);

        this.treeView = (TreeViewList) view.findViewById(R.id.mainTreeView);

        this.treeView.setDivider(this.dividerDrawable);

        this.treeView.setDividerHeight(1);

        this.noDataText = (TextView) view.findViewById(R.id.noData);

        // Without arguments, none of the grid or task setup below runs.
        Bundle arguments = this.getArguments();

        if (arguments != null) {
            // Each key falls back to its default when missing, for example year 1970 and employee
            // codes -1.
            this.year = arguments.getInt("TP_PASSING_PARAM_YEAR", 1970);
            this.month = arguments.getInt("TP_PASSING_PARAM_MONTH", 1);
            this.day = arguments.getInt("TP_PASSING_PARAM_DAY", 1);
            this.empCode = arguments.getInt("TP_PASSING_PARAM_EMPCODE", -1);
            this.plannedEmpCode = arguments.getInt("TP_PASSING_PARAM_EMPCODE_PLANNED", -1);
            this.withEmpCode = arguments.getInt("TP_PASSING_PARAM_EMPCODE_WITH", -1);
            this.planMonth = arguments.getInt("planDateMonth", 0);
            this.planYear = arguments.getInt("planDateYear", 0);
            this.monthCycle = arguments.getBoolean("isMonthCycle", false);

            this.queryMonth = this.month;

            // The host activity must be a TPViewPlanActivity here, or the cast throws. parseInt
            // throws if TourPlanActivity.monthCycle is not numeric. In this mode the shown date
            // uses planYear/planMonth from the arguments.
            if (this.monthCycle) {
                ((TPViewPlanActivity) this.activity).computeCycleDates(this.year, this.month,
                        Integer.parseInt(TourPlanActivity.monthCycle));

                this.currentDate = new CalendarDate(this.planYear, this.planMonth, this.day,
                        12, 0, 0, 0);
            }
            else {
                this.currentDate = new CalendarDate(this.year, this.month, this.day,
                        12, 0, 0, 0);
            }

            this.setDayLabel(1, String.valueOf(this.day));

            // Taking planMonth/planYear back from currentDate makes them match the shown date in
            // both modes.
            this.planMonth = this.currentDate.getMonth();

            this.planYear = this.currentDate.getYear();

            this.gestureDetector = new GestureDetector(this.activity, new SwipeListener());

            this.calendarAdapter = new DayGridAdapter(this.activity, this);

            // Grid touches go to the detector so SwipeListener can turn flings into week changes.
            this.dayGrid.setOnTouchListener((v, evt) -> TpApprovalFragment.this.gestureDetector.onTouchEvent(evt));

            this.dayGrid.setOnItemClickListener((parent, view1, position, id) -> {
                // Empty cells have the item "" and ignore taps.
                if (!TpApprovalFragment.this.calendarAdapter.getItem(position).equals("")) {
                    StringBuilder buffer = new StringBuilder();
                    buffer.append(TpApprovalFragment.this.planYear);
                    buffer.append("-");
                    StringUtils2.appendMonth(TpApprovalFragment.this.app,
                            TpApprovalFragment.this.planMonth, buffer, "-");
                    buffer.append(TpApprovalFragment.this.app.padTwoDigits(Integer.parseInt(TpApprovalFragment.this.calendarAdapter.getItem(position))));
                    TpApprovalFragment.this.dateString = buffer.toString();
                    // Built only for the month-cycle range check below.
                    CalendarDate date = new CalendarDate(TpApprovalFragment.this.planYear, TpApprovalFragment.this.planMonth,
                            Integer.parseInt(TpApprovalFragment.this.calendarAdapter.getItem(position)), 0, 0, 0, 0);
                    // Outside month-cycle mode any non-empty day is accepted: it is highlighted,
                    // the tree data is cleared and LoadDataTask reloads it for the new dateString.
                    if (!TpApprovalFragment.this.monthCycle) {
                        TpApprovalFragment.this.highlightDay(parent, position);
                        TpApprovalFragment.this.resetItems();
                        TpApprovalFragment.this.startDataTask();
                    }
                    else {
                        // A date passing either test gets the same highlight, reset and reload;
                        // any other date only shows the out-of-range message.
                        if (date.isOnOrAfter(TPViewPlanActivity.cycleStart) &&
                                date.isOnOrBefore(TPViewPlanActivity.cycleEnd)) {
                            TpApprovalFragment.this.highlightDay(parent, position);
                            TpApprovalFragment.this.resetItems();
                            TpApprovalFragment.this.startDataTask();
                        }
                        else if (date.equalsDate(TPViewPlanActivity.cycleStart) ||
                                date.equalsDate(TPViewPlanActivity.cycleEnd)) {
                            TpApprovalFragment.this.highlightDay(parent, position);
                            TpApprovalFragment.this.resetItems();
                            TpApprovalFragment.this.startDataTask();
                        }
                        else {
                            StringUtils2.showMessage(TpApprovalFragment.this.activity,
                                    "Date is out of month cycle range",
                                    MessageType.redStyle);
                        }
                    }
                }
            });

            // The first dateString pairs the argument day with the shown month and year.
            StringBuilder buffer = new StringBuilder();
            buffer.append(this.planYear);
            buffer.append("-");
            StringUtils2.appendMonth(this.app, this.planMonth, buffer, "-");
            buffer.append(this.app.padTwoDigits(this.day));
            this.dateString = buffer.toString();

            RefreshTask taskRefresh = new RefreshTask();

            // A task built on the line before is always PENDING, so only the first case runs.
            switch (taskRefresh.getStatus()) {
                case PENDING:
                    taskRefresh.execute();
                    break;
                case RUNNING:
                    taskRefresh.cancel(true);
                    taskRefresh.execute();
                    break;
                case FINISHED:
                    RefreshTask initTask = new RefreshTask();
                    initTask.execute();
                    break;
            }

        }
        else {
            this.viewOnly = true;
            this.treeView.setVisibility(View.GONE);
            this.noDataText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The old holder is cleared before both objects are replaced, and the new holder is built over
     * the fresh list; LoadDataTask then refills them.
     */
    public final void resetItems() {
        this.itemsHolder.clear();
        this.itemsList = new DataList<>();
        this.itemsList.initialize();
        this.itemsHolder = new RelationMap<>(this.itemsList);
    }

    public final void startDataTask() {
        // As in onViewCreated, a new task is PENDING, so only the first case runs.
        LoadDataTask loadDataTask = new LoadDataTask();

        switch (loadDataTask.getStatus()) {
            case PENDING:
                loadDataTask.execute();
                break;
            case RUNNING:
                loadDataTask.cancel(true);
                loadDataTask.execute();
                break;
            case FINISHED:
                LoadDataTask initTask = new LoadDataTask();
                initTask.execute();
                break;
        }
    }

    /**
     * Weekday of currentDate, passed to startOfWeek in loadCalendarDays.
     */
    public final int getDisplayDay() {
        return this.currentDate.getWeekday();
    }

    public final void setDayLabel(int index, String label) {
        this.dayLabels.put(index, label);
    }

    public String getDayLabel(int index) {
        return this.dayLabels.get(index);
    }

    /**
     * Rebuilds the week grid around currentDate and marks holidays fetched for the whole month. On
     * the first call only, it locates the requested day. The grid then slides in from the right
     * when gotoNext is true, and from the left otherwise.
     */
    public final void loadCalendarDays(boolean gotoNext) {

        CalendarDate firstDate = new CalendarDate().setYear(this.currentDate.getYear())
                .setMonth(this.currentDate.getMonth())
                .setDay(1).normalize();

        CalendarDate nextMonth = firstDate
                .plusMonths(1)
                .toOffset(1);

        String startDate = firstDate.format("yyyy-MM-dd");
        String endDate = nextMonth.format("yyyy-MM-dd");

        this.dbAdapter.open();

        ArrayList<Integer> holidays = this.dbAdapter.getHolidayTourPlan(startDate, endDate);

        // The holiday list spans the month, not just the shown week.
        this.calendarAdapter.highlightedDays = holidays;

        List<CalendarDay> days = new ArrayList<>();

        // The grid runs from one day after startOfWeek's result to seven days after it.
        CalendarDate firstDateOfWeek = this.currentDate.startOfWeek(this.getDisplayDay()).plusDays(1);

        // The round trip through the yyyy-MM-dd text drops the time of day, so the difference
        // below counts whole dates.
        String firstDateStr = DateFormats.forPattern("yyyy-MM-dd").format(firstDateOfWeek);

        CalendarDate firstDateTmp = DateFormats.forPattern("yyyy-MM-dd").parse(firstDateStr);

        CalendarDate lastDateOfWeek = this.currentDate.startOfWeek(this.getDisplayDay()).plusDays(7);

        String lastDateStr = DateFormats.forPattern("yyyy-MM-dd").format(lastDateOfWeek);

        CalendarDate lastDateTmp = DateFormats.forPattern("yyyy-MM-dd").parse(lastDateStr);

        // Seven dates inclusive: start plus 1 through start plus 7 differ by 6 days, and 6 + 1 =
        // 7. SwipeListener reads cells 0 and 6 on this basis.
        int totalDays = DateDiff.between(firstDateTmp, lastDateTmp).getDays() + 1;

        for (int i = 0; i < totalDays; i++) {

            CalendarDay nxtDay = firstDateTmp.getCalendar().getDayAt(DateUnit.DAY, i);

            // Days outside planMonth/planYear become null cells. For example, in April a week from
            // 29 March to 4 April gives three nulls, then the 1st to the 4th.
            if ((nxtDay.getMonth() == this.planMonth) &&
                    (nxtDay.getYear() == this.planYear)) {
                days.add(nxtDay);
            }
            else {
                days.add(null);
            }
        }

        this.calendarAdapter.days = days;

        // Runs once, so later week changes keep the user's selection index instead of searching
        // again.
        if (!this.initialized) {
            this.initialized = true;

            // Find the grid position of the requested day; falls back to the first cell.
            DayGridAdapter adapter = this.calendarAdapter;
            String dayText = String.valueOf(this.day);
            int size = adapter.days.size();
            int matchedPosition = 0;
            for (int index = 0; index < size; index++) {
                CalendarDay calendarDay = adapter.days.get(index);
                if (calendarDay != null) {
                    adapter.dayFormatter = DateFormats.forPattern("d");
                    // The day-of-month text is matched, so day 5 matches the cell formatted "5";
                    // with no match, position 0 is kept.
                    if (dayText.equalsIgnoreCase(adapter.dayFormatter.format(calendarDay))) {
                        matchedPosition = index;
                        break;
                    }
                }
            }
            this.selectedPosition = matchedPosition;
        }

        this.calendarAdapter.notifyDataSetChanged();

        this.dayGrid.setAdapter(this.calendarAdapter);

        // Forward moves and the first load slide in from the right; backward moves slide in from
        // the left.
        if (gotoNext) {
            this.animation = AnimationUtils.loadAnimation(this.activity,
                    R.anim.slide_in_right);
        }
        else {
            this.animation = AnimationUtils.loadAnimation(this.activity,
                    R.anim.slide_in_left);
        }

        // The listener clears viewOnly when this animation ends, which re-enables week swipes.
        this.animation.setAnimationListener(this.animationListener);

        this.dayGrid.setAnimation(animation);

        this.animation.start();
    }

    public Animation animation = null;

    /**
     * Ignores end events from any animation but the latest, so only the current slide clears
     * viewOnly.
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
            if (TpApprovalFragment.this.animation != null) {
                if (animation.equals(TpApprovalFragment.this.animation)) {
                    TpApprovalFragment.this.viewOnly = false;
                }
            }
        }
    };


    /**
     * Restores the normal style on the previously selected cell, then styles the tapped cell as
     * selected and stores its text under label key 1. Positions are used as grid child indexes.
     */
    public final void highlightDay(ViewGroup parent, int position) {

        // With no earlier selection there is no cell to restore, so only the new cell is styled.
        if (this.selectedPosition != -1) {
            CheckableLinearLayout preLayout = (CheckableLinearLayout) parent
                    .getChildAt(this.selectedPosition);

            TextView prevTextView = (TextView) preLayout.getChildAt(0);

            prevTextView.setBackgroundResource(R.drawable.date_notclicked_calendar);

            prevTextView.setTextColor(ContextCompat.getColor(this.activity, R.color.darkslate));

            this.selectedPosition = (short) position;

            CheckableLinearLayout toLayout = (CheckableLinearLayout) parent
                    .getChildAt(this.selectedPosition);

            TextView curTextView = (TextView) toLayout.getChildAt(0);

            curTextView.setBackgroundResource(R.drawable.date_clicked_calendar);

            curTextView.setTextColor(ContextCompat.getColor(this.activity, R.color.white));

            this.setDayLabel(1, this.calendarAdapter.getItem(position));
        }
        else {
            this.selectedPosition = (short) position;

            CheckableLinearLayout toLayout = (CheckableLinearLayout) parent
                    .getChildAt(this.selectedPosition);

            TextView curTextView = (TextView) toLayout.getChildAt(0);

            curTextView.setBackgroundResource(R.drawable.date_clicked_calendar);

            curTextView.setTextColor(this.activity.getResources()
                    .getColor(R.color.white));

            this.setDayLabel(1, this.calendarAdapter.getItem(position));
        }
    }


    /**
     * A fling longer than 350 px on either axis is ignored. A horizontal fling needs a speed over
     * 35 and a distance over 100. Right-to-left moves one week forward; left-to-right moves one
     * week back.
     */
    public class SwipeListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {

            // True for any horizontal fling that passes the thresholds, even when the week move is
            // then refused.
            boolean validSwipe = false;

            float distanceX = Math.abs(start.getX() - end.getX());
            float distanceY = Math.abs(start.getY() - end.getY());

            if (!((distanceX > 350.0F) || (distanceY > 350.0F))) {

                float velocityXValue = Math.abs(velocityX);
                float velocityYValue = Math.abs(velocityY);

                if ((velocityXValue > 35.0F) &&
                        (distanceX > 100.0F)) {
                    // Moves forward only if the last cell (index 6) is in the plan month and is not
                    // its last day. viewOnly stays set until the slide animation ends, so repeated
                    // flings are refused meanwhile.
                    if (start.getX() > end.getX()) {
                        if (TpApprovalFragment.this.calendarAdapter.days.get(6) != null
                                && TpApprovalFragment.this.calendarAdapter.days.get(6).getDayAt(DateUnit.DAY, 1).getMonth() == TpApprovalFragment.this.planMonth) {
                            if (!TpApprovalFragment.this.viewOnly) {
                                TpApprovalFragment.this.viewOnly = true;
                                TpApprovalFragment.this.currentDate = TpApprovalFragment.this.currentDate.plusWeeks(1);
                                TpApprovalFragment.this.loadCalendarDays(true);
                            }
                            else {
                                StringUtils2.showMessage(TpApprovalFragment.this.activity,
                                        "View only",
                                        MessageType.greenStyle);
                            }
                        }
                        else {
                            // At the month edge viewOnly is also cleared, and the grid does not
                            // move.
                            TpApprovalFragment.this.viewOnly = false;
                            StringUtils2.showMessage(TpApprovalFragment.this.activity,
                                    "Current month only",
                                    MessageType.greenStyle);
                        }
                    }
                    else {
                        // Moves back only if the first cell (index 0) is in the plan month and is
                        // not its first day.
                        if (TpApprovalFragment.this.calendarAdapter.days.get(0) != null
                                && TpApprovalFragment.this.calendarAdapter.days.get(0).getDayAt(DateUnit.DAY, -1).getMonth() == TpApprovalFragment.this.planMonth) {
                            if (!TpApprovalFragment.this.viewOnly) {
                                TpApprovalFragment.this.viewOnly = true;
                                TpApprovalFragment.this.currentDate = TpApprovalFragment.this.currentDate.plusWeeks(-1);
                                TpApprovalFragment.this.loadCalendarDays(false);
                            }
                            else {
                                StringUtils2.showMessage(TpApprovalFragment.this.activity,
                                        "View only",
                                        MessageType.greenStyle);
                            }
                        }
                        else {
                            TpApprovalFragment.this.viewOnly = false;
                            StringUtils2.showMessage(TpApprovalFragment.this.activity,
                                    "Current month only",
                                    MessageType.greenStyle);
                        }
                    }

                    validSwipe = true;
                }
                else if ((velocityYValue > 35.0F) &&
                        (distanceY > 5000.0F)) {
                    if (start.getY() > end.getY()) {
                            StringUtils2.showMessage(TpApprovalFragment.this.activity,
                                    TpApprovalFragment.this.getString(R.string.action_not_support),
                                    MessageType.greenStyle);

                    }
                    else {
                            StringUtils2.showMessage(TpApprovalFragment.this.activity,
                                    TpApprovalFragment.this.getString(R.string.action_not_support),
                                    MessageType.greenStyle);

                    }
                }
            }

            return validSwipe;
        }
    }

    /**
     * Runs the plan queries for dateString off the UI thread, then fills the tree on the UI
     * thread.
     */
    public class LoadDataTask extends AsyncTask<String, Void, Object> {

        /**
         * Kept by the task itself, separate from the fragment's progressDialog that RefreshTask
         * uses.
         */
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            this.progressDialog = new ProgressDialog(TpApprovalFragment.this.activity);
            this.progressDialog.setMessage("Loding data...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public Object doInBackground(String[] params) {

            // When empCode is not above 0, nothing is queried and onPostExecute shows the no-data
            // text.
            if (TpApprovalFragment.getEmpCode(TpApprovalFragment.this) > 0) {

                TpApprovalFragment.this.dbAdapter.open();
                TpApprovalFragment.this.firstLevelItems = TpApprovalFragment.this.dbAdapter.getTPViewFinalFirstCityId(
                        TpApprovalFragment.this.plannedEmpCode,
                        TpApprovalFragment.this.withEmpCode,
                        TpApprovalFragment.this.app.padTwoDigits(TpApprovalFragment.this.month),
                        TpApprovalFragment.this.year,
                        TpApprovalFragment.this.dateString,
                        TpApprovalFragment.this.monthCycle,
                        TpApprovalFragment.this.queryMonth);

                if ((TpApprovalFragment.this.firstLevelItems != null) &&
                        (TpApprovalFragment.this.firstLevelItems.size() > 0)) {

                    ArrayList<WorkingDaysSLObject> secondLevelItems;
                    int itemCount = TpApprovalFragment.this.firstLevelItems.size();
                    int glCode;

                    for (int i = 0; i < itemCount; i++) {
                        glCode = TpApprovalFragment.this.firstLevelItems.get(i).getIntGlCode();
                        // Items with a code of 0 or less get no node, and their children are not
                        // queried.
                        if (glCode > 0) {
                            // Each first-level code becomes a node at level 0, keyed by its
                            // decimal text.
                            TpApprovalFragment.getItemsHolder(TpApprovalFragment.this)
                                    .addNode(String.valueOf(glCode), 0);

                            secondLevelItems = TpApprovalFragment.this.dbAdapter.getTPViewFinalSecondLevelData(
                                    TpApprovalFragment.this.plannedEmpCode,
                                    TpApprovalFragment.this.withEmpCode,
                                    TpApprovalFragment.this.app.padTwoDigits(TpApprovalFragment.this.month),
                                    TpApprovalFragment.this.year,
                                    glCode,
                                    TpApprovalFragment.this.dateString,
                                    TpApprovalFragment.this.monthCycle,
                                    TpApprovalFragment.this.queryMonth);

                            if ((secondLevelItems != null) && (secondLevelItems.size() > 0)) {

                                int totalSecondLevel = secondLevelItems.size();

                                for (int j = 0; j < totalSecondLevel; j++) {
                                    WorkingDaysSLObject firstLevelStObj = secondLevelItems.get(j);

                                    // Child keys combine the parent code, "-" and the child's
                                    // code, so they stay distinct across parents.
                                    String secondLevelCode = StringUtils2.joinWithSeparator(
                                            glCode, "-", firstLevelStObj.getCode());

                                    TpApprovalFragment.getItemsHolder(TpApprovalFragment.this)
                                            .addChild(String.valueOf(glCode), secondLevelCode);
                                }
                            }
                        }
                    }
                }

                // Closed only inside this branch, where it was opened.
                TpApprovalFragment.this.dbAdapter.close();
            }

            return null;
        }

        @Override
        public void onPostExecute(Object result) {

            if ((this.progressDialog != null) && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }

            // Same test as in doInBackground, so the tree is built only when data was queried.
            if (TpApprovalFragment.this.empCode > 0) {

                // The adapter is attached before itemsList receives the first-level codes.
                TpListAdapter adapter = new TpListAdapter(
                        TpApprovalFragment.this.activity,
                        TpApprovalFragment.this.itemsList,
                        4,
                        TpApprovalFragment.this.app.padTwoDigits(TpApprovalFragment.this.month),
                        TpApprovalFragment.this.year, TpApprovalFragment.this.dateString,
                        TpApprovalFragment.this.withEmpCode, TpApprovalFragment.this.plannedEmpCode,
                        TpApprovalFragment.this.monthCycle, TpApprovalFragment.this.queryMonth);

                TpApprovalFragment.this.treeView.setAdapter(adapter);

                if ((TpApprovalFragment.this.firstLevelItems != null) &&
                        (TpApprovalFragment.this.firstLevelItems.size() > 0)) {
                    TpApprovalFragment.this.treeView.setVisibility(View.VISIBLE);
                    TpApprovalFragment.this.noDataText.setVisibility(View.GONE);

                    // Codes are added in the same order as firstLevelItems, giving the tree's
                    // top-level order.
                    for (int k = 0; k < TpApprovalFragment.this.firstLevelItems.size(); k++) {
                        TpApprovalFragment.this.itemsList
                                .add(String.valueOf(TpApprovalFragment.this.firstLevelItems.get(k)
                                        .getIntGlCode()));
                    }
                }
                else {
                    TpApprovalFragment.this.treeView.setVisibility(View.GONE);
                    TpApprovalFragment.this.noDataText.setVisibility(View.VISIBLE);
                }
            }
            else {
                TpApprovalFragment.this.treeView.setVisibility(View.GONE);
                TpApprovalFragment.this.noDataText.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Runs the first load in order: it shows the fragment's progress dialog, sets the date
     * caption, and on completion builds the week grid, resets the tree data and starts
     * LoadDataTask.
     */
    public class RefreshTask extends AsyncTask {

        @Override
        public void onPreExecute() {

            super.onPreExecute();

            // Kept on the fragment so onPostExecute can find and dismiss it.
            TpApprovalFragment.this.progressDialog =
                    new ProgressDialog(TpApprovalFragment.this.activity);

            TpApprovalFragment.this.progressDialog.setMessage("Loding data...");
            TpApprovalFragment.this.progressDialog.setCancelable(false);
            TpApprovalFragment.this.progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // No background work is done here. The caption update is posted to the UI thread
            // because views cannot be changed from this thread.
            TpApprovalFragment.this.activity.runOnUiThread(() -> {
                    // The day comes from the arguments; the month name and year come from the
                    // displayed date, which in month-cycle mode is built from planMonth/planYear.
                    String dateVal = TpApprovalFragment.this.day + " - " +
                            TpApprovalFragment.this.app.formatMonthAbbrev(TpApprovalFragment.this.currentDate) +
                            " - " + TpApprovalFragment.this.planYear;

                    TpApprovalFragment.this.dateText.setText(dateVal);
                });

            return null;
        }

        @Override
        public void onPostExecute(Object result) {

            super.onPostExecute(result);

            if ((TpApprovalFragment.this.progressDialog != null) && TpApprovalFragment.this.progressDialog.isShowing()) {
                TpApprovalFragment.this.progressDialog.dismiss();
            }

            // The initial week slides in from the right, and this call also fixes selectedPosition
            // for the requested day.
            TpApprovalFragment.this.loadCalendarDays(true);

            // The data is reset after the grid is built, so LoadDataTask starts from an empty list
            // and holder.
            TpApprovalFragment.this.resetItems();

            TpApprovalFragment.this.startDataTask();

        }
    }

    /**
     * Static accessor used by LoadDataTask for empCode.
     */
    public static int getEmpCode(TpApprovalFragment instance) {
        return instance.empCode;
    }

    /**
     * Static accessor used by LoadDataTask to reach the current holder, which resetItems may have
     * replaced.
     */
    public static RelationMap getItemsHolder(TpApprovalFragment instance) {
        return instance.itemsHolder;
    }

}
