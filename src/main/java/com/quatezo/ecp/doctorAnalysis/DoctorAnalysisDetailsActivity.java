/*
 * Shows a year's analysis for one doctor, made of a header summary and a month-by-month list.
 * onCreate reads the year, doctor key and employee name from the intent and prepares the list.
 * Then, only if the device is online, it starts LoadSummaryTask. That task reads employee,
 * division and client values from the local database, calls the DPRGetMonthWiseSummary web method,
 * and fills the shared fields summary and monthSummaries. Its onPostExecute then writes the header
 * and attaches MonthWiseAdapter, which reads monthSummaries row by row.
 */
package com.quatezo.ecp.doctorAnalysis;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.doctoranalysis.DoctorAnalysisList;
import com.quatezo.ecplibrary.models.doctoranalysis.LstDPMonthWiseSummary;
import com.quatezo.ecplibrary.models.doctoranalysis.ObjDPDoctorWiseSummary;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.google.gson.internal.Primitives;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class DoctorAnalysisDetailsActivity extends AppCompatActivity {

    public ProgressDialog progressDialog;
    /**
     * This list is shared: LoadSummaryTask refills it, and MonthWiseAdapter reads its size and
     * entries. It is created once and kept, so any holder of it sees each refill.
     */
    public List<LstDPMonthWiseSummary> monthSummaries = new ArrayList();
    public DBAdapter database = null;
    public int year = 2016;
    public int empGlCode = 0;
    public int divisionCode = 0;
    public int drGlCode = 0;

    public String clientName;
    public MonthWiseAdapter adapter;
    /**
     * Stays null until a response with a valid first status arrives. onPostExecute reads it only
     * after checking that validity.
     */
    public ObjDPDoctorWiseSummary summary = null;
    public TextView txtChemistName, txtChemistCity, txtPotential, txtSupport, txtDifference;

    public RecyclerView recyclerViewDoctorReport;

    @Override
    public void onBackPressed() {
        // super.onBackPressed comes first and finish follows, so the activity is closed either
        // way.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_analysis_details);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle("Doctor Analysis");

        // With no extras, selectedYear and empName stay at 0 and empty text, while year and
        // drGlCode keep their field values.
        int selectedYear = 0;
        String empName = "";
        if (getIntent().getExtras() != null) {
            selectedYear = getIntent().getExtras().getInt("year");
            year = selectedYear;
            drGlCode = getIntent().getExtras().getInt("fk_GlCode");
            empName = getIntent().getExtras().getString("empName");
        }

        txtChemistName =  findViewById(R.id.txtChemistName);
        txtChemistCity =  findViewById(R.id.txtChemistCity);
        txtPotential =  findViewById(R.id.txtPotential);
        txtSupport =  findViewById(R.id.txtSupport);
        txtDifference =  findViewById(R.id.txtDifference);
        recyclerViewDoctorReport =  findViewById(R.id.recyclerViewDoctorReport);
        TextView txtDisplayYear =  findViewById(R.id.txtDisplayYear);
        txtDisplayYear.setText("Year - " + selectedYear);

        TextView txtDisplayEmployeeName =  findViewById(R.id.txtDisplayEmployeeName);
        txtDisplayEmployeeName.setText(empName);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerViewDoctorReport.setHasFixedSize(true);
        recyclerViewDoctorReport.setLayoutManager(layoutManager);
        recyclerViewDoctorReport.setItemAnimator(new DefaultItemAnimator());
        database = new DBAdapter(this);

        // Offline, only an error dialog is shown, so the task never runs and the list stays empty.
        if (WebServiceHelper.isOnline(this)) {
            new LoadSummaryTask().execute();
        } else {
            new MessageDialog(DoctorAnalysisDetailsActivity.this, "Network connection not available ", MessageType.redStyle).show();
        }

    }

    /**
     * The task is an inner class, so it keeps a reference to this activity for as long as it runs.
     */
    @SuppressLint({"StaticFieldLeak"})
    public class LoadSummaryTask extends AsyncTask<String, String, String> {

        public DoctorAnalysisList result;

        public void onPreExecute() {
            // The dialog is made non-cancelable here and is dismissed only at the start of
            // onPostExecute, so the screen stays blocked for the whole call.
            progressDialog = new ProgressDialog(DoctorAnalysisDetailsActivity.this);
            progressDialog.setMessage(getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        public String doInBackground(String... params) {
            database.open();
            // The database must be opened before these three reads. They supply the employee,
            // division and client values that are sent with the request.
            divisionCode = database.get_DivisionCode();
            clientName = database.getClientName();
            empGlCode = database.getFkEmpGlCode();
            // strReqUrl is used only in the log line below; the request itself is built from
            // WebServiceHelper.params.
            String strReqUrl = "fk_EmpGLCode_Login=" + empGlCode + "&fk_DivisionGlCode=" + divisionCode + "&intYear=" + year + "&varClientName=" + clientName + "&fk_DrGlCode=" + drGlCode;
            String url = "https://webservice.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx";
            String METHOD_NAME = "DPRGetMonthWiseSummary";
            String SOAP_ACTION = url + "/" + METHOD_NAME;
            StringUtils2.log("-->", SOAP_ACTION, "-->", strReqUrl);

            // params is a static map shared through WebServiceHelper. Clearing it first keeps keys
            // left from an earlier call out of this request.
            WebServiceHelper.params.clear();
            WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + empGlCode);
            WebServiceHelper.params.put("fk_DivisionGlCode", "" + divisionCode);
            WebServiceHelper.params.put("intYear", "" + year);
            WebServiceHelper.params.put("varClientName", clientName);
            WebServiceHelper.params.put("fk_DrGlCode", "" + drGlCode);

            String response = WebServiceHelper.callService(DoctorAnalysisDetailsActivity.this, SOAP_ACTION);
            // An empty response skips parsing, so result stays null and onPostExecute shows the
            // try-again dialog.
            if (!response.equalsIgnoreCase("")) {
                try {
                    Object parsed = new Gson().fromJson(response, (Type) DoctorAnalysisList.class);
                    result = Primitives.wrap(DoctorAnalysisList.class).cast(parsed);
                } catch (JsonParseException e) {
                    result = null;
                }
                if (result != null && (result.getStatus() == null || result.getStatus().size() == 0)) {
                    result = null;
                }
                // Only the first status entry decides validity. When it is valid, the old months
                // are cleared before the new ones are added, so rows are never doubled.
                if (result != null && result.getStatus().get(0).getIsValid()) {
                    monthSummaries.clear();
                    summary = result.getObjDPDoctorWiseSummary();
                    monthSummaries.addAll(result.getLstDPMonthWiseSummary());
                }
            }
            return "";
        }

        public void onPostExecute(String result) {
            progressDialog.dismiss();

            // Data is shown only when all three hold: a result exists, its first status is valid,
            // and it has at least one month. Any other case shows the try-again dialog.
            if (this.result != null && this.result.getStatus().get(0).getIsValid() && this.result.getLstDPMonthWiseSummary().size() > 0) {
                try {
                    if (summary.getVarDRName() != null) {
                        txtChemistName.setText(summary.getVarDRName());
                    }
                    txtChemistCity.setText(summary.getVarSMSCode() + " | " + summary.getVarSpeciality() + " | " + summary.getVarCity() + " | " + summary.getVarCategory());

                    // A potential or difference of 0 leaves that view with its layout text, while
                    // support is always written, even when it is 0.
                    if (summary.getIntPotential() != 0) {
                        txtPotential.setText("" + summary.getIntPotential());
                    }
                    txtSupport.setText("" + summary.getIntSupport());
                    if (summary.getIntDifference() != 0) {
                        txtDifference.setText("" + summary.getIntDifference());
                    }

                    // A new adapter is attached on every successful load, and it reads
                    // monthSummaries directly rather than a copy.
                    adapter = new MonthWiseAdapter();
                    recyclerViewDoctorReport.setAdapter(adapter);
                } catch (Exception e) {
                    " Error : ".concat(String.valueOf(e.getMessage()));
                    new MessageDialog(DoctorAnalysisDetailsActivity.this, getString(R.string.please_try_again), MessageType.redStyle).show();
                }
            } else {
                new MessageDialog(DoctorAnalysisDetailsActivity.this, getString(R.string.please_try_again), MessageType.redStyle).show();
            }
        }
    }

    public class MonthWiseAdapter extends RecyclerView.Adapter {

        public class RowViewHolder extends RecyclerView.ViewHolder {
            public TextView categoryView;
            public TextView drsView;
            public TextView potentialView;
            public TextView supportView;
            public TextView differenceView;

            public RowViewHolder(View itemView) {
                super(itemView);
                categoryView = itemView.findViewById(R.id.txtCategory);
                drsView = itemView.findViewById(R.id.txtDrs);

                // The shared row layout has category and doctor-count columns; this list hides
                // both.
                categoryView.setVisibility(View.GONE);
                drsView.setVisibility(View.GONE);

                potentialView = itemView.findViewById(R.id.txtPotential);
                supportView = itemView.findViewById(R.id.txtSupport);
                differenceView = itemView.findViewById(R.id.txtDifference);
            }
        }

        /**
         * Inflates row_doctor_analysis_list into the parent without attaching it and wraps the
         * view in a RowViewHolder.
         */
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RowViewHolder(StringUtils2.inflate(parent, R.layout.row_doctor_analysis_list, parent, false));
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RowViewHolder vh = (RowViewHolder) holder;
            // The potential column of the row layout holds the month here, while support and
            // difference show that month's values. Each value becomes text by appending it to an
            // empty builder.
            vh.potentialView.setText(StringUtils2.newBuilder("").append(monthSummaries.get(position).getMonth()).toString());
            vh.supportView.setText(StringUtils2.newBuilder("").append(monthSummaries.get(position).getIntSupport()).toString());
            vh.differenceView.setText(StringUtils2.newBuilder("").append(monthSummaries.get(position).getIntDifference()).toString());

        }

        /**
         * Returns the current size of monthSummaries, so the list shows nothing until the task has
         * filled it.
         */
        public int getItemCount() {
            return monthSummaries.size();
        }
    }

    /**
     * Only the home button is handled here, and it goes through onBackPressed, which closes the
     * activity. Other items go to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }
}
