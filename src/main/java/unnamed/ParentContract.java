/*
 * Holds the constants for a content provider: its authority URI, five table names, a content URI
 * for the login table, and MIME type strings for those tables. The type strings follow Android's
 * form, where vnd.android.cursor.dir describes a set of rows and vnd.android.cursor.item a single
 * row, followed by the authority and the table name. ParentTables implements BaseColumns, so it
 * also carries the standard _ID and _COUNT column names.
 */
package unnamed;

import android.net.Uri;
import android.provider.BaseColumns;

public class ParentContract {

    public static final Uri AUTHORITY_URI = Uri.parse("content://com.quatezo.ecp.parent.app");

    public static final class ParentTables implements BaseColumns {

        public static final String LOGIN_TABLE = "Login";
        public static final String LABEL_MST_TABLE = "Label_Mst";
        public static final String GEO_MST_TABLE = "Geo_Mst";
        public static final String EMPLOYEE_MST_TABLE = "Employee_Mst";
        public static final String DESIGNATION_MST_TABLE = "Designation_Mst";

        /**
         * The authority URI with the table name appended as the last path segment.
         */
        public static final Uri LOGIN_CONTENT_URI = AUTHORITY_URI.buildUpon().appendPath(LOGIN_TABLE).build();

        static {
            AUTHORITY_URI.buildUpon().appendPath(LABEL_MST_TABLE).build();
            AUTHORITY_URI.buildUpon().appendPath(GEO_MST_TABLE).build();
            AUTHORITY_URI.buildUpon().appendPath(EMPLOYEE_MST_TABLE).build();
            AUTHORITY_URI.buildUpon().appendPath(DESIGNATION_MST_TABLE).build();
        }

        /**
         * Directory types exist only for the login and label tables; the other tables have item
         * types only.
         */
        public static final String LOGIN_CONTENT_TYPE_DIR = "vnd.android.cursor.dir/" + "com.quatezo.ecp.parent.app" + "/" + LOGIN_TABLE;
        public static final String LABEL_CONTENT_TYPE_DIR = "vnd.android.cursor.dir/" + "com.quatezo.ecp.parent.app" + "/" + LABEL_MST_TABLE;

        public static final String LOGIN_CONTENT_TYPE_ITEM = "vnd.android.cursor.item/" + "com.quatezo.ecp.parent.app" + "/" + LOGIN_TABLE;
        public static final String LABEL_CONTENT_TYPE_ITEM = "vnd.android.cursor.item/" + "com.quatezo.ecp.parent.app" + "/" + LABEL_MST_TABLE;
        public static final String GEO_CONTENT_TYPE_ITEM = "vnd.android.cursor.item/" + "com.quatezo.ecp.parent.app" + "/" + GEO_MST_TABLE;
        public static final String GEO_CONTENT_TYPE_ITEM_ALT = "vnd.android.cursor.item/" + "com.quatezo.ecp.parent.app" + "/" + GEO_MST_TABLE;
        public static final String EMPLOYEE_CONTENT_TYPE_ITEM = "vnd.android.cursor.item/" + "com.quatezo.ecp.parent.app" + "/" + EMPLOYEE_MST_TABLE;
        public static final String EMPLOYEE_CONTENT_TYPE_ITEM_ALT = "vnd.android.cursor.item/" + "com.quatezo.ecp.parent.app" + "/" + EMPLOYEE_MST_TABLE;
        public static final String DESIGNATION_CONTENT_TYPE_ITEM = "vnd.android.cursor.item/" + "com.quatezo.ecp.parent.app" + "/" + DESIGNATION_MST_TABLE;
        public static final String DESIGNATION_CONTENT_TYPE_ITEM_ALT = "vnd.android.cursor.item/" + "com.quatezo.ecp.parent.app" + "/" + DESIGNATION_MST_TABLE;
    }


}
