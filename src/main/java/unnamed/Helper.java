package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * The web-service helpers under the names TourPlanFragment4 uses.
 */
public class Helper {

    /** The shared form fields; the same map as WebServiceHelper.params. */
    public static final Map<String, String> params = WebServiceHelper.params;

    public static String postRequest(Context context, String url, String body) {
        return WebServiceHelper.post(context, url, body);
    }

    public static String getMonthNumber(int month) {
        return WebServiceHelper.twoDigits(month);
    }

    public static String getMonthName(int month) {
        return WebServiceHelper.getMonthName(month);
    }

    public static void logRequest(int level, String tag, Object value) {
        WebServiceHelper.logRequest(level, tag, value);
    }

    public static boolean hasNetwork(Context context) {
        return WebServiceHelper.isOnline(context);
    }
}
