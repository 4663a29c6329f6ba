package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the MiMo ad SDK's view of the reward video's skip countdown; the template layouts only hand it out. */
public class RewardSkipCountDownView extends FrameLayout {
    public RewardSkipCountDownView(Context context) {
        super(context);
    }
}
