package sdk.jad.core.api.storage;

import java.util.HashMap;

/** Stand-in for the JD ad SDK's stored settings (kept in memory here). */
public class ConfigStore {
    public static final ConfigStore instance = new ConfigStore();
    public final HashMap<String, String> values = new HashMap<>();

    public static ConfigStore getInstance() {
        return instance;
    }

    public String getString(String key) {
        String v = values.get(key);
        return v == null ? "" : v;
    }
}
