package com.miui.zeus.mimo.sdk.activate.view;

import android.content.Context;

/** Stand-in for the MiMo ad SDK's install-popup view, style B: the same parts as style A (icon, title, "Open", "Cancel"). */
public class ActivatePopupStyleViewB extends ActivatePopupStyleViewA {
    public ActivatePopupStyleViewB(Context context) {
        super(context);
    }

    public static ActivatePopupStyleViewB a(Context context) {
        return new ActivatePopupStyleViewB(context);
    }
}
