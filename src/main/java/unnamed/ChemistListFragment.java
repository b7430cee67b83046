/*
 * Shows the chemists for one date in a searchable list and opens the visit screen for a chosen
 * row. After onAttach stores the host activity, onCreateView sets the date to today and wires the
 * views, and onActivityCreated calls reloadData. reloadData runs ChemistLoadTask, which fills
 * chemists from the database in the background using selectedDate, plannedType and
 * leaveThree/leaveFour. Its onPostExecute then builds a new adapter over that list and reattaches
 * the search watcher. The visit methods index adapter.filteredChemists with positions kept in
 * static fields of ChemistListActivityNew, so they work only after a load has created the adapter.
 */
package unnamed;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DividerItemDecoration;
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
import com.quatezo.ecp.views.CalendarPicker;
import com.quatezo.ecp.views.ChemistListActivityNew;
import com.quatezo.ecp.pobnew.POBChemistVisitActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.ArrayList;
import java.util.Date;

public class ChemistListFragment extends Fragment {
	public Activity activity;
	public TextView dateText;
	public static String selectedDate;
	public DBAdapter dbAdapter;
	public FastScrollRecyclerView chemistRecycler;
	public ChemistListAdapter adapter;
	public TextView noDataText;
	public RelativeLayout searchLayout;
	public EditText searchEdit;
	public ImageView clearSearchButton;
	/**
	 * The task clears and refills this same list object, and every adapter built in onPostExecute
	 * is given this list.
	 */
	public ArrayList<ChemistModel> chemists = new ArrayList<>();
	/**
	 * Both codes go to activity.startActivityForResult, so results reach the host activity's
	 * onActivityResult, not this fragment's.
	 */
	public static int calendarRequestCode = 2;
	public static int visitRequestCode = 3;
	public boolean searchVisible = false;
	/**
	 * Kept so the next successful load can remove the old watcher before it adds a new one.
	 */
	private TextWatcher searchWatcher;
	public static String getSelectedDate(){
		return selectedDate;
	}
	/**
	 * The argument is only logged; each call starts a new ChemistLoadTask.
	 */
	public void reloadData(String s){
		AppLog.log(Log.WARN, "SetListData", "--->" + s);
		ChemistLoadTask loadTask = new ChemistLoadTask();
		loadTask.execute();
	}
	public void hideSearch() {
		InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		searchEdit.setText("");
		searchLayout.setVisibility(View.GONE);
		searchVisible = false;
	}
	/**
	 * Does nothing until the first successful load has created an adapter.
	 */
	public void refreshSelectedItem(){
		if(adapter!=null){
			adapter.deleteVisit(ChemistListActivityNew.pendingSyncCount);
		}
	}

	/**
	 * If no adapter exists yet, the list is still cleared and the resulting exception is only
	 * printed.
	 */
	public final void clearChemists(){
		try {
			chemists.clear();
			adapter.notifyDataSetChanged();
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	public void onSyncDone() {
		reloadData("syncDoneRefresh");
	}
	public void updateSelectedVisit() {
		if(adapter!=null){
			// pendingSyncCount is used as a row position in the filtered list, so it must be a
			// valid index there or get throws.
			ChemistModel chemistModel =	adapter.filteredChemists.get(ChemistListActivityNew.pendingSyncCount);
			adapter.saveVisit(chemistModel.getIntGlCode(),ChemistListActivityNew.pendingSyncCount);
		}
	}
	public void updateSelectedItem() {
		// Has no null check, so calling this before the first successful load throws.
		adapter.resetVisit(ChemistListActivityNew.pendingSyncCount);
	}
	public void refreshSelection() {
		if(adapter!=null){
			adapter.submitVisit(ChemistListActivityNew.mapRequestX, ChemistListActivityNew.mapRequestY);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		reloadData("onActivityCreated");
	}
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// If the context is not an Activity, activity stays null and the DBAdapter and dialogs
		// built later receive null.
		if (context instanceof Activity){
			activity = (Activity) context;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onAttach runs before onCreate, so activity is already set here.
		dbAdapter = new DBAdapter(activity);
		dbAdapter.open();
		AppConstants.vFlag = dbAdapter.checkVFlag();
		dbAdapter.close();
		// The list is created once and then shared by later instances of the fragment.
		if (AppConstants.selectionList == null){
			AppConstants.selectionList = new ArrayList<>();
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_chemistlist_fragment, container, false);
		// The leave values come from the arguments; without arguments the static values from
		// earlier are kept.
		if (getArguments() != null) {
			leaveThree = getArguments().getString("LeaveThree");
			leaveFour = getArguments().getString("LeaveFour");
		}

		dateText = (TextView) rootView.findViewById(R.id.txtDate);
		Drawable drawable = AppCompatResources.getDrawable(activity, R.drawable.ic_calender_white);
		dateText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		dateText.setOnClickListener(v -> openCalendarPicker());

		// Each new view resets the date to today, so a date picked earlier is dropped.
		Date myDate = new Date();
		selectedDate = DateUtils.formatDate(myDate);
		dateText.setText(selectedDate);
		AppConstants.selectedIndex = -1;

		ImageButton btnCalendar = (ImageButton) rootView.findViewById(R.id.imgBtnCalendar);
		// Hides the search row without clearing its text or the filter; the cast needs the host to
		// be a ChemistListActivityNew.
		btnCalendar.setOnClickListener(v -> {
			searchLayout.setVisibility(View.GONE);
			searchVisible = false;
			((ChemistListActivityNew)activity).showSafeDialog();
		});

		ImageButton btnSearch = (ImageButton) rootView.findViewById(R.id.imgBtnSearch);
		btnSearch.setOnClickListener(view -> {
			// The toggle does nothing while the list is empty. Opening clears the text and greys
			// the clear button. Closing resets the adapter filter to "" and then hides the search.
			if(chemists != null && chemists.size() > 0) {
				searchVisible = !searchVisible;
				if (searchVisible) {
					searchLayout.setVisibility(View.VISIBLE);
					updateClearButton("");
					searchEdit.setText("");
				} else {
					if (adapter != null) {
						adapter.getFilter().filter("");
					}
					hideSearch();
				}
			}
		});

		searchLayout = (RelativeLayout) rootView.findViewById(R.id.searchLayout);
		searchLayout.setVisibility(View.GONE);
		searchEdit = (EditText) rootView.findViewById(R.id.edtSearch);

		clearSearchButton = (ImageView) rootView.findViewById(R.id.imgSearchClear);
		clearSearchButton.setOnClickListener(view -> {
			// Clearing the text fires the watcher, which refilters with "" while search is
			// visible.
			if(searchLayout.getVisibility() == View.VISIBLE) {
				searchEdit.setText("");
			}
		});

		chemistRecycler = (FastScrollRecyclerView) rootView.findViewById(R.id.rvChemistList);
		chemistRecycler.setLayoutManager(new LinearLayoutManager(activity));

		// A new LinearLayoutManager is vertical by default, so the dividers are horizontal lines
		// between rows.
		DividerItemDecoration divider = new DividerItemDecoration(activity, new LinearLayoutManager(activity).getOrientation());
		chemistRecycler.addItemDecoration(divider);
		noDataText = (TextView) rootView.findViewById(R.id.noData);
		plannedType = 'A';
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLog.log(10, "ChemistListFragment", "onDestroy");
		// Only the list is emptied; the static fields keep their values for the next instance.
		if(chemists != null && chemists.size() > 0) {
			chemists.clear();
		}
	}

	/**
	 * These statics outlive the fragment. leaveThree and leaveFour go to both list queries, and
	 * the task writes dateReportFlag and dateReportMessage.
	 */
	public static String leaveThree = "0";
	public static String leaveFour = "";
	public static String dateReportFlag = "N";
	public static String dateReportMessage = "N";
	/**
	 * 'A' selects getChemistListDataAll and 'V' selects getChemistListDataVisit; onActionSelected
	 * also sets 'P'.
	 */
	public static char plannedType = 'A';

	public final void updateClearButton(String s) {
		// Text is trimmed first, so "  " counts as empty and disables the button, while " ab "
		// enables it.
		if(s.trim().length() > 0) {
			clearSearchButton.setImageResource(R.drawable.ic_delete_red);
			clearSearchButton.setEnabled(true);
			clearSearchButton.setClickable(true);
		} else {
			clearSearchButton.setImageResource(R.drawable.ic_delete_gray);
			clearSearchButton.setEnabled(false);
			clearSearchButton.setClickable(false);
		}
	}

	public final void openCalendarPicker() {
		dbAdapter.open();
		// Reads the allowed day window for "CH". If no row exists, both counts stay 0.
		Cursor cursorRoute = dbAdapter.getDaysCalData("CH");
		int PrevDays = 0, NextDays = 0;
		if (cursorRoute.moveToFirst()) {
			PrevDays = cursorRoute.getInt(cursorRoute.getColumnIndex("intPrevDays"));
			NextDays = cursorRoute.getInt(cursorRoute.getColumnIndex("intNextDays"));
		}
		cursorRoute.close();
		dbAdapter.close();

		Intent calendarIntent = new Intent(activity, CalendarPicker.class);
		// Both branches send the same extras except isUnlockDates, which follows
		// unlockDatesEnabled.
		if (ChemistListActivityNew.unlockDatesEnabled) {
			calendarIntent.putExtra("intNextDays", NextDays);
			calendarIntent.putExtra("intPrevDays", PrevDays);
			calendarIntent.putExtra("isUnlockDates", true);
			calendarIntent.putExtra("isFrom", "other");
			calendarIntent.putExtra("UnlockDates", ChemistListActivityNew.unlockDates);
		} else {
			calendarIntent.putExtra("intNextDays", NextDays);
			calendarIntent.putExtra("intPrevDays", PrevDays);
			calendarIntent.putExtra("isUnlockDates", false);
			calendarIntent.putExtra("isFrom", "other");
			calendarIntent.putExtra("UnlockDates", ChemistListActivityNew.unlockDates);
		}
		activity.startActivityForResult(calendarIntent, calendarRequestCode);
	}

	public void onActionSelected(int pos) {
		// 1 opens the calendar. 2, 3 and 4 set plannedType to 'A', 'P' and 'V', empty the list at
		// once and reload. Any other value is ignored.
		switch (pos){
			case 1 : {
				openCalendarPicker();
				break;
			}
			case 2 : {
				plannedType = 'A';
				clearChemists();
				reloadData(plannedType+"");
				break;
			}
			case 3 : {
				plannedType = 'P';
				clearChemists();
				reloadData(plannedType+"");
				break;
			}
			case 4 : {
				plannedType = 'V';
				clearChemists();
				reloadData(plannedType+"");
				break;
			}
		}
	}

	public void openChemistVisit(int pos) {
		try {
			// pos indexes the filtered list, so it matches what the user sees while a search is
			// active.
			ChemistModel chemistModel = adapter.filteredChemists.get(pos);
			Bundle bundle = new Bundle();
			bundle.putString("passedFromScreen", "Chemist");
			bundle.putInt("passedGlCode", chemistModel.getIntGlCode());
			bundle.putString("passedChCode", chemistModel.getChemistCode());
			bundle.putString("passedDate", selectedDate);
			bundle.putString("passedName", chemistModel.getChemistName());
			bundle.putString("passedCity", chemistModel.getChemistCity());
			bundle.putString("passedCategory", chemistModel.getChemistCategory());
			bundle.putString("passedRemarks", chemistModel.getRemarks());
			bundle.putBoolean("passedIsVisited", chemistModel.isVisited());
			// The position goes to the visit screen so that onVisitResult can update the same
			// filtered row later.
			bundle.putInt("passedPOS", pos);
			bundle.putString("chrVisitAllowed", chemistModel.getChrVisitAllowed());
			try {
				((ChemistListActivityNew)activity).clearStatusMessage();
			} catch (Exception ex){
				ex.printStackTrace();
			}
			Intent visitIntent = new Intent(activity, POBChemistVisitActivity.class);
			visitIntent.putExtras(bundle);
			activity.startActivityForResult(visitIntent, visitRequestCode);

		} catch (Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * The bundle must carry "SelectedDate". Clearing the search text refilters only while search
	 * is visible.
	 */
	public void onDatePicked(Bundle data) {
		selectedDate = data.getString("SelectedDate");
		dateText.setText(selectedDate);
		searchEdit.setText("");
		reloadData("resultDatePicker");
	}

	public void onVisitResult(String isVisited, String remarks, int pos, boolean chrVisitAllowed) {
		try {
			// Only "Y" changes the row; the row's visited flag is set from the chrVisitAllowed
			// argument. A null isVisited throws and is caught.
			if (isVisited.equalsIgnoreCase("Y")) {
				searchEdit.setText("");
				if (adapter != null) {
					ChemistModel chemistModel = adapter.filteredChemists.get(pos);
					chemistModel.setRemarks(remarks);
					chemistModel.setVisited(chrVisitAllowed);
					adapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	public class ChemistLoadTask extends AsyncTask<Void, Void, Object> {

		public ProgressDialog progressDialog;
		@Override
		public Object doInBackground(Void... voids) {
			try {
					// The list is emptied first, so a failed or empty load leaves no rows.
					chemists.clear();
					dbAdapter.open();
					String currentDate = DateUtils.toQueryDate(getSelectedDate());
					// If the date cannot be turned into a non-empty query date, no query runs and
					// the task returns "notdone".
					if(!currentDate.equalsIgnoreCase("")) {
						if (dbAdapter != null) {
							// Date report values are loaded only when the label flag is set;
							// otherwise they are reset to "N" and "".
							if(dbAdapter.CheckFlagLabelMaster(AppConstants.dateReportLabel)) {
								dateReportFlag = dbAdapter.checkDateReport(currentDate);
								if (dateReportFlag.equalsIgnoreCase("Y")) {
									dateReportMessage = dbAdapter.checkDateReportMessage(currentDate);
								}
							} else {
								dateReportFlag = "N";
								dateReportMessage = "";
							}
						}

						Cursor cursor = null;
						AppLog.log(Log.WARN, "PlannedType", "-->" + plannedType);
						// Any plannedType other than 'A' or 'V' leaves cursor null, so nothing is
						// added and the result is "notdone".
						if(plannedType == 'A') {
							cursor = dbAdapter.getChemistListDataAll(currentDate, leaveThree, leaveFour);
						} else if(plannedType == 'V') {
							cursor = dbAdapter.getChemistListDataVisit(currentDate, leaveThree, leaveFour);
						}
						dbAdapter.close();
						AppLog.log(Log.WARN, "error ", "start load data-->");
						if(cursor!=null) {
							if (cursor.moveToFirst()) {
								do {
									ChemistModel chemistModel = new ChemistModel();
									chemistModel.setIntGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
									// Code and name are trimmed, which throws if the column is
									// null; that exception ends the load with "notdone".
									chemistModel.setChemistCode(cursor.getString(cursor.getColumnIndex("varChemistCode")).trim());
									chemistModel.setChemistName(cursor.getString(cursor.getColumnIndex("varChemistName")).trim());
									chemistModel.setChemistCity(cursor.getString(cursor.getColumnIndex("varCityName")));
									chemistModel.setChemistCategory(cursor.getString(cursor.getColumnIndex("varCatName")));
									chemistModel.setRemarks(cursor.getString(cursor.getColumnIndex("varRemarks")));
									chemistModel.setChrVisitAllowed(cursor.getString(cursor.getColumnIndex("chrVisitAllowed")));
									// Only "R" in VisitRegister marks a chemist as visited; any
									// other value leaves it unvisited.
									if (cursor.getString(cursor.getColumnIndex("VisitRegister")).equalsIgnoreCase("R")) {
										chemistModel.setVisited(true);
									} else {
										chemistModel.setVisited(false);
									}
									chemists.add(chemistModel);
								} while (cursor.moveToNext());
							}
						}
						if(cursor != null){
							cursor.close();
						}
					}
					AppLog.log(Log.WARN, "error ", "finish load data-->");
					// "done" means at least one row was loaded; zero rows gives "notdone".
					if(chemists.size() > 0){
						return "done";
					}
			} catch (Exception e){
				AppLog.log(Log.WARN, "error ", "BaseAsyncTask-->" + e.getMessage());
			}
			return "notdone";
		}

		@Override
		public void onPostExecute(Object result) {
			if(progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Both "notdone" and an empty list show the no-data text in place of the list.
			if (result != null && result.equals("done")) {
				if(chemists != null && chemists.size() > 0) {
					chemistRecycler.setVisibility(View.VISIBLE);
					noDataText.setVisibility(View.GONE);

					if(adapter != null) {
						adapter.notifyDataSetChanged();
					}

					dbAdapter.open();

					// The GPS flag is read on each successful load and passed to the new adapter.
					final String gpsFlag = dbAdapter.CheckFlagLabelMasterGetValue("GPS");
					dbAdapter.close();

					try {
						// The new adapter receives the shared chemists list and this fragment,
						// which it can use to call back.
						adapter = new ChemistListAdapter(activity, chemists, selectedDate, true, gpsFlag, ChemistListFragment.this);
						chemistRecycler.setAdapter(adapter);
					} catch (Exception e){
						// adapter could not be created; the list stays as it is
					}

					// Each successful load replaces the previous watcher on the search field.
					searchEdit.removeTextChangedListener(searchWatcher);
					searchEdit.addTextChangedListener(searchWatcher = new TextWatcher() {
						@Override
						public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
						}

						@Override
						public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
							// Text set while search is hidden, such as the clears in hideSearch,
							// does not trigger filtering; closing the search resets the filter.
							if(searchVisible) {
								adapter.getFilter().filter(charSequence.toString().trim());
								updateClearButton(charSequence.toString().trim());
							}
						}

						@Override
						public void afterTextChanged(final Editable editable) {
						}
					});
				} else {
					noDataText.setVisibility(View.VISIBLE);
					chemistRecycler.setVisibility(View.GONE);
				}
			}else {
				noDataText.setVisibility(View.VISIBLE);
				chemistRecycler.setVisibility(View.GONE);
			}
		}

		@Override
		public void onPreExecute() {
			// The dialog cannot be cancelled, so it blocks input until onPostExecute dismisses it.
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage(getString(R.string.json_wait_msg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}
}
