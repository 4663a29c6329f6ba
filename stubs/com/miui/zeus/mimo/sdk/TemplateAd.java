package com.miui.zeus.mimo.sdk;

/** Stand-in for the MiMo ad SDK's template (H5) ad listeners (the project's AdLoader/AdResponse do the work). */
public class TemplateAd {
    public interface TemplateAdLoadListener {
        void onAdLoaded();

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed(int errorCode, String errorMessage);
    }
}
