/*
 * Hosts the chemist POB screen: a list fragment in the content frame, a right-side filter drawer
 * and an action-bar sync button. The sync item collects chemist visit, gift-sample, POB,
 * POB-detail and collection records from the local database into one JSON object. It hands that
 * object to DataSyncTask, but only when both the Wi-Fi check and the network check pass. Without a
 * connection, and when the login data allows it, the user can register visits by SMS instead.
 * SmsRegistrationTask reads four groups of chemist SMS codes, sendVisitSms packs each group into
 * messages under 150 characters, and sendSmsBatch sends them while smsSentReceiver records each
 * successful send. Results come back through the two onResult callbacks, which refresh the list
 * fragment or show an error dialog.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.RightFragment_ChemistList;
import com.quatezo.ecp.views.MockLocationActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.SMSCode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.ChemistListFragment2;
import unnamed.DataSyncTask;
import unnamed.DateUtils;
import unnamed.ActionBarDrawerToggle;
import androidx.fragment.app.FragmentTransaction;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.OnTypeSelectedListener;
import unnamed.ResultCallback;
import unnamed.DataSyncCallback;
import unnamed.StringUtils;
import unnamed.AppConstants;
import unnamed.WebServiceHelper;
import unnamed.StringUtils2;

public class POBChemistMainActivity extends MockLocationActivity  implements  DataSyncCallback,OnTypeSelectedListener,ResultCallback{
    public ActionBarDrawerToggle drawerToggle;
    public DrawerLayout drawerLayout;
    public ECPApplication app;
    public FragmentManager fragmentManager;
    /**
     * Opened and closed around each group of reads rather than held open, so every use below
     * brackets its queries with open() and close().
     */
    public DBAdapter dbAdapter9;
    public RightFragment_ChemistList rightDrawerFragment;
    public ChemistListFragment2 chemistListFragment;
    /**
     * Working text shared by appendToSmsBuffer and sendVisitSms; sendVisitSms clears it at the
     * start of each group, so it only holds codes from the group being sent.
     */
    public String smsBuffer = "";
    /**
     * Guards sendSmsBatch so smsSentReceiver is registered once per activity instance, however
     * many batches are sent.
     */
    public boolean smsReceiverRegistered = false;

    /**
     * Only a RESULT_OK send is written into the sent folder, using the fixed address and the
     * "send" extra as its body. Any other result code is ignored.
     */
    public BroadcastReceiver smsSentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // The result code is the one the platform sets when it fires the sent PendingIntent
            // built in sendSmsBatch, whose extras carry the message text under "send".
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    ContentValues values = StringUtils.buildValues(
                            "address", "+910000000000",
                            "body", arg1.getStringExtra("send")
                    );

                    getContentResolver().insert(Uri.parse("content://sms/sent"), values);
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 2 returns a picked date and request 3 returns a visit outcome; both look up the
        // list fragment by the same tag that onCreate used when adding it.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                ((ChemistListFragment2) fragmentManager.findFragmentByTag("POBChemistListFragment")).onDateSelected(data.getExtras());
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle mData = data.getExtras();
                // The "Register" extra is passed to updateVisitStatus as the id, together with the
                // remarks text, the list position and the visited flag.
                String dr_id = mData.getString("Register");
                String buttonText = mData.getString("remarks");
                int pos = mData.getInt("pos");
                boolean isVisited = mData.getBoolean("isvisited");
                ((ChemistListFragment2) fragmentManager.findFragmentByTag("POBChemistListFragment")).updateVisitStatus(dr_id,buttonText,pos,isVisited);
            }
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Calling finish after super keeps the activity from staying alive, even when super only
        // popped a fragment or closed something.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chemistlist);

        WebServiceHelper.log(Log.WARN, "POBChemistMainActivity", "POBChemistMainActivity");

        app = (ECPApplication) getApplicationContext();

        /*
         * For DataBase Operations
         */
        dbAdapter9 = new DBAdapter(this);

        fragmentManager = getSupportFragmentManager();

        // Find the drawer layout
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Locked closed, the drawer cannot be swiped open; the search action item in
        // onOptionsItemSelected opens and closes it from code instead.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Looked up before the list fragment is created, because its selected employee id and
        // categories seed the fragment's arguments further down.
        rightDrawerFragment = (RightFragment_ChemistList) fragmentManager
                .findFragmentById(R.id.right_drawer);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        // loadData runs only when the drawer fragment is declared in the layout, so that its
        // selections are filled before they are read into the filter bundle.
        if (rightDrawerFragment != null && rightDrawerFragment.isInLayout()) {
            rightDrawerFragment.loadData();
        }

        // The drawer toggle ties together the interactions
        // between the sliding drawer and the action bar app icon
        drawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
                drawerLayout, /* DrawerLayout object */
                R.string.drawer_open, /* "open drawer" description for accessibility */
                R.string.drawer_close /* "close drawer" description for accessibility */
        ) {

            /**
             * Called when a drawer has settled in a completely open state.
             */
            @Override
            public void onDrawerOpened(View drawerView) {
                supportInvalidateOptionsMenu(); // creates call to
                // onPrepareOptionsMenu()
            }

            /**
             * Called when a drawer has settled in a completely closed state.
             */
            @Override
            public void onDrawerClosed(View view) {
                supportInvalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()

                if (rightDrawerFragment != null && rightDrawerFragment.isInLayout()) {
                    // Closing the drawer is where the filter selection is committed, so choices
                    // made inside the drawer take effect only once it shuts.
                    rightDrawerFragment.submitSelection();
                }
            }
        };

        // With the hamburger indicator off, the home button shows the back drawable and is handled
        // as a plain back press in onOptionsItemSelected.
        drawerToggle.setDrawerIndicatorEnabled(false);

        // Set the drawer toggle as the DrawerListener
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);

        // The title is set only on first creation, so a recreated activity keeps whatever title
        // the action bar already restored.
        if (savedInstanceState == null) {
            // Set the action bar title on first creation

            if (app.getDynamicModule("Ch") != null) {
                // When a dynamic module for "Ch" exists, its display name replaces "Chemist", for
                // example a display name of "Pharmacy" gives the title "Pharmacy POB".
                String pageTitle = app.getDynamicModule("Ch").getDisplayName() + " POB";
                String actionbarTitle = app.getDynamicModule("Ch").getDisplayName() + " POB";
                getSupportActionBar().setTitle(actionbarTitle);
            } else {
                getSupportActionBar().setTitle("Chemist POB");
            }
        }
        dbAdapter9.open();
        // Stored in a static field, so other screens that read AppConstants.onlineVisit see the
        // value loaded here.
        AppConstants.onlineVisit = dbAdapter9.isOnlineVisit();
        dbAdapter9.close();

        chemistListFragment = new ChemistListFragment2();
        Bundle filterBundle = new Bundle();
        // These two keys carry the drawer's employee and category filters into the new list
        // fragment; onTypeSelected later overwrites the same filters through static fields.
        filterBundle.putString("LeaveThree", rightDrawerFragment.getSelectedEmployeeId());
        filterBundle.putString("LeaveFour", rightDrawerFragment.getSelectedCategories());
        chemistListFragment.setArguments(filterBundle);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace() under the tag "POBChemistListFragment" is what lets onActivityResult find this
        // fragment again by tag.
        transaction.replace(R.id.content_frame,chemistListFragment , "POBChemistListFragment");
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is
        // present.
        getMenuInflater().inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any MessageDialog still showing, so it does not stay tied to a destroyed
        // activity.
        MessageDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Let the drawer toggle handle the item first.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        int id = item.getItemId();
        switch (id) {
            case R.id.action_sync:

                if(chemistListFragment != null){
                    // The search box is hidden before syncing so that it does not stay open over
                    // the list while the sync runs.
                    chemistListFragment.hideSearch();
                }

                boolean isConnected = false;
                try {
                    // Both checks must pass; if either throws, isConnected stays false and the SMS
                    // fallback branch runs.
                    isConnected = WebServiceHelper.isWifiConnected(this) && NetworkUtils.isConnected();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isConnected) {
                    dbAdapter9.open();
                    int empId = dbAdapter9.getFkEmpGlCode();
                    String clientName = dbAdapter9.getClientName();
                    dbAdapter9.close();

                    JSONObject jsonObject = new JSONObject();
                    // Each array is added to the payload only when its query returns non-null, so
                    // the server receives only the sections that have data.
                    JSONArray jsonVisitArray, jsonGiftSample, jsonPOBVisitArray, jsonPOBDetailArray, jsonCollection;


                    dbAdapter9.open();
                    jsonVisitArray = dbAdapter9.getChemistVisitJsonRecords();
                    jsonGiftSample = dbAdapter9.getChemistGiftSampleJson();
                    jsonPOBVisitArray = dbAdapter9.getChemistPOBVisitJsonRecords();
                    jsonPOBDetailArray = dbAdapter9.getChemistPOBDetailsJsonRecords();
                    jsonCollection  = dbAdapter9.getCustomer_Collection_Details_json();


                    if (jsonVisitArray != null)
                        try {
                            jsonObject.put("Chemist_Visits", jsonVisitArray);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    if (jsonGiftSample != null)
                        try {
                            jsonObject.put("Chemist_GiftSample", jsonGiftSample);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    if (jsonPOBVisitArray != null)
                        try {
                            jsonObject.put("Chemist_POB", jsonPOBVisitArray);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    if (jsonPOBDetailArray != null)
                        try {
                            jsonObject.put("Chemist_POB_Details", jsonPOBDetailArray);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    if (jsonCollection != null)
                        try {
                            jsonObject.put("Customer_Collection_Details", jsonCollection);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }



                    dbAdapter9.close();

                    String methodName = "synChronizeData_OnFinalSave";

                    String strUrl = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx"
                            + "/" + methodName;

                   // The same values are sent in two forms: this form-encoded string goes to the
                   // task as an argument, and the static WebServiceHelper.params map below holds
                   // them again.
                   String params = "JsonDataString="
                            + jsonObject.toString()
                            + "&fk_EmpGlCode=" + empId
                            + "&varClientName=" + clientName + "&varAppType="
                            + "ANDROID" + "&strVersion="
                            + ECPApplication.getAppVersionName(this)
                            + "&fk_LanguageGlCode="
                            + DateUtils.getLanguageGlCode(getApplicationContext())
                            + "&varActivityName=" + "CHKVISIT";
                    // The params map is static and shared, so it is cleared first to drop keys
                    // left over from any earlier request.
                    WebServiceHelper.params.clear();
                    WebServiceHelper.params.put("JsonDataString", jsonObject.toString());
                    StringUtils.putIntParam("", empId, WebServiceHelper.params,"fk_EmpGlCode");
                    WebServiceHelper.params.put("varClientName", clientName);
                    WebServiceHelper.params.put("varAppType", "ANDROID");
                    WebServiceHelper.params.put("varActivityName", "CHKVISIT");
                    WebServiceHelper.params.put("strVersion", ECPApplication.getAppVersionName(this));
                    WebServiceHelper.params.put("fk_LanguageGlCode", DateUtils.getLanguageGlCode(getApplicationContext()));
                    DataSyncTask syncTask = new DataSyncTask(this);
                    AsyncTask.Status status = syncTask.getStatus();

                    // The third argument, "ChemistList", is passed with every execute, whichever
                    // branch is taken.
                    switch (status) {
                        case PENDING:
                            syncTask.execute(strUrl, params, "ChemistList");
                            break;
                        case RUNNING:
                            syncTask.cancel(true);
                            syncTask.execute(strUrl, params, "ChemistList");
                            break;
                        case FINISHED:
                            new DataSyncTask(this).execute(strUrl, params, "ChemistList");
                            break;
                        default:
                            break;
                    }// END of switch (status)
                } else {
                    new MessageDialog(
                            this,
                            getString(R.string.MsgWiFi), MessageType.ERROR)
                            .show();

                    // Without internet, offer SMS registration when the
                    // IsSMSOn field in the login data is 'y'

                    try {
                        dbAdapter9.open();
                        // Only the first login row is read; its IsSMSOn value, compared
                        // case-insensitively with "y", decides whether the SMS offer appears.
                        Cursor cursor = dbAdapter9.getLoginData();

                        if (cursor.moveToFirst()) {
                            String isSMSOn = cursor.getString(cursor
                                    .getColumnIndex("IsSMSOn"));

                            if (isSMSOn.equalsIgnoreCase("y")) {
                                // Passing true adds Yes and No buttons, and Yes starts
                                // SmsRegistrationTask.
                                showConfirmDialog("Internet is not available. Would you like to register your leave using SMS?", true);
                            }
                        }
                        cursor.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;

            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_websearch:
                // GravityCompat.END is the right drawer holding the filter fragment.
                if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerLayout.closeDrawer(GravityCompat.END);
                } else {
                    drawerLayout.openDrawer(GravityCompat.END);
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
            // Paired with onResume, so the application-level flag is set only while this screen is
            // not in the foreground.
            app.setMultiDivCloseHome();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Kept visible on every menu refresh, including the ones the drawer callbacks trigger
        // through supportInvalidateOptionsMenu.
        menu.findItem(R.id.action_websearch).setVisible(true);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (app != null) {
            app.clearMultiDivCloseHome();
        }
    }

    @Override
    public void prepareLocation() {
        // This screen passes false, so it does not need a started day before it works with
        // location.
        setStartDayRequired(false);
    }

    public void dismissProgress() {
        MessageDialog.dismiss();
    }

    @Override
    public void onTypeSelected(String leaveThree, String leaveFour) {
        // Reload the list in the child fragment with the new filter
        if (chemistListFragment != null && chemistListFragment.isAdded()) {
            // The filters are static on ChemistListFragment2, so they are written before
            // loadChemistList reads them, and they stay set for later instances too.
            ChemistListFragment2.leaveThree = leaveThree;
            ChemistListFragment2.leaveFour = leaveFour;
            chemistListFragment.loadChemistList("POBChemistMainActivity OnTypeSelected");
        }
    }

    @Override
    public void onResult(Object result) {


        // The result is trimmed before comparison, so "Done " with a trailing space still counts
        // as success; any other text is shown as the error message.
        if (result.toString().trim().equals("Done")) {
            new MessageDialog(this,
                    getString(R.string.Sync_Success),
                    MessageType.SUCCESS).show();
            if (chemistListFragment != null && chemistListFragment.isAdded())
                chemistListFragment.onSyncDone();
        } else {
            new MessageDialog(this,
                    (result.toString()).trim(),
                    MessageType.ERROR).show();
        }
    }

    @Override
    public void onResult(Object result, String methodName) {
        // After a "Done" result, the method name picks the refresh: "1" updates the selected item
        // and "0" refreshes it. Any other result shows an error and resets the adapter item.
        if ((StringUtils.isEqual(result, "Done") && methodName.equalsIgnoreCase("1"))) {
            if (chemistListFragment != null) {
                chemistListFragment.updateSelectedItem();
            }
        } else if ((StringUtils.isEqual(result, "Done") && methodName.equalsIgnoreCase("0"))) {
            if (chemistListFragment != null) {
                chemistListFragment.refreshSelectedItem();
            }
        } else {
            new MessageDialog(this, (result.toString()).trim(), MessageType.ERROR).show();
            if (chemistListFragment != null) {
                chemistListFragment.refreshAdapterItem();
            }
        }
    }

    /**
     * Holds the activity only through a WeakReference, so a pending task does not keep a finished
     * activity alive; onPostExecute checks it before showing anything.
     */
    public static class SmsRegistrationTask extends AsyncTask<Void, Integer, Object> {

        public WeakReference<POBChemistMainActivity> activityRef;
        public ProgressDialog progressDialog;

        public SmsRegistrationTask(POBChemistMainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Void... params) {
            // The adapter is opened once for all four queries and closed at the end, so the SMS
            // sending below runs while it is open.
            activityRef.get().dbAdapter9.open();

            // Send visit SMS for each combination of the two chemist flags

            ArrayList<SMSCode> visitList = activityRef.get().dbAdapter9
                    .getOnlyVisitChemists(true, true);
            if (visitList != null) {
                activityRef.get().sendVisitSms(visitList, true, true);
            }

            ArrayList<SMSCode> nonVisitList = activityRef.get().dbAdapter9
                    .getOnlyVisitChemists(true, false);
            if (nonVisitList != null) {
                activityRef.get().sendVisitSms(nonVisitList, true, false);
            }

            ArrayList<SMSCode> visitListRe = activityRef.get().dbAdapter9
                    .getOnlyVisitChemists(false, true);
            if (visitListRe != null) {
                activityRef.get().sendVisitSms(visitListRe, false, true);
            }

            ArrayList<SMSCode> nonVisitListRe = activityRef.get().dbAdapter9
                    .getOnlyVisitChemists(false, false);
            if (nonVisitListRe != null) {
                activityRef.get().sendVisitSms(nonVisitListRe, false, false);
            }

            activityRef.get().dbAdapter9.close();
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            POBChemistMainActivity activity = activityRef.get();
            // The progress dialog is dismissed first, whatever happens; the confirmation alert is
            // skipped when the activity is gone, finishing or destroyed.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // Passing false gives a single Dismiss button, so this alert cannot start another SMS
            // registration.
            showAlert(activity, "Your visit(s) registered through SMS Service.", false);
        }
    }

    /**
     * Static helper so that the static task class can show the activity's dialog through the
     * reference it holds.
     */
    public static void showAlert(POBChemistMainActivity activity, String msgString, boolean is_exit) {
        activity.showConfirmDialog(msgString, is_exit);
    }

    public final void showConfirmDialog(String message, boolean isShowCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        String appName = getResources().getString(R.string.app_name);
        builder.setTitle(appName);
        // The message is passed through StringUtils.concat with an empty string before it is set
        // on the builder.
        message = StringUtils.concat("", message);
        builder.setMessage(message);
        if (isShowCancel) {
            DialogInterface.OnClickListener okListener = (dialog, which) -> {
                new SmsRegistrationTask(this).execute();
            };

            builder.setPositiveButton("Yes", okListener);
            builder.setNegativeButton("No", null);
        } else {
            DialogInterface.OnClickListener okListener = (dialog, which) -> {
            };
            builder.setPositiveButton("Dismiss", okListener);
        }
        // Not cancelable, so the dialog closes only through its buttons.
        builder.setCancelable(false);
        builder.show();
    }

    public final String appendToSmsBuffer(String toAppend, boolean isEnd) {
        // Returns null without changing the buffer when the message would reach 150 characters
        if (smsBuffer.trim().length() < 150 && (smsBuffer + toAppend).trim().length() < 150) {
            smsBuffer = smsBuffer + toAppend;
            // Every code except the last in a group is followed by ", ", which is why sendVisitSms
            // strips two characters before sending a buffer that is cut off mid-group.
            if (!isEnd) {
                smsBuffer = smsBuffer + ", ";
            }
            return smsBuffer;
        }
        return null;
    }

    @Override
    public void onError() {

    }

    @Override
    public void onFailure() {

    }

    public final void sendVisitSms(ArrayList<SMSCode> docList, boolean isVisited, boolean isRegistered) {
        // An empty list sends nothing and leaves smsBuffer as it was.
        int count = docList.size();

        if (count > 0) {
            smsBuffer = "";
            boolean isEnd;
            String smsCode = "";

            for (int i = 0; i < count; i++) {
                isEnd = i == count - 1;
                smsCode = docList.get(i).getDrSMSCode().trim();
                String result = appendToSmsBuffer(smsCode, isEnd);
                // When a middle code does not fit, the buffer so far is sent without its trailing
                // ", ", and that code then starts the new buffer. With 13 ten-character codes, the
                // first batch is codes 1 to 12 (142 characters), and code 13 is left in the
                // buffer.
                if (!isEnd && result == null) { // send buffered message
                    sendSmsBatch(smsBuffer.substring(0, smsBuffer.length() - 2), isVisited, isRegistered);
                    smsBuffer = ""; // reset buffer
                    appendToSmsBuffer(smsCode, false);
                }

                // If the last code does not fit, two messages go out: the full buffer without its
                // separator, then the last code alone. The final append has no separator, so it is
                // sent as is.
                if (isEnd && result == null) {
                    sendSmsBatch(smsBuffer.substring(0, smsBuffer.length() - 2), isVisited, isRegistered);
                    smsBuffer = ""; // reset buffer
                    appendToSmsBuffer(smsCode, true);
                    sendSmsBatch(smsBuffer,isVisited, isRegistered);
                }

                // When the last code fits, the buffer has no trailing separator and is sent whole.
                if (isEnd && result != null) {
                    sendSmsBatch(smsBuffer,isVisited, isRegistered);
                }
            }
        }
    }

    public final void sendSmsBatch(String message, boolean isVisited, boolean isRegistered) {
        String status = "";

        // The "XX" marker is added only for unregistered groups; a registered group gets an empty
        // status.
        if (!isRegistered) {
            status = "XX";
        }

        // The parts passed are the "MCV " prefix, the comma-separated codes, a "-1" marker only
        // when the group is not visited, and spaces between them; the status text is appended at
        // the end.
        String content = StringUtils.joinParts("MCV ", message, " ",!isVisited ? "-1" : "", " ").append(status).toString();
        Intent msg = new Intent();
        msg.putExtra("send", content);
        msg.setAction("SMS_SENT");
        if (!smsReceiverRegistered) {
            StringUtils2.registerAppReceiver(this, smsSentReceiver, new IntentFilter("SMS_SENT"));
            smsReceiverRegistered = true;
        }
        SmsManager.getDefault().sendTextMessage("+910000000000", null, content,
                PendingIntent.getBroadcast(this, content.hashCode(), msg, PendingIntent.FLAG_IMMUTABLE), null);
    }


}
