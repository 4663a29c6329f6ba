package app.util;

import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Named key-value stores (file, key, value) and the JSON maps the bridge passes around as strings. */
public final class PrefsHelper {
    private static final String DEFAULT_FILE = "app_prefs";

    private PrefsHelper() {
    }

    private static MMKV prefs(String file) {
        return MMKV.mmkvWithID(file, 2);
    }

    public static String getString(String key, String defValue) {
        return prefs(DEFAULT_FILE).getString(key, defValue);
    }

    public static String getString(String file, String key, String defValue) {
        return prefs(file).getString(key, defValue);
    }

    public static int getInt(String file, String key, int defValue) {
        return prefs(file).getInt(key, defValue);
    }

    public static long getLong(String file, String key, long defValue) {
        return prefs(file).getLong(key, defValue);
    }

    public static boolean hasKey(String file, String key) {
        return prefs(file).contains(key);
    }

    public static void putString2(String file, String key, String value) {
        prefs(file).putString(key, value);
    }

    public static void putInt2(String file, String key, int value) {
        prefs(file).putInt(key, value);
    }

    public static void putLong2(String file, String key, long value) {
        prefs(file).putLong(key, value);
    }

    /** Stores a map (values may be JSON objects) as one JSON string under the key. */
    public static void putMap(String key, Map map) {
        prefs(DEFAULT_FILE).putString(key, new JSONObject(map).toString());
    }

    /** Reads back what {@link #putMap} stored: key -> (field -> value). */
    public static HashMap<String, HashMap<String, String>> loadNestedMap(String key) {
        HashMap<String, HashMap<String, String>> result = new HashMap<>();
        String json = prefs(DEFAULT_FILE).getString(key, "");
        if (json == null || json.isEmpty()) {
            return result;
        }
        try {
            JSONObject outer = new JSONObject(json);
            Iterator<String> keys = outer.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                JSONObject inner = outer.optJSONObject(k);
                if (inner != null) {
                    result.put(k, parseStringMap(inner.toString()));
                }
            }
        } catch (Exception e) {
            Logger3.logError("PrefsHelper", "loadNestedMap", e);
        }
        return result;
    }

    /** Parses a flat JSON object into a map; an empty or bad string gives an empty map. */
    @SuppressWarnings("unchecked")
    public static <V> HashMap<String, V> parseStringMap(String json) {
        HashMap<String, V> map = new HashMap<>();
        if (json == null || json.isEmpty()) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                map.put(k, (V) object.optString(k));
            }
        } catch (Exception e) {
            Logger3.logError("PrefsHelper", "parseStringMap " + json, e);
        }
        return map;
    }

    public static HashMap<String, String> toMap(String json) throws Exception {
        HashMap<String, String> map = new HashMap<>();
        JSONObject object = new JSONObject(json);
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            map.put(k, object.getString(k));
        }
        return map;
    }
}
