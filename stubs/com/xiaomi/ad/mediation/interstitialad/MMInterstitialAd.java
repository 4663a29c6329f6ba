package com.xiaomi.ad.mediation.interstitialad;

/** Stand-in for the mediation SDK's (older) interstitial ad object; only its release is called. */
public class MMInterstitialAd {
    public boolean destroyed;

    public void onDestroy() {
        destroyed = true;
    }
}
