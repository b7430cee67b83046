/*
 * Queues a report that an activity has stopped. The task keeps the session and the activity, and
 * when performed it passes the wrapped activity and the task's own timestamp to the session's
 * service.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.internal.measurement.zzcc;

public final class ActivityStoppedTask extends AdTask {
    public final Activity activity;
    public final ActivityAdSession session;

    public ActivityStoppedTask(ActivityAdSession activityAdSession, Activity activity) {
        super(activityAdSession.adSession, true);
        this.session = activityAdSession;
        this.activity = activity;
    }

    @Override
    public final void perform() {
        zzcc service = this.session.adSession.adService;
        Preconditions.checkNotNull(service);
        service.onActivityStopped(new ObjectWrapper<>(this.activity), this.timestamp);
    }
}
