package com.xiaomi.ad.common.device;

import android.content.Context;

/** What answers the device id for the ad common library. */
public abstract class DeviceIdProvider {
    public abstract String getDeviceId(Context context);
}
