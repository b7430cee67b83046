/*
 * Shows a doctor's visit history, fetched online, as collapsible sections in a tree list. onCreate
 * reads the doctor's id, name and details from the intent, and reads the display flags, gift label
 * and mobile number from the local database. It then builds the section titles in the static
 * sectionTitles list and starts VisitInfoLoader. The loader posts the employee, doctor and client
 * values to a web service, parses the JSON reply into one list per section, and registers a
 * top-level node per title plus a child id per row through treeManager. Back on the UI thread it
 * shows the class text and hands the lists and treeState to VisitInfoTreeAdapter, or shows the
 * no-data view when the load fails.
 */
package com.quatezo.ecp.views;

import android.app.ProgressDialog;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.treeviews.TreeViewList;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.lstLast3MonthVisit;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.DataList;
import unnamed.RelationMap;
import unnamed.StringUtils2;
import unnamed.VisitInfoTreeAdapter;
import unnamed.WebServiceHelper;

/**
 * Implements View.OnClickListener so that a view with id header_back goes back; the action bar
 * home button does the same through onOptionsItemSelected.
 */
public class DoctorVisitInfoActivityOnline extends AppCompatActivity
        implements View.OnClickListener {

    public TreeViewList treeView;
    public GradientDrawable divider;
    public DBAdapter db;
    public ECPApplication app;

    /**
     * There is one row list per section, filled only by VisitInfoLoader on its background thread
     * and passed unchanged to the adapter. Most sections with no rows from the server get a single
     * "No Data" row instead, so the section still has a child to show.
     */
    public ArrayList<lstLast3MonthVisit> last3MonthVisits = new ArrayList<lstLast3MonthVisit>();
    public ArrayList<lstLast6MonthSupport> last6MonthSupports = new ArrayList<lstLast6MonthSupport>();
    public ArrayList<lstLastGiftAndSample> giftAndSamples = new ArrayList<lstLastGiftAndSample>();
    public ArrayList<lstLastVisitRemarks> visitRemarks = new ArrayList<lstLastVisitRemarks>();
    /**
     * POB rows reuse lstLastVisitRemarks with type 2 and are told apart by typeChild: 1 for the
     * column header, 2 for a visit date, 3 for a product line.
     */
    public ArrayList<lstLastVisitRemarks> pobRemarks = new ArrayList<lstLastVisitRemarks>();
    public ArrayList<String> priorityProducts = new ArrayList<String>();

    /**
     * treeState holds the node structure the adapter reads, and treeManager is built on top of it.
     * The loader adds nodes only through treeManager, so both must exist before the loader starts.
     */
    public DataList<String> treeState = null;
    public RelationMap<String> treeManager = null;
    public TextView noDataView = null;

    /**
     * Stays -1 when the intent has no extras; that value is then used for the mobile lookup and
     * sent as fk_DrGlCode.
     */
    public int drGlCode = -1;
    /**
     * These flags are read once in onCreate. They decide whether the POB title exists, how the
     * section 2 title reads, and which gift and sample rows are kept.
     */
    public boolean showPob = false;
    public boolean showProduct = false;
    public boolean showGift = false;
    public boolean showSample = false;
    /**
     * Static, so it is shared by every instance and outlives the activity; onCreate clears it and
     * the loader appends to it from its background thread. A title's position is its node id: the
     * title at index 2 belongs to node "2" and its rows "2-0", "2-1" and so on.
     */
    public static ArrayList<String> sectionTitles = new ArrayList<String>();

    /**
     * Used in the section 2 title and matched, ignoring case, against each row's gift type when
     * filtering.
     */
    public String giftLabel = "";
    public String drName = "";
    public String drDetails = "";
    public String mobile = "";

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.header_back) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctorvisitinfo);

        // onPause and onResume only call into the application object when this cast result is set.
        app = (ECPApplication) getApplicationContext();

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is not checked for null here, so the activity's theme must provide
        // an action bar.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        Bundle extras = getIntent().getExtras();

        // The values are read through getIntent rather than from extras; a missing name or details
        // extra leaves drName or drDetails null.
        if (extras != null) {
            drGlCode = getIntent().getIntExtra("intGlCode", -1);
            drName = getIntent().getStringExtra("name");
            drDetails = getIntent().getStringExtra("Dr_Details");
        }

        db = new DBAdapter(this);
        // The flag reads and the mobile lookup need an open database, and db stays open until
        // onDestroy because the loader also reads from it.
        db.open();
        showPob = db.CheckFlagLabelMaster(AppConstants.pobFlagKey);
        showProduct = db.CheckFlagLabelMaster(AppConstants.productFlagKey);
        showGift = db.CheckFlagLabelMaster(AppConstants.giftFlagKey);
        showSample = db.CheckFlagLabelMaster(AppConstants.sampleFlagKey);
        mobile = db.getMobileofDr(drGlCode);

        StringUtils2.newBuilder("mobile:::").append(mobile).toString();

        treeState = new DataList<String>();
        treeManager = new RelationMap<String>(treeState);

        // Two equal colors make the gradient a flat line; with the divider height set to 1 below,
        // it draws a thin grey rule between rows.
        int[] colorsData = {0xffe8e8e8, 0xffe8e8e8};
        divider = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorsData);
        divider.setCornerRadius(0f);
        divider.setDither(true);

        // The action bar title changes only when the label is non-empty; for a label "D1" it
        // becomes "D1 Info".
        String title = WebServiceHelper.getLabel("D", this);

        if (!title.equalsIgnoreCase("")) {
            Objects.requireNonNull(getSupportActionBar()).setTitle(title + " Info");
        }

        treeView = (TreeViewList) findViewById(R.id.mainTreeView);
        treeView.setDivider(divider);
        treeView.setDividerHeight(1);
        noDataView = (TextView) findViewById(R.id.noData);

        // Needed because the list is static: without it, titles from an earlier opening would
        // remain and fetchVisitInfo would create extra top-level nodes.
        sectionTitles.clear();

        sectionTitles.add("Last 3 Visits");
        sectionTitles.add("Last 6M Support");

        db.open();
        // giftLabel must be read before the title below is composed, because several branches
        // embed it.
        giftLabel = db.CheckFlagLabelMasterGetValue(AppConstants.giftLabelKey);


        String giftAndSampleText = "Last Product & Sample";
        // Picks the section 2 title from the three flags. With gift label G, product and gift on
        // but sample off give "Last Product & G", and sample alone gives "Last Sample". With all
        // three off, the last branch gives the same text as all three on: "Last Product, G &
        // Sample".
        if (showProduct && showGift && showSample)
            giftAndSampleText = StringUtils2.appendToString(StringUtils2.newBuilder("Last Product, "), giftLabel, " & Sample");
        else if (showProduct && showGift)
            giftAndSampleText = StringUtils2.newBuilder("Last Product & ").append(giftLabel).toString();
        else if (showProduct && showSample)
            giftAndSampleText = "Last Product & Sample";
        else if (showGift && showSample)
            giftAndSampleText = StringUtils2.appendToString(StringUtils2.newBuilder("Last "), giftLabel, " & Sample");
        else if (showProduct)
            giftAndSampleText = "Last Product";
        else if (showGift)
            giftAndSampleText = StringUtils2.newBuilder("Last ").append(giftLabel).toString();
        else if (showSample)
            giftAndSampleText = "Last Sample";
        else
            giftAndSampleText = StringUtils2.appendToString(StringUtils2.newBuilder("Last Product, "), giftLabel, " & Sample");

        // The order of these adds fixes the indexes: 0 visits, 1 support, 2 gift and sample, 3
        // remarks, and 4 POB only when showPob. The loader may later append "Priority Product",
        // which then lands at 4 or 5.
        sectionTitles.add(giftAndSampleText);
        sectionTitles.add("Last Visit Remarks");

        if (showPob) {
            sectionTitles.add("Last 3 POB Details");
        }

        ((TextView) findViewById(R.id.txtDrVisit_DrName)).setText(drName);
        ((TextView) findViewById(R.id.txtDrVisit_DrDetails)).setText(drDetails);

        // Starts last because the loader needs the complete title list and treeManager. A new task
        // is made each time because an AsyncTask instance runs only once.
        VisitInfoLoader task = new VisitInfoLoader();
        task.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the connection opened in onCreate.
        db.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs only when onCreate has set app; onResume makes the matching clear call.
        if (app != null)
            app.setMultiDivCloseHome();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (app != null)
            app.clearMultiDivCloseHome();
    }

    /**
     * Runs fetchVisitInfo off the UI thread. Its result is the string "DONE" or "ERROR", and
     * onPostExecute shows the tree only for "DONE".
     */
    public class VisitInfoLoader extends AsyncTask<Void, Void, Object> {

        /**
         * Set on the background thread from the reply and read in onPostExecute; it stays "" when
         * the reply has no varClass.
         */
        public String varClass = "";
        public ProgressDialog progressDialog = null;

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(DoctorVisitInfoActivityOnline.this);
            progressDialog.setMessage("Please wait...");
            // Not cancelable, so the user cannot dismiss the dialog while the request runs;
            // onPostExecute dismisses it on both outcomes.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Void... params) {
            return fetchVisitInfo();
        }

        public Object fetchVisitInfo() {
            int fk_EmpGLCode_Login;
            String varClientName = "";

            String ns = "", url = "", param = "", result = "";

            // These database reads run on the background thread. drPobFreeQty is stored in a
            // static field of AppConstants, where any other code can read it.
            fk_EmpGLCode_Login = db.getFkEmpGlCode();
            varClientName = db.getClientName();
            AppConstants.drPobFreeQty = db.checkDrPobFreeQTY();

            ns = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx";
            url = StringUtils2.concat(ns, "/", "OV_GetDrVisitInfo");

            // Builds the form-style body; only varClientName goes through Uri.encode, and the two
            // ids are plain integers. For login 12, doctor 34 and client "A B" it gives
            // "fk_EmpGLCode_Login=12&fk_DrGlCode=34&varClientName=A%20B".
            param = StringUtils2.builderWithInt("fk_EmpGLCode_Login=", fk_EmpGLCode_Login, "&fk_DrGlCode=").append(drGlCode).append("&varClientName=").append(Uri.encode(varClientName)).toString();

            // The shared static params map is cleared first, so entries from an earlier call do
            // not remain. The three values are then put back; the last one is put inside the
            // logging call's arguments.
            WebServiceHelper.params.clear();
            StringUtils2.putIntParam("", fk_EmpGLCode_Login, WebServiceHelper.params, "fk_EmpGLCode_Login");
            WebServiceHelper.params.put("fk_DrGlCode", StringUtils2.newBuilder("").append(drGlCode).toString());
            StringUtils2.logTwo(Log.WARN, "param0",
                    StringUtils2.putAndConcat(WebServiceHelper.params, "varClientName", varClientName, "*****", url),
                    "*****", param, 5, "param1");

            // A blocking call on this background thread; the reply text is parsed as one JSON
            // object below.
            result = WebServiceHelper.post(DoctorVisitInfoActivityOnline.this, url, param);

            // logs the response and checks whether it is empty
            if (!StringUtils2.logAndEquals("*****", result, 5, "result", "")) {

                JSONObject jo;
                // Only the last Status entry decides validity, because each pass overwrites
                // isValid. For example, [{"isValid":true},{"isValid":false}] returns ERROR, and an
                // entry without isValid reads as false through optBoolean. A missing or empty
                // Status array also returns ERROR.
                boolean isValid = false;
                int count = 0;

                try {
                    jo = new JSONObject(result);

                    final JSONArray jaStatus = jo.optJSONArray("Status");
                    JSONObject jsonObject;

                    if (jaStatus != null) {
                        if (jaStatus.length() > 0) {
                            for (int i = 0; i < jaStatus.length(); i++) {
                                jsonObject = jaStatus.optJSONObject(i);
                                isValid = jsonObject.optBoolean("isValid");
                            }

                            if (!isValid) {
                                return "ERROR";
                            }
                        } else {
                            return "ERROR";
                        }

                        if (!jo.isNull("varClass"))
                            varClass = jo.getString("varClass");
                    } else {
                        return "ERROR";
                    }

                    // The title is appended only for a non-empty array and before count is taken,
                    // so the loop below also visits the priority section.
                    if (jo.has("lstPriorityProduct")) {
                        JSONArray jaPriorityProduct = jo.optJSONArray("lstPriorityProduct");
                        if (jaPriorityProduct.length() > 0) {
                            sectionTitles.add("Priority Product");
                        }
                    }

                    count = sectionTitles.size();

                    for (int i = 0; i < count; i++) {

                        // The top-level node id is the section index as a string, for example "2".
                        // Child ids take the form "section-row", for example "2-0" for that
                        // section's first row.
                        treeManager.addNode(String.valueOf(i), 0);

                        // Maps a title index to its case. Without POB, index 4 is the priority
                        // title and runs case 5; with POB, 4 runs case 4 and 5 runs case 5. For
                        // example, with showPob off and five titles, indexes 0 to 4 run cases 0,
                        // 1, 2, 3 and 5.
                        switch (!showPob && i == 4 ? 5 : i) {

                            // 0 = "Last 3 Visit"
                            case 0:
                                // optJSONArray returns null when the key is absent, so length()
                                // then throws. The catch at the end turns that into ERROR for the
                                // whole load, and the other sections behave the same way.
                                JSONArray jaLast3Visit = jo.optJSONArray("lstLast3MonthVisit");
                                if (jaLast3Visit.length() > 0) {
                                    for (int j = 0; j < jaLast3Visit.length(); j++) {
                                        jsonObject = jaLast3Visit.optJSONObject(j);

                                        String varDesignation = "";
                                        String dtDate = "";

                                        if (!jsonObject.isNull("varDesignation"))
                                            varDesignation = jsonObject.getString("varDesignation");
                                        if (!jsonObject.isNull("dtDate"))
                                            dtDate = jsonObject.getString("dtDate");

                                        lstLast3MonthVisit data3MonV = new lstLast3MonthVisit();
                                        data3MonV.setVarDesignation(varDesignation);
                                        data3MonV.setDtDate(dtDate);

                                        last3MonthVisits.add(data3MonV);
                                    }
                                } else {
                                    lstLast3MonthVisit data3MonV = new lstLast3MonthVisit();
                                    data3MonV.setVarDesignation("");
                                    data3MonV.setDtDate("No Data");

                                    last3MonthVisits.add(data3MonV);
                                }

                                // Child ids are numbered by row position from 0, so a section gets
                                // exactly one child per list entry. For example, three visits give
                                // "0-0", "0-1" and "0-2".
                                if (last3MonthVisits != null) {
                                    for (int j = 0; j < last3MonthVisits.size(); j++) {
                                        // add children
                                        String msk = i + "-" + j;
                                        treeManager.addRelation(String.valueOf(i), msk);
                                    }
                                } else {
                                    treeManager.addRelation(String.valueOf(i), i + "-999999999");
                                }
                                break;

                            // 1 - Last 6 Month Support
                            case 1:
                                //Montly Support Data
                                JSONArray jaMontlySupport = jo.optJSONArray("lstLast6MonthSupport");
                                if (jaMontlySupport.length() > 0) {
                                    for (int j = 0; j < jaMontlySupport.length(); j++) {
                                        jsonObject = jaMontlySupport.optJSONObject(j);

                                        String varMonth = "";
                                        String decSupport = "";

                                        if (!jsonObject.isNull("varMonth"))
                                            varMonth = jsonObject.getString("varMonth");
                                        if (!jsonObject.isNull("decSupport"))
                                            decSupport = jsonObject.getString("decSupport");

                                        lstLast6MonthSupport data6MSup = new lstLast6MonthSupport();
                                        data6MSup.setVarMonth(varMonth);
                                        data6MSup.setDecSupport(decSupport);

                                        last6MonthSupports.add(data6MSup);
                                    }
                                } else {
                                    lstLast6MonthSupport data6MSup = new lstLast6MonthSupport();
                                    data6MSup.setVarMonth("No Data");
                                    data6MSup.setDecSupport("");

                                    last6MonthSupports.add(data6MSup);
                                }

                                if (last6MonthSupports != null) {
                                    for (int j = 0; j < last6MonthSupports.size(); j++) {
                                        String msk = i + "-" + j;
                                        treeManager.addRelation(String.valueOf(i), msk);
                                    }
                                } else {
                                    treeManager.addRelation(String.valueOf(i), i + "-999999999");
                                }
                                break;

                            // 2 - Gift && Sample Remarks
                            case 2:
                                JSONArray jaGiftAndSample = jo.optJSONArray("lstLastGiftAndSample");
                                // The "No Data" row is used when the array is empty or when all
                                // three flags are off.
                                if (jaGiftAndSample.length() > 0 && (showSample || showGift || showProduct)) {
                                    for (int j = 0; j < jaGiftAndSample.length(); j++) {
                                        jsonObject = jaGiftAndSample.optJSONObject(j);

                                        String dtDate = "";
                                        String varGiftType = "";
                                        String varGiftName = "";

                                        if (!jsonObject.isNull("varGiftType"))
                                            varGiftType = jsonObject.getString("varGiftType");

                                        // A row is dropped only when its type matches, ignoring
                                        // case, a category whose flag is off; any other type is
                                        // kept. With showSample off, a "SAMPLE" row is dropped
                                        // while a "Product" row stays if showProduct is on. If
                                        // every row is dropped, the list stays empty and the
                                        // section gets no children and no "No Data" row.
                                        if ((!(varGiftType.equalsIgnoreCase(giftLabel))
                                                || showGift) && (
                                                !(varGiftType.equalsIgnoreCase("Product"))
                                                        || showProduct) && (
                                                !(varGiftType.equalsIgnoreCase("Sample"))
                                                        || showSample)) {

                                            if (!jsonObject.isNull("dtDate"))
                                                dtDate = jsonObject.getString("dtDate");

                                            if (!jsonObject.isNull("varGiftName"))
                                                varGiftName = jsonObject.getString("varGiftName");

                                            lstLastGiftAndSample gas = new lstLastGiftAndSample();
                                            gas.setVarGiftType(varGiftType);
                                            gas.setDtDate(dtDate);
                                            gas.setVarGiftName(varGiftName);

                                            giftAndSamples.add(gas);
                                        }

                                    }
                                } else {
                                    lstLastGiftAndSample gas = new lstLastGiftAndSample();
                                    gas.setVarGiftType("");
                                    gas.setDtDate("No Data");
                                    gas.setVarGiftName("");

                                    giftAndSamples.add(gas);
                                }

                                if (giftAndSamples != null) {
                                    // Counted from the filtered list, so the child ids match only
                                    // the kept rows.
                                    int giftCount = giftAndSamples.size();
                                    if (giftCount > 0) {
                                        for (int j = 0; j < giftCount; j++) {
                                            String msk = i + "-" + j;
                                            treeManager.addRelation(String.valueOf(i), msk);
                                        }
                                    }
                                } else {
                                    treeManager.addRelation(String.valueOf(i), i + "-999999997");
                                }
                                break;

                            // 3-Last Visit Remarks
                            case 3:
                                JSONArray jaLastVisit = jo.optJSONArray("lstLastVisitRemarks");
                                if (jaLastVisit.length() > 0) {
                                    for (int j = 0; j < jaLastVisit.length(); j++) {
                                        jsonObject = jaLastVisit.optJSONObject(j);

                                        String dtDate = "";
                                        String varRemarks = "";

                                        if (!jsonObject.isNull("dtDate"))
                                            dtDate = jsonObject.getString("dtDate");
                                        if (!jsonObject.isNull("varRemarks"))
                                            varRemarks = jsonObject.getString("varRemarks");

                                        lstLastVisitRemarks lastV = new lstLastVisitRemarks();
                                        lastV.setDtDate(dtDate);
                                        lastV.setVarRemarks(varRemarks);
                                        // Type 1 separates visit remark rows from the POB rows of
                                        // type 2 that share the same class.
                                        lastV.setType(1);

                                        visitRemarks.add(lastV);
                                    }
                                } else {
                                    lstLastVisitRemarks lastV = new lstLastVisitRemarks();
                                    lastV.setDtDate("No Data");
                                    lastV.setVarRemarks("");
                                    lastV.setType(1);

                                    visitRemarks.add(lastV);
                                }

                                if (visitRemarks != null) {
                                    if (visitRemarks.size() > 0) {
                                        for (int j = 0; j < visitRemarks.size(); j++) {
                                            String msk = i + "-" + j;
                                            treeManager.addRelation(String.valueOf(i), msk);
                                        }
                                    }
                                } else {
                                    treeManager.addRelation(String.valueOf(i), i + "-999999998");
                                }
                                break;

                            // 4 - Last 3 POB Details
                            case 4:

                                // The mapping above reaches case 4 only when showPob is true; this
                                // check repeats that condition.
                                if (showPob) {
                                    JSONArray jaPob = jo.optJSONArray("lstDRPOB");

                                    if (jaPob.length() > 0) {
                                        String visitDate = "";

                                        // The column header is added first, so the POB section's
                                        // row 0 is always the header when there is data.
                                        lstLastVisitRemarks last = new lstLastVisitRemarks();
                                        last.setDtDate("");
                                        last.setType(2);
                                        last.setTypeChild(1);
                                        last.setPobProductName("Date - Product Name");
                                        last.setPobFreeQty("Free(Qty)");
                                        last.setPobQty("Order (Qty)");

                                        pobRemarks.add(last);

                                        // getJSONObject and getJSONArray throw when an item is not
                                        // an object or lacks lstLast3DRPOB, which ends the load
                                        // with ERROR. Row count: two visits with 3 and 1 products
                                        // give 1 + 2 + 4 = 7 rows, ids "4-0" to "4-6".
                                        for (int k = 0; k < jaPob.length(); k++) {
                                            jsonObject = jaPob.getJSONObject(k);

                                            if (!jsonObject.isNull("dtDate")) {
                                                visitDate = jsonObject.getString("dtDate");
                                            } else {
                                                visitDate = "";
                                            }

                                            lstLastVisitRemarks lastV = new lstLastVisitRemarks();
                                            lastV.setDtDate(visitDate);
                                            lastV.setType(2);
                                            lastV.setTypeChild(2);

                                            pobRemarks.add(lastV);

                                            visitDate = "" + visitDate;


                                            JSONArray jo3POB = jsonObject.getJSONArray("lstLast3DRPOB");
                                            if (jo3POB.length() > 0) {

                                                lstLastVisitRemarks lastV2Obj = null;

                                                for (int p = 0; p < jo3POB.length(); p++) {
                                                    JSONObject jo3POBobj = jo3POB.getJSONObject(p);
                                                    String varProductName = "";
                                                    String decFreeQty = "";
                                                    String decOrderQty = "";

                                                    if (!jo3POBobj.isNull("varProductName"))
                                                        varProductName = jo3POBobj.getString("varProductName");

                                                    if (!jo3POBobj.isNull("decFreeQty"))
                                                        decFreeQty = jo3POBobj.getString("decFreeQty");

                                                    if (!jo3POBobj.isNull("decOrderQty"))
                                                        decOrderQty = jo3POBobj.getString("decOrderQty");


                                                    varProductName = varProductName + "";


                                                    visitDate = visitDate + "";
                                                    varProductName = varProductName + "";


                                                    // Each product line also carries its visit's date,
                                                    // as well as the separate date row added above.
                                                    lastV2Obj = new lstLastVisitRemarks();
                                                    lastV2Obj.setDtDate(visitDate);
                                                    lastV2Obj.setType(2);
                                                    lastV2Obj.setTypeChild(3);

                                                    lastV2Obj.setPobProductName(varProductName);
                                                    lastV2Obj.setPobFreeQty(decFreeQty);
                                                    lastV2Obj.setPobQty(decOrderQty);


                                                    pobRemarks.add(lastV2Obj);
                                                }
                                            }
                                        }
                                    } else {
                                        // The placeholder uses typeChild 3, so it is drawn as a
                                        // product line, with "No Data" as both date and product
                                        // name.
                                        lstLastVisitRemarks lastV = new lstLastVisitRemarks();
                                        lastV.setDtDate("No Data");
                                        lastV.setPobProductName("");
                                        lastV.setType(2);
                                        lastV.setTypeChild(3);
                                        lastV.setPobProductName("No Data");
                                        lastV.setPobFreeQty("");
                                        lastV.setPobQty("");

                                        pobRemarks.add(lastV);
                                    }

                                    if (pobRemarks != null) {
                                        if (pobRemarks.size() > 0) {
                                            for (int k = 0; k < pobRemarks.size(); k++) {
                                                String msk = i + "-" + k;
                                                treeManager.addRelation(String.valueOf(i), msk);
                                            }
                                        }
                                    } else {
                                        treeManager.addRelation(String.valueOf(i), i + "-999999998");
                                    }
                                }
                                break;

                            // 5 - Priority Product
                            case 5:
                                if (jo.has("lstPriorityProduct")) {
                                    JSONArray jaPriorityProduct = jo.optJSONArray("lstPriorityProduct");

                                    if (jaPriorityProduct.length() > 0) {
                                        // Cleared so that only this reply's products remain; a
                                        // null name is stored as "".
                                        priorityProducts.clear();

                                        for (int j = 0; j < jaPriorityProduct.length(); j++) {
                                            jsonObject = jaPriorityProduct.optJSONObject(j);

                                            String varProduct = "";
                                            if (!jsonObject.isNull("varProductName"))
                                                varProduct = jsonObject.getString("varProductName");

                                            priorityProducts.add(varProduct);
                                        }
                                    }

                                    // There is no "No Data" row here. An empty array adds no
                                    // children, but its title is never appended in that case
                                    // either.
                                    if (priorityProducts != null) {
                                        if (priorityProducts.size() > 0) {
                                            for (int j = 0; j < priorityProducts.size(); j++) {
                                                // The adapter shows a row by the section in its id,
                                                // so it is 5 even when the POB title is missing.
                                                String msk = 5 + "-" + j;
                                                treeManager.addRelation(String.valueOf(i), msk);
                                            }
                                        }
                                    }
                                }
                                break;
                        }
                    }
                    // Reached only when every section parsed without an exception; sections that
                    // ended up empty still count as success.
                    return "DONE";
                } catch (Exception je) {
                    // Any exception, including a JSON parse error or the null arrays noted above,
                    // ends in ERROR. Rows and nodes added before the failure stay in the lists,
                    // but onPostExecute then shows the no-data view.
                    je.printStackTrace();
                    return "ERROR";
                }
            } else {
                // An empty reply skips parsing and is treated as a failure.
                return "ERROR";
            }
        }

        @Override
        public void onPostExecute(Object result) {

            // Dismissed before branching so the dialog closes whichever way the load ended.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (result.equals("DONE")) {
                if (sectionTitles != null && sectionTitles.size() > 0) {
                    // class text, followed by the doctor's mobile number when available
                    String classText = varClass;
                    // With class "A" and mobile M the text is "A | M"; with no class it is M
                    // alone, and with no mobile it is the class alone, possibly "".
                    TextView classView = (TextView) findViewById(R.id.txtDrVisit_class);
                    if (!mobile.equalsIgnoreCase("")) {
                        if (!classText.equalsIgnoreCase("")) {
                            classText = StringUtils2.joinBuilder(classText, " | ").append(mobile).toString();
                        } else {
                            classText = mobile;
                        }
                    }
                    classView.setText(classText);

                    treeView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    // The adapter receives treeState with the nodes added on the background
                    // thread, the six row lists, and the literal 6, all as they are.
                    BaseAdapter adapter = new VisitInfoTreeAdapter(
                            DoctorVisitInfoActivityOnline.this, treeState, 6, last3MonthVisits, last6MonthSupports,
                            giftAndSamples, visitRemarks, pobRemarks, priorityProducts);
                    treeView.setAdapter(adapter);
                    // collapseChildren is called for every top-level id from "0" to the last title
                    // index, and then the adapter is told to redraw.
                    for (int i = 0; i < sectionTitles.size(); i++) {
                        treeState.collapseChildren(String.valueOf(i));
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    treeView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                }
            } else {
                // Reached on ERROR, including a failed status check, an empty reply or a parse
                // failure.
                treeView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
        }
    }
}
