/*
 * Shows the doctors of one hospital group for a chosen visit date, lets the user search them,
 * opens visit screens and deletes a recorded visit. onAttach stores the host activity, and
 * onCreateView reads the employee arguments, builds the database adapters and wires the views.
 * onActivityCreated then fills the product line spinner. Each reload goes through loadDoctors,
 * whose LoadDoctorsTask replaces doctorModels from the local database and installs a fresh
 * DoctorListAdapter and search watcher. Date and visit screens return through onActivityResult,
 * which reloads the list. Much of the state is static and shared with HospitalDetailActivity, such
 * as the date, the group fields, dgmGlCode and searchPosition.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecp.hospital.HospitalDetailActivity;
import com.quatezo.ecp.hospital.HospitalVisitActivity;
import com.quatezo.ecp.hospital.HospitalVisitScreenFour;
import com.quatezo.ecp.sideindexers.IndexableListView;
import com.quatezo.ecp.views.CalendarPicker;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.DBAdapterNew;
import com.quatezo.ecplibrary.models.HospitalDetailModel;
import com.quatezo.ecplibrary.models.HospitalProductLine;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class HospitalDetailListFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity, set only in onAttach and only when the context is an Activity. Dialogs,
     * intents, the DBAdapter and the soft keyboard service all go through it, so it must be set
     * before onCreateView runs.
     */
    public Activity activity;
    /**
     * filterLetter holds the last filter handed to LoadDoctorsTask and is reused by the date,
     * delete and reloadWith reloads. empCode and leaveFour feed the database query. searchText
     * keeps typed text across a visit round trip so onPostExecute can put it back.
     */
    public String searchText = "",
            filterLetter = "A",
            empCode = "0",
            leaveFour = "";
    /**
     * Tracks whether the search bar is open. It flips only through toggleSearchMode and is reset
     * by the quick menu and by the empty-list search tap.
     */
    public boolean searchMode = false;
    public RelativeLayout searchLayout = null;
    public TextView dateText, noDataText;
    /**
     * Static, so every instance shares one date. It is seeded from
     * HospitalDetailActivity.visitDate, replaced by the date picker result, and used as the query
     * date and, after DateUtils.toDbDate, as the delete date.
     */
    public static String selectedDate;
    public ImageView clearImage;
    public IndexableListView doctorList;
    public EditText searchEdit;
    /**
     * Replaced, not refilled, on each load. The list handed to a DoctorListAdapter stays that
     * adapter's list.
     */
    public ArrayList<HospitalDetailModel> doctorModels = new ArrayList<>();
    public LinearLayout headerLayout;
    /**
     * Request codes that onActivityResult matches to decide whether to take a new date or reload
     * after a visit.
     */
    public static int REQUEST_DATE = 2, REQUEST_VISIT = 3;
    public DBAdapterNew dbAdapterNew;
    /**
     * Static list of product lines for the division, loaded once per onActivityCreated and shown
     * in productLineSpinner.
     */
    public static ArrayList<HospitalProductLine> productLineList;
    public Spinner productLineSpinner;
    /**
     * Product line code passed to the doctor query, to deleteDataPrescriber and to the visit
     * bundle. With the default 0 these calls receive 0. proLineName travels in bundles as
     * "proLineGlCodeName".
     */
    public int parentProLineCode = 0;
    public String proLineName = "";

    /**
     * Rebuilt on every successful load. The item click listener reads filteredDoctors from
     * whichever adapter is current.
     */
    public DoctorListAdapter doctorAdapter;
    /**
     * Kept so the previous watcher can be removed before a new one is added on each load.
     */
    private TextWatcher searchWatcher;

    public HospitalDetailListFragment() {

    }

    /**
     * Created in onCreateView. Every use opens it and closes it around its own queries.
     */
    public DBAdapter dbAdapter;

    /**
     * Inflates the layout, takes employee values from the arguments, creates the database adapters
     * and connects every clickable view to onClick. No load starts here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_hospital_detail_list, container, false);

        // Without arguments the defaults "0" and "" stay. With arguments, a missing key gives null
        // from Bundle.getString.
        if (getArguments() != null) {
            empCode = getArguments().getString("LeaveThree");
            leaveFour = getArguments().getString("LeaveFour");
        }

        // The DBAdapter is given the activity, so onAttach must already have run.
        dbAdapter = new DBAdapter(activity);
        dbAdapterNew = new DBAdapterNew();

        dateText = rootView.findViewById(R.id.txtDate);
        dateText.setOnClickListener(this);
        // The shared date is reset from the activity each time the view is created, dropping any
        // date picked on an earlier view.
        selectedDate = HospitalDetailActivity.visitDate;
        dateText.setText(selectedDate);
        // Resets the shared selected row index to -1 (no selection). It is set again to -1 below.
        AppConstants.selectedPosition = -1;


        noDataText = rootView.findViewById(R.id.noData);

        ((ImageButton) rootView.findViewById(R.id.imgbtnSearch)).setOnClickListener(this);
        ((Button) rootView.findViewById(R.id.btnPara)).setOnClickListener(this);


        headerLayout = rootView.findViewById(R.id.linearHeader);
        headerLayout.setVisibility(View.VISIBLE);

        TextView text = rootView.findViewById(R.id.txtHospitalName);
        TextView type = rootView.findViewById(R.id.txtHospitalType);


        // Puts the group name, the group type and a " | " separator into the name view, followed
        // by the city. The StringUtils2 helpers decide how the pieces are styled and which
        // TextView gets each one.
        StringUtils2.setHeaderText(
                StringUtils2.styledLabel(text, HospitalDetailActivity.groupName)
                        .append(HospitalDetailActivity.groupTypeName)
                        .append(" | "),
                HospitalDetailActivity.groupCityName,
                type
        );


        AppConstants.selectedPosition = -1;

        searchLayout = rootView.findViewById(R.id.searchLayout);
        // The search bar starts hidden, in step with searchMode starting false.
        searchLayout.setVisibility(View.GONE);

        searchEdit = rootView.findViewById(R.id.edtSearch);

        ((ImageButton) rootView.findViewById(R.id.imgbtnQMenu)).setOnClickListener(this);

        clearImage = rootView.findViewById(R.id.imgSearchClear);
        clearImage.setOnClickListener(this);

        doctorList = rootView.findViewById(R.id.lstDoctorsList);
        // Fast scroll takes its letters from the adapter's SectionIndexer methods, getSections and
        // getPositionForSection.
        doctorList.setFastScrollEnabled(true);

        noDataText = rootView.findViewById(R.id.noData);

        productLineSpinner = rootView.findViewById(R.id.spnProductLine);
        // Product line changes are handled by SpinnerSelectionListener, which receives this
        // fragment.
        productLineSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));


        return rootView;
    }

    /**
     * Enables the clear icon only for text with non-blank characters. For example, "  " trims to
     * length 0, so the dark, disabled icon is shown.
     */
    public final void updateClearButton(String query) {
        if (query.trim().length() > 0) {
            clearImage.setImageResource(R.drawable.delete_light);
            clearImage.setEnabled(true);
            clearImage.setClickable(true);
        } else {
            clearImage.setImageResource(R.drawable.delete_dark);
            clearImage.setEnabled(false);
            clearImage.setClickable(false);
        }
    }

    /**
     * Routes every click to one branch by view id. Unknown ids fall to default and do nothing.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides the search bar and resets searchMode before the activity opens its quick menu
            // dialog, so the next search tap opens the bar again.
            case R.id.imgbtnQMenu:
                searchLayout.setVisibility(View.GONE);
                searchMode = false;
                ((HospitalDetailActivity) activity).openDialog();
                break;
            case R.id.imgbtnSearch:
                // Search can only be opened when at least one doctor has been loaded. Otherwise
                // the bar is forced shut and searchMode reset.
                if (doctorModels != null && doctorModels.size() > 0) {

                    // searchMode flips on each tap and decides whether this tap opens or closes
                    // the bar. Paths that hide the bar without toggling or resetting the flag
                    // leave it out of step with what is shown.
                    if (toggleSearchMode()) {
                        // Opening path: empty text, visible bar, disabled clear icon and hidden
                        // header, then the activity shows its search dialog.
                        searchEdit.setText("");
                        searchLayout.setVisibility(View.VISIBLE);
                        updateClearButton("");
                        headerLayout.setVisibility(View.GONE);
                        ((HospitalDetailActivity) activity).showSearchDialog();
                    } else {
                        // Closing path. clearSearch repeats these view changes and also hides the
                        // soft keyboard.
                        searchEdit.setText("");
                        searchLayout.setVisibility(View.GONE);
                        headerLayout.setVisibility(View.VISIBLE);
                        clearSearch();
                    }

                } else {
                    searchMode = false;
                    searchEdit.setText("");
                    searchLayout.setVisibility(View.GONE);
                    clearSearch();
                }

                break;
            // Opens HospitalVisitScreenFour for REQUEST_VISIT with the group details, the selected
            // date and the product line name. When it returns OK, the list reloads like any other
            // visit result.
            case R.id.btnPara:

                Bundle bundle = new Bundle();

                HospitalDetailModel doctorModel = new HospitalDetailModel();

                bundle.putString("docName", doctorModel.getVarDrName());
                bundle.putInt("drIntGlCode", doctorModel.getDrGlCode());
                bundle.putInt("fk_DGMGlCode", HospitalDetailActivity.dgmGlCode);
                bundle.putString("cityName", doctorModel.getVarCityName());
                bundle.putString("category", doctorModel.getVarCategory());
                bundle.putString("smsCode", doctorModel.getVarSMSCode());
                bundle.putString("speciality", doctorModel.getVarSpeciality());
                bundle.putString("chrVisited", doctorModel.getChrVisited());
                bundle.putString("chrPlanned", doctorModel.getChrPlanned());
                bundle.putString("date", selectedDate);
                bundle.putString("groupName", HospitalDetailActivity.groupName);
                bundle.putString("groupTypeName", HospitalDetailActivity.groupTypeName);
                bundle.putString("groupCityName", HospitalDetailActivity.groupCityName);
                bundle.putInt("groupDrCount", HospitalDetailActivity.groupDrCount);
                bundle.putInt("groupVisitedCount", HospitalDetailActivity.groupVisitedCount);
                bundle.putInt("fk_DGMGlCode", HospitalDetailActivity.dgmGlCode);
                bundle.putString("proLineGlCodeName", proLineName);


                Intent intent = new Intent(activity, HospitalVisitScreenFour.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_VISIT);

                ((HospitalDetailActivity) activity).dismissProgress();
                break;
            case R.id.imgSearchClear:

                // Clears only while the bar is shown. Setting empty text notifies the registered
                // TextWatcher, which gets the chance to restore the full list.
                if (searchLayout.getVisibility() == View.VISIBLE) {
                    searchEdit.setText("");
                }

                break;
            // Opens the calendar limited by the previous and next day counts stored for the "NH"
            // key. The chosen date comes back under REQUEST_DATE.
            case R.id.txtDate:
                // Clears the search text before the picker opens, so the list is not left filtered
                // when the date changes.
                searchEdit.setText("");

                int nextDays = 0, prevDays = 0;
                dbAdapter.open();
                Cursor cursorListNextPrevDaysData = dbAdapter.getDaysCalData("NH");
                // With no row for "NH", both limits stay 0 and the picker gets zero days back and
                // zero days forward.
                if (cursorListNextPrevDaysData.moveToFirst()) {
                    prevDays = cursorListNextPrevDaysData.getInt(cursorListNextPrevDaysData.getColumnIndex("intPrevDays"));
                    nextDays = cursorListNextPrevDaysData.getInt(cursorListNextPrevDaysData.getColumnIndex("intNextDays"));
                }
                cursorListNextPrevDaysData.close();
                dbAdapter.close();

                Intent datePickerIntent = new Intent(activity, CalendarPicker.class);
                datePickerIntent.putExtra("intNextDays", nextDays);
                datePickerIntent.putExtra("intPrevDays", prevDays);
                datePickerIntent.putExtra("isUnlockDates", false);
                datePickerIntent.putExtra("UnlockDates", "");
                datePickerIntent.putExtra("isFrom", "other");
                startActivityForResult(datePickerIntent, REQUEST_DATE);

                break;
            default:
                break;

        }
    }

    /**
     * Returns the new state: true means this tap opens the bar, false means it closes it.
     */
    public final boolean toggleSearchMode() {
        searchMode = !searchMode;
        return searchMode;
    }

    /**
     * Restores the non-search layout and hides the keyboard tied to the search field's window. It
     * needs activity to be set for the system service lookup.
     */
    public final void clearSearch() {
        searchEdit.setText("");
        searchLayout.setVisibility(View.GONE);
        headerLayout.setVisibility(View.VISIBLE);
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);

    }

    /**
     * Chooses the hint by HospitalDetailActivity.searchPosition, the same value performFiltering
     * uses to pick a field: 0 name, 1 city, 2 category, anything else a general hint.
     */
    public void updateSearchHint() {

        switch (HospitalDetailActivity.searchPosition) {

            case 0:
                searchEdit.setHint(activity.getString(R.string.search_name));
                break;
            case 1:
                searchEdit.setHint(activity.getString(R.string.search_city));
                break;
            case 2:
                searchEdit.setHint(activity.getString(R.string.search_cat));
                break;
            default:
                searchEdit.setHint(activity.getString(R.string.search_key));
                break;
        }

    }

    /**
     * Each call starts a new LoadDoctorsTask. AsyncTask.execute runs tasks one at a time on its
     * serial executor, so back-to-back calls queue rather than overlap.
     */
    public final void loadDoctors(String filter) {
        new LoadDoctorsTask().execute(new String[]{filter});
    }

    /**
     * Starts the visit screen for REQUEST_VISIT, so a successful visit reloads the list in
     * onActivityResult.
     */
    public final void openVisitScreen(Bundle bundle) {
        Intent intent = new Intent(activity, HospitalVisitActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_VISIT);
    }


    /**
     * For REQUEST_DATE with RESULT_OK it reads "SelectedDate", shows it and reloads with the last
     * filterLetter. For REQUEST_VISIT it needs RESULT_OK and non-null extras.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DATE) {


            if (resultCode == Activity.RESULT_OK) {
                selectedDate = data.getExtras().getString("SelectedDate");
                dateText.setText(selectedDate);
                loadDoctors(filterLetter);
            }


        } else if (requestCode == REQUEST_VISIT) {

            if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {

                // Saves the typed text before reloading. For example, "ka" is stored here, the
                // load runs with "A", and onPostExecute refills the field with "ka" if the bar is
                // still visible.
                searchText = searchEdit.getText().toString();
                loadDoctors("A");

            }

        }
    }


    /**
     * Caches a row's views in the row's tag so recycled rows skip findViewById.
     */
    public static class DoctorRowHolder {

        @SuppressWarnings("unused")
        public ImageView visitIcon, infoIcon;

        @SuppressWarnings("unused")
        public TextView titleText, detailsText;

    }

    /**
     * Keeps the full list in allDoctors and the shown subset in filteredDoctors, which start as
     * the same list. getCount, getItem, getView and the click handlers all index filteredDoctors,
     * so positions always refer to the filtered rows.
     */
    public class DoctorListAdapter extends BaseAdapter implements Filterable, SectionIndexer {

        @SuppressWarnings("unused")
        public final Activity context;
        /**
         * Source of the 26 fast-scroll section labels. Its index order matches the section numbers
         * used by getPositionForSection.
         */
        public String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        public ArrayList<HospitalDetailModel> allDoctors;
        public ArrayList<HospitalDetailModel> filteredDoctors;

        public DoctorListAdapter(Activity context, ArrayList<HospitalDetailModel> doctors) {
            super();
            this.context = context;
            this.allDoctors = doctors;
            this.filteredDoctors = doctors;

        }

        /**
         * Returns null only when the filtered list is empty. Otherwise an out-of-range position
         * throws from ArrayList.get.
         */
        public HospitalDetailModel getItem(int position) {
            if (filteredDoctors.size() > 0) {
                return filteredDoctors.get(position);
            } else {
                return null;
            }
        }

        public long getItemId(int position) {
            return position;
        }

        public int getCount() {
            if (filteredDoctors.size() > 0) {
                return filteredDoctors.size();
            } else {
                return 0;
            }
        }

        /**
         * Binds one doctor row and attaches the delete-visit handler to its visit icon.
         */
        @SuppressWarnings("ConstantConditions")
        @SuppressLint("SetTextI18n")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final DoctorRowHolder viewHolder;

            // A new row is inflated only when there is no recycled view. Its holder is stored as
            // the tag and read back on reuse.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.activity_hospital_detail_row, parent, false);
                viewHolder = new DoctorRowHolder();

                viewHolder.visitIcon = convertView.findViewById(R.id.imgVisit);
                viewHolder.titleText = convertView.findViewById(R.id.txtTitle);
                viewHolder.detailsText = convertView.findViewById(R.id.txtDetails);
                viewHolder.infoIcon = convertView.findViewById(R.id.imgInfo);

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (DoctorRowHolder) convertView.getTag();
            }

            HospitalDetailModel model = getItem(position);

            viewHolder.titleText.setText(model.getVarDrName());
            // Joins four fields with " | ", for example "S12 | Cardiology | Pune | A". A null
            // field prints as "null" through string concatenation.
            viewHolder.detailsText.setText(
                    model.getVarSMSCode()
                            + " | "
                            + model.getVarSpeciality()
                            + " | "
                            + model.getVarCityName()
                            + " | "
                            + model.getVarCategory()
            );

            // The info icon is hidden on every row.
            viewHolder.infoIcon.setVisibility(View.GONE);

            // A visited row ("Y", any case) gets the red icon and is made visible. Any other value
            // gets the blue icon.
            if (model.getChrVisited().equalsIgnoreCase("Y")) {

                viewHolder.visitIcon.setVisibility(View.VISIBLE);
                viewHolder.visitIcon.setImageResource(R.mipmap.v_red);

            } else {
                viewHolder.visitIcon.setImageResource(R.mipmap.v_blue);
            }


            // The listener keeps the position from bind time and reads filteredDoctors when the
            // icon is clicked. Only rows marked visited go on to the delete flow.
            viewHolder.visitIcon.setOnClickListener(v -> {


                HospitalDetailModel doctorModel = filteredDoctors.get(position);

                StringUtils2.newBuilder("").append(doctorModel.getChrVisited()).toString();

                if (doctorModel.getChrVisited().equalsIgnoreCase("Y")) {

                    String msg = activity.getString(R.string.delete_alert_message),
                            dcrStatus = "N",
                            msgStr = "N";

                    // Checks whether the date's report blocks changes. If the label master flag is
                    // not set or dbAdapter is null, dcrStatus stays "N" and the confirmation
                    // dialog appears.
                    if (dbAdapter != null) {

                        dbAdapter.open();

                        dcrStatus = "N";
                        msgStr = "N";
                        // The displayed date is converted to the database format before the report
                        // lookups.
                        String checkDate = DateUtils.toDbDate(selectedDate);
                        boolean checkFlag = dbAdapter.CheckFlagLabelMaster(AppConstants.labelMasterFlag);
                        if (checkFlag) {
                            dcrStatus = dbAdapter.checkDateReport(checkDate);
                            if (dcrStatus.equalsIgnoreCase("Y")) {
                                msgStr = dbAdapter.checkDateReportMessage(checkDate);
                            }
                        }

                        dbAdapter.close();
                    }

                    // "Y" shows the message stored for that date and "K" shows the not-allowed
                    // text. Either way the dialog is skipped and nothing is deleted.
                    if (dcrStatus.equalsIgnoreCase("Y")) {
                        StringUtils2.showMessage(activity, msgStr, MessageType.ALERT);
                    } else if (dcrStatus.equalsIgnoreCase("K")) {
                        StringUtils2.showMessage(activity, getString(R.string.visit_not_allow), MessageType.ALERT);
                    } else {

                        try {


                            // The confirmation uses the app name as its title and the delete alert
                            // text as its message.
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                            String str = activity.getResources().getString(R.string.app_name);
                            builder.setTitle(str);
                            builder.setMessage("" + msg);

                            // On Yes the deletes run in order: prescriber data, then all hospital
                            // visit data, then the database is closed, then brand details for the
                            // codes "C", "B" and "T". After that a success alert is shown and the
                            // list reloads.
                            builder.setPositiveButton("Yes", (dialog, which) -> {

                                // This local empCode hides the fragment's String field. Here it is
                                // the employee code read from the database.
                                int empCode = 0;


                                // Skips every delete when the filtered list is empty, since
                                // position would then index nothing.
                                if (getCount() > 0) {

                                    final String VisitDate = DateUtils.toDbDate(selectedDate);

                                    dbAdapter.open();

                                    empCode = dbAdapter.getFkEmpGlCode();

                                    int docCode = filteredDoctors.get(position).getDrGlCode(),
                                            dgmCode = HospitalDetailActivity.dgmGlCode,
                                            groupCode = filteredDoctors.get(position).getParentTableGlCode();

                                    dbAdapter.deleteDataPrescriber(
                                            docCode,
                                            dgmCode,
                                            parentProLineCode
                                    );

                                    dbAdapter.Delete_Visit_All_Data_Hospital(
                                            filteredDoctors.get(position).getDrGlCode(),
                                            VisitDate,
                                            dbAdapter.getFkEmpGlCode(),
                                            HospitalDetailActivity.dgmGlCode,
                                            groupCode
                                    );
                                    dbAdapter.close();

                                    // One timestamp is taken and shared by all three brand detail
                                    // deletes, so they record the same modification time.
                                    String strModDate = AlertHelper.timestamp("yyyy-MM-dd HH:mm:ss");
                                    dbAdapterNew.deletePrevDetails_Brand(
                                            dbAdapter,
                                            false,
                                            empCode,
                                            docCode,
                                            dgmCode,
                                            VisitDate,
                                            "C",
                                            groupCode,
                                            strModDate
                                    );

                                    dbAdapterNew.deletePrevDetails_Brand(
                                            dbAdapter,
                                            false,
                                            empCode,
                                            docCode,
                                            dgmCode,
                                            VisitDate,
                                            "B",
                                            groupCode,
                                            strModDate
                                    );

                                    dbAdapterNew.deletePrevDetails_Brand(
                                            dbAdapter,
                                            false,
                                            empCode,
                                            docCode,
                                            dgmCode,
                                            VisitDate,
                                            "T",
                                            groupCode,
                                            strModDate
                                    );


                                    AlertHelper.showAlert("", activity.getString(R.string.visit_delete_success), activity);

                                    // Reloads with the last filter so the row icons show the
                                    // removed visit.
                                    loadDoctors(filterLetter);

                                }


                            });

                            // No closes the dialog without changes. setCancelable(false) means the
                            // user must pick Yes or No.
                            builder.setNegativeButton("No", null);

                            builder.setCancelable(false);
                            builder.show();

                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }

                }

            });


            return convertView;
        }

        /**
         * Each call returns a new Filter. Filter runs performFiltering on a worker thread and
         * publishResults on the UI thread, which then swaps filteredDoctors and refreshes the
         * list.
         */
        public Filter getFilter() {

            return new Filter() {

                @SuppressWarnings("unchecked")
                public void publishResults(CharSequence constraint, FilterResults results) {
                    filteredDoctors = (ArrayList<HospitalDetailModel>) results.values;
                    notifyDataSetChanged();
                }

                public FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    ArrayList<HospitalDetailModel> tempList = new ArrayList<>();
                    // If allDoctors is null, it is rebuilt as a copy of the shown list before
                    // filtering.
                    if (allDoctors == null) {
                        allDoctors = new ArrayList<>(filteredDoctors);
                    }

                    // Empty or null text restores the full list, which is how clearing the search
                    // field brings every doctor back.
                    if (constraint == null || constraint.length() == 0) {
                        filterResults.count = allDoctors.size();
                        filterResults.values = allDoctors;
                    } else {
                        // Keeps the doctors whose chosen field, lowercased, starts with the
                        // normalized text. For example, with searchPosition 1 and text "pu", a
                        // city of "Pune" becomes "pune" and is kept, while "Mumbai" is not.
                        constraint = StringUtils2.normalize(constraint);
                        String searchStr = constraint.toString();

                        int count = allDoctors.size();

                        for (int i = 0; i < count; i++) {
                            String DATA = "";
                            // For a searchPosition other than 0, 1 or 2, DATA stays "" and matches no
                            // non-empty search. A field that returns null would throw here.
                            switch (HospitalDetailActivity.searchPosition) {
                                case 0:
                                    DATA = allDoctors.get(i).getVarDrName();
                                    break;
                                case 1:
                                    DATA = allDoctors.get(i).getVarCityName();
                                    break;
                                case 2:
                                    DATA = allDoctors.get(i).getVarCategory();
                                    break;
                            }
                            if (DATA.toLowerCase().startsWith(searchStr)) {
                                tempList.add(allDoctors.get(i));
                            }
                        }

                        filterResults.count = tempList.size();
                        filterResults.values = tempList;

                    }
                    return filterResults;
                }
            };
        }

        /**
         * Walks down from the requested section until some doctor name starts with that section's
         * character, and returns the first such row. For example, section 3 ("D") with no D names
         * but a C name at row 5 returns 5. At i == 0 the comparison is against the digits 0 to 9,
         * not the letter at alphabet index 0. If nothing matches, the result is 0.
         */
        public int getPositionForSection(int section) {

            for (int i = section; i >= 0; i--) {
                for (int j = 0; j < getCount(); j++) {
                    if (i == 0) {
                        for (int k = 0; k <= 9; k++) {
                            if (StringCompareUtil.isEqual(String.valueOf(getItem(j).getVarDrName().charAt(0)), String.valueOf(k))) {
                                return j;
                            }
                        }
                    } else if (StringCompareUtil.isEqual(String.valueOf(getItem(j).getVarDrName().charAt(0)), String.valueOf(alphabet.charAt(i)))) {
                        return j;
                    }
                }
            }
            return 0;
        }

        /**
         * Every position reports section 0.
         */
        public int getSectionForPosition(int i) {
            return 0;
        }

        /**
         * Returns the 26 single-letter labels A to Z, in alphabet order.
         */
        public Object[] getSections() {
            String[] sections = new String[alphabet.length()];
            for (int i = 0; i < alphabet.length(); i++)
                sections[i] = String.valueOf(alphabet.charAt(i));
            return sections;
        }
    }

    /**
     * Loads the product lines for the employee's division. The spinner gets an adapter only when
     * at least one line exists, and its first entry is selected.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        dbAdapter.open();
        productLineList = dbAdapter.getProductLine(dbAdapter.get_DivisionCode());
        dbAdapter.close();

        if (productLineList != null && productLineList.size() > 0) {

            productLineSpinner.setAdapter(new ProductLineAdapter(productLineList));
            productLineSpinner.setSelection(0);

        }

    }

    /**
     * Raw AsyncTask that takes loadDoctors' String[] as params. It shows a progress dialog,
     * queries in the background and rebuilds the list on the UI thread.
     */
    public class LoadDoctorsTask extends AsyncTask {

        public ProgressDialog progressDialog;

        @SuppressLint("WrongThread")
        @Override
        public Object doInBackground(Object[] params) {

            // Stores the filter in the shared field, so later reloads from date, delete or
            // reloadWith reuse it.
            filterLetter = ((String[]) params)[0];

            // Points the field at a new empty list before the query replaces it. The list held
            // by the visible adapter is left untouched until onPostExecute installs a new adapter.
            doctorModels = new ArrayList<>();

            dbAdapter.open();

            // Replaces doctorModels with a new list rather than filling the old one. The existing
            // DoctorListAdapter keeps its reference to the old list until
            // onPostExecute builds a new adapter.
            doctorModels = dbAdapter.getDataHospitalDetails(
                    selectedDate,
                    HospitalDetailActivity.dgmGlCode,
                    getEmpCode(HospitalDetailListFragment.this),
                    filterLetter,
                    parentProLineCode,
                    leaveFour
            );
            // Logs the number of loaded rows at warning level.
            WebServiceHelper.log(Log.WARN, "hospitalmodel", StringUtils2.newBuilder("-- >>").append(doctorModels.size()).toString());
            dbAdapter.close();

            // Always returns "Done" unless an exception escapes. onPostExecute then decides
            // between the list and the no-data text by row count.
            return "Done";
        }

        /**
         * Dismisses the progress dialog first, then shows either the new list or the no-data text.
         * Any exception here falls back to the no-data view.
         */
        @Override
        public void onPostExecute(Object o) {

            String str = (String) o;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {
                if (str.equalsIgnoreCase("Done")) {
                    if (doctorModels != null && doctorModels.size() > 0) {
                        noDataText.setVisibility(View.GONE);
                        doctorList.setVisibility(View.VISIBLE);
                        doctorList.showIndexer();
                        // A new adapter wraps the new doctorModels, and any earlier filter state
                        // is dropped with the old adapter.
                        doctorAdapter = new DoctorListAdapter(activity, doctorModels);
                        doctorList.setAdapter(doctorAdapter);
                        // The tapped position indexes the current adapter's filteredDoctors, so a
                        // tap on a filtered row opens that doctor, not the one at the same index
                        // in the full list.
                        doctorList.setOnItemClickListener((adapterView, view, position, l) -> {
                            try {


                                if (doctorModels.size() > 0) {

                                    int count = doctorModels.size();
                                    HospitalDetailModel doctor = doctorAdapter.filteredDoctors.get(position);


                                    Bundle bundle = new Bundle();
                                    bundle.putString("docName", doctor.getVarDrName());
                                    bundle.putInt("docCode", doctor.getDrGlCode());
                                    bundle.putString("cityName", doctor.getVarCityName());
                                    bundle.putString("category", doctor.getVarCategory());
                                    bundle.putString("smsCode", doctor.getVarSMSCode());
                                    bundle.putString("speciality", doctor.getVarSpeciality());
                                    bundle.putString("chrVisited", doctor.getChrVisited());
                                    bundle.putString("chrPlanned", doctor.getChrPlanned());
                                    bundle.putInt("fk_DGMGlCode", HospitalDetailActivity.dgmGlCode);
                                    bundle.putString("date", dateText.getText().toString());
                                    bundle.putString("groupName", HospitalDetailActivity.groupName);
                                    bundle.putString("groupTypeName", HospitalDetailActivity.groupTypeName);
                                    bundle.putString("groupCityName", HospitalDetailActivity.groupCityName);
                                    bundle.putInt("groupDrCount", HospitalDetailActivity.groupDrCount);
                                    bundle.putInt("groupVisitedCount", HospitalDetailActivity.groupVisitedCount);
                                    bundle.putInt("fk_DGMGlCode", HospitalDetailActivity.dgmGlCode);
                                    bundle.putString("passed_fk_EmpGlCode", empCode);
                                    bundle.putInt("fk_ProLineGlCodeParent", parentProLineCode);
                                    bundle.putInt("parentTableCode", doctor.getParentTableGlCode());
                                    bundle.putString("proLineGlCodeName", proLineName);
                                    // Starts HospitalVisitActivity for REQUEST_VISIT with the
                                    // doctor, group, employee and product line values, then asks
                                    // the activity to dismiss its progress indicator.
                                    openVisitScreen(bundle);

                                    ((HospitalDetailActivity) activity).dismissProgress();

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        });

                        // Replaces the watcher on every successful load, removing the earlier
                        // one so one keystroke reaches only the current watcher.
                        if (searchWatcher != null) {
                            searchEdit.removeTextChangedListener(searchWatcher);
                        }
                        searchWatcher = new SearchTextWatcher(this);
                        searchEdit.addTextChangedListener(searchWatcher);


                        // Puts back text saved before a visit, but only while the search bar is
                        // open. Setting "" and then the text makes the watcher see a change and
                        // filter the new adapter. Clearing searchText afterwards makes this happen
                        // once per visit return.
                        if (!getSearchText(HospitalDetailListFragment.this).equalsIgnoreCase("") && searchLayout.getVisibility() == View.VISIBLE) {
                            searchEdit.setText("");
                            searchEdit.setText(getSearchText(HospitalDetailListFragment.this));
                            searchText = "";
                        }

                    } else {
                        // An empty result hides the list and its side index and shows the no-data
                        // text.
                        noDataText.setVisibility(View.VISIBLE);
                        doctorList.setVisibility(View.GONE);
                        doctorList.hideIndexer();
                    }

                } else {
                    noDataText.setVisibility(View.VISIBLE);
                    doctorList.setVisibility(View.GONE);
                    doctorList.hideIndexer();
                }
            } catch (Exception e) {
                noDataText.setVisibility(View.VISIBLE);
                doctorList.setVisibility(View.GONE);
                doctorList.hideIndexer();
                e.printStackTrace();
            }

        }

        /**
         * Shows a progress dialog that cannot be cancelled. onPostExecute dismisses it once the
         * load finishes.
         */
        @Override
        public void onPreExecute() {

            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

    }


    /**
     * The activity reference is kept only when the context is an Activity. Otherwise activity
     * stays null and later calls that use it fail.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    /**
     * Swaps the employee values used by the query and reloads with the last filterLetter.
     */
    public void reloadWith(String empCode, String leaveFour) {
        this.empCode = empCode;
        this.leaveFour = leaveFour;
        loadDoctors(filterLetter);
    }

    /**
     * Spinner adapter over the product line list. getItem returns null and every id is 0, so a
     * chosen line can only be found by its position in productLines.
     */
    public class ProductLineAdapter extends BaseAdapter {

        public ArrayList<HospitalProductLine> productLines;

        public ProductLineAdapter(ArrayList<HospitalProductLine> productLineList) {

            this.productLines = productLineList;

        }

        @Override
        public int getCount() {
            return productLines.size();
        }

        public Object getItem(int position) {
            return null;
        }


        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses the recycled view's holder when present, and shows the product line name for the
         * given position.
         */
        public View getView(int Position, View view, ViewGroup parent) {

            ProductLineHolder holder;
            if (view == null) {
                holder = new ProductLineHolder();
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.layout_spinner_textview, parent, false);
                holder.label = view.findViewById(R.id.textView);

                view.setTag(holder);
            } else {
                holder = (ProductLineHolder) view.getTag();
            }
            holder.label.setText(productLines.get(Position).getPlmvarProLineName());

            return view;
        }

        private class ProductLineHolder {
            TextView label;
        }
    }

    /**
     * Static accessors used by inner and helper classes. getEmpCode feeds the doctor query,
     * getSearchText the restore step in onPostExecute, and loadDoctorsFor starts a reload for the
     * given fragment.
     */
    public static String getEmpCode(HospitalDetailListFragment fragment) {
        return fragment.empCode;
    }

    public static String getSearchText(HospitalDetailListFragment fragment) {
        return fragment.searchText;
    }

    public static void loadDoctorsFor(HospitalDetailListFragment fragment, String filter) {
        fragment.loadDoctors(filter);
    }

}
