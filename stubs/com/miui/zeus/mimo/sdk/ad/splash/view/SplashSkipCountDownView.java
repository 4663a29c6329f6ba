package com.miui.zeus.mimo.sdk.ad.splash.view;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for the MiMo ad SDK's splash skip button that shows the seconds left. */
public class SplashSkipCountDownView extends TextView {
    public SplashSkipCountDownView(Context context) {
        super(context);
    }

    public void setCountDown(String seconds) {
        setText("Skip " + seconds);
    }
}
