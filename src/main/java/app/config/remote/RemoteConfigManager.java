package app.config.remote;

import app.net.AppSettings;

import java.util.Map;

/**
 * The reporting rules of the remote config (AppSettings.configMap, fetched and restored by AppSettings): a type the
 * config names with a number is held back under that category and counted; a type it names at all still goes out
 * when reports are held to the fallback host.
 */
public class RemoteConfigManager {

    public static RemoteConfigManager instance;

    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    public boolean isFallbackHost(String type) {
        return AppSettings.getInstance().configMap.containsKey(type);
    }

    public int classifyHost(String type) {
        Object category = AppSettings.getInstance().configMap.get(type);
        return category instanceof Number ? ((Number) category).intValue() : -1;
    }

    public void countRetry(int category, String type, Map<String, Object> params) {
        AppSettings.getInstance().increment("held_back_" + category, 1);
    }
}
