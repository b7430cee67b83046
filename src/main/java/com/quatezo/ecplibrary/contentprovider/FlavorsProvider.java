/*
 * Exposes five SQLite tables to other apps through Android's ContentProvider interface, under the
 * authority com.quatezo.ecp.parent.app. A static UriMatcher is filled once when the class loads
 * and turns each incoming URI into a numeric code. Every CRUD method switches on that code to pick
 * a table; for row codes it also filters on intGlCode using the URI's trailing id. onCreate builds
 * the DBAdapter that the other methods read the database from, so it must run before any CRUD
 * call. Reads cover all five tables, but writes cover Login only, and successful writes notify
 * observers of the request URI.
 */
package com.quatezo.ecplibrary.contentprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.quatezo.ecplibrary.doa.DBAdapter;

import unnamed.ParentContract.ParentTables;

/**
 * To handle the provider from other application.
 */
public class FlavorsProvider extends ContentProvider {
    /**
     * Assigned in onCreate; each CRUD method asks it for the database on every call instead of
     * keeping a SQLiteDatabase here.
     */
    public DBAdapter dbAdapter;

    /**
     * Shared by all provider instances and filled in the static block, so every code is registered
     * before the first match call.
     */
    public static final UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        setupContentUri();
    }

    /* Codes 1xx match a whole table, codes 2xx match a single row of that table. */
    private static void setupContentUri() {
        // A table path gets a 1xx code and the same path plus /# gets 2xx, where # matches one
        // numeric segment. For example, Login/7 yields 200, while Login/abc yields NO_MATCH (-1)
        // and falls into each method's default branch.
        uriMatcher.addURI("com.quatezo.ecp.parent.app", "Login", 100);
        uriMatcher.addURI("com.quatezo.ecp.parent.app", "Login" + "/#", 200);

        uriMatcher.addURI("com.quatezo.ecp.parent.app", "Label_Mst", 101);
        uriMatcher.addURI("com.quatezo.ecp.parent.app", "Label_Mst" + "/#", 201);

        uriMatcher.addURI("com.quatezo.ecp.parent.app", "Geo_Mst", 102);
        uriMatcher.addURI("com.quatezo.ecp.parent.app", "Geo_Mst" + "/#", 202);

        uriMatcher.addURI("com.quatezo.ecp.parent.app", "Employee_Mst", 103);
        uriMatcher.addURI("com.quatezo.ecp.parent.app", "Employee_Mst" + "/#", 203);

        uriMatcher.addURI("com.quatezo.ecp.parent.app", "Designation_Mst", 104);
        uriMatcher.addURI("com.quatezo.ecp.parent.app", "Designation_Mst" + "/#", 204);
    }

    public FlavorsProvider() {
    }


    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbAdapter.getDBObj();
        int count;
        switch (uriMatcher.match(uri)) {
            case 100: // Login
                // The caller's selection is passed through unchanged, so a null selection removes
                // every Login row.
                count = db.delete("Login", selection, selectionArgs);
                // Removing Login's SQLITE_SEQUENCE row makes AUTOINCREMENT restart from the
                // largest remaining rowid plus one; this runs even when no row was deleted.
                db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = '" + "Login" + "'");
                break;
            case 200: // single Login row
                // parseId reads the last path segment, so .../Login/7 deletes the row whose
                // intGlCode is 7; the id is bound as an argument, not concatenated into the SQL.
                long id = ContentUris.parseId(uri);
                count = db.delete("Login", "intGlCode" + " = ?", new String[]{String.valueOf(id)});
                db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = '" + "Login" + "'");
                break;

            default:
                // Every other code, including the registered read-only tables, ends here, so only
                // Login rows can be deleted.
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }


        // Observers hear only about deletes that removed rows; a delete that matches nothing stays
        // silent.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Answers for all ten registered codes, while insert, update and delete accept Login codes
        // only.
        switch (uriMatcher.match(uri)) {
            case 100:
                return ParentTables.LOGIN_CONTENT_TYPE_DIR;
            case 200:
                return ParentTables.LOGIN_CONTENT_TYPE_ITEM;
            case 101:
                return ParentTables.LABEL_CONTENT_TYPE_DIR;
            case 201:
                return ParentTables.LABEL_CONTENT_TYPE_ITEM;
            case 102:
                return ParentTables.GEO_CONTENT_TYPE_ITEM;
            case 202:
                return ParentTables.GEO_CONTENT_TYPE_ITEM_ALT;
            case 103:
                return ParentTables.EMPLOYEE_CONTENT_TYPE_ITEM;
            case 203:
                return ParentTables.EMPLOYEE_CONTENT_TYPE_ITEM_ALT;
            case 104:
                return ParentTables.DESIGNATION_CONTENT_TYPE_ITEM;
            case 204:
                return ParentTables.DESIGNATION_CONTENT_TYPE_ITEM_ALT;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues insertValues) {
        SQLiteDatabase db = dbAdapter.getDBObj();
        long recordId;
        switch (uriMatcher.match(uri)) {
            case 100: // Login
                // insert returns the new rowid, or -1 when SQLite rejects the row; the check below
                // turns -1 into an SQLException.
                recordId = db.insert("Login", null, insertValues);
                /*To handle the return URI*/
                if (recordId > 0) {
                    // Builds the row URI from the returned id, so rowid 12 becomes
                    // LOGIN_CONTENT_URI with /12 appended; observers are notified on the table URI
                    // the caller used.
                    Uri _uri = ContentUris.withAppendedId(ParentTables.LOGIN_CONTENT_URI, recordId);
                    getContext().getContentResolver().notifyChange(uri, null);
                    return _uri;
                } else {
                    throw new SQLException("Failed to insert row into: " + uri);
                }

            default:
                // Only the Login table URI accepts inserts; row URIs such as Login/3 and every
                // other table reach this branch.
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public boolean onCreate() {
        // Returning true reports a successful load to the system; the database is opened later,
        // when each CRUD method asks the adapter for it.
        dbAdapter = new DBAdapter(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] queryFields, String whereClause, String[] whereArgs
            , String sortOrder) {
        switch (uriMatcher.match(uri)) {
            case 100: // Login
                // Table codes 100 to 103 pass projection, selection, arguments and sort order
                // straight to SQLite, with no grouping or having clause.
                return dbAdapter.getDBObj().query("Login", queryFields, whereClause, whereArgs,
                        null, null, sortOrder);

            case 101: // Label_Mst
                return dbAdapter.getDBObj().query("Label_Mst", queryFields, whereClause, whereArgs,
                        null, null, sortOrder);

            case 102: // Geo_Mst
                return dbAdapter.getDBObj().query("Geo_Mst", queryFields, whereClause, whereArgs,
                        null, null, sortOrder);

            case 103: // Employee_Mst
                return dbAdapter.getDBObj().query("Employee_Mst", queryFields, whereClause, whereArgs,
                        null, null, sortOrder);

            case 104: { // Designation_Mst

                /*Here the where args hold the GlCode of the employee record*/
                /*The method used here to get the designation Name.*/
                String query = "SELECT DM.Designation AS Designation FROM Employee_Mst AS EM INNER JOIN Designation_Mst AS DM ON EM.fk_DesiGlCode = DM.intGlCode WHERE EM.intGlCode = ?";
                // For code 104, the projection, selection and sort order are ignored. whereArgs
                // must supply the single value bound to ?, which is the employee's intGlCode. For
                // example, {"5"} returns the Designation joined through employee 5's
                // fk_DesiGlCode.
                return dbAdapter.getDBObj().rawQuery(query, whereArgs);
            }

            case 200: // single Login row
                // Login is the only table with a row-level read; the id segment replaces any
                // caller selection.
                return dbAdapter.getDBObj().query("Login", queryFields, "intGlCode" + " = ?",
                        new String[]{String.valueOf(ContentUris.parseId(uri))}, null, null, sortOrder);

            default:
                // Row codes 201 to 204 are registered in the matcher but still land in this
                // branch.
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues updateValues,
                      String whereClause, String[] whereArgs) {
        SQLiteDatabase db = dbAdapter.getDBObj();
        int count;

        // This check runs before matching, so a null values map fails even for an unknown URI.
        if (updateValues == null) {
            throw new IllegalArgumentException("Cannot have null content values");
        }


        switch (uriMatcher.match(uri)) {
            case 100: // Login
                count = db.update("Login", updateValues, whereClause, whereArgs);
                break;
            case 200: // single Login row
                // The URI's id replaces whereClause and whereArgs entirely, so a selection sent
                // with Login/7 has no effect.
                count = db.update("Login", updateValues, "intGlCode" + " = ?",
                        new String[]{String.valueOf(ContentUris.parseId(uri))});
                break;

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        // As in delete, observers are notified only when at least one row changed.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return count;
    }
}
