package com.miui.zeus.mimo.sdk.video.interstitial;

import android.content.Context;
import android.view.View;

import a.a.a.a.a.o.a_2;

/** Stand-in for the MiMo ad SDK's interstitial video player; d: the interstitial's own video events. */
public class InterstitialVideoView extends a_2 {
    public interface d {
        void a(View view);

        void a();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();
    }

    public InterstitialVideoView(Context context) {
        super(context);
    }
}
