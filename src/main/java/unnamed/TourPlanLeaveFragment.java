/*
 * Fragment that lists the leave types of a tour-plan set and lets the user attach days of the
 * current month to one of them, or clear them. onAttach keeps the host activity, onCreate reads
 * the main-screen mode from the database, and onCreateView reads the fragment arguments and starts
 * LoadLeaveTask, which fills leaveList and the single-choice adapter. The Yes button copies the
 * typed days into selectedDays and runs SaveLeaveTask, which checks each day for clashing plans
 * and writes per-day rows plus one summary row, then maps its status string to a message. The No
 * button deletes the selected leave's rows after confirmation, and the calendar button opens a
 * month picker. Every database access opens dbAdapter and closes it again around the work.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.views.MainActivity;
import com.quatezo.ecp.views.MonthActivity;
import com.quatezo.ecp.views.MonthTPActivity;
import com.quatezo.ecp.views.TourPlanActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.TPLeaveObject;

import java.util.ArrayList;

/**
 * Tour plan screen for planning leave days.
 */
public class TourPlanLeaveFragment extends Fragment implements View.OnClickListener {

    public ECPApplication app;
    public ArrayList<TPLeaveObject> leaveList;
    public CalendarDate dateHelper;
    public TextView dateText = null;
    public EditText dateValues = null;
    public ListView leaveListView = null;

    /**
     * Placeholders until onCreateView reads the arguments; there the year default becomes 1970,
     * not 2014.
     */
    public int month = 1, year = 2014, weekOffset = 1;
    public DBAdapter dbAdapter;
    /**
     * -1 means not supplied; SaveLeaveTask refuses to save unless all four codes are above zero.
     */
    public int setCode = -1, plannedEmpCode = -1, empCode = -1, personCode = -1;
    public String entryFrom = "";
    public LeaveListAdapter2 leaveAdapter;
    public TextView noDataText = null;
    public CalendarDate selectedDate;
    /**
     * Edit permission read from the "LeaveThree" argument; when false, Yes only shows a view-only
     * message and the No and calendar buttons do nothing.
     */
    public boolean leaveThree = false;
    /**
     * Compared against "D" in SaveLeaveTask to choose the last flag passed to isWorkingPlanned.
     */
    public String mainScreen = "";
    public Activity activity = null;
    /**
     * Written on the UI thread in onClick before SaveLeaveTask starts, then read by its background
     * work.
     */
    public String selectedDays = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // activity stays null for a non-Activity context, and onCreate would then fail when it
        // dereferences it.
        if (context instanceof Activity)
            activity = (Activity) context;
    }

    public void loadLeaves() {
        // A freshly constructed task is always PENDING, so each call of loadLeaves starts a new
        // load through the first case.
        AsyncTask<String, Void, Object> loadLeaveTask = new LoadLeaveTask();

        switch (loadLeaveTask.getStatus()) {
            case PENDING:
                loadLeaveTask.execute();
                break;
            case FINISHED:
                new LoadLeaveTask().execute();
                break;
            case RUNNING:
                loadLeaveTask.cancel(true);
                loadLeaveTask.execute();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on onAttach having set activity, which the fragment lifecycle runs before
        // onCreate.
        app = (ECPApplication) activity.getApplicationContext();
        dateHelper = new CalendarDate();
        dbAdapter = new DBAdapter(getActivity());
        dbAdapter.open();
        // Read once here and kept for every later save in this fragment.
        mainScreen = dbAdapter.getMainScreen();
        dbAdapter.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_display_tp_leave_new, container, false);

        dateText = (TextView) view.findViewById(R.id.txtDate);
        ((ImageButton) view.findViewById(R.id.imgbtnYes)).setOnClickListener(this);
        ((ImageButton) view.findViewById(R.id.imgbtnNo)).setOnClickListener(this);
        dateValues = (EditText) view.findViewById(R.id.date_values);
        ((ImageView) view.findViewById(R.id.imgbtnCal)).setOnClickListener(this);

        leaveListView = (ListView) view.findViewById(R.id.listView);
        noDataText = (TextView) view.findViewById(R.id.noData);
        // Without arguments no month or set is known, so no load runs and only the no-data text
        // shows.
        if (getArguments() != null) {
            this.month = getArguments().getInt("TP_PASSING_PARAM_MONTH", 1);
            this.year = getArguments().getInt("TP_PASSING_PARAM_YEAR", 1970);
            this.setCode = getArguments().getInt("TP_PASSING_PARAM_SETCODE", -1);
            String setName = getArguments().getString("TP_PASSING_PARAM_SETNAME");
            this.empCode = getArguments().getInt("TP_PASSING_PARAM_EMPCODE", -1);
            this.plannedEmpCode = getArguments().getInt("TP_PASSING_PARAM_EMPCODE_PLANNED", -1);
            this.personCode = getArguments().getInt("TP_PASSING_PARAM_PERSON_CODE", -1);
            this.entryFrom = getArguments().getString("TP_PASSING_PARAM_ENTRYFROM");
            leaveThree = getArguments().getBoolean("LeaveThree");

            // First day of the chosen month at noon; its month value, through app.getMonthValue,
            // is the key for every database query in this class.
            selectedDate = new CalendarDate(year, month, 1, 12, 0, 0, 0);
            String curDate = app.getMonthName(selectedDate.getMonth()) + " - " + year + " : " + setName;

            dateText.setText(curDate);

            // Kept as the day part of the reference date that SaveLeaveTask builds to sort stored
            // dates into past and not past.
            weekOffset = dateHelper.getDay();
            loadLeaves();
        } else {
            leaveListView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Loads the "L" entries for the current set, month and planned employee in the background,
     * then shows either the list or the no-data text.
     */
    public class LoadLeaveTask extends AsyncTask<String, Void, Object> {
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.loading_data));
            progressDialog.setCancelable(false);
            // Not cancelable, so the user cannot act on the list until onPostExecute dismisses it.
            progressDialog.show();
        }

        @Override
        public Object doInBackground(String... params) {
            dbAdapter.open();
            // leaveList is replaced on the background thread and read only in onPostExecute, which
            // runs after doInBackground returns.
            leaveList = dbAdapter.getAllNWLeaveTP(setCode, app.getMonthValue(selectedDate), plannedEmpCode, "L");
            dbAdapter.close();
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            ((MainActivity) activity).refreshOptionsMenu();

            // A null or empty result hides the list; SaveLeaveTask and the delete dialog then do
            // nothing because they also require a non-empty leaveList.
            if (leaveList != null && leaveList.size() > 0) {
                leaveAdapter = new LeaveListAdapter2(activity, leaveList, leaveThree);
                leaveListView.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
                // Single choice; the adapter's selected position is what both save and delete act
                // on.
                leaveListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                leaveListView.setAdapter(leaveAdapter);
            } else {
                leaveListView.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns a status string that onPostExecute turns into a message; a null status shows
     * nothing.
     */
    public class SaveLeaveTask extends AsyncTask {
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.saving_data));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            String result = null;

            // Checks run in order and the first failure wins: codes give "Wrong", empty input
            // gives "DateEmpty", no leave rows give "DataEmpty".
            if (setCode > 0 && empCode > 0 && plannedEmpCode > 0 && personCode > 0) {
                if (selectedDays.length() > 0) {
                    String[] values;
                    // With monthCycle "1" the typed days are comma-plus-space separated day
                    // numbers; otherwise the full dates come from MainActivity.finalDates split on
                    // bare commas.
                    if (TourPlanActivity.monthCycle.equalsIgnoreCase("1"))
                        values = selectedDays.split(", ");
                    else
                        values = MainActivity.finalDates.split(",");

                    // Collects the day parts of stored dates that fall before the reference date,
                    // so they are kept in front of the new days in the summary text.
                    ArrayList<String> suggestedDates = new ArrayList<>();
                    StringBuilder date;
                    String finalValue = "";
                    int i;

                    if (leaveList != null && leaveList.size() > 0) {
                        boolean value = false;
                        // With no row selected pos is -1, nothing is written and result stays
                        // null, so no message appears.
                        int pos = leaveAdapter.getSelectedPosition();
                        if (pos >= 0) {
                            TPLeaveObject object = leaveAdapter.getItem(pos);
                            int glCode = object.getIntGlCode();
                            dbAdapter.open();
                            boolean workday = false, nw = false, isLeave = false;
                            String va = "";
                            int dataCount = values.length;
                            // First pass only checks for clashes and stops at the first day
                            // already planned as work, non-working or leave; the flags then
                            // describe that day.
                            for (i = 0; i < dataCount; i++) {
                                va = values[i];
                                // Empty pieces, such as those left by a trailing separator, are
                                // skipped in each pass.
                                if (va.equalsIgnoreCase(""))
                                    continue;
                                else if (TourPlanActivity.monthCycle.equalsIgnoreCase("1")) {
                                    date = new StringBuilder();
                                    date.append(year).append("-");
                                    StringUtils2.appendMonth(selectedDate, app, date, "-");
                                    va = StringUtils2.buildDate(va, app, date);
                                }
                                // The main-screen mode "D" only switches the last argument of the
                                // working-day check.
                                if (mainScreen.equalsIgnoreCase("D"))
                                    workday = dbAdapter.isWorkingPlanned(setCode, app.getMonthValue(selectedDate), va, plannedEmpCode, true);
                                else
                                    workday = dbAdapter.isWorkingPlanned(setCode, app.getMonthValue(selectedDate), va, plannedEmpCode, false);
                                nw = dbAdapter.isNWPlanned(setCode, app.getMonthValue(selectedDate), va, plannedEmpCode);
                                isLeave = dbAdapter.isLeavePlannedForDay(setCode, app.getMonthValue(selectedDate), va, plannedEmpCode);
                                if (workday || nw || isLeave)
                                    break;
                            }

                            // All three flags stay false only when no day clashed, including when
                            // every piece was empty.
                            if (!workday && !nw && !isLeave) {
                                // The count of rows already stored for this leave decides between
                                // a first insert and a merge with the existing dates.
                                int count = dbAdapter.isDataAlreadyInsertedForLNW(glCode, setCode, app.getMonthValue(selectedDate), "L", plannedEmpCode);
                                if (count == 0) {
                                    dataCount = values.length;
                                    for (i = 0; i < dataCount; i++) {
                                        va = values[i];
                                        if (va.equalsIgnoreCase(""))
                                            continue;
                                        if (TourPlanActivity.monthCycle.equalsIgnoreCase("1")) {
                                            date = new StringBuilder();
                                            date.append(year).append("-");
                                            StringUtils2.appendMonth(selectedDate, app, date, "-");
                                            va = StringUtils2.buildDate(va, app, date);
                                        }

                                        // One row per day in TourPlan_SetDetails, stamped with the
                                        // current time.
                                        dbAdapter.insertUpdateDrWiseDataSetDetailsAndroidForNWL(setCode,
                                                app.getMonthValue(selectedDate), plannedEmpCode, empCode,
                                                4, "L", 0, 0, glCode, va, "", "",
                                                personCode, entryFrom, AlertHelper.getCurrentDateTime("yyyy-MM-dd HH:mm:ss"),
                                                "", "N", "Y", 0, true, "TourPlan_SetDetails", "", false);
                                    }
                                    // The summary row stores the text exactly as entered, plus
                                    // MainActivity.finalDates. The adapter row is then updated so
                                    // the list shows it without a reload.
                                    dbAdapter.insertUpdateDrWiseDataSetDetailsAndroidForNWL(setCode,
                                            app.getMonthValue(selectedDate), plannedEmpCode, empCode,
                                            4, "L", 0, 0, glCode,
                                            selectedDays, "", "",
                                            personCode, entryFrom,
                                            AlertHelper.getCurrentDateTime("yyyy-MM-dd HH:mm:ss"),
                                            "", "N", "Y", 0, true,
                                            "TourPlan_SetDetails_Android", MainActivity.finalDates, true);
                                    // Clearing the check and storing the new dates on the list
                                    // item lets the adapter refresh without a reload.
                                    object.setChecked(false);
                                    object.setSelectedDates(selectedDays);
                                    value = true;
                                } else if (count > 0) {

                                    // Each stored date of this leave is compared with a reference
                                    // date built from dateHelper's year and month and weekOffset
                                    // as the day.
                                    ArrayList<String> dateList = dbAdapter.getDatesForLessThanCurrentDateCheckForLNW(glCode, setCode, app.getMonthValue(selectedDate), "L", plannedEmpCode);
                                    if (dateList != null) {
                                        String[] splitDate;
                                        String currentDate;
                                        long date1;
                                        for (i = 0; i < dateList.size(); i++) {
                                            currentDate = dateList.get(i);
                                            splitDate = currentDate.split("-");
                                            int currentMonth = getDateHelper(TourPlanLeaveFragment.this).getMonth();
                                            date = StringUtils2.newBuilder(getDateHelper(TourPlanLeaveFragment.this).getYear(), "-");
                                            StringUtils2.appendNumber(app, currentMonth, date, "-");
                                            // date1 is the reference date in milliseconds, used by
                                            // all three comparisons below.
                                            date1 = app.parseDate(date.append(app.padNumber(weekOffset)).toString()).millis;
                                            // If the date is already past
                                            if (app.parseDate(currentDate).isBefore(date1)) {
                                                // Keeps the day part of the stored "yyyy-MM-dd"
                                                // date, which Integer.parseInt later reads.
                                                suggestedDates.add(splitDate[2]);
                                            }
                                            //if current date is a future date
                                            else if (app.parseDate(currentDate).isAfter(date1)) {
                                                // The delete call takes no date, so it removes this
                                                // leave's per-day rows for the whole month, and they
                                                // are rewritten in the next loop.
                                                dbAdapter.deleteRecordForNWL(glCode, setCode, app.getMonthValue(selectedDate),
                                                        "L", plannedEmpCode, "TourPlan_SetDetails");
                                            }
                                            //if date falls in current date.
                                            else if (app.parseDate(currentDate).isSameDay(date1)) {
                                                dbAdapter.deleteRecordForNWL(glCode, setCode, app.getMonthValue(selectedDate),
                                                        "L", plannedEmpCode, "TourPlan_SetDetails");
                                            }
                                        }

                                        // Re-inserts every typed day after the deletes, in the
                                        // same way as the first-insert branch.
                                        dataCount = values.length;
                                        for (i = 0; i < dataCount; i++) {
                                            va = values[i];
                                            if (va.equalsIgnoreCase(""))
                                                continue;
                                            if (TourPlanActivity.monthCycle.equalsIgnoreCase("1")) {
                                                date = new StringBuilder();
                                                date.append(year).append("-");
                                                StringUtils2.appendMonth(selectedDate, app, date, "-");
                                                va = StringUtils2.buildDate(va, app, date);
                                            }

                                            dbAdapter.insertUpdateDrWiseDataSetDetailsAndroidForNWL(setCode,
                                                    app.getMonthValue(selectedDate), plannedEmpCode, empCode,
                                                    4, "L", 0, 0, glCode, va, "", "",
                                                    personCode, entryFrom, AlertHelper.getCurrentDateTime("yyyy-MM-dd HH:mm:ss"),
                                                    "", "N", "Y", 0, true, "TourPlan_SetDetails", "", false);
                                        }

                                        // Example: past days "05" and "09" with typed "20, 21"
                                        // give "5, 9, 20, 21", since Integer.parseInt drops the
                                        // leading zero.
                                        if (suggestedDates.size() > 0) {
                                            date = new StringBuilder();
                                            for (i = 0; i < suggestedDates.size(); i++) {
                                                date.append(Integer.parseInt(suggestedDates.get(i))).append(", ");
                                            }
                                            date.append(selectedDays);
                                            finalValue = date.toString();
                                        } else {
                                            finalValue = selectedDays;
                                        }
                                        // Summary row in TourPlan_SetDetails_Android with the
                                        // merged text, so earlier past days stay listed.
                                        dbAdapter.insertUpdateDrWiseDataSetDetailsAndroidForNWL(setCode,
                                                app.getMonthValue(selectedDate), plannedEmpCode, empCode,
                                                4, "L", 0, 0, glCode, finalValue,
                                                "", "", personCode, entryFrom,
                                                "", AlertHelper.getCurrentDateTime("yyyy-MM-dd HH:mm:ss"), "N", "Y", 0,
                                                false, "TourPlan_SetDetails_Android",
                                                MainActivity.finalDates, true);
                                        object.setChecked(false);
                                        object.setSelectedDates(finalValue);
                                        value = true;
                                    }
                                }
                                // value stays false only when count is negative or the stored date
                                // list is null, which reports "CityEmpty".
                                result = value ? "Done" : "CityEmpty";
                            } else {
                                // When a day clashes, the status names one reason, checked in the
                                // order working day, non-working day, then existing leave.
                                result = workday ? "Working" : nw ? "WorkingNW" : "LeaveForSameDay";
                            }
                        }
                        dbAdapter.close();
                    } else
                        result = "DataEmpty";
                } else
                    result = "DateEmpty";
            } else
                result = "Wrong";
            return result;
        }

        @Override
        public void onPostExecute(Object mResult) {
            // Cast is safe for every status doInBackground returns, since each is a String or
            // null.
            String result = (String) mResult;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            ((MainActivity) activity).refreshOptionsMenu();
            // A null status, from no selected leave, only dismisses the dialog and refreshes the
            // menu.
            if (result != null) {
                switch (result) {
                    case "Wrong": {
                        StringUtils2.showMessage(activity, getString(R.string.chk_com_data), MessageType.INFO);
                    }
                    break;
                    case "DateEmpty": {
                        StringUtils2.showMessage(activity, getString(R.string.select_date), MessageType.WARNING);
                    }
                    break;
                    case "DataEmpty": {
                        StringUtils2.showMessage(activity, getString(R.string.no_data), MessageType.WARNING);
                    }
                    break;
                    case "CityEmpty": {
                        StringUtils2.showMessage(activity, getString(R.string.select_leave), MessageType.WARNING);
                    }
                    break;
                    // On success the input and list selection are reset so the next save starts
                    // from a clean choice.
                    case "Done": {
                        dateValues.setText("");
                        leaveAdapter.selectedPosition = -1;
                        leaveAdapter.notifyDataSetChanged();
                        StringUtils2.showMessage(activity, getString(R.string.data_save_success), MessageType.INFO);
                        ((MainActivity) activity).refreshOptionsMenu();
                    }
                    break;
                    // The clash outcomes also clear the input and selection before warning, so the
                    // rejected days are not resubmitted as they were.
                    case "LeaveForSameDay": {
                        dateValues.setText("");
                        leaveAdapter.selectedPosition = -1;
                        leaveAdapter.notifyDataSetChanged();
                        StringUtils2.showMessage(activity, getString(R.string.leave_already_planfor_day), MessageType.WARNING);
                    }
                    break;
                    case "Working": {
                        dateValues.setText("");
                        leaveAdapter.selectedPosition = -1;
                        leaveAdapter.notifyDataSetChanged();
                        StringUtils2.showMessage(activity, getString(R.string.work_day_plan_u_cant_add_leave), MessageType.WARNING);
                    }
                    break;
                    case "WorkingNW": {
                        dateValues.setText("");
                        leaveAdapter.selectedPosition = -1;
                        leaveAdapter.notifyDataSetChanged();
                        StringUtils2.showMessage(activity, getString(R.string.nw_plan_u_cant_add_leave), MessageType.WARNING);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // All three buttons are gated by leaveThree; only Yes tells the user when editing is not
        // allowed.
        int id = v.getId();
        if (id == R.id.imgbtnYes) {
            if (leaveThree) {
                // Captured here on the UI thread because SaveLeaveTask reads selectedDays from its
                // background thread.
                selectedDays = StringUtils2.getText(dateValues);
                AsyncTask<String, Void, String> saveLeaveTask = new SaveLeaveTask();
                // As in loadLeaves, a new task is always PENDING, so each tap starts a fresh save.
                switch (saveLeaveTask.getStatus()) {
                    case PENDING:
                        saveLeaveTask.execute();
                        break;
                    case FINISHED:
                        new SaveLeaveTask().execute();
                        break;
                    case RUNNING:
                        saveLeaveTask.cancel(true);
                        saveLeaveTask.execute();
                        break;
                }
            } else {
                StringUtils2.showMessage(activity, getString(R.string.view_only), MessageType.INFO);
            }
        } else if (id == R.id.imgbtnNo) {
            if (leaveThree) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                dialog.setTitle(getResources().getString(R.string.app_name));
                dialog.setMessage(getString(R.string.want_deleted_sel_data));
                dialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean value = false;
                        int i;

                        // Delete needs a loaded list and a selected row; otherwise value stays
                        // false and the no-data warning shows.
                        if (leaveList != null && leaveList.size() > 0) {
                            int pos = leaveAdapter.getSelectedPosition();
                            if (pos >= 0) {
                                TPLeaveObject object = leaveAdapter.getItem(pos);
                                int glCode = object.getIntGlCode();
                                // delete old data if it's checked
                                dbAdapter.open();
                                // Check if earlier data inserted
                                int count = dbAdapter.isDataAlreadyInsertedForLNW(glCode, setCode,
                                        app.getMonthValue(selectedDate), "L", plannedEmpCode);
                                if (count > 0) {
                                    for (i = 0; i < count; i++) {
                                        // Delete from TourPlan Set Details
                                        dbAdapter.deleteRecordForNWL(glCode, setCode, app.getMonthValue(selectedDate),
                                                "L", plannedEmpCode, "TourPlan_SetDetails");
                                    }
                                    // The summary row is removed once, after the per-day rows.
                                    dbAdapter.deleteRecordForNWL(glCode, setCode, app.getMonthValue(selectedDate), "L",
                                            plannedEmpCode, "TourPlan_SetDetails_Android");
                                    object.setChecked(false);
                                    object.setSelectedDates("");
                                    value = true;
                                }
                                dbAdapter.close();
                            }
                        }
                        // The menu is refreshed in both outcomes, after the message.
                        if (value) {
                            leaveAdapter.selectedPosition = -1;
                            leaveAdapter.notifyDataSetChanged();
                            dateValues.setText("");
                            StringUtils2.showMessage(activity, getString(R.string.data_del_success), MessageType.INFO);
                        } else
                            StringUtils2.showMessage(activity, getString(R.string.sel_leave_have_no_data_sel_leave), MessageType.WARNING);
                        ((MainActivity) activity).refreshOptionsMenu();
                    }
                });
                dialog.setNegativeButton(getString(R.string.no), null);
                dialog.setCancelable(false);
                dialog.show();
            }
        } else if (id == R.id.imgbtnCal) {
            if (leaveThree) {
                // monthCycle "1" opens the day-number picker; any other cycle opens
                // MonthTPActivity, which also receives the cycle and the full date string; both
                // return under request code 125.
                if (TourPlanActivity.monthCycle.equalsIgnoreCase("1")) {
                    Intent i = new Intent(activity, MonthActivity.class);
                    i.putExtra("CurrentYear", year);
                    i.putExtra("CurrentMonth", month);
                    // The current input is passed so the picker can start with those days already
                    // marked.
                    i.putExtra("CurrentSelectedDays", dateValues.getText().toString().trim());
                    i.putExtra("TP_PASSING_PARAM_SETCODE", setCode);
                    i.putExtra("TP_PASSING_PARAM_EMPCODE", empCode);
                    i.putExtra("TP_PASSING_PARAM_EMPCODE_PLANNED", plannedEmpCode);
                    i.putExtra("TP_PASSING_PARAM_ENTRYFROM", entryFrom);
                    startActivityForResult(i, 125);
                } else {
                    Intent i = new Intent(activity, MonthTPActivity.class);
                    i.putExtra("CurrentYear", year);
                    i.putExtra("CurrentMonth", month);
                    i.putExtra("CurrentSelectedDays", dateValues.getText().toString().trim());
                    i.putExtra("MonthCycle", TourPlanActivity.monthCycle);
                    i.putExtra("FULLDATE", MainActivity.finalDates);
                    i.putExtra("TP_PASSING_PARAM_SETCODE", setCode);
                    i.putExtra("TP_PASSING_PARAM_EMPCODE", empCode);
                    i.putExtra("TP_PASSING_PARAM_EMPCODE_PLANNED", plannedEmpCode);
                    i.putExtra("TP_PASSING_PARAM_ENTRYFROM", entryFrom);
                    startActivityForResult(i, 125);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any message dialogs still open so none outlives the fragment.
        MessageDialog.dismissAll();
    }

    // Set Selected Days
    public void setDateValues(String text) {
        // Filled here from outside; the next Yes tap reads this text into selectedDays.
        dateValues.setText(text);
    }

    /**
     * Get date helper object to get Current Year and Month
     */
    public static CalendarDate getDateHelper(TourPlanLeaveFragment obj) {
        // Static accessor used by SaveLeaveTask to read dateHelper's year and month for the
        // reference date.
        return obj.dateHelper;
    }

    /**
     * Shows the selected dates of the given leave.
     *
     * @param leave
     */
    public void showSelectedDates(TPLeaveObject leave) {
        // A null leave leaves the current input as it is.
        if (leave != null) {
            dateValues.setText(leave.getSelectedDates());
        }
    }
}
