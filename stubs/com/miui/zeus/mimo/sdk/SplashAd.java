package com.miui.zeus.mimo.sdk;

import android.view.ViewGroup;

import app.ads.splash.SplashAdLoader;

/** Stand-in for the MiMo ad SDK's splash ad: loads through the project's splash loader and shows in the container. */
public class SplashAd {
    public final SplashAdLoader loader = new SplashAdLoader();

    public interface SplashAdListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdLoadFailed(int errorCode, String errorMessage);

        void onAdLoaded();

        void onAdRenderFailed();
    }

    public void loadAndShow(ViewGroup container, String slotId, SplashAdListener listener) {
        loader.loadSplashAd(container, slotId, listener);
    }

    public void destroy() {
        loader.destroy();
    }
}
