package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;

/**
 * Kept minimal until the device-id area writes its OAID route here: no service answers yet,
 * so OaidManager's own retry runs.
 */
public class OaidProviderHelper {
    public String getOaid(Context context) {
        return null;
    }
}
