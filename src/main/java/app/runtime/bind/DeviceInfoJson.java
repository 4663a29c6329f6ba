/*
 * Builds three kinds of JSON payload from the device and SDK helper classes: device and network
 * identity, one package's SDK and app version, and screen and hardware details. Every JSON key
 * comes from StringDecoder or StringDecoder2, and every value comes from a getter on DeviceInfo,
 * DeviceEnvironment, NetUtils, AppContextHolder, UuidGenerator or Build. Each builder fills a
 * fresh JSONObject inside one try block, so an exception stops the remaining puts but keeps the
 * earlier fields. collectPackageInfo simply forwards to collectAppInfo with the context's own
 * package name.
 */
package app.runtime.bind;

import app.runtime.AppContextHolder;
import app.runtime.DeviceEnvironment;
import app.runtime.Logger2;
import app.runtime.UuidGenerator;
import app.runtime.device.DeviceInfo;
import app.netutil.NetUtils;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.utils.clientinfo.AdvertisingIdHelper;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Builds JSON payloads describing the device, the app and the hardware.
 * On a failed put the fields collected so far are returned.
 */
public final class DeviceInfoJson {
    /**
     * Always returns a non-null object, possibly partial or empty; a new UUID is generated on
     * every call, so that field differs between payloads.
     */
    public static JSONObject collectDeviceInfo(Context context) {
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put(StringDecoder.decode(new byte[0], 4), DeviceInfo.getOsType());
            deviceInfo.put(StringDecoder2.decode(new byte[0], 40), DeviceInfo.getOsVersion());
            deviceInfo.put(StringDecoder.decode(new byte[0], 194), DeviceInfo.getSystemBuild());
            deviceInfo.put(StringDecoder2.decode(new byte[0], 154), DeviceInfo.getRomVersion());
            deviceInfo.put(StringDecoder.decode(new byte[0], 74), NetUtils.getNetworkType2(context));
            deviceInfo.put(StringDecoder2.decode(new byte[0], 254), NetUtils.getSubscriberPrefix(context));
            deviceInfo.put(StringDecoder2.decode(new byte[0], 77), NetUtils.getNetStateName(context));
            deviceInfo.put(StringDecoder.decode(new byte[0], 140), UuidGenerator.generateUuid());
            deviceInfo.put(StringDecoder2.decode(new byte[0], 138), AppContextHolder.getAppId());
            // The flag is read once and chooses between two identifier sets: the advertising ID
            // and global user ID, or the device ID, hashed ID, IMEI, Android ID, local IP, MAC,
            // OAID and VAID.
            boolean isGlobalVersion = DeviceEnvironment.isGlobalVersion();
            if (isGlobalVersion) {
                // With org.json, a null value passed to put removes the key instead of storing
                // null, so unavailable identifiers simply leave their field out.
                deviceInfo.put(StringDecoder.decode(new byte[0], 210), 
                        AdvertisingIdHelper.d().c());
                deviceInfo.put(StringDecoder.decode(new byte[0], 234), DeviceEnvironment.getGlobalUserId(context));
            } else {
                deviceInfo.put(StringDecoder.decode(new byte[0], 215), DeviceInfo.getDeviceId(context));
                deviceInfo.put(StringDecoder2.decode(new byte[0], 45), DeviceInfo.getHashedDeviceId(context));
                deviceInfo.put(StringDecoder2.decode(new byte[0], 183), DeviceEnvironment.getImei(context));
                deviceInfo.put(StringDecoder.decode(new byte[0], 216), DeviceInfo.getAndroidId(context));
                deviceInfo.put(StringDecoder2.decode(new byte[0], 10), NetUtils.getLocalIp());
                deviceInfo.put(StringDecoder2.decode(new byte[0], 110), DeviceEnvironment.getMacAddress(context));
                deviceInfo.put(StringDecoder2.decode(new byte[0], 236), DeviceEnvironment.getOaid(context));
                deviceInfo.put(StringDecoder.decode(new byte[0], 14), DeviceEnvironment.getVaid(context));
            }
            // Added after both branches, so the region is present whichever identifier set was
            // chosen, provided no earlier put threw.
            deviceInfo.put(StringDecoder2.decode(new byte[0], 45), DeviceInfo.getSystemRegion());
        } catch (Exception e) {
            // Failures are logged and swallowed so callers still get whatever fields were already
            // collected.
            Logger2.error(StringDecoder2.decode(new byte[0], 111), StringDecoder2.decode(new byte[0], 56), e);
        }
        return deviceInfo;
    }

    /**
     * Returns null only for a null context or an empty or null package name; otherwise returns an
     * object, partial if a put failed.
     */
    public static JSONObject collectAppInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        JSONObject appInfo = new JSONObject();
        try {
            appInfo.put(StringDecoder.decode(new byte[0], 82), DeviceInfo.getSdkVersion());
            appInfo.put(StringDecoder2.decode(new byte[0], 177), packageName);
            appInfo.put(StringDecoder.decode(new byte[0], 81), DeviceInfo.getAppVersion(context, packageName));
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[0], 28), StringDecoder2.decode(new byte[0], 133), e);
        }
        return appInfo;
    }

    /**
     * The null check comes first because context.getPackageName() would otherwise throw before
     * collectAppInfo could reject the null.
     */
    public static JSONObject collectPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        return collectAppInfo(context, context.getPackageName());
    }

    public static JSONObject collectHardwareInfo(Context context) {
        JSONObject hardwareInfo = new JSONObject();
        try {
            hardwareInfo.put(StringDecoder2.decode(new byte[0], 221), DeviceInfo.getScreenWidth(context));
            hardwareInfo.put(StringDecoder.decode(new byte[0], 185), DeviceInfo.getScreenHeight(context));
            // The density is cast to int, which truncates a fractional value, for example 2.75
            // becomes 2.
            hardwareInfo.put(StringDecoder2.decode(new byte[0], 242), (int) DeviceInfo.getScreenDensity(context));
            hardwareInfo.put(StringDecoder.decode(new byte[0], 81), Build.MODEL);
            hardwareInfo.put(StringDecoder2.decode(new byte[0], 110), Build.DEVICE);
            hardwareInfo.put(StringDecoder2.decode(new byte[0], 27), DeviceInfo.getDisplayInfo(context));
            hardwareInfo.put(StringDecoder.decode(new byte[0], 115), DeviceInfo.getCpuArch());
            hardwareInfo.put(StringDecoder2.decode(new byte[0], 153), DeviceInfo.getTotalMemory());
            hardwareInfo.put(StringDecoder2.decode(new byte[0], 20), DeviceEnvironment.getMiuiVersion());
            // Locale.US keeps the lowercasing independent of the user's locale, avoiding rules
            // such as the Turkish dotless i.
            hardwareInfo.put(StringDecoder.decode(new byte[0], 94), Build.MANUFACTURER.toLowerCase(Locale.US));
            // Unlike collectDeviceInfo, this method queries the global flag twice, here and again
            // for the language and country branch.
            hardwareInfo.put(StringDecoder2.decode(new byte[0], 117), DeviceEnvironment.isGlobalVersion());
            hardwareInfo.put(StringDecoder2.decode(new byte[0], 226), StringDecoder2.decode(new byte[0], 77));
            // Language and country are added only on global builds; other builds send neither
            // field.
            if (DeviceEnvironment.isGlobalVersion()) {
                hardwareInfo.put(StringDecoder2.decode(new byte[0], 147), DeviceInfo.getSystemLanguage());
                hardwareInfo.put(StringDecoder2.decode(new byte[0], 201), DeviceInfo.getSystemCountry());
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[0], 173), StringDecoder2.decode(new byte[0], 104), e);
        }
        return hardwareInfo;
    }
}
