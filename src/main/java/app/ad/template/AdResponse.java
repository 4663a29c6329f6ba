/*
 * Renders an HTML-template ad into a caller-supplied ViewGroup and relays its lifecycle to a
 * TemplateAd interaction listener. render stores the ad, container and listener, then on the main
 * thread builds an HtmlPageView, loads the ad's H5 template, and reports either show or render
 * failure. Page callbacks arrive through the TemplateUiListener from createUiListener, which
 * handles clicks and closing and opens privacy or permission pages in WebViewActivity. Events go
 * through one MonitorReporter, which also backs the AdClickReporter; destroy releases the click
 * reporter and empties the container.
 */
package app.ad.template;

import ad.report.MonitorReporter;
import ad.template.web.HtmlPageView;
import adsdk.core.internal.runtime.impl.action.AdClickReporter;
import app.common.ActivityManager2;
import app.common.AdInfoStore;
import app.runtime.ActivityUtils;
import app.runtime.AppContextHolder;
import app.runtime.Logger2;
import app.runtime.ThreadUtils;
import app.runtime.broadcast.StatTracker;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

/**
 * 响应类，用于展示广告，负责视图生命周期
 */
public class AdResponse {
    /**
     * Host view that receives the ad page; set by render and read by openWebPage to find the
     * hosting Activity.
     */
    public ViewGroup container;
    public BaseAdInfo baseInfo;
    public TemplateAd.TemplateAdInteractionListener interactionListener;
    /**
     * Recreated on each render and set to null by onClose; CLICK tracking reads it, so clicks must
     * be reported while it is still set.
     */
    public HtmlPageView bannerView;
    public AdClickReporter<BaseAdInfo> adInfo;
    /**
     * Wall-clock millis taken when render starts, passed to StatTracker on both the ready and the
     * error path.
     */
    public long startTime;
    public MonitorReporter<BaseAdInfo> listener = new MonitorReporter<>(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, 225));

    public AdResponse() {
        // The click reporter is built on this response's MonitorReporter, so click handling and
        // event tracking report through the same instance.
        this.adInfo = new AdClickReporter<>(AppContextHolder.getContext(), this.listener);
    }

    /**
     * Callbacks from the HTML page view back into this response; onClick receives the page's
     * click-area name as a string.
     */
    public interface TemplateUiListener {
        void onClose();

        void onClick(String str);

        void openAppPrivacy();

        void openAppPermission();
    }

    public void render(final BaseAdInfo baseAdInfo, ViewGroup viewGroup, TemplateAd.TemplateAdInteractionListener templateAdInteractionListener) {
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 104), StringDecoder2.decode(new byte[]{}, 164));
        this.startTime = System.currentTimeMillis();
        this.container = viewGroup;
        this.baseInfo = baseAdInfo;
        if (baseAdInfo != null) {
            // The launch activity is attached to the ad info before any view work is posted.
            baseAdInfo.setLaunchActivity(ActivityManager2.getInstance().getLaunchActivity());
        }
        this.interactionListener = templateAdInteractionListener;
        // View work runs on the main thread; the fields are assigned before posting, so the
        // runnable and later callbacks see this call's ad, container and listener.
        ThreadUtils.runOnMainThread(new Runnable() { // from class: app.ad.template.AdResponse.1
            @Override // java.lang.Runnable
            public void run() {
                try {
                    // Clears whatever the container held, including a page left by an earlier
                    // render.
                    AdResponse.this.container.removeAllViews();
                    AdResponse.this.bannerView = new HtmlPageView(AppContextHolder.getContext());
                    // A missing ad and an ad whose H5 template is null or empty are both reported
                    // as ERROR_3008.
                    if (baseAdInfo == null) {
                        Logger2.logError(StringDecoder.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 132));
                        AdResponse.this.onRenderError(MimoAdError.ERROR_3008);
                    } else if (TextUtils.isEmpty(baseAdInfo.getH5Template())) {
                        Logger2.logError(StringDecoder.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 147));
                        AdResponse.this.onRenderError(MimoAdError.ERROR_3008);
                    } else {
                        // The UI listener is set before loadHtml so it is in place when the
                        // template starts loading; the view is added and the show reported only
                        // after that.
                        AdResponse.this.bannerView.setTemplateUIControllerAdListener(AdResponse.this.createUiListener());
                        AdResponse.this.bannerView.loadHtml(baseAdInfo.getH5Template());
                        AdResponse.this.container.addView(AdResponse.this.bannerView);
                        AdResponse.this.onRenderReady();
                    }
                } catch (Exception e) {
                    // Any exception thrown in this runnable, including one from the error or ready
                    // paths, is reported to the listener as ERROR_3001 instead.
                    Logger2.logErrorWithThrowable(StringDecoder2.decode(new byte[]{}, 100), StringDecoder2.decode(new byte[]{}, 206), e);
                    if (AdResponse.this.interactionListener != null) {
                        AdResponse.this.interactionListener.onAdRenderFailed(MimoAdError.ERROR_3001.ERROR_CODE, MimoAdError.ERROR_3001.ERROR_MSG);
                    }
                }
            }
        });
    }

    public final TemplateUiListener createUiListener() {
        return new TemplateUiListener() { // from class: app.ad.template.AdResponse.2
            @Override // app.ad.template.AdResponse.TemplateUiListener
            public void openAppPermission() {
                AdResponse.this.openWebPage(AdResponse.this.baseInfo.getAppPermission());
            }

            @Override // app.ad.template.AdResponse.TemplateUiListener
            public void openAppPrivacy() {
                AdResponse.this.openWebPage(AdResponse.this.baseInfo.getAppPrivacy());
            }

            @Override // app.ad.template.AdResponse.TemplateUiListener
            public void onClick(String str) {
                // The page's string is mapped to a ClickAreaType; if canHandleClick rejects it for
                // this ad, nothing is handled, tracked or forwarded.
                ClickAreaType clickAreaTypeTypeOf = ClickAreaType.typeOf(str);
                if (!AdResponse.this.adInfo.canHandleClick(AdResponse.this.baseInfo, clickAreaTypeTypeOf)) {
                    return;
                }
                // Order matters here: the click reporter acts first, then CLICK is tracked with
                // the view's event info, then the listener is told.
                AdResponse.this.adInfo.handleClick(AdResponse.this.baseInfo, clickAreaTypeTypeOf);
                AdResponse.this.trackEvent(AdEvent.CLICK);
                if (AdResponse.this.interactionListener != null) {
                    AdResponse.this.interactionListener.onAdClick();
                }
            }

            @Override // app.ad.template.AdResponse.TemplateUiListener
            public void onClose() {
                // Removing the view, clearing bannerView and tracking CLOSE all happen together on
                // the main thread; onAdDismissed below is called from the current thread, outside
                // that runnable.
                ThreadUtils.runOnMainThread(new Runnable() { // from class: app.ad.template.AdResponse.2.1
                    @Override // java.lang.Runnable
                    public void run() {
                        AdResponse.this.container.removeView(AdResponse.this.bannerView);
                        AdResponse.this.bannerView = null;
                        AdResponse.this.trackEvent(AdEvent.CLOSE);
                    }
                });
                if (AdResponse.this.interactionListener != null) {
                    AdResponse.this.interactionListener.onAdDismissed();
                }
            }
        };
    }

    public final void onRenderError(MimoAdError mimoAdError) {
        // Joins the error's code and message into one log line.
        String str = StringDecoder.decode(new byte[]{}, 208) + mimoAdError.ERROR_CODE + StringDecoder.decode(new byte[]{}, 183) + mimoAdError.ERROR_MSG;
        Logger2.logError(StringDecoder.decode(new byte[]{}, 239), str);
        // Reports the failed render to StatTracker with the ad's up id and the render start time.
        StatTracker.trackAdEvent(this.baseInfo.getUpId(), this.baseInfo, StringDecoder2.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 191), this.startTime, StringDecoder.decode(new byte[]{}, 57));
        if (this.interactionListener != null) {
            this.interactionListener.onAdRenderFailed(mimoAdError.ERROR_CODE, mimoAdError.ERROR_MSG);
        }
    }

    public final void onRenderReady() {
        Logger2.logError(StringDecoder.decode(new byte[]{}, 6), StringDecoder2.decode(new byte[]{}, 254));
        // A VIEW event goes to the monitor reporter and a render stat with startTime goes to
        // StatTracker before onAdShow is raised.
        trackEvent(AdEvent.VIEW);
        StatTracker.trackAdEvent(this.baseInfo.getUpId(), this.baseInfo, StringDecoder2.decode(new byte[]{}, 147), StringDecoder2.decode(new byte[]{}, 212), this.startTime, "");
        if (this.interactionListener != null) {
            this.interactionListener.onAdShow();
        }
    }

    public final void trackEvent(AdEvent adEvent) {
        if (this.listener == null) {
            return;
        }
        // Only CLICK is sent with reportAsync and the page view's event info; every other event
        // uses reportEvent with the ad info alone.
        if (adEvent == AdEvent.CLICK) {
            this.listener.reportAsync(adEvent, this.baseInfo, this.bannerView.getViewEventInfo());
        } else {
            this.listener.reportEvent(adEvent, this.baseInfo);
        }
    }

    public final void openWebPage(String str) {
        try {
            // An empty URL, no container, no Activity or a destroyed Activity each end without
            // opening anything; exceptions are logged here, not thrown.
            if (TextUtils.isEmpty(str)) {
                return;
            }
            if (this.container == null) {
                return;
            }
            Activity activityFromView = ActivityUtils.getActivityFromView(this.container);
            if (activityFromView != null && !ActivityUtils.isActivityDestroyed(activityFromView)) {
                // The ad info is stored under its id, and that same id is put into the intent next
                // to the URL.
                AdInfoStore.put(this.baseInfo.getId(), this.baseInfo);
                Intent intent = new Intent(activityFromView, WebViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(StringDecoder2.decode(new byte[]{}, 255), this.baseInfo.getId());
                intent.putExtra(StringDecoder.decode(new byte[]{}, 105), str);
                intent.putExtra(StringDecoder.decode(new byte[]{}, 7), StringDecoder2.decode(new byte[]{}, 62));
                activityFromView.startActivity(intent);
                Logger2.logInfo(StringDecoder.decode(new byte[]{}, 39), StringDecoder2.decode(new byte[]{}, 133));
            }
        } catch (Exception e) {
            Logger2.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 209), StringDecoder2.decode(new byte[]{}, 5), e);
        }
    }

    public void destroy() {
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 90), StringDecoder2.decode(new byte[]{}, 151));
        // Releases the click reporter and empties the container; the fields themselves stay set.
        if (this.adInfo != null) {
            this.adInfo.release();
        }
        if (this.container != null) {
            this.container.removeAllViews();
        }
    }
}
