/*
 * Reads OS, build, locale, screen, CPU and memory facts from android.os.Build, the default Locale,
 * the context's display metrics and /proc/meminfo. The device id, Android id and package version
 * name are passed on to app.device.DeviceInfo. Nothing is cached, so each call reads its source
 * again.
 */
package app.runtime.device;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import app.util.HashUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;

/** The system and screen facts that go with an ad request: OS, build, ids, locale, screen, CPU and memory. */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getOsType() {
        return "android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getSystemBuild() {
        return Build.DISPLAY;
    }

    public static String getRomVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getDeviceId(Context context) {
        return app.device.DeviceInfo.getUdid(context);
    }

    public static String getHashedDeviceId(Context context) {
        String id = getDeviceId(context);
        // A null id stays null and is not hashed; otherwise hashString from the app.util HashUtils
        // is applied.
        return id == null ? null : HashUtils.hashString(id);
    }

    public static String getAndroidId(Context context) {
        return app.device.DeviceInfo.getAndroidId(context);
    }

    public static String getAppVersion(Context context, String packageName) {
        return app.device.DeviceInfo.getPackageVersionName(context, packageName);
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getSystemCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getSystemRegion() {
        // The region is simply the default locale's country code, which may be empty.
        return getSystemCountry();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenDensity(Context context) {
        // Returns the dpi value (for example 440) as a float, not the scale factor.
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static String getDisplayInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: a 1080 by 2340 screen at 440 dpi gives 1080x2340@440.
        return metrics.widthPixels + "x" + metrics.heightPixels + "@" + metrics.densityDpi;
    }

    public static String getCpuArch() {
        // The first entry is the most preferred ABI; an empty list gives an empty string.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    /** Total memory in bytes, from /proc/meminfo (0 when it can't be read). */
    public static long getTotalMemory() {
        // Only the first line is read, and it must start with MemTotal:. Example: "MemTotal:
        // 3876543 kB" strips to 3876543, and times 1024 gives 3969580032 bytes.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line = reader.readLine();
            if (line != null && line.startsWith("MemTotal:")) {
                return Long.parseLong(line.replaceAll("[^0-9]", "")) * 1024L;
            }
        } catch (Exception ignored) {
        }
        return 0L;
    }
}
