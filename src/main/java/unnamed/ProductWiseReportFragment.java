/*
 * Shows a month's product-wise report for an employee as a filterable list, inside a host that
 * must be a POBAnalysisReport, because click handling and loading cast activity to it.
 * onCreateView reads the employee code from the arguments and the login values from DBAdapter and
 * wires the clicks. It then calls loadReport or, when offline, shows an alert and the empty state.
 * loadReport sends the request through the host's callWebService with tag 1 and clears products;
 * handleResponse fills products from the reply and calls showProducts, which builds the adapter
 * and the search filter. The selected month lives in static fields of POBAnalysisReport, and the
 * search mode and drawer flag in static fields of RCPAProductReportActivity, so this state is
 * shared beyond the fragment.
 */
package unnamed;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.POBProductsModel;
import com.quatezo.ecp.views.MonthPickerNew;
import com.quatezo.ecp.views.POBAnalysisReport;
import com.quatezo.ecp.viewsnew.RCPAProductReportActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductWiseReportFragment extends Fragment implements View.OnClickListener
{
    //region Declaration
    public Activity activity;
    /**
     * Emptied by loadReport, filled only by handleResponse, and passed to each new
     * ProductListAdapter.
     */
    public ArrayList<POBProductsModel> products = new ArrayList<>();
    public ProductListAdapter productAdapter;
    public int empCode;
    /**
     * onActivityResult uses this request code to recognise the month picker's reply.
     */
    public int monthRequestCode = 1;
    public ProductWiseReportBinding binding;
    /**
     * Flipped by each search-button click and reset to false when a new month is chosen.
     */
    public boolean searchActive = false;
    /**
     * Kept so that showProducts can remove the previous watcher before it adds a new one.
     */
    private TextWatcher searchWatcher;

    /**
     * Stays 0, and clientName stays empty, until onCreateView reads both from DBAdapter;
     * loadReport sends both.
     */
    public int fkEmpGlCode = 0;
    public String clientName="";

    //endregion

    //region Override Method

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Later methods use activity directly and cast it to POBAnalysisReport, so they need the
        // host context to be that activity.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onClick(final View v) {

        // Clicks are ignored while drawerLayout.isDrawerOpen(Gravity.END) or
        // swipeRefresh.isRefreshing() returns true.
        if (v.getId() == R.id.imgbtnSearch && !((POBAnalysisReport)activity).drawerLayout.isDrawerOpen(Gravity.END) && !binding.swipeRefresh.isRefreshing()) {
            // Each click toggles the search bar between shown and hidden.
            searchActive = !searchActive;
            if (searchActive)
            {
                // The hint follows the shared static search mode.
                binding.searchEdit.setText("");
                binding.searchLayout.setVisibility(View.VISIBLE);
                // The text has just been emptied, so the clear button is shown grey and disabled.
                updateClearIcon("");
                if (RCPAProductReportActivity.productNameMode == 0)
                    binding.searchEdit.setHint(activity.getString(R.string.search_name));
                else
                    binding.searchEdit.setHint(activity.getString(R.string.search_key));
            }
            else
            {
                binding.searchEdit.setText("");
                // Closing the search resets the shared productNameMode to 0, so the next opening
                // shows the search_name hint.
                RCPAProductReportActivity.productNameMode=0;
                binding.searchLayout.setVisibility(View.GONE);
                // The keyboard is hidden only when some view in the activity holds the focus.
                View view = activity.getCurrentFocus();
                if (view != null) {
                    InputMethodManager in = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        if (v.getId() == R.id.imgSearchClear && !((POBAnalysisReport)activity).drawerLayout.isDrawerOpen(Gravity.END) && !binding.swipeRefresh.isRefreshing()) {
            // Once showProducts has added searchWatcher, clearing the text fires it, which
            // refilters with an empty string and greys the clear button.
            binding.searchEdit.setText("");
        }
        // The month picker is also blocked while the shared RCPAProductReportActivity.drawerOpen
        // flag is true.
        if (v.getId() == R.id.txtDate && !((POBAnalysisReport)activity).drawerLayout.isDrawerOpen(Gravity.END) && !binding.swipeRefresh.isRefreshing() && !RCPAProductReportActivity.drawerOpen) {
            final Intent it = new Intent(activity, MonthPickerNew.class);
            it.putExtra("month", 3);
            it.putExtra("year", 0);
            it.putExtra("screenCome", "");
            // The chosen month comes back through onActivityResult with monthRequestCode.
            startActivityForResult(it, monthRequestCode);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup root, final Bundle savedInstanceState) {
        binding = (ProductWiseReportBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_pob_analysis_report_productwise, root, false);

        DBAdapter db = new DBAdapter(activity);
        // Without arguments, empCode keeps its default of 0.
        if (getArguments() != null)
        empCode = getArguments().getInt("EmpCode");
        // The database is open only around the two reads and is closed right after them.
        db.open();
       fkEmpGlCode=db.getFkEmpGlCode();
         clientName=db.getClientName();
        db.close();

        binding.productList.setLayoutManager(new LinearLayoutManager(activity));
        binding.searchEdit.setOnClickListener(this);

        Drawable cdl = AppCompatResources.getDrawable(activity, R.drawable.ic_calender_white);
        binding.dateText.setCompoundDrawablesWithIntrinsicBounds(cdl, null, null, null);

        binding.dateText.setOnClickListener(this);
        binding.searchButton.setOnClickListener(this);
        binding.searchLayout.setVisibility(View.GONE);
        binding.searchLayout.setOnClickListener(this);
        binding.clearSearchButton.setOnClickListener(this);
        binding.stockistView.setVisibility(AppConstants.isStockistLoaded ? View.VISIBLE : View.GONE);
        binding.dateText.setText(POBAnalysisReport.selectedMonthLabel);

        // Stays false if the connectivity check throws, so the offline branch runs.
        boolean isConnected = false;

        try {
            isConnected = WebServiceHelper.isConnected(activity) && NetworkUtils.isOnline();
        } catch (final Exception ex) {
            ex.printStackTrace();
        }

        if (isConnected)
        {
            try {
                binding.searchLayout.setVisibility(View.GONE);
                binding.searchEdit.setText("");
                loadReport();
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
        }
        else
        {
            // Offline, products is still whatever it held before, empty on a first creation, so
            // showProducts shows noDataView and hides the search button.
            new MessageDialog(activity, getString(R.string.MsgWiFi), MessageType.ALERT).show();
            showProducts();
        }

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Other request codes are ignored, and a cancelled result or null data leaves the selected
        // month unchanged.
        if (requestCode == monthRequestCode) {

            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    int month = data.getIntExtra("month", 1);
                    final int year = data.getIntExtra("year", 1970);
                    // Months 1 to 9 start as an empty string and are zero-padded by the switch,
                    // while other values keep their digits. For example, 3 gives "03" and 11 gives
                    // "11", so selectedMonthDate becomes the year followed by "-03-01" or
                    // "-11-01".
                    String mth = month > 0 && month < 10 ? "" : String.valueOf(month);
                    switch (month) {
                        case 1: {
                            mth = "01";
                            break;
                        }
                        case 2: {
                            mth = "02";
                            break;
                        }
                        case 3: {
                            mth = "03";
                            break;
                        }
                        case 4: {
                            mth = "04";
                            break;
                        }
                        case 5: {
                            mth = "05";
                            break;
                        }
                        case 6: {
                            mth = "06";
                            break;
                        }
                        case 7: {
                            mth = "07";
                            break;
                        }
                        case 8: {
                            mth = "08";
                            break;
                        }
                        case 9: {
                            mth = "09";
                            break;
                        }
                    }

                    POBAnalysisReport.selectedMonthDate = year + "-" + mth + "-01";
                    String mths = null;

                    // A month outside 1 to 12 leaves mths null, so the label reads "null - "
                    // followed by the year.
                    switch (month) {
                        case 1: {
                            mths = "Jan";
                            break;
                        }
                        case 2: {
                            mths = "Feb";
                            break;
                        }
                        case 3: {
                            mths = "Mar";
                            break;
                        }
                        case 4: {
                            mths = "Apr";
                            break;
                        }
                        case 5: {
                            mths = "May";
                            break;
                        }
                        case 6: {
                            mths = "Jun";
                            break;
                        }
                        case 7: {
                            mths = "Jul";
                            break;
                        }
                        case 8: {
                            mths = "Aug";
                            break;
                        }
                        case 9: {
                            mths = "Sep";
                            break;
                        }
                        case 10: {
                            mths = "Oct";
                            break;
                        }
                        case 11: {
                            mths = "Nov";
                            break;
                        }
                        case 12: {
                            mths = "Dec";
                            break;
                        }
                    }

                    // For example, month 3 gives "Mar - " followed by the year, which onCreateView
                    // also shows when the fragment is recreated.
                    POBAnalysisReport.selectedMonthLabel = mths + " - " + year;
                    binding.dateText.setText(POBAnalysisReport.selectedMonthLabel);
                    // A new month closes and clears the search and then reloads the report.
                    binding.searchEdit.setText("");
                    binding.searchLayout.setVisibility(View.GONE);
                    searchActive = false;
                    loadReport();
                }
            }
        }
    }

    //endregion

    //region User Defined Method

    public final void showProducts() {
        // A non-empty list shows the list and the search button; a null or empty one shows
        // noDataView instead.
        if (products != null && products.size() > 0) {
            binding.searchButton.setVisibility(View.VISIBLE);
            binding.swipeRefresh.setVisibility(View.VISIBLE);
            binding.noDataView.setVisibility(View.GONE);
            // A new adapter is built on every call. The watcher reads the productAdapter field on
            // each keystroke, so it always filters the latest adapter.
            productAdapter = new ProductListAdapter(activity, products);
            binding.productList.setAdapter(productAdapter);
            // Removing the old watcher keeps a single filter call per keystroke across reloads.
            if (searchWatcher != null)
                binding.searchEdit.removeTextChangedListener(searchWatcher);
            searchWatcher = new TextWatcher()
            {
                @Override
                public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                }

                @Override
                public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                    try {
                        // The text is trimmed before filtering, so surrounding spaces don't affect
                        // the match. Failures are only printed.
                        productAdapter.getFilter().filter(s.toString().trim());
                        updateClearIcon(s.toString().trim());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(final Editable s) {
                }
            };
            binding.searchEdit.addTextChangedListener(searchWatcher);

        } else {
            // With no data, the search bar and keyboard are closed so that no search can run on
            // the empty list.
            binding.searchButton.setVisibility(View.GONE);
            try {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.searchEdit.getWindowToken(), 0);
                binding.searchLayout.setVisibility(View.GONE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            binding.swipeRefresh.setVisibility(View.GONE);
            binding.noDataView.setVisibility(View.VISIBLE);
        }
    }

    public final void updateClearIcon(final String searchName) {
        // Text made only of spaces counts as empty, so the button turns grey and stops taking
        // clicks.
        if (searchName.trim().length() > 0) {
            binding.clearSearchButton.setImageResource(R.drawable.ic_delete_red);
            binding.clearSearchButton.setEnabled(true);
            binding.clearSearchButton.setClickable(true);
        } else {
            binding.clearSearchButton.setImageResource(R.drawable.ic_delete_gray);
            binding.clearSearchButton.setEnabled(false);
            binding.clearSearchButton.setClickable(false);
        }
    }

    /**
     * Builds the request for the CustPOBGetPOBAnalysisDetails method. It sends the login employee
     * code, the client name, the selected month date, the chosen employee code, the report type
     * "PR", the app version, "ANDROID" and the device id.
     */
    public final void loadReport() {

        StringBuilder url = new StringBuilder();
        url.append("https://services.example/MobileWebService/mobileToWebSync.asmx");
        url.append("/");
        url.append("CustPOBGetPOBAnalysisDetails");

        final Map<String, String> params = new HashMap<>();
        params.put("fk_EmpGLCode_Login", "" + fkEmpGlCode);
        params.put("varClientName", clientName);
        params.put("dtMonth", "" + POBAnalysisReport.selectedMonthDate);
        params.put("fk_EmpGlCode_BE", "" + empCode);
        params.put("rptType", "PR");
        params.put("strVersion", ECPApplication.getAppVersionName(activity));
        params.put("varAppType", "ANDROID");
        params.put(AppConstants.imeiNumberKey, AlertHelper.getDeviceId(activity));
        
        ((POBAnalysisReport) activity).callWebService(url.toString(), params, 1, "1");

        // The refresh spinner runs until handleResponse switches it off.
        binding.swipeRefresh.setVisibility(View.VISIBLE);
        binding.swipeRefresh.setRefreshing(true);        
        // Clearing after the send means a reply passed to handleResponse is appended to an empty
        // list. The adapter is notified so that it drops the old rows meanwhile.
        products.clear();

        if (productAdapter != null)
            productAdapter.notifyDataSetChanged();
    }

    public void handleResponse(final int tag, final String result, final String msg) {
        // Only tag 1 with a "Done" result is parsed. Otherwise products stays as it was, which is
        // empty after loadReport, and showProducts shows the no-data view.
        if (tag == 1 && result.equalsIgnoreCase("Done")) {
            try {
                final JSONObject jsonObject = new JSONObject(msg);
                final JSONArray array = jsonObject.getJSONArray("lstPOBProdList");
                final Gson parser = new GsonBuilder().create();
                // The array under lstPOBProdList is parsed by Gson into POBProductsModel objects
                // and appended. A parse failure leaves products unchanged.
                products.addAll(Arrays.asList(parser.fromJson(array.toString(), POBProductsModel[].class)));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        showProducts();
        (new Handler()).postDelayed(() -> {
            // The spinner is stopped 100 ms later through a Handler.
            binding.swipeRefresh.setRefreshing(false);
        }, 100);
        // The swipe gesture is turned off after each response. In this class, loadReport is
        // reached only from onCreateView and onActivityResult.
        binding.swipeRefresh.setEnabled(false);
    }

    //endregion
}
