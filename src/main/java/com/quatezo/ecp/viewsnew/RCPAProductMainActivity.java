/*
 * Runs the RCPA screen: the user picks a date, a doctor-type entry and a chemist-type entry, then
 * sees product rows fetched from a web service in a searchable list. The selected codes and date
 * live in static fields, which the static fetch task and the list adapter read directly. Each load
 * goes from loadProducts to ProductFetchTask, which parses the JSON reply into its own list off
 * the UI thread; onPostExecute then installs that list, a new adapter and a fresh search watcher.
 * Pickers return through onActivityResult under request codes 2, 9, 12 and 5, and most of those
 * results trigger a reload. A chemist can only be picked after a doctor.
 */
package com.quatezo.ecp.viewsnew;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.views.CalendarPicker;
import com.quatezo.ecp.views.ChemistListActivityNew;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.ProductModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ConnectionCheck;
import unnamed.DateUtils;
import unnamed.AppConstants;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.RecyclerAdapterMarker;
import unnamed.RecyclerHolderMarker;
import unnamed.SearchTextWatcher;
import unnamed.WebServiceHelper;

/**
 * Serves as the click listener for every tappable view, and onClick dispatches on the view id.
 */
public class RCPAProductMainActivity extends AppCompatActivity implements View.OnClickListener {

    public RecyclerView productList;
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout searchLayout;
	public EditText searchEdit;
	public ImageView searchClear;
    public DBAdapter dbAdapter;
    public ProductAdapter adapter = null;
    /**
     * Full result of the latest successful load, replaced by the task's list each time; the search
     * filter matches against this list, not the adapter's filtered copy.
     */
    public ArrayList<ProductModel> products = new ArrayList<>();
    /**
     * Tracks the search toggle, not the layout itself: hiding is skipped while text remains, so
     * this can be false while the search bar is still shown.
     */
    public boolean searchVisible = false;
    /**
     * Kept so the previous watcher can be removed before a new one is attached on reload, which
     * stops watchers from stacking up on the EditText.
     */
    private SearchTextWatcher searchWatcher;
    /**
     * drName and drDetails come from the doctor picker result and are forwarded unchanged to the
     * chemist mapping screen.
     */
    public String doctorLabel = "", chemistLabel = "", drName = "", drDetails = "";

    /**
     * Static so the static fetch task can read the selections without an activity reference; 0
     * means nothing is selected, and they keep their values beyond a single instance of the
     * screen.
     */
    public static int selectedDrCode = 0, selectedChemistCode = 0,selectedBeCode = 0, dateRequestCode = 2;
    /**
     * Display-formatted date; the fetch task converts it with DateUtils.toServiceDate before
     * sending it.
     */
    public static String selectedDate;
    public TextView dateText,docDetails,chemistDetails, noDataText;

    /**
     * Lets the static ProductFetchTask read the date without holding the activity.
     */
    public static String getSelectedDate() {
        return selectedDate;
    }

    /**
     * A query that is still non-empty after trimming gets the light icon and an active clear
     * button; an empty or whitespace-only query such as "  " trims to "" and disables it.
     */
    public final void updateClearButton(final String StrQueryBy) {
		if (StrQueryBy.trim().length() > 0) {
			searchClear.setImageResource(R.drawable.delete_light);
			searchClear.setEnabled(true);
			searchClear.setClickable(true);
		} else {
			searchClear.setImageResource(R.drawable.delete_dark);
			searchClear.setEnabled(false);
			searchClear.setClickable(false);
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rcpa_doc_che_main);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle("RCPA");

        // The cast succeeds only if the manifest declares ECPApplication as the application class;
        // otherwise it throws ClassCastException.
        ECPApplication existingApplication = (ECPApplication) getApplicationContext();
        dbAdapter = new DBAdapter(this);

        // Labels are set on every creation, including recreation from saved state.
        {
            // The configured display names are used only when a "Dr" module exists; otherwise the
            // fixed words "Doctor" and "Chemist" are used.
            if (existingApplication.getDynamicModule("Dr") != null) {
                doctorLabel = existingApplication.getDynamicModule("Dr").getDisplayName();
                chemistLabel = existingApplication.getDynamicModule("Ch").getDisplayName();
            } else {
                doctorLabel = "Doctor";
                chemistLabel = "Chemist";
            }
        }

        // The database is opened only long enough to write the access log and read the mapping
        // flag, which later decides whether the map-chemist controls are shown.
        dbAdapter.open();
        existingApplication.insertAccessLog(dbAdapter.getDBObj(), "RCPA", dbAdapter.getFkEmpGlCode());
        boolean mappingON = dbAdapter.checkFlagLableMst("chrDrChemMappingAllowOnRCPA");
        dbAdapter.close();

        // The header and hint texts are built from the labels so that the on-screen wording
        // follows the module names.
        TextView productTitle = (TextView) findViewById(R.id.txtProductTitle);
        productTitle.setText(doctorLabel);
        TextView giftTitle = (TextView) findViewById(R.id.txtGiftTitle);
        giftTitle.setText(chemistLabel);

        TextView tvdocDetails = (TextView) findViewById(R.id.txtDocDetails);
        tvdocDetails.setHint("Select " + doctorLabel);
        TextView tvcheDetails = (TextView) findViewById(R.id.txtCheDetails);
        tvcheDetails.setHint("Select " + chemistLabel);

        dateText = (TextView) findViewById(R.id.txtDate);
        dateText.setOnClickListener(this);

        // Same view as tvdocDetails above, kept in a field so the click handler and results code
        // can set and clear its text.
        docDetails = (TextView) findViewById(R.id.txtDocDetails);
        docDetails.setOnClickListener(this);
        chemistDetails = (TextView) findViewById(R.id.txtCheDetails);
        chemistDetails.setOnClickListener(this);
        ImageButton docDetailsClear = (ImageButton) findViewById(R.id.imgbtnDocClear);
        docDetailsClear.setOnClickListener(this);
        ImageButton cheDetailsClear = (ImageButton) findViewById(R.id.imgbtnCheClear);
        cheDetailsClear.setOnClickListener(this);
        final ImageButton imgbtnMapChemist = (ImageButton) findViewById(R.id.imgbtnMapChemist);
        imgbtnMapChemist.setOnClickListener(this);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        productList = (RecyclerView) findViewById(R.id.lstProductList);
        noDataText = (TextView) findViewById(R.id.noData);

        ImageButton imgbtnSearch = (ImageButton) findViewById(R.id.imgbtnSearch);
        imgbtnSearch.setOnClickListener(this);
		searchEdit = (EditText) findViewById(R.id.etSearch);
		searchEdit.setOnClickListener(this);
        searchLayout = (RelativeLayout) findViewById(R.id.relSearch);
		searchClear = (ImageView) findViewById(R.id.imgSearchClear);
		searchClear.setOnClickListener(this);

        // Each creation resets the date to today; the same date goes into
        // DocCheListActivity.savedFilter, which onActivityResult updates again whenever a new date
        // is picked.
        selectedDate = DateUtils.formatDate(new Date());
        AppConstants.selectedPosition = -1;
        DocCheListActivity.savedFilter = selectedDate;
        dateText.setText(selectedDate);
        loadProducts();

        // The static codes can still hold values from an earlier instance, so they are reset to 0
        // whenever the matching text view is empty and the selections agree with what is shown.
        if(docDetails.getText().toString().equals("")) {
            selectedDrCode = 0;
        }
        if(chemistDetails.getText().toString().equals("")) {
            selectedChemistCode = 0;
        }

        // Pull-to-refresh stops its spinner and shows an alert when offline; when online it keeps
        // spinning and reloads after 2000 ms through a Handler on the main thread, and
        // loadProducts checks the network once more.
        swipeRefresh.setOnRefreshListener(() -> {
            boolean exists = false;
            try {
                exists = WebServiceHelper.isNetworkAvailable(RCPAProductMainActivity.this) && ConnectionCheck.isOnline();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (!exists) {
                swipeRefresh.setRefreshing(false);
                new MessageDialog(RCPAProductMainActivity.this, getString(R.string.MsgWiFi), MessageType.ALERT).show();
            } else {
                swipeRefresh.setRefreshing(true);
                try {
                    new Handler().postDelayed(() -> loadProducts(), 2000);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // With the mapping flag off, both the map button and the imgbtnCheClear3 view are removed
        // from the layout.
        if (!mappingON) {
            findViewById(R.id.imgbtnMapChemist).setVisibility(View.GONE);
            findViewById(R.id.imgbtnCheClear3).setVisibility(View.GONE);
        }

    }

    /**
     * The device must report a network and pass the online check; if either check throws, the
     * device counts as offline. The task runs on THREAD_POOL_EXECUTOR, so overlapping loads can
     * run at the same time.
     */
    public final void loadProducts() {
        boolean exists = false;
        try {
            exists = WebServiceHelper.isNetworkAvailable(RCPAProductMainActivity.this) && ConnectionCheck.isOnline();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The offline path only shows the alert and leaves the refresh indicator as it was.
        if (!exists) {
            new MessageDialog(RCPAProductMainActivity.this, getString(R.string.MsgWiFi), MessageType.ALERT).show();
        } else {
            swipeRefresh.setRefreshing(true);
            try {
                new ProductFetchTask(RCPAProductMainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The window token of the search field is used, so this works whichever view currently holds
     * focus in the window.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is hidden only while the input method is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }

   /**
    * The action-bar up arrow acts exactly like the back button.
    */
   @Override
        public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Request codes: dateRequestCode (2) is the calendar, 9 the doctor picker, 12 the chemist
     * picker and 5 the competitor entry screen. With RESULT_OK, each branch expects data to be
     * non-null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RCPAProductMainActivity.dateRequestCode && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            selectedDate = extras.getString("SelectedDate");
            dateText.setText(selectedDate);
            DocCheListActivity.savedFilter = selectedDate;
            loadProducts();
        }
        if (requestCode == 9 && resultCode == RESULT_OK) {
            //get gl code from result
            drName = data.getStringExtra("drName");
            drDetails = data.getStringExtra("drDetails");
            RCPAProductMainActivity.selectedDrCode = data.getIntExtra("intGlCode", 0);
            RCPAProductMainActivity.selectedBeCode = data.getIntExtra("beGlCode", 0);
            docDetails.setText(drName);
            // getIntExtra falls back to 0 when the code is missing, so a reply without a code
            // shows an alert instead of a reload.
            if (RCPAProductMainActivity.selectedDrCode > 0) {
                loadProducts();
            } else {
                new MessageDialog(RCPAProductMainActivity.this, "Select " + doctorLabel + " first", MessageType.ALERT).show();
            }
        }

        if (requestCode == 12 && resultCode == RESULT_OK) {
            //get gl code from result
            final String cheDetails = data.getStringExtra("drName");
            RCPAProductMainActivity.selectedChemistCode = data.getIntExtra("intGlCode", 0);
            chemistDetails.setText(cheDetails);
            // The reload depends on the doctor code, not the chemist code, because products can be
            // listed for a doctor alone.
            if (RCPAProductMainActivity.selectedDrCode > 0) {
                loadProducts();
            } else {
                new MessageDialog(RCPAProductMainActivity.this, "Select " + doctorLabel + " first", MessageType.ALERT).show();
            }
        }

        // Coming back from competitor entry refreshes the list only when both a doctor and a
        // chemist are still selected; otherwise it says which one is missing.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            if (RCPAProductMainActivity.selectedDrCode > 0) {
                if (RCPAProductMainActivity.selectedChemistCode > 0) {
                    loadProducts();
                } else {
                    new MessageDialog(RCPAProductMainActivity.this, "Select " + chemistLabel + " first", MessageType.ALERT).show();
                }
            } else {
                new MessageDialog(RCPAProductMainActivity.this, "Select " + doctorLabel + " first", MessageType.ALERT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtDocDetails:
                // A new doctor clears the chemist, because chemists are chosen only after a
                // doctor. An open search bar is closed first.
                chemistDetails.setText("");
                selectedChemistCode = 0;
                if (searchLayout.getVisibility() == View.VISIBLE) {
                    searchLayout.setVisibility(View.GONE);
                    searchEdit.setText("");
                    hideKeyboard();
                }
                Intent selectDrIntent = new Intent(RCPAProductMainActivity.this, DocCheListActivity.class);
                // The picker mode is passed both through the static sourceType and through the
                // isFrom extra; the picked doctor comes back on request 9.
                DocCheListActivity.sourceType = "D";
                selectDrIntent.putExtra("isFrom", "D");
                startActivityForResult(selectDrIntent, 9);
                break;
            case R.id.txtCheDetails:
                // Picking a chemist requires a doctor and a working connection; the chemist comes
                // back on request 12.
                if (selectedDrCode > 0) {
                    boolean exists = WebServiceHelper.isNetworkAvailable(this) && ConnectionCheck.isOnline();
                    if (!exists) {
                        new MessageDialog(RCPAProductMainActivity.this, getString(R.string.MsgWiFi), MessageType.ALERT).show();
                    } else {
                        searchLayout.setVisibility(View.GONE);
                        searchEdit.setText("");
                        Intent selPlaceIntent = new Intent(RCPAProductMainActivity.this, DocCheListActivity.class);
                        DocCheListActivity.sourceType = "C";
                        selPlaceIntent.putExtra("isFrom", "C");
                        startActivityForResult(selPlaceIntent, 12);
                    }
                } else {
                    new MessageDialog(RCPAProductMainActivity.this, "Please select " + doctorLabel + " first",MessageType.ALERT).show();
                }
                break;
            case R.id.txtDate:
                // The allowed range around the date comes from the local "RC" row; with no row
                // both counts stay 0.
                dbAdapter.open();
                Cursor MstAdjDaysCursor = dbAdapter.getDaysCalData("RC");
                int intNextDays = 0, intPrevDays = 0;
                if (MstAdjDaysCursor.moveToFirst()) {
                    intPrevDays = MstAdjDaysCursor.getInt(MstAdjDaysCursor.getColumnIndex("intPrevDays"));
                    intNextDays = MstAdjDaysCursor.getInt(MstAdjDaysCursor.getColumnIndex("intNextDays"));
                }
                MstAdjDaysCursor.close();
                dbAdapter.close();
                Intent datePickerIntent = new Intent(this, CalendarPicker.class);
                // Both branches pass the same day counts and unlock dates; only the isUnlockDates
                // flag differs.
                if (ChemistListActivityNew.unlockDatesEnabled) {
                    datePickerIntent.putExtra("intNextDays", intNextDays);
                    datePickerIntent.putExtra("intPrevDays", intPrevDays);
                    datePickerIntent.putExtra("isUnlockDates", true);
                    datePickerIntent.putExtra("isFrom", "other");
                    datePickerIntent.putExtra("UnlockDates", ChemistListActivityNew.unlockDates);
                } else {
                    datePickerIntent.putExtra("intNextDays", intNextDays);
                    datePickerIntent.putExtra("intPrevDays", intPrevDays);
                    datePickerIntent.putExtra("isUnlockDates", false);
                    datePickerIntent.putExtra("isFrom", "other");
                    datePickerIntent.putExtra("UnlockDates", ChemistListActivityNew.unlockDates);
                }
                startActivityForResult(datePickerIntent, RCPAProductMainActivity.dateRequestCode);
                break;
             case R.id.imgSearchClear:
				if (searchLayout.getVisibility() == View.VISIBLE) {
					searchEdit.setText("");
				}
				break;
			case R.id.imgbtnSearch:
				// The search toggle works only once products are loaded. First press: text
				// cleared, bar shown. Second press with an empty field: bar hidden and keyboard
				// closed. Second press with text: the bar stays up, and the next press clears the
				// field and shows it again.
				if (products != null && products.size() > 0) {
					searchVisible = !searchVisible;
					if (searchVisible) {
						searchEdit.setText("");
						searchLayout.setVisibility(View.VISIBLE);
						updateClearButton("");
						searchEdit.setHint(getString(R.string.search_name));
					} else {
						if (searchEdit.getText().toString().length() <= 0) {
							searchLayout.setVisibility(View.GONE);
							hideKeyboard();
						}
					}
				}
				break;
            case R.id.imgbtnDocClear:
                // Clearing the doctor clears the chemist too, then reloads with both codes at 0.
                if (docDetails.getText().toString().length() > 0) {
                    docDetails.setText("");
                    selectedDrCode = 0;
                    chemistDetails.setText("");
                    selectedChemistCode = 0;
                    loadProducts();
                }
                break;
            case R.id.imgbtnCheClear:
                // Clearing only the chemist keeps the doctor and reloads for the doctor alone.
                if (chemistDetails.getText().toString().length() > 0) {
                    chemistDetails.setText("");
                    selectedChemistCode = 0;
                    loadProducts();
                }
                break;
            case R.id.imgbtnMapChemist:
                // Mapping needs a connection and a selected doctor. The screen is started without
                // a result, so nothing reloads on return.
                boolean exists = WebServiceHelper.isNetworkAvailable(this) && ConnectionCheck.isOnline();
                if (!exists) {
                    new MessageDialog(RCPAProductMainActivity.this, getString(R.string.MsgWiFi), MessageType.ALERT).show();
                } else {
                    if (selectedDrCode > 0) {
                        Intent intent = new Intent(RCPAProductMainActivity.this, RCPAMapChemistActivity.class);
                        intent.putExtra("DrCode", selectedDrCode);
                        intent.putExtra("beGlCode", selectedBeCode);
                        intent.putExtra("drName", drName);
                        intent.putExtra("drDetails", drDetails);
                        startActivity(intent);
                    } else {
                        new MessageDialog(RCPAProductMainActivity.this, "Select " + doctorLabel + " first", MessageType.ALERT).show();
                    }
                }
                break;
        }
    }

    /**
     * Runs the product fetch off the UI thread. The class is static and holds the screen only
     * through a WeakReference, so the task does not keep the activity alive. Each step checks
     * that the activity still exists.
     */
    public static class ProductFetchTask extends AsyncTask<String, String, String> {
        /**
         * Weak, so a finished or destroyed activity can be collected while the request is still
         * running.
         */
        public WeakReference<RCPAProductMainActivity> activityRef;
        /**
         * Holds the Message of the last Status entry; onPostExecute shows it for an "ERROR" result
         * when it is not empty.
         */
        public String strErrorMsg = "";
        /**
         * Owned by the task and filled on the background thread; it reaches the activity only in
         * onPostExecute.
         */
        private final ArrayList<ProductModel> fetched = new ArrayList<>();

        public ProductFetchTask(RCPAProductMainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }


        @Override
        public void onPreExecute() {

        }

        @Override
        public String doInBackground(String... urls) {
            RCPAProductMainActivity activity = activityRef.get();
            if (activity == null) {
                return "ERROR";
            }
            // The activity's DBAdapter is opened and closed here on the worker thread just to read
            // the employee code and the client name.
            activity.dbAdapter.open();
            int empCode = activity.dbAdapter.getFkEmpGlCode();
            String clientName = activity.dbAdapter.getClientName();
            activity.dbAdapter.close();
            String selectedDate = DateUtils.toServiceDate(RCPAProductMainActivity.getSelectedDate());
            String url = "https://api.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "RCPA_GetProductDetails";
            String params = "fk_EmpGLCode_Login=" + empCode + "&fk_DrGlCode=" + selectedDrCode + "&fk_ChemistGlCode=" + selectedChemistCode + "&dtSurveyDate=" + selectedDate + "&varClientName=" + clientName;
            Log.w("-->", url + "-->" + params);
            // WebServiceHelper.params is static and shared. It is cleared before this request's
            // values are added, so earlier calls leave nothing behind. Fetches from this screen
            // fill and send it one at a time.
            String jsonString;
            synchronized (WebServiceHelper.class) {
                WebServiceHelper.params.clear();
                WebServiceHelper.params.put("fk_EmpGLCode_Login", empCode + "");
                WebServiceHelper.params.put("fk_DrGlCode", selectedDrCode + "");
                WebServiceHelper.params.put("fk_ChemistGlCode", selectedChemistCode + "");
                WebServiceHelper.params.put("dtSurveyDate", selectedDate);
                WebServiceHelper.params.put("varClientName", clientName);
                jsonString = WebServiceHelper.callService(activity, url);
            }

            // An empty reply goes straight to "ERROR" without parsing.
            if (!jsonString.equalsIgnoreCase("")) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    JSONArray jsonArrayStatus = jsonObject.optJSONArray("Status");
                    if (jsonArrayStatus != null) {
                        boolean isValid = false;
                        // Only the last Status entry counts. For example, entries {isValid:true}
                        // then {isValid:false, Message:"No data"} leave isValid false, and "No
                        // data" is returned.
                        for (int i = 0; i < jsonArrayStatus.length(); i++) {
                            JSONObject obj = jsonArrayStatus.optJSONObject(i);
                            isValid = obj.optBoolean("isValid");
                            strErrorMsg = obj.optString("Message");
                        }
                        // getJSONArray throws when lstRCPAProductDetail is missing, and the catch
                        // below turns that into "ERROR".
                        if (isValid) {
                            JSONArray array = jsonObject.getJSONArray("lstRCPAProductDetail");
                            if (array != null) {
                                // This fills a list owned by the task. onPostExecute hands it to
                                // the activity on the UI thread and sets a new adapter.
                                fetched.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject product = array.getJSONObject(i);
                                    int productId = 0;
                                    String productName = "",productQty="",chrPriority="";

                                    // isNull is true for a missing key as well as for JSON null,
                                    // so each field falls back to 0 or "". The quantity is read as
                                    // text, so 12 becomes "12".
                                    if (!product.isNull("fk_ProductGlCode")) {
                                        productId = product.getInt("fk_ProductGlCode");
                                    } else {
                                        productId = 0;
                                    }
                                    if (!product.isNull("varProductName")) {
                                        productName = product.getString("varProductName");
                                    } else {
                                        productName = "";
                                    }
                                    if (!product.isNull("intQty_Our")) {
                                        productQty = product.getString("intQty_Our");
                                    } else {
                                        productQty = "";
                                    }
                                    if (!product.isNull("chrPriority")) {
                                        chrPriority = product.getString("chrPriority");
                                    } else {
                                        chrPriority = "";
                                    }

                                    ProductModel row = new ProductModel();
                                    row.setProductId(productId);
                                    row.setProductName(productName);
                                    row.setProductQty(productQty);
                                    row.setChrPriority(chrPriority);

                                    fetched.add(row);
                                }
                                return "done";
                            } else {
                                return "notdone";
                            }
                        } else {
                            // The server's message becomes the result string; onPostExecute shows
                            // it, or a generic retry text if it is empty.
                            return strErrorMsg;
                        }
                    }
                } catch (Exception ex) {
                    return "ERROR";
                }
            } else {
                return "ERROR";
            }
            return "ERROR";
        }

        @Override
        public void onPostExecute(String message) {
            RCPAProductMainActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (message.equalsIgnoreCase("ERROR")) {
                // On error the whole refresh layout, list included, is hidden before the alert.
                activity.swipeRefresh.setVisibility(View.GONE);
                if (strErrorMsg.equalsIgnoreCase("")) {
                    strErrorMsg = activity.getString(R.string.please_try_again);
                }
                new MessageDialog(activity, strErrorMsg, MessageType.ALERT).show();
            } else if (message.equalsIgnoreCase("DONE")) {
                activity.swipeRefresh.setRefreshing(false);
                // The activity list and the new adapter share this one list object until a search
                // filter gives the adapter its own.
                activity.products = fetched;
                if (activity.products != null && activity.products.size() > 0) {
                    activity.swipeRefresh.setVisibility(View.VISIBLE);
                    activity.productList.setVisibility(View.VISIBLE);
                    activity.noDataText.setVisibility(View.GONE);
                    // A new adapter is built on each load; activity.new is needed because
                    // ProductAdapter is an inner class bound to the activity.
                    activity.adapter = activity.new ProductAdapter(activity.products);
                    activity.productList.setHasFixedSize(true);
                    activity.productList.setAdapter(activity.adapter);
                    activity.productList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                    // The watcher of the previous load is removed before one is attached on every
                    // load that returns data.
                    if (activity.searchWatcher != null) activity.searchEdit.removeTextChangedListener(activity.searchWatcher);
                    activity.searchWatcher = new SearchTextWatcher(activity);
                    activity.searchEdit.addTextChangedListener(activity.searchWatcher);
                } else {
                    // With an empty result the list is hidden. The refresh layout is shown so
                    // pull-to-refresh still works.
                    activity.swipeRefresh.setVisibility(View.VISIBLE);
                    activity.productList.setVisibility(View.GONE);
                    activity.noDataText.setVisibility(View.VISIBLE);
                }
            } else {
                activity.swipeRefresh.setVisibility(View.GONE);
                if (message.equalsIgnoreCase("")) {
                    message = activity.getString(R.string.please_try_again);
                }
                new MessageDialog(activity, message, MessageType.ALERT).show();
            }
        }
    }

    /**
     * Inner, not static, so it can start activities and read the labels and selected codes. Its
     * products field starts as the activity's full list and is swapped for filter results.
     */
    public class ProductAdapter extends RecyclerView.Adapter implements RecyclerAdapterMarker, Filterable {

        public ArrayList<ProductModel> products;

        public ProductAdapter(ArrayList<ProductModel> products) {
            this.products = products;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_docche_product, parent, false);
            return new ProductViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            ProductViewHolder heroViewHolder = (ProductViewHolder) holder;
            heroViewHolder.title.setText(products.get(position).getProductName());
            heroViewHolder.details.setText(products.get(position).getProductQty());
            // A priority of "Y" in any case shows the title in the primary colour. Both branches
            // set a colour because recycled holders keep the colour from their previous row.
            if (products.get(position).getChrPriority().equalsIgnoreCase("Y")) {
                heroViewHolder.title.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                heroViewHolder.title.setTextColor(getResources().getColor(R.color.darkslate));
            }
            // The listener captures the position at bind time. It needs both a doctor and a
            // chemist, then opens competitor entry on request 5 so the list reloads on return.
            heroViewHolder.addButton.setOnClickListener(v -> {
                if (RCPAProductMainActivity.selectedDrCode > 0) {
                    if (RCPAProductMainActivity.selectedChemistCode > 0) {
                        Intent catIntent = new Intent(RCPAProductMainActivity.this, CompititorRcpaActivity.class);
                        catIntent.putExtra("selectedDate",selectedDate);
                        catIntent.putExtra("productId",products.get(position).getProductId());
                        catIntent.putExtra("productName",products.get(position).getProductName());
                        catIntent.putExtra("productQty",products.get(position).getProductQty());
                        catIntent.putExtra("drCode",selectedDrCode);
                        catIntent.putExtra("chCode",selectedChemistCode);
                        startActivityForResult(catIntent, 5);
                    } else {
                        new MessageDialog(RCPAProductMainActivity.this, "Select " + chemistLabel + " first", MessageType.ALERT).show();
                    }
                } else {
                    new MessageDialog(RCPAProductMainActivity.this, "Select " + doctorLabel + " first", MessageType.ALERT).show();
                }
            });
    }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @SuppressWarnings("unchecked")
                @Override
                public Filter.FilterResults performFiltering(CharSequence constraint) {
                    Filter.FilterResults results = new Filter.FilterResults();
                    ArrayList<ProductModel> filteredArrList = new ArrayList<>();
                    // The full list on the activity is the filter's source; it is rebuilt from the
                    // adapter's rows only if it is null.
                    if (RCPAProductMainActivity.this.products == null) {
                        RCPAProductMainActivity.this.products = new ArrayList<>(products); // keeps a copy of the original data
                    }
                    // We perform filtering operation
                    if (constraint == null || constraint.length() == 0) {
                        results.count = RCPAProductMainActivity.this.products.size();
                        results.values = RCPAProductMainActivity.this.products;
                    } else {
                        // Matching is a case-insensitive prefix test on the product name: "par"
                        // keeps "Paracetamol 500" but drops "Calpar".
                        constraint = constraint.toString().toLowerCase();
                        for (int i = 0; i < RCPAProductMainActivity.this.products.size(); i++) {
                            String data = RCPAProductMainActivity.this.products.get(i).getProductName();
                            if (data.toLowerCase().startsWith(constraint.toString())) {
                                filteredArrList.add(RCPAProductMainActivity.this.products.get(i));
                            }
                        }
                        // set the Filtered result to return
                        results.count = filteredArrList.size();
                        results.values = filteredArrList;
                    }
                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                public void publishResults(CharSequence constraint, Filter.FilterResults results) {
                    // The adapter switches to the filtered list, and the refresh goes through the
                    // activity's current adapter.
                    products = (ArrayList<ProductModel>) results.values;
                    RCPAProductMainActivity.this.adapter.notifyDataSetChanged();
                }
            };
        }

        @Override
        public int getItemCount() {
            // Counts the list that is currently shown, which is the filtered list while a search
            // is active.
            return products.size();
        }

        /**
         * Looks up the row's title, details and add button once per holder so binding does not
         * search the view tree again.
         */
        public class ProductViewHolder extends RecyclerView.ViewHolder implements RecyclerHolderMarker {

            public TextView title;
            public TextView details;
            public ImageView addButton;

            public ProductViewHolder(View itemView) {
                super(itemView);

                title = (TextView) itemView.findViewById(R.id.txtTitle);
                details = (TextView) itemView.findViewById(R.id.txtDetails);
                addButton = (ImageView) itemView.findViewById(R.id.addProduct);
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (searchLayout.getVisibility() == View.VISIBLE) {
            searchLayout.setVisibility(View.GONE);
            searchEdit.setText("");
            hideKeyboard();
        }
    }
}
