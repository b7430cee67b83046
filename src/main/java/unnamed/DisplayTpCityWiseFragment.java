/*
 * Lets a user plan tour dates city by city for the set and month passed in the fragment arguments,
 * and delete those plans. onCreateView reads the arguments and fills the spinner; choosing an
 * entry sets cityGlCode, and LoadCityDataTask then fills workingDays and the list adapter on the
 * UI thread. The yes button copies the typed dates into userSelectedDates and runs
 * SaveCityPlanTask, which writes through the shared dbAdapter. That task reports a status string
 * that onPostExecute turns into a message. The no button deletes stored rows for enabled list
 * items, and the birthday button fetches designations from a web service before opening the
 * birthday screen.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.RightFragment;
import com.quatezo.ecp.views.MainActivity;
import com.quatezo.ecp.views.MonthActivity;
import com.quatezo.ecp.views.MonthTPActivity;
import com.quatezo.ecp.views.TourPlanActivity;
import com.quatezo.ecp.viewsnew.BirthdayStartActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsDesignation;
import com.quatezo.ecplibrary.models.EmployeeObject;
import com.quatezo.ecplibrary.models.WorkingDaysFLObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment for planning tour plan dates city-wise for the selected employee.
 */
public class DisplayTpCityWiseFragment extends Fragment implements View.OnClickListener {

    /**
     * Overwritten from the fragment arguments when they are present; together they build
     * selectedDate and the planning dates written by SaveCityPlanTask.
     */
    public int year = 2014, month = 1;
    public Activity activity = null;
    public EditText selectedDatesView = null;
    public ListView listView = null;
    public WorkingDaysAdapter workingDaysAdapter = null;
    /**
     * Written by LoadCityDataTask on its worker thread and read on the UI thread; the save and
     * delete paths only check it for null or empty and then walk workingDaysAdapter, which is
     * built from the same list.
     */
    public ArrayList<WorkingDaysFLObject> workingDays = null;
    public TextView noDataView = null, dateTitleView = null;
    /**
     * The first day of the planned month at 12:00; every query passes
     * app.formatIsoDate(selectedDate) as the set month, so it must be set before any load, save or
     * delete runs.
     */
    public CalendarDate selectedDate;
    public DBAdapter dbAdapter;
    public ECPApplication app;
    /**
     * A value of -1 means the argument was missing; SaveCityPlanTask refuses to save unless
     * setCode, empCode, empCodePlanned and personCode are all above zero.
     */
    public int cycleDay = 1, setCode = -1, empCodePlanned = -1, empCode = -1,
            personCode = -1;
    /**
     * Read from the "LeaveThree" argument; when false the save button only shows a view-only
     * notice, and the delete and calendar buttons do nothing.
     */
    public boolean editable = false;
    /**
     * userSelectedDates is copied from the EditText on the UI thread just before saving, so the
     * background task never reads the view; it holds day numbers joined by ", ".
     */
    public String entryFrom = "", filterFour, filterFive, userSelectedDates = "";
    public Spinner employeeSpinner;
    public ArrayList<EmployeeObject> employees;
    /**
     * Set from the selected spinner entry; LoadCityDataTask only queries while it is above zero,
     * so -1 keeps the list from loading.
     */
    public int cityGlCode = -1;
    /**
     * Created with no arguments in onCreate; SaveCityPlanTask builds its cut-off date from this
     * object's year and month plus cycleDay.
     */
    public CalendarDate dateHelper;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public DisplayTpCityWiseFragment() {
    }

    /**
     * activity is only set when the host context is an Activity; onCreate and every task use it
     * without a null check, so the host has to be one.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    /**
     * app is the application object cast to ECPApplication, and this single dbAdapter is shared by
     * the load, save and delete paths, each of which opens and closes it around its own work.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (ECPApplication) activity.getApplicationContext();
        dateHelper = new CalendarDate();
        dbAdapter = new DBAdapter(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are looked up and listeners wired before the arguments are read, because the title
        // and the spinner setup below write into these views.
        View view = inflater.inflate(R.layout.fragment_display_tp_citywise, container, false);

        ImageButton yesBtn = null, noBtn = null, btnBirthday = null;
        ImageView btnCal = null;

        dateTitleView = (TextView) view.findViewById(R.id.txtDate);

        yesBtn = (ImageButton) view.findViewById(R.id.imgbtnYes);
        yesBtn.setOnClickListener(this);

        noBtn = (ImageButton) view.findViewById(R.id.imgbtnNo);
        noBtn.setOnClickListener(this);
        noBtn.setVisibility(View.VISIBLE);

        selectedDatesView = (EditText) view.findViewById(R.id.date_values);

        btnCal = (ImageView) view.findViewById(R.id.imgbtnCal);
        btnCal.setOnClickListener(this);

        employeeSpinner = (Spinner) view.findViewById(R.id.spnrEmp);

        listView = (ListView) view.findViewById(R.id.listView);
        noDataView = (TextView) view.findViewById(R.id.noData);
        btnBirthday = (ImageButton) view.findViewById(R.id.btnBirthday);

        // The database is opened only long enough to read the birthday flag, which decides whether
        // the birthday button is shown at all.
        dbAdapter.open();
        if (dbAdapter.CheckFlagBdaySpecial()) {
            btnBirthday.setVisibility(View.VISIBLE);
        } else {
            btnBirthday.setVisibility(View.GONE);
        }
        dbAdapter.close();

        // Both the connection check and the reachability check must pass; if either throws,
        // isProcess stays false and the Wi-Fi warning is shown instead of starting the sync.
        btnBirthday.setOnClickListener(v -> {
            boolean isProcess = false;
            try {
                isProcess = AppUtils.isNetworkConnected(activity) && ConnectionChecker.isInternetReachable();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            AppUtils.log(Log.WARN, "isProcess internet", "--->" + isProcess);
            if (isProcess) {
                try {
                    new SyncDesignationTask().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                CommonUtils.showMessage(activity, getString(R.string.MsgWiFi),
                        MessageType.WARNING);
            }
        });

        // Without arguments, month and year keep their field defaults, the codes stay -1, and
        // selectedDate and the title are never set.
        Bundle bundle = getArguments();
        if (bundle != null) {

            month = bundle.getInt("TP_PASSING_PARAM_MONTH", 1);
            year = bundle.getInt("TP_PASSING_PARAM_YEAR", 1970);
            setCode = bundle.getInt("TP_PASSING_PARAM_SETCODE", -1);
            String setName = bundle.getString("TP_PASSING_PARAM_SETNAME");
            empCode = bundle.getInt("TP_PASSING_PARAM_EMPCODE", -1);
            empCodePlanned = bundle.getInt("TP_PASSING_PARAM_EMPCODE_PLANNED", -1);
            personCode = bundle.getInt("TP_PASSING_PARAM_PERSON_CODE", -1);
            entryFrom = bundle.getString("TP_PASSING_PARAM_ENTRYFROM");
            // The "LeaveFour" and "LeaveFive" values are kept as filterFour and filterFive and
            // passed to every city data query until applyFilter replaces them.
            editable = bundle.getBoolean("LeaveThree");

            filterFour = bundle.getString("LeaveFour");
            filterFive = bundle.getString("LeaveFive");
            // Day 1 at noon is used, so selectedDate names the month being planned rather than a
            // single day.
            selectedDate = new CalendarDate(year, month, 1, 12, 0, 0, 0);
            String title = app.formatMonthAbbrev(selectedDate) + " - " + year
                    + " : " + setName;
            dateTitleView.setText(title);
            // cycleDay is taken from dateHelper, not from the arguments, and later becomes the day
            // part of the cut-off date used while saving.
            this.cycleDay = dateHelper.getDayOfMonth();
        }

        // The spinner lists the employees returned for empCodePlanned; with none, the list is
        // hidden and the no-data text shown, and no city data is ever loaded.
        dbAdapter.open();
        employees = dbAdapter.getAllEmployee(empCodePlanned);
        dbAdapter.close();

        if (employees != null && employees.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            ArrayAdapter<EmployeeObject> hoAdapter = new EmployeeSpinnerAdapter(activity, android.R.layout.simple_spinner_item, employees);
            hoAdapter.setDropDownViewResource(R.layout.activity_lwrow);
            employeeSpinner.setAdapter(hoAdapter);
            // Data loads only through the selection listener below, which sets cityGlCode from the
            // chosen entry and then reloads.
            employeeSpinner.setSelection(0);//First Item
            employeeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the same employees list given to the adapter, so the chosen
                    // entry's getIntGlCode becomes cityGlCode.
                    cityGlCode = employees.get(position).getIntGlCode();
                    reloadCityData();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else {
            listView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * A new LoadCityDataTask is created on every call, so its status here is PENDING and it is
     * executed once; each reload runs its own task rather than reusing a previous one.
     */
    public void reloadCityData() {
        final AsyncTask<String, Void, Object> mSearchTask = new LoadCityDataTask();
        switch (mSearchTask.getStatus()) {
            case FINISHED:
                new LoadCityDataTask().execute();
                break;
            case PENDING:
                mSearchTask.execute();
                break;
            case RUNNING:
                mSearchTask.cancel(true);
                mSearchTask.execute();
                break;
        }

    }

    /**
     * All three buttons share this handler and are told apart by view id.
     */
    @Override
    public void onClick(View view) {
        final AsyncTask<String, Void, Object> saveTask;

        int viewId = view.getId();

        switch (viewId) {

            case R.id.imgbtnYes:
                if (editable) {

                    // The text is trimmed before saving, so a field holding only spaces counts as
                    // empty and gives the "DateEmpty" result.
                    userSelectedDates = (selectedDatesView.getText().toString().trim());

                    saveTask = new SaveCityPlanTask();

                    // saveTask is created just above, so it is PENDING and runs once; a second tap
                    // while a save is still running starts another task.
                    switch (saveTask.getStatus()) {
                        case FINISHED:
                            new SaveCityPlanTask().execute();
                            break;
                        case PENDING:
                            saveTask.execute();
                            break;
                        case RUNNING:
                            saveTask.cancel(true);
                            saveTask.execute();
                            break;
                    }
                } else {
                    CommonUtils.showMessage(activity,
                            getString(R.string.view_only), MessageType.INFO);
                }
                break;

            case R.id.imgbtnNo:

                // Nothing happens here unless editable; the actual deletion runs only after the
                // user confirms in the dialog.
                if (editable) {
                    //Find the employes city data cityGlCode
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity,
                            R.style.AppCompatAlertDialogStyle);
                    mBuilder.setTitle(getResources().getString(R.string.app_name));
                    mBuilder.setMessage(getString(R.string.want_deleted_sel_data));
                    mBuilder.setPositiveButton(getString(R.string.yes), (dialog, whichButton) -> {

                        int dataDeletedSuccess = 0;

                        // Deletion walks the adapter rows, so it only reaches items from the last
                        // successful load; with no loaded rows, the warning below is shown.
                        if (workingDays != null && workingDays.size() > 0) {
                            int adapterCount = workingDaysAdapter.getCount();
                            if (adapterCount > 0) {
                                for (int i = 0; i < adapterCount; i++) {

                                    // Only rows the adapter reports as enabled are deleted, and
                                    // each row's getIntGlCode is the uid passed to the queries.
                                    if (workingDaysAdapter.isEnabled(i)) {
                                        WorkingDaysFLObject workingObj = workingDaysAdapter.getWorkingDaysItem(i);
                                        int uid = workingObj.getIntGlCode();
                                        dbAdapter.open();

                                        // Zero is passed as the first argument to both the count
                                        // and the delete calls, in the same way as the save path.
                                        int checkInvalidMakrForAnyDr = 0;// Initally Pass 0

                                        int dataCount = 0;

                                        // The count decides whether this row has anything to
                                        // delete; a count of zero or less leaves the row untouched
                                        // and does not set dataDeletedSuccess.
                                        dataCount = dbAdapter.isDataAlreadyInsertedFor(checkInvalidMakrForAnyDr,
                                                uid, setCode, app.formatIsoDate(selectedDate), empCodePlanned,
                                                cityGlCode);

                                        if (dataCount > 0) {
                                            // delete Tables MAin and Android DELETE

                                            for (int j = 0; j < dataCount; j++) {
                                                // deleteRecordFor is called once per counted record
                                                // on the details table, with the same arguments each
                                                // time; the Android copy is then deleted with a
                                                // single call.
                                                dbAdapter.deleteRecordFor(checkInvalidMakrForAnyDr,
                                                        uid, setCode, app.formatIsoDate(selectedDate), empCodePlanned,
                                                        cityGlCode, "TourPlan_SetDetails");
                                            }

                                            dbAdapter.deleteRecordFor(checkInvalidMakrForAnyDr,
                                                    uid, setCode, app.formatIsoDate(selectedDate), empCodePlanned,
                                                    cityGlCode, "TourPlan_SetDetails_Android");

                                            // One deleted row is enough to report success, and the
                                            // row is unchecked and its stored date text cleared so
                                            // the list no longer shows the old dates.
                                            dataDeletedSuccess = 1;
                                            workingObj.setChecked(false);
                                            workingObj.setSelectedDates("");
                                        }
                                        dbAdapter.close();
                                    }
                                }// for close
                            }
                        }

                        // On success, applyFilter reloads the list with the current filters so the
                        // view matches the database.
                        if (dataDeletedSuccess != 0) {
                            applyFilter(filterFour, filterFive);
                            CommonUtils.showMessage(activity,
                                    getString(R.string.data_del_success),
                                    MessageType.INFO);
                        } else {
                            CommonUtils.showMessage(activity,
                                    getString(R.string.sel_dr_hv_no_data_to_del_city),
                                    MessageType.WARNING);
                        }

                    });
                    // The negative button has no listener, so choosing no only closes the dialog;
                    // setCancelable(false) keeps it from being dismissed any other way.
                    mBuilder.setNegativeButton(getString(R.string.no), null);
                    mBuilder.setCancelable(false);
                    mBuilder.show();
                }

                break;

            case R.id.imgbtnCal:
                AppUtils.log(Log.WARN, "comingYear", "----> " + year);
                AppUtils.log(Log.WARN, "comingMonth", "----> " + month);

                if (editable) {
                    dbAdapter.open();
                    dbAdapter.close();
                    Intent intent;
                    // A month cycle of "1" opens MonthActivity; any other value opens
                    // MonthTPActivity and also passes that cycle. Both receive the current year,
                    // month, typed dates and codes.
                    if (TourPlanActivity.monthCycle.equalsIgnoreCase("1")) {
                        intent = new Intent(activity, MonthActivity.class);
                        intent.putExtra("CurrentYear", year);
                        intent.putExtra("CurrentMonth", month);
                        intent.putExtra("CurrentSelectedDays", selectedDatesView.getText().toString().trim());
                        intent.putExtra("TP_PASSING_PARAM_SETCODE", setCode);
                        intent.putExtra("TP_PASSING_PARAM_EMPCODE", empCode);
                        intent.putExtra("TP_PASSING_PARAM_EMPCODE_PLANNED", empCodePlanned);
                        intent.putExtra("TP_PASSING_PARAM_ENTRYFROM", entryFrom);
                        // Both screens are started with request code 125, so anything handling the
                        // result can tell it came from this calendar button.
                        startActivityForResult(intent, 125);
                    } else {
                        intent = new Intent(activity, MonthTPActivity.class);
                        intent.putExtra("CurrentYear", year);
                        intent.putExtra("CurrentMonth", month);
                        intent.putExtra("CurrentSelectedDays", selectedDatesView.getText().toString().trim());
                        intent.putExtra("MonthCycle", TourPlanActivity.monthCycle);
                        intent.putExtra("TP_PASSING_PARAM_SETCODE", setCode);
                        intent.putExtra("TP_PASSING_PARAM_EMPCODE", empCode);
                        intent.putExtra("TP_PASSING_PARAM_EMPCODE_PLANNED", empCodePlanned);
                        intent.putExtra("TP_PASSING_PARAM_ENTRYFROM", entryFrom);
                        startActivityForResult(intent, 125);
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any message dialogs still shown when the fragment is destroyed.
        MessageDialog.dismissAll();
    }

    /**
     * Static accessors that SaveCityPlanTask uses to reach dateHelper, cycleDay and the date field
     * through DisplayTpCityWiseFragment.this.
     */
    public static CalendarDate getDateHelper(DisplayTpCityWiseFragment ct) {
        return ct.dateHelper;
    }

    public static int getCycleDay(DisplayTpCityWiseFragment ct) {
        return ct.cycleDay;
    }

    public static EditText getSelectedDatesView(DisplayTpCityWiseFragment ct) {
        return ct.selectedDatesView;
    }

    /**
     * Replaces the typed date list with the given text as is, without checking its format.
     */
    public void setSelectedDates(String lastSelectedDays) {
        selectedDatesView.setText(lastSelectedDays);
    }

    /**
     * Shows the dates stored on a working-day item; a null item leaves the field unchanged.
     */
    public void showWorkingDayDates(WorkingDaysFLObject obj) {
        if (obj != null) {
            selectedDatesView.setText(obj.getSelectedDates());
        }
    }

    /**
     * Stores the new filters before reloading, because LoadCityDataTask reads filterFour and
     * filterFive from the fragment fields.
     */
    public void applyFilter(String filterFour, String filterFive) {

        this.filterFour = filterFour;
        this.filterFive = filterFive;

        reloadCityData();

    } // applyFilter Closed

    /**
     * Runs the city data query off the UI thread and rebuilds the list adapter when it finishes.
     */
    public class LoadCityDataTask extends AsyncTask<String, Void, Object> {

        public ProgressDialog mProgressDialog;

        @Override
        public void onPreExecute() {

            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it.
            mProgressDialog = new ProgressDialog(activity);
            mProgressDialog.setMessage(getString(R.string.loading_data));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        public Object doInBackground(String... param) {
            // When cityGlCode is not above zero, no query runs and workingDays keeps whatever the
            // previous load left there.
            if (cityGlCode > 0) {
                dbAdapter.open();
                workingDays = dbAdapter.getTPCityWiseData(empCodePlanned, setCode, app.formatIsoDate(selectedDate),
                        filterFour, filterFive, cityGlCode);
                dbAdapter.close();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            // The dialog is dismissed first, then the host is cast to MainActivity to refresh its
            // menu, so this task requires the host to be a MainActivity.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            ((MainActivity) activity).refreshOptionsMenu();

            // A fresh adapter is built on every load and carries the current editable flag; an
            // empty or null result hides the list and shows the no-data text.
            if (workingDays != null && workingDays.size() > 0) {

                workingDaysAdapter = new WorkingDaysAdapter(activity,
                        workingDays, editable);
                listView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                listView.setAdapter(workingDaysAdapter);
            } else {
                listView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Saves the typed dates for every enabled list row and returns a status string: "Done",
     * "CityEmpty", "DataEmpty", "LeavePlanned", "DateEmpty", "Wrong", or null when the adapter has
     * no rows.
     */
    public class SaveCityPlanTask extends AsyncTask<String, Void, Object> {
        public ProgressDialog mProgressDialog;

        @Override
        public void onPreExecute() {
            // The save dialog cannot be cancelled, so the user cannot start another action through
            // the UI until the task finishes.
            mProgressDialog = new ProgressDialog(activity);
            mProgressDialog.setMessage(getString(R.string.saving_data));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        public Object doInBackground(String... values) {
            String result = null;

            // All four codes must be positive; if any is missing, the result is "Wrong" and the
            // database is never opened.
            if (setCode > 0 && empCode > 0 && empCodePlanned > 0 && personCode > 0) {
                AppUtils.log(Log.WARN, "userSelectedDate", "-->" + userSelectedDates);
                if (userSelectedDates.length() > 0) {

                    // The text is split on a comma followed by a space, so "3, 7, 15" gives "3",
                    // "7" and "15"; each part must parse as an integer in the loops below.
                    String[] dates = userSelectedDates.split(", ");

                    int dataCount = 0;
                    boolean isLeavePlanned = false;
                    dbAdapter.open();

                    // The leave check comes before any write, so one planned leave day among the
                    // selected dates stops the whole save.
                    for (String date : dates) {

                        StringBuilder planningDateBuilder = new StringBuilder();
                        planningDateBuilder.append(year);
                        planningDateBuilder.append("-");
                        CommonUtils.appendMonth(selectedDate, app, planningDateBuilder, "-");
                        // Each planning date is the year, a dash, the month as appendMonth writes
                        // it, a dash and the day from padTwoDigits, and is compared with leave
                        // days of the same month.
                        String planningDate = planningDateBuilder.append(app.padTwoDigits(Integer.parseInt(date))).toString();

                        isLeavePlanned = dbAdapter.isLeavePlanned(setCode, app.formatIsoDate(selectedDate),
                                planningDate, empCodePlanned);
                        // The loop stops at the first date with planned leave, so isLeavePlanned
                        // stays true for the branch below.
                        if (isLeavePlanned) {
                            break;
                        }
                    }

                    // The connection stays open from here until close further down, covering both
                    // the leave check and every insert and delete for all rows.
                    if (!isLeavePlanned) {
                        AppUtils.log(Log.WARN, "isLeavePlanned-->", false + "");
                        String dbDate = "";

                        boolean isPresentInserted = false;
                        ArrayList<String> dbParsedDates = new ArrayList<String>();

                        StringBuilder approvedDates = new StringBuilder();
                        // A null or empty workingDays gives "DataEmpty"; a loaded list whose
                        // adapter has no rows leaves result null, and onPostExecute then shows
                        // nothing.
                        if (workingDays != null && workingDays.size() > 0) {
                            int adapterCount = workingDaysAdapter.getCount();
                            if (adapterCount > 0) {
                                for (int i = 0; i < adapterCount; i++) {
                                    // Only enabled rows are saved; disabled rows are skipped and
                                    // do not count towards isPresentInserted.
                                    if (workingDaysAdapter.isEnabled(i)) {
                                        AppUtils.log(Log.WARN, "!@#", 1 + "");
                                        WorkingDaysFLObject workingObj = workingDaysAdapter.getWorkingDaysItem(i);
                                        int uid = workingObj.getIntGlCode();

                                        int checkInvalidMakrForAnyDr = 0;// Initally Pass 0
                                        int checkLessDate = 1;

                                        // The count picks the path: zero means a first save for
                                        // this row, a negative count skips the row, and a positive
                                        // count replaces dates on or after the cut-off.
                                        dataCount = dbAdapter.isDataAlreadyInsertedFor(checkInvalidMakrForAnyDr, uid, setCode, app.formatIsoDate(selectedDate), empCodePlanned, cityGlCode);

                                        // For a first save, one details row is inserted per
                                        // selected date, and then a single Android row holds the
                                        // whole date text together with MainActivity.finalDates.
                                        if (dataCount == 0) {
                                            AppUtils.log(Log.WARN, "!@#", 2 + "");
                                            AppUtils.log(Log.WARN, "DisplayTPRecords_CityWise savetask dataCount = 0", "dataCount-->" + dataCount);

                                            for (String date : dates) {
                                                StringBuilder planningDateBuilder = new StringBuilder();
                                                planningDateBuilder.append(year);
                                                planningDateBuilder.append("-");
                                                CommonUtils.appendMonth(selectedDate, app, planningDateBuilder, "-");
                                                String planningDate = planningDateBuilder.append(app.padTwoDigits(Integer.parseInt(date))).toString();

                                                AppUtils.log(Log.WARN, "planningDate now", "---> " + planningDate);

                                                AppUtils.log(Log.WARN, "mm1", "mm1");

                                                // The details insert passes the current time as both
                                                // timestamp arguments, unlike the update path below,
                                                // which passes an empty string for the first one.
                                                dbAdapter.insertUpdateDrWiseDataSetDetailsAndroid(setCode, app.formatIsoDate(selectedDate),
                                                        empCodePlanned,
                                                        empCode, 1, "M", uid, 0, 0, planningDate, "", "",
                                                        personCode, entryFrom, AlertHelper.formatNow("yyyy-MM-dd HH:mm:ss"), AlertHelper.formatNow("yyyy-MM-dd HH:mm:ss"), "N", "Y", cityGlCode, true,
                                                        "TourPlan_SetDetails", "", false);
                                            }
                                            AppUtils.log(Log.WARN, "mm2", "mm2");
                                            // The Android table stores the full comma-separated
                                            // date list in one row, while the details table gets
                                            // one row per date.
                                            dbAdapter.insertUpdateDrWiseDataSetDetailsAndroid(setCode, app.formatIsoDate(selectedDate), empCodePlanned,
                                                    empCode, 1, "M", uid, 0, 0, userSelectedDates, "", "",
                                                    personCode, entryFrom, AlertHelper.formatNow("yyyy-MM-dd HH:mm:ss"), AlertHelper.formatNow("yyyy-MM-dd HH:mm:ss"), "N", "Y", cityGlCode, true,
                                                    "TourPlan_SetDetails_Android", MainActivity.finalDates, true);

                                            // Any row saved on either path sets isPresentInserted,
                                            // and that flag alone decides between "Done" and
                                            // "CityEmpty".
                                            isPresentInserted = true;
                                            workingObj.setChecked(false);
                                            workingObj.setSelectedDates(userSelectedDates);

                                        } else {
                                            // A negative count means this row is skipped entirely,
                                            // with nothing deleted or inserted for it.
                                            if (dataCount < 0) {
                                                continue;
                                            }
                                            // Both collections are reused across rows, so they are
                                            // cleared here to keep one row's kept dates out of the
                                            // next.
                                            dbParsedDates.clear();
                                            approvedDates.setLength(0);
                                            AppUtils.log(Log.WARN, "!@#", 3 + "");
                                            AppUtils.log(Log.WARN, "DisplayTPRecords_CityWise savetask dataCount > 0", "dataCount-->" + dataCount);

                                            // Stored dates come back as strings and are split on
                                            // "-"; each is expected to have year, month and day
                                            // parts, as the splitDate indexes below assume.
                                            ArrayList<String> alreadyInsertedArrayList = dbAdapter.getDatesForLessThanCurrentDateCheck(checkInvalidMakrForAnyDr,
                                                    uid, setCode, app.formatIsoDate(selectedDate), "M",
                                                    empCodePlanned,
                                                    cityGlCode, checkLessDate);
                                            if (alreadyInsertedArrayList == null) {
                                                continue;
                                            } else {
                                                for (int g = 0; g < alreadyInsertedArrayList.size(); g++) {

                                                    // Each stored date is either kept because it lies
                                                    // before the cut-off, or triggers a delete when it
                                                    // is on or after it.
                                                    dbDate = alreadyInsertedArrayList.get(g);

                                                    AppUtils.log(Log.WARN, "dbAndroidDates", "-->" + dbDate);

                                                    // parse the date
                                                    String[] splitDate = dbDate.split("-");
                                                    AppUtils.log(Log.WARN, "dbParsedDates[0]", "-->" + splitDate[0]);
                                                    AppUtils.log(Log.WARN, "dbParsedDates[1]", "-->" + splitDate[1]);
                                                    AppUtils.log(Log.WARN, "dbParsedDates[2]", "-->" + splitDate[2]);
                                                    // The cut-off is built from dateHelper's year and
                                                    // month with cycleDay as the day, not from the
                                                    // planned month in selectedDate.
                                                    int currentMonth = getDateHelper(DisplayTpCityWiseFragment.this).getMonthOfYear();
                                                    int currentYear = getDateHelper(DisplayTpCityWiseFragment.this).getYear();
                                                    StringBuilder createdDate = new StringBuilder().append(currentYear).append("-");
                                                    CommonUtils.appendPadded(app, currentMonth, createdDate, "-");

                                                    AppUtils.log(Log.WARN, "createdDate before", "-->" + createdDate
                                                            .append(app.padTwoDigits(getCycleDay(DisplayTpCityWiseFragment.this))).toString());

                                                    // The builder is recreated because the logging call
                                                    // above already appended the day to the first one.
                                                    createdDate = new StringBuilder();
                                                    createdDate.append(currentYear);
                                                    createdDate.append("-");
                                                    CommonUtils.appendPadded(app, currentMonth, createdDate, "-");
                                                    String createdDateText = createdDate
                                                            .append(app.padTwoDigits(getCycleDay(DisplayTpCityWiseFragment.this))).toString();

                                                    AppUtils.log(Log.WARN, "&&&&", "&&&&");
                                                    AppUtils.log(Log.WARN, "compare befor dates",
                                                            "dbAndroidDates : " + dbDate + " createdDate : "
                                                                    + createdDateText);
                                                    AppUtils.log(Log.WARN, "&&&&", "&&&&");

                                                    // The cut-off is parsed once and compared in
                                                    // milliseconds against each stored date.
                                                    long createdDateMillis = app.parseIsoDate(createdDateText).millis;

                                                    AppUtils.log(Log.WARN, "******************", "******************");

                                                    // These three tries only log the before, after and
                                                    // equal results; the if chain below is what keeps or
                                                    // deletes the date.
                                                    try {
                                                        if (app.parseIsoDate(dbDate).isBefore(createdDateMillis)) {
                                                            AppUtils.log(Log.WARN, "DONE 1", "DONE 1");
                                                        } else {
                                                            AppUtils.log(Log.WARN, " NOT DONE 1", " NOT DONE 1");
                                                        }
                                                    } catch (Exception ex) {
                                                        CommonUtils.logException(ex, new StringBuilder("--->"), Log.WARN, "error 1");
                                                    }
                                                    AppUtils.log(Log.WARN, "******************", "******************");
                                                    AppUtils.log(Log.WARN, "******************", "******************");
                                                    try {
                                                        if (app.parseIsoDate(dbDate).isAfter(createdDateMillis)) {
                                                            AppUtils.log(Log.WARN, "DONE 2", "DONE 2");
                                                        } else {
                                                            AppUtils.log(Log.WARN, " NOT DONE 2", " NOT DONE 2");
                                                        }
                                                    } catch (Exception ex) {
                                                        CommonUtils.logException(ex, new StringBuilder("--->"), Log.WARN, "error 2");
                                                    }
                                                    AppUtils.log(Log.WARN, "******************", "******************");
                                                    AppUtils.log(Log.WARN, "******************", "******************");
                                                    try {
                                                        if (app.parseIsoDate(dbDate).isEqual(createdDateMillis)) {
                                                            AppUtils.log(Log.WARN, "DONE 3", "DONE 3");
                                                        } else {
                                                            AppUtils.log(Log.WARN, " NOT DONE 3", " NOT DONE 3");
                                                        }
                                                    } catch (Exception ex) {
                                                        CommonUtils.logException(ex, new StringBuilder("--->"), Log.WARN, "error 3");
                                                    }
                                                    AppUtils.log(Log.WARN, "******************", "******************");
                                                    // A stored date before the cut-off is kept, so days
                                                    // already in the past stay planned and are merged
                                                    // back into the Android row below.
                                                    if (app.parseIsoDate(dbDate)
                                                            .isBefore(createdDateMillis)) {
                                                        AppUtils.log(Log.WARN, "add date", "dbAndroidDates -> " + dbDate);

                                                        // Only the day part of the stored "yyyy-MM-dd"
                                                        // date is kept, and it is later passed to
                                                        // Integer.parseInt.
                                                        dbParsedDates.add(splitDate[2]);
                                                    } else if (app.parseIsoDate(dbDate)
                                                            .isAfter(createdDateMillis)) {
                                                        AppUtils.log(Log.WARN, "delete date", "dbAndroidDates -> " + dbDate);
                                                        // A date after or equal to the cut-off calls
                                                        // deleteRecordFor on the details table with the
                                                        // row's keys, which carry no date, before the
                                                        // selected dates are inserted again.
                                                        dbAdapter.deleteRecordFor(checkInvalidMakrForAnyDr, uid, setCode, app.formatIsoDate(selectedDate), empCodePlanned,
                                                                cityGlCode, "TourPlan_SetDetails");

                                                    } else if (app.parseIsoDate(dbDate).isEqual(createdDateMillis)) {
                                                        AppUtils.log(Log.WARN, "delete date", "dbAndroidDates -> " + dbDate);
                                                        dbAdapter.deleteRecordFor(checkInvalidMakrForAnyDr, uid, setCode, app.formatIsoDate(selectedDate), empCodePlanned,
                                                                cityGlCode, "TourPlan_SetDetails");
                                                    }
                                                }
                                            }

                                            // Every selected date is inserted for this row whether
                                            // or not stored dates were kept, with an empty first
                                            // timestamp.
                                            for (String date : dates) {
                                                StringBuilder planningDateBuilder = new StringBuilder();
                                                planningDateBuilder.append(year);
                                                planningDateBuilder.append("-");
                                                CommonUtils.appendMonth(selectedDate, app, planningDateBuilder, "-");
                                                String planningDate = planningDateBuilder.append(app.padTwoDigits(Integer.parseInt(date))).toString();
                                                AppUtils.log(Log.WARN, "mm3", "mm3");
                                                dbAdapter.insertUpdateDrWiseDataSetDetailsAndroid(setCode, app.formatIsoDate(selectedDate), empCodePlanned,
                                                        empCode, 1, "M", uid, 0, 0, planningDate, "", "",
                                                        personCode, entryFrom, "", AlertHelper.formatNow("yyyy-MM-dd HH:mm:ss"), "N", "Y", cityGlCode, true,
                                                        "TourPlan_SetDetails", "", false);
                                            }
                                            // When stored days were kept, they are placed ahead of
                                            // the new text in the Android row; otherwise only the
                                            // typed dates are stored.
                                            if (dbParsedDates.size() > 0) {
                                                for (int i1 = 0; i1 < dbParsedDates.size(); i1++) {
                                                    // Integer.parseInt drops leading zeros, so kept days
                                                    // "03" and "05" become "3, 5, ", and with typed
                                                    // dates "10, 12" the stored text is "3, 5, 10, 12".
                                                    approvedDates.append(Integer.parseInt(dbParsedDates.get(i1))).append(", ");
                                                }
                                                // approvedDates is cleared for each row, so it holds
                                                // only the dates kept for this row.
                                                String tempUserSelectedDate = approvedDates.toString() + userSelectedDates;
                                                AppUtils.log(Log.WARN, "mm3", "mm3");
                                                // This update path passes false where the first-save
                                                // path passes true, and the row shows the merged
                                                // text afterwards.
                                                dbAdapter.insertUpdateDrWiseDataSetDetailsAndroid(setCode, app.formatIsoDate(selectedDate), empCodePlanned,
                                                        empCode, 1, "M", uid, 0, 0, tempUserSelectedDate, "", "",
                                                        personCode, entryFrom, "", AlertHelper.formatNow("yyyy-MM-dd HH:mm:ss"), "N", "Y", cityGlCode, false,
                                                        "TourPlan_SetDetails_Android", MainActivity.finalDates, true);
                                                workingObj.setChecked(false);
                                                workingObj.setSelectedDates(tempUserSelectedDate);
                                            } else {
                                                AppUtils.log(Log.WARN, "mm3", "mm3");
                                                dbAdapter.insertUpdateDrWiseDataSetDetailsAndroid(setCode, app.formatIsoDate(selectedDate), empCodePlanned,
                                                        empCode, 1, "M", uid, 0, 0, userSelectedDates, "", "",
                                                        personCode, entryFrom, "", AlertHelper.formatNow("yyyy-MM-dd HH:mm:ss"), "N", "Y", cityGlCode, false,
                                                        "TourPlan_SetDetails_Android", MainActivity.finalDates, true);
                                                workingObj.setChecked(false);
                                                workingObj.setSelectedDates(userSelectedDates);
                                            }
                                            isPresentInserted = true;

                                        }

                                    }
                                } // for

                                // The result depends only on whether some enabled row was saved on
                                // either path, not on how many.
                                if (isPresentInserted) {
                                    result = "Done";
                                } else {
                                    result = "CityEmpty";
                                }

                            }

                        } else {
                            // A missing or empty list means nothing was loaded for the selected
                            // entry, reported as "DataEmpty".
                            result = "DataEmpty";
                        }
                    } else {
                        AppUtils.log(Log.WARN, "isLeavePlanned-->", "yes");
                        // With planned leave, no data is written; every enabled row is only
                        // unchecked, and the adapter is null-checked because no list may have been
                        // loaded yet.
                        int adapterCount = workingDaysAdapter != null ? workingDaysAdapter.getCount() : 0;
                        if (adapterCount > 0) {
                            for (int i = 0; i < adapterCount; i++) {
                                if (workingDaysAdapter.isEnabled(i)) {
                                    WorkingDaysFLObject workingObj = workingDaysAdapter.getWorkingDaysItem(i);
                                    workingObj.setChecked(false);
                                }
                            }
                        }


                        result = "LeavePlanned";
                    }
                    // Reached on the leave path and on the normal path, so the connection opened
                    // above is closed in both.
                    dbAdapter.close();
                } else {
                    // A blank date field gives "DateEmpty" before the database is opened.
                    result = "DateEmpty";
                }
            } else {
                result = "Wrong";
            }

            return result;
        }

        @Override
        public void onPostExecute(Object result) {
            // The result is dismissed and mapped on the UI thread; a null result skips all
            // messages, though the progress dialog is still closed.
            String saveResult = (String) result;
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // The screen was left or turned while saving: this fragment has no screen to answer on.
            if (getActivity() == null) {
                return;
            }
            // Codes are mapped to case labels below; any unknown non-null code falls back to
            // "DateEmpty".
            if (saveResult != null) {
                if (saveResult.equalsIgnoreCase("Done")) {
                    saveResult = "true";
                } else if (saveResult.equalsIgnoreCase("CityEmpty")) {
                    saveResult = "SelectCity";
                } else if (saveResult.equalsIgnoreCase("DataEmpty")) {
                    saveResult = "SelectData";
                } else if (saveResult.equalsIgnoreCase("LeavePlanned")) {
                    saveResult = "LeavePlanned";
                } else if (saveResult.equalsIgnoreCase("Wrong")) {
                    // This sentence matches no case label in the switch, so "Wrong" ends in the
                    // default branch and shows the check-data message.
                    saveResult = "Please check necessary data is complete or not.";
                } else {
                    saveResult = "DateEmpty";
                }

                // Only successful saves and leave clashes clear the date field; the other results
                // keep the typed dates so the user can correct them.
                switch (saveResult) {
                    case "DateEmpty":
                        CommonUtils.showMessage(activity, getString(R.string.select_date), MessageType.WARNING);
                        break;
                    case "LeavePlanned":
                        // The adapter is notified because the background task unchecked the rows,
                        // and the list must redraw to show that.
                        getSelectedDatesView(DisplayTpCityWiseFragment.this).setText("");
                        if (workingDaysAdapter != null) {
                            workingDaysAdapter.notifyDataSetChanged();
                        }
                        CommonUtils.showMessage(activity, getString(R.string.leave_already_plan_4_day), MessageType.WARNING);
                        break;
                    case "true":

                        getSelectedDatesView(DisplayTpCityWiseFragment.this).setText("");
                        // After a successful save, the right drawer fragment, when present, is
                        // asked to submit its categories so it reflects the new plan.
                        RightFragment drawerFragment = ((RightFragment) ((MainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.right_drawer));
                        CommonUtils.showMessage(activity,
                                getString(R.string.data_save_success), MessageType.INFO);
                        if (drawerFragment != null) {
                            drawerFragment.submitCategories();
                        }
                        break;
                    case "SelectData":
                        CommonUtils.showMessage(activity, getString(R.string.no_data), MessageType.WARNING);
                        break;
                    case "SelectCity":
                        CommonUtils.showMessage(activity, getString(R.string.select_citywise), MessageType.WARNING);
                        break;
                    default:
                        CommonUtils.showMessage(activity, getString(R.string.chk_com_data), MessageType.INFO);
                        break;
                }

            }

        }

    }

    /**
     * Fetches designation data from the web service, rebuilds AppConstants.designations from it,
     * and opens the birthday screen only when that succeeds.
     */
    public class SyncDesignationTask extends AsyncTask {

        public ProgressDialog pDialog;

        /**
         * Holds the "Message" of the last status entry read, and is shown when the call fails; an
         * empty value falls back to a generic retry text.
         */
        public String errorMessage = "";

        public int fkEmpGlCode = 0;

        /**
         * This task uses its own DBAdapter made from the application context, separate from the
         * fragment's dbAdapter.
         */
        public DBAdapter dbAdapter;

        @Override
        public void onPreExecute() {
            // The adapter and dialog are created on the UI thread before the background call
            // starts.
            dbAdapter = new DBAdapter(activity.getApplicationContext());
            pDialog = new ProgressDialog(activity);
            pDialog.setMessage(activity.getString(R.string.json_wait_msg));
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            dbAdapter.open();
            // Client name, login code and service URL are read in one open/close, before any
            // network work.
            String clientName = dbAdapter.getClientName();
            fkEmpGlCode = dbAdapter.getFkEmpGlCode();
            String function = "GetDesingnationDetail";
            String endPoint = "https://sync-service.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx";
            String urlString = CommonUtils.buildServiceUrl(dbAdapter, endPoint, "/", function);
            dbAdapter.close();
            // The same four values are sent both as this query string and through the shared
            // AppUtils.params map, which is cleared first so values from earlier calls do not
            // remain.
            String args = "fk_EmpGLCode_Login=" + fkEmpGlCode + "&varClientName=" + clientName + "&fk_LanguageGlCode=" + LanguageUtils.getLanguageCode(activity) + "&strType=MB";

            CommonUtils.concat("-->", urlString, "-->", args);

            AppUtils.params.clear();
            AppUtils.params.put("fk_EmpGLCode_Login", "" + fkEmpGlCode);
            AppUtils.params.put("varClientName", clientName);
            AppUtils.params.put("fk_LanguageGlCode", LanguageUtils.getLanguageCode(activity));
            AppUtils.params.put("strType", "MB");

            // An empty reply leaves the result as "ERROR" without any parsing.
            String json = AppUtils.callService(activity, urlString, args);

            String result = "ERROR";
            if (!json.equalsIgnoreCase("")) {
                try {
                    JSONObject resultJSON = new JSONObject(json);
                    JSONArray statusArray = resultJSON.optJSONArray("Status");
                    if (statusArray != null) {
                        boolean isValid = false;
                        JSONObject object;
                        // Only the last entry in the status array counts, because each pass
                        // overwrites isValid and errorMessage; an empty array leaves isValid
                        // false.
                        for (int i = 0; i < statusArray.length(); i++) {
                            object = statusArray.optJSONObject(i);
                            isValid = object.optBoolean("isValid");
                            errorMessage = object.optString("Message");
                        }

                        // The shared designation list is cleared only once the reply is valid, and
                        // always starts with an "All" entry of code 0 that is not checked.
                        if (isValid) {
                            AppConstants.designations.clear();
                            clsDesignation obj;
                            obj = new clsDesignation();
                            obj.setIntGlCode(0);
                            obj.setVarDisplayName("All");
                            obj.setIsChecked(false);
                            AppConstants.designations.add(obj);
                            JSONArray designations = resultJSON.optJSONArray("Designation");
                            if (designations != null) {
                                JSONObject designationObj;
                                for (int i = 0; i < designations.length(); i++) {
                                    designationObj = designations.optJSONObject(i);
                                    // getInt and getString throw when a field is missing; the
                                    // catch below then leaves the result as "ERROR", and entries
                                    // added before the failure stay in the list.
                                    int designationCodeId = designationObj.getInt("intGlCode");
                                    String designationCode = designationObj.getString("varDesignationCode");

                                    String designationIdText = "--->>>" + designationCodeId;
                                    String designationCodeText = "--->>>" + designationCode;

                                    obj = new clsDesignation();
                                    obj.setIntGlCode(designationCodeId);
                                    obj.setVarDisplayName(designationCode);

                                    // Only a designation whose code equals "self", ignoring case,
                                    // starts checked; all others start unchecked.
                                    if (!designationCode.equalsIgnoreCase("") && designationCode.equalsIgnoreCase("self")) {
                                        obj.setIsChecked(true);
                                    } else {
                                        obj.setIsChecked(false);
                                    }

                                    AppConstants.designations.add(obj);
                                }
                                // "TRUE" needs both a valid status and a "Designation" array; a
                                // valid reply without one still returns "ERROR".
                                result = "TRUE";

                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse failures are logged and not rethrown, so the caller sees the "ERROR"
                    // result and a warning message.
                    CommonUtils.logException(e, new StringBuilder("--->"), Log.WARN, "error parse json");
                }
            }
            return result;
        }

        @Override
        public void onPostExecute(Object result) {

            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            String resultStr = (String) result;

            // On "ERROR", the server's message is shown when one was read, and otherwise the retry
            // text.
            if (resultStr.equalsIgnoreCase("ERROR")) {
                if (errorMessage.equalsIgnoreCase("")) {
                    errorMessage = getString(R.string.please_try_again);
                }
                CommonUtils.showMessage(activity, errorMessage, MessageType.WARNING);
            } else if (resultStr.equalsIgnoreCase("TRUE")) {
                // The birthday screen opens only after the designation list has been rebuilt
                // successfully.
                Intent intent = new Intent(activity, BirthdayStartActivity.class);
                startActivity(intent);
            }
        }
    }

}
