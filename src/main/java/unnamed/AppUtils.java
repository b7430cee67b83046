package unnamed;

import android.content.Context;

import java.util.Date;
import java.util.Map;

/**
 * The web-service helpers under the names some fragments and DBAdapter use.
 */
public class AppUtils {

    /** The shared form fields; the same map as WebServiceHelper.params. */
    public static final Map<String, String> params = WebServiceHelper.params;

    public static void log(int level, String tag, String msg) {
        WebServiceHelper.log(level, tag, msg);
    }

    public static int parseColor(String color) {
        return WebServiceHelper.parseColor(color);
    }

    public static boolean isNetworkConnected(Context context) {
        return WebServiceHelper.isOnline(context);
    }

    public static String formatDate(Date date) {
        return NetworkUtils.formatDate(date);
    }

    public static String callService(Context context, String url, String body) {
        return WebServiceHelper.post(context, url, body);
    }
}
