/*
 * Shows one month as a grid of day cells, lets the user tick days, and returns the ticked day
 * numbers to the calling screen. onCreate reads the year, month and employee codes from the
 * intent. updateCalendar then builds the day list, loads holiday, leave and working-day maps from
 * DBAdapter into the shared MonthGridAdapter, and reattaches the adapter to the grid. goNext moves
 * forward one month by raising monthOffset and rebuilding. Taps go through toggleDaySelection,
 * which records each selection in dayNotes and counts it in selectedCount. The confirm menu item
 * joins dayNotes into the result extra.
 */
package com.quatezo.ecp.views;

import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

import unnamed.CalendarDate;
import unnamed.MonthGridAdapter;
import unnamed.WebServiceHelper;

public class MonthActivity extends AppCompatActivity {
	/**
	 * Number of currently ticked days. Only toggleDaySelection raises or lowers it, and the
	 * confirm action builds a result string only when it is above zero.
	 */
	public int selectedCount = 0;

	public TextView headerView = null;
	public TextView titleView = null;
	public GridView gridView = null;
	public MonthGridAdapter adapter = null;
	public Animation slideAnimation = null;
	/**
	 * These codes come from intent extras and default to -1 when absent; updateCalendar passes
	 * them to the DBAdapter queries as strings.
	 */
	public int setCode = -1;
	public int plannedEmpCode = -1;
	public int empCode = -1;
	public String entryFrom = "";
	/**
	 * Logs an event when an animation ends, but only when that animation is the one updateCalendar
	 * most recently created and stored in slideAnimation.
	 */
	public final Animation.AnimationListener animationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationEnd(Animation a) {
			if (slideAnimation != null && a == slideAnimation) {

				WebServiceHelper.logEvent(Log.DEBUG, "");

			}
		}

		@Override
		public void onAnimationRepeat(Animation a) {
		}

		@Override
		public void onAnimationStart(Animation a) {
		}
	};

	public CalendarDate currentDate;

	public ECPApplication application;

	/**
	 * These defaults stay when the intent has no extras. currentMonth is kept in 1..12, and
	 * updateCalendar treats a sum above 12 as a rollover.
	 */
	public int currentYear = 1970;
	public int currentMonth = 1;
	public String selectedDays = "";
	/**
	 * Months added to currentMonth by goNext; the month shown is currentMonth + monthOffset.
	 */
	public int monthOffset = 0;

	/**
	 * Keyed by grid position. A non-blank value marks that cell as selected and holds its day
	 * number as text; toggleDaySelection and the confirm action both read it as the selection
	 * state.
	 */
	public final Map<Integer, String> dayNotes = new HashMap<>();

	public void setDayText(int pos, String str) {
		dayNotes.put(pos, str);
	}

	/**
	 * Moves forward one month and rebuilds the grid; nothing in this class lowers monthOffset.
	 */
	public void goNext(View view) {
		for (int i = 0; i < dayNotes.size(); i++) {
			dayNotes.put(i, "");
		}
		selectedCount = 0;
		monthOffset++;
		updateCalendar();
	}

	public final void updateCalendar() {

		DBAdapter dbAdapter = new DBAdapter(this);
		dbAdapter.open();

		// Example: currentMonth 11 with monthOffset 1 gives calm 12, shown as December of
		// currentYear. One more goNext gives 13, which takes the rollover branch.
		int calm = currentMonth + monthOffset;

		if (calm > 12) {
			// The rollover resets the offset and month to January, advances currentYear by one and
			// builds currentDate in that year. It then refreshes the year header, which is otherwise set only in
			// onCreate.
			monthOffset = 0;
			currentMonth = 1;
			currentDate = new CalendarDate(++currentYear, currentMonth + monthOffset, 1, 12, 0, 0, 0);
			int year = currentDate.getYear();
			headerView.setText(String.valueOf(year));
		} else {
			currentDate = new CalendarDate(currentYear, calm, 1, 12, 0, 0, 0);
		}

		// The query range starts on the first of the displayed month, and both bounds are
		// formatted as yyyy-MM-dd for the DBAdapter calls.
		CalendarDate start = new CalendarDate().setYear(currentDate.getYear()).setMonth(currentDate.getMonth()).setDay(1)
				.build();
		CalendarDate end = start.addMonths(1).spanDays(1);
		String fromDate = start.format("yyyy-MM-dd");
		String toDate = end.format("yyyy-MM-dd");

		String title = application.formatMonthAbbrev(currentDate);
		titleView.setText(title.toUpperCase());

		// Example: a start weekday of 3 in a 30-day month gives ds 33, so indices 0 to 2 are blank
		// and indices 3 to 32 hold days 1 to 30.
		int dr = currentDate.getStartWeekday();
		int ds = dr + currentDate.getMonthInfo().getDayCount();

		// leading blank cells (0) until the first weekday, then the day numbers
		ArrayList<Integer> dayValues = new ArrayList<Integer>(ds);
		for (int i = 0, v = 1; i < ds; i++) {
			// A value of 0 marks a leading blank cell, which the click handler and
			// toggleDaySelection skip. Blanks are added only while dr is below 7.
			if (dr <= i)
				dayValues.add(v++);
			else if (dr < 7)
				dayValues.add(0);
		}
		adapter.dayValues = dayValues;
		adapter.month = currentDate.getMonth();
		adapter.year = currentDate.getYear();
		ArrayList<Integer> holidayTourPlan = dbAdapter.getHolidayTourPlan(fromDate, toDate);
		int selCode2 = 0;
		// When entryFrom is "p" in any case, the query uses empCode; for anything else it uses
		// plannedEmpCode.
		selCode2 = (entryFrom.equalsIgnoreCase("p")) ? empCode : plannedEmpCode;
		HashMap<Integer, String> leaveNWTourPlan = dbAdapter.getLeaveNWTourPlan(fromDate, selCode2 + "", setCode + "",
				0, fromDate, toDate);
		String mainScreen = dbAdapter.getMainScreen();

		// A main screen value of "C" maps to 1, "D" to 2, and anything else, including null or
		// blank, to 0; getWorkingDaysTP takes this as its first argument.
		int ms = 0;
		if (mainScreen != null && mainScreen.trim().length() > 0) {
			if (mainScreen.equalsIgnoreCase("C"))
				ms = 1;
			else if (mainScreen.equalsIgnoreCase("D"))
				ms = 2;
		}
		selCode2 = (entryFrom.equalsIgnoreCase("p")) ? empCode : plannedEmpCode;
		HashMap<Integer, String> workingDaysTP = dbAdapter.getWorkingDaysTP(ms, fromDate, selCode2 + "", setCode + "",
				0, fromDate, toDate);
		// The connection closes before the results reach the adapter, so every query must run
		// above this line.
		dbAdapter.close();

		adapter.holidayTourPlan = holidayTourPlan;
		adapter.leaveNWTourPlan = leaveNWTourPlan;
		adapter.workingDaysTP = workingDaysTP;

		// The adapter fields are all replaced first, and then the grid is notified and the adapter
		// is set again so the new month draws.
		adapter.notifyDataSetChanged();
		gridView.setAdapter(adapter);

		/*
		 * ANIMATE CHANGES CONTENT
		 */
		slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_down);
		// A fresh animation is loaded on every rebuild, and the listener compares against this
		// instance so only the latest end is logged.
		slideAnimation.setAnimationListener(animationListener);
		gridView.setAnimation(slideAnimation);
		slideAnimation.start();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_month);

		// This is set first so that leaving by back or home reports RESULT_CANCELED; only the
		// confirm item replaces it with RESULT_OK.
		setResult(RESULT_CANCELED);
		application = (ECPApplication) getApplicationContext();

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

		// The title comes from the dynamic module named Tp when the application has one, and from
		// the tour_plan string otherwise.
		if (application.getDynamicModule("Tp") != null) {
			actionBar.setTitle(application.getDynamicModule("Tp").getDisplayName());
		} else {
			actionBar.setTitle(getString(R.string.tour_plan));
		}

		headerView = findViewById(R.id.month_header);
		titleView = findViewById(R.id.month_title);
		gridView = findViewById(R.id.month_grid);

		// Positions 0 to 38 cover every cell the day list can hold when dr is at most 6, so
		// dayNotes.get never returns null for a grid position.
		dayNotes.put(0, "");
		dayNotes.put(1, "");
		dayNotes.put(2, "");
		dayNotes.put(3, "");
		dayNotes.put(4, "");
		dayNotes.put(5, "");
		dayNotes.put(6, "");
		dayNotes.put(7, "");
		dayNotes.put(8, "");
		dayNotes.put(9, "");
		dayNotes.put(10, "");
		dayNotes.put(11, "");
		dayNotes.put(12, "");
		dayNotes.put(13, "");
		dayNotes.put(14, "");
		dayNotes.put(15, "");
		dayNotes.put(16, "");
		dayNotes.put(17, "");
		dayNotes.put(18, "");
		dayNotes.put(19, "");
		dayNotes.put(20, "");
		dayNotes.put(21, "");
		dayNotes.put(22, "");
		dayNotes.put(23, "");
		dayNotes.put(24, "");
		dayNotes.put(25, "");
		dayNotes.put(26, "");
		dayNotes.put(27, "");
		dayNotes.put(28, "");
		dayNotes.put(29, "");
		dayNotes.put(30, "");
		dayNotes.put(31, "");
		dayNotes.put(32, "");
		dayNotes.put(33, "");
		dayNotes.put(34, "");
		dayNotes.put(35, "");
		dayNotes.put(36, "");
		dayNotes.put(37, "");
		dayNotes.put(38, "");

		if (getIntent().getExtras() != null) {
			currentYear = getIntent().getIntExtra("CurrentYear", 1970);
			currentMonth = getIntent().getIntExtra("CurrentMonth", 1);
			selectedDays = getIntent().getStringExtra("CurrentSelectedDays");

			setCode = getIntent().getExtras().getInt("TP_PASSING_PARAM_SETCODE", -1);
			empCode = getIntent().getExtras().getInt("TP_PASSING_PARAM_EMPCODE", -1);
			plannedEmpCode = getIntent().getExtras().getInt("TP_PASSING_PARAM_EMPCODE_PLANNED", -1);
			entryFrom = getIntent().getExtras().getString("TP_PASSING_PARAM_ENTRYFROM");
		}

		currentDate = new CalendarDate(currentYear, currentMonth, 1, 12, 0, 0, 0);

		int year = currentDate.getYear();
		headerView.setText(String.valueOf(year));

		// The adapter must exist before updateCalendar, because that method writes the day list
		// and query maps into its fields.
		adapter = new MonthGridAdapter(this, selectedDays, "A");
		updateCalendar();

		gridView.setOnItemClickListener((parent, view, position, id) -> {
			// Blank leading cells hold 0 and are ignored.
			if (!String.valueOf(adapter.dayValues.get(position)).equals("0")) {
				int day = Integer.parseInt(String.valueOf(adapter.dayValues.get(position)));

				CalendarDate start = new CalendarDate(currentDate.getYear(), currentDate.getMonth(),
						1, 12, 0, 0, 0);
				long secondMaxTime = start.timeMillis;
				// If today (the adapter's date) is after the start of the shown month, only days
				// at or after getMinDay can be toggled. If it is before, any day can be toggled.
				if (adapter.calendarDate.isAfter(secondMaxTime)) {
					if (day >= adapter.calendarDate.getMinDay()) {
						toggleDaySelection(parent, position);
					}
				} else if (adapter.calendarDate.isBefore(secondMaxTime)) {
					toggleDaySelection(parent, position);
				}
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_doctor, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;

		// Sync is hidden in onPrepareOptionsMenu; if it is selected anyway, it is consumed with no
		// action.
		case R.id.action_sync:
			return true;

		case R.id.action_websearch:
			String selected = "";
			if (selectedCount > 0) {
				StringBuilder build = new StringBuilder();
				// Walks positions from 0 in order, so the result lists the selected days in grid
				// order.
				int tempsize = dayNotes.size();
				for (int i = 0; i < tempsize; i++) {
					String str2 = dayNotes.get(i);
					if (str2.trim().length() > 0) {
						build.append(str2 + ", ");
					}
				}
				selected = build.toString();
				// Removes the trailing separator. Example: "3, 5, " trims to "3, 5," of length 5,
				// and substring(0, 4) gives "3, 5".
				selected = selected.substring(0, selected.trim().length() - 1);
			}

			Intent output = new Intent();
			output.putExtra("CurrentChange", selected);

			// The joined days go back under CurrentChange, which is empty when nothing is ticked.
			setResult(RESULT_OK, output);
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Only the confirm item is shown, with the yes_dark icon.
		MenuItem search = menu.findItem(R.id.action_websearch);
		MenuItem sync = menu.findItem(R.id.action_sync);

		search.setVisible(true);
		sync.setVisible(false);

		search.setIcon(ContextCompat.getDrawable(this, R.mipmap.yes_dark));

		return super.onPrepareOptionsMenu(menu);
	}

	public final void toggleDaySelection(ViewGroup parent, int position) {
		if (!String.valueOf(adapter.dayValues.get(position)).equals("0")) {
			// A cell counts as selected when its dayNotes entry is non-blank; the tap flips that
			// state.
			boolean visible = (dayNotes.get(position).trim().length() > 0);
			// This assumes each cell's second child is a LinearLayout whose first child is a
			// RelativeLayout holding the date TextView at index 1; a layout change in the grid
			// cells breaks these casts.
			CheckableLinearLayout ll_Main = (CheckableLinearLayout) parent.getChildAt(position);
			RelativeLayout rl_Month_Date = (RelativeLayout) ((LinearLayout) ll_Main.getChildAt(1)).getChildAt(0);
			TextView tv = (TextView) rl_Month_Date.getChildAt(1);
			if (!visible) {
				selectedCount++;
				setDayText(position, String.valueOf(adapter.dayValues.get(position)));
				ll_Main.setBackgroundResource(R.drawable.date_clicked_calendar);
				tv.setTextColor(ContextCompat.getColor(this, R.color.white));

			} else {
				selectedCount--;
				setDayText(position, "");
				// On deselect, cells in the first column (position divisible by 7) get the circle
				// colour, today's cell gets purple, and all other cells get darkslate.
				if (position % 7 == 0)
					tv.setTextColor(ContextCompat.getColor(this, R.color.circle));
				else {
					if (position == adapter.todayPosition)
						tv.setTextColor(ContextCompat.getColor(this, R.color.purple));
					else
						tv.setTextColor(ContextCompat.getColor(this, R.color.darkslate));
				}

				ll_Main.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
				// The background is cleared and a relayout and redraw are requested so the cell
				// drops its selected look at once.
				ll_Main.requestLayout();
				ll_Main.postInvalidate();
				ll_Main.invalidate();
			}
			adapter.notifyDataSetChanged();
		}
	}
}
