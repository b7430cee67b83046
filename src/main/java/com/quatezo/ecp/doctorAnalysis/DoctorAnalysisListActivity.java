/*
 * Shows a yearly doctor analysis summary. At creation, if the network is up, LoadSummaryTask posts
 * the login employee, division, year and client name read from the local database to a web
 * service, and parses the JSON reply with Gson. It copies the totals and category rows onto the
 * activity, then showSummary fills the three total labels and attaches SummaryAdapter. The year
 * label opens MonthPickerNew and fetches the summary again for the year it returns, and the go
 * image opens DoctorAnalysisSecondActivity with that year.
 */
package com.quatezo.ecp.doctorAnalysis;

import androidx.recyclerview.widget.DefaultItemAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.internal.Primitives;
import com.quatezo.ecp.R;
import com.quatezo.ecp.views.MonthPickerNew;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.doctoranalysis.DoctorAnalysisList;
import com.quatezo.ecplibrary.models.doctoranalysis.LstDPCategoryWiseSummary;
import com.quatezo.ecplibrary.models.doctoranalysis.ObjDPTotalSummary;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;

/**
 * Handles clicks for both the year label and the go image itself.
 */
public class DoctorAnalysisListActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView yearText;
    public TextView potentialText, supportText, differenceText;
    public RecyclerView recyclerView;
    /**
     * Refilled by the background task through clear and addAll rather than replaced, so the
     * adapter keeps reading the same list object.
     */
    public List<LstDPCategoryWiseSummary> summaryRows = new ArrayList<>();
    public ObjDPTotalSummary totalSummary = null;
    /**
     * Identifies the year picker result in onActivityResult.
     */
    public static int REQUEST_YEAR = 1;
    /**
     * Sent to the service and to the second screen: the current year until the user picks one.
     */
    public int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    public DBAdapter dbAdapter = null;

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves year and its label unchanged.
        if (requestCode == REQUEST_YEAR && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                year = (data.getIntExtra("year", year));
                yearText.setText(StringUtils2.startBuilder("Year - ").append(year).toString());
                new DoctorAnalysisListActivity.LoadSummaryTask(DoctorAnalysisListActivity.this).execute();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {

        // The two checks are independent, but the view ids differ, so at most one branch runs per
        // click.
        if (view.getId() == R.id.txtYearSelection) {
            Intent i = new Intent(this, MonthPickerNew.class);
            i.putExtra("month", 1);
            i.putExtra("year", 10);
            i.putExtra("screenCome", "TP");
            startActivityForResult(i, REQUEST_YEAR);
        }
        if (view.getId() == R.id.imgGo) {
            Intent i = new Intent(this, DoctorAnalysisSecondActivity.class);
            i.putExtra("year", year);
            startActivity(i);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_analysis_list);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle("Doctor Analysis");

        yearText = (TextView) findViewById(R.id.txtYearSelection);
        ImageView goImage = (ImageView) findViewById(R.id.imgGo);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewAnalysisList);
        potentialText = (TextView) findViewById(R.id.txtPotential);
        supportText = (TextView) findViewById(R.id.txtSupport);
        differenceText = (TextView) findViewById(R.id.txtDifference);

        yearText.setOnClickListener(this);
        goImage.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        dbAdapter = new DBAdapter(this);

        // Without a network only an error dialog is shown; nothing retries, and the list stays
        // empty.
        if (WebServiceHelper.isNetworkAvailable(this)) {
            new DoctorAnalysisListActivity.LoadSummaryTask(DoctorAnalysisListActivity.this).execute();
        } else {
            new MessageDialog(this, "Network connection not available ",
                    MessageType.ERROR).display();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static and holding the activity through a WeakReference, so the task does not keep a strong
     * reference to it. The earlier steps call activityRef.get() directly, so they rely on the
     * activity still being alive.
     */
    public static class LoadSummaryTask extends AsyncTask<String, Integer, String> {
        public ProgressDialog progressDialog;
        public WeakReference<DoctorAnalysisListActivity> activityRef;
        public DoctorAnalysisList summary;

        public LoadSummaryTask(DoctorAnalysisListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
            // Not cancelable, so the user cannot dismiss the dialog while the request runs.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... param) {

            String webText = "";

            activityRef.get().dbAdapter.open();
            int divisionCode = activityRef.get().dbAdapter.get_DivisionCode();
            String webURL = "https://services.fieldsync.example", clientName = activityRef.get().dbAdapter.getClientName();
            int empGlCode = activityRef.get().dbAdapter.getFkEmpGlCode();
            String serviceName = "DPRGetCategoryWiseSummar";

            // This query string is only logged; the request itself is built from
            // WebServiceHelper.params below.
            String params = StringUtils2.joinToBuilder("fk_EmpGLCode_Login=", empGlCode, "&fk_DivisionGlCode=", divisionCode, "&intYear=").append(activityRef.get().year).append("&varClientName=").append(clientName).toString();
            String url = StringUtils2.concat(webURL + "/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", serviceName);

            StringUtils2.log("-->", url, "-->", params);

            // params is a static map, so it is cleared first to drop keys from any earlier
            // request.
            WebServiceHelper.params.clear();
            StringUtils2.putIntValue("", empGlCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
            StringUtils2.putIntValue("", divisionCode, WebServiceHelper.params, "fk_DivisionGlCode");

            WebServiceHelper.params.put("intYear", StringUtils2.startBuilder("").append(activityRef.get().year).toString());
            WebServiceHelper.params.put("varClientName", clientName);

            webText = WebServiceHelper.postRequest(activityRef.get(), url);
            // An empty reply leaves summary null, and showSummary then shows the try-again dialog.
            if (!webText.equalsIgnoreCase("")) {
                // For a non-primitive class Primitives.wrap returns that same class, so the cast
                // only types the parsed result.
                try {
                    summary = Primitives.wrap(DoctorAnalysisList.class).cast(new Gson().fromJson(webText, (Type) DoctorAnalysisList.class));
                } catch (JsonParseException e) {
                    summary = null;
                }
                if (summary != null && (summary.getStatus() == null || summary.getStatus().size() == 0)) {
                    summary = null;
                }
            }
            // The result string is always empty; the parsed data travels through the summary field
            // instead.
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            // The progress dialog is dismissed before showSummary, which may open an error dialog.
            DoctorAnalysisListActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            progressDialog.dismiss();
            // Only the first status entry is checked; the totals and rows are replaced only
            // when it is valid.
            if (summary != null && summary.getStatus().get(0).getIsValid()) {
                activity.totalSummary = summary.getObjDPTotalSummary();
                activity.summaryRows.clear();
                activity.summaryRows.addAll(summary.getLstDPCategoryWiseSummary());
            }
            activity.showSummary(summary);
        }
    }

    @SuppressLint("SetTextI18n")
    public final void showSummary(DoctorAnalysisList summary) {
        // Needs a parsed reply with a valid first status and at least one row. Each total is
        // written only when non-zero, so a zero leaves the layout's own text; a potential of 120
        // shows "Potential - 120".
        if (summary != null && summary.getStatus().get(0).getIsValid() && summary.getLstDPCategoryWiseSummary().size() > 0) {

            if (totalSummary.getIntPotential() != 0)
                potentialText.setText(StringUtils2.startBuilder("Potential - ").append(totalSummary.getIntPotential()).toString());

            if (totalSummary.getIntSupport() != 0)
                supportText.setText(StringUtils2.startBuilder("Support(YTP) - ").append(totalSummary.getIntSupport()).toString());

            if (totalSummary.getIntDifference() != 0)
                differenceText.setText(StringUtils2.startBuilder("Difference - ").append(totalSummary.getIntDifference()).toString());


            // A new adapter is attached on each call, bound to the current summaryRows.
            SummaryAdapter summaryAdapter = new SummaryAdapter();
            recyclerView.setAdapter(summaryAdapter);
        } else {
            new MessageDialog(this, getString(R.string.please_try_again),
                    MessageType.ERROR).display();
        }
    }

    /**
     * Reads summaryRows directly, so it shows whatever the background task last copied in.
     */
    public class SummaryAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            //returns the number of elements the RecyclerView will display
            return summaryRows.size();
        }

        // Create new views (invoked by the layout manager)
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = StringUtils2.inflate(parent, R.layout.row_doctor_analysis_list, parent, false);
            return new SummaryRowHolder(view);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            SummaryRowHolder summaryRowHolder = (SummaryRowHolder) holder;

            summaryRowHolder.categoryText.setText(summaryRows.get(position).getVarCategory());
            // The counts go through String.valueOf because setText with an int would treat it as a
            // string resource id.
            summaryRowHolder.drsText.setText(String.valueOf(summaryRows.get(position).getIntDrsCount()));
            summaryRowHolder.potentialText.setText(String.valueOf(summaryRows.get(position).getIntPotential()));
            summaryRowHolder.supportText.setText(String.valueOf(summaryRows.get(position).getIntSupport()));
            summaryRowHolder.differenceText.setText(String.valueOf(summaryRows.get(position).getIntDifference()));
        }

        /**
         * Class for holding the Row items of Recycler View to hold that in Objects
         */
        public class SummaryRowHolder extends RecyclerView.ViewHolder {
            public TextView categoryText;
            public TextView drsText;
            public TextView potentialText;
            public TextView supportText;
            public TextView differenceText;

            /**
             * Row holder constructor
             *
             * @param itemView view of the recycler view
             */
            public SummaryRowHolder(View itemView) {
                super(itemView);
                // Unlike DoctorRowHolder, this holder keeps the category column visible, since
                // each row here is a category.
                categoryText = (TextView) itemView.findViewById(R.id.txtCategory);
                drsText = (TextView) itemView.findViewById(R.id.txtDrs);
                potentialText = (TextView) itemView.findViewById(R.id.txtPotential);
                supportText = (TextView) itemView.findViewById(R.id.txtSupport);
                differenceText = (TextView) itemView.findViewById(R.id.txtDifference);
            }
        }
    }
}
