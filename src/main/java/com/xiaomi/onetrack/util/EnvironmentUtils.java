package com.xiaomi.onetrack.util;

/**
 * 运行环境：网络访问未被允许时不读取设备标识。
 */
public class EnvironmentUtils {
    public static boolean isRestricted() {
        return ApiLevelUtils.isRestricted(Logger2.tag("Environment"));
    }
}
