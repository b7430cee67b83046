/*
 * Records or deletes a POB visit for one chemist or stockist on one date, with ordered products
 * and free quantities, remarks, an expected delivery date, a stockist choice and optional POB and
 * collection values. onCreate reads the party and date from the intent, loads any stored order,
 * samples, gifts and values from DBAdapter, and fills the form; the product, sample and gift
 * pickers hand their picks back through onActivityResult into shared fields. Saving goes through
 * validateAndSubmit, then either MapLocationActivity and MAP_RESULT or submitVisit directly.
 * Online visits post to the web service and write locally in saveVisit only after onResult sees
 * "Done", while offline visits write at once; deletes follow the same online-then-local path.
 */
package com.quatezo.ecp.pobnew;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.erisnew.DrSurvayMainActivity;
import com.quatezo.ecp.locservice.MapLocationActivity;
import com.quatezo.ecp.views.DoctorPobProductActivity;
import com.quatezo.ecp.views.MockLocationActivity;
import com.quatezo.ecp.views.TotalItemDoctorActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsDr_GiftSample;
import com.quatezo.ecplibrary.doa.clsGift_Mst;
import com.quatezo.ecplibrary.doa.clsList_Mst;
import com.quatezo.ecplibrary.doa.clsProduct_Mst;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.AlertHelper;
import unnamed.DateUtils;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.ProductListFragment;
import unnamed.ResultCallback;
import unnamed.OrderStockistSpinnerAdapter;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;
import unnamed.WebServiceTask;
import unnamed.AppConstants;

/**
 * Serves as its own click listener, web-result callback and date-set listener, so all user actions
 * and async replies arrive in this class. Its public fields carry state between onCreate, the
 * picker results and the save path, and many steps catch and print exceptions instead of stopping
 * the screen.
 */
public class POBChemistVisitActivity extends MockLocationActivity implements View.OnClickListener,
        ResultCallback, DatePickerDialog.OnDateSetListener {
    /**
     * Request codes that onActivityResult switches on to tell which started screen has returned.
     */
    public static final int SAMPLEREQ = 2;
    public static final int GIFTREQ = 3;
    public static final int PRODUCT_DETAILS = 80;
    public static final int MAP_RESULT = 100;
    /**
     * Static, so the list outlives one screen instance; onCreate clears it in both branches before
     * use, and onActivityResult rebuilds it from ProductListFragment.products. Quantity and free
     * quantity are held as strings and may be empty.
     */
    public static ArrayList<clsList_Mst> pobItems = new ArrayList<>();
    /**
     * Visit date as returned by DateUtils.reformatDisplayDate for the passed date; it is the key
     * for every DBAdapter lookup and web call about this visit.
     */
    public String msgDate = "";
    public EditText edPOBValue, edCOLValue;
    /**
     * Set from the POB flag in onCreate. Only when true are the remark field, stockist spinner and
     * order lines looked up and validated, so remarkEditText and spinnerStockist stay null
     * otherwise.
     */
    public boolean passedMode = false;
    public TextView editText;
    /**
     * year, month and day back the expected delivery date field; month keeps the zero-based
     * Calendar value and updateDateText adds one when formatting.
     */
    public int year;
    public int month;
    public int day;
    public ECPApplication app;
    public EditText remarkEditText;
    public DBAdapter dbAdapter;

    public TextView textProductsPOB, textChemistName, textChemistCity, editText2;
    public ActionBar actionBar;
    /**
     * True when stored order rows exist for this party and date; onCreate uses it to enable the
     * delete button and to set hasPobItems.
     */
    private boolean isHasOrders = false;

    public String stockistLabel;


    public ImageButton deleteMessageButton;

    /**
     * GL code of the chemist or stockist from the intent; stays -1 if the intent carries no
     * extras.
     */
    public int drCode = -1;
    /**
     * Caller's list position, handed back unchanged in the result intent by finishWithResult.
     */
    public int position = -1;
    /**
     * Compared with "Chemist" and "Stockist" to choose the title, the delete service and the
     * saveVisit branch.
     */
    public String fromScreen = "";
    public String date = null;
    public String drName = null;
    public String city = null;
    public String category = null;
    /**
     * Set to true just before the online save request is sent; onResult passes it to saveVisit as
     * visitSaved.
     */
    public boolean pendingSave = false;

    // GIFT
    public HashMap<Integer, Integer> hashDataGift = new HashMap<>();
    /**
     * Selected gift codes; onCreate seeds it from stored visit rows and the gift picker result
     * replaces the whole list.
     */
    public ArrayList<Integer> giftIds = new ArrayList<>();
    public ArrayList<clsGift_Mst> gifts = new ArrayList<>();

    // SAMPLE
    public ArrayList<Integer> sampleIds = new ArrayList<>();
    /**
     * Maps sample GL code to quantity as returned by the sample picker; quantities are read
     * through getQty, which yields 0 for a code with no entry.
     */
    public HashMap<Integer, Integer> hashDataSample = new HashMap<>();
    /**
     * Sample entries shown for the visit; onCreate seeds it from stored rows and loadProducts
     * rebuilds it after a sample pick.
     */
    public ArrayList<clsProduct_Mst> products = new ArrayList<>();
    /**
     * Only assigned in onCreate, from isHasOrders, and gates opening the item total screen.
     */
    public boolean hasPobItems = false;
    /**
     * Stockist from the stored order row, later overwritten from the spinner selection at save
     * time; stays 0 when no order is stored.
     */
    public int stockistGlCode = 0;

    /**
     * Codes stored for this visit when the screen opened; saveVisit deletes any of them that the
     * user has since deselected.
     */
    public ArrayList<Integer> giftIdsFromDb = new ArrayList<>();
    public ArrayList<Integer> sampleIdsFromDb = new ArrayList<>();
    /**
     * Expected delivery date text read from the stored order, then rewritten in display order
     * before it is shown.
     */
    public String eddDate = "";
    public int empGlCode = 0;

    /**
     * Flags that show the POB value row and the collection value row; when both are false the
     * whole card is hidden.
     */
    public boolean edpfl = false, clflg = false;

    public Spinner spinnerStockist;
    public String stockistName = "";
    /**
     * When true, the stockist label gets an asterisk and validateAndSubmit rejects spinner
     * position 0.
     */
    public boolean isStockistNeeded = false;
    public DateUtils dateUtils;

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle extras;
        switch (requestCode) {

            case SAMPLEREQ:
                try {
                    if (resultCode == RESULT_OK) {
                        extras = data.getExtras();
                        if (sampleIds.size() > 0) {
                            sampleIds.clear();
                        }
                        // The field is replaced by the returned list object, so the clear above
                        // only empties the old list.
                        sampleIds = extras
                                .getIntegerArrayList("Product_ID");
                        hashDataSample = (HashMap<Integer, Integer>) extras
                                .getSerializable("Hash_Data");
                        // Rebuilds products from the product master, keeping only codes in the new
                        // sampleIds, with quantities from the new hashDataSample.
                        loadProducts();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case GIFTREQ:
                // A cancelled gift pick leaves giftIds and hashDataGift as they were.
                if (resultCode != RESULT_OK)
                    break;
                try {
                    extras = data.getExtras();
                    if (giftIds.size() > 0) {
                        giftIds.clear();
                    }
                    giftIds = extras
                            .getIntegerArrayList("Product_ID");
                    hashDataGift = (HashMap<Integer, Integer>) extras
                            .getSerializable("Hash_Data");
                    // Rebuilds gifts from the gift master for the newly selected codes.
                    loadGifts();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            case PRODUCT_DETAILS:
                try {
                    if (resultCode == RESULT_OK) {

                        // The product screen edits lines in the static
                        // ProductListFragment.products list, so results come back through that
                        // list, not through the intent.
                        int productListCount = ProductListFragment.products.size();
                        if (productListCount > 0) {
                            pobItems.clear();
                            for (int i = 0; i < productListCount; i++) {

                                // A line is kept when at least one of quantity or free quantity is
                                // non-empty and at least one is not "0". Traces: ("", "") drops,
                                // ("0", "0") drops, ("5", "") keeps, ("0", "2") keeps, and ("0",
                                // "") keeps because free quantity "" is not "0".
                                if ((!ProductListFragment.products.get(i).getIntQty().equalsIgnoreCase("") || !ProductListFragment.products.get(i).getIntfreeQty().equalsIgnoreCase("")) &&
                                        (!ProductListFragment.products.get(i).getIntQty().equalsIgnoreCase("0") || !ProductListFragment.products.get(i).getIntfreeQty().equalsIgnoreCase("0"))) {
                                    pobItems.add(ProductListFragment.products.get(i));
                                }
                            }
                            // Runs only when the product list has entries; when it is empty,
                            // pobItems and the summary keep their previous contents.
                            refreshItemSummary();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case MAP_RESULT:
                try {
                    if (resultCode == RESULT_OK) {
                        // A successful location check on the map screen continues straight into
                        // the save.
                        submitVisit();
                    } else {
                        // Any non-OK map result stops the save and shows the map_fake_message
                        // text.
                        new MessageDialog(this, getString(R.string.map_fake_message), MessageType.INFO).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Sorts gifts by name in place with GiftComparator and joins them as "Name(qty)" entries
     * separated by ", ", for example two gifts give "Pad(1), Pen(2)". A null gift name makes the
     * comparator throw, which the catch prints.
     */
    public final void buildGiftSummary() {
        try {
            Collections.sort(gifts, new GiftComparator());
            StringBuilder l = new StringBuilder();
            for (clsGift_Mst b : gifts) {
                if (l.length() > 0) {
                    l.append(", ").append(b.getVarGiftName()).append("(").append(b.getIntQty()).append(")");
                } else {
                    l.append(b.getVarGiftName()).append("(").append(b.getIntQty()).append(")");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /* SAMPLE OPERATION */

    public final void loadProducts() {
        try {
            products.clear();
            // The adapter is reopened before each use because validateAndSubmit closes it, so
            // later calls cannot rely on it still being open.
            if (dbAdapter != null) {
                dbAdapter.open();
            }
            Cursor catCursor = dbAdapter.getProducts();

            if (catCursor.moveToFirst()) {
                do {
                    int intGLCode = catCursor.getInt(catCursor.getColumnIndex("intGlCode"));
                    // Rows for unselected products are skipped, so products ends up in the
                    // cursor's row order until the summary step sorts it.
                    if (isSampleSelected(intGLCode)) {
                        clsProduct_Mst mst = new clsProduct_Mst();
                        mst.setIntGLCode(intGLCode);
                        mst.setVarProductName(catCursor.getString(catCursor.getColumnIndex("Name")));
                        mst.setIntQty(getQty(intGLCode, hashDataSample));
                        products.add(mst);
                    }

                } while (catCursor.moveToNext());
            }
            // The cursor is closed before the summary step so it is released even when sorting
            // throws.
            catCursor.close();
            buildProductSummary();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts products by name in place with ProductComparator and joins each as "Name(qty)" with ",
     * " between entries; the first entry gets no leading separator.
     */
    public final void buildProductSummary() {
        try {
            Collections.sort(products, new ProductComparator());
            StringBuilder l = new StringBuilder();
            for (int i = 0; i < products.size(); i++) {
                clsProduct_Mst b = products.get(i);

                if (l.length() > 0) {
                    l.append(", ").append(b.getVarProductName()).append("(").append(b.getIntQty()).append(")");
                } else {
                    l.append(b.getVarProductName()).append("(").append(b.getIntQty()).append(")");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the POB line summary and line count. With free quantity on, an item "A" with quantity
     * "5" and free "" reads "A(5,0)"; with it off, "A(5)". The count is the number of lines, not
     * the sum of quantities.
     */
    public final void refreshItemSummary() {
        try {
            if (pobItems.size() > 0) {

                StringBuilder l = new StringBuilder();
                int count = pobItems.size();
                // freeQtyEnabled is loaded in onCreate from checkDrPobFreeQTY before the first
                // call here.
                if (AppConstants.freeQtyEnabled) {
                    for (clsList_Mst b : pobItems) {
                        String qty = b.getIntQty();
                        // Empty quantity text is shown as 0 only in the summary; the stored item
                        // keeps the empty string.
                        if (qty.equalsIgnoreCase("")) {
                            qty = "0";
                        }
                        String freeQty = b.getIntfreeQty();
                        if (freeQty.equalsIgnoreCase("")) {
                            freeQty = "0";
                        }
                        if (l.length() > 0) {
                            l.append(", ").append(b.getVarName()).append("(").append(qty).append(",").append(freeQty).append(")");
                        } else {
                            l.append(b.getVarName()).append("(").append(qty).append(",").append(freeQty).append(")");
                        }
                    }
                } else {
                    for (clsList_Mst b : pobItems) {
                        String qty = b.getIntQty();
                        if (qty.equalsIgnoreCase("")) {
                            qty = "0";
                        }
                        if (l.length() > 0) {
                            l.append(", ").append(b.getVarName()).append("(").append(qty).append(")");
                        } else {
                            l.append(b.getVarName()).append("(").append(qty).append(")");
                        }
                    }
                }

                textProductsPOB.setText(l.toString());
                TextView countTextView = findViewById(R.id.txtTotalItemsPOB);
                // Concatenating with "" turns the int into text, because setText(int) would be
                // taken as a string resource id.
                countTextView.setText("" + count);
            } else {
                // With no lines, both the summary text and the count are reset to empty and "0".
                textProductsPOB.setText("");
                ((TextView) findViewById(R.id.txtTotalItemsPOB)).setText("0");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.imgBtnAdd: {
                // When location checks are on, submission needs GPS if isGpsForced is set, or
                // network location if it is not. Without that provider, the location settings
                // dialog is shown instead.
                if (AppConstants.gpsFlag && AppConstants.isGpsRequired) {
                    if (AppConstants.isGpsForced) {
                        if (WebServiceHelper.hasLocationGps(this)) {
                            validateAndSubmit();
                        } else {
                            showLocationSettingsDialog(this);
                        }
                    } else {
                        if (WebServiceHelper.hasNetworkLocation(this)) {
                            validateAndSubmit();
                        } else {
                            showLocationSettingsDialog(this);
                        }
                    }
                } else {
                    // With either location flag off, the save runs without any location provider
                    // check.
                    validateAndSubmit();
                }

            }
            break;
            case R.id.txtProductDetailsPOB:

                try {
                    // The product screen reads these fixed keys; the "CHEMIST" and "POB" markers
                    // are sent whether fromScreen is Chemist or Stockist.
                    Bundle bundle = new Bundle();
                    bundle.putInt("Dr_Code", drCode);
                    bundle.putString("Date", date);
                    bundle.putString("chrType", "S");
                    bundle.putString("drName", "" + drName);
                    bundle.putString("VarDrCode", "");
                    bundle.putString("isFROM", "CHEMIST");
                    bundle.putString("isFROMTYPE", "POB");
                    // Hands the current lines to the product screen through its static list. The
                    // lines come back through ProductListFragment.products under
                    // PRODUCT_DETAILS.
                    if (DoctorPobProductActivity.mstList.size() > 0)
                        DoctorPobProductActivity.mstList.clear();
                    DoctorPobProductActivity.mstList.addAll(pobItems);
                    Intent itemYear1 = new Intent(POBChemistVisitActivity.this, DoctorPobProductActivity.class);
                    itemYear1.putExtras(bundle);
                    // The edited lines come back under PRODUCT_DETAILS through
                    // ProductListFragment.products.
                    startActivityForResult(itemYear1, PRODUCT_DETAILS);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.imgBtnDelete:

                // Deleting always asks first; "No" closes the dialog without any change.
                final String message = getString(R.string.delete_alert_message);
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(POBChemistVisitActivity.this, R.style.AppCompatAlertDialogStyle);
                    builder.setTitle(this.getResources().getString(R.string.app_name));
                    builder.setMessage("" + message);
                    builder.setPositiveButton("Yes", (dialog, which) -> {

                        // Online visits delete on the server first; the local delete runs in
                        // onResult only after the reply is "Done" for task name "0".
                        if (AppConstants.onlineVisit) {

                            if (dbAdapter != null) {
                                dbAdapter.open();
                            }
                            String varClientName = dbAdapter.getClientName();
                            empGlCode = dbAdapter.getFkEmpGlCode();
                            // The stockist service name replaces the chemist one only when the
                            // screen was opened for a stockist.
                            String chrWSType = "OM_Delete_Chemist_Visit";
                            if (fromScreen.equalsIgnoreCase("Stockist"))
                                chrWSType = "OM_Delete_Stockist_Visit";

                            String requestUrl = StringUtils2.concat("https://services.sync-service.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", chrWSType);
                            String logRequestUrl = StringUtils2.newBuilder("fk_EmpGLCode_Login=").append(empGlCode).toString();
                            // WebServiceHelper.params is a shared static map, so it is cleared
                            // first to keep keys from an earlier request out of this one.
                            WebServiceHelper.params.clear();
                            StringUtils2.putParam(StringUtils2.newBuilder(""), empGlCode, WebServiceHelper.params, "fk_EmpGLCode_Login");

                            WebServiceHelper.params.put("varClientName", varClientName);

                            // drCode goes under the stockist or chemist key depending on
                            // fromScreen.
                            if (fromScreen.equalsIgnoreCase("Stockist"))
                                StringUtils2.putParam(StringUtils2.newBuilder(""), drCode, WebServiceHelper.params, "fk_StockistGlCode");
                            else
                                StringUtils2.putParam(StringUtils2.newBuilder(""), drCode, WebServiceHelper.params, "fk_ChemistGlCode");
                            StringUtils2.putParam(StringUtils2.newBuilder(""), msgDate, WebServiceHelper.params, "dtMsgDate");
                            WebServiceHelper.params.put("chrRequestFromPOB", "Y");
                            WebServiceHelper.params.put("fk_LanguageGlCode", DateUtils.getLanguageCode(getApplicationContext()));
                            // A just-constructed AsyncTask reports PENDING, so the task created
                            // here is executed through the PENDING case.
                            AsyncTask<String, Void, Object> deleteTask = new WebServiceTask(POBChemistVisitActivity.this);
                            switch (deleteTask.getStatus()) {
                                case FINISHED:
                                    // The fourth argument, "0", matches the task name that
                                    // onResult treats as a completed delete.
                                    new WebServiceTask(POBChemistVisitActivity.this).execute(requestUrl, logRequestUrl, "stockistOnline", "0", "1");
                                    break;
                                case PENDING:
                                    deleteTask.execute(requestUrl, logRequestUrl, "stockistOnline", "0", "1");
                                    break;
                                case RUNNING:
                                    deleteTask.cancel(true);
                                    deleteTask.execute(requestUrl, logRequestUrl, "stockistOnline", "0", "1");
                                    break;
                            }
                        } else {
                            // Offline visits are removed locally at once; any other fromScreen
                            // value deletes nothing.
                            if (fromScreen.equalsIgnoreCase("Chemist")) {
                                deleteChemistVisit(msgDate);
                            } else if (fromScreen.equalsIgnoreCase("Stockist")) {
                                deleteStockistVisit(msgDate);
                            }
                        }

                    });
                    builder.setNegativeButton("No", null);
                    builder.setCancelable(false);
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.imgbtnPobCal:
                // The chosen date comes back through onDateSet, which rewrites the delivery date
                // field.
                new DrSurvayMainActivity.DatePickerFragment().show(getSupportFragmentManager(), "datePicker");
                break;

            case R.id.totalItemPOBLayout: {

                // Requires both a stored order at open time and at least one current line; each
                // missing condition has its own message.
                if (hasPobItems) {

                    if (pobItems != null && pobItems.size() > 0) {
                        Intent itemYear1 = new Intent(this, TotalItemDoctorActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("Dr_Code", drCode);
                        bundle.putString("Date", date);
                        bundle.putString("drName", "" + drName);
                        bundle.putString("isFrom", "CHEMIST");
                        // Sends the delivery date exactly as displayed, in day-first order.
                        bundle.putString("EDD", "" + editText2.getText().toString());
                        bundle.putString("Stockist", "" + stockistName);
                        itemYear1.putExtras(bundle);
                        startActivity(itemYear1);
                    } else {
                        new MessageDialog(this, "Please select product first.",
                                MessageType.INFO).show();
                    }
                } else {
                    new MessageDialog(this, "Please add POB first.",
                            MessageType.INFO).show();
                }
            }
            break;
            case R.id.imgbtnRemarksDetailsClearPOB:
                // Each clear button prompts only when its field has text; the numeric tag tells
                // confirmClear which field to empty.
                int s = StringUtils2.textLength(remarkEditText);

                if (s > 0) {
                    confirmClear(getString(R.string.delete_remark_alert_message), 12);
                }
                break;
            case R.id.imgbtnProductDetailsClearPOB:
                int s1 = StringUtils2.textLength(textProductsPOB);

                if (s1 > 0) {
                    // Tag 11 empties the POB lines and their summary text.
                    confirmClear(getString(R.string.delete_product_alert_message), 11);
                }
                break;
            case R.id.imgbtnPobValueNre:
                int s2 = StringUtils2.textLength(edPOBValue);
                if (s2 > 0) {
                    // Tag 14 clears the POB value field and tag 13 the collection value field.
                    confirmClear(getString(R.string.delete_remark_alert_message_pob_value), 14);
                }
                break;
            case R.id.imgbtnColValue:
                int s3 = StringUtils2.textLength(edCOLValue);
                if (s3 > 0) {
                    confirmClear(getString(R.string.delete_remark_alert_message_col_value), 13);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pob_chemistvisit);

        app = (ECPApplication) getApplicationContext();
        actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        // Without extras, drCode stays -1, fromScreen stays "" and date stays null.
        if (this.getIntent().getExtras() != null) {

            fromScreen = this.getIntent().getExtras().getString("passedFromScreen");
            drCode = this.getIntent().getExtras().getInt("passedGlCode");
            date = this.getIntent().getExtras().getString("passedDate");
            drName = this.getIntent().getExtras().getString("passedName");
            city = this.getIntent().getExtras().getString("passedCity");
            category = this.getIntent().getExtras().getString("passedCategory");
            position = this.getIntent().getExtras().getInt("passedPOS");

            StringUtils2.logValue(StringUtils2.newBuilder("-->"), fromScreen, 5, "passedFromScreen");
        }
        // Derived from the passed date before any lookup, since every query below is keyed by
        // msgDate.
        msgDate = DateUtils.reformatDisplayDate(date);
        // The adapter is created once here and reopened before each group of calls, since other
        // methods close it.
        dbAdapter = new DBAdapter(POBChemistVisitActivity.this);
        dateUtils = new DateUtils(this);
        if (dbAdapter != null) {
            dbAdapter.open();
        }
        // Stored in the global AppConstants, so every save and delete path on this screen reads
        // the same online setting.
        AppConstants.onlineVisit = dbAdapter.isOnlineVisit();
        editText = findViewById(R.id.txtDate);
        deleteMessageButton = findViewById(R.id.imgBtnDelete);
        deleteMessageButton.setOnClickListener(this);

        ImageButton saveMessageButton = findViewById(R.id.imgBtnAdd);
        saveMessageButton.setOnClickListener(this);


        textChemistName = findViewById(R.id.txtChemistName);
        textChemistCity = findViewById(R.id.txtChemistCity);
        if (dbAdapter != null) {
            dbAdapter.open();
        }
        if (dbAdapter != null) {
            // The stockist label gets a trailing "*" when a stockist is required and no suffix
            // otherwise.
            isStockistNeeded = dbAdapter.checkFlagLableMst(AppConstants.stockistFlagKey);
        }
        // A configured display name for module "St" replaces the default stockist string as the
        // label.
        if (app.getDynamicModule("St") != null) {
            stockistLabel = "" + app.getDynamicModule("St").getDisplayName();
            TextView stockistLabel = findViewById(R.id.txtPOBStokistLabel);
            TextView finalStockistLabel = stockistLabel;
            StringUtils2.setLabel(new StringBuilder().append(String.valueOf(this.stockistLabel)), !isStockistNeeded ? "" : "*", finalStockistLabel);
        } else {
            TextView stockistLabel = findViewById(R.id.txtPOBStokistLabel);
            TextView finalStockistLabel1 = stockistLabel;
            StringUtils2.setLabel(new StringBuilder().append(getString(R.string.stockist)), !isStockistNeeded ? "" : "*", finalStockistLabel1);

        }
        if (fromScreen != null) {
            if (fromScreen.equals("Chemist")) {
                if (app.getDynamicModule("Ch") != null) {
                    // The title uses the configured module display name when present, else a fixed
                    // English title; a fromScreen other than the two types keeps the default
                    // title.
                    actionBar.setTitle(app.getDynamicModule("Ch").getDisplayName() + " POB");
                } else {
                    actionBar.setTitle("Chemist POB");
                }
            } else if (fromScreen.equals("Stockist")) {
                if (app.getDynamicModule("St") != null) {
                    actionBar.setTitle(app.getDynamicModule("St").getDisplayName() + " POB");
                } else {
                    actionBar.setTitle("Stockist POB");
                }
            }
        }
        if (date != null) {
            editText.setText(date);
        }
        if (drName != null) {
            textChemistName.setText(drName);
        }
        if (city != null) {
            textChemistCity.setText(city + " " + category);
        }
        LinearLayout linearLayout = findViewById(R.id.linearScrollview);

        linearLayout.setVisibility(View.VISIBLE);
        ImageButton imgbtnPobCal = findViewById(R.id.imgbtnPobCal);
        imgbtnPobCal.setOnClickListener(this);
        textProductsPOB = findViewById(R.id.txtProductDetailsPOB);
        textProductsPOB.setOnClickListener(this);
        editText2 = findViewById(R.id.txtEDDDate);
        // Today's date is the default delivery date; the POB branch below replaces it with the
        // stored value.
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        updateDateText();
        if (dbAdapter != null) {
            dbAdapter.open();
        }
        // Both flags are read before the POB section and the summaries, which depend on them.
        passedMode = dbAdapter.CheckFlagLabelMaster(AppConstants.pobFlagKey);
        AppConstants.freeQtyEnabled = dbAdapter.checkDrPobFreeQTY();
        if (passedMode) {

            remarkEditText = findViewById(R.id.edtRemarksDetailsPOB);

            LinearLayout add_totalItems = findViewById(R.id.totalItemPOBLayout);
            add_totalItems.setOnClickListener(this);

            imgbtnPobCal = findViewById(R.id.imgbtnProductDetailsClearPOB);
            imgbtnPobCal.setOnClickListener(this);
            imgbtnPobCal = findViewById(R.id.imgbtnRemarksDetailsClearPOB);
            imgbtnPobCal.setOnClickListener(this);
            if (dbAdapter != null) {
                dbAdapter.open();
            }
            // The chemist value and the HQ stockist flag are handed to the stockist loader; the
            // spinner then shows AppConstants.stockistList, which the save path indexes by spinner
            // position, so both must stay in the same order.
            int isStockAllow = dbAdapter.getChemistBE(drCode);
            boolean FLAGISHQSTOCK = dbAdapter.checkFlagLableMst("chrHQStkVisitAllow");

            // The first entry's text is "Select <label>", and validateAndSubmit treats position 0
            // as no stockist chosen.
            dbAdapter.getAllStockistListSpinnerNew(getString(R.string.select) + " " + stockistLabel, FLAGISHQSTOCK, String.valueOf(isStockAllow));
            String remarks = "";

            spinnerStockist = findViewById(R.id.spinnerStokistList);
            // The spinner gets an adapter only when the shared stockist list has entries.
            if (AppConstants.stockistList.size() > 0) {
                spinnerStockist.setAdapter(new OrderStockistSpinnerAdapter(this, AppConstants.stockistList, true));
            }

            try {
                // pobItems is static, so it is cleared before loading to keep lines from another
                // party or date out of this visit.
                pobItems.clear();
                Cursor mCursor;
                String GL = String.valueOf(drCode);
                if (dbAdapter != null) {
                    dbAdapter.open();
                }
                // Each row is one order line. Remarks, delivery date and stockist are read on
                // every row, so the last row's values are the ones kept.
                mCursor = dbAdapter.getOrderChePOBDetails(Integer.parseInt(GL), msgDate);
                if (mCursor != null) {
                    if (mCursor.getCount() > 0) {

                        mCursor.moveToFirst();
                        isHasOrders = true;
                        do {

                            remarks = mCursor.getString(mCursor.getColumnIndex("varRemarks"));
                            eddDate = mCursor.getString(mCursor.getColumnIndex("dtExpDeliveryDate"));
                            stockistGlCode = mCursor.getInt(mCursor.getColumnIndex("fk_StockistGlCode"));

                            WebServiceHelper.log(Log.WARN, "GetOrderDetails", "GetEDDDate-->" + eddDate);
                            clsList_Mst mst = new clsList_Mst();
                            mst.setIntGLCode(mCursor.getInt(mCursor.getColumnIndex("fk_ProductGlCode")));
                            mst.setVarName(mCursor.getString(mCursor.getColumnIndex("varProductName")));
                            // Quantities are read as ints and stored as text, matching the string
                            // fields that the product screen and summaries use.
                            mst.setIntQty("" + mCursor.getInt(mCursor.getColumnIndex("decQty")));
                            mst.setIntfreeQty("" + mCursor.getInt(mCursor.getColumnIndex("decFreeQty")));
                            pobItems.add(mst);
                        } while (mCursor.moveToNext());
                    }
                    mCursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                remarkEditText.setText(remarks);
                WebServiceHelper.log(Log.WARN, "GetEDDDate", "---> " + eddDate);
                // The stored date's three dash-separated parts are reversed for display, the
                // inverse of the swap done when saving.
                if (!eddDate.equalsIgnoreCase("")) {
                    String[] arr = eddDate.split("-");
                    eddDate = arr[2] + "-" + arr[1] + "-" + arr[0];
                }
                WebServiceHelper.log(Log.WARN, "GetEDDDate", "---> " + eddDate);
                WebServiceHelper.log(Log.WARN, "set date from here 1", "set date from here 1");
                // When no order is stored, eddDate is still empty and this empties the default
                // date set earlier.
                editText2.setText(eddDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Selects the entry whose GL code matches the stored stockist; with no match,
                // position 0 stays selected and stockistName keeps its empty default.
                int count = AppConstants.stockistList.size();
                int selection = 0;
                for (int i = 0; i < count; i++) {
                    if (AppConstants.stockistList.get(i).getIntGlCode() == stockistGlCode) {
                        selection = i;
                        stockistName = AppConstants.stockistList.get(i).getStockistName();
                        break;
                    }
                }
                spinnerStockist.setSelection(selection);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The delete button is enabled only when stored order lines exist, since otherwise
            // there is nothing to remove.
            if (isHasOrders) {
                deleteMessageButton.setImageResource(R.mipmap.no_light);
                deleteMessageButton.setEnabled(true);
                deleteMessageButton.setClickable(true);
                hasPobItems = true;
            } else {
                deleteMessageButton.setImageResource(R.mipmap.no_dark);
                deleteMessageButton.setEnabled(false);
                deleteMessageButton.setClickable(false);
                hasPobItems = false;
            }

            // Shows the loaded lines and their count.
            refreshItemSummary();
        } else {
            // Without the POB flag, no order lines are loaded and the shared list is emptied.
            pobItems.clear();
            linearLayout.setVisibility(View.VISIBLE);
        }

        LinearLayout pobval = (LinearLayout) findViewById(R.id.line_pobValue);

        LinearLayout colval = (LinearLayout) findViewById(R.id.line_colValue);

        edPOBValue = (EditText) findViewById(R.id.edtPOBValue);

        edCOLValue = (EditText) findViewById(R.id.edtCOLValue);

        // Each flag shows or hides its own value row; the card holding them hides only when both
        // are off.
        edpfl = dbAdapter.checkFlagLableMst(AppConstants.pobValueFlagKey);

        clflg = dbAdapter.checkFlagLableMst(AppConstants.colValueFlagKey);

        if (edpfl == true) {
            pobval.setVisibility(View.VISIBLE);
        } else {
            pobval.setVisibility(View.GONE);
        }
        if (clflg == true) {
            colval.setVisibility(View.VISIBLE);
        } else {
            colval.setVisibility(View.GONE);
        }

        if (edpfl == false && clflg == false) {

            findViewById(R.id.cardView).setVisibility(View.GONE);

        } else {

            findViewById(R.id.cardView).setVisibility(View.VISIBLE);
        }

        imgbtnPobCal = (ImageButton) findViewById(R.id.imgbtnPobValueNre);
        imgbtnPobCal.setOnClickListener(POBChemistVisitActivity.this);
        imgbtnPobCal = (ImageButton) findViewById(R.id.imgbtnColValue);
        imgbtnPobCal.setOnClickListener(POBChemistVisitActivity.this);

        try {
            if (dbAdapter != null) {
                dbAdapter.open();
            }

            // Reads the stored visit detail rows, each typed "G", "P" or "S" in chrType.
            Cursor check = dbAdapter.getVisitDataChemist(drCode, msgDate);

            if (check.moveToFirst()) {
                do {

                    String remark = check.getString(check.getColumnIndex("varRemarks"));
                    String type = check.getString(check.getColumnIndex("chrType"));
                    // Only rows whose remark and type both pass isNotEmpty are used.
                    if (dateUtils.isNotEmpty(remark) && dateUtils.isNotEmpty(type)) {


                        // Gift rows seed giftIds, giftIdsFromDb and gifts together, so saveVisit
                        // can later compare the stored set with the current one.
                        if (type.equalsIgnoreCase("G")) {
                            clsGift_Mst mst = new clsGift_Mst();
                            mst.setIntGLCode(check.getInt(check.getColumnIndex("Gift_intGlcode")));
                            String giftName = check.getString(check.getColumnIndex("varGiftName"));
                            WebServiceHelper.log(Log.WARN, "giftName", "--> " + giftName);
                            mst.setVarGiftName(giftName);
                            mst.setIntQty(check.getInt(check.getColumnIndex("intQty")));
                            giftIds.add(mst.getIntGLCode());
                            giftIdsFromDb.add(mst.getIntGLCode());
                            gifts.add(mst);
                        } else if (type.equalsIgnoreCase("P")) {

                            clsProduct_Mst mst = new clsProduct_Mst();
                            mst.setIntGLCode(check.getInt(check.getColumnIndex("Product_intGlcode")));
                            String prodName = check.getString(check.getColumnIndex("varProductName"));
                            mst.setVarProductName(prodName);
                            WebServiceHelper.log(Log.WARN, "productName", "--> " + prodName);
                        } else if (type.equalsIgnoreCase("S")) {
                            clsProduct_Mst mst = new clsProduct_Mst();
                            mst.setIntGLCode(check.getInt(check.getColumnIndex("Sample_intGlcode")));
                            String samName = check.getString(check.getColumnIndex("Samples"));
                            mst.setVarProductName(samName);
                            WebServiceHelper.log(Log.WARN, "sampleName", "--> " + samName);
                            mst.setIntQty(check.getInt(check.getColumnIndex("intQty")));
                            sampleIds.add(mst.getIntGLCode());
                            sampleIdsFromDb.add(mst.getIntGLCode());
                            products.add(mst);
                        }
                    }
                }
                while (check.moveToNext());
            }
            check.close();
            if (edpfl) {
                // A stored value is shown only when it is greater than zero, so a stored 0 leaves
                // the field empty.
                double pob = dbAdapter.getPOBValue("CH", msgDate, drCode);
                if (pob > 0) {
                    edPOBValue.setText("" + pob);
                }
            }

            if (clflg) {
                double col = dbAdapter.getCOLValue("CH", msgDate, drCode);
                if (col > 0) {
                    edCOLValue.setText("" + col);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Sorts the loaded samples and gifts by name.
            buildProductSummary();
            buildGiftSummary();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The year, month and day are taken from the picker, then the field is rewritten.
        this.year = year;
        this.month = monthOfYear;
        this.day = dayOfMonth;

        updateDateText();
    }

    @Override
    public void onDestroy() {
        // Clears this instance's gift and sample collections and the product screen's shared list;
        // pobItems is left for the next onCreate to clear.
        super.onDestroy();
        hashDataGift.clear();
        giftIds.clear();
        gifts.clear();
        sampleIds.clear();
        hashDataSample.clear();
        products.clear();

        giftIdsFromDb.clear();
        sampleIdsFromDb.clear();

        if (DoctorPobProductActivity.mstList.size() > 0)
            DoctorPobProductActivity.mstList.clear();

        // Dismisses any open MessageDialog so it does not outlive the screen.
        MessageDialog.dismiss();
        try {
            if (dbAdapter != null) {
                // Closes the adapter that this screen opened.
                dbAdapter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The toolbar's up arrow behaves like the back key, including the "N" result.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // onPause and onResume call the paired set and clear methods on the application object.
        super.onPause();
        if (app != null) {
            app.setMultiDivCloseHome();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (app != null) {
            app.clearMultiDivCloseHome();
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult("N", "", 0, false);
        super.onBackPressed();
    }

    @Override
    public void prepareLocation() {
        setStartDayRequired(false);
    }

    /**
     * Validates the POB input and submits it, via MapLocationActivity when the map mode asks for it.
     */
    public final void validateAndSubmit() {
        boolean isValid = true;
        if (passedMode) {
            String d = StringUtils2.textOf(editText2);
            boolean isEDDValid = true;
            // The delivery date is shown day first, so its parts are reversed to year first before
            // isValidDate checks it.
            if (!d.equalsIgnoreCase("")) {
                String[] arr = d.split("-");
                d = arr[2] + "-" + arr[1] + "-" + arr[0];
                isEDDValid = WebServiceHelper.isValidDate(d);
                if (!isEDDValid) {
                    AlertHelper.show("", "Please Select Current or Future Date", this);
                    isValid = false;
                }
            }
            // The product check runs only when the date passed, so at most one alert is shown per
            // attempt.
            if (isEDDValid) {
                if (pobItems.size() <= 0) {
                    AlertHelper.show("", "Please Select POB Product", this);
                    isValid = false;
                }
            }
            if (isValid) {
                // The stockist check runs only after the date and products passed.
                if (isStockistNeeded) {
                    if (spinnerStockist.getSelectedItemPosition() == 0) {

                        AlertHelper.show("", StringUtils2.newBuilder("Please select ").append(stockistLabel).append(" for POB reporting").toString(), this);
                        isValid = false;
                    }
                }
            }
        }
        if (isValid) {
            // The adapter is closed after reading the two flags; later calls reopen it before use.
            dbAdapter.open();
            String gpsFlg = dbAdapter.CheckFlagLabelMasterGetValue("GPS");
            boolean gpsMode = dbAdapter.checkFlagLableMst("chrMapInitializeMode");
            dbAdapter.close();
            if (gpsMode) {
                // The map screen is used only when map mode is on and the GPS value is "C" or "F";
                // otherwise the save proceeds without it.
                if (gpsFlg.equalsIgnoreCase("C") || gpsFlg.equalsIgnoreCase("F")) {
                    // Online visits must pass the Wi-Fi and connection check before the map screen
                    // opens, since the save that follows posts to the server.
                    if (AppConstants.onlineVisit) {
                        boolean hasWifi = false;
                        try {
                            hasWifi = WebServiceHelper.isWifiEnabled(this) && NetworkUtils.isConnected();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!hasWifi) {
                            new MessageDialog(this, getString(R.string.MsgWiFi),
                                    MessageType.INFO).show();
                            return;
                        }
                    }
                    // The map screen's answer returns under MAP_RESULT, and only RESULT_OK
                    // continues into submitVisit.
                    Intent firstItemYear = new Intent(this, MapLocationActivity.class);
                    firstItemYear.putExtra("GOTO", 5);
                    firstItemYear.putExtra("INNER", true);
                    firstItemYear.putExtra("type", 0);
                    startActivityForResult(firstItemYear, POBChemistVisitActivity.MAP_RESULT);
                } else {
                    submitVisit();
                }
            } else {
                submitVisit();
            }

        }
    }

    /**
     * Online visits build one JSON record from the form and post it, with the local write waiting
     * for onResult; offline visits write through saveVisit(true) straight away. Without Wi-Fi and
     * a connection an online save stops with the MsgWiFi message.
     */
    public final void submitVisit() {
        if (AppConstants.onlineVisit) {
            boolean hasWifi = false;
            try {
                hasWifi = WebServiceHelper.isWifiEnabled(this) && NetworkUtils.isConnected();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (hasWifi) {
                if (passedMode) {
                    // Takes the stockist GL code from the shared list at the spinner's selected
                    // position.
                    stockistGlCode = AppConstants.stockistList.
                            get(spinnerStockist.getSelectedItemPosition()).getIntGlCode();
                }
                if (dbAdapter != null) {
                    dbAdapter.open();
                }
                String varClientName = dbAdapter.getClientName();
                empGlCode = dbAdapter.getFkEmpGlCode();
                String chrWSType = "OM_InsertUpdate_ChemistVisit";
                String requestUrl = StringUtils2.concat("https://services.sync-service.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", chrWSType);
                String logRequestUrl = StringUtils2.newBuilder("fk_EmpGLCode_Login=").append(empGlCode).toString();
                String varLatitude = "", varLongitude = "";
                String chrLocation = "";
                try {
                    // Location values come from the application's preferences, each defaulting to
                    // empty.
                    varLatitude = app.getPrefs().getString("GMAP_LAT_LOC", "");
                    varLongitude = app.getPrefs().getString("GMAP_LON_LOC", "");
                    chrLocation = app.getPrefs().getString("GMAP_PROVIDER", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Marks that the pending online save must also write the order locally once the
                // server replies "Done".
                pendingSave = true;
                String remarks = "";
                // Remarks are sent only when the remark field is on screen; otherwise an empty
                // string is sent.
                if (remarkEditText != null) {
                    if (remarkEditText.isShown()) {
                        remarks = StringUtils2.textOf(remarkEditText);
                    }
                }

                // Reads the spinner again only when it is on screen, so a hidden spinner keeps the
                // earlier value.
                if (spinnerStockist != null) {
                    if (spinnerStockist.isShown()) {
                        stockistGlCode = AppConstants.stockistList.
                                get(spinnerStockist.getSelectedItemPosition()).getIntGlCode();
                    }
                }

                JSONObject jsonData = new JSONObject();
                try {
                    // The delivery date is trimmed and reversed from day first to year first
                    // before it is sent.
                    String edddate = editText2.getText().toString().trim();
                    if (!edddate.equalsIgnoreCase("")) {
                        String[] arr = edddate.split("-");
                        edddate = arr[2] + "-" + arr[1] + "-" + arr[0];
                    }
                    JSONArray jdata = new JSONArray();
                    JSONObject item = new JSONObject();
                    item.put("fk_EmpGlCode", "" + empGlCode);
                    item.put("fk_ChemistGlCode", "" + drCode);
                    item.put("dtMsgDate", "" + msgDate);
                    // Samples and gifts go as "code$qty" lists built from the selected codes and
                    // their quantity maps.
                    item.put("varSampleGlCode", "" + buildSampleCodes());
                    item.put("varGiftGlCode", "" + buildGiftCodes());
                    item.put("varRemark", "");
                    // Order and free quantities go as "code$qty" lists built from pobItems.
                    item.put("varPOBOrderQty", "" + buildOrderQtyCodes());
                    item.put("varPOBFreeQty", "" + buildFreeQtyCodes());
                    item.put("varRemark_POB", "" + remarks);
                    item.put("fk_StockistGlCode", "" + stockistGlCode);
                    item.put("varOrderNo", "");
                    item.put("dtExpDeliveryDate", "" + edddate);
                    item.put("varLatitude", "" + varLatitude);
                    item.put("varLongitude", "" + varLongitude);
                    item.put("chrLocationType", "" + chrLocation);
                    item.put("varChemistStkAval", "");
                    // pobValue and collectionValue throw NumberFormatException on text with a dot
                    // that is not a number, which reaches the catch below.
                    item.put("decPOBValue", "" + pobValue());
                    item.put("decCollectionValue", "" + collectionValue());
                    item.put("chrRequestFromPOB", "Y");
                    item.put("chrPOBEntered", "Y");
                    item.put("varTime", "");

                    jdata.put(item);
                    jsonData.put("JsonDataString", jdata);
                } catch (Exception e) {
                    e.printStackTrace();
                    AlertHelper.showAlert("", "Please Enter Valid POB or Collection Value", this);
                    return;
                }
                // The shared params map is cleared and refilled; the JSON record is sent as one
                // string under JsonDataString.
                WebServiceHelper.params.clear();
                StringUtils2.putParam(StringUtils2.newBuilder(""), empGlCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
                WebServiceHelper.params.put("varClientName", varClientName);
                WebServiceHelper.params.put("varAppType", "ANDROID");
                WebServiceHelper.params.put("JsonDataString", jsonData.toString());
                WebServiceHelper.params.put("fk_LanguageGlCode", DateUtils.getLanguageCode(getApplicationContext()));

                WebServiceHelper.log(Log.WARN, "json data--->", "" + jsonData.toString());

                // A newly created task reports PENDING, so it runs through the PENDING case with
                // task name "1".
                AsyncTask<String, Void, Object> saveTask = new WebServiceTask(this);
                switch (saveTask.getStatus()) {
                    case FINISHED:
                        new WebServiceTask(this).execute(requestUrl, logRequestUrl, "stockistOnline", "1", "1");
                        break;
                    case PENDING:
                        saveTask.execute(requestUrl, logRequestUrl, "stockistOnline", "1", "1");
                        break;
                    case RUNNING:
                        saveTask.cancel(true);
                        saveTask.execute(requestUrl, logRequestUrl, "stockistOnline", "1", "1");
                        break;
                }
            } else {
                new MessageDialog(this, getString(R.string.MsgWiFi),
                        MessageType.INFO).show();
            }
        } else {
            // Offline visits skip the server and write the visit and its order lines locally.
            saveVisit(true);
        }
    }

    @Override
    public void onResult(Object result, String taskName) {
        if (StringUtils2.matches(result, "Done") && taskName.equalsIgnoreCase("1")) {

            saveVisit(pendingSave);

        } else if (StringUtils2.matches(result, "Done") && taskName.equalsIgnoreCase("0")) {
            // Any fromScreen other than "Stockist" deletes a chemist visit.
            if (fromScreen.equalsIgnoreCase("Stockist")) {
                deleteStockistVisit(msgDate);
            } else {
                deleteChemistVisit(msgDate);
            }
        } else {
            new MessageDialog(this, result.toString().trim(), MessageType.INFO).show();
        }
    }

    @Override
    public void onFailure() {
    }

    /**
     * Joins each selected gift as "code$qty" with commas between. For giftIds [12, 7] and
     * hashDataGift {12=3}, the loop gives "12$3,7$0," and the substring drops the last comma to
     * give "12$3,7$0".
     */
    public final String buildGiftCodes() {
        StringBuilder builder = new StringBuilder();
        try {
            if (giftIds != null) {
                if (giftIds.size() > 0) {
                    for (int i = 0; i < giftIds.size(); i++) {
                        builder.append(giftIds.get(i)).append("$").append(getQty(giftIds.get(i), hashDataGift)).append(",");
                    }
                    if (!builder.toString().equalsIgnoreCase("")) {
                        builder = new StringBuilder(builder.substring(0, builder.length() - 1));
                    }
                }
            }
        } catch (Exception e) {
            // Any failure returns an empty string instead of a partial list.
            builder = new StringBuilder();
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * Scans every key for productId and returns its mapped quantity, or 0 when the code is absent.
     * A null map or a null mapped value throws inside the try and also yields 0.
     */
    public final int getQty(int productId, HashMap<Integer, Integer> dataHash) {
        int qty = 0;
        try {
            for (Object key : dataHash.keySet()) {
                Integer map = dataHash.get(key);
                int id = (int) key;
                if (id == productId) {
                    qty = map;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return qty;
    }

    /**
     * Same "code$qty" format as buildGiftCodes, using sampleIds and hashDataSample; an empty or
     * null list gives "".
     */
    public final String buildSampleCodes() {
        StringBuilder builder = new StringBuilder();
        try {
            if (sampleIds != null) {
                if (sampleIds.size() > 0) {
                    for (int i = 0; i < sampleIds.size(); i++) {
                        builder.append(sampleIds.get(i)).append("$").append(getQty(sampleIds.get(i),
                                hashDataSample)).append(",");
                    }
                    if (!builder.toString().equalsIgnoreCase("")) {
                        builder = new StringBuilder(builder.substring(0, builder.length() - 1));
                    }
                }
            }
        } catch (Exception e) {
            builder = new StringBuilder();
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * Emits "code$freeQty," for each POB line using the raw text, so an empty free quantity comes
     * out as "code$". StringUtils2.removeSuffix then processes the result; an empty pobItems gives
     * "".
     */
    public final String buildFreeQtyCodes() {
        StringBuilder builder = new StringBuilder();
        for (clsList_Mst b : pobItems) {
            builder.append(b.getIntGLCode()).append("$").append(b.getIntfreeQty()).append(",");
        }

        if (!builder.toString().equalsIgnoreCase("")) {

            builder = new StringBuilder(StringUtils2.removeSuffix(builder, -1, 0));
        }
        return builder.toString();
    }

    /**
     * Same layout as buildFreeQtyCodes but with each line's order quantity text.
     */
    public final String buildOrderQtyCodes() {
        StringBuilder builder = new StringBuilder();
        for (clsList_Mst b : pobItems) {
            builder.append(b.getIntGLCode()).append("$").append(b.getIntQty()).append(",");
        }

        if (!builder.toString().equalsIgnoreCase("")) {
            builder = new StringBuilder(StringUtils2.removeSuffix(builder, -1, 0));
        }
        return builder.toString();
    }

    /**
     * Text with a dot is reparsed and formatted to two decimals in English locale, so "12.5"
     * becomes "12.50", while "12" stays "12" and empty text stays "".
     */
    public final String collectionValue() {
        String d = edCOLValue.getText().toString();
        if (!d.equalsIgnoreCase("")) {
            if (d.contains(".")) {
                double colValueDouble = Double.parseDouble(d);
                d = String.format(Locale.ENGLISH, "%.02f", colValueDouble);
            }
        } else {
            d = "";
        }
        return d;
    }

    /**
     * Same rules as collectionValue, applied to the POB value field.
     */
    public final String pobValue() {
        String d = edPOBValue.getText().toString();
        if (!d.equalsIgnoreCase("")) {
            if (d.contains(".")) {
                double pobValueDouble = Double.parseDouble(d);
                d = String.format(Locale.ENGLISH, "%.02f", pobValueDouble);
            }
        } else {
            d = "";
        }
        return d;
    }

    /**
     * Shows the message in a dialog that cannot be cancelled; "OK" finishes the screen with
     * Register "Y" and the given remark, position and saved flag.
     */
    public final void showResultDialog(String message, final String remark, final int position, final boolean isSaveActionPerformed) {
        AlertDialog.Builder builder = new AlertDialog.Builder(POBChemistVisitActivity.this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(this.getResources().getString(R.string.app_name));
        builder.setMessage(StringUtils2.join("", message));
        builder.setPositiveButton("OK", (dialog, which) -> finishWithResult("Y", remark, position, isSaveActionPerformed));
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * The caller receives RESULT_OK in every case; Register and isvisited carry whether anything
     * was done.
     */
    public final void finishWithResult(String status, String remark, int position, boolean isSaved) {
        Intent intent = new Intent();
        intent.putExtra("Register", status);
        intent.putExtra("remarks", remark);
        intent.putExtra("pos", position);
        intent.putExtra("isvisited", isSaved);
        setResult(RESULT_OK, intent);
        finish();
    }

    /* DELETE VISIT */
    public final void deleteChemistVisit(String date) {
        if (dbAdapter != null) {
            dbAdapter.open();
        }
        dbAdapter.Delete_ChemistVisit(drCode, date, true);
        showResultDialog(getResources().getString(R.string.record_delete_success),
                "",
                position, false);
    }

    /**
     * Same as deleteChemistVisit but for a stockist visit.
     */
    public final void deleteStockistVisit(String date) {
        if (dbAdapter != null) {
            dbAdapter.open();
        }
        dbAdapter.Delete_StockistVisit(drCode, date, false);
        showResultDialog(getResources().getString(R.string.record_delete_success),
                "",
                position, false);
    }

    /*  SAVE VISIT */

    public final void saveVisit(boolean visitSaved) {
        // The spinner is read only when it is on screen; otherwise the stockist from onCreate or
        // submitVisit is kept.
        if (spinnerStockist != null) {
            if (spinnerStockist.isShown()) {
                stockistGlCode = AppConstants.stockistList.
                        get(spinnerStockist.getSelectedItemPosition()).getIntGlCode();
            }
        }
        if (fromScreen.equalsIgnoreCase("Chemist")) {
            if (dbAdapter != null) {
                dbAdapter.open();
            }
            try {

                // For each selected sample, the date count decides the insert call: true when none
                // exists for this chemist, date and code, false when one does.
                for (int i = 0; i < sampleIds.size(); i++) {

                    int count = dbAdapter.getCountSampleGivenDateChemist(drCode, msgDate, "S",
                            sampleIds.get(i).toString().trim());
                    clsDr_GiftSample obj_survey_doc_chemist;
                    obj_survey_doc_chemist = new clsDr_GiftSample();

                    obj_survey_doc_chemist.setRef_DrGlCode(drCode);
                    obj_survey_doc_chemist.setRef_ProductGlCode(sampleIds.get(i));
                    obj_survey_doc_chemist.setIntQty(getQty(sampleIds.get(i), hashDataSample));
                    obj_survey_doc_chemist.setVarRemarks("");
                    obj_survey_doc_chemist.setDtGivenDate(msgDate);
                    // Each row is stamped with the current time in "yyyy-MM-dd HH:mm:ss" form.
                    obj_survey_doc_chemist.setDtEntryDate(AlertHelper.formatNow("yyyy-MM-dd HH:mm:ss"));

                    if (count == 0) {

                        dbAdapter.InsertVisit_Chemist_DrGiftSample_Samples(obj_survey_doc_chemist, true);

                    } else {
                        dbAdapter.InsertVisit_Chemist_DrGiftSample_Samples(obj_survey_doc_chemist, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {

                // Gifts follow the same count-then-insert rule as samples, using hashDataGift for
                // quantities.
                for (int i = 0; i < giftIds.size(); i++) {

                    int count = dbAdapter.getCountSampleGivenDateChemist(drCode, msgDate, "G",
                            giftIds.get(i).toString().trim());
                    clsDr_GiftSample obj_survey_doc_chemist;
                    obj_survey_doc_chemist = new clsDr_GiftSample();

                    obj_survey_doc_chemist.setRef_DrGlCode(drCode);
                    obj_survey_doc_chemist.setRef_GiftGlCode(giftIds.get(i));
                    obj_survey_doc_chemist.setIntQty(getQty(giftIds.get(i), hashDataGift));
                    obj_survey_doc_chemist.setVarRemarks("");
                    obj_survey_doc_chemist.setDtGivenDate(msgDate);
                    obj_survey_doc_chemist.setDtEntryDate(AlertHelper.formatNow("yyyy-MM-dd HH:mm:ss"));

                    if (count == 0) {


                        dbAdapter.InsertVisit_Chemist_DrGiftSample_Gifts(obj_survey_doc_chemist, true);

                    } else {
                        dbAdapter.InsertVisit_Chemist_DrGiftSample_Gifts(obj_survey_doc_chemist, false);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Rows stored at open time that are no longer selected are deleted, so the saved set
            // matches the current selection.
            for (int i = 0; i < sampleIdsFromDb.size(); i++) {
                if (!isSampleSelected(sampleIdsFromDb.get(i))) {
                    dbAdapter.DeleteSampleChemist(drCode, msgDate, sampleIdsFromDb.get(i));
                }
            }

            for (int i = 0; i < giftIdsFromDb.size(); i++) {
                if (!isGiftSelected(giftIdsFromDb.get(i))) {
                    dbAdapter.DeleteGiftChemist(drCode, msgDate, giftIdsFromDb.get(i));
                }
            }


            try {
                String pobvalue = pobValue();
                String colvalue = collectionValue();
                // Counts existing value rows for this chemist and date, which decides delete,
                // update or insert below.
                int value = dbAdapter.getPOBValueCount("CH", msgDate, drCode);
                // When both fields are empty the stored row, if any, is removed instead of saving
                // zeros.
                if (pobvalue.equalsIgnoreCase("") && colvalue.equalsIgnoreCase("")) {
                    if (value > 0) {
                        dbAdapter.deletePOBValue("CH", msgDate, drCode);
                    }
                } else {
                    // One empty field is saved as 0 when the other has a value, so POB "150" with
                    // empty collection stores 150.0 and 0.0.
                    if (pobvalue.equalsIgnoreCase("")) {
                        pobvalue = "0";
                    }
                    if (colvalue.equalsIgnoreCase("")) {
                        colvalue = "0";
                    }
                    if (value > 0) {
                        dbAdapter.insertPobValue(true, "CH", drCode, msgDate, Double.parseDouble(pobvalue), Double.parseDouble(colvalue));
                    } else {
                        dbAdapter.insertPobValue(false, "CH", drCode, msgDate, Double.parseDouble(pobvalue), Double.parseDouble(colvalue));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // visitSaved is true for offline saves and for online saves that onResult confirmed;
            // false removes the stored POB visit.
            if (visitSaved) {

                try {
                    // Stays -1 when the order header insert throws. The detail calls below are
                    // then skipped.
                    int POBid = -1;
                    try {
                        // The shown delivery date is reversed to year first before the order
                        // header is written.
                        String day = editText2.getText().toString().trim();
                        if (!day.equalsIgnoreCase("")) {
                            String[] arr = day.split("-");
                            day = arr[2] + "-" + arr[1] + "-" + arr[0];
                        }
                        String remarks = remarkEditText.getText().toString().trim();
                        POBid = dbAdapter.Insert_ChemistPOB(drCode, msgDate, day, remarks, stockistGlCode);
                    } catch (Exception e) {

                        StringUtils2.logError(e, StringUtils2.newBuilder("--> "), 5, "error insert");
                        throw e;
                    }
                    // Existing detail lines for the order id are removed first, so re-saving
                    // replaces the lines instead of adding to them.
                    dbAdapter.DeleteAllSample_FromOrderChe(POBid);
                    for (clsList_Mst b : pobItems) {
                        int qty;
                        int freeQty;
                        try {
                            // Text that does not parse as an int is saved as 0, so "" or "2.5"
                            // both give 0.
                            qty = Integer.parseInt(b.getIntQty());
                        } catch (Exception e) {
                            qty = 0;
                        }
                        try {
                            freeQty = Integer.parseInt(b.getIntfreeQty());
                        } catch (Exception e) {
                            freeQty = 0;
                        }
                        dbAdapter.Insert_ChePOB_Details(POBid, b.getIntGLCode(), qty, freeQty);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                dbAdapter.deletePOBVisitChe(drCode, msgDate);
            }


            // The success dialog closes the screen with isvisited true.
            showResultDialog(StringUtils2.newBuilder("").append(getResources().getString(R.string.visit_insert_success1)).toString(), "",
                    position, true);
        } else if (fromScreen.equalsIgnoreCase("Stockist")) {
            if (dbAdapter != null) {
                dbAdapter.open();
            }
            // An existing stockist visit is updated; a new one is inserted together with the
            // location from preferences.
            int count = dbAdapter.getCount_StockistVisit(drCode, msgDate);

            if (count > 0) {
                dbAdapter.Insert_StockistVisit(drCode, msgDate, false, "", "", false);
            } else {
                dbAdapter.Insert_StockistVisit(drCode, msgDate, true, "", "", false);
                try {
                    // Location is recorded only on the first insert, so later saves keep the first
                    // location.
                    dbAdapter.Insert_StockistVisit_Location(drCode, msgDate, app.getPrefs().getString("GMAP_LAT_LOC", ""),
                            app.getPrefs().getString("GMAP_LON_LOC", ""),
                            app.getPrefs().getString("GMAP_PROVIDER", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            showResultDialog(StringUtils2.newBuilder("").append(getResources().getString(R.string.visit_insert_success1)).toString(), "",
                    position,true);
        }
    }

    /* DATE TEXT */

    public final void updateDateText() {

        WebServiceHelper.log(Log.WARN, "set date from here", "set date from here");
        StringBuilder sb = new StringBuilder();
        sb.append(WebServiceHelper.padTwo(day));
        sb.append("-");
        sb.append(WebServiceHelper.padTwo(month + 1));
        sb.append("-");
        sb.append(year);
        sb.append(" ");
        WebServiceHelper.log(Log.WARN, "sb", "-->" + sb);
        editText2.setText(sb);
    }

    /**
     * Linear search of sampleIds; the int parameter makes each Integer unbox, so values are
     * compared, not object identity. A null list or element is caught and reported as not
     * selected.
     */
    public final boolean isSampleSelected(int id) {
        try {
            for (int i = 0; i < sampleIds.size(); i++) {
                if (sampleIds.get(i) == id) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /* GIFT OPERATION */

    public final void loadGifts() {
        try {
            gifts.clear();
            if (dbAdapter != null) {
                dbAdapter.open();
            }
            Cursor catCursor = dbAdapter.getGifts(2);
            if (catCursor.moveToFirst()) {
                do {
                    int intGLCode = catCursor.getInt(catCursor.getColumnIndex("intGlCode"));
                    if (isGiftSelected(intGLCode)) {
                        clsGift_Mst mst = new clsGift_Mst();
                        mst.setIntGLCode(intGLCode);
                        mst.setVarGiftName(catCursor.getString(catCursor.getColumnIndex("Name")));
                        mst.setIntQty(getQty(intGLCode, hashDataGift));
                        gifts.add(mst);
                    }

                } while (catCursor.moveToNext());
            }
            catCursor.close();
            buildGiftSummary();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same value search as isSampleSelected, over giftIds.
     */
    public final boolean isGiftSelected(int id) {
        try {
            for (int i = 0; i < giftIds.size(); i++) {
                if (giftIds.get(i) == id) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /* CLEAR FIELD */

    public final void confirmClear(String alertMessage, final int clearTag) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(POBChemistVisitActivity.this, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(this.getResources().getString(R.string.app_name));
            builder.setMessage("" + alertMessage);
            builder.setPositiveButton("Yes", (dialog, which) -> {

                switch (clearTag) {

                    case 4:
                        products.clear();
                        sampleIds.clear();
                        break;
                    case 2:
                        gifts.clear();
                        giftIds.clear();
                        break;
                    case 11:
                        pobItems.clear();
                        textProductsPOB.setText("");
                        break;
                    case 12:
                        remarkEditText.setText("");
                        break;
                    case 13:
                        edCOLValue.setText("");

                        break;
                    case 14:
                        edPOBValue.setText("");

                        break;
                }
            });
            builder.setNegativeButton("No", null);
            builder.setCancelable(false);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Orders products by name with case-sensitive String.compareTo; a null name throws.
     */
    public class ProductComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {

            clsProduct_Mst p1 = (clsProduct_Mst) o1;
            clsProduct_Mst p2 = (clsProduct_Mst) o2;
            return p1.getVarProductName().compareTo(p2.getVarProductName());
        }
    }

    /**
     * Orders gifts by name with case-sensitive String.compareTo; a null name throws.
     */
    public class GiftComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {

            clsGift_Mst p1 = (clsGift_Mst) o1;
            clsGift_Mst p2 = (clsGift_Mst) o2;
            return p1.getVarGiftName().compareTo(p2.getVarGiftName());
        }
    }

    /**
     * Explains that location access is needed; "SETTINGS" opens the system location source
     * settings through the given context, and "CANCEL" only closes the dialog.
     */
    public final void showLocationSettingsDialog(final Context context) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setTitle("Location services disabled");
        String message = context.getResources().getString(R.string.app_name) + " needs access to your location. Please turn on location access(GPS and Wi-Fi).";
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton("SETTINGS", (dialog, id) -> context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
        alertDialogBuilder.setNegativeButton("CANCEL", null);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }
}
