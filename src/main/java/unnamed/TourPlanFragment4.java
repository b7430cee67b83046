/*
 * Shows a month's weekly tour-plan approval records for a chosen employee, fetched as JSON from a
 * remote web service. On creation it reads the login employee, client and division codes from the
 * local database. When a network is available it then loads the employee list into a spinner, with
 * an "All" entry first. Picking a month through the calendar activity resets the tree data and
 * loads that month's week periods into a second spinner. refreshList requests the approval rows
 * for the current employee, month, period dates and status and shows them in a tree view. The
 * three AsyncTask loaders share the fragment's fields and lists, write them from background
 * threads, and each shows a blocking progress dialog until its onPostExecute runs.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecp.treeviews.TreeViewList;
import com.quatezo.ecp.views.MonthPickerNew;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A Fragment whose loaders and adapters are inner classes, so they read and write the fragment's
 * fields directly instead of receiving them as arguments.
 */
public class TourPlanFragment4 extends Fragment {

    public static boolean isLoading;
    /**
     * Period bounds sent as dtFromDate and dtToDate in the approval request; they start empty and
     * no code in this class assigns them, so they carry whatever other code sets through these
     * public fields.
     */
    public String fromDate = "", toDate = "";
    /**
     * empGlCode and divisionCode come from the local database in onCreateView and go into every
     * request; month and year are set from the month picker result and used by refreshList.
     */
    public int empGlCode = 0, month = 0, year = 0, divisionCode = 0;

    /**
     * monthDate is the dtMonth value sent by the week-list and approval requests, built in
     * onActivityResult. statusFilter starts empty, which matches no status label and is sent as
     * is; ApprovalListLoader rewrites a label held in it to its short code in place.
     */
    public String monthNumber = "", monthDate = "", clientName = "",
            statusFilter = "";

    /**
     * Employee sent as fk_EmpGLCode; the default 0 equals the code given to the leading "All"
     * entry of the employee list.
     */
    public int employeeCode = 0;

    /**
     * store holds the tree data for the approval view and storeWriter is built over it; both are
     * replaced together each time, so the writer never feeds a list that has been discarded.
     */
    public DataList<String> store = null;
    public RelationMap<String> storeWriter = null;
    public TextView selectMonthText, noDataText;
    public LinearLayout dateBar,submitBar,empBar,empBarStatus,dateBarPeriod,dateBarDesignation;
    /**
     * Host activity captured in onAttach; used as the context for messages, spinner row inflation,
     * the month picker intent and requests, and stays null if the fragment is attached to a
     * context that is not an Activity.
     */
    public Activity splashScreen = null;
    public TreeViewList treeView;

    public Spinner periodSpinner,employeeSpinner;

    /**
     * Filled by the loaders on a background thread; the spinner adapters keep references to these
     * same list objects rather than copies, so clearing a list here changes what an adapter reads.
     */
    public ArrayList<EmployeeItem> employees = new ArrayList<EmployeeItem>();
    public ArrayList<PeriodItem> periods = new ArrayList<PeriodItem>();
    public ArrayList<ApprovalDetail> approvalDetails = new ArrayList<ApprovalDetail>();

    /**
     * Handles the month picker result: only request code 1 with RESULT_OK and a non-null intent is
     * acted on, and any other result leaves the previous month, tree data and period list in
     * place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // Missing extras fall back to month 1 and year 1970.
                    month = data.getIntExtra("month", 1);
                    year = data.getIntExtra("year", 1970);

                    String monthName = Helper.getMonthName(month) + " - " + year;

                    monthNumber = Helper.getMonthNumber(month);

                    // monthDate is assembled through the StringUtils2 helpers from the year,
                    // monthNumber and a "-01" suffix, and becomes the dtMonth value for both later
                    // requests.
                    monthDate = StringUtils2.appendAndBuild(
                            StringUtils2.setTextAndBuild(selectMonthText, monthName).append(year).append("-"),
                            monthNumber, "-01");

                    // The old writer and store are emptied before new ones replace them, and the
                    // new writer is built over the new store, so rows from the previous month
                    // cannot reach the next tree.
                    storeWriter.clear();
                    store.clear();
                    store = new DataList<String>();
                    storeWriter = new RelationMap<String>(store);
                    store.refresh();

                    // Week periods are loaded only when the month label has text; otherwise a
                    // warning is shown and the period spinner keeps its old adapter.
                    if (selectMonthText.getText().toString().length() > 0) {
                        // The request is built from monthDate and the other fields, not from these
                        // string arguments.
                        new WeekListLoader().execute(new String[]{"Date", monthDate});
                    } else {
                        StringUtils2.showMessage(splashScreen,
                                "Please select month",
                                MessageType.WARNING);
                    }


                }
            }
        }
    }

    /**
     * Keeps the host activity in splashScreen; attaching to a non-Activity context leaves it
     * unchanged.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            splashScreen = (Activity) context;
        }
    }

    /**
     * Inflates the layout, loads login context from the database, wires the month button and
     * spinners, and starts the employee-name request when online.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hospital_tour_plan, container, false);
        // The database is opened and closed around the three reads; these values must be set
        // before any loader runs because every request includes them.
        DBAdapter dbAdapter = new DBAdapter(getActivity());
        dbAdapter.open();
        empGlCode = dbAdapter.getFkEmpGlCode();
        clientName = dbAdapter.getClientName();
        divisionCode = dbAdapter.get_DivisionCode();
        dbAdapter.close();

        store = new DataList<String>();
        storeWriter = new RelationMap<String>(store);

        view.findViewById(R.id.btnGo).setVisibility(View.GONE);
        selectMonthText = (TextView) view.findViewById(R.id.selectmonth);
        ImageView calendarButton = (ImageView) view.findViewById(R.id.imgbtnCal);
        dateBar = (LinearLayout) view.findViewById(R.id.dateBar);
        submitBar = (LinearLayout) view.findViewById(R.id.submitBar);
        empBar = (LinearLayout) view.findViewById(R.id.empBar);
        empBarStatus = (LinearLayout) view.findViewById(R.id.empBarStatus);
        dateBarPeriod = (LinearLayout) view.findViewById(R.id.dateBarPeriod);
        dateBarDesignation = (LinearLayout) view.findViewById(R.id.dateBarDesignation);
        selectMonthText = (TextView) view.findViewById(R.id.selectmonth);
        periodSpinner = (Spinner) view.findViewById(R.id.selectmonthperiod);
        employeeSpinner = (Spinner) view.findViewById(R.id.spnrEmpName);
        Spinner statusSpinner = (Spinner) view.findViewById(R.id.spnrEmpStatus);
        treeView = (TreeViewList) view.findViewById(R.id.mainTreeView);
        noDataText = (TextView) view.findViewById(R.id.noData);

        // Date, employee, status and period bars are shown; the submit and designation bars are
        // hidden for this screen.
        dateBar.setVisibility(View.VISIBLE);
        submitBar.setVisibility(View.GONE);
        empBar.setVisibility(View.VISIBLE);
        empBarStatus.setVisibility(View.VISIBLE);
        dateBarPeriod.setVisibility(View.VISIBLE);
        dateBarDesignation.setVisibility(View.GONE);

        // Opens the month picker with request code 1, matching the check in onActivityResult; the
        // month, year and screenCome extras are passed to the picker as given.
        calendarButton.setOnClickListener(v -> {
            Intent intent = new Intent(
                    splashScreen,
                    MonthPickerNew.class);
            intent.putExtra("month", 2);
            intent.putExtra("year", 0);
            intent.putExtra("screenCome", "TP");
            startActivityForResult(intent, 1);
        }); //calender pick

        boolean isProcess;
        // Any exception from the network checks counts as offline, so the employee request is
        // skipped and the MsgWiFi warning is shown instead.
        try {
            isProcess = Helper.hasNetwork(getActivity())
                    && NetworkUtils.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            isProcess = false;
        }

        StringUtils2.logFlag("--->", isProcess, 5, "isProcess internet");

        if (isProcess) {
            try {
                // The task runs asynchronously on the main looper, so its onPostExecute sets the
                // employee adapter only after onCreateView has returned and the listeners below
                // are attached.
                new EmployeeNameLoader().execute(new String[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            StringUtils2.showMessage(splashScreen, getString(R.string.MsgWiFi),
                    MessageType.WARNING);
        }

        periodSpinner.setOnItemSelectedListener(new PeriodSelectListener(TourPlanFragment4.this));
        employeeSpinner.setOnItemSelectedListener(new EmployeeSelectListener(TourPlanFragment4.this));

        // Labels in this order are mapped to status codes in ApprovalListLoader: All to empty,
        // Pending to PN, Rejected to RJ, Approved to AR, Auto Approved to AA; a label changed here
        // must be changed there too.
        ArrayList<String> status = new ArrayList<String>();
        status.add("All");
        status.add("Pending");
        status.add("Rejected");
        status.add("Approved");
        status.add("Auto Approved");

        statusSpinner.setAdapter(new ArrayAdapter<String>(splashScreen, R.layout.layout_dr_comp, R.id.textView, status));

        // The listener receives the same label list the spinner shows, so spinner positions match
        // indexes in it.
        statusSpinner.setOnItemSelectedListener(new StatusSelectListener(TourPlanFragment4.this, status));

        return view;
    }

    /**
     * Reloads approval rows for the current selection: it needs a non-empty month label, resets
     * the tree data the same way onActivityResult does, then starts ApprovalListLoader.
     */
    public void refreshList() {

        if (selectMonthText.length() > 0) {

            storeWriter.clear();
            store.clear();
            store = new DataList<String>();
            storeWriter = new RelationMap<String>(store);
            store.refresh();

            // doInBackground builds its request from fields rather than these arguments, so
            // employeeCode, monthDate, statusFilter and the period dates must already be set when
            // this runs.
            new ApprovalListLoader().execute(new String[]{"refreshList", employeeCode + "", year + "-" + Helper.getMonthNumber(month) + "-01"});
        } else {
            StringUtils2.showMessage(splashScreen,
                    "Please select month",
                    MessageType.WARNING);
        }

    }

    /**
     * Fetches approval rows and fills approvalDetails and the tree store; returns DONE with rows,
     * NOTNULL when the service reports success with an empty row list, and ERROR in every other
     * case.
     */
    public class ApprovalListLoader extends AsyncTask {

        public ProgressDialog progressDialog = null;

        /**
         * The non-cancelable dialog blocks input until onPostExecute dismisses it.
         */
        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(TourPlanFragment4.this.getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params) {

            String[] p = (String[]) params;

            String result = "ERROR";

            // The label is replaced by its code on the field itself, so a second run without a new
            // selection sees the code, matches no branch and sends it unchanged; any other unknown
            // value is also sent unchanged.
            if (statusFilter.equalsIgnoreCase("All")) {
                statusFilter = "";
            } else if (statusFilter.equalsIgnoreCase("Pending")) {
                statusFilter = "PN";
            } else if (statusFilter.equalsIgnoreCase("Rejected")) {
                statusFilter = "RJ";
            } else if (statusFilter.equalsIgnoreCase("Approved")) {
                statusFilter = "AR";
            } else if (statusFilter.equalsIgnoreCase("Auto Approved")) {
                statusFilter = "AA";
            }

            String webMethName = "DGTPAPR_GetWeeklySetDetailsOfEmployeeApprove";
            // Each loader joins the same service path with its own method name and uses that
            // string as both the post target and soapAction.
            String url = "https://api.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + webMethName;

            String soapAction = url;

            // Form-encoded body; only clientName is URL-encoded and the other values are
            // concatenated as they are. For example empGlCode 12, employeeCode 0 and statusFilter
            // PN give "fk_EmpGLCode_Login=12&fk_EmpGLCode=0&...&chrStatus=PN".
            String param = "fk_EmpGLCode_Login=" + empGlCode
                    + "&fk_EmpGLCode=" + employeeCode
                    + "&dtMonth=" + monthDate
                    + "&dtFromDate=" + fromDate
                    + "&dtToDate=" + toDate
                    + "&fk_DivisionGlCode=" + divisionCode
                    + "&chrStatus=" + statusFilter
                    + "&varClientName=" + encodeParam(clientName);

            // Helper.params is static and shared by all loaders; clearing it first keeps keys from
            // an earlier request out of this one. The client name is not put here but passed to
            // putParam with the map.
            Helper.params.clear();
            Helper.params.put("fk_EmpGLCode_Login", empGlCode + "");
            Helper.params.put("fk_EmpGLCode", employeeCode + "");
            Helper.params.put("dtMonth", monthDate + "");
            Helper.params.put("dtFromDate", fromDate + "");
            Helper.params.put("dtToDate", toDate + "");
            Helper.params.put("fk_DivisionGlCode", divisionCode + "");
            Helper.params.put("chrStatus", statusFilter + "");

            Helper.logRequest(
                    5,
                    "param1",
                    StringUtils2.logAndBuild(
                            StringUtils2.putParam(StringUtils2.newBuilder(""), clientName,
                                    Helper.params,
                                    "varClientName", "*****"),
                            soapAction, 5, "param0", "*****", param));

            // Blocking network call, which is why it runs in doInBackground rather than on the
            // main thread.
            String resultString = Helper.postRequest(
                    splashScreen, soapAction, param);

            // When StringUtils2.isError flags the response, parsing is skipped and result stays
            // ERROR.
            if (!StringUtils2.isError("*****", resultString,
                    5, "result", "")) {
                try {
                    JSONObject jobj = new JSONObject(resultString);
                    JSONArray jsonArray = null;
                    JSONObject jsonObject = null;

                    boolean isValid = false;
                    // isValid ends as the flag of the last Status element; an empty or missing
                    // Status array leaves the result ERROR.
                    jsonArray = jobj.optJSONArray("Status");

                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // A non-object element yields null here, and the exception from
                            // optBoolean is caught below, leaving ERROR.
                            jsonObject = jsonArray.optJSONObject(i);
                            isValid = jsonObject.optBoolean("isValid");
                        }

                        if (isValid) {
                            // Old rows are dropped only after a valid status, so an invalid
                            // response keeps the previous list.
                            approvalDetails.clear();

                            jsonArray = jobj.optJSONArray("lstDGTPApprDetail");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObject = jsonArray.optJSONObject(i);

                                    int intWeekNo = 0;
                                    // isNull is true for an absent key as well as an explicit
                                    // null, so missing fields fall back to 0 or an empty string; a
                                    // non-numeric value makes getInt throw and ends parsing with
                                    // ERROR, leaving the rows read so far in approvalDetails.
                                    if (!jsonObject.isNull("intWeekNo"))
                                        intWeekNo = jsonObject.getInt("intWeekNo");

                                    String varWeekList = "";
                                    if (!jsonObject.isNull("varWeekList"))
                                        varWeekList = jsonObject.getString("varWeekList");

                                    String SubmittedOn = "";
                                    if (!jsonObject.isNull("SubmittedOn"))
                                        SubmittedOn = jsonObject.getString("SubmittedOn");

                                    String SubmittedBy = "";
                                    if (!jsonObject.isNull("SubmittedBy"))
                                        SubmittedBy = jsonObject.getString("SubmittedBy");

                                    String ApprovalStatus = "";
                                    if (!jsonObject.isNull("ApprovalStatus"))
                                        ApprovalStatus = jsonObject.getString("ApprovalStatus");

                                    String Approvedon = "";
                                    if (!jsonObject.isNull("Approvedon"))
                                        Approvedon = jsonObject.getString("Approvedon");

                                    String dtFromDate = "";
                                    if (!jsonObject.isNull("dtFromDate"))
                                        dtFromDate = jsonObject.getString("dtFromDate");

                                    String dtToDate = "";
                                    if (!jsonObject.isNull("dtToDate"))
                                        dtToDate = jsonObject.getString("dtToDate");

                                    String SubmittedTo = "";
                                    if (!jsonObject.isNull("SubmittedTo"))
                                        SubmittedTo = jsonObject.getString("SubmittedTo");

                                    int fk_DGTPSGlCode = 0;
                                    if (!jsonObject.isNull("fk_DGTPSGlCode"))
                                        fk_DGTPSGlCode = jsonObject.getInt("fk_DGTPSGlCode");

                                    int fk_EmpGlCode = 0;
                                    if (!jsonObject.isNull("fk_EmpGlCode"))
                                        fk_EmpGlCode = jsonObject.getInt("fk_EmpGlCode");

                                    // SubmittedBy is stored in subDate and Approvedon in
                                    // approveText; code reading ApprovalDetail must use these
                                    // field names, not the JSON keys.
                                    ApprovalDetail approvalDetail = new ApprovalDetail();
                                    approvalDetail.weekNo = intWeekNo;
                                    approvalDetail.period = varWeekList;
                                    approvalDetail.subOn = SubmittedOn;
                                    approvalDetail.subDate = SubmittedBy;
                                    approvalDetail.subTo = SubmittedTo;
                                    approvalDetail.status = ApprovalStatus;
                                    approvalDetail.approveText = Approvedon;
                                    approvalDetail.fromDate = dtFromDate;
                                    approvalDetail.toDate = dtToDate;
                                    approvalDetail.tourPlanCode = fk_DGTPSGlCode;
                                    approvalDetail.empCode = fk_EmpGlCode;
                                    approvalDetails.add(approvalDetail);
                                }

                                // Each row gets a node keyed by its index, added with 0, and a
                                // relation whose data is the index, a dash and the week number:
                                // row 2 with week 3 gives node "2" and data "2-3".
                                if (approvalDetails.size() > 0) {
                                    for (int i = 0; i < approvalDetails.size(); i++) {
                                        storeWriter.addNode(i + "", 0);
                                        String data = i + "-" + approvalDetails.get(i).weekNo;
                                        storeWriter.addRelation(i + "", data);
                                    }
                                    result = "DONE";
                                } else {
                                    // A valid response with no rows is NOTNULL, which
                                    // onPostExecute handles like an error by showing the no-data
                                    // text.
                                    result = "NOTNULL";
                                }
                            }

                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return result;
        }

        @Override
        public void onPostExecute(Object o) {
            String result = (String) o;

            // Guards against dismissing a dialog that was never created or is already hidden.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            // Only DONE, compared case-insensitively, shows the tree; ERROR and NOTNULL both show
            // the no-data text. The adapter is built over the current store and the same
            // approvalDetails list filled above.
            if (result.equalsIgnoreCase("Done")) {
                noDataText.setVisibility(View.GONE);
                treeView.setVisibility(View.VISIBLE);

                if (approvalDetails.size() > 0) {
                    HospitalTpaAdapter adapter = new HospitalTpaAdapter(splashScreen, store, 4, approvalDetails, monthDate);
                    treeView.setAdapter(adapter);
                }

            } else {
                treeView.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Fetches employee names for the login employee and division and fills the employee spinner;
     * returns DONE when the service reports success and includes the employee array, otherwise
     * ERROR.
     */
    public class EmployeeNameLoader extends AsyncTask {

        public ProgressDialog progressDialog = null;

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(TourPlanFragment4.this.getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params) {

            String[] p = (String[]) params;

            String result = "ERROR";

            String webMethName = "DGTPAPR_GetEmployeeName";
            String url = "https://api.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + webMethName;

            String soapAction = url;

            // fk_DesiGlCode is fixed at 1, both in the body and in the map passed to the logging
            // helper.
            String param = "fk_EmpGLCode_Login=" + empGlCode
                    + "&fk_DivisionGlCode=" + divisionCode
                    + "&varClientName=" + encodeParam(clientName)
                    + "&fk_DesiGlCode=1";

            Helper.params.clear();
            Helper.params.put("fk_EmpGLCode_Login", empGlCode + "");
            Helper.params.put("fk_DivisionGlCode", divisionCode + "");
            Helper.params.put("varClientName", clientName + "");


            StringUtils2.logParamPair(
                    5,
                    "param0",
                    StringUtils2.putParamAndBuild(Helper.params,
                            "fk_DesiGlCode", "1",
                            "*****", soapAction),
                    "*****", param, 5, "param1");

            String resultString = Helper.postRequest(
                    splashScreen, soapAction, param);

            if (!StringUtils2.isError("*****", resultString,
                    5, "result", "")) {
                try {
                    JSONObject jobj = new JSONObject(resultString);
                    JSONArray jsonArray = null;
                    JSONObject jsonObject = null;

                    boolean isValid = false;
                    jsonArray = jobj.optJSONArray("Status");

                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.optJSONObject(i);
                            isValid = jsonObject.optBoolean("isValid");
                        }

                        if (isValid) {
                            // The list is rebuilt only after a valid status; an "All" entry with
                            // code 0 is added first, so spinner position 0 is always that entry
                            // and later positions follow the response order.
                            employees.clear();

                            EmployeeItem allItem = new EmployeeItem();
                            allItem.code = 0;
                            allItem.name = "All";
                            employees.add(allItem);

                            jsonArray = jobj.optJSONArray("lstDGTPEmpList");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObject = jsonArray.optJSONObject(i);

                                    int fk_EmpGlCode = 0;
                                    if (!jsonObject.isNull("fk_EmpGlCode"))
                                        fk_EmpGlCode = jsonObject.getInt("fk_EmpGlCode");

                                    String varEmpName = "";
                                    if (!jsonObject.isNull("varEmpName"))
                                        varEmpName = jsonObject.getString("varEmpName");

                                    EmployeeItem employeeItem = new EmployeeItem();
                                    employeeItem.code = fk_EmpGlCode;
                                    employeeItem.name = varEmpName;
                                    employees.add(employeeItem);
                                }

                                // DONE is set whenever the array exists, even when it is empty, in
                                // which case the spinner shows only the All entry.
                                result = "DONE";
                            }

                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return result;
        }

        @Override
        public void onPostExecute(Object o) {
            String result = (String) o;

            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            // Only DONE and ERROR are produced here; on ERROR the spinner keeps its previous
            // adapter and the no-data text replaces the tree.
            if (result.equalsIgnoreCase("Done")) {
                if (employees != null && employees.size() > 0) {

                    employeeSpinner.setAdapter(new EmployeeSpinnerAdapter(employees));

                }
            }

            if (result.equalsIgnoreCase("ERROR")) {
                treeView.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Shows employee names by position over the list it was given; getItem returns null and
     * getItemId 0, so a selection must be resolved by indexing that list with the position.
     */
    public class EmployeeSpinnerAdapter extends BaseAdapter {

        public ArrayList<EmployeeItem> employees;

        public EmployeeSpinnerAdapter(ArrayList<EmployeeItem> employees) {
            this.employees = employees;
        }

        @Override
        public int getCount() {
            return employees.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when there is no view to recycle; the holder stored as the
            // tag saves the findViewById lookup on reused rows.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = ((LayoutInflater) splashScreen.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_spinner_textview, parent, false);
                holder.label = (TextView) convertView.findViewById(R.id.textView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.label.setText(employees.get(position).name);

            return convertView;
        }

        public class ViewHolder {
            public TextView label;
        }
    }

    /**
     * Same pattern as the employee adapter, showing each period's label (taken from varWeekList)
     * in a spaced row layout; getItem and getItemId carry no data here either.
     */
    public class PeriodSpinnerAdapter extends BaseAdapter {

        public ArrayList<PeriodItem> periods;

        public PeriodSpinnerAdapter(ArrayList<PeriodItem> periods) {
            this.periods = periods;
        }

        @Override
        public int getCount() {
            return periods.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = ((LayoutInflater) splashScreen.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_spinner_textview_space, parent, false);
                holder.label = (TextView) convertView.findViewById(R.id.textView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.label.setText(periods.get(position).label);

            return convertView;
        }

        public class ViewHolder {
            public TextView label;
        }
    }

    /**
     * Row count follows the list size, but every row shows the no_data string whatever the item
     * holds; WeekListLoader sets it when the period list comes back empty.
     */
    public class EmptyPeriodAdapter extends BaseAdapter {

        public ArrayList<PeriodItem> periods;

        public EmptyPeriodAdapter(ArrayList<PeriodItem> periods) {
            this.periods = periods;
        }

        @Override
        public int getCount() {
            return periods.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = ((LayoutInflater) splashScreen.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_spinner_textview_space, parent, false);
                holder.label = (TextView) convertView.findViewById(R.id.textView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.label.setText(R.string.no_data);

            return convertView;
        }

        public class ViewHolder {
            public TextView label;
        }
    }

    /**
     * Fetches the week periods of monthDate for the login employee and fills the period spinner;
     * returns DONE when the service reports success and includes the period array, otherwise
     * ERROR.
     */
    public class WeekListLoader extends AsyncTask {

        public ProgressDialog progressDialog = null;

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(TourPlanFragment4.this.getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params) {

            String[] p = (String[]) params;

            String result = "ERROR";

            String webMethName = "DGTPAPR_GetWeekListDetails";
            String url = "https://api.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + webMethName;

            String soapAction = url;

            String param = "fk_EmpGLCode_Login=" + empGlCode
                    + "&dtMonth=" + monthDate
                    + "&varClientName=" + encodeParam(clientName);

            Helper.params.clear();
            Helper.params.put("fk_EmpGLCode_Login", empGlCode + "");
            Helper.params.put("dtMonth", monthDate + "");

            Helper.logRequest(
                    5,
                    "param1",
                    StringUtils2.logAndBuild(
                            StringUtils2.putParam(StringUtils2.newBuilder(""), clientName,
                                    Helper.params,
                                    "varClientName", "*****"),
                            soapAction, 5, "param0", "*****", param));

            String resultString = Helper.postRequest(
                    splashScreen, soapAction, param);

            if (!StringUtils2.isError("*****", resultString,
                    5, "result", "")) {
                try {
                    JSONObject jobj = new JSONObject(resultString);
                    JSONArray jsonArray = null;
                    JSONObject jsonObject = null;

                    boolean isValid = false;
                    jsonArray = jobj.optJSONArray("Status");

                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.optJSONObject(i);
                            isValid = jsonObject.optBoolean("isValid");
                        }

                        if (isValid) {
                            // Cleared only after a valid status; each period keeps its from and to
                            // dates and uses varWeekList as its label.
                            periods.clear();

                            jsonArray = jobj.optJSONArray("lstDGTPApprSetPeriod");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObject = jsonArray.optJSONObject(i);

                                    int intWeekNo = 0;
                                    if (!jsonObject.isNull("intWeekNo"))
                                        intWeekNo = jsonObject.getInt("intWeekNo");

                                    String dtFromDate = "";
                                    if (!jsonObject.isNull("dtFromDate"))
                                        dtFromDate = jsonObject.getString("dtFromDate");

                                    String dtToDate = "";
                                    if (!jsonObject.isNull("dtToDate"))
                                        dtToDate = jsonObject.getString("dtToDate");

                                    String varWeekList = "";
                                    if (!jsonObject.isNull("varWeekList"))
                                        varWeekList = jsonObject.getString("varWeekList");

                                    String varWeekDate = "";
                                    if (!jsonObject.isNull("varWeekDate"))
                                        varWeekDate = jsonObject.getString("varWeekDate");

                                    PeriodItem periodItem = new PeriodItem();
                                    periodItem.fromDate = dtFromDate;
                                    periodItem.toDate = dtToDate;

                                    periodItem.label = varWeekList;
                                    periods.add(periodItem);
                                }

                                // DONE even for an empty array, which onPostExecute turns into the
                                // empty-period adapter and a warning.
                                result = "DONE";
                            }

                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return result;
        }

        @Override
        public void onPostExecute(Object o) {
            String result = (String) o;

            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            if (result.equalsIgnoreCase("Done")) {
                if (periods != null && periods.size() > 0) {
                    // The static accessor returns this fragment's own periodSpinner field.
                    getPeriodSpinner(TourPlanFragment4.this).setAdapter(new PeriodSpinnerAdapter(periods));
                } else {
                    getPeriodSpinner(TourPlanFragment4.this).setAdapter(
                            new EmptyPeriodAdapter(periods));

                    StringUtils2.showMessage(splashScreen,
                            "No period available",
                            MessageType.WARNING);
                }
            }

            // On ERROR the period spinner keeps its old adapter and the no-data text replaces the
            // tree.
            if (result.equalsIgnoreCase("ERROR")) {
                treeView.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Static accessors that read the given fragment's fields; fromDate, toDate and employeeCode
     * are the values ApprovalListLoader sends.
     */
    public static Spinner getPeriodSpinner(TourPlanFragment4 fragment) {
        return fragment.periodSpinner;
    }

    public static String getFromDate(TourPlanFragment4 fragment) {
        return fragment.fromDate;
    }

    public static String getToDate(TourPlanFragment4 fragment) {
        return fragment.toDate;
    }

    public static int getEmployeeCode(TourPlanFragment4 fragment) {
        return fragment.employeeCode;
    }

    /**
     * URL-encodes a value with UTF-8 form encoding, so spaces become '+' and '&' becomes %26: "A &
     * B" becomes "A+%26+B". UTF-8 is always available in Java, so the fallback that returns the
     * raw value is not reached in practice.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
