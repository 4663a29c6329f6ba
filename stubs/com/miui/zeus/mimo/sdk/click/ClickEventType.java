package com.miui.zeus.mimo.sdk.click;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.Map;

/** Stand-in for the MiMo ad SDK's click behaviour per area, read from the ad's "clickEventTypes" (area tag -> name). */
public enum ClickEventType {
    DEFAULT, CLICK_DISABLE, CLICK_AUTO_DOWNLOAD, CLICK_NO_AUTO_DOWNLOAD;

    public static ClickEventType typeOf(ClickAreaType area, BaseAdInfo ad) {
        Map<String, String> types = ad == null ? null : ad.clickEventTypes;
        if (area == null || types == null || !types.containsKey(area.getTag())) {
            return DEFAULT;
        }
        try {
            return valueOf(types.get(area.getTag()));
        } catch (IllegalArgumentException e) {
            return DEFAULT;
        }
    }
}
