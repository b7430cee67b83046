package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecp.views.DoctorPobProductActivity;
import com.quatezo.ecp.views.VisualAdActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsList_Mst;
import com.quatezo.ecplibrary.models.VisualAidObject;

import java.util.ArrayList;
import java.util.List;

/*
* class representing a product list fragment
* */
public class ProductListFragment extends Fragment {

    //adapter for database ops
    public DBAdapter dbAdapter = null;
    //products store
    public static ArrayList<clsList_Mst> products = new ArrayList<>();
    //filtered products store
    public static ArrayList<clsList_Mst> filteredProducts = new ArrayList<>();
    //initial order qty
    public String orderQty = "";
    //initial free qty
    public String freeQty = "";
    //linear layout preset to render products
    public LinearLayout listContainer;
    //scroll view in which the products list is shown
    public ScrollView scrollView;
    //notify user of an event message
    public TextView messageText;
    //caller activity
    public Activity activity;
    //image in search box that clears the filter
    public ImageView clearSearchIcon;
    //matcher to filter products by the start of their name
    public ItemMatcher<clsList_Mst, String> matchFilter = (mst, s) -> {
        // Prefix match ignoring case, so an empty pattern matches every product and the search box
        // cleared back to "" restores the full list.
        return mst.getVarName().toLowerCase().startsWith(String.valueOf(s).toLowerCase());
    };

    /*
    * populate products store
    * */
    public final void loadProductList() {
        //clear current products store so it is populated from start
        products.clear();

        //open database for reads
        dbAdapter.open();

        //whether a visual aid is available for the product
        boolean isShowVIDRequired = false;
        //var to hold cursor result
        Cursor cursor = null;

        // Read once per load; a product's visual aid icon shows only when this setting is on and
        // the product has an image or video aid.
        boolean isVisualAidOn = dbAdapter.getVisitSettingDatabyName("VA"); // Is Visual Aid On or OFF

        //selected visit date
        String str_day = DateUtils.formatDate(DoctorPobProductActivity.visitDate);

        // Getting All Items
        //check the entity type for which to fetch data
        if (DoctorPobProductActivity.fromSource.equalsIgnoreCase("DOCTOR")) {
            //read DB for products for provided Doctor
            cursor = dbAdapter.getProductsQtyDOC(DoctorPobProductActivity.drCode, str_day);
        } else if (DoctorPobProductActivity.fromSource.equalsIgnoreCase("STOCKIST")) {
            //read DB for products for provided Stockist
            cursor = dbAdapter.getProductsQtySt(DoctorPobProductActivity.drCode, str_day);
        } else {
            //read DB for products for other entities
            cursor = dbAdapter.getProductsQtyChe(DoctorPobProductActivity.drCode, str_day);
        }

        //has set of products been found in DB
        try {
        if ((cursor != null) && (cursor.getCount() > 0)) {
            //move cursor to first record
            cursor.moveToFirst();
            //how many products from previous visits are there
            int iMappedCount = DoctorPobProductActivity.mstList.size();

            //loop to insert each incoming row to the local products store
            do {
                //reset for current product
                isShowVIDRequired = false;
                //holds list of static visuals for product
                ArrayList<VisualAidObject> list_inputs;
                //holds list of video visuals for product
                ArrayList<VisualAidObject> list_videos;
                //var indicating the type of visuals found
                String isVi;

                //has static visuals been found
                boolean isIRequired = false;
                //has video visuals been found
                boolean isvRequired = false;

                //hold current product code
                int iCode = cursor.getInt(cursor.getColumnIndex("code1"));

                //create blank placeholder
                clsList_Mst mst = new clsList_Mst();

                //set product code
                mst.setIntGLCode(iCode);

                //set product name
                mst.setVarName(cursor.getString(cursor.getColumnIndex("name")));

                //how many items are there from previous visits
                int selected = DoctorPobProductActivity.mstList.size();

                //have prior products been found
                if (iMappedCount > 0) {
                    //reset previous visit order qty
                    orderQty = "";
                    //reset previous visit free qty
                    freeQty = "";

                    //check if current product matches any of previous produced items
                    int i = 0;
                    // The first entry from the previous visit whose code equals this row's code
                    // wins; later duplicates are ignored because of the break.
                    for (i = 0; i < selected; i++) {
                        // Products are matched by code here, whereas syncProduct matches by name.
                        if (DoctorPobProductActivity.mstList.get(i).getIntGLCode() == iCode) {
                            // A stored quantity of 0 is turned into "" below, so the row opens
                            // with an empty field rather than a 0, which saving would reject.
                            orderQty = "" + DoctorPobProductActivity.mstList.get(i).getIntQty();
                            freeQty = "" + DoctorPobProductActivity.mstList.get(i).getIntfreeQty();

                            //clear order qty if previous value is 0
                            if (orderQty.equalsIgnoreCase("0")) {
                                orderQty = "";
                            }
                            //free qty
                            if (freeQty.equalsIgnoreCase("0")) {
                                freeQty = "";
                            }
                            // Leaving early keeps i below selected, which the check after the loop
                            // reads as "found"; running to the end leaves i equal to selected.
                            break;
                        }
                    }

                    // Built but never logged or read.
                    String qtyLog = "--->" + orderQty + "--->" + freeQty;

                    //update store if previous records have been found
                    if (i != selected) {
                        //set order qty
                        mst.setIntQty("" + orderQty);
                        //set free qty
                        mst.setIntfreeQty("" + freeQty);
                    } else {
                        //set order qty
                        mst.setIntQty("");
                        //reset free qty
                        mst.setIntfreeQty("");
                    }
                } else {
                    //set order qty
                    mst.setIntQty("");
                    //reset free qty
                    mst.setIntfreeQty("");
                }

                //check if static visuals are associated with product
                list_inputs = dbAdapter.getAllAidsTypes(3, "I", true, String.valueOf(iCode), "");

                //check if video visuals are associated with product
                list_videos = dbAdapter.getAllAidsTypes(3, "V", true, String.valueOf(iCode), "");

                //check if static visuals have been found
                if (list_inputs != null && list_inputs.size() > 0) {
                    //set image required
                    isIRequired = true;
                }

                //check if video visuals have been found
                if (isIRequired == false) {
                    // Videos are looked at only when no image aid exists, so a product with both
                    // gets the image indicator "I".
                    if (list_videos != null && list_videos.size() > 0) {
                        //set video visual indicator
                        isVi = "V";
                        //set video required
                        isvRequired = true;
                    }
                }
                // Indicator priority is "I", then "V", then "" when the product has no aid.
                if (isIRequired) {
                    //set static visual indicator
                    isVi = "I";
                } else {
                    if (isvRequired) {
                        //set video visual indicator
                        isVi = "V";
                    } else {
                        //set empty visual indicator
                        isVi = "";
                    }
                }

                //set visual indicator on product
                mst.setVidType(isVi);
                //check if visual aid has been set for product
                isShowVIDRequired = isIRequired || isvRequired;
                //set show vid flag
                mst.setShowVid(isShowVIDRequired && isVisualAidOn);
                //mark product as unchanged
                mst.setIsChange(false);

                //add product to store
                products.add(mst);

            } while (cursor.moveToNext());

            //close cursor
            cursor.close();

            // The loop reads each product's quantities but keeps nothing, so it has no effect on
            // the stores.
            for (int i = 0; i < products.size(); i++) {
                String order = products.get(i).getIntQty() + "";
                String Free = products.get(i).getIntfreeQty() + "";
            }

            //clear filtered products
            filteredProducts.clear();
            //populate filtered products
            filteredProducts.addAll(products);
        }
        } finally {
            //close cursor on every path
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /*
    * start product fetch from db and render in list
    * */
    public void startLoading() {
        //hide scroll view that will contain products list
        scrollView.setVisibility(View.GONE);
        //make notification text visible and set value
        messageText.setVisibility(View.VISIBLE);
        messageText.setText(R.string.please_wait_while_steup_products);
        //execute loading tasks in separated thread
        new LoadProductsTask().execute();
    }

    /*
    * render available products in a list
    * */
    public final void renderProductRows() {
        //store number of products
        int numProducts;

        //check if any products are available
        if (filteredProducts.size() > 0) {
            //clear current list
            listContainer.removeAllViews();
            //inflator for product layout from xml
            LayoutInflater inflater = activity.getLayoutInflater();
            //store product name
            TextView lbl_prdcts = null;
            //line with free quantity
            LinearLayout lineFreeing = null;
            //text for ordering qty product
            EditText lbl_order = null;
            //text for free qty of product
            EditText lbl_free = null;
            //visual aid icon
            ImageView ivOverflow = null;

            //get the products number
            numProducts = filteredProducts.size();

            // Each row's id is its index in filteredProducts at render time; the listeners below
            // look up their product through that id, so filteredProducts must not be reordered or
            // shrunk without calling this method again.
            int i;
            //loop to add the products to the view
            for (i = 0; i < numProducts; i++) {

                //inflate row for current product
                View row = inflater.inflate(R.layout.row_doc_secondary_product, null, false);
                //reference for rendering product name
                lbl_prdcts = row.findViewById(R.id.textProductName);
                //reference for free qty linear space
                lineFreeing = row.findViewById(R.id.lineFree);
                //reference for ordering qty of product
                lbl_order = row.findViewById(R.id.editOrder);
                //reference for free qty of product
                lbl_free = row.findViewById(R.id.editFree);
                //reference for visual aid icon
                ivOverflow = row.findViewById(R.id.ivVisualAid);
                //row id is the position of the product in the filtered store
                row.setId(i);
                //set product name
                lbl_prdcts.setText(filteredProducts.get(i).getVarName());

                //add ability to change order qty prior to saving
                if (!filteredProducts.get(i).getIntQty().equalsIgnoreCase("") && !filteredProducts.get(i).getIntQty().equalsIgnoreCase("0")) {
                    //set product order qty
                    lbl_order.setText("" + filteredProducts.get(i).getIntQty());
                } else {
                    //set product order qty
                    lbl_order.setText("");
                }
                //listen for change in order qty
                lbl_order.addTextChangedListener(new TextWatcher() {
                    //callback for qty change
                    public void afterTextChanged(Editable s) {
                    }

                    //callback for qty change
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    // Any non-empty text counts as a change and marks the product checked, even
                    // before it is known to be a number; the save button checks the number later.
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        //notify change in qty
                        WebServiceHelper.log(Log.WARN, "" + row.getId() + "-->", "-->" + s.toString());
                        // A stale row id, for example after filteredProducts was replaced, throws
                        // IndexOutOfBounds here, and the same lookup inside catch would throw
                        // again.
                        try {
                            //check if value is not empty
                            if (s.toString().length() > 0) {
                                //mark product in store as having changed qty
                                filteredProducts.get(row.getId()).setIsChange(true);
                                //mark product in store as having changed qty
                                filteredProducts.get(row.getId()).setChecked(true);
                                //set value of order qty
                                filteredProducts.get(row.getId()).setIntQty(s.toString() + "");
                            } else {
                                //mark product in store as having unchanged qty
                                filteredProducts.get(row.getId()).setIsChange(false);
                                //mark product in store as having unchanged qty
                                filteredProducts.get(row.getId()).setChecked(false);
                                //set value of order qty
                                filteredProducts.get(row.getId()).setIntQty("");
                            }
                            //sync applicable product across stores
                            syncProduct(filteredProducts.get(row.getId()));
                        } catch (Exception e) {
                            //reset order qty if error has been found
                            filteredProducts.get(row.getId()).setIntQty("");
                            // The catch block does not call syncProduct, so the cleared quantity
                            // stays only in filteredProducts.
                            e.printStackTrace();
                            WebServiceHelper.log(Log.WARN, "-->", "error -->" + e.toString());
                        }

                    }
                });

                //add ability to change free qty prior to saving
                if (AppConstants.showFreeQty) {
                    //add ability to use keyboard return clicks
                    if (i == (numProducts - 1)) {
                        // With free qty shown, the last free field is the final input, so only it
                        // gets the Done action.
                        lbl_free.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    }

                    //show the field
                    lineFreeing.setVisibility(View.VISIBLE);
                    //set free qty of product
                    if (!filteredProducts.get(i).getIntfreeQty().equalsIgnoreCase("") && !filteredProducts.get(i).getIntfreeQty().equalsIgnoreCase("0")) {
                        //set product free qty
                        lbl_free.setText(filteredProducts.get(i).getIntfreeQty() + "");
                    } else {
                        //set product free qty
                        lbl_free.setText("");
                    }
                    //listen for change in free qty
                    lbl_free.addTextChangedListener(new TextWatcher() {
                        //callback for qty change
                        public void afterTextChanged(Editable s) {
                        }

                        //callback for qty change
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        // Same rules as the order field: empty text clears the change and checked
                        // flags, and any other text sets both.
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            //notify change in qty
                            WebServiceHelper.log(Log.WARN, "" + row.getId() + "-->", "-->" + s.toString());
                            try {
                                //check if value is not empty
                                if (s.toString().length() > 0) {
                                    //mark product in store as having changed qty
                                    filteredProducts.get(row.getId()).setIsChange(true);
                                    //mark product in store as having changed qty
                                    filteredProducts.get(row.getId()).setChecked(true);
                                    //set value of free qty
                                    filteredProducts.get(row.getId()).setIntfreeQty(s.toString() + "");
                                } else {
                                    //mark product in store as having unchanged qty
                                    filteredProducts.get(row.getId()).setIsChange(false);
                                    //mark product in store as having unchanged qty
                                    filteredProducts.get(row.getId()).setChecked(false);
                                    //set value of free qty
                                    filteredProducts.get(row.getId()).setIntfreeQty("");
                                }
                                // Copies the edit to the entry with the same name in products,
                                // since the save button validates products, not filteredProducts.
                                syncProduct(filteredProducts.get(row.getId()));
                            } catch (Exception e) {
                                filteredProducts.get(row.getId()).setIntfreeQty("");
                                e.printStackTrace();
                                WebServiceHelper.log(Log.WARN, "-->", "error -->" + e.toString());
                            }

                        }
                    });
                } else {
                    //hide free qty editor
                    lineFreeing.setVisibility(View.GONE);

                    //last row closes the keyboard
                    if (i == (numProducts - 1)) {
                        // Without the free field, the last order field is the final input and gets
                        // the Done action.
                        lbl_order.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    }
                }

                //visual aid icon should not be shown for Pob
                if (DoctorPobProductActivity.fromSource.equalsIgnoreCase("DOCTOR") && !DoctorPobProductActivity.fromSourceType.equalsIgnoreCase("POB")) {

                    // The icon appears only on doctor visits that are not POB, and only when
                    // loadProductList set showVid.
                    ivOverflow.setVisibility(filteredProducts.get(row.getId()).isShowVid() ? View.VISIBLE : View.GONE);
                    ivOverflow.setOnClickListener((v) -> {
                        // Hands the aid type ("I" or "V") to the next screen through a static
                        // field instead of the intent.
                        VisualAdActivity.emptyText = filteredProducts.get(row.getId()).getVidType();

                        Intent newActivity = new Intent(activity, VisualAdActivity.class);
                        VisualAdActivity.customizationFlag = true;
                        VisualAdActivity.isComingFromDoctor = true;

                        newActivity.putExtra("isComingFromDr", true);
                        // Integer.parseInt throws if DoctorCode is not a number.
                        newActivity.putExtra("DoctorCode", Integer.parseInt(DoctorPobProductActivity.varDrCode));
                        newActivity.putExtra("SelectedDate", DateUtils.formatDate(DoctorPobProductActivity.visitDate));
                        newActivity.putExtra("isMapping", true);
                        newActivity.putExtra("productCode", filteredProducts.get(row.getId()).getIntGLCode() + "");
                        newActivity.putExtra("varVisualAidNotDisplay", "");

                        // Result code 101; any result is delivered to this fragment.
                        startActivityForResult(newActivity, 101);
                    });
                } else {
                    ivOverflow.setVisibility(View.GONE);
                }

                //add the view to the list
                listContainer.addView(row);
            }
        }
    }

    // Displays a "please wait" dialog while the products are loaded from the database.
    public class LoadProductsTask extends AsyncTask<String, Void, Object> {

        //loading dialog
        public ProgressDialog progressDialog;

        /**
         * Runs off the main thread but fills the shared static lists that the UI thread reads.
         */
        @Override
        public Object doInBackground(String... params) {
            //load products from db
            loadProductList();
            // Always "done", so onPostExecute always takes the success branch.
            return "done";
        }

        /**
         * Runs on the main thread after loading; it is safe to touch views here.
         */
        @Override
        public void onPostExecute(Object o) {
            //cancel loading dialog
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            //check if products have been loaded into store
            String result = (String) o;

            // Ignores case, so it matches the "done" returned by doInBackground.
            if (result.equalsIgnoreCase("Done")) {
                //check if any products are available
                if (products.size() > 0) {
                    //make products list space visible
                    scrollView.setVisibility(View.VISIBLE);
                    messageText.setVisibility(View.GONE);
                    //populate list
                    renderProductRows();
                } else {
                    //show no data message
                    messageText.setText(R.string.no_data);
                    //hide products container
                    scrollView.setVisibility(View.GONE);
                    messageText.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Runs on the main thread before doInBackground.
         */
        @Override
        public void onPreExecute() {
            //set progress dialog parameters
            progressDialog = new ProgressDialog(activity);
            // Non-cancelable, so the user cannot use the list while the static stores are being
            // rebuilt.
            progressDialog.setMessage(activity.getString(R.string.json_wait_msg));
            //so that the while loading it cant be cancelled
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }
    }

    /*
    * start loading products once the activity has been created
    * */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views from onCreateView exist by this point, which startLoading needs.
        startLoading();
    }

    /*
    * assign context reference to fragment
    * */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // dbAdapter in onCreate is built from this, so a non-Activity context would leave it
            // null.
            activity = (Activity) context;
        }
    }

    /*
    * called on fragment creation
    * */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //initialize DB  for read ops
        dbAdapter = new DBAdapter(activity);
    }

    /*
    * fragment view is created from here
    * */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //construct view from xml file
        View rooView = inflater.inflate(R.layout.activity_productlist_doc, container, false);

        // Views are looked up below; every id must exist in the layout or the calls that follow
        // will throw.
        ImageButton btnSave = null;

        //holds pre visit contextual info
        // reference for tooltip
        TextView tvVisitLabel = null;

        //store clear search icon
        clearSearchIcon = rooView.findViewById(R.id.imgSearchClear);
        //store reference to text view assigned to notifying user of event
        messageText = rooView.findViewById(R.id.textView);
        //grab reference to list for rendering products
        listContainer = rooView.findViewById(R.id.line_list);
        //set scroll container for products list
        scrollView = rooView.findViewById(R.id.scrollView);
        //store reference to tooltip
        tvVisitLabel = rooView.findViewById(R.id.txtPOBVisitDate);

        //assign text to tooltip
        tvVisitLabel.setText(" " + DoctorPobProductActivity.varDrCode + " - " + DoctorPobProductActivity.drName + " : " + DoctorPobProductActivity.visitDate);
        //assign save button
        btnSave = rooView.findViewById(R.id.imgbtnPOBVisitSave);

        //listen for save clicks
        btnSave.setOnClickListener(v -> {
            // isFilled turns false on the first quantity that is "0" or not positive; later
            // products are not checked.
            boolean isFilled = true;
            boolean isChanged = false;

            //loop for checking if entered quantities are valid
            if (products.size() > 0) {
                for (int i = 0; i < products.size(); i++) {
                    //a quantity of 0 is not accepted
                    if (products.get(i).getIntfreeQty().equalsIgnoreCase("0") ||
                            products.get(i).getIntQty().equalsIgnoreCase("0")) {
                        isFilled = false;
                        break;
                    }
                    //skip products without any quantity
                    if (products.get(i).getIntfreeQty().equalsIgnoreCase("") &&
                            products.get(i).getIntQty().equalsIgnoreCase("")) {
                        // A product with both fields empty is allowed and simply left unordered.
                        continue;
                    }
                    // Text that is not a number, such as "-" or a value past int range, is caught
                    // and fails validation.
                    try {
                        if (!products.get(i).getIntQty().equalsIgnoreCase("")) {
                            //order qty must be positive
                            if (Integer.parseInt(products.get(i).getIntQty()) <= 0) {
                                //set flag
                                isFilled = false;
                                //interrupt loop
                                break;
                            }
                        }
                        // Free qty is range-checked only when the field is shown.
                        if (AppConstants.showFreeQty) {
                            if (!products.get(i).getIntfreeQty().equalsIgnoreCase("")) {
                                //free qty must be positive
                                if (Integer.parseInt(products.get(i).getIntfreeQty()) <= 0) {
                                    //set flag
                                    isFilled = false;
                                    //interrupt loop
                                    break;
                                }
                            }
                        }
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                        isFilled = false;
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            //check if at least one field has been marked modified
            if (isFilled) {
                //loop for checking if any product has been changed
                if (products.size() > 0) {
                    // isChanged only affects logging; both branches return RESULT_OK and finish.
                    for (int i = 0; i < products.size(); i++) {
                        //check if any entry fields have changed
                        if (products.get(i).isChange()) {
                            //set flag
                            isChanged = true;

                            //interrupt loop
                            break;
                        }
                    }
                }

                //check if any fields have changed
                if (isChanged) {
                    //store intent data
                    Intent intent = new Intent();

                    //set return result to intent
                    activity.setResult(Activity.RESULT_OK, intent);
                    //close activity
                    activity.finish();
                } else {
                    //log that nothing has been changed
                    WebServiceHelper.log(Log.WARN, "NotChange", "NotChange");
                    //store intent data
                    Intent intent = new Intent();

                    //set return result to intent
                    activity.setResult(Activity.RESULT_OK, intent);
                    //close activity
                    activity.finish();
                }
            } else {

                //let user know that the field must contain qty
                if (AppConstants.showFreeQty) {
                    // Both alerts share the same trigger, which is any zero or non-positive
                    // quantity, not an empty one.
                    AlertHelper.showAlert("", "Enter order qty or free qty", activity);
                } else {
                    AlertHelper.showAlert("", "Enter order qty", activity);
                }

            }
        });

        //store reference search filter
        EditText editSearch = rooView.findViewById(R.id.etSearch);

        //listen for text changes on filter to query product items
        editSearch.addTextChangedListener(new TextWatcher() {
            // Filters over the full products list every time, so narrowing and widening the search
            // both work from the complete set.
            public void afterTextChanged(Editable editable) {
                //collect products matching the search text
                String pattern = editable.toString();
                List<clsList_Mst> results = new ArrayList<>();
                for (clsList_Mst item : products) {
                    if (matchFilter.matches(item, pattern)) {
                        results.add(item);
                    }
                }
                // When nothing matches, filteredProducts and the old rows are left as they were
                // and only hidden.
                if (results.size() > 0) {
                    //clear last search result
                    filteredProducts.clear();
                    //set returned search results
                    filteredProducts.addAll(results);
                    //make products list visible
                    scrollView.setVisibility(View.VISIBLE);
                    messageText.setVisibility(View.GONE);
                    // Rebuilds the rows so their ids line up with the new filteredProducts
                    // indexes.
                    renderProductRows();
                } else {
                    //show no data message
                    messageText.setText(R.string.no_data);
                    //hide products container
                    scrollView.setVisibility(View.GONE);
                    messageText.setVisibility(View.VISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Runs before afterTextChanged, so the icon state follows each keystroke.
                updateClearIcon(s.toString().trim());
            }
        });

        //clear current search result
        clearSearchIcon.setOnClickListener(v -> {
            if (!editSearch.getText().toString().equalsIgnoreCase("")) {
                // Setting "" calls the watcher again, which restores all products because every
                // name matches an empty prefix.
                editSearch.setText("");
            }
        });

        // The variable name is spelled rooView in the code.
        return rooView;
    }

    /*
    * fragment is destroyed
    * */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // products is static and shared by every instance, so it is cleared here to keep one
        // visit's quantities from reaching the next; filteredProducts is not cleared.
        if (products.size() > 0) {
            //empty products store
            products.clear();
        }
        //reset order qty
        orderQty = "";
        //reset free qty
        freeQty = "";
    }

    /*
    * fragment has been unlinked from parent container
    * */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            //close database
            if (dbAdapter != null)
                dbAdapter.close();
        } catch (Exception e) {
            // Close errors are only logged, so detaching does not fail.
            e.printStackTrace();
        }
    }

    /*
    * matcher used for filtering items
    * */
    public interface ItemMatcher<T, E> {
        /**
         * T is the item type and E is the pattern type.
         */
        boolean matches(T item, E pattern);
    }

    /*
    * enable or disable the clear search icon depending on the search text
    * */
    public final void updateClearIcon(String str) {
        // Whitespace-only text counts as empty, so the icon stays disabled.
        if (str.trim().length() > 0) {
            clearSearchIcon.setImageResource(R.drawable.ic_delete_red);
            clearSearchIcon.setEnabled(true);
            clearSearchIcon.setClickable(true);
        } else {
            clearSearchIcon.setImageResource(R.drawable.ic_delete_gray);
            clearSearchIcon.setEnabled(false);
            clearSearchIcon.setClickable(false);
        }
    }

    /*
    * copy values of an edited product onto the product with the same name in the products store
    * */
    public final void syncProduct(clsList_Mst matching) {
        // Looks up by name ignoring case, so only the first product with that name gets the edit
        // if two share a name.
        if (products.size() > 0) {
            for (clsList_Mst item : products) {
                if (item.getVarName().equalsIgnoreCase(matching.getVarName())) {
                    //copy values from edited product to the stored product
                    item.setIntQty1(matching.getIntQty1());
                    item.setIntQty(matching.getIntQty());
                    item.setItemPosition(matching.getItemPosition());
                    item.setChecked(matching.isChecked());
                    item.setIntfreeQty(matching.getIntfreeQty());
                    // The code is copied as well, which overwrites the stored code with the edited
                    // product's code.
                    item.setIntGLCode(matching.getIntGLCode());
                    item.setIsChange(matching.isChange());
                    item.setIsShowFree(matching.isShowFree());

                    break;
                }
            }
        }
    }
}
