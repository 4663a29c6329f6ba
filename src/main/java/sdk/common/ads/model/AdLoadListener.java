package sdk.common.ads.model;

import ad.manager.core.AdSlot2;

/** Told when an ad is ready to show. */
public interface AdLoadListener {
    void onAdLoaded(AdSlot2 slot);
}
