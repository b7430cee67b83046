/*
 * Shows a pending doctor addition request for review, lets the approver correct its fields, and
 * then approves it with the full record or rejects it with a reason. onCreate decodes the request
 * from the DATA extra, reads each field's required and enabled settings from the local database,
 * wires the listeners, starts MasterDataLoadTask and copies the request's text into the edit
 * fields. The static nested tasks fill the activity's list fields on a background thread and pass
 * a status string to the handle and set methods, which bind adapters and reselect the codes stored
 * in the request. Choosing a state loads its cities, choosing a city loads hospital types, and
 * choosing a type loads hospital names. Approval passes the add button's checks and a confirm
 * dialog, and ApproveRequestTask posts the JSON built by getDoctorJson; rejection posts a typed
 * reason through postRequest.
 */
package com.quatezo.ecp.master_request_approval;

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
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.quatezo.ecp.BaseActivityVolleyCall;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.DrReqApprovalModel;
import com.quatezo.ecp.views.BaseActivityPhotoCapture;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsVisitedMedSpe;
import com.quatezo.ecplibrary.models.EmployeeObject;
import com.quatezo.ecplibrary.models.ModelDrSpeciality;
import com.quatezo.ecplibrary.models.ModelStateDetails;
import com.quatezo.ecplibrary.models.masterReq.lstDrAdditionHospitalDetails;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppConstants;
import androidx.appcompat.app.AlertDialog;
import unnamed.AlertHelper;
import unnamed.BitmapUtils;
import unnamed.ConfirmApproveListener;
import unnamed.EmployeeAdapter;
import unnamed.HospitalAdapter;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.SpecialityAdapter;
import unnamed.StateAdapter;
import unnamed.StringPostRequest;
import unnamed.StringUtils2;
import unnamed.VisitedSpecAdapter;
import unnamed.WebServiceHelper;

/**
 * The db adapter, the camera permission and location checks, loadPhotoLists, toJson and the
 * location dialog are inherited. The lookup lists and widgets are public so the static task
 * classes below can read and fill them through their weak references.
 */
public class MasterRequestApprovalDrDetails extends BaseActivityPhotoCapture {

    /**
     * Kept as the Activity used for dialogs, adapters and messages, including from the static
     * tasks, which reach it through the weak reference's activity field.
     */
    public Activity activity;
    /**
     * Decoded from the DATA extra in onCreate and never rebuilt. fillFormFromRequest, every
     * reselection loop, getDoctorJson and both photo and reject paths dereference it, so the
     * screen depends on that extra being present.
     */
    public DrReqApprovalModel requestModel;
    /**
     * Filled on the background thread by MasterDataLoadTask from the local database; null until
     * that task has run, so the bind step checks for null before using it.
     */
    public ArrayList<EmployeeObject> employeeList;
    /**
     * Filled from the local database by MasterDataLoadTask. The speciality spinner's position is
     * used directly as an index into this list, both in the selection listener and in
     * getDoctorJson.
     */
    public ArrayList<ModelDrSpeciality> specialityList;
    /**
     * Category entries from the local database. getDoctorJson and openPhotoList index it by the
     * category spinner's position, with a position of minus one treated as zero.
     */
    public ArrayList<clsVisitedMedSpe> categoryList;
    /**
     * Each class list is rebuilt by MasterDataLoadTask with a placeholder of code 0 at index 0, so
     * a spinner position equals the list index and position 0 means nothing was picked.
     */
    public ArrayList<clsVisitedMedSpe> class1List = new ArrayList<>();
    public ArrayList<clsVisitedMedSpe> class2List = new ArrayList<>();
    public ArrayList<clsVisitedMedSpe> class3List = new ArrayList<>();
    /**
     * Seeded in onCreate with only its placeholder so the spinner has an entry before any
     * speciality is chosen; QualificationLoadTask rebuilds it for the chosen speciality.
     */
    public ArrayList<clsVisitedMedSpe> qualificationList = new ArrayList<>();
    /**
     * Additional category lists, loaded with the OTH_CAT flags. They are only shown, validated and
     * sent when otherCategoryFlag is set.
     */
    public ArrayList<clsVisitedMedSpe> otherCategory1List = new ArrayList<>();
    public ArrayList<clsVisitedMedSpe> otherCategory2List = new ArrayList<>();
    public ArrayList<clsVisitedMedSpe> otherCategory3List = new ArrayList<>();
    /**
     * States come from the local database. Only the state spinner's selection listener and
     * CityLoadTask read them, each indexing by spinner position.
     */
    public ArrayList<ModelStateDetails> stateList;
    /**
     * Cities returned by CityLoadTask, stored in ModelStateDetails with the city name in the
     * state-name field and the city code in intGlCodeCity. getSelectedCityCode, openPhotoList and
     * handleCityResult look cities up by that name.
     */
    public ArrayList<ModelStateDetails> cityList;
    /**
     * Hospital types and names for the chosen city. Both reset methods keep a placeholder with
     * code "0" at index 0, so a selection of position 0 is treated as empty by the checks.
     */
    public ArrayList<lstDrAdditionHospitalDetails> hospitalTypeList = new ArrayList<>();
    public ArrayList<lstDrAdditionHospitalDetails> hospitalNameList = new ArrayList<>();
    /**
     * Patient count settings, read in onCreate from the request-field table like the boolean flags
     * below.
     */
    public boolean patientsRequired = false, patientsEnabled = false;
    public TextView employeeNameView;
    public Spinner employeeSpinner;
    public Spinner categorySpinner;
    public Spinner specialitySpinner;
    public Spinner stateSpinner;
    public Spinner qualificationSpinner;
    public Spinner class1Spinner, class2Spinner, class3Spinner, hospitalTypeSpinner, hospitalNameSpinner;
    public Spinner otherCategory1Spinner, otherCategory2Spinner, otherCategory3Spinner;
    public EditText nameEditText, address1EditText, address2EditText, address3EditText, pincodeEditText, mobileEditText, patientsEditText, hospitalEditText, emailEditText, phoneEditText;
    public AutoCompleteTextView cityAutoComplete;
    public ImageButton addButton;
    /**
     * Each Required flag is read with the last argument true and each Enabled flag with it false.
     * The add button enforces a field only when both are set, so a required but disabled field is
     * never blocked on.
     */
    public Boolean nameRequired = false, nameEnabled = false, specialityRequired = false, specialityEnabled = false, qualificationEnabled = false, categoryRequired = false, categoryEnabled = false, stateRequired = false, stateEnabled = false, cityRequired = false,
            cityEnabled = false, address3Required = false, address2Required = false, address1Required = false, address1Enabled = false, address2Enabled = false, address3Enabled = false, mobileRequired = false, mobileEnabled = false,
            pincodeRequired = false, pincodeEnabled = false, class1Required = false, class1Enabled = false, class2Required = false, class2Enabled = false, class3Required = false, class3Enabled = false, emailRequired = false, emailEnabled = false,
            phoneRequired = false, phoneEnabled = false,
            otherCategoryFlag = false, otherCategory1Required = false, otherCategory1Enabled = false, otherCategory2Required = false, otherCategory2Enabled = false, otherCategory3Required = false, otherCategory3Enabled = false;
    /**
     * nameErrorMessage uses the dynamic module's short name when one exists. specialityLabel is
     * replaced from the label table in onCreate and also passed to the speciality query, so the
     * field default is only used before that.
     */
    public String nameErrorMessage = "", specialityLabel = "Speciality", selectedStateName = "";
    /**
     * selectedStateCode follows the state spinner and is read by CityInsertTask. The other three
     * identify the logged-in user and are sent with every web request.
     */
    public int selectedStateCode = 0, loginEmpCode = 0, personCode = 0, designationCode = 0;
    public ECPApplication app;
    /**
     * Holds the name typed in the add-city dialog. CityInsertTask posts its text, and
     * handleCityResult selects the reloaded city with the same name.
     */
    public EditText newCityEditText;
    public StateAdapter cityAdapter;
    /**
     * qualificationRequiredFlag holds the qualification label value; "Y" adds the asterisk and
     * turns on the qualification check in the add button. hospitalLabel falls back to "Hospital"
     * when the label table returns empty.
     */
    public String clientName = "", qualificationRequiredFlag = "", hospitalLabel = "";

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is routed through onBackPressed, so it closes the screen the same
        // way the back key does.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Sets a close flag on the application object while this screen is in the background;
        // onResume clears it again.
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
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: labels first, then the request decoded, then db opened, since every
        // later step reads settings through db and the listeners index lists that the tasks fill.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_request_approval_dr_details);
        activity = this;
        app = (ECPApplication) getApplicationContext();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        // With a dynamic Dr module, its short name replaces the fixed Dr wording in the heading,
        // name caption, hint, error message and title; without one, the string resources are used.
        if (app.getDynamicModule("Dr") != null) {
            String moduleName = app.getDynamicModule("Dr").getShortName();
            String DrnameLabelCopy = StringUtils2.join("", moduleName, " Addition Request Details");
            ((TextView) findViewById(R.id.txtDate)).setText(DrnameLabelCopy);
            String DrnameLabel = moduleName + " Name";
            DrnameLabelCopy = "" + DrnameLabel;
            ((TextView) findViewById(R.id.textView6)).setText(DrnameLabel + "*");
            String DrnmaeHint = "Enter " + DrnameLabel;
            ((EditText) findViewById(R.id.editText2)).setHint(DrnmaeHint);
            nameErrorMessage = "Please enter " + moduleName + " name";
            actionBar.setTitle(moduleName + " Request Approval");
        } else {
            ((TextView) findViewById(R.id.txtDate)).setText(getString(R.string.dr_addition_request_details));
            ((TextView) findViewById(R.id.textView6)).setText(getString(R.string.dr_name));
            ((EditText) findViewById(R.id.editText2)).setHint("Enter Dr Name");
            nameErrorMessage = "Please enter Dr name";
            actionBar.setTitle("Dr Request Approval");
        }
        Bundle extras;
        // The request arrives as a JSON string under DATA and is mapped onto DrReqApprovalModel
        // with Gson; without that extra, requestModel stays null.
        if (getIntent().hasExtra("DATA")) {
            Gson ob = new Gson();
            extras = getIntent().getExtras();
            String dataString = extras.getString("DATA");
            requestModel = ob.fromJson(dataString, DrReqApprovalModel.class);
        }
        // db is opened once here and used by every settings lookup in this method, by the add
        // button at click time and by MasterDataLoadTask on its background thread.
        db = new DBAdapter(this);
        db.open();
        loginEmpCode = db.getFkEmpGlCode();
        clientName = db.getClientName();
        personCode = db.getFkPersonGlCode();
        designationCode = db.getLoginDesignaiton();
        hospitalLabel = db.getLableName("Hospital");
        // An empty label from the table falls back to "Hospital", so hospital captions and
        // placeholders read, for example, "Select Hospital Type".
        if (hospitalLabel.equalsIgnoreCase("")) {
            hospitalLabel = "Hospital";
        }
        // The photo count badge is hidden on this screen.
        TextView assissImageCount = (TextView) findViewById(R.id.countPhoto1);
        assissImageCount.setVisibility(View.GONE);
        employeeNameView = (TextView) findViewById(R.id.textViewEmpName);
        employeeSpinner = (Spinner) findViewById(R.id.spinner1);
        categorySpinner = (Spinner) findViewById(R.id.spinner3);
        specialitySpinner = (Spinner) findViewById(R.id.spinner2);
        stateSpinner = (Spinner) findViewById(R.id.spinner4);
        hospitalTypeSpinner = (Spinner) findViewById(R.id.spin_hosp_type);
        hospitalNameSpinner = (Spinner) findViewById(R.id.spin_hosp_name);
        otherCategory1Spinner = (Spinner) findViewById(R.id.spinnerAddCat1);
        otherCategory2Spinner = (Spinner) findViewById(R.id.spinnerAddCat2);
        otherCategory3Spinner = (Spinner) findViewById(R.id.spinnerAddCat3);
        cityAutoComplete = (AutoCompleteTextView) findViewById(R.id.autoCompEdit);
        // Starts disabled; it is enabled again below from the city setting and after each city
        // load by handleCityResult.
        cityAutoComplete.setEnabled(false);
        // Picking a city needs both a connection and a working internet check; any exception in
        // those checks leaves isProcess false and shows the Wi-Fi message.
        cityAutoComplete.setOnItemClickListener((parent, view, position, id) -> {
            boolean isProcess = false;
            try {

                if (WebServiceHelper.isConnected(activity)) {
                    if (NetworkUtils.isOnline()) {
                        isProcess = true;
                    } else {
                        isProcess = false;
                    }
                } else {
                    isProcess = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            StringUtils2.logValue("--->", isProcess, 5, "isProcess internet");
            if (isProcess) {
                String citySelectedCode = "";
                citySelectedCode = getSelectedCityCode();
                // The request model keeps the code with its A_ or P_ prefix, while the copy sent
                // for hospitals has the prefix removed, for example "A_15" becomes "15".
                requestModel.setFk_ClinicCityGlCode(citySelectedCode);
                if (citySelectedCode.contains("A_")) {
                    citySelectedCode = citySelectedCode.replace("A_", "");
                } else if (citySelectedCode.contains("P_")) {
                    citySelectedCode = citySelectedCode.replace("P_", "");
                }
                // The type argument "0" asks the hospital service for this city's list without a
                // type, and the result fills the hospital type spinner through setHospitalTypes.
                new HospitalListTask(this).execute(citySelectedCode, "0");
            } else {
                StringUtils2.showMessage(activity, getString(R.string.MsgWiFi), MessageType.ERROR);
            }
        });
        cityAutoComplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the city text empties both hospital spinners back to their
                // placeholders, so no hospital from the previous city stays selected.
                if (s.toString().equalsIgnoreCase("")) {
                    refreshHospitalNames(MasterRequestApprovalDrDetails.this);
                    resetHospitalTypeSpinner();
                }
            }
        });
        qualificationSpinner = (Spinner) findViewById(R.id.spinDrQualification);
        class1Spinner = (Spinner) findViewById(R.id.spinDrClass1);
        class2Spinner = (Spinner) findViewById(R.id.spinDrClass2);
        class3Spinner = (Spinner) findViewById(R.id.spinDrClass3);
        nameEditText = (EditText) findViewById(R.id.editText2);
        address1EditText = (EditText) findViewById(R.id.editText3);
        address2EditText = (EditText) findViewById(R.id.editText4);
        address3EditText = (EditText) findViewById(R.id.editText5);
        pincodeEditText = (EditText) findViewById(R.id.editText6);
        mobileEditText = (EditText) findViewById(R.id.editText7);
        patientsEditText = (EditText) findViewById(R.id.editpatients);
        hospitalEditText = (EditText) findViewById(R.id.editHospital);

        emailEditText = (EditText) findViewById(R.id.etEmailId);
        phoneEditText = (EditText) findViewById(R.id.etPhoneNo);
        ImageView addCityImageView = (ImageView) findViewById(R.id.addCity);
        newCityEditText = (EditText) findViewById(R.id.edtEntereCity);
        TextView nameTextView = (TextView) findViewById(R.id.textView6);
        TextView specialityTextView = (TextView) findViewById(R.id.textView7);
        TextView employeeTextView = (TextView) findViewById(R.id.textView5);
        TextView stateTextView = (TextView) findViewById(R.id.textView9);
        TextView categoryTextView = (TextView) findViewById(R.id.textView8);
        TextView cityTextView = (TextView) findViewById(R.id.textView10);
        TextView pincodeTextView = (TextView) findViewById(R.id.textView102);
        TextView mobileTextView = (TextView) findViewById(R.id.textView101);
        TextView address3TextView = (TextView) findViewById(R.id.textView103);
        TextView address2TextView = (TextView) findViewById(R.id.textView104);
        TextView address1TextView = (TextView) findViewById(R.id.textView105);
        TextView class1TextView = (TextView) findViewById(R.id.drClass1);
        TextView class2TextView = (TextView) findViewById(R.id.drClass2);
        TextView class3TextView = (TextView) findViewById(R.id.drClass3);
        TextView patientsTextView = (TextView) findViewById(R.id.textView1011);
        TextView emailTextView = (TextView) findViewById(R.id.tvEmailTitle);
        TextView phoneTextView = (TextView) findViewById(R.id.tvPhoneNo);
        LinearLayout qualificationLayout = (LinearLayout) findViewById(R.id.lineDrQualification);
        LinearLayout hospitalTypeLayout = (LinearLayout) findViewById(R.id.line_hosp_type);
        LinearLayout hospitalNameLayout = (LinearLayout) findViewById(R.id.line_hosp_new);
        LinearLayout otherCategory1Layout = (LinearLayout) findViewById(R.id.llAddCat1);
        LinearLayout otherCategory2Layout = (LinearLayout) findViewById(R.id.llAddCat2);
        LinearLayout otherCategory3Layout = (LinearLayout) findViewById(R.id.llAddCat3);
        addButton = (ImageButton) findViewById(R.id.imgBtnAdd);
        ImageButton cancelButton = (ImageButton) findViewById(R.id.imgBtnCancel);
        TextView qualificationTextView = (TextView) findViewById(R.id.drQualiFication);
        // Each caption gets an asterisk only when its field is marked required; the same required
        // flags are enforced later by the add button.
        emailRequired = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_EMAIL, true);
        if (emailRequired) {
            emailTextView.setText(getString(R.string.email_id) + "*");
        } else {
            emailTextView.setText(getString(R.string.email_id));
        }
        phoneRequired = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_PHONE, true);
        if (phoneRequired) {
            phoneTextView.setText(getString(R.string.ph_no) + "*");
        } else {
            phoneTextView.setText(getString(R.string.ph_no));
        }
        // The NH visit setting controls the hospital type and name rows: when on, both spinners
        // start with only their placeholders and their captions use hospitalLabel; when off, both
        // rows are hidden.
        if (db.getVisitSettingDatabyName("NH")) {
            resetHospitalTypeSpinner();
            resetHospitalNameSpinner();
            boolean hospitalTypeRequired = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_HOSP_TYPE, true);
            TextView hospitalTypeTextView = (TextView) findViewById(R.id.textHospType);
            if (hospitalTypeRequired) {
                StringUtils2.setLabelText(new StringBuilder(), hospitalLabel, " Type*", hospitalTypeTextView);
            } else {
                StringUtils2.setLabelText(new StringBuilder(), hospitalLabel, " Type", hospitalTypeTextView);
            }
            boolean hospitalNameRequired = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_HOSP_NAME, true);
            TextView hospitalNameTextView = (TextView) findViewById(R.id.textHospNew);
            if (hospitalNameRequired) {
                StringUtils2.setLabelText(new StringBuilder(), hospitalLabel, " Name*", hospitalNameTextView);
            } else {
                StringUtils2.setLabelText(new StringBuilder(), hospitalLabel, " Name", hospitalNameTextView);
            }
            hospitalTypeLayout.setVisibility(View.VISIBLE);
            hospitalNameLayout.setVisibility(View.VISIBLE);
        } else {
            hospitalTypeLayout.setVisibility(View.GONE);
            hospitalNameLayout.setVisibility(View.GONE);
        }
        // Both the camera button and the image card open the photo list.
        View.OnClickListener photoClick = view -> openPhotoList();
        View cl1 = findViewById(R.id.imgBtnCam1);
        cl1.setOnClickListener(photoClick);
        View cl = findViewById(R.id.cardImageUpload);
        cl.setOnClickListener(photoClick);
        // This flag only changes the hospital caption; the add button reads the hospital settings
        // again when clicked.
        boolean hospRequired = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_HOSPITAL, true);
        if (hospRequired) {
            ((TextView) findViewById(R.id.textHosp)).setText(R.string.hosp_name_s);
        } else {
            ((TextView) findViewById(R.id.textHosp)).setText(R.string.hosp_name);
        }
        addCityImageView.setVisibility(View.GONE);
        // The three additional category rows show only when this label flag is set, but their
        // required and enabled flags are read in every case.
        otherCategoryFlag = db.checkFlagLableMst(AppConstants.FLAG_OTHER_CATEGORY);
        otherCategory1Required = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_OTH_CAT1, true);
        otherCategory2Required = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_OTH_CAT2, true);
        otherCategory3Required = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_OTH_CAT3, true);
        otherCategory1Enabled = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_OTH_CAT1, false);
        otherCategory2Enabled = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_OTH_CAT2, false);
        otherCategory3Enabled = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_OTH_CAT3, false);
        if (otherCategoryFlag) {
            TextView additionalCategory1TextView = (TextView) findViewById(R.id.textViewAddCat1);
            TextView additionalCategory2TextView = (TextView) findViewById(R.id.textViewAddCat2);
            TextView additionalCategory3TextView = (TextView) findViewById(R.id.textViewAddCat3);
            if (otherCategory1Required) {
                additionalCategory1TextView.setText(getString(R.string.div_add_cat1) + "*");
            }
            if (otherCategory2Required) {
                additionalCategory2TextView.setText(getString(R.string.div_add_cat2) + "*");
            }
            if (otherCategory3Required) {
                additionalCategory3TextView.setText(getString(R.string.div_add_cat3) + "*");
            }
            otherCategory1Spinner.setEnabled(otherCategory1Enabled);
            otherCategory2Spinner.setEnabled(otherCategory2Enabled);
            otherCategory3Spinner.setEnabled(otherCategory3Enabled);
        } else {
            otherCategory1Layout.setVisibility(View.GONE);
            otherCategory2Layout.setVisibility(View.GONE);
            otherCategory3Layout.setVisibility(View.GONE);
        }
        // One setting, read once, drives both the qualification row's visibility and the wording
        // of the employee caption.
        Boolean qualificationFlag = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_EMPLOYEE, true);
        if (qualificationFlag) {
            qualificationLayout.setVisibility(View.VISIBLE);
        } else {
            qualificationLayout.setVisibility(View.GONE);
        }
        specialityLabel = db.getLableName("Speciality");
        if ((qualificationFlag)) {
            employeeTextView.setText(getString(R.string.emp_names));
        } else {
            employeeTextView.setText(getString(R.string.emp_name));
        }
        class1Required = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_CLASS1, true);
        if (class1Required) {
            class1TextView.setText(R.string.class_s);
        } else {
            class1TextView.setText(R.string.class_s_s);
        }
        class2Required = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_CLASS2, true);
        if (class2Required) {
            class2TextView.setText(R.string.class_two_s);
        } else {
            class2TextView.setText(R.string.class_two);
        }
        class3Required = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_CLASS3, true);
        if (class3Required) {
            class3TextView.setText(R.string.class_three_s);
        } else {
            class3TextView.setText(R.string.class_three);
        }
        nameRequired = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_NAME, true);
        // The caption carries an asterisk only when the name is required.
        if (nameRequired) {
            if (app.getDynamicModule("Dr") != null) {
                nameTextView.setText(StringUtils2.builderOf("").append(app.getDynamicModule("Dr").getShortName()).append(" Name*").toString());
            } else {
                nameTextView.setText(getString(R.string.fr_names));
            }
        } else {
            if (app.getDynamicModule("Dr") != null) {
                nameTextView.setText(StringUtils2.builderOf("").append(app.getDynamicModule("Dr").getShortName()).append(" Name").toString());
            } else {
                nameTextView.setText(getString(R.string.dr_name));
            }
        }
        // The speciality caption is built from the label table, so a custom label gets its own
        // asterisk, for example "Specialty*".
        specialityRequired = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_SPECIALITY, true);
        if (specialityRequired) {
            StringUtils2.setLabelText(new StringBuilder(), specialityLabel, "*", specialityTextView);
        } else {
            specialityTextView.setText(specialityLabel);
        }

        categoryRequired = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_CATEGORY, true);
        if (categoryRequired) {
            categoryTextView.setText(getString(R.string.categorys));
        } else {
            categoryTextView.setText(getString(R.string.category));
        }
        stateRequired = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_STATE, true);
        if (stateRequired) {
            stateTextView.setText(getString(R.string.states));
        } else {
            stateTextView.setText("State");
        }
        cityRequired = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_CITY, true);
        if (cityRequired) {
            cityTextView.setText("City*");
        } else {
            cityTextView.setText("City");
        }
        pincodeRequired = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_PINCODE, true);
        if (pincodeRequired) {
            pincodeTextView.setText(R.string.str_pincodes);
        } else {
            pincodeTextView.setText(R.string.str_pin_code);
        }
        // The mobile field is looked up by the literal key MOBILE rather than a constant.
        mobileRequired = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, "MOBILE", true);
        if (mobileRequired) {
            mobileTextView.setText(R.string.str_mobiles);
        } else {
            mobileTextView.setText(R.string.str_mobile);
        }
        address1Required = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_ADDRESS1, true);
        if (address1Required) {
            address1TextView.setText(R.string.str_address_1_s);
        } else {
            address1TextView.setText(R.string.str_address_1);
        }
        address2Required = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_ADDRESS2, true);
        if (address2Required) {
            address2TextView.setText(R.string.str_address_2_s);
        } else {
            address2TextView.setText(R.string.str_address_2);
        }
        address3Required = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_ADDRESS3, true);
        if (address3Required) {
            address3TextView.setText(R.string.str_address_3_s);
        } else {
            address3TextView.setText(R.string.str_address_3);
        }
        patientsRequired = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_PATIENTS, true);
        if (patientsRequired) {
            patientsTextView.setText(R.string.str_patients_c);
        } else {
            patientsTextView.setText(R.string.str_patients);
        }
        // The qualification label is only checked when its row is visible; an empty value or
        // anything other than "Y" shows the caption without an asterisk.
        if (qualificationLayout.getVisibility() == View.VISIBLE) {
            qualificationRequiredFlag = db.getLableName(AppConstants.LABEL_QUALIFICATION);
            if (!qualificationRequiredFlag.equalsIgnoreCase("")) {
                if (qualificationRequiredFlag.equalsIgnoreCase("Y")) {
                    qualificationTextView.setText(getResources().getString(R.string.qualification));
                } else {
                    qualificationTextView.setText(getResources().getString(R.string.qualification_no_ast));
                }
            } else {
                qualificationTextView.setText(getResources().getString(R.string.qualification_no_ast));
            }
        }
        // Validates in a fixed order. Each check after the first runs only while canSave is still
        // true, so at most one error message is shown per click, and only the first failing field
        // is reported.
        addButton.setOnClickListener(view -> {

            boolean canSave = true;
            // The name is enforced only when it is both required and enabled; a disabled name
            // field with no text passes.
            if ((getDrName().length() == 0) && nameRequired && nameEnabled) {
                StringUtils2.showMessage(activity, StringUtils2.builderOf("").append(nameErrorMessage).toString(), MessageType.ERROR);
                canSave = false;
            }
            // Spinner checks treat position 0 as no choice, since every list used here keeps its
            // placeholder at index 0.
            if ((canSave) && (specialitySpinner.getSelectedItemPosition() == 0) && specialityRequired && specialityEnabled) {
                StringUtils2.showMessage(activity, StringUtils2.builderOf("Please select ").append(specialityLabel).toString(), MessageType.ERROR);
                canSave = false;
            }
            // Qualification is enforced only when the label value is "Y" and the spinner is
            // enabled.
            if (!qualificationRequiredFlag.equalsIgnoreCase(""))
                if (qualificationRequiredFlag.equalsIgnoreCase("Y")) {
                    if ((qualificationEnabled) && canSave) {
                        if ((qualificationSpinner.getSelectedItemPosition() == 0)) {
                            StringUtils2.showMessage(activity, "Please select Qualification", MessageType.ERROR);
                            canSave = false;
                        }
                    }
                }
            if ((canSave) && (class1Spinner.getSelectedItemPosition() == 0) && class1Required && class1Enabled) {
                StringUtils2.showMessage(activity, "Please select Class1", MessageType.ERROR);
                canSave = false;
            }
            if ((canSave) && (class2Spinner.getSelectedItemPosition() == 0) && class2Required && class2Enabled) {
                StringUtils2.showMessage(activity, "Please select Class2", MessageType.ERROR);
                canSave = false;
            }
            if ((canSave) && (class3Spinner.getSelectedItemPosition() == 0) && class3Required && class3Enabled) {
                StringUtils2.showMessage(activity, "Please select Class3", MessageType.ERROR);
                canSave = false;
            }
            if ((canSave) && (categorySpinner.getSelectedItemPosition() == 0) && categoryRequired && categoryEnabled) {
                StringUtils2.showMessage(activity, "Please select Category", MessageType.ERROR);
                canSave = false;
            }
            if (canSave) {
                // The additional categories are checked only while their rows are shown, that is
                // when otherCategoryFlag is set.
                if (otherCategoryFlag) {
                    if ((otherCategory1Spinner.getSelectedItemPosition() == 0) && otherCategory1Required && otherCategory1Enabled) {
                        StringUtils2.showMessage(activity, "Please select Div. Additional Category 1", MessageType.ERROR);
                        canSave = false;
                    }
                }
            }
            if (canSave) {
                if (otherCategoryFlag) {
                    if ((otherCategory2Spinner.getSelectedItemPosition() == 0) && otherCategory2Required && otherCategory2Enabled) {
                        StringUtils2.showMessage(activity, "Please select Div. Additional Category 2", MessageType.ERROR);
                        canSave = false;
                    }
                }
            }
            if (canSave) {
                if (otherCategoryFlag) {
                    if ((otherCategory3Spinner.getSelectedItemPosition() == 0) && otherCategory3Required && otherCategory3Enabled) {
                        StringUtils2.showMessage(activity, "Please select Div. Additional Category 3", MessageType.ERROR);
                        canSave = false;
                    }
                }
            }
            if ((canSave) && (stateSpinner.getSelectedItemPosition() == 0) && stateRequired && stateEnabled) {
                StringUtils2.showMessage(activity, "Please select State", MessageType.ERROR);
                canSave = false;
            }
            // getSelectedCityCode returns "0" when the typed text matches no loaded city, so the
            // first city check below catches text that is not in the list and the second catches
            // blank text.
            String citySelectedCode = "";
            citySelectedCode = getSelectedCityCode();
            if ((canSave) && (cityAutoComplete.getVisibility() == View.VISIBLE) && (citySelectedCode.equalsIgnoreCase("0")) && cityRequired && cityEnabled) {
                StringUtils2.showMessage(activity, "Please select City", MessageType.ERROR);
                canSave = false;
            }
            if ((canSave) && (cityAutoComplete.getText().toString().trim().equalsIgnoreCase("")) && (cityRequired) && (cityAutoComplete.getVisibility() == View.VISIBLE)) {
                StringUtils2.showMessage(activity, "Please select City", MessageType.ERROR);
                canSave = false;
            }
            if ((StringUtils2.getTextLength(address1EditText) == 0) && (canSave) && address1Required && address1Enabled) {
                StringUtils2.showMessage(activity, "Please enter Address 1", MessageType.ERROR);
                canSave = false;
            }
            if ((StringUtils2.getTextLength(address2EditText) == 0) && (canSave) && address2Required && address2Enabled) {
                StringUtils2.showMessage(activity, "Please enter Address 2", MessageType.ERROR);
                canSave = false;
            }
            if ((StringUtils2.getTextLength(address3EditText) == 0) && (canSave) && address3Required && address3Enabled) {
                StringUtils2.showMessage(activity, "Please enter Address 3", MessageType.ERROR);
                canSave = false;
            }
            if ((StringUtils2.getTextLength(pincodeEditText) == 0) && (canSave) && pincodeRequired && pincodeEnabled) {
                StringUtils2.showMessage(activity, "Please enter Pin Code", MessageType.ERROR);
                canSave = false;
            }
            // An empty mobile number fails only when required; a typed number of one to nine
            // characters fails as invalid, for example "98765" has length 5 and is rejected.
            if ((StringUtils2.getTextLength(mobileEditText) == 0) && (canSave) && mobileRequired && mobileEnabled) {
                StringUtils2.showMessage(activity, "Please enter Mobile Number", MessageType.ERROR);
                canSave = false;
            } else {
                if (canSave && mobileRequired && (StringUtils2.getTextLength(mobileEditText)>0) && (StringUtils2.getTextLength(mobileEditText) < 10) && mobileEnabled) {
                    StringUtils2.showMessage(activity, "Please enter Valid Mobile Number", MessageType.ERROR);
                    canSave = false;
                }
            }
            if ((StringUtils2.getTextLength(patientsEditText) == 0) && (canSave) && patientsRequired && patientsEnabled) {
                StringUtils2.showMessage(activity, "Please enter no. of patients", MessageType.ERROR);
                canSave = false;
            }
            // Hospital settings are read from the database at click time, not taken from the flags
            // set in onCreate.
            boolean hosRequired = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_HOSPITAL, true);
            boolean hosEnabled = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_HOSPITAL, false);
            if (canSave) {
                if (hosRequired && hosEnabled)
                    if (getHospitalName().equalsIgnoreCase("")) {
                        StringUtils2.showMessage(activity, "Please enter Hospital name", MessageType.ERROR);
                        canSave = false;
                    }
            }
            // Hospital type and name are checked only when the NH setting is on, matching the rows
            // that onCreate shows.
            if (db.getVisitSettingDatabyName("NH")) {
                boolean hosTypeRequired = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_HOSP_TYPE, true);
                boolean hosTypeEnabled = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_HOSP_TYPE, false);
                if (canSave) {
                    if (hosTypeRequired && hosTypeEnabled)
                        if ((hospitalTypeSpinner.getSelectedItemPosition() == 0)) {
                            StringUtils2.showMessage(activity, StringUtils2.joinParts(StringUtils2.builderOf("Please select "), hospitalLabel, " type"), MessageType.ERROR);
                            canSave = false;
                        }
                }
                boolean hosNameRequired = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_HOSP_NAME, true);
                boolean hosNameEnabled = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_HOSP_NAME, false);
                if (canSave) {
                    if (hosNameRequired && hosNameEnabled)
                        if ((hospitalNameSpinner.getSelectedItemPosition() == 0)) {
                            StringUtils2.showMessage(activity, StringUtils2.joinParts(StringUtils2.builderOf("Please select "), hospitalLabel, " name"), MessageType.ERROR);
                            canSave = false;
                        }
                }
            }
            // Email is checked for format whenever text is present and the field is enabled, even
            // when it is not required.
            if ((StringUtils2.getTextLength(emailEditText) == 0) && (canSave) && emailRequired && emailEnabled) {
                StringUtils2.showMessage(activity, "Please enter Email Id", MessageType.ERROR);
                canSave = false;
            } else {
                if (canSave && (StringUtils2.getTextLength(emailEditText) > 0) && NetworkUtils.isInvalidEmail(emailEditText.getText().toString().trim()) && emailEnabled) {
                    StringUtils2.showMessage(activity, "Please enter Valid Email Id", MessageType.ERROR);
                    canSave = false;
                }
            }
            if (phoneRequired && phoneEnabled) {
                if ((StringUtils2.getTextLength(phoneEditText) == 0)) {
                    StringUtils2.showMessage(activity, "Please enter Phone Number", MessageType.ERROR);
                    canSave = false;
                }
            }

            // A final connection check gates the confirm dialog; ConfirmApproveListener receives
            // this activity.
            if (canSave) {
                if (WebServiceHelper.isConnected(activity)) {
                    BitmapUtils.showConfirm(getString(R.string.app_name), "Are you sure, you want to Approve the record?",
                            activity, new ConfirmApproveListener(this));
                } else
                    StringUtils2.showMessage(activity, getString(R.string.MsgWiFi), MessageType.ERROR);
            }
        });

        // Seeds the qualification spinner with its placeholder so position 0 exists before
        // QualificationLoadTask returns.
        qualificationList.clear();
        clsVisitedMedSpe tempSpec = new clsVisitedMedSpe();
        tempSpec.setCode(0);
        tempSpec.setName("Select Qualification");
        qualificationList.add(tempSpec);
        if ((qualificationList != null) && (qualificationList.size() > 0)) {
            VisitedSpecAdapter specialityAdapter = new VisitedSpecAdapter(activity, qualificationList);
            qualificationSpinner.setAdapter(specialityAdapter);
        }

        // Checks every character being inserted against the allowed set; a single disallowed
        // character rejects the whole inserted chunk by returning an empty string, while returning
        // null keeps the input as typed. For example, pasting "ab!c" inserts nothing.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                if (!Pattern.compile("[ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890_@$#&() -]*").matcher(String.valueOf(source.charAt(i))).matches()) {
                    return "";
                }
            }

            return null;
        };
        // The reject dialog cannot be cancelled by tapping outside; the reason box is a multi-line
        // field limited to 250 characters by the filter list.
        cancelButton.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(MasterRequestApprovalDrDetails.this);
            builder.setCancelable(false);
            builder.setCancelable(false);
            EditText t11 = new EditText(MasterRequestApprovalDrDetails.this);
            builder.setTitle("Please enter rejection reason");

            t11.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            t11.setSingleLine(false);
            t11.setLines(4);
            t11.setMaxLines(5);
            t11.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(250)});
            t11.setGravity(Gravity.TOP | Gravity.LEFT);
            t11.setHorizontalScrollBarEnabled(false);
            t11.setPadding(30, 30, 30, 30);
            RelativeLayout container = new RelativeLayout(MasterRequestApprovalDrDetails.this);
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlParams.setMargins(25, 10, 25, 10);
            container.addView(t11, rlParams);
            builder.setView(container);
            // The Submit button is given no listener here and a click handler is attached after
            // show, so an empty reason keeps the dialog open; it is dismissed only after the
            // request is queued.
            builder.setPositiveButton("Submit", null);
            builder.setNegativeButton("Cancel", (dialog1, which) -> {
            });
            AlertDialog dialogBuilder = builder.create();
            dialogBuilder.show();
            dialogBuilder.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                if (t11.getText().toString().isEmpty()) {
                    BitmapUtils.showAlert(getString(R.string.app_name), "Please enter rejection reason.", activity);
                } else {
                    boolean isProcess = false;
                    // Only network readiness is checked for rejection, not the extra online check
                    // used when picking a city.
                    if (NetworkUtils.isNetworkReady(activity)) {
                        isProcess = true;
                    } else {
                        isProcess = false;
                    }
                    if (isProcess) {
                        Map<String, String> params1 = new HashMap<String, String>();
                        params1.put("fk_EmpGlCode", "" + loginEmpCode);
                        params1.put("varClientName", clientName);
                        params1.put("fk_PersonGlCode", "" + personCode);
                        params1.put("varIntGlCode", (requestModel.getID()));
                        params1.put("chrStatus", "R");
                        params1.put("chrAction", "I");
                        params1.put("varRejectReason", t11.getText().toString());
                        params1.put("fk_DesigGlCode", "" + designationCode);
                        params1.put("chrEntryFrom", "A");
                        // Queued under tag "2"; postRequest handles the reply and closes the
                        // screen on success.
                        postRequest(new StringBuilder().append("https://services85.vendor.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx").append("/").append("CMR_DrRequestAppr_Approve_Reject_Request").toString(), params1, "2");
                        dialogBuilder.dismiss();
                    } else {
                        BitmapUtils.showAlert(getString(R.string.app_name), getString(R.string.MsgWiFi), activity);
                    }
                }
            });
        });

        // Any state choice reloads cities; position 0 resets the stored code and name to 0 and
        // empty. CityLoadTask reads the state from stateList at the spinner's current position
        // rather than from the string passed to it.
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (pos > 0) {
                    selectedStateCode = stateList.get(pos).getIntGLCode();
                    new CityLoadTask(MasterRequestApprovalDrDetails.this).execute(StringUtils2.builderOf("").append(selectedStateCode).toString());
                    selectedStateName = stateList.get(pos).getStateName().trim();
                } else {
                    selectedStateCode = 0;
                    selectedStateName = "";
                    new CityLoadTask(MasterRequestApprovalDrDetails.this).execute(StringUtils2.builderOf("").append(selectedStateCode).toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Choosing a real hospital type loads hospital names for the current city and that type;
        // the city code's A_ or P_ prefix is removed first, for example "P_42" is sent as "42".
        hospitalTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    String citySelectedCode = "";
                    citySelectedCode = getCityCode(MasterRequestApprovalDrDetails.this);
                    if (citySelectedCode.contains("A_")) {
                        citySelectedCode = citySelectedCode.replace("A_", "");
                    } else if (citySelectedCode.contains("P_")) {
                        citySelectedCode = citySelectedCode.replace("P_", "");
                    }
                    int type = hospitalTypeSpinner.getSelectedItemPosition();
                    new HospitalDetailsTask(MasterRequestApprovalDrDetails.this).execute(citySelectedCode, hospitalTypeList.get(type).getIntGlCode());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Adding a city needs a chosen state. The dialog's name is limited to 50 characters: blank
        // text just shows the picker, letters, digits and spaces save the name into
        // newCityEditText and start CityInsertTask, and anything else shows an error.
        addCityImageView.setOnClickListener(view -> {
            if (stateSpinner.getSelectedItemPosition() == 0) {
                StringUtils2.showMessage(activity, "Please select the state", MessageType.ERROR);
            } else if (stateSpinner.getSelectedItemPosition() >= 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                String name = getResources().getString(R.string.app_name);
                builder.setTitle(name);
                if (stateSpinner.getSelectedItemPosition() != 0) {
                    String msg = StringUtils2.builderOf("State: ").append(selectedStateName).toString();
                    builder.setMessage(msg);
                } else {
                    builder.setMessage("Please select the state");
                }
                View dialogView = activity.getLayoutInflater().inflate(R.layout.layout_alert_edit_city, null, false);
                builder.setView(dialogView);
                final EditText t = (EditText) dialogView.findViewById(R.id.edit1);
                t.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                DialogInterface.OnClickListener def = (dialog1, which) -> {
                    if (t.getText().toString().trim().equalsIgnoreCase("")) {
                        cityAutoComplete.setVisibility(View.VISIBLE);
                    } else if (t.getText().toString().trim().matches("[a-zA-Z0-9 ]+")) {
                        newCityEditText.setVisibility(View.VISIBLE);
                        newCityEditText.setText(t.getText().toString().trim());
                        String str = "New City  -" + newCityEditText.getText().toString().trim();
                        // Both hospital spinners go back to placeholders because a new city has no
                        // hospitals loaded yet.
                        resetHospitalTypeSpinner();
                        resetHospitalNameSpinner();

                        new CityInsertTask(this).execute();
                    } else {
                        new MessageDialog(activity, "Please enter proper city name", MessageType.ERROR).show();
                    }
                };
                builder.setPositiveButton("Ok", def);
                DialogInterface.OnClickListener def1 = (dialog1, which) -> {
                    newCityEditText.setVisibility(View.GONE);
                    cityAutoComplete.setVisibility(View.VISIBLE);
                };
                builder.setNegativeButton("Cancel", def1);
                builder.show();
            }
        });
        // A real speciality choice loads its qualifications; the spinner position is used as the
        // index into specialityList.
        specialitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
                if (pos > 0) {
                    if (specialityList.size() > 0) {
                        ModelDrSpeciality selectedSpecialityDetail = specialityList.get(
                                specialitySpinner.getSelectedItemPosition());
                        new QualificationLoadTask(MasterRequestApprovalDrDetails.this).execute(StringUtils2.builderOf("").append(selectedSpecialityDetail.getIntGlCode()).toString());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Each widget's enabled state follows its Enabled setting, and those flags also gate the
        // add button's checks.
        Boolean employeeEnabled = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_EMPLOYEE, false);
        employeeSpinner.setEnabled(employeeEnabled);
        nameEnabled = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_NAME, false);
        nameEditText.setEnabled(nameEnabled);
        specialityEnabled = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_SPECIALITY, false);
        specialitySpinner.setEnabled(specialityEnabled);
        qualificationEnabled = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.LABEL_QUALIFICATION, false);
        qualificationSpinner.setEnabled(qualificationEnabled);
        class1Enabled = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_CLASS1, false);
        class1Spinner.setEnabled(class1Enabled);
        class2Enabled = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_CLASS2, false);
        class2Spinner.setEnabled(class2Enabled);
        class3Enabled = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_CLASS3, false);
        class3Spinner.setEnabled(class3Enabled);
        categoryEnabled = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_CATEGORY, false);
        categorySpinner.setEnabled(categoryEnabled);
        stateEnabled = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_STATE, false);
        stateSpinner.setEnabled(false);
        cityEnabled = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_CITY, false);
        cityAutoComplete.setEnabled(cityEnabled);
        address1Enabled = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_ADDRESS1, false);
        address1EditText.setEnabled(address1Enabled);
        address2Enabled = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_ADDRESS2, false);
        address2EditText.setEnabled(address2Enabled);
        address3Enabled = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_ADDRESS3, false);
        address3EditText.setEnabled(address3Enabled);
        pincodeEnabled = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_PINCODE, false);
        pincodeEditText.setEnabled(pincodeEnabled);
        mobileEnabled = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, "MOBILE", false);
        mobileEditText.setEnabled(mobileEnabled);
        patientsEnabled = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_PATIENTS, false);
        patientsEditText.setEnabled(patientsEnabled);
        emailEnabled = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_EMAIL, false);
        emailEditText.setEnabled(emailEnabled);
        phoneEnabled = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_PHONE, false);
        phoneEditText.setEnabled(phoneEnabled);
        boolean hosEnabled = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_HOSPITAL, false);
        hospitalEditText.setEnabled(hosEnabled);
        // Hospital spinners are only enabled from settings when the NH rows are shown.
        if (db.getVisitSettingDatabyName("NH")) {
            boolean hosTypeEnabled = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_HOSP_TYPE, false);
            hospitalTypeSpinner.setEnabled(hosTypeEnabled);
            boolean hosNameEnabled = db.checkDrReqPera(AppConstants.DR_REQ_MODULE, AppConstants.FIELD_HOSP_NAME, false);
            hospitalNameSpinner.setEnabled(hosNameEnabled);
        }

        // Master data loads only when the device is connected and the online check passes;
        // otherwise the Wi-Fi message is shown and the spinners keep their placeholders.
        boolean isProcess = false;
        try {
            if (WebServiceHelper.isConnected(activity)) {
                if (NetworkUtils.isOnline()) {
                    isProcess = true;
                } else {
                    isProcess = false;
                }
            } else {
                isProcess = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringUtils2.logValue("--->", isProcess, 5, "isProcess internet");
        if (isProcess) {
            new MasterDataLoadTask(this).execute("LOAD");
        } else {
            StringUtils2.showMessage(activity, getString(R.string.MsgWiFi), MessageType.ERROR);
        }
        // Runs straight after the load task is started, so text fields are filled at once while
        // spinner selections wait for handleMasterDataLoaded.
        fillFormFromRequest();
    }

    /**
     * Read by the add button, which only checks its length.
     */
    public final String getDrName() {
        return StringUtils2.textOf(nameEditText);
    }

    public final String getHospitalName() {
        return StringUtils2.textOf(hospitalEditText);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any MessageDialog still showing so none outlives this activity.
        MessageDialog.dismissAll();
    }

    @Override
    public void onUploadComplete(String fileName) {

    }

    @Override
    public String getModuleCode() {
        // Module code sent to the photo list as TYPE.
        return AppConstants.MODULE_TYPE;
    }

    @Override
    public void prepareLocation() {
        // Turns off the start-day requirement for this screen.
        setStartDayRequired(false);
    }

    /**
     * Builds the approval body: one object in a JSON array under Android_Doctor_Mst_PreApproved.
     * Any exception while reading views or lists is caught and leaves the result empty, which
     * ApproveRequestTask turns into a please-try-again message.
     */
    public final String getDoctorJson() {
        String syncObjectStr = "";
        try {
            String name = nameEditText.getText().toString().trim(), var_patients = "";
            String add1 = address1EditText.getText().toString().trim();
            String add2 = address2EditText.getText().toString().trim();
            String add3 = address3EditText.getText().toString().trim();
            String pincode = pincodeEditText.getText().toString().trim();
            int empPos = employeeSpinner.getSelectedItemPosition();
            int specialityPos = specialitySpinner.getSelectedItemPosition();
            int categoryPos = categorySpinner.getSelectedItemPosition();
            int statePos = stateSpinner.getSelectedItemPosition();
            String mobile = mobileEditText.getText().toString().trim();
            int categoryId = 0, specialityId = 0, stateId = 0;
            // A spinner with no selection reports position minus one; each position is clamped to
            // 0 so the placeholder entry is read instead of throwing.
            if (empPos <= 0) {
                empPos = 0;
            }
            employeeList.get(empPos).getIntGlCode();
            if (specialityPos <= 0) {
                specialityPos = 0;
            }
            specialityId = specialityList.get(specialityPos).getIntGlCode();
            if (categoryPos <= 0) {
                categoryPos = 0;
            }
            categoryId = categoryList.get(categoryPos).getCode();
            if (statePos <= 0) {
                statePos = 0;
            }
            stateId = stateList.get(statePos).getIntGLCode();
            JSONObject syncObject = new JSONObject();
            JSONArray array = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put("fk_EmpGlCode_Login", loginEmpCode);
            obj.put("intGLCode", requestModel.getID());
            obj.put("fk_EmpGlCodeFrom", requestModel.getFk_EmpGlCode_From());
            // Codes of zero or less are sent as 0, so an unselected speciality, category or state
            // is posted as 0.
            obj.put("fk_MedSpecGlCode", specialityId <= 0 ? 0 : specialityId);
            obj.put("fk_DCGlCode", categoryId <= 0 ? 0 : categoryId);
            obj.put("varClinicAddress1", add1);
            obj.put("varClinicAddress2", add2);
            obj.put("varClinicAddress3", add3);
            obj.put("fk_ClinicStateGlCode", stateId <= 0 ? 0 : stateId);
            String cityId = getSelectedCityCode();
            // chrCityStatus is the first character of the city code: "A" for A_15, "P" for P_42,
            // or "0" when no loaded city matches the text.
            obj.put("chrCityStatus", cityId.substring(0, 1));
            // "A_" prefixes an approved city code, "P_" an unapproved one
            if (cityId.contains("A_")) {
                cityId = cityId.replace("A_", "");
                String fkClinicCityGlCode = cityId;
                obj.put("fk_ClinicCityGlCode", fkClinicCityGlCode);
                obj.put("fk_UnAprCityGlCode_Clinic", "0");
            } else if (cityId.contains("P_")) {
                cityId = cityId.replace("P_", "");
                String fkUnAprCityGlCodeClinic = cityId;
                obj.put("fk_ClinicCityGlCode", "0");
                obj.put("fk_UnAprCityGlCode_Clinic", fkUnAprCityGlCodeClinic);
            } else {
                obj.put("fk_ClinicCityGlCode", "0");
                obj.put("fk_UnAprCityGlCode_Clinic", "0");
            }
            obj.put("varClinicPincode", pincode);
            obj.put("fk_Emp_RequestedBy", db.getFkEmpGlCode());
            obj.put("varDrName", name);
            obj.put("dtRequestedDate", AlertHelper.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
            obj.put("varMobileNo", mobile);
            obj.put("varPanNo", requestModel.getVarPanNo());
            obj.put("varEmailId", emailEditText.getText().toString());
            obj.put("varclinicPhoneno", phoneEditText.getText().toString());
            // Patient count is sent as its text when present and as the number 0 when empty.
            var_patients = patientsEditText.getText().toString();
            if (!var_patients.equalsIgnoreCase("")) {
                obj.put("intPatientNo", var_patients);
            } else {
                obj.put("intPatientNo", 0);
            }
            // Class codes come from the list entry at the spinner's position; the placeholder at
            // position 0 yields code 0.
            if (class1List != null && class1List.size() > 0) {
                int position = class1Spinner.getSelectedItemPosition();
                obj.put("fk_DrClassGlCode1", class1List.get(position).getCode());
            } else {
                obj.put("fk_DrClassGlCode1", 0);
            }
            if (class2List != null && class2List.size() > 0) {
                int position = class2Spinner.getSelectedItemPosition();
                obj.put("fk_DrClassGlCode2", class2List.get(position).getCode());
            } else {
                obj.put("fk_DrClassGlCode2", 0);
            }
            if (class3List != null && class3List.size() > 0) {
                int position = class3Spinner.getSelectedItemPosition();
                obj.put("fk_DrClassGlCode3", class3List.get(position).getCode());
            } else {
                obj.put("fk_DrClassGlCode3", 0);
            }
            obj.put("varInstitutionName", hospitalEditText.getText().toString().trim());
            // Hospital name and type codes are sent only when the name list has entries; with the
            // NH rows off, the list stays empty and both are sent as 0.
            if (hospitalNameList != null && hospitalNameList.size() > 0) {
                obj.put("fk_DGMGlCode", hospitalNameList.get(hospitalNameSpinner.getSelectedItemPosition()).getIntGlCode());
                obj.put("fk_DGTGlCode", hospitalTypeList.get(hospitalTypeSpinner.getSelectedItemPosition()).getIntGlCode());
            } else {
                obj.put("fk_DGMGlCode", 0);
                obj.put("fk_DGTGlCode", 0);
            }
            // Qualification and additional category codes are sent as strings, with "0" when a
            // list is empty or the category rows are off.
            if (qualificationList != null && qualificationList.size() > 0) {
                int position = qualificationSpinner.getSelectedItemPosition();
                obj.put("fk_QualificationGlCode", "" + qualificationList.get(position).getCode());
            } else {
                obj.put("fk_QualificationGlCode", "0");
            }
            obj.put("varReqDrCode", requestModel.getVarDrReqCode());
            obj.put("chrAction", "I");
            if (otherCategoryFlag) {
                if (otherCategory1List != null && otherCategory1List.size() > 0) {
                    int position = otherCategory1Spinner.getSelectedItemPosition();
                    obj.put("fk_DrOTHCatGlCode_1", "" + otherCategory1List.get(position).getCode());
                } else {
                    obj.put("fk_DrOTHCatGlCode_1", "0");
                }
            } else {
                obj.put("fk_DrOTHCatGlCode_1", "0");
            }
            if (otherCategoryFlag) {
                if (otherCategory2List != null && otherCategory2List.size() > 0) {
                    int position = otherCategory2Spinner.getSelectedItemPosition();
                    obj.put("fk_DrOTHCatGlCode_2", "" + otherCategory2List.get(position).getCode());
                } else {
                    obj.put("fk_DrOTHCatGlCode_2", "0");
                }
            } else {
                obj.put("fk_DrOTHCatGlCode_2", "0");

            }
            if (otherCategoryFlag) {
                if (otherCategory3List != null && otherCategory3List.size() > 0) {
                    int position = otherCategory3Spinner.getSelectedItemPosition();
                    obj.put("fk_DrOTHCatGlCode_3", "" + otherCategory3List.get(position).getCode());
                } else {
                    obj.put("fk_DrOTHCatGlCode_3", "0");
                }
            } else {
                obj.put("fk_DrOTHCatGlCode_3", "0");
            }
            array.put(obj);
            syncObject.put("Android_Doctor_Mst_PreApproved", array);
            WebServiceHelper.log(Log.WARN, "main syncObject", syncObject.toString());
            syncObjectStr = syncObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return syncObjectStr;
    }

    /**
     * Compares the city text against each loaded city's name ignoring case and returns the first
     * match's code, for example text "abc" matches a city named "ABC". It returns "0" when nothing
     * matches or no cities are loaded.
     */
    public final String getSelectedCityCode() {
        String citySelectedCode = cityAutoComplete.getText().toString();
        if (cityList != null && cityList.size() > 0) {
            for (ModelStateDetails city : cityList) {
                if (city.getStateName().equalsIgnoreCase(citySelectedCode)) {
                    return city.getIntGlCodeCity();
                }
            }
        }
        return "0";
    }

    /**
     * Posts the form parameters with a blocking progress indicator. A reply that parses to "Done"
     * shows the rejected message and closes the screen with RESULT_OK once the alert is dismissed;
     * any other text is shown as the error, and a network failure shows a please-try-again alert.
     */
    public final void postRequest(final String editrequestUrl, final Map<String, String> params, String tagName) {
        String jsonParam = params.toString();
        BitmapUtils.showProgress(activity, "Please wait");
        StringPostRequest jsonObjReq = new StringPostRequest(this, Request.Method.POST,
                editrequestUrl, response -> {
            BitmapUtils.hideProgress();
            NetworkUtils.log(Log.WARN, "Response", response);
            String errorRes = BaseActivityVolleyCall.parseResponse(response);
            if (errorRes.equalsIgnoreCase("Done")) {
                BitmapUtils.showAlert(getString(R.string.app_name), "Request has been rejected successfully",
                        activity, () -> {
                    setResult(RESULT_OK);
                    finish();
                });
            } else {
                BitmapUtils.showAlert(getString(R.string.app_name), errorRes, activity);
            }
        }, error -> {
            BitmapUtils.hideProgress();
            String errorRes = "" + error.getMessage();
            BitmapUtils.hideProgress();
            BitmapUtils.showAlert(getString(R.string.app_name), getString(R.string.please_try_again), activity);
        }, params);

        // A 60-second timeout with no retries, so the request is sent only once even when it is
        // slow.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        ECPApplication.getInstance().addToQueue(jsonObjReq, tagName);
    }

    /**
     * Opens the photo list only with camera permission and location turned on; otherwise the
     * location dialog is shown. The result returns under request code 115, which onActivityResult
     * handles.
     */
    public final void openPhotoList() {
        if (checkCameraPermission()) {
            boolean isProcess = false;
            if (WebServiceHelper.isLocationEnabled(activity)) {
                isProcess = true;
            } else {
                isProcess = false;
            }
            if (isProcess) {
                // The photo list gets the request code, a fixed entity code of "0", the name as
                // typed and the details string built below.
                Intent intent = new Intent(activity, MasterRequestApprovalPhotoListActivity.class);
                intent.putExtra("TYPE", getModuleCode());
                intent.putExtra("DRCODE", requestModel.getVarDrReqCode());
                intent.putExtra("DRINTGLCODE", "0");
                intent.putExtra("getVarDrName", nameEditText.getText().toString().trim());
                String name = cityAutoComplete.getText().toString();
                String cityName = "0";
                if (cityList != null && cityList.size() > 0) {
                    for (ModelStateDetails city : cityList) {
                        if (city.getStateName().equalsIgnoreCase(name)) {
                            cityName = city.getStateName();
                            break;
                        }
                    }
                }
                // The details string is built as category | speciality | city. The city is "0"
                // when the typed text matches no loaded city; a list not loaded leaves its name
                // empty.
                int categoryPos = categorySpinner.getSelectedItemPosition();
                int specialityPos = specialitySpinner.getSelectedItemPosition();
                intent.putExtra("getVarDrDetails", (categoryList != null && categoryPos >= 0 ? categoryList.get(categoryPos).getName() : "") + " | "
                        + (specialityList != null && specialityPos >= 0 ? specialityList.get(specialityPos).getVarSpeciality() : "") + " | " + cityName);
                intent.putExtra("isSave", false);
                intent.putExtra("isFrom", 1);
                intent.putExtra("stringArrayList", toJson());
                startActivityForResult(intent, 115);
            } else {
                showLocationDisabledDialog();
            }
        }
    }

    /**
     * Fills only the text fields from the request; spinner values are chosen later, once their
     * lists are loaded.
     */
    public final void fillFormFromRequest() {
        employeeNameView.setText(requestModel.getVarEmpName_Req());
        nameEditText.setText(requestModel.getVarDrName());
        address1EditText.setText(requestModel.getVarClinicAddress1());
        address2EditText.setText(requestModel.getVarClinicAddress2());
        address3EditText.setText(requestModel.getVarClinicAddress3());
        pincodeEditText.setText(requestModel.getVarClinicPincode());
        mobileEditText.setText(requestModel.getVarMobileNo());
        patientsEditText.setText(requestModel.getIntPatientNo());
        hospitalEditText.setText(requestModel.getVarInstitutionName());
        emailEditText.setText(requestModel.getVarEmailId());
        phoneEditText.setText(requestModel.getVarclinicPhoneno());
    }

    /**
     * Always leaves exactly one placeholder entry with code "0" and binds a new adapter, for
     * example "Select Hospital Name" with the default label.
     */
    public final void resetHospitalNameSpinner() {
        hospitalNameList.clear();
        lstDrAdditionHospitalDetails item;
        item = new lstDrAdditionHospitalDetails();
        item.setIntGlCode("0");
        item.setVarName(StringUtils2.builderOf("Select ").append(hospitalLabel).append(" Name").toString());
        hospitalNameList.add(item);
        HospitalAdapter adapter = new HospitalAdapter(activity, hospitalNameList);
        hospitalNameSpinner.setAdapter(adapter);
    }

    /**
     * Same as the name reset but for types; setHospitalTypes appends server rows after this
     * placeholder.
     */
    public final void resetHospitalTypeSpinner() {
        hospitalTypeList.clear();
        lstDrAdditionHospitalDetails item;
        item = new lstDrAdditionHospitalDetails();
        item.setIntGlCode("0");
        item.setVarName(StringUtils2.builderOf("Select ").append(hospitalLabel).append(" Type").toString());
        hospitalTypeList.add(item);
        HospitalAdapter adapter = new HospitalAdapter(activity, hospitalTypeList);
        hospitalTypeSpinner.setAdapter(adapter);
    }

    /**
     * The static forwarding helpers below let the static task classes call into the activity they
     * hold through a weak reference.
     */
    public static void refreshHospitalNames(MasterRequestApprovalDrDetails ctx) {
        ctx.resetHospitalNameSpinner();
    }

    public static String getDoctorJson(MasterRequestApprovalDrDetails ctx) {
        return ctx.getDoctorJson();
    }

    public static ArrayList<ModelStateDetails> getCityList(MasterRequestApprovalDrDetails ctx) {
        return ctx.cityList;
    }

    public static String getCityCode(MasterRequestApprovalDrDetails ctx) {
        return ctx.getSelectedCityCode();
    }

    /**
     * On "done" with cities, binds a new adapter and, when the name in newCityEditText matches a
     * city, sets that name without showing the dropdown. With no cities the field is replaced by
     * an empty list; on failure the cities are cleared and an empty adapter is bound.
     */
    public final void handleCityResult(String status) {
        if (status.equalsIgnoreCase("done")) {
            if (cityList != null && cityList.size() > 0) {
                cityAdapter = new StateAdapter(activity, cityList);
                cityAutoComplete.setAdapter(cityAdapter);
                String name = newCityEditText.getText().toString();
                if (cityList != null && cityList.size() > 0) {
                    if (cityAdapter != null) {
                        for (int i = 0; i < cityList.size(); i++) {
                            if (cityList.get(i).getStateName().equalsIgnoreCase(name)) {
                                ECPApplication.isLegacyApi();
                                cityAutoComplete.setText(cityList.get(i).getStateName(), false);
                                break;
                            }
                        }
                    }
                }
            } else {
                cityList = new ArrayList<>();
            }
            // After a city load finishes, the new-city field is locked and the picker is enabled
            // again as the city setting allows.
            cityAutoComplete.setEnabled(cityEnabled);
            newCityEditText.setEnabled(false);
        } else {
            if (cityList != null)
                cityList.clear();
            cityList = new ArrayList<>();
            cityAdapter = new StateAdapter(activity, cityList);
            cityAutoComplete.setAdapter(cityAdapter);
        }

    }

    public static void applyCityResult(MasterRequestApprovalDrDetails ctx, String status) {
        ctx.handleCityResult(status);
    }

    /**
     * Only "Done" counts as success and reloads the cities for the current state so the new city
     * can be picked; "error" shows the server's message, which is empty when no status came back.
     */
    public final void handleCityAddResult(String status, String message) {
        if (!status.equalsIgnoreCase("") && status.equalsIgnoreCase("Done")) {
            new CityLoadTask(this).execute("");
        } else if (status.equalsIgnoreCase("error")) {
            new MessageDialog(activity, message, MessageType.ERROR).show();
        } else {
            new MessageDialog(activity, "try again", MessageType.ERROR).show();
        }
    }

    public static void applyCityAddResult(MasterRequestApprovalDrDetails ctx, String status, String message) {
        ctx.handleCityAddResult(status, message);
    }

    /**
     * Acts only for the LOAD mode with a Done status: first binds every list to its spinner, then
     * selects each of the request's stored codes. Adapters go first because a selection needs its
     * list bound. A status of error shows the last server message or the default.
     */
    public final void handleMasterDataLoaded(String status, String statusMessage, String errorMessage) {
        if (!status.equalsIgnoreCase("error")) {
            if (statusMessage.equalsIgnoreCase("LOAD")) {
                if (status.equalsIgnoreCase("Done")) {
                    WebServiceHelper.log(Log.WARN, "employeeDataList", StringUtils2.builderOf("-->").append(employeeList.size()).toString());
                    if ((employeeList != null) && (employeeList.size() > 0)) {
                        EmployeeAdapter employeeAdapter = new EmployeeAdapter(this, employeeList);
                        employeeSpinner.setAdapter(employeeAdapter);
                        // When the employee list holds exactly two entries, the second is selected
                        // without user action.
                        if (employeeList.size() == 2) {
                            employeeSpinner.setSelection(1);
                        }
                    }
                    if ((class1List != null) && (class1List.size() > 0)) {
                        VisitedSpecAdapter specialityAdapter = new VisitedSpecAdapter(activity, class1List);
                        class1Spinner.setAdapter(specialityAdapter);
                    }
                    if ((class2List != null) && (class2List.size() > 0)) {
                        VisitedSpecAdapter specialityAdapter = new VisitedSpecAdapter(activity, class2List);
                        class2Spinner.setAdapter(specialityAdapter);
                    }
                    if ((class3List != null) && (class3List.size() > 0)) {
                        VisitedSpecAdapter specialityAdapter = new VisitedSpecAdapter(activity, class3List);
                        class3Spinner.setAdapter(specialityAdapter);
                    }
                    if ((categoryList != null) && (categoryList.size() > 0)) {
                        VisitedSpecAdapter specialityAdapter = new VisitedSpecAdapter(this, categoryList);
                        categorySpinner.setAdapter(specialityAdapter);
                    }
                    if ((specialityList != null) && (specialityList.size() > 0)) {
                        SpecialityAdapter specialityAdapter = new SpecialityAdapter(activity, specialityList);
                        specialitySpinner.setAdapter(specialityAdapter);
                    }
                    if ((stateList != null) && (stateList.size() > 0)) {
                        StateAdapter sAdapter = new StateAdapter(activity, stateList);
                        stateSpinner.setAdapter(sAdapter);
                    }
                    // Cities start empty here; they are filled only after a state is chosen and
                    // CityLoadTask returns.
                    cityList = new ArrayList<>();
                    cityAdapter = new StateAdapter(activity, cityList);
                    cityAutoComplete.setAdapter(cityAdapter);

                    if ((otherCategory1List != null) && (otherCategory1List.size() > 0)) {
                        VisitedSpecAdapter otherAdapter = new VisitedSpecAdapter(activity, otherCategory1List);
                        otherCategory1Spinner.setAdapter(otherAdapter);
                    }
                    if ((otherCategory2List != null) && (otherCategory2List.size() > 0)) {
                        VisitedSpecAdapter otherAdapter = new VisitedSpecAdapter(activity, otherCategory2List);
                        otherCategory2Spinner.setAdapter(otherAdapter);
                    }
                    if ((otherCategory3List != null) && (otherCategory3List.size() > 0)) {
                        VisitedSpecAdapter otherAdapter = new VisitedSpecAdapter(activity, otherCategory3List);
                        otherCategory3Spinner.setAdapter(otherAdapter);
                    }
                    // Each loop compares the request's code string with the entry code as text and
                    // selects the first match, for example "7" selects the entry with code 7. With
                    // no match the spinner stays on its placeholder.
                    if ((class1List != null) && (class1List.size() > 0)) {
                        for (int i = 0; i < class1List.size(); i++) {
                            if (requestModel.getFk_DrClassGlCode_1().equalsIgnoreCase("" + class1List.get(i).getCode())) {
                                class1Spinner.setSelection(i);
                                break;
                            }
                        }
                    }
                    if ((class2List != null) && (class2List.size() > 0)) {
                        for (int i = 0; i < class2List.size(); i++) {
                            if (requestModel.getFk_DrClassGlCode_2().equalsIgnoreCase("" + class2List.get(i).getCode())) {
                                class2Spinner.setSelection(i);
                                break;
                            }
                        }
                    }
                    if ((class3List != null) && (class3List.size() > 0)) {
                        for (int i = 0; i < class3List.size(); i++) {
                            if (requestModel.getFk_DrClassGlCode_3().equalsIgnoreCase("" + class3List.get(i).getCode())) {
                                class3Spinner.setSelection(i);
                                break;
                            }
                        }
                    }
                    if ((categoryList != null) && (categoryList.size() > 0)) {
                        for (int i = 0; i < categoryList.size(); i++) {
                            if (requestModel.getFk_DCGlCode().equalsIgnoreCase("" + categoryList.get(i).getCode())) {
                                categorySpinner.setSelection(i);
                                break;
                            }
                        }
                    }
                    if ((otherCategory1List != null) && (otherCategory1List.size() > 0)) {
                        for (int i = 0; i < otherCategory1List.size(); i++) {
                            if (requestModel.getFk_DrOTHCatGlCode_1().equalsIgnoreCase("" + otherCategory1List.get(i).getCode())) {
                                otherCategory1Spinner.setSelection(i);
                                break;
                            }
                        }
                    }
                    if ((otherCategory2List != null) && (otherCategory2List.size() > 0)) {
                        for (int i = 0; i < otherCategory2List.size(); i++) {
                            if (requestModel.getFk_DrOTHCatGlCode_2().equalsIgnoreCase("" + otherCategory2List.get(i).getCode())) {
                                otherCategory2Spinner.setSelection(i);
                                break;
                            }
                        }
                    }
                    if ((otherCategory3List != null) && (otherCategory3List.size() > 0)) {
                        for (int i = 0; i < otherCategory3List.size(); i++) {
                            if (requestModel.getFk_DrOTHCatGlCode_3().equalsIgnoreCase("" + otherCategory3List.get(i).getCode())) {
                                otherCategory3Spinner.setSelection(i);
                                break;
                            }
                        }
                    }
                    // When the selection changes, selecting the speciality fires its listener,
                    // which loads the qualifications for it.
                    if ((specialityList != null) && (specialityList.size() > 0)) {
                        for (int i = 0; i < specialityList.size(); i++) {
                            if (requestModel.getFk_MedSpecGlCode().equalsIgnoreCase("" + specialityList.get(i).getIntGlCode())) {
                                specialitySpinner.setSelection(i);
                                break;
                            }
                        }
                    }
                    // Selecting the state last means its listener, when the selection changes,
                    // starts CityLoadTask only after the other spinners are set.
                    if ((stateList != null) && (stateList.size() > 0)) {
                        for (int i = 0; i < stateList.size(); i++) {
                            if (requestModel.getFk_ClinicStateGlCode().equalsIgnoreCase("" + stateList.get(i).getIntGLCode())) {
                                stateSpinner.setSelection(i);
                                break;
                            }
                        }
                    }
                }
            } else {
                StringUtils2.showMessage(activity, StringUtils2.concat("", errorMessage), MessageType.ERROR);
            }
        } else {
            StringUtils2.showMessage(activity, StringUtils2.concat("", errorMessage), MessageType.ERROR);
        }
    }

    public static void applyMasterDataLoaded(MasterRequestApprovalDrDetails ctx, String status, String statusMessage, String errorMessage) {
        ctx.handleMasterDataLoaded(status, statusMessage, errorMessage);
    }

    /**
     * Loads every lookup list for the screen in one background run and reports a single status:
     * Done, or error when a step fails.
     */
    public static class MasterDataLoadTask extends AsyncTask<String, Void, String> {
        public ProgressDialog dialog;
        /**
         * statusMessage holds the mode passed to execute; errorMessage is overwritten by each
         * response's Status message and is what the handler shows on failure.
         */
        public String statusMessage = "ERROR", errorMessage = "Please try again";
        public WeakReference<MasterRequestApprovalDrDetails> activityRef;

        public MasterDataLoadTask(MasterRequestApprovalDrDetails ref) {
            this.activityRef = new WeakReference<>(ref);
        }

        /**
         * Shows a progress dialog that cannot be cancelled until onPostExecute dismisses it.
         */
        @Override
        public void onPreExecute() {
            dialog = new ProgressDialog(activityRef.get());
            dialog.setMessage(activityRef.get().getResources().getString(R.string.json_wait_msg));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        public String doInBackground(String... params) {

            // Only the LOAD mode does any work; any other value returns error at once.
            statusMessage = params[0];
            String status = "error";
            if (params[0].equalsIgnoreCase("LOAD")) {
                // Employees, categories, specialities and states come from the local database; the
                // class and additional category lists come from six calls to GetMasterDataByFlag.
                int displayOrder = activityRef.get().db.getMaxDesignationOrder();
                activityRef.get().employeeList = activityRef.get().db.getEmployeeDetails(displayOrder, true);
                activityRef.get().categoryList = activityRef.get().db.getMSLFirstLevelRelationId(true, 0);
                activityRef.get().specialityList = activityRef.get().db.getDrAllSpeciality(activityRef.get().specialityLabel);
                activityRef.get().stateList = activityRef.get().db.getAllState();

                String methodName = "GetMasterDataByFlag";
                String URL = StringUtils2.join("https://services85.vendor.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", methodName);
                // WebServiceHelper.params is one shared static map, so it is cleared and refilled
                // before each call; each post uses whatever it holds at that moment.
                WebServiceHelper.params.clear();
                StringUtils2.putParam(StringUtils2.builderOf(""), activityRef.get().loginEmpCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
                StringUtils2.putParam(StringUtils2.builderOf(""), activityRef.get().clientName, WebServiceHelper.params, "varClientName");
                WebServiceHelper.params.put("varDataFlag", "Class1");
                WebServiceHelper.params.put("fk_MedSpecGlCode", "0");

                String result = WebServiceHelper.post(activityRef.get(), URL);
                StringUtils2.logDebug("", result);
                if (result == null) {
                    return status;
                }
                try {
                    if (result.equalsIgnoreCase("")) {
                        return status;
                    }
                    JSONObject obj = new JSONObject(result);
                    JSONArray arrayStatus = obj.optJSONArray("Status");
                    if (arrayStatus == null) {
                        return status;
                    }
                    boolean isValid = false;
                    // With several Status entries, only the last one's isValid and Message are
                    // kept.
                    for (int st = 0; st < arrayStatus.length(); st++) {
                        JSONObject ob = arrayStatus.optJSONObject(st);
                        isValid = ob.optBoolean("isValid");
                        errorMessage = ob.optString("Message");
                    }
                    if (!isValid) {
                        return status;
                    }
                    // Class1 is rebuilt only when the response has the data array; a missing array
                    // keeps the previous entries.
                    JSONArray array = obj.optJSONArray("lstDataByFlag");
                    if (array != null) {
                        activityRef.get().class1List.clear();
                        clsVisitedMedSpe tempSpec = new clsVisitedMedSpe();
                        tempSpec.setCode(0);
                        tempSpec.setName("Select Class1");
                        activityRef.get().class1List.add(tempSpec);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject temObject = array.optJSONObject(i);
                            int code = temObject.optInt("intGlCode");
                            String name = temObject.optString("varName");
                            clsVisitedMedSpe cls = new clsVisitedMedSpe();
                            cls.setCode(code);
                            cls.setName(name);
                            activityRef.get().class1List.add(cls);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return status;
                }

                WebServiceHelper.params.clear();
                StringUtils2.putParam(StringUtils2.builderOf(""), activityRef.get().loginEmpCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
                StringUtils2.putParam(StringUtils2.builderOf(""), activityRef.get().clientName, WebServiceHelper.params, "varClientName");
                WebServiceHelper.params.put("varDataFlag", "Class2");
                WebServiceHelper.params.put("fk_MedSpecGlCode", "0");

                String result1 = WebServiceHelper.post(activityRef.get(), URL);
                StringUtils2.logDebug("", result1);
                if (result1 == null) {
                    return status;
                }
                try {
                    if (result1.equalsIgnoreCase("")) {
                        return status;
                    }
                    JSONObject obj1 = new JSONObject(result1);
                    JSONArray arrayStatus1 = obj1.optJSONArray("Status");
                    if (arrayStatus1 == null) {
                        return status;
                    }
                    boolean isValid = false;
                    for (int st = 0; st < arrayStatus1.length(); st++) {
                        JSONObject ob = arrayStatus1.optJSONObject(st);
                        isValid = ob.optBoolean("isValid");
                        errorMessage = ob.optString("Message");
                    }
                    if (!isValid) {
                        return status;
                    }
                    JSONArray array2 = obj1.optJSONArray("lstDataByFlag");
                    if (array2 != null) {
                        activityRef.get().class2List.clear();
                        clsVisitedMedSpe tmpSpec = new clsVisitedMedSpe();
                        tmpSpec.setCode(0);
                        tmpSpec.setName("Select Class2");
                        activityRef.get().class2List.add(tmpSpec);
                        for (int i = 0; i < array2.length(); i++) {
                            JSONObject temObject = array2.optJSONObject(i);
                            int drClassGlCode = temObject.optInt("intGlCode");
                            String varFrClassName = temObject.optString("varName");
                            clsVisitedMedSpe medSpec = new clsVisitedMedSpe();
                            medSpec.setCode(drClassGlCode);
                            medSpec.setName(varFrClassName);
                            activityRef.get().class2List.add(medSpec);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return status;
                }

                WebServiceHelper.params.clear();
                StringUtils2.putParam(StringUtils2.builderOf(""), activityRef.get().loginEmpCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
                StringUtils2.putParam(StringUtils2.builderOf(""), activityRef.get().clientName, WebServiceHelper.params, "varClientName");
                WebServiceHelper.params.put("varDataFlag", "Class3");
                WebServiceHelper.params.put("fk_MedSpecGlCode", "0");

                String result2 = WebServiceHelper.post(activityRef.get(), URL);
                StringUtils2.logDebug("", result2);
                if (result2 == null) {
                    return status;
                }
                try {
                    if (result2.equalsIgnoreCase("")) {
                        return status;
                    }
                    JSONObject obj2 = new JSONObject(result2);
                    JSONArray arrayStatus2 = obj2.optJSONArray("Status");
                    if (arrayStatus2 == null) {
                        return status;
                    }
                    boolean isValid = false;
                    for (int st = 0; st < arrayStatus2.length(); st++) {
                        JSONObject ob = arrayStatus2.optJSONObject(st);
                        isValid = ob.optBoolean("isValid");
                        errorMessage = ob.optString("Message");
                    }
                    // From Class3 onward an invalid status ends the run early but still returns
                    // Done, so the lists loaded so far are bound; a null, empty or unparsable
                    // response still returns error.
                    if (!isValid) {
                        return "Done";
                    }
                    JSONArray array3 = obj2.optJSONArray("lstDataByFlag");

                    // Unlike Class1 and Class2, Class3 and the additional categories are rebuilt
                    // with their placeholder even when the data array is missing.
                    activityRef.get().class3List.clear();
                    clsVisitedMedSpe tempSpec3 = new clsVisitedMedSpe();
                    tempSpec3.setCode(0);
                    tempSpec3.setName("Select Class3");
                    activityRef.get().class3List.add(tempSpec3);

                    if (array3 != null) {
                        for (int i = 0; i < array3.length(); i++) {
                            JSONObject temObject = array3.optJSONObject(i);
                            int code = temObject.optInt("intGlCode");
                            String name = temObject.optString("varName");
                            clsVisitedMedSpe cls = new clsVisitedMedSpe();
                            cls.setCode(code);
                            cls.setName(name);
                            activityRef.get().class3List.add(cls);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return status;
                }

                WebServiceHelper.params.clear();
                StringUtils2.putParam(StringUtils2.builderOf(""), activityRef.get().loginEmpCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
                StringUtils2.putParam(StringUtils2.builderOf(""), activityRef.get().clientName, WebServiceHelper.params, "varClientName");
                WebServiceHelper.params.put("varDataFlag", "OTH_CAT_1");
                WebServiceHelper.params.put("fk_MedSpecGlCode", "0");

                String result3 = WebServiceHelper.post(activityRef.get(), URL);
                StringUtils2.logDebug("", result3);
                if (result3 == null) {
                    return status;
                }
                try {
                    if (result3.equalsIgnoreCase("")) {
                        return status;
                    }
                    JSONObject obj3 = new JSONObject(result3);
                    JSONArray arrayStatus3 = obj3.optJSONArray("Status");
                    if (arrayStatus3 == null) {
                        return status;
                    }
                    boolean isValid = false;
                    for (int st = 0; st < arrayStatus3.length(); st++) {
                        JSONObject ob = arrayStatus3.optJSONObject(st);
                        isValid = ob.optBoolean("isValid");
                        errorMessage = ob.optString("Message");
                    }
                    if (!isValid) {
                        return "Done";
                    }
                    JSONArray array4 = obj3.optJSONArray("lstDataByFlag");

                    activityRef.get().otherCategory1List.clear();
                    clsVisitedMedSpe tempSpecOtherCat1 = new clsVisitedMedSpe();
                    tempSpecOtherCat1.setCode(0);
                    tempSpecOtherCat1.setName("Select Category");
                    activityRef.get().otherCategory1List.add(tempSpecOtherCat1);

                    if (array4 != null) {
                        for (int i1 = 0; i1 < array4.length(); i1++) {
                            JSONObject jobj = array4.optJSONObject(i1);
                            int displayorder = jobj.optInt("intGlCode");
                            String varMasterSetupName = jobj.optString("varName");
                            clsVisitedMedSpe cls = new clsVisitedMedSpe();
                            cls.setCode(displayorder);
                            cls.setName(varMasterSetupName);
                            activityRef.get().otherCategory1List.add(cls);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return status;
                }

                WebServiceHelper.params.clear();
                StringUtils2.putParam(StringUtils2.builderOf(""), activityRef.get().loginEmpCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
                StringUtils2.putParam(StringUtils2.builderOf(""), activityRef.get().clientName, WebServiceHelper.params, "varClientName");
                WebServiceHelper.params.put("varDataFlag", "OTH_CAT_2");
                WebServiceHelper.params.put("fk_MedSpecGlCode", "0");

                String result4 = WebServiceHelper.post(activityRef.get(), URL);
                StringUtils2.logDebug("", result4);
                if (result4 == null) {
                    return status;
                }
                try {
                    if (result4.equalsIgnoreCase("")) {
                        return status;
                    }
                    JSONObject obj4 = new JSONObject(result4);
                    JSONArray arrayStatus4 = obj4.optJSONArray("Status");
                    if (arrayStatus4 == null) {
                        return status;
                    }
                    boolean isValid = false;
                    for (int st = 0; st < arrayStatus4.length(); st++) {
                        JSONObject ob = arrayStatus4.optJSONObject(st);
                        isValid = ob.optBoolean("isValid");
                        errorMessage = ob.optString("Message");
                    }
                    if (!isValid) {
                        return "Done";
                    }
                    JSONArray array5 = obj4.optJSONArray("lstDataByFlag");

                    activityRef.get().otherCategory2List.clear();
                    clsVisitedMedSpe tempSpecOtherCat2 = new clsVisitedMedSpe();
                    tempSpecOtherCat2.setCode(0);
                    tempSpecOtherCat2.setName("Select Category");
                    activityRef.get().otherCategory2List.add(tempSpecOtherCat2);

                    if (array5 != null) {
                        for (int i2 = 0; i2 < array5.length(); i2++) {
                            JSONObject jobj = array5.optJSONObject(i2);
                            int displayorder = jobj.optInt("intGlCode");
                            String varMasterSetupName = jobj.optString("varName");
                            clsVisitedMedSpe cls = new clsVisitedMedSpe();
                            cls.setCode(displayorder);
                            cls.setName(varMasterSetupName);
                            activityRef.get().otherCategory2List.add(cls);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return status;
                }

                WebServiceHelper.params.clear();
                StringUtils2.putParam(StringUtils2.builderOf(""), activityRef.get().loginEmpCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
                StringUtils2.putParam(StringUtils2.builderOf(""), activityRef.get().clientName, WebServiceHelper.params, "varClientName");
                WebServiceHelper.params.put("varDataFlag", "OTH_CAT_3");
                WebServiceHelper.params.put("fk_MedSpecGlCode", "0");

                String result5 = WebServiceHelper.post(activityRef.get(), URL);
                StringUtils2.logDebug("", result5);
                if (result5 == null) {
                    return status;
                }
                try {
                    if (result5.equalsIgnoreCase("")) {
                        return status;
                    }
                    JSONObject obj5 = new JSONObject(result5);
                    JSONArray arrayStatus5 = obj5.optJSONArray("Status");
                    if (arrayStatus5 == null) {
                        return status;
                    }
                    boolean isValid = false;
                    for (int st = 0; st < arrayStatus5.length(); st++) {
                        JSONObject ob = arrayStatus5.optJSONObject(st);
                        isValid = ob.optBoolean("isValid");
                        errorMessage = ob.optString("Message");
                    }

                    // For OTH_CAT_3 an invalid status leaves its list untouched, and the run
                    // returns Done either way once this response parses.
                    if (isValid) {
                        JSONArray array6 = obj5.optJSONArray("lstDataByFlag");

                        activityRef.get().otherCategory3List.clear();
                        clsVisitedMedSpe tempSpecOtherCat3 = new clsVisitedMedSpe();
                        tempSpecOtherCat3.setCode(0);
                        tempSpecOtherCat3.setName("Select Category");
                        activityRef.get().otherCategory3List.add(tempSpecOtherCat3);

                        if (array6 != null) {
                            for (int i3 = 0; i3 < array6.length(); i3++) {
                                JSONObject jobj = array6.optJSONObject(i3);
                                int displayorder = jobj.optInt("intGlCode");
                                String varMasterSetupName = jobj.optString("varName");
                                clsVisitedMedSpe cls = new clsVisitedMedSpe();
                                cls.setCode(displayorder);
                                cls.setName(varMasterSetupName);
                                activityRef.get().otherCategory3List.add(cls);
                            }
                        }
                    }
                    return "Done";
                } catch (Exception e) {
                    e.printStackTrace();
                    return status;
                }
            }
            return status;
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public void onPostExecute(String result) {
            // The dialog is dismissed first; when the activity has been collected, nothing else is
            // done.
            if ((dialog != null) && dialog.isShowing()) {
                dialog.dismiss();
            }

            MasterRequestApprovalDrDetails ctx = activityRef.get();
            if (ctx == null) {
                return;
            }
            applyMasterDataLoaded(ctx, result, statusMessage, errorMessage);
        }
    }

    /**
     * Loads the qualifications for one speciality code with the QUA flag; the status is Done only
     * when the response is valid.
     */
    public static class QualificationLoadTask extends AsyncTask<String, Void, String> {
        public String errorMessage = "Please try again";
        public WeakReference<MasterRequestApprovalDrDetails> activityRef;

        public QualificationLoadTask(MasterRequestApprovalDrDetails ref) {
            this.activityRef = new WeakReference<>(ref);
        }

        @Override
        public String doInBackground(String... params) {
            String specGlCode = params[0];
            String status = "error";

            String methodName = "GetMasterDataByFlag";
            String URL = StringUtils2.join("https://services85.vendor.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", methodName);
            WebServiceHelper.params.clear();
            StringUtils2.putParam(StringUtils2.builderOf(""), activityRef.get().loginEmpCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
            StringUtils2.putParam(StringUtils2.builderOf(""), activityRef.get().clientName, WebServiceHelper.params, "varClientName");
            WebServiceHelper.params.put("varDataFlag", "QUA");
            StringUtils2.putParam("", specGlCode, WebServiceHelper.params, "fk_MedSpecGlCode");

            String result = WebServiceHelper.post(activityRef.get(), URL);
            StringUtils2.logDebug("", result);
            if (result != null) {

                try {
                    if (!result.equalsIgnoreCase("")) {
                        JSONObject obj = new JSONObject(result);
                        JSONArray arrayStatus = obj.optJSONArray("Status");
                        if (arrayStatus != null) {
                            boolean isValid = false;
                            for (int st = 0; st < arrayStatus.length(); st++) {
                                JSONObject ob = arrayStatus.optJSONObject(st);
                                isValid = ob.optBoolean("isValid");
                                errorMessage = ob.optString("Message");
                            }
                            if (isValid) {
                                JSONArray array = obj.optJSONArray("lstDataByFlag");
                                if (array != null) {
                                    // The list is rebuilt only when the data array is present; a
                                    // valid response without it still reports Done and keeps the
                                    // old entries.
                                    activityRef.get().qualificationList.clear();
                                    clsVisitedMedSpe tempSpec = new clsVisitedMedSpe();
                                    tempSpec.setCode(0);
                                    tempSpec.setName("Select Qualification");
                                    activityRef.get().qualificationList.add(tempSpec);
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject temObject = array.optJSONObject(i);
                                        int code = temObject.optInt("intGlCode");
                                        String name = temObject.optString("varName");

                                        clsVisitedMedSpe cls = new clsVisitedMedSpe();
                                        cls.setCode(code);
                                        cls.setName(name);
                                        activityRef.get().qualificationList.add(cls);
                                    }
                                }
                                status = "Done";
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
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public void onPreExecute() {
        }

        /**
         * Passes the status and last server message to handleQualificationResult, which rebinds
         * the spinner.
         */
        @Override
        public void onPostExecute(String s) {
            applyQualificationResult(activityRef.get(), s, errorMessage);
        }
    }

    /**
     * Loads the cities for the state selected in the spinner from DrReqAdditionRequestCityDetails,
     * then hands the result to handleCityResult and restores the request's city.
     */
    public static class CityLoadTask extends AsyncTask<String, Void, String> {
        public ProgressDialog dialog;
        public WeakReference<MasterRequestApprovalDrDetails> activityRef;

        public CityLoadTask(MasterRequestApprovalDrDetails ref) {
            this.activityRef = new WeakReference<>(ref);
        }

        @Override
        public void onPreExecute() {
            dialog = new ProgressDialog(activityRef.get());
            dialog.setMessage(activityRef.get().getResources().getString(R.string.json_wait_msg));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            String status = "error";
            String methodName = "DrReqAdditionRequestCityDetails";
            String URL = StringUtils2.join("https://services85.vendor.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", methodName);
            WebServiceHelper.params.clear();
            StringUtils2.putParam(StringUtils2.builderOf(""), activityRef.get().loginEmpCode, WebServiceHelper.params, "fk_EmpGLCode");
            // The state code is taken from stateList at the spinner's current position, so the
            // task follows whatever is selected when it runs.
            WebServiceHelper.params.put("fk_StateGlCode", StringUtils2.builderOf("").append(activityRef.get().stateList.get(activityRef.get().stateSpinner.getSelectedItemPosition()).getIntGLCode()).toString());
            StringUtils2.putParam(StringUtils2.builderOf(""), activityRef.get().clientName, WebServiceHelper.params, "varClientName");
            String response = WebServiceHelper.post(activityRef.get(), URL);
            StringUtils2.logDebug("", response);
            if (response != null) {
                try {
                    if (!response.equalsIgnoreCase("")) {
                        JSONObject obj = new JSONObject(response);
                        JSONArray arrayStatus = obj.optJSONArray("Status");
                        if (arrayStatus != null) {
                            boolean isValid = false;
                            for (int st = 0; st < arrayStatus.length(); st++) {
                                JSONObject ob = arrayStatus.optJSONObject(st);
                                isValid = ob.optBoolean("isValid");
                            }
                            if (isValid) {
                                JSONArray array = obj.optJSONArray("lstDrAdditionCityDetails");
                                if (array != null) {
                                    // Cities are written into the list held by the activity's
                                    // cityList field at this moment; only a valid response with a
                                    // data array replaces them.
                                    getCityList(activityRef.get()).clear();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject temObject = array.optJSONObject(i);
                                        String code = temObject.optString("intGlCode");
                                        String name = temObject.optString("varCityName");

                                        ModelStateDetails cls = new ModelStateDetails();
                                        cls.setIntGlCodeCity(code);
                                        cls.setStateName(name);
                                        getCityList(activityRef.get()).add(cls);
                                    }
                                }
                                status = "Done";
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
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public void onPostExecute(String s) {
            if ((dialog != null) && dialog.isShowing()) {
                dialog.dismiss();
            }
            applyCityResult(activityRef.get(), s);
            MasterRequestApprovalDrDetails ctx = activityRef.get();
            // After a real state is chosen, the request's city name is put back in the text only
            // when its code is among the loaded cities; with no state the text is cleared, which
            // also resets both hospital spinners.
            if (ctx.stateSpinner.getSelectedItemPosition() > 0) {
                if ((ctx.cityList != null) && (ctx.cityList.size() > 0)) {
                    for (int i = 0; i < ctx.cityList.size(); i++) {
                        if (ctx.requestModel.getFk_ClinicCityGlCode().equalsIgnoreCase("" + ctx.cityList.get(i).getIntGlCodeCity())) {
                            ctx.cityAutoComplete.setText(ctx.requestModel.getVarCityName());
                            break;
                        }
                    }
                }
            } else {
                ctx.cityAutoComplete.setText("");
            }
        }
    }

    /**
     * Fetches hospital names for one city and one type code and passes them to setHospitalNames.
     */
    public static class HospitalDetailsTask extends AsyncTask<String, Void, String> {
        public ProgressDialog dialog;
        public List<lstDrAdditionHospitalDetails> hosList;
        public WeakReference<MasterRequestApprovalDrDetails> activityRef;

        public HospitalDetailsTask(MasterRequestApprovalDrDetails ref) {
            this.activityRef = new WeakReference<>(ref);
        }

        @Override
        public String doInBackground(String... params) {
            String cityCode = params[0];
            String hospType = params[1];
            String status = "error";
            String methodName = "DrReqGetHospitalDetails";
            String URL = StringUtils2.join("https://services85.vendor.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", methodName);

            WebServiceHelper.params.clear();
            StringUtils2.putParam(StringUtils2.builderOf(""), activityRef.get().loginEmpCode, WebServiceHelper.params, "fk_EmpGLCode");
            StringUtils2.putParam("", hospType, WebServiceHelper.params, "fk_DGTPGlCode");
            StringUtils2.putParam("", cityCode, WebServiceHelper.params, "fk_CityGlCode");
            StringUtils2.putParam(StringUtils2.builderOf(""), activityRef.get().clientName, WebServiceHelper.params, "varClientName");
            String response = WebServiceHelper.post(activityRef.get(), URL);
            StringUtils2.logDebug("", response);
            if (response != null) {
                try {
                    if (!response.equalsIgnoreCase("")) {
                        JSONObject obj = new JSONObject(response);
                        JSONArray arrayStatus = obj.optJSONArray("Status");
                        if (arrayStatus != null) {
                            boolean isValid = false;
                            for (int st = 0; st < arrayStatus.length(); st++) {
                                JSONObject ob = arrayStatus.optJSONObject(st);
                                isValid = ob.optBoolean("isValid");
                            }
                            if (isValid) {
                                JSONArray arrayHospitalDetails = obj.optJSONArray("lstDrAdditionHospitalDetails");
                                Gson mapper = new GsonBuilder().create();
                                // The data array is mapped to lstDrAdditionHospitalDetails with
                                // Gson; a missing array throws inside the try and the status stays
                                // error, leaving hosList null.
                                hosList = new ArrayList<>(Arrays.asList(mapper.fromJson(arrayHospitalDetails.toString(), lstDrAdditionHospitalDetails[].class)));
                                String hosCount = hosList.size() + "";
                                status = "Done";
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
        public void onPreExecute() {
            dialog = new ProgressDialog(activityRef.get());
            dialog.setMessage(activityRef.get().getResources().getString(R.string.json_wait_msg));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        public void onPostExecute(String s) {
            if ((dialog != null) && dialog.isShowing()) {
                dialog.dismiss();
            }
            // setHospitalNames reads the list only for a done status, so a null list on failure is
            // not touched.
            applyHospitalNames(activityRef.get(), s, hosList);
        }
    }

    public static void applyHospitalNames(MasterRequestApprovalDrDetails ctx, String status, List<lstDrAdditionHospitalDetails> hospitalDetails) {
        ctx.setHospitalNames(status, hospitalDetails);
    }

    /**
     * Same service call as the names task, but run with type "0" after a city is picked, and its
     * rows fill the hospital type spinner.
     */
    public static class HospitalListTask extends AsyncTask<String, Void, String> {
        public ProgressDialog dialog;
        public List<lstDrAdditionHospitalDetails> hosList;
        public WeakReference<MasterRequestApprovalDrDetails> activityRef;

        public HospitalListTask(MasterRequestApprovalDrDetails ref) {
            this.activityRef = new WeakReference<>(ref);
        }

        @Override
        public String doInBackground(String... params) {
            String cityCode = params[0];
            String hospType = params[1];
            String status = "error";
            String methodName = "DrReqGetHospitalDetails";
            String URL = StringUtils2.join("https://services85.vendor.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", methodName);

            WebServiceHelper.params.clear();
            StringUtils2.putParam(StringUtils2.builderOf(""), activityRef.get().loginEmpCode, WebServiceHelper.params, "fk_EmpGLCode");
            StringUtils2.putParam("", hospType, WebServiceHelper.params, "fk_DGTPGlCode");
            StringUtils2.putParam("", cityCode, WebServiceHelper.params, "fk_CityGlCode");
            StringUtils2.putParam(StringUtils2.builderOf(""), activityRef.get().clientName, WebServiceHelper.params, "varClientName");
            String response = WebServiceHelper.post(activityRef.get(), URL);
            StringUtils2.logDebug("", response);
            if (response != null) {
                try {
                    if (!response.equalsIgnoreCase("")) {
                        JSONObject obj = new JSONObject(response);
                        JSONArray arrayStatus = obj.optJSONArray("Status");
                        if (arrayStatus != null) {
                            boolean isValid = false;
                            for (int st = 0; st < arrayStatus.length(); st++) {
                                JSONObject ob = arrayStatus.optJSONObject(st);
                                isValid = ob.optBoolean("isValid");
                            }
                            if (isValid) {
                                JSONArray arrayHospitalDetails = obj.optJSONArray("lstDrAdditionHospitalDetails");
                                Gson mapper = new GsonBuilder().create();
                                hosList = new ArrayList<>(Arrays.asList(mapper.fromJson(arrayHospitalDetails.toString(), lstDrAdditionHospitalDetails[].class)));
                                String hosCount = hosList.size() + "";
                                status = "Done";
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
        public void onPreExecute() {
            dialog = new ProgressDialog(activityRef.get());
            dialog.setMessage(activityRef.get().getResources().getString(R.string.json_wait_msg));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        public void onPostExecute(String s) {
            if ((dialog != null) && dialog.isShowing()) {
                dialog.dismiss();
            }
            applyHospitalTypes(activityRef.get(), s, hosList);
        }
    }

    public static void applyHospitalTypes(MasterRequestApprovalDrDetails ctx, String status, List<lstDrAdditionHospitalDetails> hospitalDetails) {
        ctx.setHospitalTypes(status, hospitalDetails);
    }

    /**
     * Adds the typed city under selectedStateCode with InsertUpdateDrAdditionRequestCityDetails;
     * Done only when the response is valid, with the last Status message kept for display.
     */
    public static class CityInsertTask extends AsyncTask<String, Void, String> {
        public String cityMessage = "";
        public WeakReference<MasterRequestApprovalDrDetails> activityRef;

        public CityInsertTask(MasterRequestApprovalDrDetails ref) {
            this.activityRef = new WeakReference<>(ref);
        }

        @Override
        public String doInBackground(String... params) {
            String status = "error";
            int stateId = activityRef.get().selectedStateCode;

            String methodName = "InsertUpdateDrAdditionRequestCityDetails";
            String URL = StringUtils2.join("https://services85.vendor.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", methodName);
            WebServiceHelper.params.clear();
            StringUtils2.putParam(StringUtils2.builderOf(""), activityRef.get().loginEmpCode, WebServiceHelper.params, "fk_EmpGlCode");
            StringUtils2.putParam("", stateId, WebServiceHelper.params, "fk_StateGlCode");
            WebServiceHelper.params.put("varCityName", StringUtils2.builderOf("").append(activityRef.get().newCityEditText.getText().toString()).toString());
            StringUtils2.putParam(StringUtils2.builderOf(""), activityRef.get().clientName, WebServiceHelper.params, "varClientName");

            String response = WebServiceHelper.post(activityRef.get(), URL);
            StringUtils2.logDebug("", response);
            if (response != null) {
                try {
                    if (!response.equalsIgnoreCase("")) {
                        JSONObject json = new JSONObject(response);
                        JSONArray array = json.optJSONArray("Status");
                        if (array != null) {
                            boolean isValid = false;
                            JSONObject obj;
                            for (int i = 0; i < array.length(); i++) {
                                obj = array.optJSONObject(i);
                                isValid = obj.optBoolean("isValid");
                                cityMessage = obj.optString("Message");
                            }
                            if (isValid) {
                                status = "Done";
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
        public void onPreExecute() {

        }

        @Override
        public void onPostExecute(String result) {
            applyCityAddResult(activityRef.get(), result, cityMessage);
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }
    }

    /**
     * On done, rebuilds the names with the placeholder first and the server rows after it, binds a
     * new adapter and selects the request's stored hospital code when present; any other status
     * leaves only the placeholder.
     */
    public final void setHospitalNames(String status, List<lstDrAdditionHospitalDetails> hospitalDetails) {
        if (status.equalsIgnoreCase("done")) {
            hospitalNameList.clear();
            resetHospitalNameSpinner();
            if (hospitalDetails.size() > 0) {
                hospitalNameList.addAll(hospitalDetails);
            }
            if (hospitalNameList.size() > 0) {
                HospitalAdapter hospitalAdapter = new HospitalAdapter(activity, hospitalNameList);
                hospitalNameSpinner.setAdapter(hospitalAdapter);
                for (int i = 0; i < hospitalNameList.size(); i++) {
                    if (requestModel.getFk_DGMGlCode().equalsIgnoreCase("" + hospitalNameList.get(i).getIntGlCode())) {
                        hospitalNameSpinner.setSelection(i);
                        break;
                    }
                }
            } else {
                resetHospitalNameSpinner();
            }
        } else {
            resetHospitalNameSpinner();
        }
    }

    /**
     * On done, rebuilds the types the same way; any other status resets both spinners. It then
     * tries to select the request's stored name and type codes, and a type selection change fires
     * the type listener, which loads the names for that type.
     */
    public final void setHospitalTypes(String status, List<lstDrAdditionHospitalDetails> hosList) {
        if (status.equalsIgnoreCase("done")) {
            hospitalTypeList.clear();
            resetHospitalTypeSpinner();
            if (hosList.size() > 0) {
                hospitalTypeList.addAll(hosList);
            }
            if (hospitalTypeList.size() > 0) {
                HospitalAdapter adapter = new HospitalAdapter(activity, hospitalTypeList);
                hospitalTypeSpinner.setAdapter(adapter);
                // The previous city's names are dropped; HospitalDetailsTask loads this city's
                // once a type is chosen.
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
        if (hospitalNameList != null && hospitalNameList.size() > 0) {
            for (int i = 0; i < hospitalNameList.size(); i++) {
                if (requestModel.getFk_DGMGlCode().equalsIgnoreCase("" + hospitalNameList.get(i).getIntGlCode())) {
                    hospitalNameSpinner.setSelection(i);
                    break;
                }
            }
        }
        if (hospitalTypeList != null && hospitalTypeList.size() > 0) {
            for (int i = 0; i < hospitalTypeList.size(); i++) {
                if (requestModel.getFk_DGTGlCode().equalsIgnoreCase("" + hospitalTypeList.get(i).getIntGlCode())) {
                    hospitalTypeSpinner.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * On failure the list goes back to just its placeholder and the server message is shown; in
     * both cases the spinner is rebound and the request's qualification code is selected when it
     * is in the list.
     */
    public final void handleQualificationResult(String status, String errorMessage) {
        if (!status.equalsIgnoreCase("") && status.equalsIgnoreCase("Done")) {
            StringUtils2.logDebug("", status);
        } else {
            if (qualificationList.size() > 0) {
                qualificationList.clear();
                clsVisitedMedSpe tempSpec = new clsVisitedMedSpe();
                tempSpec.setCode(0);
                tempSpec.setName("Select Qualification");
                qualificationList.add(tempSpec);
            }

            StringUtils2.showMessage(activity, StringUtils2.concat("", errorMessage), MessageType.ERROR);
        }
        if (qualificationList.size() > 0) {
            VisitedSpecAdapter qualificationAdapter = new VisitedSpecAdapter(activity, qualificationList);
            qualificationSpinner.setAdapter(qualificationAdapter);

            if ((qualificationList != null) && (qualificationList.size() > 0)) {
                for (int i = 0; i < qualificationList.size(); i++) {
                    if (requestModel.getFk_QualificationGlCode().equalsIgnoreCase("" + qualificationList.get(i).getCode())) {
                        qualificationSpinner.setSelection(i);
                        break;
                    }
                }
            }
        }
    }

    public static void applyQualificationResult(MasterRequestApprovalDrDetails ctx, String status, String errorMessage) {
        ctx.handleQualificationResult(status, errorMessage);
    }

    @Override
    public void showLoading(boolean isShow) {
        // The add button's enabled state follows the value passed in.
        addButton.setEnabled(isShow);
    }

    /**
     * Posts the approval built by getDoctorJson and reports done, the server's message, or a
     * please-try-again text, which onPostExecute shows.
     */
    public static class ApproveRequestTask extends AsyncTask<String, Void, String> {

        public WeakReference<MasterRequestApprovalDrDetails> activityRef;

        public ApproveRequestTask(MasterRequestApprovalDrDetails ref) {

            this.activityRef = new WeakReference<>(ref);
        }

        @Override
        public String doInBackground(String... params) {
            String result = "error";

            String jsonData = getDoctorJson(activityRef.get());
            // An empty body means getDoctorJson failed; the please-try-again text is returned as
            // the result and shown as the alert.
            if (jsonData.equalsIgnoreCase("")) {
                return activityRef.get().getString(R.string.please_try_again);
            }
            String methodName = "CMR_DrRequestAppr_InsertUpdate_Doctor_Mst_PreApproved";
            String URL = StringUtils2.join("https://services85.vendor.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", methodName);

            WebServiceHelper.params.clear();
            StringUtils2.putParam(StringUtils2.builderOf(""), activityRef.get().loginEmpCode, WebServiceHelper.params, "fk_EmpGlCode");
            StringUtils2.putParam(StringUtils2.builderOf(""), activityRef.get().clientName, WebServiceHelper.params, "varClientName");
            StringUtils2.putParam("", jsonData, WebServiceHelper.params, "JsonDataString");
            // The JSON body goes under JsonDataString with entry source A, along with the login
            // and client codes.
            WebServiceHelper.params.put("chrEntryFrom", "A");
            String prms = "" + WebServiceHelper.params.toString();
            String response = WebServiceHelper.post(activityRef.get(), URL);

            // When StringUtils2.matchesText reports the response as matching the empty pattern,
            // parsing is skipped and the result stays error.
            if (!StringUtils2.matchesText("", response, "")) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray array = json.optJSONArray("Status");
                    boolean isValid = false;
                    JSONObject obj;
                    String msg = "done";
                    // getString and getBoolean throw on a missing key, and that exception, like
                    // any parse failure, leaves the result as error; only the last Status entry
                    // decides the outcome.
                    for (int i = 0; i < array.length(); i++) {
                        obj = array.optJSONObject(i);
                        msg = obj.getString("Message");
                        isValid = obj.getBoolean("isValid");
                    }
                    if (isValid) {
                        result = "done";
                    } else {
                        result = msg;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        @Override
        public void onPostExecute(String s) {
            BitmapUtils.hideProgress();

            // On done, the success alert closes the screen with RESULT_OK once dismissed; any
            // other result text is shown as it is.
            if (s.equalsIgnoreCase("done")) {
                BitmapUtils.showAlert(activityRef.get().activity.getString(R.string.app_name),
                        "Request has been approved successfully", activityRef.get().activity, () -> {
                    activityRef.get().setResult(RESULT_OK);
                    activityRef.get().finish();
                });
            } else {
                BitmapUtils.showAlert(activityRef.get().activity.getString(R.string.app_name), s,
                        activityRef.get().activity);
            }
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public void onPreExecute() {
            // The progress shown here is hidden at the start of onPostExecute.
            BitmapUtils.showProgress(activityRef.get().activity, "Please wait");
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the photo list's request code with RESULT_OK and data is handled; its result string
        // is handed to loadPhotoLists.
        if (requestCode == 115) {
            if (resultCode == RESULT_OK && data != null) {
                String result = data.getStringExtra("result");
                loadPhotoLists(result);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finish is called after the default back handling.
        super.onBackPressed();
        finish();
    }

}
