/*
 * Wraps a versioned SQLite helper that creates the app's tables and upgrades the schema, and reads
 * and writes login, label, employee and app-version rows. The methods that query through the
 * `database` field need openDatabase or openWritableDatabase to have run first. getCurrentVersion
 * and saveAppVersion open the database themselves and close the helper when they finish. The
 * single-value Login getters pass a select prefix, the table name and the database to
 * Outline.rawQuery. They return the first row's value, or a default when there is no row.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.quatezo.ecplibrary.doa.CreateQueries;
import com.quatezo.ecplibrary.doa.clsLoginDetails;

public class LabelDatabase extends CreateQueries {

    /**
     * Null until one of the open methods assigns it. After getCurrentVersion or saveAppVersion
     * closes the helper, it must be reopened before other queries.
     */
    public SQLiteDatabase database;
    public DatabaseHelper dbHelper;
    public LabelDatabase(Context context) {
        dbHelper = new DatabaseHelper(context);
    }
    //region For DB update Script

    public class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            // Schema version 2. A file created at version 1 goes through onUpgrade, which
            // delegates to upgradeSchema.
            super(context, "corona_ecp_mobile", null, 2);
        }

        // Creating Tables
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(TABLE_CREATE_LOGIN);
            db.execSQL(TABLE_CREATE_LoginDetails);
            db.execSQL(CREATE_TABLE_APP_Version_Mst);
            db.execSQL(CREATE_TABLE_State_Mst);
            db.execSQL(CREATE_TABLE_Emp_Child_Employees);
            db.execSQL(TABLE_CREATE_LABEL_MST);
            db.execSQL(TABLE_CREATE_Visit_Date_Setting);
            db.execSQL(TABLE_CREATE_Designation_Mst);
            db.execSQL(TABLE_CREATE_Medical_Speciality);
            db.execSQL(TABLE_CREATE_Dr_Category);
            db.execSQL(TABLE_CREATE_Geo_Mst);
            db.execSQL(TABLE_CREATE_Division_Mst);
            db.execSQL(TABLE_CREATE_Employee_Mst);
            db.execSQL(TABLE_CREATE_City_Mst);
            db.execSQL(TABLE_CREATE_Doctor_Details);
            db.execSQL(CREATE_TABLE_Android_Corp_Doctor_Details);

            // In onCreate the database is new, so this drop normally has nothing to remove. The
            // following CREATE builds the four-column APK_Details table.
            db.execSQL("DROP TABLE IF EXISTS APK_Details");
            db.execSQL("CREATE TABLE IF NOT EXISTS APK_Details( "
                    + "intGlCode" + " INTEGER PRIMARY KEY, "
                    + "varCurrentVersion" + " TEXT, "
                    + "dtUpdatedDate" + " DATETIME, "
                    + "chrUpdatedWeb" + " CHAR )");
        }

        // Upgrading database
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            upgradeSchema(db, oldVersion, newVersion);
        }
    }
    /**
     * Switches on the old version, and only version 1 has steps. For an upgrade from 1 to 2, four
     * text columns are added to Corp_Doctor_Details in one transaction. Any other old version
     * changes nothing.
     */
    public final void upgradeSchema(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < newVersion) {
            switch (oldVersion) {
                case 1:
                    db.beginTransaction();
                    db.execSQL("ALTER TABLE " + "Corp_Doctor_Details" + " ADD " + "varDegreeName" + " Text");
                    db.execSQL("ALTER TABLE " + "Corp_Doctor_Details" + " ADD " + "chrDegreeProvideByDr" + " Text");
                    db.execSQL("ALTER TABLE " + "Corp_Doctor_Details" + " ADD " + "varDegreeName_Final" + " Text");
                    db.execSQL("ALTER TABLE " + "Corp_Doctor_Details" + " ADD " + "chrDegreeProvideByDr_Final" + " Text");
                    // Marks the transaction successful so that endTransaction commits the four
                    // ALTERs rather than rolling them back.
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    db.setVersion(newVersion);
                    break;
            }
        }
    }
    /**
     * Returns the display name of the first Label_Mst row whose varType matches, ignoring case, or
     * an empty string when no row matches.
     */
    public String getLabelDisplayName(String varType) {
        String varDisplayName = "";
        Cursor cursor = database.rawQuery("select * FROM Label_Mst as LM where LM.varType = ?", new String[]{varType});
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    String varTypeDB;
                    varTypeDB = cursor.getString(cursor
                            .getColumnIndex("varType"));
                    // Re-checks each row returned by the SQL filter and stops at the first one
                    // that matches without regard to case.
                    if (varTypeDB.equalsIgnoreCase(varType)) {
                        varDisplayName = cursor
                                .getString(cursor
                                        .getColumnIndex("varDisplayName"));
                        break;
                    }
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return varDisplayName;
    }
    //endregion
    public boolean hasEmployees() {
        boolean hasEmployee = false;
        Cursor cursor = database.rawQuery("select * from Employee_Mst", null);
        if(cursor != null) {
            if (cursor.getCount() > 0) {
                hasEmployee = true;
            }
            cursor.close();
        }
        return hasEmployee;
    }
    //region Login Details

    public String getClientName() {
        String varClientName = "";
        Cursor c = Outline.rawQuery("SELECT varClientName FROM ", "Login", database, null);

        if (c != null && c.moveToFirst()) {
            varClientName = c.getString(c.getColumnIndex("varClientName"));
        }

        if (c != null) {
            c.close();
        }
        return varClientName != null ? varClientName : "";
    }

    public int getLoginCount() {
        // count(*) always yields exactly one row, so moveToFirst needs no check here.
        Cursor cursor = database.rawQuery("Select count(*) as CountData from " + "Login", null);
        cursor.moveToFirst();
        int Count = cursor.getInt(cursor.getColumnIndex("CountData"));
        cursor.close();
        return Count;
    }

    public String getUsername() {
        String varUsername = "";
        Cursor c = Outline.rawQuery("SELECT varUsername FROM ", "Login", database, null);

        if (c != null && c.moveToFirst()) {
            varUsername = c.getString(c.getColumnIndex("varUsername"));
        }

        if (c != null) {
            c.close();
        }
        return varUsername != null ? varUsername : "";
    }

    /**
     * Returns the first Login row's mobile number, or an empty string when there are no rows.
     * Unlike the other getters, a NULL column value is passed back as null.
     */
    public String getMobileNumber() {
        String varMobileNumber1 = "";
        Cursor cursor1 = Outline.rawQuery("Select varMobileNumber from ", "Login", database, null);
        if (cursor1 != null && cursor1.getCount() > 0) {
            cursor1.moveToFirst();
            varMobileNumber1 = cursor1.getString(cursor1.getColumnIndex("varMobileNumber"));
        }
        if (cursor1 != null) {
            cursor1.close();
        }
        return varMobileNumber1;
    }
    //endregion

    public int getEmpGlCode() {
        int fk_PersonGLCode = 0;
        Cursor c = Outline.rawQuery("SELECT fk_EmpGlCode FROM ", "Login", database, null);
        if (c != null && c.moveToFirst()) {
            fk_PersonGLCode = c.getInt(c.getColumnIndex("fk_EmpGlCode"));
        }

        if (c != null) {
            c.close();
        }
        return fk_PersonGLCode;
    }

    public String getImei() {
        String Imei = "";
        Cursor c = Outline.rawQuery("SELECT Imei FROM ", "Login", database, null);
        if (c != null && c.moveToFirst()) {
            Imei = c.getString(c.getColumnIndex("Imei"));
        }

        if (c != null) {
            c.close();
        }
        return Imei != null ? Imei : "";
    }

    /**
     * Writes one Login row with intGlCode fixed at 1. Person, employee, client, authorisation and
     * SMS values come from loginParams, and the credentials, mobile number and IMEI are passed
     * separately.
     */
    public void insertLogin(LoginParams loginParams, String varUsername1, String varPassword1, String varMobileNumber1, String varIMEI1) {
        ContentValues insertValues = new ContentValues();
        insertValues.put("intGlCode", 1);
        insertValues.put("varUsername", varUsername1);
        insertValues.put("varPassword", varPassword1);
        insertValues.put("varPersonName", loginParams.personName);
        insertValues.put("fk_PersonGlCode", loginParams.personGlCode);
        insertValues.put("fk_EmpGlCode", loginParams.empGlCode);
        insertValues.put("varMobileNumber", varMobileNumber1);
        insertValues.put("varClientName", loginParams.clientName);
        insertValues.put("IsAuthorised", loginParams.authorised);
        insertValues.put("IsSMSOn", loginParams.isSmsOn);
        insertValues.put("Imei", varIMEI1);
        database.insert("Login", "intGlCode", insertValues);
    }

    public void updateLogin(int glCode, String password, String authority) {
        ContentValues insertValues = new ContentValues();
        insertValues.put("varPassword", password);
        insertValues.put("IsAuthorised", authority);
        // glCode is an int, so building the WHERE clause by concatenation needs no quoting. For
        // example, 1 gives "intGlCode=1".
        String whereClause = "intGlCode" + "=" + glCode;
        database.update("Login", insertValues,
                whereClause, null);
    }

    /**
     * Passing a null WHERE clause blanks varPassword in every Login row. The number of rows
     * changed is logged.
     */
    public void clearPasswords() {
        ContentValues insertValues = new ContentValues();
        insertValues.put("varPassword", "");
        int x = database.update("Login", insertValues,
                null, null);
        Outline.logDebug("-->", x);
    }



    // region Save Login Details
    public void insertLoginDetails(clsLoginDetails clsLoginDetails) {
        try {
            ContentValues insertValues = new ContentValues();
            insertValues.put("dtLogIn", clsLoginDetails.getDtLogIn());
            insertValues.put("dtLogOut", clsLoginDetails.getDtLogOut());
            insertValues.put("fk_PersonGlCode", String.valueOf(clsLoginDetails.getfk_EmpGLCode()));
            insertValues.put("varVersion", clsLoginDetails.getVarVersion());
            database.insert("LoginDetails", "intGlCode", insertValues);
        } catch (Exception e) {
        }
    }

    //endregion
    public SQLiteDatabase openDatabase() {
        database = dbHelper.getWritableDatabase();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) database.disableWriteAheadLogging();
        return database;
    }

    /**
     * Same as openDatabase, except that it disables write-ahead logging from O_MR1 (API 27) up and
     * returns this for chaining.
     */
    public LabelDatabase openWritableDatabase(){
        database = dbHelper.getWritableDatabase();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) database.disableWriteAheadLogging();
        return this;
    }


    //region APP VERSION - LAST UPDATED VERSION

    public String getCurrentVersion() {
        String currentVersion = "";
        openWritableDatabase();
        String selectQuery = Outline.concat("SELECT ", "varCurrentVersion", " FROM ", "APK_Details");
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                currentVersion = cursor.getString(cursor.getColumnIndex("varCurrentVersion"));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        // Closing the helper closes the database that the `database` field still references, so
        // callers must reopen it before further queries.
        dbHelper.close();
        return currentVersion;
    }

    /**
     * With blnFirtEntry true, inserts a new APK_Details row. With it false, updates every existing
     * row to the given version, date and flag. The helper is closed afterwards in both cases.
     */
    public void saveAppVersion(String varVersion, String dtUpdatedDate, String chrUpdatedWeb, boolean blnFirtEntry) {
        openWritableDatabase();
        ContentValues insertValues = new ContentValues();
        if (blnFirtEntry) {
            insertValues.put("varCurrentVersion", varVersion);
            insertValues.put("dtUpdatedDate", dtUpdatedDate);
            insertValues.put("chrUpdatedWeb", chrUpdatedWeb);
            database.insert("APK_Details", null, insertValues);
        } else {
            insertValues.put("varCurrentVersion", varVersion);
            insertValues.put("dtUpdatedDate", dtUpdatedDate);
            insertValues.put("chrUpdatedWeb", chrUpdatedWeb);
            database.update("APK_Details", insertValues, null, null);
        }
        dbHelper.close();
    }
    //endregion

}
