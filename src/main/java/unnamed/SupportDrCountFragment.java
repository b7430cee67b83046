/*
 * Shows per-category doctor counts for one chosen employee and month, fetched from a web service,
 * and lets a non-BE user approve that month's data. onCreate reads the login employee, client name
 * and BE flag from the local database, and onCreateView defaults the month to the previous one and
 * fills the employee spinner. Selecting an employee calls loadData, which runs
 * FetchCategoryCountTask to fill arrNoRx and the list. Approval runs DrDataApproveTask and, only
 * if it succeeds, ApproveSupportTask. All three tasks read the shared fields selectedEmpCode,
 * dateParam, loginEmpCode and clientName, and screenFrom decides whether the Support or the
 * ProductSupport endpoints are called.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.suportonline.SupportInformationOnlineNew;
import com.quatezo.ecp.views.MonthPickerNew;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.Emp_tosubmit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class SupportDrCountFragment extends Fragment implements View.OnClickListener {

    public String monthNumber;
    public String year;
    public ListView supportList;
    public Activity activity;
    public Spinner empSpinner;
    public TextView monthText;
    public DBAdapter dbAdapter;
    /**
     * Static, so every instance of this fragment shares it and it keeps its value across fragment
     * recreation. It is -1 until a spinner item is picked, and placeholder entries carry code 0,
     * so the "> 0" checks in loadData and the approve click block both of these cases.
     */
    public static int selectedEmpCode = -1;
    /**
     * Label in the "MMMM - yyyy" form, such as "March - <year>", shown in monthText and passed to
     * the detail screen. A label like that gives dateParam "<year>-03-01", which every request
     * sends as dtMonth.
     */
    public String monthLabel = "";
    public String dateParam = "";
    public TextView noDataView = null;
    public ArrayList<Emp_tosubmit> employees = new ArrayList<Emp_tosubmit>();
    /**
     * Rows behind the list adapter; it is replaced only when a fetch produced a fetched list, and
     * item clicks read their category code from it.
     */
    public ArrayList<CategoryCountItem> arrNoRx = new ArrayList<CategoryCountItem>();
    public String screenFrom = "";
    public String clientName = "";
    public String cityName = "";
    public int loginEmpCode = 0;
    /**
     * When true, the approve button is hidden in onCreateView and the approve click case does
     * nothing.
     */
    public boolean isBeUser = false;

    /**
     * Maps a full English month name, ignoring case, to a two-digit string, e.g. "march" -> "03".
     * Any other text, such as "Mar", yields "". The default label is formatted with Locale.US so
     * its names match these branches.
     */
    public final String monthToNumber(String month) {

        if (month.equalsIgnoreCase("January")) {
            month = "01";
        } else if (month.equalsIgnoreCase("February")) {
            month = "02";
        } else if (month.equalsIgnoreCase("March")) {
            month = "03";
        } else if (month.equalsIgnoreCase("April")) {
            month = "04";
        } else if (month.equalsIgnoreCase("May")) {
            month = "05";
        } else if (month.equalsIgnoreCase("June")) {
            month = "06";
        } else if (month.equalsIgnoreCase("July")) {
            month = "07";
        } else if (month.equalsIgnoreCase("August")) {
            month = "08";
        } else if (month.equalsIgnoreCase("September")) {
            month = "09";
        } else if (month.equalsIgnoreCase("October")) {
            month = "10";
        } else if (month.equalsIgnoreCase("November")) {
            month = "11";
        } else if (month.equalsIgnoreCase("December")) {
            month = "12";
        } else {
            month = "";
        }
        return month;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the month picker started in onClick, and code 2 is the detail screen
        // started from a list item click.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Expects "textdisplay" in the "Month - Year" form, so the split gives the
                    // name at index 0 and the year at index 1. Only the month fields change here;
                    // the counts reload when Go is pressed or the employee changes.
                    monthLabel = data.getStringExtra("textdisplay");
                    String[] spl = monthLabel.split(" - ");
                    String month = spl[0];
                    year = spl[1];
                    monthText.setText(monthLabel);
                    monthNumber = monthToNumber(month);
                    dateParam = year + "-" + monthNumber + "-01";
                }
                break;
            case 2:
                // Runs whenever the detail screen returns, whatever its result code, so counts
                // changed there are fetched again.
                loadData();
                break;
        }
    }

    public final boolean isOnline() {
        boolean isOnline = false;
        try {
            // Both the helper's check and NetworkUtils must report a connection. An exception from
            // either leaves the value false, and the result is logged either way.
            isOnline = WebServiceHelper.checkConnection(activity) && NetworkUtils.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringUtils2.logFlag("--->", isOnline, 5, "_isProcess internet");

        return isOnline;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.monthbtn:
                // Started with request code 1 so the chosen month comes back through
                // onActivityResult case 1.
                Intent intent = new Intent(activity, MonthPickerNew.class);
                intent.putExtra("month", 1);
                intent.putExtra("year", 0);
                intent.putExtra("screenCome", "ClaimA");
                startActivityForResult(intent, 1);
                break;

            case R.id.btnApprove:
                if (!isBeUser) {
                    // Position 0 is the "Select Employee" placeholder, so both a positive code and
                    // a real spinner position are needed.
                    if (selectedEmpCode > 0 && empSpinner.getSelectedItemPosition() > 0) {
                        if (isOnline()) {

                            AlertDialog.Builder alert = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                            alert.setTitle(getResources().getString(R.string.app_name));
                            alert.setMessage("Are you sure, want to approve ?");
                            alert.setPositiveButton("Yes", (dialog, which) -> {
                                // The approval requests start only on "Yes"; DrDataApproveTask
                                // then starts ApproveSupportTask itself if the first call
                                // succeeds.
                                new DrDataApproveTask().execute();
                            });
                            alert.setNegativeButton("No", null);
                            alert.setCancelable(false);
                            alert.show();

                        } else {
                            new MessageDialog(activity, getString(R.string.MsgWiFi),
                                    MessageType.INFO).show();
                        }
                    } else {
                        new MessageDialog(activity, "Please select employee",
                                MessageType.INFO).show();
                    }
                }
                break;

            case R.id.imgBtnGo:
                loadData();
                break;

            default:
                break;
        }
    }

    /**
     * Checks the network first, then that a month label exists and an employee is chosen. The same
     * "Please select employee" prompt is shown even when only the month is missing, and the list
     * is then replaced by the empty view.
     */
    public final void loadData() {
        if (isOnline()) {
            if (monthLabel.length() > 0 && selectedEmpCode > 0) {
                // The list is shown before the request returns;
                // FetchCategoryCountTask.onPostExecute hides it again if no rows come back.
                supportList.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                new FetchCategoryCountTask().execute();
            } else {
                new MessageDialog(activity, "Please select employee",
                        MessageType.INFO).show();
                supportList.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
        } else {
            new MessageDialog(activity, getString(R.string.MsgWiFi), MessageType.INFO).show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is set only for an Activity context; onCreate and every task use it, so the
        // fragment relies on being hosted by an Activity.
        if (context instanceof Activity)
            activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onAttach has run before onCreate, so activity is already set here. The adapter is opened
        // only for these reads and closed right after.
        dbAdapter = new DBAdapter(activity);
        dbAdapter.open();
        loginEmpCode = dbAdapter.getFkEmpGlCode();
        clientName = dbAdapter.getClientName();
        isBeUser = dbAdapter.checkisUserisBEFlagbool(loginEmpCode);
        dbAdapter.close();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.support_view, container, false);

        // Arguments must be present, because requireNonNull throws otherwise; shortName is also
        // required to be non-null further down.
        int selected_desg = Objects.requireNonNull(getArguments()).getInt(
                "selected_desg");
        screenFrom = getArguments().getString("screenfrom");
        String shortName = getArguments().getString("shortName");
        cityName = getArguments().getString("cityName");

        ((ImageButton) view.findViewById(R.id.monthbtn))
                .setOnClickListener(this);
        ((ImageButton) view.findViewById(R.id.imgBtnGo))
                .setOnClickListener(this);

        monthText = view.findViewById(R.id.selectmonth);
        empSpinner = view.findViewById(R.id.spnrEmp);

        ImageButton btnApprove = view.findViewById(R.id.btnApprove);
        TextView moduleName = view.findViewById(R.id.drx);


        dbAdapter.open();
        String labelNames = dbAdapter.getLableName(AppConstants.LABEL_NAME);
        dbAdapter.close();

        // The approve button is hidden, and gets no listener, for BE users and when the stored
        // label name is "ALL" in any case.
        if (isBeUser || labelNames.equalsIgnoreCase("ALL")) {
            btnApprove.setVisibility(View.GONE);
        } else {
            btnApprove.setVisibility(View.VISIBLE);
            btnApprove.setOnClickListener(SupportDrCountFragment.this);
        }
        if (Objects.requireNonNull(shortName).length() > 0) {
            moduleName.setText(shortName);
        } else {
            moduleName.setText(R.string.drrx);
        }

        supportList = view.findViewById(R.id.support_list);
        noDataView = view.findViewById(R.id.noData);

        // default to the previous month
        Calendar c = Calendar.getInstance();
        // Locale.US keeps month names in English so monthToNumber can convert them whatever the
        // device language is.
        SimpleDateFormat df = new SimpleDateFormat("MMMM - yyyy", Locale.US);
        String formatteddate;
        // Calendar.add handles the year change, so in January this yields December of the previous
        // year, e.g. label "December - <year-1>" and dateParam "<year-1>-12-01".
        c.add(Calendar.MONTH, -1);
        formatteddate = df.format(c.getTime());

        monthLabel = formatteddate;
        String[] spl = monthLabel.split(" - ");
        String month = spl[0];
        year = spl[1];
        monthText.setText(monthLabel);
        monthNumber = monthToNumber(month);

        dateParam = year + "-" + monthNumber + "-" + "01";

        Cursor cursor;
        dbAdapter.open();
        // The cursor is taken while the adapter is open and read after it is closed.
        cursor = dbAdapter.getSupportSpinnerEmp(selected_desg);

        ((ECPApplication) activity.getApplicationContext()).insertAccessLog(dbAdapter.getDBObj(), "SUP",
                dbAdapter.getFkEmpGlCode());

        dbAdapter.close();

        employees.clear();
        if (cursor != null && cursor.getCount() > 0) {
            // Position 0 always holds this placeholder with code 0, so selecting it keeps loadData
            // and approval blocked.
            Emp_tosubmit e = new Emp_tosubmit();
            e.setEmp_name("Select Employee");
            e.setFk_EmpGlcode(0);
            employees.add(e);
            // Reads the current row before each moveToNext, so it relies on the cursor already
            // standing on its first row when it is returned.
            for (int j = 0; j < cursor.getCount(); j++) {
                Emp_tosubmit emp = new Emp_tosubmit();
                String name = cursor.getString(cursor.getColumnIndex("varEmpName"));
                emp.setEmp_name(name);
                emp.setFk_EmpGlcode(cursor.getInt(cursor.getColumnIndex("code")));
                employees.add(emp);
                cursor.moveToNext();
            }

        }
        cursor.close();
        // The list is never null and is non-empty only when the cursor had rows, because the
        // placeholder is added only in that case.
        if (employees != null && employees.size() > 0) {

            supportList.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);

            ArrayAdapter<Emp_tosubmit> emp_adapter = new EmpToSubmitSpinnerAdapter(
                    activity, android.R.layout.simple_spinner_item, employees);
            emp_adapter
                    .setDropDownViewResource(R.layout.activity_lwrow);

            empSpinner.setAdapter(emp_adapter);
            // Index 1 is the first real employee. The spinner reports this selection to the
            // listener set below, which sets selectedEmpCode and calls loadData, so the counts
            // load without a tap.
            if (employees.size() > 1) {
                empSpinner.setSelection(1);
            } else {
                empSpinner.setSelection(0);
            }

            empSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent,
                                           View view, int pos, long id) {

                    // pos indexes employees directly, because the same list backs the adapter;
                    // picking the placeholder sets 0 and loadData then shows the prompt.
                    selectedEmpCode = employees.get(pos).getFk_EmpGlcode();
                    loadData();
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
        } else {
            // With no employees the spinner gets a single "No Data" entry with code 0, so loading
            // and approval stay blocked.
            Emp_tosubmit e = new Emp_tosubmit();
            e.setEmp_name("No Data");
            e.setFk_EmpGlcode(0);
            employees.add(e);
            ArrayAdapter<Emp_tosubmit> a_adapter = new EmpToSubmitSpinnerAdapter(
                    activity, android.R.layout.simple_spinner_item, employees);
            a_adapter.setDropDownViewResource(R.layout.activity_lwrow);
            empSpinner.setAdapter(a_adapter);
            supportList.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Loads the category-wise doctor counts for selectedEmpCode and dateParam off the main thread
     * and shows them in supportList.
     */
    public class FetchCategoryCountTask extends AsyncTask<String, Void, Object> {

        public ProgressDialog progress;
        /**
         * Set only when the last Status entry is valid; onPostExecute uses null here to keep the
         * rows from the previous fetch.
         */
        private ArrayList<CategoryCountItem> fetched = null;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progress = new ProgressDialog(getActivity());
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        public Object doInBackground(String... params) {
            Object result = "ERROR";
            String resultStr;
            // A screenFrom of "Support" in any case selects the Support endpoint, and any other
            // value selects the ProductSupport one. Both send the same four parameters.
            if (screenFrom.equalsIgnoreCase("Support")) {
                String url = StringUtils2.joinPath(
                        "https://services.example/MobileWebService/MobileToWebSync.asmx", "/",
                        "Support_GetCategoryWiseDrCount");

                // Only this query string is sent by callWebService; the map filled below is what
                // gets logged.
                String param = "fk_EmpGLCode_Login=" + loginEmpCode
                        + "&fk_EmpGlCode_BE=" + selectedEmpCode
                        + "&dtMonth=" + dateParam
                        + "&varClientName=" + clientName;
                // The params map is static and shared by all three tasks, so it is cleared before
                // each request so that no earlier entries carry over.
                WebServiceHelper.params.clear();
                StringUtils2.putParam(StringUtils2.newBuilder(""), loginEmpCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
                StringUtils2.putParam(StringUtils2.newBuilder(""), selectedEmpCode, WebServiceHelper.params, "fk_EmpGlCode_BE");
                StringUtils2.putParam(StringUtils2.newBuilder(""), dateParam, WebServiceHelper.params, "dtMonth");
                // puts the client name, then logs the request url and parameters
                WebServiceHelper.logRequest(Log.WARN, "param1", StringUtils2.logUrlAndParams(StringUtils2.buildParams(StringUtils2.newBuilder(""), clientName, WebServiceHelper.params, "varClientName", "*****"), url, 5, "param0", "*****", param));
                resultStr = WebServiceHelper.callWebService(activity, url,
                        param);
            } else {
                String url = StringUtils2.joinPath("https://services.example/MobileWebService/MobileToWebSync.asmx", "/",
                        "ProductSupport_GetCategoryWiseDrCount");

                String param = "fk_EmpGLCode_Login=" + loginEmpCode
                        + "&fk_EmpGlCode_BE=" + selectedEmpCode
                        + "&dtMonth=" + dateParam
                        + "&varClientName=" + clientName;
                WebServiceHelper.params.clear();
                StringUtils2.putParam(StringUtils2.newBuilder(""), loginEmpCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
                StringUtils2.putParam(StringUtils2.newBuilder(""), selectedEmpCode, WebServiceHelper.params, "fk_EmpGlCode_BE");
                StringUtils2.putParam(StringUtils2.newBuilder(""), dateParam, WebServiceHelper.params, "dtMonth");
                // puts the client name, then logs the request url and parameters
                WebServiceHelper.logRequest(Log.WARN, "param1", StringUtils2.logUrlAndParams(StringUtils2.buildParams(StringUtils2.newBuilder(""), clientName, WebServiceHelper.params, "varClientName", "*****"), url, 5, "param0", "*****", param));
                resultStr = WebServiceHelper.callWebService(activity, url,
                        param);

            }

            // The response is parsed only when checkResult returns false; otherwise result stays
            // "ERROR".
            if (!StringUtils2.checkResult("*****", resultStr, 5, "result", "")) {
                try {
                    JSONObject jobj = new JSONObject(resultStr);
                    JSONArray status = jobj.optJSONArray("Status");
                    boolean isValid = false;
                    if (status != null) {
                        // Each pass overwrites isValid, so only the last Status entry counts, e.g.
                        // [{isValid:true},{isValid:false}] gives false, and an empty array also
                        // gives false.
                        for (int i = 0; i < status.length(); i++) {
                            JSONObject object = status.optJSONObject(i);
                            isValid = object.optBoolean("isValid");
                        }

                        if (isValid) {
                            fetched = new ArrayList<CategoryCountItem>();
                            // A valid status with no list array keeps the result as ERROR, but
                            // arrNoRx is still emptied in onPostExecute.
                            JSONArray drAr = jobj.optJSONArray("lstSupportCategoryWiseDrCount");
                            if (drAr != null) {
                                for (int i = 0; i < drAr.length(); i++) {
                                    JSONObject categoryObject = drAr.optJSONObject(i);

                                    int fk_DCGlCode = 0;
                                    // isNull is true both for a missing key and for JSON null, so
                                    // either leaves the default 0 or "".
                                    if (!categoryObject.isNull("fk_DCGlCode")) {
                                        fk_DCGlCode = categoryObject.getInt("fk_DCGlCode");
                                    }
                                    int intTotalDr = 0;
                                    if (!categoryObject.isNull("intDrsRx")) {
                                        intTotalDr = categoryObject.getInt("intDrsRx");
                                    }
                                    String varCategory = "";
                                    if (!categoryObject.isNull("varCategory")) {
                                        varCategory = categoryObject.getString("varCategory");
                                    }
                                    int decTotalAmt = 0;
                                    if (!categoryObject.isNull("decTotalRx")) {
                                        // getInt coerces numbers, so a decimal total such as 12.5
                                        // is stored as 12, and a numeric string such as "12" is
                                        // parsed.
                                        decTotalAmt = categoryObject.getInt("decTotalRx");
                                    }

                                    CategoryCountItem p = new CategoryCountItem();
                                    // position holds the category code later sent as "catid";
                                    // amount is the doctor count, label the category name and
                                    // pieces the Rx total.
                                    p.position = fk_DCGlCode;
                                    p.amount = intTotalDr;
                                    p.label = varCategory;
                                    p.pieces = decTotalAmt;
                                    fetched.add(p);
                                }
                                // "DONE" needs only the array to be present, so an empty array
                                // still returns DONE with no rows, and the empty view is shown.
                                result = "DONE";
                            }

                        } else {
                            result = "ERROR";
                        }
                    } else {
                        result = "ERROR";
                    }

                } catch (Exception ex) {
                    // fetched keeps any rows added before the failure, and onPostExecute still
                    // copies them into arrNoRx.
                    result = "ERROR";
                    ex.printStackTrace();
                }

            }
            return result;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (progress != null && progress.isShowing()) {
                try {
                    // dismiss can throw IllegalArgumentException when the dialog's window is no
                    // longer attached; that case is ignored.
                    progress.dismiss();
                } catch (IllegalArgumentException ignored) {
                }
            }
            // This returns early if the fragment was detached while the request ran, before any
            // view is touched.
            if (!SupportDrCountFragment.this.isAdded()) {
                return;
            }

            if (fetched != null) {
                // When fetched is null the earlier rows stay in arrNoRx, and the branch below
                // shows them again.
                arrNoRx.clear();
                arrNoRx.addAll(fetched);
            }
            if (arrNoRx != null && arrNoRx.size() > 0) {
                supportList.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                supportList.setAdapter(new CategoryCountAdapter(activity, arrNoRx));
                supportList
                        .setOnItemClickListener((av, arg1, position, arg3) -> {
                            Intent i = new Intent(activity, SupportInformationOnlineNew.class);
                            i.putExtra("month", monthLabel);
                            i.putExtra("empCodeWith", selectedEmpCode);
                            i.putExtra("catid", arrNoRx.get(position).position);
                            i.putExtra("screenfrom", screenFrom);
                            i.putExtra("dateFormatStr", dateParam);
                            i.putExtra("cityName", cityName);
                            startActivityForResult(i, 2);

                        });
            } else {
                supportList.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * First approval step: asks the server whether the month's data for selectedEmpCode can be
     * approved, and on success starts ApproveSupportTask.
     */
    public class DrDataApproveTask extends AsyncTask<String, Void, Object> {

        public ProgressDialog progress;
        public String message = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progress = new ProgressDialog(getActivity());
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        public Object doInBackground(String... params) {
            Object result = "ERROR";
            String resultStr;
            // The same endpoint choice as the fetch task: "Support" in any case, or else
            // ProductSupport.
            if (screenFrom.equalsIgnoreCase("Support")) {
                String url = StringUtils2.joinPath(
                        "https://services.example/MobileWebService/MobileToWebSync.asmx", "/",
                        "Support_DrServiceDataApprove");

                String param = "fk_EmpGLCode_Login=" + loginEmpCode
                        + "&fk_EmpGlCode_BE=" + selectedEmpCode
                        + "&dtMonth=" + dateParam
                        + "&varClientName=" + clientName;

                // Clears the shared static map before refilling it for this request.
                WebServiceHelper.params.clear();
                StringUtils2.putParam(StringUtils2.newBuilder(""), loginEmpCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
                StringUtils2.putParam(StringUtils2.newBuilder(""), selectedEmpCode, WebServiceHelper.params, "fk_EmpGlCode_BE");
                StringUtils2.putParam(StringUtils2.newBuilder(""), dateParam, WebServiceHelper.params, "dtMonth");
                // puts the client name, then logs the request url and parameters
                WebServiceHelper.logRequest(Log.WARN, "param1", StringUtils2.logUrlAndParams(StringUtils2.buildParams(StringUtils2.newBuilder(""), clientName, WebServiceHelper.params, "varClientName", "*****"), url, 5, "param0", "*****", param));
                resultStr = WebServiceHelper.callWebService(activity, url,
                        param);
            } else {
                String url = StringUtils2.joinPath("https://services.example/MobileWebService/MobileToWebSync.asmx", "/",
                        "ProductSupport_DrProudctSupportDataApprove");

                String param = "fk_EmpGLCode_Login=" + loginEmpCode
                        + "&fk_EmpGlCode_BE=" + selectedEmpCode
                        + "&dtMonth=" + dateParam
                        + "&varClientName=" + clientName;
                WebServiceHelper.params.clear();
                StringUtils2.putParam(StringUtils2.newBuilder(""), loginEmpCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
                StringUtils2.putParam(StringUtils2.newBuilder(""), selectedEmpCode, WebServiceHelper.params, "fk_EmpGlCode_BE");
                StringUtils2.putParam(StringUtils2.newBuilder(""), dateParam, WebServiceHelper.params, "dtMonth");
                // puts the client name, then logs the request url and parameters
                WebServiceHelper.logRequest(Log.WARN, "param1", StringUtils2.logUrlAndParams(StringUtils2.buildParams(StringUtils2.newBuilder(""), clientName, WebServiceHelper.params, "varClientName", "*****"), url, 5, "param0", "*****", param));
                resultStr = WebServiceHelper.callWebService(activity, url,
                        param);
            }

            // Parsing is skipped when checkResult returns true, which leaves "ERROR" and an empty
            // message.
            if (!StringUtils2.checkResult("*****", resultStr, 5, "result", "")) {
                try {
                    JSONObject jobj = new JSONObject(resultStr);
                    JSONArray status = jobj.optJSONArray("Status");
                    boolean isValid = false;
                    if (status != null) {
                        for (int i = 0; i < status.length(); i++) {
                            JSONObject object = status.optJSONObject(i);
                            isValid = object.optBoolean("isValid");
                            // Like isValid, the message comes from the last Status entry.
                            // optString yields "" when the key is absent, which selects the
                            // fallback alert below.
                            message = object.optString("Message");
                        }

                        if (isValid) {
                            result = "DONE";
                        } else {
                            result = "ERROR";
                        }
                    } else {
                        result = "ERROR";
                    }

                } catch (Exception ex) {
                    result = "ERROR";
                    ex.printStackTrace();
                }

            }
            return result;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }

            if ("DONE".equals(result)) {
                // The second request starts only after this one returns DONE. It is started from
                // onPostExecute, which runs on the main thread, where AsyncTask.execute has to be
                // called.
                new ApproveSupportTask().execute();
            } else {
                // A server message takes priority; without one the generic
                // visit_insert_success_not string is shown.
                if (message.length() > 0) {
                    AlertHelper.show("", message + "", getActivity());
                } else {
                    AlertHelper.show("", getString(R.string.visit_insert_success_not), getActivity());
                }
            }
        }
    }

    /**
     * Second approval step: records the approval for selectedEmpCode and dateParam and reports the
     * outcome in an alert.
     */
    public class ApproveSupportTask extends AsyncTask<String, Void, Object> {

        public ProgressDialog progress;

        public String message = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progress = new ProgressDialog(getActivity());
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        public Object doInBackground(String... params) {
            Object result = "ERROR";
            String resultStr;
            if (screenFrom.equalsIgnoreCase("Support")) {
                String url = StringUtils2.joinPath(
                        "https://services.example/MobileWebService/MobileToWebSync.asmx", "/",
                        "Support_InsertUpdateApprovalDetails");

                // The fixed chrStatus value "A" is added both to this query string and, directly,
                // to the logged map.
                String param = "fk_EmpGLCode_Login=" + loginEmpCode
                        + "&fk_EmpGlCode_BE=" + selectedEmpCode
                        + "&chrStatus=A"
                        + "&dtMonth=" + dateParam
                        + "&varClientName=" + clientName;
                // Clears the shared static map before this request's entries are added.
                WebServiceHelper.params.clear();
                StringUtils2.putParam(StringUtils2.newBuilder(""), loginEmpCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
                StringUtils2.putParam(StringUtils2.newBuilder(""), selectedEmpCode, WebServiceHelper.params, "fk_EmpGlCode_BE");
                WebServiceHelper.params.put("chrStatus", "A");
                StringUtils2.putParam(StringUtils2.newBuilder(""), dateParam, WebServiceHelper.params, "dtMonth");
                // puts the client name, then logs the request url and parameters
                WebServiceHelper.logRequest(Log.WARN, "param1", StringUtils2.logUrlAndParams(StringUtils2.buildParams(StringUtils2.newBuilder(""), clientName, WebServiceHelper.params, "varClientName", "*****"), url, 5, "param0", "*****", param));
                resultStr = WebServiceHelper.callWebService(activity, url,
                        param);
            } else {
                String url = StringUtils2.joinPath("https://services.example/MobileWebService/MobileToWebSync.asmx", "/",
                        "ProductSupport_InsertUpdateApprovalDetails");

                String param = "fk_EmpGLCode_Login=" + loginEmpCode
                        + "&fk_EmpGlCode_BE=" + selectedEmpCode
                        + "&chrStatus=A"
                        + "&dtMonth=" + dateParam
                        + "&varClientName=" + clientName;

                WebServiceHelper.params.clear();
                StringUtils2.putParam(StringUtils2.newBuilder(""), loginEmpCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
                StringUtils2.putParam(StringUtils2.newBuilder(""), selectedEmpCode, WebServiceHelper.params, "fk_EmpGlCode_BE");
                WebServiceHelper.params.put("chrStatus", "A");
                StringUtils2.putParam(StringUtils2.newBuilder(""), dateParam, WebServiceHelper.params, "dtMonth");
                // puts the client name, then logs the request url and parameters
                WebServiceHelper.logRequest(Log.WARN, "param1", StringUtils2.logUrlAndParams(StringUtils2.buildParams(StringUtils2.newBuilder(""), clientName, WebServiceHelper.params, "varClientName", "*****"), url, 5, "param0", "*****", param));
                resultStr = WebServiceHelper.callWebService(activity, url,
                        param);
            }

            // With no parseable valid response the result stays "ERROR" and message stays "",
            // which selects the generic failure alert.
            if (!StringUtils2.checkResult("*****", resultStr, 5, "result", "")) {
                try {
                    JSONObject jobj = new JSONObject(resultStr);
                    JSONArray status = jobj.optJSONArray("Status");
                    boolean isValid = false;
                    if (status != null) {
                        for (int i = 0; i < status.length(); i++) {
                            JSONObject object = status.optJSONObject(i);
                            isValid = object.optBoolean("isValid");
                            // Only the last Status entry decides the result and the message shown.
                            message = object.optString("Message");
                        }
                        if (isValid) {
                            result = "DONE";
                        } else {
                            result = "ERROR";
                        }
                    } else {
                        result = "ERROR";
                    }

                } catch (Exception ex) {
                    result = "ERROR";
                    ex.printStackTrace();
                }

            }
            return result;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }

            if ("DONE".equals(result)) {
                // Shown only when the last Status entry reports isValid true.
                AlertHelper.show("", "Data approved successfully", getActivity());
            } else {
                // A non-empty server message is shown as given; otherwise the generic failure
                // string is used.
                if (message.length() > 0) {
                    AlertHelper.show("", message + "", getActivity());
                } else {
                    AlertHelper.show("", getString(R.string.visit_insert_success_not), getActivity());
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so MessageDialog.dismissAll is called whenever this fragment
        // is destroyed.
        MessageDialog.dismissAll();
    }
}
