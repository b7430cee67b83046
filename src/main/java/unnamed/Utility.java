package unnamed;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logging and today's date in the form the visit tables store (yyyy-MM-dd).
 */
public class Utility {

    public static void printLog(int level, String tag, String message) {
        LogHelper.log(level, tag, message);
    }

    public static void printLog(String tag, String message) {
        LogHelper.log(Log.DEBUG, tag, message);
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
