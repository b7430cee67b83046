/*
 * Lets the user pick mail recipients by narrowing a web-service lookup from divisions to regions
 * to employees, then writes the picks into the shared recipient strings of MessageComposeActivity.
 * Every lookup goes through requestData, which starts a MailDataTask. The task fetches and parses
 * on a background thread, fills this activity's lists and arrays, and hands back to
 * handleResponse, which opens the matching dialog or binds the employee list. Each names array
 * runs in parallel with its checked array and its model list, and the selected-index lists hold
 * positions into them. The order is fixed: divisions load first, regions need a chosen division,
 * and employees need both.
 */
package com.quatezo.ecp.viewsnew;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.ModelDevision;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;

public class ShowMailDetailsActivity extends AppCompatActivity {

    /**
     * Filled only by a valid GETDEVISION response and index-aligned with divisionList and
     * divisionChecked, so position i in the dialog maps to divisionList.get(i).
     */
    public String divisionNames[];
    public String regionNames[];
    /**
     * Initial tick state for the division dialog; the dialog's item listener writes into it
     * directly, so ticks survive closing and reopening the dialog.
     */
    public boolean[] divisionChecked;
    public boolean[] regionChecked;
    /**
     * Reallocated in handleResponse after every employee load, sized to employeeList, and indexed
     * by list position both here and in RecipientAdapter.
     */
    public boolean[] employeeChecked;
    /**
     * Set from the local database inside MailDataTask.doInBackground before each request and sent
     * as fk_EmpGLCode.
     */
    public int empGlCode = 0;
    public DBAdapter dbAdapter = null;
    public ArrayList<ModelDevision> divisionList = new ArrayList<ModelDevision>();
    /**
     * Positions into divisionNames in the order they were ticked; this order sets both the label
     * text and the order of codes in the CSV sent to the server.
     */
    public ArrayList<Integer> selectedDivisionIndexes = new ArrayList<Integer>();
    public ArrayList<ModelDevision> regionList = new ArrayList<ModelDevision>();
    public ArrayList<Integer> selectedRegionIndexes = new ArrayList<Integer>();
    /**
     * Cleared and refilled by a valid GETEMPLOYEE response; the adapter and the save button both
     * read it by position.
     */
    public ArrayList<ModelDevision> employeeList = new ArrayList<ModelDevision>();
    /**
     * Comes from the "isFor" extra and is compared case-insensitively against TO, CC and BCC to
     * pick which compose fields the save writes; it is also echoed back in finishWithResult.
     */
    public String recipientType = "";
    public ListView employeeListView;
    public RecipientAdapter employeeAdapter;

    public TextView divisionText, regionText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_mail_sender_detail);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle("Add Recipient");

        recipientType = getIntent().getStringExtra("isFor");
        dbAdapter = new DBAdapter(ShowMailDetailsActivity.this);
        // The list shows textNodata whenever its adapter is empty or no adapter has been set yet,
        // which covers the time before any employee load.
        employeeListView = findViewById(R.id.lvMailDetail);
        divisionText = findViewById(R.id.textDiv);
        TextView emptyObjLabel = findViewById(R.id.textNodata);
        employeeListView.setEmptyView(emptyObjLabel);
        // Taps do nothing until a GETDEVISION response has filled divisionNames.
        divisionText.setOnClickListener(v -> {
            if (divisionNames != null && divisionNames.length > 0) {
                showDivisionDialog();
            }
        });

        regionText = findViewById(R.id.textReg);
        regionText.setOnClickListener(v -> {
            // Regions can only be asked for once divisions exist and the division label holds a
            // real pick; only the empty string and the literal "Select Division" count as no pick.
            if (divisionNames != null && divisionNames.length > 0) {
                if (!StringUtils2.textEquals(divisionText, "") &&
                        !StringUtils2.textEquals(divisionText, "Select Division")) {
                    // The first tap fetches regions, and handleResponse then opens the dialog.
                    // After that, taps reuse the cached regionList, regionNames and regionChecked
                    // with no new request.
                    if (regionList.size() <= 0) {
                        requestData("GETREGION");
                    } else {
                        showRegionDialog();
                    }
                } else {
                    new MessageDialog(this, "Please select division first",
                            MessageType.redStyle).show();
                }
            }
        });

        ImageButton btnDrVisitSave = findViewById(R.id.imgbtnDrVisitSave);
        btnDrVisitSave.setOnClickListener(v -> {
            // Saving needs a loaded employee list and at least one ticked row; each failing case
            // shows its own red message.
            if (employeeList != null && employeeList.size() > 0) {
                boolean isChecked = false;
                for (boolean b : employeeChecked) {
                    if (b) {
                        isChecked = true;
                        break;
                    }
                }
                if (isChecked == true) {
                    // Any existing names and codes for the chosen field are wiped first, so the
                    // new selection replaces the earlier one instead of adding to it.
                    if (recipientType.equalsIgnoreCase("TO")) {
                        if (!MessageComposeActivity.toNames
                                .equalsIgnoreCase("")) {
                            MessageComposeActivity.toNames = "";
                            MessageComposeActivity.toEmpCodes = "";
                        }
                    } else if (recipientType
                            .equalsIgnoreCase("CC")) {
                        if (!MessageComposeActivity.ccNames
                                .equalsIgnoreCase("")) {
                            MessageComposeActivity.ccNames = "";
                            MessageComposeActivity.ccEmpCodes = "";
                        }
                    } else if (recipientType
                            .equalsIgnoreCase("BCC")) {
                        if (!MessageComposeActivity.bccNames
                                .equalsIgnoreCase("")) {
                            MessageComposeActivity.bccNames = "";
                            MessageComposeActivity.bccEmpCodes = "";
                        }
                    }
                    // Ticked rows are added in list order: the first name starts the string and
                    // later ones are joined with commas. For example, ticked rows 0 and 2 named A
                    // and C give "A,C". Codes are built the same way through
                    // StringUtils2.appendModel, with a comma put in front of each code after the
                    // first.
                    for (int i = 0; i < employeeChecked.length; i++) {
                        if (employeeChecked[i]) {
                            if (recipientType
                                    .equalsIgnoreCase("TO")) {
                                if (MessageComposeActivity.toNames
                                        .equalsIgnoreCase("")) {
                                    MessageComposeActivity.toNames = employeeList
                                            .get(i).getVarEmpName();
                                    MessageComposeActivity.toEmpCodes = StringUtils2.appendModel(employeeList.get(i), StringUtils2.builderOf(""));
                                } else {
                                    MessageComposeActivity.toNames = MessageComposeActivity.toNames
                                            + ","
                                            + employeeList.get(i).getVarEmpName();
                                    MessageComposeActivity.toEmpCodes = StringUtils2.appendModel(employeeList.get(i), new StringBuilder().append(MessageComposeActivity.toEmpCodes).append(","));
                                }
                            } else if (recipientType
                                    .equalsIgnoreCase("CC")) {
                                if (MessageComposeActivity.ccNames
                                        .equalsIgnoreCase("")) {
                                    MessageComposeActivity.ccNames = employeeList
                                            .get(i).getVarEmpName();
                                    MessageComposeActivity.ccEmpCodes = StringUtils2.appendModel(employeeList.get(i), StringUtils2.builderOf(""));
                                } else {
                                    MessageComposeActivity.ccNames = MessageComposeActivity.ccNames
                                            + ","
                                            + employeeList.get(i).getVarEmpName();
                                    MessageComposeActivity.ccEmpCodes = StringUtils2.appendModel(employeeList.get(i), new StringBuilder().append(MessageComposeActivity.ccEmpCodes).append(","));
                                }
                            } else if (recipientType
                                    .equalsIgnoreCase("BCC")) {
                                if (MessageComposeActivity.bccNames
                                        .equalsIgnoreCase("")) {
                                    MessageComposeActivity.bccNames = employeeList
                                            .get(i).getVarEmpName();
                                    MessageComposeActivity.bccEmpCodes = StringUtils2.appendModel(employeeList.get(i), StringUtils2.builderOf(""));
                                } else {
                                    MessageComposeActivity.bccNames = MessageComposeActivity.bccNames
                                            + ","
                                            + employeeList.get(i).getVarEmpName();
                                    MessageComposeActivity.bccEmpCodes = StringUtils2.appendModel(employeeList.get(i), new StringBuilder().append(MessageComposeActivity.bccEmpCodes).append(","));
                                }
                            }
                        }
                    }
                    // "Y" tells the caller that the shared recipient strings were rewritten for
                    // the type echoed in "isFor".
                    finishWithResult("Y");
                } else {
                    new MessageDialog(this, "Please select employee",
                            MessageType.redStyle).show();
                }
            } else {
                // Reached when no employee load has filled the list, for example before any region
                // was chosen.
                new MessageDialog(this, getResources().getString(R.string.nodata),
                        MessageType.redStyle).show();
            }
        });

        // Request for get devision data
        requestData("GETDEVISION");
    }

    // Method for show Region List
    public final void showRegionDialog() {
        // The dialog is built over regionNames with regionChecked as its initial ticks, so
        // reopening it shows the earlier picks.
        AlertDialog.Builder builderGrpLists = new AlertDialog.Builder(ShowMailDetailsActivity.this, R.style.AppCompatAlertDialogStyle);
        builderGrpLists.setTitle("Select Region");
        builderGrpLists.setCancelable(false);
        // Keeps selectedRegionIndexes and regionChecked in step as boxes change. Removal passes
        // Integer.valueOf(i) so the list drops the element equal to i; a bare int would remove by
        // position instead.
        builderGrpLists.setMultiChoiceItems(regionNames, regionChecked, (dialogInterface, i, isVal) -> {
            if (isVal) {
                selectedRegionIndexes.add(i);
            } else {
                if (selectedRegionIndexes.contains(i)) {
                    selectedRegionIndexes.remove(Integer.valueOf(i));
                }
            }
            regionChecked[i] = isVal;
        });
        // Set the positive/yes button click listener
        builderGrpLists.setPositiveButton(R.string.ok,
                (dialog, which) -> {
                    // The label lists regions in the order they were ticked. For example, with
                    // names North, East, South, ticking index 2 and then index 0 gives "South,
                    // North".
                    if (selectedRegionIndexes.size() > 0) {
                        StringBuilder regionBuilder = new StringBuilder();
                        for (int i = 0; i < selectedRegionIndexes.size(); i++) {
                            if (regionBuilder.toString().equalsIgnoreCase("")) {
                                regionBuilder = new StringBuilder(regionNames[selectedRegionIndexes.get(i)]);
                            } else {
                                regionBuilder.append(", ").append(regionNames[selectedRegionIndexes.get(i)]);
                            }
                        }
                        regionText.setText(regionBuilder.toString());
                    } else {
                        // With nothing ticked, the label goes back to its placeholder, and the
                        // check below then skips the employee request.
                        regionText.setText(getString(R.string.select_region));
                    }
                    // Employees are fetched right after OK, but only when both labels hold real
                    // picks; the literal strings "Select Division" and "Select Region" count as no
                    // pick.
                    if (!StringUtils2.textEquals(divisionText, "") &&
                            !StringUtils2.textEquals(divisionText, "Select Division")) {
                        if (!StringUtils2.textEquals(regionText, "") &&
                                !StringUtils2.textEquals(regionText, "Select Region")) {
                            requestData("GETEMPLOYEE");
                        }
                    }
                });
        // Set the cancel button click listener
        DialogInterface.OnClickListener cancelListener = (dialog, which) -> {

        };
        builderGrpLists.setNegativeButton("cancel", cancelListener);
        // Show the alert dialog
        builderGrpLists.show();
    }

    // Method for show division List
    public final void showDivisionDialog() {
        // Works like the region dialog over divisionNames and divisionChecked, but OK only updates
        // the label; regions are fetched later, when the region label is tapped.
        AlertDialog.Builder builderGrpLists = new AlertDialog.Builder(ShowMailDetailsActivity.this, R.style.AppCompatAlertDialogStyle);
        builderGrpLists.setTitle("Select Division");
        builderGrpLists.setCancelable(false);
        // The same bookkeeping as the region dialog: ticking adds the index, unticking removes it
        // by value, and divisionChecked mirrors each change.
        builderGrpLists.setMultiChoiceItems(divisionNames, divisionChecked, (dialogInterface, i, isVal) -> {
            if (isVal) {
                selectedDivisionIndexes.add(i);
            } else {
                if (selectedDivisionIndexes.contains(i)) {
                    selectedDivisionIndexes.remove(Integer
                            .valueOf(i));
                }
            }
            divisionChecked[i] = isVal;
        });
        builderGrpLists.setPositiveButton(R.string.ok,
                (dialog, which) -> {
                    // The division label is built in tick order and joined with ", ", the same way
                    // as the region label.
                    if (selectedDivisionIndexes.size() > 0) {
                        StringBuilder divBuilder = new StringBuilder();
                        for (int i = 0; i < selectedDivisionIndexes.size(); i++) {
                            if (divBuilder.toString().equalsIgnoreCase("")) {
                                divBuilder = new StringBuilder(divisionNames[selectedDivisionIndexes.get(i)]);
                            } else {
                                divBuilder.append(", ").append(divisionNames[selectedDivisionIndexes.get(i)]);
                            }
                        }
                        ((TextView) findViewById(R.id.textDiv)).setText(divBuilder.toString());
                    } else {
                        // No ticked division restores the placeholder, which blocks the region tap
                        // check in onCreate.
                        divisionText.setText(getString(R.string.select_division));
                    }
                });
        // Set the cancel button click listener
        DialogInterface.OnClickListener cancelListener = (dialog, which) -> {

        };
        builderGrpLists.setNegativeButton("cancel", cancelListener);
        // Show the alert dialog
        builderGrpLists.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow leaves with "N" so the caller knows nothing was picked; action_send is
            // consumed here with no action.
            case android.R.id.home:
                finishWithResult("N");
                return true;
            case R.id.action_send:
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default back handling is replaced so the caller always gets a result Intent carrying
        // "isHaveResult" and "isFor".
        finishWithResult("N");
    }

    /**
     * An inner class so it can read the activity's employeeList and employeeChecked directly; the
     * row count follows employeeList, and the row positions serve as item and id.
     */
    public class RecipientAdapter extends BaseAdapter {

        public LayoutInflater inflater;

        public RecipientAdapter(Activity context) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return employeeList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.row_tp_deviation_reason, parent,
                        false);
                holder = new RowHolder();
                holder.checkBox = convertView
                        .findViewById(R.id.cbListDeviRsnItem);
                holder.infoText = convertView
                        .findViewById(R.id.txtDateDeviationRsn);
                convertView.setTag(holder);
            } else {
                holder = (RowHolder) convertView.getTag();
            }
            // The row position is stored as the view id so the click listener can find its index
            // in employeeChecked after the row is recycled.
            holder.checkBox.setId(position);
            holder.infoText.setId(position);
            ModelDevision objModel = employeeList.get(position);
            // The click flips employeeChecked for this row and sets the box to match. Setting it
            // explicitly keeps the box and the array in agreement even though the click has
            // already toggled the box itself.
            holder.checkBox.setOnClickListener(v -> {
                CheckBox cb = (CheckBox) v;
                int id = cb.getId();
                if (employeeChecked[id]) {
                    cb.setChecked(false);
                    employeeChecked[id] = false;
                } else {
                    cb.setChecked(true);
                    employeeChecked[id] = true;
                }
            });
            // Each row reads "name | code | designation", using the values parsed from the
            // employee response.
            String infoStr = objModel.getVarEmpName() + " | " + objModel.getVarEmpCode() + " | " + objModel.getVarDesiName();
            holder.infoText.setText(infoStr);
            // The box always reflects the array, so a recycled row never keeps the previous row's
            // tick.
            holder.checkBox.setChecked(employeeChecked[position]);
            return convertView;
        }
    }

    /**
     * Caches the two child views of a row so getView does not look them up again on reuse.
     */
    public static class RowHolder {
        public TextView infoText;
        public CheckBox checkBox;
    }

    /**
     * A task starts only when both WebServiceHelper and NetworkUtils report connectivity. An
     * exception from either check counts as offline, and the user sees the MsgWiFi message
     * instead.
     */
    public final void requestData(String actionType) {
        boolean isProcess = false;
        try {
            if (WebServiceHelper.isNetworkAvailable(ShowMailDetailsActivity.this) &&
                    NetworkUtils.isInternetAvailable()) {
                isProcess = true;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        StringUtils2.logFlag("--->", isProcess, 5, "isProcess internet");
        if (isProcess) {
            try {
                // The action string is passed as a one-element String array. Because the raw
                // AsyncTask takes Object varargs, doInBackground receives that same array and can
                // cast it back to String[].
                new MailDataTask(ShowMailDetailsActivity.this).execute(new String[]{actionType});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            new MessageDialog(this, getString(R.string.MsgWiFi),
                    MessageType.redStyle).show();
        }
    }

    /**
     * Holds the activity through a WeakReference, so the task object itself does not keep the
     * activity alive. It writes its parsed results straight into the activity's fields.
     */
    public static class MailDataTask extends AsyncTask {

        public WeakReference<ShowMailDetailsActivity> activityRef;
        /**
         * The Message of the last Status entry in the response, passed on to handleResponse.
         */
        public String statusMessage = "";
        public ProgressDialog progressDialog;
        /**
         * Remembers which action ran so onPostExecute can tell handleResponse how to route the
         * result.
         */
        public String requestType = "";
        /**
         * Employees parsed off the main thread; copied into employeeList in onPostExecute.
         */
        public ArrayList<ModelDevision> employeeResult = null;

        public MailDataTask(ShowMailDetailsActivity activity) {
            activityRef = new WeakReference<ShowMailDetailsActivity>(activity);
        }

        @Override
        public void onPreExecute() {
            // A dialog that cannot be cancelled blocks further taps until onPostExecute dismisses
            // it.
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            String actionType = ((String[]) params)[0];
            // The client name and employee code are read fresh from the local database on every
            // request, and the adapter is closed again before any network work.
            activityRef.get().dbAdapter.open();
            String companyCode = activityRef.get().dbAdapter.getClientName();
            activityRef.get().empGlCode = activityRef.get().dbAdapter.getFkEmpGlCode();
            activityRef.get().dbAdapter.close();
            requestType = actionType;
            if (actionType.equalsIgnoreCase("GETDEVISION")) {
                // Division request: the body is form-encoded as
                // fk_EmpGLCode=<code>&varClientName=<name>&strType=D&CSVDivisionGlCode=, with the
                // division list left empty.
                String strUrl = StringUtils2.concat("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx",
                        "/", "MB_GetDivisionRegionList");
                String strJsongparams = StringUtils2.appendToString(StringUtils2.builderOf("fk_EmpGLCode="), activityRef.get().empGlCode,
                        "&varClientName=", companyCode,
                        "&strType=D&CSVDivisionGlCode=");
                StringUtils2.logPair("-->", strUrl, "-->",
                        strJsongparams);
                String strData = WebServiceHelper.postRequest(activityRef.get(), strUrl, strJsongparams);
                if (!strData.equalsIgnoreCase("")) {
                    try {
                        JSONObject jObject = new JSONObject(strData);

                        JSONArray jsonArrayStatus = jObject.optJSONArray("Status");
                        boolean isValid = false;
                        if (jsonArrayStatus != null) {
                            // When Status has several entries, only the last one's isValid and
                            // Message survive the loop; a missing Status array leaves isValid
                            // false.
                            for (int index = 0; index < jsonArrayStatus.length(); index++) {
                                JSONObject jsStatusObj = jsonArrayStatus.optJSONObject(index);
                                isValid = jsStatusObj.optBoolean("isValid");
                                statusMessage = jsStatusObj.optString("Message");
                            }
                        }

                        // Only a valid response replaces the division data. Both the valid and the
                        // invalid path return "done", so an invalid response changes nothing and
                        // still routes normally.
                        if (isValid) {
                            activityRef.get().divisionList.clear();
                            JSONArray jsonArrayObj = jObject
                                    .optJSONArray("lstMailInboxDivision");
                            if (jsonArrayObj != null) {
                                int totalArrayValue = jsonArrayObj.length();
                                // The arrays are reallocated at the response's length, so earlier
                                // ticks are dropped and every box starts unticked.
                                activityRef.get().divisionNames = new String[totalArrayValue];
                                activityRef.get().divisionChecked = new boolean[totalArrayValue];
                                for (int index = 0; index < totalArrayValue; index++) {
                                    JSONObject jsonObject = jsonArrayObj.optJSONObject(index);
                                    // getInt and getString throw when a field is missing; the
                                    // catch below turns that into an "ERROR" result.
                                    int fkDevisionObj = jsonObject
                                            .getInt("fk_DivisionGlCode");
                                    String divisionName = jsonObject.getString("varDivisionName");
                                    ModelDevision objModelDevision = new ModelDevision();
                                    objModelDevision
                                            .setDivisionGlCode(fkDevisionObj);
                                    objModelDevision
                                            .setVarDivisionName(divisionName);
                                    activityRef.get().divisionList.add(objModelDevision);
                                    activityRef.get().divisionNames[index] = divisionName;
                                    activityRef.get().divisionChecked[index] = false;
                                }
                            }
                            return "done";
                        }
                        return "done";
                    } catch (Exception e) {
                        StringUtils2.logException(e, StringUtils2.builderOf("--->"), 5, "error parse json");
                    }
                }
            } else if (actionType.equalsIgnoreCase("GETREGION")) {
                // Builds the selected division codes in tick order. For example, if divisionList
                // holds codes 10 and 20 and indexes 1 and then 0 were ticked, the result is
                // "20,10".
                StringBuilder csvDvisionCodes = new StringBuilder();
                for (int i = 0; i < activityRef.get().selectedDivisionIndexes.size(); i++) {
                    if (csvDvisionCodes.toString().equalsIgnoreCase("")) {
                        csvDvisionCodes = new StringBuilder(StringUtils2.builderOf("").append(activityRef.get().divisionList
                                .get(activityRef.get().selectedDivisionIndexes.get(i)).getDivisionGlCode()).toString());
                    } else {
                        csvDvisionCodes.append(",").append(activityRef.get().divisionList
                                .get(activityRef.get().selectedDivisionIndexes.get(i)).getDivisionGlCode());
                    }
                }
                String strUrl = StringUtils2.concat("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx",
                        "/", "MB_GetDivisionRegionList");
                StringBuilder paramsBuilder = StringUtils2.builderOf("fk_EmpGLCode=");
                StringUtils2.appendParams(paramsBuilder, activityRef.get().empGlCode,
                        "&varClientName=", companyCode,
                        "&strType=R&CSVDivisionGlCode=");
                String strJsongparams = paramsBuilder.append((Object) csvDvisionCodes).toString();
                StringUtils2.logPair("-->", strUrl, "-->",
                        strJsongparams);
                String strData = WebServiceHelper.postRequest(activityRef.get(), strUrl,
                        strJsongparams);
                if (!strData.equalsIgnoreCase("")) {
                    try {
                        JSONObject jObject = new JSONObject(strData);
                        JSONArray jsonArrayStatus = jObject
                                .optJSONArray("Status");
                        boolean isValid = false;
                        if (jsonArrayStatus != null) {
                            for (int index = 0; index < jsonArrayStatus.length(); index++) {
                                JSONObject jsStatusObj = jsonArrayStatus
                                        .optJSONObject(index);
                                isValid = jsStatusObj.optBoolean("isValid");
                                statusMessage = jsStatusObj
                                        .optString("Message");
                            }
                        }
                        if (isValid) {
                            activityRef.get().regionList.clear();
                            JSONArray jsonArrayObj = jObject
                                    .optJSONArray("lstMailInboxRegion");
                            if (jsonArrayObj != null) {
                                int totalArrayValue = jsonArrayObj.length();
                                // Region names and checks are rebuilt at the new length, and each
                                // model keeps the division code, the region name and the region
                                // code. The region code is what the employee request later sends.
                                activityRef.get().regionNames = new String[totalArrayValue];
                                activityRef.get().regionChecked = new boolean[totalArrayValue];
                                for (int index = 0; index < totalArrayValue; index++) {
                                    JSONObject jsonObject = jsonArrayObj
                                            .optJSONObject(index);
                                    int fkDivisionObj = jsonObject
                                            .getInt("fk_DivisionGlCode");
                                    String fkRegionName = jsonObject
                                            .getString("varRegion");
                                    int fkRegionGlCode = jsonObject.getInt("fk_RegionGlCode");
                                    ModelDevision objModelDevision = new ModelDevision();
                                    objModelDevision
                                            .setDivisionGlCode(fkDivisionObj);
                                    objModelDevision
                                            .setVarDivisionName(fkRegionName);
                                    objModelDevision
                                            .setFk_RegionGlCode(fkRegionGlCode);
                                    activityRef.get().regionList.add(objModelDevision);
                                    activityRef.get().regionNames[index] = fkRegionName;
                                    activityRef.get().regionChecked[index] = false;
                                }
                            }
                            return "done";
                        }
                        return "done";
                    } catch (Exception e) {
                        StringUtils2.logException(e, StringUtils2.builderOf("--->"), 5, "error parse json");
                    }
                }
            } else if (actionType.equalsIgnoreCase("GETEMPLOYEE")) {
                // Region codes are collected from regionList through selectedRegionIndexes in tick
                // order, the same way the division codes are collected below.
                StringBuilder regionGlCodes = new StringBuilder();
                for (int i = 0; i < activityRef.get().selectedRegionIndexes
                        .size(); i++) {
                    if (regionGlCodes.toString().equalsIgnoreCase("")) {
                        regionGlCodes = new StringBuilder(StringUtils2.builderOf("").append(activityRef.get().regionList
                                .get(activityRef.get().selectedRegionIndexes.get(i)).getFk_RegionGlCode()).toString());
                    } else {
                        regionGlCodes.append(",").append(activityRef.get().regionList
                                .get(activityRef.get().selectedRegionIndexes.get(i)).getFk_RegionGlCode());
                    }
                }
                StringBuilder divisionGlCodes = new StringBuilder();
                for (int i = 0; i < activityRef.get().selectedDivisionIndexes.size(); i++) {
                    if (divisionGlCodes.toString().equalsIgnoreCase("")) {
                        divisionGlCodes = new StringBuilder(StringUtils2.builderOf("").append(activityRef.get().divisionList
                                .get(activityRef.get().selectedDivisionIndexes.get(i)).getDivisionGlCode()).toString());
                    } else {
                        divisionGlCodes.append(",").append(activityRef.get().divisionList
                                .get(activityRef.get().selectedDivisionIndexes.get(i)).getDivisionGlCode());
                    }
                }
                String strUrl = StringUtils2.concat("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx",
                        "/", "MB_GetEmployeeList");
                StringBuilder paramsBuilder = StringUtils2.builderOf("fk_EmpGLCode=");
                StringUtils2.appendParams(paramsBuilder, activityRef.get().empGlCode,
                        "&varClientName=",
                        companyCode,
                        "&CSVDivisionGlCode=");
                // The employee body carries both CSV lists:
                // fk_EmpGLCode=<code>&varClientName=<name>&CSVDivisionGlCode=<divs>&CSVRegionGlCode=<regs>.
                String strJsongparams = paramsBuilder.append((Object) divisionGlCodes)
                        .append("&CSVRegionGlCode=")
                        .append((Object) regionGlCodes)
                        .toString();
                StringUtils2.logPair("-->", strUrl, "-->",
                        strJsongparams);
                String strData = WebServiceHelper.postRequest(activityRef.get(), strUrl,
                        strJsongparams);
                if (!StringUtils2.equalsWithTag("-->", strData, "")) {
                    try {
                        JSONObject jObject = new JSONObject(strData);
                        JSONArray jsonArrayStatus = jObject
                                .optJSONArray("Status");
                        boolean isValid = false;
                        if (jsonArrayStatus != null) {
                            for (int index = 0; index < jsonArrayStatus.length(); index++) {
                                JSONObject jsStatusObj = jsonArrayStatus
                                        .optJSONObject(index);
                                isValid = jsStatusObj.optBoolean("isValid");
                                statusMessage = jsStatusObj.optString("Message");
                            }
                        }
                        if (isValid) {
                            employeeResult = new ArrayList<ModelDevision>();
                            JSONArray jsonArrayObj = jObject
                                    .optJSONArray("lstMailInboxEmployeeList");
                            if (jsonArrayObj != null) {
                                int totalArrayValue = jsonArrayObj.length();
                                for (int index = 0; index < totalArrayValue; index++) {
                                    JSONObject jsonObject = jsonArrayObj.optJSONObject(index);
                                    // Any null field falls back to 0 or an empty string, so a
                                    // sparse record still produces a row instead of failing the
                                    // whole parse.
                                    int fkEmpGlCode = !jsonObject.isNull("fk_EmpGlCode") ? jsonObject.getInt("fk_EmpGlCode") : 0;
                                    String varEmpCode = !jsonObject.isNull("varEmpCode") ? jsonObject.getString("varEmpCode") : "";
                                    String varEmpName = !jsonObject.isNull("varEmpName") ? jsonObject.getString("varEmpName") : "";
                                    String varDesiName = !jsonObject.isNull("varDesiName") ? jsonObject.getString("varDesiName") : "";
                                    String fk_DivisionGlCode = !jsonObject.isNull("fk_DivisionGlCode") ? jsonObject.getString("fk_DivisionGlCode") : "";
                                    String fk_DesiGlCode = !jsonObject.isNull("fk_DesiGlCode") ? jsonObject.getString("fk_DesiGlCode") : "";
                                    ModelDevision objModelDevision = new ModelDevision();
                                    objModelDevision.setFk_EmpGlCode(fkEmpGlCode);
                                    objModelDevision.setVarEmpCode(varEmpCode);
                                    objModelDevision.setVarEmpName(varEmpName);
                                    objModelDevision.setVarDesiName(varDesiName);
                                    objModelDevision.setFk_DivisionGlCode(fk_DivisionGlCode);
                                    objModelDevision.setFk_DesiGlCode(fk_DesiGlCode);
                                    employeeResult.add(objModelDevision);
                                }
                            }
                            return "done";
                        }
                        return "done";
                    } catch (Exception e) {
                        StringUtils2.logException(e, StringUtils2.builderOf("--->"), 5, "error parse json");
                    }
                }
            }
            // Reached when the response is empty or parsing throws; handleResponse then shows the
            // try-again message.
            return "ERROR";
        }

        @Override
        public void onPostExecute(Object result) {
            String results = (String) result;
            // The progress dialog is dismissed before routing, so any dialog opened by
            // handleResponse is not hidden behind it.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (employeeResult != null) {
                activityRef.get().employeeList.clear();
                activityRef.get().employeeList.addAll(employeeResult);
            }
            activityRef.get().handleResponse(results, requestType, statusMessage);
        }
    }

    /**
     * Runs on the main thread after each task and routes by actionType. An "ERROR" result shows
     * the retry message and then still goes through the routing below, which only opens a dialog
     * when the matching arrays already hold entries.
     */
    public final void handleResponse(String results, String actionType, String strMsg) {
        if (results.equalsIgnoreCase("ERROR")) {
            new MessageDialog(this, getString(R.string.please_try_again),
                    MessageType.redStyle).show();
        }
        if (results.equalsIgnoreCase("MESSAGE")) {
            new MessageDialog(this, strMsg,
                    MessageType.redStyle).show();
        } else {
            if (!actionType.equalsIgnoreCase("") &&
                    actionType.equalsIgnoreCase("GETREGION")) {
                try {
                    if (regionNames != null && regionNames.length > 0) {
                        showRegionDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!actionType.equalsIgnoreCase("") &&
                    actionType.equalsIgnoreCase("GETEMPLOYEE")) {
                // A fresh all-false employeeChecked clears every earlier tick whenever employees
                // are reloaded.
                int totalCount = employeeList.size();
                employeeChecked = new boolean[totalCount];
                if (totalCount > 0) {
                    // A new adapter is bound when rows exist; with none, only an existing adapter
                    // is refreshed, so the empty view can show.
                    employeeAdapter = new RecipientAdapter(ShowMailDetailsActivity.this);
                    employeeListView.setAdapter(employeeAdapter);
                } else {
                    if (employeeAdapter != null) {
                        employeeAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Every other action, which in practice means GETDEVISION, opens the division
                // dialog once names exist.
                try {
                    if (divisionNames != null && divisionNames.length > 0) {
                        showDivisionDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * RESULT_OK is used in both cases, so the caller has to read "isHaveResult" ("Y" or "N") and
     * "isFor" to know whether and which recipient field changed.
     */
    public final void finishWithResult(String isHaveResult) {
        Intent data = new Intent();
        data.putExtra("isHaveResult", isHaveResult);
        data.putExtra("isFor", recipientType);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after the base teardown, so MessageDialog.cancelAll runs every time this activity
        // is destroyed.
        MessageDialog.cancelAll();
    }
}
