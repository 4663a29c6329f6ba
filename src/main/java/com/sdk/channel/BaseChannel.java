package com.sdk.channel;

import android.app.Activity;
import android.content.Context;

import com.pay.plugin.PayPlugin;
import com.paysdk.PaySdk;

import app.ui.dialog.PlayerSettings;
import app.ui.dialog.XmlConfigLoader;
import gamesdk.core.task.manager.PayOrder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A login and pay channel: pays the pay manager's orders through its own SDK and hands each result back
 * (exitProcess) to the pay SDK.
 */
public abstract class BaseChannel extends PayPlugin {
    private final Map<String, PlayerSettings> orders = new ConcurrentHashMap<>();
    private boolean initialized;

    public abstract String getChannelName();

    public abstract int getChannelType();

    public abstract int getChannelCode();

    public abstract void pay(Activity activity, PayOrder order);

    public boolean isInitialized() {
        return initialized;
    }

    protected void finishInit() {
        initialized = true;
    }

    // the channel's own SDK set-up; a channel with one overrides this
    public boolean initSdk(Context context) {
        return true;
    }

    public void onActivityResume(Activity activity) {
    }

    public void onActivityRestart(Activity activity) {
    }

    public void onActivityDestroy(Activity activity) {
    }

    @Override
    public void pay(Activity activity, PlayerSettings settings) {
        XmlConfigLoader.ConfigItem item = getFeeInfo() == null ? null : getFeeInfo().findItemById(settings.getIndex());
        orders.put(settings.getAuthor(), settings);
        pay(activity, new PayOrder(item == null ? null : item.getProductCode(), settings.getAuthor(), settings.getLabel()));
    }

    // the channel is done with the order: its code and status go back to the pay SDK
    public void exitProcess(PayOrder order) {
        PlayerSettings settings = orders.remove(order.getExtras());
        if (settings == null) {
            return;
        }
        settings.setCode(order.getCode());
        if (order.getStatus() != null) {
            settings.setStatus(order.getStatus());
        }
        PaySdk.notifyResult(settings);
    }
}
