package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

/** Stand-in for the mediation SDK's entry: init succeeds for a non-empty app id and answers at once. */
public class MiMoNewSdk {
    public static boolean initialized;
    public static String appId;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config, IMediationConfigInitListener listener) {
        if (context == null || appId == null || appId.isEmpty()) {
            listener.onFailed(-1);
            return;
        }
        MiMoNewSdk.appId = appId;
        initialized = true;
        listener.onSuccess();
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
