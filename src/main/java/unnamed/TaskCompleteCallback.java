/*
 * Bridge callback that passes each completion listener it receives, with its owning TaskExecutor,
 * to TaskExecutor.dispatch, without using the given task state.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;

public final class TaskCompleteCallback implements TaskBridge.TaskCallback<OnCompleteListener<Object>, TaskExecutor.TaskState<Object>> {
    public final TaskExecutor owner;

    public TaskCompleteCallback(TaskExecutor owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(OnCompleteListener<Object> listener, TaskExecutor.TaskState<Object> state) {
        TaskExecutor.dispatch(owner, listener);
    }
}
