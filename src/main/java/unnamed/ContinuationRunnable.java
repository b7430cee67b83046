/*
 * Runs a continuation on a finished task and forwards the outcome to the holder's completion
 * source. Any exception thrown by the continuation fails that source, and a
 * RuntimeExecutionException is first unwrapped to its cause when the cause is an Exception. A null
 * returned task also fails the source. Otherwise the holder is registered as the success, failure
 * and cancel listener on the returned task through the background executor.
 */
package unnamed;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;

public final class ContinuationRunnable implements Runnable {
    public final ContinuationHolder source;
    public final TaskResult task;

    public ContinuationRunnable(ContinuationHolder source, TaskResult task) {
        this.source = source;
        this.task = task;
    }

    @Override
    public final void run() {
        TaskResult then;
        try {
            then = (TaskResult) this.source.continuation.then(this.task);
        } catch (RuntimeExecutionException e) {
            // A cause that is an Error cannot be passed on as an Exception, so the wrapper itself
            // is reported instead.
            if (e.getCause() instanceof Exception) {
                this.source.completionSource.a((Exception) e.getCause());
            } else {
                this.source.completionSource.a(e);
            }
            return;
        } catch (Exception e) {
            this.source.completionSource.a(e);
            return;
        }
        if (then == null) {
            this.source.completionSource.a(new NullPointerException("Continuation returned null"));
            return;
        }
        then.a(AppExecutors.backgroundExecutor, (OnSuccessListener) this.source);
        then.a(AppExecutors.backgroundExecutor, (OnFailureListener) this.source);
        then.a(AppExecutors.backgroundExecutor, (OnCanceledListener) this.source);
    }
}
