/*
 * Fetches the outstanding summary from the web service and lists it either geo-wise (reportType
 * "G", the initial value) or CFA-wise ("C"). onCreate reads the client name and employee code from
 * the local database, creates both adapters and calls loadSummary. loadSummary clears the current
 * list and posts a request that includes OutstandingFilterFragment.selectedDivisionCode. The
 * response arrives in onResponse or onError. onResponse fills the list that matches reportType and
 * computes the total outstanding, and both callbacks end with updateVisibility and
 * setLoading(false). Tapping an item through openDetail starts OutstandingReport2 with that item's
 * JSON.
 */
package com.quatezo.ecp.reports.outstanding;

import androidx.databinding.DataBindingUtil;
import com.google.gson.GsonBuilder;
import com.google.gson.Gson;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatezo.ecp.BaseActivityVolleyCall;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ReportOutstandingCfaModel;
import com.quatezo.ecp.databind.ReportOutstandingGeoModel;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AlertHelper;
import unnamed.AppConstants;
import unnamed.CfaListAdapter;
import unnamed.ActionBarDrawerToggle;
import com.google.gson.JsonArray;
import unnamed.OutstandingGeoAdapter;
import unnamed.MessageDialog;
import unnamed.NetworkUtils;
import unnamed.OutstandingReport1Binding;
import unnamed.SearchTextWatcher;
import com.google.gson.JsonElement;
import com.google.gson.internal.bind.JsonTreeReader;

public class OutstandingReport1 extends BaseActivityVolleyCall {

    public OutstandingReport1Binding binding;
    public Activity activity;
    public ECPApplication app;
    public int empGlCode;
    /**
     * Selects the JSON key, the item list and the adapter used in loadSummary, onResponse and
     * updateVisibility, and is passed on to the detail screen as chrFlag.
     */
    public String reportType = "G";
    public String clientName;

    public ArrayList<ReportOutstandingGeoModel> geoItems = new ArrayList<ReportOutstandingGeoModel>();
    public ArrayList<ReportOutstandingCfaModel> cfaItems = new ArrayList<ReportOutstandingCfaModel>();


    public OutstandingGeoAdapter geoAdapter;
    public CfaListAdapter cfaAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_outstanding_report1);
        binding.setMode(1);
        // The total shows "0" until a response with a usable list arrives.
        binding.setTotalOutstanding("0");

        activity = this;

        DBAdapter db = new DBAdapter(activity);
        db.open();
        clientName = db.getClientName();
        empGlCode = db.getFkEmpGlCode();
        db.close();

        app = (ECPApplication) getApplicationContext();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle(getString(R.string.outstanding));

        OutstandingFilterFragment rightDrawerFragment = (OutstandingFilterFragment)
                getSupportFragmentManager().findFragmentById(R.id.right_drawer);

        binding.reportList.setLayoutManager(new LinearLayoutManager(activity));

        geoAdapter = new OutstandingGeoAdapter(activity, this.geoItems);
        cfaAdapter = new CfaListAdapter(activity, this.cfaItems);


        // Hidden at start; clearSearch below only empties the text while this layout is visible.
        binding.searchLayout.setVisibility(View.GONE);

        // Must run after both adapters exist, because it calls notifyDataSetChanged on one of
        // them.
        loadSummary();

        //Search Filter:-
        binding.searchText.addTextChangedListener(new SearchTextWatcher(this));
        // Taps are ignored while the right-hand filter drawer is open.
        binding.clearSearch.setOnClickListener(v -> {
            if (binding.drawerLayout.isDrawerOpen(Gravity.RIGHT))
            {
            }
            else {
                if (binding.searchLayout.getVisibility() == View.VISIBLE)
                    binding.searchText.setText("");
            }
        });
        //Search Filter End.

        ActionBarDrawerToggle dt = new ActionBarDrawerToggle(activity, binding.drawerLayout, R.string.drawer_open, R.string.drawer_close);
        binding.drawerLayout.addDrawerListener(dt);
    }

    public final void loadSummary() {
        setLoading(true);

        //clear all the entry
        if (reportType.equalsIgnoreCase("G") && this.geoItems.size() > 0) {
            this.geoItems.clear();
            geoAdapter.notifyDataSetChanged();
        } else {
            this.cfaItems.clear();
            cfaAdapter.notifyDataSetChanged();
        }

        if (NetworkUtils.isNetworkAvailable(activity)) {
            // Cancels pending requests with this screen's tag, so only the newest request's
            // response fills the list.
            ECPApplication.getInstance().cancelRequests("OutstandingReport1");

            Map<String, String> params = new HashMap<String, String>();
            // The static division code is sent as text, so code 5 becomes "5".
            params.put("fk_DivisionGlCode", new StringBuilder().append(OutstandingFilterFragment.selectedDivisionCode).append("").toString());
            params.put("fk_EmpGlCode_Login", empGlCode + "");
            params.put("varClientName", clientName);
            params.put("chrFlag", reportType);
            params.put("strVersion", ECPApplication.getAppVersionName(activity));
            params.put("varAppType", "ANDROID");
            params.put(AppConstants.varKey, AlertHelper.getDeviceId(activity));

            String URLService = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx";

            String URI = URLService + "/" + "OutStandingGetOutstandingSummary";

            // Request code 1 comes back as methodname in onResponse and onError,
            // where it is not checked.
            sendRequest(URI, params, 1, "OutstandingReport1");

        } else {
            // Offline: no request is sent, so the loading state is ended here instead of in a
            // callback.
            showNoInternet();
            setLoading(false);
        }
    }

    @Override
    public void prepareLocation() {
    }

    @Override
    public void showProgress() {
    }

    public final void updateVisibility() {
        // List and empty view are swapped by the size of the list for the current type; for
        // example "G" with 3 geo rows shows the list, while "G" with none shows the empty view.
        if (this.reportType.equalsIgnoreCase("G") && this.geoItems.size() > 0) {
            binding.swipeRefresh.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
        } else if (this.reportType.equalsIgnoreCase("C") && this.cfaItems.size() > 0) {
            binding.swipeRefresh.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
        } else {
            binding.swipeRefresh.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    // Set loading state
    public final void setLoading(boolean loading) {
        // The swipe gesture is enabled only while loading, so the user cannot pull to refresh
        // while the screen is idle.
        binding.swipeRefresh.setRefreshing(loading);
        binding.swipeRefresh.setEnabled(loading);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The shared menu's sync action is hidden on this screen.
        menu.findItem(R.id.action_sync).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The web-search action toggles the right-hand drawer that holds the filter fragment.
        if (id == R.id.action_websearch) {
            if (binding.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                binding.drawerLayout.closeDrawer(Gravity.RIGHT);
            } else {
                binding.drawerLayout.openDrawer(Gravity.RIGHT);
            }
            return true;
        }

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (app != null)
            app.setMultiDivCloseHome();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (app != null)
            app.clearMultiDivCloseHome();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any dialogs still open from this screen.
        MessageDialog.dismissAll();
    }

    @Override
    public void onResponse(String result, int methodname) {
        NetworkUtils.log(Log.WARN, "Response", result);

        double totalOS = 0;
        try {
            // The response carries a separate list for each report type, and only the key for the
            // current reportType is read.
            String listKey = reportType.equalsIgnoreCase("G") ? "lstOSGeoWiseSummary" : "lstOSCFAWiseSummary";
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jarray = jsonObject.optJSONArray(listKey);

            // With no list under that key, the empty view is shown and the total keeps its
            // previous value.
            if (jarray == null) {
                updateVisibility();
                setLoading(false);
                return;
            }

            Gson parser =new GsonBuilder().create();

            if (this.reportType.equalsIgnoreCase("G")) {
                this.geoItems.clear();
                this.geoItems.addAll(Arrays.asList(parser.fromJson(jarray.toString(), ReportOutstandingGeoModel[].class)));
                binding.reportList.setAdapter(this.geoAdapter);
                geoAdapter.notifyDataSetChanged();

                for (ReportOutstandingGeoModel item : this.geoItems) {
                    // Only base geo rows (GeoType_ID "1") are added to the total; rows of type 1
                    // with 100.5, type 2 with 100.5 and type 1 with 50 give 150.5. A value that
                    // parseDouble cannot read throws, and the outer catch then skips setting the
                    // total.
                    if (item.getGeoType_ID().equalsIgnoreCase("1"))  //considering only base geo for calculating total OS.
                        totalOS += Double.parseDouble(item.getOSValue());
                }
            } else {
                this.cfaItems.clear();

                // Flattens the CFA list: each CFA row is added with type 1, followed by its
                // stock-wise rows. Only the CFA rows' OSValue goes into the total.
                for(int ii=0; ii< jarray.length(); ii++) {
                    ReportOutstandingCfaModel cfa_item = parser.fromJson(jarray.get(ii).toString(), ReportOutstandingCfaModel.class);
                    cfa_item.setType(1);    //item type for cfa; for the base record
                    totalOS += Double.parseDouble(cfa_item.getOSValue());
                    this.cfaItems.add(cfa_item);

                    JsonArray stocks = cfa_item.getLstOSSTKWiseSummary();
                    if (stocks != null && stocks.size() > 0) {
                        //add stocks-wise
                        for (int j = 0; j < stocks.size(); j++) {
                            JsonElement stockTempItem = stocks.get(j);
                            // Reads the Gson JsonElement directly, with no round trip through a
                            // string.
                            JsonTreeReader jsonSource = new JsonTreeReader(stockTempItem);

                            Object obj = parser.fromJson(jsonSource, ReportOutstandingCfaModel.class);
                            ReportOutstandingCfaModel cfa_temp_item = ReportOutstandingCfaModel.class.cast(obj);
                            // Each stock row is labelled with its parent CFA, so code "C01", name
                            // "North" and value "1200" give "C01-North (1200)".
                            cfa_temp_item.setCFAName(cfa_item.getCFACode()+"-"+cfa_item.getCFAName() + " ("+cfa_item.getOSValue()+")");
                            this.cfaItems.add(cfa_temp_item);
                        }
                    }
                }

                binding.reportList.setAdapter(this.cfaAdapter);
                cfaAdapter.notifyDataSetChanged();
            }

            try {
                String formatOS = ""+totalOS;
                try {
                    Double dValue = Double.parseDouble(formatOS);
                    // "##.0#" keeps one or two decimals and no minimum integer digits: 150.5 gives
                    // "150.5", 1234.567 gives "1234.57", and 0.0 gives ".0".
                    DecimalFormat decimalFormat = new DecimalFormat("##.0#");
                    formatOS = decimalFormat.format(dValue);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                binding.setTotalOutstanding(formatOS);
            } catch (Exception ex) {
                ex.printStackTrace();
                // If formatting fails, the plain double text is shown instead, for example
                // "150.5".
                binding.setTotalOutstanding(totalOS + "");
            }

        } catch (Exception e) {
            // On a parse error, the list keeps whatever rows were already added and the total is
            // not updated; visibility and loading are still refreshed below.
            e.printStackTrace();
        }

        updateVisibility();
        setLoading(false);
    }

    @Override
    public void onError(String result, int methodname) {

        // A failed request ends loading and shows whichever view matches the list, which
        // loadSummary has already cleared.
        setLoading(false);
        updateVisibility();
    }

    @Override
    public void hideProgress() {
        setLoading(false);
    }

    /**
     * itemData should be the JSON of one row; OutstandingReport2 parses it as a geo or CFA model
     * according to chrFlag. The call does nothing while the filter drawer is open.
     */
    public void openDetail(String itemData) {
        if (binding.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
        } else {
            Intent intent = new Intent(activity, OutstandingReport2.class);
            intent.putExtra("chrFlag", reportType);
            intent.putExtra("DATA", itemData);
            startActivity(intent);
        }
    }

}
