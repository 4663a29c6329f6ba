/*
 * Deletes events older than midnight seven days ago from the event database, as a Runnable meant
 * to run off the caller's thread. It takes the helper from EventDatabase.getDatabaseHelper, locks
 * it, and then runs a time-bounded query. The delete runs only when that query found rows. When
 * debugging is on, it logs the remaining event count, and it closes the cursor whatever happens.
 */
package com.xiaomi.onetrack.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.util.Logger2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.Calendar;

public class CleanupTask implements Runnable {
    public final EventDatabase mDbHelper;

    public CleanupTask(EventDatabase dbHelper) {
        this.mDbHelper = dbHelper;
    }

    @Override
    public void run() {
        // The helper's monitor is held across both the query and the delete, so the matching rows
        // are counted and removed as one step with respect to other code locking the same object.
        synchronized (EventDatabase.getDatabaseHelper(this.mDbHelper)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventDatabase.getDatabaseHelper(this.mDbHelper).getWritableDatabase();
                // Cutoff: midnight seven days ago
                final Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                // The default lenient Calendar rolls across year boundaries, so on 3 January the
                // day of year 3 becomes -4, which resolves to late December of the previous year.
                cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR) - 7);
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                final long before =cal.getTimeInMillis();
                final String ARCHIEV_DB_SELECTION = StringDecoder2.decodeData(new byte[]{}, 90);
                // The cutoff is passed as a decimal millisecond string bound to the selection
                // placeholder, and the query and the delete share the same selection and
                // arguments.
                final String[] ARCHIEV_DB_SELECTION_ARGS = new String[]{Long.toString(before)};
                String[] columns = {
                };

                cursor = db.query(StringDecoder.decodeData(new byte[]{}, 3), columns, ARCHIEV_DB_SELECTION,
                        ARCHIEV_DB_SELECTION_ARGS, null, null, StringDecoder.decodeData(new byte[]{}, 83));
                // The delete is skipped when nothing matches, and the number of rows removed is
                // logged.
                if (cursor.getCount() != 0) {
                    int count = db.delete(StringDecoder2.decodeData(new byte[]{}, 241), ARCHIEV_DB_SELECTION,
                            ARCHIEV_DB_SELECTION_ARGS);
                    Logger2.info(StringDecoder.decodeData(new byte[]{}, 119), StringDecoder.decodeData(new byte[]{}, 235) + count);
                }

                if (Logger2.debugEnabled) {
                    Logger2.info(StringDecoder.decodeData(new byte[]{}, 85), StringDecoder.decodeData(new byte[]{}, 148) + mDbHelper.getEventCount());
                }
            } catch (Exception e) {
                Logger2.debug(StringDecoder2.decodeData(new byte[]{}, 196), StringDecoder.decodeData(new byte[]{}, 245) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
