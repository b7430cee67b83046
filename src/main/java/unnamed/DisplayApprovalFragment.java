/*
 * Shows one employee's tour plan for approval as a one-week strip of day cells, where the user
 * taps dates, and a tree of juniors, their cities and their doctors loaded for those dates.
 * onCreateView reads the launch arguments, seeds selectedDays with blanks for days 1 to 31 and
 * draws the first week through loadCalendar. Horizontal flings move currentDate a week at a time,
 * but only while the next week stays inside the plan month. The refresh button runs loadData,
 * which rebuilds juniorSet and juniorCityMap and starts LoadTourPlanTask. That task turns
 * selectedDays into a quoted date list with buildSelectedCodes, queries the database level by
 * level and hands the tree to TpaListAdapter.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.treeviews.TreeViewList;
import com.quatezo.ecp.utils.CheckableLinearLayout;
import com.quatezo.ecp.views.ApprovalMainActivity;
import com.quatezo.ecp.views.MainActivity;
import com.quatezo.ecp.views.TourPlanActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.TPAFLObject;
import com.quatezo.ecplibrary.models.TPASLObject;
import com.quatezo.ecplibrary.models.TPATLObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DisplayApprovalFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach only when the context is an Activity; onCreate casts its application context
     * and every dialog uses it, so the fragment must be hosted by an Activity.
     */
    public Activity activity = null;
    public ECPApplication app = null;
    public DBAdapter dbAdapter = null;

    public TextView dateLabel = null;
    public TextView noDataView = null;
    public ImageButton addRecordButton = null;
    public ImageButton refreshButton = null;

    public GridView dayGrid = null;
    public TreeViewList treeView = null;
    /**
     * First day of the argument month at noon; formatted with formatIsoDate, it is the date
     * parameter of every tree query and of the tree adapter.
     */
    public CalendarDate viewDate;
    /**
     * Tree state shown by TpaListAdapter; juniorCityMap writes its nodes into this set, so
     * loadData always replaces the two together.
     */
    public DataList<String> juniorSet = null;
    public RelationMap<String> juniorCityMap = null;
    /**
     * Day the week strip is built around; swipes move it by whole weeks and loadCalendar derives
     * the seven cells from it.
     */
    public CalendarDate currentDate;

    /**
     * Maps day of month to that day's number as text when picked, or to "" when not; isDaySelected
     * calls trim on the value, so every key from 1 to 31 must be present first.
     */
    public final Map<Integer, String> selectedDays = new HashMap<>();

    public GradientDrawable dividerDrawable;
    public GestureDetector gestureDetector = null;
    public Animation slideAnimation = null;
    public DayAdapter calendarAdapter = null;

    /**
     * Blocks a second week change while a slide is running; set before loadCalendar on a swipe and
     * cleared by animationListener when the current slideAnimation ends.
     */
    public boolean animating = false;
    public final Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            if (slideAnimation != null) {
                // Only the animation most recently stored in slideAnimation clears the flag, so an
                // earlier animation ending late cannot release it.
                if (animation == slideAnimation) {
                    animating = false;
                }
            }
        }

    };

    /**
     * After onCreateView these hold the month and year of currentDate; loadCalendar blanks cells
     * of any other month and swipes stop at that month's edges.
     */
    public int planMonth = 0;
    public int planYear = 0;
    /**
     * Overwritten from the arguments in onCreateView; the defaults only remain when no arguments
     * are supplied.
     */
    public int year = 2014;
    public int month = 0;
    /**
     * LoadTourPlanTask queries only when both setCode and plannedEmployeeCode are above zero.
     */
    public int setCode = -1;
    public int plannedEmployeeCode = -1;
    public int employeeCode = -1;
    public int personCode = -1;
    public int withEmployeeCode = -1;

    public String setName = "";
    public String status = "";
    public String entryFrom = "";
    /**
     * Read from the "LeaveThree" argument; it shows the add button and lets swipes change the
     * week, otherwise swipes only report view-only.
     */
    public boolean allowEdit = false;
    /**
     * In month-cycle mode taps and loaded dates must fall inside ApprovalMainActivity.rangeStart
     * to rangeEnd, both ends included.
     */
    public boolean monthCycle = false;

    /**
     * Top-level rows from the last completed load, reused by onPostExecute and selectAllJuniors.
     */
    public ArrayList<TPAFLObject> juniors = null;

    /**
     * Runs before onCreate, which is why onCreate can already read activity.
     */
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof Activity) {
            this.activity = (Activity) activity;
        }
    }

    @Override
    public void onClick(View v) {
        // Refresh reloads the tree. Add passes the same plan parameters on to MainActivity, using
        // the argument month and year rather than planMonth and planYear.
        int viewId = v.getId();
        switch (viewId) {
            case R.id.imgBtnRefresh:
                loadData();
                break;
            case R.id.imgBtnAddRecord:
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("TP_PASSING_PARAM_MONTH", this.month);
                intent.putExtra("TP_PASSING_PARAM_YEAR", this.year);
                intent.putExtra("TP_PASSING_PARAM_SETCODE", this.setCode);
                intent.putExtra("TP_PASSING_PARAM_SETNAME", this.setName);
                intent.putExtra("TP_PASSING_PARAM_EMPCODE", this.employeeCode);
                intent.putExtra("TP_PASSING_PARAM_EMPCODE_PLANNED", this.plannedEmployeeCode);

                intent.putExtra("TP_PASSING_PARAM_PERSON_CODE", this.personCode);
                intent.putExtra("TP_PASSING_PARAM_ENTRYFROM", this.entryFrom);
                intent.putExtra("TP_PASSING_PARAM_STATUS", this.status);
                intent.putExtra("TP_PASSING_PARAM_EMPCODE_WITH", this.withEmployeeCode);
                startActivityForResult(intent, 225);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebServiceHelper.DefaultLog(Log.WARN, "DisplayApprovalRecords", "DisplayApprovalRecords");

        // Needs activity from onAttach; a null value here would fail at once.
        app = (ECPApplication) activity.getApplicationContext();
        dbAdapter = new DBAdapter(activity);
        juniorSet = new DataList<>();
        // The map is built over the set, so roots and children added through it land in juniorSet.
        juniorCityMap = new RelationMap<>(juniorSet);

        // Both gradient stops have the same colour, so the drawable is a flat line, and treeView
        // draws it one pixel high.
        int colors[] = {0xFFE8E8E8, 0xFFE8E8E8};

        dividerDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        dividerDrawable.setCornerRadius(0f);
        dividerDrawable.setDither(true);

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_display_tp_approval, container, false);

        dateLabel = (TextView) view.findViewById(R.id.txtDate);
        addRecordButton = (ImageButton) view.findViewById(R.id.imgBtnAddRecord);
        addRecordButton.setOnClickListener(this);
        refreshButton = (ImageButton) view.findViewById(R.id.imgBtnRefresh);
        refreshButton.setOnClickListener(this);

        dayGrid = (GridView) view.findViewById(R.id.day_grid);
        // Cells outside the plan month have an empty item, which parseInt would reject.
        // toggleDaySelection and this month-cycle branch both check for that before parsing.
        dayGrid.setOnItemClickListener((parent, view1, position, id) -> {
            // In month-cycle mode the tapped day is combined with planYear and planMonth. For
            // example, a cell "15" is checked as day 15 of the plan month against the cycle range
            // before it can be toggled.
            if (monthCycle) {
                String dataValue = calendarAdapter.getItem(position);
                if (dataValue.equals("")) {
                    return;
                }
                int dateValue = Integer.parseInt(dataValue);

                CalendarDate todayDate =
                        new CalendarDate(planYear, planMonth, dateValue,
                                0, 0, 0, 0);

                // Inclusive range test: strictly between the two ends, or equal to either end.
                if ((todayDate.isAfter(ApprovalMainActivity.rangeStart) && todayDate.isBefore(ApprovalMainActivity.rangeEnd)) ||
                        todayDate.isEqual(ApprovalMainActivity.rangeStart) || todayDate.isEqual(ApprovalMainActivity.rangeEnd)) {
                    toggleDaySelection(parent, position);
                } else {
                    new MessageDialog(activity, "Date is out of range", MessageType.ERROR).show();
                }
            } else {
                toggleDaySelection(parent, position);
            }
        });
        // Touches go to the swipe detector once it exists; before that, or when it does not
        // consume the event, false lets the grid handle the tap.
        dayGrid.setOnTouchListener((v, event) -> gestureDetector != null && gestureDetector.onTouchEvent(event));

        treeView = (TreeViewList) view.findViewById(R.id.mainTreeView);
        treeView.setDivider(dividerDrawable);
        treeView.setDividerHeight(1);
        noDataView = (TextView) view.findViewById(R.id.noData);

        // Without arguments the else branch only shows the empty state: no calendar, no detector,
        // and both buttons hidden.
        if (this.getArguments() != null) {
            // Missing arguments default to day 1, month 1 and year 1970.
            int day = getArguments().getInt(
                    "TP_PASSING_PARAM_DAY", 1);
            int month = getArguments().getInt(
                    "TP_PASSING_PARAM_MONTH", 1);
            this.year = getArguments().getInt(
                    "TP_PASSING_PARAM_YEAR", 1970);
            this.setCode = getArguments().getInt("TP_PASSING_PARAM_SETCODE", -1);
            this.setName = getArguments().getString("TP_PASSING_PARAM_SETNAME");

            String employeeName = getArguments().getString("TP_PASSING_PARAM_EMP_NAME");
            String text;
            this.employeeCode = getArguments().getInt("TP_PASSING_PARAM_EMPCODE", -1);
            this.withEmployeeCode = getArguments().getInt("TP_PASSING_PARAM_EMPCODE_WITH", -1);
            this.plannedEmployeeCode = getArguments().getInt("TP_PASSING_PARAM_EMPCODE_PLANNED", -1);
            this.personCode = getArguments().getInt("TP_PASSING_PARAM_PERSON_CODE", -1);
            this.entryFrom = getArguments().getString("TP_PASSING_PARAM_ENTRYFROM");
            this.status = getArguments().getString("TP_PASSING_PARAM_STATUS");
            this.allowEdit = getArguments().getBoolean("LeaveThree");
            this.planMonth = getArguments().getInt("planDateMonth", 0);
            this.planYear = getArguments().getInt("planDateYear", 0);
            this.monthCycle = getArguments().getBoolean("isMonthCycle", false);

            // Built from the local argument month before the month field is assigned, so viewDate
            // reflects the arguments.
            this.viewDate = new CalendarDate(this.year, month, 1, 12, 0, 0, 0);
            this.month = month;

            // The cast requires an ApprovalMainActivity host, and TourPlanActivity.monthCycle must
            // be numeric text or parseInt throws. This runs before any tap or load compares dates
            // against ApprovalMainActivity.rangeStart and rangeEnd.
            if (monthCycle) {
                ApprovalMainActivity thisActivity = (ApprovalMainActivity) activity;
                thisActivity.computeRangeDates(this.year, month, Integer.parseInt(TourPlanActivity.monthCycle));
            }

            // Month-cycle mode starts from the argument day inside planYear/planMonth; otherwise
            // it starts inside the argument year and month.
            if (monthCycle) {
                currentDate = new CalendarDate(planYear, planMonth, day, 0, 0, 0, 0);
            } else {
                currentDate = new CalendarDate(this.year, month, day, 0, 0, 0, 0);
            }

            // The plan month and year are taken back from currentDate, so every later month check
            // uses the month the strip was actually built in.
            planMonth = currentDate.getMonth();
            planYear = currentDate.getYear();

            WebServiceHelper.logMessage(Log.WARN, "Coming day " + day + " year " + this.year + " month "
                    + month);
            // The label reads as employee name, a dash, then set name.
            text = employeeName + " - " + setName;
            dateLabel.setText(text);
            // Setting dateLabel

            selectedDays.put(1, "");
            // Keys 1 to 31 are seeded with blanks. A blank means not picked, and without the keys
            // isDaySelected would fail on a missing entry.
            selectedDays.put(2, "");
            selectedDays.put(3, "");
            selectedDays.put(4, "");
            selectedDays.put(5, "");
            selectedDays.put(6, "");
            selectedDays.put(7, "");

            selectedDays.put(8, "");
            selectedDays.put(9, "");
            selectedDays.put(10, "");
            selectedDays.put(11, "");
            selectedDays.put(12, "");
            selectedDays.put(13, "");
            selectedDays.put(14, "");

            selectedDays.put(15, "");
            selectedDays.put(16, "");
            selectedDays.put(17, "");
            selectedDays.put(18, "");
            selectedDays.put(19, "");
            selectedDays.put(20, "");
            selectedDays.put(21, "");

            selectedDays.put(22, "");
            selectedDays.put(23, "");
            selectedDays.put(24, "");
            selectedDays.put(25, "");
            selectedDays.put(26, "");
            selectedDays.put(27, "");
            selectedDays.put(28, "");

            selectedDays.put(29, "");
            selectedDays.put(30, "");
            selectedDays.put(31, "");
            // Setting calendarAdapter
            calendarAdapter = new DayAdapter(activity, day, this);
            // Cleared so the first swipe after creation is accepted.
            animating = false;

            gestureDetector = new GestureDetector(activity,
                    new CalendarSwipeListener());

            if (allowEdit) {
                addRecordButton.setVisibility(View.VISIBLE);
            } else {
                addRecordButton.setVisibility(View.INVISIBLE);
            }

            // Draws the starting week sliding in from the right; the tree stays hidden until a
            // refresh loads data.
            loadCalendar(true);
            treeView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            // Marks the strip as busy and disables editing, since no plan parameters exist to
            // load.
            animating = true;
            allowEdit = false;
            treeView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            addRecordButton.setVisibility(View.INVISIBLE);
            refreshButton.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes message dialogs through MessageDialog.dismissAll when the fragment is destroyed.
        MessageDialog.dismissAll();
    }

    /**
     * loadCalendar uses this as the offset to the week's first cell. If currentDate is the 10th
     * and this returns 3, the cells run from the 8th to the 14th.
     */
    public final int getDayOfWeek() {
        return currentDate.getDayOfWeek();
    }

    /**
     * Fills the day grid with the week around currentDate; days outside the plan month stay empty.
     */
    public final void loadCalendar(boolean forward) {
        // Opened for the holiday query below.
        dbAdapter.open();

        // The query range runs from the first to the last day of currentDate's month; the end
        // point is just before the next month starts, formatted as a plain date.
        final CalendarDate monthStart = new CalendarDate()
                .withYear(currentDate.getYear())
                .withMonth(currentDate.getMonth())
                .withDay(1)
                .atStartOfDay();
        final CalendarDate monthDiff = monthStart
                .plusMonths(1)
                .minus(1);
        final String monthStartDate = monthStart
                .format("yyyy-MM-dd");
        final String monthEndDate = monthDiff
                .format("yyyy-MM-dd");
        // Day list from the database that the adapter receives as highlightedDays.
        ArrayList<Integer> eachTPDates = dbAdapter.getHolidayTourPlan(monthStartDate,
                monthEndDate);
        StringUtils2.appendList(eachTPDates, StringUtils2.newBuilder(""));

        calendarAdapter.highlightedDays = eachTPDates;

        List<CalendarDay> cells = new ArrayList<>();

        // Week start is currentDate minus its day of week plus one, and the week end is six days
        // after that.
        final CalendarDate printMonthStart =
                currentDate.minusDays(getDayOfWeek()).plusDays(1);
        // The round trip through yyyy-MM-dd keeps only the date part, so DateDiff counts whole
        // days.
        final String monthStartAsString =
                DateFormats.ofPattern("yyyy-MM-dd")
                        .print(printMonthStart);
        final CalendarDate monthStartDate_ = DateFormats.ofPattern("yyyy-MM-dd")
                .parse(monthStartAsString);

        final CalendarDate printMonthEnd =
                currentDate.minusDays(getDayOfWeek()).plusDays(7);
        final String monthEndAsString =
                DateFormats.ofPattern("yyyy-MM-dd")
                        .print(printMonthEnd);
        final CalendarDate monthEndDate_ = DateFormats.ofPattern("yyyy-MM-dd")
                .parse(monthEndAsString);

        final DateDiff monthAsPeriod_ = DateDiff.between(monthStartDate_, monthEndDate_);
        // Start to end is six days apart, so the count is always 7 cells.
        final int monthTotalCells = monthAsPeriod_.getDays() + 1;

        // Cells outside the plan month are stored as null. The swipe listener reads cells 0 and 6
        // to decide whether the neighbouring week is still inside the month.
        for (int cellCounter = 0; cellCounter < monthTotalCells; cellCounter++) {
            final CalendarDay c = monthStartDate_.toCalendarDay().withAdded(DateUnit.DAYS, cellCounter);
            if ((c.getMonth() == planMonth) && (c.getYear() == planYear)) {
                cells.add(c);
            } else {
                cells.add(null);
            }
        }

        calendarAdapter.items = cells;
        calendarAdapter.notifyDataSetChanged();
        dayGrid.setAdapter(calendarAdapter);
        // Set animation
        if (forward) {
            slideAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right);
        } else {
            slideAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_left);
        }

        // The listener clears animating when this slide finishes, re-enabling swipes.
        slideAnimation.setAnimationListener(animationListener);
        dayGrid.setAnimation(slideAnimation);
        slideAnimation.start();
    }

    /**
     * Flips the pick for cell i. Picking stores the day's own number and shows the clicked
     * background with white text. Unpicking stores "" and restores grey text, or the circle colour
     * for the first column (i % 7 == 0). For example, tapping "12" twice sets selectedDays[12] to
     * "12" and then back to "". The view at parent child index i must be the CheckableLinearLayout
     * for position i with its TextView first.
     */
    public final void toggleDaySelection(ViewGroup parent, int i) {
        String day = calendarAdapter.getItem(i);
        if (!day.equals("")) {
            boolean dayTrue = isDaySelected(Integer.parseInt(calendarAdapter.getItem(i)));
            CheckableLinearLayout linearContainer = (CheckableLinearLayout) parent.getChildAt(i);
            TextView tv = (TextView) linearContainer.getChildAt(0);

            if (!dayTrue) {
                setDayValue(Integer.parseInt(calendarAdapter.getItem(i)), calendarAdapter.getItem(i));
                linearContainer.setBackgroundResource(R.drawable.date_clicked_calendar);
                int white = ContextCompat.getColor(activity, R.color.white);
                tv.setTextColor(white);

            } else {
                setDayValue(Integer.parseInt(calendarAdapter.getItem(i)), "");
                linearContainer.setBackgroundResource(R.drawable.date_notclicked_calendar);
                int commonGray = ContextCompat.getColor(activity, R.color.darkslate);
                tv.setTextColor(commonGray);
                if (i % 7 == 0) {
                    int redValue = ContextCompat.getColor(activity, R.color.circle);
                    tv.setTextColor(redValue);
                }
            }
        }
    }

    // a day counts as selected when it holds a non-blank value
    public boolean isDaySelected(int day) {
        // The day must be a seeded key from 1 to 31, otherwise get returns null before trim.
        return selectedDays.get(day).trim().length() > 0;
    }

    /**
     * Stores "" to unpick a day or its number text to pick it; buildSelectedCodes reads these
     * values directly.
     */
    public void setDayValue(int day, String value) {
        selectedDays.put(day, value);
    }


    public class CalendarSwipeListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            boolean result = false;

            // Distances are in pixels and speeds in pixels per second.
            final float SWIPE_MIN_DISTANCE = 350;
            final float SWIPE_THRESHOLD_VELOCITY = 35;
            final float SWIPE_THRESHOLD_VELOCITY_Y = 5000;
            final float SWIPE_MIN_DISTANCE_FOR_VELOCITY = 100;
            final float x_disp_e2e1 = e1.getX() - e2.getX();
            final float start = Math.abs(x_disp_e2e1);
            final float y_disp_e2e1 = e1.getY() - e2.getY();
            final float start_y = Math.abs(y_disp_e2e1);

            // Drags longer than 350 on either axis are not treated as flings and fall through to
            // other handling.
            if (start > SWIPE_MIN_DISTANCE
                    || start_y > SWIPE_MIN_DISTANCE) {
                return false;
            } else {
                final float abs_velX = Math.abs(velocityX);
                final float abs_velY = Math.abs(velocityY);

                // A week change needs a horizontal travel of more than 100 and up to 350, at a
                // speed over 35.
                if ((abs_velX > SWIPE_THRESHOLD_VELOCITY) && start > SWIPE_MIN_DISTANCE_FOR_VELOCITY) {
                    // Finger moving left means moving to the next week.
                    if (e1.getX() > e2.getX()) {
                        // A null last cell, or the month's last day there, means the next week
                        // leaves the plan month, so the move is refused.
                        final CalendarDay calCellTest_ = calendarAdapter.items.get(6);
                        if (calCellTest_ != null && calCellTest_.withAdded(DateUnit.DAYS, 1).getMonth() == planMonth) {
                            // View-only screens report the mode and keep the week.
                            if (!allowEdit) {
                                StringUtils2.showMessage(activity, "View only", MessageType.INFO);
                            } else if (!animating) {
                                animating = true;
                                currentDate = currentDate.plusWeeks(1);
                                loadCalendar(true);
                            }
                        } else {
                            animating = false;
                            StringUtils2.showMessage(activity, "Current month only", MessageType.INFO);
                        }
                    } else {
                        // Finger moving right means the previous week; a null first cell, or a day
                        // before it that falls outside the plan month, refuses the move.
                        final CalendarDay calCellTest_ = calendarAdapter.items.get(0);
                        if (calCellTest_ != null && calCellTest_.withAdded(DateUnit.DAYS, -1).getMonth() == planMonth) {
                            if (!allowEdit) {
                                StringUtils2.showMessage(activity, "View only", MessageType.INFO);
                            } else if (!animating) {
                                animating = true;
                                currentDate = currentDate.minusWeeks(1);
                                loadCalendar(false);
                            }
                        } else {
                            animating = false;
                            StringUtils2.showMessage(activity, "Current month only", MessageType.INFO);
                        }
                    }
                    // Any horizontal fling counts as handled, including refused ones, so the grid
                    // does not also treat it as a tap.
                    result = true;
                } else if (abs_velY > SWIPE_THRESHOLD_VELOCITY && start_y > SWIPE_THRESHOLD_VELOCITY_Y) {
                    if (e1.getY() > e2.getY()) {
                        StringUtils2.showMessage(activity, getString(R.string.action_not_support), MessageType.INFO);
                    } else {
                        StringUtils2.showMessage(activity, getString(R.string.action_not_support), MessageType.INFO);
                    }
                }
                return result;
            }

        }

    }

    /**
     * Releases the old map and starts a fresh set and map before loading, so the new tree never
     * mixes with rows from an earlier load.
     */
    public void loadData() {
        this.juniorCityMap.release();
        this.juniorSet = new DataList<>();
        this.juniorSet.reset();
        this.juniorCityMap = new RelationMap<>(juniorSet);

        LoadTourPlanTask task = new LoadTourPlanTask();
        switch (task.getStatus()) {
            case PENDING:
                task.execute();
                break;
            case RUNNING:
                task.cancel(true);
                task.execute();
                break;
            case FINISHED:
                new LoadTourPlanTask().execute();
                break;
        }
    }

    /**
     * Joins the picked days into a quoted date list for SQL-style use. Each non-blank value is
     * padded with padTwoDigits and written as 'planYear-MM-DD' followed by ", ", for example
     * 'Y-03-05', 'Y-03-12'. Order follows the HashMap's iteration. With nothing picked the result
     * stays empty and dropFromEnd is skipped.
     */
    public static String buildSelectedCodes(DisplayApprovalFragment delegate) {
        StringBuilder holidays = new StringBuilder();

        for (Map.Entry<Integer, String> entry : delegate.selectedDays.entrySet()) {
            String day = entry.getValue();
            if (day.trim().length() > 0) {
                day = delegate.app.padTwoDigits(Integer.parseInt(day));
                StringUtils2.appendParts(holidays, "'", delegate.planYear + "-" + delegate.app.padTwoDigits(delegate.planMonth) + "-" + day, "'", ", ");
            }
        }

        String holidayValue = holidays.toString();
        if (holidayValue.trim().length() > 0) {
            holidayValue = StringUtils2.dropFromEnd(holidays.toString(), -2, 0);
        }
        return holidayValue;
    }

    /**
     * Shows a blocking progress dialog, builds the tree off the UI thread, then updates the views.
     * It returns "error" when the codes are not positive, "notdone" when a date falls outside the
     * month cycle, and "done" after a load.
     */
    public class LoadTourPlanTask extends AsyncTask<String, Void, String> {
        public ProgressDialog progressDialog = null;

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Loding data...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... arg0) {
            String result = "error";
            if (DisplayApprovalFragment.this.setCode > 0 && DisplayApprovalFragment.this.plannedEmployeeCode > 0) {
                boolean goNext = true;

                String tourPlanCodes;
                tourPlanCodes = buildSelectedCodes(DisplayApprovalFragment.this);
                // in month-cycle mode every selected date has to lie within the cycle
                if (monthCycle) {
                    String day = tourPlanCodes;
                    String eachDayArray[];
                    // Several dates are split on commas and stripped of quotes and spaces; the
                    // first date outside the range stops the loop. A date that fails to parse is
                    // only logged and skipped.
                    if (day.contains(",")) {
                        eachDayArray = day.split(",");


                        for (String eachDay : eachDayArray) {
                            try {
                                eachDay = eachDay.replaceAll("'", "");
                                eachDay = eachDay.replaceAll(" ", "");
                                CalendarDate todayDate =
                                        app.parseIsoDate(eachDay);
                                if ((todayDate.isAfter(ApprovalMainActivity.rangeStart) && todayDate.isBefore(ApprovalMainActivity.rangeEnd)) ||
                                        todayDate.isEqual(ApprovalMainActivity.rangeStart) || todayDate.isEqual(ApprovalMainActivity.rangeEnd)) {
                                    // within the cycle
                                } else {
                                    goNext = false;
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // A single date only has its quotes stripped before parsing.
                        try {
                            day = day.replaceAll("'", "");
                            CalendarDate todayDate =
                                    app.parseIsoDate(day);
                            if ((todayDate.isAfter(ApprovalMainActivity.rangeStart) && todayDate.isBefore(ApprovalMainActivity.rangeEnd)) ||
                                    todayDate.isEqual(ApprovalMainActivity.rangeStart) || todayDate.isEqual(ApprovalMainActivity.rangeEnd)) {
                                // within the cycle
                            } else {
                                goNext = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (goNext) {
                    dbAdapter.open();
                    // Juniors for the set, month, planned employee and picked dates come first;
                    // then each junior's cities, and each city's doctors, are fetched with the
                    // same filters plus the parent codes.
                    juniors = dbAdapter.getTPAFLJuniorId(DisplayApprovalFragment.this.setCode, app.formatIsoDate(DisplayApprovalFragment.this.viewDate), DisplayApprovalFragment.this.plannedEmployeeCode, tourPlanCodes);
                    if (juniors != null && juniors.size() > 0) {
                        ArrayList<TPASLObject> tpaslList;
                        ArrayList<TPATLObject> tpatlList;

                        for (int j = 0; j < juniors.size(); j++) {
                            int juniorCode = juniors.get(j).getJuniorCode();
                            // Each junior becomes a level-0 root keyed by its code.
                            juniorCityMap.addRoot(String.valueOf(juniorCode), 0);
                            tpaslList = dbAdapter.getTPASLCityId(DisplayApprovalFragment.this.setCode, app.formatIsoDate(DisplayApprovalFragment.this.viewDate), DisplayApprovalFragment.this.plannedEmployeeCode, buildSelectedCodes(DisplayApprovalFragment.this), juniorCode);
                            if (tpaslList != null && tpaslList.size() > 0) {
                                for (int i = 0; i < tpaslList.size(); i++) {
                                    int cityCode = tpaslList.get(i).getCityCode();

                                    // A city node's key combines the junior and city codes with
                                    // "-", and its doctors extend that key, so the same city under
                                    // two juniors gets two distinct nodes.
                                    String strParent = StringUtils2.joinCodes(juniorCode,
                                            "-", cityCode);
                                    juniorCityMap.addChild(
                                            String.valueOf(juniorCode),
                                            strParent);
                                    tpatlList = dbAdapter.getTPATLDoctorId(DisplayApprovalFragment.this.setCode, app.formatIsoDate(DisplayApprovalFragment.this.viewDate), DisplayApprovalFragment.this.plannedEmployeeCode,
                                            buildSelectedCodes(DisplayApprovalFragment.this), juniorCode, cityCode);
                                    if (tpatlList != null && tpatlList.size() > 0) {
                                        for (int x = 0; x < tpatlList.size(); x++) {
                                            int drCode = tpatlList.get(x).getDrCode();
                                            String strTemp = StringUtils2.appendCode(strParent,
                                                    "-", drCode);
                                            juniorCityMap
                                                    .addChild(strParent,
                                                            strTemp);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Closes the database only on the path that opened it.
                    dbAdapter.close();
                    result = "done";
                } else {
                    result = "notdone";
                }
            }

            return result;
        }

        @Override
        public void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            // "done" with rows shows the tree; "done" without rows shows the no-data text;
            // "notdone" reports the range error; "error" changes nothing.
            if (result.equalsIgnoreCase("done")) {
                if (juniors != null && juniors.size() > 0) {
                    treeView.setVisibility(View.VISIBLE);
                    getNoDataView(DisplayApprovalFragment.this).setVisibility(View.GONE);
                    // The adapter reads the same juniorSet that juniorCityMap filled in
                    // doInBackground.
                    TpaListAdapter treeViewListAdapter = new TpaListAdapter(
                            activity, getJuniorSet(DisplayApprovalFragment.this), 4,
                            DisplayApprovalFragment.this.setCode, app.formatIsoDate(viewDate), plannedEmployeeCode);
                    treeView.setAdapter(treeViewListAdapter);
                    // After the adapter is attached, every junior root is marked.
                    for (int i = 0; i < juniors.size(); i++) {
                        getJuniorSet(DisplayApprovalFragment.this).markNode(String.valueOf(juniors.get(i).getJuniorCode()));
                    }
                } else {
                    treeView.setVisibility(View.GONE);
                    getNoDataView(DisplayApprovalFragment.this).setVisibility(View.VISIBLE);
                }
            } else if (result.equalsIgnoreCase("notdone")) {
                StringUtils2.showMessage(activity, "Date is out of range", MessageType.ERROR);
            } else if (result.equalsIgnoreCase("error")) {
            }
        }
    }

    public static DataList getJuniorSet(DisplayApprovalFragment delegate) {
        return delegate.juniorSet;
    }

    public static TextView getNoDataView(DisplayApprovalFragment delegate) {
        return delegate.noDataView;
    }

    /**
     * Marks or unmarks every junior root in juniorSet; if nothing has been loaded yet, it shows a
     * no-data dialog instead.
     */
    public void selectAllJuniors(boolean checkAll) {
        if (juniors != null && juniors.size() > 0) {
            if (checkAll) {
                for (int j = 0; j < juniors.size(); j++) {
                    juniorSet.markNode(String.valueOf(juniors.get(j).getJuniorCode()));
                }
            } else {
                for (int j = 0; j < juniors.size(); j++) {
                    juniorSet.unmarkNode(String.valueOf(juniors.get(j).getJuniorCode()));
                }
            }
        } else {
            new MessageDialog(activity, getString(R.string.no_data), MessageType.INFO).show();
        }

    }

}
