package com.xiaomi.ad.mediation.bannermimo;

import android.view.View;

import com.xiaomi.ad.mediation.MMAdBase;
import com.xiaomi.ad.mediation.MMAdConfig;

/** Stand-in for a served banner: show puts the placeholder view in the configured container; a click on it and its removal call the listener. */
public class MMBannerAd {
    public interface AdBannerActionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);

        void onAdShow();
    }

    public final MMAdConfig config;
    public final String tagId;
    public View view;
    public AdBannerActionListener listener;

    public MMBannerAd(MMAdConfig config, String tagId) {
        this.config = config;
        this.tagId = tagId;
    }

    public void show(final AdBannerActionListener listener) {
        this.listener = listener;
        if (config.container == null) {
            listener.onAdRenderFail(-1, "no banner container");
            return;
        }
        view = MMAdBase.placeholderView(config.container.getContext(), tagId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        config.container.addView(view);
        listener.onAdShow();
    }

    /** Closes the banner as its close button would. */
    public void dismiss() {
        if (view != null && config.container != null) {
            config.container.removeView(view);
        }
        if (listener != null) {
            listener.onAdDismissed();
        }
    }
}
