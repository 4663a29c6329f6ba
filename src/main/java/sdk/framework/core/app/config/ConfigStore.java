/*
 * Reads a string from the application's manifest meta-data, using the context held by
 * AppContextHolder; one shared instance serves every caller.
 */
package sdk.framework.core.app.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import sdk.framework.core.app.context.AppContextHolder;

/** The framework's settings: the application's manifest meta-data. */
public class ConfigStore {
    private static final ConfigStore INSTANCE = new ConfigStore();

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        Context context = AppContextHolder.getInstance().getContext();
        // Until the host sets a context there is no package manager to ask, so every key reads as
        // null.
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            // A package the package manager can't find gives null, as a missing bundle or key
            // does.
            return null;
        }
    }
}
