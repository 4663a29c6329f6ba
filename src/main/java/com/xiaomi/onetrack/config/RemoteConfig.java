/*
 * Fetches remote configuration over HTTP, stores the reply's payload in preferences, and derives a
 * table of integer intervals from it. scheduleSync runs ConfigSyncTask on TaskExecutor.
 * syncIfNeeded requests only when isSyncDue allows, while forceSync requests unconditionally.
 * requestConfig posts a form of device and app fields to AppInfo's config URL and hands the reply
 * to applyConfig, which saves the payload and sets the next sync time one to two days ahead.
 * getIntervalMap lazily parses the saved payload into a shared map and falls back to fixed
 * defaults.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.event.AppContextHolder;
import com.xiaomi.onetrack.network.HttpUtil;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.ApiLevelUtils;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PreferenceUtil;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig {
    /**
     * 172,800,000 ms is 48 hours, the same literal that isSyncDue uses as its far-future bound.
     */
    private static final long CACHE_EXPIRE_MS = 172800000;
    /**
     * This map is shared across threads and is filled once from the stored config. Nothing in this
     * class clears it, so later payloads do not replace entries already loaded.
     */
    private static ConcurrentHashMap<Integer, Integer> intervalMap = new ConcurrentHashMap();
    private static final String configKey = StringDecoder2.decode(new byte[0], 194);
    public static final String configUrl = StringDecoder2.decode(new byte[0], 206);
    private static final String paramKey = StringDecoder.decode(new byte[0], 138);
    private static final String signKey = StringDecoder2.decode(new byte[0], 64);
    private static final String sourceKey = StringDecoder2.decode(new byte[0], 189);

    public static void scheduleSync() {
        TaskExecutor.execute(new ConfigSyncTask());
    }

    public static void syncIfNeeded() {
        if (isSyncDue()) {
            requestConfig();
        } else {
            Logger2.debug(StringDecoder2.decode(new byte[0], 88), StringDecoder.decode(new byte[0], 23));
        }
    }

    public static Map<Integer, Integer> getIntervalMap() {
        try {
            // Once any entry is loaded, the map is returned as is, without rereading preferences.
            if (!intervalMap.isEmpty()) {
                return intervalMap;
            }
            String configJson = PreferenceUtil.getCloudConfig();
            if (!TextUtils.isEmpty(configJson)) {
                JSONArray optJSONArray = new JSONObject(configJson).optJSONArray(StringDecoder2.decode(new byte[0], 8));
                // optJSONArray returns null when the key is missing. The resulting exception lands
                // in the catch below, leaving the defaults in use.
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject jsonObject = optJSONArray.getJSONObject(i);
                    int optInt = jsonObject.optInt(StringDecoder.decode(new byte[0], 92));
                    int optInt2 = jsonObject.optInt(StringDecoder.decode(new byte[0], 7));
                    // Entries whose key or value is zero, negative or missing are skipped.
                    if (optInt > 0 && optInt2 > 0) {
                        intervalMap.put(Integer.valueOf(optInt), Integer.valueOf(optInt2));
                    }
                }
            }
        } catch (Exception e) {
            Logger2.debug(StringDecoder.decode(new byte[0], 242), StringDecoder.decode(new byte[0], 139) + e.toString());
        }
        // The defaults are a fresh map on each call, so a caller that changes them does not affect
        // later calls. For example, an empty stored config yields {1:1000, 2:15000, 3:900000}.
        return intervalMap.isEmpty() ? defaultIntervals() : intervalMap;
    }

    public static void forceSync() {
        requestConfig();
    }

    private static boolean isSyncDue() {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.warn(StringDecoder2.decode(new byte[0], 229), StringDecoder.decode(new byte[0], 105));
            return false;
        } else if (TextUtils.isEmpty(PreferenceUtil.getCloudConfig())) {
            return true;
        } else {
            long j = PreferenceUtil.getNextConfigSyncTime();
            // Due when the scheduled time has passed or lies implausibly far in the future
            if (j < System.currentTimeMillis() || j - System.currentTimeMillis() > 172800000) {
                return true;
            }
            return false;
        }
    }

    private static void requestConfig() {
        // The whole request is skipped when ApiLevelUtils.isRestricted reports true for this key.
        if (!ApiLevelUtils.isRestricted(StringDecoder.decode(new byte[0], 243))) {
            HashMap hashMap = new HashMap();
            try {
                Context context = AppContextHolder.getContext();
                hashMap.put(StringDecoder2.decode(new byte[0], 0), OaidManager.getInstance().getOaid(context));
                hashMap.put(StringDecoder.decode(new byte[0], 255), ApiLevelUtils.getOsVersion());
                hashMap.put(StringDecoder.decode(new byte[0], 172), ApiLevelUtils.getOsBuild());
                hashMap.put(StringDecoder.decode(new byte[0], 243), ApiLevelUtils.isInternationalBuild() ? StringDecoder.decode(new byte[0], 23) : StringDecoder.decode(new byte[0], 60));
                hashMap.put(StringDecoder2.decode(new byte[0], 116), StringDecoder2.decode(new byte[0], 172));
                hashMap.put(StringDecoder2.decode(new byte[0], 147), AppContextHolder.getAppId());
                hashMap.put(StringDecoder.decode(new byte[0], 173), ApiLevelUtils.getRegion());
                hashMap.put(StringDecoder.decode(new byte[0], 187), DeviceUtil.getDeviceModel());
                hashMap.put(StringDecoder2.decode(new byte[0], 173), ApiLevelUtils.getLocale());
                hashMap.put(StringDecoder.decode(new byte[0], 204), StringDecoder.decode(new byte[0], 191));
                String url = AppInfo.getInstance().getConfigUrl();
                // The reply goes to applyConfig unchanged. applyConfig ignores a null or empty
                // reply.
                String postForm = HttpUtil.postForm(url, hashMap, true);
                Logger2.debug(StringDecoder.decode(new byte[0], 251), StringDecoder2.decode(new byte[0], 179) + url + StringDecoder2.decode(new byte[0], 35) + postForm);
                applyConfig(postForm);
            } catch (IOException e) {
                Logger2.debug(StringDecoder2.decode(new byte[0], 233), StringDecoder.decode(new byte[0], 213) + e.toString());
            }
        }
    }

    /**
     * Fallback used when no stored entry parses into a positive pair.
     */
    private static HashMap<Integer, Integer> defaultIntervals() {
        HashMap<Integer, Integer> hashMap = new HashMap<>();
        hashMap.put(1, 1000);
        hashMap.put(2, 15000);
        hashMap.put(3, 900000);
        return hashMap;
    }

    private static void applyConfig(String configResponse) {
        if (!TextUtils.isEmpty(configResponse)) {
            try {
                JSONObject jsonWrapper = new JSONObject(configResponse);
                // Only a status of 0 counts as success, and a missing field also reads as 0. Any
                // other value changes nothing, including the next sync time.
                if (jsonWrapper.optInt(StringDecoder2.decode(new byte[0], 136)) == 0) {
                    String versionTag = jsonWrapper.optString(StringDecoder.decode(new byte[0], 103));
                    JSONObject payloadObject = jsonWrapper.optJSONObject(StringDecoder.decode(new byte[0], 54));
                    // Without a payload object nothing is stored, but the next sync time is still
                    // pushed forward.
                    if (payloadObject != null) {
                        JSONObject targetJson = payloadObject.optJSONObject(StringDecoder2.decode(new byte[0], 228));
                        if (targetJson != null) {
                            AppInfo.getInstance().updateConfig(targetJson);
                        }
                        // getIntervalMap parses this stored payload later, but an intervalMap that
                        // is already filled is not refreshed by this write.
                        PreferenceUtil.setCloudConfig(payloadObject.toString());
                        PreferenceUtil.setConfigVersion(versionTag);
                    }
                    // Next sync between one and two days from now
                    PreferenceUtil.setNextConfigSyncTime(System.currentTimeMillis() + 86400000L + ((long) new Random().nextInt(86400000)));
                }
            } catch (JSONException e) {
                Logger2.debug(StringDecoder2.decode(new byte[0], 182), StringDecoder.decode(new byte[0], 157) + e.toString());
            }
        }
    }
}
