package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles the period spinner of the hospital tour plan view: stores the chosen week's dates and
 * week list, which the Go button sends to the final plan screen.
 */
public class PeriodSelectionListener implements AdapterView.OnItemSelectedListener {
    public final HospitalTourPlanFragment fragment;

    public PeriodSelectionListener(HospitalTourPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position < fragment.periods.size()) {
            PeriodItem period = fragment.periods.get(position);
            fragment.fromDate = period.fromDate;
            fragment.toDate = period.toDate;
            fragment.weekList = period.weekList;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
