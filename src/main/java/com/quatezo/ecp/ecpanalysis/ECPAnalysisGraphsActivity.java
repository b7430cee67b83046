/*
 * Shows one month of analysis as bar charts, either for doctors (a category chart and an HQ chart)
 * or for products (a geo chart and an "Overall" link), with the mode chosen by the launching
 * intent. onCreate reads the client name and employee code from the local database, sets the
 * current month, styles the views of the chosen mode and starts GraphDataTask. The task posts a
 * form-encoded request, parses the JSON reply into the activity's model lists, and passes a result
 * code back through onTaskResult to handleResult, which shows a dialog or redraws the charts from
 * those lists. Picking another month in MonthPickerNew resets queryDate and reruns the task in the
 * same mode. The model lists and query fields are the shared state: the task writes them on a
 * background thread, and the main thread reads them once the task has finished.
 */
package com.quatezo.ecp.ecpanalysis;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.quatezo.ecp.R;
import com.quatezo.ecp.views.MonthPickerNew;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.GraphModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.WebServiceHelper;
import unnamed.StringUtils2;
import unnamed.MessageDialog;
import unnamed.MessageType;

/**
 * The task is a static nested class, so it reaches these fields only through the static getters at
 * the end of the class, using its weak reference to the activity.
 */
public class ECPAnalysisGraphsActivity extends AppCompatActivity
{
    //Doctor_Graph_View
    BarChart categoryChart;
    HorizontalBarChart hqChart;

    //product_Graph_View
    TextView overallLink;
    HorizontalBarChart productChart;

    /**
     * Set after the first task is started and read again in onActivityResult, so changing the
     * month reloads the same kind of graph.
     */
    public String mode = "";  // d for doctor and p for product.

    /**
     * The request code passed to startActivityForResult for the month picker; onActivityResult
     * matches it to tell month results apart.
     */
    public static int requestCodeMonth = 1;

    TextView monthText;
    /**
     * displayDate is the "Mon - year" label, and queryDate is the day-one date sent as strMonth;
     * shortName and title come from the intent and are passed on to the list screen.
     */
    public String displayDate = "", queryDate = "", shortName = "", title = "";
    /**
     * The four lists are cleared and refilled by GraphDataTask, then read by handleResult and the
     * setup methods, which turn them into bars.
     */
    private ArrayList<GraphModel> categoryModels = new ArrayList<>();
    private ArrayList<GraphModel> hqModels = new ArrayList<>();
    private ArrayList<GraphModel> productOverallModels = new ArrayList<>();
    private ArrayList<GraphModel> productGeoModels = new ArrayList<>();
    /**
     * overallValue holds the intValue of the last entry in the overall list of the latest product
     * reply.
     */
    private int empGlCode = 0, divisionCode = 0, overallValue = 0;
    private String clientName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ecp_analysis_graph);

        //Database initialisation
        DBAdapter dbAdapter = new DBAdapter(ECPAnalysisGraphsActivity.this);

        //Tool Bar Initialisation
        ActionBar toolBar = getSupportActionBar();
        toolBar.setDisplayHomeAsUpEnabled(true);
        toolBar.setHomeAsUpIndicator(R.drawable.back_dark);

        getDate();
        monthText = findViewById(R.id.selectmonth);
        monthText.setText(displayDate);

        // The adapter is only opened for these two reads and closed straight after.
        dbAdapter.open();
        clientName = dbAdapter.getClientName();
        empGlCode = dbAdapter.getFkEmpGlCode();
        dbAdapter.close();

        // The intent must carry isFromWhere, because it is dereferenced below; any value other
        // than "d", in any case, opens product mode.
        String fromWhere    = getIntent().getStringExtra("isFromWhere"); //d for doctor graph and p for product graph
        title           = getIntent().getStringExtra("tittle");
        shortName       = getIntent().getStringExtra("shortName");
        divisionCode    = getIntent().getIntExtra("divisionCode", 0);

        if (fromWhere.equalsIgnoreCase("d"))//Doctor Graph
        {
            //title
            toolBar.setTitle(title);
            // Only one view group is shown, and the chart fields of the other mode are never
            // assigned, so later code must only touch the views of the mode in use.
            findViewById(R.id.proLinear).setVisibility(View.GONE);
            findViewById(R.id.docLinear).setVisibility(View.VISIBLE);

            //Chart initialisation
            categoryChart = findViewById(R.id.chart1);
            hqChart = findViewById(R.id.chart2);

            //Category Graph Desigining
            categoryChart.setDrawBarShadow(false);
            categoryChart.setDrawValueAboveBar(true);
            categoryChart.setDragEnabled(false);
            categoryChart.setScaleEnabled(false);
            categoryChart.setPinchZoom(false);
            categoryChart.setDoubleTapToZoomEnabled(false);
            categoryChart.setTouchEnabled(true);
            // The chart library draws value labels only while fewer than this many entries are
            // visible.
            categoryChart.setMaxVisibleValueCount(80);

            //hq Graph Desigining
            hqChart.setDrawBarShadow(false);
            hqChart.setDrawValueAboveBar(true);
            hqChart.setTouchEnabled(true);
            hqChart.setDragEnabled(false);
            hqChart.setScaleEnabled(false);
            hqChart.setPinchZoom(false);
            hqChart.setMaxVisibleValueCount(80);
            hqChart.setDrawGridBackground(false);
            // The HQ chart gets thin grid lines on its x axis and left axis, while the right axis
            // below draws its line without a grid.
            XAxis xAxis6 = hqChart.getXAxis();
            xAxis6.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis6.setDrawAxisLine(true);
            xAxis6.setDrawGridLines(true);
            xAxis6.setGridLineWidth(0.3f);

            YAxis leftAxis2 = hqChart.getAxisLeft();
            leftAxis2.setDrawAxisLine(true);
            leftAxis2.setDrawGridLines(true);
            leftAxis2.setGridLineWidth(0.3f);


            YAxis rightAxis2 = hqChart.getAxisRight();
            rightAxis2.setDrawAxisLine(true);
            rightAxis2.setDrawGridLines(false);

            // Runs a 2500 millisecond vertical animation on the HQ chart.
            hqChart.animateY(2500);
            // The mode travels as the task's first parameter, so the task does not depend on the
            // mode field assigned just after this call.
            new GraphDataTask(ECPAnalysisGraphsActivity.this).execute(new String[]{"d"});

            mode = "d";
        }
        else //Product Graph
        {
            //title
            toolBar.setTitle(title);

            findViewById(R.id.proLinear).setVisibility(View.VISIBLE);
            findViewById(R.id.docLinear).setVisibility(View.GONE);

            //link
            overallLink = findViewById(R.id.hyperLink);

            //chart
            productChart = findViewById(R.id.horizontalPChart);
            // The product chart gets no styling here; setupProductChart turns off pinch, drag and
            // scale once data arrives.
            new GraphDataTask(ECPAnalysisGraphsActivity.this).execute(new String[]{"p"});

            mode = "p";
        }

        // Tapping the month label opens the picker, and its result comes back to onActivityResult
        // under requestCodeMonth.
        monthText.setOnClickListener(v ->
        {
            Intent intent = new Intent(ECPAnalysisGraphsActivity.this, MonthPickerNew.class);
            intent.putExtra("month", 1);
            intent.putExtra("year", 0);
            intent.putExtra("screenCome", "GraphDoc");
            startActivityForResult(intent, requestCodeMonth);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A cancelled picker, or a result without data, leaves the label, queryDate and charts
        // unchanged.
        if (requestCode == requestCodeMonth)
        {
            if (resultCode == RESULT_OK)
            {
                if (data != null)
                {
                    // If an extra is missing, these defaults apply: month 1 and year 1970.
                    int sinputmonth = data.getIntExtra("month", 1);
                    int sinputyear = data.getIntExtra("year", 1970);
                    String sdisplaymonth = null;

                    // Turns the picked month number into its short label; for example, 7 becomes
                    // "Jul", and the label reads "Jul - " followed by the year.
                    switch (sinputmonth)
                    {
                        case 1:
                            sdisplaymonth = "Jan";
                            break;
                        case 2:
                            sdisplaymonth = "Feb";
                            break;
                        case 3:
                            sdisplaymonth = "Mar";
                            break;
                        case 4:
                            sdisplaymonth = "Apr";
                            break;
                        case 5:
                            sdisplaymonth = "May";
                            break;
                        case 6:
                            sdisplaymonth = "Jun";
                            break;
                        case 7:
                            sdisplaymonth = "Jul";
                            break;
                        case 8:
                            sdisplaymonth = "Aug";
                            break;
                        case 9:
                            sdisplaymonth = "Sep";
                            break;
                        case 10:
                            sdisplaymonth = "Oct";
                            break;
                        case 11:
                            sdisplaymonth = "Nov";
                            break;
                        case 12:
                            sdisplaymonth = "Dec";
                            break;
                    }
                    String selectedDate = sdisplaymonth + " - " + sinputyear;
                    monthText.setText(selectedDate);

                    WebServiceHelper.processText("");
                    // queryDate must be updated before the task starts, because doInBackground
                    // reads it through getQueryDate when it builds the request.
                    queryDate = sinputyear + "-" + WebServiceHelper.formatMonth(sinputmonth) + "-01";

                    // Reuses the stored mode, so a doctor screen reloads doctor data for the new
                    // month.
                    new GraphDataTask(ECPAnalysisGraphsActivity.this).execute(new String[]{mode});
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets both the label and the query date from the device calendar. The zero-based month index
     * from Calendar.MONTH is made one-based for both.
     */
    private void getDate()
    {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        String curTime = WebServiceHelper.getCurrentTime();

        // The label at start-up comes from getMonthName, whereas later labels come from the month
        // switch in onActivityResult.
        displayDate = WebServiceHelper.getMonthName(month + 1) + " - " + year;
        queryDate = year + "-" + WebServiceHelper.formatMonth(month + 1) + "-01";
    }

    /**
     * Loads the doctor ("d") or product ("p") analysis for the activity's current queryDate, fills
     * the activity's model lists, and hands the result string ("done", "MESSAGE" or "ERROR") back through
     * onTaskResult. The mode travels as the first execute parameter.
     */
    public static class GraphDataTask extends AsyncTask
    {
        /**
         * The dialog is created in onPreExecute and dismissed in onPostExecute only while the
         * activity is still alive.
         */
        private ProgressDialog progressDialog;
        /**
         * A weak reference lets the activity be collected while the request runs; onPostExecute
         * checks for that before touching any view.
         */
        private WeakReference<ECPAnalysisGraphsActivity> activityRef;
        /**
         * message and mode are set in doInBackground and handed to onTaskResult from
         * onPostExecute.
         */
        private String message = "", mode = "";

        public GraphDataTask(ECPAnalysisGraphsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute()
        {
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
            // Because the dialog cannot be cancelled, the screen stays blocked until the task
            // posts its result.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params)
        {
            // execute(new String[]{...}) passes that array itself as the varargs array, so this
            // cast succeeds; an array of any other type would throw ClassCastException.
            String[] paraArr = (String[]) params;
            mode = paraArr[0];

            // The mode is compared without regard to case, and a mode other than "d" or "p" falls
            // through to the final ERROR return.
            if (mode.equalsIgnoreCase("d"))
            {
                String strJsonLink = "https://api.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "OM_QueryGetDrAnalysisDetails";
                // The names and selection code are URL-encoded, while the numbers and queryDate
                // are inserted as they are. For example, employee code 12 and division 0 give a
                // body starting "fk_EmpGLCode_Login=12" and ending "&fk_DivisionGlCode=0".
                String nameValuePair = "fk_EmpGLCode_Login=" + getEmpGlCode(activityRef.get()) + "&varClientName=" + encodeValue(getClientName(activityRef.get())) + "&varSelectionCode=" + encodeValue(getShortName(activityRef.get())) + "&strMonth=" + getQueryDate(activityRef.get()) + "&fk_DivisionGlCode=" + getDivisionCode(activityRef.get());
                StringUtils2.concat("-->", strJsonLink, "-->", nameValuePair);
                // The post runs on the task's background thread and blocks it until the reply
                // arrives.
                String response = WebServiceHelper.postData(activityRef.get(), strJsonLink, nameValuePair);
                // The helper's failures arrive here as an empty response and are reported as
                // "ERROR".
                if (response.equalsIgnoreCase(""))
                {
                    return "ERROR";
                }

                try
                {
                    int i;
                    // A reply that is not a JSON object makes this constructor throw; the catch
                    // below then logs the exception and returns "ERROR".
                    JSONObject jObj = new JSONObject(response);

                    // A reply without a Status array counts as an error, even if it carries data
                    // lists.
                    JSONArray stautsArray = jObj.optJSONArray("Status");

                    if (stautsArray == null)
                        return "ERROR";
                    boolean isValid=false;
                    // Each pass overwrites isValid and message, so only the last status entry
                    // counts. For example, entries with isValid true and then false give false. An
                    // empty array leaves isValid false and message empty, which returns "ERROR". A
                    // non-object entry is null here and throws, which also ends in "ERROR".
                    for ( i = 0; i < stautsArray.length(); i++)
                    {
                        JSONObject jStatus = stautsArray.optJSONObject(i);

                        isValid = jStatus.optBoolean("isValid");
                        message = jStatus.optString("Message");
                    }

                    // On an invalid status the lists are left untouched. handleResult shows the
                    // server message, or redraws them as they were when none was sent.
                    if (!isValid)
                        return message.isEmpty() ? "ERROR" : "MESSAGE";

                    // Store Category Data.
                    ECPAnalysisGraphsActivity.getCategoryModels(activityRef.get()).clear();
                    // The list is cleared before parsing, so if a later getInt or getString
                    // throws, the list keeps only the entries read so far, and handleResult draws
                    // those after showing its error dialog.
                    JSONArray jCategory = jObj.optJSONArray("lstQueryDrAnalysisCategory");
                    // If the array is missing, the list stays empty and handleResult clears the
                    // chart.
                    if (jCategory != null)
                    for ( i = 0; i < jCategory.length(); i++)
                    {
                        JSONObject jQueryDr = jCategory.optJSONObject(i);

                        // getInt and getString throw on a missing or mistyped field, which sends
                        // the whole reply to the catch block.
                        int fk_ParameterGlCode = jQueryDr.getInt("fk_ParameterGlCode");
                        int intValue = jQueryDr.getInt("intValue");
                        String varCategory = jQueryDr.getString("varCategory");

                        GraphModel graphModel = new GraphModel();
                        graphModel.setFk_ParameterGlCodeD(fk_ParameterGlCode);
                        graphModel.setIntValueD(intValue);
                        graphModel.setVarCategoryD(varCategory);

                        // Entries keep the server's order, and that order becomes each bar's x
                        // position in setupCategoryChart.
                        ECPAnalysisGraphsActivity.getCategoryModels(activityRef.get()).add(graphModel);
                    }

                    // Store HQ Data
                    ECPAnalysisGraphsActivity.getHqModels(activityRef.get()).clear();
                    // HQ rows are parsed the same way as category rows, but into the D1 fields,
                    // which setupHqChart reads.
                    JSONArray jHQ = jObj.optJSONArray("lstQueryDrAnalysisGeo");
                    if (jHQ != null)
                    for ( i = 0; i < jHQ.length(); i++) {
                        JSONObject jQueryDr = jHQ.optJSONObject(i);

                        int fk_ParameterGlCode = jQueryDr.getInt("fk_ParameterGlCode");
                        int intValue = jQueryDr.getInt("intValue");
                        String varGeoName = jQueryDr.getString("varGeoName");

                        GraphModel graphModel = new GraphModel();
                        graphModel.setFk_ParameterGlCodeD1(fk_ParameterGlCode);
                        graphModel.setIntValueD1(intValue);
                        graphModel.setVarGeoNameD1(varGeoName);

                        ECPAnalysisGraphsActivity.getHqModels(activityRef.get()).add(graphModel);
                    }
                    return "done";

                } catch (Exception ex)
                {
                    StringUtils2.logException(ex, new StringBuilder("--->"), 5, "error parse json");
                    return "ERROR";
                }
            }
            else if (mode.equalsIgnoreCase("p"))
            {
                // Product mode sends the same form body to a different method and fills the
                // product lists instead.
                String strJsonLink = "https://api.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "OM_QueryGetProductAnalysisDetails";
                String nameValuePair = "fk_EmpGLCode_Login=" + getEmpGlCode(activityRef.get()) + "&varClientName=" + encodeValue(getClientName(activityRef.get())) + "&varSelectionCode=" + encodeValue(getShortName(activityRef.get())) + "&strMonth=" + getQueryDate(activityRef.get()) + "&fk_DivisionGlCode=" + getDivisionCode(activityRef.get());
                StringUtils2.concat("-->", strJsonLink, "-->", nameValuePair);

                String response = WebServiceHelper.postData(activityRef.get(), strJsonLink, nameValuePair);
                if (response.equalsIgnoreCase(""))
                {
                    return "ERROR";
                }

                try
                {
                    int i;
                    JSONObject jObj = new JSONObject(response);

                    JSONArray stautsArray = jObj.optJSONArray("Status");

                    if (stautsArray == null)
                        return "ERROR";
                    boolean isValid=false;
                    for ( i = 0; i < stautsArray.length(); i++)
                    {
                        JSONObject jStatus = stautsArray.optJSONObject(i);

                        isValid = jStatus.optBoolean("isValid");
                        message = jStatus.optString("Message");
                    }

                    // As in doctor mode, a failed status leaves the product lists and overallValue
                    // as they were.
                    if (!isValid)
                        return message.isEmpty() ? "ERROR" : "MESSAGE";

                    // Store Product Geo Data
                    ECPAnalysisGraphsActivity.getProductGeoModels(activityRef.get()).clear();
                    // Geo rows fill the P fields, which setupProductChart plots in server order.
                    JSONArray jHQ = jObj.optJSONArray("lstProductAnalysisGeo");
                    if (jHQ != null)
                    for ( i = 0; i < jHQ.length(); i++)
                    {
                        JSONObject jQueryDr = jHQ.optJSONObject(i);

                        int fk_ParameterGlCode = jQueryDr.getInt("fk_ParameterGlCode");
                        int intValue = jQueryDr.getInt("intValue");
                        String varGeoName = jQueryDr.getString("varGeoName");

                        GraphModel graphModel = new GraphModel();
                        graphModel.setFk_ParameterGlCodeP(fk_ParameterGlCode);
                        graphModel.setIntValueP(intValue);
                        graphModel.setVarGeoNameP(varGeoName);

                        ECPAnalysisGraphsActivity.getProductGeoModels(activityRef.get()).add(graphModel);
                    }

                    // Store Product Overall Data
                    ECPAnalysisGraphsActivity.getProductOverallModels(activityRef.get()).clear();
                    // Each overall entry writes overallValue, so the link later shows the last
                    // entry's value; if the array is missing or empty, overallValue keeps its
                    // earlier value and handleResult disables the link.
                    JSONArray jOveral = jObj.optJSONArray("lstProductAnalysisOverall");
                    if (jOveral != null)
                    for ( i = 0; i < jOveral.length(); i++)
                    {
                        JSONObject jStatus = jOveral.optJSONObject(i);

                        // Written on the background thread; setupOverallLink reads it on the main
                        // thread only after onPostExecute has run.
                        activityRef.get().overallValue = jStatus.getInt("intValue");

                        GraphModel graphModel = new GraphModel();
                        graphModel.setIntValuePS(activityRef.get().overallValue);

                        ECPAnalysisGraphsActivity.getProductOverallModels(activityRef.get()).add(graphModel);
                    }

                    return "done";

                } catch (Exception ex)
                {
                    StringUtils2.logException(ex, new StringBuilder("--->"), 5, "error parse json");
                    return "ERROR";
                }
            }
            else
            {
                // Reached only for a mode other than "d" or "p", in any case.
                return "ERROR";
            }
        }

        @Override
        protected void onPostExecute(Object result)
        {
            String res= (String) result;
            ECPAnalysisGraphsActivity activity = activityRef.get();
            // If the activity has gone, the result is dropped and the dialog is not dismissed.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // The mode passed on is the one the task parsed, so the reply redraws the charts of
            // its own mode even if the field in the activity has changed.
            ECPAnalysisGraphsActivity.onTaskResult(activity, res, message, mode);

        }
    }

    public static void onTaskResult(ECPAnalysisGraphsActivity activity, String result, String msg, String inputMode) {
        // Runs on the main thread, because onPostExecute is its only caller shown.
        activity.handleResult(result, msg, inputMode);
    }

    private void handleResult(String result, String msg, String inputMode)
    {
        if (result.equalsIgnoreCase("ERROR")) {
            new MessageDialog(ECPAnalysisGraphsActivity.this, getString(R.string.please_try_again), MessageType.ALERT).show();
        }
        // After an error the charts are still refreshed from the current lists
        if (result.equalsIgnoreCase("MESSAGE")) {
            new MessageDialog(ECPAnalysisGraphsActivity.this, msg, MessageType.ALERT).show();
        } else {
            try {
                // The mode picks which pair of views to update, and only that mode's views were
                // looked up in onCreate.
                if (inputMode.equalsIgnoreCase("d"))
                {
                    //display Category Chart
                    if (categoryModels.size() > 0) {
                        // A non-empty list rebuilds the chart's data, while an empty one clears
                        // it, so the previous month's bars never stay on screen.
                        setupCategoryChart();
                    } else {
                        categoryChart.clear();
                    }

                    //display HQ Chart
                    if (hqModels.size() > 0) {
                        setupHqChart();
                    } else {
                        hqChart.clear();
                    }
                } else {
                    //display Product Overall Link
                    if (productOverallModels.size() > 0) {
                        // The link is set up only when the overall list has entries; otherwise it
                        // is disabled and keeps its previous text.
                        setupOverallLink();
                    } else {
                        overallLink.setEnabled(false);
                    }

                    //chart Product geo
                    if (productGeoModels.size() > 0) {
                        setupProductChart();
                    } else {
                        productChart.clear();
                    }
                }
            } catch (Exception e) {
                // Failures while drawing are only printed, so the screen keeps whatever it showed
                // before.
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one bar per HQ model, with the list index as x and the count as y; for example,
     * counts 5 and 12 give entries (0, 5) and (1, 12).
     */
    private void setupHqChart() {
        int allRecords = hqModels.size();
        ArrayList<BarEntry> hqBarEntry = new ArrayList<BarEntry>();
        for (int i = 0; i < allRecords; i++) {
            double counts = (double) hqModels.get(i).getIntValueD1();
            BarEntry barEntry = new BarEntry(i, (float) counts);
            hqBarEntry.add(barEntry);
        }
        BarDataSet hqDataSet = new BarDataSet(hqBarEntry, "HQ");
        hqDataSet.setColor(Color.rgb(0, 128, 255));
        // The single data set replaces any earlier chart data, and invalidate makes the chart
        // redraw with it.
        hqChart.setData(new BarData(Collections.singletonList(hqDataSet)));
        hqChart.invalidate();
        XAxis xAxis6 = hqChart.getXAxis();
        xAxis6.setTextSize(12.0f);
        hqChart.setPinchZoom(false);

    }

    private void setupCategoryChart()
    {
        // Uses the same index-to-bar mapping as the HQ chart, reading the counts from the D
        // fields.
        int allRecords = categoryModels.size();
        ArrayList<BarEntry> categoryBarEntry = new ArrayList<>();
        for (int i = 0; i < allRecords; i++) {
            double counts = (double) categoryModels.get(i).getIntValueD();
            categoryBarEntry.add(new BarEntry(i, (float) counts));
        }
        BarDataSet categoryDataSet = new BarDataSet(categoryBarEntry, "Category");
        categoryDataSet.setColor(Color.rgb(0, 128, 255));
        categoryChart.setData(new BarData(Collections.singletonList(categoryDataSet)));
        categoryChart.invalidate();
        // Lets a tap highlight the bar under it.
        categoryChart.setHighlightPerTapEnabled(true);
    }

    private void setupProductChart()
    {
        // Plots the geo counts in list order, and the data set is left without a label.
        int allRecords = productGeoModels.size();
        ArrayList<BarEntry> productBarEntry = new ArrayList<BarEntry>();
        for (int i = 0; i < allRecords; i++) {
            double counts = (double) productGeoModels.get(i).getIntValueP();
            BarEntry barEntry = new BarEntry(i, (float) counts);
            productBarEntry.add(barEntry);
        }
        String name = "";
        BarDataSet productDataSet = new BarDataSet(productBarEntry, name);
        productDataSet.setColor(Color.rgb(0, 128, 255));
        productChart.setData(new BarData(Collections.singletonList(productDataSet)));
        productChart.invalidate();
        XAxis xAxis6 = productChart.getXAxis();
        xAxis6.setTextSize(12.0f);
        // Pinch, drag and scale are switched off here rather than in onCreate, so they take effect
        // on the first draw.
        productChart.setPinchZoom(false);
        productChart.setDragEnabled(false);
        productChart.setScaleEnabled(false);

    }

    private void setupOverallLink()
    {
        // The link look comes from the underline flag below, because Html.fromHtml gets text with
        // no tags.
        overallLink.setClickable(true);
        overallLink.setMovementMethod(LinkMovementMethod.getInstance());

        String text = "Overall : " + overallValue;
        overallLink.setText(Html.fromHtml(text));

        overallLink.setPaintFlags(overallLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        overallLink.setTextSize(18.0f);

        // A total of 0 or below still shows, for example as "Overall : 0", but the link cannot be
        // tapped.
        if (overallValue <= 0) {
            overallLink.setEnabled(false);
        } else {
            // The lambda reads displayDate, queryDate and the other fields when the link is
            // tapped, not when the listener is set.
            overallLink.setOnClickListener(v ->
            {
                Intent iD = new Intent(ECPAnalysisGraphsActivity.this, ECPAnalysisGraphListActivity.class);
                // A parameter code of "0" and an empty geo name go with varOverAllGeo "Overall"
                // for the overall listing.
                iD.putExtra("fkParaGlCode", "0");
                iD.putExtra("geoName", "");
                iD.putExtra("strDate", displayDate);
                iD.putExtra("strDateNum", queryDate);
                iD.putExtra("category", "HQ");
                iD.putExtra("divisonCode", divisionCode);
                iD.putExtra("clientName", clientName);
                iD.putExtra("fk_EmpGlCode", empGlCode);
                iD.putExtra("shortName", shortName);
                iD.putExtra("tittle", title);
                iD.putExtra("isFrom", "p");
                iD.putExtra("varOverAllGeo", "Overall");
                iD.putExtra("tittle", title);
                startActivity(iD);
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The up arrow enabled in onCreate behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Called when the activity is destroyed, so dialogs from handleResult are passed to
        // MessageDialog.dismissAll.
        MessageDialog.dismissAll();
    }

    /*Getters*/
    private static ArrayList getCategoryModels(ECPAnalysisGraphsActivity activity)
    {
        // These getters return the activity's own lists rather than copies, so the task's clear
        // and add calls change what handleResult reads later.
        return activity.categoryModels;
    }

    private static ArrayList getHqModels(ECPAnalysisGraphsActivity activity)
    {
        return activity.hqModels;
    }

    private static ArrayList getProductGeoModels(ECPAnalysisGraphsActivity activity)
    {
        return activity.productGeoModels;
    }

    private static ArrayList getProductOverallModels(ECPAnalysisGraphsActivity activity)
    {
        return activity.productOverallModels;
    }

    /**
     * The scalar getters are read in doInBackground, so they return the values the fields hold
     * when the request is built.
     */
    private static int getEmpGlCode(ECPAnalysisGraphsActivity activity)
    {
        return activity.empGlCode;
    }

    private static String getClientName(ECPAnalysisGraphsActivity activity)
    {
        return activity.clientName;
    }

    private static String getShortName(ECPAnalysisGraphsActivity activity)
    {
        return activity.shortName;
    }

    private static String getQueryDate(ECPAnalysisGraphsActivity activity)
    {
        return activity.queryDate;
    }

    private static int getDivisionCode(ECPAnalysisGraphsActivity activity)
    {
        return activity.divisionCode;
    }

    private static String encodeValue(String value)
    {
        // String.valueOf turns a null into the text "null", so a missing name is sent as that word
        // instead of throwing.
        return WebServiceHelper.encode(String.valueOf(value));
    }
}
