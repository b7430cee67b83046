/*
 * Shows one employee's activity for a selected day as a flat list of rows. loadData checks the
 * network and starts ReportLoadTask. The task posts the employee code, client name, designation
 * code and formatted date, which it reads from static fields of EmpDayReoprtActivity and
 * Right_EmployeeDetailFragment. It parses the JSON reply into EmployeeDetailReport rows tagged E,
 * D, N, L or C, then on the UI thread swaps them into reports and binds a new
 * EmployeeDetailAdapter. onCreateView must run before loadData, because loadData and the task use
 * the views it finds.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.Right_EmployeeDetailFragment;
import com.quatezo.ecp.utils.ExpandableHeightListView;
import com.quatezo.ecp.views.CalendarPicker;
import com.quatezo.ecp.views.EmpDayReoprtActivity;
import com.quatezo.ecplibrary.models.EmployeeDetailReport;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DayReportFragment extends Fragment {
    /**
     * Set only in onAttach, and only when the context is an Activity; dialogs, intents and the
     * task's web call all go through it, so it must be non-null before a load starts.
     */
    public Activity activity;
    public ExpandableHeightListView listView;
    public TextView noDataText;
    public TextView dateText;
    /**
     * Shared by ReportLoadTask, which creates it and dismisses it, and by onDestroy; each load
     * replaces the previous dialog object.
     */
    public ProgressDialog progressDialog;
    /**
     * Backing list for EmployeeDetailAdapter. Each employee row is followed by its doctor,
     * network, leave and chemist rows. It is replaced only in onPostExecute, on the UI thread.
     */
    public ArrayList<EmployeeDetailReport> reports = new ArrayList<EmployeeDetailReport>();

    /**
     * Needs dateText, listView and noDataText from onCreateView. Each call with a network starts a
     * new ReportLoadTask.
     */
    public void loadData() {
        dateText.setText(EmpDayReoprtActivity.selectedDate);
        // Offline, no request is made: reports keeps its old rows, but the list is hidden behind
        // the no-data text.
        if (WebServiceHelper.isNetworkAvailable(activity)) {
            new ReportLoadTask().execute();
        } else {
            new MessageDialog(activity, getString(R.string.MsgWiFi), MessageType.WARNING).show();
            listView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    public final void showNoData() {
        listView.setVisibility(View.GONE);
        noDataText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dateText.setText(EmpDayReoprtActivity.selectedDate);
        // The first load starts here, once the fragment's view and the host activity both exist.
        loadData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the context is not an Activity, activity stays null, and later dialog and intent
        // calls would receive null.
        if (context instanceof Activity)
            activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = layoutInflater.inflate(R.layout.fragment_dayreoprt, viewGroup, false);

        listView = view.findViewById(R.id.lstEmployeeDetails);
        noDataText = view.findViewById(R.id.noData);
        dateText = view.findViewById(R.id.text_date);

        ((ImageView) view.findViewById(R.id.imageView_calender)).setOnClickListener(view1 -> {
            Intent intent = new Intent(activity, CalendarPicker.class);
            // The picker gets a window of 0 days ahead and 90 days back, with no unlocked dates.
            intent.putExtra("intNextDays", 0);
            intent.putExtra("intPrevDays", 90);
            intent.putExtra("isUnlockDates", false);
            intent.putExtra("UnlockDates", "");
            intent.putExtra("isFrom", "other");
            // Started from the host activity, not the fragment, so the result with
            // activityRequestCode reaches that activity's onActivityResult.
            activity.startActivityForResult(intent, EmpDayReoprtActivity.activityRequestCode);
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A load still running closes its progress dialog with the screen, not after it.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Returns " - " only for an empty string; other text is returned unchanged. A null argument
     * throws, and inside doInBackground that turns the whole load into "ERROR".
     */
    public final String dashIfEmpty(String str) {
        return str.equalsIgnoreCase("") ? " - " : str;
    }

    /**
     * Cached on each row view with setTag, so recycled rows skip the findViewById lookups.
     */
    public static class ViewHolder {
        public TextView titleText;
        public TextView detailText;
        public LinearLayout lineLayout;
    }

    /**
     * Reads the enclosing fragment's reports list directly, so getCount follows whatever that list
     * holds when the list view asks.
     */
    public class EmployeeDetailAdapter extends BaseAdapter {

        public LayoutInflater inflater;

        public EmployeeDetailAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return reports.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the report at that position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Picks the text and colour from the row's type code, ignoring case. For example, an E row
         * with name N1, designation Manager and an empty repHQ shows the title "N1 | Manager |  -
         * ", because repHQ was stored as " - ".
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            DayReportFragment.ViewHolder holder;
            String title = "";
            String detail = "";
            // A layout is inflated only when no recycled view is offered; otherwise the holder
            // already stored on the view is reused.
            if (view == null) {
                view = this.inflater.inflate(R.layout.row_employee_detail_report, parent, false);

                holder = new DayReportFragment.ViewHolder();
                holder.titleText = view.findViewById(R.id.titleText);
                holder.detailText = view.findViewById(R.id.detailText);
                holder.lineLayout = view.findViewById(R.id.line_row);

                view.setTag(holder);
            } else {
                holder = (DayReportFragment.ViewHolder) view.getTag();
            }

            // Employee rows get emp_color_1, and all their sub-rows get emp_color_2, which sets
            // each employee apart from the entries under it.
            if (reports.get(position).getTypeCode()
                    .equalsIgnoreCase("E")) {

                title = reports.get(position).getEmpName()
                        + " | "
                        + reports.get(position).getDesignation()
                        + " | "
                        + reports.get(position).getRepHQ() + " ";

                detail = reports.get(position).getEmpCode()
                        + " | "
                        +reports.get(position).getZone()
                        + " | "
                        + reports.get(position).getRegion() + " ";

                holder.titleText.setText(title);
                holder.detailText.setText(detail);
                holder.lineLayout
                        .setBackgroundResource(R.color.emp_color_1);

            } else if (reports.get(position).getTypeCode()
                    .equalsIgnoreCase("D")) {

                // The "Dr: " prefix was already added during parsing, so the code is shown as
                // stored.
                title =  reports.get(position)
                        .getDR_DrCode()
                        + " | "
                        + reports.get(position).getDR_DrName() + " ";

                detail = reports.get(position)
                        .getDR_Category()
                        + " | "
                        + reports.get(position).getDR_Specialty()
                        + " | "
                        + reports.get(position).getDR_City() + " ";

                holder.titleText.setText(title);
                holder.detailText.setText(detail);
                holder.lineLayout
                        .setBackgroundResource(R.color.emp_color_2);

            } else if (reports.get(position).getTypeCode()
                    .equalsIgnoreCase("C")) {

                title = reports.get(position)
                        .getChe_ChemistCode()
                        + " | "
                        + reports.get(position).getChe_ChemistName() + " ";

                detail = reports.get(position)
                        .getChe_Category()
                        + " | "
                        + reports.get(position).getChe_City() + "  ";

                holder.titleText.setText(title);
                holder.detailText.setText(detail);
                holder.lineLayout
                        .setBackgroundResource(R.color.emp_color_2);

            } else if (reports.get(position).getTypeCode()
                    .equalsIgnoreCase("N")) {

                // A network row holds every network code of the employee joined into one string,
                // so its detail line is left blank.
                title = reports.get(position).getNWCode() + "  ";

                holder.titleText.setText(title);
                holder.detailText.setText("  ");
                holder.lineLayout
                        .setBackgroundResource(R.color.emp_color_2);

            } else if (reports.get(position).getTypeCode()
                    .equalsIgnoreCase("L")) {

                title = reports.get(position).getLeaveCode() + "  ";

                holder.titleText.setText(title);
                holder.detailText.setText("  ");
                holder.lineLayout
                        .setBackgroundResource(R.color.emp_color_2);

            } else {
                // An unknown type code shows dashes and sets no background, so a recycled row
                // keeps the colour of the row it showed before.
                holder.titleText.setText("-");
                holder.detailText.setText("-");

            }

            return view;
        }
    }

    /**
     * doInBackground returns "DONE" or "ERROR". The parsed rows travel to the UI thread in the
     * loaded field, not in the result.
     */
    public class ReportLoadTask extends AsyncTask<String, Void, Object> {
        /**
         * Holds the Message of the last Status entry.
         */
        public String message = "";
        /**
         * Stays null unless the reply has a Status array. onPostExecute reads null as "keep the
         * current rows".
         */
        private ArrayList<EmployeeDetailReport> loaded = null;

        @Override
        public void onPreExecute() {
            // Not cancelable, so the screen stays blocked until onPostExecute or onDestroy
            // dismisses it.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(String... params) {
            // The endpoint is built from the service base URL and the operation name passed to
            // StringUtils2.buildUrl.
            String url = StringUtils2.buildUrl("https://sync.example/MobileWebService/MobileToWebSync.asmx",
                    "/", "Get_EmployeeActivityDetails");

            // All request values come from static fields, so those must be set before the task
            // runs.
            String urlParameters = "fk_EmpGlCode="
                    + EmpDayReoprtActivity.employeeGlCode;
            urlParameters += "&varClientName="
                    + EmpDayReoprtActivity.clientName;

            // Concatenating with "" turns the designation code into text, whatever type it has.
            String desiglcode = "" + Right_EmployeeDetailFragment.selectedDesignationCode;
            urlParameters += "&FKDesiGlCode=" + desiglcode;

            String str_date = EmpDayReoprtActivity.selectedDate;

            // The picked date is reformatted by DateUtils.formatDate before it is sent.
            str_date = DateUtils.formatDate(str_date);

            urlParameters += "&strMsgDate="
                    + str_date;

            WebServiceHelper.log(Log.WARN, "param1",
                    StringUtils2.logAndConcat("-->", url, 5, "param0", "-->", urlParameters));

            // Runs on the background thread. An empty reply skips parsing and ends in "ERROR"
            // below.
            String responce = WebServiceHelper.post(activity, url, urlParameters);

            if (!responce.equalsIgnoreCase("")) {
                try {

                    // A reply that is not a JSON object throws here and is caught as "ERROR".
                    JSONObject jsonObject = new JSONObject(responce);

                    JSONArray jsonArray = jsonObject
                            .optJSONArray("Status");

                    // Without a Status array, loaded stays null and the result is still "DONE", so
                    // the previous rows are shown again.
                    if (jsonArray != null) {
                        boolean isValid = false;

                        // Only the last entry counts. For entries [valid, invalid], isValid ends
                        // false. An empty array also leaves it false.
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsn = jsonArray.optJSONObject(j);
                            isValid = jsn.optBoolean("isValid");
                            message = jsn.optString("Message");
                        }

                        // The rows go to loaded, which replaces reports in onPostExecute, on the
                        // UI thread. An invalid status gives an empty loaded in the else branch;
                        // an unparsable response keeps the previous list.
                        if (isValid) {
                            loaded = new ArrayList<EmployeeDetailReport>();

                            // If Details is missing, loaded stays empty, which later shows the
                            // no-data text.
                            JSONArray jsonArray1 = jsonObject.optJSONArray("Details");

                            String empcode = "";
                            String empname = "";
                            String desig = "";
                            String zone = "";
                            String region = "";
                            String rephq = "";
                            String drcode = "";
                            String nwCode = "";
                            String leavecode = "";
                            String chemcode = "";

                            if (jsonArray1 != null) {
                                for (int k = 0; k < jsonArray1.length(); k++) {

                                    // optJSONObject gives null for an entry that is not an object.
                                    // The getString that follows then throws, and the load ends as
                                    // "ERROR".
                                    JSONObject jsonObject1 = jsonArray1.optJSONObject(k);

                                    // getString throws on a missing key. The catch turns that into
                                    // "ERROR", but rows added before the failure stay in loaded.
                                    empcode = jsonObject1.getString("EmpCode");
                                    empname = jsonObject1.getString("EmpName");
                                    desig = jsonObject1.getString("Designation");
                                    zone = jsonObject1.getString("Zone");
                                    region = jsonObject1.getString("Region");
                                    rephq = jsonObject1.getString("repHQ");

                                    // Each detail entry adds its E row first, then its D rows, one
                                    // N row, L rows and C rows, in that order.
                                    EmployeeDetailReport report = new EmployeeDetailReport();
                                    report.setTypeCode("E");
                                    report.setEmpCode(empcode);
                                    report.setEmpName(empname);
                                    report.setDesignation(dashIfEmpty(desig));
                                    report.setZone(dashIfEmpty(zone));
                                    report.setRegion(dashIfEmpty(region));
                                    report.setRepHQ(dashIfEmpty(rephq));
                                    loaded.add(report);

                                    // isNull is true both for a missing key and for a JSON null,
                                    // so either one skips the section. getJSONArray throws if the
                                    // value is not an array.
                                    if (!jsonObject1.isNull("DR")) {

                                        JSONArray DRjsonArray = jsonObject1
                                                .getJSONArray("DR");

                                        if (DRjsonArray != null) {
                                            WebServiceHelper.log(Log.WARN, "DetailsjsonArray size", "-->" + jsonArray1.length());

                                            for (int l = 0; l < DRjsonArray.length(); l++) {

                                                JSONObject drJObject = DRjsonArray
                                                        .optJSONObject(l);

                                                drcode = drJObject.getString("DrCode");
                                                String drname = drJObject.getString("DrName");
                                                String drcate = drJObject.getString("Category");
                                                String drspeci = drJObject.getString("Specialty");
                                                String drcity = drJObject.getString("City");


                                                EmployeeDetailReport reportDR = new EmployeeDetailReport();
                                                reportDR.setTypeCode("D");
                                                // The display prefix is stored with the code, so the
                                                // adapter needs no knowledge of the row's source.
                                                reportDR.setDR_DrCode("Dr: " + drcode);
                                                reportDR.setDR_DrName(drname);
                                                reportDR.setDR_Category(dashIfEmpty(drcate));
                                                reportDR.setDR_Specialty(dashIfEmpty(drspeci));
                                                reportDR.setDR_City(dashIfEmpty(drcity));
                                                loaded.add(reportDR);

                                            }

                                        }
                                    }

                                    if (!jsonObject1.isNull("NW")) {

                                        JSONArray NWArray = jsonObject1
                                                .getJSONArray("NW");
                                        if (NWArray != null) {

                                            // Joins the codes with ", ": codes A and B give "A,
                                            // B", and the row shows "NW: A, B". While the builder
                                            // is still empty, the next code replaces it instead of
                                            // being appended, so codes "" and B give just "B".
                                            StringBuilder str = new StringBuilder();

                                            WebServiceHelper.log(Log.WARN, "NWArray size", "-->"
                                                    + NWArray.length());

                                            for (int j = 0; j < NWArray.length(); j++) {

                                                JSONObject jsonobject = NWArray
                                                        .optJSONObject(j);

                                                nwCode = jsonobject.getString("NWCode");

                                                if (str.toString().equalsIgnoreCase("")) {
                                                    str = new StringBuilder(nwCode);
                                                } else {
                                                    str.append(", ").append(nwCode);
                                                }
                                            }

                                            // No N row is added when the array is empty or every
                                            // code is empty.
                                            if (!str.toString()
                                                    .equalsIgnoreCase("")) {

                                                EmployeeDetailReport reportNW = new EmployeeDetailReport();
                                                reportNW.setTypeCode("N");
                                                reportNW.setNWCode("NW: " + str);
                                                loaded.add(reportNW);
                                            }
                                        }
                                    }

                                    if (!jsonObject1.isNull("Leave")) {

                                        JSONArray leavearray = jsonObject1
                                                .getJSONArray("Leave");
                                        if (leavearray != null) {
                                            // Unlike network codes, each leave entry becomes its
                                            // own L row.
                                            for (int m = 0; m < leavearray.length(); m++) {

                                                JSONObject leavejsonObject = leavearray
                                                        .optJSONObject(m);

                                                leavecode = leavejsonObject.getString("LeaveCode");

                                                EmployeeDetailReport reportleave = new EmployeeDetailReport();
                                                reportleave.setTypeCode("L");
                                                reportleave.setLeaveCode("Leave: " + leavecode);
                                                loaded.add(reportleave);
                                            }
                                        }
                                    }

                                    if (!jsonObject1.isNull("Chemist")) {

                                        JSONArray chemarray = jsonObject1
                                                .getJSONArray("Chemist");
                                        if (chemarray != null) {

                                            WebServiceHelper.log(Log.WARN, "ChemistArray size", "-->"
                                                    + chemarray.length());

                                            for (int n = 0; n < chemarray.length(); n++) {

                                                JSONObject chemjsonObject = chemarray
                                                        .optJSONObject(n);

                                                chemcode = chemjsonObject.getString("ChemistCode");
                                                String chemname = chemjsonObject.getString("ChemistName");
                                                String chemCat = chemjsonObject.getString("Category");
                                                String chemcity = chemjsonObject.getString("City");

                                                EmployeeDetailReport reportdchem = new EmployeeDetailReport();
                                                reportdchem.setTypeCode("C");
                                                // Chemist codes get the "CH: " prefix for display.
                                                reportdchem.setChe_ChemistCode("CH: " + chemcode);
                                                reportdchem.setChe_ChemistName(chemname);
                                                reportdchem.setChe_Category(dashIfEmpty(chemCat));
                                                reportdchem.setChe_City(dashIfEmpty(chemcity));
                                                loaded.add(reportdchem);

                                            }

                                        }

                                    }

                                }

                            }
                        } else {

                            // An invalid status gives an empty list and "DONE", so the server's
                            // message is not shown; only the no-data text appears.
                            loaded = new ArrayList<EmployeeDetailReport>();
                        }
                    }
                    // Also returned when Status is missing, in which case loaded is still null.
                    return "DONE";
                } catch (Exception e) {
                    // Catches JSON errors, missing keys and null values from any row, after
                    // earlier rows have already been added to loaded.
                    StringUtils2.logException(e, StringUtils2.toBuilder("--->"), 5, "error parse json");
                    return "ERROR";
                }
            }
            return "ERROR";
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public void onPostExecute(Object result) {

            // Dismissed before the activity check, so the dialog closes even when the fragment has
            // lost its screen.
            if (progressDialog != null) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
            // The screen was left or turned while loading: this fragment has no screen to show on.
            if (getActivity() == null) {
                return;
            }

            // Skipped when parsing never reached a Status array, so reports keeps the previous
            // load's rows.
            if (loaded != null) {
                // Clears and refills the same list instance that the adapter reads, rather than
                // replacing it.
                reports.clear();
                reports.addAll(loaded);
            }

                // After a parse failure partway through, reports may already hold the rows parsed
                // so far, but the list is hidden.
                if (result.toString().equalsIgnoreCase("ERROR")) {
                    StringUtils2.showMessage(activity, getString(R.string.please_try_again), MessageType.WARNING);
                    showNoData();
                } else if (result.toString().equalsIgnoreCase("MESSAGE")) {
                    StringUtils2.showMessage(activity, message, MessageType.WARNING);
                    showNoData();
                } else {
                    WebServiceHelper.log(Log.WARN, "got responce", "got responce");

                    // A new adapter is bound on each successful load, and it reads the refilled
                    // reports list.
                    if (reports.size() > 0) {

                        WebServiceHelper.log(Log.WARN, "listitems size", "-->" + reports.size());
                        getListView(DayReportFragment.this).setVisibility(View.VISIBLE);
                        noDataText.setVisibility(View.GONE);
                        EmployeeDetailAdapter adapter = new EmployeeDetailAdapter(activity);
                        getListView(DayReportFragment.this).setAdapter(adapter);
                    } else {
                        showNoData();
                    }
                }

        }
    }

    /**
     * Returns the fragment's listView, which is null until onCreateView has run.
     */
    public static ExpandableHeightListView getListView(DayReportFragment fragment) {
        return fragment.listView;
    }
}
