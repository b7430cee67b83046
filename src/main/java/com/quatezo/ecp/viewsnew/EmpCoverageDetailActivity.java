/*
 * Shows one employee's doctor-visit coverage for a month, fetched from a web service and listed in
 * a ListView. onCreate reads the intent extras and the local specialty list, then calls loadData,
 * which checks connectivity and starts a LoadCoverageTask. The task reads login, client and
 * division values from DBAdapter, posts a form to the service and parses the JSON into rows. Its
 * onPostExecute copies the rows into coverageList and calls showResult, which shows either the
 * list or the no-data view. The options menu opens a bottom sheet that changes filterType and
 * selectedCode; Done reloads with the new values, which the task reads from the activity through
 * its weak reference.
 */
package com.quatezo.ecp.viewsnew;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsVisitedMedSpe;
import com.quatezo.ecplibrary.models.EmployeeCoverageDetailModel;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppLogger;
import unnamed.ConnectivityChecker;
import unnamed.StringUtils;
import unnamed.AppState;
import unnamed.MessageDialog;
import unnamed.MessageType;

/**
 * Holds the screen state that the background task reads when it builds its request: empGlCode,
 * month, selectedCode and filterType.
 */
public class EmpCoverageDetailActivity extends AppCompatActivity {

    public TextView categoryText,noDataView;
    public ListView listView;

    public DBAdapter dbAdapter;

    /**
     * This single list backs CoverageAdapter. onPostExecute clears and refills it in place, so the
     * adapter always reads the latest loaded rows.
     */
    public ArrayList<EmployeeCoverageDetailModel> coverageList = new ArrayList<>();
    public CoverageAdapter adapter;

    /**
     * Loaded once in onCreate. The sheet reads it by the tapped list position, while the sheet's
     * list shows AppState.categoryNames, so both lists are indexed by the same position.
     */
    public ArrayList<clsVisitedMedSpe> visitedSpecialties;
    /**
     * Sent as fk_DCGlCode, so it stays "0" until an item in the filter sheet is tapped.
     */
    public String selectedCode = "0";
    public String selectedName = "";

    /**
     * Position of the last tapped sheet item. It is used both to restore the checked row and, on
     * Done, to pick selectedName.
     */
    public int selectedIndex = 0;
    /**
     * The default is replaced in onCreate by the FILTERTYPE extra, and later by the radio group in
     * the filter sheet.
     */
    public String filterType = "M";
    public String month = "";
    public String empGlCode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_employee_details_coverage);

        // Intent data
        month = getIntent().getStringExtra("MONTH");
        // Used only to build the action bar title.
        String date = getIntent().getStringExtra("showDate");
        String empCode = getIntent().getStringExtra("empCode");
        String empName = getIntent().getStringExtra("empName");
        filterType = getIntent().getStringExtra("FILTERTYPE");
        empGlCode = getIntent().getStringExtra("fk_EmpGlCode_ITEM");

        // ActionBar
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.back_dark);
        ab.setTitle(getResources().getString(R.string.coverage_emp1) + " , " + date);

        // DB
        dbAdapter = new DBAdapter(this);
        // The database is opened only long enough to read the specialty list, then closed. The
        // task opens it again on its own thread.
        dbAdapter.open();

        visitedSpecialties =
                dbAdapter.getMSLFirstLevelRelationId(false, 1);

        dbAdapter.close();

        // Views
        categoryText = findViewById(R.id.txtCatType);
        TextView txtEmpCode = findViewById(R.id.txtEmpCode);
        noDataView = findViewById(R.id.noData);
        listView = findViewById(R.id.lstReportDataList);

        txtEmpCode.setText(empCode + " - " + empName);

        // With specialties present, the label starts as "All Category , M" when filterType is "M".
        // Otherwise updateCategoryLabel uses the empty selectedName, giving " , M".
        if (visitedSpecialties.size() > 0) {
            categoryText.setText("All Category , " + filterType);
        } else {
            updateCategoryLabel();
        }

        // Starts the first fetch. The list stays empty until the task finishes.
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDialog.dismissAll();
    }

    // ================= LOAD DATA =================

    public final void loadData() {

        // If a connectivity check throws, isInternet stays false and the offline warning is shown
        // instead of a fetch.
        boolean isInternet = false;
        try {
            isInternet = AppLogger.isNetworkAvailable(this) && ConnectivityChecker.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringUtils.logFlag("--->", isInternet, 5, "isProcess internet");

        if (isInternet) {
            try {
                // A new task is started on every call, including each Done in the filter sheet.
                // The last task to finish decides what coverageList holds.
                new LoadCoverageTask(this).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When offline, coverageList and the visible views are left as they were.
            new MessageDialog(
                    this,
                    getString(R.string.MsgWiFi),
                    MessageType.WARNING
            ).display();
        }
    }

    // ================= ASYNC =================

    public static class LoadCoverageTask
            extends AsyncTask<String, Void, String> {

        /**
         * The task holds the activity weakly, so it does not keep a closed screen alive.
         * onPostExecute returns early when the activity is gone, finishing or destroyed.
         */
        public WeakReference<EmpCoverageDetailActivity> activityRef;
        /**
         * Stays null unless the service reports a valid status. A null value tells onPostExecute
         * to keep the current coverageList.
         */
        public ArrayList<EmployeeCoverageDetailModel> rows;
        public ProgressDialog progressDialog;
        /**
         * Holds the Message of the last entry in the Status array. showResult displays it for the
         * MESSAGE result.
         */
        public String message = "";

        public LoadCoverageTask(EmpCoverageDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            // The dialog cannot be cancelled by the user. onPostExecute dismisses it whatever the
            // result.
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(
                    activityRef.get().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... strings) {

            // Opens the database, reads the three login values and the service URL, then closes it
            // before the network call. The database is therefore not held open during the request.
            activityRef.get().dbAdapter.open();

            String clientName =
                    activityRef.get().dbAdapter.getClientName();
            int fkEmpGlCodeLogin =
                    activityRef.get().dbAdapter.getFkEmpGlCode();
            int divisionCode =
                    activityRef.get().dbAdapter.get_DivisionCode();

            String url =
                    StringUtils.buildServiceUrl(
                            activityRef.get().dbAdapter,
                            "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx",
                            "/",
                            "ECR_GetDrDetails");

            activityRef.get().dbAdapter.close();

            // The values are URL encoded before they are joined. selectedCode stays "0"
            // until a category is chosen in the filter sheet.
            String params =
                    "fk_EmpGLCode_Login=" + fkEmpGlCodeLogin
                            + "&fk_EmpGLCode=" + encodeParam(activityRef.get().empGlCode)
                            + "&varClientName=" + encodeParam(clientName)
                            + "&dtMonth=" + encodeParam(activityRef.get().month)
                            + "&fk_DivisonGlCode=" + divisionCode
                            + "&fk_DCGlCode=" + encodeParam(activityRef.get().selectedCode)
                            + "&varCriteria=" + encodeParam(activityRef.get().filterType);

            StringUtils.logValues("-->", url, "-->", params);

            // The params are sent as a form body. Their values are encoded by encodeParam so that
            // characters such as & or spaces cannot split the fields.
            String response =
                    AppLogger.postRequest(
                            activityRef.get(), url, params);

            // An empty response skips parsing and ends as "ERROR".
            if (!response.equalsIgnoreCase("")) {
                try {

                    JSONObject jsonObject =
                            new JSONObject(response);

                    JSONArray statusArray =
                            jsonObject.optJSONArray("Status");

                    boolean status = false;

                    // Each entry overwrites status and message, so only the last one counts. For
                    // example, [{isValid:true,Message:"a"},{isValid:false,Message:"b"}] leaves
                    // status false and message "b".
                    if (statusArray != null) {
                        for (int i = 0; i < statusArray.length(); i++) {
                            JSONObject obj =
                                    statusArray.optJSONObject(i);
                            status = obj.optBoolean("isValid");
                            message = obj.optString("Message");
                        }
                    } else {
                        // A response without a Status array is treated as no data.
                        return "notdone";
                    }

                    if (status) {

                        // rows is created before lstEmpDrDetail is checked. If the status is valid
                        // but the array is missing, rows stays empty and the result is "notdone",
                        // so onPostExecute still clears coverageList.
                        rows = new ArrayList<>();

                        JSONArray drArray =
                                jsonObject.optJSONArray("lstEmpDrDetail");

                        if (drArray != null) {

                            for (int i = 0; i < drArray.length(); i++) {

                                JSONObject obj =
                                        drArray.optJSONObject(i);

                                // JSON nulls become 0 or an empty string, so every model field is
                                // set and the adapter never shows "null".
                                int drCode = obj.isNull("fk_DrGlCode")
                                        ? 0 : obj.getInt("fk_DrGlCode");

                                String date = obj.isNull("dtDate")
                                        ? "" : obj.getString("dtDate");

                                String city = obj.isNull("varCity")
                                        ? "" : obj.getString("varCity");

                                String name = obj.isNull("varDrName")
                                        ? "" : obj.getString("varDrName");

                                String category = obj.isNull("varCategory")
                                        ? "" : obj.getString("varCategory");

                                String specility = obj.isNull("varSpecility")
                                        ? "" : obj.getString("varSpecility");

                                EmployeeCoverageDetailModel model =
                                        new EmployeeCoverageDetailModel();

                                model.setFk_DrGlCode(drCode);
                                model.setDtDate(date);
                                model.setVarCity(city);
                                model.setVarDrName(name);
                                model.setVarCategory(category);
                                model.setVarSpecility(specility);

                                rows.add(model);
                            }
                            // Returns "done" even when the array is empty. showResult then sees an
                            // empty coverageList and shows the no-data view.
                            return "done";
                        }
                    }
                    // An invalid status with a non-empty message gives "MESSAGE", and showResult
                    // displays that message. An invalid status with an empty message gives
                    // "notdone".
                    return !status && !message.isEmpty() ? "MESSAGE" : "notdone";

                } catch (Exception e) {
                    // A parse failure is logged and control falls through to the "ERROR" return
                    // below.
                    StringUtils.logError(e, new StringBuilder("--->"), 5, "error parse json");
                }
            }
            return "ERROR";
        }

        @Override
        public void onPostExecute(String result) {
            // The dialog is dismissed before the activity check, so it is closed even when the
            // screen has already gone.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            EmpCoverageDetailActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // Replaces the list contents in place. notifyDataSetChanged reaches any adapter
            // already attached from an earlier load.
            if (rows != null) {
                activity.coverageList.clear();
                activity.coverageList.addAll(rows);
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
            }
            activity.showResult(result, message);
        }
    }

    /**
     * String.valueOf turns a null into the text "null" before encoding. UTF-8 encoding turns "a
     * b&c" into "a+b%26c".
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    // ================= UI =================

    public final void showResult(
            String result,
            String message) {

        // "notdone" and "ERROR" give the same no-data view. "MESSAGE" shows the same view and also
        // the service's warning.
        if (result.equalsIgnoreCase("notdone")) {

            noDataView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);

        } else if (result.equalsIgnoreCase("ERROR")) {

            noDataView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);

        } else if (result.equalsIgnoreCase("MESSAGE")) {

            new MessageDialog(
                    this,
                    message,
                    MessageType.WARNING
            ).display();

            noDataView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);

        } else {

            try {

                // A new adapter is built and attached on every successful load that has rows. It
                // reads the same coverageList.
                if (coverageList.size() > 0) {

                    try {
                        adapter =
                                new CoverageAdapter(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (adapter != null) {
                        listView.setAdapter(adapter);
                    }
                    noDataView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);

                } else {

                    noDataView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // ================= ADAPTER =================

    public class CoverageAdapter extends BaseAdapter {

        public LayoutInflater inflater;

        public CoverageAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return coverageList.size();
        }

        /**
         * Returns the position itself rather than the model. Callers must read coverageList to get
         * the row.
         */
        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder holder;

            // A new row layout is inflated only when no recycled view is passed in. Recycled views
            // reuse the ViewHolder stored in their tag.
            if (view == null) {
                view =
                        inflater.inflate(
                                R.layout.employee_coverage_detail_activity,
                                viewGroup,
                                false);

                holder = new ViewHolder();
                holder.drNameView = view.findViewById(R.id.txtDrName);
                holder.detailsView = view.findViewById(R.id.txtDrDetails);
                holder.dateView = view.findViewById(R.id.txtDate);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.drNameView.setText(
                    coverageList.get(i).getVarDrName());

            // Joins city, specialty and category with " | ". An empty city with specialty "ENT"
            // and category "A" gives " | ENT | A".
            String details =
                    coverageList.get(i).getVarCity()
                            + " | "
                            + coverageList.get(i).getVarSpecility()
                            + " | "
                            + coverageList.get(i).getVarCategory();

            holder.detailsView.setText(details);

            holder.dateView.setText(
                    coverageList.get(i).getDtDate());

            return view;
        }
    }

    public static class ViewHolder {
        public TextView drNameView, detailsView, dateView;
    }

    // ================= MENU =================

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.action_websearch:

                // The sheet layout is inflated with no parent, because it becomes the Dialog's
                // content view below.
                View popupView =
                        getLayoutInflater()
                                .inflate(R.layout.bottom_sheet_emp_detail, null);

                RadioGroup rgp =
                        popupView.findViewById(R.id.RadioGroup);

                ListView listView =
                        popupView.findViewById(R.id.listItems);

                final Button btnDone =
                        popupView.findViewById(R.id.btnDone);

                final
               ImageView actionHome =
                        popupView.findViewById(R.id.actionHome);

                // A tap stores both the code and the name from visitedSpecialties at the tapped
                // position. Nothing is reloaded until Done is pressed.
                listView.setOnItemClickListener(
                        (parent, view, position, id) -> {
                            selectedCode = "" + visitedSpecialties.get(position).getCode();
                            selectedIndex = position;
                            selectedName =
                                    visitedSpecialties
                                            .get(position)
                                            .getName();

                            String nameLabel = "-->>>" + position + "-->"
                                    + visitedSpecialties
                                            .get(position)
                                            .getName();

                            String label = "-->>>" + position + "-->"
                                    + AppState.categoryNames.get(position);
                        });

                // The dialog fills the window and sits at the bottom, using the
                // MaterialDialogSheet style.
                final Dialog dia =
                        new Dialog(
                                this,
                                R.style.MaterialDialogSheet);

                dia.setContentView(popupView);
                dia.setCancelable(true);

                Objects.requireNonNull(
                                dia.getWindow())
                        .setLayout(
                                WindowManager.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.MATCH_PARENT);

                dia.getWindow()
                        .setGravity(Gravity.BOTTOM);

                dia.show();

                // Checks the radio button that matches the current filterType, compared without
                // case against string resources. If nothing matches, no button is checked.
                if (filterType.equalsIgnoreCase(getString(R.string.t))) {
                    rgp.check(R.id.radioButton0);
                } else if (filterType.equalsIgnoreCase(getString(R.string.str_m))) {
                    rgp.check(R.id.radioButton1);
                } else if (filterType.equalsIgnoreCase(getString(R.string.str_s))) {
                    rgp.check(R.id.radioButton2);
                } else if (filterType.equalsIgnoreCase(getString(R.string.str_twos))) {
                    rgp.check(R.id.radioButton3);
                } else if (filterType.equalsIgnoreCase(getString(R.string.str_threes))) {
                    rgp.check(R.id.radioButton4);
                } else if (filterType.equalsIgnoreCase(getString(R.string.str_gthrees))) {
                    rgp.check(R.id.radioButton5);
                }

                // A change only sets filterType. The new value is sent on the next loadData, which
                // Done triggers.
                rgp.setOnCheckedChangeListener(
                        (group, checkedId) -> {
                            switch (checkedId) {
                                case R.id.radioButton0:
                                    filterType = getString(R.string.t);
                                    break;
                                case R.id.radioButton1:
                                    filterType = getString(R.string.m);
                                    break;
                                case R.id.radioButton2:
                                    filterType = getString(R.string.str_s);
                                    break;
                                case R.id.radioButton3:
                                    filterType = getString(R.string.str_twos);
                                    break;
                                case R.id.radioButton4:
                                    filterType = getString(R.string.str_threes);
                                    break;
                                case R.id.radioButton5:
                                    filterType = getString(R.string.str_gthrees);
                                    break;
                            }
                            String checkedType = "" + filterType;
                        });

                // The category list is filled only when AppState.categoryNames has entries.
                // Otherwise the sheet offers only the radio filter.
                if (AppState.categoryNames != null &&
                        AppState.categoryNames.size() > 0) {

                    listView.setChoiceMode(
                            AbsListView.CHOICE_MODE_SINGLE);

                    ArrayAdapter<String> arrayAdapter =
                            new ArrayAdapter<>(
                                    this,
                                    android.R.layout
                                            .simple_list_item_single_choice,
                                    AppState.categoryNames);

                    listView.setAdapter(arrayAdapter);

                    try {
                        // Restores the previously tapped row as checked. A call that throws is
                        // caught, so the sheet still opens.
                        listView.setItemChecked(selectedIndex, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Done takes the name at selectedIndex, which is 0 if nothing was tapped, when
                // visitedSpecialties has entries. It then updates the label, closes the
                // sheet and reloads with the new code and filter.
                btnDone.setOnClickListener(
                        v -> {
                            if (!visitedSpecialties.isEmpty()) {
                                selectedName =
                                        visitedSpecialties
                                                .get(selectedIndex)
                                                .getName();
                            }
                            updateCategoryLabel();
                            dia.dismiss();
                            loadData();
                        });

                // Closing from this button skips the reload, but any filterType or selectedCode
                // changed in the sheet stays set for the next loadData.
                actionHome.setOnClickListener(
                        v -> dia.dismiss());

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds the label as name and filter joined by " , ". For example, selectedName "Cardiology"
     * and filterType "M" give "Cardiology , M".
     */
    public final void updateCategoryLabel() {
        categoryText.setText(
                selectedName
                        + " , "
                        + filterType);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the sync entry that the shared menu_doctor menu would otherwise show on this
        // screen.
        menu.findItem(R.id.action_sync).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }
}
