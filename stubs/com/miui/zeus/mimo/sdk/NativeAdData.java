package com.miui.zeus.mimo.sdk;

import java.util.List;

/** Stand-in for the MiMo ad SDK's native ad material, as the app reads it. */
public interface NativeAdData {
    String getTitle();

    String getDesc();

    String getButtonText();

    String getIconUrl();

    List<String> getImageList();

    String getAppName();

    String getAppVersion();

    String getAppDeveloper();

    String getAppPermission();

    String getAppPrivacy();

    String getAdMark();

    int getAdStyle();

    int getAdType();

    String getVideoUrl();
}
