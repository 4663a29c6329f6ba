/*
 * Static helpers over Build, the default Locale, TelephonyManager and SystemProperties. Most
 * return the platform value directly, and several differently named methods all return
 * isRestricted's result.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.event.AppContextHolder;

import java.util.Locale;

/**
 * 系统与地区信息，以及网络访问是否被限制。
 */
public class ApiLevelUtils {
    private static final String CHINA = "CN";

    /**
     * 网络访问未被允许或上报被关闭时为真；名字取决于调用处，参数是调用处的日志标签。
     */
    public static boolean isRestricted(String tag) {
        // True when OneTrack reports network access disabled or reporting turned off; each true
        // result also writes a debug line under the caller's tag.
        boolean restricted = !OneTrack.isAccessNetworkEnable() || OneTrack.isDisable();
        if (restricted) {
            Logger2.debug(tag, "network access is not allowed");
        }
        return restricted;
    }

    /**
     * Returns isRestricted's value, so true means access is restricted.
     */
    public static boolean isEnabled(String tag) {
        return isRestricted(tag);
    }

    public static boolean isBlocked(String tag) {
        return isRestricted(tag);
    }

    public static boolean check(String tag) {
        return isRestricted(tag);
    }

    public static boolean matches(String tag) {
        return isRestricted(tag);
    }

    public static boolean isLegacyApiLevel() {
        // True below API level 29 (Android 10).
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsBuild() {
        return Build.DISPLAY;
    }

    public static int getSdkFlag() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isMiui() {
        try {
            // SystemProperties is a hidden API, so it is reached through reflection; any failure,
            // including a missing class or method, yields false.
            Class<?> properties = Class.forName("android.os.SystemProperties");
            String name = (String) properties.getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
            // A non-empty MIUI version name property means MIUI; a null or empty value means not.
            return name != null && name.length() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasInternationalFlag() {
        return false;
    }

    public static boolean isInternational() {
        // Any country other than CN, compared without regard to case, counts as international,
        // including an empty country code.
        return !CHINA.equalsIgnoreCase(getRegion());
    }

    public static boolean isInternationalBuild() {
        return isInternational();
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getCarrier() {
        try {
            // Gives an empty string when the telephony service is absent or any exception occurs,
            // such as a null context before AppContextHolder.init.
            TelephonyManager tm = (TelephonyManager) AppContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : tm.getNetworkOperatorName();
        } catch (Exception e) {
            return "";
        }
    }
}
