package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import com.quatezo.ecp.databind.DoctorListModel;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.Date;
import java.util.Map;

/**
 * The web-service, month, logging and text helpers under the names a few fragments and DBAdapter
 * use. Requests and checks are those of WebServiceHelper; text and log helpers those of
 * StringUtils2.
 */
public class CommonUtils {

    /** The shared form fields; the same map as WebServiceHelper.params. */
    public static final Map<String, String> params = WebServiceHelper.params;

    public static String postRequest(Context context, String url, String body) {
        return WebServiceHelper.post(context, url, body);
    }

    public static boolean isNetworkAvailable(Context context) {
        return WebServiceHelper.isOnline(context);
    }

    /** The service address base + separator + method; the database plays no part in it. */
    public static String buildServiceUrl(DBAdapter db, String base, String separator, String method) {
        return StringUtils2.concat(base, separator, method);
    }

    public static String buildUrl(DBAdapter db, String base, String separator, String method) {
        return buildServiceUrl(db, base, separator, method);
    }

    public static String monthName(int month) {
        return WebServiceHelper.getMonthName(month);
    }

    public static String monthNumber(int month) {
        return WebServiceHelper.twoDigits(month);
    }

    public static String formatDate(Date date) {
        return NetworkUtils.formatDate(date);
    }

    /** Appends the two-digit month of date and the separator. */
    public static void appendMonth(CalendarDate date, Context context, StringBuilder builder, String separator) {
        appendPadded(context, date.getMonth(), builder, separator);
    }

    /** Appends value as two digits and the separator. */
    public static void appendPadded(Context context, int value, StringBuilder builder, String separator) {
        builder.append(WebServiceHelper.twoDigits(value)).append(separator);
    }

    public static void setLocation(Cursor cursor, String longitudeColumn, DoctorListModel model, String latitude, String flag) {
        StringUtils.setLocationFlag(cursor, longitudeColumn, model, latitude, flag);
    }

    public static void showMessage(Activity activity, String message, MessageType type) {
        new MessageDialog(activity, message, type).show();
    }

    public static void log(int level, String tag, String msg) {
        WebServiceHelper.log(level, tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        StringUtils2.logDebug(tag, msg);
    }

    public static void logValues(String a, String b, String c, String d) {
        StringUtils2.logDebug(a, b, c, d);
    }

    public static void logValue(String prefix, String value, int level, String tag) {
        StringUtils2.logValue(prefix, value, level, tag);
    }

    public static void logFlag(String prefix, boolean value, int level, String tag) {
        StringUtils2.logFlag(prefix, value, level, tag);
    }

    public static void logException(Exception e, StringBuilder builder, int level, String tag) {
        StringUtils2.logException(e, builder, level, tag);
    }

    public static void logError(Exception e, StringBuilder builder, int level, String tag) {
        StringUtils2.logException(e, builder, level, tag);
    }

    public static StringBuilder newBuilder(String text) {
        return StringUtils2.newBuilder(text);
    }

    public static StringBuilder startBuilder(String text) {
        return StringUtils2.newBuilder(text);
    }

    public static String concat(String a, String b, String c, String d) {
        return StringUtils2.concat(a, b, c, d);
    }

    public static CharSequence toSearchText(CharSequence text) {
        return StringUtils2.normalize(text);
    }

    public static CharSequence normalizeText(CharSequence text) {
        return StringUtils2.normalize(text);
    }
}
