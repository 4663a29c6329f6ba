/*
 * isRestricted is true only on the main thread, found by comparing the current looper with the
 * main looper.
 */
package com.xiaomi.onetrack.util;

import android.os.Looper;

/**
 * 运行环境：设备标识的读取会阻塞，不能在主线程进行。
 */
public class EnvironmentUtils {
    public static boolean isRestricted() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
