/*
 * Shows the stockists for one date, read from the local database through DBAdapter, in a
 * fast-scroll list with a search bar and filters. onCreate reads the vFlag, and onCreateView
 * builds the views and resets selectedDate to today and listFilter to 'A'. onActivityCreated reads
 * the visit-allowed flag before the first loadStockists. Each load runs a StockistLoadTask: it
 * shows a blocking dialog, queries on a background thread, then on the UI thread refills the
 * stockists list, builds a fresh StockistAdapter and rewires the search watcher. The host
 * StockistListActivityNew drives the public callbacks, and results of the calendar and visit
 * screens return to that activity. Several static fields, such as selectedDate, listFilter,
 * leaveThree and the date-report pair, are shared with the load task and outlive any one instance.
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
import com.quatezo.ecp.StockistListActivityNew;
import com.quatezo.ecp.databind.StockistModel;
import com.quatezo.ecp.fastscrollrecyclerview.FastScrollRecyclerView;
import com.quatezo.ecp.views.CalendarPicker;
import com.quatezo.ecp.viewsnew.StockistVisitActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.ArrayList;
import java.util.Date;

public class StockistListFragment2 extends Fragment {

    /**
     * Request code for the visit screen. It is started on hostActivity, so its result goes to the
     * activity under this code, not to the fragment.
     */
    public static int visitRequestCode = 3;
    /**
     * Set in onAttach only when the context is an Activity. It is later cast to
     * StockistListActivityNew, so the host must be that class.
     */
    public Activity hostActivity;

    public TextView dateText = null;

    /**
     * Built once in onCreate. Each use opens it, queries, and closes it again.
     */
    public DBAdapter dbAdapter;

    public RelativeLayout searchLayout = null;
    public EditText searchInput = null;
    public ImageView searchClearButton;

    public FastScrollRecyclerView stockistRecycler = null;
    public StockistAdapter adapter;
    private TextWatcher searchWatcher;
    public TextView noDataText = null;

    /**
     * Static and passed into every list query. It is overwritten from the "LeaveThree" argument
     * whenever arguments exist, so a bundle without that key sets it to null.
     */
    public static String leaveThree = "0";
    public static int calendarRequestCode = 2;
    /**
     * The same list instance is handed to each adapter. Loads refill it in place rather than
     * replacing it, and resetList and onDestroy empty it.
     */
    public ArrayList<StockistModel> stockists = new ArrayList<>();
    /**
     * Held in display form. The load task turns it into database form through DateUtils.toDbDate,
     * and it is passed on to the adapter and the visit screen.
     */
    public static String selectedDate;
    /**
     * The search watcher filters only while this is true, so the programmatic setText("") calls
     * made while search is hidden change nothing.
     */
    public boolean searchVisible = false;
    /**
     * Filled from the "chrHQStkVisitAllow" flag label in onActivityCreated before the first load,
     * because every list query receives it.
     */
    public boolean visitAllowed = false;

    /**
     * Written by the load task on its background thread. The message is refreshed only when the
     * flag comes back "Y".
     */
    public static String dateReportFlag = "N";
    public static String dateReportMessage = "N";

    /**
     * Chooses the list query: 'A' runs the all-rows query and 'V' the visited query. 'P' matches
     * neither branch in doInBackground, so that load comes back empty.
     */
    public static char listFilter = 'A';

    //region Override Methods
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity)
            hostActivity = (Activity)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on onAttach having run first, because the adapter is built on hostActivity.
        dbAdapter = new DBAdapter(hostActivity);

        dbAdapter.open();
        AppConstants.vFlag = dbAdapter.checkVFlag();
        dbAdapter.close();

        // Created lazily, so a list that already exists in AppConstants is kept.
        if (AppConstants.cachedList == null)
            AppConstants.cachedList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.activity_stockistlist_fragment, container, false);

        // Without arguments the static keeps its earlier value, which starts as "0".
        if (getArguments() != null) {
            leaveThree = getArguments().getString("LeaveThree");
        }

        dateText = (TextView)layoutView.findViewById(R.id.txtDate);

        Drawable drawable = ContextCompat.getDrawable(hostActivity, R.drawable.ic_calender_white);
        dateText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        // Header Date onClick
        dateText.setOnClickListener(v -> openCalendar());

        // Every new view starts on today's date, whatever date an earlier instance had left in the
        // static.
        selectedDate = DateUtils.formatDate(new Date());
        dateText.setText(selectedDate);

        AppConstants.selectedPosition = -1;

        ImageButton imgSynce = (ImageButton) layoutView.findViewById(R.id.imgBtnCalendar);
        // The button is hidden at start, so its listener fires only if something makes it visible.
        imgSynce.setVisibility(View.GONE);
        // searchLayout is assigned further down in this method; the lambda reads it only at click
        // time.
        imgSynce.setOnClickListener(view -> {
            searchLayout.setVisibility(View.GONE);
            ((StockistListActivityNew) hostActivity).showErrorDialog();
        });

        // Header Search onClick
        ImageButton imgSearch = (ImageButton) layoutView.findViewById(R.id.imgBtnSearch);
        // The toggle works only while the list has rows. Opening clears the text; closing first
        // restores the full list, then hides the bar and the keyboard.
        imgSearch.setOnClickListener(v -> {
            if (stockists == null)
                return;

            if (stockists.size() > 0) {
                searchVisible = !searchVisible;
                // searchVisible is flipped before setText(""), so the watcher runs on this change
                // and applies the empty filter.
                if (searchVisible) {
                    searchLayout.setVisibility(View.VISIBLE);
                    updateClearButton("");
                    searchInput.setText("");
                } else {
                    if (adapter != null) {
                        adapter.getFilter().filter("");
                    }
                    hideSearch();
                }
            }
        });

        // Search bar
        searchLayout = (RelativeLayout)layoutView.findViewById(R.id.searchLayout);
        searchLayout.setVisibility(View.GONE);

        searchInput = (EditText)layoutView.findViewById(R.id.edtSearch);
        searchClearButton = (ImageView)layoutView.findViewById(R.id.imgSearchClear);
        // Clearing the text fires the watcher, which refilters with "" and greys the button.
        searchClearButton.setOnClickListener(v -> {
            if (searchLayout.getVisibility() == View.VISIBLE)
                searchInput.setText("");
        });

        stockistRecycler = (FastScrollRecyclerView)layoutView.findViewById(R.id.rvStockistList);
        stockistRecycler.setLayoutManager(new LinearLayoutManager(hostActivity));
        // A fresh LinearLayoutManager defaults to vertical, so the dividers are drawn between
        // rows.
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(hostActivity, new LinearLayoutManager(hostActivity).getOrientation());
        stockistRecycler.addItemDecoration(dividerDecoration);

        noDataText = (TextView)layoutView.findViewById(R.id.noData);

        // Resets the filter on each view creation, so a filter picked earlier does not carry over.
        listFilter = 'A';

        return layoutView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run before loadStockists, because the task reads visitAllowed.
        dbAdapter.open();
        visitAllowed = dbAdapter.checkFlagLableMst("chrHQStkVisitAllow");
        StringUtils2.newBuilder("").append(visitAllowed).toString();
        dbAdapter.close();

        loadStockists();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        stockists.clear();
    }
    //endregion

    //region Public Methods
    public void reloadStockists() {
        loadStockists();
    }

    /**
     * Codes 1 to 4 map to the calendar, 'A', 'P' and 'V'; any other value does nothing. resetList
     * runs first, so the old rows vanish while the new load runs.
     */
    public void onFilterSelected(int filter) {
        switch (filter) {
            case 1:
                openCalendar();
                break;
            case 2:
                listFilter = 'A';
                resetList();
                loadStockists();
                break;
            case 3:
                listFilter = 'P';
                resetList();
                loadStockists();
                break;
            case 4:
                listFilter = 'V';
                resetList();
                loadStockists();
                break;
        }
    }

    public void onDateSelected(Bundle bundle) {
        // The bundle must carry "SelectedDate". Clearing the search before reloading fires the
        // watcher on the current adapter.
        selectedDate = bundle.getString("SelectedDate");
        dateText.setText(selectedDate);
        searchInput.setText("");
        loadStockists();
    }

    public void notifyAdapterChanged() {
        if (adapter != null)
            adapter.deleteVisit(StockistListActivityNew.defaultVisitType);
    }

    public void notifyDataChanged () {
        if (adapter != null)
            adapter.submitVisit(StockistListActivityNew.mapX, StockistListActivityNew.mapY);
    }

    public void updateSelectedStockist() {
        if (adapter != null) {
            // Uses StockistListActivityNew.defaultVisitType as the position in the adapter's
            // displayed rows, then passes that row's intGlCode with the same value.
            StockistModel todayStockist = adapter.displayedStockists.get(StockistListActivityNew.defaultVisitType);
            adapter.saveVisitLocally(todayStockist.getIntGlCode(), StockistListActivityNew.defaultVisitType);
        }
    }

    /**
     * Applies only when isSaved is "Y", ignoring case. fromPosition indexes displayedStockists,
     * which is the filtered view. Any exception, such as a null isSaved or an out-of-range
     * position, is printed and dropped.
     */
    public void updateVisitResult(String isSaved, String remark, int fromPosition, boolean isVisited) {
        try {
            if (isSaved.equalsIgnoreCase("Y")) {
                searchInput.setText("");
                if (adapter != null) {
                    StockistModel stockist = adapter.displayedStockists.get(fromPosition);
                    stockist.setRemarks(remark);
                    stockist.setVisited(isVisited);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshSelected() {
        adapter.clearVisit(StockistListActivityNew.defaultVisitType);
    }

    public void hideSearch() {
        // The keyboard is hidden using the search field's window token.
        InputMethodManager imm = (InputMethodManager)hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        // The text is cleared while searchVisible is still true, so the watcher restores the full
        // list before the flag is turned off.
        searchInput.setText("");
        searchLayout.setVisibility(View.GONE);
        searchVisible = false;
    }

    public void openVisitScreen(int position) {
        try {
            // position indexes the displayed, possibly filtered, rows. The same value goes into
            // "passedPOS".
            StockistModel stockist = adapter.displayedStockists.get(position);

            Bundle b = new Bundle();
            b.putString("passedFromScreen", "Stockist");
            b.putInt("passedGlCode", stockist.getIntGlCode());
            b.putString("passedStCode", stockist.getStockistCode());
            b.putString("passedDate", selectedDate);
            b.putString("passedName", stockist.getStockistName());
            b.putString("passedCity", stockist.getStockistPlace());
            b.putString("passedCategory", stockist.getStockistState());
            b.putString("passedRemarks", stockist.getRemarks());
            b.putBoolean ("passedIsVisited", stockist.isVisited());
            b.putInt ("passedPOS", position);
            ((StockistListActivityNew)hostActivity).dismissProgress();
            Intent intent = new Intent(hostActivity, StockistVisitActivity.class);
            intent.putExtras(b);

            // Started on the host activity, so the result comes back to it under visitRequestCode.
            hostActivity.startActivityForResult(intent, visitRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region Private Methods
    public final void resetList () {
        // Before the first load adapter is null: the list is still cleared, and the exception
        // thrown by notifyDataSetChanged is caught and printed.
        try {
            stockists.clear();
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadStockists() {
        // An AsyncTask instance can run only once, so each load needs a new task.
        new StockistLoadTask().execute();
    }

    public final void updateClearButton(String trim) {
        // Expects already-trimmed text. Non-empty text gives a red, clickable button; empty text
        // gives a grey, disabled one.
        if (trim.length() > 0) {
            searchClearButton.setImageResource(R.drawable.ic_delete_red);
            searchClearButton.setEnabled(true);
            searchClearButton.setClickable(true);
        } else {
            searchClearButton.setImageResource(R.drawable.ic_delete_gray);
            searchClearButton.setEnabled(false);
            searchClearButton.setClickable(false);
        }
    }

    public final void openCalendar () {
        // Get Max min Open Date
        dbAdapter.open();
        int intNextDays = 0;
        int intPrevDays = 0;

        // Reads the "ST" row's day window. With no row, both counts stay 0.
        Cursor c = dbAdapter.getDaysCalData("ST");
        if (c.moveToFirst()) {
            intPrevDays = c.getInt(c.getColumnIndex ("intPrevDays"));
            intNextDays = c.getInt(c.getColumnIndex ("intNextDays"));
        }
        c.close();

        dbAdapter.close();

        Intent calendarIntent = new Intent(hostActivity, CalendarPicker.class);

        // The two branches put the same extras except isUnlockDates, which mirrors
        // StockistListActivityNew.unlockDatesEnabled.
        if (StockistListActivityNew.unlockDatesEnabled) {
            calendarIntent.putExtra("intNextDays", intNextDays);
            calendarIntent.putExtra("intPrevDays", intPrevDays);
            calendarIntent.putExtra("isUnlockDates", true);
            calendarIntent.putExtra("isFrom", "other");
            calendarIntent.putExtra("UnlockDates", StockistListActivityNew.unlockDates);
        } else {
            calendarIntent.putExtra("intNextDays", intNextDays);
            calendarIntent.putExtra("intPrevDays", intPrevDays);
            calendarIntent.putExtra("isUnlockDates", false);
            calendarIntent.putExtra("isFrom", "other");
            calendarIntent.putExtra("UnlockDates", StockistListActivityNew.unlockDates);
        }

        // The picked date comes back to the host under calendarRequestCode. onDateSelected then
        // receives it in a bundle.
        hostActivity.startActivityForResult(calendarIntent, calendarRequestCode);
    }
    //endregion

    //region Inner Class
    public class StockistLoadTask extends AsyncTask<Void, Void, Object> {

        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before the query. The non-cancelable dialog blocks input until
            // onPostExecute dismisses it.
            progressDialog = new ProgressDialog(hostActivity);
            progressDialog.setMessage(getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Void... voids) {
            // Rows are collected into a local list here; the shared list is replaced on the UI
            // thread in onPostExecute.
            ArrayList<StockistModel> loaded = new ArrayList<>();
            Cursor stockist = null;

            dbAdapter.open();
            String varCurrDate = DateUtils.toDbDate(selectedDate);

            // An empty database date skips every query, and the task returns an empty list.
            if (!varCurrDate.equalsIgnoreCase("")) {

                if (dbAdapter != null) {
                    // When the date-report label is on, the flag comes from checkDateReport and
                    // the message is fetched only for "Y". When the label is off, both are reset.
                    if (dbAdapter.CheckFlagLabelMaster(AppConstants.dateReportLabel) == true) {
                        dateReportFlag = dbAdapter.checkDateReport(varCurrDate);
                        if (dateReportFlag.equalsIgnoreCase("Y")) {
                            dateReportMessage = dbAdapter.checkDateReportMessage(varCurrDate);
                        }
                    } else {
                        dateReportFlag = "N";
                        dateReportMessage = "";
                    }
                }

                if (listFilter == 'A')
                    stockist = dbAdapter.getStockistListDataAll(varCurrDate, leaveThree, visitAllowed);
                else if (listFilter == 'V')
                    stockist = dbAdapter.getStockistListDataVisited(varCurrDate, leaveThree, visitAllowed);


                dbAdapter.close();

                // Cursor rows are copied into models. Only code and name are trimmed.
                if (stockist != null) {
                    if (stockist.getCount() > 0) {
                        if (stockist.moveToFirst()) {
                            do {
                                StockistModel todayStockist = new StockistModel();

                                todayStockist.setIntGlCode(stockist.getInt(stockist.getColumnIndex("intGlCode")));

                                todayStockist.setStockistCode(stockist.getString(stockist.getColumnIndex("varStockistCode")).trim());
                                todayStockist.setStockistName(stockist.getString(stockist.getColumnIndex("varStockistName")).trim());
                                todayStockist.setStockistPlace(stockist.getString(stockist.getColumnIndex("varPlace")));
                                todayStockist.setStockistState(stockist.getString(stockist.getColumnIndex("varState")));
                                todayStockist.setRemarks(stockist.getString(stockist.getColumnIndex("varRemarks")));

                                // A row counts as visited when StringUtils2.isColumnValue reports
                                // "R" for the VisitRegister column.
                                if (StringUtils2.isColumnValue(stockist, "VisitRegister", "R"))
                                    todayStockist.setVisited(true);
                                else
                                    todayStockist.setVisited(false);

                                loaded.add(todayStockist);
                            } while (stockist.moveToNext());
                        }
                    }
                }

                if (stockist != null)
                    stockist.close();
            }

            // Never null: it is empty when the date is blank, the filter has no query, or no rows
            // match.
            return loaded;
        }

        @Override
        public void onPostExecute(Object listItem) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            // Clearing and refilling keeps the list instance the old adapter holds.
            stockists.clear();
            if (listItem != null)
                stockists.addAll((ArrayList<StockistModel>) listItem);

            if (stockists != null && stockists.size() > 0) {
                stockistRecycler.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);

                // The GPS flag value is read on each load and passed to the adapter.
                dbAdapter.open();
                String gpsMode = dbAdapter.CheckFlagLabelMasterGetValue("GPS");
                dbAdapter.close();

                // A new adapter per load resets its filter and selection state. The fragment
                // reference lets the adapter call back into it.
                adapter = new StockistAdapter(hostActivity, stockists, selectedDate, true, gpsMode, StockistListFragment2.this);
                stockistRecycler.setAdapter(adapter);

                // The watcher from the previous load is removed before a new one is added.
                if (searchWatcher != null)
                    searchInput.removeTextChangedListener(searchWatcher);
                // The watcher reads the adapter field at each keystroke, so it always filters the
                // newest adapter.
                searchWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (searchVisible) {
                            adapter.getFilter().filter(s.toString().trim());
                            updateClearButton(s.toString().trim());
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                searchInput.addTextChangedListener(searchWatcher);
            } else {
                // With no rows, only the visibility changes; the previous adapter and watcher stay
                // attached.
                noDataText.setVisibility(View.VISIBLE);
                stockistRecycler.setVisibility(View.GONE);
            }
        }
    }
    //endregion
}
