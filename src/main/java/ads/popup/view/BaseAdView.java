/*
 * A FrameLayout base class for ad views that takes its slot from the ad content passed to the
 * constructor and leaves rendering to subclasses through abstract hooks. Callers hand it a close
 * listener through onLoaded, then call onBind, which renders only when a slot exists, the view has
 * no parent and canShow agrees. onDismiss tears everything down in four stages: animator, views,
 * listener and slot, then references. Each stage has its own try block, so a failure in one is
 * logged and the later stages still run.
 */
package ads.popup.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import ad.manager.core.ActivityAdHost;
import ad.manager.core.AdSlot2;
import app.ad.view.AdContentImpl;
import app.ad.view.AdViewWrapper;
import app.core.ui.ViewUtils;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.runtime.Logger2;

import java.util.ArrayList;
import java.util.List;

/*
 * Base View
 * Abstract class with reusable lifecycle
 */
public abstract class BaseAdView extends FrameLayout implements BannerListener {
    /**
     * Null when the ad content has no slot; onBind then renders nothing and onDismiss skips the
     * slot steps.
     */
    public AdSlot2 adManager;

    public AdViewWrapper.Builder presenter;
    public  Bitmap bitmap;
    public Animator animator;
    public boolean isLoaded=false;
    public AdCloseListener closeListener;
    public AdContentImpl adInfo;
    public List<View> views = new ArrayList<>();

    /**
     * initViews runs from this super constructor, so subclass fields with initializers are not yet
     * assigned when it executes.
     */
    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr, AdContentImpl adInfo) {
        super(context, attrs, defStyleAttr);
        this.adInfo = adInfo;
        // Without content or a slot, no child views are built, and the view stays empty.
        if (adInfo != null && adInfo.getSlot() != null) {
            this.adInfo = adInfo;
            this.adManager = adInfo.getSlot();
            initViews();
        }
    }
    /* Stores the listener notified on close */
    @Override
    public void onLoaded(AdCloseListener closeListener) {
       this.closeListener=closeListener;
    }

    @Override
    public void onDismiss() {
        // Logs the slot id and name before teardown, while adManager is still set.
        if (adManager != null) {
            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 92), StringDecoder2.decode(new byte[]{}, 71) + adManager.getSlotId() + StringDecoder.decode(new byte[]{}, 220) + adManager.getSlotName());
        }
        //animator release
        try {
            // The animator is cancelled before views are removed, so it stops driving views that
            // are about to be released.
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        } catch (Exception e) {
            Logger2.logError(StringDecoder2.decode(new byte[]{}, 189), StringDecoder2.decode(new byte[]{}, 96), e);
        }

        //release view
        try{
            // The views list is cleared along with the children, so no stale references stay in
            // it.
            removeAllViews();
            ViewUtils.releaseView(this);
            views.clear();
        }catch (Exception e){
            Logger2.logError(StringDecoder2.decode(new byte[]{}, 236), StringDecoder2.decode(new byte[]{}, 156), e);
        }
        //notify close listener and release slot
        try {
            // The close listener hears about the dismissal before the slot is notified or
            // destroyed.
            if (closeListener != null) {
                closeListener.onClose();
            }
            if (adManager != null) {
                // An id of -1 skips notifyClosed and instead records three tracking events with
                // the slot's tracking data; either way, the slot is destroyed afterward.
                if (adManager.getId() != -1) {
                    adManager.notifyClosed();
                }else{
                    AdSlot2.trackEvent(adManager.eventKey(StringDecoder2.decode(new byte[]{}, 4)), AdSlot2.AdResponse.clickHelper, adManager.getTrackingData());
                    AdSlot2.trackEvent(adManager.eventKey(StringDecoder.decode(new byte[]{}, 151)), AdSlot2.AdResponse.ViewRegistry, adManager.getTrackingData());
                    AdSlot2.trackEvent(adManager.eventKey(StringDecoder2.decode(new byte[]{}, 222)), AdSlot2.AdResponse.listener, adManager.getTrackingData());
                }
                adManager.destroy();
            }
        } catch (Exception e) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 143), StringDecoder.decode(new byte[]{}, 33), e);
        }
        //release bitmap and adInfo
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap = null;
            }
            // Ad content is released once and nulled, so a second onDismiss does not release it
            // again.
            if (adInfo != null) {
                adInfo.release();
                adInfo = null;
            }
            // With these cleared, a repeated onDismiss skips the listener call and all slot work.
            closeListener = null;
            presenter = null;
            adManager = null;
        } catch (Exception e) {
            Logger2.logError(StringDecoder2.decode(new byte[]{}, 239),StringDecoder2.decode(new byte[]{}, 200), e);
        }
    }
    @Override
    public void onBind(final ActivityAdHost hostAc) {
        // A view built without a slot cannot render.
        if (adManager == null) {
            Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 166), StringDecoder.decode(new byte[]{}, 152));
            return;
        }
        // A view that already has a parent is reported through the slot and not rendered a second
        // time.
        if (getParent() != null) {
            Logger2.logDebug(StringDecoder.decode(new byte[]{}, 36), StringDecoder2.decode(new byte[]{}, 83) + this);
            adManager.reportError(StringDecoder.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 139), "", "");
            return;
        }
        // Subclasses decide through canShow whether rendering goes ahead.
        if(canShow()){
            renderAd(hostAc);//程序在运行render view start
        }
    }

    /* Override for child */
    public abstract void renderAd(ActivityAdHost hostAc);
    public abstract boolean canShow();
    public abstract void attachContentView(View view);
    public abstract void applyBackground(Bitmap bitmap);

    /* Implement inside child class */
    public abstract void initViews();
    /* Child class should return actual ad type */
    public abstract String getAdType();
    /**
     * Detaching only calls super; resource cleanup happens solely in onDismiss.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Clicks are ignored at this level.
     */
    @Override
    public void onClick() {}
}
