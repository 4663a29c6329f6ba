/*
 * Adds a check on two cached values to DeviceIdProvider and answers its device-id request by
 * calling DeviceIdReflector.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import app.device.AdCache;

import app.strings.StringDecoder;

public class DeviceInfo extends DeviceIdProvider {
    /**
     * TextUtils.isEmpty counts null as empty, so this is true only when both AdCache entries are
     * present and non-empty.
     */
    public static boolean hasRequiredIds() {
        return !TextUtils.isEmpty(AdCache.get(StringDecoder.decode(new byte[]{}, 135))) && !TextUtils.isEmpty(AdCache.get(StringDecoder.decode(new byte[]{}, 154)));
    }

    @Override
    public String getDeviceId(Context context) {
        return DeviceIdReflector.getDeviceId(context);
    }
}
