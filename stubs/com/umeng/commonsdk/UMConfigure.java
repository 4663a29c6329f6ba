package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** Stand-in for the Umeng SDK's set-up API: records each call in MobclickAgent.CALLS; no device id is issued. */
public class UMConfigure {
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        record("init " + appKey + " " + channel + " " + deviceType);
    }

    public static void setLogEnabled(boolean enabled) {
        record("setLogEnabled " + enabled);
    }

    public static void setProcessEvent(boolean enabled) {
        record("setProcessEvent " + enabled);
    }

    /** The Umeng device id: none without the Umeng service. */
    public static String getUmengZID(Context context) {
        return null;
    }

    private static void record(String call) {
        synchronized (MobclickAgent.class) {
            MobclickAgent.CALLS.add("UMConfigure." + call);
        }
    }
}
