package com.miui.zeus.mimo.sdk.ad.reward;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/** Stand-in for the MiMo ad SDK's reward video layouts, chosen by the ad's templateType (the constant's name in lower case). */
public enum RewardTemplateType {
    TEMPLATE_DEFAULT, TEMPLATE_6, TEMPLATE_6_HORIZONTAL;

    public static RewardTemplateType typeOf(BaseAdInfo adInfo) {
        String key = adInfo == null ? null : adInfo.getTemplateType();
        for (RewardTemplateType type : values()) {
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
