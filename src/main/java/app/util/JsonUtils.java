package app.util;

import org.json.JSONObject;

public class JsonUtils {
    // the string under key, or the default when the key is absent
    public static String getStringOr(JSONObject object, String key, String defaultValue) {
        return object != null && object.has(key) ? object.optString(key, defaultValue) : defaultValue;
    }

    public static int getIntOr(JSONObject object, String key, int defaultValue) {
        return object != null && object.has(key) ? object.optInt(key, defaultValue) : defaultValue;
    }
}
