/*
 * Timer task that, when fired, takes the activity held weakly by a download task and passes it
 * with the value 2 to VisualAdSyncActivity.exitToSlideFor.
 */
package unnamed;

import com.quatezo.ecp.sync.VisualAdSyncActivity;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

public class SyncTimerTask extends TimerTask {
    public final VisualAdSyncActivity.DownloadTask activityRef;

    public SyncTimerTask(VisualAdSyncActivity.DownloadTask downloadTask) {
        this.activityRef = downloadTask;
    }

    @Override
    public void run() {
        WeakReference<VisualAdSyncActivity> ref = this.activityRef.activityRef;
        // Only a missing reference is skipped; a cleared one still passes null to exitToSlideFor.
        if (ref != null) {
            VisualAdSyncActivity.exitToSlideFor(ref.get(), 2);
        }
    }
}
