/*
 * Loads and shows bottom-anchored banner ads through the mediation SDK's MMAdBanner and feeds each
 * outcome back into the AdSlot2 it belongs to. A load starts in loadBanner, directly or after
 * delayMillis through loadAfterDelay: it builds a container, hands it to the host, sizes the
 * banner from maxWidth and, once ads arrive for a slot still loading, passes the first one to
 * showAd. Three SparseArrays keyed by slot id hold the shared state: SDK loaders, their
 * containers, and slots parked by enqueueAd. maxWidth stays 0 until init runs, so init belongs
 * before any load.
 */
package app.ads.interstitial;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import ad.info.report.AdInfoReporter;
import ad.manager.core.ActivityAdHost;
import ad.manager.core.AdSlot2;
import adsdk.bridge.core.AdManager;
import app.util.DeviceInfo;
import app.util.HandlerUtils;
import app.util.IntPair;
import app.runtime.Logger2;
import app.core.ui.DensityUtil;
import app.core.ui.ViewUtils;
import app.strings.StringCodec;
import app.strings.StringDecoder;

import java.util.List;

public class BannerAdManager{
    /**
     * SDK loader for each slot id, stored when loadBanner finishes starting a load.
     */
    public SparseArray<MMAdBanner> banners = new SparseArray<>();
    /**
     * Container view for each slot id; removal also detaches it from its parent.
     */
    public SparseArray<FrameLayout> containers = new SparseArray<>();
    /**
     * Slots parked by enqueueAd; onAdShow walks them and then clears the whole map.
     */
    public SparseArray<AdSlot2> pendingAds = new SparseArray<>();
    /**
     * Shorter side of the screen, so the banner width is the same in either orientation; a
     * 1080x2340 or 2340x1080 screen both give 1080.
     */
    public int maxWidth;

    /**
     * Drops the slot from all three maps and detaches its container; any exception is swallowed,
     * so this never throws to the caller.
     */
    public void removeAd(AdSlot2 slot) {
        try {
            int id = slot.getId();
            this.banners.remove(id);
            FrameLayout v = this.containers.get(id);
            if(v != null) {
                ViewUtils.removeFromParent(v);
                this.containers.remove(id);
            }
            pendingAds.remove(id);
        }
        catch(Exception v) {
        }
    }

    /**
     * Removes every loader and detaches its container, but leaves pendingAds untouched.
     */
    public void clearAll() {
        // Walk backwards so removing entries does not shift the ones still to visit.
        for(int i = this.banners.size() - 1; i >= 0; --i) {
            int key = this.banners.keyAt(i);
            this.banners.remove(key);

            FrameLayout v = this.containers.get(key);
            if(v != null) {
                ViewUtils.removeFromParent(v);
                this.containers.remove(key);
            }
        }
    }

    /**
     * The listener forwards SDK callbacks to the slot; both dismissal and render failure release
     * the slot.
     */
    public final void showAd(final AdSlot2 slot, MMBannerAd mmBannerAd) {
        mmBannerAd.show(new MMBannerAd.AdBannerActionListener() {

            @Override
            public void onAdClicked() {
                Logger2.logInfo(StringDecoder.decode(new byte[0], 237), StringDecoder.decode(new byte[0], 136));
                slot.markClicked();
            }

            @Override
            public void onAdDismissed() {
                Logger2.logInfo(StringCodec.decode(new byte[0], 211), StringDecoder.decode(new byte[0], 227));
                slot.release();
            }

            @Override
            public void onAdRenderFail(int code, String errorMessage) {
                Logger2.logDebug(StringCodec.decode(new byte[0], 237), StringDecoder.decode(new byte[0], 125));
                // The numeric render error code is sent as a string next to the SDK's message.
                slot.reportEvent(StringDecoder.decode(new byte[0], 206), "", "" + code, errorMessage);
                slot.release();
            }

            @Override
            public void onAdShow() {
                slot.markShown();

                AdInfoReporter.reportShown(slot);

                // Each pending entry whose id equals the shown slot's id is enqueued again.
                int mmsize = pendingAds.size();
                for(int i = 0; i < mmsize; ++i) {
                    int key = pendingAds.keyAt(i);
                    AdSlot2 pending = pendingAds.get(key);
                    if(pending.getId() == slot.getId()) {
                        String desc = StringDecoder.decode(new byte[0], 110) + key;
                        Logger2.logInfo(StringDecoder.decode(new byte[0], 144), desc);
                        enqueueAd(pending);
                    }
                }

                // Pending entries are cleared whether or not any matched.
                pendingAds.clear();

                slot.markShowCompleted();
            }
        });
    }

    /**
     * Clears all banners first, so a null slot still empties the banner and container maps; a
     * non-null slot is then parked by id and released.
     */
    public void enqueueAd(AdSlot2 slot) {
        this.clearAll();
        if(slot != null) {
            MMAdBanner oldView = this.banners.get(slot.getId());
            if(oldView != null) {
                this.banners.remove(slot.getId());
            }

            this.pendingAds.put(slot.getId(), slot);

            slot.release();
        }
    }

    /**
     * The params are ignored and the result is always true.
     */
    public boolean init(String... params) {
        IntPair m = DeviceInfo.getScreenSize(AdManager.getManager().getApplication());
        this.maxWidth = m.getFirst();
        int height = m.getSecond();
        if(this.maxWidth > height) {
            this.maxWidth = height;
        }

        return true;
    }

    public void destroyAd(AdSlot2 slot) {
        slot.destroy();
    }

    /**
     * Delay in milliseconds used by loadAfterDelay; 0 posts with no extra wait.
     */
    public int delayMillis = 0;

    public void loadAfterDelay(final AdSlot2 placement, final ActivityAdHost host){
        Logger2.logInfo(StringCodec.decode(new byte[0], 181), StringCodec.decode(new byte[0], 28));
        HandlerUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.this.loadBanner(placement, host);
            }
        }, this.delayMillis);
    }

    /**
     * With no activity the failure is reported and nothing is created or stored in the maps.
     */
    public void loadBanner(final AdSlot2 slot, ActivityAdHost host) {
        Activity act = host.getActivity();
        if(act == null) {
            Logger2.logDebug(StringCodec.decode(new byte[0], 248), StringDecoder.decode(new byte[0], 242));
            slot.reportEvent(StringCodec.decode(new byte[0], 195), StringDecoder.decode(new byte[0], 16), "", "");
            return;
        }

        Logger2.logInfo(StringCodec.decode(new byte[0], 211), StringCodec.decode(new byte[0], 155));

        MMAdConfig adConfig = new MMAdConfig();
        FrameLayout bannerContainer = new FrameLayout(act);
        // Full width, wrapped height, pinned to the bottom centre of its parent.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        bannerContainer.setLayoutParams(layoutParams);
        // The container goes to the host before the load so the SDK is given a view already placed
        // by the host.
        host.renderView(bannerContainer, StringDecoder.decode(new byte[0], 129));
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 100;
        // DensityUtil converts maxWidth with the activity before it becomes the view width.
        adConfig.viewWidth = DensityUtil.widthPx(act, this.maxWidth);
        // Banner height follows a 360:54 ratio to its width.
        adConfig.viewHeight = adConfig.viewWidth * 54 / 360;
        adConfig.setBannerContainer(bannerContainer);
        adConfig.setBannerActivity(act);

        // The loader uses the slot's placement id and gets onCreate before load.
        MMAdBanner adBanner = new MMAdBanner(act, slot.getPlacementId());
        adBanner.onCreate();
        adBanner.load(adConfig, new MMAdBanner.BannerAdListener() {

            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                // The logged and reported text joins errorCode, externalErrorCode and
                // errorMessage; the report's code field carries errorCode alone.
                String br = StringDecoder.decode(new byte[0], 51) + mmAdError.errorCode + StringCodec.decode(new byte[0], 123) + mmAdError.externalErrorCode + StringCodec.decode(new byte[0], 66) + mmAdError.errorMessage;
                Logger2.logDebug(StringCodec.decode(new byte[0], 95), br);
                slot.reportEvent(StringCodec.decode(new byte[0], 116), "", "" + mmAdError.errorCode, StringDecoder.decode(new byte[0], 232) + mmAdError.externalErrorCode + StringCodec.decode(new byte[0], 108) + mmAdError.errorMessage);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                // After markLoaded the state is still checked; if it is not STATE_LOADING, a
                // separate event is reported and nothing is shown.
                slot.markLoaded();
                if (slot.getState() == AdSlot2.STATE_LOADING) {
                    // Only the first ad of the list is shown; a null or empty list is reported
                    // instead.
                    if (ads != null && ((ads.size() > 0))) {
                        Logger2.logInfo(StringDecoder.decode(new byte[0], 167), StringCodec.decode(new byte[0], 111));
                        BannerAdManager.this.showAd(slot, ads.get(0));
                    } else {
                        Logger2.logDebug(StringCodec.decode(new byte[0], 255), StringCodec.decode(new byte[0], 52));
                        slot.reportEvent(StringDecoder.decode(new byte[0], 4), StringCodec.decode(new byte[0], 102), "", "");
                    }
                } else {
                    slot.reportEvent(StringCodec.decode(new byte[0], 84), StringDecoder.decode(new byte[0], 52), "", "");
                }
            }
        });


        // Both maps are filled after load is called, so removeAd and clearAll can find this slot's
        // loader and container by id.
        this.banners.put(slot.getId(), adBanner);
        this.containers.put(slot.getId(), bannerContainer);
    }

}
