package app.bridge;

import android.content.Context;

import com.remoteconfig.RemoteConfig;

import adsdk.bridge.core.StatsReporter;

/** The mini-game ad config: the template the game asks for is read from the remote config and kept for the game. */
public class AdViewFactory {
    private static AdViewFactory instance;
    private String configString = "";

    public static AdViewFactory getInstance() {
        if (instance == null) {
            instance = new AdViewFactory();
        }
        return instance;
    }

    public void show(Context context, String templateId) {
        String config = RemoteConfig.fetchConfig(templateId);
        configString = config == null ? "" : config;
    }

    public String getConfigString() {
        return configString;
    }

    public void recordClick(boolean click, String adType) {
        StatsReporter.reportKeyValue(click ? "xyx_click" : "xyx_exposure", adType);
    }
}
