/*
 * Shows the doctors for one product and month passed in the Intent, each with the intQty_Our and
 * decVal_Our figures fetched from a web service. onCreate reads the employee code and client name
 * from DBAdapter and builds the header. It starts DoctorListTask only when Wi-Fi is connected and
 * NetworkUtils reports online. The task sends those values plus the static report filters of
 * ListReportActivity, parses the reply into the products list, and then binds ProductAdapter and
 * the search watcher on the UI thread. products keeps the full result while the adapter's items
 * holds the current filtered view, and tapping a row opens RCPAProductDoctorActivity with the
 * doctor and product codes.
 */
package com.quatezo.ecp.viewsnew;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.views.ListReportActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.ProductModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.RCPAProductReportSearchWatcher;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;

public class RCPAProductReportDoctorActivity extends AppCompatActivity implements View.OnClickListener {

    public ListView listView;
    public TextView noDataView;
    public ProductAdapter adapter;
    /**
     * Full list from the fetch. The filter always reads from it, so clearing the query brings
     * every row back.
     */
    public ArrayList<ProductModel> products = new ArrayList<ProductModel>();
    public EditText searchEditText;
    public ImageView searchClearButton;
    public RelativeLayout searchLayout;
    /**
     * Whether the search bar is shown. Each tap on the search button flips it.
     */
    public boolean searchVisible = false;
    public ECPApplication app;
    /**
     * Defaults kept when the Intent has no extras. glCode is the product code that is sent to the
     * service and forwarded when a row is clicked.
     */
    public int fkEmpGlCode = 0;
    public int glCode = 0;
    public String clientName = "";
    public String productListName = "";
    public String monthSelected = "";
    public String monthShow = "";
    private DoctorListTask doctorListTask;

    /* OnClick */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgbtnSearch) {
            //Toggle search text
            searchVisible = !searchVisible;
            // Opening search always starts from an empty query with the clear button disabled.
            if (searchVisible) {
                searchEditText.setText("");
                searchLayout.setVisibility(View.VISIBLE);
                //Set Search
                updateSearchClear("");
                searchEditText.setHint(getString(R.string.search_name));
            } else {
                searchEditText.setText("");
                // Closing search also resets the mode shared with RCPAProductReportActivity, so
                // later filtering matches on names again.
                RCPAProductReportActivity.productNameMode = 0;
                searchLayout.setVisibility(View.GONE);
                /* get focused view */
                View view1 = this.getCurrentFocus();
                // The keyboard is hidden only if some view holds focus, because its window token
                // is needed for the call.
                if (view1 != null) {
                    ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view1.getWindowToken(), 0);
                }
            }
        }
        /* local searchClear Button Click event */
        if (view.getId() == R.id.imgSearchClear) {
            /* Set Text "" */
            if (searchLayout.getVisibility() == View.VISIBLE) {
                // A clear tap is ignored while the search bar is hidden.
                searchEditText.setText("");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rcpa_report_list);

        app = (ECPApplication)getApplicationContext();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle("RCPA");

        /* Database open */
        DBAdapter db = new DBAdapter(this);
        // The database is closed straight after the two reads; both values are kept in fields for
        // the request.
        db.open();
        this.fkEmpGlCode = db.getFkEmpGlCode();
        this.clientName = db.getClientName();
        db.close();

        // Without extras, the four fields keep their defaults: empty strings and product code 0.
        if (getIntent().getExtras() != null) {
            this.productListName = getIntent().getStringExtra("prName");
            this.monthSelected = getIntent().getStringExtra("monthSelected");
            this.monthShow = getIntent().getStringExtra("monthShow");
            this.glCode = getIntent().getIntExtra("intGlCode", 0);
        }

        listView = (ListView)findViewById(R.id.lstDoctorsList);

        /* Search EditText */
        searchEditText = (EditText)findViewById(R.id.etSearch);
        searchEditText.setOnClickListener(this);
        noDataView = (TextView)findViewById(R.id.noData);
        TextView txtDate = (TextView)findViewById(R.id.txtDate);

        /* Search Toggle Button */
        ImageButton searchButton = (ImageButton)findViewById(R.id.imgbtnSearch);
        searchButton.setOnClickListener(this);

        /* Search Layout */
        searchLayout = (RelativeLayout)findViewById(R.id.relSearch);
        searchLayout.setVisibility(View.GONE);
        searchLayout.setOnClickListener(this);
        searchClearButton = (ImageView)findViewById(R.id.imgSearchClear);
        searchClearButton.setOnClickListener(this);

        /* for TItle only */
        findViewById(R.id.saveDeleteBar).setVisibility(View.VISIBLE);

        String mlableDr = "Doctor Name";
        // The label uses the display name of the "Dr" dynamic module when one exists, so a display
        // name X gives "X Name". Otherwise it stays "Doctor Name".
        if (app.getDynamicModule("Dr") != null) {
            mlableDr = app.getDynamicModule("Dr").getDisplayName()+" Name";
        }
        StringUtils2.appendAndSetText(StringUtils2.setLabelText((TextView) findViewById(R.id.docName), mlableDr)
                .append(this.monthShow)
                .append(" - "), productListName, txtDate);

        boolean isConnectedToWifi = false;
        // Both checks must pass. Any exception from either counts as offline, so the Wi-Fi warning
        // dialog is shown and nothing is fetched.
        try {
            isConnectedToWifi = WebServiceHelper.isWifiConnected(this);
            isConnectedToWifi = isConnectedToWifi && NetworkUtils.isOnline();
        } catch (Exception e) {
            e.printStackTrace();
            isConnectedToWifi = false;
        }
        if(isConnectedToWifi) {
            try {
                // Runs on the thread pool executor, so this request does not wait behind other
                // AsyncTasks on the serial default executor.
                doctorListTask = new DoctorListTask(this);
                doctorListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.redStyle).show();
        }
    }

    @Override
    protected void onDestroy() {
        if (doctorListTask != null && doctorListTask.progressDialog != null && doctorListTask.progressDialog.isShowing()) {
            doctorListTask.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    //Options Item Selected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch(id) {
            case android.R.id.home: {
                this.onBackPressed();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    /**
     * Fetches the doctor rows off the UI thread and binds them in onPostExecute. It holds the
     * activity only through a WeakReference, and the static getters at the end read the activity's
     * fields through that reference.
     */
    public static class DoctorListTask extends AsyncTask<String, Void, String> {

        public WeakReference<RCPAProductReportDoctorActivity> activityRef;
        public ProgressDialog progressDialog;
        /**
         * Last Message read from the Status array. onPostExecute shows it when the result is
         * ERROR.
         */
        public String message = "";

        public DoctorListTask(final RCPAProductReportDoctorActivity context) {
            activityRef = new WeakReference<>(context);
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
        public String doInBackground(String... args) {
            String methodName = "RCPARep_GetDoctorList";

            String url = StringUtils2.buildUrl("https://services.example/MobileWebService/mobileToWebSync.asmx", "/", methodName);
            // Logs the request as a query string built from the same values that are sent as
            // parameters below.
            StringUtils2.logDebug("-->", url, "-->", "fk_EmpGLCode_Login=" + getFkEmpGlCode(activityRef.get()) + "&dtMonth=" + getMonthSelected(activityRef.get()) +
                    "&varDCGlCode=" + ListReportActivity.reportFilterText + "&fk_GMGlCode_Zone=" + ListReportActivity.reportFlagOne +
                    "&fk_GMGlCode_Region=" + ListReportActivity.reportFlagTwo + "&fk_GMGlCode_HQ=" + ListReportActivity.reportFlagThree +
                    "&fk_EmpGlCode_BE=" + ListReportActivity.rcpaAccessGranted + "&fk_ProductGlCode=" + getGlCode(activityRef.get()) + "&varClientName=" + getClientName(activityRef.get()));
            /* request parameters; always clear them first */
            WebServiceHelper.params.clear();
            // params is reached through the class, so it is a static map. Entries left over from
            // an earlier request would be sent again if it were not cleared.
            WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + getFkEmpGlCode(activityRef.get()));
            WebServiceHelper.params.put("dtMonth", "" + getMonthSelected(activityRef.get()));
            // The filter, zone, region, HQ and BE values come from static fields of
            // ListReportActivity, so they hold whatever that screen last set.
            WebServiceHelper.params.put("varDCGlCode", "" + ListReportActivity.reportFilterText);
            WebServiceHelper.params.put("fk_GMGlCode_Zone", "" + ListReportActivity.reportFlagOne);
            WebServiceHelper.params.put("fk_GMGlCode_Region", "" + ListReportActivity.reportFlagTwo);
            WebServiceHelper.params.put("fk_GMGlCode_HQ", "" + ListReportActivity.reportFlagThree);
            /* BE */
            WebServiceHelper.params.put("fk_EmpGlCode_BE", "" + ListReportActivity.rcpaAccessGranted);
            WebServiceHelper.params.put("fk_ProductGlCode", "" + getGlCode(activityRef.get()));
            WebServiceHelper.params.put("varClientName", getClientName(activityRef.get()));

            /* Getting JSON from URL */
            String response = WebServiceHelper.callWebService(activityRef.get(), url);

            // An empty reply skips parsing and falls through to ERROR.
            if (!response.equalsIgnoreCase("")) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    JSONArray jArray = jObj.optJSONArray("Status");
                    if (jArray != null) {
                        boolean isValid = false;
                        // Each pass overwrites isValid and message, so only the last Status entry
                        // counts. With a valid entry followed by an invalid one, the result is
                        // invalid.
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject v = jArray.optJSONObject(i);
                            isValid = v.optBoolean("isValid");
                            message = v.optString("Message");
                        }
                        // Outcomes are "done" after rows are parsed, "notdone" if the detail array
                        // is null, and the server message when isValid is false.
                        if (isValid) {
                            /* Loop JsonArray */
                            jArray = jObj.getJSONArray("lstRCPARepDoctorDetail");
                            if (jArray != null) {
                                // The activity's list is cleared and refilled on this background
                                // thread. The adapter is only created later, in onPostExecute.
                                activityRef.get().products.clear();
                                int glCode = 0;
                                String drName = "";
                                String qtyOur = "";
                                String valOur = "";
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject v = jArray.getJSONObject(i);
                                    // Null fields become 0 or empty strings, so every entry still
                                    // yields a row.
                                    glCode = (!v.isNull("fk_DrGlCode")) ? v.getInt("fk_DrGlCode") : 0;
                                    drName = (!v.isNull("varDrName")) ? v.getString("varDrName") : "";
                                    qtyOur = (!v.isNull("intQty_Our")) ? v.getString("intQty_Our") : "";
                                    valOur = (!v.isNull("decVal_Our")) ? v.getString("decVal_Our") : "";
                                    /* Doctor details */
                                    ProductModel model = new ProductModel();
                                    // The doctor code is stored in the productId slot and the
                                    // value in productQtyDec. getView and onDoctorItemClick read
                                    // them back from there.
                                    model.setProductId(glCode);
                                    model.setProductName(drName);
                                    model.setProductQty(qtyOur);
                                    model.setProductQtyDec(valOur);
                                    activityRef.get().products.add(model);
                                }
                                return "done";
                            }
                            return "notdone";
                        } else {
                            /* Return the Message from Server as isValid is false */
                            return message;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    message = "";
                    RCPAProductReportDoctorActivity activity = activityRef.get();
                    if (activity != null) {
                        activity.products.clear();
                    }
                }
            }
            // Reached for an empty reply, a missing Status array, or any exception swallowed
            // above.
            return "ERROR";
        }

        @Override
        public void onPostExecute(String value) {
            /* dismiss the loader */
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            RCPAProductReportDoctorActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // ERROR shows the stored server message, or the retry text if none came. Any other
            // result except "done" is shown as the message itself, and an empty server message
            // is replaced by the retry text.
            if (value.equalsIgnoreCase("ERROR")) {
                /* fall back to a generic message if the server sent none */
                if (message.equalsIgnoreCase("")) {
                    message = activityRef.get().getString(R.string.please_try_again);
                }
                /* show error message */
                StringUtils2.showMessage(activityRef.get(), message, MessageType.redStyle);
            } else if (!value.equalsIgnoreCase("done")) {
                if (value.equalsIgnoreCase("")) {
                    value = activityRef.get().getString(R.string.please_try_again);
                }
                /* show message */
                StringUtils2.showMessage(activityRef.get(), value, MessageType.redStyle);
            }
            /* Bind List ListView */
            if (activityRef.get().products != null && activityRef.get().products.size() > 0) {
                activityRef.get().listView.setVisibility(View.VISIBLE);
                activityRef.get().noDataView.setVisibility(View.GONE);
                /* assigning model t adapter */
                activityRef.get().adapter = activityRef.get().new ProductAdapter(activityRef.get(), activityRef.get().products);
                activityRef.get().listView.setAdapter(activityRef.get().adapter);
                activityRef.get().listView.setOnItemClickListener((parent, view, position, id) -> activityRef.get().onDoctorItemClick(parent,view, position, id));
                // The search watcher is attached only when rows were bound.
                activityRef.get().searchEditText.addTextChangedListener(new RCPAProductReportSearchWatcher(activityRef.get()));
            } else {
                activityRef.get().listView.setVisibility(View.GONE);
                activityRef.get().noDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    /* view holder for doctor details */
    public static class ProductViewHolder {
        public TextView productNameView;
        public TextView productQtyView;
        public TextView productValueView;
    }

    /* custom Adapter for DoctorList */
    public class ProductAdapter extends BaseAdapter implements Filterable {
        public LayoutInflater inflater;
        public ArrayList<ProductModel> items;

        public ProductAdapter(final Context context, ArrayList<ProductModel> fields) {
            super();
            this.items = fields;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {

                @Override
                public FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    String nameFiltered;
                    ArrayList<ProductModel> tempList = new ArrayList<ProductModel>();
                    //constraint is the result from text you want to filter against.
                    //products is the data set to filter from
                    if (products == null) {
                        products = new ArrayList<ProductModel>(items);
                    }
                    if(constraint != null && constraint.length() != 0) {
                        //Filtering
                        constraint = StringUtils2.normalizeText(constraint);
                        final int count = products.size();
                        for (int i = 0; i<count; i++) {
                            nameFiltered = "";
                            // With any mode other than 0 the name stays empty, so no row matches a
                            // non-empty query.
                            if(RCPAProductReportActivity.productNameMode == 0) {
                                nameFiltered = products.get(i).getProductName();
                            }
                            nameFiltered = nameFiltered.toLowerCase();
                            if(nameFiltered.startsWith(constraint.toString())) {
                                tempList.add(products.get(i));
                            }
                        }
                        filterResults.count = tempList.size();
                        filterResults.values = tempList;
                    } else {
                        filterResults.count = products.size();
                        // An empty or null query returns the full list, undoing any earlier
                        // filter.
                        filterResults.values = products;
                    }
                    return filterResults;
                }

                @SuppressWarnings("unchecked")
                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {
                    // Replaces the adapter's list with the filter result and redraws. products is
                    // left whole.
                    items = (ArrayList<ProductModel>) results.values;
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ProductViewHolder holder = null;
            if (convertView == null) {
                // A row is inflated only when no recycled view is supplied. Its holder is stored
                // as the view's tag for reuse.
                convertView = inflater.inflate(R.layout.activity_rcpa_report, parent, false);
                holder = new ProductViewHolder();
                /* linking xml view to viewholder */
                holder.productNameView = (TextView) convertView.findViewById(R.id.productName);
                holder.productQtyView = (TextView) convertView.findViewById(R.id.productQty);
                holder.productValueView = (TextView) convertView.findViewById(R.id.productValue);
                convertView.setTag(holder);
            } else {
                holder = (ProductViewHolder) convertView.getTag();
            }
            //set data
            ProductModel pModel = items.get(position);
            // The three columns show name, quantity and value as strings taken straight from the
            // model.
            holder.productNameView.setText(pModel.getProductName());
            holder.productQtyView.setText(pModel.getProductQty());
            holder.productValueView.setText(pModel.getProductQtyDec());
            return convertView;
        }
    }

    /* Doctor Item Click */
    public void onDoctorItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (products != null) {
            if (products.size() > 0) {
                if (adapter != null) {
                    // Reads from adapter.items, not products, so a tap on a filtered list opens
                    // the doctor actually shown at that position.
                    ProductModel model = adapter.items.get(position);
                    Intent intent = new Intent(this, RCPAProductDoctorActivity.class);
                    intent.putExtra("docName", model.getProductName());
                    // glCode is the product code from this screen's Intent. The doctor's own code
                    // goes as docGlCode.
                    intent.putExtra("prGlCode", glCode);
                    intent.putExtra("prName", productListName);
                    intent.putExtra("docGlCode", model.getProductId());
                    /* Date to know in next activity */
                    intent.putExtra("monthSelected", monthSelected);
                    RCPAProductReportDoctorActivity.this.startActivity(intent);
                }
            }
        }
    }

    /**
     * method to update the search clear button.
     */
    public final void updateSearchClear(String seachString) {
        // Whitespace-only text counts as empty and disables the clear button.
        if (seachString.trim().length() > 0) {
            searchClearButton.setImageResource(R.drawable.delete_light);
            searchClearButton.setEnabled(true);
            searchClearButton.setClickable(true);
        } else {
            searchClearButton.setImageResource(R.drawable.delete_dark);
            searchClearButton.setEnabled(false);
            searchClearButton.setClickable(false);
        }
    }

    /* Getter Methods */
    public static int getFkEmpGlCode(RCPAProductReportDoctorActivity activityRef) {
        // These getters are static so the static DoctorListTask can read the fields from the
        // activity it holds weakly.
        return activityRef.fkEmpGlCode;
    }

    public static String getMonthSelected(RCPAProductReportDoctorActivity activityRef) {
        return activityRef.monthSelected;
    }

    public static int getGlCode(RCPAProductReportDoctorActivity activityRef) {
        return activityRef.glCode;
    }

    public static String getClientName(RCPAProductReportDoctorActivity activityRef) {
        return activityRef.clientName;
    }

}
