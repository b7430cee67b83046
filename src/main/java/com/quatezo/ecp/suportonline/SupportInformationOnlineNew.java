/*
 * Loads a month's category-wise list of records (name, code, speciality, city, category, current
 * billing) from a web service, shows them as inflated rows and lets the user filter them with a
 * search box. screenFrom picks one of two modes. In "Support" mode each row has an editable value
 * and a submit button sends the values back. In product mode the rows are read-only and tapping
 * one opens a detail screen whose RESULT_OK triggers a reload. SupportLoadTask fills the shared
 * supportList (everything) and filteredList (what is shown), populateList draws filteredList, and
 * onClick serialises supportList for SupportSaveTask. onCreate must read the extras and the DB
 * values before starting the load, because the request is built from them.
 */
package com.quatezo.ecp.suportonline;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.DemoEdittext;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.ProductSupport_information;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.LockModule;
import com.quatezo.ecplibrary.doa.Support;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.AlertHelper;
import unnamed.DrSupportTextWatcher;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;

/**
 * Acts as its own click listener only for the submit button btnYes, which is registered only in
 * "Support" mode.
 */
public class SupportInformationOnlineNew extends AppCompatActivity implements View.OnClickListener {

    /**
     * These views switch as a pair: either scrollView and listLayout are visible and tvNoData is
     * gone, or the reverse.
     */
    public RelativeLayout searchLayout;
    public TextView tvNoData;
    public LinearLayout listLayout;
    public ScrollView scrollView;

    /**
     * Compared case-insensitively. Any value other than "Support" gives the product title and
     * hides the submit button, but populateList attaches row taps only for "ProductSupport".
     */
    public String screenFrom;
    /**
     * Sent as fk_DCGlCode in the load request and forwarded to the detail screen.
     */
    public int catId;
    /**
     * Only displayed in txtDate; onCreate strips every space from it first.
     */
    public String month;

    public ECPApplication app;
    /**
     * Holds the full result of the last successful load. filteredList holds the same Support
     * objects, either all of them or the ones matching the search query.
     */
    public ArrayList<Support> supportList = new ArrayList<Support>();
    /**
     * Built by onClick as comma-separated "code$value" pairs and read by SupportSaveTask as
     * varDrSupport.
     */
    public String supportValue = "";
    /**
     * Read from the local database in onCreate, while empCodeWith comes from the intent extras.
     */
    public int empGlCode;
    public int empCodeWith;
    /**
     * Stays empty unless the "Support" lock module supplies a flag. Only "N" hides the submit
     * button.
     */
    public String allowUpload = "";
    public ImageButton btnYes;
    public EditText searchEdit;
    public ImageView clearButton;
    public ArrayList<Support> filteredList = new ArrayList<Support>();
    /**
     * Sent as dtMonth in every request and forwarded to the detail screen as dateFormatStr.
     */
    public String dateFormat = "";
    public String cityName = "";
    /**
     * Opened and closed around each group of reads in onCreate rather than held open.
     */
    public DBAdapter dbAdapter;
    public String clientName = "";


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes any MessageDialog still showing through the static MessageDialog.dismissAll when
        // the screen is destroyed.
        MessageDialog.dismissAll();
    }

    @Override
    public void onBackPressed() {
        // Routes the hardware back key through appBackPressed, so the caller always receives
        // RESULT_OK.
        appBackPressed();
    }

    /**
     * Returns true only when both WebServiceHelper.isReachable and NetworkUtils.isOnline are true.
     * An exception leaves flag false, so callers treat any failure as offline.
     */
    private boolean isConnected() {
        boolean flag = false;
        try {

            if (WebServiceHelper.isReachable(SupportInformationOnlineNew.this) && NetworkUtils.isOnline()) {
                flag = true;
            } else {
                flag = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.support_information);

        app = (ECPApplication) getApplicationContext();

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.back_dark);

        dbAdapter = new DBAdapter(this);
        Bundle bundle = this.getIntent().getExtras();

        if (bundle != null) {
            month = bundle.getString("month");
            // Removes every space from the month text before it is shown, so "ab c" becomes "abc".
            if (month != null && !month.equalsIgnoreCase("")) {
                if (month.contains(" ")) {
                    month = month.replace(" ", "");
                }
            }

            // Missing int extras default to 0, and missing string extras default to null.
            empCodeWith = bundle.getInt("empCodeWith");
            catId = bundle.getInt("catid");
            screenFrom = bundle.getString("screenfrom");
            dateFormat = bundle.getString("dateFormatStr");
            cityName = bundle.getString("cityName");
        }

        GradientDrawable grd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFFE8E8E8, 0xFFE8E8E8});
        grd.setCornerRadius(0f);
        grd.setDither(true);

        tvNoData = (TextView) findViewById(R.id.noData);

        listLayout = (LinearLayout) findViewById(R.id.line_list);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        TextView stockistName = (TextView) findViewById(R.id.ps_title);
        TextView dateText = (TextView) findViewById(R.id.txtDate);
        dateText.setText(month);
        stockistName.setText(cityName);

        // The action bar title and the submit button both depend only on whether screenFrom is
        // "Support".
        if (screenFrom.equalsIgnoreCase("Support")) {
            ab.setTitle("Support");
        } else {
            ab.setTitle("Product Support");
        }

        btnYes = (ImageButton) findViewById(R.id.imgbtnyes);

        if (screenFrom.equalsIgnoreCase("Support")) {
            btnYes.setVisibility(View.VISIBLE);
            btnYes.setOnClickListener(this);
        } else {
            btnYes.setVisibility(View.GONE);
        }

        // True only in "Support" mode, so the lock lookup runs just there.
        if (btnYes.getVisibility() == View.VISIBLE) {

            dbAdapter.open();

            // If the lookup or its flag is null, allowUpload stays "", which is not "N", so the
            // button stays visible.
            LockModule lockModule = dbAdapter.lockModule("Support");

            if (lockModule != null) {

                if (lockModule.getChrAllowToUpload() != null)
                    allowUpload = lockModule.getChrAllowToUpload();
            }

            dbAdapter.close();

            // INVISIBLE rather than GONE keeps the button's space in the layout, and the error
            // dialog tells the user why it vanished.
            if (allowUpload.equalsIgnoreCase("N")) {
                btnYes.setVisibility(View.INVISIBLE);
                MessageDialog dialog = new MessageDialog(SupportInformationOnlineNew.this,
                        "Last date to update support is over for selected month.", MessageType.ERROR);
                dialog.show();
            } else {
                btnYes.setVisibility(View.VISIBLE);
            }
        }


        // empGlCode and clientName are read here, before the load task starts, because
        // doInBackground puts both into the request.
        dbAdapter.open();
        empGlCode = dbAdapter.getFkEmpGlCode();
        clientName = dbAdapter.getClientName();

        dbAdapter.close();

        // onPostExecute runs on the main thread after onCreate returns, so searchLayout and
        // searchEdit are assigned by the time it reads them.
        if (isConnected()) {
            SupportLoadTask loadTask = new SupportLoadTask(SupportInformationOnlineNew.this);
            loadTask.execute();
        } else {
            MessageDialog dialog = new MessageDialog(SupportInformationOnlineNew.this, getString(R.string.MsgWiFi), MessageType.WARNING);
            dialog.show();
        }


        ImageButton btnSearch = (ImageButton) findViewById(R.id.imgbtnSearch);

        searchLayout = (RelativeLayout) findViewById(R.id.relSearch);
        searchEdit = (EditText) findViewById(R.id.etSearch);
        clearButton = (ImageView) findViewById(R.id.imgSearchClear);


        // Opens the search panel only when it is hidden and data has loaded. Otherwise it hides
        // the panel and clears the text, and that clearing fires onTextChanged, which restores the
        // full list.
        btnSearch.setOnClickListener((view) -> {
            NetworkUtils.hideKeyboard(SupportInformationOnlineNew.this);

            if (searchLayout.getVisibility() == View.GONE && supportList.size() > 0) {
                searchLayout.setVisibility(View.VISIBLE);
            } else {
                searchLayout.setVisibility(View.GONE);
                searchEdit.setText("");
            }
        });

        searchEdit.setHint("Enter Search Name or City");

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Matching is a case-insensitive substring test on the record's name or city. For
                // example, "ort" matches city "Porto", and "  POR " trims and lowercases to "por".
                final String query = s.toString().trim().toLowerCase();

                // Cleared and rebuilt on every keystroke, so stale matches never remain.
                filteredList.clear();

                updateClearButton(query);

                // Filtering applies only while the panel is open and the query is non-empty.
                // Otherwise every loaded record is shown again.
                if (!query.isEmpty() && searchLayout.getVisibility() == View.VISIBLE) {

                    for (int i = 0; i < supportList.size(); i++) {
                        if (supportList.get(i).getDrname().toLowerCase().contains(query) || supportList.get(i).getCityname().toLowerCase().contains(query)) {
                            filteredList.add(supportList.get(i));
                        }
                    }
                } else {
                    filteredList.addAll(supportList);
                }

                // filteredList is never null here. An empty result shows tvNoData instead of the
                // rows.
                if (filteredList != null && filteredList.size() > 0) {
                    scrollView.setVisibility(View.VISIBLE);
                    listLayout.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.GONE);

                    // Rebuilds every row from the new filteredList.
                    populateList(SupportInformationOnlineNew.this);

                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    listLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        clearButton.setOnClickListener((view) -> {
            // Setting empty text fires onTextChanged, which resets the list and greys the clear
            // icon.
            searchEdit.setText("");
        });

    }

    /**
     * With a non-empty query the clear icon is red and tappable. With an empty one it is grey and
     * ignores taps.
     */
    private void updateClearButton(String query) {
        if (query.length() > 0) {
            clearButton.setImageResource(R.drawable.ic_delete_red);
            clearButton.setEnabled(true);
            clearButton.setClickable(true);
        } else {
            clearButton.setImageResource(R.drawable.ic_delete_gray);
            clearButton.setEnabled(false);
            clearButton.setClickable(false);
        }
    }

    private void appBackPressed() {
        // Always reports RESULT_OK with an empty intent, whether the screen closes by back key,
        // home arrow or the save dialog.
        Intent mIntent = new Intent();
        setResult(RESULT_OK, mIntent);
        finish();
    }

    // For ActionBar back Button
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar home arrow behaves like the back key.
            case android.R.id.home:
                appBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99 is the request code populateList uses for the detail screen. A RESULT_OK from it
        // reloads the list so changes made there appear.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            if (isConnected()) {
                SupportLoadTask loadTask = new SupportLoadTask(SupportInformationOnlineNew.this);
                loadTask.execute();
            } else {
                MessageDialog dialog = new MessageDialog(SupportInformationOnlineNew.this, getString(R.string.MsgWiFi), MessageType.WARNING);
                dialog.show();
            }

        }
    }

    /**
     * Static and given the activity explicitly, so the load task can call it through its weak
     * reference. Each row's view id is set to its position in filteredList. When the list is empty
     * nothing changes, and callers hide listLayout in that case.
     */
    private static void populateList(SupportInformationOnlineNew screen) {

        final int count = screen.filteredList.size();

        if (count > 0) {
            // Old rows are removed first, so each call fully replaces what is shown.
            screen.listLayout.removeAllViews();
            LayoutInflater inflater = screen.getLayoutInflater();

            for (int index = 0; index < count; index++) {

                final View view = inflater.inflate(R.layout.stockiest_product_row_new, null, false);
                LinearLayout linrMst = (LinearLayout) view.findViewById(R.id.mainLinearLayout);
                TextView drName = (TextView) view.findViewById(R.id.txtTitle);
                TextView drDetails = (TextView) view.findViewById(R.id.txtDetails);
                TextView drSupport = (TextView) view.findViewById(R.id.tv_supportvalue);
                DemoEdittext etDrSupport = (DemoEdittext) view.findViewById(R.id.checkedTextEdt);

                view.setId(index);

                // "Support" rows show the editable field, and all other rows show the value as
                // read-only text.
                if (screen.screenFrom.equalsIgnoreCase("Support")) {
                    etDrSupport.setVisibility(View.VISIBLE);
                    drSupport.setVisibility(View.GONE);
                } else {
                    etDrSupport.setVisibility(View.GONE);
                    drSupport.setVisibility(View.VISIBLE);
                }

                // Set in both modes, even though only one of the two views is visible.
                drSupport.setText(screen.filteredList.get(index).getDecCurrentBilling());


                // Only rows in "ProductSupport" mode become tappable.
                if (screen.screenFrom.equalsIgnoreCase("ProductSupport")) {

                    // A final copy of the loop index is needed for the lambda to capture.
                    final int pos = index;

                    linrMst.setOnClickListener((view1) -> {

                        Intent mIntent = new Intent(screen, ProductSupportinformationOnline.class);
                        mIntent.putExtra("screenfrom", screen.screenFrom);
                        mIntent.putExtra(ProductSupport_information.EXTRA_CAT_ID, screen.catId);
                        mIntent.putExtra(ProductSupport_information.EXTRA_EMP_CODE_WITH, screen.empCodeWith);
                        mIntent.putExtra("drName", screen.filteredList.get(pos).getDrname());
                        // Produces the same "code | speciality | city | category" line shown in
                        // the row, for example "D12 | Ortho | Porto | A".
                        mIntent.putExtra("drDetails", screen.filteredList.get(pos).getVarDrCode() + " | " +
                                screen.filteredList.get(pos).getVarSpeciality() + " | " + screen.filteredList.get(pos).getCityname() + " | " +
                                screen.filteredList.get(pos).getVarCategory());
                        mIntent.putExtra("drCode", screen.filteredList.get(pos).getCode());
                        mIntent.putExtra("dateFormatStr", screen.dateFormat);

                        // The result arrives in onActivityResult under code 99.
                        screen.startActivityForResult(mIntent, 99);

                    });

                }
                drName.setText(screen.filteredList.get(index).getDrname());

                // An empty billing value leaves the field blank.
                if (!screen.filteredList.get(index).getDecCurrentBilling().equalsIgnoreCase("")) {
                    etDrSupport.setText(screen.filteredList.get(index).getDecCurrentBilling());
                } else {
                    etDrSupport.setText("");
                }

                drDetails.setText(screen.filteredList.get(index).getVarDrCode() + " | " + screen.filteredList.get(index).getVarSpeciality() + " | " +
                        screen.filteredList.get(index).getCityname() + " | " + screen.filteredList.get(index).getVarCategory());
                // Each rebuild inflates fresh rows, so every edit field has exactly one watcher,
                // tied to its own row view.
                etDrSupport.addTextChangedListener(new DrSupportTextWatcher(screen, view));

                screen.listLayout.addView(view);

            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (app != null) {
            // The application flag is set while this screen is paused and cleared again in
            // onResume.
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
     * Holds the activity only weakly, so the task does not keep it alive. doInBackground fills the
     * activity's lists off the main thread, and onPostExecute redraws them. The returned status is
     * never set to anything but "ERROR" and is not read by onPostExecute.
     */
    private static class SupportLoadTask extends AsyncTask<Void, Void, Object> {
        private WeakReference<SupportInformationOnlineNew> activityRef;
        private ProgressDialog progressDialog;

        SupportLoadTask(SupportInformationOnlineNew activity) {
            activityRef = new WeakReference<SupportInformationOnlineNew>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }


        @Override
        protected Object doInBackground(Void... voids) {

            String status = "ERROR";
            String responseString = "";

            // The two branches differ only in the service method name. The parameters are
            // identical.
            if (activityRef.get().screenFrom.equalsIgnoreCase("Support")) {
                String stMethodName = "Support_GetCategoryWiseDrList";
                String URL = StringUtils2.concat("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", stMethodName);

                // Builds a form-style body. For example, empGlCode 7 and empCodeWith 9 give
                // "fk_EmpGLCode_Login=7&fk_EmpGlCode_BE=9&dtMonth=...&fk_DCGlCode=...&varClientName=...".
                String parameters = StringUtils2.newBuilder("fk_EmpGLCode_Login=")
                        .append(activityRef.get().empGlCode)
                        .append("&fk_EmpGlCode_BE=")
                        .append(activityRef.get().empCodeWith)
                        .append("&dtMonth=")
                        .append(activityRef.get().dateFormat)
                        .append("&fk_DCGlCode=")
                        .append(activityRef.get().catId)
                        .append("&varClientName=")
                        .append(activityRef.get().clientName)
                        .toString();

                // WebServiceHelper.params is a static map shared by every request, so it is
                // cleared before being refilled with the same fields the parameters string
                // carries.
                WebServiceHelper.params.clear();
                StringUtils2.putParam(StringUtils2.newBuilder(""), activityRef.get().empGlCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
                StringUtils2.putParam(StringUtils2.newBuilder(""), activityRef.get().empCodeWith, WebServiceHelper.params, "fk_EmpGlCode_BE");
                StringUtils2.putParam(StringUtils2.newBuilder(""), activityRef.get().dateFormat, WebServiceHelper.params, "dtMonth");
                StringUtils2.putParam(StringUtils2.newBuilder(""), activityRef.get().catId, WebServiceHelper.params, "fk_DCGlCode");
                WebServiceHelper.setRequestParam(Log.WARN, "param1",
                        StringUtils2.logMaskedParam(StringUtils2.putMaskedParam(StringUtils2.newBuilder(""), activityRef.get().clientName, WebServiceHelper.params, "varClientName", "*****"), URL, 5, "param0", "*****", parameters));

                // The request is sent with the parameters string. The params map is only filled
                // alongside it.
                responseString = WebServiceHelper.callService(activityRef.get(), URL, parameters);

            } else {
                String stMethodName = "ProuductSupport_GetCategoryWiseDrList";
                String URL = StringUtils2.concat("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", stMethodName);

                String parameters = StringUtils2.newBuilder("fk_EmpGLCode_Login=")
                        .append(activityRef.get().empGlCode)
                        .append("&fk_EmpGlCode_BE=")
                        .append(activityRef.get().empCodeWith)
                        .append("&dtMonth=")
                        .append(activityRef.get().dateFormat)
                        .append("&fk_DCGlCode=")
                        .append(activityRef.get().catId)
                        .append("&varClientName=")
                        .append(activityRef.get().clientName)
                        .toString();
                WebServiceHelper.params.clear();
                StringUtils2.putParam(StringUtils2.newBuilder(""), activityRef.get().empGlCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
                StringUtils2.putParam(StringUtils2.newBuilder(""), activityRef.get().empCodeWith, WebServiceHelper.params, "fk_EmpGlCode_BE");
                StringUtils2.putParam(StringUtils2.newBuilder(""), activityRef.get().dateFormat, WebServiceHelper.params, "dtMonth");
                StringUtils2.putParam(StringUtils2.newBuilder(""), activityRef.get().catId, WebServiceHelper.params, "fk_DCGlCode");
                WebServiceHelper.setRequestParam(Log.WARN, "param1",
                        StringUtils2.logMaskedParam(StringUtils2.putMaskedParam(StringUtils2.newBuilder(""), activityRef.get().clientName, WebServiceHelper.params, "varClientName", "*****"), URL, 5, "param0", "*****", parameters));

                responseString = WebServiceHelper.callService(activityRef.get(), URL, parameters);
            }


            // The response is parsed only when StringUtils2.checkStatus returns false for it.
            if (!StringUtils2.checkStatus("*****", responseString, 5, "result", "")) {

                try {

                    JSONObject jsonObject = new JSONObject(responseString);

                    boolean isValid = false;

                    // **********************************
                    // Check Status
                    // **********************************
                    JSONArray statusJsonArray = jsonObject.optJSONArray("Status");
                    // The loop keeps isValid from the last Status entry only. A missing array or a
                    // false flag leaves both lists as they were, so the previous data stays on
                    // screen.
                    if (statusJsonArray != null) {
                        for (int index = 0, count = statusJsonArray.length(); index < count; index++) {
                            JSONObject statusJsonObj = statusJsonArray.optJSONObject(index);
                            isValid = statusJsonObj.optBoolean("isValid");
                        }

                        if (isValid) {

                            // Both lists are emptied before refilling, so a reload replaces the
                            // data instead of appending to it.
                            activityRef.get().filteredList.clear();
                            activityRef.get().supportList.clear();

                            // **********************************
                            // Parsing Value
                            // **********************************
                            JSONArray jsonArray = jsonObject.optJSONArray("lstSupportCategoryWiseDrList");

                            if (jsonArray != null) {

                                for (int index = 0, count = jsonArray.length(); index < count; index++) {
                                    JSONObject jsonObj = jsonArray.optJSONObject(index);

                                    // Every field defaults to 0 or "". org.json's isNull is true
                                    // for both a missing key and a JSON null, so either case keeps
                                    // the default.
                                    int code = 0;
                                    String varDrName = "";
                                    String varDrCode = "";
                                    String speciality = "";
                                    String cityname = "";
                                    String varCategory = "";
                                    String decCurrentBilling = "";
                                    String varHQ = "";
                                    String chrIsSelected = "";

                                    if (!jsonObj.isNull("fk_DrGlCode")) {
                                        code = jsonObj.getInt("fk_DrGlCode");
                                    }

                                    if (!jsonObj.isNull("varDrName")) {
                                        varDrName = jsonObj.getString("varDrName");
                                    }
                                    if (!jsonObj.isNull("varDrCode")) {
                                        varDrCode = jsonObj.getString("varDrCode");
                                    }

                                    if (!jsonObj.isNull("varSpeciality")) {
                                        speciality = jsonObj.getString("varSpeciality");
                                    }

                                    if (!jsonObj.isNull("varCityName")) {
                                        cityname = jsonObj.getString("varCityName");
                                    }

                                    if (!jsonObj.isNull("varCategory")) {
                                        varCategory = jsonObj.getString("varCategory");
                                    }

                                    if (!jsonObj.isNull("decCurrentBilling")) {
                                        decCurrentBilling = jsonObj.getString("decCurrentBilling");
                                    }

                                    if (!jsonObj.isNull("varHQ")) {
                                        varHQ = jsonObj.getString("varHQ");
                                    }

                                    if (!jsonObj.isNull("chrIsSelected")) {
                                        chrIsSelected = jsonObj.getString("chrIsSelected");
                                    }

                                    Support drlistInf = new Support();

                                    drlistInf.setCode(code);
                                    drlistInf.setDrname(varDrName);
                                    drlistInf.setVarDrCode(varDrCode);
                                    drlistInf.setVarSpeciality(speciality);
                                    drlistInf.setCityname(cityname);
                                    drlistInf.setVarCategory(varCategory);

                                    // drop trailing zeros and a trailing decimal point
                                    if (decCurrentBilling.contains(".")) {
                                        // The dot check matters. "1500.50" becomes "1500.5" and
                                        // "1500.00" becomes "1500", while "1500" has no dot and is
                                        // not stripped to "15".
                                        decCurrentBilling = decCurrentBilling.replaceAll("0*$", "").replaceAll("\\.$", "");
                                    }

                                    drlistInf.setDecCurrentBilling(decCurrentBilling);
                                    drlistInf.setVarHQ(varHQ);
                                    drlistInf.setChrIsSelected(chrIsSelected);

                                    // The same object goes into both lists, so the full list and
                                    // the shown list share each record.
                                    activityRef.get().supportList.add(drlistInf);
                                    activityRef.get().filteredList.add(drlistInf);

                                }

                            }

                        }
                    }

                } catch (Exception e) {
                    // The error is printed and swallowed. Records added before the failure stay in
                    // both lists.
                    e.printStackTrace();
                }

            }

            return status;
        }

        @Override
        protected void onPostExecute(Object obj) {
            super.onPostExecute(obj);

            // The dialog is dismissed before the activity check, so it is closed even when the
            // activity is gone.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (activityRef.get() == null) {
                return;
            }

            // With search open, setting the same text fires the TextWatcher again, which reapplies
            // the current query to the new data.
            if (activityRef.get().searchLayout.getVisibility() == View.VISIBLE) {
                activityRef.get().searchEdit.setText(activityRef.get().searchEdit.getText().toString());
            } else {

                // Without search, the whole freshly loaded list is shown.
                if (activityRef.get().filteredList != null && activityRef.get().filteredList.size() > 0) {
                    activityRef.get().scrollView.setVisibility(View.VISIBLE);
                    activityRef.get().listLayout.setVisibility(View.VISIBLE);
                    activityRef.get().tvNoData.setVisibility(View.GONE);

                    populateList(activityRef.get());

                } else {
                    activityRef.get().tvNoData.setVisibility(View.VISIBLE);
                    activityRef.get().scrollView.setVisibility(View.GONE);
                    activityRef.get().listLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtnyes:

                if (isConnected()) {

                    // Builds the save payload from supportList, not filteredList, so records
                    // hidden by the search are still sent.
                    StringBuilder sbArray = new StringBuilder();

                    for (int index = 0; index < supportList.size(); index++) {

                        int fk_drGlCode = supportList.get(index).getCode();
                        String decCurrentBilling = supportList.get(index).getDecCurrentBilling();

                        // Selected records are always sent, even with an empty value, while others
                        // are sent only if they have one. For example, (12,"150",N), (15,"",N) and
                        // (18,"",Y) give "12$150,18$".
                        if (supportList.get(index).getChrIsSelected().equalsIgnoreCase("Y")) {
                            sbArray.append(fk_drGlCode + "$" + decCurrentBilling);
                            sbArray.append(",");
                        } else {

                            if (!decCurrentBilling.equalsIgnoreCase("") && decCurrentBilling.length() > 0) {
                                sbArray.append(fk_drGlCode + "$" + decCurrentBilling);
                                sbArray.append(",");
                            }
                        }

                    }
                    // Drops the trailing comma. With nothing appended, the result is an empty
                    // string.
                    supportValue = (!sbArray.toString().equalsIgnoreCase("")) ? String.valueOf(sbArray.deleteCharAt(sbArray.length() - 1)) : "";

                    if (!supportValue.equalsIgnoreCase("") && supportValue.length() > 0) {

                        // A newly built task is always PENDING, so it simply executes.
                        AsyncTask task = new SupportSaveTask(SupportInformationOnlineNew.this);

                        switch (task.getStatus()) {

                            case PENDING:
                                task.execute();
                                break;

                            case RUNNING:
                                task.cancel(true);
                                task.execute();
                                break;

                            case FINISHED:
                                task = new SupportSaveTask(SupportInformationOnlineNew.this);
                                task.execute();
                                break;
                        }


                    } else {

                        // With nothing to send, no request is made and the user is asked to enter
                        // values.
                        AlertHelper.show("", "Please enter support value", this);
                    }

                } else {
                    MessageDialog dialog = new MessageDialog(SupportInformationOnlineNew.this, getString(R.string.MsgWiFi), MessageType.WARNING);
                    dialog.show();
                }
        }
    }

    /**
     * Its fields are per-instance, so doInBackground can set errorMsg and status for onPostExecute
     * to read. status changes from "ERROR" to "DONE" only when the last Status entry has both
     * isValid and varReturnFlag true.
     */
    private static class SupportSaveTask extends AsyncTask {
        private WeakReference<SupportInformationOnlineNew> activityRef;
        private ProgressDialog progressDialog;
        String status = "ERROR";
        String responseString = "";
        String errorMsg = "";

        SupportSaveTask(SupportInformationOnlineNew activity) {
            activityRef = new WeakReference<SupportInformationOnlineNew>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage("Saving data...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] objects) {

            // Unlike the load request, this one carries varDrSupport and no fk_DCGlCode.
            String stMethodName = "Support_InsertUpdateSupport";
            String URL = StringUtils2.concat("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", stMethodName);

            String parameters = StringUtils2.newBuilder("fk_EmpGLCode_Login=")
                    .append(activityRef.get().empGlCode)
                    .append("&fk_EmpGlCode_BE=")
                    .append(activityRef.get().empCodeWith)
                    .append("&varDrSupport=")
                    .append(activityRef.get().supportValue)
                    .append("&dtMonth=")
                    .append(activityRef.get().dateFormat)
                    .append("&varClientName=")
                    .append(activityRef.get().clientName)
                    .toString();

            WebServiceHelper.params.clear();
            StringUtils2.putParam(StringUtils2.newBuilder(""), activityRef.get().empGlCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
            StringUtils2.putParam(StringUtils2.newBuilder(""), activityRef.get().empCodeWith, WebServiceHelper.params, "fk_EmpGlCode_BE");
            // varDrSupport goes straight into the shared map instead of through
            // StringUtils2.putParam.
            WebServiceHelper.params.put("varDrSupport", StringUtils2.newBuilder("").append(activityRef.get().supportValue).toString());
            StringUtils2.putParam(StringUtils2.newBuilder(""), activityRef.get().dateFormat, WebServiceHelper.params, "dtMonth");
            WebServiceHelper.setRequestParam(Log.WARN, "param1",
                    StringUtils2.logMaskedParam(StringUtils2.putMaskedParam(StringUtils2.newBuilder(""), activityRef.get().clientName, WebServiceHelper.params, "varClientName", "*****"), URL, 5, "param0", "*****", parameters));

            responseString = WebServiceHelper.callService(activityRef.get(), URL, parameters);

            if (!StringUtils2.checkStatus("*****", responseString, 5, "result", "")) {
                try {

                    JSONObject jsonObject = new JSONObject(responseString);

                    boolean isValid = false;
                    boolean varReturnFlag = false;

                    JSONArray jsonArray = jsonObject.optJSONArray("Status");

                    if (jsonArray != null) {
                        int count = jsonArray.length();

                        // As in the load task, the values from the last Status entry win. errorMsg
                        // becomes that entry's Message, or "" when the key is absent.
                        for (int index = 0; index < count; index++) {
                            JSONObject jObj = jsonArray.optJSONObject(index);
                            isValid = jObj.optBoolean("isValid");
                            errorMsg = jObj.optString("Message");
                            varReturnFlag = jObj.optBoolean("varReturnFlag");
                        }

                        if (isValid) {
                            if (varReturnFlag) {
                                status = "DONE";
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            return status;
        }

        @Override
        protected void onPostExecute(Object obj) {
            super.onPostExecute(obj);

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // doInBackground always returns "ERROR" or "DONE", so the cast and the comparison are
            // on a non-null String.
            String status = (String) obj;

            if (status.equalsIgnoreCase("DONE")) {
                // Both the success alert and the failure alert close the screen when OK is
                // pressed.
                showAlert(activityRef.get(), "Data Save Successfully", activityRef.get());

            } else {
                // errorMsg stays "" when the response was never parsed, so the alert can show an
                // empty message.
                showAlert(activityRef.get(), errorMsg, activityRef.get());
            }
        }
    }

    /**
     * A static entry point, so the static save task can show the dialog through the activity it
     * holds.
     */
    public static void showAlert(SupportInformationOnlineNew screen, String message, Activity activity) {
        screen.showAlertDialog(message, activity);

    }

    private void showAlertDialog(String message, Activity activity) {
        // The dialog cannot be cancelled, so OK is the only way out. OK calls onBackPressed, which
        // returns RESULT_OK to the caller and finishes the screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);

        String title = getString(R.string.app_name);
        builder.setTitle(title);
        builder.setMessage(message);
        DialogInterface.OnClickListener listener = (dialog, which) -> activity.onBackPressed();
        builder.setPositiveButton("OK", listener);
        builder.setCancelable(false);
        builder.show();
    }

}
