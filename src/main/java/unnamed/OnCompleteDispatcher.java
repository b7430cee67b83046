/*
 * Passes a completed task to an OnCompleteListener through the given executor, unless zza() has
 * already cleared the listener; the lock guards every read and write of the listener.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.zzr;

import java.util.concurrent.Executor;

public final class OnCompleteDispatcher<TResult> implements zzr<TResult> {
    public final Executor executor;
    public final Object lock = new Object();
    /**
     * Set to null by the no-argument zza, after which completions are dropped.
     */
    public OnCompleteListener<TResult> listener;

    public OnCompleteDispatcher(Executor executor, OnCompleteListener<TResult> onCompleteListener) {
        this.executor = executor;
        this.listener = onCompleteListener;
    }

    @Override
    public final void zza(TaskResult<TResult> task) {
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        // The runnable is given to the executor outside the lock and receives this dispatcher and
        // the task.
        this.executor.execute(new CompleteRunnable(this, task));
    }

    @Override
    public final void zza() {
        synchronized (this.lock) {
            this.listener = null;
        }
    }

}
