package app.ads.jad;

import sdk.jad.core.api.custom.CustomController;

/** The JD ad layer's start settings: the app id, debug logging and the privacy controller. */
public class JadInitConfig {
    public final String appId;
    public final boolean debug;
    public final CustomController customController;

    public JadInitConfig(String appId, boolean debug, CustomController customController) {
        this.appId = appId;
        this.debug = debug;
        this.customController = customController;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isDebug() {
        return debug;
    }

    public CustomController getCustomController() {
        return customController;
    }
}
