/*
 * Shows and edits one hospital's tour-plan entry for a working day. On open it reads login data
 * from the local database and the launching intent's extras, then, when the network is reachable,
 * FetchTask downloads the brand, campaign, purpose and objective data and hands it back through
 * onFetchResult to fill the spinner and text views. Tapping the brand or campaign field opens a
 * picker activity with the current list as JSON, and onActivityResult replaces that list and its
 * comma-joined id string with the returned one. Saving runs SaveTask, which sends the selected
 * ids, purpose and encoded objective to one of two endpoints chosen by isFrom. Both tasks clear
 * and refill the shared static WebServiceHelper.params map, and reach the activity's public fields
 * through a weak reference.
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
import unnamed.BrandItem;
import unnamed.CampaignItem;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.PurposeItem;
import unnamed.SpinnerListener;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;

public class HospitalTPViewWorkingDaysTP extends AppCompatActivity {

    /**
     * Bound in onCreate. brandView and campaignView also act as tap targets that open the pickers,
     * and their text is either the comma-joined names of the selected items or a placeholder
     * string.
     */
    public Spinner purposeSpinner;
    public TextView brandView, campaignView;
    public EditText objectiveEdit;


    /**
     * After a successful fetch, purposes holds a placeholder with id 0 at index 0 followed by the
     * server's purposes, so spinner positions and list indexes line up. brands and campaigns are
     * filled by the fetch and replaced whole by picker results.
     */
    public ArrayList<PurposeItem> purposes = new ArrayList<>();
    public ArrayList<BrandItem> brands = new ArrayList<>();
    public ArrayList<CampaignItem> campaigns = new ArrayList<>();

    public String clientName = "";
    /**
     * Filled from intent extras in onCreate. hospitalDrCode is sent as varDrHospGlCode on save,
     * while hospitalName and hospitalDetails are only put on screen.
     */
    public String hospitalDetails = "", hospitalName = "", selectDate = "", hospitalDrCode = "", isFrom = "";
    public int loginEmpCode = 0;
    /**
     * fromDate and toDate are sent only on save, dtDate on both fetch and save, and weekList is
     * forwarded to both pickers as VarWeekList.
     */
    public String fromDate = "", toDate = "", dtDate = "", weekList = "";
    /**
     * drCode, dgtpsGlCode and hospitalCode come from extras and go to the fetch as fk_DrGlCode,
     * fk_DGTSGlCode and fk_DGMGlCode. purposeCode is sent as fk_PurposeGlCode, and the save tap
     * refuses it while it is 0 or less and a purpose is required.
     */
    public int purposeCode = 0, hospitalCode = 0, drCode = 0, dgtpsGlCode = 0, empCode = 0;

    /**
     * Comma-joined ids of the items whose flag is "Y", for example "4,12", or "" when none is
     * flagged. Save sends these strings as they stand, so they must be rebuilt whenever the lists
     * change.
     */
    public String brandCodes = "", campaignCodes = "";
    /**
     * Copied from objectiveEdit in SaveTask.onPreExecute before the background thread reads it.
     */
    public String objective = "";

    public DBAdapter dbAdapter;
    /**
     * monthFormat is shown as the date heading. status comes from extras and decides whether the
     * save tap is allowed to send anything.
     */
    public String monthFormat = "", status = "";


    /**
     * Read from the local database with AppConstants.FLAG_PURPOSE in onCreate. When true, the
     * purpose bar is visible and a purpose must be picked before saving.
     */
    public boolean hasPurposeFlag = false;


    /**
     * Receives the results of the two pickers started in onCreate: request 6 for brands and 7 for
     * campaigns. Each picker returns its edited list as JSON under "Hash_Data". A non-empty list
     * replaces the field whole, and then the view text and the id string are rebuilt from its "Y"
     * flags. An empty string or an empty JSON list leaves the previous selection as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Gson parser = new Gson();
        if (requestCode == 6) {
            // A cancelled picker leaves the current selection unchanged.
            if (resultCode == RESULT_OK) {
                String selectedObject = data.getStringExtra("Hash_Data");

                String strResult = "";


                if (!StringUtils2.textEquals("", selectedObject, "")) {
                    // The TypeToken keeps BrandItem as the element type. Without it Gson would
                    // build generic maps, and the field reads below would fail on them.
                    ArrayList<BrandItem> selectedList = (ArrayList<BrandItem>) parser.fromJson(selectedObject,
                            new TypeToken<ArrayList<BrandItem>>() {
                            }.getType());

                    if (selectedList != null && selectedList.size() > 0) {
                        strResult += new StringBuilder().append(selectedList.size()).toString();
                        strResult += selectedList.get(0).name;

                        // The full list is kept, unselected entries included, so the next opening
                        // of the picker shows every brand with its flag.
                        brands = selectedList;
                        updateBrandText(selectedList);
                        // updateBrandText sets brandCodes only while it meets a "Y" item. This
                        // assignment also covers the case where none is selected, which clears
                        // brandCodes to "".
                        brandCodes = joinBrandCodes(selectedList);
                    }
                }
            }
        } else if (requestCode == 7) {

            // Here the extras bundle must be present as well as RESULT_OK before the campaign
            // result is read.
            if (resultCode == RESULT_OK && data.getExtras() != null) {
                String selectedObject = data.getStringExtra("Hash_Data");

                String strResult = "";


                // An empty string skips parsing and keeps the current campaigns.
                if (!selectedObject.equalsIgnoreCase("")) {

                    ArrayList<CampaignItem> selectedList = (ArrayList<CampaignItem>) parser.fromJson(selectedObject,
                            new TypeToken<ArrayList<CampaignItem>>() {
                            }.getType());
                    if (selectedList != null && selectedList.size() > 0) {
                        strResult += new StringBuilder().append(selectedList.size()).toString();
                        strResult += selectedList.get(0).name;

                        campaigns = selectedList;
                        updateCampaignText(selectedList);
                        // This resets campaignCodes to "" when the returned list has no "Y" item,
                        // a case that updateCampaignText leaves untouched.
                        campaignCodes = joinCampaignCodes(selectedList);
                    }
                }
            }
        }
    }

/**
 * Joins the names of items whose selected flag equals "Y", ignoring case, and shows them, or shows
 * R.string.select_campaign when none is selected. For example, [A:Y, B:N, C:y] shows "A,C". It
 * also refreshes campaignCodes as a side effect.
 */
public final void updateCampaignText(ArrayList<CampaignItem> selectedList){
    StringBuilder sb = new StringBuilder();
    if (selectedList != null && selectedList.size() > 0) {
        for (int i = 0; i < selectedList.size(); i++) {
            if (selectedList.get(i).selected.equalsIgnoreCase("Y")) {
                sb.append(selectedList.get(i).name);
                sb.append(",");

                // This is recomputed on every selected item, and each pass gives the same string.
                // It runs only when at least one item is selected, so with none selected
                // campaignCodes keeps its earlier value.
                campaignCodes = joinCampaignCodes(selectedList);
            }
        }
    }
    if (!sb.toString().equalsIgnoreCase("")) {
        // Drops the trailing comma. If the only selected item has an empty name, the text was ","
        // and becomes "", so the placeholder is shown instead.
        sb.deleteCharAt(sb.length() - 1);
        if (sb.length() > 0) {
            campaignView.setText(sb);
        } else {
            campaignView.setText(R.string.select_campaign);
        }
    } else {
        campaignView.setText(R.string.select_campaign);
    }
}

/**
 * The dialog can't be cancelled by back or an outside tap, so Ok is the only way out. Ok closes
 * this screen and returns to the caller.
 */
public final void showSavedDialog(){
    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(HospitalTPViewWorkingDaysTP.this,
            R.style.AppCompatAlertDialogStyle);
    alertBuilder.setTitle(getResources().getString(R.string.app_name));
    alertBuilder.setMessage("Data saved successfully");
    alertBuilder.setPositiveButton("Ok", (dialog, which) -> {
        finish();
    });
    alertBuilder.setCancelable(false);
    alertBuilder.show();
}


    /**
     * Loads the entry's current data off the UI thread. The class is static and holds the activity
     * through a WeakReference. purposeIndex and objective are kept on the task and passed to
     * onFetchResult. The brand, campaign and purpose lists, however, are written straight into the
     * activity's fields from the background thread, before onPostExecute updates the views.
     */
    public static class FetchTask extends AsyncTask<String, Void, String> {
        public ProgressDialog progressDialog;
        public int purposeIndex = 0;
        public String objective = "";
        public WeakReference<HospitalTPViewWorkingDaysTP> activityRef;

        public FetchTask(HospitalTPViewWorkingDaysTP context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public void onPreExecute() {
            // The progress dialog is not cancellable and stays up until onPostExecute dismisses
            // it.
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            String result = "", webServiceUrl = "", webServiceParam = "";

            // The database is opened only around this single read and then closed.
            activityRef.get().dbAdapter.open();
            int fkEmpGlCode = activityRef.get().dbAdapter.getFkEmpGlCode();
            activityRef.get().dbAdapter.close();

            int drCode = activityRef.get().drCode;
            int dgtpsGlCode = activityRef.get().dgtpsGlCode;
            int intDGMGlCode = activityRef.get().hospitalCode;

            // On the Approval path the login code sent is the activity's empCode field. The other
            // path sends the code just read from the database and passes the client name through
            // StringUtils2.putAndJoin.
            if (activityRef.get().isFrom.equalsIgnoreCase("Approval")) {

                StringBuilder webUrl = new StringBuilder().append("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx");
                webUrl.append("/");
                webUrl.append("DGTP_GetDrGroupTourPlanDetails");

                webServiceUrl = webUrl.toString();

                StringBuilder sb = new StringBuilder();
                sb.append("fk_EmpGLCode_Login=");
                sb.append(activityRef.get().empCode);
                sb.append("&fk_DrGlCode=");
                sb.append(drCode);
                sb.append("&dtDate=");
                sb.append(activityRef.get().dtDate);
                sb.append("&fk_DGTSGlCode=");
                sb.append(dgtpsGlCode);
                sb.append("&fk_DGMGlCode=");
                sb.append(intDGMGlCode);
                sb.append("&varClientName=");
                sb.append(activityRef.get().clientName);

                webServiceParam = sb.toString();
                // The map is static and shared with other requests. It is cleared first so that
                // keys from an earlier call don't ride along with this one, and it then holds the
                // same pairs as the query string.
                WebServiceHelper.params.clear();
                WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + activityRef.get().empCode);
                WebServiceHelper.params.put("fk_DrGlCode", "" + drCode);
                WebServiceHelper.params.put("dtDate", activityRef.get().dtDate);
                WebServiceHelper.params.put("fk_DGTSGlCode", "" + dgtpsGlCode);
                WebServiceHelper.params.put("fk_DGMGlCode", "" + intDGMGlCode);
                WebServiceHelper.params.put("varClientName", activityRef.get().clientName);

            } else {

                StringBuilder webUrl = new StringBuilder().append("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx");
                webUrl.append("/");
                webUrl.append("DGTP_GetDrGroupTourPlanDetails");

                webServiceUrl = webUrl.toString();

                StringBuilder sb = new StringBuilder();
                sb.append("fk_EmpGLCode_Login=");
                sb.append(fkEmpGlCode);
                sb.append("&fk_DrGlCode=");
                sb.append(drCode);
                sb.append("&dtDate=");
                sb.append(activityRef.get().dtDate);
                sb.append("&fk_DGTSGlCode=");
                sb.append(dgtpsGlCode);
                sb.append("&fk_DGMGlCode=");
                sb.append(intDGMGlCode);
                sb.append("&varClientName=");
                sb.append(activityRef.get().clientName);

                webServiceParam = sb.toString();
                WebServiceHelper.params.clear();
                WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + fkEmpGlCode);
                WebServiceHelper.params.put("fk_DrGlCode", "" + drCode);
                WebServiceHelper.params.put("dtDate", activityRef.get().dtDate);
                WebServiceHelper.params.put("fk_DGTSGlCode", "" + dgtpsGlCode);
                WebServiceHelper.params.put("fk_DGMGlCode", "" + intDGMGlCode);

                // also stores the client name in the request parameters
                StringUtils2.logParams(Log.WARN, "param0",
                        StringUtils2.putAndJoin(WebServiceHelper.params, "varClientName",
                                activityRef.get().clientName, "*****", webServiceUrl),
                        "*****", webServiceParam, 5, "param1");
            }


            // The response is raw text. When the check below reports it empty, ERROR is returned
            // without parsing.
            result = WebServiceHelper.callService(activityRef.get(), webServiceUrl, webServiceParam);

            boolean isSuccessful = false;
            if (!StringUtils2.logResultIsEmpty("*****", result, 5, "result", "")) {
                try {

                    JSONObject rootJsonObject = new JSONObject(result);
                    JSONObject jsonObject = null;

                    // Success is the isValid value of the last Status element, because the loop
                    // overwrites it on each pass. For example, [{isValid:true},{isValid:false}]
                    // ends as ERROR. A missing Status array falls through to the final return of
                    // ERROR.
                    JSONArray Status = rootJsonObject.optJSONArray("Status");
                    if (Status != null) {
                        for (int i = 0; i < Status.length(); i++) {
                            jsonObject = Status.optJSONObject(i);
                            isSuccessful = jsonObject.optBoolean("isValid");
                        }

                        if (isSuccessful) {
                            // The brand array reuses the same variable. Brands are appended, not
                            // cleared first, so the list gains these entries on top of whatever it
                            // already held.
                            Status = rootJsonObject.optJSONArray("lstDGTPBrandList");

                            if (Status != null) {
                                for (int i = 0; i < Status.length(); i++) {
                                    jsonObject = Status.optJSONObject(i);

                                    int intGlCode;
                                    String varPGName, chrIsSelected;
                                    // JSONObject.isNull is true for a missing key as well as for
                                    // JSON null, so absent fields default to 0 or "" instead of
                                    // throwing.
                                    intGlCode = (!jsonObject.isNull("intGlCode")) ? jsonObject.getInt("intGlCode") : 0;
                                    varPGName = (!jsonObject.isNull("varPGName")) ? jsonObject.getString("varPGName") : "";
                                    chrIsSelected = (!jsonObject.isNull("chrIsSelected")) ? jsonObject.getString("chrIsSelected") : "";

                                    BrandItem brandItem = new BrandItem();
                                    brandItem.id = intGlCode;
                                    brandItem.name = varPGName;
                                    brandItem.selected = chrIsSelected;

                                    activityRef.get().brands.add(brandItem);

                                }
                            }

                            Status = rootJsonObject.optJSONArray("lstDGTPCampaign");
                            // The null check sits in the loop condition, so a missing array adds
                            // no campaigns.
                            for (int i = 0; Status != null && i < Status.length(); i++) {
                                jsonObject = Status.optJSONObject(i);

                                int intGlCode;
                                String varCampaignName, chrIsSelected;
                                intGlCode = (!jsonObject.isNull("intGlCode")) ? jsonObject.getInt("intGlCode") : 0;
                                varCampaignName = (!jsonObject.isNull("varCampaignName")) ? jsonObject.getString("varCampaignName") : "";
                                chrIsSelected = (!jsonObject.isNull("chrIsSelected")) ? jsonObject.getString("chrIsSelected") : "";

                                CampaignItem item = new CampaignItem();
                                item.id = intGlCode;
                                item.name = varCampaignName;
                                item.selected = chrIsSelected;
                                activityRef.get().campaigns.add(item);

                            }


                            // The list is cleared and the placeholder added first, so the server's
                            // purposes start at index 1 and match the spinner positions.
                            activityRef.get().purposes.clear();
                            PurposeItem defaultItem = new PurposeItem();
                            defaultItem.id = 0;
                            defaultItem.name = "Select purpose";
                            activityRef.get().purposes.add(defaultItem);

                            Status = rootJsonObject.optJSONArray("lstDGTPPurpose");
                            for (int i = 0; Status != null && i < Status.length(); i++) {
                                jsonObject = Status.optJSONObject(i);

                                int intGlCode;
                                String varCampaignName, chrIsSelected;
                                intGlCode = (!jsonObject.isNull("intGlCode")) ? jsonObject.getInt("intGlCode") : 0;
                                varCampaignName = (!jsonObject.isNull("varPurpose")) ? jsonObject.getString("varPurpose") : "";
                                chrIsSelected = (!jsonObject.isNull("chrIsSelected")) ? jsonObject.getString("chrIsSelected") : "";

                                PurposeItem item = new PurposeItem();
                                item.id = intGlCode;
                                item.name = varCampaignName;
                                activityRef.get().purposes.add(item);

                                // index 0 is the "Select purpose" placeholder
                                if (chrIsSelected.equalsIgnoreCase("Y")) {
                                    // For example, if the second purpose (i=1) is flagged "Y", the
                                    // spinner selects position 2. When several are flagged, the
                                    // last one wins. When none is flagged, the index stays 0,
                                    // which is the placeholder.
                                    purposeIndex = i + 1;
                                }
                            }

                            // The objective comes from the last element of the array. A missing or
                            // empty array leaves it as "".
                            Status = rootJsonObject.optJSONArray("lstDGPTObjective");
                            for (int i = 0; Status != null && i < Status.length(); i++) {
                                jsonObject = Status.optJSONObject(i);

                                objective = (!jsonObject.isNull("varObjective")) ? jsonObject.getString("varObjective") : "";

                            }

                            // DONE is returned only after all four arrays are read. A
                            // JSONException from getInt or getString jumps to the catch and gives
                            // ERROR, and any entries appended before that remain in the lists.
                            return "DONE";

                        } else {
                            return "ERROR";
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    return "ERROR";
                }

            } else {
                return "ERROR";
            }

            // Reached only when the response has no Status array.
            return "ERROR";
        }


        @Override
        public void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // onPostExecute runs on the UI thread, so onFetchResult can update views directly.
            activityRef.get().onFetchResult(result, objective, purposeIndex);
        }
    }

    /**
     * On DONE it puts a new PurposeAdapter over the purposes list and rebuilds the brand and
     * campaign text. That rebuild also rewrites brandCodes and campaignCodes from the server's
     * flags. It then puts the server's objective into the edit box and selects the flagged
     * purpose. On ERROR it shows a retry dialog, and any other value is ignored.
     */
    public final void onFetchResult(String result, String objective, int purpose) {
        if (result.equalsIgnoreCase("DONE")) {

            if (purposes != null && purposes.size() > 0) {
                PurposeAdapter adapter = new PurposeAdapter(purposes);
                purposeSpinner.setAdapter(adapter);
            }

            updateBrandText(brands);
            updateCampaignText(campaigns);
            // The field takes the edit box's current text before the box is overwritten.
            // SaveTask.onPreExecute copies it again before saving.
            this.objective =  objectiveEdit.getText().toString();
            objectiveEdit.setText(objective);
            // This call must follow setAdapter, because the position refers to the adapter's rows.
            // Position 0 selects the placeholder.
            purposeSpinner.setSelection(purpose);

        } else if (result.equalsIgnoreCase("ERROR")) {
            new MessageDialog(this, "Please try again", MessageType.ERROR).show();
        }
    }

    /**
     * Runs with isFrom as params[0]. "Approval" posts to the DGTPAPR endpoint and any other value
     * posts to the DGTP endpoint. Both send a full URL with a query string through callServiceUrl.
     * errorMessage keeps the server's message for onPostExecute.
     */
    public static class SaveTask extends AsyncTask<String, Void, String> {
        public ProgressDialog progressDialog;
        public String errorMessage = "";
        public WeakReference<HospitalTPViewWorkingDaysTP> activityRef;
        public SaveTask(HospitalTPViewWorkingDaysTP context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Views may only be read on the UI thread, so the objective text is copied into the
            // field here for doInBackground to use.
            activityRef.get().objective = activityRef.get().objectiveEdit.getText().toString();
        }

        @Override
        public String doInBackground(String... params) {
            int purposeCode = 0;
            String result = "", webServiceUrl, webServiceParam, objective = "";

            String action = params[0];


            purposeCode = activityRef.get().purposeCode;

            try {
                // The objective is free text, so it is URL-encoded with UTF-8 before it goes into
                // the query string. For example, "A & B" becomes "A+%26+B", so its ampersand can't
                // start a new parameter. If encoding throws, the empty default is sent instead.
                objective = URLEncoder.encode(activityRef.get().objective, "utf-8");
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            // The Approval request also carries the planned employee (empCode) and fk_DGTPSGlCode.
            // The other request carries varAppType=ANDROID instead.
            if (action.equalsIgnoreCase("Approval")) {
                StringBuilder webUrl1 = new StringBuilder().append("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx");
                webUrl1.append("/");
                webUrl1.append("DGTPAPR_InsertUpdateDrGroupTourPlanDetails");

                webServiceUrl = webUrl1.toString();

                StringBuilder sb = new StringBuilder();
                sb.append("fk_EmpGlCode_Planned=");
                sb.append(activityRef.get().empCode);
                sb.append("&fk_EmpGLCode_Login=");
                sb.append(activityRef.get().loginEmpCode);
                sb.append("&dtDate=");
                sb.append(activityRef.get().dtDate);
                sb.append("&varDrHospGlCode=");
                sb.append(activityRef.get().hospitalDrCode);
                sb.append("&varBrandGlCode=");
                sb.append(activityRef.get().brandCodes);
                sb.append("&varCampaignGlCode=");
                sb.append(activityRef.get().campaignCodes);
                sb.append("&fk_PurposeGlCode=");
                sb.append(purposeCode);
                sb.append("&varObjective=");
                sb.append(objective);
                sb.append("&dtFromDate=");
                sb.append(activityRef.get().fromDate);
                sb.append("&dtToDate=");
                sb.append(activityRef.get().toDate);
                sb.append("&fk_DGTPSGlCode=");
                sb.append(activityRef.get().dgtpsGlCode);
                sb.append("&varClientName=");
                sb.append(activityRef.get().clientName);

                webServiceParam = sb.toString();
                // the request goes out as a single URL with a query string
                webServiceUrl = webServiceUrl + "?" + webServiceParam;
                // The shared map mirrors the query pairs, with the objective in its encoded form.
                WebServiceHelper.params.clear();
                WebServiceHelper.params.put("fk_EmpGlCode_Planned", "" + activityRef.get().empCode);
                WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + activityRef.get().loginEmpCode);
                WebServiceHelper.params.put("dtDate", activityRef.get().dtDate);
                WebServiceHelper.params.put("varDrHospGlCode", "" + activityRef.get().hospitalDrCode);
                WebServiceHelper.params.put("varBrandGlCode", "" + activityRef.get().brandCodes);
                WebServiceHelper.params.put("varCampaignGlCode", "" + activityRef.get().campaignCodes);
                WebServiceHelper.params.put("fk_PurposeGlCode", "" + purposeCode);
                WebServiceHelper.params.put("varObjective", "" + objective);
                WebServiceHelper.params.put("dtFromDate", activityRef.get().fromDate);
                WebServiceHelper.params.put("dtToDate", activityRef.get().toDate);
                WebServiceHelper.params.put("fk_DGTPSGlCode", "" + activityRef.get().dgtpsGlCode);
                WebServiceHelper.params.put("varClientName", activityRef.get().clientName);

                result = WebServiceHelper.callServiceUrl(activityRef.get(), webServiceUrl);

                boolean isSuccessful = false;
                if (!StringUtils2.logResultIsEmpty("*****", result, 5, "result", "")) {

                    try {
                        JSONObject rootJsonObject = new JSONObject(result);
                        JSONArray Status = rootJsonObject.optJSONArray("Status");
                        if (Status != null) {
                            JSONObject jsonObject = null;
                            // As in the fetch, the last Status element decides the outcome. Its
                            // Message is kept even on success, but onPostExecute shows it only for
                            // ERROR.
                            for (int i = 0; i < Status.length(); i++) {
                                jsonObject = Status.optJSONObject(i);
                                isSuccessful = jsonObject.optBoolean("isValid");
                                errorMessage = jsonObject.optString("Message");
                            }

                            if (isSuccessful) {
                                return "DONE";
                            } else {
                                return "ERROR";
                            }
                        } else {
                            return "ERROR";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "ERROR";
                    }

                } else {
                    return "ERROR";
                }

            } else {
                StringBuilder webUrl = new StringBuilder().append("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx");
                webUrl.append("/");
                webUrl.append("DGTP_InsertUpdateDrGroupTourPlanDetails");

                webServiceUrl = webUrl.toString();

                StringBuilder sb = new StringBuilder();
                sb.append("fk_EmpGLCode_Login=");
                sb.append(activityRef.get().loginEmpCode);
                sb.append("&dtDate=");
                sb.append(activityRef.get().dtDate);
                sb.append("&varDrHospGlCode=");
                sb.append(activityRef.get().hospitalDrCode);
                sb.append("&varBrandGlCode=");
                sb.append(activityRef.get().brandCodes);
                sb.append("&varCampaignGlCode=");
                sb.append(activityRef.get().campaignCodes);
                sb.append("&fk_PurposeGlCode=");
                sb.append(purposeCode);
                sb.append("&varObjective=");
                sb.append(objective);
                sb.append("&dtFromDate=");
                sb.append(activityRef.get().fromDate);
                sb.append("&varAppType=");
                sb.append("ANDROID");
                sb.append("&dtToDate=");
                sb.append(activityRef.get().toDate);
                sb.append("&varClientName=");
                sb.append(activityRef.get().clientName);

                webServiceParam = sb.toString();
                // the request goes out as a single URL with a query string
                webServiceUrl = webServiceUrl + "?" + webServiceParam;
                WebServiceHelper.params.clear();
                WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + activityRef.get().loginEmpCode);
                WebServiceHelper.params.put("dtDate", activityRef.get().dtDate);
                WebServiceHelper.params.put("varDrHospGlCode", "" + activityRef.get().hospitalDrCode);
                WebServiceHelper.params.put("varBrandGlCode", "" + activityRef.get().brandCodes);
                WebServiceHelper.params.put("varCampaignGlCode", "" + activityRef.get().campaignCodes);
                WebServiceHelper.params.put("fk_PurposeGlCode", "" + purposeCode);
                WebServiceHelper.params.put("varObjective", "" + objective);
                WebServiceHelper.params.put("dtFromDate", activityRef.get().fromDate);
                WebServiceHelper.params.put("dtToDate", activityRef.get().toDate);
                WebServiceHelper.params.put("varAppType", "ANDROID");
                // also stores the client name in the request parameters
                WebServiceHelper.log(Log.WARN, "param0",
                        StringUtils2.putAndJoin(WebServiceHelper.params, "varClientName",
                                activityRef.get().clientName, "*****", webServiceUrl));

                result = WebServiceHelper.callServiceUrl(activityRef.get(), webServiceUrl);

                boolean isSuccessful = false;
                if (!StringUtils2.logResultIsEmpty("*****", result, 5, "result", "")) {

                    try {
                        JSONObject rootJsonObject = new JSONObject(result);
                        JSONArray Status = rootJsonObject.optJSONArray("Status");
                        if (Status != null) {
                            JSONObject jsonObject = null;
                            for (int i = 0; i < Status.length(); i++) {
                                jsonObject = Status.optJSONObject(i);
                                isSuccessful = jsonObject.optBoolean("isValid");
                                errorMessage = jsonObject.optString("Message");

                            }

                            if (isSuccessful) {
                                return "DONE";
                            } else {
                                return "ERROR";
                            }
                        } else {
                            return "ERROR";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "ERROR";
                    }

                } else {
                    return "ERROR";
                }

            }

        }


        @Override
        public void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // The comparison ignores case, so the "DONE" returned by doInBackground matches.
            if (result.equalsIgnoreCase("Done")) {

                activityRef.get().showSavedDialog();

            } else if (result.equalsIgnoreCase("ERROR")) {
                // The server's message is shown when there is one; otherwise a generic retry text
                // is shown.
                if (errorMessage != null && !errorMessage.equalsIgnoreCase("")){
                    StringUtils2.showMessage(activityRef.get(),errorMessage,MessageType.ERROR);
                }else{
                    StringUtils2.showMessage(activityRef.get(),"Please try again",MessageType.ERROR);
                }
            }
        }
    }

    /**
     * The order of setup matters. The login code and client name are read from the database before
     * any request uses them. Extras are read before the views are filled. The fetch starts only
     * after the views are bound, because onFetchResult writes to them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_view_tp);

        dbAdapter = new DBAdapter(HospitalTPViewWorkingDaysTP.this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle(getString(R.string.str_work_days));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        dbAdapter.open();
        loginEmpCode = dbAdapter.getFkEmpGlCode();
        clientName = dbAdapter.getClientName();
        dbAdapter.close();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isFrom = extras.getString("isFrom");
            selectDate = extras.getString("selectDate");
            fromDate = extras.getString("fromDate");
            toDate = extras.getString("toDate");
            dtDate = extras.getString("dtDate");
            weekList = extras.getString("VarWeekList");
            hospitalName = extras.getString("HospitalName");
            // The current value is passed as the default, so a missing key keeps 0.
            hospitalCode = extras.getInt("HospitalCode", hospitalCode);
            drCode = extras.getInt("drCode", drCode);
            // With no default given, getInt returns 0 when the key is missing.
            dgtpsGlCode = extras.getInt("fk_DGTPSGlCode");
            hospitalDetails = extras.getString("HospitalDetails");
            hospitalDrCode = extras.getString("hospitalDrCode");

            monthFormat = extras.getString("dtMonthFormat");
            status = extras.getString("varStatus");

        }


        purposeSpinner = (Spinner) findViewById(R.id.spnrPurpose);
        TextView dateView = (TextView) findViewById(R.id.txtDate);
        brandView = (TextView) findViewById(R.id.edtBrand);
            campaignView = (TextView) findViewById(R.id.edtCompaign);
        TextView name = (TextView) findViewById(R.id.txtDrVisit_DrName);
        TextView details = (TextView) findViewById(R.id.txtDrVisit_DrDetails);
        objectiveEdit = (EditText) findViewById(R.id.txtObj);
        ImageButton saveImage = (ImageButton) findViewById(R.id.imgBtnSave);
        LinearLayout purposeBar = findViewById(R.id.purposeBar);

        dbAdapter.open();
        hasPurposeFlag = dbAdapter.checkFlagLableMst(AppConstants.FLAG_PURPOSE);
        dbAdapter.close();

        if (hasPurposeFlag) {
            purposeBar.setVisibility(View.VISIBLE);
        } else {
            purposeBar.setVisibility(View.GONE);
        }

        ImageButton deleteImage = (ImageButton) findViewById(R.id.imgBtnDelete);
        // This screen always hides the delete button.
        deleteImage.setVisibility(View.GONE);

        dateView.setText(monthFormat);
        name.setText(hospitalName);
        details.setText(hospitalDetails);


        boolean isProcess = false;


        try {
            // If the check throws, isProcess stays false and the screen is treated as offline.
            isProcess = WebServiceHelper.hasConnection(HospitalTPViewWorkingDaysTP.this) && NetworkUtils.isReachable();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        StringUtils2.logFlag("--->", isProcess, 5, "isProcess internet");

        if (isProcess) {
            try {
                HospitalTPViewWorkingDaysTP.FetchTask fetchTask = new HospitalTPViewWorkingDaysTP.FetchTask(HospitalTPViewWorkingDaysTP.this);
                // Runs without parameters, since FetchTask reads everything it needs from the
                // activity's fields.
                fetchTask.execute();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            new MessageDialog(HospitalTPViewWorkingDaysTP.this, getString(R.string.MsgWiFi), MessageType.ERROR).show();
        }


        // Sends the whole current brands list, unselected items included, to the picker as JSON.
        // Request code 6 is matched in onActivityResult.
        brandView.setOnClickListener(v -> {
            Gson jsonParser = new Gson();
            String brandModelsJson = jsonParser.toJson(brands);
            Intent intentBrand = new Intent(HospitalTPViewWorkingDaysTP.this, HsTPBrandDetailActivity.class);
            intentBrand.putExtra("brandModels", brandModelsJson);
            intentBrand.putExtra("selectDate", selectDate);
            intentBrand.putExtra("VarWeekList", weekList);
            startActivityForResult(intentBrand, 6);
        });

        // The campaign list goes under the extra key "compaignModels" with request code 7, which
        // onActivityResult handles.
        campaignView.setOnClickListener(v -> {
            Gson jsonParser = new Gson();
            String brandModelsJson = jsonParser.toJson(campaigns);
            Intent intentCompaign = new Intent(HospitalTPViewWorkingDaysTP.this, HsTPCampaignSelectionActivity.class);
            intentCompaign.putExtra("compaignModels", brandModelsJson);
            intentCompaign.putExtra("selectDate", selectDate);
            intentCompaign.putExtra("VarWeekList", weekList);
            startActivityForResult(intentCompaign, 7);
        });


        // Connectivity is checked again at tap time, because the state found in onCreate may have
        // changed.
        saveImage.setOnClickListener(v -> {
            boolean isProcess1 = false;
            try {
                isProcess1 = WebServiceHelper.hasConnection(HospitalTPViewWorkingDaysTP.this) && NetworkUtils.isReachable();
            } catch (Exception e) {
                e.printStackTrace();
            }

            StringUtils2.logFlag("--->", isProcess1, 5, "isProcess internet");

            if (isProcess1) {
                try {

                    // The status codes "AR" and "AA" are rewritten in the field itself to
                    // "Approved" and "Auto Approved". Either of those labels blocks saving and
                    // shows a view-only message instead.
                    if (status.equalsIgnoreCase("AR")) {
                        status = "Approved";
                    }
                    if (status.equalsIgnoreCase("AA")) {
                        status = "Auto Approved";
                    }

                    if (status.equalsIgnoreCase("Approved") || status.equalsIgnoreCase("Auto Approved")) {
                        new MessageDialog(HospitalTPViewWorkingDaysTP.this, "View only", MessageType.INFO).show();
                    } else {

                        boolean validData = true;

                        // The placeholder purpose has id 0, so an unchosen purpose fails this
                        // check whenever hasPurposeFlag is true.
                        if (hasPurposeFlag && purposeCode <= 0) {
                            validData = false;
                        }

                        if (validData) {
                            HospitalTPViewWorkingDaysTP.SaveTask saveTask = new HospitalTPViewWorkingDaysTP.SaveTask(HospitalTPViewWorkingDaysTP.this);
                            // isFrom becomes params[0] and chooses which save endpoint SaveTask
                            // calls.
                            saveTask.execute(isFrom);

                        } else {
                            new MessageDialog(HospitalTPViewWorkingDaysTP.this,
                                    "Please select purpose", MessageType.ERROR).show();
                        }

                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else {
                new MessageDialog(HospitalTPViewWorkingDaysTP.this, getString(R.string.MsgWiFi), MessageType.ERROR).show();
            }
        });

        purposeSpinner.setOnItemSelectedListener(new SpinnerListener(this));

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Spinner adapter over the list it is given; onFetchResult passes the activity's purposes list
     * itself. It is an inner, non-static class so that getView can call the activity's
     * getSystemService.
     */
    public class PurposeAdapter extends BaseAdapter {

        public class ViewHolder {
            public TextView label;
        }

        public ArrayList<PurposeItem> items;

        public PurposeAdapter(ArrayList<PurposeItem> list) {
            this.items = list;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            // getItem returns null, so callers must read the chosen purpose from purposes by
            // position.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View rowView;

            // A fresh row is inflated and given a ViewHolder only when no recycled view is
            // offered. Otherwise the holder stored in the recycled row's tag is reused.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.layout_spinner_textview, parent, false);
                viewHolder.label = (TextView) rowView.findViewById(R.id.textView);
                rowView.setTag(viewHolder);
            } else {
                rowView = convertView;
                viewHolder = (ViewHolder) rowView.getTag();
            }
            viewHolder.label.setText(items.get(position).name);
            // Each label is tagged with its row position.
            viewHolder.label.setTag(position);

            return rowView;


        }
    }

    /**
     * Returns the ids of the items whose flag is "Y", ignoring case, joined by commas. For
     * example, [4:Y, 9:N, 12:y] gives "4,12". A null list, an empty list or a list with nothing
     * flagged gives "".
     */
    public final String joinCampaignCodes(ArrayList<CampaignItem> selectedList) {
        StringBuilder sb = new StringBuilder();
        if (selectedList != null && selectedList.size() > 0) {
            for (int i = 0; i < selectedList.size(); i++) {
                if (selectedList.get(i).selected.equalsIgnoreCase("Y")) {
                    sb.append(String.valueOf(selectedList.get(i).id));
                    sb.append(",");
                }
            }
        }
        if (!sb.toString().equalsIgnoreCase("")) {
            sb.deleteCharAt(sb.length() - 1);
            return String.valueOf(sb);

        }

        return "";
    }

    /**
     * Same rule as joinCampaignCodes, applied to brands: [3:Y, 7:Y] gives "3,7", and nothing
     * flagged gives "".
     */
    public final String joinBrandCodes(ArrayList<BrandItem> selectedList) {
        StringBuilder sb = new StringBuilder();
        if (selectedList != null && selectedList.size() > 0) {
            for (int i = 0; i < selectedList.size(); i++) {
                if (selectedList.get(i).selected.equalsIgnoreCase("Y")) {
                    sb.append(String.valueOf(selectedList.get(i).id));
                    sb.append(",");
                }
            }
        }
        if (!sb.toString().equalsIgnoreCase("")) {
            sb.deleteCharAt(sb.length() - 1);
            return String.valueOf(sb);

        }

        return "";
    }


    /**
     * Shows the comma-joined names of the brands flagged "Y", or R.string.select_brand when none
     * is flagged, and refreshes brandCodes while it does so. It also looks up the first brand in
     * the brands field whose checked flag is set and logs that brand's id.
     */
    public final void updateBrandText(ArrayList<BrandItem> selectedList){
    StringBuilder sb = new StringBuilder();
    if (selectedList != null && selectedList.size() > 0) {

        int brandCode = 0;
        for (int i = 0; i < selectedList.size(); i++) {
            if (selectedList.get(i).selected.equalsIgnoreCase("Y")) {
                sb.append(selectedList.get(i).name);
                sb.append(",");
                brandCodes = joinBrandCodes(selectedList);
            }
        }

        // This loop walks the brands field rather than the parameter. After a picker result the
        // two are the same list, because onActivityResult assigns brands before calling this
        // method.
        for (BrandItem item : brands) {
            if (item.checked) {
                brandCode = item.id;
                break;
            }
        }
        StringUtils2.logInt("--", brandCode);
    }
    if (!sb.toString().equalsIgnoreCase("")) {
        // Drops the trailing comma. A lone empty name leaves nothing, so the placeholder text is
        // shown.
        sb.deleteCharAt(sb.length() - 1);
        if (sb.length() > 0) {

            brandView.setText(sb);
        } else {

            brandView.setText(R.string.select_brand);
        }

    } else {

        brandView.setText(R.string.select_brand);
    }
}
}
