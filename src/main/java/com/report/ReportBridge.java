package com.report;

/** Hands the invite service's answers to the listener SdkBridge registers. */
public class ReportBridge {
    public interface Listener {
        void onReport(int code, String message, String extra);
    }

    public static Listener listener;
}
