/*
 * Records one stockist or chemist visit for a single date. onCreate reads the entity and date from
 * the intent extras and fills the screen from the local DBAdapter: the visit row, gifts, POB order
 * lines and POB/collection values. Gifts and POB products are edited in separate screens, and
 * their results come back through onActivityResult into the gift fields and the static pobProducts
 * list. Saving runs validateAndSave, an optional map check (request 100) and submitVisit.
 * submitVisit starts VisitSaveTask either directly or, in online-visit mode, after the web service
 * reports "Done" to onResult. Deletion follows the same online-or-local split.
 */
package com.quatezo.ecp.viewsnew;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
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
import com.quatezo.ecp.views.Gift_Enter_List;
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
import unnamed.ChemistListFragment;
import unnamed.DateUtils;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.ProductListFragment;
import unnamed.ResultCallback;
import unnamed.StockistListFragment2;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;
import unnamed.WebServiceTask;

/**
 * latitude, longitude, provider, logLocationType, isLocationAllowed, checkReportingRequirements
 * and setStartDayRequired are not declared here, so they come from MockLocationActivity or its
 * ancestors. As a ResultCallback this class receives web-service replies in onResult, and as a
 * DatePickerDialog.OnDateSetListener it takes the picked delivery date in onDateSet.
 */
public class StockistVisitActivity extends MockLocationActivity implements View.OnClickListener, 
        ResultCallback, DatePickerDialog.OnDateSetListener {

    /**
     * Static, so the POB lines outlive this activity and are shared by every instance.
     * loadOrderDetails clears and refills it from the database, and request 80 in onActivityResult
     * replaces its contents from ProductListFragment.products.
     */
    public static ArrayList<clsList_Mst> pobProducts = new ArrayList<>();

    // UI — header
    public ImageButton deleteButton;
    /**
     * Shows passedDate exactly as it was received; database queries and web parameters use
     * visitDate instead.
     */
    public TextView dateText;

    // UI — chemist info
    public TextView chemistNameText;
    /**
     * Filled with the stockist code, city and category joined by " | ", and only when a city was
     * passed in.
     */
    public TextView chemistCityText;

    // UI — visit section
    public EditText remarksInput;
    /**
     * Shows the selected gifts as name(qty) entries joined by ", ". Tapping it opens
     * Gift_Enter_List with request code 3.
     */
    public TextView giftDetailsText;
    /**
     * Its listener shows or hides the POB section. Its checked state also sets chrPOBEntered and
     * decides whether the order and free-quantity strings are built for the web payload.
     */
    public CheckBox pobCheckBox;

    // UI — POB details
    public TextView productDetailsText;
    /**
     * Holds the expected delivery date as day-month-year, with a trailing space when set by
     * updateEddDateText. Each save path splits it on "-" and reverses the three parts to
     * year-month-day.
     */
    public TextView eddDateText;
    /**
     * Bound in onCreate only when POB is enabled; otherwise the field keeps its null default.
     */
    public EditText remarksPobInput;

    // UI — visit time
    public TextView visitTimeText;

    // UI — POB values
    public EditText pobValueInput;
    /**
     * Read through getColValueText, which, like getPobValueText, reformats any text containing a
     * decimal point to two decimals.
     */
    public EditText colValueInput;

    // State
    public String visitDate = "";
    /**
     * Outcome of the last POB check in submitVisit. After the server accepts an online save,
     * onResult hands it to VisitSaveTask, so the local save knows whether to write or delete the
     * POB rows.
     */
    public boolean pobValid = false;
    /**
     * Supplies getRegisterCount, where a positive count for visitDate blocks saving, and
     * isNotEmpty, used for the time, remarks and type columns.
     */
    public DateUtils validator;
    /**
     * Used in onBackPressed to close the soft keyboard.
     */
    public InputMethodManager inputMethodManager = null;
    /**
     * Local database. Methods call open() before reading or writing, and onDestroy closes it.
     */
    public DBAdapter dbAdapter18;
    /**
     * Supplies the dynamic module display names for the title and the MultiDivCloseHome calls in
     * onPause and onResume.
     */
    public ECPApplication app;
    public ActionBar actionBar;

    /**
     * Database code of the stockist or chemist, from the extra "passedGlCode". It stays -1 until
     * onCreate reads the extras, and together with visitDate it keys every visit query and delete.
     */
    public int entityGlCode = -1;
    /**
     * Row position from "passedPOS", returned to the caller as "pos" after a save or delete.
     */
    public int listPosition = -1;
    /**
     * Compared with "Stockist" and "Chemist". saveVisit writes rows only for "Stockist", the JSON
     * body is built only for "Stockist", and the web parameter names and delete method follow it.
     */
    public String fromScreen = "";
    /**
     * Shown first in the code | city | category line.
     */
    public String stockistCode = "";

    // Passed data
    public String passedDate = null;
    /**
     * Shown as the entity name and passed as "drName" to the POB screens.
     */
    public String entityName = null;
    public String entityCity = null;
    public String entityCategory = null;
    /**
     * Shown in remarksInput only when isVisited is true; loadVisitData then overwrites it with
     * stored non-empty remarks.
     */
    public String passedRemarks = "";
    /**
     * Decides in onCreate whether the delete button is enabled and sets hasVisit.
     */
    public boolean isVisited;

    // Gifts
    public HashMap<Integer, Integer> giftQuantities = new HashMap<>();
    /**
     * Gift codes currently chosen. loadGifts keeps only catalog rows whose code is in this list,
     * and saveGiftSamples writes one row per entry. onActivityResult replaces this list object
     * with the one the picker returns.
     */
    public ArrayList<Integer> selectedGiftIds = new ArrayList<>();
    /**
     * Gifts shown on screen, each with its name and quantity; syncGiftQuantities derives
     * giftQuantities from it.
     */
    public ArrayList<clsGift_Mst> giftList = new ArrayList<>();
    /**
     * Gift codes that were stored when the screen opened. At save time, deleteRemovedGifts deletes
     * those that are no longer in selectedGiftIds.
     */
    public ArrayList<Integer> removedGiftIds = new ArrayList<>();

    // POB state
    public boolean pobEnabled = false;
    /**
     * Delivery date read from the stored POB rows (year-month-day), reversed in place for display.
     */
    public String eddDate = "";
    /**
     * Copy of isVisited; the total-items POB screen opens only when it is true.
     */
    public boolean hasVisit = false;

    // POB/Collection value flags
    public boolean pobValueEnabled = false;
    /**
     * Together with pobValueEnabled, decides whether the value rows are visible and whether
     * loadVisitData fills them from the database.
     */
    public boolean colValueEnabled = false;

    // Time
    public String visitTime = "";
    /**
     * When true, onCreate shows the time row and wires its click handlers.
     */
    public boolean timeEnabled = false;
    /**
     * An empty time blocks saving only when timeEnabled is also true; the title then gets a "*"
     * mark.
     */
    public boolean timeRequired = false;

    // Date picker
    public int selectedYear, selectedMonth, selectedDay;

    /**
     * Static entry point for VisitSaveTask, a static nested class that holds only a weak reference
     * to the activity. It runs saveVisit on the task's background thread.
     */
    public static String runSaveVisit(StockistVisitActivity activity, boolean pobValid) {
        return activity.saveVisit(pobValid);
    }

    /**
     * Static wrapper that VisitSaveTask.onPostExecute uses to show a plain OK dialog.
     */
    public static void showMessageDialog2(StockistVisitActivity activity, String message) {
        activity.showMessageDialog(message);
    }

    // -------------------------------------------------------------------------
    // Date & Visit Management
    // -------------------------------------------------------------------------

    public final void updateEddDateText() {
        // Builds day-month-year from the selected fields plus a trailing space. selectedMonth is
        // zero-based, so month index 0 is written as 1, each part passing through padZero.
        WebServiceHelper.log(Log.WARN, "set date from here", "set date from here");
        StringBuilder sb = new StringBuilder();
        sb.append(WebServiceHelper.padZero(selectedDay));
        sb.append("-");
        sb.append(WebServiceHelper.padZero(selectedMonth + 1));
        sb.append("-");
        sb.append(selectedYear);
        sb.append(" ");
        WebServiceHelper.log(Log.WARN, "sb", "-->" + sb);
        eddDateText.setText(sb);
    }

    // -------------------------------------------------------------------------
    // Gifts
    // -------------------------------------------------------------------------

    public final void loadGifts() {
        // Rebuilds giftList from the gift catalog (getGifts(3)), keeping only codes present in
        // selectedGiftIds and taking each quantity from giftQuantities, then redraws the gift
        // text. Runs after the gift picker returns.
        try {
            // Cleared first, so a gift dropped in the picker does not stay on screen.
            giftList.clear();
            if (dbAdapter18 != null) {
                dbAdapter18.open();
            }
            if (dbAdapter18 != null) {
                Cursor c = dbAdapter18.getGifts(3);
                if (c != null) {
                    if (c.moveToFirst()) {
                        do {
                            // A catalog row whose code is not selected is skipped. A selected code
                            // missing from giftQuantities gets quantity 0 from getGiftQty.
                            int code = c.getInt(c.getColumnIndex("intGlCode"));
                            if (isGiftSelected(code)) {
                                clsGift_Mst gift = new clsGift_Mst();
                                gift.setIntGLCode(code);
                                gift.setVarGiftName(c.getString(c.getColumnIndex("Name")));
                                gift.setIntQty(getGiftQty(code, giftQuantities));
                                giftList.add(gift);
                            }
                        } while (c.moveToNext());
                    }
                    c.close();
                }
            }
            updateGiftText();
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Sorts giftList by name in place and writes name(qty) entries joined by ", ". For example,
     * gifts Pen with qty 2 and Cap with qty 1 become "Cap(1), Pen(2)". The text is set on each
     * loop pass, so the last pass leaves the full string, and an empty list leaves the text blank.
     */
    public final void updateGiftText() {
        String gifts = "";
        try {
            // With an empty list the text is cleared.
            giftDetailsText.setText(gifts);
            if (giftList.size() > 0) {
                // The sort reorders giftList itself, so any later code that walks giftList sees
                // gifts in name order.
                Collections.sort(giftList, new GiftNameComparator());
                for (int i = 0; i < giftList.size(); i++) {
                    clsGift_Mst g = giftList.get(i);
                    if (gifts.length() > 0) {
                        gifts = gifts + ", " + g.getVarGiftName() + "(" + g.getIntQty() + ")";
                    } else {
                        gifts = gifts + g.getVarGiftName() + "(" + g.getIntQty() + ")";
                    }
                    giftDetailsText.setText(gifts);
                }
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Replaces giftQuantities with code-to-quantity pairs taken from giftList, so the map matches
     * what is shown. onCreate runs it after loadVisitData, and the gift click runs it before
     * opening the picker; if a code appears twice, its last quantity wins.
     */
    public final void syncGiftQuantities() {
        try {
            giftQuantities.clear();
            for (clsGift_Mst g : giftList) {
                giftQuantities.put(g.getIntGLCode(), g.getIntQty());
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Linear search of selectedGiftIds. The == compares an Integer with an int, so Java unboxes it
     * and compares values, not references.
     */
    public final boolean isGiftSelected(int glCode) {
        try {
            for (int i = 0; i < selectedGiftIds.size(); i++) {
                if (selectedGiftIds.get(i) == glCode) {
                    return true;
                }
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        return false;
    }

    /**
     * Walks the map's keys and returns the quantity stored under the first key equal to glCode. It
     * returns 0 when glCode is absent, and also when an exception such as a null map is caught and
     * printed.
     */
    public final int getGiftQty(int glCode, HashMap<Integer, Integer> quantities) {
        try {
            for (Integer key : quantities.keySet()) {
                Integer qty = quantities.get(key);
                if (key.intValue() == glCode) {
                    return qty;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Raw Comparator that orders gifts by name with String.compareTo, which is case-sensitive:
     * uppercase letters sort before lowercase.
     */
    public class GiftNameComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            clsGift_Mst g1 = (clsGift_Mst) o1;
            clsGift_Mst g2 = (clsGift_Mst) o2;
            return g1.getVarGiftName().compareTo(g2.getVarGiftName());
        }
    }

    // -------------------------------------------------------------------------
    // POB Products
    // -------------------------------------------------------------------------

    public final void updateProductText() {
        // Writes the POB lines as name(qty), or as name(qty,free) when
        // AppConstants.pobFreeQtyEnabled is set, joined by ", ", and puts the line count in
        // txtTotalItemsPOB. For example, line A with qty "5" and free "" becomes "A(5,0)" when
        // free quantity is enabled. An empty list clears the text and shows 0.
        try {
            String varProductName;
            if (pobProducts.size() > 0) {
                StringBuilder sb = new StringBuilder();
                int total = pobProducts.size();
                String varOrderQty;
                String varOrderFree;
                if (AppConstants.pobFreeQtyEnabled) {
                    for (clsList_Mst prod : pobProducts) {
                        varOrderQty = prod.getIntQty();
                        // A blank quantity is shown as 0, but the list entry itself keeps its
                        // blank value.
                        if (varOrderQty.equalsIgnoreCase("")) {
                            varOrderQty = "0";
                        }
                        varOrderFree = prod.getIntfreeQty();
                        if (varOrderFree.equalsIgnoreCase("")) {
                            varOrderFree = "0";
                        }
                        if (sb.length() > 0) {
                            sb.append(", ");
                            sb.append(prod.getVarName());
                            sb.append("(");
                            sb.append(varOrderQty);
                            sb.append(",");
                            sb.append(varOrderFree);
                            sb.append(")");
                        } else {
                            sb.append(prod.getVarName());
                            sb.append("(");
                            sb.append(varOrderQty);
                            sb.append(",");
                            sb.append(varOrderFree);
                            sb.append(")");
                        }
                    }
                } else {
                    for (clsList_Mst prod : pobProducts) {
                        varProductName = prod.getIntQty();
                        if (varProductName.equalsIgnoreCase("")) {
                            varProductName = "0";
                        }
                        if (sb.length() > 0) {
                            sb.append(", ");
                            sb.append(prod.getVarName());
                            sb.append("(");
                            sb.append(varProductName);
                            sb.append(")");
                        } else {
                            sb.append(prod.getVarName());
                            sb.append("(");
                            sb.append(varProductName);
                            sb.append(")");
                        }
                    }
                }
                productDetailsText.setText(sb.toString());
                // The total is the number of product lines, not the sum of their quantities.
                TextView txtTotalDrPobToal = (TextView) findViewById(R.id.txtTotalItemsPOB);
                String drPobText = "" + total;
                txtTotalDrPobToal.setText(drPobText);
            } else {
                productDetailsText.setText("");
                TextView txtDrPobToal = (TextView) findViewById(R.id.txtTotalItemsPOB);
                String drZeroText = "0";
                txtDrPobToal.setText(drZeroText);
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Loads the stored POB lines for glCode and visitDate into pobProducts and takes the POB
     * remarks and delivery date from the rows. It then ticks the checkbox when lines or header
     * data exist and redraws the product text. Each row repeats the header columns, so the last
     * row's remarks and date are the ones kept.
     */
    public final void loadOrderDetails(int glCode) {
        String remarks = "";
        boolean hasOrderData = false;
        Cursor cursor = null;
        try {
            // Cleared before reading, so a failed query leaves an empty list rather than stale
            // lines.
            pobProducts.clear();
            if (dbAdapter18 != null) {
                dbAdapter18.open();
            }
            cursor = dbAdapter18.getOrderStPOBDetails(glCode, visitDate);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    remarks = cursor.getString(cursor.getColumnIndex("varRemarks"));
                    eddDate = cursor.getString(cursor.getColumnIndex("dtExpDeliveryDate"));
                    // Header data counts as present when either the remarks or the delivery date
                    // is non-empty. This ticks the checkbox even when there are no product lines.
                    if (!remarks.equalsIgnoreCase("") || !eddDate.equalsIgnoreCase("")) {
                        hasOrderData = true;
                    }
                    WebServiceHelper.log(Log.WARN, "GetOrderDetails", "GetEDDDate-->" + eddDate);
                    clsList_Mst prod = new clsList_Mst();
                    prod.setIntGLCode(cursor.getInt(cursor.getColumnIndex("fk_ProductGlCode")));
                    prod.setVarName(cursor.getString(cursor.getColumnIndex("varProductName")));
                    // Quantities are kept on each line as strings, the form the picker screens and
                    // the save helpers read.
                    prod.setIntQty("" + cursor.getInt(cursor.getColumnIndex("decQty")));
                    prod.setIntfreeQty("" + cursor.getInt(cursor.getColumnIndex("decFreeQty")));
                    pobProducts.add(prod);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        }
        // Ticking the box fires its listener, which shows the POB section.
        boolean checked = pobProducts.size() > 0 ? true : hasOrderData;
        pobCheckBox.setChecked(checked);
        try {
            remarksPobInput.setText(remarks);
            WebServiceHelper.log(Log.WARN, "GetEDDDate", "---> " + eddDate);
            // The stored date is year-month-day, so reversing the split parts gives day-month-year
            // for display: "Y-M-D" becomes "D-M-Y". With no stored order, eddDate stays empty and
            // the delivery date text is cleared.
            if (!eddDate.equalsIgnoreCase("")) {
                String[] parts = eddDate.split("-");
                eddDate = parts[2] + "-" + parts[1] + "-" + parts[0];
            }
            WebServiceHelper.log(Log.WARN, "GetEDDDate", "---> " + eddDate);
            WebServiceHelper.log(Log.WARN, "set date from here 1", "set date from here 1");
            String eddText = "" + eddDate;
            eddDateText.setText(eddText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateProductText();
    }

    /**
     * True when the master flag makes remarks mandatory; onCreate uses it to pick the remarks
     * title that carries the mark.
     */
    public final boolean checkRemarksFlag() {
        if (dbAdapter18 != null) {
            dbAdapter18.open();
        }
        return dbAdapter18.checkFlagLableMst(AppConstants.remarksMandatoryFlag);
    }

    // -------------------------------------------------------------------------
    // Save & Submit
    // -------------------------------------------------------------------------

    /**
     * Saves the visit locally; run by VisitSaveTask.
     */
    public final String saveVisit(boolean pobValid) {
        // The result is "done" after writing, the register alert text when the date is registered,
        // "notdone" on any exception, and "" when fromScreen is not "Stockist", in which case
        // nothing is written.
        String result = "";
        try {
            String remarks = remarksInput.getText().toString().trim();

            // A positive register count means this date is registered, so nothing is written and
            // the alert text becomes the result, which VisitSaveTask then shows as it is.
            int result_date = validator.getRegisterCount(visitDate);
            if (result_date > 0) {
                result = "" + getString(R.string.Register_alert_message);
            } else {
                if (fromScreen.equalsIgnoreCase("Stockist")) {

                    int count_m = 0;
                    if (dbAdapter18 != null) {
                        dbAdapter18.open();
                    }
                    if (dbAdapter18 != null) {
                        count_m = dbAdapter18.getCount_StockistVisit(entityGlCode, visitDate);
                    }

                    // With an existing visit row, the call passes false and no location is stored.
                    // A first visit passes true and also stores latitude, longitude and provider,
                    // refreshed by logLocationType("std").
                    if (count_m > 0) {
                        dbAdapter18.Insert_StockistVisit(entityGlCode, visitDate, false, remarks,
                                validator.isNotEmpty(visitTime) ? visitTime : "", true);
                    } else {
                        if (dbAdapter18 != null) {
                            dbAdapter18.Insert_StockistVisit(entityGlCode, visitDate, true, remarks,
                                    validator.isNotEmpty(visitTime) ? visitTime : "", true);
                            logLocationType("std");
                            dbAdapter18.Insert_StockistVisit_Location(entityGlCode, visitDate, latitude, longitude,
                                    provider);
                        }
                    }

                    // Order of the child writes: gift rows first, then deletion of dropped gifts,
                    // then the POB/collection value row, then the POB header and lines.
                    saveGiftSamples(remarks);
                    deleteRemovedGifts();
                    savePobValue();

                    // When POB is valid, the header is inserted and its returned code keys the
                    // detail lines. Otherwise any stored POB for this stockist and date is
                    // deleted.
                    if (pobValid) {
                        // insertStockistPob returns -1 when it fails, and saveStPobDetails runs
                        // with that value as well.
                        saveStPobDetails(insertStockistPob());
                    } else {
                        dbAdapter18.deletePOBVisitSt(entityGlCode, visitDate);
                    }
                    result = "done";
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            result = "notdone";
        }
        return result;
    }

    /**
     * Checks run in order, and the first one that fails shows a message and returns: registered
     * date, required time missing, gift rules, mandatory remarks, then POB date and products.
     * skipGiftCheck true skips the gift rules, and the method calls itself that way once they
     * pass. It then submits directly or opens MapLocationActivity for request 100.
     */
    public final void validateAndSave(boolean skipGiftCheck) {
        if (validator.getRegisterCount(visitDate) > 0) {
            AlertHelper.showAlert(getString(R.string.Register_alert_title),
                    getString(R.string.Register_alert_message), this);
            return;
        }
        // The gift rules run only when the count flag or the quantity flag is set.
        boolean giftCountCheck = dbAdapter18.checkFlagLableMst(AppConstants.giftCountFlag);
        boolean giftQtyCheck = dbAdapter18.checkFlagLableMst(AppConstants.giftQtyFlag);
        boolean proceed;
        if (timeEnabled && timeRequired && StringUtils2.textEquals(visitTimeText, "")) {
            new MessageDialog(this, getString(R.string.PleaseSelectVisitTime), MessageType.ALERT).show();
            proceed = false;
        } else if (!skipGiftCheck && (giftCountCheck || giftQtyCheck)) {
            // The check may ask the user first; saving resumes from its callback
            if (!checkReportingRequirements(dbAdapter18, AppConstants.giftValidationType, null, selectedGiftIds.size(), 0,
                    confirmed -> {
                        if (confirmed) {
                            validateAndSave(true);
                        }
                    })) {
                // When checkReportingRequirements returns false, saving continues at once;
                // otherwise the callback resumes it only if the user confirms.
                validateAndSave(true);
            }
            // This pass always stops here; the save only continues through the recursive calls
            // above.
            proceed = false;
        } else {
            if (dbAdapter18 != null) {
                dbAdapter18.open();
            }
            // Remarks pass when the mandatory flag is off or the field is non-empty; the text is
            // not trimmed, so spaces alone count as non-empty.
            if (!dbAdapter18.checkFlagLableMst(AppConstants.remarksMandatoryFlag)
                    || !remarksInput.getText().toString().equalsIgnoreCase("")) {
                proceed = true;
            } else {
                new MessageDialog(this, getString(R.string.DrVisit_Enter_Remarks_message), MessageType.ALERT).show();
                proceed = false;
            }
        }
        if (!proceed) {
            return;
        }

        boolean isPobValid;
        // An empty delivery date is accepted. A date that is set must be today or later, and at
        // least one product line is required.
        if (pobEnabled && pobCheckBox.isChecked()) {
            String eddText = StringUtils2.textOf(eddDateText);
            if (!eddText.equalsIgnoreCase("")) {
                String[] parts = eddText.split("-");
                // Reverses day-month-year to year-month-day before asking isCurrentOrFutureDate.
                isPobValid = WebServiceHelper.isCurrentOrFutureDate(parts[2] + "-" + parts[1] + "-" + parts[0]);
                if (!isPobValid) {
                    AlertHelper.showAlert("", getString(R.string.plz_sel_curr_or_fut_date), this);
                    isPobValid = false;
                }
            } else {
                isPobValid = true;
            }
            if (isPobValid && pobProducts.size() <= 0) {
                AlertHelper.showAlert("", getString(R.string.plz_sel_pob_prod), this);
                isPobValid = false;
            }
        } else {
            isPobValid = true;
        }
        if (!isPobValid) {
            return;
        }

        // GPS mode C or F sends the user through the map screen first, but only when
        // chrMapInitializeMode is set; every other combination submits straight away.
        String gpsMode = dbAdapter18.CheckFlagLabelMasterGetValue("GPS");
        if (dbAdapter18.CheckFlagLabelMaster("chrMapInitializeMode")) {
            if (!gpsMode.equalsIgnoreCase("C") && !gpsMode.equalsIgnoreCase("F")) {
                submitVisit();
            } else {
                boolean canOpenMap;
                // In online-visit mode, the map screen opens only when both the network check and
                // the internet check succeed.
                if (AppConstants.onlineVisit) {
                    boolean isOnline;
                    try {
                        isOnline = WebServiceHelper.isNetworkAvailable(this) && NetworkUtils.isInternetAvailable();
                    } catch (Exception e) {
                        e.printStackTrace();
                        isOnline = false;
                    }
                    if (!isOnline) {
                        new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.ALERT).show();
                        canOpenMap = false;
                    } else {
                        canOpenMap = true;
                    }
                } else {
                    canOpenMap = true;
                }
                if (canOpenMap) {
                    Intent intent = new Intent(this, MapLocationActivity.class);
                    intent.putExtra("GOTO", 3);
                    intent.putExtra("INNER", true);
                    intent.putExtra("type", 0);
                    // Request 100 returns to onActivityResult, which calls submitVisit on
                    // RESULT_OK.
                    startActivityForResult(intent, 100);
                }
            }
        } else {
            submitVisit();
        }
    }

    /**
     * Checks POB again and records the outcome in pobValid, then applies the location gate for GPS
     * modes C and F. It then saves: offline through VisitSaveTask, online by posting a JSON
     * payload with WebServiceTask. Unlike validateAndSave, an unticked or disabled POB section
     * gives isPobValid false here, so the local save deletes any stored POB rows.
     */
    public final void submitVisit() {
        String remarks = StringUtils2.textOf(remarksInput);
        boolean isPobValid;
        boolean proceed;
        if (pobEnabled && pobCheckBox.isChecked()) {
            String eddText = StringUtils2.textOf(eddDateText);
            if (!eddText.equalsIgnoreCase("")) {
                String[] parts = eddText.split("-");
                isPobValid = WebServiceHelper.isCurrentOrFutureDate(parts[2] + "-" + parts[1] + "-" + parts[0]);
                if (!isPobValid) {
                    AlertHelper.showAlert("", getString(R.string.plz_sel_curr_or_fut_date), this);
                    isPobValid = false;
                    proceed = false;
                } else {
                    proceed = true;
                }
            } else {
                isPobValid = true;
                proceed = true;
            }
            if (isPobValid && pobProducts.size() <= 0) {
                AlertHelper.showAlert("", getString(R.string.plz_sel_pob_prod), this);
                isPobValid = false;
                proceed = false;
            }
        } else {
            // No POB to check: the visit proceeds with isPobValid false.
            isPobValid = false;
            proceed = true;
        }
        // Stored even when the visit stops here, so onResult always sees the latest check.
        this.pobValid = isPobValid;
        if (!proceed) {
            return;
        }

        String eddValue;
        String pobRemarks;
        // The delivery date (reversed to year-month-day) and the POB remarks are sent only when
        // POB is valid; otherwise both go out empty.
        if (isPobValid) {
            eddValue = StringUtils2.textOf(eddDateText);
            if (!eddValue.equalsIgnoreCase("")) {
                String[] parts = eddValue.split("-");
                eddValue = parts[2] + "-" + parts[1] + "-" + parts[0];
            }
            pobRemarks = StringUtils2.textOf(remarksPobInput);
        } else {
            eddValue = "";
            pobRemarks = "";
        }

        String gpsMode = dbAdapter18.CheckFlagLabelMasterGetValue("GPS");
        // For modes C and F the location is refreshed, and isLocationAllowed can stop the
        // submission.
        if (gpsMode.equalsIgnoreCase("C") || gpsMode.equalsIgnoreCase("F")) {
            logLocationType("chd");
            if (!isLocationAllowed()) {
                return;
            }
        }

        if (AppConstants.onlineVisit) {
            boolean isOnline;
            try {
                isOnline = WebServiceHelper.isNetworkAvailable(this) && NetworkUtils.isInternetAvailable();
            } catch (Exception e) {
                e.printStackTrace();
                isOnline = false;
            }
            if (isOnline) {
                if (dbAdapter18 != null) {
                    dbAdapter18.open();
                }
                int gl_code;
                String varClientName;
                if (dbAdapter18 != null) {
                    gl_code = dbAdapter18.getFkEmpGlCode();
                    varClientName = dbAdapter18.getClientName();
                } else {
                    varClientName = "";
                    gl_code = 0;
                }
                // The SOAP action joins the service address and the method name with "/"; varPara
                // carries the logged-in employee code.
                String soapaction = StringUtils2.join(
                        "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx",
                        "/", "OM_InsertUpdate_StockistVisit");
                String varPara = StringUtils2.concatInt("fk_EmpGLCode_Login=", gl_code);

                // These parameters are cleared again further down before the task starts, so only
                // the second set, which carries JsonDataString, is in params when the call runs.
                WebServiceHelper.params.clear();
                StringUtils2.putIntValue("", gl_code, WebServiceHelper.params, "fk_EmpGLCode_Login");
                WebServiceHelper.params.put("varClientName", varClientName);
                if (fromScreen.equalsIgnoreCase("Stockist")) {
                    StringUtils2.appendIntAndPut(StringUtils2.newBuilder(""), entityGlCode, WebServiceHelper.params, "fk_StkGlCode");
                } else {
                    StringUtils2.appendIntAndPut(StringUtils2.newBuilder(""), entityGlCode, WebServiceHelper.params, "fk_ChemistGlCode");
                }
                StringUtils2.appendAndPut(StringUtils2.newBuilder(""), visitDate, WebServiceHelper.params, "dtMsgDate");
                StringUtils2.putValue("", remarks, WebServiceHelper.params, "varRemark");
                WebServiceHelper.params.put("varAppType", "ANDROID");
                WebServiceHelper.params.put("fk_LanguageGlCode", DateUtils.getLanguageCode(getApplicationContext()));

                // Refreshes latitude, longitude and provider just before they are copied into the
                // payload.
                logLocationType("std");
                String lat = latitude;
                String lng = longitude;
                String locType = provider;

                JSONObject jsonData = new JSONObject();
                try {
                    // The JSON body is filled only for "Stockist"; from any other screen,
                    // JsonDataString is sent as an object with no fields.
                    if (fromScreen.equalsIgnoreCase("Stockist")) {
                        JSONObject visitJson = new JSONObject();
                        visitJson.put("fk_EmpGlCode", "" + gl_code);
                        visitJson.put("fk_StkGlCode", "" + entityGlCode);
                        visitJson.put("dtMsgDate", "" + visitDate);
                        // The gift, order and free strings hold code$qty entries joined by commas,
                        // for example "12$2,15$1".
                        visitJson.put("varGiftGlCode", "" + getGiftIdsString());
                        visitJson.put("varRemark", "" + remarks);
                        visitJson.put("varPOBOrderQty", "" + getOrderQtyString());
                        visitJson.put("varPOBFreeQty", "" + getFreeQtyString());
                        visitJson.put("varRemark_POB", "" + pobRemarks);
                        visitJson.put("varOrderNo", "");
                        visitJson.put("dtExpDeliveryDate", "" + eddValue);
                        visitJson.put("varLatitude", "" + lat);
                        visitJson.put("varLongitude", "" + lng);
                        visitJson.put("chrLocationType", "" + locType);
                        visitJson.put("decPOBValue", "" + getPobValueText());
                        visitJson.put("decCollectionValue", "" + getColValueText());
                        if (pobCheckBox.isChecked()) {
                            visitJson.put("chrPOBEntered", "Y");
                        } else {
                            visitJson.put("chrPOBEntered", "N");
                        }
                        visitJson.put("chrRequestFromPOB", "N");
                        visitJson.put("varTime", validator.isNotEmpty(visitTime) ? visitTime : "");
                        JSONArray visitArray = new JSONArray();
                        visitArray.put(visitJson);
                        jsonData.put("JsonDataString", visitArray);
                    }
                } catch (Exception e1) {
                    // Any failure while building the JSON stops the submission with the value
                    // alert. That includes a NumberFormatException from getPobValueText or
                    // getColValueText.
                    StringUtils2.newBuilder("create json").append(e1.getMessage()).toString();
                    e1.printStackTrace();
                    AlertHelper.showAlert("", "Please Enter Valid POB or Collection Value", this);
                    return;
                }

                WebServiceHelper.params.clear();
                StringUtils2.putIntValue("", gl_code, WebServiceHelper.params, "fk_EmpGLCode_Login");
                WebServiceHelper.params.put("varClientName", varClientName);
                WebServiceHelper.params.put("varAppType", "ANDROID");
                WebServiceHelper.params.put("JsonDataString", jsonData.toString());
                WebServiceHelper.params.put("fk_LanguageGlCode", DateUtils.getLanguageCode(getApplicationContext()));
                String empCodeText = "" + gl_code;
                String clientNameText = "" + varClientName;
                String jsonText = "" + jsonData.toString();

                // The fourth argument is "1" here and "0" in the delete call, matching the two
                // types onResult checks for.
                AsyncTask<String, Void, Object> LoginAsyncTask = new WebServiceTask(this);
                // A newly created AsyncTask reports PENDING, so execute runs on it directly.
                switch (LoginAsyncTask.getStatus()) {
                    case PENDING:
                        LoginAsyncTask.execute(soapaction, varPara, "stockistOnline", "1", "1");
                        break;
                    case FINISHED:
                        new WebServiceTask(this).execute(soapaction, varPara, "stockistOnline", "1", "1");
                        break;
                    case RUNNING:
                        LoginAsyncTask.cancel(true);
                        LoginAsyncTask.execute(soapaction, varPara, "stockistOnline", "1", "1");
                        break;
                    default:
                        break;
                }
            } else {
                new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.ALERT).show();
            }
        } else {
            // Offline mode saves at once. The boolean is passed as a string, and VisitSaveTask
            // parses it back.
            new VisitSaveTask(this).execute(new String[]{"" + isPobValid});
        }
    }

    /**
     * Returns "Register" (Y after a save or delete, N on Back), the remarks, the list position and
     * the visited flag to the caller with RESULT_OK, then finishes.
     */
    public final void finishWithResult(String register, String remarks, int position, boolean visited) {
        Intent intent = new Intent();
        intent.putExtra("Register", register);
        intent.putExtra("remarks", remarks);
        intent.putExtra("pos", position);
        intent.putExtra("isvisited", visited);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * "Done" with type "1" means the server accepted the visit, so the local save follows using
     * the stored pobValid. "Done" with type "0" means the server deleted it, so the local stockist
     * visit row is deleted and the success dialog returns visited false. Any other reply is shown
     * as a message.
     */
    @Override
    public void onResult(Object result, String type) {
        if (StringUtils2.isEqual(result, "Done") && type.equalsIgnoreCase("1")) {
            new VisitSaveTask(this).execute(new String[]{StringUtils2.newBuilder("").append(pobValid).toString()});
        } else if (StringUtils2.isEqual(result, "Done") && type.equalsIgnoreCase("0")) {
            if (dbAdapter18 != null) {
                dbAdapter18.open();
            }
            if (dbAdapter18 != null) {
                dbAdapter18.Delete_StockistVisit(entityGlCode, visitDate, false);
            }
            showResultDialog(getResources().getString(R.string.visit_delete_success), "", listPosition, false);
        } else {
            String message = result.toString().trim();
            new MessageDialog(this, message, MessageType.ALERT).show();
        }
    }

    /**
     * Empty: no action is taken here when the web task reports a failure.
     */
    @Override
    public void onFailure() {
    }

    // -------------------------------------------------------------------------
    // Gift save helpers
    // -------------------------------------------------------------------------

    public final void saveGiftSamples(String remarks) {
        // Writes one gift-sample row per selected gift, with its quantity from giftQuantities, the
        // visit remarks, visitDate and the current timestamp. The second argument is true when no
        // row yet exists for this stockist, date, type "G" and gift code, and false when one does.
        // An exception stops the remaining gifts.
        try {
            int exist;
            for (int i = 0; i < selectedGiftIds.size(); i++) {
                exist = dbAdapter18.getCountSampleGivenDateStockist(entityGlCode, visitDate,
                        "G", selectedGiftIds.get(i).toString().trim());
                clsDr_GiftSample sample = new clsDr_GiftSample();
                sample.setRef_DrGlCode(entityGlCode);
                sample.setRef_GiftGlCode(selectedGiftIds.get(i));
                sample.setIntQty(getGiftQty(selectedGiftIds.get(i), giftQuantities));
                sample.setVarRemarks(remarks);
                sample.setDtGivenDate(visitDate);
                // Entry time uses year-month-day hours:minutes:seconds, while the given date is
                // visitDate.
                sample.setDtEntryDate(AlertHelper.getFormattedNow("yyyy-MM-dd HH:mm:ss"));

                if (exist == 0) {
                    dbAdapter18.InsertVisit_Stockist_GiftSample_Gifts(sample, true);
                } else {
                    dbAdapter18.InsertVisit_Stockist_GiftSample_Gifts(sample, false);
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Deletes stored gift rows whose codes were loaded when the screen opened but are no longer
     * selected. Codes still selected are kept, since saveGiftSamples has just rewritten them.
     */
    public final void deleteRemovedGifts() {
        for (int i = 0; i < removedGiftIds.size(); i++) {
            if (!isGiftSelected(removedGiftIds.get(i))) {
                dbAdapter18.DeleteGiftStockist(entityGlCode, visitDate, removedGiftIds.get(i));
            }
        }
    }

    // -------------------------------------------------------------------------
    // POB Products — save child rows
    // -------------------------------------------------------------------------

    public final int insertStockistPob() {
        // Writes the POB header with the delivery date reversed to year-month-day and the trimmed
        // POB remarks, and returns the code from Insert_StockistPOB, or -1 on any exception. The
        // trim also removes the trailing space left by updateEddDateText, so the year part carries
        // no space.
        try {
            String edd = eddDateText.getText().toString().trim();
            if (!edd.equalsIgnoreCase("")) {
                String[] parts = edd.split("-");
                edd = parts[2] + "-" + parts[1] + "-" + parts[0];
            }
            String pobRemarks = remarksPobInput.getText().toString().trim();
            return dbAdapter18.Insert_StockistPOB(entityGlCode, visitDate, edd, pobRemarks);
        } catch (Exception e) {
            StringUtils2.logException(e, StringUtils2.newBuilder("--> "), 5, "error insert");
            return -1;
        }
    }

    /**
     * Deletes the existing lines under the header code, then inserts one line per pobProducts
     * entry. A quantity that does not parse as an integer, including an empty one, is saved as 0:
     * qty "5" with free "" saves 5 and 0.
     */
    public final void saveStPobDetails(int fkOrderMstGlCode) {
        try {
            dbAdapter18.DeleteAllSample_FromOrderSt(fkOrderMstGlCode);

            for (int i = 0; i < pobProducts.size(); i++) {
                clsList_Mst prod = pobProducts.get(i);
                int qty = 0;
                int freeQty = 0;
                try {
                    qty = Integer.parseInt(prod.getIntQty());
                } catch (Exception e1) {
                    // ignore — use 0
                }
                try {
                    freeQty = Integer.parseInt(prod.getIntfreeQty());
                } catch (Exception e1) {
                    // ignore — use 0
                }
                dbAdapter18.Insert_STPOB_Details(fkOrderMstGlCode, prod.getIntGLCode(), qty, freeQty);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    // -------------------------------------------------------------------------
    // Order String Builders (for POB Save)
    // -------------------------------------------------------------------------

    public final String getGiftIdsString() {
        // Builds code$qty entries for the selected gifts, joined by commas, and drops the final
        // comma. Gifts 12 (qty 2) and 15 (qty 1) give "12$2,15$1"; an empty selection or any
        // exception gives "".
        StringBuilder giftIds = new StringBuilder();
        try {
            if (selectedGiftIds != null && selectedGiftIds.size() > 0) {
                for (int i = 0; i < selectedGiftIds.size(); i++) {
                    giftIds.append(selectedGiftIds.get(i));
                    giftIds.append("$");
                    giftIds.append(getGiftQty(selectedGiftIds.get(i), giftQuantities));
                    giftIds.append(",");
                }
                if (!giftIds.toString().equalsIgnoreCase("")) {
                    giftIds = new StringBuilder(giftIds.substring(0, giftIds.length() - 1));
                }
            }
        } catch (Exception e) {
            giftIds = new StringBuilder();
            e.printStackTrace();
        }
        return giftIds.toString();
    }

    /**
     * Built only while the POB box is ticked, from the raw free-quantity text, so a blank free
     * quantity produces "code$".
     */
    public final String getFreeQtyString() {
        StringBuilder freeQty = new StringBuilder();
        if (pobCheckBox.isChecked()) {
            for (int i = 0; i < pobProducts.size(); i++) {
                freeQty.append(pobProducts.get(i).getIntGLCode());
                freeQty.append("$");
                freeQty.append(pobProducts.get(i).getIntfreeQty());
                freeQty.append(",");
            }
            if (!freeQty.toString().equalsIgnoreCase("")) {
                freeQty = new StringBuilder(StringUtils2.dropLast(freeQty, -1, 0));
            }
        }
        return freeQty.toString();
    }

    /**
     * Same layout as the free-quantity string but with order quantities; the result is "" when the
     * box is unticked.
     */
    public final String getOrderQtyString() {
        StringBuilder orderQty = new StringBuilder();
        if (pobCheckBox.isChecked()) {
            for (int i = 0; i < pobProducts.size(); i++) {
                orderQty.append(pobProducts.get(i).getIntGLCode());
                orderQty.append("$");
                orderQty.append(pobProducts.get(i).getIntQty());
                orderQty.append(",");
            }
            if (!orderQty.toString().equalsIgnoreCase("")) {
                orderQty = new StringBuilder(StringUtils2.dropLast(orderQty, -1, 0));
            }
        }
        return orderQty.toString();
    }

    // -------------------------------------------------------------------------
    // POB value helpers (inline)
    // -------------------------------------------------------------------------

    public final String getPobValueText() {
        // Returns "" for an empty field and the text unchanged when it has no decimal point.
        // Otherwise it returns the value with two decimals in English locale: "12.5" becomes
        // "12.50" and "7." becomes "7.00". Text that is not a number throws NumberFormatException
        // to the caller.
        String result = pobValueInput.getText().toString();
        if (!result.equalsIgnoreCase("")) {
            if (result.contains(".")) {
                double value = Double.parseDouble(result);
                result = String.format(Locale.ENGLISH, "%.02f", value);
            }
            return result;
        }
        return "";
    }

    /**
     * Same rules as getPobValueText, applied to the collection field.
     */
    public final String getColValueText() {
        String result = colValueInput.getText().toString();
        if (!result.equalsIgnoreCase("")) {
            if (result.contains(".")) {
                double value = Double.parseDouble(result);
                result = String.format(Locale.ENGLISH, "%.02f", value);
            }
            return result;
        }
        return "";
    }

    /**
     * Stores the POB and collection values under type "ST". When either is entered, a blank one
     * becomes 0; for example POB "100" with an empty collection stores 100.0 and 0.0. The first
     * argument is true when a row already exists. When both are empty, an existing row is deleted.
     */
    public final void savePobValue() {
        // These calls sit outside the try, so an unparsable decimal propagates into saveVisit,
        // which then returns "notdone".
        String pobValueText = getPobValueText();
        String colValue = getColValueText();
        try {
            int count = dbAdapter18.getPOBValueCount("ST", visitDate, entityGlCode);
            if (!pobValueText.equalsIgnoreCase("") || !colValue.equalsIgnoreCase("")) {
                if (pobValueText.equalsIgnoreCase("")) {
                    pobValueText = "0";
                }
                if (colValue.equalsIgnoreCase("")) {
                    colValue = "0";
                }
                if (count > 0) {
                    dbAdapter18.insertPobValue(true, "ST", entityGlCode, visitDate,
                            Double.parseDouble(pobValueText), Double.parseDouble(colValue));
                } else {
                    dbAdapter18.insertPobValue(false, "ST", entityGlCode, visitDate,
                            Double.parseDouble(pobValueText), Double.parseDouble(colValue));
                }
            } else if (count > 0) {
                dbAdapter18.deletePOBValue("ST", visitDate, entityGlCode);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    // -------------------------------------------------------------------------
    // Dialogs
    // -------------------------------------------------------------------------

    public final void showClearConfirm(String message, int type) {
        // Asks Yes/No, and on Yes clears the part chosen by type: 2 gifts, 5 remarks, 11 POB
        // products, 12 POB remarks, 13 collection value, 14 POB value. Any other type does
        // nothing.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            String title = getResources().getString(R.string.app_name);
            builder.setTitle(title);
            String message1 = "" + message;
            builder.setMessage(message1);
            DialogInterface.OnClickListener listener = (dialog, which) -> {
                switch (type) {
                    case 2:
                        // With selectedGiftIds empty, the next save leaves deleteRemovedGifts free
                        // to delete every gift that was loaded at open.
                        giftList.clear();
                        selectedGiftIds.clear();
                        giftDetailsText.setText("");
                        break;
                    case 5:
                        remarksInput.setText("");
                        break;
                    case 11:
                        pobProducts.clear();
                        // Redrawing after the clear resets the product text and shows a total of
                        // 0.
                        updateProductText();
                        break;
                    case 12:
                        remarksPobInput.setText("");
                        break;
                    case 13:
                        colValueInput.setText("");
                        break;
                    case 14:
                        pobValueInput.setText("");
                        break;
                    default:
                        break;
                }
            };
            builder.setPositiveButton("Yes", listener);
            builder.setNegativeButton("No", null);
            builder.setCancelable(false);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers to open the system location settings through the given context; Cancel just closes
     * the dialog.
     */
    public final void showLocationDisabledDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        String title = getString(R.string.location_services_disabled);
        builder.setTitle(title);
        String message = context.getResources().getString(R.string.app_name) + " "
                + getString(R.string.location_services_disabled_msg);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.action_settings),
                (dialog, which) -> context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Non-cancelable dialog whose only button is an OK that closes it.
     */
    public final void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        String title = getResources().getString(R.string.app_name);
        builder.setTitle(title);
        String message1 = StringUtils2.concat("", message);
        builder.setMessage(message1);
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Non-cancelable. OK returns Register "Y" with the given remarks, position and visited flag
     * and finishes the screen, so the list updates only after the user acknowledges.
     */
    public final void showResultDialog(String message, String remarks, int position, boolean visited) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        String title = getResources().getString(R.string.app_name);
        builder.setTitle(title);
        String message1 = StringUtils2.concat("", message);
        builder.setMessage(message1);
        builder.setPositiveButton(getString(R.string.ok),
                (dialog, which) -> finishWithResult("Y", remarks, position, visited));
        builder.setCancelable(false);
        builder.show();
    }

    // -------------------------------------------------------------------------
    // Activity lifecycle
    // -------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters. Extras come first, because visitDate derives from passedDate; then the
        // database and flags, then the views. Stored data loads last, since loadVisitData and
        // loadOrderDetails write into the views and read pobValueEnabled and colValueEnabled.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stokiestvisit);

        app = (ECPApplication) getApplicationContext();
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Get intent extras
        if (getIntent().getExtras() != null) {
            fromScreen = getIntent().getExtras().getString("passedFromScreen");

            entityGlCode = getIntent().getExtras().getInt("passedGlCode");
            stockistCode = getIntent().getExtras().getString("passedStCode");
            passedDate = getIntent().getExtras().getString("passedDate");
            entityName = getIntent().getExtras().getString("passedName");
            entityCity = getIntent().getExtras().getString("passedCity");
            entityCategory = getIntent().getExtras().getString("passedCategory");
            passedRemarks = getIntent().getExtras().getString("passedRemarks");
            isVisited = getIntent().getExtras().getBoolean("passedIsVisited");
            listPosition = getIntent().getExtras().getInt("passedPOS");
            StringUtils2.appendAndLog(StringUtils2.newBuilder("-->"), fromScreen, 5, "passedFromScreen");
        }

        // Converts the passed date into the form used by every database query and web parameter.
        visitDate = DateUtils.toDbDateFormat(passedDate);

        // Initialize DB
        dbAdapter18 = new DBAdapter(this);
        validator = new DateUtils(this);

        // Online visit mode
        if (dbAdapter18 != null) {
            dbAdapter18.open();
        }
        // Decides whether save and delete on this screen go through the web service or stay local.
        AppConstants.onlineVisit = dbAdapter18.isOnlineVisit();

        // ======= Visit Time =======
        visitTimeText = (TextView) findViewById(R.id.txtVisitTime);
        timeEnabled = dbAdapter18.checkFlagLableMst(AppConstants.visitTimeFlag);
        timeRequired = dbAdapter18.checkFlagLableMst(AppConstants.visitTimeMandatoryFlag);

        LinearLayout lineDTime = (LinearLayout) findViewById(R.id.line_d_time);
        if (timeEnabled) {
            lineDTime.setVisibility(View.VISIBLE);
            visitTimeText.setOnClickListener(this);
            findViewById(R.id.imgbtnSelectTime).setOnClickListener(this);
            if (timeRequired) {
                TextView txtSelectTimeTitle = (TextView) findViewById(R.id.txtSelectTimeTitle);
                txtSelectTimeTitle.setText(getResources().getString(
                        R.string.Time) + "*");
            }
        } else {
            lineDTime.setVisibility(View.GONE);
        }

        // Views
        dateText = (TextView) findViewById(R.id.txtDate);

        deleteButton = (ImageButton) findViewById(R.id.imgBtnDelete);
        deleteButton.setOnClickListener(this);

        final ImageButton AddBtn = (ImageButton) findViewById(R.id.imgBtnAdd);
        AddBtn.setOnClickListener(this);

        chemistNameText = (TextView) findViewById(R.id.txtChemistName);
        chemistCityText = (TextView) findViewById(R.id.txtChemistCity);

        remarksInput = (EditText) findViewById(R.id.edtRemarks);
        TextView txtRemarksTitle = (TextView) findViewById(R.id.txtRemarksTitle);
        remarksInput.setHint(getString(R.string.DrVisit_Enter_Remarks));

        // The title carries the mandatory mark when the remarks flag is set.
        if (checkRemarksFlag()) {
            txtRemarksTitle.setText(R.string.DrVisit_Remarks_s);
        } else {
            txtRemarksTitle.setText(R.string.DrVisit_Remarks);
        }

        giftDetailsText = (TextView) findViewById(R.id.txtGiftDetails);
        giftDetailsText.setOnClickListener(this);

        final ImageButton remarksClearBtn = (ImageButton) findViewById(R.id.imgbtnRemarksDetailsClear);
        remarksClearBtn.setOnClickListener(this);

        final ImageButton giftClearBtn = (ImageButton) findViewById(R.id.imgbtnGiftDetailsClear);
        giftClearBtn.setOnClickListener(this);

        // POB checkbox
        pobCheckBox = (CheckBox) findViewById(R.id.checkBoxPOB);
        final LinearLayout linearScrollview = (LinearLayout) findViewById(R.id.linearScrollview);
        // Hidden at the start; the checkbox listener below then shows or hides it as the box
        // changes.
        linearScrollview.setVisibility(View.GONE);
        pobCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                linearScrollview.setVisibility(View.VISIBLE);
            } else {
                linearScrollview.setVisibility(View.GONE);
            }
        });

        // POB details
        productDetailsText = (TextView) findViewById(R.id.txtProductDetailsPOB);
        productDetailsText.setOnClickListener(this);

        eddDateText = (TextView) findViewById(R.id.txtEDDDate);

        // The delivery date starts as today. When POB is enabled, loadOrderDetails later
        // overwrites it with the stored date, or with empty text if there is none.
        final Calendar c = Calendar.getInstance();
        selectedYear = c.get(Calendar.YEAR);
        selectedMonth = c.get(Calendar.MONTH);
        selectedDay = c.get(Calendar.DAY_OF_MONTH);
        updateEddDateText();

        final ImageButton imgbtnPobCal = (ImageButton) findViewById(R.id.imgbtnPobCal);
        imgbtnPobCal.setOnClickListener(this);

        // ======= View/Hide Visit sections based on masters =======
        if (dbAdapter18 != null) {
            dbAdapter18.open();
        }
        pobEnabled = dbAdapter18.CheckFlagLabelMaster(AppConstants.pobFlag);
        // Stored in AppConstants, where updateProductText reads it to decide whether free
        // quantities are shown.
        AppConstants.pobFreeQtyEnabled = dbAdapter18.checkDrPobFreeQTY();

        // Gift label (dynamic from master or fallback)
        if (dbAdapter18 != null) {
            try {
                String giftLabel = dbAdapter18.getLableName(AppConstants.giftLabelFlag);
                // An empty label from the master falls back to the gift string resource, as does
                // any exception while reading it.
                if (giftLabel.equalsIgnoreCase("")) {
                    giftLabel = getString(R.string.DrVisit_Gift);
                }
                TextView txtGiftTitle = (TextView) findViewById(R.id.txtGiftTitle);
                txtGiftTitle.setText(giftLabel);
                giftDetailsText.setHint(getString(R.string.select_str, giftLabel));
            } catch (Exception e) {
                String giftLabel = getString(R.string.DrVisit_Gift);
                TextView txtGiftTitle = (TextView) findViewById(R.id.txtGiftTitle);
                txtGiftTitle.setText(giftLabel);
                giftDetailsText.setHint(getString(R.string.select_str, giftLabel));
                e.printStackTrace();
            }
        }

        // Unchecking first makes setChecked(pobEnabled) a real change when POB is on, so the
        // listener fires and shows the section.
        pobCheckBox.setChecked(false);
        pobCheckBox.setChecked(pobEnabled);

        // The POB remarks field and its clear buttons are wired only in this branch.
        if (pobEnabled) {
            remarksPobInput = (EditText) findViewById(R.id.edtRemarksDetailsPOB);

            LinearLayout totalItemPOBLayout = (LinearLayout) findViewById(R.id.totalItemPOBLayout);
            totalItemPOBLayout.setOnClickListener(this);
            final ImageButton productClearBtn = (ImageButton) findViewById(R.id.imgbtnProductDetailsClearPOB);
            productClearBtn.setOnClickListener(this);
            final ImageButton remarksPobClearBtn = (ImageButton) findViewById(R.id.imgbtnRemarksDetailsClearPOB);
            remarksPobClearBtn.setOnClickListener(this);
        } else {
            final LinearLayout linearScrollviewDivider = (LinearLayout) findViewById(R.id.linearScrollview);
            linearScrollviewDivider.setVisibility(View.GONE);

            // hide POB header
            findViewById(R.id.checkBoxShowContent).setVisibility(View.GONE);
        }

        // ======= POB Value / Collection Value =======
        LinearLayout linePobValue = (LinearLayout) findViewById(R.id.line_pobValue);
        LinearLayout lineColValue = (LinearLayout) findViewById(R.id.line_colValue);
        pobValueInput = (EditText) findViewById(R.id.edtPOBValue);
        colValueInput = (EditText) findViewById(R.id.edtCOLValue);

        pobValueEnabled = dbAdapter18.checkFlagLableMst(AppConstants.pobValueFlag);
        colValueEnabled = dbAdapter18.checkFlagLableMst(AppConstants.colValueFlag);

        if (pobValueEnabled) {
            linePobValue.setVisibility(View.VISIBLE);
        } else {
            linePobValue.setVisibility(View.GONE);
        }
        if (colValueEnabled) {
            lineColValue.setVisibility(View.VISIBLE);
        } else {
            lineColValue.setVisibility(View.GONE);
        }

        final ImageButton pobValueClear = (ImageButton) findViewById(R.id.imgbtnPobValueNre);
        pobValueClear.setOnClickListener(this);
        final ImageButton colValueClear = (ImageButton) findViewById(R.id.imgbtnColValue);
        colValueClear.setOnClickListener(this);

        // The title uses the dynamic module's display name for "Ch" or "St" when one exists, and a
        // fixed string otherwise.
        if (fromScreen != null) {
            if (fromScreen.equals("Chemist")) {
                if (app.getDynamicModule("Ch") != null) {
                    actionBar.setTitle(app.getDynamicModule("Ch").getDisplayName() + " "
                            + getString(R.string.list));
                } else {
                    actionBar.setTitle(getString(R.string.screen_Chemist_List));
                }
            } else if (fromScreen.equals("Stockist")) {
                if (app.getDynamicModule("St") != null) {
                    actionBar.setTitle(app.getDynamicModule("St").getDisplayName() + " "
                            + getString(R.string.list));
                } else {
                    actionBar.setTitle(getString(R.string.StList));
                }
            }
        }
        if (passedDate != null) {
            dateText.setText(passedDate);
        }

        if (entityName != null) {
            chemistNameText.setText(entityName);
        }

        if (entityCity != null) {
            // Any missing part prints as "null", because the pieces are joined by plain string
            // concatenation.
            String chemistDetails = stockistCode + " | " + entityCity + " | "
                    + entityCategory;
            chemistCityText.setText(chemistDetails);
        }

        if (passedRemarks != null && isVisited) {
            remarksInput.setText(passedRemarks);
        }

        // Load POB / Gifts / Visit data from DB
        try {
            // Order: loadVisitData fills giftList and selectedGiftIds from the visit rows,
            // syncGiftQuantities derives the map from them, and only then is the text drawn. POB
            // lines load last, and only when POB is enabled.
            loadVisitData();
            syncGiftQuantities();
            updateGiftText();

            if (pobEnabled) {
                loadOrderDetails(entityGlCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The delete button can be used only for a visit that already exists.
        if (isVisited) {
            deleteButton.setImageResource(R.mipmap.no_light);
            deleteButton.setEnabled(true);
            deleteButton.setClickable(true);
            hasVisit = true;
        } else {
            deleteButton.setImageResource(R.mipmap.no_dark);
            deleteButton.setEnabled(false);
            deleteButton.setClickable(false);
            hasVisit = false;
        }
    }

    @Override
    public void prepareLocation() {
        setStartDayRequired(true);
    }

    /**
     * Reads the visit rows for this entity and date. Every row carries the time and remarks, and
     * rows with chrType "G" also carry one gift each, which goes into giftList, selectedGiftIds
     * and removedGiftIds. It then loads the POB and collection values when their rows are enabled.
     */
    public final void loadVisitData() {
        try {
            if (dbAdapter18 != null) {
                dbAdapter18.open();
            }
            Cursor cursor = dbAdapter18.getVisitDataStockist(entityGlCode, visitDate);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        // Load time
                        visitTime = cursor.getString(cursor.getColumnIndex("varTime"));
                        String remarksMain = cursor.getString(cursor.getColumnIndex("varRemarks"));
                        String chrType = cursor.getString(cursor.getColumnIndex("chrType"));

                        // The stored 24-hour time is shown in 12-hour form; visitTime keeps the
                        // stored value.
                        if (validator.isNotEmpty(visitTime)) {
                            visitTimeText.setText(NetworkUtils.convertDateFormat(visitTime, "HH:mm",
                                    "hh:mm a"));
                        }
                        if (validator.isNotEmpty(remarksMain)) {
                            remarksInput.setText(remarksMain);
                        }
                        if (validator.isNotEmpty(chrType) && chrType.equalsIgnoreCase("G")) {
                            clsGift_Mst gift = new clsGift_Mst();
                            gift.setIntGLCode(cursor.getInt(cursor.getColumnIndex("Gift_intGlcode")));
                            String giftName = cursor.getString(cursor.getColumnIndex("vargiftname"));
                            WebServiceHelper.log(Log.WARN, "giftName", "--> " + giftName);
                            gift.setVarGiftName(giftName);
                            gift.setIntQty(cursor.getInt(cursor.getColumnIndex("intqty")));
                            selectedGiftIds.add(gift.getIntGLCode());
                            // Recorded as stored at open, so deleteRemovedGifts can remove it if
                            // the user drops it.
                            removedGiftIds.add(gift.getIntGLCode());
                            giftList.add(gift);
                        }
                    } while (cursor.moveToNext());
                }
            }
            if (cursor != null) {
                cursor.close();
            }

            // Load POB/Collection values
            if (pobValueEnabled) {
                double pobValue = dbAdapter18.getPOBValue("ST", visitDate, entityGlCode);
                if (pobValue > 0) {
                    // Shown only when above 0. String.valueOf prints a double such as 150.0, which
                    // getPobValueText later turns into 150.00 because it contains a point.
                    pobValueInput.setText(String.valueOf(pobValue));
                }
            }
            if (colValueEnabled) {
                double colValue = dbAdapter18.getCOLValue("ST", visitDate, entityGlCode);
                if (colValue > 0) {
                    colValueInput.setText(String.valueOf(colValue));
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The remarks field's window token is used to close the soft keyboard before leaving.
        final EditText edtRemarks = remarksInput;
        // hide keyboard
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    edtRemarks.getWindowToken(), 0);
        }

        // The result Register "N" is set before super.onBackPressed finishes, so the list treats
        // it as unchanged.
        finishWithResult("N", "", 0, false);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow behaves like Back, so it also returns Register "N".
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // -------------------------------------------------------------------------
    // Click listener
    // -------------------------------------------------------------------------

    @Override
    public void onClick(View view) {
        // Routes clicks: Add saves, Delete removes the visit, the time controls open a picker, the
        // clear buttons ask before clearing, and the gift and POB views open their picker screens.
        switch (view.getId()) {

            case R.id.imgBtnAdd:
                // Add is refused when the stockist list's date-report flag is "Y" or the chemist
                // list's flag is "K". Otherwise, when GPS is required, location must be on, and it
                // must be the GPS provider when GPS is forced.
                if (StockistListFragment2.dateReportFlag.equalsIgnoreCase("Y")) {
                    AlertHelper.showWarning("",
                            StockistListFragment2.dateReportMessage, this);
                } else if (ChemistListFragment.dateReportFlag.equalsIgnoreCase("K")) {
                    MessageDialog dialog = new MessageDialog(this, getString(R.string.visit_not_allow), MessageType.ALERT);
                    dialog.show();
                } else if (AppConstants.gpsFlag && AppConstants.isGpsRequired) {
                    boolean hasPermission;
                    if (AppConstants.isGpsForced) {
                        hasPermission = WebServiceHelper.isGpsProviderEnabled(StockistVisitActivity.this);
                    } else {
                        hasPermission = WebServiceHelper.isLocationEnabled(StockistVisitActivity.this);
                    }
                    if (hasPermission) {
                        validateAndSave(false);
                    } else {
                        final Context context = this;
                        showLocationDisabledDialog(context);
                    }
                } else {
                    validateAndSave(false);
                }
                break;

            // Refused under the same flags as Add. After Yes, online mode calls the stockist or
            // chemist delete method and the outcome arrives in onResult as type "0". Offline, the
            // stockist path deletes the local row before showing success, and the chemist path
            // only shows the success dialog.
            case R.id.imgBtnDelete:
                if (StockistListFragment2.dateReportFlag.equalsIgnoreCase("Y")) {
                    AlertHelper.showWarning("",
                            StockistListFragment2.dateReportMessage, this);
                } else if (ChemistListFragment.dateReportFlag.equalsIgnoreCase("K")) {
                    MessageDialog dialog = new MessageDialog(this, getString(R.string.visit_not_allow), MessageType.ALERT);
                    dialog.show();
                } else {
                    String message = getString(R.string.delete_alert_message);
                    try {
                        AlertDialog.Builder AlertDialog = new AlertDialog.Builder(StockistVisitActivity.this, R.style.AppCompatAlertDialogStyle);
                        String title = getResources().getString(R.string.app_name);
                        AlertDialog.setTitle(title);
                        String message1 = "" + message;
                        AlertDialog.setMessage(message1);
                        AlertDialog.setPositiveButton(getString(R.string.yes),
                                (dialog, i) -> {
                                    boolean isOnline = false;
                                    if (AppConstants.onlineVisit) {
                                        try {
                                            if (WebServiceHelper.isNetworkAvailable(StockistVisitActivity.this)
                                                    && NetworkUtils.isInternetAvailable()) {
                                                isOnline = true;
                                            }
                                        } catch (Exception e3) {
                                            e3.printStackTrace();
                                        }
                                        if (isOnline) {
                                            if (dbAdapter18 != null) {
                                                dbAdapter18.open();
                                            }
                                            int gl_code = 0;
                                            String varClientName = "";
                                            if (dbAdapter18 != null) {
                                                gl_code = dbAdapter18.getFkEmpGlCode();
                                                varClientName = dbAdapter18.getClientName();
                                            }

                                            String soapaction;
                                            if (fromScreen.equalsIgnoreCase("Stockist")) {
                                                soapaction = StringUtils2.join(
                                                        "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx",
                                                        "/", "OM_Delete_Stockist_Visit");
                                            } else {
                                                soapaction = StringUtils2.join(
                                                        "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx",
                                                        "/", "OM_Delete_Chemist_Visit");
                                            }
                                            String varPara = StringUtils2.concatInt("fk_EmpGLCode_Login=", gl_code);

                                            WebServiceHelper.params.clear();
                                            StringUtils2.putIntValue("", gl_code, WebServiceHelper.params, "fk_EmpGLCode_Login");

                                            WebServiceHelper.params.put("varClientName", varClientName);

                                            if (fromScreen.equalsIgnoreCase("Stockist")) {
                                                StringUtils2.appendIntAndPut(StringUtils2.newBuilder(""), entityGlCode, WebServiceHelper.params, "fk_StockistGlCode");
                                            } else {
                                                StringUtils2.appendIntAndPut(StringUtils2.newBuilder(""), entityGlCode, WebServiceHelper.params, "fk_ChemistGlCode");
                                            }

                                            StringUtils2.appendAndPut(StringUtils2.newBuilder(""), visitDate, WebServiceHelper.params, "dtMsgDate");

                                            WebServiceHelper.params.put("chrRequestFromPOB", "N");

                                            WebServiceHelper.params.put("fk_LanguageGlCode", DateUtils.getLanguageCode(getApplicationContext()));

                                            AsyncTask<String, Void, Object> LoginAsyncTask = new WebServiceTask(StockistVisitActivity.this);
                                            switch (LoginAsyncTask.getStatus()) {
                                                case RUNNING:
                                                    LoginAsyncTask.cancel(true);
                                                    LoginAsyncTask.execute(soapaction, varPara, "stockistOnline", "0", "1");
                                                    break;
                                                case PENDING:
                                                    LoginAsyncTask.execute(soapaction, varPara, "stockistOnline", "0", "1");
                                                    break;
                                                case FINISHED:
                                                    LoginAsyncTask = new WebServiceTask(StockistVisitActivity.this).execute(soapaction, varPara, "stockistOnline", "0", "1");
                                                    break;
                                            }
                                        } else {
                                            MessageDialog messageDialog = new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.ALERT);
                                            messageDialog.show();
                                        }
                                    } else {
                                        if (fromScreen.equalsIgnoreCase("Chemist")) {
                                            showResultDialog(getResources().getString(R.string.visit_delete_success), "", listPosition, false);

                                        } else if (fromScreen.equalsIgnoreCase("Stockist")) {
                                            if (dbAdapter18 != null) {
                                                dbAdapter18.open();
                                            }
                                            if (dbAdapter18 != null) {
                                                dbAdapter18.Delete_StockistVisit(entityGlCode, visitDate, false);
                                            }
                                            showResultDialog(getResources().getString(R.string.visit_delete_success), "", listPosition, false);
                                        }
                                    }
                                });
                        AlertDialog.setNegativeButton(getString(R.string.no),
                                null);
                        AlertDialog.setCancelable(false);
                        AlertDialog.show();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                break;

            case R.id.imgbtnSelectTime:
            case R.id.txtVisitTime:
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);

                // Opens at the current hour and minute in 12-hour mode, because the last argument
                // is false.
                TimePickerDialog timePickerDialog = new TimePickerDialog(StockistVisitActivity.this,
                        (timePicker, selectedHour, selectedMinute) -> {
                            // visitTime stores hour:minute with ":00" appended, while the view
                            // shows the 12-hour form.
                            String selectedTime = StringUtils2.joinNumbers(
                                    selectedHour, ":", selectedMinute);
                            visitTime = StringUtils2.concat(selectedTime, ":00");
                            String fromtime = NetworkUtils.convertDateFormat(selectedTime,
                                    "HH:mm", "hh:mm a");
                            visitTimeText.setText(fromtime);
                        }, hour, minute, false);
                timePickerDialog.setTitle(getString(R.string.sel_time));
                // Relabels the positive button and keeps the dialog itself as its handler, so the
                // chosen time is still delivered to the listener.
                timePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok),
                        timePickerDialog);
                timePickerDialog.show();
                break;

            case R.id.imgbtnColValue:
                // Each clear button asks for confirmation only when its field has text.
                if (StringUtils2.textLength(colValueInput) > 0) {
                    showClearConfirm(getString(R.string.delete_remark_alert_message_col_value), 13);
                }
                break;
            case R.id.imgbtnGiftDetailsClear:
                if (StringUtils2.textLength(giftDetailsText) > 0) {
                    showClearConfirm(getString(R.string.delete_gifts_alert_message), 2);
                }
                break;
            case R.id.imgbtnPobCal:
                // Opens the delivery date picker fragment declared in DrSurvayMainActivity.
                DrSurvayMainActivity.DatePickerFragment2 date = new DrSurvayMainActivity.DatePickerFragment2();
                date.show(getSupportFragmentManager(), "datePicker");
                break;
            case R.id.imgbtnPobValueNre:
                if (StringUtils2.textLength(pobValueInput) > 0) {
                    showClearConfirm(getString(R.string.delete_remark_alert_message_pob_value), 14);
                }
                break;
            case R.id.imgbtnProductDetailsClearPOB:
                if (StringUtils2.textLength(productDetailsText) > 0) {
                    showClearConfirm(getString(R.string.delete_product_alert_message), 11);
                }
                break;
            case R.id.imgbtnRemarksDetailsClear:
                if (StringUtils2.textLength(remarksInput) > 0) {
                    showClearConfirm(getString(R.string.delete_remark_alert_message), 5);
                }
                break;
            case R.id.imgbtnRemarksDetailsClearPOB:
                if (StringUtils2.textLength(remarksPobInput) > 0) {
                    showClearConfirm(getString(R.string.delete_remark_alert_message), 12);
                }
                break;

            case R.id.totalItemPOBLayout:

                // The total-items screen needs an existing visit and at least one POB line.
                if (hasVisit) {
                    if (pobProducts != null && pobProducts.size() > 0) {
                        Intent intent = new Intent(this, TotalItemDoctorActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("Dr_Code", entityGlCode);
                        bundle.putString("Date", passedDate);
                        bundle.putString("drName", "" + entityName);
                        bundle.putString("isFrom", "STOCKIST");
                        bundle.putString("EDD", "" + eddDateText.getText().toString());
                        bundle.putString("Stockist", "");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        MessageDialog dialog = new MessageDialog(this, getString(R.string.plz_sel_prd_first), MessageType.ALERT);
                        dialog.show();
                    }
                } else {
                    MessageDialog dialog = new MessageDialog(this, getString(R.string.plz_add_visit_first), MessageType.ALERT);
                    dialog.show();
                }
                break;

            case R.id.txtGiftDetails:
                try {
                    // Syncs the map first so the gift picker receives quantities that match the
                    // displayed list; the result returns as request 3.
                    syncGiftQuantities();
                    Bundle bundle = new Bundle();
                    bundle.putInt("Dr_Code", entityGlCode);
                    bundle.putString("Date", passedDate);
                    bundle.putString("chrType", "G");
                    bundle.putString("whichScreen", "Chemist");
                    bundle.putIntegerArrayList("Product_ID", selectedGiftIds);
                    Intent intent = new Intent(StockistVisitActivity.this,
                            Gift_Enter_List.class);
                    intent.putExtra("Hash_Data", giftQuantities);
                    intent.putExtra("IS_FROM", 3);
                    intent.putExtra("IS_FROMScreen", 300);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.txtProductDetailsPOB:
                try {
                    Bundle bundle = new Bundle();
                    bundle.putInt("Dr_Code", entityGlCode);
                    bundle.putString("Date", passedDate);
                    bundle.putString("chrType", "S");
                    bundle.putString("drName", "" + entityName);
                    bundle.putString("VarDrCode", "");
                    bundle.putString("isFROM", "STOCKIST");
                    bundle.putString("isFROMTYPE", "VISIT");
                    // The current lines are handed over through the static
                    // DoctorPobProductActivity.mstList, which is cleared and refilled before the
                    // start; the result returns as request 80.
                    if (DoctorPobProductActivity.mstList.size() > 0) {
                        DoctorPobProductActivity.mstList.clear();
                    }
                    DoctorPobProductActivity.mstList.addAll(pobProducts);
                    Intent intent = new Intent(StockistVisitActivity.this,
                            DoctorPobProductActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 80);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    // -------------------------------------------------------------------------
    // Activity Result
    // -------------------------------------------------------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        switch (requestCode) {
            // Replaces selectedGiftIds and giftQuantities with the objects the picker returned,
            // then rebuilds the display with loadGifts.
            case 3:
                try {
                    if (resultCode == RESULT_OK) {
                        Bundle b = result.getExtras();
                        selectedGiftIds.clear();
                        selectedGiftIds = b.getIntegerArrayList("Product_ID");
                        giftQuantities = (HashMap<Integer, Integer>) b
                                .getSerializable("Hash_Data");
                        loadGifts();
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                break;

            // A picker product is kept unless both quantities are empty or both are "0". For
            // example, qty "0" with free "2" is kept, while "0" and "0" is dropped. An empty
            // picker list leaves the current lines as they were.
            case 80:
                try {
                    if (resultCode == RESULT_OK) {
                        int count = ProductListFragment.products.size();
                        if (count > 0) {
                            pobProducts.clear();
                            for (int i = 0; i < count; i++) {
                                clsList_Mst prod = ProductListFragment.products.get(i);
                                if (!prod.getIntQty().equalsIgnoreCase("")
                                        || !prod.getIntfreeQty().equalsIgnoreCase("")) {
                                    if (!prod.getIntQty().equalsIgnoreCase("0")
                                            || !prod.getIntfreeQty().equalsIgnoreCase("0")) {
                                        pobProducts.add(prod);
                                    }
                                }
                            }
                            updateProductText();
                        }
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                break;

            // RESULT_OK from the map check submits the visit; any other result shows the
            // map_fake_message alert.
            case 100:
                try {
                    if (resultCode == RESULT_OK) {
                        submitVisit();
                    } else {
                        MessageDialog dialog = new MessageDialog(this, getString(R.string.map_fake_message), MessageType.ALERT);
                        dialog.show();
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                break;
        }
    }

    // -------------------------------------------------------------------------
    // Activity lifecycle
    // -------------------------------------------------------------------------

    @Override
    public void onPause() {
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

    /**
     * Clears the gift state and the picker's static mstList, then closes the database. The static
     * pobProducts is not cleared here; loadOrderDetails clears it on the next load when POB is
     * enabled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        giftQuantities.clear();
        selectedGiftIds.clear();
        giftList.clear();
        removedGiftIds.clear();
        if (DoctorPobProductActivity.mstList.size() > 0) {
            DoctorPobProductActivity.mstList.clear();
        }

        // Dismisses any MessageDialog still showing so it does not outlive the activity.
        MessageDialog.dismissActive();

        try {
            if (dbAdapter18 != null) {
                dbAdapter18.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the picked date, with the month zero-based as DatePicker gives it, then redraws the
     * delivery date text.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        selectedYear = year;
        selectedMonth = monthOfYear;
        selectedDay = dayOfMonth;
        updateEddDateText();
    }

    /**
     * Runs saveVisit off the main thread behind a non-cancelable progress dialog, then reports the
     * outcome. It holds the activity only through a WeakReference.
     */
    public static class VisitSaveTask extends AsyncTask {
        public final WeakReference<StockistVisitActivity> activityRef;
        public ProgressDialog pDialog;

        public VisitSaveTask(StockistVisitActivity context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public void onPreExecute() {
            pDialog = new ProgressDialog(activityRef.get());
            pDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        public Object doInBackground(Object[] args) {
            // The single argument is the POB flag as text; Boolean.parseBoolean reads anything
            // other than "true" (ignoring case) as false.
            boolean isPobValid = Boolean.parseBoolean(((String[]) args)[0]);
            return StockistVisitActivity.runSaveVisit(activityRef.get(), isPobValid);
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            Void[] progress = (Void[]) values;
        }

        @Override
        public void onPostExecute(Object obj) {
            String result = (String) obj;
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            StockistVisitActivity context = activityRef.get();
            // The progress dialog is dismissed first, and the result is dropped if the activity is
            // gone or finishing.
            if (context != null && !context.isFinishing()) {
                // "done" shows the success dialog with the current remarks and visited true, and
                // "notdone" shows the failure text. Any other non-empty result, such as the
                // register alert, is shown as it is, and "" falls back to the failure text.
                if (!result.equalsIgnoreCase("") && result.equalsIgnoreCase("done")) {
                    String remarks = StringUtils2.textOf(activityRef.get().remarksInput);
                    activityRef.get().showResultDialog(
                            StringUtils2.newBuilder("")
                                    .append(activityRef.get().getResources().
                                            getString(R.string.visit_insert_success))
                                    .toString(),
                            remarks,
                            activityRef.get().listPosition, true);
                } else if (!result.equalsIgnoreCase("") && result.equalsIgnoreCase("notdone")) {
                    StockistVisitActivity.showMessageDialog2(activityRef.get(), activityRef.get().getResources().
                            getString(R.string.visit_insert_success_not));
                } else {
                    String message = result.equalsIgnoreCase("")
                            ? activityRef.get().getString(R.string.visit_insert_success_not) : result;
                    StockistVisitActivity.showMessageDialog2(activityRef.get(), "" + message);
                }
            }
        }
    }


}
