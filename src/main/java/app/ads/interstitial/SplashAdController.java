/*
 * Loads and shows one full-screen splash ad through the mediation SDK's MMAdSplash, then removes
 * it when the ad ends. Callers use the shared instance: loadAd only stores the slot and reports it
 * loaded, while showAd stores it and calls loadSplash. loadSplash picks an activity, builds a
 * FrameLayout container, sets up the request and starts the SDK load. The SDK listener sends show,
 * click, skip, dismiss and error events to the stored slot, or logs them by ad unit id when there
 * is no slot. Skip, dismiss and error end in release, which closes the slot and detaches the
 * container.
 */
package app.ads.interstitial;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import ad.info.report.AdInfoReporter;
import ad.manager.core.ActivityAdHost;
import sdk.common.ads.model.AdLoadListener;
import adsdk.core.ads.manager.AdCore;
import ad.manager.core.AdManager2;
import ad.manager.core.AdSlot2;
import adsdk.bridge.core.AdManager;
import app.config.xml.PromoConfig;
import app.core.ui.ViewUtils;
import app.runtime.Logger2;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class SplashAdController {
    /**
     * Created by the first getInstance call; every later caller shares the same adSlot, adUnitId
     * and container fields.
     */
    public static SplashAdController instance = null;

    public String logPrefix = StringDecoder2.decode(new byte[]{}, 109);
    /**
     * loadSplash sets this only after it finds an activity. The no-activity path therefore logs
     * with the previous value, which is null on the first call.
     */
    public String adUnitId = null;
    /**
     * Each loadSplash builds a new container, and release detaches only the one built most
     * recently.
     */
    public FrameLayout container;
    public View promoView;
    /**
     * Nothing here sets this back to null, so callbacks that arrive after release still report to
     * the last slot.
     */
    public AdSlot2 adSlot;

    public static SplashAdController getInstance() {
        if (instance == null){
            instance = new SplashAdController();
        }
        return instance;
    }

    // Closes the current slot (or logs the release without one) and removes the splash container.
    public final void release() {
        // With a slot, its impression id is recorded with AdManager2 before the slot is closed;
        // without one, only a RELEASED event is logged.
        if (adSlot != null) {
            AdManager2.getSharedInstance().recordImpression(adSlot.getImpressionId());
            adSlot.close();
        } else{
            AdSlot2.logEvent(StringDecoder.decode(new byte[]{}, 212), AdSlot2.AdEvent.RELEASED, adUnitId);
        }
        ViewUtils.detach(container);
    }


    /**
     * With no host, loadSplash falls back to the manager's activity and attaches the container to
     * the app's own view container.
     */
    public void showAd(AdSlot2 adSlot) {
        this.adSlot = adSlot;
        loadSplash(adSlot.getAdUnitId(), null);
    }


    /**
     * The host supplies both the activity for the SDK and the place where the container is
     * rendered.
     */
    public void showAd(AdSlot2 adSlot, ActivityAdHost adConfig) {
        this.adSlot = adSlot;
        loadSplash(adSlot.getAdUnitId(), adConfig);
    }



    public final void loadSplash(String str, ActivityAdHost adConfig) {
        Activity topActivity;
        if (adConfig != null){
            topActivity = adConfig.getActivity();
        } else{
            topActivity = AdManager.getManager().getActivity();
        }
        // The SDK cannot be created without an activity, so the failure is reported and release
        // still runs, which detaches any container left from an earlier load.
        if (topActivity == null) {
            if (adSlot != null){
                adSlot.reportFailed(StringDecoder2.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 185), "", "");
            }else {
                AdSlot2.logEvent(StringDecoder2.decode(new byte[]{}, 47), AdSlot2.AdEvent.ERROR, adUnitId);
            }
            release();
            return;
        }
        adUnitId = str;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(logPrefix);
        stringBuilder.append(StringDecoder.decode(new byte[]{}, 81));
        stringBuilder.append(adUnitId);
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 176), stringBuilder.toString());
        // Fixed request: a 1080 by 1920 image, deep links allowed, and a 6000 ms timeout, with the
        // activity and container set on MMAdConfig.
        MMAdSplash splashAd = new MMAdSplash(topActivity, adUnitId);
        MMAdConfig builder = new MMAdConfig();
        builder.imageHeight = 1920;
        builder.imageWidth = 1080;
        builder.supportDeeplink = true;
        builder.setSplashActivity(topActivity);
        builder.splashAdTimeOut = 6000;
        container = new FrameLayout(topActivity);
        // A throw while attaching the container skips setSplashContainer and sloganColor. The load
        // below still starts, with no container set on the config.
        try {
            if (adConfig!=null) {
                adConfig.renderView(container, StringDecoder.decode(new byte[]{}, 69));
            } else {
                // Without a caller-supplied host, the splash is placed over the app's own container with a promo view beneath.
                promoView = PromoConfig.getInstance().createView(AdManager.getManager().getTopActivity(), false);
                if (promoView != null) {
                    container.addView(promoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                // Full-screen layout params make the splash cover the whole container returned by
                // AdCore.
                AdCore.getManager().getContainer(StringDecoder2.decode(new byte[]{}, 114)).addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            builder.setSplashContainer(container);
            builder.sloganColor = -1;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        stringBuilder = new StringBuilder();
        stringBuilder.append(logPrefix);
        stringBuilder.append(StringDecoder.decode(new byte[]{}, 108));
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 169), stringBuilder.toString());
        // Callbacks read adSlot and adUnitId when they fire, not when the load starts. A second
        // showAd before the first ad finishes therefore sends the first ad's events to the newer
        // slot.
        splashAd.load(builder, new MMAdSplash.SplashAdInteractionListener() {

            @Override
            public void onAdShow() {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(logPrefix);
                stringBuilder.append(StringDecoder.decode(new byte[]{}, 202));
                Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 167), stringBuilder.toString());
                // reportShow receives the slot even when it is null; the null check comes only
                // after it.
                AdInfoReporter.reportShow(SplashAdController.this.adSlot);
                if (SplashAdController.this.adSlot != null){
                    SplashAdController.this.adSlot.markShown();
                    SplashAdController.this.adSlot.notifyShown();
                } else{
                    AdSlot2.logEvent(StringDecoder.decode(new byte[]{}, 156), AdSlot2.AdEvent.SHOWN, adUnitId);
                    AdSlot2.logEvent(StringDecoder.decode(new byte[]{}, 124), AdSlot2.AdEvent.SHOW_COMPLETE, adUnitId);
                }
            }

            @Override
            public void onError(MMAdError mMAdError) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(logPrefix);
                stringBuilder.append(StringDecoder2.decode(new byte[]{}, 214));
                stringBuilder.append(mMAdError.errorCode);
                stringBuilder.append(StringDecoder.decode(new byte[]{}, 226));
                stringBuilder.append(mMAdError.externalErrorCode);
                stringBuilder.append(StringDecoder.decode(new byte[]{}, 50));
                stringBuilder.append(mMAdError.errorMessage);
                Logger2.logInfo(StringDecoder.decode(new byte[]{}, 144), stringBuilder.toString());
                if (SplashAdController.this.adSlot != null){
                    // The SDK error code goes in the third argument, and the external code and
                    // message are joined into the fourth.
                    adSlot.reportFailed(StringDecoder.decode(new byte[]{}, 160), "", String.valueOf(mMAdError.errorCode), StringDecoder2.decode(new byte[]{}, 83) + mMAdError.externalErrorCode + StringDecoder.decode(new byte[]{}, 151) + mMAdError.errorMessage);
                }else{
                    AdSlot2.logEvent(StringDecoder.decode(new byte[]{}, 99), AdSlot2.AdEvent.ERROR, adUnitId);
                }
                // An error tears the splash down in the same way as skip and dismiss.
                release();
            }

            @Override
            public void onAdSkip() {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(logPrefix);
                stringBuilder.append(StringDecoder.decode(new byte[]{}, 242));
                Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 152), stringBuilder.toString());
                // A skip is handled exactly like a dismiss: the slot is told to dismiss, then
                // release runs.
                if (adSlot != null){
                    adSlot.handleDismiss();
                }
                release();
            }

            @Override
            public void onAdDismissed() {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(logPrefix);
                stringBuilder.append(StringDecoder2.decode(new byte[]{}, 142));
                Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 80), stringBuilder.toString());
                if (adSlot != null){
                    adSlot.handleDismiss();
                }
                release();
            }

            @Override
            public void onAdClicked() {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(logPrefix);
                stringBuilder.append(StringDecoder2.decode(new byte[]{}, 33));
                Logger2.logInfo(StringDecoder.decode(new byte[]{}, 142), stringBuilder.toString());
                if (adSlot != null){
                    // A click does not release, so the splash stays until the SDK reports a skip,
                    // a dismiss or an error.
                    adSlot.handleClick();
                } else{
                    AdSlot2.logEvent(StringDecoder.decode(new byte[]{}, 98), AdSlot2.AdEvent.CLICKED, adUnitId);
                }
            }
        });
    }

    /** A splash loads as it shows: keeps the slot for the show and reports it ready. */
    public void loadAd(AdSlot2 adSlot, AdLoadListener listener) {
        // The SDK is not contacted here; the real request starts only when showAd calls
        // loadSplash.
        this.adSlot = adSlot;
        if (listener != null) {
            listener.onAdLoaded(adSlot);
        }
    }

    /**
     * No action is needed when a listener is attached, so this hook is empty.
     */
    public void onListenerAttached(AdSlot2 adSlot) {
    }
}
