/*
 * Keeps queued event records in a local SQLite table, encrypting each record's JSON payload on
 * insert and decrypting it when a batch is read back. A lazily created singleton owns one
 * DatabaseHelper. Inserts and deletes synchronize on that helper, while adding an event and the
 * startup cleanup are posted to WorkerExecutor as tasks. queryBatch walks the rows in its query
 * order, collecting parsed payloads and their ids up to a size budget, and deleteByIds removes
 * rows by id. A successful insert sets SwitchManager to false, and a delete sets it to whether the
 * table is now empty.
 */
package com.xiaomi.onetrack.database2;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.config.SwitchManager;
import com.xiaomi.onetrack.config2.CryptoUtils;
import com.xiaomi.onetrack.config2.HashUtils;
import com.xiaomi.onetrack.config2.Base64Codec;
import com.xiaomi.onetrack.event.AppContextHolder;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PreferenceUtil;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventDatabase {
    // region constants
    private static final String tag = StringDecoder2.decode(new byte[]{}, 254);
    private static final String logTag = StringDecoder2.decode(new byte[]{}, 179);
    private static final boolean debug = false;
    private static final int retentionDays = 7;
    private static final int maxRecords = 300;
    /**
     * Limit in bytes on the encrypted payload: insertRecord drops a record whose ciphertext is
     * 204801 bytes but keeps one of exactly 204800.
     */
    private static final int maxBlobSize = 200 * 1024;
    /**
     * Budget for queryBatch, counted in decrypted JSON characters. The row that reaches or crosses
     * 307200 is still included, and then reading stops.
     */
    private static final int maxTotalLength = 300 * 1024;
    // endregion

    // region variables
    private static EventDatabase instance;
    /**
     * One shared receiver object, registered by registerReceiver each time init runs.
     */
    private static BroadcastReceiver receiver = new EventDispatcher();
    /**
     * Created once in the constructor. It also serves as the lock object for insertRecord and
     * deleteByIds.
     */
    private DatabaseHelper helper;
    // endregion

    // region helpers
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String TABLE_NAME = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_APP_ID = null;
        public static final String COLUMN_TOKEN = null;
        public static final String COLUMN_EVENT_NAME = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_TIMESTAMP = null;
        public static final String COLUMN_CREATE_TIME = null;
        private static final int DATABASE_VERSION = 1;
        private static final String DATABASE_NAME = null;

        /**
         * Opens the database under a name from StringDecoder2 at fixed version 1, with no cursor
         * factory.
         */
        public DatabaseHelper(Context context) {
            super(context, StringDecoder2.decode(new byte[]{}, 2), null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs the stored schema statement only when the database file is first created.
            db.execSQL(StringDecoder2.decode(new byte[]{}, 225));
        }

        /**
         * The body is empty, so raising the version would leave existing tables as they are.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Registers the shared receiver for two actions on the given context.
     */
    private static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder2.decode(new byte[]{}, 80));
        filter.addAction(StringDecoder.decode(new byte[]{}, 163));
        context.registerReceiver(receiver, filter);
    }
    // endregion

    // region private functions
    private EventDatabase() {
        // Uses AppContextHolder's context, not the context passed to init.
        Context context = AppContextHolder.getContext();
        helper = new DatabaseHelper(context);
        // Posts the old-record cleanup once, when the singleton is built.
        scheduleCleanup();
    }

    /**
     * Checks again inside the class lock so that two first calls at the same time build only one
     * instance. Receiver registration sits outside both checks and runs on every call.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase();
                }
            }
        }
        registerReceiver(context);
    }

    private void insertRecord(EventRecord record) {
        synchronized (helper) {
            // An invalid record is logged with its token and dropped without opening the database.
            if (!record.isValid()) {
                Logger2.warn(StringDecoder.decode(new byte[]{}, 32), StringDecoder2.decode(new byte[]{}, 148) + record.getToken());
                return;
            }
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(StringDecoder2.decode(new byte[]{}, 189), record.getEventName());
            values.put(StringDecoder2.decode(new byte[]{}, 162), record.getAppId());
            values.put(StringDecoder.decode(new byte[]{}, 77), record.getToken());
            values.put(StringDecoder2.decode(new byte[]{}, 115), Integer.valueOf(record.getPriority()));
            // Stores the time of insertion, not any time carried by the record.
            values.put(StringDecoder.decode(new byte[]{}, 29), Long.valueOf(System.currentTimeMillis()));
            // Serializes the payload with toString and encrypts it. The size limit applies to the
            // ciphertext, not to the JSON text.
            byte[] encrypt = encrypt(record.getData().toString());
            if (encrypt.length > maxBlobSize) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 151));
                return;
            }
            values.put(StringDecoder2.decode(new byte[]{}, 192), encrypt);
            // insert returns -1 on failure. In that case no event time is saved and SwitchManager
            // is left unchanged.
            long row = db.insert(StringDecoder.decode(new byte[]{}, 95), null, values);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 31) + row);
            if (row != -1) {
                if (Logger2.enabled) {
                    Logger2.debug(StringDecoder2.decode(new byte[]{}, 29), StringDecoder2.decode(new byte[]{}, 53) + count());
                }
                long time = System.currentTimeMillis();
                // The event time is saved only for the one token that matches this decoded string.
                if (StringDecoder.decode(new byte[]{}, 107).equals(record.getToken())) {
                    PreferenceUtil.saveEventTime(time);
                }
                // Set to false after every successful insert. deleteByIds sets it back to true
                // only once the table holds no rows.
                SwitchManager.setEnabled(false);
            }
        }
    }

    /**
     * Passes a null where clause, so every row is deleted. Exceptions are printed and swallowed.
     * queryBatch calls this when a row's blob is too big to read.
     */
    private void clearAll() {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete(StringDecoder2.decode(new byte[]{}, 84), null, null);
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 172));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Derives the key by hex-encoding Base64Codec.getKeyBytes() with HashUtils.toHex and using
     * that string's bytes. decrypt derives the key the same way, so the two must change together.
     * Both use the platform default charset.
     */
    public static byte[] encrypt(String plainText) {
        return CryptoUtils.encrypt(plainText.getBytes(), HashUtils.toHex(Base64Codec.getKeyBytes(), true).getBytes());
    }

    public static String decrypt(byte[] encrypted) {
        byte[] decrypted = CryptoUtils.decrypt(encrypted, HashUtils.toHex(Base64Codec.getKeyBytes(), true).getBytes());
        // Passes a null result from CryptoUtils.decrypt through as null.
        return decrypted == null ? null : new String(decrypted);
    }
    // endregion

    // region public functions
    public static DatabaseHelper getHelper(EventDatabase database) {
        return database.helper;
    }

    /**
     * Runs insertRecord on the calling thread, under the helper lock.
     */
    public static void saveRecord(EventDatabase database, EventRecord record) {
        database.insertRecord(record);
    }

    /**
     * Counts rows on a readable connection without taking the helper lock.
     */
    public long count() {
        SQLiteDatabase db = helper.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, StringDecoder2.decode(new byte[]{}, 6));
    }

    /**
     * Lazily calls init with AppContextHolder's application context, which also registers the
     * receiver again.
     */
    public static EventDatabase getInstance() {
        if (instance == null) {
            init(AppContextHolder.getAppContext());
        }
        return instance;
    }

    /**
     * Only posting is synchronized. Nothing is written on the caller's thread.
     */
    public synchronized void addEvent(EventRecord record) {
        WorkerExecutor.post(new EventSaveTask(this, record));
    }

    /**
     * Reads stored events in order until the total data length reaches the limit.
     * Returns null when nothing was read, when the first record's priority exceeds
     * the requested value, or when reading fails.
     */
    public PendingBatch queryBatch(int desiredBatchSize) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            // Selects all columns, sorted by the decoded order clause, so rows are visited in that
            // order.
            cursor = db.query(StringDecoder.decode(new byte[]{}, 82), null, null, null, null, null, StringDecoder2.decode(new byte[]{}, 193));
            int idIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 70));
            int tokenIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 142));
            cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 241));
            cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 119));
            int priorityIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 179));
            int blobIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 96));
            int timestampIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 191));
            JSONArray dataArray = new JSONArray();
            ArrayList<Long> ids = new ArrayList<>();
            int totalSize = 0;
            boolean isFirst = true;
            int validCount = 0;
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                cursor.getLong(timestampIndex);
                cursor.getString(tokenIndex);
                byte[] blobData = cursor.getBlob(blobIndex);
                String dataJson = null;
                // A null blob leaves dataJson null. The JSONObject constructor below then throws,
                // and the row is skipped.
                if (blobData != null) {
                    dataJson = decrypt(blobData);
                }
                if (isFirst) {
                    // Only the first row's priority column is checked. For example, a first-row
                    // priority of 3 against desiredBatchSize 2 closes the cursor and returns null.
                    int minSize = cursor.getInt(priorityIndex);
                    if (minSize > desiredBatchSize) {
                        Logger2.debug(StringDecoder.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 159) + desiredBatchSize + StringDecoder2.decode(new byte[]{}, 3) + minSize);
                        if (cursor != null) {
                            cursor.close();
                        }
                        return null;
                    }
                    isFirst = false;
                }
                // a record that cannot be parsed is skipped
                try {
                    JSONObject jsonObject = new JSONObject(dataJson);
                    dataArray.put(jsonObject);
                    // Only rows that parse have their id collected, so a skipped row is never part
                    // of the returned id list.
                    ids.add(id);
                    validCount++;
                    totalSize += dataJson.length();
                } catch (Exception e) {
                    Logger2.error(StringDecoder2.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 234), e);
                }
                // Checked after every row, skipped rows included. For example, rows of 200000 and
                // 150000 characters make the total 350000 after the second row, so the loop breaks
                // with both rows included.
                if (totalSize >= maxTotalLength) {
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 55) + totalSize);
                    break;
                }
            }
            // If rows were read but none parsed, the method returns null.
            if (ids.size() > 0) {
                boolean truncated;
                // isAfterLast means the loop ran out of rows. Otherwise the break left the cursor
                // on the last included row, and that row's priority decides the flag.
                if (cursor.isAfterLast()) {
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 88));
                    truncated = true;
                } else {
                    truncated = cursor.getInt(priorityIndex) > desiredBatchSize;
                }
                PendingBatch batch = new PendingBatch(dataArray, validCount, ids, truncated);
                if (cursor != null) {
                    cursor.close();
                }
                return batch;
            }
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } catch (SQLiteBlobTooBigException e2) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 66), StringDecoder2.decode(new byte[]{}, 101), e2);
            clearAll();
            if (cursor == null) {
                return null;
            }
            cursor.close();
            return null;
        } catch (Exception e3) {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 78), "", e3);
            if (cursor == null) {
                return null;
            }
            cursor.close();
            return null;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    public void scheduleCleanup() {
        WorkerExecutor.post(new OldRecordCleaner(this));
    }

    /**
     * A null or empty list returns 0 before the database is opened.
     */
    public int deleteByIds(ArrayList<Long> ids) {
        synchronized (helper) {
            if (ids == null || ids.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                // Capacity is only a hint: with ids 1234, 1235 and 1236 it is (4+1)*3+16 = 31, and
                // the builder grows if the clause is longer.
                StringBuilder sb = new StringBuilder((("" + ids.get(0)).length() + 1) * ids.size() + 16);
                // The where clause is a decoded prefix, the first id, each further id after a
                // decoded separator, and a decoded suffix. Ids are concatenated into the text, not
                // bound as arguments.
                sb.append(StringDecoder.decode(new byte[]{}, 30)).append(StringDecoder2.decode(new byte[]{}, 63)).append(ids.get(0));
                int count = ids.size();
                for (int i2 = 1; i2 < count; i2++) {
                    sb.append(StringDecoder.decode(new byte[]{}, 74)).append(ids.get(i2));
                }
                sb.append(StringDecoder2.decode(new byte[]{}, 131));
                String whereClause = sb.toString();
                int deleted = db.delete(StringDecoder2.decode(new byte[]{}, 112), whereClause, null);
                Logger2.debug(StringDecoder.decode(new byte[]{}, 137), StringDecoder2.decode(new byte[]{}, 166) + deleted);
                // Counts through getInstance() rather than this, then sets SwitchManager to true
                // only when no rows remain.
                long count2 = getInstance().count();
                SwitchManager.setEnabled(count2 == 0);
                Logger2.debug(StringDecoder.decode(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 56) + count2);
                return deleted;
            } catch (Exception e) {
                Logger2.error(StringDecoder2.decode(new byte[]{}, 179), StringDecoder2.decode(new byte[]{}, 251) + e);
                return 0;
            }
        }
    }
    // endregion
}
