/*
 * Caches event records in a local SQLite table and returns the ones that are due for sending. A
 * lazily created singleton owns one DatabaseHelper, and every data method locks on that helper, so
 * inserts, queries, deletions and updates run one at a time. submitEvent posts a SubmitTask to
 * BackgroundHandler, and construction posts a CleanupTask; those tasks reach the database through
 * the static insert and getDatabaseHelper entry points. queryEvents uses isDue to pick rows by
 * retry count and age and returns at most 100 of them in an UploadBatch, while deleteByIds and
 * markUploaded act on rows by id.
 */
package com.xiaomi.onetrack.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.config.SwitchManager;
import com.xiaomi.onetrack.event.model.EventRecord;
import com.xiaomi.onetrack.event.scheduler.UploadBatch;
import com.xiaomi.onetrack.database.worker.BackgroundHandler;
import com.xiaomi.onetrack.event.AppContextHolder;
import com.xiaomi.onetrack.util.Logger2;

import app.strings.StringDecoder;
import app.strings.TextDecoder;

import java.util.ArrayList;

/**
 * 事件数据库：本地缓存事件的读写。
 */
public class EventDatabase {
    private static final String TABLE_NAME = null;
    private static final int MAX_DB_SIZE = 200 * 1024;
    /**
     * Caps how many due rows queryEvents collects in one call; rows that are not due do not count
     * toward it.
     */
    private static final int MAX_ROWS = 100;
    private static final int MAX_AGE_SECONDS = 300;
    private static final int MAX_AGE_DAYS = 7;
    /**
     * isDue treats any retry count of 4 or more as never due, so such rows are never returned by
     * queryEvents.
     */
    private static final int MAX_RETRY = 4;
    private static final String LOG_TAG = null;

    /**
     * Set once by init under the class lock and read by getInstance without taking the lock.
     */
    private static EventDatabase instance;
    /**
     * Supplies connections and is also the lock object for every read and write method, so those
     * methods exclude each other.
     */
    private final DatabaseHelper dbHelper;

    /**
     * Opens the event database at version 1; onCreate runs a single schema statement the first
     * time the file is created.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        private static final String DB_NAME = null;
        private static final int DB_VERSION = 1;

        public static final String COLUMN_ID = null;
        public static final String COLUMN_CONTENT = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_FLAG = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_SIZE = null;
        public static final String COLUMN_EXTRA = null;
        public static final String COLUMN_STATUS = null;

        public DatabaseHelper(Context context) {
            super(context, StringDecoder.decode(new byte[]{}, 148), null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(TextDecoder.decode(new byte[]{}, 229));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // no upgrade for version 1
        }
    }

    /**
     * Reached only through init. The context passed to init is not used here; the application
     * context comes from AppContextHolder.
     */
    private EventDatabase() {
        Context context = AppContextHolder.getContext();
        dbHelper = new DatabaseHelper(context);
        // Posting the cleanup task here means it runs on the background handler once, right after
        // the singleton is built.
        registerCallback();
    }

    /**
     * 供同包任务类调用的插入入口。
     */
    public static long insert(EventDatabase database, EventRecord event) {
        // Delegates to insertEvent, so the result is the new row id or -1, and the call waits for
        // the helper lock.
        return database.insertEvent(event);
    }

    public void registerCallback() {
        BackgroundHandler.post(new CleanupTask(this));
    }

    /**
     * 供同包任务类访问数据库帮助类。
     */
    public static DatabaseHelper getDatabaseHelper(EventDatabase database) {
        return database.dbHelper;
    }

    /**
     * Falls back to init with the holder's context, so callers that skip init still get an
     * instance.
     */
    public static EventDatabase getInstance() {
        if (instance == null) {
            init(AppContextHolder.getContext());
        }
        return instance;
    }

    /**
     * The outer check avoids locking once the instance exists; the inner check stops two threads
     * that both passed the outer check from each building an instance.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase();
                }
            }
        }
    }

    /**
     * Returns at once, and the row is written later on the background thread; if posting throws,
     * the error is logged and the event is dropped.
     */
    public void submitEvent(EventRecord event) {
        try {
            BackgroundHandler.post(new SubmitTask(this, event));
        } catch (Throwable th) {
            Logger2.debug(TextDecoder.decode(new byte[]{}, 32), TextDecoder.decode(new byte[]{}, 7) + th.getMessage());
        }
    }

    /**
     * 查询到期的事件，最多返回 100 条；数据过大无法读取时清空表。
     */
    public UploadBatch queryEvents() {
        // The lock is held for the whole read, so no insert or delete can change the table while
        // the cursor is walked and the batch is built.
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                cursor = dbHelper.getReadableDatabase().query(TextDecoder.decode(new byte[]{}, 167), null, null, null, null, null, TextDecoder.decode(new byte[]{}, 72));
                int idIndex = cursor.getColumnIndex(TextDecoder.decode(new byte[]{}, 122));
                cursor.getColumnIndex(TextDecoder.decode(new byte[]{}, 66));
                cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 40));
                cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 151));
                int timeIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 193));
                int typeIndex = cursor.getColumnIndex(TextDecoder.decode(new byte[]{}, 106));
                int size = cursor.getColumnIndex(TextDecoder.decode(new byte[]{
                        99, 120, 90, 52, 72, 69, 77, 103, 84, 122, 112, 85, 73, 65, 61, 61, 10}, 0));

                ArrayList<EventRecord> events = new ArrayList<>();
                long now = System.currentTimeMillis();
                int count = 0;
                // The loop ends after 100 due rows or at the end of the cursor. Because skipped
                // rows do not raise count, it may read well past 100 rows to fill a batch.
                while (count < MAX_ROWS && cursor.moveToNext()) {
                    int retryCount = cursor.getInt(size);
                    long time = cursor.getLong(timeIndex);
                    // For example, a row with retry count 0 is always taken, while one with count
                    // 4 is always skipped whatever its age.
                    if (isDue(now, time, retryCount)) {
                        int event_id = cursor.getInt(idIndex);
                        String event_value = cursor.getString(typeIndex);
                        EventRecord event = new EventRecord();
                        event.setEventName(event_value);
                        event.setType(event_id);
                        event.setTimestamp(time);
                        event.setRetryCount(retryCount);
                        events.add(event);
                        count++;
                    }
                }
                // 没有取到数据或已读到末尾时视为全部读完
                boolean allRead = true;
                if (events.size() > 0) {
                    Logger2.debug(TextDecoder.decode(new byte[]{
                            55, 73, 106, 70, 113, 115, 83, 116, 50, 98, 98, 69, 105, 101, 105, 71,
                            53, 52, 68, 108, 108, 119, 61, 61, 10}, 173), TextDecoder.decode(new byte[]{}, 72) + events.size());
                    // If the loop stopped because the cursor ran out, the batch is complete. If it
                    // stopped at 100 rows, allRead is false. This also happens when the hundredth
                    // due row is the last row, because the cursor has not yet moved past the end.
                    if (cursor.isAfterLast()) {
                        Logger2.debug(TextDecoder.decode(new byte[]{}, 243), TextDecoder.decode(new byte[]{}, 141));
                    } else {
                        allRead = false;
                    }
                }
                return new UploadBatch(count, events, allRead);
            } catch (SQLiteBlobTooBigException e) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 14), e);
                clearTable();
            } catch (Exception e2) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 7), "", e2);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Reached after either exception; any other failure returns null without clearing the
            // table, so callers must handle null.
            return null;
        }
    }

    /**
     * Deletes every row with no selection. It is called while queryEvents holds the helper lock,
     * and failures are only printed.
     */
    private void clearTable() {
        try {
            dbHelper.getWritableDatabase().delete(TextDecoder.decode(new byte[]{}, 4), null, null);
            Logger2.debug(TextDecoder.decode(new byte[]{}, 113), TextDecoder.decode(new byte[]{}, 137));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入一条事件。
     *
     * @return 新行 ID，事件无效或插入失败时返回 -1
     */
    private long insertEvent(EventRecord event) {
        synchronized (dbHelper) {
            try {
                // Invalid events are rejected before the writable database is opened, and they are
                // reported the same way as an insert failure, with -1.
                if (!event.isValid()) {
                    Logger2.warn(StringDecoder.decode(new byte[]{}, 176), TextDecoder.decode(new byte[]{}, 247) + event.getEventName());
                    return -1L;
                }
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(TextDecoder.decode(new byte[]{}, 203), event.getAppId());
                values.put(TextDecoder.decode(new byte[]{}, 225), event.getCategory());
                values.put(StringDecoder.decode(new byte[]{}, 25), event.getEventName());
                values.put(TextDecoder.decode(new byte[]{}, 234), event.getTimestamp());
                values.put(StringDecoder.decode(new byte[]{}, 200), event.getPayload());
                // SQLiteDatabase.insert returns -1 when the insert fails, so a failed write and an
                // invalid event give the caller the same result.
                long id = db.insert(StringDecoder.decode(new byte[]{}, 38), null, values);
                Logger2.debug(TextDecoder.decode(new byte[]{
                        103, 79, 83, 112, 120, 113, 106, 66, 116, 100, 113, 111, 53, 89, 84, 113,
                        105, 43, 121, 74, 43, 119, 61, 61, 10}, 193), StringDecoder.decode(new byte[]{}, 132) + id);
                // The row count needs a separate COUNT query, so it runs only when debug logging
                // is on.
                if (Logger2.debugEnabled) {
                    Logger2.debug(TextDecoder.decode(new byte[]{
                            82, 83, 70, 115, 65, 50, 48, 69, 99, 66, 57, 116, 73, 69, 69, 118,
                            84, 105, 108, 77, 80, 103, 61, 61, 10}, 4), TextDecoder.decode(new byte[]{}, 92) + getEventCount());
                }
                return id;
            } catch (Throwable it) {
                Logger2.debug(TextDecoder.decode(new byte[]{}, 184), TextDecoder.decode(new byte[]{}, 20) + it.getMessage());
                return -1L;
            }
        }
    }

    public int deleteByIds(ArrayList<Integer> ids) {
        synchronized (dbHelper) {
            // An empty or null list returns 0 without opening the database.
            if (ids == null || ids.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Sizes the buffer from the first id's digit count. For example, with ids [7, 12,
                // 305] the first id has 1 digit, so the capacity is 16 + (1+1)*3 = 22. Longer ids
                // make the builder grow as needed.
                StringBuilder sb = new StringBuilder(16 + (Long.toString(ids.get(0)).length() + 1) * ids.size());
                sb.append(StringDecoder.decode(new byte[]{}, 115));
                sb.append(TextDecoder.decode(new byte[]{}, 101));
                sb.append(ids.get(0));
                int size = ids.size();
                // The separator goes before every id after the first, so the list has no trailing
                // separator. For [7, 12, 305] the result is the prefix, then 7, separator, 12,
                // separator, 305, then the suffix.
                for (int i = 1; i < size; i++) {
                    sb.append(TextDecoder.decode(new byte[]{}, 57));
                    sb.append(ids.get(i));
                }
                sb.append(StringDecoder.decode(new byte[]{}, 202));
                // Returns how many rows matched. Ids with no row are not counted, so the result
                // can be smaller than ids.size().
                int deleted = db.delete(TextDecoder.decode(new byte[]{}, 164), sb.toString(), null);
                Logger2.debug(TextDecoder.decode(new byte[]{
                        86, 84, 70, 56, 69, 51, 48, 85, 89, 65, 57, 57, 77, 70, 69, 47,
                        88, 106, 108, 99, 76, 103, 61, 61, 10}, 20), StringDecoder.decode(new byte[]{}, 25) + deleted);
                if (Logger2.debugEnabled) {
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 161), TextDecoder.decode(new byte[]{}, 190) + getEventCount());
                }
                return deleted;
            } catch (Exception it) {
                Logger2.error(TextDecoder.decode(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 94) + it);
                return 0;
            }
        }
    }

    /**
     * 在一个事务中对给定 ID 的事件逐条执行更新语句。
     *
     * @param ids 需要更新的事件 ID 列表
     */
    public void markUploaded(ArrayList<Integer> ids) {
        synchronized (dbHelper) {
            try {
                if (ids == null || ids.size() <= 0) {
                    return;
                }
                TextDecoder.decode(new byte[]{}, 236);

                SQLiteDatabase database = null;
                try {
                    database = dbHelper.getWritableDatabase();
                    // All statements share one transaction. If any execSQL throws,
                    // setTransactionSuccessful is never reached, and endTransaction in the catch
                    // rolls back every update in the loop.
                    database.beginTransaction();
                    for (int id : ids) {
                        database.execSQL(String.format(TextDecoder.decode(new byte[]{}, 246), TextDecoder.decode(new byte[]{}, 194),
                                TextDecoder.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 151), TextDecoder.decode(new byte[]{}, 165), Integer.valueOf(id)));
                    }
                    // This must come before endTransaction for the updates to be committed rather
                    // than rolled back.
                    database.setTransactionSuccessful();
                    try {
                        database.endTransaction();
                        // The database is closed after each call, and the next getWritableDatabase
                        // call reopens it.
                        database.close();
                    } catch (Exception exec22) {
                        Logger2.error(StringDecoder.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 199) + exec22.getMessage());
                    }
                } catch (Exception e) {
                    Logger2.error(TextDecoder.decode(new byte[]{}, 126), TextDecoder.decode(new byte[]{}, 230) + e.getMessage());
                    if (database != null) {
                        try {
                            database.endTransaction();
                            database.close();
                        } catch (Exception exec2) {
                            Logger2.error(TextDecoder.decode(new byte[]{
                                    118, 100, 109, 85, 43, 53, 88, 56, 105, 79, 101, 86, 50, 76, 110, 88,
                                    116, 116, 71, 48, 120, 103, 61, 61, 10}, 252), StringDecoder.decode(new byte[]{}, 214) + exec2.getMessage());
                        }
                    }
                } catch (Throwable th) {
                    if (database != null) {
                        try {
                            database.endTransaction();
                            database.close();
                        } catch (Exception exec222) {
                            Logger2.error(TextDecoder.decode(new byte[]{}, 26), TextDecoder.decode(new byte[]{}, 26) + exec222.getMessage());
                        }
                    }
                    throw th;
                }
            } catch (Throwable th) {
                Logger2.debug(TextDecoder.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 224) + th.getMessage());
            }
        }
    }

    /**
     * 删除满足条件的缓存记录，调试模式下输出剩余条数。
     */
    public void deleteExpired() {
        synchronized (dbHelper) {
            Cursor c = null;
            try {
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                String selection = StringDecoder.decode(new byte[]{}, 68);
                // The single argument 4 is bound into the selection. The same selection and
                // argument are used for both the query and the delete, so both see the same rows.
                String[] selectionArgs = new String[]{Long.toString(4L)};

                c = database.query(StringDecoder.decode(new byte[]{}, 69), new String[]{}, selection, selectionArgs, null, null, TextDecoder.decode(new byte[]{}, 181));
                // The delete runs only when the query matched at least one row; otherwise only the
                // debug count is logged.
                if (c.getCount() != 0) {
                    int deleted = database.delete(StringDecoder.decode(new byte[]{}, 136), selection, selectionArgs);
                    Logger2.debug(TextDecoder.decode(new byte[]{}, 18), TextDecoder.decode(new byte[]{}, 252) + deleted);
                }

                if (Logger2.debugEnabled) {
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 131) + getEventCount());
                }
            } catch (Exception ex) {
                Logger2.info(TextDecoder.decode(new byte[]{}, 155), TextDecoder.decode(new byte[]{}, 95) + ex);
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
    }

    /**
     * This method does not lock. The locked methods call it only while they already hold the
     * helper lock, on the same thread.
     */
    public long getEventCount() {
        return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), TextDecoder.decode(new byte[]{}, 152));
    }

    /**
     * 判断缓存条目是否应该立即发送，考虑时间与重试次数。
     *
     * @param currentTime 当前时间戳
     * @param savedTime   事件插入时间
     * @param retryCount  已尝试次数
     * @return 是否需要发送
     */
    public boolean isDue(long currentTime, long savedTime, int retryCount) {
        // A count of zero or less means the row has never been retried, so it is due at once.
        if (retryCount <= 0) {
            return true;
        }
        // Counts 1 to 3 wait for an interval from SwitchManager, indexed by count minus one. For
        // example, count 2 uses getInterval(1): if that is 60000 and the row is 90000 older than
        // now, 90000 >= 60000, so the row is due. Math.abs makes a saved time the same amount in
        // the future count as due too.
        if (retryCount < MAX_RETRY) {
            int interval = SwitchManager.getInterval(retryCount - 1);
            return Math.abs(currentTime - savedTime) >= interval;
        }
        return false;
    }
}
