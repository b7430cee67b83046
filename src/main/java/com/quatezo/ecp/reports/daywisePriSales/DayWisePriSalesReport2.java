/*
 * Second step of the day-wise primary sales report: the primary sales of the period, one row per
 * CFA ("C") or per stockist ("S") as chosen in the end drawer (DayWisePriSalesFilterFragment),
 * for the division chosen on the first step and, when opened from the geography-wise list, for
 * that geography ("GEO_ID"). The search box filters the rows by name or code; a row opens its
 * product-wise sales (DayWisePriSalesReport3).
 */
package com.quatezo.ecp.reports.daywisePriSales;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quatezo.ecp.BaseActivityVolleyCall;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ReportDPS_SalesModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActivityDayWisePriSales2Binding;
import unnamed.AlertHelper;
import unnamed.AppConstants;
import unnamed.BitmapUtils;
import unnamed.DayWisePriSalesDrawerListener;
import unnamed.MessageDialog;
import unnamed.NetworkUtils;

public class DayWisePriSalesReport2 extends BaseActivityVolleyCall {

    public ActivityDayWisePriSales2Binding binding;
    public DayWisePriSalesFilterFragment filterFragment;
    public Activity activity;
    /** "C" for CFA-wise rows, "S" for stockist-wise rows. */
    public String chrFlag = "C";
    public String fromDate = "", toDate = "", clientName = "", geoId = "0";
    public int fkEmpGlCode;
    public ArrayList<ReportDPS_SalesModel> allRows = new ArrayList<>();
    public ArrayList<ReportDPS_SalesModel> shownRows = new ArrayList<>();
    public SalesAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_day_wise_pri_sales2);
        activity = this;

        Bundle extras = getIntent().getExtras();
        fromDate = extras.getString("FROM_DATE");
        toDate = extras.getString("TO_DATE");
        fkEmpGlCode = extras.getInt("fk_EmpGLCode");
        clientName = extras.getString("clientName");
        if (extras.containsKey("GEO_ID")) {
            geoId = extras.getString("GEO_ID");
        }

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle(getString(R.string.day_wise_primary_sales));

        binding.periodText.setText(NetworkUtils.formatDate(fromDate, "yyyy-MM-dd", "dd-MMM-yyyy") + " to "
                + NetworkUtils.formatDate(toDate, "yyyy-MM-dd", "dd-MMM-yyyy"));

        filterFragment = (DayWisePriSalesFilterFragment) getSupportFragmentManager().findFragmentById(R.id.right_drawer);
        binding.drawerLayout.addDrawerListener(new DayWisePriSalesDrawerListener(this, this, binding.drawerLayout,
                R.string.drawer_open, R.string.drawer_close));

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SalesAdapter();
        binding.recyclerView.setAdapter(adapter);

        binding.searchLayout.setVisibility(View.GONE);
        binding.searchIcon.setOnClickListener(v -> {
            boolean open = binding.searchLayout.getVisibility() != View.VISIBLE;
            clearSearch(this);
            binding.searchLayout.setVisibility(open ? View.VISIBLE : View.GONE);
        });
        binding.searchEdit.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterRows(s.toString().trim());
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
            }
        });

        fetchSales();
    }

    /** Empties and closes the search box, which shows every row again. */
    public static void clearSearch(DayWisePriSalesReport2 report) {
        report.binding.searchEdit.setText("");
        report.binding.searchLayout.setVisibility(View.GONE);
    }

    /** Asks the web service for the rows of the period, division, geography and chrFlag. */
    public final void fetchSales() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            ECPApplication.getInstance().cancelRequests("DayWisePriSalesReport2");

            Map<String, String> params = new HashMap<>();
            params.put("dtFromDate", fromDate);
            params.put("dtToDate", toDate);
            params.put("fk_DivisionGlCode", DayWisePriSalesDivisionFilterFragment.selectedDivisionCode + "");
            params.put("fk_GeoGlCode", geoId);
            params.put("chrFlag", chrFlag);
            params.put("fk_EmpGlCode_Login", fkEmpGlCode + "");
            params.put("varClientName", clientName);
            params.put("strVersion", ECPApplication.getAppVersionName(activity));
            params.put("varAppType", "ANDROID");
            params.put(AppConstants.DEVICE_TOKEN_KEY, AlertHelper.getDeviceId(activity));

            showRefresh(true);
            allRows.clear();
            filterRows("");
            sendVolleyRequest("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx/DPS_GetStkWisePrimarySales",
                    params, 1, "DayWisePriSalesReport2");
        } else {
            showNoInternetDialog();
        }
    }

    @Override
    public void onResponse(String response, int requestID) {
        String result = getResponseStatus(response);
        if ("Done".equalsIgnoreCase(result)) {
            try {
                JSONArray rows = new JSONObject(response).optJSONArray("lstDPSSTKSales");
                allRows.clear();
                if (rows != null) {
                    allRows.addAll(Arrays.asList(new Gson().fromJson(rows.toString(), ReportDPS_SalesModel[].class)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            filterRows(binding.searchEdit.getText().toString().trim());
        } else {
            BitmapUtils.showAlertDialog(getString(R.string.app_name), result, activity, () -> finish());
        }
        showRefresh(false);
    }

    @Override
    public void onError(String errorMessage, int requestID) {
        showRefresh(false);
        filterRows("");
    }

    /** Shows the rows whose name or code holds the text (any case); an empty text shows all. */
    public final void filterRows(String text) {
        String query = text.toLowerCase();
        shownRows.clear();
        for (ReportDPS_SalesModel row : allRows) {
            String name = "C".equalsIgnoreCase(chrFlag) ? row.getCFAName() : row.getSTKName();
            String code = "C".equalsIgnoreCase(chrFlag) ? row.getCFACode() : row.getSTKCode();
            if (query.isEmpty() || name.toLowerCase().contains(query) || code.toLowerCase().contains(query)) {
                shownRows.add(row);
            }
        }
        adapter.notifyDataSetChanged();
        binding.recyclerView.setVisibility(shownRows.isEmpty() ? View.GONE : View.VISIBLE);
        binding.noData.setVisibility(shownRows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public final void showRefresh(boolean show) {
        binding.swipeRefresh.setRefreshing(show);
        binding.swipeRefresh.setEnabled(show);
    }

    /** Opens the product-wise sales of a row; ignored while the drawer is open. */
    public final void openRow(ReportDPS_SalesModel row) {
        if (binding.drawerLayout.isDrawerOpen(Gravity.END)) {
            return;
        }
        Intent intent = new Intent(activity, DayWisePriSalesReport3.class);
        intent.putExtra("DATA", new Gson().toJson(row));
        intent.putExtra("chrFlag", chrFlag);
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_sync).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_websearch) {
            if (binding.drawerLayout.isDrawerOpen(Gravity.END)) {
                binding.drawerLayout.closeDrawer(Gravity.END);
            } else {
                binding.drawerLayout.openDrawer(Gravity.END);
            }
            return true;
        }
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

    /** One row: name and code of the CFA or stockist, and its sales of the period. */
    public class SalesAdapter extends RecyclerView.Adapter<SalesAdapter.RowHolder> {

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_day_wise_pri_sales1, parent, false));
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            final ReportDPS_SalesModel row = shownRows.get(position);
            boolean cfa = "C".equalsIgnoreCase(chrFlag);
            holder.nameText.setText(cfa ? row.getCFAName() : row.getSTKName());
            holder.codeText.setText(cfa ? row.getCFACode() : row.getSTKCode());
            holder.amountText.setText(row.getSalesAmount());
            holder.itemView.setOnClickListener(v -> openRow(row));
        }

        @Override
        public int getItemCount() {
            return shownRows.size();
        }

        public class RowHolder extends RecyclerView.ViewHolder {
            public TextView nameText, codeText, amountText;

            public RowHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.txtName);
                codeText = itemView.findViewById(R.id.txtCode);
                amountText = itemView.findViewById(R.id.txtAmount);
            }
        }
    }
}
