/*
 * Static logging front with several alias methods; debug and info output depends on debugEnabled,
 * while warn and error always reach android.util.Log.
 */
package com.xiaomi.onetrack.util;

import android.util.Log;

/**
 * 事件上报模块的日志：调试级别的输出只在调试模式下打印，警告和错误总是打印。
 */
public class Logger2 {
    private static final String PREFIX = "OneTrack-";
    /**
     * setDebug sets all four flags together; within this class, only debugEnabled is read.
     */
    public static volatile boolean debugMode = false;
    public static volatile boolean DEBUG = false;
    public static volatile boolean enabled = false;
    public static volatile boolean debugEnabled = false;

    public static void setDebug(boolean on) {
        debugMode = on;
        DEBUG = on;
        enabled = on;
        debugEnabled = on;
    }

    public static String tag(String name) {
        // For example, tag("EventTracker") gives "OneTrack-EventTracker".
        return PREFIX + name;
    }

    public static String formatTag(String name) {
        return tag(name);
    }

    public static void debug(String tag, String msg) {
        // Read on every call without locking; volatile makes a setDebug from another thread
        // visible to later calls.
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg, Throwable t) {
        if (debugEnabled) {
            Log.d(tag, msg, t);
        }
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        // Info output depends on debugEnabled in the same way as debug output.
        if (debugEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg, Throwable t) {
        debug(tag, msg, t);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }
}
