/*
 * Static helpers that gather device, screen, locale and package details, and that start other apps
 * or an APK installer. The user agent, IMEI, UDID and screen extents are computed once and kept in
 * static fields. IMEI and UDID are also saved through a lazily created PrefsStore, so each lookup
 * tries memory, then the store, then the system source. Country, language, ROM fields and device
 * type are first read from AdCache under decoded keys, with platform fallbacks. Most failures are
 * swallowed and reported as null, an empty string or a negative sentinel rather than an exception.
 */
package app.device;

import app.runtime.AppContextHolder;
import app.runtime.HashUtils;
import app.runtime.Logger2;
import app.runtime.PrefsStore;
import app.runtime.StringUtils;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.miui.zeus.mimo.sdk.FileProvider;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * Lint checks for missing permissions, hardware identifiers and WifiManager leaks are suppressed
 * because the class calls those APIs directly and guards them with permission checks and catch
 * blocks.
 */
@SuppressLint(value={"MissingPermission", "HardwareIds", "WifiManagerPotentialLeak"})
public final class DeviceInfo {
    // Cached user agent; empty means not yet fetched or the last fetch failed, so getUserAgent
    // tries again on the next call.
    public static String userAgent = "";
    // Filled by getImei from the pref store or TelephonyManager; volatile so other threads see a
    // value once it is written.
    public static volatile String imei;
    public static volatile String udid;
    // Created once by getPrefStore; volatile is what lets the double-checked creation publish a
    // fully built store to other threads.
    public static volatile PrefsStore prefStore;
    // Pixel extents cached by getScreenMinSize and getScreenMaxSize; 0 means not yet measured, so
    // a zero measurement is measured again on each call.
    public static volatile int screenMinSize;
    public static volatile int screenMaxSize;

    public static String getOsIncremental() {
        String incremental = Build.VERSION.INCREMENTAL;
        // An empty build field is replaced by a decoded constant, so callers get the build value
        // or that constant.
        return TextUtils.isEmpty(incremental) ? StringDecoder2.decode(new byte[]{}, 171) : Build.VERSION.INCREMENTAL;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    // Returns the cached user agent, or fetches it from WebSettings (API 17+) or a throwaway
    // WebView on older releases.
    public static String getUserAgent() {
        if (StringUtils.isNotEmpty(userAgent)) {
            return userAgent;
        }
        // Prepares a Looper on threads that have none before the WebView-backed calls run; the
        // Looper is prepared but never looped.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                userAgent = WebSettings.getDefaultUserAgent(AppContextHolder.getContext());
            } else {
                WebView webView = new WebView(AppContextHolder.getContext());
                userAgent = webView.getSettings().getUserAgentString();
            }
        }
        catch (Exception exception) {
        }
        // If the fetch threw, userAgent is still empty, so the caller gets "" and a later call
        // retries.
        return userAgent;
    }

    // Rounds to the nearest dp by adding 0.5 before truncating; for example, 100 px at density
    // 2.75 gives 36.36 + 0.5, which becomes 36.
    public static int px2dp(Context context, float pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(pxValue / density + 0.5f);
    }

    // The first call measures and caches; later calls return the cached value even when passed a
    // different context.
    public static int getScreenMaxSize(Context context) {
        if (screenMaxSize == 0) {
            int max;
            // API 19+ measures the real display including system bars, and older releases use the
            // app's display metrics.
            if (Build.VERSION.SDK_INT >= 19) {
                DisplayMetrics dm = new DisplayMetrics();
                ((WindowManager)context.getSystemService(StringDecoder2.decode(new byte[]{}, 39))).getDefaultDisplay().getRealMetrics(dm);
                // Taking the larger side makes the result independent of orientation; for example,
                // 1080x2400 gives 2400 in portrait and in landscape.
                max = Math.max(dm.heightPixels, dm.widthPixels);
            } else {
                max = Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
            }
            screenMaxSize = max;
        }
        return screenMaxSize;
    }

    // Returns -1.0 as a sentinel when the resources cannot be read; the failure is logged.
    public static float getDensity(Context context) {
        float density = -1.0f;
        try {
            density = context.getResources().getDisplayMetrics().density;
        }
        catch (Exception exception) {
            Logger2.logErrorWithThrowable(StringDecoder2.decode(new byte[]{}, 123), StringDecoder2.decode(new byte[]{}, 216), exception);
        }
        return density;
    }

    // Looks up the package with flag 0; a failed lookup yields null and therefore false.
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageInfo applicationInfo = DeviceInfo.getPackageInfo2(context, packageName, 0);
        return applicationInfo != null && applicationInfo.applicationInfo != null;
    }

    // A country code already in AdCache wins; otherwise the first locale of a reflected locale
    // list is used on API 24+, and then the default Locale.
    public static String getCountryCode() {
        String nationCode = AdCache.getString(StringDecoder2.decode(new byte[]{}, 38), "");
        try {
            if (!TextUtils.isEmpty(nationCode)) {
                return nationCode;
            }
            if (Build.VERSION.SDK_INT >= 24) {
                // A class named by a decoded string is loaded, and a static no-arg method on it
                // returns the list object that the following calls query.
                Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, 53));
                Object localeListObject = clazz.getMethod(StringDecoder.decode(new byte[]{}, 223), new Class[0]).invoke(null, new Object[0]);
                Object localeObject = localeListObject.getClass().getMethod(StringDecoder.decode(new byte[]{}, 79), new Class[0]).invoke(localeListObject, new Object[0]);
                // The first element is requested only when the reflected count is a positive
                // Integer, so an empty list skips to the Locale fallback.
                if (localeObject instanceof Integer && ((Integer)localeObject).intValue() > 0) {
                    Object localObject = localeListObject.getClass().getMethod(StringDecoder2.decode(new byte[]{}, 107), Integer.TYPE).invoke(localeListObject, 0);
                    Object object = localObject.getClass().getMethod(StringDecoder.decode(new byte[]{}, 67), new Class[0]).invoke(localObject, new Object[0]);
                    if (object instanceof String) {
                        nationCode = (String)object;
                    }
                }
            }
            if (TextUtils.isEmpty(nationCode)) {
                nationCode = Locale.getDefault().getCountry();
            }
        }
        catch (Exception exception) {
        }
        // An exception in the reflection path skips the Locale fallback, so the caller gets
        // whatever the cache lookup returned.
        return nationCode;
    }

    // Reports the app-visible width in the current orientation, so unlike the cached extents it
    // changes on rotation.
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    // Like getRomVersion and getRomName, this reads a value from AdCache and returns "" when no
    // value is stored.
    public static String getRomChannel() {
        return AdCache.getString(StringDecoder.decode(new byte[]{}, 184), "");
    }

    // Below API 23 the address comes from the WifiManager connection info, and on newer releases
    // from a scan of network interfaces; any exception yields null.
    public static String getMacAddress2(Context context) {
        String macAddress = null;
        try {
            if (Build.VERSION.SDK_INT < 23) {
                macAddress = ((WifiManager)context.getSystemService(StringDecoder.decode(new byte[]{}, 194))).getConnectionInfo().getMacAddress();
            } else {
                macAddress = DeviceInfo.getMacFromInterface();
            }
        }
        catch (Exception exception) {
        }
        return macAddress;
    }

    // Always false above API 28. On API 28 the permission checked depends on whether the process
    // name cached in AdCache matches a decoded constant; otherwise a second decoded permission is
    // checked.
    public static boolean hasPhoneStatePermission(Context context) {
        boolean hasPermission = false;
        if (Build.VERSION.SDK_INT > 28) {
            return false;
        }
        if (Build.VERSION.SDK_INT == 28) {
            String curProcessName = AdCache.get(StringDecoder2.decode(new byte[]{}, 177));
            if (StringDecoder.decode(new byte[]{}, 250).equals(curProcessName)) {
                int pid = Process.myPid();
                int uid = Process.myUid();
                // checkPermission returns 0 for PERMISSION_GRANTED, so the comparison turns the
                // result into a boolean.
                hasPermission = context.checkPermission(StringDecoder2.decode(new byte[]{}, 83), pid, uid) == 0;
                return hasPermission;
            }
        }
        int pid = Process.myPid();
        int uid = Process.myUid();
        hasPermission = context.checkPermission(StringDecoder2.decode(new byte[]{}, 223), pid, uid) == 0;
        return hasPermission;
    }

    // Lookup order is the in-memory field, then the pref store, then TelephonyManager when the
    // phone-state check passes.
    public static String getImei(Context context) {
        if (TextUtils.isEmpty(imei)) {
            PrefsStore prefsStore = DeviceInfo.getPrefStore();
            imei = prefsStore.getString(StringDecoder2.decode(new byte[]{}, 21), null);
            if (TextUtils.isEmpty(imei)) {
                try {
                    // Returns null without touching the field when there is no context or
                    // permission, so a later call retries.
                    if (context == null || !DeviceInfo.hasPhoneStatePermission(context)) {
                        return null;
                    }
                    TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(StringDecoder2.decode(new byte[]{}, 203));
                    if (telephonyManager != null) {
                        imei = telephonyManager.getDeviceId();
                    }
                    // Only a non-empty IMEI is written back to the store.
                    if (!TextUtils.isEmpty(imei)) {
                        prefsStore.putString(StringDecoder2.decode(new byte[]{}, 234), imei);
                    }
                }
                catch (Exception exception) {
                }
            }
        }
        return imei;
    }

    // Hashes the IMEI with HashUtils.md5; returns null rather than a hash when no IMEI is
    // available.
    public static String getImeiMd5(Context context) {
        String imei = DeviceInfo.getImei(context);
        if (!TextUtils.isEmpty(imei)) {
            return HashUtils.md5(imei);
        }
        return null;
    }

    // Rounds to the nearest pixel; for example, 16 dp at density 2.75 gives 44.0 + 0.5, which
    // becomes 44.
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * density + 0.5f);
    }

    // true when this app's own process currently has importance 400 (background)
    public static boolean isMainProcess(Application application) {
        // Returns false when the ActivityManager or its process list is unavailable.
        ActivityManager activityManager = (ActivityManager)application.getSystemService(StringDecoder2.decode(new byte[]{}, 197));
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
        if (list != null && list.size() > 0) {
            for (ActivityManager.RunningAppProcessInfo tmprocessInfo : list) {
                if (tmprocessInfo == null) continue;
                String pricessName = tmprocessInfo.processName;
                // An entry matches only if its name equals the package name exactly, so processes
                // whose names add a suffix to the package name never match.
                if (TextUtils.isEmpty(pricessName) || !TextUtils.equals(pricessName, application.getPackageName()) || tmprocessInfo.importance != 400) continue;
                return true;
            }
        }
        return false;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    // Reads Build.VERSION.RELEASE directly.
    public static String getOsRelease(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getRomVersion() {
        return AdCache.getString(StringDecoder.decode(new byte[]{}, 221), "");
    }

    // Returns the hardware address of the first interface whose name equals a decoded constant and
    // that has a non-empty address; otherwise null.
    public static String getMacFromInterface() {
        String macStr = null;
        try {
            Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaceEnumeration == null) {
                return null;
            }
            while (networkInterfaceEnumeration.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaceEnumeration.nextElement();
                byte[] mac;
                if (networkInterface == null || !TextUtils.equals(StringDecoder2.decode(new byte[]{}, 78), networkInterface.getName()) || (mac = networkInterface.getHardwareAddress()) == null || mac.length <= 0) continue;
                StringBuilder buf = new StringBuilder();
                // Each address byte is formatted with the decoded pattern and appended in order.
                for (byte b : mac) {
                    buf.append(String.format(StringDecoder2.decode(new byte[]{}, 20), b));
                }
                // drop the trailing separator
                int len = buf.length();
                if (len > 0) {
                    buf.deleteCharAt(len - 1);
                }
                // Returns at the first matching interface, so later interfaces with the same name
                // are ignored.
                return buf.toString();
            }
        }
        catch (Exception exception) {
        }
        return macStr;
    }

    // Mirrors getScreenMaxSize but keeps the shorter side, for example 1080 for a 1080x2400
    // display.
    public static int getScreenMinSize(Context context) {
        if (screenMinSize == 0) {
            int min;
            if (Build.VERSION.SDK_INT >= 19) {
                DisplayMetrics dm = new DisplayMetrics();
                ((WindowManager)context.getSystemService(StringDecoder2.decode(new byte[]{}, 69))).getDefaultDisplay().getRealMetrics(dm);
                min = Math.min(dm.heightPixels, dm.widthPixels);
            } else {
                min = Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
            }
            screenMinSize = min;
        }
        return screenMinSize;
    }

    // Returns Locale.toString, such as en_US, or "" when no default locale exists.
    public static String getLocaleString() {
        if (Locale.getDefault() != null) {
            return Locale.getDefault().toString();
        }
        return "";
    }

    // Starts an install activity for the APK at apkFilePath; failures are logged, and the method
    // does not report them.
    public static void installApk(final Context context, final String apkFilePath) {
        try {
            Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 22));
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 1));
            // API 24+ shares the file through a FileProvider content URI with read permission
            // granted, and older releases use a file URI.
            if (Build.VERSION.SDK_INT >= 24) {
                // FLAG_ACTIVITY_NEW_TASK | FLAG_GRANT_READ_URI_PERMISSION
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    File apkFile = new File(apkFilePath);
                    // The provider authority is the app's package name plus a decoded suffix.
                    String fileProviderPath = context.getPackageName() + StringDecoder2.decode(new byte[]{}, 126);
                    Uri contentUri2 = FileProvider.getUriForFile(context, fileProviderPath, apkFile);
                    String mimeType = StringDecoder.decode(new byte[]{}, 152);
                    intent.setDataAndType(contentUri2, mimeType);
                }
                catch (Exception e2) {
                    Logger2.logErrorWithThrowable(StringDecoder2.decode(new byte[]{45, 67, 39, 85, 58, 83, 55, 98, 22, 127, 19, 96}, 108), StringDecoder.decode(new byte[]{}, 136), e2);
                    // Returns without starting any activity when the content URI cannot be built.
                    return;
                }
            } else {
                intent.setDataAndType(Uri.fromFile(new File(apkFilePath)), StringDecoder.decode(new byte[]{}, 48));
                // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // If no activity handles the intent, the outer catch logs the failure.
            context.startActivity(intent);
        }
        catch (Exception e3) {
            Logger2.logError(StringDecoder2.decode(new byte[]{}, 64), StringDecoder2.decode(new byte[]{}, 113), e3);
        }
    }

    // Returns true only when a launch intent exists and starting it did not throw.
    public static boolean launchApp(final Context context, final String packageName) {
        try {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                context.startActivity(launchIntent);
                return true;
            }
        }
        catch (Exception e) {
            Logger2.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 251), StringDecoder2.decode(new byte[]{}, 176), e);
        }
        return false;
    }

    public static String getRomName() {
        return AdCache.getString(StringDecoder2.decode(new byte[]{}, 161), "");
    }

    // Unlike the other AdCache readers, this one falls back to a decoded default rather than "".
    public static String getBuildProperty() {
        return AdCache.getString(StringDecoder.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 240));
    }

    // Uses the application context's configuration, so it reflects the app-wide night mode; a null
    // context yields false.
    public static boolean isDarkMode(Context context) {
        boolean isDarkMode = false;
        if (context == null) {
            return false;
        }
        Resources resources = context.getApplicationContext().getResources();
        Configuration resConfig = resources.getConfiguration();
        // 0x30 is the night-mode mask and 32 means night mode is on; uiMode 0x21 gives 0x20, which
        // is true, and 0x11 gives 0x10, which is false.
        isDarkMode = (resConfig.uiMode & 0x30) == 32;
        return isDarkMode;
    }

    public static String getAppVersionName(Context context) {
        return DeviceInfo.getPackageVersionName(context, context.getPackageName());
    }

    public static int getAppVersionCode(Context context) {
        return DeviceInfo.getPackageVersionCode(context, context.getPackageName());
    }

    // Lookup order is the in-memory field, then the pref store, then an MD5 of the MAC address,
    // which is saved once derived.
    public static String getUdid(Context context) {
        if (TextUtils.isEmpty(udid)) {
            udid = DeviceInfo.getPrefStore().getString(StringDecoder2.decode(new byte[]{}, 107), null);
            if (TextUtils.isEmpty(udid)) {
                String macString = DeviceInfo.getMacAddress2(context);
                if (!TextUtils.isEmpty(macString)) {
                    // Without a MAC address the UDID stays empty, so later calls retry the
                    // derivation.
                    udid = HashUtils.md5(macString);
                    PrefsStore prefsStore = DeviceInfo.getPrefStore();
                    prefsStore.putString(StringDecoder.decode(new byte[]{}, 171), udid);
                }
            }
        }
        // Logs the current value on every call, including when it is empty.
        Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 112) + udid);
        return udid;
    }

    // Any exception, including an unknown package, becomes null, so callers only need to test for
    // null.
    public static PackageInfo getPackageInfo2(Context context, String packageName, int flag) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, flag);
        }
        catch (Exception e) {
            return null;
        }
    }

    public static String getPackageVersionName(Context context, String packageName) {
        PackageInfo info = DeviceInfo.getPackageInfo2(context, packageName, 0);
        if (info != null) {
            return info.versionName;
        }
        return null;
    }

    // Prefers a cached value from AdCache and falls back to the default Locale's language code.
    public static String getLanguage2() {
        String lan = AdCache.getString(StringDecoder.decode(new byte[]{}, 38), "");
        if (TextUtils.isEmpty(lan)) {
            lan = Locale.getDefault().getLanguage();
        }
        return lan;
    }

    // Returns an MD5 hash of the secure setting, or "" if reading or hashing throws.
    public static String getAndroidId(Context context) {
        try {
            String androidid = Settings.Secure.getString(context.getContentResolver(), StringDecoder2.decode(new byte[]{}, 41));
            return HashUtils.md5(androidid);
        }
        catch (Exception exception) {
            return "";
        }
    }

    // Returns the application context when one exists, otherwise the given context unchanged; null
    // in gives null out.
    public static Context getAppContext(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            context = context.getApplicationContext();
        }
        return context;
    }

    // Returns one decoded constant when either AdCache key has a value, and a different one when
    // neither does.
    public static String getDeviceType() {
        Logger2.debugArgs(StringDecoder2.decode(new byte[]{}, 195), new Object[0]);
        Logger2.debugArgs(StringDecoder.decode(new byte[]{}, 135), new Object[0]);
        if (AdCache.get(StringDecoder.decode(new byte[]{}, 229)) != null || AdCache.get(StringDecoder2.decode(new byte[]{}, 251)) != null) {
            return StringDecoder2.decode(new byte[]{}, 37);
        }
        return StringDecoder2.decode(new byte[]{}, 61);
    }

    // Returns -1 when the package is not found and -2 when it is disabled; real version codes are
    // returned only for enabled packages.
    public static int getPackageVersionCode(Context context, String packageName) {
        PackageInfo info = DeviceInfo.getPackageInfo2(context, packageName, 0);
        if (info == null) {
            return -1;
        }
        if (!info.applicationInfo.enabled) {
            return -2;
        }
        return info.versionCode;
    }

    // Double-checked locking creates the store at most once even when threads race on the first
    // call.
    public static PrefsStore getPrefStore() {
        if (prefStore == null) {
            synchronized (DeviceInfo.class) {
                if (prefStore == null) {
                    prefStore = new PrefsStore(StringDecoder2.decode(new byte[]{}, 23));
                }
            }
        }
        return prefStore;
    }
}
