/*
 * Keeps a process-wide queue of popup ads and shows them one at a time over the foreground
 * activity. queuePopup collects entries and, after a 300 ms debounce on the main-thread handler,
 * drainQueue moves them into PopAdCache and starts runPopupLoop on the CPU executor. The loop
 * waits for the spacing since the last popup, then for the entry's show condition, then posts
 * showPopupInternal to the main thread. The popup callbacks clear popupShowing, remove the shown
 * ad and update PopAdCache's last sync time, which controls how long the loop waits before the
 * next popup. The running, cancelled and popupShowing flags are shared between the main thread and
 * the loop thread.
 */
package app.cache;

import app.common.ActivityManager2;
import app.popup.PopupController;
import adsdk.core.internal.runtime.impl.action.DeeplinkValidator;
import app.intent.launch.LauncherFactory;
import app.runtime.AppContextHolder;
import app.runtime.Logger2;
import app.runtime.ThreadPools;
import app.runtime.ThreadUtils;
import app.runtime.broadcast.StatTracker;
import app.device.DeviceInfo;
import app.strings.SecondaryStringDecoder;
import app.strings.StringDecoder;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.miui.zeus.mimo.sdk.activate.ActivatePopupStyleType;
import ads.popup.cache.PopAdCache;
import ads.popup.cache.PopAdInfo;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdCache {
    /**
     * Set by drainQueue when new entries arrive; it breaks the loop's current wait once, and the
     * loop resets it before peeking the cache again.
     */
    public volatile boolean cancelled;
    /**
     * True while a loop thread runs, so a second runPopupLoop call returns at once instead of
     * starting a parallel loop.
     */
    public volatile boolean running;
    /**
     * True from the moment a popup is posted to the main thread until onDismissed; while set, the
     * loop sleeps in 300 ms steps.
     */
    public volatile boolean popupShowing;
    /**
     * Keyed by package name, so a second ad for the same package replaces the first; empty or null
     * package names are never stored.
     */
    public final Map<String, BaseAdInfo> pendingAds = new HashMap<>();
    public final PopupHandler handler = new PopupHandler(Looper.getMainLooper(), this);
    /**
     * Keyed by PopAdInfo id and guarded by its own monitor, because queuePopup and the drain copy
     * can run on different threads.
     */
    public final Map<Long, PopAdInfo> queuedPopups = new HashMap<>();
    public PopupController currentPopup;

    public DeeplinkValidator decoder;

    /**
     * The manager is held weakly, so delayed messages on the main looper do not keep it reachable.
     */
    public static class PopupHandler extends Handler {
        public WeakReference<AdCache> managerRef;

        public PopupHandler(Looper looper, AdCache manager) {
            super(looper);
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            AdCache manager = managerRef == null ? null : managerRef.get();
            if (manager == null) {
                return;
            }
            // Only message 1001 does anything; drainQueue hands the work to the executor, so the
            // main thread is not blocked.
            switch (msg.what) {
                case 1001:
                    manager.drainQueue();
                    break;
            }
        }
    }

    /**
     * The JVM creates INSTANCE the first time this holder class is used, once and thread-safely,
     * so the application context must already be available then.
     */
    public static class SingletonHolder {
        public static final AdCache INSTANCE = new AdCache();

        public static AdCache getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The validator is created with the application context and is later used by reportPopupEvent
     * to skip launches it has already recorded.
     */
    public AdCache() {
        decoder = new DeeplinkValidator(AppContextHolder.getContext());
    }

    public static AdCache getInstance() {
        return SingletonHolder.getInstance();
    }

    public void addPendingAd(BaseAdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        String pkg = adInfo.getPackageName();
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        pendingAds.put(pkg, adInfo);
    }

    public BaseAdInfo removePendingAd(String packageName) {
        return pendingAds.remove(packageName);
    }

    /**
     * Only ads whose popup activation is enabled are queued.
     */
    public void queuePopup(BaseAdInfo adInfo, long timestamp) {
        if (adInfo == null || !adInfo.isPopupActivate()) {
            return;
        }
        PopAdInfo popAdInfo = PopAdInfo.fromAdInfo(adInfo, timestamp);
        synchronized (queuedPopups) {
            queuedPopups.put(popAdInfo.getId(), popAdInfo);
        }
        // Removing and re-posting the message debounces calls: three calls 100 ms apart lead to a
        // single drain 300 ms after the last one.
        handler.removeMessages(1001);
        handler.sendEmptyMessageDelayed(1001, 300L);
    }

    public final void drainQueue() {
        runPopupLoop(new PopupCallback() {
            @Override
            public void onStart() {
                // Copies the non-null entries and clears the map in one synchronized block, so
                // entries added during the copy wait for the next drain.
                List<PopAdInfo> queued = new ArrayList<>();
                synchronized (queuedPopups) {
                    for (Map.Entry<Long, PopAdInfo> entry : queuedPopups.entrySet()) {
                        PopAdInfo info = entry.getValue();
                        if (info != null) {
                            queued.add(info);
                        }
                    }
                    queuedPopups.clear();
                }
                // This runs before the running check, so an already running loop drops its current
                // wait and re-reads the cache, which now holds the new ads.
                cancelled = !queued.isEmpty();
                PopAdCache.saveAds(queued, true);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Runs the loop over whatever PopAdCache already holds, with no start or finish callbacks.
     */
    public void restartPopupLoop() {
        runPopupLoop(null);
    }

    public void runPopupLoop(PopupCallback callback) {
        ThreadPools.cpuExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStart();
                }
                // 保证同一时间只运行一个该方法的线程副本
                synchronized (AdCache.this) {
                    if (running) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                        return;
                    }
                    running = true;
                }
                while (!PopAdCache.isEmpty()) {
                    // 避免两个弹窗同时弹出
                    if (popupShowing) {
                        try {
                            Thread.sleep(300L);
                        } catch (Exception e) {
                            Logger2.logError(StringDecoder.decode(new byte[] {}, 161),
                                    e.getMessage());
                        }
                        continue;
                    }
                    // A null head in a non-empty cache means the cache is inconsistent, so the
                    // whole cache is cleared and the loop condition is checked again.
                    final PopAdInfo popAdInfo = PopAdCache.peekFirstAd();
                    if (popAdInfo == null) {
                        // 此时缓存异常
                        PopAdCache.clear();
                        continue;
                    }
                    long currentTime = System.currentTimeMillis();
                    if (isReadyToShow(popAdInfo, currentTime)) {
                        // 距离上次弹窗时间和广告配置的间隔时间
                        long exposedIntervalTime = popAdInfo.getPopExposedIntervalTimeMillis();
                        long lastSyncTime = PopAdCache.getLastSyncTime();
                        long time = currentTime - lastSyncTime;
                        if (time < exposedIntervalTime) {
                            if (isReadyToShow(popAdInfo, currentTime + exposedIntervalTime)) {
                                try {
                                    Thread.sleep(exposedIntervalTime - time);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                PopAdCache.removeAd(popAdInfo);
                                continue;
                            }
                        }
                        // Polls every 300 ms. It leaves when cancelled, when the ad is no longer
                        // ready, or when the focused top activity makes shouldSkipPopup return
                        // true.
                        while (true) {
                            if (cancelled || !isReadyToShow(popAdInfo, System.currentTimeMillis())) {
                                break;
                            }
                            // 等待前台页面获得焦点并满足弹出条件，被取消或广告过期时退出
                            Activity activity = ActivityManager2.getInstance().getTopActivity();
                            if (activity != null && activity.hasWindowFocus()) {
                                if (shouldSkipPopup(popAdInfo)) {
                                    break;
                                }
                            }
                            try {
                                Thread.sleep(300L);
                            } catch (InterruptedException e) {
                                Logger2.logError(StringDecoder.decode(new byte[] {}, 36),
                                        e.getMessage());
                            }
                        }
                        if (cancelled) {
                            cancelled = false;
                            continue;
                        }
                        // 再次确认条件后在主线程弹出
                        if (isReadyToShow(popAdInfo, System.currentTimeMillis())) {
                            // Set before posting to the main thread, so the loop's next pass
                            // sleeps instead of showing a second popup. The ad stays in the cache
                            // until onShown removes it.
                            popupShowing = true;
                            ThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    showPopupInternal(popAdInfo,
                                            ActivatePopupStyleType.typeOf(popAdInfo.getPopStyle()),
                                            System.currentTimeMillis());
                                }
                            });
                            continue;
                        }
                    }
                    // 广告弹窗失败，移除当前广告
                    PopAdCache.removeAd(popAdInfo);
                }
                // Cleared once the cache is empty, so a later restart or drain can start a new
                // loop.
                running = false;
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Ready means the install cache window is still open and the ad's package is installed on the
     * device.
     */
    public final boolean isReadyToShow(PopAdInfo adInfo, long time) {
        if (isIntervalElapsed(adInfo, time)) {
            return false;
        }
        if (!DeviceInfo.isAppInstalled(AppContextHolder.getApplication(), adInfo.getPackageName())) {
            return false;
        }
        return true;
    }

    /**
     * Example: timestamp 1000 and an install cache time of 5000 give true from time 6000 on; at
     * 5999 the window is still open.
     */
    public final boolean isIntervalElapsed(PopAdInfo adInfo, long time) {
        long installCacheTime = adInfo.getInstallCacheTimeMillis();
        long timestamp = adInfo.getTimestamp();
        return (time - timestamp) >= installCacheTime;
    }

    /**
     * Despite its name, a true result makes the wait loop go on to show the popup: either the
     * scene is non-zero or the top activity is the ad's download start activity.
     */
    public final boolean shouldSkipPopup(PopAdInfo adInfo) {
        if (adInfo.getPopScene() != 0) {
            return true;
        }
        return isOnTargetActivity(adInfo);
    }

    /**
     * Records an event whose label depends on whether the target activity is on top, replaces any
     * visible popup, and builds the popup from its style type. Must run on the main thread.
     */
    public final void showPopupInternal(PopAdInfo adInfo, final ActivatePopupStyleType popupStyle, final long time) {
        StatTracker.trackEvent(adInfo.getUpId(),
                StringDecoder.decode(new byte[] {}, 254),
                isOnTargetActivity(adInfo)
                        ? SecondaryStringDecoder.decode(new byte[] {}, 118)
                        : StringDecoder.decode(new byte[] {}, 72),
                time,
                "");
        dismissCurrentPopup();
        currentPopup = popupStyle.create();
        currentPopup.show(adInfo, new PopupController.Callback() {
            @Override
            public void onOpenClicked(View view) {
                StatTracker.trackEvent(adInfo.getUpId(),
                        StringDecoder.decode(new byte[] {}, 176),
                        StringDecoder.decode(new byte[] {}, 12),
                        time,
                        "");
                dismissCurrentPopup();
                // Runs after the popup is dismissed, so a deeplink launch is not covered by the
                // popup.
                reportPopupEvent(adInfo);
            }

            @Override
            public void onCancelClicked(View view) {
                dismissCurrentPopup();
            }

            @Override
            public void onShown() {
                StatTracker.trackEvent(adInfo.getUpId(),
                        StringDecoder.decode(new byte[] {}, 43),
                        popupStyle == ActivatePopupStyleType.POPUP_A
                                ? StringDecoder.decode(new byte[] {}, 24)
                                : SecondaryStringDecoder.decode(new byte[] {}, 23),
                        time,
                        "");
                // Removes the shown ad and sets the last sync time forward by the exposed time, so
                // the next popup waits at least that long plus the configured interval.
                ThreadPools.cpuExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        PopAdCache.removeAd(adInfo);
                        PopAdCache.setLastSyncTime(System.currentTimeMillis() + adInfo.getPopExposedTimeMillis());
                    }
                });
            }

            @Override
            public void onDismissed() {
                // Clearing the flag lets the waiting loop continue with the next ad.
                popupShowing = false;
                currentPopup = null;
                StatTracker.trackEvent(adInfo.getUpId(),
                        StringDecoder.decode(new byte[] {}, 12),
                        StringDecoder.decode(new byte[] {}, 61),
                        time,
                        "");
                // 设置上次弹窗展示消失时间
                ThreadPools.cpuExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces the future time set in onShown with the real dismissal time.
                        PopAdCache.setLastSyncTime(System.currentTimeMillis());
                    }
                });
            }
        });
    }

    /**
     * Nulling currentPopup makes repeated calls harmless.
     */
    public final void dismissCurrentPopup() {
        if (currentPopup != null) {
            currentPopup.dismiss();
            currentPopup = null;
        }
    }

    public final boolean isOnTargetActivity(PopAdInfo adInfo) {
        Activity activity = ActivityManager2.getInstance().getTopActivity();
        if (activity == null) {
            return false;
        }
        // Compares full class names, so a subclass of the target activity does not match.
        return TextUtils.equals(adInfo.getDownloadStartActivityClassName(), activity.getClass().getName());
    }

    public final void reportPopupEvent(PopAdInfo adInfo) {
        try {
            String deepLink = adInfo.getDeeplink();
            String pkg = adInfo.getPackageName();
            String validationInfo = adInfo.getValidationInfo();
            // If the validator has already recorded this validation info, package and deeplink,
            // nothing is launched.
            if (decoder.isRecorded(validationInfo, pkg, deepLink)) {
                return;
            }
            LauncherFactory.create().launch(AppContextHolder.getApplication(), deepLink, pkg);
        } catch (Throwable t) {
            Logger2.logErrorWithThrowable(SecondaryStringDecoder.decode(new byte[] {}, 20),
                    StringDecoder.decode(new byte[] {}, 120), t);
        }
    }

    /**
     * onStart runs on the executor thread before the single-loop check; onFinish runs when the
     * loop ends or when another loop is already running.
     */
    public interface PopupCallback {
        void onStart();

        void onFinish();
    }
}
