package app.settings;

import adsdk.bridge.core.AdManager;
import app.core.singleton.Singleton;
import app.util.ConfigCache;

public class SettingsHelper extends Singleton {

    public ConfigCache storage = null;

    public SettingsHelper() {
        storage = ConfigCache.getInstance(AdManager.getInstance().getAppContext());
    }

    public static SettingsHelper shared() {
        return (SettingsHelper) Singleton.getInstance(SettingsHelper.class);
    }

    public String getValue(String s1, String s2) {
        if (storage == null)
            return "";
        return storage.findGroupValue(s1, s2);
    }

    public String getText(String key) {
        if ( storage == null )
            return "";
        return storage.resolveAlias(key);
    }

    public String getFlag(String key, boolean status) {
        if ( storage == null )
            return "";
        return storage.lookupValue(key, status);
    }

}
