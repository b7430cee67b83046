/*
 * Shows a target-versus-sales report for one month and one geography filter, either as a flat
 * product list or as a stockist-to-product tree. onCreateView reads the filter ids and month from
 * the fragment arguments, copies the view-at and sales-in codes into static fields of the report
 * activity, and starts a load. loadData checks connectivity, resets the tree model and grouping
 * map, then runs LoadTargetDataTask, which posts the filter to a web service and parses the JSON
 * reply into productList, the totals and a geography name. The task returns a status string that
 * onPostExecute turns into view visibility and an adapter: ProductListAdapter for view "P",
 * TargetTreeAdapter for any other view code. The fragment fields are written on the background
 * thread and read later on the UI thread by onPostExecute and both adapters.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecp.treeviews.TreeViewList;
import com.quatezo.ecp.viewsnew.PrimarySecondaryTargerReportActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.clsTargetSalesProductWise;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A fragment that holds the report state in public fields, so the inner task and adapters can read
 * and replace it directly.
 */
public class TargetSalesAnalysisFragment extends Fragment {

    /**
     * Set in onAttach and used as the Context for the database, dialogs, the inflater and
     * resources, so it must be attached before onCreateView runs.
     */
    public Activity activity;
    public TextView nameDetailsText;
    public TextView targetValueText;
    public TextView primaryValueText;
    public TextView secondaryValueText;
    public TextView closingValueText;
    /**
     * Read from the local database in every onPostExecute. It decides whether target figures are
     * shown or replaced by the view button, in the header and in every list row.
     */
    public boolean targetVisible;
    public ListView listView;
    public TextView noDataText;
    public TextView stripQtyText;
    public TextView targetLabelText;
    public CardView nameDetailsBar;
    public LinearLayout tableLayout;
    public View viewButton;
    /**
     * Report-wide totals from the last entry of the totals array for view "P". They are set to 0.0
     * when a key is null in the JSON, and shown with two decimals in the header strip.
     */
    public double totalPrimary;
    public double totalSecondary;
    public double totalTarget;
    public double totalClosing;
    /**
     * Filled only by the non-"P" parse. The key is a stockist code and the inner map is keyed by
     * that stockist's group index string. loadData clears it before each load.
     */
    public final Map<String, HashMap<String, clsTargetSalesProductWise>> groupedProducts = new HashMap<>();
    /**
     * Sent unchanged as the dtMonth request field. It becomes null if the arguments bundle lacks
     * "selectedMonth".
     */
    public String selectedMonth = "";
    /**
     * Replaced with a new list on each successful parse. It holds product rows for view "P" and
     * stockist rows, each carrying its product child list, for other views.
     */
    public ArrayList<clsTargetSalesProductWise> productList = new ArrayList<>();
    /**
     * Geography name for view "P". When the geo array has several entries, the last one wins, and
     * a null name becomes "".
     */
    public String geoName = "";
    /**
     * Geography name for the tree view, appended to every stockist header by TargetTreeAdapter.
     * The last geo entry wins here too.
     */
    public String stockistGeoName = "";
    /**
     * Filter ids from the arguments, sent as the zone, region, HQ and division request fields.
     * getInt returns 0 for a missing key.
     */
    public int zoneId = 0;
    public int regionId = 0;
    public int hqId = 0;
    public int divisionId = 0;
    /**
     * Opened and closed around each read. It is created in onCreateView, so loadData must not run
     * before that.
     */
    public DBAdapter dbAdapter;
    public TreeViewList treeView;
    /**
     * Tree data shown by TargetTreeAdapter. loadData replaces it with a new instance each time, so
     * readers must fetch it through getTreeModel after the load, not keep an old reference.
     */
    public DataList<String> treeModel = null;
    /**
     * Builds nodes and parent-child links into treeModel. It is recreated together with treeModel
     * so that both always refer to the same model.
     */
    public RelationMap<String> treeBuilder = null;

    /**
     * Static accessors used by the inner task and adapters to read fragment fields. Each returns
     * the field's current value at the time of the call, not a copy.
     */
    public static double getTotalTarget(TargetSalesAnalysisFragment fragment) {
        return fragment.totalTarget;
    }

    public static double getTotalClosing(TargetSalesAnalysisFragment fragment) {
        return fragment.totalClosing;
    }

    /**
     * Returns the raw-typed builder that doInBackground uses for addNode and addRelation.
     */
    public static RelationMap getTreeBuilder(TargetSalesAnalysisFragment fragment) {
        return fragment.treeBuilder;
    }

    public static boolean isTargetVisible(TargetSalesAnalysisFragment fragment) {
        return fragment.targetVisible;
    }

    public static DataList getTreeModel(TargetSalesAnalysisFragment fragment) {
        return fragment.treeModel;
    }

    public static double getTotalPrimary(TargetSalesAnalysisFragment fragment) {
        return fragment.totalPrimary;
    }

    public static double getTotalSecondary(TargetSalesAnalysisFragment fragment) {
        return fragment.totalSecondary;
    }

    /**
     * Keeps the host only when the context is an Activity. Otherwise activity stays null and later
     * uses of it would fail.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    /**
     * Inflates the layout, reads the filter from the arguments, binds the views, creates an empty
     * tree model and builder, then starts the first load with the activity's static codes. The
     * tree objects must exist before loadData, because loadData calls clear on both.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.target_sales_analysis, container, false);
        dbAdapter = new DBAdapter(activity);
        // Without arguments the ids stay 0, the month stays "", and the static codes keep whatever
        // earlier screens set.
        if (getArguments() != null) {
            zoneId = getArguments().getInt("fk_GMGlCode_Zone");
            regionId = getArguments().getInt("fk_GMGlCode_Region");
            hqId = getArguments().getInt("fk_GMGlCode_HQ");
            divisionId = getArguments().getInt("fk_DivisonGlCode");
            selectedMonth = getArguments().getString("selectedMonth");
            // The view-at and sales-in codes are stored in the activity's static fields, not in
            // this fragment. loadData and onPostExecute both read them from there, so another
            // writer to those fields changes this report.
            PrimarySecondaryTargerReportActivity.primaryCode = getArguments().getString("viewAt");
            PrimarySecondaryTargerReportActivity.valueCode = getArguments().getString("salesIn");

        }
        nameDetailsText = (TextView) rootView.findViewById(R.id.nameDetails);
        targetValueText = (TextView) rootView.findViewById(R.id.targetVal);
        primaryValueText = (TextView) rootView.findViewById(R.id.priValue);
        secondaryValueText = (TextView) rootView.findViewById(R.id.secValue);
        closingValueText = (TextView) rootView.findViewById(R.id.cloValue);
        listView = (ListView) rootView.findViewById(R.id.listView);
        noDataText = (TextView) rootView.findViewById(R.id.txtNoData);
        stripQtyText = (TextView) rootView.findViewById(R.id.txtRsQty);
        targetLabelText = (TextView) rootView.findViewById(R.id.targetLabel);
        nameDetailsBar = (CardView) rootView.findViewById(R.id.nameDetailsBar);
        tableLayout = (LinearLayout) rootView.findViewById(R.id.linearTable);
        viewButton = rootView.findViewById(R.id.btnView);
        treeView = (TreeViewList) rootView.findViewById(R.id.expandlistView);
        // Inits the tree model and builder before the first loadData, which calls clear on both.
        treeModel = new DataList<>();
        treeBuilder = new RelationMap<>(treeModel);
        // "load" is passed as the load type. refreshData passes "refresh" for later reloads.
        loadData("load", PrimarySecondaryTargerReportActivity.primaryCode, PrimarySecondaryTargerReportActivity.valueCode);
        return rootView;
    }

    /**
     * Runs a load only when both connectivity checks pass. An exception from either check counts
     * as offline, and offline shows an alert instead of starting a task. viewAt and salesIn go to
     * the task as params[1] and params[2].
     */
    public void loadData(String loadType, String viewAt, String salesIn) {
        boolean isNetworkAvailable = false;
        try {
            if (WebServiceHelper.isNetworkConnected(activity) && NetworkUtils.isConnectionAvailable()) {
                isNetworkAvailable = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isNetworkAvailable) {
            try {
                // Clears the old tree, then builds a new model and a builder bound to it, so nodes
                // from the previous load never mix with the new ones. The old grouping map is
                // cleared as well.
                treeBuilder.clear();
                treeModel.clear();
                treeModel = new DataList<>();
                treeBuilder = new RelationMap<>(treeModel);
                treeModel.refresh();
                groupedProducts.clear();
                // Uses the thread pool executor, so two quick calls can run two tasks at once, and
                // both write the same fragment fields.
                new LoadTargetDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new String[]{"" + loadType, viewAt, salesIn});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Offline case: the current views and data stay as they were, and only the alert is
            // shown.
            new MessageDialog(activity, getString(R.string.MsgWiFi), MessageType.ALERT).show();
        }
    }

    /**
     * Reloads with new view-at and sales-in codes, keeping the month and geography filter set in
     * onCreateView.
     */
    public void refreshData(String viewAt, String salesIn) {
        loadData("refresh", viewAt, salesIn);
    }

    /**
     * Raw AsyncTask. onPreExecute shows a blocking progress dialog, doInBackground calls the
     * service and parses the reply into fragment fields, and onPostExecute updates the views and
     * dismisses the dialog. The result is one of "DONE", "NODATA", "MESSAGE" or "ERROR".
     */
    public class LoadTargetDataTask extends AsyncTask {

        public ProgressDialog progressDialog;
        public String errorMessage = "";
        public String viewType = "";

        /**
         * Returns a status string and leaves the parsed data in fragment fields. For view "P": a
         * missing Status array gives "ERROR" and an invalid status gives "MESSAGE". For other
         * views: a missing Status array gives "MESSAGE", an invalid status gives "NODATA", and an
         * empty stockist list gives "ERROR". An empty reply or any exception during parsing gives
         * "ERROR".
         */
        @Override
        public Object doInBackground(Object[] params) {
            String[] stringParams = (String[]) params;
            viewType = stringParams[1];
            String salesIn = stringParams[2];
            // The database is open only while reading the employee code and client name for the
            // request, and it is closed before the slow network call.
            dbAdapter.open();
            String soapAction = "https://services85.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx"
                    + "/" + "GetTargetSalesAnalysisDetail";
            // Builds the request as key=value pairs joined with '&'. The field names must match
            // what the service expects, and the amount-in code comes from the activity's static
            // secondaryCode.
            String xmlPayload = "fk_EmpGLCode_Login=" + dbAdapter.getFkEmpGlCode() +
                    "&varClientName=" + dbAdapter.getClientName() +
                    "&dtMonth=" + selectedMonth +
                    "&fk_DivisonGlCode=" + divisionId +
                    "&fk_GMGlCode_Zone=" + zoneId +
                    "&fk_GMGlCode_Region=" + regionId +
                    "&fk_GMGlCode_HQ=" + hqId +
                    "&chrRptViewAt=" + viewType +
                    "&chrSalesIn=" + salesIn +
                    "&chrAmtIn=" + PrimarySecondaryTargerReportActivity.secondaryCode;
            dbAdapter.close();
            String urlLog = "-->" + soapAction;
            String payloadLog = "-->" + xmlPayload;
            // The service helper takes the endpoint plus method name and this payload. An empty
            // string from it is treated as a failed call.
            String webResponse = WebServiceHelper.callService(activity, soapAction, xmlPayload);
            // Default result, used when the status array is missing in the "P" branch.
            String result = "ERROR";

            if (!webResponse.equalsIgnoreCase("")) {

                // viewType is params[1]. "P" in any letter case selects the flat product parse,
                // and every other value selects the stockist tree parse. onPostExecute also checks
                // it before setting the list adapter.
                if (viewType.equalsIgnoreCase("P") == true) {

                    try {
                        boolean isValid = false;
                        // Any JSON failure inside this try, including getJSONArray on a missing
                        // key, which throws in org.json, lands in the catch and returns "ERROR".
                        JSONObject jsonResponse = new JSONObject("" + webResponse);
                        JSONArray statusArray = jsonResponse.optJSONArray("Status");
                        // A missing Status array leaves result at "ERROR".
                        if (statusArray == null) {
                        } else {
                            // Each status entry overwrites isValid and errorMessage, so only the
                            // last entry decides validity and supplies the message shown for
                            // "MESSAGE".
                            for (int i = 0; i < statusArray.length(); i++) {
                                JSONObject statusObject = statusArray.optJSONObject(i);

                                isValid = statusObject.optBoolean("isValid");
                                errorMessage = statusObject.optString("Message");

                            }

                            // productList is replaced only after a valid status. Even then, if a
                            // later array is missing, the exception leaves the new list partly
                            // filled while the result is "ERROR".
                            if (isValid == true) {
                                productList = new ArrayList<>();
                                JSONArray productArray = jsonResponse.getJSONArray("lstclsTargetSalesProductWise");
                                if (productArray == null) {
                                    result = "NODATA";
                                } else {
                                    for (int j = 0; j < productArray.length(); j++) {
                                        JSONObject productObject = productArray.optJSONObject(j);

                                        String productName = "";
                                        double primaryValue = 0.0;
                                        double secondaryValue = 0.0;
                                        double targetValue = 0.0;
                                        double closingValue = 0.0;
                                        clsTargetSalesProductWise productModel = new clsTargetSalesProductWise();

                                        // Each field keeps its default, "" or 0.0, when the JSON
                                        // value is null. getDouble also accepts numeric strings,
                                        // and a non-numeric value throws into the catch.
                                        if (!productObject.isNull("varProductName")) {
                                            productName = productObject.getString("varProductName");
                                        }
                                        if (!productObject.isNull("decPrimaryValue")) {
                                            primaryValue = productObject.getDouble("decPrimaryValue");
                                        }
                                        if (!productObject.isNull("decSecondaryValue")) {
                                            secondaryValue = productObject.getDouble("decSecondaryValue");
                                        }
                                        if (!productObject.isNull("decTargetValue")) {
                                            targetValue = productObject.getDouble("decTargetValue");
                                        }
                                        if (!productObject.isNull("decClosingValue")) {
                                            closingValue = productObject.getDouble("decClosingValue");
                                        }

                                        productModel.setVarProductName(productName);
                                        productModel.setDecPrimaryValue(primaryValue);
                                        productModel.setDecSecondaryValue(secondaryValue);
                                        productModel.setDecTargetValue(targetValue);
                                        productModel.setDecClosingValue(closingValue);
                                        productList.add(productModel);
                                    }
                                    // Totals come from a separate array, and each entry overwrites
                                    // the four total fields. With entries [{100}, {250}] for
                                    // decPrimaryValueTotal, totalPrimary ends as 250.
                                    JSONArray totalsArray = jsonResponse.getJSONArray("lstclsTargetSalesProductWiseTotal");
                                    if (totalsArray == null) {
                                        result = "ERROR";
                                    } else {
                                        for (int k = 0; k < totalsArray.length(); k++) {
                                            JSONObject totalsObject = totalsArray.optJSONObject(k);
                                            clsTargetSalesProductWise summaryModel = new clsTargetSalesProductWise();

                                            if (!totalsObject.isNull("decPrimaryValueTotal")) {
                                                totalPrimary = totalsObject.getDouble("decPrimaryValueTotal");
                                            } else {
                                                totalPrimary = 0.0;
                                            }
                                            if (!totalsObject.isNull("decSecondaryValueTotal")) {
                                                totalSecondary = totalsObject.getDouble("decSecondaryValueTotal");
                                            } else {
                                                totalSecondary = 0.0;
                                            }
                                            if (!totalsObject.isNull("decTargetValueTotal")) {
                                                totalTarget = totalsObject.getDouble("decTargetValueTotal");
                                            } else {
                                                totalTarget = 0.0;
                                            }
                                            // The closing total is read from the key
                                            // "decClosingValue", not a "...Total" key as used for
                                            // the other three totals.
                                            if (!totalsObject.isNull("decClosingValue")) {
                                                totalClosing = totalsObject.getDouble("decClosingValue");
                                            } else {
                                                totalClosing = 0.0;
                                            }

                                            summaryModel.setDecPrimaryValueTotal(getTotalPrimary(TargetSalesAnalysisFragment.this));
                                            summaryModel.setDecSecondaryValueTotal(getTotalSecondary(TargetSalesAnalysisFragment.this));
                                            summaryModel.setDecTargetValueTotal(getTotalTarget(TargetSalesAnalysisFragment.this));
                                            summaryModel.setDecClosingValue(getTotalClosing(TargetSalesAnalysisFragment.this));
                                        }
                                        // Each geo entry overwrites geoName, so the last entry's
                                        // name is the one shown in the header.
                                        JSONArray geoArray = jsonResponse.getJSONArray("lstclsTargetSalesGeo");
                                        if (geoArray == null) {
                                        } else {
                                            for (int m = 0; m < geoArray.length(); m++) {
                                                JSONObject geoObject = geoArray.optJSONObject(m);
                                                if (!geoObject.isNull("varGeoName")) {
                                                    geoName = geoObject.getString("varGeoName");
                                                } else {
                                                    geoName = "";
                                                }
                                            }
                                        }

                                        // Reached only after products, totals and geo have all
                                        // parsed, with no exception.
                                        result = "DONE";
                                    }
                                }
                            } else {
                                // An invalid status in view "P" returns "MESSAGE", so
                                // onPostExecute shows errorMessage taken from the last status
                                // entry.
                                result = "MESSAGE";
                            }
                        }
                    } catch (Exception e) {
                        result = "ERROR";
                    }

                } else {
                    // Tree parse: builds one stockist row per entry, each holding its product
                    // list, then turns the rows into tree nodes.
                    try {
                        boolean isValid = false;
                        JSONObject jsonResponse = new JSONObject("" + webResponse);
                        JSONArray statusArray = jsonResponse.optJSONArray("Status");
                        // In this branch a missing Status array returns "MESSAGE", and
                        // errorMessage is still "" at that point.
                        if (statusArray == null) {
                            result = "MESSAGE";
                        } else {
                            for (int i = 0; i < statusArray.length(); i++) {
                                JSONObject statusObject = statusArray.optJSONObject(i);

                                isValid = statusObject.optBoolean("isValid");
                                errorMessage = statusObject.optString("Message");

                            }

                            if (isValid == true) {

                                // Replaced only after the status check passes. A "NODATA" or
                                // "MESSAGE" result keeps the previous rows in memory.
                                productList = new ArrayList<>();

                                // Each stockist entry must have a "lstclsTSProductDetail" array.
                                // Otherwise getJSONArray throws and the whole result is "ERROR".
                                JSONArray stockistArray = jsonResponse.getJSONArray("lstclsTargetSalesStockistWise");
                                if (stockistArray == null) {
                                } else {
                                    for (int j = 0; j < stockistArray.length(); j++) {
                                        JSONObject stockistObject = stockistArray.optJSONObject(j);

                                        String stockistName = "";
                                        String stockistCode = "";
                                        double primaryValueStockist = 0.0;
                                        double secondaryValueStockist = 0.0;
                                        double closingValueStockist = 0.0;
                                        clsTargetSalesProductWise stockistModel = new clsTargetSalesProductWise();

                                        if (!stockistObject.isNull("varStockistName")) {
                                            stockistName = stockistObject.getString("varStockistName");
                                        }
                                        if (!stockistObject.isNull("varStockistCode")) {
                                            stockistCode = stockistObject.getString("varStockistCode");
                                        }
                                        if (!stockistObject.isNull("decPrimaryValue")) {
                                            primaryValueStockist = stockistObject.getDouble("decPrimaryValue");
                                        }
                                        if (!stockistObject.isNull("decSecondaryValue")) {
                                            secondaryValueStockist = stockistObject.getDouble("decSecondaryValue");
                                        }
                                        if (!stockistObject.isNull("decClosingValue")) {
                                            closingValueStockist = stockistObject.getDouble("decClosingValue");
                                        }

                                        stockistModel.setVarStockistName(stockistName);
                                        stockistModel.setVarStockistCode(stockistCode);
                                        stockistModel.setDecPrimaryValue_stk(primaryValueStockist);
                                        stockistModel.setDecSecondaryValue_stk(secondaryValueStockist);
                                        stockistModel.setDecClosingValue(closingValueStockist);
                                        // Every stockist row records how many stockists the
                                        // response has, and each of its products records how many
                                        // siblings it has.
                                        stockistModel.setParentCount(stockistArray.length());
                                        String stockistLabel = "" + stockistName;
                                        JSONArray detailArray = stockistObject.getJSONArray("lstclsTSProductDetail");
                                        if (detailArray == null) {
                                        } else {
                                            ArrayList<clsTargetSalesProductWise> detailList = new ArrayList<>();
                                            int arrcount = detailArray.length();
                                            String arrcount2 = "" + arrcount;
                                            for (int k = 0; k < detailArray.length(); k++) {
                                                JSONObject detailObject = detailArray.optJSONObject(k);

                                                String productName = "";
                                                double primaryValueDetail = 0.0;
                                                double secondaryValueDetail = 0.0;
                                                double closingValueDetail = 0.0;
                                                clsTargetSalesProductWise detailModel = new clsTargetSalesProductWise();

                                                if (!detailObject.isNull("varProductName")) {
                                                    productName = detailObject.getString("varProductName");
                                                }
                                                if (!detailObject.isNull("decPrimaryValue")) {
                                                    primaryValueDetail = detailObject.getDouble("decPrimaryValue");
                                                }
                                                if (!detailObject.isNull("decSecondaryValue")) {
                                                    secondaryValueDetail = detailObject.getDouble("decSecondaryValue");
                                                }
                                                if (!detailObject.isNull("decClosingValue")) {
                                                    closingValueDetail = detailObject.getDouble("decClosingValue");
                                                }

                                                detailModel.setVarProductName(productName);
                                                detailModel.setDecPrimaryValue(primaryValueDetail);
                                                detailModel.setDecSecondaryValue(secondaryValueDetail);
                                                detailModel.setDecClosingValue(closingValueDetail);
                                                detailModel.setChildCount(detailArray.length());
                                                // Only the first product of each stockist is marked
                                                // visible, and bindRow shows the linearTable section
                                                // only for visible children. This gives a single
                                                // table header per stockist.
                                                if (k == 0) {
                                                    detailModel.setVisible(true);
                                                } else {
                                                    detailModel.setVisible(false);
                                                }
                                                detailList.add(detailModel);
                                            }
                                            stockistModel.setChildList(detailList);
                                            productList.add(stockistModel);
                                        }
                                    }
                                }
                                // A missing geo array throws here and makes the whole result
                                // "ERROR", even when stockists were parsed.
                                JSONArray geoArray = jsonResponse.getJSONArray("lstclsTargetSalesGeo");
                                if (geoArray == null) {
                                } else {
                                    for (int m = 0; m < geoArray.length(); m++) {
                                        JSONObject geoObject = geoArray.optJSONObject(m);
                                        if (!geoObject.isNull("varGeoName")) {
                                            stockistGeoName = geoObject.getString("varGeoName");
                                        } else {
                                            stockistGeoName = "";
                                        }
                                    }
                                }

                                // With no stockist rows the result is "ERROR", not "NODATA".
                                if (productList == null || productList.size() <= 0) {
                                    result = "ERROR";
                                } else {
                                    // Tree node ids: "<group>" for a stockist, "<group>-<child>" for its products
                                    int len = productList.size();
                                    for (int i = 0; i < len; i++) {
                                        String stockistCode = productList.get(i).getVarStockistCode();

                                        // Adds each stockist as a root node at level 0 with id i,
                                        // its index in productList. bindRow parses this id back to
                                        // an index, so the order of productList must not change
                                        // after this point.
                                        getTreeBuilder(TargetSalesAnalysisFragment.this).addNode(String.valueOf(i), 0);
                                        String groupLog = "********" + i;
                                        ArrayList<clsTargetSalesProductWise> detailList = productList.get(i).getChildList();

                                        if (detailList == null || detailList.size() <= 0) {

                                        } else {
                                            int len2 = detailList.size();
                                            HashMap<String, clsTargetSalesProductWise> childMap = new HashMap<>();

                                            for (int j = 0; j < len2; j++) {
                                                clsTargetSalesProductWise detail = detailList.get(j);

                                                // A child's tree id is "i-j", for example "2-0" for
                                                // the first product of the third stockist. bindRow
                                                // splits on '-' and reads items[2] and then its
                                                // child 0.
                                                String detailKey = i + "-" + j;
                                                getTreeBuilder(TargetSalesAnalysisFragment.this).addRelation(String.valueOf(i), "" + detailKey);
                                                String childLog = "****2****" + detailKey;
                                                detail.setGroupId("" + i);
                                                detail.setChildId("" + j);
                                                childMap.put("" + i, detail);
                                            }
                                            // Stockists without products get a tree node but no
                                            // grouping entry. Equal stockist codes share one key.
                                            groupedProducts.put(stockistCode, childMap);
                                        }
                                    }
                                    result = "DONE";
                                }


                            } else {
                                // An invalid status in the tree view returns "NODATA": the no-data
                                // text shows, with no alert.
                                result = "NODATA";
                            }
                        }
                    } catch (Exception e) {
                        result = "ERROR";
                    }
                }
            } else {
                // An empty service reply gives "ERROR" for either view type.
                result = "ERROR";
            }
            return result;

        }


        /**
         * Runs on the UI thread. It re-reads the target-visibility flag, then maps the status to
         * views. "ERROR" and "MESSAGE" hide the report and show an alert, "NODATA" hides it
         * silently, and "DONE" fills the header and an adapter.
         */
        @Override
        public void onPostExecute(Object result) {
            String status = (String) result;
            dbAdapter.open();
            // Read here on every load, so a change to the flag in the database shows on the next
            // refresh.
            targetVisible = dbAdapter.checkFlagLableMst("chrTargetVisibleOnReport");
            dbAdapter.close();

            if (status.equalsIgnoreCase("ERROR")) {

                listView.setVisibility(View.GONE);
                treeView.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
                stripQtyText.setVisibility(View.GONE);
                nameDetailsBar.setVisibility(View.GONE);
                tableLayout.setVisibility(View.GONE);
                StringUtils2.showMessage(activity, getString(R.string.please_try_again), MessageType.ALERT);

            } else if (status.equalsIgnoreCase("MESSAGE")) {

                listView.setVisibility(View.GONE);
                treeView.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
                stripQtyText.setVisibility(View.GONE);
                nameDetailsBar.setVisibility(View.GONE);
                tableLayout.setVisibility(View.GONE);
                StringUtils2.showMessage(activity, errorMessage, MessageType.ALERT);

            } else if (status.equalsIgnoreCase("NODATA")) {

                listView.setVisibility(View.GONE);
                treeView.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
                stripQtyText.setVisibility(View.GONE);
                nameDetailsBar.setVisibility(View.GONE);
                tableLayout.setVisibility(View.GONE);

            } else {
                // "DONE" branch: the layout follows the activity's static primaryCode, while the
                // list adapter below also needs this task's viewType to be "P".
                stripQtyText.setVisibility(View.VISIBLE);
                nameDetailsBar.setVisibility(View.VISIBLE);

                // The flat view shows the totals in the header strip, formatted with Locale.US and
                // two decimals. For example, 1234.5 becomes "Pri.Sales : 1234.50,".
                if (PrimarySecondaryTargerReportActivity.primaryCode.equalsIgnoreCase("P") == true) {

                    nameDetailsText.setText(geoName);

                    primaryValueText.setText("Pri.Sales : " + String.format(Locale.US, "%.2f", getTotalPrimary(TargetSalesAnalysisFragment.this)) + ",");
                    secondaryValueText.setText("Sec.Sales : " + String.format(Locale.US, "%.2f", getTotalSecondary(TargetSalesAnalysisFragment.this)));
                    closingValueText.setText("Closing : " + String.format(Locale.US, "%.2f", getTotalClosing(TargetSalesAnalysisFragment.this)));

                    // "Q" in any case shows the strip-quantity label, and every other sales-in
                    // code shows the rupee label.
                    if (PrimarySecondaryTargerReportActivity.valueCode.equalsIgnoreCase("Q") == true) {
                        stripQtyText.setText(activity.getResources().getString(R.string.in_strip_value));
                    } else {
                        stripQtyText.setText(activity.getResources().getString(R.string.in_ruppe_value));
                    }

                    // With the target flag on, the target total and its label show and the view
                    // button hides. With it off, the reverse. The name bar and the table show
                    // either way.
                    if (isTargetVisible(TargetSalesAnalysisFragment.this) == true) {
                        targetValueText.setVisibility(View.VISIBLE);
                        targetLabelText.setVisibility(View.VISIBLE);
                        viewButton.setVisibility(View.GONE);
                        targetValueText.setText("Target : " + String.format(Locale.US, "%.2f", getTotalTarget(TargetSalesAnalysisFragment.this)) + ",");
                        nameDetailsBar.setVisibility(View.VISIBLE);
                        tableLayout.setVisibility(View.VISIBLE);
                    } else {
                        nameDetailsBar.setVisibility(View.VISIBLE);
                        tableLayout.setVisibility(View.VISIBLE);
                        targetValueText.setVisibility(View.GONE);
                        targetLabelText.setVisibility(View.GONE);
                        viewButton.setVisibility(View.VISIBLE);
                    }
                    // No adapter is set when productList is empty, so the list keeps its earlier
                    // state. No no-data text is shown either.
                    if (productList.size() > 0) {
                        noDataText.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        treeView.setVisibility(View.GONE);
                        if (viewType.equalsIgnoreCase("P") == true) {
                            listView.setAdapter(new ProductListAdapter(activity));
                        }
                    }

                } else {
                    targetValueText.setVisibility(View.GONE);
                    targetLabelText.setVisibility(View.GONE);
                    nameDetailsBar.setVisibility(View.GONE);
                    tableLayout.setVisibility(View.GONE);
                    viewButton.setVisibility(View.VISIBLE);
                    if (PrimarySecondaryTargerReportActivity.valueCode.equalsIgnoreCase("Q") == true) {
                        stripQtyText.setText(activity.getResources().getString(R.string.in_strip_value));
                    } else {
                        stripQtyText.setText(activity.getResources().getString(R.string.in_ruppe_value));
                    }

                    if (productList.size() > 0) {
                        noDataText.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                        treeView.setVisibility(View.VISIBLE);
                        // The model is fetched through getTreeModel because loadData replaced it.
                        // The adapter gets productList so it can map node ids back to rows, and it
                        // is set up for 4 levels.
                        TargetTreeAdapter adapter = new TargetTreeAdapter(activity, getTreeModel(TargetSalesAnalysisFragment.this), 4, productList);
                        treeView.setAdapter(adapter);
                        // Collapses each stockist node "0" to "n-1", so the tree opens with only
                        // stockist rows visible.
                        for (int i = 0; i < productList.size(); i++) {
                            getTreeModel(TargetSalesAnalysisFragment.this).collapseChildren("" + i);
                        }
                    } else {
                        noDataText.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        treeView.setVisibility(View.GONE);
                    }
                }
            }

            // Dismissed after all branches, so the blocking dialog stays up until the views are
            // updated.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }

        /**
         * Shown on the UI thread before the background work. It is not cancelable, so the user
         * waits for onPostExecute to dismiss it.
         */
        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("" + activity.getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Renders the tree: level-0 rows are stockists and deeper rows are their products. It gets its
     * data from the items list, using the "i" and "i-j" node ids set in doInBackground.
     */
    public class TargetTreeAdapter extends ExpandableAdapterBase<String> {

        public ArrayList<clsTargetSalesProductWise> items;

        /**
         * summaryList must be the same list, in the same order, that the node ids were built from.
         * Otherwise index lookups in bindRow point at the wrong rows or go out of range.
         */
        public TargetTreeAdapter(Activity activity, DataList<String> treeModel, int levels, ArrayList<clsTargetSalesProductWise> summaryList) {
            super(activity, treeModel, levels);
            items = summaryList;
        }


        /**
         * Inflates a fresh row on each call, with the stockist layout for level 0 and the child
         * layout for any other level, then fills it through bindRow.
         */
        @SuppressLint("InflateParams")
        @Override
        public View createRow(ExpandableItem<String> treeItem) {
            View itemView = null;
            int level = treeItem.level;
            switch (level) {
                case 0: {
                    itemView = bindRow((LinearLayout) activity.getLayoutInflater().inflate(R.layout.set_information_parent_target_report, null), treeItem);
                    break;
                }
                case 1: {
                    itemView = bindRow((LinearLayout) activity.getLayoutInflater().inflate(R.layout.set_information_target_child, null), treeItem);
                    break;
                }
                default: {
                    itemView = bindRow((LinearLayout) activity.getLayoutInflater().inflate(R.layout.set_information_target_child, null), treeItem);
                    break;
                }
            }
            return itemView;
        }

        /**
         * Every row reports id 0, so items are not told apart by id.
         */
        @Override
        public long getItemId(int i) {
            return 0;
        }


        /**
         * Fills one row from the node id. Level 0 reads the stockist at index ids[0]. Other levels
         * split "i-j" and read child j of stockist i, so a child id without '-' would fail on
         * idParts[1].
         */
        @Override
        public LinearLayout bindRow(View rootView, ExpandableItem<String> treeItem) {
            LinearLayout container = (LinearLayout) rootView;
            String nodeId = treeItem.id;
            String formattedPrimary;
            String formattedSecondary;
            String formattedClosing;
            TextView primaryText;
            TextView secondaryText;
            TextView closingText;
            TextView headerText;
            TextView childTitle;
            TextView childPrimary;
            TextView childSecondary;
            TextView childClosing;
            LinearLayout childTable;
            int level = treeItem.level;

            if (level == 0) {

                headerText = (TextView) container.findViewById(R.id.txtheadertitle);
                primaryText = (TextView) container.findViewById(R.id.priValue);
                secondaryText = (TextView) container.findViewById(R.id.secValue);
                closingText = (TextView) container.findViewById(R.id.cloValue);

                String ids[] = nodeId.split("-");
                String headerTitle = "";

                // The header reads "code : name : geo", for example "S01 : Alpha : East", where
                // the geo part is the same stockistGeoName on every stockist.
                headerTitle = items.get(Integer.parseInt(ids[0])).getVarStockistCode()
                        + " : " + items.get(Integer.parseInt(ids[0])).getVarStockistName() + " : " + stockistGeoName;

                formattedPrimary = String.format(Locale.US, "%.2f", items.get(Integer.parseInt(ids[0])).getDecPrimaryValue_stk());
                formattedSecondary = String.format(Locale.US, "%.2f", items.get(Integer.parseInt(ids[0])).getDecSecondaryValue_stk());
                formattedClosing = String.format(Locale.US, "%.2f", items.get(Integer.parseInt(ids[0])).getDecClosingValue());

                headerText.setText("" + headerTitle);
                primaryText.setText("Pri.Sales : " + formattedPrimary);
                secondaryText.setText("Sec.Sales : " + formattedSecondary);
                closingText.setText("Closing : " + formattedClosing);
            } else {

                childTitle = (TextView) container.findViewById(R.id.textName);
                childPrimary = (TextView) container.findViewById(R.id.textvalue_p);
                childSecondary = (TextView) container.findViewById(R.id.textvalue_s);
                childClosing = (TextView) container.findViewById(R.id.textvalue_c);
                childTable = (LinearLayout) container.findViewById(R.id.linearTable);
                String idParts[] = nodeId.split("-");
                String debugOne = "id is" + idParts[0];
                ArrayList<clsTargetSalesProductWise> detailList = items.get(Integer.parseInt(idParts[0])).getChildList();


                // Shows the table section only for the child marked visible, which is the first
                // product of each stockist, and hides it for the rest.
                if (detailList.get(Integer.parseInt(idParts[1])).isVisible() == true) {
                    childTable.setVisibility(View.VISIBLE);
                } else {
                    childTable.setVisibility(View.GONE);
                }

                childTitle.setText(detailList.get(Integer.parseInt(idParts[1])).getVarProductName());
                childPrimary.setText(String.format(Locale.US, "%.2f", detailList.get(Integer.parseInt(idParts[1])).getDecPrimaryValue()));
                childSecondary.setText(String.format(Locale.US, "%.2f", detailList.get(Integer.parseInt(idParts[1])).getDecSecondaryValue()));
                childClosing.setText(String.format(Locale.US, "%.2f", detailList.get(Integer.parseInt(idParts[1])).getDecClosingValue()));
            }

            return container;
        }
    }

    /**
     * Flat product rows for view "P", read from the productList it was created with. Target values are shown only
     * when the target flag is on.
     */
    public class ProductListAdapter extends BaseAdapter {

        /**
         * Created from the context passed in, which the fragment sets to the host activity.
         */
        public LayoutInflater inflater;
        /**
         * Holds the productList reference taken when the adapter is built. A later load assigns a
         * new list to productList, so this adapter keeps showing the old rows until a new adapter
         * is set.
         */
        private final ArrayList<clsTargetSalesProductWise> rows;

        /**
         * Must be built after the parse has filled productList, which is why onPostExecute creates
         * it only in the "DONE" branch.
         */
        public ProductListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            rows = productList;
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        /**
         * Returns the position itself rather than the row model. Callers should read rows through
         * the fragment's list.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses rows through a holder stored in the view tag. Every bind hides the table and
         * child sections, then shows target or view buttons according to the target flag before
         * setting the figures.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ProductRowHolder holder;
            // Lookups happen only when a row is first inflated. Recycled rows take their cached
            // views from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_pvs_list_item_target, parent, false);
                holder = new ProductRowHolder();
                holder.viewButton = convertView.findViewById(R.id.btnView);
                holder.rowViewButton = convertView.findViewById(R.id.btnViewrow);
                TextView nameDetailsView = (TextView) convertView.findViewById(R.id.nameDetails);
                TextView primaryView = (TextView) convertView.findViewById(R.id.priValue);
                TextView secondaryView = (TextView) convertView.findViewById(R.id.secValue);
                TextView closingView = (TextView) convertView.findViewById(R.id.cloValue);
                holder.nameText = (TextView) convertView.findViewById(R.id.textName);
                holder.targetText = (TextView) convertView.findViewById(R.id.textvalue_t);
                holder.primaryText = (TextView) convertView.findViewById(R.id.textvalue_p);
                holder.secondaryText = (TextView) convertView.findViewById(R.id.textvalue_s);
                holder.closingText = (TextView) convertView.findViewById(R.id.textvalue_c);
                holder.childContainer = (LinearLayout) convertView.findViewById(R.id.linearLayout);
                holder.tableLayout = (LinearLayout) convertView.findViewById(R.id.linearTable);
                LinearLayout rowLineView = (LinearLayout) convertView.findViewById(R.id.rowLine);
                convertView.setTag(holder);
            } else {
                holder = (ProductRowHolder) convertView.getTag();
            }
            clsTargetSalesProductWise model = rows.get(position);

            // Both sections are hidden on every bind, so a recycled row never shows one from an
            // earlier use.
            holder.tableLayout.setVisibility(View.GONE);
            holder.childContainer.setVisibility(View.GONE);
            // Reads the flag through the fragment, so all rows follow the latest value loaded in
            // onPostExecute.
            if (isTargetVisible(TargetSalesAnalysisFragment.this) == true) {
                holder.viewButton.setVisibility(View.GONE);
                holder.rowViewButton.setVisibility(View.GONE);
                holder.targetText.setText(String.format(Locale.US, "%.2f", model.getDecTargetValue()));
            } else {
                holder.targetText.setVisibility(View.GONE);
                holder.viewButton.setVisibility(View.VISIBLE);
                holder.rowViewButton.setVisibility(View.VISIBLE);

            }
            holder.nameText.setText(model.getVarProductName());
            holder.primaryText.setText(String.format(Locale.US, "%.2f", model.getDecPrimaryValue()));
            holder.secondaryText.setText(String.format(Locale.US, "%.2f", model.getDecSecondaryValue()));
            holder.closingText.setText(String.format(Locale.US, "%.2f", model.getDecClosingValue()));

            return convertView;
        }


        /**
         * Caches one row's views so getView does not search the layout again when the row is
         * recycled.
         */
        public class ProductRowHolder {
            public LinearLayout tableLayout;
            public LinearLayout childContainer;
            public TextView nameText;
            public TextView targetText;
            public TextView primaryText;
            public TextView secondaryText;
            public TextView closingText;
            public View viewButton;
            public View rowViewButton;
        }
    }

}
