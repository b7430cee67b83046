/*
 * Forwards a successful task to an OnSuccessListener by posting a SuccessRunnable on the given
 * Executor, and ignores unsuccessful tasks. The no-argument zza clears the listener, after which
 * later results are not posted.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.zzr;

import java.util.concurrent.Executor;

public final class OnSuccessTaskListener<TResult> implements zzr<TResult> {
    public final Executor executor;
    /**
     * Guards listener, which the no-argument zza may null from another thread.
     */
    public final Object lock = new Object();
    public OnSuccessListener<? super TResult> listener;

    public OnSuccessTaskListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void zza(TaskResult<TResult> task) {
        if (task.isSuccessful()) {
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new SuccessRunnable(this, task));
        }
    }

    @Override
    public final void zza() {
        synchronized (this.lock) {
            this.listener = null;
        }
    }
}
