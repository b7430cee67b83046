/*
 * Shows a list of doctors read from the local database for two filter values, with a search box
 * that can be toggled on and off. onCreateView reads the filters from the arguments, loads the
 * employee code, main screen and a flag from the database, and then starts LoadDoctorsTask. The
 * task builds rows off the UI thread into its own list. onPostExecute copies them into the shared
 * doctors list, creates a new adapter and attaches a search watcher. The searchActive flag decides
 * whether typing filters the adapter. openDoctorDetail takes a position in the adapter's filtered
 * list and opens a detail screen only when the device is online.
 */
package unnamed;

import androidx.recyclerview.widget.DividerItemDecoration;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.DoctorListModel;
import com.quatezo.ecp.fastscrollrecyclerview.FastScrollRecyclerView;
import com.quatezo.ecp.views.DoctorListActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.ArrayList;
import java.util.Date;

public class DoctorListFragment4 extends Fragment implements View.OnClickListener {

    /**
     * Set only in onAttach, and only when the context is an Activity. The database adapter,
     * dialogs and layout managers all use it.
     */
    public Activity hostActivity;
    public FastScrollRecyclerView doctorList;
    public DoctorListAdapter adapter;
    /**
     * Final, and always refilled in place, so each adapter built from it keeps reading the same
     * list object.
     */
    public final ArrayList<DoctorListModel> doctors = new ArrayList<>();
    public String today;
    /**
     * Passed to Integer.parseInt in the background query, so it must hold an integer string by the
     * time a load runs.
     */
    public String filterThree = "0";
    public String filterFour = "";
    public DBAdapter dbAdapter = null;
    public EditText searchInput = null;
    public RelativeLayout searchLayout = null;
    public ImageView clearButton;
    /**
     * True while the search bar is open; the text watcher ignores changes while it is false.
     */
    public boolean searchActive = false;
    private TextWatcher searchWatcher;
    public TextView noDataView = null;
    public String mainScreen = "";
    public int empGlCode = 0;
    /**
     * Holds only the most recent task, which onDestroy cancels.
     */
    private LoadDoctorsTask loadTask;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.hostActivity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler for uncaught exceptions on every thread, each
        // time a fragment instance is created.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        // hostActivity is already set here because onAttach runs before onCreate.
        this.dbAdapter = new DBAdapter(this.hostActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_doctorlist1, container, false);




        // Arguments override the field defaults; a missing key makes getString return null for
        // that filter.
        if (getArguments() != null) {
            this.filterThree = getArguments().getString("LeaveThree");
            this.filterFour = getArguments().getString("LeaveFour");
        }

        // This date is converted again in the background, and an empty conversion result stops the
        // load.
        this.today = DateUtils.formatDate(new Date());

        TextView txtDate = rootView.findViewById(R.id.txtDate);
        txtDate.setVisibility(View.GONE);

        this.searchInput = rootView.findViewById(R.id.etSearch);

        View imgbtnSearch = rootView.findViewById(R.id.imgbtnSearch);
        imgbtnSearch.setOnClickListener(this);

        View imgbtnQMenu = rootView.findViewById(R.id.imgbtnQMenu);
        imgbtnQMenu.setOnClickListener(this);

        this.searchLayout =  rootView.findViewById(R.id.relSearch);
        this.searchLayout.setVisibility(View.GONE);

        this.clearButton =  rootView.findViewById(R.id.imgSearchClear);
        this.clearButton.setOnClickListener(this);

        this.doctorList = rootView.findViewById(R.id.rvDoctorsList);
        this.doctorList.setLayoutManager(new LinearLayoutManager(this.hostActivity));
        DividerItemDecoration divider = new DividerItemDecoration(hostActivity,
                new LinearLayoutManager(hostActivity).getOrientation());
        this.doctorList.addItemDecoration(divider);


        this.noDataView = rootView.findViewById(R.id.noData);

        // If any read fails, empGlCode stays 0 and mainScreen stays empty. The background query is
        // then skipped and the no-data view is shown.
        try {

            this.dbAdapter.open();
            this.empGlCode = this.dbAdapter.getFkEmpGlCode();
            this.mainScreen = this.dbAdapter.getMainScreen();
            // Writes a static shared with other code, so it is refreshed every time the view is
            // built.
            AppConstants.vFlag = this.dbAdapter.checkVFlag();
            this.dbAdapter.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the database reads above, because the background query uses empGlCode and
        // mainScreen.
        loadDoctors(this.filterThree, this.filterFour);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the running load so its result is not posted, and clears the list.
        if (this.loadTask != null) {
            this.loadTask.cancel(false);
            // After cancel(false), onPostExecute never runs, so the dialog has to be dismissed
            // here or it would stay on screen.
            if (this.loadTask.progressDialog != null && this.loadTask.progressDialog.isShowing()) {
                this.loadTask.progressDialog.dismiss();
            }
        }
        this.doctors.clear();
    }

    /**
     * Stores the filters and starts a new task; callers can reload with other filters this way.
     * The reference to any earlier task is overwritten.
     */
    public void loadDoctors(String filterThree, String filterFour) {
        this.filterThree = filterThree;
        this.filterFour = filterFour;

        this.loadTask = new LoadDoctorsTask();
        this.loadTask.execute();
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadDoctorsTask extends AsyncTask<Void, Void, Object> {

        /**
         * Created and shown on the UI thread in onPreExecute, and not cancelable, so it blocks the
         * screen until onPostExecute dismisses it.
         */
        public ProgressDialog progressDialog;
        // Rows are collected here, not in the list the adapter reads; onPostExecute copies them over.
        public ArrayList<DoctorListModel> loaded;

        @Override
        public void onPreExecute() {
            this.progressDialog = new ProgressDialog(hostActivity);
            this.progressDialog.setMessage(getString(R.string.json_wait_msg));
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public Object doInBackground(Void... params) {
            // Used only to check that today's date converts. If convertDate throws, the value
            // stays "" and no rows are loaded.
            String varPGpsRequired = "";
            try {
                varPGpsRequired = DateUtils.convertDate(getToday(DoctorListFragment4.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!varPGpsRequired.equalsIgnoreCase("") && getMainScreen(DoctorListFragment4.this) != null && getMainScreen(DoctorListFragment4.this).length() > 0) {
                // Created only when the checks pass. A null list tells onPostExecute to keep the
                // rows already shown.
                loaded = new ArrayList<>();
                dbAdapter.open();
                String date = DateUtils.convertDate(today);
                if (!date.equalsIgnoreCase("")) {
                    // filterThree is parsed here, so a non-numeric value throws out of
                    // doInBackground.
                    Cursor cur = dbAdapter.getCityOrDrWiseDataList('A', date, Integer.parseInt(filterThree), filterFour,
                            mainScreen, empGlCode,2);
                    // An empty cursor leaves loaded empty. That clears the shown list in
                    // onPostExecute and displays the no-data view.
                    if (cur.moveToFirst()) {

                        do {
                            DoctorListModel doctor = new DoctorListModel();
                            doctor.setVarDrName(cur.getString(cur.getColumnIndex("varDrName")).trim().trim());
                            doctor.setIntGLCode(cur.getInt(cur.getColumnIndex("intGlCode")));
                            doctor.setVarSMSCode(cur.getString(cur.getColumnIndex("varSMSCode")));
                            doctor.setVarCategory(cur.getString(cur.getColumnIndex("varCategory")));
                            doctor.setVarSpeciality(cur.getString(cur.getColumnIndex("varSpeciality")));
                            doctor.setVarCityName(cur.getString(cur.getColumnIndex("varCityName")));
                            doctor.setVarDrCode(cur.getString(cur.getColumnIndex("varDrCode")));
                            doctor.setVarLocationLatitude(cur.getString(cur.getColumnIndex("varLocationLatitude")));
                            doctor.setVarLocationLongitude(cur.getString(cur.getColumnIndex("varLocationLongitude")));
                            doctor.setVisitRegister(cur.getString(cur.getColumnIndex("VisitRegister")));
                            // 1 only when both longitude and latitude are non-null. For example, a
                            // null latitude gives 0.
                            doctor.setHasLocation(cur.getString(cur.getColumnIndex("varLocationLongitude")) != null &&
                                                cur.getString(cur.getColumnIndex("varLocationLatitude")) != null ? 1 : 0);
                            doctor.setVarServiceGlCode(cur.getString(cur.getColumnIndex("varServiceGlCode")));
                            doctor.setVarVisualAidNotDisplay(cur.getString(cur.getColumnIndex("varVisualAidNotDisplay")));

                            loaded.add(doctor);
                        } while (cur.moveToNext());
                    }
                    cur.close();
                    dbAdapter.close();
                }
            }
            // The return value is unused; the outcome travels through the loaded field.
            return null;
        }

        @Override
        public void onPostExecute(Object obj) {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            // When loaded is null, doctors keeps its previous rows, so an earlier result can stay
            // visible.
            if (loaded != null) {
                doctors.clear();
                doctors.addAll(loaded);
            }
            if (doctors.size() > 0) {
                doctorList.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);

                // The GPS flag is read on the UI thread on each successful load.
                dbAdapter.open();
                String GPSRequiredFlag = dbAdapter.CheckFlagLabelMasterGetValue("GPS");
                dbAdapter.close();
                // A fresh adapter is built on every load and receives this fragment along with the
                // doctors list.
                adapter = new DoctorListAdapter(hostActivity, doctors, today, DoctorListFragment4.this,true, GPSRequiredFlag,
                        true,true);
                doctorList.setAdapter(adapter);

                // Each successful load replaces the previous listener on the search field.
                searchInput.removeTextChangedListener(searchWatcher);
                searchInput.addTextChangedListener(searchWatcher = new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The search button sets searchActive before clearing the text. That
                        // setText("") therefore reaches here, filters with "" and sets the clear
                        // icon to its empty state.
                        if (searchActive) {
                            try {
                                adapter.getFilter().filter(s.toString().trim());
                                updateClearIcon(s.toString().trim());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void afterTextChanged(Editable s) {
                    }
                });
            } else {
                noDataView.setVisibility(View.VISIBLE);
                doctorList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtnSearch:

                // Search can be toggled only when the list has rows. Closing it also hides the
                // keyboard.
                if (doctors.size() > 0) {
                    searchActive = !searchActive;
                    if (searchActive) {
                        searchInput.setText("");
                        searchLayout.setVisibility(View.VISIBLE);
                        updateClearIcon("");
                        searchInput.setHint(hostActivity.getString(R.string.search_name_city));
                    } else {
                        ((InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                        searchLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.imgSearchClear:
                // Clearing only acts while the search bar is shown.
                if (searchLayout.getVisibility() == View.VISIBLE) {
                    searchInput.setText("");
                }
                break;
            // Closes search and requires the host to be a DoctorListActivity, because of the cast
            // below.
            case R.id.imgbtnQMenu:
                searchLayout.setVisibility(View.GONE);
                searchActive = false;
                ((DoctorListActivity) hostActivity).showErrorDialog();
                break;
            case R.id.txtDate:
                searchInput.setText("");
                break;
        }
    }

    /**
     * Does nothing before the first load that produced rows, since only that creates the adapter.
     */
    public void refreshAdapter(){
        if (this.adapter != null){
            this.adapter.submitVisitRecord(DoctorListActivity.selectedLocation);
        }
    }

    /**
     * Updates the clear icon according to the search text.
     *
     * @param text current search text
     */
    public final void updateClearIcon(String text) {
        // The text is trimmed, so "  " counts as empty and gives the gray, disabled icon.
        if (text.trim().length() > 0) {
            this.clearButton.setImageResource(R.drawable.ic_delete_red);
            this.clearButton.setEnabled(true);
            this.clearButton.setClickable(true);
        } else {

            this.clearButton.setImageResource(R.drawable.ic_delete_gray);
            this.clearButton.setEnabled(false);
            this.clearButton.setClickable(false);
        }
    }




    /**
     * position indexes the adapter's filtered displayList, not doctors. Any exception, including a
     * null adapter, is logged through DateUtils.logError.
     */
    public void openDoctorDetail(int position) {

        try {

            DoctorListModel doctorItem = adapter.displayList.get(position);
            boolean _isForConnected=false;

            try {

                // Counts as connected only when both checks pass. An exception during either check
                // is treated as offline.
                _isForConnected= AppUtils.isNetworkConnected(this.hostActivity)&& NetworkUtils.isOnline();
            }catch(Exception ex){
                ex.printStackTrace();
            }
            if(_isForConnected) {

                ECPApplication appInstance=ECPApplication.getInstance();
                // The selected doctor's code is stored on the application instance before the
                // "DrInfoScreen" screen is opened.
                appInstance.selectedDrId=doctorItem.getIntGLCode();
                appInstance.initFlutterChannel(true);
                appInstance.openFlutterScreen(getActivity(),"DrInfoScreen");


            }
            else
            {
                new MessageDialog(hostActivity, getString(R.string.MsgWiFi), MessageType.NO_CONNECTION).show();
            }


        } catch (Exception e) {
            String error = DateUtils.exceptionToString(e);
            DateUtils.logError("ECP_Mobile", "", getString(R.string.Screen_DR_List), "LoadListView ", error, "", hostActivity);
        }


    }


    /**
     * Static reads of instance fields, used by the background task.
     */
    public static String getToday(DoctorListFragment4 doctorListFragment4) {
        return doctorListFragment4.today;
    }


    public static String getMainScreen(DoctorListFragment4 mainFragment) {
        return mainFragment.mainScreen;
    }
}
