/*
 * Shows a monthly per-employee coverage report that is fetched from a web service and filtered by
 * month, designation, zone and region. onCreate reads designations, zones and regions from the
 * local DBAdapter, sets default filters and the current month, and then calls updateHeader and
 * loadData. loadData checks connectivity and starts FetchEmpDetailsTask. That task posts the
 * filter fields, parses the JSON into EmployeeDetailModel rows, copies them into employeeDetails
 * on the UI thread and passes a status string to showResult, which shows either the list or the
 * no-data view. The month picker and the filter sheet change the shared filter fields and call
 * loadData again. Tapping a count cell opens EmpCoverageDetailActivity for that row.
 */
package com.quatezo.ecp.viewsnew;

import androidx.core.content.ContextCompat;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsDesignation;
import com.quatezo.ecplibrary.models.EmployeeDetailModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.WebServiceHelper;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;
import unnamed.AppConstants;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.DesignationListAdapter;
import unnamed.ZoneSelectionListener;

/**
 * Filter state lives in public fields that the static background task reads directly through its
 * activity reference. A zone or region code of 0 means that no filter applies.
 */
public class EmpCovrageRepActivity extends AppCompatActivity {

    public DBAdapter database = null;
    public ReportRowAdapter rowAdapter = null;
    public TextView monthYearText = null, designationText = null, noDataText = null;
    public ListView reportList = null;
    /**
     * Zone and region rows from DBAdapter. Submit maps spinner position i to element i of these
     * lists and treats position 0 as the "all" entry, so the spinner names must be in the same
     * order.
     */
    public ArrayList<clsDesignation> zoneArray = null;
    public ArrayList<clsDesignation> regionArray = null;
    /**
     * Last confirmed spinner and list positions, restored when the filter sheet is reopened.
     */
    public int selectedZonePos = 0;
    public int selectedRegionPos = 0;
    public int selectedDesignationPos = 0;
    /**
     * Sent to the server as fk_GMGlCode_Zone, fk_GMGlCode_Region and fk_DesiGlCode. For zone and
     * region, 0 stands for the "All" choice.
     */
    public int zone_GlCode = 0;
    public int region_GlCode = 0;
    public int designations_GlCode = 0;
    /**
     * Header labels used when zone or region position 0 is chosen.
     */
    public String all_zone = "All zone";
    public String all_Region = "All region";


    /**
     * Filled from the local database inside the background task and sent as fk_EmpGlCode_Login.
     */
    public int loginEmpGlCode = 0;
    public ArrayList<clsDesignation> designationArray = null;
    /**
     * Backing list of the report. The task replaces its contents in place rather than assigning a
     * new list, so an adapter built earlier keeps reading the current rows, and openDetail indexes
     * it by row position.
     */
    public ArrayList<EmployeeDetailModel> employeeDetails = new ArrayList<>();

    public DesignationListAdapter designationAdapter = null;
    /**
     * First day of the chosen month, as year, two-digit month text and "-01". It is sent as
     * dtMonth and passed on as MONTH.
     */
    public String selectedMonth = "";


    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_amp_cov_activity);


        ActionBar ac = getSupportActionBar();
        ac.setDisplayHomeAsUpEnabled(true);
        ac.setHomeAsUpIndicator(R.drawable.back_dark);
        ac.setTitle(getResources().getString(R.string.coverage_missed));


        // The database is open only for the three lookups below. The background task opens it
        // again for its own reads.
        database = new DBAdapter(EmpCovrageRepActivity.this);
        database.open();

        designationArray = database.getDesignations();
        zoneArray = database.getAllZone();
        // Regions are read, with argument 0, only when there is more than one zone. Otherwise
        // regionArray stays null and the region defaults below are skipped.
        if (zoneArray.size() > 1) {
            regionArray = database.getAllRegion(0);
        }

        database.close();

        // With more than one zone, the default is "All zone" at position 0 with code 0. With one
        // zone or none, the code stays 0 and zoneName keeps its empty initial value.
        if (zoneArray != null && zoneArray.size() > 1) {

            zone_GlCode = 0;
            zoneName = all_zone;
            selectedZonePos = 0;
        }

        if (regionArray != null && regionArray.size() > 1) {

            region_GlCode = 0;
            regionName = all_Region;
            selectedRegionPos = 0;
        }

        // The first designation is the default. Unlike zone and region, designation has no "all"
        // choice.
        if (designationArray != null && designationArray.size() > 0) {

            selectedDesignationPos=0;
            designations_GlCode = designationArray.get(0).getIntGlCode();
            designationName = designationArray.get(0).getVarDisplayName();
        }

        monthYearText = findViewById(R.id.txtMonthYear);
        Drawable imgCal = ContextCompat.getDrawable(this, R.drawable.ic_calender_white);
        monthYearText.setCompoundDrawablesWithIntrinsicBounds(imgCal, null, null, null);


        // Opens a month-year picker limited to the range from January five years back up to today.
        monthYearText.setOnClickListener(v -> {

            Calendar calendar = Calendar.getInstance();
            // The picker reports a zero-based month, so m + 1 turns it into 1 to 12 before
            // onMonthPicked. The day is ignored.
            DatePickerDialog datePickerDialog = new DatePickerDialog(EmpCovrageRepActivity.this,
                    android.app.DatePickerDialog.THEME_HOLO_LIGHT, (view, y, m, dayOfMonth) -> onMonthPicked(m + 1, y), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            try {
                // Hide the day spinner so only month and year can be picked
                int daySpinnerId = getResources().getIdentifier("day", "id", "android");
                View daySpinner = datePickerDialog.getDatePicker().findViewById(daySpinnerId);
                daySpinner.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();

                // If hiding the day spinner throws, a default-theme picker is built instead. That
                // picker still shows the day, but only month and year are used.
                datePickerDialog = new DatePickerDialog(EmpCovrageRepActivity.this,
                        (view, y, m, dayOfMonth) -> onMonthPicked(m + 1, y), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            }

            // The same Calendar, still at today, is moved back five years and set to January. The
            // day of month is kept, so on day 15 the earliest choice is 15 January five years
            // earlier. The maximum uses a fresh Calendar set to now.
            calendar.add(Calendar.YEAR, -5);
            calendar.set(Calendar.MONTH, Calendar.JANUARY);


            datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
            datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
            datePickerDialog.show();

        });

        designationText = findViewById(R.id.txtDesignation);

        noDataText = findViewById(R.id.noData);
        reportList = findViewById(R.id.lstReportDataList);
        // The designation adapter exists only when there are designations. The filter sheet
        // attaches it only under the same condition.
        if (designationArray != null && designationArray.size() > 0)
            designationAdapter = new DesignationListAdapter(EmpCovrageRepActivity.this, designationArray, false);

        // The date string is split on "-", so parts[0] holds the year and parts[1] the month.
        // Integer.parseInt accepts a leading zero, so "07" gives 7.
        final String str = WebServiceHelper.getCurrentDate("yyyy-MM-dd");
        final String[] parts = str.split("-");
        final int month = Integer.parseInt(parts[1]);
        final int year = Integer.parseInt(parts[0]);

        final String showDate = WebServiceHelper.getMonthName(month) + "-" + year;
        monthYearText.setText(showDate);
        selectedMonth = year + "-" + WebServiceHelper.getTwoDigitMonth(month) + "-01";
        // The header is set before the first load, using the default filter names chosen above.
        updateHeader();
        loadData();
    }

    /**
     * Starts a fetch only when both WebServiceHelper and NetworkUtils report connectivity. Any
     * exception from those checks counts as offline. Each call starts a new FetchEmpDetailsTask.
     */
    public final void loadData() {

        boolean isProcess;
        try {
            isProcess = WebServiceHelper.isNetworkAvailable(this)
                    && NetworkUtils.isInternetAvailable();
        } catch (Exception e1) {
            e1.printStackTrace();
            isProcess = false;
        }

        StringUtils2.logFlag("--->", isProcess, 5, "isProcess internet");
        if (isProcess) {
            try {

                new FetchEmpDetailsTask(this).execute();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            // When offline, only an alert is shown and the current list is left as it is.
            new MessageDialog(this, getString(R.string.MsgWiFi),
                    MessageType.ALERT).show();
        }
    }

    /**
     * Joins the designation, zone and region names with " , ". For example, designation "X" with
     * both "all" defaults gives "X , All zone , All region".
     */
    public final void updateHeader() {

        String txtHeader = designationName + " , " + zoneName + " , " + regionName;
        designationText.setText(txtHeader);
    }



    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        final MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Calls MessageDialog.dismissAll after the base teardown, covering the offline and
        // server-message alerts this screen opens.
        MessageDialog.dismissAll();

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        final int choice = item.getItemId();

        switch (choice) {

            case android.R.id.home:
                onBackPressed();
                return true;


            // Builds the filter sheet as a full-screen dialog pinned to the bottom. It holds zone
            // and region spinners, a designation list, a Submit button and a close icon.
            case R.id.action_websearch:

                View view = getLayoutInflater().inflate(R.layout.bottom_sheet_emp_cov, null);

                Spinner zoneSpin = view.findViewById(R.id.spin1);
                Spinner regionSpin = view.findViewById(R.id.spin2);
                ListView listDesignation = view.findViewById(R.id.listItems);
                Button btnSubmit = view.findViewById(R.id.btnDone);
                ImageView closeText = view.findViewById(R.id.actionHome);


                // The region spinner is passed to ZoneSelectionListener together with the
                // activity.
                zoneSpin.setOnItemSelectedListener(new ZoneSelectionListener(EmpCovrageRepActivity.this, regionSpin));

                final Dialog mBottomSheetDialog = new Dialog(EmpCovrageRepActivity.this,
                        R.style.MaterialDialogSheet);

                mBottomSheetDialog.setContentView(view);
                mBottomSheetDialog.setCancelable(true);
                Objects.requireNonNull(mBottomSheetDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
                mBottomSheetDialog.show();

                // Spinner items come from AppConstants.zoneNames, not from zoneArray. With exactly
                // two names, position 1 is preselected, so "all" plus a single zone selects that
                // zone. Otherwise the last confirmed position is restored.
                if (AppConstants.zoneNames != null && AppConstants.zoneNames.size() > 0) {

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(EmpCovrageRepActivity.this, android.R.layout.simple_dropdown_item_1line, AppConstants.zoneNames);
                    zoneSpin.setAdapter(adapter);

                    if (AppConstants.zoneNames.size() == 2) {
                        zoneSpin.setSelection(1);
                    } else {
                        zoneSpin.setSelection(selectedZonePos);
                    }
                }

                // Same rules as the zone spinner, using AppConstants.regionNames and later
                // regionArray.
                if (AppConstants.regionNames != null && AppConstants.regionNames.size() > 0) {

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(EmpCovrageRepActivity.this, android.R.layout.simple_dropdown_item_1line, AppConstants.regionNames);
                    regionSpin.setAdapter(adapter);

                    if (AppConstants.regionNames.size() == 2) {
                        regionSpin.setSelection(1);
                    } else {
                        regionSpin.setSelection(selectedRegionPos);
                    }
                }

                // Reopening the sheet re-checks the last picked designation.
                if (designationArray != null && designationArray.size() > 0) {

                    listDesignation.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    listDesignation.setAdapter(designationAdapter);
                    listDesignation.setItemChecked(selectedDesignationPos, true);

                    // When the position is 0, the code is reset to the first designation's code.
                    if (selectedDesignationPos == 0) {

                        designations_GlCode = designationArray.get(0).getIntGlCode();
                        selectedDesignationPos = 0;
                    }
                }


                // A designation tap updates the code, name and position at once, without waiting
                // for Submit. If the sheet is then closed, the new designation is still sent with
                // the next loadData, but the header keeps the old name until updateHeader runs.
                listDesignation.setOnItemClickListener((parent, view1, position, id) -> {

                    designations_GlCode = designationArray.get(position).getIntGlCode();
                    designationName=designationArray.get(position).getVarDisplayName();
                    StringUtils2.appendBoth(StringUtils2.newBuilder("---->>>>"), designationName,"---->>>>").append(designations_GlCode).toString();
                    selectedDesignationPos = position;
                });


                // Submit copies the spinner positions into the filter fields, closes the sheet,
                // refreshes the header and reloads.
                btnSubmit.setOnClickListener(view1 -> {


                    selectedZonePos = zoneSpin.getSelectedItemPosition();
                    selectedRegionPos = regionSpin.getSelectedItemPosition();


                    // Position 0 means no zone filter, with code 0 and the "All zone" label. Any
                    // other position reads zoneArray at the same index, so spinner position 2 uses
                    // zoneArray.get(2).
                    if (selectedZonePos == 0) {
                        zone_GlCode = 0;
                        zoneName=all_zone;
                    } else {
                        zone_GlCode = zoneArray.get(selectedZonePos).getIntGlCode();
                        zoneName=zoneArray.get(selectedZonePos).getVarDisplayName();
                    }


                    // Same mapping for region, against regionArray and the "All region" label.
                    if (selectedRegionPos == 0) {

                        region_GlCode = 0;
                        regionName=all_Region;
                    } else {
                        region_GlCode = regionArray.get(selectedRegionPos).getIntGlCode();
                        regionName=regionArray.get(selectedRegionPos).getVarDisplayName();
                    }

                    String s = "-->" + zone_GlCode;


                    String s1 = "-->" + region_GlCode;
                    String s2 = "-->" + region_GlCode;
                    mBottomSheetDialog.dismiss();

                    updateHeader();
                    loadData();
                });

                // Closing discards spinner changes, because the spinner positions are saved only
                // on Submit.
                closeText.setOnClickListener(view1 -> mBottomSheetDialog.dismiss());

                return true;

            // The sync item does nothing here and is hidden in onPrepareOptionsMenu.
            case R.id.action_sync:


                return true;


        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the sync item each time the menu is prepared.
        MenuItem item = menu.findItem(R.id.action_sync);
        item.setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Fetches the coverage summary for the selected month and filters. It collects rows in the
     * background, moves them into employeeDetails on the UI thread and then hands a status string
     * to showResult. The status values are "done",
     * "notdone" and "ERROR".
     */
    public static class FetchEmpDetailsTask extends AsyncTask {

        /**
         * The task is a static nested class that holds only a weak reference. Each step reaches
         * the activity's fields and database through get().
         */
        public WeakReference<EmpCovrageRepActivity> activityReference;
        /**
         * Message from the last Status entry. showResult uses it as the alert text for the MESSAGE
         * status.
         */
        public String message = "";

        /**
         * Stays null unless the server reports a valid status. Only a non-null list makes
         * onPostExecute replace employeeDetails.
         */
        public ArrayList<EmployeeDetailModel> fetchedDetails = null;

        public ProgressDialog progressDialog;

        // only retain a weak reference to the activity
        public FetchEmpDetailsTask(EmpCovrageRepActivity context) {
            this.activityReference = new WeakReference<>(context);
        }

        @Override
        public void onPreExecute() {

            // A non-cancelable progress dialog stays on screen until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(activityReference.get());
            progressDialog.setMessage(activityReference.get().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(final Object[] params) {

            // Reads the client name and the login employee code from the database. The code is
            // written back onto the activity field.
            activityReference.get().database.open();
            final String strClientName = activityReference.get().database.getClientName();
            activityReference.get().loginEmpGlCode = activityReference.get().database.getFkEmpGlCode();

            final String strAppNameURL = "https://api.fieldsync.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx";
            // The endpoint is built by StringUtils2.buildServiceUrl from the database, the base
            // address, "/" and the method name ECR_GetEmpDetails.
            final String strAppNameURLRE = StringUtils2.buildServiceUrl(activityReference.get().database, strAppNameURL, "/", "ECR_GetEmpDetails");


            // The division code for the post body is read while the database is open. The database
            // is closed once the body is built.
            activityReference.get().database.open();

            // Form-encoded body. Only the client name and the month go through Uri.encode, and the
            // numeric codes are appended as they are, so a zone or region of 0 is sent for the
            // "all" choice.
            final String post_sync = "fk_EmpGLCode_Login=" + activityReference.get().loginEmpGlCode + "&varClientName=" + Uri.encode(strClientName) + "&dtMonth=" + Uri.encode(activityReference.get().selectedMonth) +
                    "&fk_DivisonGlCode=" + activityReference.get().database.get_DivisionCode() + "&fk_DesiGlCode=" + activityReference.get().designations_GlCode + "&fk_GMGlCode_Zone=" + activityReference.get().zone_GlCode +
                    "&fk_GMGlCode_Region=" + activityReference.get().region_GlCode;


            activityReference.get().database.close();

            final String url = strAppNameURLRE;
            final String postdata = post_sync;

            String s = "-->" + url;
            String s1 = "-->" + postdata;

            // Blocking POST on the background thread. An empty reply ends the task with ERROR.
            String strResultJSON = WebServiceHelper.postData(activityReference.get(), url, postdata);

            if (!strResultJSON.equalsIgnoreCase("")) {

                try {

                    final JSONObject ecatalogResponse = new JSONObject(strResultJSON);


                    // The reply must carry a Status array, or the result is notdone. The loop
                    // keeps only the last entry's isValid and Message, so earlier entries are
                    // overwritten.
                    final JSONArray arrRecords = ecatalogResponse.optJSONArray("Status");
                    if (arrRecords != null) {

                        boolean isValid = false;
                        for (int i = 0; i < arrRecords.length(); i++) {

                            final JSONObject jsonObject = arrRecords.optJSONObject(i);

                            isValid = jsonObject.optBoolean("isValid");
                            message = jsonObject.optString("Message");
                        }

                        // A valid status creates fetchedDetails before any rows are read. A reply
                        // without lstEmpDetail therefore yields an empty list that clears the old
                        // rows, with status notdone.
                        if (isValid) {

                            fetchedDetails = new ArrayList<>();

                            final JSONArray arrRecordsEmp = ecatalogResponse.optJSONArray("lstEmpDetail");
                            if (arrRecordsEmp != null) {

                                for (int i = 0; i < arrRecordsEmp.length(); i++) {

                                    final JSONObject jsonObject = arrRecordsEmp.optJSONObject(i);

                                    // org.json isNull is true for both a JSON null and a missing
                                    // key, so such numbers become 0 and such texts become "". A
                                    // value that getInt cannot convert throws into the catch and
                                    // yields ERROR.
                                    final int fk_EmpGlCode = jsonObject.isNull("fk_EmpGlCode") ? 0 : jsonObject.getInt("fk_EmpGlCode");
                                    final int intMissedCount = jsonObject.isNull("intMissedCount") ? 0 : jsonObject.getInt("intMissedCount");
                                    final int intVisitedOnce = jsonObject.isNull("intVisitedOnce") ? 0 : jsonObject.getInt("intVisitedOnce");
                                    final int intVisitedTwice = jsonObject.isNull("intVisitedTwice") ? 0 : jsonObject.getInt("intVisitedTwice");
                                    final int intVisitedThrice = jsonObject.isNull("intVisitedThrice") ? 0 : jsonObject.getInt("intVisitedThrice");
                                    final int intVisitedGTThrice = jsonObject.isNull("intVisitedGTThrice") ? 0 : jsonObject.getInt("intVisitedGTThrice");
                                    final int intTotalDr = jsonObject.isNull("intTotalDr") ? 0 : jsonObject.getInt("intTotalDr");



                                    final String varEmpCode = jsonObject.isNull("varEmpCode") ? "" : jsonObject.getString("varEmpCode");
                                    final String varEmpName = jsonObject.isNull("varEmpName") ? "" : jsonObject.getString("varEmpName");
                                    final String varReportingHQ = jsonObject.isNull("varReportingHQ") ? "" : jsonObject.getString("varReportingHQ");


                                    String s2 = "--->>>" + fk_EmpGlCode;
                                    String s3 = "--->>>" + intMissedCount;
                                    String s4 = "--->>>" + intVisitedOnce;
                                    String s5 = "--->>>" + intVisitedTwice;
                                    String s6 = "--->>>" + intVisitedThrice;
                                    String s7 = "--->>>" + intVisitedGTThrice;
                                    String s8 = "--->>>" + intTotalDr;
                                    String s9 = "--->>>" + varEmpCode;
                                    String s10 = "--->>>" + varEmpName;
                                    String s11 = "--->>>" + varReportingHQ;

                                    EmployeeDetailModel detailModel = new EmployeeDetailModel();

                                    detailModel.setFk_EmpGlCode(fk_EmpGlCode);
                                    detailModel.setIntMissedCount(intMissedCount);
                                    detailModel.setIntVisitedOnce(intVisitedOnce);
                                    detailModel.setIntVisitedTwice(intVisitedTwice);
                                    detailModel.setIntVisitedThrice(intVisitedThrice);
                                    detailModel.setIntVisitedGTThrice(intVisitedGTThrice);
                                    detailModel.setIntTotalDr(intTotalDr);
                                    detailModel.setVarEmpCode(varEmpCode);
                                    detailModel.setVarEmpName(varEmpName);
                                    detailModel.setVarReportingHQ(varReportingHQ);


                                    fetchedDetails.add(detailModel);

                                }


                                return "done";

                            } else {
                                return "notdone";
                            }
                        } else {
                            // An invalid status that carries a Message returns MESSAGE so that
                            // showResult can show the server text. Without a message it counts as
                            // notdone.
                            return message.isEmpty() ? "notdone" : "MESSAGE";
                        }

                    } else {

                        return "notdone";

                    }

                } catch (Exception e) {
                    // A parse failure is logged and falls through to the final ERROR. Rows already
                    // added to fetchedDetails are still copied into employeeDetails by
                    // onPostExecute, but ERROR keeps the list hidden.
                    StringUtils2.logException(e, StringUtils2.newBuilder("--->"), 5, "error parse json");
                }
            } else {
                return "ERROR";
            }


            return "ERROR";
        }


        @Override
        public void onPostExecute(final Object result) {

            // Every return in doInBackground is a String, so the cast holds.
            final String status = (String) result;

            String resultMesssage = status;

            //-- Dismiss ProgressDialog --
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // The contents are replaced in place so the existing rowAdapter, which reads
            // employeeDetails directly, sees the new rows. When fetchedDetails is null, the
            // previous rows stay in the list while showResult hides it.
            if (fetchedDetails != null) {
                activityReference.get().employeeDetails.clear();
                activityReference.get().employeeDetails.addAll(fetchedDetails);
                if (activityReference.get().rowAdapter != null)
                    activityReference.get().rowAdapter.notifyDataSetChanged();
            }

            // Hands the status and the server message to the activity through the static bridge.
            showReport(activityReference.get(), resultMesssage, message);
        }

    }

    /**
     * Caches the eight TextViews of a row view so that recycled rows skip findViewById.
     */
    public static class ReportRowViewHolder {
        public TextView monthYearView, detailsView, totalView, missedView, onceView, twiceView, thriceView, gtThriceView;
    }

    /**
     * Lets the static task reach the instance method showResult on the activity it holds.
     */
    public static void showReport(EmpCovrageRepActivity empCovrageRepActivity, String resultMesssage, String resultMesssage1) {

        empCovrageRepActivity.showResult(resultMesssage, resultMesssage1);

    }

    /**
     * Statuses are compared ignoring case. notdone, ERROR and MESSAGE all show the no-data view
     * and hide the list, and MESSAGE also shows the server text in an alert. Any other status,
     * which in practice is done, shows the list when employeeDetails has rows and the no-data view
     * otherwise.
     */
    public final void showResult(String resultMesssage, String resultMesssage1) {

        if (resultMesssage.equalsIgnoreCase("notdone")) {

            noDataText.setVisibility(View.VISIBLE);
            reportList.setVisibility(View.GONE);

        } else if (resultMesssage.equalsIgnoreCase("ERROR")) {

            noDataText.setVisibility(View.VISIBLE);
            reportList.setVisibility(View.GONE);

        } else if (resultMesssage.equalsIgnoreCase("MESSAGE")) {

            String messageToShow = null;
            messageToShow = resultMesssage1;
            new MessageDialog(EmpCovrageRepActivity.this, messageToShow,
                    MessageType.ALERT).show();

            noDataText.setVisibility(View.VISIBLE);
            reportList.setVisibility(View.GONE);

        } else {

            try {

                if (employeeDetails.size() > 0) {


                    try {
                        rowAdapter = new ReportRowAdapter(EmpCovrageRepActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (rowAdapter != null)
                        reportList.setAdapter(rowAdapter);
                    noDataText.setVisibility(View.GONE);

                    reportList.setVisibility(View.VISIBLE);


                } else {
                    noDataText.setVisibility(View.VISIBLE);
                    reportList.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * Inner class that reads the enclosing activity's employeeDetails, so its count and rows
     * follow that list.
     */
    public class ReportRowAdapter extends BaseAdapter {

        public LayoutInflater inflater;


        public ReportRowAdapter(final Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {

            return employeeDetails.size();

        }

        @Override
        public Object getItem(final int i) {
            // Returns the position itself rather than the model. Callers look rows up in
            // employeeDetails by position.
            return i;
        }

        @Override
        public long getItemId(final int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, final ViewGroup arg2) {

            ReportRowViewHolder holder = null;
            // A row is inflated and its views cached in a tagged holder only when no recycled view
            // is passed in. A recycled view reuses its tag.
            if (view == null) {
                view = inflater.inflate(R.layout.activity_coverage_report_row, arg2, false);

                holder = new ReportRowViewHolder();

                holder.monthYearView = view.findViewById(R.id.txtMonthYr);
                holder.detailsView = view.findViewById(R.id.txtDetails);
                holder.totalView = view.findViewById(R.id.txtTitleT);
                holder.missedView = view.findViewById(R.id.txtTitleM);
                holder.onceView = view.findViewById(R.id.txtTitle1s);
                holder.twiceView = view.findViewById(R.id.txtTitle2s);
                holder.thriceView = view.findViewById(R.id.txtTitle3s);
                holder.gtThriceView = view.findViewById(R.id.txtTitle3ss);


                view.setTag(holder);
            } else {

                holder = (ReportRowViewHolder) view.getTag();
            }

            String s;

            // The first view shows the employee name. The details line joins the employee code and
            // the reporting HQ with " , ".
            holder.monthYearView.setText(employeeDetails.get(position).getVarEmpName());

            s = employeeDetails.get(position).getVarEmpCode() + " , " + employeeDetails.get(position).getVarReportingHQ();
            s += "";
            holder.detailsView.setText(s);

            // Appending "" makes each count a String, so setText does not take the int as a
            // resource id.
            s = employeeDetails.get(position).getIntTotalDr() + "";
            holder.totalView.setText(s);

            s = employeeDetails.get(position).getIntMissedCount() + "";
            holder.missedView.setText(s);


            s = employeeDetails.get(position).getIntVisitedOnce() + "";
            holder.onceView.setText(s);

            s = employeeDetails.get(position).getIntVisitedTwice() + "";
            holder.twiceView.setText(s);

            s = employeeDetails.get(position).getIntVisitedThrice() + "";
            holder.thriceView.setText(s);

            s = employeeDetails.get(position).getIntVisitedGTThrice() + "";
            holder.gtThriceView.setText(s);

            // All rows share the same six listener instances. Each listener finds its row from the
            // clicked view at tap time, so recycled views need no stored position.
            holder.gtThriceView.setOnClickListener(gtThreeClickListener);
            holder.thriceView.setOnClickListener(threeClickListener);
            holder.twiceView.setOnClickListener(twoClickListener);
            holder.onceView.setOnClickListener(oneClickListener);
            holder.missedView.setOnClickListener(missedClickListener);
            holder.totalView.setOnClickListener(totalClickListener);

            return view;
        }
    }


    /**
     * The month is 1 to 12 here, after the +1 in the picker callback. The label and selectedMonth
     * are rebuilt and the report reloads, while the other filters stay as they are.
     */
    public final void onMonthPicked(int month, int year) {

        String showDate = WebServiceHelper.getMonthName(month) + " - " + year;
        monthYearText.setText(showDate);
        selectedMonth = year + "-" + WebServiceHelper.getTwoDigitMonth(month) + "-01";
        loadData();

    }


    /**
     * Handles the cell that shows intVisitedGTThrice and opens the detail screen with str_gthrees
     * as the filter.
     */
    public View.OnClickListener gtThreeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // getPositionForView walks up from any view inside a row, so passing the cell's parent
            // still finds the tapped row.
            int position = reportList.getPositionForView((View) view.getParent());
            // This way position is the position of the clicked item
            StringUtils2.concat("--->", position);
            openDetail(position, getString(R.string.str_gthrees));
        }
    };


    /**
     * Same lookup for the intVisitedThrice cell, using str_threes.
     */
    public View.OnClickListener threeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = reportList.getPositionForView((View) view.getParent());
            // This way position is the position of the clicked item
            StringUtils2.concat("--->", position);
            openDetail(position, getString(R.string.str_threes));
        }
    };


    /**
     * Same lookup for the intVisitedTwice cell, using str_twos.
     */
    public View.OnClickListener twoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = reportList.getPositionForView((View) view.getParent());
            // This way position is the position of the clicked item
            StringUtils2.concat("--->", position);
            openDetail(position, getString(R.string.str_twos));
        }
    };


    /**
     * Same lookup for the intVisitedOnce cell, using str_s.
     */
    public View.OnClickListener oneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = reportList.getPositionForView((View) view.getParent());
            // This way position is the position of the clicked item
            StringUtils2.concat("--->", position);
            openDetail(position, getString(R.string.str_s));
        }
    };


    /**
     * Same lookup for the intMissedCount cell, using str_m.
     */
    public View.OnClickListener missedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = reportList.getPositionForView((View) view.getParent());
            // This way position is the position of the clicked item
            StringUtils2.concat("--->", position);
            openDetail(position, getString(R.string.str_m));
        }
    };


    /**
     * Same lookup for the intTotalDr cell, using str_t.
     */
    public View.OnClickListener totalClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = reportList.getPositionForView((View) view.getParent());
            // This way position is the position of the clicked item
            StringUtils2.concat("--->", position);
            openDetail(position, getString(R.string.str_t));
        }
    };


    /**
     * Passes the month, the header label exactly as shown, and the row's employee name, code and
     * key to EmpCoverageDetailActivity. The key goes as a String under fk_EmpGlCode_ITEM, and
     * FILTERTYPE carries the tapped cell's string.
     */
    public final void openDetail(int positon, String arg) {

        Intent i = new Intent(EmpCovrageRepActivity.this, EmpCoverageDetailActivity.class);
        i.putExtra("MONTH", selectedMonth);
        i.putExtra("showDate", monthYearText.getText().toString());
        i.putExtra("empName", employeeDetails.get(positon).getVarEmpName());
        i.putExtra("empCode", employeeDetails.get(positon).getVarEmpCode());
        i.putExtra("fk_EmpGlCode_ITEM", "" + employeeDetails.get(positon).getFk_EmpGlCode());
        i.putExtra("FILTERTYPE", arg);
        startActivity(i);

    }

    /**
     * Header names read by updateHeader. onCreate and the filter sheet set them, and zone or
     * region stays empty when no "all" default applied.
     */
    public String designationName = "", zoneName = "", regionName = "";
}
