/*
 * Base fragment for a monthly hospital tour plan screen; subclasses supply initViews,
 * initListeners and showPlan. On view creation it finds the shared views, checks connectivity and
 * starts EmployeeListTask, which posts to a web service and fills the employee spinner. Picking a
 * month through the month picker, or calling reloadPlan, resets selectionSet and childMap and runs
 * WeeklySetDetailsTask. That task parses the returned periods into periodItems and childMap nodes,
 * then hands them to showPlan on the UI thread. The background tasks write fields such as
 * employeeItems, periodItems, fromDate and toDate, which are read in their onPostExecute once each
 * task finishes.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class HospitalTourPlanBaseFragment extends Fragment {

    public DBAdapter db;
    public LinearLayout dateBar;
    public LinearLayout submitBar;
    public LinearLayout empBar;
    public LinearLayout empBarStatus;
    public LinearLayout dateBarPeriod;
    public LinearLayout dateBarDesignation;
    public TextView selectMonthText;
    public TextView noDataText;
    public Spinner employeeSpinner;
    public TreeViewList treeView;
    public Activity activity;
    /**
     * Set only from a month picker result and stays 0 until one arrives; it is used in the task
     * date argument and passed to showPlan.
     */
    public int year = 0;

    /**
     * Filled on the background thread by WeeklySetDetailsTask and cleared only when a response has
     * a valid status, so an invalid response leaves the previous periods in place.
     */
    public ArrayList<PlanItem> periodItems = new ArrayList<>();
    /**
     * After a valid load, the first entry is a "Select Emp" placeholder with id 0, so real
     * employees start at position 1 of the spinner.
     */
    public ArrayList<PlanItem> employeeItems = new ArrayList<>();
    /**
     * childMap is always built over the current selectionSet, and the two are replaced together
     * before every fetch so the map never refers to an old set.
     */
    public SelectionSet<String> selectionSet = null;
    public ChildMap<String> childMap = null;
    /**
     * Static, so it is shared by every instance of the fragment. Each WeeklySetDetailsTask
     * overwrites it with its first argument.
     */
    public static String screenCode = "";
    /**
     * Built by CommonUtils.monthNumber from the picked month. It is parsed with Integer.parseInt
     * for showPlan's month argument and is also passed to showPlan unchanged as text.
     */
    public String monthNumber = "";
    public String screenType = "";
    /**
     * First day of the chosen month, made by joining year, monthNumber and 01 with hyphens;
     * WeeklySetDetailsTask sends it as dtMonth.
     */
    public String selectedDate = "";
    /**
     * Overwritten for each parsed period, so once parsing ends fromDate and toDate hold the dates
     * of the last period in the response.
     */
    public String fromDate = "";
    public String toDate = "";
    public int empCode = 0;
    public static int unusedCount;

    /**
     * Static accessors that the inner tasks call with HospitalTourPlanBaseFragment.this; each
     * simply returns the named field of the given instance.
     */
    public static String getFromDate(HospitalTourPlanBaseFragment fragment) {
        return fragment.fromDate;
    }

    public static String getToDate(HospitalTourPlanBaseFragment fragment) {
        return fragment.toDate;
    }

    public static ChildMap getChildMap(HospitalTourPlanBaseFragment fragment) {
        return fragment.childMap;
    }

    public static String getMonthNumber(HospitalTourPlanBaseFragment fragment) {
        return fragment.monthNumber;
    }

    public static String getSelectedDate(HospitalTourPlanBaseFragment fragment) {
        return fragment.selectedDate;
    }

    /**
     * Called from onCreateView only after every base view field has been found, so subclasses can
     * use those fields here.
     */
    public abstract void initViews(View container);

    /**
     * Called immediately after initViews and before connectivity is checked or the employee list
     * is requested.
     */
    public abstract void initListeners(View container);

    /**
     * Invoked on the UI thread from WeeklySetDetailsTask.onPostExecute, only for screen code TP
     * with at least one parsed period. The base class always passes viewId 4 and dataChanged 0.
     */
    public abstract void showPlan(Activity activity, SelectionSet<String> selectionSet,
                                  int viewId, int empCode, String screenType,
                                  int month, int year, String monthNum,
                                  ArrayList<PlanItem> periodItems, int dataChanged,
                                  String fromDate, String toDate);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles results from the month picker started with request code 1. A cancelled or
        // empty result leaves the current month unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            // Defaults of 1 and 1970 apply only when the picker leaves out an extra.
            int month = data.getIntExtra("month", 1);
            year = data.getIntExtra("year", 1970);
            selectMonthText.setText(CommonUtils.monthName(month) + " - " + year);
            monthNumber = CommonUtils.monthNumber(month);
            // For example, if CommonUtils.monthNumber returns "03" and the year is y, the result
            // is y-03-01.
            selectedDate = year + "-" + monthNumber + "-01";
            // The previous month's nodes and selections are cleared, then a fresh set and a map
            // bound to it replace them, so the coming fetch fills empty structures.
            childMap.clear();
            selectionSet.clear();
            selectionSet = new SelectionSet<>();
            childMap = new ChildMap<>(selectionSet);
            selectionSet.refresh();
            // The text was set just above and always contains " - ", so the task starts whenever a
            // valid result arrives.
            if (selectMonthText.getText().toString().length() > 0) {
                // The first argument becomes screenCode inside the task, and only "TP" leads to a
                // request; any other value, including the initial empty string, ends in ERROR.
                new WeeklySetDetailsTask().execute(new String[]{screenCode, empCode + "", year + "-" + CommonUtils.monthNumber(month) + "-01"});
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        Context attachedContext = context;
        super.onAttach(context);
        if (attachedContext instanceof Activity) {
            activity = (Activity) attachedContext;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Becomes true only when both the device network check and the online check succeed.
        boolean isProcess = false;
        View mview = inflater.inflate(R.layout.hospital_tour_plan, container, false);
        db = new DBAdapter(getActivity());
        selectionSet = new SelectionSet<>();
        childMap = new ChildMap<>(selectionSet);
        // The Go button is hidden because fetches start from the month picker result or from
        // reloadPlan instead.
        mview.findViewById(R.id.btnGo).setVisibility(View.GONE);
        selectMonthText = (TextView) mview.findViewById(R.id.selectmonth);
        ImageView monthCalendar = (ImageView) mview.findViewById(R.id.imgbtnCal);
        dateBar = (LinearLayout) mview.findViewById(R.id.dateBar);
        submitBar = (LinearLayout) mview.findViewById(R.id.submitBar);
        empBar = (LinearLayout) mview.findViewById(R.id.empBar);
        empBarStatus = (LinearLayout) mview.findViewById(R.id.empBarStatus);
        dateBarPeriod = (LinearLayout) mview.findViewById(R.id.dateBarPeriod);
        dateBarDesignation = (LinearLayout) mview.findViewById(R.id.dateBarDesignation);
        selectMonthText = (TextView) mview.findViewById(R.id.selectmonth);
        employeeSpinner = (Spinner) mview.findViewById(R.id.spnrEmp);
        treeView = (TreeViewList) mview.findViewById(R.id.mainTreeView);
        noDataText = (TextView) mview.findViewById(R.id.noData);
        // Request code 1 here must match the check in onActivityResult, otherwise the picked month
        // is ignored.
        monthCalendar.setOnClickListener(view -> {
            Intent intent1 = new Intent(activity, MonthPickerNew.class);
            intent1.putExtra("month", 2);
            intent1.putExtra("year",0);
            intent1.putExtra("screenCome", "TP");
            startActivityForResult(intent1, 1);
        });
        initViews(mview);
        initListeners(mview);
        // An exception from either check is printed and the fragment is treated as offline.
        try {
            if (CommonUtils.isNetworkAvailable(getActivity()) && ConnectivityCheck.isOnline()) {
                isProcess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringHelper.logValue("--->", isProcess, 5, "isProcess internet");
        // When online, the employee list is loaded; otherwise only the Wi-Fi message is shown and
        // the spinner gets no adapter.
        if (isProcess) {
            try {
                (new EmployeeListTask()).execute(new String[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            StringHelper.showMessage(activity, getString(R.string.MsgWiFi), AppConstants.alertTitle);
        }
        // The listener is attached before the employee task finishes, while the spinner has no
        // adapter; the adapter is set later in onPostExecute.
        employeeSpinner.setOnItemSelectedListener(new EmployeeSelectionListener(this));
        return mview;
    }

    /**
     * Shows the tree and hides the no-data text, then resets the selection structures in the same
     * way as onActivityResult. It refetches using the stored screenCode, empCode, year and
     * monthNumber, and warns instead when no month text is shown.
     */
    public void reloadPlan() {
        noDataText.setVisibility(View.GONE);
        treeView.setVisibility(View.VISIBLE);
        childMap.clear();
        selectionSet.clear();
        selectionSet = new SelectionSet<>();
        childMap = new ChildMap<>(selectionSet);
        selectionSet.refresh();
        if (selectMonthText.getText().toString().length() > 0) {
            new WeeklySetDetailsTask().execute(new String[]{screenCode, empCode + "", year + "-" + monthNumber + "-01"});
        } else {
            StringHelper.showMessage(activity, "Please select month", AppConstants.alertTitle);
        }
    }

    /**
     * Loads the employees for the logged-in user on a background thread. doInBackground returns
     * DONE or ERROR, and onPostExecute acts on that result on the UI thread.
     */
    public class EmployeeListTask extends AsyncTask {

        public ProgressDialog progressDialog;

        public EmployeeListTask() {
        }

        @Override
        public void onPreExecute() {
            // The dialog cannot be cancelled; it is dismissed only in onPostExecute.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            String[] s = (String[]) objects;
            JSONObject jsonObject;
            JSONArray jsonArray;
            String flag = "ERROR";
            JSONObject jsonObject1;
            boolean isValid = false;
            JSONArray jsonArray1;
            // The database is opened so the login employee code and client name can be read for
            // the request.
            db.open();
            int fk_EmpGlCode = db.getFkEmpGlCode();
            String company = db.getClientName();
            String method_name = "DGTP_GetSubmitEmployeeList";
            String actualURL = StringHelper.closeAndJoin(db,
                    "https://webservice.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", method_name);
            // A form-style body; for a login code 12 and client C it is
            // fk_EmpGLCode_Login=12&varClientName=C.
            String soap11Envelope = "fk_EmpGLCode_Login=" + fk_EmpGlCode + "&varClientName=" + company;
            // CommonUtils.params is a static map shared by both tasks. It is cleared so only this
            // request's values are in it.
            CommonUtils.params.clear();
            StringHelper.putInt("", fk_EmpGlCode, CommonUtils.params, "fk_EmpGLCode_Login");
            CommonUtils.log(Log.WARN, "param1", StringHelper.logAndFinish(StringHelper.putAndStart("", company, CommonUtils.params, "varClientName", "*****"), actualURL, 5, "param0", "*****", soap11Envelope));
            String result = CommonUtils.postRequest(activity, actualURL, soap11Envelope);
            if (!StringHelper.logAndCompare("*****", result, 5, "result", "")) {
                try {
                    jsonObject = new JSONObject(result);
                    if ((jsonArray1 = jsonObject.optJSONArray("Status")) != null) {
                        // the last status entry decides validity
                        for (int i = 0; i < jsonArray1.length(); i++)
                            isValid = jsonArray1.optJSONObject(i).optBoolean("isValid");
                        // Only a valid status rebuilds the list, which is cleared and then starts
                        // with the id 0 placeholder.
                        if (isValid) {
                            employeeItems.clear();
                            PlanItem emp = new PlanItem();
                            emp.setId(0);
                            emp.setName("Select Emp");
                            employeeItems.add(emp);
                            if ((jsonArray = jsonObject.optJSONArray("lstDGTPEmpList")) != null) {
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    jsonObject1 = jsonArray.optJSONObject(j);
                                    emp = new PlanItem();
                                    int empCode = 0;
                                    String empName = "";
                                    // org.json treats a missing key like an explicit null here, so
                                    // either case gives id 0 and an empty name.
                                    if (!jsonObject1.isNull("fk_EmpGlCode")) {
                                        empCode = jsonObject1.getInt("fk_EmpGlCode");
                                    } else {
                                        empCode = 0;
                                    }
                                    if (!jsonObject1.isNull("varEmpName")) {
                                        empName = jsonObject1.getString("varEmpName");
                                    } else {
                                        empName = "";
                                    }
                                    emp.setId(empCode);
                                    emp.setName(empName);
                                    employeeItems.add(emp);
                                }
                                // DONE is set only when the employee array exists; a valid status
                                // without it still returns ERROR, even though employeeItems
                                // already holds the placeholder.
                                flag = "DONE";
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return flag;
        }

        @Override
        public void onPostExecute(Object o) {
            Object object = o;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // DONE is compared case-insensitively. On DONE the list holds at least the
            // placeholder, so the adapter is attached.
            if (object.toString().equalsIgnoreCase("Done")) {
                if ((employeeItems != null) && (employeeItems.size() > 0)) {
                    employeeSpinner.setAdapter(new EmployeeSpinnerAdapter(employeeItems));
                }
            }
            // Only ERROR switches the screen to the no-data text; DONE leaves the tree's
            // visibility unchanged.
            if (object.toString().equalsIgnoreCase("ERROR")) {
                treeView.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Fetches the plan periods of the selected month. The arguments are screen code, employee code
     * and date. It returns DONE when periods were added to the tree, NOTDONE when the period array
     * is empty, and ERROR in every other case.
     */
    public class WeeklySetDetailsTask extends AsyncTask {

        public ProgressDialog progressDialog;

        public WeeklySetDetailsTask() {
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            String[] s = (String[]) objects;

            // Writes the shared static screenCode and this fragment's screenType before any
            // request is made.
            screenCode = s[0];
            screenType = screenCode;
            db.open();
            String company = db.getClientName();
            int fk_EmpGlCode = db.getFkEmpGlCode();
            // Closed right after the two reads; the request and parsing do not need the database.
            db.close();
            if (screenCode.equalsIgnoreCase("TP")) {
                String url = "https://webservice.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx";
                String method_name = "DGTP_GetWeeklySetDetails";
                String actualURL = url + "/" + method_name;
                // The month sent is the selectedDate field, not the task's third argument, so
                // selectedDate must already hold the wanted month.
                String soap11Envelope = "fk_EmpGLCode_Login=" + fk_EmpGlCode + "&dtMonth=" + getSelectedDate(HospitalTourPlanBaseFragment.this) + "&varClientName=" + company;
                CommonUtils.params.clear();
                StringHelper.putInt("", fk_EmpGlCode, CommonUtils.params, "fk_EmpGLCode_Login");
                CommonUtils.params.put("dtMonth", "" + getSelectedDate(HospitalTourPlanBaseFragment.this));
                CommonUtils.log(Log.WARN, "param1", StringHelper.logAndFinish(StringHelper.putAndStart("", company, CommonUtils.params, "varClientName", "*****"), actualURL, 5, "param0", "*****", soap11Envelope));
                String result = CommonUtils.postRequest(activity, actualURL, soap11Envelope);
                if (!StringHelper.logAndCompare("*****", result, 5, "result", "")) {
                    try {
                        JSONObject jObj = new org.json.JSONObject(result);
                        JSONArray jsonArrayLstStatus = jObj.optJSONArray("Status");
                        boolean isValid = false;
                        JSONObject jObjStatus;
                        JSONObject jObjPeriod;
                        JSONArray jsonArrayLstPeriod;
                        if (jsonArrayLstStatus != null) {
                            // the last status entry decides validity
                            for (int i = 0; i < jsonArrayLstStatus.length(); i++) {
                                jObjStatus = jsonArrayLstStatus.optJSONObject(i);
                                isValid = jObjStatus.optBoolean("isValid");
                            }
                            if (isValid) {
                                // Cleared only after the status is valid, and it is rebuilt from
                                // this response alone.
                                periodItems.clear();
                                jsonArrayLstPeriod = jObj.optJSONArray("lstDGTPSetPeriod");
                                if (jsonArrayLstPeriod != null) {
                                    for (int i = 0; i < jsonArrayLstPeriod.length(); i++) {
                                        jObjPeriod = jsonArrayLstPeriod.optJSONObject(i);
                                        // Every field below falls back to 0 or an empty string
                                        // when it is missing or null.
                                        final int period = !jObjPeriod.isNull("intPeriod") ? (jObjPeriod.getInt("intPeriod")) : 0;
                                        int flag = !jObjPeriod.isNull("intFlag") ? (jObjPeriod.getInt("intFlag")) : 0;
                                        // These assignments write the fragment's fields; the item
                                        // built just below copies the values just set, so each
                                        // item keeps its own dates.
                                        fromDate = !jObjPeriod.isNull("dtFromDate") ? (jObjPeriod.getString("dtFromDate")) : "";
                                        toDate = !jObjPeriod.isNull("dtToDate") ? (jObjPeriod.getString("dtToDate")) : "";
                                        String weakList = !jObjPeriod.isNull("varWeekList") ? (jObjPeriod.getString("varWeekList")) : "";
                                        String lock = !jObjPeriod.isNull("chrLock") ? (jObjPeriod.getString("chrLock")) : "";
                                        String status = !jObjPeriod.isNull("varStatus") ? (jObjPeriod.getString("varStatus")) : "";
                                        String submittedOn = !jObjPeriod.isNull("varSubmittedOn") ? (jObjPeriod.getString("varSubmittedOn")) : "";
                                        String approvedOn = !jObjPeriod.isNull("varApprovedOn") ? (jObjPeriod.getString("varApprovedOn")) : "";
                                        String submittedTo = !jObjPeriod.isNull("varSubmittedTo") ? (jObjPeriod.getString("varSubmittedTo")) : "";
                                        String approvalStatus = !jObjPeriod.isNull("varApprovalStatus") ? (jObjPeriod.getString("varApprovalStatus")) : "";
                                        PlanItem planItem = new PlanItem();
                                        planItem.period = period;
                                        planItem.fromDate = getFromDate(HospitalTourPlanBaseFragment.this);
                                        planItem.toDate = getToDate(HospitalTourPlanBaseFragment.this);
                                        planItem.weekName = weakList;
                                        planItem.lockFlag = lock;
                                        planItem.statusCode = status;
                                        planItem.submittedOn = submittedOn;
                                        planItem.approvedBy = approvedOn;
                                        planItem.submittedTo = submittedTo;
                                        planItem.actionLabel = approvalStatus;
                                        // intFlag is stored unchanged as the item's redFlag.
                                        planItem.redFlag = flag;
                                        periodItems.add(planItem);
                                    }
                                    // Each period becomes a node keyed by its index. For example,
                                    // the second entry with period 3 gets key "1" and text "1-3".
                                    if (periodItems.size() > 0) {
                                        for (int child = 0; child < periodItems.size(); child++) {
                                            getChildMap(HospitalTourPlanBaseFragment.this).addNode(child + "", 0);
                                            String item = child + "-" + periodItems.get(child).period;
                                            getChildMap(HospitalTourPlanBaseFragment.this).setNodeText(child + "", item);
                                        }
                                    } else {
                                        // An empty period array gives NOTDONE, which onPostExecute
                                        // handles like ERROR.
                                        return "NOTDONE";
                                    }
                                    return "DONE";
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached for a screen code other than TP, a result the logAndCompare check rejects,
            // an invalid status, a missing period array or a parse exception.
            return "ERROR";
        }

        @Override
        public void onPostExecute(Object o) {
            Object object = o;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (object.toString().equalsIgnoreCase("DONE")) {
                treeView.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
                if (screenCode.equalsIgnoreCase("TP")) {
                    if(periodItems.size() > 0) {
                        // The month is passed twice, as an int parsed from monthNumber and as the
                        // text itself. The dates passed are those of the last parsed period.
                        showPlan(activity, selectionSet, 4,
                                empCode, screenType, Integer.parseInt(getMonthNumber(HospitalTourPlanBaseFragment.this)),
                                year, getMonthNumber(HospitalTourPlanBaseFragment.this), periodItems, 0,
                                getFromDate(HospitalTourPlanBaseFragment.this),
                                getToDate(HospitalTourPlanBaseFragment.this));
                    } else{
                        noDataText.setVisibility(View.VISIBLE);
                        treeView.setVisibility(View.GONE);
                    }
                } else if (screenCode.equalsIgnoreCase("TPA")) {
                }
            } else {
                // Both NOTDONE and ERROR reach this branch.
                treeView.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
            }
        }
    }

    public class EmployeeSpinnerAdapter extends BaseAdapter {

        /**
         * Holds the fragment's employeeItems list itself, since onPostExecute passes that list and
         * the constructor keeps the reference without copying it.
         */
        public ArrayList<PlanItem> items;

        public EmployeeSpinnerAdapter(ArrayList<PlanItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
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

                LayoutInflater inflator = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflator.inflate(R.layout.layout_spinner_textview, parent, false);


                holder.textView = (TextView) convertView.findViewById(R.id.textView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Position 0 shows the "Select Emp" placeholder name.
            holder.textView.setText(items.get(position).name);

            return convertView;
        }

        public class ViewHolder {
            public TextView textView;
        }

    }


}
