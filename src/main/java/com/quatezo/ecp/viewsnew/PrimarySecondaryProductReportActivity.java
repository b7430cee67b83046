/*
 * Shows a target-versus-sales report for one product. The header values come from intent extras,
 * totals and chart data are fetched from a web service by loadData, from onCreate and on a pull-to-refresh, and up to three chart
 * fragments are placed using the shared static chartData list. The request listener parses the
 * JSON into the data-bound report model and chartData, then calls onFetchFinished, which stops the
 * spinner, clears the loading flag and, on success only, calls showCharts. Because chartData is
 * static, onCreate clears it before its showCharts call, so data left from an earlier visit is not
 * drawn.
 */
package com.quatezo.ecp.viewsnew;

import androidx.databinding.DataBindingUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.LstclsTSChartData;
import com.quatezo.ecp.databind.ModelPrimarySecReport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppJsonObjectRequest;
import unnamed.BarChartFragment;
import androidx.fragment.app.FragmentTransaction;
import unnamed.LayoutTargetSalesProductBinding;
import unnamed.LineChartFragment;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.PrimarySecondaryBarFragment;
import unnamed.StringUtils;
import unnamed.WebServiceHelper;

public class PrimarySecondaryProductReportActivity extends AppCompatActivity {
    /**
     * Static, so the list outlives this activity; the response handler clears and refills it in
     * place rather than replacing the reference.
     */
    public static List<LstclsTSChartData> chartData = new ArrayList<>();

    public LayoutTargetSalesProductBinding binding;

    public int zoneCode = 0;
    public int regionCode = 0;
    public int hqCode = 0;

    public int divisionCode = 0;
    public int productCode = 0;

    public String salesIn = "";

    /**
     * Chooses the layout in showCharts: three charts with the target sections when true, only the
     * primary/secondary bar chart when false; it stays false when no extras arrive.
     */
    public boolean targetVisible = false;

    /**
     * True from the moment the request is queued until onFetchFinished runs; while it is true, the
     * home button is consumed without leaving.
     */
    public boolean loading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Target-Sales Analysis");
            actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        String selectedMonth = "";
        String monthName = "";
        String clientName = "";
        String divisionTitle = "";
        int employeeGLCode = 0;

        // Without extras, every code stays 0, salesIn stays empty and targetVisible stays false;
        // when extras exist but a string key is missing, getStringExtra returns null for that
        // field.
        if(getIntent().getExtras()!=null){
            selectedMonth = getIntent().getStringExtra("selectedMonth");
            monthName = getIntent().getStringExtra("selectedMonthName");
            clientName = getIntent().getStringExtra("clientName");

            salesIn = getIntent().getStringExtra("chrSalesIn");

            employeeGLCode = getIntent().getIntExtra("fk_EmpGlCode", 0);
            targetVisible = getIntent().getBooleanExtra("chrTargetVisibleOnReport", false);
            zoneCode = getIntent().getIntExtra("fk_GMGlCode_Zone",0);
            regionCode = getIntent().getIntExtra("fk_GMGlCode_Region",0);
            hqCode = getIntent().getIntExtra("fk_GMGlCode_HQ",0);

            divisionCode = getIntent().getIntExtra("fk_DivisonGlCode",0);
            productCode = getIntent().getIntExtra("fk_ProductGlCode",0);
        }

        binding = DataBindingUtil.setContentView(this, R.layout.layout_target_sales_product);

        // The model starts with "0" for the achievement, primary, secondary, target and closing
        // values, so the bound layout has values to show until the response fills them.
        ModelPrimarySecReport item = new ModelPrimarySecReport();
        item.setMonthName(monthName);
        item.setSelectedMonth(selectedMonth);

        item.setAchValue(String.valueOf(0));
        item.setPrimaryValue(String.valueOf(0));
        item.setSecondaryValue(String.valueOf(0));
        item.setTagetValue(String.valueOf(0));
        item.setDecClosingValue(String.valueOf(0));

        item.setDivisionTitle(divisionTitle);
        item.setClientName(clientName);
        item.setFk_EmpGlCode(employeeGLCode);

        binding.setReport(item);

        binding.swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.pink, R.color.indigo);
        // A pull-to-refresh calls loadData. If no fetch was started, the spinner is hidden.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> { loadData(); if (!loading) binding.swipeRefreshLayout.setRefreshing(false); });

        chartData.clear();
        showCharts();

        loadData();
    }

    public final void loadData() {
        boolean isProcess = false;
        try {
            // Both checks must pass; an exception from either leaves isProcess false and leads to
            // the connectivity dialog below.
            if (WebServiceHelper.isNetworkAvailable(PrimarySecondaryProductReportActivity.this) && NetworkUtils.isInternetReachable())
                isProcess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringUtils.logFlag("--->", isProcess, 5, "isProcess internet");

        if (isProcess) {
            loading = true;
                // The spinner is started by hand here and stopped in onFetchFinished on every
                // outcome, success or failure.
                binding.swipeRefreshLayout.setRefreshing(true);
            String url = "https://services85.sales-app.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "TSAGetProductDetail"
                    + "?fk_EmpGLCode_Login=" + binding.report.getFk_EmpGlCode() + "&varClientName=" + Uri.encode(binding.report.getClientName())
                    + "&dtMonth=" + Uri.encode(binding.report.getSelectedMonth()) + "&fk_GMGlCode_Zone=" + zoneCode + "&fk_GMGlCode_Region=" + regionCode
                    + "&fk_GMGlCode_HQ=" + hqCode + "&fk_DivisonGlCode=" + divisionCode + "&fk_ProductGlCode=" + productCode + "&chrSalesIn=" + Uri.encode(salesIn);
            Response.Listener<JSONObject> listener = response -> {

                boolean isValid = false;

                // "done" on success, "error" on a parse failure, otherwise the server's message
                String result = "";

                String responseStr = response.toString();
                StringUtils.logText("", responseStr);

                try {
                    JSONObject jsonObject2 = new JSONObject(responseStr);

                    // Each Status entry overwrites isValid and result, so with several entries
                    // only the last one counts; for example, entries [true, false] leave isValid
                    // false.
                    JSONArray jArr1 = jsonObject2.optJSONArray("Status");
                    if (jArr1 != null) {
                        for (int i = 0; i < jArr1.length(); i++) {
                            JSONObject jItem = jArr1.optJSONObject(i);
                            isValid = jItem.optBoolean("isValid");
                            result = jItem.optString("Message");
                        }
                    }

                    if (isValid) {
                        // getJSONArray and getJSONObject(0) throw when the geo array is missing or
                        // empty, and the catch below then sets result to "error".
                        JSONArray lstclsTargetSalesGeoJArr = jsonObject2.getJSONArray("lstclsTargetSalesGeo");

                        JSONObject lstclsTargetSalesGeoJObj = lstclsTargetSalesGeoJArr.getJSONObject(0);

                        // A JSON null becomes an empty title rather than the text "null".
                        String varGeoName = lstclsTargetSalesGeoJObj.isNull("varGeoName") ? "" : lstclsTargetSalesGeoJObj.getString("varGeoName");
                        String t = "" + varGeoName;
                        binding.report.setDivisionTitle(varGeoName);

                        JSONArray jArrTotalSummary = jsonObject2.optJSONArray("dtTotalSummary");
                        if (jArrTotalSummary != null) {

                            // Each summary row overwrites the same five report fields, so the last
                            // row's values are the ones left on screen; null fields become empty
                            // strings.
                            for (int i = 0; i < jArrTotalSummary.length(); i++) {
                                JSONObject jItemTotalSummary = jArrTotalSummary.optJSONObject(i);

                                String totalSecondaryValue = jItemTotalSummary.isNull("decSecondaryValue") ? "" : jItemTotalSummary.getString("decSecondaryValue");
                                String totalPrimaryValue = jItemTotalSummary.isNull("decPrimaryValue") ? "" : jItemTotalSummary.getString("decPrimaryValue");
                                String totalTargetValue = jItemTotalSummary.isNull("decTargetValue") ? "" : jItemTotalSummary.getString("decTargetValue");
                                String decClosingValue = jItemTotalSummary.isNull("decClosingValue") ? "" : jItemTotalSummary.getString("decClosingValue");
                                String decAchievement = jItemTotalSummary.isNull("decAchievement") ? "" : jItemTotalSummary.getString("decAchievement");

                                binding.report.setAchValue(decAchievement);
                                binding.report.setTagetValue(String.valueOf(totalTargetValue));
                                binding.report.setDecClosingValue(String.valueOf(decClosingValue));
                                binding.report.setPrimaryValue(String.valueOf(totalPrimaryValue));
                                binding.report.setSecondaryValue(String.valueOf(totalSecondaryValue));
                            }
                        }

                        Gson converter = new GsonBuilder().create();
                        JSONArray lstclsTSChartDataJArr = jsonObject2.optJSONArray("lstclsTSChartData");
                        // If lstclsTSChartData is absent, optJSONArray returns null and the
                        // toString call throws, which lands in the catch and reports an error.
                        List<LstclsTSChartData> items = new ArrayList<>(Arrays.asList(converter.fromJson(lstclsTSChartDataJArr.toString(), LstclsTSChartData[].class)));

                        String s = "" + items.size();

                        // The old items are replaced only after parsing has succeeded, so a failed
                        // parse keeps the previous chart data.
                        chartData.clear();
                        chartData.addAll(items);

                        result = "done";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result = "error";
                }


                // Only "done" counts as success; "error" is swapped for the generic retry text,
                // and any other value is the server's Message, shown as is.
                if (result.equalsIgnoreCase("done"))
                    onFetchFinished(1);
                else {
                    onFetchFinished(2);

                    if (result.equalsIgnoreCase("error"))
                        result = getString(R.string.please_try_again);

                    new MessageDialog(PrimarySecondaryProductReportActivity.this, result, MessageType.INFO).show();
                }

            };
            // A network or HTTP failure takes the same path as a bad response: the spinner stops,
            // the charts are not redrawn, and the retry message is shown.
            Response.ErrorListener errorListener = error -> {
                onFetchFinished(2);
                new MessageDialog(PrimarySecondaryProductReportActivity.this, getString(R.string.please_try_again), MessageType.INFO).show();
            };
            Request<JSONObject> jObjectRequest = new AppJsonObjectRequest(this, 0, url, null, listener, errorListener);
            // Volley policy of a 60000 ms timeout, 0 retries and a backoff multiplier of 1, so a
            // slow server fails once after a minute with no second attempt.
            jObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
            ECPApplication.getInstance().addToQueue(jObjectRequest, "json_obj_req2");
        } else {
            new MessageDialog(PrimarySecondaryProductReportActivity.this, getString(R.string.MsgWiFi), MessageType.INFO).show();
        }
    }

    /**
     * Status 1 means success and redraws the charts; any other value (both failure sites pass 2)
     * only resets the spinner and the loading flag.
     */
    public final void onFetchFinished(int status) {
        binding.swipeRefreshLayout.setRefreshing(false);
        loading = false;

        if (status == 1) {
            showCharts();
        }
    }

    public final void showCharts() {
        try {
            // Nothing is drawn until chartData holds at least one item, so with no earlier data
            // the call from onCreate returns at once.
            if (chartData == null || chartData.size() <= 0)
                return;

            FragmentManager fragmentManager = getSupportFragmentManager();

            // The shared static mode fields on the three chart classes are all set to 3 before any
            // of the fragments is created.
            LineChartFragment.reportType = 3;
            BarChartFragment.dataMode = 3;
            PrimarySecondaryBarFragment.viewMode = 3;

            // With targets, the line and bar charts go into content_frame1 and content_frame2 and
            // all target sections are shown; without targets, those sections are hidden and only
            // the third chart is placed. chartLayout stays visible in both cases.
            if (targetVisible) {
                binding.noTargetLayout.setVisibility(View.GONE);
                binding.targetLayout.setVisibility(View.VISIBLE);
                binding.targetValueLayout.setVisibility(View.VISIBLE);
                binding.targetChartLayout.setVisibility(View.VISIBLE);
                binding.chartLayout.setVisibility(View.VISIBLE);

                // LineChartFragment
                Fragment fragment1 = new LineChartFragment();
                Bundle args1 = new Bundle();
                fragment1.setArguments(args1);
                FragmentTransaction fragmentTransaction1 = fragmentManager.beginTransaction();
                fragmentTransaction1.replace(R.id.content_frame1, fragment1, "LineGFragment");
                fragmentTransaction1.commit();

                // BarChartFragment
                Fragment fragment2 = new BarChartFragment();
                Bundle args2 = new Bundle();
                fragment2.setArguments(args2);
                FragmentTransaction fragmentTransaction2 = fragmentManager.beginTransaction();
                fragmentTransaction2.replace(R.id.content_frame2, fragment2, "BarGFragment");
                fragmentTransaction2.commit();

                // PrimarySecondaryBarFragment
                Fragment fragment3 = new PrimarySecondaryBarFragment();
                Bundle args3 = new Bundle();
                fragment3.setArguments(args3);
                FragmentTransaction fragmentTransaction3 = fragmentManager.beginTransaction();
                fragmentTransaction3.replace(R.id.content_frame3, fragment3, "barThreeFragment");
                fragmentTransaction3.commit();

            } else {
                binding.noTargetLayout.setVisibility(View.VISIBLE);
                binding.targetLayout.setVisibility(View.GONE);
                binding.targetValueLayout.setVisibility(View.GONE);
                binding.targetChartLayout.setVisibility(View.GONE);
                binding.chartLayout.setVisibility(View.VISIBLE);

                // PrimarySecondaryBarFragment
                Fragment fragment3 = new PrimarySecondaryBarFragment();
                Bundle args3 = new Bundle();
                fragment3.setArguments(args3);
                FragmentTransaction fragmentTransaction3 = fragmentManager.beginTransaction();
                fragmentTransaction3.replace(R.id.content_frame3, fragment3, "barThreeFragment");
                fragmentTransaction3.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK with an empty intent to the caller on every back press.
        Intent mIntent = new Intent();
        setResult(RESULT_OK, mIntent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // While a request is in flight, the home press is consumed but ignored, so the
                // user stays until onFetchFinished clears loading.
                if (!loading)
                    onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
