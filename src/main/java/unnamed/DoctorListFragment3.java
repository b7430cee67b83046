/*
 * Shows a date-bound, searchable list of doctors and opens a visit screen for the tapped row.
 * onCreateView reads the employee code and main-screen setting from DBAdapter, then calls
 * setFilterValues, which starts a DoctorLoadTask. The task queries rows on a background thread
 * into its own list, and onPostExecute copies them into doctorList, builds a fresh
 * DoctorListAdapter and rebinds the search text watcher. The date picker (request 2) and the visit
 * screen (request 3) report back through onActivityResult: the first reloads the list and the
 * second patches one row in place. selectedDate, listMode, dateReportFlag and searchMessage are
 * static, so their values outlive any one fragment instance.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.quatezo.ecp.views.MockLocationActivity;
import com.quatezo.ecp.views.customervisit.CustomerListActivity;
import com.quatezo.ecp.views.customervisit.CustomerVisit;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.ArrayList;
import java.util.Date;

public class DoctorListFragment3 extends Fragment implements View.OnClickListener {
    /**
     * Final list handed to each new DoctorListAdapter; loads replace its contents with clear and
     * addAll rather than swapping the list object.
     */
    public final ArrayList<DoctorListModel> doctorList = new ArrayList<>();
    /**
     * Display-format date from DateUtils.formatDate; the load task converts it with
     * DateUtils.toDbDate before querying.
     */
    public static String selectedDate;
    /**
     * 'A', 'P' or 'V' as chosen by setListMode; 'V' runs the visited-doctor query, and the other
     * two values are passed to getCityOrDrWiseDataList.
     */
    public static char listMode = 'A';
    /**
     * Filled from the "LeaveThree" and "LeaveFour" arguments; filterCode is parsed as an int for
     * queries, and an empty filterName makes a load return no rows.
     */
    public String filterCode = "0", filterName = "";
    public DoctorListAdapter doctorAdapter;
    public FastScrollRecyclerView doctorRecyclerView;
    public DBAdapter dbAdapter = null;
    public TextView dateText = null;
    public Activity hostActivity;
    public EditText searchEditText = null;
    public RelativeLayout searchPanel = null;
    public ImageView clearSearchButton;
    /**
     * Toggled by the search button; the text watcher filters only while this is true.
     */
    public boolean searchOpen = false;
    private TextWatcher searchWatcher;
    /**
     * Latest load started by loadDoctorList, kept so onDestroy can cancel it and close its dialog.
     */
    private DoctorLoadTask loadTask;
    public TextView noDataText = null;
    /**
     * Read from DBAdapter in onCreateView; null or empty makes the load skip all queries, and "B"
     * adds the DCM category column and changes the Dr_Details layout.
     */
    public String mainScreen = "";
    public int fkEmpGlCode = 0;
    /**
     * Written by the load task: the checkDateReport result when the AppState.flagLabel flag is
     * set, otherwise "N" with an empty message; searchMessage is refreshed only when the flag is
     * "Y".
     */
    public static String dateReportFlag = "N", searchMessage;

    public static String getMainScreen(DoctorListFragment3 t) {
        return t.mainScreen;
    }

    public static String getSelectedDate() {
        return selectedDate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_doctorlist1, container, false);
        if (getArguments() != null) {
            filterCode = getArguments().getString("LeaveThree");
            filterName = getArguments().getString("LeaveFour");
        }
        // Resets the static mode so a new view never starts in a mode left over from an earlier
        // instance.
        listMode = 'A';
        dateText = view.findViewById(R.id.txtDate);
        Drawable calIco = DrawableHelper.getDrawable(hostActivity, R.drawable.ic_calender_white);
        dateText.setCompoundDrawablesWithIntrinsicBounds(calIco, null, null, null);
        dateText.setOnClickListener(this);
        // The list starts on today's date until the picker returns another one.
        selectedDate = DateUtils.formatDate(new Date());
        AppState.selectedIndex = -1;
        dateText.setText(selectedDate);
        searchEditText = view.findViewById(R.id.etSearch);
        ImageButton searchButton = view.findViewById(R.id.imgbtnSearch);
        searchButton.setOnClickListener(this);
        ImageButton quickMenuButton = view.findViewById(R.id.imgbtnQMenu);
        quickMenuButton.setOnClickListener(this);
        searchPanel = view.findViewById(R.id.relSearch);
        searchPanel.setVisibility(View.GONE);
        clearSearchButton = view.findViewById(R.id.imgSearchClear);
        clearSearchButton.setOnClickListener(this);
        doctorRecyclerView = view.findViewById(R.id.rvDoctorsList);
        LinearLayoutManager lm = new LinearLayoutManager(hostActivity);
        doctorRecyclerView.setLayoutManager(lm);
        // A fresh LinearLayoutManager defaults to vertical, so the divider orientation matches the
        // list's layout manager.
        DividerItemDecoration divider = new DividerItemDecoration(hostActivity,
                new LinearLayoutManager(hostActivity).getOrientation());
        doctorRecyclerView.addItemDecoration(divider);
        noDataText = view.findViewById(R.id.noData);
        // The database is opened only for these three reads and closed straight after.
        dbAdapter.open();
        fkEmpGlCode = dbAdapter.getFkEmpGlCode();
        mainScreen = dbAdapter.getMainScreen();
        AppState.vFlag = dbAdapter.checkVFlag();
        dbAdapter.close();
        // Runs last because the load's onPostExecute touches the views bound above.
        setFilterValues(filterCode, filterName);
        return view;
    }

    /**
     * hostActivity is set only when the context is an Activity; Android calls onAttach before
     * onCreate, so DBAdapter below gets a non-null host in that case.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            hostActivity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Thread.setDefaultUncaughtExceptionHandler is process-wide, so this CrashHandler receives
        // uncaught exceptions from every thread, and each onCreate installs a new one.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        dbAdapter = new DBAdapter(hostActivity);
        // Created once and then reused by later instances.
        if (AppState.sharedList == null)
            AppState.sharedList = new ArrayList<>();
    }

    /**
     * Stores the filter and starts a new load; the filter reaches the task through these fields,
     * not through parameters.
     */
    public void setFilterValues(String cityCode, String cityname) {
        filterCode = cityCode;
        filterName = cityname;
        loadDoctorList();
    }

    // 1 opens the date picker; 2, 3 and 4 reload the list in mode 'A', 'P' and 'V'.
    public void setListMode(int mode){
        // Any other mode does nothing; modes 2 to 4 empty the shown list first so old rows vanish
        // while the new load runs.
        switch (mode){
            case 1:
                searchEditText.setText("");
                openCalendarPicker();
                break;
            case 2:
                listMode = 'A';
                resetDoctorList();
                hideSearchPanel();
                loadDoctorList();
                break;
            case 3:
                listMode = 'P';
                resetDoctorList();
                hideSearchPanel();
                loadDoctorList();
                break;
            case 4:
                listMode = 'V';
                resetDoctorList();
                hideSearchPanel();
                loadDoctorList();
                break;
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.txtDate:
                searchEditText.setText("");
                openCalendarPicker();
                break;

            case R.id.imgbtnSearch:
                // The toggle is ignored while the list is empty, so search can't open over no
                // data.
                if (doctorList.size() > 0) {
                    searchOpen = !searchOpen;
                    if (searchOpen) {
                        searchEditText.setText("");
                        searchPanel.setVisibility(View.VISIBLE);
                        // The field was just emptied, so the clear button starts grey and
                        // disabled.
                        updateClearButton("");
                        searchEditText.setHint(getString(R.string.search_name_city));
                    } else {
                        hideSearchPanel();
                    }
                }
                break;

            // Closes the search panel without hiding the keyboard and asks the host to open its
            // dialog; the cast requires the host to be a CustomerListActivity.
            case R.id.imgbtnQMenu:
                searchPanel.setVisibility(View.GONE);
                searchOpen = false;
                ((CustomerListActivity) hostActivity).openDialogSafely();
                break;
            case R.id.imgSearchClear:
                // Emptying the field fires the text watcher, which resets the filter and greys out
                // the clear button.
                if (searchPanel.getVisibility() == View.VISIBLE) {
                    searchEditText.setText("");
                }
                break;
        }
    }

    /**
     * doctorAdapter stays null until a load returns rows; the exception that causes is caught and
     * printed, and the list is still cleared.
     */
    public final void resetDoctorList() {
        try {
            doctorList.clear();
            doctorAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the "CUSTVISIT" past and future day limits, which stay 0 when no row exists, and
     * starts the picker with request code 2; the two branches differ only in the isUnlockDates
     * extra.
     */
    public final void openCalendarPicker() {
        int nextDays = 0, prevDays = 0;
        dbAdapter.open();
        Cursor days = dbAdapter.getDaysCalData("CUSTVISIT");
        if (days.moveToFirst()) {
            prevDays = days.getInt(days.getColumnIndex("intPrevDays"));
            nextDays = days.getInt(days.getColumnIndex("intNextDays"));
        }
        days.close();
        dbAdapter.close();
        Intent calIntent = new Intent(hostActivity, CalendarPicker.class);
        if (CustomerListActivity.unlockDatesEnabled) {
            calIntent.putExtra("intNextDays", nextDays);
            calIntent.putExtra("intPrevDays", prevDays);
            calIntent.putExtra("isUnlockDates", true);
            calIntent.putExtra("isFrom", "other");
            calIntent.putExtra("UnlockDates", CustomerListActivity.unlockDates);
        } else {
            calIntent.putExtra("intNextDays", nextDays);
            calIntent.putExtra("intPrevDays", prevDays);
            calIntent.putExtra("isUnlockDates", false);
            calIntent.putExtra("isFrom", "other");
            calIntent.putExtra("UnlockDates", CustomerListActivity.unlockDates);
        }
        startActivityForResult(calIntent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 2 is the date picker: on RESULT_OK the chosen "SelectedDate" is shown and the list
        // reloads; code 3 is the visit screen started by openCustomerVisit.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                selectedDate = intent.getExtras().getString("SelectedDate");
                dateText.setText(selectedDate);
                loadDoctorList();
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                // Without extras the visit result is dropped and the row stays as it was.
                Bundle b = intent.getExtras();
                if (b != null) {
                    String register = b.getString("Register");
                    int position = b.getInt("Position");
                    String visitRegister = b.getString("VisitRegister");
                    String lat = b.getString("lat");
                    String lon = b.getString("lon");
                    applyVisitResult(register, position, visitRegister, lat, lon);
                }
            }
        }
    }

    /**
     * A new AsyncTask is needed for each load because an instance can execute only once; execute
     * runs tasks one after another on AsyncTask's default serial executor.
     */
    public final void loadDoctorList() {
        loadTask = new DoctorLoadTask();
        loadTask.execute();
    }

    public void openCustomerVisit(int position) {
        try {
            // The visit opens only while isReportingDateAllowed is true; otherwise the phone detection dialog
            // shows.
            if (MockLocationActivity.isReportingDateAllowed) {
                // Position indexes the adapter's displayList, so a tap in a filtered list maps to
                // the row actually shown.
                final DoctorListModel item = doctorAdapter.displayList.get(position);
                Bundle b = new Bundle();
                b.putInt("IntGlCodeDC", item.getIntGlCodeDC());
                b.putString("Date", selectedDate);
                b.putString("Dr_Name", item.getVarDrName());
                b.putInt("Dr_Code", item.getIntGLCode());
                b.putInt("Position", position);
                b.putString("VarDrCode", item.getVarDrCode());
                b.putString("SMSCode", item.getVarSMSCode());
                // For example SMS code "S1", speciality "ENT", city "C1" and category "A" give "S1
                // | ENT | C1 | A"; with main screen "B" and a DCM name "D" it becomes "S1 | D | C1
                // | A | ENT".
                if (mainScreen.equalsIgnoreCase("B") && item.getVarCategoryNameDCM() != null)
                    b.putString("Dr_Details",
                            item.getVarSMSCode() + " | " + item.getVarCategoryNameDCM() + " | " + item.getVarCityName() + " | "
                                    + item.getVarCategory() + " | " + item.getVarSpeciality());
                else
                    b.putString("Dr_Details",
                            item.getVarSMSCode() + " | " + item.getVarSpeciality() + " | " + item.getVarCityName() + " | "
                                    + item.getVarCategory());
                b.putString("varVisualAidNotDisplay", item.getVarVisualAidNotDisplay());
                // A failure to hide the host's status dialog is only printed, so the visit screen
                // still opens.
                try {
                    ((CustomerListActivity) hostActivity).hideStatusDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent cVisit = new Intent(hostActivity,CustomerVisit.class);
                cVisit.putExtras(b);
                // Request code 3 brings the result back to onActivityResult and then
                // applyVisitResult.
                startActivityForResult(cVisit, 3);
            } else
                showPhoneDetectError();
        } catch (Exception e) {
            // Any failure while building or starting the visit is logged through
            // DateUtils.logError under the doctor-list screen name rather than thrown.
            String error = DateUtils.getStackTrace(e);
            DateUtils.logError("ECP_Mobile", "", getString(R.string.Screen_DR_List), "LoadListView ", error, "", hostActivity);
        }
    }

    /**
     * Hides the keyboard tied to the search field's window and collapses the panel; the typed text
     * is left in place.
     */
    public void hideSearchPanel() {
        InputMethodManager manager = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        searchPanel.setVisibility(View.GONE);
        searchOpen = false;
    }

    /**
     * Passes CustomerListActivity.lastSyncState to the adapter; before the first non-empty load
     * there is no adapter and nothing happens.
     */
    public void refreshAdapter() {
        if (doctorAdapter != null)
            doctorAdapter.deleteVisit(CustomerListActivity.lastSyncState);
    }

    /**
     * A modal notice whose "Ok" button only dismisses it; setCancelable(false) stops back presses
     * and outside taps from closing it.
     */
    public final void showPhoneDetectError() {
        AlertDialog.Builder builder = new AlertDialog.Builder
                (hostActivity, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(hostActivity.getResources().getString(R.string.app_name));
        builder.setMessage(getString(R.string.phone_dete_message));
        DialogInterface.OnClickListener listener = (dialogInterface, i) -> {
        };
        builder.setPositiveButton("Ok", listener);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Enables the clear button only for text with non-space characters; for example "  " trims to
     * empty and leaves it grey and disabled.
     */
    public final void updateClearButton(String newText) {
        if (newText.trim().length() > 0) {
            clearSearchButton.setImageResource(R.drawable.ic_delete_red);
            clearSearchButton.setEnabled(true);
            clearSearchButton.setClickable(true);
        } else {
            clearSearchButton.setImageResource(R.drawable.ic_delete_gray);
            clearSearchButton.setEnabled(false);
            clearSearchButton.setClickable(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the running load so its result is not posted.
        if (loadTask != null) {
            // cancel(false) does not interrupt a running query; it makes AsyncTask skip
            // onPostExecute, so the progress dialog must be dismissed here instead.
            loadTask.cancel(false);
            if (loadTask.progressDialog != null && loadTask.progressDialog.isShowing()) {
                loadTask.progressDialog.dismiss();
            }
        }
        // Drops the loaded rows together with the fragment.
        doctorList.clear();
    }

    /**
     * Public entry that starts a new load with the current date, mode and filter.
     */
    public void reloadDoctorList() {
        loadDoctorList();
    }

    /**
     * Delegates to the adapter's saveVisitLocally, and does nothing when no adapter exists yet.
     */
    public void clearAdapterSelection() {
        if (doctorAdapter != null)
            doctorAdapter.saveVisitLocally();
    }

    /**
     * Hands CustomerListActivity.visitCounter to the adapter, and does nothing when no adapter
     * exists yet.
     */
    public void updateRegisterState() {
        if (doctorAdapter != null)
            doctorAdapter.submitVisitRecord(CustomerListActivity.visitCounter);
    }

    /**
     * onPreExecute shows a blocking dialog on the main thread, doInBackground fills loaded, and
     * onPostExecute applies it on the main thread; the Object result is always null, so the
     * outcome travels only through loaded.
     */
    public class DoctorLoadTask extends AsyncTask<Void, Void, Object> {
        public ProgressDialog progressDialog;
        // Rows are collected here, not in the list the adapter reads; onPostExecute copies them over.
        public ArrayList<DoctorListModel> loaded;

        @Override
        public void onPreExecute() {
            // Not cancelable, so it closes only through onPostExecute or onDestroy.
            progressDialog = new ProgressDialog(hostActivity);
            progressDialog.setMessage(getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Void... compID) {
            // Stays empty when the date conversion throws; an empty date skips every query, leaves
            // loaded null, and onPostExecute then keeps the previous rows.
            String txtDate = "";
            try {
                txtDate = DateUtils.toDbDate(getSelectedDate());
            } catch (Exception e) {
                StringUtils.logException(e, StringUtils.safe(""), 5, "errror");
            }
            if (!txtDate.equalsIgnoreCase("")) {
                dbAdapter.open();
                if (dbAdapter != null) {
                    // The date-report flag and message are looked up only when the
                    // AppState.flagLabel flag is set; otherwise they reset to "N" and "".
                    if (dbAdapter.CheckFlagLabelMaster(AppState.flagLabel)) {
                        dateReportFlag = dbAdapter.checkDateReport(txtDate);
                        if (dateReportFlag.equalsIgnoreCase("Y")) {
                            searchMessage = dbAdapter.checkDateReportMessage(txtDate);
                        }
                    } else {
                        dateReportFlag = "N";
                        searchMessage = "";
                    }
                }
                dbAdapter.close();
                // With no main-screen value loaded stays null and the shown list keeps its old
                // rows.
                if (getMainScreen(DoctorListFragment3.this) != null
                        && getMainScreen(DoctorListFragment3.this).length() > 0) {
                    if (listMode == 'V') {
                        loaded = new ArrayList<>();
                        dbAdapter.open();
                        // An empty filterName leaves loaded as an empty list, so onPostExecute
                        // clears doctorList and shows the no-data text.
                        if (!filterName.equalsIgnoreCase("")) {
                            Cursor drv = dbAdapter.getVisitedDoctorListData(txtDate, Integer.parseInt(filterCode),
                                    filterName, fkEmpGlCode);
                            // A null or empty cursor adds no rows.
                            if (drv != null && drv.getCount() > 0) {
                                if (drv.moveToFirst()) {
                                    do {
                                        DoctorListModel vlist = new DoctorListModel();
                                        vlist.setVarDrName(drv.getString(drv.getColumnIndex("varDrName")).trim());
                                        vlist.setIntGLCode(drv.getInt(drv.getColumnIndex("intGlCode")));
                                        vlist.setIntGlCodeDC(drv.getInt(drv.getColumnIndex("intGlCodeDC")));
                                        vlist.setVarSMSCode(drv.getString(drv.getColumnIndex("varSMSCode")));
                                        vlist.setVarCategory(drv.getString(drv.getColumnIndex("varCategory")));
                                        // The DCM category column is read only for main screen
                                        // "B", matching the Dr_Details format in
                                        // openCustomerVisit.
                                        if (mainScreen.equalsIgnoreCase("B"))
                                            vlist.setVarCategoryNameDCM(drv.getString(drv.getColumnIndex("varCategoryNameDCM")));
                                        vlist.setVarSpeciality(drv.getString(drv.getColumnIndex("varSpeciality")));
                                        vlist.setVarCityName(drv.getString(drv.getColumnIndex("varCityName")));
                                        vlist.setVarCityName(drv.getString(drv.getColumnIndex("varCityName")));
                                        vlist.setVarDrCode(drv.getString(drv.getColumnIndex("varDrCode")));
                                        vlist.setVarLocationLatitude(drv.getString(drv.getColumnIndex("varLocationLatitude")));
                                        vlist.setVarLocationLongitude(drv.getString(drv.getColumnIndex("varLocationLongitude")));
                                        vlist.setVisitRegister(drv.getString(drv.getColumnIndex("VisitRegister")));
                                        StringUtils.setLocationFlag(drv, "varLocationLongitude", vlist, drv.getString(drv.getColumnIndex("varLocationLatitude")), "hasLocation");
                                        vlist.setVarServiceGlCode(drv.getString(
                                                drv.getColumnIndex("varServiceGlCode")));
                                        vlist.setVarVisualAidNotDisplay(drv.getString(drv.getColumnIndex("varVisualAidNotDisplay")));
                                        loaded.add(vlist);
                                    } while ((drv.moveToNext()));
                                }
                            }
                            if (drv != null) drv.close();
                        }
                        dbAdapter.close();
                    } else {
                        // Modes 'A' and 'P' share this query and pass listMode through to it.
                        loaded = new ArrayList<>();
                        dbAdapter.open();
                        String strDate = DateUtils.toDbDate(selectedDate);
                        // An empty converted date leaves loaded as an empty list.
                        if (!strDate.equalsIgnoreCase("")) {
                            if (!filterName.equalsIgnoreCase("")) {
                                Cursor dl = dbAdapter.getCityOrDrWiseDataList(listMode, strDate, Integer.parseInt(filterCode), filterName, mainScreen, fkEmpGlCode, 3);
                                if (dl.moveToFirst()) {
                                    do {
                                        DoctorListModel c = new DoctorListModel();
                                        c.setVarDrName(dl.getString(dl.getColumnIndex("varDrName")).trim().trim());
                                        c.setIntGLCode(dl.getInt(dl.getColumnIndex("intGlCode")));
                                        c.setIntGlCodeDC(dl.getInt(dl.getColumnIndex("intGlCodeDC")));
                                        c.setVarSMSCode(dl.getString(dl.getColumnIndex("varSMSCode")));
                                        c.setVarCategory(dl.getString(dl.getColumnIndex("varCategory")));
                                        c.setVarSpeciality(dl.getString(dl.getColumnIndex("varSpeciality")));
                                        if (mainScreen.equalsIgnoreCase("B"))
                                            c.setVarCategoryNameDCM(dl.getString(dl.getColumnIndex("varCategoryNameDCM")));
                                        c.setVarCityName(dl.getString(dl.getColumnIndex("varCityName")));
                                        c.setVarDrCode(dl.getString(dl.getColumnIndex("varDrCode")));
                                        c.setVarLocationLatitude(dl.getString(dl.getColumnIndex("varLocationLatitude")));
                                        c.setVarLocationLongitude(dl.getString(dl.getColumnIndex("varLocationLongitude")));
                                        c.setVisitRegister(dl.getString(dl.getColumnIndex("VisitRegister")));
                                        StringUtils.setLocationFlag(dl, "varLocationLongitude", c, dl.getString(dl.getColumnIndex("varLocationLatitude")), "hasLocation");
                                        c.setVarServiceGlCode(dl.getString(dl.getColumnIndex("varServiceGlCode")));
                                        c.setVarVisualAidNotDisplay(dl.getString(dl.getColumnIndex("varVisualAidNotDisplay")));
                                        loaded.add(c);
                                    } while (dl.moveToNext());
                                }
                                dl.close();
                            }
                            dbAdapter.close();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            // Closes the dialog shown in onPreExecute before the views are updated.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A null loaded leaves doctorList unchanged; a non-null one, even empty, replaces it
            // completely.
            if (loaded != null) {
                doctorList.clear();
                doctorList.addAll(loaded);
            }
            // Each non-empty load builds a new adapter with the current date and the "GPS" flag
            // value read here.
            if (doctorList.size() > 0) {
                doctorRecyclerView.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
                dbAdapter.open();
                String gpsFlag = dbAdapter.CheckFlagLabelMasterGetValue("GPS");
                dbAdapter.close();
                doctorAdapter = new DoctorListAdapter(hostActivity, doctorList, selectedDate, DoctorListFragment3.this, false, gpsFlag, false, false);
                doctorRecyclerView.setAdapter(doctorAdapter);

                // Filters the list by the typed text while the search panel is open.
                searchEditText.removeTextChangedListener(searchWatcher);
                // The previous watcher was removed just above, so exactly one watcher filters, and
                // it is bound to the newest adapter.
                searchEditText.addTextChangedListener(searchWatcher = new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Text set while the panel is closed, such as the reset done on a date
                        // tap, does not refilter the list.
                        if (searchOpen) {
                            try {
                                doctorAdapter.getFilter().filter(charSequence.toString().trim());
                                updateClearButton(charSequence.toString().trim());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
            } else {
                // With no rows the recycler is hidden and the old adapter is left attached to it.
                noDataText.setVisibility(View.VISIBLE);
                doctorRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies a visit result only when register is "Y"; position indexes displayList as sent by
     * openCustomerVisit, and coordinates change only when both lat and lon are non-empty, so lat
     * "12.9" with an empty lon keeps the old pair.
     */
    public void applyVisitResult(String register, int position, String visitRegister, String lat, String lon){
        if (register.equalsIgnoreCase("Y")) {
            doctorAdapter.displayList.get(position).setVisitRegister(visitRegister);
            if (lat != null && lon != null &&
                    !lon.equalsIgnoreCase("") && !lat.equalsIgnoreCase("")) {
                doctorAdapter.displayList.get(position).setVarLocationLatitude(lat);
                doctorAdapter.displayList.get(position).setVarLocationLongitude(lon);
            }
            doctorAdapter.notifyDataSetChanged();
        }
    }
}
