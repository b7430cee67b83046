/*
 * Lets the user pick items from a list loaded from the local database, enter a quantity for each,
 * and return both to the calling screen. onCreate reads the caller's extras (codes, date, type,
 * preselected ids and a quantity map) and sets the title. loadProducts then fills the shared
 * products list, which the inner adapter shows through a filterable visibleProducts view of it.
 * Check boxes change selectedIds, and quantity fields write into the row objects when they lose
 * focus or on an editor action. On the sync menu action, the last touched row's text is committed,
 * and submitSelection rebuilds qtyById, validates it and returns it with RESULT_OK.
 */
package com.quatezo.ecp.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.quatezo.ecplibrary.doa.DBAdapterNew;
import com.quatezo.ecplibrary.doa.clsList_Mst;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import unnamed.AlertHelper;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;
import unnamed.AppConstants;
import unnamed.GiftEnterListSearchWatcher;
import unnamed.DateUtils;
import unnamed.CrashHandler;

public class Gift_Enter_List extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set only when the caller's extras contain the show-not-given key. It adds a pseudo-row with
     * code 0 whose selection excludes every other selection.
     */
    public boolean showNotGiven = false;
    public ProductAdapter adapter;
    public int doctorCode;
    public String date;
    public int doctorGlCode;
    public DBAdapter db = null;
    /**
     * A value of 1 enables reading fk_DCGlCode and the gift-to-doctor mapping check in
     * submitSelection.
     */
    public int isFrom = 0;
    /**
     * The value 500 gives the fixed title Promotional Inputs; any other value titles the screen
     * from chrType.
     */
    public int isFromScreen = 0;
    /**
     * Chooses the query in loadProducts: S loads products and G loads gifts. P on the Chemist
     * screen is rewritten to S in onCreate. It also picks the quantity length limit.
     */
    public String chrType;
    public ImageView clearButton;
    /**
     * Codes of checked rows, in check order. onCreate replaces it with the caller's Product_ID
     * list, and it is returned as the result.
     */
    public ArrayList<Integer> selectedIds = new ArrayList<>();
    public ListView listView = null;
    public EditText searchEdit = null;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgSearchClear) {
            try {
                searchEdit.setText("");
                updateClearButton("");
                int touchPos = adapter.touchedPosition;
                if (touchPos != -1) {
                    // touchedPosition indexes the visible list, so it is shifted by the first
                    // visible position (less headers) to find the on-screen child. With row 12
                    // touched and row 10 first visible, child 2 is read.
                    int seltdPos = touchPos - (listView.getFirstVisiblePosition() - listView.getHeaderViewsCount());
                    // A row scrolled off screen has no child view, so its quantity is not read.
                    String strQty = (seltdPos < 0 || seltdPos >= listView.getChildCount()) ? ""
                            : ((ViewHolder) listView.getChildAt(seltdPos).getTag()).quantityEdit.getText().toString().trim();
                    int qty;
                    // Empty text leaves the stored quantity as it was; non-numeric text throws and
                    // is caught below, which skips the focus step.
                    if (strQty.length() > 0) {
                        qty = Integer.parseInt(strQty);
                        adapter.setQuantity(touchPos, qty);
                    }
                }
                // adapter.holder exists only after a row has been bound, hence the size check.
                // Taking focus and then dropping it makes any focused quantity field lose focus,
                // so its focus listener stores its text.
                if (products.size() > 0) {
                    adapter.holder.quantityEdit.requestFocus();
                    adapter.holder.quantityEdit.clearFocus();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            NetworkUtils.hideKeyboard(Gift_Enter_List.this);
        }
    }

    /**
     * Red and clickable when the text has non-space characters, gray and disabled otherwise.
     * onCreate calls it with an empty string, so the button starts disabled.
     */
    public final void updateClearButton(String text) {
        if (text.trim().length() > 0) {
            clearButton.setImageResource(R.drawable.ic_delete_red);
            clearButton.setEnabled(true);
            clearButton.setClickable(true);
        } else {
            clearButton.setImageResource(R.drawable.ic_delete_gray);
            clearButton.setEnabled(false);
            clearButton.setClickable(false);
        }
    }

    @SuppressLint("UseSparseArrays")
    public HashMap<Integer, Integer> qtyById = new HashMap<>();
    /**
     * Full list of rows in query order, shared by reference with the adapter as its unfiltered
     * list.
     */
    public final ArrayList<clsList_Mst> products = new ArrayList<>();
    public ECPApplication app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productlist);
        app = (ECPApplication) getApplicationContext();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        // Replaces the process-wide default uncaught-exception handler, not just one for this
        // screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        db = new DBAdapter(Gift_Enter_List.this);

        try {

            // A missing bundle, or a null chrType, throws inside this try; the error is logged
            // under initControl and the remaining setup steps are skipped.
            Bundle bundle = getIntent().getExtras();
            doctorCode = bundle.getInt("Dr_Code");
            isFrom = bundle.getInt("IS_FROM");
            isFromScreen = bundle.getInt("IS_FROMScreen");
            date = bundle.getString("Date");
            chrType = bundle.getString("chrType");
            if (isFrom == 1) {
                doctorGlCode = bundle.getInt("fk_DCGlCode", 0);
            }
            String whichScreen = bundle.getString("whichScreen");
            selectedIds = bundle.getIntegerArrayList("Product_ID");
            // Only the key's presence matters, not its value.
            if (bundle.containsKey(AppConstants.KEY_SHOW_NOT_GIVEN)) showNotGiven = true;

            // Null when the caller sent no Hash_Data; loadProducts then logs the failure and uses
            // quantity 0 for each row.
            qtyById = (HashMap<Integer, Integer>) getIntent().getSerializableExtra(
                    "Hash_Data");

            ActionBar actionBar1 = getSupportActionBar();
            // Opened here only for label lookups and closed before loadProducts opens it again.
            db.open();
            if (isFromScreen == 500) {
                actionBar1.setTitle("Promotional Inputs");
            } else {
                // An empty gift label falls back to the fixed string resources for the title.
                if (chrType.equalsIgnoreCase("G")) {
                    String strGift = db.getLableName(AppConstants.GIFT_LABEL);
                    if (!strGift.equalsIgnoreCase("")) {
                        actionBar1.setTitle(strGift + " " + getString(R.string.list));
                    } else {
                        actionBar1.setTitle(getResources().getString(R.string.Screen_Gift_List));
                    }
                } else if (chrType.equalsIgnoreCase("P")) {
                    String strGift = db.getLableName(AppConstants.GIFT_LABEL);
                    if (!strGift.equalsIgnoreCase("")) {
                        actionBar1.setTitle(strGift + " " + getString(R.string.list));
                    } else {
                        actionBar1.setTitle(getResources().getString(R.string.Screen_Product));
                    }
                    // For the P and other branches whichScreen must be present, otherwise
                    // requireNonNull throws into the catch below.
                    if (Objects.requireNonNull(whichScreen).equalsIgnoreCase("Chemist")) {
                        actionBar1.setTitle(getString(R.string.products));
                        // Chemist product lists are loaded with the S query.
                        chrType = "S";
                    }
                } else {
                    if (Objects.requireNonNull(whichScreen).equalsIgnoreCase("POB")) {
                        actionBar1.setTitle(getResources().getString(R.string.Screen_Product));
                    } else {
                        actionBar1.setTitle(getResources().getString(R.string.Screen_Sample_List));
                    }
                }
            }
            db.close();

            // Must run before the adapter is built, since the adapter keeps this list by
            // reference.
            loadProducts();

            listView = findViewById(R.id.lstProductList);
            adapter = new ProductAdapter(Gift_Enter_List.this, products);
            listView.setAdapter(adapter);
            searchEdit = findViewById(R.id.etSearch);
            searchEdit.addTextChangedListener(new GiftEnterListSearchWatcher(Gift_Enter_List.this));
            clearButton = findViewById(R.id.imgSearchClear);
            clearButton.setOnClickListener(this);
            updateClearButton("");

        } catch (Exception e) {
            e.printStackTrace();
            logError("initControl", DateUtils.stackTraceOf(e));
        }
    }

    /**
     * Rebuilds products from a cursor chosen by chrType; any type other than S or G leaves the
     * list empty. Each row takes its quantity from qtyById, or 0 when its code is absent.
     */
    public final void loadProducts() {
        products.clear();
        Cursor cursor = null;
        // Left open after loading because submitSelection queries the database later; onDestroy
        // closes it.
        db.open();
        if (chrType.equalsIgnoreCase("S")) {
            cursor = db.getProductsAndQty(doctorCode, DateUtils.formatDate(date));
        } else if (chrType.equalsIgnoreCase("G")) {
            cursor = db.getGiftssAndQty(doctorCode, DateUtils.formatDate(date), isFrom);
        }
        try {
        if (cursor != null && cursor.moveToFirst()) {

            // The not-given row comes first, with code 0 and quantity 1, so selecting it alone
            // passes the quantity check. It is added only when the query returns rows.
            if (showNotGiven) {
                clsList_Mst dto = new clsList_Mst();
                dto.setIntGLCode(0);
                dto.setVarName(getString(R.string.not_given));
                dto.setIntQty1(1);
                products.add(dto);
            }

            do {
                int productCodeCursor = cursor.getInt(cursor.getColumnIndex("Code"));
                clsList_Mst dto = new clsList_Mst();
                dto.setIntGLCode(productCodeCursor);
                dto.setVarName(cursor.getString(cursor.getColumnIndex("Name")));

                int qty = 0;
                try {

                    // A linear scan over the keys. A null qtyById throws here and is logged,
                    // leaving the quantity at 0.
                    for (Integer key : qtyById.keySet()) {
                        if (key.equals(productCodeCursor)) {
                            qty = qtyById.get(key);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    logError("GetQtyForId", DateUtils.stackTraceOf(e));
                }
                dto.setIntQty1(qty);
                products.add(dto);
            } while (cursor.moveToNext());
        }
        } finally {
            // The cursor is closed even when reading a row throws.
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Returns the products index of the first selected code, in selection order, whose quantity is
     * 0 or less, or -1 if there is none. Example: selectedIds [7, 5], with 5 at index 0 holding
     * quantity 0 and 7 at index 2 holding quantity 4, gives 0.
     */
    public final int findUnfilledPosition() {
        for (int i = 0; i < selectedIds.size(); i++) {
            for (int j = 0; j < products.size(); j++) {
                if (products.get(j).getIntGLCode() == selectedIds.get(i)) {
                    if (products.get(j).getIntQty1() <= 0) {
                        return j;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Caches a row's views. It is stored as the row view's tag and read back on rebind and when a
     * touched row is committed.
     */
    public class ViewHolder {
        public TextView nameView;

        public CheckBox checkBox;

        public EditText quantityEdit;
    }

    /**
     * Validates and returns the selection. Example: rows (5, qty 3), (7, qty 0), (9, qty 2) with 5
     * and 7 selected give qtyById {5=3}. Its size of 1 differs from the 2 selected, so the
     * enter-quantity alert shows and the list scrolls to code 7.
     */
    public final void submitSelection() {
        try {

            collectQuantities();
            if (qtyById.size() > 0) {
                // Equal sizes mean each selected code has a positive quantity, because
                // collectQuantities stores only selected rows with a quantity above 0.
                if (qtyById.size() == selectedIds.size()) {
                    boolean isGiftAdded = true;
                    if (selectedIds.size() == 1 && selectedIds.get(0) == 0) {
                        // when 'not given' selected
                        isGiftAdded = false;
                    }
                    boolean isError = false;
                    // Only gift lists with isFrom 1 and the mapping flag on, excluding the
                    // not-given choice, check that every selected code appears in the doctor's
                    // comma-separated mapped list.
                    if (isFrom == 1 && chrType.equalsIgnoreCase("G") && isGiftAdded) {
                        if (db.CheckFlagLabelMaster(AppConstants.GIFT_DOCTOR_MAPPING_FLAG)) {
                            String mappedGifts = new DBAdapterNew().getGiftMappedDrWithCategory(db, doctorGlCode);

                            // A null or empty mapping skips the check and lets any selection
                            // through.
                            if (mappedGifts != null && !mappedGifts.isEmpty()) {
                                List<String> mappedlst = Arrays.asList(mappedGifts.split(","));
                                for (int i = 0; i < selectedIds.size(); i++) {
                                    // Codes are compared as strings against the split text, so a
                                    // mapped entry matches only as a plain number with no
                                    // surrounding spaces.
                                    if (!mappedlst.contains("" + selectedIds.get(i))) {
                                        isError = true;
                                        AlertHelper.showAlert( "",
                                                getString(R.string.sel_gift_cant_reported_wid_sel_dr, db.getLableName(AppConstants.GIFT_LABEL), db.getLableName("Doctor")),
                                                Gift_Enter_List.this);
                                        break;
                                    }
                                }
                                // The first unmapped code stops the loop; the screen stays open
                                // with no result set.
                                if (isError) return;
                            }
                        }
                    }
                    // The caller receives the ids and the rebuilt quantity map under the same keys
                    // it sent them.
                    Intent intent = new Intent();
                    intent.putIntegerArrayListExtra("Product_ID", selectedIds);
                    intent.putExtra("Hash_Data", qtyById);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    AlertHelper.showAlert( "",
                            getString(R.string.enter_qty),
                            Gift_Enter_List.this);
                    int position1 = findUnfilledPosition();
                    if (position1 >= 0) {
                        // The index comes from the full products list, so it is mapped to its row
                        // in the list the list view is currently showing, which may be filtered.
                        listView.setSelection(adapter.visibleProducts.indexOf(products.get(position1)));
                    }
                }
            } else {
                // With no positive quantities at all, checked items lead to a request for
                // quantities; otherwise the user is asked to check at least one item, worded by
                // chrType.
                if (selectedIds.size() > 0) {
                    AlertHelper.showAlert("",
                            getString(R.string.enter_qty),
                            Gift_Enter_List.this);
                    int position1 = findUnfilledPosition();
                    if (position1 >= 0) {
                        listView.setSelection(adapter.visibleProducts.indexOf(products.get(position1)));
                    }


                } else {
                    if (chrType.equalsIgnoreCase("G")) {
                        AlertHelper.showAlert("",
                                getString(R.string.sel_atleast_1_gift),
                                Gift_Enter_List.this);
                    } else if (chrType.equalsIgnoreCase("P")) {
                        AlertHelper.showAlert("",
                                getString(R.string.select_at_least_1_prd),
                                Gift_Enter_List.this);
                    } else {
                        AlertHelper.showAlert("",
                                getString(R.string.sel_atleast_1_sample),
                                Gift_Enter_List.this);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logError("SetDataResult", DateUtils.stackTraceOf(e));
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
        // Clears the lists shared with the adapter and closes the database that loadProducts left
        // open; errors from closing are only printed.
        products.clear();
        selectedIds.clear();
        try {
            if (db != null) {
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        // Sync commits the touched row's typed quantity and any focused field before submitting,
        // because submitSelection reads quantities only from the row objects.
        if (id == R.id.action_sync) {

            NetworkUtils.hideKeyboard(Gift_Enter_List.this);
            int touchPos = adapter.touchedPosition;
            if (touchPos != -1) {
                int seltdPos = touchPos - (listView.getFirstVisiblePosition() - listView.getHeaderViewsCount());
                // touched row is no longer on screen: submit without reading its quantity
                if (seltdPos < 0 || seltdPos >= listView.getChildCount()) {
                    submitSelection();
                    return false;
                }
                String strQty = StringUtils2.getTrimmedText(((ViewHolder) listView.getChildAt(seltdPos).getTag()).quantityEdit);
                int qty;
                if (strQty.length() > 0) {
                    qty = Integer.parseInt(strQty);
                    adapter.setQuantity(touchPos, qty);
                }
            }
            if (products.size() > 0) {
                adapter.holder.quantityEdit.requestFocus();
                adapter.holder.quantityEdit.clearFocus();
            }
            submitSelection();
            return true;
        }

        // The web search item is hidden in onPrepareOptionsMenu; a selection of it is consumed
        // without action.
        if (id == R.id.action_websearch) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sets on pause what onResume clears, so the call brackets the time this screen is not in
        // front.
        if (app != null) {
            app.setMultiDivCloseHome();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem mi = menu.findItem(R.id.action_websearch);
        mi.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (app != null) {
            app.clearMultiDivCloseHome();
        }
    }

    /**
     * Rebuilds qtyById from scratch, keeping only rows whose code is selected and whose quantity
     * is above 0, so entries from the caller's map that no longer qualify are dropped.
     */
    public final void collectQuantities() {
        try {
            qtyById.clear();
            for (int i = 0; i < products.size(); i++) {
                if ((products.get(i)).getIntQty1() > 0) {
                    if (isSelected((products.get(i)).getIntGLCode()))
                        qtyById.put((products.get(i)).getIntGLCode(), (products.get(i)).getIntQty1());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logError("SetHashMap", DateUtils.stackTraceOf(e));
        }
    }

    /**
     * Shows visibleProducts, which starts as the same list object as products and is replaced by
     * filter results. Every position it handles, including touchedPosition and the argument to
     * setQuantity, indexes visibleProducts. Rows are shared objects, so a quantity set on a
     * filtered row also changes the full list.
     */
    public class ProductAdapter extends BaseAdapter implements Filterable {
        public ArrayList<clsList_Mst> products;
        public int touchedPosition;
        public ViewHolder holder;
        public ArrayList<clsList_Mst> visibleProducts;
        public final LayoutInflater inflater;


        public ProductAdapter(Activity context, ArrayList<clsList_Mst> list) {
            products = list;
            visibleProducts = list;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return visibleProducts.size();
        }

        class ItemFilter extends Filter {

            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<clsList_Mst> newProducts = new ArrayList<>();
                // Rebuilds the full list from the visible one when it is null.
                if (products == null)
                    products = new ArrayList<>(visibleProducts);
                // An empty constraint restores the full list itself rather than a copy.
                if (constraint == null || constraint.length() == 0) {
                    results.count = products.size();
                    results.values = products;
                } else {
                    // A row matches when its lower-cased name contains the normalized constraint
                    // text as a substring.
                    CharSequence charSearchString = StringUtils2.normalize(constraint);
                    for (int i = 0; i < products.size(); i++) {
                        if (products.get(i).getVarName().toLowerCase().contains(charSearchString.toString())) {
                            newProducts.add(products.get(i));
                        }
                    }
                    results.count = newProducts.size();
                    results.values = newProducts;
                }
                return results;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the visible list, so a position stored earlier in touchedPosition may
                // afterwards point at a different row.
                visibleProducts = (ArrayList<clsList_Mst>) results.values;
                notifyDataSetChanged();
            }
        }

        @Override
        public Filter getFilter() {
            return new ItemFilter();
        }

        /**
         * Returns the position itself, not the row object.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // holder is overwritten on every bind, so outside this method it refers to the most
            // recently bound row, which the activity uses for its focus step.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list_prducts, parent, false);
                holder.nameView = convertView.findViewById(R.id.txtListProductName);
                holder.checkBox = convertView.findViewById(R.id.cbListProductItem);
                holder.quantityEdit = convertView.findViewById(R.id.checkedTextEdt);
                holder.quantityEdit.setVisibility(View.VISIBLE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            clsList_Mst product = visibleProducts.get(position);

            // The not-given row has no quantity field; other rows must be made visible again
            // because views are recycled.
            if (showNotGiven) {
                holder.quantityEdit.setVisibility(product.getIntGLCode() == 0 ? View.GONE : View.VISIBLE);
            }

            holder.nameView.setText(product.getVarName());
            holder.checkBox.setTag(product.getIntGLCode());
            // Checked rows get an editable quantity with the cursor at the end of the stored
            // value; a quantity of 0 or less shows as empty.
            if (isSelected(product.getIntGLCode())) {
                holder.checkBox.setChecked(true);
                holder.quantityEdit.setClickable(true);
                holder.quantityEdit.setEnabled(true);
                if (product.getIntQty1() > 0) {
                    holder.quantityEdit.setText(String.valueOf(product.getIntQty1()));
                    holder.quantityEdit.setSelection(holder.quantityEdit.getText().toString().trim().length());
                } else {
                    holder.quantityEdit.setText("");
                }
            } else {
                holder.checkBox.setChecked(false);
                holder.quantityEdit.setClickable(false);
                holder.quantityEdit.setEnabled(false);
                holder.quantityEdit.setText("");
            }
            // Listeners are set again on each bind so that they capture this position in
            // visibleProducts.
            holder.checkBox.setOnClickListener(chkView -> {
                CheckBox cb = (CheckBox) chkView;
                int id = (Integer) cb.getTag();

                // Checking not-given clears every other selection and gives it quantity 1;
                // unchecking it leaves nothing selected.
                if (showNotGiven && id == 0) {
                    selectedIds.clear();
                    if (cb.isChecked()) {
                        selectedIds.add(id);
                        visibleProducts.get(position).setIntQty1(1);
                    }
                } else {
                    // Checking or unchecking any real item while not-given is selected drops
                    // not-given first.
                    if (showNotGiven && selectedIds.contains(0)) {
                        selectedIds.clear();
                        notifyDataSetChanged();
                    }
                    if (cb.isChecked()) {
                        selectedIds.add(id);
                    } else {
                        // getTag returns Object, so this removes the code by value rather than the
                        // element at that index. The row's quantity is then reset to 0.
                        selectedIds.remove(cb.getTag());
                        visibleProducts.get(position).setIntQty1(0);
                    }
                }

                notifyDataSetChanged();
            });

            // Quantity text is capped at 5 characters for S lists and at 7 otherwise.
            if (chrType.equalsIgnoreCase("S")) {
                InputFilter[] filter = new InputFilter[]{new InputFilter.LengthFilter(5)};
                holder.quantityEdit.setFilters(filter);
            } else {
                InputFilter[] filter = new InputFilter[]{new InputFilter.LengthFilter(7)};
                holder.quantityEdit.setFilters(filter);
            }
            // Losing focus stores the typed value in the row. Empty text leaves the old quantity,
            // and non-numeric text is ignored.
            holder.quantityEdit.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    // v is the quantity field itself, so findViewById returns v.
                    View llem = v.findViewById(R.id.checkedTextEdt);
                    EditText tb = (EditText) llem;
                    String strQty = StringUtils2.getTrimmedText(tb);
                    if (strQty.length() > 0) {
                        try {
                            visibleProducts.get(position).setIntQty1(Integer.parseInt(strQty));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Returns false so the editor's default action still runs after the value is stored.
            holder.quantityEdit.setOnEditorActionListener((v, actionId, event) -> {
                String strQty = StringUtils2.getTrimmedText((EditText) v);
                if (strQty.length() > 0) {
                    try {
                        visibleProducts.get(position).setIntQty1(Integer.parseInt(strQty));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                return false;
            });
            // The tag carries the position so the touch listener can record which visible row is
            // being edited, for the later commit in onClick and the sync action.
            holder.quantityEdit.setTag(position);
            holder.quantityEdit.setOnTouchListener((v, event) -> {
                touchedPosition = Integer.parseInt(v.getTag().toString());
                return false;
            });
            return convertView;
        }

        /**
         * pos indexes visibleProducts, matching touchedPosition.
         */
        public void setQuantity(int pos, int qty) {
            visibleProducts.get(pos).setIntQty1(qty);
        }
    }

    /**
     * Errors are sent with the product screen label whatever list type is shown.
     */
    public final void logError(String funcName, String error) {
        DateUtils.sendLog("ECP_Mobile", "", getString(R.string.Screen_Product), funcName, error, "", this);
    }

    /**
     * A linear scan of selectedIds; each Integer is unboxed for the comparison.
     */
    public final boolean isSelected(int id) {
        for (int i = 0; i < selectedIds.size(); i++) {
            if (selectedIds.get(i) == id)
                return true;
        }
        return false;
    }
}
