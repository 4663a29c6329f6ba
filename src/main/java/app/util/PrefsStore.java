/*
 * Wraps one MMKV store, identified by storeId, behind static typed getters and setters. init must
 * run before the others: it initializes MMKV when no root directory is set yet and, until it has
 * succeeded once, migrates older values into the store. Every accessor looks the store up again
 * through getMMKV, so they share no cached handle. initialized is the only mutable static state.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public final class PrefsStore {
    private static boolean initialized;
    private static final String storeId = StringDecoder.decode(new byte[]{}, 29);

    private PrefsStore() { }

    // Copies values from the default MMKV store or from legacy SharedPreferences once.
    private static void migrateLegacyPrefs(Context context) {
        // Runs only when the int read under one key is 0 and the boolean under another is false.
        if (getInt(StringDecoder2.decode(new byte[]{}, 46), 0) == 0
                && !getBoolean(StringDecoder.decode(new byte[]{}, 19), false)) {
            // When the default store's int is 0, only one int is copied across; otherwise the
            // whole SharedPreferences file is imported into this store.
            if (MMKV.defaultMMKV().getInt(StringDecoder.decode(new byte[]{}, 26), 0) == 0) {
                int legacyValue = MMKV.defaultMMKV().getInt(StringDecoder.decode(new byte[]{}, 169), 0);
                putInt(StringDecoder.decode(new byte[]{}, 118), legacyValue);
            } else {
                SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder2.decode(new byte[]{}, 4), Context.MODE_PRIVATE);
                getMMKV().importFromSharedPreferences(sharedPreferences);
            }
            putBoolean(StringDecoder.decode(new byte[]{}, 155), true);
        }
    }

    // Undoes the chained XOR; the first byte is XORed with the key.
    private static byte[] xorDecode(byte[] bytes, Integer key) {
        // Walks backwards so each byte is XORed with its still-encoded predecessor. Example with
        // {5, 6} and key 3: index 1 becomes 6^5=3, then index 0 becomes 3^5=6, giving {6, 3}.
        // Needs at least one byte, and the array is changed in place and returned.
        for (int i = bytes.length - 1; i > 0; i--) {
            bytes[i] ^= bytes[i - 1];
        }
        byte first = bytes[0];
        bytes[0] = (byte)(key ^ first);
        return bytes;
    }

    public static void clear() {
        getMMKV().clearAll();
    }

    public static boolean contains(String key) {
        return getMMKV().contains(key);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getMMKV().getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return getMMKV().getFloat(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getMMKV().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getMMKV().getLong(key, defaultValue);
    }

    public static MMKV getMMKV() {
        // Mode 2 is passed on every call, and the store is looked up by storeId each time.
        return MMKV.mmkvWithID(storeId, 2);
    }

    public static String getString(String key, String defaultValue) {
        return getMMKV().getString(key, defaultValue);
    }

    public static void init(Context context) {
        if (!initialized) {
            // MMKV has to be initialized before the migration below uses defaultMMKV or
            // mmkvWithID.
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            migrateLegacyPrefs(context);
        }
        // Runs on every call, unlike the MMKV setup and migration above.
        AdSource.getInstance().init();
        initialized = true;
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }

    public static void putFloat(String key, float value) {
        getMMKV().putFloat(key, value);
    }

    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    public static void remove(String key) {
        getMMKV().remove(key);
    }
}
