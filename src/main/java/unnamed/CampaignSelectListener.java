package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quatezo.ecp.views.DoctorVisit;

/**
 * Keeps the doctor visit's chosen campaign: the spinner position indexes the screen's campaign
 * list, position 0 being the "select campaign" prompt.
 */
public class CampaignSelectListener implements AdapterView.OnItemSelectedListener {
    public final DoctorVisit activity;

    public CampaignSelectListener(DoctorVisit activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.campaignPosition = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
