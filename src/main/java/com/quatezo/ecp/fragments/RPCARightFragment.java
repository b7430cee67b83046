/*
 * Right-side filter panel for the RCPA product reports: a multiple-choice chemist category list
 * and spinners for zone, region, HQ and employee. onCreateView only binds the views and label
 * texts and creates dbAdapter. loadSpinners must run after it to fill the category list and
 * spinners from the database. The region, HQ and employee queries and the preselected spinner
 * entries come from static fields of ListReportActivity. After the checked category codes are
 * joined into ListReportActivity.reportFilterText, the hosting report activity is told to refresh.
 */
package com.quatezo.ecp.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecp.views.ListReportActivity;
import com.quatezo.ecp.viewsnew.RCPAProductReportActivity;
import com.quatezo.ecp.viewsnew.RCPAProductReportDrwiseActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsVisitedMedSpe;
import com.quatezo.ecplibrary.models.RegionModel;

import java.util.ArrayList;
import java.util.Map;

import unnamed.ChemistCategoryAdapter;
import unnamed.RpcaSpinnerListener;
import unnamed.RegionSpinnerListener;
import unnamed.RegionSelectionListener;
import unnamed.ZoneSelectionListener;

/**
 * Child fragment of the RCPA product reports. Manages the view and
 * user interaction for the same.
 */

public class RPCARightFragment extends Fragment {

	/**
	 * Bound in onCreateView; loadSpinners uses them and fails if called before the view exists.
	 */
	public ListView categoryList;
	public Spinner zoneSpinner, regionSpinner, hqSpinner, employeeSpinner;
	public TextView zoneLabel, regionLabel, hqLabel;

	public Activity activity;
	public DBAdapter dbAdapter;
	public ChemistCategoryAdapter categoryAdapter;

	/**
	 * Replaced with fresh query results on each loadSpinners call.
	 */
	public ArrayList<RegionModel> zones = new ArrayList<>();
	public ArrayList<RegionModel> regions = new ArrayList<>();
	public ArrayList<RegionModel> hqs = new ArrayList<>();
	public ArrayList<RegionModel> employees = new ArrayList<>();

	/**
	 * Each flag is set true when its spinner receives a touch and is not reset anywhere in this
	 * class; the item-selected listeners are given this fragment.
	 */
	public boolean zoneTouched = false;
	public boolean regionTouched = false;
	public boolean hqTouched = false;
	public boolean employeeTouched = false;

	/**
	 * sourceActivity 1 treats the host as RCPAProductReportActivity; any other value treats it as
	 * RCPAProductReportDrwiseActivity. The cast throws if the host is the other type.
	 */
	public void loadSpinners(int sourceActivity) {

		dbAdapter.open();
		ArrayList<clsVisitedMedSpe> relations = dbAdapter.getMSLFirstLevelRelationId(false, 0);
		zones = dbAdapter.getDetailsZoneRegion("Z", 0, 0, 0);
		dbAdapter.close();

		// Check for null or empty data
		if (relations != null && relations.size() > 0) {

			// The category adapter is built once. Later calls keep the existing adapter and only
			// notify it, and the freshly queried relations list is not handed to it.
			if (categoryAdapter == null) {
				categoryAdapter = new ChemistCategoryAdapter(activity,
				android.R.layout.simple_list_item_multiple_choice, relations);
				categoryList.setAdapter(categoryAdapter);
				categoryAdapter.initChecked();
			}
			else {
				categoryAdapter.notifyDataSetChanged();
			}
		}

		// Spinners are filled and given listeners only when the zone query returns entries;
		// otherwise they keep their earlier adapters.
		if (zones != null && zones.size() > 0) {

			RegionAdapter zoneAdapter = new RegionAdapter(activity, zones);
			zoneSpinner.setAdapter(zoneAdapter);

			dbAdapter.open();
			// Each query passes a level letter ("R", "H", "E") and up to three codes from
			// ListReportActivity static fields; the same fields drive the preselection loops
			// below.
			regions = dbAdapter.getDetailsZoneRegion("R", ListReportActivity.reportFlagOne, 0, 0);
			dbAdapter.close();

			regionAdapter = new RegionAdapter(activity, this.regions);
			regionSpinner.setAdapter(regionAdapter);

			dbAdapter.open();
			hqs = dbAdapter.getDetailsZoneRegion("H", ListReportActivity.reportFlagTwo, ListReportActivity.reportFlagOne, 0);
			dbAdapter.close();

			hqAdapter = new HqAdapter(activity, this.hqs);
			hqSpinner.setAdapter(hqAdapter);

			dbAdapter.open();
			employees = dbAdapter.getDetailsZoneRegion("E", ListReportActivity.reportFlagTwo, ListReportActivity.reportFlagOne, ListReportActivity.reportFlagThree);
			dbAdapter.close();

			EmployeeAdapter employeeAdapter = new EmployeeAdapter(activity, employees);
			employeeSpinner.setAdapter(employeeAdapter);

			// The loops do not break, so when several entries match, the last one is selected.
			// When none match, the spinner keeps its default first position.
			for (int i = 0; i < this.zones.size(); i++) {
				if (this.zones.get(i).getIntGlCode() == ListReportActivity.reportFlagOne) {
					zoneSpinner.setSelection(i);
				}
			}

			for (int i = 0; i < this.regions.size(); i++) {
				if (this.regions.get(i).getIntGlCode() == ListReportActivity.reportFlagTwo) {
					regionSpinner.setSelection(i);
				}
			}

			// HQ entries are matched against reportFlagThree, and employees below against
			// rcpaAccessGranted.
			for (int i = 0; i < this.hqs.size(); i++) {
				if (this.hqs.get(i).getIntGlCode() == ListReportActivity.reportFlagThree) {
					hqSpinner.setSelection(i);
				}
			}

			for (int i = 0; i < this.employees.size(); i++) {
				if (this.employees.get(i).getIntGlCode() == ListReportActivity.rcpaAccessGranted) {
					employeeSpinner.setSelection(i);
				}
			}

			// Sets the flag before the spinner sees the event; returning false leaves the touch to
			// the spinner's own handling.
			zoneSpinner.setOnTouchListener((v, event) -> {
				zoneTouched = true;
				return false;
			});

			zoneSpinner.setOnItemSelectedListener(new ZoneSelectionListener(this));

			regionSpinner.setOnTouchListener((v, event) -> {
				regionTouched = true;
				return false;
			});

			regionSpinner.setOnItemSelectedListener(new RegionSelectionListener(this));

			hqSpinner.setOnTouchListener((v, event) -> {
				hqTouched = true;
				return false;
			});

			hqSpinner.setOnItemSelectedListener(new RegionSpinnerListener(this));

			employeeSpinner.setOnTouchListener((v, event) -> {
				employeeTouched = true;
				return false;
			});
			employeeSpinner.setOnItemSelectedListener(new RpcaSpinnerListener(this));
		}

		// refresh labels
		dbAdapter.open();
		// The labels are read again on every call, so label changes in the database show after a
		// reload.
		zoneLabel.setText(dbAdapter.getLableName("Zone"));
		regionLabel.setText(dbAdapter.getLableName("Region"));
		hqLabel.setText(dbAdapter.getLableName("HQ"));
		dbAdapter.close();

		StringBuilder catName = new StringBuilder();
		String categoryName = "";
		// Cleared first, so an empty or missing category selection leaves an empty filter text.
		ListReportActivity.reportFilterText = "";

		if (categoryAdapter != null && categoryAdapter.getCount() > 0) {
			// Joins the keys whose value is true, in map iteration order. For example, {3=true,
			// 5=false, 7=true} builds "3, 7, ".
			for (Map.Entry<Integer, Boolean> entry : categoryAdapter.checkedItems.entrySet()) {
				Integer key = entry.getKey();
				categoryName = entry.getValue() ? String.valueOf(key) : "";
				if (categoryName.length() > 0) {
					catName.append(categoryName).append(", ");
				}
			}
		}
		categoryName = catName.toString();
		// Trims and drops the last character. For example, "3, 7, " trims to "3, 7," (length 5),
		// and substring(0, 4) gives "3, 7".
		ListReportActivity.reportFilterText = (categoryName.trim().length() > 0) ?
		categoryName.substring(0, categoryName.trim().length() - 1) : categoryName;

		if (sourceActivity == 1) {
			((RCPAProductReportActivity) activity).refreshReport();
		} else {
			((RCPAProductReportDrwiseActivity) activity).refreshReport();
		}
	}

	/**
	 * regionAdapter and hqAdapter are replaced on each loadSpinners call that finds zones.
	 */
	public RegionAdapter regionAdapter;
	public HqAdapter hqAdapter;
	public ZoneAdapter zoneListAdapter;
	public EmployeeAdapter zoneAdapter;

	/**
	 * Spinner adapter that shows each RegionModel's name in layout_spinner_textview. A null list
	 * counts as zero items, and every item id is 0. The other three adapters below work the same
	 * way.
	 */
	public class RegionAdapter extends BaseAdapter {

		public ArrayList<RegionModel> items;
		public final LayoutInflater inflater;

		public RegionAdapter(Activity activity, ArrayList<RegionModel> items) {
			// Inflates with the application context instead of the activity.
			inflater = LayoutInflater.from(activity.getApplicationContext());
			this.items = items;
		}

		@Override
		public int getCount() {
			return (items != null && items.size() > 0) ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RegionAdapter.ViewHolder holder;
			// Inflates a row only when no recycled view is offered, and stores the label in the
			// view's tag so reused rows skip findViewById.
			if (convertView == null) {
				holder = new RegionAdapter.ViewHolder();
				convertView = inflater.inflate(R.layout.layout_spinner_textview, parent, false);
				holder.label = convertView.findViewById(R.id.textView);

				convertView.setTag(holder);
			} else {
				holder = (RegionAdapter.ViewHolder) convertView.getTag();
			}

			RegionModel region = items.get(position);

			// A null entry leaves the row's previous text, which may come from a recycled view.
			if (region != null) {
				holder.label.setText(region.getName());
			}

			return convertView;
		}

		public class ViewHolder {
			public TextView label;
		}
	}

	/**
	 * Same behaviour as RegionAdapter; used for the HQ spinner.
	 */
	public class HqAdapter extends BaseAdapter {

		public ArrayList<RegionModel> items;
		public final LayoutInflater inflater;

		public HqAdapter(Activity activity, ArrayList<RegionModel> items) {
			inflater = LayoutInflater.from(activity.getApplicationContext());
			this.items = items;
		}

		@Override
		public int getCount() {
			return (items != null && items.size() > 0) ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HqAdapter.ViewHolder holder;
			if (convertView == null) {
				holder = new HqAdapter.ViewHolder();
				convertView = inflater.inflate(R.layout.layout_spinner_textview, parent, false);
				holder.label = convertView.findViewById(R.id.textView);

				convertView.setTag(holder);
			} else {
				holder = (HqAdapter.ViewHolder) convertView.getTag();
			}

			RegionModel hq = items.get(position);

			if (hq != null) {
				holder.label.setText(hq.getName());
			}

			return convertView;
		}

		public class ViewHolder {
			public TextView label;
		}
	}

	/**
	 * Same behaviour as RegionAdapter.
	 */
	public class ZoneAdapter extends BaseAdapter {

		public ArrayList<RegionModel> items;
		public final LayoutInflater inflater;

		public ZoneAdapter(Activity activity, ArrayList<RegionModel> items) {
			inflater = LayoutInflater.from(activity.getApplicationContext());
			this.items = items;
		}

		@Override
		public int getCount() {
			return (items != null && items.size() > 0) ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.layout_spinner_textview, parent, false);
				holder.label = convertView.findViewById(R.id.textView);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			RegionModel zone = items.get(position);

			if (zone != null) {
				holder.label.setText(zone.getName());
			}

			return convertView;
		}

		public class ViewHolder {
			public TextView label;
		}

	}

	/**
	 * Same behaviour as RegionAdapter; used for the employee spinner.
	 */
	public class EmployeeAdapter extends BaseAdapter {

		public ArrayList<RegionModel> items;
		public final LayoutInflater inflater;

		public EmployeeAdapter(Activity activity, ArrayList<RegionModel> items) {
			inflater = LayoutInflater.from(activity.getApplicationContext());
			this.items = items;
		}

		@Override
		public int getCount() {
			return (items != null && items.size() > 0) ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EmployeeAdapter.ViewHolder holder;
			if (convertView == null) {
				holder = new EmployeeAdapter.ViewHolder();
				convertView = inflater.inflate(R.layout.layout_spinner_textview, parent, false);
				holder.label = convertView.findViewById(R.id.textView);

				convertView.setTag(holder);
			} else {
				holder = (EmployeeAdapter.ViewHolder) convertView.getTag();
			}

			RegionModel employee = items.get(position);

			if (employee != null) {
				holder.label.setText(employee.getName());
			}

			return convertView;
		}

		public class ViewHolder {
			public TextView label;
		}

	}

	/**
	 * Stores the activity used by dbAdapter, the adapters and the refresh call; it stays null for
	 * a non-Activity context.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof Activity) {
			activity = (Activity) context;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_rcpa_right, container, false);
		// dbAdapter is created here instead of in onCreate, so loadSpinners works only after
		// onCreateView.
		dbAdapter = new DBAdapter(activity);
		// Only the container's own enabled state changes; its child views keep theirs.
		view.findViewById(R.id.mainLinearLayout).setEnabled(false);
		zoneLabel = view.findViewById(R.id.zone);
		regionLabel = view.findViewById(R.id.region);
		hqLabel = view.findViewById(R.id.hq);
		TextView labelEmployee = view.findViewById(R.id.employee);

		dbAdapter.open();
		zoneLabel.setText(dbAdapter.getLableName("Zone"));
		regionLabel.setText(dbAdapter.getLableName("Region"));
		hqLabel.setText(dbAdapter.getLableName("HQ"));
		dbAdapter.close();

		// These empty listeners make the labels clickable, so clicks on them are consumed and do
		// nothing.
		zoneLabel.setOnClickListener(v -> { /* Do nothing */ });

		regionLabel.setOnClickListener(v -> { /* Do nothing */ });

		hqLabel.setOnClickListener(v -> { /* Do nothing */ });

		labelEmployee.setOnClickListener(v -> { /* Do nothing */ });

		View labelCategory = view.findViewById(R.id.category);
		labelCategory.setOnClickListener(v -> { /* Do nothing */ });

		categoryList = view.findViewById(R.id.catList);
		zoneSpinner = view.findViewById(R.id.spnrZone);
		regionSpinner = view.findViewById(R.id.spnrRegion);
		hqSpinner = view.findViewById(R.id.spnrHQ);
		employeeSpinner = view.findViewById(R.id.spnrEmployee);

		return view;
	}

}
