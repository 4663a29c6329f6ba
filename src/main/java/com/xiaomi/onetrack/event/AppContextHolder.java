/*
 * Static holder that init fills with a context and a configuration; the getters read these
 * volatile fields and return empty strings or "release" until init has run.
 */
package com.xiaomi.onetrack.event;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.util.PreferenceUtil;

/**
 * 事件上报模块持有的应用上下文与配置。
 */
public class AppContextHolder {
    private static final String SDK_VERSION = "1.0.0";
    private static volatile Context context;
    private static volatile Configuration configuration;

    public static void init(Context ctx, Configuration config) {
        // Keeps the application context when one exists, so the held reference does not keep an
        // activity alive; falls back to the given context when getApplicationContext returns null.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        configuration = config;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static String getPackageName() {
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppId() {
        return configuration == null ? "" : configuration.getAppId();
    }

    public static String getAccountId() {
        return "";
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getBuildType() {
        // Reads FLAG_DEBUGGABLE from the application info; with no context yet, it reports
        // "release".
        boolean debuggable = context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return debuggable ? "debug" : "release";
    }

    /**
     * 请求头中的应用信息：包名/版本名/版本号
     */
    public static String getAppInfo() {
        // For example, package a.b with version name 2.1 and code 21 gives "a.b/2.1/21"; the
        // version parts are empty when the package info cannot be read.
        return getPackageName() + "/" + PreferenceUtil.getVersionName() + "/" + PreferenceUtil.getVersionCode();
    }
}
