/*
 * Shows a doctor and chemist pair passed in as intent extras, loads a product list from a web
 * service, lets the user type a quantity for each product, and sends the quantities back. onCreate
 * fills the header views, wires the save button and, when online, starts the load request; the
 * save button starts the save request. Both go through WebServiceTask with this activity as the
 * ResultCallback. onResult tells them apart by comparing methodName with "0" and "1", the fourth
 * execute argument of the load and the save. The request fields travel in the static
 * WebServiceHelper.params map, and the rows come from the static productItems list.
 */
package com.quatezo.ecp.erisnew;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.ProductModel;

import java.util.ArrayList;

import androidx.appcompat.app.AlertDialog;
import unnamed.BrandQtyWatcher;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.ResultCallback;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;
import unnamed.WebServiceTask;

/**
 * Passed as the callback to each WebServiceTask it creates, so results arrive in onResult and
 * onFailure.
 */
public class DrSurveyAddCheActivity extends AppCompatActivity implements ResultCallback {
    public DBAdapter dbAdapter;
    public ActionBar actionBar;
    /**
     * Static, so the list outlives this activity and is shared with whatever fills it. It is reset
     * when the screen is created, and the load path reads it only after a "Done" result.
     */
    public static ArrayList<ProductModel> productItems = new ArrayList<>();

    /**
     * These "" defaults are replaced by getStringExtra, which returns null for a missing extra;
     * the later value + "" then sends the text "null".
     */
    public String divisionGlCode = "", drGlCode = "", month = "", chemistGlCode = "";
    public LinearLayout listItemsLayout;
    public TextView noDataText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dr_sur_add_che);
        String title;
        ECPApplication global = (ECPApplication) getApplicationContext();

        dbAdapter = new DBAdapter(this);
        // Reset on each create, so rows from an earlier visit are neither shown nor saved.
        productItems = new ArrayList<>();

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        // The title is set on every start, including after recreation, since the action bar does
        // not keep it.
        if (global.getDynamicModule("Dr") != null) {
            title = global.getDynamicModule("Dr").getDisplayName();
            String surveyVaryName = title + " Survey ";
            actionBar.setTitle(surveyVaryName);
        } else {
            actionBar.setTitle("Dr Survey");
        }

        Intent intent = getIntent();
        String varCode = intent.getStringExtra("DrCode");
        String prescDate = intent.getStringExtra("selectedDate");
        month = intent.getStringExtra("dtMonth");
        drGlCode = intent.getStringExtra("fk_DrGlCode");
        divisionGlCode = intent.getStringExtra("fk_DivisionGLCode");
        String varDrName = intent.getStringExtra("DrName");
        String varMobileNumber = intent.getStringExtra("SMSCode");
        String varSpecialityName = intent.getStringExtra("Speciality");
        String varCityName = intent.getStringExtra("CityName");
        String varCategoryName = intent.getStringExtra("Category");
        chemistGlCode = intent.getStringExtra("fk_ChemistGlCode");
        String varChemistName = intent.getStringExtra("ChemistName");
        String varChemistMobile = intent.getStringExtra("ChemistCode");
        String varChemistType = intent.getStringExtra("TypeName");
        String chemistCity = intent.getStringExtra("CheCityName");
        String chemistAddress1 = intent.getStringExtra("VarAddress");
        String chemistAddress2 = intent.getStringExtra("VarAddress2");
        String stockistName = intent.getStringExtra("varChannelName");

        noDataText = findViewById(R.id.textNodata);
        try {
            // prescDate is split on "-" as year-month-day. "YYYY-MM-DD" becomes "DD-<name>-YY":
            // the name comes from getMonthName(MM), and substring(2) keeps the last two year
            // digits. A null date, a non-numeric month or too few parts lands in the catch and
            // leaves the label empty.
            if (!prescDate.equalsIgnoreCase("")) {
                String[] prescriptionDates = prescDate.split("-");
                String shortYear = prescriptionDates[0].substring(2);
                String prescriptionFinalDate = prescriptionDates[2] + "-" + WebServiceHelper.getMonthName(Integer.parseInt(prescriptionDates[1])) + "-" + shortYear;
                // title is reused here as the date label; the action bar title has already been
                // set.
                title = prescriptionFinalDate;
            } else {
                title = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            title = "";
        }

        ((TextView) findViewById(R.id.textChename)).setText(varChemistName);
        // StringBuilder.append writes a missing (null) extra as "null", so absent fields still
        // keep their " | " separators.
        StringBuilder chedata = new StringBuilder();
        chedata.append(varChemistMobile).append(" | ").append(varChemistType).append(" | ");
        chedata.append(chemistCity).append(" | ").append(chemistAddress1).append(" , ").append(chemistAddress2);
        String mainChemist = chedata.toString();

        ((TextView) findViewById(R.id.textCheDetails)).setText(mainChemist);
        ((TextView) findViewById(R.id.textStockist)).setText(stockistName);
        ((TextView) findViewById(R.id.textDate)).setText(title);
        ((TextView) findViewById(R.id.txtName)).setText(varDrName);
        StringBuilder drdata = new StringBuilder();
        drdata.append(varCode).append(" | ").append(varMobileNumber).append(" | ");
        drdata.append(varSpecialityName).append(" | ").append(varCityName).append(" | ").append(varCategoryName);
        String mainDoctor = drdata.toString();
        ((TextView) findViewById(R.id.txtData)).setText(mainDoctor);
        listItemsLayout = findViewById(R.id.list_items);
        // With an empty list the tap does nothing and shows no message.
        findViewById(R.id.imgbtnSave).setOnClickListener(v -> {
            if (productItems.size() > 0) {
                boolean isqty = true;
                for (int i = 0; i < productItems.size(); i++) {
                    // A single blank quantity blocks the whole save and shows the warning below.
                    if (productItems.get(i).getProductQty().equalsIgnoreCase("")) {
                        isqty = false;
                        break;
                    }
                }
                if (isqty) {
                    // Builds "id$qty" pairs joined by commas; ids 7 and 9 with quantities 2 and 5
                    // give "7$2,9$5". The empty-builder check decides whether a comma goes first.
                    StringBuilder procBrandsStr = new StringBuilder();
                    for (int i = 0; i < productItems.size(); i++) {
                        if (procBrandsStr.toString().equalsIgnoreCase("")) {
                            procBrandsStr.append(productItems.get(i).getProductId()).append("$");
                            procBrandsStr.append(productItems.get(i).getProductQty());
                        } else {
                            procBrandsStr.append(",").append(productItems.get(i).getProductId()).append("$");
                            procBrandsStr.append(productItems.get(i).getProductQty());
                        }
                    }
                    boolean isProcess;
                    try {
                        // Both checks must pass; an exception from either counts as offline.
                        isProcess = WebServiceHelper.isOnline(DrSurveyAddCheActivity.this) && NetworkUtils.isInternetAvailable();
                    } catch (Exception e) {
                        e.printStackTrace();
                        isProcess = false;
                    }
                    StringUtils2.logValue("--->", isProcess, 5, "isProcess internet");
                    if (isProcess) {
                        try {
                            // The database is opened only to read the employee code and client
                            // name, then closed before the request starts.
                            dbAdapter.open();
                            int fkEmpGlCode = dbAdapter.getFkEmpGlCode();
                            String clientname = dbAdapter.getClientName();
                            dbAdapter.close();
                            String methodName = "DrSurvey_InsertUpdateDrSurveyDetails";
                            String urlDetails = "https://sync.example/MobileWebService/MobileToWebSync.asmx" + "/" + methodName;
                            String urlParams = "fk_EmpGLCode_Login" + "=" + fkEmpGlCode + "";
                            // params is static and shared with the load request, so it is cleared
                            // to drop stale keys before this request's fields go in. The save
                            // sends the same fields as the load plus varPGQty.
                            WebServiceHelper.params.clear();
                            WebServiceHelper.params.put("varPGQty", procBrandsStr + "");
                            WebServiceHelper.params.put("fk_EmpGLCode_Login", fkEmpGlCode + "");
                            WebServiceHelper.params.put("varClientName", clientname);
                            WebServiceHelper.params.put("dtMonth", month + "");
                            WebServiceHelper.params.put("fk_DrGlCode", drGlCode + "");
                            WebServiceHelper.params.put("fk_ChemistGlCode", chemistGlCode + "");
                            WebServiceHelper.params.put("fk_DivisionGlCode", divisionGlCode + "");
                            AsyncTask<String, Void, Object> saveTask = new WebServiceTask(DrSurveyAddCheActivity.this);
                            switch (saveTask.getStatus()) {
                                case PENDING:
                                    // Arguments: endpoint URL, the employee-code query string, the
                                    // "DrSurveySavePro" label, "1" (the tag onResult treats as a
                                    // save) and "1".
                                    saveTask.execute(urlDetails, urlParams, "DrSurveySavePro", "1", "1");
                                    break;
                                case FINISHED:
                                    new WebServiceTask(DrSurveyAddCheActivity.this).execute(urlDetails, urlParams, "DrSurveySavePro", "1", "1");
                                    break;
                                case RUNNING:
                                    saveTask.cancel(true);
                                    saveTask.execute(urlDetails, urlParams, "DrSurveySavePro", "1", "1");
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Offline or failed checks leave the typed quantities in place so the user
                        // can retry.
                        new MessageDialog(DrSurveyAddCheActivity.this, DrSurveyAddCheActivity.this.getString(R.string.MsgWiFi), MessageType.WARNING).show();
                    }
                } else {
                    new MessageDialog(this, "Please enter qty in all brands", MessageType.WARNING).show();
                }
            }
        });
        // The load runs once per onCreate; when offline only the Wi-Fi warning shows and no rows
        // are built.
        boolean isProcess;
        try {
            isProcess = WebServiceHelper.isOnline(DrSurveyAddCheActivity.this) && NetworkUtils.isInternetAvailable();
        } catch (Exception e) {
            e.printStackTrace();
            isProcess = false;
        }
        StringUtils2.logValue("--->", isProcess, 5, "isProcess internet");
        if (isProcess) {
            try {
                dbAdapter.open();
                int fkEmpGlCode = dbAdapter.getFkEmpGlCode();
                String clientname = dbAdapter.getClientName();
                dbAdapter.close();
                String methodName = "DrSurvey_GetProductGroupDetails";
                String urlDetails = "https://sync.example/MobileWebService/MobileToWebSync.asmx" + "/" + methodName;
                String urlParams = "fk_EmpGLCode_Login" + "=" + fkEmpGlCode + "";
                // Cleared first so keys left by an earlier save, such as varPGQty, are not sent
                // with the load.
                WebServiceHelper.params.clear();
                WebServiceHelper.params.put("fk_EmpGLCode_Login", fkEmpGlCode + "");
                WebServiceHelper.params.put("varClientName", clientname);
                WebServiceHelper.params.put("dtMonth", month + "");
                WebServiceHelper.params.put("fk_DrGlCode", drGlCode + "");
                WebServiceHelper.params.put("fk_ChemistGlCode", chemistGlCode + "");
                WebServiceHelper.params.put("fk_DivisionGlCode", divisionGlCode + "");
                AsyncTask<String, Void, Object> loadTask = new WebServiceTask(this);
                switch (loadTask.getStatus()) {
                    case PENDING:
                        // Fourth argument "0" marks this as the load for onResult.
                        loadTask.execute(urlDetails, urlParams, "DrSurveyAddChe", "0", "1");
                        break;
                    case FINISHED:
                        new WebServiceTask(this).execute(urlDetails, urlParams, "DrSurveyAddChe", "0", "1");
                        break;
                    case RUNNING:
                        loadTask.cancel(true);
                        loadTask.execute(urlDetails, urlParams, "DrSurveyAddChe", "0", "1");
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            new MessageDialog(DrSurveyAddCheActivity.this, getString(R.string.MsgWiFi), MessageType.WARNING).show();
        }
    }

    /**
     * Empty, so failures routed here show the user nothing and the screen stays as it is.
     */
    @Override
    public void onFailure() {

    }

    @Override
    public void onResult(Object result, String methodName) {
        // A "Done" load result means productItems has been filled; the list is read only in this
        // branch.
        if (StringUtils2.equalsValue(result, "Done") && methodName.equalsIgnoreCase("0")) {
            if (productItems.size() > 0) {
                WebServiceHelper.log(Log.WARN, "brandsItems", StringUtils2.createBuilder("").append(productItems.size()).toString());
                noDataText.setVisibility(View.GONE);
                listItemsLayout.setVisibility(View.VISIBLE);
                if (productItems.size() > 0) {
                    // Old rows are removed first, so a repeated load does not duplicate them.
                    listItemsLayout.removeAllViews();
                    LayoutInflater inflater = getLayoutInflater();

                    for (int rowCount = 0, len = productItems.size(); rowCount < len; rowCount++) {
                        // Each row is inflated from row_brands_dr_sur and shows the product name
                        // and its current quantity.
                        View rowView = inflater.inflate(R.layout.row_brands_dr_sur, null, false);
                        TextView textView = (TextView) rowView.findViewById(R.id.textView);
                        EditText editOrder = (EditText) rowView.findViewById(R.id.editOrder);

                        // Each row gets its list index as its view id, so row i matches
                        // productItems.get(i). The watcher gets this activity and the row view,
                        // and it is added after the initial setText.
                        rowView.setId(rowCount);
                        textView.setText(productItems.get(rowCount).getProductName());
                        editOrder.setText(productItems.get(rowCount).getProductQty());
                        editOrder.addTextChangedListener(new BrandQtyWatcher(this, rowView));
                        listItemsLayout.addView(rowView);
                    }
                }
            } else {
                // A "Done" load with no products shows the no-data text and hides the list.
                WebServiceHelper.log(Log.WARN, "brandsItems", "not found");
                noDataText.setVisibility(View.VISIBLE);
                listItemsLayout.setVisibility(View.GONE);
            }
        } else if (StringUtils2.equalsValue(result, "Done") && methodName.equalsIgnoreCase("1")) {
            // Save succeeded. The dialog cannot be cancelled, so the user must press OK, which
            // sets the refresh flags on the two survey screens before this one closes.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            String appName = getResources().getString(R.string.app_name);
            builder.setTitle(appName);
            builder.setMessage("Data save successfully");
            DialogInterface.OnClickListener okListener = (dialog, which) -> {
                DrSurvayDetailScreenActivity.needRefresh = true;
                DrSurvayMainActivity.needsReload = true;
                DrSurveyAddCheActivity.this.finish();
            };
            builder.setPositiveButton("OK", okListener);
            builder.setCancelable(false);
            builder.show();
        } else {
            // Any other outcome, including a "Done" with an unexpected tag, shows the result's
            // trimmed text as a warning.
            String errorMsg = result.toString().trim();

            new MessageDialog(this, errorMsg, MessageType.WARNING).show();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown so MessageDialogs opened from this screen are handled
        // once it is destroyed.
        MessageDialog.dismissAll();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
