package unnamed;

import android.app.Activity;
import android.database.Cursor;
import android.util.Log;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.databind.DoctorListModel;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.text.DateFormatSymbols;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Further names of the StringUtils2 and WebServiceHelper helpers. params is the request map of
 * WebServiceHelper itself, so values put here are posted by every helper.
 */
public class CommonUtils {

    public static final Map<String, String> params = WebServiceHelper.params;

    public static void log(int level, String tag, String message) {
        LogHelper.log(level, tag, message);
    }

    public static void logDebug(String tag, String message) {
        LogHelper.log(Log.DEBUG, tag, message);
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

    public static String buildUrl(DBAdapter db, String a, String b, String c) {
        return StringUtils2.buildServiceUrl(db, a, b, c);
    }

    public static String buildServiceUrl(DBAdapter db, String a, String b, String c) {
        return StringUtils2.buildServiceUrl(db, a, b, c);
    }

    public static void logFlag(String prefix, boolean value, int level, String tag) {
        StringUtils2.log(prefix, value, level, tag);
    }

    public static void logValue(String prefix, String value, int level, String tag) {
        StringUtils2.logValue(prefix, value, level, tag);
    }

    public static void logValues(String a, String b, String c, String d) {
        StringUtils2.log(a, b, c, d);
    }

    public static void logException(Exception e, StringBuilder builder, int level, String tag) {
        StringUtils2.logException(e, builder, level, tag);
    }

    public static void logError(Exception e, StringBuilder builder, int level, String tag) {
        StringUtils2.logException(e, builder, level, tag);
    }

    public static CharSequence normalizeText(CharSequence text) {
        return StringUtils2.normalize(text);
    }

    public static CharSequence toSearchText(CharSequence text) {
        return StringUtils2.normalize(text);
    }

    public static String formatDate(Date date) {
        return Utility.formatDate(date);
    }

    /**
     * The month's short English name, "Jan" for 1; "" outside 1 to 12.
     */
    public static String monthName(int month) {
        return month >= 1 && month <= 12 ? new DateFormatSymbols(Locale.US).getShortMonths()[month - 1] : "";
    }

    /**
     * The month as two digits, "03" for 3.
     */
    public static String monthNumber(int month) {
        return String.format(Locale.US, "%02d", month);
    }

    public static void appendMonth(CalendarDate date, ECPApplication app, StringBuilder builder, String separator) {
        StringUtils2.appendMonth(date, app, builder, separator);
    }

    public static void appendPadded(ECPApplication app, int value, StringBuilder builder, String separator) {
        StringUtils2.appendPadded(app, value, builder, separator);
    }

    public static void setLocation(Cursor cursor, String longitudeColumn, DoctorListModel model, String latitude, String flagColumn) {
        StringUtils.setLocationFlag(cursor, longitudeColumn, model, latitude, flagColumn);
    }

    public static void showMessage(Activity activity, String message, MessageType type) {
        StringUtils2.showMessage(activity, message, type);
    }

    public static boolean isNetworkAvailable(Activity activity) {
        return WebServiceHelper.isOnline(activity);
    }

    public static String postRequest(Activity activity, String url, String body) {
        return WebServiceHelper.post(activity, url, body);
    }
}
