package com.xiaomi.analytics;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the analytics SDK's ad action: an action that also carries the ad's monitor URLs to call. */
public class AdAction extends Action {
    public final List<String> adMonitors = new ArrayList<>();

    public AdAction(String category, String name) {
        super(category, name);
    }

    public AdAction addAdMonitor(List<String> urls) {
        if (urls != null) {
            adMonitors.addAll(urls);
        }
        return this;
    }
}
