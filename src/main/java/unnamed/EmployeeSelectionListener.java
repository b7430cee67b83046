package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles the employee spinner of the tour plan screens: stores the chosen employee's code on the
 * screen; the hospital tour plan then loads the chosen employee's plan again.
 */
public class EmployeeSelectionListener implements AdapterView.OnItemSelectedListener {
    public final HospitalTourPlanFragment viewFragment;
    public final HospitalTourPlanBaseFragment planFragment;
    public final TourPlanFragment3 setFragment;

    public EmployeeSelectionListener(HospitalTourPlanFragment fragment) {
        this.viewFragment = fragment;
        this.planFragment = null;
        this.setFragment = null;
    }

    public EmployeeSelectionListener(HospitalTourPlanBaseFragment fragment) {
        this.viewFragment = null;
        this.planFragment = fragment;
        this.setFragment = null;
    }

    public EmployeeSelectionListener(TourPlanFragment3 fragment) {
        this.viewFragment = null;
        this.planFragment = null;
        this.setFragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (viewFragment != null) {
            if (position < viewFragment.employees.size()) {
                viewFragment.selectedEmpCode = viewFragment.employees.get(position).empGlCode;
            }
        } else if (planFragment != null) {
            if (position < planFragment.employeeItems.size()) {
                // The first entry ("Select Emp") has code 0 and loads nothing.
                planFragment.empCode = planFragment.employeeItems.get(position).id;
                SessionState.selectedEmpCode = planFragment.empCode;
                if (planFragment.empCode > 0) {
                    planFragment.reloadPlan();
                }
            }
        } else if (setFragment != null) {
            if (position < setFragment.arrlstEmployeesList.size()) {
                setFragment.intEmpCode = setFragment.arrlstEmployeesList.get(position).getIntGlCode();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
