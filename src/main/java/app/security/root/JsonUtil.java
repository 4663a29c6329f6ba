package app.security.root;

import org.json.JSONException;
import org.json.JSONObject;

/** Puts a value in a JSON object, leaving it out when it can't be put. */
public final class JsonUtil {
    private JsonUtil() {
    }

    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
