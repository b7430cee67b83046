/*
 * Shows the stockist list screen: a StockistListFragment2 in the content frame, a right drawer of
 * type filters and a bottom bar of list filters, with sync and visit results passed back to the
 * fragment. The sync menu item posts the stockist payload to a web service when the device is
 * online. When it is offline and SMS is on for the logged-in user, it offers to send visits as SMS
 * instead. SmsRegistrationTask reads visited stockists for each flag pair, and sendSmsBatches
 * packs their codes into messages under 150 characters, sharing smsBuffer with appendSmsCode.
 */
package com.quatezo.ecp;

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
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quatezo.ecp.fragments.RightFragment_StockistList;
import com.quatezo.ecp.locservice.MapLocationActivity;
import com.quatezo.ecp.views.MockLocationActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.SMSCode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

import androidx.fragment.app.FragmentTransaction;
import unnamed.DataSyncTask;
import unnamed.SyncPayloadManager;
import unnamed.OnTypeSelectedListener;
import unnamed.WebServiceHelper;
import unnamed.NetworkUtils;
import unnamed.ActionBarDrawerToggle;
import unnamed.StockistListFragment2;
import unnamed.StringUtils2;
import unnamed.AppConstants;
import unnamed.MessageDialog;
import unnamed.MessageType;
import androidx.appcompat.app.AlertDialog;
import unnamed.ResultCallback;
import unnamed.DataSyncCallback;
import unnamed.DateUtils;

public class StockistListActivityNew extends MockLocationActivity implements DataSyncCallback,
		OnTypeSelectedListener, ResultCallback {
	
	public ECPApplication app;
	public DBAdapter dbAdapter3;
	public DrawerLayout drawerLayout;
	public ActionBarDrawerToggle drawerToggle;
	public FragmentManager fragmentManager;
	/**
	 * Set by sendSmsMessage when smsSentReceiver is registered and read by onDestroy, so the
	 * receiver is unregistered only if it was registered.
	 */
	public boolean smsReceiverRegistered = false;

	public static int defaultStockistType;
	/**
	 * Static, so every instance shares it; onCreate sets it from the database and forces it back
	 * to false when the stored unlock date string is empty.
	 */
	public static boolean unlockDatesEnabled = false;
	public static String unlockDates = "";
	public static int defaultVisitType = 0;
	/**
	 * Static copy of the last coordinates passed to openMapLocation.
	 */
	public static int mapX = 0, mapY = 0;
	public StockistListFragment2 stockistFragment;
	public RightFragment_StockistList rightDrawerFragment;


	
	@SuppressWarnings("deprecation")
	@Override
    public void onCreate(final Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stockistlist_test);
		WebServiceHelper.writeLog(Log.WARN,"StockistListActivityNew", "StockistListActivityNew");
				
		app = (ECPApplication) getApplicationContext();
		
		dbAdapter3 = new DBAdapter(this);
		
        fragmentManager = getSupportFragmentManager();
        drawerLayout = findViewById(R.id.drawer_layout);
        // Locked closed so users cannot swipe it open; the search menu item opens and closes it in
        // code, which this lock mode does not block.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        rightDrawerFragment = (RightFragment_StockistList) fragmentManager.findFragmentById(R.id.right_drawer);

        // ActionBar Initialization
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

		// Populate the right drawer fragment with data
		if (rightDrawerFragment != null && rightDrawerFragment.isInLayout()) {
			rightDrawerFragment.loadData();
		}
	    
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                supportInvalidateOptionsMenu();
                // Applying the drawer's selection on close means filter choices take effect once
                // the drawer is dismissed, not on each tap inside it.
                if (rightDrawerFragment != null && rightDrawerFragment.isInLayout()) {
					rightDrawerFragment.applySelection();
                }
            }
        };

        // With the indicator off, the home button shows the back arrow and goes through
        // onOptionsItemSelected to onBackPressed instead of toggling the drawer.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);

        if (savedInstanceState == null) {
	    	// On a fresh start the title uses the display name of the "St" dynamic module when one
	    	// is configured, so a name X gives "X " followed by the list string; otherwise it uses
	    	// the fixed stockist list string.
	    	if(app.getDynamicModule("St")!=null)
			{
	    	   String  header_text = app.getDynamicModule("St").getDisplayName() + " " + getString(R.string.list);
	    		getSupportActionBar().setTitle(header_text);
			}
			else
			{
				String header_text = getString(R.string.StList);
				getSupportActionBar().setTitle(header_text);
			}
        }

        // Opened once for all the reads below and closed after the access log insert.
        dbAdapter3.open();
		// Unlock date settings
		unlockDatesEnabled = dbAdapter3.checkUnlockDatesFlag();
		if(unlockDatesEnabled) {
			unlockDates = dbAdapter3.gteUnlockDates();

			// An enabled flag with no stored dates counts as disabled.
			if(unlockDates.equalsIgnoreCase("")) {
				unlockDatesEnabled = false;
			}
		}

		AppConstants.isOnlineVisit = dbAdapter3.isOnlineVisit();

		app.insertAccessLog(dbAdapter3.getDBObj(), "ST", dbAdapter3.getFkEmpGlCode());
		dbAdapter3.close();

		// Stockist List Fragment loaded
		stockistFragment = new StockistListFragment2();
		Bundle bundle = new Bundle();
		// The fragment starts filtered by the right drawer's current selection, passed under the
		// LeaveThree key.
		bundle.putString("LeaveThree", this.rightDrawerFragment.getSelectedGlCode());
		stockistFragment.setArguments(bundle);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// onActivityResult uses the tag StockistListFragment to find this fragment again.
		transaction.replace(R.id.content_frame, stockistFragment, "StockistListFragment");
		transaction.commit();

		BottomNavigationView navView = findViewById(R.id.bottomNavigationView);
		navView.setVisibility(View.VISIBLE);
		// The planned item is removed, so the bar offers the all choice (filter 2) and the visited
		// choice (filter 4).
		navView.getMenu().removeItem(R.id.menuitem_planned);
		navView.setOnNavigationItemSelectedListener(
				item -> {

                    switch (item.getItemId()) {
                        case R.id.menuitem_all: {
                            stockistFragment.onFilterSelected(2);
                            break;
                        }

                        case R.id.menuitem_planned: {
                            stockistFragment.onFilterSelected(3);
                            break;
                        }

                        case R.id.menuitem_visited: {
                            stockistFragment.onFilterSelected(4);
                            break;
                        }
                    }
                    return true;
                }
		);
	}
	
	@Override
    public void onPostCreate(final Bundle savedInstanceState) {
		
        super.onPostCreate(savedInstanceState);
        // Brings the toggle's indicator in line with the drawer state after any restore has been
        // applied.
        drawerToggle.syncState();
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_doctor, menu);
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Keeps the search item, which opens the filter drawer, visible on every menu refresh,
		// including the ones the drawer callbacks trigger.
		menu.findItem(R.id.action_websearch).setVisible(true);
        
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		int id = item.getItemId();
		
		switch (id) {
		case android.R.id.home:
			
			this.onBackPressed();
			return true;
			
		case R.id.action_websearch:
			
			// Toggles the right-hand filter drawer; closing it runs applySelection through the
			// drawer listener.
			if (drawerLayout.isDrawerOpen(Gravity.END)) {
				
				drawerLayout.closeDrawer(Gravity.END);
			} 
			else {

				drawerLayout.openDrawer(Gravity.END);
			}
			return true;
			
			
		case R.id.action_sync:
			
			if(this.stockistFragment!=null) this.stockistFragment.hideSearch();
			String syncUrl;
			String syncData;
			int isNetConnected = 0;
			
			try {
				
				// The device counts as online only when both checks pass; an exception from either
				// leaves isNetConnected at 0 and takes the offline path.
				boolean internet = WebServiceHelper.isInternetConnected(this);
				isNetConnected = (internet&&NetworkUtils.isNetworkAvailable())? 1 : 0;
			} 
			catch (Exception e) {
	
				e.printStackTrace();
			}
			
			if (isNetConnected != 0) {
				
				int fkEmpGlCode = 0;
				String varClientName = "";
				dbAdapter3.open();
				Cursor c = dbAdapter3.getLoginData();
				
				// The employee code and client name come from the first login row; without one
				// they stay 0 and empty.
				if (c != null && c.moveToFirst()) {
					
					fkEmpGlCode = c.getInt(c.getColumnIndex("fk_EmpGlCode"));
					varClientName = c.getString(c.getColumnIndex("varClientName"));
				}
				
				if (c != null) {
					c.close();
				}
				dbAdapter3.close();

				SyncPayloadManager payloadManager = new SyncPayloadManager();
				JSONObject content = payloadManager.buildStockistSyncJson(dbAdapter3);
				syncUrl = "https://services85.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "synChronizeData_OnFinalSave";
			    // Form-encoded body handed to the task. The same values also go into the shared
			    // static requestParams map below, which is cleared first so entries from an
			    // earlier request are not sent again.
			    syncData = "JsonDataString=" + content.toString() + "&fk_EmpGlCode=" +
						fkEmpGlCode + "&varClientName=" + varClientName + "&varAppType=" + "ANDROID" +
						"&strVersion=" + ECPApplication.getAppVersionName(this) + "&fk_LanguageGlCode=" +
						DateUtils.getLanguageCode(getApplicationContext()) + "&varActivityName=" + "STKVISIT";

				WebServiceHelper.requestParams.clear();
				WebServiceHelper.requestParams.put("JsonDataString", content.toString());
				WebServiceHelper.requestParams.put("fk_EmpGlCode", "" + fkEmpGlCode);
				WebServiceHelper.requestParams.put("varClientName", varClientName);
				WebServiceHelper.requestParams.put("varAppType", "ANDROID");
				WebServiceHelper.requestParams.put("varActivityName", "STKVISIT");
				WebServiceHelper.requestParams.put("strVersion", ECPApplication.getAppVersionName(this));
				WebServiceHelper.requestParams.put("fk_LanguageGlCode", DateUtils.getLanguageCode(getApplicationContext()));

				DataSyncTask dataSyncTask = new DataSyncTask(this);
				AsyncTask.Status status = dataSyncTask.getStatus();
			
				// An AsyncTask can run only once, so a FINISHED task is replaced by a new instance
				// before execute. The "StockistList" argument travels with the URL and body, and
				// the result comes back through onResult.
				switch (status) {
				
					case PENDING:
						dataSyncTask.execute(syncUrl, syncData, "StockistList");
						break;

					case RUNNING:
						dataSyncTask.cancel(true);
						dataSyncTask.execute(syncUrl, syncData, "StockistList");
						break;

					case FINISHED:
						dataSyncTask = new DataSyncTask(this);
						dataSyncTask.execute(syncUrl, syncData, "StockistList");
						break;

					default:
						break;
				}
			}
			else {

				// The error dialog is shown first; the SMS offer follows only when the login row's
				// IsSMSOn value is y, in either case.
				MessageDialog dialog = new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.ERROR);
				dialog.show();

				// When the internet is not available, offer to send the visit by SMS
				Cursor cursor = null;
				try
				{
					dbAdapter3.open();
					cursor = dbAdapter3.getLoginData();
					if (cursor.moveToFirst())
					{
						if(cursor.getString(cursor.getColumnIndex("IsSMSOn")).equalsIgnoreCase("y"))
						{
							this.showConfirmDialog("Internet is not available. Would you like to register your leave using SMS?", true);
						}
					}
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				finally
				{
					if (cursor != null) {
						cursor.close();
					}
				}
			}
			
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Sends visit codes by SMS off the UI thread behind a progress dialog that cannot be
	 * cancelled, then shows a confirmation. It holds the activity through a WeakReference so a
	 * running task does not keep the activity alive.
	 */
	public static class SmsRegistrationTask extends AsyncTask<Void, Integer, Object> {

		public final WeakReference<StockistListActivityNew> activityRef;
		public ProgressDialog progressDialog;

		public SmsRegistrationTask(StockistListActivityNew activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void onPreExecute() {
			progressDialog = new ProgressDialog(activityRef.get());
			progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public Object doInBackground(Void... voids) {
			// Four passes cover each pair of flags. Each query's first argument goes on as the
			// joint-visit flag and its second as the unlock flag, so every batch is labelled to
			// match the stockists it came from. A null list skips that pass.
			activityRef.get().dbAdapter3.open();
			ArrayList<SMSCode> stockists;
			stockists = activityRef.get().dbAdapter3.getOnlyVisitStockists(true, true);
			if (stockists != null) {
				activityRef.get().sendSmsBatches(stockists, true, true);
			}
			stockists = activityRef.get().dbAdapter3.getOnlyVisitStockists(true, false);
			if (stockists != null) {
				activityRef.get().sendSmsBatches(stockists, true, false);
			}
			stockists = activityRef.get().dbAdapter3.getOnlyVisitStockists(false, true);
			if (stockists != null) {
				activityRef.get().sendSmsBatches(stockists, false, true);
			}
			stockists = activityRef.get().dbAdapter3.getOnlyVisitStockists(false, false);
			if (stockists != null) {
				activityRef.get().sendSmsBatches(stockists, false, false);
			}
			activityRef.get().dbAdapter3.close();
			return null;
		}

		@Override
		public void onPostExecute(Object output) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// The confirmation is shown only while the activity still exists and is not finishing.
			final StockistListActivityNew activity = activityRef.get();
			if (activity != null && !activity.isFinishing()) {
				activityRef.get().showConfirmDialog(activityRef.get().getString(R.string.your_visit_registered_through_sms_service), false);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (smsReceiverRegistered) {
			// Paired with sendSmsMessage: the receiver is unregistered only after a registration,
			// because unregistering an unknown receiver throws.
			unregisterReceiver(smsSentReceiver);
		}
		// Closes any message dialogs still open so they do not outlive the window.
		MessageDialog.dismissAll();
	}

	/**
	 * Working text of the current SMS, shared by sendSmsBatches and appendSmsCode; sendSmsBatches
	 * resets it at the start of each list and after each flush.
	 */
	public String smsBuffer = "";

	// Appends a code to the SMS buffer while the text stays below 150 characters; null when it does not fit
	public final String appendSmsCode(String code, boolean isLast) {
		// Both the current text and the text with the code added must trim to under 150
		// characters. For example, a 145-character buffer takes a 4-character code (149) but not a
		// 5-character one (150); in that case the method returns null and leaves the buffer
		// unchanged. A code that is not last gets a trailing ", ", which sendSmsBatches strips
		// with its length - 2 substring.
		boolean canAppend = smsBuffer.trim().length() < 150;
		if (canAppend && (smsBuffer + code).trim().length() < 150) {
			smsBuffer = smsBuffer + code;
			if (!isLast) {
				smsBuffer = smsBuffer + ", ";
			}
			return smsBuffer;
		}
		return null;
	}

	public final void sendSmsMessage(String doctorCodes, boolean jointVisited, boolean unlockedDoctorSelected) {
		// The text is MSV, the codes, then an empty field or -1 when it is not a joint visit, then
		// XX when not unlocked. For example, codes "A1, B2" with a joint visit and no unlock give
		// "MSV A1, B2  XX".
		String unlockFlag = !unlockedDoctorSelected ? "XX" : "";
		String sms = "MSV " + doctorCodes + " " + (jointVisited ? "" : "-1") + " " + unlockFlag;
		Intent fooIntent = new Intent();
		fooIntent.putExtra("send", sms);
		fooIntent.setAction("SMS_SENT");
		// The receiver is registered on the first call only, and onDestroy unregisters it once,
		// only when smsReceiverRegistered was set.
		if (!smsReceiverRegistered) {
			StringUtils2.registerAppReceiver(this, smsSentReceiver, new IntentFilter("SMS_SENT"));
			smsReceiverRegistered = true;
		}
		// The PendingIntent request code is the text's hash, so different messages get separate
		// PendingIntents, and each keeps its own send extra for smsSentReceiver to read back.
		SmsManager.getDefault().sendTextMessage("+911234567890", null, sms,
				PendingIntent.getBroadcast(this, sms.hashCode(), fooIntent, PendingIntent.FLAG_IMMUTABLE), null);
	}

	/**
	 * Receives the SMS_SENT broadcasts that each sendSmsMessage PendingIntent fires after a send
	 * attempt.
	 */
	public final BroadcastReceiver smsSentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only a RESULT_OK broadcast writes the sent text into the SMS sent folder; any
			// other result is ignored.
			switch (getResultCode()) {
				case Activity.RESULT_OK:
					ContentValues values = StringUtils2.toContentValues("address", "+911234567890",
							"body", intent.getStringExtra("send"));
					getContentResolver()
							.insert(Uri.parse("content://sms/sent"), values);
					break;
				default:
					break;
			}
		}
	};

	public final void sendSmsBatches(
			final ArrayList<SMSCode> drSmsCodes,
			final boolean jointVisited,
			final boolean unlockedDoctorSelected
	) {
		// Example with codes A1, B2, C3 where C3 does not fit: A1 gives "A1, " and B2 gives "A1,
		// B2, ". At C3, the last code, the append fails, so "A1, B2" is sent and the buffer
		// restarts as "C3", which goes out as a second message. If all fit, one message "A1, B2,
		// C3" is sent at the last code. An empty list sends nothing.
		int length = drSmsCodes.size();
		boolean last = false;
		if (length > 0) {
			smsBuffer = "";
			for (int i = 0; i < length; i++) {
				if (length - 1 == i) {
					last = true;
				}
				String sms = drSmsCodes.get(i).getDrSMSCode().trim();
				String currentBuffer = appendSmsCode(sms, last);
				// A code that is not last and does not fit flushes the buffer without its trailing
				// ", " and starts the next message with that code.
				if (!last && currentBuffer == null) {
					sendSmsMessage(
							smsBuffer.substring(0, smsBuffer.length() - 2),
							jointVisited,
							unlockedDoctorSelected
					);
					smsBuffer = "";
					appendSmsCode(sms, false);
				}
				if (last && currentBuffer == null) {
					sendSmsMessage(
							smsBuffer.substring(0, smsBuffer.length() - 2),
							jointVisited,
							unlockedDoctorSelected
					);
					smsBuffer = "";
					appendSmsCode(sms, true);
					sendSmsMessage(
							smsBuffer,
							jointVisited,
							unlockedDoctorSelected
					);
				}
				if (last && currentBuffer != null) {
					sendSmsMessage(
							smsBuffer,
							jointVisited,
							unlockedDoctorSelected
					);
				}
			}
		}
	}

	/**
	 * With ok true the dialog offers yes and no, and yes starts SmsRegistrationTask; with ok false
	 * it has a single dismiss button. Back and outside touches cannot cancel it, so a button must
	 * be pressed.
	 */
	public final void showConfirmDialog(String content, final boolean ok) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
		builder.setTitle(getResources().getString(R.string.app_name));
		builder.setMessage(StringUtils2.concat("", content));
		if (ok) {
			builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {
				// sendSmsMessage sets the flag when it registers smsSentReceiver, so onDestroy
				// unregisters it only after a registration.
				new SmsRegistrationTask(StockistListActivityNew.this).execute();
			});
			builder.setNegativeButton(getString(R.string.no), null);
		} else {
			builder.setPositiveButton(getString(R.string.dismiss), (dialog, which) -> {});
		}
		builder.setCancelable(false);
		builder.show();
	}

	@Override
	public void onResult(Object object) {

		// A trimmed "Done" means the sync succeeded, and the list reloads if the fragment is
		// attached; any other text is shown as the error message.
		if (object.toString().trim().equals("Done")) {

			MessageDialog dialog = new MessageDialog(this, getString(R.string.Sync_Success), MessageType.SUCCESS);
			dialog.show();
			
			if (this.stockistFragment != null && this.stockistFragment.isAdded()) {
				
				this.stockistFragment.reloadStockists();
			}
		} 
		else {

			MessageDialog dialog = new MessageDialog(this, object.toString().trim(), MessageType.ERROR);
			dialog.show();
		}
	}
	
	@Override
	public void onResult(Object object, String isVisit) {
		
		// On "Done", isVisit "1" updates the selected stockist and "0" only refreshes the adapter.
		// A failure, or "Done" with any other isVisit, shows the text as an error and refreshes
		// the selected row.
		if(StringUtils2.trimmedEquals(object, "Done") && isVisit.equalsIgnoreCase("1")) {
			
			if (stockistFragment != null) {
				
				stockistFragment.updateSelectedStockist();
			}
		} 
		else if(StringUtils2.trimmedEquals(object, "Done") && isVisit.equalsIgnoreCase("0")) {
			
			if (stockistFragment != null) {
				
				stockistFragment.notifyAdapterChanged();
			}
		} 
		else {

			MessageDialog dialog = new MessageDialog(this, object.toString().trim(), MessageType.ERROR);
			dialog.show();

			if(stockistFragment != null) {
				
				stockistFragment.refreshSelected();
			}
		}
	}

	@Override
	public void onTypeSelected(String type, String typeName) {

		if (this.stockistFragment != null && this.stockistFragment.isAdded()) {

			// The type is stored in the fragment's static leaveThree before reloading, and only
			// while the fragment is attached; otherwise the selection is dropped.
			StockistListFragment2.leaveThree = type;
			this.stockistFragment.reloadStockists();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Paired with onResume, which clears the same application flag.
		if(app!=null)
			app.setMultiDivCloseHome();
	}

	@Override
	public void onResume() {
		super.onResume();

		if(app!=null)
			app.clearMultiDivCloseHome();
	}

	@Override
	public void prepareLocation() {
		setStartDayRequired(true);
	}

	@SuppressWarnings("deprecation")
	public void showErrorDialog() {
		try {
			// A failure to show dialog 0 is logged and swallowed so it does not crash the
			// activity.
			showDialog(0);
		} catch (Exception e) {
			WebServiceHelper.writeLog(Log.WARN, "error open dialog", "error open dialog");
			e.printStackTrace();
		}
	}

	public void dismissProgress() {
		MessageDialog.dismissAll();
	}

	// Location is only validated when the GPS flag is "C" or "F"
	public boolean checkGpsFlag() {
		// Case is ignored, so c or f also require the check; the location type chd is logged
		// before isLocationAllowed decides the result.
		String gpsFlag = this.dbAdapter3.CheckFlagLabelMasterGetValue("GPS");
		if (!gpsFlag.equalsIgnoreCase("C") && !gpsFlag.equalsIgnoreCase("F")) {
			return true;
		}
		logLocationType("chd");
		return isLocationAllowed();
	}
	
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Results go to the fragment found by the tag set in onCreate; for the calendar and visit
        // codes, any result other than RESULT_OK is ignored.
        if (requestCode == StockistListFragment2.calendarRequestCode) {

            if (resultCode == RESULT_OK) {

                StockistListFragment2 frag = (StockistListFragment2) fragmentManager.findFragmentByTag("StockistListFragment");
                Objects.requireNonNull(frag).onDateSelected(data.getExtras());
            }
        } 
        else if (requestCode == StockistListFragment2.visitRequestCode) {

            if (resultCode == RESULT_OK) {

                // The visit screen returns the stockist code under Register, the remarks, the
                // adapter position and whether the stockist was visited; these update the matching
                // row.
                Bundle extras = data.getExtras();
                
                String glCode = extras.getString("Register");
                String remarks = extras.getString("remarks");
                
                int adapterPosition = extras.getInt("pos");
                boolean isVisited = extras.getBoolean("isvisited");

                StockistListFragment2 frag = (StockistListFragment2) fragmentManager.findFragmentByTag("StockistListFragment");
                Objects.requireNonNull(frag).updateVisitResult(glCode, remarks, adapterPosition, isVisited);
            }
        } 
        else if (requestCode == 100) {

        	if (resultCode == Activity.RESULT_OK) {

				if (stockistFragment != null && stockistFragment.isAdded()) {

					stockistFragment.loadStockists();
				}
			} else {

				MessageDialog dialog = new MessageDialog(this, getString(R.string.map_fake_message), MessageType.ERROR);
				dialog.show();
			}
		}
    }
	
	public void openMapLocation(int x, int y) {

		// The coordinates are kept in the static mapX and mapY; the intent carries only GOTO 3,
		// INNER true and type 0.
		mapX = x;
		mapY = y;
		Intent mapIntent = new Intent(this, MapLocationActivity.class);

		mapIntent.putExtra("GOTO", 3);
		mapIntent.putExtra("INNER", true);
		mapIntent.putExtra("type",0);

		// Request code 100 sends the result to the map branch of onActivityResult.
		startActivityForResult(mapIntent, 100);
	}

	@Override
	public void onError() {
	}

	@Override
	public void onFailure() {
	}

}
