package com.miui.zeus.mimo.sdk;

/** Stand-in for the MiMo ad SDK's feed ad listeners (the project's FeedAdLoader/FeedAdController do the work). */
public class FeedAd {
    public interface FeedLoadListener {
        void onAdRequestSuccess();

        void onAdResourceCached();

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface FeedInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onRenderFail(int errorCode, String errorMessage);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();
    }
}
