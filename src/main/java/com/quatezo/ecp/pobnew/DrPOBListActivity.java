/*
 * Shows a list of doctors for POB entry, with a filter drawer on the right that the user cannot
 * swipe open. Login details, the SMS setting and the unlock-date flags are read from the local
 * database in onCreate. The sync menu item packs pending local records into one JSON object and
 * hands it to DataSyncTask, whose outcome comes back through onResult. When the device is offline
 * and SMS is enabled, confirming a dialog registers smsSentReceiver and starts SyncTaskWithDialog,
 * which reads visit, gift and sample codes and packs them into text messages of under 150 trimmed
 * characters. The message builders share the SMSode, sampleBuffer and sampleCount fields, so only
 * one batch may run at a time.
 */
package com.quatezo.ecp.pobnew;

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

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.RightFragment_DoctorList;
import com.quatezo.ecp.views.DoctorListActivity;
import com.quatezo.ecp.views.MockLocationActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.SMSCode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.DataSyncTask;
import unnamed.DateUtils;
import unnamed.DoctorListFragment;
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
import unnamed.AppConstants;
import unnamed.WebServiceHelper;

/**
 * The two onResult overloads take different paths: the one-argument form reports the outcome of
 * the sync started from the menu and shows Sync_Success, and the flagged form reacts to a "Done"
 * result according to its flag.
 */
public class DrPOBListActivity extends MockLocationActivity implements OnTypeSelectedListener, FragmentCallback, DataSyncCallback, ResultCallback {

    public FragmentManager fragmentManager;
    public DrawerLayout drawerLayout;
    public RightFragment_DoctorList rightFragment;
    public DoctorListFragment doctorListFragment;
    public ActionBarDrawerToggle drawerToggle;
    public ActionBar actionBar;
    /**
     * Static, so it outlives this activity; onCreate leaves it true only when the database flag is
     * set and the unlock-date string read alongside it is non-empty.
     */
    public static boolean unlockDatesEnabled = false;
    public static String unlockDates = "";
    /**
     * Static counter that onDestroy resets to 0, so the next instance of the screen starts from
     * zero.
     */
    public static int visitCount = 0;
    /**
     * Opened and closed around each use rather than held open: in onCreate, in the sync branch and
     * in SyncTaskWithDialog.
     */
    public DBAdapter dbAdapter8;
    /**
     * isSmsOn is compared case-insensitively with "Y" to decide whether to offer the SMS fallback;
     * SMSode collects visit-only doctor codes across appendCode calls; sampleBuffer holds the gift
     * or sample message being built.
     */
    public String isSmsOn = "", SMSode = "", sampleBuffer = "";
    /**
     * Counts doctors added to sampleBuffer since the last flush; when it reaches 3 the buffer is
     * sent and both are reset.
     */
    public int sampleCount = 0;
    /**
     * Set once the receiver is registered, so a second "Yes" does not register it again and
     * onDestroy unregisters it only when it was registered.
     */
    public boolean receiverRegistered = false;
    public ECPApplication application;
    public int empGlCode = 0;
    public String clientName = "";
    /**
     * Receives the "SMS_SENT" broadcasts fired through the sent PendingIntent that sendSms
     * attaches to each message; it is registered only when the SMS fallback is accepted.
     */
    public BroadcastReceiver smsSentReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // Only RESULT_OK copies the message into the sent folder, using the text from the
            // intent's "send" extra; any other result code is ignored.
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    ContentValues values = StringUtils2.contentValuesOf("address", "+910000000000", "body", arg1.getStringExtra("send"));
                    // Record the sent message in the SMS sent folder
                    getContentResolver().insert(Uri.parse("content://sms/sent"), values);
                    break;
            }
        }
    };

    /**
     * Static so that the static nested SyncTaskWithDialog, which holds the activity only weakly,
     * can raise the closing alert on it.
     */
    public static void showAlertFor(DrPOBListActivity activity, String msg, boolean isCancelable) {
        activity.showAlertDialog(msg, isCancelable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctorlist_new);
        WebServiceHelper.log(Log.WARN, "DoctorListActivity", "DoctorListActivity");
        application = (ECPApplication) getApplicationContext();
        dbAdapter8 = new DBAdapter(this);
        dbAdapter8.open();
        // Only the first login row is read; if the cursor is empty, isSmsOn, empGlCode and
        // clientName keep their defaults of "", 0 and "".
        Cursor cursor = dbAdapter8.getLoginData();
        if (cursor.moveToFirst()) {
            isSmsOn = cursor.getString(cursor.getColumnIndex("IsSMSOn"));
            empGlCode = cursor.getInt(cursor.getColumnIndex("fk_EmpGlCode"));
            clientName = cursor.getString(cursor.getColumnIndex("varClientName"));
        }
        cursor.close();
        // A flag set with an empty date string counts as disabled, so whenever unlockDatesEnabled
        // is true, unlockDates is non-empty.
        unlockDatesEnabled = dbAdapter8.checkUnlockDatesFlag();
        if (unlockDatesEnabled) {
            unlockDates = dbAdapter8.gteUnlockDates();
            if (unlockDates.equalsIgnoreCase(""))
                unlockDatesEnabled = false;
        }
        // Copied into a global constant before the adapter closes, so other code can read it
        // without reopening the database.
        AppConstants.isOnlineVisit = dbAdapter8.isOnlineVisit();
        dbAdapter8.close();
        fragmentManager = getSupportFragmentManager();
        drawerLayout = findViewById(R.id.drawer_layout);
        // Locked closed, so the user cannot swipe the drawer open; only the search menu item opens
        // it, through openDrawer, which the lock still allows.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        rightFragment = (RightFragment_DoctorList) fragmentManager.findFragmentById(R.id.right_drawer);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        // The filter fragment loads its data here, before its selection is read into the list
        // fragment's arguments further down.
        if (rightFragment != null && rightFragment.isInLayout()) {
            rightFragment.loadData();
        }

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View view) {
                supportInvalidateOptionsMenu();
                // Closing the drawer applies the filter selection; opening it only refreshes the
                // menu.
                if (rightFragment != null && rightFragment.isInLayout()) {
                    rightFragment.applySelection();
                }
            }
        };
        // The drawer icon is turned off and the back arrow is shown instead; the home item is
        // routed to onBackPressed in onOptionsItemSelected.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);
        // The title is set only on a fresh start: the short name of the "Dr" module plus " POB",
        // or "Dr POB" when that module is absent.
        if (savedInstanceState == null) {
            if (application.getDynamicModule("Dr") != null) {
                String title = application.getDynamicModule("Dr").getShortName() + " POB";
                actionBar.setTitle(title);
            } else
                actionBar.setTitle("Dr POB");
        }

        // A new list fragment is created on every onCreate and receives the filter's selected
        // codes and categories under "LeaveThree" and "LeaveFour". It then replaces whatever is in
        // content_frame under the tag "DoctorListFragment".
        doctorListFragment = new DoctorListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("LeaveThree", rightFragment.getSelectedGlCode());
        bundle.putString("LeaveFour", rightFragment.getSelectedCategories());
        doctorListFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, doctorListFragment, "DoctorListFragment");
        fragmentTransaction.commit();
    }

    @Override
    public void prepareLocation() {
        setStartDayRequired(false);
    }

    /* Called whenever we call invalidateOptionsMenu() */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Made visible every time the menu is rebuilt, which the drawer listener triggers on each
        // open and close.
        menu.findItem(R.id.action_websearch).setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause sets the application's multi-div close-home marker and onResume clears it, so
        // the marker is set only while this screen is not in the foreground.
        if (application != null)
            application.setMultiDivCloseHome();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (application != null)
            application.clearMultiDivCloseHome();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDialog.dismissCurrent();

        // Unregisters only what showAlertDialog registered; unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        if (receiverRegistered)
            unregisterReceiver(smsSentReceiver);
        // These static values outlive the activity, so they are reset here to keep them from
        // carrying into the next instance.
        visitCount = 0;
        DoctorListActivity.selectedStockistPosition = 0;

        MessageDialog.dismissCurrent();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home/up action should open or close the drawer.
        // ActionBarDrawerToggle will take care of this.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        } else {
            // Handle action buttons
            switch (item.getItemId()) {
                case R.id.action_websearch:
                    // Toggles the right-hand filter drawer; this is the only way it opens, because
                    // of the lock set in onCreate.
                    if (drawerLayout.isDrawerOpen(Gravity.END)) {
                        drawerLayout.closeDrawer(Gravity.END);
                    } else {
                        drawerLayout.openDrawer(Gravity.END);
                    }
                    return true;
                case android.R.id.home:
                    onBackPressed();
                    return true;
                case R.id.action_sync:

                    if (doctorListFragment != null)
                        doctorListFragment.hideSearch();

                    // Counts as online only when both checks pass; an exception thrown during
                    // either check leaves isNet false and leads to the offline path.
                    boolean isNet = false;
                    try {
                        boolean onlinetask = WebServiceHelper.isNetworkAvailable(this);

                        if (onlinetask && NetworkUtils.isConnected()) {
                            isNet = true;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    if (isNet) {
                        // Each table's pending rows become one array under its own key in
                        // joFinalObject; a null array leaves its key out, so the payload holds
                        // between zero and six keys.
                        JSONArray jArrayGS = null, jArraySS = null, jArrayDP = null, jArrayDPD = null, jArrayCC = null, jArrayFV = null;
                        JSONObject joFinalObject = new JSONObject();

                        dbAdapter8.open();
                        jArrayGS = dbAdapter8.getDrGiftSampleJsonRecords();
                        jArraySS = dbAdapter8.getSMSSystemJsonRecords();
                        jArrayDP = dbAdapter8.getDoctorPOBJsonRecords();
                        jArrayDPD = dbAdapter8.getDoctorPOBDetailsJsonRecords();
                        jArrayCC = dbAdapter8.getCustomer_Collection_Details_json();
                        jArrayFV = dbAdapter8.getEmp_Visited_CityData();

                        if (jArrayGS != null) {
                            try {
                                joFinalObject.put("Dr_GiftSample", jArrayGS);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if (jArraySS != null) {
                            try {
                                joFinalObject.put("SMS_System", jArraySS);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if (jArrayDP != null) {
                            try {
                                joFinalObject.put("Doctor_POB", jArrayDP);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if (jArrayDPD != null) {
                            try {
                                joFinalObject.put("Doctor_POB_Details", jArrayDPD);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if (jArrayCC != null) {
                            try {
                                joFinalObject.put("Customer_Collection_Details", jArrayCC);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if (jArrayFV != null) {
                            try {
                                joFinalObject.put("Emp_Visited_City", jArrayFV);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // The adapter stays open until after buildServiceUrl, which receives it,
                        // and is closed right after.
                        String wsName = "synChronizeData_OnFinalSave";
                        String strUrl = StringUtils2.buildServiceUrl(dbAdapter8, "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", wsName);
                        dbAdapter8.close();
                        // The same fields are sent in two forms: as the postParameters string
                        // passed to the task, which starts
                        // "JsonDataString={...}&fk_EmpGlCode=12&varClientName=" for an empGlCode
                        // of 12, and as entries in the static requestParams map.
                        StringBuilder sb = StringUtils2.newBuilder("JsonDataString=");
                        sb.append(joFinalObject.toString());
                        sb.append("&fk_EmpGlCode=");
                        sb.append(empGlCode);
                        sb.append("&varClientName=");
                        StringUtils2.appendAll(sb, clientName, "&varAppType=", "ANDROID", "&strVersion=");
                        String postParameters = sb.append(ECPApplication.getAppVersionName(this)).append("&fk_LanguageGlCode=").append(DateUtils.getLanguageCode(getApplicationContext())).append("&varActivityName=").append("DRVISIT").toString();
                        // The shared static map is cleared first, so keys from an earlier request
                        // do not carry into this one.
                        WebServiceHelper.requestParams.clear();
                        WebServiceHelper.requestParams.put("JsonDataString", joFinalObject.toString());
                        StringUtils2.putAppended(StringUtils2.newBuilder(""), empGlCode, WebServiceHelper.requestParams, "fk_EmpGlCode");
                        WebServiceHelper.requestParams.put("varClientName", clientName);
                        WebServiceHelper.requestParams.put("varAppType", "ANDROID");
                        WebServiceHelper.requestParams.put("varActivityName", "DRVISIT");

                        WebServiceHelper.requestParams.put("strVersion", ECPApplication.getAppVersionName(this));
                        WebServiceHelper.requestParams.put("fk_LanguageGlCode", DateUtils.getLanguageCode(getApplicationContext()));

                        // A newly built AsyncTask is always PENDING, so the PENDING branch runs
                        // here. An AsyncTask can execute only once, which is why the FINISHED
                        // branch builds a new one. The task receives the URL, the body and the tag
                        // "DoctorList".
                        AsyncTask<String, Void, Object> mActivityController = new DataSyncTask(this);
                        switch (mActivityController.getStatus()) {
                            case RUNNING:
                                mActivityController.cancel(true);
                                mActivityController.execute(strUrl, postParameters, "DoctorList");
                                break;
                            case PENDING:
                                mActivityController.execute(strUrl, postParameters, "DoctorList");
                                break;
                            case FINISHED:
                                mActivityController = new DataSyncTask(this);
                                mActivityController.execute(strUrl, postParameters, "DoctorList");
                                break;
                        }
                        return true;
                    }
                    // Offline: the Wi-Fi error dialog is shown first. When isSmsOn is "Y", a
                    // second dialog offers to send the visits by SMS, and its "Yes" starts
                    // SyncTaskWithDialog.
                    String msg1 = getString(R.string.MsgWiFi);
                    MessageType msgType = MessageType.ERROR;
                    MessageDialog mDialog = new MessageDialog(this, msg1, msgType);
                    mDialog.show();
                    if (isSmsOn.equalsIgnoreCase("Y"))
                        showAlertDialog("Internet is not available. Would you like to register your leave using SMS?", true);
                    return true;
                default:
                    // If we got here, the user's action was not recognized.
                    // Invoke the superclass to handle it.
                    return super.onOptionsItemSelected(item);
            }
        }
    }

    /**
     * Any exception from showDialog(0) is logged as a warning and swallowed, so the caller carries
     * on.
     */
    public void showDialogSafely() {
        try {
            showDialog(0);
        } catch (Exception ex) {
            WebServiceHelper.log(Log.WARN, "error open dialog", "error open dialog");
            ex.printStackTrace();
        }
    }

    public void dismissMessage() {
        MessageDialog.dismissCurrent();
    }

    @Override
    public void onTypeSelected(String type, String val) {
        // A filter change is passed on only while the list fragment is attached; a selection made
        // at any other time is dropped.
        if (doctorListFragment != null && doctorListFragment.isAdded())
            doctorListFragment.setFilter(type, val);
    }

    @Override
    public void onResult(Object object, String flag) {
        // "Done" with flag "1" refreshes the list adapter, and "Done" with flag "0" reapplies the
        // visit filter. Any other result, including "Done" with another flag, is shown as an error
        // with its trimmed text, so object must not be null.
        if (StringUtils2.trimmedEquals(object, "Done") && flag.equalsIgnoreCase("1")) {
            if (doctorListFragment != null)
                doctorListFragment.refreshAdapter();
        } else if (StringUtils2.trimmedEquals(object, "Done") && flag.equalsIgnoreCase("0")) {
            if (doctorListFragment != null)
                doctorListFragment.applyVisitFilter();
        } else {
            String msg1 = object.toString().trim();
            MessageType mSuc = MessageType.ERROR;
            MessageDialog mDialog = new MessageDialog(this, msg1, mSuc);
            mDialog.show();
        }
    }

    @Override
    public void onResult(Object object) {
        // Compared exactly, after trimming, with "Done"; on success the doctors are reloaded only
        // if the fragment is still attached.
        if (object.toString().trim().equals("Done")) {
            String msg1 = getString(R.string.Sync_Success);
            MessageType mSuc = MessageType.SUCCESS;
            MessageDialog mDialog = new MessageDialog(this, msg1, mSuc);
            mDialog.show();
            if (doctorListFragment != null && doctorListFragment.isAdded() == true)
                doctorListFragment.reloadDoctors();
        } else {
            String msg1 = object.toString().trim();
            MessageType mSuc = MessageType.ERROR;
            MessageDialog mDialog = new MessageDialog(this, msg1, mSuc);
            mDialog.show();
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void onFailure() {

    }

    /**
     * Packs the doctor codes into as few "Only" messages as fit. With the codes A, B and C all
     * fitting, SMSode grows to "A, ", then "A, B, ", then "A, B, C", and a single message is sent
     * when the last code is reached. An empty list sends nothing and leaves SMSode untouched.
     */
    public final void sendOnlyVisitCodes(ArrayList<SMSCode> arrList, boolean isVisited, boolean isPOB) {
        String key = "";
        int length = arrList.size();
        if (length > 0) {
            SMSode = "";
            int i = 0;
            boolean isLast = false;
            for (i = 0; i < length; i++) {
                if (i == (length - 1))
                    isLast = true;
                String drCode = arrList.get(i).getDrSMSCode().trim();
                key = appendCode(drCode, isLast);
                if (!isLast && key == null) {
                    // A code that isn't the last one overflowed: the buffer built so far is passed
                    // through dropTrailing and sent, and SMSode is emptied.
                    String strTemp = StringUtils2.dropTrailing(SMSode, -2, 0);
                    sendSms(strTemp, isVisited, isPOB, "Only");
                    SMSode = "";
                }
                // The overflowed code is then added to the empty buffer, so it opens the next
                // message.
                if (!isLast && key == null) {
                    appendCode(drCode, false);
                }

                // The last code overflowed: the earlier buffer is sent first, then the last code
                // is sent on its own, which gives two messages.
                if (isLast && key == null) {
                    String strTemp = StringUtils2.dropTrailing(SMSode, -2, 0);
                    sendSms(strTemp, isVisited, isPOB, "Only");
                    SMSode = "";
                    appendCode(drCode, true);
                    sendSms(SMSode, isVisited, isPOB, "Only");
                }

                // The last code fit; appendCode added no separator after it, so the buffer is sent
                // as it stands.
                if (isLast && key != null) {
                    sendSms(SMSode, isVisited, isPOB, "Only");
                }
            }
        }
    }

    /**
     * Appends the doctor code and then that doctor's codes from iCount onward, joined by "/", to
     * sampleBuffer. Returns null for an empty list. Otherwise it returns an SMSCode whose text is
     * the buffer and whose code is -1 if every code fit, or the index of the first code that
     * didn't. For example, doctor "D1" with gifts "G1" and "G2" gives "D1 G1/G2" with code -1.
     */
    public final SMSCode buildSmsCode(ArrayList<SMSCode> arrList, String codeDr, int iCount) {
        int length = arrList.size();
        SMSCode giftCode = null;
        if (length > 0) {
            boolean isLast = false;
            // At the first code, a non-empty buffer that holds no ", " yet gets one, which keeps
            // the previous doctor's text apart from this doctor's code.
            if (iCount == 0) {
                if (sampleBuffer.length() > 0 && !sampleBuffer.contains(", "))
                    sampleBuffer = StringUtils2.concat(new StringBuilder(), sampleBuffer, ", ");
                sampleBuffer = StringUtils2.concatThree(new StringBuilder(), sampleBuffer, codeDr, " ");
            } else {
                sampleBuffer = StringUtils2.concatThree(new StringBuilder(), sampleBuffer, codeDr, " ");
            }
            for (int i = iCount; i < length; i++) {
                if (i == (length - 1))
                    isLast = true;
                String giftCodes = arrList.get(i).getGiftSMSCode().trim();
                String key = null;
                // Both checks require a trimmed length below 150; for example, a 145-character
                // buffer plus the 6-character "G12345" gives 151, so that code is not added and
                // the scan stops.
                if (fitsSmsLength(sampleBuffer) && fitsSmsLength(sampleBuffer + giftCodes)) {
                    sampleBuffer = StringUtils2.concat(new StringBuilder(), sampleBuffer, giftCodes);
                    if (!isLast) {
                        sampleBuffer = StringUtils2.concat(new StringBuilder(), sampleBuffer, "/");
                    }
                    key = sampleBuffer;
                }
                // The index i points at the first code not yet in the buffer; the caller passes it
                // back as iCount to continue from there.
                if (!isLast && key == null) {
                    giftCode = new SMSCode();
                    giftCode.setCode(i);
                    giftCode.setDrSMSCode(sampleBuffer);
                    break;
                }
                if (isLast && key == null) {
                    giftCode = new SMSCode();
                    giftCode.setCode(i);
                    giftCode.setDrSMSCode(sampleBuffer);
                    break;
                }

                // Every code from iCount onward fit, so -1 tells the caller that nothing is left
                // to send for this doctor.
                if (isLast && key != null) {
                    giftCode = new SMSCode();
                    giftCode.setCode(-1);
                    giftCode.setDrSMSCode(sampleBuffer);
                    break;
                }
            }
        }
        return giftCode;
    }

    /**
     * Returns the new SMSode on success, or null with SMSode unchanged when the code would not
     * fit. For example, "A, " plus a code "B" that isn't last gives "A, B, ".
     */
    public final String appendCode(String codeDr, boolean isLast) {
        if (fitsSmsLength(SMSode) && fitsSmsLength(SMSode + codeDr)) {

            SMSode = StringUtils2.concat(new StringBuilder(), SMSode, codeDr);
            if (!isLast) {
                SMSode = StringUtils2.concat(new StringBuilder(), SMSode, ", ");
            }
            return SMSode;
        }
        return null;
    }

    /**
     * Groups the gift codes of up to three doctors per "Gift" message and splits any doctor whose
     * codes overflow a message. dbAdapter8 must already be open, as SyncTaskWithDialog arranges.
     */
    public final void sendGiftCodes(ArrayList<SMSCode> arrList, boolean isVisited, boolean isPOB) {
        int length = arrList.size();
        sampleBuffer = "";
        sampleCount = 0;
        if (length > 0) {

            for (int j = 0; j < length; j++) {
                SMSCode val = arrList.get(j);
                int iCode = val.getCode();
                String codeDr = val.getDrSMSCode().trim();
                ArrayList<SMSCode> giftCodes = dbAdapter8.getGiftCodes(isVisited, isPOB, iCode);
                if (giftCodes != null) {
                    //Send Gift SMS
                    SMSCode key1 = buildSmsCode(giftCodes, codeDr, 0);
                    // Overflow: the filled part is sent, the buffer is cleared and rebuilt from
                    // the overflow index. If the rebuilt result is not null, the loop skips the
                    // counting below and leaves its text in sampleBuffer, to be separated from the
                    // next doctor by the ", " check in buildSmsCode.
                    if (key1 != null && key1.getCode() != -1) {
                        sendSms(key1.getDrSMSCode().trim(), isVisited, isPOB, "Gift");
                        sampleBuffer = "";
                        key1 = buildSmsCode(giftCodes, codeDr, key1.getCode());
                        if (key1 != null) {
                            continue;
                        }
                    } else if (key1 != null) {
                        sampleBuffer = key1.getDrSMSCode() + ", ";
                    }
                }
                // Also counts a doctor whose gift query returned null, even though the buffer did
                // not change.
                sampleCount++;

                // On the third doctor, the buffer is sent only when it ends in ", "; in either
                // case the buffer and the count are reset.
                if (sampleCount == 3 && sampleBuffer.length() > 0) {
                    if ((sampleBuffer.lastIndexOf(", ")) == (sampleBuffer.length() - 2)) {
                        String temp = StringUtils2.dropTrailing(sampleBuffer, -2, 0);
                        sendSms(temp, isVisited, isPOB, "Gift");
                    }
                    sampleBuffer = "";
                    sampleCount = 0;
                }
            }
            // Sends any group of one or two doctors still waiting after the loop, passing it
            // through dropTrailing first when it ends in ", ".
            if (sampleBuffer.trim().length() > 0) {
                String temp = sampleBuffer.endsWith(", ") ? StringUtils2.dropTrailing(sampleBuffer, -2, 0) : sampleBuffer;
                sendSms(temp.trim(), isVisited, isPOB, "Gift");
                sampleBuffer = "";
                sampleCount = 0;
            }
        }
    }

    /**
     * Follows the same grouping and overflow flow as sendGiftCodes, but fetches codes with
     * getSampleCodes and sends them as "Sample" messages.
     */
    public final void sendSampleCodes(ArrayList<SMSCode> arrList, boolean isVisited, boolean isPOB) {
        int length = arrList.size();
        sampleBuffer = "";
        sampleCount = 0;

        if (length > 0) {
            for (int j = 0; j < length; j++) {
                SMSCode val = arrList.get(j);
                int iCode = val.getCode();
                String codeDr = val.getDrSMSCode().trim();
                ArrayList<SMSCode> sampleCodes = dbAdapter8.getSampleCodes(isVisited, isPOB, iCode);
                if (sampleCodes != null) {
                    SMSCode key1 = null;
                    key1 = buildSmsCode(sampleCodes, codeDr, 0);
                    if (key1 != null && key1.getCode() != -1) {
                        sendSms(key1.getDrSMSCode().trim(), isVisited, isPOB, "Sample");
                        sampleBuffer = "";
                        key1 = buildSmsCode(sampleCodes, codeDr, key1.getCode());
                        if (key1 != null) {
                            continue;
                        }
                    } else if (key1 != null) {
                        sampleBuffer = key1.getDrSMSCode() + ", ";
                    }
                }
                sampleCount++;
                if (sampleCount == 3 && sampleBuffer.length() > 0) {
                    if ((sampleBuffer.lastIndexOf(", ")) == (sampleBuffer.length() - 2)) {
                        String temp = StringUtils2.dropTrailing(sampleBuffer, -2, 0);
                        sendSms(temp, isVisited, isPOB, "Sample");
                    }
                    sampleBuffer = "";
                    sampleCount = 0;
                }
            }
            if (sampleBuffer.trim().length() > 0) {
                String temp = sampleBuffer.endsWith(", ") ? StringUtils2.dropTrailing(sampleBuffer, -2, 0) : sampleBuffer;
                sendSms(temp.trim(), isVisited, isPOB, "Sample");
                sampleBuffer = "";
                sampleCount = 0;
            }
        }

    }

    /**
     * The local SMSode shadows the field of the same name, so sending a message does not disturb
     * the batch buffer in use.
     */
    public final void sendSms(String codeDr, boolean isVisited, boolean isPOB, String typeName) {

        String prefix = "";
        // A visited doctor adds an empty code V and an unvisited one adds "-1"; with POB the code
        // P is empty, and without POB it is "XX".
        String codeV = isVisited == true ? "" : "-1";
        String codeP = isPOB == true ? "" : "XX";

        // The prefix is "MCL " for "Only", "MCLG " for "Gift" and "MCLS " for "Sample"; any other
        // typeName leaves it empty.
        if (typeName.equalsIgnoreCase("Only")) {
            prefix = "MCL ";
        } else if (typeName.equalsIgnoreCase("Gift")) {
            prefix = "MCLG ";
        } else if (typeName.equalsIgnoreCase("Sample")) {
            prefix = "MCLS ";
        }
        String SMSode = StringUtils2.builderOf(prefix, codeDr, " ", codeV, " ").append(codeP).toString();
        // PendingIntent matching ignores extras, so the text's hashCode is used as the request
        // code to give different messages separate PendingIntents, each with its own "send" extra.
        Intent i = new Intent();
        i.putExtra("send", SMSode);
        i.setAction("SMS_SENT");
        // The receiver is registered once when the batch starts. The built intent is the SMS's
        // sent intent, whose "send" extra the receiver reads.
        SmsManager.getDefault().sendTextMessage("+910000000000", null, SMSode,
                PendingIntent.getBroadcast(this, SMSode.hashCode(), i, PendingIntent.FLAG_IMMUTABLE), null);
    }

    /**
     * Checks the trimmed length against a bound of 150: 149 passes and 150 fails. Callers test
     * both the current buffer and the buffer with the next code added.
     */
    public final boolean fitsSmsLength(String str) {
        return str.trim().length() < 150;
    }


    /**
     * Runs the SMS fallback off the UI thread in three phases (visit only, gift, sample), each
     * covering the four visited/POB combinations. It reaches the activity through a weak reference
     * so the task does not keep it alive.
     */
    public static class SyncTaskWithDialog extends AsyncTask<Void, Integer, Object> {
        public ProgressDialog progressDialog;
        public WeakReference<DrPOBListActivity> controller;

        public SyncTaskWithDialog(DrPOBListActivity controller) {
            this.controller = new WeakReference<>(controller);
        }

        @Override
        public Object doInBackground(Void... arg0) {
            // Opens the shared adapter once for the whole run; it is closed only after all twelve
            // queries and sends.
            controller.get().dbAdapter8.open();
            ArrayList<SMSCode> codeVisit = null;
            ArrayList<SMSCode> codeGift = null;
            ArrayList<SMSCode> codeSample = null;
            publishProgress(0);
            // The combinations run in a fixed order: visited with POB, visited without POB, not
            // visited with POB, then neither.
            codeVisit = controller.get().dbAdapter8.getOnlyVisitDoctors(true, true);
            if (codeVisit != null) {
                controller.get().sendOnlyVisitCodes(codeVisit, true, true);
            }
            codeVisit = controller.get().dbAdapter8.getOnlyVisitDoctors(true, false);
            if (codeVisit != null) {
                controller.get().sendOnlyVisitCodes(codeVisit, true, false);
            }
            codeVisit = controller.get().dbAdapter8.getOnlyVisitDoctors(false, true);
            if (codeVisit != null) {
                controller.get().sendOnlyVisitCodes(codeVisit, false, true);
            }
            codeVisit = controller.get().dbAdapter8.getOnlyVisitDoctors(false, false);
            if (codeVisit != null) {
                controller.get().sendOnlyVisitCodes(codeVisit, false, false);
            }
            publishProgress(1);
            // The "G" argument selects gift rows; the sample phase below passes "S".
            codeGift = controller.get().dbAdapter8.getDrCodeGiftSample(true, true, "G");
            if (codeGift != null) {
                controller.get().sendGiftCodes(codeGift, true, true);
            }
            codeGift = controller.get().dbAdapter8.getDrCodeGiftSample(true, false, "G");
            if (codeGift != null) {
                controller.get().sendGiftCodes(codeGift, true, false);
            }
            codeGift = controller.get().dbAdapter8.getDrCodeGiftSample(false, true, "G");
            if (codeGift != null) {
                controller.get().sendGiftCodes(codeGift, false, true);
            }
            codeGift = controller.get().dbAdapter8.getDrCodeGiftSample(false, false, "G");
            if (codeGift != null) {
                controller.get().sendGiftCodes(codeGift, false, false);
            }
            publishProgress(2);
            codeSample = controller.get().dbAdapter8.getDrCodeGiftSample(true, true, "S");
            if (codeSample != null) {
                controller.get().sendSampleCodes(codeSample, true, true);
            }
            codeSample = controller.get().dbAdapter8.getDrCodeGiftSample(true, false, "S");
            if (codeSample != null) {
                controller.get().sendSampleCodes(codeSample, true, false);
            }
            codeSample = controller.get().dbAdapter8.getDrCodeGiftSample(false, true, "S");
            if (codeSample != null) {
                controller.get().sendSampleCodes(codeSample, false, true);
            }
            codeSample = controller.get().dbAdapter8.getDrCodeGiftSample(false, false, "S");
            if (codeSample != null) {
                controller.get().sendSampleCodes(codeSample, false, false);
            }
            controller.get().dbAdapter8.close();
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            // The progress dialog is dismissed first in every case; the closing alert appears only
            // if the activity is still alive.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            DrPOBListActivity activity = controller.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            showAlertFor(activity, "Your visit(s) registered through SMS Service.", false);
        }

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before the background work, so the non-cancelable progress
            // dialog is showing before any SMS is sent.
            progressDialog = new ProgressDialog(controller.get());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            // Maps the phase numbers published from doInBackground to messages; any value other
            // than 0, 1 or 2 leaves the message unchanged.
            int val = values[0];
            switch (val) {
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
    }

    /**
     * The dialog can never be dismissed with back or by touching outside it; isCancelable only
     * chooses the buttons, "Yes"/"No" when true and a single "Dismiss" when false.
     */
    public final void showAlertDialog(String msg, boolean isCancelable) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        String title = getResources().getString(R.string.app_name);
        builder.setTitle(title);
        builder.setMessage(msg);
        if (isCancelable) {
            // Choosing "Yes" registers the receiver once and marks it so that onDestroy
            // unregisters it, then starts the SMS batch task.
            DialogInterface.OnClickListener listener = (dialog, which) -> {
                // Registers smsSentReceiver for "SMS_SENT" on the first "Yes" only; each "Yes"
                // starts a new SyncTaskWithDialog.
                if (!receiverRegistered) {
                    StringUtils2.registerAppReceiver(this, smsSentReceiver, new IntentFilter("SMS_SENT"));
                }
                receiverRegistered = true;
                new SyncTaskWithDialog(DrPOBListActivity.this).execute();
            };
            builder.setPositiveButton("Yes", listener);
            builder.setNegativeButton("No", null);
        } else {
            // "Dismiss" only closes the dialog.
            DialogInterface.OnClickListener listener = (dialog, which) -> {

            };
            builder.setPositiveButton("Dismiss", listener);
        }
        builder.setCancelable(false);
        builder.show();
    }
}
