package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.SystemProperties;

import app.strings.StringDecoder;

public class DeviceInfo extends DeviceIdProvider {
    public static boolean hasRequiredIds() {
        return !TextUtils.isEmpty(SystemProperties.get(StringDecoder.decode(new byte[]{}, 135))) && !TextUtils.isEmpty(SystemProperties.get(StringDecoder.decode(new byte[]{}, 154)));
    }

    @Override
    public String getDeviceId(Context context) {
        return DeviceIdReflector.getDeviceId(context);
    }
}
