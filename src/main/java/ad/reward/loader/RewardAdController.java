/*
 * Loads one reward-video ad, caches its media, and opens the activity that plays it. loadAd sends
 * a request, and the first ad returned is stored. Its image, icon, screenshots and video are each
 * either found in the disk cache or queued for download, and four ready flags track which are
 * done. One AdResourceCallback registered with the downloader updates those flags as downloads
 * report back. tryFinishLoad acts once all four flags are true, and showAd relies on the adInfo
 * set by that load path.
 */
package ad.reward.loader;

import ad.error.AdErrorInfo;
import ads.loader.queue.AdLoadCallback;
import app.common.AdInfoStore;
import app.cache.disk.CacheManager;
import app.cache.disk.CacheSyncController;
import app.model.JsonRecord;
import app.net.dispatch.RequestTask;
import app.runtime.LayoutKeyResolver;
import app.runtime.Logger2;
import app.runtime.ThreadPools;
import app.runtime.ThreadUtils;
import app.util.io.ApkFileUtils;
import app.strings.StringDecoder;
import app.strings.TextDecoder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.ad.reward.RewardTemplateType;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivity;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivityNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class RewardAdController {
    /**
     * Disk cache and download queue shared through CacheManager; it both answers cached-path
     * lookups and delivers download events to callback.
     */
    public CacheSyncController downloader;
    /**
     * Receives request, load-success and load-failure events; the null checks before each use mean
     * a load can run without a listener.
     */
    public RewardVideoAd.RewardVideoLoadListener loadListener;
    public Intent launchIntent; // 启动广告 Activity 的 Intent
    /**
     * Ad currently being prepared or shown, set in prepareAdResources; tryFinishLoad,
     * extractVideoFrame and buildLaunchIntent read it without null checks.
     */
    public BaseAdInfo adInfo;

    /**
     * At most one download listener is registered at a time; it is nulled whenever it is removed
     * so downloadResource can register a fresh one.
     */
    public AdResourceCallback callback;

    /**
     * Derived from the ad in handleAdList before prepareAdResources runs, which needs it to decide
     * on icon and screenshot downloads.
     */
    public RewardTemplateType templateType;

    // 资源就绪状态标记
    public boolean imageReady =false;
    /**
     * Each flag is true once its resource has a local path or is not needed; tryFinishLoad needs
     * all four.
     */
    public boolean videoReady =false;
    public boolean iconReady  =false;
    public boolean screenshotsReady = false;

    // 截图资源管理
    public final Map<String, Boolean> screenshotReadyMap = new HashMap<>();
    /**
     * Per screenshot URL: false while queued, and true after a download event for it, whether
     * success or error.
     */
    public final Map<String, Boolean> pendingScreenshots = new HashMap<>();
    /**
     * Screenshot URL to local file path, filled from cache hits and successful downloads, then
     * handed to the ad as one map.
     */
    public final Map<String, String> localScreenshotPaths = new HashMap<>();

    public void loadAd(String name, RewardVideoAd.RewardVideoLoadListener listener) {
        // The three media flags are reset here, but screenshotsReady is only set inside
        // prepareAdResources.
        this.loadListener = listener;
        imageReady = false;
        videoReady = false;
        iconReady = false;
        
        JsonRecord params = new JsonRecord();
        params.version = 1;
        params.name = name;
        // Request callbacks route results back into this controller: an ad list goes to
        // handleAdList, a failure to reportLoadError.
        params.owner = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> adList) {
                RewardAdController.this.handleAdList(adList);
            }
            
            @Override
            public void onAdFailed(AdErrorInfo error) {
                RewardAdController.this.reportLoadError(error);
            }
        };
        
        RequestTask.getInstance().dispatch(params);
    }

    public RewardAdController() {
        this.downloader = CacheManager.getInstance();
    }
    // 处理广告列表
    public final void handleAdList(List<BaseAdInfo> adList) {
        // Work runs on a background executor, so resource lookups and download queuing stay off
        // the caller's thread. Only the first ad in the list is used. An empty list, a null list
        // or a null first ad all report ERROR_2001.
        ThreadPools.scheduledExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (adList != null && adList.size() != 0) {
                    BaseAdInfo ad = adList.get(0);
                    if (ad == null) {
                        reportLoadError(new AdErrorInfo(MimoAdError.ERROR_2001));
                        return;
                    } else {
                        if (loadListener != null) {
                            Logger2.logDebug(StringDecoder.decode(new byte[]{}, 174),
                                    StringDecoder.decode(new byte[]{}, 208));
                            // Request success is reported before any resource is prepared;
                            // onAdLoadSuccess follows later from tryFinishLoad.
                            loadListener.onAdRequestSuccess();
                        }

                        RewardAdController.this.templateType = RewardTemplateType.typeOf(ad);
                        // Storing the ad under its id lets other components find it by the id that
                        // buildLaunchIntent later puts in the Intent.
                        AdInfoStore.put(ad.getId(), ad); // 存储广告信息
                        RewardAdController.this.invokeDspWeight(ad);
                        RewardAdController.this.prepareAdResources(ad); // 预加载资源
                    }
                } else {
                    reportLoadError(new AdErrorInfo(MimoAdError.ERROR_2001));
                }
            }
        });
    }

    public final void tryFinishLoad() {
        // Called after the initial pass and after every successful download event, so it finishes
        // on whichever call sees the last flag become true. The video frame, which may be null, is
        // cached under the ad id before success is posted. The download listener is then removed
        // because nothing is left to wait for.
        if (imageReady && videoReady && iconReady && screenshotsReady) {
            Bitmap overlay = extractVideoFrame();
            RewardAdCache.getInstance().cacheBitmap(adInfo.getId(), overlay);
            postToMainThread();
            downloader.removeListener(callback);
            callback = null;
        }
    }

    // 通过反射把 DSP 权重交给加载监听器
    public final void invokeDspWeight(BaseAdInfo ad) {
        // If the ad has DSP weight data and the listener's class name contains a marker, the
        // JSONArray is passed to a listener method found by reflection. Any failure, including a
        // null listener, is caught and only logged.
        if (ad.getDspWeight() == null) {
            Logger2.logDebug(TextDecoder.decode(new byte[]{}, 242), TextDecoder.decode(new byte[]{}, 210));
            return;
        }
        
        try {
            if (loadListener.getClass().toString().contains(StringDecoder.decode(new byte[]{}, 187))) {
                Class<?> targetClass = Class.forName(TextDecoder.decode(new byte[]{}, 157));
                Method method = targetClass.getMethod(StringDecoder.decode(new byte[]{}, 228), JSONArray.class);
                method.setAccessible(true);
                method.invoke(loadListener, ad.getDspWeight());
            }
        } catch (Exception e) {
            Logger2.logDebugWithThrowable(StringDecoder.decode(new byte[]{}, 132),
                    StringDecoder.decode(new byte[]{}, 12), e);
        }
    }

    public final boolean areScreenshotsReady() {
        // An empty map counts as ready. Otherwise one entry explicitly false makes the answer
        // false, and null values count as ready.
        if (screenshotReadyMap.isEmpty()) return true;
        for (Map.Entry<String, Boolean> entry : screenshotReadyMap.entrySet()) {
            Boolean ready = entry.getValue();
            if (ready != null && !ready) {
                return false;
            }
        }
        return true;
    }

    public final boolean hasPendingScreenshots() {
        // Returns true for an empty map or when any entry is true, meaning at least one screenshot
        // has completed through onRemoved.
        if (pendingScreenshots.isEmpty()) return true;
        for (Map.Entry<String, Boolean> entry : pendingScreenshots.entrySet()) {
            Boolean pending = entry.getValue();
            if (pending != null && pending) {
                return true;
            }
        }
        return false;
    }

    // 准备广告资源
    public final void prepareAdResources(BaseAdInfo ad) {
        // Each resource follows the same rule: a cached path is attached to the ad and its flag
        // set, a missing one is queued and its flag left false, and an absent URL counts as ready.
        // The closing tryFinishLoad covers the case where everything was already cached.
        adInfo = ad;
        String imageUrl = adInfo.getAssetImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            String cachedImagePath = downloader.takeCachedValue(imageUrl);
            if (TextUtils.isEmpty(cachedImagePath)) {
                Logger2.debugArgs(StringDecoder.decode(new byte[]{}, 135), new Object[0]);
                downloadResource(imageUrl);
            } else {
                Logger2.debugArgs(StringDecoder.decode(new byte[]{}, 192), new Object[0]);
                adInfo.setImgLocalPath(cachedImagePath);
                imageReady = true;
            }
        } else {
            imageReady = true;
        }
        
        // 处理应用图标
        if (!LayoutKeyResolver.isExcludedKey(adInfo.getTemplateType()) || templateType.isNeedDownloadAppIconResource()) {
            String iconUrl = ad.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                String cachedIconPath = downloader.takeCachedValue(iconUrl);
                if (TextUtils.isEmpty(cachedIconPath)) {
                    Logger2.debugArgs(StringDecoder.decode(new byte[]{}, 6), new Object[0]);
                    downloadResource(iconUrl);
                } else {
                    Logger2.debugArgs(TextDecoder.decode(new byte[]{}, 231), new Object[0]);
                    ad.setIconLocalPath(cachedIconPath);
                    iconReady = true;
                }
            } else {
                iconReady = true;
            }
        } else {
            iconReady = true;
        }
        
        // 处理截图
        if (LayoutKeyResolver.isExcludedKey(adInfo.getTemplateType()) && 
            (templateType == RewardTemplateType.TEMPLATE_6 || templateType == RewardTemplateType.TEMPLATE_6_HORIZONTAL)) {
            // Screenshot maps are cleared so entries from an earlier ad cannot hold back this one.
            pendingScreenshots.clear();
            screenshotReadyMap.clear();
            localScreenshotPaths.clear();
            // Example: three URLs, one cached and two not. That gives one entry in
            // localScreenshotPaths and two false entries in screenshotReadyMap, so
            // screenshotsReady stays false until both downloads report back.
            for (String url : ad.getAppScreenshotUrls()) {
                if (!TextUtils.isEmpty(url)) {
                    String cachedScreenshotPath = downloader.takeCachedValue(url);
                    boolean ready = !TextUtils.isEmpty(cachedScreenshotPath);
                    if (ready) {
                        Logger2.debugArgs(StringDecoder.decode(new byte[]{}, 51), new Object[0]);
                        localScreenshotPaths.put(url, cachedScreenshotPath);
                    } else {
                        pendingScreenshots.put(url, false);
                        screenshotReadyMap.put(url, false);
                        Logger2.debugArgs(TextDecoder.decode(new byte[]{}, 29), new Object[0]);
                        downloadResource(url);
                    }
                }
            }
            if (areScreenshotsReady()) {
                ad.setAppScreenshotsLocalPath(localScreenshotPaths);
                screenshotsReady = true;
            }
        } else {
            screenshotsReady = true;
        }
        
        // 处理视频
        if (ad.isVideoAd()) {
            String videoUrl = ad.getVideoUrl();
            // Unlike the image and icon, the video URL is looked up without an empty check,
            // because any video ad is expected to carry one.
            String cachedVideoPath = downloader.takeCachedValue(videoUrl);
            if (TextUtils.isEmpty(cachedVideoPath)) {
                Logger2.debugArgs(StringDecoder.decode(new byte[]{}, 88), new Object[0]);
                downloadResource(videoUrl);
            } else {
                Logger2.debugArgs(TextDecoder.decode(new byte[]{}, 185), new Object[0]);
                ad.setVideoLocalPath(cachedVideoPath);
                videoReady = true;
            }
        } else {
            videoReady = true;
        }
        
        // 检查所有资源是否就绪
        tryFinishLoad();
    }

    public final void downloadResource(String url) {
        // All queued URLs share one listener; downloader events are told apart by comparing the
        // path with the ad's URLs.
        if (callback == null) {
            callback = new AdResourceCallback();
            downloader.addListener(callback);
        }
        downloader.enqueueDefault(url);
    }

    public final Bitmap extractVideoFrame() {
        // Returns null when there is no local video file; tryFinishLoad still caches that null.
        String videoPath = adInfo.getVideoLocalPath();
        if (!ApkFileUtils.fileExists(videoPath)) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long duration = 0;
            try {
                duration = Long.parseLong(durationStr);
            } catch (Exception ignored) {}
            // The duration is in milliseconds and getFrameAtTime takes microseconds. For example,
            // "15000" ms becomes 15,000,000 µs, the end of the clip, and the nearest sync frame is
            // taken. If parsing fails, the duration stays 0 and the first frame is used.
            long timeUs = duration * 1000;
            bitmap = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            Logger2.logDebug(TextDecoder.decode(new byte[]{}, 166), StringDecoder.decode(new byte[]{}, 148));
            // Release is skipped if an earlier call throws, because the exception goes straight to
            // the empty catch.
            retriever.release();
        } catch (Exception ignored) {}
        return bitmap;
    }

    public final void postToMainThread() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyAdLoaded();
            }
        });
    }

    public final void notifyAdLoaded() {
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 87), TextDecoder.decode(new byte[]{}, 10));
        if (loadListener != null) {
            loadListener.onAdLoadSuccess();
        }
    }

    public final void reportLoadError(AdErrorInfo error) {
        // Builds a log line from the error code and message; the listener gets the same two values
        // unchanged.
        String errorMsg = StringDecoder.decode(new byte[]{}, 51) + error.getErrorCode()
                + TextDecoder.decode(new byte[]{}, 32) + error.getErrorMessage();
        Logger2.logError(TextDecoder.decode(new byte[]{}, 176), errorMsg);
        if (loadListener != null) {
            loadListener.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
        }
    }

    public final void notifyAdError(AdErrorInfo error) {
        // Switches to the main thread first, for callers such as download callbacks that may run
        // on another thread.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                reportLoadError(error);
            }
        });
    }

    public void showAd(Activity activity, RewardVideoAd.RewardVideoInteractionListener listener) {
        try {
            // Both the ad and the activity are required; otherwise the log records which one was
            // null, and nothing is launched.
            if (adInfo != null && activity != null) {
                Logger2.logDebug(TextDecoder.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 212));
                // The ad is stored again after the launch activity is attached, so whatever looks
                // it up by id sees that activity.
                adInfo.setLaunchActivity(activity);
                AdInfoStore.put(adInfo.getId(), adInfo);
                buildLaunchIntent(activity);
                // The interaction listener is keyed by ad id in RewardAdCache, and it is replaced
                // only when a different listener is given.
                if (RewardAdCache.getInstance().getListener(adInfo.getId()) != listener) {
                    RewardAdCache.getInstance().putListener(adInfo.getId(), listener);
                }
                activity.startActivity(launchIntent);
            } else {
                Logger2.logError(StringDecoder.decode(new byte[]{}, 118),
                        TextDecoder.decode(new byte[]{}, 187) + (adInfo == null)
                        + TextDecoder.decode(new byte[]{}, 185) + (activity == null));
            }
        } catch (Exception e) {
            Logger2.logErrorWithThrowable(TextDecoder.decode(new byte[]{}, 243),
                    TextDecoder.decode(new byte[]{}, 195), e);
        }
    }

    public final void buildLaunchIntent(Activity activity) {
        // The activity class is chosen by the same excluded-key test used for icons and
        // screenshots. The ad id extra lets the activity find the ad in AdInfoStore.
        launchIntent = LayoutKeyResolver.isExcludedKey(adInfo.getTemplateType()) ? new Intent(activity, RewardVideoAdActivityNew.class) : new Intent(activity, RewardVideoAdActivity.class);
        launchIntent.putExtra(TextDecoder.decode(new byte[]{}, 179), adInfo.getId());
    }

    public void release() {
        // Undoes the registrations made by showAd and downloadResource; both steps are skipped if
        // they never happened.
        if (adInfo != null) {
            RewardAdCache.getInstance().removeListener(adInfo.getId());
        }
        if (callback != null) {
            downloader.removeListener(callback);
            callback = null;
        }
    }

    /**
     * Handles downloader events for this controller's queued URLs. onRemoved marks a resource
     * ready and stores its cached path. onAdded clears the matching flag and reports ERROR_3000.
     */
    public class AdResourceCallback implements CacheSyncController.CacheListener {
        @Override
        public void onAdded(String path) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 53), TextDecoder.decode(new byte[]{}, 129) + path);
            // A screenshot entry is marked done but not pending. When every entry is done,
            // screenshotsReady depends on whether any earlier screenshot completed through
            // onRemoved.
            if (adInfo != null) {
                if (TextUtils.equals(path, adInfo.getAssetImageUrl())) {
                    imageReady = false;
                } else if (TextUtils.equals(path, adInfo.getIconUrl())) {
                    iconReady = false;
                } else if (TextUtils.equals(path, adInfo.getVideoUrl())) {
                    videoReady = false;
                } else if (screenshotReadyMap.containsKey(path)) {
                    screenshotReadyMap.put(path, true);
                    pendingScreenshots.put(path, false);
                    if (areScreenshotsReady()) {
                        screenshotsReady = hasPendingScreenshots();
                    }
                    if (screenshotsReady) {
                        adInfo.setAppScreenshotsLocalPath(localScreenshotPaths);
                    }
                }
            }

            // The error is raised for the image, video or icon, or while screenshots are still not
            // ready. The listener is then dropped, so later events for this load are no longer
            // received.
            if (adInfo != null && (TextUtils.equals(path, adInfo.getAssetImageUrl()) || TextUtils.equals(path, adInfo.getVideoUrl()) || TextUtils.equals(path, adInfo.getIconUrl()) || !screenshotsReady)) {
                notifyAdError(new AdErrorInfo(MimoAdError.ERROR_3000));
                downloader.removeListener(this);
                callback = null;
            }
        }

        @Override
        public void onRemoved(String path) {
            Logger2.debugArgs(TextDecoder.decode(new byte[]{}, 110), new Object[0]);
            if (adInfo != null) {
                if (TextUtils.equals(path, adInfo.getAssetImageUrl())) {
                    imageReady = true;
                    // The local path is read back from the cache by URL at this point, instead of
                    // being taken from the event.
                    adInfo.setImgLocalPath(downloader.takeCachedValue(path));
                } else if (TextUtils.equals(path, adInfo.getIconUrl())) {
                    iconReady = true;
                    adInfo.setIconLocalPath(downloader.takeCachedValue(path));
                } else if (TextUtils.equals(path, adInfo.getVideoUrl())) {
                    videoReady = true;
                    adInfo.setVideoLocalPath(downloader.takeCachedValue(path));
                } else if (screenshotReadyMap.containsKey(path)) {
                    screenshotReadyMap.put(path, true);
                    // Screenshot state is updated here, but screenshotsReady only turns true once
                    // no entry in screenshotReadyMap is still false.
                    pendingScreenshots.put(path, true);
                    localScreenshotPaths.put(path, downloader.takeCachedValue(path));
                    if (areScreenshotsReady()) {
                        screenshotsReady = true;
                        adInfo.setAppScreenshotsLocalPath(localScreenshotPaths);
                    }
                }
            }
            // Runs after every event, which has no effect until all four flags are true.
            tryFinishLoad();
        }
    }
}
