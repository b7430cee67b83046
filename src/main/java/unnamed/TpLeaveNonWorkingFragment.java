/*
 * Shows the non-working leave reasons for one plan date inside a week and lets the user save or
 * delete the checked reasons through web service calls. The arguments supply the week label, the
 * from and to dates, the plan status and fk_DGTPSGlCode. The calendar button offers the dates
 * between from and to, and the chosen date, reformatted into planDate, triggers
 * LoadLeaveDetailsTask. That task fills leaveDays and preselects planned reasons in selectedIds,
 * which LeaveDayAdapter shows as checkboxes and updates on clicks. The Yes and No buttons run
 * SaveDeleteLeaveTask with "save" or "delete", and every task also refills the static
 * WebServiceHelper.params map.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecp.views.CalendarPicker;
import com.quatezo.ecp.views.DoctorListActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TpLeaveNonWorkingFragment extends Fragment implements View.OnClickListener {
    public TextView dateView;
    public EditText dateEdit;
    public ListView listView;
    /**
     * These are the rows shown by the list. LeaveDayAdapter holds this same list object, so the
     * load task refreshes it in place with clear and addAll instead of replacing it.
     */
    public ArrayList<LeaveItem> leaveDays = new ArrayList();
    public DBAdapter dbAdapter;
    /**
     * Holds the intGlCode values of the checked reasons. The load task adds planned rows, checkbox
     * clicks add and remove entries, and SaveDeleteLeaveTask joins the values with commas.
     */
    public final ArrayList<Integer> selectedIds = new ArrayList();
    public LeaveDayAdapter adapter;
    public TextView noDataView;
    public String weekList = "";
    /**
     * fromDate and toDate come from the arguments. The calendar button parses each one as three
     * dash-separated integers in year, month, day order.
     */
    public String fromDate = "", toDate = "", status = "";
    public int fkDgtpsGlCode = 0;
    /**
     * This is the date sent to the server. It stays empty until onActivityResult stores the
     * reordered picker result.
     */
    public String planDate = "";
    public static int requestCodeCalendar = 1;
    public Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is kept for dialogs, adapters and tasks, which use it instead of
        // getActivity(). It stays null when the context is not an Activity.
        if (context instanceof Activity)
            activity = (Activity) context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCodeCalendar) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Bundle extras = data.getExtras();
                    planDate = extras.getString("SelectedDate");
                    // The field shows the picker's value as returned. Only planDate is converted
                    // below.
                    dateEdit.setText(planDate);

                    // Reorder the picked date and convert its month for the web service
                    String[] dateSplit = planDate.split("-");
                    // The picked value must have three dash-separated parts with a numeric middle
                    // part, otherwise split indexing or parseInt throws. The parts are emitted in
                    // the order 2, month name of 1, 0.
                    planDate = dateSplit[2] + "-" + WebServiceHelper.getMonthName(Integer.parseInt(dateSplit[1])) + "-" + dateSplit[0];

                    // Earlier selections are dropped first, so selectedIds holds only the new
                    // date's planned rows plus later clicks.
                    selectedIds.clear();
                    LoadLeaveDetailsTask loadLeaveDetailsTask = new LoadLeaveDetailsTask();
                    loadLeaveDetailsTask.execute(new String[0]);
                }
            }
        }
    }

    public TpLeaveNonWorkingFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbAdapter = new DBAdapter(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_display_tp_leave_hospital,
                container, false);

        dateView = (TextView) rootView.findViewById(R.id.txtDate);
        final LinearLayout remarksLayout = (LinearLayout) rootView.findViewById(R.id.remarksLayout);
        remarksLayout.setVisibility(View.GONE);
        ImageButton imgbtnYes = (ImageButton) rootView.findViewById(R.id.imgbtnYes);
        imgbtnYes.setOnClickListener(v -> {
            // The status codes AR and AA are rewritten in the field itself, so later clicks see
            // the long labels. Approved plans are view only and never reach the save task.
            if (status.equalsIgnoreCase("AR"))
                status = "Approved";
            if (status.equalsIgnoreCase("AA"))
                status = "Auto Approved";

            if (status.equalsIgnoreCase("Approved") || status.equalsIgnoreCase("Auto Approved")) {
                new MessageDialog(activity, "View only", MessageType.blueStyle).show();
            } else {
                // Save runs only when rows are loaded and at least one reason is checked. Unlike
                // delete, it makes no connectivity check first.
                if (leaveDays.size() > 0 && selectedIds.size() > 0) {
                    new SaveDeleteLeaveTask().execute(new String[]{"save"});
                }
            }
        });

        ImageButton imgbtnNo = (ImageButton) rootView.findViewById(R.id.imgbtnNo);
        imgbtnNo.setOnClickListener(v -> {
            if (status.equalsIgnoreCase("AR"))
                status = "Approved";
            if (status.equalsIgnoreCase("AA"))
                status = "Auto Approved";

            if (status.equalsIgnoreCase("Approved") || status.equalsIgnoreCase("Auto Approved")) {
                new MessageDialog(activity, "View only", MessageType.blueStyle).show();
            } else {
                if (leaveDays.size() > 0 && selectedIds.size() > 0) {

                    AlertDialog.Builder dialog = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                    dialog.setTitle(getResources().getString(R.string.app_name))
                            .setMessage("Are you sure, want to delete?")
                            .setPositiveButton("Yes", (dialog1, which) -> {
                                // The delete task starts only after the user confirms and the
                                // server is reachable while the device is online. Any exception in
                                // that check counts as offline and shows the MsgWiFi message.
                                boolean isProcess = false;
                                try {
                                    isProcess = WebServiceHelper.isServerReachable(activity) && NetworkUtils.isOnline();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                StringUtils.logBoolean("--->", isProcess, 5, "isProcess internet");
                                if (isProcess) {
                                    try {
                                        new SaveDeleteLeaveTask().execute(new String[]{"delete"});
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    StringUtils.showMessageDialog(activity, getString(R.string.MsgWiFi), MessageType.redStyle);
                                }
                            })
                            .setCancelable(false)
                            .setNegativeButton("No", null)
                            .show();
                }
            }
        });

        dateEdit = (EditText) rootView.findViewById(R.id.date_values);

        ImageButton imgbtnCal = (ImageButton) rootView.findViewById(R.id.imgbtnCal);
        imgbtnCal.setOnClickListener(v -> {

            // fromDate is parsed into the e values and toDate into the s values. Each is read as
            // year, month, day.
            String[] dateSplit = fromDate.split("-");
            int eYear = Integer.parseInt(dateSplit[0]);
            int eMonth = Integer.parseInt(dateSplit[1]);
            int eDay = Integer.parseInt(dateSplit[2]);

            String[] dateSplit1 = toDate.split("-");
            int sYear = Integer.parseInt(dateSplit1[0]);
            int sMonth = Integer.parseInt(dateSplit1[1]);
            int sDay = Integer.parseInt(dateSplit1[2]);

            CalendarDate eDate = new CalendarDate(eYear, eMonth, eDay, 0, 0);
            CalendarDate fDate = new CalendarDate(sYear, sMonth, sDay, 0, 0);
            // The day count between fromDate and toDate decides how many dates the picker
            // receives.
            DateDiff days = DateDiff.daysBetween(eDate.toDayNumber(), fDate.toDayNumber());
            DateFormatter formatter = DateFormats.forPattern("YYYY-MM-dd");

            int s = days.getDays();
            // The start date comes first, then each following day up to s, joined by "$" and
            // passed through WebServiceHelper.cleanValue. For example, with the dates two days
            // apart, s is 2 and three dates are joined by two separators.
            StringBuilder builder = new StringBuilder()
                    .append(WebServiceHelper.cleanValue(formatter.format(eDate)))
                    .append("$");
            int q = 1;
            while (q <= s) {
                String dDate = formatter.format(eDate.addDays(q));
                builder.append(WebServiceHelper.cleanValue(dDate));
                if (q < s)
                    builder.append("$");
                q++;
            }
            // The list is stored statically on DoctorListActivity and is also sent as the
            // UnlockDates extra. The picker's answer comes back to onActivityResult under
            // requestCodeCalendar.
            DoctorListActivity.unlockDates = builder.toString();

            Intent intent = new Intent(activity, CalendarPicker.class);
            intent.putExtra("intNextDays", 0);
            intent.putExtra("intPrevDays", 0);
            intent.putExtra("isUnlockDates", true);
            intent.putExtra("isFrom", "TPV");
            intent.putExtra("UnlockDates", DoctorListActivity.unlockDates);
            startActivityForResult(intent, requestCodeCalendar);
        });

        listView = (ListView) rootView.findViewById(R.id.listView);
        noDataView = (TextView) rootView.findViewById(R.id.noData);

        // The arguments are read after the listeners are attached. This order is harmless because
        // the listeners read the fields only when clicked. Missing keys leave status and the dates
        // null.
        if (getArguments() != null) {
            weekList = getArguments().getString("VarWeekList");
            fromDate = getArguments().getString("dtFromDate");
            toDate = getArguments().getString("dtToDate");
            status = getArguments().getString("varStatus");
            fkDgtpsGlCode = getArguments().getInt("fk_DGTPSGlCode");
        }
        dateView.setText(weekList);

        // This is the same reachability and online check used for delete. On failure the MsgWiFi
        // dialog shows and nothing is loaded.
        boolean isProcess = false;
        try {
            isProcess = WebServiceHelper.isServerReachable(activity) && NetworkUtils.isOnline();
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringUtils.logBoolean("--->", isProcess, 5, "isProcess internet");
        if (isProcess) {
            try {
                // A load starts here only if the date field already holds text. Otherwise the
                // no-data view shows until a date is picked through the calendar.
                if (dateEdit.getText().toString().length() > 0) {
                    noDataView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    loadLeaveDetails();
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            StringUtils.showMessageDialog(activity, getString(R.string.MsgWiFi), MessageType.redStyle);
        }

        return rootView;
    }

    public final void loadLeaveDetails() {
        LoadLeaveDetailsTask loadLeaveDetailsTask = new LoadLeaveDetailsTask();
        // The task is created just above, so getStatus reports PENDING and that branch runs it. An
        // AsyncTask can execute only once, which is why the FINISHED branch builds a new one.
        switch (loadLeaveDetailsTask.getStatus()) {
            case RUNNING:
                loadLeaveDetailsTask.cancel(true);
                loadLeaveDetailsTask.execute(new String[0]);
                break;
            case PENDING:
                loadLeaveDetailsTask.execute(new String[0]);
                break;
            case FINISHED:
                loadLeaveDetailsTask = new LoadLeaveDetailsTask();
                loadLeaveDetailsTask.execute(new String[0]);
                break;
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * This is a static helper used by the tasks. It shows a non-cancelable dialog whose Ok button
     * only closes it.
     */
    public static void showMessage(TpLeaveNonWorkingFragment thisPtr, String msg) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(thisPtr.activity, R.style.AppCompatAlertDialogStyle);
        dialog.setTitle(thisPtr.activity.getResources().getString(R.string.app_name))
                .setCancelable(false)
                .setMessage(StringUtils.formatMessage("", msg))
                .setPositiveButton("Ok", (dialog1, which) -> {
                }).show();
    }

    /**
     * Fetches the leave rows for planDate within fromDate and toDate. Rows are gathered in
     * loadedItems off the UI thread and copied into leaveDays only in onPostExecute.
     * doInBackground returns "DONE" or "ERROR", which decides which view is shown.
     */
    public class LoadLeaveDetailsTask extends AsyncTask {

        public ProgressDialog progressDialog;
        private final ArrayList<LeaveItem> loadedItems = new ArrayList<LeaveItem>();
        /**
         * This becomes true as soon as the server status is valid. It is what lets onPostExecute
         * replace leaveDays.
         */
        private boolean loadedValid = false;

        @Override
        public void onPreExecute() {
            // The dialog is non-cancelable, and onPostExecute dismisses it whatever the result.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Loading data...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            String isProcess = "ERROR";
            String[] params = (String[]) objects;
            dbAdapter.open();
            int fk_EmpGLCode_Login = dbAdapter.getFkEmpGlCode();
            String varClientName = dbAdapter.getClientName();

            String methodName = "DGTP_PlanNWLeaveGetNWLeaveDetail",
                    requestUrl = StringUtils.buildUrl(dbAdapter, "https://services85.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", methodName);

            StringBuilder requestParams = new StringBuilder();
            // This is the form body for the request, with chrStatus fixed to "O" and the dates
            // read through the static getters.
            requestParams.append("fk_EmpGLCode_Login=").append(fk_EmpGLCode_Login);
            requestParams.append("&chrStatus=").append("O");
            requestParams.append("&dtFromDate=").append(getFromDate(TpLeaveNonWorkingFragment.this));
            requestParams.append("&dtToDate=").append(getToDate(TpLeaveNonWorkingFragment.this));
            requestParams.append("&dtPlanDate=").append(planDate);
            requestParams.append("&varClientName=").append(varClientName);

            String parameters = requestParams.toString();

            // The shared static map is cleared first so keys from an earlier request do not
            // remain. It is then filled with the same values as the body for the log call below.
            WebServiceHelper.params.clear();
			StringUtils.putIntParam("", fk_EmpGLCode_Login, WebServiceHelper.params, "fk_EmpGLCode_Login");
			StringUtils.putParam("", "O", WebServiceHelper.params, "chrStatus");
            StringBuilder builder = new StringBuilder();
			builder.append("");
			builder.append(getFromDate(TpLeaveNonWorkingFragment.this));
			String str = builder.toString();
            WebServiceHelper.params.put("dtFromDate", str);
            StringBuilder builder1 = new StringBuilder();
			builder1.append("");
			builder1.append(getToDate(TpLeaveNonWorkingFragment.this));
			String str1 = builder1.toString();
            WebServiceHelper.params.put("dtToDate", str1);
            StringBuilder builder2 = new StringBuilder();
			builder2.append("");
			StringUtils.putBuilderParam(builder2, planDate, WebServiceHelper.params, "dtPlanDate");
            WebServiceHelper.log(Log.WARN, "param1", StringUtils.logWithPrefix(StringUtils.putParamAndPrefix("", varClientName, WebServiceHelper.params, "varClientName", "*****"), requestUrl, 5, "param0", "*****", parameters));

            // callWebService receives the body string built above, not the map.
            String result = WebServiceHelper.callWebService(activity, requestUrl, parameters);

            // The response is parsed only when StringUtils.checkResult returns false for it.
            if (!StringUtils.checkResult("*****", result, 5, "result", "")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArrayStatus = jsonObject.optJSONArray("Status");

                    if (jsonArrayStatus != null) {
                        boolean isValid = false;
                        // isValid ends up as the last Status element's value, because each pass
                        // overwrites it. An empty array leaves it false.
                        for (int i = 0; i < jsonArrayStatus.length(); i++) {
                            JSONObject jsonObjectStatus = jsonArrayStatus.optJSONObject(i);
                            isValid = jsonObjectStatus.optBoolean("isValid");
                        }
                        if (isValid) {
                            // The list is replaced only after a valid status, so a failed call
                            // keeps the previous rows.
                            loadedValid = true;

                            JSONArray jsonArray = jsonObject.optJSONArray("lstDGTPNWDayLeave");

                            // If the day list is absent, the result stays "ERROR" even though
                            // leaveDays is emptied.
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObjectDay = jsonArray.optJSONObject(i);

                                    // Fields that are JSON null fall back to 0 and "".
                                    int intGlCode = 0;
                                    String varSMSReasonCode = "";
                                    String chrPlanned = "";

                                    if (!jsonObjectDay.isNull("intGlCode"))
                                        intGlCode = jsonObjectDay.getInt("intGlCode");

                                    if (!jsonObjectDay.isNull("varSMSReasonCode"))
                                        varSMSReasonCode = jsonObjectDay.getString("varSMSReasonCode");

                                    if (!jsonObjectDay.isNull("chrPlanned"))
                                        chrPlanned = jsonObjectDay.getString("chrPlanned");

                                    LeaveItem item = new LeaveItem();
                                    item.id = intGlCode;
                                    item.reason = varSMSReasonCode;
									item.planned = chrPlanned;
                                    loadedItems.add(item);
                                    // Rows planned "Y" (compared ignoring case) are preselected.
                                    // The contains check keeps repeated loads from adding the same
                                    // id twice.
                                    if (chrPlanned.equalsIgnoreCase("Y") && !selectedIds.contains(intGlCode))
                                        selectedIds.add(intGlCode);
                                }
                                // "DONE" is set only after the whole list parses. An exception
                                // midway leaves "ERROR" while loadedValid is already true, so the
                                // partial rows still replace leaveDays.
                                isProcess = "DONE";
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return isProcess;
        }

        @Override
        public void onPostExecute(Object isProcess) {
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
            // The existing adapter is notified first, because it wraps the same leaveDays list.
            if (loadedValid) {
                leaveDays.clear();
                leaveDays.addAll(loadedItems);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            // The ignore-case compare matches the "DONE" returned above. When the result is Done
            // with no rows, neither view is changed.
            if (((String) isProcess).equalsIgnoreCase("Done")) {
                if (leaveDays != null && leaveDays.size() > 0) {
                    // Each successful load with rows builds a new adapter over leaveDays and
                    // attaches it to the list.
                    adapter = new LeaveDayAdapter(activity, leaveDays);
                    listView.setVisibility(View.VISIBLE);
                    getNoDataView(TpLeaveNonWorkingFragment.this).setVisibility(View.GONE);
                    listView.setAdapter(adapter);
                }
            } else {
                listView.setVisibility(View.GONE);
                getNoDataView(TpLeaveNonWorkingFragment.this).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Renders each LeaveItem's reason with a checkbox. Each checkbox mirrors and edits membership
     * of the item's id in the fragment's selectedIds.
     */
    public class LeaveDayAdapter extends BaseAdapter {

        public final ArrayList<LeaveItem> items;
        public final LayoutInflater inflater;

        public LeaveDayAdapter(Activity activity, ArrayList<LeaveItem> items) {
            inflater = LayoutInflater.from(activity);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }

        @Override
        public boolean isEnabled(int position) {
            if (getCount() > 0) {
                LeaveItem item = (LeaveItem) getItem(position);
                // A row is enabled only when its LeaveItem is selectable, even though
                // areAllItemsEnabled returns true.
                return item.selectable;
            }
            return false;
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0. The real ids travel in the checkbox tags.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            class ViewHolder {
                TextView title;
                CheckBox checkBox;
            }

            ViewHolder holder;
            final View rowView;

            // New rows are inflated and their views cached in a ViewHolder tag. Recycled rows
            // reuse the cached views.
            if (convertView == null) {
                holder = new ViewHolder();
                rowView = inflater.inflate(R.layout.activity_listnwday, parent, false);
                holder.checkBox = (CheckBox) rowView.findViewById(R.id.cbListNWItem);
                holder.title = (TextView) rowView.findViewById(R.id.txtListNWReasonRemarks);
                rowView.setTag(holder);

            } else {
                rowView = convertView;
                holder = (ViewHolder) rowView.getTag();
            }

            LeaveItem item = (LeaveItem) getItem(position);
            holder.title.setText(item.reason);
            // The tag holds the item id and is read back on click, so a recycled row acts on the
            // item it currently shows.
            holder.checkBox.setTag(item.id);

            boolean flag = false;
            // A linear scan of selectedIds decides the checked state on every bind, so scrolling
            // never shows stale checks.
            for (int i = 0; i < selectedIds.size(); i++) {
                int glCode = selectedIds.get(i);
                if (glCode == item.id) {
                    flag = true;
                    break;
                }
            }

            if (flag) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            final ViewHolder finalHolder = holder;
            // The listener is reattached on each bind. The checkbox has already toggled when it
            // runs, so a checked state means the id was just added.
            holder.checkBox.setOnClickListener(v -> {
                if (finalHolder.checkBox.isChecked()) {
                    selectedIds.add((Integer) finalHolder.checkBox.getTag());
                    StringBuilder sb = new StringBuilder();
					sb.append("add");
					sb.append(selectedIds);
					String str2 = sb.toString();
                } else {
                    // getTag returns Object, so the remove(Object) overload runs and removes the
                    // matching Integer value instead of treating the id as an index.
                    selectedIds.remove(finalHolder.checkBox.getTag());
                    StringBuilder sb = new StringBuilder();
					sb.append("remove");
					sb.append(selectedIds);
					String str2 = sb.toString();
                }
            });

            return rowView;
        }
    }

    /**
     * Sends the checked reason ids to the server. params[0] set to "save" takes the insert path,
     * and any other value takes the delete path.
     */
    public class SaveDeleteLeaveTask extends AsyncTask {

        public ProgressDialog progressDialog;
        public String errorMessage = "";
        public String OperationType = "";

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Loading data...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            String isProcess = "ERROR";
            String[] params = (String[]) objects;
            // The operation is kept in a field so onPostExecute can choose its message.
            OperationType = params[0];

            dbAdapter.open();
            int fk_EmpGLCode_Login = dbAdapter.getFkEmpGlCode();
            String varClientName = dbAdapter.getClientName();

            dbAdapter.close();

            StringBuilder planDates = new StringBuilder();
            // Each id is followed by a comma. For example, ids 5 and 9 give "5,9,", which the trim
            // below turns into "5,9". An empty selection stays "".
            for (int i = 0; i < selectedIds.size(); i++) {
                planDates.append(selectedIds.get(i));
                planDates.append(",");
				StringBuilder builder = new StringBuilder();
				builder.append("--->>>");
				builder.append(planDates);
				String str1 = builder.toString();
            }
            if(planDates.toString().contains(",")){
                planDates = new StringBuilder(planDates.toString().substring(0, planDates.toString().length() - 1));
            }
            StringBuilder builder1 = new StringBuilder();
			builder1.append("--->>>");
			builder1.append(planDates);
			String str1 = builder1.toString();

            String requestUrl;
            String requestParams;
            String result = "";
            // Save sends ref_SMSReasonGlCode and varPlannedDate plus chrTPType "N" and empty
            // remarks. Delete sends SMSReasonGlCode and dtPlanDate. Both paths refill the static
            // params map for logging.
            if (OperationType.equalsIgnoreCase("save")) {

                String methodName = "DGTP_PlanNWLeaveInsertUpdate_DoctorPlanLeaveNW";
                requestUrl = StringUtils.joinUrl("https://services85.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", methodName);

                StringBuilder builder0 = new StringBuilder();
                builder0.append("fk_EmpGLCode_Login=").append(fk_EmpGLCode_Login);
                builder0.append("&fk_DGTPSGlCode=").append(fkDgtpsGlCode);
                builder0.append("&ref_SMSReasonGlCode=").append(planDates);
                builder0.append("&varPlannedDate=").append(planDate);
                builder0.append("&chrTPType=").append("N");
                builder0.append("&varRemarks=").append("");
                builder0.append("&varAppType=").append("ANDROID");
                builder0.append("&varClientName=").append(varClientName);
                requestParams = builder0.toString();

                WebServiceHelper.params.clear();
                StringUtils.putIntParam("", fk_EmpGLCode_Login, WebServiceHelper.params, "fk_EmpGLCode_Login");
                StringUtils.putBuilderIntParam(new StringBuilder(""), fkDgtpsGlCode, WebServiceHelper.params, "fk_DGTPSGlCode");
                WebServiceHelper.params.put("ref_SMSReasonGlCode", planDates + "");
                StringUtils.putBuilderParam(new StringBuilder(""), planDate, WebServiceHelper.params, "varPlannedDate");
                WebServiceHelper.params.put("chrTPType", "N");
                StringUtils.putParam("", "", WebServiceHelper.params, "varRemarks");
                StringUtils.putParam("", varClientName, WebServiceHelper.params, "varClientName");
                StringUtils.logParams(Log.WARN, "param0", StringUtils.maskParams(WebServiceHelper.params, "varAppType", "ANDROID", "*****", requestUrl), "*****", requestParams, 5, "param1");

                result = WebServiceHelper.callWebService(activity, requestUrl, requestParams);

            } else {
                String methodName = "DGTP_PlanNWLeaveDeleteLeaveNW";
                requestUrl = StringUtils.joinUrl("https://services85.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", methodName);

                StringBuilder requestParamsBuilder = new StringBuilder();
                requestParamsBuilder.append("fk_EmpGLCode_Login=").append(fk_EmpGLCode_Login);
                requestParamsBuilder.append("&fk_DGTPSGlCode=").append(fkDgtpsGlCode);
                requestParamsBuilder.append("&SMSReasonGlCode=").append(planDates);
                requestParamsBuilder.append("&dtPlanDate=").append(planDate);
                requestParamsBuilder.append("&varAppType=").append("ANDROID");
                requestParamsBuilder.append("&varClientName=").append(varClientName);
                requestParams = requestParamsBuilder.toString();

                WebServiceHelper.params.clear();
                StringUtils.putIntParam("", fk_EmpGLCode_Login, WebServiceHelper.params, "fk_EmpGLCode_Login");
                StringUtils.putBuilderIntParam(new StringBuilder(""), fkDgtpsGlCode, WebServiceHelper.params, "fk_DGTPSGlCode");
                WebServiceHelper.params.put("SMSReasonGlCode", planDates + "");
                StringUtils.putBuilderParam(new StringBuilder(""), planDate, WebServiceHelper.params, "dtPlanDate");
                StringUtils.putParam("", varClientName, WebServiceHelper.params, "varClientName");
                StringUtils.logParams(Log.WARN, "param0", StringUtils.maskParams(WebServiceHelper.params, "varAppType", "ANDROID", "*****", requestUrl), "*****", requestParams, 5, "param1");

                result = WebServiceHelper.callWebService(activity, requestUrl, requestParams);
            }

            if (!StringUtils.checkResult("*****", result, 5, "result", "")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.optJSONArray("Status");

                    if (jsonArray != null) {
                        boolean isValid = false;
                        // isValid and errorMessage both come from the last Status element.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                            isValid = jsonObject1.optBoolean("isValid");
                            errorMessage = jsonObject1.optString("Message");
                        }

                        if (isValid) {
                            // The ignore-case check in onPostExecute also accepts this "Done".
                            isProcess = "Done";
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return isProcess;
        }

        @Override
        public void onPostExecute(Object object) {
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();

            if (((String) object).equalsIgnoreCase("Done")) {

                // After a save the list stays as it is. After a delete the date field is cleared
                // and the list is hidden, but leaveDays keeps its rows until the next load.
                if (OperationType.equalsIgnoreCase("save")) {
                    showMessage(TpLeaveNonWorkingFragment.this, "Data saved successfully");
                } else if (OperationType.equalsIgnoreCase("delete")) {
                    dateEdit.setText("");
                    adapter.notifyDataSetChanged();
                    noDataView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    showMessage(TpLeaveNonWorkingFragment.this, "Data deleted successfully");
                }
            } else {
                // On failure a dialog appears only when the server sent a non-empty Message.
                // Otherwise the failure is silent.
                if (errorMessage != null && !errorMessage.equalsIgnoreCase("")) {
                    StringUtils.showMessageDialog(activity, errorMessage, MessageType.redStyle);
                }
            }
        }
    }

    /**
     * These static accessors let the inner tasks read the fragment's fields.
     */
    public static String getFromDate(TpLeaveNonWorkingFragment thisPtr) {
        return thisPtr.fromDate;
    }

    public static String getToDate(TpLeaveNonWorkingFragment thisPtr) {
        return thisPtr.toDate;
    }

    public static TextView getNoDataView(TpLeaveNonWorkingFragment thisPtr) {
        return thisPtr.noDataView;
    }
}
