package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.quatezo.ecp.fragments.RPCARightFragment;
import com.quatezo.ecp.viewsnew.EmpCovrageRepActivity;
import com.quatezo.ecp.views.ListReportActivity;

/**
 * Handles a zone choice: in the RCPA report drawer it stores the zone code and reloads the
 * region, HQ and employee spinners for it; in the employee coverage filter it reloads the region
 * spinner with the zone's regions.
 */
public class ZoneSelectionListener implements AdapterView.OnItemSelectedListener {
    public final RPCARightFragment fragment;
    public final EmpCovrageRepActivity activity;
    public final Spinner regionSpinner;

    public ZoneSelectionListener(RPCARightFragment fragment) {
        this.fragment = fragment;
        this.activity = null;
        this.regionSpinner = null;
    }

    public ZoneSelectionListener(EmpCovrageRepActivity activity, Spinner regionSpinner) {
        this.fragment = null;
        this.activity = activity;
        this.regionSpinner = regionSpinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (fragment != null) {
            // Acts only on a selection the user touched, like the HQ and employee spinners.
            if (fragment.zoneTouched) {
                fragment.zoneTouched = false;
                ListReportActivity.reportFlagOne = position == 0 ? 0 : fragment.zones.get(position).getIntGlCode();
                // A new zone clears the region, HQ and employee below it.
                ListReportActivity.reportFlagTwo = 0;
                ListReportActivity.reportFlagThree = 0;
                ListReportActivity.rcpaAccessGranted = 0;
                fragment.dbAdapter.open();
                fragment.regions = fragment.dbAdapter.getDetailsZoneRegion("R", ListReportActivity.reportFlagOne, 0, 0);
                fragment.hqs = fragment.dbAdapter.getDetailsZoneRegion("H", 0, ListReportActivity.reportFlagOne, 0);
                fragment.employees = fragment.dbAdapter.getDetailsZoneRegion("E", 0, ListReportActivity.reportFlagOne, 0);
                fragment.dbAdapter.close();
                fragment.regionAdapter = fragment.new RegionAdapter(fragment.activity, fragment.regions);
                fragment.regionSpinner.setAdapter(fragment.regionAdapter);
                fragment.hqAdapter = fragment.new HqAdapter(fragment.activity, fragment.hqs);
                fragment.hqSpinner.setAdapter(fragment.hqAdapter);
                fragment.zoneAdapter = fragment.new EmployeeAdapter(fragment.activity, fragment.employees);
                fragment.employeeSpinner.setAdapter(fragment.zoneAdapter);
            }
        } else if (activity != null && activity.zoneArray != null && position < activity.zoneArray.size()) {
            int zoneCode = activity.zoneArray.get(position).getIntGlCode();
            activity.database.open();
            // getAllRegion rebuilds AppConstants.regionNames ("All region" first) for the zone.
            activity.regionArray = activity.database.getAllRegion(zoneCode);
            activity.database.close();
            if (AppConstants.regionNames != null) {
                regionSpinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_dropdown_item_1line, AppConstants.regionNames));
                regionSpinner.setSelection(AppConstants.regionNames.size() == 2 ? 1 : 0);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        if (fragment != null) {
            fragment.zoneTouched = false;
        }
    }
}
