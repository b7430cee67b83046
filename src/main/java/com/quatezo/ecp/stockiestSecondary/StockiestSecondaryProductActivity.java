/*
 * Shows a product list with editable quantities for the chemist, channel and month passed in by
 * the launching intent, and posts the entered quantities back to a web service. onCreate reads the
 * intent extras and local database values into public fields. If a connectivity check passes, it
 * starts ProductListTask, which fills the shared rows list off the UI thread; its onPostExecute
 * then calls populateProductList to inflate one row view per entry. The save button joins rows
 * into code$qty pairs in productValues and starts SaveTask, whose outcome reaches showSaveResult.
 * Both tasks reach the activity through a weak reference and share the static
 * WebServiceHelper.params map, which each clears before filling.
 */
package com.quatezo.ecp.stockiestSecondary;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.ProductQuantityWatcher;
import unnamed.RowData;
import unnamed.StringUtils;
import unnamed.WebServiceHelper;

/**
 * Request parameters and product rows are public fields so the static task classes can read and
 * write them through their weak reference to this activity.
 */
public class StockiestSecondaryProductActivity extends AppCompatActivity {

    /**
     * Read from the local database in onCreate and sent with every request to the service.
     */
    public String clientName = "";
    /**
     * Comma-separated code$quantity pairs built by the save button and read by SaveTask; an empty
     * string means nothing qualified for saving.
     */
    public String productValues = "";

    public int empGlCode = 0;

    public TextView noDataView;
    public LinearLayout listLayout;
    public ScrollView scrollView;

    /**
     * These keep their defaults of "" or 0 when the intent carries no extras; if extras exist but
     * a string key is absent, getStringExtra makes the field null.
     */
    public String selectedMonth="";
    public String displayDate="";
    public String chemistName="";
    public int chemistGlCode=0;
    public int channelGlCode=0;

    /**
     * One RowData per product: code is the product id, detail the quantity text, label the name.
     * ProductListTask replaces the contents, populateProductList renders them, and the save button
     * reads them.
     */
    public ArrayList<RowData> rows = new ArrayList<>();

    public StockiestSecondaryProductActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stockiest_product);

        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setHomeAsUpIndicator(R.drawable.back_dark);

        DBAdapter db = new DBAdapter(this);

        // Extra keys must match, character for character, the keys the launching screen puts into
        // the intent.
        if (getIntent().getExtras() != null) {
            selectedMonth = getIntent().getStringExtra("selctedMonth");
            channelGlCode = getIntent().getIntExtra("fk_ChannelGlCode", 0);
            chemistGlCode = getIntent().getIntExtra("fk_ChemistGlCode", 0);
            displayDate = getIntent().getStringExtra("displayDate");
            chemistName = getIntent().getStringExtra("chemistName");
        }

        actionbar.setTitle(chemistName);

        // The adapter is opened just for these two reads and closed right after.
        db.open();
        clientName = db.getClientName();
        empGlCode = db.getFkEmpGlCode();
        db.close();

        TextView txtDrVisitDate = (TextView) findViewById(R.id.txtDrVisitDate);

        noDataView = (TextView) findViewById(R.id.txtNoData);
        ImageButton imgbtnDrVisitSave = (ImageButton) findViewById(R.id.imgbtnDrVisitSave);

        listLayout = (LinearLayout) findViewById(R.id.line_list);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        txtDrVisitDate.setText(displayDate);

        // Connectivity is checked again at click time, because it may have changed since the list
        // loaded.
        imgbtnDrVisitSave.setOnClickListener(v -> {

            boolean isConnected = false;
            try {
                // Both a local network and real internet reachability must hold; any exception
                // during the check counts as offline.
                if ((WebServiceHelper.isNetworkAvailable(StockiestSecondaryProductActivity.this)) && (NetworkUtils.isInternetAvailable())) {
                    isConnected = true;
                } else {
                    isConnected = false;
                }
            } catch (Exception e) {
                isConnected = false;
                e.printStackTrace();
            }

            if (isConnected) {
                try {

                    String productData = "";

                    // With rows (12,"3") and (15,""), only row 12 qualifies, so pData becomes
                    // "12$3," and the trailing comma is then dropped, giving "12$3".
                    if (rows != null && rows.size() > 0) {
                        StringBuilder pData = new StringBuilder();

                        for (int ii = 0; ii < rows.size(); ii++) {
                            int productCode = rows.get(ii).code;
                            String productQty = rows.get(ii).detail;

                            // Rows are skipped when they have no product code, a blank quantity,
                            // or the exact text "0.0" in any case.
                            if (productCode > 0 && productQty.length()>0 && !productQty.equalsIgnoreCase("0.0")) {
                                productData = productCode + "$" + productQty;
                                pData.append(productData).append(",");
                            }
                        }
                        // When no row qualified, pData stays empty and productData keeps its
                        // initial "", because it is only assigned inside the qualifying branch.
                        if (!pData.toString().equalsIgnoreCase("")) {
                            productData = pData.deleteCharAt(pData.length() - 1).toString();
                        }
                    }

                    productValues = productData;

                    // An empty payload shows an error and sends no request.
                    if (productValues.length() > 0 && !productValues.equalsIgnoreCase("")) {
                        // Inside the lambda, this refers to the enclosing activity, which is what
                        // SaveTask expects.
                        SaveTask task = new SaveTask(this);
                        task.execute();
                    } else {
                        new MessageDialog(StockiestSecondaryProductActivity.this, "Please enter value of atleast one product", MessageType.ERROR).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new MessageDialog(StockiestSecondaryProductActivity.this, getString(R.string.MsgWiFi), MessageType.ERROR).show();
            }
        });

        // The initial load runs only when connected; otherwise just the Wi-Fi message is shown and
        // no list is fetched.
        boolean isConnected = false;
        try {
            if ((WebServiceHelper.isNetworkAvailable(StockiestSecondaryProductActivity.this)) && (NetworkUtils.isInternetAvailable())) {
                isConnected = true;
            } else {
                isConnected = false;
            }
        } catch (Exception e) {
            isConnected = false;
            e.printStackTrace();
        }

        if (isConnected) {
            try {
                ProductListTask task = new ProductListTask(this);
                task.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            new MessageDialog(StockiestSecondaryProductActivity.this, getString(R.string.MsgWiFi), MessageType.ERROR).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Called on the UI thread by ProductListTask.onPostExecute with status "DONE" or "ERROR", plus
     * the service's message.
     */
    public final void populateProductList(String status, String message) {
        if (status.length() > 0 && status.equalsIgnoreCase("DONE")) {

            scrollView.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);

            // When DONE arrives with no rows, existing child views are left in place while the
            // list area is shown and the no-data text is hidden.
            if (rows.size() > 0) {
                listLayout.removeAllViews();
                LayoutInflater inflater = getLayoutInflater();

                int totalItems = rows.size();
                for (int i = 0; i < totalItems; i++) {
                    View v = inflater.inflate(R.layout.stockiest_product_row, null, false);
                    TextView txtPName = (TextView) v.findViewById(R.id.txtPName);
                    EditText txtQty = (EditText) v.findViewById(R.id.txtPQtyNew);

                    // Each row view's id equals its index in rows, and that view is handed to the
                    // ProductQuantityWatcher attached below.
                    v.setId(i);

                    txtPName.setText(rows.get(i).label);

                    // Blank and "0" quantities appear as an empty field instead of a literal zero.
                    if(rows.get(i).detail.equalsIgnoreCase("") || rows.get(i).detail.equalsIgnoreCase("0")){
                        txtQty.setText("");
                    }else{
                        txtQty.setText(rows.get(i).detail);
                    }

                    txtQty.addTextChangedListener(new ProductQuantityWatcher(StockiestSecondaryProductActivity.this,v));

                    listLayout.addView(v);
                }

            }

        } else {
            scrollView.setVisibility(View.GONE);
            listLayout.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            // The service's message is preferred; a generic retry text covers an empty message.
            if (!message.equalsIgnoreCase("") && message.length() > 0) {
                new MessageDialog(StockiestSecondaryProductActivity.this, message, MessageType.ERROR).show();
            } else {
                new MessageDialog(StockiestSecondaryProductActivity.this, "Please try again", MessageType.ERROR).show();
            }
        }
    }

    /**
     * On success, a non-cancelable dialog forces the user to press OK, which returns to the
     * previous screen through onBackPressed.
     */
    public final void showSaveResult(String status, String message) {
        if (status.length() > 0 && status.equalsIgnoreCase("DONE")) {

            AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(StockiestSecondaryProductActivity.this, R.style.AppCompatAlertDialogStyle);
            alertDialogBuilderUserInput.setTitle(getResources().getString(R.string.app_name));
            alertDialogBuilderUserInput.setMessage("Data saved successfully");
            DialogInterface.OnClickListener okListener = (dialogBox, id) -> onBackPressed();
            alertDialogBuilderUserInput.setPositiveButton("OK", okListener);
            alertDialogBuilderUserInput.setCancelable(false);
            alertDialogBuilderUserInput.show();

        } else {
            if (!message.equalsIgnoreCase("") && message.length() > 0) {
                new MessageDialog(StockiestSecondaryProductActivity.this, message, MessageType.ERROR).show();
            } else {
                new MessageDialog(StockiestSecondaryProductActivity.this, "Please try again", MessageType.ERROR).show();
            }
        }
    }

    //region ProductListTask AsyncTask
    public static class ProductListTask extends AsyncTask<String, Integer, String> {

        /**
         * Holds the Message of the last Status entry; it is written in doInBackground and read in
         * onPostExecute.
         */
        public String resultMessage = "";
        public ProgressDialog Dialog;
        /**
         * A weak reference keeps the task from holding a closed activity in memory.
         */
        public WeakReference<StockiestSecondaryProductActivity> activityRef;

        public ProductListTask(StockiestSecondaryProductActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            // The non-cancelable progress dialog blocks input until onPostExecute dismisses it.
            Dialog = new ProgressDialog(activityRef.get());
            Dialog.setMessage("Please wait...");
            Dialog.setCancelable(false);
            Dialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            // Stays "ERROR" unless the response parses, is marked valid and carries a product
            // list.
            String returnValue = "ERROR";
            String response;
            String URL = "";
            String methodName = "ChemistSales_GetProductList";
            String ContentVal = "";

            // The endpoint is the service base path joined by "/" to the method name.
            URL = StringUtils.concat("https://services.example/MobileWebService_Ver820/MobileToWebSync.asmx", "/", methodName);

            // ****************   preparing REQUEST   ********************************
             ContentVal = "fk_EmpGLCode_Login=" + activityRef.get().empGlCode + "&" +
                    "fk_ChemistGlCode=" + activityRef.get().chemistGlCode + "&" +
                    "fk_ChannelGLCode=" + activityRef.get().channelGlCode + "&" +
                    "dtMonth=" + activityRef.get().selectedMonth + "&" +
                    "varClientName=" + activityRef.get().clientName;

            // The shared static map is cleared first so it holds only this request's entries.
            WebServiceHelper.params.clear();
            WebServiceHelper.params.put("fk_EmpGLCode_Login", StringUtils.newBuilder("").append(activityRef.get().empGlCode).toString());
            WebServiceHelper.params.put("fk_ChemistGlCode", StringUtils.newBuilder("").append(activityRef.get().chemistGlCode).toString());
            WebServiceHelper.params.put("fk_ChannelGLCode", StringUtils.newBuilder("").append(activityRef.get().channelGlCode).toString());
            WebServiceHelper.params.put("dtMonth", StringUtils.newBuilder("").append(activityRef.get().selectedMonth).toString());
            WebServiceHelper.params.put("varClientName", StringUtils.newBuilder("").append(activityRef.get().clientName).toString());

            // ****************   1 REQUEST   ********************************

            response = WebServiceHelper.callWebService(activityRef.get(), URL, ContentVal);

            // ****************   3 RESPONSE   ********************************

            if (StringUtils.isErrorResponse("*****", response, 5, "result", "")) {
                returnValue = "ERROR";
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Each Status entry overwrites isValid and resultMessage, so only the last one
                    // counts; a missing Status array leaves isValid false and the result "ERROR".
                    JSONArray sts = jsonObject.optJSONArray("Status");
                    boolean isValid = false;
                    if (sts != null) {
                        for (int a = 0; a < sts.length(); a++) {
                            JSONObject jsonValue = sts.optJSONObject(a);
                            isValid = jsonValue.optBoolean("isValid");
                            resultMessage = jsonValue.optString("Message");
                        }
                    }

                    if (isValid) {
                        // rows is cleared only after validity is confirmed, so an invalid reply
                        // keeps the previous rows.
                        activityRef.get().rows.clear();

                        JSONArray arrDataList = jsonObject.optJSONArray("lstCSProductList");
                        // A valid reply without lstCSProductList still ends as "ERROR".
                        if (arrDataList != null) {
                            for (int i = 0; i < arrDataList.length(); i++) {
                                JSONObject listItems = arrDataList.optJSONObject(i);

                                int productGlCode = 0;
                                String productQty = "";
                                String productName = "";
                                String chrSelected = "";

                                // isNull is true for both absent and JSON-null keys, so missing
                                // fields keep their 0 or "" defaults.
                                if (!listItems.isNull("fk_ProductGlCode")) {
                                    productGlCode = listItems.getInt("fk_ProductGlCode");
                                }

                                if (!listItems.isNull("intQty")) {
                                    productQty = listItems.getString("intQty");
                                }

                                if (!listItems.isNull("varProductName")) {
                                    productName = listItems.getString("varProductName");
                                }

                                if (!listItems.isNull("chrSelected")) {
                                    chrSelected = listItems.getString("chrSelected");
                                }

                                RowData rw = new RowData();

                                rw.code = productGlCode;

                                // Trailing zeros are stripped, then a trailing dot: "5.00" becomes
                                // "5." and then "5", "2.50" becomes "2.5", and "0.00" becomes "0".
                                if(productQty.contains(".")){
                                    productQty= productQty.replaceAll("0*$", "").replaceAll("\\.$", "");
                                }

                                // A zero quantity, including one reduced from "0.00", becomes
                                // blank, so it displays as empty and the save filter skips it.
                                if(productQty.equalsIgnoreCase("0")){
                                    productQty="";
                                }

                                rw.detail = productQty;
                                rw.label = productName;

                                activityRef.get().rows.add(rw);
                            }

                            // "DONE" is returned even when the array is empty, in which case
                            // populateProductList shows an empty list.
                            returnValue = "DONE";
                        }
                    }

                } catch (Exception ex) {
                    // A parse failure leaves "ERROR", and rows may already hold the items added
                    // before the failure.
                    ex.printStackTrace();
                }

            }
            return returnValue;
        }

        @Override
        public void onPostExecute(String result) {
            // Nothing touches the UI once the activity has been collected or destroyed.
            StockiestSecondaryProductActivity activity = activityRef.get();
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            if (Dialog != null) {
                if (Dialog.isShowing()) {
                    Dialog.dismiss();
                }
            }

            // Hands the status and message to the activity, which chooses between the list and the
            // error view.
            activity.populateProductList(result, resultMessage);
        }
    }
    //endregion

    //region SaveTask AsyncTask
    public static class SaveTask extends AsyncTask<String, Integer, String> {

        /**
         * Holds the Message of the last Status entry for showSaveResult.
         */
        public String resultMessage = "";
        public ProgressDialog Dialog;
        public WeakReference<StockiestSecondaryProductActivity> activityRef;

        public SaveTask(StockiestSecondaryProductActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            // Same blocking progress dialog as the list task, dismissed in onPostExecute.
            Dialog = new ProgressDialog(activityRef.get());
            Dialog.setMessage("Please wait...");
            Dialog.setCancelable(false);
            Dialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            // Stays "ERROR" unless the reply is valid and also sets varReturnFlag.
            String returnValue = "ERROR";
            String response;
            String URL = "";
            String methodName = "ChemistSales_InsertUpdateChemistSales";
            String ContentVal = "";

            // Same service base path as the list request, with the save method name.
            URL = StringUtils.concat("https://services.example/MobileWebService_Ver820/MobileToWebSync.asmx", "/", methodName);

            // ****************   preparing REQUEST   ********************************
            ContentVal = "fk_EmpGLCode_Login=" + activityRef.get().empGlCode + "&" +
                    "fk_ChannelGLCode=" + activityRef.get().channelGlCode + "&" +
                    "fk_ChemistGlCode=" + activityRef.get().chemistGlCode + "&" +
                    "dtMonth=" + activityRef.get().selectedMonth + "&" +
                    "varProductVal=" + activityRef.get().productValues + "&" +
                    "varClientName=" + activityRef.get().clientName;

            // The shared map is reset so list-request entries do not remain alongside the save
            // parameters.
            WebServiceHelper.params.clear();
            WebServiceHelper.params.put("fk_EmpGLCode_Login", StringUtils.newBuilder("").append(activityRef.get().empGlCode).toString());
            WebServiceHelper.params.put("fk_ChannelGLCode", StringUtils.newBuilder("").append(activityRef.get().channelGlCode).toString());
            WebServiceHelper.params.put("fk_ChemistGlCode", StringUtils.newBuilder("").append(activityRef.get().chemistGlCode).toString());
            WebServiceHelper.params.put("dtMonth",StringUtils.newBuilder("").append(activityRef.get().selectedMonth).toString());
            WebServiceHelper.params.put("varProductVal",StringUtils.newBuilder("").append(activityRef.get().productValues).toString());

            // ****************  1 REQUEST   ********************************
            WebServiceHelper.log(Log.WARN, "param1",
                    StringUtils.logAndJoin(StringUtils.putAppended(StringUtils.newBuilder(""), activityRef.get().clientName, WebServiceHelper.params, "varClientName", "*****"), URL, 5, "param0", "*****", ContentVal));

            // The body sent is ContentVal, which carries productValues as built by the save
            // button.
            response = WebServiceHelper.callWebService(activityRef.get(), URL, ContentVal);

            // ****************   3 RESPONSE   ********************************

            if (StringUtils.isErrorResponse("*****", response, 5, "result", "")) {
                returnValue = "ERROR";
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // As in the list task, each Status entry overwrites both flags and the
                    // message, so the last entry decides.
                    JSONArray sts = jsonObject.optJSONArray("Status");
                    boolean isValid = false;
                    boolean varReturnFlag = false;
                    if (sts != null) {
                        for (int a = 0; a < sts.length(); a++) {
                            JSONObject jsonValue = sts.optJSONObject(a);

                            varReturnFlag = jsonValue.optBoolean("varReturnFlag");

                            isValid = jsonValue.optBoolean("isValid");

                            resultMessage = jsonValue.optString("Message");
                        }
                    }

                    // Both flags must be true; either one false yields "ERROR" with the service's
                    // message shown.
                    if (isValid && varReturnFlag) {
                        returnValue = "DONE";
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
            return returnValue;
        }

        @Override
        public void onPostExecute(String result) {
            // Skips dismissing and reporting when the activity is gone or destroyed.
            StockiestSecondaryProductActivity activity = activityRef.get();
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            if (Dialog != null) {
                if (Dialog.isShowing()) {
                    Dialog.dismiss();
                }
            }

            // Success leads to the confirmation dialog; failure shows the message or a retry
            // prompt.
            activity.showSaveResult(result, resultMessage);
        }
    }
    //endregion
}
