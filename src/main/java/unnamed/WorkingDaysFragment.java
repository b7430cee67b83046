/*
 * Shows a month's tour-plan working days for one employee as a two-level tree, and lets an
 * editable user save or delete the dates planned for the entries checked in it. onCreateView reads
 * the month, set and employee codes from the arguments, wires the buttons and fills the employee
 * spinner; picking an employee calls reloadData, which runs LoadWorkingDaysTask to fill
 * workingDaysCache and the selection set and then builds WorkingDaysAdapter2. The calendar button
 * opens a date picker, the yes button runs SavePlanTask over the adapter's checked entries, and
 * the no button confirms and deletes their rows. Static fields of other classes
 * (TourPlanActivity.monthCycle, MainActivity.finalDates, AppConstants) are read and written
 * throughout. A separate button fetches designations from a web service and then opens
 * BirthdayStartActivity.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.RightFragment;
import com.quatezo.ecp.treeviews.TreeViewList;
import com.quatezo.ecp.views.MainActivity;
import com.quatezo.ecp.views.MonthActivity;
import com.quatezo.ecp.views.MonthTPActivity;
import com.quatezo.ecp.views.TourPlanActivity;
import com.quatezo.ecp.viewsnew.BirthdayStartActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsDesignation;
import com.quatezo.ecplibrary.models.ChildObject;
import com.quatezo.ecplibrary.models.EmployeeObject;
import com.quatezo.ecplibrary.models.WorkingDaysFLObject;
import com.quatezo.ecplibrary.models.WorkingDaysSLObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for the calendar, yes and no buttons, so onClick dispatches on view
 * id; the birthday button gets its own lambda instead.
 */
public class WorkingDaysFragment extends Fragment implements View.OnClickListener {

    public ECPApplication application;
    public Activity activity;
    public CalendarDate dateCalc;
    /**
     * Built in onCreateView as the first day of the selected month at 12:00; its ISO form is the
     * month key passed to every database query and write below.
     */
    public CalendarDate dateRange;
    public ArrayList<EmployeeObject> employees;
    public DBAdapter database;
    public GradientDrawable dividerDrawable;
    /**
     * Stays null until the first LoadWorkingDaysTask finishes, and the yes and no buttons use that
     * null as the sign that nothing has been loaded yet.
     */
    public WorkingDaysAdapter2 treeAdapter;
    public LinearLayout groupBar;
    public Spinner groupSpinner;
    /**
     * Maps a first-level code to a map of second-level code to row object; filled on the
     * background thread of LoadWorkingDaysTask, cleared by every reloadData, and the same final
     * instance is handed to the adapter.
     */
    @SuppressLint("UseSparseArrays")
    public final Map<Integer, HashMap<Integer, WorkingDaysSLObject>> workingDaysCache = new HashMap<Integer, HashMap<Integer, WorkingDaysSLObject>>();
    /**
     * Defaults only; onCreateView replaces month and year from the arguments when they are
     * present.
     */
    public int month = 1;
    public int year = 2014;
    /**
     * Set from dateCalc.getCycleDay() in onCreateView and used by SavePlanTask as the day part of
     * its cut-off date.
     */
    public int dayCycle = 1;
    /**
     * A value of -1 means the argument was not passed; SavePlanTask refuses to write (result
     * "Wrong") unless setCode, empCode, plannedEmpCode and personCode are all above zero.
     */
    public int setCode = -1;
    public int plannedEmpCode = -1;
    public int empCode = -1;
    public int personCode = -1;
    public String entryFrom = "";
    /**
     * Copied from the date field when the yes button is pressed, so SavePlanTask works on a
     * snapshot rather than on the live EditText.
     */
    public String selectedDates = "";
    /**
     * When false, all three buttons in onClick do nothing and SavePlanTask returns "ViewOnly".
     */
    public boolean editable = false;
    /**
     * selectionSet and selectionWrapper are always replaced as a pair, with the wrapper built over
     * the set, so that the tasks and the adapter see the same selection.
     */
    public DataList<String> selectionSet = null;
    public RelationMap<String> selectionWrapper = null;
    public EditText dateValues = null;
    public Spinner empSpinner = null;
    public TreeViewList treeView = null;
    public TextView noDataView = null;
    public TextView dateLabel = null;
    /**
     * Set by the employee spinner; LoadWorkingDaysTask only queries and builds the adapter when
     * this is above zero.
     */
    public int selectedEmpCode = -1;
    /**
     * Written on the background thread of LoadWorkingDaysTask and read afterwards on the UI thread
     * by onPostExecute and setAllDaysSelected.
     */
    public ArrayList<WorkingDaysFLObject> workingDaysFirst = null;
    public String dateFrom;
    public String dateTo;
    public ArrayList<String> groups = null;
    /**
     * Set true in LoadWorkingDaysTask.onPreExecute and cleared on every path of its onPostExecute;
     * while true, reloadData drops the request instead of queueing it.
     */
    public boolean loading = false;

    /**
     * Returning true tells the list the long click was consumed, so every long press on the tree
     * is swallowed here.
     */
    public static boolean allowItemLongClick(AdapterView<?> parentView, View childView, int position, long id) {
        return true;
    }

    /**
     * Static Accessors *
     */
    public static CalendarDate getCalendar(WorkingDaysFragment view) {
        // These static accessors read the fields of the given fragment; the inner tasks call them
        // with WorkingDaysFragment.this.
        return view.dateCalc;
    }

    public static EditText getDateValues(WorkingDaysFragment view) {
        return view.dateValues;
    }

    public static RelationMap<String> getSelectionWrapper(WorkingDaysFragment view) {
        return view.selectionWrapper;
    }

    public static Map<Integer, HashMap<Integer, WorkingDaysSLObject>> getWorkingDaysCache(WorkingDaysFragment view) {
        return view.workingDaysCache;
    }

    public static boolean isEditable(WorkingDaysFragment view) {
        return view.editable;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on onAttach having already stored the Activity, which the fragment lifecycle
        // guarantees comes before onCreate.
        application = (ECPApplication) activity.getApplicationContext();
        dateCalc = new CalendarDate();
        database = new DBAdapter(getActivity());
        selectionSet = new DataList<String>();
        // The wrapper is constructed over the set just created, so both start empty and linked.
        selectionWrapper = new RelationMap<String>(selectionSet);
        // Both gradient stops use the same colour value, so the divider is a flat line;
        // onCreateView later gives it a height of 1.
        dividerDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-1513240, -1513240});
        dividerDrawable.setCornerRadius(0.0F);
        dividerDrawable.setDither(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.fragment_display_tp, container, false);
        // get data from bundle
        String tilteString = "";
        // Without arguments every field keeps its default and dateRange stays unassigned.
        if (getArguments() != null) {
            month = getArguments().getInt("TP_PASSING_PARAM_MONTH", 1);
            year = getArguments().getInt("TP_PASSING_PARAM_YEAR", 1970);
            setCode = getArguments().getInt("TP_PASSING_PARAM_SETCODE", -1);
            // getString returns null when the key is missing; the label built below would then
            // show the text "null" after the colon.
            tilteString = getArguments().getString("TP_PASSING_PARAM_SETNAME");
            empCode = getArguments().getInt("TP_PASSING_PARAM_EMPCODE", -1);
            plannedEmpCode = getArguments().getInt("TP_PASSING_PARAM_EMPCODE_PLANNED", -1);
            personCode = getArguments().getInt("TP_PASSING_PARAM_PERSON_CODE", -1);
            entryFrom = getArguments().getString("TP_PASSING_PARAM_ENTRYFROM");
            editable = getArguments().getBoolean("LeaveThree");
            dateFrom = getArguments().getString("LeaveFour");
            dateTo = getArguments().getString("LeaveFive");
            // Noon on day 1 of the chosen month and year; the hour keeps the day stable when the
            // date is formatted.
            dateRange = new CalendarDate(year, month, 1, 12, 0, 0, 0);
            dayCycle = dateCalc.getCycleDay();
        }
        // find views
        dateLabel = (TextView) layout.findViewById(R.id.txtDate);
        dateValues = (EditText) layout.findViewById(R.id.date_values);
        ImageView imgbtnCal = (ImageView) layout.findViewById(R.id.imgbtnCal);
        ImageButton imgbtnYes = (ImageButton) layout.findViewById(R.id.imgbtnYes);
        ImageButton imgbtnNo = (ImageButton) layout.findViewById(R.id.imgbtnNo);
        empSpinner = (Spinner) layout.findViewById(R.id.spnrEmp);
        groupSpinner = (Spinner) layout.findViewById(R.id.spnrGroup);
        treeView = (TreeViewList) layout.findViewById(R.id.mainTreeView);
        noDataView = (TextView) layout.findViewById(R.id.noData);
        ImageButton imgbtnBdaySpecial = (ImageButton) layout.findViewById(R.id.imgbtnBirthday11);
        groupBar = (LinearLayout) layout.findViewById(R.id.empBar1);
        imgbtnCal.setOnClickListener(this);
        imgbtnYes.setOnClickListener(this);
        // The delete button is always shown; onClick still ignores it unless editable is true.
        imgbtnNo.setVisibility(View.VISIBLE);
        imgbtnNo.setOnClickListener(this);
        // prepare and set tree view
        treeView.setDivider(dividerDrawable);
        treeView.setDividerHeight(1);
        treeView.setOnItemLongClickListener((AdapterView<?> parentView, View childView, int position, long id) -> allowItemLongClick(parentView, childView, position, id));
        // The database is opened only for the two flag reads and closed right after;
        // AppConstants.labelFlag is static and is read next by refreshGroupBar.
        database.open();
        if (database.CheckFlagBdaySpecial()) {
            imgbtnBdaySpecial.setVisibility(View.VISIBLE);
        } else {
            imgbtnBdaySpecial.setVisibility(View.GONE);
        }
        AppConstants.labelFlag = database.checkFlagLableMst(AppConstants.labelKey);
        database.close();

        // Must run after groupBar and groupSpinner are found and after labelFlag is set above,
        // since it reads all three.
        refreshGroupBar();
        // The designation fetch runs only when both the reachability check and the network check
        // pass; an exception from either leaves isProcess false and shows the Wi-Fi warning.
        imgbtnBdaySpecial.setOnClickListener(view -> {
            boolean isProcess = false;
            try {
                isProcess = WebServiceHelper.isReachable(getActivity()) && NetworkUtils.hasNetwork();
            } catch (Exception e) {
                e.printStackTrace();
            }
            StringUtils2.logFlag("--->", isProcess, 5, "isProcess internet");
            if (isProcess) {
                try {
                    // FetchDesignationsTask fills AppConstants.designations and opens the birthday
                    // screen only when the server reply is valid.
                    new FetchDesignationsTask().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                StringUtils2.showMessage(activity, getString(R.string.MsgWiFi), MessageType.WARNING);
            }
        });
        // set observed date
        final String tilteStringF = tilteString;
        // Month abbreviation of dateRange, a dash, the year, a colon and the set name from the
        // arguments.
        final String dateLabelText = application.formatMonthAbbrev(dateRange) + " - " + year + " : " + tilteStringF;
        dateLabel.setText(dateLabelText);
        // load employees
        database.open();
        // Employees are fetched for the planned employee code; an empty or null list hides the
        // tree and shows the no-data view instead of wiring the spinner.
        employees = database.getAllEmployee(plannedEmpCode);
        final String empTag = database.getTAGName("BE");
        database.close();
        // set up employee spinner
        if (employees != null && employees.size() > 0) {
            final EmployeeSpinnerAdapter employeeSpinnerAdapter = new EmployeeSpinnerAdapter(activity, android.R.layout.simple_spinner_item, employees);
            employeeSpinnerAdapter.setDropDownViewResource(R.layout.activity_lwrow);
            empSpinner.setAdapter(employeeSpinnerAdapter);
            // Nothing else in onCreateView starts a load; the first reloadData comes from this
            // listener once the spinner reports its selected item.
            empSpinner.setSelection(0);
            empSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    // The position indexes employees directly, so the adapter must keep the same
                    // order as the list it was given.
                    selectedEmpCode = employees.get(position).getIntGlCode();
                    reloadData("SPINEMPLOYEE");
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        } else {
            treeView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
        // set employee title
        if (!empTag.equalsIgnoreCase("")) {
            TextView textview = (TextView) layout.findViewById(R.id.emp_title);
            textview.setText(empTag);
        }
        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any message dialog through MessageDialog's static dismiss so it does not outlive
        // the fragment.
        MessageDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case (R.id.imgbtnCal):
                // Both pickers receive the year, month, the current field text and the four plan
                // codes, and both start with the same request code.
                if (editable) {
                    // A monthCycle of "1" opens the plain month picker. Any other value opens the
                    // tour-plan picker, which also gets MainActivity.finalDates and the cycle value.
                    // SavePlanTask uses the same test to read dates from finalDates instead of the
                    // text field.
                    if (!TourPlanActivity.monthCycle.equalsIgnoreCase("1")) {
                        Intent intent = new Intent(activity, MonthTPActivity.class);
                        intent.putExtra("CurrentYear", year);
                        intent.putExtra("CurrentMonth", month);
                        intent.putExtra("CurrentSelectedDays", dateValues.getText().toString().trim());
                        intent.putExtra("FULLDATE", MainActivity.finalDates);
                        intent.putExtra("MonthCycle", TourPlanActivity.monthCycle);
                        intent.putExtra("TP_PASSING_PARAM_SETCODE", setCode);
                        intent.putExtra("TP_PASSING_PARAM_EMPCODE", empCode);
                        intent.putExtra("TP_PASSING_PARAM_EMPCODE_PLANNED", plannedEmpCode);
                        intent.putExtra("TP_PASSING_PARAM_ENTRYFROM", entryFrom);
                        startActivityForResult(intent, 125);
                    } else {
                        Intent intent = new Intent(activity, MonthActivity.class);
                        intent.putExtra("CurrentYear", year);
                        intent.putExtra("CurrentMonth", month);
                        intent.putExtra("CurrentSelectedDays", dateValues.getText().toString().trim());
                        intent.putExtra("TP_PASSING_PARAM_SETCODE", setCode);
                        intent.putExtra("TP_PASSING_PARAM_EMPCODE", empCode);
                        intent.putExtra("TP_PASSING_PARAM_EMPCODE_PLANNED", plannedEmpCode);
                        intent.putExtra("TP_PASSING_PARAM_ENTRYFROM", entryFrom);
                        startActivityForResult(intent, 125);
                    }
                }
                break;
            case (R.id.imgbtnYes):
                // treeAdapter being non-null is the test that a load has finished; otherwise the
                // user is told to pick an entry first.
                if (editable) {
                    if (treeAdapter != null) {
                        // Taken from the field now, before the task starts, because SavePlanTask
                        // reads selectedDates on its background thread.
                        selectedDates = StringUtils2.getText(dateValues);
                        // Each press builds a fresh SavePlanTask and starts it through the status
                        // switch.
                        AsyncTask<String, Void, Object> loadPlanTask = new SavePlanTask();
                        switch (loadPlanTask.getStatus()) {
                            case PENDING:
                                loadPlanTask.execute();
                                break;
                            case RUNNING:
                                loadPlanTask.cancel(true);
                                loadPlanTask.execute();
                                break;
                            case FINISHED:
                                new SavePlanTask().execute();
                                break;
                        }
                    } else {
                        StringUtils2.showMessage(activity, getString(R.string.sel_dr_first), MessageType.WARNING);
                    }
                }
                break;
            case (R.id.imgbtnNo):
                if (editable) {
                    if (treeAdapter != null) {
                        // The dialog is not cancelable, so only the yes or no button can close it;
                        // no simply closes it.
                        final AlertDialog.Builder delAlertBuilder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                        delAlertBuilder.setTitle(getResources().getString(R.string.app_name));
                        delAlertBuilder.setMessage(getString(R.string.want_deleted_sel_data));
                        delAlertBuilder.setPositiveButton(getString(R.string.yes), (DialogInterface dialog, int which) -> {
                            boolean flag = false;

                            if (treeAdapter != null) {
                                // Walks every parent and child in the adapter's selections and
                                // acts only on entries that are non-null and checked.
                                for (Map.Entry<Integer, HashMap<Integer, WorkingDaysSLObject>> entryParent : treeAdapter.getSelections().entrySet()) {
                                    int mappingParent = entryParent.getKey();
                                    for (Map.Entry<Integer, WorkingDaysSLObject> entry : entryParent.getValue().entrySet()) {
                                        int mapping = entry.getKey();
                                        WorkingDaysSLObject data = entry.getValue();
                                        if (data != null && data.isChecked()) {
                                            // The entry is cleared and unchecked in memory even
                                            // when no stored rows exist for it.
                                            data.setSelectedDates("");
                                            data.setChecked(false);
                                            database.open();
                                            // The database is opened and closed once for each
                                            // checked entry, and the row count for the same key
                                            // decides whether anything is deleted.
                                            final int count = database.isDataAlreadyInsertedFor(mapping, mappingParent, setCode, application.formatIsoDate(dateRange), plannedEmpCode, selectedEmpCode);
                                            if (count > 0) {
                                                // deleteRecordFor is called on TourPlan_SetDetails
                                                // once for each counted row; for example a count of
                                                // 3 means three calls with the same key, then one
                                                // call for the Android table.
                                                for (int i = 0; i < count; i++) {
                                                    database.deleteRecordFor(mapping, mappingParent, setCode, application.formatIsoDate(dateRange), plannedEmpCode, selectedEmpCode, "TourPlan_SetDetails");
                                                }
                                                database.deleteRecordFor(mapping, mappingParent, setCode, application.formatIsoDate(dateRange), plannedEmpCode, selectedEmpCode, "TourPlan_SetDetails_Android");
                                                flag = true;
                                            }
                                            database.close();
                                        }
                                    }
                                }
                                // flag is true if at least one checked entry had stored rows; only
                                // then is the selection rebuilt and the tree reloaded.
                                if (flag) {
                                    selectionWrapper.clear();
                                    selectionSet = new DataList<String>();
                                    selectionSet.reset();
                                    selectionWrapper = new RelationMap<String>(selectionSet);
                                    // The source text is only logged by reloadData and does not
                                    // change what it does.
                                    reloadData("setRightFragmentValues");
                                    dateValues.setText("");
                                    StringUtils2.showMessage(activity, getString(R.string.data_del_success), MessageType.SUCCESS);
                                } else {
                                    // With nothing deleted the field is still cleared, but the
                                    // tree is not reloaded.
                                    dateValues.setText("");
                                    StringUtils2.showMessage(activity, getString(R.string.sel_dr_hv_no_data_to_del), MessageType.WARNING);
                                }
                            } else {
                                StringUtils2.showMessage(activity, getString(R.string.sel_dr_first), MessageType.WARNING);
                            }
                        });
                        delAlertBuilder.setNegativeButton(getString(R.string.no), null);
                        delAlertBuilder.setCancelable(false);
                        delAlertBuilder.show();
                    } else {
                        StringUtils2.showMessage(activity, getString(R.string.sel_dr_first), MessageType.WARNING);
                    }
                }
                break;
        }
    }

    /**
     * Lets callers outside the fragment put a date string into the field that the yes button later
     * reads.
     */
    public void setDateValues(String value) {
        dateValues.setText(value);
    }

    /**
     * Adds or removes the first-level codes as strings in selectionSet; with no loaded rows it
     * only shows an info dialog and changes nothing.
     */
    public void setAllDaysSelected(boolean select) {
        if (workingDaysFirst != null && workingDaysFirst.size() > 0) {
            if (select) {
                for (int i = 0; i < workingDaysFirst.size(); i++) {
                    // These are the same codes LoadWorkingDaysTask.onPostExecute adds after every
                    // load.
                    selectionSet.add(String.valueOf(workingDaysFirst.get(i).getIntGlCode()));
                }
            } else {
                for (int i = 0; i < workingDaysFirst.size(); i++) {
                    selectionSet.remove(String.valueOf(workingDaysFirst.get(i).getIntGlCode()));
                }
            }
        } else {
            new MessageDialog(activity, getString(R.string.no_data), MessageType.INFO).show();
        }
    }

    public void refreshGroupBar() {
        // The group bar is shown only when labelFlag is set and entryFrom equals "P" ignoring
        // case; both branches refresh the host's options menu first, so the host must be a
        // MainActivity.
        if (AppConstants.labelFlag && entryFrom.equalsIgnoreCase("P")) {
            ((MainActivity) activity).refreshOptionsMenu();
            groupBar.setVisibility(View.VISIBLE);

            database.open();
            groups = database.getGroups(false);
            database.close();

            // With no groups the bar stays visible but the spinner gets no adapter or listener.
            if (groups != null && groups.size() > 0) {
                ArrayAdapter<String> groupsSpinnerAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_dropdown_item_1line, groups);
                groupSpinner.setAdapter(groupsSpinnerAdapter);
                groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                        // Position 0 is never used as a group name: it sets the filter to the
                        // empty string, which LoadWorkingDaysTask treats as no filter. Both
                        // branches reload.
                        if (position > 0) {
                            AppConstants.selectedGroupName = groups.get(position);
                            reloadData("spnrGroup");
                        } else {
                            AppConstants.selectedGroupName = "";
                            reloadData("spnrGroup");
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            }
        } else {
            ((MainActivity) activity).refreshOptionsMenu();
            // Hiding the bar leaves AppConstants.selectedGroupName as it was.
            groupBar.setVisibility(View.GONE);
        }
    }

    /**
     * Only dateTo is checked: a non-blank value resets the selection and reloads, otherwise the
     * tree is hidden and dateFrom is kept without loading.
     */
    public void setDateRange(String dateFrom, String dateTo) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        if (this.dateTo != null && this.dateTo.trim().length() > 0) {
            selectionWrapper.clear();
            selectionSet = new DataList<String>();
            selectionSet.reset();
            selectionWrapper = new RelationMap<String>(selectionSet);
            reloadData("setRightFragmentValues");
        } else {
            treeView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    public void reloadData(String SrcFlag) {
        // A call made while a load is running is dropped, so a second quick spinner change does
        // not start a second task.
        if (!loading) {
            StringUtils2.logDebug("", SrcFlag);
            // The old pair is cleared before being replaced, so anything still holding the old set
            // or wrapper sees it empty; the new pair is what the task and adapter will use.
            selectionWrapper.clear();
            selectionSet.clear();
            selectionSet = new DataList<String>();
            selectionWrapper = new RelationMap<String>(selectionSet);
            selectionSet.reset();
            // Emptied here on the UI thread before the task refills it in the background, so the
            // adapter never mixes rows from two loads.
            workingDaysCache.clear();
            // Each call builds a fresh LoadWorkingDaysTask and starts it through the status
            // switch.
            AsyncTask<String, Void, Object> loadPlanTask = new LoadWorkingDaysTask();
            switch (loadPlanTask.getStatus()) {
                case PENDING:
                    loadPlanTask.execute();
                    break;
                case RUNNING:
                    loadPlanTask.cancel(true);
                    loadPlanTask.execute();
                    break;
                case FINISHED:
                    new LoadWorkingDaysTask().execute();
                    break;
            }
        }
    }

    /**
     * Async Task to load working days data *
     */
    public class LoadWorkingDaysTask extends AsyncTask<String, Void, Object> {

        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            // Marked before the dialog shows, so reloadData calls from here until onPostExecute
            // are ignored.
            loading = true;
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.loading_data));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(String... params) {
            try {
                // With no employee chosen nothing is queried; onPostExecute then shows the no-data
                // view.
                if (selectedEmpCode > 0) {
                    database.open();
                    // dateTo is passed before dateFrom, followed by the month key from dateRange,
                    // the selected employee and the set code.
                    workingDaysFirst = database.getTPWorkingDaysFirstLevelId(plannedEmpCode, dateTo, dateFrom, application.formatIsoDate(dateRange), selectedEmpCode, setCode);
                    if (workingDaysFirst != null && workingDaysFirst.size() > 0) {
                        final int loopCount = workingDaysFirst.size();
                        for (int i = 0; i < loopCount; i++) {
                            final int mappingParent = workingDaysFirst.get(i).getIntGlCode();
                            // Each first-level code is registered as a group in the wrapper before
                            // its children are added under it.
                            getSelectionWrapper(WorkingDaysFragment.this).add(String.valueOf(mappingParent), 0);
                            final String keyId = "" + mappingParent;
                            final ArrayList<WorkingDaysSLObject> workingDaysSecond = database.getTPWorkingDaysSecondLevelId(plannedEmpCode, mappingParent, dateTo, dateFrom, application.formatIsoDate(dateRange), selectedEmpCode, setCode);
                            if (workingDaysSecond != null && workingDaysSecond.size() > 0) {
                                int loopCount1 = workingDaysSecond.size();
                                final HashMap<Integer, WorkingDaysSLObject> workingDaysSecondMap = new HashMap<Integer, WorkingDaysSLObject>();
                                for (int j = 0; j < loopCount1; j++) {
                                    final WorkingDaysSLObject data = workingDaysSecond.get(j);
                                    final int mapping = data.getCode();
                                    // The child key joins the parent and child codes with a dash;
                                    // for example parent 12 and child 7 give "12-7".
                                    final String id = mappingParent + "-" + mapping;
                                    final String name = "" + mapping;
                                    final String keyName = "" + id;
                                    getSelectionWrapper(WorkingDaysFragment.this).add(String.valueOf(mappingParent), id);
                                    // Each row is tagged with its group and child ids and reset to
                                    // unchecked with no dates, so a reload always starts from a
                                    // clean selection.
                                    data.setGrpId(String.valueOf(mappingParent));
                                    data.setChildId(String.valueOf(mapping));
                                    data.setChecked(false);
                                    data.setSelectedDates("");
                                    workingDaysSecondMap.put(mapping, data);
                                }
                                // Only parents with at least one second-level row get an entry in
                                // the cache; a parent with none appears in the tree's group list
                                // but not here.
                                getWorkingDaysCache(WorkingDaysFragment.this).put(mappingParent, workingDaysSecondMap);
                            }
                        }
                    }
                    // The database is closed only after both levels are read, so every
                    // second-level query shares the one open connection.
                    database.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            // The dialog is dismissed before anything else so that an exception in the adapter
            // setup below cannot leave it on screen.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            ((MainActivity) activity).refreshOptionsMenu();
            if (selectedEmpCode > 0) {
                try {
                    // The adapter receives the new selectionSet and the refilled cache, along with
                    // the date range, month key, editable flag and plan codes.
                    treeAdapter = new WorkingDaysAdapter2(activity, selectionSet, 4, workingDaysCache, selectedEmpCode, dateFrom, dateTo, application.formatIsoDate(dateRange), editable, plannedEmpCode, setCode);
                    treeView.setAdapter(treeAdapter);
                    if (workingDaysFirst != null && workingDaysFirst.size() > 0) {
                        treeView.setVisibility(View.VISIBLE);
                        noDataView.setVisibility(View.GONE);
                        // Every first-level code is added to selectionSet right after the adapter
                        // is set, the same as setAllDaysSelected(true).
                        for (int i = 0; i < workingDaysFirst.size(); i++) {
                            selectionSet.add(String.valueOf(workingDaysFirst.get(i).getIntGlCode()));
                        }
                        // A non-empty group filter collapses every group (the expand state is set
                        // to false and applied), then flips it, so the next expand/collapse tap
                        // expands.
                        if (!AppConstants.selectedGroupName.equalsIgnoreCase("")) {
                            MainActivity.expanded = false;
                            ((MainActivity) activity).applyExpandState();
                            MainActivity.expanded = !MainActivity.expanded;
                        }
                    } else {
                        treeView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cleared after the catch, so an exception while building the adapter still lets
                // later reloads run.
                loading = false;
            } else {
                treeView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
                loading = false;
            }
        }
    }

    /**
     * Checks the plan codes, the chosen dates and planned leave, then writes each checked tree
     * entry to TourPlan_SetDetails per date and to TourPlan_SetDetails_Android once, and reports a
     * status string that onPostExecute turns into a message.
     */
    public class SavePlanTask extends AsyncTask<String, Void, Object> {

        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.saving_data));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(String... params) {
            String result = "";
            // The checks run in order and the first failure decides the result: ViewOnly, then
            // Wrong for any plan code not above zero, then DateEmpty for an empty snapshot.
            if (isEditable(WorkingDaysFragment.this)) {
                if (setCode > 0 && empCode > 0 && plannedEmpCode > 0 && personCode > 0) {
                    if (selectedDates.length() > 0) {
                        final boolean isMonthCycle = !TourPlanActivity.monthCycle.equalsIgnoreCase("1");
                        // Typed dates are split on comma plus space. In month-cycle mode,
                        // MainActivity.finalDates is split on a bare comma instead and replaces
                        // them.
                        String[] dates = selectedDates.split(", ");
                        if (isMonthCycle) {
                            dates = MainActivity.finalDates.split(",");
                        }
                        final ArrayList<String> dateList = new ArrayList<String>();
                        final StringBuilder dateBuilder = new StringBuilder();
                        boolean dataStatus = false;
                        boolean leavePlanned = false;
                        String toData = "";
                        // Checked entries come from the adapter's selections, not from
                        // workingDaysCache.
                        final Map<Integer, HashMap<Integer, WorkingDaysSLObject>> selectionsCache = treeAdapter.getSelections();
                        database.open();
                        //**Check whether leave is planned on any of the dates
                        for (String date : dates) {
                            // In plain mode each typed day is turned into a full date by prefixing
                            // the year and the month part that StringUtils2.appendDate writes from
                            // dateRange; in month-cycle mode the value from finalDates is used as
                            // it is.
                            toData = date;
                            if (!isMonthCycle) {
                                StringBuilder dateBuilderNew = new StringBuilder();
                                dateBuilderNew.append(year).append("-");
                                StringUtils2.appendDate(dateRange, application, dateBuilderNew, "-");
                                toData = StringUtils2.appendFormattedDate(date, application, dateBuilderNew);
                            }
                            // The loop stops at the first date with planned leave, and a single
                            // such date blocks every write for all entries.
                            leavePlanned = database.isLeavePlanned(setCode, application.formatIsoDate(dateRange), toData, plannedEmpCode);
                            if (leavePlanned)
                                break;
                        }
                        // A null selection map also ends in "LeavePlanned", since it shares this
                        // else branch.
                        if (!leavePlanned && selectionsCache != null) {
                            //**Insert/Update records
                            for (Map.Entry<Integer, HashMap<Integer, WorkingDaysSLObject>> entryParent : selectionsCache.entrySet()) {
                                int mappingParent = entryParent.getKey();
                                for (Map.Entry<Integer, WorkingDaysSLObject> entry : entryParent.getValue().entrySet()) {
                                    int mapping = entry.getKey();
                                    WorkingDaysSLObject data = entry.getValue();
                                    // Only non-null, checked entries are written; each is given
                                    // the date snapshot and unchecked in memory as it is
                                    // processed.
                                    if (data != null && data.isChecked()) {
                                        data.setSelectedDates(selectedDates);
                                        data.setChecked(false);
                                        // The count of stored rows for this parent, child, set,
                                        // month and employee pair chooses between the update path
                                        // and the fresh-insert path in the else branch.
                                        final int count = database.isDataAlreadyInsertedFor(mapping, mappingParent, setCode, application.formatIsoDate(dateRange), plannedEmpCode, selectedEmpCode);
                                        if (count != 0) {
                                            // A negative count skips the entry, and because of the
                                            // continue it does not set dataStatus.
                                            if (count <= 0) {
                                                continue;
                                            }
                                            dateList.clear();
                                            dateBuilder.setLength(0);
                                            // A null list of earlier dates also skips the entry
                                            // without setting dataStatus.
                                            final ArrayList<String> deletedDates = database.getDatesForLessThanCurrentDateCheck(mapping, mappingParent, setCode, application.formatIsoDate(dateRange), "M", plannedEmpCode, selectedEmpCode, 1);
                                            if (deletedDates == null) {
                                                continue;
                                            }
                                            for (int j = 0; j < deletedDates.size(); j++) {
                                                final String tmpDate = deletedDates.get(j);
                                                final String tmpDateSplit[] = tmpDate.split("-");
                                                // The cut-off is built from the calendar's
                                                // year-month and dayCycle (today's day), joined
                                                // with dashes.
                                                final StringBuilder dateAfterBuilder = StringUtils2.startBuilder(getCalendar(WorkingDaysFragment.this).getYearMonth(), "-");
                                                final String dateAfter = dateAfterBuilder.append(application.padTwoDigits(dayCycle)).toString();
                                                // The cut-off date is parsed to milliseconds once
                                                // per stored date and compared against each stored
                                                // date below.
                                                final long after = application.parseIsoDate(dateAfter).millis;
                                                // Dates before the cut-off keep the day
                                                // field in dateList. Dates on or
                                                // after it delete this pair's TourPlan_SetDetails
                                                // rows.
                                                if (application.parseIsoDate(tmpDate).isBefore(after)) {
                                                    dateList.add(tmpDateSplit[2]);
                                                } else if (application.parseIsoDate(tmpDate).isAfter(after)) {
                                                    database.deleteRecordFor(mapping, mappingParent, setCode, application.formatIsoDate(dateRange), plannedEmpCode, selectedEmpCode, "TourPlan_SetDetails");
                                                } else if (application.parseIsoDate(tmpDate).isSame(after)) {
                                                    database.deleteRecordFor(mapping, mappingParent, setCode, application.formatIsoDate(dateRange), plannedEmpCode, selectedEmpCode, "TourPlan_SetDetails");
                                                }
                                            }

                                            // Each chosen date is written as its own
                                            // TourPlan_SetDetails row; the same full date is
                                            // passed both as the date value and as the last date
                                            // argument.
                                            for (String date : dates) {
                                                String toDate = date;
                                                if (!isMonthCycle) {
                                                    StringBuilder dateBuilderNew = new StringBuilder();
                                                    dateBuilderNew.append(year).append("-");
                                                    StringUtils2.appendDate(dateRange, application, dateBuilderNew, "-");
                                                    toDate = StringUtils2.appendFormattedDate(date, application, dateBuilderNew);
                                                }
                                                WebServiceHelper.debugLog(Log.WARN, "from m3", "from m3");
                                                //**Insert/Update Tour Plan
                                                database.insertUpdateDrWiseDataSetDetailsAndroid(setCode, application.formatIsoDate(dateRange), plannedEmpCode, empCode, 1, "M", mappingParent, mapping, 0, toDate, "", "", personCode, entryFrom, "", AlertHelper.formatNow("yyyy-MM-dd HH:mm:ss"), "N", "Y", selectedEmpCode, true, "TourPlan_SetDetails", toDate, false);
                                            }

                                            String toDate;
                                            // Stored days kept before the cut-off go in front of
                                            // the new snapshot; for example kept days "03" and
                                            // "07" with snapshot "12, 15" give "3, 7, 12, 15",
                                            // because parseInt drops the leading zero.
                                            if (dateList.size() > 0) {
                                                for (int j = 0; j < dateList.size(); j++) {
                                                    dateBuilder.append(Integer.parseInt(dateList.get(j))).append(", ");
                                                }
                                                toDate = dateBuilder.toString() + selectedDates;
                                            } else {
                                                toDate = selectedDates;
                                            }
                                            // The Android table gets one row holding the combined
                                            // day list, with MainActivity.finalDates as its
                                            // full-date argument; this call passes false where the
                                            // fresh-insert path passes true, and an empty string
                                            // for the first timestamp.
                                            WebServiceHelper.debugLog(Log.WARN, "from m4", "from m4");
                                            //**Insert/Update android Tour Plan
                                            database.insertUpdateDrWiseDataSetDetailsAndroid(setCode, application.formatIsoDate(dateRange), plannedEmpCode, empCode, 1, "M", mappingParent, mapping, 0, toDate, "", "", personCode, entryFrom, "", AlertHelper.formatNow("yyyy-MM-dd HH:mm:ss"), "N", "Y", selectedEmpCode, false, "TourPlan_SetDetails_Android", MainActivity.finalDates, true);
                                        } else {
                                            // With no stored rows, both timestamp arguments are
                                            // set to the current time on every insert.
                                            for (String date : dates) {
                                                String toDate = date;
                                                if (!isMonthCycle) {
                                                    StringBuilder dateBuilderNew = new StringBuilder();
                                                    dateBuilderNew.append(year).append("-");
                                                    StringUtils2.appendDate(dateRange, application, dateBuilderNew, "-");
                                                    toDate = StringUtils2.appendFormattedDate(date, application, dateBuilderNew);
                                                }
                                                //**Insert/Update Tour Plan
                                                database.insertUpdateDrWiseDataSetDetailsAndroid(setCode, application.formatIsoDate(dateRange), plannedEmpCode, empCode, 1, "M", mappingParent, mapping, 0, toDate, "", "", personCode, entryFrom, AlertHelper.formatNow("yyyy-MM-dd HH:mm:ss"), AlertHelper.formatNow("yyyy-MM-dd HH:mm:ss"), "N", "Y", selectedEmpCode, true, "TourPlan_SetDetails", toDate, false);
                                            }
                                            // The Android row on this path holds only the
                                            // snapshot, since there are no earlier days to keep.
                                            WebServiceHelper.debugLog(Log.WARN, "from m2", "from m2");
                                            //**Insert/Update android Tour Plan
                                            database.insertUpdateDrWiseDataSetDetailsAndroid(setCode, application.formatIsoDate(dateRange), plannedEmpCode, empCode, 1, "M", mappingParent, mapping, 0, selectedDates, "", "", personCode, entryFrom, AlertHelper.formatNow("yyyy-MM-dd HH:mm:ss"), AlertHelper.formatNow("yyyy-MM-dd HH:mm:ss"), "N", "Y", selectedEmpCode, true, "TourPlan_SetDetails_Android", MainActivity.finalDates, true);
                                        }
                                        // Set only for entries that reached a write, so a
                                        // selection where every checked entry was skipped gives
                                        // "DrEmpty".
                                        dataStatus = true;
                                    }
                                }
                            }
                            // "Done" needs at least one entry written; otherwise "DrEmpty" asks
                            // the user to pick an entry.
                            if (dataStatus) {
                                result = "Done";
                            } else {
                                result = "DrEmpty";
                            }
                        } else {
                            // Reached when a date had planned leave or the selection map was null;
                            // nothing was written.
                            result = "LeavePlanned";
                        }
                        database.close();
                    } else {
                        result = "DateEmpty";
                    }
                } else {
                    result = "Wrong";
                }
            } else {
                result = "ViewOnly";
            }
            return result;
        }

        @Override
        public void onPostExecute(Object result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Each status maps to one message; only Done and LeavePlanned also clear the date
            // field.
            if (result != null) {
                switch (result.toString()) {
                    case "Done":
                        dateValues.setText("");
                        // The right drawer fragment is looked up through the host's fragment
                        // manager and told to submit its categories only when it exists.
                        RightFragment rightFragment = (RightFragment) ((MainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.right_drawer);
                        StringUtils2.showMessage(activity, getString(R.string.data_save_success), MessageType.SUCCESS);
                        if (rightFragment != null)
                            rightFragment.submitCategories();
                        break;
                    case "DateEmpty":
                        StringUtils2.showMessage(activity, getString(R.string.select_date), MessageType.WARNING);
                        break;
                    case "DrEmpty":
                        StringUtils2.showMessage(activity, getString(R.string.select_dr), MessageType.WARNING);
                        break;
                    case "Wrong":
                        StringUtils2.showMessage(activity, getString(R.string.chk_com_data), MessageType.WARNING);
                        break;
                    case "ViewOnly":
                        StringUtils2.showMessage(activity, getString(R.string.view_only), MessageType.SUCCESS);
                        break;
                    // The adapter is notified and its tree model reset so the tree is redrawn
                    // after a save that wrote nothing.
                    case "LeavePlanned":
                        dateValues.setText("");
                        treeAdapter.notifyDataSetChanged();
                        treeAdapter.treeModel.reset();
                        StringUtils2.showMessage(activity, getString(R.string.leave_alreadt_plan_4_mnth), MessageType.WARNING);
                        break;
                }
            }
        }
    }

    /**
     * Copies the child's passed string into the date field; a null child leaves the field
     * unchanged.
     */
    public void applyChildSelection(ChildObject childData) {
        if (childData != null) {
            String selData = childData.getPassedString();
            dateValues.setText(selData);
        }
    }

    /**
     * Calls a web service for the logged-in employee's designations, rebuilds
     * AppConstants.designations from the reply, and opens BirthdayStartActivity on success or
     * shows a warning otherwise.
     */
    public class FetchDesignationsTask extends AsyncTask {
        public ProgressDialog progressDialog;
        public DBAdapter dbAdapter;
        public String message = "";
        public int fkEmpCode = 0;

        @Override
        public void onPreExecute() {
            // A separate DBAdapter over the application context is used, so this task does not
            // share the fragment's database object.
            dbAdapter = new DBAdapter(activity.getApplicationContext());
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(activity.getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(Object[] params) {
            dbAdapter.open();
            // Client name, employee code and service address are all read in one open/close span
            // before any network call.
            final String varClientName = dbAdapter.getClientName();
            fkEmpCode = dbAdapter.getFkEmpGlCode();
            final String URL = StringUtils2.buildUrl(dbAdapter, "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "GetDesingnationDetail");
            dbAdapter.close();
            // The form body carries the login employee code, client name and a fixed type of MB;
            // the params map below repeats these and adds the language code.
            final String POST_PARAMS = StringUtils2.concat(
                    StringUtils2.prefix("fk_EmpGLCode_Login="), fkEmpCode,
                    "&varClientName=", varClientName,
                    "&strType=MB");
            StringUtils2.logPair("-->", URL, "-->", POST_PARAMS);
            String result = "ERROR";
            // params is a static map, cleared before filling so entries left from an earlier call
            // do not carry over.
            WebServiceHelper.params.clear();
            WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + fkEmpCode);
            WebServiceHelper.params.put("varClientName", varClientName);
            WebServiceHelper.params.put("fk_LanguageGlCode", LocaleHelper.getLanguageCode(activity));
            WebServiceHelper.params.put("strType", "MB");
            final String RESPONSE = WebServiceHelper.call(activity, URL, POST_PARAMS);
            // An empty reply skips parsing and leaves the result as "ERROR" with no server
            // message, so the generic retry text is shown.
            if (!RESPONSE.equalsIgnoreCase("")) {
                try {
                    final JSONObject json = new JSONObject(RESPONSE);
                    final JSONArray jsonArray1 = json.optJSONArray("Status");
                    if (jsonArray1 != null) {
                        boolean isValid = false;
                        JSONObject obj1 = null;
                        // Only the last element of the Status array counts: its isValid and
                        // Message overwrite any earlier ones.
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            obj1 = jsonArray1.optJSONObject(i);
                            isValid = obj1.optBoolean("isValid");
                            message = obj1.optString("Message");
                        }
                        // The list is cleared only after the server says the reply is valid; an
                        // invalid reply keeps the previous designations.
                        if (isValid) {
                            AppConstants.designations.clear();

                            // An "All" entry with code 0, unchecked, is always first in the
                            // rebuilt list.
                            clsDesignation clsDesignation = new clsDesignation();
                            clsDesignation.setIntGlCode(0);
                            clsDesignation.setVarDisplayName("All");
                            clsDesignation.setIsChecked(false);
                            AppConstants.designations.add(clsDesignation);

                            final JSONArray jsonArray2 = json.optJSONArray("Designation");
                            if (jsonArray2 != null) {
                                JSONObject obj2 = null;
                                // A missing intGlCode or varDesignationCode throws and is caught
                                // below, leaving the list partly filled and the result "ERROR".
                                for (int i = 0; i < jsonArray2.length(); i++) {
                                    obj2 = jsonArray2.optJSONObject(i);
                                    final int intGlCode = obj2.getInt("intGlCode");
                                    final String varDisplayName = obj2.getString("varDesignationCode");

                                    clsDesignation = new clsDesignation();
                                    clsDesignation.setIntGlCode(intGlCode);
                                    clsDesignation.setVarDisplayName(varDisplayName);
                                    // A designation is pre-checked only when its code equals
                                    // "self" ignoring case; every other entry starts unchecked.
                                    if (!varDisplayName.equalsIgnoreCase("") && varDisplayName.equalsIgnoreCase("self")) {
                                        clsDesignation.setIsChecked(true);
                                    } else {
                                        clsDesignation.setIsChecked(false);
                                    }
                                    AppConstants.designations.add(clsDesignation);
                                }
                                // "TRUE" needs both a valid status and a Designation array; a
                                // valid reply without that array still returns "ERROR".
                                result = "TRUE";
                            }
                        }
                    }
                } catch (Exception ex) {
                    StringUtils2.logError(ex, StringUtils2.prefix("--->"), 5, "error parse json");
                }
            }
            return result;
        }

        @Override
        public void onPostExecute(Object result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // ERROR shows the server's message, or the retry text when none came back; TRUE opens
            // the birthday screen; no other value is returned.
            if (result.toString().equalsIgnoreCase("ERROR")) {
                if (message.equalsIgnoreCase("")) {
                    message = getString(R.string.please_try_again);
                }
                StringUtils2.showMessage(activity, message, MessageType.WARNING);
            } else if (result.toString().equalsIgnoreCase("TRUE")) {
                final Intent myIntent = new Intent(activity, BirthdayStartActivity.class);
                startActivity(myIntent);
            }
        }
    }
}
