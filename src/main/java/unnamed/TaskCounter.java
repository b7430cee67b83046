/*
 * Counts the outcomes of a fixed number of tasks and settles one TaskSource after all of them have
 * reported. Each callback updates its counter under lock and then calls checkCompletion, which
 * acts only when successes, failures and cancellations add up to totalTasks. A failure takes
 * precedence over a cancellation, and a cancellation takes precedence over success.
 */
package unnamed;

import com.google.android.gms.tasks.Tasks$zza;

import java.util.concurrent.ExecutionException;

public final class TaskCounter implements Tasks$zza {
    public final Object lock = new Object();
    public final int totalTasks;
    public final TaskSource<Void> taskSource;
    public int successCount;
    public int failureCount;
    public int cancelCount;
    /**
     * Holds the most recent failure; a later failure overwrites an earlier one.
     */
    public Exception exception;
    public boolean canceled;

    public TaskCounter(int totalTasks, TaskSource<Void> taskSource) {
        this.totalTasks = totalTasks;
        this.taskSource = taskSource;
    }

    /**
     * Reads the counters without locking, so callers must hold lock. Once the sum goes past
     * totalTasks the equality no longer holds, so extra callbacks do not settle the source a
     * second time.
     */
    public final void checkCompletion() {
        if (this.successCount + this.failureCount + this.cancelCount == this.totalTasks) {
            if (this.exception != null) {
                // With 3 tasks where 1 fails, 1 is canceled and 1 succeeds, this sets an
                // ExecutionException whose message reads 1 out of 3 underlying tasks failed. The
                // 54 only sets the builder's starting size.
                this.taskSource.setException(new ExecutionException(new StringBuilder(54).append(this.failureCount).append(" out of ").append(this.totalTasks).append(" underlying tasks failed").toString(), this.exception));
                return;
            }
            // Reached only when no task failed; a single cancellation cancels the whole result.
            if (this.canceled) {
                this.taskSource.setCanceled();
                return;
            }
            this.taskSource.setResult((Void) null);
        }
    }

    @Override
    public final void onCanceled() {
        synchronized (this.lock) {
            ++this.cancelCount;
            this.canceled = true;
            this.checkCompletion();
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        synchronized (this.lock) {
            ++this.failureCount;
            this.exception = exception;
            this.checkCompletion();
        }
    }

    @Override
    public final void onSuccess(Object o) {
        synchronized (this.lock) {
            ++this.successCount;
            this.checkCompletion();
        }
    }
}
