/*
 * Runnable that replays an activity resume using the time captured at construction. run checks the
 * thread and initialisation and logs the time. It then restarts resumeTimer and cancels
 * timeoutTask in an order set by the SESSION_RESUME flag. Finally it lets the EngagementTracker
 * update from the current clock.
 */
package unnamed;

public final class ResumeTask implements Runnable {
    public final long time;
    public final ActivityStateTracker tracker;

    public ResumeTask(ActivityStateTracker tracker, long time) {
        this.time = time;
        this.tracker = tracker;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ActivityStateTracker activityTracker = this.tracker;
        long resumeTime = this.time;
        activityTracker.checkWorkerThread();
        activityTracker.checkInitialized();
        activityTracker.host.getLog().verbose.log("Activity resumed, time", Long.valueOf(resumeTime));
        // With SESSION_RESUME on, the timer also resumes when the store's resumeFlag is set, and
        // the timeout is cancelled afterwards. With it off, the timeout is cancelled first and
        // only isTimingEnabled restarts the timer.
        if (activityTracker.host.config.getBoolean(null, MeasurementFlags.SESSION_RESUME)) {
            if (activityTracker.host.config.isTimingEnabled() || activityTracker.host.getStore().resumeFlag.get()) {
                activityTracker.resumeTimer.onResume(resumeTime);
            }
            activityTracker.timeoutTask.cancel();
        } else {
            activityTracker.timeoutTask.cancel();
            if (activityTracker.host.config.isTimingEnabled()) {
                activityTracker.resumeTimer.onResume(resumeTime);
            }
        }
        EngagementTracker engagement = activityTracker.engagement;
        engagement.tracker.checkWorkerThread();
        // A disabled host stops here, skipping both the flag reset and the engagement update.
        if (!engagement.tracker.host.isEnabled()) {
            return;
        }
        if (!engagement.tracker.host.config.getBoolean(null, MeasurementFlags.SESSION_RESUME)) {
            engagement.tracker.host.getStore().resumeFlag.set(false);
        }
        // Uses the clock's current time, not the captured resume time.
        engagement.update(engagement.tracker.host.clock.currentTimeMillis(), false);
    }
}
