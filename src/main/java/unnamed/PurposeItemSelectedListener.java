package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quatezo.ecp.hstourplan.HospitalTPViewWorkingDays;

/**
 * Purpose choice of a doctor's hospital tour plan day: keeps the chosen purpose's code in
 * purposeIndex (0 for the "Select purpose" prompt), which the save sends.
 */
public class PurposeItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final HospitalTPViewWorkingDays activity;

    public PurposeItemSelectedListener(HospitalTPViewWorkingDays activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position < activity.purposes.size()) {
            activity.purposeIndex = activity.purposes.get(position).glCode;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
