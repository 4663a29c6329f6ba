package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdBase;

/** Stand-in for a served full-screen interstitial: shown as a placeholder view over the activity; a click on it clicks, {@link #close()} closes. */
public class MMFullScreenInterstitialAd {
    public interface FullScreenInterstitialAdInteractionListener {
        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);
    }

    /** The interstitial on screen, if any. */
    public static MMFullScreenInterstitialAd showing;
    public final String tagId;
    public FullScreenInterstitialAdInteractionListener listener;
    public View view;
    public boolean destroyed;

    public MMFullScreenInterstitialAd(String tagId) {
        this.tagId = tagId;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (destroyed) {
            if (listener != null) listener.onAdRenderFail(this, -1, "ad destroyed");
            return;
        }
        view = MMAdBase.placeholderView(activity, tagId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked(MMFullScreenInterstitialAd.this);
            }
        });
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = this;
        if (listener != null) listener.onAdShown(this);
    }

    public void close() {
        showing = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (listener != null) listener.onAdClosed(this);
    }

    public void onDestroy() {
        destroyed = true;
    }
}
