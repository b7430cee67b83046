package unnamed;

import com.quatezo.ecp.locservice.MapLocationActivity;

import java.util.TimerTask;

/**
 * Gives up the location capture of MapLocationActivity when its timer fires, that is when no
 * usable fix was saved in the time the screen allows.
 */
public class ReportingTimerTask extends TimerTask {
    public final MapLocationActivity activity;

    public ReportingTimerTask(MapLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(activity::abortLocation);
    }
}
