package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the MiMo ad SDK's view of the pointing-hand hint over an ad's action button; the template layouts only hand it out. */
public class HandGuideBtn extends FrameLayout {
    public HandGuideBtn(Context context) {
        super(context);
    }
}
