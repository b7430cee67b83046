package unnamed;

import android.app.Activity;

/**
 * Request helpers of the missed-reporting screen: the service URL, the logged answer and the
 * date parts.
 */
public class ECPHelper {

    public static String joinPath(String a, String b, String c) {
        return StringUtils2.joinPath(a, b, c);
    }

    public static void logResponse(String prefix, String response) {
        StringUtils2.log(prefix, response);
    }

    /**
     * The part of the date between the two offsets, e.g. the month of "2024-03-15" with 5 and 7.
     * A start below zero counts back from the end: (-1, 0) drops the last character, the comma
     * after the last of the dates picked.
     */
    public static String sliceDate(String date, int start, int end) {
        if (start < 0) {
            return date.substring(end, date.length() + start);
        }
        return date.substring(start, end);
    }

    public static void showMessage(Activity activity, String message, MessageType type) {
        StringUtils2.showMessage(activity, message, type);
    }
}
