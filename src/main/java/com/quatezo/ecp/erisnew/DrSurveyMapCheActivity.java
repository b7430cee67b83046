/*
 * Shows a form for linking a chemist to the doctor named in the launching intent, fills its
 * dropdowns from a web service and posts the entry back to the service. onCreate reads labels,
 * intent extras and stored employee and client values, wires the buttons and spinner listeners,
 * then starts a DataLoadTask that fetches chemists, then cities, then chemist types, and binds
 * them to spinners on the main thread. The same task, run with any other action, fetches the
 * associated stockists through fetchStockistList. Saving validates the form and posts it with
 * saveChemist. onResult then either finishes the screen, offers a resubmit with chrCityValidation
 * set to N, or shows the server's message. Each model list is kept in step with the name list
 * shown in its spinner, so a spinner position indexes straight into its models.
 */
package com.quatezo.ecp.erisnew;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.textfield.TextInputLayout;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.ChemistType;
import com.quatezo.ecplibrary.models.DrSurvayCityDetailModel;
import com.quatezo.ecplibrary.models.DrSurvayMapChemistModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ChemistSelectListener;
import unnamed.CitySelectListener;
import androidx.appcompat.app.AlertDialog;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.ResultCallback;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;
import unnamed.WebServiceTask;

/**
 * Holds the form state in public fields, so the static DataLoadTask and the spinner listeners
 * built with this activity can read and fill it. As a ResultCallback, onResult handles the outcome
 * codes of the save request.
 */
public class DrSurveyMapCheActivity  extends AppCompatActivity implements ResultCallback
{

    public ActionBar actionBar;
    /**
     * Filled from the launching intent in onCreate. getStringExtra gives null for an absent key,
     * and string concatenation then puts the text null into the request strings.
     */
    public String divisionCode="";
    public String doctorGlCode="";
    public String employeeCodeBE="";
    public AppCompatSpinner citySpinner,typeSpinner,associatedSpinner;
    /**
     * Doctor details from the intent, used only for the header line built at the end of onCreate.
     */
    public String doctorName= "",smsCode= "",drCode= "",speciality= "",cityName= "",category= "";
    public Spinner chemistSpinner;
    public AppCompatEditText nameEdit,address1Edit,address2Edit,address3Edit,pinEdit,contactEdit,countEdit,phoneEdit,mobileEdit,dl1Edit,dl2Edit,tinEdit;
    /**
     * Sent as fk_CityGlCode when the stockist list is fetched. It starts at 0.
     */
    public int cityGlCode=0;
    public boolean confirmPending=false;
    /**
     * Model lists come in pairs with the name lists that back the spinners: chemistModels with
     * chemistNames, cityModels with cityNames, chemistTypes with typeNames and channelTypes with
     * channelNames. Both halves of a pair are filled together, and after each load entry 0 is a
     * placeholder. saveChemist indexes a model list with its spinner's selected position, so each
     * pair must keep the same length and order.
     */
    public  ArrayList<DrSurvayMapChemistModel> chemistModels=new ArrayList<>();
    public  ArrayList<DrSurvayCityDetailModel> cityModels=new ArrayList<>();
    public  ArrayList<ChemistType> chemistTypes=new ArrayList<>();
    public  ArrayList<ChemistType> channelTypes=new ArrayList<>();
    public  ArrayList<String> cityNames=new ArrayList<>();
    public  ArrayList<String> chemistNames=new ArrayList<>();
    public  ArrayList<String> typeNames=new ArrayList<>();
    public   ArrayList<String> channelNames=new ArrayList<>();
    /**
     * Login employee code read from the local database. Every request this screen makes sends it.
     */
    public int employeeGlCode=0;
    /**
     * Display labels. The chemist and stockist labels come from the app's dynamic modules or
     * default to lowercase words; potentialLabel comes from the database, or daily count when it
     * is empty.
     */
    public String stockistLabel="",chemistLabel="",potentialLabel="",clientName="";

    /**
     * These static readers let the static nested DataLoadTask reach the activity's fields through
     * the instance it holds. They return the live lists, so clearing or adding through them
     * changes the activity's own state.
     */
    public static ArrayList getChemistModels(DrSurveyMapCheActivity activity) {
        return activity.chemistModels;
    }

    public static ArrayList getChemistNames(DrSurveyMapCheActivity activity) {
        return activity.chemistNames;
    }

    public static String getChemistLabel(DrSurveyMapCheActivity activity) {
        return activity.chemistLabel;
    }

    public static ArrayList getCityNames(DrSurveyMapCheActivity activity) {
        return activity.cityNames;
    }

    public static ArrayList getChemistTypes(DrSurveyMapCheActivity activity) {
        return activity.chemistTypes;
    }

    public static ArrayList getTypeNames(DrSurveyMapCheActivity activity) {
        return activity.typeNames;
    }

    public static String getDoctorGlCode(DrSurveyMapCheActivity activity) {
        return activity.doctorGlCode;
    }

    /**
     * Runs fetchStockistList, which blocks on a network call. In this code it is called only from
     * DataLoadTask.doInBackground.
     */
    public static String getStockistResult(DrSurveyMapCheActivity activity) {
        return activity.fetchStockistList();
    }

    public static ArrayList getCityModels(DrSurveyMapCheActivity activity) {
        return activity.cityModels;
    }

    public static int getEmployeeGlCode(DrSurveyMapCheActivity activity) {
        return activity.employeeGlCode;
    }

    public static String getClientName(DrSurveyMapCheActivity activity) {
        return activity.clientName;
    }

    public static String getEmployeeCodeBE(DrSurveyMapCheActivity activity) {
        return activity.employeeCodeBE;
    }
    public static String getDivisionCode(DrSurveyMapCheActivity activity) {
        return activity.divisionCode;
    }
    /**
     * Fetches the stockists for the current employee, division and city, rebuilds channelTypes and
     * channelNames with a placeholder first, and returns done or ERROR. It blocks on the network
     * and fills the shared lists, so it runs on the task's background thread. onPostExecute
     * rebinds the associated spinner afterwards.
     */
    public final String fetchStockistList()
    {
        //An empty reply or a reply without status counts as an error, as a refused one does
        String fetchResult="ERROR";
        String result1= "",params="";

        // The endpoint is the service base plus the method name. The query joins the login
        // employee, BE code, client, a fixed state code of 0, the division and the cityGlCode
        // field.
        String URL= "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx"+ "/"+"DrSurvey_GetStockiestList";

        //fk_EmpGLCode_Login,fk_EmpGlCode_BE,varClientName,fk_StateGlCode,fk_DivisionGlCode,fk_CityGlCode
        params="fk_EmpGLCode_Login="+employeeGlCode+ "&fk_EmpGlCode_BE="+employeeCodeBE+"&varClientName="+clientName+"&fk_StateGlCode=0&fk_DivisionGlCode="+divisionCode+"&fk_CityGlCode="+cityGlCode;


        Log.e("-->",URL);
        Log.e("-->",params);
        result1=WebServiceHelper.callService(this,URL,params);

        if(!result1.equalsIgnoreCase(""))
        {
            Log.e("result1",result1);
            try
            {
                // A reply that is not a JSON object throws here, and the catch returns ERROR.
                JSONObject jsonRootObject = new JSONObject(result1);

                //Get the instance of JSONArray that contains JSONObjects
                JSONArray status = jsonRootObject.optJSONArray("Status");
                if(status!=null) {
                    // Each Status entry overwrites isValid, so only the last entry decides, and an
                    // empty Status array leaves it false. For example,
                    // [{isValid:true},{isValid:false}] gives false and so ERROR.
                    boolean isValid = false;
                    //Iterate the status entries
                    for (int i = 0; i < status.length(); i++) {
                        JSONObject jsonObject = status.optJSONObject(i);

                        isValid = jsonObject.optBoolean("isValid");
                    }

                    if (isValid) {
                        fetchResult="done";
                        // The lists are cleared only after a valid status, so a refused or
                        // unreadable reply leaves the previous stockists in place. Entry 0 is the
                        // placeholder that the save check rejects at position 0.
                        channelTypes.clear();
                        ChemistType channelType=new ChemistType();
                        channelType.setIntGlCode(0);
                        channelType.setVarTypeName("Select associated "+stockistLabel);
                        channelTypes.add(channelType);
                        channelNames.clear();
                        channelNames.add("Select associated "+stockistLabel);

                        JSONArray jsonArrayGender = jsonRootObject.optJSONArray("LstDrSurveyStockiest");
                        if (jsonArrayGender != null) {
                            for (int i = 0; i < jsonArrayGender.length(); i++) {
                                JSONObject jsonObjectGender = jsonArrayGender.optJSONObject(i);

                                int channelCode = 0;
                                String channelName="";
                                // isNull is true for a missing key as well as for a JSON null, so
                                // absent fields fall back to code 0 and an empty name.
                                if (!jsonObjectGender.isNull("fk_ChannelGlCode"))
                                    channelCode = jsonObjectGender.getInt("fk_ChannelGlCode");
                                if (!jsonObjectGender.isNull("varChannelName"))
                                    channelName = jsonObjectGender.getString("varChannelName");

                                ChemistType channelType1=new ChemistType();
                                channelType1.setIntGlCode(channelCode);
                                channelType1.setVarTypeName(channelName);
                                channelTypes.add(channelType1);


                                // Names are added in the same order as channelTypes, which keeps
                                // spinner position i on channelTypes.get(i).
                                channelNames.add(""+channelName);
                            }
                        }
                        else
                        {
                            // A valid reply without the stockist array still reports ERROR. By
                            // then the lists hold only the placeholder.
                            fetchResult="ERROR";
                        }
                    }
                    else
                    {
                        fetchResult="ERROR";
                    }
                }
            }

            catch (Exception ex)
            {
                // Any parse or type error, such as a non-numeric fk_ChannelGlCode, is logged and
                // reported as ERROR. Entries added before the error stay in the lists.
                Log.e("error parse json","--->"+ ex.getMessage());
                ex.printStackTrace();
                fetchResult="ERROR";

            }
        }


        // Returns done only when a valid status came with a stockist array.
        return  fetchResult;

    }

    /**
     * Sets up the screen in a fixed order. Labels come first, because the headers, hints and
     * placeholders built below include them. Intent and database values come next, because the
     * load started on the last line sends them. Views and listeners come after that.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dr_suv_mapping);

        DBAdapter dbAdapter = new DBAdapter(getApplicationContext());
        // The application object supplies the dynamic module display names used as labels.
        final ECPApplication myApplicationObj = (ECPApplication) getApplicationContext();

        actionBar= getSupportActionBar();

        // The up arrow is handled in onOptionsItemSelected as a back press.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        actionBar.setTitle("Dr. Survey : Map Chemist");
        //Get the Dynamic Label
        if (myApplicationObj.getDynamicModule("Dr") != null) {
            // When the Dr module exists, the labels come from the Ch and St modules. The title is
            // then the Dr display name, followed by Survey : Map and the chemist label.
            chemistLabel=myApplicationObj.getDynamicModule("Ch").getDisplayName();
            stockistLabel=myApplicationObj.getDynamicModule("St").getDisplayName();
            String dr=myApplicationObj.getDynamicModule("Dr").getDisplayName()+" Survey : Map "+chemistLabel;
            actionBar.setTitle(dr);

        }
        else
        {
            // Without the Dr module, fixed lowercase labels are used in every prompt and
            // placeholder.
            chemistLabel="chemist";
            stockistLabel="stockist";
            actionBar.setTitle("Dr Survey : Map Chemist");
        }

        // These keys must match the ones the launching screen puts. An absent key yields null.
        doctorGlCode=getIntent().getStringExtra("fk_DrGlCode");
        divisionCode=getIntent().getStringExtra("fk_DivisionGLCode");
        employeeCodeBE=getIntent().getStringExtra("fk_EmpGlCode_BE");
        doctorName=getIntent().getStringExtra("DrName");
        smsCode=getIntent().getStringExtra("SMSCode");
        speciality=getIntent().getStringExtra("Speciality");
        cityName=getIntent().getStringExtra("CityName");
        category=getIntent().getStringExtra("Category");
        drCode=getIntent().getStringExtra("DrCode");


        //Get the local data
        dbAdapter.open();
        // Reads the label for the potential field, the login employee and the client. The adapter
        // is open only for these three reads and is closed before any view work.
        potentialLabel=dbAdapter.getLableName("PotentialBusiness");
        employeeGlCode=dbAdapter.getFkEmpGlCode();
        clientName=dbAdapter.getClientName();

        dbAdapter.close();

        TextView nameHeader=(TextView)findViewById(R.id.nameVendor);
        TextView associateHeader=(TextView)findViewById(R.id.associateText);
        citySpinner=(AppCompatSpinner)findViewById(R.id.spinCity);
        chemistSpinner=(AppCompatSpinner)findViewById(R.id.sprChemist);
        typeSpinner=(AppCompatSpinner)findViewById(R.id.spinType);
        associatedSpinner=(AppCompatSpinner)findViewById(R.id.spinAssociated);

        nameEdit=(AppCompatEditText) findViewById(R.id.editCheName);
        address1Edit=(AppCompatEditText) findViewById(R.id.editAddress1);
        address2Edit=(AppCompatEditText) findViewById(R.id.editAddress2);
        address3Edit=(AppCompatEditText) findViewById(R.id.editAddress3);
        pinEdit=(AppCompatEditText) findViewById(R.id.editPin);
        contactEdit=(AppCompatEditText) findViewById(R.id.editContact);

        countEdit=(AppCompatEditText) findViewById(R.id.editCount);

        phoneEdit=(AppCompatEditText) findViewById(R.id.editPhone);

        mobileEdit=(AppCompatEditText) findViewById(R.id.editMobile);

        dl1Edit=(AppCompatEditText) findViewById(R.id.editDL1);
        dl2Edit=(AppCompatEditText) findViewById(R.id.editDL2);
        tinEdit=(AppCompatEditText) findViewById(R.id.editTIN);
        TextInputLayout businessTextInput=(TextInputLayout)findViewById(R.id.username_text_input_layout);
        TextInputLayout potIp=(TextInputLayout)findViewById(R.id.username_text_input_layout6);

        ImageButton saveButton=(ImageButton) findViewById(R.id.imgbtnSave);
        ImageButton clearButton=(ImageButton) findViewById(R.id.imgbtnClear);
        // Clear asks for confirmation first, and only Yes resets the form. Because the dialog is
        // not cancelable, back or an outside tap does not dismiss it.
        clearButton.setOnClickListener(v -> {

            String msg= getString(R.string.delete_alert_message1);


            try {

                final AlertDialog.Builder builder = new AlertDialog.Builder(DrSurveyMapCheActivity.this, R.style.AppCompatAlertDialogStyle);
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setMessage(""+msg);
                builder.setPositiveButton("Yes", (dialog, which) -> {

                    // resetForm empties and re-enables the entry fields. It keeps the chemist
                    // selection and the loaded lists.
                    confirmPending=false;
                    resetForm();

                });
                builder.setNegativeButton("No", null);
                builder.setCancelable(false);
                builder.show();

            } catch (final Exception e) {
                e.printStackTrace();
            }
        });


        // Headers and hints end in an asterisk to mark required inputs.
        nameHeader.setText("Select "+chemistLabel+"*");
        businessTextInput.setHint("Enter "+chemistLabel+ " name*");
        associateHeader.setText("Select associated "+stockistLabel+"*");
        // An empty label from the database falls back to daily count. The save warning for the
        // count field uses the same text.
        if(potentialLabel.equalsIgnoreCase(""))
            potentialLabel="daily count";
        potIp.setHint("Enter "+potentialLabel+"*");

        // Checks run in screen order, and each one is guarded by isProcess, so a tap shows only
        // the first failing warning. Address 3, phone, mobile, both DL numbers and TIN are not
        // checked.
        saveButton.setOnClickListener(v -> {

            boolean isProcess=true;


            // Chemist position 0 is the Select placeholder. Position 1 is the Add New entry, which
            // needs a name below.
            int  position=chemistSpinner.getSelectedItemPosition();
            if(isProcess && position==0) {
                StringUtils2.showMessage(DrSurveyMapCheActivity.this,"Please select "+chemistLabel, MessageType.WARNING);
                isProcess=false;
            }
            String name = Objects.requireNonNull(nameEdit.getText()).toString();
            // The name is required only for Add New. Picking an existing chemist at position 2 or
            // later skips this check.
            if(isProcess && position==1 && name.equalsIgnoreCase("")) {
                StringUtils2.showMessage(DrSurveyMapCheActivity.this,"Please enter "+chemistLabel+" name", MessageType.WARNING);
                isProcess=false;
            }

            // Type, city and associated stockist each reject position 0, which is their
            // placeholder.
            position=typeSpinner.getSelectedItemPosition();
            if(isProcess && position==0) {
                StringUtils2.showMessage(DrSurveyMapCheActivity.this,"Please select type", MessageType.WARNING);
                isProcess=false;
            }

            String address1 = Objects.requireNonNull(address1Edit.getText()).toString();
            if(isProcess && address1.equalsIgnoreCase("")) {
                StringUtils2.showMessage(DrSurveyMapCheActivity.this,"Please enter address1", MessageType.WARNING);
                isProcess=false;
            }
            String address2 = Objects.requireNonNull(address2Edit.getText()).toString();
            if(isProcess && address2.equalsIgnoreCase("")) {
                StringUtils2.showMessage(DrSurveyMapCheActivity.this,"Please enter address2", MessageType.WARNING);
                isProcess=false;
            }
            position=citySpinner.getSelectedItemPosition();
            if(isProcess && position==0) {
                StringUtils2.showMessage(DrSurveyMapCheActivity.this,"Please select city", MessageType.WARNING);
                isProcess=false;
            }
            String pincode = Objects.requireNonNull(pinEdit.getText()).toString();
            if(isProcess && pincode.equalsIgnoreCase("")) {
                StringUtils2.showMessage(DrSurveyMapCheActivity.this,"Please enter pin code", MessageType.WARNING);
                isProcess=false;
            }

            String contact = Objects.requireNonNull(contactEdit.getText()).toString();
            if(isProcess && contact.equalsIgnoreCase("")) {
                StringUtils2.showMessage(DrSurveyMapCheActivity.this,"Please enter contact person", MessageType.WARNING);
                isProcess=false;
            }

            // The count is checked only for being non-empty. Its text is sent as typed.
            String countser = Objects.requireNonNull(countEdit.getText()).toString();
            if(isProcess && countser.equalsIgnoreCase("")) {
                StringUtils2.showMessage(DrSurveyMapCheActivity.this,"Please enter "+potentialLabel, MessageType.WARNING);
                isProcess=false;
            }
            position=associatedSpinner.getSelectedItemPosition();
            if(isProcess && position==0) {
                StringUtils2.showMessage(DrSurveyMapCheActivity.this,"Please select associated "+stockistLabel, MessageType.WARNING);
                isProcess=false;
            }

            // Y is sent as chrCityValidation. onResult can resubmit with N after the user
            // confirms.
            if(isProcess)
                saveChemist("Y");

        });

        // Each listener is built with this activity, which gives it the public fields and methods
        // above.
        chemistSpinner.setOnItemSelectedListener(new ChemistSelectListener(this));

        citySpinner.setOnItemSelectedListener(new CitySelectListener(this));



        // The associated spinner starts with only its placeholder until a stockist load rebinds
        // it. This seeding matches the start of fetchStockistList.
        channelTypes.clear();
        ChemistType channelType=new ChemistType();
        channelType.setIntGlCode(0);
        channelType.setVarTypeName("Select associated "+stockistLabel);
        channelTypes.add(channelType);
        channelNames.clear();
        channelNames.add("Select associated "+stockistLabel);
        // ArrayAdapter wraps channelNames itself, so the spinner shows the same list object the
        // loads fill.
        ArrayAdapter<String> channelAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.layout_spinner_iteam,R.id.text1,channelNames);
        associatedSpinner.setAdapter(channelAdapter);


        TextView name1=(TextView)findViewById(R.id.txtName);
        name1.setText(doctorName);
        TextView data=(TextView)findViewById(R.id.txtData);
        // The header reads drCode | smsCode | speciality | city | category. For example, D12, S9,
        // MD, Town and A give D12 | S9 | MD | Town | A. A missing extra shows as null.
        String DocSMSCode = drCode + " | " + smsCode;
        String DocQualification = speciality;
        String DocCityName = cityName;
        String DocCategory=category;
        StringBuilder Dr_Detail = new StringBuilder();
        Dr_Detail.append(DocSMSCode);
        Dr_Detail.append(" | ");
        Dr_Detail.append(DocQualification);
        Dr_Detail.append(" | ");
        Dr_Detail.append(DocCityName);
        Dr_Detail.append(" | ");
        Dr_Detail.append(DocCategory);
        String header=Dr_Detail.toString();

        data.setText(header);

        // MAINDATA loads chemists, cities and types. The other two arguments matter only for
        // stockist loads, so false and 0 have no effect here.
        startBackgroundLoad("MAINDATA","false","0");
    }

    /**
     * Loads spinner data off the main thread. Its three string arguments are the action, a true or
     * false flag and a stockist code to preselect. MAINDATA fetches chemists, then cities, then
     * types; any other action fetches stockists. doInBackground writes the results into the
     * activity's lists, and onPostExecute binds them to spinners.
     */
    public static class DataLoadTask extends AsyncTask<String, Void, String> {
        /**
         * message holds the Message of the last Status entry read. action, the flag and the code
         * are kept from doInBackground so that onPostExecute can branch on them.
         */
        public String message="",action="",validationFlag="",preselectCode="";
        public ProgressDialog progressDialog;

        /**
         * A weak reference, so the running task does not hold the activity strongly. Every step
         * reads it through get().
         */
        public final WeakReference<DrSurveyMapCheActivity> activityRef;

        public DataLoadTask(DrSurveyMapCheActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            // The wait dialog cannot be cancelled, so the form stays blocked until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... strings)
        {
            // Stays false unless the chemist load succeeds. The city and type loads run only when
            // it is true and never change it, so for MAINDATA the result depends on the chemist
            // load alone.
            boolean isProcess=false;
            String result1= "",params="";
            // Callers must pass all three arguments; fewer throws ArrayIndexOutOfBoundsException
            // here.
            action=strings[0];
            validationFlag=strings[1];
            preselectCode=strings[2];
            if(action.equalsIgnoreCase("MAINDATA")) {

                //Get the main data
                String URL = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "DrSurvey_GetChemistList";

                // Asks for the chemists for this employee, client, division and doctor, with
                // fk_ChemistGlCode set to 0.
                params="fk_EmpGLCode_Login="+getEmployeeGlCode(activityRef.get())+ "&varClientName="+getClientName(activityRef.get())+"&fk_EmpGlCode_BE="+getEmployeeCodeBE(activityRef.get())+"&fk_ChemistGlCode=0&fk_DivisionGlCode="+getDivisionCode(activityRef.get())+"&fk_DrGlCode="+getDoctorGlCode(activityRef.get());

                Log.e("-->",URL);
                Log.e("-->",params);
                result1=WebServiceHelper.callService(activityRef.get(),URL,params);

                // An empty reply goes to the else below, and the task returns ERROR.
                if(!result1.equalsIgnoreCase(""))
                {
                    Log.e("-->",result1);
                    try
                    {
                        JSONObject jsonRootObject = new JSONObject(result1);

                        //Get the instance of JSONArray that contains JSONObjects
                        JSONArray status = jsonRootObject.optJSONArray("Status");
                        if(status!=null) {
                            // As in fetchStockistList, the last Status entry decides validity and
                            // also supplies message. A missing Status array gives ERROR.
                            boolean isValid = false;
                            //Iterate the status entries
                            for (int i = 0; i < status.length(); i++) {
                                JSONObject jsonObject = status.optJSONObject(i);

                                isValid = jsonObject.optBoolean("isValid");
                                message = jsonObject.optString("Message");
                            }

                            if (isValid) {

                                // The chemist lists are rebuilt only on a valid status, so a
                                // failed load keeps whatever the lists held before.
                                getChemistModels(activityRef.get()).clear();
                                getChemistNames(activityRef.get()).clear();
                                DrSurvayMapChemistModel chemistType=new DrSurvayMapChemistModel();
                                chemistType.setVarChemistName("Select "+getChemistLabel(activityRef.get()));
                                getChemistModels(activityRef.get()).add(chemistType);
                                getChemistNames(activityRef.get()).add("Select "+ getChemistLabel(activityRef.get()));


                                // The placeholder was just added, so this size check passes and
                                // Add New always sits at position 1. Server chemists therefore
                                // start at position 2.
                                if(getChemistModels(activityRef.get()).size()>0) {
                                    DrSurvayMapChemistModel chemistType1=new DrSurvayMapChemistModel();
                                    chemistType1.setVarChemistName("Add New "+getChemistLabel(activityRef.get()));
                                    getChemistModels(activityRef.get()).add(chemistType1);
                                    getChemistNames(activityRef.get()).add("Add New "+ getChemistLabel(activityRef.get()));

                                }



                                // A missing chemist array still counts as success, and the lists
                                // keep only the two fixed entries.
                                JSONArray jsonArrayGender = jsonRootObject.optJSONArray("LstDrSurveyChemistMst");
                                if (jsonArrayGender != null) {
                                    for (int i = 0; i < jsonArrayGender.length(); i++) {
                                        JSONObject jsonObjectGender = jsonArrayGender.optJSONObject(i);

                                        // Every field defaults to 0 or an empty string when its
                                        // key is absent or null.
                                        int chemistGlCode = 0,ctGlCode=0,stateCode=0, stockAsso=0,chemistTye=0,potential=0;
                                        String chemistCode="",chemistName="",chemistNameWithCity="",cityNameval="",address1="",address2="",address3="",phone="",mobile="",dl1="",dl2="",contactPerson="",pincode="",tin="";
                                        if (!jsonObjectGender.isNull("intGLCode"))
                                            chemistGlCode = jsonObjectGender.getInt("intGLCode");
                                        if (!jsonObjectGender.isNull("fk_CTGlCode"))
                                            ctGlCode = jsonObjectGender.getInt("fk_CTGlCode");
                                        if (!jsonObjectGender.isNull("fk_StateGlCode"))
                                            stateCode = jsonObjectGender.getInt("fk_StateGlCode");
                                        if (!jsonObjectGender.isNull("fk_StockiestGlCodeAsso"))
                                            stockAsso = jsonObjectGender.getInt("fk_StockiestGlCodeAsso");
                                        if (!jsonObjectGender.isNull("fk_ChemistTypeGlCode"))
                                            chemistTye = jsonObjectGender.getInt("fk_ChemistTypeGlCode");

                                        // getInt truncates a decimal, so 12.7 is stored as 12.
                                        if (!jsonObjectGender.isNull("decPotentialBusiness"))
                                            potential = jsonObjectGender.getInt("decPotentialBusiness");


                                        if (!jsonObjectGender.isNull("varChemistCode"))
                                            chemistCode = jsonObjectGender.getString("varChemistCode");
                                        if (!jsonObjectGender.isNull("varChemistName"))
                                            chemistName = jsonObjectGender.getString("varChemistName");
                                        if (!jsonObjectGender.isNull("varChemistNameWithCity"))
                                            chemistNameWithCity = jsonObjectGender.getString("varChemistNameWithCity");

                                        if (!jsonObjectGender.isNull("varCityName"))
                                            cityNameval = jsonObjectGender.getString("varCityName");

                                        if (!jsonObjectGender.isNull("varAddress"))
                                            address1 = jsonObjectGender.getString("varAddress");
                                        if (!jsonObjectGender.isNull("varAddress2"))
                                            address2 = jsonObjectGender.getString("varAddress2");
                                        if (!jsonObjectGender.isNull("varAddress3"))
                                            address3 = jsonObjectGender.getString("varAddress3");

                                        if (!jsonObjectGender.isNull("varPhone"))
                                            phone = jsonObjectGender.getString("varPhone");
                                        if (!jsonObjectGender.isNull("varMobile"))
                                            mobile = jsonObjectGender.getString("varMobile");

                                        if (!jsonObjectGender.isNull("varDLNo1"))
                                            dl1 = jsonObjectGender.getString("varDLNo1");
                                        if (!jsonObjectGender.isNull("varDLNo2"))
                                            dl2 = jsonObjectGender.getString("varDLNo2");
                                        if (!jsonObjectGender.isNull("varContactPerson"))
                                            contactPerson = jsonObjectGender.getString("varContactPerson");
                                        if (!jsonObjectGender.isNull("varPincode"))
                                            pincode = jsonObjectGender.getString("varPincode");
                                        if (!jsonObjectGender.isNull("varTIN_No"))
                                            tin = jsonObjectGender.getString("varTIN_No");


                                        DrSurvayMapChemistModel chemistType1=new DrSurvayMapChemistModel();
                                        chemistType1.setIntGLCode(chemistGlCode);
                                        chemistType1.setFk_CTGlCode(ctGlCode);
                                        chemistType1.setFk_StateGlCode(stateCode);
                                        chemistType1.setFk_StockiestGlCodeAsso(stockAsso);
                                        chemistType1.setFk_ChemistTypeGlCode(chemistTye);
                                        chemistType1.setDecPotentialBusiness(potential);
                                        chemistType1.setVarChemistCode(chemistCode);
                                        chemistType1.setVarAddress(address1);
                                        chemistType1.setVarAddress2(address2);
                                        chemistType1.setVarAddress3(address3);
                                        chemistType1.setVarPhone(phone);
                                        chemistType1.setVarMobile(mobile);
                                        chemistType1.setVarCityName(cityNameval);
                                        chemistType1.setVarDLNo1(dl1);
                                        chemistType1.setVarDLNo2(dl2);
                                        chemistType1.setVarContactPerson(contactPerson);
                                        chemistType1.setVarPincode(pincode);
                                        chemistType1.setVarTIN_No(tin);
                                        chemistType1.setVarChemistNameWithCity(chemistName);
                                        chemistType1.setVarChemistName(chemistNameWithCity);
                                        getChemistModels(activityRef.get()).add(chemistType1);
                                        // The spinner text is the varChemistNameWithCity value. It
                                        // is added in step with the model so both lists keep the
                                        // same positions.
                                        getChemistNames(activityRef.get()).add(chemistNameWithCity);
                                    }
                                }

                                isProcess = true;
                            }
                            else
                            {
                                isProcess = false;
                            }
                        }
                        else
                        {
                            isProcess = false;

                        }
                    }

                    catch (Exception ex)
                    {
                        // If a parse error comes after some rows were added, those rows stay in
                        // the lists, but the task returns ERROR.
                        Log.e("error parse json","--->"+ ex.getMessage());
                        ex.printStackTrace();
                        isProcess = false;

                    }
                }
                else
                {
                    isProcess = false;

                }


                //Get the City; a failed city load is only logged
                if(isProcess)
                {
                    // The city request reuses the employee, BE, client, division and doctor codes,
                    // with the state fixed at 0.
                    String URL1 = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "DrSurvey_GetCityDetailsBaseOnRepHQ";

                    params="fk_EmpGLCode_Login="+getEmployeeGlCode(activityRef.get())+ "&fk_EmpGlCode_BE="+getEmployeeCodeBE(activityRef.get())+"&varClientName="+getClientName(activityRef.get())+"&fk_StateGlCode=0&fk_DivisionGlCode="+getDivisionCode(activityRef.get())+"&fk_DrGlCode="+getDoctorGlCode(activityRef.get());


                    Log.e("-->",URL1);
                    Log.e("-->",params);
                    result1=WebServiceHelper.callService(activityRef.get(),URL1,params);

                    // An empty or refused reply leaves the city lists untouched. On the first load
                    // they are then empty, and onPostExecute gives the city spinner no adapter.
                    if(!result1.equalsIgnoreCase(""))
                    {
                        try
                        {
                            JSONObject jsonRootObject = new JSONObject(result1);

                            //Get the instance of JSONArray that contains JSONObjects
                            JSONArray status = jsonRootObject.optJSONArray("Status");
                            if(status!=null) {
                                boolean isValid = false;
                                //Iterate the status entries
                                for (int i = 0; i < status.length(); i++) {
                                    JSONObject jsonObject = status.optJSONObject(i);

                                    isValid = jsonObject.optBoolean("isValid");
                                    message = jsonObject.optString("Message");
                                }

                                if (isValid) {

                                    // Entry 0 is Select City with code 0. The save handler never
                                    // lets position 0 reach saveChemist.
                                    getCityModels(activityRef.get()).clear();
                                    getCityNames(activityRef.get()).clear();
                                    DrSurvayCityDetailModel chemistType=new DrSurvayCityDetailModel();
                                    chemistType.setFk_CityGlCode(0);
                                    chemistType.setVarCityName("Select City");
                                    getCityModels(activityRef.get()).add(chemistType);
                                    getCityNames(activityRef.get()).add("Select City");



                                    // Each city is stored with its fk_CityGlCode. saveChemist
                                    // sends that code as fk_CityGLCode for the chosen position.
                                    JSONArray jsonArrayGender = jsonRootObject.optJSONArray("LstDrSurveyCity");
                                    if (jsonArrayGender != null) {
                                        for (int i = 0; i < jsonArrayGender.length(); i++) {
                                            JSONObject jsonObjectGender = jsonArrayGender.optJSONObject(i);

                                            int fk_CityGlCode = 0;
                                            String cityName="";
                                            if (!jsonObjectGender.isNull("fk_CityGlCode"))
                                                fk_CityGlCode = jsonObjectGender.getInt("fk_CityGlCode");
                                            if (!jsonObjectGender.isNull("varCityName"))
                                                cityName = jsonObjectGender.getString("varCityName");


                                            DrSurvayCityDetailModel chemistType1=new DrSurvayCityDetailModel();
                                            chemistType1.setFk_CityGlCode(fk_CityGlCode);
                                            chemistType1.setVarCityName(cityName);
                                            getCityModels(activityRef.get()).add(chemistType1);
                                            getCityNames(activityRef.get()).add(cityName);
                                        }
                                    }
                                }
                            }
                        }

                        catch (Exception ex)
                        {
                            Log.e("error parse json","--->"+ ex.getMessage());
                            ex.printStackTrace();

                        }
                    }
                }





                //Chemist type; a failed type load is only logged
                if(isProcess)
                {
                    // The type master is requested for the Chemist module through varModuleName.
                    String URL1 = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "DrSurvey_GetVariousTypeMst";

                    params="fk_EmpGLCode_Login="+getEmployeeGlCode(activityRef.get())+ "&fk_EmpGlCode_BE="+getEmployeeCodeBE(activityRef.get())+"&varClientName="+getClientName(activityRef.get())+"&varModuleName=Chemist";


                    Log.e("-->",URL1);
                    Log.e("-->",params);
                    result1=WebServiceHelper.callService(activityRef.get(),URL1,params);

                    if(!result1.equalsIgnoreCase(""))
                    {
                        try
                        {
                            JSONObject jsonRootObject = new JSONObject(result1);

                            //Get the instance of JSONArray that contains JSONObjects
                            JSONArray status = jsonRootObject.optJSONArray("Status");
                            if(status!=null) {
                                boolean isValid = false;
                                //Iterate the status entries
                                for (int i = 0; i < status.length(); i++) {
                                    JSONObject jsonObject = status.optJSONObject(i);

                                    isValid = jsonObject.optBoolean("isValid");
                                    message = jsonObject.optString("Message");
                                }

                                if (isValid) {

                                    // The type lists are rebuilt only on a valid reply, with
                                    // Select type and code 0 first.
                                    getChemistTypes(activityRef.get()).clear();
                                    getTypeNames(activityRef.get()).clear();
                                    ChemistType chemistType=new ChemistType();
                                    chemistType.setIntGlCode(0);
                                    chemistType.setVarTypeName("Select type");
                                    getChemistTypes(activityRef.get()).add(chemistType);
                                    getTypeNames(activityRef.get()).add("Select type");



                                    // This key starts with a lowercase l, unlike the chemist and
                                    // city arrays. JSON keys are case sensitive, so a missing
                                    // match leaves only the placeholder.
                                    JSONArray jsonArrayGender = jsonRootObject.optJSONArray("lstDrSurveyChemistType");
                                    if (jsonArrayGender != null) {
                                        for (int i = 0; i < jsonArrayGender.length(); i++) {
                                            JSONObject jsonObjectGender = jsonArrayGender.optJSONObject(i);
                                            int typeGlCode = 0;
                                            String typeName = "";

                                            if (!jsonObjectGender.isNull("intGlCode"))
                                                typeGlCode = jsonObjectGender.getInt("intGlCode");
                                            if (!jsonObjectGender.isNull("varTypeName"))
                                                typeName = jsonObjectGender.getString("varTypeName");


                                            ChemistType chemistType1=new ChemistType();
                                            chemistType1.setIntGlCode(typeGlCode);
                                            chemistType1.setVarTypeName(typeName);
                                            getChemistTypes(activityRef.get()).add(chemistType1);
                                            getTypeNames(activityRef.get()).add(typeName);
                                        }
                                    }
                                }
                            }
                        }

                        catch (Exception ex)
                        {
                            Log.e("error parse json","--->"+ ex.getMessage());
                            ex.printStackTrace();

                        }
                    }
                }

            }
            else
            {
                // Any action other than MAINDATA returns the stockist result directly and skips
                // the isProcess return below.
                return getStockistResult(activityRef.get());
            }
            if(isProcess)
                return  "done";
            else {
                return "ERROR";
            }
        }

        @Override
        public void onPostExecute(String result)
        {
            // The dialog is dismissed before any result handling, errors included.
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }


            // ERROR covers both kinds of load. A done MAINDATA result reaches the last branch,
            // where each spinner with a non-empty list gets a new adapter.
            if(result.equalsIgnoreCase("ERROR"))
                StringUtils2.showMessage(activityRef.get(), activityRef.get().getString(R.string.please_try_again), MessageType.WARNING);
            else if(result.equalsIgnoreCase("MESSAGE"))
                StringUtils2.showMessage(activityRef.get(), message, MessageType.WARNING);
            else if(!action.equalsIgnoreCase("MAINDATA"))
            {
                // After a done stockist load, channelTypes holds at least its placeholder, so this
                // check passes. The else shows the retry warning.
                if(activityRef.get().channelTypes.size()>0)
                {
                    ArrayAdapter<String> chemistAdapter1 = new ArrayAdapter<String>(activityRef.get(), R.layout.layout_spinner_iteam,R.id.text1,activityRef.get().channelNames);
                    activityRef.get().associatedSpinner.setAdapter(chemistAdapter1);

                    // With the flag true, the stockist whose code equals preselectCode is selected
                    // and the spinner is locked. For example, code 57 against codes [0, 12, 57]
                    // selects position 2 and disables the spinner. With no match, the selection
                    // stays at the placeholder and the enabled state is not changed.
                    if (validationFlag.equalsIgnoreCase("true")) {

                        // preselectCode must be integer text when the flag is true; otherwise
                        // parseInt throws NumberFormatException.
                        int position1 = Integer.parseInt(preselectCode);
                        for (int i = 0; i < activityRef.get().channelTypes.size(); i++) {
                            if (activityRef.get().channelTypes.get(i).getIntGlCode() == position1) {
                                activityRef.get().associatedSpinner.setSelection(i);
                                activityRef.get().associatedSpinner.setEnabled(false);
                                break;
                            }
                        }
                    }
                }
                else
                    StringUtils2.showMessage(activityRef.get(), activityRef.get().getString(R.string.please_try_again), MessageType.WARNING);

            }
            else
            {
                // Errors while binding are only logged, and the affected spinners keep their
                // previous state.
                try{
                    if(activityRef.get().chemistModels.size()>0)
                    {
                        // The adapters wrap the same name lists the task filled, so spinner
                        // positions line up with the model lists saveChemist reads.
                        ArrayAdapter<String> chemistAdapter1 = new ArrayAdapter<String>(activityRef.get().getApplicationContext(), R.layout.layout_spinner_iteam,R.id.text1,activityRef.get().chemistNames);
                        activityRef.get().chemistSpinner.setAdapter(chemistAdapter1);
                    }

                    if(activityRef.get().chemistTypes.size()>0) {
                        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(activityRef.get().getApplicationContext(), R.layout.layout_spinner_iteam,R.id.text1,activityRef.get().typeNames);
                        activityRef.get().typeSpinner.setAdapter(typeAdapter);
                    }

                    if(activityRef.get().cityModels.size()>0)
                    {
                        ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(activityRef.get().getApplicationContext(), R.layout.layout_spinner_iteam,R.id.text1,activityRef.get().cityNames);
                        activityRef.get().citySpinner.setAdapter(cityAdapter);
                    }

                }catch (Exception e) { e.printStackTrace(); }

            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        //Release resources
        MessageDialog.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Empties and re-enables every entry field and returns the type, city and associated spinners
     * to their placeholders. It does not touch the chemist spinner or any loaded list.
     * setEnabled(true) undoes the lock placed on the associated spinner after a preselection.
     */
    public final void resetForm()
    {
        nameEdit.setEnabled(true);
        nameEdit.setText("");
        typeSpinner.setEnabled(true);
        typeSpinner.setSelection(0);
        address1Edit.setEnabled(true);
        address1Edit.setText("");
        address2Edit.setEnabled(true);
        address2Edit.setText("");
        address3Edit.setEnabled(true);
        address3Edit.setText("");
        citySpinner.setEnabled(true);
        citySpinner.setSelection(0);
        pinEdit.setEnabled(true);
        pinEdit.setText("");
        contactEdit.setEnabled(true);
        contactEdit.setText("");
        countEdit.setEnabled(true);
        countEdit.setText("");
        phoneEdit.setEnabled(true);
        phoneEdit.setText("");
        mobileEdit.setEnabled(true);
        mobileEdit.setText("");
        dl1Edit.setEnabled(true);
        dl1Edit.setText("");
        dl2Edit.setEnabled(true);
        dl2Edit.setText("");
        tinEdit.setEnabled(true);
        tinEdit.setText("");
        associatedSpinner.setEnabled(true);
        associatedSpinner.setSelection(0);
    }

    /**
     * Starts a DataLoadTask only when both network checks pass. An exception in either check
     * leaves isProcess false, so it counts as offline and shows the MsgWiFi warning instead.
     */
    public final void startBackgroundLoad( String action,String isEnabled,String preSelect)
    {

        boolean isProcess=false;
        try {

            isProcess= WebServiceHelper.isNetworkAvailable(this)&& NetworkUtils.isConnected();


        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("isProcess internet","--->"+isProcess);
        if(isProcess) {
            try {

                // A new task is built each time, because an AsyncTask instance can run only once.
                new DataLoadTask(DrSurveyMapCheActivity.this).execute(action,isEnabled,preSelect);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
            StringUtils2.showMessage(DrSurveyMapCheActivity.this,getString(R.string.MsgWiFi), MessageType.WARNING);
    }

    /**
     * Failure callbacks are ignored, and no message is shown.
     */
    @Override
    public void onFailure() {

    }

    /**
     * Handles the save reply. Done with code 1 confirms success. Code 2 shows the server's text
     * and offers a resubmit with N. Anything else shows the reply text, or a stored message when
     * the text is empty.
     */
    @Override
    public void onResult(Object результат, String code) {

        // Both conditions are needed. Code 1 with any other result text falls through to the last
        // branch and is shown as a warning.
        if(StringUtils2.isEqual(результат,"Done") && code.equalsIgnoreCase("1") )
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(DrSurveyMapCheActivity.this, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(getResources().getString(R.string.app_name));
            builder.setMessage("Data save successfully");
            builder.setPositiveButton("OK", (dialog, which) -> {
                // After OK, static flags are set on the detail and main survey screen classes, and
                // then this screen closes.
                DrSurvayDetailScreenActivity.needRefresh = true;
                DrSurvayMainActivity.needsReload = true;
                finish();
            });
            builder.setCancelable(false);
            builder.show();
        }
        else if(code.equalsIgnoreCase("2"))
        {
            // Code 2 shows the reply as a question. YES resubmits the same form with
            // chrCityValidation N; No leaves the form unchanged.
            AlertDialog.Builder builder = new AlertDialog.Builder(DrSurveyMapCheActivity.this, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(getResources().getString(R.string.app_name));
            builder.setMessage(""+результат.toString());
            builder.setPositiveButton("YES", (dialog, which) -> {
                saveChemist("N");
            });
            builder.setNegativeButton("No", null);
            builder.setCancelable(false);
            builder.show();

        }
        else
        {
            // An empty reply is replaced by a stored message, and the text is trimmed before
            // display.
            if(результат.equals(""))
                результат=getString(R.string.visit_insert_success_not);
            StringUtils2.showMessage(DrSurveyMapCheActivity.this,(результат).toString().trim(),MessageType.WARNING);
        }

    }

    /**
     * Reads the form, packs it into one JSON object inside JsonDataString and posts it with
     * WebServiceTask. isValid is Y on the first save and N on the resubmit offered in onResult.
     * Each code is taken from its model list at the spinner's selected position.
     */
    public final void saveChemist(String isValid)
    {
        int position=chemistSpinner.getSelectedItemPosition();
        String name = Objects.requireNonNull(nameEdit.getText()).toString();
        int position1=typeSpinner.getSelectedItemPosition();
        String address1 = Objects.requireNonNull(address1Edit.getText()).toString();
        String address2 = Objects.requireNonNull(address2Edit.getText()).toString();
        String address3 = Objects.requireNonNull(address3Edit.getText()).toString();
        int city = citySpinner.getSelectedItemPosition();
        String pinCode = Objects.requireNonNull(pinEdit.getText()).toString();
        String contactPerson = Objects.requireNonNull(contactEdit.getText()).toString();
        String potentialCount = Objects.requireNonNull(countEdit.getText()).toString();
        int channelPosition=associatedSpinner.getSelectedItemPosition();
        String phone = Objects.requireNonNull(phoneEdit.getText()).toString();
        String mobile = Objects.requireNonNull(mobileEdit.getText()).toString();
        String dlNum1 = Objects.requireNonNull(dl1Edit.getText()).toString();
        String dlNum2 = Objects.requireNonNull(dl2Edit.getText()).toString();
        String tinNum = Objects.requireNonNull(tinEdit.getText()).toString();
        JSONArray jsonDataArray=new JSONArray();

        JSONObject mainDoctorJson=new JSONObject();
        try {

            JSONObject doctorClientDoctorObject=new JSONObject();




            // An existing chemist sends its intGLCode. Add New at position 1 sends the code of the
            // entry DataLoadTask built without setIntGLCode.
            doctorClientDoctorObject.put("fk_ChemistGlCode", "" + chemistModels.get(position).getIntGLCode());
            doctorClientDoctorObject.put("varChemistName", "" + name);
            doctorClientDoctorObject.put("fk_ChemistTypeGlCode", "" + chemistTypes.get(position1).getIntGlCode());
            doctorClientDoctorObject.put("varAddress1", "" + address1);
            doctorClientDoctorObject.put("varAddress2", "" + address2);
            doctorClientDoctorObject.put("varAddress3", "" + address3);
            doctorClientDoctorObject.put("fk_CityGLCode", "" + cityModels.get(city).getFk_CityGlCode());
            doctorClientDoctorObject.put("varPinCode", "" + pinCode);
            doctorClientDoctorObject.put("varContactPerson", "" + contactPerson);
            // The count text goes out exactly as typed under decPotentialBusiness. Like every
            // value here, it is sent as a string.
            doctorClientDoctorObject.put("decPotentialBusiness", "" + potentialCount);
            doctorClientDoctorObject.put("fk_ChannelGlCode", "" + channelTypes.get(channelPosition).getIntGlCode());
            doctorClientDoctorObject.put("varPhone", "" + phone);
            doctorClientDoctorObject.put("varMobile", "" + mobile);
            doctorClientDoctorObject.put("varDLNo1", "" + dlNum1);
            doctorClientDoctorObject.put("varDLNo2", "" + dlNum2);
            doctorClientDoctorObject.put("varTIN_No", "" + tinNum);
            doctorClientDoctorObject.put("fk_DrGlCode", "" + doctorGlCode);



            jsonDataArray.put(doctorClientDoctorObject);
            // The payload has the shape {JsonDataString:[{...}]}, an object holding a one-element
            // array.
            mainDoctorJson.put("JsonDataString",jsonDataArray);
        }
        catch (Exception ex)
        {
            // A JSON error is only logged. The request still goes out with whatever was built.
            ex.printStackTrace();
        }
        boolean isProcess=false;
        try {

            isProcess = WebServiceHelper.isNetworkAvailable(this) && NetworkUtils.isConnected();

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        Log.e("isProcess internet","--->"+isProcess);
        if(isProcess)
        {
            try {

                String URL = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "DrSurvey_InsertUpdateChemistMst";
                // The same values travel twice: as a query string in params and in the shared
                // static requestParams map.
                String params = "fk_EmpGlCode="+employeeGlCode+"&varClientName="+clientName+"&chrCityValidation="+isValid+"&JsonDataString="+mainDoctorJson;

                // requestParams is static and shared, so it is cleared before filling to drop keys
                // left by an earlier request.
                WebServiceHelper.requestParams.clear();

                WebServiceHelper.requestParams.put("JsonDataString", "" +mainDoctorJson);
                WebServiceHelper.requestParams.put("fk_EmpGlCode", "" +employeeGlCode);
                WebServiceHelper.requestParams.put("varClientName", clientName);
                WebServiceHelper.requestParams.put("chrCityValidation", isValid);




                // WebServiceTask is given this activity, which implements ResultCallback.
                AsyncTask<String, Void, Object> bindDataTask = new WebServiceTask(DrSurveyMapCheActivity.this);

                // A task built on the line above is in the PENDING state, so the first branch is
                // the one taken.
                switch (bindDataTask.getStatus()) {
                    case PENDING:

                        bindDataTask.execute(URL, params, "DrSurveySaveChemist", "1", "1");
                        break;
                    case FINISHED:
                        new WebServiceTask(DrSurveyMapCheActivity.this).execute(URL, params, "DrSurveySaveChemist", "1", "1");

                        break;
                    case RUNNING:
                        bindDataTask.cancel(true);
                        bindDataTask.execute(URL, params, "DrSurveySaveChemist", "1", "1");

                        break;
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else  StringUtils2.showMessage(DrSurveyMapCheActivity.this,getString(R.string.MsgWiFi), MessageType.WARNING);

    }
}
