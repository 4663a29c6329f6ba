package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the MiMo ad SDK's view of the page dots of a template ad's screenshots; the template layouts only hand it out. */
public class MimoTemplatePagerIndicatorView extends FrameLayout {
    public MimoTemplatePagerIndicatorView(Context context) {
        super(context);
    }
}
