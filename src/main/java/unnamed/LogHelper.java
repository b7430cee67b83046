package unnamed;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

/**
 * Thin instance wrappers that return whatever android.util.Log returns, and the one static
 * log that the app's logging helpers (StringUtils, StringUtils2, AppLogger, ...) write through.
 */
public class LogHelper {

    /**
     * Tag used by the helpers whose callers give a message but no tag.
     */
    public static final String TAG = "ECP";

    public int logDebug(String tags, String message) {
        return Log.d(tags, message);
    }

    public int logInfo(String tags, String message) {
        return Log.i(tags, message);
    }

    /**
     * Writes one line to logcat. The level is passed on as the priority; callers use the
     * android.util.Log values (5 is WARN) and a few larger numbers of their own.
     */
    public static void log(int level, String tag, String message) {
        Log.println(level, tag, String.valueOf(message));
    }

    public static String joinPath(String a, String b, String c) {
        return StringUtils2.joinPath(a, b, c);
    }

    public static String textOf(TextView view) {
        return StringUtils2.textOf(view);
    }

    public static void logParam(StringBuilder builder, String value, int level, String tag) {
        StringUtils2.appendAndLog(builder, value, level, tag);
    }

    public static void logException(Exception e, StringBuilder builder, int level, String tag) {
        StringUtils2.logException(e, builder, level, tag);
    }

    public static boolean logAndCheck(String prefix, String result, int level, String tag, String expected) {
        return StringUtils2.checkResult(prefix, result, level, tag, expected);
    }

    public static String logParams(int level, String tag, String first, String prefix, String value, int level2, String tag2) {
        return StringUtils2.logParams(level, tag, first, prefix, value, level2, tag2);
    }

    public static void showMessage(Activity activity, String message, MessageType type) {
        StringUtils2.showMessage(activity, message, type);
    }
}
