package unnamed;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Further names of the log, connectivity and posting helpers. params is the request map of
 * WebServiceHelper itself, so values put here are posted by every helper.
 */
public class AppLogger {

    public static final Map<String, String> params = WebServiceHelper.params;

    public static void log(int level, String tag, String message) {
        LogHelper.log(level, tag, message);
    }

    public static void log(int level, String message) {
        LogHelper.log(level, LogHelper.TAG, message);
    }

    /**
     * The current date and time in the given pattern, e.g. "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentDateTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    public static String getFormattedDate(String pattern) {
        return getCurrentDateTime(pattern);
    }

    /**
     * The month's short English name, "Jan" for 1; "" outside 1 to 12.
     */
    public static String getMonthName(int month) {
        return month >= 1 && month <= 12 ? new DateFormatSymbols(Locale.US).getShortMonths()[month - 1] : "";
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static boolean isOnline(Activity activity) {
        return WebServiceHelper.isOnline(activity);
    }

    public static boolean isNetworkAvailable(Activity activity) {
        return isOnline(activity);
    }

    public static boolean isReachable(Activity activity) {
        return isOnline(activity);
    }

    public static boolean isSyncAllowed(Activity activity) {
        return isOnline(activity);
    }

    public static String postRequest(Activity activity, String url, String body) {
        return WebServiceHelper.post(activity, url, body);
    }

    public static String postRequestWithParams(Activity activity, String url, String body) {
        return postRequest(activity, url, body);
    }

    /**
     * Posts params, the shared request map.
     */
    public static String postRequest(Activity activity, String url) {
        return WebServiceHelper.post(activity, url);
    }
}
