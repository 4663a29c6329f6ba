// Stand-in for the ad SDK's plugin logger (an outside ad SDK that can't be had).
package com.qq.e.comm.plugin.util;

import android.util.Log;

public class PluginLogger {
    public static void logException(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }

    public static void logFormatted(String tag, String format, Object[] args) {
        Log.d(tag, String.format(format, args));
    }
}
