package app.security.root;

import android.util.Log;

/** The JD ad layer's log: errors always, debug and info lines only when logging is on. */
public final class AdLogger {
    public static final String TAG = "JadSdk";
    public static boolean logEnabled;

    private AdLogger() {
    }

    public static void setLogEnabled(boolean enable) {
        logEnabled = enable;
    }

    public static void debug(String message) {
        if (logEnabled) Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        if (logEnabled) Log.i(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
