/*
 * Shows the leave reasons for one planned date as a single-choice list and lets the user save or
 * delete the chosen reason through web-service calls. onCreateView reads the fragment arguments,
 * turns the initial date into planDate and, when the network is up and a date is present, starts
 * LeaveLoadTask through loadLeaves. The load task fills leaveDays, and LeaveAdapter renders that
 * same list and writes the user's pick into the shared selectedReason field. The Yes button runs
 * LeaveSaveTask, which reloads the list on success. The No button, after a confirmation dialog,
 * runs LeaveDeleteTask, which clears the selection through resetSelection.
 */
package unnamed;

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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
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

public class LeaveDetailActivity extends Fragment {
    /**
     * Set in onAttach; the tasks, dialogs and the adapter use it as their Context, so it must be
     * set before any of them run.
     */
    public Activity activity;
    /**
     * Id of the chosen leave reason, taken from a row's intGlCode. -1 means nothing is chosen, and
     * save and delete both require a value above 0.
     */
    public int selectedReason = -1;
    public EditText dateInput;
    /**
     * Date sent to the server, in the reordered form built from the picker or argument text. It
     * stays "" when that text cannot be split into three parts.
     */
    public String planDate = "";
    public String toDate = "";
    public String weekList = "";
    public String initialDate = "";
    public String status = "";
    public DBAdapter dbAdapter;
    /**
     * Filled only by LeaveLoadTask on the UI thread. The same list object is handed to
     * LeaveAdapter, so clearing and refilling it here changes what the adapter shows.
     */
    public ArrayList<LeaveItem> leaveDays = new ArrayList<>();
    /**
     * Request code passed to startActivityForResult for CalendarPicker and matched again in
     * onActivityResult.
     */
    public static int calendarRequest = 1;
    public TextView dateView, noDataView;
    public ListView listView;
    public LeaveAdapter adapter;
    /**
     * Both come from the fragment arguments and are sent with every load, save or delete request.
     */
    public int dgtpCode = 0, empCode = 0;
    public String fromDate = "";

    /**
     * Handles the date returned by CalendarPicker. Any other request code, a cancelled pick or
     * missing data leaves the current date and list unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == calendarRequest) {
            if (resultCode == Activity.RESULT_OK && data != null) {

                planDate = data.getExtras().getString("SelectedDate");

                // The field shows the picker's text as returned, while planDate below holds the
                // reordered form that goes to the server.
                dateInput.setText(planDate);
                // Reorder the picked date from day-month-year to year-month-day
                String tempDate[] = planDate.split("-");
                planDate = tempDate[2] + "-" + WebServiceHelper.convertMonth(tempDate[1]) + "-" + tempDate[0];

                // Clearing the choice lets the reload preselect the reason already planned for the
                // new date, because a successful non-empty load builds a new adapter whose
                // preselectPending starts as true.
                selectedReason = -1;
                LeaveLoadTask task = new LeaveLoadTask();
                task.execute();
            }
        }
    }

    /**
     * Stores the host only when the context is an Activity; otherwise activity stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    /**
     * Inflates the layout, reads the arguments, wires the three buttons and, when online with a
     * date shown, loads the reasons for that date.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.fragment_display_tp_leave_hospital, container,
                false);

        dbAdapter = new DBAdapter(getActivity());
        // Without arguments every field keeps its default: the dates and status stay "" and both
        // codes stay 0.
        if (getArguments() != null) {
            fromDate = getArguments().getString("dtFromDate");
            toDate = getArguments().getString("dtToDate");
            dgtpCode = getArguments().getInt("fk_DGTPSGlCode");
            empCode = getArguments().getInt("selectedEmpCode");
            weekList = getArguments().getString("varWeekList");
            status = getArguments().getString("varStatus");
            initialDate = getArguments().getString("varDate");
        }

        dateView = (TextView) v.findViewById(R.id.txtDate);

        dateInput = (EditText) v.findViewById(R.id.date_values);
        // A preset date is shown as is and also reordered into planDate, so a list can be loaded
        // without opening the picker.
        if (initialDate.length() > 0) {
            dateInput.setText(initialDate);
            // A date with fewer than three dash-separated parts throws here. The exception is
            // caught and only printed, so planDate stays "".
            try {

                String tempDate[] = initialDate.split("-");
                planDate = tempDate[2] + "-" + WebServiceHelper.convertMonth(tempDate[1]) + "-" + tempDate[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        //========================Remarks layout is hidden for leave
        LinearLayout linearLayout56 = (LinearLayout) v.findViewById(R.id.remarksLayout);
        linearLayout56.setVisibility(View.GONE);
        final ImageButton btnYes = (ImageButton) v.findViewById(R.id.imgbtnYes);
        final ImageButton btnNo = (ImageButton) v.findViewById(R.id.imgbtnNo);

        // Save button. It saves only while the record is still editable, the list is non-empty and
        // a reason is chosen; otherwise the click does nothing.
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The short codes are written back into the status field, so later clicks see the
                // long form. Either approved state blocks both save and delete.
                if (status.equalsIgnoreCase("AR"))
                    status = "Approved";

                if (status.equalsIgnoreCase("AA"))
                    status = "Auto Approved";
                if (status.equalsIgnoreCase("Approved") || status.equalsIgnoreCase("Auto Approved")) {

                    new MessageDialog(activity, "View only", MessageType.blueStyle).show();

                } else {

                    // selectedReason > 0 excludes the -1 "nothing chosen" value.
                    if (leaveDays.size() > 0) {
                        if (selectedReason > 0) {
                            LeaveSaveTask task = new LeaveSaveTask();
                            task.execute("save");
                        }
                    }
                }

            }


        });
        // Delete button. It follows the same editable, non-empty and chosen checks as save, then
        // asks for confirmation before any request is sent.
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status.equalsIgnoreCase("AR"))
                    status = "Approved";

                if (status.equalsIgnoreCase("AA"))
                    status = "Auto Approved";
                if (status.equalsIgnoreCase("Approved") || status.equalsIgnoreCase("Auto Approved")) {

                    new MessageDialog(activity, "View only", MessageType.blueStyle).show();

                } else {

                    if (leaveDays.size() > 0) {
                        if (selectedReason > 0) {
                            // The delete request starts only from the Yes button of this dialog.
                            AlertDialog.Builder alert = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                            alert.setTitle(getResources().getString(R.string.app_name));
                            alert.setMessage("Are you sure, want to delete?");
                            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            // Connectivity is checked again when Yes is pressed.
                                            // Both checks must pass, and any exception counts as
                                            // offline, in which case only the Wi-Fi message is
                                            // shown.
                                            boolean isProcess = false;
                                            try {
                                                if (WebServiceHelper.isNetworkAvailable(activity)) {
                                                    isProcess = NetworkUtils.isConnected() ? true : false;
                                                } else {
                                                    isProcess = false;
                                                }
                                            } catch (Exception e) {
                                                isProcess = false;
                                                e.printStackTrace();
                                            }
                                            StringUtils2.logFlag("--->", isProcess, 5, "isProcess internet");
                                            if (isProcess) {
                                                try {
                                                    LeaveDeleteTask task = new LeaveDeleteTask();
                                                    task.execute("delete");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            } else {
                                                StringUtils2.showMessage(activity, getString(R.string.MsgWiFi), MessageType.redStyle);
                                            }
                                        }
                                    });
                            // A null listener lets No simply close the dialog. Because the dialog
                            // is not cancelable, back and outside taps do not close it.
                            alert.setNegativeButton("No", null);
                            alert.setCancelable(false);
                            alert.show();


                        }
                    }
                }

            }


        });
        // Opens CalendarPicker limited to the dates from fromDate to toDate.
        ImageButton calBtn = (ImageButton) v.findViewById(R.id.imgbtnCal);
        calBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Both dates must have three numeric dash-separated parts, or the split indexing
                // or Integer.parseInt throws.
                String[] fromDateParts = fromDate.split("-");
                String[] toDateParts = toDate.split("-");
                CalendarDate calendarDateFrom = new CalendarDate(Integer.parseInt(fromDateParts[0]), Integer.parseInt(fromDateParts[1]), Integer.parseInt(fromDateParts[2]), 0, 0);
                CalendarDate calendarDateTo = new CalendarDate(Integer.parseInt(toDateParts[0]), Integer.parseInt(toDateParts[1]), Integer.parseInt(toDateParts[2]), 0, 0);

                // diff counts the days between the two dates and sets how many dates follow the
                // first one in the unlock list.
                DateDiff dateDiff = DateDiff.between(calendarDateFrom.toLocalDate(), calendarDateTo.toLocalDate());
                int diff = dateDiff.getDays();
                DateFormatter dateFormatter = DateFormats.forPattern("YYYY-MM-dd");
                // Every date of the period, joined with "$", is unlocked in the picker
                String temp = WebServiceHelper.convertDate(dateFormatter.print(calendarDateFrom));
                StringBuilder unlockDate = new StringBuilder(temp);
                unlockDate.append("$");
                // For example, with diff 2 the list becomes the first date, "$", the next date,
                // "$", the date after that: three dates and two separators, since no "$" follows
                // the last one.
                for (int count = 1; count <= diff; count++) {
                    temp = WebServiceHelper.convertDate(dateFormatter.print(calendarDateFrom.plusDays(count)));
                    unlockDate.append(temp);
                    if (count < diff)
                        unlockDate.append("$");
                }
                // The list is placed both in the static DoctorListActivity.unlockDates and in the
                // UnlockDates extra of the intent.
                DoctorListActivity.unlockDates = unlockDate.toString();


                Intent intent = new Intent(activity, CalendarPicker.class);
                // Both day limits are 0, so only the unlocked dates set the range the picker
                // offers.
                int intNextDays = 0;
                int intPrevDays = 0;
                intent.putExtra("intNextDays", intNextDays);
                intent.putExtra("intPrevDays", intPrevDays);
                intent.putExtra("isUnlockDates", true);
                intent.putExtra("isFrom","TPV");
                intent.putExtra("UnlockDates", DoctorListActivity.unlockDates);

                // The chosen date comes back through onActivityResult under calendarRequest.
                startActivityForResult(intent, calendarRequest);
            }
        });


        listView = (ListView) v.findViewById(R.id.listView);
        noDataView = (TextView) v.findViewById(R.id.noData);
        dateView.setText(weekList);

        // Same online test as the delete confirmation: both checks must pass, and an exception
        // counts as offline.
        boolean isProcess = false;
        try {
            if (WebServiceHelper.isNetworkAvailable(activity)) {
                isProcess = NetworkUtils.isConnected() ? true : false;
            } else {
                isProcess = false;
            }
        } catch (Exception e) {
            isProcess = false;
            e.printStackTrace();
        }
        StringUtils2.logFlag("--->", isProcess, 5, "isProcess internet");
        if (isProcess) {
            try {
                // A list is loaded only when a date is already shown. Otherwise the "no data" view
                // stays until the user picks a date.
                if (dateInput.getText().toString().length() > 0) {
                    noDataView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    loadLeaves();


                } else {
                    noDataView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            StringUtils2.showMessage(activity, getString(R.string.MsgWiFi), MessageType.redStyle);
        }

        return v;


    }

    /**
     * Closes any MessageDialog that is still open, so none outlives the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDialog.dismissAll();
    }

    /**
     * Starts a fresh load. A newly built task always reports PENDING, so that branch runs and
     * executes it.
     */
    public final void loadLeaves() {
        LeaveLoadTask task = new LeaveLoadTask();
        AsyncTask.Status status = task.getStatus();
        switch (status) {
            case FINISHED:
                task = new LeaveLoadTask();
                task.execute();
                break;
            case RUNNING:
                task.cancel(true);
            case PENDING:
                task.execute();
            default:
                break;
        }
    }

    /**
     * Fetches the leave reasons for planDate. The parsing runs off the UI thread, and the result
     * reaches leaveDays and the views only in onPostExecute.
     */
    public class LeaveLoadTask extends AsyncTask {
        public ProgressDialog progressDialog;
        /**
         * Rows parsed in the background are kept here and are copied into the shared leaveDays
         * only on the UI thread, where the adapter reads it.
         */
        private final ArrayList<LeaveItem> loadedItems = new ArrayList<>();
        private boolean loadedValid = false;

        /**
         * The progress dialog is not cancelable and is dismissed in onPostExecute, so the screen
         * stays blocked until the call returns.
         */
        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Loading data...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        /**
         * Returns "DONE" only when the response parses, its Status is valid and it holds a
         * lstDGTPNWDayLeave array. Every other path returns "ERROR".
         */
        @Override
        public Object doInBackground(Object[] params) {
            String result = "ERROR";

            String param0;

            // The login employee code and the client name are read from the local database before
            // the request is built.
            dbAdapter.open();
            int fk_EmpGlCode = dbAdapter.getFkEmpGlCode();
            String clientName = dbAdapter.getClientName();
            String url = StringUtils2.buildUrl(dbAdapter, "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/",
                    "DGTPAPR_PlanNWLeaveGetNWLeaveDetail");

            // chrStatus is fixed to "L". fromDate and toDate go unchanged, while planDate goes in
            // its reordered form.
            param0 = "fk_EmpGLCode_Login=" + fk_EmpGlCode + "&fk_EmpGlCode_Planned=" + empCode + "&chrStatus=" + "L" + "&dtFromDate=" + fromDate + "&dtToDate=" + toDate + "&dtPlanDate=" + planDate
                    + "&varClientName=" + clientName;

            // WebServiceHelper.params is a shared static map, so it is cleared first to keep keys
            // from an earlier request out of this one.
            WebServiceHelper.params.clear();
            WebServiceHelper.params.put("fk_EmpGLCode_Login", StringUtils2.newBuilder("").append(fk_EmpGlCode).toString());
            WebServiceHelper.params.put("fk_EmpGlCode_Planned", StringUtils2.newBuilder("").append(empCode).toString());
            WebServiceHelper.params.put("chrStatus", "L");
            WebServiceHelper.params.put("dtFromDate", StringUtils2.newBuilder("").append(fromDate).toString());
            WebServiceHelper.params.put("dtToDate", StringUtils2.newBuilder("").append(toDate).toString());
            WebServiceHelper.params.put("dtPlanDate", StringUtils2.newBuilder("").append(planDate).toString());
            WebServiceHelper.log(Log.WARN, "param1", StringUtils2.logParams(
                    StringUtils2.putParam("", clientName, WebServiceHelper.params, "varClientName", "*****"),
                    url, 5, "param0", "*****", param0));
            String xmlString = WebServiceHelper.callService(activity, url, param0);

            if (!StringUtils2.isEmptyResult("*****", xmlString, 5, "result", "")) {
                try {
                    JSONObject rootObject = new JSONObject(xmlString);
                    JSONArray statusArray = rootObject.optJSONArray("Status");
                    boolean isValid = false;
                    if (statusArray != null) {
                        // Each entry overwrites isValid, so only the last Status entry decides
                        // whether the response counts as valid.
                        for (int i = 0; i < statusArray.length(); i++) {
                            JSONObject statusObject = statusArray.optJSONObject(i);
                            isValid = statusObject.optBoolean("isValid");
                        }
                        if (isValid) {
                            // leaveDays is replaced only on a valid response, so a failed load
                            // keeps the previous entries.
                            loadedValid = true;
                            JSONArray dataArray = rootObject.optJSONArray("lstDGTPNWDayLeave");


                            if (dataArray != null) {

                                // Each array element becomes one LeaveItem, kept in server order.
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject object = dataArray.optJSONObject(i);

                                    // Null fields fall back to 0 for the id and "" for the text,
                                    // so a row with no reason code shows an empty label.
                                    int id = 0;
                                    if (!object.isNull("intGlCode"))
                                        id = object.getInt("intGlCode");

                                    String reasonCode = "";
                                    if (!object.isNull("varSMSReasonCode"))
                                        reasonCode = object.getString("varSMSReasonCode");

                                    String planned = "";
                                    if (!object.isNull("chrPlanned"))
                                        planned = object.getString("chrPlanned");

                                    LeaveItem leaveItem = new LeaveItem();
                                    leaveItem.id = id;
                                    leaveItem.reasonCode = reasonCode;
                                    leaveItem.planned = planned;
                                    loadedItems.add(leaveItem);
                                }

                                // "DONE" is compared case-insensitively with "Done" in
                                // onPostExecute, so it matches.
                                result = "DONE";
                            }
                        }

                    }


                } catch (Exception e) {
                    // A malformed response is only printed, and result stays "ERROR".
                    e.printStackTrace();
                }
            }
            return result;
        }

        /**
         * Copies valid data into leaveDays, then shows the list or the "no data" view according to
         * the result string.
         */
        @Override
        public void onPostExecute(Object o) {
            String result = (String) o;
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            // A valid response with no data array still clears leaveDays, since loadedItems stays
            // empty.
            if (loadedValid) {
                leaveDays.clear();
                leaveDays.addAll(loadedItems);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            // On success with an empty list the views are left as they were; only a non-empty list
            // rebuilds the adapter.
            if (result.equalsIgnoreCase("Done")) {

                if (leaveDays != null) {
                    if (leaveDays.size() > 0) {
                        // A new adapter is created on each successful non-empty load, so its
                        // preselectPending flag starts as true again.
                        adapter = new LeaveAdapter(activity, leaveDays);
                        listView.setVisibility(View.VISIBLE);
                        noDataView.setVisibility(View.GONE);
                        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                        listView.setAdapter(adapter);
                    }

                }
            } else {
                // Any "ERROR" result hides the list, whether or not leaveDays was just refreshed.
                listView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Renders each leave reason as a radio button. The checked state is stored only in the
     * fragment's selectedReason, not in the views.
     */
    public class LeaveAdapter extends BaseAdapter {
        public final ArrayList<LeaveItem> leaveDays;
        public final LayoutInflater inflater;
        public boolean preselectPending = true;

        public LeaveAdapter(Activity activity, ArrayList<LeaveItem> leaveDays) {
            // Keeps the fragment's own list object, so later clear and addAll calls on leaveDays
            // show up after notifyDataSetChanged.
            this.leaveDays = leaveDays;
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            return leaveDays.size();
        }

        @Override
        public Object getItem(int position) {
            return leaveDays.get(position);
        }

        /**
         * Every row reports id 0; rows are told apart by position and by the radio tag.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Binds one row. Because rows are recycled, the checked state is set again on every bind
         * instead of being left from a previous row.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated only when no recycled view is offered. A reused one brings its
            // ViewHolder through the view tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.activity_listlvday, parent, false);
                viewHolder.radio = (RadioButton) convertView.findViewById(R.id.rbListLeaveItem);
                convertView.setTag(viewHolder);
            } else
                viewHolder = (ViewHolder) convertView.getTag();

            final LeaveItem leaveItem = leaveDays.get(position);
            if (leaveItem != null) {
                viewHolder.radio.setText(leaveItem.reasonCode);
                // The tag carries the reason id that a click reads back.
                viewHolder.radio.setTag(leaveItem.id);


                // A row is checked only when its id equals selectedReason, which keeps the single
                // choice the same across recycling.
                if (selectedReason == leaveItem.id) {
                    viewHolder.radio.setChecked(true);
                    selectedReason = leaveItem.id;
                } else
                    viewHolder.radio.setChecked(false);


                // Until the user picks one, the reason already planned on the server is preselected
                if (preselectPending && leaveItem.planned.equalsIgnoreCase("Y")) {
                    // While no choice has been made, a row planned "Y" is checked and taken as the
                    // choice. If several rows are "Y", selectedReason ends as the id of the last
                    // one bound.
                    viewHolder.radio.setChecked(true);
                    selectedReason = leaveItem.id;

                }
                final ViewHolder finalViewHolder = viewHolder;
                viewHolder.radio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A click on a RadioButton leaves it checked, so this branch records the
                        // row's id as the new choice.
                        if (finalViewHolder.radio.isChecked()) {

                            selectedReason = (Integer) finalViewHolder.radio.getTag();
                            StringUtils2.newBuilder("").append(selectedReason).toString();
                            selectedReason = leaveItem.id;
                            // Redrawing every visible row unchecks the others, since each bind
                            // compares its id with the new selectedReason.
                            listView.invalidateViews();
                            // After the first user choice, rows planned "Y" no longer force
                            // themselves checked on later binds.
                            preselectPending = false;
                        }
                    }
                });
            }
            return convertView;
        }

        /**
         * Caches the row's radio button in the row view's tag so recycled rows skip findViewById.
         */
        public class ViewHolder {
            public RadioButton radio;
        }
    }

    /**
     * Sends the chosen reason for planDate to the insert-or-update endpoint; params[0] picks the
     * follow-up in onPostExecute.
     */
    public class LeaveSaveTask extends AsyncTask {
        public ProgressDialog progressDialog;
        public String message = "", action = "";

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Loading data...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        public Object doInBackground(Object[] params) {
            String result = "ERROR";

            //insert or update
            action = (String) params[0];

            String param0;

            int fk_EmpGlCode = 0;
            String clientName = "";

            // The database is opened for the two reads and closed before the network call.
            dbAdapter.open();
            fk_EmpGlCode = dbAdapter.getFkEmpGlCode();
            clientName = dbAdapter.getClientName();
            dbAdapter.close();
            // The chosen reason id is sent as ref_SMSReasonGlCode, and varRemarks is sent empty
            // since the remarks layout is hidden.
            int remarks = selectedReason;
            String url = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx";

            url = url + "/"
                    + "DGTPAPR_PlanNWLeaveInsertUpdate_DoctorPlanLeaveNW";
            // Sends chrTPType "L" and varPlannedDate in planDate's reordered form.
            param0 = "fk_EmpGlCode_Planned=" + empCode + "&fk_EmpGLCode_Login=" + fk_EmpGlCode + "&fk_DGTPSGlCode=" + dgtpCode + "&ref_SMSReasonGlCode=" + remarks + "&varPlannedDate=" + planDate + "&chrTPType=" + "L" + "&varRemarks=" + ""
                    + "&varClientName=" + clientName;

            // Cleared for the same reason as in the load task: the static map is shared between
            // requests.
            WebServiceHelper.params.clear();
            WebServiceHelper.params.put("fk_EmpGlCode_Planned", StringUtils2.newBuilder("").append(empCode).toString());
            WebServiceHelper.params.put("fk_EmpGLCode_Login", StringUtils2.newBuilder("").append(fk_EmpGlCode).toString());
            WebServiceHelper.params.put("fk_DGTPSGlCode", StringUtils2.newBuilder("").append(dgtpCode).toString());
            WebServiceHelper.params.put("ref_SMSReasonGlCode", StringUtils2.newBuilder("").append(remarks).toString());
            WebServiceHelper.params.put("varPlannedDate", StringUtils2.newBuilder("").append(planDate).toString());
            WebServiceHelper.params.put("chrTPType", "L");
            WebServiceHelper.params.put("varRemarks", "");
            WebServiceHelper.log(Log.WARN, "param1", StringUtils2.logParams(
                    StringUtils2.putParam("", clientName, WebServiceHelper.params, "varClientName", "*****"),
                    url, 5, "param0", "*****", param0));
            String xmlString = WebServiceHelper.callService(activity, url, param0);

            if (!StringUtils2.isEmptyResult("*****", xmlString, 5, "result", "")) {
                try {
                    JSONObject rootObject = new JSONObject(xmlString);
                    JSONArray statusArray = rootObject.optJSONArray("Status");
                    boolean isValid = false;
                    if (statusArray != null) {
                        // As in the load task, the last Status entry wins for both isValid and
                        // Message.
                        for (int i = 0; i < statusArray.length(); i++) {
                            JSONObject statusObject = statusArray.optJSONObject(i);
                            isValid = statusObject.optBoolean("isValid");
                            message = statusObject.optString("Message");
                        }
                        if (isValid) {
                            result = "Done";
                        }

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        /**
         * On success runs the follow-up chosen by action; on failure shows the server's message
         * when there is one.
         */
        @Override
        public void onPostExecute(Object o) {
            String result = (String) o;
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            if (result.equalsIgnoreCase("Done")) {
                // After a save the list is reloaded, so it shows the server's current planned
                // state.
                if (action.equalsIgnoreCase("save")) {
                    showMessage(LeaveDetailActivity.this, "Data saved successfully");
                    LeaveLoadTask task = new LeaveLoadTask();
                    task.execute();
                } else if (action.equalsIgnoreCase("delete")) {
                    // Clears the date and selection and hides the list, the same as a finished
                    // delete.
                    resetSelection(LeaveDetailActivity.this);
                    showMessage(LeaveDetailActivity.this, "Data deleted successfully");

                }
            } else {
                // A failure with an empty or missing message shows nothing to the user.
                if (message != null)
                    if (!message.equalsIgnoreCase(""))
                        StringUtils2.showMessage(activity, message, MessageType.redStyle);
            }
        }
    }

    /**
     * Removes the chosen reason for planDate through the delete endpoint; it runs only after the
     * confirmation dialog and a passing online check.
     */
    public class LeaveDeleteTask extends AsyncTask {
        public ProgressDialog progressDialog;
        public String message = "", action = "";

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Loading data...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        public Object doInBackground(Object[] params) {
            String result = "ERROR";

            //delete
            action = (String) params[0];

            String param0;

            int fk_EmpGlCode = 0;
            String clientName = "";

            dbAdapter.open();
            fk_EmpGlCode = dbAdapter.getFkEmpGlCode();
            clientName = dbAdapter.getClientName();
            dbAdapter.close();
            // The chosen id goes as SMSReasonGlCode and the date as dtPlanDate, key names that
            // differ from the save request.
            int remarks = selectedReason;
            String url = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx";

            url = url + "/"
                    + "DGTPAPR_PlanNWLeaveDeleteLeaveNW";
            param0 = "fk_EmpGlCode_Planned=" + empCode + "&fk_EmpGLCode_Login=" + fk_EmpGlCode + "&fk_DGTPSGlCode=" + dgtpCode + "&SMSReasonGlCode=" + remarks + "&dtPlanDate=" + planDate
                    + "&varClientName=" + clientName;

            WebServiceHelper.params.clear();
            WebServiceHelper.params.put("fk_EmpGlCode_Planned", StringUtils2.newBuilder("").append(empCode).toString());
            WebServiceHelper.params.put("fk_EmpGLCode_Login", StringUtils2.newBuilder("").append(fk_EmpGlCode).toString());
            WebServiceHelper.params.put("fk_DGTPSGlCode", StringUtils2.newBuilder("").append(dgtpCode).toString());
            WebServiceHelper.params.put("SMSReasonGlCode", StringUtils2.newBuilder("").append(remarks).toString());
            WebServiceHelper.params.put("dtPlanDate", StringUtils2.newBuilder("").append(planDate).toString());
            WebServiceHelper.log(Log.WARN, "param1", StringUtils2.logParams(
                    StringUtils2.putParam("", clientName, WebServiceHelper.params, "varClientName", "*****"),
                    url, 5, "param0", "*****", param0));
            String xmlString = WebServiceHelper.callService(activity, url, param0);

            if (!StringUtils2.isEmptyResult("*****", xmlString, 5, "result", "")) {
                try {
                    JSONObject rootObject = new JSONObject(xmlString);
                    JSONArray statusArray = rootObject.optJSONArray("Status");
                    boolean isValid = false;
                    if (statusArray != null) {
                        for (int i = 0; i < statusArray.length(); i++) {
                            JSONObject statusObject = statusArray.optJSONObject(i);
                            isValid = statusObject.optBoolean("isValid");
                            message = statusObject.optString("Message");
                        }
                        if (isValid) {
                            result = "Done";
                        }

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        /**
         * Only the "delete" action resets the screen; a failure shows the server message when it
         * is not empty.
         */
        @Override
        public void onPostExecute(Object o) {
            String result = (String) o;
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            if (result.equalsIgnoreCase("Done")) {
                if (action.equalsIgnoreCase("delete")) {
                    // After a delete the date field is emptied and the list hidden, so the user
                    // must pick a date again to reload.
                    resetSelection(LeaveDetailActivity.this);
                    showMessage(LeaveDetailActivity.this, "Data deleted successfully");
                }
            } else {
                if (message != null)
                    if (!message.equalsIgnoreCase(""))
                        StringUtils2.showMessage(activity, message, MessageType.redStyle);
            }
        }
    }

    /**
     * Shows an information dialog over the given fragment's activity, with the app name as its
     * title.
     */
    public static void showMessage(LeaveDetailActivity leaveDetailActivity, String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(leaveDetailActivity.activity, R.style.AppCompatAlertDialogStyle);
        alert.setTitle(leaveDetailActivity.activity.getResources().getString(R.string.app_name));
        alert.setMessage(StringUtils2.concat("", message));
        // The empty listener lets the Ok button just close the dialog.
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {

                    }
                });
        // Not cancelable, so only Ok closes the dialog.
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Puts the screen back to its no-date state. It expects adapter, dateInput, listView and
     * noDataView to be set, as they are after a successful load.
     */
    public static void resetSelection(LeaveDetailActivity leaveDetailActivity) {
        leaveDetailActivity.dateInput.setText("");
        leaveDetailActivity.adapter.notifyDataSetChanged();
        // -1 marks no reason chosen, which blocks save and delete until the user picks again.
        leaveDetailActivity.selectedReason = -1;
        leaveDetailActivity.noDataView.setVisibility(View.VISIBLE);
        leaveDetailActivity.listView.setVisibility(View.GONE);
    }

}
