/*
 * Forwards slot requests, loads, shows and releases to the SplashAdController singleton, so the
 * bridge keeps no state of its own. handleAdShown is the one method that acts on the slot
 * directly: it marks the slot shown and records an impression under its slot id with AdManager2.
 */
package app.ads.interstitial;

import sdk.common.ads.model.AdLoadListener;
import ad.manager.core.ActivityAdHost;
import ad.manager.core.AdManager2;
import ad.manager.core.AdSlot2;

public class JadAdBridge {
    public boolean hasPermissions(String... permissions) {
        return true;
    }

    public void requestAd(AdSlot2 slot2) {
        SplashAdController.getInstance().onListenerAttached(slot2);
    }

    public void showAd(AdSlot2 slot2) {
        SplashAdController.getInstance().showAd(slot2);
    }

    public void loadAd(AdSlot2 slot2, AdLoadListener callback) {
        SplashAdController.getInstance().loadAd(slot2, callback);
    }

    /**
     * A null slot is ignored, so no impression is recorded for it.
     */
    public void handleAdShown(AdSlot2 slot2) {
        if (slot2 != null) {
            slot2.onShown();
            AdManager2.getSharedInstance().recordImpression(slot2.getSlotId());
        }
    }

    /** Shows the splash in the given host. */
    public void bindAdView(AdSlot2 slot2, ActivityAdHost host) {
        SplashAdController.getInstance().showAd(slot2, host);
    }

    public void disposeAd(AdSlot2 slot2) {
        SplashAdController.getInstance().release();
    }

    /**
     * Unlike disposeAd, this destroys the slot itself, so slot2 must be non-null.
     */
    public void releaseAd(AdSlot2 slot2) {
        slot2.destroy();
    }
}
