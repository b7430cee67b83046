/*
 * Shows a doctor-group tour-plan screen for one planned employee and date, loads its data from a
 * web service and saves the doctors the user selects. onCreateView reads arguments and local
 * database values, wires the calendar and save buttons, and starts PurposeFetchTask. Picking a
 * date runs onActivityResult, which calls reloadData; reloadData starts DoctorListTask, which
 * fills doctorGroups, doctorGroupCache and the selection structures, then puts a
 * DoctorGroupTreeAdapter on the tree. Saving checks input in a fixed order, runs SaveTourPlanTask,
 * and after the user confirms success calls reloadData again. The tasks share this fragment's
 * public fields and the static WebServiceHelper.params map.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.treeviews.TreeViewList;
import com.quatezo.ecp.views.CalendarPicker;
import com.quatezo.ecp.views.DoctorListActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.EmployeeObject;
import com.quatezo.ecplibrary.models.PurposeModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class TourPlanFragment2 extends Fragment {

    /**
     * Host activity, set in onAttach. Every task, dialog and adapter here uses it as its context,
     * so onCreateView requires it to be non-null.
     */
    public Activity activity;

    public DBAdapter dbAdapter;

    public TextView dateText, noDataText, objectiveText;
    public EditText dateInput;

    public TreeViewList treeView;

    public Spinner employeeSpinner, purposeSpinner;

    public GradientDrawable dividerDrawable;

    public DoctorGroupTreeAdapter treeAdapter;

    /**
     * Doctor label used in the warnings shown by the save button. It is the short name of the "Dr"
     * dynamic module when the application has one, otherwise "Doctor".
     */
    public String doctorLabel = "";

    /**
     * Doctor groups parsed by DoctorListTask. Each run clears the list before parsing, and the
     * save button requires it to be non-empty.
     */
    public ArrayList<DoctorGroup> doctorGroups = new ArrayList<>();
    /**
     * Per-group lookup built by DoctorListTask. The outer key is the group id from the server; the
     * inner key is the child's index within that group. When two groups share an id, the later
     * group replaces the earlier one. reloadData empties it.
     */
    public final Map<Integer, HashMap<Integer, DoctorItem>> doctorGroupCache = new HashMap<>();

    public ArrayList<EmployeeObject> employees = new ArrayList<>();
    public ArrayList<PurposeModel> purposes = new ArrayList<>();

    // ids
    public int employeeCode = 0, dgtpsCode = 0, loginEmpCode = 0, purposeCode = 0, planStatusCode = 0, plannedEmpCode = 0;

    /**
     * The selection tracker is handed to DoctorGroupTreeAdapter. selectionMapper links group index
     * strings to child keys on top of it. reloadData replaces both together so that the mapper
     * always points at the current tracker.
     */
    public DataList<String> selectionTracker = null;
    public RelationMap<String> selectionMapper = null;

    /**
     * Values taken from the fragment arguments and the database, plus the selected date in two
     * forms: selectedDateRaw keeps the picker's dash format, and selectedDate holds the reordered
     * form sent to the server.
     */
    public String clientName = "", selectedDate = "", selectedDateRaw = "", weekList = "", fromDate = "", toDate = "", status = "", leaveFour = "",
            leaveFive = "", hospitalCode = "", extraCode = "";

    /**
     * Initial date passed in the arguments. When it is non-empty it seeds the date field and both
     * selected-date fields.
     */
    public String varDate = "";

    /**
     * Static request code for the calendar picker. onActivityResult accepts only results carrying
     * this code.
     */
    public static int requestCode = 1;

    /**
     * True when the local flag table enables the purpose label. It shows the purpose bar and makes
     * a chosen purpose mandatory on save.
     */
    public boolean purposeRequired = false;

    @SuppressLint("RtlHardcoded")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.hospital_tp_view_fragment, container, false);

        // One adapter instance is reused for every local query below. Each query is wrapped in its
        // own open/close pair.
        dbAdapter = new DBAdapter(activity);

        ECPApplication application = (ECPApplication) Objects.requireNonNull(activity).getApplicationContext();

        // The dynamic module is looked up twice: once for the null check and once to read its
        // short name.
        if (application.getDynamicModule("Dr") != null) {
            doctorLabel = StringUtils.newBuilder("").append(application.getDynamicModule("Dr").getShortName()).toString();
        } else {
            doctorLabel = "Doctor";
        }

        dbAdapter.open();
        // The login employee code and client name are sent with every web request made by the
        // tasks.
        loginEmpCode = dbAdapter.getFkEmpGlCode();
        clientName = dbAdapter.getClientName();
        dbAdapter.close();

        dateText = rootView.findViewById(R.id.txtDate);

        // region Get Values From Previous Activity!
        if (getArguments() != null) {
            weekList = getArguments().getString("VarWeekList");
            fromDate = getArguments().getString("dtFromDate");
            toDate = getArguments().getString("dtToDate");
            status = getArguments().getString("varStatus");
            dgtpsCode = getArguments().getInt("fk_DGTPSGlCode");
            plannedEmpCode = getArguments().getInt("EMP_CODE");
            hospitalCode = getArguments().getString("hospitalCode");
            varDate = getArguments().getString("varDate");
            leaveFour = getArguments().getString("LeaveFour");
            leaveFive = getArguments().getString("LeaveFive");
        }
        // endregion

        ImageButton saveButton = rootView.findViewById(R.id.imgBtnSave);

        employeeSpinner = rootView.findViewById(R.id.spnrEmp);
        purposeSpinner = rootView.findViewById(R.id.spnrPurpose);

        objectiveText = rootView.findViewById(R.id.txtObj);

        noDataText = rootView.findViewById(R.id.noData);

        treeView = rootView.findViewById(R.id.listView);

        ImageView calendarButton = rootView.findViewById(R.id.imgbtnCal);
        dateInput = rootView.findViewById(R.id.date_values);

        LinearLayout purposeBar = rootView.findViewById(R.id.purposeBar);

        dbAdapter.open();
        purposeRequired = dbAdapter.checkFlagLableMst(AppConstants.PURPOSE_FLAG_LABEL);
        dbAdapter.close();

        if (purposeRequired) {
            purposeBar.setVisibility(View.VISIBLE);
        } else {
            purposeBar.setVisibility(View.GONE);
        }

        dateText.setText(weekList);
        dateInput.setText(varDate);

        // Converts a "A-B-C" date into "C-" + monthNumber(B) + "-A", the form sent to the server.
        // For example, parts [first, middle, last] become last, converted middle, first. A value
        // without three parts throws, the exception is caught, and selectedDate stays empty.
        if (varDate.length() > 0) {
            try {

                selectedDateRaw = varDate;

                String[] _arrDate = varDate.split("-");

                selectedDate = _arrDate[2] + "-" + WebServiceHelper.monthNumber(_arrDate[1]) + "-" + _arrDate[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Builds the list of dates the picker may offer, spanning fromDate to toDate. Both strings
        // are split into three integer parts for CalendarDate.
        calendarButton.setOnClickListener(v -> {

            String[] _arrFromDate = fromDate.split("-");
            String[] _arrToDate = toDate.split("-");

            CalendarDate _dtFromDate = new CalendarDate(Integer.parseInt(_arrFromDate[0]), Integer.parseInt(_arrFromDate[1]), Integer.parseInt(_arrFromDate[2]), 0, 0);
            CalendarDate _dtToDate = new CalendarDate(Integer.parseInt(_arrToDate[0]), Integer.parseInt(_arrToDate[1]), Integer.parseInt(_arrToDate[2]), 0, 0);

            // Number of days between the two dates. The loop below adds one entry per day after
            // fromDate, so a span of 2 gives the from-date plus two more dates.
            int totalFetchDays = DateDiff
                    .between(_dtFromDate.toTotalDays(), _dtToDate.toTotalDays())
                    .days();

            DateFormatter formatter = DateFormats.forPattern("YYYY-MM-dd");

            // Entries are joined with "$". The loop adds a separator after every day except the
            // last one, so with 2 days the result is from$day1$day2.
            StringBuilder lockedDates = new StringBuilder(StringUtils.concat(WebServiceHelper.encodeDate(formatter.format(_dtFromDate)), "$"));

            for (int i = 1; i <= totalFetchDays; i++) {
                lockedDates.append(WebServiceHelper.encodeDate(formatter.format(_dtFromDate.addDays(i)))).append((i < totalFetchDays) ? ("$") : (""));
            }

            // The list is stored in a static field of DoctorListActivity and also passed to the
            // picker as an extra.
            DoctorListActivity.unlockDates = lockedDates.toString();

            Intent nextScreen = new Intent(activity, CalendarPicker.class);
            nextScreen.putExtra("intNextDays", 0);
            nextScreen.putExtra("intPrevDays", 0);
            nextScreen.putExtra("isUnlockDates", true);
            nextScreen.putExtra("UnlockDates", DoctorListActivity.unlockDates);
            nextScreen.putExtra("isFrom", "TPV");

            // The picked date comes back through onActivityResult with the same requestCode.
            startActivityForResult(nextScreen, requestCode);
        });

        saveButton.setOnClickListener(v -> {

            // Save runs only when both network checks pass. If either check throws, the flag stays
            // false and the offline message is shown.
            boolean _isProcess = false;

            try {
                _isProcess = WebServiceHelper.isNetworkAvailable(activity) && NetworkUtils.isOnline();
            } catch (Exception e) {
                e.printStackTrace();
            }

            StringUtils.logDebug("--->", _isProcess, 5, "_isProcess internet");

            // check Internet is available or not
            if (_isProcess) {
                try {

                    // Checks run in this order and stop at the first failure: plan status, date,
                    // employee, purpose, loaded groups, then at least one selected doctor.
                    // Approved and Auto Approved plans are view-only.
                    if (!(status.equalsIgnoreCase("Approved") || status.equalsIgnoreCase("Auto Approved"))) {

                        if (dateInput.getText().toString().length() > 0) {

                            // employeeCode starts at 0 and is never changed in the code here. It
                            // becomes positive only once the employee spinner listener, which
                            // receives this fragment, sets it.
                            if (employeeCode > 0) {

                                // check if purpose id is required
                                // if required, check if purpose is selected.
                                boolean isValid = !purposeRequired || purposeCode > 0;

                                // check if purpose detail is valid
                                if (isValid) {

                                    // check if doctor groups is not null/empty
                                    if (doctorGroups != null && doctorGroups.size() > 0) {

                                        // check if any is doctor is selected or not
                                        boolean isSelected = false;

                                        // Searches the adapter's own groups for any item marked
                                        // selected. The break ends only the inner loop, but once
                                        // isSelected is true it stays true.
                                        if (treeAdapter != null) {
                                            ArrayList<DoctorGroup> _doctorGroups = treeAdapter.groups;
                                            for (int i = 0; i < _doctorGroups.size(); i++) {
                                                ArrayList<DoctorItem> _doctorItems = _doctorGroups.get(i).items;

                                                for (DoctorItem _x : _doctorItems) {
                                                    if (_x.selected) {
                                                        isSelected = true;
                                                        break;
                                                    }
                                                }
                                            }
                                        }

                                        if (isSelected) {
                                            // Reached only with a non-null adapter. The adapter's
                                            // selected code replaces hospitalCode, which
                                            // SaveTourPlanTask then sends as varDrHospGlCode.
                                            hospitalCode = treeAdapter.getSelectedCode();
                                            new SaveTourPlanTask().execute();
                                        } else {
                                            new MessageDialog(activity, "Please select " + (doctorLabel), MessageType.WARNING).show();
                                        }

                                    } else {
                                        new MessageDialog(activity, "Please select " + doctorLabel, MessageType.WARNING).show();
                                    }

                                } else {
                                    new MessageDialog(activity, "Please select purpose", MessageType.WARNING).show();
                                }

                            } else {
                                new MessageDialog(activity, "Please select employee", MessageType.WARNING).show();
                            }

                        } else {
                            new MessageDialog(activity, "Please select date", MessageType.WARNING).show();
                        }
                    } else {
                        new MessageDialog(activity, "View only", MessageType.INFO).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // prompt no internet available
                StringUtils.showMessage(activity, getString(R.string.MsgWiFi), MessageType.WARNING);
            }
        });

        treeView.setSelected(true);

        // Both listeners get this fragment, so they can reach its public fields such as
        // employeeCode and purposeCode.
        employeeSpinner.setOnItemSelectedListener(new EmployeeSelectListener(this));
        purposeSpinner.setOnItemSelectedListener(new PurposeSelectListener(this));

        boolean _isProcess = false;

        try {
            _isProcess = WebServiceHelper.isNetworkAvailable(activity) && NetworkUtils.isOnline();
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringUtils.logDebug("--->", _isProcess, 5, "isProcess internet");

        // Purposes are fetched only when online. Otherwise the same offline message as on save is
        // shown, and the purpose spinner stays as it is.
        if (_isProcess) {
            try {
                new PurposeFetchTask().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            StringUtils.showMessage(activity, getString(R.string.MsgWiFi), MessageType.WARNING);
        }

        // region Get Employees
        dbAdapter.open();
        // Employees for the planned employee come from the local database, not the web service.
        employees = dbAdapter.getAllEmployeeHospitalTP(plannedEmpCode, "");
        dbAdapter.close();
        // endregion

        // region Fill Spinner with Employees from Database
        if (employees != null && employees.size() > 0) {
            EmployeeAdapter adapter = new EmployeeAdapter(employees);
            employeeSpinner.setAdapter(adapter);
        }
        // endregion

        // region Fill Spinner with Purposes
        if (purposes != null && purposes.size() > 0) {
            PurposeAdapter adapter = new PurposeAdapter(purposes);
            purposeSpinner.setAdapter(adapter);
        }
        //endregion

        selectionTracker = new DataList<>();
        selectionMapper = new RelationMap<>(selectionTracker);

        // Both gradient colours are the same, so the divider is a solid 1-pixel line.
        dividerDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{ 0xFFE8E8E8, 0xFFE8E8E8});
        dividerDrawable.setCornerRadius(0f);
        dividerDrawable.setDither(true);
        treeView.setDivider(dividerDrawable);
        treeView.setDividerHeight(1);

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extra "SelectedDate" has the same dash format as varDate. It is shown as-is in the
        // date field, then reordered for the server just as in onCreateView.
        if (requestCode == TourPlanFragment2.requestCode && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle extras = data.getExtras();
                selectedDate = extras.getString("SelectedDate");

                dateInput.setText(selectedDate);

                selectedDateRaw = selectedDate;
                String[] _arrDate = selectedDateRaw.split("-");
                selectedDate = _arrDate[2] + "-" + WebServiceHelper.monthNumber(_arrDate[1]) + "-" + _arrDate[0];

                // ALSO RELOAD DOCTORS LIST USING SELECTED DATE
                reloadData("date");
            }
        }
    }

    // region Get Doctor List From Web Service
    @SuppressLint("StaticFieldLeak")
    public class DoctorListTask extends AsyncTask {

        /**
         * Non-cancelable progress dialog, shown in onPreExecute and dismissed in onPostExecute.
         */
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {

            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] parameter) {

            String result = "ERROR";

            String paramUrl = StringUtils.buildUrl("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "DGTPAPPR_GetDrGroupList");
            String paramQuery = StringUtils.newBuilder("fk_EmpGLCode_Login=").append(loginEmpCode)
                    .append("&fk_EmpGLCode_Planned=").append(plannedEmpCode)
                    .append("&fk_EmpGlCode_BE=").append(employeeCode)
                    .append("&dtDate=").append(selectedDate)
                    .append("&varClientName=").append(clientName).toString();

            // WebServiceHelper.params is a static map shared by all tasks. Each task clears it
            // before filling it, so keys from an earlier request do not carry over into logging.
            WebServiceHelper.params.clear();

            StringUtils.putParam(StringUtils.newBuilder(""), loginEmpCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
            StringUtils.putParam(StringUtils.newBuilder(""), plannedEmpCode, WebServiceHelper.params, "fk_EmpGLCode_Planned");
            StringUtils.putParam(StringUtils.newBuilder(""), employeeCode, WebServiceHelper.params, "fk_EmpGlCode_BE");
            StringUtils.putParam(StringUtils.newBuilder(""), selectedDate, WebServiceHelper.params, "dtDate");

            WebServiceHelper.logRequest(Log.WARN, "param1", StringUtils.buildQuery(StringUtils.buildQuery(StringUtils.newBuilder(""), clientName, WebServiceHelper.params, "varClientName", "*****"),
                    paramUrl, 5, "param0", "*****", paramQuery));

            String response = "";
            boolean isError = false;

            // The request is sent as paramUrl plus paramQuery. The params map is used only for the
            // log line above.
            response = WebServiceHelper.callService(activity, paramUrl, paramQuery);
            isError = StringUtils.checkResult("*****", response, 5, "result", "");

            if (!isError) {

                doctorGroups.clear();

                try {

                    JSONObject jsonArrayObject = new JSONObject(response);

                    JSONArray jsonArrayStatus = jsonArrayObject.optJSONArray("Status");
                    if (jsonArrayStatus != null) {

                        boolean isSuccess = false;

                        // Only the last Status entry decides success, because each pass overwrites
                        // isSuccess. An empty Status array leaves it false.
                        for (int i = 0; i < jsonArrayStatus.length(); i++) {
                            JSONObject jsonStatusObject = jsonArrayStatus.optJSONObject(i);
                            isSuccess = jsonStatusObject.optBoolean("isValid");
                        }

                        if (isSuccess) {

                            JSONArray jsonArrayDoctorList = jsonArrayObject.optJSONArray("lstDGTPDrGroupList");
                            if (jsonArrayDoctorList != null) {

                                for (int i = 0; i < jsonArrayDoctorList.length(); i++) {

                                    DoctorGroup _x = new DoctorGroup();
                                    JSONObject jsonDrObject = jsonArrayDoctorList.optJSONObject(i);

                                    // Null JSON fields become 0 or "" so that the model fields are
                                    // never null.
                                    int intGLCode = (jsonDrObject.isNull("intGLCode")) ? (0) : (jsonDrObject.getInt("intGLCode"));
                                    String varGroupName = (jsonDrObject.isNull("varGroupName")) ? ("") : (jsonDrObject.getString("varGroupName"));

                                    _x.id = intGLCode;
                                    _x.name = varGroupName;

                                    // region groups children
                                    JSONArray jsonArrayGroups = jsonDrObject.optJSONArray("lstDGTPDrGroupListDetail");
                                    if (jsonArrayGroups != null) {

                                        ArrayList<DoctorItem> items = new ArrayList<>();

                                        for (int j = 0; j < jsonArrayGroups.length(); j++) {

                                            JSONObject jsonDoctorsObject = jsonArrayGroups.optJSONObject(j);

                                            int intDoctorGLCode = (jsonDoctorsObject.isNull("intGLCode")) ? (0) : (jsonDoctorsObject.getInt("intGLCode"));
                                            int fk_DGMGlCode = (jsonDoctorsObject.isNull("fk_DGMGlCode")) ? (0) : (jsonDoctorsObject.getInt("fk_DGMGlCode"));
                                            String varDrName = (jsonDoctorsObject.isNull("varDrName")) ? ("") : (jsonDoctorsObject.getString("varDrName"));
                                            String varGroupName1 = (jsonDoctorsObject.isNull("varGroupName")) ? ("") : (jsonDoctorsObject.getString("varGroupName"));
                                            String varSpeciality = (jsonDoctorsObject.isNull("varSpeciality")) ? ("") : (jsonDoctorsObject.getString("varSpeciality"));
                                            String varCategory = (jsonDoctorsObject.isNull("varCategory")) ? ("") : (jsonDoctorsObject.getString("varCategory"));
                                            String varCityName = (jsonDoctorsObject.isNull("varCityName")) ? ("") : (jsonDoctorsObject.getString("varCityName"));
                                            String chrPlanned = (jsonDoctorsObject.isNull("chrPlanned")) ? ("") : (jsonDoctorsObject.getString("chrPlanned"));

                                            DoctorItem m = new DoctorItem();

                                            m.id = intDoctorGLCode;
                                            m.groupId = fk_DGMGlCode;

                                            m.name = varDrName;
                                            m.groupName = varGroupName1;

                                            m.speciality = varSpeciality;
                                            m.category = varCategory;
                                            m.city = varCityName;

                                            m.planned = chrPlanned;

                                            // An item starts selected when chrPlanned is "Y", in
                                            // any letter case.
                                            if (!chrPlanned.equalsIgnoreCase("") && chrPlanned.equalsIgnoreCase("Y")) {
                                                m.selected = true;
                                            } else {
                                                m.selected = false;
                                            }

                                            // leaveFour filters the items. "Planned" keeps only
                                            // items with chrPlanned "Y", "UnPlanned" keeps only
                                            // "N", and any other value keeps every item.
                                            if (leaveFour.equalsIgnoreCase("Planned") || leaveFour.equalsIgnoreCase("UnPlanned")) {
                                                if (leaveFour.equalsIgnoreCase("Planned") && chrPlanned.equalsIgnoreCase("Y")) {
                                                    items.add(m);
                                                } else if (leaveFour.equalsIgnoreCase("UnPlanned") && chrPlanned.equalsIgnoreCase("N")) {
                                                    items.add(m);
                                                }
                                            } else {
                                                items.add(m);
                                            }
                                        }

                                        // A group is added only when it has a detail array. It can
                                        // still end up with an empty item list after filtering.
                                        _x.items = items;
                                        doctorGroups.add(_x);
                                    }
                                    // endregion

                                    String varGroupNameWDash = "--" + _x.name;
                                    String varDetailsCount = "--" + _x.items.size();
                                }

                                // region build group-wise cache
                                if (doctorGroups != null && doctorGroups.size() > 0) {

                                    int groupSize = doctorGroups.size();
                                    for (int i = 0; i < groupSize; i++) {

                                        int groupId = doctorGroups.get(i).id;

                                        // Each group index string is linked once with 0 and once
                                        // with each child key. Child keys have the form
                                        // "group-child", so the third child of group 1 is "1-2".
                                        selectionMapper.link(String.valueOf(i), 0);

                                        String varGroupName = "********" + i;

                                        ArrayList<DoctorItem> _x = doctorGroups.get(i).items;

                                        if (_x != null && _x.size() > 0) {

                                            int childSize = _x.size();

                                            HashMap<Integer, DoctorItem> map = new HashMap<>();

                                            for (int j = 0; j < childSize; j++) {

                                                DoctorItem drDetail = _x.get(j);

                                                String key = i + "-" + j;

                                                selectionMapper.link(String.valueOf(i), key);

                                                String varDrName = "****2****" + key;

                                                // Each cached item's selected flag is set to false
                                                // here, after the chrPlanned-based value assigned
                                                // above.
                                                drDetail.selected = false;

                                                map.put(j, drDetail);
                                            }

                                            // Groups with no items get no cache entry.
                                            doctorGroupCache.put(groupId, map);
                                        }
                                    }

                                    result = "DONE";
                                } else {
                                    result = "NOTDONE";
                                }
                                // endregion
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
        public void onPostExecute(Object paramResult) {

            String result = (String) paramResult;

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Only "DONE" shows the tree. "NOTDONE" and "ERROR" both hide it and show the no-data
            // text.
            if (result.equalsIgnoreCase("DONE")) {

                treeView.setVisibility(View.VISIBLE);
                getNoDataText(TourPlanFragment2.this).setVisibility(View.GONE);

                // A new adapter is built on each successful load. It gets the current
                // selectionTracker and doctorGroups, plus the dates, codes and status used for
                // saving.
                treeAdapter = new DoctorGroupTreeAdapter(activity, selectionTracker, 4, plannedEmpCode, doctorGroups, getFromDate(TourPlanFragment2.this), getToDate(TourPlanFragment2.this), selectedDate, weekList, dgtpsCode, extraCode, planStatusCode, selectedDateRaw, status);

                treeView.setAdapter(getTreeAdapter(TourPlanFragment2.this));

                // region select each group
                for (int x = 0; x < doctorGroups.size(); x++) {
                    selectionTracker.select("" + x);
                }
                // endregion

            } else {
                treeView.setVisibility(View.GONE);
                getNoDataText(TourPlanFragment2.this).setVisibility(View.VISIBLE);
            }
        }
    }
    // endregion

    // region Employee Spinner
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only an Activity context is kept. Any other context leaves activity null, and
        // onCreateView then fails in requireNonNull.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    /**
     * Spinner adapter over the employee list. Each row shows getVarEmpName.
     */
    public class EmployeeAdapter extends BaseAdapter {

        public ArrayList<EmployeeObject> employees;

        public EmployeeAdapter(ArrayList<EmployeeObject> employees) {
            this.employees = employees;
        }

        @Override
        public int getCount() {
            return employees.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            EmployeeViewHolder holder;
            View rowView = convertView;

            // Holder pattern: a new row is inflated and tagged with its holder, and a recycled row
            // reuses the holder stored in its tag.
            if (rowView == null) {

                holder = new EmployeeViewHolder();

                LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(activity).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.layout_spinner_textview, parent, false);

                holder.nameView = rowView.findViewById(R.id.textView);

                rowView.setTag(holder);

            } else {
                holder = (EmployeeViewHolder) rowView.getTag();
            }

            EmployeeObject mDynamicString = employees.get(position);

            holder.nameView.setText(mDynamicString.getVarEmpName());

            return rowView;
        }

        public class EmployeeViewHolder {
            public TextView nameView;
        }
    }
    // endregion

    // region Save Tour Plan Details
    @SuppressLint("StaticFieldLeak")
    public class SaveTourPlanTask extends AsyncTask {

        public ProgressDialog progressDialog;

        /**
         * Message from the last Status entry. onPostExecute shows it on failure.
         */
        public String message = "";

        @Override
        public void onPreExecute() {

            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] arg0) {

            String result = "ERROR";

            String fk_EmpGlCode_Planned = "";
            String dtDate = "";
            String varBrandGlCode = "";
            String varCampaignGlCode = "";
            String fk_PurposeGlCode = "";
            String varObjective = "";

            String dtFromDate = "";
            String dtToDate = "";

            String varClientName = "";

            try {

                // Values are URL-encoded as UTF-8. If encoding throws, every variable not yet
                // assigned stays empty.
                fk_EmpGlCode_Planned = URLEncoder.encode(String.valueOf(plannedEmpCode), "utf-8");
                dtDate = URLEncoder.encode(selectedDate, "utf-8");

                // Brand and campaign codes are always sent empty.
                varBrandGlCode = URLEncoder.encode("", "utf-8");
                varCampaignGlCode = URLEncoder.encode("", "utf-8");

                fk_PurposeGlCode = URLEncoder.encode(String.valueOf(purposeCode), "utf-8");

                varObjective = URLEncoder.encode(objectiveText.getText().toString(), "utf-8");

                dtFromDate = URLEncoder.encode(getFromDate(TourPlanFragment2.this), "utf-8");
                dtToDate = URLEncoder.encode(getToDate(TourPlanFragment2.this), "utf-8");

                varClientName = URLEncoder.encode(clientName, "utf-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String paramUrl = "";
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx");
            urlBuilder.append("/DGTPAPR_InsertUpdateDrGroupTourPlanDetails?fk_EmpGlCode_Planned=");
            urlBuilder.append(fk_EmpGlCode_Planned);
            urlBuilder.append("&fk_EmpGLCode_Login=");
            // loginEmpCode, the hospital code and dgtpsCode go into the URL as they are, without
            // the URL encoding applied to the other values.
            StringUtils.appendParams(urlBuilder, loginEmpCode, "&dtDate=", dtDate, "&varDrHospGlCode=");
            urlBuilder.append(getHospitalCode(TourPlanFragment2.this));
            urlBuilder.append("&varBrandGlCode=");
            urlBuilder.append(varBrandGlCode);
            urlBuilder.append("&varCampaignGlCode=");
            urlBuilder.append(varCampaignGlCode);
            StringUtils.appendParams(urlBuilder, "&fk_PurposeGlCode=", fk_PurposeGlCode, "&varObjective=", varObjective);
            StringUtils.appendParams(urlBuilder, "&dtFromDate=", dtFromDate, "&dtToDate=", dtToDate);
            paramUrl = urlBuilder.append("&fk_DGTPSGlCode=").append(dgtpsCode)
                    .append("&varClientName=").append(varClientName).toString();


            WebServiceHelper.params.clear();

            StringUtils.putParam("", fk_EmpGlCode_Planned, WebServiceHelper.params, "fk_EmpGlCode_Planned");
            StringUtils.putParam(StringUtils.newBuilder(""), loginEmpCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
            WebServiceHelper.params.put("dtDate", dtDate);

            WebServiceHelper.params.put("varDrHospGlCode", StringUtils.newBuilder("").append(getHospitalCode(TourPlanFragment2.this)).toString());

            StringUtils.putParam("", varBrandGlCode, WebServiceHelper.params, "varBrandGlCode");
            StringUtils.putParam("", varCampaignGlCode, WebServiceHelper.params, "varCampaignGlCode");

            StringUtils.putParam("", fk_PurposeGlCode, WebServiceHelper.params, "fk_PurposeGlCode");
            WebServiceHelper.params.put("varObjective", varObjective);

            WebServiceHelper.params.put("dtFromDate", dtFromDate);
            WebServiceHelper.params.put("dtToDate", dtToDate);

            StringUtils.putParam(StringUtils.newBuilder(""), dgtpsCode, WebServiceHelper.params, "fk_DGTPSGlCode");

            // The params map and paramQuery are used only for logging. The service call below is
            // given paramUrl alone.
            String paramQuery = StringUtils.buildQuery(WebServiceHelper.params, "varClientName", varClientName, "*****", paramUrl);

            WebServiceHelper.logRequest(Log.WARN, "param0", paramQuery);

            String response = "";
            boolean isError = false;

            response = WebServiceHelper.callService(activity, paramUrl);
            isError = StringUtils.checkResult("*****", response, 5, "result", "");

            if (!isError) {
                try {

                    JSONObject jsonObject = new JSONObject(response);

                    JSONArray jsonArray = jsonObject.optJSONArray("Status");
                    if (jsonArray != null) {

                        boolean isSuccess = false;
                        // As in DoctorListTask, the last Status entry sets both the success flag
                        // and the message.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonStatusObject = jsonArray.optJSONObject(i);
                            isSuccess = jsonStatusObject.optBoolean("isValid");
                            message = jsonStatusObject.optString("Message");
                        }

                        if (isSuccess) {
                            result = "DONE";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return result;
        }

        @Override
        public void onPostExecute(Object paramResult) {

            String result = (String) paramResult;

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // The comparison ignores case, so it matches the "DONE" returned by doInBackground.
            if (result.equalsIgnoreCase("Done")) {

                // refresh tree list
                getTreeAdapter(TourPlanFragment2.this).notifyDataSetChanged();

                // The dialog cannot be cancelled, so the only way out is Ok, which reloads the
                // doctor list through onSaveConfirmed.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
                        .setTitle(activity.getResources().getString(R.string.app_name))
                        .setMessage("Data saved successfully")
                        .setPositiveButton("Ok", (dialog, which) -> onSaveConfirmed(dialog, which));

                alertDialog.setCancelable(false);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("ERROR")) {

                // Shows the server's message when one was returned, otherwise a generic retry
                // prompt.
                if (message != null && !message.equalsIgnoreCase("")) {
                    StringUtils.showMessage(activity, message, MessageType.WARNING);
                } else {
                    StringUtils.showMessage(activity, "Please try again", MessageType.WARNING);
                }

            }
        }
    }
    // endregion

    // region Reload Data
    public void onSaveConfirmed(DialogInterface dialog, int which) {
        // RELOAD THE DATA TO SHOW UPDATED RESULTS
        reloadData("saveData");
    }

    /**
     * Discards all selection and cache state, then reloads the doctors for the date in the input
     * field. The argument is only logged. Without a date, nothing is fetched and a warning is
     * shown.
     */
    public void reloadData(String from) {

        StringUtils.logInfo("", from);

        // clear older data, if any

        selectionMapper.clear();
        selectionTracker.clear();

        // The new tracker is created before the mapper so the mapper binds to the new tracker. The
        // old tracker stays with any adapter already built until DoctorListTask replaces that
        // adapter.
        selectionTracker = new DataList<>();
        selectionMapper = new RelationMap<>(this.selectionTracker);

        selectionTracker.reset();

        doctorGroupCache.clear();

        // check if date is selected and load doctor list accordingly
        if (dateInput.getText().toString().length() > 0) {
            new DoctorListTask().execute();
        } else {
            StringUtils.showMessage(activity, "Please select date", MessageType.WARNING);
        }
    }
    // endregion

    public class PurposeFetchTask extends AsyncTask {

        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {

            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] parameter) {

            // "DONE" needs both a valid last Status entry and a purpose array. A valid status with
            // no array leaves purposes holding only the placeholder, and the spinner is not
            // refreshed.
            String result = "ERROR";

            String paramUrl = StringUtils.buildUrl("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "DGTP_GetPurposeDetail");
            String paramQuery = StringUtils.newBuilder("fk_EmpGLCode_Login=").append(loginEmpCode)
                    .append("&dtDate=").append(selectedDate)
                    .append("&varClientName=").append(clientName).toString();

            WebServiceHelper.params.clear();

            StringUtils.putParam(StringUtils.newBuilder(""), loginEmpCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
            WebServiceHelper.params.put("dtDate", selectedDate);

            StringUtils.logRequest(Log.WARN, "param0", StringUtils.buildQuery(WebServiceHelper.params, "varClientName", clientName, "*****", paramUrl), "*****", paramQuery, 5, "param1");

            String response = "";
            boolean isError = false;

            // Like DoctorListTask, this sends paramUrl plus paramQuery and uses the params map
            // only for logging.
            response = WebServiceHelper.callService(activity, paramUrl, paramQuery);
            isError = StringUtils.checkResult("*****", response, 5, "result", "");

            if (!isError) {

                try {

                    JSONObject jsonArrayObject = new JSONObject(response);

                    JSONArray jsonArrayStatus = jsonArrayObject.optJSONArray("Status");
                    if (jsonArrayStatus != null) {

                        boolean isSuccess = false;

                        for (int i = 0; i < jsonArrayStatus.length(); i++) {
                            JSONObject jsonStatusObject = jsonArrayStatus.optJSONObject(i);
                            isSuccess = jsonStatusObject.optBoolean("isValid");
                        }

                        if (isSuccess) {

                            // The list is cleared only after a valid status, so a failed call
                            // keeps the purposes loaded earlier.
                            purposes.clear();

                            // adding initial/default information
                            PurposeModel m0 = new PurposeModel();

                            // Id 0 matches the initial purposeCode. With purposeRequired set, the
                            // save check rejects it until a real purpose is chosen.
                            m0.set_intGlCode(0);
                            m0.setVarPurpose("Select purpose");
                            m0.setChrIsSelected("");

                            purposes.add(m0);

                            // adding array-list purpose elements
                            JSONArray jsonArrayDoctorList = jsonArrayObject.optJSONArray("lstDGTPPurpose");
                            if (jsonArrayDoctorList != null) {

                                for (int i = 0; i < jsonArrayDoctorList.length(); i++) {

                                    JSONObject jsonDrObject = jsonArrayDoctorList.optJSONObject(i);

                                    int intGlCode = (jsonDrObject.isNull("intGlCode")) ? (0) : (jsonDrObject.getInt("intGlCode"));

                                    String varPurpose = (jsonDrObject.isNull("varPurpose")) ? ("") : (jsonDrObject.getString("varPurpose"));
                                    String chrIsSelected = (jsonDrObject.isNull("chrIsSelected")) ? ("") : (jsonDrObject.getString("chrIsSelected"));

                                    PurposeModel _x = new PurposeModel();

                                    _x.set_intGlCode(intGlCode);
                                    _x.setVarPurpose(varPurpose);
                                    _x.setChrIsSelected(chrIsSelected);

                                    purposes.add(_x);
                                }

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
        public void onPostExecute(Object paramResult) {

            String result = (String) paramResult;

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // On success the spinner gets a new adapter over the shared purposes list. On error
            // nothing is shown.
            if (result.equalsIgnoreCase("DONE")) {
                if (purposes != null && purposes.size() > 0) {
                    PurposeAdapter adapter = new PurposeAdapter(purposes);
                    purposeSpinner.setAdapter(adapter);
                }
            } else if (result.equalsIgnoreCase("ERROR")) {
                // nothing is shown on error
            }
        }

    }

    // region Purpose Spinner
    public class PurposeAdapter extends BaseAdapter {

        public ArrayList<PurposeModel> purposes;

        public PurposeAdapter(ArrayList<PurposeModel> purposes) {
            this.purposes = purposes;
        }

        @Override
        public int getCount() {
            return purposes.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            PurposeViewHolder holder;
            View rowView = convertView;

            if (rowView == null) {

                holder = new PurposeViewHolder();

                LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(activity).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.layout_spinner_textview, parent, false);

                holder.nameView = rowView.findViewById(R.id.textView);

                rowView.setTag(holder);

            } else {
                holder = (PurposeViewHolder) rowView.getTag();
            }

            PurposeModel mDynamicString = purposes.get(position);

            holder.nameView.setText(mDynamicString.getVarPurpose());

            return rowView;
        }

        public class PurposeViewHolder {
            public TextView nameView;
        }
    }
    // endregion

    // getters

    public static TextView getNoDataText(TourPlanFragment2 paramObject) {
        return paramObject.noDataText;
    }

    public static DoctorGroupTreeAdapter getTreeAdapter(TourPlanFragment2 paramObject) {
        return paramObject.treeAdapter;
    }

    public static String getFromDate(TourPlanFragment2 paramObject) {
        return paramObject.fromDate;
    }

    public static String getToDate(TourPlanFragment2 paramObject) {
        return paramObject.toDate;
    }

    public static String getHospitalCode(TourPlanFragment2 paramObject) {
        return paramObject.hospitalCode;
    }
}
