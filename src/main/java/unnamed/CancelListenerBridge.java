/*
 * Forwards a cancel callback: accept casts its first argument to OnCanceledListener and passes it
 * with owner to TaskExecutor.dispatchCanceled, ignoring the second.
 */
package unnamed;

import com.google.android.gms.tasks.OnCanceledListener;

public final class CancelListenerBridge implements TaskBridge.TaskCallback {

    public final TaskExecutor owner;

    public CancelListenerBridge(TaskExecutor taskExecutor) {
        owner = taskExecutor;
    }

    @Override
    public void accept(Object obj, Object obj2) {
        TaskExecutor.dispatchCanceled(owner, (OnCanceledListener) obj);
    }
}
