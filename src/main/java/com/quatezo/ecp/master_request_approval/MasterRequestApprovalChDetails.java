/*
 * Shows one pending chemist addition request so an approver can edit it, approve it or reject it.
 * The request arrives as JSON in the launching intent. onCreate reads the logged-in codes and the
 * per-field flags from the local database, sets each label and control, then starts
 * ApprovalDataTask with LOAD to fill the employee, category, state and chemist type lists;
 * onTaskResult then preselects the request's values. Selecting a state starts CityLoadTask and
 * StockistLoadTask, which fill the city list and the stockist multi-select and then restore the
 * request's city and associated stockists. Approving checks the fields in a fixed order, asks for
 * confirmation and posts the record from buildApprovalJson; rejecting posts a typed reason through
 * a Volley request. The tasks hold the activity only weakly and write into its public lists, which
 * the adapters and buildApprovalJson index by spinner position.
 */
package com.quatezo.ecp.master_request_approval;

import com.google.gson.Gson;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.quatezo.ecp.BaseActivityVolleyCall;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ChReqApprovalModel;
import com.quatezo.ecp.views.BaseActivityPhotoCapture;
import com.quatezo.ecp.views.widgets.MultiSpinner;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.StockistModel;
import com.quatezo.ecplibrary.doa.clsVisitedMedSpe;
import com.quatezo.ecplibrary.models.ChemistType;
import com.quatezo.ecplibrary.models.EmployeeObject;
import com.quatezo.ecplibrary.models.ModelStateDetails;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.VisitedSpecAdapter;
import unnamed.AlertHelper;
import unnamed.StateAdapter;
import unnamed.EmployeeAdapter;
import unnamed.WebServiceHelper;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;
import unnamed.BitmapUtils;
import unnamed.AppConstants;
import unnamed.MessageDialog;
import unnamed.RejectRequest;
import unnamed.MessageType;
import unnamed.StockistSpinnerAdapter;
import androidx.appcompat.app.AlertDialog;
import unnamed.ChemistTypeAdapter;

/**
 * Screen that shows one request and takes the approve or reject decision. It is passed to
 * stockistSpinner.setItems as the selection listener, but its onSelectionChanged does nothing, so
 * the stockist choice is read from stockistSpinner.selected whenever it is needed.
 */
public class MasterRequestApprovalChDetails extends BaseActivityPhotoCapture implements MultiSpinner.SelectionListener {

    /**
     * City field. Its text, not an id, is matched against the names in cities to find the city
     * code, so the text must equal a loaded city name (case ignored) to count as a choice.
     */
    public AutoCompleteTextView cityInput;
    /**
     * Static, so every instance shares it. onCreate sets it from the local settings, and
     * CityLoadTask reads it to decide whether to enable cityInput once a non-empty city list has
     * loaded.
     */
    public static Boolean cityEnabled=false;
    public StateAdapter cityAdapter;

    /**
     * Cities of the selected state, replaced by each CityLoadTask run. Each city reuses
     * ModelStateDetails, and its name is read through getStateName.
     */
    public ArrayList<ModelStateDetails> cities;

    /**
     * Free-text inputs, filled from requestModel in onCreate and read back, mostly trimmed, by
     * buildApprovalJson.
     */
    public EditText chemistNameInput,address1Input,address2Input,address3Input,
            pinCodeInput,contactPersonInput,
            potentialInput,dl1Input,dl2Input,tinInput,
            mobileInput,phoneInput,gstInput,emailInput;

    /**
     * Labels whose text gets an asterisk only when the matching field is both editable and
     * required.
     */
    public TextView empNameLabel,empNameValue,chemistNameLabel,chemistTypeLabel,categoryLabel,stateLabel,
            cityLabel,address1Label,address2Label,address3Label,pinCodeLabel,mobileLabel,
            contactPersonLabel,potentialLabel,associatedStockistLabel,dl1Label,
            dl2Label,tinLabel,phoneLabel,gstLabel,emailLabel;

    public TextView photoCountText;
    public ECPApplication app;

    /**
     * Request under review, parsed from the DATA extra. It supplies the starting field values, the
     * codes used to preselect the spinners, and the ids sent on approve and reject.
     */
    public ChReqApprovalModel requestModel;

    /**
     * Position 0 of these spinners is treated as no choice by the approve checks; positions index
     * employees, categories and states directly.
     */
    public Spinner empSpinner,categorySpinner,stateSpinner;

    /**
     * Filled by ApprovalDataTask on LOAD. Each spinner's adapter is built from the matching list,
     * so a spinner position is also an index into that list.
     */
    public ArrayList<EmployeeObject> employees;
    public ArrayList<clsVisitedMedSpe> categories;
    public ArrayList<ModelStateDetails> states;

    /*Stockist Variables*/
    public MultiSpinner stockistSpinner;
    /**
     * stockists and stockistNames are parallel: entry i of each is the same stockist, and
     * stockistSpinner.selected[i] refers to it. StockistLoadTask clears and refills both together
     * to keep that alignment.
     */
    public ArrayList<StockistModel> stockists=new ArrayList<StockistModel>();
    public ArrayList<String> stockistNames=new ArrayList<String>();

    public Spinner chemistTypeSpinner;

    /**
     * Chemist type list from the database; its order matches chemistTypeSpinner positions.
     */
    public ArrayList<ChemistType> chemistTypes;

    /**
     * Messages and the type list title, built in onCreate from the chemist term; typeTitle is
     * passed to getChemistTypeData on LOAD.
     */
    public String nameError="";
    public String typeError="";
    public String typeTitle="";
    /**
     * Stockist wording used in the label, placeholder and error text; set to "stockist" when no St
     * module is defined.
     */
    public String stockistTerm="";

    /**
     * Replaced by the Ch module's short name when that module is defined.
     */
    public String chemistTerm="Ch";
    /**
     * Category spinner position last read by openPhotoList or buildApprovalJson, used there to
     * index categories.
     */
    public int selectedCategoryIndex=0;

    // "Required" flags mark mandatory fields, "Enabled" flags tell whether a field may be edited
    public Boolean empNameRequired=false,empNameEnabled=false,chemistNameRequired=false,chemistNameEnabled=false,chemistTypeRequired=false,chemistTypeEnabled=false,
    categoryRequired=false,categoryEnabled=false,stateRequired=false,stateEnabled=false,cityRequired=false,address1Required=false,address1Enabled=false,
    address2Required=false,address2Enabled=false,address3Required=false,address3Enabled=false,pinCodeRequired=false,pinCodeEnabled=false,
    mobileRequired=false,mobileEnabled=false,contactPersonRequired=false,contactPersonEnabled=false,potentialRequired=false,potentialEnabled=false,
    stockistRequired=false,stockistEnabled=false,dl1Required=false,dl1Enabled=false,dl2Required=false,dl2Enabled=false,tinRequired=false,
    tinEnabled=false,phoneRequired=false,phoneEnabled=false,gstRequired=false,gstEnabled=false,emailRequired=false,emailEnabled=false;

    /**
     * Logged-in employee, client, person and designation values read once in onCreate and sent
     * with the reject request.
     */
    public int empGlCode=0;
    public String clientName="";
    public int personCode=0;
    public int designationCode=0;

    /**
     * Local database access shared by the activity and its tasks; callers open it before reading
     * and close it afterwards.
     */
    public DBAdapter dbAdapter5;

    /**
     * Same object as this, set in onCreate and used as the Context for dialogs, including from the
     * static tasks and callbacks.
     */
    public Activity activity;

    @Override
    public String getModuleCode() {
        // Also passed to the photo list screen as TYPE.
        return AppConstants.MODULE_CODE;
    }

    @Override
    public void showLoading(boolean isLoading) {

    }

    @Override
    public void prepareLocation() {
        setStartDayRequired(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // app is assigned in onCreate; setMultiDivCloseHome here is undone by
        // clearMultiDivCloseHome in onResume.
        if(app!=null){
            app.setMultiDivCloseHome();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the photo count whenever the screen comes back, for example after the photo
        // list closes.
        photoCountText.setText(getImageCount());
        if(app!=null){
            app.clearMultiDivCloseHome();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any MessageDialog still open through the class-wide dismissAll.
        MessageDialog.dismissAll();
    }

    /**
     * Reads the configured label for PotentialBusiness, opening and closing the database around
     * the read. Callers treat an empty result as no configured label and fall back to default
     * texts.
     */
    public final String getPotentialLabelText() {
        dbAdapter5.open();
        String returnValue = dbAdapter5.getLableName("PotentialBusiness");
        dbAdapter5.close();
        return returnValue;
    }

    public final void showMessage(String message) {
        new MessageDialog(activity, message, MessageType.ERROR).show();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_request_approval_ch_details);
        activity=this;
        // The application object is cast to ECPApplication for module names, the app version and
        // the request queue.
        app =  (ECPApplication)getApplicationContext();
        ActionBar actionBar =getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        // The title uses the Ch module's short name when the module exists, and a fixed text
        // otherwise.
        if(app.getDynamicModule("Ch")!=null){
            actionBar.setTitle(app.getDynamicModule("Ch").getShortName() + " Request Approval");
        }
        else{
            actionBar.setTitle("Ch Request Approval");
        }

        // The launching intent must carry DATA as JSON of ChReqApprovalModel; requestModel is read
        // unconditionally later in onCreate and by the tasks.
        if (getIntent().hasExtra("DATA")) {
            requestModel = new Gson().fromJson(getIntent().getExtras().getString("DATA"), ChReqApprovalModel.class);
        }

        // Opened once to read the logged-in codes and both flag sets, then closed before the views
        // are looked up.
        dbAdapter5 = new DBAdapter(MasterRequestApprovalChDetails.this);
        dbAdapter5.open();

        empGlCode=dbAdapter5.getFkEmpGlCode();
        clientName=dbAdapter5.getClientName();
        personCode=dbAdapter5.getFkPersonGlCode();
        designationCode=dbAdapter5.getLoginDesignaiton();

        // The third argument picks the flag read: true gives the required flags here, false gives
        // the editable flags further down.
        empNameRequired=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.EMP_NAME,true);
        chemistNameRequired=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.CHEMIST_NAME,true);
        chemistTypeRequired=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.CHEMIST_TYPE,true);
        categoryRequired=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.CATEGORY,true);
        stateRequired=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.STATE,true);
        cityRequired=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.CITY,true);
        address1Required=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.ADDRESS1,true);
        address2Required=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.ADDRESS2,true);
        address3Required=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.ADDRESS3,true);
        pinCodeRequired=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.PIN_CODE,true);
        mobileRequired=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.MOBILE,true);
        contactPersonRequired=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.CONTACT_PERSON,true);
        potentialRequired=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.POTENTIAL,true);
        stockistRequired=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.STOCKIST,true);
        dl1Required=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.DL1,true);
        dl2Required=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.DL2,true);
        tinRequired=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.TIN,true);
        phoneRequired=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.PHONE,true);
        gstRequired=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.GST,true);
        // Email uses the literal key EMAIL_ID rather than an AppConstants entry.
        emailRequired=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,"EMAIL_ID",true);

        empNameEnabled=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.EMP_NAME,false);
        chemistNameEnabled=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.CHEMIST_NAME,false);
        chemistTypeEnabled=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.CHEMIST_TYPE,false);
        categoryEnabled=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.CATEGORY,false);
        stateEnabled=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.STATE,false);
        // cityEnabled is the static flag, so this assignment changes it for every instance.
        cityEnabled=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.CITY,false);
        address1Enabled=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.ADDRESS1,false);
        address2Enabled=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.ADDRESS2,false);
        address3Enabled=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.ADDRESS3,false);
        pinCodeEnabled=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.PIN_CODE,false);
        mobileEnabled=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.MOBILE,false);
        contactPersonEnabled=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.CONTACT_PERSON,false);
        potentialEnabled=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.POTENTIAL,false);
        stockistEnabled=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.STOCKIST,false);
        dl1Enabled=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.DL1,false);
        dl2Enabled=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.DL2,false);
        tinEnabled=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.TIN,false);
        phoneEnabled=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.PHONE,false);
        gstEnabled=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,AppConstants.GST,false);
        emailEnabled=dbAdapter5.checkDrReqPera(AppConstants.REQUEST_MODULE,"EMAIL_ID",false);

        dbAdapter5.close();


        /* Field Initialization */
        empNameLabel=(TextView) findViewById(R.id.tvEmpName);
        empNameValue=(TextView) findViewById(R.id.textViewEmpName);
        chemistNameLabel=(TextView) findViewById(R.id.tvChemistName);
        chemistTypeLabel=(TextView) findViewById(R.id.tvChemistType);
        categoryLabel=(TextView) findViewById(R.id.tvCategory);
        stateLabel=(TextView) findViewById(R.id.tvState);
        cityLabel=(TextView) findViewById(R.id.tvCity);
        address1Label=(TextView) findViewById(R.id.tvAddress1);
        address2Label=(TextView) findViewById(R.id.tvAddress2);
        address3Label=(TextView) findViewById(R.id.tvAddress3);
        pinCodeLabel=(TextView) findViewById(R.id.tvPincode);
        mobileLabel=(TextView) findViewById(R.id.tvMobileNumber);
        contactPersonLabel=(TextView) findViewById(R.id.tvContactPerson);
        potentialLabel=(TextView) findViewById(R.id.tvChPotential);
        associatedStockistLabel=(TextView) findViewById(R.id.tvAssociatedStk);
        dl1Label=(TextView) findViewById(R.id.tvDL1);
        dl2Label=(TextView) findViewById(R.id.tvDL2);
        tinLabel=(TextView) findViewById(R.id.tvTINNo);
        phoneLabel=(TextView) findViewById(R.id.tvPhoneNo);
        gstLabel=(TextView) findViewById(R.id.tvGSTNo);
        emailLabel=(TextView) findViewById(R.id.tvEmailTitle);

        chemistNameInput=(EditText) findViewById(R.id.etChemistName);
        address1Input=(EditText) findViewById(R.id.etAddress1);
        address2Input=(EditText) findViewById(R.id.etAddress2);
        address3Input=(EditText) findViewById(R.id.etAddress3);
        pinCodeInput=(EditText) findViewById(R.id.etPincode);
        mobileInput=(EditText) findViewById(R.id.edtMobile);
        contactPersonInput=(EditText) findViewById(R.id.edtContactPerson);
        potentialInput=(EditText) findViewById(R.id.etChPotential);
        dl1Input=(EditText) findViewById(R.id.edtdetail_line1);
        dl2Input=(EditText) findViewById(R.id.edtdetail_line2);
        tinInput=(EditText) findViewById(R.id.editTinNo);
        phoneInput=(EditText) findViewById(R.id.etPhoneNo);
        gstInput=(EditText) findViewById(R.id.etGSTNo);
        emailInput=(EditText) findViewById(R.id.etEmailId);
        photoCountText=(TextView) findViewById(R.id.countPhoto);
        cityInput=(AutoCompleteTextView) findViewById(R.id.actvCity);


        empSpinner=(Spinner) findViewById(R.id.spEmpName);
        categorySpinner=(Spinner) findViewById(R.id.spCategory);
        chemistTypeSpinner=(Spinner) findViewById(R.id.spChemistType);
        stockistSpinner=(MultiSpinner) findViewById(R.id.spnrAssociatedStk);
        stateSpinner=(Spinner) findViewById(R.id.spState);

        // Each field follows the same pattern: an asterisk only when the field is both editable
        // and required, which matches the approve checks, and the control disabled when it is not
        // editable. An editable but optional field keeps a plain label and stays enabled.
        if(empNameEnabled && empNameRequired) {
            empNameLabel.setText("Emp Name*");
        }
        else{
            empNameLabel.setText("Emp Name");
            if(!empNameEnabled){
                empSpinner.setEnabled(false);
            }
        }

        // With a Ch module, the title, the name and type messages and the type title are built
        // from its short name; the messages use its lower-cased form.
        if (app.getDynamicModule("Ch") != null) {
            chemistTerm = app.getDynamicModule("Ch").getShortName();
            nameError = StringUtils2.setTitleText((TextView) findViewById(R.id.txtTitle),  StringUtils2.buildText(new StringBuilder(),chemistTerm," Addition Request Details"), "Please enter " )
                    .append(chemistTerm.toLowerCase()).append(" name").toString();
            typeError = StringUtils2.newBuilder("Please select ")
                    .append(chemistTerm.toLowerCase()).append(" type").toString();
            typeTitle =  StringUtils2.buildText(StringUtils2.newBuilder("Select "),chemistTerm," Type");
        } else {
            ((TextView) findViewById(R.id.txtTitle)).setText(getString(R.string.ch_addition_request_details));
            nameError = "Please enter Ch name";
            typeError = "Please select Ch Type";
            typeTitle = "Select chemist type";
        }
        if(app.getDynamicModule("St")!=null){
            stockistTerm=app.getDynamicModule("St").getDisplayName();
        }
        else{
            stockistTerm="stockist";
        }

        // The hint uses the chemist term as is, for example "Enter Ch Name" with the default term.
        chemistNameInput.setHint(StringUtils2.newBuilder("Enter ")
                .append(chemistTerm).append(" Name").toString());
        if(chemistNameEnabled  && chemistNameRequired) {
            StringUtils2.setLabelText(new StringBuilder(), chemistTerm, " Name*", chemistNameLabel);
        }
        else{
            if(!chemistNameEnabled) {
                chemistNameInput.setEnabled(false);
            }
            StringUtils2.setLabelText( new StringBuilder(), chemistTerm," Name", chemistNameLabel);
        }
        if(chemistTypeEnabled && chemistTypeRequired) {
            StringUtils2.setLabelText(new StringBuilder(), chemistTerm, " Type*", chemistTypeLabel);
        }
        else{
            StringUtils2.setLabelText( new StringBuilder(), chemistTerm," Type", chemistTypeLabel);
            if(!chemistTypeEnabled) {
                chemistTypeSpinner.setEnabled(false);
            }
        }
        if(categoryEnabled && categoryRequired) {
            categoryLabel.setText("Category *");
        }
        else{
            categoryLabel.setText("Category");
            if(!categoryEnabled) {
                categorySpinner.setEnabled(false);
            }
        }
        // State is never editable here: the spinner is disabled right after this block whatever
        // stateEnabled says, and its value comes only from the request in onTaskResult.
        // stateEnabled still decides the asterisk and the approve check.
        if(stateEnabled && stateRequired) {
            stateLabel.setText("State *");
        }
        else{
            stateLabel.setText("State");
        }
        stateSpinner.setEnabled(false);
        // cityInput is also disabled unconditionally further down, so cityEnabled only takes
        // effect when CityLoadTask has a non-empty city list.
        if(cityEnabled && cityRequired) {
            cityLabel.setText("City *");
        }
        else{
            cityLabel.setText("City");
            if(!cityEnabled) {
                cityInput.setEnabled(false);
            }
        }
        if(address1Enabled && address1Required) {
            address1Label.setText(getString(R.string.str_address_1_s));
        }
        else{
            address1Label.setText(getString(R.string.str_address_1));
            if(!address1Enabled) {
                address1Input.setEnabled(false);
            }
        }
        if(address2Enabled && address2Required) {
            address2Label.setText(getString(R.string.str_address_2_s));
        }
        else{
            address2Label.setText(getString(R.string.str_address_2));
            if(!address2Enabled) {
                address2Input.setEnabled(false);
            }
        }
        if(address3Enabled && address3Required) {
            address3Label.setText(getString(R.string.str_address_3_s));
        }
        else{
            address3Label.setText(getString(R.string.str_address_3));
            if(!address3Enabled) {
                address3Input.setEnabled(false);
            }
        }
        if(pinCodeEnabled && pinCodeRequired) {
            pinCodeLabel.setText("Pin Code*");
        }
        else{
            pinCodeLabel.setText("Pin Code");
            if(!pinCodeEnabled) {
                pinCodeInput.setEnabled(false);
            }
        }
        if(mobileEnabled && mobileRequired) {
            mobileLabel.setText("Mobile Number*");
        }
        else{
            mobileLabel.setText("Mobile Number");
            if(!mobileEnabled) {
                mobileInput.setEnabled(false);
            }
        }
        if(contactPersonEnabled && contactPersonRequired) {
            contactPersonLabel.setText("Contact Person*");
        }
        else{
            contactPersonLabel.setText("Contact Person");
            if(!contactPersonEnabled) {
                contactPersonInput.setEnabled(false);
            }
        }
        // An empty configured label leaves the hint alone, shows "Chemist Potential" and drops the
        // asterisk even when the field is required; the approve check for a required potential
        // still runs.
        String potentialValue=getPotentialLabelText();
        if(!potentialValue.equalsIgnoreCase(""))
            potentialInput.setHint(potentialValue);
        if(potentialEnabled && potentialRequired && !potentialValue.equalsIgnoreCase("")) {
            potentialLabel.setText(potentialValue + "*");
        }
        else{
            if(potentialValue.equalsIgnoreCase(""))
                potentialLabel.setText("Chemist Potential");
            else
                potentialLabel.setText(potentialValue);
            if(!potentialEnabled) {
                potentialInput.setEnabled(false);
            }
        }

        // The required marker for stockists depends only on the stockist flags.
        if(stockistEnabled && stockistRequired) {
            StringUtils2.setLabelText( StringUtils2.newBuilder("Associated "), stockistTerm, "*", associatedStockistLabel);
        }
        else{
            // The non-required label is built without the asterisk.
            StringUtils2.setPrefixedLabel( StringUtils2.newBuilder("Associated "), stockistTerm, associatedStockistLabel);
            if(!stockistEnabled) {
                stockistSpinner.setEnabled(false);
            }
        }
        if(dl1Enabled && dl1Required) {
            dl1Label.setText("DL No. 1*");
        }
        else{
            dl1Label.setText("DL No. 1");
            if(!dl1Enabled) {
                dl1Input.setEnabled(false);
            }
        }
        if(dl2Enabled && dl2Required) {
            dl2Label.setText("DL No. 2*");
        }
        else{
            dl2Label.setText("DL No. 2");
            if(!dl2Enabled) {
                dl2Input.setEnabled(false);
            }
        }
        if(tinEnabled && tinRequired) {
            tinLabel.setText("TIN No*");
        }
        else{
            tinLabel.setText("TIN No");
            if(!tinEnabled) {
                tinInput.setEnabled(false);
            }

        }
        if(phoneEnabled && phoneRequired) {
            phoneLabel.setText(getString(R.string.ph_no)+"*");
        }
        else{
            phoneLabel.setText(getString(R.string.ph_no));
            if(!phoneEnabled) {
                phoneInput.setEnabled(false);
            }
        }
        if(gstEnabled && gstRequired) {
            gstLabel.setText(getString(R.string.gst_no)+"*");
        }
        else{
            gstLabel.setText(getString(R.string.gst_no));
            if(!gstEnabled) {
                gstInput.setEnabled(false);
            }
        }
        if(emailEnabled && emailRequired) {
            emailLabel.setText(getString(R.string.email_id)+"*");
        }
        else{
            emailLabel.setText(getString(R.string.email_id));
            if(!emailEnabled) {
                emailInput.setEnabled(false);
            }
        }

        // Keeps the city field off until a city list for a state has loaded.
        cityInput.setEnabled(false);

        ImageButton btnApprove=(ImageButton) findViewById(R.id.imgBtnAdd);
        ImageButton btnCancel=(ImageButton) findViewById(R.id.imgBtnCancel);

        // The camera button and the upload card open the same photo list.
        findViewById(R.id.imgBtnCam1).setOnClickListener(v -> openPhotoList());

        findViewById(R.id.cardImageUpload).setOnClickListener(v -> openPhotoList());

        // Checks the fields in a fixed order and stops at the first failure, showing its message
        // and, for most fields, focusing the control. Confirmation is asked for only when every
        // check passes. Each check applies only when its field is both editable and required.
        btnApprove.setOnClickListener(v -> {

            NetworkUtils.hideKeyboard(activity);

            boolean isInputValid = true;

            // The name counts as missing when StringUtils2.textLength reports 0.
            if (chemistNameEnabled && chemistNameRequired && StringUtils2.textLength(chemistNameInput) == 0) {
                isInputValid = false;
                showMessage(StringUtils2.newBuilder("").append(nameError).toString());
                chemistNameInput.requestFocus();
            } else if (chemistTypeEnabled && chemistTypeRequired && chemistTypeSpinner.getSelectedItemPosition() == 0) {
                isInputValid = false;
                showMessage(StringUtils2.newBuilder("").append(typeError).toString());
            } else if (categoryEnabled && categoryRequired && categorySpinner.getSelectedItemPosition() == 0) {
                isInputValid = false;
                StringUtils2.showMessage(activity, "Please select category", MessageType.ERROR);
            } else if (stateEnabled && stateRequired && stateSpinner.getSelectedItemPosition() == 0) {
                isInputValid = false;
                StringUtils2.showMessage(activity, "Please select state", MessageType.ERROR);
            } else if (cityEnabled && cityRequired && cityInput.getVisibility() == View.VISIBLE && getSelectedCityCode() == 0) {
                isInputValid = false;
                StringUtils2.showMessage(activity, "Please select City", MessageType.ERROR);
                cityInput.requestFocus();
            } else if (cityEnabled && cityRequired && cityInput.getText().toString().trim().equalsIgnoreCase("")) {
                isInputValid = false;
                StringUtils2.showMessage(activity, "Please select city", MessageType.ERROR);
                cityInput.requestFocus();
            } else if (address1Enabled && address1Required && StringUtils2.textLength(address1Input) == 0) {
                isInputValid = false;
                StringUtils2.showMessage(activity, "Please enter address 1", MessageType.ERROR);
                address1Input.requestFocus();
            } else if (address2Enabled && address2Required && StringUtils2.textLength(address2Input) == 0) {
                isInputValid = false;
                StringUtils2.showMessage(activity, "Please enter address 2", MessageType.ERROR);
                address2Input.requestFocus();
            } else if (address3Enabled && address3Required && StringUtils2.textLength(address3Input) == 0) {
                isInputValid = false;
                StringUtils2.showMessage(activity, "Please enter address 3", MessageType.ERROR);
                address3Input.requestFocus();
            } else if (pinCodeEnabled && pinCodeRequired && StringUtils2.textLength(pinCodeInput) == 0) {
                isInputValid = false;
                StringUtils2.showMessage(activity, "Please enter pin code", MessageType.ERROR);
                pinCodeInput.requestFocus();
            } else if (mobileEnabled && mobileRequired && StringUtils2.textLength(mobileInput) < 10) {
                isInputValid = false;
                StringUtils2.showMessage(activity, "Please enter Valid Mobile Number", MessageType.ERROR);
                mobileInput.requestFocus();
            } else if (contactPersonEnabled && contactPersonRequired && StringUtils2.textLength(contactPersonInput) == 0) {
                isInputValid = false;
                StringUtils2.showMessage(activity, "Please enter contact person", MessageType.ERROR);
                contactPersonInput.requestFocus();
            } else if (potentialEnabled && potentialRequired && StringUtils2.textLength(potentialInput) == 0) {
                isInputValid = false;
                // The message reuses the configured potential label, or "daily sales counter" when
                // none is set.
                String potentialText = getPotentialLabelText();
                showMessage("Please enter " + (potentialText.equalsIgnoreCase("") ? "daily sales counter" : potentialText));
                potentialInput.requestFocus();
            } else {

                // A stockist counts as chosen when any flag in stockistSpinner.selected is true; a
                // null or empty array means none.
                boolean stockistSelected = false;

                if(stockistSpinner.selected != null && stockistSpinner.selected.length > 0) {
                    for (int i = 0; i < stockistSpinner.selected.length; i++) {
                        if (stockistSpinner.selected[i]) {
                            stockistSelected = true;
                            break;
                        }
                    }
                }

                // The stockist check and the checks after it only run when all earlier checks
                // passed, keeping the first-failure order.
                if (stockistEnabled && stockistRequired && !stockistSelected) {
                    isInputValid = false;
                    showMessage(StringUtils2.newBuilder("Please select associated ").append(stockistTerm).toString());
                } else if (dl1Enabled && dl1Required && StringUtils2.textLength(dl1Input) == 0) {
                    isInputValid = false;
                    StringUtils2.showMessage(activity, "Please enter DL No. 1", MessageType.ERROR);
                    dl1Input.requestFocus();
                } else if (dl2Enabled && dl2Required && StringUtils2.textLength(dl2Input) == 0) {
                    isInputValid = false;
                    StringUtils2.showMessage(activity, "Please enter DL No. 2", MessageType.ERROR);
                    dl2Input.requestFocus();
                } else if (tinEnabled && tinRequired && StringUtils2.textLength(tinInput) == 0) {
                    isInputValid = false;
                    StringUtils2.showMessage(activity, "Please enter TIN No.", MessageType.ERROR);
                    tinInput.requestFocus();
                } else if (phoneEnabled && phoneRequired && StringUtils2.textLength(phoneInput) == 0) {
                    isInputValid = false;
                    StringUtils2.showMessage( activity, "Please enter Phone Number", MessageType.ERROR);
                    phoneInput.requestFocus();
                } else if (gstEnabled && gstRequired && StringUtils2.textLength(gstInput) == 0) {
                    isInputValid = false;
                    StringUtils2.showMessage(activity, "Please enter GST Number", MessageType.ERROR);
                    gstInput.requestFocus();
                } else if (emailEnabled && emailRequired && StringUtils2.textLength(emailInput) == 0) {
                    isInputValid = false;
                    StringUtils2.showMessage(activity, "Please enter Email Id", MessageType.ERROR);
                    emailInput.requestFocus();
                } else if (emailEnabled && emailRequired && StringUtils2.textLength(emailInput) > 0 && NetworkUtils.isInvalidEmail(emailInput.getText().toString().trim())) {
                    isInputValid = false;
                    StringUtils2.showMessage(activity, "Please enter Valid Email Id", MessageType.ERROR);
                    emailInput.requestFocus();
                }

            }
            // Nothing is sent until the user confirms; VALIDATE runs ApprovalDataTask, which
            // builds the record and posts it.
            if (isInputValid) {
                BitmapUtils.showConfirmDialog(getString(R.string.app_name),
                        "Are you sure, you want to Approve the record?",
                        activity, confirmed -> {
                	if(confirmed) {
                		new ApprovalDataTask(this).execute("VALIDATE");
                	}
                });
            }
        });


        // Drops an insertion if any of its characters falls outside letters, digits, space and the
        // listed symbols: returning "" discards the whole inserted chunk, returning null keeps it
        // unchanged. Pasting "ok!" is dropped entirely because of the "!".
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
			for (int i = start; i < end; i++) {
				if (!Pattern.compile("[ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890_@$#&() -]*")
				        .matcher(String.valueOf(source.charAt(i))).matches()) {
					return "";
				}
			}
			return null;
		};
		
		 // Asks for a rejection reason in a dialog; the reason is limited by the character filter
		 // above and a 250 character length filter.
		 btnCancel.setOnClickListener(v -> {

             AlertDialog.Builder alert =
                     new AlertDialog.Builder(activity);
             alert.setCancelable(false);
             alert.setCancelable(false);
             final EditText input = new EditText(activity);
             alert.setTitle("Please enter rejection reason");
             input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
             input.setSingleLine(false);
             input.setLines(4);
             input.setMaxLines(5);
             // The filters run in order, so text with a disallowed character is dropped before the
             // length limit is applied.
             input.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(250)});
             input.setGravity(Gravity.TOP | Gravity.LEFT);
             input.setHorizontalScrollBarEnabled(false);
             input.setPadding(30, 30, 30, 30);
             RelativeLayout relativeLayout = new RelativeLayout(activity);
             RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                     RelativeLayout.LayoutParams.MATCH_PARENT,
                     RelativeLayout.LayoutParams.WRAP_CONTENT);
             p.setMargins(25, 10, 25, 10);
             relativeLayout.addView(input, p);
             alert.setView(relativeLayout);
             // Submit gets no listener here; the real one is attached after show(), because
             // getButton returns the button only once the dialog is shown, and a listener set that
             // way keeps the dialog open when the reason is empty.
             alert.setPositiveButton("Submit", null);
             DialogInterface.OnClickListener cancelListener = (dialogInterface, which) -> {
             };
             alert.setNegativeButton("Cancel", cancelListener);
             final AlertDialog dialog = alert.create();
             dialog.show();
             Button b = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
             b.setOnClickListener(view -> {
                 // An empty reason shows a message and keeps the dialog open; whitespace-only text
                 // is not empty and is sent as typed.
                 if (input.getText().toString().isEmpty())
                     BitmapUtils.showDialog(getString(R.string.app_name), "Please enter rejection reason.", activity);
                 else {
                     // Offline, a message is shown and the dialog stays open so the reason is
                     // kept.
                     if (NetworkUtils.isNetworkAvailable(activity)) {

                         // The reject call marks the request with status R and action I, sends the
                         // reason untrimmed and identifies the request by requestModel.getID().
                         Map<String, String> params = new HashMap<>();
                         params.put("fk_EmpGlCode", empGlCode + "");
                         params.put("varClientName", clientName);
                         params.put("fk_PersonGlCode", personCode + "");
                         params.put("varIntGlCode", requestModel.getID());
                         params.put("chrStatus", "R");
                         params.put("chrAction", "I");
                         params.put("varRejectReason", input.getText().toString());
                         params.put("fk_DesigGlCode", designationCode+"");
                         params.put("chrEntryFrom", "A");
                         params.put("strVersion", ECPApplication.getAppVersionName(activity));
                         params.put("varAppType", "ANDROID");

                         // The endpoint path is the sync service plus the reject method name.
                         String url = StringUtils2.buildText(new StringBuilder().append("https://api.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx"), "/", "CMR_ChemRequestAppr_Approve_Reject_Request");

                         // Tag "2" labels the queued request; the dialog closes at once while
                         // sendRejectRequest shows its own progress.
                         sendRejectRequest(url, params, "2");
                         dialog.dismiss();
                     } else
                         BitmapUtils.showDialog(getString(R.string.app_name), getString(R.string.MsgWiFi), activity);
                 }
             });
         });
		
		
		
		 // Position 0 starts nothing. For a real state both tasks get the position as text and
		 // parse it back into an index into states, so states must be the list behind this
		 // spinner. Selecting the request's state in onTaskResult also fires this listener, which
		 // is how the city and stockists load for it.
		 stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {

                    new CityLoadTask(MasterRequestApprovalChDetails.this).execute(StringUtils2.concatInt("", i));
                    new StockistLoadTask(MasterRequestApprovalChDetails.this).execute(StringUtils2.concatInt("", i));

                    WebServiceHelper.log(Log.WARN, "state code", "-->>" + i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
		
		
		
		
		// LOAD reads only the local database but is started only when online; offline, an error is
		// shown, the spinners stay empty, and the text fields below are still filled.
		if(WebServiceHelper.isOnline(activity)){
			new ApprovalDataTask(this).execute("LOAD");
		}
		else{
			StringUtils2.showMessage(activity, getString(R.string.MsgWiFi), MessageType.ERROR);
		}
		
		// Text fields are filled here straight away; spinner selections follow later in
		// onTaskResult, once the lists exist.
		empNameValue.setText(requestModel.getVarEmpName_Req());
		chemistNameInput.setText(requestModel.getVarChemistName());
		address1Input.setText(requestModel.getVarAddress1());
		address2Input.setText(requestModel.getVarAddress2());
		address3Input.setText(requestModel.getVarAddress3());
		pinCodeInput.setText(requestModel.getVarPinCode());
		mobileInput.setText(requestModel.getVarMobileNo());
		contactPersonInput.setText(requestModel.getVarContactPerson());
		potentialInput.setText(requestModel.getDecPotentialBusiness());
		dl1Input.setText(requestModel.getVarDLNo1());
		dl2Input.setText(requestModel.getVarDLNo2());
		tinInput.setText(requestModel.getVarTIN_No());
		phoneInput.setText(requestModel.getVarPhoneNo());
		gstInput.setText(requestModel.getVarGSTNo());
		emailInput.setText(requestModel.getVarEmailId());

		
	}
	
	/**
	 * Finds the city code by comparing the city text, case ignored and untrimmed, with each loaded
	 * city name and returning the first match's code; no cities or no match gives 0. For cities
	 * Pune (12) and Nagpur (15) and the text "nagpur", the result is 15.
	 */
	public final int getSelectedCityCode() {
		
		int stateCode = 0;
		String selectedCode = cityInput.getText().toString();
		
		if(cities != null && cities.size() > 0) {
			for(ModelStateDetails cityDetails : cities) {
				if(cityDetails.getStateName().equalsIgnoreCase(selectedCode)) {
					stateCode = cityDetails.getIntGLCode();
					break;
				}
			}
		}
		
		return stateCode;
	}
	
	/**
	 * Opens the photo list in view mode for this request, passing the request code, the chemist
	 * name, a details line and the current photo list as JSON. Request code 115 ties the reply to
	 * onActivityResult.
	 */
	public final void openPhotoList(){

		Intent displayVisitedIntent = new Intent(activity, MasterRequestApprovalPhotoListActivity.class);
		displayVisitedIntent.putExtra("TYPE", getModuleCode());
		displayVisitedIntent.putExtra("DRCODE", requestModel.getVarChemistReqCode());
		displayVisitedIntent.putExtra("DRINTGLCODE", "0");
		displayVisitedIntent.putExtra("getVarDrName", chemistNameInput.getText().toString());
		selectedCategoryIndex = categorySpinner.getSelectedItemPosition();
		String stateName = "";
		// The city name is taken from the loaded cities, so text matching no city leaves it empty,
		// giving a details line like "Retail | ".
		String selectedCode = cityInput.getText().toString();
		if(cities != null && cities.size() > 0) {
			for(ModelStateDetails cityDetails : cities) {
				if(cityDetails.getStateName().equalsIgnoreCase(selectedCode)) {
					stateName = cityDetails.getStateName();
					break;
				}
			}
		}
		// The details line is formed as "category name | city name", for example "Retail | Pune".
		// This reads categories at the spinner position; when the list is not loaded the
		// category name is left empty.
		displayVisitedIntent.putExtra("getVarDrDetails",
				(categories != null && selectedCategoryIndex >= 0 ? categories.get(selectedCategoryIndex).getName() : "")+" | "+stateName);

		displayVisitedIntent.putExtra("isSave", false);
		displayVisitedIntent.putExtra("isFrom", 1);
		// toJson supplies the photos already attached, so the list screen starts from them.
		displayVisitedIntent.putExtra("stringArrayList", toJson());
		startActivityForResult(displayVisitedIntent, 115);
	}
	/**
	 * Puts the request's city name in the city field when a state is chosen and the request's city
	 * code is among the loaded cities; with no state chosen it clears the field. With a state
	 * chosen but no matching city the field keeps its text. CityLoadTask calls this after each
	 * load, and onTaskResult calls it after preselecting the state.
	 */
	public final void restoreCitySelection() {

		if (stateSpinner.getSelectedItemPosition() > 0) {
			if (cities != null && cities.size() > 0) {
				for (int i = 0; i < cities.size(); i++) {
					// Codes are compared as text, e.g. a request code "12" matches a city whose
					// code is 12.
					if (requestModel.getFk_CityGlCode().equalsIgnoreCase("" + cities.get(i).getIntGLCode())) {
						cityInput.setText(requestModel.getVarCityName());
						break;
					}
				}
			}
		}
		else {
			cityInput.setText("");
		}
	}

    /**
     * Empty: the stockist choice is read from stockistSpinner.selected when approving.
     */
    @Override
    public void onSelectionChanged(boolean[] selected) {

    }

    @Override
    public void onUploadComplete(String fileName) {

    }

    /**
     * Runs one of two actions, named by the first execute argument: LOAD reads the spinner lists
     * from the local database, VALIDATE builds the approval record and posts it. It holds the
     * activity weakly and writes results into its public fields.
     */
    public static class ApprovalDataTask extends AsyncTask<String, Void, String> {

		public ProgressDialog progressDialog;
		
		public WeakReference<MasterRequestApprovalChDetails> activityRef;
		
		/**
		 * action holds the executed action once doInBackground starts, so onPostExecute can branch
		 * on it; message holds the Message text of the last Status entry.
		 */
		public String action = "ERROR";
		public String message="";
		
		public ApprovalDataTask(MasterRequestApprovalChDetails context) {
			activityRef = new WeakReference<MasterRequestApprovalChDetails>(context);
		}
	
		@Override
		public String doInBackground(String... params) {
			String result = "error";
			action = params[0];
			// Opened once here; the LOAD and VALIDATE branches each close it after their reads.
			activityRef.get().dbAdapter5.open();
			int loginEmpCode = activityRef.get().dbAdapter5.getFkEmpGlCode();
			
			if(params[0].equalsIgnoreCase("LOAD")){
				// The employee list is limited by the highest designation order found in the
				// database.
				int maxDesignationOrder = activityRef.get().dbAdapter5.getMaxDesignationOrder();
				activityRef.get().employees = activityRef.get().dbAdapter5.getEmployeeDetails(maxDesignationOrder, true);
				activityRef.get().categories = activityRef.get().dbAdapter5.getMSLFirstLevelRelationIdChemist(true, 0);
				activityRef.get().states = activityRef.get().dbAdapter5.getAllState();
				activityRef.get().chemistTypes = activityRef.get().dbAdapter5.getChemistTypeData(activityRef.get().typeTitle);

				activityRef.get().dbAdapter5.close();
				result="Done";
			}
			else if(params[0].equalsIgnoreCase("VALIDATE")){
				// The client name is read before closing, for the posted parameters.
				String clientName = activityRef.get().dbAdapter5.getClientName();
				activityRef.get().dbAdapter5.close();

				try {

                    // buildApprovalJson reads the activity's views and lists and wraps any failure
                    // in a RuntimeException, which the catch below takes, leaving result as
                    // "error".
                    JSONObject syncObject = activityRef.get().buildApprovalJson(loginEmpCode);

					String url = "";
					if(params[0].equalsIgnoreCase("VALIDATE")){
						
						url = new StringBuilder()
								.append("https://api.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx")
								.append("/").append("CMR_ChemRequestAppr_InsertUpdate_Chemist_Mst_PreApproved")
								.toString();
						
						// WebServiceHelper.params is a static map shared with other calls, so it
						// is cleared and refilled right before postJson, which is given only the
						// URL.
						WebServiceHelper.params.clear();
						WebServiceHelper.params.put("fk_EmpGlCode", loginEmpCode+"");
						WebServiceHelper.params.put("varClientName", clientName+"");
						WebServiceHelper.params.put("JsonDataString", syncObject.toString()+"");
						WebServiceHelper.params.put("chrEntryFrom", "A");
						
					}
					WebServiceHelper.log(Log.WARN, "param 0 ", "-->" + url);

					String syncResult = WebServiceHelper.postJson(activityRef.get(), url);
					WebServiceHelper.log(Log.WARN, "result on save json", "-->" + syncResult);

					// Only a non-empty reply is parsed; null or empty leaves result as "error".
					if(syncResult != null && !syncResult.equalsIgnoreCase("")){

						boolean isError = false;
						JSONObject responseJson = new JSONObject(syncResult);
						JSONArray statusArray = responseJson.optJSONArray("Status");

						// With several Status entries, the loop keeps the isValid and Message of
						// the last one. isValid true makes the result "Done"; false makes it the
						// service message, which onPostExecute then shows. A reply without a
						// Status array keeps "error".
						if(statusArray != null){
							for (int i= 0; i < statusArray.length(); i++) {
								JSONObject tempObject = statusArray.optJSONObject(i);
								isError = tempObject.optBoolean("isValid");
								message = tempObject.optString("Message");
							}
							if(isError){
								result = "Done";
							}
							else{
								result = message;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return result;
		}
	
		@Override
		public void onPostExecute(String result) {
			// Closes the progress dialog from onPreExecute before any result is shown.
			if(progressDialog!=null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			
			// VALIDATE results are shown here: "done" (case ignored) opens a success dialog whose
			// action sets RESULT_OK and finishes; any other result, including "error", becomes the
			// dialog text. LOAD results go to onTaskResult.
			if(action.equalsIgnoreCase("VALIDATE")) {
				if (result.equalsIgnoreCase("done")) {
					BitmapUtils.showDialogWithAction(activityRef.get().activity.getString(R.string.app_name),
							"Request has been approved successfully", activityRef.get().activity, () -> {

						activityRef.get().setResult(RESULT_OK);
						activityRef.get().finish();

					});
				} else {
					BitmapUtils.showDialog(activityRef.get().activity.getString(R.string.app_name),
							result, activityRef.get().activity);
				}
			}
			else{
				onTaskResult(activityRef.get(), result, action, message);
			}
		}
		
		@Override
		public void onPreExecute() {
			// A non-cancelable progress dialog blocks the screen until onPostExecute.
			progressDialog = new ProgressDialog(activityRef.get());
			progressDialog.setMessage(activityRef.get().getResources().getString(R.string.json_wait_msg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	
		@Override
		public void onProgressUpdate(Void... values) {
		}
		
	}

    /**
     * Gathers the form into the approval payload: one record in a JSON array under
     * Android_Chemist_Mst_PreApproved. Text fields are trimmed except the mobile number, and
     * spinner positions pick codes from the lists loaded on LOAD.
     */
    public final JSONObject buildApprovalJson( int loginEmpCode)
    {
        JSONObject json = new JSONObject();
        try
        {
            String chName = chemistNameInput.getText().toString().trim();
            String add1 = address1Input.getText().toString().trim();
            String add2 = address2Input.getText().toString().trim();
            String add3 = address3Input.getText().toString().trim();
            String pincode = pinCodeInput.getText().toString().trim();
            String contactPerson = contactPersonInput.getText().toString().trim();
            String potentialInputValue = potentialInput.getText().toString().trim();
            String dl1 = dl1Input.getText().toString().trim();
            String dl2 = dl2Input.getText().toString().trim();
            String tin = tinInput.getText().toString().trim();
            String phone = phoneInput.getText().toString().trim();
            String gst = gstInput.getText().toString().trim();
            String email = emailInput.getText().toString().trim();


            // Joins the codes of the ticked stockists with commas, in list order: with selected
            // [true,false,true] and codes 11, 12, 13 the value is "11,13". Nothing ticked gives
            // "0".
            String associatedIds = "";
            if(stockistSpinner.selected != null && stockistSpinner.selected.length > 0) {
                for (int i = 0; i < stockistSpinner.selected.length; i++) {
                    if (stockistSpinner.selected[i]) {
                        if(associatedIds.isEmpty())
                            associatedIds = associatedIds+stockists.get(i).getIntGlCode();
                        else
                            associatedIds = associatedIds+","+stockists.get(i).getIntGlCode();
                    }
                }
            }
            if(associatedIds.isEmpty()){
                associatedIds = "0";
            }
            // Each position is raised to 0 when the spinner reports less, such as -1 with no
            // selection, so lookups use index 0 instead. The lists must be non-empty or the lookup
            // throws, which the catch below turns into a RuntimeException.
            int empPosition = 0;
            if (empSpinner.getSelectedItemPosition() > 0)
                empPosition = empSpinner.getSelectedItemPosition();
            else
                empPosition = 0;
            // This also overwrites the shared selectedCategoryIndex.
            selectedCategoryIndex=0;
            if (categorySpinner.getSelectedItemPosition() > 0)
                selectedCategoryIndex = categorySpinner.getSelectedItemPosition();
            else
                selectedCategoryIndex = 0;
            int statePosition = 0;
            if (stateSpinner.getSelectedItemPosition() > 0)
                statePosition = stateSpinner.getSelectedItemPosition();
            else
                statePosition = 0;
            int chemistTypePosition = 0;
            if (chemistTypeSpinner.getSelectedItemPosition() > 0)
                chemistTypePosition = chemistTypeSpinner.getSelectedItemPosition();
            else
                chemistTypePosition = 0;
            // stockistPosition comes from the MultiSpinner's own selected position and picks the
            // single code sent as fk_StockiestGlCodeAsso, apart from the comma list in
            // varAssociatedStockist.
            int stockistPosition = 0;
            if (stockistSpinner.getSelectedItemPosition() > 0)
                stockistPosition = stockistSpinner.getSelectedItemPosition();
            else
                stockistPosition = 0;
            // The city code is the match for the city text, 0 when nothing loaded matches;
            // getSelectedCityCode gives the same value on both calls.
            int intStateCode=0;
            if(getSelectedCityCode() > 0)
                intStateCode=getSelectedCityCode();
            else
                intStateCode=0;
            // Codes at or below zero are sent as 0.
            int empCode = 0;
            if(employees.get(empPosition).getIntGlCode() > 0)
                empCode = employees.get(empPosition).getIntGlCode();
            int categoryCode = 0;
            if(categories.get(selectedCategoryIndex).getCode()> 0){
                categoryCode =categories.get(selectedCategoryIndex).getCode();
            }

            int stateCode = 0;
            if(states.get(statePosition).getIntGLCode()> 0){
                stateCode = states.get(statePosition).getIntGLCode();
            }
            int chemistCode = 0;
            if(chemistTypes.get(chemistTypePosition).getIntGlCode()> 0){
                chemistCode = chemistTypes.get(chemistTypePosition).getIntGlCode();
            }
            int stockistCode = 0;
            if(stockists.get(stockistPosition).getIntGlCode() > 0){

                stockistCode = stockists.get(stockistPosition).getIntGlCode();
            }

            JSONArray jArray = new JSONArray();
            JSONObject jObj = new JSONObject();
            // The record is keyed by the request id; fk_EmpGlCodeFrom keeps the requester from the
            // request, while fk_EmpGlCode_Login carries the approver's code.
            jObj.put("intGLCode", requestModel.getID());
            jObj.put("varChemistName", chName);
            jObj.put("fk_EmpGlCodeFrom", requestModel.getFk_EmpGlCode_From());
            jObj.put("fk_ChemistTypeGlCode", chemistCode);
            jObj.put("fk_CCGlCode", categoryCode);
            jObj.put("fk_CityGlCode", intStateCode);
            jObj.put("fk_StateGlCode", stateCode);
            jObj.put("varAddress1", add1);
            jObj.put("varAddress2", add2);
            jObj.put("varAddress3", add3);
            jObj.put("varContactPerson", contactPerson);
            jObj.put("varPinCode", pincode);
            jObj.put("decPotentialBusiness", potentialInputValue);
            jObj.put("varDLNo1", dl1);
            jObj.put("varDLNo2", dl2);
            jObj.put("varTINNo", tin);
            jObj.put("fk_EmpGlCode_Login", loginEmpCode);
            jObj.put("fk_StockiestGlCodeAsso", stockistCode);
            jObj.put("varMobileNo", mobileInput.getText().toString());
            // Y when the mobile text equals the requested number, case ignored and untrimmed, N
            // otherwise; a request number 9876543210 edited to 9876500000 sends N.
            jObj.put("chrCustMobileVerified", requestModel.getVarMobileNo().equalsIgnoreCase(mobileInput.getText().toString())?"Y":"N");
            jObj.put("dtRequestedDate", AlertHelper.formatNow("yyyy-MM-dd HH:mm:ss"));
            jObj.put("varReqChemistCode", requestModel.getVarChemistReqCode());
            jObj.put("chrAction", "I");
            jObj.put("varPhoneNo", phone);
            jObj.put("varGSTNO", gst);
            jObj.put("varEmailId", email);
            jObj.put("varAssociatedStockist", associatedIds);
            jArray.put(jObj);

            json.put("Android_Chemist_Mst_PreApproved", jArray);

            WebServiceHelper.log(Log.WARN, "main syncObject", json.toString());

        }catch (Exception e)
        {
            e.printStackTrace();
            // Rethrown unchecked so the caller's try block sees the failure.
            throw new RuntimeException(e);
        }
        return json;
    }


    /**
     * Loads the cities of the state at the given spinner position from the local database and
     * rebinds the city field's adapter.
     */
    public static class CityLoadTask extends AsyncTask<String, Void, String>{

		public ProgressDialog progressDialog;
		public WeakReference<MasterRequestApprovalChDetails> activityRef;

		public CityLoadTask(MasterRequestApprovalChDetails context) {
			activityRef = new WeakReference<MasterRequestApprovalChDetails>(context);
		}
	
		@Override
		public String doInBackground(String... params) {
			String result = "ERROR";
			activityRef.get().dbAdapter5.open();
			// params[0] is a spinner position parsed back into an index into states, whose code
			// selects the cities.
			activityRef.get().cities = activityRef.get().dbAdapter5.getAllCityByState(activityRef.get().states.get(Integer.parseInt(params[0])).getIntGLCode());
			activityRef.get().dbAdapter5.close();
			result="done";
			return result;
		}
	
		@Override
		public void onPostExecute(String result) {
			if(progressDialog!=null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			
			// With cities found, the adapter is rebuilt and the field enabled only if the static
			// cityEnabled allows. With none, cities becomes an empty list and the field keeps its
			// enabled state. Either way restoreCitySelection then restores the request's city if
			// it is in the new list.
			if(result.equalsIgnoreCase("done")){

				if(activityRef.get().cities != null && activityRef.get().cities.size() > 0){

					activityRef.get().cityAdapter = new StateAdapter(activityRef.get(), activityRef.get().cities);
					activityRef.get().cityInput.setAdapter(activityRef.get().cityAdapter);
					activityRef.get().cityInput.setEnabled(cityEnabled);

				}
				else{

					// The old list is cleared before being replaced, so an adapter still holding
					// it sees it empty.
					if(activityRef.get().cities != null){
						activityRef.get().cities.clear();
					}
					activityRef.get().cities = new ArrayList<ModelStateDetails>();
					activityRef.get().cityAdapter = new StateAdapter(activityRef.get(), activityRef.get().cities);
					activityRef.get().cityInput.setAdapter(activityRef.get().cityAdapter);
				}
				activityRef.get().restoreCitySelection();

			}
		}
		
		@Override
		public void onPreExecute() {
			progressDialog = new ProgressDialog(activityRef.get());
			progressDialog.setMessage(activityRef.get().getResources().getString(R.string.json_wait_msg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	
		@Override
		public void onProgressUpdate(Void... values) {
		}
		
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the photo list opened with request code 115 is handled; on RESULT_OK its "result"
        // extra goes to loadPhotoLists.
        if (requestCode == 115) {

			if (resultCode == RESULT_OK) {
                if (data != null) {
                    String jsonValue = data.getStringExtra("result");
                    loadPhotoLists(jsonValue);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called after the default back handling.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the stockists for the state at the given spinner position from the web service and
     * refills the parallel stockists and stockistNames lists.
     */
    public static class StockistLoadTask extends AsyncTask<String, Void, String> {
		
		public ProgressDialog progressDialog;
		
		public WeakReference<MasterRequestApprovalChDetails> activityRef;
		
		public StockistLoadTask(MasterRequestApprovalChDetails context) {
			activityRef = new WeakReference<MasterRequestApprovalChDetails>(context);
		}
		
		@Override
		public String doInBackground(String... params) {
			String result = "error";
			try {
				
				activityRef.get().dbAdapter5.open();
				int loginEmpCode = activityRef.get().dbAdapter5.getFkEmpGlCode();
				String clientName = activityRef.get().dbAdapter5.getClientName();
				activityRef.get().dbAdapter5.close();
				// Read after the database is closed; the state code sent is never below 0.
				int stateCode = getStates(activityRef.get()).get(Integer.parseInt(params[0])).getIntGLCode();
				String url = new StringBuilder()
						.append("https://api.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx")
						.append("/").append("Get_ChemistAdditionRequestStockiestDetails").toString();

				// The shared static params map is cleared before this call's values are added.
				WebServiceHelper.params.clear();
				WebServiceHelper.params.put("fk_EmpGLCode_Login", loginEmpCode+"");
				WebServiceHelper.params.put("varClientName", clientName+"");
				WebServiceHelper.params.put("fk_StateGlCode", (stateCode > 0 ? stateCode : 0)+"");

				WebServiceHelper.log(Log.WARN, "param 0 ", "-->" + url);
				WebServiceHelper.log(Log.WARN, "fk_StateGlCode ", "-->" + stateCode);

				String syncResult = WebServiceHelper.postJson(activityRef.get(), url);
				WebServiceHelper.log(Log.WARN, "result on save json", "-->" + syncResult);

				if(syncResult != null && !syncResult.equalsIgnoreCase("")){

					boolean isError = false;
					JSONObject responseJson = new JSONObject(syncResult);
					JSONArray statusArray = responseJson.optJSONArray("Status");

					// Only when the last Status entry has isValid true are the lists cleared and
					// rebuilt, in server order; otherwise they keep their old contents and the
					// result stays "error".
					if(statusArray != null){
						for (int i= 0; i < statusArray.length(); i++) {
							JSONObject tempObject = statusArray.optJSONObject(i);
							isError = tempObject.optBoolean("isValid");
						}
						if(isError){
							getStockists(activityRef.get()).clear();
                            getStockistNames(activityRef.get()).clear();

							JSONArray jOrderArray = responseJson.optJSONArray("LstDrSurveyStockiest");
							if(jOrderArray != null){
								for (int i= 0; i < jOrderArray.length(); i++) {
									JSONObject tempObject = jOrderArray.optJSONObject(i);

									int stockistCode = 0;
									String stockistName = "";
									// A missing or null field becomes code 0 or an empty name, so
									// an entry is still added and the two lists stay aligned.
									if (!tempObject.isNull("fk_ChannelGlCode")) {
										stockistCode = tempObject.getInt("fk_ChannelGlCode");
									}
									if (!tempObject.isNull("varChannelName")) {
										stockistName = tempObject.getString("varChannelName");
									}

									String codeText = "--->>>" + stockistCode;
									String nameText = "--->>>" + stockistName;

									StockistModel temp = new StockistModel();
									temp.setIntGlCode(stockistCode);
									temp.setStockistName(stockistName);
									getStockists(activityRef.get()).add(temp);
                                    getStockistNames(activityRef.get()).add(stockistName);

								}
							}
							result = "Done";
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		public void onPostExecute(String result) {
			if(progressDialog!=null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			// Applies the new lists to the multi-select on the main thread.
			onStockistLoadResult(activityRef.get(), result);
		}
		
		@Override
		public void onPreExecute() {
			progressDialog = new ProgressDialog(activityRef.get());
			progressDialog.setMessage(activityRef.get().getResources().getString(R.string.json_wait_msg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		
		@Override
		public void onProgressUpdate(Void... values) {
		}
	}

    /**
     * On "done" (case ignored), rebuilds the stockist multi-select and ticks the stockists named
     * in the request's associated list; on any other status the spinner is left as it was.
     */
    public static void onStockistLoadResult(MasterRequestApprovalChDetails activity, String status){

		if(status.equalsIgnoreCase("done")){

			if(getStockists(activity) != null && getStockists(activity).size() > 0){
				new StockistSpinnerAdapter(activity.activity, getStockists(activity));
			}
			else{
				// With no stockists, stockists becomes a new empty list.
				activity.stockists = new ArrayList<>();
				new StockistSpinnerAdapter(activity.activity, activity.stockists);
			}
			// The spinner text lists the request's stockists in list order, joined with ", ":
			// request ids "11, 13" and stockists 11 A, 12 B, 13 C give "A, C". The ids are split
			// on commas with surrounding spaces removed. When none match, the text asks the user
			// to select one.
			String listText = "";
			if(activity.stockists != null && activity.stockists.size() > 0){
				List<String> stockistId = Arrays.asList(activity.requestModel.getVarAssociatedStockist().split("\\s*,\\s*"));
				for (int i = 0; i < activity.stockists.size(); i++) {
					if(stockistId.contains(""+activity.stockists.get(i).getIntGlCode())) {
						if(listText.isEmpty())
							listText = activity.stockists.get(i).getStockistName();
						else
							listText = StringUtils2.concatText(listText, ", ").append(activity.stockists.get(i).getStockistName()).toString();
					}
				}
				if(listText.isEmpty()) {
					listText = StringUtils2.newBuilder("Select Associated ").append(activity.stockistTerm).toString();
				}
			}

			// The ticks are written after setItems, at the same indexes as stockistNames, so
			// selected[i] marks stockists.get(i).
			activity.stockistSpinner.setItems(activity.stockistNames, listText, activity);
			if(activity.stockists != null && activity.stockists.size() > 0) {
				List<String> stockistId = Arrays.asList(activity.requestModel.getVarAssociatedStockist().split("\\s*,\\s*"));
				for (int i = 0; i < activity.stockists.size(); i++) {
					if (stockistId.contains("" + activity.stockists.get(i).getIntGlCode())) {
						activity.stockistSpinner.selected[i] = true;
					}
				}
			}
		}
	}

    /**
     * Handles LOAD results and, for VALIDATE, the photo check and upload. A status of "error", an
     * unknown action or a failed VALIDATE shows message, or a try-again text when message is
     * empty.
     */
    public static void onTaskResult(MasterRequestApprovalChDetails activity,
                                       String status, String action, String message) {
        if (!status.equalsIgnoreCase("error")) {
            if (action.equalsIgnoreCase("LOAD")) {

                if (status.equalsIgnoreCase("Done")) {

                    WebServiceHelper.log(Log.WARN, "employeeDataList", "-->" + activity.employees.size());

                    // When the list has exactly two entries the second is selected, as position 0
                    // is treated as no choice by the spinner checks.
                    if (activity.employees != null && activity.employees.size() > 0) {

                        EmployeeAdapter empAdapter = new EmployeeAdapter(activity.activity, activity.employees);
                        activity.empSpinner.setAdapter(empAdapter);
                        if (activity.employees.size() == 2)
                            activity.empSpinner.setSelection(1);
                    }

                    if (activity.categories != null && activity.categories.size() > 0) {

                        // Category, state and type adapters are set only for non-empty lists;
                        // otherwise those spinners keep whatever adapter they had.
                        VisitedSpecAdapter specAdapter = new VisitedSpecAdapter(activity.activity, activity.categories);
                        activity.categorySpinner.setAdapter(specAdapter);
                    }

                    if (activity.states != null && activity.states.size() > 0) {
                        StateAdapter stateAdapter = new StateAdapter(activity.activity, activity.states);
                        activity.stateSpinner.setAdapter(stateAdapter);
                    }
                    if (activity.chemistTypes != null && activity.chemistTypes.size() > 0) {
                        ChemistTypeAdapter typeAdapter = new ChemistTypeAdapter(activity.activity, activity.chemistTypes);
                        activity.chemistTypeSpinner.setAdapter(typeAdapter);
                    }
                    // Cities and stockists start empty until a state is chosen; the stockist
                    // spinner shows the placeholder text.
                    activity.cities = new ArrayList<ModelStateDetails>();
                    activity.cityAdapter = new StateAdapter(activity.activity, activity.cities);
                    activity.cityInput.setAdapter(activity.cityAdapter);


                    activity.stockists = new ArrayList<StockistModel>();
                    new StockistSpinnerAdapter(activity.activity, activity.stockists);
                    activity.stockistSpinner.setItems(activity.stockistNames, StringUtils2.newBuilder("Select Associated ").append(activity.stockistTerm).toString(), activity);



                    // Preselects the request's chemist type, category and state by comparing codes
                    // as text with each list entry; the first match wins and no match leaves the
                    // spinner where it was.
                    if(activity.chemistTypes!=null && activity.chemistTypes.size()>0){
                        for(int i=0;i<activity.chemistTypes.size();i++){

                            if(activity.requestModel.getFk_ChemistTypeGlCode().equalsIgnoreCase(""+activity.chemistTypes.get(i).getIntGlCode())){
                                activity.chemistTypeSpinner.setSelection(i);
                                break;
                            }
                        }
                    }


                    if(activity.categories!=null && activity.categories.size()>0){
                        for(int i=0;i<activity.categories.size();i++){
                            if(activity.requestModel.getFk_CCGlCode().equalsIgnoreCase(""+activity.categories.get(i).getCode())){
                                activity.categorySpinner.setSelection(i);
                                break;
                            }
                        }
                    }

                    // Selecting the state fires the state listener, which starts the city and
                    // stockist loads for it.
                    if(activity.states!=null && activity.states.size()>0){
                        for(int i=0;i<activity.states.size();i++){
                            if(activity.requestModel.getFk_StateGlCode().equalsIgnoreCase(""+activity.states.get(i).getIntGLCode())){
                                activity.stateSpinner.setSelection(i);
                                break;
                            }
                        }
                    }

                    // cities is empty at this point, so this clears the field when no state was
                    // selected and otherwise leaves it; CityLoadTask calls it again once the
                    // cities arrive.
                    activity.restoreCitySelection();
                }
            } else if (action.equalsIgnoreCase("VALIDATE")) {

                if (status.equalsIgnoreCase("Done")) {

                    boolean canUpload = true;

                    // Photo count is checked only when both the module-tag and photo-tag
                    // settings are on. Otherwise the upload goes ahead without it.
                    if (activity.isModuleTagEnabled() && activity.isPhotoTagEnabled()) {
                        // validatePhotosAdded decides whether the upload may start when photo
                        // tagging applies.
                        canUpload = activity.validatePhotosAdded();
                    } else
                        canUpload = true;

                    if (canUpload) {

                        if (WebServiceHelper.isOnline(activity.activity)) {
                            // UploadTask is started with no arguments, and only when online.
                            new UploadTask(activity).execute(new String[0]);
                        } else {
                            StringUtils2.showMessage(activity.activity,
                                    activity.getString(R.string.MsgWiFi), MessageType.ERROR);
                        }
                    }
                } else {

					// message is a parameter, so the fallback text affects only this call.
					if (message.equalsIgnoreCase("")) {
						message = activity.getString(R.string.please_try_again);
					}
					StringUtils2.showMessage(activity.activity,  message, MessageType.ERROR);
                }
            } else {
				if (message.equalsIgnoreCase("")) {
					message = activity.getString(R.string.please_try_again);
				}
				StringUtils2.showMessage(activity.activity,  message, MessageType.ERROR);
            }

        } else {
			if (message.equalsIgnoreCase("")) {
				message = activity.getString(R.string.please_try_again);
			}
			StringUtils2.showMessage(activity.activity,  message, MessageType.ERROR);
        }
    }

    /**
     * Posts the reject parameters as a Volley request through RejectRequest, with a progress
     * indicator until the reply or error arrives. A "Done" status from
     * BaseActivityVolleyCall.parseStatus shows a success dialog whose action sets RESULT_OK and
     * finishes; any other status becomes the dialog text, and a network error shows a try-again
     * message.
     */
    public final void sendRejectRequest(String url, Map<String, String> params, String tag) {

        params.toString();

        BitmapUtils.showProgress(activity, "Please wait");

        final Request<String> mRequestPinSubmit = new RejectRequest(this, Request.Method.POST, url,
                (Response.Listener<String>) response -> {
                    BitmapUtils.hideProgress();

                    NetworkUtils.log(Log.WARN, "Response", response);

                    String status = BaseActivityVolleyCall.parseStatus(response);
                    if (status.equalsIgnoreCase("Done")) {

                        BitmapUtils.showDialogWithAction(getString(R.string.app_name),
                                "Request has been rejected successfully",
                                activity, () -> {

                            setResult(RESULT_OK);
                            finish();

                        });

                    } else {
                        BitmapUtils.showDialog(getString(R.string.app_name), status, activity);
                    }
                }, error -> {

            BitmapUtils.hideProgress();

            String msg = error.getMessage() + "";

            BitmapUtils.hideProgress();
            BitmapUtils.showDialog(getString(R.string.app_name), getString(R.string.please_try_again), activity);
        }, params);
        // A 60 second timeout with no retries, so Volley does not resend the reject on a slow
        // reply.
        mRequestPinSubmit.setRetryPolicy(new DefaultRetryPolicy(1000 * 60, 0, 1.0f));
        // The tag passed in labels the request in the application's queue.
        ECPApplication.getInstance().addToQueue(mRequestPinSubmit, tag);
    }


    /**
     * Static accessors used by the nested tasks to read the activity's lists.
     */
    public static ArrayList<ModelStateDetails> getStates(MasterRequestApprovalChDetails activity) {
        return activity.states;
    }

    public static ArrayList<StockistModel> getStockists(MasterRequestApprovalChDetails activity) {
        return activity.stockists;
    }
    public static ArrayList<String> getStockistNames(MasterRequestApprovalChDetails activity) {
        return activity.stockistNames;
    }

    /**
     * setCities and setCityAdapter store the value and return it, so a caller can assign and use
     * it in one expression.
     */
    public static ArrayList<ModelStateDetails> setCities(MasterRequestApprovalChDetails activity, ArrayList<ModelStateDetails> data) {
        activity.cities = data;
        return data;
    }
    public static StateAdapter setCityAdapter(MasterRequestApprovalChDetails activity, StateAdapter data) {
        activity.cityAdapter = data;
        return data;
    }
    public static StateAdapter getCityAdapter(MasterRequestApprovalChDetails activity) {
        return activity.cityAdapter;
    }
}
