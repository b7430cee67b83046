package unnamed;

import android.util.Log;

/**
 * Thin instance wrappers that return whatever android.util.Log returns.
 */
public class LogHelper {

    public int logDebug(String tags, String message) {
        return Log.d(tags, message);
    }

    public int logInfo(String tags, String message) {
        return Log.i(tags, message);
    }
}
