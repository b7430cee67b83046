/*
 * Sends a task's failure to an OnFailureListener on the given executor. zza() clears the listener,
 * after which later failures are no longer dispatched. lock guards reads and writes of listener.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.zzr;

import java.util.concurrent.Executor;

public final class TaskFailureDispatcher<TResult> implements zzr<TResult> {
    public final Executor executor;
    public final Object lock = new Object();
    public OnFailureListener listener;

    public TaskFailureDispatcher(Executor executor, OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    // Only tasks that neither succeeded nor were canceled reach the failure listener
    @Override
    public final void zza(TaskHandle<TResult> task) {
        if (!task.isSuccessful() && !task.isCanceled()) {
            // Only the null check runs under the lock; the callback is posted after the lock is
            // released.
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }

            this.executor.execute(new FailureCallbackRunnable(this, task));
        }

    }

    @Override
    public final void zza() {
        synchronized (this.lock) {
            this.listener = null;
        }
    }
}
