/*
 * Handles selections in the HQ spinner of RPCARightFragment, acting only while fragment.hqTouched
 * is true and clearing it, so each touch handles one selection. It stores the chosen entry's gl
 * code in ListReportActivity.reportFlagThree and, when that code is positive, reloads employees
 * for flags two, one and three from the database into a new employee spinner adapter. Position 0
 * resets the employee spinner, reportFlagThree and rcpaAccessGranted, then reloads with flag three
 * 0.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quatezo.ecp.fragments.RPCARightFragment;
import com.quatezo.ecp.views.ListReportActivity;

public class RegionSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final RPCARightFragment fragment;

    public RegionSpinnerListener(RPCARightFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {

        if (fragment.hqTouched) {
            fragment.hqTouched = false;
            // Assumes the position indexes fragment.hqs in the same order as the spinner entries.
            ListReportActivity.reportFlagThree = fragment.hqs.get(position).getIntGlCode();

            StringUtils2.startBuilder("HQCODE :::")
                    .append(ListReportActivity.reportFlagThree)
                    .toString();

            if (ListReportActivity.reportFlagThree > 0) {
                fragment.dbAdapter.open();
                fragment.employees = fragment.dbAdapter.getDetailsZoneRegion("E",
                        ListReportActivity.reportFlagTwo,
                        ListReportActivity.reportFlagOne,
                        ListReportActivity.reportFlagThree);
                fragment.dbAdapter.close();
                fragment.zoneAdapter = fragment.new EmployeeAdapter(fragment.activity,
                        fragment.employees);
                fragment.employeeSpinner.setAdapter(fragment.zoneAdapter);
            }


            // Runs after the block above, so if entry 0 has a positive code the list loads twice,
            // the second time with flag three 0.
            if (position == 0) {
                fragment.employeeSpinner.setSelection(0);
                ListReportActivity.reportFlagThree = 0;
                ListReportActivity.rcpaAccessGranted = 0;
                fragment.dbAdapter.open();
                fragment.employees = fragment.dbAdapter.getDetailsZoneRegion("E", ListReportActivity.reportFlagTwo, ListReportActivity.reportFlagOne, ListReportActivity.reportFlagThree);
                fragment.dbAdapter.close();

                fragment.zoneAdapter = fragment.new EmployeeAdapter(fragment.activity, fragment.employees);
                fragment.employeeSpinner.setAdapter(fragment.zoneAdapter);

            }
        }
    }

}
