package com.quatezo.ecplibrary.contentprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.quatezo.ecplibrary.doa.DBAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A companion app reads the signed-in user and master data of this app through the provider
 * the manifest declares (content://com.quatezo.ecp.parent.app/...), and keeps the Login row
 * up to date through it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlavorsProviderTest {

    private static final Uri LOGIN = Uri.parse("content://com.quatezo.ecp.parent.app/Login");
    private ContentResolver resolver;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = new DBAdapter(app).getDBObj();
        // The database helper outlives a test, so each test starts from empty tables.
        for (String table : new String[]{"Login", "Designation_Mst", "Employee_Mst"}) {
            db.delete(table, null, null);
        }
        db.execSQL("INSERT INTO Login (intGlCode, varUsername, fk_EmpGlCode, varClientName, IsAuthorised) "
                + "VALUES (1, 'rahul', 2, 'DEMOPHARMA', 'Y')");
        db.execSQL("INSERT INTO Designation_Mst (intGlCode, Designation) VALUES (4, 'MR')");
        db.execSQL("INSERT INTO Employee_Mst (intGlCode, varEmpName, fk_DesiGlCode) VALUES (2, 'Rahul Sharma', 4)");
        resolver = app.getContentResolver();
    }

    @Test
    public void aCompanionAppReadsTheUserAndTheirDesignation() {
        try (Cursor login = resolver.query(LOGIN, null, null, null, null)) {
            assertTrue(login.moveToFirst());
            assertEquals("rahul", login.getString(login.getColumnIndexOrThrow("varUsername")));
            assertEquals(2, login.getInt(login.getColumnIndexOrThrow("fk_EmpGlCode")));
        }
        Uri designation = Uri.parse("content://com.quatezo.ecp.parent.app/Designation_Mst");
        try (Cursor desi = resolver.query(designation, null, null, new String[]{"2"}, null)) {
            assertTrue(desi.moveToFirst());
            assertEquals("MR", desi.getString(0));
        }
    }

    @Test
    public void oneLoginRowIsUpdatedAndDeletedByItsUri() {
        Uri row = Uri.withAppendedPath(LOGIN, "1");
        ContentValues values = new ContentValues();
        values.put("IsAuthorised", "N");

        assertEquals(1, resolver.update(row, values, null, null));
        try (Cursor login = resolver.query(row, null, null, null, null)) {
            assertTrue(login.moveToFirst());
            assertEquals("N", login.getString(login.getColumnIndexOrThrow("IsAuthorised")));
        }
        assertEquals(1, resolver.delete(row, null, null));
        try (Cursor login = resolver.query(LOGIN, null, null, null, null)) {
            assertFalse(login.moveToFirst());
        }
    }
}
