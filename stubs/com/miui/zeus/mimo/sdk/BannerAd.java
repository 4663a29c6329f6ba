package com.miui.zeus.mimo.sdk;

/** Stand-in for the MiMo ad SDK's banner entry: the listeners its banner load and show report to. */
public class BannerAd {
    public interface BannerLoadListener {
        void onAdLoadFailed(int errorCode, String errorMessage);

        void onBannerAdLoadSuccess();
    }

    public interface BannerInteractionListener {
        void onAdClick();

        void onAdDismiss();

        void onAdShow();

        void onRenderFail(int code, String message);

        void onRenderSuccess();
    }
}
