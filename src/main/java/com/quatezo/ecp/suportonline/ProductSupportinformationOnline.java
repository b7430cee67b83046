/*
 * Loads per-product support quantities for one drCode and month from a web service, shows them as
 * editable rows, and posts the edited values back. onCreate copies intent extras and local
 * database values into fields, sets canEdit from the "Support" lock module and starts
 * LoadSupportTask when online. LoadSupportTask fills supportList in the background, and its
 * onPostExecute inflates one row per entry. The sync menu item folds supportList into an id$value
 * string in productSupport and starts SaveSupportTask. On success a dialog's OK button finishes
 * the activity with RESULT_OK. The static nested tasks reach the activity through a WeakReference
 * and the static getters at the end.
 */
package com.quatezo.ecp.suportonline;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.DemoEdittext;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.ProductSupport_information;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.LockModule;
import com.quatezo.ecplibrary.doa.Product_Support_Data;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.AlertHelper;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.ValueTextWatcher;
import unnamed.WebServiceHelper;

/**
 * Activity screen holding the state shared by the two nested tasks. The tasks read and write its
 * public fields directly or through the static getters below.
 */
@SuppressLint({"Registered", "NonConstantResourceId", "StaticFieldLeak"})
public class ProductSupportinformationOnline extends AppCompatActivity implements View.OnClickListener {

    // Shared list: LoadSupportTask rebuilds it in the background, onPostExecute renders it, and
    // the sync menu item reads it to build productSupport.
    public ArrayList<Product_Support_Data> supportList = new ArrayList<>();
    // Comma-joined id$value pairs built by the sync item. SaveSupportTask reads it through
    // getProductSupport, so it must be set before that task starts.
    public String productSupport = "";
    public LinearLayout lineList;
    public ScrollView scrollView;
    public TextView noDataView;
    public DBAdapter dbAdapter;
    // allowToUpload comes from the "Support" lock module and stays "" when no module or value
    // exists. The dr and dateFormat strings come from intent extras.
    public String allowToUpload = "", drDetails = "", drName = "", dateFormat = "", clientName = "";
    // Gate for the sync item, set once in onCreate. False only when allowToUpload is "N" in any
    // letter case.
    public boolean canEdit = false;
    // fkEmpGlCode is read from the local database. drCode is an extra that Bundle.getInt leaves at
    // 0 when absent.
    public int fkEmpGlCode = 0, drCode = 0;
    public int empId;
    public ECPApplication app;

    public ProductSupportinformationOnline() {
    }

    public void goBack(View v) {
        this.onBackPressed();
    }

    // Reports true only when WebServiceHelper sees a network and NetworkUtils reports the internet
    // reachable. Any exception during either check leaves the result false. The result is logged
    // at WARN level before it is returned.
    public final boolean isInternetAvailable() {
        boolean isInternet = false;
        try {
            if (WebServiceHelper.isNetworkAvailable(this)) {
                final boolean check = NetworkUtils.isInternetReachable();
                if (check) {
                    isInternet = true;
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        WebServiceHelper.log(Log.WARN, "_isProcess internet", "--->" + isInternet);
        return isInternet;
    }

    @Override
    public void onBackPressed() {
        // Sets RESULT_OK with an empty intent before finishing. Every exit path (the up button,
        // goBack, the save-success dialog) goes through here, so the caller always gets RESULT_OK.
        Intent intent = new Intent();
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onClick(View v) {
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.productsupport_information_online);
        app = (ECPApplication) this.getApplicationContext();
        ActionBar mActionBar = this.getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        mActionBar.setTitle("Product Support");
        dbAdapter = new DBAdapter(this);
        // Extras are optional. Without them empId and drCode stay 0 and the strings keep their ""
        // defaults. With extras, a missing string key gives null.
        Bundle extra = this.getIntent().getExtras();
        if (extra != null) {
            empId = extra.getInt(ProductSupport_information.EXTRA_EMP_CODE_WITH);
            drName = extra.getString("drName");
            drDetails = extra.getString("drDetails");
            dateFormat = extra.getString("dateFormatStr");
            drCode = extra.getInt("drCode");
        }

        // The adapter is opened only around each batch of reads and closed right after, here and
        // again for the lock module below.
        dbAdapter.open();
        fkEmpGlCode = dbAdapter.getFkEmpGlCode();
        clientName = dbAdapter.getClientName();
        dbAdapter.close();

        TextView title = this.findViewById(R.id.ps_title);
        title.setText(drName);

        TextView details = this.findViewById(R.id.ps_details);
        details.setText(drDetails);

        lineList = this.findViewById(R.id.line_list);
        scrollView = this.findViewById(R.id.scrollView);
        noDataView = this.findViewById(R.id.noData);

        dbAdapter.open();
        // An absent module or a null allow flag keeps allowToUpload at "", which the check below
        // treats as editable.
        LockModule lockModule = dbAdapter.lockModule("Support");
        if (lockModule != null) {
            if ((lockModule.getChrAllowToUpload() != null)) {
                allowToUpload = lockModule.getChrAllowToUpload();
            }
        }
        dbAdapter.close();

        // Locked data is still loaded and shown. Only the sync item is disabled through canEdit,
        // and the warning dialog tells the user why.
        if (allowToUpload.equalsIgnoreCase("N")) {
            canEdit = false;
            new MessageDialog(
                    this,
                    "Last date to update support is over for selected month.",
                    MessageType.WARNING
            ).show();
        } else {
            canEdit = true;
        }

        // Loading is tried once, here. When offline, an error dialog is shown and no rows are
        // built until the activity is recreated.
        if (this.isInternetAvailable()) {
            LoadSupportTask task = new LoadSupportTask(this);
            task.execute();

        } else {
            new MessageDialog(this, this.getString(R.string.MsgWiFi), MessageType.ERROR).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_product, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismisses any MessageDialog still on screen, so none outlives this activity.
        MessageDialog.dismissAll();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home: {
                this.onBackPressed();
                return true;
            }

            // Consumed without action. onPrepareOptionsMenu hides this item anyway.
            case R.id.action_websearch: {
                return true;
            }

            // When canEdit is false or supportList is empty, this branch does nothing visible and
            // still returns true. A dialog appears only when offline or when no pair was produced.
            case R.id.action_sync: {
                // perform a save/update operation
                if (isInternetAvailable()) {
                    if (canEdit) {
                        if ((supportList != null) && (supportList.size() > 0)) {
                            StringBuilder sb = new StringBuilder();
                            String productSupport;
                            if ((supportList != null) && (supportList.size() > 0)) {
                                productSupport = "";
                                for (int i = 0; i < supportList.size(); i++) {
                                    int id = supportList.get(i).getCode();
                                    String supportValue = supportList.get(i).getSupportValue();
                                    // A selected entry is always sent, even with an empty value.
                                    // An unselected one is sent only if its value is non-empty.
                                    // Example: code 5 unselected with "12" gives "5$12", code 7
                                    // selected with "" gives "7$", and code 9 unselected with ""
                                    // is skipped, so sb becomes "5$12,7$,".
                                    if (supportList.get(i).getChrIsSelected().equalsIgnoreCase("Y")) {
                                        productSupport = id + "$" + supportValue;
                                        sb.append(productSupport).append(",");
                                    } else {
                                        if ((supportValue.length() > 0)) {
                                            productSupport = id + "$" + supportValue;
                                            sb.append(productSupport).append(",");
                                        }
                                    }

                                }

                                // Drops the trailing comma, turning "5$12,7$," into "5$12,7$". If
                                // nothing was appended, productSupport keeps the "" set before the
                                // loop, and the alert below is shown instead of saving.
                                if (!(sb.toString().equalsIgnoreCase(""))) {
                                    sb.deleteCharAt(sb.length() - 1);
                                    productSupport = String.valueOf(sb);
                                }

                                // Stored on the activity because SaveSupportTask reads it from
                                // there rather than receiving it as a parameter.
                                this.productSupport = productSupport;
                                if (!(productSupport.equalsIgnoreCase("")) && (productSupport.length() > 0)) {
                                    SaveSupportTask saveSupportTask = new SaveSupportTask(this);
                                    saveSupportTask.execute();
                                } else {
                                    AlertHelper.showAlert("", "Please enter support value", this);
                                }
                            }
                        }
                    }
                } else {
                    new MessageDialog(this, this.getString(R.string.MsgWiFi), MessageType.ERROR).show();
                }
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (app != null) {
            // Paired with clearMultiDivCloseHome in onResume, so the application flag is set only
            // while this screen is paused.
            app.setMultiDivCloseHome();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the web-search item from the shared menu_product layout on every menu preparation.
        MenuItem itemSearch = menu.findItem(R.id.action_websearch);
        itemSearch.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (app != null) {
            app.clearMultiDivCloseHome();
        }
    }

    @SuppressWarnings("unused")
    public static class LoadSupportTask extends AsyncTask<String, Void, String> {

        public final WeakReference<ProductSupportinformationOnline> activityRef;
        public ProgressDialog progressDialog;

        public LoadSupportTask(ProductSupportinformationOnline activity) {
            activityRef = new WeakReference<>(activity);
        }

        @SuppressLint("WrongThread")
        @Override
        public String doInBackground(String... params) {
            // Stays "ERROR" unless the response parses, some Status entry reports valid, and the
            // product array is present.
            String result = "ERROR";
            final String REQUEST_URL = "https://sync.example/MobileWebService/MobileToWebSync.asmx" +
                    "/" + "ProuductSupport_GetProudctWiseSupport";
            JSONObject jsonObject;
            // The same five values go both into this form-encoded string, which is passed to
            // callService and logged, and into the shared params map below.
            String request = "fk_EmpGLCode_Login=" + activityRef.get().fkEmpGlCode +
                    "&" + "fk_EmpGlCode_BE=" + activityRef.get().empId +
                    "&" + "dtMonth=" + activityRef.get().dateFormat +
                    "&" + "fk_DrGlCode=" + activityRef.get().drCode +
                    "&" + "varClientName=" + activityRef.get().clientName;

            // WebServiceHelper.params is static and shared by both tasks. Clearing it first leaves
            // only this call's keys in it.
            WebServiceHelper.params.clear();

            WebServiceHelper.params.put("fk_EmpGLCode_Login", activityRef.get().fkEmpGlCode + "");
            WebServiceHelper.params.put("fk_EmpGlCode_BE", activityRef.get().empId + "");
            WebServiceHelper.params.put("dtMonth", activityRef.get().dateFormat + "");
            WebServiceHelper.params.put("fk_DrGlCode", activityRef.get().drCode + "");
            WebServiceHelper.params.put("varClientName", activityRef.get().clientName + "");

            WebServiceHelper.log(Log.WARN, "param0", "*****" + REQUEST_URL);
            WebServiceHelper.log(Log.WARN, "param1", "*****" + request);
            String response = WebServiceHelper.callService(activityRef.get(), REQUEST_URL, request);
            WebServiceHelper.log(Log.WARN, "result", "*****" + response);
            // An empty response skips parsing, so supportList keeps whatever it held and result
            // stays "ERROR".
            if (!(response.equalsIgnoreCase(""))) {
                try {
                    jsonObject = new JSONObject(response);
                    boolean validStatus = false;

                    final JSONArray statusJson = jsonObject.optJSONArray("Status");
                    if (statusJson != null) {
                        // Each Status entry overwrites validStatus, so the last entry decides. A
                        // missing Status array leaves it false and the list untouched.
                        for (int i = 0; i < statusJson.length(); i++) {
                            final JSONObject json1 = statusJson.optJSONObject(i);
                            validStatus = json1.optBoolean("isValid");
                        }
                    }
                    if (validStatus) {
                        // The list is cleared only after a valid status, so a failed reload keeps
                        // the earlier rows. It is filled from the background thread and read on
                        // the UI thread in onPostExecute.
                        activityRef.get().supportList.clear();
                        final JSONArray _jsonArray = jsonObject.optJSONArray("lstProductWiseSupport");
                        if (_jsonArray != null) {
                            for (int i = 0; i < _jsonArray.length(); i++) {
                                final JSONObject k = _jsonArray.optJSONObject(i);
                                int productCode = 0;
                                // Each field falls back to 0 or "" when it is JSON null. A key
                                // that is missing entirely also counts as null for isNull. A
                                // non-numeric fk_ProductGlCode throws, which the catch swallows,
                                // leaving the rows parsed so far.
                                if (!k.isNull("fk_ProductGlCode"))
                                    productCode = k.getInt("fk_ProductGlCode");

                                String productName = "";
                                if (!k.isNull("varProductName"))
                                    productName = k.getString("varProductName");

                                String chIsSelected = "";
                                if (!k.isNull("chrIsSelected"))
                                    chIsSelected = k.getString("chrIsSelected");

                                String sValue = "";
                                if (!k.isNull("intSupportQty"))
                                    sValue = k.getString("intSupportQty");

                                String chrPriority = "";
                                if (!k.isNull("chrPriority"))
                                    chrPriority = k.getString("chrPriority");

                                final Product_Support_Data data = new Product_Support_Data();
                                data.setCode(productCode);
                                data.setProductName(productName);
                                data.setChrPriority(chrPriority);

                                // Trims a decimal quantity to its shortest form: "12.500" becomes
                                // "12.5" after the first replace, and "3.000" becomes "3." and
                                // then "3". Values without a dot, such as "10", are left alone, so
                                // their zeros survive.
                                if (sValue.contains(".")) {
                                    sValue = sValue.replaceAll("0*$", "");//removing the zeros
                                    sValue = sValue.replaceAll("\\.$", "");
                                }

                                // A zero quantity, including "0.00" after the trimming above, is
                                // stored as "" so the row opens with an empty field rather than
                                // "0".
                                if (sValue.equalsIgnoreCase("0")) {
                                    sValue = "";
                                }

                                data.setSupportValue(sValue);
                                data.setChrIsSelected(chIsSelected);
                                activityRef.get().supportList.add(data);
                            }
                            result = "DONE";
                        }
                    }

                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        @SuppressLint("UseCompatLoadingForColorStateLists")
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // The progress dialog is dismissed before the activity check, so it is closed even
            // when the activity is gone.
            if ((progressDialog != null) && (progressDialog.isShowing())) {
                progressDialog.dismiss();
            }

            if (activityRef.get() == null) {
                return;
            }

            // Rendering depends only on supportList, not on result. A failed reload with an
            // earlier list therefore redraws the old rows, and an empty list switches to the
            // no-data view.
            if ((activityRef.get().supportList != null) && (activityRef.get().supportList.size() > 0)) {

                getLineList(activityRef.get()).setVisibility(View.VISIBLE);
                getScrollView(activityRef.get()).setVisibility(View.VISIBLE);
                getNoDataView(activityRef.get()).setVisibility(View.GONE);

                if (activityRef.get().supportList.size() > 0) {
                    // Clears rows from any earlier render before inflating, so rows are not
                    // duplicated.
                    activityRef.get().lineList.removeAllViews();
                    final LayoutInflater inflater = activityRef.get().getLayoutInflater();

                    for (int p = 0; p < activityRef.get().supportList.size(); p++) {
                        View itemView = inflater.inflate(R.layout.stockiest_product_row_new, null, false);

                        TextView titleTv = itemView.findViewById(R.id.txtTitle);

                        TextView tvSupportValue = itemView.findViewById(R.id.tv_supportvalue);

                        // The layout's checkedTextEdt must be a DemoEdittext, or this cast throws.
                        EditText value = (DemoEdittext) itemView.findViewById(R.id.checkedTextEdt);

                        // Gives each row its index in supportList as its view id. The row view is
                        // then handed to the ValueTextWatcher below.
                        itemView.setId(p);
                        value.setVisibility(View.VISIBLE);
                        tvSupportValue.setVisibility(View.GONE);
                        titleTv.setText(activityRef.get().supportList.get(p).getProductName());

                        // Entries whose chrPriority is "Y" in any case get the primary colour, and
                        // the rest are black.
                        if (activityRef.get().supportList.get(p).getChrPriority().equalsIgnoreCase("Y")) {
                            titleTv.setTextColor(activityRef.get().getResources().getColor(R.color.colorPrimary));
                        } else {
                            titleTv.setTextColor(activityRef.get().getResources().getColor(R.color.Black));
                        }

                        // Empty and "0" values both show as an empty field.
                        if (!activityRef.get().supportList.get(p).getSupportValue().equalsIgnoreCase("") && !activityRef.get().supportList.get(p).getSupportValue().equalsIgnoreCase("0")) {
                            value.setText(activityRef.get().supportList.get(p).getSupportValue());
                        } else {
                            value.setText("");
                        }
                        // The watcher is attached after setText, so filling the initial value does
                        // not trigger it.
                        value.addTextChangedListener(new ValueTextWatcher(activityRef.get(), itemView));

                        activityRef.get().lineList.addView(itemView);
                    }
                }
            } else {
                getLineList(activityRef.get()).setVisibility(View.GONE);
                getScrollView(activityRef.get()).setVisibility(View.GONE);
                getNoDataView(activityRef.get()).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage("loading data...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    // Posts productSupport for the current employee, drCode and month. The server's Status message
    // is kept in the message field so onPostExecute can show it on failure.
    public static class SaveSupportTask extends AsyncTask<String, Void, String> {

        public final WeakReference<ProductSupportinformationOnline> activityRef;
        public ProgressDialog progressDialog;
        public String message = "";

        public SaveSupportTask(ProductSupportinformationOnline activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @SuppressLint("WrongThread")
        @Override
        public String doInBackground(String... params) {
            String result = "ERROR";
            final String REQUEST_URL = "https://sync.example/MobileWebService/MobileToWebSync.asmx" +
                    "/" + "ProuductSupport_InsertUpdateSupport";
            JSONObject jsonObject;

            // getProductSupport is read here and again for the map. The string is concatenated
            // raw, so the "$" and "," separators go into the form body as they are.
            String request = "fk_EmpGLCode_Login=" + activityRef.get().fkEmpGlCode +
                    "&" + "fk_EmpGlCode_BE=" + activityRef.get().empId +
                    "&" + "fk_DrGlCode=" + activityRef.get().drCode +
                    "&" + "varProductSupport=" + getProductSupport(activityRef.get()) +
                    "&" + "dtMonth=" + activityRef.get().dateFormat +
                    "&" + "varClientName=" + activityRef.get().clientName;

            WebServiceHelper.params.clear();

            WebServiceHelper.params.put("fk_EmpGLCode_Login", activityRef.get().fkEmpGlCode + "");
            WebServiceHelper.params.put("fk_EmpGlCode_BE", activityRef.get().empId + "");
            WebServiceHelper.params.put("dtMonth", activityRef.get().dateFormat + "");
            WebServiceHelper.params.put("varProductSupport", getProductSupport(activityRef.get()) + "");
            // The map stores drCode under the key fk_DCGlCode, while the request string above uses
            // fk_DrGlCode.
            WebServiceHelper.params.put("fk_DCGlCode", activityRef.get().drCode + "");
            WebServiceHelper.params.put("varClientName", activityRef.get().clientName + "");

            WebServiceHelper.log(Log.WARN, "param0", "*****" + REQUEST_URL);
            WebServiceHelper.log(Log.WARN, "param1", "*****" + request);
            String response = WebServiceHelper.callService(activityRef.get(), REQUEST_URL, request);
            WebServiceHelper.log(Log.WARN, "result", "*****" + response);
            if (!(response.equalsIgnoreCase(""))) {
                try {
                    jsonObject = new JSONObject(response);
                    boolean validStatus = false;
                    boolean isSuccess = false;

                    final JSONArray statusJson = jsonObject.optJSONArray("Status");
                    if (statusJson != null) {
                        // The last Status entry supplies validStatus, isSuccess and message. A
                        // missing Status array leaves result as "ERROR" and message as "".
                        for (int i = 0; i < statusJson.length(); i++) {
                            final JSONObject json1 = statusJson.optJSONObject(i);
                            validStatus = json1.optBoolean("isValid");
                            isSuccess = json1.optBoolean("varReturnFlag");
                            message = json1.optString("Message");
                        }
                        // Both flags must be true for "DONE". A valid status whose varReturnFlag
                        // is false still counts as a failure.
                        if (validStatus) {
                            if (isSuccess) {
                                result = "DONE";
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            if ((progressDialog != null) && (progressDialog.isShowing())) {
                progressDialog.dismiss();
            }

            // On success, the dialog's OK button calls onBackPressed, which closes this screen
            // with RESULT_OK. On failure, the server's message is shown when it is non-empty;
            // otherwise a fixed string resource is shown.
            if (result.equalsIgnoreCase("DONE")) {
                displayMessageDialog(activityRef.get(), "", "Data Save Successfully", activityRef.get());
            } else {
                if (!message.equalsIgnoreCase("")) {
                    new MessageDialog(activityRef.get(), message, MessageType.ERROR).show();
                } else {
                    new MessageDialog(activityRef.get(), activityRef.get().getString(R.string.visit_insert_success_not), MessageType.ERROR).show();
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage("Saving data...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    // Static accessors that let the static nested tasks read fields of the activity behind their
    // WeakReference.
    public static ScrollView getScrollView(ProductSupportinformationOnline ctx) {
        return ctx.scrollView;
    }

    public static TextView getNoDataView(ProductSupportinformationOnline ctx) {
        return ctx.noDataView;
    }

    public static String getProductSupport(ProductSupportinformationOnline ctx) {
        return ctx.productSupport;
    }

    public static LinearLayout getLineList(ProductSupportinformationOnline ctx) {
        return ctx.lineList;
    }

    // Calls the instance method on ctx, with activity as the dialog's context and back-press
    // target. Both call sites pass the same activity for both arguments.
    public static void displayMessageDialog(ProductSupportinformationOnline ctx, String title, String message, Activity activity) {
        ctx.showMessageDialog(title, message, activity);
    }

    // Builds a non-cancellable dialog with the app's alert style. Its only button calls the given
    // activity's onBackPressed, so the dialog can be closed only through that exit path.
    public final void showMessageDialog(String title, String message, Activity activity) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        DialogInterface.OnClickListener _onClickListener = (dialog, which) -> activity.onBackPressed();
        alertDialogBuilder.setPositiveButton("OK", _onClickListener);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }
}
