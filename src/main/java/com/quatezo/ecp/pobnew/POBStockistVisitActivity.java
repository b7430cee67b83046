/*
 * Records a POB order for a stockist or chemist visit on one date: product lines with quantity and
 * free quantity, an expected delivery date, remarks, gifts, and optional POB and collection
 * values. onCreate reads the party code, visit date and names from the intent, converts the date
 * for database use, then loadVisitData and loadPobDetails fill the screen from DBAdapter. Saving
 * starts at the add button: checkLocationThenSubmit validates the input and may first route
 * through a map location check (request 100). submitVisit then either posts a JSON record to the
 * sync web service and runs the local save when onResult sees "Done", or goes straight to the
 * local save in SubmitVisitTask, which calls saveAll off the main thread. Deleting follows the
 * same online/offline split, and product and gift selections come back from picker screens through
 * onActivityResult and shared static lists.
 */
package com.quatezo.ecp.pobnew;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import java.lang.ref.WeakReference;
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
import unnamed.AppConstants;
import unnamed.DateUtils;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.ProductListFragment;
import unnamed.ResultCallback;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;
import unnamed.WebServiceTask;

/**
 * Implements click, web-service result and date-picker callbacks; the inherited latitude,
 * longitude and provider fields from MockLocationActivity feed the online JSON record.
 */
public class POBStockistVisitActivity extends MockLocationActivity implements View.OnClickListener, ResultCallback,
        DatePickerDialog.OnDateSetListener {

    public ActionBar actionBar;
    /**
     * Static, so it outlives this activity and is shared with other screens; loadPobDetails clears
     * and refills it on every onCreate, and onActivityResult replaces it after the product picker.
     */
    public static ArrayList<clsList_Mst> pobProducts = new ArrayList<>();
    public DBAdapter db;
    /**
     * Visit date converted by DateUtils.toDbDate; together with glCode it keys every database read
     * and write here and is sent as dtMsgDate.
     */
    public String formattedDate = "";
    public TextView productSummaryView;
    public TextView eddDateView;
    /**
     * year, month and day hold the chosen delivery date, with month 0-based as Calendar and
     * DatePicker give it; setDefaultDate adds 1 when displaying.
     */
    public int year;
    public int month;
    public int day;
    /**
     * Last result of input validation; onResult passes it to SubmitVisitTask as the isvisited
     * flag, and it is true whenever a save request was started.
     */
    public boolean inputValid = false;
    public ImageButton deleteButton;
    public TextView dateView;
    public TextView chemistNameView;
    public TextView chemistCityView;
    public EditText remarksEdit;
    public EditText pobValueEdit;
    public EditText colValueEdit;
    /**
     * Party code read from the "passedGlCode" extra; -1 only until onCreate reads the extras.
     */
    public int glCode = -1;
    /**
     * List position from "passedPOS", handed back to the caller as "pos" in the result intent.
     */
    public int position = -1;

    /**
     * "Stockist" or "Chemist"; chooses server keys and method names, and saveAll writes locally
     * only for "Stockist".
     */
    public String fromScreen = "";

    public DateUtils localeHelper;
    public String visitDate = null;
    public String drName = null;
    public String city = null;
    public String category = null;
    public ECPApplication app;
    /**
     * Gift code to quantity, replaced by the "Hash_Data" map from the gift picker; getGiftQty
     * reads it.
     */
    public HashMap<Integer, Integer> giftQuantities = new HashMap<>();
    /**
     * Codes of the currently selected gifts; replaced by the gift picker result and cleared by
     * showClearConfirm code 2.
     */
    public ArrayList<Integer> giftIds = new ArrayList<>();
    public ArrayList<clsGift_Mst> selectedGifts = new ArrayList<>();
    /**
     * Gift codes already stored for this visit when the screen opened; deleteRemovedGifts deletes
     * those no longer in giftIds.
     */
    public ArrayList<Integer> staleGiftIds = new ArrayList<>();
    /**
     * Delivery date as read from the stored POB lines, reordered for display in loadPobDetails.
     */
    public String eddDate = "";
    /**
     * True only when stored POB lines existed at load time; gates the total-items screen.
     */
    public boolean hasPobItems = false;
    public boolean showPobValue = false;
    public boolean showColValue = false;

    /**
     * Static bridge so SubmitVisitTask, which holds the activity only through a WeakReference, can
     * run saveAll on its background thread.
     */
    public static String runSaveVisit(POBStockistVisitActivity activity, boolean isvisited) {
        return activity.saveAll(isvisited);
    }

    /**
     * Static bridge used by SubmitVisitTask.onPostExecute to show a message on the activity.
     */
    public static void showMessageOn(POBStockistVisitActivity activity, String message) {
        activity.showInfoDialog(message);
    }

    /**
     * Writes the stockist POB header row and returns whatever Insert_StockistPOB returns; saveAll
     * passes that value to savePobProducts as the code for the detail rows, and any exception
     * yields -1.
     */
    public final int insertVisit() {
        try {
            // trim removes the trailing space that setDefaultDate appends, so the last split part
            // is the bare year.
            String edddate = eddDateView.getText().toString().trim();
            if (!edddate.equalsIgnoreCase("")) {
                // The view holds dd-MM-yyyy; swapping first and last parts gives yyyy-MM-dd for
                // storage, while an empty field is stored empty.
                String[] parts = edddate.split("-");
                edddate = parts[2] + "-" + parts[1] + "-" + parts[0];
            }
            String remarks = remarksEdit.getText().toString().trim();
            return db.Insert_StockistPOB(glCode, formattedDate, edddate, remarks);
        } catch (Exception e) {
            StringUtils2.logError(e, StringUtils2.builder("--> "), 5, "error insert");
            return -1;
        }
    }

    /**
     * Shows the year, month and day fields as day-month-year joined by "-", with month + 1 because
     * the fields keep Calendar's 0-based month; a trailing space is appended.
     */
    public final void setDefaultDate() {
        WebServiceHelper.log(Log.WARN, "set date from here", "set date from here");
        StringBuilder sb = new StringBuilder();
        sb.append(WebServiceHelper.twoDigits(day));
        sb.append("-");
        sb.append(WebServiceHelper.twoDigits(month + 1));
        sb.append("-");
        sb.append(year);
        sb.append(" ");
        WebServiceHelper.log(Log.WARN, "sb", "-->" + sb);
        eddDateView.setText(sb);
    }

    /**
     * Rebuilds selectedGifts from the gift master rows returned by getGifts(3), keeping only codes
     * present in giftIds and taking each quantity from giftQuantities, then sorts through
     * buildGiftSummary; called when the gift picker returns.
     */
    public final void loadGifts() {
        try {
            selectedGifts.clear();
            // Reopens the adapter before the query, because checkLocationThenSubmit can leave it
            // closed.
            if (db != null) {
                db.open();
            }

            if (db != null) {
                Cursor cursor = db.getGifts(3);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        int giftCode = cursor.getInt(cursor.getColumnIndex("intGlCode"));
                        // Gifts not in giftIds are skipped, so the master query decides the names
                        // and giftIds decides membership.
                        if (isGiftSelected(giftCode)) {
                            clsGift_Mst gift = new clsGift_Mst();
                            gift.setIntGLCode(giftCode);
                            gift.setVarGiftName(cursor.getString(cursor.getColumnIndex("Name")));
                            gift.setIntQty(getGiftQty(giftCode, giftQuantities));
                            selectedGifts.add(gift);
                        }
                    } while (cursor.moveToNext());
                }
                // Closed even when the cursor was empty, since moveToFirst failing still leaves an
                // open cursor.
                if (cursor != null) {
                    cursor.close();
                }
            }
            buildGiftSummary();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts selectedGifts in place by name with GiftNameComparator and composes a "name(qty)" text
     * in a local builder.
     */
    public final void buildGiftSummary() {
        try {
            int size = selectedGifts.size();
            Collections.sort(selectedGifts, new GiftNameComparator());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < selectedGifts.size(); i++) {
                clsGift_Mst gift = selectedGifts.get(i);
                // The separator goes only before entries after the first; gifts A with 2 and B
                // with 1 give "A(2), B(1)".
                if (sb.length() > 0) {
                    sb.append(", ");
                    sb.append(gift.getVarGiftName());
                    sb.append("(");
                    sb.append(gift.getIntQty());
                    sb.append(")");
                } else {
                    sb.append(gift.getVarGiftName());
                    sb.append("(");
                    sb.append(gift.getIntQty());
                    sb.append(")");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the current pobProducts as text in productSummaryView and the number of list entries
     * in txtTotalItemsPOB; an empty list shows "" and "0".
     */
    public final void updateProductSummary() {
        try {
            if (pobProducts.size() > 0) {
                StringBuilder sb = new StringBuilder();
                int size = pobProducts.size();
                clsList_Mst product;

                String qty;
                String freeQty;
                int i = 0;
                // With free quantity enabled each entry is name(qty,free), otherwise name(qty);
                // empty strings are shown as 0, so X with qty "5" and free "" plus Y with qty ""
                // and free "2" give "X(5,0), Y(0,2)".
                if (AppConstants.pobFreeQtyEnabled) {
                    // The do-while is safe only because the size check above guarantees at least
                    // one element.
                    do {
                        product = pobProducts.get(i);
                        qty = product.getIntQty();
                        if(qty.equalsIgnoreCase(""))
                            qty = "0";
                       freeQty = product.getIntfreeQty();
                        if (freeQty.equalsIgnoreCase(""))
                            freeQty = "0";
                        if (sb.length() > 0) {

                            sb.append(", ");
                            sb.append(product.getVarName());
                            sb.append("(");
                            sb.append(qty);
                            sb.append(",");
                            sb.append(freeQty);
                            sb.append(")");

                        } else {
                            sb.append(product.getVarName());
                            sb.append("(");
                            sb.append(qty);
                            sb.append(",");
                            sb.append(freeQty);
                            sb.append(")");
                        }
                        i = i + 1;
                    } while (i < size);
                } else {
                    do {
                        product = pobProducts.get(i);
                        qty = product.getIntQty();
                        if(qty.equalsIgnoreCase(""))
                            qty = "0";
                        if (sb.length() > 0) {
                            sb.append(", ");
                            sb.append(product.getVarName());
                            sb.append("(");
                            sb.append(qty);
                            sb.append(")");
                        } else {
                            sb.append(product.getVarName());
                            sb.append("(");
                            sb.append(qty);
                            sb.append(")");
                        }
                        i = i + 1;
                    } while (i < size);
                }
                productSummaryView.setText(sb.toString());
                // The count is the number of product lines, not the sum of their quantities.
                String pobCount = "" + size;
                ((TextView) findViewById(R.id.txtTotalItemsPOB)).setText(pobCount);
                return;
            }
            // Reached only for an empty list; the return above skips it when items were shown.
            productSummaryView.setText("");
            ((TextView) findViewById(R.id.txtTotalItemsPOB)).setText("0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Validates the input again and sends or saves the visit; it repeats the checks from
     * checkLocationThenSubmit because it is also entered from the map result (request 100).
     */
    public final void submitVisit() {
        boolean isInputValid = false;
        String edddate = StringUtils2.textOf(eddDateView);
        // An empty delivery date passes; a filled one is reordered to yyyy-MM-dd and must be today
        // or later.
        if (!edddate.equalsIgnoreCase("")) {
            String[] parts = edddate.split("-");
            boolean datecheck = WebServiceHelper.isCurrentOrFutureDate(parts[2] + "-" + parts[1] + "-" + parts[0]);
            if (!datecheck) {
                AlertHelper.showAlert("", "Please Select Current or Future Date", this);
                isInputValid = false;
            } else {
                isInputValid = true;
            }
        } else {
            isInputValid = true;
        }
        // At least one POB product line is required, checked only when the date passed.
        if (isInputValid && pobProducts.size() <= 0) {
            AlertHelper.showAlert("", "Please Select POB Product", this);
            isInputValid = false;
        }
        // Kept for onResult, which feeds it to SubmitVisitTask after the server confirms.
        this.inputValid = isInputValid;
        if (isInputValid) {
            // The date is reordered a second time because the first reordered copy lived only
            // inside the check above.
            String edddate2 = StringUtils2.textOf(eddDateView);
            if (!edddate2.equalsIgnoreCase("")) {
                String[] parts2 = edddate2.split("-");
                edddate2 = parts2[2] + "-" + parts2[1] + "-" + parts2[0];
            }
            String remarks = StringUtils2.textOf(remarksEdit);
            // onlineVisit was loaded from db.isOnlineVisit in onCreate; online mode posts to the
            // server first, offline mode saves locally at once with isvisited "true".
            if (AppConstants.onlineVisit) {
                boolean isInternetConnected = false;
                try {
                    // Both the network check and the reachability check must pass; an exception
                    // from either counts as offline.
                    if (WebServiceHelper.isNetworkAvailable(this) && NetworkUtils.isInternetReachable()) {
                        isInternetConnected = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isInternetConnected) {
                    // Opens the adapter to read the login employee code and client name; without
                    // an adapter they stay 0 and "".
                    if (db != null) {
                        db.open();
                    }
                    int loginUserId = 0;
                    String clientName = "";
                    if (db != null) {
                        loginUserId = db.getFkEmpGlCode();
                        clientName = db.getClientName();
                    }
                    String SYNCURL = "https://services85.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx";
                    String accessPart = "/";
                    // Builds the endpoint by appending "/" and the OM_InsertUpdate_StockistVisit
                    // method name to the service address.
                    SYNCURL = StringUtils2.concatPath(SYNCURL, accessPart, "OM_InsertUpdate_StockistVisit");
                    // val1 is passed to WebServiceTask as its second argument.
                    String val1 = StringUtils2.appendInt("fk_EmpGLCode_Login=", loginUserId);
                    // WebServiceHelper.params is a shared static map; this first set of keys is
                    // cleared again before the task starts, so only the later set remains in it.
                    WebServiceHelper.params.clear();
                    StringUtils2.putInt("", loginUserId, WebServiceHelper.params, "fk_EmpGLCode_Login");
                    WebServiceHelper.params.put("varClientName", clientName);
                    if (fromScreen.equalsIgnoreCase("Stockist")) {
                        StringUtils2.putAppendedInt(StringUtils2.builder(""), glCode, WebServiceHelper.params, "fk_StkGlCode");
                    } else {
                        StringUtils2.putAppendedInt(StringUtils2.builder(""), glCode, WebServiceHelper.params, "fk_ChemistGlCode");
                    }
                    StringUtils2.putAppendedText(StringUtils2.builder(""), formattedDate, WebServiceHelper.params, "dtMsgDate");
                    StringUtils2.putText("", "", WebServiceHelper.params, "varRemark");
                    WebServiceHelper.params.put("varAppType", "ANDROID");
                    WebServiceHelper.params.put("fk_LanguageGlCode", DateUtils.getLanguageCode(getApplicationContext()));
                    String option = "pobstd";
                    // Called with "pobstd" before the inherited latitude, longitude and provider
                    // fields are read into the record.
                    logLocationType(option);
                    String lat = this.latitude;
                    String longi = this.longitude;
                    String mode = this.provider;
                    JSONObject mainObject = new JSONObject();
                    try {
                        // The JSON record is built only for "Stockist"; for any other screen
                        // mainObject stays empty and "{}" is put under JsonDataString.
                        if (fromScreen.equalsIgnoreCase("Stockist")) {
                            JSONObject jsonKeyInfo = new JSONObject();
                            jsonKeyInfo.put("fk_EmpGlCode", "" + loginUserId);
                            jsonKeyInfo.put("fk_StkGlCode", "" + glCode);
                            jsonKeyInfo.put("dtMsgDate", "" + formattedDate);
                            // Gift list as "code$qty" pairs from getGiftIdsCsv.
                            jsonKeyInfo.put("varGiftGlCode", "" + getGiftIdsCsv());
                            jsonKeyInfo.put("varRemark", "");
                            // Order and free quantities as "productCode$value" lists built from
                            // pobProducts.
                            jsonKeyInfo.put("varPOBOrderQty", "" + getOrderQtyCsv());
                            jsonKeyInfo.put("varPOBFreeQty", "" + getFreeQtyCsv());
                            jsonKeyInfo.put("varRemark_POB", "" + remarks);
                            jsonKeyInfo.put("varOrderNo", "");
                            // Delivery date in yyyy-MM-dd, or empty when none was chosen.
                            jsonKeyInfo.put("dtExpDeliveryDate", "" + edddate2);
                            jsonKeyInfo.put("varLatitude", "" + lat);
                            jsonKeyInfo.put("varLongitude", "" + longi);
                            jsonKeyInfo.put("chrLocationType", "" + mode);
                            // getPobValueText and getColValueText parse values containing "." with
                            // Double.parseDouble, so input such as "1.2.3" throws and lands in the
                            // catch below.
                            jsonKeyInfo.put("decPOBValue", "" + getPobValueText());
                            jsonKeyInfo.put("decCollectionValue", "" + getColValueText());
                            jsonKeyInfo.put("chrRequestFromPOB", "Y");
                            jsonKeyInfo.put("chrPOBEntered", "Y");
                            jsonKeyInfo.put("varTime", "");
                            JSONArray jsonArray = new JSONArray();
                            jsonArray.put(jsonKeyInfo);
                            // The single record is wrapped in a one-element array under the
                            // JsonDataString key.
                            mainObject.put("JsonDataString",jsonArray);

                        }
                    } catch (Exception e) {
                        // Any JSON or number error aborts before a request is started and tells
                        // the user to correct the values.
                        StringBuilder sb = StringUtils2.builder("create json");
                        sb.append(e.getMessage());
                        sb.toString();
                        e.printStackTrace();
                        AlertHelper.showAlert("", "Please Enter Valid POB or Collection Value", this);
                        return;
                    }
                    // Final parameter set: login code, client name, app type, the JSON text and
                    // the language code.
                    WebServiceHelper.params.clear();
                    StringUtils2.putInt("", loginUserId, WebServiceHelper.params, "fk_EmpGLCode_Login");
                    WebServiceHelper.params.put("varClientName", clientName);
                    WebServiceHelper.params.put("varAppType", "ANDROID");
                    WebServiceHelper.params.put("JsonDataString", mainObject.toString());
                    WebServiceHelper.params.put("fk_LanguageGlCode", DateUtils.getLanguageCode(getApplicationContext()));
                    String empCodeText = "" + loginUserId;
                    String clientNameText = "" + clientName;
                    String jsonText = "" + mainObject.toString();
                    String methodName = "stockistOnline";
                    // Action "1" marks a save; onResult matches it to run the local save, while
                    // the delete path uses "0".
                    String action = "1";
                    String showProgress = "1";
                    AsyncTask<String, Void, Object> webServiceTask = new WebServiceTask(this);
                    // The task was constructed just above, so its status is PENDING and the first
                    // branch is the one taken.
                    switch (webServiceTask.getStatus()) {
                        case PENDING:
                            webServiceTask.execute(new String[]{SYNCURL, val1, methodName, action, showProgress});
                            break;
                        case FINISHED:
                            new WebServiceTask(this).execute(new String[]{SYNCURL, val1, methodName, action, showProgress});
                            break;
                        case RUNNING:
                            webServiceTask.cancel(true);
                            webServiceTask.execute(new String[]{SYNCURL, val1, methodName, action, showProgress});
                            break;
                        default:
                            break;
                    }
                } else {
                    // Online mode with no connection stops here; nothing is saved locally.
                    new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.ALERT).show();
                }
            } else {
                // Offline mode: saveAll runs in the background with isvisited true, as the input
                // was validated above.
                new SubmitVisitTask(this).execute(new String[]{"true"});
            }
        }
    }

    /**
     * Joins each selected gift as "code$qty" with commas; giftIds [4, 9] with quantities {4: 2}
     * give "4$2,9$0", an empty or null list gives "", and any exception gives "".
     */
    public final String getGiftIdsCsv() {
        StringBuilder builder = new StringBuilder();
        try {
            if (giftIds != null && giftIds.size() > 0) {
                for (int i = 0; i < giftIds.size(); i++) {
                    builder.append(giftIds.get(i));
                    builder.append("$");
                    builder.append(getGiftQty(giftIds.get(i), giftQuantities));
                    builder.append(",");
                }
                // The builder is non-empty whenever the loop ran, so this removes the last
                // appended comma.
                builder = !builder.toString().equalsIgnoreCase("") ? new StringBuilder(builder.substring(0, builder.length() - 1)) : builder;
            }
        } catch (Exception e) {
            builder = new StringBuilder();
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * Lists each product as "productCode$freeQty" using the raw strings from pobProducts, so an
     * empty free quantity stays empty rather than becoming 0; non-empty output passes through
     * StringUtils2.dropLast.
     */
    public final String getFreeQtyCsv() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < pobProducts.size(); i++) {
            builder.append(pobProducts.get(i).getIntGLCode());
            builder.append("$");
            builder.append(pobProducts.get(i).getIntfreeQty());
            builder.append(",");
        }

        builder = !builder.toString().equalsIgnoreCase("") ? new StringBuilder(StringUtils2.dropLast(builder, -1, 0)) : builder;
        return builder.toString();
    }

    /**
     * Same form as getFreeQtyCsv with the order quantity; an empty product list returns "".
     */
    public final String getOrderQtyCsv() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < pobProducts.size(); i++) {
            builder.append(pobProducts.get(i).getIntGLCode());
            builder.append("$");
            builder.append(pobProducts.get(i).getIntQty());
            builder.append(",");
        }

        builder = !builder.toString().equalsIgnoreCase("") ? new StringBuilder(StringUtils2.dropLast(builder, -1, 0)) : builder;
        return builder.toString();
    }

    /**
     * Returns the collection value text unchanged when it has no ".", otherwise reformatted to two
     * decimals with an English locale so the separator stays "."; "12.5" becomes "12.50", "7"
     * stays "7", and an empty field gives "".
     */
    public final String getColValueText() {
        String colValueText = colValueEdit.getText().toString();
        if (!colValueText.equalsIgnoreCase("")) {
            if (colValueText.contains(".")) {
                // Double.parseDouble throws NumberFormatException on non-numeric text; the
                // exception goes to the caller.
                colValueText = String.format(Locale.ENGLISH, "%.02f", new Object[]{Double.valueOf(Double.parseDouble(colValueText))});
            }
            return colValueText;
        }
        return "";
    }

    /**
     * Same rules as getColValueText, applied to the POB value field.
     */
    public final String getPobValueText() {
        String pobValueText = pobValueEdit.getText().toString();
        if (!pobValueText.equalsIgnoreCase("")) {
            if (pobValueText.contains(".")) {
                pobValueText = String.format(Locale.ENGLISH, "%.02f", new Object[]{Double.valueOf(Double.parseDouble(pobValueText))});
            }
            return pobValueText;
        }
        return "";
    }

    /**
     * Stores the POB and collection values for this stockist ("ST"), date and code: both empty
     * removes an existing row, otherwise a missing value is stored as 0.
     */
    public final void savePobValue() {
        // These two calls sit outside the try, so a number format error propagates to saveAll,
        // which returns "notdone".
        String pobValue = getPobValueText();
        String colValue = getColValueText();
        try {
            int Count_of_Pob_Value = db.getPOBValueCount("ST", formattedDate, glCode);
            if (pobValue.equalsIgnoreCase("") && colValue.equalsIgnoreCase("")) {
                if (Count_of_Pob_Value > 0) {
                    db.deletePOBValue("ST", formattedDate, glCode);
                }
            } else {
                if (pobValue.equalsIgnoreCase("")) {
                    pobValue = "0";
                }
                if (colValue.equalsIgnoreCase("")) {
                    colValue = "0";
                }
                // The first argument is true when a row already exists for this key and false when
                // none does.
                if (Count_of_Pob_Value > 0) {
                    db.insertPobValue(true, "ST", glCode, formattedDate, Double.parseDouble(pobValue), Double.parseDouble(colValue));
                } else {
                    db.insertPobValue(false, "ST", glCode, formattedDate, Double.parseDouble(pobValue), Double.parseDouble(colValue));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the outcome to the caller with RESULT_OK, whatever the register flag is, and
     * closes the screen.
     */
    public final void finishWithResult(String register, String remarks, int pos, boolean isvisited) {
        Intent result = new Intent();
        // onBackPressed passes "N" with position 0, while finishWithMessage passes "Y" with the
        // real position.
        result.putExtra("Register", register);
        result.putExtra("remarks", remarks);
        result.putExtra("pos", pos);
        result.putExtra("isvisited", isvisited);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Clears pobProducts and reloads the stored lines for drCode and formattedDate, then fills
     * remarks and delivery date, sets the delete button state and redraws the summary.
     */
    public final void loadPobDetails(int drCode) {
        String editedRemarks = "";
        boolean POBpresent = false;
        try {
            pobProducts.clear();
            if (db != null) {
                db.open();
            }
            // Every row repeats the header remarks and delivery date, so the last row's values are
            // the ones kept.
            Cursor orderCursor = db.getOrderStPOBDetails(drCode, formattedDate);
            if (orderCursor != null && orderCursor.getCount() > 0) {
                orderCursor.moveToFirst();
                POBpresent = true;
                do {
                    editedRemarks = orderCursor.getString(orderCursor.getColumnIndex("varRemarks"));
                    eddDate = orderCursor.getString(orderCursor.getColumnIndex("dtExpDeliveryDate"));
                    WebServiceHelper.log(Log.WARN, "GetOrderDetails", "GetEDDDate-->" + eddDate);
                    clsList_Mst product = new clsList_Mst();
                    product.setIntGLCode(orderCursor.getInt(orderCursor.getColumnIndex("fk_ProductGlCode")));
                    product.setVarName(orderCursor.getString(orderCursor.getColumnIndex("varProductName")));
                    // Quantities are read as integers and kept as strings, so a stored decimal
                    // quantity loses its fraction here.
                    product.setIntQty("" + orderCursor.getInt(orderCursor.getColumnIndex("decQty")));
                    product.setIntfreeQty("" + orderCursor.getInt(orderCursor.getColumnIndex("decFreeQty")));
                    pobProducts.add(product);
                } while (orderCursor.moveToNext());
            }
            if (orderCursor != null) {
                orderCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            remarksEdit.setText(editedRemarks);
            WebServiceHelper.log(Log.WARN, "GetEDDDate", "---> " + eddDate);
            // Stored yyyy-MM-dd is turned back into dd-MM-yyyy for display; when no lines exist
            // eddDate is "" and the field is set empty, replacing the date setDefaultDate wrote in
            // onCreate.
            if (!eddDate.equalsIgnoreCase("")) {
                String[] parts = eddDate.split("-");
                eddDate = parts[2] + "-" + parts[1] + "-" + parts[0];
            }
            WebServiceHelper.log(Log.WARN, "GetEDDDate", "---> " + eddDate);
            WebServiceHelper.log(Log.WARN, "set date from here 1", "set date from here 1");
            eddDateView.setText("" + eddDate);

        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The delete button is usable only when stored POB lines were found; hasPobItems records
        // the same fact for the total-items screen.
        if (POBpresent) {
            deleteButton.setImageResource(R.mipmap.no_light);
            deleteButton.setEnabled(true);
            deleteButton.setClickable(true);
            hasPobItems = true;
        } else {
            deleteButton.setImageResource(R.mipmap.no_dark);
            deleteButton.setEnabled(false);
            deleteButton.setClickable(false);
            hasPobItems = false;
        }
        updateProductSummary();
    }

    /**
     * Asks for confirmation and, on Yes, clears the part named by code: 2 gifts, 11 products and
     * their summary text, 12 remarks, 13 collection value, 14 POB value; No and unknown codes do
     * nothing.
     */
    public final void showClearConfirm(String message, final int code) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            String appName = getResources().getString(R.string.app_name);
            builder.setTitle(appName);
            String dialogMessage = "" + message;
            builder.setMessage(dialogMessage);
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Code 2 clears selectedGifts and giftIds but leaves giftQuantities as it was.
                    if (code == 2) {
                        POBStockistVisitActivity.this.selectedGifts.clear();
                        POBStockistVisitActivity.this.giftIds.clear();
                        return;
                    }
                    switch (code) {
                        case 11:
                            // Clearing the static list makes the next submit fail the "Please
                            // Select POB Product" check; the item count view keeps its old number.
                            POBStockistVisitActivity.pobProducts.clear();
                            POBStockistVisitActivity.this.productSummaryView.setText("");
                            return;
                        case 12:
                            POBStockistVisitActivity.this.remarksEdit.setText("");
                            return;
                        case 13:
                            POBStockistVisitActivity.this.colValueEdit.setText("");
                            return;
                        case 14:
                            POBStockistVisitActivity.this.pobValueEdit.setText("");
                            return;
                        default:
                            return;
                    }
                }
            };
            builder.setPositiveButton("Yes", onClickListener);
            builder.setNegativeButton("No", null);
            builder.setCancelable(false);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-cancelable dialog whose OK listener is empty, so OK only closes it.
     */
    public final void showInfoDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        String appName = getResources().getString(R.string.app_name);
        builder.setTitle(appName);
        String dialogMessage = StringUtils2.join("", message);
        builder.setMessage(dialogMessage);
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        builder.setPositiveButton("OK", onClickListener);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Writes one gift-sample row per selected gift with the given remarks, the visit date and the
     * current time as entry date; an exception stops the loop, leaving later gifts unwritten.
     */
    public final void saveGiftSamples(String remarks) {
        try {
            for (int i = 0; i < giftIds.size(); i++) {
                // Counts existing "G" rows for this stockist, date and gift; a count of 0 passes
                // true to the insert call, any other count passes false.
                int count = db.getCountSampleGivenDateStockist(glCode, formattedDate, "G", giftIds.get(i).toString().trim());
                clsDr_GiftSample giftSample = new clsDr_GiftSample();
                giftSample.setRef_DrGlCode(glCode);
                giftSample.setRef_GiftGlCode(giftIds.get(i).intValue());
                giftSample.setIntQty(getGiftQty(giftIds.get(i).intValue(), giftQuantities));
                giftSample.setVarRemarks(remarks);
                giftSample.setDtGivenDate(formattedDate);
                giftSample.setDtEntryDate(AlertHelper.currentDateTime("yyyy-MM-dd HH:mm:ss"));
                if (count == 0) {
                    db.InsertVisit_Stockist_GiftSample_Gifts(giftSample, true);
                } else {
                    db.InsertVisit_Stockist_GiftSample_Gifts(giftSample, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 3 is the gift picker, 80 is the product picker, and 100 is the map
        // location check.
        switch (requestCode) {
            case 3:
                try {
                    if (resultCode == RESULT_OK) {
                        // The gift picker returns the codes under "Product_ID" and a
                        // code-to-quantity map under "Hash_Data"; a null intent throws and is
                        // caught below.
                        Bundle b = data.getExtras();
                        giftIds.clear();
                        // The returned list replaces giftIds, so gifts left unselected in the
                        // picker drop out of the selection.
                        giftIds = b.getIntegerArrayList("Product_ID");
                        giftQuantities = (HashMap) b.getSerializable("Hash_Data");
                        loadGifts();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 80:
                try {
                    if (resultCode == RESULT_OK) {
                        // The product picker's choice is read from the static
                        // ProductListFragment.products, not from the intent; an empty selection
                        // leaves pobProducts unchanged.
                        int totalSelectedProducts = ProductListFragment.products.size();
                        if (totalSelectedProducts > 0) {
                            pobProducts.clear();
                            for (int i = 0; i < totalSelectedProducts; i++) {
                                clsList_Mst product = ProductListFragment.products.get(i);
                                // Keep only products that carry a quantity or a free quantity.
                                if ((!product.getIntQty().equalsIgnoreCase("") || !product.getIntfreeQty().equalsIgnoreCase(""))
                                        && (!product.getIntQty().equalsIgnoreCase("0") || !product.getIntfreeQty().equalsIgnoreCase("0"))) {
                                    // Worked cases: qty "5" with free "" is kept, while qty "0"
                                    // with free "0" and qty "" with free "" are dropped.
                                    pobProducts.add(product);
                                }
                            }
                            updateProductSummary();
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case 100:
                try {
                    if (resultCode == RESULT_OK) {
                        // A confirmed location continues to the normal submit; any other result
                        // shows the map_fake_message alert and saves nothing.
                        submitVisit();
                        return;
                    } else {
                        new MessageDialog(this,getString(R.string.map_fake_message), MessageType.ALERT).show();
                        return;
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        // finishWithResult runs before the default back handling and reports "N" with position 0,
        // meaning nothing was saved.
        finishWithResult("N", "", 0, false);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtnAdd:
                // With the GPS flag and requirement on, a forced setting checks GPS itself and
                // otherwise any location source; if the check fails the settings dialog opens, and
                // with no requirement the submit goes ahead.
                if (AppConstants.gpsFlag && AppConstants.isGpsRequired) {
                    if (AppConstants.isGpsForced) {
                        if (WebServiceHelper.isGpsEnabled(this)) {
                            checkLocationThenSubmit();
                            return;
                        } else {
                            showLocationDisabledDialog(this);
                            return;
                        }
                    } else if (WebServiceHelper.isLocationEnabled(this)) {
                        checkLocationThenSubmit();
                        return;
                    } else {
                        showLocationDisabledDialog(this);
                        return;
                    }
                } else {
                    checkLocationThenSubmit();
                    return;
                }
            case R.id.imgBtnDelete:
                // Delete asks first; offline it deletes locally at once, online it asks the server
                // and the local delete waits for onResult.
                final String msg = getString(R.string.delete_alert_message);
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                    String appName = getResources().getString(R.string.app_name);
                    builder.setTitle(appName);
                    String dialogMessage = "" + msg;
                    builder.setMessage(dialogMessage);
                    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            boolean isInternetConnected = false;
                            if (!AppConstants.onlineVisit) {
                                // Offline chemist delete deletes no database rows and only shows
                                // the success message and returns to the caller.
                                if (POBStockistVisitActivity.this.fromScreen.equalsIgnoreCase("Chemist")) {
                                    POBStockistVisitActivity activity = POBStockistVisitActivity.this;
                                    activity.finishWithMessage(activity.getResources().getString(R.string.record_delete_success), "", POBStockistVisitActivity.this.position, false);
                                    return;
                                } else if (POBStockistVisitActivity.this.fromScreen.equalsIgnoreCase("Stockist")) {
                                    if (POBStockistVisitActivity.this.db != null) {
                                        POBStockistVisitActivity.this.db.open();
                                    }
                                    if (POBStockistVisitActivity.this.db != null) {
                                        // Offline stockist delete removes the local visit for this
                                        // code and date before reporting success.
                                        POBStockistVisitActivity.this.db.Delete_StockistVisit(POBStockistVisitActivity.this.glCode, POBStockistVisitActivity.this.formattedDate, true);
                                    }
                                    POBStockistVisitActivity activity2 = POBStockistVisitActivity.this;
                                    activity2.finishWithMessage(activity2.getResources().getString(R.string.record_delete_success), "", POBStockistVisitActivity.this.position, false);
                                    return;
                                } else {
                                    return;
                                }
                            } else {
                                try {
                                    if (WebServiceHelper.isNetworkAvailable(POBStockistVisitActivity.this) && NetworkUtils.isInternetReachable()) {
                                        isInternetConnected = true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (isInternetConnected) {
                                    if (POBStockistVisitActivity.this.db != null) {
                                        POBStockistVisitActivity.this.db.open();
                                    }
                                    int loginUserId = 0;
                                    String clientName = "";
                                    if (POBStockistVisitActivity.this.db != null) {
                                        loginUserId = POBStockistVisitActivity.this.db.getFkEmpGlCode();
                                        clientName = POBStockistVisitActivity.this.db.getClientName();
                                    }
                                    String SYNCURL = "https://services85.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx";
                                    String accessPart = "/";
                                    // The server method is chosen by screen; anything other than
                                    // "Stockist" is sent as a chemist delete.
                                    if (POBStockistVisitActivity.this.fromScreen.equalsIgnoreCase("Stockist")) {
                                        SYNCURL = StringUtils2.concatPath(SYNCURL, accessPart, "OM_Delete_Stockist_Visit");
                                    } else {
                                        SYNCURL = StringUtils2.concatPath(SYNCURL, accessPart, "OM_Delete_Chemist_Visit");
                                    }
                                    String val1 = StringUtils2.appendInt("fk_EmpGLCode_Login=", loginUserId);
                                    WebServiceHelper.params.clear();
                                    StringUtils2.putInt("", loginUserId, WebServiceHelper.params, "fk_EmpGLCode_Login");
                                    WebServiceHelper.params.put("varClientName", clientName);
                                    if (POBStockistVisitActivity.this.fromScreen.equalsIgnoreCase("Stockist")) {
                                        // The stockist delete uses the key fk_StockistGlCode,
                                        // while the save request uses fk_StkGlCode.
                                        StringUtils2.putAppendedInt(StringUtils2.builder(""), POBStockistVisitActivity.this.glCode, WebServiceHelper.params, "fk_StockistGlCode");
                                    } else {
                                        StringUtils2.putAppendedInt(StringUtils2.builder(""), POBStockistVisitActivity.this.glCode, WebServiceHelper.params, "fk_ChemistGlCode");
                                    }
                                    StringUtils2.putAppendedText(StringUtils2.builder(""), POBStockistVisitActivity.this.formattedDate, WebServiceHelper.params, "dtMsgDate");
                                    WebServiceHelper.params.put("chrRequestFromPOB", "Y");
                                    WebServiceHelper.params.put("fk_LanguageGlCode", DateUtils.getLanguageCode(POBStockistVisitActivity.this.getApplicationContext()));
                                    // Action "0" tells onResult to delete the local visit once the
                                    // server answers "Done"; that branch calls
                                    // Delete_StockistVisit for either screen.
                                    String action = "0";
                                    String showProgress = "1";
                                    String methodName = "stockistOnline";
                                    AsyncTask<String, Void, Object> webServiceTask = new WebServiceTask(POBStockistVisitActivity.this);
                                    // The task is freshly built, so the PENDING branch runs.
                                    switch (webServiceTask.getStatus()) {
                                        case PENDING:
                                            webServiceTask.execute(new String[]{SYNCURL, val1, methodName, action, showProgress});
                                            return;
                                        case FINISHED:
                                            new WebServiceTask(POBStockistVisitActivity.this).execute(new String[]{SYNCURL, val1, methodName, action, showProgress});
                                            return;
                                        case RUNNING:
                                            webServiceTask.cancel(true);
                                            webServiceTask.execute(new String[]{SYNCURL, val1, methodName, action, showProgress});
                                            return;
                                        default:
                                            return;
                                    }
                                } else {
                                    new MessageDialog(POBStockistVisitActivity.this, POBStockistVisitActivity.this.getString(R.string.MsgWiFi), MessageType.ALERT).show();
                                    return;
                                }
                            }
                        }
                    };
                    builder.setPositiveButton("Yes", onClickListener);
                    builder.setNegativeButton("No", null);
                    builder.setCancelable(false);
                    builder.show();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.imgbtnColValue:
                // The clear buttons ask only when their field has text; an empty field makes the
                // tap do nothing.
                if (StringUtils2.textLength(colValueEdit) > 0) {
                    showClearConfirm(getString(R.string.delete_remark_alert_message_col_value), 13);
                    return;
                }
                return;
            case R.id.imgbtnPobCal:
                // The date picker fragment comes from DrSurvayMainActivity; onDateSet below writes
                // a chosen date back through setDefaultDate.
                new DrSurvayMainActivity.DatePickerFragment().show(getSupportFragmentManager(), "datePicker");
                return;
            case R.id.imgbtnPobValueNre:
                if (StringUtils2.textLength(pobValueEdit) > 0) {
                    showClearConfirm(getString(R.string.delete_remark_alert_message_pob_value), 14);
                    return;
                }
                return;
            case R.id.imgbtnProductDetailsClearPOB:
                if (StringUtils2.textLength(productSummaryView) > 0) {
                    showClearConfirm(getString(R.string.delete_product_alert_message), 11);
                    return;
                }
                return;
            case R.id.imgbtnRemarksDetailsClearPOB:
                if (StringUtils2.textLength(remarksEdit) > 0) {
                    showClearConfirm(getString(R.string.delete_remark_alert_message), 12);
                    return;
                }
                return;
            case R.id.totalItemPOBLayout:
                // The total-items screen needs stored POB lines from loadPobDetails and a
                // non-empty current list; it receives the displayed delivery date in dd-MM-yyyy
                // form.
                if (!hasPobItems) {
                    new MessageDialog(this, "Please add POB first.", MessageType.ALERT).show();
                    return;
                } else if (pobProducts == null || pobProducts.size() <= 0) {
                    new MessageDialog(this, "Please select product first.", MessageType.ALERT).show();
                    return;
                } else {
                    Intent intent = new Intent(this, TotalItemDoctorActivity.class);
                    Bundle b = new Bundle();
                    b.putInt("Dr_Code", glCode);
                    b.putString("Date", visitDate);
                    b.putString("drName", "" + drName);
                    b.putString("isFrom", "STOCKIST");
                    b.putString("EDD", "" + eddDateView.getText().toString());
                    b.putString("Stockist", "");
                    intent.putExtras(b);
                    startActivity(intent);
                    return;
                }
            case R.id.txtProductDetailsPOB:
                try {
                    Bundle bundle = new Bundle();
                    bundle.putInt("Dr_Code", glCode);
                    bundle.putString("Date", visitDate);
                    bundle.putString("chrType", "S");
                    bundle.putString("drName", "" + drName);
                    bundle.putString("VarDrCode", "");
                    bundle.putString("isFROM", "STOCKIST");
                    bundle.putString("isFROMTYPE", "POB");
                    // The current lines are copied into the shared
                    // DoctorPobProductActivity.mstList as the picker's preselection; the picker
                    // answers on request code 80.
                    if (DoctorPobProductActivity.mstList.size() > 0) {
                        DoctorPobProductActivity.mstList.clear();
                    }
                    DoctorPobProductActivity.mstList.addAll(pobProducts);
                    Intent intent2 = new Intent(this, DoctorPobProductActivity.class);
                    intent2.putExtras(bundle);
                    startActivityForResult(intent2, 80);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pob_stokiestvisit);
        this.app = (ECPApplication) getApplicationContext();
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        if (getIntent().getExtras() != null) {
            // A missing key yields null for the strings and 0 for the ints, replacing the field
            // defaults.
            this.fromScreen = getIntent().getExtras().getString("passedFromScreen");
            this.glCode = getIntent().getExtras().getInt("passedGlCode");
            this.visitDate = getIntent().getExtras().getString("passedDate");
            this.drName = getIntent().getExtras().getString("passedName");
            this.city = getIntent().getExtras().getString("passedCity");
            this.category = getIntent().getExtras().getString("passedCategory");
            this.position = getIntent().getExtras().getInt("passedPOS");
            StringUtils2.logAppended(StringUtils2.builder("-->"), this.fromScreen, 5, "passedFromScreen");
        }

        // The display date is converted once; every later query and request uses formattedDate.
        this.formattedDate = DateUtils.toDbDate(this.visitDate);
        db = new DBAdapter(this);
        this.localeHelper = new DateUtils(this);
        if (db != null) {
            db.open();
        }
        // The online flag lives in the static AppConstants, so it is shared with other screens and
        // read here once per screen opening.
        AppConstants.onlineVisit = db.isOnlineVisit();
        this.dateView = (TextView) findViewById(R.id.txtDate);
        this.deleteButton = (ImageButton) findViewById(R.id.imgBtnDelete);
        this.deleteButton.setOnClickListener(this);
        ((ImageButton) findViewById(R.id.imgBtnAdd)).setOnClickListener(this);
        this.chemistNameView = (TextView) findViewById(R.id.txtChemistName);
        this.chemistCityView = (TextView) findViewById(R.id.txtChemistCity);
        ((LinearLayout) findViewById(R.id.linearScrollview)).setVisibility(View.VISIBLE);
        this.productSummaryView = (TextView) findViewById(R.id.txtProductDetailsPOB);
        this.productSummaryView.setOnClickListener(this);
        ((ImageButton) findViewById(R.id.imgbtnPobCal)).setOnClickListener(this);
        this.eddDateView = (TextView) findViewById(R.id.txtEDDDate);
        // MONTH is 0-based. The default delivery date is today.
        Calendar c = Calendar.getInstance();
        this.year = c.get(Calendar.YEAR);
        this.month = c.get(Calendar.MONTH);
        this.day = c.get(Calendar.DAY_OF_MONTH);
        // Shows today's date, which loadPobDetails later overwrites with the stored date or an
        // empty text.
        setDefaultDate();
        if (db != null) {
            db.open();
        }
        // Stored in static AppConstants and read by updateProductSummary to choose the summary
        // format.
        AppConstants.pobFreeQtyEnabled = db.checkDrPobFreeQTY();
        this.remarksEdit = (EditText) findViewById(R.id.edtRemarksDetailsPOB);
        ((LinearLayout) findViewById(R.id.totalItemPOBLayout)).setOnClickListener(this);
        ((ImageButton) findViewById(R.id.imgbtnProductDetailsClearPOB)).setOnClickListener(this);
        ((ImageButton) findViewById(R.id.imgbtnRemarksDetailsClearPOB)).setOnClickListener(this);
        LinearLayout line_pobValue = (LinearLayout) findViewById(R.id.line_pobValue);
        LinearLayout line_colValue = (LinearLayout) findViewById(R.id.line_colValue);
        this.pobValueEdit = (EditText) findViewById(R.id.edtPOBValue);
        this.colValueEdit = (EditText) findViewById(R.id.edtCOLValue);
        // These label-master flags decide whether the value rows are visible and whether
        // loadVisitData loads stored values into them.
        this.showPobValue = db.checkFlagLableMst(AppConstants.pobValueFlag);
        this.showColValue = db.checkFlagLableMst(AppConstants.colValueFlag);
        if (this.showPobValue) {
            line_pobValue.setVisibility(View.VISIBLE);
        } else {
            line_pobValue.setVisibility(View.GONE);
        }
        if (this.showColValue) {
            line_colValue.setVisibility(View.VISIBLE);
        } else {
            line_colValue.setVisibility(View.GONE);
        }
        ((ImageButton) findViewById(R.id.imgbtnPobValueNre)).setOnClickListener(this);
        ((ImageButton) findViewById(R.id.imgbtnColValue)).setOnClickListener(this);
        // The title uses the display name of the "Ch" or "St" dynamic module plus " POB", falling
        // back to a fixed title when the module is absent.
        if (this.fromScreen != null) {
            if (this.fromScreen.equals("Chemist")) {
                if (this.app.getDynamicModule("Ch") != null) {
                    actionBar.setTitle(this.app.getDynamicModule("Ch").getDisplayName() + " POB");
                } else {
                    actionBar.setTitle("Chemist POB");
                }
            } else if (this.fromScreen.equals("Stockist")) {
                if (this.app.getDynamicModule("St") != null) {
                    actionBar.setTitle(this.app.getDynamicModule("St").getDisplayName() + " POB");
                } else {
                    actionBar.setTitle("Stockist POB");
                }
            }
        }
        if (this.visitDate != null) {
            this.dateView.setText(this.visitDate);
        }
        if (this.drName != null) {
            this.chemistNameView.setText(this.drName);
        }
        if (this.city != null) {
            // City and category are joined with a space; a null category shows as "null".
            this.chemistCityView.setText(this.city + " " + this.category);
        }
        try {
                // loadVisitData runs first for gifts and values, then loadPobDetails for product
                // lines, the delivery date and the delete button.
                loadVisitData();
                loadPobDetails(glCode);

        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Stores the picked date and redisplays it; selectedMonth is 0-based, matching what
     * setDefaultDate expects.
     */
    @Override
    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
        this.year = selectedYear;
        this.month = selectedMonth;
        this.day = selectedDay;
        setDefaultDate();
    }

    /**
     * Clears the gift state and the shared DoctorPobProductActivity.mstList, dismisses all
     * MessageDialogs and closes the adapter; the static pobProducts is left for the next
     * loadPobDetails to clear.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        giftQuantities.clear();
        giftIds.clear();
        selectedGifts.clear();
        staleGiftIds.clear();
        if (DoctorPobProductActivity.mstList.size() > 0) {
            DoctorPobProductActivity.mstList.clear();
        }
        MessageDialog.dismissAll();
        try {
            if (db != null) {
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The home arrow takes the same path as the back button, so it also returns "N".
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The app object is told on pause and on resume through setMultiDivCloseHome and
        // clearMultiDivCloseHome.
        if (this.app != null) {
            this.app.setMultiDivCloseHome();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.app != null) {
            this.app.clearMultiDivCloseHome();
        }
    }

    /**
     * Web-service failures get no handling here.
     */
    @Override
    public void onFailure() {
    }

    /**
     * Orders gifts by name with String.compareTo, which is case-sensitive and throws on a null
     * name.
     */
    public class GiftNameComparator implements Comparator {

        @Override
        public int compare(Object left, Object right) {
            return ((clsGift_Mst) left).getVarGiftName().compareTo(((clsGift_Mst) right).getVarGiftName());
        }
    }

    /**
     * Deletes stored gift rows that were present at load time but are no longer selected; loaded
     * [4, 9] with giftIds now [4] deletes gift 9 only; saveAll runs it after saveGiftSamples.
     */
    public final void deleteRemovedGifts() {
        for (int i = 0; i < staleGiftIds.size(); i++) {
            int staleId = staleGiftIds.get(i).intValue();
            if (!isGiftSelected(staleId)) {
               db.DeleteGiftStockist(glCode, formattedDate, staleId);
            }
        }
    }

    /**
     * Overrides a superclass hook and only passes false to setStartDayRequired.
     */
    @Override
    public void prepareLocation() {
        setStartDayRequired(false);
    }

    /**
     * Reads the stored visit rows for this stockist and date, adds each gift row to giftIds,
     * staleGiftIds and selectedGifts, then loads stored POB and collection values when their rows
     * are shown.
     */
    public final void loadVisitData() {
        try {
            Cursor cursor;
            String remarks;
            int drCode = glCode;
            String givenDate = formattedDate;
            if (db != null) {
                db.open();
            }
            clsGift_Mst gDetail;
            cursor = db.getVisitDataStockist(drCode, givenDate);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        remarks = cursor.getString(cursor.getColumnIndex("varRemarks"));
                        String issuType = cursor.getString(cursor.getColumnIndex("chrType"));
                        // A row counts only when localeHelper.hasText accepts both its remarks and
                        // its type, and only type "G" rows become gifts.
                        if (this.localeHelper.hasText(remarks) && this.localeHelper.hasText(issuType)) {
                            if (issuType.equalsIgnoreCase("G")) {
                                gDetail = new clsGift_Mst();
                                gDetail.setIntGLCode(cursor.getInt(cursor.getColumnIndex("Gift_intGlcode")));
                                String drSample = cursor.getString(cursor.getColumnIndex("vargiftname"));
                                WebServiceHelper.log(Log.WARN, "giftName", "--> " + drSample);
                                gDetail.setVarGiftName(drSample);
                                gDetail.setIntQty(cursor.getInt(cursor.getColumnIndex("intqty")));
                                giftIds.add(Integer.valueOf(gDetail.getIntGLCode()));
                                // Recording the loaded code in staleGiftIds lets
                                // deleteRemovedGifts later remove gifts the user deselects.
                                staleGiftIds.add(Integer.valueOf(gDetail.getIntGLCode()));
                                selectedGifts.add(gDetail);
                            }
                        }
                    } while (cursor.moveToNext());
                }
            }

            if (cursor != null) {
                cursor.close();
            }
            if (this.showPobValue) {
                double value = db.getPOBValue("ST", givenDate, drCode);
                // Only positive values are shown, as String.valueOf of a double; 250 shows as
                // "250.0", and 0 leaves the field empty.
                if (value > 0.0d) {
                    pobValueEdit.setText(String.valueOf(value));
                }
            }
            if (this.showColValue) {
                double value2 = db.getCOLValue("ST", givenDate, drCode);
                if (value2 > 0.0d) {
                    colValueEdit.setText(String.valueOf(value2));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the delivery date and product list like submitVisit, then decides whether a map
     * location check must come first.
     */
    public final void checkLocationThenSubmit() {
        boolean validated = false;
        String edddate = StringUtils2.textOf(eddDateView);
        if (!edddate.equalsIgnoreCase("")) {
            String[] parts = edddate.split("-");
            boolean datecheck = WebServiceHelper.isCurrentOrFutureDate(parts[2] + "-" + parts[1] + "-" + parts[0]);
            if (!datecheck) {
                AlertHelper.showAlert("", "Please Select Current or Future Date", this);
                validated = false;
            } else {
                validated = true;
            }
        } else {
            validated = true;
        }
        if (validated && pobProducts.size() <= 0) {
            AlertHelper.showAlert("", "Please Select POB Product", this);
            validated = false;
        }
        this.inputValid = validated;
        if (validated) {
            // Opens the adapter only to read the GPS mode and map flag, and closes it again right
            // after.
            db.open();
            String Gps_Mode = db.CheckFlagLabelMasterGetValue("GPS");
            boolean isMapInitializeMode = db.checkFlagLableMst("chrMapInitializeMode");
            db.close();
            // With the map flag off the visit goes straight to submitVisit; with it on, only GPS
            // modes "C" or "F" open the map, and any other mode also submits directly.
            if (!isMapInitializeMode) {
                    submitVisit();
            } else if (Gps_Mode.equalsIgnoreCase("C") || Gps_Mode.equalsIgnoreCase("F")) {
                boolean canOpenMap = true;
                // In online mode the map opens only when the network and reachability checks both
                // pass.
                if (AppConstants.onlineVisit) {
                    boolean isInternetConnected = false;
                    try {
                        if (WebServiceHelper.isNetworkAvailable(this) && NetworkUtils.isInternetReachable()) {
                            isInternetConnected = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!isInternetConnected) {
                        new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.ALERT).show();
                        canOpenMap = false;
                    }
                }
                if (canOpenMap) {
                    Intent intent = new Intent(this, MapLocationActivity.class);
                    intent.putExtra("GOTO", 6);
                    intent.putExtra("INNER", true);
                    intent.putExtra("type", 0);
                    // The map result comes back in onActivityResult under request code 100, which
                    // calls submitVisit on success.
                    startActivityForResult(intent, 100);
                }
            } else {
                    submitVisit();
            }
        }
    }

    /**
     * Shows a non-cancelable dialog whose SETTINGS button opens the system location settings
     * through mContext and whose CANCEL button only closes it.
     */
    public final void showLocationDisabledDialog(final Context mContext) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Location services disabled");
        String dialogMessage = mContext.getResources().getString(R.string.app_name)
                + " needs access to your location. Please turn on location access(GPS and Wi-Fi).";
        builder.setMessage(dialogMessage);
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        };
        builder.setPositiveButton("SETTINGS", onClickListener);
        builder.setNegativeButton("CANCEL", null);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Runs saveAll off the main thread with a modal progress dialog. The activity is held through
     * a WeakReference, which is checked before the result is shown.
     */
    public static class SubmitVisitTask extends AsyncTask {
        /**
         * A weak reference, so the task does not keep a finished activity in memory.
         */
        public WeakReference<POBStockistVisitActivity> activityRef;
        public ProgressDialog progressDialog;

        public SubmitVisitTask(POBStockistVisitActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            this.progressDialog = new ProgressDialog(this.activityRef.get());
            this.progressDialog.setMessage(this.activityRef.get().getString(R.string.json_wait_msg));
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] parameters) {
            String[] inputValues = (String[]) parameters;
            // The single string argument is parsed as the isvisited flag: "true" from the offline
            // path, the inputValid text from onResult.
            return POBStockistVisitActivity.runSaveVisit(this.activityRef.get(), Boolean.parseBoolean(inputValues[0]));
        }

        @Override
        public void onProgressUpdate(Object[] parameters) {
            Void[] progress = (Void[]) parameters;
        }

        /**
         * Maps the saveAll result to the user: "done" shows the success dialog and finishes with
         * "Y" and isvisited true, "notdone" or "" shows the not-saved message, and any other text
         * is shown as it is.
         */
        @Override
        public void onPostExecute(Object resutl) {
            String message;
            String result = (String) resutl;
            POBStockistVisitActivity activity = this.activityRef.get();
            // If the activity is gone the method returns before the progress dialog is dismissed.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            ProgressDialog progressDialog2 = this.progressDialog;
            if (progressDialog2 != null && progressDialog2.isShowing()) {
                this.progressDialog.dismiss();
            }
            // saveAll returns "" for a screen other than "Stockist", so such a save shows the
            // not-saved message.
            if (result.equalsIgnoreCase("") || !result.equalsIgnoreCase("done")) {
                if (result.equalsIgnoreCase("") || !result.equalsIgnoreCase("notdone")) {
                    if (result.equalsIgnoreCase("")) {
                        message = this.activityRef.get().getString(R.string.visit_insert_success_not);
                    } else {
                        message = result;
                    }
                    POBStockistVisitActivity.showMessageOn(this.activityRef.get(), "" + message);
                    return;
                }
                POBStockistVisitActivity.showMessageOn(this.activityRef.get(), this.activityRef.get().getString(R.string.visit_insert_success_not));
                return;
            }
            this.activityRef.get().finishWithMessage(StringUtils2.builder("").append(this.activityRef.get().getResources().getString(R.string.visit_insert_success1)).toString(), "", this.activityRef.get().position, true);
        }
    }

    /**
     * Removes all stored order lines for drcode, then inserts one row per product in pobProducts.
     */
    public final void savePobProducts(int drcode) {
        try {
            db.DeleteAllSample_FromOrderSt(drcode);
            for (int i = 0; i < pobProducts.size(); i++) {
                clsList_Mst product = pobProducts.get(i);
                int qty = 0;
                int freeQty = 0;
                // A quantity that does not parse, such as "", is stored as 0, and the same holds
                // for the free quantity below.
                try {
                    qty = Integer.parseInt(product.getIntQty());
                } catch (Exception e) {
                }
                try {
                    freeQty = Integer.parseInt(product.getIntfreeQty());
                } catch (Exception e2) {
                }
                db.Insert_STPOB_Details(drcode, product.getIntGLCode(), qty, freeQty);
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Linear scan of giftIds; true if any entry equals id, false for an empty list or on an
     * exception.
     */
    public final boolean isGiftSelected(int id) {
        try {
            for (int j = 0; j < giftIds.size(); j++) {
                if (giftIds.get(j).intValue() == id) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Shows a non-cancelable message whose OK finishes the screen through finishWithResult with
     * register "Y".
     */
    public final void finishWithMessage(String message, final String remarks, final int pos, final boolean isvisited) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        String appName = getResources().getString(R.string.app_name);
        builder.setTitle(appName);
        String dialogMessage = StringUtils2.join("", message);
        builder.setMessage(dialogMessage);
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                POBStockistVisitActivity.this.finishWithResult("Y", remarks, pos, isvisited);
            }
        };
        builder.setPositiveButton("OK", onClickListener);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Scans the map's keys for id and returns its quantity; an absent id gives 0, and a null map
     * throws inside the try and also gives 0.
     */
    public final int getGiftQty(int id, HashMap<Integer, Integer> hmap) {
        try {
            for (Integer drCode : hmap.keySet()) {
                Integer qty = hmap.get(drCode);
                if (drCode.intValue() == id) {
                    return qty;
                }
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * "Done" with action "1" runs the local save with inputValid, "Done" with action "0" deletes
     * the local visit and reports success, and any other result text is shown in an alert.
     */
    @Override
    public void onResult(Object result, String action) {
        if (StringUtils2.equalsText(result, "Done") && action.equalsIgnoreCase("1")) {
            new SubmitVisitTask(this).execute(new String[]{StringUtils2.builder("").append(this.inputValid).toString()});
        } else if (StringUtils2.equalsText(result, "Done") && action.equalsIgnoreCase("0")) {
            if (db != null) {
                db.open();
            }
            if (db != null) {
                db.Delete_StockistVisit(this.glCode, this.formattedDate, true);
            }
            finishWithMessage(getResources().getString(R.string.record_delete_success), "", this.position, false);
        } else {
            new MessageDialog(this, result.toString().trim(), MessageType.ALERT).show();
        }
    }

    /**
     * Runs on SubmitVisitTask's background thread and writes the visit only for "Stockist": gifts
     * first, then deselected gifts removed, the values, and then the header with its lines, or
     * removal of the POB visit when isvisited is false.
     */
    public final String saveAll(boolean isvisited) {
        String message = "";
        try {
            if (this.fromScreen.equalsIgnoreCase("Stockist")) {
                if (db != null) {
                    db.open();
                }
                saveGiftSamples("");
                deleteRemovedGifts();
                savePobValue();
                if (isvisited) {
                    // insertVisit's return value becomes the code for the detail rows, so a failed
                    // insert passes -1.
                    savePobProducts(insertVisit());
                } else {
                    db.deletePOBVisitSt(this.glCode, this.formattedDate);
                }
                // "done" is returned only after each step has run without throwing; any exception
                // returns "notdone", and other screens return "".
                message = "done";
            }
            return message;
        } catch (Exception e) {
            e.printStackTrace();
            return "notdone";
        }
    }
}
