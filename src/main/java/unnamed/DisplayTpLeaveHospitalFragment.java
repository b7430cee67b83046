/*
 * Shows the leave reasons for one planned date, lets the user tick reasons, and saves or deletes
 * the ticked ones through web service calls. The fragment arguments supply the date range, plan
 * code, employee code, status and starting date. The calendar button opens CalendarPicker limited
 * to every date in that range, and the date it returns triggers a reload. LoadReasonsTask fills
 * nwItemsArray and pre-ticks planned reasons in selectedNWItems, and ReasonAdapter's checkboxes
 * then edit that list. SaveDeleteTask and DeleteTask send selectedNWItems as a comma-joined list,
 * so they depend on a finished load, and an approved or auto-approved status makes the screen view
 * only.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecp.views.CalendarPicker;
import com.quatezo.ecp.views.DoctorListActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DisplayTpLeaveHospitalFragment extends Fragment {
    /**
     * Request code passed to startActivityForResult for CalendarPicker and matched again in
     * onActivityResult; it is a mutable static, not a constant.
     */
    public static int CALENDAR_REQUEST_CODE = 1;

    /**
     * Plan status from the arguments; the yes and no buttons rewrite "AR" and "AA" in place to
     * their long forms before deciding whether the screen is view only.
     */
    public String Status = "";
    /**
     * date is the starting display date, fromDate and toDate bound the calendar range and go into
     * the load request, and weekList becomes the date label text.
     */
    public String date = "", fromDate = "", toDate = "", weekList = "";

    public EditText dateInput;
    public TextView dateLabel, noDataView;
    public ListView listView;
    public DBAdapter dbAdapter;
    /**
     * Reasons the list shows. LoadReasonsTask refills it in place, so an adapter already holding
     * this list keeps a valid reference.
     */
    public ArrayList<LeaveItem> nwItemsArray = new ArrayList<LeaveItem>();
    public ReasonAdapter adapter;
    public Activity activity;
    /**
     * Plan and employee codes from the arguments; each request sends both, and a missing key
     * leaves 0.
     */
    public int Fk_DGTPSGlCode = 0, selectedEmpCode = 0;
    /**
     * Plan date in the reordered form sent to the service; stays empty until a date has been
     * parsed.
     */
    public String selectedDate = "";

    /**
     * Codes of the ticked reasons. It is pre-filled from planned items on load, edited by checkbox
     * clicks, and sent comma-joined by the save and delete tasks.
     */
    public final ArrayList<Integer> selectedNWItems = new ArrayList<Integer>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_display_tp_leave_hospital, container, false);
        // Depends on onAttach having already stored the Activity, because the adapter is built
        // from that field.
        dbAdapter = new DBAdapter(activity);


        // Bundle.getString returns null for a missing key and getInt returns 0, so absent
        // arguments leave null strings or zero codes.
        if (getArguments() != null) {
            fromDate = getArguments().getString("dtFromDate");
            toDate = getArguments().getString("dtToDate");

            Fk_DGTPSGlCode = getArguments().getInt("fk_DGTPSGlCode");
            selectedEmpCode = getArguments().getInt("selectedEmpCode");
            weekList = getArguments().getString("varWeekList");
            Status = getArguments().getString("varStatus");
            date = getArguments().getString("varDate");
        }

        dateLabel = root.findViewById(R.id.txtDate);
        dateInput = root.findViewById(R.id.date_values);
        if (date.length() > 0) {
            dateInput.setText(date);
            try {
                // Splits the starting date on hyphens and rebuilds it in reverse part order, with
                // the middle part passed through WebServiceHelper.convertMonth: parts A-B-C become
                // C-convertMonth(B)-A. With fewer than three parts the indexing throws, the catch
                // logs it, and selectedDate stays empty.
                String dtimes[] = date.split("-");
                selectedDate = dtimes[2] + "-" + WebServiceHelper.convertMonth(dtimes[1]) + "-" + dtimes[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LinearLayout remLayout = root.findViewById(R.id.remarksLayout);
        // The remarks section is hidden on this screen.
        remLayout.setVisibility(View.GONE);

        ImageButton btnYes = root.findViewById(R.id.imgbtnYes);
        btnYes.setOnClickListener(v -> {
            // Save path. AR and AA are rewritten in the field to Approved and Auto Approved, so
            // later clicks see the long form; those two statuses only get the view-only dialog.
            if (Status.equalsIgnoreCase("AR")) {
                Status = "Approved";
            }
            if (Status.equalsIgnoreCase("AA")) {
                Status = "Auto Approved";
            }
            if (!Status.equalsIgnoreCase("Approved") && !Status.equalsIgnoreCase("Auto Approved")) {

                // Save starts only when reasons were loaded and at least one is ticked; otherwise
                // the click does nothing.
                if (nwItemsArray.size() > 0) {
                    if (selectedNWItems.size() > 0) {
                        SaveDeleteTask task = new SaveDeleteTask();
                        task.execute("save");
                    }
                }
            } else {
                new MessageDialog(activity, "View only", MessageType.VIEW).show();
            }
        });

        ImageButton btnNo = root.findViewById(R.id.imgbtnNo);
        btnNo.setOnClickListener(v -> {
            // Same status rewrite and guards as the save button, but a confirmation dialog comes
            // before the delete.
            if (Status.equalsIgnoreCase("AR")) {
                Status = "Approved";
            }
            if (Status.equalsIgnoreCase("AA")) {
                Status = "Auto Approved";
            }
            if (!Status.equalsIgnoreCase("Approved") && !Status.equalsIgnoreCase("Auto Approved")) {
                if (nwItemsArray.size() > 0) {
                    if (selectedNWItems.size() > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                        String title = getResources().getString(R.string.app_name);
                        builder.setTitle(title);
                        String msg = "Are you sure, want to delete?";
                        builder.setMessage(msg);
                        DialogInterface.OnClickListener lsn = (di, i) -> {
                            boolean isProcess = false;
                            try {
                                // Connectivity is checked again when the user confirms; if
                                // offline, the MsgWiFi alert is shown instead of deleting.
                                if (WebServiceHelper.isConnected(activity)) {
                                    if (NetworkUtils.isOnline()) {
                                        isProcess = true;
                                    } else {
                                        isProcess = false;
                                    }
                                } else {
                                    isProcess = false;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            StringUtils2.logFlag("--->", isProcess, 5, "isProcess internet");

                            if (isProcess) {
                                try {
                                    if (nwItemsArray.size() > 0) {
                                        DeleteTask task = new DeleteTask();
                                        task.execute("delete");
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } else {
                                StringUtils2.showAlert(activity, getString(R.string.MsgWiFi), MessageType.ERROR);
                            }
                        };
                        builder.setPositiveButton("Yes", lsn);
                        String btnMsg = "No";
                        builder.setNegativeButton(btnMsg, null);
                        builder.setCancelable(false);
                        builder.show();
                    }
                }
            } else {
                new MessageDialog(activity, "View only", MessageType.VIEW).show();
            }
        });

        ImageButton btnCal = root.findViewById(R.id.imgbtnCal);
        btnCal.setOnClickListener(v -> {

            String fromdtimes[] = fromDate.split("-");
            String todtimes[] = toDate.split("-");
            // fromDate and toDate must each hold three hyphen-separated integers; parts 0, 1 and 2
            // go to CalendarDate in that order, with zero for the last two arguments.
            CalendarDate from_date = new CalendarDate(Integer.parseInt(fromdtimes[0]), Integer.parseInt(fromdtimes[1]), Integer.parseInt(fromdtimes[2]), 0, 0);
            CalendarDate to_date = new CalendarDate(Integer.parseInt(todtimes[0]), Integer.parseInt(todtimes[1]), Integer.parseInt(todtimes[2]), 0, 0);

            int days = DateDiff.between(from_date.toDateTime(), to_date.toDateTime()).days();

            DateFormatter fmt = DateFormats.getFormatter("YYYY-MM-dd");

            // Builds a "$"-separated list of every date from fromDate through toDate, each
            // formatted and passed through WebServiceHelper.normalize. With days = 2 this yields
            // D0$D1$D2, because the separator after D0 is written up front and later ones only
            // while i < days. With days = 0 the loop does not run and the string ends in a
            // trailing $.
            StringBuilder dates_values = new StringBuilder(WebServiceHelper.normalize(fmt.format(from_date)));
            dates_values.append("$");
            for (int i = 1; i <= days; i++) {
                dates_values.append(WebServiceHelper.normalize(fmt.format(from_date.plusDays(i))));
                if (i < days) {
                    dates_values.append("$");
                }
            }
            // The same string is kept in the static DoctorListActivity.unlockDates and sent as the
            // UnlockDates extra.
            DoctorListActivity.unlockDates = dates_values.toString();

            Intent in_calanderview = new Intent(activity, CalendarPicker.class);
            in_calanderview.putExtra("intNextDays", 0);
            in_calanderview.putExtra("intPrevDays", 0);
            in_calanderview.putExtra("isUnlockDates", true);
            in_calanderview.putExtra("isFrom", "TPV");
            in_calanderview.putExtra("UnlockDates", DoctorListActivity.unlockDates);
            // The picked date comes back through onActivityResult under CALENDAR_REQUEST_CODE.
            startActivityForResult(in_calanderview, CALENDAR_REQUEST_CODE);

        });

        listView = root.findViewById(R.id.listView);
        noDataView = root.findViewById(R.id.noData);

        // weekList from the arguments becomes the date label text.
        dateLabel.setText(weekList);

        // The first load runs only when both WebServiceHelper.isConnected and
        // NetworkUtils.isOnline return true; an exception from either leaves isProcess false.
        boolean isProcess = false;
        try {
            if (WebServiceHelper.isConnected(activity)) {
                if (NetworkUtils.isOnline()) {
                    isProcess = true;
                } else {
                    isProcess = false;
                }
            } else {
                isProcess = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        StringUtils2.logFlag("--->", isProcess, 5, "isProcess internet");
        if (isProcess) {
            try {
                // dateInput is non-empty only when a varDate argument was given; without one, the
                // no-data view shows and nothing loads until a date is picked.
                if (dateInput.getText().toString().length() > 0) {
                    noDataView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    loadData();
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            StringUtils2.showAlert(activity, getString(R.string.MsgWiFi), MessageType.ERROR);
        }

        return root;
    }

    /**
     * Binds nwItemsArray rows to checkbox views. Each row's check state mirrors whether the item's
     * code is in the outer selectedNWItems list, and clicks update that list.
     */
    public class ReasonAdapter extends BaseAdapter {
        public final LayoutInflater inflater;
        public final ArrayList<LeaveItem> reasons;

        public ReasonAdapter(Activity context, final ArrayList<LeaveItem> reasons) {
            inflater = LayoutInflater.from(context);
            this.reasons = reasons;
        }

        @Override
        public boolean isEnabled(int position) {
            // Each row's enabled state follows its LeaveItem's enable flag; an empty list returns
            // false without touching reasons.
            if (getCount() > 0) {
                return reasons.get(position).enable;
            } else {
                return false;
            }
        }

        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }

        @Override
        public int getCount() {
            return reasons.size();
        }

        @Override
        public Object getItem(int position) {
            return reasons.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; a row is identified by the code stored in its checkbox tag
            // instead.
            return 0;
        }

        public class ViewHolder {
            public CheckBox checkBox;
            public TextView listNWdesc;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View v = convertView;
            if (convertView == null) {
                holder = new ViewHolder();
                v = inflater.inflate(R.layout.activity_listnwday, parent, false);
                holder.checkBox = v.findViewById(R.id.cbListNWItem);
                holder.listNWdesc = v.findViewById(R.id.txtListNWReasonRemarks);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final LeaveItem item = reasons.get(position);

            holder.listNWdesc.setText(item.desc);
            holder.checkBox.setTag(item.code);
            boolean isPresent = false;
            // Linear search. Comparing an Integer element with the int code unboxes it, so this
            // matches by value.
            for (int i = 0; i < selectedNWItems.size(); i++) {
                if (selectedNWItems.get(i) == item.code) {
                    isPresent = true;
                    break;
                }
            }

            if (isPresent) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            // The listener is replaced on each bind and reads the code from the tag at click time,
            // so a recycled row acts on the item it currently shows. Checking appends the code and
            // unchecking removes one occurrence.
            holder.checkBox.setOnClickListener(v1 -> {
                if (holder.checkBox.isChecked()) {
                    selectedNWItems.add((Integer) holder.checkBox.getTag());
                    String msg = "add" + selectedNWItems;
                } else {
                    // getTag returns Object, so List.remove(Object) runs and removes the code by
                    // value rather than treating it as an index.
                    selectedNWItems.remove(holder.checkBox.getTag());
                    String msg = "remove" + selectedNWItems;
                }
            });
            return v;
        }

    }

    /**
     * Fetches the reasons for selectedEmpCode between fromDate and toDate on selectedDate, gathers
     * them in loadedItems on the worker thread, and publishes them to nwItemsArray in
     * onPostExecute. It returns "DONE" only when the service reports valid and includes the data
     * array; in every other case it returns an empty string.
     */
    public class LoadReasonsTask extends AsyncTask<String, Integer, String> {
        public ProgressDialog pd;
        /**
         * Filled in doInBackground and copied into nwItemsArray on the UI thread only when
         * loadedValid has been set.
         */
        private final ArrayList<LeaveItem> loadedItems = new ArrayList<LeaveItem>();
        private boolean loadedValid = false;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(activity);
            pd.setMessage("Loading data...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        public String doInBackground(String... inputs) {
            int empcode = 0;
            String status = "", clientname = "";
            String response_result = "";
            // The database stays open only long enough to read the login employee code and client
            // name and to build the URL, and it is closed before the network call.
            dbAdapter.open();
            empcode = dbAdapter.getFkEmpGlCode();
            clientname = dbAdapter.getClientName();

            String websURL = StringUtils2.buildUrl(dbAdapter, "https://api.example/MobileWebService/MobileToWebSync.asmx", "/", "DGTPAPR_PlanNWLeaveGetNWLeaveDetail");
            dbAdapter.close();
            // param0 is the query string actually sent: login code, planned employee, status O,
            // date range, plan date and client name, in that order.
            StringBuilder param0Builder = StringUtils2.buildQuery("fk_EmpGLCode_Login=", empcode, "&fk_EmpGlCode_Planned=");
            StringUtils2.appendQuery(param0Builder, selectedEmpCode, "&chrStatus=", "O", "&dtFromDate=");
            param0Builder.append(fromDate).append("&dtToDate=").append(toDate).append("&dtPlanDate=");
            String param0 = StringUtils2.appendParam(param0Builder, selectedDate, "&varClientName=", clientname);

            // WebServiceHelper.params is a shared static map, so it is cleared and refilled with
            // the same values. It feeds the log call, where the client name goes through putMasked
            // with a "*****" argument.
            WebServiceHelper.params.clear();
            StringUtils2.putParam("", empcode, WebServiceHelper.params, "fk_EmpGLCode_Login");
            StringUtils2.putParam(StringUtils2.startBuilder(""), selectedEmpCode, WebServiceHelper.params, "fk_EmpGlCode_Planned");
            StringUtils2.putParam("", "O", WebServiceHelper.params, "chrStatus");
            WebServiceHelper.params.put("dtFromDate", StringUtils2.startBuilder("").append(fromDate).toString());
            WebServiceHelper.params.put("dtToDate", StringUtils2.startBuilder("").append(toDate).toString());
            StringUtils2.putParam(StringUtils2.startBuilder(""), selectedDate, WebServiceHelper.params, "dtPlanDate");
            WebServiceHelper.logParam(Log.WARN, "param1", StringUtils2.logRequest(StringUtils2.putMasked("", clientname, WebServiceHelper.params, "varClientName", "*****"), websURL, 5, "param0", "*****", param0));
            // Blocking network call on the worker thread; it returns the raw response text.
            response_result = WebServiceHelper.callService(activity, websURL, param0);
            // The JSON is parsed only when checkField returns false for the response; otherwise
            // status stays empty.
            if (!StringUtils2.checkField("*****", response_result, 5, "result", "")) {
                try {
                    JSONObject responseJson = new JSONObject(response_result);
                    JSONArray jsStatus = responseJson.optJSONArray("Status");
                    if (jsStatus != null) {
                        boolean isValid = false;
                        // Each Status entry overwrites isValid, so only the last entry decides; an
                        // empty Status array leaves it false.
                        for (int i = 0; i < jsStatus.length(); i++) {
                            JSONObject jFields = jsStatus.optJSONObject(i);
                            isValid = jFields.optBoolean("isValid");
                        }
                        if (isValid) {
                            // Replaced only after the service says valid, so a failed load keeps
                            // the previous list.
                            loadedValid = true;
                            JSONArray jsData = responseJson.optJSONArray("lstDGTPNWDayLeave");
                            if (jsData != null) {
                                for (int j = 0; j < jsData.length(); j++) {
                                    JSONObject jData = jsData.optJSONObject(j);
                                    int code = 0;
                                    String desc = "", planned = "";
                                    // Fields that are null or missing keep their defaults of 0 and
                                    // an empty string. A field of the wrong type throws and ends
                                    // parsing, but loadedValid is already set, so the items read
                                    // up to that point are still published.
                                    if (!jData.isNull("intGlCode")) {
                                        code = jData.getInt("intGlCode");
                                    }
                                    if (!jData.isNull("varSMSReasonCode")) {
                                        desc = jData.getString("varSMSReasonCode");
                                    }
                                    if (!jData.isNull("chrPlanned")) {
                                        planned = jData.getString("chrPlanned");
                                    }

                                    LeaveItem item = new LeaveItem();
                                    item.code = code;
                                    item.desc = desc;
                                    item.planned = planned;
                                    loadedItems.add(item);

                                    // Items the server marks planned with Y are pre-ticked; the
                                    // contains check keeps each code in selectedNWItems at most
                                    // once.
                                    if (planned.equalsIgnoreCase("Y") && !selectedNWItems.contains(code)) {
                                        selectedNWItems.add(code);
                                    }
                                }
                                // Set after the loop even when the data array is empty, so a valid
                                // empty result still reports DONE.
                                status = "DONE";
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return status;
        }

        @Override
        public void onPostExecute(String result) {
            if (pd != null) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
            if (loadedValid) {
                // Contents are replaced in place, so an existing ReasonAdapter holding this same
                // list shows the new rows after notifyDataSetChanged.
                nwItemsArray.clear();
                nwItemsArray.addAll(loadedItems);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            // The case-insensitive compare matches the "DONE" set in doInBackground. A valid but
            // empty list reports DONE yet skips the adapter block, so the views stay as they were;
            // any other result hides the list and shows the no-data view.
            if (result.equalsIgnoreCase("Done")) {
                if (nwItemsArray != null && nwItemsArray.size() > 0) {
                    adapter = new ReasonAdapter(activity, nwItemsArray);
                    listView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    listView.setAdapter(adapter);
                }
            } else {
                listView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Creates a fresh LoadReasonsTask, which starts in the PENDING state, and executes it; an
     * AsyncTask instance can run only once, so each load needs a new object.
     */
    public final void loadData() {
        LoadReasonsTask task = new LoadReasonsTask();
        switch (task.getStatus()) {
            case PENDING:
                task.execute();
                break;
            case FINISHED:
                task = new LoadReasonsTask();
                task.execute();
                break;
            case RUNNING:
                task.cancel(true);
                task.execute();
                break;
        }
    }

    /**
     * Sends selectedNWItems to the insert-update endpoint for this plan and date. inputs[0] names
     * the action, which picks the success message; with "delete" it also clears the screen.
     */
    public class SaveDeleteTask extends AsyncTask<String, Integer, String> {
        public ProgressDialog pd;
        public String action = "", MESSAGE = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(activity);
            pd.setMessage("Loading data...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        public String doInBackground(String... inputs) {
            action = inputs[0];
            String response_result = "", valid = "";
            int empcode = 0;
            boolean isValid = false;
            String clientname = "";

            dbAdapter.open();
            empcode = dbAdapter.getFkEmpGlCode();
            clientname = dbAdapter.getClientName();
            dbAdapter.close();

            StringBuilder datavalues = new StringBuilder();
            // Joins the codes with a comma after each one, so codes 4 and 9 give "4,9,"; when at
            // least one code was added, the builder is replaced by the result of trimLast.
            for (int i = 0; i < selectedNWItems.size(); i++) {
                datavalues.append(selectedNWItems.get(i)).append(",");
                String log = "--->>>" + datavalues;
            }
            if (datavalues.toString().contains(",")) {
                datavalues = new StringBuilder(StringUtils2.trimLast(datavalues, -1, 0));
            }
            String log = "--->>>" + datavalues;

            // Fixed endpoint URL, whereas the load task builds its URL through buildUrl with the
            // database adapter.
            String websURL = "https://api.example/MobileWebService/MobileToWebSync.asmx" + "/" + "DGTPAPR_PlanNWLeaveInsertUpdate_DoctorPlanLeaveNW";
            StringBuilder param0Builder = StringUtils2.startBuilder("fk_EmpGlCode_Planned=");
            // Order in param0: planned employee, login employee, plan code, reason codes, planned
            // date, TP type N, empty remarks, client name.
            StringUtils2.appendQuery(param0Builder, selectedEmpCode, "&fk_EmpGLCode_Login=", empcode, "&fk_DGTPSGlCode=");
            param0Builder.append(Fk_DGTPSGlCode);
            param0Builder.append("&ref_SMSReasonGlCode=");
            param0Builder.append(datavalues);
            param0Builder.append("&varPlannedDate=");
            StringUtils2.appendQuery(param0Builder, selectedDate, "&chrTPType=", "N", "&varRemarks=");
            String param0 = StringUtils2.appendParam(param0Builder, "", "&varClientName=", clientname);

            WebServiceHelper.params.clear();
            StringUtils2.putParam(StringUtils2.startBuilder(""), selectedEmpCode, WebServiceHelper.params, "fk_EmpGlCode_Planned");
            StringUtils2.putParam("", empcode, WebServiceHelper.params, "fk_EmpGLCode_Login");
            StringUtils2.putParam(StringUtils2.startBuilder(""), Fk_DGTPSGlCode, WebServiceHelper.params, "fk_DGTPSGlCode");
            WebServiceHelper.params.put("ref_SMSReasonGlCode", "" + datavalues);
            StringUtils2.putParam(StringUtils2.startBuilder(""), selectedDate, WebServiceHelper.params, "varPlannedDate");
            WebServiceHelper.params.put("chrTPType", "N");
            StringUtils2.putParam("", "", WebServiceHelper.params, "varRemarks");
            WebServiceHelper.logParam(Log.WARN, "param1", StringUtils2.logRequest(StringUtils2.putMasked("", clientname, WebServiceHelper.params, "varClientName", "*****"), websURL, 5, "param0", "*****", param0));
            response_result = WebServiceHelper.callService(activity, websURL, param0);

            // Same response handling as the load: parsing happens only when checkField returns
            // false, and the last Status entry sets both isValid and MESSAGE. The result is "Done"
            // only when that entry is valid.
            if (!StringUtils2.checkField("*****", response_result, 5, "result", "")) {
                try {
                    JSONObject responseJson = new JSONObject(response_result);
                    JSONArray jsStatus = responseJson.optJSONArray("Status");
                    if (jsStatus != null) {
                        for (int i = 0; i < jsStatus.length(); i++) {
                            JSONObject jFields = jsStatus.optJSONObject(i);
                            isValid = jFields.optBoolean("isValid");
                            MESSAGE = jFields.optString("Message");
                        }
                        if (isValid) {
                            valid = "Done";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return valid;
        }

        @Override
        public void onPostExecute(String result) {
            if (pd != null) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
            // The success message depends on action; an action other than save or delete shows
            // nothing.
            if (result.equalsIgnoreCase("Done")) {
                if (action.equalsIgnoreCase("save")) {
                    showMessage("Data saved successfully");
                } else if (action.equalsIgnoreCase("delete")) {
                    clearList();
                    showMessage("Data deleted successfully");
                }
            } else {
                // A failure with an empty or absent server message ends without any alert.
                if (MESSAGE != null && !MESSAGE.equalsIgnoreCase("")) {
                    StringUtils2.showAlert(activity, MESSAGE, MessageType.ERROR);
                }
            }
        }
    }

    /**
     * Same flow as SaveDeleteTask, but against the delete endpoint, sending the reason codes as
     * SMSReasonGlCode together with dtPlanDate. After success, only the "delete" action is acted
     * on.
     */
    public class DeleteTask extends AsyncTask<String, Integer, String> {
        public ProgressDialog pd;
        public String action = "", MESSAGE = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(activity);
            pd.setMessage("Loading data...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        public String doInBackground(String... inputs) {
            action = inputs[0];
            String response_result = "", valid = "";
            int empcode = 0;
            boolean isValid = false;
            String clientname = "";

            dbAdapter.open();
            empcode = dbAdapter.getFkEmpGlCode();
            clientname = dbAdapter.getClientName();
            dbAdapter.close();

            StringBuilder datavalues = new StringBuilder();
            for (int i = 0; i < selectedNWItems.size(); i++) {
                datavalues.append(selectedNWItems.get(i)).append(",");
                String log = "--->>>" + datavalues;
            }
            if (datavalues.toString().contains(",")) {
                datavalues = new StringBuilder(StringUtils2.trimLast(datavalues, -1, 0));
            }
            String log = "--->>>" + datavalues;

            String websURL = "https://api.example/MobileWebService/MobileToWebSync.asmx" + "/" + "DGTPAPR_PlanNWLeaveDeleteLeaveNW";
            StringBuilder param0Builder = StringUtils2.startBuilder("fk_EmpGlCode_Planned=");
            StringUtils2.appendQuery(param0Builder, selectedEmpCode, "&fk_EmpGLCode_Login=", empcode, "&fk_DGTPSGlCode=");
            // Order in param0: planned employee, login employee, plan code, reason codes, plan
            // date, client name.
            param0Builder.append(Fk_DGTPSGlCode).append("&SMSReasonGlCode=").append(datavalues).append("&dtPlanDate=");
            String param0 = StringUtils2.appendParam(param0Builder, selectedDate, "&varClientName=", clientname);

            WebServiceHelper.params.clear();
            StringUtils2.putParam(StringUtils2.startBuilder(""), selectedEmpCode, WebServiceHelper.params, "fk_EmpGlCode_Planned");
            StringUtils2.putParam("", empcode, WebServiceHelper.params, "fk_EmpGLCode_Login");
            StringUtils2.putParam(StringUtils2.startBuilder(""), Fk_DGTPSGlCode, WebServiceHelper.params, "fk_DGTPSGlCode");
            WebServiceHelper.params.put("SMSReasonGlCode", "" + datavalues);
            StringUtils2.putParam(StringUtils2.startBuilder(""), selectedDate, WebServiceHelper.params, "dtPlanDate");
            WebServiceHelper.logParam(Log.WARN, "param1", StringUtils2.logRequest(StringUtils2.putMasked("", clientname, WebServiceHelper.params, "varClientName", "*****"), websURL, 5, "param0", "*****", param0));
            response_result = WebServiceHelper.callService(activity, websURL, param0);

            if (!StringUtils2.checkField("*****", response_result, 5, "result", "")) {
                try {
                    JSONObject responseJson = new JSONObject(response_result);
                    JSONArray jsStatus = responseJson.optJSONArray("Status");
                    if (jsStatus != null) {
                        for (int i = 0; i < jsStatus.length(); i++) {
                            JSONObject jFields = jsStatus.optJSONObject(i);
                            isValid = jFields.optBoolean("isValid");
                            MESSAGE = jFields.optString("Message");
                        }
                        if (isValid) {
                            valid = "Done";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return valid;
        }

        @Override
        public void onPostExecute(String result) {
            if (pd != null) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
            if (result.equalsIgnoreCase("Done")) {
                if (action.equalsIgnoreCase("delete")) {
                    clearList();
                    showMessage("Data deleted successfully");
                }
            } else {
                if (MESSAGE != null && !MESSAGE.equalsIgnoreCase("")) {
                    StringUtils2.showAlert(activity, MESSAGE, MessageType.ERROR);
                }
            }
        }
    }


    /**
     * Empties the date field and switches to the no-data view. adapter must already exist, which
     * holds after a load that set it; nwItemsArray and selectedNWItems keep their contents.
     */
    public void clearList() {
        dateInput.setText("");
        adapter.notifyDataSetChanged();
        noDataView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    /**
     * Shows msg, after StringUtils2.wrap with an empty prefix, in a dialog that cannot be
     * cancelled and whose Ok button only closes it.
     */
    public void showMessage(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        String title = activity.getResources().getString(R.string.app_name);
        builder.setTitle(title);
        String prefix = "";
        String msg2 = msg;
        String wrappedMessage = StringUtils2.wrap(prefix, msg2);
        builder.setMessage(wrappedMessage);
        DialogInterface.OnClickListener lsn = (di, i) -> {
        };
        builder.setPositiveButton("Ok", lsn);
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CALENDAR_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    selectedDate = data.getExtras().getString("SelectedDate");
                    dateInput.setText(selectedDate);
                    String dtimes[] = selectedDate.split("-");
                    selectedDate = dtimes[2] + "-" + WebServiceHelper.convertMonth(dtimes[1]) + "-" + dtimes[0];
                    // Clearing the selection first lets the reload's planned items decide the
                    // ticks for the new date.
                    selectedNWItems.clear();

                    // Starts the load directly, without the connectivity check used in
                    // onCreateView.
                    LoadReasonsTask task = new LoadReasonsTask();
                    task.execute();
                }
            }
        }
    }
}
