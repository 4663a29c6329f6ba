package app.device;

import android.text.TextUtils;

/** The device's system properties as DeviceInfo reads them, through ReflectionInvoker. */
public final class AdCache {

    public static String getString(String key, String defaultValue) {
        return ReflectionInvoker.invokeStatic(key, defaultValue);
    }

    public static String get(String key) {
        String value = ReflectionInvoker.invokeStaticSingle(key);
        return TextUtils.isEmpty(value) ? null : value;
    }
}
