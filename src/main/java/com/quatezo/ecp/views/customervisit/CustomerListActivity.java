/*
 * Shows the customer visit list in a fragment, with a right-hand filter drawer, a bottom bar that
 * switches list modes, and a sync action. When the device is online, the sync action posts a JSON
 * snapshot of visits to a web service. When it is offline and SMS is enabled for the user, the
 * visit, gift and sample codes are packed into text messages and sent instead. The SMS path works
 * through instance fields: onlyCodeBuffer, giftSampleBuffer and smsBatchCount are filled and
 * cleared by the packing methods, so those methods run one after another on a single background
 * task and never in parallel. Static fields carry pending visit results into onRestart and are
 * reset in onDestroy.
 */
package com.quatezo.ecp.views.customervisit;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.views.MockLocationActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.SMSCode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.AppConstants;
import unnamed.DataSyncTask;
import unnamed.DateUtils;
import unnamed.DoctorListFragment3;
import unnamed.ActionBarDrawerToggle;
import unnamed.FragmentCallback;
import androidx.fragment.app.FragmentTransaction;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.OnTypeSelectedListener;
import unnamed.ResultCallback;
import unnamed.DataSyncCallback;
import unnamed.StringUtils2;
import unnamed.SyncPayloadManager;
import unnamed.WebServiceHelper;

public class CustomerListActivity extends MockLocationActivity implements OnTypeSelectedListener, FragmentCallback,
		DataSyncCallback, ResultCallback {
	public static int visitCounter = 0;
	/**
	 * Created once in onCreate. Callers check isAdded before calling into it, because callbacks
	 * can arrive before it is attached.
	 */
	public DoctorListFragment3 customerListFragment;
	/**
	 * Opened in onCreate only long enough to read login data, then closed. SmsVisitSyncTask
	 * reopens it around the whole SMS run, and sendGiftCodes and sendSampleCodes query it during
	 * that window.
	 */
	public DBAdapter dbAdapter16;
	public FragmentManager fragmentManager;
	public ECPApplication application;
	/**
	 * Points to this same activity. The static SmsVisitSyncTask reads string resources through it.
	 */
	public Activity hostActivity;
	/*
	 * UNLOCK DATE RELATED VARIABLES
	 */
	public static boolean unlockDatesEnabled = false;
	/**
	 * Filled from the database in onCreate. An empty result turns unlockDatesEnabled back off.
	 */
	public static String unlockDates = "";

	/**
	 * Navigation drawer related instances
	 ***/
	public ActionBar actionBar;
	public DrawerLayout drawerLayout;
	public RightFragment_CustomerList rightFragment;

	/**
	 * When set, onRestart passes the pendingLeave values below to the list fragment's
	 * applyVisitResult. onRestart does not reset it.
	 */
	public static boolean needsRefresh = false;
	public static String pendingLeaveType = "N";
	public static String pendingLeaveStart = "";
	public static String pendingLeaveEnd = "";
	public static String pendingLeaveRemark = "";
	public static int pendingLeaveCount = 0;
	public ActionBarDrawerToggle drawerToggle;

	/**
	 * Static bridge so the static nested SmsVisitSyncTask can show a dialog on an activity it only
	 * holds weakly.
	 */
	public static void showAlertFor(CustomerListActivity customerListActivity, String str, boolean isConfirm) {
		customerListActivity.showAlert(str, isConfirm);
	}

	/**
	 * Only on RESULT_OK, the "send" extra is written into the SMS sent folder under a fixed
	 * address.
	 */
	public final BroadcastReceiver smsSentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			if (getResultCode() == Activity.RESULT_OK) {
				String str = arg1.getStringExtra("send");
				// The same fixed number that sendSmsCode sends to, so the sent folder shows the
				// real recipient.
				ContentValues values = StringUtils2.contentValuesOf("address", "+915550100000", "body", str);
				CustomerListActivity.this.getContentResolver().insert(Uri.parse("content://sms/sent"), values);
			}
		}
	};
	/**
	 * Copied from the login row. Only "Y", in any case, makes the offline sync offer the SMS
	 * fallback; it stays empty when there is no login row.
	 */
	public String isSmsOn = "";

	/**
	 * Counts doctors added to giftSampleBuffer since the last grouped send. It resets at three and
	 * at the start of each sendGiftCodes or sendSampleCodes call.
	 */
	public int smsBatchCount = 0;
	/**
	 * Holds the doctor codes for the message being built, joined by ", ".
	 */
	public String onlyCodeBuffer = "";
	/**
	 * Shared by the gift path and the sample path. packGiftCodes appends to it, and the send
	 * methods flush and clear it.
	 */
	public String giftSampleBuffer = "";
	/**
	 * Set only when the user answers Yes to the SMS offer. onDestroy unregisters smsSentReceiver
	 * only when it is true.
	 */
	public boolean smsSyncRequested = false;
	/**
	 * Makes sendSmsCode register smsSentReceiver at most once for the life of the activity.
	 */
	public boolean smsReceiverRegistered = false;

	public static int lastSyncState = 0;
	public static int lastSyncCount = 0;
	// registration data
	public int empGlCode = 0;
	/**
	 * Read from the login row together with empGlCode, and sent with every web sync request.
	 */
	public String clientName = "";

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 100 is handled. A result of OK refreshes the fragment's register
		// state; any other result code shows the map_fake_message error.
		if (requestCode == 100) {
			if (resultCode == Activity.RESULT_OK) {
				if ((customerListFragment != null) && (customerListFragment.isAdded())) {
					customerListFragment.updateRegisterState();
				}
			} else {
				new MessageDialog(this, getString(R.string.map_fake_message), MessageType.ERROR).show();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customerlist_design);
		hostActivity = this;
		application = (ECPApplication) getApplicationContext();
		dbAdapter16 = new DBAdapter(this);
		dbAdapter16.open();
		// If there is no login row, isSmsOn, empGlCode and clientName keep their defaults, so the
		// SMS offer is never made.
		Cursor cur = dbAdapter16.getLoginData();
		if (cur.moveToFirst()) {
			isSmsOn = cur.getString(cur.getColumnIndex("IsSMSOn"));
			empGlCode = cur.getInt(cur.getColumnIndex("fk_EmpGlCode"));
			clientName = cur.getString(cur.getColumnIndex("varClientName"));
		}
		cur.close();

		//UNLOCK DATE LOGIC
		unlockDatesEnabled = dbAdapter16.checkUnlockDatesFlag();
		// The unlock flag stays on only when the stored dates string is non-empty.
		if (unlockDatesEnabled) {
			unlockDates = dbAdapter16.gteUnlockDates();
			if (unlockDates.equalsIgnoreCase(""))
				unlockDatesEnabled = false;
		}
		//set online visit flag
		AppConstants.isOnlineVisit = dbAdapter16.isOnlineVisit();

		// <Access Log>
		application.insertAccessLog(dbAdapter16.getDBObj(), "DR", empGlCode);
		dbAdapter16.close();
		// </Access Log>
		/** Retrieving the fragment manager for list fragments **/
		fragmentManager = getSupportFragmentManager();
		/** Navigation Drawer Initializations **/
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Swiping cannot open the drawer. Only the action_websearch menu item opens and closes it.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		rightFragment = (RightFragment_CustomerList) fragmentManager.findFragmentById(R.id.right_drawer);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
		// Registered the navigation drawer fragment before the List fragments
		// are initialized.
		if ((rightFragment != null) && (rightFragment.isInLayout())) {
			// The drawer's lists are loaded first because the list fragment's arguments, built
			// below, read the drawer's selected employee and categories.
			rightFragment.loadLists();
		}
		// Opening the drawer rebuilds the options menu. Closing it calls notifySelection so the
		// filter count reflects the latest choices.
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
			/** Called when a drawer has settled in a completely open state. **/
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				CustomerListActivity.this.supportInvalidateOptionsMenu();
			}

			/** Called when a drawer has settled in a completely closed state. **/
			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				// UPDATE FILTER COUNT
				if ((rightFragment != null) && (rightFragment.isInLayout())) {
					rightFragment.notifySelection();
				}
			}
		};
		drawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);
		// With the drawer indicator disabled, the home button shows the back arrow and is handled
		// as android.R.id.home, which calls onBackPressed.
		drawerToggle.setDrawerIndicatorEnabled(false);
		// Set the drawer toggle as the DrawerListener
		drawerLayout.addDrawerListener(drawerToggle);
		actionBar.setTitle("Customer Visit");

		customerListFragment = new DoctorListFragment3();
		Bundle args = new Bundle();
		// "LeaveThree" and "LeaveFour" carry the drawer's current selections to the fragment,
		// which reads them under those keys.
		args.putString("LeaveThree", rightFragment.getSelectedEmployeeCode());
		args.putString("LeaveFour", rightFragment.getSelectedCategories());
		customerListFragment.setArguments(args);

		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.content_frame, customerListFragment, "CustomerListFragment");
		ft.commit();
		BottomNavigationView navigationView = (BottomNavigationView) findViewById(R.id.bottomNavigationView);

		// Selecting the item that is already selected does nothing. Otherwise planned maps to mode
		// 3, visited to mode 4 and all to mode 2. Returning true lets the bar mark the item as
		// selected.
		navigationView.setOnNavigationItemSelectedListener(item -> {
			if (navigationView.getSelectedItemId() != item.getItemId()) {
				switch (item.getItemId()) {
					case R.id.menuitem_planned:
						customerListFragment.setListMode(3);
						break;
					case R.id.menuitem_visited:
						customerListFragment.setListMode(4);
						break;
					case R.id.menuitem_all:
						customerListFragment.setListMode(2);
						break;
				}
			}
			return true;
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_doctor, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MessageDialog.dismissActive();
		// smsSyncRequested is set as soon as the user says Yes, but the receiver is registered
		// only when the first SMS goes out. That is why the exception is caught here.
		if (smsSyncRequested) {
			try {
				unregisterReceiver(smsSentReceiver);
			} catch (IllegalArgumentException e) {
				// the receiver is only registered once a code has been queued
				e.printStackTrace();
			}
		}
		// These static values outlive the activity instance, so they are reset here.
		lastSyncState = 0;
		lastSyncCount = 0;
		MessageDialog.dismissActive();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Pass the event to ActionBarDrawerToggle, if it returns true, event was
		// consumed
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		int id = item.getItemId();
		switch (id) {
			case R.id.action_websearch:
				// Toggles the end-side filter drawer, which is otherwise locked.
				if (drawerLayout.isDrawerOpen(Gravity.END))
					drawerLayout.closeDrawer(Gravity.END);
				else
					drawerLayout.openDrawer(Gravity.END);
				return true;
			case R.id.action_sync:
				if (customerListFragment != null)
					customerListFragment.hideSearchPanel();
				// Do sync
				boolean isInternetOn = false;
				// Internet counts as available only when a network is connected and
				// NetworkUtils.isOnline also succeeds. Any exception is treated as offline.
				try {
					if (WebServiceHelper.isNetworkConnected(this)) {
						if (NetworkUtils.isOnline()) {
							isInternetOn = true;
						} else {
							isInternetOn = false;
						}
					} else {
						isInternetOn = false;
					}
				} catch (Exception e2) {
					e2.printStackTrace();
					isInternetOn = false;
				}
				if (isInternetOn) {
					// MAKE JSON
					SyncPayloadManager spm = new SyncPayloadManager();
					// The sync body is built from the local database through the adapter field.
					JSONObject jsonObj = spm.buildDrSyncJson(dbAdapter16);
					WebServiceHelper.writeLog(12, "DR send JSON", jsonObj.toString());
					String url = "https://sync.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/"
							+ "synChronizeData_OnFinalSave";
					// The form-style body carries the JSON and the user, client, app type,
					// version, language and activity fields, in that order.
					StringBuilder payload = new StringBuilder("JsonDataString=");
					payload.append(jsonObj.toString()).append("&fk_EmpGlCode=").append(empGlCode).append("&varClientName=")
							.append(clientName).append("&varAppType=").append("ANDROID").append("&strVersion=")
							.append(ECPApplication.getAppVersionName(this)).append("&fk_LanguageGlCode=")
							.append(DateUtils.getLanguageCode(getApplicationContext()))
							.append("&varActivityName=").append("CUSTVISIT");
					// The shared static parameter map is cleared before it is filled, so values
					// from an earlier request do not carry over. It is filled with the same fields
					// as the body string.
					WebServiceHelper.requestParams.clear();
					WebServiceHelper.requestParams.put("JsonDataString", jsonObj.toString());
					WebServiceHelper.requestParams.put("fk_EmpGlCode", String.valueOf(empGlCode));
					WebServiceHelper.requestParams.put("varClientName", clientName);
					WebServiceHelper.requestParams.put("varAppType", "ANDROID");
					WebServiceHelper.requestParams.put("varActivityName", "CUSTVISIT");
					WebServiceHelper.requestParams.put("strVersion", ECPApplication.getAppVersionName(this));
					WebServiceHelper.requestParams.put("fk_LanguageGlCode", DateUtils.getLanguageCode(getApplicationContext()));
					AsyncTask<String, Void, Object> async = new DataSyncTask(this);
					// A freshly constructed AsyncTask reports PENDING, so for this new task the
					// PENDING branch starts it with the URL, the body and the "CustomerList" tag.
					switch (async.getStatus()) {
						case RUNNING:
							async.cancel(true);
							async.execute(url, payload.toString(), "CustomerList");
							break;
						case FINISHED:
							async = new DataSyncTask(this);
							async.execute(url, payload.toString(), "CustomerList");
							break;
						case PENDING:
							async.execute(url, payload.toString(), "CustomerList");
							break;
					}
				} else {
					new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.ERROR).show();
					// Offline, the Wi-Fi error always appears. When SMS is enabled, a Yes/No alert
					// also offers to send the visits by SMS, and Yes starts SmsVisitSyncTask.
					if (isSmsOn.equalsIgnoreCase("Y")) {
						showAlert("Internet is not available. Would you like to register your leave using SMS?", true);
					}
				}
				return true;
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// <Access Log>
		if (application != null) {
			// Set on pause and cleared in onResume, so it is set only while this screen is in the
			// background.
			application.setMultiDivCloseHome();
		}
		// </Access Log>
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		drawerToggle.syncState();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.action_websearch).setVisible(true);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		try {
			// Any exception from applying the pending result is printed and swallowed, so the
			// restart itself does not fail.
			if ((needsRefresh)) {
				if ((customerListFragment != null) && (customerListFragment.isAdded())) {
					customerListFragment.applyVisitResult(pendingLeaveType, pendingLeaveCount, pendingLeaveStart,
							pendingLeaveEnd, pendingLeaveRemark);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// After a restore, the application and adapter are recreated if they are missing. The
		// adapter is not opened here.
		if (application == null) {
			application = (ECPApplication) getApplicationContext();
		}
		if (dbAdapter16 == null) {
			dbAdapter16 = new DBAdapter(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// <Access Log>
		if (application == null) {
			application = (ECPApplication) getApplicationContext();
		}
		if (application != null) {
			application.clearMultiDivCloseHome();
		}
		// </Access Log>
	}

	@Override
	public void prepareLocation() {
		setStartDayRequired(true);
	}

	public void openDialogSafely() {
		try {
			showDialog(0);
		} catch (Exception e) {
			// A failure to show dialog 0 is logged at WARN level and does not reach the caller.
			WebServiceHelper.writeLog(Log.WARN, "error open dialog", "error open dialog");
			e.printStackTrace();
		}
	}

	public void hideStatusDialog() {
		MessageDialog.dismissActive();
	}

	@Override
	public void onTypeSelected(String fromDate, String toDate) {
		if ((customerListFragment != null) && (customerListFragment.isAdded())) {
			customerListFragment.setFilterValues(fromDate, toDate);
		}
	}

	@Override
	public void onResult(Object result) {
		// The result is compared after trimming. "Done" shows success and reloads the list; any
		// other text is shown as the error message.
		if (result.toString().trim().equals("Done")) {
			new MessageDialog(this, getString(R.string.Sync_Success), MessageType.SUCCESS).show();
			if ((customerListFragment != null) && (customerListFragment.isAdded())) {
				customerListFragment.reloadDoctorList();
			}
		} else {
			new MessageDialog(this, result.toString().trim(), MessageType.ERROR).show();
		}
	}

	/**
	 * Packs the doctor codes into messages of under 150 trimmed characters and sends each one as
	 * "Only". For example, with ten-character codes, each code adds twelve characters including ",
	 * ". The twelfth code brings the length to 144, and the thirteenth would reach 154, so each
	 * message carries twelve codes. An empty list sends nothing.
	 */
	public final void sendOnlyVisitCodes(ArrayList<SMSCode> list, boolean isTeamLeader, boolean isUpper) {
		int onlyCodeListCount = list.size();
		if (onlyCodeListCount > 0) {
			onlyCodeBuffer = "";
			boolean isLast = false;
			for (int i = 0; i < onlyCodeListCount; i++) {
				if (i == (onlyCodeListCount - 1)) isLast = true;
				SMSCode smsCode = list.get(i);
				String drCode = smsCode.getDrSMSCode().trim();
				String result = appendOnlyCode(drCode, isLast);
				// A middle code that does not fit flushes the current message, passing it through
				// trimTail because it ends in ", ". The code is then re-added, with its separator,
				// to the emptied buffer.
				if ((!isLast) && (result == null)) {
					sendSmsCode(StringUtils2.trimTail(onlyCodeBuffer, -2, 0), isTeamLeader, isUpper, "Only");
					onlyCodeBuffer = "";
					appendOnlyCode(drCode, false);
				}
				// If the last code does not fit, the full message is sent first, and then the last
				// code is sent alone, without a separator.
				if ((isLast) && (result == null)) {
					sendSmsCode(StringUtils2.trimTail(onlyCodeBuffer, -2, 0), isTeamLeader, isUpper, "Only");
					onlyCodeBuffer = "";
					appendOnlyCode(drCode, true);
					sendSmsCode(onlyCodeBuffer, isTeamLeader, isUpper, "Only");
				}
				// If the last code fits, the buffer already ends without a separator and is sent
				// as it is.
				if ((isLast) && (result != null)) {
					sendSmsCode(onlyCodeBuffer, isTeamLeader, isUpper, "Only");
				}
			}
		}
	}

	/**
	 * Appends only when both the current buffer and the buffer plus the code are under the limit.
	 * On success it returns the new buffer text; on failure it returns null and leaves the buffer
	 * unchanged.
	 */
	public final String appendOnlyCode(String code, boolean isLastCode) {
		if ((isWithinSmsLimit(onlyCodeBuffer)) && (isWithinSmsLimit(onlyCodeBuffer + code))) {
			onlyCodeBuffer = new StringBuilder().append(onlyCodeBuffer).append(code).toString();
			if (!isLastCode) {
				onlyCodeBuffer = new StringBuilder().append(onlyCodeBuffer).append(", ").toString();
			}
			return onlyCodeBuffer;
		} else {
			return null;
		}
	}

	public final void showAlert(String message, boolean isConfirm) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
		String title = getResources().getString(R.string.app_name);
		builder.setTitle(title);
		builder.setMessage(message);
		if (isConfirm) {
			DialogInterface.OnClickListener onYesClickListener = (dialog, which) -> {
				// The flag is recorded before the task starts, so onDestroy knows to try
				// unregistering the receiver.
				smsSyncRequested = true;
				new SmsVisitSyncTask(CustomerListActivity.this).execute();
			};
			builder.setPositiveButton("Yes", onYesClickListener);
			builder.setNegativeButton("No", null);
		} else {
			DialogInterface.OnClickListener onDismissClickListener = (dialog, which) -> {};
			builder.setPositiveButton("Dismiss", onDismissClickListener);
		}
		builder.setCancelable(false);
		builder.show();
	}

	public final boolean isWithinSmsLimit(String text) {
		// The limit applies to the trimmed text: 149 characters pass and 150 fail.
		if (text.trim().length() < 150) return true;
		else return false;
	}

	/**
	 * Runs the whole SMS send on a background thread. It holds the activity weakly, so the task
	 * does not keep a finished activity alive.
	 */
	public static class SmsVisitSyncTask extends AsyncTask<Void, Integer, Object> {
		public ProgressDialog progressDialog;
		public WeakReference<CustomerListActivity> activityRef;

		public SmsVisitSyncTask(CustomerListActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public Object doInBackground(Void... arg0) {
			// If the activity is gone or finishing, nothing is sent, and onPostExecute then shows
			// no alert.
			CustomerListActivity activity = activityRef.get();
			if (activity != null && !activity.isFinishing()) {
				activity.dbAdapter16.open();
				publishProgress(0);
				// For each kind of code, the four combinations of the team-leader and upper flags
				// are queried and sent separately. The flags end up as the "-1" and "XX" markers
				// in each message.
				ArrayList<SMSCode> list = activity.dbAdapter16.getOnlyVisitDoctors(true, true);
				if (list != null) {
					activity.sendOnlyVisitCodes(list, true, true);
				}
				list = activity.dbAdapter16.getOnlyVisitDoctors(true, false);
				if (list != null) {
					activity.sendOnlyVisitCodes(list, true, false);
				}
				list = activity.dbAdapter16.getOnlyVisitDoctors(false, true);
				if (list != null) {
					activity.sendOnlyVisitCodes(list, false, true);
				}
				list = activity.dbAdapter16.getOnlyVisitDoctors(false, false);
				if (list != null) {
					activity.sendOnlyVisitCodes(list, false, false);
				}
				// The progress values 0, 1 and 2 switch the dialog text to the only-visit, gift
				// and sample stages.
				publishProgress(1);
				// for gift
				list = activity.dbAdapter16.getDrCodeGiftSample(true, true, "G");
				if (list != null) {
					activity.sendGiftCodes(list, true, true);
				}
				list = activity.dbAdapter16.getDrCodeGiftSample(true, false, "G");
				if (list != null) {
					activity.sendGiftCodes(list, true, false);
				}
				list = activity.dbAdapter16.getDrCodeGiftSample(false, true, "G");
				if (list != null) {
					activity.sendGiftCodes(list, false, true);
				}
				list = activity.dbAdapter16.getDrCodeGiftSample(false, false, "G");
				if (list != null) {
					activity.sendGiftCodes(list, false, false);
				}
				publishProgress(2);
				// for sample
				list = activity.dbAdapter16.getDrCodeGiftSample(true, true, "S");
				if (list != null) {
					activity.sendSampleCodes(list, true, true);
				}
				list = activity.dbAdapter16.getDrCodeGiftSample(true, false, "S");
				if (list != null) {
					activity.sendSampleCodes(list, true, false);
				}
				list = activity.dbAdapter16.getDrCodeGiftSample(false, true, "S");
				if (list != null) {
					activity.sendSampleCodes(list, false, true);
				}
				list = activity.dbAdapter16.getDrCodeGiftSample(false, false, "S");
				if (list != null) {
					activity.sendSampleCodes(list, false, false);
				}
				activity.dbAdapter16.close();
			}
			return null;
		}

		@Override
		public void onPreExecute() {
			progressDialog = new ProgressDialog(activityRef.get());
			progressDialog.setMessage(activityRef.get().hostActivity.getString(R.string.json_wait_msg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public void onProgressUpdate(Integer... values) {
			switch (values[0]) {
				case 0:
					progressDialog.setMessage("Only Visit...");
					break;
				case 1:
					progressDialog.setMessage("Gift + Visit...");
					break;
				case 2:
					progressDialog.setMessage("Sample + Visit...");
					break;
			}
			super.onProgressUpdate(values);
		}

		@Override
		public void onPostExecute(Object result) {
			// The dialog is dismissed even when the activity is gone, and the confirmation is
			// shown only if the activity is still alive.
			if ((progressDialog != null) && (progressDialog.isShowing())) {
				progressDialog.dismiss();
			}
			CustomerListActivity activity = activityRef.get();
			if (activity != null && !activity.isFinishing()) {
				showAlertFor(activity, activity.getString(R.string.your_visit_registered_through_sms_service),
						false);
			}
		}
	}

	/**
	 * For each doctor, the doctor's gift codes are fetched by doctor id, and the doctor's code
	 * followed by the gift codes joined with "/" is packed into giftSampleBuffer. Doctors are
	 * joined by ", ", and every three doctors are sent as one message. For example, D1 with G1 and
	 * G2, then D2 with G3, builds "D1 G1/G2, D2 G3, ".
	 */
	public final void sendGiftCodes(ArrayList<SMSCode> list, boolean isTeamLeader, boolean isUpper) {
		String drCode = "";
		int giftListCount = list.size();
		giftSampleBuffer = "";
		smsBatchCount = 0;
		if (giftListCount > 0) {
			for (int y = 0; y < giftListCount; y++) {
				SMSCode smsCode = list.get(y);
				int tempCode = smsCode.getCode();
				drCode = smsCode.getDrSMSCode().trim();
				// A null code list still counts toward the group of three, and adds no text.
				ArrayList<SMSCode> currentCodeList = dbAdapter16.getGiftCodes(isTeamLeader, isUpper, tempCode);
				if (currentCodeList != null) {
					smsCode = packGiftCodes(currentCodeList, drCode, 0);
					// Overflow: send the part that fitted, then pack again from the index that did
					// not fit into a cleared buffer, as often as a part fills up. A non-null repack
					// skips this doctor's batch counting, and its buffered text is carried into the
					// next doctor.
					if ((smsCode != null) && (smsCode.getCode() != -1)) {
						smsCode = sendFullParts(currentCodeList, drCode, smsCode, isTeamLeader, isUpper, "Gift");
						if (smsCode != null) {
							continue;
						}
					} else if (smsCode != null) {
						// All of the doctor's codes fit, so the separator is added ready for the
						// next doctor. The packed text is the buffer itself.
						giftSampleBuffer = new StringBuilder().append(smsCode.getDrSMSCode()).append(", ").toString();
					}
				}
				// Reached for doctors whose codes fit in one pack, or who have none.
				smsBatchCount++;
				// send the collected codes after every third doctor
				if ((smsBatchCount == 3) && (giftSampleBuffer.length() > 0)) {
					// A grouped send happens only when the buffer ends with the doctor separator.
					// In either case the buffer and the count are cleared.
					if (giftSampleBuffer.lastIndexOf(", ") == (giftSampleBuffer.length() - 2)) {
						// Send all Gift
						sendSmsCode(StringUtils2.trimTail(giftSampleBuffer, -2, 0), isTeamLeader, isUpper, "Gift");
					}
					giftSampleBuffer = "";
					smsBatchCount = 0;
				}
			}
			// send the codes left after the last group of three doctors
			if (giftSampleBuffer.length() > 0) {
				sendSmsCode(giftSampleBuffer.endsWith(", ") ? StringUtils2.trimTail(giftSampleBuffer, -2, 0) : giftSampleBuffer, isTeamLeader, isUpper, "Gift");
				giftSampleBuffer = "";
				smsBatchCount = 0;
			}
		}
	}

	/**
	 * Sends the part of a doctor's codes that filled a message, then packs again from the index
	 * that did not fit into a cleared buffer and sends each further full part. Returns the last
	 * pack: null once the rest fits and is left in the buffer.
	 */
	private SMSCode sendFullParts(ArrayList<SMSCode> list, String drCode, SMSCode part, boolean isTeamLeader, boolean isUpper, String type) {
		// Stops when the repack fits the rest (code -1), returns null, or fails again at the same
		// index it started from. That last condition stops the loop on a code that does not fit
		// even in an empty buffer.
		int startFrom;
		do {
			startFrom = part.getCode();
			sendSmsCode(part.getDrSMSCode().trim(), isTeamLeader, isUpper, type);
			giftSampleBuffer = "";
			part = packGiftCodes(list, drCode, startFrom);
		} while ((part != null) && (part.getCode() != -1) && (part.getCode() != startFrom));
		return part;
	}

	/**
	 * Appends drCode and a space, then the codes from startCode onward joined with "/", while both
	 * the buffer and the buffer plus the next code stay under the limit. It returns null for an
	 * empty list. Otherwise it returns the buffer with code -1 when every code fit, or with the
	 * index of the first code that did not fit.
	 */
	public final SMSCode packGiftCodes(ArrayList<SMSCode> list, String drCode, int startCode) {
		int listCount = list.size();
		boolean isLast = false;
		String val;
		SMSCode smsCode = null;
		if (listCount > 0) {
			// At index 0, a non-empty buffer that has no ", " yet, such as a carried-over
			// remainder, first gets the doctor separator. At any other index, sendFullParts has
			// just cleared the buffer, so the doctor code starts a new message.
			if (startCode == 0) {
				if (giftSampleBuffer.length() > 0) {
					if (!giftSampleBuffer.contains(", ")) giftSampleBuffer = new StringBuilder().append(giftSampleBuffer).append(", ").toString();
				}
				giftSampleBuffer = new StringBuilder().append(giftSampleBuffer).append(drCode).append(" ").toString();
			} else {
				giftSampleBuffer = new StringBuilder().append(giftSampleBuffer).append(drCode).append(" ").toString();
			}
			// A failed append leaves the buffer unchanged, including the "/" added after the
			// previous code.
			for (int i = startCode; i < listCount; i++) {
				if (i == (listCount - 1)) isLast = true;
				SMSCode tempSmsCode = list.get(i);
				String tempCode = tempSmsCode.getGiftSMSCode().trim();
				if ((isWithinSmsLimit(giftSampleBuffer)) && (isWithinSmsLimit(giftSampleBuffer + tempCode))) {
					giftSampleBuffer = new StringBuilder().append(giftSampleBuffer).append(tempCode).toString();
					val = giftSampleBuffer;
					if (!isLast) {
						giftSampleBuffer = new StringBuilder().append(giftSampleBuffer).append("/").toString();
					}
				} else {
					val = null;
				}
				// A code that does not fit, whether in the middle or last, ends the pack with its
				// index so the caller can resume from there.
				if ((!isLast) && (val == null)) {
					smsCode = new SMSCode();
					smsCode.setCode(i);
					smsCode.setDrSMSCode(giftSampleBuffer);
					break;
				}
				if ((isLast) && (val == null)) {
					smsCode = new SMSCode();
					smsCode.setCode(i);
					smsCode.setDrSMSCode(giftSampleBuffer);
					break;
				}
				// Every code fit. The final code has no trailing "/".
				if ((isLast) && (val != null)) {
					smsCode = new SMSCode();
					smsCode.setCode(-1);
					smsCode.setDrSMSCode(giftSampleBuffer);
					break;
				}
			}
		}
		return smsCode;
	}

	/**
	 * Works like sendGiftCodes, but fetches sample codes and tags the messages "Sample". It shares
	 * giftSampleBuffer and smsBatchCount, which it resets at the start.
	 */
	public final void sendSampleCodes(ArrayList<SMSCode> list, boolean isTeamLeader, boolean isUpper) {
		String drCode = "";
		int sampleListCount = list.size();
		giftSampleBuffer = "";
		smsBatchCount = 0;
		if (sampleListCount > 0) {
			for (int y = 0; y < sampleListCount; y++) {
				SMSCode smsCode = list.get(y);
				int tempCode = smsCode.getCode();
				drCode = smsCode.getDrSMSCode().trim();
				ArrayList<SMSCode> currentCodeList = dbAdapter16.getSampleCodes(isTeamLeader, isUpper, tempCode);
				if (currentCodeList != null) {
					smsCode = packGiftCodes(currentCodeList, drCode, 0);
					if ((smsCode != null) && (smsCode.getCode() != -1)) {
						smsCode = sendFullParts(currentCodeList, drCode, smsCode, isTeamLeader, isUpper, "Sample");
						if (smsCode != null) {
							continue;
						}
					} else if (smsCode != null) {
						giftSampleBuffer = new StringBuilder().append(smsCode.getDrSMSCode()).append(", ").toString();
					}
				}
				smsBatchCount++;
				// send the collected codes after every third doctor
				if ((smsBatchCount == 3) && (giftSampleBuffer.length() > 0)) {
					if (giftSampleBuffer.lastIndexOf(", ") == (giftSampleBuffer.length() - 2)) {
						// Send all Sample
						sendSmsCode(StringUtils2.trimTail(giftSampleBuffer, -2, 0), isTeamLeader, isUpper, "Sample");
					}
					giftSampleBuffer = "";
					smsBatchCount = 0;
				}
			}
			// send the codes left after the last group of three doctors
			if (giftSampleBuffer.length() > 0) {
				sendSmsCode(giftSampleBuffer.endsWith(", ") ? StringUtils2.trimTail(giftSampleBuffer, -2, 0) : giftSampleBuffer, isTeamLeader, isUpper, "Sample");
				giftSampleBuffer = "";
				smsBatchCount = 0;
			}
		}
	}

	/**
	 * Sends a message to the fixed number, in the form prefix, code text, a space, "-1" when type1
	 * is false, a space, and "XX" when type2 is false. For example, "Only" with type1 true and
	 * type2 false on "A1, B2" gives "MCL A1, B2  XX". An unrecognised type3 gets no prefix.
	 */
	public final void sendSmsCode(String code, boolean type1, boolean type2, String type3) {
		String str = "";
		String str1 = "";
		String str2 = "";
		if (!type1) str = "-1";
		if (!type2) str1 = "XX";
		if (type3.equalsIgnoreCase("Only"))
			str2 ="MCL ";
		else if (type3.equalsIgnoreCase("Gift"))
			str2 ="MCLG ";
		else if (type3.equalsIgnoreCase("Sample"))
			str2 ="MCLS ";
		String SENT = "SMS_SENT";
		// The full text is also stored as the "send" extra, so the receiver can copy it into the
		// sent folder.
		String send = new StringBuilder().append(str2).append(code).append(" ").append(str).append(" ").append(str1).toString();
		Intent intent = new Intent();
		intent.putExtra("send", send);
		intent.setAction(SENT);
		// The intent is the sent intent of the SMS below. The receiver is registered on the first
		// call only.
		intent.setPackage(getPackageName());

		// the receiver copies the text of a sent message into the SMS sent folder
		if (!smsReceiverRegistered) {
			StringUtils2.registerAppReceiver(this, smsSentReceiver, new IntentFilter(SENT));
			smsReceiverRegistered = true;
		}
		// The text's hashCode is the request code, so messages with different text get separate
		// pending intents, each keeping its own "send" extra. Identical texts share one.
		SmsManager.getDefault().sendTextMessage("+915550100000", null, send,
				PendingIntent.getBroadcast(this, send.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE), null);
	}

	@Override
	public void onResult(Object o, String s) {
		// "Done" with "1" clears the fragment's adapter selection, and "Done" with "0" refreshes
		// it. Any other combination, including "Done" with another flag, shows the result text as
		// an error.
		boolean isDone = StringUtils2.trimmedEquals(o, "Done");
		if (isDone && s.equalsIgnoreCase("1")) {
			if (customerListFragment != null)
				customerListFragment.clearAdapterSelection();
		} else if (isDone && s.equalsIgnoreCase("0")) {
			if (customerListFragment != null)
				customerListFragment.refreshAdapter();
		} else {
			new MessageDialog(this, o.toString().trim(), MessageType.ERROR).show();
		}
	}

	/**
	 * Neither callback does anything here, so errors and failures reported through them produce no
	 * message.
	 */
	@Override
	public void onError() {}

	@Override
	public void onFailure() {}

}
