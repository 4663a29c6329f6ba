package adsdk.core.base.app.config;

import java.util.HashMap;

/** The ad layer's named settings; a name that was never set stands for itself (an asset name, say). */
public class ConfigStore {
    public static final ConfigStore instance = new ConfigStore();
    public final HashMap<String, String> values = new HashMap<>();

    public static ConfigStore getInstance() {
        return instance;
    }

    public void setText(String key, String value) {
        values.put(key, value);
    }

    public String getText(String key) {
        String v = values.get(key);
        return v != null ? v : key;
    }
}
