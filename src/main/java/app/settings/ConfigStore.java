package app.settings;

import java.util.HashMap;
import java.util.Map;

/**
 * Named settings the host sets at start (e.g. which asset holds the window config).
 */
public class ConfigStore {
    public static ConfigStore instance;
    public final Map<String, String> values = new HashMap<>();

    public static ConfigStore shared() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    public String getValue(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
