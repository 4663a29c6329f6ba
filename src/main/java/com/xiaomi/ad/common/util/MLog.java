/*
 * Sends info and error lines straight to android.util.Log under the caller's tag.
 */
package com.xiaomi.ad.common.util;

import android.util.Log;

/**
 * 广告公共模块的日志
 */
public class MLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
