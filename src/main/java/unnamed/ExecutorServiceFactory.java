/*
 * Builds fixed-size thread pools with an unbounded queue whose idle threads, core ones included,
 * end after 60 seconds. The shorter overloads pick 4 threads with the default factory, or 1 thread
 * with the given factory.
 */
package unnamed;

import com.google.android.gms.internal.base.zam;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorServiceFactory implements zam {

    @Override
    public final ExecutorService zaa(int i, ThreadFactory threadFactory, int i2) {
        // Core and maximum size are both i, so extra tasks wait in the unbounded queue and the
        // pool does not grow.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(i, i, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The wrapper hides the ThreadPoolExecutor, so callers cannot cast it back and reconfigure
        // the pool.
        return Executors.unconfigurableExecutorService(threadPoolExecutor);
    }

    @Override
    public final ExecutorService zaa(int i, int i2) {
        return zaa(4, Executors.defaultThreadFactory(), i2);
    }

    @Override
    public final ExecutorService zaa(ThreadFactory threadFactory, int i) {
        return zaa(1, threadFactory, i);
    }

}
