package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the MiMo ad SDK's view of the "ad" mark of a template ad; the template layouts only hand it out. */
public class MimoTemplateMarkView extends FrameLayout {
    public MimoTemplateMarkView(Context context) {
        super(context);
    }
}
