/*
 * Lists the products in one doctor's RCPA report for a month and lets the user search them and
 * open one for detail. onCreate copies the intent extras into a ModelRcpaList bound to the layout.
 * If the network is up, it starts LoadProductsTask, which posts the request to a web service,
 * reads the Status entry and the product list, and fills the RecyclerView through ProductAdapter.
 * Text typed while search is open filters the adapter by product name. A tapped row reaches
 * onItemClick, which starts RCPADrReportProductCompActivity with the product and the same report
 * context.
 */
package com.quatezo.ecp.viewsnew;

import androidx.databinding.DataBindingUtil;
import com.google.gson.GsonBuilder;
import com.google.gson.Gson;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ModelRcpaList;
import com.quatezo.ecp.databind.PhotoCaptureDrListContract;
import com.quatezo.ecp.databind.PhotoCaptureDrListPresenter;
import com.quatezo.ecp.databind.rcpa_report.LstRCPARepDWProductDetail;
import com.quatezo.ecp.views.ListReportActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.WebServiceHelper;
import unnamed.NetworkUtils;
import unnamed.CommonUtils;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.SearchActionListener;
import unnamed.RcpaDocProdListBinding;

public class RCPADrReportProductActivity extends AppCompatActivity implements PhotoCaptureDrListContract.view, SearchActionListener {

    public RcpaDocProdListBinding binding;
    public ProductAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle("RCPA");

        // Missing string extras are null and missing int extras are 0; all of them end up in the
        // bound model, which the task and onItemClick read later.
        String SelectedMonth = getIntent().getStringExtra("SelectedMonth");
        String SelectedMonthShow = getIntent().getStringExtra("SelectedMonthShow");
        String Client_Name = getIntent().getStringExtra("clientname");
        String DrName = getIntent().getStringExtra("drName");
        String DrDetails = getIntent().getStringExtra("drDetails");
        int fk_EmpGlCode = getIntent().getIntExtra("fk_EmpGlCode", 0);
        int drGlcode = getIntent().getIntExtra("drGlcode", 0);

        // The binding must exist before the watcher and the task run, because both read
        // binding.rcpaList.
        binding = (RcpaDocProdListBinding) DataBindingUtil.setContentView(this, R.layout.activity_rcpa_doc_prod_list);
        ModelRcpaList rcpaList = new ModelRcpaList();
        rcpaList.setSelectedMonth(SelectedMonth);
        rcpaList.setSelectedMonthShow(SelectedMonthShow);
        rcpaList.setClient_Name(Client_Name);
        rcpaList.setFk_EmpGlCode(fk_EmpGlCode);
        rcpaList.setSearchOpen(false);
        rcpaList.setDrName(DrName);
        rcpaList.setDrDetails(DrDetails);
        rcpaList.setDrGlCodeNe(drGlcode);

        PhotoCaptureDrListPresenter presenter = new PhotoCaptureDrListPresenter(this, getApplicationContext());
        binding.setPresenter(presenter);
        binding.setRcpaList(rcpaList);

        binding.headerLayout.setVisibility(View.GONE);
        binding.footerLayout.setVisibility(View.VISIBLE);

        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing only filters while search is open. adapter stays null until a load
                // returns products, so typing earlier ends in the catch below.
                if (binding.rcpaList.isSearchOpen()) {
                    try {
                        binding.rcpaList.setSearchingText(s.toString());
                        // The stored searching text keeps the raw input, while the filter gets it
                        // trimmed, so "  abc " filters as "abc".
                        adapter.getFilter().filter(s.toString().trim());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        // Both checks must pass; if either throws, the screen is treated as offline.
        boolean isNetworkConnected = true;

        try {
            isNetworkConnected = WebServiceHelper.isNetworkAvailable(this) &&
                    NetworkUtils.isConnected();

        } catch (Exception e) {
            e.printStackTrace();
            isNetworkConnected = false;
        }

        if (isNetworkConnected) {
            try {
                new LoadProductsTask(this).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Offline, only the message is shown; no load is attempted and the list keeps its
            // initial state.
            new MessageDialog(
                    this,
                    getString(R.string.MsgWiFi),
                    MessageType.redStyle
            ).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;

        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSearch() {
        boolean isSearchOpen = binding.rcpaList.isSearchOpen();
        if (isSearchOpen) {
            try {
                View view = this.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        // The empty layout is shown while search is open and hidden once it closes.
        binding.emptyLayout.setVisibility(isSearchOpen ? View.GONE : View.VISIBLE);
        binding.searchEdit.setText("");
        binding.rcpaList.setSearchOpen(!isSearchOpen);
        binding.rcpaList.setSearchingText("");
    }

    /**
     * The title text stands in for the list whenever there is nothing to show or the load failed.
     */
    public static void showEmptyView(RCPADrReportProductActivity activity) {
        activity.binding.recyclerView.setVisibility(View.GONE);
        activity.binding.titleText.setVisibility(View.VISIBLE);
    }

    /**
     * The task is a static class holding only a WeakReference to the activity. Each step calls
     * get(); onPostExecute stops when the activity is gone, while the other steps use the result
     * directly, so the activity must still exist when they run.
     */
    public static class LoadProductsTask extends AsyncTask<String, String, String> {
        public WeakReference<RCPADrReportProductActivity> activityRef;
        public ArrayList<LstRCPARepDWProductDetail> products = new ArrayList<>();
        public ProgressDialog progressDialog;

        public LoadProductsTask(RCPADrReportProductActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            // The dialog cannot be cancelled by the user, so it blocks the screen until
            // onPostExecute dismisses it.
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... args) {
            // The request values are read from the bound model on the background thread.
            int fk_EmpGlCode = activityRef.get().binding.rcpaList.getFk_EmpGlCode();
            String varClientName = activityRef.get().binding.rcpaList.getClient_Name();
            int fk_DrGlCode = activityRef.get().binding.rcpaList.getDrGlCodeNe();

            String serviceMethodName = "RCPARepDW_GetProductList";
            String requestUrl = "https://services85.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + serviceMethodName;

            // WebServiceHelper.params is a static map shared with other requests; it is cleared
            // first so no earlier request's entries are sent. The "" + prefix turns values into
            // text, so 0 becomes "0" and a null month becomes "null".
            WebServiceHelper.params.clear();
            WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + fk_EmpGlCode);
            WebServiceHelper.params.put("dtMonth", "" + activityRef.get().binding.rcpaList.getSelectedMonth());
            // The report filter and the zone, region, HQ and BE codes come from
            // ListReportActivity's static fields, not from this screen's extras.
            WebServiceHelper.params.put("varDCGlCode", "" + ListReportActivity.reportFilterText);
            WebServiceHelper.params.put("fk_GMGlCode_Zone", "" + ListReportActivity.reportFlagOne);
            WebServiceHelper.params.put("fk_GMGlCode_Region", "" + ListReportActivity.reportFlagTwo);
            WebServiceHelper.params.put("fk_GMGlCode_HQ", "" + ListReportActivity.reportFlagThree);
            WebServiceHelper.params.put("fk_EmpGlCode_BE", "" + ListReportActivity.rcpaAccessGranted);
            WebServiceHelper.params.put("varClientName", varClientName);
            WebServiceHelper.params.put("fk_DrGlCode", "" + fk_DrGlCode);

            String apiResponse = WebServiceHelper.callService(activityRef.get(), requestUrl);
            // An empty response skips parsing and yields "ERROR".
            if (!apiResponse.equalsIgnoreCase("")) {
                try {
                    JSONObject responseJson = new JSONObject(apiResponse);
                    Gson jsonParser = new GsonBuilder().create();
                    String message = "";
                    boolean flag = false;
                    String jsonLength = "";

                    // optJSONArray gives null when "Status" is absent; the length call then
                    // throws, and the catch turns that into "ERROR".
                    JSONArray jsonStatus = responseJson.optJSONArray("Status");
                    jsonLength = "" + jsonStatus.length();
                    JSONObject jsonObject;
                    // Only the last Status entry counts: its Message and isValid overwrite the
                    // earlier ones. An empty array leaves flag false and returns "".
                    for (int i = 0; i < jsonStatus.length(); i++) {
                        jsonObject = jsonStatus.optJSONObject(i);
                        message = jsonObject.getString("Message");
                        flag = jsonObject.getBoolean("isValid");
                    }

                    // When valid, the parsed product array replaces products, and the result
                    // becomes "done" even when the list is empty. When invalid, the server's
                    // message is returned for display.
                    if (flag) {
                        JSONArray jsonArray = responseJson.optJSONArray("lstRCPARepDWProductDetail");
                        List<LstRCPARepDWProductDetail> objects = new ArrayList<>(Arrays.asList(
                                jsonParser.fromJson(jsonArray.toString(), LstRCPARepDWProductDetail[].class)
                        ));
                        jsonLength = "" + objects.size();
                        products.clear();
                        if (objects.size() > 0) {
                            products.addAll(objects);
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

            if (activityRef.get() == null) {
                return;
            }

            // There are three outcomes. "done" with products shows the list; "done" with none
            // shows the empty view; anything else shows the empty view plus a red message, where
            // "" or "ERROR" becomes the please-try-again text.
            if (result.equalsIgnoreCase("done")) {
                if (products.size() > 0) {
                    activityRef.get().binding.recyclerView.setVisibility(View.VISIBLE);
                    activityRef.get().binding.titleText.setVisibility(View.GONE);

                    RecyclerView recyclerView = activityRef.get().binding.recyclerView;
                    ArrayList<LstRCPARepDWProductDetail> doctors = products;
                    recyclerView.setLayoutManager(new LinearLayoutManager(activityRef.get(), LinearLayoutManager.VERTICAL, false));
                    String jsonLength = "" + doctors.size();
                    // ProductAdapter is an inner class, so it is created through the activity
                    // instance, which also serves as its click listener.
                    activityRef.get().adapter = activityRef.get().new ProductAdapter(doctors, activityRef.get());
                    recyclerView.setAdapter(activityRef.get().adapter);
                    recyclerView.invalidate();

                } else {
                    showEmptyView(activityRef.get());
                }

            } else {
                showEmptyView(activityRef.get());

                if (result.equalsIgnoreCase("") ||
                        result.equalsIgnoreCase("ERROR")) {
                    result = activityRef.get().getString(R.string.please_try_again);
                }

                CommonUtils.showMessage(activityRef.get(), result, MessageType.redStyle);
            }
        }
    }

    @Override
    public void onClearSearchText() {
        binding.searchEdit.setText("");
    }

    @Override
    public void onUpload() { }

    /**
     * allItems and filteredItems start as the same list. Filtering only assigns a new list to
     * filteredItems, so allItems stays complete and an empty query restores every product.
     */
    public class ProductAdapter extends RecyclerView.Adapter<BindingHolder> implements Filterable {
        public List<LstRCPARepDWProductDetail> allItems;
        public List<LstRCPARepDWProductDetail> filteredItems;
        public final SearchActionListener listener;

        public ProductAdapter(List<LstRCPARepDWProductDetail> items, SearchActionListener listener) {
            this.allItems = items;
            this.filteredItems = items;
            this.listener = listener;
        }

        @Override
        public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewDataBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.list_item_rcpa_report_dr_prod,
                    parent,
                    false
            );

            return new BindingHolder(binding);
        }

        @Override
        public void onBindViewHolder(BindingHolder holder, int position) {
            final ViewDataBinding binding = holder.binding;
            final LstRCPARepDWProductDetail item = filteredItems.get(position);

            // Each row is bound under the fixed variable id the row layout uses, and a tap passes
            // the row's product to onItemClick.
            binding.setVariable(129, item);
            binding.getRoot().setOnClickListener((final View view) -> {
                this.listener.onItemClick(item);
            });
        }

        @Override
        public int getItemCount() {
            // A null filtered list counts as empty rather than throwing.
            return (filteredItems != null) ? filteredItems.size() : 0;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence charSequence) {
                    List<LstRCPARepDWProductDetail> contactListFilter = new ArrayList<>();
                    FilterResults filterResults = new FilterResults();

                    // If allItems was never set, it is rebuilt from a copy of the current filtered
                    // list.
                    if (allItems == null) {
                        allItems = new ArrayList<>(filteredItems);
                    }

                    if (charSequence == null || charSequence.length() == 0) {
                        filterResults.count = allItems.size();
                        filterResults.values = allItems;

                    } else {
                        // Only the product name is lowercased; the query is used as
                        // CommonUtils.toSearchText returns it. Example: "Paracet 500" becomes
                        // "paracet 500", which contains "cet" and is kept.
                        CharSequence searchText = CommonUtils.toSearchText(charSequence);
                        for (int i = 0, l = allItems.size(); i < l; i++) {
                            if (allItems.get(i).getVarProductName().toLowerCase().contains(searchText.toString())) {
                                contactListFilter.add(allItems.get(i));
                            }
                        }

                        filterResults.count = contactListFilter.size();
                        filterResults.values = contactListFilter;
                    }

                    return filterResults;
                }

                @SuppressWarnings("unchecked")
                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {
                    // publishResults runs on the main thread, so swapping the list and notifying
                    // the adapter here is allowed.
                    filteredItems = (ArrayList) results.values;
                    notifyDataSetChanged();
                }
            };
        }
    }

    public class BindingHolder extends RecyclerView.ViewHolder {
        public ViewDataBinding binding;

        public BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.executePendingBindings();
        }
    }

    @Override
    public void onItemClick(final LstRCPARepDWProductDetail item) {
        String title = "";
        title += item.getVarProductName();
        ModelRcpaList model = binding.rcpaList;

        Intent i = new Intent(RCPADrReportProductActivity.this, RCPADrReportProductCompActivity.class);
        i.putExtra("productName", item.getVarProductName());
        i.putExtra("productQty", item.getIntQty_Our());
        i.putExtra("productValue", item.getDecVal_Our());
        i.putExtra("fk_ProductGlCode", item.getFk_ProductGlCode());
        i.putExtra("SelectedMonth", model.getSelectedMonth());
        i.putExtra("SelectedMonthShow", model.getSelectedMonthShow());
        i.putExtra("clientname", model.getClient_Name());
        i.putExtra("drName", model.getDrName());
        i.putExtra("drDetails", model.getDrDetails());
        i.putExtra("fk_EmpGlCode", model.getFk_EmpGlCode());
        i.putExtra("drGlcode", model.getDrGlCodeNe());
        startActivity(i);
    }
}
