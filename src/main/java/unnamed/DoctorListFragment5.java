/*
 * Shows one month's list of doctors fetched from a web service, with a name search and a month
 * picker. onAttach stores the activity, onCreateView inflates the binding and seeds its model from
 * the local database, and onActivityCreated sets the current month, wires the search box and
 * starts the first fetch, so the model exists before any later step. Each fetch runs
 * FetchDoctorListTask, which fills the shared WebServiceHelper request map, parses the reply in
 * the background and installs a new DoctorAdapter or shows the empty view. Month changes rewrite
 * the model and fetch again, and tapping a doctor opens a per-doctor report screen.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ModelRcpaList;
import com.quatezo.ecp.databind.PhotoCaptureDrListContract;
import com.quatezo.ecp.databind.PhotoCaptureDrListPresenter;
import com.quatezo.ecp.databind.rcpa_report.LstRCPARepDWDoctorDetail;
import com.quatezo.ecp.views.ListReportActivity;
import com.quatezo.ecp.viewsnew.RCPADrReportProductActivity;
import com.quatezo.ecp.viewsnew.RCPAProductReportActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the presenter's view, receiving the search, clear and month-pick callbacks, and as the
 * click listener handed to each DoctorAdapter it builds.
 */
public class DoctorListFragment5 extends Fragment implements PhotoCaptureDrListContract.view, DoctorClickListener {

    /**
     * Set only in onAttach and only when the context is an Activity; the network check, dialogs,
     * database read and progress dialog all use it, so it must be set before onCreateView runs.
     */
    public Activity activity;
    /**
     * Created in onCreateView, which also sets the model that every other method reads and writes
     * through binding.model.
     */
    public ActivityRcpaDocReportListBinding binding;
    /**
     * Stays null until a fetch succeeds with at least one doctor; typing in the open search box
     * before then makes getFilter throw, and onTextChanged catches and logs that.
     */
    public DoctorAdapter adapter;

    /**
     * Refetches using whatever month and filter values the model currently holds.
     */
    public void refresh() {
        fetchDoctorList();
    }

    public final void fetchDoctorList() {
        boolean isConnected = false;
        try {
            // Both checks must pass, and hasInternetAccess runs only when the first one does; an
            // exception from either leaves the fragment treated as offline.
            isConnected = WebServiceHelper.isNetworkAvailable(activity) && NetworkUtils.hasInternetAccess();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isConnected) {
            try {
                // An AsyncTask instance can execute only once, so each fetch builds a new task.
                new FetchDoctorListTask().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When offline, the current list and month label stay as they were and only a message
            // is shown.
            new MessageDialog(activity, getString(R.string.MsgWiFi), MessageType.redStyle).show();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Calendar c = Calendar.getInstance();
        int cYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so a June reading of 5 becomes 6 before the helpers format
        // it.
        int cMonth = c.get(Calendar.MONTH);
        String cMonthName = WebServiceHelper.monthName((cMonth + 1));
        String netMonth = WebServiceHelper.twoDigitMonth((cMonth + 1));

        // Two forms of the same month: the label is month name, space, dash, space, year, and the
        // request value is year, dash, the twoDigitMonth result, dash, 01, which is the first day
        // of that month.
        String selectedMonthShow = cMonthName + " - " + cYear;
        String selectedMonth = cYear + "-" + netMonth + "-01";
        // Replaces the Jan placeholder that onCreateView put in the model.
        binding.model.setSelectedMonthShow(selectedMonthShow);
        binding.model.setSelectedMonth(selectedMonth);
        binding.searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs only while search is open, so setText calls made while it is
                // closed leave the list alone.
                if (binding.model.isSearchOpen()) {
                    try {
                        binding.model.setSearchingText(s.toString());
                        // Leading and trailing spaces are dropped, and an empty query makes the
                        // filter restore the full list.
                        adapter.getFilter().filter(s.toString().trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        fetchDoctorList();
    }

    /**
     * Hides the list and shows the empty view without touching the adapter, so the old rows stay
     * bound behind it.
     */
    public static void showEmptyState(DoctorListFragment5 fragment) {
        fragment.binding.recyclerView.setVisibility(View.GONE);
        fragment.binding.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK and a non-null Intent is handled; missing extras fall
        // back to month 1 and year 1970, and the one-based month goes through the same steps as
        // updateSelectedMonth.
        if ((requestCode == 1) && (resultCode == Activity.RESULT_OK) && (data != null)) {
            int month = data.getIntExtra("month", 1);
            int year = data.getIntExtra("year", 1970);

            String netMonth = WebServiceHelper.twoDigitMonth(month);
            String monthName = WebServiceHelper.monthName(month);
            binding.model.setSelectedMonthShow(monthName + " - " + year);
            binding.model.setSelectedMonth(year + "-" + netMonth + "-01");
            fetchDoctorList();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other context type leaves activity null.
        if (context instanceof Activity)
            this.activity = (Activity) context;
    }

    @Override
    public void onClearSearchText() {
        // Clearing the text goes through onTextChanged, which refilters with an empty string while
        // search is open and so shows every doctor again.
        binding.searchText.setText("");
    }

    @Override
    public void onDoctorClick(LstRCPARepDWDoctorDetail item) {
        StringUtils.newBuilder("").append(item.getVarDrName()).toString();
        // The extras carry both month forms, the client and employee values from the model, and
        // the doctor's name, code and the detail line built during the fetch.
        Intent i = new Intent(activity, RCPADrReportProductActivity.class);
        ModelRcpaList list = binding.model;
        i.putExtra("SelectedMonth", list.getSelectedMonth());
        i.putExtra("SelectedMonthShow", list.getSelectedMonthShow());
        i.putExtra("clientname", list.getClient_Name());
        i.putExtra("fk_EmpGlCode", list.getFk_EmpGlCode());
        i.putExtra("drName", item.getVarDrName());
        i.putExtra("drDetails", item.getStringConcated());
        i.putExtra("drGlcode", item.getFk_DrGlCode());
        startActivity(i);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment returns the root and the container adds it.
        binding = (ActivityRcpaDocReportListBinding) DataBindingUtil.inflate(inflater,
                R.layout.activity_rcpa_doc_report_list,
                container,
                false);

        // Reads the employee code and client name once per view creation and closes the database
        // right after; activity must already be set by onAttach.
        DBAdapter dbAdapter = new DBAdapter(activity);
        dbAdapter.open();
        int fkEmpGlCode = dbAdapter.getFkEmpGlCode();
        String client_name = dbAdapter.getClientName();
        dbAdapter.close();

        // This is the list model: the Jan month is a placeholder that onActivityCreated replaces,
        // and search starts closed.
        ModelRcpaList adapter = new ModelRcpaList();
        adapter.setSelectedMonth("Jan");
        adapter.setClient_Name(client_name);
        adapter.setFk_EmpGlCode(fkEmpGlCode);
        adapter.setSearchOpen(false);
        // The presenter gets the application context rather than the activity.
        PhotoCaptureDrListPresenter photoCaptureDrListPresenter =
                new PhotoCaptureDrListPresenter(this, activity.getApplicationContext());

        binding.setPresenter(photoCaptureDrListPresenter);

        binding.setModel(adapter);

        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_calender_white);

        binding.selectedMonthView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        return binding.getRoot();
    }

    @Override
    public void onSearch() {
        // The current flag decides whether this call closes the search panel or opens it.
        boolean isOpen = binding.model.isSearchOpen();

        // A null InputMethodManager surfaces as a NullPointerException from requireNonNull and is
        // only logged, so the toggle still completes.
        try {
            if (isOpen) {
                //For closing the keyboard
                View view = activity.getCurrentFocus();
                // The keyboard is hidden through the focused view's window token; with no focused
                // view nothing is hidden.
                if (view != null) {
                    InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    Objects.requireNonNull(inputManager).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        binding.searchLayout.setVisibility(isOpen ? View.GONE : View.VISIBLE);
        // The text is cleared before the flag flips: when closing, the listener still sees search
        // open and refilters with empty text, restoring the full list; when opening, it sees
        // search closed and does nothing.
        binding.searchText.setText("");
        binding.model.setSearchOpen(!isOpen);
        binding.model.setSearchingText("");
    }

    @Override
    public void onUpload() {
        // Does nothing while RCPAProductReportActivity.drawerOpen is true.
        if (!RCPAProductReportActivity.drawerOpen) {

            Calendar calendar = Calendar.getInstance();
            // The callback's month is zero-based, so it is shifted to one-based for
            // updateSelectedMonth.
            DatePickerDialog mDatePicker = new DatePickerDialog(Objects.requireNonNull(getActivity()), AlertDialog.THEME_HOLO_LIGHT
                    , (view, year, monthOfYear, dayOfMonth) -> updateSelectedMonth(monthOfYear + 1, year),
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));


            // If the day view can't be found or hidden, the catch below replaces the dialog with
            // one that has no holo theme.
            try {
                // Hide the day column so that only month and year are picked
                mDatePicker.getDatePicker().findViewById(getResources().getIdentifier("day", "id", "android"))
                        .setVisibility(View.GONE);
            } catch (Exception ex) {
                ex.printStackTrace();

                // The fallback keeps its day column, but the same callback still reduces the pick
                // to month and year.
                mDatePicker = new DatePickerDialog(Objects.requireNonNull(getActivity()),
                        (view, year, monthOfYear, dayOfMonth) -> updateSelectedMonth(monthOfYear + 1, year),
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            }

            // The earliest selectable date is January of the year five years back, keeping today's
            // day of month and time; a current year Y gives January of Y-5.
            calendar.add(Calendar.YEAR, -5);
            calendar.set(Calendar.MONTH, 0);
            mDatePicker.getDatePicker().setMinDate(calendar.getTimeInMillis());
            // The latest selectable date is now, so future months can't be chosen.
            Calendar calendar1 = Calendar.getInstance();
            mDatePicker.getDatePicker().setMaxDate(calendar1.getTimeInMillis());
            mDatePicker.show();
        }
    }

    /**
     * Wraps a row's data binding and flushes its pending bindings once, at creation.
     */
    public class DoctorViewHolder extends RecyclerView.ViewHolder {

        public ViewDataBinding binding;

        public DoctorViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.executePendingBindings();
        }
    }

    /**
     * Takes a one-based month, formats it the same way onActivityCreated does, then refetches.
     */
    public final void updateSelectedMonth(int month, int year) {
        String netMonth = WebServiceHelper.twoDigitMonth(month);
        String monthName = WebServiceHelper.monthName(month);
        binding.model.setSelectedMonthShow(monthName + " - " + year);
        binding.model.setSelectedMonth(year + "-" + netMonth + "-01");
        fetchDoctorList();
    }

    /**
     * Keeps the full list in doctors and the shown subset in filteredDoctors; both start as the
     * same list object, and filtering replaces only filteredDoctors.
     */
    public class DoctorAdapter extends RecyclerView.Adapter implements Filterable {

        public List<LstRCPARepDWDoctorDetail> doctors;

        public List<LstRCPARepDWDoctorDetail> filteredDoctors;

        public final DoctorClickListener clickListener;

        public DoctorAdapter(List<LstRCPARepDWDoctorDetail> doctors, DoctorClickListener clickListener) {
            this.doctors = doctors;
            this.filteredDoctors = doctors;
            this.clickListener = clickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewDataBinding binding = DataBindingUtil
                    .inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.list_item_rcpa_report_dr,
                            parent,
                            false);
            return new DoctorViewHolder(binding);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return filteredDoctors != null ? filteredDoctors.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            ViewDataBinding binding = ((DoctorViewHolder) viewHolder).binding;

            LstRCPARepDWDoctorDetail item = filteredDoctors.get(position);
            binding.setVariable(129, item);

            // Each bind attaches a listener that captures that row's item, so a recycled view
            // reports the item it currently shows.
            binding.getRoot().setOnClickListener(view -> clickListener.onDoctorClick(item));

        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence constraint) {
                    FilterResults result = new FilterResults();
                    ArrayList<LstRCPARepDWDoctorDetail> filtered = new ArrayList<>();
                    // If doctors has been set to null, the full list is rebuilt as a copy of the
                    // shown one.
                    if (doctors == null) {
                        doctors = new ArrayList<>(filteredDoctors);
                    }
                    // A null or empty query returns the full list, undoing any earlier filter.
                    if (constraint == null || constraint.length() == 0) {
                        result.count = doctors.size();
                        result.values = doctors;
                    } else {
                        // The match is a case-insensitive substring test on the doctor name:
                        // typing AB keeps every name containing ab in any case.
                        constraint = StringUtils.lowerCase(constraint);
                        for (int i = 0, l = doctors.size(); i < l; i++) {
                            LstRCPARepDWDoctorDetail m = doctors.get(i);
                            if (m.getVarDrName().toLowerCase().contains(constraint.toString()))
                                filtered.add(m);
                        }
                        result.count = filtered.size();
                        result.values = filtered;
                    }
                    return result;
                }

                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the UI thread after performFiltering; the full list stays untouched,
                    // so each later query starts again from all doctors.
                    filteredDoctors = (ArrayList<LstRCPARepDWDoctorDetail>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
    }

    /**
     * Hands onPostExecute a status string: done on success, ERROR on an empty reply or any parse
     * failure, and otherwise the server's own message.
     */
    public class FetchDoctorListTask extends AsyncTask<String, Void, String> {
        /**
         * Filled on the background thread and read in onPostExecute, where it becomes the new
         * adapter's list.
         */
        public ArrayList<LstRCPARepDWDoctorDetail> doctors = new ArrayList<>();
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.json_wait_msg));
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... params) {

            // Model values are read on the background thread at the moment the task runs.
            int empGlCode = binding.model.getFk_EmpGlCode();
            String varClientName = binding.model.getClient_Name();

            String url = StringUtils.concat("https://services85.mobile-sync.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/",
                    "RCPARepDW_GetDoctorList");
            // The request map is static and shared, so it is cleared before this call's parameters
            // go in.
            WebServiceHelper.requestParams.clear();

            // The parameters are the employee code, the month's request value and report filter
            // values from static ListReportActivity fields, each stored under the quoted service
            // key.
            StringUtils.putNumber("", empGlCode, WebServiceHelper.requestParams, "fk_EmpGLCode_Login");
            WebServiceHelper.requestParams.put("dtMonth", StringUtils.newBuilder("").append(binding.model.getSelectedMonth()).toString());

            StringUtils.putAppended(StringUtils.newBuilder(""), ListReportActivity.reportFilterText, WebServiceHelper.requestParams, "varDCGlCode");
            StringUtils.putAppended(StringUtils.newBuilder(""), ListReportActivity.reportFlagOne, WebServiceHelper.requestParams, "fk_GMGlCode_Zone");
            StringUtils.putAppended(StringUtils.newBuilder(""), ListReportActivity.reportFlagTwo, WebServiceHelper.requestParams, "fk_GMGlCode_Region");
            StringUtils.putAppended(StringUtils.newBuilder(""), ListReportActivity.reportFlagThree, WebServiceHelper.requestParams, "fk_GMGlCode_HQ");
            StringUtils.putAppended(StringUtils.newBuilder(""), ListReportActivity.rcpaAccessGranted, WebServiceHelper.requestParams, "fk_EmpGlCode_BE");

            WebServiceHelper.requestParams.put("varClientName", varClientName);

            // An empty reply ends the task with ERROR before any parsing.
            String response = WebServiceHelper.callService(activity, url);
            if (response.equalsIgnoreCase(""))
                return "ERROR";
            try {
                JSONObject jsonObject = new JSONObject(response);
                Gson util = new GsonBuilder().create();
                // A missing Status array makes length() throw, and the catch turns that into
                // ERROR.
                JSONArray arrStatus = jsonObject.optJSONArray("Status");
                String response_length = "" + arrStatus.length();
                // Extract Data from client response
                String message = "";
                boolean isValid = false;
                // When there are several status entries the last one's message and validity win;
                // an empty array leaves isValid false and the message empty.
                for (int i = 0; i < arrStatus.length(); i++) {
                    JSONObject object = arrStatus.optJSONObject(i);
                    message = object.getString("Message");
                    isValid = object.getBoolean("isValid");
                }
                if (isValid) {
                    JSONArray jsonDetails = jsonObject.optJSONArray("lstRCPARepDWDoctorDetail");
                    // Gson parses the detail array into items copied into a modifiable list; a
                    // missing detail array throws and also yields ERROR.
                    List<LstRCPARepDWDoctorDetail> list = new ArrayList<>(Arrays.asList(util.fromJson(jsonDetails.toString(), LstRCPARepDWDoctorDetail[].class)));
                    response_length = "" + list.size();

                    doctors.clear();
                    if (list.size() > 0) {
                        for (LstRCPARepDWDoctorDetail item : list) {
                            // Builds display strings: a value of 1500 gives RCPA: 1500, and the
                            // detail line joins code, speciality, city and category with
                            // space-bar-space, as in C1 | S | T | K.
                            item.setRcpaConcated("RCPA: " + item.getDecVal_Our());
                            item.setStringConcated(item.getVarDrCode() + " | " + item.getVarSpeciality() + " | " + item.getVarCityName() + " | " + item.getVarCategory());
                            doctors.add(item);
                        }
                    }
                    // done marks success even when the list is empty, and onPostExecute then shows
                    // the empty view.
                    message = "done";
                }
                // When isValid is false, the server's message is returned and later shown to the
                // user.
                return message;
            } catch (Exception ex) {
                return "ERROR";
            }
        }

        @Override
        public void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The comparison ignores case.
            if (result.equalsIgnoreCase("done")) {
                if (doctors.size() > 0) {
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.emptyView.setVisibility(View.GONE);

                    ArrayList<LstRCPARepDWDoctorDetail> doctors = FetchDoctorListTask.this.doctors;

                    RecyclerView recyclerView = binding.recyclerView;
                    // Each successful fetch installs a new layout manager and a new adapter, which
                    // drops any earlier filter state.
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));

                    int count = doctors.size();
                    String result_length = "" + count;
                    adapter = new DoctorAdapter(doctors, DoctorListFragment5.this);
                    recyclerView.setAdapter(adapter);

                    recyclerView.invalidate();

                } else {
                    showEmptyState(DoctorListFragment5.this);
                }
            } else {
                showEmptyState(DoctorListFragment5.this);
                // An empty or ERROR result is replaced by the localized retry text; any other
                // server message is shown as received.
                if (result.equalsIgnoreCase("") || result.equalsIgnoreCase("ERROR"))
                    result = getString(R.string.please_try_again);
                StringUtils.showMessage(activity, result, MessageType.redStyle);
            }
        }
    }
}
