package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quatezo.ecp.fragments.RPCARightFragment;
import com.quatezo.ecp.views.ListReportActivity;

/**
 * Handles selection in the fragment's region spinner: stores the region code and rebuilds the HQ
 * and employee spinners to match.
 */
public class RegionSelectionListener implements AdapterView.OnItemSelectedListener {
    public final RPCARightFragment fragment;

    public RegionSelectionListener(RPCARightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Acts only when regionTouched is set and clears it right away, so each touch handles a
        // single selection.
        if (fragment.regionTouched) {
            fragment.regionTouched = false;
            // Position 0 is the "all" entry and stands for code 0.
            ListReportActivity.reportFlagTwo = position == 0 ? 0 : fragment.regions.get(position).getIntGlCode();
            ListReportActivity.reportFlagThree = 0;
            ListReportActivity.rcpaAccessGranted = 0;
            fragment.dbAdapter.open();
            fragment.hqs = fragment.dbAdapter.getDetailsZoneRegion("H", ListReportActivity.reportFlagTwo, ListReportActivity.reportFlagOne, 0);
            fragment.employees = fragment.dbAdapter.getDetailsZoneRegion("E", ListReportActivity.reportFlagTwo, ListReportActivity.reportFlagOne, 0);
            fragment.dbAdapter.close();
            fragment.hqAdapter = fragment.new HqAdapter(fragment.activity, fragment.hqs);
            fragment.hqSpinner.setAdapter(fragment.hqAdapter);
            fragment.zoneAdapter = fragment.new EmployeeAdapter(fragment.activity, fragment.employees);
            fragment.employeeSpinner.setAdapter(fragment.zoneAdapter);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        fragment.regionTouched = false;
    }
}
