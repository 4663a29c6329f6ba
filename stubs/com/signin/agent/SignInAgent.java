package com.signin.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mr.plugin.PluginBase;

import app.lifecycle.bridge.AdInfoData;
import app.lifecycle.bridge.InfoCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for a social sign-in provider's login agent (the provider's app and servers are not here):
 * it signs in at once with an account it makes, answers each request with a result, and keeps the calls it got.
 */
public class SignInAgent extends PluginBase {
    public final List<String> calls = new ArrayList<>();
    private boolean inited;
    private boolean logined;
    private AdInfoData result;

    @Override
    public void init(Context context, Runnable onReady) {
        inited = true;
        onReady.run();
    }

    @Override
    public int getAgentId() {
        return 1;
    }

    @Override
    public boolean isInited() {
        return inited;
    }

    @Override
    public boolean isLogined() {
        return logined;
    }

    @Override
    public boolean isSupportSocialAgent() {
        return true;
    }

    @Override
    public void login(InfoCallback callback) {
        calls.add("login");
        logined = true;
        final String account = "signin-" + calls.size();
        result = new AdInfoData() {
            @Override
            public void fillParams(HashMap<String, String> params) {
                params.put("account", account);
            }
        };
        callback.onInfo(result);
    }

    @Override
    public void updateUserInfo(InfoCallback callback) {
        calls.add("updateUserInfo");
        callback.onInfo(logined ? result : null);
    }

    @Override
    public void updateUserInfo(InfoCallback callback, int type) {
        calls.add("updateUserInfo:" + type);
        callback.onInfo(logined ? result : null);
    }

    @Override
    public AdInfoData getLoginResult() {
        return result;
    }

    @Override
    public AdInfoData getUserInfo() {
        return result;
    }

    @Override
    public void openApplication() {
        calls.add("openApplication");
    }

    @Override
    public void askPeopleForSomething(int code, String[] permissions, String x, String y, InfoCallback callback) {
        calls.add("askPeopleForSomething");
    }

    @Override
    public void onActivityResult(Activity activity, int code, int arg, Intent intent) {
        calls.add("onActivityResult:" + code);
    }

    @Override
    public void invite(HashMap<String, String> map, InfoCallback callback) {
        calls.add("invite");
    }

    @Override
    public void onResume(Activity activity) {
        calls.add("onResume");
    }
}
