/*
 * Executor that runs each task synchronously on the calling thread, letting any exception
 * propagate to the caller.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    @Override
    public final void execute(Runnable runnable) {
        runnable.run();
    }
}
