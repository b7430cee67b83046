/*
 * Loads divisions, regions and designations from a web service in a chain of three requests. Each
 * one appears in its own multiple-choice list, and the selections become comma-separated code
 * strings. fetchData checks connectivity and starts LoadDataTask, whose background step fills the
 * static division and region lists and the designation list. onPostExecute then calls
 * populateLists, which binds adapters, checks every row, builds the code strings and asks the host
 * MailSenderDetailActivity to refresh. saveSelections later rebuilds the static code strings from
 * the rows the user left checked. The region and designation requests send the division codes from
 * the first response, so the request order matters.
 */
package com.quatezo.ecp.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecp.viewsnew.MailSenderDetailActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsDesignation;
import com.quatezo.ecplibrary.models.ModelDevision;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;

public class LeftFragmentSender extends Fragment {
    public ListView divisionListView, regionListView;
    /**
     * Static comma-separated codes such as "12,15", shared across instances; populateLists sets
     * them to all rows and saveSelections sets them to the checked rows.
     */
    public static String divisionGlCodes = "", regionGlCodes = "", designationGlCodes = "";


    public DBAdapter dbAdapter = null;
    public Activity activity;


    public ProgressDialog progressDialog;
    /**
     * String flag compared with "true" in onPreExecute and onPostExecute to decide whether the
     * progress dialog is shown and then dismissed.
     */
    public String showProgress = "true";
    public CheckBox selectAllCheckBox;

    /**
     * Static lists whose positions match the rows of divisionListView and regionListView;
     * saveSelections relies on this when it maps a checked position back to a code.
     */
    public static ArrayList<ModelDevision> divisions = new ArrayList<ModelDevision>();
    public static ArrayList<ModelDevision> regions = new ArrayList<ModelDevision>();

    /**
     * Parallel to divisions: divisionNames[i] is the label of divisions.get(i).
     */
    public String[] divisionNames;
    public ListView designationListView;
    /**
     * Filled first from the local database, then cleared and refilled from the designation
     * response; its indexes line up with designationNames.
     */
    public ArrayList<clsDesignation> designations = null;
    public ArrayList<String> designationNames = new ArrayList<>();


    public ArrayAdapter<String> regionAdapter;
    /**
     * Allocated for each region response with every entry false; the checked state that
     * populateLists and saveSelections use is held by the region ListView itself.
     */
    public boolean[] regionChecked;
    public String[] regionNames;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs activity, so it relies on onAttach running before onCreate, as the fragment
        // lifecycle orders them.
        this.dbAdapter = new DBAdapter(this.activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.left_fragment_sender, container, false);

        this.divisionListView = view.findViewById(R.id.list_division);
        this.regionListView = view.findViewById(R.id.list_region);
        TextView textNoDataDivision = view.findViewById(R.id.textNodataSender);
        TextView textNoDataRegion = view.findViewById(R.id.textNodataSender1);

        this.selectAllCheckBox = view.findViewById(R.id.checkBox);
        this.divisionListView.setEmptyView(textNoDataDivision);
        this.regionListView.setEmptyView(textNoDataRegion);

        designationListView = view.findViewById(R.id.catList);

        // Set before the listener is attached, so this initial state does not fire it; it starts
        // checked because populateLists checks every region by default.
        this.selectAllCheckBox.setChecked(true);
        this.selectAllCheckBox.setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            if (isChecked == true) {
                // The label offers the opposite action, so while everything is checked it reads
                // unselect all.
                selectAllCheckBox.setText(R.string.str_unselect_all);
            } else {
                selectAllCheckBox.setText(R.string.str_select_all);
            }
            selectAllCheckBox.setChecked(isChecked);
            // Applies the new state to every region row; before the regions and regionNames are
            // loaded there is nothing to change.
            if (regions != null && regions.size() > 0) {
                if (regionNames != null) {
                    for (int i = 0; i < regionNames.length; i++) {
                        // This changes the ListView's own checked state, which saveSelections
                        // later reads; the adapter refresh below redraws the check marks.
                        regionListView.setItemChecked(i, isChecked);
                    }
                }
                if (regionAdapter != null) {
                    regionAdapter.notifyDataSetChanged();
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loading starts only once the host activity exists, because the task uses it for the
        // network check, the dialog and the final refresh.
        fetchData();
    }

    public final void fetchData() {
        this.showProgress = "true";
        boolean b = false;
        try {
            // Both the platform network check and the reachability check must pass; an exception
            // from either leaves b false, and the Wi-Fi message is shown.
            b = (WebServiceHelper.isNetworkAvailable(this.activity) && NetworkUtils.isInternetReachable());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        StringUtils2.logBoolean("--->", b, 5, "isProcess internet");
        if (b) {
            try {
                // The "true" argument makes onPostExecute rebuild the lists; any other value would
                // make it only refresh the host activity.
                new LoadDataTask().execute(new String[]{"true"});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            StringUtils2.showMessage(this.activity, getString(R.string.MsgWiFi), MessageType.ALERT);
        }
    }

    public class LoadDataTask extends AsyncTask {
        public String reloadViews = "true";

        @Override
        public Object doInBackground(Object[] param) {
            String[] parameters = (String[]) param;
            // The parameter arrives as the String[] passed to execute, and index 0 becomes the
            // reload flag read in onPostExecute.
            reloadViews = parameters[0];

            // Opens the local database to read the employee code, the client name and the stored
            // designations used by the requests below.
            dbAdapter.open();
            String varClientName = dbAdapter.getClientName();
            int fk_EmpGLCode = dbAdapter.getFkEmpGlCode();
            designations = dbAdapter.getDesignations();

            // These strType values choose which list the same service method returns: divisions,
            // regions or designations.
            String strTypeDivision = "D", strTypeRegion = "R", strTypeDesignation = "Desi";

            String strParameter = "";

            /* Divisions */

            String strCSVDivisionGlCode = "", strCSVRegionGlCode = "";

            String url = StringUtils2.buildServiceUrl(dbAdapter, "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "MB_GetDivisionRegionList");
            // Form-encoded body; the division request sends CSVDivisionGlCode empty, while the two
            // later requests send the division codes collected from this response.
            strParameter = "fk_EmpGLCode=" + fk_EmpGLCode + "&varClientName=" + varClientName + "&strType=" + strTypeDivision + "&CSVDivisionGlCode=" + strCSVDivisionGlCode;
            StringUtils2.logRequest("-->", url, "-->", strParameter);
            // Runs on the background thread; an empty string is what the code treats as no
            // response.
            String strDivisionResponse = WebServiceHelper.callService(activity, url, strParameter);
            // An empty division response skips all three steps and the task falls through to
            // return ERROR.
            if (!strDivisionResponse.equalsIgnoreCase("")) {
                try {
                    //parse json
                    JSONObject object = new JSONObject(strDivisionResponse);
                    JSONArray arrayStatus = object.optJSONArray("Status");
                    if (arrayStatus != null) {
                        boolean isValid = false;

                        // isValid ends as the value in the last Status entry; for example, entries
                        // false then true give true.
                        for (int i = 0; i < arrayStatus.length(); i++) {
                            JSONObject c = arrayStatus.optJSONObject(i);
                            isValid = c.optBoolean("isValid");
                            c.optString("Message");
                        }

                        // When the status is not valid, divisions is not cleared and keeps its
                        // earlier contents, and the region step still runs with them.
                        if (isValid) {
                            //isValid = true
                            divisions.clear();
                            JSONArray lstSpinnerMain = object.optJSONArray("lstMailInboxDivision");
                            if (lstSpinnerMain != null) {
                                int size = lstSpinnerMain.length();
                                // Sized to the response so divisionNames and divisions stay
                                // index-aligned; getInt and getString throw on a missing key,
                                // which lands in the catch and returns ERROR.
                                divisionNames = new String[size];
                                for (int i = 0; i < size; i++) {
                                    JSONObject jObjEmbedObject = lstSpinnerMain.optJSONObject(i);
                                    int PkRowId = jObjEmbedObject.getInt("fk_DivisionGlCode");
                                    String VarName = jObjEmbedObject.getString("varDivisionName");
                                    ModelDevision dd = new ModelDevision();
                                    dd.setDivisionGlCode(PkRowId);
                                    dd.setVarDivisionName(VarName);
                                    divisions.add(dd);
                                    divisionNames[i] = VarName;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    StringUtils2.logError(e, new StringBuilder("--->"), 5, "error parse json");
                    return "ERROR";
                }

                /*regions*/

                if (divisions.size() > 0) {
                    // Joins every division code with commas; the empty-builder test puts the first
                    // code in without a leading comma, so codes 4, 7 and 9 give "4,7,9".
                    StringBuilder stBuilderRegionCode = new StringBuilder();
                    for (int regionIter = 0; regionIter < divisions.size(); regionIter++) {
                        if (stBuilderRegionCode.toString().equalsIgnoreCase("")) {
                            stBuilderRegionCode = new StringBuilder("" + divisions.get(regionIter).getDivisionGlCode());
                        } else {
                            stBuilderRegionCode.append(",");
                            stBuilderRegionCode.append(divisions.get(regionIter).getDivisionGlCode());
                        }
                    }
                    // With no divisions this stays empty, and the region request is sent with an
                    // empty code list.
                    strCSVRegionGlCode = stBuilderRegionCode.toString();
                }
                url = StringUtils2.buildUrl("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "MB_GetDivisionRegionList");
                // The regions are requested for the divisions just loaded, which is why this
                // request must come after the division step.
                strParameter = "fk_EmpGLCode=" + fk_EmpGLCode + "&varClientName=" + varClientName + "&strType=" + strTypeRegion + "&CSVDivisionGlCode=" + strCSVRegionGlCode;
                StringUtils2.logRequest("-->", url, "-->", strParameter);
                String strRegionResponse = WebServiceHelper.callService(activity, url, strParameter);
                if (!strRegionResponse.equalsIgnoreCase("")) {
                    try {
                        //parse json
                        JSONObject mainRegionObject = new JSONObject(strRegionResponse);
                        JSONArray arrStatus = mainRegionObject.optJSONArray("Status");
                        // Unlike the division step, a missing Status array here aborts the task
                        // with ERROR.
                        if (arrStatus == null) {
                            return "ERROR";
                        }
                        boolean isValid = false;

                        for (int i = 0; i < arrStatus.length(); i++) {
                            JSONObject c = arrStatus.optJSONObject(i);
                            isValid = c.optBoolean("isValid");
                            c.optString("Message");
                        }

                        if (isValid) {
                            //isValid = true
                            regions.clear();

                            JSONArray lstRegionList = mainRegionObject.optJSONArray("lstMailInboxRegion");
                            // A missing or empty region array counts as a failure, so no
                            // designations are fetched in that case.
                            if (lstRegionList != null && lstRegionList.length() > 0) {
                                int lstRegionListSize = lstRegionList.length();

                                //for region name
                                if (getRegionNames(LeftFragmentSender.this) != null) {
                                    // The old arrays are dropped and replaced by arrays sized to
                                    // this response, which keeps regionNames, regionChecked and
                                    // regions aligned by index.
                                    setRegionNames(LeftFragmentSender.this, (String[]) null);
                                }
                                setRegionNames(LeftFragmentSender.this, new String[lstRegionListSize]);

                                //check
                                if (getRegionChecked(LeftFragmentSender.this) != null) {
                                    setRegionChecked(LeftFragmentSender.this, (boolean[]) null);
                                }
                                setRegionChecked(LeftFragmentSender.this, new boolean[lstRegionListSize]);

                                for (int rIter = 0; rIter < lstRegionListSize; rIter++) {
                                    JSONObject jObjEmbedObject = lstRegionList.optJSONObject(rIter);
                                    int fkDivisionGlCode = jObjEmbedObject.getInt("fk_DivisionGlCode");
                                    String varName = jObjEmbedObject.getString("varRegion");
                                    int fkRegionGlCode = jObjEmbedObject.getInt("fk_RegionGlCode");
                                    ModelDevision dd = new ModelDevision();
                                    dd.setDivisionGlCode(fkDivisionGlCode);
                                    dd.setVarDivisionName(varName);
                                    // Each region row keeps its parent division code alongside its
                                    // own region code; populateLists and saveSelections read only
                                    // the region code.
                                    dd.setFk_RegionGlCode(fkRegionGlCode);
                                    getRegions().add(dd);
                                    getRegionNames(LeftFragmentSender.this)[rIter] = varName;
                                    getRegionChecked(LeftFragmentSender.this)[rIter] = false;
                                }

                            } else {
                                return "ERROR";
                            }
                        } else {
                            return "ERROR";
                            //isValid = false
                        }
                    } catch (Exception e) {
                        StringUtils2.logError(e, new StringBuilder("--->"), 5, "error parse json");
                        return "ERROR";
                    }
                } else {
                    return "ERROR";
                }

                //Designation

                url = StringUtils2.buildUrl("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "MB_GetDivisionRegionList");
                // Sends the same comma-joined division codes as the region request.
                strParameter = "fk_EmpGLCode=" + fk_EmpGLCode + "&varClientName=" + varClientName + "&strType=" + strTypeDesignation + "&CSVDivisionGlCode=" + strCSVRegionGlCode;
                StringUtils2.logRequest("-->", url, "-->", strParameter);
                String strDesignationResponse = WebServiceHelper.callService(activity, url, strParameter);
                if (!strDesignationResponse.equalsIgnoreCase("")) {
                    try {
                        //parse json
                        JSONObject DesignationmainObject = new JSONObject(strDesignationResponse);
                        JSONArray arrDesignationStatus = DesignationmainObject.optJSONArray("Status");
                        if (arrDesignationStatus != null) {
                            boolean isValid = false;

                            for (int i = 0; i < arrDesignationStatus.length(); i++) {
                                JSONObject c = arrDesignationStatus.optJSONObject(i);
                                isValid = c.optBoolean("isValid");
                                c.optString("Message");
                            }

                            if (isValid) {
                                //isValid = true
                                JSONArray lstDesignationList = DesignationmainObject.optJSONArray("lstMailInboxDesignation");
                                if (lstDesignationList != null && lstDesignationList.length() > 0) {
                                    int lstRegionListSize = lstDesignationList.length();


                                    // Replaces the database designations with the server list and
                                    // starts a fresh name list; each new entry is marked checked,
                                    // matching populateLists, which checks every designation row.
                                    getDesignations(LeftFragmentSender.this).clear();
                                    designationNames = new ArrayList<>();

                                    for (int dIter = 0; dIter < lstRegionListSize; dIter++) {
                                        JSONObject jObjEmbedObject = lstDesignationList.optJSONObject(dIter);
                                        int fkDesiGlCode = jObjEmbedObject.getInt("fk_DesiGlCode");
                                        String varDesiName = jObjEmbedObject.getString("varDesiName");
                                        clsDesignation clsDesignationObj = new clsDesignation();
                                        clsDesignationObj.setDesignation(varDesiName);
                                        clsDesignationObj.setIntGlCode(fkDesiGlCode);
                                        clsDesignationObj.setIsChecked(true);
                                        getDesignations(LeftFragmentSender.this).add(clsDesignationObj);
                                        getDesignationNames(LeftFragmentSender.this).add(varDesiName);
                                    }
                                    // "done" is the only success result; every other path returns
                                    // ERROR.
                                    return "done";
                                } else {
                                    return "ERROR";
                                }
                            } else {
                                return "ERROR";
                                //isValid = false
                            }
                        } else {
                            return "ERROR";
                        }
                    } catch (Exception e) {
                        StringUtils2.logError(e, new StringBuilder("--->"), 5, "error parse json");
                        return "ERROR";
                    }
                }

                // Reached when the designation response is empty.
                return "ERROR";
            }
            // Reached when the division response is empty.
            return "ERROR";
        }

        @Override
        public void onPreExecute() {
            // A non-cancelable dialog blocks input while the three requests run.
            if (!showProgress.equalsIgnoreCase("") && showProgress.equalsIgnoreCase("true")) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage(activity.getString(R.string.json_wait_msg));
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }

        @Override
        public void onPostExecute(Object result) {
            String sResult = (String) result;
            // The dialog is dismissed only under the same setting that showed it, and only if it
            // is still on screen.
            if (!showProgress.equalsIgnoreCase("")) {
                if (showProgress.equalsIgnoreCase("true")) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
            // Any failure shows a retry message and leaves the lists as they were last bound.
            if (sResult.equalsIgnoreCase("ERROR")) {
                StringUtils2.showMessage(activity, getString(R.string.please_try_again), MessageType.ALERT);
                return;
            }

            if (sResult.equalsIgnoreCase("MESSAGE")) {
                StringUtils2.showMessage(activity, "", MessageType.ALERT);
            } else {
                // With reloadViews "true", which fetchData always passes, the lists are rebuilt;
                // otherwise only the host activity is refreshed.
                if (!reloadViews.equalsIgnoreCase("") && reloadViews.equalsIgnoreCase("true")) {
                    populateLists();
                } else {
                    ((MailSenderDetailActivity) activity).refreshSenderDetails();
                }
            }
        }
    }


    /**
     * Binds each loaded list to a multiple-choice adapter, checks every row and rebuilds the
     * static code strings to cover all rows, so the default selection is everything; each empty
     * flag records a list that had nothing to show.
     */
    public final void populateLists() {
        boolean isRegionEmpty = false, isDivisionEmpty = false, isDesignationEmpty = false;

        //for division

        if (divisions != null && divisions.size() > 0) {
            // The rows are the divisionNames from the last successful response, in the same order
            // as divisions.
            ArrayAdapter<String> divisionAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_multiple_choice, divisionNames);
            divisionListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            divisionListView.setAdapter(divisionAdapter);

            //for selection
            if (divisions.size() == 1) {
                // A single division is checked, and its code is used alone.
                divisionListView.setItemChecked(0, true);
                divisionGlCodes = "" + divisions.get(0).getDivisionGlCode();
            } else if (divisions.size() > 1) {
                divisionGlCodes = "";
                // Checks every row and joins all the codes; three divisions with codes 2, 5 and 8
                // give divisionGlCodes "2,5,8".
                for (int i = 0; i < divisionNames.length; i++) {
                    divisionListView.setItemChecked(i, true);
                    if (divisionGlCodes.equalsIgnoreCase("")) {
                        divisionGlCodes = "" + divisions.get(i).getDivisionGlCode();
                    } else {
                        divisionGlCodes = divisionGlCodes + "," + divisions.get(i).getDivisionGlCode();
                    }
                }
            }
        } else {
            isDivisionEmpty = true;
        }

        if (regions != null && regions.size() > 0) {
            regionAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_multiple_choice, regionNames);
            regionListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            regionListView.setAdapter(regionAdapter);

            if (regions.size() == 1) {
                regionListView.setItemChecked(0, true);
                regionGlCodes = "" + regions.get(0).getFk_RegionGlCode();
                // With only one region, the select-all box is hidden because there is nothing else
                // to toggle.
                selectAllCheckBox.setVisibility(View.GONE);
            } else if (regions.size() > 1) {
                selectAllCheckBox.setVisibility(View.VISIBLE);
                regionGlCodes = "";
                // Same pattern as divisions, using the region code of each entry; regionNames has
                // one name per region from the same response.
                for (int i = 0; i < regionNames.length; i++) {
                    regionListView.setItemChecked(i, true);
                    if (regionGlCodes.equalsIgnoreCase("")) {
                        regionGlCodes = "" + regions.get(i).getFk_RegionGlCode();
                    } else {
                        regionGlCodes = regionGlCodes + "," + regions.get(i).getFk_RegionGlCode();
                    }
                }
            }
        } else {
            isRegionEmpty = true;
        }

        // Designation rows are bound only when both the names and the designation objects are
        // present; each code comes from the designation at the same index as its name.
        if (designationNames.size() > 0) {
            //for designation
            if (this.designations != null && this.designations.size() > 0) {
                ArrayAdapter<String> selectSubCategoryAdapter = new ArrayAdapter<String>(this.activity, android.R.layout.simple_list_item_multiple_choice,
                        this.designationNames);
                this.designationListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                this.designationListView.setAdapter(selectSubCategoryAdapter);

                for (int i = 0; i < designationNames.size(); i++) {
                    this.designationListView.setItemChecked(i, true);
                }
                // Reset before joining, so codes from an earlier load are not appended to.
                designationGlCodes = "";
                for (int j = 0; j < designationNames.size(); j++) {
                    if (designationGlCodes.equalsIgnoreCase("")) {
                        designationGlCodes = "" + designations.get(j).getIntGlCode();
                    } else {
                        designationGlCodes += "," + designations.get(j).getIntGlCode();
                    }
                }
            }
        } else {
            isDesignationEmpty = true;
        }
        //refreshing sender detail for changes
        ((MailSenderDetailActivity) activity).refreshSenderDetails();
        // fetch again when divisions and regions are empty but designations were loaded
        if (isDivisionEmpty && isRegionEmpty && !isDesignationEmpty) {
            // Starts the whole load again when divisions and regions are empty but designations
            // arrived; each retry shows the dialog again.
            fetchData();
        }
    }

    /**
     * Rebuilds the three static code strings from the rows now checked in each list, mapping each
     * checked position back through divisions, regions or designations at the same index.
     */
    public void saveSelections() {
        divisionGlCodes = "";
        regionGlCodes = "";
        SparseBooleanArray divisionCheckedItems = this.divisionListView.getCheckedItemPositions();
        SparseBooleanArray regionCheckedItems = null, designationChecked = null;


        if (divisionCheckedItems != null && divisionCheckedItems.size() > 0) {
            // getCheckedItemPositions can keep positions whose value is false after unchecking, so
            // only true entries count; with codes 3, 6 and 9 and rows 0 and 2 checked, the result
            // is "3,9".
            for (int i = 0; i < divisionCheckedItems.size(); i++) {
                int key = divisionCheckedItems.keyAt(i);
                if (divisionCheckedItems.valueAt(i) == true) {
                    StringUtils2.logIndex("", i);
                    if (divisionGlCodes.equalsIgnoreCase("")) {
                        divisionGlCodes = "" + divisions.get(key).getDivisionGlCode();
                    } else {
                        divisionGlCodes = divisionGlCodes + "," + divisions.get(key).getDivisionGlCode();
                    }
                }
            }
        } else {
            divisionGlCodes = "";
        }

        // Regions follow the same pattern, contributing each checked region's own region code.
        regionCheckedItems = this.regionListView.getCheckedItemPositions();

        //for region
        if (regionCheckedItems != null && regionCheckedItems.size() > 0) {
            for (int i = 0; i < regionCheckedItems.size(); i++) {
                int key = regionCheckedItems.keyAt(i);
                String strKey = "" + key;
                String strMainKey = "" + i;
                if (regionCheckedItems.valueAt(i) == true) {
                    StringUtils2.logIndex("", i);
                    if (regionGlCodes.equalsIgnoreCase("")) {
                        regionGlCodes = "" + regions.get(key).getFk_RegionGlCode();
                    } else {
                        regionGlCodes = regionGlCodes + "," + regions.get(key).getFk_RegionGlCode();
                    }
                }
            }
        } else {
            regionGlCodes = "";
        }

        //for Designation

        designationChecked = this.designationListView.getCheckedItemPositions();
        // Cleared here rather than at the top with the other two, which has the same effect before
        // the loop.
        designationGlCodes = "";
        if (designationChecked != null && designationChecked.size() > 0) {
            for (int i = 0; i < designationChecked.size(); i++) {
                int key = designationChecked.keyAt(i);
                String strKey = "" + key;
                String strMainKey = "" + i;
                if (designationChecked.valueAt(i) == true) {
                    StringUtils2.logIndex("", i);
                    if (designationGlCodes.equalsIgnoreCase("")) {
                        this.designationGlCodes = "" + designations.get(key).getIntGlCode();
                    } else {
                        this.designationGlCodes = this.designationGlCodes + "," + designations.get(key).getIntGlCode();
                    }
                }
            }
        } else {
            this.designationGlCodes = "";
        }
    }

    /**
     * Static accessors; those taking a fragment let the background task read and replace this
     * fragment's fields through an explicit reference.
     */
    public static ArrayList getRegions() {
        return regions;
    }

    public static ArrayList getDesignations(LeftFragmentSender sender) {
        return sender.designations;
    }

    public static ArrayList getDesignationNames(LeftFragmentSender sender) {
        return sender.designationNames;
    }

    public static boolean[] getRegionChecked(LeftFragmentSender sender) {
        return sender.regionChecked;
    }

    /**
     * Each setter returns the value it stored.
     */
    public static boolean[] setRegionChecked(LeftFragmentSender sender, boolean[] regionChecked) {
        sender.regionChecked = regionChecked;
        return regionChecked;
    }

    public static String[] getRegionNames(LeftFragmentSender sender) {
        return sender.regionNames;
    }

    public static String[] setRegionNames(LeftFragmentSender sender, String[] regionNames) {
        sender.regionNames = regionNames;
        return regionNames;
    }
}
