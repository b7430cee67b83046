/*
 * Screen for recording visits to customers who are not on a fixed list, for one chosen visit date.
 * onCreate loads the customer types and the flags that shape the form, sets the date to today, and
 * shows the visits stored for that date. Saving checks the form and may detour through a map
 * location check first; submitVisit then either posts the visit to the server (tag 1) or, when
 * visits are offline, writes it straight to the local database. Deletes come back from the list
 * adapter through onDeleteRequested (tag 2), and the sync menu uploads pending data (tag 3).
 * onResponse branches on these tags, and syncInProgress, dateReportFlag and visitDate are shared
 * state read by most handlers.
 */
package com.quatezo.ecp.viewsnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quatezo.ecp.BaseActivityVolleyCall;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.locservice.MapLocationActivity;
import com.quatezo.ecp.views.CalendarPicker;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.ExtraCustomerDataModel;
import com.quatezo.ecplibrary.models.NoListedCustomerTypeModel;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SyncProcessor;
import unnamed.AlertHelper;
import unnamed.SyncPayloadManager;
import unnamed.WebServiceHelper;
import unnamed.ExtraCustomerVisitAdapter;
import unnamed.StringUtils2;
import unnamed.ExtraVisitListener;
import unnamed.AppConstants;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.DateUtils;

/**
 * Implements ExtraVisitListener so the list adapter built in refreshVisitList can hand delete
 * requests back to this activity through onDeleteRequested.
 */
public class ExtraCustomerVisitActivity extends BaseActivityVolleyCall implements ExtraVisitListener {

    /**
     * Request code for the CalendarPicker; onActivityResult matches it, while the map location
     * check uses the literal 100.
     */
    public static int requestCodeDatePicker = 2;
    /**
     * "N" lets saving and deleting proceed; "Y" blocks both and shows dateReportMessage; "K"
     * blocks both with the generic visit_not_allow text. It is only refreshed by
     * loadDateReportFlag.
     */
    public String dateReportFlag = "N";
    public String dateReportMessage = "";

    /**
     * Opened in onCreate before any flag query and closed in onDestroy; every read and write on
     * this screen goes through it.
     */
    public DBAdapter dbAdapter;
    /**
     * Hold the visit whose delete is waiting for the server's reply to tag 2; onResponse deletes
     * that row locally, then clears both fields.
     */
    public String deletedCustomerType = "";
    public String deletedCustomerName = "";

    /**
     * Turned back off in onCreate when the stored unlock-dates string is empty, so the calendar is
     * only told to use unlock dates when there are some.
     */
    public boolean unlockDatesEnabled = false;
    public String unlockDates = "";
    /**
     * Display form, dd-MMM-yyyy in the US locale; visitDate holds the same day converted by
     * DateUtils.toDatabaseDate for queries and requests.
     */
    public String selectedDate = "";

    /**
     * Empty means the spinner still sits on the prompt at position 0; onSaveClick refuses to save
     * in that state.
     */
    public String selectedCustomerType = "";
    public String selectedSapCode = "";

    public int empGlCode = 0;
    public String clientName = "";
    public String visitDate;
    /**
     * Set by showProgress and cleared by hideProgress; while true, the date picker, save, delete,
     * back and sync actions do nothing.
     */
    public boolean syncInProgress = false;

    /**
     * Index 0 is relabelled as the "select a type" prompt in onCreate, so positions here line up
     * one to one with the spinner entries.
     */
    public ArrayList<NoListedCustomerTypeModel> noListedCustomerTypes = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_extra_cust_visits);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        // Configure action bar
        String actionBarTitle = getResources().getString(R.string.Screen_Extra_cust);
        actionBar.setTitle(actionBarTitle);
        // The adapter must be open before the title, flag and type lookups that follow.
        dbAdapter = new DBAdapter(this);
        dbAdapter.open();
        // A non-empty tag name from the database replaces the default screen title.
        String actionBarNewTitle = dbAdapter.getTAGName(AppConstants.TAG_EXTRA_CUSTOMER);
        if (!actionBarNewTitle.equalsIgnoreCase("")) {
            actionBar.setTitle(actionBarNewTitle);
        }

        noListedCustomerTypes = dbAdapter.getNoListedCustomerTypeList();
        // The first entry is overwritten with the prompt text, and the spinner listener treats
        // position 0 as no selection, so that entry's own type is never chosen.
        if (noListedCustomerTypes.size() > 0) {
            noListedCustomerTypes.get(0).setVarTypeName(getString(R.string.sel_cust_type));
        }

        ECPApplication ecpApp = (ECPApplication) getApplicationContext();

        // The red asterisk marks mandatory fields; Html.fromHtml renders the font tag.
        String text = getString(R.string.name_n) + "<font color=#ff0000>*</font>";
        TextView iinamew = (TextView) findViewById(R.id.iinamew);
        iinamew.setText(Html.fromHtml(text));

        String customerText = getString(R.string.cust_type) + "<font color=#ff0000>*</font>";
        TextView txtCustomerName = (TextView) findViewById(R.id.txtCustomerName);
        txtCustomerName.setText(Html.fromHtml(customerText));

        String textplace = getString(R.string.place_s) + "<font color=#ff0000>*</font>";
        TextView iinamePlace = (TextView) findViewById(R.id.iinamePlace);
        iinamePlace.setText(Html.fromHtml(textplace));

        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.pink, R.color.indigo);

        // Pull to refresh only stops the spinner after 500 ms; it does not reload the list.
        swipeRefreshLayout.setOnRefreshListener(() -> new Handler().postDelayed(() -> swipeRefreshLayout.setRefreshing(false), 500));

        Spinner spinnerReason = (Spinner) findViewById(R.id.spinnerCustomerType);
        ArrayList<String> types = new ArrayList<>();
        // Spinner labels are built in list order, so a spinner position indexes
        // noListedCustomerTypes directly.
        for (int i = 0; i < noListedCustomerTypes.size(); i++) {
            types.add(noListedCustomerTypes.get(i).getVarTypeName());
        }
        // Creating adapter for spinner
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.layout_dr_comp, R.id.textView, types);
        // attaching data adapter to spinner
        spinnerReason.setAdapter(spinnerAdapter);

        spinnerReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 is the prompt, so both selections are cleared; any other position
                // copies the type name and SAP code from the matching model.
                if (position == 0) {
                    selectedCustomerType = "";
                    selectedSapCode = "";
                } else {
                    selectedCustomerType = noListedCustomerTypes.get(position).getVarTypeName();
                    selectedSapCode = noListedCustomerTypes.get(position).getVarSAPCode();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.line_place);
        // The place row is hidden when FLAG_PLACE is off; isPlaceRequired reads the same flag, so
        // a hidden place is never demanded.
        if (!dbAdapter.checkFlagLableMst(AppConstants.FLAG_PLACE)) {
            linearLayout.setVisibility(View.GONE);
        }

        TextView txtRemarksTitlePOB = (TextView) findViewById(R.id.txtRemarksTitlePOB);
        // With remarks mandatory, the title comes from a string resource passed through
        // Html.fromHtml; otherwise the plain remarks label is used.
        if (dbAdapter.checkFlagLableMst(AppConstants.FLAG_REMARKS_MANDATORY)) {
            txtRemarksTitlePOB.setText(Html.fromHtml(getString(R.string.remarsk_s)));
        } else {
            txtRemarksTitlePOB.setText(R.string.DrVisit_Remarks);
        }

        final ImageButton imgbtnDrVisitSave = (ImageButton) findViewById(R.id.imgbtnDrVisitSave);
        imgbtnDrVisitSave.setOnClickListener(this::onSaveClick);

        // Unlock dates are only fetched when the flag is on, and an empty result switches the
        // feature off again.
        unlockDatesEnabled = dbAdapter.checkUnlockDatesFlag();
        if (unlockDatesEnabled) {
            unlockDates = dbAdapter.gteUnlockDates();
            if (unlockDates.equalsIgnoreCase("")) {
                unlockDatesEnabled = false;
            }
        }

        // Stored in a shared static that submitVisit and onDeleteRequested read to choose between
        // server calls and local-only writes.
        AppConstants.isOnlineVisit = dbAdapter.isOnlineVisit();
        empGlCode = dbAdapter.getFkEmpGlCode();
        clientName = dbAdapter.getClientName();

        // Records an access under the code "ED", the same code used below to fetch the calendar's
        // allowed day range.
        ecpApp.insertAccessLog(dbAdapter.getDBObj(), "ED", empGlCode);

        // The variable is reused for the date label, which is the view that opens the calendar and
        // shows the chosen date.
        txtRemarksTitlePOB = (TextView) findViewById(R.id.txtDrVisitDate);
        txtRemarksTitlePOB.setOnClickListener(view -> {
            // The calendar is not opened while a sync or request is running.
            if (!syncInProgress) {
                Cursor dateData = dbAdapter.getDaysCalData("ED");
                int intNextDays = 0;
                int intPrevDays = 0;
                // With no row for "ED", both ranges stay 0 and are still passed to the calendar.
                if (dateData.moveToFirst()) {
                    intPrevDays = dateData.getInt(dateData.getColumnIndex("intPrevDays"));
                    intNextDays = dateData.getInt(dateData.getColumnIndex("intNextDays"));
                }
                dateData.close();
                Intent intent = new Intent(this, CalendarPicker.class);
                // Both branches send the same extras; only isUnlockDates differs.
                if (unlockDatesEnabled) {
                    intent.putExtra("intNextDays", intNextDays);
                    intent.putExtra("intPrevDays", intPrevDays);
                    intent.putExtra("isUnlockDates", true);
                    intent.putExtra("isFrom", "other");
                    intent.putExtra("UnlockDates", unlockDates);
                } else {
                    intent.putExtra("intNextDays", intNextDays);
                    intent.putExtra("intPrevDays", intPrevDays);
                    intent.putExtra("isUnlockDates", false);
                    intent.putExtra("isFrom", "other");
                    intent.putExtra("UnlockDates", unlockDates);
                }
                startActivityForResult(intent, requestCodeDatePicker);
            }
        });
        try {
            // The screen starts on today; visitDate is derived from selectedDate so the flag check
            // and list load below query the same day.
            Date dt = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
            selectedDate = formatter.format(dt);
            visitDate = DateUtils.toDatabaseDate(selectedDate);
            AppConstants.selectedIndex = -1;
            txtRemarksTitlePOB.setText(selectedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must run after visitDate is set, since both calls query by it.
        loadDateReportFlag();
        refreshVisitList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void prepareLocation() {
        setStartDayRequired(true);
    }

    @Override
    public void showProgress() {
        // Locks the name and remarks inputs and the radio group, and enables the swipe layout only
        // to show its spinner.
        syncInProgress = true;
        findViewById(R.id.edtName).setEnabled(false);
        findViewById(R.id.edtRemarks).setEnabled(false);
        findViewById(R.id.radioGroup).setEnabled(false);
        findViewById(R.id.swipeRefreshLayout).setEnabled(true);
        ((SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout)).setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        // Reverses showProgress; the swipe layout is disabled again, so pull to refresh is off
        // while idle.
        syncInProgress = false;
        findViewById(R.id.edtName).setEnabled(true);
        findViewById(R.id.edtRemarks).setEnabled(true);
        findViewById(R.id.radioGroup).setEnabled(true);
        findViewById(R.id.swipeRefreshLayout).setEnabled(false);
        ((SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout)).setRefreshing(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked date replaces both date fields, then the date report flag and the list are
        // reloaded for the new day.
        if (requestCode == requestCodeDatePicker) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    selectedDate = bundle.getString("SelectedDate");
                    ((TextView) findViewById(R.id.txtDrVisitDate)).setText(selectedDate);
                    visitDate = DateUtils.toDatabaseDate(selectedDate);
                    loadDateReportFlag();
                    refreshVisitList();
                }
            }
        } else if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    submitVisit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                (new MessageDialog(this, this.getString(R.string.map_fake_message), MessageType.ERROR)).show();
            }
        }
    }

    /**
     * Place is mandatory exactly when the place row is shown.
     */
    public final boolean isPlaceRequired() {
        return dbAdapter.checkFlagLableMst(AppConstants.FLAG_PLACE);
    }

    public final boolean isRemarksRequired() {
        return dbAdapter.checkFlagLableMst(AppConstants.FLAG_REMARKS_MANDATORY);
    }

    /**
     * Read straight from the field, unlike place and remarks, which go through
     * StringUtils2.getText.
     */
    public final String getCustomerName() {
        EditText edtName = (EditText) findViewById(R.id.edtName);
        return edtName.getText().toString();
    }

    public final String getPlace() {
        EditText edtPlace = (EditText) findViewById(R.id.edtPlace);
        return StringUtils2.getText(edtPlace);
    }

    public final String getRemarks() {
        EditText edtRemarks = (EditText) findViewById(R.id.edtRemarks);
        return StringUtils2.getText(edtRemarks);
    }

    /**
     * When the date report flag is off, dateReportFlag keeps its last value ("N" at start), and
     * the message is only refreshed on "Y".
     */
    public final void loadDateReportFlag() {
        if (dbAdapter != null && dbAdapter.CheckFlagLabelMaster(AppConstants.FLAG_DATE_REPORT)) {
            dateReportFlag = dbAdapter.checkDateReport(visitDate);
            if (dateReportFlag.equalsIgnoreCase("Y")) {
                dateReportMessage = dbAdapter.checkDateReportMessage(visitDate);
            }
        }
    }

    /**
     * Order: sync guard, date report block, hide keyboard, field checks, then either the map check
     * (result 100) or submitVisit.
     */
    private void onSaveClick(View view) {
        if (!syncInProgress) {
            if (dateReportFlag.equalsIgnoreCase("Y")) {
                (new MessageDialog(this, this.dateReportMessage, MessageType.ERROR)).show();
            } else if (dateReportFlag.equalsIgnoreCase("K")) {
                (new MessageDialog(this, this.getString(R.string.visit_not_allow), MessageType.ERROR)).show();
            } else {
                // Logs the location type with the same "ext" code used by submitVisit and
                // saveVisit.
                logLocationType("ext");
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hiding the keyboard is best effort; an exception here, such as no focused
                    // view, is printed and saving continues.
                    imm.hideSoftInputFromWindow(Objects.requireNonNull(ExtraCustomerVisitActivity.this.getCurrentFocus()).getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Checks run in order and only the first failure is shown: type, name, place if
                // required, remarks if required.
                if (selectedCustomerType.equalsIgnoreCase("")) {
                    (new MessageDialog(this, this.getString(R.string.plz_sel_cust_type), MessageType.ERROR)).show();
                } else if (this.getCustomerName().equalsIgnoreCase("")) {
                    (new MessageDialog(this, this.getString(R.string.plz_enter_name), MessageType.ERROR)).show();
                } else if (this.isPlaceRequired() && this.getPlace().equalsIgnoreCase("")) {
                    (new MessageDialog(this, this.getString(R.string.DrVisit_Enter_place_message), MessageType.ERROR)).show();
                } else if (this.isRemarksRequired() && this.getRemarks().equalsIgnoreCase("")) {
                    (new MessageDialog(this, this.getString(R.string.DrVisit_Enter_Remarks_message), MessageType.ERROR)).show();
                } else if (this.dbAdapter.checkFlagLableMst("chrMapInitializeMode")) {
                    Intent intent = new Intent(this, MapLocationActivity.class);
                    intent.putExtra("GOTO", 5);
                    intent.putExtra("INNER", true);
                    intent.putExtra("type", 0);
                    this.startActivityForResult(intent, 100);
                } else {
                    this.submitVisit();
                }
            }
        }
    }

    /**
     * Uploads pending extra visits and day punch locations in one request sent with tag 3;
     * onResponse stores what the server sends back.
     */
    public final void syncVisits() {
        if (isNetworkAvailable()) {
            DBAdapter dbDr = dbAdapter;
            final String urlGetOrders = new StringBuilder().append("https://api.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx").append("/").append("synChronizeData_OnFinalSave").toString();
            JSONObject jsonToSend = new JSONObject();
            JSONArray mDr_Visits = dbDr.getExtraVisitDoctor();
            JSONArray mDayPunch = dbDr.getDayPunchData();
            // A null array leaves its key out of the payload instead of sending an empty one.
            if (mDr_Visits != null) {
                try {
                    jsonToSend.put("SMS_Extra_Dr_Visit", mDr_Visits);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (mDayPunch != null) {
                try {
                    jsonToSend.put("DayPunch_Location", mDayPunch);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            WebServiceHelper.log(Log.WARN, "json string ", "-- >> " + jsonToSend.toString());
            Map<String, String> params = new HashMap<>();
            params.clear();
            // The whole payload travels as one string parameter next to the employee, client, app
            // type, activity name, version and language fields.
            params.put("JsonDataString", jsonToSend.toString());
            params.put("fk_EmpGlCode", "" + empGlCode);
            params.put("varClientName", clientName);
            params.put("varAppType", "ANDROID");
            params.put("varActivityName", "EXTRADRVISIT");
            params.put("strVersion", ECPApplication.getAppVersionName(this));
            params.put("fk_LanguageGlCode", DateUtils.getLanguageCode(getApplicationContext()));
            sendSyncRequest(urlGetOrders, params, 3, "json_obj_req_nw_screen");
        }
    }

    @Override
    public void onResponse(String response, int tag) {
        // Tag 3 is the sync reply: only when the result value is "Done" is the body parsed, and
        // both stores must succeed for the success message.
        if (tag == 3) {
            String resultVal = BaseActivityVolleyCall.getResultValue(response);
            if (resultVal.equalsIgnoreCase("Done")) {
                try {
                    DBAdapter dbOld = dbAdapter;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        //---------------------------- Parsing Visits Start ----------------------------------------------------------------
                        SyncPayloadManager extraVisitManager = new SyncPayloadManager();
                        // The server's copies of both arrays are written back locally;
                        // optJSONArray gives null when a key is missing.
                        boolean isExtraVisitStored = extraVisitManager.saveSmsExtraDrVisit(dbOld, jsonObject.optJSONArray("SMS_Extra_Dr_Visit"));
                        SyncProcessor dayPunchDataManager = new SyncProcessor();
                        boolean isDayPunchDataStored = dayPunchDataManager.insertDayPunchLocation(dbOld, jsonObject.optJSONArray("DayPunch_Location"));


                        // If either store returns false, the user sees the retry message and the
                        // list is not refreshed.
                        if (isExtraVisitStored && isDayPunchDataStored) {
                            // All data stored successfully
                            response = "Done";
                        } else {
                            response = "Try again later";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse or storage failure falls back to the retry message, which is
                        // shown below as an error.
                        response = "Try again later";
                    }
                    //---------------------------- Parsing Visits End ----------------------------------------------------------------

                    hideProgress();
                    if (response.equalsIgnoreCase("Done")) {
                        (new MessageDialog(this, getString(R.string.Sync_Success), MessageType.SUCCESS)).show();
                        refreshVisitList();
                    } else {
                        MessageType messageType = MessageType.ERROR;
                        (new MessageDialog(this, response, messageType)).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                (new MessageDialog(this, resultVal, MessageType.ERROR)).show();
            }
            // Returning here keeps sync replies out of the Status parsing used for tags 1 and 2.
            return;
        }

        // For tags 1 and 2 the reply's Status array decides the outcome; only the last element
        // counts, since each pass of the loop overwrites the values.
        String status = "ERROR";
        try {
            JSONObject rootObject = new JSONObject(response);
            JSONArray statusArray = rootObject.optJSONArray("Status");
            if (statusArray != null) {
                status = "";
                boolean isValid = false;
                boolean varReturnFlag = false;
                // Example: [{"isValid":true,"Message":"Saved","varReturnFlag":true}] ends as
                // "MESSAGE"; with varReturnFlag false, "Saved" is shown as an error; an empty
                // array or isValid false gives "ERROR".
                for (int i = 0; i < statusArray.length(); ++i) {
                    JSONObject jO = statusArray.optJSONObject(i);
                    isValid = jO.optBoolean("isValid");
                    status = jO.optString("Message");
                    varReturnFlag = jO.optBoolean("varReturnFlag");
                }

                // With no Status array, or on a parse exception, status stays "ERROR" and the
                // generic retry dialog is shown.
                if (!isValid) {
                    status = "ERROR";
                } else if (varReturnFlag) {
                    status = "MESSAGE";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = "ERROR";
        }
        hideProgress();
        if (status.equalsIgnoreCase("ERROR")) {
            (new MessageDialog(this, this.getString(R.string.please_try_again), MessageType.ERROR)).show();
        } else if (status.equalsIgnoreCase("MESSAGE")) {
            // Tag 1 means the server accepted the visit, so it is now written locally; tag 2 means
            // the server deleted it, so the stored row goes too.
            if (tag == 1) {
                saveVisit();
            } else if (tag == 2) {
                // Uses the fields captured in onDeleteRequested together with the current
                // visitDate, so the date must not change between request and reply.
                dbAdapter.DeleteExtraVisit(deletedCustomerType, deletedCustomerName, visitDate, empGlCode);
                (new MessageDialog(this, this.getString(R.string.visit_delete_success), MessageType.SUCCESS)).show();
                deletedCustomerType = "";
                deletedCustomerName = "";
                refreshVisitList();
            }
        } else {
            // A valid reply without the return flag shows the server's message as an error, or the
            // generic retry text when that message is empty.
            if (status.equalsIgnoreCase("")) {
                status = getString(R.string.please_try_again);
            }
            (new MessageDialog(this, status, MessageType.ERROR)).show();
        }
    }

    @Override
    public void onError(String status, int tag) {
        (new MessageDialog(this, status, MessageType.ERROR)).show();
    }

    /**
     * Loads the non-deleted visits stored for one database-format date and maps each row to a list
     * item model.
     */
    public final ArrayList loadVisitsForDate(String date) {
        ArrayList<ExtraCustomerDataModel> items = StringUtils2.newArrayList();
        String query = StringUtils2.concat("select * from SMS_Extra_Dr_Visit where dtMsgDate = '", date, "' and chrDeleteFlag = 'N';");
        Cursor cursor = dbAdapter.getDBObj().rawQuery(query, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    String drName = cursor.getString(cursor.getColumnIndex("varDrName"));
                    String place = cursor.getString(cursor.getColumnIndex("varPlace"));
                    String remarks = cursor.getString(cursor.getColumnIndex("varRemarks"));
                    String customerType = cursor.getString(cursor.getColumnIndex("varCustomerType"));
                    // Keeps the raw stored type, which onDeleteRequested later sends and deletes
                    // by.
                    String shortName = cursor.getString(cursor.getColumnIndex("varCustomerType"));

                    try {
                        // Example: "DOCTOR" becomes "Doctor" before the display-name lookup; if
                        // either step throws, the raw stored value is shown instead.
                        customerType = customerType.substring(0, 1).toUpperCase() + customerType.substring(1).toLowerCase();
                        customerType = dbAdapter.getNoListedCustomerDynamicName(customerType);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        customerType = cursor.getString(cursor.getColumnIndex("varCustomerType"));
                    }

                    ExtraCustomerDataModel dataModel = new ExtraCustomerDataModel();
                    dataModel.setVarDrName(drName);
                    dataModel.setVarRemarks(remarks);
                    dataModel.setVarDrPlace(place);
                    dataModel.setVarCustomerType(customerType);
                    dataModel.setShortModuleName(shortName);

                    items.add(dataModel);
                }
                while (cursor.moveToNext());
            }
        }
        // The cursor is closed whether or not it had rows.
        if (cursor != null) {
            cursor.close();
        }
        return items;
    }

    /**
     * Rebuilds the list for visitDate with a fresh adapter each time, wired to this activity as
     * its listener.
     */
    public final void refreshVisitList() {
        ECPApplication ecpApp = (ECPApplication) getApplicationContext();
        StringUtils2.logAppended(StringUtils2.newBuilder("-->> -->>"), visitDate, 5, "dt msg date");
        final ArrayList<ExtraCustomerDataModel> list = loadVisitsForDate(visitDate);
        WebServiceHelper.log(Log.WARN, "list ", "count -- >>" + list.size());
        final RecyclerView employeeList = (RecyclerView) findViewById(R.id.employeeList);
        // With no rows, the noData view replaces the list.
        if (list.size() > 0) {
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            employeeList.setLayoutManager(layoutManager);
            employeeList.setNestedScrollingEnabled(false);
            final ExtraCustomerVisitAdapter mAdapter = new ExtraCustomerVisitAdapter(this);
            mAdapter.listener = this;
            mAdapter.items = list;
            mAdapter.notifyDataSetChanged();
            employeeList.setAdapter(mAdapter);
            findViewById(R.id.noData).setVisibility(View.GONE);
            employeeList.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.noData).setVisibility(View.VISIBLE);
            employeeList.setVisibility(View.GONE);
        }
    }

    /**
     * Local save path, reached directly when offline or after the server accepts tag 1. Visits on
     * leave days are refused. The form is cleared unless an SQLException is thrown, which is
     * reported and keeps the entered values.
     */
    public final void saveVisit() {
        try {
            logLocationType("ext");
            // A leave day recorded for visitDate blocks the save and shows an alert, and the form
            // is still cleared afterwards.
            if (dbAdapter.getLeaveDayCount(visitDate) > 0) {
                AlertHelper.showAlert(getString(R.string.Register_alert_title), getString(R.string.Register_alert_message), this);
            } else {
                // Entry and creation times are both the current time in the same format.
                String msgEntryDT = AlertHelper.getCurrentDateTime("yyyy-MM-dd HH:mm:ss");
                String createdDate = AlertHelper.getCurrentDateTime("yyyy-MM-dd HH:mm:ss");
                // Read fresh from the database rather than from the field set in onCreate.
                final int empGlCode = dbAdapter.getFkEmpGlCode();
                // A visit already stored for this name, date, employee and SAP code leads to the
                // call with false and an "updated" message; otherwise the call with true reports a
                // new save.
                final int drVisitCount = dbAdapter.GetExtraVisitCount(getCustomerName(), visitDate, empGlCode, selectedSapCode, false);
                if (drVisitCount > 0) {
                    dbAdapter.InsertExtraVisit(getCustomerName(), getRemarks(), visitDate, empGlCode, "M", msgEntryDT,
                            selectedSapCode, createdDate, latitude, longitude, provider, "Y", "N", false, getPlace());
                    (new MessageDialog(this, "Data updated successfully", MessageType.SUCCESS)).show();
                    refreshVisitList();
                } else {
                    dbAdapter.InsertExtraVisit(getCustomerName(), getRemarks(), visitDate, empGlCode, "M", msgEntryDT,
                            selectedSapCode, createdDate, latitude, longitude, provider, "Y", "N", true, getPlace());
                    (new MessageDialog(this, getString(R.string.data_save_success), MessageType.SUCCESS)).show();
                    refreshVisitList();
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
            (new MessageDialog(this, getString(R.string.please_try_again), MessageType.ERROR)).show();
            // Returning here skips the field reset, so the user can retry without retyping.
            return;
        }
        ((EditText) findViewById(R.id.edtName)).setText("");
        ((EditText) findViewById(R.id.edtRemarks)).setText("");
        ((EditText) findViewById(R.id.edtPlace)).setText("");
        ((Spinner) findViewById(R.id.spinnerCustomerType)).setSelection(0);
    }

    /**
     * Runs after form validation: checks location rules, then sends the visit to the server or
     * saves it locally depending on isOnlineVisit.
     */
    public final void submitVisit() {
        // Location Flag Validation Start
        logLocationType("ext");
        // GPS modes "C" and "F" require isLocationAllowed to pass; otherwise the submit stops
        // silently here.
        String gpsFlag = dbAdapter.CheckFlagLabelMasterGetValue("GPS");
        if (gpsFlag.equalsIgnoreCase("C") || gpsFlag.equalsIgnoreCase("F")) {
            logLocationType("ext");
            if (!isLocationAllowed()) {
                return;
            }
        }
        // Location Flag Validation End
        if (AppConstants.isOnlineVisit) {
            if (isNetworkAvailable()) {
                String urlGetOrders;
                JSONObject mJsonDataString;
                try {
                    // The SAP code is sent capitalised, e.g. "dOC" becomes "Doc"; any exception in
                    // this block is printed and nothing is sent.
                    String varCustomerType1 = selectedSapCode.substring(0, 1).toUpperCase() + selectedSapCode.substring(1).toLowerCase();
                    WebServiceHelper.log(Log.WARN, "varCustomerType1", "-->>" + selectedSapCode);

                    // The visit goes as a one-element array under JsonDataString inside an outer
                    // object, which is then serialised into a string parameter.
                    JSONObject jsonObject = new JSONObject();
                    JSONObject mainParameters = new JSONObject();

                    try {
                        jsonObject.put("fk_EmpGlCode", empGlCode + "");
                        jsonObject.put("varName", this.getCustomerName() + "");
                        jsonObject.put("dtVisitDate", visitDate + "");
                        jsonObject.put("varRemarks", this.getRemarks() + "");
                        jsonObject.put("varLatitude", this.latitude + "");
                        jsonObject.put("varLongitude", this.longitude + "");
                        jsonObject.put("chrLocationType", this.provider + "");
                        jsonObject.put("varPlace", this.getPlace() + "");
                        jsonObject.put("chrEntryFrom", "M");
                        jsonObject.put("varCustomerType", varCustomerType1);
                        JSONArray jPListJsonArray = new JSONArray();
                        jPListJsonArray.put(jsonObject);
                        mainParameters.put("JsonDataString", jPListJsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    urlGetOrders = new StringBuilder().append("https://api.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx").append("/").append("OM_InserUpdateExtraCustomerVisit").toString();
                    mJsonDataString = mainParameters;

                    Map<String, String> params = new HashMap<>();
                    params.clear();
                    params.put("fk_EmpGLCode_Login", "" + empGlCode);
                    params.put("varClientName", "" + clientName);
                    params.put("JsonDataString", "" + mJsonDataString.toString());
                    params.put("fk_LanguageGlCode", DateUtils.getLanguageCode(getApplicationContext()));
                    // Tag 1 routes the reply to onResponse, which saves the visit locally only
                    // when the server returns the return flag.
                    sendRequest(urlGetOrders, params, 1, "json_obj_req_nw_screen");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                (new MessageDialog(this, this.getString(R.string.MsgWiFi), MessageType.ERROR)).show();
            }
        } else {
            // Offline mode writes locally without any server call.
            saveVisit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dialogs, the database and every request sent under the shared tag string are released
        // with the screen.
        MessageDialog.dismissAll();
        if (dbAdapter != null) {
            dbAdapter.close();
        }
        ECPApplication.getInstance().cancelRequests((Object) "json_obj_req_nw_screen");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The web search item from the shared menu is not used on this screen.
        menu.findItem(R.id.action_websearch).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Back is ignored during sync, but the event is still reported as handled.
                if (!syncInProgress)
                    onBackPressed();
                return true;
            // Sync needs both an idle screen and a network; syncVisits checks the network again
            // before sending.
            case R.id.action_sync:
                if (!syncInProgress) {
                    if (isNetworkAvailable()) {
                        try {
                            syncVisits();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        (new MessageDialog(this, this.getString(R.string.MsgWiFi), MessageType.ERROR)).show();
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Called by the list adapter for a row's delete action; it applies the same sync and date
     * report guards as saving.
     */
    @Override
    public void onDeleteRequested(ExtraCustomerDataModel dataModel) {
        if (!syncInProgress) {
            if (dateReportFlag.equalsIgnoreCase("Y")) {
                (new MessageDialog(this, this.dateReportMessage, MessageType.ERROR)).show();
            } else if (dateReportFlag.equalsIgnoreCase("K")) {
                (new MessageDialog(this, this.getString(R.string.visit_not_allow), MessageType.ERROR)).show();
            } else {
                // type is the raw stored customer type, not the display name shown in the list.
                String type = dataModel.getShortModuleName();
                String drName = dataModel.getVarDrName();
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setMessage(getString(R.string.delete_alert_message));
                // Online deletes wait for the server (tag 2) before removing the local row;
                // offline deletes remove it at once and refresh.
                builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                    if (AppConstants.isOnlineVisit) {
                        if (isNetworkAvailable()) {
                            final String urlGetOrders;
                            Map<String, String> params;
                            try {
                                String encodedURL = URLEncoder.encode(drName, "utf-8");
                                urlGetOrders = new StringBuilder().append("https://api.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx").append("/").append("OM_DeleteExtraCustomerVisit").toString();
                                // Stored in fields because the local delete happens later, in
                                // onResponse.
                                deletedCustomerName = drName;
                                deletedCustomerType = type;
                                params = new HashMap<>();
                                params.clear();
                                params.put("fk_EmpGLCode_Login", String.valueOf(empGlCode));
                                params.put("varClientName", clientName);
                                params.put("varName", deletedCustomerName);
                                params.put("dtVisitDate", visitDate);
                                params.put("varCustomerType", type);
                                // varPlace is read from the visit being deleted.
                                params.put("varPlace", dataModel.getVarDrPlace());
                                params.put("fk_LanguageGlCode", DateUtils.getLanguageCode(getApplicationContext()));
                                sendRequest(urlGetOrders, params, 2, "json_obj_req_nw_screen");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            (new MessageDialog(this, this.getString(R.string.MsgWiFi), MessageType.ERROR)).show();
                        }
                    } else {
                        dbAdapter.DeleteExtraVisit(type, drName, visitDate, empGlCode);
                        refreshVisitList();
                    }
                });
                // No and a non-cancelable dialog mean the user must pick one answer, and No simply
                // closes it.
                builder.setNegativeButton(getString(R.string.no), null);
                builder.setCancelable(false);
                builder.show();
            }
        }
    }
}
