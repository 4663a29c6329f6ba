package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** Stand-in for the Umeng game analytics API: records each call in MobclickAgent.CALLS. */
public class UMGameAgent {
    public static void init(Context context) {
        record("init");
    }

    public static void pay(double money, double coin, int source) {
        record("pay " + money + " " + coin + " " + source);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        record("pay " + money + " " + item + " " + number + " " + price + " " + source);
    }

    private static void record(String call) {
        synchronized (MobclickAgent.class) {
            MobclickAgent.CALLS.add("UMGameAgent." + call);
        }
    }
}
