/*
 * Sets the contract a host-facing plugin implements. Abstract methods cover init and login state,
 * login, user info, permission requests, activity results and invites. The remaining hooks, such
 * as lifecycle forwarding, share and logout, do nothing unless a subclass overrides them. Results
 * are handed to the InfoCallback passed in.
 */
package com.mr.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import app.lifecycle.bridge.AdInfoData;
import app.lifecycle.bridge.InfoCallback;

import java.util.HashMap;

public abstract class PluginBase {

    public abstract void openApplication();

    public abstract boolean isInited();

    public abstract boolean isLogined();

    public abstract boolean isSupportSocialAgent();

    public abstract AdInfoData getLoginResult();

    public abstract int getAgentId();

    public abstract void login(InfoCallback callback);

    public abstract AdInfoData getUserInfo();

    public abstract void updateUserInfo(InfoCallback callback);

    /**
     * Subclasses decide how the request code, permission names and two strings are used and how
     * the callback is answered.
     */
    public abstract void askPeopleForSomething(int code, String[] permissions, String x, String y, InfoCallback callback);

    public abstract void onActivityResult(Activity activity, int code, int arg, Intent intent);

    public abstract void invite(HashMap<String, String> map, InfoCallback callback);

    /**
     * This overload adds an int to updateUserInfo; both versions are abstract, so subclasses must
     * implement each.
     */
    public abstract void updateUserInfo(InfoCallback callback, int code);

    /**
     * Returns a boxed Boolean that is false unless overridden, so invites count as disabled by
     * default.
     */
    public Boolean inviteEnable() {
        return false;
    }

    public void logout() {
    }

    public void setUserInfo(HashMap<String, String> map) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void share(HashMap<String, String> map, InfoCallback callback) {
    }

    public void openWxCustomer(String x, String y, InfoCallback callback) {
    }

    /**
     * Unlike the abstract login(InfoCallback), this overload is empty by default, so its callback
     * is never invoked unless a subclass overrides it.
     */
    public void login(int code, InfoCallback callback) {
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onSaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onRestart(Activity activity) {
    }

    public void onConfigurationChanged(Activity activity, Configuration configuration) {
    }

    public void launchMiniProgram(String x, String y) {
    }

    /**
     * The default neither uses the context nor runs the runnable, so a caller waiting for the
     * runnable gets nothing unless a subclass overrides this.
     */
    public void init(Context context, Runnable runnable) {
    }
}
