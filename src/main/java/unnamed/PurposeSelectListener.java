package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quatezo.ecp.hospital.HospitalVisitFragment;

/**
 * Handles a purpose spinner: the hospital tour plan and the hospital visit store the chosen
 * purpose's code for their save.
 */
public class PurposeSelectListener implements AdapterView.OnItemSelectedListener {
    public final TourPlanFragment2 planFragment;
    public final HospitalVisitFragment visitFragment;

    public PurposeSelectListener(TourPlanFragment2 fragment) {
        this.planFragment = fragment;
        this.visitFragment = null;
    }

    public PurposeSelectListener(HospitalVisitFragment fragment) {
        this.planFragment = null;
        this.visitFragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (planFragment != null && position < planFragment.purposes.size()) {
            planFragment.purposeCode = planFragment.purposes.get(position).getIntGlCode();
        }
        if (visitFragment != null && position < visitFragment.purposeList.size()) {
            visitFragment.visitTypeCode = visitFragment.purposeList.get(position).getDgvpmintGlCode();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
