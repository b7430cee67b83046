/*
 * Shows a seven-cell week strip and the cities planned for a chosen day, for the employee codes
 * passed in the arguments. onViewCreated reads year, month, day and both codes, builds dateKey and
 * starts CalendarLoadTask. That task sets calendar, fills the header, draws the week through
 * refreshCalendar and then starts CityLoadTask. Tapping a day cell moves the highlight, rebuilds
 * dateKey and reloads the cities. Horizontal flings shift calendar by one week, but only inside
 * the starting month. Without arguments the fragment just shows the no-data text.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.utils.CheckableLinearLayout;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.WorkingDaysFLObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TourPlanCalendarFragment2 extends Fragment {
    /**
     * Set only when the attached context is an Activity. onCreate, the dialogs and both tasks use
     * it, so the fragment needs an Activity host.
     */
    public Activity activity;
    public DBAdapter dbAdapter;

    public ECPApplication app;

    /**
     * setTitle always stores under key 1, so getTitle(1) returns the latest title. It is empty
     * after onCreate, then holds the argument day or the tapped cell's text.
     */
    public final Map<Integer, String> titles = new HashMap<>();
    public String getTitle(int position) {
        return titles.get(position);
    }
    public final void setTitle(String title) {
        titles.put(1, title);
    }
    /**
     * These are the fallbacks for absent arguments. With empCode left at -1, CityLoadTask skips
     * its query because it requires a positive code.
     */
    public int month = 1;
    public int year = 1970;
    public int day = 1;
    public int empCode =  -1;
    public int empCodeWith =  -1;

    public ProgressDialog progressDialog;
    public GestureDetector gestureDetector = null;
    /**
     * Set when there are no arguments. While it is true, swipes that would move the week show
     * "View only" instead. The animation listener clears it, and so does reaching a month edge on
     * a swipe.
     */
    public boolean viewOnly = false;

    public final Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationEnd(Animation anim) {
            // Only the animation currently stored in animation clears viewOnly. An older slide
            // that ends after a newer one has started has no effect.
            if(animation !=null && anim == animation){
                viewOnly = false;
            }
        }
        @Override
        public void onAnimationRepeat(Animation anim) {
        }
        @Override
        public void onAnimationStart(Animation anim) {
        }
    };

    public CalendarDayAdapter3 adapter = null;
    /**
     * Grid index of the highlighted day. It stays -1 until refreshCalendar picks the starting cell
     * on its first run.
     */
    public int selectedPosition = -1;

    public ArrayList<WorkingDaysFLObject> cities = null;
    /**
     * Built as year, "-", month through appendPadded, then padTwoDigits of the day. CityLoadTask
     * passes it to the city query.
     */
    public String dateKey = "";

    public Animation animation = null;

    /**
     * Assigned in CalendarLoadTask's background step. refreshCalendar, getCalendarDay and the
     * swipes read it, so that task must have run first.
     */
    public CalendarDate calendar;

    public boolean initialized = false;

    public GridView gridView = null;
    public TextView dateText;
    public TextView noDataText;
    public ListView listView;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity){
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application object must be an ECPApplication, because its padTwoDigits and
        // formatMonthAbbrev build dateKey and the header text.
        app = (ECPApplication) activity.getApplicationContext();
        dbAdapter = new DBAdapter(activity);
        setTitle("");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_display_tp_approval_city, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dateText = (TextView) view.findViewById(R.id.txtDate);

        ImageButton imgBtnAddRecord = view.findViewById(R.id.imgBtnAddRecord);
        ImageButton imgBtnRefresh = view.findViewById(R.id.imgBtnRefresh);
        imgBtnAddRecord.setVisibility(View.INVISIBLE);
        imgBtnRefresh.setVisibility(View.INVISIBLE);

        gridView = (GridView)view.findViewById(R.id.day_grid);
        listView = (ListView) view.findViewById(R.id.finalViewList);
        noDataText = (TextView) view.findViewById(R.id.noData);

        Bundle args = getArguments();
        if(args!=null){

            // Missing keys fall back to year 1970, month 1, day 1 and code -1.
            year = getArguments().getInt("TP_PASSING_PARAM_YEAR", 1970);
            month = getArguments().getInt("TP_PASSING_PARAM_MONTH", 1);
            day = getArguments().getInt("TP_PASSING_PARAM_DAY", 1);
            empCode = getArguments().getInt("TP_PASSING_PARAM_EMPCODE", -1);
            empCodeWith = getArguments().getInt("TP_PASSING_PARAM_EMPCODE_WITH", -1);

            setTitle(String.valueOf(day));

            gestureDetector = new GestureDetector(activity, new SwipeGestureListener());

            adapter = new CalendarDayAdapter3(activity, this);

            // Returning the detector's result lets a fling it handles consume the touch, while
            // other events reach the grid's own handling.
            gridView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return gestureDetector.onTouchEvent(event);
                }
            });


            gridView.setOnItemClickListener(new GridView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Cells whose item text is empty are ignored. Any other text must parse as an
                    // integer below, since it becomes day.
                    if(!adapter.getItem(position).equals("")){
                        // If a cell was selected earlier, it is restyled as unclicked first. Both
                        // branches then highlight the tapped cell and make its text the title.
                        if(selectedPosition != -1){
                            CheckableLinearLayout previous = (CheckableLinearLayout)parent.getChildAt(selectedPosition);
                            TextView txt = (TextView)previous.getChildAt(0);
                            txt.setBackgroundResource(R.drawable.date_notclicked_calendar);
                            txt.setTextColor(ContextCompat.getColor(activity, R.color.darkslate));

                            selectedPosition = (short)position;

                            CheckableLinearLayout current = (CheckableLinearLayout)parent.getChildAt(selectedPosition);
                            txt = (TextView)current.getChildAt(0);
                            txt.setBackgroundResource(R.drawable.date_clicked_calendar);
                            txt.setTextColor(ContextCompat.getColor(activity, R.color.white));

                            setTitle(adapter.getItem(position));

                        }else{
                            selectedPosition = (short)position;

                            CheckableLinearLayout current = (CheckableLinearLayout)parent.getChildAt(selectedPosition);
                            TextView txt = (TextView)current.getChildAt(0);
                            txt.setBackgroundResource(R.drawable.date_clicked_calendar);
                            txt.setTextColor(ContextCompat.getColor(activity, R.color.white));

                            setTitle(adapter.getItem(position));
                        }

                        // day and dateKey follow the tapped cell, and the key is assembled the
                        // same way as the initial one below. The city list is then reloaded.
                        day = Integer.parseInt(adapter.getItem(position));
                        StringBuilder builder = new StringBuilder();
                        builder.append(year);
                        builder.append("-");
                        StringUtils2.appendPadded(app, month, builder, "-");
                        dateKey = builder.append(app.padTwoDigits(Integer.parseInt(adapter.getItem(position)))).toString();

                        loadCities();
                    }
                }
            });
            // find the date key
            StringBuilder builder = new StringBuilder();
            builder.append(year);
            builder.append("-");
            StringUtils2.appendPadded(app, month, builder, "-");
            dateKey = builder.append(app.padTwoDigits(day)).toString();

            // CalendarLoadTask sets calendar, draws the week and then loads the cities, so the
            // grid stays empty until it completes.
            CalendarLoadTask task = new CalendarLoadTask();
            switch (task.getStatus()) {
                case PENDING:
                    task.execute();
                    break;
                case RUNNING:
                    task.cancel(true);
                    task.execute();
                    break;
                case FINISHED:
                    CalendarLoadTask task1 = new CalendarLoadTask();
                    task1.execute();
                    break;
                default:break;
            }

        } else {
            // No adapter, detector or task is created here, so the grid stays empty and has no tap
            // or swipe handlers.
            viewOnly = true;
            listView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDialog.release();
    }

    public static void refreshCalendarFor(TourPlanCalendarFragment2 fragment, boolean backOrForth){
        fragment.refreshCalendar(backOrForth);
    }

    /**
     * Draws the week around calendar. It loads the month's holidays into adapter.selectedDays and
     * fills adapter.days with seven dates, using null for any outside month and year. It picks the
     * start cell on the first run, re-binds the grid and starts a slide animation.
     */
    public final void refreshCalendar(boolean backOrForth){

        // The first and last day of calendar's month bound the holiday query. For a calendar in
        // April this spans April 1 to April 30.
        CalendarDate firstDay = new CalendarDate()
                .withYear(calendar.getYear())
                .withMonth(calendar.getMonth())
                .withDayOfMonth(1)
                .atStartOfDay();

        CalendarDate lastDay = firstDay.plusMonths(1).withDaysSubtracted(1);

        String startDate = firstDay.format("yyyy-MM-dd");
        String endDate = lastDay.formatAs("yyyy-MM-dd");

        dbAdapter.open();
        ArrayList<Integer> holidayTourPlan = dbAdapter.getHolidayTourPlan(startDate, endDate);
        adapter.selectedDays = holidayTourPlan;

        List<CalendarDay> days = new ArrayList<>();

        // the visible week runs from the first to the seventh day around the current date
        CalendarDate beginCalendar = calendar.minusDays(getCalendarDay()).plusDays(1);
        // Example: if getCalendarDay returns 3, the week begins 2 days before calendar (3 - 1) and
        // ends 4 days after it (7 - 3).
        String beginDate = DateFormats.forPattern("yyyy-MM-dd").print(beginCalendar);
        CalendarDate beginDateFormatted = DateFormats.forPattern("yyyy-MM-dd").parse(beginDate);
        CalendarDate finishCalendar = calendar.minusDays(getCalendarDay()).plusDays(7);
        String finishDate = DateFormats.forPattern("yyyy-MM-dd").print(finishCalendar);
        // Begin and finish are six days apart, so diffInDays is 6 + 1 = 7, one entry per cell.
        int diffInDays = DateDiff.daysBetween(beginDateFormatted, DateFormats.forPattern("yyyy-MM-dd").parse(finishDate)).getDays() + 1;

        for (int ii = 0; ii < diffInDays; ii++) {
            CalendarDay date = beginDateFormatted.toCalendarDay().plus(DateUnit.DAYS, ii);
            // Compares against the month and year fields rather than calendar. A week from the
            // 30th to the 5th therefore keeps only the days of the requested month.
            if(date.monthValue() == month && date.yearValue() == year){
                days.add(date);
            }else{
                days.add(null);
            }
        }
        adapter.days = days;

        // Runs only on the first draw and selects the cell whose "d"-formatted date equals day, so
        // day 7 picks the cell holding the 7th. If no cell matches, the loop reaches size and
        // falls back to cell 0.
        if(!initialized){
            initialized = true;
            // select the cell showing the requested day, or the first cell if none matches
            String dayText = String.valueOf(day);
            int size = adapter.days.size();
            int position = 0;
            while (true) {
                if (position >= size) {
                    position = 0;
                    break;
                }
                CalendarDay date = adapter.days.get(position);
                if (date != null) {
                    adapter.dateFormatter = DateFormats.forPattern("d");
                    if (dayText.equalsIgnoreCase(adapter.dateFormatter.format(date))) {
                        break;
                    }
                }
                position++;
            }
            selectedPosition = position;
        }

        adapter.notifyDataSetChanged();

        gridView.setAdapter(adapter);
        // true slides the week in from the right (initial load, forward swipes, city reload), and
        // false slides it in from the left (back swipes).
        if(backOrForth){
            animation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right);
        }
        else {
            animation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_left);
        }
        animation.setAnimationListener(animationListener);
        gridView.setAnimation(animation);
        animation.start();
    }

    public final int getCalendarDay(){
        return calendar.getDayOfWeek();
    }

    /**
     * Turns a short horizontal fling on the grid into a one-week move, or shows a message when the
     * move is not allowed.
     */
    public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        private static final int SWIPE_MIN_DISTANCE = 350;
        private static final int SWIPE_THRESHOLD_VELOCITY = 35;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;

            float distanceX = Math.abs(e1.getX() - e2.getX());
            float distanceY = Math.abs(e1.getY() - e2.getY());
            // Flings covering more than 350 px along either axis are ignored and not consumed.
            if (distanceX > SWIPE_MIN_DISTANCE || distanceY > SWIPE_MIN_DISTANCE){
                return false;
            }

            // Example: a 200 px right-to-left fling faster than 35 px/s moves the week forward. A
            // 90 px fling is too short, and a 400 px one was already rejected above.
            if (Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY && distanceX > 100) {
                // Right to left moves one week forward; left to right moves one week back. A move
                // is only allowed while the edge cell in that direction belongs to the month and
                // is not its first or last day.
                if (e1.getX() > e2.getX()) {
                    // Index 6 is the last of the seven cells. A week ending on the 30th of a
                    // 30-day month therefore blocks the forward move.
                    if(adapter.days.get(6) != null && adapter.days.get(6).plus(DateUnit.DAYS, 1).monthValue() == month){
                        if(!viewOnly){
                            calendar = calendar.plusWeeks(1);
                            refreshCalendar(true);
                        }else{
                            StringUtils2.showMessage(activity, "View only", MessageType.greenStyle);
                        }
                    }else{
                        viewOnly = false;
                        StringUtils2.showMessage(activity, "Current month only", MessageType.greenStyle);
                    }
                } else {
                    if(adapter.days.get(0) != null && adapter.days.get(0).plus(DateUnit.DAYS, -1).monthValue() == month){
                        if(!viewOnly){
                            calendar = calendar.minusWeeks(1);
                            refreshCalendar(false);
                        }else{
                            StringUtils2.showMessage(activity, "View only", MessageType.greenStyle);
                        }
                    }else{
                        viewOnly = false;
                        StringUtils2.showMessage(activity, "Current month only", MessageType.greenStyle);
                    }
                }
                // Any qualifying horizontal fling counts as handled, even when the week did not
                // move.
                result = true;
            }
            else if (Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY && distanceY > 5000) {
                if (e1.getY() > e2.getY()) {

                    StringUtils2.showMessage(activity, getString(R.string.action_not_support), MessageType.greenStyle);
                } else {
                    StringUtils2.showMessage(activity, getString(R.string.action_not_support), MessageType.greenStyle);
                }
            }

            return result;
        }

    }


    /**
     * Sets calendar to 12:00 on the requested date off the main thread. Back on the main thread it
     * closes the dialog, draws the week and loads the cities.
     */
    public class CalendarLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Loding data...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {

            calendar = new CalendarDate(year, getMonth(TourPlanCalendarFragment2.this), getDay(TourPlanCalendarFragment2.this), 12, 0, 0, 0);

            // dateText is a view, so its text is set on the UI thread, as day, " - ",
            // formatMonthAbbrev of calendar, " - ", year.
            activity.runOnUiThread(() -> {
                String cuurentDate = (day + " - " + app.formatMonthAbbrev(calendar) + " - " + year);
                dateText.setText(cuurentDate);
            });

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Draws the first week with the right slide before starting the city query for the
            // initial dateKey.
            refreshCalendarFor(TourPlanCalendarFragment2.this, true);
            loadCities();
        }
    }

    /**
     * Each call starts a new CityLoadTask. The task reads empCode, empCodeWith, month, year and
     * dateKey when it runs, so these must be set first.
     */
    public final void loadCities() {
        CityLoadTask task = new CityLoadTask();
        switch (task.getStatus()) {
            case PENDING:
                task.execute();
                break;
            case RUNNING:
                task.cancel(true);
                task.execute();
                break;
            case FINISHED:
                CityLoadTask task1 = new CityLoadTask();
                task1.execute();
                break;
            default:break;
        }
    }

    public class CityLoadTask extends AsyncTask<Void, Void, Void> {

        /**
         * The task keeps its own dialog, so it never replaces or dismisses the fragment's
         * progressDialog.
         */
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {

            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Loding data...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {

            // Non-positive codes skip the query. cities then keeps its previous value, possibly
            // null, which onPostExecute treats as no data.
            if(getEmpCode(TourPlanCalendarFragment2.this) > 0 ) {

                dbAdapter.open();
                // Month goes through padTwoDigits while year is passed as the int field. The
                // result is stored on the shared cities field, which onPostExecute reads.
                cities = dbAdapter.getCityNameTPViewFinal(
                        getEmpCode(TourPlanCalendarFragment2.this),
                        empCodeWith,
                        getApp(TourPlanCalendarFragment2.this).padTwoDigits(getMonth(TourPlanCalendarFragment2.this)),
                        year,
                        dateKey);
                dbAdapter.close();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // A non-empty list is shown and the week is redrawn with the right slide. Because
            // initialized is already true, selectedPosition is kept.
            if(cities != null && cities.size() > 0){
                CityListAdapter adapter = new CityListAdapter(activity, cities);
                listView.setAdapter(adapter);
                listView.setVisibility(View.VISIBLE);
                refreshCalendarFor(TourPlanCalendarFragment2.this, true);
                getNoDataText(TourPlanCalendarFragment2.this).setVisibility(View.GONE);
            }else{
                listView.setVisibility(View.GONE);
                getNoDataText(TourPlanCalendarFragment2.this).setVisibility(View.VISIBLE);
            }
        }
    }

    public static int getDay(TourPlanCalendarFragment2 fragment) {
        return fragment.day;
    }

    public static int getEmpCode(TourPlanCalendarFragment2 fragment) {
        return fragment.empCode;
    }

    public static int getMonth(TourPlanCalendarFragment2 fragment) {
        return fragment.month;
    }

    public static TextView getNoDataText(TourPlanCalendarFragment2 fragment) {
        return fragment.noDataText;
    }
    public static ECPApplication getApp(TourPlanCalendarFragment2 fragment) {
        return fragment.app;
    }
}
