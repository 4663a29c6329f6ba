/*
 * Loads one feed ad, makes sure its image and, for video ads, its video file are cached locally,
 * then hands the ad to a view controller for rendering. loadAd dispatches a request whose callback
 * passes the first returned ad to onAdLoaded, which reports request success and then calls
 * prepareResources. Assets missing from the cache are downloaded through one shared cache
 * listener, whose events set the imageReady and videoReady flags. Once both flags are true,
 * onAdResourceCached is posted to the main thread and the listener is unregistered.
 */
package app.feedad.view;

import app.cache.disk.CacheManager;
import app.cache.disk.CacheSyncController;
import app.model.JsonRecord;
import app.net.dispatch.RequestTask;
import app.runtime.Logger2;
import app.runtime.ThreadUtils;
import ad.error.AdErrorInfo;
import ads.loader.queue.AdLoadCallback;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.util.List;

/**
 * 负责加载和处理信息流广告请求等逻辑
 */
public class FeedAdLoader {
    /**
     * Created lazily by the first download and shared by the image and video downloads; it is null
     * whenever no listener is registered.
     */
    public CacheListener cacheListener;
    /**
     * Each flag becomes true once its asset has a local path or is not needed, and completion
     * waits for both.
     */
    public boolean imageReady = false;
    public boolean videoReady = false;
    public FeedAd.FeedLoadListener loadListener;
    public BaseAdInfo adInfo;
    public CacheSyncController resourceCache = CacheManager.getInstance();
    public FeedAdController adView = new FeedAdController();

    /**
     * A cache hit stores the local path and marks the asset ready at once, while a miss starts a
     * download and leaves the flag false until the listener reports it.
     */
    public final void prepareResources(BaseAdInfo adInfo) {
        String imgUrl = adInfo.getAssetImageUrl();
        if (!TextUtils.isEmpty(imgUrl)) {
            String cache = this.resourceCache.takeCachedValue(imgUrl);
            if (TextUtils.isEmpty(cache)) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 68));
                this.downloadAsset(imgUrl);
            } else {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 54));
                adInfo.setImgLocalPath(cache);
                this.imageReady = true;
            }
        } else {
            // An ad with no image URL needs no image file, so it counts as ready.
            this.imageReady = true;
        }

        if (adInfo.isVideoAd()) {
            String videoUrl = adInfo.getVideoUrl();
            String cache = this.resourceCache.takeCachedValue(videoUrl);
            if (TextUtils.isEmpty(cache)) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 185));
                this.downloadAsset(videoUrl);
            } else {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 218));
                adInfo.setVideoLocalPath(cache);
                this.videoReady = true;
            }
        } else {
            // Non-video ads need no video file.
            this.videoReady = true;
        }

        // Handles the case where nothing had to be downloaded; for example, a cached image on a
        // non-video ad sets both flags here, so completion is posted right away.
        this.completeIfReady();
    }

    public void loadAd(String adId, FeedAd.FeedLoadListener listener) {
        Logger2.debug(StringDecoder.decode(new byte[]{}, 184));
        this.loadListener = listener;
        // Cleared so that readiness left over from an earlier ad cannot complete the new one
        // early.
        this.imageReady = false;
        this.videoReady = false;
        JsonRecord request = new JsonRecord();
        request.version = 1;
        request.name = adId;
        request.owner = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> ads) {
                // Only the first ad is used, and a null or empty list is reported as ERROR_2001.
                if (ads != null && ads.size() != 0) {
                    Logger2.logDebug(StringDecoder.decode(new byte[]{}, 161), StringDecoder2.decode(new byte[]{}, 168));
                    FeedAdLoader.this.onAdLoaded(ads.get(0));
                } else {
                    FeedAdLoader.this.notifyLoadFailed(new AdErrorInfo(MimoAdError.ERROR_2001));
                }
            }

            @Override
            public void onAdFailed(AdErrorInfo error) {
                String errorStr = StringDecoder.decode(new byte[]{}, 21) + error.getErrorCode();
                Logger2.logError(StringDecoder2.decode(new byte[]{}, 194), errorStr);
                FeedAdLoader.this.notifyLoadFailed(error);
            }
        };
        RequestTask.getInstance().dispatch(request);
    }

    /**
     * Runs after every readiness change but acts only when both flags are true, and then it
     * unregisters and drops the shared listener.
     */
    public final void completeIfReady() {
        if (this.imageReady && this.videoReady) {
            this.postResourceCached();
            this.resourceCache.removeListener(this.cacheListener);
            this.cacheListener = null;
        }

    }

    /**
     * The listener is registered only once, so a second download reuses it.
     */
    public final void downloadAsset(String url) {
        if (this.cacheListener == null) {
            this.cacheListener = new CacheListener();
            this.resourceCache.addListener(this.cacheListener);
        }

        this.resourceCache.enqueueDefault(url);
    }

    /**
     * Success is reported before resources are prepared, so the caller sees onAdRequestSuccess
     * before onAdResourceCached or a resource failure.
     */
    public final void onAdLoaded(BaseAdInfo ad) {
        this.adInfo = ad;
        this.notifyLoadSuccess();
        this.prepareResources(ad);
    }

    public final void notifyLoadFailed(AdErrorInfo errorCode) {
        if (this.loadListener != null) {
            this.loadListener.onAdLoadFailed(errorCode.getErrorCode(), errorCode.getErrorMessage());
        }

    }

    public final void notifyLoadSuccess() {
        if (this.loadListener != null) {
            this.loadListener.onAdRequestSuccess();
        }

    }

    public final void notifyResourceCached() {
        if (this.loadListener != null) {
            this.loadListener.onAdResourceCached();
        }

    }

    /**
     * Unlike notifyLoadFailed, this variant posts the callback to the main thread.
     */
    public final void postLoadFailure(AdErrorInfo errorCode) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FeedAdLoader.this.notifyLoadFailed(errorCode);
            }
        });
    }

    public final void postResourceCached() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FeedAdLoader.this.notifyResourceCached();
            }
        });
    }

    public View getAdView() {
        // Renders whatever adInfo holds, which stays null until a load succeeds.
        return this.adView != null ? this.adView.renderAd(this.adInfo) : null;
    }

    public void showAd(Activity context, ViewGroup container, FeedAd.FeedInteractionListener listener) {
        // Passes the current adInfo, which is null before a successful load.
        this.adView.attachAd(context, container, this.adInfo, listener);
    }

    public void destroyView() {
        if (this.adView != null) {
            this.adView.destroy();
        }

    }

    public void setMuted(boolean muted) {
        this.adView.setVideoMute(muted);
    }

    /**
     * Tracks cache events for the current ad's URLs; events for other URLs change no flag.
     */
    public class CacheListener implements CacheSyncController.CacheListener {
        public CacheListener() {
        }

        @Override
        public void onAdded(String url) {
            String message = StringDecoder2.decode(new byte[]{}, 133) + url;
            Logger2.logError(StringDecoder2.decode(new byte[]{}, 173), message);
            // Treated as a resource failure only for this ad's image or video URL: ERROR_3000 is
            // posted and the listener unregisters itself, so the flags stay false and completion
            // never fires.
            if (FeedAdLoader.this.adInfo != null && (TextUtils.equals(url, FeedAdLoader.this.adInfo.getAssetImageUrl()) || TextUtils.equals(url, FeedAdLoader.this.adInfo.getVideoUrl()))) {
                FeedAdLoader.this.postLoadFailure(new AdErrorInfo(MimoAdError.ERROR_3000));
                FeedAdLoader.this.resourceCache.removeListener(this);
                FeedAdLoader.this.cacheListener = null;
            }

        }

        @Override
        public void onRemoved(String url) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 12));
            if (FeedAdLoader.this.adInfo != null) {
                if (TextUtils.equals(url, FeedAdLoader.this.adInfo.getAssetImageUrl())) {
                    FeedAdLoader.this.imageReady = true;
                    // The local path is read back from the cache after the event reports this URL.
                    FeedAdLoader.this.adInfo.setImgLocalPath(FeedAdLoader.this.resourceCache.takeCachedValue(url));
                } else if (TextUtils.equals(url, FeedAdLoader.this.adInfo.getVideoUrl())) {
                    FeedAdLoader.this.videoReady = true;
                    FeedAdLoader.this.adInfo.setVideoLocalPath(FeedAdLoader.this.resourceCache.takeCachedValue(url));
                }
            }

            // Called after every event, including unrelated URLs, and it has no effect until both
            // flags are set.
            FeedAdLoader.this.completeIfReady();
        }
    }
}
