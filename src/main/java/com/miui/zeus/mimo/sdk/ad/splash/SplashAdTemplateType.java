/*
 * Picks which splash ad layout to use from the activity's orientation. Each constant looks up its
 * layout id by resource name every time getLayoutId is called.
 */
package com.miui.zeus.mimo.sdk.ad.splash;

import app.runtime.ActivityUtils;
import app.runtime.ResourceIdUtils;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;

public enum SplashAdTemplateType {
    TEMPLATE {
        @Override
        public int getLayoutId() {
            return ResourceIdUtils.getLayoutResId("mimo_splash_view_ad_template");
        }

        public int getAppElementsTextColor() {
            // The colour 4DFFFFFF is white with alpha 0x4D (77 of 255), about 30% opacity. It is
            // declared only on this constant.
            return Color.parseColor("#4DFFFFFF");
        }
    },
    TEMPLATE_HORIZONTAL {
        @Override
        public int getLayoutId() {
            return ResourceIdUtils.getLayoutResId("mimo_splash_view_ad_template_horizontal");
        }
    };

    public abstract int getLayoutId();

    public static SplashAdTemplateType typeOf(Activity activity) {
        // Without a usable activity the horizontal template is used
        if (activity == null || ActivityUtils.isActivityDestroyed(activity)) {
            return TEMPLATE_HORIZONTAL;
        }

        // Every orientation other than landscape, including portrait and undefined, selects
        // TEMPLATE.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? TEMPLATE_HORIZONTAL : TEMPLATE;
    }
}
