/*
 * Shows a searchable list of gifts, products or samples for one doctor and date, lets the user
 * tick items and type a quantity for each, and returns the ticked codes with their quantities to
 * the caller. onCreate reads the incoming ticked codes and quantity map from the intent and sets
 * the title. loadProducts then fills products from the database, pre-filling each row's quantity
 * from that map. The list adapter writes typed quantities into those same row objects and adds or
 * removes codes in productIds as boxes are ticked. On the sync action, submitSelection rebuilds
 * the map from the rows and finishes with RESULT_OK only when the map holds as many entries as
 * there are ticked codes.
 */
package com.quatezo.ecp.viewsnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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
import java.util.Set;

import unnamed.AlertHelper;
import unnamed.AppConstants;
import unnamed.CrashHandler;
import unnamed.DateUtils;
import unnamed.SearchTextWatcher;
import unnamed.StringUtils2;

public class GiftEnterActivity extends AppCompatActivity implements View.OnClickListener {


    private DBAdapter dbAdapter = null;
    private ProductAdapter adapter = null;
    private int drCode;
    private String date;
    private String chrType;
    private String whichScreen = "";
    private int isFrom = 0;
    /**
     * Codes of ticked items. The intent's list replaces this initial one, and the adapter's check
     * boxes add and remove codes in it.
     */
    private ArrayList<Integer> productIds = new ArrayList<>();
    /**
     * Rows loaded by loadProducts. The adapter holds this same list as its unfiltered source, so
     * quantities set through the adapter land on these objects, which storeQuantities reads. A
     * quantity of -1 means none entered.
     */
    private final ArrayList<clsList_Mst> products = new ArrayList<>();
    /**
     * Code-to-quantity map. On entry it seeds row quantities; on submit it is cleared, rebuilt
     * from the rows and sent back.
     */
    private HashMap<Integer, Integer> quantities = new HashMap<>();

    private ListView listView = null;
    private EditText searchEdit = null;
    private ImageView clearButton;
    private ECPApplication app;

    /**
     * @see Activity#onCreate(Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productlist);
        app = (ECPApplication) this.getApplicationContext();

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.back_dark);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        dbAdapter = new DBAdapter(this);
        // Any exception in the setup below, such as a null bundle or a null chrType from missing
        // extras, is logged, and every setup step after it is skipped.
        try {
            Bundle bundle = getIntent().getExtras();
            drCode = bundle.getInt("Dr_Code");
            isFrom = bundle.getInt("IS_FROM");
            date = bundle.getString("Date");
            chrType = bundle.getString("chrType");
            whichScreen = bundle.getString("whichScreen");
            productIds = bundle.getIntegerArrayList("Product_ID");
            quantities = (HashMap<Integer, Integer>) getIntent().getSerializableExtra("Hash_Data");

            final ActionBar actionBar = getSupportActionBar();
            dbAdapter.open();
            // Gift and product lists use the custom label as "<label> List" when it is not empty,
            // otherwise their default title.
            if (chrType.equalsIgnoreCase("G")) {
                // Use the custom label name when one is set, else the default title
                String lblName = dbAdapter.getLableName(AppConstants.LABEL_NAME_KEY);
                if (!lblName.equalsIgnoreCase(""))
                    actionBar.setTitle(lblName + " List");
                else
                    actionBar.setTitle(getResources().getString(R.string.Screen_Gift_List));
            } else if (chrType.equalsIgnoreCase("P")) {
                String lblName = dbAdapter.getLableName(AppConstants.LABEL_NAME_KEY);
                if (!lblName.equalsIgnoreCase(""))
                    actionBar.setTitle(lblName + " List");
                else
                    actionBar.setTitle(getResources().getString(R.string.Screen_Product));
                // On the chemist screen the type becomes S, so loadProducts runs the
                // product-and-quantity query and submitSelection shows the product message.
                if (Objects.requireNonNull(whichScreen).equalsIgnoreCase("Chemist")) {
                    actionBar.setTitle(getResources().getString(R.string.Screen_Product));
                    chrType = "S";
                }
            } else {
                // Any other type gets the product title on the POB screen and the sample list
                // title elsewhere.
                if (Objects.requireNonNull(whichScreen).equalsIgnoreCase("POB"))
                    actionBar.setTitle(getResources().getString(R.string.Screen_Product));
                else
                    actionBar.setTitle(getResources().getString(R.string.Screen_Sample_List));
            }
            // loadProducts opens the adapter again and leaves it open; onDestroy closes it.
            dbAdapter.close();
            // Products are loaded before the list adapter is built because the adapter keeps a
            // reference to this same list rather than a copy.
            loadProducts();

            listView = (ListView) findViewById(R.id.lstProductList);
            adapter = new ProductAdapter(this, products);
            listView.setAdapter(adapter);

            searchEdit = (EditText) findViewById(R.id.etSearch);
            searchEdit.addTextChangedListener(new SearchTextWatcher(this));

            clearButton = (ImageView) findViewById(R.id.imgSearchClear);
            clearButton.setOnClickListener(this);

            // The search box starts empty, so the clear button starts disabled.
            updateClearButton("");
        } catch (Exception e) {
            e.printStackTrace();
            logError("initControl", DateUtils.getErrorMessage(e));
        }
    }

    /**
     * Enables the clear button with the light icon when the text has any non-blank character;
     * otherwise it shows the dark icon and disables it, so "  " counts as empty.
     */
    private void updateClearButton(String text) {
        if (text.trim().length() > 0) {
            clearButton.setImageResource(R.drawable.delete_light);
            clearButton.setEnabled(true);
            clearButton.setClickable(true);
        } else {
            clearButton.setImageResource(R.drawable.delete_dark);
            clearButton.setEnabled(false);
            clearButton.setClickable(false);
        }
    }

    /**
     * Rebuilds products from a database cursor of codes and names, giving each row its quantity
     * from the incoming map or -1.
     */
    private void loadProducts() {
        products.clear();
        dbAdapter.open();
        String fromDate = DateUtils.convertDate(date);
        Cursor cursor = null;
        // Only types S and G run a query; any other type leaves the cursor null and the list
        // empty.
        if (chrType.equalsIgnoreCase("S"))
            cursor = dbAdapter.getProductsAndQty(drCode, fromDate);
        else if (chrType.equalsIgnoreCase("G"))
            cursor = dbAdapter.getGiftssAndQty(drCode, fromDate, isFrom);

        if (cursor != null && cursor.moveToFirst()) {
            int productCode;
            do {
                productCode = cursor.getInt(cursor.getColumnIndex("Code"));
                clsList_Mst p = new clsList_Mst();
                p.setIntGLCode(productCode);
                p.setVarName(cursor.getString(cursor.getColumnIndex("Name")));
                // Stays -1 when the code is not a key in the map.
                int quantity = -1;
                // A null map makes keySet throw; the error is logged and this row keeps -1.
                try {
                        Set<Integer> keys = quantities.keySet();
                        for (Integer i : keys) {
                            Integer value = quantities.get(i);
                            // The Integer key is unboxed here, so keys match by value. Example:
                            // with the map {12=4}, code 12 gets 4 and code 7 keeps -1.
                            if (i == productCode) {
                                quantity = value;
                                break;
                            }
                        }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    logError("GetQtyForId", DateUtils.getErrorMessage(ex));
                }
                p.setIntQty1(quantity);
                products.add(p);
            }
            while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();
    }

    /**
     * Returns the list row of the first ticked product with no quantity entered, for scrolling
     * to it. It returns -1 if there is none. The index points into products, the unfiltered list,
     * so it can miss the right row while a search filter is active.
     */
    private int findFirstMissingQtyIndex() {
        // Goes through ticked codes in tick order, so the first ticked item without a quantity
        // wins even if its row is lower in the list.
        for (int c1 = 0; c1 < productIds.size(); c1++) {
            for (int c2 = 0; c2 < products.size(); c2++) {
                if (products.get(c2).getIntGLCode() == productIds.get(c1)) {
                    if (products.get(c2).getIntQty1() < 0) {
                        return c2;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Validates and returns the selection, or shows an alert and scrolls toward the first ticked
     * row lacking a quantity.
     */
    private void submitSelection() {
        try {
            // Rebuilding first makes the map's size count only ticked rows that have a quantity.
            storeQuantities();

            String quantityDataStr = ":" + quantities;
            String productDataStr = ":" + productIds;

            if (quantities.size() > 0) {
                // Equal sizes are taken to mean each ticked code has a quantity. Example: ticked
                // [5, 9], row 5 holds 3, row 9 holds -1; the map is {5=3}, size 1 against 2, so
                // the alert shows and the list scrolls to row 9.
                if (quantities.size() == productIds.size()) {
                    Intent i = new Intent();
                    i.putIntegerArrayListExtra("Product_ID", productIds);
                    i.putExtra("Hash_Data", quantities);
                    setResult(RESULT_OK, i);
                    finish();
                } else {
                    AlertHelper.showAlert("", "Enter Qty !", this);
                    int missingIndex = findFirstMissingQtyIndex();
                    if (missingIndex >= 0)
                        listView.setSelection(missingIndex);
                }
            } else {
                // An empty map with ticks means no ticked row has a quantity; with no ticks the
                // message names the kind of item.
                if (productIds.size() > 0) {
                    AlertHelper.showAlert("", "Enter Qty", this);
                    int missingIndex = findFirstMissingQtyIndex();
                    if (missingIndex >= 0)
                        listView.setSelection(missingIndex);
                } else {
                    String str = "";
                    // S reached from the chemist screen was P before onCreate changed it, so it
                    // gets the product message.
                    if (chrType.equalsIgnoreCase("G"))
                        str = "Select at least one gift";
                    else if (chrType.equalsIgnoreCase("P"))
                        str = "Select at least one product";
                    else if (chrType.equalsIgnoreCase("S") && Objects.requireNonNull(whichScreen).equalsIgnoreCase("Chemist"))
                        str = "Select at least one product";
                    else
                        str = "Select at least one Samples";
                    AlertHelper.showAlert("", str, this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logError("SetDataResult", DateUtils.getErrorMessage(e));
        }
    }

    @Override
    public void onClick(View v) {
        // Clearing the search also saves the quantity being typed. The touched row's text is read
        // only while that row is on screen, then the focus step below makes the bound field run
        // its focus-lost handler.
        if (v.getId() == R.id.imgSearchClear) {
            try {
                searchEdit.setText("");
                updateClearButton("");
                int touchedPosition = adapter.lastTouchedPosition;
                if (touchedPosition != -1) {
                    // This maps an adapter position to a visible child index. A row that is out of
                    // view gives an index outside the visible children, so its text is not read.
                    int pos = touchedPosition - (listView.getFirstVisiblePosition() - listView.getHeaderViewsCount());
                    if (pos >= 0 && pos < listView.getChildCount()) {
                        String quantity = ((ViewHolder) listView.getChildAt(pos).getTag()).quantityEdit.getText().toString().trim();
                        if (quantity.length() > 0) {
                            // The field's 5-character limit keeps digit-only text within int
                            // range; other text makes parseInt throw, which the catch below
                            // swallows.
                            adapter.setQuantity(touchedPosition, Integer.parseInt(quantity));
                        }
                    }
                }
                if (products.size() > 0) {
                    // Giving focus to the most recently bound row's field and then clearing it
                    // fires that field's focus-lost listener, which saves its text as the row's
                    // quantity.
                    adapter.viewHolder.quantityEdit.requestFocus();
                    adapter.viewHolder.quantityEdit.clearFocus();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even after an exception above.
            hideKeyboard();
        }
    }

    /**
     * @see Activity#onPrepareOptionsMenu(Menu)
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the web-search item, so only the sync action is offered.
        MenuItem syncItem = menu.findItem(R.id.action_websearch);
        syncItem.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * @see Activity#onCreateOptionsMenu(Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_product, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * @see Activity#onOptionsItemSelected(MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Sync first saves any quantity still in an edit field, then submits.
            case R.id.action_sync:
                hideKeyboard();
                if (adapter.lastTouchedPosition != -1) {
                    // Same position-to-child mapping as in onClick.
                    int pos = adapter.lastTouchedPosition - (listView.getFirstVisiblePosition() - listView.getHeaderViewsCount());
                    if (pos >= 0 && pos < listView.getChildCount()) {
                        String quantity = StringUtils2.getTrimmedText(((ViewHolder) listView.getChildAt(pos).getTag()).quantityEdit);
                        if (quantity.length() > 0) {
                            adapter.setQuantity(adapter.lastTouchedPosition, Integer.parseInt(quantity));
                        }
                    } else {
                        // A touched row that has scrolled out of view can't be read, so the
                        // selection is submitted at once and false returned, skipping the focus
                        // step.
                        submitSelection();
                        return false;
                    }
                }
                if (products.size() > 0) {
                    adapter.viewHolder.quantityEdit.requestFocus();
                    adapter.viewHolder.quantityEdit.clearFocus();

                }
                submitSelection();

                return true;

            case R.id.action_websearch:
                // Consumed with no action; the item is also hidden in onPrepareOptionsMenu.
                return true;

            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds quantities from scratch. A row is kept only if its quantity is zero or more and its
     * code is ticked, so unticked rows and ticked rows with -1 are left out. It walks the full
     * products list, so rows hidden by a search still count.
     */
    private void storeQuantities() {
        try {
            quantities.clear();
            for (int c2 = 0; c2 < products.size(); c2++) {
                if (products.get(c2).getIntQty1() >= 0) {
                    if (isProductSelected(products.get(c2).getIntGLCode())) {
                        quantities.put(products.get(c2).getIntGLCode(), products.get(c2).getIntQty1());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logError("SetHashMap", DateUtils.getErrorMessage(e));
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getSystemService(Context.INPUT_METHOD_SERVICE));
        // This hides the keyboard for this window and does nothing when it is already closed.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Linear search; the boxed list element is unboxed for ==, so codes compare by value.
     */
    private boolean isProductSelected(int productId) {
        for (int c1 = 0; c1 < productIds.size(); c1++) {
            if (productIds.get(c1) == productId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every error from this screen is logged under the product screen name, whatever the item
     * type.
     */
    private void logError(String methodName, String errorLog) {
        String ScreenName = getString(R.string.Screen_Product);
        DateUtils.insertErrorLog("ECP_Mobile", "", ScreenName, methodName, errorLog, "", this);
    }

    /**
     * @see Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // Clearing products also empties the adapter's source list, since both hold the same
        // object.
        super.onDestroy();

        products.clear();
        productIds.clear();
        try {
            if (dbAdapter != null)
                dbAdapter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
    }

    @Override
    public void onPause() {
        // Pairs with onResume: the application flag is set while this screen is paused and cleared
        // when it returns.
        super.onPause();
        if (app != null)
            app.setMultiDivCloseHome();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (app != null)
            app.clearMultiDivCloseHome();
    }

    /**
     * Views of one row, stored as the row view's tag so a recycled row skips the view lookups.
     */
    class ViewHolder {
        CheckBox checkBox;
        TextView nameText;
        EditText quantityEdit;
    }

    /**
     * Adapter for the filterable product list with quantity entry.
     */
    private class ProductAdapter extends BaseAdapter implements Filterable {

        /**
         * Holder of the row last bound in getView; the activity uses its quantity field to force a
         * focus change.
         */
        ViewHolder viewHolder;
        private final LayoutInflater inflater;

        /**
         * originalItems is the unfiltered source and visibleItems what is shown; both start as the
         * activity's products list, and a filter result replaces only visibleItems.
         */
        private ArrayList<clsList_Mst> originalItems;
        private ArrayList<clsList_Mst> visibleItems;

        /**
         * Adapter position of the quantity field last touched; the activity maps it to a visible
         * child to read text that has not been saved yet.
         */
        private int lastTouchedPosition;

        public ProductAdapter(Activity activity, ArrayList<clsList_Mst> models) {
            originalItems = models;
            visibleItems = models;
            inflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return visibleItems.size();
        }

        /**
         * Both getItem and getItemId return the position, not the row object.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row inflates its views once; a recycled row reuses the holder kept in its tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list_prducts, parent, false);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.txtListProductName);
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cbListProductItem);
                viewHolder.quantityEdit = (EditText) convertView.findViewById(R.id.checkedTextEdt);
                viewHolder.quantityEdit.setVisibility(View.VISIBLE);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The tag carries the position so the shared listeners below know which item to
            // update; it is set on every bind because rows are reused for other positions.
            viewHolder.quantityEdit.setTag(position);
            viewHolder.quantityEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });

            clsList_Mst product = visibleItems.get(position);
            viewHolder.nameText.setText(product.getVarName());
            viewHolder.checkBox.setTag(product.getIntGLCode());

            // Only ticked rows get an editable quantity field. A quantity of -1 shows as blank,
            // and a filled value puts the cursor at its end.
            if (isProductSelected(product.getIntGLCode())) {
                viewHolder.checkBox.setChecked(true);
                viewHolder.quantityEdit.setClickable(true);
                viewHolder.quantityEdit.setEnabled(true);
                if (product.getIntQty1() >= 0) {
                    viewHolder.quantityEdit.setText(String.valueOf(product.getIntQty1()));
                    viewHolder.quantityEdit.setSelection(viewHolder.quantityEdit.getText().toString().trim().length());
                } else
                    viewHolder.quantityEdit.setText("");
            } else {
                viewHolder.checkBox.setChecked(false);
                viewHolder.quantityEdit.setClickable(false);
                viewHolder.quantityEdit.setEnabled(false);
                viewHolder.quantityEdit.setText("");
            }
            // Listeners are set on every bind, replacing the ones from the row's previous
            // position.
            viewHolder.checkBox.setOnClickListener(view -> {
                CheckBox cb = (CheckBox) view;
                if (cb.isChecked()) {
                    productIds.add((int) cb.getTag());
                } else {
                    // getTag returns an Object, so remove(Object) is chosen and the code value is
                    // removed rather than an element at that index. The quantity resets to -1 so
                    // storeQuantities drops the row.
                    productIds.remove(cb.getTag());
                    visibleItems.get(position).setIntQty1(-1);
                }
                // Rebinding enables or disables the quantity field to match the new tick state.
                notifyDataSetChanged();
            });

            // When the field loses focus, its text is saved as the quantity, or -1 if blank; a
            // parse failure leaves the old value.
            viewHolder.quantityEdit.setOnFocusChangeListener((view, b) -> {
                if (!b) {
                    int index = (int) view.getTag();
                    // A view's findViewById returns the view itself when the id matches, so edit
                    // is this same field.
                    EditText edit = view.findViewById(R.id.checkedTextEdt);
                    String quantity = StringUtils2.getTrimmedText(edit);
                    if (quantity.length() > 0) {
                        try {
                            visibleItems.get(index).setIntQty1(Integer.parseInt(quantity));
                        } catch (NumberFormatException ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        visibleItems.get(index).setIntQty1(-1);
                    }
                }

            });
            // An editor action saves the text the same way; returning false lets the default
            // action still run.
            viewHolder.quantityEdit.setOnEditorActionListener((view, i, keyEvent) -> {
                int temp = (int) view.getTag();
                EditText edit = (EditText) view;
                String quantity = StringUtils2.getTrimmedText(edit);
                if (quantity.length() > 0) {
                    try {
                        visibleItems.get(temp).setIntQty1(Integer.parseInt(quantity));
                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    visibleItems.get(temp).setIntQty1(-1);
                }
                return false;
            });

            viewHolder.quantityEdit.setTag(position);
            viewHolder.quantityEdit.setOnTouchListener((view, motionEvent) -> {
                // Records the touched position; returning false lets the field still take focus
                // and input.
                lastTouchedPosition = Integer.parseInt(view.getTag().toString());
                return false;
            });

            return convertView;
        }

        /**
         * The position indexes visibleItems, the filtered list.
         */
        public void setQuantity(int position, int quantity) {
            visibleItems.get(position).setIntQty1(quantity);
        }

        @Override
        public Filter getFilter() {
            // Under the Android Filter contract, performFiltering runs on a worker thread and
            // publishResults on the UI thread, which swaps the shown list.
            return new Filter() {

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                    visibleItems = (ArrayList<clsList_Mst>) results.values;
                    notifyDataSetChanged();
                }

                @Override
                protected Filter.FilterResults performFiltering(CharSequence constraint) {
                    Filter.FilterResults results = new Filter.FilterResults();
                    ArrayList<clsList_Mst> FilteredArray = new ArrayList<>();

                    // Rebuilds the source from the shown items if it is ever null.
                    if (originalItems == null) {
                        originalItems = new ArrayList<>(visibleItems);
                    }

                    // An empty query returns the source list itself, so filtered and source lists
                    // become the same object again.
                    if (constraint == null || constraint.length() == 0) {
                        results.count = originalItems.size();
                        results.values = originalItems;
                    } else {
                        // The normalized query is matched as a substring of the lower-cased name,
                        // and matches keep source order.
                        constraint = StringUtils2.normalize(constraint);
                        for (int i = 0; i < originalItems.size(); i++) {
                            clsList_Mst data = originalItems.get(i);
                            String strName = data.getVarName().toLowerCase();
                            if (strName.contains(constraint.toString())) {
                                FilteredArray.add(originalItems.get(i));
                            }
                        }

                        results.count = FilteredArray.size();
                        results.values = FilteredArray;
                    }
                    return results;
                }
            };
        }
    }
}
