package com.xiaomi.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the analytics SDK's entry point: one tracker per config key. */
public class Analytics {
    public static volatile Analytics instance;
    public final Map<String, Tracker> trackers = new HashMap<>();
    public boolean debugOn;

    public static Analytics getInstance(Context context) {
        if (instance == null) {
            synchronized (Analytics.class) {
                if (instance == null) {
                    instance = new Analytics();
                }
            }
        }
        return instance;
    }

    public void setDebugOn(boolean on) {
        this.debugOn = on;
    }

    public synchronized Tracker getTracker(String configKey) {
        Tracker tracker = trackers.get(configKey);
        if (tracker == null) {
            tracker = new Tracker(configKey);
            trackers.put(configKey, tracker);
        }
        return tracker;
    }
}
