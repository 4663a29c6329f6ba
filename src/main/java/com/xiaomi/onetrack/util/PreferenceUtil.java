/*
 * Static accessors over one private SharedPreferences file named onetrack. Each call looks the
 * file up through AppContextHolder's context, so AppContextHolder.init must run first or prefs
 * throws NullPointerException. Writers use apply, which updates memory at once and writes to disk
 * asynchronously. Readers return an empty string or 0 for keys never written. Version name and
 * code come from the PackageManager instead.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.xiaomi.onetrack.event.AppContextHolder;

/**
 * 事件上报模块的本地存储：云端配置、下次同步时间、加密的标识配置、本地事件的密钥与应用信息。
 */
public class PreferenceUtil {
    private static final String FILE_NAME = "onetrack";
    private static final String KEY_CLOUD_CONFIG = "cloud_config";
    private static final String KEY_CONFIG_VERSION = "config_version";
    private static final String KEY_NEXT_SYNC_TIME = "next_sync_time";
    private static final String KEY_ENCRYPTED_CONFIG = "encrypted_config";
    private static final String KEY_CONFIG_TIME = "config_time";
    private static final String KEY_EVENT_TIME = "event_time";
    private static final String KEY_EVENT_KEY = "event_key";

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getCloudConfig() {
        return prefs().getString(KEY_CLOUD_CONFIG, "");
    }

    public static void setCloudConfig(String config) {
        // apply reports no failure, and the disk write happens later, so a process killed before
        // it finishes can lose the value.
        prefs().edit().putString(KEY_CLOUD_CONFIG, config).apply();
    }

    public static void setConfigVersion(String version) {
        prefs().edit().putString(KEY_CONFIG_VERSION, version).apply();
    }

    public static long getNextConfigSyncTime() {
        // Returns 0 when no time has been stored.
        return prefs().getLong(KEY_NEXT_SYNC_TIME, 0L);
    }

    public static void setNextConfigSyncTime(long time) {
        prefs().edit().putLong(KEY_NEXT_SYNC_TIME, time).apply();
    }

    public static String getEncryptedConfig() {
        return prefs().getString(KEY_ENCRYPTED_CONFIG, "");
    }

    public static void setEncryptedConfig(String config) {
        prefs().edit().putString(KEY_ENCRYPTED_CONFIG, config).apply();
    }

    public static void setConfigTime(long time) {
        prefs().edit().putLong(KEY_CONFIG_TIME, time).apply();
    }

    public static void saveEventTime(long time) {
        prefs().edit().putLong(KEY_EVENT_TIME, time).apply();
    }

    public static String getEventKey() {
        return prefs().getString(KEY_EVENT_KEY, "");
    }

    public static void setEventKey(String key) {
        prefs().edit().putString(KEY_EVENT_KEY, key).apply();
    }

    public static String getPackageName() {
        return AppContextHolder.getPackageName();
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    public static String getVersionCode() {
        PackageInfo info = packageInfo();
        // The int versionCode is turned into text, so 21 becomes "21".
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    private static PackageInfo packageInfo() {
        try {
            Context context = AppContextHolder.getContext();
            // Flags 0 requests no extra data; any failure, such as a null context or
            // NameNotFoundException, returns null, which both callers turn into an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
