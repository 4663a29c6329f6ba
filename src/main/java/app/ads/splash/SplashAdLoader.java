/*
 * Loads and shows a splash ad for one slot. loadSplashAd clears the container on the main thread,
 * keeps the listener and dispatches a request record whose callback passes results to onAdsLoaded.
 * The first ad's image is looked up in the disk cache. If it is cached, the ad is shown at once;
 * otherwise an AdResponse is registered and the image URL is queued, and that listener later shows
 * the ad or reports an error. Every failure path ends in reportError, which forwards the code and
 * message to the listener.
 */
package app.ads.splash;

import ads.loader.queue.AdLoadCallback;
import app.cache.disk.CacheManager;
import app.cache.disk.CacheSyncController;
import app.model.JsonRecord;
import app.net.dispatch.RequestTask;
import app.runtime.Logger2;
import app.runtime.ThreadUtils;
import ad.error.AdErrorInfo;
import app.strings.StringCipher;
import app.strings.StringCodec;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.util.List;

public class SplashAdLoader {
    public ViewGroup container;
    public AdResponse response;
    public SplashAd.SplashAdListener listener;
    public SplashAdView splashView = new SplashAdView();
    public CacheSyncController cacheController = CacheManager.getInstance();

    /**
     * A non-empty cached path means the image is already on disk, so the ad is shown without a
     * download. The listener is added before the URL is enqueued, so it is already registered when
     * the controller reports on that URL.
     */
    public final void loadAdImage(BaseAdInfo info) {
        String url = info.getAssetImageUrl();
        String path = this.cacheController.takeCachedValue(url);
        if (!TextUtils.isEmpty(path)) {
            Logger2.debug(StringCipher.decode(new byte[]{}, 143));
            info.setImgLocalPath(path);
            showAd(info);
            return;
        }
        Logger2.debug(StringCipher.decode(new byte[]{}, 204));
        AdResponse adResponse = new AdResponse(info);
        this.cacheController.addListener(adResponse);
        this.cacheController.enqueueDefault(url);
    }

    public void loadSplashAd(ViewGroup container, String slotId, SplashAd.SplashAdListener listener) {
        Logger2.debug(StringCipher.decode(new byte[]{}, 165));
        this.container = container;
        //post to main thread
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SplashAdLoader.this.container.removeAllViews();
            }
        });
        this.listener = listener;
        // The record carries version 1, the slot id as its name and the callback as its owner; the
        // dispatcher reports back through that owner.
        JsonRecord sc = new JsonRecord();
        sc.version = 1;
        sc.name = slotId;
        sc.owner = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> ads) {
                Logger2.logDebug(StringCipher.decode(new byte[]{}, 184), StringCipher.decode(new byte[]{}, 187));
                SplashAdLoader.this.onAdsLoaded(ads);
            }

            @Override
            public void onAdFailed(AdErrorInfo error) {
                Logger2.logError(StringCodec.decode(new byte[]{}, 171), StringCodec.decode(new byte[]{}, 73) + error.getErrorCode());
                reportError(error);
            }
        };
        RequestTask.getInstance().dispatch(sc);
    }

    public final void onLoadFailed(AdErrorInfo error) {
        reportError(error);
    }

    public final void onAdsLoaded(List<BaseAdInfo> ads) {
        // A null or empty list becomes ERROR_2001. Otherwise only the first ad is used: with three
        // ads, only ads.get(0) is loaded.
        if (ads == null || ads.size() == 0) {
            reportError(new AdErrorInfo(MimoAdError.ERROR_2001));
        } else {
            loadAdImage(ads.get(0));
        }
    }

    /**
     * 事件报告
     *
     * @param error 失败原因
     */
    public final void reportError(AdErrorInfo error) {
        // The listener is null-checked because an error can be reported before loadSplashAd has
        // stored one.
        Logger2.logError(StringCodec.decode(new byte[]{}, 7), StringCodec.decode(new byte[]{}, 35) + error.getErrorCode() + StringCipher.decode(new byte[]{}, 232) + error.getErrorMessage());
        if (this.listener != null) {
            this.listener.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
        }
    }

    public void destroy() {
        Logger2.logDebug(StringCodec.decode(new byte[]{}, 216), StringCipher.decode(new byte[]{}, 62));
        // Only the view is released here.
        if (this.splashView != null) {
            this.splashView.release();
        }
    }

    public final void showAd(BaseAdInfo ad) {
        // onAdLoaded fires before the view is asked to show the ad. The view still receives the
        // listener even when it is null.
        if (this.listener != null) {
            this.listener.onAdLoaded();
        }
        this.splashView.showAd(ad, this.container, this.listener);
    }

    /**
     * Binds a cache event to one ad. Events are matched against that ad's image URL, and the
     * instance unregisters itself after a match, so it acts at most once.
     */
    public class AdResponse implements CacheSyncController.CacheListener {
        public BaseAdInfo info;

        public AdResponse(BaseAdInfo info) {
            this.info = info;
        }

        @Override
        public void onAdded(String url) {
            Logger2.logError(StringCipher.decode(new byte[]{}, 38), StringCodec.decode(new byte[]{}, 191) + url);
            // An add event for this ad's URL is treated as a load failure with ERROR_3000.
            if (this.info != null && TextUtils.equals(url, this.info.getAssetImageUrl())) {
                SplashAdLoader.this.onLoadFailed(new AdErrorInfo(MimoAdError.ERROR_3000));
                cacheController.removeListener(this);
                SplashAdLoader.this.response = null;
            }
        }

        @Override
        public void onRemoved(String url) {
            Logger2.debug(StringCipher.decode(new byte[]{}, 49));
            // A remove event for this ad's URL is the success path: the local path is read back
            // from the cache, and then the ad is shown.
            if (this.info != null && TextUtils.equals(url, this.info.getAssetImageUrl())) {
                this.info.setImgLocalPath(cacheController.takeCachedValue(url));
                SplashAdLoader.this.showAd(this.info);
                cacheController.removeListener(this);
                SplashAdLoader.this.response = null;
            }
        }
    }
}
