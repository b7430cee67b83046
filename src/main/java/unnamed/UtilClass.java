package unnamed;

import android.database.Cursor;

/**
 * Cursor reads and logging of the database code, under the names DBAdapter uses.
 */
public class UtilClass {

    /**
     * The column of the first row of a query's fresh cursor as an int (0 with no cursor or row);
     * the cursor is closed, as DBAdapter's counting callers leave it.
     */
    public static int getIntValue(Cursor cursor, String column) {
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex(column)) : 0;
        } finally {
            cursor.close();
        }
    }

    public static boolean columnMatches(Cursor cursor, String column, String value) {
        return StringUtils2.columnEquals(cursor, column, value);
    }

    public static void printLog(String prefix, String message) {
        StringUtils2.log(prefix, message);
    }
}
