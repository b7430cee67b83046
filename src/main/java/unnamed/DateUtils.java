package unnamed;

import android.app.Activity;
import android.content.Context;

import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsModules_Error_Log;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens show them ("dd-MMM-yyyy", as the date picker returns them; a date built
 * as "dd-MM-yyyy" is read too) and as the database and the web service keep them ("yyyy-MM-dd"), error text and the error log, the request language, and (through an
 * instance) the leave check of a reporting date. The screens reach each helper under several
 * names; they are grouped below.
 */
public class DateUtils {

    public static final String DISPLAY_FORMAT = "dd-MMM-yyyy";
    public static final String NUMERIC_DISPLAY_FORMAT = "dd-MM-yyyy";
    public static final String DB_FORMAT = "yyyy-MM-dd";

    public final Context context;

    public DateUtils(Context context) {
        this.context = context;
    }

    // The request language (fk_LanguageGlCode)

    public static String getLanguageCode(Context context) {
        return NetworkUtils.getLanguageCode(context);
    }

    public static String getLanguageGlCode(Context context) {
        return getLanguageCode(context);
    }

    public static String getLanguageId(Context context) {
        return getLanguageCode(context);
    }

    // Dates as shown

    public static String formatDate(Date date) {
        return new SimpleDateFormat(DISPLAY_FORMAT, Locale.US).format(date);
    }

    public static String format(Date date) {
        return formatDate(date);
    }

    public static String formatDisplayDate(Date date) {
        return formatDate(date);
    }

    // A shown date as kept: "05-Mar-2024" (or "05-03-2024") gives "2024-03-05"; text that is not a
    // shown date gives "".

    public static String toDbDate(String displayDate) {
        String date = reformat(displayDate, DISPLAY_FORMAT, DB_FORMAT);
        return date.isEmpty() ? reformat(displayDate, NUMERIC_DISPLAY_FORMAT, DB_FORMAT) : date;
    }

    public static String formatDate(String displayDate) {
        return toDbDate(displayDate);
    }

    public static String format(String displayDate) {
        return toDbDate(displayDate);
    }

    public static String convertDate(String displayDate) {
        return toDbDate(displayDate);
    }

    public static String toServiceDate(String displayDate) {
        return toDbDate(displayDate);
    }

    public static String toDatabaseDate(String displayDate) {
        return toDbDate(displayDate);
    }

    public static String formatVisitDate(String displayDate) {
        return toDbDate(displayDate);
    }

    public static String toQueryDate(String displayDate) {
        return toDbDate(displayDate);
    }

    public static String toDbFormat(String displayDate) {
        return toDbDate(displayDate);
    }

    public static String toDbDateFormat(String displayDate) {
        return toDbDate(displayDate);
    }

    public static String reformatDisplayDate(String displayDate) {
        return toDbDate(displayDate);
    }

    public static String formatServerDate(String displayDate) {
        return toDbDate(displayDate);
    }

    public static String formatDateForServer(String displayDate) {
        return toDbDate(displayDate);
    }

    /** The month of a shown date as kept, by its first day: "05-Mar-2024" gives "2024-03-01". */
    public static String formatMonth(String displayDate) {
        String date = toDbDate(displayDate);
        return date.isEmpty() ? "" : date.substring(0, 8) + "01";
    }

    public static String reformat(String date, String fromPattern, String toPattern) {
        try {
            SimpleDateFormat from = new SimpleDateFormat(fromPattern, Locale.US);
            from.setLenient(false);
            return new SimpleDateFormat(toPattern, Locale.US).format(from.parse(date));
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    // Error text

    public static String getStackTrace(Exception e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static String stackTraceString(Exception e) {
        return getStackTrace(e);
    }

    public static String stackTraceOf(Exception e) {
        return getStackTrace(e);
    }

    public static String exceptionToString(Exception e) {
        return getStackTrace(e);
    }

    public static String getErrorMessage(Exception e) {
        return getStackTrace(e);
    }

    public static String exceptionMessage(Exception e) {
        return getStackTrace(e);
    }

    public static String getErrorText(Exception e) {
        return getStackTrace(e);
    }

    /** The first line of an error text, the exception and its message. */
    public static String formatError(String trace) {
        int end = trace.indexOf('\n');
        return (end < 0 ? trace : trace.substring(0, end)).trim();
    }

    // The error log: one Modules_Error_Log row, sent up with the next sync

    public static void logError(String module, String location, String page, String event,
                                String error, String purpose, Context context) {
        DBAdapter db = new DBAdapter(context);
        try {
            db.open();
            String now = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).format(new Date());
            db.InsertModules_Error_Log(new clsModules_Error_Log(module, location, page, event, error, now, purpose));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    public static void sendLog(String module, String location, String page, String event,
                               String error, String purpose, Activity activity) {
        logError(module, location, page, event, error, purpose, activity);
    }

    public static void sendReport(String module, String location, String page, String event,
                                  String error, String purpose, Activity activity) {
        logError(module, location, page, event, error, purpose, activity);
    }

    public static void insertErrorLog(String module, String location, String page, String event,
                                      String error, String purpose, Activity activity) {
        logError(module, location, page, event, error, purpose, activity);
    }

    public static void logEvent(String module, String location, String page, String event,
                                String error, String purpose, Activity activity) {
        logError(module, location, page, event, error, purpose, activity);
    }

    public static void deleteDirectory(File file) {
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                deleteDirectory(child);
        file.delete();
    }

    // Text checks

    public boolean hasText(String text) {
        return text != null && text.trim().length() > 0;
    }

    public boolean isNotEmpty(String text) {
        return hasText(text);
    }

    public boolean isValidType(String text) {
        return hasText(text);
    }

    // Leave on a reporting date ("yyyy-MM-dd"): a count above 0 means the day is taken by leave and
    // takes no visit (the register alert).

    public int getRegisterCount(String date) {
        DBAdapter db = new DBAdapter(context);
        try {
            db.open();
            return db.getLeaveDayCount(date);
        } finally {
            db.close();
        }
    }

    public int getVisitDateCount(String date) {
        return getRegisterCount(date);
    }

    public int countPendingRegistrations(String date) {
        return getRegisterCount(date);
    }

    public int countRegistrations(String date) {
        return getRegisterCount(date);
    }

    public int getRegisterAlertCount(String date) {
        return getRegisterCount(date);
    }

    public long countDaysSince(String date) {
        return getRegisterCount(date);
    }

    public int daysFromToday(String date) {
        return getRegisterCount(date);
    }
}
