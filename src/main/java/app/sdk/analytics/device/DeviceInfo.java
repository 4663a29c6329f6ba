/*
 * Holds device and app details in a lazily created shared instance. The constructor sets defaults
 * for two fields. collectInfo fills the public fields from DeviceHelper, StatisticsReporter,
 * android.os.Build and the default Locale. The getters read their values live from those helpers,
 * AppSettings, DeviceIdProvider, PrefsStore and RemoteConfig rather than from the fields. Until
 * collectInfo runs, the fields keep their empty defaults.
 */
package app.sdk.analytics.device;

import com.device.DeviceHelper;
import com.remoteconfig.RemoteConfig;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import app.util.PrefsStore;
import app.config.remote.StatisticsReporter;
import app.net.AppSettings;
import app.device.id.DeviceIdProvider;

import java.util.Locale;

public class DeviceInfo {
    public String udid = "";
    public static DeviceInfo instance;
    public String appKey = "";
    public String channel = "";
    public String imei = "";
    public String sdkVersion = "";
    public String appVersion = "";
    public String packageName = "";
    public String macAddress = "";
    public String sdkType = "";
    public String osVersion = "";
    public String brand = "";
    public String model = "";
    public String country = "";
    public String networkType = "";
    public String carrier = "";
    /**
     * Stays 0: collectInfo does not set it, and getScreenDensity reads DeviceHelper instead.
     */
    public int screenDensity = 0;

    /**
     * networkType starts with one decoded default, which collectInfo replaces.
     */
    public DeviceInfo() {
        sdkType = StringDecoder2.decode(new byte[]{}, 243);
        networkType = StringDecoder2.decode(new byte[]{}, 82);
    }

    public String getUdid() {
        return DeviceHelper.getStoredSerialNumber();
    }

    public String getDeviceModelName() {
        return DeviceHelper.getOaid();
    }

    public String getSessionId() {
        return AppSettings.getInstance().appKey;
    }

    public String getSessionStartTime() {
        return AppSettings.getInstance().getStoredValue();
    }

    public String getSdkVersion() {
        return DeviceIdProvider.getInstance().getHashedId();
    }

    public String getSessionIdForUser() {
        // Depends on the context held by StatisticsReporter's instance at the time of the call.
        return AppSettings.getInstance().getUmengId(StatisticsReporter.getInstance().context);
    }

    public String getOaid() {
        return DeviceHelper.getStoredAndroidId();
    }

    public String getAndroidId() {
        return DeviceHelper.getStoredSdkInfo(StatisticsReporter.getInstance().context);
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /**
     * Each call overwrites all public fields except appKey, sdkType and screenDensity. Values come
     * from the helper calls written here, not from this class's getters.
     */
    public void collectInfo() {
        udid = DeviceHelper.generateUuid();
        channel = StatisticsReporter.getInstance().getDailyTag();
        imei = DeviceHelper.getLocalChannelId();
        sdkVersion = DeviceHelper.getProcessChannel();
        appVersion = DeviceHelper.getEffectiveChannel();
        packageName = DeviceHelper.getImei();
        macAddress = DeviceHelper.getAppVersionName();
        osVersion = android.os.Build.VERSION.RELEASE;
        brand = android.os.Build.BRAND;
        model = android.os.Build.MODEL;
        country = Locale.getDefault().getCountry();
        carrier = DeviceHelper.getPackageName();
        // A network type of 2 selects one decoded label; any other value selects the other.
        if (DeviceHelper.getNetworkType() == 2) {
            networkType = StringDecoder2.decode(new byte[]{}, 178);
        } else {
            networkType = StringDecoder.decode(new byte[]{}, 89);
        }
    }

    public String getMacAddressText() {
        return DeviceHelper.getAndroidDeviceKey();
    }

    public int getRegisteredFlag() {
        // A missing key yields 0.
        return PrefsStore.getInt(StringDecoder2.decode(new byte[]{}, 158), 0);
    }

    public int getScreenDensity() {
        return DeviceHelper.getStoredFlag();
    }

    public String getLanguage() {
        return DeviceHelper.getCachedImei();
    }

    public String getCpuInfo() {
        return DeviceHelper.getSdkVersion();
    }

    public String getBuildFingerprint() {
        return DeviceHelper.getHashedImei();
    }

    public String getHashedImei() {
        // Fetched from RemoteConfig on every call, under a decoded key.
        return RemoteConfig.fetchConfig(StringDecoder.decode(new byte[]{}, 61));
    }

    public String getProcessName() {
        return DeviceHelper.getStoredAppId();
    }

    public String getStringDeviceId() {
        // Converts the int carrier type to its decimal string; for example, 3 becomes "3".
        return String.valueOf(DeviceHelper.getCarrierType());
    }

    public String getSessionName() {
        return AppSettings.getInstance().secretKey;
    }

    public String getAppSignature() {
        return DeviceHelper.getWifiSsid();
    }
}
