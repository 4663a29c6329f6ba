package com.logbridge;

/** Hands the PvP service's answers to the callback SdkBridge registers. */
public class NativeLogBridge {
    public interface LogCallback {
        void onLog(int code, String message, String extra);
    }

    public static LogCallback callback;
}
