/*
 * Lets the user tick items from a product, gift or sample list for one doctor and date, type a
 * quantity for each ticked item, and hand the picks back to the calling screen. onCreate reads the
 * doctor code, date, type, prior selection and prior quantities from the launching intent, sets
 * the title, loads rows with LoadProducts and binds them to ProductAdapter, which filters them by
 * name prefix. Ticked codes live in productId, and typed quantities are written straight onto the
 * shared clsList_Mst records. On the sync menu action, the quantity in the row last touched is
 * saved, SetHashMap rebuilds the code-to-quantity map, and SetDataResult returns both only when
 * every ticked code has a positive quantity.
 */
package com.quatezo.ecp.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import unnamed.AlertHelper;
import unnamed.StringUtils2;
import unnamed.AppConstants;
import unnamed.SearchTextWatcher;
import unnamed.DateUtils;
import unnamed.CrashHandler;

/**
 * Acts as click listener only for the search clear button; its public fields are shared with the
 * inner adapter and the listeners it installs on each row.
 */
public class GiftEnterListActivity extends AppCompatActivity implements View.OnClickListener
{
    public ECPApplication ecpApplication;
    public String date, chrType;
    public ImageView clearButton;
    public int drCode = 0;
    public DBAdapter db = null;
    /**
     * Full set of rows from the last LoadProducts; the adapter starts with this same list object,
     * so quantity edits made through the adapter land here.
     */
    public ArrayList<clsList_Mst> productList = new ArrayList<clsList_Mst>();
    /**
     * Code-to-quantity map: seeded from the Hash_Data extra to prefill quantities, then rebuilt by
     * SetHashMap and sent back as the result.
     */
    public HashMap<Integer, Integer> hashMap = new HashMap<Integer, Integer>();
    /**
     * Codes whose checkbox is ticked, in tick order; seeded from the Product_ID extra.
     */
    public ArrayList<Integer> productId = new ArrayList<Integer>();
    public ProductAdapter productAdapter;
    /**
     * Passed to the gift query; it is separate from the whichScreen string read in onCreate.
     */
    public int isFrom = 0;

    // search control
    public EditText etSearch = null;
    public ListView lstProductList = null;

    /**
     * Sets a flag on the application object while this screen is in the background; onResume
     * clears it again.
     */
    @Override
    public void onPause() { super.onPause(); if (ecpApplication != null) ecpApplication.setMultiDivCloseHome(); }

    @Override
    public void onResume() { super.onResume(); if (ecpApplication != null) ecpApplication.clearMultiDivCloseHome(); }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productlist);
        ecpApplication = (ECPApplication) getApplicationContext();

        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        // Initialize the handler to handle any unhandled error
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        db = new DBAdapter(this);

        try
        {
            Bundle bundle = getIntent().getExtras();
            // Missing int extras read as 0; a missing Bundle throws, is caught below, and leaves
            // the screen without a list.
            drCode = bundle.getInt("Dr_Code");
            isFrom = bundle.getInt("IS_FROM");
            date = bundle.getString("Date");
            chrType = bundle.getString("chrType");
            // This local string shadows the int field isFrom; only the title choice for other
            // types reads it.
            String isFrom = bundle.getString("whichScreen");

            // for selected product
            productId = bundle.getIntegerArrayList("Product_ID");
            // Unchecked cast of the serialized map; if the extra is absent, hashMap becomes null
            // and LoadProducts falls back to zero quantities.
            hashMap = (HashMap<Integer, Integer>) getIntent().getSerializableExtra("Hash_Data");

            // for title changes
            ActionBar bar = getSupportActionBar();
            db.open();
            // Types G and P use the custom label when the lookup returns a non-empty name, e.g. a
            // label "Brand" gives the title "Brand List"; otherwise each falls back to its own
            // string resource.
            if (chrType.equalsIgnoreCase("G"))
            {
                // Check the Lable in Change Lable Entery
                String name = db.getLableName(AppConstants.LABEL_KEY);
                if(!name.equalsIgnoreCase("")){
                    bar.setTitle(name + " List");
                }
                else
                    bar.setTitle(getResources().getString(R.string.Screen_Gift_List));
            }
            else if (chrType.equalsIgnoreCase("P"))
            {
                // Check the Lable in Change Lable Entery
                String name = db.getLableName(AppConstants.LABEL_KEY);
                if(!name.equalsIgnoreCase("")){
                    bar.setTitle(name + " List");
                }
                else
                    bar.setTitle(getResources().getString(R.string.Screen_Product));
            }
            else
            {
                // For any other type, whichScreen decides: "POB" shows the product title and
                // anything else the sample title; requireNonNull throws if whichScreen is missing,
                // and the catch below ends setup.
                if(Objects.requireNonNull(isFrom).equalsIgnoreCase("POB")){
                    bar.setTitle(getResources().getString(R.string.Screen_Product));
                }else {
                    bar.setTitle(getResources().getString(R.string.Screen_Sample_List));
                }
            }
            // Closed here because LoadProducts opens the database again itself.
            db.close();

            // add products in list
            LoadProducts();

            // assign adapter to list view
            lstProductList = (ListView) findViewById(R.id.lstProductList);
            // The adapter gets productList itself, not a copy, so its current and original lists
            // both point at the loaded rows until a filter runs.
            productAdapter = new ProductAdapter(GiftEnterListActivity.this,productList);
            lstProductList.setAdapter(productAdapter);

            // search funcationality
            etSearch = (EditText) findViewById(R.id.etSearch);
            etSearch.addTextChangedListener(new SearchTextWatcher(this));

            // clear text button
            clearButton = (ImageView) findViewById(R.id.imgSearchClear);
            clearButton.setOnClickListener(this);
            // Starts with the clear button disabled, since the search box is empty.
            UpdateClearButton("");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            logError("initControl", DateUtils.getErrorMessage(ex));
        }
    }


    /**
     * Rebuilds productList from the database for the doctor and formatted date. Only types S and G
     * run a query; any other type leaves the list empty. Each row's Code and Name become a record
     * whose quantity comes from hashMap, so items returned earlier reopen with their amounts.
     */
    public final void LoadProducts()
    {
        productList.clear();
        db.open();
        String dateString = DateUtils.formatDate(date);
        Cursor crsrData = null;
        if(chrType.equalsIgnoreCase("S"))
        {
            crsrData = db.getProductsAndQty(drCode, dateString);
        }
        else if(chrType.equalsIgnoreCase("G"))
        {
            crsrData = db.getGiftssAndQty(drCode, dateString, isFrom);
        }

        // moveToFirst returns false for an empty result, so the do-while body runs only when at
        // least one row exists.
        if (crsrData != null && crsrData.moveToFirst())
        {
            do
            {
                int id = crsrData.getInt(crsrData.getColumnIndex("Code"));
                clsList_Mst record = new clsList_Mst();
                record.setIntGLCode(id);
                record.setVarName(crsrData.getString(crsrData.getColumnIndex("Name")));

                // get qty from hash map if selected
                int qty = 0;
                try
                {
                    // Linear scan over the keys; e.g. with hashMap {12=5, 40=2}, row code 40 gets
                    // quantity 2 and row code 7 keeps 0. A null map or a null value throws, is
                    // logged, and leaves qty at 0.
                    for (int key : hashMap.keySet())
                    {
                        Integer Qty_value = hashMap.get(key);
                        if (key == id)
                        {
                            qty = Qty_value;
                            break;
                        }
                    }
                }
                catch (Exception ex){
                    ex.printStackTrace();
                    logError("GetQtyForId", DateUtils.getErrorMessage(ex));
                }

                // set it
                record.setIntQty1(qty);
                productList.add(record);

            }
            while (crsrData.moveToNext());
        }
        // Closes the cursor whether or not any row was read.
        if (crsrData != null) crsrData.close();
    }


    /**
     * Finds where to scroll for the first ticked code, in productId order, that has no positive
     * quantity. It searches currentObjects, the rows on screen now, so the result is a position in
     * the filtered list; e.g. productId [40, 12] with position 3 holding code 40 at quantity 0
     * returns 3. Returns -1 when every ticked item has a quantity or the unfilled ones are hidden
     * by the search filter.
     */
    public final int findUnfilledIndex() {
        for(int g=0;g<productId.size();g++) {
            for(int m=0; m<productAdapter.currentObjects.size(); m++) {
                if(productAdapter.currentObjects.get(m).getIntGLCode() == productId.get(g) && productAdapter.currentObjects.get(m).getIntQty1() <= 0) {
                    return m;
                }
            }
        }
        return -1;
    }

    /**
     * Decides whether the screen can close with a result. After SetHashMap the map holds only
     * ticked codes with a positive quantity, so equal sizes mean every ticked code has one; e.g.
     * three ticked codes with quantities 4, 0 and 2 give a map of size 2, so the alert shows and
     * the list jumps to the zero row.
     */
    public final void SetDataResult()
    {
        try
        {
            SetHashMap();
            String hashData =":"+ hashMap;
            String SelectData = ":"+ productId;

            if (hashMap.size() > 0)
            {
                if (hashMap.size() == productId.size())
                {
                    // The caller receives the ticked codes and the code-to-quantity map under the
                    // same keys this screen read them from.
                    Intent intent = new Intent();
                    intent.putIntegerArrayListExtra("Product_ID", productId);
                    intent.putExtra("Hash_Data", hashMap);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else
                {
                    AlertHelper.showAlert("","Enter Qty !",GiftEnterListActivity.this);
                    int index = findUnfilledIndex();
                    if(index >= 0)lstProductList.setSelection(index);
                }
            }
            else
            {
                // Here items are ticked but none has a quantity; with nothing ticked, the message
                // names the item kind by chrType.
                if(productId.size() > 0) {
                    AlertHelper.showAlert("","Enter Qty",GiftEnterListActivity.this);
                    int index = findUnfilledIndex();
                    if(index >= 0)lstProductList.setSelection(index);
                }
                else
                {
                    if (chrType.equalsIgnoreCase("G"))
                        AlertHelper.showAlert("","Select at least one gift",GiftEnterListActivity.this);
                    else if (chrType.equalsIgnoreCase("P"))
                        AlertHelper.showAlert("","Select at least one product",GiftEnterListActivity.this);
                    else
                        AlertHelper.showAlert("","Select at least one Samples",GiftEnterListActivity.this);
                }

            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            logError("SetDataResult", DateUtils.getErrorMessage(ex));
        }

    }

    /**
     * Rebuilds hashMap from productList, the full unfiltered rows, so items hidden by the search
     * still count. A row enters only if its quantity is above 0 and its code is in productId, so
     * quantities left on unticked rows are dropped.
     */
    public final void SetHashMap()
    {
        try
        {
            hashMap.clear();
            for (int i = 0; i < productList.size(); i++)
            {
                if (productList.get(i).getIntQty1() > 0)
                {
                    // check product id is exist in product id list
                    if (isIdSelected(productList.get(i).getIntGLCode()))
                    {
                        hashMap.put(productList.get(i).getIntGLCode(), productList.get(i).getIntQty1());
                    }
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            logError("SetHashMap", DateUtils.getErrorMessage(ex));
        }
    }

    /**
     * Linear membership test on productId; the int argument is compared by value against each
     * unboxed Integer.
     */
    public final boolean isIdSelected(int id)
    {
        for (int i = 0; i < productId.size(); i++)
        {
            if (productId.get(i) == id)
                return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {

        // Clearing the search also saves the quantity typed into the last touched row, since that
        // text may not have been written to its record yet.
        if (v.getId() == R.id.imgSearchClear)
        {
            try
            {
                etSearch.setText("");
                UpdateClearButton("");

                if (productAdapter.selectedPosition != -1)
                {
                    int position = productAdapter.selectedPosition;
                    int firstVisiblePosition = lstProductList.getFirstVisiblePosition() - lstProductList.getHeaderViewsCount();
                    int wantedChild = position - firstVisiblePosition;

                    // Say, first visible position is 8, you want position 10, wantedChild will now be 2
                    // So that means item 10 will be visible on screen as the second child item in the ListView
                    if (wantedChild >= 0 && wantedChild < lstProductList.getChildCount())
                    {
                        // Gather the child (item view) we need from ListView
                        View wantedView = lstProductList.getChildAt(wantedChild);
                        // The row view's tag is the ViewHolder set in getView, giving direct
                        // access to that row's quantity field.
                        ViewHolder hold = (ViewHolder) wantedView.getTag();
                        String quantity = hold.etQuantity.getText().toString().trim();
                        // A non-numeric entry throws NumberFormatException here, which the catch
                        // below handles by printing it.
                        if(quantity.length() > 0){ productAdapter.setQuantity(position ,Integer.parseInt(quantity));}
                    }
                }

                if(productList.size() > 0)
                {
                    // Moving focus to the quantity field of the row bound last and then clearing
                    // it makes the previously focused field and this one lose focus, so their
                    // focus listeners commit their text to the records.
                    productAdapter.holder.etQuantity.requestFocus();
                    productAdapter.holder.etQuantity.clearFocus();
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            // Hides the soft keyboard whether or not the steps above succeeded.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Enables the clear button with the light icon only when the text has non-whitespace content;
     * e.g. "  " counts as empty and disables it.
     */
    public final void UpdateClearButton(String var)
    {
        if (var.trim().length() > 0)
        {
            clearButton.setImageResource(R.drawable.delete_light);
            clearButton.setEnabled(true);
            clearButton.setClickable(true);
        }

        else
        {
            clearButton.setImageResource(R.drawable.delete_dark);
            clearButton.setEnabled(false);
            clearButton.setClickable(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_product, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /* @see android.app.Activity#onPrepareOptionsMenu(android.view.Menu) */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // The web search item is always hidden, so its case in onOptionsItemSelected only consumes
        // the event.
        MenuItem menuAction = menu.findItem(R.id.action_websearch);
        menuAction.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menu)
    {
        switch (menu.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;


            case R.id.action_websearch:
                return true;

            // Save action: commits the quantity of the last touched row, then validates and
            // returns the selection.
            case R.id.action_sync:
            {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                if (productAdapter.selectedPosition != -1)
                {
                    int position = productAdapter.selectedPosition;
                    int firstVisiblePosition = lstProductList.getFirstVisiblePosition() - lstProductList.getHeaderViewsCount();
                    int wantedChild = position - firstVisiblePosition;

                    // Say, first visible position is 8, you want position 10, wantedChild will now be 2
                    // So that means item 10 will be visible on screen as the second child item in the ListView
                    if (wantedChild < 0 || wantedChild >= lstProductList.getChildCount())
                    {
                        SetDataResult();
                        return false;
                    }
                    else
                    {
                        // Gather the child (item view) we need from ListView
                        View wantedView = lstProductList.getChildAt(wantedChild);
                        ViewHolder hold = (ViewHolder) wantedView.getTag();
                        String quantity = StringUtils2.getTrimmedText(hold.etQuantity);
                        if(quantity.length() > 0){
                            try { productAdapter.setQuantity(position ,Integer.parseInt(quantity)); }
                            catch (NumberFormatException e) { e.printStackTrace(); }
                        }
                    }
                }

                // Same focus toggle as the clear path, so pending text reaches the records before
                // SetDataResult reads them.
                if(productList.size() > 0)
                {
                    productAdapter.holder.etQuantity.requestFocus();
                    productAdapter.holder.etQuantity.clearFocus();
                }
                
                SetDataResult();
                return true;
            }

            default:
                return super.onOptionsItemSelected(menu);
        }
    }

    @Override
    public void onDestroy()
    {
        // Clears the shared lists and closes the database; a failing close is only printed.
        super.onDestroy();
        productList.clear();
        productId.clear();

        try
        {
            if (db != null){db.close();}
        }
        catch (Exception ex){ex.printStackTrace();}

        System.gc();
    }


    /**
     * Binds rows to list_prducts views and filters them by name. currentObjects is what the
     * ListView shows; temporaryObjects is the unfiltered source, and both begin as the activity's
     * productList.
     */
    public class ProductAdapter extends BaseAdapter implements Filterable
    {
        public LayoutInflater inflater;
        /**
         * Holder of the row bound most recently by getView, overwritten on every bind; the
         * activity's focus toggle uses it.
         */
        public ViewHolder holder;
        public ArrayList<clsList_Mst> currentObjects;
        public ArrayList<clsList_Mst> temporaryObjects;
        /**
         * Position of the quantity field touched last, set by its touch listener; starts at 0.
         */
        public  int selectedPosition;

        public ProductAdapter(Activity activity, ArrayList<clsList_Mst> customers)
        {
            temporaryObjects = customers;
            currentObjects = customers;
            this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return currentObjects.size();
        }

        @Override
        public Object getItem(int location) {
            // Returns the position as an Integer rather than the record; records are read through
            // currentObjects.
            return location;
        }
        /**
         * Indexes currentObjects, so the position must refer to the list as currently filtered;
         * the record is shared with productList, so SetHashMap sees the change.
         */
        public void setQuantity(int positon ,int quantity)
        {
             currentObjects.get(positon).setIntQty1(quantity);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // === Filter
        @Override
        public Filter getFilter()
        {
            return new Filter()
            {

                @SuppressWarnings("unchecked")
                @Override
                public void publishResults(CharSequence prefix,
                                              FilterResults results) {

                    // Swaps the displayed list; an empty prefix hands back temporaryObjects, which
                    // is the activity's productList itself.
                    currentObjects = (ArrayList<clsList_Mst>) results.values; // has
                    // the
                    // filtered
                    // values
                    notifyDataSetChanged(); // notifies the data with new filtered
                    // values
                }

                @Override
                public FilterResults performFiltering(CharSequence prefix)
                {
                    FilterResults results = new FilterResults(); // Holds the results
                    // of a filtering
                    // operation in values
                    ArrayList<clsList_Mst> FilteredArrayNames = new ArrayList<clsList_Mst>();

                    // Initialize original
                    if (temporaryObjects == null)
                        temporaryObjects = new ArrayList<clsList_Mst>(currentObjects);

                    // If there is no data to filter on. Set the original values
                    // to the new field.
                    if (prefix == null || prefix.length() == 0)
                    {
                        results.count = temporaryObjects.size();
                        results.values = temporaryObjects;
                    }
                    else
                    {
                        // Each name is lower-cased and tested for starting with the prefix as
                        // returned by StringUtils2.toLowerCase; e.g. with prefix "am", "Amoxil" is
                        // kept and "Tamsulin" is not. Filtered lists hold the same record objects,
                        // so quantities entered while filtered persist.
                        prefix = StringUtils2.toLowerCase(prefix);

                        // search in list
                        for (int i = 0; i < temporaryObjects.size(); i++)
                        {
                            String data = temporaryObjects.get(i).getVarName();
                            if (data.toLowerCase().startsWith(prefix.toString()))
                            {
                                FilteredArrayNames.add(temporaryObjects.get(i));
                            }
                        }

                        results.count = FilteredArrayNames.size();
                        results.values = FilteredArrayNames;

                    }

                    return results;
                }
            };
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // A holder is created and tagged only for a new view; recycled views reuse theirs, so
            // every bound value below must be reset on each call.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list_prducts, parent, false);
                holder.tvName = (TextView) convertView.findViewById(R.id.txtListProductName);
                holder.cbItem = (CheckBox) convertView.findViewById(R.id.cbListProductItem);
                holder.etQuantity = (EditText) convertView.findViewById(R.id.checkedTextEdt);
                holder.etQuantity.setVisibility(View.VISIBLE);


                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            clsList_Mst payment = currentObjects.get(position);
            holder.tvName.setText(payment.getVarName());

            holder.cbItem.setTag(payment.getIntGLCode());

            // check the product is selected or not
            if (isIdSelected(payment.getIntGLCode()))
            {
                holder.cbItem.setChecked(true);
                holder.etQuantity.setClickable(true);
                holder.etQuantity.setEnabled(true);

                // set entered quantity
                if(payment.getIntQty1() > 0)
                {
                    holder.etQuantity.setText(String.valueOf(payment.getIntQty1()));
                    // Puts the cursor after the last digit.
                    holder.etQuantity.setSelection(holder.etQuantity.getText().toString().trim().length());
                }

                else
                {
                    holder.etQuantity.setText("");
                }
            }
            else
            {
                holder.cbItem.setChecked(false);
                holder.etQuantity.setClickable(false);
                holder.etQuantity.setEnabled(false);
                holder.etQuantity.setText("");
            }

            // Listeners are replaced on every bind, so each captures the position it is bound to
            // now. The tag is the item code as an Object, so remove resolves to
            // List.remove(Object) and deletes that code by value, not by index; unticking also
            // resets the quantity to 0.
            holder.cbItem.setOnClickListener(view ->
            {
                CheckBox cb = (CheckBox) view;
                if (cb.isChecked())
                {
                    productId.add((Integer) cb.getTag());
                }
                else
                {
                    productId.remove(cb.getTag());
                    currentObjects.get(position).setIntQty1(0);
                }
                notifyDataSetChanged();
            });

            // On focus loss a numeric entry is saved to the record; empty text keeps the old
            // quantity and non-numeric text is ignored.
            holder.etQuantity.setOnFocusChangeListener((view, b) ->
            {
                if(b == false)
                {
                    EditText et = (EditText) view.findViewById(R.id.checkedTextEdt);
                    String quantity = StringUtils2.getTrimmedText(et);
                    if(quantity.length() > 0 ) {try{
                        currentObjects.get(position).setIntQty1(Integer.parseInt(quantity));}
                        catch (NumberFormatException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // Saves the text when the keyboard action key is pressed; returning false lets the
            // default action, such as moving focus, still happen.
            holder.etQuantity.setOnEditorActionListener((view, action, event) ->
            {
                String quantity = StringUtils2.getTrimmedText((EditText) view);
                if(quantity.length() > 0 ) {
                    try
                    {
                        currentObjects.get(position).setIntQty1(Integer.parseInt(quantity));
                    }
                    catch (NumberFormatException e)
                    {
                        e.printStackTrace();
                    }
                }
                return false;
            });

            // The position tag lets the touch listener record which row the user is typing in, for
            // the save and clear paths in the activity.
            holder.etQuantity.setTag(position);
            holder.etQuantity.setOnTouchListener((v, event) ->
            {
                selectedPosition = Integer.parseInt(v.getTag().toString());
                return false;
            });

            return convertView;
        }
    }

    /**
     * Cached views of one row, stored as the row view's tag.
     */
    public class ViewHolder {
        public EditText etQuantity;
        public TextView tvName;
        public CheckBox cbItem;
    }

    /**
     * Sends the error to DateUtils.logError with empty version and device info and the product
     * screen name, whatever type is shown.
     */
    public final void logError(String source, String error) {
        String version = "";
        String MobileInfo = "";
        DateUtils.logError("ECP_Mobile", version, getString(R.string.Screen_Product), source, error, MobileInfo, this);
    }
}
