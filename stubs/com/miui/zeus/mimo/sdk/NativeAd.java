package com.miui.zeus.mimo.sdk;

import ads.nativead.binding.AdDataWrapper;

/** Stand-in for the MiMo ad SDK's native ad listeners (the project's NativeAdLoader does the work). */
public class NativeAd {
    public interface NativeAdLoadListener {
        void onAdLoadSuccess(AdDataWrapper adData);

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface NativeAdInteractionListener {
        void onAdShow();

        void onAdClick();
    }
}
