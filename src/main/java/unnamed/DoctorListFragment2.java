/*
 * Shows the doctors for a selected date, read from the local database, and lets the user search
 * the list, pick another date, switch the list mode and open a visit screen for a row. onAttach
 * supplies the host activity, onCreate builds the DBAdapter from it, and onCreateView wires the
 * views, reads the employee code and main-screen value, then starts the first load through
 * setLeaveArgs. DataLoadTask reads rows off the main thread into its own list; onPostExecute
 * copies them into doctors, builds a fresh adapter and reinstalls the search watcher. The static
 * selectedDate, visitMode, reportFlag and reportMessage are shared by every instance. Results
 * return through onActivityResult: request 2 brings a new date and request 3 a visit update.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.DoctorListModel;
import com.quatezo.ecp.fastscrollrecyclerview.FastScrollRecyclerView;
import com.quatezo.ecp.views.CalendarPicker;
import com.quatezo.ecp.views.DoctorListActivity;
import com.quatezo.ecp.views.DoctorVisit;
import com.quatezo.ecp.views.MockLocationActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.ArrayList;
import java.util.Date;

/**
 * Serves as the click listener for the date label, the search and quick-menu buttons and the clear
 * icon, dispatching on view id.
 */
@SuppressWarnings("all")
public class DoctorListFragment2 extends Fragment implements View.OnClickListener {

    public Activity activity;
    public FastScrollRecyclerView doctorList;
    public DoctorListAdapter adapter;
    /**
     * Changed only on the UI thread, in onPostExecute, clearDoctors and onDestroy. Its size
     * decides whether the search button works and whether the list or the no-data view shows.
     */
    public final ArrayList<DoctorListModel> doctors = new ArrayList<>();
    /**
     * Must hold a decimal integer string by the time a load runs, because the task passes it
     * through Integer.parseInt.
     */
    public String leaveThree = "0";
    public String leaveFour = "";
    public ImageView clearButton;
    public DBAdapter dbAdapter = null;
    /**
     * Static, so every instance sees the same date. It holds the DateUtils.formatDate form and is
     * converted with DateUtils.toDbDate before each query.
     */
    public static String selectedDate;
    /**
     * Written by the background task: "Y" only when the label flag is on and checkDateReport
     * returns it.
     */
    public static String reportFlag = "N";
    public static String reportMessage = "N";
    /**
     * Holds 'A', 'P' or 'V' as set by setVisitMode. 'V' selects the visited-doctor query; any
     * other value is passed on to getCityOrDrWiseDataList.
     */
    public static char visitMode = 'A';
    public TextView dateView = null;
    public EditText searchBox = null;
    public RelativeLayout searchPanel = null;
    /**
     * The text watcher filters only while this is true.
     */
    public boolean searchActive = false;
    /**
     * Kept so the previous watcher can be removed before each reload adds a new one.
     */
    private TextWatcher searchWatcher;
    /**
     * Holds only the most recent task, which onDestroy cancels.
     */
    private DataLoadTask loadTask;
    public TextView noDataView = null;
    /**
     * An empty value makes the load task skip row loading. "B" adds the category-name column to
     * each row and to the visit details.
     */
    public String mainScreen = "";
    public int fkEmpGlCode = 0;

    /**
     * Inflates the list layout, wires the listeners, reads employee code and main-screen value
     * from the database, then starts the first load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_doctorlist1, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getString returns null for a missing key, which replaces the defaults.
            leaveThree = bundle.getString("LeaveThree");
            leaveFour = bundle.getString("LeaveFour");
        }
        // Reset because visitMode is static and may still hold a previous instance's mode.
        visitMode = 'A';
        dateView = (TextView) view.findViewById(R.id.txtDate);
        Drawable img = ContextCompat.getDrawable(this.activity, R.drawable.ic_calender_white);
        dateView.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
        dateView.setOnClickListener(this);


        // Today's date is the default until the calendar returns another one.
        selectedDate = DateUtils.formatDate(new Date());
        AppState.selectedIndex = -1;
        dateView.setText(selectedDate);
        searchBox = (EditText) view.findViewById(R.id.etSearch);
        ImageButton btnSearch = (ImageButton) view.findViewById(R.id.imgbtnSearch);
        btnSearch.setOnClickListener(this);

        ImageButton imgbtnQMenu = (ImageButton) view.findViewById(R.id.imgbtnQMenu);
        imgbtnQMenu.setOnClickListener(this);


        searchPanel = (RelativeLayout) view.findViewById(R.id.relSearch);
        // Hidden at start to match searchActive being false.
        searchPanel.setVisibility(View.GONE);

        clearButton = (ImageView) view.findViewById(R.id.imgSearchClear);
        clearButton.setOnClickListener(this);

        doctorList = (FastScrollRecyclerView) view.findViewById(R.id.rvDoctorsList);
        doctorList.setLayoutManager(new LinearLayoutManager(this.activity));

        DividerItemDecoration divider = new DividerItemDecoration(activity, new LinearLayoutManager(activity).getOrientation());
        doctorList.addItemDecoration(divider);
        noDataView = (TextView) view.findViewById(R.id.noData);

        // dbAdapter is created in onCreate, which runs before this method. fkEmpGlCode and
        // mainScreen must be read here, before setLeaveArgs starts the load that uses them.
        dbAdapter.open();
        fkEmpGlCode = dbAdapter.getFkEmpGlCode();
        mainScreen = dbAdapter.getMainScreen();

        AppState.vFlag = dbAdapter.checkVFlag();
        dbAdapter.close();

        // Sets the leave arguments and starts the first load for this view.
        setLeaveArgs(leaveThree, leaveFour);
        return view;
    }

    /**
     * Stores the host activity. onCreate uses it for the DBAdapter and onCreateView uses it for
     * drawables and layout managers, and the fragment lifecycle calls onAttach before both.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    /**
     * Each call starts a fresh task and replaces loadTask, so only the newest task can be
     * cancelled from onDestroy.
     */
    public final void loadDoctors() {
        DataLoadTask dataLoadTask = new DataLoadTask();
        loadTask = dataLoadTask;
        dataLoadTask.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 2 comes from openCalendar; the returned date replaces selectedDate and triggers
        // a reload.
        if (requestCode == 2) {  // calender Pick
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                selectedDate = bundle.getString("SelectedDate");
                dateView.setText(selectedDate);
                loadDoctors();
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();

                if (bundle != null) {
                    String register = bundle.getString("Register");
                    int position = bundle.getInt("Position");
                    String visitRegister = bundle.getString("VisitRegister");
                    String lat = bundle.getString("lat");
                    String lon = bundle.getString("lon");
                    updateVisitRegister(register, position, visitRegister, lat, lon);
                }

            }

        }
    }


    /**
     * Runs the database reads off the main thread. onPreExecute shows a blocking progress dialog,
     * and onPostExecute publishes the rows on the UI thread. The Object result is always null;
     * rows travel through the loaded field.
     */
    public class DataLoadTask extends AsyncTask<Void, Void, Object> {
        /**
         * Non-cancelable; it is dismissed in onPostExecute or in onDestroy.
         */
        public ProgressDialog progressDialog;
        // Rows are collected here, not in the list the adapter reads; onPostExecute copies them over.
        public ArrayList<DoctorListModel> loaded;

        @Override
        public Object doInBackground(Void... params) {
            DoctorListFragment2 fragment = DoctorListFragment2.this;
            String date = "";
            // If the conversion throws, date stays "" and the task returns at once with loaded
            // still null. onPostExecute then leaves the current doctors list as it is.
            try {
                date = DateUtils.toDbDate(getSelectedDate());
            } catch (Exception e) {
                StringUtils.logException(e, StringUtils.newBuilder(""), 5, "errror");
            }

            if (date.equalsIgnoreCase("")) {
                return null;
            }
            fragment.dbAdapter.open();
            DBAdapter dbAdapter = fragment.dbAdapter;
            if (dbAdapter != null) {

                // The report flags are looked up only when the label flag for AppState.labelCode
                // is set; otherwise they reset to "N" and "".
                if (dbAdapter.CheckFlagLabelMaster(AppState.labelCode)) {

                    reportFlag = dbAdapter
                            .checkDateReport(date);

                    // When checkDateReport returns anything but "Y", reportMessage keeps its
                    // previous value.
                    if (reportFlag
                            .equalsIgnoreCase("Y")) {
                        reportMessage = dbAdapter
                                .checkDateReportMessage(date);
                    }
                } else {
                    reportFlag = "N";
                    reportMessage = "";
                }
            }

            fragment.dbAdapter.close();


            // With an empty mainScreen no rows are read and loaded stays null, so the display is
            // left unchanged.
            if (getMainScreen(fragment) != null && getMainScreen(fragment).length() > 0) {
                // Mode 'V' uses the visited-doctor query; every other mode goes through the else
                // branch.
                if (visitMode == 'V') {
                    loaded = new ArrayList<>();
                    fragment.dbAdapter.open();
                    Cursor cursor = fragment.dbAdapter.getVisitedDoctorListData(date, Integer.parseInt(fragment.leaveThree), fragment.leaveFour, fragment.fkEmpGlCode);

                    // A null or empty cursor leaves loaded as an empty list. onPostExecute then
                    // clears doctors and shows the no-data view.
                    if (cursor != null) {
                        if (cursor.getCount() > 0) {
                            if (cursor.moveToFirst())
                                do {

                                    final DoctorListModel model = new DoctorListModel();
                                    model.setVarDrName(cursor.getString(cursor.getColumnIndex("varDrName")).trim());
                                    model.setIntGLCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                                    model.setVarSMSCode(cursor.getString(cursor.getColumnIndex("varSMSCode")));
                                    model.setVarCategory(cursor.getString(cursor.getColumnIndex("varCategory")));
                                    model.setIntGlCodeDC(cursor.getInt(cursor.getColumnIndex("intGlCodeDC")));
                                    // varCategoryNameDCM is read only for main screen "B";
                                    // openVisit reads it only under the same condition.
                                    if (fragment.mainScreen.equalsIgnoreCase("B")) {
                                        model.setVarCategoryNameDCM(cursor.getString(cursor.getColumnIndex("varCategoryNameDCM")));
                                    }
                                    model.setVarSpeciality(cursor.getString(cursor.getColumnIndex("varSpeciality")));
                                    model.setVarCityName(cursor.getString(cursor.getColumnIndex("varCityName")));
                                    model.setVarCityName(cursor.getString(cursor.getColumnIndex("varCityName")));
                                    model.setVarDrCode(cursor.getString(cursor.getColumnIndex("varDrCode")));
                                    model.setVarLocationLatitude(cursor.getString(cursor.getColumnIndex("varLocationLatitude")));
                                    model.setVarLocationLongitude(cursor.getString(cursor.getColumnIndex("varLocationLongitude")));
                                    model.setVisitRegister(cursor.getString(cursor.getColumnIndex("VisitRegister")));
                                    StringUtils.setLocationFlag(cursor, "varLocationLongitude", model,
                                            cursor.getString(cursor.getColumnIndex("varLocationLatitude")), "hasLocation");
                                    model.setVarServiceGlCode(cursor.getString(cursor.getColumnIndex("varServiceGlCode")));
                                    model.setVarVisualAidNotDisplay(cursor.getString(cursor.getColumnIndex("varVisualAidNotDisplay")));
                                    model.setChrVisitAllowed(cursor.getString(cursor.getColumnIndex("chrVisitAllowed")));
                                    model.setVarInstitutionName(cursor.getString(cursor.getColumnIndex("varInstitutionName")));
                                    loaded.add(model);

                                } while (cursor.moveToNext());
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    fragment.dbAdapter.close();
                } else {
                    loaded = new ArrayList<>();
                    fragment.dbAdapter.open();

                    // The date is converted again from the static selectedDate. An empty result
                    // skips the query, leaving loaded empty, so the no-data view is shown.
                    date = DateUtils.toDbDate(selectedDate);
                    if (!date.equalsIgnoreCase("")) {


                        // The final argument is always 1 from this call site; visitMode is passed
                        // as it stands, for example 'A' or 'P'.
                        Cursor cursor = fragment.dbAdapter.getCityOrDrWiseDataList(visitMode, date, Integer.parseInt(fragment.leaveThree), fragment.leaveFour, fragment.mainScreen, fragment.fkEmpGlCode, 1);

                        if (cursor.moveToFirst())
                            do {

                                final DoctorListModel model = new DoctorListModel();
                                model.setVarDrName(cursor.getString(cursor.getColumnIndex("varDrName")).trim().trim());
                                model.setIntGLCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                                model.setVarSMSCode(cursor.getString(cursor.getColumnIndex("varSMSCode")));
                                model.setVarCategory(cursor.getString(cursor.getColumnIndex("varCategory")));
                                model.setIntGlCodeDC(cursor.getInt(cursor.getColumnIndex("intGlCodeDC")));
                                model.setVarSpeciality(cursor.getString(cursor.getColumnIndex("varSpeciality")));
                                if (fragment.mainScreen.equalsIgnoreCase("B")) {
                                    model.setVarCategoryNameDCM(cursor.getString(cursor.getColumnIndex("varCategoryNameDCM")));
                                }
                                model.setVarCityName(cursor.getString(cursor.getColumnIndex("varCityName")));
                                model.setVarDrCode(cursor.getString(cursor.getColumnIndex("varDrCode")));
                                model.setVarLocationLatitude(cursor.getString(cursor.getColumnIndex("varLocationLatitude")));
                                model.setVarLocationLongitude(cursor.getString(cursor.getColumnIndex("varLocationLongitude")));
                                model.setVisitRegister(cursor.getString(cursor.getColumnIndex("VisitRegister")));

                                StringUtils.setLocationFlag(cursor, "varLocationLongitude", model,
                                        cursor.getString(cursor.getColumnIndex("varLocationLatitude")), "hasLocation");
                                model.setVarServiceGlCode(cursor.getString(cursor.getColumnIndex("varServiceGlCode")));
                                model.setVarVisualAidNotDisplay(cursor.getString(cursor.getColumnIndex("varVisualAidNotDisplay")));
                                model.setChrVisitAllowed(cursor.getString(cursor.getColumnIndex("chrVisitAllowed")));
                                model.setVarInstitutionName(cursor.getString(cursor.getColumnIndex("varInstitutionName")));
                                loaded.add(model);

                            } while (cursor.moveToNext());


                        cursor.close();
                        fragment.dbAdapter.close();
                    }


                }

            }
            // Results are handed over through loaded, not through the return value.
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            DoctorListFragment2 fragment = DoctorListFragment2.this;
            // The dialog is dismissed first so it never stays on screen, whatever the outcome.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            // A null loaded, from the early returns, keeps the old rows. A non-null one replaces
            // them, even when empty.
            if (loaded != null) {
                fragment.doctors.clear();
                fragment.doctors.addAll(loaded);
            }
            // If a previous load filled doctors and this one left loaded null, the old rows are
            // shown again with a new adapter.
            if (fragment.doctors.size() > 0) {
                fragment.doctorList.setVisibility(View.VISIBLE);
                fragment.noDataView.setVisibility(View.GONE);

                fragment.dbAdapter.open();
                // The GPS flag is read fresh on each load and passed to the new adapter.
                String gps = fragment.dbAdapter.CheckFlagLabelMasterGetValue("GPS");
                fragment.dbAdapter.close();

                // A new adapter per load drops any filter in effect. It receives selectedDate as
                // it stands at this moment.
                fragment.adapter = new DoctorListAdapter(fragment.activity, fragment.doctors, selectedDate, fragment, true, gps, false, false);
                fragment.doctorList.setAdapter(fragment.adapter);

                // Removing the old watcher keeps exactly one listener on the search box; otherwise
                // each reload would add another filter call per keystroke.
                if (fragment.searchWatcher != null) {
                    fragment.searchBox.removeTextChangedListener(fragment.searchWatcher);
                }
                fragment.searchWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // When the search button opens the panel, searchActive is already true as
                        // searchBox.setText("") runs. That call reaches this method and filters
                        // with "", restoring the full list.
                        if (fragment.searchActive) {
                            try {
                                // The text is trimmed first, so "  ab " filters by "ab" and "   "
                                // behaves like an empty query. The watcher reads fragment.adapter
                                // at call time and so always filters the newest adapter.
                                fragment.adapter.getFilter().filter(s.toString().trim());
                                fragment.updateClearIcon(s.toString().trim());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                fragment.searchBox.addTextChangedListener(fragment.searchWatcher);
            } else {
                fragment.noDataView.setVisibility(View.VISIBLE);
                fragment.doctorList.setVisibility(View.GONE);

            }


        }

        /**
         * Runs on the UI thread before doInBackground. The non-cancelable dialog blocks the screen
         * until onPostExecute or onDestroy dismisses it.
         */
        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtDate:
                // The search text is cleared before the calendar opens. While searchActive is
                // true, this refilters to the full list.
                searchBox.setText("");
                openCalendar();
                break;

            case R.id.imgbtnSearch:
                // The search button does nothing while the list is empty.
                if (doctors.size() > 0) {
                    searchActive = !searchActive;
                    // Opening clears the text and greys the clear icon; closing also hides the
                    // keyboard.
                    if (searchActive) {

                        searchBox.setText("");

                        searchPanel.setVisibility(View.VISIBLE);
                        updateClearIcon("");
                        searchBox.setHint(getString(R.string.search_name_city));

                    } else {
                        hideSearch();
                    }
                }
                break;

            case R.id.imgSearchClear:
                // Clearing sets empty text, which makes the watcher refilter and grey the icon,
                // but only while the panel is visible.
                if (searchPanel.getVisibility() == View.VISIBLE) {
                    searchBox.setText("");
                }
                break;

            // Closes search without hiding the keyboard and hands over to the host activity. The
            // cast throws ClassCastException when the host is not a DoctorListActivity.
            case R.id.imgbtnQMenu:
                searchPanel.setVisibility(View.GONE);
                searchActive = false;
                ((DoctorListActivity) activity).showErrorDialog();
                break;

        }
    }


    /**
     * The search box's window token identifies the window whose soft keyboard is hidden.
     */
    public void hideSearch() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
        searchPanel.setVisibility(View.GONE);
        searchActive = false;

    }

    /**
     * Reads the allowed previous and next day counts from the "DR" row of getDaysCalData,
     * defaulting both to 0 when no row exists, and launches CalendarPicker. The chosen date
     * returns as request 2.
     */
    public final void openCalendar() {
        dbAdapter.open();
        boolean isUnlockDates = false;
        Intent intent;

        int intNextDays = 0;
        int intPrevDays = 0;
        Cursor cursor = dbAdapter.getDaysCalData("DR");
        if (cursor.moveToFirst()) {
            intPrevDays = cursor.getInt(cursor.getColumnIndex("intPrevDays"));
            intNextDays = cursor.getInt(cursor.getColumnIndex("intNextDays"));
        }

        cursor.close();
        dbAdapter.close();

        intent = new Intent(activity, CalendarPicker.class);
        // Both branches send the same extras except isUnlockDates, which follows
        // DoctorListActivity.unlockDatesEnabled.
        if (DoctorListActivity.unlockDatesEnabled) {
            intent.putExtra("intNextDays", intNextDays);
            intent.putExtra("intPrevDays", intPrevDays);
            intent.putExtra("isUnlockDates", true);
            intent.putExtra("isFrom", "other");
            intent.putExtra("UnlockDates", DoctorListActivity.unlockDates);
        } else {
            intent.putExtra("intNextDays", intNextDays);
            intent.putExtra("intPrevDays", intPrevDays);
            intent.putExtra("isUnlockDates", isUnlockDates);
            intent.putExtra("isFrom", "other");
            intent.putExtra("UnlockDates", DoctorListActivity.unlockDates);
        }
        startActivityForResult(intent, 2);
    }


    /**
     * Runs after onAttach, so activity is already set when the DBAdapter is built from it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs CrashHandler as the default handler for uncaught exceptions on every thread in
        // the process, not only this fragment's.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        dbAdapter = new DBAdapter(activity);
        // Creates AppState.cachedItems once and keeps an existing list.
        if (AppState.cachedItems==null)
            AppState.cachedItems=new ArrayList<>();



    }

    /**
     * Delegates to the adapter's saveVisitLocally. The adapter exists only after a load that
     * produced rows, so before that the call does nothing.
     */
    public void resetAdapter() {
        if (adapter != null) {
            adapter.saveVisitLocally();
        }
    }

    /**
     * Passes the host activity's selectedLocation to the adapter's submitVisitRecord; does nothing
     * while no adapter exists.
     */
    public void applyAdapterOption() {

        if (adapter != null) {
            adapter.submitVisitRecord(DoctorListActivity.selectedLocation);
        }
    }

    public static String getMainScreen(DoctorListFragment2 fragment) {
        return fragment.mainScreen;
    }

    public static String getSelectedDate() {
        return selectedDate;
    }


    /**
     * cancel(false) lets doInBackground finish but stops onPostExecute from running, so the dialog
     * must be dismissed here. Only the task held in loadTask is cancelled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the running load so its result is not posted.
        if (loadTask != null) {
            loadTask.cancel(false);
            if (loadTask.progressDialog != null && loadTask.progressDialog.isShowing()) {
                loadTask.progressDialog.dismiss();
            }
        }
        doctors.clear();
    }

    /**
     * A non-cancelable notice whose Ok button only closes it.
     */
    @SuppressWarnings("all")
    public final void showPhoneDetectDialog() {
        new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
                .setTitle(activity.getResources().getString(R.string.app_name))
                .setMessage(getString(R.string.phone_dete_message))
                .setPositiveButton("Ok", (dialog, which) -> {

                }).setCancelable(false)
                .show();
    }

    public void openVisit(int i) {
        try {
            // Visits only open when isReportingDateAllowed is true. Otherwise the phone-detect dialog is
            // shown.
            if (MockLocationActivity.isReportingDateAllowed) {
                // i indexes the adapter's displayList, the possibly filtered rows, not doctors.
                DoctorListModel model = adapter.displayList.get(i);
                Bundle bundle = new Bundle();
                bundle.putString("Date", selectedDate);
                bundle.putString("Dr_Name", model.getVarDrName());
                bundle.putInt("Dr_Code", model.getIntGLCode());
                bundle.putInt("Position", i);
                bundle.putString("VarDrCode", model.getVarDrCode());
                String instituteName = "";
                // The institution is appended only when non-empty. A null name throws here, the
                // outer catch logs it, and no visit opens.
                if (!model.getVarInstitutionName().isEmpty()) {
                    instituteName = " | " + model.getVarInstitutionName();
                }
                // Example: outside main screen "B", with SMS code S, speciality P, city C,
                // category K and no institution, Dr_Details becomes "S | P | C | K". In "B" with a
                // category name N it becomes "S | N | C | K | P".
                if (mainScreen.equalsIgnoreCase("B")) {
                    if (model.getVarCategoryNameDCM() != null) {
                        bundle.putString("Dr_Details", model.getVarSMSCode() + " | "
                                + model.getVarCategoryNameDCM() + " | "
                                + model.getVarCityName()
                                + " | "
                                + model.getVarCategory()
                                + " | "
                                + model.getVarSpeciality()
                                + instituteName);
                    } else {
                        bundle.putString("Dr_Details", model.getVarSMSCode() + " | "
                                + model.getVarSpeciality()
                                + " | "
                                + model.getVarCityName() + " | "
                                + model.getVarCategory()
                                + instituteName);
                    }
                } else {
                    bundle.putString("Dr_Details", model.getVarSMSCode() + " | "
                            + model.getVarSpeciality() + " | "
                            + model.getVarCityName() + " | "
                            + model.getVarCategory()
                            + instituteName);
                }

                bundle.putString("varServiceGlCode", model.getVarServiceGlCode());
                bundle.putString("varLocationLatitude", model.getVarLocationLatitude());
                bundle.putString("varLocationLongitude", model.getVarLocationLongitude());
                bundle.putString("varVisualAidNotDisplay", model.getVarVisualAidNotDisplay());
                bundle.putString("chrVisitAllowed", model.getChrVisitAllowed());
                bundle.putInt("fk_DCGlCode", model.getIntGlCodeDC());
                // A failure to hide the host's progress is swallowed so the visit screen still
                // opens.
                try {
                    ((DoctorListActivity) activity).hideProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(activity, DoctorVisit.class);
                intent.putExtras(bundle);
                // Request 3 brings the visit result back to onActivityResult, which calls
                // updateVisitRegister.
                startActivityForResult(intent, 3);
            } else {
                showPhoneDetectDialog();
            }
        } catch (Exception e) {
            // Any failure is logged with its stack trace through DateUtils.logEvent, and no screen
            // opens.
            String stacktrace = DateUtils.stackTraceOf(e);
            DateUtils.logEvent("ECP_Mobile", "", getString(R.string.Screen_DR_List), "LoadListView ", stacktrace, "", activity);
        }


    }

    /**
     * Only register "Y" changes the row at position. Latitude and longitude are replaced only when
     * both are non-null and non-empty, and the list is then redrawn.
     */
    public void updateVisitRegister(String register, int position, String visitRegister, String lat, String lon) {
        if (register.equalsIgnoreCase("Y")) {
            adapter.displayList.get(position).setVisitRegister(visitRegister);
            if (lat != null && lon != null && !lon.equalsIgnoreCase("") && !lat.equalsIgnoreCase("")) {
                adapter.displayList.get(position).setVarLocationLatitude(lat);
                adapter.displayList.get(position).setVarLocationLongitude(lon);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * doctors is cleared before the adapter call, so it ends up empty even if the call throws
     * because no adapter exists yet.
     */
    public final void clearDoctors() {
        try {
            doctors.clear();
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reload() {
        loadDoctors();
    }

    /**
     * Stores the leave arguments, then starts a load that uses them.
     */
    public void setLeaveArgs(String leaveThree, String leaveFour) {
        this.leaveThree = leaveThree;
        this.leaveFour = leaveFour;
        loadDoctors();
    }


    /**
     * Non-blank text shows the red, enabled icon. Blank or whitespace-only text, such as "  ",
     * shows the grey, disabled one.
     */
    public final void updateClearIcon(String lengeth) {
        if (lengeth.trim().length() > 0) {
            clearButton.setImageResource(R.drawable.ic_delete_red);
            clearButton.setEnabled(true);
            clearButton.setClickable(true);
        } else {
            clearButton.setImageResource(R.drawable.ic_delete_gray);
            clearButton.setEnabled(false);
            clearButton.setClickable(false);
        }
    }

    /**
     * Passes the host activity's pendingCount to the adapter's deleteVisit; does nothing while no
     * adapter exists.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.deleteVisit(DoctorListActivity.pendingCount);
        }
    }

    /**
     * Mode 1 opens the calendar. Modes 2, 3 and 4 set visitMode to 'A', 'P' or 'V', empty the
     * list, close search and reload. Any other value is ignored.
     */
    public void setVisitMode(int mode) {
        switch (mode) {
            case 1:
                searchBox.setText("");
                openCalendar();
                break;
            case 2:
                visitMode = 'A';
                clearDoctors();
                hideSearch();
                loadDoctors();
                break;
            case 3:
                visitMode = 'P';
                clearDoctors();
                hideSearch();
                loadDoctors();
                break;
            case 4:
                visitMode = 'V';
                clearDoctors();
                hideSearch();
                loadDoctors();
                break;
            default:
                break;
        }

    }

    /**
     * Delegates to the host activity's resolveText, so the host must be a DoctorListActivity.
     */
    public String resolveDoctorInfo(int lang,String smsCode, String speciality){
        DoctorListActivity listActivity = (DoctorListActivity) activity;
        return listActivity.resolveText(lang,smsCode,speciality);
    }
}
