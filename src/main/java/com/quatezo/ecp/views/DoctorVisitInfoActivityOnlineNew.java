/*
 * Shows a doctor's visit information fetched online. onCreate reads the doctor's GL code, name and
 * details from the intent, reads feature flags and the doctor's mobile, address and qualification
 * from the local database, and sends one GET request for OV_GetDrVisitInfo with the employee code,
 * client name and doctor code. onResponse turns a "Done" reply into typed DrVisitInfoModel
 * sections appended to visitList, which DrVisitInfoAdapter renders, and fills the classification
 * text via showDrInfo. The flags decide which optional sections appear and how the gift and sample
 * section is titled.
 */
package com.quatezo.ecp.views;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quatezo.ecp.BaseActivityVolleyCall;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.DrVisitInfoModel;
import com.quatezo.ecp.reports.call_avg.CustomLinearLayoutManager;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.BitmapUtils;
import androidx.recyclerview.widget.DividerItemDecoration;
import unnamed.DrVisitInfoAdapter;
import unnamed.NetworkUtils;
import unnamed.WebServiceHelper;

public class DoctorVisitInfoActivityOnlineNew extends BaseActivityVolleyCall implements View.OnClickListener {

    /**
     * Opened in onCreate and closed only in onDestroy; buildLastVisitLabel also calls open on it
     * before reading a label.
     */
    public DBAdapter dbAdapter20;

    public ECPApplication app;
    public Activity activity;

    /**
     * Stays -1 unless the "intGlCode" extra supplies a value (its default is also -1); it is sent
     * as fk_DrGlCode and keys the doctor lookups.
     */
    public int glCode = -1;
    /**
     * Filled from the label master in onCreate: hasPobFlag adds section 5, hasPotentialFlag
     * section 7, and the product, label and sample flags shape the section 3 title.
     * startedFromCheck carries the "checkStart" extra to setStartDayRequired.
     */
    public boolean hasPobFlag = false, hasLabelFlag = false, hasProductFlag = false, hasSampleFlag = false, startedFromCheck = false, hasPotentialFlag;
    public String drName = "", drDetails = "", drMobile, drAddress, drQualification;

    public SwipeRefreshLayout swipeRefresh;

    public TextView noDataView = null;

    public DrVisitInfoAdapter visitAdapter;

    /**
     * The same instance is given to visitAdapter, so appending here and then notifying the adapter
     * is how rows reach the screen.
     */
    public List<DrVisitInfoModel> visitList = new ArrayList<>();

    /**
     * Builds the title of the last product / gift / sample section from the enabled flags.
     */
    public final String buildLastVisitLabel() {

        // The gift label comes from the label master under giftAltKey; the other words come from
        // string resources.
        dbAdapter20.open();

        String giftAltLabel = dbAdapter20.CheckFlagLabelMasterGetValue(AppConstants.giftAltKey);
        String last = getString(R.string.last);
        String product = getString(R.string.DrVisit_Product);
        String sample = getString(R.string.DrVisit_Sample);

        // Combinations are tested from widest to narrowest; with product and sample on and the
        // gift flag off, the third branch gives last + " " + product + " & " + sample.
        if (hasProductFlag && hasLabelFlag && hasSampleFlag) {
            return last + " " + product + " , " + giftAltLabel + " & " + sample;
        } else if (hasProductFlag && hasLabelFlag) {
            return last + " " + product + " & " + giftAltLabel;
        } else if (hasProductFlag && hasSampleFlag) {
            return last + " " + product + " & " + sample;
        } else if (hasLabelFlag && hasSampleFlag) {
            return last + " " + giftAltLabel + " & " + sample;
        } else if (hasProductFlag) {
            return last + " " + product;
        } else if (hasLabelFlag) {
            return last + " " + giftAltLabel;
        } else if (hasSampleFlag) {
            return last + " " + sample;
        } else {
            // With none of the three flags on, the title still names all three, joined with ", "
            // instead of the " , " of the first branch.
            return last + " " + product + ", " + giftAltLabel + " & " + sample;
        }

    }

    /**
     * Helper to toggle visibility of the RecyclerView and no-data message.
     */
    public final void updateListVisibility() {

        // After a "Done" response the four fixed sections are always present, so the no-data view
        // appears only when nothing has been added, e.g. after an error or a non-"Done" status.
        if (visitList.size() > 0) {
            swipeRefresh.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            swipeRefresh.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shows or hides the refresh indicator and enables the swipe gesture to match.
     *
     * @param isRefreshing Flag to toggle loading state
     */
    public final void setRefreshingState(boolean isRefreshing) {
        // The gesture is enabled only while a load runs, so once a response or error switches
        // refreshing off, pull-to-refresh is disabled too.
        swipeRefresh.setRefreshing(isRefreshing);
        swipeRefresh.setEnabled(isRefreshing);
    }

    @Override
    public void onResponse(String response, int requestCode) {

        // Stopped first so the indicator clears whatever the status is and even if parsing throws.
        setRefreshingState(false);

        NetworkUtils.log(Log.WARN, "Response", response);
        String status = BaseActivityVolleyCall.parseStatus(response);

        // The status test is case-insensitive; any other status text becomes the alert message
        // below.
        if (status.equalsIgnoreCase("Done")) {

            try {

                JSONObject jsonObject = new JSONObject(response);
                JSONArray listArray;
                DrVisitInfoModel visitModel;

                String drClass = "";

                // varClass is optional; when it is missing or JSON null the class stays empty and
                // showDrInfo starts from the mobile number.
                if (!jsonObject.isNull("varClass")) {
                    drClass = jsonObject.getString("varClass");
                }

                showDrInfo(drClass);

                // Last 3 visits
                listArray = jsonObject.optJSONArray("lstLast3MonthVisit");
                // optJSONArray yields null for a missing or non-array key; sections 1 to 5 and 7
                // are still added in that case, carrying a null array.
                visitModel = new DrVisitInfoModel();
                visitModel.setType(1);
                visitModel.setName(getString(R.string.last3visits));
                visitModel.setJsonArray(listArray);
                visitList.add(visitModel);

                // Last 6 month support
                listArray = jsonObject.optJSONArray("lstLast6MonthSupport");
                visitModel = new DrVisitInfoModel();
                visitModel.setType(2);
                visitModel.setName(getString(R.string.last6m_support));
                visitModel.setJsonArray(listArray);
                visitList.add(visitModel);

                // Last gift and sample
                listArray = jsonObject.optJSONArray("lstLastGiftAndSample");
                visitModel = new DrVisitInfoModel();
                visitModel.setType(3);
                visitModel.setName(buildLastVisitLabel());
                visitModel.setJsonArray(listArray);
                visitList.add(visitModel);

                // Last visit remarks
                listArray = jsonObject.optJSONArray("lstLastVisitRemarks");
                visitModel = new DrVisitInfoModel();
                visitModel.setType(4);
                visitModel.setName(getString(R.string.last_visit_remarks));
                visitModel.setJsonArray(listArray);
                visitList.add(visitModel);

                // Section 5 is added only with the POB flag, so the type numbers in visitList can
                // skip a value.
                if (hasPobFlag) {
                    // Last 3 pob
                    listArray = jsonObject.optJSONArray("lstDRPOB");
                    visitModel = new DrVisitInfoModel();
                    visitModel.setType(5);
                    visitModel.setName(getString(R.string.last3_pob_det));
                    visitModel.setJsonArray(listArray);
                    visitList.add(visitModel);
                }

                // Priority product
                listArray = jsonObject.optJSONArray("lstPriorityProduct");
                // Priority products are the one section dropped when the array is missing or
                // empty.
                if (listArray != null && listArray.length() > 0) {
                    visitModel = new DrVisitInfoModel();
                    visitModel.setType(6);
                    visitModel.setName(getString(R.string.priority_prod));
                    visitModel.setJsonArray(listArray);
                    visitList.add(visitModel);
                }

                if (hasPotentialFlag) {

                    listArray = jsonObject.optJSONArray("lstProductPotential");
                    visitModel = new DrVisitInfoModel();
                    visitModel.setType(7);
                    visitModel.setName(getString(R.string.prod_potential));
                    visitModel.setJsonArray(listArray);
                    visitList.add(visitModel);
                }

                // A single notify after all sections are appended; a JSON error is caught and
                // printed, and updateListVisibility below runs either way.
                visitAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            BitmapUtils.showAlert(getString(R.string.app_name), status, activity);
        }

        updateListVisibility();

    }

    @Override
    public void onError(String error, int requestCode) {

        // Mirrors the failure path of onResponse: stop the indicator, dismiss any progress dialog,
        // alert with the error text and update the list or no-data visibility.
        setRefreshingState(false);

        String errorMsg = "" + error;
        BitmapUtils.dismissProgress();
        BitmapUtils.showAlert(getString(R.string.app_name), error, activity);
        updateListVisibility();

    }

    public final void showDrInfo(String drClass) {

        TextView txtClassification;

        txtClassification = findViewById(R.id.txtDrVisit_class);

        // Builds the text in layers: class and mobile joined by " | " (mobile alone when the class
        // is empty), then qualification and "Address: " each after a blank line. Example: class
        // "A", mobile "98", empty qualification and address "Z1" give "A | 98\n\nAddress: Z1".
        if (!drMobile.equalsIgnoreCase("")) {
            if (!drClass.equalsIgnoreCase("")) {
                drClass += " | " + drMobile;
            } else {
                drClass = drMobile;
            }
        }

        if (!drQualification.equalsIgnoreCase("")) {
            drClass += "\n\n" + drQualification;
        }

        if (!drAddress.equalsIgnoreCase("")) {
            drClass += "\n\nAddress: " + drAddress;
        }

        txtClassification.setText(drClass);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.header_back) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_doctorvisitinfo_new);

        app = (ECPApplication) getApplicationContext();
        activity = DoctorVisitInfoActivityOnlineNew.this;

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        // Without extras, glCode stays -1 and the name and details stay empty strings.
        if (getIntent().getExtras() != null) {

            glCode = getIntent().getIntExtra("intGlCode", -1);
            drName = getIntent().getStringExtra("name");
            drDetails = getIntent().getStringExtra("Dr_Details");
            startedFromCheck = getIntent().getBooleanExtra("checkStart", false);
        }

        dbAdapter20 = new DBAdapter(activity);

        dbAdapter20.open();

        // Each flag is read from the label master by its AppConstants key before the request goes
        // out, so onResponse sees them already set.
        hasPobFlag = dbAdapter20.CheckFlagLabelMaster(AppConstants.dvpobKey);
        hasProductFlag = dbAdapter20.CheckFlagLabelMaster(AppConstants.dvppKey);
        hasLabelFlag = dbAdapter20.CheckFlagLabelMaster(AppConstants.dvgtKey);
        hasSampleFlag = dbAdapter20.CheckFlagLabelMaster(AppConstants.dvspKey);

        // Stores the checkDrPobFreeQTY result in the shared static AppConstants.isStockistLoaded,
        // where any other reader of that field will see it.
        AppConstants.isStockistLoaded = dbAdapter20.checkDrPobFreeQTY();

        hasPotentialFlag = dbAdapter20.CheckFlagLabelMaster(AppConstants.drProdPotentialVisibleKey);
        // These come from the local database, not the web response, and are merged with the
        // server's class in showDrInfo.
        drMobile = dbAdapter20.getMobileofDr(glCode);
        drAddress = dbAdapter20.getDrAddress(glCode);
        drQualification = dbAdapter20.getDrQualification(glCode);

        swipeRefresh = findViewById(R.id.swipeRefreshLayout);

        RecyclerView recycler = findViewById(R.id.recyclerView);
        recycler.setLayoutManager(new CustomLinearLayoutManager(activity));

        recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(), new LinearLayoutManager(activity).getOrientation()));

        visitAdapter = new DrVisitInfoAdapter(activity, visitList);
        recycler.setAdapter(visitAdapter);

        // The module name for "D" prefixes the info title, and an empty name leaves the title
        // unchanged; requireNonNull throws if no action bar is available.
        String label = WebServiceHelper.getModuleName("D", activity);

        if (!label.equalsIgnoreCase("")) {
            Objects.requireNonNull(getSupportActionBar()).setTitle(label + " " + getString(R.string.str_info));
        }

        noDataView = findViewById(R.id.noData);

        TextView txtDrName = findViewById(R.id.txtDrVisit_DrName);
        txtDrName.setText(drName);

        TextView txtDrDetails = findViewById(R.id.txtDrVisit_DrDetails);
        txtDrDetails.setText(drDetails);

        // Offline, only an alert is shown: no request goes out, the refresh indicator never starts
        // and visitList stays empty.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            BitmapUtils.showAlert(getString(R.string.app_name), getString(R.string.MsgWiFi), activity);
        } else {

            // Started before sending; onResponse and onError both switch it off.
            setRefreshingState(true);

            int empGlCode = dbAdapter20.getFkEmpGlCode();
            String clientName = dbAdapter20.getClientName();

            Map<String, String> map = new HashMap<>();
            // Numbers travel as strings through concatenation, e.g. an employee code of 57 is sent
            // as "57".
            map.put("fk_EmpGLCode_Login", empGlCode + "");
            map.put("varClientName", clientName);
            map.put("fk_DrGlCode", glCode + "");
            map.toString();

            String method = "OV_GetDrVisitInfo";
            String url = "https://services85.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + method;
            // Request code 1 reaches onResponse and onError, neither of which branches on it.
            sendGetRequest(url, map, 1, 1 + "");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the adapter opened in onCreate; buildLastVisitLabel must not run after this.
        dbAdapter20.close();
    }

    @Override
    public void prepareLocation() {
        // Passes on the "checkStart" extra read in onCreate.
        setStartDayRequired(startedFromCheck);
    }

    /**
     * Left empty; loading is shown by the swipe-refresh indicator through setRefreshingState
     * instead.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on resume and set again in onPause, so MultiDivCloseHome is set exactly while
        // this screen is not in front.
        if (app != null)
            app.clearMultiDivCloseHome();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (app != null)
            app.setMultiDivCloseHome();
    }

}
