package unnamed;

import android.util.Log;

/**
 * The app's handler for uncaught exceptions, installed process-wide by the screens: it writes the
 * crash to the log and hands it on to the handler that was in place before it (the platform's,
 * which ends the process). Installing it again does not stack one CrashHandler on another.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        previous = current instanceof CrashHandler ? ((CrashHandler) current).previous : current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        LogHelper.log(Log.ERROR, "CrashHandler", thread.getName() + ": " + Log.getStackTraceString(error));
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
