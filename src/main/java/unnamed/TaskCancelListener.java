/*
 * On cancellation, calls setResult(null) on completionSource.parent.taskSource. A cancelled task
 * therefore completes that source successfully with a null result rather than as cancelled.
 */
package unnamed;

import com.google.android.gms.tasks.OnCanceledListener;

public final class TaskCancelListener implements OnCanceledListener {
    public final TaskCompletionSource2 completionSource;

    public TaskCancelListener(TaskCompletionSource2 completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public void onCanceled() {
        this.completionSource.parent.taskSource.setResult((Void) null);
    }
}
