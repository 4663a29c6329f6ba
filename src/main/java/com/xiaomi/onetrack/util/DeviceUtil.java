/*
 * Static readers of Build fields and of device ids from secure settings and TelephonyManager.
 */
package com.xiaomi.onetrack.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息。
 */
public class DeviceUtil {
    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }

    public static String getDeviceInfo() {
        // For example, manufacturer X, brand Y and model Z give "X/Y/Z".
        return Build.MANUFACTURER + "/" + Build.BRAND + "/" + Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 推荐事件所用的设备标识
     */
    public static String getRecommendedDeviceId(Context context) {
        // Reads ANDROID_ID from secure settings and returns it exactly as the content resolver
        // gives it.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId needs the phone-state permission; a SecurityException, a missing service
            // or a null id all produce an empty string.
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
