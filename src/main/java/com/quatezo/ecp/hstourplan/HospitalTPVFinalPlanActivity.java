/*
 * Shows an employee's planned hospital, NW and leave entries for a date range taken from the
 * launching intent. When the device is online, LoadPlanTask reads the login employee code and
 * client name from the local database and posts them with the range to a web service. It then
 * flattens the JSON reply into planItems, a list of typed rows: D for a day, NH for a group
 * header, and H, N or L for a hospital, NW or leave entry. onPostExecute binds that list through
 * PlanAdapter to visitList alone, or shows the no-data text. When offline, only a message dialog
 * appears and nothing is loaded.
 */
package com.quatezo.ecp.hstourplan;

import androidx.core.content.ContextCompat;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.R;
import com.quatezo.ecp.utils.ExpandableHeightListView;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CalendarDate;
import unnamed.DateFormats;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.PlanItem;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;

public class HospitalTPVFinalPlanActivity extends AppCompatActivity {


    /**
     * All rows are shown in visitList. leaveList and nwList never receive an adapter and are only
     * hidden when there is no data.
     */
    public ExpandableHeightListView visitList, leaveList, nwList;
    public LinearLayout visitLayout, leaveLayout, nwLayout;
    public TextView noDataText;

    public DBAdapter dbAdapter;
    /**
     * doInBackground fills this list and onPostExecute reads it afterwards. It is cleared only
     * when a reply is marked valid, so a failed load leaves it untouched.
     */
    public ArrayList<PlanItem> planItems = new ArrayList<>();

    public String fromDate = "";
    public String toDate = "";
    public String weekList = "";
    /**
     * The intent sets this value, but doInBackground replaces it with the login employee code when
     * desiName is "Self".
     */
    public int empCode = 0;

    public String desiName = "";

    /**
     * Locale.US fixes English weekday names whatever the device locale is, so the three-character
     * cut in toDayName yields names such as "Wed".
     */
    public SimpleDateFormat dayFormat =
            new SimpleDateFormat("EEEE", Locale.US);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_tp_list_demo);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle(R.string.tour_plan_view);

        dbAdapter = new DBAdapter(this);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Extras are read only when the intent carries a bundle; otherwise every field keeps its
        // default.
        if (bundle != null) {
            empCode = intent.getIntExtra("selectEmpCode", 0);
            fromDate = intent.getStringExtra("dtFromDate");
            toDate = intent.getStringExtra("dtToDate");
            weekList = intent.getStringExtra("varWeekList");
            desiName = intent.getStringExtra("desiName");
        }

        TextView lblDrPeriod = (TextView) findViewById(R.id.txtDrPeriod);

        visitLayout = (LinearLayout) findViewById(R.id.lytdrVisit);
        // All three sections start hidden, and none of the load paths below makes them visible
        // again.
        visitLayout.setVisibility(View.GONE);

        leaveLayout = (LinearLayout) findViewById(R.id.lytdrLeave);
        leaveLayout.setVisibility(View.GONE);

        nwLayout = (LinearLayout) findViewById(R.id.lytdrNW);
        nwLayout.setVisibility(View.GONE);

        visitList = (ExpandableHeightListView) findViewById(R.id.lstdrvisit);
        leaveList = (ExpandableHeightListView) findViewById(R.id.lstdrLeave);
        nwList = (ExpandableHeightListView) findViewById(R.id.lstdrNW);

        visitList.setExpanded(true);
        leaveList.setExpanded(true);
        nwList.setExpanded(true);

        noDataText = (TextView) findViewById(R.id.noData);

        // The period label is replaced only when the week text is non-empty; otherwise the
        // layout's own text stays.
        if (weekList.length() > 0) {
            lblDrPeriod.setText(weekList);
        }

        //region isProcess Source Online or Offline

        boolean isInternetAvailable = false;
        // The device counts as online only when both checks pass. Any exception during the checks
        // leaves the flag false, which leads to the offline dialog.
        try {
            boolean isConnected = WebServiceHelper.isConnected(HospitalTPVFinalPlanActivity.this);
            if (isConnected && NetworkUtils.isInternetAvailable()) {
                isInternetAvailable = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        StringUtils2.logFlag("--->", isInternetAvailable, 5, "isProcess internet") ;

        if (isInternetAvailable) {
            try {
                // The load runs only when online, so the progress dialog and the web call never
                // start without a connection.
                LoadPlanTask loadPlanTask = new LoadPlanTask();
                loadPlanTask.execute();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            MessageDialog messageDialog = new MessageDialog(HospitalTPVFinalPlanActivity.this, getString(R.string.MsgWiFi), MessageType.GENERAL);
            messageDialog.show();
        }
        //endregion

    }

    //region onOptionsItemSelected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items other than home return false here instead of going to the superclass.
        boolean result = false;
        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            onBackPressed();
            result = true;
        }

        return result;
    }
    //endregion

    //region IPlan Item

    public final String toDayName(String input) {
        // input format: 31-Dec-25
        CalendarDate parsed = CalendarDate.parse(input, DateFormats.of("dd-MMM-yy"));
        // Step 1: Parse to Date
        Date date = parsed.getDate();

        // Step 2: Format to full weekday
        String fullDay = dayFormat.format(date);   // "Wednesday"

        // Step 3: Return first 3 characters
        return fullDay.substring(0, 3);         // "Wed"
    }

    /**
     * Binds each PlanItem to one row layout and shows exactly one of its four text views, chosen
     * by the item's type.
     */
    public class PlanAdapter extends BaseAdapter {

        public LayoutInflater inflater;

        public ArrayList<PlanItem> items;

        public PlanAdapter(Context ctx, ArrayList<PlanItem> rows) {
            inflater = LayoutInflater.from(ctx);
            this.items = rows;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows rather than failing.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;

            // A new view gets a ViewHolder stored in its tag, and a recycled view reuses that
            // holder, so findViewById runs once per inflated row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_layout_hospital_details_new, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.dateText = convertView.findViewById(R.id.dtDateList);
                viewHolder.headerText = convertView.findViewById(R.id.dtDateList1);
                viewHolder.detailsText = convertView.findViewById(R.id.dtDetails);
                viewHolder.dateDetailsText = convertView.findViewById(R.id.dtDateDetails);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            PlanItem planItem = items.get(position);

            if (planItem != null) {
                String date = planItem.date;
                String type = planItem.type;

                // Type letters match without regard to case. Each branch hides the other three
                // views, because a recycled row keeps whatever visibility its previous item set.
                if (type.equalsIgnoreCase("D")) {
                    viewHolder.detailsText.setVisibility(View.GONE);
                    viewHolder.headerText.setVisibility(View.GONE);
                    viewHolder.dateDetailsText.setVisibility(View.GONE);

                    viewHolder.dateText.setVisibility(View.VISIBLE);
                    viewHolder.dateText.setText(date);

                } else if (type.equalsIgnoreCase("NH")) {

                    viewHolder.dateText.setVisibility(View.GONE);
                    viewHolder.detailsText.setVisibility(View.GONE);
                    viewHolder.dateDetailsText.setVisibility(View.GONE);

                    viewHolder.headerText.setVisibility(View.VISIBLE);
                    viewHolder.headerText.setText(planItem.title);
                    // Group headers, whether for a hospital, "NW" or leave, get a light blue
                    // background and bold text to set them apart from the entries beneath.
                    viewHolder.headerText.setBackgroundColor(ContextCompat.getColor(HospitalTPVFinalPlanActivity.this,R.color.light_blue) );
                    viewHolder.headerText.setTypeface(null, Typeface.BOLD);

                } else if (type.equalsIgnoreCase("H")) {

                    viewHolder.dateText.setVisibility(View.GONE);
                    viewHolder.detailsText.setVisibility(View.GONE);
                    viewHolder.headerText.setVisibility(View.GONE);

                    viewHolder.dateDetailsText.setVisibility(View.VISIBLE);
                    // Hospital entries use their own text view, so they never share styling with
                    // the N and L rows.
                    viewHolder.dateDetailsText.setText(planItem.hospitalPlan);

                } else if (type.equalsIgnoreCase("L")) {

                    viewHolder.dateText.setVisibility(View.GONE);
                    viewHolder.headerText.setVisibility(View.GONE);
                    viewHolder.dateDetailsText.setVisibility(View.GONE);

                    viewHolder.detailsText.setVisibility(View.VISIBLE);
                    // The typeface is reset because headers on recycled rows set it to bold. Leave
                    // rows also set a yellow background, which a recycled N row clears.
                    viewHolder.detailsText.setTypeface(null, Typeface.NORMAL);
                    viewHolder.detailsText.setText(planItem.leavePlan);
                    viewHolder.detailsText.setBackgroundColor(ContextCompat.getColor(HospitalTPVFinalPlanActivity.this,R.color.light_yellow) );

                } else if (type.equalsIgnoreCase("N")) {

                    viewHolder.dateText.setVisibility(View.GONE);
                    viewHolder.headerText.setVisibility(View.GONE);
                    viewHolder.dateDetailsText.setVisibility(View.GONE);

                    viewHolder.detailsText.setVisibility(View.VISIBLE);
                    viewHolder.detailsText.setTypeface(null, Typeface.NORMAL);
                    viewHolder.detailsText.setText(planItem.nwPlan);
                    // A resource of 0 removes the background, so an N row drawn on a view that
                    // last showed a leave row loses the yellow.
                    viewHolder.detailsText.setBackgroundResource(0);
                }
            }

            return convertView;
        }
    }

    /**
     * Caches the four text views of a row so getView can restyle them without looking them up
     * again.
     */
    public class ViewHolder {
        public TextView dateText;
        public TextView detailsText;
        public TextView dateDetailsText;
        public TextView headerText;
    }

    //endregion

    //region LoadPlanTask
    public class LoadPlanTask extends AsyncTask<String, Void, String> {
        /**
         * The dialog cannot be cancelled, so it blocks the screen until onPostExecute dismisses
         * it.
         */
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(HospitalTPVFinalPlanActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... strings) {
            // The status starts as "ERROR" and changes to "DONE" only after a valid reply with a
            // lstDGTPVIEW object is fully parsed. Any exception or missing part therefore reports
            // ERROR.
            String strVersionCheckStatus = "ERROR";

            // The database is opened and closed here on the background thread, before the network
            // call, only to read the login code and client name.
            dbAdapter.open();
            int empCodeLogin = dbAdapter.getFkEmpGlCode();
            String clientName = dbAdapter.getClientName();
            dbAdapter.close();

            // For "Self", the plan shown is always the logged-in employee's, whatever code the
            // intent carried.
            if (desiName.equalsIgnoreCase("Self")) {
                empCode = empCodeLogin;
            }

            String result = "";
            String methodName = "DGTPVIEW_GetEmployeePlannedSummary";
            String strPath = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx";
            String reqUrl = StringUtils2.join(strPath,"/",methodName) ;

            // The request body continues with the planned employee code, the two dates and the
            // client name, each value URI-encoded. For example, planned code 34 and from date
            // 01-Jan-25 add "&fk_EmpGlCode_Planned=34&dtFromDate=01-Jan-25", since Uri.encode
            // keeps the hyphens.
            final StringBuilder paramsString = StringUtils2.concatWithInt("fk_EmpGLCode_Login=",empCodeLogin,"&fk_EmpGlCode_Planned=") ;
            paramsString.append(empCode)
                    .append("&dtFromDate=").append(Uri.encode(fromDate)).append("&dtToDate=").append(Uri.encode(toDate))
                    .append("&varClientName=").append(Uri.encode(clientName));

            // WebServiceHelper.params is a static map, so it is cleared first to drop keys from
            // any earlier call. The next lines put the same values into it without URI encoding,
            // while the request itself is sent with paramsString.
            WebServiceHelper.params.clear();
            StringUtils2.putParam("", empCodeLogin, WebServiceHelper.params, "fk_EmpGLCode_Login");
            WebServiceHelper.params.put("fk_EmpGlCode_Planned", new StringBuilder().append("").append(empCode).toString());
            WebServiceHelper.params.put("dtFromDate", new StringBuilder().append("").append(fromDate).toString());
            WebServiceHelper.params.put("dtToDate", toDate);
            String clientParam = StringUtils2.buildParam("", clientName, WebServiceHelper.params, "varClientName", "*****");
            String logMessage = StringUtils2.logParams(clientParam, reqUrl, 5, "param0", "*****", paramsString.toString());
            WebServiceHelper.log(Log.WARN, "param1", logMessage) ;

            // This call runs on the background thread and returns the raw reply text that is
            // parsed below.
            result = WebServiceHelper.callService(HospitalTPVFinalPlanActivity.this, reqUrl, paramsString.toString());
            // The reply is parsed only when checkResult returns false; otherwise the status stays
            // ERROR.
            if (!StringUtils2.checkResult("*****",result,5, "result", "")) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // A reply without a Status array is left as ERROR.
                    JSONArray statusArray = obj.optJSONArray("Status");

                    if (statusArray != null) {
                        // the last status entry decides validity
                        boolean isValid = false;
                        for (int index = 0; index < statusArray.length(); index++) {
                            isValid = statusArray.optJSONObject(index).optBoolean("isValid");
                        }

                        if (isValid) {
                            // The old rows are dropped only once the reply is known to be valid,
                            // so the new list fully replaces the old one.
                            planItems.clear();
                            JSONObject objDScheduleView = obj.optJSONObject("lstDGTPVIEW");
                            if (objDScheduleView != null) {
                                JSONArray lstDSchedule = objDScheduleView.optJSONArray("lstDGTPVIEWPeriods");

                                // Each period adds a D row, then hospital groups, then an NW
                                // group, then a leave group. For example, one hospital with two
                                // summaries plus one NW entry gives six rows: D, NH, H, H, NH
                                // "NW", N.
                                for (int index = 0; index < lstDSchedule.length(); index++) {
                                    JSONObject objPeriods = lstDSchedule.optJSONObject(index);

                                    String varDate = "";
                                    // isNull is true for both a missing key and a JSON null, and
                                    // in either case the date stays "".
                                    if (!objPeriods.isNull("varDate")) {
                                        varDate = objPeriods.getString("varDate");
                                    }


                                    JSONArray drHospital = objPeriods.optJSONArray("lstDGTPVIEWHospital");
                                    JSONArray drNw = objPeriods.optJSONArray("lstDGTPVIEWNW");
                                    JSONArray drLeave = objPeriods.optJSONArray("lstDGTPVIEWLeave");

                                    // A date row is added only when the period has at least one
                                    // hospital, NW or leave entry, so empty days produce no rows.
                                    if ((drHospital != null && drHospital.length() > 0) || (drNw != null && drNw.length() > 0) || (drLeave != null && drLeave.length() > 0)) {
                                        PlanItem iPlan = new PlanItem();
                                        // A varDate of "31-Dec-25", for example, becomes the label
                                        // "31-Dec-25 (Wed)".
                                        iPlan.date = varDate+" ("+toDayName(varDate)+")" ;
                                        iPlan.type = "D";
                                        planItems.add(iPlan);
                                    }

                                    if (drHospital != null) {
                                        for (int i = 0; i < drHospital.length(); i++) {

                                            JSONObject objHospital = drHospital.optJSONObject(i);
                                            String varHospital = "";
                                            if (!objHospital.isNull("varHospital")) {
                                                varHospital = objHospital.getString("varHospital");
                                            }

                                            JSONArray drHospitalSummary = objHospital.optJSONArray("lstDGTPVIEWSummary");
                                            // A hospital with no summary entries adds no header at
                                            // all, so every header has at least one H row below
                                            // it.
                                            if (drHospitalSummary != null && drHospitalSummary.length() > 0) {
                                                PlanItem iPlanHeader = new PlanItem();
                                                iPlanHeader.type = "NH";
                                                iPlanHeader.title = varHospital;
                                                iPlanHeader.hospitalPlan = "";
                                                planItems.add(iPlanHeader);

                                                for (int j = 0; j < drHospitalSummary.length(); j++) {

                                                    JSONObject objHospitalSummary = drHospitalSummary.optJSONObject(j);

                                                    String varDgtpPlan = "";
                                                    if (!objHospitalSummary.isNull("varDGTPPlan")) {
                                                        varDgtpPlan = objHospitalSummary.getString("varDGTPPlan");
                                                    }

                                                    PlanItem iPlanItem = new PlanItem();
                                                    iPlanItem.type = "H";
                                                    iPlanItem.title = varHospital;
                                                    iPlanItem.hospitalPlan = varDgtpPlan;
                                                    planItems.add(iPlanItem);
                                                }
                                            }

                                        }
                                    }

                                    // NW entries are grouped under a header titled "NW", and each
                                    // entry's varDGTPPlan text goes into nwPlan.
                                    if (drNw != null && drNw.length() > 0) {
                                        PlanItem iPlanHeader = new PlanItem();
                                        iPlanHeader.type = "NH";
                                        iPlanHeader.title = "NW";
                                        iPlanHeader.hospitalPlan = "";
                                        planItems.add(iPlanHeader);

                                        for (int j = 0; j < drNw.length(); j++) {

                                            JSONObject objNWSummary = drNw.optJSONObject(j);

                                            String varNWPlan = "";
                                            if (!objNWSummary.isNull("varDGTPPlan")) {
                                                varNWPlan = objNWSummary.getString("varDGTPPlan");
                                            }

                                            PlanItem iPlanItem = new PlanItem();
                                            iPlanItem.type = "N";
                                            iPlanItem.nwPlan = varNWPlan;
                                            planItems.add(iPlanItem);
                                        }
                                    }

                                    // Leave entries are grouped under the localized leave-day
                                    // header, and each entry's varDGTPPlan text goes into
                                    // leavePlan.
                                    if (drLeave != null && drLeave.length() > 0) {
                                        PlanItem iPlanHeader = new PlanItem();
                                        iPlanHeader.type = "NH";
                                        iPlanHeader.title = getString(R.string.Screen_Leave_Day);
                                        iPlanHeader.hospitalPlan = "";
                                        planItems.add(iPlanHeader);

                                        for (int j = 0; j < drLeave.length(); j++) {

                                            JSONObject objLeaveSummary = drLeave.optJSONObject(j);

                                            String varLeave = "";
                                            if (!objLeaveSummary.isNull("varDGTPPlan")) {
                                                varLeave = objLeaveSummary.getString("varDGTPPlan");
                                            }

                                            PlanItem iPlanItem = new PlanItem();
                                            iPlanItem.type = "L";
                                            iPlanItem.leavePlan = varLeave;
                                            planItems.add(iPlanItem);
                                        }
                                    }
                                }

                                // The status changes only after every period is processed. If an
                                // exception occurs partway, planItems may hold some rows, but the
                                // status stays ERROR and the no-data text is shown.
                                strVersionCheckStatus = "DONE";

                            }
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            return strVersionCheckStatus;
        }

        @Override
        public void onPostExecute(String result) {
            // The dialog is dismissed before the lists are touched, on both the success path and
            // the failure path.
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            if (!result.equalsIgnoreCase("")) {
                // The background step returns "DONE", which matches "Done" here because the
                // comparison ignores case.
                if (result.equalsIgnoreCase("Done")) {

                    // A valid reply with no entries still reaches the no-data branch below.
                    if(planItems.size()>0) {

                        visitList.setVisibility(View.VISIBLE);

                        PlanAdapter hospitalAdapter = new PlanAdapter(HospitalTPVFinalPlanActivity.this, planItems);
                        visitList.setAdapter(hospitalAdapter);
                    }else{
                        visitLayout.setVisibility(View.GONE);
                        nwLayout.setVisibility(View.GONE);
                        leaveLayout.setVisibility(View.GONE);

                        visitList.setVisibility(View.GONE);
                        leaveList.setVisibility(View.GONE);
                        nwList.setVisibility(View.GONE);

                        noDataText.setVisibility(View.VISIBLE);
                    }

                } else if (result.equalsIgnoreCase("ERROR")) {

                    // An ERROR status hides every section and list and shows only the no-data
                    // text.
                    visitLayout.setVisibility(View.GONE);
                    nwLayout.setVisibility(View.GONE);
                    leaveLayout.setVisibility(View.GONE);

                    visitList.setVisibility(View.GONE);
                    leaveList.setVisibility(View.GONE);
                    nwList.setVisibility(View.GONE);

                    noDataText.setVisibility(View.VISIBLE);


                }
            } else {

                // Any other empty status also hides the lists and shows the no-data text.
                visitList.setVisibility(View.GONE);
                leaveList.setVisibility(View.GONE);
                nwList.setVisibility(View.GONE);

                noDataText.setVisibility(View.VISIBLE);
            }
        }
    }
    //endregion
}
