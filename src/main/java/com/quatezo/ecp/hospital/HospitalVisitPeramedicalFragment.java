/*
 * Records a paramedical visit to a hospital for one session and saves it in the local database.
 * The fragment fills the name, designation, feedback and product line fields, reloads any saved
 * visit row, and writes the visit through a background task. Setup data from configure and
 * setSessionInfo must be in place before onActivityCreated, because loadSavedVisit reads
 * visitSessionKey, dgmCode and parentTableCode at that point. onSaveData runs the date-report
 * checks, the registration check, field validation and the location-mode rules. Depending on flags
 * it either starts SaveVisitTask at once or first opens MapLocationActivity and saves in
 * onActivityResult.
 */
package com.quatezo.ecp.hospital;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.locservice.MapLocationActivity;
import com.quatezo.ecplibrary.models.HospitalProductLine;

import java.util.ArrayList;
import java.util.Objects;

import androidx.appcompat.app.AlertDialog;
import unnamed.AlertHelper;
import unnamed.AppConstants;
import unnamed.DateUtils;
import unnamed.HospitalVisitFragment;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.StringUtils;
import unnamed.WebServiceHelper;

public class HospitalVisitPeramedicalFragment extends HospitalVisitFragment {

    /**
     * visitLevel is what getDrGlCode returns and dgmCode is what getDgmGlCode returns. Both start
     * at 0 and are set by configure and setSessionInfo.
     */
    public int visitLevel, dgmCode;
    /**
     * Created in onActivityCreated, so onSaveData may only run after that point or this field is
     * null.
     */
    public DateUtils registrationChecker;
    public EditText nameEdit, designationEdit, feedbackEdit;
    /**
     * Set in onAttach only when the host context is an Activity; dialogs, messages and the spinner
     * inflater all use it.
     */
    public Activity activity2;
    public ArrayList<HospitalProductLine> productLines;
    public Spinner productLineSpinner;
    /**
     * dateReportMessage stays empty unless loadSavedVisit finds a date-report status of "Y".
     */
    public String cityCode, cityName, visitSessionKey, dateReportMessage = "";
    /**
     * Stays "N" unless loadSavedVisit reads a status from the database. onSaveData refuses to save
     * on "Y" or "K".
     */
    public String dateReportStatus = "N";

    public HospitalVisitPeramedicalFragment() {
        this.visitLevel = 0;
        this.dgmCode = 0;
    }

    @Override
    public boolean isPeramedical() {
        return true;
    }

    @Override
    public boolean isDoctorVisit() {
        return false;
    }

    /**
     * SaveVisitTask passes this value as the doctor code, so for this screen the doctor code is
     * visitLevel from configure.
     */
    @Override
    public int getDrGlCode() {
        return visitLevel;
    }

    @Override
    public int getDgmGlCode() {
        return dgmCode;
    }

    /**
     * Returns cityName from setSessionInfo, while getHospitalName returns cityCode from the same
     * call.
     */
    @Override
    public String getHospitalType() {
        return cityName;
    }

    @Override
    public String getHospitalName() {
        return cityCode;
    }

    /**
     * Returns the raw session key. loadSavedVisit converts it with DateUtils.toDbDate into
     * visitDate, and onSaveData passes it unconverted to getRegisterCount.
     */
    @Override
    public String getVisitDate() {
        return visitSessionKey;
    }

    @Override
    public void reloadData() {
    }

    /**
     * When peramedicalFlag is false there is no saved visit to remove, so only a warning is shown;
     * otherwise the clear-all confirmation opens with CLEAR_ALL_CODE.
     */
    @Override
    public void closeScreen() {
        String TAG = HospitalVisitPeramedicalFragment.class.getName();
        if (!peramedicalFlag) {
            StringUtils.showMessage(activity2,"Please add data first", MessageType.WARNING);
        } else {
            showClearConfirm(getString(R.string.delete_alert_message), HospitalVisitFragment.CLEAR_ALL_CODE);
        }
        return;
    }

    /**
     * Checks run in a fixed order: date-report status, registration count, name, then product
     * line. After that come the location rules, which end in SaveVisitTask, the map screen or the
     * settings dialog.
     */
    @Override
    public void onSaveData() {

        // The message shown here is the one loadSavedVisit read for the visit date.
        if (dateReportStatus.equalsIgnoreCase("Y")) {
            StringUtils.showMessage(activity2,dateReportMessage, MessageType.WARNING);
            return;
        }

        if (dateReportStatus.equalsIgnoreCase("K")) {
            StringUtils.showMessage(activity2,getString(R.string.visit_not_allow), MessageType.WARNING);
            return;
        }

        // checkFlag gathers the validation result. The registration check always runs, but the
        // name and product-line checks run only while no earlier check has failed, so at most one
        // of their warnings appears.
        boolean checkFlag = true;

        if (registrationChecker.getRegisterCount(getVisitDate()) > 0) {
            AlertHelper.showAlert(activity2.getString(R.string.Register_alert_title), activity2.getString(R.string.Register_alert_message), activity2);
            checkFlag = false;
        }

        if (checkFlag && nameEdit.getText().toString().equalsIgnoreCase("")) {
            StringUtils.showMessage(activity2,"Please enter name", MessageType.WARNING);
            checkFlag = false;
        }

        // Position 0 counts as no selection, so the first entry of productLines serves as the
        // placeholder and can never be saved.
        if (checkFlag && productLineSpinner.getSelectedItemPosition() == 0) {
            StringUtils.showMessage(activity2,"Please select product line", MessageType.WARNING);
            checkFlag = false;
        }

        // The fields are read even when validation failed; nothing is saved then, because every
        // later step sits under checkFlag.
        String strName = nameEdit.getText().toString();
        String strDesig = designationEdit.getText().toString();
        String strFeedBack = feedbackEdit.getText().toString();
        boolean checkLoc = true;
        boolean fakeLocationFound = false;
        // The database is opened only long enough to read the GPS mode label and the
        // map-initialise flag.
        dbAdapter.open();
        String gpsMode = dbAdapter.CheckFlagLabelMasterGetValue("GPS");
        boolean mapInitilise = dbAdapter.checkFlagLableMst("chrMapInitializeMode");
        dbAdapter.close();
        if (checkFlag) {
            // The map step applies only when map initialisation is on and the GPS mode is "C" or
            // "F"; in every other case checkLoc stays true.
            if (mapInitilise && (gpsMode.equalsIgnoreCase("C") || gpsMode.equalsIgnoreCase("F"))) {
                try {
                    // fakeLocationFound becomes true only when both network checks pass. If either
                    // check throws, it stays false, the Wi-Fi warning is shown and checkLoc turns
                    // false.
                    if (WebServiceHelper.isNetworkAvailable(activity2) && NetworkUtils.isConnected()) {
                        fakeLocationFound = true;
                    }
                } catch (Exception p) {
                    p.printStackTrace();
                }

                if (fakeLocationFound) {
                    checkLoc = true;
                } else {
                    StringUtils.showMessage(activity2,getString(R.string.MsgWiFi), MessageType.WARNING);
                    checkLoc = false;
                }

                // The visit is saved after the map screen returns (see onActivityResult)
                if (checkLoc && WebServiceHelper.isGpsEnabled(activity2)) {
                    Intent intent = new Intent(activity2, MapLocationActivity.class);
                    intent.putExtra("GOTO", 3);
                    intent.putExtra("INNER", true);
                    intent.putExtra("type", 0);
                    startActivityForResult(intent, 100);
                    // Clearing checkLoc keeps the direct saves below from running as well. If GPS
                    // is off, checkLoc stays true and the block below decides whether to save or
                    // show the settings dialog.
                    checkLoc = false;
                }

            }
            // When location is required, isGpsForced decides whether GPS itself must be on or any
            // location provider is enough. If the needed source is off, the settings dialog is
            // shown instead of saving.
            if (AppConstants.gpsFlag && AppConstants.isGpsRequired) {
                if (AppConstants.isGpsForced) {
                    if (WebServiceHelper.isGpsEnabled(activity2)) {
                        if (checkLoc) {
                            // The array order of feedback, name and designation matches the
                            // indices that doInBackground reads.
                            new SaveVisitTask().executeOnExecutor(
                                    AsyncTask.THREAD_POOL_EXECUTOR,
                                    new String[]{StringUtils.concat("", strFeedBack), strName, strDesig});
                        }
                    } else {
                        showLocationSettingsDialog(activity2);
                    }
                } else {
                    if (WebServiceHelper.isLocationEnabled(activity2)) {
                        if (checkLoc) {
                            new SaveVisitTask().executeOnExecutor(
                                    AsyncTask.THREAD_POOL_EXECUTOR,
                                    new String[]{StringUtils.concat("", strFeedBack), strName, strDesig});
                        }
                    } else {
                        showLocationSettingsDialog(activity2);
                    }
                }
            } else {
                // With no location requirement, a save that passed validation and did not go to
                // the map is started at once. Example: map flag off and gpsFlag false keeps
                // checkLoc true, so the task runs here.
                if (checkLoc) {
                    new SaveVisitTask().executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR,
                            new String[]{StringUtils.concat("", strFeedBack), strName, strDesig});
                }
            }
        }
    }

    /**
     * Shows a dialog the user cannot dismiss by tapping outside it. SETTINGS opens the system
     * location-source settings and CANCEL just closes the dialog. The save is not retried
     * afterwards, so the user must tap save again.
     */
    public final void showLocationSettingsDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Location services disabled");
        String msg = getResources().getString(R.string.app_name) + " needs access to your location. Please turn on " + "location access(GPS and Wi-Fi).";
        builder.setMessage(msg);
        DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        };

        builder.setPositiveButton("SETTINGS", onClickListener);
        builder.setNegativeButton("CANCEL", null);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * glCode becomes parentTableCode. loadSavedVisit uses it to pick one visit row and passes it
     * to loadVisitData. peramedicalFlag tells the rest of the screen whether saved data exists.
     */
    public void configure(int visitLevel, String visitSessionKey, boolean peramedicalFlag, String visitType, String label, int glCode) {
        this.visitLevel = visitLevel;
        this.visitSessionKey = visitSessionKey;
        this.peramedicalFlag = peramedicalFlag;
        this.type = visitType;
        this.parentTableCode = glCode;
    }

    public void setSessionInfo(String cityCode, String cityName, int dgmCode) {
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.dgmCode = dgmCode;
    }

    /**
     * drNameText and drAddressText are inherited views, so this call must come after they are
     * bound.
     */
    public void setHeaderTexts(String name, String address) {
        this.drNameText.setText(name);
        this.drAddressText.setText(address);
    }

    /**
     * brandText, competitorText and campaignText are inherited fields bound here alongside this
     * screen's own inputs.
     */
    @Override
    public void initViews(View view) {
        nameEdit = (EditText) view.findViewById(R.id.edtNameFive);
        designationEdit = (EditText) view.findViewById(R.id.edtEnterDesignation);
        feedbackEdit = (EditText) view.findViewById(R.id.edtEnterFeedback);
        brandText = (TextView) view.findViewById(R.id.spnBrandDetailed);
        competitorText = (TextView) view.findViewById(R.id.spnCompititor);
        campaignText = (TextView) view.findViewById(R.id.edtCampaign);
        productLineSpinner = (Spinner) view.findViewById(R.id.spnProductLine);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Depends on onAttach having already stored activity2.
        this.registrationChecker = new DateUtils(this.activity2);
        // The database opened here is closed inside loadSavedVisit, which reads from it before
        // closing.
        dbAdapter.open();
        int divCode = dbAdapter.get_DivisionCode();
        this.productLines = dbAdapter.getProductLinePara(divCode);
        // The adapter is attached only when product lines exist, but the listener below is
        // attached in every case.
        if ((this.productLines != null) && (this.productLines.size() > 0)) {
            this.productLineSpinner.setAdapter(new HospitalVisitPeramedicalFragment.ProductLineAdapter(this.productLines));
        }

        this.productLineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int which, long l) {
                // Selection changes the product line only while no visit is saved. Index 0 resets
                // the code to 0 and clears hasDefaultFlag. Any other index takes the code of the
                // list entry at that same index and clears the brand selection, so brands follow
                // the new line.
                if (!peramedicalFlag) {
                    if (which == 0) {
                        HospitalVisitPeramedicalFragment.this.productLineCode = 0;
                        hasDefaultFlag = false;
                    } else if (which > 0) {
                        hasDefaultFlag = true;
                        HospitalVisitPeramedicalFragment.this.productLineCode = HospitalVisitPeramedicalFragment.this.productLines.get(which).getPlmintGlCode();
                        clearBrandSelection();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        loadSavedVisit();
        return;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the map launch in onSaveData and saves the visit with the current
        // field values. Any other request that returns OK shows the location warning.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                String strName = nameEdit.getText().toString();
                String strDesig = designationEdit.getText().toString();
                String strFeedBack = feedbackEdit.getText().toString();
                new SaveVisitTask().executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        new String[]{StringUtils.concat("", strFeedBack), strName, strDesig});
            } else {
                StringUtils.showMessage(activity2,this.getString(R.string.map_fake_message), MessageType.WARNING);
            }
        }

    }

    /**
     * If the context is not an Activity, activity2 stays null, and the adapter's getView then
     * fails at Objects.requireNonNull.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity2 = ((Activity) context);
            return;
        }
    }

    public void loadSavedVisit() {
        // visitDate is the database form of the session key and is used in both queries below and
        // by SaveVisitTask.
        this.visitDate = DateUtils.toDbDate(getVisitDate());

        // The date-report status is read only when the date-report flag label is set; otherwise
        // the status keeps its default "N".
        if (this.dbAdapter != null && this.dbAdapter.CheckFlagLabelMaster(AppConstants.dateReportFlag)) {
            this.dateReportStatus = this.dbAdapter.checkDateReport(visitDate);
            if (this.dateReportStatus.equalsIgnoreCase("Y"))
                this.dateReportMessage = this.dbAdapter.checkDateReportMessage(visitDate);
        }
        this.dbAdapter.close();

        // Saved values are loaded only when the screen was configured as having paramedical data.
        if (peramedicalFlag) {
            String strName = "";
            String strDesig = "";
            String strFeedback = "";
            // Matches rows that are not deleted and belong to this employee, visit date and DGM
            // code, with no doctor attached (doctor code null, empty or 0).
            String strquery = "SELECT varParamedicalName,varParaQualification,varGeneralFeedback FROM Dr_Group_Hosp_Visit\n" +
                    " WHERE fk_EmpGlCode = " + this.empGlCode + " AND chrDeleteFlag = 'N' AND dtVisitDate = '"
                    + this.visitDate + "' AND fk_DGMGlCode = " + getDgmGlCode()
                    + "  AND ( ifnull(fk_DrGlCode,'') = ''  OR  fk_DrGlCode = 0 ) ";
            this.dbAdapter.open();
            // A positive parentTableCode narrows the query to one visit row. Without it the loop below
            // keeps the values of the last matching row.
            if (this.parentTableCode > 0) {
                strquery += " And intGlCode = " + this.parentTableCode;
            }
            StringUtils.log("", strquery);
            Cursor cursor = this.dbAdapter.getDBObj().rawQuery(strquery, null);
            if (cursor != null && cursor.getCount() > 0) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    strName = cursor.getString(cursor.getColumnIndex("varParamedicalName"));
                    strDesig = cursor.getString(cursor.getColumnIndex("varParaQualification"));
                    strFeedback = cursor.getString(cursor.getColumnIndex("varGeneralFeedback"));
                }
            }
            this.dbAdapter.closeCursor(cursor);


            // Uses the same filters as the query above. When several rows match, productLineCode
            // ends up with the value from the last row.
            String productLineQuery = "SELECT fk_ProLineGlCode FROM Dr_Group_Hosp_Visit\n" +
                    " WHERE fk_EmpGlCode = " + this.empGlCode + " AND chrDeleteFlag = 'N' AND dtVisitDate = '"
                    + this.visitDate + "' AND fk_DGMGlCode = " + getDgmGlCode()
                    + "  AND  (ifnull(fk_DrGlCode,'') = ''  OR  fk_DrGlCode = 0 ) ";

            if (this.parentTableCode > 0) {
                productLineQuery += " And intGlCode = " + this.parentTableCode;
            }

            StringUtils.log("", productLineQuery);
            cursor = this.dbAdapter.getDBObj().rawQuery(productLineQuery, null);
            if (cursor != null && cursor.getCount() > 0) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    this.productLineCode = cursor.getInt(cursor.getColumnIndex("fk_ProLineGlCode"));
                }
            }
            this.dbAdapter.closeCursor(cursor);
            this.dbAdapter.close();

            this.nameEdit.setText(strName);
            this.designationEdit.setText(strDesig);
            this.feedbackEdit.setText(strFeedback);
            // Selects the first list entry whose code equals the saved code. Example: codes 10,
            // 20, 30 with saved code 30 give pos 0, 1, 2 and select 2. If no entry matches, the
            // selection is left unchanged.
            int productCode = this.productLineCode;
            if (this.productLines != null && this.productLines.size() > 0) {
                int pos = 0;
                for (HospitalProductLine productLine : this.productLines) {
                    if (productLine.getPlmintGlCode() == productCode) {
                        this.productLineSpinner.setSelection(pos);
                        break;
                    }
                    pos++;
                }
            }
            // Loads the related detail data for this parent row through the inherited loader.
            loadVisitData(this.parentTableCode, true);

            // Inside this block peramedicalFlag is true, so the else branch runs and the product
            // line of a loaded visit is locked.
            if (!peramedicalFlag && (this.productLineCode == 0)) {
                productLineSpinner.setEnabled(true);
            } else {
                productLineSpinner.setEnabled(false);
            }
        }
    }

    /**
     * Shows each product line's name in the spinner.
     */
    public class ProductLineAdapter extends BaseAdapter {

        public ArrayList<HospitalProductLine> items;

        public ProductLineAdapter(ArrayList<HospitalProductLine> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        /**
         * Because getItem returns null and getItemId returns 0, callers find the chosen product
         * line by indexing productLines with the position, as the listener and loadSavedVisit do.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }

        /**
         * A row layout is inflated only when no recycled view is given; a recycled view reuses the
         * ViewHolder stored in its tag, and only the label text is rebound.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HospitalVisitPeramedicalFragment.ProductLineAdapter.ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new HospitalVisitPeramedicalFragment.ProductLineAdapter.ViewHolder();
                convertView = ((LayoutInflater) Objects.requireNonNull(activity2)
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.layout_spinner_textview, parent, false);
                viewHolder.label = ((TextView) convertView.findViewById(R.id.textView));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ProductLineAdapter.ViewHolder) convertView.getTag();
            }
            viewHolder.label.setText(this.items.get(position).getPlmvarProLineName());
            return convertView;
        }

        public class ViewHolder {

            public TextView label;

            public ViewHolder() {
            }
        }
    }

    /**
     * Saves the visit row off the main thread, then saves the campaign, brand and competitor
     * details linked to it. Results are reported on the main thread.
     */
    public class SaveVisitTask extends AsyncTask {

        public ProgressDialog progressDialog;

        public SaveVisitTask() {
        }

        @Override
        public Object doInBackground(Object[] params) {
            String output;
            // executeOnExecutor receives a single String[] as its varargs array, so params is that
            // same array and the cast holds.
            String[] values = (String[]) params;
            try {
                String strFeedBack = values[0];
                String strName = values[1];
                String strDesig = values[2];

                String getCurrentDateTime = AlertHelper.currentDateTime("yyyy-MM-dd HH:mm:ss");
                String strDrGLCode = "", mappingGlCodeValue = "", providerName = "";
                try {
                    // strDrGLCode, mappingGlCodeValue and providerName take the stored
                    // GMAP_LAT_LOC, GMAP_LON_LOC and GMAP_PROVIDER preferences. Each stays empty
                    // if missing or if reading throws.
                    strDrGLCode = app.getPrefs().getString("GMAP_LAT_LOC", "");
                    mappingGlCodeValue = app.getPrefs().getString("GMAP_LON_LOC", "");
                    providerName = app.getPrefs().getString("GMAP_PROVIDER", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dbAdapter.open();

                // The first argument of InsertDataDrGroupHospitalVisit is false when a matching
                // row already counts above zero and true otherwise.
                if (dbAdapter.getCountDrGroupHospitalVisit(true, empGlCode, getDrGlCode(), getDgmGlCode(), visitDate, strName, 0) > 0) {
                    dbAdapter.InsertDataDrGroupHospitalVisit(false, true, empGlCode, getDrGlCode(), getDgmGlCode(), "", visitDate,
                            strFeedBack, strName, strDesig, 0, 0, 0, getCurrentDateTime, "Y", "N", productLineCode, "", "", strDrGLCode, mappingGlCodeValue, providerName);
                } else {
                    dbAdapter.InsertDataDrGroupHospitalVisit(true, true, empGlCode, getDrGlCode(), getDgmGlCode(), "", visitDate,
                            strFeedBack, strName, strDesig, 0, 0, 0, getCurrentDateTime, "Y", "N", productLineCode, "", "", strDrGLCode, mappingGlCodeValue, providerName);
                }
                // The parent key is looked up by employee, doctor code, DGM code, date, name and
                // product line. The detail saves below attach their records to this key.
                int hosptGldrcode = dbAdapterNew.getIntGlcodeParent(dbAdapter, true, empGlCode, getDrGlCode(), getDgmGlCode(), visitDate, strName, productLineCode);
                output = hosptGldrcode + "";
                dbAdapter.close();

                // These detail saves run after the database is closed and receive the parent key
                // together with the paramedical flag true.
                saveCampaignDetails(hosptGldrcode, true);
                saveBrandDetails(hosptGldrcode, true);
                saveCompetitorDetails(hosptGldrcode, true);
                output = "done";
            }
            catch (Exception e) {
                e.printStackTrace();
                output = "error";
            }
            return output;
        }

        @Override
        public void onPostExecute(Object result) {
            String output = (String) result;
            if ((progressDialog != null) && (progressDialog.isShowing())) {
                progressDialog.dismiss();
            }

            if (output != null && output.equalsIgnoreCase("done")) {
                showRegisterMessage(StringUtils.newBuilder("").append(getResources().getString(R.string.visit_insert_success)).toString());
            } else {
                StringUtils.showMessage(activity2,"Please try again later", MessageType.WARNING);
            }
        }

        @Override
        public void onPreExecute() {
            this.progressDialog = new ProgressDialog(activity2);
            this.progressDialog.setMessage(getString(R.string.json_wait_msg));
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            Void[] progress = (Void[]) values;
        }
    }
}
