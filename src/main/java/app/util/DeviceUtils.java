package app.util;

import android.content.Context;

import adsdk.bridge.core.AdManager;

public class DeviceUtils {
    /** A string kept in the named preferences file. */
    public static String getString(String fileName, String key, String defaultValue) {
        return AdManager.getManager().getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
