/*
 * Shows a date-bound doctor list in a fast-scroll recycler, with a search bar and a calendar
 * picker. onCreateView reads the employee code and main-screen value, then setFilter starts a
 * LoadDoctorsTask that queries off the main thread and afterwards copies rows into doctors, builds
 * a new DoctorListAdapter and rewires the search watcher. currentDate and filterType are static,
 * so every instance shares them; onCreateView resets them to today and 'A'. onActivityResult takes
 * a picked date (request 2) and reloads, or updates one row's visit register (request 3).
 */
package unnamed;

import androidx.core.content.ContextCompat;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.DoctorListModel;
import com.quatezo.ecp.fastscrollrecyclerview.FastScrollRecyclerView;
import com.quatezo.ecp.pobnew.DrPOBListActivity;
import com.quatezo.ecp.views.DoctorVisit;
import com.quatezo.ecp.views.CalendarPicker;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class DoctorListFragment extends Fragment implements View.OnClickListener, ActionCallback {
    /**
     * Backing list handed to each DoctorListAdapter; every load that produced a list replaces its
     * contents wholesale, its size gates the search toggle, and onDestroy empties it.
     */
    public final ArrayList<DoctorListModel> doctors = new ArrayList<>();
    /**
     * The task parses this with Integer.parseInt, so it must hold a decimal integer whenever a
     * load runs; onCreateView overwrites it from the LeaveThree argument when arguments exist.
     */
    public String filterCode = "0";
    public String filterValue = "";
    public ECPApplication app;
    public FastScrollRecyclerView doctorRecycler;
    public DoctorListAdapter doctorAdapter;
    public DBAdapter dbAdapter = null;
    public TextView dateButton = null;
    /**
     * Date in the DateUtils.formatDate display form; the task converts it with toQueryDate before
     * querying, and openDoctorVisit forwards it unchanged.
     */
    public static String currentDate;
    public EditText searchInput = null;
    private TextWatcher searchWatcher;
    private LoadDoctorsTask loadTask;
    public RelativeLayout searchLayout = null;
    /**
     * True while the search bar is open; the search button flips it, and hideSearch and the menu
     * case clear it.
     */
    public boolean searchVisible = false;
    public ImageView clearButton;
    public TextView noDataView = null;
    /**
     * Read from the database in onCreateView; when it is null or empty the task loads nothing and
     * loaded stays null, so doctors keep their earlier contents.
     */
    public String mainScreen = "";
    public int empGlCode = 0;
    /**
     * 'V' selects the visited-doctor query; any other value goes to the city or doctor query,
     * which also receives the character itself.
     */
    public static char filterType = 'A';
    /**
     * Set in onAttach only when the context is an Activity; onCreate, the progress dialog and
     * every intent here use it.
     */
    public Activity activity;


    /**
     * Single-use AsyncTask: onPreExecute and onPostExecute run on the main thread and
     * doInBackground on a worker, which always returns null, so results travel through loaded
     * instead.
     */
    public class LoadDoctorsTask extends AsyncTask<Void, Void, Object> {

        public ProgressDialog progressDialog;
        // Rows are collected here, not in the list the adapter reads; onPostExecute copies them over.
        public ArrayList<DoctorListModel> loaded;

        @Override
        public void onPreExecute() {
            // Non-cancelable, so the user waits until onPostExecute or onDestroy dismisses it.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Void... objects) {
            String formattedDate = "";
            // A failed conversion is logged and the visited query still runs with formattedDate at
            // its initial value.
            try {
                formattedDate = DateUtils.toQueryDate(getCurrentDate());
            } catch (Exception e) {
                CommonUtils.logException(e, CommonUtils.newBuilder(""), 5, "errror");
            }

            CommonUtils.logValue("-->", formattedDate, 5, "formatedSeletedDate");

            // Both branches need a non-empty mainScreen; getMainScreen just returns that field.
            if (getMainScreen(DoctorListFragment.this) != null && getMainScreen(DoctorListFragment.this).length() > 0) {
                if (DoctorListFragment.filterType == 'V') {
                    loaded = new ArrayList<>();

                    // Each query is bracketed by open and close, as every database access in this
                    // class is.
                    dbAdapter.open();

                    Cursor cursor = dbAdapter.getVisitedDoctorListData(formattedDate, Integer.parseInt(filterCode), filterValue, empGlCode);
                    // A null or empty cursor still leaves loaded as a new empty list, not null:
                    // zero rows then clear doctors and onPostExecute shows the no-data view.
                    if (cursor != null && cursor.getCount() > 0) {
                        if (cursor.moveToFirst()) {
                            do {
                                DoctorListModel model = new DoctorListModel();
                                model.setVarDrName(cursor.getString(cursor.getColumnIndex("varDrName")).trim());
                                model.setIntGLCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                                model.setVarSMSCode(cursor.getString(cursor.getColumnIndex("varSMSCode")));
                                model.setVarCategory(cursor.getString(cursor.getColumnIndex("varCategory")));
                                model.setVarSpeciality(cursor.getString(cursor.getColumnIndex("varSpeciality")));
                                model.setVarCityName(cursor.getString(cursor.getColumnIndex("varCityName")));
                                model.setVarCityName(cursor.getString(cursor.getColumnIndex("varCityName")));
                                model.setVarDrCode(cursor.getString(cursor.getColumnIndex("varDrCode")));
                                model.setVarVisualAidNotDisplay(cursor.getString(cursor.getColumnIndex("varVisualAidNotDisplay")));
                                model.setVisitRegister(cursor.getString(cursor.getColumnIndex("VisitRegister")));
                                // Only the latitude is read here; the helper gets the longitude
                                // and flag column names to read from the cursor's current row.
                                CommonUtils.setLocation(cursor, "varLocationLongitude", model,
                                        cursor.getString(cursor.getColumnIndex("varLocationLatitude")), "hasLocation");

                                model.setVarServiceGlCode(cursor.getString(cursor.getColumnIndex("varServiceGlCode")));

                                loaded.add(model);
                            } while (cursor.moveToNext());
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    dbAdapter.close();

                } else {
                    loaded = new ArrayList<>();
                    dbAdapter.open();
                    String selectedDate = DateUtils.toQueryDate(currentDate);
                    // Unlike the visited query, this one also receives filterType and mainScreen.
                    Cursor cursor = dbAdapter.getCityOrDrWiseDataPOB(filterType, selectedDate, Integer.parseInt(filterCode), filterValue, mainScreen, empGlCode);
                    if (cursor.moveToFirst()) {
                        do {
                            DoctorListModel model = new DoctorListModel();
                            model.setVarDrName(cursor.getString(cursor.getColumnIndex("varDrName")).trim().trim());
                            model.setIntGLCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                            model.setVarSMSCode(cursor.getString(cursor.getColumnIndex("varSMSCode")));
                            model.setVarCategory(cursor.getString(cursor.getColumnIndex("varCategory")));
                            model.setVarSpeciality(cursor.getString(cursor.getColumnIndex("varSpeciality")));
                            model.setVarCityName(cursor.getString(cursor.getColumnIndex("varCityName")));
                            model.setVarDrCode(cursor.getString(cursor.getColumnIndex("varDrCode")));
                            model.setVisitRegister(cursor.getString(cursor.getColumnIndex("VisitRegister")));
                            CommonUtils.setLocation(cursor, "varLocationLongitude", model,
                                    cursor.getString(cursor.getColumnIndex("varLocationLatitude")), "hasLocation");

                            model.setVarServiceGlCode(cursor.getString(cursor.getColumnIndex("varServiceGlCode")));
                            model.setVarVisualAidNotDisplay(cursor.getString(cursor.getColumnIndex("varVisualAidNotDisplay")));
                            loaded.add(model);

                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    dbAdapter.close();
                    // Only this branch sorts; rows from the visited query keep the order the
                    // cursor returned.
                    Collections.sort(loaded, new DrNameComparator());
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // loaded is null only when mainScreen was null or empty, which keeps the old list in
            // place.
            if (loaded != null) {
                doctors.clear();
                doctors.addAll(loaded);
            }
            if (doctors.size() > 0) {
                doctorRecycler.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                // The GPS flag is read afresh on every non-empty load and handed to the new
                // adapter.
                dbAdapter.open();
                String gpsFlag = dbAdapter.CheckFlagLabelMasterGetValue("GPS");
                dbAdapter.close();
                // A new adapter per load drops any filter the old one held; the watcher reads the
                // doctorAdapter field when text changes, so it always filters the current adapter.
                doctorAdapter = new DoctorListAdapter(activity, doctors, currentDate, DoctorListFragment.this, false, gpsFlag, false, false);
                doctorRecycler.setAdapter(doctorAdapter);
                // Each successful load replaces the previous watcher on the search field.
                if (searchWatcher != null) {
                    searchInput.removeTextChangedListener(searchWatcher);
                }
                searchWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Filtering runs only while the search bar is open; closing the search
                        // resets the filter itself.
                        if (searchVisible) {
                            try {
                                // Filters on trimmed text, so '  ram ' filters by 'ram', and
                                // recolors the clear icon to match; exceptions are printed, not
                                // thrown.
                                doctorAdapter.getFilter().filter(s.toString().trim());
                                updateClearIcon(s.toString().trim());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                searchInput.addTextChangedListener(searchWatcher);
            } else {
                // With no rows the watcher is left as it was and the recycler is hidden.
                noDataView.setVisibility(View.VISIBLE);
                doctorRecycler.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An AsyncTask runs only once, so each load creates a new task and loadTask keeps the latest.
     */
    public final void loadDoctors() {
        loadTask = new LoadDoctorsTask();
        loadTask.execute();
    }

    /**
     * Raw Comparator that casts both arguments to DoctorListModel and compares trimmed names with
     * String.compareTo, which is case-sensitive: 'Zed' sorts before 'adam' because uppercase
     * letters have lower code points.
     */
    public class DrNameComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            String s1 = ((DoctorListModel) o1).getVarDrName().trim();
            String s2 = ((DoctorListModel) o2).getVarDrName().trim();
            return s1.compareTo(s2);
        }
    }

    public void hideSearch() {
        // Hides the keyboard through the search field's window token, hides the bar and clears
        // searchVisible; it leaves the adapter's filter alone, so onClick clears that first.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = searchInput;
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        searchLayout.setVisibility(View.GONE);
        searchVisible = false;
    }

    public void applyVisitFilter() {
        // No-op until a load has built an adapter; otherwise passes DrPOBListActivity.visitCount
        // to deleteVisit.
        if (doctorAdapter != null) {
            doctorAdapter.deleteVisit(DrPOBListActivity.visitCount);
        }
    }

    /**
     * Reloads with the current filterCode, filterValue and date.
     */
    public void reloadDoctors() {
        loadDoctors();
    }

    public void refreshAdapter() {
        // No-op before the first adapter exists.
        if (doctorAdapter != null) {
            doctorAdapter.saveVisitLocally();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 comes from the calendar picker launched by the date button: the returned
        // SelectedDate replaces the shared currentDate, shows on the button and triggers a reload.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                currentDate = data.getExtras().getString("SelectedDate");
                dateButton.setText(currentDate);
                loadDoctors();
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String register = bundle.getString("Register");
                    int position = bundle.getInt("Position");
                    String visitRegister = bundle.getString("VisitRegister");
                    // Only a Register of Y, in either case, changes the row.
                    if (register.equalsIgnoreCase("Y")) {
                        doctorAdapter.displayList.get(position).setVisitRegister(visitRegister);
                        doctorAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A non-Activity context leaves activity null.
        if (context instanceof Activity)
            activity = (Activity) context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtnSearch:
                // The toggle works only when some doctors are loaded, which also means a search
                // watcher is attached.
                if (doctors.size() > 0) {
                    searchVisible = !searchVisible;
                    if (searchVisible) {
                        // searchVisible is already true here, so clearing the text lets the
                        // watcher filter on an empty string.
                        searchInput.setText("");
                        searchLayout.setVisibility(View.VISIBLE);
                        updateClearIcon("");
                    } else {
                        if (doctorAdapter != null) {
                            // Closing resets the filter before hideSearch, because searchVisible
                            // is already false and the watcher now ignores text changes.
                            doctorAdapter.getFilter().filter("");
                        }
                        hideSearch();
                    }
                }
                break;
            case R.id.imgSearchClear:
                // Clearing the text lets the watcher reset the filter and grey the icon.
                if (searchLayout.getVisibility() == View.VISIBLE) {
                    searchInput.setText("");
                }
                break;
            case R.id.imgbtnQMenu:
                searchLayout.setVisibility(View.GONE);
                searchVisible = false;
                ((DrPOBListActivity) activity).showDialogSafely();
                break;
            case R.id.txtDate: {
                // Search text is cleared before a new date is picked.
                searchInput.setText("");
                dbAdapter.open();
                // Both limits stay 0 when getDaysCalData returns no row.
                int limitBackDays = 0;
                int limitForwardDays = 0;
                Cursor cursor = dbAdapter.getDaysCalData("DR");
                if (cursor.moveToFirst()) {
                    limitBackDays = cursor.getInt(cursor.getColumnIndex("intPrevDays"));
                    limitForwardDays = cursor.getInt(cursor.getColumnIndex("intNextDays"));
                }
                cursor.close();
                dbAdapter.close();
                Intent calIntent = new Intent(activity, CalendarPicker.class);

                // The two branches differ only in the isUnlockDates value.
                if (DrPOBListActivity.unlockDatesEnabled) {
                    calIntent.putExtra("intNextDays", limitForwardDays);
                    calIntent.putExtra("intPrevDays", limitBackDays);
                    calIntent.putExtra("isUnlockDates", true);
                    calIntent.putExtra("isFrom", "other");
                    calIntent.putExtra("UnlockDates", DrPOBListActivity.unlockDates);
                } else {
                    calIntent.putExtra("intNextDays", limitForwardDays);
                    calIntent.putExtra("intPrevDays", limitBackDays);
                    calIntent.putExtra("isUnlockDates", false);
                    calIntent.putExtra("isFrom", "other");
                    calIntent.putExtra("UnlockDates", DrPOBListActivity.unlockDates);
                }
                // The result arrives in onActivityResult as request 2.
                startActivityForResult(calIntent, 2);
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs activity, which onAttach sets before onCreate.
        this.app = (ECPApplication) activity.getApplicationContext();
        // Sets the default handler for every thread in the process that has none of its own,
        // replacing any earlier one, on each creation.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        dbAdapter = new DBAdapter(activity);
        // The shared list is created once and then kept across fragment instances.
        if (AppState.sharedList == null)
            AppState.sharedList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_doctorlist1, container, false);
        // Arguments may override the filter; the load itself starts at the end of this method.
        if (getArguments() != null) {
            this.filterCode = getArguments().getString("LeaveThree");
            this.filterValue = getArguments().getString("LeaveFour");
        }
        TextView textViewTitle = view.findViewById(R.id.txtScreenName);
        // The title comes from the Dr dynamic module's display name when that module exists.
        if (app.getDynamicModule("Dr") != null) {
            textViewTitle.setText(app.getDynamicModule("Dr").getDisplayName());
        } else {
            textViewTitle.setText(R.string.str_dr_pob);
        }

        // Reset on each view creation, so a new view always starts with the non-visited query.
        filterType = 'A';
        dateButton = view.findViewById(R.id.txtDate);
        Drawable calIcon = ContextCompat.getDrawable(activity, R.drawable.ic_calender_white);
        dateButton.setCompoundDrawablesWithIntrinsicBounds(calIcon, null, null, null);
        dateButton.setOnClickListener(this);
        // Today's date, formatted for display; AppState.selectedIndex is reset alongside it.
        currentDate = DateUtils.formatDate(new Date());
        AppState.selectedIndex = -1;
        dateButton.setText(currentDate);
        searchInput = view.findViewById(R.id.etSearch);
        ImageButton searchButton = view.findViewById(R.id.imgbtnSearch);
        searchButton.setOnClickListener(this);
        ImageButton menuButton = view.findViewById(R.id.imgbtnQMenu);
        menuButton.setVisibility(View.GONE);
        ImageButton backButton = view.findViewById(R.id.imgbtnback);
        backButton.setOnClickListener(this);
        ImageButton headerBackButton = view.findViewById(R.id.header_back);
        headerBackButton.setOnClickListener(this);
        searchLayout = view.findViewById(R.id.relSearch);
        searchLayout.setVisibility(View.GONE);
        clearButton = view.findViewById(R.id.imgSearchClear);
        clearButton.setOnClickListener(this);
        doctorRecycler = view.findViewById(R.id.rvDoctorsList);
        doctorRecycler.setLayoutManager(new LinearLayoutManager(activity));
        // The orientation comes from a throwaway LinearLayoutManager, which defaults to vertical.
        DividerItemDecoration divider = new DividerItemDecoration(activity, new LinearLayoutManager(activity).getOrientation());
        doctorRecycler.addItemDecoration(divider);
        doctorRecycler.setFastScrollEnabled(true);
        noDataView = view.findViewById(R.id.noData);

        // empGlCode and mainScreen must be read before setFilter below, because the task it starts
        // reads both.
        dbAdapter.open();

        empGlCode = dbAdapter.getFkEmpGlCode();

        mainScreen = dbAdapter.getMainScreen();
        AppState.vFlag = dbAdapter.checkVFlag();

        dbAdapter.close();

        // Passes the fields back to themselves; its effect here is to start the first load.
        setFilter(filterCode, filterValue);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the running load so its result is not posted.
        if (loadTask != null) {
            // Passing false lets a query already running finish rather than interrupting the
            // worker thread.
            loadTask.cancel(false);
            // Dismissed here since the cancelled task will not reach onPostExecute to do it.
            if (loadTask.progressDialog != null && loadTask.progressDialog.isShowing()) {
                loadTask.progressDialog.dismiss();
            }
        }
        doctors.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.log(Log.WARN, "Fragment is not visible", "Fragment is not visible");
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogger.log(Log.WARN, "Fragment is visible", "Fragment is visible");
    }

    public void setFilter(String filterCode, String filterValue) {
        // Each call starts a separate load.
        this.filterCode = filterCode;
        this.filterValue = filterValue;
        loadDoctors();
    }

    public final void updateClearIcon(String text) {
        // Non-blank text turns the icon red and enables it; blank text such as '   ' trims to
        // length 0 and greys and disables it.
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

    public void openDoctorVisit(int position) {
        try {
            // An out-of-range position lands in the outer catch, is logged, and no screen opens.
            DoctorListModel doctor = doctorAdapter.displayList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("Date", currentDate);
            bundle.putString("Dr_Name", doctor.getVarDrName());
            bundle.putInt("Dr_Code", doctor.getIntGLCode());
            bundle.putInt("Position", position);
            bundle.putString("VarDrCode", doctor.getVarDrCode());
            // Joins code, speciality, city and category with ' | ', for example 'S1 | Cardio |
            // Pune | A'.
            bundle.putString("Dr_Details", doctor.getVarSMSCode() + " | " +
                    doctor.getVarSpeciality() + " | " + doctor.getVarCityName() + " | " + doctor.getVarCategory());
            bundle.putString("varServiceGlCode", doctor.getVarServiceGlCode());
            bundle.putString("varVisualAidNotDisplay", doctor.getVarVisualAidNotDisplay());
            // A failure to dismiss the message is printed and does not stop the visit screen
            // opening.
            try {
                ((DrPOBListActivity) activity).dismissMessage();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(activity, DoctorVisit.class);
            intent.putExtras(bundle);
            // Request 3 comes back through onActivityResult with this position.
            startActivityForResult(intent, 3);
        } catch (Exception e) {
            String handledException = DateUtils.exceptionToString(e);
            DateUtils.logError("ECP_Mobile", "", getString(R.string.Screen_DR_List), "LoadListView ", handledException, "", activity);
        }
    }

    /**
     * Static accessor used by the task's mainScreen check.
     */
    public static String getMainScreen(DoctorListFragment fragment) {
        return fragment.mainScreen;
    }

    /**
     * Returns the static currentDate, shared by all instances.
     */
    public static String getCurrentDate() {
        return currentDate;
    }

    @Override
    public void onAction() {

    }
}
