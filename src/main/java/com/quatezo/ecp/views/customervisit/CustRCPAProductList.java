/*
 * Shows a list of products for the drCode and date passed in the intent extras, and for each row
 * lets the user enter a potential quantity, an own-product quantity, and up to two competitor
 * products with their quantities. loadProducts fills productList from the database. ProductAdapter
 * binds each row and writes every edit straight back into the same clsList_Mst objects, and its
 * filter narrows the visible rows by name. The sync action runs ValidateTask, and
 * handleValidateResult turns its result into a SubmitTask, a deletion of all stored rows for the
 * visit, or an alert. SubmitTask writes the filled rows, and handleSubmitResult closes the screen
 * with RESULT_OK. An unentered quantity is held as -1 and an unentered potential as 0 everywhere
 * in the flow.
 */
package com.quatezo.ecp.views.customervisit;

import com.google.gson.Gson;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsList_Mst;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import androidx.appcompat.app.AlertDialog;
import unnamed.AlertHelper;
import unnamed.CrashHandler;
import unnamed.DateUtils;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.CustRCPAProductSearchWatcher;
import unnamed.StringUtils;

/**
 * The activity owns the row data that the adapter, both background tasks and the competitor picker
 * share; productList is what validation and submit read, so edits made in any filtered view must
 * land in its objects.
 */
public class CustRCPAProductList extends AppCompatActivity implements View.OnClickListener {
    public ListView productListView;
    public ProductAdapter adapter;
    /**
     * Read from the intent extras. When true, every row that holds any value must have all six
     * fields filled, and the row labels get a trailing asterisk.
     */
    public boolean isCompulsory;
    public ECPApplication app;
    public ActionBar actionBar;
    /**
     * Opened on demand in loadProducts and showCompetitorPicker, and closed only in onDestroy.
     */
    public DBAdapter db = null;
    public int drCode = 0;
    public String date = "";
    public ArrayList<clsList_Mst> productList = new ArrayList<clsList_Mst>();
    /**
     * Products that had any saved value when the screen loaded; SubmitTask checks each against the
     * rows still filled at save time.
     */
    public ArrayList<clsList_Mst> selectedList = new ArrayList<clsList_Mst>();
    /**
     * Rebuilt every time a picker opens, in step with competitorNames, so dialog index i maps to
     * competitorList entry i and its product code.
     */
    public ArrayList<clsList_Mst> competitorList = new ArrayList<clsList_Mst>();
    public ArrayList<String> competitorNames = new ArrayList<String>();
    public EditText searchEdit = null;
    public ImageView clearButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productlist);
        app = (ECPApplication) getApplicationContext();
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Installs the handler for the whole process, not only for this screen, each time the
        // screen is created.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        db = new DBAdapter(CustRCPAProductList.this);
        // A failure while reading extras or binding views is logged through DateUtils.logError and
        // leaves the screen partly set up instead of closing it.
        try {

            Bundle extras = getIntent().getExtras();
            extras.getInt("IS_FROM");
            drCode = extras.getInt("DRCODE");
            date = extras.getString("DATE");
            isCompulsory = extras.getBoolean("isCompulsory");
            extras.getString("chrType");
            actionBar.setTitle("RCPA Activity");
            // Must run before the adapter is built, because the adapter keeps a reference to
            // productList itself rather than a copy.
            loadProducts();
            productListView = (ListView) findViewById(R.id.lstProductList);
            adapter = new ProductAdapter(this, productList);
            productListView.setAdapter(adapter);

            searchEdit = (EditText) findViewById(R.id.etSearch);
            searchEdit.addTextChangedListener(new CustRCPAProductSearchWatcher(this));

            clearButton = findViewById(R.id.imgSearchClear);
            clearButton.setOnClickListener(this);
            // Starts with an empty search box, so the clear button begins gray and disabled.
            updateClearButton("");
        } catch (Exception ex) {
            ex.printStackTrace();
            String strErrorMsg = DateUtils.getErrorMessage(ex);
            DateUtils.logError("ECP_Mobile", "", getString(R.string.Screen_Product), "initControl Product List", strErrorMsg, "", CustRCPAProductList.this);
        }
    }

    /**
     * Rebuilds productList and selectedList from getCompititorProductsQuery for drCode and date.
     * For example, a row with intpotential "50", intqty_our "" and intqty_comp1 "0" loads as
     * potential 50, our -1 and comp1 0. A non-numeric string makes parseInt throw, and that
     * exception reaches onCreate's catch.
     */
    public final void loadProducts() {
        productList.clear();
        selectedList.clear();
        Cursor cursor = null;
        // The adapter has to be open before the query; it stays open after the loop, since only
        // the cursor is closed.
        db.open();
        cursor = db.getCompititorProductsQuery(drCode,date);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    clsList_Mst prd = new clsList_Mst();
                    prd.setVarName(cursor.getString(cursor.getColumnIndex("varproductname")));
                    int glCode = cursor.getInt(cursor.getColumnIndex("intglcode"));
                    int idComp1 = cursor.getInt(cursor.getColumnIndex("fk_productglcode_comp1"));
                    int idComp2 = cursor.getInt(cursor.getColumnIndex("fk_productglcode_comp2"));

                    String strPotential = cursor.getString(cursor.getColumnIndex("intpotential"));
                    String strOurQty = cursor.getString(cursor.getColumnIndex("intqty_our"));
                    String strComp1Qty = cursor.getString(cursor.getColumnIndex("intqty_comp1"));
                    String strComp2Qty = cursor.getString(cursor.getColumnIndex("intqty_comp2"));
                    int potential = 0;
                    // -1 rather than 0 marks a quantity as not entered, because 0 is a valid
                    // recorded quantity; potential uses 0 as its empty value instead.
                    int ourQty = -1;
                    int comp1Qty = -1;
                    int comp2Qty = -1;
                    if (strPotential != null && !strPotential.isEmpty())
                        potential = Integer.parseInt(strPotential);

                    if (strOurQty != null && !strOurQty.isEmpty())
                        ourQty = Integer.parseInt(strOurQty);
                    if (strComp1Qty != null && !strComp1Qty.isEmpty())
                        comp1Qty = Integer.parseInt(strComp1Qty);
                    if (strComp2Qty != null && !strComp2Qty.isEmpty())
                        comp2Qty = Integer.parseInt(strComp2Qty);

                    String strComp1 = cursor.getString(cursor.getColumnIndex("varcompproname"));
                    String strComp2 = cursor.getString(cursor.getColumnIndex("varcompproname2"));
                    prd.setIdComp1(idComp1);
                    prd.setIdComp2(idComp2);
                    prd.setQtyPotential(potential);
                    prd.setOurQty(ourQty);
                    prd.setQtyComp1(comp1Qty);
                    prd.setQtyComp2(comp2Qty);
                    prd.setNameComp1(strComp1);
                    prd.setNameComp2(strComp2);
                    prd.setIntGLCode(glCode);
                    productList.add(prd);
                    // Remembers which products already had any value saved, so the submit can
                    // delete rows whose data was cleared.
                    if (potential > 0 || ourQty > -1 || comp1Qty > -1 || comp2Qty > -1) {
                        selectedList.add(prd);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
    }

    /**
     * Linear scan by product code that stops at the first match; an empty list returns false, and
     * a null list or element is caught and also returns false.
     */
    public final boolean containsGLCode(int intGLCode, ArrayList<clsList_Mst> list) {
        boolean found = false;
        try {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIntGLCode() == intGLCode) {
                    found = true;
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return found;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (app != null) {
            // onPause sets this application flag and onResume clears it, so the flag is set only
            // while this screen is not in the foreground.
            app.clearMultiDivCloseHome();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (app != null) {
            app.setMultiDivCloseHome();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imgSearchClear:
                // Empties the search box, then greys the button explicitly rather than waiting for
                // a text watcher.
                searchEdit.setText("");
                updateClearButton("");
                break;

        }

    }

    /**
     * Trims before checking, so whitespace-only text such as "  " leaves the button gray, disabled
     * and not clickable.
     */
    public final void updateClearButton(String strSearch) {
        if (strSearch.trim().length() > 0) {
            clearButton.setImageResource(R.drawable.ic_delete_red);
            clearButton.setEnabled(true);
            clearButton.setClickable(true);
        } else {
            clearButton.setImageResource(R.drawable.ic_delete_gray);
            clearButton.setEnabled(false);
            clearButton.setClickable(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_product, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the web-search item each time the menu is prepared; the matching case in
        // onOptionsItemSelected only consumes the click.
        MenuItem item2 = menu.findItem(R.id.action_websearch);
        item2.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case R.id.action_sync:
                // Sync always validates first; submitting starts only from handleValidateResult
                // when validation returns "done".
                ValidateTask validateTask = new ValidateTask(CustRCPAProductList.this);
                validateTask.execute();
                return true;
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_websearch:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the list that the adapter also holds by reference, then closes the database
        // adapter.
        productList.clear();
        try {
            if (db != null) {
                db.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        System.gc();
    }


    /**
     * Only "done" closes the screen with RESULT_OK and an empty intent; any other text, including
     * "notdone" or an exception message, is shown as an alert.
     */
    public final void handleSubmitResult(String result) {

        if (result.equalsIgnoreCase("done")) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        } else {
            new MessageDialog(CustRCPAProductList.this, result, MessageType.ALERT).show();
        }
    }

    /**
     * Dispatches on ValidateTask's result: "done" starts the save, "back" clears the visit, and
     * anything else is a validation message shown to the user.
     */
    public final void handleValidateResult(String result) {

        if (result.equalsIgnoreCase("done")) {
            SubmitTask submitTask = new SubmitTask(CustRCPAProductList.this);
            submitTask.execute();
        } else if (result.equalsIgnoreCase("back")) {
            try{
                // "back" means no row holds any value, so all stored rows for this drCode and date
                // are deleted, passing 0 where SubmitTask passes a product code. The screen is
                // left even if the delete throws.
                db.DeleteAllRCPAData(drCode, date, 0);
            }catch(Exception ex){
                ex.printStackTrace();
            }
            onBackPressed();
        } else {
            new MessageDialog(CustRCPAProductList.this, result, MessageType.ALERT).show();
        }
    }

    /**
     * Holds the activity only weakly so a running save does not keep it alive; the result callback
     * is skipped when the activity is gone or finishing.
     */
    public static class SubmitTask extends AsyncTask<String, Void, String> {
        public WeakReference<CustRCPAProductList> activityRef;
        public ProgressDialog progressDialog;

        public SubmitTask(CustRCPAProductList activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            // onPreExecute runs synchronously inside execute() on the calling thread, while the
            // activity that started the task still holds a strong reference.
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
            // Not cancelable, so the user cannot change rows while they are being read and
            // written.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(Void... values) {

        }

        @Override
        public String doInBackground(String... strings) {
            String result = "";
            try {
                ArrayList<clsList_Mst> dataList = new ArrayList<clsList_Mst>();
                for (clsList_Mst obj : activityRef.get().productList) {
                    // This has-any-value test matches loadProducts and ValidateTask; keep all
                    // three identical, or rows would be validated, saved and deleted by different
                    // rules.
                    if (obj.getQtyPotential() > 0 || obj.getOurQty() > -1 || obj.getQtyComp1() > -1 || obj.getQtyComp2() > -1) {
                        dataList.add(obj);
                    }
                }
                if (dataList.size() > 0) {
                    Gson parser = new Gson();
                    String strJson = "" + parser.toJson(dataList);
                    for (clsList_Mst obj : dataList) {
                        // Each filled row is written with flag "M" and a timestamp formatted
                        // yyyy-MM-dd HH:mm:ss, taken separately at each call.
                        activityRef.get().db.InsertCompSurvey(obj, activityRef.get().drCode, activityRef.get().date, "M", AlertHelper.getCurrentDateTime("yyyy-MM-dd HH:mm:ss"));
                    }
                    // Products that had any saved value when the screen loaded but now have
                    // nothing entered get their stored rows removed by product code, so cleared
                    // entries do not survive the save.
                    for (clsList_Mst obj : activityRef.get().selectedList) {
                        if (!activityRef.get().containsGLCode(obj.getIntGLCode(), dataList)) {
                            activityRef.get().db.DeleteAllRCPAData(activityRef.get().drCode, activityRef.get().date, obj.getIntGLCode());
                        }
                    }
                    // Reached only after every insert and delete has finished without throwing.
                    result = "done";
                } else {
                    // Happens only when no row holds a value; handleSubmitResult then shows
                    // "notdone" as the alert text.
                    result = "notdone";
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The exception's message becomes the result and is later shown as alert text.
                result = e.getMessage();
            }
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Activity activity = activityRef.get();
            // A collected or finishing activity gets no callback; the dialog has already been
            // dismissed above.
            if (activity == null || activity.isFinishing()) {
                return;
            } else {
                activityRef.get().handleSubmitResult(result);
            }
        }

    }

    /**
     * Checks every filled row before anything is saved and reports the first problem as a message
     * string, or "done" or "back".
     */
    public static class ValidateTask extends AsyncTask<String, Void, String> {
        public WeakReference<CustRCPAProductList> activityRef;
        public ProgressDialog progressDialog;
        public boolean isCompulsory = false;

        public ValidateTask(CustRCPAProductList activity) {
            activityRef = new WeakReference<>(activity);
            // Copies isCompulsory once at construction on the UI thread, so the background checks
            // do not read the activity's field later.
            isCompulsory = activityRef.get().isCompulsory;
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(Void... values) {

        }

        @Override
        public String doInBackground(String... strings) {
            String result = "";
            try {
                if (true) {
                    ArrayList<clsList_Mst> dataList = new ArrayList<clsList_Mst>();
                    for (clsList_Mst obj : activityRef.get().productList) {
                        if (obj.getQtyPotential() > 0 || obj.getOurQty() > -1 || obj.getQtyComp1() > -1 || obj.getQtyComp2() > -1) {
                            // Compulsory checks run in the fixed order potential, our qty, comp1
                            // choice, comp1 qty, comp2 choice, comp2 qty, and the first missing
                            // field decides the message.
                            if (isCompulsory && obj.getQtyPotential() <= 0) {
                                result = "Please enter potential qty";
                                return result;
                            } else if (isCompulsory
                                    && (obj.getOurQty() <= -1)) {
                                result = "Please enter our product qty";
                                return result;
                            } else if (isCompulsory && obj.getIdComp1() <= 0) {
                                result = "Please select comp1";
                                return result;
                            } else if (isCompulsory && obj.getQtyComp1() <= -1) {
                                result = "Please enter comp1 qty";
                                return result;
                            } else if (isCompulsory && obj.getIdComp2() <= 0) {
                                result = "Please select comp2";
                                return result;
                            } else if (isCompulsory && obj.getQtyComp2() <= -1) {
                                result = "Please enter comp2 qty";
                                return result;
                            }else if (obj.getQtyComp1() > -1 && obj.getIdComp1() <= 0) {
                                result = "Please select comp1";
                                return result;
                            } else if (obj.getQtyComp2() > -1 && obj.getIdComp2() <= 0) {
                                result = "Please select comp2";
                                return result;
                            } else if (obj.getQtyPotential() <= 0 && (obj.getQtyComp1() > -1 || obj.getQtyComp2() > -1)) {
                                result = "Please enter potential qty";
                                return result;
                            } else if (obj.getQtyPotential() > 0 && ((obj.getOurQty() > -1 || obj.getQtyComp1() > -1 || obj.getQtyComp2() > -1))) {
                                int sumQty = 0;
                                if (obj.getOurQty() > -1){
                                    sumQty += obj.getOurQty();
                                }
                                if (obj.getQtyComp1() > -1){
                                    sumQty += obj.getQtyComp1();
                                }
                                if (obj.getQtyComp2() > -1){
                                    sumQty += obj.getQtyComp2();
                                }
                                if (obj.getQtyPotential() < sumQty) {
                                    result = "Potential Qty should not be less than Sum of Our Qty + Comp. 1 Qty + Comp. 2 Qty";
                                    return result;
                                }
                            }
                            dataList.add(obj);
                        }
                    }
                    // At least one valid filled row gives "done"; no filled rows at all gives
                    // "back", which handleValidateResult treats as clearing the visit.
                    if (dataList.size() > 0) {
                        result = "done";
                    } else {
                        result = "back";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = e.getMessage();
            }
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            } else {
                activityRef.get().handleValidateResult(result);
            }
        }

    }

    /**
     * The adapter is an inner class, so it reads the activity's isCompulsory, db, competitor lists
     * and list view. allItems and displayedItems start as productList itself, so filtered lists
     * share the same objects and every edit reaches what the tasks read.
     */
    public class ProductAdapter extends BaseAdapter implements Filterable {
        public ArrayList<clsList_Mst> displayedItems;
        public ArrayList<clsList_Mst> allItems;
        public LayoutInflater inflater;

        public ProductAdapter(Activity activity, ArrayList<clsList_Mst> displayedItems) {
            this.allItems = displayedItems;
            this.displayedItems = displayedItems;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return displayedItems.size();
        }

        public Object getItem(int position) {
            // Returns the position rather than the product; code that needs the product reads
            // displayedItems directly.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View vi, ViewGroup parent) {
            View view = vi;
            // Watchers are attached only on first inflation. A recycled view keeps its watchers,
            // and they find their item through row.getId() when text changes, not through the
            // position they were created for.
            final boolean isNew = view == null;
            if (view == null)
                view = inflater.inflate(R.layout.custvisit_rcpa_prod, parent, false);
            if (isCompulsory){
                TextView txtPotential = view.findViewById(R.id.txtListPotential);
                TextView txtourQty = view.findViewById(R.id.txtListourQty);
                txtPotential.setText(getString(R.string.potential)+"*");
                txtourQty.setText(getString(R.string.our_prd_qty)+"*");
            }
            TextView name = view.findViewById(R.id.txtListProductName);
            // The id is set to the new position before the setText calls below, so the watchers
            // those calls fire write this item's own values back into it, not into the item the
            // recycled view showed before.
            view.setId(position);
            final clsList_Mst o = displayedItems.get(position);
            name.setText(o.getVarName());
            TextView txtComp1 = view.findViewById(R.id.txtComp1);
            if (o.getNameComp1() != null) {
                // A null or empty competitor name shows the select placeholder instead, and
                // compulsory mode appends an asterisk.
                String strComp1 = (o.getNameComp1().equalsIgnoreCase("") ? getString(R.string.sel_comp1) : o.getNameComp1());
                StringUtils.appendAndSetText(new StringBuilder().append(strComp1), (isCompulsory ? "*" : ""), txtComp1);
            } else {
                StringUtils.appendAndSetText(new StringBuilder().append(getString(R.string.sel_comp1)), (isCompulsory ? "*" : ""), txtComp1);
            }
            // Underlined to show the label opens the competitor picker.
            txtComp1.setPaintFlags(txtComp1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            final View row = view;
            txtComp1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The listener is replaced on every bind, so the captured o and row id always
                    // match the current item.
                    showCompetitorPicker(o, 1, row.getId());
                }
            });

            TextView txtComp2 = view.findViewById(R.id.txtComp2);
            txtComp2.setPaintFlags(txtComp2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            if (o.getNameComp2() != null) {
                String strComp2 = (o.getNameComp2().equalsIgnoreCase("") ? getString(R.string.sel_comp2) : o.getNameComp2());
                StringUtils.appendAndSetText(new StringBuilder().append(strComp2), (isCompulsory ? "*" : ""), txtComp2);
            } else {
                StringUtils.appendAndSetText(new StringBuilder().append(getString(R.string.sel_comp2)), (isCompulsory ? "*" : ""), txtComp2);
            }

            txtComp2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showCompetitorPicker(o, 2, row.getId());
                }
            });

            EditText txtPotential = view.findViewById(R.id.editPotential);
            EditText txtOurQty = view.findViewById(R.id.edtOurQty);
            EditText txtComp1Qty = view.findViewById(R.id.edtComp1);
            EditText txtComp2Qty = view.findViewById(R.id.edtComp2);
            txtPotential.setTag(position * 1000);
            txtOurQty.setTag(position * 2000);
            txtComp1Qty.setTag(position * 3000);
            txtComp2Qty.setTag(position * 4000);
            int potential = displayedItems.get(position).getQtyPotential();
            // A potential of 0 shows as an empty field; clearing the field sets it back to 0, not
            // to -1.
            txtPotential.setText((potential > 0 ? String.valueOf(potential) : ""));
            String strTxt = "" + displayedItems.get(position).getQtyPotential();

            if (isNew) txtPotential.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    try {
                        if (s.toString().length() > 0) {
                            String strTxt = "" + s.toString();
                            // Non-numeric or overflowing input makes parseInt throw; the catch
                            // prints the error and the item keeps its previous value.
                            displayedItems.get(row.getId()).setQtyPotential(Integer.parseInt(s.toString()));
                        } else {
                            displayedItems.get(row.getId()).setQtyPotential(0);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            int ourQty = displayedItems.get(position).getOurQty();
            txtOurQty.setText(formatQty(ourQty));
            if (isNew) txtOurQty.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    try {
                        if (s.toString().length() > 0) {
                            displayedItems.get(row.getId()).setOurQty(Integer.parseInt(s.toString()));
                        } else {
                            // An empty field stores -1, so "not entered" stays distinct from a
                            // typed 0.
                            displayedItems.get(row.getId()).setOurQty(-1);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            int comp1Qty = displayedItems.get(position).getQtyComp1();
            txtComp1Qty.setText(formatQty(comp1Qty));
            if (isNew) txtComp1Qty.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    try {
                        if (s.toString().length() > 0) {
                            displayedItems.get(row.getId()).setQtyComp1(Integer.parseInt(s.toString()));
                        } else {
                            displayedItems.get(row.getId()).setQtyComp1(-1);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            int comp2Qty = displayedItems.get(position).getQtyComp2();
            txtComp2Qty.setText(formatQty(comp2Qty));
            if (isNew) txtComp2Qty.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    try {
                        if (s.toString().length() > 0) {
                            displayedItems.get(row.getId()).setQtyComp2(Integer.parseInt(s.toString()));
                        } else {
                            displayedItems.get(row.getId()).setQtyComp2(-1);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            return view;
        }

        public String formatQty(int qty) {
            // -1 shows as an empty field and 0 shows as "0", which mirrors how the watchers store
            // an empty field back.
            return (qty > -1) ? String.valueOf(qty) : "";
        }

        /**
         * Loads the competitors of obj's product into the shared lists, then offers them in a
         * single-choice dialog. type 1 fills the first slot and type 2 the second, and pos is the
         * row's index in displayedItems.
         */
        public void showCompetitorPicker(final clsList_Mst obj, final int type, final int pos) {
            String[] dummy;
            competitorList.clear();
            competitorNames.clear();
            db.open();
            Cursor cursor = db.getCompititorProducts(obj.getIntGLCode());
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        clsList_Mst comp = new clsList_Mst();
                        String item = cursor.getString(cursor.getColumnIndex("Name"));
                        comp.setVarName(item);
                        comp.setIntGLCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                        competitorList.add(comp);
                        competitorNames.add(item);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            if (competitorNames.size() > 0) {
                dummy = new String[competitorNames.size()];
                dummy = competitorNames.toArray(dummy);
                AlertDialog.Builder builder = new AlertDialog.Builder(CustRCPAProductList.this);
                builder.setTitle("Choose a competitor product");
                // No item is preselected (-1); tapping an item applies it at once and closes the
                // dialog.
                builder.setSingleChoiceItems(dummy, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (type == 1) {
                            // The same competitor cannot fill both slots. On a clash the alert
                            // shows, nothing changes, and the dialog still closes below.
                            if (obj.getIdComp2() == competitorList.get(which).getIntGLCode()) {
                                new MessageDialog(CustRCPAProductList.this, "Product already selected", MessageType.ALERT).show();

                            } else {
                                displayedItems.get(pos).setIdComp1(competitorList.get(which).getIntGLCode());
                                displayedItems.get(pos).setNameComp1(competitorList.get(which).getVarName());
                            }
                        } else if (type == 2) {
                            if (obj.getIdComp1() == competitorList.get(which).getIntGLCode()) {
                                new MessageDialog(CustRCPAProductList.this, "Product already selected", MessageType.ALERT).show();
                            } else {
                                displayedItems.get(pos).setIdComp2(competitorList.get(which).getIntGLCode());
                                displayedItems.get(pos).setNameComp2(competitorList.get(which).getVarName());
                            }
                        }
                        dialog.dismiss();
                        // Rebinds only the tapped row so its label shows the new name. getChildAt
                        // indexes visible children, so pos 12 with first visible 10 rebinds child
                        // 2; if the row has scrolled away, the child is null and getView builds a
                        // detached view that is not shown.
                        int firstVisiblePosition = productListView.getFirstVisiblePosition();
                        View view = productListView.getChildAt(pos - firstVisiblePosition);
                        productListView.getAdapter().getView(pos, view, productListView);
                    }
                });
                builder.create().show();
            } else {
                // The product has no competitor entries in the database, so no dialog opens.
                new MessageDialog(CustRCPAProductList.this, "Competitor not found", MessageType.ALERT).show();
            }

        }

        public Filter getFilter() {

            // A new Filter is built on every call, but it works on the adapter's shared allItems
            // and displayedItems.
            return new Filter() {

                @Override
                public FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    ArrayList<clsList_Mst> tempList = new ArrayList<clsList_Mst>();
                    // Copies the current displayed list only if allItems was never set; otherwise
                    // the full list from construction is kept.
                    if (allItems == null) {
                        allItems = new ArrayList<clsList_Mst>(displayedItems);
                    }

                    // An empty or null query restores the full product list, with the same objects
                    // and all their edits.
                    if (constraint == null || constraint.length() == 0) {
                        filterResults.count = allItems.size();
                        filterResults.values = allItems;
                    } else {
                        // The constraint goes through StringUtils.normalize, and each name is
                        // lowercased and matched as a substring anywhere in it.
                        constraint = StringUtils.normalize(constraint);
                        for (int i = 0; i < allItems.size(); i++) {
                            String data = allItems.get(i).getVarName().toLowerCase();
                            if (data.contains(constraint.toString())) {
                                tempList.add(allItems.get(i));
                            }
                        }
                        filterResults.count = tempList.size();
                        filterResults.values = tempList;

                    }
                    return filterResults;
                }

                @Override
                public void publishResults(CharSequence contraint, FilterResults results) {
                    // Swaps the displayed list, so row ids and picker positions from now on index
                    // the filtered list; the items are still the objects held in productList.
                    displayedItems = (ArrayList<clsList_Mst>) results.values;
                    notifyDataSetChanged();
                }
            };
        }

    }
}
