/*
 * Routes an ad click through filtering, a one-second debounce and a background thread, then
 * launches the installed app, opens a package intent URL, starts an APK download, or shows the
 * landing page. onAdClick classifies the click area, dispatchClick throttles it and hands it off,
 * and handleAdLaunch picks the branch. Mutable fields carry state between that branch and later
 * callbacks: DownloadCallback reports download events against adInfo, and InstallResultReceiver
 * reports install success and may open the new app. Receivers are registered lazily on the
 * download branch and released through unregisterAllReceivers.
 */
package adsdk.core.internal.runtime.impl.action;

import app.cache.AdCache;
import app.common.AdInfoStore;
import ad.download.cache.AdResponse;
import ad.download.cache.DownloadListener2;
import ad.download.cache.DownloadTask;
import ad.download.cache.DownloadStatusReceiver;
import app.intent.launch.Launcher;
import app.intent.launch.LauncherFactory;
import ad.report.MonitorReporter;
import app.runtime.AppContextHolder;
import app.runtime.AppDirectories;
import app.util.HashUtils;
import app.runtime.Logger2;
import app.runtime.ThreadPools;
import app.runtime.ThreadUtils;
import app.device.DeviceInfo;
import app.util.io.ApkFileUtils;
import app.strings.StringDecoder;
import app.strings.TextDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.click.ClickEventType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

/**
 * 广告动作分发处理器：负责路由点击事件至相应的执行分支（直启 Deep Link 或走原生下载路径）
 *
 * @param <T> 广告信息模型泛型
 */
public class AdActionHandler<T extends BaseAdInfo> {

    /**
     * Only the application context is kept, so registered receivers and activity starts do not
     * hold on to the caller's context.
     */
    public Context appContext;
    /**
     * Current download controller; startDownloadTask reuses it when it can, otherwise replaces it.
     */
    public DownloadTask downloadTask;
    /**
     * Non-null means the watcher is registered, which makes registerPackageWatcher skip a second
     * registration.
     */
    public DownloadStatusReceiver packageWatcher;
    /**
     * Same rule as the watcher: non-null means registered, so registerInstallReceiver does
     * nothing.
     */
    public InstallResultReceiver installReceiver;
    public MonitorReporter<T> eventReporter;
    /**
     * Ad of the latest handleAdLaunch; the download callback and install receiver read it later,
     * so a newer click changes which ad their events are reported for.
     */
    public T adInfo;
    /**
     * Milliseconds of the last accepted click; starting at 0 lets the first click pass, since now
     * minus 0 exceeds 1000.
     */
    public long lastClickTime;
    public DeeplinkValidator deeplinkValidator;

    /**
     * Created with a null delegate, so events from controllers and the watcher are only logged and
     * reported.
     */
    public DownloadListener2 downloadListener = new DownloadCallback(null);

    /**
     * 构造函数：初始化应用级别的上下文与调度组件
     * @param ctx 调用方上下文
     * @param reporter 事件上报器实例
     */
    public AdActionHandler(Context ctx, MonitorReporter<T> reporter) {
        appContext = ctx.getApplicationContext();
        eventReporter = reporter;
        // The validator takes its context from the global holder, not from ctx.
        deeplinkValidator = new DeeplinkValidator(AppContextHolder.getContext());
    }

    /**
     * 核心响应入口：触发对点击行为的最终判定并驱动业务执行
     * @param ad 广告数据载体
     * @param action 捕获的交互类型枚举
     */
    public void onAdClick(T ad, ClickAreaType action) {
        // A null ad is logged and dropped; nothing is dispatched.
        if (ad == null) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 162));
            return;
        }

        // With no click area, classification is skipped and the ad's stored click event type is
        // left as it was.
        if (action == null) {
            Logger2.logDebug(StringDecoder.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 10));
            dispatchClick(ad);
            return;
        }

        // The event type depends on both the touched area and the ad.
        ClickEventType type = ClickEventType.typeOf(action, ad);
        // A disabled area ends the click with a log line only; the debounce timestamp is not
        // touched, so a later click is not throttled by this one.
        if (type == ClickEventType.CLICK_DISABLE) {
            String msg;
            String tag;
            if (ad.isAppDownloadAd()) {
                msg = StringDecoder.decode(new byte[]{}, 187)    + action.getDescribe() + TextDecoder.decode(new byte[]{}, 193);
                tag = StringDecoder.decode(new byte[]{}, 172);
            } else {
                msg = StringDecoder.decode(new byte[]{}, 30)    + action.getDescribe() + TextDecoder.decode(new byte[]{}, 241);
                tag = StringDecoder.decode(new byte[]{}, 238);
            }
            Logger2.logDebug(tag, msg);
            return;
        }

        // These cases only log; every type that is not disabled, including any not listed here,
        // goes on to be stored and dispatched.
        switch (type) {
            case CLICK_AUTO_DOWNLOAD:
                Logger2.logDebug(
                        StringDecoder.decode(new byte[]{}, 110),
                        StringDecoder.decode(new byte[]{}, 182) + action.getDescribe() + TextDecoder.decode(new byte[]{}, 93));
                break;

            case CLICK_NO_AUTO_DOWNLOAD:
                Logger2.logDebug(
                        StringDecoder.decode(new byte[]{}, 162),
                        TextDecoder.decode(new byte[]{}, 115) + action.getDescribe() + StringDecoder.decode(new byte[]{}, 79));
                break;

            case DEFAULT:
                if (ad.isAppDownloadAd()) {
                    Logger2.logDebug(
                            TextDecoder.decode(new byte[]{}, 9),
                            StringDecoder.decode(new byte[]{}, 98) + action.getDescribe()   + StringDecoder.decode(new byte[]{}, 178));
                } else {
                    Logger2.logDebug(
                            TextDecoder.decode(new byte[]{}, 112),
                            StringDecoder.decode(new byte[]{}, 35) + action.getDescribe() + StringDecoder.decode(new byte[]{}, 210));
                }
                break;

        }


        // Set on the ad before dispatch so the background routing and later readers see the chosen
        // type.
        ad.setClickEventType(type);
        dispatchClick(ad);
    }

    /**
     * 核心解耦点：通过线程池隔离主线程，进行异步业务状态分发
     * @param ad 待处理的广告载体
     */
    public void dispatchClick(T ad) {
        // The debounce runs on the calling thread, so a rejected click schedules nothing. Example:
        // clicks at 10000 and 10800 ms; the second is rejected since 800 is not above 1000, while
        // a click at 11001 passes and becomes the new lastClickTime.
        if (!isClickAllowed()) {
            return;
        }

        // handleAdLaunch, including package checks and receiver registration, runs on a pool
        // thread rather than the caller's.
        ThreadPools.cpuExecutor.execute(new Runnable() {
            @Override
            public void run() {
                handleAdLaunch(ad);
            }
        });
    }

    /**
     * 状态机：基于环境状况（是否下载/已安装）路由点击后续动作
     * @param ad 点击对象
     */
    public final void handleAdLaunch(T ad) {
        if (ad == null) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 210));
            return;
        }

        // Stored before branching so the download and install callbacks report against this ad.
        adInfo = ad;
        String jumpTargetType = ad.getJumpTargetType();
        // When the jump target type equals this fixed value, the landing page is opened through
        // openDeeplink instead of the in-app WebView.
        boolean openInNewTab = TextUtils.equals(TextDecoder.decode(new byte[]{}, 101), jumpTargetType);
        String targetUrl;

        if (ad.isAppDownloadAd()) {
            // For an installed app the deep link is tried first; on failure launchByPackageName
            // reports its own start, success or fail events.
            if (DeviceInfo.isAppInstalled(appContext, ad.getPackageName())) {
                if(!launchWithDeeplink(ad)){
                    launchByPackageName(ad);
                    return;
                }

                // The success event is chosen by whether a deep link exists: an empty one is
                // reported as a package-name launch.
                if (TextUtils.isEmpty(ad.getDeeplink())) {
                    eventReporter.reportEvent(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, ad);
                } else {
                    eventReporter.reportEvent(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, ad);
                }

                return;
            }

            // Float card data, when present, takes precedence over the landing page URL as the
            // target.
            if(!TextUtils.isEmpty(ad.getFloatCardData())){
                targetUrl = ad.getFloatCardData();
            }else{
                targetUrl = ad.getLandingPageUrl();
            }

            Logger2.logDebug(TextDecoder.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 202) + targetUrl + StringDecoder.decode(new byte[]{}, 133));
            // Registered before any download or intent launch so the install broadcast is not
            // missed; repeated clicks leave the existing receiver in place.
            registerInstallReceiver();

            // With no target URL the download starts directly and the landing page is skipped.
            if (TextUtils.isEmpty(targetUrl)) {
                startDownloadTask(ad);
                return;
            }

            // Registered before the intent launch so status broadcasts that follow it reach
            // downloadListener.
            registerPackageWatcher(ad.getPackageName());
            // If the intent cannot be launched, control falls through to the landing page.
            if(launchPackageIntent(targetUrl)){
                return;
            }
        }else{
            // For other ads a deep link is tried only when present; a failed attempt also falls
            // through to the landing page.
            if (!TextUtils.isEmpty(ad.getDeeplink())) {
                if(launchWithDeeplink(ad)){
                    eventReporter.reportEvent(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, ad);
                    return;
                }
            }
        }

        // Reached by download ads whose intent launch returned false and by other ads without a
        // working deep link.
        handleLandingPage(ad, openInNewTab);
    }

    /**
     * 跳转分发拦截：检查目标 URI Scheme（是否为 Deep Link 协议）及可用性
     * @param pkgIntentUrl 目标意图链接
     * @return 布尔值，表示是否成功被拦截并托管
     */
    public final boolean launchPackageIntent(String pkgIntentUrl) {
        // Three checks must all pass: a non-empty URL, one of the two accepted prefixes, and a
        // high enough version of the target package; any failure returns false so the caller falls
        // back.
        if (TextUtils.isEmpty(pkgIntentUrl) || !isDeeplinkScheme(pkgIntentUrl) || !isSdkVersionSupported(appContext)) {
            return false;
        }

        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(pkgIntentUrl));
            // The intent is bound to one fixed package, so only that app can resolve it.
            intent.setPackage(TextDecoder.decode(new byte[]{}, 77));
            // NEW_TASK is required because the activity is started from an application context;
            // the other two flags keep it in its own task, out of recents.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            appContext.getApplicationContext().startActivity(intent);
            return true;
        } catch (Exception ex) {
            Logger2.logErrorWithThrowable(TextDecoder.decode(new byte[]{}, 238), StringDecoder.decode(new byte[]{}, 9), ex);
            // Any failure, such as no matching activity, is logged and turned into false.
            return false;
        }
    }

    /**
     * 判断链接是否以两种指定前缀之一开头
     */
    public final boolean isDeeplinkScheme(String url) {
        // The prefix match is case-sensitive and needs a non-null url; launchPackageIntent checks
        // for emptiness before calling it.
        return url.startsWith(StringDecoder.decode(new byte[]{}, 54))
                || url.startsWith(TextDecoder.decode(new byte[]{}, 86));
    }

    /**
     * Returns true as soon as the validator accepts the ad's validation info, package and deep
     * link; only otherwise does it try openDeeplink. Any Throwable, including from the validator,
     * yields false. It takes BaseAdInfo so the install receiver can pass adInfo.
     */
    public final boolean launchWithDeeplink(BaseAdInfo ad){
        try {
            String deeplink = ad.getDeeplink();
            boolean ret = deeplinkValidator.validate(ad.getValidationInfo(), ad.getPackageName(), deeplink);
            if(!ret){
                return openDeeplink(ad.getDeeplink(), ad.getPackageName());
            }
            return true;
        } catch (Throwable throwable) {
            Logger2.logErrorWithThrowable(TextDecoder.decode(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 170), throwable);
            return false;
        }
    }

    /**
     * 环境校验：检查指定应用的版本号是否达到所需的最低版本
     * @param context 当前宿主取值上下文
     * @return 兼容则 true
     */
    public boolean isSdkVersionSupported(Context context) {
        // 获取指定包的 versionCode
        long versionCode = DeviceInfo.getPackageVersionCode(context, TextDecoder.decode(new byte[]{}, 44));
        // The comparison is inclusive, so a versionCode equal to the threshold passes.
        return versionCode >= 1914670;
    }

    /**
     * packageName may be null, as when handleLandingPage opens a non-network URL.
     */
    public final boolean openDeeplink(String deeplink, String packageName) {
        Logger2.debugArgs(StringDecoder.decode(new byte[]{}, 202), new Object[] {});
        // A launcher is obtained from the factory on each call, and its result is returned
        // unchanged.
        Launcher launcher = LauncherFactory.create();

        // 调用辅助类执行启动
        boolean success = launcher.launch(appContext, deeplink, packageName);
        return success;
    }

    /**
     * 通过 JSON 复制一份广告信息
     * @param source 原始实体
     * @return 副本，source 为空时返回 null
     */
    public final BaseAdInfo cloneAdInfo(BaseAdInfo source) {
        // onStart uses this so the cached pending entry gets its own start time while adInfo stays
        // unchanged.
        return source == null ? null : source.cloneByJson();
    }

    public final void startDownloadTask(T ad) {
        DownloadTask downloadTask = this.downloadTask;
        // When the existing task uses a custom downloader, nothing is resumed or created.
        if (downloadTask != null && downloadTask.useCustomDownloader) {
            return;
        }
        // 状态为 8 且文件仍存在时交给已有任务处理
        if((downloadTask != null) && (downloadTask.status == 8) && ApkFileUtils.exists(downloadTask.filePath)){
            // Only a task with status 8 whose file still exists is restarted in place; no task,
            // any other status or a missing file leads to a new controller.
            this.downloadTask.startDownload(ad.getActionUrl(), ad.getPackageName());
            return;
        }

        // The new controller is tied to downloadListener, so its events arrive in
        // DownloadCallback, and it replaces the old reference.
        this.downloadTask = AdResponse.getInstance().obtainController(appContext, ad, downloadListener);
    }

    /**
     * 通过包名启动应用并上报结果
     * @param ad 广告描述模型
     */
    public final void launchByPackageName(T ad) {
        eventReporter.reportEvent(AdEvent.APP_LAUNCH_START_PACKAGENAME, ad);
        // The start event is reported before the attempt; a null package name counts as failure
        // without calling launchApp.
        if (ad.getPackageName() != null && DeviceInfo.launchApp(appContext, ad.getPackageName())) {
            eventReporter.reportEvent(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, ad);
        } else {
            eventReporter.reportEvent(AdEvent.APP_LAUNCH_FAIL_PACKAGENAME, ad);
        }
    }

    public final void handleLandingPage(T ad, boolean openInNewTab) {
        String url = ad.getLandingPageUrl();
        // An empty landing page URL ends the click silently, with no event.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        eventReporter.reportEvent(AdEvent.APP_H5_LAUNCH_START, ad);
        // Only http or https URLs without the new-tab flag go to the in-app WebView; anything else
        // is handed to openDeeplink with no package.
        if (URLUtil.isNetworkUrl(url) && !openInNewTab) {
            openWebView(appContext, ad);
        } else {
            openDeeplink(ad.getLandingPageUrl(), null);
        }
    }

    public final void openWebView(Context context, T ad) {
        if (ad == null) {
            return;
        }

        try {
            if (TextUtils.isEmpty(ad.getLandingPageUrl())) {
                return;
            }

            // The ad is stored under its id before the start; the activity receives only the id
            // and must look the ad up in the store.
            AdInfoStore.put(ad.getId(), ad);
            Intent intent = new Intent(context, WebViewActivity.class);
            // NEW_TASK is needed because the context passed in is the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 15), ad.getId());
            intent.putExtra(TextDecoder.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 88));
            context.startActivity(intent);
            Logger2.logInfo(TextDecoder.decode(new byte[]{}, 99), TextDecoder.decode(new byte[]{}, 203));
        } catch (Exception ex) {
            // Start failures are logged, not rethrown; the caller has already reported the H5
            // start event.
            Logger2.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 91), StringDecoder.decode(new byte[]{}, 138), ex);
        }
    }

    /**
     * 动态注册安装结果广播接收器
     */
    public final void registerInstallReceiver() {
        if (installReceiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(TextDecoder.decode(new byte[]{}, 63));
        filter.addAction(StringDecoder.decode(new byte[]{}, 127));
        // A data scheme is required for broadcasts that carry a data URI to match this filter.
        filter.addDataScheme(TextDecoder.decode(new byte[]{}, 117));
        installReceiver = new InstallResultReceiver();
        appContext.registerReceiver(installReceiver, filter);
    }

    /**
     * 注册按包名监听的接收器，并绑定下载回调
     * @param packageName 检测包名
     */
    public final void registerPackageWatcher(String packageName) {
        // Skipped when a watcher exists, so the package name from the first registration stays in
        // effect until it is released.
        if (downloadListener == null || packageWatcher != null) {
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(TextDecoder.decode(new byte[]{}, 174));
        packageWatcher = new DownloadStatusReceiver(packageName);
        // The watcher forwards to downloadListener, so its events flow into DownloadCallback.
        packageWatcher.setListener(downloadListener);
        appContext.registerReceiver(packageWatcher, filter);
    }

    /**
     * 释放注入的安装检测器
     */
    public void unregisterInstallReceiver() {
        // Releases only the package watcher; the install receiver stays registered. Clearing the
        // listener first stops further callbacks, and nulling the field lets
        // registerPackageWatcher register again.
        try {
            if (packageWatcher != null) {
                packageWatcher.clearListener();
                appContext.unregisterReceiver(packageWatcher);
                packageWatcher = null;
            }
        } catch (Exception ex) {
            // An unregister failure is logged and the field stays set.
            Logger2.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 17), TextDecoder.decode(new byte[]{}, 44), ex);
        }
    }


    /**
     * 注销所有已注册的广播接收器
     */
    public void unregisterAllReceivers() {
        // Both releases share one try: if the first unregister throws, the second is skipped and
        // both fields keep their values.
        try {
            if (packageWatcher != null) {
                packageWatcher.clearListener();
                appContext.unregisterReceiver(packageWatcher);
                packageWatcher = null;
            }
            if (installReceiver != null) {
                appContext.unregisterReceiver(installReceiver);
                installReceiver = null;
            }
        } catch (Exception ex) {
            Logger2.logError(TextDecoder.decode(new byte[]{}, 222), TextDecoder.decode(new byte[]{}, 244));
        }
    }

    /**
     * 防抖：两次点击间隔需超过 1 秒
     */
    public final boolean isClickAllowed() {
        // Wall-clock time: if the clock moves back, the difference can be negative and clicks are
        // rejected until it passes the stored value by more than 1000.
        long now = System.currentTimeMillis();
        if (now - lastClickTime > 1000L) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    /**
     * 后台处理与当前广告 actionUrl 对应的缓存文件
     */
    public final void callLogActionUrl() {
        // The path is built from the cache directory, a fixed segment, a hash of adInfo's action
        // URL and a fixed suffix; adInfo is read when the task runs, not when it is queued.
        ThreadUtils.cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                ApkFileUtils.delete(AppDirectories.getCacheDir(appContext)
                        + StringDecoder.decode(new byte[]{}, 241) + HashUtils.hashString(adInfo.getActionUrl())
                        + StringDecoder.decode(new byte[]{}, 137));
            }
        });
    }


    /**
     * Uses the same classification as onAdClick but has no side effects: false for a null ad or a
     * disabled area, true for a null action or any other type, and neither the type nor a dispatch
     * is set.
     */
    public boolean checkClickArea(T ad, ClickAreaType action) {
        if (ad == null) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 19), TextDecoder.decode(new byte[]{}, 81));
            return false;
        }
        if (action == null) {
            return true;
        }

        ClickEventType type = ClickEventType.typeOf(action, ad);
        if (type == ClickEventType.CLICK_DISABLE) {
            String msg;
            String tag;
            if (ad.isAppDownloadAd()) {
                msg = StringDecoder.decode(new byte[]{}, 89)  + action.getDescribe() + StringDecoder.decode(new byte[]{}, 110);
                tag = StringDecoder.decode(new byte[]{}, 189);
            } else {
                msg = StringDecoder.decode(new byte[]{}, 253)     + action.getDescribe() + TextDecoder.decode(new byte[]{}, 164);
                tag = StringDecoder.decode(new byte[]{}, 90);
            }
            Logger2.logDebug(tag, msg);
            return false;
        }

        return true;
    }

    /**
     * 下载回调：上报下载相关事件并转发给委托监听器
     */
    public class DownloadCallback implements DownloadListener2 {
        /**
         * Optional listener for forwarded events; onStart, onProgress, onFileReady, onError and
         * onPause forward, while the install, reset and status callbacks do not.
         */
        public DownloadListener2 delegate;

        public DownloadCallback(DownloadListener2 delegate) {
            this.delegate = delegate;
        }


        @Override
        public void onStart(DownloadTask downloadTask) {
            Logger2.logDebug(StringDecoder.decode(new byte[]{}, 15), StringDecoder.decode(new byte[]{}, 224));
            // The clone, stamped with the start time, is what goes into the pending cache; a null
            // adInfo yields a null clone, which is still passed on.
            BaseAdInfo clonedAdInfo = cloneAdInfo(adInfo);
            if (clonedAdInfo != null) {
                clonedAdInfo.setDownloadStartTime(System.currentTimeMillis());
            }
            AdCache.getInstance().addPendingAd(clonedAdInfo);
            eventReporter.reportEvent(AdEvent.APP_START_DOWNLOAD, adInfo);
            if (delegate != null) {
                delegate.onStart(downloadTask);
            }
        }

        @Override
        public void onProgress(DownloadTask downloadTask, int progress) {
            // Progress is logged and forwarded but never reported.
            Logger2.debugArgs(TextDecoder.decode(new byte[]{}, 214), new Object[] {});
            if (delegate != null) {
                delegate.onProgress(downloadTask, progress);
            }
        }


        @Override
        public void onInstallStart() {
            Logger2.logDebug(StringDecoder.decode(new byte[]{}, 109), TextDecoder.decode(new byte[]{}, 188));
            eventReporter.reportEvent(AdEvent.APP_INSTALL_START, adInfo);
        }

        @Override
        public void onReset() {
            Logger2.logDebug(StringDecoder.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 157));
            eventReporter.reportEvent(AdEvent.APP_DOWNLOAD_CANCEL, adInfo);
        }

        @Override
        public void onStatusChange(int status) {
            // Every status change is reported as an install failure, whatever its value.
            String msg = StringDecoder.decode(new byte[]{}, 233) + status;
            Logger2.logError(TextDecoder.decode(new byte[]{}, 121), msg);
            eventReporter.reportEvent(AdEvent.APP_INSTALL_FAIL, adInfo);
        }

        @Override
        public void onFileReady(DownloadTask downloadTask, String filePath) {
            Logger2.debugArgs(TextDecoder.decode(new byte[]{}, 175), new Object[] {});
            // Download success is reported before the delegate runs and before the file check;
            // installation starts only if the file exists, preceded by its own install-start
            // event.
            eventReporter.reportEvent(AdEvent.APP_DOWNLOAD_SUCCESS, adInfo);
            if (delegate != null) {
                delegate.onFileReady(downloadTask, filePath);
            }

            if (ApkFileUtils.exists(filePath)) {
                eventReporter.reportEvent(AdEvent.APP_INSTALL_START, adInfo);
                DeviceInfo.installApk(appContext, filePath);
            }
        }

        @Override
        public void onError(DownloadTask downloadTask, int reason) {
            Logger2.debugArgs(StringDecoder.decode(new byte[]{}, 98), new Object[] {});
            eventReporter.reportEvent(AdEvent.APP_DOWNLOAD_FAIL, adInfo);
            if (delegate != null) {
                delegate.onError(downloadTask, reason);
            }
        }

        @Override
        public void onPause(DownloadTask downloadTask) {
            Logger2.logDebug(StringDecoder.decode(new byte[]{}, 215), TextDecoder.decode(new byte[]{}, 102));
            if (delegate != null) {
                delegate.onPause(downloadTask);
            }
        }

        @Override
        public void onInstallSuccess() {
            // Logs only; the install success event comes from InstallResultReceiver.
            Logger2.logDebug(StringDecoder.decode(new byte[]{}, 208), TextDecoder.decode(new byte[]{}, 190));
        }
    }

    /**
     * 监听应用安装广播，包名与当前广告一致时上报安装成功
     */
    public class InstallResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                // Only the two accepted actions with a data URI go further; other broadcasts are
                // ignored.
                if ((action.equals(StringDecoder.decode(new byte[]{}, 202))
                        || action.equals(TextDecoder.decode(new byte[]{}, 248)))
                        && intent.getData() != null) {
                    // For a package broadcast, the scheme-specific part of the data URI is the
                    // package name.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    // Broadcasts for other packages are ignored and the receiver stays registered.
                    if (TextUtils.equals(adInfo.getPackageName(), packageName)) {
                        Logger2.logDebug(
                                TextDecoder.decode(new byte[]{}, 39),
                                StringDecoder.decode(new byte[]{}, 22));
                        eventReporter.reportEvent(AdEvent.APP_INSTALL_SUCCESS, adInfo);
                        // This releases the package watcher; the install receiver itself is
                        // unregistered next, and an IllegalArgumentException there is logged while
                        // the field keeps its value.
                        unregisterInstallReceiver();
                        try {
                            appContext.unregisterReceiver(installReceiver);
                            installReceiver = null;
                        } catch (IllegalArgumentException e) {
                            Logger2.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 236), TextDecoder.decode(new byte[]{}, 51), e);
                        }

                        // Only ads for which isAA is true are opened after install, and the
                        // success event is chosen by deep link presence, as in handleAdLaunch.
                        if (adInfo.isAA()) {
                            if (launchWithDeeplink(adInfo)) {
                                if (TextUtils.isEmpty(adInfo.getDeeplink())) {
                                    eventReporter.reportEvent(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, adInfo);
                                } else {
                                    eventReporter.reportEvent(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, adInfo);
                                }
                            } else {
                                eventReporter.reportEvent(AdEvent.APP_LAUNCH_FAIL_DEEPLINK, adInfo);
                            }
                        }

                        // Last, the cached file tied to the action URL is deleted in the
                        // background.
                        callLogActionUrl();
                    }
                }
            }
        }
    }
}
