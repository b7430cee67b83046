/*
 * Shows the non-working reasons of one tour-plan set for one month and lets the user save selected
 * dates against the enabled reasons, delete their saved rows, or open a month picker. onAttach
 * stores the host activity, onCreate builds the application object and DBAdapter from it, and
 * onCreateView reads the arguments that set the month, codes and editable flag before starting
 * LoadLeaveTask. LoadLeaveTask fills leaveList on a background thread and builds listAdapter.
 * SaveLeaveTask and the delete dialog both read listAdapter, displayDate and the codes. The shared
 * statics TourPlanActivity.monthCycle and MainActivity.finalDates decide how the selected dates
 * are read.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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

@SuppressWarnings("ALL")
public class TourPlanNonWorkingDaysFragment extends Fragment implements View.OnClickListener {

    /**
     * Created only in LoadLeaveTask.onPostExecute when leaveList has rows. Saving and deleting
     * walk its enabled positions, not leaveList itself.
     */
    public NonWorkingReasonListAdapter listAdapter;

    /**
     * Set in onAttach and cast to MainActivity after every load, save and delete, so the host must
     * be a MainActivity.
     */
    public Activity activity;
    public TextView noDataView = null;
    public TextView dateView = null;
    public EditText dateValues = null;
    public ListView listView = null;

    /**
     * month and year are placeholders until onCreateView reads the arguments. There the fallbacks
     * are 1 and 1970.
     */
    public int month = 1;
    public int year = 2014;

    public DBAdapter dbAdapter;
    public ArrayList<TPLeaveObject> leaveList;
    public ECPApplication app;
    /**
     * Built in onCreate. Its suffix code and month string later form today's date, which
     * SaveLeaveTask compares with the stored dates.
     */
    public CalendarDate currentDate;
    /**
     * Copied from currentDate in onCreateView and padded to two digits as today's day of month
     * when the "yyyy-MM-dd"-style current date is built in SaveLeaveTask.
     */
    public int suffixCode = 1;

    /**
     * setCode, empCodePlanned, empCode and personCode default to -1. SaveLeaveTask refuses to
     * write unless all four are above zero.
     */
    public int setCode = -1;
    public int empCodePlanned = -1;
    public int empCode = -1;
    public int personCode = -1;
    public String entryFrom = "";
    /**
     * Snapshot of the date field taken on the UI thread when save is pressed, so the background
     * task never reads the EditText.
     */
    public String selectedDates = "";
    /**
     * Taken from the "LeaveThree" argument, which defaults to false when absent. It gates save,
     * delete and the calendar button.
     */
    public boolean editable = false;

    /**
     * Static accessor that the inner task classes use to reach the fragment's currentDate.
     */
    public static CalendarDate getCurrentDate(TourPlanNonWorkingDaysFragment fragment) {
        return fragment.currentDate;
    }

    /**
     * Static accessor that the tasks use to clear the date field after a save.
     */
    public static EditText getDateValues(TourPlanNonWorkingDaysFragment fragment) {
        return fragment.dateValues;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // activity is assigned only for an Activity context. onCreate dereferences it, so onAttach
        // must have run first.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.imgbtnYes:

                // Saving is allowed only when the arguments marked the plan editable. Otherwise an
                // info message says the screen is view-only.
                if (editable) {
                    selectedDates = StringUtils.getText(dateValues);
                    // A freshly created AsyncTask always reports PENDING, so this switch executes
                    // the new task at once.
                    SaveLeaveTask saveLeaveTask = new SaveLeaveTask();
                    switch (saveLeaveTask.getStatus()) {

                        case PENDING:
                            saveLeaveTask.execute();
                            break;
                        case RUNNING:
                            saveLeaveTask.cancel(true);
                            saveLeaveTask.execute();
                            break;
                        case FINISHED:
                            new SaveLeaveTask().execute();
                            break;

                    }

                } else {

                    StringUtils.showMessage(activity, getString(R.string.view_only), MessageType.INFO);

                }

                break;

            case R.id.imgbtnNo:


                // Delete asks for confirmation and does nothing when the plan is not editable.
                if (editable) {

                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                    String title = getResources().getString(R.string.app_name);
                    alertBuilder.setTitle(title);
                    String message = getString(R.string.want_deleted_sel_data);
                    alertBuilder.setMessage(message);
                    // Runs on the UI thread after "yes". Every enabled row with stored data loses
                    // its rows in both tables and is reset on screen.
                    alertBuilder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {

                        // Delete the saved NW data of every enabled item
                        int i;
                        boolean isProcessCompleted = false;

                        // With no loaded list, nothing is removed and the warning below is shown.
                        if (leaveList != null) {

                            if (leaveList.size() > 0) {

                                int size = listAdapter.getCount();

                                if (size > 0) {
                                    for (i = 0; i < size; i++) {

                                        if (listAdapter.isEnabled(i)) {

                                            TPLeaveObject leave = listAdapter.getItem(i);
                                            int divCode = leave.getIntGlCode();

                                            // The database is opened and closed for each enabled
                                            // item, not once for the whole loop.
                                            dbAdapter.open();

                                            // Counts stored "N" rows for this reason, set, month
                                            // date and planned employee. That count decides how
                                            // many deletes follow.
                                            int newCount = dbAdapter.isDataAlreadyInsertedForLNW(divCode, setCode, app.formatIsoDate(displayDate),
                                                    "N", empCodePlanned);

                                            // Data Already Inserted, delete it
                                            if (newCount > 0) {

                                                // One delete on TourPlan_SetDetails per counted row.
                                                // Example: a count of 3 gives three calls, then a
                                                // single delete on TourPlan_SetDetails_Android.
                                                for (int l = 0; l < newCount; l++) {

                                                    dbAdapter.deleteRecordForNWL(divCode, setCode, app.formatIsoDate(displayDate),
                                                            "N", empCodePlanned, "TourPlan_SetDetails");
                                                }

                                                dbAdapter.deleteRecordForNWL(divCode, setCode, app.formatIsoDate(displayDate),
                                                        "N", empCodePlanned, "TourPlan_SetDetails_Android");
                                                // Unchecking the item and clearing its dates keeps
                                                // the list consistent with the emptied tables after
                                                // notifyDataSetChanged.
                                                leave.setChecked(false);
                                                leave.setSelectedDates("");
                                                isProcessCompleted = true;
                                            }

                                            dbAdapter.close();
                                        }
                                    }
                                }
                            }
                        }

                        // The success message appears if at least one enabled item had stored
                        // data. Otherwise a warning says the selection holds no saved data.
                        if (isProcessCompleted) {
                            listAdapter.notifyDataSetChanged();
                            StringUtils.showMessage(activity, getString(R.string.data_del_success), MessageType.INFO);
                        } else {
                            StringUtils.showMessage(activity, getString(R.string.sel_nw_have_no_data_sel_nw), MessageType.WARNING);
                        }

                        MainActivity main = (MainActivity) activity;
                        main.refreshOptionsMenu();

                    });

                    alertBuilder.setNegativeButton(getString(R.string.no), null);
                    // The dialog cannot be dismissed by back or an outside touch, only by yes or
                    // no.
                    alertBuilder.setCancelable(false);
                    alertBuilder.show();

                }

                break;

            case R.id.imgbtnCal:

                if (editable) {

                    // A monthCycle of "1" opens a plain month picker; any other cycle opens
                    // MonthTPActivity, which also gets the cycle and MainActivity.finalDates.
                    if (TourPlanActivity.monthCycle.equalsIgnoreCase("1")) {

                        // Both pickers use request code 125 and receive the year, month, current
                        // field text and all tour-plan codes, so they can preselect days and save
                        // in the same context.
                        Intent in = new Intent(activity, MonthActivity.class);
                        in.putExtra("CurrentYear", year);
                        in.putExtra("CurrentMonth", month);
                        in.putExtra("CurrentSelectedDays", dateValues.getText().toString().trim());
                        in.putExtra("TP_PASSING_PARAM_SETCODE", setCode);
                        in.putExtra("TP_PASSING_PARAM_EMPCODE", empCode);
                        in.putExtra("TP_PASSING_PARAM_EMPCODE_PLANNED", empCodePlanned);
                        in.putExtra("TP_PASSING_PARAM_ENTRYFROM", entryFrom);
                        startActivityForResult(in, 125);

                    } else {

                        Intent in = new Intent(activity, MonthTPActivity.class);
                        in.putExtra("CurrentYear", year);
                        in.putExtra("CurrentMonth", month);
                        in.putExtra("CurrentSelectedDays", dateValues.getText().toString().trim());
                        in.putExtra("MonthCycle", TourPlanActivity.monthCycle);
                        in.putExtra("FULLDATE", MainActivity.finalDates);
                        in.putExtra("TP_PASSING_PARAM_SETCODE", setCode);
                        in.putExtra("TP_PASSING_PARAM_EMPCODE", empCode);
                        in.putExtra("TP_PASSING_PARAM_EMPCODE_PLANNED", empCodePlanned);
                        in.putExtra("TP_PASSING_PARAM_ENTRYFROM", entryFrom);
                        startActivityForResult(in, 125);

                    }
                }

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application is reached through activity, which onAttach must already have set.
        app = (ECPApplication) activity.getApplicationContext();
        currentDate = new CalendarDate();

        // One adapter is kept for the fragment's life. Each caller opens it before use and closes
        // it afterwards.
        dbAdapter = new DBAdapter(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_display_tp_leave_new, container, false);

        dateView = (TextView) rootView.findViewById(R.id.txtDate);
        ImageButton imgbtnYes = (ImageButton) rootView.findViewById(R.id.imgbtnYes);
        imgbtnYes.setOnClickListener(this);
        ImageButton imgbtnNo = (ImageButton) rootView.findViewById(R.id.imgbtnNo);
        imgbtnNo.setOnClickListener(this);
        dateValues = (EditText) rootView.findViewById(R.id.date_values);

        ImageView imgbtnCal = (ImageView) rootView.findViewById(R.id.imgbtnCal);
        imgbtnCal.setOnClickListener(this);
        listView = (ListView) rootView.findViewById(R.id.listView);
        noDataView = (TextView) rootView.findViewById(R.id.noData);

        // Without arguments no data is loaded, displayDate stays null and only the no-data view is
        // shown.
        if (getArguments() != null) {

            month = getArguments().getInt("TP_PASSING_PARAM_MONTH", 1);
            year = getArguments().getInt("TP_PASSING_PARAM_YEAR", 1970);
            setCode = getArguments().getInt("TP_PASSING_PARAM_SETCODE", -1);
            String setName = getArguments().getString("TP_PASSING_PARAM_SETNAME");
            empCode = getArguments().getInt("TP_PASSING_PARAM_EMPCODE", -1);
            empCodePlanned = getArguments().getInt("TP_PASSING_PARAM_EMPCODE_PLANNED", -1);
            personCode = getArguments().getInt("TP_PASSING_PARAM_PERSON_CODE", -1);
            // Bundle.getString returns null when the key is missing, so entryFrom can become null
            // here despite its "" default.
            entryFrom = getArguments().getString("TP_PASSING_PARAM_ENTRYFROM");
            editable = getArguments().getBoolean("LeaveThree");

            // First day of the selected month at 12:00. app.formatIsoDate(displayDate) is the date
            // argument of every database call in this fragment. Example: year 2024 and month 3
            // give CalendarDate(2024, 3, 1, 12, 0, 0, 0).
            displayDate = new CalendarDate(year, month, 1, 12, 0, 0, 0);
            // Title reads "<month abbreviation> - <year> : <set name>". Example: month 3 of 2024
            // for set "North" shows the month abbreviation, then " - 2024 : North".
            String title = app.formatMonthAbbrev(displayDate) + " - " + year + " : " + setName;
            dateView.setText(title);
            suffixCode = currentDate.getSuffixCode();

            // displayDate and the codes must be set before this call, because the task reads them
            // on its background thread.
            loadLeaveData();

        } else {

            listView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    @SuppressWarnings("deprecation")
    public void loadLeaveData() {
        // A new task is always PENDING, so execute is called on it directly.
        LoadLeaveTask loadLeaveTask = new LoadLeaveTask();

        switch (loadLeaveTask.getStatus()) {

            case PENDING:
                loadLeaveTask.execute();
                break;
            case RUNNING:
                loadLeaveTask.cancel(true);
                loadLeaveTask.execute();
                break;
            case FINISHED:
                new LoadLeaveTask().execute();
                break;

        }
    }

    /**
     * Shows a blocking progress dialog, reads the "N" reasons for the set, month and planned
     * employee into leaveList off the UI thread, and then builds the list or the no-data view.
     */
    public class LoadLeaveTask extends AsyncTask<String, Void, Object> {

        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.loading_data));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(String[] strings) {

            // The query runs between open and close on the background thread. leaveList is written
            // here and read only after onPostExecute.
            dbAdapter.open();
            leaveList = dbAdapter.getAllNWLeaveTP(setCode, app.formatIsoDate(displayDate), empCodePlanned, "N");
            dbAdapter.close();

            return null;
        }

        @Override
        public void onPostExecute(Object o) {

            // The dialog is dismissed only if it is still showing, so a dismissal elsewhere does
            // not break this step.
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();

            MainActivity main = (MainActivity) activity;
            main.refreshOptionsMenu();

            // An empty or null result hides the list. listAdapter is then left as it was, which is
            // null on the first load.
            if (leaveList != null && leaveList.size() > 0) {
                listAdapter = new NonWorkingReasonListAdapter(activity, leaveList, editable);
                listView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                listView.setAdapter(listAdapter);
            } else {
                listView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Validates the inputs, checks the selection against planned leave, then writes per-date and
     * summary rows for each enabled reason. It returns a status string that onPostExecute turns
     * into a message.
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
        public Object doInBackground(Object[] objects) {

            // The result stays null when leaveList has rows but the adapter reports none.
            // onPostExecute then shows no message.
            String message = null;

            // All four codes must be positive, else the result is "Wrong".
            if (setCode > 0 && empCode > 0 && empCodePlanned > 0 && personCode > 0) {

                // An empty selection returns "DateEmpty" without opening the database.
                if (selectedDates.length() > 0) {

                    boolean leavePlanned = false;
                    // Total Selected Dates
                    String[] sDates;

                    // With monthCycle "1" the text holds day numbers split on ", "; otherwise full
                    // dates come from MainActivity.finalDates split on ",".
                    if (TourPlanActivity.monthCycle.equalsIgnoreCase("1")) {
                        // Example: "3, 4, 10" gives "3", "4" and "10". String.split drops trailing
                        // empty pieces, and any other empty ones are skipped below.
                        sDates = selectedDates.split(", ");
                    } else {
                        // Example: "a,,b" gives an empty middle piece, which the loop below skips.
                        sDates = MainActivity.finalDates.split(",");
                    }
                    // Check Leave Already Planned
                    dbAdapter.open();

                    //Checking Already Leave is Planned in Same Set Code.
                    for (String sDate : sDates) {

                        if (!sDate.equalsIgnoreCase("")) {

                            // Under monthCycle "1" each day number is expanded into a full date,
                            // with year and month prefixed by the StringUtils helpers, before the
                            // lookup.
                            if (TourPlanActivity.monthCycle.equalsIgnoreCase("1")) {
                                StringBuilder sb = new StringBuilder();
                                sb.append(year).append("-");
                                StringUtils.appendDate(displayDate, app, sb, "-");
                                sDate = StringUtils.appendDateString(sDate, app, sb);
                            }

                            // The first selected date that already has leave planned in this set
                            // stops the scan and blocks the whole save.
                            leavePlanned = dbAdapter.isLeavePlanned(setCode, app.formatIsoDate(displayDate), sDate, empCodePlanned);

                            if (leavePlanned) {
                                break;
                            }
                        }
                    }

                    if (!leavePlanned) {

                        // Holds the day parts of stored dates after today, which are carried into
                        // the item's summary string.
                        ArrayList<String> lessDateCollection = new ArrayList<>();

                        StringBuilder stringBuilder;
                        stringBuilder = new StringBuilder();

                        if (leaveList != null && leaveList.size() > 0) {

                            int i;
                            boolean isSaved = false;
                            int size = listAdapter.getCount();

                            if (size > 0) {
                                for (i = 0; i < size; i++) {

                                    // Only enabled rows are saved. Disabled rows keep whatever
                                    // they already have.
                                    if (listAdapter.isEnabled(i)) {

                                        TPLeaveObject leave = listAdapter.getItem(i);
                                        int divCode = leave.getIntGlCode();
                                        // A non-zero count selects the update path, which purges
                                        // stored dates up to today and keeps later ones. Zero
                                        // selects the fresh-insert path.
                                        int newCount = dbAdapter.isDataAlreadyInsertedForLNW(divCode, setCode, app.formatIsoDate(displayDate),
                                                "N", empCodePlanned);

                                        if (newCount != 0) {

                                            if (newCount <= 0) continue;
                                            lessDateCollection.clear();
                                            stringBuilder.setLength(0);

                                            ArrayList<String> updateNwList = dbAdapter.getDatesForLessThanCurrentDateCheckForLNW(divCode, setCode, app.formatIsoDate(displayDate), "N", empCodePlanned);

                                            // When no stored dates come back, the item is skipped
                                            // entirely: nothing is inserted and isSaved is not set
                                            // for it.
                                            if (updateNwList == null) continue;

                                            for (int l = 0; l < updateNwList.size(); l++) {
                                                String strDate = updateNwList.get(l);
                                                // spDate[2] is the day part of a "yyyy-MM-dd" string
                                                // and is the value kept for future dates.
                                                String[] spDate = strDate.split("-");
                                                // Builds today's date from the month and
                                                // suffixCode (today's day), so each stored date can
                                                // be compared with it.
                                                StringBuilder sb = StringUtils.startBuilder(getCurrentDate(TourPlanNonWorkingDaysFragment.this).getMonthString(), "-");
                                                sb.append(app.padTwoDigits(suffixCode));
                                                String currentDateAloneString = sb.toString();
                                                // Today's date as milliseconds, rebuilt for each
                                                // stored date, is the pivot of the three-way
                                                // comparison below.
                                                long currentDateAloneLng = app.parseIsoDate(currentDateAloneString).timeInMillis;

                                                // Later than today keeps the day. Earlier than or
                                                // equal to today deletes from TourPlan_SetDetails.
                                                // Example: with today the 15th, a stored 20th keeps
                                                // "20" and a stored 10th triggers a delete.
                                                if (app.parseIsoDate(strDate).isAfter(currentDateAloneLng)) {
                                                    // This NW date is in future, reassign for Leave days also
                                                    lessDateCollection.add(spDate[2]);
                                                } else if (app.parseIsoDate(strDate).isBefore(currentDateAloneLng)) {
                                                    dbAdapter.deleteRecordForNWL(divCode, setCode, app.formatIsoDate(displayDate), "N", empCodePlanned, "TourPlan_SetDetails");
                                                } else if (app.parseIsoDate(strDate).isEqual(currentDateAloneLng)) {
                                                    dbAdapter.deleteRecordForNWL(divCode, setCode, app.formatIsoDate(displayDate), "N", empCodePlanned, "TourPlan_SetDetails");
                                                }
                                            }

                                            // Now Update the Leave Dates
                                            for (String sDate : sDates) {

                                                if (!sDate.equalsIgnoreCase("")) {

                                                    if (TourPlanActivity.monthCycle.equalsIgnoreCase("1")) {
                                                        StringBuilder sb = new StringBuilder();
                                                        sb.append(year).append("-");
                                                        StringUtils.appendDate(displayDate, app, sb, "-");
                                                        sDate = StringUtils.appendDateString(sDate, app, sb);
                                                    }

                                                    // One TourPlan_SetDetails row per selected date,
                                                    // with an empty final-dates value.
                                                    dbAdapter.insertUpdateDrWiseDataSetDetailsAndroidForNWL(setCode, app.formatIsoDate(displayDate), empCodePlanned, empCode, 3,
                                                            "N", 0, 0, divCode, sDate,
                                                            "", "", personCode, entryFrom, "", AlertHelper.formatNow("yyyy-MM-dd HH:mm:ss"), "N",
                                                            "Y", 0, true, "TourPlan_SetDetails", "", false);
                                                }
                                            }

                                            // stringBuilder and lessDateCollection are cleared for
                                            // each item, so only this item's kept days go into its
                                            // leaveDate. Example: kept days 20 and 25 with
                                            // selection "3, 4" give "20, 25, 3, 4".
                                            String leaveDate;
                                            if (lessDateCollection.size() > 0) {
                                                for (int j = 0; j < lessDateCollection.size(); j++) {
                                                    String str = lessDateCollection.get(j);
                                                    // parseInt drops leading zeros, so a stored day "05"
                                                    // appears as "5" in the summary string.
                                                    int day = Integer.parseInt(str);
                                                    stringBuilder.append(day).append(", ");
                                                }
                                                leaveDate = stringBuilder.toString() + selectedDates;
                                            } else {
                                                leaveDate = selectedDates;
                                            }

                                            // One summary row in TourPlan_SetDetails_Android holds
                                            // the combined day list and MainActivity.finalDates
                                            // for this reason.
                                            dbAdapter.insertUpdateDrWiseDataSetDetailsAndroidForNWL(setCode, app.formatIsoDate(displayDate), empCodePlanned, empCode, 3,
                                                    "N", 0, 0, divCode, leaveDate,
                                                    "", "", personCode, entryFrom, "", AlertHelper.formatNow("yyyy-MM-dd HH:mm:ss"), "N",
                                                    "Y", 0, false, "TourPlan_SetDetails_Android", MainActivity.finalDates, true);

                                            // The on-screen item now shows the same day string
                                            // that was saved to the summary table.
                                            leave.setChecked(false);
                                            leave.setSelectedDates(leaveDate);

                                        } else {

                                            // With no stored data, each selected date is inserted
                                            // fresh, using the current timestamp for both time
                                            // fields.
                                            for (String sDate : sDates) {

                                                if (!sDate.equalsIgnoreCase("")) {

                                                    if (TourPlanActivity.monthCycle.equalsIgnoreCase("1")) {
                                                        StringBuilder sb = new StringBuilder();
                                                        sb.append(year).append("-");
                                                        StringUtils.appendDate(displayDate, app, sb, "-");
                                                        sDate = StringUtils.appendDateString(sDate, app, sb);
                                                    }

                                                    dbAdapter.insertUpdateDrWiseDataSetDetailsAndroidForNWL(setCode, app.formatIsoDate(displayDate), empCodePlanned, empCode, 3,
                                                            "N", 0, 0, divCode, sDate, "", "", personCode, entryFrom,
                                                            AlertHelper.formatNow("yyyy-MM-dd HH:mm:ss"), AlertHelper.formatNow("yyyy-MM-dd HH:mm:ss"), "N", "Y", 0, true, "TourPlan_SetDetails", "", false);
                                                }
                                            }

                                            // The summary row holds only the new selection,
                                            // because there were no earlier days to keep.
                                            dbAdapter.insertUpdateDrWiseDataSetDetailsAndroidForNWL(setCode, app.formatIsoDate(displayDate), empCodePlanned, empCode, 3,
                                                    "N", 0, 0, divCode, selectedDates, "", "", personCode, entryFrom,
                                                    AlertHelper.formatNow("yyyy-MM-dd HH:mm:ss"), AlertHelper.formatNow("yyyy-MM-dd HH:mm:ss"), "N", "Y", 0, true, "TourPlan_SetDetails_Android", MainActivity.finalDates, true);
                                            leave.setChecked(false);
                                            leave.setSelectedDates(selectedDates);
                                        }

                                        // Set only when an item reaches the end of its processing.
                                        // Items left by continue do not count.
                                        isSaved = true;
                                    }
                                }

                                // "CityEmpty" means rows exist but no enabled item was saved. It
                                // maps to the prompt to select a non-working reason.
                                message = "CityEmpty";

                                if (isSaved) {
                                    message = "Done";
                                }
                            }

                        } else {
                            // No loaded reasons gives "DataEmpty".
                            message = "DataEmpty";
                        }


                    } else {
                        // On a leave conflict nothing is written. Enabled items are only
                        // unchecked, and the UI clears the date field.
                        message = "LeavePlanned";

                        int i;

                        int size = listAdapter.getCount();

                        if (size > 0) {
                            for (i = 0; i < size; i++) {

                                if (listAdapter.isEnabled(i)) {
                                    TPLeaveObject leave = listAdapter.getItem(i);
                                    leave.setChecked(false);
                                }
                            }
                        }

                    }


                    // This closes the open made before the planned-leave scan and covers both the
                    // conflict and save branches.
                    dbAdapter.close();

                } else {
                    //Date is Empty
                    message = "DateEmpty";
                }

            } else {
                message = "Wrong";
            }

            return message;
        }

        @Override
        public void onPostExecute(Object message) {

            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();

            MainActivity main = (MainActivity) activity;
            main.refreshOptionsMenu();

            // A null result means no enabled rows were examined, so no message is shown.
            if (message == null) {
                return;
            }

            int messageType = -1;

            // These labels must match exactly the strings returned by doInBackground. Any other
            // value leaves messageType at -1 and shows nothing.
            switch ((String) message) {
                case "Wrong":
                    messageType = 0;
                    break;
                case "DateEmpty":
                    messageType = 1;
                    break;
                case "LeavePlanned":
                    messageType = 2;
                    break;
                case "DataEmpty":
                    messageType = 3;
                    break;
                case "CityEmpty":
                    messageType = 4;
                    break;
                case "Done":
                    messageType = 5;
                    break;
            }

            switch (messageType) {
                case 0:
                    StringUtils.showMessage(activity, getString(R.string.chk_com_data), MessageType.INFO);
                    break;
                case 1:
                    StringUtils.showMessage(activity, getString(R.string.select_date), MessageType.WARNING);
                    break;
                case 2:
                    // On a conflict the date field is cleared and the list is redrawn to show the
                    // unchecked items.
                    getDateValues(TourPlanNonWorkingDaysFragment.this).setText("");
                    listAdapter.notifyDataSetChanged();
                    StringUtils.showMessage(activity, getString(R.string.leave_already_plan_cant_reg_nw), MessageType.WARNING);
                    break;
                case 3:
                    StringUtils.showMessage(activity, getString(R.string.no_data), MessageType.WARNING);
                    break;
                case 4:
                    StringUtils.showMessage(activity, getString(R.string.select_nw), MessageType.WARNING);
                    break;
                case 5:
                    // On success the field is cleared and the list redrawn with each item's new
                    // dates. The menu is refreshed a second time after the message.
                    getDateValues(TourPlanNonWorkingDaysFragment.this).setText("");
                    listAdapter.notifyDataSetChanged();
                    StringUtils.showMessage(activity, getString(R.string.data_save_success), MessageType.INFO);
                    main.refreshOptionsMenu();
                    break;
            }
        }

    }

    /**
     * Set in onCreateView from the argument year and month. Every database call uses its ISO form.
     */
    public CalendarDate displayDate;

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDialog.dismiss();
    }

    public void setDatesFrom(TPLeaveObject data) {
        // A null item leaves the field unchanged. Otherwise the item's saved day string becomes
        // the text that the next save reads.
        if (data != null) dateValues.setText(data.getSelectedDates());
    }

    public void setDateText(String data) {
        // Replaces the field text outright. The next save copies this value into selectedDates.
        dateValues.setText(data);
    }
}
