package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the MiMo ad SDK's view of the app-info block of a template ad; the template layouts only hand it out. */
public class MimoTemplateAppInfoView extends FrameLayout {
    public MimoTemplateAppInfoView(Context context) {
        super(context);
    }
}
