/*
 * Deletes event rows older than a cutoff set at midnight seven days back, then records in
 * SwitchManager whether the database is empty. It holds the helper object's monitor throughout, so
 * it runs one at a time with any other code that locks the same helper. Failures are logged as
 * warnings, and the cursor is closed in finally.
 */
package com.xiaomi.onetrack.database2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.config.SwitchManager;
import com.xiaomi.onetrack.util.Logger2;

import i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.Iii1i1I_2;
import i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi;

import java.util.Calendar;

/**
 * 清理数据库中过期的事件记录
 */
public class OldRecordCleaner implements Runnable {

    public final EventDatabase cache;

    public OldRecordCleaner(EventDatabase cache) {
        this.cache = cache;
    }

    /**
     * 删除 7 天前的数据
     */
    @Override
    public void run() {
        synchronized (EventDatabase.getHelper(cache)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventDatabase.getHelper(cache).getWritableDatabase();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Relies on the lenient default Calendar. On day 3 of the year this sets day -4,
                // which rolls back into late December of the previous year.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                // Zeroing hour, minute and second moves the cutoff to the start of that day.
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long milliseconds = calendar.getTimeInMillis();

                String whereClause = Iii1i1I_2.iIIiiIIi(new byte[]{}, 168);
                // Passed as a bound argument, with the cutoff in epoch milliseconds.
                String[] whereArgs = new String[]{Long.toString(milliseconds)};
                cursor = db.query(iIIiiIIi.iIIiiIIi(new byte[]{}, 74), new String[]{}, whereClause, whereArgs,
                        null, null, Iii1i1I_2.iIIiiIIi(new byte[]{}, 179));
                // The delete runs only when the query found matching rows.
                if (cursor.getCount() != 0) {
                    int result = db.delete(Iii1i1I_2.iIIiiIIi(new byte[]{}, 252), whereClause, whereArgs);
                    Logger2.debug(Iii1i1I_2.iIIiiIIi(new byte[]{}, 203),
                            Iii1i1I_2.iIIiiIIi(new byte[]{}, 51) + result);
                }
                long count = EventDatabase.getInstance().count();
                // The switch is enabled only when no rows remain.
                SwitchManager.setEnabled(count == 0);
                Logger2.debug(Iii1i1I_2.iIIiiIIi(new byte[]{}, 96),
                        Iii1i1I_2.iIIiiIIi(new byte[]{}, 233) + count);
            } catch (Exception ex) {
                Logger2.warn(Iii1i1I_2.iIIiiIIi(new byte[]{}, 147),
                        iIIiiIIi.iIIiiIIi(new byte[]{}, 27) + ex);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

}
