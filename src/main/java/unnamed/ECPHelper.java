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
     * The dates text without its last characters, as StringUtils2.substring: (-1, 0) drops the
     * comma after the last of the dates picked.
     */
    public static String sliceDate(String date, int offset, int start) {
        return StringUtils2.substring(date, offset, start);
    }

    public static void showMessage(Activity activity, String message, MessageType type) {
        StringUtils2.showMessage(activity, message, type);
    }
}
