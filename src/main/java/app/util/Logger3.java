package app.util;

import android.util.Log;

import app.log.LogManager;

public final class Logger3 {
    public static void logInfo(String source, String message) {
        LogManager.getInstance().log(Log.DEBUG, source, message, null);
    }

    public static void logDebug(String source, String message) {
        LogManager.getInstance().log(Log.DEBUG, source, message, null);
    }

    public static void logWarning(String source, String message) {
        LogManager.getInstance().log(Log.DEBUG, source, message, null);
    }

    public static void logError(String source, String message, Throwable err) {
        LogManager.getInstance().log(Log.DEBUG, source, message, err);
    }
}
