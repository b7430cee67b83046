/*
 * Runnable that hands a stored result and task state to the owning bridge's delegate, calling
 * deliverResult on whichever thread runs it.
 */
package unnamed;

public final class DeliverRunnable implements Runnable
{

    @Override
    public void run()
    {
        resultHandler.delegate.deliverResult(impl, callback);
    }

    public final TaskBridge resultHandler;
    public final Object impl;
    public final TaskExecutor.TaskState callback;

    public DeliverRunnable(TaskBridge owner, Object argument, TaskExecutor.TaskState callback)
    {
        resultHandler = owner;
        impl = argument;
        this.callback = callback;
    }
}
