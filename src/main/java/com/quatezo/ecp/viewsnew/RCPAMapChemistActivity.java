/*
 * Lets the user pick a chemist for the doctor passed in the intent, view its details, choose an
 * associated stockist, and save the chosen chemist, stockist, doctor and city codes through a web
 * service call. The work is a chain of requests told apart by request code. onCreate calls
 * loadChemists with code 1, whose reply fills the chemist spinner; choosing a chemist calls
 * loadChemists with code 2, whose reply fills the form, fills the type and city spinners from the
 * local database, and requests the stockist list as code 3. saveMapping sends code 5. Every reply
 * comes back to onResponse, which dispatches on the code, and all state is shared through
 * binding.model plus selectedChemistId.
 */
package com.quatezo.ecp.viewsnew;

import androidx.databinding.DataBindingUtil;
import com.google.gson.Gson;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatSpinner;

import com.quatezo.ecp.BaseActivityVolleyCall;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.LstDrSurveyStockiest;
import com.quatezo.ecp.databind.ModelRcpaMapChemist;
import com.quatezo.ecp.databind.RcpaMapChemistModel;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.ChemistType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.DynamicNameUtil;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.RcpaMapChemistBinding;

/**
 * Relies on the base class for network checks and for callWebService, whose replies return through
 * onResponse or onError with the request code that was passed in.
 */
public class RCPAMapChemistActivity extends BaseActivityVolleyCall {

    /**
     * Set in onCreate; binding.model is the form state that every request payload and every
     * response handler reads or writes, so nothing may touch it before onCreate assigns it.
     */
    public RcpaMapChemistBinding binding;

    /**
     * Id of the chemist chosen in the chemist spinner; 0 means the placeholder or nothing chosen,
     * and saveMapping refuses to send while it is not positive.
     */
    public int selectedChemistId = 0;
    /**
     * Carries the server's message from the parsing step of a save reply to the confirmation
     * dialog built just after it.
     */
    public String dialogMessage = "";

    /**
     * The swipe-refresh spinner serves as the progress indicator; hideProgress stops it at the
     * start of every onResponse.
     */
    @Override
    public void showProgress() {
        binding.swipeRefresh.setRefreshing(true);
    }

    /**
     * Resets every chemist detail in the model to empty text or zero, locks the fields, and moves
     * all four spinners back to their first entry, which in every list built in this class is the
     * "Select" placeholder. It does not itself change selectedChemistId or the model's stockist
     * id.
     */
    public final void clearForm() {
        binding.model.setSelectedChemistName("");
        binding.model.setVarChemistNameWithCity("");
        binding.model.setSelectedChemistID(String.valueOf(0));
        binding.model.setSelectedChemistCode("");
        binding.model.setSelectedChemistAddress1("");
        binding.model.setSelectedChemistAddress2("");
        binding.model.setSelectedChemistAddress3("");
        binding.model.setSelectedChemistPhoneNo("");
        binding.model.setSelectedChemistMobileNo("");

        binding.model.setFk_CTGlCode(0);
        binding.model.setVarCityName("");
        binding.model.setFk_StateGlCode(0);
        binding.model.setSelectedChemistDLNo1("");
        binding.model.setSelectedChemistDLNo2("");
        binding.model.setSelectedChemistContactPerson("");
        binding.model.setSelectedChemistPincode("");
        binding.model.setSelectedChemistTINNo("");
        binding.model.setSelectedChemistTypePos(0);

        binding.model.setDecPotentialBusiness(String.valueOf(""));

        binding.model.setFieldsEnable(false);
        binding.sprChemist.setSelection(0);
        binding.spinType.setSelection(0);
        binding.spinCity.setSelection(0);
        binding.spinAssociated.setSelection(0);
    }

    /**
     * Handles every web reply; the request code tells which call it answers: 1 is the chemist
     * list, 2 one chemist's details, 3 the stockist list, 5 a save result.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        hideProgress();
        // Starts as "ERROR" so that a reply that fails to parse or has no Status array counts as a
        // failure.
        String result = "ERROR";

        String chrCityValidation = "";
        if(requestCode == 5) {
            try {
                JSONObject jsObj = new JSONObject(response);
                JSONArray statusArr = jsObj.optJSONArray("Status");
                if (statusArr != null) {
                    boolean isValid = false;
                    String message = "";
                    // When Status holds several entries, only the last one's values survive the
                    // loop.
                    for (int i = 0; i < statusArr.length(); i++) {
                        JSONObject statusObj = statusArr.optJSONObject(i);
                        isValid = statusObj.optBoolean("isValid");
                        message = statusObj.optString("Message");
                        chrCityValidation = statusObj.optString("chrCityValidation");
                    }
                    // A failed save with city validation "Y" asks the user to confirm; any other
                    // failed reply shows the server's message.
                    if (!isValid && chrCityValidation.equalsIgnoreCase("Y")) {
                        dialogMessage = message;
                        result = "DIALOG";
                    } else if (isValid) {
                        result = "MESSAGE";
                    } else {
                        result = message.isEmpty() ? getString(R.string.please_try_again) : message;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A successful save shows a fixed success text; its only button goes back, and the
            // dialog cannot be cancelled any other way.
            if (result.equalsIgnoreCase("MESSAGE")) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(RCPAMapChemistActivity.this, R.style.AppCompatAlertDialogStyle);
                alertDialog.setTitle(getString(R.string.app_name));
                alertDialog.setMessage(getString(R.string.data_save_success));
                alertDialog.setPositiveButton("OK", (dialog, which) -> onBackPressed());
                alertDialog.setCancelable(false);
                alertDialog.show();
            }else if(result.equalsIgnoreCase("DIALOG")){
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(RCPAMapChemistActivity.this, R.style.AppCompatAlertDialogStyle);
                alertDialog.setTitle(getString(R.string.app_name));
                alertDialog.setMessage(dialogMessage);
                // Confirming resends the same mapping with the flag "Y", whose reply comes back
                // here as request code 5 again; NO just closes the dialog and saves nothing.
                alertDialog.setPositiveButton("YES", (dialog, which) -> {
                    saveMapping("Y");
                });
                alertDialog.setNegativeButton("NO", null);
                alertDialog.setCancelable(false);
                alertDialog.show();
            } else {
                // Any other outcome, including a server message for a failed save, goes to the
                // error dialog as the result text.
                new MessageDialog(this, result, MessageType.ERROR).show();
            }
            // Returning here keeps save replies out of the generic handling below, which only
            // knows the load requests.
            return;
        }

        // For the load requests (1, 2, 3) only the last Status entry's isValid decides: true marks
        // the reply usable, anything else leaves "ERROR" and shows the retry message.
        try {
            JSONObject jsObj = new JSONObject(response);
            JSONArray statusArr = jsObj.optJSONArray("Status");
            if (statusArr != null) {
                boolean isValid = false;
                for (int i = 0; i < statusArr.length(); i++) {
                    JSONObject statusObj = statusArr.optJSONObject(i);
                    isValid = statusObj.optBoolean("isValid");
                }
                if (isValid) {
                    result = "MESSAGE";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result.equalsIgnoreCase("ERROR")) {
            new MessageDialog(this, getString(R.string.please_try_again), MessageType.ERROR).show();
        } else if (result.equalsIgnoreCase("MESSAGE")) {
            if (requestCode == 1) {
                // The chemists arrive as a JSON array under LstDrSurveyChemistMst and Gson turns
                // them into models; a missing or unparsable array leaves the list empty, which
                // takes the "not found" branch below.
                ArrayList<RcpaMapChemistModel> lstChemist = new ArrayList<>();
                try {
                    JSONObject jsObj = new JSONObject(response);
                    JSONArray statusArr = jsObj.optJSONArray("LstDrSurveyChemistMst");
                    if (statusArr != null) {
                        lstChemist.addAll(Arrays.asList(new Gson().fromJson(statusArr.toString(), RcpaMapChemistModel[].class)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (lstChemist.size() > 0) {
                    String saveChemistListCount = "" + lstChemist.size();

                    List<String> listChemist = new ArrayList<>();
                    List<RcpaMapChemistModel> lstChemistTemp = new ArrayList<>();
                    // A placeholder with id 0 goes first so that spinner position equals list
                    // index: a server list [A, B, C] becomes [Select, A, B, C], position 0 means
                    // nothing chosen and position 3 maps to C.
                    RcpaMapChemistModel chemist = new RcpaMapChemistModel();
                    chemist.setVarChemistNameWithCity("Select " + binding.model.getChemistDaynamicName());
                    chemist.setIntGLCode(0);
                    chemist.setVarChemistName("Select " + binding.model.getChemistDaynamicName());
                    lstChemistTemp.add(chemist);

                    lstChemistTemp.addAll(lstChemist);
                    lstChemist.clear();
                    lstChemist.addAll(lstChemistTemp);

                    for (RcpaMapChemistModel RcpaMapChemistModel : lstChemist) {
                        String chemistName = RcpaMapChemistModel.getVarChemistNameWithCity();
                        listChemist.add(chemistName);
                    }

                    // The spinner shows varChemistNameWithCity for each entry through a parallel
                    // list of those strings, built in the same order as lstChemist.
                    AppCompatSpinner spinAssociated = findViewById(R.id.sprChemist);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.layout_spinner_iteam, R.id.text1, listChemist);
                    spinAssociated.setAdapter(adapter);

                    spinAssociated.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (position > 0) {
                                selectedChemistId = lstChemist.get(position).getIntGLCode();
                                loadChemists(String.valueOf(lstChemist.get(position).getIntGLCode()), 2);
                            } else {
                                selectedChemistId = 0;
                                clearForm();
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                } else {
                    // No chemist came back: the spinner gets only the placeholder, and a dialog
                    // that cannot be cancelled tells the user and goes back on OK.
                    List<String> listChemist = new ArrayList<>();
                    List<RcpaMapChemistModel> lstChemistTemp = new ArrayList<>();
                    RcpaMapChemistModel chemist = new RcpaMapChemistModel();
                    chemist.setVarChemistNameWithCity("Select " + binding.model.getChemistDaynamicName());
                    chemist.setIntGLCode(0);
                    chemist.setVarChemistName("Select " + binding.model.getChemistDaynamicName());
                    lstChemistTemp.add(chemist);

                    lstChemistTemp.addAll(lstChemist);
                    lstChemist.clear();
                    lstChemist.addAll(lstChemistTemp);

                    for (RcpaMapChemistModel RcpaMapChemistModel : lstChemist) {
                        String chemistName = RcpaMapChemistModel.getVarChemistNameWithCity();
                        listChemist.add(chemistName);
                    }

                    AppCompatSpinner spinAssociated = (AppCompatSpinner) findViewById(R.id.sprChemist);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.layout_spinner_iteam, R.id.text1, listChemist);
                    spinAssociated.setAdapter(adapter);

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(RCPAMapChemistActivity.this, R.style.AppCompatAlertDialogStyle);
                    alertDialog.setTitle(getString(R.string.app_name));
                    alertDialog.setMessage("No " + binding.model.getChemistDaynamicName() + " Found");
                    alertDialog.setPositiveButton("OK", (dialog, which) -> onBackPressed());
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                }
            } else if (requestCode == 2) {
                // Same parsing as for the list, but only the first record of the returned array is
                // used to fill the form; an empty array leaves the form and spinners untouched.
                ArrayList<RcpaMapChemistModel> lstChemistData = new ArrayList<>();
                try {
                    JSONObject jsObj = new JSONObject(response);
                    JSONArray statusArr = jsObj.optJSONArray("LstDrSurveyChemistMst");
                    if (statusArr != null) {
                        lstChemistData.addAll(Arrays.asList(new Gson().fromJson(statusArr.toString(), RcpaMapChemistModel[].class)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (lstChemistData.size() > 0) {
                    binding.model.setSelectedChemistName((lstChemistData.get(0).getVarChemistName()));
                    binding.model.setVarChemistNameWithCity(lstChemistData.get(0).getVarChemistNameWithCity());

                    binding.model.setSelectedChemistID(String.valueOf(lstChemistData.get(0).getIntGLCode()));
                    binding.model.setSelectedChemistCode(String.valueOf(lstChemistData.get(0).getVarChemistCode()));
                    binding.model.setSelectedChemistAddress1(String.valueOf(lstChemistData.get(0).getVarAddress()));
                    binding.model.setSelectedChemistAddress2(String.valueOf(lstChemistData.get(0).getVarAddress2()));
                    binding.model.setSelectedChemistAddress3(String.valueOf(lstChemistData.get(0).getVarAddress3()));
                    binding.model.setSelectedChemistPhoneNo(String.valueOf(lstChemistData.get(0).getVarPhone()));
                    binding.model.setSelectedChemistMobileNo(String.valueOf(lstChemistData.get(0).getVarMobile()));

                    binding.model.setFk_CTGlCode(lstChemistData.get(0).getFk_CTGlCode());
                    binding.model.setVarCityName(lstChemistData.get(0).getVarCityName());
                    binding.model.setFk_StateGlCode(lstChemistData.get(0).getFk_StateGlCode());

                    binding.model.setSelectedChemistDLNo1(lstChemistData.get(0).getVarDLNo1());
                    binding.model.setSelectedChemistDLNo2(lstChemistData.get(0).getVarDLNo2());
                    binding.model.setSelectedChemistContactPerson(lstChemistData.get(0).getVarContactPerson());
                    binding.model.setSelectedChemistPincode(lstChemistData.get(0).getVarPincode());
                    binding.model.setSelectedChemistTINNo(lstChemistData.get(0).getVarTIN_No());

                    // The stored type and stockist ids are kept on the model so the type spinner
                    // below and, later, the stockist spinner can preselect them.
                    binding.model.setSelectedChemistTypePos(lstChemistData.get(0).getFk_ChemistTypeGlCode());
                    binding.model.setSelectedStockistId(lstChemistData.get(0).getFk_StockiestGlCodeAsso());

                    binding.model.setDecPotentialBusiness(String.valueOf(lstChemistData.get(0).getDecPotentialBusiness()));
                    // Fields stay locked after loading, as they do after clearing.
                    binding.model.setFieldsEnable(false);

                    // The type list comes from the local database, not from the reply: rows of
                    // Various_Type_Mst for the Chemist module, sorted case-insensitively, behind a
                    // "Select Type" placeholder with id 0.
                    List<ChemistType> lstType = new ArrayList<>();
                    List<String> listType = new ArrayList<>();
                    ChemistType chemistSelectType = new ChemistType();
                    chemistSelectType.setIntGlCode(0);
                    chemistSelectType.setVarTypeName("Select Type");
                    lstType.add(chemistSelectType);
                    listType.add("Select Type");

                    DBAdapter dbAdapter = new DBAdapter(this);
                    dbAdapter.open();
                    String qry = "SELECT intGlCode,varTypeName from Various_Type_Mst where varModuleName = 'Chemist' ORDER BY Lower(varTypeName) ASC";
                    Cursor cur = dbAdapter.getDBObj().rawQuery(qry, null);
                    // An empty table leaves only the placeholder; the cursor, when present, and
                    // the adapter are closed either way.
                    if (cur != null && cur.getCount() > 0) {
                        if (cur.moveToFirst()) {
                            do {
                                int id = cur.getInt(cur.getColumnIndex("intGlCode"));
                                String name = cur.getString(cur.getColumnIndex("varTypeName"));

                                ChemistType chemistType = new ChemistType();

                                chemistType.setIntGlCode(id);
                                chemistType.setVarTypeName(name);

                                lstType.add(chemistType);
                                listType.add(name);
                            } while (cur.moveToNext());
                        }
                    }
                    if (cur != null) {
                        cur.close();
                    }
                    dbAdapter.close();

                    if (lstType.size() > 0) {
                        AppCompatSpinner spinAssociated = findViewById(R.id.spinType);
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.layout_spinner_iteam, R.id.text1, listType);
                        spinAssociated.setAdapter(adapter);

                        // stays -1 when the saved type is not in the list
                        int position = 0;
                        int selection = -1;
                        // position is incremented before the compare, so position - 1 is the
                        // matching item's index. For example, with [Select Type (0), A (4), B (7)]
                        // and saved type 7, the loop stops at B with position 3 and selects 2; a
                        // saved type of 0 matches the placeholder at index 0.
                        for (ChemistType item : lstType) {
                            position++;
                            if (binding.model.getSelectedChemistTypePos() == item.getIntGlCode()) {
                                selection = position - 1;
                                break;
                            }
                        }
                        spinAssociated.setSelection(selection);
                    }

                    //region Setup - City List

                    List<ChemistType> lstCity = new ArrayList<>();
                    // Cities are the distinct cities of Doctor_Details rows whose fk_GmGlCode
                    // matches an HQ listed in Emp_Child_Employees for the employee in the model's
                    // beGlCode, sorted by name, behind a "Select City" placeholder with id 0;
                    // ChemistType serves as the id-and-name holder here too.
                    List<String> listCity = new ArrayList<>();
                    ChemistType chemistSelectCity = new ChemistType();
                    chemistSelectCity.setIntGlCode(0);
                    chemistSelectCity.setVarTypeName("Select City");
                    lstCity.add(chemistSelectCity);
                    listCity.add("Select City");

                    DBAdapter dbAdapter1 = new DBAdapter(this);
                    dbAdapter1.open();

                    String qry1 = "SELECT DISTINCT Cm.intGlCode AS intGlCode , CM.varCityName AS varCityName  " +
                            "FROM Emp_Child_Employees AS ece INNER JOIN Doctor_Details AS dd ON dd.fk_GmGlCode = ece.fk_GmGlCode_HQ" +
                            " INNER JOIN City_Mst AS CM ON CM.intGlCode = dd.fk_CityGlCode" +
                            " WHERE ece.fk_EmpGlCode = " + binding.model.getBeGlCode() +
                            " ORDER BY CM.varcityname";

                    Cursor cur1 = dbAdapter1.getDBObj().rawQuery(qry1, null);
                    if (cur1 != null && cur1.getCount() > 0) {
                        if (cur1.moveToFirst()) {
                            do {
                                int id = cur1.getInt(cur1.getColumnIndex("intGlCode"));
                                String name = cur1.getString(cur1.getColumnIndex("varCityName"));
                                String city = String.valueOf(id);

                                ChemistType cityObj = new ChemistType();
                                cityObj.setIntGlCode(id);
                                cityObj.setVarTypeName(name);

                                lstCity.add(cityObj);
                                listCity.add(name);
                            } while (cur1.moveToNext());
                        }
                    }
                    if (cur1 != null) {
                        cur1.close();
                    }
                    dbAdapter1.close();

                    if (lstCity.size() > 0) {
                        AppCompatSpinner spinAssociated = findViewById(R.id.spinCity);
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.layout_spinner_iteam, R.id.text1, listCity);
                        spinAssociated.setAdapter(adapter);

                        // stays -1 when the saved city is not in the list
                        int position = 0;
                        int selection = -1;
                        // Same index search as for the type, matching the city code that the
                        // chemist record set on the model, so the chemist's own city is
                        // preselected.
                        for (ChemistType item : lstCity) {
                            position++;
                            if (binding.model.getFk_CTGlCode() == item.getIntGlCode()) {
                                selection = position - 1;
                                break;
                            }
                        }
                        spinAssociated.setSelection(selection);
                    }
                    //endregion

                    if (isNetworkAvailable()) {
                        String url = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "DrSurvey_GetStockiestList";
                        Map<String, String> jsonPayload = new HashMap<>();
                        jsonPayload.clear();
                        jsonPayload.put("fk_EmpGLCode_Login", "" + binding.model.getFk_EmpGLCode_Login());
                        jsonPayload.put("varClientName", binding.model.getVarClientName());
                        jsonPayload.put("fk_EmpGlCode_BE", String.valueOf(binding.model.getBeGlCode()));
                        jsonPayload.put("fk_StateGlCode", String.valueOf(binding.model.getFk_StateGlCode()));
                        jsonPayload.put("fk_DivisionGlCode", binding.model.getFk_DivisionGlCode());
                        jsonPayload.put("fk_CityGlCode", String.valueOf(binding.model.getFk_CTGlCode()));
                        callWebService(url, jsonPayload, 3, "json_obj_req_nw_screen");
                    } else {
                        showNoInternetMessage();
                    }
                }
            } else if (requestCode == 3) {
                // Stockists come from the LstDrSurveyStockiest array; a missing or unparsable
                // array leaves only the placeholder added next.
                ArrayList<LstDrSurveyStockiest> lstAssociasedStockist = new ArrayList<>();
                try {
                    JSONObject jsObj = new JSONObject(response);
                    JSONArray statusArr = jsObj.optJSONArray("LstDrSurveyStockiest");
                    if (statusArr != null) {
                        lstAssociasedStockist.addAll(Arrays.asList(new Gson().fromJson(statusArr.toString(), LstDrSurveyStockiest[].class)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                List<LstDrSurveyStockiest> lstCityTemp = new ArrayList<>();
                // A "Select <stockist name>" placeholder with channel id 0 goes first, as with the
                // chemist list.
                LstDrSurveyStockiest city = new LstDrSurveyStockiest();
                city.setFk_ChannelGlCode(0);
                city.setVarChannelName("Select " + binding.model.getStockistDaynamicName());
                lstCityTemp.add(city);

                lstCityTemp.addAll(lstAssociasedStockist);
                lstAssociasedStockist.clear();
                lstAssociasedStockist.addAll(lstCityTemp);

                ArrayList<String> listCity = new ArrayList<>();
                // Here position counts the entries seen so far including the current one, so
                // selectedPos is one more than the matched index. The loop has no break, so the
                // last match wins. Example: [Select (0), X (12), Y (15)] with stored stockist 15
                // gives selectedPos 3 and selection 2; stored id 0 matches the placeholder and
                // gives selection 0; no match leaves selectedPos 0 and selection -1.
                int position = 0;
                int selectedPos = 0;
                for (LstDrSurveyStockiest item : lstAssociasedStockist) {
                    listCity.add(item.getVarChannelName());
                    position++;

                    if (binding.model.getSelectedStockistId() == item.getFk_ChannelGlCode()) {
                        selectedPos = position;
                    }
                }

                AppCompatSpinner spinAssociated = (AppCompatSpinner) findViewById(R.id.spinAssociated);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.layout_spinner_iteam, R.id.text1, listCity);
                spinAssociated.setAdapter(adapter);

                // The listener indexes lstAssociasedStockist, which still holds the placeholder at
                // index 0, so spinner position and list index agree.
                spinAssociated.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // A stockist picked here is the one saved; the placeholder keeps the id
                        // the model holds.
                        if (position > 0) {
                            binding.model.setSelectedStockistId(lstAssociasedStockist.get(position).getFk_ChannelGlCode());
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                if (listCity.size() > 0) {
                    spinAssociated.setSelection(selectedPos - 1);
                }
            }
        } else {
            if (result.equalsIgnoreCase("")) {
                result = getString(R.string.please_try_again);
            }
            new MessageDialog(this, result, MessageType.ERROR).show();
        }
    }

    /**
     * Every failed call, whatever its request code, shows the error text as given in an error
     * dialog.
     */
    @Override
    public void onError(String error, int requestCode) {
        new MessageDialog(this, error, MessageType.ERROR).show();
    }

    /**
     * Sends the chosen chemist, the stockist held in the model, the doctor from the intent, the
     * chemist's city, and the city validation flag. The Save button passes "N", and the
     * confirmation dialog in onResponse passes "Y" to resend after the server asks; the reply
     * arrives as request code 5.
     */
    public final void saveMapping(final String chrCityValidation) {
        if (isNetworkAvailable()) {
            // Nothing is sent until a real chemist is chosen; the id is 0 at start-up and whenever
            // the placeholder is picked.
            if (selectedChemistId > 0) {
                String url = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "RCPA_InsertChemistMapping";
                Map<String, String> jsonPayload = new HashMap<>();
                jsonPayload.clear();
                jsonPayload.put("fk_EmpGLCode_Login", String.valueOf(binding.model.getFk_EmpGLCode_Login()));
                jsonPayload.put("varClientName", binding.model.getVarClientName());
                jsonPayload.put("fk_ChemistGlCode", String.valueOf(selectedChemistId));
                // The stockist id comes from the chemist record fetched with request 2, unless the
                // user has picked another one in the stockist spinner.
                jsonPayload.put("fk_ChannelGlCode", String.valueOf(binding.model.getSelectedStockistId()));
                jsonPayload.put("fk_DrGlCode", binding.model.getFk_DrGlCode());
                // The city code is the one from the chemist record; no listener is set on the city
                // spinner in this class, so choosing another city there does not change what is
                // sent.
                jsonPayload.put("fk_CityGLCode", String.valueOf(binding.model.getFk_CTGlCode()));
                jsonPayload.put("chrCityValidation", chrCityValidation);
                callWebService(url, jsonPayload, 5, "json_obj_req_nw_screen");
            } else {
                new MessageDialog(this, "Please select " + binding.model.getChemistDaynamicName() + " first", MessageType.ERROR).show();
            }
        } else {
            showNoInternetMessage();
        }
    }

    /**
     * Builds the model from intent extras and the logged-in user's locally stored data, binds it,
     * then starts the chain by asking for the chemist list with request code 1.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        final String title = "RCPA";
        actionBar.setTitle(title);

        binding = (RcpaMapChemistBinding) DataBindingUtil.setContentView(this, R.layout.layout_rcpa_map_chemist);

        // Missing int extras default to 0, and missing name extras come back as null.
        int drCode = getIntent().getIntExtra("DrCode", 0);
        int beGlCode = getIntent().getIntExtra("beGlCode", 0);
        String drName = getIntent().getStringExtra("drName");
        String drDetail = getIntent().getStringExtra("drDetails");

        // The local database is open only while the client name, login employee code and division
        // code are read.
        DBAdapter adapter = new DBAdapter(this);
        adapter.open();

        ModelRcpaMapChemist model = new ModelRcpaMapChemist();
        model.setVarClientName(adapter.getClientName());
        model.setFk_EmpGLCode_Login(String.valueOf(adapter.getFkEmpGlCode()));
        model.setFk_DivisionGlCode(String.valueOf(adapter.get_DivisionCode()));
        model.setFk_DrGlCode(String.valueOf(drCode));
        model.setBeGlCode(beGlCode);
        model.setFieldsEnable(false);
        model.setDrName(drName);
        model.setDrDetails(drDetail);
        // The chemist and stockist labels from DynamicNameUtil feed every "Select …" placeholder
        // and "not found" or "please select" message on this screen.
        model.setChemistDaynamicName(DynamicNameUtil.getDynamicName("C", this));
        model.setStockistDaynamicName(DynamicNameUtil.getDynamicName("S", this));

        binding.setModel(model);
        adapter.close();

        binding.btnClear.setOnClickListener(view -> clearForm());
        // Save first sends the flag "N"; only a confirmed server prompt sends "Y".
        binding.btnSave.setOnClickListener(view -> saveMapping("N"));

        // Must run after binding.setModel, because loadChemists reads its payload values from
        // binding.model; with request code 1 the reply is handled as the full chemist list.
        loadChemists("0",1);
    }

    /**
     * Passes to cancelRequests the tag that every request in this class is sent with and dismisses
     * open message dialogs; the try block lets super.onDestroy still run if either call throws.
     */
    @Override
    public void onDestroy() {
        try {
            ECPApplication.getInstance().cancelRequests("json_obj_req_nw_screen");
            MessageDialog.dismissAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * The action bar's up arrow, enabled in onCreate, behaves like the back button.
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
     * Overrides the base hook and calls setStartDayRequired with false for this screen.
     */
    @Override
    public void prepareLocation() {
        setStartDayRequired(false);
    }

    @Override
    public void hideProgress() {
        binding.swipeRefresh.setRefreshing(false);
    }

    /**
     * Shared by both chemist requests: the code "0" with request 1 at start-up, and a chosen
     * chemist's id with request 2 from the spinner listener. onResponse tells the two replies
     * apart only by request code. Without network it shows the no-internet message and sends
     * nothing.
     */
    public final void loadChemists(final String intGLCode,int reqCode) {
        if (isNetworkAvailable()) {
            String url = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "RCPA_GetChemistList";
            Map<String, String> jsonPayload = new HashMap<>();
            jsonPayload.clear();
            jsonPayload.put("fk_EmpGLCode_Login", "" + binding.model.getFk_EmpGLCode_Login());
            jsonPayload.put("varClientName", binding.model.getVarClientName());
            jsonPayload.put("fk_ChemistGlCode", intGLCode);
            jsonPayload.put("fk_DivisionGlCode", binding.model.getFk_DivisionGlCode());
            jsonPayload.put("fk_DrGlCode", binding.model.getFk_DrGlCode());
            callWebService(url, jsonPayload, reqCode, "json_obj_req_nw_screen");
        } else {
            showNoInternetMessage();
        }
    }
}
