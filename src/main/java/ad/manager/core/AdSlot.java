/*
 * Binds a single AdSlot2 ad to a placement and forwards lifecycle events to an optional
 * AdListener. load runs at most once per slot because of the requested flag, while attachLoadedAd
 * accepts later arrivals without touching that flag. Each notify method does nothing when no
 * listener is set. release, which destroy and closeAd both reach, unregisters the slot from
 * AdManager2, resets the ad state to 0, and drops the ad and the listener.
 */
package ad.manager.core;

import com.nativesdk.NativeSdk;

public class AdSlot
{
    public int adId;
    public AdSlot2 adInstance;
    public AdListener listener;
    public String placementId;
    public boolean requested;
    
    public AdSlot() {
        this.placementId = "";
        this.adInstance = null;
        this.listener = null;
        // -1 is the initial value, and nothing in this class assigns another.
        this.adId = -1;
        this.requested = false;
    }
    
    public int getAdId() {
        return this.adId;
    }
    
    public AdSlot2 getAd() {
        return this.adInstance;
    }
    
    /**
     * The first ad attached wins and later calls are ignored. The ad is bound with the
     * NativeSdk-mapped placement but given the raw placementId as its value, and state 1 marks it
     * bound until release sets 0.
     */
    public void attachAd(final AdSlot2 adInstance) {
        if (this.adInstance == null) {
            this.adInstance = adInstance;
            adInstance.bindPlacement(this.getPlacementId());
            this.adInstance.setValue(this.placementId);
            this.adInstance.setState(1);
        }
    }
    
    /**
     * requested is not reset here, so a released slot never runs load again.
     */
    public void release() {
        AdManager2.getSharedInstance().removeAdSlot(this);
        if (this.adInstance != null) {
            this.adInstance.setState(0);
        }
        this.adInstance = null;
        this.listener = null;
    }
    
    /**
     * The listener is notified before destroy clears it; reversing the order would mean onClose is
     * never delivered.
     */
    public void closeAd() {
        if (this.listener != null) {
            this.listener.onClose();
        }
        this.destroy();
    }
    
    public void notifyReward() {
        if (this.listener != null) {
            this.listener.onReward();
        }
    }
    
    /**
     * onRequestResult fires even when adSlot2 is null or an ad is already attached. Example: after
     * attachLoadedAd, load skips onLoaded but still reports true.
     */
    public void load(final AdSlot2 adSlot2) {
        if (this.requested) {
            return;
        }
        this.requested = true;
        if (adSlot2 != null && this.adInstance == null) {
            this.attachAd(adSlot2);
            if (this.listener != null) {
                this.listener.onLoaded();
            }
        }
        if (this.listener != null) {
            this.listener.onRequestResult(this.adInstance != null);
        }
    }
    
    public void attachLoadedAd(final AdSlot2 adSlot2) {
        if (this.adInstance == null && adSlot2 != null) {
            this.attachAd(adSlot2);
            if (this.listener != null) {
                this.listener.onLoaded();
            }
        }
    }
    
    public void notifyShow() {
        if (this.listener != null) {
            this.listener.onShow();
        }
    }
    
    /**
     * Maps the raw placementId through NativeSdk, so the result can differ from the stored field.
     */
    public String getPlacementId() {
        return NativeSdk.getNativeValue(this.placementId);
    }
    
    public void notifyLoadComplete() {
        if (this.listener != null) {
            this.listener.onComplete();
        }
    }
    
    public void notifyImpression(final AccountInfo accountInfo) {
        if (this.listener != null) {
            this.listener.onImpression(accountInfo);
        }
    }
    
    public void notifyListener(final AccountInfo accountInfo) {
        if (this.listener != null) {
            this.listener.onClicked(accountInfo);
        }
    }
    
    public void destroy() {
        this.release();
    }
    
    public interface AdListener
    {
        void onComplete();
        
        void onClicked(final AccountInfo p0);
        
        void onImpression(final AccountInfo p0);
        
        void onRequestResult(final boolean p0);
        
        void onClose();
        
        void onLoaded();
        
        void onReward();
        
        void onShow();
    }
}
