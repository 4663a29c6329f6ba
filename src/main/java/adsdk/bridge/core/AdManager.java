package adsdk.bridge.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import ad.manager.core.AdConfigManager;
import ad.manager.core.AdManager2;
import app.config.xml.RemoteConfig;

import java.util.UUID;

/**
 * The platform side of the ad layer: the host application, the current activity, the sdk and session ids,
 * the display mode and the user data the game hands in (also named app.sdk.core.platform.manager.PlatformManager).
 * The application and the activities come from {@link AdManager2}, which the host's lifecycle drives.
 */
public class AdManager {
    public static final String TAG = "AdManager";
    public static final String PREFS = "ad_platform";
    public static AdManager instance;

    public final String sessionId = UUID.randomUUID().toString();
    public Application application;
    public boolean enabled = true;
    public boolean logEnabled;
    public int displayMode;
    public String userData = "";

    public static synchronized AdManager getManager() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public static AdManager getInstance() {
        return getManager();
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application != null ? application : AdManager2.getSharedInstance().application;
    }

    public Context getContext() {
        return getApplication();
    }

    public Context getAppContext() {
        return getApplication();
    }

    public Activity getCurrentActivity() {
        return AdManager2.getSharedInstance().getCurrentActivity();
    }

    public Activity getActivity() {
        return getCurrentActivity();
    }

    public Activity getForegroundActivity() {
        return getCurrentActivity();
    }

    public Activity getTopActivity() {
        return getCurrentActivity();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setLogEnabled(boolean enable) {
        logEnabled = enable;
    }

    public SharedPreferences prefs() {
        return getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The id of this install, made once and kept. */
    public String getSdkId() {
        SharedPreferences prefs = prefs();
        String id = prefs.getString("sdk_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("sdk_id", id).apply();
        }
        return id;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** The host app's context, which the pay events are tracked under. */
    public Context makeName() {
        return getApplication();
    }

    /** An A/B test value the app keeps under the given key ("" when none). */
    public String getAbTestValue(String key) {
        return prefs().getString("ab_" + key, "");
    }

    public void sendUserData(String data) {
        userData = data;
        Log.i(TAG, "user data " + data);
    }

    public void closeAccount() {
        userData = "";
        prefs().edit().clear().apply();
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    /** Starts the ad manager that loads the ads. */
    public void loadAds() {
        AdManager2.getSharedInstance().init();
    }

    /** The extra config the settings screen shows. */
    public String extraConfig = "";

    /** The splash position the game set to open at start ("" for none). */
    public String splashName = "";

    public String getStatusCallbacks() {
        return splashName;
    }

    /** The remote config the ad config manager loaded. */
    public RemoteConfig getConfig() {
        return AdConfigManager.getManager().getNativeAd(getApplication());
    }

    public String getExtraConfig() {
        return extraConfig;
    }
}
