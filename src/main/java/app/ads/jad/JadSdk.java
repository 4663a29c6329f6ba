/*
 * Starts the Jad SDK from an Application and an init config, and keeps the app id and custom
 * controller in static fields for later lookups. init first checks its inputs. It then sets the
 * application context, logging and debug mode, stores the config, loads assets and collects device
 * info. Next it starts the cache handler, initializes the ad cache, sets the app id and registers
 * a connectivity receiver. Finally it reports how many milliseconds all of this took.
 */
package app.ads.jad;

import android.app.Application;
import android.content.IntentFilter;
import android.text.TextUtils;

import sdk.jad.core.api.config.AppInfo;
import sdk.jad.core.api.config.RootConfig;
import sdk.jad.core.api.custom.CustomController;
import sdk.jad.core.api.device.DeviceInfoCollector;
import sdk.jad.core.api.settings.SdkConfigHolder;
import sdk.jad.core.api.stats.AdCache;
import sdk.jad.core.api.stats.AdReporter;
import sdk.jad.core.api.storage.ConfigStore;
import app.security.root.AdContextProvider;
import app.security.root.AdLogger;
import sdk.jad.core.api.util.AssetFileReader;
import sdk.jad.core.api.util.CacheHandler;
import sdk.jad.core.api.util.DebugConfig;
import sdk.jad.core.api.util.NetworkChangeReceiver;

public class JadSdk {
    public static volatile CustomController adFactory;
    public static NetworkChangeReceiver connectivityReceiver = new NetworkChangeReceiver();
    public static String appId = "";

    public static void init(Application context, JadInitConfig config) {
        if (context == null || config == null) {
            // Logging is forced on so the error is visible even though no config has enabled it.
            AdLogger.setLogEnabled(true);
            AdLogger.error("ERROR FOR INIT JAD SDK, Please check input parameters Application or JadYunSdkConfig is null");
            return;
        }
        long start = System.currentTimeMillis();
        AdContextProvider.setApplication(context);
        AdLogger.setLogEnabled(config.isDebug());
        DebugConfig.setDebug(config.isDebug());
        appId = config.getAppId();
        // A null controller in the config leaves any controller set earlier in place.
        if (config.getCustomController() != null) {
            adFactory = config.getCustomController();
        }
        SdkConfigHolder.setConfig(config);
        AssetFileReader.load();
        DeviceInfoCollector.init(context);
        startReporting();
        AdCache.getInstance().init(context);
        AppInfo.setAppId(config.getAppId());
        registerNetworkReceiver(context);
        AdReporter.reportInitTime(System.currentTimeMillis() - start);
    }

    public static void registerNetworkReceiver(Application context) {
        try {
            AdLogger.debug("[net] register");
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            // Registration errors are logged and swallowed, so init still completes and reports
            // its time.
            context.registerReceiver(connectivityReceiver, filter);
        } catch (Exception ex) {
            AdLogger.error(ex.getMessage());
        }
    }

    public static void startReporting() {
        CacheHandler.getInstance().prepare();
        CacheHandler.getInstance().start();
    }

    public static String getSdkVersion() {
        return RootConfig.SDK_VERSION;
    }

    public static CustomController getCustomController() {
        return adFactory;
    }

    public static CustomController getAdFactory() {
        return adFactory;
    }

    public static String getAppId() {
        // Falls back to the "AppId" value in ConfigStore when init has not set an id or has set an
        // empty one.
        if (TextUtils.isEmpty(appId)) {
            return ConfigStore.getInstance().getString("AppId");
        }
        return appId;
    }
}
