/*
 * Shows one week of a month as a tappable calendar grid and, under it, a tree of juniors and their
 * cities read from the local database for the days the user picked. onCreate prepares the
 * application object, database adapter, gesture detector, an empty tree and an unselected entry
 * for each day 1 to 31. onCreateView reads the fragment arguments, builds currentMonth and
 * firstOfMonth and fills the grid through loadDays. Tapping a cell toggles its day in
 * selectedDays, horizontal flings move the shown week inside the month, and the refresh button
 * runs a LoadTask that turns selectedDays into a date list, queries juniors and cities on a
 * background thread, fills treeData and shows either the tree or the no-data text.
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
import com.quatezo.ecp.views.MainActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.TPAFLObject;
import com.quatezo.ecplibrary.models.TPASLObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CityWiseApprovalFragment extends Fragment implements View.OnClickListener {

    /**
     * Keyed by day of month 1 to 31; the value is the day's number as text while selected and an
     * empty string otherwise, and isDaySelected expects every key to be present.
     */
    public final Map<Integer, String> selectedDays = new HashMap<>();
    public ECPApplication app;
    public DBAdapter dbAdapter;
    public Activity activity;
    /*Calendar*/
    public CalendarDate currentMonth;
    /**
     * currentMonth holds a date inside the shown week and moves by whole weeks on flings, while
     * firstOfMonth stays on the 1st and is the date passed to the database queries and the tree
     * adapter.
     */
    public CalendarDate firstOfMonth;
    public TextView dateText, noDataView;
    public ImageButton addRecordButton;
    public GridView dayGrid;
    public GestureDetector gestureDetector;
    public Animation slideAnimation;
    public CalendarDayAdapter calendarAdapter;
    /*Tree View*/
    public DataList<String> treeState;
    /**
     * Built over treeState; LoadTask adds each junior code as a level-0 node and each of its
     * cities as a child, and treeState is what gets expanded or collapsed by junior code.
     */
    public RelationMap<String> treeData;
    public TreeViewList treeView;
    public GradientDrawable divider;
    /**
     * -1 marks an unset code; LoadTask only queries the database when setCode and empCodePlanned
     * are both above 0.
     */
    public int month, year, setCode, empCodePlanned, empCode, personCode, empCodeWith;
    public String setName, entryFrom, status;
    public ArrayList<TPAFLObject> juniorList;

    /**
     * True while a week slide is running; a fling sets it and animationListener clears it at the
     * end of the current slide, so a second fling during the slide is refused.
     */
    public boolean animating;

    /**
     * Placeholder values until onCreateView copies the real ones from the arguments.
     */
    public CityWiseApprovalFragment() {
        dateText = null;
        noDataView = null;
        addRecordButton = null;
        dayGrid = null;
        gestureDetector = null;
        slideAnimation = null;
        calendarAdapter = null;

        treeState = null;
        treeData = null;
        treeView = null;

        month = 1;
        year = 2014;
        setCode = -1;
        empCodePlanned = -1;
        empCode = -1;
        personCode = -1;
        empCodeWith = -1;
        setName = "";
        status = "";
        entryFrom = "";

        animating = false;

        juniorList = null;
    }

    /* Builds a quoted, comma-separated list of the selected dates */
    public static String buildSelectedDays(CityWiseApprovalFragment instance) {
        // Each non-blank entry adds a quoted year-month-day and a trailing ", ", e.g. year 2024,
        // month 3 and day 5 give '2024-03-05', if padTwoDigits pads to two digits.
        StringBuilder result = new StringBuilder();
        for (Map.Entry<Integer, String> item : instance.selectedDays.entrySet()) {
            String selectedDay = item.getValue();
            if (selectedDay.trim().length() > 0) {
                StringUtils2.appendAll(result,
                        "'",
                        instance.year + "-" + instance.app.padTwoDigits(instance.month) + "-" + instance.app.padTwoDigits(Integer.parseInt(selectedDay)),
                        "'",
                        ", "
                );
            }
        }

        String list = result.toString();

        // Only a non-empty list is trimmed; with no day selected the empty string is returned, and
        // LoadTask treats that as nothing to load.
        if (list.trim().length() > 0) {
            list = StringUtils2.substring(list, -2, 0);
        }

        StringUtils2.log("", list);

        return list;
    }

    /**
     * Static accessors used by LoadTask; setJuniorList hands back the same list it stored.
     */
    public static RelationMap getTreeData(CityWiseApprovalFragment instance) {
        return instance.treeData;
    }

    public static ArrayList setJuniorList(CityWiseApprovalFragment instance,
                                          ArrayList juniorList) {
        instance.juniorList = juniorList;

        return juniorList;
    }

    /**
     * Returns the week index of currentMonth, which loadDays uses to pick the week to show.
     */
    public final int getDaysInMonth() {
        return this.currentMonth.getWeekIndex();
    }

    public void reloadData() {
        /* Clear old data */
        this.treeData.reset();
        // A new empty state list and a new RelationMap over it make the next load start from an
        // empty tree instead of adding to the old nodes.
        this.treeState = new DataList<>();
        this.treeState.clear();
        this.treeData = new RelationMap<>(this.treeState);


        // A fresh LoadTask per reload, since an AsyncTask instance can only be executed once.
        AsyncTask<String, Void, Object> mainAsyncTsak = new LoadTask();

        switch (mainAsyncTsak.getStatus()) {
            case PENDING:
                mainAsyncTsak.execute();
                break;
            case RUNNING:
                mainAsyncTsak.cancel(true);
                mainAsyncTsak.execute();
                break;
            case FINISHED:
                mainAsyncTsak = new LoadTask();
                mainAsyncTsak.execute();
                break;
        }

    }

    /**
     * The host activity is kept for dialogs, intents and colours; it stays null when the context
     * is not an Activity.
     */
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            activity = (Activity) context;
        }

    }

    /**
     * The add button opens MainActivity with this screen's month, year, set and employee values;
     * the refresh button reloads the tree for the selected days.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtnAddRecord: {
                Intent myIntent = new Intent(this.activity, MainActivity.class);

                myIntent.putExtra("TP_PASSING_PARAM_MONTH", this.month);
                myIntent.putExtra("TP_PASSING_PARAM_YEAR", this.year);
                myIntent.putExtra("TP_PASSING_PARAM_SETCODE", this.setCode);
                myIntent.putExtra("TP_PASSING_PARAM_SETNAME", this.setName);
                myIntent.putExtra("TP_PASSING_PARAM_EMPCODE", this.empCode);
                myIntent.putExtra("TP_PASSING_PARAM_EMPCODE_PLANNED", this.empCodePlanned);
                myIntent.putExtra("TP_PASSING_PARAM_PERSON_CODE", this.personCode);
                myIntent.putExtra("TP_PASSING_PARAM_ENTRYFROM", this.entryFrom);
                myIntent.putExtra("TP_PASSING_PARAM_STATUS", this.status);
                myIntent.putExtra("TP_PASSING_PARAM_EMPCODE_WITH", this.empCodeWith);

                this.startActivityForResult(myIntent, 225);

                break;
            }
            case R.id.imgBtnRefresh: {
                CityWiseApprovalFragment.this.reloadData();
                break;
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebServiceHelper.logEvent(Log.WARN,
                "DisplayApprovalRecords_CityWise", "DisplayApprovalRecords_CityWise");

        // Throws if the fragment has no activity yet, so this must run while it is attached.
        this.app = ((ECPApplication) Objects.requireNonNull(this.getActivity()).getApplicationContext());
        this.dbAdapter = new DBAdapter(this.getActivity());

        this.animating = false;

        /*Calendar*/
        this.gestureDetector = new GestureDetector(this.getActivity(), new GestureListener());
        // Gives reloadData an existing tree to reset before its first replacement.
        this.treeState = new DataList<>();
        this.treeData = new RelationMap<>(this.treeState);

        // Both gradient stops use the same colour, so the divider is a plain line, drawn one pixel
        // high by onCreateView.
        this.divider = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{
                        -1513240,
                        -1513240,
                });
        this.divider.setCornerRadius(0f);
        this.divider.setDither(true);

        // Every day of any month starts unselected, so isDaySelected and buildSelectedDays never
        // meet a missing key.
        this.selectedDays.put(1, "");
        this.selectedDays.put(2, "");
        this.selectedDays.put(3, "");
        this.selectedDays.put(4, "");
        this.selectedDays.put(5, "");
        this.selectedDays.put(6, "");
        this.selectedDays.put(7, "");
        this.selectedDays.put(8, "");
        this.selectedDays.put(9, "");
        this.selectedDays.put(10, "");
        this.selectedDays.put(11, "");
        this.selectedDays.put(12, "");
        this.selectedDays.put(13, "");
        this.selectedDays.put(14, "");
        this.selectedDays.put(15, "");
        this.selectedDays.put(16, "");
        this.selectedDays.put(17, "");
        this.selectedDays.put(18, "");
        this.selectedDays.put(19, "");
        this.selectedDays.put(20, "");
        this.selectedDays.put(21, "");
        this.selectedDays.put(22, "");
        this.selectedDays.put(23, "");
        this.selectedDays.put(24, "");
        this.selectedDays.put(25, "");
        this.selectedDays.put(26, "");
        this.selectedDays.put(27, "");
        this.selectedDays.put(28, "");
        this.selectedDays.put(29, "");
        this.selectedDays.put(30, "");
        this.selectedDays.put(31, "");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View calendarView = inflater.inflate(R.layout.fragment_display_tpa_citywise, container, false);

        this.dateText = (TextView) calendarView.findViewById(R.id.txtDate);

        this.addRecordButton = (ImageButton) calendarView.findViewById(R.id.imgBtnAddRecord);
        this.addRecordButton.setOnClickListener(this);

        ImageButton refreshButton = calendarView.findViewById(R.id.imgBtnRefresh);
        refreshButton.setOnClickListener(this);

        this.dayGrid = (GridView) calendarView.findViewById(R.id.day_grid);
        // Cells whose adapter text is empty are ignored; otherwise the day is toggled in
        // selectedDays and the cell's text view is restyled to match.
        this.dayGrid.setOnItemClickListener((parent, view, position, id) -> {
            if (!CityWiseApprovalFragment.this.calendarAdapter.getItem(position).equals("")) {
                boolean blnDayClick = CityWiseApprovalFragment.this.isDaySelected(Integer.parseInt(CityWiseApprovalFragment.this.calendarAdapter.getItem(position)));
                // The position is used directly as a child index, which matches while every cell
                // of the week is on screen.
                CheckableLinearLayout ckLinearLayouItem = (CheckableLinearLayout) parent.getChildAt(position);
                TextView tv_td = (TextView) ckLinearLayouItem.getChildAt(0);

                if (!blnDayClick) {
                    CityWiseApprovalFragment.this.setDaySelection(Integer.parseInt(CityWiseApprovalFragment.this.calendarAdapter.getItem(position)), CityWiseApprovalFragment.this.calendarAdapter.getItem(position));
                    tv_td.setBackgroundResource(R.drawable.date_clicked_calendar);
                    tv_td.setTextColor(ContextCompat.getColor(CityWiseApprovalFragment.this.activity, R.color.white));
                } else {
                    CityWiseApprovalFragment.this.setDaySelection(Integer.parseInt(CityWiseApprovalFragment.this.calendarAdapter.getItem(position)), "");
                    tv_td.setBackgroundResource(R.drawable.date_notclicked_calendar);
                    tv_td.setTextColor(ContextCompat.getColor(CityWiseApprovalFragment.this.activity, R.color.darkslate));

                    // Cells in the first column (positions 0, 7, ...) get the circle colour
                    // instead of darkslate when deselected.
                    if (position % 7 == 0) {
                        tv_td.setTextColor(ContextCompat.getColor(CityWiseApprovalFragment.this.activity, R.color.circle));
                    }
                }
            }
        });

        // Touches on the grid go to the gesture detector so that flings page between weeks.
        this.dayGrid.setOnTouchListener((view, motionEvent) -> CityWiseApprovalFragment.this.gestureDetector.onTouchEvent(motionEvent));

        this.treeView = (TreeViewList) calendarView.findViewById(R.id.mainTreeView);
        this.treeView.setDivider(this.divider);
        this.treeView.setDividerHeight(1);
        this.noDataView = (TextView) calendarView.findViewById(R.id.noData);
        /* Get parameters */
        if (getArguments() != null) {
            // Missing arguments fall back to day 1, month 1, year 1970 and -1 for the codes.
            int day = getArguments().getInt("TP_PASSING_PARAM_DAY", 1);
            this.month = getArguments().getInt("TP_PASSING_PARAM_MONTH", 1);
            this.year = getArguments().getInt("TP_PASSING_PARAM_YEAR", 1970);
            this.setCode = getArguments().getInt("TP_PASSING_PARAM_SETCODE", -1);
            this.setName = getArguments().getString("TP_PASSING_PARAM_SETNAME");

            String empName = getArguments().getString("TP_PASSING_PARAM_EMP_NAME");
            this.empCode = getArguments().getInt("TP_PASSING_PARAM_EMPCODE", -1);
            this.empCodeWith = getArguments().getInt("TP_PASSING_PARAM_EMPCODE_WITH", -1);
            this.empCodePlanned = getArguments().getInt("TP_PASSING_PARAM_EMPCODE_PLANNED", -1);
            this.personCode = getArguments().getInt("TP_PASSING_PARAM_PERSON_CODE", -1);
            this.entryFrom = getArguments().getString("TP_PASSING_PARAM_ENTRYFROM");
            this.status = getArguments().getString("TP_PASSING_PARAM_STATUS");

            // getBoolean gives false for a missing key, so the add button is shown only when
            // LeaveThree is true; INVISIBLE still keeps its space in the layout.
            Boolean allowForLeave = getArguments().getBoolean("LeaveThree");
            if (allowForLeave) {
                this.addRecordButton.setVisibility(View.VISIBLE);
            } else {
                this.addRecordButton.setVisibility(View.INVISIBLE);
            }

            // Both dates are set at noon; currentMonth at the requested day picks the first week
            // shown, firstOfMonth stays on the 1st.
            this.currentMonth = new CalendarDate(this.year, this.month, day, 12, 0, 0, 0);
            this.firstOfMonth = new CalendarDate(this.year, this.month, 1, 12, 0, 0, 0);

            // The header reads employee name, " - ", then set name.
            String date = StringUtils2.concatBuilder(empName, " - ").append(this.setName).toString();

            this.dateText.setText(date);

            // The adapter must exist before loadDays, which writes its highlighted days and items.
            this.calendarAdapter = new CalendarDayAdapter(this.activity, day, this);
            this.loadDays(true);

            // The tree stays hidden until a LoadTask finds juniors.
            this.treeView.setVisibility(View.GONE);
            this.noDataView.setVisibility(View.VISIBLE);
        } else {
            this.treeView.setVisibility(View.GONE);
            this.noDataView.setVisibility(View.VISIBLE);
        }

        return calendarView;
    }

    public void onDestroy() {
        super.onDestroy();
        MessageDialog.dismissShown();
    }

    public void setDaySelection(int day, String selectedDay) {
        this.selectedDays.put(day, selectedDay);
    }

    /**
     * A blank or whitespace-only value counts as unselected; a day outside 1 to 31 has no entry,
     * so get returns null and trim throws.
     */
    public boolean isDaySelected(int day) {
        String selectedDay = this.selectedDays.get(day);
        return (selectedDay.trim().length() > 0);
    }

    /**
     * Expands or collapses each junior's node in treeState; with no juniors a no-data dialog is
     * shown instead.
     */
    public void setAllJuniorsSelected(boolean selected) {
        if (this.juniorList != null && this.juniorList.size() > 0) {
            if (selected) {
                for (int i = 0; i < this.juniorList.size(); i++) {
                    this.treeState.expand(String.valueOf(this.juniorList.get(i).getJuniorCode()));
                }
            } else {
                for (int i = 0; i < this.juniorList.size(); i++) {
                    this.treeState.collapse(String.valueOf(this.juniorList.get(i).getJuniorCode()));
                }
            }
        } else {
            new MessageDialog(this.activity, this.getString(R.string.no_data), MessageType.DEFAULT).show();
        }
    }

    /*Calendar*/
    public final void loadDays(boolean fromRight) {

        dbAdapter.open();

        // Month bounds come from currentMonth: the 1st at start of day to the 1st of the next
        // month minus one day, e.g. March 2024 gives 2024-03-01 to 2024-03-31, and the holidays in
        // that range become the adapter's highlighted days.
        CalendarDate monthStart = new CalendarDate()
                .withYear(currentMonth.getYear())
                .withMonth(currentMonth.getMonth())
                .withDay(1)
                .atStartOfDay();
        CalendarDate monthEnd = monthStart.plusMonths(1).minusDays(1);
        String start = monthStart.format("yyyy-MM-dd");
        String end = monthEnd.formatAs("yyyy-MM-dd");
        ArrayList<Integer> weekly_holidays = this.dbAdapter.getHolidayTourPlan(start, end);
        StringUtils2.appendTo(weekly_holidays, StringUtils2.startBuilder(""));

        calendarAdapter.highlightedDays = weekly_holidays;

        List<CalendarDay> days = new ArrayList<CalendarDay>();
        // The shown week runs from day-of-week 1 to 7 of currentMonth's week; printing and
        // re-parsing with a date-only pattern drops the time, so the difference is in whole days
        // and the loop below normally makes 7 cells.
        CalendarDate weekFirstDay = currentMonth.withWeekIndex(getDaysInMonth()).withDayOfWeek(1);
        String birthdates = DateFormats.forPattern("yyyy-MM-dd").print(weekFirstDay);
        CalendarDate enddate = DateFormats.forPattern("yyyy-MM-dd").parse(birthdates);
        CalendarDate weekLastDay = currentMonth.withWeekIndex(getDaysInMonth()).withDayOfWeek(7);

        String birthdates1 = DateFormats.forPattern("yyyy-MM-dd").print(weekLastDay);
        CalendarDate enddate1 = DateFormats.forPattern("yyyy-MM-dd").parse(birthdates1);

        DateDiff diff = DateDiff.between(enddate, enddate1);

        int daysBetween = diff.getDays();

        for (int i = 0; i < daysBetween + 1; i++) {
            CalendarDay current = enddate.toCalendarDay().plus(DateUnit.DAYS, i);
            // Days of the week that fall outside the shown month and year become null cells, e.g.
            // a week from 26 Feb to 3 Mar 2024 with month 3 gives four nulls followed by 1, 2 and
            // 3 March.
            if (current.monthValue() == month && current.yearValue() == year) {
                days.add(current);
            } else {
                days.add(null);
            }
        }

        // The new items replace the old week and the adapter is set on the grid again so it
        // redraws.
        calendarAdapter.items = days;

        calendarAdapter.notifyDataSetChanged();
        dayGrid.setAdapter(calendarAdapter);

        // Paging forward slides the new week in from the right, paging back from the left.
        if (fromRight) {
            slideAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right);
        } else {
            slideAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_left);
        }

        slideAnimation.setAnimationListener(animationListener);
        dayGrid.setAnimation(slideAnimation);
        slideAnimation.start();
    }

    public final Animation.AnimationListener animationListener =
            new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                // Only the end of the current slide clears animating, so an older animation ending
                // late cannot unlock paging early.
                public void onAnimationEnd(Animation animation) {
                    if (slideAnimation != null && animation == slideAnimation) {
                        animating = false;
                    }
                }
            };

    /*Calendar*/
    public class GestureListener extends
            GestureDetector.SimpleOnGestureListener {

        /**
         * Moves the shown week on a horizontal fling and refuses moves that would leave the month.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {

            boolean result = false;
            float diffX = Math.abs(e1.getX() - e2.getX());
            float diffY = Math.abs(e1.getY() - e2.getY());

            // Flings longer than 350 pixels on either axis are ignored and reported as not
            // handled.
            if (diffX > 350 || diffY > 350) {
                return result;
            }

            velocityX = Math.abs(velocityX);
            velocityY = Math.abs(velocityY);

            // A horizontal page needs speed above 35 and travel between 100 and 350 pixels; a
            // leftward swipe (start to the right of the end) moves to the next week.
            if (velocityX > 35 && diffX > 100) {
                if (e1.getX() > e2.getX()) {

                    // A null in the last cell, or the month's last day there, means the week
                    // already reaches the next month, so the user cannot page forward.
                    if (calendarAdapter.items.get(6) == null
                            || calendarAdapter.items.get(6).plus(DateUnit.DAYS, 1).monthValue() != month) {

                        animating = false;
                        StringUtils2.showMessage(activity, "Current month only",
                                MessageType.DEFAULT);
                        return true;
                    }

                    // A second fling while a slide is still running only shows a message;
                    // animating is reset by animationListener when the slide ends.
                    if (!animating) {
                        animating = true;
                        currentMonth = currentMonth.plusWeeks(1);
                        loadDays(true);
                    } else {
                        StringUtils2.showMessage(activity, "View only",
                                MessageType.DEFAULT);
                    }
                } else {

                    // A null in the first cell, or the month's first day there, means the week
                    // starts at the previous month, so the user cannot page back.
                    if (calendarAdapter.items.get(0) == null
                            || calendarAdapter.items.get(0).plus(DateUnit.DAYS, -1).monthValue() != month) {

                        animating = false;
                        StringUtils2.showMessage(activity, "Current month only",
                                MessageType.DEFAULT);
                        return true;
                    }

                    if (!animating) {
                        animating = true;
                        // Going back a week mirrors the forward case, with the new week sliding in
                        // from the left.
                        currentMonth = currentMonth.minusWeeks(1);
                        loadDays(false);
                    } else {
                        StringUtils2.showMessage(activity, "View only",
                                MessageType.DEFAULT);
                    }
                }

                // Horizontal flings that pass the speed and distance check are reported as
                // handled, even when the move was refused.
                result = true;
            } else if (velocityY > 35 && diffY > 5000) {
                if (e1.getY() > e2.getY()) {
                    StringUtils2.showMessage(activity, getString(R.string.action_not_support), MessageType.DEFAULT);
                } else {
                    StringUtils2.showMessage(activity, getString(R.string.action_not_support), MessageType.DEFAULT);
                }
            }

            return result;
        }
    }

    // AsyncTask
    public class LoadTask extends AsyncTask<String, Void, Object> {
        /**
         * Shown before the background work and dismissed in onPostExecute.
         */
        public ProgressDialog progressDialog;

        /**
         * Runs on the UI thread before doInBackground; the dialog cannot be cancelled, so the
         * screen is blocked until the load ends.
         */
        public void onPreExecute() {
		    progressDialog = new ProgressDialog(CityWiseApprovalFragment.this.activity);
	 	    progressDialog.setMessage("Loding data...");
	 	    progressDialog.setCancelable(false);
	 	    progressDialog.show();
        }

        /**
         * Runs off the UI thread; when setCode or empCodePlanned is not above 0 nothing is queried
         * and juniorList keeps its previous value.
         */
        public Object doInBackground(String... params) {
            if (CityWiseApprovalFragment.this.setCode > 0 && CityWiseApprovalFragment.this.empCodePlanned > 0) {
                String list = buildSelectedDays(CityWiseApprovalFragment.this);

                // An empty date list means no day is selected; juniorList becomes empty so
                // onPostExecute shows the no-data text.
                if (!list.equalsIgnoreCase("")) {
                    CityWiseApprovalFragment.this.dbAdapter.open();

                    // Juniors are looked up by set code, first-of-month date, planned employee and
                    // the quoted list of selected dates.
                    CityWiseApprovalFragment.setJuniorList(CityWiseApprovalFragment.this,
                            CityWiseApprovalFragment.this.dbAdapter.getTPAFLCityWiseJuniorId(
                                    CityWiseApprovalFragment.this.setCode,
                                    CityWiseApprovalFragment.this.app.formatIsoDate(CityWiseApprovalFragment.this.firstOfMonth),
                                    CityWiseApprovalFragment.this.empCodePlanned,
                                    list
                            ));

                    if (CityWiseApprovalFragment.this.juniorList != null && CityWiseApprovalFragment.this.juniorList.size() > 0) {
                        for (int i = 0, size = CityWiseApprovalFragment.this.juniorList.size(); i < size; i++) {
                            int juniorCode = CityWiseApprovalFragment.this.juniorList.get(i).getJuniorCode();
                            // Each junior becomes a root node at level 0, keyed by its code as
                            // text.
                            getTreeData(CityWiseApprovalFragment.this).addNode(String.valueOf(juniorCode), 0);

                            // Cities are queried per junior with the same set, date, employee and
                            // selected days.
                            ArrayList<TPASLObject> cityOfJunior = CityWiseApprovalFragment.this.dbAdapter.getTPASLCityWiseCityId(
                                    CityWiseApprovalFragment.this.setCode,
                                    CityWiseApprovalFragment.this.app.formatIsoDate(CityWiseApprovalFragment.this.firstOfMonth),
                                    CityWiseApprovalFragment.this.empCodePlanned,
                                    buildSelectedDays(CityWiseApprovalFragment.this),
                                    juniorCode
                            );

                            if (cityOfJunior != null && cityOfJunior.size() > 0) {
                                for (int j = 0, jCount = cityOfJunior.size(); j < jCount; j++) {
                                    // A child id joins the junior code, "-" and the city code, so
                                    // the same city under two juniors gets two distinct ids.
                                    String cityId = StringUtils2.join(
                                                            juniorCode,
                                                            "-",
                                                            cityOfJunior.get(j).getCityCode()
                                                        );

                                    getTreeData(CityWiseApprovalFragment.this).addChild(String.valueOf(juniorCode), cityId);
                                }
                            }
                        }
                    }

                    // The database is opened and closed only on the branch that queries it.
                    CityWiseApprovalFragment.this.dbAdapter.close();
                } else {
                    CityWiseApprovalFragment.setJuniorList(CityWiseApprovalFragment.this, new ArrayList<>());
                    CityWiseApprovalFragment.this.juniorList.clear();
                }
            }

            return null;
        }

        /**
         * Runs on the UI thread after the load; with juniors it shows the tree, otherwise the
         * no-data text.
         */
        public void onPostExecute(Object result) {
            if(progressDialog != null && progressDialog.isShowing()) {
			    progressDialog.dismiss();
		    }

            if (CityWiseApprovalFragment.this.juniorList != null && CityWiseApprovalFragment.this.juniorList.size() > 0) {
                CityWiseApprovalFragment.this.treeView.setVisibility(View.VISIBLE);
                CityWiseApprovalFragment.this.noDataView.setVisibility(View.GONE);

                // The adapter reads the tree through treeState and gets the same set code,
                // first-of-month date and planned employee used for the queries.
                CityTreeAdapter adapter = new CityTreeAdapter(
                        CityWiseApprovalFragment.this.activity,
                        CityWiseApprovalFragment.this.treeState,
                        4,
                        CityWiseApprovalFragment.this.setCode,
                        CityWiseApprovalFragment.this.app.formatIsoDate(CityWiseApprovalFragment.this.firstOfMonth),
                        CityWiseApprovalFragment.this.empCodePlanned
                );

                CityWiseApprovalFragment.this.treeView.setAdapter(adapter);

                // Every junior node is expanded so its cities are visible right away.
                for (int i = 0, size = CityWiseApprovalFragment.this.juniorList.size(); i < size; i++) {
                    CityWiseApprovalFragment.this.treeState.expand(String.valueOf(CityWiseApprovalFragment.this.juniorList.get(i).getJuniorCode()));
                }
            } else {
                CityWiseApprovalFragment.this.treeView.setVisibility(View.GONE);
                CityWiseApprovalFragment.this.noDataView.setVisibility(View.VISIBLE);
            }
        }
    }
}
