package com.miui.zeus.mimo.sdk.video;

import android.content.Context;

import a.a.a.a.a.o.a_2;

/** Stand-in for the MiMo ad SDK's TextureView video player of the template ads. */
public class TextureVideoView extends a_2 {
    public TextureVideoView(Context context) {
        super(context);
    }

    public void setVideoPath(String path) {
        videoView.setVideoPath(path);
    }
}
