/*
 * Holds interstitial ad objects in a sparse array keyed by an integer slot key, so one ad can be
 * destroyed through its slot or every stored ad at once.
 */
package app.ads.interstitial;

import android.util.SparseArray;

import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import ad.manager.core.AdSlot2;

/**
 * 插屏广告对象池
 */
public class InterstitialAdCache {
    public SparseArray<MMInterstitialAd> ads = new SparseArray<>();

    public boolean checkPermissions(String... permissions) {
        return true;
    }

    public void clearAll() {
        // Each stored ad is destroyed before the array is emptied.
        for (int i = 0; i < ads.size(); i++) {
            ads.valueAt(i).onDestroy();
        }
        ads.clear();
    }

    /**
     * 销毁广告
     */
    public void destroyAd(AdSlot2 adSlot2) {
        try {
            int adHash = adSlot2.getAdKey();
            MMInterstitialAd ad = ads.get(adHash);
            // The entry is removed before destroying, and any exception, including one from a null
            // ad for an unknown key, is swallowed.
            ads.remove(adHash);
            ad.onDestroy();
        } catch (Exception e) {

        }
    }
}
