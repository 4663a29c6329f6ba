package com.deviceinfo;

public class DeviceInfo {
    // hash of the IMEI where the device lets the app read it, else ""
    public static String hashedImei = "";
    // whether a debug report was requested before
    public static boolean storedFlag;

    public static String getHashedImei() {
        return hashedImei;
    }

    public static boolean getStoredFlag() {
        return storedFlag;
    }

    // wall-clock time in milliseconds, for the usage timers
    public static long getTimeMillis() {
        return System.currentTimeMillis();
    }

    private static android.content.Context context() {
        return adsdk.bridge.core.AdManager.getManager().getContext();
    }

    // the device ids for the order signature, "" where the device or a permission keeps one back
    public static String getImei() {
        return com.device.DeviceInfo.getImei();
    }

    public static String getAndroidId() {
        android.content.Context context = context();
        if (context == null) {
            return "";
        }
        String id = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getOaid() {
        android.content.Context context = context();
        String oaid = context == null ? null : app.runtime.DeviceEnvironment.getOaid(context);
        return oaid == null ? "" : oaid;
    }

    public static String getUuid() {
        return app.device.id.DeviceIdProvider.getInstance().getDeviceUuid();
    }

    // the key the order signature ends with: the app's "sign_key" meta-data
    public static String getSignKey() {
        android.content.Context context = context();
        if (context == null) {
            return "";
        }
        try {
            android.os.Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    android.content.pm.PackageManager.GET_META_DATA).metaData;
            return meta == null ? "" : meta.getString("sign_key", "");
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // warms the hex helper the order signature uses, before the first order
    public static void hexToBytesPlaceholder() {
        com.device.DeviceInfo.hexToBytes("00");
    }
}
