/*
 * Looks up the cached row for one event name in SQLite and returns it as an EventRecord, as a
 * Callable so the lookup can run on another thread. call() only delegates to queryRecord(), which
 * gets the database through ConfigManager.getDbHelper, binds the key as the single selection
 * argument and reads at most the first matching row. An Exception during the query or JSON parsing
 * is logged and yields null, as does finding no row. The cursor is closed on every path.
 */
package com.xiaomi.onetrack.config;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * 1、根据event，查询缓存中的记录
 * 1.1 查询有异常
 * 1.2 查询无结果
 * 1.3 查询到结果
 */
public class EventQueryTask implements Callable {
    public final ConfigManager dbHelper;
    public final String key;

    public EventQueryTask(ConfigManager dbHelper, String eventName) {
        this.dbHelper = dbHelper;
        this.key = eventName;
    }

    @Override
    public Object call() throws Exception {
       return queryRecord();
    }

    /**
     * 查询EventRecord
     */
    public EventRecord queryRecord() throws Exception {
        Cursor cursor = null;
        EventRecord record = null;
        // Set when an Exception is caught, so that a record filled only part way before the
        // failure is discarded at the return.
        boolean failed = false;
        try {
            try {
                String selection = StringDecoder2.decode(new byte[]{}, 66);
                SQLiteDatabase db = ConfigManager.getDbHelper(dbHelper).getWritableDatabase();
                cursor = db.query(StringDecoder.decode(new byte[]{}, 162), null, selection, new String[]{key}, null, null, null);
                int colName = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 59));
                int colExtra = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 59));
                int colContent = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 53));
                int colRowId = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 82));
                // Only the first matching row is read; any further rows with the same key are
                // ignored.
                if (cursor.moveToNext()) {
                    record = new EventRecord();
                    record.eventName = cursor.getString(colName);
                    String extraJson  = cursor.getString(colExtra);
                    // A null or empty extra column leaves extra null, and that null is still
                    // passed to parseSampleRate on the next step.
                    if (!TextUtils.isEmpty(extraJson)) {
                        record.extra = new JSONObject(extraJson);
                    }
                    // timestamp is not read from a column but derived from the parsed extra JSON.
                    record.timestamp = ConfigManager.parseSampleRate(record.extra);
                    record.content = cursor.getString(colContent);
                    record.sequence = cursor.getLong(colRowId);
                }
            } catch (Exception ex) {
                failed = true;
                Logger2.log(StringDecoder2.decode(new byte[]{}, 193), ex.getMessage());
            }
        } catch (Throwable t) {
            if (null != cursor) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger2.log(StringDecoder2.decode(new byte[]{}, 67), StringDecoder2.decode(new byte[]{}, 199));
                }
            }
            throw t;
        }
        if (null != cursor) {
            try {
                cursor.close();
            } catch (Exception e) {
                // each outcome logs its own close failure
                if (failed) {
                    Logger2.log(StringDecoder2.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 199));
                } else if (record == null) {
                    Logger2.log(StringDecoder.decode(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 105));
                } else {
                    Logger2.log(StringDecoder2.decode(new byte[]{}, 207), StringDecoder2.decode(new byte[]{}, 54));
                }
            }
        }
        // Returns null both after a caught failure and when no row matched.
        return failed ? null : record;
    }
}
