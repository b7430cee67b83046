/*
 * Shows a yearly doctor analysis report for one employee and headquarters. onCreateView parses the
 * "id-name" arguments into fields and calls loadForRegion, which goes through fetchReport and
 * starts ReportLoadTask only when the device is online. The task reads login codes from the local
 * database, posts them with the year and a fixed code list to a web service, and rebuilds
 * myDoctorList from the JSON reply: a totals row first, then one row per doctor. On the main
 * thread it fills the header labels and binds DoctorReportAdapter, which reads myDoctorList
 * directly and opens a details screen when a doctor name is tapped.
 */
package unnamed;

import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecp.doctorAnalysis.DoctorAnalysisDetailsActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.doctoranalysis.DoctorAnalysisCatModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorAnalysisReportFragment extends Fragment {

    public ListView listView;
    public TextView noDataView;
    /**
     * Set only in onAttach, and only when the context is an Activity; dialogs, the web request and
     * the adapter all use it.
     */
    public Activity myActivity;
    /**
     * Parsed from the id part of the LeaveThree argument and sent as fk_EmpGlCode_BE.
     */
    public int myEmployeeGlCode = 0;
    /**
     * Parsed from the id part of the LeaveFive argument and sent as fk_RegionGlCode.
     */
    public int myRegionGlCode = 0;
    public String myEmployeeName = "";
    public String myHqName = "";


    //TotalSummary Item
    public ArrayList<DoctorAnalysisCatModel> myDoctorList = new ArrayList<>();
    /**
     * Totals from objDPTotalSummary, each 0 when the field is missing or null; the background task
     * sets them and the button labels read them later.
     */
    public double myPotentialTotalValue = 0;
    public double mySupportTotalValue = 0;
    public double myDifferenceTotalValue = 0;
    /**
     * Created on the first successful load and kept across reloads; it holds no copy of the rows.
     */
    public DoctorReportAdapter adapter;
    public DBAdapter db;
    /**
     * Raw argument strings; the employee and HQ ones must be in "id-name" form.
     */
    public String myEmployeeArgument = "";
    public String myRegionArgument = "";
    public String myHQArgument = "";
    public int myYear = 0;

    public TextView myEmployeeNameTextView;
    public TextView myHqTextView;
    public TextView myCatTextView;
    public Button potential_btn, support_btn, difference_btn;

    public DoctorAnalysisReportFragment() {
    }

    public void onAttach(Context activity) {
        super.onAttach(activity);
        // A non-Activity context leaves myActivity unchanged, so it is still null on a first
        // attach.
        if (activity instanceof Activity)
            this.myActivity = (Activity) activity;
    }

    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View view = paramLayoutInflater.inflate(R.layout.activity_report_doc_analysis, paramViewGroup, false);

        // The adapter is opened and closed per use inside the background task, not here.
        db = new DBAdapter(getActivity());

        // Bundle.getInt yields 0 when LeaveSeven is absent, so the year shown and sent would be 0.
        if (getArguments() != null) {
            myEmployeeArgument = getArguments().getString("LeaveThree");
            myRegionArgument = getArguments().getString("LeaveFour");
            myHQArgument = getArguments().getString("LeaveFive");
            myYear = getArguments().getInt("LeaveSeven");
            new StringBuilder("-->>").append(getArguments().getInt("LeaveSeven")).toString();
        }

        // Needs "id-name" input, e.g. "25-Sales" gives code 25 and name "Sales". Only the first
        // two pieces are kept; input with no dash or a non-numeric id throws here.
        String[] employeeData = myEmployeeArgument.split("-");
        myEmployeeGlCode = Integer.parseInt(employeeData[0]);
        myEmployeeName = employeeData[1];

        // Same parse for the HQ argument, e.g. "7-Central" gives myRegionGlCode 7 and myHqName
        // "Central".
        String[] zoneData = myHQArgument.split("-");
        myRegionGlCode = Integer.parseInt(zoneData[0]);
        myHqName = zoneData[1];

        myEmployeeNameTextView = view.findViewById(R.id.txtDisplayEmployeeName);
        myHqTextView = view.findViewById(R.id.txtDisplayHQName);
        myCatTextView = view.findViewById(R.id.txtDisplayCatName);
        listView = view.findViewById(R.id.listviewDoctorReport);
        noDataView = view.findViewById(R.id.noData);
        potential_btn = view.findViewById(R.id.potentialBtn);
        support_btn = view.findViewById(R.id.supportYTDBtn);
        difference_btn = view.findViewById(R.id.differenceBtn);

        ((TextView) view.findViewById(R.id.txtDisplayYear)).setText("Year - " + myYear);
        // Passes the current fields back in, so this call only triggers the first fetch.
        loadForRegion(myEmployeeGlCode, myRegionArgument);


        return view;
    }

    /**
     * Can be called again with new values to reload. The request reads myEmployeeGlCode but takes
     * the region from myRegionGlCode, not from paramString.
     */
    public void loadForRegion(int paramInt, String paramString) {
        myEmployeeGlCode = paramInt;
        myRegionArgument = paramString;
        fetchReport();
    }

    public final void fetchReport() {
        // Counts as online only when both checks pass; an exception from either one is treated as
        // offline.
        Boolean bool = false;

        try {
            if (WebServiceHelper.isOnline(getActivity()) && NetworkUtils.isEnabled()) {
                bool = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            bool = false;
        }

        if (bool) {
            try {
                // The task ignores its params; every input comes from fragment fields.
                new ReportLoadTask().execute(new String[0]);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else new MessageDialog(myActivity, getString(R.string.MsgWiFi), MessageType.ERROR).show();
    }

    /**
     * Runs the report request. The dialog blocks input while doInBackground works off the main
     * thread, and onPostExecute branches on the returned string: "Done", "NotDone" or "ERROR".
     */
    @SuppressLint("SetTextI18n")
    public class ReportLoadTask extends AsyncTask<String, Void, String> {

        /**
         * Holds the Message of the last Status entry; onPostExecute shows it on error, or a
         * default text when it is empty.
         */
        public String ErrorMsg = "";
        public ProgressDialog progressDialogWait;

        @Override
        public void onPreExecute() {
            progressDialogWait = new ProgressDialog(getActivity());
            progressDialogWait.setMessage(getString(R.string.json_wait_msg));
            // Not cancelable, so the only thing that closes it is the dismiss in onPostExecute.
            progressDialogWait.setCancelable(false);
            progressDialogWait.show();
        }

        @Override
        public String doInBackground(String... arrayHash) {
            // Opened and closed around the three reads, so the database is not held during the
            // network call.
            db.open();
            int empId = db.getFkEmpGlCode();
            int divId = db.get_DivisionCode();
            String clientName = db.getClientName();
            db.close();

            // The year comes from the fragment argument, not from the current date.
            String year = "" + getYear(DoctorAnalysisReportFragment.this);
            String additionCC = "";
            // Fixed list of codes sent as CSVDCGlCode; additionCC is empty, so nothing is
            // prepended.
            String str14 = additionCC + "44,45,1,12,16,40,2,7";
            String str3 = "DPRGetCategoryDoctorSummary";
            String str10 = "https://services.example/MobileWebService/ecpMobileToWebSync.asmx";
            String str6 = str10 + "/" + str3;
            // Form-style body of key=value pairs joined by &, with each value appended as it is.
            String str7 = "fk_EmpGLCode_Login=" + empId + "&fk_DivisionGlCode=" + divId + "&intYear=" + year + "&varClientName=" + clientName + "&CSVDCGlCode=" + str14 + "&fk_RegionGlCode=" + myRegionGlCode + "&fk_EmpGlCode_BE=" + myEmployeeGlCode;
            String str = WebServiceHelper.post(myActivity, str6, str7);

            // An empty reply skips parsing entirely and ends in ERROR.
            if (!str.equalsIgnoreCase("")) {
                try {
                    JSONObject jsonObject = null;
                    try {
                        // On a parse failure jsonObject stays null, so the next line throws and
                        // the outer catch turns the load into ERROR.
                        jsonObject = new JSONObject(str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONArray jsonArray = jsonObject.optJSONArray("Status");
                    if (jsonArray != null) {
                        boolean bool = false;
                        // Each entry overwrites bool and ErrorMsg, so only the last Status entry
                        // counts. For example, [{isValid:true},{isValid:false}] ends as NotDone,
                        // and an empty array leaves bool false.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                            bool = jsonObject1.optBoolean("isValid");
                            ErrorMsg = jsonObject1.optString("Message");
                        }

                        if (bool) {
                            // Cleared before refilling so a reload replaces rows instead of
                            // appending. The list is cleared only on a valid reply, so an invalid
                            // reply keeps the old rows.
                            myDoctorList.clear();
                            JSONObject totalSummary = jsonObject.optJSONObject("objDPTotalSummary");
                            if (totalSummary != null) {
                                try {
                                    JSONObject obj = totalSummary;

                                    // A non-numeric value throws JSONException, which skips the
                                    // totals row while the totals already assigned keep their new
                                    // values.
                                    myPotentialTotalValue = (obj.isNull("intPotential")) ? 0 : obj.getDouble("intPotential");
                                    mySupportTotalValue = (obj.isNull("intSupport")) ? 0 : obj.getDouble("intSupport");
                                    myDifferenceTotalValue = (obj.isNull("intDifference")) ? 0 : obj.getDouble("intDifference");

                                    String sup = "--->>>" + myDifferenceTotalValue;
                                    // The totals row goes in first, so it sits at list position 0
                                    // and is drawn like a doctor row, with no name or code set on
                                    // it.
                                    DoctorAnalysisCatModel localSampleCategory = new DoctorAnalysisCatModel();
                                    localSampleCategory.setIntPotential(getPotentialTotal(DoctorAnalysisReportFragment.this));
                                    localSampleCategory.setIntSupport(getSupportTotal(DoctorAnalysisReportFragment.this));
                                    localSampleCategory.setIntDifference(myDifferenceTotalValue);
                                    myDoctorList.add(localSampleCategory);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // A row with a non-numeric value is skipped by its own catch and the
                            // rest still load; missing or null fields default to 0 or "-".
                            JSONArray jsonArray2 = jsonObject.optJSONArray("lstDPCategoryDoctorSummary");
                            if (jsonArray2 != null) {
                                for (int i = 0; i < jsonArray2.length(); i++) {
                                    // A non-object element gives null here. The
                                    // NullPointerException that follows is not a JSONException, so
                                    // the outer catch turns the whole load into ERROR.
                                    JSONObject obj = jsonArray2.optJSONObject(i);
                                    try {

                                        int intFKDrGlCode = (obj.isNull("fk_DrGlCode")) ? 0 : obj.getInt("fk_DrGlCode");
                                        String intSubDivName = (obj.isNull("varDRName")) ? "-" : obj.getString("varDRName");
                                        String varCategory = (obj.isNull("varCategory")) ? "-" : obj.getString("varCategory");
                                        double intPotential = (obj.isNull("intPotential")) ? 0 : obj.getDouble("intPotential");
                                        double intSupport = (obj.isNull("intSupport")) ? 0 : obj.getDouble("intSupport");
                                        double intDifference = (obj.isNull("intDifference")) ? 0 : obj.getDouble("intDifference");

                                        DoctorAnalysisCatModel localSampleCategory = new DoctorAnalysisCatModel();
                                        localSampleCategory.setFk_DrGlCode(intFKDrGlCode);
                                        localSampleCategory.setVarDRName(intSubDivName);
                                        localSampleCategory.setVarCategory(varCategory);
                                        localSampleCategory.setIntPotential(intPotential);
                                        localSampleCategory.setIntSupport(intSupport);
                                        localSampleCategory.setIntDifference(intDifference);
                                        myDoctorList.add(localSampleCategory);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // Done is returned even when neither block added a row; onPostExecute
                            // then shows the no-data view.
                            return "Done";
                        } else {
                            return "NotDone";
                        }
                    } else {
                        return "NotDone";
                    }
                } catch (Exception exception) {
                    // any failure while reading the response is reported as ERROR
                }
            }
            return "ERROR";
        }

        @Override
        public void onPostExecute(String string) {
            // Dismissed first on every result, so the blocking dialog never stays up.
            if (progressDialogWait != null && progressDialogWait.isShowing())
                progressDialogWait.dismiss();

            // NotDone shows the no-data view without any message.
            if (string.equalsIgnoreCase("NotDone")) {
                noDataView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else if (string.equalsIgnoreCase("ERROR")) {
                // ErrorMsg may still hold a Status Message if the failure came after the Status
                // array was read.
                if (ErrorMsg.equalsIgnoreCase(""))
                    ErrorMsg = getString(R.string.please_try_again);

                StringUtils2.showMessage(myActivity, ErrorMsg, MessageType.ERROR);

            } else if (string.equalsIgnoreCase("MESSAGE")) {
                StringUtils2.showMessage(myActivity, ErrorMsg, MessageType.ERROR);
            } else {
                WebServiceHelper.log(Log.WARN, "got response", StringUtils2.newBuilder(" -- >> size").append(myDoctorList.size()).toString());
                try {
                    // A reply with objDPTotalSummary always yields at least the totals row, so
                    // this branch is taken even when no doctors came back.
                    if (myDoctorList.size() > 0) {
                        try {

                            // Header labels are filled from fields the background task set, read
                            // here on the main thread.
                            myEmployeeNameTextView.setText(getEmployeeName(DoctorAnalysisReportFragment.this));
                            myCatTextView.setText("");
                            myHqTextView.setText(myHqName);
                            potential_btn.setText("Potential -" + getPotentialTotal(DoctorAnalysisReportFragment.this));
                            support_btn.setText("Support (YTD) -" + getSupportTotal(DoctorAnalysisReportFragment.this));
                            difference_btn.setText("Difference -" + myDifferenceTotalValue);

                            // The adapter is created once and bound to each new list view. Other
                            // loads only notify it, because it reads myDoctorList directly.
                            if (adapter == null) {
                                adapter = new DoctorReportAdapter(myActivity);
                            }
                            if (getListView(DoctorAnalysisReportFragment.this).getAdapter() != adapter) {
                                getListView(DoctorAnalysisReportFragment.this).setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }

                            noDataView.setVisibility(View.GONE);
                            // Shown on each success, because an earlier NotDone or empty result
                            // may have hidden it.
                            getListView(DoctorAnalysisReportFragment.this).setVisibility(View.VISIBLE);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    } else {
                        showNoData(DoctorAnalysisReportFragment.this);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * The static accessors take the fragment explicitly; the task and the adapter call them with
     * DoctorAnalysisReportFragment.this.
     */
    public static int getYear(DoctorAnalysisReportFragment paramReportFragment) {
        return paramReportFragment.myYear;
    }

    public static String getEmployeeName(DoctorAnalysisReportFragment paramReportFragment) {
        return paramReportFragment.myEmployeeName;
    }

    public static ListView getListView(DoctorAnalysisReportFragment paramReportFragment) {
        return paramReportFragment.listView;
    }

    public static double getPotentialTotal(DoctorAnalysisReportFragment paramReportFragment) {
        return paramReportFragment.myPotentialTotalValue;
    }

    public static double getSupportTotal(DoctorAnalysisReportFragment paramReportFragment) {
        return paramReportFragment.mySupportTotalValue;
    }

    /**
     * Swaps visibility so that exactly one of the no-data text and the list shows.
     */
    public static void showNoData(DoctorAnalysisReportFragment paramReportFragment) {
        paramReportFragment.noDataView.setVisibility(View.VISIBLE);
        paramReportFragment.listView.setVisibility(View.GONE);
    }

    /**
     * Caches one row's four TextViews in the row view's tag, so recycled rows skip the
     * findViewById lookups.
     */
    public static class ViewHolder {
        public TextView Differencev;
        public TextView PhysiciansNamev;
        public TextView Potentialv;
        public TextView supportv;

        public ViewHolder() {
        }
    }

    /**
     * Reads myDoctorList live on each call, so it must be notified or rebound after the list
     * changes. Position 0 is the totals row whenever one was returned.
     */
    public class DoctorReportAdapter extends BaseAdapter {
        public LayoutInflater inflater;

        public DoctorReportAdapter(Activity paramHttpDocAnalysis) {

            this.inflater = ((LayoutInflater) paramHttpDocAnalysis.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        }

        @Override
        public int getCount() {
            return myDoctorList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position as an Integer, not the row model; code that needs the row reads
            // myDoctorList.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {

            final ViewHolder viewHolder;
            // With no recycled view, a row is inflated and its holder is stored in the tag;
            // otherwise the holder saved when that view was first built is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_doctor_analysis_row, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.PhysiciansNamev = ((TextView) convertView.findViewById(R.id.docName));
                viewHolder.Potentialv = ((TextView) convertView.findViewById(R.id.docPotential));
                viewHolder.supportv = ((TextView) convertView.findViewById(R.id.docSupport));
                viewHolder.Differencev = ((TextView) convertView.findViewById(R.id.docDiff));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final DoctorAnalysisCatModel localSampleCategory = myDoctorList.get(i);
            viewHolder.PhysiciansNamev.setText(localSampleCategory.getVarDRName());
            // Numbers are shown through String.valueOf, so a double such as 1500 appears as
            // 1500.0.
            viewHolder.Potentialv.setText(String.valueOf(localSampleCategory.getIntPotential()));
            viewHolder.supportv.setText(String.valueOf(localSampleCategory.getIntSupport()));
            viewHolder.Differencev.setText(String.valueOf(localSampleCategory.getIntDifference()));

            // A new listener is set on every bind, so a recycled view never keeps an earlier
            // position.
            viewHolder.PhysiciansNamev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent localIntent = new Intent(myActivity, DoctorAnalysisDetailsActivity.class);
                    localIntent.putExtra("year", myYear);
                    // The row is looked up again at click time, so a reload between bind and click
                    // selects whatever row now sits at that position.
                    localIntent.putExtra("fk_GlCode", myDoctorList.get(i).getFk_DrGlCode());
                    localIntent.putExtra("empName", myEmployeeName);
                    startActivity(localIntent);
                }
            });
            return convertView;
        }
    }
}
