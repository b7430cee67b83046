/*
 * Records non-working-day (NW) entries for one chosen date and keeps the list of that date's
 * entries in step with the local database. The user picks a date through a calendar activity and a
 * reason from codes read from the database. When city reporting is on, the user also picks a state
 * and a city, fetched from the server. Saving runs validation first, then either posts to the web
 * service and writes the row locally once the server accepts it, or writes it locally at once. The
 * sync menu uploads pending tables; when there is no network and SMS is on, it can send the codes
 * by SMS from a background task. Spinner positions line up with indexes in reasonCodes, states and
 * cities, because each list holds a placeholder at index 0. The static selectedDate (yyyy-MM-dd)
 * is the key for every database query and request.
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
import android.os.Handler;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.request.StringRequest;
import com.google.android.material.textfield.TextInputLayout;
import com.quatezo.ecp.locservice.MapLocationActivity;
import com.quatezo.ecp.views.CalendarPicker;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsSMS_ReasonCode;
import com.quatezo.ecplibrary.doa.clsSMS_Systems;
import com.quatezo.ecplibrary.models.ModelStateDetails;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.AlertHelper;
import unnamed.AppConstants;
import unnamed.DateUtils;
import unnamed.DeleteConfirmListener;
import unnamed.DialogCallback;
import unnamed.BitmapUtils;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.ReasonSelectListener;
import unnamed.StateSelectListener;
import unnamed.StringUtils2;
import unnamed.SyncProcessor;
import unnamed.WebServiceHelper;

/**
 * Results of the base class's sendPostRequest and sendSyncRequest come back through onResponse and
 * onError, told apart by an int request type: 1 for saving an entry, 2 for deleting one and 3 for
 * a full sync.
 */
public class NWDay extends BaseActivityVolleyCall implements View.OnClickListener {

    /**
     * Passed to startActivityForResult in openDatePicker and matched in onActivityResult to
     * recognise the calendar's answer.
     */
    public static int calendarRequestCode = 2;
    /**
     * Kept as yyyy-MM-dd. It is set first by setTodayDate and then by each calendar result, and it
     * is read by loadDayList, saveEntry, deleteEntry and the online save request.
     */
    public static String selectedDate;

    /**
     * Read from the database in onCreate and handed to the calendar picker. unlockDatesEnabled is
     * forced back to false when this string comes back empty.
     */
    public static String unlockDates = "";
    public static boolean unlockDatesEnabled = false;

    /**
     * Set to this in onCreate. It serves as the context for dialogs, the adapter's inflater and
     * the static SmsSyncTask.
     */
    public Activity activity;
    /**
     * After a successful send, the sent text is also written to the SMS sent folder. The text
     * comes from the "send" extra built in sendSmsBatch.
     */
    public final BroadcastReceiver smsSentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // Only a broadcast whose result code is RESULT_OK is copied into the sent folder, so
            // failed sends leave no trace there.
            if (getResultCode() == Activity.RESULT_OK) {
                ContentValues values = StringUtils2.contentValuesOf("address", "+915550100000",
                        "body", arg1.getStringExtra("send"));
                getContentResolver().insert(Uri.parse("content://sms/sent"), values);
            }
        }
    };

    // fks
    public int empGlCode;

    /**
     * Created and opened in onCreate. Every method here calls it without a null check except
     * loadDayList's flag test, so it must be open before any of them run.
     */
    public DBAdapter dbAdapter = null;
    public String clientName;
    /**
     * Set the first time sendSmsBatch registers smsSentReceiver. onDestroy unregisters only when
     * it is true, because unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    public boolean receiverRegistered = false;

    /**
     * "N" by default. loadDayList replaces it from the date-report check. onClick refuses a save
     * when it is "Y" (showing visitMessage) or "K".
     */
    public String visitFlag = "N";
    public String visitMessage = "";
    /**
     * Filled by saveVisit only when GPS capture is required, and empty otherwise. The same values
     * go into the online request parameters and the local row written by saveEntry.
     */
    public String latitude = "";
    public String longitude = "";
    public String locationType = "";
    /**
     * True between showProgress and hideProgress. While it is set, the date picker, save, back and
     * sync actions are ignored, so a second request cannot start.
     */
    public boolean isSyncing = false;
    public TextView stateText, cityText;
    /**
     * Taken from the "chrAllowNWCityOnReporting" flag. It decides whether the state and city
     * controls are shown, checked, sent to the server and stored as city rows.
     */
    public boolean cityEnabled = false;
    /**
     * Entries already saved for selectedDate. loadDayList rebuilds the list, and ReasonListAdapter
     * displays it.
     */
    public ArrayList<clsSMS_ReasonCode> dayEntries = new ArrayList<>();
    /**
     * loadReasonSpinner inserts a placeholder with code 0 at index 0, so
     * reasonCodes.get(reasonSpinner.getSelectedItemPosition()) always gives the reason the user is
     * looking at.
     */
    public ArrayList<clsSMS_ReasonCode> reasonCodes = new ArrayList<>();
    public Spinner reasonSpinner, stateSpinner, citySpinner;
    public LinearLayout stateLayout, cityLayout;
    public ListView reasonList;

    /**
     * Each list starts with a placeholder whose code is 0 (see createPlaceholderState) and is then
     * filled from the server in sendJsonRequest. Indexes match the stateSpinner and citySpinner
     * positions. City entries reuse ModelStateDetails, and the city name is kept in its stateName
     * field.
     */
    public ArrayList<ModelStateDetails> states = new ArrayList<>();
    public ArrayList<ModelStateDetails> cities = new ArrayList<>();

    public ReasonListAdapter reasonAdapter;

    /**
     * Index passed to deleteEntry when a request of type 2 succeeds. deleteEntry sets it back to 0
     * afterwards.
     */
    public int deleteIndex = 0;

    /**
     * Marks a request as running and shows the swipe layout's spinner as the progress indicator.
     * onResponse clears both through hideProgress.
     */
    @Override
    public void showProgress() {
        isSyncing = true;
        ((SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout)).setRefreshing(true);
    }

    // Open Calendar Activity
    public final void openDatePicker() {
        Cursor objCur;
        int intPrevDays = 0, intNextDays = 0;

        // Reads how many days back and ahead may be picked for the "NW" screen. If there is no
        // row, both stay 0.
        objCur = dbAdapter.getDaysCalData("NW");
        if (objCur.moveToFirst()) {
            intPrevDays = objCur.getInt(objCur.getColumnIndex("intPrevDays"));
            intNextDays = objCur.getInt(objCur.getColumnIndex("intNextDays"));
        }

        objCur.close();

        Intent in = new Intent(activity, CalendarPicker.class);
        // The two branches pass the same extras except isUnlockDates; the unlock-date string is
        // sent either way.
        if (unlockDatesEnabled) {
            in.putExtra("intNextDays", intNextDays);
            in.putExtra("intPrevDays", intPrevDays);
            in.putExtra("isUnlockDates", true);
            in.putExtra("isFrom", "other");
            in.putExtra("UnlockDates", unlockDates);
        } else {
            in.putExtra("intNextDays", intNextDays);
            in.putExtra("intPrevDays", intPrevDays);
            in.putExtra("isUnlockDates", false);
            in.putExtra("isFrom", "other");
            in.putExtra("UnlockDates", unlockDates);
        }
        // The picked date comes back in onActivityResult under the "SelectedDate" extra.
        startActivityForResult(in, calendarRequestCode);
    }

    /**
     * Wraps loadDayList and logs any exception. It is called after startup, a date change, a
     * successful sync and a delete.
     */
    public final void reloadDayList() {
        try {
            loadDayList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //fill reason codes spinner
    public final void loadReasonSpinner() {
        try {
            // addAll appends to what is already in reasonCodes, so this fill assumes the list is
            // empty; onCreate calls it once.
            reasonCodes.addAll(loadReasonCodes());
            clsSMS_ReasonCode spin = new clsSMS_ReasonCode();
            spin.setIntGlCode(0);
            spin.setVarRemarks(getString(R.string.sel_nw_type));
            // The placeholder at position 0 carries code 0 and the "select NW type" text. onClick
            // rejects a save while the spinner still sits on position 0.
            reasonCodes.add(0, spin);
            ArrayList<String> reasonArray = new ArrayList<>();
            // Position 0 shows only its remarks text. Every other position shows the code, a
            // hyphen, then the remarks: a code "AB" with remarks "Meeting" becomes "AB-Meeting".
            for (int i = 0; i < reasonCodes.size(); i++) {
                if (i == 0) {
                    reasonArray.add(reasonCodes.get(i).getVarRemarks());
                } else {
                    reasonArray.add(reasonCodes.get(i).getVarSMSReasonCode()
                            + "-" + reasonCodes.get(i).getVarRemarks());
                }
            }
            ArrayAdapter<String> adapterReasonCode = new ArrayAdapter<>(getApplicationContext(),
                    R.layout.layout_dr_comp, R.id.textView, reasonArray);
            reasonSpinner.setAdapter(adapterReasonCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Set current date
    public final void setTodayDate() {
        try {
            Date date = null;
            // get current date text
            String currentDateText = DateUtils.formatDate(new Date());
            // Resets the shared selected-date index to -1 whenever the screen falls back to today.
            AppConstants.selectedDateIndex = -1;
            TextView txtSelDate = (TextView) findViewById(R.id.txtNWDate);
            txtSelDate.setText(currentDateText);
            try {
                SimpleDateFormat originalFormat = new SimpleDateFormat(
                        "dd-MMM-yyyy", Locale.US);
                date = originalFormat.parse(currentDateText);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Turns the displayed dd-MMM-yyyy text into the yyyy-MM-dd key used by the database
            // queries and requests.
            selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    .format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //get reason codes
    public final ArrayList<clsSMS_ReasonCode> loadReasonCodes() {
        // Reads the NW reason rows (type 'N') and copies six columns into each object.
        ArrayList<clsSMS_ReasonCode> codes = new ArrayList<>();
        Cursor objCur = null;
        try {
            objCur = dbAdapter.getNWDayAndLeaveData('N');
            if (objCur.moveToFirst()) {
                do {
                    clsSMS_ReasonCode obj = new clsSMS_ReasonCode();
                    obj.setIntGlCode(objCur.getInt(objCur
                            .getColumnIndex("intGlCode")));
                    obj.setVarSMSReasonCode(objCur
                            .getString(objCur
                                    .getColumnIndex("varSMSReasonCode")));
                    obj.setVarRemarks(objCur.getString(objCur
                            .getColumnIndex("varRemarks")));
                    obj.setChrStatus(objCur.getString(objCur
                            .getColumnIndex("chrStatus")));
                    obj.setChrNWType(objCur.getString(objCur
                            .getColumnIndex("chrNWType")));
                    obj.setChrAllowNWCity(objCur.getString(objCur
                            .getColumnIndex("chrAllowNWCity")));
                    codes.add(obj);
                } while (objCur.moveToNext());
            }
        } catch (Exception e) {
            // If any step throws, the partial list is discarded and an empty list is returned. The
            // cursor is closed in finally either way.
            codes.clear();
            e.printStackTrace();
        } finally {
            if (objCur != null) objCur.close();
        }
        return codes;
    }

    //load day list data
    public final void loadDayList() {
        try {
            // Cleared before the rebuild so that rows from a previously selected date do not stay
            // in the list.
            dayEntries.clear();
            Cursor objCur;
            // visitFlag and visitMessage are only refreshed when the date-report flag is switched
            // on in the label master.
            if (dbAdapter != null) if (dbAdapter.CheckFlagLabelMaster(AppConstants.dateReportFlag)) {
                visitFlag = dbAdapter.checkDateReport(selectedDate);
                if (visitFlag.equalsIgnoreCase("Y")) {
                    visitMessage = dbAdapter.checkDateReportMessage(selectedDate);
                }
            }
            // Returns one row per saved reason for the date.
            objCur = dbAdapter.getNWDayData(selectedDate);
            if (objCur.moveToFirst()) {
                do {
                    int reasonGlCode = objCur.getInt(objCur.getColumnIndex("ref_SMSReasonGlCode"));
                    String remarks = objCur.getString(objCur.getColumnIndex("remarks"));
                    String code = objCur.getString(objCur.getColumnIndex("varSMSReasonCode"));
                    String reason = objCur.getString(objCur.getColumnIndex("varReason"));
                    clsSMS_ReasonCode obj = new clsSMS_ReasonCode();
                    obj.setRef_SMSReasonGlCode(reasonGlCode);
                    obj.setVarSMSReasonCode(code);
                    obj.setVarReason(reason);
                    obj.setVarRemarks(remarks);
                    // Runs one extra query per entry to find its city by date, employee and reason
                    // code. With no city row, the state and city fields are simply left unset.
                    Cursor objCursor = dbAdapter.getNWCityData(selectedDate, empGlCode, reasonGlCode);
                    if (objCursor.moveToFirst()) {
                        obj.setFk_CityGlCode(objCursor.getInt(objCursor.getColumnIndex("fk_CityGlCode")));
                        obj.setVarState(objCursor.getString(objCursor.getColumnIndex("varStateName")));
                        obj.setVarCity(objCursor.getString(objCursor.getColumnIndex("varCityName")));
                    }
                    objCursor.close();
                    dayEntries.add(obj);
                } while (objCur.moveToNext());
            }
            objCur.close();
            // Shows either the "no data" view or the list, never both at once.
            if (dayEntries.size() > 0) {
                findViewById(R.id.noData).setVisibility(View.GONE);
                reasonList.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.noData).setVisibility(View.VISIBLE);
                reasonList.setVisibility(View.GONE);
            }
            // Must come after the rebuild, so the adapter redraws from the new contents of
            // dayEntries.
            reasonAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same flag decides whether onClick demands remarks and which hint the remarks field shows
     * in onCreate.
     */
    public final boolean isRemarksRequired() {
        return dbAdapter.checkFlagLableMst(AppConstants.remarksMandatoryFlag);
    }

    // save the entry online or offline
    public final void saveVisit() {

        // Location is captured only when both gpsFlag and isGpsRequired are set. In forced mode
        // the check is isLocationEnabled, otherwise isLocationProviderEnabled. Either failure
        // opens the settings dialog and ends the save, so the user has to press save again.
        if (AppConstants.gpsFlag) {
            if (AppConstants.isGpsRequired) {
                // Validate location services
                if (AppConstants.isGpsForced) {
                    if (!WebServiceHelper.isLocationEnabled(activity)) {
                        showLocationDisabledDialog(activity);
                        return;
                    }
                } else if (!WebServiceHelper.isLocationProviderEnabled(activity)) {
                    showLocationDisabledDialog(activity);
                    return;
                }
                logLocationType("NW");
                // The location is read straight from the base-class fields right after
                // logLocationType. Whatever those fields hold at this moment is what gets saved.
                latitude = super.latitude;
                longitude = super.longitude;
                locationType = provider;
                // Aborts only when both coordinates are empty; a single empty coordinate does not
                // stop the save.
                if (latitude.equalsIgnoreCase("") && longitude.equalsIgnoreCase("")) {
                    StringUtils2.showMessage(activity, getString(R.string.location_not_found), MessageType.ERROR);
                    return;
                }
            }
        }


        // Online Entry
        if (dbAdapter.isOnlineVisit()) {
            // Online mode. Remarks are URL-encoded as UTF-8 before they are sent; if encoding
            // throws, the raw text is sent.
            EditText edtRemarks = (EditText) findViewById(R.id.edtRemarks);
            String remark = edtRemarks.getText().toString();
            try {
                remark = URLEncoder.encode(remark, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With no network, showNoInternet is called and nothing is written locally.
            if (isOnline()) {
                String nwVisitUrl = StringUtils2.concat(
                        "https://services.example/MobileWebService/mobileToWebSync.asmx", "/",
                        "OM_InsertUpdate_NWLeave");

                Map<String, String> params = new HashMap<>();
                params.clear();

                params.put("fk_EmpGLCode_Login", StringUtils2.newBuilder("").append(empGlCode).toString());
                params.put("varClientName", "" + clientName);
                // Spinner position maps directly onto reasonCodes because of the placeholder at
                // index 0.
                int code = reasonCodes.get(reasonSpinner.getSelectedItemPosition()).getIntGlCode();
                params.put("varSMS_ReasoGlCode", "" + code);
                params.put("dtMsgDate", "" + selectedDate);
                params.put("chrType", "O");
                params.put("varAppType", "ANDROID");
                params.put("varRemark", "" + remark);
                params.put("varLatitude", "" + latitude);
                params.put("varLongitude", "" + longitude);
                params.put("chrLocationType", "" + locationType);
                // Sends the chosen city's code only when cities are enabled and a real city is
                // selected. For example, position 0 or cities switched off both send "0".
                params.put("fk_CityGlCode", new StringBuilder().append("")
                        .append(cityEnabled && citySpinner.getSelectedItemPosition() != 0 ?
                                cities.get(citySpinner.getSelectedItemPosition()).getIntGLCode() : "0").toString());
                params.put("fk_LanguageGlCode", DateUtils.getLanguageCode(getApplicationContext()));

                // Request type 1. When the server accepts, onResponse calls saveEntry("N") to
                // store the same entry locally.
                sendPostRequest(nwVisitUrl, params, 1, "json_obj_req_nw_screen");

            } else {
                showNoInternet();
            }

        } else {// Offline Entry
            // Offline mode writes the entry straight to the database with sync flag "Y", and no
            // request is made.
            saveEntry("Y");
        }
    }

    /**
     * Removes the NW row, and the city row when cities are enabled, for selectedDate and the given
     * index. It then resets deleteIndex, reloads the list and confirms the delete.
     */
    public final void deleteEntry(int index, String syncFlag) {
        dbAdapter.DeleteNWDayData(selectedDate, index, syncFlag);
        if (cityEnabled) dbAdapter.DeleteNWDayCityData(selectedDate, index, syncFlag);
        deleteIndex = 0;
        reloadDayList();
        AlertHelper.showAlert("", getString(R.string.del_success), this);
    }

    /**
     * Type 3 is the full sync reply. Every other type is read from a "Status" array: isValid true
     * with varReturnFlag true gives "MESSAGE", which triggers the local save (type 1) or delete
     * (type 2). isValid true with varReturnFlag false shows the server's Message as an error. A
     * missing array, isValid false or a parse failure gives "ERROR".
     */
    @Override
    public void onResponse(String response, int requestType) {
        String requestTypeText = "" + requestType;
        String responseText = "" + response;

        String message;
        // A sync reply must parse as "Done" before SyncProcessor writes the downloaded data. Only
        // a final "Done" from syncBasic reloads the list; any other status is shown as an error.
        if (requestType == 3) {
            message = BaseActivityVolleyCall.parseStatus(response);
            if (message.equalsIgnoreCase("Done")) {
                try {
                    SyncProcessor syncProcessor = new SyncProcessor();
                    String finalSyncStatus = syncProcessor.syncBasic(response, dbAdapter);
                    hideProgress();
                    if (finalSyncStatus.equalsIgnoreCase("Done")) {
                        new MessageDialog(activity, getString(R.string.Sync_Success), MessageType.SUCCESS).show();
                        reloadDayList();
                    } else {
                        new MessageDialog(activity, finalSyncStatus, MessageType.ERROR).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                hideProgress();
                new MessageDialog(activity, message, MessageType.ERROR).show();
            }
        } else {
            String result = "";
            boolean isvalid = false;
            boolean ReturnFlag = false;
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.optJSONArray("Status");
                if (jsonArray != null) {
                    // Each pass overwrites the three values, so only the last element of the
                    // Status array decides the outcome.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.optJSONObject(i);
                        isvalid = jsonObject.optBoolean("isValid");
                        message = jsonObject.optString("Message");
                        ReturnFlag = jsonObject.optBoolean("varReturnFlag");
                        result = message;
                    }
                } else {
                    result = "ERROR";
                }
                if (isvalid) {
                    if (ReturnFlag) {
                        result = "MESSAGE";
                    }
                } else {
                    result = "ERROR";
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = "ERROR";
            }
            //update ui & hide swipe to refresh spinner
            hideProgress();
            if (result.equalsIgnoreCase("ERROR")) {
                new MessageDialog(activity, getString(R.string.please_try_again), MessageType.ERROR).show();
            } else if (result.equalsIgnoreCase("MESSAGE")) {
                if (requestType == 1) {
                    saveEntry("N");
                } else if (requestType == 2) {
                    deleteEntry(deleteIndex, "N");
                }
            } else {
                // If the server's message is empty, the generic "please try again" text is shown
                // instead.
                message = result.equalsIgnoreCase("") ? getString(R.string.please_try_again) : result;
                new MessageDialog(activity, message, MessageType.ERROR).show();
            }
        }
    }

    /**
     * Shows the error text from the base class in an error dialog.
     */
    @Override
    public void onError(String error, int requestType) {
        new MessageDialog(activity, error, MessageType.ERROR).show();
    }

    //save selected nw type
    public final void saveEntry(String syncFlag) {
        // Checked again here because saveEntry is also reached from onResponse after the server
        // round-trip. Any leave on the same date blocks the entry.
        try {
            int lvCount = dbAdapter.getLeaveDayCount(selectedDate);
            if (lvCount > 0) {
                AlertHelper.showAlert(getString(R.string.Register_alert_title), getString(R.string.nw_alert_message), this);
            } else {
                // Builds the row from the current spinner, remarks and location fields. The sync
                // flag passed in is "Y" for an offline save and "N" after the server has accepted
                // the entry.
                clsSMS_Systems InsData = new clsSMS_Systems();
                InsData.setRef_SMSReasonGlCode(reasonCodes.get(reasonSpinner
                        .getSelectedItemPosition()).getIntGlCode());
                InsData.setDtMsgDate(selectedDate);
                InsData.setChrEntryFrom("A");
                InsData.setDtEntryDate(AlertHelper.currentDateTime("yyyy-MM-dd HH:mm:ss"));
                InsData.setChrDeleteFlag("N");
                InsData.setChrSyncFlag(syncFlag);
                EditText edtRemarks = (EditText) findViewById(R.id.edtRemarks);
                InsData.setVarRemarks(edtRemarks.getText().toString());
                InsData.setRef_DesiGLCode(dbAdapter.getDesignationNameFromEmpMst(empGlCode));
                InsData.setRef_DivisionGLCode(dbAdapter.get_DivisionCode());
                InsData.setVarLocationLatitude(latitude);
                InsData.setVarLocationLongitude(longitude);
                InsData.setChrLocationType(locationType);

                // When no row exists yet for this date and reason, the second argument to
                // InsertNWDayData and InsertNWDayCityData is true; otherwise it is false.
                if (dbAdapter.getNWLeaveDayDataCount(selectedDate, reasonCodes.
                        get(reasonSpinner.getSelectedItemPosition()).getIntGlCode(), "NW") == 0) {
                    dbAdapter.InsertNWDayData(InsData, true, "NW");
                    // A city row is written only when cities are enabled and a real city is
                    // chosen. The city name is read through getStateName because city entries keep
                    // their name in that field.
                    if (cityEnabled && citySpinner.getSelectedItemPosition() != 0) {
                        dbAdapter.InsertNWDayCityData(empGlCode, InsData.getRef_SMSReasonGlCode(), selectedDate,
                                cities.get(citySpinner.getSelectedItemPosition()).getIntGLCode(),
                                states.get(stateSpinner.getSelectedItemPosition()).getStateName(),
                                cities.get(citySpinner.getSelectedItemPosition()).getStateName(), "N", syncFlag, true);
                    }
                } else {
                    dbAdapter.InsertNWDayData(InsData, false, "NW");
                    if (cityEnabled && citySpinner.getSelectedItemPosition() != 0) {
                        dbAdapter.InsertNWDayCityData(empGlCode, InsData.getRef_SMSReasonGlCode(), selectedDate,
                                cities.get(citySpinner.getSelectedItemPosition()).getIntGLCode(),
                                states.get(stateSpinner.getSelectedItemPosition()).getStateName(),
                                cities.get(citySpinner.getSelectedItemPosition()).getStateName(), "N", syncFlag, false);
                    }
                }

                // After the confirmation, the form is reset to the placeholders and the list is
                // reloaded so the new entry appears.
                AlertHelper.showAlert(getString(R.string.confirm), getString(R.string.data_save_success), this);

                //clear previous data
                reasonSpinner.setSelection(0);
                ((EditText) findViewById(R.id.edtRemarks)).setText("");
                if (cityEnabled) {
                    stateSpinner.setSelection(0);
                    citySpinner.setSelection(0);
                }
                // reload list

                loadDayList();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the index-0 entry for the states or cities list with code 0. A type equal to "State",
     * ignoring case, gets the "select state" label; any other type gets "select city".
     */
    public final ModelStateDetails createPlaceholderState(String type) {
        ModelStateDetails state = new ModelStateDetails();
        state.setIntGLCode(0);
        if (type.equalsIgnoreCase("State")) state.setStateName(getString(R.string.sel_state));
        else state.setStateName(getString(R.string.sel_city));

        return state;
    }

    /**
     * The calendar result carries "SelectedDate" as dd-MMM-yyyy; it is shown, converted to
     * selectedDate and the list is reloaded. Request code 100 comes from MapLocationActivity:
     * RESULT_OK goes on to saveVisit, and any other result shows the map error.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == calendarRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                String currentDateText = data.getExtras().getString(
                        "SelectedDate");
                TextView txtSelDate = (TextView) findViewById(R.id.txtNWDate);
                txtSelDate.setText(currentDateText);
                Date date = null;
                try {
                    SimpleDateFormat originalFormat = new SimpleDateFormat(
                            "dd-MMM-yyyy", Locale.US);

                    date = originalFormat.parse(currentDateText);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                selectedDate = new SimpleDateFormat("yyyy-MM-dd",
                        Locale.US).format(date);
                reloadDayList();
            }
        } else if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                saveVisit();
            } else {
                new MessageDialog(activity, getString(R.string.map_fake_message), MessageType.ERROR).show();
            }
        }
    }

    /**
     * Save runs its checks in this order and stops at the first one that fails: leave on the date,
     * visitFlag "Y", visitFlag "K", reason chosen, state and city when cities are on and the
     * reason's chrAllowNWCity is "Y", required remarks, and finally a duplicate of the same reason
     * already listed for the date.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtNWDate:
                if (!isSyncing) openDatePicker();
                break;
            // Switch to calendar Activity...
            case R.id.imgbtnNWQMenu:
                if (!isSyncing) openDatePicker();
                break;
            case R.id.imgbtnNWSave:
                // The keyboard is hidden before the checks so that messages are not covered.
                NetworkUtils.hideKeyboard(activity);
                if (!isSyncing) {
                    int lvCount = dbAdapter.getLeaveDayCount(selectedDate);
                    if (lvCount > 0) {
                        AlertHelper.showAlert(getString(R.string.Register_alert_title), getString(R.string.nw_alert_message), this);
                    } else if (visitFlag.equalsIgnoreCase("Y")) {
                        StringUtils2.showMessage(activity, visitMessage, MessageType.ERROR);
                    } else if (visitFlag.equalsIgnoreCase("K")) {
                        StringUtils2.showMessage(activity, getString(R.string.visit_not_allow), MessageType.ERROR);
                    } else {
                        boolean isvalid = true;
                        if (reasonSpinner.getSelectedItemPosition() == 0) {
                            StringUtils2.showMessage(activity, getString(R.string.plz_sel_nw_type), MessageType.ERROR);
                            isvalid = false;
                        }
                        // check state selection
                        if (isvalid && cityEnabled &&
                                reasonCodes.get(reasonSpinner.getSelectedItemPosition())
                                        .getChrAllowNWCity().equalsIgnoreCase("Y")
                                && stateSpinner.getSelectedItemPosition() == 0) {
                            isvalid = false;
                            StringUtils2.showMessage(activity, getString(R.string.plz_sel_state), MessageType.ERROR);
                        }
                        // check city selection
                        if (isvalid && cityEnabled &&
                                reasonCodes.get(reasonSpinner.getSelectedItemPosition())
                                        .getChrAllowNWCity().equalsIgnoreCase("Y")
                                && citySpinner.getSelectedItemPosition() == 0) {
                            isvalid = false;
                            StringUtils2.showMessage(activity, getString(R.string.plz_sel_city), MessageType.ERROR);
                        }
                        if (isvalid && isRemarksRequired()
                                && (((EditText) findViewById(R.id.edtRemarks)).getText()
                                .toString()).equalsIgnoreCase("")) {
                            isvalid = false;
                            StringUtils2.showMessage(activity, getString(R.string.DrVisit_Enter_Remarks_message), MessageType.ERROR);
                        }
                        if (isvalid) {
                            // Compares the chosen reason's code against entries already loaded for
                            // selectedDate, so each reason can be saved at most once per date.
                            for (int i = 0; i < dayEntries.size(); i++) {
                                if (dayEntries.get(i).getRef_SMSReasonGlCode() == reasonCodes
                                        .get(reasonSpinner.getSelectedItemPosition()).getIntGlCode()) {
                                    isvalid = false;
                                    StringUtils2.showMessage(activity, getString(R.string.duplicate_nw), MessageType.ERROR);
                                    break;
                                }
                            }
                        }
                        if (isvalid) {
                            // In map mode, with gpsFlag "C" or "F", the position is confirmed in
                            // MapLocationActivity first. That activity's OK result (request 100)
                            // calls saveVisit. When checkInternetForMap is set, both connectivity
                            // checks must pass before the map opens. Every other case calls
                            // saveVisit directly.
                            if (dbAdapter.checkFlagLableMst("chrMapInitializeMode")) {
                                if (gpsFlag.equalsIgnoreCase("C") || gpsFlag.equalsIgnoreCase("F")) {
                                    boolean valid = true;
                                    if (AppConstants.checkInternetForMap) {
                                        boolean connected;
                                        try {
                                            connected = WebServiceHelper.isInternetAvailable(activity) && NetworkUtils.isConnected();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            connected = false;
                                        }
                                        if (!connected) {
                                            valid = false;
                                            StringUtils2.showMessage(activity, getString(R.string.MsgWiFi), MessageType.ERROR);
                                        }
                                    }
                                    if (valid) {
                                        Intent in = new Intent(activity, MapLocationActivity.class);
                                        in.putExtra("GOTO", 3);
                                        in.putExtra("INNER", true);
                                        in.putExtra("type", 0);
                                        startActivityForResult(in, 100);
                                    }
                                } else {
                                    saveVisit();
                                }
                            } else {
                                saveVisit();
                            }
                        }
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * The order matters. The database is opened before any flag is read, the list adapter is
     * attached before reloadDayList calls notifyDataSetChanged, and setTodayDate runs before
     * reloadDayList so that selectedDate is set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nwday);
        activity = this;

        try {
            dbAdapter = new DBAdapter(this);
            dbAdapter.open();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the unlock-dates flag is on but the stored list is empty, the feature is switched off
        // for the calendar.
        unlockDatesEnabled = dbAdapter.checkUnlockDatesFlag();
        if (unlockDatesEnabled) {
            unlockDates = dbAdapter.gteUnlockDates();
            if (unlockDates.equalsIgnoreCase("")) unlockDatesEnabled = false;
        }

        cityEnabled = dbAdapter.CheckFlagLabelMaster("chrAllowNWCityOnReporting");
        // Get Employee GlCode
        empGlCode = dbAdapter.getFkEmpGlCode();
        clientName = dbAdapter.getClientName();
        // action bar
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.back_dark);
        ab.setTitle(getResources().getString(R.string.Screen_Nw_Day));

        try {
            // Pull-to-refresh is disabled; the layout serves only as the progress indicator driven
            // by showProgress and hideProgress.
            findViewById(R.id.swipeRefreshLayout).setEnabled(false);

            stateText = (TextView) findViewById(R.id.txtState);
            cityText = (TextView) findViewById(R.id.txtCity);
            reasonSpinner = (Spinner) findViewById(R.id.spinnerNWType);
            stateSpinner = (Spinner) findViewById(R.id.spinnerState);
            citySpinner = (Spinner) findViewById(R.id.spinnerCity);
            stateLayout = (LinearLayout) findViewById(R.id.llStateNW);
            cityLayout = (LinearLayout) findViewById(R.id.llCityNW);
            reasonList = (ListView) findViewById(R.id.lstNWDayList);
            reasonAdapter = new ReasonListAdapter();
            reasonList.setAdapter(reasonAdapter);

            // In city mode, listeners are attached to the reason and state spinners and the state
            // list is requested from the server (request type 1). Otherwise both rows are hidden.
            if (!cityEnabled) {
                stateLayout.setVisibility(View.GONE);
                cityLayout.setVisibility(View.GONE);
            } else {
                reasonSpinner.setOnItemSelectedListener(new ReasonSelectListener(this));
                stateSpinner.setOnItemSelectedListener(new StateSelectListener(this));
                loadStates(false);
            }

            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
            swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.pink, R.color.indigo);
            // If a refresh is ever triggered, it only stops the spinner after 2000 ms; nothing is
            // reloaded.
            swipeRefreshLayout.setOnRefreshListener(() -> new Handler().postDelayed(() -> swipeRefreshLayout.setRefreshing(false), 2000));

            // Image click event
            ((TextView) findViewById(R.id.txtNWDate)).setOnClickListener(this);
            setTodayDate();
            ((ImageButton) findViewById(R.id.imgbtnNWSave)).setOnClickListener(this);
            ((ImageButton) findViewById(R.id.imgbtnNWQMenu)).setOnClickListener(this);
            ((ImageButton) findViewById(R.id.imgbtnNWClear)).setOnClickListener(this);

            TextInputLayout username_text_input_layout = (TextInputLayout) findViewById(R.id.username_text_input_layout);
            // The placeholder hint is overwritten straight away by one of the two branches, chosen
            // by the remarks-mandatory flag.
            username_text_input_layout.setHint("h?");
            if (isRemarksRequired()) {
                username_text_input_layout.setHint(getString(R.string.DrVisit_Enter_Remarks_s));
            } else {
                username_text_input_layout.setHint(getString(R.string.DrVisit_Enter_Remarks));
            }

            ((ECPApplication) getApplicationContext()).insertAccessLog(dbAdapter.getDBObj(), "NW", empGlCode);

            // Fills reasonCodes and the reason spinner before the list loads. Validation and
            // saving index into reasonCodes by spinner position.
            loadReasonSpinner();
            //reload data
            reloadDayList();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Unregisters the SMS receiver only if sendSmsBatch registered it, closes any active message
     * dialog and cancels queued requests tagged "json_obj_req_nw_screen".
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) {
            unregisterReceiver(smsSentReceiver);
        }
        MessageDialog.dismissActive();
        ECPApplication.getInstance().cancelRequests("json_obj_req_nw_screen");
    }

    /**
     * Home and sync are both ignored while a request is running. Sync gathers three pending tables
     * and posts them as one JSON string with request type 3; onResponse handles the reply.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        Cursor objCur;
        switch (id) {
            case android.R.id.home:
                if (!isSyncing) onBackPressed();
                return true;
            case R.id.action_sync:
                if (!isSyncing) {
                    if (isOnline()) {
                        JSONArray jsonDataSMSSystem;
                        JSONArray jsonDataDayPunchLocation;
                        JSONArray jsonDataEmp_Visited_City;

                        DBAdapter adapter = dbAdapter;
                        JSONObject jsonDataStringAllTables = new JSONObject();

                        jsonDataSMSSystem = adapter.getSMSSystemJsonRecords();
                        jsonDataDayPunchLocation = adapter.getDayPunchData();
                        jsonDataEmp_Visited_City = adapter.getEmp_Visited_CityData();

                        // A null array leaves its key out of the payload entirely, rather than
                        // sending it empty.
                        if (jsonDataSMSSystem != null) {
                            try {
                                jsonDataStringAllTables.put("SMS_System", jsonDataSMSSystem);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if (jsonDataDayPunchLocation != null) {
                            try {
                                jsonDataStringAllTables.put("DayPunch_Location", jsonDataDayPunchLocation);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if (jsonDataEmp_Visited_City != null) {
                            try {
                                jsonDataStringAllTables.put("Emp_Visited_City", jsonDataEmp_Visited_City);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }


                        WebServiceHelper.log(12, "send Json", jsonDataStringAllTables.toString());

                        final String finalSyncUrl = "https://services.example/MobileWebService/mobileToWebSync.asmx"
                                + "/" + "synChronizeData_OnFinalSave";

                        Map<String, String> params = new HashMap<>();
                        params.clear();
                        params.put("JsonDataString", jsonDataStringAllTables.toString());
                        params.put("fk_EmpGlCode", "" + empGlCode);
                        params.put("varClientName", clientName);
                        params.put("varAppType", "ANDROID");
                        params.put("varActivityName", "NW");
                        params.put("strVersion", ECPApplication.getAppVersionName(this));
                        params.put("fk_LanguageGlCode", DateUtils.getLanguageCode(getApplicationContext()));

                        sendSyncRequest(finalSyncUrl, params, 3, "json_obj_req_nw_screen");

                    } else {
                        new MessageDialog(activity, getString(R.string.MsgWiFi), MessageType.ERROR).show();

                        // Offline fallback: if the login data has IsSMSOn set to "y", ignoring
                        // case, the user is offered sending the codes by SMS.
                        try {
                            objCur = dbAdapter.getLoginData();
                            if (objCur.moveToFirst()) {
                                String IsSMS = objCur.getString(objCur.getColumnIndex("IsSMSOn"));
                                if (IsSMS.equalsIgnoreCase("y")) {
                                    showSmsAlert(getString(R.string.leave_sms_alert), true);
                                }
                            }
                            objCur.close();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                return true;
            // Consumed without any action; onPrepareOptionsMenu also hides this item.
            case R.id.action_websearch:
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Paired with onResume: the application's multi-division close-home flag is set while the
     * screen is paused and cleared when it returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((ECPApplication) getApplicationContext()).setMultiDivCloseHome();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_websearch);
        item.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ECPApplication) getApplicationContext()).clearMultiDivCloseHome();
    }

    @Override
    public void prepareLocation() {
        setStartDayRequired(true);
    }

    /**
     * Clears the running flag, which re-enables the actions blocked in onClick and
     * onOptionsItemSelected, and stops the spinner.
     */
    @Override
    public void hideProgress() {
        isSyncing = false;
        ((SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout)).setRefreshing(false);
    }

    /**
     * Yes starts SmsSyncTask only when isFrom is true. The sync menu passes true; the task's own
     * follow-up passes false, so the second dialog just closes and sending does not repeat.
     */
    public final void showSmsAlert(String message, boolean isFrom) {
        final boolean isFromSave = isFrom;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        String appName = getResources().getString(R.string.app_name);
        builder.setTitle(appName);
        message = StringUtils2.join("", message);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {
            if (isFromSave) {
                new SmsSyncTask(NWDay.this).execute();
            }
        });
        builder.setNegativeButton(getString(R.string.no), null);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Without a network, an alert is shown; closing it finishes the activity for the state request
     * but leaves the screen open for a city request. With a network, a city request sends the
     * selected state's code (request type 2), and a state request sends just the employee and
     * client (request type 1). Both are queued under the tag "1".
     */
    public final void loadStates(boolean isCity) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogCallback callback = new DialogCallback() {
                @Override
                public void onDialogClosed() {
                    if (!isCity) finish();
                }
            };
            BitmapUtils.showAlert(getString(R.string.app_name), getString(R.string.MsgWiFi), activity, callback);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("fk_EmpGlCode_Login", StringUtils2.newBuilder("").append(empGlCode).toString());
            params.put("varClientName", clientName);
            //1 for state list request, 2 for city list request
            String url;
            if (isCity) {
                params.put("fk_StateGlCode", StringUtils2.newBuilder("").append(
                        states.get(stateSpinner.getSelectedItemPosition()).getIntGLCode()).toString());
                url = StringUtils2.appendToString(new StringBuilder()
                        .append("https://services.example/MobileWebService/mobileToWebSync.asmx"), "/",
                        "OM_NW_GetCityList");
                //send request
                sendJsonRequest(url, params, 2, "1");
            } else {

                url = StringUtils2.concat("https://services.example/MobileWebService/mobileToWebSync.asmx", "/",
                        "OM_NW_GetStateList");
                //send request
                sendJsonRequest(url, params, 1, "1");
            }
        }
    }

    /**
     * Each code is trimmed, and codes of 150 characters or more are skipped. The message is built
     * from "NW ", the code, a "-1" marker when isNW is false, and "XX" when isOnline is false.
     */
    public final void sendSmsBatch(ArrayList<String> smsCodes, boolean isNW, boolean isOnline) {
        int len = smsCodes.size();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                String code = smsCodes.get(i);
                code = code.trim();
                if ((code.trim().length() < 150)) {
                    String isOldEntry = !isNW ? "-1" : "";
                    String message = StringUtils2.concatBuilder("NW ", code, " ", isOldEntry, " ")
                            .append(isOnline ? "" : "XX").toString();
                    Intent intent = new Intent();
                    intent.putExtra("send", message);
                    intent.setAction("SMS_SENT");
                    // The receiver is registered once, on the first message sent, and stays
                    // registered until onDestroy.
                    if (!receiverRegistered) {
                        StringUtils2.registerAppReceiver(this, smsSentReceiver, new IntentFilter("SMS_SENT"));
                    }
                    receiverRegistered = true;
                    // Using message.hashCode() as the request code gives each distinct text its
                    // own PendingIntent. Reusing one code would make Android return the existing
                    // immutable PendingIntent, carrying the first message's "send" extra.
                    SmsManager.getDefault().sendTextMessage("+915550100000", null, message,
                            PendingIntent.getBroadcast(this, message.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE), null);
                }
            }
        }
    }

    /**
     * Shows a progress dialog and posts params as form fields through getParams. A "Done" reply
     * rebuilds states (type 1) or cities (any other type) with the placeholder first and rebinds
     * the matching spinner. Any other status is shown in an alert. The progress dialog is hidden
     * on success, on a non-Done status and on network error.
     */
    public final void sendJsonRequest(String url, Map<String, String> params, int requestType, String requestId) {
        params.toString();
        BitmapUtils.showProgress(activity, getString(R.string.json_wait_msg));
        // Post params to be sent to the server
        StringRequest req = new StringRequest(Request.Method.POST, url, response -> {
            String result = BaseActivityVolleyCall.parseStatus(response);
            if (result.equalsIgnoreCase("Done")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (requestType == 1) {
                        states.clear();
                        states.add(0, createPlaceholderState("State"));
                        ArrayList<String> stateArray;
                        JSONArray jsonArray = jsonObject.optJSONArray("LstState_Mst");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonOblect = jsonArray.getJSONObject(i);
                            ModelStateDetails state = new ModelStateDetails();
                            state.setIntGLCode(jsonOblect.optInt("intGlCode"));
                            state.setStateName(jsonOblect.optString("varStateName"));
                            states.add(state);

                        }
                        stateArray = new ArrayList<>();
                        for (int i = 0; i < states.size(); i++) {
                            stateArray.add(states.get(i).getStateName());
                        }
                        ArrayAdapter<String> adapterReasonCode = new ArrayAdapter<>(getApplicationContext(),
                                R.layout.layout_dr_comp, R.id.textView, stateArray);
                        stateSpinner.setAdapter(adapterReasonCode);
                    } else {
                        cities.clear();
                        cities.add(0, createPlaceholderState("City"));
                        ArrayList<String> cityArray;
                        JSONArray jsonArray1 = jsonObject.optJSONArray("LstCity_Mst");
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject jsonOblect = jsonArray1.getJSONObject(i);
                            ModelStateDetails city = new ModelStateDetails();
                            city.setIntGLCode(jsonOblect.optInt("intGlCode"));
                            city.setStateName(jsonOblect.optString("varCityName"));
                            cities.add(city);

                        }
                        cityArray = new ArrayList<>();
                        for (int i = 0; i < cities.size(); i++) {
                            cityArray.add(cities.get(i).getStateName());
                        }
                        ArrayAdapter<String> adapterReasonCode = new ArrayAdapter<>(getApplicationContext(),
                                R.layout.layout_dr_comp, R.id.textView, cityArray);
                        citySpinner.setAdapter(adapterReasonCode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                BitmapUtils.showAlert(getString(R.string.app_name), result, activity);
            }
            BitmapUtils.hideProgress();
        }, error -> {
            StringUtils2.newBuilder("").append(error.getMessage()).toString();
            BitmapUtils.hideProgress();
            BitmapUtils.showAlert(getString(R.string.app_name), getString(R.string.please_try_again), activity);
        }) {
            @Override
            public Map<String, String> getParams() {
                // Posting parameters to the server
                return params;
            }

        };

        // 60000 ms timeout, no retries and a backoff multiplier of 1, so a slow reply fails once
        // rather than being posted again.
        req.setRetryPolicy(new DefaultRetryPolicy(60000,
                0, 1));
        ECPApplication.getInstance().addToQueue(req, requestId);
    }

    /**
     * The settings button opens the system location settings; cancel just closes. The dialog
     * cannot be dismissed by tapping outside or pressing back.
     */
    public final void showLocationDisabledDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        String location_disabled = getString(R.string.location_services_disabled);
        builder.setTitle(location_disabled);
        String message = getResources().getString(R.string.app_name) + " " + getString(R.string.location_services_disabled_msg);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.action_settings), (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        });
        //if user choose 'no'
        builder.setNegativeButton(getString(R.string.cancel), null);
        //set cancel false
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Holds the screen only through a WeakReference. doInBackground sends four batches, one for
     * each combination of the first two getLeaveNWSmsCode arguments, passed on as isNW and
     * isOnline to sendSmsBatch. A null list skips its batch.
     */
    public static class SmsSyncTask extends AsyncTask<Void, Integer, Object> {

        public WeakReference<NWDay> activityRef;
        public ProgressDialog progressDialog;

        public SmsSyncTask(NWDay activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public Object doInBackground(Void... params) {
            ArrayList<String> codes = activityRef.get().dbAdapter.getLeaveNWSmsCode(true, true, false);
            if (codes != null) activityRef.get().sendSmsBatch(codes, true, true);
            codes = activityRef.get().dbAdapter.getLeaveNWSmsCode(true, false, false);
            if (codes != null) activityRef.get().sendSmsBatch(codes, true, false);
            codes = activityRef.get().dbAdapter.getLeaveNWSmsCode(false, true, false);
            if (codes != null) activityRef.get().sendSmsBatch(codes, false, true);
            codes = activityRef.get().dbAdapter.getLeaveNWSmsCode(false, false, false);
            if (codes != null) activityRef.get().sendSmsBatch(codes, false, false);
            return null;
        }

        /**
         * Dismisses the progress dialog first. It then returns without the follow-up alert if the
         * screen is gone, finishing or destroyed.
         */
        @Override
        public void onPostExecute(Object result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            NWDay screen = activityRef.get();
            if (screen == null || screen.isFinishing() || screen.isDestroyed()) return;
            screen.showSmsAlert(screen.activity.getString(R.string.nw_reg_thr_sms), false);
        }

        /**
         * Shows a progress dialog that cannot be cancelled while the batches are sent.
         */
        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().activity.getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Draws one row per entry in dayEntries, and each row's delete button opens a delete
     * confirmation.
     */
    public class ReasonListAdapter extends BaseAdapter {

        public LayoutInflater inflater;

        ReasonListAdapter() {
            inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return dayEntries.size();
        }

        /**
         * Returns the position itself, not the entry; code that needs the entry reads dayEntries
         * directly.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when one is given. The state and city rows are hidden when cities are
         * off; otherwise they show the entry's state and city. The reason line is the code, " - ",
         * then the reason.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                v = inflater.inflate(R.layout.row_nw_list, parent, false);
            }
            TextView reasonTV = (TextView) v.findViewById(R.id.tvNWType);
            TextView remarkTV = (TextView) v.findViewById(R.id.tvRemarks);
            ImageView deleteAction = (ImageView) v.findViewById(R.id.btnDelete);
            clsSMS_ReasonCode reason = dayEntries.get(position);
            if (!cityEnabled) {
                v.findViewById(R.id.llState).setVisibility(View.GONE);
                v.findViewById(R.id.llCity).setVisibility(View.GONE);
            } else {
                TextView stateTV = (TextView) v.findViewById(R.id.tvState);
                TextView cityTV = (TextView) v.findViewById(R.id.tvCity);
                stateTV.setText(reason.getVarState());
                cityTV.setText(reason.getVarCity());
            }
            reasonTV.setText(reason.getVarSMSReasonCode() + " - " + reason.getVarReason());
            remarkTV.setText(reason.getVarRemarks());

            // The tag is reset on every bind because views are recycled. The click handler reads
            // the current position from the tag instead of capturing a stale one.
            deleteAction.setTag(position);
            //delete action
            deleteAction.setOnClickListener(v12 -> {
                // The confirmation gets a DeleteConfirmListener built with this screen and the
                // tapped row's position.
                int position1 = (int) v12.getTag();
                DeleteConfirmListener listener = new DeleteConfirmListener(NWDay.this, position1);
                BitmapUtils.showConfirm(getString(R.string.app_name), getString(R.string.delete_alert_message), activity, listener);
            });

            return v;
        }
    }

}
