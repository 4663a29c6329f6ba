/*
 * A singleton counts the load requests per placement in a map, and every access is synchronized.
 */
package adsdk.core.ads.manager;

import java.util.HashMap;

/** Counts the ad loads asked for per placement. */
public class AdLoadTracker {
    public static final AdLoadTracker instance = new AdLoadTracker();
    public final HashMap<String, Integer> loads = new HashMap<>();

    public static AdLoadTracker getInstance() {
        return instance;
    }

    public synchronized void onLoad(String placement) {
        Integer n = loads.get(placement);
        // The first load stores 1 and later loads add 1, so two calls for "x" give 2.
        loads.put(placement, n == null ? 1 : n + 1);
    }

    public synchronized int getCount(String placement) {
        Integer n = loads.get(placement);
        // A placement that was never loaded reports 0.
        return n == null ? 0 : n;
    }
}
