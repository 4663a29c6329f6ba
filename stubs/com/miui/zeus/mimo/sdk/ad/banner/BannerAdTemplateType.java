package com.miui.zeus.mimo.sdk.ad.banner;

import android.content.Context;
import android.graphics.Color;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.runtime.AppContextHolder;

/**
 * Stand-in for the MiMo ad SDK's banner templates: the ad's template type names one of them (the first by default);
 * each inflates the plain layout {@code mimo_banner_template} that the app ships in the SDK's place.
 */
public enum BannerAdTemplateType {
    TEMPLATE_1("1"),
    TEMPLATE_2("2");

    public final String code;

    BannerAdTemplateType(String code) {
        this.code = code;
    }

    public int getLayoutId(boolean useAppElements) {
        Context context = AppContextHolder.getContext();
        return context.getResources().getIdentifier("mimo_banner_template", "layout", context.getPackageName());
    }

    public int getFiveElementsTextColor() {
        return Color.DKGRAY;
    }

    public boolean isFiveElementsHasShadowLayer() {
        return false;
    }

    public static BannerAdTemplateType typeOf(BaseAdInfo info) {
        if (info != null) {
            for (BannerAdTemplateType type : values()) {
                if (type.code.equals(info.templateType)) {
                    return type;
                }
            }
        }
        return TEMPLATE_1;
    }
}
