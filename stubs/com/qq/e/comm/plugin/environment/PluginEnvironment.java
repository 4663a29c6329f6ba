// Stand-in for the ad SDK's plugin environment (an outside ad SDK that can't be had): the host
// application's context and the SDK's config identity.
package com.qq.e.comm.plugin.environment;

import android.content.Context;

public class PluginEnvironment {
    public static PluginEnvironment instance;
    public final SdkConfig sdkConfig = new SdkConfig();

    public static PluginEnvironment getInstance() {
        if (instance == null) {
            instance = new PluginEnvironment();
        }
        return instance;
    }

    // the running application, as the plugin finds it when it is loaded into the host
    public Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public static class SdkConfig {
        // no config has been pulled, so no identifier
        public String getConfigUniqueIdentifier() {
            return "";
        }
    }
}
