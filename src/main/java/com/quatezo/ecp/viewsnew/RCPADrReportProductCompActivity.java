/*
 * Last step of the RCPA doctor-wise report: for one doctor and one of our products in a month (the
 * extras given by RCPADrReportProductActivity), the header shows our product's quantity and value
 * and the list the competitors' products prescribed against it, read from the web service by
 * LoadCompetitorsTask. Text typed while search is open filters the list by product name.
 */
package com.quatezo.ecp.viewsnew;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ModelRcpaList;
import com.quatezo.ecp.databind.PhotoCaptureDrListContract;
import com.quatezo.ecp.databind.PhotoCaptureDrListPresenter;
import com.quatezo.ecp.databind.rcpa_report.LstRCPARepDWCompetitorProductDetail;
import com.quatezo.ecp.views.ListReportActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CommonUtils;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.RcpaDocProdListBinding;
import unnamed.WebServiceHelper;

public class RCPADrReportProductCompActivity extends AppCompatActivity implements PhotoCaptureDrListContract.view {

    public RcpaDocProdListBinding binding;
    public CompetitorAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle("RCPA");

        binding = (RcpaDocProdListBinding) DataBindingUtil.setContentView(this, R.layout.activity_rcpa_doc_prod_list);
        ModelRcpaList rcpaList = new ModelRcpaList();
        rcpaList.setProductName(getIntent().getStringExtra("productName"));
        rcpaList.setProductQty(getIntent().getStringExtra("productQty"));
        rcpaList.setProductValue(getIntent().getStringExtra("productValue"));
        rcpaList.setFk_ProductGlCode(getIntent().getIntExtra("fk_ProductGlCode", 0));
        rcpaList.setSelectedMonth(getIntent().getStringExtra("SelectedMonth"));
        rcpaList.setSelectedMonthShow(getIntent().getStringExtra("SelectedMonthShow"));
        rcpaList.setClient_Name(getIntent().getStringExtra("clientname"));
        rcpaList.setDrName(getIntent().getStringExtra("drName"));
        rcpaList.setDrDetails(getIntent().getStringExtra("drDetails"));
        rcpaList.setFk_EmpGlCode(getIntent().getIntExtra("fk_EmpGlCode", 0));
        rcpaList.setDrGlCodeNe(getIntent().getIntExtra("drGlcode", 0));
        rcpaList.setSearchOpen(false);

        binding.setPresenter(new PhotoCaptureDrListPresenter(this, getApplicationContext()));
        binding.setRcpaList(rcpaList);

        // Our product's figures head the list; there is no footer on this step.
        binding.headerLayout.setVisibility(View.VISIBLE);
        binding.footerLayout.setVisibility(View.GONE);

        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (binding.rcpaList.isSearchOpen() && adapter != null) {
                    binding.rcpaList.setSearchingText(s.toString());
                    adapter.getFilter().filter(s.toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        boolean isNetworkConnected;
        try {
            isNetworkConnected = WebServiceHelper.isNetworkAvailable(this) && NetworkUtils.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            isNetworkConnected = false;
        }

        if (isNetworkConnected) {
            new LoadCompetitorsTask(this).execute();
        } else {
            new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.redStyle).show();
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

    @Override
    public void onSearch() {
        boolean isSearchOpen = binding.rcpaList.isSearchOpen();
        if (isSearchOpen) {
            View view = getCurrentFocus();
            if (view != null) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        binding.emptyLayout.setVisibility(isSearchOpen ? View.GONE : View.VISIBLE);
        binding.searchEdit.setText("");
        binding.rcpaList.setSearchOpen(!isSearchOpen);
        binding.rcpaList.setSearchingText("");
    }

    @Override
    public void onClearSearchText() {
        binding.searchEdit.setText("");
    }

    @Override
    public void onUpload() {
    }

    public static void showEmptyView(RCPADrReportProductCompActivity activity) {
        activity.binding.recyclerView.setVisibility(View.GONE);
        activity.binding.titleText.setVisibility(View.VISIBLE);
    }

    /**
     * Posts the doctor, product and month with the report filter of ListReportActivity and keeps
     * the competitor rows of a valid reply. Returns "done", the server's message, or "ERROR".
     */
    public static class LoadCompetitorsTask extends AsyncTask<String, String, String> {
        public WeakReference<RCPADrReportProductCompActivity> activityRef;
        public ArrayList<LstRCPARepDWCompetitorProductDetail> competitors = new ArrayList<>();
        public ProgressDialog progressDialog;

        public LoadCompetitorsTask(RCPADrReportProductCompActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... args) {
            ModelRcpaList model = activityRef.get().binding.rcpaList;
            String requestUrl = "https://services85.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "RCPARepDW_GetCompetitorProductList";

            WebServiceHelper.params.clear();
            WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + model.getFk_EmpGlCode());
            WebServiceHelper.params.put("dtMonth", "" + model.getSelectedMonth());
            WebServiceHelper.params.put("varDCGlCode", "" + ListReportActivity.reportFilterText);
            WebServiceHelper.params.put("fk_GMGlCode_Zone", "" + ListReportActivity.reportFlagOne);
            WebServiceHelper.params.put("fk_GMGlCode_Region", "" + ListReportActivity.reportFlagTwo);
            WebServiceHelper.params.put("fk_GMGlCode_HQ", "" + ListReportActivity.reportFlagThree);
            WebServiceHelper.params.put("fk_EmpGlCode_BE", "" + ListReportActivity.rcpaAccessGranted);
            WebServiceHelper.params.put("varClientName", model.getClient_Name());
            WebServiceHelper.params.put("fk_DrGlCode", "" + model.getDrGlCodeNe());
            WebServiceHelper.params.put("fk_ProductGlCode", "" + model.getFk_ProductGlCode());

            String apiResponse = WebServiceHelper.callService(activityRef.get(), requestUrl);
            if (!apiResponse.equalsIgnoreCase("")) {
                try {
                    JSONObject responseJson = new JSONObject(apiResponse);
                    JSONArray jsonStatus = responseJson.optJSONArray("Status");
                    String message = "";
                    boolean flag = false;
                    for (int i = 0; i < jsonStatus.length(); i++) {
                        message = jsonStatus.optJSONObject(i).getString("Message");
                        flag = jsonStatus.optJSONObject(i).getBoolean("isValid");
                    }
                    if (flag) {
                        JSONArray jsonArray = responseJson.optJSONArray("lstRCPARepDWCompetitorProductDetail");
                        competitors.clear();
                        if (jsonArray != null) {
                            competitors.addAll(Arrays.asList(new Gson().fromJson(jsonArray.toString(), LstRCPARepDWCompetitorProductDetail[].class)));
                        }
                        message = "done";
                    }
                    return message;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return "ERROR";
        }

        @Override
        public void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            RCPADrReportProductCompActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (result.equalsIgnoreCase("done") && competitors.size() > 0) {
                activity.binding.recyclerView.setVisibility(View.VISIBLE);
                activity.binding.titleText.setVisibility(View.GONE);
                activity.binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                activity.adapter = activity.new CompetitorAdapter(competitors);
                activity.binding.recyclerView.setAdapter(activity.adapter);
            } else {
                showEmptyView(activity);
                if (!result.equalsIgnoreCase("done")) {
                    if (result.equalsIgnoreCase("") || result.equalsIgnoreCase("ERROR")) {
                        result = activity.getString(R.string.please_try_again);
                    }
                    CommonUtils.showMessage(activity, result, MessageType.redStyle);
                }
            }
        }
    }

    public class BindingHolder extends RecyclerView.ViewHolder {
        public ViewDataBinding binding;

        public BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /** Competitor rows, filtered by competitor product name; an empty query shows them all. */
    public class CompetitorAdapter extends RecyclerView.Adapter<BindingHolder> implements Filterable {
        public List<LstRCPARepDWCompetitorProductDetail> allItems;
        public List<LstRCPARepDWCompetitorProductDetail> filteredItems;

        public CompetitorAdapter(List<LstRCPARepDWCompetitorProductDetail> items) {
            this.allItems = items;
            this.filteredItems = items;
        }

        @Override
        public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.list_item_rcpa_report_dr_prodcomp, parent, false));
        }

        @Override
        public void onBindViewHolder(BindingHolder holder, int position) {
            holder.binding.setVariable(129, filteredItems.get(position));
            holder.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return filteredItems != null ? filteredItems.size() : 0;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence charSequence) {
                    FilterResults filterResults = new FilterResults();
                    List<LstRCPARepDWCompetitorProductDetail> found = new ArrayList<>();
                    if (charSequence == null || charSequence.length() == 0) {
                        found = allItems;
                    } else {
                        String searchText = CommonUtils.toSearchText(charSequence).toString();
                        for (LstRCPARepDWCompetitorProductDetail item : allItems) {
                            if (item.getVarCompProName().toLowerCase().contains(searchText)) {
                                found.add(item);
                            }
                        }
                    }
                    filterResults.count = found.size();
                    filterResults.values = found;
                    return filterResults;
                }

                @SuppressWarnings("unchecked")
                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {
                    filteredItems = (List<LstRCPARepDWCompetitorProductDetail>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
    }
}
