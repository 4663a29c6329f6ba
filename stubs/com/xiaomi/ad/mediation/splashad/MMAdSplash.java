package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdBase;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/** Stand-in for the mediation SDK's splash: load shows the placeholder in the splash container at once; a click clicks, {@link #skip()} skips. */
public class MMAdSplash extends MMAdBase {
    public interface SplashAdInteractionListener {
        void onAdShow();

        void onError(MMAdError error);

        void onAdSkip();

        void onAdDismissed();

        void onAdClicked();
    }

    /** The splash on screen, if any. */
    public static MMAdSplash showing;
    public SplashAdInteractionListener listener;
    public View view;

    public MMAdSplash(Context context, String tagId) {
        super(context, tagId);
    }

    public void load(MMAdConfig config, final SplashAdInteractionListener listener) {
        this.listener = listener;
        MMAdError error = checkRequest();
        if (error == null && config.container == null) {
            error = new MMAdError(-1, "no splash container");
        }
        if (error != null) {
            listener.onError(error);
            return;
        }
        view = placeholderView(config.container.getContext(), tagId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        config.container.addView(view);
        showing = this;
        listener.onAdShow();
    }

    public void skip() {
        showing = null;
        if (listener != null) listener.onAdSkip();
    }
}
