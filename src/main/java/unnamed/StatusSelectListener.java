package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * Handles the status spinner of the hospital tour plan approval: stores the chosen status label
 * (the loader turns it into the service code) and loads the approval list for it.
 */
public class StatusSelectListener implements AdapterView.OnItemSelectedListener {
    public final TourPlanFragment4 fragment;
    public final ArrayList<String> statuses;

    public StatusSelectListener(TourPlanFragment4 fragment, ArrayList<String> statuses) {
        this.fragment = fragment;
        this.statuses = statuses;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position < statuses.size()) {
            fragment.statusFilter = statuses.get(position);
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
