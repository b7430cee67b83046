/*
 * Hosts the chemist list screen: a list fragment in the content frame, a right drawer fragment
 * whose selections filter it, and a bottom navigation that switches list modes. onCreate reads
 * unlock-date and online-visit flags from the database, then builds the list fragment from the
 * drawer's current selections. The sync menu action posts the chemist JSON through DataSyncTask,
 * and results come back through the two onResult methods. With no connection and SMS enabled in
 * the login data, a confirm dialog starts SmsRegistrationTask. That task sends database codes
 * through sendSmsBatch, appendSmsCode and sendSmsMessage, which all share smsBuffer.
 */
package com.quatezo.ecp.views;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.RightFragment_ChemistList;
import com.quatezo.ecp.locservice.MapLocationActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.SMSCode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

import androidx.fragment.app.FragmentTransaction;
import unnamed.DataSyncTask;
import unnamed.ChemistListFragment;
import unnamed.SyncPayloadManager;
import unnamed.OnTypeSelectedListener;
import unnamed.WebServiceHelper;
import unnamed.NetworkUtils;
import unnamed.ActionBarDrawerToggle;
import unnamed.StringUtils2;
import unnamed.AppConstants;
import unnamed.MessageDialog;
import unnamed.MessageType;
import androidx.appcompat.app.AlertDialog;
import unnamed.ResultCallback;
import unnamed.DataSyncCallback;
import unnamed.DateUtils;

@SuppressWarnings({ "deprecation", "unused" })
public class ChemistListActivityNew extends MockLocationActivity implements DataSyncCallback, OnTypeSelectedListener, ResultCallback{

	public FragmentManager fragmentManager;
	public ECPApplication  app;
	public DrawerLayout drawerLayout;
	public ActionBar actionBar;
	public ActionBarDrawerToggle drawerToggle;
	public ChemistListFragment chemistListFragment;	
	public DBAdapter dbAdapter12;
	public RightFragment_ChemistList rightFragment;
	// Set in onCreate from the database; it is turned back off when the stored unlock dates string
	// is empty.
	public static boolean unlockDatesEnabled = false;
	public static String unlockDates = "";
	public static int pendingSyncCount = 0;

	// Static coordinates recorded by openMapLocation just before the map screen is started.
	public static int mapRequestX=0, mapRequestY=0;
	// Lets sendSmsMessage register smsSentReceiver only on the first send made through this
	// activity instance.
	public boolean smsReceiverRegistered = false;

	// On a successful send result, the sent text from the "send" extra is written into the SMS
	// sent folder, so the message also appears on the device.
	public final BroadcastReceiver smsSentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context _context, Intent _intent) {
			// Only RESULT_OK is handled; any other send result leaves the sent folder untouched.
			switch (getResultCode())
			{
			case Activity.RESULT_OK:
				ContentValues values = StringUtils2.contentValuesOf("address",
						"+915550100100", "body",
						_intent.getStringExtra("send"));
				getContentResolver().insert(Uri.parse("content://sms/sent"),
						values);
				break;

			}
		}
	};

	// Holds the codes for the SMS being built; sendSmsBatch clears it at the start of each batch
	// and again after each flush.
	public String smsBuffer = "";

	// With _showNo true, Yes starts SmsRegistrationTask and No just closes the dialog; otherwise
	// the dialog has a single dismiss button that does nothing more.
	public final void showConfirmDialog(String _body, boolean _showNo) {
		AlertDialog.Builder b = new AlertDialog.Builder(this,
				R.style.AppCompatAlertDialogStyle);
		String temp = getResources().getString(R.string.app_name);
		b.setTitle(temp);
		temp = "";
		temp = StringUtils2.concat(temp, _body);
		b.setMessage(temp);
		if (_showNo) {
			b.setPositiveButton(getString(R.string.yes),
					(dialogI, which) -> {
						new SmsRegistrationTask(this)
                                .execute();
					});
			b.setNegativeButton(getString(R.string.no), null);
		} else {
			b.setPositiveButton(getString(R.string.dismiss),
					(dialog, which) -> {
                    });
		}
		// The dialog is not cancelable, so the user must press one of its buttons to close it.
		b.setCancelable(false);
		b.show();
	}

	// Appends a code to the SMS text while it stays below 150 characters; returns null when it does not fit
	public final String appendSmsCode(String _smsCode, boolean _noOf) {
		// Both the current buffer and the buffer plus the new code must stay under 150 characters
		// after trimming. For example, a 140-character buffer with a 12-character code gives 152,
		// so the method returns null and the buffer is left as it was.
		if (smsBuffer.trim().length() < 150
				&& (smsBuffer + _smsCode).trim().length() < 150) {

			smsBuffer = StringUtils2.appendAndGet(new StringBuilder(), smsBuffer, _smsCode);
			// Every code except the last one in a batch gets a trailing ", " separator.
			if (!_noOf)
				smsBuffer = StringUtils2.appendAndGet(new StringBuilder(), smsBuffer, ", ");
			return smsBuffer;
		}
		return null;
	}

	// Packs the trimmed codes into as few SMS messages as the 150-character limit allows, and only
	// the last code is marked as final. For codes A, B and C that all fit, the buffer grows to "A,
	// B, C" and is sent once, on the last code. An empty list sends nothing.
	public final void sendSmsBatch(ArrayList<SMSCode> smsCodes, boolean _isRegister,
							  boolean _isConfirm) {
		int smsCodeCnt = smsCodes.size();
		boolean isConfirm;
		if (smsCodeCnt > 0) {
			smsBuffer = "";
			isConfirm = false;
			for (int i = 0; i < smsCodeCnt; i++) {
				if (i == smsCodeCnt - 1)
					isConfirm = true;
				String smsCode = smsCodes.get(i).getDrSMSCode().trim();
				String appended = appendSmsCode(smsCode, isConfirm);
				// A code that doesn't fit flushes the buffer built so far, with its trailing ", "
				// cut off by the substring, and then starts a new buffer with that code.
				if (!isConfirm && appended == null) {
					String tempStr = smsBuffer;
					sendSmsMessage(tempStr.substring(0, tempStr.length() - 2), _isRegister,
							_isConfirm);
					smsBuffer = "";
					// The return value is ignored here; the call only seeds the fresh buffer with
					// the code that did not fit.
					appendSmsCode(smsCode, false);
				}
				// If the last code doesn't fit, two messages go out: the earlier codes, then the
				// last code alone.
				if (isConfirm && appended == null) {
					String tempStr = smsBuffer;
					sendSmsMessage(tempStr.substring(0, tempStr.length() - 2), _isRegister,
							_isConfirm);
					smsBuffer = "";
					appendSmsCode(smsCode, true);
					sendSmsMessage(smsBuffer, _isRegister, _isConfirm);
				}
				if (isConfirm && appended != null) {
					sendSmsMessage(smsBuffer, _isRegister, _isConfirm);
				}

			}

		}
	}

	// Builds "MCV <codes> <flag> " plus "XX" when _isConfirm is false, where flag is empty for
	// registrations and "-1" otherwise. For example, codes "A, B" with register true and confirm
	// false give "MCV A, B  XX", and with register false and confirm true give "MCV A, B -1 ".
	public final void sendSmsMessage(String _smsData, boolean _isRegister,
								boolean _isConfirm) {

		String temp = "";
		if (!_isConfirm) {
			temp = "XX";
		}
		temp = StringUtils2.builderOfAll("MCV ", _smsData, " ",
				_isRegister ? "" : "-1", " ").append(temp).toString();

		Intent in = new Intent();
		in.putExtra("send", temp);
		in.setAction("SMS_SENT");
		if (!smsReceiverRegistered) {
			// The receiver is registered lazily, before the first send whose result it must catch.
			StringUtils2.registerAppReceiver(this, smsSentReceiver, new IntentFilter("SMS_SENT"));
			smsReceiverRegistered = true;
		}
		// Using the text's hash as the request code gives different texts separate PendingIntents,
		// so each "send" extra reaches the receiver instead of reusing an earlier intent's extras.
		SmsManager.getDefault().sendTextMessage("+915550100100", null, temp,
				PendingIntent.getBroadcast(this, temp.hashCode(), in, PendingIntent.FLAG_IMMUTABLE), null);
	}

	// Holds the activity only through a WeakReference, so the running task does not keep the
	// screen alive.
	public static class SmsRegistrationTask extends AsyncTask<Void, Integer, Object> {
		public ProgressDialog pd;
		public final WeakReference<ChemistListActivityNew> activityRef;

		public SmsRegistrationTask(ChemistListActivityNew activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void onPreExecute() {

			// Shows a blocking wait dialog on the UI thread before the database and SMS work
			// starts.
			pd = new ProgressDialog(activityRef.get());
			pd.setMessage(activityRef.get().getApplicationContext()
					.getString(R.string.json_wait_msg));
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		public Object doInBackground(Void... params) {

			ArrayList<SMSCode> smsCodes = null;

			// One open and one close wrap all four queries below.
			activityRef.get().dbAdapter12.open();

			// Queries every combination of the two boolean flags and sends each group with the
			// matching register and confirm flags. The order is (true,true), (true,false),
			// (false,true), then (false,false), and a null result skips its group.
			smsCodes = activityRef.get().dbAdapter12
					.getOnlyVisitChemists(true, true);
			if (smsCodes != null)
				activityRef.get().sendSmsBatch(smsCodes, true, true);

			smsCodes = activityRef.get().dbAdapter12
					.getOnlyVisitChemists(true, false);

			if (smsCodes != null)
				activityRef.get().sendSmsBatch(smsCodes, true, false);

			smsCodes = activityRef.get().dbAdapter12
					.getOnlyVisitChemists(false, true);

			if (smsCodes != null)
				activityRef.get().sendSmsBatch(smsCodes, false, true);

			smsCodes = activityRef.get().dbAdapter12
					.getOnlyVisitChemists(false, false);

			if (smsCodes != null)
				activityRef.get().sendSmsBatch(smsCodes, false, false);

			activityRef.get().dbAdapter12.close();
			return null;

		}

		@Override
		public void onPostExecute(Object result) {

			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}

			// The dialog is shown only if the activity still exists and is neither finishing nor
			// destroyed. Otherwise there is no window to attach it to.
			final ChemistListActivityNew activity = activityRef.get();
			if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
				return;
			}
			// This call fetches the activity from the reference again instead of reusing the
			// checked local variable.
			showConfirmDialogFor(
					activityRef.get(),
					activityRef.get().getApplicationContext()
							.getString(R.string.your_visit_registered_through_sms_service),
					false);

		}

	}
	// Static entry point so the nested task can show the activity's dialog.
	public static void showConfirmDialogFor(ChemistListActivityNew activity, String _body, boolean _showNo)
	{
		activity.showConfirmDialog(_body, _showNo);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ChemistListFragment.calendarRequestCode){
			if (resultCode == RESULT_OK) {
			// The fragment is found by the tag used in onCreate. requireNonNull throws if the
			// fragment or the extras are missing.
			Objects.requireNonNull((ChemistListFragment) fragmentManager.findFragmentByTag("ChemistListFragment"))
					.onDatePicked(Objects.requireNonNull(data.getExtras()));
			}
			return;
		} else if (requestCode == ChemistListFragment.visitRequestCode){
			if (resultCode == RESULT_OK) {
				// The visit screen returns the registration text, remarks, list position and
				// visited flag, which are passed straight on to the fragment.
				Bundle extras = data.getExtras();
				String first = extras.getString("Register");
				String second = extras.getString("remarks");
				int third = extras.getInt("pos");
				boolean fourth = extras.getBoolean("isvisited");
				Objects.requireNonNull((ChemistListFragment) fragmentManager.findFragmentByTag("ChemistListFragment"))
						.onVisitResult(first, second, third, fourth);
			}
			return;
		} else if (requestCode == 100) {
			if (resultCode == RESULT_OK) {
				if (chemistListFragment != null && chemistListFragment.isAdded()) {
					chemistListFragment.refreshSelection();
				}
			} else {
				// Any result other than OK from the map screen is reported with the fake-location
				// message.
				String msg = getString(R.string.map_fake_message);
				new MessageDialog(this, msg, MessageType.ERROR).show();
			}
		}
	}

	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chemistlist);
		WebServiceHelper.log(Log.WARN, "ChemistListActivityNew", "ChemistListActivityNew");
		app= (ECPApplication)getApplicationContext();
		dbAdapter12 = new DBAdapter(this);
		fragmentManager = getSupportFragmentManager(); //1.Initializing FragmentManager
		
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);									//initializing drawer layout
		// The drawer is locked closed, so only the search menu action in onOptionsItemSelected
		// opens or closes it.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);									//Locking DrawerLayout
		rightFragment = (RightFragment_ChemistList) fragmentManager.findFragmentById(R.id.right_drawer);
		
		actionBar = getSupportActionBar();												//get action bar and setting if for navigation
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
		
		// The drawer fragment loads its data first, because its selected employee and categories
		// are read below to build the list fragment's arguments.
		if (rightFragment != null && rightFragment.isInLayout()) 
			rightFragment.loadData();
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close)
		{// 2. Initializing drawerToggle
			@Override
			public void onDrawerClosed(View drawerView) {
				supportInvalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
			}

			@Override
			public void onDrawerOpened(View drawerView) 
			{
				supportInvalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
				// Opening the drawer makes the right fragment submit its current selection.
				if (rightFragment != null && rightFragment.isInLayout()) 
					rightFragment.submitSelection();
			}
		};
		
		// The drawer indicator is disabled, so the home button shows the back arrow and
		// onOptionsItemSelected treats it as back.
		drawerToggle.setDrawerIndicatorEnabled(false); 
		drawerLayout.addDrawerListener(drawerToggle); //3. Add drawerToggle to drawerLayout
		drawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);
		// The title is set only on a fresh launch. It uses the dynamic module "Ch" display name
		// followed by the list label when that module exists, and the default chemist-list string
		// otherwise.
		if (savedInstanceState == null) 
		{							
			if(app.getDynamicModule("Ch")!=null)
			{
				String screenName= app.getDynamicModule("Ch").getDisplayName() +" "+getString(R.string.list);// 4. Setting Action bar title for first launch
				actionBar.setTitle(screenName);
			}
			else
			{
				String screenName = getString(R.string.screen_Chemist_List);
				actionBar.setTitle(screenName);
			}
	    }
			  
		// Reads the unlock-date setting, the online-visit mode and the access log entry in a
		// single open/close of the database.
		dbAdapter12.open();
		unlockDatesEnabled = dbAdapter12.checkUnlockDatesFlag();
		if (unlockDatesEnabled) {
			unlockDates = dbAdapter12.gteUnlockDates();
			if (unlockDates.equalsIgnoreCase(""))
				unlockDatesEnabled = false;
		}
		AppConstants.onlineVisit =dbAdapter12.isOnlineVisit();
		app.insertAccessLog(dbAdapter12.getDBObj(), "CH",dbAdapter12.getFkEmpGlCode());
		dbAdapter12.close();
		
		chemistListFragment = new ChemistListFragment();	
		Bundle bundle = new Bundle();
		// rightFragment must be non-null here; its current selections become the list fragment's
		// "LeaveThree" and "LeaveFour" arguments.
		bundle.putString("LeaveThree", rightFragment.getSelectedEmployeeId());
		bundle.putString("LeaveFour", rightFragment.getSelectedCategories());
		chemistListFragment.setArguments(bundle);
		
	    FragmentTransaction	fT = fragmentManager.beginTransaction();
	    // The "ChemistListFragment" tag is the one onActivityResult uses to look this fragment up
	    // again.
	    fT.replace(R.id.content_frame, chemistListFragment, "ChemistListFragment");
	    fT.commit();
		
	    BottomNavigationView navigation = findViewById(R.id.bottomNavigationView);
		navigation.setVisibility(View.VISIBLE);
		// The planned item is removed from the bottom menu. The listener maps all to action 2 and
		// visited to action 4.
		navigation.getMenu().removeItem(R.id.menuitem_planned);
		navigation.setOnNavigationItemSelectedListener(
	                item -> {
	                    switch (item.getItemId()) {
							case R.id.menuitem_all:
                                chemistListFragment.onActionSelected(2);
                                break;

							case R.id.menuitem_planned:
                                chemistListFragment.onActionSelected(3);
                                break;

							case R.id.menuitem_visited:
							    chemistListFragment.onActionSelected(4);
                                break;
						}
	                    return true;
	                });
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {			//Inflating menu_doctor.xml for action bar items
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_doctor, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		MessageDialog.dismissAll();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The drawer toggle gets first claim on the selected item.
		if(drawerToggle.onOptionsItemSelected(item)) return true;					// Activate Navigation Drawer Toggle
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;

			case R.id.action_websearch:
				if(drawerLayout.isDrawerOpen(GravityCompat.END))
					drawerLayout.closeDrawer(GravityCompat.END);
				else
					drawerLayout.openDrawer(GravityCompat.END);
				return true;

			// Sync first hides the list search, then checks both network state and actual internet
			// access; an exception during the check counts as offline.
			case R.id.action_sync:
				if (chemistListFragment != null)
					chemistListFragment.hideSearch();
				boolean isInternetPresent = false;
				try {
					isInternetPresent = WebServiceHelper.isNetworkConnected(this)
							&& NetworkUtils.hasInternetAccess();
				} catch (Exception e) {
					e.printStackTrace();
					isInternetPresent = false;
				}
				if (isInternetPresent) {
					// Employee code and client name are read in their own open/close before the
					// payload is built from the same adapter.
					dbAdapter12.open();
					int fk_EmpGlCode =  dbAdapter12.getFkEmpGlCode();
					String ClientName = dbAdapter12.getClientName();
					dbAdapter12.close();
					SyncPayloadManager payload = new SyncPayloadManager();
					JSONObject obj = payload.buildChemistSyncJson(dbAdapter12);
					String temp = StringUtils2.builderOf("").append(obj.toString()).toString();

					String url = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx";
					
					final String METHOD_NAME = "synChronizeData_OnFinalSave";
					// The method name is appended as a path segment, for example
					// ".../ecpMobileToWebSync.asmx/synChronizeData_OnFinalSave".
					String URL = url + "/" + METHOD_NAME;

					// Builds a URL-encoded style query of employee, client, activity "CHKVISIT",
					// app type, version, language and the JSON data, which DataSyncTask receives
					// as its second argument.
					StringBuilder payloadBuilder = StringUtils2.newQueryBuilder("fk_EmpGlCode=", fk_EmpGlCode,
							"&varClientName=", ClientName, "&varActivityName=");
					StringUtils2.appendAll(payloadBuilder, "CHKVISIT", "&varAppType=", "ANDROID", "&strVersion=");
					String payload_Str = payloadBuilder.append(ECPApplication.getAppVersionName(this))
							.append("&fk_LanguageGlCode=")
							.append(DateUtils.getLanguageCode(getApplicationContext()))
							.append("&JsonDataString=").append(obj.toString()).toString();
					temp = StringUtils2.join("", payload_Str);


					// WebServiceHelper.params is static and shared, so it is cleared before this
					// request's fields are put in.
					WebServiceHelper.params.clear();
					WebServiceHelper.params.put("JsonDataString",
							obj.toString());
					StringUtils2.putPrefixed("", fk_EmpGlCode, WebServiceHelper.params, "fk_EmpGlCode");

					WebServiceHelper.params.put("varClientName",
							ClientName);
					WebServiceHelper.params.put("varAppType",
							"ANDROID");
					WebServiceHelper.params.put("varActivityName",
							"CHKVISIT");
					WebServiceHelper.params.put("strVersion",
							ECPApplication.getAppVersionName(this));
					WebServiceHelper.params.put("fk_LanguageGlCode",
							DateUtils.getLanguageCode(getApplicationContext()));
					AsyncTask<String, Void, Object> dataSyncTask = new DataSyncTask(this);
					
					// The task is created just above, so its status is PENDING and the first
					// branch is the one taken.
					switch (dataSyncTask.getStatus()) {
					    
					    case PENDING:
					    	 dataSyncTask.execute(URL, payload_Str, "ChemistList");
					    	break;

					    case FINISHED:
					    	new DataSyncTask(this).execute(URL, payload_Str, "ChemistList");
					    	break;

					    case RUNNING:
						     dataSyncTask.cancel(true);
						     dataSyncTask.execute(URL, payload_Str, "ChemistList");
					    	break;
					}
				} else {
					String msg = getString(R.string.MsgWiFi);
					new MessageDialog(this, msg, MessageType.ERROR).show();
					// Offline: when the first login row has IsSMSOn equal to "y" (in any case),
					// the user is offered SMS registration through showConfirmDialog.
					try {
						dbAdapter12.open();
						Cursor res = dbAdapter12.getLoginData();
						if (res.moveToFirst()) {
							if (res.getString(
									res.getColumnIndex("IsSMSOn"))
									.equalsIgnoreCase("y")) {
								showConfirmDialog(
										"Internet is not available. Would you like to register your leave using SMS?",
										true);
							}

						}

						res.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return true;
		}
		return super.onOptionsItemSelected(item);
	}


	@Override
	public void onPause() {
		super.onPause();
		// onPause and onResume set and clear the same application flag, so it is set only while
		// this screen is in the background.
		if (app != null)
			app.setMultiDivCloseHome();
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem websearch_item = menu.findItem(R.id.action_websearch);
		websearch_item.setVisible(true);
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (app != null)
			app.clearMultiDivCloseHome();
	}


	@Override
	public void prepareLocation() {

		// Marks that a started day is required before this screen's location checks.
		setStartDayRequired(true);
	}

	// Errors from showDialog are logged and swallowed, so a failed dialog never ends the activity.
	public void showSafeDialog() {
		try {
			showDialog(0);
		} catch (Exception e) {
			WebServiceHelper.log(Log.WARN, "error open dialog", "error open dialog");
			e.printStackTrace();
		}
	}
	
	@Override
	public void onTypeSelected(String leaveThree, String leaveFour) {
		// The new filters are written to ChemistListFragment's static fields before the reload,
		// and only if the fragment is attached.
		if (chemistListFragment != null && chemistListFragment.isAdded()) {
			ChemistListFragment.leaveThree = leaveThree;
			ChemistListFragment.leaveFour = leaveFour;
			chemistListFragment.reloadData("ChemistListActivityNew OnTypeSelected");
		}
	}


	@Override
	public void onError() {
		
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onResult(Object result) {
		// A trimmed result of exactly "Done" means the sync succeeded; any other text is shown to
		// the user as the error message.
		if (result.toString().trim().equals("Done")) {
			String msg = getString(R.string.Sync_Success);
			new MessageDialog(this, msg, MessageType.SUCCESS).show();
			if (chemistListFragment != null && chemistListFragment.isAdded())
				chemistListFragment.onSyncDone();
		} else {
			new MessageDialog(this,
					result.toString().trim(), MessageType.ERROR).show();
		}
	}

	@Override
	public void onResult(Object result, String _Desc) {
		// "Done" with description "1" updates the selected visit, and "Done" with "0" refreshes
		// the selected item. Any other result shows the error text and resets the selected item.
		if (StringUtils2.textEquals(result, "Done") && _Desc.equalsIgnoreCase("1")) {
			if (chemistListFragment != null)
				chemistListFragment.updateSelectedVisit();
		} else if (StringUtils2.textEquals(result, "Done") && _Desc.equalsIgnoreCase("0")) {
			if (chemistListFragment != null)
				chemistListFragment.refreshSelectedItem();
		} else {
			new MessageDialog(this,
					result.toString().trim(), MessageType.ERROR).show();
			if (chemistListFragment != null)
				chemistListFragment.updateSelectedItem();
		}

	}

	public void clearStatusMessage() {
		MessageDialog.dismissAll();
	}

	// Request code 100 is the value that onActivityResult treats as the map screen's answer.
	public void openMapLocation(int x, int y){
		mapRequestX = x;
		mapRequestY = y;
		Intent intent = new Intent(this, MapLocationActivity.class);
		intent.putExtra("GOTO", 3);
		intent.putExtra("INNER", true);
		intent.putExtra("type", 0);
		startActivityForResult(intent, 100);
	}

	// A GPS flag of "C" or "F" (in any case) logs the check and defers to isLocationAllowed. Any
	// other flag value means no check is needed, and the method returns true.
	public boolean isLocationCheckNeeded() {

		String strGPS = dbAdapter12.CheckFlagLabelMasterGetValue("GPS");
		if (strGPS.equalsIgnoreCase("C") || strGPS.equalsIgnoreCase("F")) {
            logLocationType("chd");
			return isLocationAllowed();
		}

		return true;
	}
}
