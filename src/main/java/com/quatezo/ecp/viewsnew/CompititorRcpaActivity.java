/*
 * Shows the competitor products saved for one product in an RCPA survey, and posts them to a web
 * service together with our own quantity. onCreate reads the product, doctor, chemist and date
 * from the launching intent, and the employee and client details from the local database.
 * loadCompetitorProducts then runs FetchProductsTask, which refills competitorProducts and
 * rebuilds the row list. The save button runs SaveCompetitorTask, which builds a two-table JSON
 * payload from the same fields and the list. The add button opens CompitorRcpaDetailsActivity with
 * request code 8, and an OK result starts a fresh load. Both tasks reach the activity only through
 * a weak reference and read its public fields directly.
 */
package com.quatezo.ecp.viewsnew;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.quatezo.ecplibrary.models.ProductModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.WebServiceHelper;
import unnamed.NetworkUtils;
import unnamed.StringUtils;
import unnamed.MessageDialog;
import unnamed.MessageType;
import androidx.appcompat.app.AlertDialog;
import unnamed.CompetitorQtyWatcher;
import unnamed.DateUtils;

public class CompititorRcpaActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Read from DBAdapter in onCreate and sent as the login employee code in both requests; it
     * stays 0 until then.
     */
    public int fkEmpGlCode = 0;
    /**
     * selectedDate is the text from the intent as shown to the user, while surveyDate is its
     * DateUtils.format form, and only surveyDate goes into the requests.
     */
    public String clientName = "", selectedDate = "", productName = "", productQty = "", surveyDate = "";
    /**
     * Filled from intent extras, and each stays 0 when its extra is absent; the extra key for
     * chemistCode is chCode.
     */
    public int productId = 0, drCode = 0, chemistCode = 0;
    public TextView noDataView;
    public LinearLayout listLayout;
    /**
     * Shared by the fetch task, which clears and refills it after a valid response, and the save
     * task, which reads it; the save button starts no task while it is empty.
     */
    public ArrayList<ProductModel> competitorProducts = new ArrayList<>();
    /**
     * Read from the flag table once in onCreate; when false the add button is hidden and never
     * gets a click listener.
     */
    public boolean addOptionVisible;
    /**
     * Holds our own quantity; saving requires its text to be non-empty, and that text is sent as
     * intQty_Our.
     */
    public EditText qtyInput;
    public ScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rcpa_product_display);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle("RCPA");

        DBAdapter dbAdapter = new DBAdapter(this);

        // The defaults above are kept only when no extras were passed at all.
        if (getIntent().getExtras() != null) {
            selectedDate = getIntent().getStringExtra("selectedDate");
            productId = getIntent().getIntExtra("productId", 0);
            productName = getIntent().getStringExtra("productName");
            productQty = getIntent().getStringExtra("productQty");
            drCode = getIntent().getIntExtra("drCode", 0);
            chemistCode = getIntent().getIntExtra("chCode", 0);
        }

        // The adapter stays open only for these three reads and is closed straight after, so
        // nothing later in the activity touches the database.
        dbAdapter.open();
        fkEmpGlCode = dbAdapter.getFkEmpGlCode();
        clientName = dbAdapter.getClientName();
        addOptionVisible = dbAdapter.checkFlagLableMst("chrRCPACompAddOptionVisible");
        dbAdapter.close();

        // Must run after the extras are read, because it formats selectedDate.
        surveyDate = DateUtils.format(selectedDate);

        TextView txtDate = findViewById(R.id.txtDate);
        txtDate.setText(selectedDate);

        ImageButton imgbtnSave = findViewById(R.id.imgbtnSave);
        imgbtnSave.setOnClickListener(CompititorRcpaActivity.this);

        TextView txtProName = findViewById(R.id.txtProductTitle);

        qtyInput = findViewById(R.id.txtQty);

        final ImageButton imgbtnAdd = findViewById(R.id.imgbtnAdd);
        if (addOptionVisible) {
            imgbtnAdd.setOnClickListener(CompititorRcpaActivity.this);
        } else {
            imgbtnAdd.setVisibility(View.GONE);
        }

        listLayout = findViewById(R.id.line_list);
        scrollView = findViewById(R.id.scrollView);
        noDataView = findViewById(R.id.noData);

        txtProName.setText(productName);
        qtyInput.setText(productQty);

        // Runs the first fetch only after every view is bound, because the fetch task's
        // onPostExecute writes into listLayout, scrollView and noDataView.
        loadCompetitorProducts();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Needs both a network and Wi-Fi, as reported by the helpers. An exception from those checks
     * is printed and treated as not connected, so the Wi-Fi message appears instead of a fetch.
     * The task runs on the thread pool executor, so it does not queue behind other AsyncTasks on
     * the serial executor.
     */
    public final void loadCompetitorProducts() {
        boolean isWifiConnected = false;
        try {
            if (WebServiceHelper.hasNetwork(this) && NetworkUtils.isWifiConnected())
                isWifiConnected = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (isWifiConnected) {
            FetchProductsTask fetchTask;
            try {
                fetchTask = new FetchProductsTask(CompititorRcpaActivity.this);
                fetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            MessageDialog messageDialog = new MessageDialog(CompititorRcpaActivity.this, getString(R.string.MsgWiFi), MessageType.redStyle);
            messageDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 8 matches the request the add button starts, and the details screen always returns
        // RESULT_OK on back or home, so coming back from it always reloads the list.
        if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            loadCompetitorProducts();
        }
    }

    @Override
    public void onClick(View view) {
        // Checks run in order: connectivity, then a non-empty quantity field, then a non-empty
        // competitor list. The first check that fails shows its own red message, and no task
        // starts.
        if (view.getId() == R.id.imgbtnSave) {
            boolean isWifiConnected = false;
            try {
                if (WebServiceHelper.hasNetwork(this) && NetworkUtils.isWifiConnected())
                    isWifiConnected = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (isWifiConnected) {
                SaveCompetitorTask saveCompetitorTask;
                try {
                    if (qtyInput.getText().toString().length() > 0) {
                        if (competitorProducts != null && competitorProducts.size() > 0) {
                            saveCompetitorTask = new SaveCompetitorTask(CompititorRcpaActivity.this);
                            saveCompetitorTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            MessageDialog messageDialog = new MessageDialog(CompititorRcpaActivity.this, "Please add competitor product details ", MessageType.redStyle);
                            messageDialog.show();
                        }
                    } else {
                        MessageDialog messageDialog = new MessageDialog(CompititorRcpaActivity.this, "Please enter qty/month ", MessageType.redStyle);
                        messageDialog.show();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                MessageDialog messageDialog = new MessageDialog(CompititorRcpaActivity.this, getString(R.string.MsgWiFi), MessageType.redStyle);
                messageDialog.show();
            }

        }

        // Opening the details screen also needs Wi-Fi, even though the request is only made later
        // by that screen.
        if (view.getId() == R.id.imgbtnAdd) {
            boolean isWifiConnected = false;
            try {
                if (WebServiceHelper.hasNetwork(this) && NetworkUtils.isWifiConnected())
                    isWifiConnected = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (isWifiConnected) {
                // Passes only the product id and name, so the details screen does not receive the
                // doctor, chemist or date.
                Intent intent = new Intent(CompititorRcpaActivity.this, CompitorRcpaDetailsActivity.class);
                intent.putExtra("productId", productId);
                intent.putExtra("productName", productName);
                startActivityForResult(intent, 8);
            } else {
                MessageDialog messageDialog = new MessageDialog(CompititorRcpaActivity.this, getString(R.string.MsgWiFi), MessageType.redStyle);
                messageDialog.show();
            }
        }
    }

    /**
     * Posts the survey for this product. Table1 holds one row with our quantity, doctor, chemist
     * and date, and Table2 holds one row per competitor product that has a quantity. The task
     * returns DONE, QtyError or ERROR, and errorMessage carries the server text over to
     * onPostExecute.
     */
    public static class SaveCompetitorTask extends AsyncTask<String, String, String> {
        public WeakReference<CompititorRcpaActivity> activityRef;
        public ProgressDialog progressDialog;
        /**
         * Written on the background thread from the Status entries and read in onPostExecute; an
         * empty value means no server message was read.
         */
        public String errorMessage = "";

        public SaveCompetitorTask(CompititorRcpaActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            // Uses the activity as the dialog context, and with cancelling disabled the user must
            // wait for the post to finish.
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            // Show progress dialog
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... args) {
            boolean status = false;
            // Holds one flag per competitor entry, true where its quantity is non-empty; it only
            // decides whether anything is worth sending.
            ArrayList<Boolean> visibleRows = new ArrayList<>();

            JSONObject Data = new JSONObject();
            JSONArray Table1 = new JSONArray();
            JSONArray Table2 = new JSONArray();
            JSONObject Table1obj;
            JSONObject Table2obj;
            JSONObject jsonObject = new JSONObject();

            String url = "https://services85.app.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "RCPA_InsertUpdateCompetitorSurveyDetails";
            String param = "";
            String result;

            // A JSONException here is only printed, so the quantity check below still runs on
            // whatever was built up to that point.
            try {
                Table1obj = new JSONObject();
                Table1obj.put("fk_EmpGlCode", activityRef.get().fkEmpGlCode);
                Table1obj.put("fk_ProductGlCode", activityRef.get().productId);
                // Sent as the raw text of the field, without parsing it to a number.
                Table1obj.put("intQty_Our", activityRef.get().qtyInput.getText().toString());
                Table1obj.put("fk_ChemistGlCode", activityRef.get().chemistCode);
                Table1obj.put("fk_DrGlCode", activityRef.get().drCode);
                Table1obj.put("dtSurveyDate", activityRef.get().surveyDate);
                Table1.put(Table1obj);

                // Entries with an empty quantity string are skipped, so Table2 can be shorter than
                // the list. Example: quantities "10", "", "5" give visibleRows true, false, true
                // and two Table2 rows.
                for (int i = 0; i < activityRef.get().competitorProducts.size(); i++) {
                    if (!activityRef.get().competitorProducts.get(i).getProductQty().equalsIgnoreCase("")) {
                        visibleRows.add(true);
                        Table2obj = new JSONObject();
                        Table2obj.put("fk_ProductGlCode_Comp", activityRef.get().competitorProducts.get(i).getProductId());
                        Table2obj.put("intQty_Comp", activityRef.get().competitorProducts.get(i).getProductQty());
                        Table2.put(Table2obj);
                    } else visibleRows.add(false);
                }

                Data.put("Table1", Table1);
                Data.put("Table2", Table2);
                jsonObject.put("JsonData", Data);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Example: if every quantity is empty, isQtyAvailable stays false and the task returns
            // QtyError without any network call.
            boolean isQtyAvailable = false;
            for (int i = 0; i < visibleRows.size(); i++) {
                if (visibleRows.get(i).equals(true)) {
                    isQtyAvailable = true;
                }
            }

            if (isQtyAvailable) {
                // The payload goes to post as a query-style string. The shared static params map
                // is cleared first, so values from an earlier request do not mix in, and is then
                // refilled for the log call; the client name is passed to the log helper
                // separately.
                param = "fk_EmpGLCode_Login=" + activityRef.get().fkEmpGlCode + "&JsonStringData=" + jsonObject.toString() + "&varClientName=" + activityRef.get().clientName;
                WebServiceHelper.params.clear();
                WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + activityRef.get().fkEmpGlCode);
                WebServiceHelper.params.put("JsonStringData", "" + jsonObject.toString());
                WebServiceHelper.log(Log.WARN, "param1", StringUtils.logParams(StringUtils.putParam(new StringBuilder(""), activityRef.get().clientName, WebServiceHelper.params, "varClientName", "*****"), url, 5, "param0", "*****", param));
                result = WebServiceHelper.post(activityRef.get(), url, param);
                // Only a result that passes checkResult is parsed; anything else falls through to
                // ERROR.
                if (!StringUtils.checkResult("*****", result, 5, "result", "")) {
                    JSONArray jsonArray;
                    try {
                        JSONObject jsonStatus = new JSONObject(result);
                        jsonArray = jsonStatus.optJSONArray("Status");
                        if (jsonArray != null) {
                            // When Status has several entries, only the last entry's isValid and
                            // Message survive the loop.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.optJSONObject(i);
                                status = object.optBoolean("isValid");
                                errorMessage = object.optString("Message");
                            }

                            // A parse failure or isValid false both end at ERROR, and errorMessage
                            // keeps whatever was read before that point.
                            if (status)
                                return "DONE";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else return "QtyError";

            return "ERROR";
        }

        @Override
        public void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            if (result.length() > 0 && result.equalsIgnoreCase("DONE")) {
                activityRef.get().showSaveSuccess();
            } else if (result.equalsIgnoreCase("QtyError")) {
                StringUtils.showMessage(activityRef.get(), "Please enter competitor details", MessageType.redStyle);
            } else if (!errorMessage.equalsIgnoreCase("") && errorMessage.length() > 0) {
                StringUtils.showMessage(activityRef.get(), errorMessage, MessageType.redStyle);
            } else {
                StringUtils.showMessage(activityRef.get(), "Please try again", MessageType.redStyle);
            }
        }
    }

    /**
     * Loads the saved competitor rows for the current product, doctor, chemist and survey date,
     * replaces competitorProducts with them, and then redraws the row list. doInBackground returns
     * done on success, the server message when isValid is false, and ERROR otherwise.
     */
    public static class FetchProductsTask extends AsyncTask<String, String, String> {
        public WeakReference<CompititorRcpaActivity> activityRef;
        public ProgressDialog progressDialog;
        public String errorMessage = "";

        public FetchProductsTask(CompititorRcpaActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            // Show progress dialog
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... args) {
            boolean status = false;
            String url = "https://services85.app.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "RCPA_GetCompetitorProductDetails";
            // Clears the static map shared with other requests before adding this call's six
            // values; this post overload takes no parameter string.
            WebServiceHelper.params.clear();
            WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + activityRef.get().fkEmpGlCode);
            WebServiceHelper.params.put("fk_ProductGlCode", "" + activityRef.get().productId);
            WebServiceHelper.params.put("fk_DrGlCode", "" + activityRef.get().drCode);
            WebServiceHelper.params.put("fk_ChemistGlCode", "" + activityRef.get().chemistCode);
            WebServiceHelper.params.put("dtSurveyDate", "" + activityRef.get().surveyDate);
            WebServiceHelper.params.put("varClientName", activityRef.get().clientName);

            String result = WebServiceHelper.post(activityRef.get(), url);
            // An empty response skips parsing and returns ERROR with errorMessage still empty.
            if (!result.equalsIgnoreCase("")) {
                JSONArray jsonArray;
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    jsonArray = jsonObject.optJSONArray("Status");
                    if (jsonArray != null) {
                        // The last Status entry decides both status and errorMessage.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.optJSONObject(i);
                            status = object.optBoolean("isValid");
                            errorMessage = object.optString("Message");
                        }

                        if (status) {
                            // getJSONArray throws when the list key is absent, and the catch below
                            // turns that into ERROR.
                            JSONArray competitorJSON = jsonObject.getJSONArray("lstRCPACompetitorProductDetail");
                            ProductModel productModel;
                            int productId;
                            String name, competitorName, qty;
                            // The list is cleared only after a valid status, so a failed fetch
                            // leaves the earlier contents in place.
                            activityRef.get().competitorProducts.clear();
                            for (int i = 0; i < competitorJSON.length(); i++) {
                                JSONObject object = competitorJSON.getJSONObject(i);

                                // Null fields become 0 or empty strings, so the rows never receive
                                // null from this response. varCompetitorName is stored as
                                // productName and varCompProName as compProductName, which is how
                                // the rows display them.
                                productId = object.isNull("fk_ProductGlCode_Comp") ? 0 : object.getInt("fk_ProductGlCode_Comp");
                                name = object.isNull("varCompProName") ? "" : object.getString("varCompProName");
                                competitorName = object.isNull("varCompetitorName") ? "" : object.getString("varCompetitorName");
                                qty = object.isNull("intQty_Comp") ? "" : object.getString("intQty_Comp");

                                productModel = new ProductModel();
                                productModel.setProductId(productId);
                                productModel.setCompProductName(name);
                                productModel.setProductName(competitorName);
                                productModel.setProductQty(qty);

                                activityRef.get().competitorProducts.add(productModel);
                            }
                            return "done";
                        } else return errorMessage;
                    }
                } catch (Exception e) {
                    // a malformed response is reported as "ERROR"
                }
            } else return "ERROR";
            // Reached when Status is missing or parsing throws.
            return "ERROR";
        }

        @Override
        public void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            if (result.equalsIgnoreCase("ERROR")) {
                if (errorMessage.equalsIgnoreCase(""))
                    errorMessage = activityRef.get().getString(R.string.please_try_again);
                StringUtils.showMessage(activityRef.get(), errorMessage, MessageType.redStyle);
            } else if (!result.equalsIgnoreCase("done")) {
                if (result.equalsIgnoreCase(""))
                    result = activityRef.get().getString(R.string.please_try_again);
                StringUtils.showMessage(activityRef.get(), result, MessageType.redStyle);
            }

            // Whatever message was shown, the list area is then redrawn from competitorProducts,
            // so a failed fetch still shows the rows from the earlier load.
            CompititorRcpaActivity activity = activityRef.get();
            if (activity.competitorProducts != null && activity.competitorProducts.size() > 0) {
                activity.scrollView.setVisibility(View.VISIBLE);
                activity.listLayout.setVisibility(View.VISIBLE);
                activity.noDataView.setVisibility(View.GONE);

                if (activity.competitorProducts.size() > 0) {
                    // All rows are removed before inflating, so a reload after returning from the
                    // details screen does not duplicate them.
                    activity.listLayout.removeAllViews();
                    LayoutInflater inflater = activity.getLayoutInflater();
                    View view;
                    TextView txtName, txtProductName;
                    EditText txtProductQty;
                    for (int i = 0, len = activity.competitorProducts.size(); i < len; i++) {
                        view = inflater.inflate(R.layout.activity_docche_product_details, null, false);
                        txtName = view.findViewById(R.id.txtName);
                        txtProductName = view.findViewById(R.id.txtProName);
                        txtProductQty = view.findViewById(R.id.txtQty);
                        // Each row's view id is its index in competitorProducts, so row i maps
                        // back to list entry i.
                        view.setId(i);
                        txtName.setText(activity.competitorProducts.get(i).getProductName());
                        txtProductName.setText(activity.competitorProducts.get(i).getCompProductName());
                        txtProductQty.setText(activity.competitorProducts.get(i).getProductQty());
                        // Each quantity field gets its own watcher, bound to the activity and to
                        // that row's view.
                        txtProductQty.addTextChangedListener(new CompetitorQtyWatcher(activity, view));
                        activity.listLayout.addView(view);
                    }
                }
            } else {
                // An empty list hides the scroll area and shows the no-data view.
                activity.scrollView.setVisibility(View.GONE);
                activity.listLayout.setVisibility(View.GONE);
                activity.noDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows a success dialog titled with the app name. Its OK button sets RESULT_OK and goes back,
     * so the screen that opened this one can tell that a save happened.
     */
    public final void showSaveSuccess() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CompititorRcpaActivity.this, R.style.AppCompatAlertDialogStyle);

        String home = CompititorRcpaActivity.this.getResources().getString(R.string.app_name);
        String text = "Data saved successfully";
        // dialog parameters: title, message, positive button and its listener, not cancelable
        builder.setTitle(home);
        builder.setMessage(text);
        // setResult runs before onBackPressed so the result is in place when the activity
        // finishes.
        DialogInterface.OnClickListener listener = (dialog, id) -> {
            CompititorRcpaActivity.this.setResult(Activity.RESULT_OK);
            CompititorRcpaActivity.this.onBackPressed();
        };
        builder.setPositiveButton("OK", listener);
        builder.setCancelable(false);
        builder.show();
    }
}
