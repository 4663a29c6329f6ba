/*
 * Runs a pay from request to reported result. startPay builds the order, tells the trade-id
 * listener, and ends early with a code when there is no activity or channel or the spending limit
 * is hit; otherwise it hands the order to the channel. notifyResult is the common end for those
 * early stops, and submitOrder feeds a JSON order into startPay.
 */
package com.paysdk;

import android.app.Activity;

import com.pay.data.PayResponse;
import com.pay.plugin.PayPlugin;

import app.ui.dialog.PayManager2;
import app.ui.dialog.PlayerSettings;
import app.ui.dialog.QuotaManager;
import app.ui.dialog.XmlConfigLoader;
import gamesdk.core.base.app.runtime.AppRuntime;

import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Starts pays: makes the order (order id, item, price, pay type), checks the minors' spending limits,
 * hands the order to the pay type's channel, and tells the listeners the result.
 */
public class PaySdk {
    /**
     * Both listeners are single static slots, so setting one replaces the last; the quota is
     * shared by every pay.
     */
    private static PayManager2.ActionListener payResultListener;
    private static PayManager2.PayListener tradeIdListener;
    private static final QuotaManager quota = new QuotaManager();

    /**
     * Falls back to the default while no config is loaded, so until then defaultPayType is -1 and
     * marketType and payOperator are 0.
     */
    private static int configInt(String attribute, int defaultValue) {
        XmlConfigLoader config = PayManager2.getSdk().getConfig();
        return config == null ? defaultValue : config.getInt(attribute, defaultValue);
    }

    public static int defaultPayType() {
        return configInt("defaultPayType", -1);
    }

    public static int marketType() {
        return configInt("marketType", 0);
    }

    public static int payOperator() {
        return configInt("payOperator", 0);
    }

    public static void setPayResultListener(PayManager2.ActionListener listener) {
        payResultListener = listener;
    }

    public static void setTradeIdListener(PayManager2.PayListener listener) {
        tradeIdListener = listener;
    }

    public static void startPay(int itemId, int price, int payType, String outAppName, String flag) {
        PlayerSettings order = new PlayerSettings();
        order.setIndex(itemId);
        order.setMode(price);
        order.setPosition(payType);
        order.setTag(outAppName == null ? "" : outAppName);
        order.setSummary(flag == null ? "" : flag);
        // A random UUID has 36 characters including four dashes, so the order id is 32 hex
        // characters.
        order.setAuthor(UUID.randomUUID().toString().replace("-", ""));
        XmlConfigLoader config = PayManager2.getSdk().getConfig();
        XmlConfigLoader.ConfigItem item = config == null ? null : config.findItemById(itemId);
        if (item != null) {
            order.setLabel(item.getLabel());
        }
        // The trade-id listener sees the order before any check, so it also hears of orders that
        // stop below with code -1 or 1.
        if (tradeIdListener != null) {
            tradeIdListener.onSuccess(order);
        }
        Activity activity = AppRuntime.getInstance().getActivity();
        PayPlugin plugin = PayManager2.getSdk().findPlugin(payType);
        if (activity == null || plugin == null) {
            order.setCode(-1);
            notifyResult(order);
            return;
        }
        // The "pay_quota" prefs open on the first pay that gets past the activity and channel
        // check; until then notifyResult records no usage.
        if (quota.prefs == null) {
            quota.initPrefs("pay_quota");
        }
        if (quota.checkLimit(price)) {
            order.setCode(1);
            notifyResult(order);
            return;
        }
        plugin.pay(activity, order);
    }

    // an order from its JSON form (the keys of PlayerSettings)
    public static void submitOrder(String json) {
        // Every JSON value is read as a string. Bad JSON returns without telling any listener.
        // Only item id, price, pay type, tag and summary reach startPay, which builds a new order
        // with a new order id.
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (Exception e) {
            return;
        }
        PlayerSettings order = new PlayerSettings(map);
        startPay(order.getIndex(), order.getMode(), order.getPosition(), order.getTag(), order.getSummary());
    }

    // a channel's result: a paid order counts toward the spending limits and waits in the order store
    public static void notifyResult(PlayerSettings order) {
        // Only code 0 counts toward the quota, but orders with any code are still saved and
        // reported.
        if (order.getCode() == 0) {
            if (quota.prefs != null) {
                quota.recordUsage(order);
            }
        }
        PayManager2.getSdk().saveSettings(order);
        // The listener gets the whole order first, then a PayResponse holding only its code and
        // status.
        if (payResultListener != null) {
            payResultListener.onOrder(order);
            payResultListener.onPayResponse(new PayResponse(order.getCode(), order.getStatus()));
        }
    }
}
