package app.util;

import android.content.Context;

/**
 * The app's settings as the manifest's meta-data gives them: a key may name an alias (another asset folder or
 * class), a group value is kept under "group.key", a flag under its key.
 */
public final class ConfigCache {
    private static ConfigCache instance;
    private final Context context;

    private ConfigCache(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ConfigCache getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigCache(context);
        }
        return instance;
    }

    /** The alias set for the key, or the key itself when it has none. */
    public String resolveAlias(String key) {
        String alias = NetworkUtils.getMetaDataString(context, key);
        return alias.isEmpty() ? key : alias;
    }

    public String findGroupValue(String group, String key) {
        return NetworkUtils.getMetaDataString(context, group + "." + key);
    }

    /** The flag's value, or the given default when it is not set. */
    public String lookupValue(String key, boolean status) {
        String value = NetworkUtils.getMetaDataString(context, key);
        return value.isEmpty() ? String.valueOf(status) : value;
    }
}
