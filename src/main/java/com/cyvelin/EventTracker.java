/*
 * Forwards named analytics events, with optional string parameters, to the TrackingHub singleton,
 * passing the application held by AdManager's manager. Three static entry points differ only in
 * how they build the parameter map. Each catches every Throwable and just prints its stack trace,
 * so a failed report never reaches the caller.
 */
package com.cyvelin;

import android.text.TextUtils;

import com.remoteconfig.RemoteConfig;
import com.evtelin.TrackingHub;

import adsdk.bridge.core.AdManager;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;
import java.util.Map;

public final class EventTracker {
    private static boolean enabled;

    private EventTracker() {
    }

    // One particular event name is sent with four remote-config values attached.
    public static void reportEvent(String name) {
        try {
            // TextUtils.equals accepts null, so a null name is compared without throwing; any name
            // but the special one returns here with no parameters.
            if (!TextUtils.equals(name, StringDecoder.decode(new byte[0], 208))) {
                TrackingHub.getInstance().event(AdManager.getManager().getApplication(), name);
                return;
            }
            HashMap<String, String> params = new HashMap();
            params.put(StringDecoder.decode(new byte[0], 140), RemoteConfig.getValue(StringDecoder.decode(new byte[0], 134)));
            params.put(StringDecoder.decode(new byte[0], 226), RemoteConfig.getValue(StringDecoder2.decode(new byte[0], 130)));
            params.put(StringDecoder.decode(new byte[0], 233), RemoteConfig.getValue(StringDecoder.decode(new byte[0], 186)));
            params.put(StringDecoder.decode(new byte[0], 235), RemoteConfig.getValue(StringDecoder.decode(new byte[0], 38)));
            TrackingHub.getInstance().event(AdManager.getManager().getApplication(), name, params);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void reportEventWithMap(String name, HashMap<String, String> params) {
        try {
            TrackingHub.getInstance().event(AdManager.getManager().getApplication(), name, params);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void reportEventWithObjects(String name, Map<String, Object> params) {
        try {
            HashMap<String, String> map = new HashMap();
            // A null map still sends the event, with an empty parameter map.
            if (params != null) {
                for (String key : params.keySet()) {
                    // Concatenating with an empty string turns a null value into the text "null"
                    // and any other object into its toString result.
                    map.put(key, "" + params.get(key));
                }
            }
            TrackingHub.getInstance().event(AdManager.getManager().getApplication(), name, map);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    // Only reads the flag; has no effect.
    public static void readFlag() {
        if (enabled) {
        }
    }
}
