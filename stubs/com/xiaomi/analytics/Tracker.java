package com.xiaomi.analytics;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the analytics SDK's tracker: records every tracked action (TRACKED, in order) and calls the monitor
 * URLs of an ad action with a GET, as the SDK's ad monitoring does.
 */
public class Tracker {
    public static final List<Action> TRACKED = Collections.synchronizedList(new ArrayList<Action>());
    public final String configKey;

    public Tracker(String configKey) {
        this.configKey = configKey;
    }

    public void track(String eventName, Action action) {
        track(eventName, action, LogEvent.IdType.TYPE_DEFAULT);
    }

    public void track(String eventName, Action action, LogEvent.IdType idType) {
        if (action == null) {
            return;
        }
        TRACKED.add(action);
        if (action instanceof AdAction) {
            for (String url : ((AdAction) action).adMonitors) {
                callMonitor(url);
            }
        }
    }

    public static void callMonitor(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.getResponseCode();
            connection.disconnect();
        } catch (Exception ignored) {
        }
    }
}
