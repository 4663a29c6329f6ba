package com.miui.zeus.mimo.sdk.ad.interstitial;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/** Stand-in for the MiMo ad SDK's interstitial layouts, chosen by the ad's templateType (the constant's name in lower case). */
public enum InterstitialTemplateType {
    TEMPLATE_DEFAULT, TEMPLATE_GH, TEMPLATE_DEFAULT_GH, TEMPLATE_CD, TEMPLATE_CD_HORIZONTAL,
    TEMPLATE_DEFAULT_CD, TEMPLATE_DEFAULT_CD_HORIZONTAL;

    public static InterstitialTemplateType typeOf(BaseAdInfo adInfo) {
        String key = adInfo == null ? null : adInfo.getTemplateType();
        for (InterstitialTemplateType type : values()) {
            if (type.name().equalsIgnoreCase(key)) {
                return type;
            }
        }
        return TEMPLATE_DEFAULT;
    }

    /** Layouts that show the app's icon need it downloaded first. */
    public boolean isNeedDownloadAppIconResource() {
        return this != TEMPLATE_DEFAULT;
    }
}
