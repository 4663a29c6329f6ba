/*
 * Loads, shows and disposes full-screen interstitial ads from a mediation SDK, keeping each loaded
 * ad in a map keyed by the slot's id. loadAd builds a config sized for the configured orientation
 * and loads through the SDK. On success it stores the ad and signals the slot loaded and ready.
 * showAd finds that stored ad, attaches a listener that forwards clicks, shows and closes to the
 * slot, then displays it after a short delay. Close, render failure, destroyAd and closeAd each
 * call onDestroy on the stored ad.
 */
package app.ads.interstitial;

import android.app.Activity;
import android.util.SparseArray;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import ad.manager.core.ActivityAdHost;
import ad.manager.core.AdManager2;
import ad.manager.core.AdSlot2;
import ad.info.report.AdInfoReporter;
import app.util.HandlerUtils;
import app.runtime.Logger2;
import adsdk.bridge.core.AdManager;
import app.config.xml.PromoConfig;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class InterstitialAdManager {
    /**
     * Set true in onAdShown and reset to false before each show; onAdClosed calls the slot's
     * onClose only when it is true. It is one flag for the whole instance, not one per slot.
     */
    private boolean adShown;
    /**
     * Ads that finished loading, keyed by slot id; showAd needs an entry here, so a slot's load
     * must complete before its show.
     */
    private SparseArray<MMFullScreenInterstitialAd> ads = new SparseArray<>();



    /**
     * Returns true for any modes passed, including none.
     */
    public boolean isAvailable(String... modes) {
        return true;
    }

    public void destroyAd(AdSlot2 adSlot) {
        try {
            // If no ad is stored for the id, ad is null and onDestroy throws a
            // NullPointerException, which the catch swallows after the entry has been removed.
            int key = adSlot.getId();
            MMFullScreenInterstitialAd ad = ads.get(key);
            ads.remove(key);
            ad.onDestroy();
        }catch (Exception e){}

    }

    /**
     * Releases the slot, destroys its stored ad if there is one, and records an impression under
     * the slot's key; a null slot does nothing.
     */
    public void closeAd(AdSlot2 adSlot) {
        if (adSlot != null) {
            adSlot.release();
            MMFullScreenInterstitialAd ad = ads.get(adSlot.getId());

            if(ad != null) ad.onDestroy();
            AdManager2.getSharedInstance().recordImpression(adSlot.getKey());
        }
    }

    public void loadAd(AdSlot2 adSlot) {
        Logger2.logInfo(StringDecoder2.decode(new byte[]{},87),StringDecoder.decode(new byte[]{},205)+adSlot.getId());
        // Loading needs the current activity; without one the slot gets a failure report and no
        // SDK call is made.
        final Activity activity = AdManager.getManager().getCurrentActivity();
        if (activity == null) {
            Logger2.logDebug(StringDecoder2.decode(new byte[]{},39),StringDecoder2.decode(new byte[]{},177));
            adSlot.reportFailure(StringDecoder.decode(new byte[]{},215),StringDecoder.decode(new byte[]{},11),"","");
            return;
        }
        MMAdConfig mAdConfig = new MMAdConfig();
        mAdConfig.supportDeeplink = true;
        mAdConfig.setInsertActivity(activity);
        // an orientation value of 0 means landscape
        boolean isHorizontal = (PromoConfig.getInstance().getOrientation() == 0);

        // Landscape sets image and view to 1920 wide by 1080 high; portrait swaps them to 1080
        // wide by 1920 high.
        if (isHorizontal) {
            mAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            mAdConfig.imageHeight = 1080;
            mAdConfig.imageWidth = 1920;
            mAdConfig.viewWidth = 1920;
            mAdConfig.viewHeight = 1080;
        } else {
            mAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            mAdConfig.imageHeight = 1920;
            mAdConfig.imageWidth = 1080;
            mAdConfig.viewWidth = 1080;
            mAdConfig.viewHeight = 1920;
        }
        MMAdFullScreenInterstitial fullScreenInterstitial = new MMAdFullScreenInterstitial(AdManager.getManager().getApplication(), adSlot.getPosId());
        // onCreate is called on the new SDK instance before load.
        fullScreenInterstitial.onCreate();
        fullScreenInterstitial.load(mAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                String logMsg = StringDecoder.decode(new byte[]{},178)       +   mmAdError.errorCode
                        +       StringDecoder.decode(new byte[]{},111)
                        +   mmAdError.toString()
                        +   StringDecoder.decode(new byte[]{},220)
                        + mmAdError.errorMessage;
                Logger2.logInfo(StringDecoder.decode(new byte[]{},166),logMsg);
                // The slot receives the SDK error code as a string, with the external code and the
                // message joined into the last argument.
                adSlot.reportLoadError(StringDecoder2.decode(new byte[]{},172),"",""+mmAdError.errorCode,StringDecoder2.decode(new byte[]{},183)+mmAdError.externalErrorCode+StringDecoder2.decode(new byte[]{},130)+mmAdError.errorMessage);
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                String logMsg = StringDecoder.decode(new byte[]{},73)+adSlot.getId();
                Logger2.logInfo(StringDecoder.decode(new byte[]{},14),logMsg);
                // The ad is stored before onLoaded and onReady, so a show started from those
                // callbacks finds it.
                ads.put(adSlot.getId(),mmFullScreenInterstitialAd);
                adSlot.onLoaded();
                adSlot.onReady();
            }
        });
    }

    public void showAd(AdSlot2 adSlot, final ActivityAdHost host) {
        Logger2.logInfo(StringDecoder.decode(new byte[]{},4),StringDecoder2.decode(new byte[]{},211)+adSlot.getId());
        MMFullScreenInterstitialAd ad = ads.get(adSlot.getId());
        // The host activity is checked before the ad, so a missing activity reports a failure even
        // when an ad is stored.
        if (host.getActivity() == null){
            Logger2.logInfo(StringDecoder2.decode(new byte[]{},139),StringDecoder2.decode(new byte[]{},90));
            adSlot.reportFailure(StringDecoder2.decode(new byte[]{},171),StringDecoder.decode(new byte[]{},238),"","");
            return;
        }
        if (ad != null && host.getActivity()!= null) {
            // Reset on each show so a true left by an earlier ad does not trigger onClose.
            adShown = false;

            ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                @Override
                public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Logger2.logInfo(StringDecoder.decode(new byte[]{},231),StringDecoder.decode(new byte[]{},1));
                    adSlot.onClick();
                }

                @Override
                public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Logger2.logInfo(StringDecoder2.decode(new byte[]{},67),StringDecoder2.decode(new byte[]{},168));
                    if (adShown){
                        adSlot.onClose();
                    }
                    // Release and removal run on every close, shown or not, so the slot must load
                    // again before it can show again.
                    adSlot.release();
                    ads.remove(adSlot.getId());
                    mmFullScreenInterstitialAd.onDestroy();
                }

                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int code, String msg) {
                    String logMsg = StringDecoder.decode(new byte[]{},83)+code+StringDecoder.decode(new byte[]{},254)+msg;
                    Logger2.logInfo(StringDecoder2.decode(new byte[]{},220),logMsg);
                    adSlot.reportFailure(StringDecoder.decode(new byte[]{},36),"",""+code,msg);
                    // Render failure drops and destroys the ad without releasing the slot.
                    ads.remove(adSlot.getId());
                    mmFullScreenInterstitialAd.onDestroy();
                }

                @Override
                public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    String logMsg = StringDecoder2.decode(new byte[]{},118)  + adSlot.getId();
                    Logger2.logInfo(StringDecoder2.decode(new byte[]{},246),logMsg);
                    adShown = true;
                    adSlot.onShown();
                    // Reporting follows onShown, after the flag is set.
                    AdInfoReporter.report(adSlot);
                }

                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Logger2.logInfo(StringDecoder.decode(new byte[]{},189),StringDecoder.decode(new byte[]{},38));
                }

                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Logger2.logInfo(StringDecoder2.decode(new byte[]{},64),StringDecoder.decode(new byte[]{},38));
                }
            });
            // The show runs 500 ms later through the handler, and host.getActivity() is read again
            // at that moment rather than now.
            HandlerUtils.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    ad.showAd(host.getActivity());
                }
            },500L);
        } else {
            // Reached when no ad is stored for this slot id, for example when loading has not
            // finished or the ad was already removed by a close or a render failure.
            Logger2.logInfo(StringDecoder.decode(new byte[]{},70),StringDecoder2.decode(new byte[]{},176));
            adSlot.reportFailure(StringDecoder.decode(new byte[]{},237),StringDecoder2.decode(new byte[]{},64),"","");
        }
    }
}
