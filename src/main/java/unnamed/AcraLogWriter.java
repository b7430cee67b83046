package unnamed;

import android.util.Log;

/**
 * Writes the messages of the crash reporter to the app's log.
 */
public class AcraLogWriter {

    public static void log(String tag, String message, Throwable error) {
        LogHelper.log(Log.ERROR, tag, message + "\n" + Log.getStackTraceString(error));
    }
}
