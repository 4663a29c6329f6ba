/*
 * Stores statistics events as rows in a local SQLite table and posts them in batches of up to 100,
 * lowest _id first, as a JSON array passed through AppSettings.compress to a host read from
 * preferences. init must run before saveEvent or countRows, which use the helper it creates
 * without a null check. uploadPending runs upload on the single-thread pool and logs any failure
 * instead of throwing. Rows are deleted only after a 200 response, so a failed post leaves them in
 * place for the next upload.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.core.http.HttpClientManager;
import app.core.http.HttpResponse;
import app.executor.ExecutorManager;
import app.net.AppSettings;
import app.strings.StringDecoder;
import app.runtime.Logger2;
import app.util.PrefsStore;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the statistics events in the event table (DatabaseHelper) and posts the pending ones, gzipped, to the
 * report host (the main-host setting that StatisticsReporter reads); what the host takes is deleted.
 */
public class EventUploader {
    public static final String TAG = "EventUploader";
    public static final String TABLE = "events";

    public static EventUploader instance;
    public DatabaseHelper helper;

    public static synchronized EventUploader getInstance() {
        if (instance == null) {
            instance = new EventUploader();
        }
        return instance;
    }

    public void init(Context context) {
        helper = new DatabaseHelper(context.getApplicationContext(), "statistics_events.db", null, 1);
    }

    public void saveEvent(String type, String data) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("data", data);
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    public int countRows() {
        return (int) DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), TABLE);
    }

    public void uploadPending() {
        ExecutorManager.getInstance().singlePool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    upload();
                } catch (Throwable e) {
                    Logger2.logInfo(TAG, "upload failed: " + e);
                }
            }
        });
    }

    /**
     * The method is synchronized on the singleton, so two uploads cannot read and delete the same
     * batch at the same time.
     */
    public synchronized void upload() throws Exception {
        String host = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 82), "");
        if (TextUtils.isEmpty(host) || helper == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        JSONArray events = new JSONArray();
        long lastId = -1;
        // Rows come back in ascending _id order with a limit of 100, so lastId ends as the largest
        // id in this batch.
        Cursor cursor = db.query(TABLE, new String[]{"_id", "data"}, null, null, null, null, "_id", "100");
        try {
            while (cursor.moveToNext()) {
                lastId = cursor.getLong(0);
                // A row whose data is not a JSON object throws here, which ends this upload before
                // any post; uploadPending only logs the error.
                events.put(new JSONObject(cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        if (events.length() == 0) {
            return;
        }
        HttpResponse response = HttpClientManager.getInstance().postBytes(host, AppSettings.getInstance().compress(events.toString()));
        if (response.getStatusCode() == 200) {
            // Deletes rows up to the last id sent; rows inserted after the query get higher ids
            // and wait for the next upload.
            db.delete(TABLE, "_id <= ?", new String[]{String.valueOf(lastId)});
        }
    }
}
