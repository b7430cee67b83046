package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quatezo.ecp.hospital.HospitalVisitFragment;

/**
 * Handles the prescriber spinner of the hospital visit. The visit reads the spinner's position itself
 * when it saves, so a choice needs nothing more here.
 */
public class PrescriberSelectListener implements AdapterView.OnItemSelectedListener {
    public final HospitalVisitFragment fragment;

    public PrescriberSelectListener(HospitalVisitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
