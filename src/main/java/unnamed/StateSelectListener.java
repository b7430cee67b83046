package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quatezo.ecp.NWDay;

/**
 * State choice of the non-working day: a chosen state loads its cities into the city spinner.
 */
public class StateSelectListener implements AdapterView.OnItemSelectedListener {
    public final NWDay activity;

    public StateSelectListener(NWDay activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position > 0) {
            activity.loadStates(true);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
