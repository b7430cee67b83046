/*
 * Hosts the tour-plan screen for one month and set. onCreate reads the month, year, set, employee
 * and status extras, derives canReset, and wires two drawer fragments whose callbacks (showScreen
 * and the date listeners) decide which content fragment fills content_frame. The integer
 * currentScreen (1 city-wise, 2 working days, 3 TourPlanNonWorkingDaysFragment, 4 TourPlanLeaveFragment) is the
 * state that refreshFragment and forwardCurrentChange use to send reloads and date changes to the
 * fragment last shown. Selected date lists from the drawers or child activities are filtered
 * against a value built from today's date before being forwarded, and the static finalDates keeps
 * the matching full planned dates. Reset removes the set's local rows for the month, first
 * confirming with the server when the network is reachable.
 */
package com.quatezo.ecp.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.LeftFragment;
import com.quatezo.ecp.fragments.RightFragment;
import com.quatezo.ecp.viewsnew.TourPlanGroupFirstActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.Tp_set;
import com.quatezo.ecplibrary.models.ChildObject;
import com.quatezo.ecplibrary.models.TPLeaveObject;
import com.quatezo.ecplibrary.models.WorkingDaysFLObject;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.fragment.app.FragmentTransaction;
import unnamed.OnTypeSelectedListener;
import unnamed.WebServiceHelper;
import org.joda.time.DateTime;
import org.joda.time.ReadableDateTime;
import unnamed.NetworkUtils;
import unnamed.ActionBarDrawerToggle;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.ChildSelectListener;
import unnamed.TourPlanDatesListener;
import androidx.appcompat.app.AlertDialog;
import unnamed.TourPlanLeaveFragment;
import unnamed.NoDataFragment;
import unnamed.TourPlanNonWorkingDaysFragment;
import unnamed.WorkingDaysFragment;
import unnamed.DisplayTpCityWiseFragment;
import unnamed.TourPlanListener;
import unnamed.DateSelectionListener;

/**
 * Receives callbacks from the drawer and content fragments through the five listener interfaces
 * and routes them to whichever content fragment field is currently set.
 */
public class MainActivity extends AppCompatActivity implements
		TourPlanListener, OnTypeSelectedListener, TourPlanDatesListener,
		ChildSelectListener, DateSelectionListener {

	public FragmentManager fragmentManager;

	public DrawerLayout drawerLayout;
	public LeftFragment leftFragment;
	public RightFragment rightFragment;
	public ActionBarDrawerToggle drawerToggle;

	/**
	 * Only the field matching currentScreen is targeted by refreshFragment and
	 * forwardCurrentChange; the others can keep a fragment that showScreen has since replaced.
	 */
	public WorkingDaysFragment recordsFragment;
	public DisplayTpCityWiseFragment cityWiseFragment;
	public TourPlanNonWorkingDaysFragment newWorkFragment;
	public TourPlanLeaveFragment leaveFragment;

	/**
	 * Starts at 0, which matches no branch in refreshFragment or forwardCurrentChange, so nothing
	 * is forwarded until showScreen has placed a fragment.
	 */
	public int currentScreen = 0;

	public ECPApplication app;

	/**
	 * Written by the drawer toggle's first callback and read by its second, which decides whether
	 * the right fragment submits categories or the left fragment refreshes the title.
	 */
	public boolean rightDrawerOpen = false;
	/**
	 * True only while the work-days screen is shown; the websearch menu item does nothing
	 * otherwise.
	 */
	public boolean isWorkDaysScreen = false;

	/**
	 * These defaults apply only when the launching intent has no extras; with extras, a missing
	 * year falls back to 1970 instead.
	 */
	public int month = 1;
	public int year = 2014;

	public DBAdapter dbAdapter;

	/**
	 * -1 is the fallback when the intent lacks the matching extra; the reset task and the DB
	 * queries pass these values on unchanged.
	 */
	public int setCode = -1;
	public int plannedEmpCode = -1;
	public int empCode = -1;
	public int personCode = -1;
	public String setName = "";
	public String status = "";
	public String entryFrom = "";
	/**
	 * Derived from status in onCreate. It gates the reset menu action and is passed to every
	 * content fragment as "LeaveThree".
	 */
	public boolean canReset = false;

	/**
	 * Loaded from the database in onCreate. "C" selects the city-wise view, "D" selects the
	 * working-days view, and any other non-empty value shows no work-days fragment at all.
	 */
	public String mainScreen = "";

	/**
	 * Static, so it is shared across instances; onCreate resets it to false and the
	 * expand/collapse menu item flips it.
	 */
	public static boolean expanded = false;

	/**
	 * Static holder for the full planned dates that match the last accepted date selection,
	 * comma-joined; the date callbacks and onActivityResult overwrite it.
	 */
	public static String finalDates = "";

	/**
	 * Zero-pads day numbers below 10 so they can be placed into a year-month-day string, e.g. 7
	 * becomes "07" while 12 stays "12".
	 */
	public final String padTwoDigits(int value) {
		if (value < 10) {
			return "0" + value;
		} else {
			return String.valueOf(value);
		}
	}

	public void refreshOptionsMenu() {
		invalidateOptionsMenu();
	}

	/**
	 * Builds the first day of the month from year and WebServiceHelper.formatMonth(month), then
	 * deletes that set's rows for plannedEmpCode from both tour-plan-set tables. It is called from
	 * the reset task's background thread and from the offline reset path.
	 */
	public final void deleteTourPlan() {
		String monthDate = (year) + "-" + WebServiceHelper.formatMonth(month) + "-01";
		dbAdapter.open();
		dbAdapter.deleteFromTourPlanSet(setCode, monthDate, plannedEmpCode);
		dbAdapter.deleteFromTourPlanSetAndroid(setCode, monthDate,
				plannedEmpCode);
		dbAdapter.close();
	}

	/**
	 * Passes the current expanded flag to the working-days fragment, but only when mainScreen is
	 * "D". The menu handler calls this before flipping the flag, so the fragment receives the
	 * value held before the tap.
	 */
	public void applyExpandState() {
		if (mainScreen != null && mainScreen.trim().length() > 0) {
			if (mainScreen.equalsIgnoreCase("D")) {
				if (recordsFragment != null) {
					recordsFragment.setAllDaysSelected(expanded);
				}
			}
		}
	}

	/**
	 * Asks the server to reset the set for the month and, on a positive answer, deletes the local
	 * rows. It keeps the activity only through a WeakReference so the running task does not itself
	 * hold the activity.
	 */
	public static class ResetTourPlanTask extends AsyncTask<String, Void, String> {

		public ProgressDialog progressDialog;
		public WeakReference<MainActivity> activityRef;

		public ResetTourPlanTask(MainActivity activity) {
			activityRef = new WeakReference<MainActivity>(activity);
		}

		@Override
		public void onPreExecute() {
			// Shows a non-cancelable wait dialog so the user cannot act on the set while the
			// request runs; onPostExecute dismisses it.
			progressDialog = new ProgressDialog(activityRef.get());
			progressDialog.setMessage(activityRef.get().getString(
					R.string.json_wait_msg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public String doInBackground(String... params) {
			// The client name from the local database is one of the query parameters for the reset
			// request.
			activityRef.get().dbAdapter.open();
			String clientName = activityRef.get().dbAdapter.getClientName();
			activityRef.get().dbAdapter.close();
			String monthDate = (activityRef.get().year) + "-"
					+ WebServiceHelper.formatMonth(activityRef.get().month)
					+ "-01";
			// The TourPlan_Reset operation is appended as a path segment to the service URL; the
			// parameters are sent as a form-style body through WebServiceHelper.postRequest.
			String url = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx"
					+ "/" + "TourPlan_Reset";
			String queryParams = "fk_EmpGlCode=" + activityRef.get().plannedEmpCode
					+ "&varClientName=" + clientName + "&dtDate=" + monthDate
					+ "&fk_TPSetGlCode=" + activityRef.get().setCode;
			String requestLog = "-->" + url + "-->" + queryParams;
			String result = WebServiceHelper.postRequest(activityRef.get(),
					url, queryParams);
			// An empty response is returned as "notdone" without calling deleteTourPlan, so the
			// please-try-again message follows and local rows stay.
			if (!result.equalsIgnoreCase("")) {
				try {
					String xResponse = "" + result;
					JSONObject objResult = new JSONObject(result);
					boolean isValid = false;
					JSONArray objArray = objResult.optJSONArray("Status");
					if (objArray != null) {
						// Each item overwrites isValid, so only the last element of the Status
						// array decides; e.g. items with true then false give false.
						for (int i = 0; i < objArray.length(); i++) {
							JSONObject item = objArray.optJSONObject(i);
							isValid = item.optBoolean("isValid");
						}
					}
					// Local rows are deleted only after the server reports the reset as valid,
					// keeping the device and server copies in step.
					if (isValid) {
						activityRef.get().deleteTourPlan();
						return "done";
					} else {
						return "notdone";
					}
				} catch (JSONException e) {
					e.printStackTrace();
					return "notdone";
				}
			} else {
				return "notdone";
			}
		}

		@Override
		public void onProgressUpdate(Void... values) {
		}

		/**
		 * "done" shows the reset-success string and reloads the visible fragment through refresh;
		 * any other result shows the please-try-again string.
		 */
		@Override
		public void onPostExecute(String result) {
			MainActivity activity = activityRef.get();
			if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
				return;
			}
			progressDialog.dismiss();
			if (result.equalsIgnoreCase("done")) {
				new MessageDialog(
						activityRef.get(),
						activityRef.get().getString(R.string.tp_reset_success),
						MessageType.A).show();
				MainActivity.refresh(activityRef.get());
			} else {
				new MessageDialog(
						activityRef.get(),
						activityRef.get().getString(R.string.please_try_again),
						MessageType.z).show();
			}
		}
	}

	/**
	 * Static entry point for the reset task to reload the fragment that currentScreen points at.
	 */
	public static void refresh(MainActivity activity) {
		activity.refreshFragment();
	}

	/**
	 * Handles results from date-picking screens. With monthCycle "1" a single CurrentChange string
	 * is forwarded. Otherwise up to two change strings and their two full-date strings are
	 * combined; e.g. "3, 4" and "9" forward "3, 4,9", and finalDates becomes FINALDATE1 + "," +
	 * FINALDATE2.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			if(TourPlanActivity.monthCycle.equalsIgnoreCase("1")) {
				String currentChange = data.getStringExtra("CurrentChange");
				if (currentChange != null)
					forwardCurrentChange(currentChange);
			}else{
				String currentChange = data.getStringExtra("CurrentChange");
				String currentChange1 = data.getStringExtra("CurrentChange1");
				String dtPlannedFull = data.getStringExtra("FINALDATE1");
				String dtPlannedFull1 = data.getStringExtra("FINALDATE2");
				String changeLog = "" + currentChange + "" + currentChange1;
				// finalDates is cleared first so that each branch below leaves only the dates
				// belonging to this result.
				finalDates = "";
				// These comparisons call methods on both extras, so in this branch both
				// CurrentChange and CurrentChange1 must be present in the result intent.
				if(!currentChange.equalsIgnoreCase("") && !currentChange1.equalsIgnoreCase("")){
					forwardCurrentChange(currentChange+","+currentChange1);
					finalDates = dtPlannedFull +","+ dtPlannedFull1;
				}else
				if(!currentChange.equalsIgnoreCase("") && currentChange1.equalsIgnoreCase("")){
					forwardCurrentChange(currentChange);
					finalDates = dtPlannedFull;
				}else
				if(currentChange.equalsIgnoreCase("") && !currentChange1.equalsIgnoreCase("")){
					forwardCurrentChange(currentChange1);
					finalDates = dtPlannedFull1;
				}else{
					// When both change strings are empty, an empty string is still forwarded so
					// the current fragment clears its dates.
					forwardCurrentChange("");
					finalDates = "";
				}
			}
		}
	}

	/**
	 * Returns RESULT_OK with CurrentChange "Done" to the caller, replacing the RESULT_CANCELED
	 * default that onCreate sets.
	 */
	@Override
	public void onBackPressed() {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("CurrentChange", "Done");
		setResult(Activity.RESULT_OK, returnIntent);
		super.onBackPressed();
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Defaults the result to cancelled; only onBackPressed replaces it with RESULT_OK.
		setResult(Activity.RESULT_CANCELED);
		app = (ECPApplication) getApplicationContext();

		dbAdapter = new DBAdapter(this);
		// mainScreen must be loaded before showScreen runs, because it chooses between the
		// city-wise and working-days fragments.
		dbAdapter.open();
		mainScreen = dbAdapter.getMainScreen();
		dbAdapter.close();

		ActionBar actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FF08A3F5")));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(R.layout.actionbar_customview);

		if (getIntent().getExtras() != null) {
			month = getIntent().getIntExtra("TP_PASSING_PARAM_MONTH", 1);
			year = getIntent().getIntExtra("TP_PASSING_PARAM_YEAR", 1970);
			setCode = getIntent().getIntExtra("TP_PASSING_PARAM_SETCODE", -1);
			setName = getIntent().getStringExtra("TP_PASSING_PARAM_SETNAME");
			empCode = getIntent().getIntExtra("TP_PASSING_PARAM_EMPCODE", -1);
			plannedEmpCode = getIntent().getIntExtra(
					"TP_PASSING_PARAM_EMPCODE_PLANNED", -1);
			personCode = getIntent().getIntExtra("TP_PASSING_PARAM_PERSON_CODE",
					-1);
			entryFrom = getIntent()
					.getStringExtra("TP_PASSING_PARAM_ENTRYFROM");
			status = getIntent().getStringExtra("TP_PASSING_PARAM_STATUS");
			// Worked rule: "S", "A" and "R" never allow reset; "N" always does; "P" allows it only
			// when the logged-in empCode differs from plannedEmpCode (e.g. 5 vs 7 gives true, 5 vs
			// 5 gives false). Any other value gives false, and a null or blank status leaves the
			// false default.
			if (status != null && status.trim().length() > 0) {
				if (status.equalsIgnoreCase("S") || status.equalsIgnoreCase("A")
						|| status.equalsIgnoreCase("R")) {
					canReset = false;
				} else if (status.equalsIgnoreCase("P")) {
					if (empCode == plannedEmpCode) {
						canReset = false;
					} else {
						canReset = true;
					}
				} else if (status.equalsIgnoreCase("N")) {
					canReset = true;
				} else {
					canReset = false;
				}
			}
		}

		fragmentManager = getSupportFragmentManager();

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Both drawers are locked closed, so they open only through the logo click and the
		// websearch menu item, not by swiping.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		rightDrawerOpen = false;
		isWorkDaysScreen = false;
		// Resets the static flag so a previous instance's expand state does not carry into this
		// screen.
		expanded = false;

		leftFragment = (LeftFragment) fragmentManager
				.findFragmentById(R.id.left_drawer);
		rightFragment = (RightFragment) fragmentManager
				.findFragmentById(R.id.right_drawer);

		WebServiceHelper.log(Log.DEBUG, "entryFrom: " + entryFrom);

		if (leftFragment != null) {
			if (leftFragment.isInLayout()) {
				// When the screen is entered with entryFrom "A", the left fragment hides its leave
				// option.
				if (entryFrom.equalsIgnoreCase("A")) {
					leftFragment.setLeaveHidden(true);
				}
			}
		}

		((ImageView) findViewById(R.id.actionbar_logo))
				.setOnClickListener(v -> {
					// The logo acts on the start drawer only when the check on the end drawer is
					// false; otherwise the tap is ignored.
					if (!drawerLayout
							.isDrawerOpen(Gravity.END)) {
						if (drawerLayout.isDrawerOpen(
								Gravity.START)) {
							drawerLayout
									.closeDrawer(Gravity.START);
						} else {
							drawerLayout
									.openDrawer(Gravity.START);
						}
					}
				});

		// The first overridden callback refreshes the menu and title and records rightDrawerOpen
		// from the end/start checks; the second uses that flag to choose between submitting the
		// right fragment's categories and refreshing the left fragment's days.
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
				R.string.drawer_open, R.string.drawer_close) {
			@Override
			public void onDrawerOpened(View drawerView) {
				supportInvalidateOptionsMenu();
				setActionBarTitle(
						MainActivity.this,
						leftFragment.getSelectedDays());
				if (drawerLayout.isDrawerVisible(Gravity.END)) {
					rightDrawerOpen = true;
				} else if (drawerLayout.isDrawerVisible(Gravity.START)) {
					rightDrawerOpen = false;
				}
			}

			@Override
			public void onDrawerClosed(View view) {
				supportInvalidateOptionsMenu();
				if (rightDrawerOpen) {
					if (rightFragment != null) {
						if (rightFragment.isInLayout()) {
							// Applies the category choices made in the right drawer; showScreen
							// reads them back through RightFragment.categoryFilter as "LeaveFour".
							rightFragment.submitCategories();
						}
					}
				} else {
					if (leftFragment != null) {
						if (leftFragment.isInLayout()) {
							setActionBarTitle(
									MainActivity.this,
									leftFragment.getSelectedDays());
							leftFragment.notifyDaysChanged();
						}
					}
				}
			}
		};
		drawerToggle.setDrawerIndicatorEnabled(false);
		drawerLayout.addDrawerListener(drawerToggle);

		drawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);

		// Only on first creation is the title set from the left fragment's selected days, and the
		// fragment notified so it can drive showScreen; after a restore the fragment manager keeps
		// the existing content fragment.
		if (savedInstanceState == null) {
			String strTitle = leftFragment.getSelectedDays();
			((TextView) findViewById(R.id.actionbar_title)).setText(strTitle);
			leftFragment.notifyDaysChanged();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_tpa_new, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Static call on MessageDialog, made whenever the activity is destroyed.
		MessageDialog.dismissAll();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home button goes through onBackPressed so the caller still receives the
			// RESULT_OK "Done" result.
			onBackPressed();
			break;
		case R.id.action_expcol:
			// Expand/collapse is supported only in the working-days view; other views get the
			// action_not_support message instead.
			if (mainScreen != null && mainScreen.trim().length() > 0
					&& mainScreen.equalsIgnoreCase("D")) {
				applyExpandState();
				expanded = !expanded;
			} else {
				new MessageDialog(
						this,
						getString(R.string.action_not_support),
						MessageType.A)
						.show();
			}
			break;
		case R.id.action_group:
			startActivity(new Intent(this,
					TourPlanGroupFirstActivity.class));
			break;
		case R.id.action_reset:
			// When canReset is false the tap is consumed and nothing is shown.
			if (canReset) {
				AlertDialog.Builder dBox = new AlertDialog.Builder(
						this, R.style.AppCompatAlertDialogStyle);
				dBox.setTitle(getResources().getString(
						R.string.app_name));
				dBox.setMessage(getString(R.string.rusure_want_to_reset_set));
				dBox.setPositiveButton(getString(R.string.yes), (dialog, which) -> {
					boolean isProcess = false;
					try {
						// Treats any exception from the connectivity checks as offline, so the
						// reset falls back to a local-only delete.
						isProcess = WebServiceHelper
								.isNetworkAvailable(MainActivity.this)
								&& NetworkUtils.isInternetReachable();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					WebServiceHelper.logWithTag(Log.WARN, "isProcess internet",
							"--->" + isProcess);
					if (isProcess) {
						// Online
						try {
							// Online path: deletion and refresh happen only after the server
							// answer, in ResetTourPlanTask.
							new ResetTourPlanTask(
									MainActivity.this)
									.execute(new String[0]);
						} catch (Exception e11) {
							e11.printStackTrace();
						}
					} else {
						// Offline
						deleteTourPlan();
						new MessageDialog(
								MainActivity.this,
								getString(R.string.tp_reset_success),
								MessageType.A).show();
						refreshFragment();
					}
				});
				dBox.setNegativeButton(getString(R.string.no), null);
				dBox.setCancelable(false);
				dBox.show();
			}
			break;
		case R.id.action_websearch:
			// Acts only on the work-days screen and only when the start-drawer check is false, so
			// the right drawer is never handled while the left one is in that state.
			if (isWorkDaysScreen) {
				if (!drawerLayout
						.isDrawerOpen(Gravity.START)) {
					if (mainScreen != null) {
						if (drawerLayout
								.isDrawerOpen(Gravity.END)) {
							drawerLayout
									.closeDrawer(Gravity.END);
						} else {
							drawerLayout
									.openDrawer(Gravity.END);
						}
					}
				}
			}
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (app != null) {
			app.onActivityPaused();
		}
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after the activity's own state restore so the drawer toggle is set up once the
		// layout is ready.
		drawerToggle.syncState();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		boolean bResetVisible = false;
		menu.findItem(R.id.action_websearch).setVisible(true);
		menu.findItem(R.id.action_expcol).setVisible(true);
		MenuItem itemReset = menu.findItem(R.id.action_reset);
		dbAdapter.open();
		// Reset is offered only when this set has rows for the month (count > 0), its stored
		// status is "n", and setisSubmitorNot returns 0 for the planned employee. For example a
		// count of 3 with status "n" and a result of 0 shows the item, while a result of 1 hides
		// it.
		int count_datas = dbAdapter.submit_Set_Count(empCode,
				plannedEmpCode,
				String.valueOf(WebServiceHelper.formatMonth(month)),
				year, setCode);
		Tp_set tp_set = dbAdapter.getsetdatainfo(empCode,
				String.valueOf(WebServiceHelper.formatMonth(month)),
				year, setCode);
		boolean isnotVerify = false;
		if (count_datas > 0 && tp_set.getStatus().equalsIgnoreCase("n")) {
			isnotVerify = true;
		}
		if (isnotVerify) {
			int isSubmit = dbAdapter.setisSubmitorNot(
					plannedEmpCode,
					String.valueOf(WebServiceHelper.formatMonth(month)),
					year, setCode);
			if (isSubmit == 0) {
				bResetVisible = true;
			}
		}
		dbAdapter.close();
		if (bResetVisible) {
			itemReset.setVisible(true);
		} else {
			itemReset.setVisible(false);
		}
		// Group planning is offered only in the working-days view when the screen was entered with
		// entryFrom "P".
		MenuItem itemGroup = menu.findItem(R.id.action_group);
		if (mainScreen.equalsIgnoreCase("D")
				&& entryFrom.equalsIgnoreCase("P")) {
			itemGroup.setVisible(true);
		} else {
			itemGroup.setVisible(false);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Looks up the content fragment by the tag showScreen gives the working-days fragment; the
		// city-wise fragment's tag differs, so only the working-days view refreshes its group bar
		// here.
		Fragment fragment = getSupportFragmentManager()
				.findFragmentByTag("DisplayTPRecords");
		if (fragment instanceof WorkingDaysFragment) {
			((WorkingDaysFragment) fragment).refreshGroupBar();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (app != null) {
			app.onActivityResumed();
		}
	}

	/**
	 * Reloads only the fragment that matches currentScreen. Each branch has its own try so that an
	 * exception is printed and does not stop the method.
	 */
	public final void refreshFragment() {
		try {
			if (currentScreen == 2) {
				if (recordsFragment != null) {
					recordsFragment.reloadData("reset Main activity");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (currentScreen == 1) {
				if (cityWiseFragment != null) {
					cityWiseFragment.reloadCityData();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (currentScreen == 3) {
				if (newWorkFragment != null) {
					newWorkFragment.loadLeaveData();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (currentScreen == 4) {
				if (leaveFragment != null) {
					leaveFragment.loadLeaves();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes a child selection, already filtered by onChildDatesChanged, to the working-days
	 * fragment whenever one has been created.
	 */
	public void forwardChild(ChildObject object) {
		if (recordsFragment != null) {
			recordsFragment.applyChildSelection(object);
		}
	}

	/**
	 * Sends the change string to the date setter of the fragment that matches currentScreen; calls
	 * made while currentScreen is 0 are dropped.
	 */
	public void forwardCurrentChange(String currentChange) {
		if (currentScreen == 2) {
			if (recordsFragment != null) {
				recordsFragment.setDateValues(currentChange);
			}
		}
		if (currentScreen == 1) {
			if (cityWiseFragment != null) {
				cityWiseFragment.setSelectedDates(currentChange);
			}
		}
		if (currentScreen == 4) {
			if (leaveFragment != null) {
				leaveFragment.setDateValues(currentChange);
			}
		}
		if (currentScreen == 3) {
			if (newWorkFragment != null) {
				newWorkFragment.setDateText(currentChange);
			}
		}
	}

	public static void setActionBarTitle(MainActivity activity, String title) {
		TextView tvActionBarTitle = (TextView) activity
				.findViewById(R.id.actionbar_title);
		tvActionBarTitle.setText(title);
	}

	/**
	 * Called by the left drawer with the chosen screen's label. The label is matched against
	 * string resources, and a new fragment replaces content_frame with an argument bundle built
	 * from the intent-derived fields.
	 */
	@Override
	public void onDaysSelected(String screenName) {
		if (screenName.trim().equals(getString(R.string.str_work_days))) {
			isWorkDaysScreen = true;
		} else {
			isWorkDaysScreen = false;
		}
		// Read once and passed as "LeaveFour" only to the two work-days fragments, so category
		// choices made later need a new showScreen call to take effect.
		String categorySet = RightFragment.categoryFilter;
		if (screenName.trim().equals(getString(R.string.str_work_days))) {
			if (mainScreen != null && mainScreen.trim().length() > 0) {
				if (mainScreen.equalsIgnoreCase("C")) {
					currentScreen = 1;
					cityWiseFragment = new DisplayTpCityWiseFragment();
					Bundle args = new Bundle();
					args.putInt("TP_PASSING_PARAM_MONTH", month);
					args.putInt("TP_PASSING_PARAM_YEAR", year);
					args.putInt("TP_PASSING_PARAM_SETCODE", setCode);
					args.putString("TP_PASSING_PARAM_SETNAME", setName);
					args.putInt("TP_PASSING_PARAM_EMPCODE", empCode);
					args.putInt("TP_PASSING_PARAM_EMPCODE_PLANNED",
							plannedEmpCode);
					args.putInt("TP_PASSING_PARAM_PERSON_CODE", personCode);
					args.putString("TP_PASSING_PARAM_ENTRYFROM", entryFrom);
					args.putString("TP_PASSING_PARAM_STATUS", status);
					args.putBoolean("LeaveThree", canReset);
					args.putString("LeaveFour", categorySet);
					args.putString("LeaveFive", null);
					cityWiseFragment.setArguments(args);
					// The tag "DisplayTPRecords_CityWise" differs from "DisplayTPRecords", which
					// onRestart looks up.
					FragmentTransaction ft = fragmentManager
							.beginTransaction();
					ft.replace(R.id.content_frame,
							cityWiseFragment,
							"DisplayTPRecords_CityWise");
					ft.commit();
				} else if (mainScreen.equalsIgnoreCase("D")) {
					currentScreen = 2;
					recordsFragment = new WorkingDaysFragment();
					Bundle args = new Bundle();
					args.putInt("TP_PASSING_PARAM_MONTH", month);
					args.putInt("TP_PASSING_PARAM_YEAR", year);
					args.putInt("TP_PASSING_PARAM_SETCODE", setCode);
					args.putString("TP_PASSING_PARAM_SETNAME", setName);
					args.putInt("TP_PASSING_PARAM_EMPCODE", empCode);
					args.putInt("TP_PASSING_PARAM_EMPCODE_PLANNED",
							plannedEmpCode);
					args.putInt("TP_PASSING_PARAM_PERSON_CODE", personCode);
					args.putString("TP_PASSING_PARAM_ENTRYFROM", entryFrom);
					args.putString("TP_PASSING_PARAM_STATUS", status);
					args.putBoolean("LeaveThree", canReset);
					args.putString("LeaveFour", categorySet);
					args.putString("LeaveFive", null);
					recordsFragment.setArguments(args);
					FragmentTransaction ft = fragmentManager
							.beginTransaction();
					ft.replace(R.id.content_frame, recordsFragment,
							"DisplayTPRecords");
					ft.commit();
				}
			} else {
				// With no mainScreen configured, a placeholder fragment is shown and currentScreen
				// keeps its previous value.
				NoDataFragment fragment = new NoDataFragment();
				FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.replace(R.id.content_frame, fragment,
						"NoDataFragment");
				ft.commit();
			}
		} else if (screenName.trim().equals(
				getString(R.string.nw_days))) {
			currentScreen = 3;
			newWorkFragment = new TourPlanNonWorkingDaysFragment();
			Bundle args = new Bundle();
			args.putInt("TP_PASSING_PARAM_MONTH", month);
			args.putInt("TP_PASSING_PARAM_YEAR", year);
			args.putInt("TP_PASSING_PARAM_SETCODE", setCode);
			args.putString("TP_PASSING_PARAM_SETNAME", setName);
			args.putInt("TP_PASSING_PARAM_EMPCODE", empCode);
			args.putInt("TP_PASSING_PARAM_EMPCODE_PLANNED", plannedEmpCode);
			args.putInt("TP_PASSING_PARAM_PERSON_CODE", personCode);
			args.putString("TP_PASSING_PARAM_ENTRYFROM", entryFrom);
			args.putString("TP_PASSING_PARAM_STATUS", status);
			args.putBoolean("LeaveThree", canReset);
			newWorkFragment.setArguments(args);
			FragmentTransaction ft = fragmentManager
					.beginTransaction();
			ft.replace(R.id.content_frame, newWorkFragment,
					"DisplayTPNWRecords");
			ft.commit();
		} else if (screenName.trim().equals(
				getString(R.string.Screen_Leave_Day))) {
			currentScreen = 4;
			leaveFragment = new TourPlanLeaveFragment();
			Bundle args = new Bundle();
			args.putInt("TP_PASSING_PARAM_MONTH", month);
			args.putInt("TP_PASSING_PARAM_YEAR", year);
			args.putInt("TP_PASSING_PARAM_SETCODE", setCode);
			args.putString("TP_PASSING_PARAM_SETNAME", setName);
			args.putInt("TP_PASSING_PARAM_EMPCODE", empCode);
			args.putInt("TP_PASSING_PARAM_EMPCODE_PLANNED", plannedEmpCode);
			args.putInt("TP_PASSING_PARAM_PERSON_CODE", personCode);
			args.putString("TP_PASSING_PARAM_ENTRYFROM", entryFrom);
			args.putString("TP_PASSING_PARAM_STATUS", status);
			args.putBoolean("LeaveThree", canReset);
			leaveFragment.setArguments(args);
			FragmentTransaction ft = fragmentManager
					.beginTransaction();
			ft.replace(R.id.content_frame, leaveFragment,
					"DisplayTPLeaveRecords");
			ft.commit();
		}
	}

	/**
	 * The city-wise fragment is filtered whenever it exists, but the working-days fragment only
	 * while it is still added, because the field keeps a reference after showScreen replaces it.
	 */
	@Override
	public void onTypeSelected(String strFromDate, String strTodate) {
		if (cityWiseFragment != null) {
			cityWiseFragment.applyFilter(strFromDate, strTodate);
		}
		if (recordsFragment != null) {
			if (recordsFragment.isAdded()) {
				recordsFragment.setDateRange(strFromDate, strTodate);
			}
		}
	}

	@Override
	public void onChildDatesChanged(ChildObject obj) {
		String monthString = obj.getPassedMonthString();
		String dtPlannedFull = obj.getDtPlannedFullDate();
		if (monthString.trim().length() > 0) {
			// Joins three values of a new DateTime with hyphens, the last two padded by
			// app.padDatePart, parses the result with app.parseIsoDate and keeps its millis as
			// mMin for the comparisons below.
			ReadableDateTime today1 = new DateTime();
			int iCurrentDate = today1.getDayOfMonth();
			int iCurrentMonth = today1.getMonthOfYear();
			StringBuilder sbTodayDate = new StringBuilder();
			sbTodayDate.append(today1.getYear());
			sbTodayDate.append("-");
			sbTodayDate.append(app.padDatePart(iCurrentMonth));
			sbTodayDate.append("-");
			sbTodayDate.append(app.padDatePart(iCurrentDate));
			String today = sbTodayDate.toString();
			long mMin = app.parseIsoDate(today).getMillis();
			StringBuilder sbMMM = new StringBuilder();
			StringBuilder dtPlanned = new StringBuilder();
			// Spaces are removed before splitting so that entries like "3, 4" line up by index
			// with the comma-separated full dates.
			String[] arrSelDates = obj.getPassedString().trim()
					.replaceAll(" ", "").split(",");
			if (!TourPlanActivity.monthCycle.equalsIgnoreCase("1") && !dtPlannedFull.equalsIgnoreCase("")) {
				String[] arrDtPlanned = dtPlannedFull.split(",");
				String strSelectedDates = "";
				strSelectedDates += arrSelDates.length;
				String strOtherDatesDates = "";
				strOtherDatesDates += arrDtPlanned.length;
				// Pairs the day list and the full-date list by index, so both must have the same
				// count and order; a shorter day list raises ArrayIndexOutOfBoundsException at
				// arrSelDates[x].
				for (int x = 0; x < arrDtPlanned.length; x++) {
					if (app.parseIsoDate(arrDtPlanned[x].trim())
							.isAfter(mMin)) {
						sbMMM.append(arrSelDates[x]);
						sbMMM.append(",");
						dtPlanned.append(arrDtPlanned[x]);
						dtPlanned.append(",");
					} else if (app.parseIsoDate(
							arrDtPlanned[x].trim()).isEqual(mMin)) {
						sbMMM.append(arrSelDates[x]);
						sbMMM.append(",");
						dtPlanned.append(arrDtPlanned[x]);
						dtPlanned.append(",");
					}
				}
				String strTotal = sbMMM.toString();
				if (strTotal.trim().length() > 0) {
					// Drops the trailing comma: "3,4," trims to length 4, so substring(0, 3) gives
					// "3,4".
					strTotal = strTotal.substring(0, strTotal.trim().length() - 1);
				}
				String strTotalDts = dtPlanned.toString();
				if (strTotalDts.trim().length() > 0) {
					strTotalDts = strTotalDts.substring(0, strTotalDts.trim().length() - 1);
				}
				obj.setPassedString(strTotal);
				finalDates = strTotalDts;
			} else {
				// Single-month path: each day number is combined with the first two hyphen parts
				// of the month string and padded, so day 7 becomes the 07th of that month before
				// parsing.
				String[] arrMonth = monthString.split("-");
				String[] arrSelectedDates = obj.getPassedString().trim()
						.split(", ");
				// Every entry must be a numeric day; Integer.parseInt throws on anything else,
				// including the single empty entry that a blank selection produces.
				for (String arrSelectedDate : arrSelectedDates) {
					String finalSelectedDate = arrMonth[0]
							+ "-"
							+ arrMonth[1]
							+ "-"
							+ padTwoDigits(Integer
									.parseInt(arrSelectedDate));
					if (app.parseIsoDate(finalSelectedDate)
							.isAfter(mMin)) {
						sbMMM.append(arrSelectedDate);
						sbMMM.append(", ");
					} else if (app.parseIsoDate(finalSelectedDate)
							.isEqual(mMin)) {
						sbMMM.append(arrSelectedDate);
						sbMMM.append(", ");
					}
				}
				String strTotal = sbMMM.toString();
				if (strTotal.trim().length() > 0) {
					// The separator here is ", ", so "3, 4, " trims to "3, 4," (length 5) and
					// substring(0, 4) leaves "3, 4".
					strTotal = strTotal.substring(0, strTotal.trim().length() - 1);
				}
				obj.setPassedString(strTotal);
			}
		} else {
			WebServiceHelper.logWithTag(Log.WARN,
					"monthString size 0", "monthString size 0");
		}
		forwardChild(obj);
	}

	/**
	 * Applies the same date filtering as onChildDatesChanged to a leave selection, then hands the
	 * filtered object to both leave fragments when they exist. Here the single-month path is taken
	 * when monthCycle is "1".
	 */
	@Override
	public void onLeaveDatesChanged(int month, TPLeaveObject obj) {
		String monthString = obj.getPlannedMonth();
		String dtPlannedFull = obj.getDtPlannedFullDate();
		if (monthString.trim().length() > 0) {
			StringBuilder sbMMM = new StringBuilder();
			StringBuilder dtPlanned = new StringBuilder();
			String[] arrSelectedDates = obj.getSelectedDates().trim()
					.split(", ");
			ReadableDateTime today1 = new DateTime();
			int iCurrentDate = today1.getDayOfMonth();
			int iCurrentMonth = today1.getMonthOfYear();
			StringBuilder sbTodayDate = new StringBuilder();
			sbTodayDate.append(today1.getYear());
			sbTodayDate.append("-");
			sbTodayDate.append(app.padDatePart(iCurrentMonth));
			sbTodayDate.append("-");
			sbTodayDate.append(app.padDatePart(iCurrentDate));
			String today = sbTodayDate.toString();
			long mMin = app.parseIsoDate(today).getMillis();
			if (TourPlanActivity.monthCycle.equalsIgnoreCase("1")) {
				String[] arrMonth = monthString.split("-");
				for (String arrSelectedDate : arrSelectedDates) {
					String finalSelectedDate = arrMonth[0]
							+ "-"
							+ arrMonth[1]
							+ "-"
							+ padTwoDigits(Integer
									.parseInt(arrSelectedDate));
					if (app.parseIsoDate(finalSelectedDate)
							.isAfter(mMin)) {
						sbMMM.append(arrSelectedDate);
						sbMMM.append(", ");
					} else if (app.parseIsoDate(finalSelectedDate)
							.isEqual(mMin)) {
						sbMMM.append(arrSelectedDate);
						sbMMM.append(", ");
					}
				}
				String strTotal = sbMMM.toString();
				if (strTotal.trim().length() > 0) {
					strTotal = strTotal.substring(0, strTotal.trim()
							.length() - 1);
				}
				obj.setSelectedDates(strTotal);
			} else {
				// In the multi-month path a null or empty full-date list skips filtering entirely,
				// so the selection and finalDates keep their previous values.
				if (dtPlannedFull != null
						&& !dtPlannedFull.equalsIgnoreCase("")) {
					String[] arrDtPlanned = dtPlannedFull.split(",");
					String strSelDates = obj.getSelectedDates().trim()
							.replaceAll(" ", "");
					strSelDates += "";
					String[] arrSelDates = strSelDates.split(",");
					String strSelectedDates = "";
					strSelectedDates += obj.getSelectedDates().trim();
					String strOtherDatesDates = "";
					strOtherDatesDates += dtPlannedFull;
					String strTotalCountSeldDates = "";
					strTotalCountSeldDates += arrSelDates.length;
					String strTotalCountOtherDates = "";
					strTotalCountOtherDates += arrDtPlanned.length;
					// As in the child handler, the day list and the full-date list must match in
					// length and order, because entries are paired by index.
					for (int x = 0; x < arrDtPlanned.length; x++) {
						if (app.parseIsoDate(arrDtPlanned[x].trim())
								.isAfter(mMin)) {
							sbMMM.append(arrSelDates[x]);
							sbMMM.append(",");
							dtPlanned.append(arrDtPlanned[x]);
							dtPlanned.append(",");
						} else if (app.parseIsoDate(arrDtPlanned[x].trim()).isEqual(mMin)) {
							sbMMM.append(arrSelDates[x]);
							sbMMM.append(",");
							dtPlanned.append(arrDtPlanned[x]);
							dtPlanned.append(",");
						}
					}
					String strTotal = sbMMM.toString();
					if (strTotal.trim().length() > 0) {
						strTotal = strTotal.substring(0, strTotal.trim().length() - 1);
					}
					String strTotalDts = dtPlanned.toString();
					if (strTotalDts.trim().length() > 0) {
						strTotalDts = strTotalDts.substring(0, strTotalDts.trim().length() - 1);
					}
					obj.setSelectedDates(strTotal);
					finalDates = strTotalDts;
				}
			}
			// Both fragments receive the object when they exist, not only the one matching
			// currentScreen.
			if (leaveFragment != null) {
				leaveFragment.showSelectedDates(obj);
			}
			if (newWorkFragment != null) {
				newWorkFragment.setDatesFrom(obj);
			}
		}
	}

	/**
	 * Filters a city-wise long-press selection for the single month in the object using the same
	 * checks against today's value, then shows it in the city-wise fragment. It returns early when
	 * no city-wise fragment exists.
	 */
	@Override
	public void onCityWiseDateLongPressed(int positionChild,
			WorkingDaysFLObject childObject) {
		if (cityWiseFragment == null)
			return;
		WebServiceHelper.logWithTag(Log.WARN, "MainActivity",
				"OnCityWiseDateLongPressed");
		String monthString = childObject.getDtPlannedMonth();
		if (monthString.trim().length() > 0) {
			StringBuilder sbMMM = new StringBuilder();
			String[] arrMonth = monthString.split("-");
			// The ", " split expects the city-wise fragment's comma-space format; each piece must
			// parse as an integer day.
			String[] arrSelectedDates = childObject.getSelectedDates()
					.trim().split(", ");
			int totCount = arrSelectedDates.length;
			ReadableDateTime today1 = new DateTime();
			int iCurrentDate = today1.getDayOfMonth();
			int iCurrentMonth = today1.getMonthOfYear();
			StringBuilder sbTodayDate = new StringBuilder();
			sbTodayDate.append(today1.getYear());
			sbTodayDate.append("-");
			sbTodayDate.append(app.padDatePart(iCurrentMonth));
			sbTodayDate.append("-");
			sbTodayDate.append(app.padDatePart(iCurrentDate));
			String today = sbTodayDate.toString();
			long mMin = app.parseIsoDate(today).getMillis();
			for (String arrSelectedDate : arrSelectedDates) {
				String finalSelectedDate = arrMonth[0]
						+ "-"
						+ arrMonth[1]
						+ "-"
						+ padTwoDigits(Integer
								.parseInt(arrSelectedDate));
				if (app.parseIsoDate(finalSelectedDate).isAfter(mMin)) {
					sbMMM.append(arrSelectedDate);
					sbMMM.append(", ");
				} else if (app.parseIsoDate(finalSelectedDate).isEqual(mMin)) {
					sbMMM.append(arrSelectedDate);
					sbMMM.append(", ");
				}
			}
			String strTotal = sbMMM.toString();
			if (strTotal.trim().length() > 0) {
				strTotal = strTotal.substring(0,
						strTotal.trim().length() - 1);
			}
			childObject.setSelectedDates(strTotal);
		}
		// Called even when the month string is blank, in which case the object's dates are passed
		// through unfiltered.
		cityWiseFragment.showWorkingDayDates(childObject);
	}

}
