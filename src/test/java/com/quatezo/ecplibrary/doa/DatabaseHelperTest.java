package com.quatezo.ecplibrary.doa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A fresh install opens the app's database through DatabaseHelper, which creates every table
 * CreateQueries declares. The plain Application stands in for ECPApplication until that class
 * joins the build.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseHelperTest {

    @Test
    public void freshInstallCreatesTheSchemaOfCreateQueries() throws Exception {
        SQLiteDatabase db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication(), false)
                .getWritableDatabase();

        Set<String> tables = new HashSet<>();
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0).toLowerCase());
            }
        }

        Pattern create = Pattern.compile("^\\s*CREATE TABLE\\s+(?:IF NOT EXISTS\\s+)?(\\w+)", Pattern.CASE_INSENSITIVE);
        CreateQueries queries = new CreateQueries();
        Set<String> declared = new HashSet<>();
        for (Field field : CreateQueries.class.getFields()) {
            // Corp_Doctor_Details is declared here but created in LabelDatabase's own database.
            if (field.getType() == String.class && !field.getName().equals("CREATE_TABLE_Android_Corp_Doctor_Details")) {
                Matcher m = create.matcher((String) field.get(queries));
                if (m.find()) {
                    declared.add(m.group(1).toLowerCase());
                }
            }
        }

        assertTrue("CREATE TABLE statements found: " + declared.size(), declared.size() > 100);
        declared.removeAll(tables);
        assertTrue("tables missing after a fresh install: " + declared, declared.isEmpty());
        assertEquals(DatabaseHelper.DATABASE_VERSION, db.getVersion());
    }
}
