package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.graphics.Bitmap;

/** Stand-in for the MiMo ad SDK's newer interstitial screen: the same dialog, drawn with a prepared cover image. */
public class InterstitialUIControllerNew extends InterstitialUIController {
    public void a(Bitmap cover) {
        this.cover = cover;
    }
}
