/*
 * Shows the chemist entries that a web service returns for one doctor, and opens follow-up screens
 * from them. onCreate copies the launching intent's extras into fields, fills the header texts,
 * wires the map button and row taps, then calls loadData, which starts LoadDetailTask only when a
 * network check passes. The task posts the login employee, client name, month, doctor and
 * division, parses the JSON reply into loadedItems off the main thread, and returns a flag.
 * displayResult then copies loadedItems into items, which DetailAdapter renders one row per entry,
 * or it shows the no-data view.
 */
package com.quatezo.ecp.erisnew;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.SurvayDrDetailModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.WebServiceHelper;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;
import unnamed.MessageDialog;
import unnamed.MessageType;

/**
 * Screen state lives in public fields that the nested task and adapter read directly, and the task
 * holds this activity only through a weak reference.
 */
public class DrSurvayDetailScreenActivity extends AppCompatActivity {

    public ActionBar ab;
    /**
     * Filled from the launching intent's extras in onCreate; getStringExtra returns null for an
     * absent key, so these empty defaults hold only until onCreate runs.
     */
    public String divisionGlCode="",drGlCode="",dtMonth="",empGlCodeBe="",drName="",drCode="",smsCode="",selectedDate="",Speciality="",CityName="",Category="";
    // When set, the list is reloaded on restart
    public static boolean needRefresh = false;
    public TextView noDataView;
    public ListView listView;
    /**
     * Rows the adapter shows. They are replaced only in displayResult, on the main thread, and the
     * row-tap handler indexes them by position.
     */
    public ArrayList<SurvayDrDetailModel> items = new ArrayList<SurvayDrDetailModel>();
    /**
     * Filled by LoadDetailTask on its background thread through getLoadedItems, then copied into
     * items by displayResult.
     */
    public ArrayList<SurvayDrDetailModel> loadedItems = new ArrayList<SurvayDrDetailModel>();//FOR TEMP
    /**
     * Created on the first load that has rows; later loads only notify it.
     */
    public DrSurvayDetailScreenActivity.DetailAdapter adapter;
    public DBAdapter dbAdapter=null;
    /**
     * Read from the first row of the login cursor in LoadDetailTask. It stays 0 when that cursor
     * is null or empty, and that 0 is then sent as the login employee.
     */
    public int loginEmpCode = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dr_survey);

        // The application context is cast to ECPApplication so the dynamic module lookup for the
        // title can be made.
        ECPApplication globals = (ECPApplication) DrSurvayDetailScreenActivity.this.getApplicationContext();

        dbAdapter=new DBAdapter(DrSurvayDetailScreenActivity.this.getApplicationContext());

        // The dr_survey layout holds two sections; this screen hides the main one and uses only
        // the detail section.
        LinearLayout appMainLayout = findViewById(R.id.appMain);
        appMainLayout.setVisibility(View.GONE);
        LinearLayout appDetailLayout = findViewById(R.id.appDetail);
        appDetailLayout.setVisibility(View.VISIBLE);

        selectedDate = getIntent().getStringExtra("selectedDate");
        dtMonth  = getIntent().getStringExtra("dtMonth");
        drGlCode  = getIntent().getStringExtra("fk_DrGlCode");
        divisionGlCode  = getIntent().getStringExtra("fk_DivisionGLCode");
        empGlCodeBe  = getIntent().getStringExtra("fk_EmpGlCode_BE");
        drName  = getIntent().getStringExtra("DrName");
        smsCode = getIntent().getStringExtra("SMSCode");
        Speciality = getIntent().getStringExtra("Speciality");
        CityName = getIntent().getStringExtra("CityName");
        Category= getIntent().getStringExtra("Category");
        drCode = getIntent().getStringExtra("DrCode");

        ab=getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true) ;
        ab.setHomeAsUpIndicator(R.drawable.back_dark);
        // The title is set on every creation, including recreation.
        // When the "Dr" dynamic module exists, its display name replaces "Dr" in the title.
        if (globals.getDynamicModule("Dr") != null) {
            ab.setTitle(globals.getDynamicModule("Dr").getDisplayName() + " Survey ");
        } else {
            ab.setTitle("Dr Survey");
        }
        String showDate = "";
        try {
            // A null selectedDate makes this call throw, and the catch leaves showDate empty. The
            // same happens with fewer than three dash-separated parts, a non-numeric month, or a
            // year shorter than two characters, because showDate is assigned only in the block's
            // last statement.
            if(!selectedDate.equalsIgnoreCase(""))
            {
                String[] arrSelectedDate = selectedDate.split("-");
                // substring(2) drops the first two characters, so a four-digit year keeps its last
                // two digits.
                String year1 = arrSelectedDate[0];String year2 = year1.substring(2);
                // Parts are read as year, month and day, then rejoined with dashes as day, the
                // text WebServiceHelper.monthName gives for the month number, and the two-digit
                // year.
                showDate=arrSelectedDate[2]+"-"+ WebServiceHelper.monthName(Integer.parseInt(arrSelectedDate[1]))+"-"+year2;
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }

        String dateText = StringUtils2.concat("", showDate);
        TextView vDtText = (TextView) findViewById(R.id.txtshowDate);
        // What setTextAndStart returns for the date view is extended with drName, and that text is
        // handed to the name view's call below.
        String nameText = StringUtils2.setTextAndStart(vDtText, dateText, "").append(drName).toString();

        TextView vNameText = (TextView) findViewById(R.id.txtName);
        // The data line joins code, SMS code, speciality, city and category with " | " after what
        // the name view's call returns.
        String dataText = StringUtils2.setTextAndBuild(vNameText, nameText).append(drCode).append(" | ").append(smsCode).append(" | ")
                .append(Speciality).append(" | ").append(CityName).append(" | ").append(Category).toString();
        TextView vDtDataText = (TextView) findViewById(R.id.txtData);
            vDtDataText.setText(dataText);

        View mapcheBtn = findViewById(R.id.imgbtnClaim);
        // Sends the doctor's extras to the map screen. Each putExtraAndBuild call receives the
        // builder from the previous one, and its final text with drCode appended becomes the
        // "DrCode" extra; selectedDate is not among these extras.
        mapcheBtn.setOnClickListener((o)->
        {
            Intent intObj=null;
            intObj=new Intent(this,DrSurveyMapCheActivity.class);

            StringBuilder intData = StringUtils2.newBuilder("");
            intData = StringUtils2.putExtraAndBuild(intData,this.dtMonth,intObj,"dtMonth","");
            intData = StringUtils2.putExtraAndBuild(intData,this.drGlCode,intObj,"fk_DrGlCode","");
            intData = StringUtils2.putExtraAndBuild(intData,this.divisionGlCode,intObj,"fk_DivisionGLCode","");
            intData = StringUtils2.putExtraAndBuild(intData,this.empGlCodeBe,intObj,"fk_EmpGlCode_BE","");
            intData = StringUtils2.putExtraAndBuild(intData,this.drName,intObj,"DrName","");
            intData = StringUtils2.putExtraAndBuild(intData,this.smsCode,intObj,"SMSCode","");
            intData = StringUtils2.putExtraAndBuild(intData,this.Speciality,intObj,"Speciality","");
            intData = StringUtils2.putExtraAndBuild(intData,this.CityName,intObj,"CityName","");
            intData = StringUtils2.putExtraAndBuild(intData,this.Category,intObj,"Category","");
            intObj.putExtra("DrCode",intData.append(this.drCode).toString());
            startActivity(intObj);
        });

        noDataView = (TextView) findViewById(R.id.noDataClaimRoute);

        listView = (ListView) findViewById(R.id.listView);
        // position indexes items, the same list DetailAdapter renders, so the chemist extras come
        // from the tapped row. The doctor extras follow the map button's pattern plus
        // selectedDate, and the builder's final text with the chemist code number appended becomes
        // "fk_ChemistGlCode".
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intObj = new Intent(DrSurvayDetailScreenActivity.this,DrSurveyAddCheActivity.class);

            StringBuilder intData = StringUtils2.newBuilder("");
            intData = StringUtils2.putExtraAndBuild(intData,this.drCode,intObj,"DrCode","");
            intData = StringUtils2.putExtraAndBuild(intData,this.selectedDate,intObj,"selectedDate","");
            intData = StringUtils2.putExtraAndBuild(intData,this.dtMonth,intObj,"dtMonth","");
            intData = StringUtils2.putExtraAndBuild(intData,this.drGlCode,intObj,"fk_DrGlCode","");
            intData = StringUtils2.putExtraAndBuild(intData,this.divisionGlCode,intObj,"fk_DivisionGLCode","");
            intData = StringUtils2.putExtraAndBuild(intData,this.empGlCodeBe,intObj,"fk_EmpGlCode_BE","");
            intData = StringUtils2.putExtraAndBuild(intData,this.drName,intObj,"DrName","");
            intData = StringUtils2.putExtraAndBuild(intData,this.smsCode,intObj,"SMSCode","");
            intData = StringUtils2.putExtraAndBuild(intData,this.Speciality,intObj,"Speciality","");
            intData = StringUtils2.putExtraAndBuild(intData,this.CityName,intObj,"CityName","");
            intData = StringUtils2.putExtraAndBuild(intData,this.Category,intObj,"Category","");
            intObj.putExtra("fk_ChemistGlCode",intData.append(this.items.get(position).getFk_ChemistGlCode()).toString());
            // Prefixing with "" turns each getter result into a String extra.
            intObj.putExtra("ChemistName",""+this.items.get(position).getVarChemistName());
            intObj.putExtra("ChemistCode",""+this.items.get(position).getVarChemistCode());
            intObj.putExtra("TypeName",""+this.items.get(position).getVarTypeName());
            intObj.putExtra("CheCityName",""+this.items.get(position).getVarCityName());

            intObj.putExtra("VarAddress",""+this.items.get(position).getVarAddress());
            intObj.putExtra("VarAddress2",""+this.items.get(position).getVarAddress2());
            intObj.putExtra("varChannelName",""+this.items.get(position).getVarChannelName());

            DrSurvayDetailScreenActivity.this.startActivity(intObj);

        });

        // Runs last because displayResult needs listView and noDataView, which are looked up
        // above.
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDialog.dismissActive();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate acts as a back press instead of navigating to a parent
        // screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestart(){
        super.onRestart();
        // needRefresh is static, so one flag serves every instance of this activity in the
        // process. It is cleared as soon as loadData returns, not when the task finishes, and
        // loadData may show the offline notice instead of loading.
        if(needRefresh){
            loadData();
            needRefresh = false;
        }
    }

    /**
     * Each run is started by loadData, shows a blocking progress dialog, fetches and parses off
     * the main thread, and reports "done", "MESSAGE" or "ERROR" back through forwardResult.
     */
    public static class LoadDetailTask extends AsyncTask<String,Void,String> {
        public WeakReference<DrSurvayDetailScreenActivity> activityRef;
        /**
         * Holds the last Status message of the reply, which displayResult shows for the "MESSAGE"
         * result.
         */
        public String resultMessage = "";
        public LoadDetailTask(DrSurvayDetailScreenActivity context){
            activityRef=new WeakReference<DrSurvayDetailScreenActivity>(context);
        }
        public ProgressDialog progressDialog ;
        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
            // Not cancelable, so it stays up until onPostExecute closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            String flag="ERROR";
            String response="",url="",webMethName="",postData="",clientName="";

            // The DB adapter is opened before the client name and the login rows are read.
            activityRef.get().dbAdapter.open();
            clientName = activityRef.get().dbAdapter.getClientName();

            Cursor c = activityRef.get().dbAdapter.getLoginData();
            // Only the first login row is used; the cursor is closed whether or not it had a row.
            if (c != null && c.moveToFirst()) {
                activityRef.get().loginEmpCode = c.getInt(c.getColumnIndex("fk_EmpGlCode"));
            }
            if (c != null) {
                c.close();
            }

            webMethName = "DrSurvey_GetDoctorChemistMappingList";
            // buildUrl receives the DB adapter together with the service path and method name, and
            // its result is the address posted to.
            url =StringUtils2.buildUrl(activityRef.get().dbAdapter,"https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", webMethName);
            // The form-style body is assembled in this order: login employee, client name, month,
            // doctor and division, with each key's & prefix passed next to its value.
            postData ="fk_EmpGLCode_Login=";
            StringBuilder postBuilder = StringUtils2.newBuilder(postData);
            StringUtils2.appendParams(postBuilder,activityRef.get().loginEmpCode, "&varClientName=",clientName, "&dtMonth=");
            postData = postBuilder.append(activityRef.get().dtMonth).append("&fk_DrGlCode=").append(activityRef.get().drGlCode)
                    .append("&fk_DivisionGLCode=").append(activityRef.get().divisionGlCode).toString();
            StringUtils2.logPair("-->",url,"-->",postData);
            // An empty response skips parsing and leaves the flag as "ERROR".
            response = WebServiceHelper.postRequest(activityRef.get(),url,postData);

            if (!response.equalsIgnoreCase("")) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean isValid = false;

                    // With several Status entries, each one overwrites isValid and resultMessage,
                    // so only the last entry decides. Without a Status array, loadedItems is left
                    // untouched yet the result still becomes "done", so the rows from the previous
                    // load are shown again.
                    JSONArray jsonArray = jObj.optJSONArray("Status");
                    if (jsonArray != null) {
                        for (int index = 0; index < jsonArray.length(); index++) {
                            JSONObject jsonObj = jsonArray.optJSONObject(index);
                            isValid = jsonObj.optBoolean("isValid");
                            resultMessage = jsonObj.optString("Message");
                        }

                        // loadedItems is cleared only on a valid status. When the status is
                        // invalid, flag becomes "MESSAGE", and displayResult shows the server
                        // message with the no-data view.
                        if (isValid) {
                            DrSurvayDetailScreenActivity.getLoadedItems(activityRef.get()).clear();

                            int fk_ChemistGlCode = 0, fk_DrGlCode = 0;
                            String varChemistCode = "",varChemistName = "",varTypeName = "";
                            String varCityName = "",varAddress = "",varAddress2 = "";
                            String varChannelName ="", varStatus = "", dtLastUpdateDate = "",varLastUpdatedBY = "";
                            String dtApproveDate = "", varLastApproveBy = "",varSTKCityName = "";

                            // A valid status without a LstDrChemistList array leaves loadedItems
                            // empty, which displayResult shows as no data.
                            jsonArray = jObj.optJSONArray("LstDrChemistList");
                            if (jsonArray != null) {

                                for (int index = 0; index < jsonArray.length(); index++) {
                                    JSONObject jsonObj = jsonArray.optJSONObject(index);

                                    // isNull is true for both a missing key and a JSON null, so
                                    // either gives 0 or an empty string. A value getInt cannot
                                    // read as a number throws into the outer catch, leaving the
                                    // flag "ERROR" and loadedItems holding only the rows parsed so
                                    // far.
                                    fk_ChemistGlCode = jsonObj.isNull("fk_ChemistGlCode") ? 0 : jsonObj.getInt("fk_ChemistGlCode");
                                    fk_DrGlCode = jsonObj.isNull("fk_DrGlCode") ? 0 : jsonObj.getInt("fk_DrGlCode");
                                    varChemistCode = jsonObj.isNull("varChemistCode") ? "" : jsonObj.getString("varChemistCode");
                                    varChemistName = jsonObj.isNull("varChemistName") ? "" : jsonObj.getString("varChemistName");

                                    varTypeName = jsonObj.isNull("varTypeName") ? "" : jsonObj.getString("varTypeName");
                                    varCityName = jsonObj.isNull("varCityName") ? "" : jsonObj.getString("varCityName");
                                    varAddress     = jsonObj.isNull("varAddress") ? "" : jsonObj.getString("varAddress");
                                    varAddress2    = jsonObj.isNull("varAddress2") ? "" : jsonObj.getString("varAddress2");

                                    varChannelName  = jsonObj.isNull("varChannelName") ? "" : jsonObj.getString("varChannelName");
                                    varStatus       = jsonObj.isNull("varStatus") ? "" : jsonObj.getString("varStatus");
                                    dtLastUpdateDate  = jsonObj.isNull("dtLastUpdateDate") ? "" : jsonObj.getString("dtLastUpdateDate");
                                    varLastUpdatedBY    = jsonObj.isNull("varLastUpdatedBY") ? "" : jsonObj.getString("varLastUpdatedBY");
                                    dtApproveDate = jsonObj.isNull("dtApproveDate") ? "" : jsonObj.getString("dtApproveDate");

                                    varLastApproveBy  = jsonObj.isNull("varLastApproveBy") ? "" : jsonObj.getString("varLastApproveBy");
                                    varSTKCityName = jsonObj.isNull("varSTKCityName") ? "" : jsonObj.getString("varSTKCityName");

                                    try
                                    {
                                        // Rebuilt in the same day, month name, two-digit year form
                                        // as the header date; because the assignment comes last, a
                                        // value that fails to split or parse keeps the server's
                                        // text.
                                        if(!dtLastUpdateDate.equalsIgnoreCase(""))
                                        {
                                            String[] arrSelectedDate = dtLastUpdateDate.split("-");
                                            String year1 = arrSelectedDate[0];String year2 = year1.substring(2);
                                            dtLastUpdateDate=arrSelectedDate[2]+"-"+ WebServiceHelper.monthName(Integer.parseInt(arrSelectedDate[1]))+"-"+year2;
                                        } }catch (Exception ex) { ex.printStackTrace(); }

                                    try
                                    {
                                        if(!dtApproveDate.equalsIgnoreCase(""))
                                        {
                                            String[] arrSelectedDate = dtApproveDate.split("-");
                                            String year1 = arrSelectedDate[0];String year2 = year1.substring(2);
                                            dtApproveDate=arrSelectedDate[2]+"-"+ WebServiceHelper.monthName(Integer.parseInt(arrSelectedDate[1]))+"-"+year2;
                                        } } catch (Exception ex) { ex.printStackTrace(); }

                                    // The variables above are reassigned on every pass, so each
                                    // model takes values from its own JSON entry only.
                                    SurvayDrDetailModel model = new SurvayDrDetailModel();
                                    model.setFk_ChemistGlCode(fk_ChemistGlCode);
                                    model.setFk_DrGlCode(fk_DrGlCode);
                                    model.setVarChemistCode(varChemistCode);
                                    model.setVarChemistName(varChemistName);
                                    model.setVarTypeName(varTypeName);

                                    model.setVarCityName(varCityName);
                                    model.setVarAddress(varAddress);
                                    model.setVarAddress2(varAddress2);
                                    model.setVarChannelName(varChannelName);
                                    model.setVarStatus(varStatus);

                                    model.setDtLastUpdateDate(dtLastUpdateDate);
                                    model.setVarLastUpdatedBY(varLastUpdatedBY);
                                    model.setDtApproveDate(dtApproveDate);
                                    model.setVarLastApproveBy(varLastApproveBy);
                                    model.setVarSTKCityName(varSTKCityName);

                                    // Rows are appended in the server's order, and the list shows
                                    // them in that order.
                                    DrSurvayDetailScreenActivity.getLoadedItems(activityRef.get()).add(model);

                                }
                            }
                        } else {
                            flag="MESSAGE";
                        }
                    }
                    // This is reached for any response that parsed as JSON. Only an empty
                    // response or a parse exception leaves the result as "ERROR".
                    if (!flag.equalsIgnoreCase("MESSAGE")) {
                        flag="done";
                    }
                } catch (Exception e) {
                    // A parse failure is logged and the flag stays "ERROR".
                    StringUtils2.logError(e, StringUtils2.newBuilder("--->"), 5, "error parse json");
                }
            }

            return flag;
        }
        @Override
        public void onPostExecute(String result) {
            // Closed before the result is forwarded; onPostExecute runs on the main thread, which
            // displayResult's view changes need.
            if(progressDialog!=null){
                if(progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            forwardResult(activityRef.get(),result,resultMessage);
        }
    }

    /**
     * Static bridge the nested task uses to reach the instance method on the activity it holds.
     */
    public static void forwardResult(DrSurvayDetailScreenActivity context,String result,String msg){
        context.displayResult(result,msg);
    }
    /**
     * Maps the task's flag to screen state, ignoring case: "ERROR" and "MESSAGE" hide the list and
     * show the no-data view, the latter after showing the server message in a dialog; any other
     * flag shows the loaded rows if there are any.
     */
    public final void displayResult(String result,String msg){
        if(result.equalsIgnoreCase("ERROR")){
            noDataView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }else if(result.equalsIgnoreCase("MESSAGE")){
            new MessageDialog(DrSurvayDetailScreenActivity.this, msg, MessageType.INFO).display();
            noDataView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }else {
            try {
                // items is refilled from loadedItems here, on the main thread, so the adapter
                // never reads the list the background thread fills. When loadedItems is empty,
                // items keeps its old rows but the list is hidden.
                if(getLoadedItems(DrSurvayDetailScreenActivity.this).size()>0){
                    try {
                        items.clear();
                        items.addAll(getLoadedItems(DrSurvayDetailScreenActivity.this));
                        // The adapter reads items directly, so after the first load a change
                        // notice is enough for the list to redraw.
                        if(adapter==null){
                            adapter = new DrSurvayDetailScreenActivity.DetailAdapter(DrSurvayDetailScreenActivity.this);
                            listView.setAdapter(adapter);
                        }else {
                            adapter.notifyDataSetChanged();
                        }
                        noDataView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Starts a LoadDetailTask only when both connectivity checks pass. A check that throws counts
     * as offline, and offline shows the MsgWiFi notice while leaving the current list as it is.
     */
    public final void loadData(){
        boolean isOnline;
        try {
            isOnline = WebServiceHelper.isConnected(this) && NetworkUtils.isAvailable();
        } catch (Exception ex) {
            ex.printStackTrace();
            isOnline = false;
        }
        StringUtils2.logFlag("--->", isOnline, 5, "isProcess internet");
        if(isOnline){
            try {
                // A new task is created per call, because an AsyncTask instance can be executed
                // only once.
                new LoadDetailTask(this).execute();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }else {
            new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.INFO).display();
        }
    }

    /**
     * Inner rather than static, so it reads the activity's items list directly; getItem returns
     * the position itself, not a model.
     */
    public class DetailAdapter extends BaseAdapter {
        public LayoutInflater mlayoutinflater;
        public DetailAdapter(Activity activity) {
            mlayoutinflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() {
            return items.size();
        }
        @Override
        public Object getItem(int position) {
            return position;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            DrSurvayDetailScreenActivity.DetailViewHolder holder = null;
        // Recycled rows reuse the holder stored in the view's tag, so the findViewById lookups run
        // only when a row is first inflated.
        if (view == null)
        {
            view = mlayoutinflater.inflate(R.layout.activity_drdetail_survay_row, parent, false);
            holder = new DrSurvayDetailScreenActivity.DetailViewHolder();
            holder.txtName = (TextView) view.findViewById(R.id.txtName);
            holder.txtCode = (TextView) view.findViewById(R.id.txtCode);
            holder.txtStokiest = (TextView) view.findViewById(R.id.txtStokiest);
            holder.textView1 = (TextView) view.findViewById(R.id.textView1);
            holder.textView2 = (TextView) view.findViewById(R.id.textView2);
            holder.textView3 = (TextView) view.findViewById(R.id.textView3);
            holder.textView4 = (TextView) view.findViewById(R.id.textview4);
            holder.textView5 = (TextView) view.findViewById(R.id.textview5);
            view.setTag(holder);
        } else
        {
            holder = (DrSurvayDetailScreenActivity.DetailViewHolder) view.getTag();
        }
        SurvayDrDetailModel model = items.get(position);
        holder.txtName.setText(model.getVarChemistName());
        // Code, type and city are joined by " | ", then the two address parts by " , "; code C1,
        // type T, city X and addresses A and B give "C1 | T | X | A , B".
        String txtDetail = model.getVarChemistCode()+" | "+model.getVarTypeName() +" | "+
                model.getVarCityName()+" | "+model.getVarAddress()
                +" , "+model.getVarAddress2() ;
        holder.txtCode.setText(txtDetail);
        // Set on every bind before the optional override, so a reused row never keeps the previous
        // entry's stockist text.
        holder.txtStokiest.setText(model.getVarChannelName());

        String CitySTK = model.getVarSTKCityName();
            // A non-empty STK city turns the text into the channel name followed by the city in
            // brackets: channel S and city K give "S (K)".
            if(!CitySTK.equalsIgnoreCase("")) {
                String StokistData = model.getVarChannelName() + " (" + CitySTK + ")" ;
                holder.txtStokiest.setText(StokistData);
            }

        // The five trailing views show status, last update date, last updater, approve date and
        // approver, in that order.
        holder.textView1.setText(model.getVarStatus());
        holder.textView2.setText(model.getDtLastUpdateDate());
        holder.textView3.setText(model.getVarLastUpdatedBY());
        holder.textView4.setText(model.getDtApproveDate());
        holder.textView5.setText(model.getVarLastApproveBy());

        return view;
    }
    }

    /**
     * Caches a row's eight text views; getView stores it as the row view's tag.
     */
    public static class DetailViewHolder {
        public TextView
            txtName,txtCode,txtStokiest,textView1
                ,textView2 ,textView3 ,textView4 ,textView5;
    }

    /**
     * Returns the activity's own loadedItems list, not a copy, so the task's clear and add calls
     * change the activity's field directly.
     */
    public static ArrayList<SurvayDrDetailModel> getLoadedItems(DrSurvayDetailScreenActivity context){
        return context.loadedItems;
    }

}
