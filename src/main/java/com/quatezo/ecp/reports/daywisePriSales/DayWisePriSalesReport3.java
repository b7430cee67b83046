/*
 * Shows one stockist's day-wise primary sales: a summary header plus a searchable list of
 * products, fetched for a date range. onCreate reads the intent extras, binds the header and sets
 * up the RecyclerView. If the network is up, it then sends one Volley request under the tag
 * "DayWisePriSalesReport3". onResponse fills the summary (if none was passed in) and appends the
 * product rows, then refreshEmptyState switches between the list and the no-data view. The
 * swipe-refresh spinner serves as the loading indicator: it is turned on before the request and
 * off by every response, error or offline path.
 */
package com.quatezo.ecp.reports.daywisePriSales;

import androidx.databinding.DataBindingUtil;
import com.google.gson.GsonBuilder;
import com.google.gson.Gson;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatezo.ecp.BaseActivityVolleyCall;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ReportDPS_ProductModel;
import com.quatezo.ecp.databind.ReportDPS_SalesModel;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AlertHelper;
import unnamed.AppConstants;
import unnamed.BitmapUtils;
import unnamed.MessageDialog;
import unnamed.NetworkUtils;
import unnamed.ProductAdapter;
import unnamed.ReportBinding;
import unnamed.SearchWatcher;
import unnamed.StringUtils2;

public class DayWisePriSalesReport3 extends BaseActivityVolleyCall {

    public ReportBinding binding;
    public ProductAdapter adapter;
    /**
     * Backing list shared by reference with the adapter; it is cleared in onCreate and appended to
     * in onResponse, and each change is followed by notifyDataSetChanged.
     */
    public ArrayList<ReportDPS_ProductModel> arrProducts = new ArrayList<>();

    public ECPApplication app;

    /**
     * Summary row, taken either from the "DATA" extra or from the response's
     * "objDPSPRDSTKSummary"; while it is null, the request sends "0" for both channel ids.
     */
    public ReportDPS_SalesModel bean;
    /**
     * Expected in yyyy-MM-dd form, because that is the pattern used to reformat them and they are
     * sent to the server unchanged.
     */
    public String fromDate ="", toDate = "";
    /**
     * A value of "C" (any case) highlights the header; the raw value is also sent as a request
     * parameter.
     */
    public String chrFlag = "";
    public String clientName;
    public int fkEmpGlCode;

    public Activity activity;

    /**
     * Filled only when no "DATA" extra is given; otherwise the request sends this empty string.
     */
    public String stkCode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_day_wise_pri_sales3);

        activity = this;

        if (getIntent().hasExtra("chrFlag")) {
            chrFlag = Objects.requireNonNull(getIntent().getExtras()).getString("chrFlag");
        }

        // True only for "C" or "c"; requireNonNull throws if the extra was present but held a null
        // string.
        boolean isCustomer = !Objects.requireNonNull(chrFlag).isEmpty() && chrFlag.equalsIgnoreCase("C");

        fkEmpGlCode = Objects.requireNonNull(getIntent().getExtras()).getInt("fk_EmpGLCode");

        clientName = getIntent().getExtras().getString("clientName");

        binding.setHighlighted(isCustomer);

        fromDate = getIntent().getExtras().getString("FROM_DATE");
        toDate = getIntent().getExtras().getString("TO_DATE");

        // Both dates are converted from yyyy-MM-dd to dd-MMM-yyyy and joined with " to " for the
        // period label.
        String strDate = NetworkUtils.formatDate(fromDate, "yyyy-MM-dd", "dd-MMM-yyyy") + " to " + NetworkUtils.formatDate(toDate, "yyyy-MM-dd", "dd-MMM-yyyy");
        binding.setPeriod(strDate);

        // Two launch modes: a serialized summary bean, or just a stockist code whose summary comes
        // back in the response.
        if (getIntent().hasExtra("DATA")) {
            bean = (new Gson()).fromJson(getIntent().getExtras().getString("DATA"), ReportDPS_SalesModel.class);
        }else {
            stkCode = getIntent().getExtras().getString("STK_CODE");
        }

        // May bind null here; onResponse binds the parsed summary later in that case.
        binding.setModel(bean);

        DBAdapter dbAdapter = new DBAdapter(activity);

        app = (ECPApplication) getApplicationContext();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle(getString(R.string.day_wise_primary_sales));

        binding.rvProducts.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ProductAdapter(activity, arrProducts);
        binding.rvProducts.setAdapter(adapter);

        binding.etSearch.addTextChangedListener(new SearchWatcher(this));
        binding.ivClearSearch.setOnClickListener(v -> {
            if (binding.layoutData.getVisibility() == View.VISIBLE) {
                binding.etSearch.setText("");
            }
        });

        if (NetworkUtils.isNetworkAvailable(activity)) {
            // Cancels any earlier request with this screen's tag, so a stale reply cannot append
            // rows to the list.
            ECPApplication.getInstance().cancelRequests("DayWisePriSalesReport3");

            Map params = new HashMap<>();
            params.put("dtFromDate", fromDate);
            params.put("dtToDate", toDate);
            params.put("STK_CODE", stkCode);
            // Ids are turned into strings by concatenating with ""; with no summary yet, the
            // server receives "0".
            params.put("fk_ChannelGlCode_STK", bean != null ? bean.getSTK_ID() + "" : "0");
            params.put("fk_ChannelGlCode_CFA", bean != null ? bean.getCFA_ID() + "" : "0");
            // The division comes from a static field on the filter fragment, so it reflects
            // whatever was last selected there.
            params.put("fk_DivisionGlCode", DayWisePriSalesDivisionFilterFragment.selectedDivisionCode + "");
            params.put("chrFlag", chrFlag);
            params.put("fk_EmpGlCode_Login", fkEmpGlCode + "");
            params.put("varClientName", clientName);
            params.put("strVersion", ECPApplication.getAppVersionName(activity));
            params.put("varAppType", "ANDROID");
            params.put(AppConstants.DEVICE_TOKEN_KEY, AlertHelper.getDeviceId(activity));

            showRefresh(true);

            String url = StringUtils2.concat(new StringBuilder()
                    .append("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx"), "/",
                    "DPS_GetStkWisePrdWisePrimarySales");
            // The tag passed here is the same one cancelled above; the reply arrives
            // asynchronously through onResponse or onError.
            sendVolleyRequest(url, params, 1, "DayWisePriSalesReport3");

            // Clearing after sending is safe, because the reply is delivered later and only then
            // appends rows.
            arrProducts.clear();
            adapter.notifyDataSetChanged();
        } else {
            // Offline: only the dialog and the spinner are handled; refreshEmptyState is not
            // called, so the views keep their layout defaults.
            showNoInternetDialog();
            showRefresh(false);
        }
    }

    @Override
    public void prepareLocation() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {
        // showProgress does nothing, since onCreate starts the spinner itself; hiding only stops
        // it.
        showRefresh(false);
    }

    @Override
    public void onResponse(String response, int RequestMethod) {
        NetworkUtils.log(Log.WARN,"Response",response);

        // A status of "Done" (any case) means success; any other status text is shown in an alert
        // that finishes the activity.
        String result = BaseActivityVolleyCall.getResponseStatus(response);
        if (result.equalsIgnoreCase("Done")) {
            try {
                Gson gson = (new GsonBuilder()).create();

                JSONObject jsonObject = new JSONObject(response);

                // Only the STK_CODE launch mode reaches this, taking its header from the response.
                if (bean == null) {
                    bean = gson.fromJson(jsonObject.getJSONObject("objDPSPRDSTKSummary").toString(), ReportDPS_SalesModel.class);
                    binding.setModel(bean);
                }

                // optJSONArray yields null when the key is missing, and the list then stays empty.
                JSONArray jsonArray = jsonObject.optJSONArray("lstDPSPRDSales");
                if (jsonArray != null) {
                    // Rows are appended rather than replaced, relying on the clear done in
                    // onCreate.
                    arrProducts.addAll(Arrays.asList(gson.fromJson(jsonArray.toString(), ReportDPS_ProductModel[].class)));
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // Parse failures are only logged; refreshEmptyState still runs, so a failed parse
                // shows the no-data view.
                e.printStackTrace();
            }
            refreshEmptyState();
        } else {
            BitmapUtils.showAlertDialog(getString(R.string.app_name), result, activity, () -> finish());
        }

        showRefresh(false);
    }

    @Override
    public void onError(String response, int RequestMethod) {
        showRefresh(false);
        // The list was cleared before the request, so an error normally leaves the no-data view
        // showing.
        refreshEmptyState();
    }

    /**
     * Shows the list and refresh container when there is at least one product, otherwise only the
     * no-data text.
     */
    public final void refreshEmptyState() {
        if (arrProducts.size() > 0) {
            binding.layoutData.setVisibility(View.VISIBLE);
            binding.swipeRefresh.setVisibility(View.VISIBLE);
            binding.tvNoData.setVisibility(View.GONE);
        } else {
            binding.layoutData.setVisibility(View.GONE);
            binding.swipeRefresh.setVisibility(View.GONE);
            binding.tvNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The spinner is enabled only while refreshing, so the user cannot pull to refresh while idle.
     */
    public final void showRefresh(boolean show) {
        binding.swipeRefresh.setRefreshing(show);
        binding.swipeRefresh.setEnabled(show);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume: the flag is set while paused and cleared on return; the null check
        // covers a pause before onCreate assigned app.
        if (app != null) {
            app.setMultiDivCloseHome();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (app != null) {
            app.clearMultiDivCloseHome();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the shared MessageDialog so it does not outlive the activity.
        MessageDialog.dismissDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves the same as the system back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
