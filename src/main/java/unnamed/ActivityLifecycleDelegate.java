/*
 * Forwards the seven activity lifecycle callbacks it overrides to one delegate. Each call casts
 * the delegate to ErrorReporter$b, so the delegate passed in must be an instance of that type or
 * the first callback throws ClassCastException. Created and destroyed go to the two a overloads,
 * and paused and save-state go to the two b overloads. Resumed goes to c, started to d and stopped
 * to e. Equality and hash code follow the delegate, so two wrappers around equal delegates count
 * as the same callbacks object.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.acra.ErrorReporter$b;

public class ActivityLifecycleDelegate implements Application.ActivityLifecycleCallbacks {

    public final ErrorHandlerDelegate delegate;

    public ActivityLifecycleDelegate(ErrorHandlerDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ErrorReporter$b reporter = (ErrorReporter$b) this.delegate;
        reporter.a(activity,savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ErrorReporter$b reporter = (ErrorReporter$b) this.delegate;
        reporter.d(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ErrorReporter$b reporter = (ErrorReporter$b) this.delegate;
        reporter.c(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ErrorReporter$b reporter = (ErrorReporter$b) this.delegate;
        reporter.b(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ErrorReporter$b reporter = (ErrorReporter$b) this.delegate;
        reporter.e(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        ErrorReporter$b reporter = (ErrorReporter$b) this.delegate;
        reporter.b(activity,outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ErrorReporter$b reporter = (ErrorReporter$b) this.delegate;
        reporter.a(activity);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ActivityLifecycleDelegate)) {
            return false;
        }
        ActivityLifecycleDelegate that = (ActivityLifecycleDelegate) o;
        // Two wrappers with null delegates are equal, which matches hashCode returning 0 for a
        // null delegate.
        return this.delegate == null ? that.delegate == null : this.delegate.equals(that.delegate);
    }

    @Override
    public int hashCode() {
        return delegate != null ? delegate.hashCode() : 0;
    }
}
