/*
 * Shows the doctors or products behind one point of an analysis graph, fetched from a web service
 * using filters passed in the launching intent. onCreate reads those filters, sets the header text
 * and starts a FetchDataTask with the isFrom value, which becomes listType: "d" requests doctor
 * rows and "p" product rows. The task posts a form body and parses the JSON reply on a background
 * thread. Back on the main thread it hands a result string to showResult, which picks the adapter
 * or the no-data state. The right-hand filter drawer opens only from a menu item that is visible
 * only for "d", and each opening starts a new fetch with the filter codes held in static fields of
 * RightFragmentGraph.
 */
package com.quatezo.ecp.ecpanalysis;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.RightFragmentGraph;
import com.quatezo.ecplibrary.models.GraphListModel;
import com.quatezo.ecplibrary.models.GraphProductAnalysis;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActionBarDrawerToggle;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.OnTypeSelectedListener;
import unnamed.StringUtils;
import unnamed.WebServiceHelper;

public class ECPAnalysisGraphListActivity extends AppCompatActivity implements OnTypeSelectedListener {

    public DrawerLayout drawerLayout;
    public TextView noDataView;
    public ListView listView;

    /**
     * listType is written by FetchDataTask from the value the task is started with; "d" and "p",
     * compared ignoring case, select the doctor and product branches. dateNum holds the raw
     * month-year extra and is sent unchanged as strMonth.
     */
    public String listType = "", dateNum = "";

    /**
     * Doctor rows read by DoctorAdapter; they are replaced only in onPostExecute on the main
     * thread, from the list the task built.
     */
    public ArrayList<GraphListModel> mArrayList = new ArrayList<>();
    /**
     * Product rows read by ProductAdapter; FetchDataTask clears and refills this list itself
     * inside doInBackground.
     */
    public ArrayList<GraphProductAnalysis> mArrayProduct = new ArrayList<>();

    // Wait dialog of the most recent FetchDataTask, dismissed in onDestroy.
    private ProgressDialog waitDialog;

    /* * * * * * RIGHT_FILTER * * * * */
    public RightFragmentGraph rightFragment;

    /**
     * Codes from the launching intent, 0 when the extra is absent; all three go into both request
     * bodies.
     */
    public int divisionCode = 0, parameterGlCode = 0, empGlCode =0;
    /**
     * String extras from the intent, null when absent. category goes to the doctor request and
     * overAllGeo to the product request, and whichever one matches isFrom is also shown in the
     * header.
     */
    public String category="", clientName="", shortName="", isFrom="",overAllGeo="";


    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_graph_detail_list);

        listView = findViewById(R.id.listView);
        TextView txtDate = findViewById(R.id.txtDate);
        noDataView = findViewById(R.id.noData);

        // getIntExtra falls back to 0 and getStringExtra to null, so a missing string extra
        // reaches the request bodies as it is.
        parameterGlCode = getIntent().getIntExtra("fkParaGlCode",0);
        category = getIntent().getStringExtra("category");
        divisionCode = getIntent().getIntExtra("divisonCode",0);
        clientName = getIntent().getStringExtra("clientName");
        empGlCode = getIntent().getIntExtra("fk_EmpGlCode", 0);
        shortName = getIntent().getStringExtra("shortName");
        isFrom = getIntent().getStringExtra("isFrom");
        overAllGeo = getIntent().getStringExtra("varOverAllGeo");
        String title = getIntent().getStringExtra("tittle");
        dateNum = getIntent().getStringExtra("strDateNum");

        // dateNum must be non-null and contain a hyphen: index 0 is taken as the month and index 1
        // as the year. A value with no hyphen throws at splitData[1], and a year part that is not
        // a number throws NumberFormatException at parseInt.
        String[] splitData = dateNum.split("-");
        String strMonth = splitData[0];
        String strYear = splitData[1];
        // isFrom must be non-null because it is compared here first. The header reads the year
        // passed through WebServiceHelper.formatDatePart, a hyphen, the month and " : ", followed
        // by category for "d" or overAllGeo otherwise.
        if (isFrom.equalsIgnoreCase("d")) {
            StringUtils.appendAndSetText(new StringBuilder().append(WebServiceHelper.formatDatePart(Integer.parseInt(strYear))).append("-").append(strMonth).append(" : "), category, txtDate);
        }
        else {
            StringUtils.appendAndSetText(new StringBuilder().append(WebServiceHelper.formatDatePart(Integer.parseInt(strYear))).append("-").append(strMonth).append(" : "),overAllGeo, txtDate);
        }

        //Right drawer
        FragmentManager fm = getSupportFragmentManager();
        drawerLayout = findViewById(R.id._drawer_layout);
        // Locking closed stops the user from swiping the drawer open, while openDrawer from the
        // menu still opens it, so the menu item is the only way in.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // May be null if the layout holds no fragment with this id; onDrawerOpened checks for that
        // before fetching.
        rightFragment = (RightFragmentGraph) fm.findFragmentById(R.id.right_drawer);

        ActionBar actionBar = getSupportActionBar();
        // Assumes the theme supplies an action bar. The up arrow arrives as android.R.id.home in
        // onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        if (isFrom.equalsIgnoreCase("d"))
            actionBar.setTitle(title);
        else
            actionBar.setTitle(title);

        // Used only as a drawer listener: its drawer indicator is disabled below, so it does not
        // replace the back icon.
        ActionBarDrawerToggle drawerToggle1 = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                // Invalidating makes onPrepareOptionsMenu run again, so the menu is rebuilt after
                // the drawer changes state.
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                supportInvalidateOptionsMenu();
                // Each opening of the drawer reloads the list with the current static filter
                // selections of RightFragmentGraph. isInLayout is true only when the fragment was
                // added through a fragment tag in the layout XML.
                if (rightFragment != null && rightFragment.isInLayout()) {
                    // A new task is started on every opening, so repeated openings can run several
                    // fetches at once, each with its own wait dialog.
                    new FetchDataTask(ECPAnalysisGraphListActivity.this).execute(new String[]{isFrom});
                    // Builds a trace string that is not used further
                    StringUtils.newBuilder("-->>").append(isFrom).toString();
                }
            }
        };
        drawerToggle1.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(drawerToggle1);
        drawerToggle1.setHomeAsUpIndicator(R.drawable.back_dark);

        // Initial load; listType stays empty until this task's doInBackground sets it.
        new FetchDataTask(this).execute(new String[]{isFrom});
    }

    @Override
    public boolean onCreateOptionsMenu(Menu m) {
        MenuInflater mi = getMenuInflater();
        // menu_doctor supplies action_websearch and action_sync, whose visibility
        // onPrepareOptionsMenu sets.
        mi.inflate(R.menu.menu_doctor, m);
        return super.onCreateOptionsMenu(m);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both dialogs are closed here so none is left showing over a destroyed activity.
        MessageDialog.dismissActive();
        // waitDialog refers only to the most recent task's dialog; earlier tasks dismiss their own
        // in onPostExecute.
        if (waitDialog != null && waitDialog.isShowing())
            waitDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mi) {
        int id = mi.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.action_websearch:
                // Toggles the filter drawer at the end edge; the item is visible only for the
                // doctor list.
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                } else {
                    drawerLayout.openDrawer(Gravity.END);
                }
                return true;

            default:
                return super.onOptionsItemSelected(mi);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu m) {
        // Sync is always hidden, and the filter item is shown only for "d", since only the doctor
        // request sends the drawer's employee and designation codes.
        if (isFrom.equalsIgnoreCase("d"))
            StringUtils.setMenuItemsVisible(m, R.id.action_websearch, true, R.id
                    .action_sync, false);
        else
            StringUtils.setMenuItemsVisible(m, R.id.action_websearch, false, R.id
                    .action_sync, false);
        return super.onPrepareOptionsMenu(m);
    }


    @Override
    public void onTypeSelected(String typeCode, String type) {

    }


    /**
     * result is "done", "ERROR" or "MESSAGE". An ERROR result shows only the retry alert, a MESSAGE
     * result shows the server message, and any other result renders whatever the arrays currently
     * hold.
     */
    public final void showResult(String result, String _mesg) {
        if (result.equalsIgnoreCase("ERROR")) {
            String msg = getString(R.string.please_try_again);
            MessageType type = MessageType.ALERT;
            new MessageDialog(ECPAnalysisGraphListActivity.this, msg, type).show();
        } else if (result.equalsIgnoreCase("MESSAGE")) {
            String msg = _mesg;
            MessageType type = MessageType.ALERT;
            new MessageDialog(ECPAnalysisGraphListActivity.this, msg, type).show();
        } else {
            try {
                // listType, not isFrom, picks the branch here: it is the value the most recent
                // task stored. A value other than d or p renders nothing and leaves the views as
                // they were.
                if (listType.equalsIgnoreCase("d")) {
                    if (mArrayList.size() > 0) {
                        try {
                            WebServiceHelper.log(Log.WARN, "size list ", "-->>>" + mArrayList.size());
                            // A fresh adapter is set on each load. It reads mArrayList directly,
                            // so it sees whatever onPostExecute copied in.
                            listView.setAdapter(new DoctorAdapter(this));
                            listView.setVisibility(View.VISIBLE);
                            noDataView.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty result shows an alert, hides the list and shows the no-data
                        // text instead. A later non-empty load shows the list again.
                        String msg = getResources().getString(R.string.visit_insert_success_not);
                        MessageType type = MessageType.ALERT;
                        new MessageDialog(this, msg, type).show();
                        listView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                        noDataView.setText(R.string.nodata);
                    }
                }
                else if (listType.equalsIgnoreCase("p")) {
                    // Product List
                    if (mArrayProduct.size() > 0) {
                        try {
                            WebServiceHelper.log(Log.WARN, "size list ", "-->>>" + mArrayProduct.size());
                            listView.setAdapter(new ProductAdapter(ECPAnalysisGraphListActivity.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        String msg = getResources().getString(R.string.visit_insert_success_not);
                        MessageType type = MessageType.ALERT;
                        new MessageDialog(this, msg, type).show();
                        listView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                        noDataView.setText(R.string.nodata);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    // Doctor Multiple Adapter
    public class DoctorAdapter extends BaseAdapter {
        public LayoutInflater inflater;

        public DoctorAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the row; code needing the model must read
            // mArrayList.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // View holder pattern: the findViewById lookups run once per inflated row, and
            // recycled views hand the holder back through their tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_customer_list, parent, false);
                holder = new ViewHolder();
                holder.nameText = convertView.findViewById(R.id.name);
                holder.kmText = convertView.findViewById(R.id.km);
                holder.nameDetailsText = convertView.findViewById(R.id.name_details);
                holder.address1Text = convertView.findViewById(R.id.add1);
                holder.address2Text = convertView.findViewById(R.id.add2);
                holder.address3Text = convertView.findViewById(R.id.add3);
                holder.details1Text = convertView.findViewById(R.id.details1);
                holder.details2Text = convertView.findViewById(R.id.details2);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // These views are hidden on every bind, not only on inflate, because a recycled row
            // may come from any earlier bind; only the name and detail lines are used.
            holder.kmText.setVisibility(View.GONE);

            holder.address1Text.setVisibility(View.GONE);
            holder.address2Text.setVisibility(View.GONE);
            holder.address3Text.setVisibility(View.GONE);
            holder.details1Text.setVisibility(View.GONE);
            holder.details2Text.setVisibility(View.GONE);

            final GraphListModel objDetail = mArrayList.get(position);

            holder.nameText.setText(objDetail.getVarName());

            // The fields are joined with " | ": code D1, category A, speciality S and BE name N
            // give "D1 | A | S | N".
            String details = objDetail.getVarCode() + " | " + objDetail.getVarCategory() + " | " + objDetail.getVarSpeciality() + " | " + objDetail.getVarBEName();
            holder.nameDetailsText.setText(details);

            return convertView;
        }
    }

    /**
     * Shared by both adapters, since both inflate row_customer_list; the fields a list does not
     * use are set to GONE in getView.
     */
    public static class ViewHolder {
        public TextView nameText, kmText, nameDetailsText, address1Text, address2Text, address3Text, details1Text, details2Text;
    }

    /**
     * Raw AsyncTask: params must be a String[] whose first element is the list type, and the
     * result is the string "done" or "ERROR".
     */
    public static class FetchDataTask extends AsyncTask {
        /**
         * Weak, so the task does not keep the activity alive while a request runs; onPostExecute
         * returns early when it has been cleared or the activity is finishing or destroyed.
         */
        public WeakReference<ECPAnalysisGraphListActivity> activityRef;
        public ProgressDialog progressDialog;
        /**
         * Message from the last Status entry of the reply, passed to showResult, which shows it
         * only for a MESSAGE result.
         */
        public String message = "";
        /**
         * Doctor rows built off the main thread. This stays null for product requests and when the
         * call or the Status check fails, and onPostExecute then leaves mArrayList alone.
         */
        public ArrayList<GraphListModel> doctorRows;

        public FetchDataTask(ECPAnalysisGraphListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public Object doInBackground(Object[] params) {
            String resultType = "done", result = "";
            // The list type is stored on the activity before the request, so showResult later
            // takes the branch that matches this task.
            activityRef.get().listType = ((String[]) params)[0];

            // Filter selections of the drawer fragment, held in static fields and read at request
            // time, go out as varBEGlCode and varSpecialityList.
            int emp = RightFragmentGraph.selectedEmployeeCode, des = RightFragmentGraph
                    .selectedDesignationCode;

            if (getListType(activityRef.get()).equalsIgnoreCase("d")) {
                // The endpoint is the service base address, a slash and the method name.
                String urls = StringUtils.concat("https://api.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "OM_QueryGetDrAnalysisDetailsSummary");
                // The body is form-encoded by plain concatenation. The client and short names are
                // URL-encoded; the other values are inserted as they are, including null strings.
                String postData = "fk_EmpGLCode_Login="+getEmpGlCode(activityRef.get())+"&varClientName="+Uri.encode(getClientName(activityRef.get()))+"&varSelectionCode="+Uri.encode(getShortName(activityRef.get()))+"&strMonth="+getDateNum(activityRef.get())+"&fk_DivisionGlCode="+getDivisionCode(activityRef.get())+"&fk_ParameterGlCode="+getParameterGlCode(activityRef.get())+"&varCategoryORHQ="+activityRef.get().category+"&varBEGlCode="+emp+"&varSpecialityList="+des;

                // With empGlCode 12 and clientName "A B", the body begins
                // fk_EmpGLCode_Login=12&varClientName=A%20B, because Uri.encode turns the space
                // into %20.
                StringUtils.logPair("-->", urls, "-->", postData);
                // An empty reply counts as a failed call and gives ERROR.
                result = WebServiceHelper.callWebService(activityRef.get(), urls, postData);
                if (!result.equalsIgnoreCase("")) {
                    try {
                        boolean isValid = false;
                        JSONObject obj = new JSONObject(result);
                        JSONArray jsonArray = obj.optJSONArray("Status");
                        // Each Status entry overwrites isValid and message, so only the last entry
                        // counts: [{"isValid":true,"Message":"x"}] passes, while a missing or
                        // empty Status array leaves isValid false and the result ERROR.
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.optJSONObject(i);
                                isValid = jsonObj.optBoolean("isValid");
                                message = jsonObj.optString("Message");
                            }
                        }
                        if (isValid) {
                            // Rows are collected into a new list here and copied into mArrayList
                            // on the main thread. If getString then throws on a missing key, the
                            // result is ERROR and the rows added up to that point are dropped.
                            doctorRows = new ArrayList<>();

                            // A missing list array leaves doctorRows empty with result done, which
                            // showResult reports as no data.
                            JSONArray jsonArray1 = obj.optJSONArray("lstQueryDrAnalysisDetails");
                            if (jsonArray1 != null) {
                                for (int x = 0; x < jsonArray1.length(); x++) {
                                    // optJSONObject gives null for an element that is not an
                                    // object; the getString call after it then throws, and the
                                    // catch below turns that into ERROR.
                                    JSONObject jsonObj = jsonArray1.optJSONObject(x);

                                    String varCode = jsonObj.getString("varCode");
                                    String varName = jsonObj.getString("varName");
                                    String varCategory = jsonObj.getString("varCategory");
                                    String varHQName = jsonObj.getString("varHQName");
                                    String varSpeciality = jsonObj.getString("varSpeciality");
                                    String varBECode = jsonObj.getString("varBECode");
                                    String varBEName = jsonObj.getString("varBEName");
                                    String varAddress1 = jsonObj.getString("varAddress1");
                                    String varAddress2 = jsonObj.getString("varAddress2");
                                    String varAddress3 = jsonObj.getString("varAddress3");
                                    String varCityName = jsonObj.getString("varCityName");
                                    String varStateName = jsonObj.getString("varStateName");

                                    GraphListModel detailsModel = new GraphListModel();
                                    detailsModel.setVarCode(varCode);
                                    detailsModel.setVarName(varName);
                                    detailsModel.setVarCategory(varCategory);
                                    detailsModel.setVarHQName(varHQName);
                                    detailsModel.setVarSpeciality(varSpeciality);
                                    detailsModel.setVarBECode(varBECode);
                                    detailsModel.setVarBEName(varBEName);
                                    detailsModel.setVarAddress1(varAddress1);
                                    detailsModel.setVarAddress2(varAddress2);
                                    detailsModel.setVarAddress3(varAddress3);
                                    detailsModel.setVarCityName(varCityName);
                                    detailsModel.setVarStateName(varStateName);

                                    doctorRows.add(detailsModel);
                                }
                            }
                        } else {
                            resultType = "ERROR";
                        }
                    } catch (Exception e) {
                        // Any parse or mapping failure, including a reply that is not JSON, ends
                        // as ERROR.
                        StringUtils.logException(e, StringUtils.newBuilder("--->"), 5, "error parse json");
                        resultType = "ERROR";
                    }
                } else
                    resultType = "ERROR";
            }
            else if (getListType(activityRef.get()).equalsIgnoreCase("p")) {
                // Product request: the same login, client, selection, month, division and
                // parameter fields as the doctor one, plus varOverAllGeo inserted as it is, and
                // without the drawer's employee and designation codes.
                String urls = StringUtils.concat("https://api.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "OM_QueryGetProductAnalysisDetailsSummary");
                String postData = "fk_EmpGLCode_Login="+getEmpGlCode(activityRef.get())+"&varClientName="+Uri.encode(getClientName(activityRef.get()))+"&varSelectionCode="+Uri.encode(getShortName(activityRef.get()))+"&strMonth="+getDateNum(activityRef.get())+"&fk_DivisionGlCode="+getDivisionCode(activityRef.get())+"&fk_ParameterGlCode="+getParameterGlCode(activityRef.get())+"&varOverAllGeo="+activityRef.get().overAllGeo;

                StringUtils.logPair("-->", urls, "-->", postData);
                result = WebServiceHelper.callWebService(activityRef.get(), urls, postData);
                if (!result.equalsIgnoreCase("")) {
                    try {
                        boolean isValid = false;
                        JSONObject obj = new JSONObject(result);
                        JSONArray jsonArray = obj.optJSONArray("Status");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.optJSONObject(i);
                                isValid = jsonObj.optBoolean("isValid");
                                message = jsonObj.optString("Message");
                            }
                        }
                        if (isValid) {
                            // Product rows are cleared and added straight into the activity's list
                            // from this background thread, so a failure part way through leaves
                            // the rows read so far in mArrayProduct.
                            activityRef.get().mArrayProduct.clear();

                            JSONArray jsonArray1 = obj.optJSONArray("lstProductAnalysisDetails");
                            if (jsonArray1 != null) {
                                for (int x = 0; x < jsonArray1.length(); x++) {
                                    JSONObject jsonObj = jsonArray1.optJSONObject(x);

                                    String varCode = jsonObj.getString("varCode");
                                    String varName = jsonObj.getString("varName");
                                    String varBrand = jsonObj.getString("varBrand");

                                    GraphProductAnalysis detailsModel = new GraphProductAnalysis();
                                    detailsModel.setVarCode(varCode);
                                    detailsModel.setVarName(varName);
                                    detailsModel.setVarBrand(varBrand);

                                    activityRef.get().mArrayProduct.add(detailsModel);
                                }
                            }
                        } else {
                            resultType = "ERROR";
                        }
                    } catch (Exception e) {
                        StringUtils.logException(e, StringUtils.newBuilder("--->"), 5, "error parse json");
                        resultType = "ERROR";
                    }
                } else
                    resultType = "ERROR";
            }
            else
                resultType = "ERROR";

            // A list type other than d or p skips both requests and returns ERROR.
            return resultType;
        }

        @Override
        public void onPostExecute(Object result) {
            // The dialog is dismissed before the activity check, so it closes even when the result
            // is thrown away.
            if (progressDialog != null) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
            ECPAnalysisGraphListActivity activity = activityRef.get();
            // A result that arrives after the activity is finishing or gone is dropped without
            // touching any view.
            if (activity == null || activity.isFinishing() || activity.isDestroyed())
                return;
            // Only doctor results replace mArrayList, and only on success, so an ERROR keeps the
            // previous rows. Copying here means the list the adapter reads changes only on the
            // main thread.
            if (doctorRows != null && !((String) result).equalsIgnoreCase("ERROR")) {
                activity.mArrayList.clear();
                activity.mArrayList.addAll(doctorRows);
                // An existing adapter is notified of the new rows before showResult sets a fresh
                // one.
                if (activity.listView.getAdapter() instanceof BaseAdapter)
                    ((BaseAdapter) activity.listView.getAdapter()).notifyDataSetChanged();
            }
            // Any result other than ERROR, which here means done, goes on to render the lists.
            showResultFor(activity, (String) result, message);
        }

        @Override
        public void onPreExecute() {
            // Runs on the main thread before doInBackground. The dialog cannot be cancelled by the
            // user, so it stays until onPostExecute or onDestroy closes it.
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Stored so onDestroy can dismiss it; a later task replaces this reference.
            activityRef.get().waitDialog = progressDialog;
        }
    }

    /**
     * Uses the same recycling and hidden views as DoctorAdapter but reads mArrayProduct live. Each
     * row shows the name and then code and brand, so code P7 and brand B give "P7 | B".
     */
    public class ProductAdapter extends BaseAdapter {
        public LayoutInflater inflater;

        public ProductAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mArrayProduct.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_customer_list, parent, false);
                holder = new ViewHolder();
                holder.nameText = convertView.findViewById(R.id.name);
                holder.kmText = convertView.findViewById(R.id.km);
                holder.nameDetailsText = convertView.findViewById(R.id.name_details);
                holder.address1Text = convertView.findViewById(R.id.add1);
                holder.address2Text = convertView.findViewById(R.id.add2);
                holder.address3Text = convertView.findViewById(R.id.add3);
                holder.details1Text = convertView.findViewById(R.id.details1);
                holder.details2Text = convertView.findViewById(R.id.details2);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.kmText.setVisibility(View.GONE);

            holder.address1Text.setVisibility(View.GONE);
            holder.address2Text.setVisibility(View.GONE);
            holder.address3Text.setVisibility(View.GONE);
            holder.details1Text.setVisibility(View.GONE);
            holder.details2Text.setVisibility(View.GONE);

            final GraphProductAnalysis objDetail = mArrayProduct.get(position);

            holder.nameText.setText(objDetail.getVarName());

            String details = objDetail.getVarCode() + " | " + objDetail.getVarBrand();
            holder.nameDetailsText.setText(details);

            return convertView;
        }
    }

    /**
     * Static bridge that lets the static FetchDataTask call back into the activity it holds
     * through its weak reference.
     */
    public static void showResultFor(ECPAnalysisGraphListActivity activity, String result, String _mesg) {
        activity.showResult(result, _mesg);
    }

    /**
     * These getters are read in doInBackground on the worker thread and return the values onCreate
     * stored from the intent.
     */
    public static int getEmpGlCode(ECPAnalysisGraphListActivity activity) {
        return activity.empGlCode;
    }

    public static String getClientName(ECPAnalysisGraphListActivity activity) {
        return activity.clientName;
    }

    public static String getShortName(ECPAnalysisGraphListActivity activity) {
        return activity.shortName;
    }

    public static String getDateNum(ECPAnalysisGraphListActivity activity) {
        return activity.dateNum;
    }

    public static int getDivisionCode(ECPAnalysisGraphListActivity activity) {
        return activity.divisionCode;
    }

    public static int getParameterGlCode(ECPAnalysisGraphListActivity activity) {
        return activity.parameterGlCode;
    }

    /**
     * Returns the type stored by the current task's doInBackground, or an empty string before the
     * first task sets it.
     */
    public static String getListType(ECPAnalysisGraphListActivity activity) {
        return activity.listType;
    }

}
