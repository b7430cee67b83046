/*
 * Wraps SQLiteOpenHelper for the ecp_mobile database. CreateQueries builds all tables on first
 * open and runs upgradeProcess when the stored version is below DATABASE_VERSION. getInstance
 * keeps one shared helper built on the application context.
 */
package com.quatezo.ecplibrary.doa;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * This is database connection Class.
 * Here all tables are created and upgraded through CreateQueries.
 */

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes the next open call onUpgrade with the old and new values, for
     * example 48 and 49.
     */
    public final static int DATABASE_VERSION = 49;
    public final static String DATABASE_NAME = "ecp_mobile";
    public static DatabaseHelper sInstance;
    public final static String TAG = "DatabaseHelper";
    public static String databasePath = TAG;
    public Context context;


    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Replaces the static path with this device's full database file path each time a helper
        // is constructed.
        databasePath = context.getDatabasePath(DATABASE_NAME).getPath();
        String pathMessage = ":" + databasePath;
        this.context = context;
    }

    public static synchronized DatabaseHelper getInstance(Context context, boolean isDeleteRequired) {
        if (sInstance == null) {
            sInstance = new DatabaseHelper(context.getApplicationContext());
        }
        // A true flag replaces the shared helper with a fresh one even when one exists, so earlier
        // callers keep holding the old instance.
        if (isDeleteRequired) {
            sInstance = new DatabaseHelper(context.getApplicationContext());
        }
        return sInstance;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        new CreateQueries().createAllTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String Data = "Upgrading Database From " + oldVersion + " To " + newVersion;
        new CreateQueries().upgradeProcess(db, oldVersion, newVersion, context);
    }
}
