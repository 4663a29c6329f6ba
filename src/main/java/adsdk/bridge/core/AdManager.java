package adsdk.bridge.core;

import java.util.UUID;

public class AdManager {
    public static AdManager instance;
    public boolean logEnabled;
    public String config;
    public String extraConfig;
    public final String sessionId = UUID.randomUUID().toString();

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getConfig() {
        return config;
    }

    public String getExtraConfig() {
        return extraConfig;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }
}
