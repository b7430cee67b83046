package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Further names of the StringUtils2 helpers, used by LabelDatabase and the chart screen.
 */
public class Outline {

    public static StringBuilder newBuilder(String text) {
        return StringUtils2.newBuilder(text);
    }

    public static String concat(String a, String b, String c, String d) {
        return StringUtils2.concat(a, b, c, d);
    }

    public static void logDebug(String prefix, String message) {
        StringUtils2.log(prefix, message);
    }

    public static void logDebug(String prefix, int value) {
        StringUtils2.log(prefix, value);
    }

    public static Cursor rawQuery(String a, String b, SQLiteDatabase db, String[] args) {
        return StringUtils2.rawQuery(a, b, db, args);
    }
}
