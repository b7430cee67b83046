/*
 * Geography-wise step of the day-wise primary sales report: the primary sales of the period per
 * geography (zone, region, HQ) of the division chosen on the first step. A row opens the
 * stockist-wise list of that geography (DayWisePriSalesReport2).
 */
package com.quatezo.ecp.reports.daywisePriSales;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.quatezo.ecp.BaseActivityVolleyCall;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ReportOutstandingGeoModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AbstractBinding;
import unnamed.AlertHelper;
import unnamed.AppConstants;
import unnamed.BitmapUtils;
import unnamed.GeoReportAdapter;
import unnamed.MessageDialog;
import unnamed.NetworkUtils;

public class DayWisePriSalesReport2_2 extends BaseActivityVolleyCall {

    public AbstractBinding binding;
    public Activity activity;
    public String fromDate = "", toDate = "", clientName = "";
    public int fkEmpGlCode;
    public ArrayList<ReportOutstandingGeoModel> geoRows = new ArrayList<>();
    public GeoReportAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_day_wise_pri_sales2_2);
        activity = this;

        Bundle extras = getIntent().getExtras();
        fromDate = extras.getString("FROM_DATE");
        toDate = extras.getString("TO_DATE");
        fkEmpGlCode = extras.getInt("fk_EmpGLCode");
        clientName = extras.getString("clientName");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle(getString(R.string.day_wise_primary_sales));

        binding.setPeriod(NetworkUtils.formatDate(fromDate, "yyyy-MM-dd", "dd-MMM-yyyy") + " to "
                + NetworkUtils.formatDate(toDate, "yyyy-MM-dd", "dd-MMM-yyyy"));
        binding.imgBtnSearch.setVisibility(View.GONE);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GeoReportAdapter(this, geoRows);
        binding.recyclerView.setAdapter(adapter);

        if (NetworkUtils.isNetworkAvailable(activity)) {
            ECPApplication.getInstance().cancelRequests("DayWisePriSalesReport2_2");

            Map<String, String> params = new HashMap<>();
            params.put("dtFromDate", fromDate);
            params.put("dtToDate", toDate);
            params.put("fk_DivisionGlCode", DayWisePriSalesDivisionFilterFragment.selectedDivisionCode + "");
            params.put("fk_EmpGlCode_Login", fkEmpGlCode + "");
            params.put("varClientName", clientName);
            params.put("strVersion", ECPApplication.getAppVersionName(activity));
            params.put("varAppType", "ANDROID");
            params.put(AppConstants.DEVICE_TOKEN_KEY, AlertHelper.getDeviceId(activity));

            showRefresh(true);
            sendVolleyRequest("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx/DPS_GetGeoWisePrimarySales",
                    params, 1, "DayWisePriSalesReport2_2");
        } else {
            showNoInternetDialog();
            showRows();
        }
    }

    @Override
    public void onResponse(String response, int requestID) {
        String result = getResponseStatus(response);
        if ("Done".equalsIgnoreCase(result)) {
            try {
                JSONArray rows = new JSONObject(response).optJSONArray("lstDPSGeoWiseSummary");
                geoRows.clear();
                if (rows != null) {
                    geoRows.addAll(Arrays.asList(new Gson().fromJson(rows.toString(), ReportOutstandingGeoModel[].class)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            showRows();
        } else {
            BitmapUtils.showAlertDialog(getString(R.string.app_name), result, activity, () -> finish());
        }
        showRefresh(false);
    }

    @Override
    public void onError(String errorMessage, int requestID) {
        showRefresh(false);
        showRows();
    }

    public final void showRows() {
        adapter.notifyDataSetChanged();
        binding.recyclerView.setVisibility(geoRows.isEmpty() ? View.GONE : View.VISIBLE);
        binding.noData.setVisibility(geoRows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public final void showRefresh(boolean show) {
        binding.swipeRefreshLayout.setRefreshing(show);
        binding.swipeRefreshLayout.setEnabled(show);
    }

    /** Opens the stockist-wise list of the geography of a tapped row. */
    public void openGeoDetail(ReportOutstandingGeoModel geo) {
        Intent intent = new Intent(activity, DayWisePriSalesReport2.class);
        intent.putExtra("GEO_ID", geo.getGeo_ID());
        intent.putExtra("FROM_DATE", fromDate);
        intent.putExtra("TO_DATE", toDate);
        intent.putExtra("fk_EmpGLCode", fkEmpGlCode);
        intent.putExtra("clientName", clientName);
        startActivity(intent);
    }

    @Override
    public void prepareLocation() {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
        showRefresh(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDialog.dismissDialog();
    }
}
