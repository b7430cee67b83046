/*
 * Shows the chemists for a chosen date in a fast-scroll list with a toggleable search filter, and
 * opens a visit screen for a chosen row. Every load goes through ChemistLoadTask: it reads rows
 * from DBAdapter on a background thread into the shared chemists list, then on the main thread
 * builds a fresh ChemistListAdapter and re-registers the search watcher. The selected date, the
 * two leave values and plannedType are static, so all instances share them and the task reads them
 * directly. onDateSelected and updateVisitStatus apply a picked date or a visit outcome. The three
 * position helpers index the adapter's filtered list with ChemistListActivityNew.pendingSyncCount.
 */
package unnamed;

import androidx.recyclerview.widget.DividerItemDecoration;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ChemistModel;
import com.quatezo.ecp.fastscrollrecyclerview.FastScrollRecyclerView;
import com.quatezo.ecp.pobnew.POBChemistMainActivity;
import com.quatezo.ecp.pobnew.POBChemistVisitActivity;
import com.quatezo.ecp.views.CalendarPicker;
import com.quatezo.ecp.views.ChemistListActivityNew;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public class ChemistListFragment2 extends Fragment {

    /**
     * Holds the date in DateUtils.format form for display; the load task converts it with
     * DateUtils.toDbDate before querying, and onCreateView resets it to today.
     */
    public static String selectedDate;
    /**
     * Passed unchanged into both chemist queries; onCreateView overwrites both leave values from
     * the arguments, and Bundle.getString gives null for a missing key.
     */
    public static String leaveThree = "0";
    public static String leaveFour = "";
    /**
     * 'A' selects the all-POB query and 'V' the visit query; any other value leaves the cursor
     * null, so the load ends as "notdone". It is reset to 'A' whenever the view is created.
     */
    public static char plannedType = 'A';
    public Activity activity;
    /**
     * Filled by the load task on a background thread and passed to each new adapter; it is cleared
     * at the start of every load and in onDestroy.
     */
    public ArrayList<ChemistModel> chemists = new ArrayList<>();
    /**
     * Gates the watcher: typing filters the list only while this is true.
     */
    public boolean searchVisible = false;
    /**
     * Kept so that the next successful load can remove this listener before adding its
     * replacement, leaving one watcher on the field.
     */
    private TextWatcher searchWatcher;
    public DBAdapter dbAdapter;
    public TextView dateText;
    public EditText searchEdit;
    public RelativeLayout searchLayout;
    public FastScrollRecyclerView recyclerView;
    /**
     * Stays null until a load returns at least one row, and is replaced by a new instance on every
     * such load.
     */
    public ChemistListAdapter adapter;
    public TextView noDataView;
    public ImageView clearButton;

    public static String getSelectedDate() {
        return selectedDate;
    }

    /**
     * The argument only serves as a log tag naming the caller; each call starts a separate task.
     */
    public void loadChemistList(String s) {
        WebServiceHelper.log(Log.WARN, "SetListData", "--->" + s);
        new ChemistLoadTask().execute();
    }

    /**
     * Needs the views from onCreateView and an attached activity; Objects.requireNonNull throws if
     * the input service is missing. Because searchVisible is still true when the text is cleared,
     * the watcher also filters with "" and greys the clear button before the flag is reset.
     */
    public void hideSearch() {
        Objects.requireNonNull((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.searchEdit.getWindowToken(), 0);
        this.searchEdit.setText("");
        if (this.adapter != null) {
            this.adapter.getFilter().filter("");
        }
        this.searchLayout.setVisibility(View.GONE);
        this.searchVisible = false;
    }

    /**
     * Does nothing before the first successful load; otherwise asks the adapter to delete the
     * visit at index pendingSyncCount.
     */
    public void refreshSelectedItem() {
        if (adapter != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(ChemistListActivityNew.pendingSyncCount);
            adapter.deleteVisit(ChemistListActivityNew.pendingSyncCount);
        }
    }

    public void onSyncDone() {
        loadChemistList("syncDoneRefresh");
    }

    /**
     * Looks up the row at pendingSyncCount in the filtered list and passes that row's GL code and
     * the same index to saveVisit.
     */
    public void updateSelectedItem() {
        if (adapter != null) {
            ChemistModel chemistModel = adapter.filteredChemists.get(ChemistListActivityNew.pendingSyncCount);
            adapter.saveVisit(chemistModel.getIntGlCode(), ChemistListActivityNew.pendingSyncCount);
        }

    }

    /**
     * Unlike its siblings it has no null check, so it must only run after a load has created the
     * adapter.
     */
    public void refreshAdapterItem() {
        adapter.resetVisit(ChemistListActivityNew.pendingSyncCount);
    }

    /**
     * Starts the first load here, after onCreateView has set selectedDate and the views that
     * onPostExecute updates.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        loadChemistList("onActivityCreated");
    }

    /**
     * activity stays null if the context is not an Activity, and the DBAdapter, the dialogs and
     * the intents below all use it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    /**
     * Opens the database only around the single flag read; the shared cachedItems list is created
     * only if absent, so existing entries survive.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.dbAdapter = new DBAdapter(this.activity);
        this.dbAdapter.open();
        AppConstants.vFlag = this.dbAdapter.checkVFlag();
        this.dbAdapter.close();
        if (AppConstants.cachedItems == null) {
            AppConstants.cachedItems = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.activity_chemistlist_fragment, viewGroup, false);
        // Arguments, when present, override the static leave values for every instance.
        if (getArguments() != null) {
            leaveThree = getArguments().getString("LeaveThree");
            leaveFour = getArguments().getString("LeaveFour");
        }
        this.dateText = (TextView) view.findViewById(R.id.txtDate);
        Drawable calIcon = ContextCompat.getDrawable(this.activity, R.drawable.ic_calender_white);
        this.dateText.setCompoundDrawablesWithIntrinsicBounds(calIcon, null, null, null);
        // Reads the allowed range of past and future days for "CH" before opening the picker.
        this.dateText.setOnClickListener(v -> {
            int intPrevDays;
            int intNextDays;
            ChemistListFragment2.this.dbAdapter.open();
            Cursor daysInfo = ChemistListFragment2.this.dbAdapter.getDaysCalData("CH");
            // With no matching row, both limits fall back to 0, so the picker receives 0 previous
            // and 0 next days.
            if (daysInfo.moveToFirst()) {
                intPrevDays = daysInfo.getInt(daysInfo.getColumnIndex("intPrevDays"));
                intNextDays = daysInfo.getInt(daysInfo.getColumnIndex("intNextDays"));
            } else {
                intNextDays = 0;
                intPrevDays = 0;
            }
            daysInfo.close();
            ChemistListFragment2.this.dbAdapter.close();
            Intent intent = new Intent(ChemistListFragment2.this.activity, CalendarPicker.class);
            // The branches differ only in isUnlockDates; unlockDates is sent in both cases.
            if (ChemistListActivityNew.unlockDatesEnabled) {
                intent.putExtra("intNextDays", intNextDays);
                intent.putExtra("intPrevDays", intPrevDays);
                intent.putExtra("isUnlockDates", true);
                intent.putExtra("isFrom", "other");
                intent.putExtra("UnlockDates", ChemistListActivityNew.unlockDates);
            } else {
                intent.putExtra("intNextDays", intNextDays);
                intent.putExtra("intPrevDays", intPrevDays);
                intent.putExtra("isUnlockDates", false);
                intent.putExtra("isFrom", "other");
                intent.putExtra("UnlockDates", ChemistListActivityNew.unlockDates);
            }
            // Started through the activity, so the result with request code 2 arrives at the
            // activity's onActivityResult, not at this fragment's.
            ChemistListFragment2.this.activity.startActivityForResult(intent, 2);
        });
        selectedDate = DateUtils.format(new Date());
        this.dateText.setText(selectedDate);
        // Cleared to -1 whenever the view is rebuilt.
        AppConstants.selectedPosition = -1;
        ((ImageButton) view.findViewById(R.id.imgBtnCalendar)).setVisibility(View.GONE);
        ((ImageButton) view.findViewById(R.id.imgBtnSearch)).setOnClickListener(v -> {
            // The toggle does nothing while the list is empty; opening shows the bar, greys the
            // clear button and empties the field, while closing hands off to hideSearch.
            if (ChemistListFragment2.this.chemists != null && ChemistListFragment2.this.chemists.size() > 0) {
                ChemistListFragment2.this.searchVisible = !ChemistListFragment2.this.searchVisible;
                if (ChemistListFragment2.this.searchVisible) {
                    ChemistListFragment2.this.searchLayout.setVisibility(View.VISIBLE);
                    ChemistListFragment2.this.updateClearButton("");
                    ChemistListFragment2.this.searchEdit.setText("");
                    return;
                }
                ChemistListFragment2.this.hideSearch();
            }
        });
        this.searchLayout = (RelativeLayout) view.findViewById(R.id.searchLayout);
        this.searchLayout.setVisibility(View.GONE);
        this.searchEdit = (EditText) view.findViewById(R.id.edtSearch);
        this.clearButton = (ImageView) view.findViewById(R.id.imgSearchClear);
        // Clearing fires the watcher, which re-filters with "" and greys this button again.
        this.clearButton.setOnClickListener(v -> {
            if (ChemistListFragment2.this.searchLayout.getVisibility() == View.VISIBLE) {
                ChemistListFragment2.this.searchEdit.setText("");
            }
        });
        this.recyclerView = (FastScrollRecyclerView) view.findViewById(R.id.rvChemistList);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        // A separate LinearLayoutManager is created only to read its orientation, which defaults
        // to vertical.
        DividerItemDecoration divider = new DividerItemDecoration(this.activity, new LinearLayoutManager(this.activity).getOrientation());
        this.recyclerView.addItemDecoration(divider);
        this.noDataView = (TextView) view.findViewById(R.id.noData);
        plannedType = 'A';
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebServiceHelper.log(10, "ChemistListFragment", "onDestroy");
        if (this.chemists != null && this.chemists.size() > 0) {
            this.chemists.clear();
        }
    }

    /**
     * Checks the trimmed text: "ab" shows the red icon and enables the button, while "   " counts
     * as empty and gives the grey, disabled state.
     */
    public final void updateClearButton(String term) {
        if (term.trim().length() > 0) {
            clearButton.setImageResource(R.drawable.ic_delete_red);
            clearButton.setEnabled(true);
            clearButton.setClickable(true);
            return;
        }
        clearButton.setImageResource(R.drawable.ic_delete_gray);
        clearButton.setEnabled(false);
        clearButton.setClickable(false);
    }

    /**
     * Expects "SelectedDate" in the display format, since the load task converts it with toDbDate;
     * clearing the field resets any open filter before the reload.
     */
    public void onDateSelected(Bundle bundle) {
        selectedDate = bundle.getString("SelectedDate");
        dateText.setText(selectedDate);
        searchEdit.setText("");
        loadChemistList("resultDatePicker");
    }

    /**
     * Acts only when remark equals "Y" in any case. position indexes the adapter's filtered list,
     * and any failure, such as a null remark or a bad index, is caught and printed.
     */
    public void updateVisitStatus(String remark, String remarks, int position, boolean visited) {
        try {
            if (remark.equalsIgnoreCase("Y")) {
                searchEdit.setText("");
                if (adapter != null) {
                    ChemistModel details = adapter.filteredChemists.get(position);
                    details.setRemarks(remarks);
                    details.setVisited(visited);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the row at position, taken from the filtered list, plus the current date into extras
     * for the visit screen, which starts with request code 3 through the activity.
     */
    public void openVisitScreen(int position) {
        try {
            ChemistModel details = adapter.filteredChemists.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("passedFromScreen", "Chemist");
            bundle.putInt("passedGlCode", details.getIntGlCode());
            bundle.putString("passedChCode", details.getChemistCode());
            bundle.putString("passedDate", selectedDate);
            bundle.putString("passedName", details.getChemistName());
            bundle.putString("passedCity", details.getChemistCity());
            bundle.putString("passedCategory", details.getChemistCategory());
            bundle.putString("passedRemarks", details.getRemarks());
            bundle.putBoolean("passedIsVisited", details.isVisited());
            bundle.putInt("passedPOS", position);
            // The cast fails when the host is not a POBChemistMainActivity; catching it here lets
            // the visit screen still open.
            try {
                ((POBChemistMainActivity) activity).dismissProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(activity, POBChemistVisitActivity.class);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Runs one load: a modal dialog in onPreExecute, the query in doInBackground, and view updates
     * in onPostExecute. It returns "done" only when at least one row was read, and "notdone" for
     * an empty result or an error.
     */
    public class ChemistLoadTask extends AsyncTask<Void, Void, Object> {
        @SuppressWarnings("deprecation")
        public ProgressDialog progressDialog;

        private ChemistLoadTask() {
        }

        @Override
        public Object doInBackground(Void... voids) {
            Cursor cursor = null;
            try {
                // Clearing before the query means a failed load leaves an empty list instead of
                // rows from the previous date.
                ChemistListFragment2.this.chemists.clear();
                ChemistListFragment2.this.dbAdapter.open();
                String dbDate = DateUtils.toDbDate(ChemistListFragment2.getSelectedDate());
                WebServiceHelper.log(Log.WARN, "PlannedType", "-->" + plannedType);
                if (plannedType == 'A') {
                    cursor = ChemistListFragment2.this.dbAdapter.getChemistListDataAllPOB(dbDate, leaveThree, leaveFour);
                } else if (plannedType == 'V') {
                    cursor = ChemistListFragment2.this.dbAdapter.getChemistListDataVisit(dbDate, leaveThree, leaveFour);
                }
                // The connection stays open until the cursor has been read.
                WebServiceHelper.log(Log.WARN, "error ", "start load data-->");
                // Rows are read only when a cursor exists and has a first row; otherwise the list
                // stays empty.
                if (!(cursor == null || !cursor.moveToFirst() || cursor == null)) {
                    do {
                        ChemistModel det = new ChemistModel();
                        det.setIntGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                        // Codes and names are trimmed; a null in either throws, is caught below,
                        // and ends the load as "notdone" with only the rows read so far.
                        det.setChemistCode(cursor.getString(cursor.getColumnIndex("varChemistCode")).trim());
                        det.setChemistName(cursor.getString(cursor.getColumnIndex("varChemistName")).trim());
                        det.setChemistCity(cursor.getString(cursor.getColumnIndex("varCityName")));
                        det.setChemistCategory(cursor.getString(cursor.getColumnIndex("varCatName")));
                        det.setRemarks(cursor.getString(cursor.getColumnIndex("varRemarks")));
                        // "R" in any case marks the chemist as visited; any other value marks it
                        // not visited.
                        if (cursor.getString(cursor.getColumnIndex("VisitRegister")).equalsIgnoreCase("R")) {
                            det.setVisited(true);
                        } else {
                            det.setVisited(false);
                        }
                        ChemistListFragment2.this.chemists.add(det);
                    } while (cursor.moveToNext());
                }
                // The cursor is closed here on success; the finally block closes it again only if
                // still open and always closes the connection.
                if (cursor != null) {
                    cursor.close();
                }
                WebServiceHelper.log(Log.WARN, "error ", "finish load data-->");
                if (ChemistListFragment2.this.chemists.size() > 0) {
                    return "done";
                }
            } catch (Exception e) {
                LogHelper.logException(e, new StringBuilder("BaseAsyncTask-->"), 5, "error ");
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                ChemistListFragment2.this.dbAdapter.close();
            }
            // Reached on an empty result and after any caught exception.
            return "notdone";
        }

        @Override
        public void onPreExecute() {
            // The non-cancelable dialog blocks interaction until onPostExecute dismisses it.
            this.progressDialog = new ProgressDialog(ChemistListFragment2.this.activity);
            this.progressDialog.setMessage("Please wait...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public void onPostExecute(Object obj) {
            // The dialog is dismissed before any branching, so every outcome removes it.
            ProgressDialog progressDialog2 = this.progressDialog;
            if (progressDialog2 != null && progressDialog2.isShowing()) {
                this.progressDialog.dismiss();
            }
            if (obj != null && obj.equals("done")) {
                // A "done" result can still meet an empty list here, for example after onDestroy
                // has cleared it.
                if (ChemistListFragment2.this.chemists != null && ChemistListFragment2.this.chemists.size() > 0) {
                    ChemistListFragment2.this.recyclerView.setVisibility(View.VISIBLE);
                    ChemistListFragment2.this.noDataView.setVisibility(View.GONE);
                    if (ChemistListFragment2.this.adapter != null) {
                        ChemistListFragment2.this.adapter.notifyDataSetChanged();
                    }
                    try {
                        // The GPS flag is read on the main thread and handed to the new adapter
                        // along with this fragment; if anything throws, the recycler keeps its
                        // previous adapter.
                        ChemistListFragment2.this.dbAdapter.open();
                        String gpsFlag = ChemistListFragment2.this.dbAdapter.CheckFlagLabelMasterGetValue("GPS");
                        ChemistListFragment2.this.dbAdapter.close();
                        ChemistListFragment2.this.adapter = new ChemistListAdapter(ChemistListFragment2.this.activity, ChemistListFragment2.this.chemists, ChemistListFragment2.selectedDate, false, gpsFlag, ChemistListFragment2.this);
                        ChemistListFragment2.this.recyclerView.setAdapter(ChemistListFragment2.this.adapter);
                    } catch (Exception e) {
                        new StringBuilder().append(e.getMessage()).toString();
                    }
                    // Each successful load replaces the previous text listener on the field.
                    ChemistListFragment2.this.searchEdit.removeTextChangedListener(ChemistListFragment2.this.searchWatcher);
                    // The watcher reads the adapter field when text changes, so it always filters
                    // the newest adapter.
                    ChemistListFragment2.this.searchEdit.addTextChangedListener(ChemistListFragment2.this.searchWatcher = new TextWatcher() {
                        public void afterTextChanged(Editable editable) {
                        }

                        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                        }

                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                            // Filtering applies only while the search bar is open; hideSearch
                            // resets the filter itself.
                            if (ChemistListFragment2.this.searchVisible) {
                                // The trimmed text is used for both calls, so " ab " filters as
                                // "ab" and lights the clear button.
                                ChemistListFragment2.this.adapter.getFilter().filter(charSequence.toString().trim());
                                ChemistListFragment2.this.updateClearButton(charSequence.toString().trim());
                            }
                        }
                    });
                    return;
                }
                // Shown when the load succeeded but the list is now empty.
                ChemistListFragment2.this.noDataView.setVisibility(View.VISIBLE);
                ChemistListFragment2.this.recyclerView.setVisibility(View.GONE);
                return;
            }
            // Shown for "notdone", that is, no rows or a failed query.
            ChemistListFragment2.this.noDataView.setVisibility(View.VISIBLE);
            ChemistListFragment2.this.recyclerView.setVisibility(View.GONE);
        }
    }
}
