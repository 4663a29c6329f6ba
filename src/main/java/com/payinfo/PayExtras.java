package com.payinfo;

import android.content.Context;
import android.content.pm.PackageInfo;

import gamesdk.core.base.app.runtime.AppRuntime;

/** The app facts that go with each purchase to the channel: the package (prefix) and its version code (middle). */
public class PayExtras {
    public static String getPrefix() {
        Context context = AppRuntime.getInstance().getManager();
        return context == null ? "" : context.getPackageName();
    }

    public static String getMiddle() {
        Context context = AppRuntime.getInstance().getManager();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.getLongVersionCode());
        } catch (Exception e) {
            return "";
        }
    }
}
