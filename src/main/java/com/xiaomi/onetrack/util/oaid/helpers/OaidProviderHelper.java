package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;

import app.observer.OuidHelper;

/**
 * The content-provider route: where the device publishes its open id through its provider (app.observer),
 * read it there; else null, and OaidManager tries the binder route.
 */
public class OaidProviderHelper {
    public String getOaid(Context context) {
        if (!OuidHelper.isSupported(context)) {
            return null;
        }
        return OuidHelper.getOuid(context);
    }
}
