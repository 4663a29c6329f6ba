package com.xiaomi.ad.mediation.template;

import android.view.View;

import com.xiaomi.ad.mediation.MMAdBase;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/** Stand-in for a served template ad: showAd renders the placeholder into the template container; a click clicks, {@link #dismiss()} closes. */
public class MMTemplateAd {
    public interface TemplateAdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdLoaded();

        void onAdRenderFailed();

        void onAdShow();

        void onError(MMAdError error);
    }

    public final MMAdConfig config;
    public final String tagId;
    public TemplateAdInteractionListener listener;
    public View view;
    public boolean destroyed;

    public MMTemplateAd(MMAdConfig config, String tagId) {
        this.config = config;
        this.tagId = tagId;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        this.listener = listener;
        if (config.container == null || destroyed) {
            listener.onAdRenderFailed();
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
        listener.onAdLoaded();
        listener.onAdShow();
    }

    public void dismiss() {
        if (view != null && config.container != null) {
            config.container.removeView(view);
        }
        if (listener != null) listener.onAdDismissed();
    }

    public void destroy() {
        destroyed = true;
    }
}
