package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles the purpose spinner of the hospital tour plan set: stores the chosen purpose's code,
 * which the save sends.
 */
public class PurposeSelectionListener implements AdapterView.OnItemSelectedListener {
    public final TourPlanFragment3 fragment;

    public PurposeSelectionListener(TourPlanFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position < fragment.arrlstPurpose.size()) {
            fragment.intPurposeGlCode = fragment.arrlstPurpose.get(position).getIntGlCode();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
