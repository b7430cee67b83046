/*
 * Holds two process-wide executors: mainExecutor passes each runnable to post on one handler built
 * with the main looper, and backgroundExecutor is a DirectExecutor instance.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class AppExecutors {
    public static final Executor mainExecutor = new MainThreadExecutor();
    public static final Executor backgroundExecutor = new DirectExecutor();

    public static final class MainThreadExecutor implements Executor {

        public final Handler handler = new LooperHandler(Looper.getMainLooper());

        @Override
        public final void execute(@NonNull Runnable runnable) {
            handler.post(runnable);
        }
    }
}
