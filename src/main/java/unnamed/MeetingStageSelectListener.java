package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quatezo.ecp.hospital.HospitalVisitFragment;

/**
 * Handles the meeting stage spinner of the hospital visit: stores the chosen stage's code for its save.
 */
public class MeetingStageSelectListener implements AdapterView.OnItemSelectedListener {
    public final HospitalVisitFragment fragment;

    public MeetingStageSelectListener(HospitalVisitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.meetingStageList != null && position < fragment.meetingStageList.size()) {
            fragment.visitStatusCode = fragment.meetingStageList.get(position).getIntGlCode();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
