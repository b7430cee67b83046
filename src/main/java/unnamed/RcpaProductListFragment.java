/*
 * Shows a monthly list of products with quantity and value, fetched from a web service and
 * filtered by a search box. onCreateView reads the employee code and client name from the local
 * database, sets the current month and starts a fetch. Picking a month in the date dialog calls
 * applyMonth, which sets the month and fetches again. ProductFetchTask builds its request from
 * this fragment's month and codes plus filter values in ListReportActivity's static fields. On
 * completion it replaces products, builds a new ProductListAdapter and attaches a fresh search
 * watcher. The adapter's filter narrows products by name prefix, and tapping a row opens the
 * doctor-level report for that product and month.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecp.views.ListReportActivity;
import com.quatezo.ecp.viewsnew.RCPAProductReportActivity;
import com.quatezo.ecp.viewsnew.RCPAProductReportDoctorActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.ProductModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class RcpaProductListFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance of this fragment; set in onPreExecute and cleared
     * in onPostExecute.
     */
    public static boolean isLoading = false;
    public Activity activity;
    public TextView dateText, noDataText;
    public ListView listView;
    public ProductListAdapter productAdapter;
    /**
     * The full, unfiltered list from the last fetch; the adapter's items may hold a filtered
     * subset of it.
     */
    public ArrayList<ProductModel> products = new ArrayList<>();
    public ImageView clearButton;
    //Search
    public EditText searchEdit;
    public RelativeLayout searchLayout;
    /**
     * Tracks whether the search bar is shown, so that the search button toggles it.
     */
    public boolean searchVisible = false;
    private RcpaProductListSearchWatcher searchWatcher;
    /**
     * Filled from DBAdapter in onCreateView before the first fetch; the fetch sends it as
     * fk_EmpGLCode_Login.
     */
    public int empGlCode = 0;
    public String clientName = "";
    /**
     * selectedMonthDate is sent to the service as dtMonth, always in year-MM-01 form; monthLabel
     * is the text shown in dateText and passed on to the detail screen.
     */
    public String selectedMonthDate = "", monthLabel = "";

    /**
     * Static accessors through which ProductFetchTask reads the outer fragment's state.
     */
    public static int getEmpGlCode(RcpaProductListFragment fragment) {
        return fragment.empGlCode;
    }

    public static String getSelectedMonthDate(RcpaProductListFragment fragment) {
        return fragment.selectedMonthDate;
    }

    public static String getClientName(RcpaProductListFragment fragment) {
        return fragment.clientName;
    }

    /**
     * Also resets the search mode to name search (0), so the next search starts in that mode.
     */
    public void hideSearch() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        RCPAProductReportActivity.productNameMode = 0;
        searchLayout.setVisibility(View.GONE);
        searchVisible = false;
    }

    /**
     * Fetches only when both WebServiceHelper.isWifiAvailable and NetworkUtils.isConnected report
     * true. If either check throws, isConnected stays false and the Wi-Fi alert is shown instead.
     */
    public final void loadProducts() {
        boolean isConnected = false;
        try {
            if (WebServiceHelper.isWifiAvailable(getActivity()) && NetworkUtils.isConnected()) {
                isConnected = true;
            } else {
                isConnected = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isConnected) {
            try {
                searchLayout.setVisibility(View.GONE);
                searchVisible = false;
                // Clears any search text before the list is replaced, so no stale filter remains
                // from the old list.
                searchEdit.setText("");
                // Runs on the thread pool, so several fetches can run at once; each builds its
                // own list.
                new ProductFetchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MessageDialog dialog1 = new MessageDialog(activity,
                    getString(R.string.MsgWiFi), MessageType.ALERT);
            dialog1.show();
        }
    }

    public void refresh() {
        loadProducts();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onClick(View v) {
        // Each tap on the search button flips searchVisible. Opening the bar clears the text,
        // disables the clear button and sets the hint from the search mode. Closing it clears the
        // text, resets the mode to 0 and hides the keyboard if a view has focus.
        if (v.getId() == R.id.imgbtnSearch) {
            searchVisible = !searchVisible;
            if (searchVisible) {
                searchEdit.setText("");
                searchLayout.setVisibility(View.VISIBLE);
                updateClearButton("");
                if (RCPAProductReportActivity.productNameMode == 0)
                    searchEdit.setHint(activity.getString(R.string.search_name));
                else
                    searchEdit.setHint(activity.getString(R.string.search_key));
            } else {
                searchEdit.setText("");
                RCPAProductReportActivity.productNameMode = 0;
                searchLayout.setVisibility(View.GONE);
                View view = activity.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        // Clearing works only while the search bar is visible.
        if (v.getId() == R.id.imgSearchClear) {
            if (searchLayout.getVisibility() == View.VISIBLE)
                searchEdit.setText("");
        }
        if (v.getId() == R.id.txtDate) {
            // The month picker does not open while the activity's drawer is open.
            if (!RCPAProductReportActivity.drawerOpen) {
                int mDay;
                int year, month;
                Calendar calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                mDay = calendar.get(Calendar.DAY_OF_MONTH);
                // DatePicker months are zero-based, so the listener adds one: picking March gives
                // month1 = 2 and calls applyMonth(3, year1).
                DatePickerDialog datePickerDialog = new DatePickerDialog(Objects.requireNonNull(getActivity()),
                        DatePickerDialog.THEME_HOLO_LIGHT,
                        (view, year1, month1, dayOfMonth) -> applyMonth(month1 + 1, year1), year, month, mDay);
                // Looks up the platform's internal "day" field by resource name and hides it, so
                // only month and year can be picked. If any step throws, a picker without the holo
                // theme is built instead and its day field stays visible.
                try {
                    int day = datePickerDialog.getDatePicker().findViewById(getResources().getIdentifier("day", "id", "android"))
                            .getId();
                    datePickerDialog.getDatePicker().findViewById(day).setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    datePickerDialog = new DatePickerDialog(Objects.requireNonNull(getActivity()),
                            (view, year1, month1, dayOfMonth) -> applyMonth(month1 + 1, year1), year, month, mDay);
                }
                // The earliest selectable date is January of the year five years back, on today's
                // day of the month. The latest is now, so future months cannot be picked.
                calendar.add(Calendar.YEAR, -5);
                calendar.set(Calendar.MONTH, 0);
                datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                datePickerDialog.show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_rcpa_report_list, container, false);
        // The employee code and client name must be loaded before loadProducts below, because the
        // fetch task reads them.
        DBAdapter db = new DBAdapter(getActivity());
        db.open();
        empGlCode = db.getFkEmpGlCode();
        clientName = db.getClientName();
        db.close();
        listView = view.findViewById(R.id.lstDoctorsList);
        // The row is read from productAdapter.items, the list as currently filtered, so the
        // position matches what is on screen. Nothing happens while products is empty or no
        // adapter has been set.
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            if (products != null && products.size() > 0 && productAdapter != null) {
                ProductModel itm = productAdapter.items.get(position);
                Intent intent = new Intent(getActivity(), RCPAProductReportDoctorActivity.class);
                intent.putExtra("prName", itm.getProductName());
                intent.putExtra("intGlCode", itm.getProductId());
                intent.putExtra("monthSelected", selectedMonthDate);
                intent.putExtra("monthShow", monthLabel);
                startActivity(intent);
            }
        });
        searchEdit = view.findViewById(R.id.etSearch);
        searchEdit.setOnClickListener(this);
        noDataText = view.findViewById(R.id.noData);
        Drawable drawableLeft;
        dateText = view.findViewById(R.id.txtDate);
        drawableLeft = ContextCompat.getDrawable(getActivity(), R.drawable.ic_calender_white);
        dateText.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        dateText.setOnClickListener(this);
        ImageButton imgSearch = view.findViewById(R.id.imgbtnSearch);
        imgSearch.setOnClickListener(this);
        searchLayout = view.findViewById(R.id.relSearch);
        searchLayout.setVisibility(View.GONE);
        searchLayout.setOnClickListener(this);
        clearButton = view.findViewById(R.id.imgSearchClear);
        clearButton.setOnClickListener(this);

        // The initial month is the current one: Calendar months are zero-based, so one is added
        // before formatting. selectedMonthDate becomes year-month-01 and the label is the month
        // name, " - " and the year.
        Calendar calendar = Calendar.getInstance();
        int cyear = calendar.get(Calendar.YEAR);
        int cmonth = calendar.get(Calendar.MONTH) + 1;
        String month = WebServiceHelper.formatMonth(cmonth);
        monthLabel = StringUtils2.formatLabel(WebServiceHelper.getMonthName(cmonth), " - ", cyear);
        selectedMonthDate = cyear + "-" + month + "-01";
        dateText.setText(monthLabel);
        // A fetch starts each time the view is created, including after the view is rebuilt.
        loadProducts();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Whitespace-only text counts as empty, so the clear button is shown dark and disabled for "
     * ".
     */
    public final void updateClearButton(String text) {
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
     * Builds the service date and the label for a picked month. Months 1–9 get a leading zero and
     * 10–12 are used as they are: applyMonth(3, year) gives year-03-01 and the label built from
     * "Mar", " - " and year. applyMonth(11, year) gives year-11-01. The picker only ever passes 1
     * to 12.
     */
    public final void applyMonth(int mnth, int year) {
        String setMonth = "";
        if (mnth > 0 && mnth < 10) {
            switch (mnth) {
                case 1:
                    setMonth = "01";
                    break;
                case 2:
                    setMonth = "02";
                    break;
                case 3:
                    setMonth = "03";
                    break;
                case 4:
                    setMonth = "04";
                    break;
                case 5:
                    setMonth = "05";
                    break;
                case 6:
                    setMonth = "06";
                    break;
                case 7:
                    setMonth = "07";
                    break;
                case 8:
                    setMonth = "08";
                    break;
                case 9:
                    setMonth = "09";
                    break;
            }
        } else {
            setMonth = String.valueOf(mnth);
        }
        selectedMonthDate = year + "-" + setMonth + "-01";
        String mthName = null;
        switch (mnth) {
            case 1:
                mthName = "Jan";
                break;
            case 2:
                mthName = "Feb";
                break;
            case 3:
                mthName = "Mar";
                break;
            case 4:
                mthName = "Apr";
                break;
            case 5:
                mthName = "May";
                break;
            case 6:
                mthName = "Jun";
                break;
            case 7:
                mthName = "Jul";
                break;
            case 8:
                mthName = "Aug";
                break;
            case 9:
                mthName = "Sep";
                break;
            case 10:
                mthName = "Oct";
                break;
            case 11:
                mthName = "Nov";
                break;
            case 12:
                mthName = "Dec";
                break;

        }
        monthLabel = StringUtils2.formatLabel(mthName, " - ", year);
        dateText.setText(monthLabel);
        // Resets search before reloading. This path runs no connectivity check and uses execute,
        // AsyncTask's default serial executor, unlike loadProducts.
        searchEdit.setText("");
        searchLayout.setVisibility(View.GONE);
        searchVisible = false;
        new ProductFetchTask().execute("");
    }

    /**
     * Caches a row's three text views in the row's tag, so recycled rows skip findViewById.
     */
    public static class ProductViewHolder {
        public TextView nameText, qtyText, valueText;
    }

    /**
     * An inner class, so the filter reads the fragment's products as the full list. items is what
     * is displayed and is replaced by each filter result.
     */
    public class ProductListAdapter extends BaseAdapter implements Filterable {

        public ArrayList<ProductModel> items;
        public LayoutInflater inflater;

        public ProductListAdapter(Context c, ArrayList<ProductModel> s) {
            items = s;
            inflater = LayoutInflater.from(c);
        }

        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {
                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {
                    // The adapter now shows the filtered list; the click handler reads the same
                    // list, so positions stay in step.
                    items = (ArrayList<ProductModel>) results.values;
                    notifyDataSetChanged();
                }

                @Override
                public FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    ArrayList<ProductModel> filtered = new ArrayList<ProductModel>();
                    // If the fragment's list is null, a copy of the adapter's current items
                    // becomes the full list.
                    if (products == null) products = new ArrayList<ProductModel>(items);
                    // An empty or null constraint restores the full list.
                    if (constraint == null || constraint.length() == 0) {
                        results.count = products.size();
                        results.values = products;
                    } else {
                        constraint = StringUtils2.normalize(constraint);
                        int iSize = products.size();
                        for (int i = 0; i < iSize; i++) {
                            String data;
                            // In name mode (0) the product name is matched. In any other mode the
                            // compared text is empty, so a product matches only when the
                            // normalized constraint is empty.
                            if (RCPAProductReportActivity.productNameMode == 0)
                                data = products.get(i).getProductName();
                            else
                                data = "";
                            // Prefix match against the lower-cased name: if the normalized
                            // constraint is "par", "Paracetamol" matches but "Apar" does not.
                            if (data.toLowerCase().startsWith(constraint.toString())) {
                                filtered.add(products.get(i));
                            }
                        }
                        results.count = filtered.size();
                        results.values = filtered;
                    }
                    return results;
                }
            };
            return filter;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so list ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ProductViewHolder holder;
            // Inflates and builds a holder only for a new row; a recycled row reuses the holder
            // stored in its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_rcpa_report, parent, false);
                holder = new ProductViewHolder();
                holder.nameText = convertView.findViewById(R.id.productName);
                holder.qtyText = convertView.findViewById(R.id.productQty);
                holder.valueText = convertView.findViewById(R.id.productValue);
                convertView.setTag(holder);
            } else {
                holder = (ProductViewHolder) convertView.getTag();
            }
            ProductModel item = items.get(position);
            holder.nameText.setText(item.getProductName());
            holder.qtyText.setText(item.getProductQty());
            holder.valueText.setText(item.getProductQtyDec());
            return convertView;
        }
    }

    /**
     * One fetch of the month's product list. onPreExecute shows a blocking progress dialog on the
     * UI thread, doInBackground calls the service and parses the reply, and onPostExecute updates
     * the list and shows any message.
     */
    public class ProductFetchTask extends AsyncTask {
        public ProgressDialog progressDialog;
        public String str = "";
        public ArrayList<ProductModel> fetched = null;

        @Override
        public void onPreExecute() {
            // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
            isLoading = true;
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Returns "done" when the products were parsed. It returns the server's Message when the
         * last Status entry is not valid, and "ERROR" when the reply is empty, fails to parse or
         * has no Status array. str keeps the last Message for onPostExecute.
         */
        @Override
        public Object doInBackground(Object[] params) {
            String sRet = "ERROR";

            String strUrl = "https://webservice.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx";
            String strMethodName = "RCPARep_GetProductList";

            String urlNavText = StringUtils2.buildUrl(strUrl, "/", strMethodName);
            // Logs the request as a query string; the values actually sent are placed in
            // WebServiceHelper.params below.
            StringUtils2.logRequest("-->", urlNavText,
                    "-->",
                    StringUtils2.newBuilder("fk_EmpGLCode_Login")
                            .append("=")
                            .append(getEmpGlCode(RcpaProductListFragment.this))
                            .append("&")
                            .append("dtMonth")
                            .append("=")
                            .append(getSelectedMonthDate(RcpaProductListFragment.this))
                            .append("&")
                            .append("varDCGlCode")
                            .append("=")
                            .append(ListReportActivity.reportFilterText)
                            .append("&")
                            .append("fk_GMGlCode_Zone")
                            .append("=")
                            .append(ListReportActivity.reportFlagOne)
                            .append("&")
                            .append("fk_GMGlCode_Region")
                            .append("=")
                            .append(ListReportActivity.reportFlagTwo)
                            .append("&")
                            .append("fk_GMGlCode_HQ")
                            .append("=")
                            .append(ListReportActivity.reportFlagThree)
                            .append("&")
                            .append("fk_EmpGlCode_BE")
                            .append("=")
                            .append(ListReportActivity.rcpaAccessGranted)
                            .append("&")
                            .append("varClientName")
                            .append("=")
                            .append(getClientName(RcpaProductListFragment.this))
                            .toString()
            );

            // WebServiceHelper.params is a static map; clearing it first drops keys left from any
            // earlier call.
            WebServiceHelper.params.clear();

            WebServiceHelper.params.put("fk_EmpGLCode_Login",
                    StringUtils2.newBuilder("")
                            .append(getEmpGlCode(RcpaProductListFragment.this))
                            .toString()
            );

            WebServiceHelper.params.put("dtMonth",
                    StringUtils2.newBuilder("")
                            .append(getSelectedMonthDate(RcpaProductListFragment.this))
                            .toString()
            );

            Map<String, String> params1 = WebServiceHelper.params;
            // The zone, region, HQ, DC and BE values come from ListReportActivity's static fields,
            // each stored under its own key through StringUtils2.putParam.
            StringUtils2.putParam(StringUtils2.newBuilder(""),
                    ListReportActivity.reportFilterText, params1, "varDCGlCode");

            Map<String, String> params2 = WebServiceHelper.params;
            StringUtils2.putParam(StringUtils2.newBuilder(""),
                    ListReportActivity.reportFlagOne, params2, "fk_GMGlCode_Zone");

            Map<String, String> params3 = WebServiceHelper.params;
            StringUtils2.putParam(StringUtils2.newBuilder(""),
                    ListReportActivity.reportFlagTwo, params3, "fk_GMGlCode_Region");

            Map<String, String> params4 = WebServiceHelper.params;
            StringUtils2.putParam(StringUtils2.newBuilder(""),
                    ListReportActivity.reportFlagThree, params4, "fk_GMGlCode_HQ");

            Map<String, String> params5 = WebServiceHelper.params;
            StringUtils2.putParam(StringUtils2.newBuilder(""),
                    ListReportActivity.rcpaAccessGranted, params5, "fk_EmpGlCode_BE");

            WebServiceHelper.params.put("varClientName",
                    getClientName(RcpaProductListFragment.this)
            );

            String docsData = WebServiceHelper.callService(
                    activity,
                    urlNavText
            );
            // An empty reply skips parsing and leaves the result as "ERROR".
            if (!docsData.equalsIgnoreCase("")) {
                try {
                    JSONObject json = new JSONObject(docsData);
                    JSONArray jStatusArray;
                    jStatusArray = json.optJSONArray("Status");
                    if (jStatusArray != null) {
                        boolean isValid = false;
                        String returnResult = "";
                        // Each pass overwrites isValid and the message, so only the last Status
                        // entry decides. With an empty Status array, isValid stays false and the
                        // result is "", which onPostExecute turns into the please-try-again
                        // message.
                        for (int i = 0; i < jStatusArray.length(); i++) {
                            JSONObject innerObj = jStatusArray.optJSONObject(i);
                            isValid = innerObj.optBoolean("isValid");
                            returnResult = innerObj.optString("Message");
                            str = returnResult;
                        }
                        // Stays null without a Status array; onPostExecute then empties the list.
                        fetched = new ArrayList<>();
                        if (isValid) {
                            // getJSONArray throws if the key is absent; the catch below then
                            // leaves the result "ERROR" with an empty fetched list.
                            JSONArray jArray = json.getJSONArray("lstRCPARepProductDetail");
                            if (jArray != null) {
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject jObject = jArray.getJSONObject(i);
                                    // Null or missing-as-null fields fall back to 0 for the id and
                                    // "" for name, quantity and value.
                                    int productGlCode = 0;
                                    if (!jObject.isNull("fk_ProductGlCode"))
                                        productGlCode = jObject.getInt("fk_ProductGlCode");
                                    String productName = "";
                                    if (!jObject.isNull("varProductName"))
                                        productName = jObject.getString("varProductName");
                                    String productQty = "";
                                    if (!jObject.isNull("intQty_Our"))
                                        productQty = jObject.getString("intQty_Our");
                                    String productValue = "";
                                    if (!jObject.isNull("decVal_Our"))
                                        productValue = jObject.getString("decVal_Our");
                                    ProductModel docs = new ProductModel();
                                    docs.setProductId(productGlCode);
                                    docs.setProductName(productName);
                                    docs.setProductQty(productQty);
                                    docs.setProductQtyDec(productValue);
                                    fetched.add(docs);
                                }
                                sRet = "done";
                            } else {
                                sRet = "notdone";
                            }
                        } else {
                            sRet = returnResult;
                        }
                    }
                } catch (Exception ignored) {
                }
            }
            return sRet;
        }

        @Override
        public void onPostExecute(Object response) {
            // The dialog is dismissed before the activity check, so it is closed even when the
            // fragment has no activity.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The screen was left or turned while loading: this fragment has no screen to show on,
            // and the shared flag is cleared so the next screen's Up is not held back.
            if (getActivity() == null) {
                isLoading = false;
                return;
            }
            // A message is shown on every outcome except "done"; "notdone" is passed to
            // showMessage as it stands. A failed fetch leaves no earlier month's products listed.
            products = fetched != null ? fetched : new ArrayList<>();
            // For "ERROR" the server message in str is shown, or please-try-again if there is
            // none. For any other result except "done", that result is shown, with "" replaced by
            // please-try-again.
            String res = (String) response;
            if (res.equalsIgnoreCase("ERROR")) {
                if (str.equalsIgnoreCase("")) str = getString(R.string.please_try_again);
                StringUtils2.showMessage(activity, str, MessageType.ALERT);
            } else if (!res.equalsIgnoreCase("done")) {
                if (res.equalsIgnoreCase("")) res = getString(R.string.please_try_again);
                StringUtils2.showMessage(activity, res, MessageType.ALERT);
            }
            // A new adapter is built for each non-empty result, so any earlier filter is dropped
            // along with the old adapter.
            if (products != null && products.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
                productAdapter = new ProductListAdapter(activity, products);
                listView.setAdapter(productAdapter);
                // The previous text watcher is removed before a new one is added on each
                // successful fetch.
                if (searchWatcher != null) searchEdit.removeTextChangedListener(searchWatcher);
                searchWatcher = new RcpaProductListSearchWatcher(RcpaProductListFragment.this);
                searchEdit.addTextChangedListener(searchWatcher);
            } else {
                listView.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
            }
            // Cleared on every path that reaches here, success or failure.
            isLoading = false;
        }
    }

}
