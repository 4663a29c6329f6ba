/*
 * Process-wide singleton holding three endpoint strings that updateConfig overwrites from a JSON
 * object.
 */
package com.xiaomi.onetrack.util;

import com.xiaomi.onetrack.config.RemoteConfig;

import org.json.JSONObject;

/**
 * 上报与配置服务的地址；云端配置下发的地址覆盖本地的地址。
 */
public class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();
    /**
     * Starts from RemoteConfig's value; the other two start empty until a config supplies them.
     */
    private volatile String configUrl = RemoteConfig.configUrl;
    private volatile String serverUrl = "";
    private volatile String uploadUrl = "";

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * 事件批量上传的地址
     */
    public String getToken() {
        return uploadUrl;
    }

    public void updateConfig(JSONObject config) {
        // optString keeps the current value when a key is absent, so a partial config changes only
        // the keys it contains.
        configUrl = config.optString("configUrl", configUrl);
        serverUrl = config.optString("serverUrl", serverUrl);
        uploadUrl = config.optString("uploadUrl", uploadUrl);
    }
}
