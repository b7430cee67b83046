package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quatezo.ecp.hospital.HospitalVisitFragment;

/**
 * Handles the input required spinner of the hospital visit: stores the chosen input's code for its save.
 */
public class InputRequiredSelectListener implements AdapterView.OnItemSelectedListener {
    public final HospitalVisitFragment fragment;

    public InputRequiredSelectListener(HospitalVisitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.inputRequiredList != null && position < fragment.inputRequiredList.size()) {
            fragment.visitCountCode = fragment.inputRequiredList.get(position).getIntGlCode();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
