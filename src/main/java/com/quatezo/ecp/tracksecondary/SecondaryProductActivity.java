/*
 * Shows one stockist's per-product stock figures (opening, received, secondary, closing) for
 * review and editing, then posts them to a web service. onCreate takes the product rows and the
 * list of name choices from Intent extras, binds them through the inner ProductAdapter, and fills
 * the four total labels. The submit button first checks connectivity. It then rejects duplicate
 * product names and requires opening plus received minus secondary to equal closing to two
 * decimals, counting only rows not named "Skip". Only then does SubmitTask send the rows as JSON;
 * a true "status" in the reply is returned as the activity result and the screen finishes.
 */
package com.quatezo.ecp.tracksecondary;

import com.google.gson.Gson;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestTickle;
import com.android.volley.toolbox.VolleyTickle;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsList_Mst;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.WebServiceHelper;
import unnamed.NetworkUtils;
import unnamed.ProductItem;
import unnamed.StringUtils2;
import unnamed.MessageDialog;
import unnamed.DecimalDigitsInputFilter;
import unnamed.QuantityTextWatcher;
import unnamed.ReceivedTextWatcher;
import unnamed.SecondaryTextWatcher;
import unnamed.MessageType;
import unnamed.ClosingTextWatcher;
import unnamed.ParamsStringRequest;
import unnamed.ProductNameAdapter;

public class SecondaryProductActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public LinearLayout submitLayout;
    public DBAdapter dbAdapter;
    /**
     * Stays empty when the "stockiestID" extra is absent; SubmitTask sends it as intStockist_id.
     */
    public String stockistId = "";

    /**
     * Choices for the product-name picker dialog opened from a row's name; filled from the
     * "productNameList" extra.
     */
    public ArrayList<clsList_Mst> productNameList = new ArrayList<>();
    public ProductAdapter productAdapter;
    /**
     * The rows the adapter binds to and edits in place; this same list is serialized and
     * submitted, so changes made in the rows are what get sent.
     */
    public ArrayList<ProductItem> products = new ArrayList<>();
    public AppCompatTextView totalOpeningText, totalReceivedText, totalSecondaryText, totalClosingText, emptyText, screenTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secondary_product_activity);
        // Assumes the theme supplies an action bar; getSupportActionBar returns null otherwise and
        // the next line would throw.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);


        if (getIntent().hasExtra("titleName")) {
            actionBar.setTitle(getIntent().getStringExtra("titleName"));
        }
        if (getIntent().hasExtra("stockiestID")){
            stockistId = getIntent().getStringExtra("stockiestID");
        }

        // Opened for the activity's lifetime and closed in onDestroy; SubmitTask reads the
        // employee code and client name through it while the request runs.
        dbAdapter = new DBAdapter(this);
        dbAdapter.open();


        recyclerView = findViewById(R.id.recycler_view_product);
        emptyText = findViewById(R.id.txtNodata);
        totalOpeningText = findViewById(R.id.txtTotalOpening);
        totalReceivedText = findViewById(R.id.txtTotalRec);
        totalSecondaryText = findViewById(R.id.txtTotalSec);
        totalClosingText = findViewById(R.id.txtTotalCls);
        submitLayout = findViewById(R.id.llSubmit);
        screenTitle = findViewById(R.id.screenTitle);

        if (getIntent().hasExtra("month")){
            screenTitle.setText(getIntent().getStringExtra("month"));
        }

        // false means the list is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        if (getIntent().hasExtra("product")) {
            products.clear();
            // Unchecked cast: the extra must hold a list of ProductItem, or the failure shows up
            // later when a row is read.
            ArrayList<ProductItem> product_extra = (ArrayList<ProductItem>) getIntent().getSerializableExtra("product");
            products.addAll(product_extra);
        }

        if (getIntent().hasExtra("productNameList")) {
            productNameList.clear();
            ArrayList<clsList_Mst> productList_extra = (ArrayList<clsList_Mst>) getIntent().getSerializableExtra("productNameList");
            productNameList.addAll(productList_extra);
        }

        // The empty state is decided once, from the rows loaded above; nothing here re-evaluates
        // it later.
        if (products.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        String productCount = "" + products.size();
        // ProductAdapter is an inner class, so it reads this activity's products and
        // productNameList fields directly instead of holding its own copy.
        productAdapter = new ProductAdapter(this);
        productAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(productAdapter);


        // The labels start with sums over every row, "Skip" rows included, while the submit check
        // below excludes them.
        updateOpeningTotal();
        updateReceivedTotal();
        updateSecondaryTotal();
        updateClosingTotal();

        submitLayout.setOnClickListener(v -> {
            if (checkNetwork()) {
                double openingTotal = totalOpening();
                // Worked example: opening 10, received 5 and secondary 3 give expected 12. A
                // closing total of 12.004 rounds to 1200, matching 1200, and passes; 12.01 rounds
                // to 1201 and is rejected.
                double a = totalReceived() + openingTotal;
                double expected = a - totalSecondary();
                boolean isValid = true;
                ArrayList<String> myStringList = new ArrayList<>();
                // Rows named "Skip" in any letter case are ignored. Duplicates are found with
                // List.contains, which is case-sensitive, so "Apple" and "apple" both pass.
                for (int i = 0; i < products.size(); i++) {
                    if (!products.get(i).productName.equalsIgnoreCase("Skip")) {
                        if (myStringList.contains(products.get(i).productName)) {
                            isValid = false;
                            break;
                        } else {
                            myStringList.add(products.get(i).productName);
                        }
                    }
                }
                // The duplicate error wins; the balance check runs only when all names are unique,
                // so at most one dialog is shown.
                if (!isValid) {
                    new MessageDialog(this, "Can not select duplicate product name ", MessageType.ERROR).showMessage();
                } else if (Math.round(expected * 100) != Math.round(totalClosing() * 100)) {
                    new MessageDialog(this, "Please Check not match data", MessageType.ERROR).showMessage();
                    isValid = false;
                }

                if (isValid) {
                    Gson jsonParser = new Gson();
                    // The whole list is serialized, "Skip" rows included, even though they are
                    // left out of both checks.
                    String sproduct = jsonParser.toJsonTree(products).toString();
                    new SubmitTask(this).execute(sproduct);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (dbAdapter != null) {
            dbAdapter.close();
        }
        super.onDestroy();
    }

    /**
     * Sums the opening column over rows whose name is not "Skip" (ignoring case); productName must
     * be non-null. The three sums below follow the same rule for their columns and, like this one,
     * feed only the submit check.
     */
    public double totalOpening() {
        double total = 0;
        for (int i = 0; i < products.size(); i++) {
            if (!products.get(i).productName.equalsIgnoreCase("Skip")) {
                total = total + products.get(i).opening;
            }
        }
        return total;
    }

    public double totalReceived() {
        double total = 0;
        for (int i = 0; i < products.size(); i++) {
            if (!products.get(i).productName.equalsIgnoreCase("Skip")) {
                total = total + products.get(i).received;
            }
        }
        return total;
    }

    public double totalSecondary() {
        double total = 0;
        for (int i = 0; i < products.size(); i++) {
            if (!products.get(i).productName.equalsIgnoreCase("Skip")) {
                total = total + products.get(i).secondary;
            }
        }
        return total;
    }

    public double totalClosing() {
        double total = 0;
        for (int i = 0; i < products.size(); i++) {
            if (!products.get(i).productName.equalsIgnoreCase("Skip")) {
                total = total + products.get(i).closing;
            }
        }
        return total;
    }

    /**
     * Sums the opening column over every row, including "Skip" rows, writes it to the label via
     * double-to-string concatenation (3 shows as "3.0"), and returns it. The next three methods do
     * the same for their columns.
     */
    public double updateOpeningTotal() {
        double receivedTotal = 0;
        for (int i = 0; i < products.size(); i++) {
            receivedTotal = receivedTotal + products.get(i).opening;
        }
        totalOpeningText.setText(receivedTotal + "");
        return receivedTotal;
    }

    public double updateReceivedTotal() {
        double receivedTotal = 0;
        for (int i = 0; i < products.size(); i++) {
            receivedTotal = receivedTotal + products.get(i).received;
        }
        totalReceivedText.setText(receivedTotal + "");
        return receivedTotal;
    }

    public double updateSecondaryTotal() {
        double receivedTotal = 0;
        for (int i = 0; i < products.size(); i++) {
            receivedTotal = receivedTotal + products.get(i).secondary;
        }
        totalSecondaryText.setText(receivedTotal + "");
        return receivedTotal;
    }

    public double updateClosingTotal() {
        double receivedTotal = 0;
        for (int i = 0; i < products.size(); i++) {
            receivedTotal = receivedTotal + products.get(i).closing;
        }
        totalClosingText.setText(receivedTotal + "");
        return receivedTotal;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Hides the soft keyboard from whichever view has focus before leaving, so it does not
        // stay on screen after the back navigation.
        if (item.getItemId() == android.R.id.home) {
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true only when both checks report connectivity. An exception from either counts as
     * offline, and the offline case also shows an error dialog, so callers just return on false.
     */
    public boolean checkNetwork() {
        boolean isApiCall = false;
        try {
            isApiCall = WebServiceHelper.isNetworkAvailable(this) && NetworkUtils.isInternetAvailable();
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringUtils2.logValue("--->", isApiCall, 5, "isProcess internet");
        if (!isApiCall) {
            new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.ERROR).showMessage();
            return false;
        } else {
            return true;
        }
    }


    /**
     * Binds each entry of the outer products list to a row with a name label and four numeric
     * fields.
     */
    public class ProductAdapter extends RecyclerView.Adapter {
        public SecondaryProductActivity activity;

        public ProductAdapter(SecondaryProductActivity activity) {
            this.activity = activity;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = StringUtils2.inflate(parent, R.layout.row_secondary_proudct, parent, false);
            return new ProductViewHolder(v);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ProductViewHolder productViewHolder = (ProductViewHolder) holder;

            // Captured per bind; the lambdas below use this row's model and the position it was
            // bound at.
            final ProductItem model = products.get(position);

            productViewHolder.productNameView.setText(model.productName);
            productViewHolder.openingEdit.setText(model.opening + "");
            productViewHolder.receivedEdit.setText(model.received + "");
            productViewHolder.secondaryEdit.setText(model.secondary + "");
            productViewHolder.closingEdit.setText(model.closing + "");

            // Red marks a name that fails the model's hasValidName check; black otherwise.
            if (model.hasValidName()) {
                productViewHolder.productNameView.setTextColor(activity.getResources().getColor(R.color.black));
            } else {
                productViewHolder.productNameView.setTextColor(activity.getResources().getColor(R.color.red));
            }

            // Locked rows show black, disabled fields; unlocked rows stay editable and are drawn
            // in red.
            if (model.locked) {
                productViewHolder.openingEdit.setEnabled(false);
                productViewHolder.receivedEdit.setEnabled(false);
                productViewHolder.secondaryEdit.setEnabled(false);
                productViewHolder.closingEdit.setEnabled(false);
                productViewHolder.openingEdit.setTextColor(activity.getResources().getColor(R.color.black));
                productViewHolder.receivedEdit.setTextColor(activity.getResources().getColor(R.color.black));
                productViewHolder.secondaryEdit.setTextColor(activity.getResources().getColor(R.color.black));
                productViewHolder.closingEdit.setTextColor(activity.getResources().getColor(R.color.black));
            } else {
                productViewHolder.openingEdit.setEnabled(true);
                productViewHolder.receivedEdit.setEnabled(true);
                productViewHolder.secondaryEdit.setEnabled(true);
                productViewHolder.closingEdit.setEnabled(true);
                productViewHolder.openingEdit.setTextColor(activity.getResources().getColor(R.color.red));
                productViewHolder.receivedEdit.setTextColor(activity.getResources().getColor(R.color.red));
                productViewHolder.secondaryEdit.setTextColor(activity.getResources().getColor(R.color.red));
                productViewHolder.closingEdit.setTextColor(activity.getResources().getColor(R.color.red));
            }

            productViewHolder.productNameView.setOnClickListener(view -> {
                // A name-locked row ignores taps; otherwise a picker dialog of productNameList
                // entries opens.
                if (model.nameLocked){

                }else {
                    AppCompatTextView productNameViewtext = productViewHolder.productNameView;
                    Dialog dialog = new Dialog(activity);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.custom_dilog_product);
                    ListView listView1 = (ListView) dialog.findViewById(R.id.listview);
                    ProductNameAdapter adapter1 = new ProductNameAdapter(activity, 0, productNameList);
                    listView1.setAdapter(adapter1);

                    listView1.setOnItemClickListener((parent, view1, pos, id) -> {
                        // Writes the chosen name into the row at the bound position and updates
                        // the label directly, without notifying the adapter; later duplicate and
                        // "Skip" checks read this field.
                        products.get(position).productName = (productNameList.get(pos).getVarName());
                        String proName = products.get(position).productName;

                        productNameViewtext.setText(products.get(position).productName);
                        dialog.dismiss();
                    });

                    dialog.show();
                }
            });

            // On Opening change
            productViewHolder.openingEdit.addTextChangedListener(new QuantityTextWatcher(this, position));

            // On Received change
            productViewHolder.receivedEdit.addTextChangedListener(new ReceivedTextWatcher(this, position));

            // On Secondary Sale change
            productViewHolder.secondaryEdit.addTextChangedListener(new SecondaryTextWatcher(this, position));

            // On Closing change
            productViewHolder.closingEdit.addTextChangedListener(new ClosingTextWatcher(this, position));


        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public class ProductViewHolder extends RecyclerView.ViewHolder {
            public AppCompatTextView productNameView;
            public AppCompatEditText openingEdit, receivedEdit, secondaryEdit, closingEdit;

            public ProductViewHolder(View itemView) {
                super(itemView);
                productNameView = itemView.findViewById(R.id.txtProductName);
                openingEdit = itemView.findViewById(R.id.edtOpening);
                receivedEdit = itemView.findViewById(R.id.edtRecevied);
                secondaryEdit = itemView.findViewById(R.id.edtSec);
                closingEdit = itemView.findViewById(R.id.edtClosing);

                // All four fields get the same DecimalDigitsInputFilter, which replaces any
                // filters set in the layout.
                openingEdit.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7, 2, Double.POSITIVE_INFINITY)});
                receivedEdit.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7, 2, Double.POSITIVE_INFINITY)});
                secondaryEdit.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7, 2, Double.POSITIVE_INFINITY)});
                closingEdit.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7, 2, Double.POSITIVE_INFINITY)});
            }

        }
    }

    /**
     * Static and holding only a WeakReference, so a pending upload does not keep the activity
     * reachable.
     */
    public static class SubmitTask extends AsyncTask<String, Void, String> {

        public WeakReference<SecondaryProductActivity> activityRef;
        public ProgressDialog progressDialog;
        public String result = "";

        public SubmitTask(SecondaryProductActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public String doInBackground(String... voids) {
            try {
                String url = SecondaryNewActivity.baseUrl + "OCRSubmitImage";

                Map<String, String> params = new HashMap<String, String>();
                params.clear();
                // Reads the activity through the weak reference. If it has been collected, get()
                // returns null, the NullPointerException is caught below, and the result becomes
                // empty.
                params.put("fk_EmpGLCode", "" + activityRef.get().dbAdapter.getFkEmpGlCode());
                params.put("varClientName", activityRef.get().dbAdapter.getClientName());
                params.put("intStockist_id", activityRef.get().stockistId);
                params.put("lstProductList", voids[0]);

                // RequestTickle runs the request synchronously, so start() blocks this background
                // thread until a response or an error.
                RequestTickle requestTickle = VolleyTickle.newRequestTickle(activityRef.get());
                ParamsStringRequest myReq = new ParamsStringRequest(this,
                        Request.Method.POST,
                        url,
                        null, null, params);
                // DefaultRetryPolicy arguments are timeout in milliseconds, retry count and
                // backoff multiplier: a 720-second timeout with no retries.
                myReq.setRetryPolicy(new DefaultRetryPolicy(720000, 0, 1.0f));

                requestTickle.add(myReq);

                NetworkResponse networkResponse = requestTickle.start();
                result = VolleyTickle.parseResponse(networkResponse);

                String jsonString = VolleyTickle.parseResponse(networkResponse);

            } catch (Exception e) {
                // Any failure leaves an empty string, which onPostExecute treats as "show
                // nothing".
                result = "";
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void onPreExecute() {
            // Built on the UI thread before doInBackground; not cancelable, so the user waits for
            // the reply.
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public void onPostExecute(String result) {
            try {
                progressDialog.dismiss();
                // An empty result only closes the dialog: no message appears and the screen stays
                // open.
                if (!result.isEmpty()) {
                    JSONObject jsonObject = new JSONObject(result);
                    // On a true "status", the raw response goes back to the caller in the "result"
                    // extra with RESULT_OK. The toast below still shows the server's message
                    // whether or not status is true.
                    if (jsonObject.optBoolean("status")) {
                        Intent intent = new Intent();
                        intent.putExtra("result", result);
                        activityRef.get().setResult(RESULT_OK, intent);
                        activityRef.get().finish();
                    }

                    Toast toast = Toast.makeText(activityRef.get(), jsonObject.optString("message"), Toast.LENGTH_SHORT);
                    // getView can return null on newer Android versions for plain text toasts; the
                    // recolouring is then skipped and the toast still shows.
                    View toastView = toast.getView();
                    if (toastView != null) {
                        TextView v = (TextView) toastView.findViewById(android.R.id.message);
                        v.setTextColor(activityRef.get().getResources().getColor(R.color.black));
                    }
                    toast.show();
                }

            } catch (Exception e) {
                // Also reached when the response is not valid JSON; the dialog is dismissed and
                // the user sees no message.
                progressDialog.dismiss();
                e.printStackTrace();
            }
        }

    }

}
