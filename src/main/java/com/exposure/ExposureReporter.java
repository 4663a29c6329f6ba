package com.exposure;

import adsdk.bridge.core.StatsReporter;

/** Reports an exposure of the game's A/B group to the stats layer. */
public class ExposureReporter {
    public static void report(String expName, String groupName) {
        StatsReporter.reportKeyValue(expName, groupName);
    }
}
