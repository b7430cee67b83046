package unnamed;

import android.app.Activity;
import android.view.View;

import com.quatezo.ecp.hstourplan.HospitalTPActivity;

import java.util.ArrayList;

/**
 * The hospital tour plan's week sets (HospitalTPActivity): the month's sets of
 * HospitalTourPlanBaseFragment shown through HospitalTourPlanAdapter.
 */
public class TourPlanFragment extends HospitalTourPlanBaseFragment {

    @Override
    public void initViews(View container) {
        // the main screen sets the mode ("TP") just before it opens this screen
        screenCode = SessionState.mode;
    }

    @Override
    public void initListeners(View container) {
    }

    @Override
    public void showPlan(Activity activity, SelectionSet<String> selectionSet, int viewId, int empCode, String screenType,
                         int month, int year, String monthNum, ArrayList<PlanItem> periodItems, int dataChanged,
                         String fromDate, String toDate) {
        treeView.setAdapter(new HospitalTourPlanAdapter((HospitalTPActivity) activity, selectionSet, viewId, empCode, month, year,
                monthNum, periodItems, fromDate, toDate));
    }

    public void reloadData() {
        reloadPlan();
    }
}
