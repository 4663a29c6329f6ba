package app.ads.interstitial;

import android.util.SparseArray;

import ad.manager.core.ActivityAdHost;
import ad.manager.core.AdSlot2;
import ad.manager.core.NativeAdDispatcher;
import adsdk.core.ads.manager.AdCore;

/**
 * Feed (native) ads: their texts and images are the ad core's content for the item, so loading keeps the item ready
 * once the ad core holds it, and
 * showing hands it to the native ad views, which pick a view by the ad's open type, in the ad core's containers.
 */
public class FeedAdManager {
    public SparseArray<AdSlot2> loaded = new SparseArray<>();

    public void init() {
        loaded.clear();
    }

    public void loadAdByType(AdSlot2 ad) {
        loaded.put(ad.getId(), ad);
        if (AdCore.getManager().findContent(ad) != null) {
            ad.onLoaded();
            ad.onReady();
        }
    }

    public void onAdBound(AdSlot2 ad, ActivityAdHost host) {
        NativeAdDispatcher.getInstance().dispatchNativeAd(ad, host);
    }

    /** Loads the ad again and shows it in the current activity. */
    public void reloadAd(AdSlot2 ad) {
        loadAdByType(ad);
        onAdBound(ad, AdCore.getManager().createAdCallback(ad));
    }

    public void removeAd(AdSlot2 ad) {
        loaded.remove(ad.getId());
    }

    public void releaseAd(AdSlot2 ad) {
        NativeAdDispatcher.getInstance().closeEmbeddedAd(ad);
        loaded.remove(ad.getId());
    }
}
