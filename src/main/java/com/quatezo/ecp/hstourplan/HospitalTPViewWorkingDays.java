/*
 * Shows one tour-plan entry for a date and lets the user edit, save or delete it. The entry is
 * keyed by drCode, hospitalCode and fkDgtpsGlCode, and it carries brands, campaigns, a purpose and
 * an objective, all backed by web-service calls. onCreate copies the launch extras into public
 * fields, decides which bars and buttons show, and starts LoadTourPlanTask when online. That task
 * fills the brand, campaign and purpose lists and hands its outcome to handleResult, which binds
 * the spinner, the labels and the objective box. The brand and campaign pickers run as request
 * codes 6 and 7, and onActivityResult stores their JSON lists and comma-joined code strings. Save
 * and delete run SaveTourPlanTask and DeleteTourPlanTask; on success they show a dialog whose Ok
 * button closes the screen.
 */
package com.quatezo.ecp.hstourplan;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.AppConstants;
import unnamed.BrandModel;
import unnamed.CampaignModel;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.PurposeItemSelectedListener;
import unnamed.PurposeModel;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;

/**
 * Keeps the whole state of the entry in public fields that the three static AsyncTask classes read
 * through a WeakReference. Whatever the fields hold when a task runs is what gets sent. For
 * example, brandCodes must already reflect the picker result before Save is tapped, or the old
 * codes go out.
 */
public class HospitalTPViewWorkingDays extends AppCompatActivity {


    /**
     * Local database handle. Each use here opens it, reads and closes it again, so no method may
     * assume it is left open.
     */
    public DBAdapter dbAdapter;
    public Spinner purposeSpinner;
    public TextView brandTextView;
    public TextView campaignTextView;
    public EditText objectiveEditText;
    public ImageButton deleteButton;
    /**
     * Spinner rows. After a successful load, index 0 is a "Select purpose" row with glCode 0 and
     * server purposes start at index 1. The spinner adapter holds this same list object.
     */
    public ArrayList<PurposeModel> purposes = new ArrayList<>();
    /**
     * Complete brand list, each item carrying a "Y" or other selected flag. LoadTourPlanTask fills
     * it, the brand picker receives it as JSON, and the picker's returned list replaces it.
     */
    public ArrayList<BrandModel> brands = new ArrayList<>();
    /**
     * Complete campaign list with selected flags, handled the same way as brands but through the
     * campaign picker and request code 7.
     */
    public ArrayList<CampaignModel> campaigns = new ArrayList<>();
    public String clientName = "";
    public String hospitalDetails = "";
    public String hospitalName = "";
    public String selectDate = "";
    public String hospitalDrCode = "";
    /**
     * Launch mode taken from the "isFrom" extra. onCreate rewrites "Detail" to "Approval", so
     * later code sees either "Approval" or something else. That value picks the load and save
     * endpoints and decides whether the delete button can appear.
     */
    public String isFrom = "";
    /**
     * Employee code read from the local database in onCreate. SaveTourPlanTask sends it as the
     * login employee.
     */
    public int fkEmpGlCode = 0;
    public String fromDate = "";
    public String toDate = "";
    /**
     * Plan date sent as dtDate by the load and save requests and as dtPlanDate by the delete
     * request.
     */
    public String dtDate = "";
    public String varWeekList = "";
    /**
     * Spinner position of the chosen purpose. It starts at 0, the placeholder row, which the save
     * check rejects while the purpose bar is enabled. SaveTourPlanTask sends the number itself as
     * fk_PurposeGlCode.
     */
    public int purposeIndex = 0;
    public int hospitalCode = 0;
    public int drCode = 0;
    public int fkDgtpsGlCode = 0;
    /**
     * Employee code from the extras. Only Approval and Detail launches set it; other launches
     * leave 0. Delete and approval save send it as fk_EmpGlCode_Planned, and it is the login
     * employee for the Approval load.
     */
    public int empCode = 0;
    /**
     * Comma-joined glCodes of selected brands, e.g. "12,30", or "" when none is selected. Sent as
     * varBrandGlCode on save.
     */
    public String brandCodes = "";
    /**
     * Comma-joined glCodes of selected campaigns in the same format. Sent as varCampaignGlCode on
     * save.
     */
    public String campaignCodes = "";
    /**
     * Objective text. SaveTourPlanTask.onPreExecute reloads it from objectiveEditText just before
     * it is URL-encoded and sent.
     */
    public String objective = "";
    public String displayDate = "";
    /**
     * Entry status from the extras. The save and delete handlers rewrite "AR" to "Approved" and
     * "AA" to "Auto Approved", and either long form turns both actions into a "View only" notice.
     */
    public String varStatus = "";
    /**
     * "Y" or "" lets the delete button appear in Approval mode; any other value hides it. Launches
     * other than Approval and Detail never read it, so it stays "".
     */
    public String isPlanned = "";
    /**
     * Cached purpose-flag lookup. It decides whether the purpose bar is shown and whether Save
     * demands a purpose.
     */
    public boolean isPurposeEnabled = false;

    /**
     * Receives the picker results. Each picker returns its full list, selection flags included, as
     * a JSON string under "Hash_Data". Any result other than RESULT_OK leaves the current lists,
     * labels and code strings untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Gson jsonParser = new Gson();
        // Code 6 matches the brand picker started from brandTextView's click listener.
        if (requestCode == 6) {
            if (resultCode == RESULT_OK) {
                String hash_data = data.getStringExtra("Hash_Data");
                if (!StringUtils2.isEmpty("", hash_data, "")) {
                    // The returned list drives the label and brandCodes and replaces the brands
                    // field, so the next time the picker opens it is handed the latest selection.
                    ArrayList<BrandModel> brandModelsResult = jsonParser.fromJson(hash_data, new TypeToken<ArrayList<BrandModel>>() {
                    }.getType());
                    // A null or empty list is ignored, so the previous brands, label and
                    // brandCodes remain.
                    if (brandModelsResult != null && brandModelsResult.size() > 0) {
                        String s = "" + brandModelsResult.size();
                        String s1 = "" + brandModelsResult.get(0).name;
                        brands = brandModelsResult;
                        showSelectedBrands(brandModelsResult);
                        // showSelectedBrands only writes brandCodes when some item is selected.
                        // Reassigning here also covers a list with nothing selected, which yields
                        // "".
                        brandCodes = getSelectedBrandCodes(brandModelsResult);
                    }
                }
            }
        } else if (requestCode == 7) {
            if (resultCode == RESULT_OK) {
                if (data.getExtras() != null) {
                    String hash_data = data.getStringExtra("Hash_Data");
                    if (!hash_data.equalsIgnoreCase("")) {
                        // The anonymous TypeToken subclass passes the full generic type
                        // ArrayList<CampaignModel> to Gson. Without it, Gson would not know the
                        // element type and would not build CampaignModel objects.
                        ArrayList<CampaignModel> campaignModels = jsonParser.fromJson(hash_data, new TypeToken<ArrayList<CampaignModel>>() {
                        }.getType());
                        if (campaignModels != null && campaignModels.size() > 0) {
                            String s = "" + campaignModels.size();
                            String s1 = "" + campaignModels.get(0).name;
                            // Storing the returned list means the next time the picker opens it
                            // starts from this selection.
                            campaigns = campaignModels;
                            showSelectedCampaigns(campaignModels);
                            // Set again after showSelectedCampaigns so that a list with no
                            // selected item clears campaignCodes to "".
                            campaignCodes = getSelectedCampaignCodes(campaignModels);
                        }
                    }

                }
            }

        }
    }

    /**
     * Work happens in order: layout, database reads, extras, views, button visibility, the load
     * task, then listeners. The load task's onPostExecute runs on the main thread only after this
     * method returns, so handleResult can rely on every view found here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hospital_view_tp);
        dbAdapter = new DBAdapter(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle(getString(R.string.str_work_days));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Employee code and client name come from the local database before the extras are read.
        // Both are sent to the service later.
        dbAdapter.open();
        fkEmpGlCode = dbAdapter.getFkEmpGlCode();
        clientName = dbAdapter.getClientName();
        dbAdapter.close();

        // With no extras, every field keeps its default. isFrom is then "", which selects the
        // non-approval endpoints and hides the delete button.
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isFrom = bundle.getString("isFrom");

            // The Approval launch is the only branch that reads the empCode and isPlanned keys in
            // their Approval spelling.
            if (isFrom.equalsIgnoreCase("Approval")) {
                empCode = bundle.getInt("empCode");
                selectDate = bundle.getString("selectDate");
                fromDate = bundle.getString("fromDate");
                toDate = bundle.getString("toDate");
                dtDate = bundle.getString("dtDate");
                varWeekList = bundle.getString("VarWeekList");

                hospitalName = bundle.getString("HospitalName");
                hospitalCode = bundle.getInt("HospitalCode", hospitalCode);
                drCode = bundle.getInt("drCode", drCode);
                fkDgtpsGlCode = bundle.getInt("fk_DGTPSGlCode");
                hospitalDetails = bundle.getString("HospitalDetails");
                hospitalDrCode = bundle.getString("hospitalDrCode");
                isPlanned = bundle.getString("isPlanned");
                displayDate = bundle.getString("dtMonthFormat");
                varStatus = bundle.getString("varStatus");
            } else if (isFrom.equalsIgnoreCase("Detail")) {
                // After this rewrite, load, save and delete all use the Approval endpoints for a
                // Detail launch.
                isFrom = "Approval";
                hospitalName = bundle.getString("HospitalName");
                drCode = bundle.getInt("drCode");
                hospitalCode = bundle.getInt("hosCode");
                hospitalDetails = bundle.getString("HospitalDetails");
                displayDate = bundle.getString("displayDate");
                dtDate = bundle.getString("selectDate");
                fromDate = bundle.getString("fromDate");
                toDate = bundle.getString("toDate");
                varWeekList = bundle.getString("VarWeekList");
                hospitalDrCode = bundle.getString("hospitalDrCode");
                empCode = bundle.getInt("empCode");
                fkDgtpsGlCode = bundle.getInt("Fk_DGTPSGlCode");
                varStatus = bundle.getString("varStatus");
                isPlanned = bundle.getString("chrPlanned");
            } else {
                selectDate = bundle.getString("selectDate");
                fromDate = bundle.getString("fromDate");
                toDate = bundle.getString("toDate");
                dtDate = bundle.getString("dtDate");
                varWeekList = bundle.getString("VarWeekList");
                hospitalName = bundle.getString("HospitalName");
                hospitalCode = bundle.getInt("HospitalCode", hospitalCode);
                drCode = bundle.getInt("drCode", drCode);
                fkDgtpsGlCode = bundle.getInt("fk_DGTPSGlCode");
                hospitalDetails = bundle.getString("HospitalDetails");
                hospitalDrCode = bundle.getString("hospitalDrCode");
                displayDate = bundle.getString("dtMonthFormat");
                varStatus = bundle.getString("varStatus");
            }
        }

        purposeSpinner = (Spinner) findViewById(R.id.spnrPurpose);
        TextView tetDate = (TextView) findViewById(R.id.txtDate);
        brandTextView = (TextView) findViewById(R.id.edtBrand);
        campaignTextView = (TextView) findViewById(R.id.edtCompaign);
        TextView doctorTextView = (TextView) findViewById(R.id.txtDrVisit_DrName);
        TextView doctorDetailsTextView = (TextView) findViewById(R.id.txtDrVisit_DrDetails);
        objectiveEditText = (EditText) findViewById(R.id.txtObj);
        ImageButton saveButton = (ImageButton) findViewById(R.id.imgBtnSave);

        LinearLayout purposeBar = (LinearLayout) findViewById(R.id.purposeBar);
        dbAdapter.open();
        // The label-master flag lookup sets both the bar's visibility and the save rule. GONE
        // removes the bar from the layout instead of leaving an empty gap.
        isPurposeEnabled = dbAdapter.checkFlagLableMst(AppConstants.PURPOSE_FLAG);
        dbAdapter.close();
        if (isPurposeEnabled) {
            purposeBar.setVisibility(View.VISIBLE);
        } else {
            purposeBar.setVisibility(View.GONE);
        }
        deleteButton = (ImageButton) findViewById(R.id.imgBtnDelete);
        // By this point a Detail launch has already become Approval. So the button shows only in
        // Approval mode with isPlanned "Y" or "".
        if (isFrom.equalsIgnoreCase("Approval") || isFrom.equalsIgnoreCase("Detail")) {
            if (isPlanned.equalsIgnoreCase("Y") || isPlanned.equalsIgnoreCase("")) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }
        } else {
            deleteButton.setVisibility(View.GONE);
        }
        tetDate.setText(displayDate);
        doctorTextView.setText(hospitalName);
        doctorDetailsTextView.setText(hospitalDetails);
        // An exception while checking connectivity counts as offline, because isOnline keeps its
        // false value.
        boolean isOnline = false;
        try {
            isOnline = WebServiceHelper.isOnline(HospitalTPViewWorkingDays.this) && NetworkUtils.isNetworkAvailable();
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringUtils2.log("--->", isOnline, 5, "isProcess internet");
        // Offline, no load runs. The lists stay empty, the spinner never gets an adapter, and only
        // the Wi-Fi message appears.
        if (isOnline) {
            try {
                new LoadTourPlanTask(HospitalTPViewWorkingDays.this).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            new MessageDialog(HospitalTPViewWorkingDays.this, this.getString(R.string.MsgWiFi), MessageType.ERROR).show();
        }

        // Sends the current brand list with its flags as JSON, so the picker can show what is
        // already chosen. The result comes back to onActivityResult under request code 6.
        brandTextView.setOnClickListener(view1 -> {
            Gson jsonParser = new Gson();
            String jsonBrandModels = jsonParser.toJson(brands);
            Intent intent = new Intent(HospitalTPViewWorkingDays.this, HsTPBrandDetailActivity.class);
            intent.putExtra("brandModels", jsonBrandModels);
            intent.putExtra("selectDate", selectDate);
            intent.putExtra("VarWeekList", varWeekList);
            startActivityForResult(intent, 6);
        });

        // Same hand-off for campaigns under the extra key "compaignModels", with the result
        // returning as request code 7.
        campaignTextView.setOnClickListener(view12 -> {
            Gson jsonParser = new Gson();
            String jsonCampaignModels = jsonParser.toJson(campaigns);
            Intent intent = new Intent(HospitalTPViewWorkingDays.this, HsTPCampaignSelectionActivity.class);
            intent.putExtra("compaignModels", jsonCampaignModels);
            intent.putExtra("selectDate", selectDate);
            intent.putExtra("VarWeekList", varWeekList);
            startActivityForResult(intent, 7);
        });

        // Save steps: recheck the network, refuse approved entries, enforce the purpose rule, then
        // start SaveTourPlanTask.
        saveButton.setOnClickListener(view13 -> {
            boolean isProcess = false;
            try {
                isProcess = WebServiceHelper.isOnline(HospitalTPViewWorkingDays.this) && NetworkUtils.isNetworkAvailable();
            } catch (Exception e) {
                e.printStackTrace();
            }

            StringUtils2.log("--->", isProcess, 5, "isProcess internet");
            if (isProcess) {
                try {
                    // The mapping rewrites the field itself, so later taps and the delete handler
                    // see the long form.
                    if (varStatus.equalsIgnoreCase("AR")) {
                        varStatus = "Approved";
                    }
                    if (varStatus.equalsIgnoreCase("AA")) {
                        varStatus = "Auto Approved";
                    }
                    if (varStatus.equalsIgnoreCase("Approved") || varStatus.equalsIgnoreCase("Auto Approved")) {
                        new MessageDialog(HospitalTPViewWorkingDays.this, "View only", MessageType.INFO).show();
                    } else {
                        boolean isValid = true;
                        // Example: with the purpose bar shown and the spinner on the placeholder,
                        // purposeIndex is 0 and "Please select purpose" appears. With the bar
                        // hidden, any index passes.
                        if (isPurposeEnabled && purposeIndex <= 0) {
                            isValid = false;
                        }
                        if (isValid) {
                            // isFrom goes in as the task's first parameter and chooses between the
                            // approval and plain save endpoints.
                            new SaveTourPlanTask(HospitalTPViewWorkingDays.this).execute(isFrom);
                        } else {
                            new MessageDialog(HospitalTPViewWorkingDays.this, "Please select purpose", MessageType.ERROR).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else {
                new MessageDialog(HospitalTPViewWorkingDays.this, this.getString(R.string.MsgWiFi), MessageType.ERROR).show();
            }
        });

        // Delete steps: recheck the network, recheck isPlanned, refuse approved entries, then ask
        // for confirmation before starting DeleteTourPlanTask.
        deleteButton.setOnClickListener(view14 -> {
            boolean isProcess1 = false;
            try {
                isProcess1 = WebServiceHelper.isOnline(HospitalTPViewWorkingDays.this) && NetworkUtils.isNetworkAvailable();
            } catch (Exception e) {
                e.printStackTrace();
            }

            StringUtils2.log("--->", isProcess1, 5, "isProcess internet");
            if (isProcess1) {
                try {
                    // Repeats the onCreate visibility rule, so a tap under any other isPlanned
                    // value only hides the button.
                    if (isPlanned.equalsIgnoreCase("Y") || isPlanned.equalsIgnoreCase("")) {
                        if (varStatus.equalsIgnoreCase("AR")) {
                            varStatus = "Approved";
                        }
                        if (varStatus.equalsIgnoreCase("AA")) {
                            varStatus = "Auto Approved";
                        }
                        if (varStatus.equalsIgnoreCase("Approved") || varStatus.equalsIgnoreCase("Auto Approved")) {
                            new MessageDialog(HospitalTPViewWorkingDays.this, "View only", MessageType.INFO).show();
                        } else {
                            deleteButton.setVisibility(View.VISIBLE);
                            AlertDialog.Builder builder = new AlertDialog.Builder(HospitalTPViewWorkingDays.this, R.style.AppCompatAlertDialogStyle);
                            String title = HospitalTPViewWorkingDays.this.getResources().getString(R.string.app_name);
                            String message = "Are you sure, want to delete?";
                            // "Yes" starts the delete task. "No" has a null listener and just
                            // closes the dialog. setCancelable(false) stops the back key from
                            // closing it without a choice.
                            builder.setTitle(title)
                                    .setMessage(message)
                                    .setPositiveButton("Yes", (dialog, which) -> new DeleteTourPlanTask(HospitalTPViewWorkingDays.this).execute())
                                    .setNegativeButton("No", null)
                                    .setCancelable(false)
                                    .show();
                        }
                    } else {
                        deleteButton.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new MessageDialog(HospitalTPViewWorkingDays.this, this.getString(R.string.MsgWiFi), MessageType.ERROR).show();
            }
        });
        // The listener object is given this activity instance.
        purposeSpinner.setOnItemSelectedListener(new PurposeItemSelectedListener(this));
    }

    /**
     * The up arrow in the action bar behaves like the back key. Other menu items go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Joins the glCode of every item whose selected flag equals "Y", ignoring case. Example: 12
     * "Y", 15 "N", 30 "y" gives "12,30". A null or empty list, or one with no selected item, gives
     * "".
     */
    public final String getSelectedCampaignCodes(ArrayList<CampaignModel> compaignModelsResult) {
        StringBuilder selectedItems = new StringBuilder();
        if (compaignModelsResult != null && compaignModelsResult.size() > 0) {
            for (int i = 0; i < compaignModelsResult.size(); i = i + 1) {
                if (compaignModelsResult.get(i).selected.equalsIgnoreCase("Y")) {
                    selectedItems.append(String.valueOf(compaignModelsResult.get(i).glCode)).append(",");
                }
            }
        }
        String outPut = "";
        if (!selectedItems.toString().equalsIgnoreCase("")) {
            // Removes the trailing comma left by the loop. Since the builder is not empty here, at
            // least one character is always present to remove.
            outPut = String.valueOf(selectedItems.deleteCharAt(selectedItems.length() - 1));
        }
        return outPut;
    }

    /**
     * Same join as getSelectedCampaignCodes, applied to brands. Example: 4 "Y" and 9 "N" gives
     * "4".
     */
    public final String getSelectedBrandCodes(ArrayList<BrandModel> brandModelsResult) {
        StringBuilder selectedItems = new StringBuilder();
        if (brandModelsResult != null && brandModelsResult.size() > 0) {
            for (int i = 0; i < brandModelsResult.size(); i = i + 1) {
                if (brandModelsResult.get(i).selected.equalsIgnoreCase("Y")) {
                    selectedItems.append(String.valueOf(brandModelsResult.get(i).glCode)).append(",");
                }
            }
        }
        String outPut = "";
        if (!selectedItems.toString().equalsIgnoreCase("")) {
            outPut = String.valueOf(selectedItems.deleteCharAt(selectedItems.length() - 1));
        }
        return outPut;
    }

    /**
     * Shows a non-cancelable dialog whose Ok button finishes the activity. The delete and save
     * tasks use it after success, which closes the screen.
     */
    public final void showDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(HospitalTPViewWorkingDays.this, R.style.AppCompatAlertDialogStyle);
        String title = this.getResources().getString(R.string.app_name);
        builder.setTitle(title)
                .setMessage(StringUtils2.defaultIfNull("", message))
                .setPositiveButton("Ok", (dialog, which) -> finish())
                .setCancelable(false)
                .show();
    }

    /**
     * Writes the comma-joined names of selected brands into brandTextView, falling back to the
     * select_brand text. Example: Alpha "Y", Beta "N", Gamma "Y" gives "Alpha,Gamma". brandCodes
     * is only updated when at least one item is selected; otherwise it keeps its old value.
     */
    public final void showSelectedBrands(ArrayList<BrandModel> models) {
        StringBuilder selectedItems = new StringBuilder();
        if (models != null && models.size() > 0) {
            for (int i = 0; i < models.size(); i = i + 1) {
                if (models.get(i).selected.equalsIgnoreCase("Y")) {
                    selectedItems.append(models.get(i).name).append(",");
                    brandCodes = getSelectedBrandCodes(models);
                }
            }
            // This loop reads the brands field, not the models argument, and checks the separate
            // checked flag. It only logs the glCode of the first checked brand, or 0, and has no
            // effect on the label.
            int selectedIndex = 0;
            for (BrandModel model : brands) {
                if (model.checked) {
                    selectedIndex = model.glCode;
                    break;
                }
            }
            StringUtils2.logValue("--", selectedIndex);
        }
        String outPut = "";
        // If every selected name is "", the builder holds just commas. For example, a single empty
        // name leaves ",", which is "" after trimming, so the placeholder text is shown instead.
        if (!selectedItems.toString().equalsIgnoreCase("")) {
            outPut = String.valueOf(selectedItems.deleteCharAt(selectedItems.length() - 1));
            if (outPut.length() > 0) {
                brandTextView.setText(outPut);
            } else {
                brandTextView.setText(R.string.select_brand);
            }
        } else {
            brandTextView.setText(R.string.select_brand);
        }

    }

    /**
     * Applies a LoadTourPlanTask outcome. "DONE" binds the purposes, the brand and campaign
     * labels, the objective and the spinner position, and "ERROR" shows a retry message. Any other
     * status does nothing.
     */
    public final void handleResult(String status, String objective, int selectedPurposeIndex) {
        if (status.equalsIgnoreCase("DONE")) {
            // After a "DONE" load the list holds at least the placeholder row, so the adapter is
            // set.
            if (purposes != null && purposes.size() > 0) {
                PurposeSpinnerAdapter purposeSpinnerAdapter = new PurposeSpinnerAdapter(purposes);
                purposeSpinner.setAdapter(purposeSpinnerAdapter);
            }
            showSelectedBrands(brands);
            showSelectedCampaigns(campaigns);
            // The objective parameter hides the field here. The field takes the text currently in
            // the box, and the box then receives the loaded objective.
            this.objective = objectiveEditText.getText().toString();
            objectiveEditText.setText(objective);
            // When no purpose was flagged, selectedPurposeIndex is 0 and the placeholder row stays
            // selected.
            purposeSpinner.setSelection(selectedPurposeIndex);
        } else if (status.equalsIgnoreCase("ERROR")) {
            new MessageDialog(HospitalTPViewWorkingDays.this, "Please try again", MessageType.ERROR).show();
        }
    }

    /**
     * Campaign version of showSelectedBrands: comma-joined names of selected items, or the
     * select_campaign text. campaignCodes is only written when something is selected.
     */
    public final void showSelectedCampaigns(ArrayList<CampaignModel> models) {
        StringBuilder selectedItems = new StringBuilder();
        if (models != null && models.size() > 0) {
            for (int i = 0; i < models.size(); i = i + 1) {
                if (models.get(i).selected.equalsIgnoreCase("Y")) {
                    selectedItems.append(models.get(i).name).append(",");
                    campaignCodes = getSelectedCampaignCodes(models);
                }
            }
        }
        String outPut = "";
        if (!selectedItems.toString().equalsIgnoreCase("")) {
            outPut = String.valueOf(selectedItems.deleteCharAt(selectedItems.length() - 1));
            if (outPut.length() > 0) {
                campaignTextView.setText(outPut);
            } else {
                campaignTextView.setText(R.string.select_campaign);
            }
        } else {
            campaignTextView.setText(R.string.select_campaign);
        }
    }

    /**
     * Loads brands, campaigns, purposes and the objective for the entry. The WeakReference does
     * not keep the activity reachable while the request runs.
     */
    public static class LoadTourPlanTask extends AsyncTask<String, Void, String> {
        public WeakReference<HospitalTPViewWorkingDays> activityRef;
        public ProgressDialog progressDialog;
        /**
         * Written in doInBackground and read in onPostExecute, which is how the flagged purpose
         * and the objective reach handleResult.
         */
        public int selectedPurposeIndex = 0;
        public String objective = "";

        public LoadTourPlanTask(HospitalTPViewWorkingDays activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            // A non-cancelable progress dialog blocks input until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            // Reads the login employee code from the database again, here on the background
            // thread.
            activityRef.get().dbAdapter.open();
            final int empGLCode = activityRef.get().dbAdapter.getFkEmpGlCode();
            activityRef.get().dbAdapter.close();
            final int docCode = activityRef.get().drCode;
            int fkDgtpSGlCode = activityRef.get().fkDgtpsGlCode;
            final int hospitalOrChemistCode = activityRef.get().hospitalCode;
            String result = "";
            // Both branches call the same endpoint. Approval sends the planned employee empCode as
            // fk_EmpGLCode_Login, and other modes send the local database code.
            if (activityRef.get().isFrom.equalsIgnoreCase("Approval")) {
                String URL = StringUtils2.joinUrl("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "DGTP_GetDrGroupTourPlanDetails");
                String param = StringUtils2.newBuilder("")
                        .append("fk_EmpGLCode_Login").append("=").append(activityRef.get().empCode)
                        .append("&fk_DrGlCode").append("=").append(docCode)
                        .append("&dtDate").append("=").append(activityRef.get().dtDate)
                        .append("&fk_DGTSGlCode").append("=").append(fkDgtpSGlCode)
                        .append("&fk_DGMGlCode").append("=").append(hospitalOrChemistCode)
                        .append("&varClientName").append("=").append(activityRef.get().clientName)
                        .toString();

                // WebServiceHelper.params is a static map shared by all three tasks. It is cleared
                // first so that only this request's fields are in it when it is logged. The
                // request itself is built from the param string given to sendRequest.
                WebServiceHelper.params.clear();
                WebServiceHelper.params.put("fk_EmpGLCode_Login", StringUtils2.newBuilder("").append(activityRef.get().empCode).toString());
                WebServiceHelper.params.put("fk_DrGlCode", StringUtils2.newBuilder("").append(docCode).toString());
                WebServiceHelper.params.put("dtDate", activityRef.get().dtDate);
                WebServiceHelper.params.put("fk_DGTSGlCode", StringUtils2.newBuilder("").append(fkDgtpSGlCode).toString());
                WebServiceHelper.params.put("fk_DGMGlCode", StringUtils2.newBuilder("").append(hospitalOrChemistCode).toString());
                StringUtils2.logParams(Log.WARN, "param0", StringUtils2.putAndConcat(WebServiceHelper.params, "varClientName", activityRef.get().clientName, "*****", URL), "*****", param, 5, "param1");

                result = WebServiceHelper.sendRequest(activityRef.get(), URL, param);
            } else {
                String URL = StringUtils2.joinUrl("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "DGTP_GetDrGroupTourPlanDetails");
                String param = StringUtils2.newBuilder("")
                        .append("fk_EmpGLCode_Login").append("=").append(empGLCode)
                        .append("&fk_DrGlCode").append("=").append(docCode)
                        .append("&dtDate").append("=").append(activityRef.get().dtDate)
                        .append("&fk_DGTSGlCode").append("=").append(fkDgtpSGlCode)
                        .append("&fk_DGMGlCode").append("=").append(hospitalOrChemistCode)
                        .append("&varClientName").append("=").append(activityRef.get().clientName)
                        .toString();

                WebServiceHelper.params.clear();
                WebServiceHelper.params.put("fk_EmpGLCode_Login", StringUtils2.newBuilder("").append(empGLCode).toString());
                WebServiceHelper.params.put("fk_DrGlCode", StringUtils2.newBuilder("").append(docCode).toString());
                WebServiceHelper.params.put("dtDate", activityRef.get().dtDate);
                WebServiceHelper.params.put("fk_DGTSGlCode", StringUtils2.newBuilder("").append(fkDgtpSGlCode).toString());
                WebServiceHelper.params.put("fk_DGMGlCode", StringUtils2.newBuilder("").append(hospitalOrChemistCode).toString());
                StringUtils2.logParams(Log.WARN, "param0", StringUtils2.putAndConcat(WebServiceHelper.params, "varClientName", activityRef.get().clientName, "*****", URL), "*****", param, 5, "param1");

                result = WebServiceHelper.sendRequest(activityRef.get(), URL, param);
            }

            // When StringUtils2.checkResult reports true for the response, parsing is skipped and
            // the task returns "ERROR".
            if (!StringUtils2.checkResult("*****", result, 5, "result", "")) {

                try {
                    JSONObject responseObject = new JSONObject(result);
                    JSONArray jsonArray = responseObject.optJSONArray("Status");
                    if (jsonArray != null) {
                        // Only the last Status element's isValid counts. An empty Status array
                        // leaves false, which leads to "ERROR".
                        boolean isValid = false;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject statusObject = jsonArray.optJSONObject(i);
                            isValid = statusObject.optBoolean("isValid");
                        }

                        if (isValid) {
                            JSONArray lstBrandJsonArray = responseObject.optJSONArray("lstDGTPBrandList");
                            // Each brand becomes a BrandModel, with null fields defaulting to
                            // glCode 0 and "" for name and flag. Items are appended to the
                            // activity's list, which is not cleared here, unlike purposes.
                            if (lstBrandJsonArray != null) {
                                for (int i = 0; i < lstBrandJsonArray.length(); i++) {
                                    JSONObject lstBrandJsonObject = lstBrandJsonArray.optJSONObject(i);
                                    int intGlCode = 0;
                                    if (!lstBrandJsonObject.isNull("intGlCode")) {
                                        intGlCode = lstBrandJsonObject.getInt("intGlCode");
                                    }
                                    String varPGName = "";
                                    if (!lstBrandJsonObject.isNull("varPGName")) {
                                        varPGName = lstBrandJsonObject.getString("varPGName");
                                    }
                                    String chrIsSelected = "";
                                    if (!lstBrandJsonObject.isNull("chrIsSelected")) {
                                        chrIsSelected = lstBrandJsonObject.getString("chrIsSelected");
                                    }
                                    BrandModel brandModel = new BrandModel();
                                    brandModel.glCode = intGlCode;
                                    brandModel.name = varPGName;
                                    brandModel.selected = chrIsSelected;
                                    activityRef.get().brands.add(brandModel);
                                }
                            }

                            // The null check sits in the loop condition, so a missing campaign
                            // array skips the loop.
                            JSONArray lstCampaignJsonArray = responseObject.optJSONArray("lstDGTPCampaign");
                            for (int i = 0; lstCampaignJsonArray != null && i < lstCampaignJsonArray.length(); i++) {
                                JSONObject lstCampaignJsonObject = lstCampaignJsonArray.optJSONObject(i);
                                int intGlCode = 0;
                                if (!lstCampaignJsonObject.isNull("intGlCode")) {
                                    intGlCode = lstCampaignJsonObject.getInt("intGlCode");
                                }
                                String varCampaignName = "";
                                if (!lstCampaignJsonObject.isNull("varCampaignName")) {
                                    varCampaignName = lstCampaignJsonObject.getString("varCampaignName");
                                }
                                String chrIsSelected = "";
                                if (!lstCampaignJsonObject.isNull("chrIsSelected")) {
                                    chrIsSelected = lstCampaignJsonObject.getString("chrIsSelected");
                                }
                                CampaignModel campaignModel = new CampaignModel();
                                campaignModel.glCode = intGlCode;
                                campaignModel.name = varCampaignName;
                                campaignModel.selected = chrIsSelected;
                                activityRef.get().campaigns.add(campaignModel);
                            }

                            // Purposes are rebuilt from scratch with the placeholder at index 0,
                            // so spinner positions line up with selectedPurposeIndex.
                            activityRef.get().purposes.clear();
                            PurposeModel purposeModel1 = new PurposeModel();
                            purposeModel1.glCode = 0;
                            purposeModel1.name = "Select purpose";
                            activityRef.get().purposes.add(purposeModel1);
                            JSONArray lstPurposeJsonArray = responseObject.optJSONArray("lstDGTPPurpose");
                            for (int i = 0; lstPurposeJsonArray != null && i < lstPurposeJsonArray.length(); i++) {
                                JSONObject lstPurposeJsonObject = lstPurposeJsonArray.optJSONObject(i);
                                int intGlCode = 0;
                                if (!lstPurposeJsonObject.isNull("intGlCode")) {
                                    intGlCode = lstPurposeJsonObject.getInt("intGlCode");
                                }
                                String varPurpose = "";
                                if (!lstPurposeJsonObject.isNull("varPurpose")) {
                                    varPurpose = lstPurposeJsonObject.getString("varPurpose");
                                }
                                String chrIsSelected = "";
                                if (!lstPurposeJsonObject.isNull("chrIsSelected")) {
                                    chrIsSelected = lstPurposeJsonObject.getString("chrIsSelected");
                                }
                                PurposeModel purposeModel = new PurposeModel();
                                purposeModel.glCode = intGlCode;
                                purposeModel.name = varPurpose;
                                activityRef.get().purposes.add(purposeModel);
                                // index is shifted by one because of the "Select purpose" entry
                                if (chrIsSelected.equalsIgnoreCase("Y")) {
                                    // Example: server purposes A, B and C with B flagged, so i is
                                    // 1 and the spinner row is 2. If several are flagged, the last
                                    // one wins.
                                    selectedPurposeIndex = ((i + 1));
                                }
                            }

                            // Only the last element's varObjective is kept. objective is reset to
                            // "" for each element, so a null value in the last element gives "".
                            JSONArray lstObjectiveArray = responseObject.optJSONArray("lstDGPTObjective");
                            for (int i = 0; lstObjectiveArray != null && i < lstObjectiveArray.length(); i++) {
                                JSONObject objectiveObject = lstObjectiveArray.optJSONObject(i);
                                objective = "";
                                if (!objectiveObject.isNull("varObjective")) {
                                    objective = objectiveObject.getString("varObjective");
                                }
                            }
                            return "DONE";
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON or a failed getInt or getString falls through to "ERROR".
                    e.printStackTrace();
                }
            }
            return "ERROR";
        }

        @Override
        public void onPostExecute(String result) {
            // Closes the progress dialog before the result is applied, in both the success and the
            // error case.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            handleResult(activityRef.get(), result, objective, selectedPurposeIndex);
        }
    }

    /**
     * Forwards the task's outcome to the activity's instance method.
     */
    public static void handleResult(HospitalTPViewWorkingDays activity, String result, String objective, int selectedPurposeIndex) {
        activity.handleResult(result, objective, selectedPurposeIndex);
    }

    /**
     * Removes the entry for the employee, doctor code, hospital code, fkDgtpsGlCode and date held
     * in the activity.
     */
    public static class DeleteTourPlanTask extends AsyncTask<String, Void, String> {
        public WeakReference<HospitalTPViewWorkingDays> activityRef;
        public ProgressDialog progressDialog;

        public DeleteTourPlanTask(HospitalTPViewWorkingDays activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            // The database stays open until StringUtils2.buildUrl, which is given the adapter, has
            // built the URL. Only then is it closed.
            activityRef.get().dbAdapter.open();
            final int empGLCode = activityRef.get().dbAdapter.getFkEmpGlCode();
            final String clientName = activityRef.get().dbAdapter.getClientName();

            String URL = StringUtils2.buildUrl(activityRef.get().dbAdapter, "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "DGTPAPR_RemoveDrGroupTPDoctorPlanDetails");
            activityRef.get().dbAdapter.close();
            // fk_EmpGlCode_Planned is the launch empCode, while fk_EmpGLCode_Login and
            // varClientName come from the database read just above.
            String param = StringUtils2.newBuilder("")
                    .append("fk_EmpGlCode_Planned").append("=").append(activityRef.get().empCode)
                    .append("&fk_EmpGLCode_Login").append("=").append(empGLCode)
                    .append("&fk_DrGlCode").append("=").append(activityRef.get().drCode)
                    .append("&fk_DGMGlCode").append("=").append(activityRef.get().hospitalCode)
                    .append("&fk_DGTPSGlCode").append("=").append(activityRef.get().fkDgtpsGlCode)
                    .append("&dtPlanDate").append("=").append(activityRef.get().dtDate)
                    .append("&varClientName").append("=").append(clientName).toString();

            WebServiceHelper.params.clear();
            WebServiceHelper.params.put("fk_EmpGlCode_Planned", StringUtils2.newBuilder("").append(activityRef.get().empCode).toString());
            WebServiceHelper.params.put("fk_EmpGLCode_Login", StringUtils2.newBuilder("").append(empGLCode).toString());
            WebServiceHelper.params.put("fk_DrGlCode", StringUtils2.newBuilder("").append(activityRef.get().drCode).toString());
            WebServiceHelper.params.put("fk_DGMGlCode", StringUtils2.newBuilder("").append(activityRef.get().hospitalCode).toString());
            WebServiceHelper.params.put("fk_DGTPSGlCode", StringUtils2.newBuilder("").append(activityRef.get().fkDgtpsGlCode).toString());
            WebServiceHelper.params.put("dtPlanDate", activityRef.get().dtDate);
            StringUtils2.logParams(Log.WARN, "param0", StringUtils2.putAndConcat(WebServiceHelper.params, "varClientName", clientName, "*****", URL), "*****", param, 5, "param1");

            String jsonObj = WebServiceHelper.sendRequest(activityRef.get(), URL, param);
            if (!StringUtils2.checkResult("*****", jsonObj, 5, "result", "")) {
                try {

                    JSONObject jsonObject = new JSONObject(jsonObj);
                    JSONArray jsonArray = jsonObject.optJSONArray("Status");
                    if (jsonArray != null) {

                        // As in the load task, only the last Status element decides success, and
                        // an empty array means "ERROR".
                        boolean isValid = false;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject statusObject = jsonArray.optJSONObject(i);
                            isValid = statusObject.optBoolean("isValid");
                        }

                        if (isValid) {
                            return "DONE";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return "ERROR";
        }

        @Override
        public void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // "Done" matches "DONE" because the comparison ignores case. The success dialog closes
            // the screen when Ok is tapped.
            if (result.equalsIgnoreCase("Done")) {
                showDialog(activityRef.get(), "Data deleted succesfully");
            } else if (result.equalsIgnoreCase("ERROR")) {
                StringUtils2.showMessage(activityRef.get(), "Please try again", MessageType.ERROR);
            }
        }
    }

    public static void showDialog(HospitalTPViewWorkingDays hospitalTPViewWorkingDays, String dataDeleted) {
        hospitalTPViewWorkingDays.showDialog(dataDeleted);
    }

    /**
     * Inserts or updates the entry. message keeps the server's Status Message, which onPostExecute
     * shows when the save fails.
     */
    public static class SaveTourPlanTask extends AsyncTask<String, Void, String> {
        public ProgressDialog progressDialog;
        public String message = "";
        public WeakReference<HospitalTPViewWorkingDays> activityRef;

        public SaveTourPlanTask(HospitalTPViewWorkingDays activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Reads the EditText here on the main thread, so doInBackground only needs the plain
            // field.
            activityRef.get().objective = activityRef.get().objectiveEditText.getText().toString();
        }

        @Override
        public String doInBackground(String... params) {
            // params[0] is the isFrom value passed from the save button, which picks the endpoint
            // below.
            String isFrom = params[0];
            final String clientName = activityRef.get().clientName;
            String purposeCode = StringUtils2.newBuilder("").append(activityRef.get().purposeIndex).toString();
            String encodedObjective = "";
            try {
                // The objective is the only value run through URLEncoder; the rest are appended as
                // they are. If encoding throws, an empty objective is sent.
                encodedObjective = URLEncoder.encode(activityRef.get().objective, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean isFromApproval = false;
            if (isFrom.equalsIgnoreCase("Approval")) {
                isFromApproval = true;
            }

            String result = "ERROR";
            // The approval save also carries fk_EmpGlCode_Planned (empCode) and fk_DGTPSGlCode.
            // The login employee is fkEmpGlCode read in onCreate.
            if (isFromApproval) {
                String URL = StringUtils2.joinUrl("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "DGTPAPR_InsertUpdateDrGroupTourPlanDetails");
                String param = StringUtils2.newBuilder("")
                        .append("fk_EmpGlCode_Planned").append("=").append(activityRef.get().empCode)
                        .append("&fk_EmpGLCode_Login").append("=").append(activityRef.get().fkEmpGlCode)
                        .append("&dtDate").append("=").append(activityRef.get().dtDate)
                        .append("&varDrHospGlCode").append("=").append(activityRef.get().hospitalDrCode)
                        .append("&varBrandGlCode").append("=").append(activityRef.get().brandCodes)
                        .append("&varCampaignGlCode").append("=").append(activityRef.get().campaignCodes)
                        .append("&fk_PurposeGlCode").append("=").append(purposeCode)
                        .append("&varObjective").append("=").append(encodedObjective)
                        .append("&dtFromDate").append("=").append(activityRef.get().fromDate)
                        .append("&dtToDate").append("=").append(activityRef.get().toDate)
                        .append("&fk_DGTPSGlCode").append("=").append(activityRef.get().fkDgtpsGlCode)
                        .append("&varClientName").append("=").append(clientName).toString();
                // the save request carries all values in the query string of the URL
                String requestUrl = URL + "?" + param;


                WebServiceHelper.params.clear();
                WebServiceHelper.params.put("fk_EmpGlCode_Planned", StringUtils2.newBuilder("").append(activityRef.get().empCode).toString());
                WebServiceHelper.params.put("fk_EmpGLCode_Login", StringUtils2.newBuilder("").append(activityRef.get().fkEmpGlCode).toString());
                WebServiceHelper.params.put("dtDate", activityRef.get().dtDate);
                WebServiceHelper.params.put("varDrHospGlCode", StringUtils2.newBuilder("").append(activityRef.get().hospitalDrCode).toString());
                WebServiceHelper.params.put("varBrandGlCode", StringUtils2.newBuilder("").append(activityRef.get().brandCodes).toString());
                WebServiceHelper.params.put("varCampaignGlCode", StringUtils2.newBuilder("").append(activityRef.get().campaignCodes).toString());
                WebServiceHelper.params.put("fk_PurposeGlCode", StringUtils2.newBuilder("").append(purposeCode).toString());
                WebServiceHelper.params.put("varObjective", StringUtils2.newBuilder("").append(encodedObjective).toString());
                WebServiceHelper.params.put("dtFromDate", activityRef.get().fromDate);
                WebServiceHelper.params.put("dtToDate", activityRef.get().toDate);
                WebServiceHelper.params.put("fk_DGTPSGlCode", StringUtils2.newBuilder("").append(activityRef.get().fkDgtpsGlCode).toString());
                WebServiceHelper.logParam(Log.WARN, "param0", StringUtils2.putAndConcat(WebServiceHelper.params, "varClientName", clientName, "*****", requestUrl));

                // Unlike load and delete, which pass the URL and param separately to sendRequest,
                // save passes the whole query URL to sendUrlRequest.
                String jsonObj = WebServiceHelper.sendUrlRequest(activityRef.get(), requestUrl);
                if (!StringUtils2.checkResult("*****", jsonObj, 5, "result", "")) {
                    try {

                        JSONObject jsonObject = new JSONObject(jsonObj);
                        JSONArray statusJsonArray = jsonObject.optJSONArray("Status");
                        if (statusJsonArray != null) {
                            boolean isValid = false;
                            for (int i = 0; i < statusJsonArray.length(); i++) {
                                JSONObject statusObject = statusJsonArray.optJSONObject(i);
                                isValid = statusObject.optBoolean("isValid");
                                // The Message of the last Status element is kept even when isValid
                                // is false, so the failure dialog can show the server's reason.
                                message = statusObject.optString("Message");
                            }
                            if (isValid) {
                                result = "DONE";
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // The plain save sends varAppType=ANDROID and leaves out the planned employee and
                // fk_DGTPSGlCode.
                String URL = StringUtils2.joinUrl("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "DGTP_InsertUpdateDrGroupTourPlanDetails");
                String param = StringUtils2.newBuilder("")
                        .append("fk_EmpGLCode_Login").append("=").append(activityRef.get().fkEmpGlCode)
                        .append("&dtDate").append("=").append(activityRef.get().dtDate)
                        .append("&varDrHospGlCode").append("=").append(activityRef.get().hospitalDrCode)
                        .append("&varBrandGlCode").append("=").append(activityRef.get().brandCodes)
                        .append("&varCampaignGlCode").append("=").append(activityRef.get().campaignCodes)
                        .append("&fk_PurposeGlCode").append("=").append(purposeCode)
                        .append("&varObjective").append("=").append(encodedObjective)
                        .append("&dtFromDate").append("=").append(activityRef.get().fromDate)
                        .append("&varAppType").append("=").append("ANDROID")
                        .append("&dtToDate").append("=").append(activityRef.get().toDate)
                        .append("&varClientName").append("=").append(clientName).toString();
                String requestUrl = URL + "?" + param;


                WebServiceHelper.params.clear();
                WebServiceHelper.params.put("fk_EmpGLCode_Login", StringUtils2.newBuilder("").append(activityRef.get().fkEmpGlCode).toString());
                WebServiceHelper.params.put("dtDate", activityRef.get().dtDate);
                WebServiceHelper.params.put("varDrHospGlCode", StringUtils2.newBuilder("").append(activityRef.get().hospitalDrCode).toString());
                WebServiceHelper.params.put("varBrandGlCode", StringUtils2.newBuilder("").append(activityRef.get().brandCodes).toString());
                WebServiceHelper.params.put("varCampaignGlCode", StringUtils2.newBuilder("").append(activityRef.get().campaignCodes).toString());
                WebServiceHelper.params.put("fk_PurposeGlCode", StringUtils2.newBuilder("").append(purposeCode).toString());
                WebServiceHelper.params.put("varObjective", StringUtils2.newBuilder("").append(encodedObjective).toString());
                WebServiceHelper.params.put("dtFromDate", activityRef.get().fromDate);
                WebServiceHelper.params.put("dtToDate", activityRef.get().toDate);
                // Here varClientName goes straight into the map and varAppType is passed to
                // putAndConcat, the reverse of the approval branch.
                WebServiceHelper.params.put("varClientName", activityRef.get().clientName);
                WebServiceHelper.logParam(Log.WARN, "param0", StringUtils2.putAndConcat(WebServiceHelper.params, "varAppType", "ANDROID", "*****", requestUrl));

                String jsonObj = WebServiceHelper.sendUrlRequest(activityRef.get(), requestUrl);
                if (!StringUtils2.checkResult("*****", jsonObj, 5, "result", "")) {
                    try {

                        JSONObject jsonObject = new JSONObject(jsonObj);
                        JSONArray dataJsonArray = jsonObject.optJSONArray("Status");
                        if (dataJsonArray != null) {
                            boolean isValid = false;
                            for (int i = 0; i < dataJsonArray.length(); i++) {
                                JSONObject statusObject = dataJsonArray.optJSONObject(i);
                                isValid = statusObject.optBoolean("isValid");
                                message = statusObject.optString("Message");
                            }
                            if (isValid) {
                                result = "DONE";
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Stays "ERROR" unless the last Status element of the chosen endpoint reported isValid
            // true.
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // After a successful save the delete button is shown whatever the launch mode, then
            // the success dialog closes the screen on Ok.
            if (result.equalsIgnoreCase("Done")) {
                HospitalTPViewWorkingDays.getDeleteButton(activityRef.get()).setVisibility(View.VISIBLE);
                HospitalTPViewWorkingDays.showDialog(activityRef.get(), "Data saved successfully");
            } else if (result.equalsIgnoreCase("ERROR")) {
                // A failed save hides the delete button. It shows the server message if there is
                // one, otherwise a generic retry text.
                HospitalTPViewWorkingDays.getDeleteButton(activityRef.get()).setVisibility(View.GONE);
                if (message == null || message.equalsIgnoreCase("")) {
                    StringUtils2.showMessage(activityRef.get(), "Please try again", MessageType.ERROR);
                } else {
                    StringUtils2.showMessage(activityRef.get(), message, MessageType.ERROR);
                }
            }
        }
    }

    /**
     * Static accessor the save task uses to reach the activity's delete button.
     */
    public static ImageButton getDeleteButton(HospitalTPViewWorkingDays activity) {
        return activity.deleteButton;
    }

    /**
     * Declared as an inner class, not a static one, because getView calls the activity's
     * getSystemService to get the layout inflater.
     */
    public class PurposeSpinnerAdapter extends BaseAdapter {
        public ArrayList<PurposeModel> purposes;

        /**
         * Stores the list it is given without copying. From handleResult that is the activity's
         * purposes field itself.
         */
        public PurposeSpinnerAdapter(ArrayList<PurposeModel> purposes) {
            this.purposes = purposes;
        }

        @Override
        public int getCount() {
            // One row per purpose, so with the placeholder the count is the number of server
            // purposes plus one.
            return purposes.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns no item object and id 0. Selection works purely by position, which matches
            // how purposeIndex and selectedPurposeIndex are used.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a row only when there is no recycled view and caches its TextView in the view's
         * tag. Later calls just rebind the text. BaseAdapter's default dropdown view uses this
         * same method.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.layout_spinner_textview, parent, false);
                viewHolder.label = (TextView) convertView.findViewById(R.id.textView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.label.setText(purposes.get(position).name);
            // The label's tag holds the row position.
            viewHolder.label.setTag(position);
            return convertView;
        }

        /**
         * Cache for the row's TextView, stored as the row view's tag.
         */
        public class ViewHolder {
            public TextView label;
        }
    }
}
