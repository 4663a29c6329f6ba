/*
 * Delegates to DeviceIdReflector.getDeviceId with the given context and returns its result
 * unchanged.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;

import com.xiaomi.ad.common.device.DeviceIdReflector;

/**
 * 旧系统上经系统的标识类（反射）读取 OAID；没有该类时为 null，OaidManager 自己的重试生效。
 */
public class DeviceIdUtils {
    public static String getOaid(Context context) {
        return DeviceIdReflector.getDeviceId(context);
    }
}
