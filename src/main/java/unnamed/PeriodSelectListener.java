package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles the period spinner of the hospital tour plan approval: stores the chosen week's dates
 * and loads the approval list for them.
 */
public class PeriodSelectListener implements AdapterView.OnItemSelectedListener {
    public final TourPlanFragment4 fragment;

    public PeriodSelectListener(TourPlanFragment4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position < fragment.periods.size()) {
            PeriodItem period = fragment.periods.get(position);
            fragment.fromDate = period.fromDate;
            fragment.toDate = period.toDate;
            // Nothing is loaded before a month is picked.
            if (fragment.selectMonthText.length() > 0) {
                fragment.refreshList();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
