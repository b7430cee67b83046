/*
 * Collects the details of a new chemist addition request on one form, checks them against
 * per-field rules read from the local database, and sends them to a web service. onCreate reads
 * whether each field is editable and whether it is required, then starts SubmitTask in LOAD mode
 * to fill the spinners. Choosing a state starts CityLoadTask and StockistLoadTask, which refill
 * the city list and the associated stockist multi-select. Saving runs validateInputs, an optional
 * server VALIDATE call, the photo upload, and finally SubmitTask in SAVE mode with the JSON from
 * buildSubmitJson.
 */
package com.quatezo.ecp.viewsnew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.photoCapture.PhotoCaptureActivity;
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

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.AlertHelper;
import unnamed.AppConstants;
import unnamed.ChemistTypeAdapter;
import unnamed.EmployeeAdapter;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.StateAdapter;
import unnamed.StockistSpinnerAdapter;
import unnamed.StringUtils2;
import unnamed.VisitedSpecAdapter;
import unnamed.WebServiceHelper;

/**
 * Implements MultiSpinner.SelectionListener so the activity can be passed to
 * associatedStockistSpinner.setItems. The callback itself does nothing; the ticked stockists are
 * read straight from the spinner's selected array by validateInputs and buildSubmitJson. The
 * nested static task classes reach the activity only through a WeakReference and the static
 * accessors below.
 */
public class AddChemistMasterDetailsActivity extends BaseActivityPhotoCapture  implements MultiSpinner.SelectionListener {
    public DBAdapter dbAdapter;
    public Spinner employeeSpinner, stateSpinner, categorySpinner, chemistTypeSpinner;
    public MultiSpinner associatedStockistSpinner;
    public TextView employeeLabel, chemistNameLabel, chemistTypeLabel, categoryLabel, stateLabel, cityLabel, address1Label,
            address2Label, address3Label, pincodeLabel, mobileLabel, contactLabel, potentialLabel, associatedLabel, dl1Label, dl2Label,
            tinLabel, phoneLabel, gstLabel, emailLabel, photoCountLabel;
    public EditText chemistNameInput, address1Input, address2Input, address3Input, pincodeInput, mobileInput, contactPersonInput,
            potentialInput, dl1Input, dl2Input, tinInput, phoneInput, gstInput, emailInput;
    /**
     * Static so the static CityLoadTask can read it without an instance. onCreate sets it from the
     * database, and CityLoadTask uses it to decide whether the city box becomes editable once
     * cities arrive. Because it is static, every instance of this activity shares one value, and
     * the last onCreate to run sets it.
     */
    public static Boolean cityEnabled = false;
    public AutoCompleteTextView cityInput;
    /**
     * Replaced with a new adapter each time the cities list is replaced. It is set to an empty
     * list after LOAD and refilled by CityLoadTask.
     */
    public StateAdapter cityAdapter;
    public ArrayList<EmployeeObject> employees;
    /**
     * states is filled by SubmitTask LOAD and bound to the state spinner in the same order.
     * CityLoadTask and StockistLoadTask index it by spinner position, so its order must match the
     * spinner's. cities holds only the cities of the last chosen state that had any.
     */
    public ArrayList<ModelStateDetails> states, cities;
    public ArrayList<clsVisitedMedSpe> categories;
    public ArrayList<ChemistType> chemistTypes;
    /**
     * stockists and stockistNames are filled in the same order by StockistLoadTask. Index i of the
     * multi-select's selected array, of stockistNames and of stockists therefore all refer to one
     * stockist, and buildSubmitJson relies on that to turn ticks into GL codes.
     */
    public ArrayList<StockistModel> stockists = new ArrayList<>();
    public ArrayList<String> stockistNames = new ArrayList<>();
    /**
     * The chemist name error, chemist type error and chemist type hint are built in onCreate from
     * the display name of the "Ch" dynamic module. chemistTypeHint must be set before SubmitTask
     * LOAD runs, because LOAD passes it to getChemistTypeData.
     */
    public String chemistNameError = "", chemistTypeError = "", chemistTypeHint = "", stockistLabelText = "";
    /**
     * Shared by openPhotoCapture and buildSubmitJson. Each of them overwrites it from the category
     * spinner before reading it, so a stale value is never used.
     */
    public int selectedCategoryPos = 0;
    public ECPApplication app;
    public ImageView verifyMobileIcon;
    /**
     * Default display name, replaced in onCreate when the application has a "Ch" dynamic module.
     * It feeds the title, the name hint, the labels and the error texts.
     */
    public String chemistLabelText = "Ch";

    /**
     * Each field has a Required and an Enabled flag, both read in onCreate. Enabled leaves the
     * input editable, and Required marks the label with '*'. validateInputs checks a field only
     * when both flags are true, so a field that is required but not enabled is never checked.
     * verifyMobileEnabled shows the verification icon and turns on the matching validation step.
     */
    public Boolean employeeRequired = false, employeeEnabled = false,
            chemistNameRequired = false, chemistNameEnabled = false,
            chemistTypeRequired = false, chemistTypeEnabled = false,
            categoryRequired = false, categoryEnabled = false,
            stateRequired = false, stateEnabled = false,
            cityRequired = false,
            address1Required = false, address1Enabled = false,
            address2Required = false, address2Enabled = false,
            address3Required = false, address3Enabled = false,
            pincodeRequired = false, pincodeEnabled = false,
            mobileRequired = false, mobileEnabled = false,
            contactRequired = false, contactEnabled = false,
            potentialRequired = false, potentialEnabled = false,
            associatedRequired = false, associatedEnabled = false,
            dl1Required = false, dl1Enabled = false,
            dl2Required = false, dl2Enabled = false,
            tinRequired = false, tinEnabled = false,
            phoneRequired = false, phoneEnabled = false,
            gstRequired = false, gstEnabled = false,
            emailRequired = false, emailEnabled = false,
    verifyMobileEnabled = false;

    public AddChemistMasterDetailsActivity() {
    }


    @Override
    public String getModuleCode() {
        return AppConstants.CHEMIST_REQUEST_MODULE;
    }



    /**
     * Opens the database, reads the configured label for potential business, and closes it again.
     * onCreate uses the result for the hint and label, and an empty string makes onCreate fall
     * back to its own default label.
     */
    public final String getPotentialLabel() {
        dbAdapter.open();
        String retStr = dbAdapter.getLableName("PotentialBusiness");
        dbAdapter.close();

        return retStr;
    }

    /**
     * These static accessors let the nested static tasks read and replace the activity's fields
     * through the reference they are handed. setCities and setCityAdapter return the value they
     * assign.
     */
    public static StateAdapter getCityAdapter(AddChemistMasterDetailsActivity v) {
        return v.cityAdapter;
    }

    public static ArrayList setCities(AddChemistMasterDetailsActivity v, ArrayList arrayList) {
        return v.cities = arrayList;
    }

    public static StateAdapter setCityAdapter(AddChemistMasterDetailsActivity v, StateAdapter adapter) {
        v.cityAdapter = adapter;
        return adapter;
    }

    public static ArrayList getStates(AddChemistMasterDetailsActivity v) {
        return v.states;
    }

    public static ArrayList getStockists(AddChemistMasterDetailsActivity v) {
        return v.stockists;
    }

    public static ArrayList getStockistNames(AddChemistMasterDetailsActivity v) {
        return v.stockistNames;
    }

    /**
     * Compares the typed city text, ignoring case, with the names of the loaded cities and returns
     * the GL code of the first match. Typing "pune" matches a loaded "Pune" and returns its code.
     * Typing "Pun" matches nothing and returns 0, as does a null or empty cities list.
     * validateInputs and buildSubmitJson both treat 0 as no city chosen.
     */
    public final int getSelectedCityCode() {
        int retCode = 0;
        String cityName = cityInput.getText().toString();
        if (cities != null && cities.size() > 0) {
            for (ModelStateDetails city : cities) {
                if (city.getStateName().equalsIgnoreCase(cityName)) {
                    retCode = city.getIntGLCode();
                    break;
                }
            }
        }
        return retCode;
    }


    /**
     * Opens the photo screen only after three checks in this order: camera permission, enabled
     * location, and a passing validateInputs. With location off a dialog is shown; a failed
     * permission check returns here without a message. The intent carries the module code, fixed
     * "0" values for DRCODE and DRINTGLCODE, the chemist name, a city and category summary, and
     * the result of toJson. The request code 115 must match the one tested in onActivityResult.
     */
    public final void openPhotoCapture() {
            if (checkCameraPermission()) {
                if (WebServiceHelper.isLocationEnabled(this)) {
                    if (validateInputs()) {
                        Intent intent = new Intent(this, PhotoCaptureActivity.class);

                        intent.putExtra("TYPE", getModuleCode());
                        intent.putExtra("DRCODE", "0");
                        intent.putExtra("DRINTGLCODE", "0");

                        // Starts empty. It is set to the matched city name, then extended into the
                        // summary text.
                        String varStateName = "";
                        String chemistName = chemistNameInput.getText().toString();


                        intent.putExtra("getVarDrName", chemistName);

                        // The category name is added only when the position points into the
                        // loaded categories list.
                        selectedCategoryPos = categorySpinner.getSelectedItemPosition();
                        String cityName = cityInput.getText().toString();
                        // Only a name that matches a loaded city is sent; otherwise it stays empty
                        if (cities != null && cities.size() > 0) {
                            for (ModelStateDetails city : cities) {
                                if (city.getStateName().equalsIgnoreCase(cityName)) {
                                    varStateName = city.getStateName();
                                    break;
                                }
                            }
                        }
                        // Builds the summary as the city name, the " | " separator, then the
                        // category name. With city "Pune" and a category named "A" the result is
                        // "Pune | A". When the typed city matches nothing, the text starts with
                        // the separator, as in " | A".
                        varStateName = varStateName + " | " + (categories != null && selectedCategoryPos >= 0 && selectedCategoryPos < categories.size() ? categories.get(selectedCategoryPos).getName() : "");

                        intent.putExtra("getVarDrDetails", varStateName);
                        intent.putExtra("isSave", false);
                        intent.putExtra("isFrom", 1);
                        intent.putExtra("stringArrayList", this.toJson());
                        startActivityForResult(intent, 115);
                    }
                } else {
                    showLocationDisabledDialog();
                }
            }

    }



    /**
     * Runs the checks as one else-if chain in screen order, so only the first failing field shows
     * a message and, for text inputs, gets focus. The method returns true only when no check
     * fails. A field is checked only when it is both enabled and required; the mobile verification
     * step needs only mobileEnabled and verifyMobileEnabled. Spinners treat position 0 as nothing
     * chosen.
     */
    public final boolean validateInputs() {
        boolean ret = true;
        // selSt becomes true as soon as one stockist flag in the multi-select is set. A null or
        // empty selected array leaves it false, which fails the associated stockist check when
        // that field is required.
        boolean selSt = false;
        if(associatedStockistSpinner.selected != null && associatedStockistSpinner.selected.length > 0) {
            for (int i = 0; i < associatedStockistSpinner.selected.length; i++) {
                if (associatedStockistSpinner.selected[i]) {
                    selSt = true;
                    break;
                }
            }
        }
        if (employeeEnabled && employeeRequired && employeeSpinner.getSelectedItemPosition() == 0) {
            showMessage("Please select employee name");
            ret = false;
        } else if (chemistNameEnabled && chemistNameRequired && StringUtils2.textLength(chemistNameInput) == 0) {
            showMessage(chemistNameError);
            chemistNameInput.requestFocus();
            ret = false;
        } else if (chemistTypeEnabled && chemistTypeRequired && chemistTypeSpinner.getSelectedItemPosition() == 0) {
            showMessage(chemistTypeError);
            ret = false;
        } else if (categoryEnabled && categoryRequired && categorySpinner.getSelectedItemPosition() == 0) {
            showMessage("Please select category");
            ret = false;
        } else if (stateEnabled && stateRequired && stateSpinner.getSelectedItemPosition() == 0) {
            showMessage("Please select state");
            ret = false;
        } else if (cityEnabled && cityRequired && cityInput.getVisibility() == View.VISIBLE && getSelectedCityCode() == 0) {
            showMessage("Please select City");
            cityInput.requestFocus();
            ret = false;
        }  else if (cityEnabled && cityRequired && cityInput.getText().toString().trim().equalsIgnoreCase("")) {
            showMessage("Please select city");
            cityInput.requestFocus();
            ret = false;
        }  else if (address1Enabled && address1Required && StringUtils2.textLength(address1Input) == 0) {
            showMessage("Please enter address 1");
            address1Input.requestFocus();
            ret = false;
        } else if (address2Enabled && address2Required && StringUtils2.textLength(address2Input) == 0) {
            showMessage("Please enter address 2");
            address2Input.requestFocus();
            ret = false;
        } else if (address3Enabled && address3Required && StringUtils2.textLength(address3Input) == 0) {
            showMessage("Please enter address 3");
            address3Input.requestFocus();
            ret = false;
        } else if (pincodeEnabled && pincodeRequired && StringUtils2.textLength(pincodeInput) == 0) {
            showMessage("Please enter pin code");
            pincodeInput.requestFocus();
            ret = false;
        } else if (mobileEnabled && mobileRequired
                && StringUtils2.textOf(mobileInput).length() < 10) {
            showMessage("Please enter Valid Mobile Number");
            mobileInput.requestFocus();
            ret = false;
        } else if (mobileEnabled && verifyMobileEnabled && verifyMobileIcon.isEnabled()) {
            showMessage("Please verify Mobile Number");
            mobileInput.requestFocus();
            ret = false;
        }else if (contactEnabled && contactRequired && StringUtils2.textLength(contactPersonInput) == 0) {
            showMessage("Please enter contact person");
            contactPersonInput.requestFocus();
            ret = false;
        } else if (potentialEnabled && potentialRequired && StringUtils2.textLength(potentialInput) == 0) {
            // Reads the configured potential label again, so the message names the field the way
            // it is configured. An empty label falls back to "daily sales counter".
            dbAdapter.open();
            String temp = dbAdapter.getLableName("PotentialBusiness");
            dbAdapter.close();
            if (temp.equalsIgnoreCase("")) {
                temp = "daily sales counter";
            }
            showMessage("Please enter " + temp);
            potentialInput.requestFocus();
            ret = false;
        } else if (associatedEnabled && associatedRequired && !selSt) {
            showMessage("Please select associated " + stockistLabelText);
            ret = false;
        } else if (dl1Enabled && dl1Required && StringUtils2.textLength(dl1Input) == 0) {
            showMessage("Please enter DL No. 1");
            dl1Input.requestFocus();
            ret = false;
        } else if (dl2Enabled && dl2Required && StringUtils2.textLength(dl2Input) == 0) {
            showMessage("Please enter DL No. 2");
            dl2Input.requestFocus();
            ret = false;
        } else if (tinEnabled && tinRequired && StringUtils2.textLength(tinInput) == 0) {
            showMessage("Please enter TIN No.");
            tinInput.requestFocus();
            ret = false;
        } else if (phoneEnabled && phoneRequired && StringUtils2.textLength(phoneInput) == 0) {
            showMessage("Please enter Phone Number");
            phoneInput.requestFocus();
            ret = false;
        } else if (gstEnabled && gstRequired && StringUtils2.textLength(gstInput) == 0) {
            showMessage("Please enter GST Number");
            gstInput.requestFocus();
            ret = false;
        } else if (emailEnabled && emailRequired && StringUtils2.textLength(emailInput) == 0) {
            showMessage("Please enter Email Id");
            emailInput.requestFocus();
            ret = false;
        } else if (emailEnabled && emailRequired && StringUtils2.textLength(emailInput) > 0 && NetworkUtils.isInvalidEmail((CharSequence) emailInput.getText().toString().trim())) {
            showMessage("Please enter Valid Email Id");
            emailInput.requestFocus();
            ret = false;
        }
        return ret;
    }



    /**
     * StockistLoadTask calls this on the UI thread with "Done" or "error", compared ignoring case.
     * On any other value the multi-select keeps its previous items. On success the multi-select is
     * reset from stockistNames, whether or not that list is empty, with a prompt built from the
     * stockist label, and this activity is registered as the selection listener.
     */
    public final void onStockistsLoaded(String status) {
        if (status.equalsIgnoreCase("done")) {
            if (stockists != null && stockists.size() > 0) {
                StockistSpinnerAdapter spinnerArrayAdapter = new StockistSpinnerAdapter(this, stockists);

                associatedStockistSpinner.setItems(stockistNames, "Select Associated " + stockistLabelText, this);


            } else {
                stockists = new ArrayList<>();
                StockistSpinnerAdapter spinnerArrayAdapter = new StockistSpinnerAdapter(this, stockists);

                associatedStockistSpinner.setItems(stockistNames, "Select Associated " + stockistLabelText, this);

            }
        }
    }

    public final void showMessage(String msg){
        // Every validation and network message goes through this alert dialog, built with
        // MessageType.ALERT.
        MessageDialog dialog = new MessageDialog(this, msg, MessageType.ALERT);
        dialog.showDialog();
    }

    /**
     * Only request 115 with RESULT_OK and non-null data is handled. The "result" extra from the
     * photo screen goes to the inherited loadPhotoLists, and onResume then shows the updated photo
     * count.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 115){
            if(resultCode == Activity.RESULT_OK){
                if(data != null){
                    String result = data.getStringExtra("result");
                    loadPhotoLists(result);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        this.finish();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below.
        setContentView(R.layout.layout_add_chemist_masterdetails);

        app = (ECPApplication) this.getApplicationContext();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle("Add Request");

        // One adapter is created here and reused. It is opened and closed around each use, both in
        // this method and in the tasks.
        dbAdapter = new DBAdapter(this);

        // The calls with true fill the Required flags, and the matching calls with false further
        // down fill the Enabled flags. All of them use the chemist request screen code with the
        // same field code. All flags are read before any view is configured, because the label and
        // enable logic below depends on them.
        dbAdapter.open();
        employeeRequired = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_EMPLOYEE, true);
        chemistNameRequired = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_CHEMIST_NAME, true);
        chemistTypeRequired = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_CHEMIST_TYPE, true);
        categoryRequired = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_CATEGORY, true);
        stateRequired = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_STATE, true);
        cityRequired = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_CITY, true);
        address1Required = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_ADDRESS1, true);
        address2Required = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_ADDRESS2, true);
        address3Required = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_ADDRESS3, true);
        pincodeRequired = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_PIN_CODE, true);
        mobileRequired = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_MOBILE, true);
        contactRequired = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_CONTACT_PERSON, true);
        potentialRequired = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_POTENTIAL, true);
        associatedRequired = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_ASSOCIATED_STOCKIST, true);
        dl1Required = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_DL_NO1, true);
        dl2Required = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_DL_NO2, true);
        tinRequired = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_TIN_NO, true);
        phoneRequired = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_PHONE_NO, true);
        gstRequired = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_GST_NO, true);
        emailRequired = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, "EMAIL_ID", true);

        employeeEnabled = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_EMPLOYEE, false);
        chemistNameEnabled = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_CHEMIST_NAME, false);
        chemistTypeEnabled = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_CHEMIST_TYPE, false);
        categoryEnabled = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_CATEGORY, false);
        stateEnabled = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_STATE, false);
        cityEnabled = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_CITY, false);
        address1Enabled = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_ADDRESS1, false);
        address2Enabled = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_ADDRESS2, false);
        address3Enabled = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_ADDRESS3, false);
        pincodeEnabled = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_PIN_CODE, false);
        mobileEnabled = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_MOBILE, false);
        contactEnabled = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_CONTACT_PERSON, false);
        potentialEnabled = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_POTENTIAL, false);
        associatedEnabled = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_ASSOCIATED_STOCKIST, false);
        dl1Enabled = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_DL_NO1, false);
        dl2Enabled = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_DL_NO2, false);
        tinEnabled = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_TIN_NO, false);
        phoneEnabled = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_PHONE_NO, false);
        gstEnabled = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, AppConstants.FIELD_GST_NO, false);
        emailEnabled = dbAdapter.checkDrReqPera(AppConstants.CHEMIST_REQUEST_SCREEN, "EMAIL_ID", false);
        // Read in the same open database session. It controls both the visibility of the verify
        // icon and the verification step in validateInputs.
        verifyMobileEnabled = dbAdapter.checkFlagLableMst("chrCHVerificationOnRequest");
        dbAdapter.close();


        employeeLabel = (TextView) findViewById(R.id.tvEmpName);
        chemistNameLabel = (TextView) findViewById(R.id.tvChemistName);
        chemistTypeLabel = (TextView) findViewById(R.id.tvChemistType);
        categoryLabel = (TextView) findViewById(R.id.tvCategory);
        stateLabel = (TextView) findViewById(R.id.tvState);
        cityLabel = (TextView) findViewById(R.id.tvCity);
        address1Label = (TextView) findViewById(R.id.tvAddress1);
        address2Label = (TextView) findViewById(R.id.tvAddress2);
        address3Label = (TextView) findViewById(R.id.tvAddress3);
        pincodeLabel = (TextView) findViewById(R.id.tvPincode);
        mobileLabel = (TextView) findViewById(R.id.tvMobileNumber);
        contactLabel = (TextView) findViewById(R.id.tvContactPerson);
        potentialLabel = (TextView) findViewById(R.id.tvChPotential);
        associatedLabel = (TextView) findViewById(R.id.tvAssociatedStk);
        dl1Label = (TextView) findViewById(R.id.tvDL1);
        dl2Label = (TextView) findViewById(R.id.tvDL2);
        tinLabel = (TextView) findViewById(R.id.tvTINNo);
        phoneLabel = (TextView) findViewById(R.id.tvPhoneNo);
        gstLabel = (TextView) findViewById(R.id.tvGSTNo);
        emailLabel = (TextView) findViewById(R.id.tvEmailTitle);

        chemistNameInput = (EditText) findViewById(R.id.etChemistName);
        address1Input = (EditText) findViewById(R.id.etAddress1);
        address2Input = (EditText) findViewById(R.id.etAddress2);
        address3Input = (EditText) findViewById(R.id.etAddress3);
        pincodeInput = (EditText) findViewById(R.id.etPincode);
        mobileInput = (EditText) findViewById(R.id.edtMobile);
        contactPersonInput = (EditText) findViewById(R.id.edtContactPerson);
        potentialInput = (EditText) findViewById(R.id.etChPotential);
        dl1Input = (EditText) findViewById(R.id.edtdetail_line1);
        dl2Input = (EditText) findViewById(R.id.edtdetail_line2);
        tinInput = (EditText) findViewById(R.id.editTinNo);
        phoneInput = (EditText) findViewById(R.id.etPhoneNo);
        gstInput = (EditText) findViewById(R.id.etGSTNo);
        emailInput = (EditText) findViewById(R.id.etEmailId);
        photoCountLabel = (TextView) findViewById(R.id.countPhoto);
        cityInput = (AutoCompleteTextView) findViewById(R.id.actvCity);

        employeeSpinner = (Spinner) findViewById(R.id.spEmpName);
        categorySpinner = (Spinner) findViewById(R.id.spCategory);
        chemistTypeSpinner = (Spinner) findViewById(R.id.spChemistType);
        associatedStockistSpinner = (MultiSpinner) findViewById(R.id.spnrAssociatedStk);
        stateSpinner = (Spinner) findViewById(R.id.spState);
        verifyMobileIcon = (ImageView) findViewById(R.id.ivVerifyMobile);

        // Each field follows the same pattern. A '*' is added to the label when the field is
        // enabled and required; otherwise the label is plain, and the input is disabled when the
        // field is not enabled. The later fields repeat this with their own texts and resources.
        if (employeeEnabled && employeeRequired) {
            employeeLabel.setText("Emp Name*");
        } else {
            employeeLabel.setText("Emp Name");
            if (!employeeEnabled) {
                employeeSpinner.setEnabled(false);
            }
        }

        // When the application has a "Ch" dynamic module, its display name replaces the default.
        // That name feeds the title, the error texts and the chemist type hint; without the
        // module, fixed texts are used.
        if (app.getDynamicModule("Ch") != null) {
            chemistLabelText = app.getDynamicModule("Ch").getDisplayName();
            TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
            txtTitle.setText(chemistLabelText + " Addition Request Details");
            chemistNameError = "Please enter " + chemistLabelText.toLowerCase() + " name";
            chemistTypeError = "Please select " + chemistLabelText.toLowerCase() + " type";
            chemistTypeHint = "Select " + chemistLabelText + " Type";
        } else {
            TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
            txtTitle.setText(getString(R.string.ch_addition_request_details));
            chemistNameError = "Please enter Ch name";
            chemistTypeError = "Please select Ch Type";
            chemistTypeHint = "Select chemist type";
        }
        // The stockist label from the "St" module appears in the associated label, the
        // multi-select prompt and the validation message.
        if (app.getDynamicModule("St") != null) {
            stockistLabelText = app.getDynamicModule("St").getDisplayName();
        } else {
            stockistLabelText = "stockist";
        }


        chemistNameInput.setHint("Enter " + chemistLabelText + " Name");

        if (chemistNameEnabled && chemistNameRequired) {
            chemistNameLabel.setText(chemistLabelText + " Name*");
        } else {
            if (!chemistNameEnabled) {
                chemistNameInput.setEnabled(false);
            }
            chemistNameLabel.setText(chemistLabelText + " Name");
        }

        if (chemistTypeEnabled && chemistTypeRequired) {
            chemistTypeLabel.setText(chemistLabelText + " Type*");
        } else {
            chemistTypeLabel.setText(chemistLabelText + " Type");
            if (!chemistTypeEnabled) {
                chemistTypeSpinner.setEnabled(false);
            }
        }


        if (categoryEnabled && categoryRequired) {
            categoryLabel.setText("Category *");
        } else {
            categoryLabel.setText("Category");
            if (!categoryEnabled) {
                categorySpinner.setEnabled(false);
            }
        }
        if (stateEnabled && stateRequired) {
            stateLabel.setText("State *");
        } else {
            stateLabel.setText("State");
            if (!stateEnabled) {
                stateSpinner.setEnabled(false);
            }
        }

        if (cityEnabled && cityRequired) {
            cityLabel.setText("City *");
        } else {
            cityLabel.setText("City");
            if (!cityEnabled) {
                cityInput.setEnabled(false);
            }
        }
        if (address1Enabled && address1Required) {
            address1Label.setText(getString(R.string.str_address_1_s));
        } else {
            address1Label.setText(getString(R.string.str_address_1));
            if (!address1Enabled) {
                address1Input.setEnabled(false);
            }
        }
        if (address2Enabled && address2Required) {
            address2Label.setText(getString(R.string.str_address_2_s));
        } else {
            address2Label.setText(getString(R.string.str_address_2));
            if (!address2Enabled) {
                address2Input.setEnabled(false);
            }
        }
        if (address3Enabled && address3Required) {
            address3Label.setText(getString(R.string.str_address_3_s));
        } else {
            address3Label.setText(getString(R.string.str_address_3));
            if (!address3Enabled) {
                address3Input.setEnabled(false);
            }
        }
        if (pincodeEnabled && pincodeRequired) {
            pincodeLabel.setText("Pin Code*");
        } else {
            pincodeLabel.setText("Pin Code");
            if (!pincodeEnabled) {
                pincodeInput.setEnabled(false);
            }
        }
        if (mobileEnabled && mobileRequired) {
            mobileLabel.setText("Mobile Number*");
        } else {
            mobileLabel.setText("Mobile Number");
            if (!mobileEnabled) {
                mobileInput.setEnabled(false);
            }
        }
        if (contactEnabled && contactRequired) {
            contactLabel.setText("Contact Person*");
        } else {
            contactLabel.setText("Contact Person");
            if (!contactEnabled) {
                contactPersonInput.setEnabled(false);
            }
        }

        // An empty potential label keeps the layout's hint and shows "Chemist Potential". The '*'
        // is added only when the label is non-empty, so with an empty label the field is not
        // marked even if it is required, though validateInputs still checks it.
        String temp  = getPotentialLabel();
        if(!temp.equalsIgnoreCase("")){
            potentialInput.setHint(temp);
        }
        if (potentialEnabled && potentialRequired && !temp.equalsIgnoreCase("")) {
            potentialLabel.setText(temp + "*");
        } else {
            if(temp.equalsIgnoreCase("")){
                potentialLabel.setText("Chemist Potential");
            }else {
                potentialLabel.setText(temp);
            }
            if (!potentialEnabled) {
                potentialInput.setEnabled(false);
            }
        }
        if (associatedEnabled && associatedRequired) {
            associatedLabel.setText("Associated " + stockistLabelText + "*");
        } else {
            associatedLabel.setText("Associated " + stockistLabelText);
            if (!associatedEnabled) {
                associatedStockistSpinner.setEnabled(false);
            }
        }
        if (dl1Enabled && dl1Required) {
            dl1Label.setText("DL No. 1*");
        } else {
            dl1Label.setText("DL No. 1");
            if (!dl1Enabled) {
                dl1Input.setEnabled(false);
            }
        }
        if (dl2Enabled && dl2Required) {
            dl2Label.setText("DL No. 2*");
        } else {
            dl2Label.setText("DL No. 2");
            if (!dl2Enabled) {
                dl2Input.setEnabled(false);
            }
        }
        if (tinEnabled && tinRequired) {
            tinLabel.setText("TIN No*");
        } else {
            tinLabel.setText("TIN No");
            if (!tinEnabled) {
                tinInput.setEnabled(false);
            }
        }
        if (phoneEnabled && phoneRequired) {
            phoneLabel.setText(getString(R.string.ph_no) + "*");
        } else {
            phoneLabel.setText(getString(R.string.ph_no));
            if (!phoneEnabled) {
                phoneInput.setEnabled(false);
            }
        }
        if (gstEnabled && gstRequired) {
            gstLabel.setText(getString(R.string.gst_no) + "*");
        } else {
            gstLabel.setText(getString(R.string.gst_no));
            if (!gstEnabled) {
                gstInput.setEnabled(false);
            }
        }
        if (emailEnabled && emailRequired) {
            emailLabel.setText(getString(R.string.email_id) + "*");
        } else {
            emailLabel.setText(getString(R.string.email_id));
            if (!emailEnabled) {
                emailInput.setEnabled(false);
            }
        }

        // The city box starts disabled whatever cityEnabled says. CityLoadTask enables it
        // according to cityEnabled once a chosen state has cities, so no city can be typed before
        // a state is picked.
        cityInput.setEnabled(false);
        ImageButton btnSave = (ImageButton) findViewById(R.id.imgBtnAdd);
        ImageButton btnCancel = (ImageButton) findViewById(R.id.imgBtnCancel);
        // The photo card appears only when the module tag is enabled. Its caption resource depends
        // on isPhotoTagEnabled, the same check submitRequest uses to demand photos before
        // uploading.
        findViewById(R.id.cardImageUpload).setVisibility(isModuleTagEnabled() ? View.VISIBLE : View.GONE);
        if(isPhotoTagEnabled()){
            ((TextView) findViewById(R.id.uploadPhotText)).setText(R.string.upload_photo_s);
        } else {
            ((TextView) findViewById(R.id.uploadPhotText)).setText(R.string.upload_photo);
        }
        // The camera button and the whole photo card both lead to openPhotoCapture, so both go
        // through the same permission, location and validation checks.
        findViewById(R.id.imgBtnCam1).setOnClickListener(v -> {
            openPhotoCapture();
        });
        findViewById(R.id.cardImageUpload).setOnClickListener(v -> {
            openPhotoCapture();
        });

        // Validation runs first. If the form is valid and the prefill flag is set, a server
        // VALIDATE call runs, and onTaskResult calls submitRequest only when the server accepts.
        // Without the flag, a valid form goes straight to submitRequest. An invalid form stops
        // after its message.
        btnSave.setOnClickListener(view -> {
            NetworkUtils.hideKeyboard(AddChemistMasterDetailsActivity.this);
            boolean canSave = validateInputs();
            dbAdapter.open();
            boolean isPrefilDataApplicable = dbAdapter.checkFlagLableMst(AppConstants.PREFILL_VALIDATION_FLAG);
            dbAdapter.close();
            if(canSave && isPrefilDataApplicable) {
                new SubmitTask(this).execute(new String[]{"VALIDATE"});
            } else if(canSave) {
                submitRequest(true);
            }
        });

        btnCancel.setOnClickListener(view -> {
            NetworkUtils.hideKeyboard(AddChemistMasterDetailsActivity.this);
                finish();
        });

        // Position 0 starts nothing, so the cities and stockists of a previously chosen state stay
        // loaded. The spinner position, not a state code, is passed as text to both tasks, and
        // each task uses it as an index into states.
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(i > 0) {
                    new CityLoadTask(AddChemistMasterDetailsActivity.this).execute(new String[]{"" + i});

                    new StockistLoadTask(AddChemistMasterDetailsActivity.this).execute(new String[]{"" + i});
                    WebServiceHelper.log(Log.WARN, "state code", "-->>" + i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The initial LOAD task runs only when a network is available. Without one, the spinners
        // stay unfilled and the MsgWiFi message is shown.
        if (WebServiceHelper.isNetworkAvailable(this)) {
            new SubmitTask(this).execute(new String[]{"LOAD"});
        } else {
            MessageDialog dialog = new MessageDialog(AddChemistMasterDetailsActivity.this, getString(R.string.MsgWiFi),
                    MessageType.ALERT);
            dialog.showDialog();
        }

        // With verification off, the icon is hidden and no listener is attached.
        if(!verifyMobileEnabled){
            verifyMobileIcon.setVisibility(View.GONE);
        } else {
            verifyMobileIcon.setOnClickListener(view -> {

                // connected becomes true only when a network is available and
                // NetworkUtils.isOnline succeeds. An exception from either check leaves it false,
                // and the MsgWiFi message is shown instead.
                boolean connected = false;
                try {
                    if (WebServiceHelper.isNetworkAvailable(this) && NetworkUtils.isOnline()) {
                        connected = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (connected) {
                    // The typed number and the customer type "CH" are stored on the application
                    // object before the verification screen opens. onResume reads
                    // app.customerMobile back once app.mobileVerificationRefreshed is true.
                    ECPApplication app = ECPApplication.getInstance();
                    app.customerMobile = mobileInput.getText().toString();
                    app.customerType = "CH";
                    app.initFlutterChannel(true);
                    app.openFlutterScreen(this, "NewCustomerVerification");
                } else {
                    MessageDialog dialog = new MessageDialog(this, getString(R.string.MsgWiFi),
                            MessageType.ALERT);
                    dialog.showDialog();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDialog.dismissDialog();
    }

    /**
     * The toolbar up arrow is handled the same way as the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {

            onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * onPause sets the application's MultiDivCloseHome state, and onResume clears it. The state is
     * therefore set only while this screen is not in the foreground, and it is skipped when app is
     * null.
     */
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
        // Refreshed each time the screen returns, including from the photo screen, so the count
        // reflects photos added there.
        photoCountLabel.setText(getImageCount());

        if (app != null) {
            app.clearMultiDivCloseHome();

            // Take over the number once it has been verified on the verification screen
            if(verifyMobileEnabled && app.mobileVerificationRefreshed) {
                // The input and the icon are locked after the number is taken over. validateInputs
                // then passes the verification step, and buildSubmitJson sends "Y". The flag is
                // reset so the takeover happens only once per verification.
                mobileInput.setText(app.customerMobile);
                mobileInput.setEnabled(false);
                verifyMobileIcon.setEnabled(false);
                app.mobileVerificationRefreshed = false;
            }
        }
    }

    @Override
    public void prepareLocation(){
        setStartDayRequired(false);
    }

    /**
     * Runs one of three modes named by params[0]. LOAD fills employees, categories, states and
     * chemist types from the local database. VALIDATE and SAVE post the form JSON to the web
     * service. doInBackground runs off the UI thread and writes into the activity's fields;
     * onPostExecute passes the result, the mode and the server message to onTaskResult on the UI
     * thread. The activity is held through a WeakReference, so the task does not keep it
     * reachable.
     */
    public static class SubmitTask extends AsyncTask {
        public WeakReference<AddChemistMasterDetailsActivity> activityRef;
        /**
         * status starts as "ERROR" and is replaced by the mode in doInBackground, which is how
         * onTaskResult knows which mode finished. message keeps the Message of the last Status
         * entry.
         */
        public String status = "ERROR", message = "";
        public ProgressDialog progressDialog;

        public SubmitTask(AddChemistMasterDetailsActivity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public Object doInBackground(Object[] params) {
            status = ((String[]) params)[0];
            // The database is opened before the mode is checked. The LOAD and SAVE/VALIDATE
            // branches each close it after their last read, before any network call.
            activityRef.get().dbAdapter.open();
            int empCode = activityRef.get().dbAdapter.getFkEmpGlCode();
            String taskResult = "error";

            if (((String[]) params)[0].equalsIgnoreCase("LOAD")) {

                int desigLevelOrder = activityRef.get().dbAdapter.getMaxDesignationOrder();
                activityRef.get().employees = activityRef.get().dbAdapter.getEmployeeDetails(desigLevelOrder,true);

                activityRef.get().categories = activityRef.get().dbAdapter.getMSLFirstLevelRelationIdChemist(true,0);

                activityRef.get().states = activityRef.get().dbAdapter.getAllState();

                // chemistTypeHint is passed in, so this read relies on onCreate having built the
                // hint first. It has, because LOAD is started at the end of onCreate.
                activityRef.get().chemistTypes = activityRef.get().dbAdapter.getChemistTypeData(activityRef.get().chemistTypeHint);
                activityRef.get().dbAdapter.close();
                taskResult = "Done";
            } else if (((String[]) params)[0].equalsIgnoreCase("SAVE") || ((String[]) params)[0].equalsIgnoreCase("VALIDATE")) {
                String clientName = activityRef.get().dbAdapter.getClientName();
                activityRef.get().dbAdapter.close();

                try {
                    // VALIDATE and SAVE send the same form JSON. Only the action and the extra
                    // parameters differ.
                    JSONObject parameters = activityRef.get().buildSubmitJson(empCode);

                    String strSoapAction = "https://webservice.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" +
                            "/"+ "InsertUpdateChemistAdditionRequestDetails";
                    // VALIDATE posts to the validation action with the employee code, client name
                    // and JSON. SAVE posts to the insert action and adds the app type plus
                    // params[1], the photo upload response that onUploadComplete passes in.
                    if(((String[]) params)[0].equalsIgnoreCase("VALIDATE")){
                        strSoapAction = "https://webservice.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" +
                                "/"+ "CHRequestAdditionCheckValidation";
                        // params is a static map on WebServiceHelper, so it is cleared and
                        // refilled just before callService reads it. Any value left from an
                        // earlier call would otherwise be sent too.
                        WebServiceHelper.params.clear();
                        WebServiceHelper.params.put("fk_EmpGlCode", "" + empCode);
                        WebServiceHelper.params.put("varClientName", "" + clientName);
                        WebServiceHelper.params.put("JsonDataString", "" + parameters.toString());

                    } else {

                        WebServiceHelper.params.clear();
                        WebServiceHelper.params.put("fk_EmpGlCode", "" + empCode);
                        WebServiceHelper.params.put("varClientName", "" + clientName);
                        WebServiceHelper.params.put("JsonDataString", "" + parameters.toString());
                        WebServiceHelper.params.put("varAppType", "ANDROID");
                        WebServiceHelper.params.put("JsonPhotoCapture", "" + ((String[]) params)[1]);
                    }

                    WebServiceHelper.log(Log.WARN, "param 0 ", "-->" + strSoapAction);

                    String response = WebServiceHelper.callService(activityRef.get(), strSoapAction);
                    WebServiceHelper.log(Log.WARN, "result on save json", "-->" + response);
                    // A null or empty response leaves taskResult as "error". A response without a
                    // Status array returns "error" immediately.
                    if (response != null && !response.equalsIgnoreCase("")) {
                        JSONObject jsonObject = new JSONObject(response);

                        JSONArray jArray = jsonObject.optJSONArray("Status");

                        boolean isSuccess = false;
                        if (jArray != null) {
                            // Each Status entry overwrites isSuccess and message, so the last
                            // entry decides. For example,
                            // [{isValid:true},{isValid:false,Message:"x"}] gives "error" with the
                            // message "x".
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject json = jArray.optJSONObject(i);
                                isSuccess = json.optBoolean("isValid");
                                message = json.optString("Message");
                            }
                        } else {
                            return taskResult;
                        }

                        if (isSuccess) {
                            taskResult = "Done";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return taskResult;
                }
            }
            return taskResult;
        }

        @Override
        public void onPostExecute(Object result) {

            // The progress dialog is dismissed before the result is handled, so any result dialog
            // is not hidden behind it.
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            activityRef.get().onTaskResult((String) result, status, message);
        }

        @Override
        public void onPreExecute() {
            // The progress dialog cannot be cancelled, which blocks the form until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getResources().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        public void onProgressUpdate(Object[] values) {
        }
    }
    /**
     * Dispatches on the mode. Any "error" result, in any mode, shows the server message or, when
     * that is empty, the please_try_again text. LOAD success binds the spinner adapters. SAVE
     * success shows a dialog whose OK sets MasterReqAddChemistActivity.refreshPending and closes
     * this screen. VALIDATE success continues with submitRequest.
     */
    private void onTaskResult(String result, String status, String error) {
        if (!result.equalsIgnoreCase("error")) {
            if (status.equalsIgnoreCase("LOAD")) {
                if (result.equalsIgnoreCase("Done")) {
                    WebServiceHelper.log(Log.WARN, "employeeDataList", "-->" + employees.size());
                    if (employees != null && employees.size() > 0) {
                        EmployeeAdapter spinnerArrayAdapter = new EmployeeAdapter(AddChemistMasterDetailsActivity.this, employees);
                        employeeSpinner.setAdapter(spinnerArrayAdapter);
                        // With exactly two entries, position 1 is selected automatically.
                        // validateInputs treats position 0 as no choice, so the only other entry
                        // is taken without user action.
                        if(employees.size() == 2){
                            employeeSpinner.setSelection(1);
                        }
                    }

                    if (categories != null && categories.size() > 0) {
                        VisitedSpecAdapter spinnerArrayAdapter = new VisitedSpecAdapter(AddChemistMasterDetailsActivity.this, categories);
                        categorySpinner.setAdapter(spinnerArrayAdapter);
                    }

                    if (states != null && states.size() > 0) {
                        StateAdapter spinnerArrayAdapter = new StateAdapter(AddChemistMasterDetailsActivity.this, states);
                        stateSpinner.setAdapter(spinnerArrayAdapter);
                    }

                    if (chemistTypes != null && chemistTypes.size() > 0) {
                        ChemistTypeAdapter spinnerArrayAdapter = new ChemistTypeAdapter(AddChemistMasterDetailsActivity.this, chemistTypes);
                        chemistTypeSpinner.setAdapter(spinnerArrayAdapter);
                    }
                    // Cities and stockists depend on a state choice, so they start as empty lists
                    // with fresh adapters. Picking a state refills them.
                    cities = new ArrayList<>();
                    cityAdapter = new StateAdapter(AddChemistMasterDetailsActivity.this, cities);
                    cityInput.setAdapter(cityAdapter);
                    stockists = new ArrayList<>();
                    StockistSpinnerAdapter spinnerArrayAdapter = new StockistSpinnerAdapter(this, stockists);

                    associatedStockistSpinner.setItems(stockistNames, "Select Associated " + stockistLabelText, this);
                }
            } else if (status.equalsIgnoreCase("SAVE")) {
                if (result.equalsIgnoreCase("Done")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddChemistMasterDetailsActivity.this, R.style.AppCompatAlertDialogStyle);
                    builder.setTitle(getResources().getString(R.string.app_name));
                    builder.setMessage("Data saved successfully");
                    builder.setPositiveButton("OK", (dialog1, which) -> {
                        MasterReqAddChemistActivity.refreshPending = true;
                        finish();
                    });
                    builder.setCancelable(false);
                    builder.show();
                }  else {
                        MessageDialog dialog = new MessageDialog(AddChemistMasterDetailsActivity.this, getString(R.string.please_try_again),
                                MessageType.ALERT);
                    dialog.showDialog();
                }
            } else if (status.equalsIgnoreCase("VALIDATE")) {
                if (result.equalsIgnoreCase("Done")) {
                    submitRequest(true);
                }else {
                    // An empty server message is replaced with the please_try_again text, so the
                    // dialog is never blank.
                    if (error.equalsIgnoreCase("")) {
                        error = getString(R.string.please_try_again);
                    }
                    MessageDialog dialog = new MessageDialog(AddChemistMasterDetailsActivity.this, error,
                            MessageType.ALERT);
                    dialog.showDialog();
                }
            } else {
                if (error.equalsIgnoreCase("")) {
                    error = getString(R.string.please_try_again);
                }
                MessageDialog dialog = new MessageDialog(AddChemistMasterDetailsActivity.this, error,
                        MessageType.ALERT);
                dialog.showDialog();
            }
        } else {
            if (error.equalsIgnoreCase("")) {
                error = getString(R.string.please_try_again);
            }
            MessageDialog dialog = new MessageDialog(AddChemistMasterDetailsActivity.this, error,
                    MessageType.ALERT);
            dialog.showDialog();
        }
    }

    /**
     * params[0] is the state spinner position as text. It indexes states to find the state's GL
     * code, and the cities of that state replace the activity's list. With a non-empty result, the
     * city box gets a new adapter and is enabled according to cityEnabled. With none, it gets an
     * empty adapter and keeps its enabled state.
     */
    public static class CityLoadTask extends AsyncTask {
        public ProgressDialog progressDialog;
        public WeakReference<AddChemistMasterDetailsActivity> activityRef;

        public CityLoadTask(AddChemistMasterDetailsActivity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public Object doInBackground(Object[] params) {
            activityRef.get().dbAdapter.open();

            // For position "3", this reads the GL code of states.get(3), loads that state's cities
            // with getAllCityByState, and stores them through setCities.
            setCities(activityRef.get(), activityRef.get().dbAdapter.getAllCityByState(((ModelStateDetails) getStates(activityRef.get()).get(Integer.parseInt(((String[]) params)[0]))).getIntGLCode()));
            activityRef.get().dbAdapter.close();
            return "done";
        }

        @Override
        public void onPostExecute(Object result) {

            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            // Only "done", compared ignoring case, updates the box. doInBackground always returns
            // it unless an exception is thrown.
            if (((String) result).equalsIgnoreCase("done")) {
                if (activityRef.get().cities != null && activityRef.get().cities.size() > 0) {

                    setCityAdapter(activityRef.get(), new StateAdapter(activityRef.get(), activityRef.get().cities));
                    activityRef.get().cityInput.setAdapter(getCityAdapter(activityRef.get()));
                    activityRef.get().cityInput.setEnabled(cityEnabled);
                } else {
                    if (activityRef.get().cities != null) {
                        activityRef.get().cities.clear();
                    }
                    // The empty list is assigned before the adapter is built, so
                    // getSelectedCityCode returns 0 and city validation fails until another state
                    // with cities is chosen.
                    setCities(activityRef.get(), new ArrayList());
                    setCityAdapter(activityRef.get(), new StateAdapter(activityRef.get(), activityRef.get().cities));
                    activityRef.get().cityInput.setAdapter(getCityAdapter(activityRef.get()));
                }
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
        public void onProgressUpdate(Object[] values) {

        }
    }

    /**
     * Reads the form into one JSON object, placed in an array under
     * "Android_Chemist_Mst_PreApproved", and returns the root. Spinner positions become GL codes
     * by indexing the lists loaded in LOAD. An exception is printed, and if it happens before the
     * last put, the returned root is empty.
     */
    public final JSONObject buildSubmitJson(int empCode) {
        JSONObject root = new JSONObject();
        try {
            String chemistName = chemistNameInput.getText().toString().trim();
            String address1 = address1Input.getText().toString().trim();
            String address2 = address2Input.getText().toString().trim();
            String address3 = address3Input.getText().toString().trim();
            String pinCode = pincodeInput.getText().toString().trim();
            String contactPerson = contactPersonInput.getText().toString().trim();

            String potential = potentialInput.getText().toString().trim();

            String dl1 = dl1Input.getText().toString().trim();
            String dl2 = dl2Input.getText().toString().trim();
            String tinNo = tinInput.getText().toString().trim();
            String phoneNo = phoneInput.getText().toString().trim();
            String gstNo = gstInput.getText().toString().trim();
            String emailId = emailInput.getText().toString().trim();


            // Joins the GL codes of every ticked stockist with commas, in list order. With codes
            // 5, 7 and 9 and flags [false, true, true], the value is "7,9". With nothing ticked,
            // it becomes "0".
            boolean [] connectedStockistChosen = associatedStockistSpinner.selected;
            String  connectedStockists= "";
            if (connectedStockistChosen != null && associatedStockistSpinner.selected.length > 0) {
                for (int i = 0; i < associatedStockistSpinner.selected.length; i++) {
                    if (associatedStockistSpinner.selected[i]){
                        if(connectedStockists.isEmpty()){
                            connectedStockists = "" + stockists.get(i).getIntGlCode();
                        }else{
                            connectedStockists = connectedStockists + "," + stockists.get(i).getIntGlCode();
                        }
                    }
                }
            }
            if(connectedStockists.isEmpty()){
                connectedStockists = "0";
            }


            // Positions of 0 or less fall back to 0, so index 0 of each list is used. An
            // AdapterView with no selection reports -1.
            int employeePos;
            if (employeeSpinner.getSelectedItemPosition() > 0) {
                employeePos = employeeSpinner.getSelectedItemPosition();
            } else {
                employeePos = 0;
            }
            if (categorySpinner.getSelectedItemPosition() > 0) {
                selectedCategoryPos = categorySpinner.getSelectedItemPosition();
            } else {
                selectedCategoryPos = 0;
            }

            int statePos;
            if (stateSpinner.getSelectedItemPosition() > 0) {
                statePos = stateSpinner.getSelectedItemPosition();
            } else {
                statePos = 0;
            }
            int chemistTypePos;
            if (chemistTypeSpinner.getSelectedItemPosition() > 0) {
                chemistTypePos = chemistTypeSpinner.getSelectedItemPosition();
            } else {
                chemistTypePos = 0;
            }
            int stockistPos;
            // stockistPos comes from the multi-select's own selected position, not from its ticked
            // flags. It picks the single stockist sent as fk_StockiestGlCodeAsso, while all ticked
            // stockists go into varAssociatedStockist.
            if (associatedStockistSpinner.getSelectedItemPosition() > 0) {
                stockistPos = associatedStockistSpinner.getSelectedItemPosition();
            } else {
                stockistPos = 0;
            }

            int cityId;
            if (getSelectedCityCode() > 0) {
                cityId = getSelectedCityCode();
            } else {
                cityId = 0;
            }
            int employId;
            // A code of 0 or less is sent as 0. For example, an entry with code -1 is sent as 0.
            if (employees.get(employeePos).getIntGlCode() > 0) {
                employId = employees.get(employeePos).getIntGlCode();
            } else {
                employId = 0;
            }
            int categoryId;
            if (categories.get(selectedCategoryPos).getCode() > 0) {
                categoryId = categories.get(selectedCategoryPos).getCode();
            } else {
                categoryId = 0;
            }
            int newState;
            if (states.get(statePos).getIntGLCode() > 0) {
                newState = states.get(statePos).getIntGLCode();
            } else {
                newState = 0;
            }
            int chemistTypeId;
            if (chemistTypes.get(chemistTypePos).getIntGlCode() > 0) {
                chemistTypeId = chemistTypes.get(chemistTypePos).getIntGlCode();
            } else {
                chemistTypeId = 0;
            }
            int stockistId;
            // An empty stockist list sends 0 without indexing into it.
            if(stockists.size() > 0) {
                if (stockists.get(stockistPos).getIntGlCode() > 0) {
                    stockistId = stockists.get(stockistPos).getIntGlCode();
                } else {
                    stockistId = 0;
                }
            } else{
                stockistId = 0;
            }

            JSONArray mainArray = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put("varChemistName", chemistName);
            obj.put("fk_EmpGlCode_From", employId);

            obj.put("fk_ChemistTypeGlCode", chemistTypeId);
            obj.put("fk_CCGlCode", categoryId);
            obj.put("fk_CityGlCode", cityId);
            obj.put("fk_StateGlCode", newState);
            obj.put("varAddress1", address1);
            obj.put("varAddress2", address2);
            obj.put("varAddress3", address3);

            obj.put("varContactPerson", contactPerson);

            obj.put("varPinCode", pinCode);
            // Potential is sent as the trimmed text, not as a parsed number.
            obj.put("decPotentialBusiness", potential);
            obj.put("varDLNo1", dl1);
            obj.put("varDLNo2", dl2);
            obj.put("varTIN_No", tinNo);
            obj.put("fk_Emp_RequestedBy", empCode);
            obj.put("fk_StockiestGlCodeAsso", stockistId);
            obj.put("varMobileNo", mobileInput.getText().toString());
            // Sends "Y" once onResume has disabled the icon after verification, and "N" while the
            // icon is enabled. Only the icon's enabled state counts, not whether it is visible.
            obj.put("chrCustMobileVerified", verifyMobileIcon.isEnabled() ? "N" : "Y");
            // The request timestamp is the current time, formatted with this pattern.
            obj.put("dtRequestedDate", AlertHelper.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));

            obj.put("varPhoneNo", phoneNo);
            obj.put("varGSTNO", gstNo);
            obj.put("varEmailId", emailId);

            obj.put("varAssociatedStockist", connectedStockists);

            mainArray.put(obj);

            root.put("Android_Chemist_Mst_PreApproved", mainArray);
            WebServiceHelper.log(Log.WARN, "main syncObject", root.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return root;
    }

    /**
     * When the module tag and the photo tag are both on, validatePhotosAdded must also pass. With
     * a network available, UploadTask then starts with no arguments, and its completion arrives in
     * onUploadComplete, which starts SAVE. Without a network, only the MsgWiFi message is shown.
     */
    public final void submitRequest(boolean canSave) {
        if (canSave && isModuleTagEnabled() && isPhotoTagEnabled()) {
            canSave = validatePhotosAdded();
        }
        if(canSave) {
            if (WebServiceHelper.isNetworkAvailable(this)) {
                new UploadTask(this).execute(new String[0]);
            } else {
                MessageDialog dialog = new MessageDialog(AddChemistMasterDetailsActivity.this, getString(R.string.MsgWiFi),
                        MessageType.ALERT);
                dialog.showDialog();
            }
        }
    }

    /**
     * The network is checked again, since time may have passed during the upload. The upload
     * response becomes params[1] of SAVE and is sent as JsonPhotoCapture.
     */
    @Override
    public void onUploadComplete(String response) {
        if (WebServiceHelper.isNetworkAvailable(this)) {
            new SubmitTask(this).execute(new String[]{"SAVE", response});
        } else {
            MessageDialog dialog = new MessageDialog(AddChemistMasterDetailsActivity.this, getString(R.string.MsgWiFi),
                    MessageType.ALERT);
            dialog.showDialog();
        }
    }


    /**
     * Left empty on purpose: the ticked flags are read from associatedStockistSpinner.selected
     * only when validating and building the JSON.
     */
    @Override
    public void onSelectionChanged(boolean[] selected) {

    }

    @Override
    public void showLoading(boolean loading) {

    }

    /**
     * Fetches the stockists for the chosen state from the web service. params[0] is the state
     * spinner position, mapped to the state's GL code through states. On a valid response it
     * clears and refills stockists and stockistNames together from LstDrSurveyStockiest and
     * returns "Done". Otherwise it returns "error" and onStockistsLoaded leaves the multi-select
     * alone.
     */
    public static class StockistLoadTask extends AsyncTask {
        public ProgressDialog progressDialog;
        public WeakReference<AddChemistMasterDetailsActivity> activityRef;

        public StockistLoadTask(AddChemistMasterDetailsActivity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public Object doInBackground(Object[] params) {
            String status = "error";

            try {

                activityRef.get().dbAdapter.open();
                int empCode = activityRef.get().dbAdapter.getFkEmpGlCode();
                String clientName = activityRef.get().dbAdapter.getClientName();
                // The database is closed before the network call, so it is not held open during
                // the request.
                activityRef.get().dbAdapter.close();
                int stateCode = ((ModelStateDetails) getStates(activityRef.get()).get(Integer.parseInt(((String[]) params)[0]))).getIntGLCode();
                String strSoapAction = "https://webservice.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" +
                        "/" + "Get_ChemistAdditionRequestStockiestDetails";

                WebServiceHelper.params.clear();
                WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + empCode);
                WebServiceHelper.params.put("varClientName", "" + clientName);
                // A state code of 0 or less is sent as 0.
                WebServiceHelper.params.put("fk_StateGlCode", "" + (stateCode > 0 ? stateCode : 0));

                WebServiceHelper.log(Log.WARN, "param 0 ", "-->" + strSoapAction);
                WebServiceHelper.log(Log.WARN, "fk_StateGlCode ", "-->" + stateCode);
                String result = WebServiceHelper.callService(activityRef.get(), strSoapAction);
                WebServiceHelper.log(Log.WARN, "result on save json", "-->" + result);
                if (result != null && !result.equalsIgnoreCase("")) {
                    JSONObject jsonObject = new JSONObject(result);

                    JSONArray jArray = jsonObject.optJSONArray("Status");

                    boolean isSuccess = false;
                    if (jArray != null) {
                        // As in SubmitTask, each Status entry overwrites isSuccess, so the last
                        // entry decides.
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject json = jArray.optJSONObject(i);
                            isSuccess = json.optBoolean("isValid");
                        }
                    } else {
                        return status;
                    }

                    // The lists are cleared only after a valid response, so a failed call keeps
                    // the previous state's stockists in step with the multi-select.
                    if (isSuccess) {
                        getStockists(activityRef.get()).clear();
                        getStockistNames(activityRef.get()).clear();
                        JSONArray arrSpeTemp = jsonObject.optJSONArray("LstDrSurveyStockiest");

                        if (arrSpeTemp != null) {
                            for (int j = 0; j < arrSpeTemp.length(); j++) {
                                JSONObject js2 = arrSpeTemp.optJSONObject(j);
                                // Null fields become code 0 and an empty name. Each entry still
                                // adds one item to both lists, keeping their indexes aligned with
                                // the multi-select.
                                int stkGlCode = (!js2.isNull("fk_ChannelGlCode")) ? js2.getInt("fk_ChannelGlCode") : 0;
                                String stockistName = (!js2.isNull("varChannelName")) ? js2.getString("varChannelName") : "";

                                StockistModel obj = new StockistModel();
                                obj.setIntGlCode(stkGlCode);

                                obj.setStockistName(stockistName);
                                getStockists(activityRef.get()).add(obj);
                                getStockistNames(activityRef.get()).add(stockistName);
                            }
                        }
                        status = "Done";

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return status;
        }

        @Override
        public void onPostExecute(Object result) {

            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            // Hands the result to the activity on the UI thread, which rebuilds the multi-select
            // only for "Done".
            activityRef.get().onStockistsLoaded((String) result);
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getResources().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(Object[] values) {

        }
    }

}
