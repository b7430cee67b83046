/*
 * Shows the stockists for a selected date in a fast-scroll list with a search bar, loading rows
 * from the local database on a background task. onAttach captures the host activity and onCreate
 * builds the DBAdapter from it. onCreateView wires the date, search and list views, and
 * onActivityCreated reads the visit flag and starts the first load, so that order must hold.
 * StockistLoadTask queries by the static listMode, selectedDate and filterLeave, then on the UI
 * thread refills stockists, builds a new StockistAdapter and rewires the search watcher.
 * restoreSelectedDate and applyVisitResult later change the date or a single row.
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
import com.quatezo.ecp.StockistListActivityNew;
import com.quatezo.ecp.databind.StockistModel;
import com.quatezo.ecp.fastscrollrecyclerview.FastScrollRecyclerView;
import com.quatezo.ecp.pobnew.POBStockistVisitActivity;
import com.quatezo.ecp.pobnew.POBStokiestMainActivity;
import com.quatezo.ecp.views.CalendarPicker;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

/**
 * StockistListFragment fragment.
 */
public class StockistListFragment extends Fragment {
	// [[ TASKS
	public class StockistLoadTask extends AsyncTask<Void, Void, Object> {
		/**
		 * Created in onPreExecute and dismissed in onPostExecute; setCancelable(false) stops the
		 * user from closing it while the query runs.
		 */
		public ProgressDialog progressDialog;
		
		@Override
		public void onPreExecute() {
			// Uses the activity captured in onAttach as the dialog's context.
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage("Please wait...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		
		/* (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		public Object doInBackground(Void... params) {
			// Rows are collected into a local list here; the shared list is replaced on the UI
			// thread in onPostExecute, so the adapter only ever sees the rows of this load.
			ArrayList<StockistModel> loaded = new ArrayList<>();
			
			// The adapter is opened just around the query call.
			dbAdapter.open();
			
			// selectedDate holds the text set in onCreateView or restoreSelectedDate, and
			// DateUtils.toDbDate converts it before the query.
			String date = DateUtils.toDbDate(selectedDate);
			Cursor cursor = null;
			
			// 'A' runs the AllPOB query and 'V' the Visited query, each with the date, leave
			// filter and visit-allowed flag; any other listMode leaves cursor null.
			if (listMode == 'A') {
				cursor = dbAdapter.getStockistListDataAllPOB(date, filterLeave, visitAllowed);
			} else if (listMode == 'V') {
				cursor = dbAdapter.getStockistListDataVisited(date, filterLeave, visitAllowed);
			}
			
			dbAdapter.close();
			
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						do {
							StockistModel stockistModel = new StockistModel();
							// Column indexes are looked up by name on every row; code and name are
							// trimmed, while place, state and remarks are kept as read.
							stockistModel.setIntGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
							stockistModel.setStockistCode(cursor.getString(cursor.getColumnIndex("varStockistCode")).trim());
							stockistModel.setStockistName(cursor.getString(cursor.getColumnIndex("varStockistName")).trim());
							stockistModel.setStockistPlace(cursor.getString(cursor.getColumnIndex("varPlace")));
							stockistModel.setStockistState(cursor.getString(cursor.getColumnIndex("varState")));
							stockistModel.setRemarks(cursor.getString(cursor.getColumnIndex("varRemarks")));

							// The visited flag comes from StringUtils2.columnEquals on the
							// VisitRegister column against "R".
							if (StringUtils2.columnEquals(cursor,"VisitRegister", "R")) {
								stockistModel.setVisited(true);
							} else {
								stockistModel.setVisited(false);
							}
							
							loaded.add(stockistModel);
						} while (cursor.moveToNext());
					}
				}
			}
			
			cursor.close();
			
			// Returned as Object; onPostExecute casts it back to a list of StockistModel.
			return loaded;
		}
		
		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		public void onPostExecute(Object result) {
			// Dismissed first, so the dialog closes whether or not any rows came back.
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
			
			// Refilled in place, so the fragment keeps the same list object across loads and only
			// the contents change.
			stockists.clear();
			if (result != null)
				stockists.addAll((ArrayList<StockistModel>) result);
			
			// With rows, the list is shown and the empty-state text hidden; both else branches do
			// the reverse.
			if (stockists != null) {
				if (stockists.size() > 0) {
					stockistList.setVisibility(View.VISIBLE);
					noDataText.setVisibility(View.GONE);
					
					String gpsFlag;
					
					dbAdapter.open();
					
					// The GPS flag is read again on every load and handed to the new adapter.
					gpsFlag = dbAdapter.CheckFlagLabelMasterGetValue("GPS");
					
					dbAdapter.close();
					
					// A new adapter is built on each load with the current date;
					// refreshSelectedRow, openVisitScreen and the other row handlers reach rows
					// through this field.
					stockistAdapter = new StockistAdapter(activity, stockists, selectedDate, false, gpsFlag, StockistListFragment.this);
					stockistList.setAdapter(stockistAdapter);
					
					// The watcher from the previous load is removed before a new one is added, so
					// one keystroke runs the filter once.
					if (searchWatcher != null) {
						searchEdit.removeTextChangedListener(searchWatcher);
					}
					searchWatcher = new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							// Edits made while search is closed do not filter, including the
							// setText("") in clearSearch when it runs after the toggle; the search
							// button calls filter("") itself for that case.
							if (searchVisible) {
								// The text is trimmed, so "  ab " filters by "ab", and the same
								// trimmed text decides the clear button's state.
								stockistAdapter.getFilter().filter(s.toString().trim());
								updateClearButton(s.toString().trim());
							}
						}

						@Override
						public void afterTextChanged(Editable s) {
						}
					};
					searchEdit.addTextChangedListener(searchWatcher);
				} else {
					noDataText.setVisibility(View.VISIBLE);
					stockistList.setVisibility(View.GONE);
				}
        	} else {
        		noDataText.setVisibility(View.VISIBLE);
        		stockistList.setVisibility(View.GONE);
        	}
		}
	}
	// ]]
	public static String filterLeave = "0";
	/**
	 * Request codes for startActivityForResult on the host activity: 3 for the visit screen here
	 * and 2 for the calendar picker below.
	 */
	public static int visitRequestCode = 3;
	/**
	 * Static, so every instance shares it; it holds the date text shown in dateText and goes to
	 * the queries and the visit screen.
	 */
	public static String selectedDate;

	public static int calendarRequestCode = 2;

	public Activity activity;
	public TextView dateText = null;

	public RelativeLayout searchLayout = null;
	public EditText searchEdit = null;
	public ImageView clearSearchButton;
	public FastScrollRecyclerView stockistList = null;
	public TextView noDataText = null;
	/**
	 * Static mode read by the load task; onCreateView resets it to 'A' each time the view is
	 * created.
	 */
	public static char listMode = 'A';
	/**
	 * Rows of the latest load, refilled by onPostExecute and cleared in onDestroy.
	 */
	public ArrayList<StockistModel> stockists = new ArrayList<>();
	public StockistAdapter stockistAdapter;
	/**
	 * Kept so the next load can remove this watcher before it adds its own.
	 */
	private TextWatcher searchWatcher;
	/**
	 * True while searchLayout is shown; the search button toggles it and clearSearch sets it
	 * false.
	 */
	public boolean searchVisible = false;
	/**
	 * Read once in onActivityCreated from the chrHQStkVisitAllow flag and passed to both list
	 * queries.
	 */
	public boolean visitAllowed = false;
	
	/**
	 * Built in onCreate; each use opens it and closes it again right after.
	 */
	public DBAdapter dbAdapter;
	
	/**
	 * Refreshes the currently selected row of the list.
	 */
	public void refreshSelectedRow(){
		// Does nothing until a load has built an adapter; otherwise passes
		// StockistListActivityNew.defaultVisitType to deleteVisit.
		if(stockistAdapter!=null)
			stockistAdapter.deleteVisit(StockistListActivityNew.defaultVisitType);
	}
	
	// Method to load the list of stockists.
	public void loadStockists() {
		// Each call starts a new task; its onPostExecute replaces the rows and the adapter.
		new StockistLoadTask().execute();
	}
	
	// Method to clear the search text.
	public void clearSearch() {
		// Hide the keyboard.
		InputMethodManager imm = Objects.requireNonNull((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
		// Uses the search field's window token to hide the keyboard before the field is cleared.
		imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		
		// The watcher filters on this empty text only if searchVisible is still true at this
		// point, because it is set false just below.
		searchEdit.setText("");
		
		searchLayout.setVisibility(View.GONE);
		searchVisible = false;
	}

	/**
	 * Reloads the stockist list.
	 */
	public void onRefreshRequested()
	{
		loadStockists();
	}
	/*
	 * Refreshes the visit of the selected row using its GL code.
	 */
	public void refreshSelectedVisit()
	{
		if(stockistAdapter!=null)
		{	
			// Takes the row at index defaultVisitType from the displayed rows and passes its GL
			// code with the same value to saveVisitLocally.
			StockistModel objStockistModel = stockistAdapter.displayedStockists.get(StockistListActivityNew.defaultVisitType);				
			stockistAdapter.saveVisitLocally(objStockistModel.getIntGlCode(), StockistListActivityNew.defaultVisitType);
		}
			
	}

	/* (non-Javadoc)
	 * @see androidx.fragment.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The flag is read before the first load because the load task passes visitAllowed to both
		// queries.
		dbAdapter.open();
		
		visitAllowed = dbAdapter.checkFlagLableMst("chrHQStkVisitAllow");
		
		dbAdapter.close();
		
		// The first load starts here, after onCreateView, because onPostExecute writes to the
		// list, empty-state and search views.
		loadStockists();
	}
    public void clearSelectedRow(){
		// Has no adapter check, so it must run only after a load has built stockistAdapter.
		stockistAdapter.clearVisit(StockistListActivityNew.defaultVisitType);
	}
	/* (non-Javadoc)
	 * @see androidx.fragment.app.Fragment#onAttach(android.content.Context)
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// activity stays null for a non-Activity context, and onCreate and the views below depend
		// on it.
		if (context instanceof Activity) {
			this.activity = (Activity) context;
		}
	}
	
	/* (non-Javadoc)
	 * @see androidx.fragment.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Relies on activity from onAttach, which runs before onCreate.
		dbAdapter = new DBAdapter(activity);

		dbAdapter.open();
		
		// Stores the flag in static AppConstants.vFlag, which is shared beyond this instance.
		AppConstants.vFlag = dbAdapter.checkVFlag();

		dbAdapter.close();
		
		// Creates the shared list only when none exists, so an existing list and its contents are
		// kept.
		if (AppConstants.sharedList == null) {
			AppConstants.sharedList = new ArrayList<>();
		}
	}

	/* (non-Javadoc)
	 * @see androidx.fragment.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_stockistlist_fragment, container, false);

		// Get the bundle.
		Bundle bundle = this.getArguments();
		
		if (bundle != null) {
			// The bundle's LeaveThree string replaces the static filterLeave; getString yields
			// null when that key is absent.
			filterLeave = bundle.getString("LeaveThree");
		}

		// For Date
		dateText = (TextView)view.findViewById(R.id.txtDate);
		Drawable calendarIcon = ContextCompat.getDrawable(activity, R.drawable.ic_calender_white);
		dateText.setCompoundDrawablesWithIntrinsicBounds(calendarIcon, null, null, null);
		// Each tap reads the back and forward day range for "ST", each staying 0 when the cursor
		// has no row, then opens CalendarPicker.
		dateText.setOnClickListener(v -> {
			int prevDays = 0, nxtDays = 0;
			
			dbAdapter.open();
			
			Cursor cur = dbAdapter.getDaysCalData("ST" );
			
			if (cur.moveToFirst()) {
				prevDays = cur.getInt(cur.getColumnIndex("intPrevDays"));
				nxtDays = cur.getInt(cur.getColumnIndex("intNextDays"));
			}
			
			cur.close();
			
			dbAdapter.close();

			// Start the calendar activity.
			Intent intent = new Intent(activity, CalendarPicker.class);

			// Both branches send the same day range, source tag and unlock dates; only
			// isUnlockDates differs, following unlockDatesEnabled.
			if (StockistListActivityNew.unlockDatesEnabled) {
				intent.putExtra("intNextDays", nxtDays);
				intent.putExtra("intPrevDays", prevDays);
				intent.putExtra("isFrom", "other");
				intent.putExtra("isUnlockDates", true);
				intent.putExtra("UnlockDates", StockistListActivityNew.unlockDates);
			} else {
				intent.putExtra("intNextDays", nxtDays);
				intent.putExtra("intPrevDays", prevDays);
				intent.putExtra("isFrom", "other");
				intent.putExtra("isUnlockDates", false);
				intent.putExtra("UnlockDates", StockistListActivityNew.unlockDates);
			}

            // Started from the activity, so the result is delivered to the activity's
            // onActivityResult with request code 2.
            activity.startActivityForResult(intent, calendarRequestCode);
        });
		
		// Every view creation resets the date to today.
		selectedDate = DateUtils.formatDisplayDate(new Date());
		dateText.setText(selectedDate);
		
		// Resets the static selected index each time the view is created.
		AppConstants.selectedIndex = -1;

		ImageButton calendarButton = (ImageButton)view.findViewById(R.id.imgBtnCalendar);
		// Hidden, so the date text is the only way to open the picker.
		calendarButton.setVisibility(View.GONE);
		
		ImageButton searchButton = (ImageButton)view.findViewById(R.id.imgBtnSearch);
		// Ignored while the list is empty; otherwise toggles the search bar.
		searchButton.setOnClickListener(v -> {
			if (stockists != null) {
				if (stockists.size() > 0) {
					// Toggle the visibility.
					searchVisible = !searchVisible;

					if (searchVisible) {
						searchLayout.setVisibility(View.VISIBLE);
						// Opening search starts from an empty field, so the clear button begins
						// grey and disabled.
						updateClearButton("");
						
						searchEdit.setText("");
					} else {
						if (stockistAdapter != null) {
							// The filter is reset here because searchVisible is already false, so
							// the watcher will not react when clearSearch empties the field.
							stockistAdapter.getFilter().filter("");
						}
						clearSearch();
					}
				}
			}
		});
		
		searchLayout = (RelativeLayout)view.findViewById(R.id.searchLayout);
		searchLayout.setVisibility(View.GONE);
		
		searchEdit = (EditText)view.findViewById(R.id.edtSearch);
		
		clearSearchButton = (ImageView)view.findViewById(R.id.imgSearchClear);
		// Emptying the field fires the watcher, which refilters by "" and greys the button.
		clearSearchButton.setOnClickListener(v -> {
			if (searchLayout.getVisibility() == View.VISIBLE) {
				searchEdit.setText("");
			}
		});
		
		stockistList = (FastScrollRecyclerView)view.findViewById(R.id.rvStockistList);
		stockistList.setLayoutManager(new LinearLayoutManager(activity));
		// The divider takes its orientation from a separate layout manager, not the one attached to the list
		// above.
		stockistList.addItemDecoration(new DividerItemDecoration(activity, 
        		new LinearLayoutManager(activity).getOrientation()));
		
		noDataText = (TextView)view.findViewById(R.id.noData);
		
		// Each view creation starts in mode 'A'.
		listMode = 'A';

		return view;
	}
	
	/* (non-Javadoc)
	 * @see androidx.fragment.app.Fragment#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Empties the fragment's rows when the fragment is destroyed.
		stockists.clear();
	}
	public final void updateClearButton(String text)
	{
		// Trims again, so whitespace-only text counts as empty: "  " gives the grey, disabled
		// button.
		if(text.trim().length()>0) {
			clearSearchButton.setImageResource(R.drawable.ic_delete_red);
			clearSearchButton.setEnabled(true);
			clearSearchButton.setClickable(true);
		}
		else{
			clearSearchButton.setImageResource(R.drawable.ic_delete_gray);
			clearSearchButton.setEnabled(false);
			clearSearchButton.setClickable(false);
		}
	}

	/**
	 * Restores the selected date and reloads the list.
	 * @param savedInstanceState bundle holding the selected date
	 */
	public void restoreSelectedDate(Bundle savedInstanceState){
		// Expects the date under "SelectedDate", and must run after onCreateView because it writes
		// dateText and searchEdit before reloading.
		selectedDate = savedInstanceState.getString("SelectedDate");
		dateText.setText(selectedDate);

		searchEdit.setText("");

		loadStockists();
	}

	/**
	 * method is used to apply visit result
	 * @param result result of visit
	 * @param rmkMsg remaks by user
	 * @param position selected position
	 */
	public void applyVisitResult(String result, String rmkMsg, int position, boolean isSelfy){
		try {
			// Only "Y" in any case updates the row; any other result leaves it as it was.
			if (result.equalsIgnoreCase("Y")) {
				// Search is emptied first, and position indexes displayedStockists, the rows as
				// currently shown.
				searchEdit.setText("");
				if (stockistAdapter != null) {
					StockistModel objStockistModel = stockistAdapter.displayedStockists.get(position);
					objStockistModel.setRemarks(rmkMsg);
					// The visited flag follows isSelfy, while the remarks come from rmkMsg.
					objStockistModel.setVisited(isSelfy);
					stockistAdapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Open POB-Stockist Screen
	 * @param position selected position
	 */
	public void openVisitScreen(int position) {
		try {
			// position must index the rows currently displayed by the adapter.
			StockistModel objStockistModel = stockistAdapter.displayedStockists.get(position);

			Bundle intentBundle = new Bundle();
			intentBundle.putString("passedFromScreen", "Stockist");
			intentBundle.putInt("passedGlCode", objStockistModel.getIntGlCode());
			intentBundle.putString("passedStCode", objStockistModel.getStockistCode());
			intentBundle.putString("passedDate", selectedDate);
			intentBundle.putString("passedName", objStockistModel.getStockistName());
			intentBundle.putString("passedCity", objStockistModel.getStockistPlace());
			intentBundle.putString("passedCategory", objStockistModel.getStockistState());
			intentBundle.putString("passedRemarks", objStockistModel.getRemarks());
			intentBundle.putBoolean("passedIsVisited", objStockistModel.isVisited());
			// The row position travels with the data under passedPOS.
			intentBundle.putInt("passedPOS", position);

			// The cast throws when the host is not POBStokiestMainActivity, and this inner catch
			// lets the visit screen open anyway.
			try {
				((POBStokiestMainActivity) activity).dismissLoader();
			} catch (Exception e) {
				e.printStackTrace();
			}

			Intent intent = new Intent(activity, POBStockistVisitActivity.class);
			// Pass the bundle.
			intent.putExtras(intentBundle);

			// Start the new activity.
			activity.startActivityForResult(intent, visitRequestCode);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
