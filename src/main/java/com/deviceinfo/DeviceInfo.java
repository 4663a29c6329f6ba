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
}
