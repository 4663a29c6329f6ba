package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the MiMo ad SDK's view of the app score stars of a template ad; the template layouts only hand it out. */
public class MimoTemplateScoreView extends FrameLayout {
    public MimoTemplateScoreView(Context context) {
        super(context);
    }
}
