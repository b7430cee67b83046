/*
 * Shows one week of a planned month as a tappable day grid and lists leave records for the tapped
 * days. onCreateView reads the plan from the fragment arguments, sets currentDate, planMonth and
 * planYear, and calls renderCalendar, which fills the adapter's seven cells and holiday list from
 * the database. Taps toggle entries in selectedDays; the refresh button runs LoadLeavesTask, which
 * turns those days into quoted date strings, queries the database off the main thread and shows
 * the rows or the no-data text. Horizontal flings page week by week inside the planned month, and
 * the animating flag holds off a new page until the slide animation ends.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.utils.CheckableLinearLayout;
import com.quatezo.ecp.views.ApprovalMainActivity;
import com.quatezo.ecp.views.MainActivity;
import com.quatezo.ecp.views.TourPlanActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.TPLeaveObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TourPlanCalendarFragment extends Fragment implements View.OnClickListener {
  public DBAdapter dbAdapter;
  public Activity activity;
  public ECPApplication app;

  /**
   * Keyed by day of month 1 to 31; a non-blank value marks the day as selected, and toggleDay
   * stores the day number as text for it.
   */
  public final Map<Integer, String> selectedDays = new HashMap<>();
  public CalendarDate currentDate;
  public CalendarDate firstDayOfMonth;

  public TextView dateText = null;
  public TextView noDataText = null;
  public ImageButton addRecordButton = null;
  public GridView dayGrid = null;
  public GestureDetector gestureDetector = null;
  public Animation slideAnimation = null;
  public CalendarDayAdapter2 adapter;
  public ListView listView;

  public ArrayList<TPLeaveObject> leaveObjects;

  public int passedMonth = 1;
  public int passedYear = 2014;
  public int month = 0;

  /**
   * -1 means not supplied; LoadLeavesTask skips its query when setCode or plannedEmpCode is zero
   * or less.
   */
  public int setCode = -1;
  public int plannedEmpCode = -1;
  public int empCode = -1;
  public int personCode = -1;
  public int empCodeWith = -1;

  public String setName = "";
  public String status = "";
  public String entryFrom = "";

  public boolean leaveThreeEnabled = false;
  /**
   * True from the start of a week swipe until the slide animation ends, so a second fling cannot
   * page again mid-animation.
   */
  public boolean animating = false;
  /**
   * When true, taps are limited to the approval range and currentDate is built from the plan year
   * and month rather than the passed ones.
   */
  public boolean monthCycle = false;

  public final Animation.AnimationListener animationListener = new Animation.AnimationListener() {

    @Override
    public void onAnimationEnd(Animation animation) {
      // Only the end of the current slide animation clears the flag; an older animation ending
      // after a newer one has started leaves it set.
      if ((slideAnimation != null) && (animation == slideAnimation)) {
        animating = false;
      }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
  };

  /**
   * Month and year whose days the grid shows and whose selected days are queried; overwritten from
   * currentDate in onCreateView.
   */
  public int planMonth = 0;
  public int planYear = 0;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // activity stays null for a non-Activity host, and onCreate dereferences it; the fragment
    // lifecycle calls onAttach before onCreate.
    if (context instanceof Activity) {
      activity = (Activity) context;
    }
  }


  @Override
  public void onClick(View v) {
    int id = v.getId();
    // Passes the same plan parameters this fragment received on to MainActivity, with request code
    // 225.
    if (id == R.id.imgBtnAddRecord) {
      Intent addRecordIntent = new Intent(activity, MainActivity.class);
      addRecordIntent.putExtra("TP_PASSING_PARAM_MONTH", passedMonth);
      addRecordIntent.putExtra("TP_PASSING_PARAM_YEAR", passedYear);
      addRecordIntent.putExtra("TP_PASSING_PARAM_SETCODE", setCode);
      addRecordIntent.putExtra("TP_PASSING_PARAM_SETNAME", setName);
      addRecordIntent.putExtra("TP_PASSING_PARAM_EMPCODE", empCode);
      addRecordIntent.putExtra("TP_PASSING_PARAM_EMPCODE_PLANNED", plannedEmpCode);
      addRecordIntent.putExtra("TP_PASSING_PARAM_PERSON_CODE", personCode);
      addRecordIntent.putExtra("TP_PASSING_PARAM_ENTRYFROM", entryFrom);
      addRecordIntent.putExtra("TP_PASSING_PARAM_STATUS", status);
      addRecordIntent.putExtra("TP_PASSING_PARAM_EMPCODE_WITH", empCodeWith);
      startActivityForResult(addRecordIntent, 225);
    } else if (id == R.id.imgBtnRefresh) {
      // Clearing the list first means a refresh whose query is skipped or finds nothing shows the
      // no-data text instead of the previous results.
      leaveObjects = null;
      loadLeaveData();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    app = (ECPApplication) activity.getApplicationContext();
    dbAdapter = new DBAdapter(activity);
    animating = false;
    gestureDetector = new GestureDetector(activity, new CalendarGestureListener());

    // Every day from 1 to 31 starts with an empty value, so hasDayValue can call trim on get(day)
    // without a null check for any date of a month.
    selectedDays.put(1, "");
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
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_display_tpa_nw, container, false);
    dateText = (TextView) v.findViewById(R.id.txtDate);
    addRecordButton = (ImageButton) v.findViewById(R.id.imgBtnAddRecord);
    addRecordButton.setOnClickListener(this);

    ImageButton imgBtnRefresh = (ImageButton) v.findViewById(R.id.imgBtnRefresh);
    imgBtnRefresh.setOnClickListener(this);

    dayGrid = (GridView) v.findViewById(R.id.day_grid);

    dayGrid.setOnItemClickListener(
        (parent, view, position, id) -> {
          int tmpDay = 0;
          // In a month cycle, a tap is accepted only for dates from rangeStart to
          // rangeEnd, both ends included. Other taps show an error dialog.
          if (monthCycle) {
            // An empty item has no day number; returning here keeps parseInt from throwing
            // NumberFormatException on it.
            if (adapter.getItem(position).equals("")) {
              return;
            }
            tmpDay = Integer.parseInt(adapter.getItem(position));
            // The tapped date is built with planYear and planMonth, so it is checked in the month
            // the grid shows.
            CalendarDate newCDate = new CalendarDate(planYear, planMonth, tmpDay, 0, 0, 0, 0);
            if (newCDate.isAfter(ApprovalMainActivity.rangeStart)
                && newCDate.isBefore(ApprovalMainActivity.rangeEnd)) {
              toggleDay(parent, position);
            } else if (newCDate.isEqual(ApprovalMainActivity.rangeStart)
                || newCDate.isEqual(ApprovalMainActivity.rangeEnd)) {
              toggleDay(parent, position);
            } else {
              new MessageDialog(
                  activity,
                  "Date is out of range",
                  MessageType.ERROR)
                  .show();
            }
          } else {
            toggleDay(parent, position);
          }
        });

    // Grid touches go to the gesture detector so horizontal flings can page the week; its return
    // value tells the grid whether the event was consumed.
    dayGrid.setOnTouchListener((v1, event) -> gestureDetector.onTouchEvent(event));

    listView = (ListView) v.findViewById(R.id.listView);
    noDataText = (TextView) v.findViewById(R.id.noData);

    // Without arguments only the no-data text is set up: adapter and currentDate stay null and the
    // grid is never filled.
    if (getArguments() != null) {
      int passedDay = getArguments().getInt("TP_PASSING_PARAM_DAY", 1);
      passedMonth = getArguments().getInt("TP_PASSING_PARAM_MONTH", 1);
      passedYear = getArguments().getInt("TP_PASSING_PARAM_YEAR", 1970);
      setCode = getArguments().getInt("TP_PASSING_PARAM_SETCODE", -1);
      setName = getArguments().getString("TP_PASSING_PARAM_SETNAME");
      String empName = getArguments().getString("TP_PASSING_PARAM_EMP_NAME");
      empCode = getArguments().getInt("TP_PASSING_PARAM_EMPCODE", -1);
      empCodeWith = getArguments().getInt("TP_PASSING_PARAM_EMPCODE_WITH", -1);
      plannedEmpCode = getArguments().getInt("TP_PASSING_PARAM_EMPCODE_PLANNED", -1);
      personCode = getArguments().getInt("TP_PASSING_PARAM_PERSON_CODE", -1);
      entryFrom = getArguments().getString("TP_PASSING_PARAM_ENTRYFROM");
      status = getArguments().getString("TP_PASSING_PARAM_STATUS");
      leaveThreeEnabled = getArguments().getBoolean("LeaveThree");

      planMonth = getArguments().getInt("planDateMonth", 0);
      planYear = getArguments().getInt("planDateYear", 0);

      monthCycle = getArguments().getBoolean("isMonthCycle", false);

      // When editing is off, the add button is hidden but still takes its layout space.
      if (leaveThreeEnabled) {
        addRecordButton.setVisibility(View.VISIBLE);
      } else {
        addRecordButton.setVisibility(View.INVISIBLE);
      }

      // Set to noon on day 1 of the passed month; LoadLeavesTask formats it as the plan date
      // parameter for its queries.
      firstDayOfMonth = new CalendarDate(
          passedYear, passedMonth, 1, 12, 0, 0, 0);
      month = passedMonth;
      if (monthCycle) {

        ((ApprovalMainActivity) activity).computeRangeDates(
            passedYear, passedMonth, Integer.parseInt(TourPlanActivity.monthCycle));
        currentDate = new CalendarDate(planYear, planMonth, passedDay, 0, 0, 0, 0);
      } else {
        currentDate = new CalendarDate(
            passedYear, passedMonth, passedDay, 0, 0, 0, 0);
      }

      // In month-cycle mode this keeps the plan month and year from the arguments; otherwise they
      // become the passed ones. Example: passedMonth 3, passedYear 2014 and no month cycle give
      // planMonth 3 and planYear 2014.
      planMonth = currentDate.getMonthOfYear() + 0;
      planYear = currentDate.getYear();

      StringBuilder sb = StringUtils2.startBuilder(empName, " - ")
          .append(setName);
      dateText.setText(sb.toString());
      adapter = new CalendarDayAdapter2(activity, passedDay, this);

      // The list stays hidden until a refresh loads leave rows.
      listView.setVisibility(View.GONE);
      noDataText.setVisibility(View.VISIBLE);
      renderCalendar(true);
    } else {
      leaveThreeEnabled = false;
      listView.setVisibility(View.GONE);
      noDataText.setVisibility(View.VISIBLE);
    }
    return v;
  }

  /**
   * Each call creates its own LoadLeavesTask, since an AsyncTask instance can be executed only
   * once.
   */
  public void loadLeaveData() {
    LoadLeavesTask mLoadLeaves = new LoadLeavesTask();
    switch (mLoadLeaves.getStatus()) {
      case PENDING:
        mLoadLeaves.execute();
        break;
      case RUNNING:
        mLoadLeaves.cancel(true);
        mLoadLeaves.execute();
        break;
      case FINISHED:
        mLoadLeaves = new LoadLeavesTask();
        mLoadLeaves.execute();
        break;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    MessageDialog.dismissAll();
  }

  public void setDayValue(int day, String value) {
    selectedDays.put(day, value);
  }

  /**
   * Throws NullPointerException for a day outside 1 to 31, as onCreate puts only those keys in the
   * map.
   */
  public boolean hasDayValue(int day) {
    return selectedDays.get(day).trim().length() > 0;
  }

  /**
   * Returns currentDate's day-of-week value; renderCalendar steps back by it to find the week's
   * first cell.
   */
  public final int getDayCount() {
    return currentDate.getDayOfWeek();
  }

  public final void renderCalendar(boolean forward) {
    dbAdapter.open();
    // The holiday query covers day 1 of currentDate's month through the day before the first of
    // the next month, passed as yyyy-MM-dd strings.
    CalendarDate tmpMonthFrom = new CalendarDate()
        .withYear(currentDate.getYear())
        .withMonthOfYear(currentDate.getMonthOfYear() + 0)
        .withDayOfMonth(1).withTimeAtStartOfDay();

    CalendarDate monthTo = tmpMonthFrom
        .plusMonths(1)
        .minusDays(1);

    String tpFrom = tmpMonthFrom.format("yyyy-MM-dd");
    String tpTo = monthTo.format("yyyy-MM-dd");
    ArrayList<Integer> tmpHList = dbAdapter.getHolidayTourPlan(tpFrom, tpTo);
    StringUtils2.checkNotNull(tmpHList, StringUtils2.describe(""));
    adapter.highlightedDays = tmpHList;

    // One cell per day of the shown week; days outside the planned month stay empty.
    List<CalendarDay> dayCells = new ArrayList<>();
    // The week runs from currentDate minus getDayCount plus one day to minus getDayCount plus
    // seven days. Example: currentDate the 12th with getDayCount 4 gives the 9th to the 15th, so
    // dayDiff is 6 + 1 = 7 cells.
    CalendarDate tempFirstDate = currentDate.minusDays(getDayCount()).plusDays(1);

    // Printing and reparsing with the yyyy-MM-dd pattern keeps only the calendar date, so the day
    // difference is taken between plain dates.
    CalendarDate calFirstDate = DateFormats.forPattern("yyyy-MM-dd").parse(
        DateFormats.forPattern("yyyy-MM-dd").print(tempFirstDate));
    CalendarDate tempLastDate = currentDate.minusDays(getDayCount()).plusDays(7);
    String tmpDate = DateFormats.forPattern("yyyy-MM-dd").print(tempLastDate);
    CalendarDate calLastDate = DateFormats.forPattern("yyyy-MM-dd").parse(tmpDate);

    DateDiff diff = DateDiff.between(
        calFirstDate, calLastDate);

    int dayDiff = diff.getDays() + 1;
    for (int i = 0; i < dayDiff; i++) {
      CalendarDay cur = calFirstDate.toCalendarDay()
          .withAdded(DateUnit.DAYS, i);

      // A cell keeps its date only if both month and year match the plan; for example, a week from
      // 29 March to 4 April with planMonth 4 gives three null cells followed by four dates.
      if (cur.getMonthOfYear() == (planMonth + 0) && cur.getYear() == planYear) {
        dayCells.add(cur);
      } else {
        dayCells.add(null);
      }
    }

    // Grid positions index adapter.days, which onFling reads at indexes 0 and 6 to decide whether
    // paging may continue.
    adapter.days = dayCells;
    adapter.notifyDataSetChanged();
    dayGrid.setAdapter(adapter);

    // forward picks the slide-in-from-right animation, used for the next week and on first
    // display; the previous week slides in from the left.
    if (forward) {
      slideAnimation = AnimationUtils.loadAnimation(
          activity, R.anim.slide_in_right);
    } else {
      slideAnimation = AnimationUtils.loadAnimation(
          activity, R.anim.slide_in_left);
    }
    slideAnimation.setAnimationListener(animationListener);
    dayGrid.setAnimation(slideAnimation);
    slideAnimation.start();
  }

  /**
   * Selection state lives in selectedDays, not in the view: the stored value is the day number
   * text when selected and empty otherwise, and the cell's first child TextView is restyled to
   * match.
   */
  public final void toggleDay(ViewGroup parent, int position) {
    if (adapter.getItem(position).equals("")) {
      return;
    }
    boolean isSelected = hasDayValue(Integer.parseInt(adapter.getItem(position)));
    CheckableLinearLayout dayCell = (CheckableLinearLayout) parent.getChildAt(position);
    TextView monthDay = (TextView) dayCell.getChildAt(0);
    if (!isSelected) {
      setDayValue(Integer.parseInt(adapter.getItem(position)), adapter.getItem(position));

      monthDay.setBackgroundResource(R.drawable.date_clicked_calendar);
      monthDay.setTextColor(ContextCompat.getColor(activity, R.color.white));
    } else {
      setDayValue(Integer.parseInt(adapter.getItem(position)), "");
      monthDay.setBackgroundResource(R.drawable.date_notclicked_calendar);
      monthDay.setTextColor(ContextCompat.getColor(activity, R.color.darkslate));
      // Position 0, the first column of the seven-cell week, gets the circle colour when
      // unselected.
      if (position % 7 == 0) {
        monthDay.setTextColor(ContextCompat.getColor(
            activity, R.color.circle));
      }
    }
  }

  public class LoadLeavesTask extends AsyncTask<String, Void, Object> {
    public ProgressDialog progressDialog;

    @Override
    public void onPreExecute() {
      progressDialog = new ProgressDialog(activity);
      progressDialog.setMessage("Loding data...");
      progressDialog.setCancelable(false);
      progressDialog.show();
    }

    @Override
    public Object doInBackground(String... params) {
      StringBuilder sbTaaIdList = new StringBuilder();

      // Without a set code and a planned employee code nothing is queried, and leaveObjects keeps
      // whatever it held.
      if (setCode <= 0 || (plannedEmpCode <= 0)) {
        return null;
      }

      StringBuilder sbDays = new StringBuilder();
      // Each non-blank day is written as a quoted planYear-month-day string built with
      // app.padTwoDigits and followed by a comma and space; the days come in the HashMap's
      // iteration order.
      for (Map.Entry<Integer, String> e : selectedDays.entrySet()) {
        String tmpDate = e.getValue();
        if (tmpDate.trim().length() > 0) {
          tmpDate = app.padTwoDigits(Integer.parseInt(tmpDate));
          StringUtils2.appendAll(sbDays, "'",
              planYear + "-" + app.padTwoDigits(planMonth) + "-" + tmpDate,
              "'", ", ");
        }
      }

      String tmpLeaveDays = sbDays.toString();

      String tpDatePrms = app.formatDate(firstDayOfMonth);

      if (tmpLeaveDays.trim().length() > 0) {
        tmpLeaveDays = StringUtils2.trimTail(tmpLeaveDays, -2, 0);
      }

      dbAdapter.open();
      // In month-cycle mode the date parameter is rebuilt as passedYear, month and -01 instead of
      // the formatted firstDayOfMonth.
      if (monthCycle) {
        tpDatePrms = StringUtils2.buildWith(
            new StringBuilder().append(passedYear).append("-"), month, "-01");
      }

      ArrayList<Integer> taaIdList = dbAdapter.getAllNWTPACount(
          setCode, tpDatePrms, plannedEmpCode, tmpLeaveDays);

      if (taaIdList != null && taaIdList.size() > 0) {
        for (int i = 0, len = taaIdList.size(); i < len; i++) {
          sbTaaIdList.append(taaIdList.get(i)).append(", ");
        }
        String tmpList = sbTaaIdList.toString();

        // The trailing separator is cut off: for ids 4 and 9 the text "4, 9, " trims to "4, 9,",
        // whose length is 5, so substring(0, 4) yields "4, 9".
        tmpList = tmpList.substring(
            0, (tmpList.trim().length() - 1));

        // This path is the only place the task assigns leaveObjects; it is written on the
        // background thread and read in onPostExecute on the main thread.
        leaveObjects = dbAdapter.getAllNWTPA(
            setCode, app.formatDate(firstDayOfMonth),
            plannedEmpCode, tmpList);
      }
      dbAdapter.close();
      return null;
    }

    @Override
    public void onPostExecute(Object object) {
      // The progress dialog is dismissed before the list is shown, whatever the query found.
      if (progressDialog != null && progressDialog
          .isShowing()) {
        progressDialog.dismiss();
      }

      if ((leaveObjects != null)
          && leaveObjects.size() > 0) {

        listView.setVisibility(View.VISIBLE);
        noDataText.setVisibility(View.GONE);
        // This local adapter shadows the fragment's calendar adapter field; only the list view
        // receives it.
        LeaveListAdapter adapter = new LeaveListAdapter(activity, leaveObjects);
        listView.setAdapter(adapter);

      } else {
        listView.setVisibility(View.GONE);
        noDataText.setVisibility(View.VISIBLE);
      }
    }
  }

  public class CalendarGestureListener extends
      GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      boolean result = false;
      float diffAbsX = Math.abs(e1.getX() - e2.getX());
      float diffAbsY = Math.abs(e1.getY() - e2.getY());

      // Flings that travel more than 350 px on either axis are ignored and not consumed.
      if (diffAbsX > 350.0F
          || diffAbsY > 350.0F) {
        return result;
      }
      // A horizontal page needs speed over 35 and horizontal travel between 100 and 350. Example:
      // a fling from x 400 to x 200 travels 200 and, since e1 lies to the right of e2, pages
      // forward.
      float absVelX = Math.abs(velocityX);
      float absVelY = Math.abs(velocityY);

      // Horizontal swipes move the shown week forward or back.
      if (absVelX > 35.0F
          && diffAbsX > 100.0F) {
        if (e1.getX() > e2.getX()) {
          // Forward is allowed only when the last cell of the week is still inside the planned
          // month and is not its last day. This keeps paging from leaving the month.
          if (adapter.days.get(6) != null
              && adapter.days.get(6).withAdded(DateUnit.DAYS, 1).getMonthOfYear() == planMonth) {
            // When editing is off, a swipe only shows the View only message; while a slide is
            // still running, the swipe is dropped without a message.
            if (!animating && leaveThreeEnabled) {
              animating = true;
              // currentDate moves by a whole week, and renderCalendar rebuilds the cells and
              // starts the slide whose end clears animating.
              currentDate = currentDate.plusWeeks(1);
              renderCalendar(true);
            } else if (!leaveThreeEnabled) {
              StringUtils2.showMessage(activity, "View only", MessageType.INFO);
            }
          } else {
            // Reaching the edge of the month shows a message and resets animating.
            animating = false;
            StringUtils2.showMessage(activity, "Current month only", MessageType.INFO);
          }
        } else {

          // Back is allowed only when the first cell is inside the planned month and is not its
          // first day.
          if (adapter.days.get(0) != null
              && adapter.days.get(0).withAdded(DateUnit.DAYS, -1).getMonthOfYear() == planMonth) {
            if (!animating && leaveThreeEnabled) {
              animating = true;
              currentDate = currentDate.minusWeeks(1);
              renderCalendar(false);
            } else if (!leaveThreeEnabled) {
              StringUtils2.showMessage(activity, "View only", MessageType.INFO);
            }
          } else {
            animating = false;
            StringUtils2.showMessage(activity, "Current month only", MessageType.INFO);
          }
        }
        // Any horizontal fling within range is reported as consumed, even when paging was refused.
        result = true;
      } else if (absVelY > 35.0F && diffAbsY > 5000.0F) {
        if (e1.getY() > e2.getY()) {
          // Both vertical directions show the same not-supported message, and the result stays
          // false.
          StringUtils2.showMessage(activity, getString(R.string.action_not_support), MessageType.INFO);
        } else {
          StringUtils2.showMessage(activity, getString(R.string.action_not_support), MessageType.INFO);
        }
      }
      return result;
    }
  }

}
