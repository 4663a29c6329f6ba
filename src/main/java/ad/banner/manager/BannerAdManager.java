/*
 * Drives one banner ad placement through loading, showing, timed refresh and teardown. loadAd
 * sends a request whose callback takes the first ad on a worker thread, gets its image from the
 * disk cache or waits for a download, stores it as loadedAdInfo and tells the load listener on the
 * main thread. showBanner then hands that ad to one of two renderers, chosen by its template type,
 * and wraps the caller's interaction listener; that wrapper's onAdShow sets the refresh budget and
 * schedules RefreshTask. Each refresh requests a new ad and shows it through a renderer, while
 * activity lifecycle callbacks pause, resume or destroy the cycle.
 */
package ad.banner.manager;

import ad.error.AdErrorInfo;
import ad.report.MonitorReporter;
import ads.loader.queue.AdLoadCallback;
import app.cache.disk.CacheManager;
import app.cache.disk.CacheSyncController;
import app.model.JsonRecord;
import app.net.dispatch.RequestTask;
import app.runtime.AppContextHolder;
import app.runtime.LayoutKeyResolver;
import app.runtime.Logger2;
import app.runtime.ThreadPools;
import app.runtime.ThreadUtils;
import app.runtime.ViewUtils;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

/**
 * Manager for banner ad lifecycle: load -> render -> refresh -> destroy.
 */
public class BannerAdManager {

    // Loading
    public Handler mainHandler;
    /**
     * Set by loadAd and told about load success or failure; reportDspWeight also invokes a method
     * on it by reflection.
     */
    public BannerAd.BannerLoadListener loadListener;
    /**
     * Shared disk cache: takeCachedValue gives a local path for a URL, and listeners registered
     * here hear when a queued download for a URL finishes.
     */
    public CacheSyncController imageCache;
    public ImageLoadCallback imageCallback;
    /**
     * Ad that last finished loading or rendering; showBanner, showAd and isAdVisible all read its
     * template type to pick a renderer, so it must be set before them.
     */
    public BaseAdInfo loadedAdInfo;

    // Rendering
    public BannerAdController normalRenderer;
    /**
     * Used when LayoutKeyResolver.isUnlistedMode accepts the template type; normalRenderer handles
     * every other type.
     */
    public BannerAdPresenter templateRenderer;
    /**
     * Ad most recently passed to showAd by a refresh; onRenderSuccess copies it into loadedAdInfo
     * once it has rendered.
     */
    public BaseAdInfo currentAdInfo;
    /**
     * Created anew on each showBanner and passed to whichever renderer draws the ad.
     */
    public InteractionListenerWrapper interactionListener;

    // Refresh
    public int remainingRefreshes;
    /**
     * Delay between refresh runs, in milliseconds; zero or less turns refreshing off.
     */
    public long refreshIntervalMs;
    /**
     * True until the first onAdShow, which takes the refresh count and interval from loadedAdInfo;
     * later shows take only the interval.
     */
    public boolean firstShowPending = true;
    /**
     * One Runnable instance is reused, so removeCallbacks(refreshTask) cancels every pending
     * refresh at once.
     */
    public RefreshTask refreshTask;

    // Holders
    public Activity activity;
    /**
     * Placement id sent with both the first load and every refresh request.
     */
    public String adId;
    public ViewGroup container;

    // Lifecycle
    public boolean lifecycleRegistered = false;
    /**
     * Cleared when the tracked activity pauses and set again on resume; RefreshTask reposts itself
     * only while this is true.
     */
    public boolean foreground = true;
    /**
     * Built once on first registration and kept, so destroy can unregister the same instance.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    // Monitoring
    public MonitorReporter<BaseAdInfo> monitorReporter;

    /**
     * Both renderers share one monitor reporter. Refresh runs are posted to and removed from the
     * work handler taken here.
     */
    public BannerAdManager() {
        Context ctx = AppContextHolder.getContext();
        monitorReporter = new MonitorReporter<>(ctx, StringDecoder.decode(new byte[]{}, 217));
        this.normalRenderer = new BannerAdController(ctx, monitorReporter);
        this.templateRenderer = new BannerAdPresenter(ctx, monitorReporter);
        this.imageCache = CacheManager.getInstance();
        this.mainHandler = AppContextHolder.getWorkHandler();
        this.refreshTask = new RefreshTask();
    }

    /**
     * Starts the first load. Success continues in handleAdList and failure goes straight to
     * notifyLoadFailed; the listener is stored before dispatch so either path can reach it.
     */
    public void loadAd(String placementId, BannerAd.BannerLoadListener listener) {
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 151), StringDecoder2.decode(new byte[]{}, 103));
        this.loadListener = listener;
        this.adId = placementId;

        // The request record carries version 1, the placement id as its name and the callback as
        // its owner; requestAds builds the same shape.
        JsonRecord ac = new JsonRecord();
        ac.version = 1;
        ac.name = this.adId;
        ac.owner = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> adList) {
                handleAdList(adList);
            }

            @Override
            public void onAdFailed(AdErrorInfo adError) {
                notifyLoadFailed(adError);
            }
        };

        RequestTask.getInstance().dispatch(ac);
    }


    /**
     * Needs a loaded ad: loadedAdInfo is dereferenced to choose the renderer. A null container is
     * only logged and is still passed on.
     */
    public void showBanner(Activity activity, ViewGroup container, float screenWidthPx, BannerAd.BannerInteractionListener listener) {
        // Basic validation
        if (container == null) {
            Logger2.logError(StringDecoder2.decode(new byte[]{}, 108), StringDecoder.decode(new byte[]{}, 64));
        }
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 36), StringDecoder2.decode(new byte[]{}, 95));

        this.activity = activity;
        this.container = container;
        // Wrapping lets this manager react to show and render events (refresh scheduling,
        // promotion of the current ad) before forwarding them to the caller.
        this.interactionListener = new InteractionListenerWrapper(listener);

        // Route to template-based or normal renderer based on template view type
        if (LayoutKeyResolver.isUnlistedMode(loadedAdInfo.getTemplateType())) {
            templateRenderer.render(activity, loadedAdInfo, container, screenWidthPx, interactionListener);
        } else {
            normalRenderer.render(activity, loadedAdInfo, container, screenWidthPx, interactionListener);
        }

        // Registered after rendering so that activity, whose class name the callbacks match, is
        // already stored.
        registerLifecycleCallbacks();
    }

    /**
     * Destroy banner ad and free all resources.
     */
    public void destroy() {
        // Tears down both renderers, since either may have been used, then stops lifecycle
        // tracking and cancels any pending refresh.
        normalRenderer.destroy();
        templateRenderer.destroy();
        unregisterLifecycleCallbacks();
        mainHandler.removeCallbacks(refreshTask);
    }


    /**
     * Unregister lifecycle callbacks if registered.
     */
    public void unregisterLifecycleCallbacks() {
        // lifecycleRegistered is not reset here, so a later showBanner on this manager does not
        // register the callbacks again.
        Application application = AppContextHolder.getApplication();
        if (application == null) {
            Logger2.logError(StringDecoder2.decode(new byte[]{}, 132), StringDecoder2.decode(new byte[]{}, 9));
            return;
        }
        if (lifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * Runs at most once per manager, because the flag is set before anything else, even when no
     * Application is available.
     */
    public final void registerLifecycleCallbacks() {
        if (lifecycleRegistered) {
            return;
        }
        lifecycleRegistered = true;
        Application application = AppContextHolder.getApplication();
        if (application == null) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 13), StringDecoder2.decode(new byte[]{}, 55));
            return;
        }
        // Callbacks compare canonical class names, so any instance of the same activity class, not
        // only this instance, triggers them.
        final String activityName = activity.getClass().getCanonicalName();
        if (null == lifecycleCallbacks) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // On resume a refresh is scheduled again if the budget and interval allow it.
                    if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 129), activityName + StringDecoder.decode(new byte[]{}, 125));
                        foreground = true;
                        // restore refresh if needed
                        scheduleRefresh();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // Pausing cancels the pending refresh, and clearing foreground stops a run
                    // that is already executing from reposting itself.
                    if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 153), activityName + StringDecoder2.decode(new byte[]{}, 235));
                        foreground = false;
                        // cancel refresh
                        mainHandler.removeCallbacks(refreshTask);
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Destroying the tracked activity releases the renderers and unregisters these
                    // callbacks.
                    if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                        // cleanup
                        destroy();
                    }
                }
            };
        }

        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Handle the ad list delivered by a load request.
     */
    public final void handleAdList(final List<BaseAdInfo> adList) {
        // Runs off the calling thread on the shared scheduled executor. An empty or null list
        // becomes ERROR_2001, reported on the main thread; otherwise only the first ad is used.
        ThreadPools.scheduledExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Logger2.logDebug(StringDecoder.decode(new byte[]{}, 115), StringDecoder2.decode(new byte[]{}, 201));
                if (adList == null || adList.size() == 0) {
                    onLoadError(new AdErrorInfo(MimoAdError.ERROR_2001));
                } else {
                    // report DSP weights if available
                    reportDspWeight(adList.get(0));
                    // load first ad image
                    loadAdImage(adList.get(0));
                }
            }
        });
    }

    /**
     * Request a new ad for a refresh.
     */
    public final void requestAds() {
        // Refresh request: unlike loadAd, empty results and failures are only logged and never
        // reach the load listener, so a failed refresh leaves the current banner in place.
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 95), StringDecoder2.decode(new byte[]{}, 39));
        JsonRecord ac = new JsonRecord();
        ac.version = 1;
        ac.name = adId;
        ac.owner = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> adList) {
                ThreadPools.scheduledExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        if (adList == null || adList.size() == 0) {
                            Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 229));
                        } else {
                            // The first ad of the refresh batch is shown; the remaining ads are
                            // ignored.
                            prepareAndShow(adList.get(0));
                        }
                    }
                });
            }

            @Override
            public void onAdFailed(AdErrorInfo adError) {
                Logger2.debugArgs(StringDecoder.decode(new byte[]{}, 152));
            }
        };

        RequestTask.getInstance().dispatch(ac);
    }

    /**
     * Prepare creative image (if available) and show the ad.
     */
    public final void prepareAndShow(final BaseAdInfo adInfo) {
        // Same cache-or-download logic as loadAdImage, but the result is shown at once instead of
        // reported as loaded.
        String url = adInfo.getAssetImageUrl();
        String localPath = imageCache.takeCachedValue(url);
        if (!TextUtils.isEmpty(localPath)) {
            // image already cached
            Logger2.debugArgs(StringDecoder.decode(new byte[]{}, 105));
            adInfo.setImgLocalPath(localPath);
            showAd(adInfo);
        } else {
            Logger2.debugArgs(StringDecoder2.decode(new byte[]{}, 201));
            final String assetImageUrl = url;
            // Listener matching the URL: onRemoved means the file is now in the cache, so its path
            // is read and the ad shown; onAdded only detaches the listener without showing
            // anything.
            imageCache.addListener(new CacheSyncController.CacheListener() {
                @Override
                public void onAdded(String url) {
                    Logger2.debugArgs(StringDecoder.decode(new byte[]{}, 93));
                    if (TextUtils.equals(assetImageUrl, url)) {
                        imageCache.removeListener(this);
                    }
                }

                @Override
                public void onRemoved(String url) {
                    if (TextUtils.equals(assetImageUrl, url)) {
                        adInfo.setImgLocalPath(imageCache.takeCachedValue(url));
                        showAd(adInfo);
                        imageCache.removeListener(this);
                    }
                }
            });
            // Enqueued after the listener is added so that a quick completion is not missed.
            imageCache.enqueueDefault(assetImageUrl);
        }
    }

    /**
     * Wraps the caller's interaction listener and drives the refresh schedule.
     */
    public class InteractionListenerWrapper implements BannerAd.BannerInteractionListener {
        public BannerAd.BannerInteractionListener listener;

        /**
         * listener may be null; every callback checks it before forwarding.
         */
        public InteractionListenerWrapper(BannerAd.BannerInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdClick() {
            Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 80), StringDecoder2.decode(new byte[]{}, 126));
            BannerAd.BannerInteractionListener listener = this.listener;
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onAdDismiss() {
            Logger2.logDebug(StringDecoder.decode(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 58));
            BannerAd.BannerInteractionListener listener = this.listener;
            if (listener != null) {
                listener.onAdDismiss();
            }
        }

        @Override
        public void onAdShow() {
            Logger2.logDebug(StringDecoder.decode(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 207));
            BannerAd.BannerInteractionListener listener = this.listener;
            if (listener != null) {
                listener.onAdShow();
            }
            // the first show takes the refresh limits from the loaded ad
            if (firstShowPending) {
                firstShowPending = false;
                if (loadedAdInfo != null) {
                    remainingRefreshes = loadedAdInfo.getCirculationMaxTime();
                    refreshIntervalMs = loadedAdInfo.getRefreshInterval();
                }
            } else if (currentAdInfo != null) {
                refreshIntervalMs = currentAdInfo.getRefreshInterval();
            }
            // Called after every show, even with a zero budget, in which case scheduleRefresh
            // posts nothing.
            scheduleRefresh();
        }

        @Override
        public void onRenderFail(int code, String message) {
            String msg = StringDecoder2.decode(new byte[]{}, 128) + code + StringDecoder.decode(new byte[]{}, 34) + message;
            Logger2.logError(StringDecoder2.decode(new byte[]{}, 253), msg);
            BannerAd.BannerInteractionListener listener = this.listener;
            if (listener != null) {
                listener.onRenderFail(code, message);
            }
        }

        @Override
        public void onRenderSuccess() {
            Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 1));
            // Promoting the refreshed ad makes later renderer choice and visibility checks use the
            // ad now on screen.
            if (currentAdInfo != null) {
                loadedAdInfo = currentAdInfo;
            }
            BannerAd.BannerInteractionListener listener = this.listener;
            if (listener != null) {
                listener.onRenderSuccess();
            }
        }
    }

    /**
     * Simple internal callback that wires cache add/remove results into ad load flow.
     */
    public class ImageLoadCallback implements CacheSyncController.CacheListener {
        /**
         * Ad whose image download this instance waits for; only events for its asset URL are acted
         * on.
         */
        public BaseAdInfo adInfo;

        public ImageLoadCallback(BaseAdInfo adInfo) {
            this.adInfo = adInfo;
        }

        @Override
        public void onAdded(String url) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 48), StringDecoder2.decode(new byte[]{}, 34) + url);
            // onAdded for the matching URL is turned into a load failure with ERROR_3000, posted
            // to the main thread.
            if (adInfo != null && TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                onLoadError(new AdErrorInfo(MimoAdError.ERROR_3000));
                imageCache.removeListener(this);
                imageCallback = null;
            }
        }

        @Override
        public void onRemoved(String url) {
            Logger2.debugArgs(StringDecoder.decode(new byte[]{}, 189));
            // onRemoved for the matching URL means the download is in the cache: its local path is
            // attached and load success is reported. In both branches the listener detaches itself
            // so it fires only once.
            if (adInfo != null && TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                adInfo.setImgLocalPath(imageCache.takeCachedValue(url));
                notifyLoadSuccess(adInfo);
                imageCache.removeListener(this);
                imageCallback = null;
            }
        }
    }

    /**
     * Start preparing resources and later notify load success.
     */
    public final void loadAdImage(final BaseAdInfo adInfo) {
        // A non-empty cached path skips the download and reports success at once; otherwise an
        // ImageLoadCallback waits for the download queued next.
        String url = adInfo.getAssetImageUrl();
        String localPath = imageCache.takeCachedValue(url);
        if (!TextUtils.isEmpty(localPath)) {
            // image already cached
            Logger2.debugArgs(StringDecoder.decode(new byte[]{}, 149));
            adInfo.setImgLocalPath(localPath);
            notifyLoadSuccess(adInfo);
        } else {
            Logger2.debugArgs(StringDecoder2.decode(new byte[]{}, 222));
            ImageLoadCallback callback = new ImageLoadCallback(adInfo);
            imageCache.addListener(callback);
            imageCache.enqueueDefault(url);
        }
    }

    public final void reportDspWeight(BaseAdInfo adInfo) {
        // Without DSP weights only a debug line is logged.
        if (adInfo.getDspWeight() != null) {
            // the weights are handed to the listener's method by reflection
            try {
                Class hitClz;
                // The reflective call is made only when the listener's class string contains a
                // marker; the class and method names are decoded at run time, and the method must
                // take a JSONArray.
                if (loadListener.getClass().toString().contains(StringDecoder.decode(new byte[]{}, 176))) {
                    String hitCls = StringDecoder2.decode(new byte[]{}, 232);
                    hitClz = Class.forName(hitCls);
                    String hitHd = StringDecoder.decode(new byte[]{}, 5);
                    Method hit = hitClz.getMethod(hitHd, JSONArray.class);
                    hit.setAccessible(true);
                    hit.invoke(loadListener, adInfo.getDspWeight());
                }
            } catch (Exception e) {
                // Any reflection failure is logged and swallowed, so loading continues with
                // loadAdImage.
                Logger2.logDebugWithThrowable(StringDecoder2.decode(new byte[]{}, 252), StringDecoder2.decode(new byte[]{}, 87), e);
            }
        } else {
            Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 251));
        }
    }

    /**
     * Render ad content depending on template type.
     */
    public final void showAd(final BaseAdInfo adInfo) {
        // Routing uses the template type of the previously loaded ad, not of adInfo, because
        // loadedAdInfo changes only on render success.
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 70));
        currentAdInfo = adInfo;
        if (LayoutKeyResolver.isUnlistedMode(loadedAdInfo.getTemplateType())) {
            templateRenderer.showAd(adInfo);
        } else {
            normalRenderer.prepareAndShow(adInfo);
        }
    }

    /**
     * Notify loader load failure.
     */
    public final void notifyLoadFailed(AdErrorInfo adError) {
        // Called on whatever thread the request failure arrives on, or on the main thread when it
        // comes through onLoadError.
        String msg = StringDecoder.decode(new byte[]{}, 189) + adError.getErrorCode() + StringDecoder2.decode(new byte[]{}, 230) + adError.getErrorMessage();
        Logger2.logError(StringDecoder2.decode(new byte[]{}, 1), msg);
        if (loadListener != null) {
            loadListener.onAdLoadFailed(adError.getErrorCode(), adError.getErrorMessage());

        }
    }

    /**
     * Notify loader load success.
     */
    public final void notifyLoadSuccess(final BaseAdInfo adInfo) {
        // Stored before the main-thread post so showBanner, called from the success callback,
        // already sees the ad.
        loadedAdInfo = adInfo;
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadListener.onBannerAdLoadSuccess();

            }
        });
    }

    /**
     * Check if currently shown ad is visible enough for refresh.
     */
    public final boolean isAdVisible() {
        // Picks the container of the renderer that would be used for loadedAdInfo and needs at
        // least 20% (0.2F) of it visible.
        return ViewUtils.isVisibleEnough(LayoutKeyResolver.isUnlistedMode(loadedAdInfo.getTemplateType()) ? templateRenderer.getAdContainer() : normalRenderer.getContainer(), .2F);
    }

    /**
     * Refresh task executed periodically when scheduled.
     */
    public class RefreshTask implements Runnable {

        @Override
        public void run() {
            try {
                // Drops any other pending copy of this task, so at most one future run exists
                // after it reposts itself below.
                mainHandler.removeCallbacks(this);
                // Example: with 2 refreshes left and the banner visible, a new ad is requested and
                // the count drops to 1; if hidden, the count stays at 2 and the run is retried
                // after the same interval.
                if (remainingRefreshes > 0 && refreshIntervalMs > 0) {
                    if (isAdVisible()) {
                        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 49), StringDecoder2.decode(new byte[]{}, 168));
                        requestAds();
                        // decrement remaining refreshes
                        remainingRefreshes--;
                    } else {
                        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 17));
                    }
                    // Reposts only in the foreground; onActivityResumed restarts the cycle through
                    // scheduleRefresh.
                    if (foreground) {
                        mainHandler.postDelayed(refreshTask, refreshIntervalMs);
                    }
                }
            } catch (Exception e) {
                // errors during a refresh are ignored
            }
        }
    }

    /**
     * Schedule refresh task if needed.
     */
    public final void scheduleRefresh() {
        // Needs a loaded ad plus a positive budget and interval; with either one at zero, no
        // refresh is ever posted.
        if (loadedAdInfo != null && remainingRefreshes > 0 && refreshIntervalMs > 0) {
            mainHandler.postDelayed(refreshTask, refreshIntervalMs);
        }
    }

    /**
     * Posts the failure to the main thread, because handleAdList and ImageLoadCallback detect
     * failures off it.
     */
    public final void onLoadError(final AdErrorInfo adError) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyLoadFailed(adError);
            }
        });
    }
}
