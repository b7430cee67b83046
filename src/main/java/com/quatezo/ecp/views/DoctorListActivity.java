/*
 * Runs the doctor list screen. It reads the user's settings from the local database, shows a list
 * fragment in the content frame with a filter fragment in a right-hand drawer, and sets the list's
 * visit mode from the bottom navigation bar. The sync menu item posts the doctor visit data as
 * JSON to a web service when the device is online, and the two onResult callbacks show a dialog
 * and refresh the list. When offline with SMS enabled, a confirmation starts SendCodesTask, which
 * packs visit-only, gift and sample codes into text messages of under 150 trimmed characters. The
 * packing methods share the smsBuffer, pendingCodes and batchCount fields, so one pass must finish
 * before another starts, and each pass resets them first.
 */
package com.quatezo.ecp.views;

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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.RightFragment_DoctorList;
import com.quatezo.ecp.locservice.MapLocationActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.SMSCode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.AppConstants;
import unnamed.DataSyncTask;
import unnamed.DateUtils;
import unnamed.DoctorListFragment2;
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

public class DoctorListActivity extends MockLocationActivity implements OnTypeSelectedListener,
        FragmentCallback, DataSyncCallback, ResultCallback{

    public ECPApplication app;
    public Activity activity;
    public FragmentManager fragmentManager;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle toggle;
    public RightFragment_DoctorList rightFragment;
    public DoctorListFragment2 listFragment;
    /**
     * Opened in onCreate for the login and flag reads and closed before onCreate ends;
     * SendCodesTask opens it again for its reads and closes it when it is done.
     */
    public DBAdapter dbAdapter14;
    public ActionBar actionBar;

    public static int selectedStockistPosition;
    /**
     * Set in onCreate: true only when the database flag is on and the unlock-date string read with
     * it is not empty.
     */
    public static boolean unlockDatesEnabled = false;
    public static String unlockDates = "";
    public static char marker = 'A';

    /**
     * Holds the IsSMSOn column of the login row. The SMS fallback on the sync action is offered
     * only when it equals "Y", ignoring case. It stays empty when there is no login row.
     */
    public String smsEnabled = "";
    /**
     * The message text comes from the "send" extra built in sendSms. It is written to the sent
     * folder only when the result code is RESULT_OK; any other result is ignored.
     */
    public final BroadcastReceiver smsSentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    // The address stored with each sent entry is fixed here.
                    ContentValues cv = StringUtils2.toContentValues("address", "+915550000000",
                            "body", intent.getStringExtra("send"));
                    // The inserted row carries only the address and the body columns; the provider
                    // fills in any other columns.
                    DoctorListActivity.this.getContentResolver().insert(Uri.parse("content://sms/sent"), cv);
                    break;
            }
        }
    };
    /**
     * These fields are working state for the packing methods below. batchCount counts doctors
     * added to pendingCodes since the last gift or sample message. smsBuffer builds visit-only
     * messages, and pendingCodes builds gift and sample messages. Because they are instance
     * fields, the send methods must not run at the same time.
     */
    public int batchCount = 0;
    public String smsBuffer = "";
    public String pendingCodes = "";
    /**
     * Set when the user confirms the SMS fallback; onDestroy unregisters smsSentReceiver only when
     * it is true.
     */
    public boolean receiverRegistered = false;
    /**
     * Keeps sendSms from registering smsSentReceiver more than once for each activity instance.
     */
    public boolean smsReceiverRegistered = false;
    /**
     * Static counters shared by all instances and reset to zero in onDestroy.
     */
    public static int pendingCount = 0;
    public static int sentCount = 0;
    /**
     * Static, so the value stored by openLocationMap outlives this instance while the map screen
     * is open.
     */
    public static int selectedLocation = 0;

    /**
     * Static restore values that onRestart passes to the list fragment's updateVisitRegister, only
     * while restartPending is true.
     */
    public static boolean restartPending = false;
    public static String restoreMode = "N";
    public static String restoreParam1 = "";
    public static String restoreParam2 = "";
    public static String restoreParam3 = "";
    public static int restoreCount = 0;

    /**
     * Taken from the login row in onCreate, staying 0 and empty if there is none, and sent with
     * every sync request.
     */
    public int employeeCode = 0;
    public String clientName = "";


    /**
     * Reads the user's settings first, then builds the drawer, the title, the list fragment and
     * the bottom navigation in that order. The list fragment's arguments come from the right
     * drawer fragment looked up before it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctorlist_design);

        activity = DoctorListActivity.this;
        app = (ECPApplication) getApplicationContext();

        dbAdapter14 = new DBAdapter(activity);
        dbAdapter14.open();
        Cursor userInfo = dbAdapter14.getLoginData();
        // Only the first login row is read; with no row, smsEnabled, employeeCode and clientName
        // keep their defaults.
        if (userInfo.moveToFirst()) {
            smsEnabled = userInfo.getString(userInfo.getColumnIndex("IsSMSOn"));
            employeeCode = userInfo.getInt(userInfo.getColumnIndex("fk_EmpGlCode"));
            clientName = userInfo.getString(userInfo.getColumnIndex("varClientName"));
        }
        userInfo.close();
        // An enabled flag with an empty date string is treated as disabled, so unlockDates is only
        // relied on when it has content.
        unlockDatesEnabled = dbAdapter14.checkUnlockDatesFlag();
        if (unlockDatesEnabled) {
            unlockDates = dbAdapter14.gteUnlockDates();
            if (unlockDates.equalsIgnoreCase(""))
                unlockDatesEnabled = false;
        }
        AppConstants.onlineVisit = dbAdapter14.isOnlineVisit();
        // The access log entry is written through the open database handle, so it must run before
        // the adapter is closed below.
        app.insertAccessLog(dbAdapter14.getDBObj(), "DR", employeeCode);

        dbAdapter14.close();

        fragmentManager = getSupportFragmentManager();
        drawerLayout = findViewById(R.id.drawer_layout);
        // Locked closed, so a swipe cannot open the filter drawer; the websearch menu item opens
        // and closes it from code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        rightFragment = (RightFragment_DoctorList) fragmentManager.findFragmentById(R.id.right_drawer);
        actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        // The filter fragment loads its choices only when it is part of the inflated layout.
        if (rightFragment != null && rightFragment.isInLayout()) {
            rightFragment.loadData();
        }

        // Closing the drawer applies the filter choices to the list, and opening it rebuilds the
        // options menu through supportInvalidateOptionsMenu.
        toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                if (rightFragment != null && rightFragment.isInLayout()) {
                    rightFragment.applySelection();
                }
            }

            @Override
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
                supportInvalidateOptionsMenu();
            }
        };
        toggle.setHomeAsUpIndicator(R.drawable.back_dark);
        // With the drawer indicator off, the home button shows the back arrow set above instead of
        // a drawer icon.
        toggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(toggle);

        String subject;
        // When a dynamic module named "Dr" exists, its short name followed by the list word
        // becomes the title; otherwise the fixed screen title is used.
        if (app.getDynamicModule("Dr") != null) {
            subject = app.getDynamicModule("Dr").getShortName() + " " + getString(R.string.list);
            actionBar.setTitle(subject);
        } else {
            subject = getString(R.string.Screen_DR_List);
            actionBar.setTitle(subject);
        }


            // The list fragment starts with the drawer's current selections as its two arguments,
            // so rightFragment must already be found here. replace puts the fragment into
            // content_frame under the tag DoctorListFragment.
            listFragment = new DoctorListFragment2();
            // pass  args
            Bundle args = new Bundle();
            args.putString("LeaveThree", rightFragment.getSelectedGlCode());
            args.putString("LeaveFour", rightFragment.getSelectedCategories());
            listFragment.setArguments(args);
            // show frag
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.content_frame, listFragment, "DoctorListFragment");
            ft.commit();


        BottomNavigationView mNavigationView = findViewById(R.id.bottomNavigationView);
        // Tapping the tab that is already selected does nothing, and the three tabs map to visit
        // modes 2, 3 and 4. Returning true lets the tapped item show as selected.
        mNavigationView.setOnNavigationItemSelectedListener(
                menuItem -> {
                    if (mNavigationView.getSelectedItemId() != menuItem.getItemId()) {
                        switch (menuItem.getItemId()) {
                            case R.id.menuitem_all:
                                listFragment.setVisitMode(2);
                                break;
                            case R.id.menuitem_planned:
                                listFragment.setVisitMode(3);
                                break;
                            case R.id.menuitem_visited:
                                listFragment.setVisitMode(4);
                                break;

                        }

                    }
                    return true;
                });
    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        toggle.syncState();
    }



    @Override
    public void onError() {
    }

    @Override
    public void onFailure() {
    }

    /**
     * Forwards the two filter selections to the list only while the list fragment is attached;
     * otherwise they are dropped.
     */
    @Override
    public void onTypeSelected(String stringOne, String stringTwo) {
        Fragment fragment;
        fragment = listFragment;
        if (fragment != null && fragment.isAdded()) {
            listFragment.setLeaveArgs(stringOne, stringTwo);
        }
    }

    /**
     * The result text is trimmed before the comparison, so "Done" with surrounding spaces still
     * counts as success and reloads an attached list. Any other text is shown as the error
     * message.
     */
    @Override
    public void onResult(Object result) {
        if (result.toString().trim().equals("Done")) {
            String message = getString(R.string.Sync_Success);
            MessageDialog mConfirmDialog = new MessageDialog(DoctorListActivity.this, message, MessageType.SUCCESS);
            mConfirmDialog.show();
            Fragment fragment;
            fragment = listFragment;
            if (fragment != null && fragment.isAdded()) {
                listFragment.reload();
            }
        } else {
            MessageDialog mConfirmDialog = new MessageDialog(DoctorListActivity.this, result.toString().trim(), MessageType.ERROR);
            mConfirmDialog.show();
        }
    }

    @Override
    public void prepareLocation() {
        setStartDayRequired(true);
    }


    /**
     * After a successful sync, syncSms "1" resets the list adapter and "0" refreshes it. Any other
     * pairing, including "Done" with another flag, shows the result text in an error dialog.
     */
    @Override
    public void onResult(Object result, String syncSms) {

        // handle Great Result
        if (StringUtils2.equalsText(result, "Done") && syncSms.equalsIgnoreCase("1")) {
            if (listFragment != null) {
                listFragment.resetAdapter();
            }
        } else if (StringUtils2.equalsText(result, "Done")
                && syncSms.equalsIgnoreCase("0")) {
            if (listFragment != null) {
                listFragment.refreshAdapter();
            }
        }

        // handle Bad Result
        else {
            String message = result.toString().trim();
            MessageDialog mConfirmDialog = new MessageDialog(DoctorListActivity.this, message, MessageType.ERROR);
            mConfirmDialog.show();
        }
    }

    /**
     * Packs the doctors' visit-only codes into as few messages as fit, joined by ", ". When a code
     * does not fit, the buffer is sent without its trailing separator and that code starts the
     * next message. Example: ten-character codes take 12 characters each with the separator. The
     * 13th code is refused because 144 + 10 is not under 150, so each message holds 12 codes. An
     * empty list sends nothing.
     */
    public final void sendOnlyCodes(ArrayList<SMSCode> DataDrId, boolean boolSTFlag, boolean boolDMRFlag) {
        String giftCode;
        boolean boolLastCode = false;
        String message = null;
        int numOfRecords = DataDrId.size();
        if (numOfRecords > 0) {
            smsBuffer = "";
            for (int idx = 0; idx < numOfRecords; ++idx) {
                if (idx == numOfRecords - 1)
                    boolLastCode = true;
                SMSCode drId = DataDrId.get(idx);
                giftCode = drId.getDrSMSCode().trim();
                // appendCode returns null and leaves smsBuffer unchanged when the code is refused,
                // which is what the three checks below test.
                message = appendCode(giftCode, boolLastCode);
                // The current code was refused, so the earlier codes go out now, and the code is
                // added again as not last to start the next buffer.
                if (!boolLastCode && message == null) {
                    sendSms(StringUtils2.sliceString(smsBuffer, -2, 0), boolSTFlag, boolDMRFlag, "Only");
                    smsBuffer = "";
                    appendCode(giftCode, false);
                }
                // The last code did not fit, so the earlier codes go out first and the last code
                // is then sent alone in a second message.
                if (boolLastCode && message == null) {
                    sendSms(StringUtils2.sliceString(smsBuffer, -2, 0), boolSTFlag, boolDMRFlag, "Only");
                    smsBuffer = "";
                    appendCode(giftCode, true);
                    sendSms(smsBuffer, boolSTFlag, boolDMRFlag, "Only");
                }
                // The last code fit and was added without a separator, so the buffer is sent as it
                // stands.
                if (boolLastCode && message != null) {
                    sendSms(smsBuffer, boolSTFlag, boolDMRFlag, "Only");
                }
            }
        }
    }

    /**
     * Adds the code only if both the buffer and the buffer with the code stay under the limit, and
     * adds ", " after it unless it is the last. Returns the new buffer, or null when the code
     * would not fit.
     */
    public final String appendCode(String code, boolean isLast) {
        String value = null;

        if (fitsSmsLimit(smsBuffer)
                && fitsSmsLimit(smsBuffer + code)) {
            smsBuffer = StringUtils2.concat(new StringBuilder(), smsBuffer, code);

            if (!isLast) {
                smsBuffer = StringUtils2.concat(new StringBuilder(), smsBuffer, ", ");
            }
            value = smsBuffer;
        }
        return value;
    }

    /**
     * Length is measured after trimming, so trailing spaces do not count; 149 characters pass and
     * 150 do not.
     */
    public final boolean fitsSmsLimit(String message) {
        return message.trim().length() < 150;
    }

    // Builds the SMS text, registers the receiver that stores it in the SMS sent folder and sends it.
    public final void sendSms(String strMessage, boolean boolST, boolean boolDMR, String strCode) {
        // The code type picks the keyword: Only gives "MCL ", Gift gives "MCLG ", Sample gives
        // "MCLS ", and any other value gives no keyword.
        String prefix = "";
        if (strCode.equalsIgnoreCase("Only")) {
            prefix = "MCL ";
        } else if (strCode.equalsIgnoreCase("Gift")) {
            prefix = "MCLG ";
        } else if (strCode.equalsIgnoreCase("Sample")) {
            prefix = "MCLS ";
        }
        // An unset ST flag adds "-1" and an unset DMR flag adds "XX", while set flags add nothing.
        // Example: type Only with text "A1, B2" and both flags unset becomes "MCL A1, B2 -1 XX".
        String ST, DMR;
        if (boolST) {
            ST = "";
        } else {
            ST = "-1";
        }
        if (boolDMR) {
            DMR = "";
        } else {
            DMR = "XX";
        }
        String send = StringUtils2.buildMessage(prefix, strMessage, " ", ST, " ").append(DMR).toString();
        // The explicit package keeps the SMS_SENT broadcast inside this app. The text travels as
        // the send extra that smsSentReceiver stores.
        Intent intent = new Intent();
        intent.putExtra("send", send);
        intent.setAction("SMS_SENT");
        intent.setPackage(getPackageName());
        if (!smsReceiverRegistered) {
            StringUtils2.registerAppReceiver(this, smsSentReceiver, new IntentFilter("SMS_SENT"));
            smsReceiverRegistered = true;
        }
        // The request code is the text's hash, so messages with different text get separate
        // pending intents that each carry their own extra, while identical text shares one. No
        // delivery report intent is passed.
        SmsManager.getDefault().sendTextMessage("+915550000000", null, send,
                PendingIntent.getBroadcast(this, send.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE), null);
    }

    /**
     * Sends gift codes per doctor: the doctor code followed by that doctor's gift codes joined by
     * "/", with several doctors in one message joined by ", ". Doctors are grouped three at a
     * time, and findCodeMatch closes a message early when the next code would push it past the
     * length limit. pendingCodes and batchCount are reset first, so nothing carries over from an
     * earlier pass.
     */
    public final void sendGiftCodes(ArrayList<SMSCode> drGiftCodes, boolean boolStDr, boolean boolDRSetting) {
        int idx = 0;
        String drSMSCode;
        String nextCodes = "";
        SMSCode firstIndex;
        SMSCode nextIndex;
        pendingCodes = "";
        batchCount = 0;
        int totalNumOfRecords = drGiftCodes.size();
        if (totalNumOfRecords > 0) {
            while (idx < totalNumOfRecords) {
                drSMSCode = "";
                firstIndex = drGiftCodes.get(idx);
                int drCode = firstIndex.getCode();
                drSMSCode = firstIndex.getDrSMSCode().trim();
                // A null list adds no codes for this doctor, but the doctor still counts toward
                // the group of three below.
                ArrayList<SMSCode> giftCodes = dbAdapter14.getGiftCodes(boolStDr, boolDRSetting, drCode);
                if (giftCodes != null) {
                    nextIndex = findCodeMatch(giftCodes, drSMSCode, 0);
                    // This doctor's codes did not fit in one message, so each full part is sent
                    // right away and the scan resumes from the code it returned until the rest
                    // fits. The rest stays pending and the batch count below is skipped.
                    if (nextIndex != null && nextIndex.getCode() != -1) {
                        nextIndex = sendFullParts(giftCodes, drSMSCode, nextIndex, boolStDr, boolDRSetting, "Gift");
                        if (nextIndex != null) {
                            idx += 1;
                            continue;
                        }
                    } else if (nextIndex != null) {
                        pendingCodes = nextIndex.getDrSMSCode() + ", ";
                    }
                }
                // On every third doctor counted since the last flush, the group is sent if its
                // text ends in the separator, and pendingCodes and the count are then reset.
                batchCount += 1;
                if (batchCount == 3 && pendingCodes.length() > 0) {
                    if (pendingCodes.lastIndexOf(", ") == pendingCodes.length() - 2) {
                        nextCodes = StringUtils2.sliceString(pendingCodes, -2, 0);
                        sendSms(nextCodes, boolStDr, boolDRSetting, "Gift");
                    }
                    pendingCodes = "";
                    batchCount = 0;
                }
                idx += 1;
            }
            // Whatever is left after the last doctor goes out as one final message, with any
            // trailing separator removed.
            if (pendingCodes.length() > 0) {
                nextCodes = pendingCodes.endsWith(", ") ? StringUtils2.sliceString(pendingCodes, -2, 0) : pendingCodes;
                sendSms(nextCodes, boolStDr, boolDRSetting, "Gift");
                pendingCodes = "";
                batchCount = 0;
            }
        }
    }

    /**
     * Uses the same packing as sendGiftCodes, but reads each doctor's sample codes and sends them
     * with the Sample keyword.
     */
    public final void sendSampleCodes(ArrayList<SMSCode> drSampleCodes, boolean boolStDr, boolean boolDRSetting) {
        int idx = 0;
        String nextCodes;
        SMSCode firstIndex;
        SMSCode nextIndex;
        pendingCodes = "";
        batchCount = 0;
        int totalNumOfRecords = drSampleCodes.size();
        if (totalNumOfRecords > 0) {
            while (idx < totalNumOfRecords) {
                nextCodes = "";
                firstIndex = drSampleCodes.get(idx);
                int drCode = firstIndex.getCode();
                String drSMSCode = firstIndex.getDrSMSCode();
                drSMSCode = drSMSCode.trim();
                ArrayList<SMSCode> sampleCodes = dbAdapter14.getSampleCodes(boolStDr, boolDRSetting, drCode);
                if (sampleCodes != null) {
                    nextIndex = findCodeMatch(sampleCodes, drSMSCode, 0);
                    if (nextIndex != null && nextIndex.getCode() != -1) {
                        nextIndex = sendFullParts(sampleCodes, drSMSCode, nextIndex, boolStDr, boolDRSetting, "Sample");
                        if (nextIndex != null) {
                            idx += 1;
                            continue;
                        }
                    } else if (nextIndex != null) {
                        pendingCodes = nextIndex.getDrSMSCode() + ", ";
                    }
                }
                batchCount += 1;
                if (batchCount == 3 && pendingCodes.length() > 0) {
                    if (pendingCodes.lastIndexOf(", ") == pendingCodes.length() - 2) {
                        nextCodes = StringUtils2.sliceString(pendingCodes, -2, 0);
                        sendSms(nextCodes, boolStDr, boolDRSetting, "Sample");
                    }
                    pendingCodes = "";
                    batchCount = 0;
                }
                idx += 1;
            }
            if (pendingCodes.length() > 0) {
                nextCodes = pendingCodes.endsWith(", ") ? StringUtils2.sliceString(pendingCodes, -2, 0) : pendingCodes;
                sendSms(nextCodes, boolStDr, boolDRSetting, "Sample");
                pendingCodes = "";
                batchCount = 0;
            }
        }
    }

    /**
     * Sends the part of a doctor's codes that filled a message, then matches again from the code
     * that did not fit and sends each further full part. Returns the last match: null once the
     * rest fits and is left pending.
     */
    private SMSCode sendFullParts(ArrayList<SMSCode> codes, String drSMSCode, SMSCode part, boolean boolStDr, boolean boolDRSetting, String type) {
        int resumeCode;
        do {
            // resumeCode is the index of the code that did not fit, and the next findCodeMatch
            // starts a fresh message with the doctor code followed by that code.
            resumeCode = part.getCode();
            sendSms(part.getDrSMSCode().trim(), boolStDr, boolDRSetting, type);
            // Cleared after each send, so the next part starts from only the doctor code.
            pendingCodes = "";
            part = findCodeMatch(codes, drSMSCode, resumeCode);
        } while (part != null && part.getCode() != -1 && part.getCode() != resumeCode);
        return part;
    }

    // Appends the codes from initialCode on to pendingCodes; returns the index where the SMS
    // length limit was reached, or -1 when all remaining codes fit.
    public final SMSCode findCodeMatch(ArrayList<SMSCode> sampleCodes, String drSMSCode, int initialCode) {
        int numOfRecords;
        String sampleCode;
        String message;
        boolean boolLastIteration;
        int code;
        SMSCode result = null;

        numOfRecords = sampleCodes.size();
        if (numOfRecords > 0) {
            // At the start of a doctor (initialCode 0), text already pending from earlier doctors
            // is kept and given ", " if it contains none yet. Example: pending "D1 G1" becomes "D1
            // G1, D2 ". A resumed scan appends the doctor code to the cleared buffer instead.
            if (initialCode == 0) {
                if (pendingCodes.length() > 0) {
                    if (!pendingCodes.contains(", ")) {
                        pendingCodes = StringUtils2.concat(new StringBuilder(), pendingCodes, ", ");
                    }
                }
                pendingCodes = StringUtils2.concat(new StringBuilder(), pendingCodes, drSMSCode, " ");
            } else {
                pendingCodes = StringUtils2.concat(new StringBuilder(), pendingCodes, drSMSCode, " ");
            }
            code = initialCode;
            int idx = code;
            boolLastIteration = false;
            // Each code is added, followed by "/" unless it is the last, only while both the text
            // and the text plus the code stay under the limit. Example: empty pending text, doctor
            // "D1" and codes G1 and G2 give "D1 G1/G2" with code -1.
            while (code < numOfRecords) {
                if (idx == numOfRecords - 1) {
                    boolLastIteration = true;
                }
                SMSCode codeIndex = sampleCodes.get(idx);
                sampleCode = codeIndex.getGiftSMSCode();
                sampleCode = sampleCode.trim();
                message = null;
                if (fitsSmsLimit(pendingCodes)
                        && fitsSmsLimit(pendingCodes + sampleCode)) {
                    pendingCodes = StringUtils2.concat(new StringBuilder(), pendingCodes, sampleCode);
                    message = pendingCodes;
                    if (!boolLastIteration) {
                        pendingCodes = StringUtils2.concat(new StringBuilder(), pendingCodes, "/");
                    }
                }
                // A refused code ends the scan whether or not it is the last; the result carries
                // its index and the text gathered before it.
                if (!boolLastIteration && message == null) {
                    result = new SMSCode();
                    result.setCode(idx);
                    result.setDrSMSCode(pendingCodes);
                    break;
                }
                if (boolLastIteration && message == null) {
                    result = new SMSCode();
                    result.setCode(idx);
                    result.setDrSMSCode(pendingCodes);
                    break;
                }
                // The last code fit, so code -1 marks that every remaining code is now in
                // pendingCodes.
                if (boolLastIteration) {
                    result = new SMSCode();
                    result.setCode(-1);
                    result.setDrSMSCode(pendingCodes);
                    break;
                }
                code += 1;
                idx = code;
            }
        }
        // Null only when the list is empty, in which case pendingCodes is left unchanged.
        return result;
    }

    /**
     * Static entry point that SendCodesTask calls after its run, passing the activity it got from
     * its weak reference.
     */
    public static void showConfirmDialog(DoctorListActivity activity, String message,
                                  boolean isYesNo) {
        activity.showConfirmDialog(message, isYesNo);
    }

    /**
     * Runs the SMS passes off the main thread: visit-only codes, then gift codes, then sample
     * codes. Each runs for the four ST and DMR flag pairs in the order (true, true), (true,
     * false), (false, true), (false, false). The activity is held through a WeakReference so the
     * task does not keep a closed screen alive.
     */
    public static class SendCodesTask extends AsyncTask<Void, Integer, Object> {
        public WeakReference<DoctorListActivity> activityRef;
        public ProgressDialog progressDialog;

        public SendCodesTask(DoctorListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public Object doInBackground(Void... params) {
            DoctorListActivity activity = activityRef.get();
            // A missing or finishing activity ends the task before the database is opened.
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            // The adapter was closed at the end of onCreate, so it is reopened for these reads and
            // closed after the last pass.
            activity.dbAdapter14.open();
            // Progress values 0, 1 and 2 mark the three stages and only change the dialog text.
            publishProgress(0);
            ArrayList<SMSCode> onlyVisitCodes = activity.dbAdapter14.getOnlyVisitDoctors(true, true);
            if (onlyVisitCodes != null) {
                activity.sendOnlyCodes(onlyVisitCodes, true, true);
            }

            onlyVisitCodes = activity.dbAdapter14.getOnlyVisitDoctors(true, false);
            if (onlyVisitCodes != null) {
                activity.sendOnlyCodes(onlyVisitCodes, true, false);
            }

            onlyVisitCodes = activity.dbAdapter14.getOnlyVisitDoctors(false, true);
            if (onlyVisitCodes != null) {
                activity.sendOnlyCodes(onlyVisitCodes, false, true);
            }

            onlyVisitCodes = activity.dbAdapter14.getOnlyVisitDoctors(false, false);
            if (onlyVisitCodes != null) {
                activity.sendOnlyCodes(onlyVisitCodes, false, false);
            }

            publishProgress(1);
            // The same query with "G" feeds sendGiftCodes, and further down with "S" it feeds
            // sendSampleCodes.
            ArrayList<SMSCode> drCodesMessages = activity.dbAdapter14.getDrCodeGiftSample(true, true, "G");

            if (drCodesMessages != null) {
                activity.sendGiftCodes(drCodesMessages, true, true);
            }
            drCodesMessages = activity.dbAdapter14.getDrCodeGiftSample(true, false, "G");

            if (drCodesMessages != null) {
                activity.sendGiftCodes(drCodesMessages, true, false);
            }
            drCodesMessages = activity.dbAdapter14.getDrCodeGiftSample(false, true, "G");

            if (drCodesMessages != null) {
                activity.sendGiftCodes(drCodesMessages, false, true);
            }
            drCodesMessages = activity.dbAdapter14.getDrCodeGiftSample(false, false, "G");

            if (drCodesMessages != null) {
                activity.sendGiftCodes(drCodesMessages, false, false);
            }

            publishProgress(2);
            drCodesMessages = activity.dbAdapter14.getDrCodeGiftSample(true, true, "S");

            if (drCodesMessages != null) {
                activity.sendSampleCodes(drCodesMessages, true, true);
            }
            drCodesMessages = activity.dbAdapter14.getDrCodeGiftSample(true, false, "S");

            if (drCodesMessages != null) {
                activity.sendSampleCodes(drCodesMessages, true, false);
            }
            drCodesMessages = activity.dbAdapter14.getDrCodeGiftSample(false, true, "S");

            if (drCodesMessages != null) {
                activity.sendSampleCodes(drCodesMessages, false, true);
            }
            drCodesMessages = activity.dbAdapter14.getDrCodeGiftSample(false, false, "S");

            if (drCodesMessages != null) {
                activity.sendSampleCodes(drCodesMessages, false, false);
            }
            activity.dbAdapter14.close();
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            DoctorListActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            showConfirmDialog(activity, activity.getString(R.string.your_visit_registered_through_sms_service), false);
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().activity.getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            // Values other than 0, 1 and 2 leave the message unchanged.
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

                default:
                    break;
            }
            super.onProgressUpdate(values);
        }
    }

    /**
     * The yes/no form asks whether to send by SMS: Yes marks receiverRegistered for onDestroy and
     * starts a new SendCodesTask, and No only closes the dialog. The other form has a single
     * Dismiss button that does nothing more. Either dialog ignores the back key and taps outside
     * it.
     */
    public final void showConfirmDialog(String message, boolean isYesNo) {
        DialogInterface.OnClickListener onYesClickListener;
        DialogInterface.OnClickListener onNoClickListener;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        String title = getResources().getString(R.string.app_name);

        builder.setTitle(title);
        builder.setMessage(message);
        if (isYesNo) {
            onYesClickListener = (dialog, whichButton) -> {
                receiverRegistered = true;
                new SendCodesTask(this).execute();

            };
            builder.setPositiveButton("Yes", onYesClickListener);
            builder.setNegativeButton("No", null);
        } else {
            onNoClickListener = (dialog, whichButton) -> {
            };
            builder.setPositiveButton("Dismiss", onNoClickListener);
        }
        builder.setCancelable(false);
        builder.show();
    }


    /**
     * Fetches the application again if the field is empty, then calls clearMultiDivCloseHome.
     * onPause calls setMultiDivCloseHome, so the two calls bracket the time this screen is in the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (app == null) {
            app = (ECPApplication) getApplicationContext();
        }
        if (app != null) {
            app.clearMultiDivCloseHome();
        }
    }

    /**
     * Restores the application and creates a new adapter if either field is empty; the adapter is
     * created but not opened here.
     */
    @Override
    public void onRestoreInstanceState(Bundle bytes) {
        super.onRestoreInstanceState(bytes);
        if (app == null) {
            app = (ECPApplication) getApplicationContext();
        }
        if (dbAdapter14 == null) {
            dbAdapter14 = new DBAdapter(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (app != null) {
            app.setMultiDivCloseHome();
        }
    }

    /**
     * When the static restartPending flag is set and the list is attached, the static restore
     * values are handed to the list. Any exception is printed and does not stop the restart.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        try {
            if (restartPending && listFragment != null && listFragment.isAdded()) {
                listFragment.updateVisitRegister(restoreMode, restoreCount, restoreParam1, restoreParam2, restoreParam3);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_doctor, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Runs each time the menu is prepared, so the websearch item is made visible again on every
     * rebuild.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_websearch).setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Exceptions from showDialog are logged as a warning and printed rather than thrown.
     */
    public void showErrorDialog() {
        try {
            showDialog(0);
        } catch (Exception e) {
            WebServiceHelper.log(Log.WARN, "error open dialog", "error open dialog");
            e.printStackTrace();
        }
    }

    public void hideProgress()	{
        MessageDialog.dismissAll();
    }

    public String resolveText(int resolveCount, String resolveCode, String resolveText) {
        return getDoctorLocationStatus(resolveCount, resolveCode, resolveText);
    }

    /**
     * The drawer toggle gets the first chance at the item. After that, home goes back, sync posts
     * the data or falls back to SMS, and websearch toggles the filter drawer.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (toggle.onOptionsItemSelected(item)) {
            return true;
        }

        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_sync:
                if (listFragment != null) {
                    listFragment.hideSearch();
                }
                // Being online needs both checks to pass, and an exception from either one counts
                // as offline.
                boolean boolOnline = false;
                try {
                    boolOnline = (WebServiceHelper.isInternetAvailable(activity) && NetworkUtils.isOnline());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (boolOnline) {
                    String REQUESTTYPE = "DoctorList";
                    // The JSON payload is built from local data through dbAdapter14 and logged
                    // before it is sent.
                    JSONObject jPost = new SyncPayloadManager().buildDrJointSyncJson(dbAdapter14);
                    WebServiceHelper.log(12, "DR send JSON", jPost.toString());
                    String strUrl = "https://sync.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx"
                            + "/"
                            + "synChronizeData_OnFinalSave";
                    // The form string and the static params map below carry the same seven fields.
                    String strParams = "JsonDataString=" + jPost.toString()
                            + "&fk_EmpGlCode=" + employeeCode
                            + "&varClientName="+clientName
                            + "&varAppType=" + "ANDROID"
                            + "&strVersion=" + ECPApplication.getAppVersionName(this)
                            + "&fk_LanguageGlCode=" + DateUtils.getLanguageCode(getApplicationContext())
                            + "&varActivityName=" + "DRVISIT";

                    // The shared map is cleared first, so entries from an earlier request are not
                    // sent again.
                    WebServiceHelper.params.clear();
                    WebServiceHelper.params.put("JsonDataString", jPost.toString());
                    WebServiceHelper.params.put("fk_EmpGlCode", StringUtils2.newBuilder("").append(employeeCode).toString());
                    WebServiceHelper.params.put("varClientName", clientName);
                    WebServiceHelper.params.put("varAppType", "ANDROID");
                    WebServiceHelper.params.put("varActivityName", "DRVISIT");
                    WebServiceHelper.params.put("strVersion", ECPApplication.getAppVersionName(this));
                    WebServiceHelper.params.put("fk_LanguageGlCode", DateUtils.getLanguageCode(getApplicationContext()));
                    AsyncTask<String, Void, Object> task = new DataSyncTask(this);
                    switch (task.getStatus()) {
                        case PENDING:
                            task.execute(strUrl, strParams, REQUESTTYPE);
                            break;
                        case FINISHED:
                            new DataSyncTask(this).execute(strUrl, strParams, REQUESTTYPE);
                            break;
                        case RUNNING:
                            task.cancel(true);
                            task.execute(strUrl, strParams, REQUESTTYPE);
                            break;
                        default:
                            break;
                    }
                } else {
                    // When offline, the network error is shown. Users whose SMS setting is "Y" in
                    // any case are also asked whether to send their visits by SMS.
                    MessageDialog alert = new MessageDialog(DoctorListActivity.this, getString(R.string.MsgWiFi), MessageType.ERROR);
                    alert.show();
                    if (smsEnabled.equalsIgnoreCase("Y")) {
                        String message = getString(R.string.leave_sms_alert);
                        showConfirmDialog(message, true);
                    }
                }
                return true;
            case R.id.action_websearch:
                // GravityCompat.END is the edge where the filter drawer is placed, so this item
                // toggles that drawer.
                if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerLayout.closeDrawer(GravityCompat.END);
                } else {
                    drawerLayout.openDrawer(GravityCompat.END);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Unregisters smsSentReceiver only when the user chose to send by SMS, clears the static
     * counters and dismisses any open MessageDialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDialog.dismissAll();
        if (receiverRegistered) {
            try {
                unregisterReceiver(this.smsSentReceiver);
            } catch (IllegalArgumentException e) {
                // No message was sent, so the receiver was never registered.
            }
        }
        pendingCount = 0;
        sentCount = 0;
        MessageDialog.dismissAll();
    }

    /**
     * Stores the location in a static field and opens the map screen with request code 100, whose
     * result onActivityResult handles.
     */
    public void openLocationMap(int location) {
        selectedLocation = location;
        Intent intent = new Intent(DoctorListActivity.this, MapLocationActivity.class);
        intent.putExtra("GOTO", 1);
        intent.putExtra("INNER", true);
        intent.putExtra("type", 0);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 from openLocationMap is handled. RESULT_OK lets the attached list apply
        // its adapter option, and any other result, including a cancel, shows the map error
        // message.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                Fragment fragment = listFragment;
                if (fragment != null && fragment.isAdded()) {
                    listFragment.applyAdapterOption();
                }
            } else {
                MessageDialog fakeGpsDialog = new MessageDialog(DoctorListActivity.this, getString(R.string.map_fake_message), MessageType.ERROR);
                fakeGpsDialog.show();
            }
        }
    }
}
