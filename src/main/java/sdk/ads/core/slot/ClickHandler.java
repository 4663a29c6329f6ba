package sdk.ads.core.slot;

import adsdk.core.ads.params.CacheHandler;

import java.util.HashMap;

/** A load request the game hands in as a parameter string: which ad adapter (plugin) and its parameters. */
public class ClickHandler {
    public static final String KEY_PLUGIN = "plugin";
    public HashMap<String, String> params = new HashMap<>();

    public boolean isValid(String paramStr) {
        params = CacheHandler.parseParams(paramStr);
        return !getPlugin().isEmpty();
    }

    public String getPlugin() {
        String plugin = params.get(KEY_PLUGIN);
        return plugin == null ? "" : plugin;
    }

    public String getParam(String key) {
        return params.get(key);
    }
}
