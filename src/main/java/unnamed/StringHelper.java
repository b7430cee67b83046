package unnamed;

import android.app.Activity;

import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.Map;

/**
 * Further names of the StringUtils2 helpers, used by the tour plan screens.
 */
public class StringHelper {

    public static StringBuilder newBuilder(String text) {
        return StringUtils2.newBuilder(text);
    }

    public static String concat(String a, String b) {
        return StringUtils2.concat(a, b);
    }

    /**
     * The text and the number; the first argument is the builder capacity the message needs.
     */
    public static String concat(int capacity, String text, int value) {
        return new StringBuilder(capacity).append(text).append(value).toString();
    }

    public static String appendAll(StringBuilder builder, String a, String b) {
        return StringUtils2.concat(builder, a, b);
    }

    public static StringBuilder appendPair(StringBuilder builder, String a, String b) {
        return StringUtils2.appendBoth(builder, a, b);
    }

    public static void log(StringBuilder builder, String value, int level, String tag) {
        StringUtils2.appendAndLog(builder, value, level, tag);
    }

    public static void logValue(String prefix, boolean value, int level, String tag) {
        StringUtils2.log(prefix, value, level, tag);
    }

    public static void logError(Exception e, StringBuilder builder, int level, String tag) {
        StringUtils2.logException(e, builder, level, tag);
    }

    public static boolean logAndCompare(String prefix, String result, int level, String tag, String expected) {
        return StringUtils2.checkResult(prefix, result, level, tag, expected);
    }

    public static String logAndFinish(String prefix, String value, int level, String tag, String prefix2, String value2) {
        return StringUtils2.logAndConcat(prefix, value, level, tag, prefix2, value2);
    }

    public static void putInt(String prefix, int value, Map<String, String> params, String key) {
        StringUtils2.putParam(prefix, value, params, key);
    }

    public static String putAndStart(String prefix, String value, Map<String, String> params, String key, String mask) {
        return StringUtils2.putParam(prefix, value, params, key, mask);
    }

    /**
     * Closes the database the caller has finished reading and joins the service URL.
     */
    public static String closeAndJoin(DBAdapter db, String a, String b, String c) {
        db.close();
        return StringUtils2.joinPath(a, b, c);
    }

    public static void showMessage(Activity activity, String message, MessageType type) {
        StringUtils2.showMessage(activity, message, type);
    }
}
