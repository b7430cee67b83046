/*
 * Shows an approver a read-only, day-by-day view of one employee's tour plan for a chosen period,
 * fetched from a web service. onCreate reads the period, employee and plan codes from the
 * launching intent's extras and then starts LoadTourPlanTask. That task calls the service in the
 * background and flattens its nested JSON into one list of TourPlanItem rows, each tagged by row
 * type. onPostExecute copies those rows into the activity's items and binds them to visitList
 * through DetailsAdapter, which uses each row's type to pick which views of the row layout to
 * show. Tapping a hospital plan row or a row's presentation icon opens another screen for a
 * result, and either result reloads the plan.
 */
package com.quatezo.ecp.hstourplan;

import androidx.core.content.ContextCompat;
import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.utils.ExpandableHeightListView;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CalendarDate;
import unnamed.DateFormats;
import unnamed.StringUtils2;
import unnamed.TourPlanItem;
import unnamed.WebServiceHelper;

public class HospitalTPAViewActivityDemo extends AppCompatActivity {

    /**
     * Period bounds and month come from the extras. They are sent to the web service (URL-encoded
     * in the request string) and forwarded to the screens opened from rows. They stay null when
     * the activity starts without extras.
     */
    public String fromDate,toDate,selectedMonth;
    public DBAdapter dbAdapter;
    /**
     * fkDgtpGlCode is read from the extra key "fk_DGTPSGlCode" and goes to the web service and the
     * presentation screen. planGlCode is read from "Fk_DGTPSGlCode"; Bundle keys are
     * case-sensitive, so the two can differ. Both default to 0 when their key is absent. empCode
     * is the employee whose plan is viewed.
     */
    public int fkDgtpGlCode = 0,empCode = 0;
    /**
     * The rows bound to visitList. They are refilled only in onPostExecute after a successful
     * load, never from the background thread.
     */
    public ArrayList<TourPlanItem> items = new ArrayList<>();
    public LinearLayout visitLayout,leaveLayout,nwLayout;
    public ExpandableHeightListView visitList,leaveList,nwList;
    public TextView noDataView;
    /**
     * weekList becomes the period header text and, like status, is forwarded to the screens opened
     * from rows.
     */
    public String weekList,status;
    public int planGlCode = 0;
    /**
     * Locale.US keeps day names in English whatever the device language, so getDayName's
     * three-letter cut gives names like Mon or Tue.
     */
    public SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.US);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_tp_list_demo);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        // The title uses the "Tp" module's display name when the application defines one, and a
        // fixed default otherwise.
        ECPApplication ecpApplication = (ECPApplication) getApplicationContext();
        if(ecpApplication.getDynamicModule("Tp")!=null) {
            String name = ecpApplication.getDynamicModule("Tp").getDisplayName();
            actionBar.setTitle(name + " Approval");
        } else {
            actionBar.setTitle("Tour Plan Approval");
        }

        dbAdapter = new DBAdapter(this);

        // Without extras, every field keeps its default (null strings, 0 codes) and the load still
        // runs with those values.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromDate = bundle.getString("dtFromDate");
            toDate = bundle.getString("dtToDate");
            selectedMonth = bundle.getString("selectedMonth");
            fkDgtpGlCode = bundle.getInt("fk_DGTPSGlCode");
            empCode = bundle.getInt("selectEmpCode");
            weekList = bundle.getString("varWeekList");
            status = bundle.getString("varStatus");
            planGlCode = bundle.getInt("Fk_DGTPSGlCode");
        }

        // The three section layouts start hidden. onPostExecute keeps them hidden and shows or
        // hides only the lists and the no-data text.
        TextView twOrderHeader = (TextView) findViewById(R.id.txtDrPeriod);
        noDataView = (TextView) findViewById(R.id.noData);
        visitLayout = (LinearLayout) findViewById(R.id.lytdrVisit);
        visitLayout.setVisibility(View.GONE);
        leaveLayout = (LinearLayout) findViewById(R.id.lytdrLeave);
        leaveLayout.setVisibility(View.GONE);
        nwLayout = (LinearLayout) findViewById(R.id.lytdrNW);
        nwLayout.setVisibility(View.GONE);
        visitList = (ExpandableHeightListView) findViewById(R.id.lstdrvisit);
        leaveList = (ExpandableHeightListView) findViewById(R.id.lstdrLeave);
        nwList = (ExpandableHeightListView) findViewById(R.id.lstdrNW);

        twOrderHeader.setText(weekList);
        visitList.setExpanded(true);
        leaveList.setExpanded(true);
        nwList.setExpanded(true);

        // The first load runs here; onActivityResult starts another one each time a launched
        // screen returns.
        new LoadTourPlanTask().execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes used by DetailsAdapter trigger a full reload whatever resultCode is:
        // 1 for the presentation screen and 2 for the working-days screen. This lets changes made
        // there show up.
        if (requestCode == 1) {
            new LoadTourPlanTask().execute();
        } else if (requestCode == 2) {
            new LoadTourPlanTask().execute();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow acts like the back button; other items are reported as
        // unhandled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }


    /**
     * Turns a "dd-MMM-yy" date string into the first three letters of its English day name, so
     * Wednesday becomes Wed. An empty string gives an empty result. The input must not be null,
     * and any non-empty string goes straight to CalendarDate.parse.
     */
    public final String getDayName(String strDate)
    {
        String dayName = "";

        if(strDate.equalsIgnoreCase(""))
        {
            return "";
        }

        CalendarDate rangeChecker = CalendarDate.parse(strDate,DateFormats.ofPattern("dd-MMM-yy"));
        dayName = dayFormat.format(rangeChecker.toDate());

        return dayName.substring(0,3);
    }

    /**
     * Caches the child views of one inflated row so that recycled rows skip the findViewById
     * lookups.
     */
    public class ViewHolder {
        public TextView dateText,dateDetailsText,detailsText,headerText;
        public LinearLayout dateLayout;
        public ImageView presentationIcon;
    }

    /**
     * Binds the flattened tour-plan rows to row_layout_hospital_details. Its items field shadows
     * the activity's list of the same name and refers to whatever list is passed in. The String
     * and int fields hold the row last tapped and are overwritten on every tap.
     */
    public class DetailsAdapter extends BaseAdapter {

        public LayoutInflater inflater;
        public ArrayList<TourPlanItem> items;
        public String hospitalName = "";
        public int hospitalCode= 0,drCode = 0;
        public String displayDate = "",planName = "",hospitalDetails = "";
        public DetailsAdapter(Context context, ArrayList<TourPlanItem> items) {
            inflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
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
        @SuppressLint("SetTextI18n")
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // A new row is inflated only when there is no view to recycle; the holder travels with
            // the view as its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_layout_hospital_details, parent, false);
                holder = new ViewHolder();;
                holder.dateText = (TextView) convertView.findViewById(R.id.dtDate);
                holder.headerText = (TextView) convertView.findViewById(R.id.dtDate1);
                holder.dateLayout = (LinearLayout) convertView.findViewById(R.id.linearLayoutDate);
                holder.detailsText = (TextView) convertView.findViewById(R.id.dtDetails);
                holder.dateDetailsText = (TextView) convertView.findViewById(R.id.dtDateDetails);
                holder.presentationIcon = (ImageView)convertView.findViewById(R.id.imgDoctorPresentation);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Views are recycled, so the branches below set visibility explicitly instead of
            // relying on what a previous row left. A row type matching no branch keeps the
            // recycled view's state as is.
            TourPlanItem item = items.get(position);
            if(item!=null) {
                String date = item.date;
                String plan = item.rowType;
                // Storing the position on the view lets the click listener read the row currently
                // bound to this recycled view.
                holder.dateDetailsText.setTag(position);
                // Row types: D = date, NH = section header, H = hospital plan, L = leave, N = non-working
                if(plan.equalsIgnoreCase("D"))
                {
                    holder.detailsText.setVisibility(View.GONE);
                    holder.dateDetailsText.setVisibility(View.GONE);
                    holder.dateLayout.setVisibility(View.VISIBLE);
                    holder.dateText.setVisibility(View.VISIBLE);
                    String dayName = getDayName(date);
                    // Date rows show the date followed by the short day name in brackets, such as
                    // "(Mon)".
                    holder.dateText.setText(date+ " ("+dayName+")");
                    holder.headerText.setVisibility(View.GONE);
                }
                else if(plan.equalsIgnoreCase("NH"))
                {
                    holder.headerText.setVisibility(View.VISIBLE);
                    holder.detailsText.setVisibility(View.GONE);
                    holder.dateLayout.setVisibility(View.GONE);
                    holder.dateDetailsText.setVisibility(View.GONE);
                    holder.headerText.setText(item.hospitalName);
                    // Section headers are bold on a light blue background; they carry a hospital
                    // name, "NW" or the leave-day label.
                    holder.headerText.setBackgroundColor(ContextCompat.getColor(HospitalTPAViewActivityDemo.this, R.color.light_blue));
                    holder.headerText.setTypeface(null, Typeface.BOLD);
                }
                else if(plan.equalsIgnoreCase("H"))
                {
                    holder.dateLayout.setVisibility(View.GONE);
                    holder.dateText.setVisibility(View.GONE);
                    holder.detailsText.setVisibility(View.GONE);
                    holder.dateDetailsText.setVisibility(View.VISIBLE);
                    String details = item.planDetails;
                    holder.dateDetailsText.setText(details);
                    holder.headerText.setVisibility(View.GONE);
                }
                else if(plan.equalsIgnoreCase("L"))
                {
                    holder.dateLayout.setVisibility(View.GONE);
                    holder.dateText.setVisibility(View.GONE);
                    holder.dateDetailsText.setVisibility(View.GONE);
                    holder.detailsText.setVisibility(View.VISIBLE);
                    holder.headerText.setVisibility(View.GONE);
                    holder.detailsText.setText(item.leavePlan);
                    // Leave rows get a light yellow background. Non-working rows clear theirs with
                    // setBackgroundResource(0), because a recycled leave row would otherwise keep
                    // the yellow.
                    holder.detailsText.setBackgroundColor(ContextCompat.getColor(HospitalTPAViewActivityDemo.this, R.color.light_yellow));
                }
                else if(plan.equalsIgnoreCase("N"))
                {
                    holder.dateLayout.setVisibility(View.GONE);
                    holder.dateText.setVisibility(View.GONE);
                    holder.dateDetailsText.setVisibility(View.GONE);
                    holder.detailsText.setVisibility(View.VISIBLE);
                    String details = item.nwPlan;
                    holder.detailsText.setText(details);
                    holder.detailsText.setBackgroundResource(0);
                    holder.headerText.setVisibility(View.GONE);
                }

                // The listener is set on every row, but dateDetailsText is made visible only by
                // the "H" branch, so only hospital plan rows can be tapped.
                holder.dateDetailsText.setOnClickListener(v -> {
                    int pos =  (Integer) v.getTag();
                    TourPlanItem tourPlanItem = items.get(pos);
                    if (tourPlanItem != null) {
                        displayDate = tourPlanItem.date;
                        hospitalCode = tourPlanItem.hospitalCode;
                        drCode = tourPlanItem.drCode;
                        planName = tourPlanItem.planDetails;
                        hospitalName = tourPlanItem.hospitalName;
                        hospitalDetails = tourPlanItem.drDetails;
                        // Only the text before the first "|" of the plan and hospital names is
                        // kept. For example, hospital "A|x" and plan "Ward|y" give the title "A |
                        // Ward". A name without "|" is used whole.
                        String header = planName.split("\\|")[0];
                        String hospital = hospitalName.split("\\|")[0];
                        hospitalName = hospital+" | "+header;

                        Intent planIntent = new Intent(HospitalTPAViewActivityDemo.this, HospitalTPViewWorkingDays.class);
                        // The hospital and doctor codes travel as one "$"-joined string and also
                        // separately; codes 12 and 34 give "12$34".
                        String hospitalDrCode = hospitalCode + "$" + drCode;
                        planIntent.putExtra("isFrom", "detail");
                        planIntent.putExtra("HospitalName", hospitalName);
                        planIntent.putExtra("drCode", drCode);
                        planIntent.putExtra("HospitalDetails",hospitalDetails);
                        planIntent.putExtra("displayDate", displayDate);
                        String dtSelectDate = "";
                        // displayDate is split on "-" as day, month name and year, then reordered
                        // to year-month-day, with the month turned into a number by
                        // WebServiceHelper.monthToNumber. An empty date sends an empty selectDate.
                        // A date with fewer than three parts throws here.
                        if (displayDate.length() > 0) {
                            String[] formatDate = displayDate.split("-");
                            dtSelectDate = formatDate[2] + "-" + WebServiceHelper.monthToNumber(formatDate[1]) + "-" + formatDate[0];
                        }
                        planIntent.putExtra("fromDate", fromDate);
                        planIntent.putExtra("toDate", toDate);
                        planIntent.putExtra("selectDate", dtSelectDate);
                        planIntent.putExtra("VarWeekList", weekList);
                        planIntent.putExtra("hospitalDrCode", hospitalDrCode);
                        planIntent.putExtra("hosCode", hospitalCode);
                        planIntent.putExtra("empCode", empCode);
                        // The detail screen gets planGlCode under "Fk_DGTPSGlCode", plus the
                        // planned flag of the tapped row.
                        planIntent.putExtra("Fk_DGTPSGlCode", planGlCode);
                        planIntent.putExtra("varStatus", status);
                        planIntent.putExtra("chrPlanned",tourPlanItem.planned);
                        // Request code 2 makes onActivityResult reload the plan when this screen
                        // returns.
                        startActivityForResult(planIntent, 2);
                    }
                });

                // This listener captures item directly instead of reading a tag. It passes the
                // row's date with the period extras the activity was started with, plus the
                // work-days label as addFrom. Request code 1 reloads the plan on return.
                holder.presentationIcon.setOnClickListener(view -> {
                    Intent intent = new Intent(HospitalTPAViewActivityDemo.this, HospitalTPASecondActivity.class);
                    intent.putExtra("dtFromDate", fromDate);
                    intent.putExtra("dtToDate", toDate);
                    intent.putExtra("selectedMonth", selectedMonth);
                    intent.putExtra("fk_DGTPSGlCode", fkDgtpGlCode);
                    intent.putExtra("selectEmpCode", empCode);
                    intent.putExtra("varWeekList", weekList);
                    intent.putExtra("varDate", item.date);
                    intent.putExtra("varStatus",status);
                    intent.putExtra("addFrom", getString(R.string.str_work_days));
                    startActivityForResult(intent, 1);
                });
            }

            return convertView;
        }
    }

    /**
     * Fetches and flattens the plan off the main thread, then swaps it into the shown list in
     * onPostExecute. A new instance is made for each load, since an AsyncTask runs only once. Its
     * result is "DONE" or "ERROR".
     */
    public class LoadTourPlanTask extends AsyncTask<Object, Void, Object> {

        public ProgressDialog progressDialog;
        // Rows are parsed into this list off the main thread and copied into the shown list in
        // onPostExecute.
        public ArrayList<TourPlanItem> loadedItems = new ArrayList<>();

        @Override
        public void onPreExecute() {
            // The non-cancelable dialog blocks the screen until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(HospitalTPAViewActivityDemo.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object... data) {
            // Every path that does not reach the "DONE" return ends with "ERROR", including a
            // caught exception.
            Object response = "ERROR";
            // A local alias for loadedItems. It shadows the activity's items field, so nothing in
            // this method touches the list bound to the adapter.
            ArrayList<TourPlanItem> items = loadedItems;
            // The local database supplies the logged-in employee code and client name sent with
            // each request.
            dbAdapter.open();
            int fkEmpGLCode = dbAdapter.getFkEmpGlCode();
            String varClientName = dbAdapter.getClientName();
            String varFinalURL = "";
            varFinalURL = StringUtils2.buildUrl(dbAdapter, "https://services.ecp-mobile.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "DGTPAPR_ViewWeeklySetDetailsOfEmployee");
            String varParam1 = "";
            // The request body is a form-encoded string. Text values pass through Uri.encode; the
            // codes are plain integers.
            varParam1 = "fk_EmpGLCode_Login=" + fkEmpGLCode+ "&fk_EmpGlCode_Planned=" + empCode+ "&dtMonth=" + Uri.encode(selectedMonth) + "&dtFromDate=" + Uri.encode(fromDate) + "&dtToDate=" + Uri.encode(toDate) + "&fk_DGTPSGlCode=" + fkDgtpGlCode + "&varClientName=" + Uri.encode(varClientName);
            // The params map on WebServiceHelper is cleared and refilled with the same values,
            // unencoded, for the log call below. The client name goes in through
            // StringUtils2.putParam instead of a direct put.
            WebServiceHelper.params.clear();
            WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + fkEmpGLCode);
            WebServiceHelper.params.put("fk_EmpGlCode_Planned", "" + empCode);
            WebServiceHelper.params.put("dtMonth", "" + selectedMonth);
            WebServiceHelper.params.put("dtFromDate", fromDate);
            WebServiceHelper.params.put("dtToDate", toDate);
            WebServiceHelper.params.put("fk_DGTPSGlCode", "" + fkDgtpGlCode);
            WebServiceHelper.log(Log.WARN, "param1", StringUtils2.logParam(StringUtils2.putParam("", varClientName, WebServiceHelper.params, "varClientName", "*****"), varFinalURL, 5, "param0", "*****", varParam1));
            // The service is called with the URL and the encoded string, not with the params map.
            String varResult = WebServiceHelper.callService(HospitalTPAViewActivityDemo.this, varFinalURL, varParam1);
            // A result rejected by StringUtils2.isInvalidResult returns "ERROR" without any
            // parsing.
            if (!StringUtils2.isInvalidResult("*****", varResult, 5, "result", "")) {
                try
                {
                    JSONObject jObj = new JSONObject(varResult);
                    // The response must contain a "Status" array. The loop overwrites isValid on
                    // each pass, so the last entry alone decides, and an empty array leaves it
                    // false.
                    JSONArray varStatus = jObj.optJSONArray("Status");
                    boolean isValid = false;
                    if (varStatus != null) {
                        for (int i = 0; i < varStatus.length(); i++) {
                            JSONObject jdata = varStatus.optJSONObject(i);
                            isValid = jdata.optBoolean("isValid");
                        }
                    } else {
                        return "ERROR";
                    }
                    if(!isValid)
                    {
                        return "ERROR";
                    }
                    else
                    {
                        // Rows are appended in the order they will be displayed.
                        items.clear();
                        JSONObject jsonObject = jObj.optJSONObject("lstDGTPVIEW");
                        // Without "lstDGTPVIEW" the method falls through to return "ERROR". If
                        // "lstDGTPVIEW" is present but "lstDGTPVIEWPeriods" is not, varPeriods is
                        // null and the resulting exception is caught below, which also ends in
                        // "ERROR".
                        if (jsonObject != null) {
                            JSONArray varPeriods = jsonObject.optJSONArray("lstDGTPVIEWPeriods");
                            for(int i=0;i<varPeriods.length();i++)
                            {
                                String varDate = "";
                                JSONObject jPeriod = varPeriods.optJSONObject(i);
                                if (!jPeriod.isNull("varDate")) {
                                    varDate = jPeriod.getString("varDate");
                                }

                                JSONArray varHospitals = jPeriod.optJSONArray("lstDGTPVIEWHospital");
                                JSONArray varNWs = jPeriod.optJSONArray("lstDGTPVIEWNW");
                                JSONArray varLeaves = jPeriod.optJSONArray("lstDGTPVIEWLeave");

                                // Every period gets a "D" date row, even one with no hospital,
                                // leave or non-working entries.
                                TourPlanItem item = new TourPlanItem();
                                item.setDate(varDate);
                                item.rowType = "D";
                                items.add(item);

                                // Under each date the sections follow in a fixed order: hospitals,
                                // then non-working, then leave.
                                if((varHospitals!=null && varHospitals.length()>0) || (varNWs!=null && varNWs.length()>0) || (varLeaves!=null && varLeaves.length()>0))
                                {
                                    if(varHospitals!=null) {
                                        for (int j = 0; j < varHospitals.length(); j++) {
                                            JSONObject objectHospitals = varHospitals.optJSONObject(j);
                                            int iHospitalCode = 0;
                                            String varHospital = "";

                                            if (!objectHospitals.isNull("fk_DGMGlCode")) {
                                                iHospitalCode = objectHospitals.getInt("fk_DGMGlCode");
                                            }

                                            if (!objectHospitals.isNull("varHospital")) {
                                                varHospital = objectHospitals.getString("varHospital");
                                            }

                                            // A hospital adds an "NH" header followed by one "H"
                                            // row per summary entry. A hospital with a missing or
                                            // empty summary adds no rows at all.
                                            JSONArray varSummary = objectHospitals.optJSONArray("lstDGTPVIEWSummary");
                                            if (varSummary != null && varSummary.length() > 0) {
                                                TourPlanItem item1 = new TourPlanItem();
                                                item1.rowType = "NH";
                                                item1.hospitalName = varHospital;
                                                item1.planDetails = "";
                                                items.add(item1);

                                                for (int k = 0; k < varSummary.length(); k++) {
                                                    JSONObject objectSummary = varSummary.optJSONObject(k);
                                                    String varDetails = "";
                                                    if (!objectSummary.isNull("varDGTPPlan")) {
                                                        varDetails = objectSummary.getString("varDGTPPlan");
                                                    }
                                                    String varDrDetails = "";
                                                    if (!objectSummary.isNull("varDrDetail")) {
                                                        varDrDetails = objectSummary.getString("varDrDetail");
                                                    }

                                                    String varPlanned = "";
                                                    if (!objectSummary.isNull("chrPlanned")) {
                                                        varPlanned = objectSummary.getString("chrPlanned");
                                                    }

                                                    int iDrCode = 0;
                                                    if (!objectSummary.isNull("fk_DrGlCode")) {
                                                        iDrCode = objectSummary.getInt("fk_DrGlCode");
                                                    }

                                                    // Each "H" row carries what the click listener
                                                    // forwards: date, hospital and doctor codes, plan
                                                    // text, doctor details and the planned flag.
                                                    TourPlanItem item2 = new TourPlanItem();
                                                    item2.rowType = "H";
                                                    item2.hospitalName = varHospital;
                                                    item2.planDetails = varDetails;
                                                    item2.setDate(varDate);
                                                    item2.hospitalCode = iHospitalCode;
                                                    item2.drCode = iDrCode;
                                                    item2.drDetails = varDrDetails;
                                                    item2.planned = varPlanned;
                                                    items.add(item2);
                                                }
                                            }
                                        }
                                    }
                                    // Non-working entries get a header labelled "NW" and one "N"
                                    // row each, which holds only the plan text.
                                    if(varNWs!=null && varNWs.length()>0)
                                    {
                                        TourPlanItem item3 = new TourPlanItem();
                                        item3.rowType = "NH";
                                        item3.hospitalName = "NW";
                                        item3.planDetails = "";
                                        items.add(item3);

                                        for(int l=0;l<varNWs.length();l++)
                                        {
                                            JSONObject objectNW = varNWs.optJSONObject(l);
                                            String varNw = "";

                                            if (!objectNW.isNull("varDGTPPlan")) {
                                                varNw = objectNW.getString("varDGTPPlan");
                                            }

                                            TourPlanItem item4 = new TourPlanItem();
                                            item4.rowType = "N";
                                            item4.nwPlan = varNw;
                                            items.add(item4);
                                        }
                                    }

                                    // Leave entries get a header from the Screen_Leave_Day string
                                    // and one "L" row each, which holds only the plan text.
                                    if(varLeaves!=null && varLeaves.length()>0)
                                    {
                                        TourPlanItem item5 = new TourPlanItem();
                                        item5.rowType = "NH";
                                        item5.hospitalName = getString(R.string.Screen_Leave_Day);
                                        item5.planDetails = "";
                                        items.add(item5);

                                        for(int m=0;m<varLeaves.length();m++)
                                        {
                                            JSONObject objectLeave = varLeaves.optJSONObject(m);
                                            String varLeave = "";

                                            if (!objectLeave.isNull("varDGTPPlan")) {
                                                varLeave = objectLeave.getString("varDGTPPlan");
                                            }

                                            TourPlanItem item6 = new TourPlanItem();
                                            item6.rowType = "L";
                                            item6.leavePlan = varLeave;
                                            items.add(item6);
                                        }
                                    }
                                }
                            }

                            return "DONE";
                        }
                    }
                }
                catch (Exception ex) {
                    // After the stack trace is printed the method returns "ERROR". Rows parsed
                    // before the failure stay in loadedItems but are never shown.
                    ex.printStackTrace();
                }
            }else{
                return "ERROR";
            }
            return response;
        }

        @Override
        public void onPostExecute(Object result) {
            String response = (String) result;

            // The dialog is dismissed only while the activity still exists, because the task can
            // finish after the user has left.
            if (progressDialog != null && progressDialog.isShowing() && !isDestroyed()) {
                progressDialog.dismiss();
            }

            // Matches the "DONE" returned by doInBackground regardless of case.
            if(response.equalsIgnoreCase("Done")) {
                // The copy happens on the main thread, so the list bound to adapters never changes
                // during background parsing. A fresh DetailsAdapter is set on every load.
                items.clear();
                items.addAll(loadedItems);
                if(items.size() > 0)
                {
                    visitLayout.setVisibility(View.GONE);
                    visitList.setVisibility(View.VISIBLE);
                    DetailsAdapter adapter = new DetailsAdapter(HospitalTPAViewActivityDemo.this, items);
                    visitList.setAdapter(adapter);
                }
                else
                {
                    // A successful load with no periods shows noDataView with every section and
                    // list hidden, the same as a failed load.
                    visitLayout.setVisibility(View.GONE);
                    nwLayout.setVisibility(View.GONE);
                    leaveLayout.setVisibility(View.GONE);
                    visitList.setVisibility(View.GONE);
                    leaveList.setVisibility(View.GONE);
                    nwList.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                }
            } else {
                visitLayout.setVisibility(View.GONE);
                nwLayout.setVisibility(View.GONE);
                leaveLayout.setVisibility(View.GONE);
                visitList.setVisibility(View.GONE);
                leaveList.setVisibility(View.GONE);
                nwList.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
        }
    }
}
