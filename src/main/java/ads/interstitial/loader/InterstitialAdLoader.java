/*
 * Loads a single interstitial ad, readies its image, video and icon files, and later shows it.
 * loadAd sends a request whose callback passes the ad list to handleAdList. On a worker thread,
 * handleAdList takes the first ad and sends it to the template path or the default path, chosen by
 * its template type. Each path either takes a material's file from the disk cache or queues a
 * download that MaterialLoadCallback watches. checkAllReady reports success once all three
 * readiness flags are set. The flags, adInfo and materialCallback are shared between these steps
 * and the download callbacks.
 */
package ads.interstitial.loader;

import app.cache.disk.CacheManager;
import app.cache.disk.CacheSyncController;
import app.runtime.AdTemplates;
import app.runtime.BitmapBlur;
import app.runtime.LayoutKeyResolver;
import app.runtime.Logger2;
import app.runtime.ThreadPools;
import app.runtime.ThreadUtils;
import app.runtime.broadcast.StatTracker;
import app.util.io.ApkFileUtils;
import app.model.JsonRecord;
import app.net.dispatch.RequestTask;
import ads.loader.queue.AdLoadCallback;
import ad.error.AdErrorInfo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIController;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIControllerNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

/**
 * Holds state for one load at a time: loadAd resets the three flags but leaves adInfo,
 * templateType and materialCallback from any earlier load.
 */
public class InterstitialAdLoader {
    /**
     * Set by the prepare methods before any download is queued, then read by show,
     * extractVideoCover and the success event.
     */
    public BaseAdInfo adInfo;
    /**
     * Created on the first download and dropped once all materials are ready or one fails; null
     * means no listener is registered with the downloader.
     */
    public MaterialLoadCallback materialCallback;
    public InterstitialAd.InterstitialAdLoadListener adListener;

    // Readiness of each material; the ad is reported loaded once all three are set
    public boolean imageReady = false;
    public boolean videoReady = false;
    public boolean iconReady = false;

    /**
     * A cached path is looked up here before each download is queued, so materials already on disk
     * never trigger a download.
     */
    public final CacheSyncController downloader = CacheManager.getInstance();
    public final InterstitialUIController uiController = new InterstitialUIController();
    public final InterstitialUIControllerNew uiControllerNew = new InterstitialUIControllerNew();
    /**
     * Stays null unless the template is one of the two GH types or a cd template with a valid
     * local video; show hands it to the new UI controller.
     */
    public Bitmap coverBitmap;
    /**
     * Only prepareTemplateAd assigns this, so after a default-path load it keeps the value from an
     * earlier load, or null.
     */
    public InterstitialTemplateType templateType;

    /**
     * The flags must be reset first, or values left from an earlier load would let checkAllReady
     * report success before this ad's files exist.
     */
    public void loadAd(String adId, InterstitialAd.InterstitialAdLoadListener listener) {
        imageReady = false;
        videoReady = false;
        iconReady = false;

        this.adListener = listener;

        // The anonymous owner callback routes the outcome to handleAdList on success and to
        // notifyLoadFailed on error.
        JsonRecord record = new JsonRecord();
        record.version = 1;
        record.name = adId;
        record.owner = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> adList) {
                InterstitialAdLoader.this.handleAdList(adList);
            }

            @Override
            public void onAdFailed(AdErrorInfo errorInfo) {
                InterstitialAdLoader.this.notifyLoadFailed(errorInfo);
            }
        };
        RequestTask.getInstance().dispatch(record);
    }

    /**
     * Work moves to the scheduled executor; cache lookups and the reflective DSP call then run off
     * the caller's thread.
     */
    public final void handleAdList(final List<BaseAdInfo> adList) {
        ThreadPools.scheduledExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // A null or empty list, or a null first entry, fails with ERROR_2001; any entries
                // after the first are ignored.
                if (adList == null || adList.size() == 0) {
                    InterstitialAdLoader.this.notifyLoadFailed(new AdErrorInfo(MimoAdError.ERROR_2001));
                    return;
                }

                BaseAdInfo ad = adList.get(0);
                if (ad == null) {
                    InterstitialAdLoader.this.notifyLoadFailed(new AdErrorInfo(MimoAdError.ERROR_2001));
                    return;
                }

                // Request success and DSP weights are reported before any material is checked, so
                // onAdRequestSuccess always comes before the load outcome.
                InterstitialAdLoader.this.notifyRequestSuccess();
                InterstitialAdLoader.this.reportDspWeight(ad);

                // show makes the same check, so an ad prepared on the template path is also
                // displayed by the new controller.
                if (LayoutKeyResolver.isKnownLayoutKey(ad.getTemplateType())) {
                    InterstitialAdLoader.this.prepareTemplateAd(ad);
                } else {
                    InterstitialAdLoader.this.prepareDefaultAd(ad);
                }
            }

        });
    }

    /**
     * For each material the flag is set at once when the cached path is non-empty; otherwise a
     * download is queued and the flag stays false until MaterialLoadCallback reports that URL. For
     * example, with a cached image, an uncached video and no icon needed, the flags end as true,
     * false, true, so nothing is reported until the video completes.
     */
    public final void prepareTemplateAd(BaseAdInfo ad) {
        adInfo = ad;
        templateType = InterstitialTemplateType.typeOf(ad);

        // The image is always required, and unlike the icon its URL is not checked for emptiness
        // before the lookup.
        String imageUrl = ad.getAssetImageUrl();
        String imagePath = downloader.takeCachedValue(imageUrl);
        if (!TextUtils.isEmpty(imagePath)) {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 73), new Object[0]);
            ad.setImgLocalPath(imagePath);
            imageReady = true;
        } else {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 162), new Object[0]);
            downloadResource(imageUrl);
        }

        // An icon counts as ready when the template needs none or the ad has no icon URL.
        if (templateType.isNeedDownloadAppIconResource()) {
            String iconUrl = ad.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                String iconPath = downloader.takeCachedValue(iconUrl);
                if (TextUtils.isEmpty(iconPath)) {
                    Logger2.debug(ByteStringDecoder.decode(new byte[]{}, 91), new Object[0]);
                    downloadResource(iconUrl);
                } else {
                    Logger2.debug(StringDecoder2.decode(new byte[]{}, 52), new Object[0]);
                    ad.setIconLocalPath(iconPath);
                    iconReady = true;
                }
            } else {
                iconReady = true;
            }
        } else {
            iconReady = true;
        }

        // Ads without video count the video as ready straight away, so they wait only on the image
        // and icon.
        if (ad.isVideoAd()) {
            String videoUrl = ad.getVideoUrl();
            String videoPath = downloader.takeCachedValue(videoUrl);
            if (TextUtils.isEmpty(videoPath)) {
                Logger2.debug(ByteStringDecoder.decode(new byte[]{}, 216), new Object[0]);
                downloadResource(videoUrl);
            } else {
                Logger2.debug(ByteStringDecoder.decode(new byte[]{}, 59), new Object[0]);
                ad.setVideoLocalPath(videoPath);
                videoReady = true;
            }
        } else {
            videoReady = true;
        }

        // When every material was cached this reports success at once and no download listener is
        // ever registered.
        checkAllReady();
    }

    /**
     * Same cache-or-download pattern as the template path, except that templateType is left
     * unchanged and the icon is only considered for video ads.
     */
    public final void prepareDefaultAd(BaseAdInfo ad) {
        adInfo = ad;

        String imageUrl = ad.getAssetImageUrl();
        String imagePath = downloader.takeCachedValue(imageUrl);
        if (!TextUtils.isEmpty(imagePath)) {
            Logger2.debug(ByteStringDecoder.decode(new byte[]{}, 225), new Object[0]);
            ad.setImgLocalPath(imagePath);
            imageReady = true;
        } else {
            Logger2.debug(ByteStringDecoder.decode(new byte[]{}, 177), new Object[0]);
            downloadResource(imageUrl);
        }

        if (ad.isVideoAd()) {
            String videoUrl = ad.getVideoUrl();
            String videoPath = downloader.takeCachedValue(videoUrl);
            if (!TextUtils.isEmpty(videoPath)) {
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 125), new Object[0]);
                ad.setVideoLocalPath(videoPath);
                videoReady = true;
            } else {
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 83), new Object[0]);
                downloadResource(videoUrl);
            }

            String iconUrl = ad.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                String iconPath = downloader.takeCachedValue(iconUrl);
                if (TextUtils.isEmpty(iconPath)) {
                    Logger2.debug(ByteStringDecoder.decode(new byte[]{}, 124), new Object[0]);
                    downloadResource(iconUrl);
                } else {
                    Logger2.debug(ByteStringDecoder.decode(new byte[]{}, 57), new Object[0]);
                    ad.setIconLocalPath(iconPath);
                    iconReady = true;
                }
            } else {
                iconReady = true;
            }
        } else {
            // A non-video default ad needs only its image, so the video and icon flags are both
            // set here.
            videoReady = true;
            iconReady = true;
        }

        checkAllReady();
    }

    /**
     * Called after the synchronous checks and again after each completed download; it does nothing
     * until all three flags are true. Removing the listener afterwards stops further download
     * events from reaching this loader.
     */
    public final void checkAllReady() {
        if (imageReady && videoReady && iconReady) {
            coverBitmap = extractVideoCover();
            notifyAdLoadSuccess();
            downloader.removeListener(materialCallback);
            materialCallback = null;
        }
    }

    /**
     * A null activity, a null adInfo or an unknown template type all go to the older controller
     * with the arguments unchanged.
     */
    public void show(Activity activity, InterstitialAd.InterstitialAdInteractionListener interactionListener) {
        if (null != activity) {
            if (null != adInfo && LayoutKeyResolver.isKnownLayoutKey(adInfo.getTemplateType())) {
                uiControllerNew.a(coverBitmap);
                uiControllerNew.a(activity, adInfo, interactionListener);
            } else {
                uiController.a(activity, adInfo, interactionListener);
            }
        } else {
            uiController.a(activity, adInfo, interactionListener);
        }
    }

    /**
     * Only the older controller receives a call here; uiControllerNew is left untouched.
     */
    public void destroy() {
        uiController.e();
    }

    /**
     * Posted to the main thread. The listener callback and the tracked event are each skipped when
     * their object is null; the event carries the ad's up id and the current time.
     */
    public final void notifyAdLoadSuccess() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (InterstitialAdLoader.this.adListener != null) {
                    InterstitialAdLoader.this.adListener.onAdLoadSuccess();
                }
                if (InterstitialAdLoader.this.adInfo != null) {
                    StatTracker.trackAdEvent(InterstitialAdLoader.this.adInfo.getUpId(),
                                             InterstitialAdLoader.this.adInfo,
                                             ByteStringDecoder.decode(new byte[]{}, 82),
                                             null,
                                             System.currentTimeMillis(),
                                             null);
                }
            }
        });
    }

    /**
     * Main-thread wrapper used by download failures, whereas handleAdList and the request callback
     * call notifyLoadFailed directly on their own threads.
     */
    public final void dispatchLoadError(final AdErrorInfo errorInfo) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                InterstitialAdLoader.this.notifyLoadFailed(errorInfo);
            }
        });
    }

    /**
     * With no listener the failure is silently dropped; e must be non-null because its code and
     * message are read.
     */
    public final void notifyLoadFailed(AdErrorInfo e) {
        if (adListener != null) {
            adListener.onAdLoadFailed(e.getErrorCode(), e.getErrorMessage());
        }
    }

    public final void notifyRequestSuccess() {
        Logger2.logDebug(ByteStringDecoder.decode(new byte[]{}, 232),
                         ByteStringDecoder.decode(new byte[]{}, 218));
        if (adListener != null) {
            adListener.onAdRequestSuccess();
        }
    }

    /**
     * One callback is shared by every download of a load and captures adInfo when it is created,
     * so adInfo must be set before the first call; the prepare methods do this first.
     */
    public final void downloadResource(String url) {
        if (materialCallback == null) {
            materialCallback = new MaterialLoadCallback(adInfo);
            downloader.addListener(materialCallback);
        }
        downloader.enqueueDefault(url);
    }

    // Hands the DSP weights to the listener through reflection when the listener's class matches
    public final void reportDspWeight(BaseAdInfo ad) {
        if (ad.getDspWeight() == null) {
            Logger2.logDebug(ByteStringDecoder.decode(new byte[]{}, 178),
                             ByteStringDecoder.decode(new byte[]{}, 244));
        } else {
            try {
                // The class string of a null adListener throws here, which the catch block absorbs
                // like any other reflection failure.
                if (adListener.getClass().toString().contains(ByteStringDecoder.decode(
                        new byte[]{}, 72))
                        || adListener.getClass().toString().contains(StringDecoder2.decode(
                        new byte[]{}, 79))) {
                    Class clazz = Class.forName(StringDecoder2.decode(
                            new byte[]{}, 11));
                    Method method = clazz.getMethod(ByteStringDecoder.decode(
                            new byte[]{},
                            90),
                                                    JSONArray.class);
                    // The method is looked up on the class named above and invoked on the listener
                    // with the weights as its JSONArray argument. A listener that is not an
                    // instance of that class makes invoke throw, and that is only logged.
                    method.setAccessible(true);
                    method.invoke(adListener, ad.getDspWeight());
                }
            } catch (Exception e) {
                Logger2.logDebugWithThrowable(StringDecoder2.decode(new byte[]{},
                                                                    147),
                                              StringDecoder2.decode(
                                                      new byte[]{}, 45), e);
            }
        }
    }

    /**
     * Returns null for other templates or when the local video path is not valid. GH templates use
     * the sync frame nearest the start, blurred; cd templates use the frame at the end of the
     * video.
     */
    public final Bitmap extractVideoCover() {
        if (templateType != InterstitialTemplateType.TEMPLATE_GH && templateType != InterstitialTemplateType.TEMPLATE_DEFAULT_GH && !AdTemplates
                .isCdTemplate(adInfo)) {
            return null;
        }
        String localPath = adInfo.getVideoLocalPath();
        if (!ApkFileUtils.isPathValid(localPath)) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
            metadataRetriever.setDataSource(localPath);
            if (templateType == InterstitialTemplateType.TEMPLATE_GH || templateType == InterstitialTemplateType.TEMPLATE_DEFAULT_GH) {
                bitmap = metadataRetriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                bitmap = BitmapBlur.blur(bitmap);
                Logger2.logDebug(StringDecoder2.decode(new byte[]{},
                                           151),
                                 StringDecoder2.decode(
                                           new byte[]{},
                                           93));
            } else {
                // Last frame of the video, located from its duration in milliseconds
                String dd = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // Metadata gives the duration in milliseconds but getFrameAtTime takes
                // microseconds, so 15000 ms becomes 15,000,000. An unparseable duration stays 0
                // and yields the first frame instead.
                long duration = 0L;
                try {
                    duration = Long.parseLong(dd);
                } catch (Exception e) {
                }
                bitmap = metadataRetriever.getFrameAtTime(duration * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                Logger2.logDebug(ByteStringDecoder.decode(new byte[]{}, 222),
                                 ByteStringDecoder.decode(
                                         new byte[]{}, 52));
            }

            // Any exception skips release and returns whatever bitmap was assigned before it,
            // which may be null.
            metadataRetriever.release();
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Bound to one ad's URLs. An onAdded event for any of them is treated as a material failure,
     * and an onRemoved event as a finished download whose cached path is then stored.
     */
    public class MaterialLoadCallback implements CacheSyncController.CacheListener {
        public BaseAdInfo adInfo;

        public MaterialLoadCallback(BaseAdInfo adInfo) {
            this.adInfo = adInfo;
        }

        @Override
        public void onAdded(String url) {
            Logger2.logError(ByteStringDecoder.decode(new byte[]{}, 159),
                             ByteStringDecoder.decode(new byte[]{},
                                                      239) + url);
            // Events for other URLs are only logged. A matching one posts ERROR_3000 and detaches
            // this listener, so later completions for the same ad are never counted.
            if (this.adInfo != null && (TextUtils.equals(url, this.adInfo.getAssetImageUrl())
                    || TextUtils.equals(url, this.adInfo.getVideoUrl()) || TextUtils.equals(url, this.adInfo.getIconUrl()))) {
                dispatchLoadError(new AdErrorInfo(MimoAdError.ERROR_3000));
                downloader.removeListener(this);
                materialCallback = null;
            }
        }

        @Override
        public void onRemoved(String url) {
            Logger2.debug(StringDecoder2.decode(new byte[]{},
                                                38), new Object[0]);
            // The image branch uses the captured ad, while the video and icon branches use the
            // loader's adInfo; these are the same object unless a newer ad has replaced it.
            if (this.adInfo != null) {
                if (TextUtils.equals(url, this.adInfo.getAssetImageUrl())) {
                    imageReady = true;
                    this.adInfo.setImgLocalPath(downloader.takeCachedValue(url));
                } else if (TextUtils.equals(url, this.adInfo.getVideoUrl())) {
                    videoReady = true;
                    InterstitialAdLoader.this.adInfo.setVideoLocalPath(downloader.takeCachedValue(url));
                } else if (TextUtils.equals(url, InterstitialAdLoader.this.adInfo.getIconUrl())) {
                    iconReady = true;
                    InterstitialAdLoader.this.adInfo.setIconLocalPath(downloader.takeCachedValue(url));
                }
            }
            // Runs even for URLs this ad does not use, which has no effect until all three flags
            // are set.
            checkAllReady();
        }
    }
}
