/*
 * Shows one employee's customer list for a day plan, loaded from a web service, and lets the user
 * set or clear a visit time per row, filter the rows, and send the planned rows back to the
 * server. onCreateView reads the login user from DBAdapter and calls loadCustomers, which runs
 * CustomerListTask to fill items. DayPlanAdapter displays filteredItems, which starts as the very
 * same list as items and is replaced whenever the filter publishes results. A row click stores
 * selectedIndex and opens TimePickerFragment, which hands the chosen time to the host activity;
 * setRowTime later writes a time into filteredItems at selectedIndex. The save button runs
 * buildPlanJson and SavePlanTask, and the row delete icon runs deletePlan and DeletePlanTask; all
 * three tasks clear and refill the static WebServiceHelper.params map before calling the service,
 * and the per-row synced flag decides which rows count as pending.
 */
package unnamed;

import androidx.appcompat.content.res.AppCompatResources;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecp.erisnew.DayPlanDetailsActivity;
import com.quatezo.ecp.sideindexers.IndexableListView;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class DayPlanFragment extends Fragment implements View.OnClickListener {
    /**
     * Flips only when the search button is pressed while items has rows, and is reset to false
     * after every successful load.
     */
    public boolean searchActive = false;
    public ImageView clearButton;
    public EditText searchEdit;
    /**
     * Set in onAttach; every dialog, task and inflater in this class uses it as its context.
     */
    public Activity activity;
    public DayPlanAdapter adapter;
    /**
     * Master list of loaded rows; loads clear and refill it in place rather than replacing it, so
     * any list that still refers to it sees new rows.
     */
    public List<DayPlanItem> items = new ArrayList<>();
    public RelativeLayout searchLayout;
    public IndexableListView listView;
    public TextView emptyView;
    /**
     * Starts as "0" and is overwritten from the fragment arguments and by changeEmployee; it is
     * sent as fk_EmpGlCode_BE when loading customers.
     */
    public String planEmpCode = "0";
    /**
     * selectedIndex is a position in filteredItems, not in items, because the adapter counts and
     * renders filteredItems.
     */
    public int selectedIndex = 0, fkEmpGlCode = 0;
    public String clientName = "";
    /**
     * unsaved is written by buildPlanJson, setRowTime, loadCustomers and both result handlers, and
     * read through hasUnsaved; rowEdited becomes true after any setRowTime and false only in
     * changeEmployee.
     */
    public boolean unsaved = false, rowEdited = false;
    public boolean leaving = false;
    /**
     * Refers to items itself until the filter publishes a narrower list; an empty search publishes
     * items again, restoring the shared reference.
     */
    public List<DayPlanItem> filteredItems = new ArrayList<>();
    /**
     * Lowercased copy of the current search constraint, written by the filter and read by
     * highlightSearch.
     */
    public String searchText = "";
    /**
     * Kept so the previous watcher can be removed before a new load attaches another.
     */
    private DayPlanSearchWatcher searchWatcher;

    /**
     * Empty public constructor, which the framework needs to re-create the fragment.
     */
    public DayPlanFragment() {
    }

    /**
     * Returns the inflated root view.
     */
    @Override
    public View getView() {
        // Delegates to Fragment, so it returns null before onCreateView has run or after the view
        // is destroyed.
        return super.getView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only an Activity context is stored; any other context leaves activity unchanged.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onClick(View view) {
        // The search bar opens with an empty field and a grey, disabled clear button; closing it
        // only hides the bar and the keyboard, leaving the search text as it was.
        if (view.getId() == R.id.imgBtnSearch) {
            if (items != null && items.size() > 0) {
                searchActive = !searchActive;
                if (searchActive) {
                    searchEdit.setText("");
                    searchLayout.setVisibility(View.VISIBLE);
                    updateClearButton("");
                } else {
                    searchLayout.setVisibility(View.GONE);
                    NetworkUtils.hideKeyboard(activity);
                }
            }
        }

        // Empties the search field only while the search bar is showing.
        if (view.getId() == R.id.imgSearchClear) {
            if (searchLayout.getVisibility() == View.VISIBLE)
                searchEdit.setText("");
        }

        // Save flow: gather pending rows, build the JSON, check the network, then send it in
        // SavePlanTask.
        if (view.getId() == R.id.imgBtnSave) {

            // The keyboard is dismissed through the search field's window token.
            hideKeyboard(searchEdit);

            //region Save Day Plan.................................

            try {

                // Taken before buildPlanJson, because buildPlanJson(false) sets synced to true on
                // every row it writes, after which the pending rows could no longer be told apart.
                List<DayPlanItem> pendingItems = unsyncedItems();
                // With false, every planned row that has a time goes into the array and is marked
                // synced.
                JSONObject jsonObject = buildPlanJson(false);

                JSONArray jsonArray = jsonObject.getJSONArray("Table1");

                // Nothing is sent when no row is planned with a time. The build above sets synced
                // on every collected row; rows that were pending are marked unsynced again if the
                // save does not go through.
                if (jsonArray.length() > 0) {

                    // The whole object is sent as one string, e.g.
                    // {"Table1":[{"fk_CustGlCode":12,"dtTime":"09:30 AM"}]}.
                    String jsonString = jsonObject.toString();

                    boolean isAvailable = false;

                    try {
                        // An exception during the check leaves isAvailable false, which is handled
                        // as offline.
                        isAvailable = WebServiceHelper.isAvailable(activity) && NetworkUtils.isOnline();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!isAvailable) {
                        // Only rows that were pending before the build are reverted; rows that
                        // were already synced keep their flag.
                        markUnsynced(pendingItems);
                        new MessageDialog(activity, getString(R.string.MsgWiFi), MessageType.ERROR).show();
                        return;
                    }

                    try {
                        SavePlanTask savePlanListTask = new SavePlanTask();
                        // Handed to the task so its failure branch can revert exactly these rows.
                        savePlanListTask.pendingItems = pendingItems;
                        // The thread pool executor lets this task run without queueing behind
                        // other AsyncTasks on the default serial executor.
                        savePlanListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonString);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //endregion


        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without attaching to the container; the fragment framework attaches the
        // returned view.
        View view = inflater.inflate(R.layout.layout_fragment_dayplandetail, container, false);

        // Opened only for the two reads below and closed right after.
        DBAdapter dbAdapter = new DBAdapter(activity);

        if (getArguments() != null) {
            // If the key is missing, Bundle.getString yields null and planEmpCode becomes null
            // rather than keeping "0".
            planEmpCode = getArguments().getString(DayPlanDetailsActivity.argKey);
        }

        listView = view.findViewById(R.id.lstDoctorsList);
        searchLayout = view.findViewById(R.id.relSearch);

        //region Set initial data................................
        listView.setVisibility(View.VISIBLE);
        emptyView = view.findViewById(R.id.noData);
        TextView TxtDate = view.findViewById(R.id.txtDate);

        // AppCompatResources loads the calendar drawable, which is set as the left compound
        // drawable of the date text.
        Drawable timePickerDrawable = AppCompatResources.getDrawable(activity, R.drawable.ic_calender_white);
        TxtDate.setCompoundDrawablesWithIntrinsicBounds(timePickerDrawable, null, null, null);

        TxtDate.setOnClickListener(this);
        emptyView.setVisibility(View.GONE);
        //endregion

        //region Buttons........................
        ImageButton imgbtnSearch = view.findViewById(R.id.imgBtnSearch);
        // Its image and enabled state are driven by updateClearButton.
        clearButton = view.findViewById(R.id.imgSearchClear);
        clearButton.setOnClickListener(this);
        imgbtnSearch.setOnClickListener(this);
        searchEdit = view.findViewById(R.id.etSearch);

        ImageButton imgBtnSave = view.findViewById(R.id.imgBtnSave);
        imgBtnSave.setOnClickListener(this);

        //endregion

        //region Load user info......................................
        dbAdapter.open();
        // The login employee code and client name are read once per view creation and sent by
        // every web task.
        fkEmpGlCode = dbAdapter.getFkEmpGlCode();
        clientName = dbAdapter.getClientName();
        dbAdapter.close();
        //endregion

        TxtDate.setText(DayPlanDetailsActivity.dateShow);

        //region Load Customers................................
        loadCustomers();
        //endregion

        return view;
    }

    /**
     * Whitespace-only text counts as empty: "  " gives the grey, disabled icon, while " a" gives
     * the red, enabled one.
     */
    public final void updateClearButton(String text) {
        if (text.trim().length() > 0) {

            clearButton.setImageResource(R.drawable.ic_delete_red);
            clearButton.setEnabled(true);
            clearButton.setClickable(true);
        } else {
            clearButton.setImageResource(R.drawable.ic_delete_gray);
            clearButton.setEnabled(false);
            clearButton.setClickable(false);
        }
    }

    public void hideKeyboard(View view) {
        // requireNonNull throws if the input method service is unavailable; flags 0 hide the
        // keyboard unconditionally.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        Objects.requireNonNull(imm).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Walks items in order and collects each row with a non-empty visitTime whose plannedFlag
     * equals "Y" ignoring case. With isSaved false, every such row is written and marked synced.
     * With isSaved true, the walk stops at the first such row that is not synced, sets unsaved and
     * leaves synced untouched. Example: A (09:00, Y, synced), B (10:00, Y, unsynced), C (no time):
     * false writes A and B and marks both synced; true writes only A and sets unsaved.
     */
    public JSONObject buildPlanJson(boolean isSaved) {
        // Cleared first, so unsaved is true afterwards only when the isSaved check stopped at an
        // unsynced row.
        unsaved = false;
        JSONObject jsonObject = new JSONObject();
        try {


            JSONArray jsonArray = new JSONArray();
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).visitTime.length() > 0 && items.get(i).plannedFlag.equalsIgnoreCase("Y")) {
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("fk_CustGlCode", items.get(i).customerId);
                        jsonObject1.put("dtTime", items.get(i).visitTime);
                        if (isSaved && !items.get(i).synced) {
                            unsaved = true;
                            break;
                        } else {
                            jsonArray.put(jsonObject1);
                            if (!isSaved) {
                                items.get(i).synced = true;
                            }
                        }
                    }
                }
            }

            // The save path reads the array back under this same key.
            jsonObject.put("Table1", jsonArray);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Returns the flag exactly as the most recent writer left it; it is not recomputed from the
     * rows.
     */
    public boolean hasUnsaved() {
        return unsaved;
    }

    /**
     * Builds a new list holding references to the rows whose synced is false; it is empty when
     * items is null or when every row is synced.
     */
    private List<DayPlanItem> unsyncedItems() {
        List<DayPlanItem> list = new ArrayList<>();
        if (items != null) {
            for (DayPlanItem item : items) {
                if (!item.synced) list.add(item);
            }
        }
        return list;
    }

    /**
     * Clears synced on each listed row, so it counts as pending again for buildPlanJson(true) and
     * the delete dialog.
     */
    private void markUnsynced(List<DayPlanItem> list) {
        for (DayPlanItem item : list) {
            item.synced = false;
        }
    }

    /** Set by the host when the user leaves the screen. */
    public void setLeaving(boolean leaving) {
        this.leaving = leaving;
    }

    /**
     * i indexes filteredItems, and the activity is cast to DayPlanDetailsActivity, so any other
     * host would throw ClassCastException here.
     */
    public void onRowClick(AdapterView<?> adapterView, View view, int i, long l) {

        selectedIndex = i;
        // The picker opens through the host activity's fragment manager under the tag
        // "timePicker".
        BaseDialogFragment newFragment = new TimePickerFragment();
        newFragment.show(((DayPlanDetailsActivity) activity).getSupportFragmentManager(), "timePicker");

    }

    /**
     * Static nested dialog that holds no reference to the list fragment; it passes the chosen time
     * on through DayPlanDetailsActivity.updateTitle.
     */
    public static class TimePickerFragment extends BaseDialogFragment
            implements TimePickerDialog.OnTimeSetListener {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            // Opens at the current hour and minute, in 12-hour mode because the last argument is
            // false.
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(getActivity(), this, hour, minute,
                    false);

        }

        /**
         * Builds a 12-hour "hh:mm AM/PM" string only while the picker view is shown. Example:
         * 13:30 gives Calendar.HOUR 1 and "PM"; 00:05 gives HOUR 0, which becomes "12" and "AM".
         */
        @Override
        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {

            if (timePicker.isShown()) {
                // Hours 0 to 11 are AM and 12 to 23 are PM, so noon is 12 PM.
                boolean isAM = (hourOfDay < 12);

                String amPm = (isAM ? "AM" : "PM"), sHour;
                String time;

                Calendar datetime = Calendar.getInstance();
                datetime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                datetime.set(Calendar.MINUTE, minute);

                // Calendar.HOUR is 0 for both midnight and noon, and the 12-hour display shows
                // that as 12.
                if (datetime.get(Calendar.HOUR) == 0)
                    sHour = "12";
                else
                    sHour = "" + datetime.get(Calendar.HOUR);

                // The hour string is parsed back to an int so both the hour and the minute pass
                // through WebServiceHelper.formatTwoDigits.
                time = WebServiceHelper.formatTwoDigits(Integer.parseInt(sHour)) + ":" + WebServiceHelper.formatTwoDigits(minute) + " " + amPm;

                ((DayPlanDetailsActivity) Objects.requireNonNull(getActivity())).updateTitle(time, false);
            }
        }
    }

    /**
     * Writes into filteredItems at selectedIndex, so it edits the row picked in the current view;
     * filtered lists hold the same objects as items, so the change also reaches items. Delete mode
     * clears the time, sets "N" and marks the row synced; set mode stores the time, sets "Y" and
     * marks it pending. Nothing happens when filteredItems is empty.
     */
    public void setRowTime(String time, boolean isTodelete) {

        unsaved = false;
        rowEdited = true;

        if (filteredItems != null && filteredItems.size() > 0) {

            if (isTodelete) {
                filteredItems.get(selectedIndex).visitTime = "";
                filteredItems.get(selectedIndex).plannedFlag = "N";
                filteredItems.get(selectedIndex).synced = true;
            } else {
                filteredItems.get(selectedIndex).visitTime = time;
                filteredItems.get(selectedIndex).plannedFlag = "Y";
                filteredItems.get(selectedIndex).synced = false;
            }
            // Redraws so the row's colours, time and delete icon match the new flag.
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * When offline, it shows a message and leaves the current list untouched; otherwise it starts
     * CustomerListTask.
     */
    public final void loadCustomers() {

        boolean isAvailable = false;

        try {
            isAvailable = WebServiceHelper.isAvailable(activity) && NetworkUtils.isOnline();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!isAvailable) {
            new MessageDialog(activity, getString(R.string.MsgWiFi), MessageType.ERROR).show();
            return;
        }

        try {

            // Example: a first load with rowEdited false sets unsaved to true; a reload after a
            // time was edited sets it to false.
            unsaved = !rowEdited;

            DayPlanFragment.CustomerListTask customerListTask = new DayPlanFragment.CustomerListTask();
            customerListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resetting rowEdited before the reload makes loadCustomers set unsaved to true for the new
     * employee.
     */
    public void changeEmployee(String empGlCode) {

        rowEdited = false;
        planEmpCode = empGlCode;
        loadCustomers();

    }

    /**
     * Raw AsyncTask whose result is "done", the server's Status message, or "ERROR".
     */
    public class CustomerListTask extends AsyncTask {

        public ProgressDialog progressDialog;
        /**
         * One list per task, filled on the worker thread and read only in onPostExecute.
         */
        private final List<DayPlanItem> loadedItems = new ArrayList<>();
        /**
         * Holds the Message from the last Status entry, so the ERROR branch can show the server's
         * text.
         */
        public String message = "";

        @Override
        public void onPreExecute() {
            // The dialog is not cancelable, and onPostExecute dismisses it on every outcome.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] objects) {

            // The endpoint is built by joining the service base path with the method name.
            String url = StringUtils2.joinPath("https://api.dayplan.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "DCP_GetCustomerList");

            // This query string goes only to the debug log; the request values are placed in
            // WebServiceHelper.params below.
            StringUtils2.logDebug("-->", url, "-->", StringUtils2.startQuery("fk_EmpGLCode_Login=")
                    .append(fkEmpGlCode).append("&dtDate=")
                    .append(DayPlanDetailsActivity.date).append("&chrCustType=")
                    .append(DayPlanDetailsActivity.isFrom)
                    .append("&fk_EmpGlCode_BE=")
                    .append(planEmpCode)
                    .append("&varClientName=")
                    .append(clientName)
                    .toString());

            // The shared static map is cleared first, so only the five keys set here are present
            // for this call.
            WebServiceHelper.params.clear();
            StringUtils2.putParam(StringUtils2.startQuery(""), fkEmpGlCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
            StringUtils2.putParam(StringUtils2.startQuery(""), DayPlanDetailsActivity.date, WebServiceHelper.params, "dtDate");
            WebServiceHelper.params.put("chrCustType", DayPlanDetailsActivity.isFrom);
            WebServiceHelper.params.put("fk_EmpGlCode_BE", planEmpCode);
            WebServiceHelper.params.put("varClientName", clientName);

            String response = WebServiceHelper.callService(activity, url);

            // An empty response returns "ERROR" with message still empty, so the user sees the
            // generic retry text.
            if (response.equalsIgnoreCase("")) {
                return "ERROR";
            }

            try {

                JSONObject userObject = new JSONObject(response);
                boolean isValid = false;

                // optJSONArray gives null when Status is absent, which falls through to the final
                // "ERROR".
                JSONArray statusArray = userObject.optJSONArray("Status");


                if (statusArray != null) {
                    // Each pass overwrites isValid and message, so only the last Status entry
                    // decides the result.
                    for (int i = 0; i < statusArray.length(); i++) {
                        JSONObject object = statusArray.optJSONObject(i);
                        isValid = object.optBoolean("isValid");
                        message = object.optString("Message");
                    }
                    // An invalid status returns the server message, which onPostExecute shows in
                    // its last branch.
                    if (isValid) {

                        //Load data.............................
                        JSONArray listArray = userObject.getJSONArray("lstDCPCustList");

                        // Rows are collected into loadedItems here; onPostExecute copies them into
                        // items on the UI thread before refreshing the adapter.
                        loadedItems.clear();

                        for (int i = 0; i < listArray.length(); i++) {

                            JSONObject object = listArray.getJSONObject(i);

                            // Null fields become 0 or "", so the length checks in getView never
                            // meet a null string.
                            int id = object.isNull("fk_CustGlCode") ? 0 : object.getInt("fk_CustGlCode");

                            String custName = object.isNull("varCustomerName") ? "" : object.getString("varCustomerName");
                            String custCode = object.isNull("varCustomerCode") ? "" : object.getString("varCustomerCode");
                            String speciality = object.isNull("varSpecaility") ? "" : object.getString("varSpecaility");
                            String city = object.isNull("varCity") ? "" : object.getString("varCity");
                            String category = object.isNull("varCategory") ? "" : object.getString("varCategory");
                            String isPlanned = object.isNull("chrPlanned") ? "" : object.getString("chrPlanned");
                            String time = object.isNull("dtVisitTime") ? "" : object.getString("dtVisitTime");

                            DayPlanItem item = new DayPlanItem();

                            item.customerId = id;
                            item.customerName = custName;
                            item.customerCode = custCode;
                            item.specialty = speciality;
                            item.city = city;
                            item.category = category;
                            item.plannedFlag = isPlanned;
                            item.visitTime = time;
                            // Loaded rows start as synced, so only rows changed later by
                            // setRowTime count as pending.
                            item.synced = true;

                            loadedItems.add(item);
                        }

                        // Lowercase "done" still matches equalsIgnoreCase("DONE") in
                        // onPostExecute.
                        return "done";
                    } else {
                        return message;
                    }
                }
            } catch (Exception e) {
                // Any parse failure, such as a missing lstDCPCustList array making getJSONArray
                // throw, ends as "ERROR".
                return "ERROR";
            }
            // Reached only when the Status array is missing.
            return "ERROR";
        }

        @Override
        public void onPostExecute(Object result) {
            // doInBackground returns a String on every path, so this cast always holds.
            String res = (String) result;

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Shows the last Status message if one was read, otherwise the retry string.
            if (res.equalsIgnoreCase("ERROR")) {
                if (message.equalsIgnoreCase(""))
                    message = getString(R.string.please_try_again);
                StringUtils2.showMessage(activity, message, MessageType.ERROR);
            } else if (res.equalsIgnoreCase("DONE")) {

                // Refilled in place, so a filteredItems that still refers to items shows the new
                // rows.
                items.clear();
                items.addAll(loadedItems);

                // Each successful load closes the search bar and empties the search text.
                searchLayout.setVisibility(View.GONE);
                searchActive = false;
                searchEdit.setText("");

                if (items != null && items.size() > 0) {

                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);

                    // The adapter is created only on the first load with rows; its constructor
                    // points filteredItems at items, and later loads only notify it.
                    if (adapter == null) {
                        adapter = new DayPlanAdapter(activity);
                        listView.setAdapter(adapter);

                        // Row taps go to onRowClick with the position in filteredItems.
                        listView.setOnItemClickListener(
                                (adapterView, view, i, l) -> DayPlanFragment.this.onRowClick(adapterView, view, i, l));
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                    // The watcher from an earlier load is removed before a new one is added, so
                    // each keystroke filters once.
                    if (searchWatcher != null) {
                        // Without this removal, each reload would add one more watcher to the same
                        // field.
                        searchEdit.removeTextChangedListener(searchWatcher);
                    }
                    searchWatcher = new DayPlanSearchWatcher(DayPlanFragment.this);
                    searchEdit.addTextChangedListener(searchWatcher);

                } else {
                    // An empty result shows the empty view and sets unsaved to true.
                    unsaved = true;
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }

            } else {
                // An empty server message is replaced by the retry string before it is shown.
                if (res.equalsIgnoreCase(""))
                    res = getString(R.string.please_try_again);
                StringUtils2.showMessage(activity, res, MessageType.ERROR);
            }

        }
    }

    /**
     * Takes one String parameter, the plan JSON, and returns "DONE" or "ERROR".
     */
    public class SavePlanTask extends AsyncTask {

        public ProgressDialog progressDialog;
        /**
         * Defaults to an empty list, so the failure branch reverts nothing when the caller never
         * sets it.
         */
        public List<DayPlanItem> pendingItems = new ArrayList<>();
        public String message = "";

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] objects) {

            // Same service base path as the load, joined with the insert/update method name.
            String url = StringUtils2.joinPath("https://api.dayplan.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "DCP_InserUpdatePlanDetail");
            // Assembled only for the logRequest call below; the request values come from params.
            StringBuilder param = StringUtils2.startQuery("fk_EmpGLCode_Login=")
                    .append(fkEmpGlCode).append("&dtDate=")
                    .append(DayPlanDetailsActivity.date).append("&chrCustType=")
                    .append(DayPlanDetailsActivity.isFrom).append("&varAppType=")
                    .append("ANDROID").append("&JsonDataString=")
                    .append(objects[0]).append("&varClientName=")
                    .append(clientName);

            // Cleared and refilled for this call; JsonDataString carries the whole JSON text, and
            // varAppType appears only among the arguments to StringUtils2.putAndMask inside the
            // logging call.
            WebServiceHelper.params.clear();
            StringUtils2.putParam(StringUtils2.startQuery(""), fkEmpGlCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
            StringUtils2.putParam(StringUtils2.startQuery(""), DayPlanDetailsActivity.date, WebServiceHelper.params, "dtDate");
            WebServiceHelper.params.put("chrCustType", DayPlanDetailsActivity.isFrom);
            StringUtils2.putParam(StringUtils2.startQuery(""), (String) objects[0], WebServiceHelper.params, "JsonDataString");
            StringUtils2.putParam(StringUtils2.startQuery(""), clientName, WebServiceHelper.params, "varClientName");

            StringUtils2.logRequest(Log.WARN, "param0", StringUtils2.putAndMask(WebServiceHelper.params, "varAppType", "ANDROID", "*****", url), "*****", param.toString(), 5, "param1");
            String result = WebServiceHelper.callService(activity, url);

            boolean isDone = false;

            // Parsing happens only when StringUtils2.hasError reports no error; otherwise the
            // result is "ERROR".
            if (!StringUtils2.hasError("*****", result, 5, "result", "")) {

                try {
                    JSONObject userObject = new JSONObject(result);
                    JSONArray statusArray = userObject.optJSONArray("Status");
                    if (statusArray != null) {
                        // As in the load task, the last Status entry's isValid and Message win.
                        for (int i = 0; i < statusArray.length(); i++) {
                            JSONObject object = statusArray.optJSONObject(i);
                            isDone = object.optBoolean("isValid");
                            message = object.optString("Message");
                        }

                        if (isDone) {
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

        @Override
        public void onPostExecute(Object result) {
            String res = (String) result;

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // On success, unsaved becomes true and the static DayPlanDetailsActivity.resultOk is
            // set for the host to read.
            if (res.length() > 0 && res.equalsIgnoreCase("DONE")) {

                unsaved = true;
                StringUtils2.showMessage(activity, "Data saved successfully", MessageType.SUCCESS);
                DayPlanDetailsActivity.resultOk = true;

            } else {

                // On failure, the rows that were pending before the save are marked pending again,
                // and resultOk and unsaved are cleared.
                DayPlanDetailsActivity.resultOk = false;
                unsaved = false;
                markUnsynced(pendingItems);

                // The server's Message is shown when present; otherwise the user gets a generic
                // retry text.
                if (!message.equalsIgnoreCase("") && message.length() > 0) {
                    StringUtils2.showMessage(activity, message, MessageType.ERROR);
                } else {
                    StringUtils2.showMessage(activity, "Please try again", MessageType.ERROR);
                }
            }
        }
    }


    /**
     * Takes the customer id as a String and asks the server to delete that customer's plan row for
     * the current date.
     */
    public class DeletePlanTask extends AsyncTask {

        public ProgressDialog progressDialog;
        public String message = "";

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] objects) {

            // Same service base path, joined with the delete method name.
            String url = StringUtils2.joinPath("https://api.dayplan.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "DCP_DeletePlanDetail");

            // Used only in the log call below; the request values go through params.
            StringBuilder param = StringUtils2.startQuery("fk_EmpGLCode_Login=")
                    .append(fkEmpGlCode).append("&dtDate=")
                    .append(DayPlanDetailsActivity.date).append("&chrCustType=")
                    .append(DayPlanDetailsActivity.isFrom).append("&fk_CustGlCode=")
                    .append(objects[0]).append("&varClientName=")
                    .append(clientName);

            // params is cleared, then filled with the login code, date, customer type and
            // fk_CustGlCode; varClientName is passed only through putParamAndMask inside the log
            // call.
            WebServiceHelper.params.clear();
            StringUtils2.putParam(StringUtils2.startQuery(""), fkEmpGlCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
            StringUtils2.putParam(StringUtils2.startQuery(""), DayPlanDetailsActivity.date, WebServiceHelper.params, "dtDate");
            WebServiceHelper.params.put("chrCustType", DayPlanDetailsActivity.isFrom);
            StringUtils2.putParam(StringUtils2.startQuery(""), (String) objects[0], WebServiceHelper.params, "fk_CustGlCode");

            WebServiceHelper.log(Log.WARN, "param1", StringUtils2.logAndMask(StringUtils2.putParamAndMask(StringUtils2.startQuery(""), clientName, WebServiceHelper.params, "varClientName", "*****"), url, 5, "param0", "*****", param.toString()));

            String result = WebServiceHelper.callService(activity, url);

            boolean isDone = false;

            // As in the save task, parsing happens only when hasError reports no error.
            if (!StringUtils2.hasError("*****", result, 5, "result", "")) {

                try {
                    JSONObject userObject = new JSONObject(result);
                    JSONArray statusArray = userObject.optJSONArray("Status");

                    String returnFlag = "";

                    if (statusArray != null) {

                        for (int i = 0; i < statusArray.length(); i++) {
                            JSONObject object = statusArray.optJSONObject(i);
                            isDone = object.optBoolean("isValid");
                            // optString returns "" for a missing key, so a Status entry without
                            // varReturnFlag still counts as success when isValid is true.
                            returnFlag = object.optString("varReturnFlag");
                            message = object.optString("Message");
                        }

                        // Success means isValid is true and varReturnFlag is "true" or empty.
                        // Only the last Status entry counts, because each pass of the loop
                        // overwrites the flags.
                        if (isDone && (returnFlag.equalsIgnoreCase("true") || returnFlag.equalsIgnoreCase(""))) {
                            return "DONE";
                        } else {
                            return "ERROR";
                        }

                    } else {
                        return "ERROR";
                    }
                } catch (Exception e) {
                    // A parse exception is only printed, and execution falls through to the final
                    // "ERROR".
                    e.printStackTrace();
                }
            } else {
                return "ERROR";
            }

            return "ERROR";

        }

        @Override
        public void onPostExecute(Object result) {
            String res = (String) result;

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // On success, the row is cleared only when Ok is pressed and only if it is still
            // synced; the delete handler sets synced to true before sending, so the row at
            // selectedIndex normally passes this check.
            if (res.length() > 0 && res.equalsIgnoreCase("DONE")) {

                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                builder.setTitle(activity.getResources().getString(R.string.app_name));
                builder.setMessage("Data deleted successfully");

                builder.setPositiveButton("Ok", (dialog, id) -> {

                    if (filteredItems != null && filteredItems.size() > 0) {
                        if (filteredItems.get(selectedIndex).synced) {
                            filteredItems.get(selectedIndex).plannedFlag = "N";
                            filteredItems.get(selectedIndex).visitTime = "";
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                builder.setCancelable(false);
                builder.show();

            } else {

                // The server Message is shown if one was read; otherwise a generic retry text is
                // shown.
                if (!message.equalsIgnoreCase("") && message.length() > 0) {
                    StringUtils2.showMessage(activity, message, MessageType.ERROR);
                } else {
                    StringUtils2.showMessage(activity, "Please try again", MessageType.ERROR);
                }
            }
        }
    }

    /**
     * List adapter over filteredItems that also supplies a name-and-city filter; it reads and
     * writes the fragment's lists, search text and selection.
     */
    public class DayPlanAdapter extends BaseAdapter implements Filterable {

        public LayoutInflater inflater;

        public DayPlanAdapter(Activity activity) {
            this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // filteredItems now refers to the same list as items, so getCount equals items.size()
            // until a filter publishes results.
            filteredItems = items;
        }

        @Override
        public int getCount() {
            return filteredItems.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself; rows are read from filteredItems directly rather than
            // through getItem.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Bolds and colours only the first case-insensitive match of searchText in the value.
         * Example: "Green Clinic" with searchText "clin" gives index 6 and end 10, so "Clin" is
         * styled.
         */
        public final Spannable highlightSearch(String strValue) {
            Spannable spanText = new SpannableString(strValue);

            if (searchText != null && !searchText.isEmpty()) {
                int searchTextIndex = strValue.toLowerCase(Locale.US).indexOf(searchText.toLowerCase(Locale.US));

                int searchTextEndIndex = searchTextIndex + searchText.length();

                // The empty state set matches every view state, so the one colour applies in all
                // states.
                ColorStateList csl = new ColorStateList(new int[][]{new int[]{}},
                        new int[]{Color.parseColor("#08A3F5")});
                TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, csl, null);

                // With no match, indexOf returns -1 and the text is returned without a span.
                if (searchTextIndex != -1) {
                    spanText.setSpan(textAppearanceSpan, searchTextIndex, searchTextEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return spanText;
        }


        /**
         * Binds one row from filteredItems: name, code-based details, time, colours and a delete
         * button for planned rows.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder holder;

            // A new row is inflated only when no recycled view is given; its holder is stored in
            // the tag for reuse.
            if (view == null) {

                holder = new ViewHolder();
                view = inflater.inflate(R.layout.activity_day_plan_row, viewGroup, false);

                holder.titleView = view.findViewById(R.id.txtTitle);
                holder.timeView = view.findViewById(R.id.txtTime);
                holder.detailsView = view.findViewById(R.id.txtDetails);
                holder.deleteButton = (view.findViewById(R.id.imgDelete));

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final DayPlanItem menu = filteredItems.get(i);

            // Copied into a final local so the delete lambdas below can use it.
            final int position = i;

            // Details start as the customer code, and the non-empty parts are appended after " |
            // ". Example: code C01, speciality Ortho, no city, category A reaches the
            // speciality-and-category branch, which passes C01, Ortho and A to joinParts.
            String details = menu.customerCode;
            String speciality = menu.specialty;
            String city = menu.city;
            String category = menu.category;

            // Branches are checked from all three parts, to pairs, to none, to single parts, so
            // the first branch that matches decides which parts are shown.
            if (speciality.length() > 0 && city.length() > 0 && category.length() > 0) {

                details = StringUtils2.joinPath(details, " | ", speciality, " | ", city);
                details = StringUtils2.joinParts(details, " | ", category);

            } else if (city.length() > 0 && category.length() > 0) {

                details = StringUtils2.joinParts(details, " | ", city, " | ", category);

            } else if (speciality.length() > 0 && category.length() > 0) {

                details = StringUtils2.joinParts(details, " | ", speciality, " | ", category);

            } else if (speciality.length() > 0 && city.length() > 0) {
                details = StringUtils2.joinParts(details, " | ", speciality, " | ", city);
            } else if (speciality.equalsIgnoreCase("") && city.equalsIgnoreCase("") && category.equalsIgnoreCase("")) {
                details = details;
            } else if (city.length() > 0) {
                details = StringUtils2.joinPath(details, " | ", city);
            } else if (speciality.length() > 0) {
                details = StringUtils2.joinPath(details, " | ", speciality);
            } else if (category.length() > 0) {
                details = StringUtils2.joinPath(details, " | ", category);
            } else
                details = "";

            // The title and the details are both highlighted, while the filter itself matches only
            // the name and the city.
            holder.titleView.setText(highlightSearch(menu.customerName));


            holder.detailsView.setText(highlightSearch(details));

            // Both branches set every field, because a recycled row still carries the previous
            // row's text, colours and button state.
            if (menu.plannedFlag.equalsIgnoreCase("Y")) {
                holder.timeView.setText(menu.visitTime);
                holder.timeView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                holder.titleView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                holder.detailsView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                holder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                holder.timeView.setText("");
                holder.timeView.setTextColor(getResources().getColor(R.color.transparent));
                holder.titleView.setTextColor(getResources().getColor(R.color.black));
                holder.detailsView.setTextColor(getResources().getColor(R.color.black));
                holder.deleteButton.setVisibility(View.GONE);
            }

            // The listener is attached only when the button is visible; hidden buttons on recycled
            // rows keep an old listener but cannot be tapped.
            if (holder.deleteButton.getVisibility() == View.VISIBLE) {

                holder.deleteButton.setOnClickListener(v -> {

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);

                    builder.setTitle(getResources().getString(R.string.app_name));
                    builder.setMessage("Are you sure you want to delete ?");
                    builder.setCancelable(false);
                    // The confirm dialog is not cancelable, so the user must choose Delete or
                    // Cancel.
                    builder.setPositiveButton("Delete", (dialog, whichButton) -> {

                        // Synced rows, or any row once a time was edited, are deleted on the server
                        if (filteredItems.get(position).synced || rowEdited) {
                            // selectedIndex is pointed at this row so DeletePlanTask's success
                            // dialog clears this row.
                            selectedIndex = position;
                            // Forced to true so the synced check in DeletePlanTask's Ok handler
                            // passes.
                            filteredItems.get(position).synced = true;

                            deletePlan(menu.customerId);
                        } else {
                            // A row that was never synced, with no time edited in this session, is
                            // cleared only locally after the user confirms; nothing is sent to the
                            // server.
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                            builder1.setTitle(activity.getResources().getString(R.string.app_name));
                            builder1.setMessage("Data deleted successfully");

                            builder1.setPositiveButton("Ok", (dialog1, id) -> {

                                filteredItems.get(position).plannedFlag = "N";
                                filteredItems.get(position).visitTime = "";
                                // The locally cleared row stays marked unsynced.
                                filteredItems.get(position).synced = false;

                                adapter.notifyDataSetChanged();

                            });
                            builder1.setCancelable(false);
                            builder1.show();
                        }
                    });

                    // A null listener just dismisses the dialog.
                    builder.setNegativeButton("Cancel", null);

                    builder.show();

                });
            }


            return view;
        }

        @Override
        public Filter getFilter() {
            // Filter runs performFiltering on a worker thread and publishResults on the UI thread;
            // a new Filter is returned on each call.
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();

                    if (constraint != null && constraint.length() > 0) {
                        // Stored lowercased for highlightSearch; a null or empty constraint clears
                        // the highlight.
                        searchText = constraint.toString().toLowerCase();
                    } else {
                        searchText = "";
                    }

                    ArrayList<DayPlanItem> filtered = new ArrayList<>();

                    // If items is null, it is rebuilt from the current filteredItems so there is a
                    // list to search.
                    if (items == null) {
                        items = new ArrayList<>(filteredItems);
                    }

                    // An empty constraint publishes items itself, so filteredItems refers to the
                    // master list again.
                    if (constraint == null || constraint.length() == 0) {

                        results.count = items.size();
                        results.values = items;

                    } else {

                        // The normalized constraint is matched as a substring of the lowercased
                        // name or city; for example "del" matches the name "Delta Care" or the
                        // city "New Delhi".
                        constraint = StringUtils2.normalize(constraint);
                        int songsize = items.size();

                        for (int i = 0; i < songsize; i++) {

                            DayPlanItem item = items.get(i);

                            if (item.customerName.toLowerCase().contains(constraint.toString()) || item.city.toLowerCase().contains(constraint.toString())) {
                                filtered.add(item);
                            }
                        }

                        results.count = filtered.size();
                        results.values = filtered;
                    }
                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {
                    // From here on, row positions and selectedIndex refer to this published list.
                    filteredItems = (ArrayList<DayPlanItem>) results.values;
                    adapter.notifyDataSetChanged();
                }
            };
        }

        /**
         * Caches the row's views so a recycled row skips the findViewById lookups.
         */
        public class ViewHolder {
            public TextView titleView, timeView, detailsView;
            public ImageView deleteButton;
        }
    }

    /**
     * When offline, it shows a message and sends nothing, and the row's synced flag, already set
     * to true by the delete handler, stays true; otherwise it starts DeletePlanTask with the id as
     * a String.
     */
    public final void deletePlan(int customerId) {

        boolean isAvailable = false;

        try {
            isAvailable = WebServiceHelper.isAvailable(activity) && NetworkUtils.isOnline();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!isAvailable) {
            new MessageDialog(activity, getString(R.string.MsgWiFi), MessageType.ERROR).show();
            return;
        }

        try {
            DeletePlanTask deletePlanTask = new DeletePlanTask();
            deletePlanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(customerId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
