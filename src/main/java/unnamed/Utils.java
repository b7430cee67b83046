package unnamed;

import android.content.Context;

/**
 * The web-service helpers under the names SecondarySalesFragment2 uses.
 */
public class Utils {

    public static void log(int level, String tag, String msg) {
        WebServiceHelper.log(level, tag, msg);
    }

    public static String padMonth(int month) {
        return WebServiceHelper.twoDigits(month);
    }

    public static boolean isOnline(Context context) {
        return WebServiceHelper.isOnline(context);
    }

    public static String postRequest(Context context, String url, String body) {
        return WebServiceHelper.post(context, url, body);
    }
}
