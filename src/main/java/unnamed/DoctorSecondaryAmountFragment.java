/*
 * Shows one stockist's doctors, each with an editable secondary sales amount, lets the user filter
 * them by city and sends changed amounts back to a web service. The lifecycle order matters:
 * onAttach keeps the Activity, onCreate builds the DBAdapter from it, onCreateView binds the views
 * and onActivityCreated starts fetchData("GET"). LoadDetailsTask fills the static drDetails list
 * and the host activity's city list from the service, or in "FLITER" mode recomputes each row's
 * visibility, and then calls populateRows to rebuild the rows. Text watchers on those rows write
 * amounts and change flags back into drDetails, and the approve button runs SyncAmountsTask to
 * send only the changed rows.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecp.views.DoctorSecondaryActivity;
import com.quatezo.ecp.views.DoctorSecondaryDetailActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.StokistWebModelDetails;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoctorSecondaryAmountFragment extends Fragment {

    /**
     * Static, so every instance of this fragment shares the list and it outlives any one view. The
     * load task, sync task, row watchers and approve button all read and write it. A GET load
     * clears and refills it only when the response carries a DrDetails array.
     */
    public static ArrayList<StokistWebModelDetails> drDetails=new ArrayList<>();

    /**
     * Set in onAttach only when the context is an Activity and null otherwise. onCreate,
     * populateRows and both tasks use it.
     */
    public Activity activity;
    public DBAdapter dbAdapter;

    public ScrollView scrollView;
    public LinearLayout approveBar,itemContainer;
    public TextView noDataText,dateText,approvedByText;

    /**
     * Name of the city whose rows are shown. "All" (compared ignoring case) shows every row. Only
     * filterByCity changes it.
     */
    public String cityFilter="All";


    /**
     * One entry of the host activity's city filter list. After each GET load the first entry is
     * "All" with code 0, and a city that has no fk_CTGlCode also gets code 0.
     */
    public class CityFilterItem{
        public int cityCode;
        public String cityName;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity=(Activity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on onAttach having already stored the Activity, because the Fragment lifecycle
        // calls onAttach before onCreate.
        dbAdapter=new DBAdapter(activity);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has run by now, so dateText is bound. The heading is the host activity's
        // static month followed by " Secondary Amount".
        String varViewDate=DoctorSecondaryDetailActivity.month+" Secondary Amount";
        dateText.setText(varViewDate);
        fetchData("GET");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_doctor_secondary_detail, container, false);

        // The detail layout is reused with its date, employee and update bars hidden. Only the
        // approve bar stays in use, and it serves as a progress message.
        view.findViewById(R.id.dateBar).setVisibility(View.GONE);
        view.findViewById(R.id.empBar).setVisibility(View.GONE);
        view.findViewById(R.id.updateBar).setVisibility(View.GONE);

        approveBar=view.findViewById(R.id.approveBar);
        scrollView=view.findViewById(R.id.scrollView);
        itemContainer=view.findViewById(R.id.line_scoll);
        noDataText=view.findViewById(R.id.txtNoData);
        dateText=view.findViewById(R.id.txtDate);
        approvedByText=view.findViewById(R.id.txtApprovedBy);

        ImageButton fabApprove = view.findViewById(R.id.imgBtnApprove);
        // Does nothing while no rows are loaded. Otherwise it syncs only if at least one row has
        // isChange set, which the row text watchers set when the user types a value.
        fabApprove.setOnClickListener(v -> {

            if (drDetails != null && drDetails.size() > 0){

                boolean isValid=false;

                if (drDetails != null && drDetails.size() > 0)
                    for (int i=0;i< drDetails.size();i++){
                        if ( drDetails.get(i).isChange()){
                            isValid=true;
                            break;
                        }
                    }

                if(isValid){
                    new SyncAmountsTask().execute("");
                }else{
                    MessageType type = MessageType.ALERT;
                    new MessageDialog(activity, "Please add or update values",type).show();
                }

            }

        });

        return view;
    }

    /**
     * Applies a city filter without touching the network. It records the city, empties the row
     * container and runs LoadDetailsTask in "FLITER" mode, which recomputes visibility and then
     * repopulates. While no rows are loaded the call is ignored and cityFilter keeps its previous
     * value.
     */
    public void filterByCity(String cityFilterItem){

        if(drDetails !=null && drDetails.size() > 0) {
            cityFilter = cityFilterItem;
            itemContainer.removeAllViews();

            new LoadDetailsTask().execute("FLITER");

        }

    }


    /**
     * Loads only when both WebServiceHelper.isNetworkAvailable and NetworkUtils.isConnected report
     * true. An exception from either check counts as offline and shows the MsgWiFi alert. Before
     * loading it shows the approve bar as a wait message, which populateRows or a failed load
     * hides again.
     */
    public final void fetchData(String procedureName) {

        boolean isValid=false;

        try {

            if (WebServiceHelper.isNetworkAvailable(activity) && NetworkUtils.isConnected())
                isValid = true;

        }catch (Exception ex){
            ex.printStackTrace();
        }

        if (isValid) {

            setApproveBar(true,"Please wait while setup UI");
            new LoadDetailsTask().execute(procedureName);

        } else {
            MessageType type = MessageType.ALERT;
            new MessageDialog(activity, getString(R.string.MsgWiFi),type).show();
        }

    }

    /**
     * Raw AsyncTask whose single String parameter picks the mode ("GET" or "FLITER", ignoring
     * case). Its String result ("Done", "DoneFilter" or "notDone") picks what onPostExecute shows,
     * and any other mode returns "notDone".
     */
    public class LoadDetailsTask extends AsyncTask {

        public ProgressDialog mProgressDialog;

        @Override
        public void onPreExecute() {
            // Uses getActivity() through requireNonNull, so the task must start while the fragment
            // is attached or this throws NullPointerException. The dialog cannot be cancelled and
            // stays up until onPostExecute dismisses it.
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage(Objects.requireNonNull(getActivity()).getString(R.string.json_wait_msg));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            String result = "notDone";

            String procedureName = (String) params[0];

            if (procedureName.equalsIgnoreCase("GET")) {

                // The database is open only long enough to read the client name. The name goes
                // into the request with the employee code, message date and stockist code held in
                // DoctorSecondaryDetailActivity's static fields.
                dbAdapter.open();
                String varClientName = dbAdapter.getClientName();
                dbAdapter.close();
                String varServiceName = "https://services.example/MobileWebService/mobileToWebSync.asmx" + "/" + "Get_DrSecondaryStockiestWiseDrDetails";
                String varParameters = "fk_EmpGLCode_BE=" + DoctorSecondaryDetailActivity.empCode + "&varClientName=" + varClientName +
                        "&strMsgDate=" + DoctorSecondaryDetailActivity.msgDate + "&fk_ChannelGlCode_Stk=" + DoctorSecondaryDetailActivity.code;
                WebServiceHelper.log(Log.WARN, "param0", "-->" + varServiceName);
                WebServiceHelper.log(Log.WARN, "param1", "-->" + varParameters);
                WebServiceHelper.log(Log.WARN, "param2", "-->HQWeekly");

                String jSonResult = WebServiceHelper.callWebService(activity, varServiceName, varParameters);

                // An empty response skips parsing, so the result stays "notDone" and onPostExecute
                // shows the no-data view.
                if (!jSonResult.equalsIgnoreCase("")) {

                    WebServiceHelper.log(Log.WARN, "result-->", jSonResult);

                    try {

                        boolean isValid = false;

                        JSONObject jsonMainObject = new JSONObject(jSonResult);

                        JSONArray jsonStatusArray = jsonMainObject.optJSONArray("Status");
                        if (jsonStatusArray != null) {

                            // Each status entry overwrites isValid, so only the last one counts.
                            // [{isValid:true},{isValid:false}] gives false, and an empty array
                            // leaves it false, which skips both lists.
                            for (int a = 0; a < jsonStatusArray.length(); a++) {

                                JSONObject jsonStatusObject = jsonStatusArray.optJSONObject(a);
                                isValid = jsonStatusObject.optBoolean("isValid");

                            }

                            // Becomes true when the response has a DrDetails or a CityDetails
                            // array, even an empty one, and only then is the result "Done". An
                            // empty DrDetails array therefore clears the list and leads to the
                            // no-data view.
                            boolean isAllTrue = false;

                            if (isValid) {

                                JSONArray jsonDrArray = jsonMainObject.optJSONArray("DrDetails");
                                if (jsonDrArray != null) {

                                    isAllTrue = true;
                                    if (drDetails.size() > 0)
                                        drDetails.clear();

                                    for (int i = 0; i < jsonDrArray.length(); i++) {

                                        JSONObject jsonObject = jsonDrArray.optJSONObject(i);
                                        String varDrName = "", varDrCode = "";
                                        String varCityName = "";
                                        String varCategory = "";

                                        double totalSales = 0;

                                        int fk_DrGlCode = 0;

                                        // isNull is true for both a missing key and a JSON null,
                                        // so such fields keep the defaults above: empty strings, 0
                                        // sales and code 0. For example
                                        // {"varDrName":null,"TotalSales":250} yields an empty name
                                        // and 250.0 sales.
                                        if (!jsonObject.isNull("varDrCode")) {
                                            varDrCode = jsonObject.optString("varDrCode");
                                        }

                                        if (!jsonObject.isNull("varDrName")) {
                                            varDrName = jsonObject.optString("varDrName");
                                        }

                                        if (!jsonObject.isNull("varCityName")) {
                                            varCityName = jsonObject.optString("varCityName");
                                        }

                                        if (!jsonObject.isNull("varCategory")) {
                                            varCategory = jsonObject.optString("varCategory");
                                        }

                                        if (!jsonObject.isNull("TotalSales")) {
                                            totalSales = jsonObject.optDouble("TotalSales");
                                        }

                                        if (!jsonObject.isNull("fk_DrGlCode")) {
                                            fk_DrGlCode = jsonObject.optInt("fk_DrGlCode");
                                        }

                                        StokistWebModelDetails details = new StokistWebModelDetails();
                                        details.setVarDrCode(varDrCode);
                                        details.setVarDrName(varDrName);
                                        details.setVarCityName(varCityName);
                                        details.setVarCategory(varCategory);
                                        details.setTotalSales(totalSales);
                                        // The doctor code from fk_DrGlCode is stored through
                                        // setFk_ChannelGlCode_STK. SyncAmountsTask reads it back
                                        // with getFk_ChannelGlCode_STK and sends it as
                                        // fk_DrGlCode.
                                        details.setFk_ChannelGlCode_STK(fk_DrGlCode);

                                        // Every freshly loaded row starts visible whatever
                                        // cityFilter holds, so a reload shows all doctors until
                                        // the next filterByCity call.
                                        details.setFilterVisibility(true);

                                        drDetails.add(details);

                                    }

                                }

                                JSONArray jsonCityArray = jsonMainObject.optJSONArray("CityDetails");
                                if (jsonCityArray != null) {

                                    isAllTrue = true;

                                    // The city list belongs to the host activity. It is rebuilt
                                    // from scratch with "All" first, then one entry per city in
                                    // response order.
                                    if (DoctorSecondaryDetailActivity.detailList.size() > 0)
                                        DoctorSecondaryDetailActivity.detailList.clear();


                                    CityFilterItem itemDev=new CityFilterItem();
                                    itemDev.cityName="All";
                                    itemDev.cityCode=0;

                                    DoctorSecondaryDetailActivity.detailList.add(itemDev);

                                    for (int i = 0; i < jsonCityArray.length(); i++) {

                                        JSONObject jsonObject = jsonCityArray.optJSONObject(i);
                                        String varCityName = "";

                                        int fk_CTGlCode = 0;

                                        if (!jsonObject.isNull("varCityName")) {
                                            varCityName = jsonObject.optString("varCityName");
                                        }

                                        if (!jsonObject.isNull("fk_CTGlCode")) {
                                            fk_CTGlCode = jsonObject.optInt("fk_CTGlCode");
                                        }

                                        CityFilterItem item=new CityFilterItem();
                                        item.cityName=varCityName;
                                        item.cityCode=fk_CTGlCode;
                                        DoctorSecondaryDetailActivity.detailList.add(item);

                                    }

                                }

                                if (isAllTrue)
                                    result = "Done";

                            }

                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

            }else if (procedureName.equalsIgnoreCase("FLITER")) {

                // A row is shown when cityFilter is "All" or equals the row's city name, both
                // compared ignoring case, and is hidden otherwise. With cityFilter "Delhi", a row
                // from "DELHI" stays visible and a row from "Chennai" is hidden.
                int rowsCount = drDetails.size();

                if (rowsCount > 0) {

                    for (int I = 0; I < rowsCount; I++) {
                        if (cityFilter.equalsIgnoreCase("ALL")){
                            drDetails.get(I).setFilterVisibility(true);
                        }else{
                            if (cityFilter.equalsIgnoreCase(drDetails.get(I).getVarCityName())){
                                drDetails.get(I).setFilterVisibility(true);
                            }else{
                                drDetails.get(I).setFilterVisibility(false);
                            }
                        }
                    }

                }

                // "DoneFilter" is returned even when the list is empty, and onPostExecute then
                // shows the no-data view.
                result="DoneFilter";

            }

            return result;
        }

        @Override
        public void onProgressUpdate(Object[] progress) {
        }

        @Override
        public void onPostExecute(Object result) {

            // The dialog is dismissed first on every path. A "Done" result with rows refreshes the
            // host's city panel and rebuilds the rows, and "DoneFilter" only rebuilds them. An
            // empty list or any other result hides the approve bar and the list and shows the
            // no-data text instead.
            String results = (String) result;

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            if (!results.equalsIgnoreCase("") && results.equalsIgnoreCase("Done")) {

                if (drDetails != null && drDetails.size() > 0) {

                    // refreshRightFragment is reached through a cast, so on this path the fragment
                    // must be hosted by DoctorSecondaryDetailActivity or a ClassCastException
                    // follows.
                    if (DoctorSecondaryDetailActivity.detailList.size() > 0)
                        ((DoctorSecondaryDetailActivity) activity).refreshRightFragment();

                    scrollView.setVisibility(View.VISIBLE);
                    noDataText.setVisibility(View.GONE);
                    refreshRows(DoctorSecondaryAmountFragment.this);

                } else {

                    setApproveBar(false,"");
                    scrollView.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);

                }

            }else if (!results.equalsIgnoreCase("") && results.equalsIgnoreCase("DoneFilter")) {

                if (drDetails != null && drDetails.size() > 0) {

                    scrollView.setVisibility(View.VISIBLE);
                    noDataText.setVisibility(View.GONE);
                    refreshRows(DoctorSecondaryAmountFragment.this);

                } else {

                    setApproveBar(false,"");
                    scrollView.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);

                }

            } else {

                setApproveBar(false,"");
                scrollView.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Sends every row whose isChange is set to the insert/update service in one JSON batch, then
     * reports the outcome with a message.
     */
    public class SyncAmountsTask extends AsyncTask {

        public ProgressDialog mProgressDialog;

        @Override
        public void onPreExecute() {
            mProgressDialog = new ProgressDialog (activity);
            mProgressDialog.setMessage(activity.getString(R.string.json_wait_msg));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // The row count is read once before the loop. The list must not shrink while the task
            // runs, because both the loop and the flag restore below index into it.
            int rowsCount = DoctorSecondaryAmountFragment.drDetails.size();
            String isDone ="error";
            ArrayList<Integer> sentRows = new ArrayList<>();

            try {

                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();

                dbAdapter.open();

                String varClientName = dbAdapter.getClientName();
                // This employee code from the local database marks who synced each row, and it is
                // also sent as a separate request parameter.
                int fk_EmpGlCode_Sync = dbAdapter.getFkEmpGlCode();
                dbAdapter.close();

                for (int i = 0; i < rowsCount; i++) {

                    if (drDetails.get(i).isChange()) {

                        JSONObject obj = new JSONObject();

                        // Each changed row becomes one entry. The month and stockist code come
                        // from the host activity's static fields, the amount from the row's
                        // totalSales and the doctor from the code stored through
                        // setFk_ChannelGlCode_STK. The delete flag is always N and the sync flag
                        // always Y.
                        obj.put("dtMonth",DoctorSecondaryDetailActivity.msgDate);
                        obj.put("chrDeleteFlag","N");
                        obj.put("chrSyncFlag","Y");
                        obj.put("fk_EmpGlCode_SyncBy",fk_EmpGlCode_Sync);
                        obj.put("decAmount",drDetails.get(i).getTotalSales());
                        obj.put("fk_DrGlCode",drDetails.get(i).getFk_ChannelGlCode_STK());
                        obj.put("fk_ChannelGlCode_Stk",DoctorSecondaryDetailActivity.code);

                        // The change flag is cleared while the batch is built, before the server
                        // replies. If the sync does not succeed these rows are marked changed
                        // again so a later approve resends them.
                        drDetails.get(i).setIsChange(false);
                        sentRows.add(i);

                        jsonArray.put(obj);

                    }

                }

                // All entries go under this single key, so the service gets one request per
                // approve however many rows changed.
                jsonObject.put("Android_Doctor_Stockist_Secondary", jsonArray);

                WebServiceHelper.log(Log.WARN, "main syncObject", jsonObject.toString());

                String urlString = "https://services.example/MobileWebService/mobileToWebSync.asmx" + "/" + "InsertUpdateDrSecondaryStockiesDetails";
                String parameters = "JsonDataString=" + jsonObject.toString() + "&fk_EmpGlCode=" + fk_EmpGlCode_Sync + "&varClientName=" + varClientName;
                String result = WebServiceHelper.callWebService(getActivity(), urlString, parameters);
                WebServiceHelper.log(Log.WARN, "result", "-->" + result);

                if (!result.equalsIgnoreCase("")) {

                    JSONObject mainJsonObject = new JSONObject(result);
                    JSONArray statusArray = mainJsonObject.optJSONArray("Status");
                    if (statusArray != null) {

                        boolean isValid = false;

                        // As in the load task, only the last status entry's isValid decides
                        // success. An empty response, a missing Status array or a parse error
                        // leaves the result "error", which triggers the flag restore below.
                        for (int a = 0; a < statusArray.length(); a++) {

                            JSONObject statusObject = statusArray.optJSONObject(a);
                            isValid = statusObject.optBoolean("isValid");

                        }

                        if (isValid){
                            isDone="Done";
                        }

                    }

                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (!isDone.equals("Done")) {
                for (int i : sentRows) {
                    drDetails.get(i).setIsChange(true);
                }
            }

            return isDone;
        }

        @Override
        public void onProgressUpdate(Object[] progress) {

        }

        @Override
        public void onPostExecute(Object result) {

            String results = (String) result;

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            // On success DoctorSecondaryActivity.isDataUpdated is set to true. Any other result,
            // including "error", only shows the retry message and leaves that flag unchanged.
            if (results.equalsIgnoreCase("Done")){
                DoctorSecondaryActivity.isDataUpdated =true;
                StringUtils.showMessage(activity, "Data update successfully", MessageType.INFO);
            }else StringUtils.showMessage(activity, "try again later", MessageType.INFO);

        }
    }

    /**
     * Static entry point that rebuilds the given fragment's rows. The load task uses it after both
     * GET and FLITER.
     */
    public static void refreshRows(DoctorSecondaryAmountFragment fragment) {
        fragment.populateRows();
    }

    /**
     * Rebuilds the list from drDetails by clearing the container and inflating one row per entry
     * whose filter visibility is set. It then always hides the approve bar, which also ends the
     * wait message shown by fetchData. With an empty list the container is left as it was.
     */
    public final void populateRows(){

        int rowCount = DoctorSecondaryAmountFragment.drDetails.size();

        if (drDetails.size() > 0) {

            itemContainer.removeAllViews();

            LayoutInflater inflater = Objects.requireNonNull(activity).getLayoutInflater();

            for (int i = 0; i< rowCount; i++) {

                if (drDetails.get(i).isFilterVisibility()) {

                    // Inflated without a parent, then attached through addView below.
                    View row = inflater.inflate(R.layout.row_doc_secondary_detail_list, null, false);

                    TextView textTitle, textDetail;
                    final EditText editText;

                    textTitle = row.findViewById(R.id.text_title);
                    textDetail = row.findViewById(R.id.text_detail);


                    editText = row.findViewById(R.id.editText);

                    // the row id holds the index into drDetails
                    row.setId(i);

                    textTitle.setText(drDetails.get(i).getVarDrName());

                    textDetail.setText(drDetails.get(i).getVarDrCode() + " | " + drDetails.get(i).getVarCityName() + " | " + drDetails.get(i).getVarCategory());

                    String varTotalSales=""+drDetails.get(i).getTotalSales();
                    editText.setText(varTotalSales);

                    // The watcher is attached after the stored amount is filled in, so that
                    // setText does not mark the row changed. The row id is the list index, not the
                    // screen position, so edits reach the right entry even when earlier rows are
                    // filtered out.
                    editText.addTextChangedListener(new TextWatcher() {
                        public void afterTextChanged(Editable s) {
                        }

                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                            WebServiceHelper.log(Log.WARN,row.getId()+"-->","-->"+s.toString());

                            try {

                                // Non-empty text marks the row changed before parsing, and empty
                                // text clears the flag. "12.5" stores 12.5. For empty or
                                // non-numeric text such as "1a", parseDouble throws and the
                                // exception is logged. totalSales then keeps its previous value,
                                // while the flag set just above stays.
                                if (s.toString().length()>0){
                                    DoctorSecondaryAmountFragment.drDetails.get(row.getId()).setIsChange(true);
                                }else{
                                    DoctorSecondaryAmountFragment.drDetails.get(row.getId()).setIsChange(false);
                                }

                                DoctorSecondaryAmountFragment.drDetails.get(row.getId()).setTotalSales(Double.parseDouble(s.toString()));

                            }catch (Exception ex){
                                ex.printStackTrace();
                                WebServiceHelper.log(Log.WARN,"error -->","-->"+ex.getMessage());
                            }

                        }
                    });

                    itemContainer.addView(row);

                }

            }

        }

        setApproveBar(false,"");

    }

    /**
     * true shows the bar with msg as its text. false only hides it and leaves the previous text in
     * place.
     */
    public final void setApproveBar(boolean isValid,String msg){

        if (isValid){
            approveBar.setVisibility(View.VISIBLE);
            approvedByText.setText(msg);
        }else approveBar.setVisibility(View.GONE);

    }

    /**
     * Static wrapper over setApproveBar for callers that hold a fragment reference.
     */
    public static void setApproveBarFor(DoctorSecondaryAmountFragment fragment, boolean valid, String msg) {
        fragment.setApproveBar(valid,msg);
    }

}
