package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quatezo.ecp.NWDay;

/**
 * Non-working reason choice: the state and city rows are shown only for a reason that allows a
 * city (chrAllowNWCity "Y"), which the save then requires.
 */
public class ReasonSelectListener implements AdapterView.OnItemSelectedListener {
    public final NWDay activity;

    public ReasonSelectListener(NWDay activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        boolean allowsCity = position > 0 && position < activity.reasonCodes.size()
                && "Y".equalsIgnoreCase(activity.reasonCodes.get(position).getChrAllowNWCity());
        activity.stateLayout.setVisibility(allowsCity ? View.VISIBLE : View.GONE);
        activity.cityLayout.setVisibility(allowsCity ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
