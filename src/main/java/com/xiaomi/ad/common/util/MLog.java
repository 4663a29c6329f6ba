package com.xiaomi.ad.common.util;

import android.util.Log;

/** The ad common library's log. */
public final class MLog {

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
