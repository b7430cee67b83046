/*
 * Shows the daily work reports for one date as a list split into reported and not-reported tabs,
 * with prefix search and totals. onActivityCreated selects the reported tab, logs the access and
 * calls loadReports, which starts LoadDailyWorkTask to post the login employee, client, date,
 * division and designation to the server. The task parses the reply off the UI thread and, back on
 * it, updates the tab counts and totals, copies the rows into filteredReports and binds a new
 * DailyWorkAdapter. Tapping a row opens the detail screen and queues a SAVE review through
 * WorkManager; fetchSavedReport queues a GET for the last tapped employee. The static selectedDate
 * and searchBy are shared by the fragment, the task, the adapter's filter and submitReview.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.RightFragment_DailyWork;
import com.quatezo.ecp.views.CalendarPicker;
import com.quatezo.ecp.views.DailyWorkDetailActivity;
import com.quatezo.ecp.views.DailyWorkRepActivity;
import com.quatezo.ecp.views.DoctorListActivity;
import com.quatezo.ecp.workmanager.ECPUploadWorker;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.clsDailyWorkReport;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most fields are public and are read or written by the inner task and the adapter. activity is
 * set in onAttach and cleared in onDetach, so every method that touches it assumes the fragment is
 * attached.
 */
public class DailyWorkReportFragment extends Fragment {
    public Activity activity;
    public ImageView clearSearchImage;
    /**
     * This list is bound to the adapter as both its full and its shown list. onPostExecute clears
     * it and refills it in place, so the adapter built on each load sees the new rows.
     */
    public final ArrayList<clsDailyWorkReport> filteredReports = new ArrayList<>();
    /**
     * Holds one empty placeholder report per entry of the server's totals array. Only its size is
     * read, to decide whether the totals buttons are updated.
     */
    public final ArrayList<clsDailyWorkReport> allReports = new ArrayList<>();
    public TextView dateText;
    public EditText searchEdit;
    public ListView listView;
    public DailyWorkAdapter reportAdapter;
    public RelativeLayout searchLayout;
    public Button notButton, workButton;
    public View rootView;
    public boolean searchVisible = false;
    public TextView noDataText;
    /**
     * Request code for the calendar picker. onActivityResult matches it before it reads the chosen
     * date.
     */
    public static int dateRequestCode = 2;
    public ProgressDialog progressDialog;
    /**
     * true lists rows whose chrReporting is "Y" and false lists rows with "N". The background
     * parse reads it, so it must be set before loadReports is called.
     */
    public boolean isWorkSelected = false;
    // 0 - Name, 1 - Emp Code, 2 - HQ, 3 - Region
    public static int searchBy = 0;
    /**
     * These three totals are overwritten for each entry of the totals array, so the last entry's
     * values are the ones shown.
     */
    public int totalCoverage = 0;
    public int empLeaveCount = 0;
    public double totalPobValue = 0;
    /**
     * Held in display format from DateUtils.formatDate. The task converts it for the server, while
     * submitReview and the detail screen receive it unchanged.
     */
    public static String selectedDate;
    public String appVersionSync;

    public DailyWorkReportFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the context is not an Activity, activity stays null and later calls that use it will
        // fail.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    /**
     * Reloads the report list.
     */
    public void refresh() {
        // Reloads with the current tab and the current selectedDate.
        loadReports();
    }

    /**
     * Requests the review state for the last opened employee.
     */
    public void fetchSavedReport() {
        // Reads the employee code that the row tap saves in the default preferences, falling back
        // to an empty string if no row was ever tapped. The GET request then takes its intGlCode
        // from the named preferences file, which is a different store.
        SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(activity);
        String employeeCode = sharedPreference.getString("IS_FLAG_DAILY_WORK_TIME_EMP_CODE", "");
        submitReview("GET", employeeCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_fragment_daily_work, container, false);
        dateText = rootView.findViewById(R.id.txtDate);
        // Clears the search before opening the picker, which allows only the past 30 days and no
        // future days. The chosen date comes back through onActivityResult under dateRequestCode.
        dateText.setOnClickListener(v -> {
            searchEdit.setText("");
            Intent intent = new Intent(activity, CalendarPicker.class);
            intent.putExtra("intNextDays", 0);
            intent.putExtra("intPrevDays", 30);
            intent.putExtra("isUnlockDates", false);
            intent.putExtra("isFrom", "other");
            intent.putExtra("UnlockDates", DoctorListActivity.unlockDates);
            startActivityForResult(intent, dateRequestCode);
        });
        // Defaults to today. The shared AppConstants.selectedIndex is reset to -1 each time the
        // view is created.
        Date date = new Date();
        selectedDate = DateUtils.formatDate(date);
        AppConstants.selectedIndex = -1;
        dateText.setText(selectedDate);
        notButton = rootView.findViewById(R.id.txtNot);
        workButton = rootView.findViewById(R.id.txtWork);
        // The flag is set before loadReports because the background task reads it to choose which
        // rows to keep. Clearing the text first also resets any filter on the old adapter before
        // the new one replaces it.
        notButton.setOnClickListener(v -> {
            isWorkSelected = false;
            searchEdit.setText("");
            selectTab(1);
            loadReports();
        });
        workButton.setOnClickListener(v -> {
            isWorkSelected = true;
            searchEdit.setText("");
            selectTab(2);
            loadReports();
        });
        noDataText = rootView.findViewById(R.id.noData);
        searchLayout = rootView.findViewById(R.id.relSearch);
        searchLayout.setVisibility(View.GONE);
        searchEdit = rootView.findViewById(R.id.etSearch);
        // Filters only while the search bar is shown and an adapter exists. The text is trimmed,
        // so typing "  ra " filters on "ra".
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (searchVisible && reportAdapter != null) {
                    reportAdapter.getFilter().filter(s.toString().trim());
                    updateClearIcon(s.toString().trim());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ImageButton searchButton = rootView.findViewById(R.id.imgbtnSearch);
        // Each tap toggles the bar. Opening it clears the text and asks which field to search on.
        // Closing it only hides the layout.
        searchButton.setOnClickListener(v -> {
            searchVisible = !searchVisible;
            if (searchVisible) {
                searchLayout.setVisibility(View.VISIBLE);
                searchEdit.setText("");
                updateClearIcon("");
                String[] searchByArray = {getString(R.string.employee_name), getString(R.string.emp_code_), "HQ", getString(R.string.region)};
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                builder.setTitle(getString(R.string.dwr_searchby));
                // No click listener is given for the list, so the checked row is read only when OK
                // is pressed. The current searchBy is pre-checked, so one of positions 0 to 3 is
                // always checked.
                builder.setSingleChoiceItems(searchByArray, searchBy, null).setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                    dialog.dismiss();
                    int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                    // The static searchBy is read directly by the adapter's filter, so the choice
                    // applies to the next filter pass without rebuilding the adapter.
                    searchBy = selectedPosition;
                    switch (searchBy) {
                        case 0:
                            searchEdit.setHint(getString(R.string.search_name));
                            break;
                        case 1:
                            searchEdit.setHint(getString(R.string.enter_search_code));
                            break;
                        case 2:
                            searchEdit.setHint(getString(R.string.enter_search_hq));
                            break;
                        case 3:
                            searchEdit.setHint(getString(R.string.enter_search_region));
                            break;
                    }
                    WebServiceHelper.logDebug(Log.WARN, "selectedPosition", "--->" + selectedPosition);
                }).show();
            } else {
                searchLayout.setVisibility(View.GONE);
            }
        });
        clearSearchImage = rootView.findViewById(R.id.imgSearchClear);
        // Setting empty text fires the watcher, which restores the full list while the search bar
        // is visible.
        clearSearchImage.setOnClickListener(v -> searchEdit.setText(""));
        listView = (ListView) rootView.findViewById(R.id.listDailyReport);
        // Does nothing when the adapter is missing or empty, because getItem returns null on an
        // empty list.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (reportAdapter != null && reportAdapter.getCount() > 0) {
                clsDailyWorkReport currentReport = reportAdapter.getItem(position);
                Intent intent = new Intent(activity, DailyWorkDetailActivity.class);
                // The detail screen gets COLOR_FLAG true only for "Y" in any letter case; null or
                // any other value sends false.
                if (currentReport.getChrReporting() != null && currentReport.getChrReporting().equalsIgnoreCase("Y")) {
                    intent.putExtra("COLOR_FLAG", true);
                } else {
                    intent.putExtra("COLOR_FLAG", false);
                }
                intent.putExtra("NAME", currentReport.getVarEmpName());
                intent.putExtra("CODE", currentReport.getVarEmpCode());
                intent.putExtra("ZONE", currentReport.getVarZone());
                intent.putExtra("REGION", currentReport.getVarRegion());
                intent.putExtra("HQ", currentReport.getVarRepHQ());
                intent.putExtra("MNO", currentReport.getVarMobileNo());
                intent.putExtra("SelectedDate", selectedDate);
                // getDecPOBValue holds the server's decPOBValue_Product, because the parse in the
                // task stores the two POB fields crosswise.
                intent.putExtra("POBVAL", getString(R.string.prd_pob_value) + " : " + currentReport.getDecPOBValue());
                intent.putExtra("VISITS", getString(R.string.visits) + ": " + currentReport.getIntVisitCount() + " / NW:" + currentReport.getVarNWLeave());
                intent.putExtra("LEAVE", currentReport.getChrLeave());
                intent.putExtra("fk_EmpGlCode_ReportOf", currentReport.getFk_EmpGlCode() + "");
                String reportOf = currentReport.getFk_EmpGlCode() + "";
                intent.putExtra("decPOBValue_Product", currentReport.getDecPOBValue_Product() + "");
                startActivity(intent);
                // The tapped employee's code is saved for fetchSavedReport before the SAVE review
                // is queued for the same employee.
                PreferenceManager.getDefaultSharedPreferences(activity)
                        .edit()
                        .putString("IS_FLAG_DAILY_WORK_TIME_EMP_CODE", "" + currentReport.getFk_EmpGlCode())
                        .apply();
                submitReview("SAVE", "" + currentReport.getFk_EmpGlCode());
            }
        });
        Activity activity1 = activity;
        String packageName = activity1.getPackageName();
        // The preferences file is the package name only for the "com.quatezo.ecp.cdr" package, and
        // "ECP" for every other build. submitReview resolves the same file the same way, so both
        // must change together.
        SharedPreferences sharedPreference = activity1.getSharedPreferences(packageName.equalsIgnoreCase("com.quatezo.ecp.cdr") ? packageName : "ECP", Context.MODE_PRIVATE);
        appVersionSync = sharedPreference.getString("NEW_APP_VERSION_SYNC", "");
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts on the reported tab. The flag is set before loadReports so the first load keeps
        // only "Y" rows.
        highlightNotButton(false);
        highlightWorkButton(true);
        isWorkSelected = true;
        // Records a "DWR" entry in the access log through the application object, using the local
        // database handle, and closes it before loading.
        DBAdapter database = new DBAdapter(activity);
        database.open();
        ((ECPApplication) activity.getApplicationContext()).insertAccessLog(database.getDBObj(), "DWR", database.getFkEmpGlCode());
        database.close();
        loadReports();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the date and the list unchanged.
        if (requestCode == dateRequestCode && resultCode == Activity.RESULT_OK) {
            // Assumes a result Intent with a SelectedDate extra whenever the picker returns
            // RESULT_OK.
            Bundle bundle = data.getExtras();
            selectedDate = bundle.getString("SelectedDate");
            dateText.setText(selectedDate);
            // Clearing the search before the reload keeps a stale filter from applying to the new
            // rows.
            searchEdit.setText("");
            loadReports();
        }
    }

    public final void loadReports() {
        // Shows the no-connection message and stops when there is no network or the fragment is
        // not added.
        if (!WebServiceHelper.isConnected(activity) || !isAdded()) {
            new MessageDialog(activity, getString(R.string.MsgWiFi), MessageType.INFO).show();
            return;
        }
        try {
            // Locks the drawer for the duration of the load. onPostExecute releases it whether the
            // load succeeds or fails.
            DailyWorkRepActivity.drawerLocked = true;
            LoadDailyWorkTask task = new LoadDailyWorkTask();
            // doInBackground ignores its parameters, so an empty array is passed.
            task.execute(new String[0]);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void selectTab(int position) {
        // Position 1 highlights the not-reported tab and 2 the reported tab. Any other value
        // changes nothing.
        switch (position) {
            case 1:
                highlightNotButton(true);
                highlightWorkButton(false);
                break;
            case 2:
                highlightNotButton(false);
                highlightWorkButton(true);
                break;
        }
    }

    public final void highlightNotButton(boolean selected) {
        // A selected tab uses the accent colour as background with white text, and an unselected
        // tab inverts the two.
        if (selected) {
            notButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorAccent));
            notButton.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            notButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
            notButton.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
        }
    }

    public final void highlightWorkButton(boolean selected) {
        if (selected) {
            workButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorAccent));
            workButton.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            workButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
            workButton.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
        }
    }

    /**
     * Raw AsyncTask whose result is one of the strings "DONE", "MESSAGE" or "ERROR", which
     * onPostExecute maps to the list, the server message or a generic failure message. A new task
     * is created for each load, so its counters start at zero every time.
     */
    public class LoadDailyWorkTask extends AsyncTask {
        /**
         * Holds the message from the last Status entry and is shown when the result is "MESSAGE".
         */
        public String validationMessage = "";
        /**
         * Counted over every detail row whatever tab is selected, so both tab labels are refreshed
         * on each load.
         */
        public int reportedCount = 0, notReportedCount = 0;
        private final ArrayList<clsDailyWorkReport> loadedReports = new ArrayList<>();

        @Override
        public void onPreExecute() {
            // The dialog is stored in the fragment field so onDetach can dismiss it. It cannot be
            // cancelled, so the user waits for the task to finish.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // The login employee code and client name are read from the local database, and the
            // database is closed before the network call.
            DBAdapter database = new DBAdapter(activity);
            database.open();
            String userName = database.getClientName();
            int employeeCode = database.getFkEmpGlCode();
            database.close();
            String formattedDate = DateUtils.formatDateForServer(selectedDate);
            String url0 = "https://api.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx";
            String url1 = "/";
            String url2 = "GetDWEmployeeList";
            // url0 becomes the full endpoint and url2 is reused as the form body. The division and
            // designation codes come from static fields of RightFragment_DailyWork.
            url0 = url0 + url1 + url2;
            url2 = "fk_EmpGLCode_Login=" + employeeCode + "&varClientName=" + userName + "&strMsgDate=" + formattedDate + "&fk_DivisionGlCode=" + RightFragment_DailyWork.selectedDivisionCode + "&fk_DesiGlCode=" + RightFragment_DailyWork.selectedDesignationCode;
            CommonUtils.logDebug("dailyWorkReport1:url0-", url0);
            WebServiceHelper.clearLog();
            LogWriter.log(Log.WARN, "dailyWorkReport1", url0);
            LogWriter.log(Log.WARN, "dailyWorkReport1", url2);
            String jsonFullString = "";
            // A failed request leaves jsonFullString empty, and the task then returns "ERROR".
            try {
                jsonFullString = WebServiceHelper.postRequest(activity, url0, url2);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            if (!jsonFullString.equalsIgnoreCase("")) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonFullString);
                    String EmpCode, empName, strZone, strRegion, strRepHQ, strMobileNo, strNotInternetReportingCount;
                    int tempGlCode, visitCount, pobValue_Product, pobValue, collectionValue, newCommentCount, intDrVisitCount, intStockistVisitCount, intChemistVisitCount,
                            intExtraDRVisitCount;
                    String strReporting, chrLeave, strDesignation;
                    // A reply without a Status array is treated as an error.
                    if (jsonObj.optJSONArray("Status") == null) {
                        return "ERROR";
                    }
                    int validCount = 0;
                    JSONArray jsonArrMsg = jsonObj.optJSONArray("Status");
                    for (int i = 0; i < jsonArrMsg.length(); i++) {
                        JSONObject msgObject = jsonArrMsg.optJSONObject(i);
                        // Each Status entry overwrites the previous flag and message, so only the
                        // last entry decides validity and supplies validationMessage. An empty
                        // Status array leaves validCount at 0, and the task returns "MESSAGE".
                        validCount = msgObject.optBoolean("isValid") ? 1 : 0;
                        validationMessage = msgObject.optString("Message");
                    }
                    // A reply whose last Status entry is valid but has no lstDailyWorkDetail array
                    // returns "ERROR" after loadedReports has been cleared. filteredReports is not
                    // touched on that path.
                    if (validCount != 0) {
                        // Rows are collected in loadedReports and copied into filteredReports on
                        // the UI thread after a successful load. A failed request keeps the rows
                        // from the previous load, and the adapter still holds a reference to
                        // filteredReports.
                        loadedReports.clear();
                        String EmpName;
                        JSONArray jsonMainDetailsArr = jsonObj.optJSONArray("lstDailyWorkDetail");
                        if (jsonMainDetailsArr != null) {
                            for (int j = 0; j < jsonMainDetailsArr.length(); j++) {
                                JSONObject jsonObject = jsonMainDetailsArr.optJSONObject(j);
                                // Missing or null fields fall back as follows: text fields to " -
                                // ", counts and amounts to 0, chrLeave to "N" and designation to
                                // an empty string. getInt truncates a fractional number, so 150.75
                                // is stored as 150.
                                tempGlCode = !jsonObject.isNull("fk_EmpGlCode") ? jsonObject.getInt("fk_EmpGlCode") : 0;
                                EmpName = !jsonObject.isNull("varEmpName") ? jsonObject.getString("varEmpName") : " - ";
                                EmpCode = !jsonObject.isNull("varEmpCode") ? jsonObject.getString("varEmpCode") : " - ";
                                strZone = !jsonObject.isNull("varZone") ? jsonObject.getString("varZone") : " - ";
                                strRegion = !jsonObject.isNull("varRegion") ? jsonObject.getString("varRegion") : " - ";
                                strRepHQ = !jsonObject.isNull("varRepHQ") ? jsonObject.getString("varRepHQ") : " - ";
                                strMobileNo = !jsonObject.isNull("varMobileNo") ? jsonObject.getString("varMobileNo") : " - ";
                                strReporting = !jsonObject.isNull("chrReporting") ? jsonObject.getString("chrReporting") : " - ";
                                visitCount = !jsonObject.isNull("intVisitCount") ? jsonObject.getInt("intVisitCount") : 0;
                                strNotInternetReportingCount = !jsonObject.isNull("varNWLeave") ? jsonObject.getString("varNWLeave") : " - ";
                                // An empty varNWLeave is shown as " - " like a missing one.
                                if (strNotInternetReportingCount.equalsIgnoreCase("")) strNotInternetReportingCount = " - ";
                                pobValue_Product = !jsonObject.isNull("decPOBValue_Product") ? jsonObject.getInt("decPOBValue_Product") : 0;
                                pobValue = !jsonObject.isNull("decPOBValue") ? jsonObject.getInt("decPOBValue") : 0;
                                collectionValue = !jsonObject.isNull("decCollectionValue") ? jsonObject.getInt("decCollectionValue") : 0;
                                chrLeave = !jsonObject.isNull("chrLeave") ? jsonObject.getString("chrLeave") : "N";
                                newCommentCount = !jsonObject.isNull("NewCommentCount") ? jsonObject.getInt("NewCommentCount") : 0;
                                intDrVisitCount = !jsonObject.isNull("intDrVisitCount") ? jsonObject.getInt("intDrVisitCount") : 0;
                                intStockistVisitCount = !jsonObject.isNull("intStockistVisitCount") ? jsonObject.getInt("intStockistVisitCount") : 0;
                                intChemistVisitCount = !jsonObject.isNull("intChemistVisitCount") ? jsonObject.getInt("intChemistVisitCount") : 0;
                                intExtraDRVisitCount = !jsonObject.isNull("intExtraDRVisitCount") ? jsonObject.getInt("intExtraDRVisitCount") : 0;
                                strDesignation = !jsonObject.isNull("varDesignation") ? jsonObject.getString("varDesignation") : "";
                                clsDailyWorkReport dwrDetails = new clsDailyWorkReport();
                                dwrDetails.setFk_EmpGlCode(tempGlCode);
                                dwrDetails.setVarEmpCode(EmpCode);
                                dwrDetails.setVarEmpName(EmpName);
                                dwrDetails.setVarZone(strZone);
                                dwrDetails.setVarRegion(strRegion);
                                dwrDetails.setVarRepHQ(strRepHQ);
                                dwrDetails.setVarMobileNo(strMobileNo);
                                dwrDetails.setChrReporting(strReporting);
                                dwrDetails.setIntVisitCount(visitCount);
                                dwrDetails.setVarNWLeave(strNotInternetReportingCount);
                                // The POB values are stored crosswise: setDecPOBValue takes
                                // decPOBValue_Product and setDecPOBValue_Product takes
                                // decPOBValue. The row view and the detail extras read them
                                // through these getters.
                                dwrDetails.setDecPOBValue(pobValue_Product);
                                dwrDetails.setChrLeave(chrLeave);
                                dwrDetails.setNewCommentCount(newCommentCount);
                                dwrDetails.setDecPOBValue_Product(pobValue);
                                dwrDetails.setDecCollectionValue(collectionValue);
                                dwrDetails.setIntDrVisitCount(intDrVisitCount);
                                dwrDetails.setIntStockistVisitCount(intStockistVisitCount);
                                dwrDetails.setIntChemistVisitCount(intChemistVisitCount);
                                dwrDetails.setIntExtraDRVisitCount(intExtraDRVisitCount);
                                dwrDetails.setVarDesignation(strDesignation);
                                // A value other than "Y", including the " - " fallback, counts as
                                // not reported. Only exact "Y" or "N" rows, in any letter case,
                                // are listed. For example, rows with Y, N and null give counts 1
                                // and 2, and the not-reported tab lists one row.
                                if (strReporting.equalsIgnoreCase("Y")) {
                                    reportedCount++;
                                } else {
                                    notReportedCount++;
                                }
                                if (isWorkSelected && strReporting.equalsIgnoreCase("Y")) {
                                    loadedReports.add(dwrDetails);
                                }
                                if (!isWorkSelected && strReporting.equalsIgnoreCase("N")) {
                                    loadedReports.add(dwrDetails);
                                }
                            }
                        } else {
                            return "ERROR";
                        }
                        // allReports is a fragment field cleared here on the background thread,
                        // and onPostExecute reads its size.
                        allReports.clear();
                        JSONArray jsonArr4 = jsonObj.optJSONArray("lstTotalDailyWorkDetail");
                        if (jsonArr4 != null) {
                            for (int k = 0; k < jsonArr4.length(); k++) {
                                JSONObject jobj4 = jsonArr4.optJSONObject(k);
                                totalCoverage = !jobj4.isNull("intTotalCoverage") ? jobj4.getInt("intTotalCoverage") : 0;
                                empLeaveCount = !jobj4.isNull("intEmpLeave") ? jobj4.getInt("intEmpLeave") : 0;
                                // decPOBValue is read as a double, so any fractional part sent
                                // by the server is kept.
                                totalPobValue = !jobj4.isNull("decPOBValue") ? jobj4.getDouble("decPOBValue") : 0;
                                final String s = "--->>>" + getTotalCoverage(DailyWorkReportFragment.this);
                                final String s2 = "--->>>" + getEmpLeaveCount(DailyWorkReportFragment.this);
                                final String s3 = "--->>>" + getTotalPobValue(DailyWorkReportFragment.this);
                                // An empty report is added only so that allReports.size() equals
                                // the number of totals entries.
                                clsDailyWorkReport totalCov = new clsDailyWorkReport();
                                allReports.add(totalCov);
                            }
                            // "DONE" is returned only when both the detail list and the totals
                            // list are present. A missing totals array falls through to "ERROR",
                            // and filteredReports keeps its previous rows.
                            return "DONE";
                        }
                    } else {
                        return "MESSAGE";
                    }
                } catch (Exception e) {
                    // A parse failure is logged and the task falls through to "ERROR".
                    CommonUtils.logException(e, new StringBuilder("--->"), Log.WARN, "error parse json");
                }
            }
            return "ERROR";
        }

        @Override
        public void onPostExecute(Object result) {
            String resultCode = (String) result;
            // The fragment may have been detached while the request ran. The drawer is unlocked
            // first; returning then skips getString and view access, which need an attached host.
            // The dialog is dismissed in onDetach in that case.
            DailyWorkRepActivity.drawerLocked = false;
            if (!isAdded()) return;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (!isAdded()) return;
            // "ERROR" shows a generic message and leaves the list, the tab labels and the totals
            // as they were.
            if (resultCode.equalsIgnoreCase("ERROR")) {
                CommonUtils.showMessage(activity, getString(R.string.visit_insert_success_not),
                        MessageType.INFO);
            } else if (resultCode.equalsIgnoreCase("MESSAGE")) {
                // An empty server message is replaced with the try-again text so the dialog never
                // shows a blank body.
                if (validationMessage != null && validationMessage.equalsIgnoreCase("")) {
                    validationMessage = getString(R.string.please_try_again);
                }
                new MessageDialog(activity, Objects.requireNonNull(validationMessage), MessageType.INFO).show();
            } else {
                // Tab labels get their counts appended, for example the not-reported label
                // followed by ": 3".
                String string = getString(R.string.not_reported) + ": " + notReportedCount;
                notButton.setText(string);
                String str6 = getString(R.string.str_reported) + ": " + reportedCount;
                workButton.setText(str6);
                // The totals buttons are rewritten only when the totals array had at least one
                // entry; otherwise they keep their previous text.
                if (allReports.size() > 0) {
                    String string8 = getString(R.string.tot_cov) + " : " + getTotalCoverage(DailyWorkReportFragment.this);
                    Button dwrTotalCoverage = rootView.findViewById(R.id.totalCoverage);
                    dwrTotalCoverage.setText(string8);
                    String string10 = getString(R.string.emp_leave_report) + " : " + getEmpLeaveCount(DailyWorkReportFragment.this);
                    Button dwrEmpLeaveCount = rootView.findViewById(R.id.empLeave);
                    dwrEmpLeaveCount.setText(string10);
                    String string12 = getString(R.string.tot_pob_value) + " : " + getTotalPobValue(DailyWorkReportFragment.this);
                    Button dwrTotalPobValue = rootView.findViewById(R.id.totalPobVal);
                    dwrTotalPobValue.setText(string12);
                }
                // The rows are copied in place so the list object stays the same. A new adapter is
                // built on every load, which also drops any filter the previous one had applied.
                filteredReports.clear();
                filteredReports.addAll(loadedReports);
                try {
                    reportAdapter = new DailyWorkAdapter(activity, filteredReports);
                    getListView(DailyWorkReportFragment.this).setAdapter(reportAdapter);
                    // noDataText is shown by the ListView whenever the adapter reports zero rows.
                    getListView(DailyWorkReportFragment.this).setEmptyView(noDataText);
                } catch (Exception exception) {
                    WebServiceHelper.clearLog();
                    exception.printStackTrace();
                }
            }
        }
    }

    public void clearSearch() {
        // Empty text fires the watcher first, so the full list is restored while searchVisible is
        // still true, and then the bar is hidden.
        searchEdit.setText("");
        searchLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dismisses a dialog left open by a task that is still running. That task's onPostExecute
        // then returns early because isAdded is false.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        activity = null;
    }

    /**
     * Static accessors used by the inner task through DailyWorkReportFragment.this to read fields
     * of the owning fragment.
     */
    public static int getTotalCoverage(DailyWorkReportFragment fragment) {
        return fragment.totalCoverage;
    }

    public static int getEmpLeaveCount(DailyWorkReportFragment fragment) {
        return fragment.empLeaveCount;
    }

    public static double getTotalPobValue(DailyWorkReportFragment fragment) {
        return fragment.totalPobValue;
    }

    public static ListView getListView(DailyWorkReportFragment fragment) {
        return fragment.listView;
    }

    /**
     * Caches the row views in the convertView tag so that recycled rows skip the findViewById
     * calls.
     */
    public static class ReportRowHolder {
        public TextView titleText, phoneText, detailText, visitText, pobText, countText;
        public LinearLayout rowLayout, backLayout;
    }

    /**
     * allItems and shownItems start as the same list, the fragment's filteredReports. Filtering
     * only replaces shownItems, either with a new list or with allItems, and never changes
     * allItems.
     */
    public static class DailyWorkAdapter extends BaseAdapter implements Filterable, SectionIndexer {
        public LayoutInflater inflater = null;
        public ArrayList<clsDailyWorkReport> shownItems;
        public ArrayList<clsDailyWorkReport> allItems;
        public final Activity activity;
        public String drLabel, chemistLabel, stockistLabel, hospitalLabel;
        public boolean drVisitEnabled, chemistEnabled, stockistEnabled, nhEnabled, extraDrEnabled, nwEnabled, customerEnabled;

        /**
         * Short labels come from the application's dynamic modules, and the visit-type switches
         * come from the local visit settings.
         */
        public DailyWorkAdapter(Activity hostActivity, ArrayList<clsDailyWorkReport> reports) {
            activity = hostActivity;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            allItems = reports;
            shownItems = reports;
            ECPApplication ecpApplication = (ECPApplication) hostActivity.getApplicationContext();
            drLabel = ecpApplication.getDynamicModule("Dr").getShortName();
            chemistLabel = ecpApplication.getDynamicModule("Ch").getShortName();
            stockistLabel = ecpApplication.getDynamicModule("St").getShortName();
            hospitalLabel = ecpApplication.getDynamicModule("Hosp").getShortName();
            DBAdapter database = new DBAdapter(activity);
            try {
                database.open();
                drVisitEnabled = database.getVisitSettingDatabyName("DR");
                chemistEnabled = database.getVisitSettingDatabyName("CH");
                stockistEnabled = database.getVisitSettingDatabyName("ST");
                nhEnabled = database.getVisitSettingDatabyName("NH");
                extraDrEnabled = database.getVisitSettingDatabyName("ED");
                nwEnabled = database.getVisitSettingDatabyName("NW");
                customerEnabled = database.getVisitSettingDatabyName("CUSTVISIT");
                // With hospital visits on, the doctor label becomes the hospital label, followed
                // by "-" and the doctor label if doctor visits are also on; short names H and D
                // would give "H-D". Otherwise customer visits switch it to "Customer".
                if (nhEnabled) {
                    drLabel = hospitalLabel + (drVisitEnabled ? "-" + drLabel : "");
                } else if (customerEnabled) {
                    drLabel = "Customer";
                }
                database.close();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            // A null or empty shown list counts as zero rows.
            return shownItems != null && shownItems.size() > 0 ? shownItems.size() : 0;
        }

        @Override
        public clsDailyWorkReport getItem(int position) {
            // Returns null only for an empty list. Otherwise position must be within the shown
            // list.
            return shownItems.size() > 0 ? shownItems.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Filter getFilter() {
            // Each call returns a new Filter. performFiltering runs on a worker thread and
            // publishResults runs on the UI thread.
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    ArrayList<clsDailyWorkReport> filteredList = new ArrayList<>();
                    // allItems is the unfiltered source. If it is null, it is rebuilt from the
                    // currently shown rows.
                    if (allItems == null) {
                        allItems = new ArrayList<>(shownItems);
                    }
                    // An empty constraint restores the full source list itself rather than a copy.
                    if (constraint == null || constraint.length() == 0) {
                        results.count = allItems.size();
                        results.values = allItems;
                    } else {
                        // The field compared is chosen by the static searchBy, and any other value
                        // compares against an empty string. Each value is lowercased and must
                        // start with the normalized constraint, so with searchBy 1 a code that
                        // lowercases to "ab12" matches the constraint "ab".
                        CharSequence prefix = CommonUtils.normalizeText(constraint);
                        int itemCount = allItems.size();
                        for (int i = 0; i < itemCount; i++) {
                            String comparedValue = "";
                            switch (searchBy) {
                                case 0:
                                    comparedValue = allItems.get(i).getVarEmpName();
                                    break;
                                case 1:
                                    comparedValue = allItems.get(i).getVarEmpCode();
                                    break;
                                case 2:
                                    comparedValue = allItems.get(i).getVarRepHQ();
                                    break;
                                case 3:
                                    comparedValue = allItems.get(i).getVarRegion();
                                    break;
                            }
                            String text = comparedValue.toLowerCase();
                            if (text.startsWith(prefix.toString())) {
                                filteredList.add(allItems.get(i));
                            }
                        }
                        results.count = filteredList.size();
                        results.values = filteredList;
                    }
                    return results;
                }

                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {
                    // Replacing shownItems and notifying redraws the list with the filtered rows.
                    shownItems = (ArrayList<clsDailyWorkReport>) results.values;
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public Object[] getSections() {
            // Returns 26 one-letter sections, "A" to "Z".
            Object[] sections = new String["ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()];
            for (int i = 0; i < "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length(); i++) {
                sections[i] = String.valueOf("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(i));
            }
            return sections;
        }

        @Override
        public int getPositionForSection(int section) {
            // Scans from the requested section down to 0 and returns the first row whose name's
            // first letter matches that section by StringCompareUtil.matches. Section 0 is matched
            // against the digits 0 to 9 rather than "A". For example, if no name starts with "D"
            // (section 3) but row 5 starts with "C", the result is 5. If nothing matches, the
            // result is 0.
            for (int i = section; i >= 0; i--) {
                for (int j = 0; j < getCount(); j++) {
                    if (i == 0) {
                        for (int k = 0; k <= 9; k++) {
                            if (StringCompareUtil.matches(String.valueOf(getItem(j).getVarEmpName().charAt(0)), String.valueOf(k))) {
                                return j;
                            }
                        }
                    } else if (StringCompareUtil.matches(String.valueOf(getItem(j).getVarEmpName().charAt(0)), String.valueOf("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(i)))) {
                        return j;
                    }
                }
            }
            return 0;
        }

        @Override
        public int getSectionForPosition(int position) {
            // Every position reports section 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ReportRowHolder holder;
            clsDailyWorkReport currentDWR = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_daily_work_report, parent, false);
                holder = new ReportRowHolder();
                holder.titleText = convertView.findViewById(R.id.txtTitleDWR);
                holder.titleText.setMaxLines(2);
                holder.detailText = convertView.findViewById(R.id.txtDetailsDWR);
                holder.phoneText = convertView.findViewById(R.id.txtDetailsPhone);
                holder.visitText = convertView.findViewById(R.id.txtVISITNW);
                holder.visitText.setMaxLines(2);
                holder.pobText = convertView.findViewById(R.id.txtPOB);
                holder.rowLayout = convertView.findViewById(R.id.line_list_row);
                holder.countText = convertView.findViewById(R.id.text_count);
                holder.backLayout = convertView.findViewById(R.id.line_back);
                convertView.setTag(holder);
            } else {
                holder = (ReportRowHolder) convertView.getTag();
            }
            // The title reads name, code and designation separated by " | ", and is written only
            // when the name and code are non-null.
            if (!(currentDWR.getVarEmpName() == null || currentDWR.getVarEmpCode() == null)) {
                String titleName = currentDWR.getVarEmpName() + " | " + currentDWR.getVarEmpCode() + " | " + currentDWR.getVarDesignation();
                holder.titleText.setText(titleName);
            }
            // Details and phone are written only when zone, region, HQ and mobile number are all
            // non-null.
            if (!(currentDWR.getVarZone() == null || currentDWR.getVarRegion() == null || currentDWR.getVarRepHQ() == null || currentDWR.getVarMobileNo() == null)) {
                String details = currentDWR.getVarZone() + " | " + currentDWR.getVarRegion() + " | " + currentDWR.getVarRepHQ();
                holder.detailText.setText(details);
                String phoneNumber = currentDWR.getVarMobileNo();
                Spannable spannable = new SpannableString(phoneNumber);
                PhoneClickableSpan clickableNumber = new PhoneClickableSpan(this, phoneNumber);
                // The number is shown in blue, underlined and clickable through
                // PhoneClickableSpan. LinkMovementMethod is needed for the TextView to deliver
                // taps to the span.
                spannable.setSpan(new ForegroundColorSpan(Color.BLUE), 0, phoneNumber.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannable.setSpan(clickableNumber, 0, phoneNumber.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannable.setSpan(new UnderlineSpan(), 0, phoneNumber.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                holder.phoneText.setText(spannable);
                holder.phoneText.setMovementMethod(LinkMovementMethod.getInstance());
            }
            // The comment badge and its background appear only for a positive new-comment count.
            if (currentDWR.getNewCommentCount() > 0) {
                String newCommentCountStr = currentDWR.getNewCommentCount() + "";
                holder.countText.setText(newCommentCountStr);
                holder.countText.setVisibility(View.VISIBLE);
                holder.backLayout.setVisibility(View.VISIBLE);
            } else {
                holder.countText.setVisibility(View.GONE);
                holder.backLayout.setVisibility(View.GONE);
            }
            // Rows on leave ("Y" in any case) get the leave colour, and all other rows get white.
            if (currentDWR.getChrLeave() != null && currentDWR.getChrLeave().equalsIgnoreCase("Y")) {
                holder.rowLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.emp_color_3));
            } else {
                holder.rowLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.White));
            }
            // Leave rows hide the visit line and blank the POB text. Other rows show both lines.
            if (currentDWR.getChrLeave() != null && currentDWR.getChrLeave().equalsIgnoreCase("Y")) {
                holder.pobText.setVisibility(View.VISIBLE);
                holder.visitText.setVisibility(View.GONE);
                holder.pobText.setText("");
            } else {
                holder.pobText.setVisibility(View.VISIBLE);
                // Bold labels are built as HTML and rendered through WebServiceHelper.formatHtml.
                // The first value is getDecPOBValue and the second is getDecPOBValue_Product.
                String pobValue = "<b>" + activity.getString(R.string.prd_pob) + ":</b> " + currentDWR.getDecPOBValue() + "  <b>" + activity.getString(R.string.prd_pob_val) + ":</b> " + currentDWR.getDecPOBValue_Product();
                holder.pobText.setText(WebServiceHelper.formatHtml(pobValue));
                holder.visitText.setVisibility(View.VISIBLE);
                // Each part appears only when its visit type is enabled, and the doctor part also
                // appears for hospital or customer visits. With doctor and chemist visits on and
                // the rest off, the line shows the doctor count followed by the chemist count,
                // with no NW suffix.
                String filDrVisit = drVisitEnabled || nhEnabled || customerEnabled ? "<b>" + drLabel + " " + activity.getString(R.string.visit) + ":</b> " + currentDWR.getIntDrVisitCount() : "";
                String filChVisit = chemistEnabled ? "<b> " + chemistLabel + " " + activity.getString(R.string.visit) + ":</b> " + currentDWR.getIntChemistVisitCount() : "";
                String filStVisit = stockistEnabled ? "<b> " + stockistLabel + " " + activity.getString(R.string.visit) + ":</b> " + currentDWR.getIntStockistVisitCount() : "";
                String filEDVisit = extraDrEnabled ? "<b> EDV:</b> " + currentDWR.getIntExtraDRVisitCount() : "";
                String visitNW = filDrVisit + filChVisit + filStVisit + filEDVisit + (nwEnabled ? " / <b>NW:</b>" + currentDWR.getVarNWLeave() : "");
                holder.visitText.setText(WebServiceHelper.formatHtml(visitNW));
            }
            return convertView;
        }
    }

    public final void updateClearIcon(String text) {
        // Non-blank text shows the red icon and enables the clear tap. Blank text shows the gray
        // icon and disables it, so taps are ignored.
        if (text.trim().length() > 0) {
            clearSearchImage.setImageResource(R.drawable.ic_delete_red);
            clearSearchImage.setEnabled(true);
            clearSearchImage.setClickable(true);
        } else {
            clearSearchImage.setImageResource(R.drawable.ic_delete_gray);
            clearSearchImage.setEnabled(false);
            clearSearchImage.setClickable(false);
        }
    }

    /**
     * Queues the review request for an employee's report through the upload worker.
     */
    public final void submitReview(String saveOrGet, String reportUserId) {
        // The database is opened only to read the login employee code and client name for the
        // request body.
        DBAdapter database = new DBAdapter(activity);
        database.open();
        String strUrl = "https://api.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "InsertUpdate_Report_ReviewByTeam";
        String strRequest = "fk_EmpGLCode_Login=" + database.getFkEmpGlCode() + "&varClientName=" + database.getClientName();
        // GET sends the IS_FLAG_DAILY_WORK_TIME value from the named preferences file that
        // onCreateView also reads, or an empty string if it is absent. SAVE always sends 0.
        if (saveOrGet.equalsIgnoreCase("GET")) {
            Activity activity1 = activity;
            String packageName = activity1.getPackageName();
            SharedPreferences sharedPreference = activity1.getSharedPreferences(packageName.equalsIgnoreCase("com.quatezo.ecp.cdr") ? packageName : "ECP", Context.MODE_PRIVATE);
            String intGlCode = sharedPreference.getString("IS_FLAG_DAILY_WORK_TIME", "");
            strRequest = strRequest + "&intGlCode=" + intGlCode;
        } else strRequest = strRequest + "&intGlCode=" + 0;

        // dtDate is selectedDate in display format, unlike the list request, which converts the
        // date first.
        strRequest += "&varReportCode=DWR&fk_EmpGlCode_ReportOf=" + reportUserId + "&dtDate=" + selectedDate;

        database.close();

        // The worker runs only once a network connection is available, so a request queued offline
        // waits until the device is online.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        // The worker receives the URL as PARAM0, the request string as PARAM1 and SAVE/GET as
        // PARAM2; after a SAVE it keeps the returned fk_RRBTGlCode.
        Map<String, Object> mapData = new HashMap<>();
        // The request is tagged with type "READ" for the worker.
        mapData.put("type", "READ");
        mapData.put("PARAM0", strUrl);
        mapData.put("PARAM1", strRequest);
        mapData.put("PARAM2", saveOrGet);

        Data data = new Data(mapData);
        Data.toByteArrayInternal(data);

        OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(ECPUploadWorker.class)
                .setConstraints(constraints)
                .setInputData(data)
                .build();
        // The request is enqueued and nothing here observes the worker's output.
        WorkManager.getInstance(activity).enqueue(oneTimeWorkRequest);
    }
}
