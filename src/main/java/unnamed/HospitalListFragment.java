/*
 * Shows the hospital groups for one date, read from the local database by LoadHospitalsTask and
 * bound to the list through HospitalAdapter, with a prefix search on name, city or type chosen by
 * HospitalMainActivity.searchPosition. The date starts as today and is held in the static
 * selectedDate, which the background query and the detail bundle both read. It changes when
 * CalendarPicker returns under request 2 or when applyResult is called. Each load shows a progress
 * dialog, queries off the main thread, then swaps in the rows and builds a new adapter, click
 * listener and search watcher. hospitals holds what is displayed, and hospitalsBackup holds the
 * unfiltered rows the filter searches.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecp.hospital.HospitalDetailActivity;
import com.quatezo.ecp.hospital.HospitalMainActivity;
import com.quatezo.ecp.views.CalendarPicker;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.HospitalDataModel;

import java.util.ArrayList;
import java.util.Date;

/**
 * Handles clicks on the search button, the clear icon, the menu icon and the date text in one
 * listener, switched on the view id.
 */
public class HospitalListFragment extends Fragment implements View.OnClickListener {
    //Controls
    public TextView dateText;
    public ListView doctorsList;
    public TextView noDataView;
    //Variables
    public String paramThree = "0";
    /**
     * Both default to "0" and are passed unchanged into the hospital query. Arguments under
     * "LeaveThree" and "LeaveFour", or setParams, replace them, and a missing argument key leaves
     * the field null.
     */
    public String paramFour = "0";
    //Objects
    public static String selectedDate;
    public ProgressDialog progressDialog;
    /**
     * Rows the adapter is showing right now. The filter swaps this for a narrowed list, and
     * LoadHospitalsTask replaces it with a fresh query result.
     */
    public ArrayList<HospitalDataModel> hospitals = new ArrayList<HospitalDataModel>();
    /**
     * The full, unfiltered rows the filter searches. The adapter constructor points it at the same
     * list as hospitals, so each new load resets it.
     */
    public ArrayList<HospitalDataModel> hospitalsBackup = new ArrayList<HospitalDataModel>();
    public Activity activity;
    public DBAdapter dbAdapter;
    public RelativeLayout searchLayout = null;
    public EditText searchEdit;
    public ImageView clearImage;
    public HospitalAdapter adapter;
    /**
     * Flipped by the search button only while rows are loaded, and forced back to false when none
     * are.
     */
    public boolean searchVisible = false;
    /**
     * Search text saved before a reload from the detail screen. onPostExecute puts it back into
     * the search box once and then resets it to "".
     */
    public String pendingSearch = "";
    /**
     * Kept so the previous watcher can be removed before another is added, so only one filters at
     * a time.
     */
    private TextWatcher searchWatcher;

    /**
     * Static accessor the background task uses to read the shared date.
     */
    public static String getSelectedDate() {
        return HospitalListFragment.selectedDate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_hospital_main, container, false);
        // Arguments override the "0" defaults, but only when the fragment was created with a
        // bundle.
        if (getArguments() != null) {
            paramThree = getArguments().getString("LeaveThree");
            paramFour = getArguments().getString("LeaveFour");
        }
        doctorsList = (ListView) rootView.findViewById(R.id.lstDoctorsList);
        dateText = (TextView) rootView.findViewById(R.id.txtDate);
        dateText.setOnClickListener(this);
        // The date resets to today and the shared selectedPosition to -1 each time the view is
        // created, so a recreated view drops any earlier choice.
        HospitalListFragment.selectedDate = DateUtils.format(new Date());
        AppConstants.selectedPosition = -1;
        dateText.setText(HospitalListFragment.selectedDate);
        noDataView = (TextView) rootView.findViewById(R.id.noData);
        ImageButton searchButton = (ImageButton) rootView.findViewById(R.id.imgbtnSearch);
        searchButton.setOnClickListener(this);
        HospitalListFragment.selectedDate = DateUtils.format(new Date());
        dateText.setText(HospitalListFragment.selectedDate);
        AppConstants.selectedPosition = -1;
        searchLayout = (RelativeLayout) rootView.findViewById(R.id.searchLayout);
        // The search bar stays hidden until the search button toggles it open.
        searchLayout.setVisibility(View.GONE);
        searchEdit = (EditText) rootView.findViewById(R.id.edtSearch);
        ImageView menuOptions = (ImageView) rootView.findViewById(R.id.imgbtnQMenu);
        menuOptions.setVisibility(View.GONE);
        clearImage = (ImageView) rootView.findViewById(R.id.imgSearchClear);
        clearImage.setOnClickListener(this);

        doctorsList = (ListView) rootView.findViewById(R.id.lstDoctorsList);
        noDataView = (TextView) rootView.findViewById(R.id.noData);
        // This layout is shared, and btnPara is hidden here.
        rootView.findViewById(R.id.btnPara).setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so activity is already set when the DBAdapter is built.
        // If the host was not an Activity, activity is still null here.
        dbAdapter = new DBAdapter(activity);
        // The shared cache is created once and reused by later instances.
        if (AppConstants.cachedItems == null) {
            AppConstants.cachedItems = new ArrayList<>();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is stored, and later calls use it for system services, strings
        // and intents.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    public void hideSearch() {
        // Hides the keyboard through searchEdit's window token before collapsing the bar, so the
        // keyboard does not stay up over a hidden field.
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        searchLayout.setVisibility(View.GONE);
    }

    public void updateSearchHint() {
        // The same index picks the compared field in performFiltering: 0 is name, 1 is city, 2 is
        // type, and any other value gets the generic hint.
        switch (HospitalMainActivity.searchPosition) {
            case 0: {
                searchEdit.setHint(this.activity.getString(R.string.search_name));
                break;
            }
            case 1: {
                searchEdit.setHint(this.activity.getString(R.string.search_city));
                break;
            }
            case 2: {
                searchEdit.setHint(this.activity.getString(R.string.search_type));
                break;
            }
            default: {
                searchEdit.setHint(this.activity.getString(R.string.search_key));
            }
        }
    }

    public void refresh() {
        loadData();
    }

    public final void loadData() {
        // Each call starts a new AsyncTask. The empty array is passed only because doInBackground
        // ignores its parameters.
        new LoadHospitalsTask().execute(new String[0]);
    }

    public final void updateClearButton(String sequence) {
        // Trimming makes whitespace-only text count as empty. For example, "  " shows the dark
        // icon and disables the clear button.
        if (sequence.trim().length() > 0) {
            clearImage.setImageResource(R.drawable.delete_light);
            clearImage.setEnabled(true);
            clearImage.setClickable(true);
        } else {
            clearImage.setImageResource(R.drawable.delete_dark);
            clearImage.setEnabled(false);
            clearImage.setClickable(false);
        }
    }

    public static TextView getNoDataView(HospitalListFragment frag) {
        return frag.noDataView;
    }

    public static String getPendingSearch(HospitalListFragment frag) {
        return frag.pendingSearch;
    }

    /**
     * Stores the list and returns it, so the caller can keep using the same reference.
     */
    public static ArrayList setHospitalsBackup(HospitalListFragment frag, ArrayList hospitals) {
        frag.hospitalsBackup = hospitals;
        return hospitals;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load waits until the host activity is created, when the views from
        // onCreateView exist for onPostExecute to fill.
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        switch (requestCode) {
            // Request 2 is the CalendarPicker started from the date text. A missing "SelectedDate"
            // extra gives "".
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = i.getExtras();
                    HospitalListFragment.selectedDate = bundle.getString("SelectedDate", "");
                    dateText.setText(HospitalListFragment.selectedDate);
                    // The search box is emptied before the new date's rows load.
                    searchEdit.setText("");
                    loadData();
                }
                break;
            // Request 3 is the detail screen from openDetail. Only a "Register" value of "Y"
            // triggers a reload.
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = i.getExtras();
                    if (bundle.getString("Register").equalsIgnoreCase("Y")) {
                        // The current search text is saved so onPostExecute can put it back after
                        // the new adapter and watcher exist.
                        pendingSearch = searchEdit.getText().toString();
                        loadData();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtnSearch:
                // Search opens only when rows are loaded. Otherwise the bar is forced closed and
                // the keyboard hidden.
                if (this.hospitals != null && this.hospitals.size() > 0) {
                    searchVisible = !searchVisible;
                    if (this.searchVisible) {
                        searchEdit.setText("");
                        searchLayout.setVisibility(View.VISIBLE);
                        // The box was just emptied, so the clear icon starts in its disabled
                        // state.
                        updateClearButton("");
                        ((HospitalMainActivity) activity).showSearchDialog();
                    } else {
                        searchEdit.setText("");
                        searchLayout.setVisibility(View.GONE);
                        hideSearch();
                    }
                } else {
                    searchVisible = false;
                    searchEdit.setText("");
                    searchLayout.setVisibility(View.GONE);
                    hideSearch();
                }
                break;
            case R.id.imgbtnQMenu:
                searchEdit.setText("");
                searchLayout.setVisibility(View.GONE);
                break;
            case R.id.imgSearchClear:
                // Clearing acts only while the search bar is visible.
                if (searchLayout.getVisibility() == View.VISIBLE) {
                    searchEdit.setText("");
                }
                break;
            case R.id.txtDate:
                searchEdit.setText("");
                int intPrevDays = 0;
                int intNextDays = 0;
                // Reads the day range for "NH". Both values stay 0 when no row comes back, and the
                // database is closed again before the picker starts.
                dbAdapter.open();
                Cursor cursor = dbAdapter.getDaysCalData("NH");
                if (cursor.moveToFirst()) {
                    // If the row holds intPrevDays 7 and intNextDays 3, the picker receives 7 and
                    // 3 under those same extra names.
                    intPrevDays = cursor.getInt(cursor
                            .getColumnIndex("intPrevDays"));
                    intNextDays = cursor.getInt(cursor
                            .getColumnIndex("intNextDays"));
                }
                cursor.close();
                dbAdapter.close();
                Intent i = new Intent(activity, CalendarPicker.class);
                i.putExtra("intNextDays", intNextDays);
                i.putExtra("intPrevDays", intPrevDays);
                i.putExtra("isUnlockDates", false);
                i.putExtra("isFrom", "other");
                i.putExtra("UnlockDates", "");
                // The chosen date comes back through onActivityResult under request 2.
                startActivityForResult(i, 2);
                break;
        }
    }

    /**
     * Does the same as request 2 but from a caller-supplied bundle. There is no default, so a
     * missing "SelectedDate" leaves the date null.
     */
    public void applyResult(Bundle instanceState) {
        HospitalListFragment.selectedDate = instanceState.getString("SelectedDate");
        dateText.setText(HospitalListFragment.selectedDate);
        searchEdit.setText("");
        loadData();
    }

    /**
     * Changing the query parameters reloads at once, and the progress dialog shows again.
     */
    public void setParams(String paramThree, String paramFour) {
        this.paramThree = paramThree;
        this.paramFour = paramFour;
        loadData();
    }

    public final void openDetail(Bundle b) {
        Intent detailIntent = new Intent(this.activity, HospitalDetailActivity.class);
        detailIntent.putExtras(b);
        // Request code 3 links the detail screen's result to the "Register" handling in
        // onActivityResult.
        startActivityForResult(detailIntent, 3);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed so it does not outlive the paused screen. Nulling it makes
        // onPostExecute's null check skip the dismissal.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    // Adapter for the hospital list, filterable by name, city or type
    public class HospitalAdapter extends BaseAdapter implements Filterable {
        /**
         * Points both hospitals and hospitalsBackup at the loaded list, so the first filter pass
         * starts from every row.
         */
        private HospitalAdapter(ArrayList<HospitalDataModel> hospitalList) {
            hospitals = hospitalList;
            HospitalListFragment.setHospitalsBackup(HospitalListFragment.this, hospitalList);
        }

        @Override
        public int getCount() {
            // Counts the displayed list, which is the filtered one after publishResults.
            return hospitals.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the row, and the click listener reads rows from
            // hospitals directly.
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A recycled row reuses the holder stored in its tag, so the child views are looked up
            // once per inflated row.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.activity_hospital_row, parent, false);
                holder = new ViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.CONTACT_name);
                holder.phoneText = (TextView) convertView.findViewById(R.id.CONTACT_phone);
                holder.timeText = (TextView) convertView.findViewById(R.id.CONTACT_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            HospitalDataModel mListItem = hospitals.get(position);
            holder.nameText.setText(mListItem.getVarGroupName());
            holder.phoneText.setText(mListItem.getVarGroupTypeName() + " | " + mListItem.getVarCityName());
            // A row with plan count 2, doctor count 5 and visited count 3 shows "P:2,V:5/3".
            holder.timeText.setText(new StringBuilder().append("P:").append(mListItem.getIntPlanCount()).append(",V:").append(mListItem.getIntDrCount()).append("/").append(mListItem.getIntVisitedCount()).toString());
            return convertView;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    ArrayList<HospitalDataModel> filterList = new ArrayList<>();
                    // Falls back to a copy of the displayed rows when no backup has been set.
                    if (hospitalsBackup == null) {
                        hospitalsBackup = new ArrayList<>(hospitals);
                    }
                    if (constraint == null || constraint.length() == 0) {
                        // No filter implemented we return all the list
                        results.values = hospitalsBackup;
                        // An empty or null query restores the full backup list.
                        results.count = hospitalsBackup.size();
                    } else {
                        // Field values are lower-cased and normalized the same way as the query.
                        final CharSequence searchStr = StringUtils2.normalize(constraint);
                        String varFullName = "";
                        //Loop the original data and compare with the new string to find matches
                        for (int i = 0; i < hospitalsBackup.size(); i++) {
                            // For a searchPosition outside 0 to 2 no case matches, so varFullName
                            // keeps the previous row's value, or "" for the first row.
                            switch (HospitalMainActivity.searchPosition) {
                                case 0: {
                                    varFullName = hospitalsBackup.get(i).getVarGroupName();
                                    break;
                                }
                                case 1: {
                                    varFullName = hospitalsBackup.get(i).getVarCityName();
                                    break;
                                }
                                case 2: {
                                    varFullName = hospitalsBackup.get(i).getVarGroupTypeName();
                                    break;
                                }
                            }
                            // This is a prefix match. With searchPosition 1 a row is kept only
                            // when its city begins with the query, not when it merely contains it.
                            if (StringUtils2.normalize(varFullName.toLowerCase()).toString().startsWith(searchStr.toString())) {
                                filterList.add(hospitalsBackup.get(i));
                            }
                        }
                        results.count = filterList.size();
                        results.values = filterList;
                    }
                    return results;
                }

                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the main thread and replaces only the displayed list.
                    // hospitalsBackup is left intact, so a later query searches every row again.
                    hospitals = (ArrayList<HospitalDataModel>) results.values;
                    notifyDataSetChanged();
                }
            };

        }
    }

    // Loads the hospitals for the selected date and binds them to the list
    public class LoadHospitalsTask extends AsyncTask<String, Void, String> {
        /**
         * Exposes the owning fragment through the task object, which is what
         * HospitalListSearchWatcher receives.
         */
        public final HospitalListFragment fragment = HospitalListFragment.this;
        /**
         * Used only for an "ERROR" status. An empty message falls back to the please_try_again
         * string.
         */
        public String errorMessage = "";
        private ArrayList<HospitalDataModel> loadedHospitals;

        @Override
        public String doInBackground(String... params) {
            // Runs off the main thread, so the result is kept apart from the list the adapter reads.
            dbAdapter.open();
            // The query uses the stored employee code and the selected date converted to database
            // format.
            int empGLCode = dbAdapter.getFkEmpGlCode();
            String strDate = DateUtils.toDbFormat(HospitalListFragment.getSelectedDate());
            // Kept in the task until onPostExecute swaps it in on the main thread.
            loadedHospitals = dbAdapter.getDataHospitalNew(paramThree, paramFour, strDate, empGLCode);
            WebServiceHelper.log(Log.WARN, "hospitalDataModels size ", "-->" + String.valueOf(loadedHospitals.size()));
            // The database is closed before returning, so onPostExecute does no database work.
            dbAdapter.close();
            return "Done";
        }

        @Override
        public void onPostExecute(String status) {
            // Dismissed here unless onPause has already dismissed and nulled the dialog.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            hospitals.clear();
            hospitals = loadedHospitals;
            if (status.equalsIgnoreCase("ERROR")) {
                if (errorMessage.equalsIgnoreCase("")) {
                    errorMessage = getString(R.string.please_try_again);
                }
                StringUtils2.showMessage(activity, errorMessage, MessageType.ERROR);
            } else if (status.equalsIgnoreCase("Done")) {
                // A null or empty result shows the no-data text and hides the list.
                if (hospitals != null && hospitals.size() > 0) {
                    getNoDataView(HospitalListFragment.this).setVisibility(View.GONE);
                    doctorsList.setVisibility(View.VISIBLE);
                    // A new adapter on each load also resets hospitalsBackup to the freshly loaded
                    // rows.
                    adapter = new HospitalAdapter(hospitals);
                    doctorsList.setAdapter(adapter);
                    doctorsList.setOnItemClickListener((parent, v, position, id) -> {
                        try {
                            // position indexes the displayed list, so a click on a filtered row
                            // opens that same row.
                            if (hospitals.size() > 0) {
                                HospitalDataModel mDoctor = hospitals.get(position);
                                Bundle b = new Bundle();
                                b.putString("groupName", mDoctor.getVarGroupName());
                                b.putInt("fk_DGMGlCode", mDoctor.getIntGlCode());
                                b.putString("groupTypeName", mDoctor.getVarGroupTypeName());
                                b.putString("groupCityName", mDoctor.getVarCityName());
                                b.putInt("groupDrCount",mDoctor.getIntDrCount());
                                b.putInt("groupVisitedCount",mDoctor.getIntVisitedCount());
                                // The detail screen gets the shared date in its display format.
                                b.putString("date",HospitalListFragment.selectedDate);
                                openDetail(b);
                            }
                            ((HospitalMainActivity) activity).dismissProgress();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    });
                    // A new watcher is added on every successful load, replacing the earlier one.
                    if (searchWatcher != null) {
                        searchEdit.removeTextChangedListener(searchWatcher);
                    }
                    searchWatcher = new HospitalListSearchWatcher(this);
                    searchEdit.addTextChangedListener(searchWatcher);
                    // pendingSearch is used only when it is non-empty and the bar is visible.
                    // Otherwise it stays set for a later load.
                    if (!getPendingSearch(HospitalListFragment.this).equalsIgnoreCase("")) {
                        if (searchLayout.getVisibility() == View.VISIBLE) {
                            searchEdit.setText("");
                            searchEdit.setText(getPendingSearch(HospitalListFragment.this));
                            pendingSearch = "";
                        }
                    }
                } else {
                    getNoDataView(HospitalListFragment.this).setVisibility(View.VISIBLE);
                    doctorsList.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onPreExecute() {
            // A non-cancelable dialog blocks input during the query. It is dismissed in
            // onPostExecute or in onPause.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Holds one row's text views and is stored in the row's tag, so getView finds them without new
     * lookups.
     */
    public static class ViewHolder {
        public TextView nameText;
        public TextView timeText;
        public TextView phoneText;
    }
}
