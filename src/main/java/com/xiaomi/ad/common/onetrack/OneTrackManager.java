/*
 * Keeps one shared analytics client from the OneTrack library and forwards named events with their
 * attribute maps to it. getInstance returns the single instance, and init must run before track,
 * because track uses the client that init creates.
 */
package com.xiaomi.ad.common.onetrack;

import clickHelper.ad.core.config.AdEvent2;

import android.content.Context;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;

import app.strings.StringDecoder2;

import java.util.Map;

public class OneTrackManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile OneTrackManager instance;
    public OneTrack oneTrack;

    public static OneTrackManager getInstance() {
        if (instance == null) {
            synchronized (OneTrackManager.class) {
                if (instance == null) {
                    instance = new OneTrackManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        OneTrack.setAccessNetworkEnable(context.getApplicationContext(), true);
        Configuration build = new Configuration.Builder().setExceptionCatcherEnable(false).setMode(OneTrack.Mode.SDK).setChannel(StringDecoder2.decode(new byte[]{}, 168)).setAutoTrackActivityAction(false).setAppId(StringDecoder2.decode(new byte[]{}, 214)).build();
        // The client is given the application context, so it holds no reference to an Activity.
        this.oneTrack = OneTrack.createInstance(context.getApplicationContext(), build);
        this.oneTrack.setCustomPrivacyPolicyAccepted(true);
        // The debug setting comes from the shared AdEvent2 flag when init runs; later changes to
        // that flag are not passed on.
        OneTrack.setDebugMode(AdEvent2.getInstance().debug);
        OneTrack.setDisable(false);
        OneTrack.setTestMode(false);
        MLog.i(StringDecoder2.decode(new byte[]{}, 244), StringDecoder2.decode(new byte[]{}, 46));
    }

    public void track(String str, Map<String, Object> map) {
        // oneTrack is null until init has run, and a call before that throws NullPointerException.
        this.oneTrack.track(str, map);
        MLog.i(StringDecoder2.decode(new byte[]{}, 238), StringDecoder2.decode(new byte[]{}, 89) + str);
    }
}
