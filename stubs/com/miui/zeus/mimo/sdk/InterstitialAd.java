package com.miui.zeus.mimo.sdk;

/** Stand-in for the MiMo ad SDK's interstitial ad listeners (the project's InterstitialAdLoader does the work). */
public class InterstitialAd {
    public interface InterstitialAdLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface InterstitialAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onRenderFail(int errorCode, String errorMessage);

        void onVideoStart();

        void onVideoPause();

        void onVideoEnd();
    }
}
