/*
 * Lets the user tick gifts or products read from the local database and hands the ticked ids back
 * to the screen that started it. setupViews reads the launch extras (type, origin and ids already
 * chosen), fills products through loadProducts and binds them to ProductListAdapter, whose
 * checkboxes add and remove ids in the shared productIds list. Typing in the search box runs the
 * adapter's filter, which changes only the visible subset and leaves productIds alone, so ticks
 * survive a search. The sync menu action returns productIds as the Product_ID extra with
 * RESULT_OK, and onDestroy empties both lists and closes the database adapter.
 */
package com.quatezo.ecp.views.customervisit;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import unnamed.AlertHelper;
import unnamed.CrashHandler;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.StringUtils2;

public class ProductListDev extends AppCompatActivity implements View.OnClickListener {

    /**
     * Used only by the pause and resume hooks, which skip it when it is null.
     */
    public ECPApplication app;

    public ActionBar actionBar;


    /**
     * Created in onCreate before setupViews runs, opened by loadProducts and closed only in
     * onDestroy.
     */
    public DBAdapter dbAdapter = null;

    /**
     * Read from the IS_FROM extra and passed only to getGifts, so it has no effect when products
     * are loaded.
     */
    public int isFrom = 0;

    /**
     * Rebuilt by loadProducts and handed to the adapter as its allItems, so the adapter reads this
     * same list instance.
     */
    public ArrayList<clsList_Mst> products = new ArrayList<clsList_Mst>();

    /**
     * "G" in any case selects gifts and every other value selects products; a null value makes
     * equalsIgnoreCase throw inside setupViews, which ends in the PRODUCT2 dialog.
     */
    public String chrType;


    public EditText searchEditText = null;
    public ImageView clearImageView;
    /**
     * Adapter for the selectable product list with search filtering
     */
    public class ProductListAdapter extends BaseAdapter implements Filterable {

        /**
         * Both fields start as the same list; getCount and getView read only filteredItems, which
         * the filter later replaces with a subset.
         */
        public ArrayList<clsList_Mst> allItems;
        public ArrayList<clsList_Mst> filteredItems;
        public LayoutInflater inflater;

        public ProductListAdapter(Activity objActivity, ArrayList<clsList_Mst> items) {
            allItems = items;

            filteredItems = items;
            inflater = (LayoutInflater) objActivity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return filteredItems.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                // A recycled row is reused as is, so every field and listener below must be reset
                // for the new position.
                convertView = inflater.inflate(R.layout.activity_listnwday,parent, false);
            }

            TextView txtReason = (TextView) convertView.findViewById(R.id.txtListNWReasonRemarks);
            CheckBox cbListNWItem = (CheckBox) convertView.findViewById(R.id.cbListNWItem);

            try {

                // The position indexes the current filtered subset, not the full products list.
                final clsList_Mst obj = filteredItems.get(position);
                txtReason.setText(obj.getVarName());
                // The id travels on the checkbox so the listener reads the id of the item now
                // bound, not of the item the recycled row showed before.
                cbListNWItem.setTag(obj.getIntGLCode());
                boolean bool = false;
                // Linear scan of the selected ids, so each row costs time proportional to the
                // number of ticks.
                for (int i = 0; i < productIds.size(); i++) {
                    if (productIds.get(i) == obj.getIntGLCode()) {
                        bool = true;
                        break;
                    }
                }
                // Detach the recycled row's listener so restoring the state does not change the selection
                cbListNWItem.setOnCheckedChangeListener(null);
                if (bool) {
                    cbListNWItem.setChecked(true);
                } else {
                    cbListNWItem.setChecked(false);
                }
                // Ticking adds the id and unticking removes it; getTag returns an Object, so
                // remove drops the matching value, not an index, e.g. tag 7 removes the entry 7,
                // not the eighth entry.
                cbListNWItem.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        productIds.add((int) cbListNWItem.getTag());
                    } else {
                        productIds.remove(cbListNWItem.getTag());
                    }
                });


            } catch (Exception e) {

                // Any failure while binding shows the PRODUCT3 dialog and still returns the row,
                // possibly showing stale content.
                MessageDialog dlg = new MessageDialog(ProductListDev.this, "PRODUCT3", MessageType.redStyle);
                dlg.show();

            }

            return convertView;

        }

        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {

                public FilterResults performFiltering(CharSequence constraint) {

                    FilterResults filterResults = new FilterResults();
                    ArrayList<clsList_Mst> tempProductList = new ArrayList<clsList_Mst>();

                    // Copy all products into temp variable for filtering
                    if (allItems == null)
                        allItems = new ArrayList<clsList_Mst>(filteredItems);

                    // Search data in allProducts and copy it to filteredProducts
                    if (constraint != null && constraint.length() != 0) {

                        // Names are lowercased before the contains test, so whether a match is
                        // found depends on normalize giving text in the same case.
                        constraint = StringUtils2.normalize(constraint);

                        for (int i = 0; i < allItems.size(); i++) {
                            if (allItems.get(i).getVarName().toLowerCase().contains(constraint.toString()))
                                tempProductList.add(allItems.get(i));
                        }

                        filterResults.count = tempProductList.size();
                        filterResults.values = tempProductList;
                    } else {
                        filterResults.count = allItems.size();
                        filterResults.values = allItems;
                    }

                    return filterResults;
                }


                public void publishResults(CharSequence constraint, FilterResults results) {

                    // Filter delivers results on the UI thread, where swapping the list and
                    // notifying the ListView is allowed.
                    filteredItems = (ArrayList<clsList_Mst>) results.values;
                    notifyDataSetChanged();

                }
            };

            return filter;
        }
    }


    public ProductListAdapter adapter;

    /**
     * Replaced in setupViews by the list from the Product_ID extra, changed by the row checkboxes
     * and returned as the result by the sync action.
     */
    public ArrayList<Integer> productIds = new ArrayList<Integer>();

    /**
     * Loads the gifts or products from the local database
     */
    public final void loadProducts() {

        // Clearing first keeps a repeated call from duplicating rows.
        products.clear();

        dbAdapter.open();

        Cursor mCur = null;

        if (chrType.equalsIgnoreCase("G")) {
            mCur = dbAdapter.getGifts(isFrom);
        } else {
            mCur = dbAdapter.getProducts();
        }

        // A null cursor leaves the list empty, and an empty cursor is skipped by moveToFirst.
        if (mCur != null) {

            if (mCur.moveToFirst()) {
                do {
                    // Add the item to the product list
                    clsList_Mst obj = new clsList_Mst();
                    // Each row must have Name and intGlCode columns; getColumnIndex gives -1 for a
                    // missing one and the read then fails.
                    obj.setVarName(mCur.getString(mCur.getColumnIndex("Name")));
                    obj.setIntGLCode(mCur.getInt(mCur.getColumnIndex("intGlCode")));
                    products.add(obj);
                } while (mCur.moveToNext());
            }

            mCur.close();
        }
    }


    /**
     * Setting up data
     */
    public final void setupViews() {

        try {
            Bundle mExtras = getIntent().getExtras();
            // If the activity was started without extras, mExtras is null and the exception is
            // caught below, showing PRODUCT2.
            isFrom = mExtras.getInt("IS_FROM");

            int isFromScreen = mExtras.getInt("IS_FROMScreen");

            chrType = mExtras.getString("chrType");

            // Replaces the empty list created with the field, so earlier ticks from the caller
            // appear already checked.
            productIds = mExtras.getIntegerArrayList("Product_ID");

            // IS_FROMScreen 500 forces a fixed title; otherwise the title follows chrType, with
            // "P" and unknown values sharing the products title.
            if (isFromScreen == 500) {
                actionBar.setTitle("Product Promotion");
            } else {
                if (chrType.equalsIgnoreCase("G")) {
                    actionBar.setTitle(getString(R.string.DrVisit_Gift));
                } else if (chrType.equalsIgnoreCase("P")) {
                    actionBar.setTitle(getString(R.string.products));
                } else {
                    actionBar.setTitle(getString(R.string.products));
                }
            }

            // Must run after isFrom and chrType are read, since loadProducts relies on both.
            loadProducts();

            ListView prdList = findViewById(R.id.lstProductList);
            adapter = new ProductListAdapter(this, products);
            prdList.setAdapter(adapter);

            searchEditText = findViewById(R.id.etSearch);
            searchEditText.addTextChangedListener(new TextWatcher() {

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                    // Every change of text starts a new filter pass, and the clear icon follows
                    // the trimmed text.
                    adapter.getFilter().filter(s.toString());
                    updateClearButton(s.toString().trim());
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                public void afterTextChanged(Editable s) {

                }
            });

            clearImageView = (ImageView) findViewById(R.id.imgSearchClear);
            clearImageView.setOnClickListener(this);
            // Starts the clear icon in its disabled state because the search box is empty.
            updateClearButton("");


        } catch (Exception e) {
            e.printStackTrace();

            MessageDialog dlg = new MessageDialog(ProductListDev.this, "PRODUCT2",
                    MessageType.redStyle);
            dlg.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productlist);
        app = ((ECPApplication) getApplicationContext());
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        try {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            // Installs a process-wide handler for uncaught exceptions each time this activity is
            // created.
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());

            // Must exist before setupViews, because loadProducts opens it.
            dbAdapter = new DBAdapter(this);

            setupViews();

        } catch (Exception e) {
            e.printStackTrace();

            MessageDialog dlg = new MessageDialog(ProductListDev.this, "PRODUCT1",
                    MessageType.redStyle);
            dlg.show();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_product, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        products.clear();
        // productIds may be the same list that was handed back in the result Intent, so it is
        // cleared only after the result was built.
        productIds.clear();

        try {

            if (dbAdapter != null)
                dbAdapter.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        System.gc();
    }


    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;

        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_sync) {
            // At least one tick is needed; with none an alert shows and the activity stays open.
            if (productIds.size() > 0) {
                Intent i = new Intent();
                i.putIntegerArrayListExtra("Product_ID", productIds);
                setResult(Activity.RESULT_OK, i);
                finish();
            } else {
                AlertHelper.showDialog("", getString(R.string.select_at_least_1_prd), ProductListDev.this);
            }

        } else if (id == R.id.action_websearch) {

        } else {
            // Other ids, such as ones added by the framework, go to the default handling.
            returnValue = super.onOptionsItemSelected(item);
        }

        return returnValue;
    }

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

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        MenuItem itemWebSearch = menu.findItem(R.id.action_websearch);
        itemWebSearch.setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    public final void updateClearButton(String text) {
        // Text made only of spaces counts as empty, giving the grey, disabled icon; any other text
        // gives the red, clickable one.
        if (text.trim().length() > 0) {
            clearImageView.setImageResource(R.drawable.ic_delete_red);
            clearImageView.setEnabled(true);
            clearImageView.setClickable(true);
        } else {
            clearImageView.setImageResource(R.drawable.ic_delete_gray);
            clearImageView.setEnabled(false);
            clearImageView.setClickable(false);
        }
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.imgSearchClear) {
            // Clearing the text also fires onTextChanged, which restores the full list; the
            // explicit call below sets the icon state directly as well.
            searchEditText.setText("");
            updateClearButton("");
        }
    }
}
