package com.pay.plugin;

import android.app.Activity;
import android.content.Context;

import app.ui.dialog.PlayerSettings;
import app.ui.dialog.XmlConfigLoader;

/** A pay channel as the pay manager sees it: its fee config, its start, and a pay of one order. */
public abstract class PayPlugin {
    private XmlConfigLoader feeInfo;

    public abstract boolean init(Context context);

    public abstract void pay(Activity activity, PlayerSettings order);

    public boolean isEnabled() {
        return feeInfo != null;
    }

    public XmlConfigLoader getFeeInfo() {
        return feeInfo;
    }

    public void setFeeInfo(XmlConfigLoader feeInfo) {
        this.feeInfo = feeInfo;
    }
}
