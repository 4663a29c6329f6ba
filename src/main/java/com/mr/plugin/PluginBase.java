package com.mr.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import app.lifecycle.bridge.AdInfoData;
import app.lifecycle.bridge.InfoCallback;

import java.util.HashMap;

/**
 * Abstract members must be implemented; every other hook does nothing by default, so subclasses
 * override only what they need.
 */
public abstract class PluginBase {

    public abstract void onInit();

    public abstract boolean isAvailable();

    public abstract boolean isEnabled();

    public abstract boolean isSupported();

    public abstract AdInfoData getConfig();

    public abstract int getType();

    public abstract void onCallback(InfoCallback callback);

    public abstract AdInfoData getPluginInfo();

    public abstract void setListener(InfoCallback callback);

    public abstract void onPermissionResult(int code, String[] permissions, String x, String y, InfoCallback callback);

    public abstract void onActivityResult(Activity activity, int code, int arg, Intent intent);

    public abstract void onLoginRequest(HashMap<String, String> map, InfoCallback callback);

    public abstract void onCallbackWithCode(InfoCallback callback, int code);

    /**
     * Boxed return type, but this default always yields false, never null.
     */
    public Boolean shouldHideOnLaunch() {
        return false;
    }

    public void onStartup() {
    }

    public void onInfoReady(HashMap<String, String> map) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onDataRequest(HashMap<String, String> map, InfoCallback callback) {
    }

    public void onEventTracked(String x, String y, InfoCallback callback) {
    }

    public void onResultCode(int code, InfoCallback callback) {
    }

    /**
     * Lifecycle hooks below ignore their arguments by default, so a null activity passes through
     * harmlessly.
     */
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void onActivitySaveState(Activity activity) {
    }

    public void onActivityRestarted(Activity activity) {
    }

    public void onActivityConfigChanged(Activity activity, Configuration configuration) {
    }

    public void onEvent(String x, String y) {
    }

    /**
     * The default body drops the runnable without running it; work passed here is lost unless a
     * subclass overrides this.
     */
    public void runOnMainThread(Context context, Runnable runnable) {
    }
}
