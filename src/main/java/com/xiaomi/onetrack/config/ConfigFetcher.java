/*
 * Fetches per-event configuration from a server and stores the results through ConfigManager.
 * fetchConfig first checks whether the stored record for one event has expired. If it has, it
 * calls requestConfigs, which posts a form of device and app values plus a JSON item list to the
 * URL from AppInfo; refreshConfigs skips that check and sends a whole list. parseResponse stamps a
 * 30-minute retry time per event, then applyConfigs writes one record per returned entry (a full,
 * merged or expiry-only save) and default records for requested events left out. The isRunning
 * flag lets one request run at a time.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.event.AppContextHolder;
import com.xiaomi.onetrack.network.HttpUtil;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.ApiLevelUtils;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFetcher {
    /**
     * Upper bound on how far ahead a stored expiry may lie before isStale treats it as invalid.
     * applyConfigs always stores expiries between 24 and just under 48 hours ahead, so a fresh
     * record passes this check.
     */
    private static final long MAX_FUTURE_TTL_MS = 2 * 24 * 3600 * 1000L; // 2 days
    private static final int RESULT_SUCCESS = 0;
    private static final int ACTION_UPDATE = 1;
    private static final int ACTION_REMOVE = 2;
    private static final int MAX_SAMPLE_PERCENT = 100;
    /**
     * Minimum spacing between server answers for the same event, as stamped by markRetry and
     * checked by isRetryDue.
     */
    private static final long RETRY_DELAY_MS = 30 * 60 * 1000L; // 30 minutes
    private static final int ACTION_NONE = 0;
    public static final String KEY_CONFIG_TYPE = StringDecoder.decode(new byte[]{}, 120);
    public static final String KEY_CONFIG_VALUE = StringDecoder2.decode(new byte[]{}, 19);
    private static final String KEY_REQUEST_APP = StringDecoder.decode(new byte[]{}, 117);
    private static final String KEY_REQUEST_CLIENT = StringDecoder.decode(new byte[]{}, 136);
    private static final String KEY_REQUEST_ITEMS = StringDecoder.decode(new byte[]{}, 5);
    public static final String KEY_CONFIG_OWNER = StringDecoder2.decode(new byte[]{}, 48);
    private static final String KEY_REQUEST_SYSTEM = StringDecoder.decode(new byte[]{}, 131);
    private static final String KEY_REQUEST_DEVICE = StringDecoder2.decode(new byte[]{}, 11);
    private static final String KEY_REQUEST_AREA = StringDecoder.decode(new byte[]{}, 221);
    private static final String KEY_REQUEST_DISPLAY = StringDecoder.decode(new byte[]{}, 207);

    private static final String KEY_CONFIG_STATE = StringDecoder.decode(new byte[]{}, 119);

    public static final String KEY_CONFIG_SOURCE = StringDecoder.decode(new byte[]{}, 26);

    public static final String KEY_CONFIG_SCOPE = StringDecoder2.decode(new byte[]{}, 38);
    public static final String KEY_CONFIG_MODE = StringDecoder.decode(new byte[]{}, 66);
    public static final String KEY_CONFIG_RULES = StringDecoder.decode(new byte[]{}, 176);
    public static final String KEY_CONFIG_TARGET = StringDecoder.decode(new byte[]{}, 236);


    /**
     * Guards requestConfigs so that only one request runs at a time. A call that finds it set
     * returns at once, and its events are not fetched.
     */
    private static AtomicBoolean isRunning = new AtomicBoolean(false);
    /**
     * Maps event name to the earliest time, in milliseconds, at which isRetryDue allows another
     * request. It is only written after a response whose result code equals RESULT_SUCCESS.
     */
    private static ConcurrentHashMap<String, Long> nextRetryTimes = new ConcurrentHashMap<>();


    /**
     * Runs on the main looper through the static handler below. It only acts on messages whose
     * what equals RESULT_SUCCESS; any other value is logged and dropped.
     */
    public static class ConfigHandler extends Handler {
        private ConfigHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger2.i(StringDecoder.decode(new byte[]{}, 185),
                    StringDecoder2.decode(new byte[]{}, 217) + msg.what);
            if (msg.what == RESULT_SUCCESS) {
                if (msg.obj != null) {
                    try {
                        // The cast requires the payload to be a String; any other type throws
                        // ClassCastException, which the catch below logs. The work itself is
                        // handed to TaskExecutor, so the main thread does not run ConfigSendTask.
                        String configData = (String) msg.obj;
                        Logger2.i(StringDecoder.decode(new byte[]{}, 157),
                                StringDecoder.decode(new byte[]{}, 174) + configData);
                        TaskExecutor.execute(new ConfigSendTask(this, configData));

                    } catch (Exception e) {
                        Logger2.e(StringDecoder.decode(new byte[]{}, 200),
                                StringDecoder.decode(new byte[]{}, 153) + e.getMessage());
                    }
                } else {
                    Logger2.i(StringDecoder2.decode(new byte[]{}, 89),
                            StringDecoder2.decode(new byte[]{}, 240));
                }
            }
        }
    }

    private static ConfigHandler handler = new ConfigHandler(Looper.getMainLooper());

    /**
     * Shared map handed out as-is by getFlags. Nothing in this class reads or writes it.
     */
    private static ConcurrentHashMap<String, Boolean> flags = new ConcurrentHashMap<>();

    public static ConcurrentHashMap getFlags() {
        return flags;
    }

    public static ConfigHandler getHandler() {
        return handler;
    }

    /**
     * Uses only the retry stamp, not the stored expiry that fetchConfig checks. An event never
     * answered successfully therefore always reports true here.
     */
    public static boolean needsRefresh(String eventName) {
        return isRetryDue(eventName);
    }

    /**
     * 检查 事件/预制属性 配置信息使用是否过期
     */
    private static boolean isStale(String eventName) {
        // With no network the method reports not stale, so fetchConfig makes no request while
        // offline.
        boolean network = NetworkUtils.isNetworkConnected();
        if (!network) {
            Logger2.i(StringDecoder.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 215));
            return false;
        }
        EventRecord record = ConfigManager.getInstance().getConfig(eventName);
        if (record == null) {
            // 未获取过配置信息，则 认为使用期 过期
            return true;
        }

        // 使用期 过期判断
        long expireTime = record.sequence;
        return expireTime < System.currentTimeMillis() || (expireTime - System.currentTimeMillis()) > MAX_FUTURE_TTL_MS;
    }

    private static boolean isRetryDue(String eventName) {
        Long nextTime = nextRetryTimes.get(eventName);
        if (nextTime == null) {
            // no retry record, request now
            return true;
        }

        // next retry time has passed or lies too far ahead
        return (nextTime - System.currentTimeMillis()) < 0
                || (nextTime - System.currentTimeMillis()) > RETRY_DELAY_MS;
    }

    /**
     * Unlike fetchConfig, the expiry check is skipped and every given event is requested. The list
     * passed in can be changed later by handleMissing.
     */
    public static void refreshConfigs(List events) {
        requestConfigs(events);
    }

    public static void fetchConfig(String eventName) {
        // 只有没有配置信息 或 使用期 过期，才从服务端 更新配置信息
        if (isStale(eventName)) {
            List<String> events = new ArrayList<>();
            events.add(eventName);
            requestConfigs(events);
        } else {
            Logger2.i(StringDecoder.decode(new byte[]{}, 192), StringDecoder2.decode(new byte[]{}, 76));
        }
    }

    /**
     * 配置信息 请求
     */
    private static void requestConfigs(List<String> events) {
        Logger2.i(StringDecoder.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 83) + events.toString());
        // When this check returns true, nothing is sent and isRunning is left untouched.
        if (ApiLevelUtils.isEnabled(StringDecoder.decode(new byte[]{}, 159))) {
            return;
        }

        // set flag to indicate that it's running
        if (!isRunning.compareAndSet(false, true)) {
            // it's running, just return
            return;
        }

        // Each key and value comes from the listed helpers. The item list from buildRequestItems
        // carries what is stored locally for each requested event.
        Map<String, String> requestMap = new HashMap<>();
        try {
            Context ctx = AppContextHolder.getContext();
            requestMap.put(StringDecoder.decode(new byte[]{}, 165), OaidManager.getInstance().getOaid(ctx));
            requestMap.put(StringDecoder2.decode(new byte[]{}, 185), ApiLevelUtils.getDeviceModel());
            requestMap.put(StringDecoder2.decode(new byte[]{}, 173), ApiLevelUtils.getOsVersion());
            requestMap.put(StringDecoder.decode(new byte[]{}, 255), ApiLevelUtils.isMiui()
                    ? StringDecoder.decode(new byte[]{}, 132) : StringDecoder2.decode(new byte[]{}, 165));
            requestMap.put(StringDecoder.decode(new byte[]{}, 158), StringDecoder2.decode(new byte[]{}, 63));
            requestMap.put(StringDecoder.decode(new byte[]{}, 134), AppContextHolder.getPackageName());
            requestMap.put(StringDecoder.decode(new byte[]{}, 78), ApiLevelUtils.getCountry());
            requestMap.put(StringDecoder.decode(new byte[]{}, 72), DeviceUtil.getDeviceInfo());
            requestMap.put(StringDecoder2.decode(new byte[]{}, 233), ApiLevelUtils.getLocale());
            requestMap.put(StringDecoder.decode(new byte[]{}, 201), buildRequestItems(events));
            requestMap.put(StringDecoder.decode(new byte[]{}, 212), AppContextHolder.getAccountId());
            requestMap.put(StringDecoder.decode(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 66));
            requestMap.put(StringDecoder2.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 239));

            String serverUrl = AppInfo.getInstance().getServerUrl();
            Logger2.i(StringDecoder.decode(new byte[]{}, 242), StringDecoder2.decode(new byte[]{}, 57) + serverUrl);
            // The post, log and parse all run on the calling thread while isRunning is held. The
            // flag is cleared in finally, so a thrown exception or a failed parse cannot leave it
            // set.
            String response = HttpUtil.postForm(serverUrl, requestMap, true);
            Logger2.i(StringDecoder2.decode(new byte[]{}, 144), StringDecoder2.decode(new byte[]{}, 31) + response);
            parseResponse(response, events);
        } catch (Exception e) {
            Logger2.e(StringDecoder.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 96) + e.getMessage());
        } finally {
            // reset flag
            isRunning.set(false);
        }
    }

    /**
     * Builds a JSON array with one object per event, holding its name and the value
     * ConfigManager.getConfigData returns for it. An empty list yields an empty array string. On
     * an exception, the entries built so far are still returned.
     */
    private static String buildRequestItems(List<String> events) {
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jO;
            for (int i = 0; i < events.size(); i++) {
                jO = new JSONObject();
                String eventName = events.get(i);
                jO.put(StringDecoder2.decode(new byte[]{}, 9), eventName);
                jO.put(StringDecoder2.decode(new byte[]{}, 191), ConfigManager.getInstance().getConfigData(eventName));
                jsonArray.put(jO);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    public static void postTask(String eventName) {
        TaskExecutor.execute(new ConfigFetchTask(eventName));
    }

    /**
     * A missing result code reads as 0 through optInt, which equals RESULT_SUCCESS, so a response
     * without it is still processed. Empty or null text returns without stamping retries.
     */
    public static void parseResponse(String response, List<String> events) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            int resultCode = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 199));
            if (resultCode == RESULT_SUCCESS) {
                // Retry times are stamped before the configs are applied. If the data object is
                // absent, optJSONObject returns null, and the resulting exception is logged while
                // the stamps remain.
                markRetry(events);
                applyConfigs(jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, 234))
                        .optJSONArray(StringDecoder.decode(new byte[]{}, 169)), events);
            }
        } catch (Exception e) {
            Logger2.i(StringDecoder.decode(new byte[]{}, 7), StringDecoder.decode(new byte[]{}, 243) + e.toString());
        }
    }

    /**
     * Gives every requested event the same next time, now plus 30 minutes, whether or not the
     * server returned an entry for it.
     */
    private static void markRetry(List<String> events) {
        if (events == null || events.size() == 0) {
            return;
        }
        for (int i = 0; i < events.size(); i++) {
            nextRetryTimes.put(events.get(i), System.currentTimeMillis() + RETRY_DELAY_MS);
        }
    }

    private static void applyConfigs(JSONArray jsonArray, List<String> requestedEvents) throws JSONException {
        Logger2.i(StringDecoder2.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 245));
        // One expiry is computed per response and shared by every record it writes: now plus 24
        // hours plus a random 0 to just under 24 hours. This spreads the next expiry of the events
        // over a day.
        long sequence = System.currentTimeMillis() + 24 * 3600 * 1000L + (new Random().nextInt(24 * 3600 * 1000));
        if (null != jsonArray && jsonArray.length() > 0) {
            // 服务端返回了配置信息
            List<String> appliedEvents = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // Entries that are not objects, or that have an empty name, are skipped. They are
                // not added to appliedEvents, so requested events among them get default records
                // through handleMissing.
                String eventName = jsonObject == null ? "" : jsonObject.optString(StringDecoder.decode(new byte[]{}, 160));
                Logger2.i(StringDecoder2.decode(new byte[]{}, 15), StringDecoder2.decode(new byte[]{}, 167) + eventName);
                if (!TextUtils.isEmpty(eventName)) {
                    appliedEvents.add(eventName);
                    applyConfig(eventName, jsonObject, sequence);
                }
            }

            // 检查事件配置列表不为空时，是否存在缺失项，有就将其进行默认保存
            handleMissing(requestedEvents, sequence, appliedEvents);
        } else {
            // 服务端返回无配置信息，进行默认保存
            saveDefaultConfigs(requestedEvents, sequence);
        }
    }

    /**
     * Chooses how to store one entry by comparing versions. With local version 3, a server version
     * of 3 or below only refreshes the expiry, while version 4 goes on to the action check. A
     * local version of 0 always reaches the action check.
     */
    private static void applyConfig(String eventName, JSONObject jsonObject, long sequence)
            throws JSONException {
        int version = null == jsonObject ? 0 : jsonObject.optInt(StringDecoder2.decode(new byte[]{}, 96));

        // 本地已有配置的参数需要 <= 服务端返回的版本
        int localVersion = ConfigManager.getInstance().getConfigInt(eventName);
        Logger2.i(StringDecoder.decode(new byte[]{}, 84), StringDecoder2.decode(new byte[]{}, 20) + localVersion
                + StringDecoder2.decode(new byte[]{}, 66) + version);

        if (localVersion > 0 && version <= localVersion) {
            saveConfigRecord(jsonObject, sequence);
            return;
        }

        // A null entry gives -1, which falls into the unknown branch. A present entry without the
        // action key gives 0 through optInt, which means ACTION_NONE and a full save.
        int action = (null == jsonObject ? -1 : jsonObject.optInt(StringDecoder2.decode(new byte[]{}, 227)));
        Logger2.i(StringDecoder2.decode(new byte[]{}, 82), StringDecoder.decode(new byte[]{}, 142) + action);
        if (action == ACTION_UPDATE || action == ACTION_NONE) {
            saveFullConfig(jsonObject, sequence, version);
        } else if (action == ACTION_REMOVE) {
            saveConfig(jsonObject, sequence);
        } else {
            // unknown action, do nothing
            Logger2.i(StringDecoder.decode(new byte[]{}, 238), StringDecoder.decode(new byte[]{}, 127));
        }
    }

    /**
     * Builds a record only when the entry has the checked key. Its extra comes from mergeConfig,
     * which returns null if merging throws, so the stored extra can be null.
     */
    private static void saveConfig(JSONObject jsonObject, long sequence) {
        List<EventRecord> records = new ArrayList<>();
        if (null != jsonObject
                && jsonObject.has(StringDecoder.decode(new byte[]{}, 200))) {
            EventRecord record = new EventRecord();
            record.content = jsonObject.optString(StringDecoder2.decode(new byte[]{}, 187));
            record.eventName = jsonObject.optString(StringDecoder.decode(new byte[]{}, 243));
            record.timestamp = parsePercent(jsonObject);
            record.sequence = sequence;
            record.extra = mergeConfig(record.eventName, jsonObject);
            records.add(record);
        } else {
            Logger2.i(StringDecoder.decode(new byte[]{}, 91), StringDecoder.decode(new byte[]{}, 141));
        }

        if (!records.isEmpty()) {
            ConfigManager.getInstance().updateConfigs(records);
        } else {
            Logger2.i(StringDecoder.decode(new byte[]{}, 19), StringDecoder2.decode(new byte[]{}, 38));
        }
    }

    /**
     * Stores a record holding only the name and new expiry. Every other field keeps its default
     * value, so what updateConfigs does with it decides whether the stored content survives.
     */
    private static void saveConfigRecord(JSONObject jsonObject, long sequence) {
        List<EventRecord> records = new ArrayList<>();
        if (null != jsonObject) {
            EventRecord record = new EventRecord();
            record.eventName = jsonObject.optString(StringDecoder.decode(new byte[]{}, 7));
            record.sequence = sequence;
            records.add(record);
        }

        if (!records.isEmpty()) {
            ConfigManager.getInstance().updateConfigs(records);
        } else {
            Logger2.i(StringDecoder2.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 249));
        }
    }

    /**
     * Stores the whole server entry as the record's extra, for later merges by mergeConfig.
     */
    private static void saveFullConfig(JSONObject jsonObject, long sequence, int version) throws JSONException {
        List<EventRecord> records = new ArrayList<>();
        if (null != jsonObject) {
            EventRecord record = new EventRecord();
            record.content = jsonObject.optString(StringDecoder.decode(new byte[]{}, 152));
            record.eventName = jsonObject.optString(StringDecoder2.decode(new byte[]{}, 90));
            record.timestamp = parsePercent(jsonObject);
            record.sequence = sequence;

            // When the entry lacks this key, an array is copied from the stored record's extra
            // into the entry itself. The list then survives a full update that leaves it out, and
            // the passed jsonObject is changed in place.
            if (!jsonObject.has(StringDecoder.decode(new byte[]{}, 118))) {
                // 不存在时，就尝试从数据库 取之前已有的数据
                EventRecord recordInDB = ConfigManager.getInstance().getConfig(record.eventName);
                if (recordInDB != null && recordInDB.extra != null
                        && recordInDB.extra.optJSONArray(StringDecoder2.decode(new byte[]{}, 163)) != null) {
                    JSONArray whiteList = recordInDB.extra.optJSONArray(StringDecoder2.decode(new byte[]{}, 120));
                    jsonObject.put(StringDecoder2.decode(new byte[]{}, 93), whiteList);
                }
            }
            record.extra = jsonObject;

            // 作为 原数据 存入DB， 方便以后merge
            records.add(record);
        }

        if (!records.isEmpty()) {
            ConfigManager.getInstance().updateConfigs(records);
        } else {
            Logger2.i(StringDecoder.decode(new byte[]{}, 175), StringDecoder2.decode(new byte[]{}, 46));
        }
    }

    /**
     * Returns a percentage in 0 to 100. A missing or non-numeric value gives 100 through optInt's
     * default, and out-of-range values are reset to 100: 150 becomes 100, -5 becomes 100, and 40
     * stays 40.
     */
    private static int parsePercent(JSONObject jsonObject) {
        int percent = MAX_SAMPLE_PERCENT; // default percent
        try {
            percent = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 148), MAX_SAMPLE_PERCENT);
            if (percent < 0 || percent > MAX_SAMPLE_PERCENT) {
                percent = MAX_SAMPLE_PERCENT;
            }
        } catch (Exception e) {
            Logger2.i(StringDecoder.decode(new byte[]{}, 252), StringDecoder2.decode(new byte[]{}, 176) + e.getMessage());
        }
        return percent;
    }

    /**
     * Combines the stored array with the new one through mergeArrays and writes the result back
     * into the server entry, which is returned. If the merged array is null, org.json's put
     * removes that key. Any exception makes the method return null.
     */
    private static JSONObject mergeConfig(String eventName, JSONObject results) {
        try {
            EventRecord entity = ConfigManager.getInstance().getConfig(eventName);
            JSONArray oldBlacklist = (entity != null && entity.extra != null
                    ? entity.extra.optJSONArray(StringDecoder2.decode(new byte[]{}, 5))
                    : null);
            JSONArray newBlacklist = results.optJSONArray(StringDecoder2.decode(new byte[]{}, 40));
            JSONArray finalBlacklist = mergeArrays(oldBlacklist, newBlacklist);
            results.put(StringDecoder.decode(new byte[]{}, 45), finalBlacklist);
            return results;
        } catch (Exception e) {
            Logger2.e(StringDecoder.decode(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 183) + e.toString());
        }
        return null;
    }

    /**
     * 符合条件的新增项按顺序放置在最后
     */
    private static JSONArray mergeArrays(JSONArray oldArr, JSONArray newArr) {
        // mergedArr starts as the same object as oldArr, so removals and appends change the array
        // taken from the stored record's extra.
        JSONArray mergedArr = oldArr;
        try {
            for (int i = 0; newArr != null && i < newArr.length(); i++) {
                JSONObject newObj = newArr.optJSONObject(i);
                String newKey = newObj.optString(StringDecoder.decode(new byte[]{}, 84)); // 当前子项的key
                // 删除 key 在 oldArr中已经存在的节点
                for (int j = 0; null != mergedArr && j < mergedArr.length(); j++) {
                    if (TextUtils.equals(newKey, mergedArr.optJSONObject(j).optString(StringDecoder2.decode(new byte[]{}, 239)))) {
                        mergedArr.remove(j);
                        break;
                    }
                }
                // 将 有效的新增 或 需要加入的 数据项 存储至JSONArray尾
                if (newObj.has(StringDecoder.decode(new byte[]{}, 221))
                        && (!newObj.has(StringDecoder.decode(new byte[]{}, 40))
                        || TextUtils.equals(newObj.optString(StringDecoder2.decode(new byte[]{}, 204)),
                        StringDecoder.decode(new byte[]{}, 125)))) {
                    continue; // 无效的新增 或 无需加入的 数据项，直接过滤掉
                } else {
                    if (null == mergedArr) {
                        mergedArr = new JSONArray();
                    }
                    mergedArr.put(newObj);
                }
            }
        } catch (Exception e) {
            Logger2.e(StringDecoder.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 102) + e.toString());
        }
        return mergedArr;
    }

    /**
     * Runs only when the counts differ. removeAll changes the passed list itself, which is the
     * list given to requestConfigs. Every event the server did not return then gets a default
     * record.
     */
    private static void handleMissing(List<String> expectConfigs, long sequence, List<String> actualConfigs) {
        try {
            if (expectConfigs.size() != actualConfigs.size()) {
                expectConfigs.removeAll(actualConfigs);

                saveDefaultConfigs(expectConfigs, sequence);
            }
        } catch (Exception e) {
            Logger2.e(StringDecoder2.decode(new byte[]{}, 18), StringDecoder2.decode(new byte[]{}, 217) + e.toString());
        }
    }

    /**
     * Each default record gets percent 100 and the shared expiry, so the event is not requested
     * again until that expiry passes. Unlike the other save methods, updateConfigs is called even
     * with an empty list.
     */
    private static void saveDefaultConfigs(List<String> lostedConfig, long sequence) {
        try {
            List<EventRecord> records = new ArrayList<>();
            for (int j = 0; j < lostedConfig.size(); j++) {
                EventRecord record = new EventRecord();
                record.eventName = lostedConfig.get(j);
                record.timestamp = MAX_SAMPLE_PERCENT;
                record.sequence = sequence;
                records.add(record);
            }
            ConfigManager.getInstance().updateConfigs(records);
        } catch (Exception e) {
            Logger2.e(StringDecoder.decode(new byte[]{}, 171), StringDecoder2.decode(new byte[]{}, 67) + e.toString());
        }
    }

    /**
     * Only hands the JSON object to a PendingEventTask on TaskExecutor; nothing is stored or
     * parsed here.
     */
    public static void postConfig(JSONObject jsonObject) {
        TaskExecutor.execute(new PendingEventTask(jsonObject));
    }
}
