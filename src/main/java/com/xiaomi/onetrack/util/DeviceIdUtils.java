package com.xiaomi.onetrack.util;

import android.content.Context;

/**
 * OAID on older systems. Kept minimal until the device-id area joins its id service route here:
 * no service answers yet, so OaidManager's own retry runs.
 */
public class DeviceIdUtils {
    public static String getOaid(Context context) {
        return null;
    }
}
