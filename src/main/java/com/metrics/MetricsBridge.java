package com.metrics;

/** Hands the net-cash service's answers to the listener SdkBridge registers. */
public class MetricsBridge {
    public interface Listener {
        void onMetric(int code, String message, String extra);
    }

    public static Listener listener;
}
