/*
 * Runs a form for requesting that a new record be added, built into a JSON payload under
 * "Android_Doctor_Mst_PreApproved". For each field, flags in the local database decide whether it
 * is shown, whether its label carries an asterisk and whether it can be edited. onCreate applies
 * those flags and starts a LOAD task that fills the employee, category, speciality, state, class
 * and additional-category lists. Picking a state fetches cities, picking a city fetches hospital
 * types, picking a type fetches hospital names, and picking a speciality fetches qualifications.
 * The add button runs validateForm, then ValidationTask, then onValidationResult, then either a
 * photo upload or an empty photo list, then onUploadComplete, then a SAVE task. Each static
 * AsyncTask holds the screen through a WeakReference, fills shared list fields in the background
 * and passes its result to an on* callback that binds adapters on the UI thread.
 */
package com.quatezo.ecp.views;

import com.google.gson.GsonBuilder;
import com.google.gson.Gson;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.photoCapture.PhotoCaptureActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsVisitedMedSpe;
import com.quatezo.ecplibrary.models.EmployeeObject;
import com.quatezo.ecplibrary.models.ModelDrSpeciality;
import com.quatezo.ecplibrary.models.ModelStateDetails;
import com.quatezo.ecplibrary.models.masterReq.lstDrAdditionHospitalDetails;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.AlertHelper;
import unnamed.EmployeeAdapter;
import unnamed.HospitalAdapter;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.SpecialityAdapter;
import unnamed.StateAdapter;
import unnamed.StringUtils2;
import unnamed.AppConstants;
import unnamed.VisitedSpecAdapter;
import unnamed.WebServiceHelper;

/**
 * Implements getModuleCode, prepareLocation, onUploadComplete and showLoading for its
 * photo-capture base. The save path resumes at onUploadComplete once photos are dealt with, and
 * the base's count, tag and upload helpers drive the photo card.
 */
public class AddMasterDetailsActivity extends BaseActivityPhotoCapture {
    public Spinner employeeSpinner;
    public Spinner categorySpinner;
    public Spinner specialitySpinner;
    public Spinner stateSpinner;
    public Spinner qualificationSpinner;
    public EditText nameEdit;
    public EditText address1Edit;
    public EditText address2Edit;
    public EditText address3Edit;
    public EditText pinCodeEdit;
    public EditText mobileEdit;
    public AutoCompleteTextView cityAutoComplete;
    /**
     * Adapter over cityList for the city autocomplete. It is replaced whenever cityList is
     * replaced, so it never shows a list that has been discarded.
     */
    public StateAdapter cityAdapter;
    public ArrayList<EmployeeObject> employeeList;
    public ArrayList<clsVisitedMedSpe> categoryList;
    public ArrayList<ModelDrSpeciality> specialityList;
    /**
     * City entries reuse ModelStateDetails. getStateName holds the city name that is matched
     * against the typed text, and getIntGlCodeCity holds the server code, which may carry an "A_"
     * or "P_" prefix.
     */
    public ArrayList<ModelStateDetails> cityList;
    public ArrayList<ModelStateDetails> stateList;
    public ImageButton addButton;
    public TextView photoCountView;
    public EditText cityEdit;
    public EditText patientsEdit;
    /**
     * Overwritten in onCreate with the label stored in the database. It is used in the speciality
     * label, in the validation message and as the argument when loading specialities.
     */
    public String specialityLabel = "Speciality";
    /**
     * Prefix for the hospital type and name labels and placeholders. It falls back to "Hospital"
     * when the stored label is empty.
     */
    public String hospitalLabel = "";
    public ECPApplication app;
    public EditText emailEdit;
    public EditText phoneEdit;
    public Spinner class1Spinner;
    /**
     * The class and qualification lists start empty and non-null. The tasks rebuild them so that
     * index 0 is a code-0 "Select ..." placeholder and the spinner position maps straight to a
     * list index.
     */
    public ArrayList<clsVisitedMedSpe> class1List = new ArrayList<clsVisitedMedSpe>();
    public Spinner class2Spinner;
    public ArrayList<clsVisitedMedSpe> class2List = new ArrayList<clsVisitedMedSpe>();
    public Spinner class3Spinner;
    public ArrayList<clsVisitedMedSpe> class3List = new ArrayList<clsVisitedMedSpe>();
    public ArrayList<clsVisitedMedSpe> qualificationList = new ArrayList<clsVisitedMedSpe>();
    public Spinner addCat1Spinner;
    public Spinner addCat2Spinner;
    public Spinner addCat3Spinner;
    /**
     * Additional-category lists are built the same way: a "Select Category" entry with code 0
     * first, then the server rows.
     */
    public ArrayList<clsVisitedMedSpe> addCat1List = new ArrayList<clsVisitedMedSpe>();
    public ArrayList<clsVisitedMedSpe> addCat2List = new ArrayList<clsVisitedMedSpe>();
    public ArrayList<clsVisitedMedSpe> addCat3List = new ArrayList<clsVisitedMedSpe>();
    public Spinner hospitalTypeSpinner;
    public Spinner hospitalNameSpinner;
    /**
     * Both hospital lists always hold at least the code "0" placeholder after a reset, so
     * buildRequestJson can index them by spinner position without an empty-list case.
     */
    public ArrayList<lstDrAdditionHospitalDetails> hospitalTypeList = new ArrayList<lstDrAdditionHospitalDetails>();
    public ArrayList<lstDrAdditionHospitalDetails> hospitalNameList = new ArrayList<lstDrAdditionHospitalDetails>();

    /**
     * Each field has a Required flag, read from checkDrReqPera with true, and an Enabled flag,
     * read with false. validateForm enforces most fields only when both flags are true.
     */
    public boolean patientsRequired = false;
    public boolean patientsEnabled = false;
    public Boolean employeeRequired = false;
    public Boolean employeeEnabled = false;
    public Boolean nameRequired = false;
    public Boolean nameEnabled = false;
    public Boolean specialityRequired = false;
    public Boolean specialityEnabled = false;
    public Boolean qualificationRequired = false;
    public Boolean categoryRequired = false;
    public Boolean categoryEnabled = false;
    public Boolean stateRequired = false;
    public Boolean stateEnabled = false;
    public Boolean cityRequired = false;
    public Boolean cityEnabled = false;
    public Boolean address3Required = false;
    public Boolean address2Required = false;
    public Boolean address1Required = false;
    public Boolean address1Enabled = false;
    public Boolean address2Enabled = false;
    public Boolean address3Enabled = false;
    public Boolean mobileRequired = false;
    public Boolean mobileEnabled = false;
    public Boolean pinRequired = false;
    public Boolean pinEnabled = false;
    public Boolean class1Required = false;
    public Boolean class1Enabled = false;
    public Boolean class2Required = false;
    public Boolean class2Enabled = false;
    public Boolean class3Required = false;
    public Boolean class3Enabled = false;
    public Boolean emailRequired = false;
    public Boolean emailEnabled = false;
    public Boolean phoneRequired = false;
    public Boolean phoneEnabled = false;
    /**
     * Message shown for an empty name. onCreate fills it from the dynamic module's short name when
     * one exists.
     */
    public String nameErrorMessage = "";
    /**
     * The icon's enabled state doubles as the verification marker. While it is enabled the number
     * counts as unverified: buildRequestJson sends "N" and validateForm blocks the request.
     * onResume disables it once verification reports back.
     */
    public ImageView verifyMobileIcon;

    @Override
    public String getModuleCode() {
        return AppConstants.MODULE_DR_ADDITION;
    }

    /**
     * Reads the free-text institution field fresh on each call. The trimmed text is both validated
     * and sent as varInstitutionName.
     */
    public final String getHospitalName() {
        EditText hospEdit = findViewById(R.id.editHospital);
        return StringUtils2.trimmedText(hospEdit);
    }

    @SuppressLint("SetTextI18n") @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_add_masterdetails);
        ActionBar actionBar;
        // The application object supplies the dynamic module names and the mobile-verification
        // hand-off that onResume reads back.
        app = (ECPApplication) getApplicationContext();
        actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        actionBar.setTitle("Add Request");

        // setting dynamic title if present
        if(app.getDynamicModule("Dr") != null){
            String title = "" + app.getDynamicModule("Dr").getShortName() + " Addition Request Details";
            TextView titleTxt = findViewById(R.id.txtDate);
            titleTxt.setText(title);
            String drName = "" + app.getDynamicModule("Dr").getShortName() + " Name";
            TextView nameLabel = findViewById(R.id.textView6);
            nameLabel.setText(drName + "*");
            String newHintDrName = "Enter " + drName;
            EditText drNameEdit = findViewById(R.id.editText2);
            drNameEdit.setHint(newHintDrName);
            nameErrorMessage = "Please enter "+app.getDynamicModule("Dr").getShortName()+" name";
        } else {
            TextView titleTxt = findViewById(R.id.txtDate);
            titleTxt.setText(getString(R.string.dr_addition_request_details));
            TextView nameLabel = findViewById(R.id.textView6);
            nameLabel.setText(getString(R.string.dr_name));
            EditText drNameEdit = findViewById(R.id.editText2);
            drNameEdit.setHint("Enter Dr Name");
            nameErrorMessage = "Please enter Dr name";
        }

        // db stays open for the screen's lifetime, because validateForm and the background tasks
        // query it again later. fkEmpGlCode and clientName go into every service call.
        db = new DBAdapter(this);
        db.open();
        fkEmpGlCode = db.getFkEmpGlCode();
        clientName = db.getClientName();
        hospitalLabel = db.getLableName("Hospital");
        if (hospitalLabel.equalsIgnoreCase("")) {
            hospitalLabel = "Hospital";
        }

        // The count is refreshed again in onResume, so it reflects photos taken on the capture
        // screen.
        photoCountView = (TextView) findViewById(R.id.countPhoto1);
        photoCountView.setText(getImageCount());

        employeeSpinner = (Spinner)findViewById(R.id.spinner1);
        categorySpinner = (Spinner)findViewById(R.id.spinner3);
        specialitySpinner = (Spinner)findViewById(R.id.spinner2);
        stateSpinner = (Spinner)findViewById(R.id.spinner4);
        // Hospitals
        hospitalTypeSpinner = (Spinner)findViewById(R.id.spin_hosp_type);
        hospitalNameSpinner = (Spinner)findViewById(R.id.spin_hosp_name);

        addCat1Spinner = (Spinner)findViewById(R.id.spinnerAddCat1);
        addCat2Spinner = (Spinner)findViewById(R.id.spinnerAddCat2);
        addCat3Spinner = (Spinner)findViewById(R.id.spinnerAddCat3);
        cityAutoComplete = (AutoCompleteTextView) findViewById(R.id.autoCompEdit);
        // Starts disabled. It is re-enabled later from the CITY enable flag, and again when a city
        // list loads.
        cityAutoComplete.setEnabled(false);
        // Choosing a city suggestion loads hospital types for it, with type "0", but only when a
        // network is connected and the internet is reachable. Otherwise a connection message is
        // shown and nothing is fetched.
        cityAutoComplete.setOnItemClickListener((av, v, position, ai) -> {
            boolean isProcess = false;
            try {
                // isInternetReachable runs inside the try, so any exception from the check counts
                // as offline rather than crashing the click.
                if (WebServiceHelper.isNetworkConnected(AddMasterDetailsActivity.this) && NetworkUtils.isInternetReachable() ) {
                    isProcess = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
                isProcess = false;
            }
            StringUtils2.logFlag("--->", isProcess, 5, "isProcess internet");
            if (isProcess) {
                String cityId = getSelectedCityCode();
                // Strips the prefix before sending. For example, "A_12" and "P_12" both become
                // "12", and "0" (no match) is sent as it is.
                if (cityId.contains("A_")) {
                    cityId = cityId.replace("A_", "");
                } else if (cityId.contains("P_")) {
                    cityId = cityId.replace("P_", "");
                }

                new HospitalTypeTask(this).execute(cityId,"0");
            } else {
                StringUtils2.showMessage(AddMasterDetailsActivity.this, getString(R.string.MsgWiFi), MessageType.ERROR);
            }
        });
        // reset hospitals when the city text is cleared
        cityAutoComplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Nothing
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only a fully empty text resets; editing part of the name leaves the hospital
                // choices alone.
                if (editable.toString().equalsIgnoreCase("")) {
                    resetHospitalNameSpinner();
                    resetHospitalTypeSpinner();
                }
            }
        });

        qualificationSpinner = (Spinner)findViewById(R.id.spinDrQualification);
        class1Spinner = findViewById(R.id.spinDrClass1);
        class2Spinner = findViewById(R.id.spinDrClass2);
        class3Spinner = findViewById(R.id.spinDrClass3);
        nameEdit = (EditText)findViewById(R.id.editText2);
        address1Edit = (EditText)findViewById(R.id.editText3);
        address2Edit = (EditText)findViewById(R.id.editText4);
        address3Edit = (EditText)findViewById(R.id.editText5);
        pinCodeEdit = (EditText)findViewById(R.id.editText6);
        mobileEdit = (EditText)findViewById(R.id.editText7);
        patientsEdit = (EditText)findViewById(R.id.editpatients);
        ImageView addCity = (ImageView)findViewById(R.id.addCity);
        cityEdit = (EditText)findViewById(R.id.edtEntereCity);
        emailEdit = findViewById(R.id.etEmailId);
        phoneEdit = findViewById(R.id.etPhoneNo);

        TextView nameLabel = findViewById(R.id.textView6);
        TextView specialityLabelTextView = (TextView)findViewById(R.id.textView7);
        TextView empNameLabel = (TextView)findViewById(R.id.textView5);
        TextView statesLabel = (TextView)findViewById(R.id.textView9);
        TextView categoryLabel = (TextView)findViewById(R.id.textView8);
        TextView cityLabel = findViewById(R.id.textView10);

        TextView pinCodeLab = (TextView) findViewById(R.id.textView102);
        TextView mobNo = (TextView)findViewById(R.id.textView101);
        TextView address3Label = findViewById(R.id.textView103);
        TextView address2Label = findViewById(R.id.textView104);
        TextView address1Label = findViewById(R.id.textView105);
        TextView drClsNameLabel = (TextView)findViewById(R.id.drClass1);
        TextView drClsTwoNameLabel = (TextView)findViewById(R.id.drClass2);
        TextView drClsThreeNameLabel = (TextView)findViewById(R.id.drClass3);
        TextView patientsNameLabel = (TextView)findViewById(R.id.textView1011);
        TextView emailLabel = (TextView)findViewById(R.id.tvEmailTitle);
        TextView phoneNoLabel = (TextView)findViewById(R.id.tvPhoneNo);

        // The qualification row's visibility, set from the employee flag below, later decides
        // whether qualificationFlag is read at all.
        LinearLayout qualificationLine = (LinearLayout)findViewById(R.id.lineDrQualification);
        // Hospitals
        LinearLayout hospTypeLine = findViewById(R.id.line_hosp_type);
        LinearLayout hospNewLine = findViewById(R.id.line_hosp_new);
        // Add Cat 1-3
        LinearLayout addCat1ll = findViewById(R.id.llAddCat1); // addCat1
        LinearLayout addCat2ll = findViewById(R.id.llAddCat2); // addCat2
        LinearLayout addCat3ll = findViewById(R.id.llAddCat3); // addCat3

        addButton = (ImageButton) findViewById(R.id.imgBtnAdd);
        ImageButton back = (ImageButton) findViewById(R.id.imgBtnSearch);
        TextView qualiFication = (TextView) findViewById(R.id.drQualiFication);
        // The "NH" visit setting turns the whole hospital type and name section on or off, and
        // validateForm checks the same setting.
        boolean hospitalEnabled = db.getVisitSettingDatabyName("NH");

        // the email flag is mandatory flag
        emailRequired = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_EMAIL,true);
        if (emailRequired) {
            emailLabel.setText(getString(R.string.email_id) + "*");
        } else {
            emailLabel.setText(getString(R.string.email_id));
        }

        // the phone number flag is mandatory flag
        phoneRequired = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_PHONE,true);
        if (phoneRequired) {
            phoneNoLabel.setText(getString(R.string.ph_no) + "*");
        } else {
            phoneNoLabel.setText(getString(R.string.ph_no));
        }

        // When the section is on, both spinners are seeded with a placeholder first, so they have
        // an item 0 before any city is chosen.
        if (hospitalEnabled) {
            // reset hospital type and hospital name spinners
            resetHospitalTypeSpinner();
            resetHospitalNameSpinner();
            boolean ht = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_HOSPITAL_TYPE, true);
            TextView hospType = (TextView) findViewById(R.id.textHospType);
            if (ht) {
                hospType.setText(hospitalLabel + " Type*");
            } else {
                hospType.setText(hospitalLabel + " Type");
            }

            boolean hn = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_HOSPITAL_NAME, true);
            TextView hospNew = (TextView) findViewById(R.id.textHospNew);
            if (hn) {
                hospNew.setText(hospitalLabel + " Name*");
            } else {
                hospNew.setText(hospitalLabel + " Name");
            }

            hospTypeLine.setVisibility(View.VISIBLE);
            hospNewLine.setVisibility(View.VISIBLE);
        } else {
            hospTypeLine.setVisibility(View.GONE);
            hospNewLine.setVisibility(View.GONE);
        }

        // initialize photo capture UI
        View photoCaptureMainLayout = findViewById(R.id.cardImageUpload);
        if(isModuleTagEnabled()){
            photoCaptureMainLayout.setVisibility(View.VISIBLE);
        }else{
            photoCaptureMainLayout.setVisibility(View.GONE);
        }

        if (isPhotoTagEnabled()) {
            ((TextView) findViewById(R.id.uploadPhotText)).setText(R.string.upload_photo_s);
        } else {
            ((TextView) findViewById(R.id.uploadPhotText)).setText(R.string.upload_photo);
        }

        // Both the camera button and the whole card open photo capture, which first runs
        // validateForm.
        findViewById(R.id.imgBtnCam1).setOnClickListener(v -> openPhotoCapture());
        findViewById(R.id.cardImageUpload).setOnClickListener(v -> openPhotoCapture());

        // The institution name label gets its asterisk variant when the field is required; its
        // edit state is set later from the enable flag.
        boolean hospName = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_INSTITUTION_NAME, true);
        if (hospName) {
            TextView textHosp = (TextView) findViewById(R.id.textHosp);
            textHosp.setText(R.string.hosp_name_s);
        } else {
            TextView textHosp = (TextView) findViewById(R.id.textHosp);
            textHosp.setText(R.string.hosp_name);
        }

        // The add-city icon appears only when the stored flag allows users to propose a new city.
        if(db.checkFlagLableMst(AppConstants.FLAG_ADD_CITY)){
            addCity.setVisibility(View.VISIBLE);
        }else{
            addCity.setVisibility(View.GONE);
        }

        // When this flag is off, the three rows are hidden, validateForm skips them and
        // buildRequestJson sends "0" for each.
        additionalCategoriesEnabled = db.checkFlagLableMst(AppConstants.FLAG_ADDITIONAL_CATEGORIES); // enable additional CAtegories tag

        // The true calls give the Required flags and the false calls the Enabled flags. A required
        // category only gets an asterisk label; its text is otherwise left as laid out.
        addCat1Required = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_ADD_CATEGORY_1, true);
        addCat2Required = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_ADD_CATEGORY_2, true);
        addCat3Required = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_ADD_CATEGORY_3, true);

        addCat1Enabled = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_ADD_CATEGORY_1, false);
        addCat2Enabled = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_ADD_CATEGORY_2, false);
        addCat3Enabled = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_ADD_CATEGORY_3, false);
        if (additionalCategoriesEnabled) {
            TextView textViewAddCat1 = (TextView) findViewById(R.id.textViewAddCat1);
            if (addCat1Required) {
                textViewAddCat1.setText(getString(R.string.div_add_cat1) + "*");
            }

            TextView textViewAddCat2 = (TextView) findViewById(R.id.textViewAddCat2);
            if (addCat2Required) {
                textViewAddCat2.setText(getString(R.string.div_add_cat2) + "*");
            }

            TextView textViewAddCat3 = (TextView) findViewById(R.id.textViewAddCat3);
            if (addCat3Required) {
                textViewAddCat3.setText(getString(R.string.div_add_cat3) + "*");
            }

            // Spinners are disabled rather than hidden when a category is shown but not editable.
            addCat1Spinner.setEnabled(addCat1Enabled);
            addCat2Spinner.setEnabled(addCat2Enabled);
            addCat3Spinner.setEnabled(addCat3Enabled);
        } else {
            addCat1ll.setVisibility(View.GONE);
            addCat2ll.setVisibility(View.GONE);
            addCat3ll.setVisibility(View.GONE);
        }

        // The employee Required flag also shows or hides the qualification row, besides choosing
        // the employee label.
        boolean empNameFlag = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_EMPLOYEE,true);
        employeeRequired = empNameFlag;
        if (empNameFlag) {
            qualificationLine.setVisibility(View.VISIBLE); // set Qualification visible
        } else {
            qualificationLine.setVisibility(View.GONE); // hide Qualification
        }

        // set speciality
        specialityLabel = db.getLableName("Speciality");
        // set employee label
        if (empNameFlag) {
            String employeeLabelText = getString(R.string.emp_names);
            empNameLabel.setText(employeeLabelText);
        } else {
            String employeeLabelText = getString(R.string.emp_name);
            empNameLabel.setText(employeeLabelText);
        }

        // The same local is reused for the three class flags. Each result is copied into its own
        // ClassNRequired field before it is overwritten.
        boolean dactfNameFlag = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_CLASS_1,true);
        class1Required = dactfNameFlag;
        if(dactfNameFlag){
            drClsNameLabel.setText(R.string.class_s);
        }else{
            drClsNameLabel.setText(R.string.class_s_s);
        }

        dactfNameFlag = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_CLASS_2,true);
        class2Required = dactfNameFlag;
        if(dactfNameFlag){
            drClsTwoNameLabel.setText(R.string.class_two_s);
        }else{
            drClsTwoNameLabel.setText(R.string.class_two);
        }

        dactfNameFlag = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_CLASS_3,true);
        class3Required = dactfNameFlag;
        if(dactfNameFlag){
            drClsThreeNameLabel.setText(R.string.class_three_s);
        }else{
            drClsThreeNameLabel.setText(R.string.class_three);
        }

        // set dr name
        nameRequired  = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_DR_NAME,true);
        if (nameRequired) {
            if(app.getDynamicModule("Dr") != null) {
                String drName = "" + app.getDynamicModule("Dr").getShortName() + " Name";
                nameLabel.setText(drName + "*");
            }else {
                nameLabel.setText(getString(R.string.fr_names));
            }
        } else {
            if(app.getDynamicModule("Dr") != null) {
                String drName = "" + app.getDynamicModule("Dr").getShortName() + " Name";
                nameLabel.setText(drName);
            }else {
                nameLabel.setText(getString(R.string.dr_name));
            }
        }

        // set speciality
        boolean specialityName = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_SPECIALITY,true);
        specialityRequired  = specialityName;
        if (specialityName) {
            String speciality = specialityLabel + "*";
            specialityLabelTextView.setText(speciality);
        } else {
            specialityLabelTextView.setText(specialityLabel);
        }

        // set category
        boolean categoryName = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_CATEGORY,true);
        categoryRequired  = categoryName;
        if (categoryName) {
            categoryLabel.setText(getString(R.string.categorys));
        } else {
            categoryLabel.setText(getString(R.string.category));
        }

        // set state
        boolean stateName = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_STATE,true);
        stateRequired = stateName;
        if (stateName) {
            statesLabel.setText(getString(R.string.states));
        } else {
            statesLabel.setText("State");
        }

        // set city
        boolean cName = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_CITY,true);
        cityRequired = cName;
        if (cName) {
            cityLabel.setText("City*");
        } else {
            cityLabel.setText("City");
        }

        // set pinCode
        boolean pinCode = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM,AppConstants.FIELD_PIN_CODE,true);
        pinRequired = pinCode;
        if (pinCode) {
            pinCodeLab.setText(R.string.str_pincodes);
        } else {
            pinCodeLab.setText(R.string.str_pin_code);
        }

        // set mobileno
        boolean mobileNo = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, "MOBILE",true);
        mobileRequired = mobileNo;
        if (mobileNo) {
            mobNo.setText(R.string.str_mobiles);
        } else {
            mobNo.setText(R.string.str_mobile);
        }

        // set address1
        boolean address1 = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_ADDRESS_1,true);
        address1Required  = address1;
        if (address1) {
            address1Label.setText(R.string.str_address_1_s);
        } else {
            address1Label.setText(R.string.str_address_1);
        }

        // set address2
        boolean address2 = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_ADDRESS_2,true);
        address2Required = address2;
        if (address2) {
            address2Label.setText(R.string.str_address_2_s);
        } else {
            address2Label.setText(R.string.str_address_2);
        }
        // set address3
        boolean address3 = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_ADDRESS_3,true);
        address3Required = address3;
        if (address3) {
            address3Label.setText(R.string.str_address_3_s);
        } else {
            address3Label.setText(R.string.str_address_3);
        }

        boolean patientsLbl = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_PATIENTS,true);
        patientsRequired = patientsLbl;
        if(patientsLbl){
            patientsNameLabel.setText(R.string.str_patients_c);
        }else{
            patientsNameLabel.setText(R.string.str_patients);
        }

        // qualificationFlag is read only while the row is visible. Otherwise it stays "", and
        // validateForm then skips the qualification check.
        if (qualificationLine.getVisibility() == View.VISIBLE) {
            qualificationFlag = db.getLableName(AppConstants.FIELD_QUALIFICATION);
            if (!qualificationFlag.equalsIgnoreCase("") && qualificationFlag.equalsIgnoreCase("Y")) {
                qualiFication.setText(getResources().getString(R.string.qualification));
            } else {
                qualiFication.setText(getResources().getString(R.string.qualification_no_ast));
            }
        }

        // The button is disabled before ValidationTask starts, so a second tap cannot start a
        // second request. The failure branches of the later callbacks turn it back on.
        addButton.setOnClickListener(view -> {

            boolean validate;
            validate = validateForm();

            if (validate) {
                if (WebServiceHelper.isNetworkConnected(AddMasterDetailsActivity.this)) {
                    addButton.setEnabled(false);
                    new ValidationTask(this).execute();
                } else {
                    new MessageDialog(AddMasterDetailsActivity.this,getString(R.string.MsgWiFi), MessageType.ERROR).show();
                }

            }

        });

        // Seeds the qualification spinner with a single placeholder, so it has an item 0 before
        // any speciality is picked.
        qualificationList.clear();
        clsVisitedMedSpe visitedMedSpe1 = new clsVisitedMedSpe();
        visitedMedSpe1.setCode(0);
        visitedMedSpe1.setName("Select Qualification");

        qualificationList.add(visitedMedSpe1);
        if(qualificationList != null && qualificationList.size() > 0){
            VisitedSpecAdapter visitedSpecAdapter = new VisitedSpecAdapter(this, qualificationList);
            qualificationSpinner.setAdapter(visitedSpecAdapter);
        }

        // The toolbar back button simply finishes, leaving the form unsaved.
        back.setOnClickListener(v -> finish());

        // Spinner also reports its first selection once an adapter is set, so binding the state
        // list after LOAD fires this listener for position 0 and loads cities for that entry.
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> av, View v, int position, long id) {
                if (position > 0) {
                    // A real state stores its code and trimmed name. The add-city dialog shows the
                    // name, and CityInsertTask sends the code.
                    stateGlCode = stateList.get(position).getIntGLCode();
                    new CityListTask(AddMasterDetailsActivity.this).execute(stateGlCode+"");

                    AddMasterDetailsActivity.this.stateName = stateList.get(position).getStateName().trim();
                } else {
                    // Position 0 clears the stored state but still runs CityListTask, so the city
                    // list is refreshed rather than left from the previous state.
                    stateGlCode = 0;
                    AddMasterDetailsActivity.this.stateName = "";
                    new CityListTask(AddMasterDetailsActivity.this).execute(stateGlCode+"");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> av) {

            }
        });

        // get hospital name list on Spin Item selected
        hospitalTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> av, View v, int position, long id) {
                if (position > 0) {
                    String cityID = getSelectedCityCode();
                    if (cityID.contains("A_")) {
                        cityID = cityID.replace("A_", "");
                    } else if (cityID.contains("P_")) {
                        cityID = cityID.replace("P_", "");
                    }

                    int hospitalTypeIndex = hospitalTypeSpinner.getSelectedItemPosition();
                    // The type code comes from the list entry at the spinner's position. For
                    // example, position 2 sends hospitalTypeList.get(2).getIntGlCode().
                    new HospitalNameTask(AddMasterDetailsActivity.this).execute(cityID, hospitalTypeList.get(hospitalTypeIndex).getIntGlCode());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> av) {

            }
        });

        // A new city needs a state, so position 0 stops with a message before any dialog is built.
        addCity.setOnClickListener(v -> {
            if (stateSpinner.getSelectedItemPosition() == 0) {
                StringUtils2.showMessage(AddMasterDetailsActivity.this, "Please select the state", MessageType.ERROR);
            } else if (stateSpinner.getSelectedItemPosition() >= 0) {

                AlertDialog.Builder builder = new AlertDialog.Builder(AddMasterDetailsActivity.this, R.style.AppCompatAlertDialogStyle);
                String title = getResources().getString(R.string.app_name);
                builder.setTitle(title);
                if (stateSpinner.getSelectedItemPosition() != 0) {
                    String msg = "State: " + AddMasterDetailsActivity.this.stateName;
                    builder.setMessage(msg);
                } else {
                    builder.setMessage("Please select the state");
                }
                View layout = getLayoutInflater().inflate(R.layout.layout_alert_edit_city, null, false);
                builder.setView(layout);

                final EditText edit1 = (EditText) layout.findViewById(R.id.edit1);
                // Caps the proposed city name at 50 characters.
                edit1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});

                DialogInterface.OnClickListener listener = (dialog, which) -> {
                    if (!edit1.getText().toString().trim().equalsIgnoreCase("")) {
                        // Only letters, digits and spaces pass. For example, "New Town 2" is
                        // accepted and "St. Mary" is rejected because of the dot.
                        if (edit1.getText().toString().trim().matches("[a-zA-Z0-9 ]+")) {

                            // CityInsertTask reads the name back from cityEdit, so the text must
                            // be set before the task starts.
                            cityEdit.setVisibility(View.VISIBLE);
                            cityEdit.setText(edit1.getText().toString().trim());
                            String citystr = "New City  -" + cityEdit.getText().toString().trim();
                            // A new city invalidates any hospital type or name chosen for the old
                            // one.
                            resetHospitalTypeSpinner();
                            resetHospitalNameSpinner();
                            new CityInsertTask(AddMasterDetailsActivity.this).execute();
                        } else {
                            new MessageDialog(AddMasterDetailsActivity.this, "Please enter proper city name", MessageType.ERROR).show();
                        }
                    } else {
                        // An empty entry does not insert anything; it only keeps the autocomplete
                        // visible.
                        cityAutoComplete.setVisibility(View.VISIBLE);
                    }
                };

                builder.setPositiveButton("Ok", listener);

                // Cancel hides the new-city field and returns to picking from the list.
                DialogInterface.OnClickListener cancelListener =
                        (dialog, which) -> {
                            cityEdit.setVisibility(View.GONE);
                            cityAutoComplete.setVisibility(View.VISIBLE);
                        };

                builder.setNegativeButton("Cancel", cancelListener);

                builder.show();
            }
        });


        // Each real speciality choice reloads the qualification list for that speciality's code.
        // Position 0 leaves the current list in place.
        specialitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {
                if (position > 0) {
                    if (specialityList.size() > 0) {
                        int index = specialitySpinner.getSelectedItemPosition();

                        ModelDrSpeciality spe = specialityList.get(index);
                        new QualificationTask(AddMasterDetailsActivity.this).execute(spe.getIntGlCode() + "");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> av) {

            }
        });

        // Second pass over the same fields: the false flag sets each control's enabled state, and
        // the Enabled fields feed validateForm.
        boolean setEnableEntry = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_EMPLOYEE,false);
        employeeEnabled = setEnableEntry;
        employeeSpinner.setEnabled(employeeEnabled);

        setEnableEntry = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_DR_NAME,false);
        nameEnabled  = setEnableEntry;
        nameEdit.setEnabled(nameEnabled);

        setEnableEntry = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_SPECIALITY,false);
        specialityEnabled = setEnableEntry;
        specialitySpinner.setEnabled(specialityEnabled);

        // For qualification, the enable flag goes into qualificationRequired. validateForm checks
        // that flag together with qualificationFlag "Y".
        setEnableEntry = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_QUALIFICATION,false);
        qualificationRequired = setEnableEntry;
        qualificationSpinner.setEnabled(qualificationRequired);

        setEnableEntry = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_CLASS_1,false);
        class1Enabled = setEnableEntry;
        class1Spinner.setEnabled(class1Enabled);

        setEnableEntry = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_CLASS_2,false);
        class2Enabled = setEnableEntry;
        class2Spinner.setEnabled(class2Enabled);

        setEnableEntry = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_CLASS_3,false);
        class3Enabled = setEnableEntry;
        class3Spinner.setEnabled(class3Enabled);

        setEnableEntry = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_CATEGORY,false);
        categoryEnabled = setEnableEntry ;
        categorySpinner.setEnabled(categoryEnabled);

        setEnableEntry = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_STATE,false);
        stateEnabled = setEnableEntry;
        stateSpinner.setEnabled(stateEnabled);

        setEnableEntry = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_CITY,false);
        cityEnabled= setEnableEntry;
        cityAutoComplete.setEnabled(cityEnabled);

        setEnableEntry = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_ADDRESS_1,false);
        address1Enabled = setEnableEntry;
        address1Edit.setEnabled(address1Enabled);

        setEnableEntry = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_ADDRESS_2,false);
        address2Enabled = setEnableEntry;
        address2Edit.setEnabled(address2Enabled);

        setEnableEntry = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_ADDRESS_3,false);
        address3Enabled = setEnableEntry;
        address3Edit.setEnabled(address3Enabled);

        setEnableEntry = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_PIN_CODE,false);
        pinEnabled = setEnableEntry;
        pinCodeEdit.setEnabled(pinEnabled);

        setEnableEntry = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, "MOBILE",false);
        mobileEnabled = setEnableEntry;
        mobileEdit.setEnabled(mobileEnabled);

        setEnableEntry = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_PATIENTS,false);
        patientsEnabled = setEnableEntry;
        patientsEdit.setEnabled(patientsEnabled);

        setEnableEntry = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_EMAIL,false);
        emailEnabled = setEnableEntry;
        emailEdit.setEnabled(emailEnabled);

        setEnableEntry = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_PHONE,false);
        phoneEnabled = setEnableEntry;
        phoneEdit.setEnabled(phoneEnabled);

        setEnableEntry = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_INSTITUTION_NAME,false);
        EditText editHospital = findViewById(R.id.editHospital);
        editHospital.setEnabled(setEnableEntry);

        // The hospital spinners' enable flags are applied only when the "NH" section is shown.
        boolean hospitalEnabled1 = db.getVisitSettingDatabyName("NH");
        if (hospitalEnabled1) {
            setEnableEntry = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_HOSPITAL_TYPE, false);
            hospitalTypeSpinner.setEnabled(setEnableEntry);

            setEnableEntry = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_HOSPITAL_NAME, false);
            hospitalNameSpinner.setEnabled(setEnableEntry);
        }

        // With verification on, tapping the icon stores the typed mobile and the customer type
        // "DR" on the application, then opens the verification screen. onResume picks up the
        // outcome.
        verificationOnRequest = db.checkFlagLableMst("chrDRVerificationOnRequest");
        verifyMobileIcon = findViewById(R.id.ivVerifyMobile);
        if (!verificationOnRequest) {
            verifyMobileIcon.setVisibility(View.GONE);
        } else {
            verifyMobileIcon.setOnClickListener(view -> {
                boolean isProcess = false;
                try {
                    if (WebServiceHelper.isNetworkConnected(AddMasterDetailsActivity.this) && NetworkUtils.isInternetReachable()) {
                        isProcess = true;

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (isProcess) {
                    ECPApplication eCPApplication = ECPApplication.getInstance();
                    eCPApplication.customerMobile = mobileEdit.getText().toString();
                    eCPApplication.customerType = "DR";
                    eCPApplication.initFlutterChannel(true);
                    eCPApplication.openFlutterScreen(AddMasterDetailsActivity.this, "NewCustomerVerification");
                } else {
                    new MessageDialog(AddMasterDetailsActivity.this, getString(R.string.MsgWiFi), MessageType.ERROR).show();
                }
            });
        }

        // The initial LOAD runs only with a working connection. Otherwise every spinner keeps its
        // empty or placeholder state and a connection message is shown.
        boolean isProcess = false;
        try {
            if (WebServiceHelper.isNetworkConnected(this) && NetworkUtils.isInternetReachable()) {
                isProcess = true;

            }

        } catch (Exception e) {
            e.printStackTrace();
            isProcess = false;
        }
        StringUtils2.logFlag("--->", isProcess, 5, "isProcess internet");
        if (isProcess) {
            new LoadOrSaveTask(AddMasterDetailsActivity.this).execute("LOAD");
        } else {
            StringUtils2.showMessage(AddMasterDetailsActivity.this, getString(R.string.MsgWiFi), MessageType.ERROR);
        }


    }

    /**
     * Matches the autocomplete text against the loaded city names, ignoring case, and returns the
     * first match's raw code with its prefix. For example, the text "pune" and an entry
     * "Pune"/"A_7" give "A_7". It returns "0" when there is no list or no match.
     */
    public final String getSelectedCityCode() {
        String city_code = "0";
        String selectedCityName = cityAutoComplete.getText().toString();

        if (cityList != null && cityList.size() > 0) {
            for (ModelStateDetails city : cityList) {
                if (city.getStateName().equalsIgnoreCase(selectedCityName)) {
                    city_code = city.getIntGlCodeCity();
                    break;
                }
            }
        } else {
            city_code = "0";
        }

        return city_code;
    }

    /**
     * Builds the one-row request from the current form and stores snapshots in the text and index
     * fields. Any exception, such as an empty list being indexed, is logged and turned into "",
     * which ValidationTask and the SAVE path treat as failure.
     */
    public final String buildRequestJson() {
        String result = "";
        try {
            nameText = nameEdit.getText().toString().trim();
            address1Text = address1Edit.getText().toString().trim();
            address2Text = address2Edit.getText().toString().trim();
            address3Text = address3Edit.getText().toString().trim();
            pinCodeText = pinCodeEdit.getText().toString().trim();
            employeeIndex = employeeSpinner.getSelectedItemPosition();
            specialityIndex = specialitySpinner.getSelectedItemPosition();
            categoryIndex = categorySpinner.getSelectedItemPosition();
            stateIndex = stateSpinner.getSelectedItemPosition();
            mobileText = mobileEdit.getText().toString().trim();

            int po = 0;
            // A negative position, -1 when the spinner has no selection, is clamped to 0, so the
            // first list entry is used instead of throwing.
            po = employeeIndex > 0 ? employeeIndex : 0;
            int employeeCode = employeeList.get(po).getIntGlCode();
            po = specialityIndex > 0 ? specialityIndex : 0;
            int specialityCode = specialityList.get(po).getIntGlCode();
            po = categoryIndex > 0 ? categoryIndex : 0;
            int categoryCode = categoryList.get(po).getCode();
            po = stateIndex > 0 ? stateIndex : 0;
            int stateCode = stateList.get(po).getIntGLCode();

            JSONObject syncObject = new JSONObject();
            JSONArray dcrAdditionResultJSONArr = new JSONArray();
            JSONObject dcrJSON = new JSONObject();

            // Codes that are zero or below are sent as 0.
            dcrJSON.put("fk_EmpGlCode_From", employeeCode > 0 ? employeeCode : 0);
            dcrJSON.put("fk_MedSpecGlCode", specialityCode > 0 ? specialityCode : 0);
            dcrJSON.put("fk_DCGlCode", categoryCode > 0 ? categoryCode : 0);
            dcrJSON.put("varClinicAddress1", address1Text);
            dcrJSON.put("varClinicAddress2", address2Text);
            dcrJSON.put("varClinicAddress3", address3Text);
            dcrJSON.put("fk_ClinicStateGlCode", stateCode > 0 ? stateCode : 0);

            // set the city code
            String cityId = getSelectedCityCode();
            // Prefixes choose the target key. "A_5" sends fk_ClinicCityGlCode "5" with
            // fk_UnAprCityGlCode_Clinic "0", "P_9" sends "0" with "9", and no match sends "0" for
            // both.
            if (cityId.contains("A_")) {
                cityId = cityId.replace("A_", "");
                dcrJSON.put("fk_ClinicCityGlCode", cityId);
                dcrJSON.put("fk_UnAprCityGlCode_Clinic", "0");
            } else if (cityId.contains("P_")) {
                cityId = cityId.replace("P_", "");
                dcrJSON.put("fk_ClinicCityGlCode", "0");
                dcrJSON.put("fk_UnAprCityGlCode_Clinic", cityId);
            } else {
                dcrJSON.put("fk_ClinicCityGlCode", "0");
                dcrJSON.put("fk_UnAprCityGlCode_Clinic", "0");
            }

            dcrJSON.put("varClinicPincode", pinCodeText);
            dcrJSON.put("fk_Emp_RequestedBy", db.getFkEmpGlCode());
            dcrJSON.put("varDrName", nameText);
            // The request timestamp is the device's current time in yyyy-MM-dd HH:mm:ss format.
            String ScheduleDate = AlertHelper.currentDateTime("yyyy-MM-dd HH:mm:ss");
            dcrJSON.put("dtRequestedDate", ScheduleDate);
            dcrJSON.put("varMobileNo", mobileText);
            // Sends "N" while the verify icon is enabled and "Y" once onResume has disabled it
            // after verification.
            dcrJSON.put("chrCustMobileVerified", verifyMobileIcon.isEnabled() ? "N" : "Y");

            dcrJSON.put("varEmailId", emailEdit.getText().toString().trim());
            dcrJSON.put("varclinicPhoneno", phoneEdit.getText().toString().trim());

            // An empty patient count is sent as the number 0; otherwise the untrimmed text is sent
            // as a string.
            String patientsNo = patientsEdit.getText().toString();
            if (!patientsNo.equalsIgnoreCase("")) {
                dcrJSON.put("intPatientNo", patientsNo);
            } else {
                dcrJSON.put("intPatientNo", 0);
            }

            // Class codes are read by spinner position. The placeholder at index 0 sends code 0
            // when nothing real is chosen.
            if (class1List != null && class1List.size() > 0) {
                dcrJSON.put("fk_DrClassGlCode_1", class1List.get(class1Spinner.getSelectedItemPosition()).getCode());
            } else {
                dcrJSON.put("fk_DrClassGlCode_1", 0);
            }

            if (class2List != null && class2List.size() > 0) {
                dcrJSON.put("fk_DrClassGlCode_2", class2List.get(class2Spinner.getSelectedItemPosition()).getCode());
            } else {
                dcrJSON.put("fk_DrClassGlCode_2", 0);
            }

            if (class3List != null && class3List.size() > 0) {
                dcrJSON.put("fk_DrClassGlCode_3", class3List.get(class3Spinner.getSelectedItemPosition()).getCode());
            } else {
                dcrJSON.put("fk_DrClassGlCode_3", 0);
            }

            // hospitals
            dcrJSON.put("varInstitutionName", getHospitalName());

            // The hospital name list always holds the placeholder, so an unchosen hospital sends
            // code "0".
            if (hospitalNameList != null && hospitalNameList.size() > 0) {
                dcrJSON.put("fk_DGMGlCode", hospitalNameList.get(hospitalNameSpinner.getSelectedItemPosition()).getIntGlCode());
            } else {
                dcrJSON.put("fk_DGMGlCode", 0);
            }

            // The qualification code is sent as a string, unlike the numeric class codes.
            if (qualificationList != null && qualificationList.size() > 0) {
                dcrJSON.put("fk_QualificationGlCode", qualificationList.get(qualificationSpinner.getSelectedItemPosition()).getCode() + "");
            } else {
                dcrJSON.put("fk_QualificationGlCode", "0");
            }

            // additional categories
            if (additionalCategoriesEnabled && addCat1List != null && addCat1List.size() > 0) {
                dcrJSON.put("fk_DrOTHCatGlCode_1", addCat1List.get(addCat1Spinner.getSelectedItemPosition()).getCode() + "");
            } else {
                dcrJSON.put("fk_DrOTHCatGlCode_1", "0");
            }

            if (additionalCategoriesEnabled && addCat2List != null && addCat2List.size() > 0) {
                dcrJSON.put("fk_DrOTHCatGlCode_2", addCat2List.get(addCat2Spinner.getSelectedItemPosition()).getCode() + "");
            } else {
                dcrJSON.put("fk_DrOTHCatGlCode_2", "0");
            }

            if (additionalCategoriesEnabled && addCat3List != null && addCat3List.size() > 0) {
                dcrJSON.put("fk_DrOTHCatGlCode_3", addCat3List.get(addCat3Spinner.getSelectedItemPosition()).getCode() + "");
            } else {
                dcrJSON.put("fk_DrOTHCatGlCode_3", "0");
            }


            // The server expects an array even for a single request, so the object is wrapped in a
            // one-element array.
            dcrAdditionResultJSONArr.put(dcrJSON);
            syncObject.put("Android_Doctor_Mst_PreApproved", dcrAdditionResultJSONArr);

            result = syncObject.toString();
            WebServiceHelper.log(Log.WARN, "main syncObject", result);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }

        return result;
    }

    /**
     * Photos can be taken only with camera permission, location on and a form that passes
     * validateForm. The result returns through request code 115, which onActivityResult checks.
     */
    public final void openPhotoCapture(){
        if(checkCameraPermission()) {
            boolean bval = WebServiceHelper.isLocationEnabled(AddMasterDetailsActivity.this);
            if (bval) {

                if (validateForm()) {
                    Intent photoCapturePhotoIntent = new Intent(this, PhotoCaptureActivity.class);
                    photoCapturePhotoIntent.putExtra("TYPE", getModuleCode());
                    photoCapturePhotoIntent.putExtra("DRCODE", "0");
                    photoCapturePhotoIntent.putExtra("DRINTGLCODE", "0");
                    photoCapturePhotoIntent.putExtra("getVarDrName", nameEdit.getText().toString().trim());
                    String cityName = cityAutoComplete.getText().toString();
                    String stateName = "0";
                    if (cityList != null && cityList.size() > 0) {
                        for (ModelStateDetails city : cityList) {
                            if (city.getStateName().equalsIgnoreCase(cityName)) {
                                stateName = city.getStateName();
                                break;
                            }
                        }
                    }

                    // The details extra is "speciality | category | city text | matched city
                    // name". Each spinner part becomes "" when its position is -1.
                    photoCapturePhotoIntent.putExtra("getVarDrDetails", "" + (specialitySpinner.getSelectedItemPosition() >= 0 ? specialityList.get(specialitySpinner.getSelectedItemPosition()).getVarSpeciality() : "") + " | " + (categorySpinner.getSelectedItemPosition() >= 0 ? categoryList.get(categorySpinner.getSelectedItemPosition()).getName() : "") + " | " + cityAutoComplete.getText().toString() + " | " + stateName);
                    photoCapturePhotoIntent.putExtra("isSave", false);
                    photoCapturePhotoIntent.putExtra("isFrom", 1);
                    // toJson comes from the base and carries the photo lists gathered so far to
                    // the capture screen.
                    photoCapturePhotoIntent.putExtra("stringArrayList", toJson());
                    startActivityForResult(photoCapturePhotoIntent, 115);
                }

            } else {
                showLocationDisabledDialog();
            }
        }
    }

    /**
     * Checks run in a fixed order. Each later check also requires isValid, so at most one message
     * is shown, for the first failing field. Spinner position 0 means nothing is chosen.
     */
    public final boolean validateForm() {
        boolean isValid;
        if (employeeSpinner.getSelectedItemPosition() == 0 &&  employeeRequired && employeeEnabled) {
            StringUtils2.showMessage(AddMasterDetailsActivity.this, "Please select employee name", MessageType.ERROR);
            isValid = false;
        } else {
            isValid = true;
        }
        if (isValid && StringUtils2.trimmedLength(nameEdit) == 0 && nameRequired && nameEnabled) {
            StringUtils2.showMessage(AddMasterDetailsActivity.this, "" + nameErrorMessage, MessageType.ERROR);
            isValid = false;
        }
        if (isValid && specialitySpinner.getSelectedItemPosition() == 0 && specialityRequired && specialityEnabled) {
            StringUtils2.showMessage(AddMasterDetailsActivity.this, "Please select " + specialityLabel, MessageType.ERROR);
            isValid = false;
        }
        // The qualification is checked only when qualificationFlag is "Y", which onCreate reads
        // only while the qualification row is visible.
        if (!qualificationFlag.equalsIgnoreCase("") && qualificationFlag.equalsIgnoreCase("Y") && qualificationRequired && isValid && qualificationSpinner.getSelectedItemPosition() == 0) {
            StringUtils2.showMessage(AddMasterDetailsActivity.this, "Please select Qualification", MessageType.ERROR);
            isValid = false;
        }
        if (isValid && class1Spinner.getSelectedItemPosition() == 0 && class1Required && class1Enabled) {
            StringUtils2.showMessage(AddMasterDetailsActivity.this, "Please select Class1", MessageType.ERROR);
            isValid = false;
        }
        if (isValid && class2Spinner.getSelectedItemPosition() == 0 && class2Required && class2Enabled) {
            StringUtils2.showMessage(AddMasterDetailsActivity.this, "Please select Class2", MessageType.ERROR);
            isValid = false;
        }
        if (isValid && class3Spinner.getSelectedItemPosition() == 0 && class3Required && class3Enabled) {
            StringUtils2.showMessage(AddMasterDetailsActivity.this, "Please select Class3", MessageType.ERROR);
            isValid = false;
        }
        if (isValid && categorySpinner.getSelectedItemPosition() == 0 && categoryRequired && categoryEnabled) {
            StringUtils2.showMessage(AddMasterDetailsActivity.this, "Please select Category", MessageType.ERROR);
            isValid = false;
        }

        if (isValid && additionalCategoriesEnabled && addCat1Spinner.getSelectedItemPosition() == 0 && addCat1Required && addCat1Enabled) {
            StringUtils2.showMessage(AddMasterDetailsActivity.this, "Please select Div. Additional Category 1", MessageType.ERROR);
            isValid = false;
        }
        if (isValid && additionalCategoriesEnabled && addCat2Spinner.getSelectedItemPosition() == 0 && addCat2Required && addCat2Enabled) {
            StringUtils2.showMessage(AddMasterDetailsActivity.this, "Please select Div. Additional Category 2", MessageType.ERROR);
            isValid = false;
        }
        if (isValid && additionalCategoriesEnabled && addCat3Spinner.getSelectedItemPosition() == 0 && addCat3Required && addCat3Enabled) {
            StringUtils2.showMessage(AddMasterDetailsActivity.this, "Please select Div. Additional Category 3", MessageType.ERROR);
            isValid = false;
        }

        if (isValid && stateSpinner.getSelectedItemPosition() == 0 && stateRequired && stateEnabled) {
            StringUtils2.showMessage(AddMasterDetailsActivity.this, "Please select State", MessageType.ERROR);
            isValid = false;
        }

        // A code of "0" means the typed text matches no loaded city, so free text that is not in
        // the list fails when the city is required and enabled.
        String cityId = getSelectedCityCode();
        if (isValid && cityAutoComplete.getVisibility() == View.VISIBLE && cityId.equalsIgnoreCase("0") && cityRequired && cityEnabled) {
            StringUtils2.showMessage(AddMasterDetailsActivity.this, "Please select City", MessageType.ERROR);
            isValid = false;
        }
        // This empty-text check ignores cityEnabled, so a required city is still demanded when the
        // field is disabled but visible.
        if (isValid && cityAutoComplete.getText().toString().trim().equalsIgnoreCase("") && cityRequired && cityAutoComplete.getVisibility() == View.VISIBLE) {
            StringUtils2.showMessage(AddMasterDetailsActivity.this, "Please select City", MessageType.ERROR);
            isValid = false;
        }
        if (StringUtils2.trimmedLength(address1Edit) == 0 && isValid && address1Required && address1Enabled) {
            StringUtils2.showMessage(AddMasterDetailsActivity.this, "Please enter Address 1", MessageType.ERROR);
            isValid = false;
        }
        if (StringUtils2.trimmedLength(address2Edit) == 0 && isValid && address2Required && address2Enabled) {
            StringUtils2.showMessage(AddMasterDetailsActivity.this, "Please enter Address 2", MessageType.ERROR);
            isValid = false;
        }
        if (StringUtils2.trimmedLength(address3Edit) == 0 && isValid && address3Required && address3Enabled) {
            StringUtils2.showMessage(AddMasterDetailsActivity.this, "Please enter Address 3", MessageType.ERROR);
            isValid = false;
        }
        if (StringUtils2.trimmedLength(pinCodeEdit) == 0 && isValid && pinRequired && pinEnabled) {
            StringUtils2.showMessage(AddMasterDetailsActivity.this, "Please enter Pin Code", MessageType.ERROR);
            isValid = false;
        }
        // Empty fails when required; 1 to 9 characters fails as invalid; 10 or more passes. For
        // example, "98765" is rejected. Only after that is verification demanded while the icon is
        // still enabled.
        if (StringUtils2.trimmedLength(mobileEdit) == 0 && isValid && mobileRequired && mobileEnabled) {
            StringUtils2.showMessage(AddMasterDetailsActivity.this, "Please enter Mobile Number", MessageType.ERROR);
            isValid = false;
        } else if (isValid && mobileRequired && StringUtils2.trimmedLength(mobileEdit) > 0 && StringUtils2.trimmedLength(mobileEdit) < 10 && mobileEnabled) {
            StringUtils2.showMessage(AddMasterDetailsActivity.this, "Please enter Valid Mobile Number", MessageType.ERROR);
            isValid = false;
        } else if (isValid && verificationOnRequest && mobileEnabled && verifyMobileIcon.isEnabled()) {
            StringUtils2.showMessage(AddMasterDetailsActivity.this, "Please verify Mobile Number", MessageType.ERROR);
            isValid = false;
        }
        if (StringUtils2.trimmedLength(patientsEdit) == 0 && isValid && patientsRequired && patientsEnabled) {
            StringUtils2.showMessage(AddMasterDetailsActivity.this, "Please enter no. of patients", MessageType.ERROR);
            isValid = false;
        }

        // hospital checks
        boolean hospNameReq = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_INSTITUTION_NAME, true);
        boolean hospNameReq2 = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_INSTITUTION_NAME, false);
        if (isValid && hospNameReq && hospNameReq2) {
            String hospitalName = getHospitalName();
            if (hospitalName.equalsIgnoreCase("")) {
                StringUtils2.showMessage(AddMasterDetailsActivity.this, "Please enter Hospital name", MessageType.ERROR);
                isValid = false;
            }
        }

        // Hospital type and name are checked only while the "NH" section is on. Position 0 is the
        // placeholder and fails when required.
        if (db.getVisitSettingDatabyName("NH")) {
            boolean ht = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_HOSPITAL_TYPE, true);
            boolean ht2 = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_HOSPITAL_TYPE, false);
            if (isValid && ht && ht2) { // select hospital type
                int position = hospitalTypeSpinner.getSelectedItemPosition();
                if (position == 0) {
                    StringUtils2.showMessage(AddMasterDetailsActivity.this, "Please select " + hospitalLabel + " type", MessageType.ERROR);
                    isValid = false;
                }
            }

            boolean hn = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_HOSPITAL_NAME, true);
            boolean hn2 = db.checkDrReqPera(AppConstants.DR_REQUEST_FORM, AppConstants.FIELD_HOSPITAL_NAME, false);
            if (isValid && hn && hn2) { // select hospital name
                int position = hospitalNameSpinner.getSelectedItemPosition();
                if (position == 0) {
                    StringUtils2.showMessage(AddMasterDetailsActivity.this, "Please select " + hospitalLabel + " name", MessageType.ERROR);
                    isValid = false;
                }
            }
        }

        // An empty email fails only when it is required, but any non-empty email must pass the
        // format check whenever the field is enabled.
        if (isValid && StringUtils2.trimmedLength(emailEdit) == 0 && emailRequired && emailEnabled) {
            StringUtils2.showMessage(AddMasterDetailsActivity.this, "Please enter Email Id", MessageType.ERROR);
            isValid = false;
        } else if (isValid && StringUtils2.trimmedLength(emailEdit) > 0 && NetworkUtils.isInvalidEmail(emailEdit.getText().toString().trim()) && emailEnabled) {
            StringUtils2.showMessage(AddMasterDetailsActivity.this, "Please enter Valid Email Id", MessageType.ERROR);
            isValid = false;
        }
        if (isValid && phoneEnabled && phoneRequired && StringUtils2.trimmedLength(phoneEdit) == 0) {
            StringUtils2.showMessage(AddMasterDetailsActivity.this, "Please enter Phone Number", MessageType.ERROR);
            isValid = false;
        }

        return isValid;
    }

    /**
     * Sends the proposed city name for the stored state. The result is "Done" only when the last
     * Status entry is valid, and messageStr keeps that entry's Message for the error dialog.
     */
    @SuppressLint("StaticFieldLeak")
    public static class CityInsertTask extends AsyncTask<String, Void, String> {
        private String mResult = "error";
        public String messageStr = "";
        public WeakReference<AddMasterDetailsActivity> activityRef;

        public CityInsertTask(AddMasterDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {

            // Uses the state code stored by the state listener, not the spinner, so it matches the
            // state shown in the dialog.
            int stateCode = activityRef.get().stateGlCode;

            String methodName = "InsertUpdateDrAdditionRequestCityDetails";
            String url = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + methodName;
            // params is one shared static map, so it is cleared before being refilled for each
            // call.
            WebServiceHelper.params.clear();
            WebServiceHelper.params.put("fk_EmpGlCode", "" + activityRef.get().fkEmpGlCode);
            WebServiceHelper.params.put("fk_StateGlCode", "" + stateCode);
            WebServiceHelper.params.put("varCityName", "" + activityRef.get().cityEdit.getText().toString());
            WebServiceHelper.params.put("varClientName", "" + activityRef.get().clientName);
            String result =  WebServiceHelper.callService(activityRef.get() , url);

            StringUtils2.log("", result);
            try {
                if (result != null && !result.equalsIgnoreCase("")) {
                    JSONObject jsonObj = new JSONObject(result);
                    JSONArray status = jsonObj.optJSONArray("Status");
                    boolean isValid = false;
                    if(status != null) {
                        // When Status has several entries, only the last one's isValid and Message
                        // count.
                        for (int i = 0; i < status.length(); i++) {
                            JSONObject statusObj = status.optJSONObject(i);
                            isValid = statusObj.optBoolean("isValid");
                            messageStr = statusObj.optString("Message");
                        }
                        if (isValid) {
                            mResult = "Done";
                        } else {
                            mResult = "error";
                        }
                    }
                } else {
                    mResult = "error";
                }
            } catch (Exception ex) {
                mResult = "error";
                ex.printStackTrace();
            }
            return mResult;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            activityRef.get().onCityInsertResult(s, messageStr);
        }
    }

    /**
     * params[0] picks LOAD or SAVE, and SAVE also needs the photo JSON in params[1]. action is
     * remembered for onPostExecute, and mResult carries the last server Message, or "Please try
     * again", as the error text.
     */
    public static class LoadOrSaveTask extends AsyncTask<String , Void, String> {
        public String mResult = "Please try again" , action = "ERROR";
        public ProgressDialog progressDialog;
        public WeakReference<AddMasterDetailsActivity> activityRef;

        public LoadOrSaveTask(AddMasterDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            // A non-cancelable progress dialog blocks the form until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getResources().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            action = params[0];

            if (params[0].equalsIgnoreCase("LOAD")) { /*  ----LOAD----- */

                // Database lists are assigned to the activity on the background thread; they are
                // bound to spinners only in onLoadOrSaveResult.
                int desOrder = activityRef.get().db.getMaxDesignationOrder();
                activityRef.get().employeeList = activityRef.get().db.getEmployeeDetails(desOrder, true);
                activityRef.get().categoryList = activityRef.get().db.getMSLFirstLevelRelationId(true, 0);
                activityRef.get().specialityList = activityRef.get().db.getDrAllSpeciality(activityRef.get().specialityLabel);
                activityRef.get().stateList = activityRef.get().db.getAllState();
                // get classes
                String methodName = "GetMasterDataByFlag";
                String url = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + methodName;
                WebServiceHelper.params.clear();
                WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + activityRef.get().fkEmpGlCode);
                WebServiceHelper.params.put("varClientName", "" + activityRef.get().clientName);
                WebServiceHelper.params.put("varDataFlag", "Class1");
                WebServiceHelper.params.put("fk_MedSpecGlCode", "0");
                String result = WebServiceHelper.callService(activityRef.get() , url);

                StringUtils2.log("", result);
                // A null or empty reply, a missing Status or an invalid status for Class1 ends
                // LOAD with "error", and none of the later lists are fetched.
                if (result == null) {
                    return "error";
                }

                try {
                    if (result.equalsIgnoreCase(""))
                        return "error";

                    JSONObject jsonObj = new JSONObject(result);

                    JSONArray status = jsonObj.optJSONArray("Status");
                    boolean isValid = false;
                    if (status == null)
                        return "error";

                    for (int i = 0; i < status.length(); i++) {
                        JSONObject statusObj = status.optJSONObject(i);
                        isValid = statusObj.optBoolean("isValid");
                        mResult = statusObj.optString("Message");
                    }

                    if (!isValid)
                        return "error";

                    // Class1 is rebuilt only when lstDataByFlag is present; otherwise the list
                    // keeps its earlier contents.
                    JSONArray lstDataByFlag = jsonObj.optJSONArray("lstDataByFlag");
                    if (lstDataByFlag != null) {
                        activityRef.get().class1List.clear();
                        clsVisitedMedSpe visitedMedSpe1 = new clsVisitedMedSpe();
                        visitedMedSpe1.setCode(0);
                        visitedMedSpe1.setName("Select Class1");

                        activityRef.get().class1List.add(visitedMedSpe1);
                        for (int i = 0; i < lstDataByFlag.length(); i++) {
                            JSONObject jsonObject = lstDataByFlag.optJSONObject(i);
                            int intGlCode = jsonObject.optInt("intGlCode");
                            String varName = jsonObject.optString("varName");
                            clsVisitedMedSpe visitedMedSpe = new clsVisitedMedSpe();
                            visitedMedSpe.setCode(intGlCode);
                            visitedMedSpe.setName(varName);
                            activityRef.get().class1List.add(visitedMedSpe);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return "error";
                }

                // Class 2
                WebServiceHelper.params.clear();
                WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + activityRef.get().fkEmpGlCode);
                WebServiceHelper.params.put("varClientName", "" + activityRef.get().clientName);
                WebServiceHelper.params.put("varDataFlag", "Class2");
                WebServiceHelper.params.put("fk_MedSpecGlCode", "0");
                result = WebServiceHelper.callService(activityRef.get() , url);

                StringUtils2.log("", result);
                if (result == null) {
                    return "error";
                }

                try {
                    if (result.equalsIgnoreCase(""))
                        return "error";

                    JSONObject jsonObj = new JSONObject(result);

                    JSONArray status = jsonObj.optJSONArray("Status");
                    boolean isValid = false;
                    if (status == null)
                        return "error";

                    for (int i = 0; i < status.length(); i++) {
                        JSONObject statusObj = status.optJSONObject(i);
                        isValid = statusObj.optBoolean("isValid");
                        mResult = statusObj.optString("Message");
                    }

                    if (!isValid)
                        return "error";

                    JSONArray lstDataByFlag = jsonObj.optJSONArray("lstDataByFlag");
                    if (lstDataByFlag != null) {
                        activityRef.get().class2List.clear();
                        clsVisitedMedSpe visitedMedSpe1 = new clsVisitedMedSpe();
                        visitedMedSpe1.setCode(0);
                        visitedMedSpe1.setName("Select Class2");

                        activityRef.get().class2List.add(visitedMedSpe1);
                        for (int i = 0; i < lstDataByFlag.length(); i++) {
                            JSONObject jsonObject = lstDataByFlag.optJSONObject(i);
                            int intGlCode = jsonObject.optInt("intGlCode");
                            String varName = jsonObject.optString("varName");
                            clsVisitedMedSpe visitedMedSpe = new clsVisitedMedSpe();
                            visitedMedSpe.setCode(intGlCode);
                            visitedMedSpe.setName(varName);
                            activityRef.get().class2List.add(visitedMedSpe);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return "error";
                }

                // Class 3
                WebServiceHelper.params.clear();
                WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + activityRef.get().fkEmpGlCode);
                WebServiceHelper.params.put("varClientName", "" + activityRef.get().clientName);
                WebServiceHelper.params.put("varDataFlag", "Class3");
                WebServiceHelper.params.put("fk_MedSpecGlCode", "0");
                result = WebServiceHelper.callService(activityRef.get() , url);

                StringUtils2.log("", result);
                if (result == null) {
                    return "error";
                }

                try {
                    if (result.equalsIgnoreCase(""))
                        return "error";

                    JSONObject jsonObj = new JSONObject(result);

                    JSONArray status = jsonObj.optJSONArray("Status");
                    boolean isValid = false;
                    if (status == null)
                        return "error";

                    for (int i = 0; i < status.length(); i++) {
                        JSONObject statusObj = status.optJSONObject(i);
                        isValid = statusObj.optBoolean("isValid");
                        mResult = statusObj.optString("Message");
                    }

                    // From here on, an invalid status ends LOAD with "Done" instead of "error", so
                    // the lists already fetched are still bound.
                    if (!isValid)
                        return "Done";

                    JSONArray lstDataByFlag = jsonObj.optJSONArray("lstDataByFlag");
                    // Unlike Class1 and Class2, the list is reset to just the placeholder even
                    // when lstDataByFlag is missing.
                    activityRef.get().class3List.clear();
                    clsVisitedMedSpe visitedMedSpe1 = new clsVisitedMedSpe();
                    visitedMedSpe1.setCode(0);
                    visitedMedSpe1.setName("Select Class3");

                    activityRef.get().class3List.add(visitedMedSpe1);
                    if (lstDataByFlag != null) {
                        for (int i = 0; i < lstDataByFlag.length(); i++) {
                            JSONObject jsonObject = lstDataByFlag.optJSONObject(i);
                            int intGlCode = jsonObject.optInt("intGlCode");
                            String varName = jsonObject.optString("varName");
                            clsVisitedMedSpe visitedMedSpe = new clsVisitedMedSpe();
                            visitedMedSpe.setCode(intGlCode);
                            visitedMedSpe.setName(varName);
                            activityRef.get().class3List.add(visitedMedSpe);
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return "error";
                }

                // additional category 1
                WebServiceHelper.params.clear();
                WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + activityRef.get().fkEmpGlCode);
                WebServiceHelper.params.put("varClientName", "" + activityRef.get().clientName);
                WebServiceHelper.params.put("varDataFlag", "OTH_CAT_1");
                WebServiceHelper.params.put("fk_MedSpecGlCode", "0");
                result = WebServiceHelper.callService(activityRef.get() , url);

                StringUtils2.log("", result);
                if (result == null) {
                    return "error";
                }

                try {
                    if (result.equalsIgnoreCase(""))
                        return "error";

                    JSONObject jsonObj = new JSONObject(result);

                    JSONArray status = jsonObj.optJSONArray("Status");
                    boolean isValid = false;
                    if (status == null)
                        return "error";

                    for (int i = 0; i < status.length(); i++) {
                        JSONObject statusObj = status.optJSONObject(i);
                        isValid = statusObj.optBoolean("isValid");
                        mResult = statusObj.optString("Message");
                    }

                    if (!isValid)
                        return "Done";

                    JSONArray lstDataByFlag = jsonObj.optJSONArray("lstDataByFlag");
                    activityRef.get().addCat1List.clear();
                    clsVisitedMedSpe visitedMedSpe1 = new clsVisitedMedSpe();
                    visitedMedSpe1.setCode(0);
                    visitedMedSpe1.setName("Select Category");

                    activityRef.get().addCat1List.add(visitedMedSpe1);
                    if (lstDataByFlag != null) {
                        for (int i = 0; i < lstDataByFlag.length(); i++) {
                            JSONObject jsonObject = lstDataByFlag.optJSONObject(i);
                            int intGlCode = jsonObject.optInt("intGlCode");
                            String varName = jsonObject.optString("varName");
                            clsVisitedMedSpe visitedMedSpe = new clsVisitedMedSpe();
                            visitedMedSpe.setCode(intGlCode);
                            visitedMedSpe.setName(varName);
                            activityRef.get().addCat1List.add(visitedMedSpe);
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return "error";
                }

                // additional category 2
                WebServiceHelper.params.clear();
                WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + activityRef.get().fkEmpGlCode);
                WebServiceHelper.params.put("varClientName", "" + activityRef.get().clientName);
                WebServiceHelper.params.put("varDataFlag", "OTH_CAT_2");
                WebServiceHelper.params.put("fk_MedSpecGlCode", "0");
                result = WebServiceHelper.callService(activityRef.get() , url);

                StringUtils2.log("", result);
                if (result == null) {
                    return "error";
                }

                try {
                    if (result.equalsIgnoreCase(""))
                        return "error";

                    JSONObject jsonObj = new JSONObject(result);

                    JSONArray status = jsonObj.optJSONArray("Status");
                    boolean isValid = false;
                    if (status == null)
                        return "error";

                    for (int i = 0; i < status.length(); i++) {
                        JSONObject statusObj = status.optJSONObject(i);
                        isValid = statusObj.optBoolean("isValid");
                        mResult = statusObj.optString("Message");
                    }

                    if (!isValid)
                        return "Done";

                    JSONArray lstDataByFlag = jsonObj.optJSONArray("lstDataByFlag");
                    activityRef.get().addCat2List.clear();
                    clsVisitedMedSpe visitedMedSpe1 = new clsVisitedMedSpe();
                    visitedMedSpe1.setCode(0);
                    visitedMedSpe1.setName("Select Category");

                    activityRef.get().addCat2List.add(visitedMedSpe1);
                    if (lstDataByFlag != null) {
                        for (int i = 0; i < lstDataByFlag.length(); i++) {
                            JSONObject jsonObject = lstDataByFlag.optJSONObject(i);
                            int intGlCode = jsonObject.optInt("intGlCode");
                            String varName = jsonObject.optString("varName");
                            clsVisitedMedSpe visitedMedSpe = new clsVisitedMedSpe();
                            visitedMedSpe.setCode(intGlCode);
                            visitedMedSpe.setName(varName);
                            activityRef.get().addCat2List.add(visitedMedSpe);
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return "error";
                }

                // additional category 3
                WebServiceHelper.params.clear();
                WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + activityRef.get().fkEmpGlCode);
                WebServiceHelper.params.put("varClientName", "" + activityRef.get().clientName);
                WebServiceHelper.params.put("varDataFlag", "OTH_CAT_3");
                WebServiceHelper.params.put("fk_MedSpecGlCode", "0");
                result = WebServiceHelper.callService(activityRef.get() , url);

                StringUtils2.log("", result);
                if (result == null) {
                    return "error";
                }

                try {
                    if (result.equalsIgnoreCase(""))
                        return "error";

                    JSONObject jsonObj = new JSONObject(result);

                    JSONArray status = jsonObj.optJSONArray("Status");
                    boolean isValid = false;
                    if (status == null)
                        return "error";

                    for (int i = 0; i < status.length(); i++) {
                        JSONObject statusObj = status.optJSONObject(i);
                        isValid = statusObj.optBoolean("isValid");
                        mResult = statusObj.optString("Message");
                    }

                    // For OTH_CAT_3, an invalid status skips the rebuild and falls through to
                    // "Done", leaving the list as it was.
                    if (isValid) {
                        JSONArray lstDataByFlag = jsonObj.optJSONArray("lstDataByFlag");
                        activityRef.get().addCat3List.clear();
                        clsVisitedMedSpe visitedMedSpe1 = new clsVisitedMedSpe();
                        visitedMedSpe1.setCode(0);
                        visitedMedSpe1.setName("Select Category");

                        activityRef.get().addCat3List.add(visitedMedSpe1);
                        if (lstDataByFlag != null) {
                            for (int i = 0; i < lstDataByFlag.length(); i++) {
                                JSONObject jsonObject = lstDataByFlag.optJSONObject(i);
                                int intGlCode = jsonObject.optInt("intGlCode");
                                String varName = jsonObject.optString("varName");
                                clsVisitedMedSpe visitedMedSpe = new clsVisitedMedSpe();
                                visitedMedSpe.setCode(intGlCode);
                                visitedMedSpe.setName(varName);
                                activityRef.get().addCat3List.add(visitedMedSpe);
                            }

                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return "error";
                }

            } else if (params[0].equalsIgnoreCase("SAVE")) { /*  ----SAVE----- */
                try {
                    // An empty payload means buildRequestJson failed, so nothing is sent.
                    String jsonData = activityRef.get().buildRequestJson();
                    if (jsonData.equalsIgnoreCase(""))
                        return "error";

                        String methodName = "InsertUpdateDrAdditionRequestDetails";
                        String url = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + methodName;
                        WebServiceHelper.params.clear();
                        WebServiceHelper.params.put("fk_EmpGlCode", "" + activityRef.get().fkEmpGlCode);
                        WebServiceHelper.params.put("varClientName", "" + activityRef.get().clientName);
                        WebServiceHelper.params.put("varAppType", "ANDROID");
                        WebServiceHelper.params.put("JsonDataString", "" + jsonData);
                        WebServiceHelper.params.put("JsonPhotoCapture", "" + params[1]);

                        WebServiceHelper.log(Log.WARN, "param 0 ", "-->" + url);
                        String result = WebServiceHelper.callService(activityRef.get() , url);

                        WebServiceHelper.log(Log.WARN, "result on save json", "-->" + result);
                        if (result != null && !result.equalsIgnoreCase("")) {

                            JSONObject jsonObj = new JSONObject(result);
                            JSONArray status = jsonObj.optJSONArray("Status");
                            boolean isValid = false;
                            if (status == null)
                                return "error";

                            for (int i = 0; i < status.length(); i++) {
                                JSONObject statusObj = status.optJSONObject(i);
                                isValid = statusObj.optBoolean("isValid");
                                mResult = statusObj.optString("Message");
                            }

                            if (!isValid)
                                return "error";

                        } else {
                            return "error";
                        }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return "error";
                }
            } else {
                return "error";
            }

            // Both LOAD and SAVE reach here only when nothing above returned early.
            return "Done";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            activityRef.get().onLoadOrSaveResult(s,action,mResult);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Fetches cities for the state selected in the spinner and replaces the contents of cityList
     * in place. onCityListLoaded then rebinds the autocomplete.
     */
    public static class CityListTask extends AsyncTask<String, Void, String> {
        private String mResult = "error";
        public ProgressDialog progressDialog;
        public WeakReference<AddMasterDetailsActivity> activityRef;

        public CityListTask(AddMasterDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        protected void onPreExecute() {

            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getResources().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            String methodName = "DrReqAdditionRequestCityDetails";
            String url = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + methodName;
            WebServiceHelper.params.clear();
            WebServiceHelper.params.put("fk_EmpGLCode", "" + activityRef.get().fkEmpGlCode);

            // The state is read from the spinner position on the background thread and mapped
            // through stateList.
            int index  = activityRef.get().stateSpinner.getSelectedItemPosition();


            int stateCode =  activityRef.get().stateList.get(index).getIntGLCode();
            WebServiceHelper.params.put("fk_StateGlCode" , "" + stateCode);
            WebServiceHelper.params.put("varClientName" , "" + activityRef.get().clientName);
            String result =  WebServiceHelper.callService(activityRef.get() , url) ;

            StringUtils2.log("", result);
            try {
                if (result != null && !result.equalsIgnoreCase("")) {
                    JSONObject jsonObj = new JSONObject(result);
                    JSONArray status = jsonObj.optJSONArray("Status");
                    boolean isValid = false;
                    if(status != null) {
                        for (int i = 0; i < status.length(); i++) {
                            JSONObject statusObj = status.optJSONObject(i);
                            isValid = statusObj.optBoolean("isValid");
                        }
                        if (isValid) {
                            // City codes are kept as strings, because callers strip an "A_" or
                            // "P_" prefix from them before use.
                            JSONArray data = jsonObj.optJSONArray("lstDrAdditionCityDetails");
                            if (data != null) {
                                activityRef.get().cityList.clear();
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject StateObj = data.optJSONObject(i);
                                    String intGlCodeCity = StateObj.optString("intGlCode");
                                    String stateName = StateObj.optString("varCityName");
                                    ModelStateDetails obj = new ModelStateDetails();
                                    obj.setIntGlCodeCity(intGlCodeCity);
                                    obj.setStateName(stateName);
                                    activityRef.get().cityList.add(obj);
                                }
                            }
                            // A valid status counts as "Done" even without a city array, in which
                            // case cityList is left unchanged.
                            mResult = "Done";
                        } else {
                            mResult = "error";
                        }
                    }
                } else {
                    mResult = "error";
                }
            } catch (Exception ex) {
                mResult = "error";
                ex.printStackTrace();
            }
            return mResult;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            activityRef.get().onCityListLoaded(s);
        }
    }

    /**
     * Fetches hospitals for a city code and type code, parsing the array with Gson. It returns
     * "Done" on success; on any failure it returns "error" and leaves hospitals null.
     */
    @SuppressLint("StaticFieldLeak")
    public static class HospitalNameTask extends AsyncTask<String, Void, String> {
        public ProgressDialog progressDialog;
        public List<lstDrAdditionHospitalDetails> hospitals;
        public WeakReference<AddMasterDetailsActivity> activityRef;

        public HospitalNameTask(AddMasterDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @SuppressLint("LongLogTag")
        @Override
        protected String doInBackground(String... params) {
            String mResult = "error";
            String cityCode = params[0];
            String hospitalType = params[1];

            String methodName = "DrReqGetHospitalDetails";
            String url = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + methodName;
            WebServiceHelper.params.clear();
            WebServiceHelper.params.put("fk_EmpGLCode", "" + activityRef.get().fkEmpGlCode);
            WebServiceHelper.params.put("fk_DGTPGlCode", "" + hospitalType);
            WebServiceHelper.params.put("fk_CityGlCode", "" + cityCode);
            WebServiceHelper.params.put("varClientName", "" + activityRef.get().clientName);
            String result = WebServiceHelper.callService(activityRef.get(), url);

            StringUtils2.log("", result);
            try {
                if (result != null && !result.equalsIgnoreCase("")) {
                    JSONObject jsonObj = new JSONObject(result);
                    JSONArray status = jsonObj.optJSONArray("Status");
                    boolean isValid = false;
                    if(status != null) {
                        for (int i = 0; i < status.length(); i++) {
                            JSONObject statusObj = status.optJSONObject(i);
                            isValid = statusObj.optBoolean("isValid");
                        }
                        if (isValid) {
                            JSONArray data = jsonObj.optJSONArray("lstDrAdditionHospitalDetails");
                            Gson parser = new GsonBuilder().create();
                            // requireNonNull throws when the array is missing, and the catch below
                            // turns that into "error".
                            hospitals = new ArrayList<>(Arrays.asList(parser.fromJson(Objects.requireNonNull(data).toString(), lstDrAdditionHospitalDetails[].class)));
                            mResult = "" + hospitals.size();

                            mResult = "Done";
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return mResult;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getResources().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // hospitals is passed as it is; onHospitalNameResult reads it only on "Done", when it
            // has been set.
            activityRef.get().onHospitalNameResult(result, hospitals);
        }
    }

    /**
     * Calls the same service as HospitalNameTask. The city-pick handler passes type "0" here, and
     * the reply fills the type spinner instead.
     */
    @SuppressLint("StaticFieldLeak")
    public static class HospitalTypeTask extends AsyncTask<String, Void, String> {
        public ProgressDialog progressDialog;
        public List<lstDrAdditionHospitalDetails> hospitals;
        public WeakReference<AddMasterDetailsActivity> activityRef;

        public HospitalTypeTask(AddMasterDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @SuppressLint("LongLogTag")
        @Override
        protected String doInBackground(String... params) {
            String mResult = "error";
            String cityCode = params[0];
            String hospitalType = params[1];

            String methodName = "DrReqGetHospitalDetails";

            String url = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + methodName;
            WebServiceHelper.params.clear();
            WebServiceHelper.params.put("fk_EmpGLCode", "" + activityRef.get().fkEmpGlCode);
            WebServiceHelper.params.put("fk_DGTPGlCode", "" + hospitalType);
            WebServiceHelper.params.put("fk_CityGlCode", "" + cityCode);
            WebServiceHelper.params.put("varClientName", "" + activityRef.get().clientName);
            String result = WebServiceHelper.callService(activityRef.get(), url);

            StringUtils2.log("", result);
            try {
                if (result != null && !result.equalsIgnoreCase("")) {
                    JSONObject jsonObj = new JSONObject(result);
                    JSONArray status = jsonObj.optJSONArray("Status");
                    boolean isValid = false;
                    if(status != null) {
                        for (int i = 0; i < status.length(); i++) {
                            JSONObject statusObj = status.optJSONObject(i);
                            isValid = statusObj.optBoolean("isValid");
                        }
                        if (isValid) {
                            JSONArray data = jsonObj.optJSONArray("lstDrAdditionHospitalDetails");
                            Gson parser = new GsonBuilder().create();
                            hospitals = new ArrayList<>(Arrays.asList(parser.fromJson(Objects.requireNonNull(data).toString(), lstDrAdditionHospitalDetails[].class)));
                            mResult = "" + hospitals.size();

                            mResult = "Done";
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return mResult;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getResources().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            activityRef.get().onHospitalTypeResult(result, hospitals);
        }
    }

    /**
     * Leaves only the code "0" placeholder, for example "Select Hospital Name" with the default
     * label. Setting a fresh adapter also puts the selection back at position 0.
     */
    public final void resetHospitalNameSpinner() {
        hospitalNameList.clear();
        lstDrAdditionHospitalDetails dt1 = new lstDrAdditionHospitalDetails();
        dt1.setIntGlCode("0");
        dt1.setVarName("Select " + hospitalLabel + " Name");
        hospitalNameList.add(dt1);
        HospitalAdapter adapter = new HospitalAdapter(AddMasterDetailsActivity.this, hospitalNameList);
        hospitalNameSpinner.setAdapter(adapter);
    }

    /**
     * Same reset for the type list. Because a new adapter is set, the type listener sees position
     * 0 and fetches no names.
     */
    public final void resetHospitalTypeSpinner() {
        hospitalTypeList.clear();
        lstDrAdditionHospitalDetails dt = new lstDrAdditionHospitalDetails();
        dt.setIntGlCode("0");
        dt.setVarName("Select " + hospitalLabel + " Type");
        hospitalTypeList.add(dt);
        HospitalAdapter adapter = new HospitalAdapter(AddMasterDetailsActivity.this, hospitalTypeList);
        hospitalTypeSpinner.setAdapter(adapter);
    }

    /**
     * Loads qualifications for one speciality code with the "QUA" flag. errMsg keeps the last
     * server Message for the failure message.
     */
    @SuppressLint("StaticFieldLeak")
    public static class QualificationTask extends AsyncTask<String, Void, String> {

        public String errMsg = "Please try again";
        public WeakReference<AddMasterDetailsActivity> activityRef;

        public QualificationTask(AddMasterDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
        }

        @SuppressLint("LongLogTag")
        @Override
        protected String doInBackground(String... params) {
            String mResult = "error";
            String specialityCode = params[0];
            String methodName = "GetMasterDataByFlag";
            String url = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + methodName;
            WebServiceHelper.params.clear();
            WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + activityRef.get().fkEmpGlCode);
            WebServiceHelper.params.put("varClientName", "" + activityRef.get().clientName);
            WebServiceHelper.params.put("varDataFlag", "QUA");
            WebServiceHelper.params.put("fk_MedSpecGlCode", "" + specialityCode);
            String result = WebServiceHelper.callService(activityRef.get(), url);
            StringUtils2.log("", result);
            try {
                if (result != null && !result.equalsIgnoreCase("")) {
                    JSONObject jsonObj = new JSONObject(result);
                    JSONArray status = jsonObj.optJSONArray("Status");
                    boolean isValid = false;
                    if(status != null) {
                        for (int i = 0; i < status.length(); i++) {
                            JSONObject statusObj = status.optJSONObject(i);
                            isValid = statusObj.optBoolean("isValid");
                            errMsg = statusObj.optString("Message");
                        }
                        if (isValid) {
                            JSONArray lstDataByFlag = jsonObj.optJSONArray("lstDataByFlag");
                            if (lstDataByFlag != null) {
                                // The list is rebuilt only when rows come back; a valid reply
                                // without rows keeps the previous list.
                                activityRef.get().qualificationList.clear();
                                clsVisitedMedSpe visitedMedSpe1 = new clsVisitedMedSpe();
                                visitedMedSpe1.setCode(0);
                                visitedMedSpe1.setName("Select Qualification");

                                activityRef.get().qualificationList.add(visitedMedSpe1);
                                for (int i = 0; i < lstDataByFlag.length(); i++) {
                                    JSONObject jsonObject = lstDataByFlag.optJSONObject(i);
                                    int intGlCode = jsonObject.optInt("intGlCode");
                                    String varName = jsonObject.optString("varName");
                                    clsVisitedMedSpe visitedMedSpe = new clsVisitedMedSpe();
                                    visitedMedSpe.setCode(intGlCode);
                                    visitedMedSpe.setName(varName);
                                    activityRef.get().qualificationList.add(visitedMedSpe);
                                }

                            }
                            mResult = "Done";
                        }
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return mResult;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread, so the callback can rebind the qualification spinner
            // directly.
            activityRef.get().onQualificationResult(result, errMsg);
        }
    }

    /**
     * Sends the payload to the server-side check. It returns "done" when the last Status is valid,
     * the server message when it is not, "error" when the call or parsing fails, and the retry
     * message, without a call, when the payload cannot be built.
     */
    @SuppressLint("StaticFieldLeak")
    public static class ValidationTask extends AsyncTask<String, Void, String> {

        public WeakReference<AddMasterDetailsActivity> activityRef;

        public ValidationTask(AddMasterDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
        }

        @SuppressLint("LongLogTag")
        @Override
        protected String doInBackground(String... params) {
            String mResult = "error";

            // extract json data
            String jsonData = activityRef.get().buildRequestJson();
            // The retry text is returned as the result itself, so onValidationResult shows it as
            // the message.
            if (jsonData.equalsIgnoreCase("")) {
                return activityRef.get().getString(R.string.please_try_again);
            }

            String methodName = "DRRequestAdditionCheckValidation";
            String url = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + methodName;
            WebServiceHelper.params.clear();
            WebServiceHelper.params.put("fk_EmpGlCode", "" + activityRef.get().fkEmpGlCode);
            WebServiceHelper.params.put("varClientName", "" + activityRef.get().clientName);
            WebServiceHelper.params.put("JsonDataString", "" + jsonData);
            String result = WebServiceHelper.callService(activityRef.get(), url);

            if (!StringUtils2.concatEquals("", result, "")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray statusjsonarray = jsonObject.optJSONArray("Status");
                    boolean isValid = false;
                    String msg_str = "done";
                    // A missing Status array or a missing Message or isValid key throws here, and
                    // the result stays "error".
                    for (int i = 0; i < Objects.requireNonNull(statusjsonarray).length(); i++) {
                        JSONObject iobj = statusjsonarray.optJSONObject(i);
                        msg_str = iobj.getString("Message");
                        isValid = iobj.getBoolean("isValid");
                    }
                    mResult = (isValid) ? "done" : msg_str;
                    return mResult;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            return mResult;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(String result) {
            activityRef.get().onValidationResult(result);
        }
    }

    /**
     * On "done", photos are required only when both the module and photo tags are on. With none
     * captured the button is re-enabled and nothing more happens. Otherwise it uploads or skips
     * straight to onUploadComplete.
     */
    public final void onValidationResult(String result) {
        if (!result.equalsIgnoreCase("") && result.equalsIgnoreCase("done")) {
            boolean hasPhotos;
            if (isModuleTagEnabled() && isPhotoTagEnabled()) {
                hasPhotos = hasCapturedPhotos();
                if (!hasPhotos) {
                    addButton.setEnabled(true);
                    return;
                }
            } else {
                hasPhotos = false;
            }
            if (hasPhotos) {
                // With photos, UploadTask takes over the hand-off to the save step.
                new UploadTask(this).execute(new String[0]);
            } else {
                try {
                    // no photos to attach, send an empty photo list
                    JSONObject photoObject = new JSONObject();
                    // Without photos, the save receives {"lstPCPhotoTypeModule":[]}, so the server
                    // still gets a well-formed photo list.
                    photoObject.put("lstPCPhotoTypeModule", new JSONArray());
                    onUploadComplete(photoObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            addButton.setEnabled(true);
            // An empty or "error" result means no reply, so the connection message is shown. Any
            // other text is shown as it is.
            String message = (result.equalsIgnoreCase("") || result.equalsIgnoreCase("error")) ? getString(R.string.MsgWiFi) : result;
            new MessageDialog(this, message, MessageType.ERROR).show();
        }
    }

    /**
     * On success, binds the new list and, if the newly added city's name in cityEdit is in it,
     * puts that name into the autocomplete. setText with false does not open the suggestion
     * dropdown. On failure, an empty list replaces the old cities.
     */
    public final void onCityListLoaded(String result) {
        if (result.equalsIgnoreCase("done")) {
            if (cityList != null && cityList.size() > 0) {
                cityAdapter = new StateAdapter(this, cityList);
                cityAutoComplete.setAdapter(cityAdapter);
                String newCityName = cityEdit.getText().toString();
                if (cityList != null && cityList.size() > 0 && cityAdapter != null) {
                    int size = cityList.size();
                    for (int i = 0; i < size; i++) {
                        if (cityList.get(i).getStateName().equalsIgnoreCase(newCityName)) {
                            ECPApplication.isLegacyApi();
                            cityAutoComplete.setText(cityList.get(i).getStateName(), false);
                            break;
                        }
                    }
                }
            } else {
                cityList = new ArrayList<>();
            }
            // After a successful load the autocomplete is enabled and cityEdit locked, so later
            // city changes go through the list.
            cityAutoComplete.setEnabled(true);
            cityEdit.setEnabled(false);
        } else {
            if (cityList != null) {
                cityList.clear();
            }
            cityList = new ArrayList<>();
            cityAdapter = new StateAdapter(this, cityList);
            cityAutoComplete.setAdapter(cityAdapter);
        }
    }

    /**
     * On failure, a non-empty list is cut back to its placeholder and the server message is shown.
     * The adapter is rebuilt either way, so the spinner shows the current list.
     */
    public final void onQualificationResult(String result, String message) {
        if (!result.equalsIgnoreCase("") && result.equalsIgnoreCase("Done")) {
            StringUtils2.log("", result);
        } else {
            if (qualificationList.size() > 0) {
                qualificationList.clear();
                clsVisitedMedSpe visitedMedSpe = new clsVisitedMedSpe();
                visitedMedSpe.setCode(0);
                visitedMedSpe.setName("Select Qualification");
                qualificationList.add(visitedMedSpe);
            }
            StringUtils2.showMessage(this, "" + message, MessageType.ERROR);
        }
        if (qualificationList.size() > 0) {
            VisitedSpecAdapter visitedSpecAdapter = new VisitedSpecAdapter(this, qualificationList);
            qualificationSpinner.setAdapter(visitedSpecAdapter);
        }
    }

    /**
     * Dispatches on the action echoed by LoadOrSaveTask. "error" re-enables the button and shows
     * the carried message, which is the last server Message or "Please try again".
     */
    public final void onLoadOrSaveResult(String result, String action, String message) {
        if (!result.equalsIgnoreCase("error")) {
            if (action.equalsIgnoreCase("LOAD")) {
                if (result.equalsIgnoreCase("Done")) {
                    WebServiceHelper.log(Log.WARN, "employeeDataList", "-->" + employeeList.size());
                    if (employeeList != null && employeeList.size() > 0) {
                        EmployeeAdapter employeeAdapter = new EmployeeAdapter(this, employeeList);
                        employeeSpinner.setAdapter(employeeAdapter);
                        // When the employee list has exactly two entries, the second is
                        // preselected.
                        if (employeeList.size() == 2) {
                            employeeSpinner.setSelection(1);
                        }
                    }
                    if (class1List != null && class1List.size() > 0) {
                        class1Spinner.setAdapter(new VisitedSpecAdapter(this, class1List));
                    }
                    if (class2List != null && class2List.size() > 0) {
                        class2Spinner.setAdapter(new VisitedSpecAdapter(this, class2List));
                    }
                    if (class3List != null && class3List.size() > 0) {
                        class3Spinner.setAdapter(new VisitedSpecAdapter(this, class3List));
                    }
                    if (categoryList != null && categoryList.size() > 0) {
                        categorySpinner.setAdapter(new VisitedSpecAdapter(this, categoryList));
                    }
                    if (specialityList != null && specialityList.size() > 0) {
                        specialitySpinner.setAdapter(new SpecialityAdapter(this, specialityList));
                    }
                    if (stateList != null && stateList.size() > 0) {
                        stateSpinner.setAdapter(new StateAdapter(this, stateList));
                    }
                    // The city list starts empty after LOAD; it is filled only once a state is
                    // chosen.
                    cityList = new ArrayList<>();
                    cityAdapter = new StateAdapter(this, cityList);
                    cityAutoComplete.setAdapter(cityAdapter);
                    if (addCat1List != null && addCat1List.size() > 0) {
                        addCat1Spinner.setAdapter(new VisitedSpecAdapter(this, addCat1List));
                    }
                    if (addCat2List != null && addCat2List.size() > 0) {
                        addCat2Spinner.setAdapter(new VisitedSpecAdapter(this, addCat2List));
                    }
                    if (addCat3List != null && addCat3List.size() > 0) {
                        addCat3Spinner.setAdapter(new VisitedSpecAdapter(this, addCat3List));
                    }
                }
            } else if (action.equalsIgnoreCase("SAVE")) {
                // The button is re-enabled for every SAVE outcome, so a failed save can be
                // retried.
                addButton.setEnabled(true);
                if (result.equalsIgnoreCase("Done")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                    String title = getResources().getString(R.string.app_name);
                    builder.setTitle(title);
                    builder.setMessage("Data saved successfully");
                    DialogInterface.OnClickListener listener = (dialog, which) -> {
                        // The success dialog cannot be dismissed without OK, which sets
                        // MasterReqAddDrActivity.pendingRefresh and then closes the screen.
                        MasterReqAddDrActivity.pendingRefresh = true;
                        finish();
                    };
                    builder.setPositiveButton("OK", listener);
                    builder.setCancelable(false);
                    builder.show();
                } else {
                    StringUtils2.showMessage(this, "" + message, MessageType.ERROR);
                }
            } else {
                StringUtils2.showMessage(this, "" + message, MessageType.ERROR);
            }
        } else {
            addButton.setEnabled(true);
            StringUtils2.showMessage(this, "" + message, MessageType.ERROR);
        }
    }

    /**
     * On "done", the type list becomes the placeholder followed by the server rows. For example,
     * two types give three entries. The name spinner is then reset, because names depend on the
     * type chosen.
     */
    public final void onHospitalTypeResult(String result, List<lstDrAdditionHospitalDetails> hospitals) {
        if (result.equalsIgnoreCase("done")) {
            hospitalTypeList.clear();
            resetHospitalTypeSpinner();
            if (hospitals.size() > 0) {
                hospitalTypeList.addAll(hospitals);
            }
            if (hospitalTypeList.size() > 0) {
                hospitalTypeSpinner.setAdapter(new HospitalAdapter(this, hospitalTypeList));
                resetHospitalNameSpinner();
                hospitalNameSpinner.setSelection(0);
            } else {
                hospitalTypeSpinner.setSelection(0);
                hospitalNameSpinner.setSelection(0);
                resetHospitalTypeSpinner();
                resetHospitalNameSpinner();
            }
        } else {
            resetHospitalTypeSpinner();
            resetHospitalNameSpinner();
        }
    }

    /**
     * "Done" reloads the cities for the current state, which also selects the new city. "error"
     * shows the server message, which is empty when no Status came back.
     */
    public final void onCityInsertResult(String result, String message) {
        if (!result.equalsIgnoreCase("") && result.equalsIgnoreCase("Done")) {
            new CityListTask(this).execute("");
        } else if (result.equalsIgnoreCase("error")) {
            new MessageDialog(this, message, MessageType.ERROR).show();
        } else {
            new MessageDialog(this, "try again", MessageType.ERROR).show();
        }
    }

    /**
     * On "done", the name list becomes the placeholder plus the server rows; otherwise only the
     * placeholder remains.
     */
    public final void onHospitalNameResult(String result, List<lstDrAdditionHospitalDetails> hospitals) {
        if (result.equalsIgnoreCase("done")) {
            hospitalNameList.clear();
            resetHospitalNameSpinner();
            if (hospitals.size() > 0) {
                hospitalNameList.addAll(hospitals);
            }
            if (hospitalNameList.size() > 0) {
                hospitalNameSpinner.setAdapter(new HospitalAdapter(this, hospitalNameList));
            } else {
                resetHospitalNameSpinner();
            }
        } else {
            resetHospitalNameSpinner();
        }
    }

    /**
     * The action-bar home arrow goes through onBackPressed, so it closes the screen the same way
     * as the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the photo capture request, code 115, that return OK reload the photo
        // lists from the "result" extra.
        if (requestCode == 115 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String results = data.getStringExtra("result");
                loadPhotoLists(results);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any MessageDialog still open, so none outlives the screen.
        MessageDialog.dismissAll();
    }

    @Override
    public void prepareLocation() {
        // This screen does not require a started day before location is used.
        setStartDayRequired(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the photo count after returning from the capture screen.
        photoCountView.setText(getImageCount());
        if (app != null) {
            app.clearMultiDivCloseHome();
            // After verification, the verified number is copied in and both the field and the icon
            // are locked. Clearing the application flag makes this happen only once per
            // verification.
            if (verificationOnRequest && app.mobileVerificationRefreshed) {
                mobileEdit.setText(app.customerMobile);
                mobileEdit.setEnabled(false);
                verifyMobileIcon.setEnabled(false);
                app.mobileVerificationRefreshed = false;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (app != null) {
            // The application is given the matching hook on pause that onResume clears.
            app.setMultiDivCloseHome();
        }
    }

    /**
     * Receives the photo JSON, checks the connection again and starts the SAVE task with it.
     * Offline, it re-enables the button and shows a connection message, so the user can retry.
     */
    @Override
    public void onUploadComplete(String data) {

        boolean isProcess = false;
        try {
            if (WebServiceHelper.isNetworkConnected(AddMasterDetailsActivity.this) && NetworkUtils.isInternetReachable()) {
                isProcess = true;

            }

        } catch (Exception e) {
            e.printStackTrace();
            isProcess = false;
        }
        StringUtils2.logFlag("--->", isProcess, 5, "isProcess internet");
        if (isProcess) {
            // Snapshots the form into the shared fields; buildRequestJson rebuilds them from the
            // views during SAVE.
            nameText = nameEdit.getText().toString();
            address1Text = StringUtils2.trimmedText(address1Edit);
            address2Text = StringUtils2.trimmedText(address2Edit);
            address3Text = StringUtils2.trimmedText(address3Edit);
            pinCodeText = StringUtils2.trimmedText(pinCodeEdit);
            employeeIndex = employeeSpinner.getSelectedItemPosition();
            specialityIndex = specialitySpinner.getSelectedItemPosition();
            categoryIndex = categorySpinner.getSelectedItemPosition();
            stateIndex = stateSpinner.getSelectedItemPosition();
            mobileText = StringUtils2.trimmedText(mobileEdit);
            new LoadOrSaveTask(AddMasterDetailsActivity.this).execute("SAVE" , data);
        } else {
            addButton.setEnabled(true);
            StringUtils2.showMessage(AddMasterDetailsActivity.this, getString(R.string.MsgWiFi), MessageType.ERROR);
        }

    }

    @Override
    public void showLoading(boolean b) {
        // Passes the flag straight to the add button's enabled state.
        addButton.setEnabled(b);
    }


    /**
     * Additional-category flags: the feature flag, then the required and enabled flags for each of
     * the three categories. All are read in onCreate.
     */
    public Boolean additionalCategoriesEnabled = false, addCat1Required = false, addCat1Enabled = false, addCat2Required = false, addCat2Enabled = false, addCat3Required = false, addCat3Enabled = false;


    /**
     * Read once from the database in onCreate and sent as the employee and client identifiers with
     * every service call.
     */
    public int fkEmpGlCode = 0;
    public String clientName = "";
    /**
     * "Y" turns on the qualification check in validateForm; "" means it was never read because the
     * row was hidden.
     */
    public String qualificationFlag = "";
    /**
     * Snapshots of the form written by buildRequestJson and onUploadComplete; the payload itself
     * is built from the views.
     */
    public int employeeIndex = 0;
    public int specialityIndex = 0;
    public int categoryIndex = 0;
    public int stateIndex = 0;
    public String nameText ="";
    public String address1Text ="";
    public String address2Text ="";
    public String address3Text ="";
    public String pinCodeText ="";
    public String mobileText ="";
    /**
     * Set by the state listener: the code is sent by CityInsertTask and the name is shown in the
     * add-city dialog. Both are cleared when the placeholder is chosen.
     */
    public int stateGlCode = 0;
    public String stateName = "";
    /**
     * Read once in onCreate. It decides whether the verify icon is shown, whether validateForm
     * demands verification and whether onResume accepts a verified number.
     */
    public Boolean verificationOnRequest = false;

}
