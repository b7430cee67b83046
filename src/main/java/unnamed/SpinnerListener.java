package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quatezo.ecp.hstourplan.HospitalTPViewWorkingDaysTP;

/**
 * Purpose choice of a doctor's own hospital tour plan day: keeps the chosen purpose's code
 * (0 for the "Select purpose" prompt), which the save sends.
 */
public class SpinnerListener implements AdapterView.OnItemSelectedListener {
    public final HospitalTPViewWorkingDaysTP activity;

    public SpinnerListener(HospitalTPViewWorkingDaysTP activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position < activity.purposes.size()) {
            activity.purposeCode = activity.purposes.get(position).id;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
