/*
 * Runs the tour-plan approval screen. onCreate reads the main screen mode from the database and
 * the plan parameters from the launching Intent into public fields. It then sets up a locked left
 * drawer and has the left fragment announce its selected days. The drawer's choice comes back
 * through onDrawerItemSelected, which packs those fields into a Bundle and puts a city-wise,
 * day-wise or calendar fragment into the content frame. The isWorkDays and mainScreen pair then
 * decides which held fragment reloadCurrentFragment refreshes and which one the select-all menu
 * action drives. computeRangeDates writes two static dates that every instance shares.
 */
package com.quatezo.ecp.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.LeftFragmentApproval;
import com.quatezo.ecplibrary.doa.DBAdapter;

import unnamed.CalendarDate;
import unnamed.CityWiseApprovalFragment;
import unnamed.DisplayApprovalFragment;
import unnamed.DrawerSelectionListener;
import unnamed.ActionBarDrawerToggle;
import androidx.fragment.app.FragmentTransaction;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.MonthOffsetUtil;
import unnamed.TourPlanCalendarFragment;
import unnamed.TourPlanListener;

/**
 * Left Hand Navigation Tour Plan Approval Main Activity
 */
public class ApprovalMainActivity extends AppCompatActivity implements
		TourPlanListener, DrawerSelectionListener {
	/**
	 * These fields are filled from Intent extras in onCreate, and each keeps its declared value
	 * when the Intent has no extras at all; the -1 codes are also the fallbacks onCreate uses for
	 * a missing int extra.
	 */
	public int month = 1;
	public int year = 2014;
	public int day = 1;
	public int setCode = -1;
	public int plannedEmpCode = -1;
	public int empCode = -1;
	public int personCode = -1;
	public int empCodeWith = -1;
	public String setName = "";
	public String empName = "";
	public LeftFragmentApproval leftFragment;
	public DrawerLayout drawerLayout;
	public ActionBarDrawerToggle drawerToggle;
	public DisplayApprovalFragment dayFragment;
	public TourPlanCalendarFragment tourPlanFragment;
	public CityWiseApprovalFragment cityFragment;
	public FragmentManager fragmentManager;
	public boolean isWorkDays;
	public ECPApplication app;
	public String status = "";
	public String entryFrom = "";
	public boolean leaveThreeEnabled = false;
	/**
	 * Static, so these are shared by every instance and outlive the activity; the last
	 * computeRangeDates call wins.
	 */
	public static CalendarDate rangeStart, rangeEnd;
	/**
	 * Holds the value sent on the next select-all press, not the current state; onCreate resets it
	 * to false.
	 */
	public boolean allJuniorsSelected = false;
	public String mainScreen = "";
	public int monthCycleSelectedMonth= 0;
	public boolean isMonthCycle = false;
	public int planDateMonth = 0,planDateYear = 0;

	/**
	 * Drawer click listener for work days and not work days of the month
	 */
	@Override
	public void onDaysSelected(String position) {
		// A null or blank position is ignored, and matching is exact against the string resources,
		// so the label must equal the str_work_days or nw_days text.
		if (position != null && position.trim().length() > 0) {
			if (position.equals(getString(R.string.str_work_days))) {
				isWorkDays = true;
				// When work days are chosen but mainScreen is blank or neither C nor D, isWorkDays
				// still becomes true yet the content frame is left as it was.
				if (mainScreen != null && mainScreen.trim().length() > 0) {
					if (mainScreen.equalsIgnoreCase("C")) {
						cityFragment = new CityWiseApprovalFragment();

						Bundle args = new Bundle();
						args.putInt("TP_PASSING_PARAM_DAY", day);
						args.putInt("TP_PASSING_PARAM_MONTH", month);
						args.putInt("TP_PASSING_PARAM_YEAR", year);
						args.putInt("TP_PASSING_PARAM_SETCODE", setCode);
						args.putString("TP_PASSING_PARAM_SETNAME",
								setName);
						args.putString("TP_PASSING_PARAM_EMP_NAME",
								empName);
						args.putInt("TP_PASSING_PARAM_EMPCODE",
								empCode);
						args.putInt("TP_PASSING_PARAM_EMPCODE_PLANNED",
								plannedEmpCode);
						args.putInt("TP_PASSING_PARAM_EMPCODE_WITH",
								empCodeWith);

						args.putInt("TP_PASSING_PARAM_PERSON_CODE",
								personCode);
						args.putString("TP_PASSING_PARAM_ENTRYFROM",
								entryFrom);
						args.putString("TP_PASSING_PARAM_STATUS", status);
						// The city fragment gets no month-cycle or planDate values, unlike the day
						// and calendar fragments below.
						args.putBoolean("LeaveThree", leaveThreeEnabled);

						cityFragment.setArguments(args);

						FragmentTransaction ft = fragmentManager.beginTransaction();
						ft.replace(R.id.content_frame,
								cityFragment, null);
						ft.commit();
					} else if (mainScreen.equalsIgnoreCase("D")) {
						dayFragment = new DisplayApprovalFragment();

						Bundle args = new Bundle();
						args.putInt("TP_PASSING_PARAM_DAY", day);
						args.putInt("TP_PASSING_PARAM_MONTH", month);
						args.putInt("TP_PASSING_PARAM_YEAR", year);
						args.putInt("TP_PASSING_PARAM_SETCODE", setCode);
						args.putString("TP_PASSING_PARAM_SETNAME",
								setName);
						args.putString("TP_PASSING_PARAM_EMP_NAME",
								empName);
						args.putInt("TP_PASSING_PARAM_EMPCODE",
								empCode);
						args.putInt("TP_PASSING_PARAM_EMPCODE_PLANNED",
								plannedEmpCode);
						args.putInt("TP_PASSING_PARAM_EMPCODE_WITH",
								empCodeWith);

						args.putInt("TP_PASSING_PARAM_PERSON_CODE",
								personCode);
						args.putString("TP_PASSING_PARAM_ENTRYFROM",
								entryFrom);
						args.putString("TP_PASSING_PARAM_STATUS", status);
						args.putBoolean("LeaveThree", leaveThreeEnabled);
						args.putBoolean("isMonthCycle", isMonthCycle);
						// The key text must stay exactly as onCreate reads it from its Intent so
						// the value passes through unchanged.
						args.putInt("MonthCycleSelectedMont", monthCycleSelectedMonth);
						args.putInt("planDateYear", planDateYear);
						args.putInt("planDateMonth", planDateMonth);

						dayFragment.setArguments(args);

						FragmentTransaction ft = fragmentManager.beginTransaction();
						ft.replace(R.id.content_frame,
								dayFragment, null);
						ft.commit();
					}
				}
			} else if (position.equals(getString(R.string.nw_days))) {
				// Non-work days always show the calendar fragment, whatever mainScreen holds.
				isWorkDays = false;
				tourPlanFragment = new TourPlanCalendarFragment();

				Bundle args = new Bundle();
				args.putInt("TP_PASSING_PARAM_DAY", day);
				args.putInt("TP_PASSING_PARAM_MONTH", month);
				args.putInt("TP_PASSING_PARAM_YEAR", year);
				args.putInt("TP_PASSING_PARAM_SETCODE", setCode);
				args.putString("TP_PASSING_PARAM_SETNAME", setName);
				args.putString("TP_PASSING_PARAM_EMP_NAME", empName);
				args.putInt("TP_PASSING_PARAM_EMPCODE", empCode);
				args.putInt("TP_PASSING_PARAM_EMPCODE_PLANNED",
						plannedEmpCode);
				args.putInt("TP_PASSING_PARAM_EMPCODE_WITH",
						empCodeWith);
				args.putInt("TP_PASSING_PARAM_PERSON_CODE",
                        personCode);
				args.putString("TP_PASSING_PARAM_ENTRYFROM",
						entryFrom);
				args.putString("TP_PASSING_PARAM_STATUS", status);
				args.putBoolean("LeaveThree", leaveThreeEnabled);
				args.putBoolean("isMonthCycle", isMonthCycle);
				args.putInt("MonthCycleSelectedMont", monthCycleSelectedMonth);
				args.putInt("planDateYear", planDateYear);
				args.putInt("planDateMonth", planDateMonth);
				tourPlanFragment.setArguments(args);

				FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.replace(R.id.content_frame,
						tourPlanFragment, null);
				ft.commit();
			}
		}

	}

	/**
	 * Reload the current fragment when returning from another activity
	 */
	public void reloadCurrentFragment() {
		// Follows the same choice as onDrawerItemSelected; if isWorkDays is true but mainScreen is
		// blank, the else branch runs and its !isWorkDays test fails, so nothing is reloaded.
		if (isWorkDays && mainScreen != null && mainScreen.trim().length() > 0) {
			if (mainScreen.equalsIgnoreCase("C")) {
				if (cityFragment != null) {
					cityFragment.reloadData();
				}
			} else if (mainScreen.equalsIgnoreCase("D")) {
				if (dayFragment != null) {
					dayFragment.loadData();
				}
			}
		} else {
			if (!isWorkDays) {
				if (tourPlanFragment != null) {
					tourPlanFragment.loadLeaveData();
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads for any request and result code, including a cancelled result.
		reloadCurrentFragment();
	}

	@Override
	public void onBackPressed() {
		// Every back press, including the home button that routes here, sets RESULT_OK with an
		// empty Intent, before super finishes the activity.
		setResult(Activity.RESULT_OK, new Intent());
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tourplan_approval);
		app = (ECPApplication) this.getApplicationContext();

		DBAdapter sqLiteAdapter = new DBAdapter(this);
		sqLiteAdapter.open();
		// mainScreen is read once per creation; later code compares it to "C" and "D" ignoring
		// case.
		mainScreen = sqLiteAdapter.getMainScreen();
		sqLiteAdapter.close();

		ActionBar bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeAsUpIndicator(R.drawable.back_dark);

		// getStringExtra gives null for a missing string key, so setName, empName, entryFrom and
		// status may be null here and are then passed on as null in the fragment arguments.
		if (getIntent().getExtras() != null) {
			day = getIntent().getIntExtra("TP_PASSING_PARAM_DAY", 1);
			month = getIntent()
					.getIntExtra("TP_PASSING_PARAM_MONTH", 1);
			year = getIntent()
					.getIntExtra("TP_PASSING_PARAM_YEAR", 1970);
			setCode = getIntent().getIntExtra("TP_PASSING_PARAM_SETCODE",
					-1);
			setName = getIntent().getStringExtra(
					"TP_PASSING_PARAM_SETNAME");
			empName = getIntent().getStringExtra(
					"TP_PASSING_PARAM_EMP_NAME");
			empCode = getIntent().getIntExtra(
					"TP_PASSING_PARAM_EMPCODE", -1);

			plannedEmpCode = getIntent().getIntExtra(
					"TP_PASSING_PARAM_EMPCODE_PLANNED", -1);
			empCodeWith = getIntent().getIntExtra(
					"TP_PASSING_PARAM_EMPCODE_WITH", -1);

			personCode = getIntent().getIntExtra(
                    "TP_PASSING_PARAM_PERSON_CODE", -1);

			entryFrom = getIntent().getStringExtra(
					"TP_PASSING_PARAM_ENTRYFROM");
			status = getIntent().getStringExtra(
					"TP_PASSING_PARAM_STATUS");
			monthCycleSelectedMonth = getIntent().getIntExtra("MonthCycleSelectedMont", 0);
			planDateMonth = getIntent().getIntExtra("planDateMonth", 0);
			planDateYear = getIntent().getIntExtra("planDateYear", 0);
			isMonthCycle = getIntent().getBooleanExtra("isMonthCycle", false);
			// Worked cases: status "p" makes leaveThreeEnabled true, "A" makes it false, and "X",
			// blank or null leaves the declared false.
			if (status != null && status.trim().length() > 0) {
				if (status.equalsIgnoreCase("S") || status.equalsIgnoreCase("A")
						|| status.equalsIgnoreCase("R")) {
					leaveThreeEnabled = false;
				} else if (status.equalsIgnoreCase("N")
						|| status.equalsIgnoreCase("P")) {
					leaveThreeEnabled = true;
				}
			}
		}
		
		fragmentManager = getSupportFragmentManager();

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Locked closed, the drawer cannot be swiped open; the action_websearch1 menu item is the
		// path that toggles it.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

		allJuniorsSelected = false;

		leftFragment = (LeftFragmentApproval) fragmentManager
				.findFragmentById(R.id.left_drawer);
		// Setup the sliding menu with title and icon
		drawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
		drawerLayout, /* Drawer object */
		R.string.drawer_open, /* "open drawer" description */
		R.string.drawer_close) { /* "close drawer" description */

			/** Called when a drawer has settled in a completely open state. */
			@Override
			public void onDrawerOpened(View drawerView) {
				// Rebuild the options menu
				supportInvalidateOptionsMenu();

				// Each open and close resets the title to the left fragment's selected-days text.
				setActionBarTitle(ApprovalMainActivity.this,
						leftFragment.getSelectedDays());
			}

			/** Called when a drawer has settled in a completely closed state. */
			@Override
			public void onDrawerClosed(View view) {
				// Rebuild the options menu
				supportInvalidateOptionsMenu();

				// On close, the title and notifyDaysChanged run only while the left fragment is in
				// the layout.
				if (leftFragment != null && leftFragment.isInLayout()) {
					setActionBarTitle(ApprovalMainActivity.this,
							leftFragment.getSelectedDays());
					leftFragment.notifyDaysChanged();
				}
			}
		};

		// The toggle shows the back drawable instead of the drawer indicator.
		drawerToggle.setDrawerIndicatorEnabled(false);
		drawerLayout.addDrawerListener(drawerToggle);
		drawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);

		// Runs only on first creation; after recreation the dayFragment, cityFragment and
		// tourPlanFragment fields start null, so reloads and select-all do nothing until a drawer
		// selection runs again.
		if (savedInstanceState == null) {
			// The initial click on the left fragment view
			String selectedDays = leftFragment.getSelectedDays();
			getSupportActionBar().setTitle(selectedDays);

			leftFragment.notifyDaysChanged();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_tp, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears MessageDialog's dialogs after the activity is torn down.
		MessageDialog.clearDialogs();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_websearch1:
			// Toggle the left drawer
			if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
				drawerLayout.closeDrawer(Gravity.LEFT);
			} else {
				drawerLayout.openDrawer(Gravity.LEFT);
			}
		
			return true;
		case R.id.action_websearch:
			// Worked trace: with mainScreen "D" on work days and allJuniorsSelected false,
			// selectAllJuniors(false) runs and the field becomes true, so the next press sends
			// true; on non-work days or a blank mainScreen a message is shown and the flag is
			// untouched.
			if(isWorkDays && mainScreen != null && mainScreen.trim().length()>0){
				if (mainScreen.equalsIgnoreCase("D")) {
					
					if (dayFragment != null) {
						dayFragment.selectAllJuniors(allJuniorsSelected);
					}
				} else if (mainScreen.equalsIgnoreCase("C")) {
					if (cityFragment != null) {
						cityFragment.setAllJuniorsSelected(allJuniorsSelected);
					}
				}
				// The flip happens even when the held fragment is null or mainScreen is neither C
				// nor D.
				allJuniorsSelected = !allJuniorsSelected;
			} else {
				String msg = getString(R.string.action_not_support);
				new MessageDialog(this, msg,
						MessageType.greenStyle).show();
			}
		
			return true;
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with clearMultiDivCloseHome in onResume, so the setting is applied while the
		// screen is paused and removed when it returns.
		if(app != null) 
			app.setMultiDivCloseHome();
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Brings the toggle's state in line with the drawer after restore.
		drawerToggle.syncState();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Runs again after supportInvalidateOptionsMenu on each drawer open and close, keeping the
		// select-all item visible on every screen; the unsupported cases get the message in
		// onOptionsItemSelected.
		menu.findItem(R.id.action_websearch).setVisible(true);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume() {
		super.onResume();
		if(app != null) 
			app.clearMultiDivCloseHome();
	}

	/**
	 * Static with an explicit activity so the anonymous drawer toggle can pass
	 * ApprovalMainActivity.this.
	 */
	public static void setActionBarTitle(ApprovalMainActivity activity,
			String title) {
		activity.getSupportActionBar().setTitle(title);
	}

	public void computeRangeDates(int year, int month, int date) {
		// Anchors at the first day of the given month with the time zeroed; date is a day of that
		// month.
		CalendarDate bsDate = new CalendarDate(year, month, 1, 0, 0, 0, 0);
		// Worked example for date 5: rangeStart is the first of the given month plus an offset
		// built from 3; rangeEnd is the first of the month, moved on one month, plus an offset
		// built from 4. For date 1 the rangeStart offset is built from -1, which reaches back
		// before the month's first day.
		CalendarDate newPlanDate = bsDate.addMonths(1).addDays(
				MonthOffsetUtil.ofDays(date - 1));
		CalendarDate firstEnable = bsDate.addDays(MonthOffsetUtil.ofDays(date - 2));

		rangeStart = firstEnable;
		rangeEnd = newPlanDate;
	}
}
