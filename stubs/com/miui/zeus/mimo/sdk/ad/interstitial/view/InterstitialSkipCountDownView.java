package com.miui.zeus.mimo.sdk.ad.interstitial.view;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the MiMo ad SDK's view of the interstitial video's skip countdown; the template layouts only hand it out. */
public class InterstitialSkipCountDownView extends FrameLayout {
    public InterstitialSkipCountDownView(Context context) {
        super(context);
    }
}
