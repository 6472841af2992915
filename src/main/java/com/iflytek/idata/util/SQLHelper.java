/*
 * Opens the named SQLite database at schema version 1 with the default cursor factory. onCreate
 * and onUpgrade are empty, so the helper never creates or alters tables itself.
 */
package com.iflytek.idata.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database; SQLUtil creates its tables itself.
 */
public class SQLHelper extends SQLiteOpenHelper {

    public SQLHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
