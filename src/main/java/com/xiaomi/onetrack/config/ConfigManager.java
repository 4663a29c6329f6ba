/*
 * Keeps a process-wide cache of event configuration records, backed by a SQLite database reached
 * through EventDatabaseHelper, and answers typed lookups against it. Writes go through
 * updateConfigs, which queues a copy of the batch on WorkerExecutor; persistConfigs upserts
 * records and flags each stored name in refreshFlags as stale. Reads through getConfig,
 * findConfigItem and getDuration call fetchConfig when a name is missing from the cache, and the
 * first two also when it is flagged; fetchConfig runs a query task on the worker and waits up to
 * five seconds. The typed getters fall back to the caller's default whenever the lookup or
 * conversion fails.
 */
package com.xiaomi.onetrack.config;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.onetrack.event.AppContextHolder;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.database2.WorkerExecutor;

import i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.Iii1i1I_2;
import i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigManager {
    private static final String TAG = null;
    /**
     * Serves as the upper bound of a valid sample rate and as the fallback value returned by
     * getDuration and clampRate.
     */
    private static final int MAX_VALUE = 100;
    /**
     * Cache of records by config name; fetchConfig is the only method here that writes to it, and
     * entries are never removed by this class.
     */
    private ConcurrentHashMap<String, EventRecord> configs = new ConcurrentHashMap();
    /**
     * TRUE means the cached record is stale and must be reloaded; fetchConfig resets it to FALSE
     * after a successful load. A name with no entry counts as fresh.
     */
    private ConcurrentHashMap<String, Boolean> refreshFlags = new ConcurrentHashMap();
    private EventDatabaseHelper dbHelper;

    /**
     * Holder idiom: INSTANCE is built when this nested class is first initialised, and class
     * initialisation guarantees it is created once even under concurrent first calls.
     */
    public static class InstanceHolder {
        private final static ConfigManager INSTANCE = new ConfigManager();

        private InstanceHolder() {}

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Runs on the first getInstance call, so AppContextHolder must already hold a context by then.
     */
    private ConfigManager() {
        dbHelper = new EventDatabaseHelper(AppContextHolder.getContext());
    }

    /**
     * Static bridges that let code holding a manager reach the private helper and persistConfigs.
     */
    public static EventDatabaseHelper getDbHelper(ConfigManager manager) {
        return manager.dbHelper;
    }

    public static void doPersist(ConfigManager manager, ArrayList<EventRecord> records) {
        manager.persistConfigs(records);
    }

    public void updateConfigs(final List<EventRecord> eventRecords) {
        // Copying the list lets the caller reuse or change its list afterwards; the call returns
        // before anything is stored, so getConfig may still see old data.
        WorkerExecutor.post(new EventBatchTask(this, new ArrayList<>(eventRecords)));
    }

    /**
     * Upserts by event name: rows matching the selection for that name are counted, then updated
     * if any exist, otherwise a new row is inserted. Null extra or content are left out of the
     * values, so an update keeps whatever those columns already held.
     */
    private void persistConfigs(ArrayList<EventRecord> records) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            String selection = Iii1i1I_2.iIIiiIIi(new byte[]{}, 172);
            for (EventRecord record : records) {
                ContentValues values = new ContentValues();
                values.put(iIIiiIIi.iIIiiIIi(new byte[]{}, 206), record.eventName);
                values.put(iIIiiIIi.iIIiiIIi(new byte[]{}, 89), record.sequence);
                if (record.extra != null) {
                    values.put(Iii1i1I_2.iIIiiIIi(new byte[]{}, 90), record.extra.toString());
                }
                if (record.content != null) {
                    values.put(Iii1i1I_2.iIIiiIIi(new byte[]{}, 7), record.content);
                }
                boolean exists = DatabaseUtils.queryNumEntries(db, iIIiiIIi.iIIiiIIi(new byte[]{}, 4), selection, new String[] { record.eventName }) > 0L;
                if (exists) {
                    int rows = db.update(Iii1i1I_2.iIIiiIIi(new byte[]{}, 131), values, selection, new String[] { record.eventName });
                    Logger2.i(iIIiiIIi.iIIiiIIi(new byte[]{}, 216), iIIiiIIi.iIIiiIIi(new byte[]{}, 157) + rows);
                } else {
                    long inserted = db.insert(Iii1i1I_2.iIIiiIIi(new byte[]{}, 251), null, values);
                    Logger2.i(Iii1i1I_2.iIIiiIIi(new byte[]{}, 93), iIIiiIIi.iIIiiIIi(new byte[]{}, 75) + inserted);
                }
                // Mark the stored config as stale so the next read reloads it
                refreshFlags.put(record.eventName, Boolean.TRUE);
            }
            // Reached only if every record succeeded; an exception on any record skips this, so
            // endTransaction rolls back the whole batch, while flags already set for earlier
            // records stay TRUE and merely force a reload.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // This branch closes the transaction itself and returns, so the closing block after
            // the try is not run a second time.
            Logger2.e(Iii1i1I_2.iIIiiIIi(new byte[]{}, 98), Iii1i1I_2.iIIiiIIi(new byte[]{}, 218), e);
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception endError) {
                    Logger2.e(iIIiiIIi.iIIiiIIi(new byte[]{}, 228), iIIiiIIi.iIIiiIIi(new byte[]{}, 153) + endError);
                }
            }
            return;
        } catch (Error error) {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception endError) {
                    Logger2.e(Iii1i1I_2.iIIiiIIi(new byte[]{}, 50), iIIiiIIi.iIIiiIIi(new byte[]{}, 187) + endError);
                }
            }
            // Errors also close the transaction first, then propagate to the caller.
            throw error;
        }
        try {
            db.endTransaction();
        } catch (Exception e) {
            Logger2.e(Iii1i1I_2.iIIiiIIi(new byte[]{}, 116), iIIiiIIi.iIIiiIIi(new byte[]{}, 159) + e);
        }
    }

    /**
     * Returns null for an empty name. If the fetch fails or yields no record, whatever was cached
     * before is returned, which may be a stale record or null.
     */
    public EventRecord getConfig(String name) {
        Logger2.i(Iii1i1I_2.iIIiiIIi(new byte[]{}, 119), Iii1i1I_2.iIIiiIIi(new byte[]{}, 80) + name);
        if (TextUtils.isEmpty(name)) return null;
        Logger2.i(Iii1i1I_2.iIIiiIIi(new byte[]{}, 220), iIIiiIIi.iIIiiIIi(new byte[]{}, 106) + refreshFlags + Iii1i1I_2.iIIiiIIi(new byte[]{}, 231) + configs.get(name));
        try {
            if (configs.get(name) == null || (refreshFlags.containsKey(name) && refreshFlags.get(name))) {
                fetchConfig(name);
            }
        } catch (Exception e) {
            Logger2.e(iIIiiIIi.iIIiiIIi(new byte[]{}, 247), Iii1i1I_2.iIIiiIIi(new byte[]{}, 181) + e.getMessage());
        }
        return configs.get(name);
    }

    /**
     * After the same reload check as getConfig, scans an array stored under a fixed field of extra
     * and returns the first object whose named string field equals key. A non-object element makes
     * getJSONObject throw, which is caught and yields null.
     */
    private JSONObject findConfigItem(String configName, String key) {
        if (TextUtils.isEmpty(configName) || TextUtils.isEmpty(key)) return null;
        try {
            if (configs.get(configName) == null || (refreshFlags.containsKey(configName) && refreshFlags.get(configName))) {
                fetchConfig(configName);
            }
            EventRecord rec = configs.get(configName);
            if (rec != null && rec.extra != null) {
                JSONArray arr = rec.extra.optJSONArray(iIIiiIIi.iIIiiIIi(new byte[]{}, 233));
                if (arr != null) {
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        if (TextUtils.equals(key, obj.optString(iIIiiIIi.iIIiiIIi(new byte[]{}, 105)))) {
                            if (Logger2.DEBUG) {
                                Logger2.i(iIIiiIIi.iIIiiIIi(new byte[]{}, 171), Iii1i1I_2.iIIiiIIi(new byte[]{}, 4) + (obj != null ? obj.toString() : ""));
                            }
                            return obj;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(iIIiiIIi.iIIiiIIi(new byte[]{}, 65), Iii1i1I_2.iIIiiIIi(new byte[]{}, 80) + e.toString());
        }
        return null;
    }

    /**
     * A missing subKey or a value that cannot be read as a boolean throws inside the try, so the
     * caller gets def in that case too.
     */
    public boolean isEnabled(String configName, String key, String subKey, boolean def) {
        try {
            JSONObject item = findConfigItem(configName, key);
            if (item == null) {
                Logger2.i(iIIiiIIi.iIIiiIIi(new byte[]{}, 100), Iii1i1I_2.iIIiiIIi(new byte[]{}, 62));
                return def;
            }
            return item.getBoolean(subKey);
        } catch (Exception e) {
            Logger2.e(iIIiiIIi.iIIiiIIi(new byte[]{}, 224), iIIiiIIi.iIIiiIIi(new byte[]{}, 52) + e.toString());
        }
        return def;
    }

    /**
     * Same pattern as isEnabled: no matching item, or a subKey that is absent or not numeric,
     * returns def.
     */
    public int getIntOrDefault(String configName, String key, String subKey, int def) {
        try {
            JSONObject item = findConfigItem(configName, key);
            if (item == null) {
                Logger2.i(iIIiiIIi.iIIiiIIi(new byte[]{}, 61), iIIiiIIi.iIIiiIIi(new byte[]{}, 255));
                return def;
            }
            return item.getInt(subKey);
        } catch (Exception e) {
            Logger2.e(Iii1i1I_2.iIIiiIIi(new byte[]{}, 116), Iii1i1I_2.iIIiiIIi(new byte[]{}, 178) + e.toString());
        }
        return def;
    }

    /**
     * getString converts non-string values to text, so a stored number 5 comes back as "5"; only
     * an absent subKey or null value falls back to def.
     */
    public String getStringOrDefault(String configName, String key, String subKey, String def) {
        try {
            JSONObject item = findConfigItem(configName, key);
            if (item == null) {
                Logger2.i(iIIiiIIi.iIIiiIIi(new byte[]{}, 157), Iii1i1I_2.iIIiiIIi(new byte[]{}, 54));
                return def;
            }
            return item.getString(subKey);
        } catch (Exception e) {
            Logger2.e(Iii1i1I_2.iIIiiIIi(new byte[]{}, 153), iIIiiIIi.iIIiiIIi(new byte[]{}, 224) + e.toString());
        }
        return def;
    }

    public long getLongOrDefault(String configName, String key, String subKey, long def) {
        try {
            JSONObject item = findConfigItem(configName, key);
            if (item == null) {
                Logger2.i(iIIiiIIi.iIIiiIIi(new byte[]{}, 92), iIIiiIIi.iIIiiIIi(new byte[]{}, 113));
                return def;
            }
            return item.getLong(subKey);
        } catch (Exception e) {
            Logger2.e(iIIiiIIi.iIIiiIIi(new byte[]{}, 159), iIIiiIIi.iIIiiIIi(new byte[]{}, 255) + e.toString());
        }
        return def;
    }

    public double getDoubleOrDefault(String configName, String key, String subKey, double def) {
        try {
            JSONObject item = findConfigItem(configName, key);
            if (item == null) {
                Logger2.i(iIIiiIIi.iIIiiIIi(new byte[]{}, 89), Iii1i1I_2.iIIiiIIi(new byte[]{}, 169));
                return def;
            }
            return item.getDouble(subKey);
        } catch (Exception e) {
            Logger2.e(iIIiiIIi.iIIiiIIi(new byte[]{}, 191), iIIiiIIi.iIIiiIIi(new byte[]{}, 47) + e.toString());
        }
        return def;
    }

    /**
     * optInt yields 0 for an absent field, the same value returned when there is no record, so
     * callers cannot tell those cases apart.
     */
    public int getConfigInt(String configName) {
        EventRecord rec = getConfig(configName);
        if (rec != null && rec.extra != null) {
            return rec.extra.optInt(iIIiiIIi.iIIiiIIi(new byte[]{}, 23));
        }
        return 0;
    }

    public String getConfigData(String configName) {
        EventRecord rec = getConfig(configName);
        // The empty string appears only when no record exists; a record without content returns
        // null.
        return rec != null ? rec.content : "";
    }

    public String getString(String configName) {
        EventRecord rec = getConfig(configName);
        if (rec != null && rec.extra != null) {
            // optString gives "" for an absent field, matching the no-record result.
            return rec.extra.optString(iIIiiIIi.iIIiiIIi(new byte[]{}, 108));
        }
        return "";
    }

    /**
     * Blocks the calling thread for up to five seconds. On timeout or failure the cache and flag
     * are untouched; a null result also leaves the flag set, so every later read of a flagged name
     * retries the fetch.
     */
    public void fetchConfig(String name) {
        EventQueryTask task = new EventQueryTask(this, name);
        FutureTask<EventRecord> ft = new FutureTask<>(task);
        WorkerExecutor.post(ft);
        try {
            EventRecord rec = ft.get(5, TimeUnit.SECONDS);
            if (rec != null) {
                configs.put(name, rec);
                refreshFlags.put(name, Boolean.FALSE);
                if (Logger2.DEBUG) {
                    Logger2.i(iIIiiIIi.iIIiiIIi(new byte[]{80, 86, 73, 56, 87, 106, 78, 85, 69, 72, 73, 47, 88, 106, 66, 82,
                            78, 108, 77, 104, 10}, 126), Iii1i1I_2.iIIiiIIi(new byte[]{}, 4) + name + iIIiiIIi.iIIiiIIi(new byte[]{}, 225) + rec.toString());
                }
            }
        } catch (Exception e) {
            Logger2.e(iIIiiIIi.iIIiiIIi(new byte[]{}, 51), Iii1i1I_2.iIIiiIIi(new byte[]{}, 92) + e.toString());
        }
    }

    /**
     * Returns false when the record, its extra or the key is missing, and optBoolean also gives
     * false for values that are not booleans.
     */
    public boolean isEnabled(String configName, String key) {
        try {
            EventRecord rec = getConfig(configName);
            return rec != null && rec.extra != null && rec.extra.has(key)
                    ? rec.extra.optBoolean(key) : false;
        } catch (Exception e) {
            Logger2.e(iIIiiIIi.iIIiiIIi(new byte[]{}, 214), Iii1i1I_2.iIIiiIIi(new byte[]{}, 78) + e.toString());
        }
        return false;
    }

    /**
     * Queues a DeleteEventTask for the name and waits with no timeout until it finishes; failures
     * are only printed, not rethrown.
     */
    public void loadConfigSync(String name) {
        DeleteEventTask task = new DeleteEventTask(this, name);
        FutureTask<Object> ft = new FutureTask<>(task, null);
        WorkerExecutor.post(ft);
        try {
            ft.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike getConfig, this checks only for absence before fetching, though findConfigItem inside
     * getIntOrDefault still applies the stale check. Example: item field holds 30, so 30 is
     * returned; field missing gives -1, so the record's timestamp is returned; empty name or no
     * record gives 100.
     */
    public long getDuration(String configName, String key) {
        if (TextUtils.isEmpty(configName)) return MAX_VALUE;
        try {
            if (configs.get(configName) == null) {
                fetchConfig(configName);
            }
            if (configs.get(configName) != null) {
                int val = getIntOrDefault(configName, key, iIIiiIIi.iIIiiIIi(new byte[]{}, 31), -1);
                // A stored value of -1 is indistinguishable from a missing one and also falls back
                // to the timestamp.
                if (val == -1) {
                    EventRecord rec = configs.get(configName);
                    if (rec != null) {
                        Logger2.i(Iii1i1I_2.iIIiiIIi(new byte[]{}, 54), Iii1i1I_2.iIIiiIIi(new byte[]{}, 218) + rec.timestamp);
                        return rec.timestamp;
                    }
                }
                Logger2.i(Iii1i1I_2.iIIiiIIi(new byte[]{}, 50), Iii1i1I_2.iIIiiIIi(new byte[]{}, 36) + val);
                return val;
            }
        } catch (Exception e) {
            Logger2.e(iIIiiIIi.iIIiiIIi(new byte[]{}, 8), iIIiiIIi.iIIiiIIi(new byte[]{}, 190) + e.toString());
        }
        Logger2.i(iIIiiIIi.iIIiiIIi(new byte[]{}, 116), iIIiiIIi.iIIiiIIi(new byte[]{}, 236));
        return MAX_VALUE;
    }

    /**
     * Reads the sample rate with a default of 100; values outside 0 to 100 are replaced by 100
     * rather than clamped to the nearest bound, so 40 stays 40 while 150 and -5 both become 100.
     */
    public static int parseSampleRate(JSONObject cfg) {
        return clampRate(cfg);
    }

    private static int clampRate(JSONObject cfg) {
        try {
            int sampleRate = cfg.optInt(iIIiiIIi.iIIiiIIi(new byte[]{}, 178), MAX_VALUE);
            return (sampleRate >= 0 && sampleRate <= MAX_VALUE) ? sampleRate : MAX_VALUE;
        } catch (Exception e) {
            // A null cfg throws here and is caught, so it also yields 100.
            Logger2.i(Iii1i1I_2.iIIiiIIi(new byte[]{}, 63), iIIiiIIi.iIIiiIIi(new byte[]{}, 148) + e.getMessage());
        }
        return MAX_VALUE;
    }
}
