package adsdk.bridge.core;

import app.report.state.LaunchState;

/** When this launch began (AppSettings.recordStartTime), for the session-length reports. */
public final class LaunchTime {
    public static long getStartTime() {
        return LaunchState.getInstance().timestamp;
    }
}
