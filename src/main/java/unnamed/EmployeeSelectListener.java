package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles the employee spinner of the hospital tour plan screens: stores the chosen employee's
 * code; the approval screen then loads that employee's list again.
 */
public class EmployeeSelectListener implements AdapterView.OnItemSelectedListener {
    public final TourPlanFragment2 planFragment;
    public final TourPlanFragment4 approvalFragment;

    public EmployeeSelectListener(TourPlanFragment2 fragment) {
        this.planFragment = fragment;
        this.approvalFragment = null;
    }

    public EmployeeSelectListener(TourPlanFragment4 fragment) {
        this.planFragment = null;
        this.approvalFragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (planFragment != null) {
            if (position < planFragment.employees.size()) {
                planFragment.employeeCode = planFragment.employees.get(position).getIntGlCode();
            }
        } else if (position < approvalFragment.employees.size()) {
            int code = approvalFragment.employees.get(position).code;
            if (code != approvalFragment.employeeCode) {
                approvalFragment.employeeCode = code;
                // Nothing is loaded before a month is picked.
                if (approvalFragment.selectMonthText.length() > 0) {
                    approvalFragment.refreshList();
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
