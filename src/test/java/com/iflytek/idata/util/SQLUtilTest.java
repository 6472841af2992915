/*
 * Robolectric tests of SQLUtil, a static helper over one SQLite database. They cover caching
 * values in a dev_cache table and writing them out as files, closing every cursor opened, and
 * building where clauses and statements from string maps. A @Before step nulls SQLUtil's static
 * fields by reflection so that getDB creates a new database for each test. The map helper keeps
 * insertion order, which the expected SQL text and column order depend on.
 */
package com.iflytek.idata.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SQLUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** SQLUtil keeps its database in statics; each test gets a fresh one. */
    @Before
    public void forgetDatabase() throws Exception {
        // Nulls the instance, helper, database and context fields; a renamed field throws
        // NoSuchFieldException and fails setup.
        for (String name : new String[]{"mySQLUtil", "helper", "db", "mContext"}) {
            java.lang.reflect.Field field = SQLUtil.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    private static HashMap<String, String> map(String... keysAndValues) {
        // LinkedHashMap keeps the pairs in argument order, so name then kind appears in that order
        // in a where clause; an odd argument count throws ArrayIndexOutOfBoundsException.
        HashMap<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static ArrayList<HashMap<String, String>> pending() {
        // Rows still waiting to be written are those whose is_write_file is 0.
        return SQLUtil.execQuery("dev_cache", map("is_write_file", "0"));
    }

    @Test
    public void cachesEachPendingValueOnceAndWritesIcidRowsWhenPermitted() throws Exception {
        SQLUtil util = SQLUtil.getDB(app, false);
        // cacheToDB returns the same instance that getDB created.
        assertSame(util, SQLUtil.cacheToDB("icid.txt", "ID1", "icid"));
        SQLUtil.cacheToDB("icid.txt", "ID1", "icid");
        SQLUtil.cacheToDB("other.txt", "X", "other");
        // Three calls give two rows: caching the same file, value and type again adds nothing
        // while the first row is pending.
        assertEquals(2, pending().size());

        File icid = new File(SQLUtil.FILE_DIR, "icid.txt");
        SQLUtil.cacheToSDCard();
        // Without the write permission nothing is written and both rows stay pending.
        assertFalse(icid.exists());
        assertEquals(2, pending().size());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SQLUtil.cacheToSDCard();
        assertEquals("ID1", new String(Files.readAllBytes(icid.toPath())));
        // Only the icid row is written out and marked; the other type stays pending and gets no
        // file.
        assertEquals("other", pending().get(0).get("type"));
        assertEquals(1, pending().size());
        assertFalse(new File(SQLUtil.FILE_DIR, "other.txt").exists());

        // A written value cached again is pending again.
        SQLUtil.cacheToDB("icid.txt", "ID1", "icid");
        // The earlier row is marked written, so a second identical value becomes pending alongside
        // the other type.
        assertEquals(2, pending().size());
    }

    @Test
    public void closesEveryCursorItOpens() throws Exception {
        final List<Cursor> cursors = new ArrayList<>();
        SQLUtil.getDB(app, false);
        java.lang.reflect.Field db = SQLUtil.class.getDeclaredField("db");
        db.setAccessible(true);
        // Swaps in a database whose cursor factory records every cursor it creates, including
        // those opened by pending().
        db.set(null, SQLiteDatabase.openOrCreateDatabase(new File(app.getCacheDir(), "cursors.db"), new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                Cursor cursor = new SQLiteCursor(driver, editTable, query);
                cursors.add(cursor);
                return cursor;
            }
        }));

        SQLUtil.cacheToDB("icid.txt", "ID1", "icid");
        SQLUtil.cacheToDB("icid.txt", "ID1", "icid");
        assertEquals(1, pending().size());
        assertFalse(cursors.isEmpty());
        // Every recorded cursor, from the duplicate check and from the queries, must be closed by
        // now.
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void buildsStatementsFromMaps() {
        SQLUtil.getDB(app, false);
        // With no condition, only the statement terminator is produced.
        assertEquals(";", SQLUtil.getCondition(null));
        // A single quote inside a value is doubled, and conditions are joined with AND.
        assertEquals(" where name='it''s' AND kind='a';", SQLUtil.getCondition(map("name", "it's", "kind", "a")));

        assertFalse(SQLUtil.isTableExit("t1"));
        assertTrue(SQLUtil.execQuery("t1", null).isEmpty());
        // Adding to a missing table stores nothing: after the table is created the query is still
        // empty.
        SQLUtil.execAdd("t1", map("name", "x"));
        SQLUtil.execCreateTable("t1", map("id", "INTEGER PRIMARY KEY AUTOINCREMENT", "name", "TEXT", "kind", "TEXT"));
        assertTrue(SQLUtil.isTableExit("t1"));
        assertTrue(SQLUtil.execQuery("t1", null).isEmpty());

        SQLUtil.execAdd("t1", map("name", "it's", "kind", "a"));
        SQLUtil.execAdd("t1", map("name", "b", "kind", "a"));
        // The autoincrement id comes back as the string 1, with columns in table order.
        assertEquals(map("id", "1", "name", "it's", "kind", "a"), SQLUtil.execQuery("t1", map("name", "it's")).get(0));

        // Row 2, named b, moves to kind b, so the delete of kind a below leaves only that row.
        SQLUtil.execUpdate("t1", map("id", "2"), map("kind", "b"));
        assertEquals("b", SQLUtil.execQuery("t1", map("kind", "b")).get(0).get("name"));
        SQLUtil.execDelete("t1", map("kind", "a"));
        assertEquals(1, SQLUtil.execQuery("t1", null).size());
        // A null condition updates every row; the null-condition delete below likewise removes
        // every row.
        SQLUtil.execUpdate("t1", null, map("name", "all"));
        assertEquals("all", SQLUtil.execQuery("t1", null).get(0).get("name"));
        SQLUtil.execDelete("t1", null);
        assertTrue(SQLUtil.execQuery("t1", null).isEmpty());
    }
}
