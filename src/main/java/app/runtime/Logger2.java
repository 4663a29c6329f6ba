/*
 * Wraps android.util.Log in static methods that share one verbose switch. setVerbose turns that
 * switch on or off. The debug-level methods and logInfo write only while it is on; the other info,
 * warning and error methods always write. Each message goes through String.valueOf, so a null
 * message logs as the text null and does not throw. Argument lists are printed with
 * Arrays.toString.
 */
package app.runtime;

import android.util.Log;

import java.util.Arrays;

/** Runtime logger: debug and info lines print only when verbose (debug mode) is on; warnings and errors always. */
public final class Logger2 {
    /**
     * Starts false, so gated lines stay silent until setVerbose(true) is called.
     */
    private static boolean verbose;

    private Logger2() {
    }

    public static void setVerbose(boolean enable) {
        verbose = enable;
    }

    public static boolean isVerbose() {
        return verbose;
    }

    public static void debug(String message) {
        // Uses the fixed tag Logger2, where the other methods take a tag from the caller.
        if (verbose) Log.d("Logger2", String.valueOf(message));
    }

    public static void debug(String tag, Object... args) {
        // Same as debugArgs; the arguments print as one list, e.g. [a, 1, null].
        debugArgs(tag, args);
    }

    public static void debugArgs(String tag, Object... args) {
        if (verbose) Log.d(tag, Arrays.toString(args));
    }

    public static void logArgs(String tag, Object... args) {
        // Info level and not gated, unlike debugArgs, which prints the same text only when verbose
        // is on.
        Log.i(tag, Arrays.toString(args));
    }

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logDebug(String tag, String message) {
        if (verbose) Log.d(tag, String.valueOf(message));
    }

    public static void logDebugWithThrowable(String tag, String message, Throwable e) {
        if (verbose) Log.d(tag, String.valueOf(message), e);
    }

    public static void logInfo(String tag, String message) {
        // Info level, yet gated by verbose, unlike log and logEvent.
        if (verbose) Log.i(tag, String.valueOf(message));
    }

    public static void logEvent(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logWarn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message, Throwable e) {
        Log.e(tag, String.valueOf(message), e);
    }

    public static void logErrorWithThrowable(String tag, String message, Throwable e) {
        Log.e(tag, String.valueOf(message), e);
    }

    public static void error(String tag, String message, Throwable e) {
        Log.e(tag, String.valueOf(message), e);
    }
}
