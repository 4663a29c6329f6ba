package com.miui.zeus.mimo.sdk.video.feed;

import android.content.Context;
import android.view.View;

import a.a.a.a.a.o.a_2;

/** Stand-in for the MiMo ad SDK's feed video player; f: clicks a(view), close a() and the video events. */
public class FeedVideoView extends a_2 implements a_2.i1I111ii_2 {
    public interface f {
        void a(View view);

        void a();

        void onVideoStart();

        void onVideoResume();

        void onVideoPause();
    }

    public f interactionListener;

    public FeedVideoView(Context context) {
        super(context);
        setOnVideoAdListener(this);
        setOnClickListener(v -> {
            if (interactionListener != null) {
                interactionListener.a(v);
            }
        });
    }

    public void setInteractionListener(f listener) {
        this.interactionListener = listener;
    }

    public void setVideoMute(boolean mute) {
        setMute(mute);
    }

    /** Pauses. */
    public void i() {
        k();
    }

    public void a() {
    }

    public void a(int position, int duration) {
    }

    public void b() {
    }

    public void b(boolean mute) {
    }

    public void d() {
    }

    public void e() {
    }

    public void onVideoStart() {
        if (interactionListener != null) {
            interactionListener.onVideoStart();
        }
    }

    public void onVideoPause() {
        if (interactionListener != null) {
            interactionListener.onVideoPause();
        }
    }

    public void onVideoResume() {
        if (interactionListener != null) {
            interactionListener.onVideoResume();
        }
    }

    public void onVideoEnd() {
    }
}
