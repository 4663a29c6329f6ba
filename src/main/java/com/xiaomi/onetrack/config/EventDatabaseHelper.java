/*
 * SQLiteOpenHelper for a database whose name and creation SQL come from StringDecoder2. Android
 * calls onCreate once, when the database file is first created, and the creation is logged.
 * onUpgrade does nothing.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.strings.StringDecoder2;

public class EventDatabaseHelper extends SQLiteOpenHelper {
    public static final String COLUMN_DATA = null;
    public static final String COLUMN_EXTRA = null;
    public static final String COLUMN_FLAG = null;
    public static final String COLUMN_ID = null;
    public static final String COLUMN_STATUS = null;
    public static final String COLUMN_TIME = null;
    public static final String COLUMN_TYPE = null;
    private static final String DATABASE_NAME = null;
    private static final int DATABASE_VERSION = 1;
    public static final String TABLE_EVENTS = null;

    public EventDatabaseHelper(Context context) {
        // The null cursor factory selects the default cursors. The literal version 1 matches
        // DATABASE_VERSION, and Android calls onUpgrade only if this number is raised above the
        // version stored on the device.
        super(context, StringDecoder2.decode(new byte[0], 229), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(StringDecoder2.decode(new byte[0], 218));
        Log.d(StringDecoder2.decode(new byte[0], 99), StringDecoder2.decode(new byte[0], 171));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
