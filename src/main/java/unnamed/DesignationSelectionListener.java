package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quatezo.ecplibrary.doa.clsDesignation;

/**
 * Handles the designation spinner of the hospital tour plan view: stores the designation's name
 * and loads the employees of that designation.
 */
public class DesignationSelectionListener implements AdapterView.OnItemSelectedListener {
    public final HospitalTourPlanFragment fragment;

    public DesignationSelectionListener(HospitalTourPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.designations != null && position < fragment.designations.size()) {
            clsDesignation designation = fragment.designations.get(position);
            fragment.selectedDesiName = designation.getVarDisplayName();
            // The display name tells the load whether the choice is the user's own ("Self").
            fragment.loadEmployees(String.valueOf(designation.getIntGlCode()), designation.getVarDisplayName());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
