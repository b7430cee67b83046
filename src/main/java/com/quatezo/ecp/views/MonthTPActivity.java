/*
 * Lets the user pick tour-plan days across the two months of a tour cycle and returns them to the
 * calling screen. onCreate reads the year, month, cycle length and earlier picks from the intent.
 * It splits those picks between the two months and derives the bounds of the pickable dates.
 * refreshCalendar loads holiday, leave and working-day data through DBAdapter for the shown month
 * and rebuilds the grid, and grid taps toggle entries in dayValues. SaveDays must run before the
 * shown month changes, because refreshCalendar clears dayValues; the confirm menu item saves once
 * more and returns both months' strings.
 */
package com.quatezo.ecp.views;

import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.utils.CheckableLinearLayout;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import unnamed.WebServiceHelper;
import unnamed.CalendarDate;
import unnamed.MonthCalendarAdapter;
import unnamed.MonthOffsetUtil;

public class MonthTPActivity extends AppCompatActivity  {

    /**
     * Set only by refreshCalendar, to endDate1 or startDate. SaveDays reads its year and month to
     * build every date string, so a refresh must have happened before SaveDays runs.
     */
    public CalendarDate displayedMonth; // Current Displayed Calendar
    /**
     * Maps each grid cell position to the day number picked there, or to an empty string when the
     * cell is not picked.
     */
    public final Map<Integer, String> dayValues = new HashMap<>();
    /**
     * Running count of picks, raised and lowered by the grid tap handler. SaveDays reads dayValues
     * only while it is above zero, and refreshCalendar does not reset it.
     */
    public int countDay = 0;
    public String cycle = "";
    public TextView calendarHeading = null;
    public GridView monthView = null;
    public MonthCalendarAdapter calendarAdapter = null;
    public Animation slideAnimation = null;

    /**
     * These codes come from the intent and are used only in refreshCalendar's queries. An
     * entryFrom of "p" selects empCode; any other value selects empCodePlanned.
     */
    public int setCode = -1;
    public int empCodePlanned = -1;
    public int empCode = -1;
    public String entryFrom = "";

    /**
     *  Date Range For Tour Cycle
     */
    public CalendarDate startDate, endDate, startDate1, endDate1;
    public ECPApplication app;

    /**
     * Logs through WebServiceHelper when the current slide ends. The identity check ignores
     * endings of earlier animations that refreshCalendar has already replaced.
     */
    public final Animation.AnimationListener al = new Animation.AnimationListener() {
        public void onAnimationEnd(Animation animation) {
            if (slideAnimation!=null && animation==slideAnimation) {
                WebServiceHelper.log(Log.DEBUG, "");
            }
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
        }
    };

    /**
     * The defaults match the intent fallbacks. When a cycle is given, onCreate turns dmonth into
     * the number of the month before the requested one.
     */
    public int dyear = 1970;
    public int dmonth = 1;
    public String oldSelDays = "";
    public int bCount = 0;
    /**
     * Cycle length handed to the adapter and the leave and working-day queries. It stays 1 unless
     * MonthCycle parses to more than 1.
     */
    public int currentCycle = 1;
    /**
     * Says which cycle month is shown: 1 shows endDate1 and 2 shows startDate. goNext and goPrev
     * keep it between 1 and 2.
     */
    public int actualIndex = 0;
    /**
     * Comma-separated day numbers for each month. refreshCalendar passes them to the adapter, and
     * SaveDays uses them to decide whether to fall back.
     */
    public String oldSelDaysOne = "";
    public String oldSelDaysTwo = "";
    /**
     * Lists of "day/MM" entries returned as CurrentChange and CurrentChange1.
     */
    public String mDateOls1 = "";
    public String mDateOls2 = "";
    /**
     * Lists of yyyy-MM-dd entries returned as FINALDATE1 and FINALDATE2.
     */
    public String FinalDate1 = "";
    public String FinalDate2 = "";
    /**
     * FULLDATE entries that belonged to each month on entry; SaveDays restores them when that
     * month was never saved.
     */
    public String mDate1 = "";
    public String mDate2 = "";
    /**
     * Incoming "day/month" entries for each month, kept untrimmed as they arrived in
     * CurrentSelectedDays.
     */
    public String kSelDays1 = "";
    public String kSelDays2 = "";
    /**
     * Month numbers of the requested month (newIndex) and the month before it (oldIndex), used to
     * split the incoming picks.
     */
    public int newIndex = 0;
    public int oldIndex = 0;
    /**
     * Comma list parallel to CurrentSelectedDays: entry i of each describes the same pick.
     */
    public String FULLDATE = "";

    /**
     * Saves the shown month's picks before moving on, because refreshCalendar clears dayValues.
     * Does nothing once actualIndex is 2.
     */
    public void goNext(View view) {
        if (actualIndex < 2) {
            SaveDays();

            ++bCount;
            actualIndex++;
            refreshCalendar(true);
        }
    }

    /**
     * Saves the shown month's picks before moving back to the first month, because
     * refreshCalendar clears dayValues.
     */
    public void goPrev(View view) {
        if (actualIndex > 1) {
            SaveDays();
            bCount--;

            actualIndex--;
            refreshCalendar(true);
        }
    }

    /**
     * Turns the picks in dayValues into three strings for the shown month and stores them in the
     * fields for actualIndex. For picks 5 and 12 in month 3, it builds "5, 12", then "5/03,
     * 12/03", then "Y-03-05,Y-03-12", where Y is the shown year.
     */
    public final void SaveDays() {
        String cD = "";
        String cD1 = "";
        String finalDate = "";
        if (countDay > 0) {
            StringBuilder mD = new StringBuilder();
            StringBuilder mDOls = new StringBuilder();
            StringBuilder Fdate = new StringBuilder();
            int t2 = dayValues.size();
            // Walks the positions in grid order, so the lists come out in ascending day order, and
            // skips empty cells.
            for (int i = 0; i < t2; i++) {
                String s = dayValues.get(i);

                // requireNonNull throws if a position has no entry; resetDayValues fills positions
                // 0 to 38 so that this cannot happen for grid cells.
                if (Objects.requireNonNull(s).trim().length() > 0) {
                    mD.append(s).append(", ");

                    mDOls.append(s).append("/").append(WebServiceHelper.padTwoDigits(displayedMonth.getMonthOfYear())).append(", ");

                    Fdate.append(displayedMonth.getYear()).append("-").append(WebServiceHelper.padTwoDigits(displayedMonth.getMonthOfYear())).append("-").append(WebServiceHelper.padTwoDigits(Integer.parseInt(s))).append(",");
                }
            }

            cD = mD.toString();
            cD1 = mDOls.toString();
            finalDate = Fdate.toString();
            if (!cD.equalsIgnoreCase("")) {
                // Trimming drops the final space, so cutting one more character removes the
                // trailing comma: "5, 12, " becomes "5, 12". For finalDate, the cut removes its
                // trailing comma directly.
                cD = cD.substring(0, cD.trim().length() - 1);
            }
            if (!cD1.equalsIgnoreCase("")) {
                cD1 = cD1.substring(0, cD1.trim().length() - 1);
            }
            if (!finalDate.equalsIgnoreCase("")) {
                finalDate = finalDate.substring(0, finalDate.trim().length() - 1);
            }
        }
        // With picks, the shown month's fields take the new strings. With none, or with countDay
        // at zero, its day/MM list and incoming entries are cleared.
        if (!cD1.equalsIgnoreCase("")) {
            if (actualIndex == 1) {
                mDateOls1 = cD1;
                FinalDate1 = finalDate;
                oldSelDaysOne = cD;
            } else if (actualIndex == 2) {
                mDateOls2 = cD1;
                FinalDate2 = finalDate;
                oldSelDaysTwo = cD;
            }
        } else {
            if (actualIndex == 1) {
                mDateOls1 = "";
                kSelDays1 = "";
                mDate1 = "";
            } else if (actualIndex == 2) {
                mDateOls2 = "";
                kSelDays2 = "";
                mDate2 = "";
            }

        }
        StringBuilder newData1 = new StringBuilder("");
        newData1.append(mDateOls1).append("");
        newData1.append(FinalDate1).append("");
        newData1.append(mDateOls2).append("");
        newData1.append(FinalDate2).toString();
        // fall back to the dates passed in when nothing was picked for a month that had days
        if (mDateOls1.equalsIgnoreCase("") && !oldSelDaysOne.equalsIgnoreCase("")) {
            // For a month not yet saved, mDateOls is empty while oldSelDays still holds the
            // incoming days, so the incoming entries are returned unchanged. For a month the else
            // branch just cleared, kSelDays is empty as well, so empty strings are assigned.
            mDateOls1 = kSelDays1;
            FinalDate1 = mDate1;
        }
        if (mDateOls2.equalsIgnoreCase("") && !oldSelDaysTwo.equalsIgnoreCase("")) {
            mDateOls2 = "";
            mDateOls2 = kSelDays2;
            FinalDate2 = "";
            FinalDate2 = mDate2;
        }
    }

    /**
     * Keys 0 to 38 cover every grid cell: at most 6 leading blanks plus 31 days gives 37 cells.
     */
    public final void resetDayValues() {
        dayValues.put(0, "");
        dayValues.put(1, "");
        dayValues.put(2, "");
        dayValues.put(3, "");
        dayValues.put(4, "");
        dayValues.put(5, "");
        dayValues.put(6, "");
        dayValues.put(7, "");
        dayValues.put(8, "");
        dayValues.put(9, "");
        dayValues.put(10, "");
        dayValues.put(11, "");
        dayValues.put(12, "");
        dayValues.put(13, "");
        dayValues.put(14, "");
        dayValues.put(15, "");
        dayValues.put(16, "");
        dayValues.put(17, "");
        dayValues.put(18, "");
        dayValues.put(19, "");
        dayValues.put(20, "");
        dayValues.put(21, "");
        dayValues.put(22, "");
        dayValues.put(23, "");
        dayValues.put(24, "");
        dayValues.put(25, "");
        dayValues.put(26, "");
        dayValues.put(27, "");
        dayValues.put(28, "");
        dayValues.put(29, "");
        dayValues.put(30, "");
        dayValues.put(31, "");
        dayValues.put(32, "");
        dayValues.put(33, "");
        dayValues.put(34, "");
        dayValues.put(35, "");
        dayValues.put(36, "");
        dayValues.put(37, "");
        dayValues.put(38, "");
    }

    @Override
    public void onBackPressed()
    {
        // The result stays the RESULT_CANCELED that onCreate set, so going back returns no picks.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_tp);
        // Stays canceled until the confirm item replaces it with RESULT_OK.
        setResult(RESULT_CANCELED);
        app = (ECPApplication) getApplicationContext();

        // set up action bar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        // Uses the configured module name as the title when there is one; otherwise it falls back
        // to the string resource.
        if (app.getDynamicModule("Tp") != null) {
            actionBar.setTitle(app.getDynamicModule("Tp").getDisplayName());
        } else {
            actionBar.setTitle(getString(R.string.tour_plan));
        }
        calendarHeading = (TextView) findViewById(R.id.month_title);
        monthView = (GridView) findViewById(R.id.month_grid);
        // Fills dayValues before any tap or SaveDays can read it.
        resetDayValues();
        // The caller must supply MonthCycle, CurrentSelectedDays and FULLDATE, because the code
        // below calls methods on all three.
        if (getIntent().getExtras() != null) {
            dyear = getIntent().getIntExtra("CurrentYear", 1970);
            dmonth = getIntent().getIntExtra("CurrentMonth", 1);
            oldSelDays = getIntent().getStringExtra("CurrentSelectedDays");
            FULLDATE = getIntent().getStringExtra("FULLDATE");
            cycle = getIntent().getStringExtra("MonthCycle");
            setCode = getIntent().getExtras().getInt(("TP_PASSING_PARAM_SETCODE"),  -1);
            empCode = getIntent().getExtras().getInt(("TP_PASSING_PARAM_EMPCODE"),  -1);
            empCodePlanned = getIntent().getExtras().getInt(("TP_PASSING_PARAM_EMPCODE_PLANNED"),  -1);
            entryFrom = getIntent().getExtras().getString(("TP_PASSING_PARAM_ENTRYFROM"));
        }
        // The requested month becomes the second month and the month before it the first. With
        // cycle 2, endDate is the last day of the requested month and startDate1 is startDate plus
        // zero months. The tap handler accepts dates after startDate1 and before endDate, or equal to
        // either.
        if (!cycle.equalsIgnoreCase("")) {

            newIndex = dmonth;
            dmonth = newIndex - 1;
            oldIndex = dmonth;
            actualIndex = 1;
            // parseInt throws NumberFormatException if MonthCycle is not a whole number.
            int value = Integer.parseInt(this.cycle);
            startDate = new CalendarDate(dyear, newIndex, 1, 0, 0, 0, 0);
            endDate1 = startDate.minusDays(1);
            CalendarDate calendarDate2 = startDate.plus(MonthOffsetUtil.months(value - 1)).minusDays(1);
            CalendarDate calendarDate3 = startDate.plus(MonthOffsetUtil.months(value - 2));

            endDate = calendarDate2;
            startDate1 = calendarDate3;
        }

        if (!oldSelDays.equalsIgnoreCase("")) {
            // Each entry is "day/month". Entries for newIndex feed the second month's fields,
            // entries for oldIndex feed the first, and all others are dropped. With CurrentMonth
            // 4, "5/3" adds 5 to oldSelDaysOne, "5/3" to kSelDays1 and the matching FULLDATE entry
            // to mDate1.
            String[] selValue1 = oldSelDays.split(",");
            // dateVa is read with the same index as selValue1, so FULLDATE needs at least as many
            // entries.
            String[] dateVa = FULLDATE.split(",");
            for (int i = 0; i < selValue1.length; i++) {
                String value = selValue1[i].trim();
                String[] finalValue = value.split("/");
                // The month part is parsed as a number, so "5/03" and "5/3" both match month 3.
                if (Integer.parseInt(finalValue[1]) == newIndex) {
                    if (oldSelDaysTwo.equalsIgnoreCase("")) {
                        oldSelDaysTwo = finalValue[0];
                    } else {
                        oldSelDaysTwo = oldSelDaysTwo + "," + finalValue[0];
                    }
                    if (kSelDays2.equalsIgnoreCase("")) {
                        kSelDays2 = selValue1[i];
                    } else {
                        kSelDays2 = kSelDays2 + "," + selValue1[i];
                    }

                    if (mDate2.equalsIgnoreCase("")) {
                        mDate2 = dateVa[i];
                    } else {
                        mDate2 = mDate2 + "," + dateVa[i];
                    }
                } else if (Integer.parseInt(finalValue[1]) == oldIndex) {
                    if (oldSelDaysOne.equalsIgnoreCase("")) {
                        oldSelDaysOne = finalValue[0];
                    } else {
                        oldSelDaysOne = oldSelDaysOne + "," + finalValue[0];
                    }
                    if (kSelDays1.equalsIgnoreCase("")) {
                        kSelDays1 = selValue1[i];
                    } else {
                        kSelDays1 = kSelDays1 + "," + selValue1[i];
                    }

                    if (mDate1.equalsIgnoreCase("")) {
                        mDate1 = dateVa[i];
                    } else {
                        mDate1 = mDate1 + "," + dateVa[i];
                    }

                }

            }

        }
        StringBuilder newData = new StringBuilder("");
        newData.append(oldSelDaysOne).append("");
        newData.append(oldSelDaysTwo).toString();
        // currentCycle stays 1 when the cycle is 1 or less.
        if (Integer.parseInt(cycle) > 1) {
            currentCycle = Integer.parseInt(cycle);
        }
        calendarAdapter = new MonthCalendarAdapter(this, oldSelDays, "T", currentCycle, actualIndex);
        refreshCalendar(true);
        monthView.setOnItemClickListener((parent, view, position, id) -> {

            if (calendarAdapter != null) {
                // A value of "0" marks a leading blank cell added by refreshCalendar; such cells
                // ignore taps.
                if (!(String.valueOf(calendarAdapter.dayValues.get(position))).equals("0")) {

                    int t = Integer.parseInt(String.valueOf(calendarAdapter.dayValues.get(position)));

                    CalendarDate ocCalendarDate = new CalendarDate();
                    boolean validDate;
                    // Today at midnight, so the comparisons below ignore the time of day.
                    CalendarDate QCalendar = new CalendarDate(ocCalendarDate.getYear(), ocCalendarDate.getMonthOfYear(), ocCalendarDate.getDayOfMonth(), 0, 0, 0, 0);
                    // The tapped day, built from the adapter's year and month and the cell's day
                    // number.
                    CalendarDate QCalendarDate = new CalendarDate(calendarAdapter.getCurrentYear(), calendarAdapter.getCurrentMonth(), t, 0, 0, 0, 0);
                    // only days inside the tour cycle range can be picked
                    if (QCalendarDate.isAfter(startDate1)  && QCalendarDate.isBefore(endDate)
                            || (QCalendarDate.isEqual(endDate) || QCalendarDate.isEqual(startDate1))) {
                        validDate = true;

                    } else {
                        validDate = false;
                    }

                    if (validDate) {
                        boolean allowFlag;
                        // Days before today are refused; today and later days can be picked.
                        if (QCalendar.isAfter(QCalendarDate)) {
                            allowFlag = false;
                        } else {
                            QCalendar.isEqual((QCalendarDate));
                            allowFlag = true;
                        }

                        if (allowFlag && !(String.valueOf(calendarAdapter.dayValues.get(position))).equals("0")) {
                            boolean isSelected = Objects.requireNonNull(dayValues.get(position)).trim().length() > 0;
                            // Reaches the cell's background and text views by child index. The
                            // cell layout the adapter builds must match these positions, or the
                            // casts throw ClassCastException.
                            LinearLayout td = (LinearLayout) ((CheckableLinearLayout) parent.getChildAt(position)).getChildAt(1);
                            TextView da = (TextView) ((RelativeLayout) td.getChildAt(0)).getChildAt(1);
                            // change the background color of the selected element
                            if (isSelected == false) {
                                // Picking raises countDay, stores the day text under the cell
                                // position and highlights the cell.
                                countDay++;
                                setDayValue(position, String.valueOf(calendarAdapter.dayValues.get(position)));
                                td.setBackgroundResource(R.drawable.date_clicked_calendar);
                                da.setTextColor(ContextCompat.getColor(this,R.color.white));
                            } else {
                                // Unpicking reverses the count and entry. It restores purple text
                                // for the adapter's lastDayPosition and dark slate for all other
                                // cells.
                                countDay--;
                                setDayValue(position, "");
                                if (position == calendarAdapter.lastDayPosition) {
                                    da.setTextColor(ContextCompat.getColor(this,R.color.purple));
                                } else {
                                    da.setTextColor(ContextCompat.getColor(this,R.color.darkslate));
                                }

                                td.setBackgroundResource(R.color.transparent);
                                td.requestLayout();
                                td.postInvalidate();
                                td.invalidate();
                                // A cell in the first column of the week also refreshes the whole
                                // adapter.
                                if ((position % 7) == 0) {
                                    if (calendarAdapter != null) {
                                        calendarAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate options menu
        getMenuInflater().inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Reuses menu_doctor: the search item becomes the confirm button with the yes icon, and
        // sync is hidden.
        MenuItem actionSearch = menu.findItem(R.id.action_websearch);
        MenuItem actionSync = menu.findItem(R.id.action_sync);

        actionSearch.setVisible(true);
        actionSync.setVisible(false);
        actionSearch.setIcon(ContextCompat.getDrawable(MonthTPActivity.this,R.mipmap.yes_dark));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_websearch: {
                // Saves the shown month first so its latest picks are included, then returns both
                // months' strings with RESULT_OK. The block has no return, so control falls into
                // the action_sync case and returns true.
                SaveDays();
                Intent data = new Intent();
                data.putExtra("CurrentChange", mDateOls1);
                data.putExtra("CurrentChange1", mDateOls2);
                data.putExtra("FINALDATE1", FinalDate1);
                data.putExtra("FINALDATE2", FinalDate2);
                setResult(RESULT_OK, data);
                finish();
            }

            case R.id.action_sync:

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Rebuilds the grid for the month chosen by actualIndex. It loads database data, builds the
     * day cells and swaps in a new adapter, then clears dayValues, so picks not yet saved are
     * lost. isfrom picks the slide direction, and every caller passes true.
     */
    public void refreshCalendar(boolean isfrom) {
        displayedMonth = null;

        DBAdapter db = new DBAdapter(this);
        db.open(); // connect to the database before fetching the data

        if (actualIndex == 1) {
            displayedMonth = endDate1;
        } else {
            displayedMonth = startDate;
        }


        String currentModuleName = app.formatMonthAbbrev(displayedMonth);
        calendarHeading.setText(currentModuleName.toUpperCase());

        if (actualIndex == 1) {
            // The adapter receives the shown month's day numbers with spaces removed as its
            // selection.
            oldSelDays = oldSelDaysOne.replaceAll(" ", "");
        } else if (actualIndex == 2) {
            oldSelDays = oldSelDaysTwo.replaceAll(" ", "");
        }


        // The first and last day of the shown month bound the holiday query in yyyy-MM-dd form.
        CalendarDate mFirstCalendarDate = new CalendarDate().withYear(displayedMonth.getYear()).withMonth(displayedMonth.getMonthOfYear()).withDay(1).build();
        CalendarDate mLastCalendarDate = mFirstCalendarDate.spanTo(1).minusDays(1);

        String mFirstDate = mFirstCalendarDate.format("yyyy-MM-dd");
        String mLastDate = mLastCalendarDate.format("yyyy-MM-dd");

        String udate = startDate.format("yyyy-MM-dd");

        String cycledates = endDate.format("yyyy-MM-dd");
        String cycledates1 = startDate1.format("yyyy-MM-dd");

        ArrayList<Integer> hDataWk = db.getHolidayTourPlan(mFirstDate,mLastDate);
        // The leave and working-day queries take cycle bounds instead of the month: udate from
        // startDate, plus endDate and startDate1.
        HashMap<Integer, String> nDateWk = db.getLeaveNWTourPlan(udate, (entryFrom.equalsIgnoreCase("p") ? empCode : empCodePlanned) + "", setCode + "", currentCycle, cycledates, cycledates1);
        String mainScreen = db.getMainScreen();
        // The main-screen setting maps "C" to 1, "D" to 2, and anything else, including null or
        // blank, to 0.
        int mscreen = 0;
        if (mainScreen != null) {
            if (mainScreen.trim().length() > 0) {
                if (mainScreen.equalsIgnoreCase("C")) {
                    mscreen = 1;
                } else if (mainScreen.equalsIgnoreCase("D")) {
                    mscreen = 2;
                }
            }
        }
        HashMap<Integer, String> WorkDataList = db.getWorkingDaysTP(mscreen, udate, (entryFrom.equalsIgnoreCase("p") ? empCode : empCodePlanned) + "", setCode + "", currentCycle, cycledates, cycledates1);
        db.close();

        calendarAdapter = new MonthCalendarAdapter(this, oldSelDays, "T", currentCycle, actualIndex);

        // Add days to calendar
        int firstValue = displayedMonth.withDay(1).getDayOfWeek();
        int lastValue = displayedMonth.dayOfMonth().getMaximumValue();
        int totalDays = firstValue + lastValue;
        ArrayList<Integer> vectorSize = new ArrayList<>(totalDays);
        int k = 1;
        for (int i = 0; i < totalDays; i++) {
            if (firstValue <= i) {
                vectorSize.add(k);
                k++;
            } else if (firstValue < 7) {
                vectorSize.add(0);
            }
        }
        // The adapter's data fields are set directly before it is attached to the grid.
        calendarAdapter.dayValues = vectorSize;
        calendarAdapter.dateHelper = displayedMonth;
        calendarAdapter.selectedMonth = displayedMonth.getMonthOfYear();
        calendarAdapter.selectedYear = displayedMonth.getYear();
        calendarAdapter.holidays = hDataWk;
        calendarAdapter.leaveTypes = nDateWk;
        calendarAdapter.workingDayLabels = WorkDataList;
        calendarAdapter.notifyDataSetChanged();
        // Cleared because the new grid starts with no highlighted picks; SaveDays must already
        // have run for the old month.
        resetDayValues();
        // Load calendar data

        monthView.setAdapter(calendarAdapter);

        calendarAdapter.notifyDataSetChanged();
        // Animation when calendar changes month
        if (isfrom) {
            // Both directions use the same listener, so only the newest animation's end is logged.
            slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_down); // incoming
        } else {
            slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_up); // incoming
        }

        slideAnimation.setAnimationListener(al);

        monthView.setAnimation(slideAnimation);
        slideAnimation.start();
    }

    /**
     * Apart from resetDayValues, the only writer of dayValues. An empty string marks the cell as
     * unpicked for SaveDays and the tap handler.
     */
    public void setDayValue(int position, String dayText) {
        dayValues.put(position, dayText);
    }


}
