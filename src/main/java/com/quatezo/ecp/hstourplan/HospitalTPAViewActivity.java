/*
 * Shows one employee's tour plan for a chosen period, for approval, in three lists:
 * hospital/doctor visits, leave days and non-working days. The period, month, group code and
 * employee code arrive as intent extras in onCreate, which starts LoadDetailsTask. The task calls
 * a web service off the main thread, flattens the JSON reply into the plans, leaveRecords and
 * nwRecords fields, and only then, on the main thread, attaches one adapter per list. Each adapter
 * reads its list straight from the activity, and its row icon opens a detail screen with the same
 * period extras passed on.
 */
package com.quatezo.ecp.hstourplan;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.lstDGTPApprDetailPlan;
import com.quatezo.ecplibrary.models.lstDGTPLeaveApprDetail;
import com.quatezo.ecplibrary.models.lstDGTPNWApprDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.DisplayTpLeaveHospitalFragment;
import unnamed.LeaveDetailActivity;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;

public class HospitalTPAViewActivity extends AppCompatActivity {

    /**
     * Filled only from intent extras; if the intent has no extras these strings stay null and are
     * still sent in the request and passed on to child screens.
     */
    public String fromDate, toDate, selectedMonth, weekList;
    /**
     * Default to 0 when the launching intent carries no extras.
     */
    public int groupCode = 0, employeeCode = 0;
    public DBAdapter db;
    public ListView hospitalList, hospitalNwList;
    public ListView hospitalLeaveList;
    /**
     * The task appends to these lists and never clears them, so they hold exactly one load's rows.
     */
    public ArrayList<lstDGTPApprDetailPlan> plans = new ArrayList<>();
    public ArrayList<lstDGTPLeaveApprDetail> leaveRecords = new ArrayList<>();
    public ArrayList<lstDGTPNWApprDetail> nwRecords = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_tp_list);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle(R.string.tour_plan_approve);
        db = new DBAdapter(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromDate = extras.getString("dtFromDate");
            toDate = extras.getString("dtToDate");
            selectedMonth = extras.getString("selectedMonth");
            groupCode = extras.getInt("fk_DGTPSGlCode");
            employeeCode = extras.getInt("selectEmpCode");
            weekList = extras.getString("varWeekList");
        }
        hospitalList = findViewById(R.id.hospitalList);
        hospitalNwList = findViewById(R.id.hospitalListNw);
        hospitalLeaveList = findViewById(R.id.hospitalListLeave);
        TextView txtDrPeriod = findViewById(R.id.txtDrPeriod);
        // The week list string is shown as-is as the period heading, before any data loads.
        txtDrPeriod.setText(weekList);
        // The load starts on every onCreate, so a recreated activity repeats the web service call.
        new LoadDetailsTask().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action bar's up arrow is handled, and it behaves like the back button; every
        // other item returns false so it is not consumed here.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * Holds one inflated row's views in the row's tag so recycled rows skip findViewById; all
     * three adapters share it because they inflate the same row layout.
     */
    public class ViewHolder {
        public TextView dateText, detailsText, dateDetailsText;
        public ImageView presentationImage;
    }

    /**
     * Supplies one row per doctor visit in plans; it is only created after the load succeeds, so
     * getCount never sees a half-filled list.
     */
    public class PlanAdapter extends BaseAdapter {
        public LayoutInflater inflater;

        public PlanAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return plans.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the plan record; callers that need the record must
            // read plans directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                // A new row is inflated only when the list has no recycled view to offer;
                // otherwise the tag set below is reused.
                view = this.inflater.inflate(R.layout.row_layout_hospital_details, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.dateText = (TextView) view.findViewById(R.id.dtDate);
                viewHolder.detailsText = (TextView) view.findViewById(R.id.dtDetails);
                viewHolder.dateDetailsText = (TextView) view.findViewById(R.id.dtDateDetails);
                viewHolder.presentationImage = (ImageView) view.findViewById(R.id.imgDoctorPresentation);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Each plan entry is one doctor at one hospital on one date, so one date can appear on
            // several rows.
            lstDGTPApprDetailPlan singleDayPlan = plans.get(i);
            // Date Text
            viewHolder.dateText.setText(singleDayPlan.getDtDate());
            // Hospital Group Name
            viewHolder.detailsText.setText(singleDayPlan.getVarGroupName() + " | " + singleDayPlan.getVarCityName());
            // The second line joins doctor name and speciality, for example "Name , Cardiology".
            viewHolder.dateDetailsText.setText(singleDayPlan.getVarDrName() + " , " + singleDayPlan.getVarSpeciality());
            // These values are copied into finals so the click listener keeps this row's data even
            // after the view is recycled for another position.
            final int hospitalCode = singleDayPlan.getFk_DGMGlCode();
            final int docCode = singleDayPlan.getFk_DrGlCode();
            final String hospitalName = singleDayPlan.getVarGroupName();
            final String docName = singleDayPlan.getVarDrName();
            // Built as city, category and speciality separated by " | ", e.g. "CityA | B | Ortho",
            // and passed on whole as the docDetails extra.
            final String docDetails = singleDayPlan.getVarCityName() + " | " + singleDayPlan.getVarCategory() + " | " + singleDayPlan.getVarSpeciality();
            // The listener is replaced on every bind, so a recycled row never opens the doctor of
            // the position it showed before.
            viewHolder.presentationImage.setOnClickListener(
                    v -> {
                        // A row exists only when plans is non-empty, so this check passes whenever
                        // the icon can be tapped.
                        if (plans != null && plans.size() > 0) {
                            // Forwards all incoming period extras plus this row's hospital and
                            // doctor codes and names; addFrom is set to "default" for the next
                            // screen.
                            Intent intent = new Intent(HospitalTPAViewActivity.this, HospitalTPASecondActivity.class);
                            intent.putExtra("dtFromDate", fromDate);
                            intent.putExtra("dtToDate", toDate);
                            intent.putExtra("selectedMonth", selectedMonth);
                            intent.putExtra("fk_DGTPSGlCode", groupCode);
                            intent.putExtra("selectEmpCode", employeeCode);
                            intent.putExtra("varWeekList", weekList);
                            intent.putExtra("hospitalCode", hospitalCode);
                            intent.putExtra("hospitalName", hospitalName);
                            intent.putExtra("docCode", docCode);
                            intent.putExtra("docName", docName);
                            intent.putExtra("docDetails", docDetails);
                            intent.putExtra("addFrom", "default");
                            startActivity(intent);
                        }
                    }
            );
            return view;
        }
    }

    /**
     * Supplies one row per leave date in leaveRecords, showing the date and the stored reason
     * code.
     */
    public class LeaveAdapter extends BaseAdapter {
        public LayoutInflater inflater;

        public LeaveAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return leaveRecords.size();
        }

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
            ViewHolder viewHolder;
            if (view == null) {
                view = this.inflater.inflate(R.layout.row_layout_hospital_details, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.dateText = (TextView) view.findViewById(R.id.dtDate);
                viewHolder.detailsText = (TextView) view.findViewById(R.id.dtDetails);
                viewHolder.dateDetailsText = (TextView) view.findViewById(R.id.dtDateDetails);
                viewHolder.presentationImage = (ImageView) view.findViewById(R.id.imgDoctorPresentation);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Each leave record holds one date and the reason from the last entry of that date's
            // day list.
            lstDGTPLeaveApprDetail singleDayPlan = leaveRecords.get(i);
            // Date Text
            viewHolder.dateText.setText(singleDayPlan.getDtDate());
            // Leave reason
            viewHolder.detailsText.setText(singleDayPlan.getVarSMSReasonCode());
            // Leave rows have no doctor line, so the third text is hidden; it is never made
            // visible again here because this list only uses this adapter.
            viewHolder.dateDetailsText.setVisibility(View.GONE);
            viewHolder.presentationImage.setOnClickListener(
                    v -> {
                        if (leaveRecords != null && leaveRecords.size() > 0) {
                            // Every leave row opens the same screen with only the period and
                            // employee extras; the tapped row's date or code is not passed.
                            Intent intent = new Intent(HospitalTPAViewActivity.this, LeaveDetailActivity.class);
                            intent.putExtra("dtFromDate", fromDate);
                            intent.putExtra("dtToDate", toDate);
                            intent.putExtra("selectedMonth", selectedMonth);
                            intent.putExtra("fk_DGTPSGlCode", groupCode);
                            intent.putExtra("selectEmpCode", employeeCode);
                            intent.putExtra("varWeekList", weekList);
                            startActivity(intent);
                        }
                    }
            );
            return view;
        }
    }

    /**
     * Supplies one row per non-working date in nwRecords, built exactly like the leave rows.
     */
    public class NwAdapter extends BaseAdapter {
        public LayoutInflater inflater;

        public NwAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return nwRecords.size();
        }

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
            ViewHolder viewHolder;
            if (view == null) {
                view = this.inflater.inflate(R.layout.row_layout_hospital_details, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.dateText = (TextView) view.findViewById(R.id.dtDate);
                viewHolder.detailsText = (TextView) view.findViewById(R.id.dtDetails);
                viewHolder.dateDetailsText = (TextView) view.findViewById(R.id.dtDateDetails);
                viewHolder.presentationImage = (ImageView) view.findViewById(R.id.imgDoctorPresentation);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            lstDGTPNWApprDetail singleDayPlan = nwRecords.get(i);
            // Date Text
            viewHolder.dateText.setText(singleDayPlan.getDtDate());
            // Non-working day reason
            viewHolder.detailsText.setText(singleDayPlan.getVarSMSReasonCode());
            // No doctor line exists for a non-working day, so the third text is hidden.
            viewHolder.dateDetailsText.setVisibility(View.GONE);
            viewHolder.presentationImage.setOnClickListener(
                    v -> {
                        if (nwRecords != null && nwRecords.size() > 0) {
                            // Every row starts this target with the same period and employee
                            // extras, whichever date was tapped.
                            Intent intent = new Intent(HospitalTPAViewActivity.this, DisplayTpLeaveHospitalFragment.class);
                            intent.putExtra("dtFromDate", fromDate);
                            intent.putExtra("dtToDate", toDate);
                            intent.putExtra("selectedMonth", selectedMonth);
                            intent.putExtra("fk_DGTPSGlCode", groupCode);
                            intent.putExtra("selectEmpCode", employeeCode);
                            intent.putExtra("varWeekList", weekList);
                            startActivity(intent);
                        }
                    }
            );
            return view;
        }
    }

    /**
     * Fetches and parses the approval details in the background, then binds the three lists on the
     * main thread; its String result is "DONE" or "ERROR".
     */
    public class LoadDetailsTask extends AsyncTask<String, Integer, Object> {

        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it.
            this.progressDialog = new ProgressDialog(HospitalTPAViewActivity.this);
            this.progressDialog.setMessage("Please wait...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public Object doInBackground(String[] strArr) {
            String resultStatus;
            int intGlCode;
            // The database must be open before the logged-in employee code and client name are
            // read from it.
            db.open();
            int intEmployeeCode = db.getFkEmpGlCode();
            String varClientName = db.getClientName();
            // Method name that buildServiceUrl joins onto the base address with "/".
            String ws_metod = "DGTPAPR_ViewWeeklySetDetailsOfEmployee";
            String WebServiceURL = StringUtils2.buildServiceUrl(db,
                    "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", ws_metod);

            // Query-string form of the request: the logged-in employee, the selected employee,
            // month, from/to dates, group code and client name, in that order.
            String requestToken = StringUtils2.builderOf("fk_EmpGLCode_Login=", intEmployeeCode, "&fk_EmpGLCode=")
                    .append(employeeCode).append("&dtMonth=").append(selectedMonth)
                    .append("&dtFromDate=").append(fromDate).append("&dtToDate=")
                    .append(toDate).append("&fk_DGTPSGlCode=")
                    .append(groupCode).append("&varClientName=").append(varClientName).toString();
            // Request parameters shared with the web service helper
            WebServiceHelper.params.clear();
            // The same values also go into the helper's params map, which is cleared first so keys
            // from an earlier request are not sent again.
            StringUtils2.putIntParam("", intEmployeeCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
            StringUtils2.appendIntParam(StringUtils2.newBuilder(""), employeeCode, WebServiceHelper.params, "fk_EmpGLCode");
            StringUtils2.appendTextParam(StringUtils2.newBuilder(""), selectedMonth, WebServiceHelper.params, "dtMonth");
            // The two dates are put as plain strings; a null date from missing extras is stored as
            // null.
            WebServiceHelper.params.put("dtFromDate", fromDate);
            WebServiceHelper.params.put("dtToDate", toDate);
            StringUtils2.appendIntParam(StringUtils2.newBuilder(""), groupCode, WebServiceHelper.params, "fk_DGTPSGlCode");

            // The client name is added to params inside this call before the URL and request are
            // logged.
            WebServiceHelper.log(Log.WARN, "param1", StringUtils2.logParamAndJoin(
                    StringUtils2.putTextParam("", varClientName, WebServiceHelper.params, "varClientName", "*****"),
                    WebServiceURL, 5, "param0", "*****", requestToken));
            // Blocking network call; it runs here because doInBackground is off the main thread.
            String result = WebServiceHelper.callService(HospitalTPAViewActivity.this, WebServiceURL, requestToken);
            // When this check on the raw reply returns true the task ends with ERROR and nothing
            // is parsed, so all three lists stay empty.
            if (StringUtils2.logAndIsEqual("*****", result, 5, "result", "")) {
                return "ERROR";
            }
            try {
                JSONObject jSon = new JSONObject(result);
                // A missing or empty Status array leaves jsonOK false, and the reply is treated as
                // an error.
                JSONArray Status = jSon.optJSONArray("Status");
                boolean jsonOK = false;
                if (Status != null) {
                    // the last status entry decides validity
                    for (int i = 0; i < Status.length(); i++) {
                        JSONObject obj = Status.optJSONObject(i);
                        jsonOK = obj.optBoolean("isValid");
                    }
                }
                if (jsonOK) {

                    // The leave and non-working sections are parsed inside this branch, so a reply
                    // without the plan array returns ERROR even if the other two arrays are
                    // present.
                    JSONArray lstDGTPApprDetailPlanJSON = jSon.optJSONArray("lstDGTPApprDetailPlan");
                    if (lstDGTPApprDetailPlanJSON != null) {

                        // Flattens date, then hospital, then doctor into one plan row per doctor.
                        // Example: a date with two hospitals having 3 and 1 doctors adds 4 rows
                        // sharing that date.
                        for (int i = 0; i < lstDGTPApprDetailPlanJSON.length(); i++) {
                            JSONObject obj = lstDGTPApprDetailPlanJSON.optJSONObject(i);
                            // A null or missing date becomes an empty string rather than null, so
                            // the row text is never null.
                            String dtDate = "";
                            if (!obj.isNull("dtDate")) {
                                dtDate = obj.getString("dtDate");
                            }
                            // If a date has no hospital array, optJSONArray returns null and
                            // length() throws; the catch below turns that into ERROR for the whole
                            // load.
                            JSONArray lstDGTPHospDetailJSON = obj.optJSONArray("lstDGTPHospDetail");
                            for (int j = 0; j < lstDGTPHospDetailJSON.length(); j++) {
                                JSONObject hospitalObj = lstDGTPHospDetailJSON.optJSONObject(j);
                                // Absent or JSON-null codes default to 0 and absent names default
                                // to empty strings; the same pattern is used for every field
                                // below.
                                int fk_DGMGlCode = 0;
                                if (!hospitalObj.isNull("fk_DGMGlCode")) {
                                    fk_DGMGlCode = hospitalObj.getInt("fk_DGMGlCode");
                                }
                                String varGroupName = "";
                                if (!hospitalObj.isNull("varGroupName")) {
                                    varGroupName = hospitalObj.getString("varGroupName");
                                }
                                String varCityName = "";
                                if (!hospitalObj.isNull("varCityName")) {
                                    varCityName = hospitalObj.getString("varCityName");
                                }

                                // The doctor array is read the same way; a hospital with an empty
                                // array adds no rows, so it never appears in the list.
                                JSONArray lstDGTPDrDetailJSON = hospitalObj.optJSONArray("lstDGTPDrDetail");
                                for (int k = 0; k < lstDGTPDrDetailJSON.length(); k++) {
                                    JSONObject doctorObj = lstDGTPDrDetailJSON.optJSONObject(k);
                                    int fk_DrGlCode = 0;
                                    if (!doctorObj.isNull("fk_DrGlCode")) {
                                        fk_DrGlCode = doctorObj.getInt("fk_DrGlCode");
                                    }
                                    String varDrName = "";
                                    if (!doctorObj.isNull("varDrName")) {
                                        varDrName = doctorObj.getString("varDrName");
                                    }
                                    String varCategory = "";
                                    if (!doctorObj.isNull("varCategory")) {
                                        varCategory = doctorObj.getString("varCategory");
                                    }
                                    String varSpeciality = "";
                                    if (!doctorObj.isNull("varSpeciality")) {
                                        varSpeciality = doctorObj.getString("varSpeciality");
                                    }
                                    // Hospital fields are copied into every doctor's record, so
                                    // each row is self-contained for the adapter and its click
                                    // extras.
                                    lstDGTPApprDetailPlan lstDGTPApprDetailPlanObj = new lstDGTPApprDetailPlan();
                                    lstDGTPApprDetailPlanObj.setFk_DrGlCode(fk_DrGlCode);
                                    lstDGTPApprDetailPlanObj.setFk_DGMGlCode(fk_DGMGlCode);
                                    lstDGTPApprDetailPlanObj.setDtDate(dtDate);
                                    lstDGTPApprDetailPlanObj.setVarGroupName(varGroupName);
                                    lstDGTPApprDetailPlanObj.setVarCityName(varCityName);
                                    lstDGTPApprDetailPlanObj.setVarDrName(varDrName);
                                    lstDGTPApprDetailPlanObj.setVarCategory(varCategory);
                                    lstDGTPApprDetailPlanObj.setVarSpeciality(varSpeciality);
                                    // Appended from the background thread; the adapter reading it
                                    // is only created after this method returns.
                                    plans.add(lstDGTPApprDetailPlanObj);
                                }
                            }
                        }
                        /*---------------- Leave plan creation -----------------*/
                        JSONArray lstDGTPLeaveApprDetailJSON = jSon.optJSONArray("lstDGTPLeaveApprDetail");
                        if (lstDGTPLeaveApprDetailJSON != null) {
                            // One leave record per date, whatever the number of entries in that
                            // date's day list.
                            for (int i = 0; i < lstDGTPLeaveApprDetailJSON.length(); i++) {
                                lstDGTPLeaveApprDetail lstDGTPLeaveApprDetailObj = new lstDGTPLeaveApprDetail();
                                JSONObject obj = lstDGTPLeaveApprDetailJSON.optJSONObject(i);
                                if (!obj.isNull("dtDate")) {
                                    lstDGTPLeaveApprDetailObj.setDtDate(obj.getString("dtDate"));
                                } else {
                                    lstDGTPLeaveApprDetailObj.setDtDate("");
                                }
                                // When this array is missing or empty, the code, reason and
                                // planned flag are never set on the record, but it is still added.
                                JSONArray lstDGTPNWDayLeaveJSON = obj.optJSONArray("lstDGTPNWDayLeave");
                                if (lstDGTPNWDayLeaveJSON != null) {
                                    // Each entry overwrites the same record's fields, so only the
                                    // last entry survives. Example: entries with reasons "A" then
                                    // "B" leave the row showing "B".
                                    for (int j = 0; j < lstDGTPNWDayLeaveJSON.length(); j++) {
                                        JSONObject lstNWDayObj = lstDGTPNWDayLeaveJSON.optJSONObject(j);

                                        if (!lstNWDayObj.isNull("intGlCode")) {
                                            intGlCode = lstNWDayObj.getInt("intGlCode");
                                        } else {
                                            intGlCode = 0;
                                        }
                                        if (!lstNWDayObj.isNull("varSMSReasonCode")) {
                                            // resultStatus is reused here as a temporary for the
                                            // reason code; it is set again to DONE or ERROR before
                                            // the method returns.
                                            resultStatus = lstNWDayObj.getString("varSMSReasonCode");
                                        } else {
                                            resultStatus = "";
                                        }
                                        String chrPlanned = "";
                                        if (!lstNWDayObj.isNull("chrPlanned")) {
                                            chrPlanned = lstNWDayObj.getString("chrPlanned");
                                        }
                                        lstDGTPLeaveApprDetailObj.setIntGlCode(intGlCode);
                                        lstDGTPLeaveApprDetailObj.setVarSMSReasonCode(resultStatus);
                                        lstDGTPLeaveApprDetailObj.setChrPlanned(chrPlanned);
                                    }
                                }
                                // Added once per date after the inner loop, never once per inner
                                // entry.
                                leaveRecords.add(lstDGTPLeaveApprDetailObj);
                            }
                        }
                        /*---------------- N/W plan creation -----------------*/
                        JSONArray lstDGTPNWApprDetailJSON = jSon.optJSONArray("lstDGTPNWApprDetail");
                        if (lstDGTPNWApprDetailJSON != null) {
                            // Parsed exactly like the leave section, into nwRecords instead.
                            for (int i = 0; i < lstDGTPNWApprDetailJSON.length(); i++) {
                                lstDGTPNWApprDetail lstDGTPNWApprDetailObj = new lstDGTPNWApprDetail();
                                JSONObject obj = lstDGTPNWApprDetailJSON.optJSONObject(i);
                                if (!obj.isNull("dtDate")) {
                                    lstDGTPNWApprDetailObj.setDtDate(obj.getString("dtDate"));
                                } else {
                                    lstDGTPNWApprDetailObj.setDtDate("");
                                }
                                JSONArray lstDGTPNWDayLeaveJSON = obj.optJSONArray("lstDGTPNWDayLeave");
                                if (lstDGTPNWDayLeaveJSON != null) {
                                    // As with leave, later entries overwrite earlier ones, so the
                                    // last entry's code, reason and flag are kept.
                                    for (int j = 0; j < lstDGTPNWDayLeaveJSON.length(); j++) {
                                        JSONObject lstNWDayObj = lstDGTPNWDayLeaveJSON.optJSONObject(j);
                                        if (!lstNWDayObj.isNull("intGlCode")) {
                                            intGlCode = lstNWDayObj.getInt("intGlCode");
                                        } else {
                                            intGlCode = 0;
                                        }
                                        if (!lstNWDayObj.isNull("varSMSReasonCode")) {
                                            resultStatus = lstNWDayObj.getString("varSMSReasonCode");
                                        } else {
                                            resultStatus = "";
                                        }
                                        String chrPlanned = "";
                                        if (!lstNWDayObj.isNull("chrPlanned")) {
                                            chrPlanned = lstNWDayObj.getString("chrPlanned");
                                        }
                                        lstDGTPNWApprDetailObj.setIntGlCode(intGlCode);
                                        lstDGTPNWApprDetailObj.setVarSMSReasonCode(resultStatus);
                                        lstDGTPNWApprDetailObj.setChrPlanned(chrPlanned);
                                    }
                                }
                                // One non-working record per date, added even when its day list
                                // was empty.
                                nwRecords.add(lstDGTPNWApprDetailObj);
                            }
                        }
                        // Reached only when Status was valid and the plan array existed; empty
                        // leave or non-working arrays still count as success.
                        resultStatus = "DONE";
                    } else {
                        resultStatus = "ERROR";
                    }
                } else {
                    resultStatus = "ERROR";
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                resultStatus = "ERROR";
            }
            return resultStatus;
        }

        @Override
        public void onPostExecute(Object o) {
            // The cast is safe because doInBackground only ever returns "DONE" or "ERROR" strings.
            String result = (String) o;
            // The dialog is dismissed on both outcomes, so the screen is released even when
            // loading failed; a dialog of a destroyed screen is left alone.
            if (progressDialog != null && progressDialog.isShowing() && !isDestroyed()) {
                progressDialog.dismiss();
            }
            // The case-insensitive compare matches the "DONE" set in doInBackground; on ERROR no
            // adapter is set and the lists stay blank with no message.
            if (result.equalsIgnoreCase("Done")) {
                // Adapters are created only now, after the background parse has finished filling
                // the lists they read.
                PlanAdapter adapter = new PlanAdapter(HospitalTPAViewActivity.this);
                hospitalList.setAdapter(adapter);
                LeaveAdapter leaveAdapter = new LeaveAdapter(HospitalTPAViewActivity.this);
                hospitalLeaveList.setAdapter(leaveAdapter);
                NwAdapter nwAdapter = new NwAdapter(HospitalTPAViewActivity.this);
                hospitalNwList.setAdapter(nwAdapter);
            }
        }
    }
}
