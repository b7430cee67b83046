package unnamed;

import android.database.Cursor;

/**
 * Cursor reads and logging of the database code, under the names DBAdapter uses.
 */
public class UtilClass {

    /**
     * The column of the cursor's current row as an int.
     */
    public static int getIntValue(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndex(column));
    }

    public static boolean columnMatches(Cursor cursor, String column, String value) {
        return StringUtils2.columnEquals(cursor, column, value);
    }

    public static void printLog(String prefix, String message) {
        StringUtils2.log(prefix, message);
    }
}
