/*
 * Shows a banner ad inside a container supplied by the caller. render stores the ad info,
 * activity, scale and listener, then on the main thread builds a BannerView that calls back into
 * this object through onShown or onFailed. onShown places the view, clamps its scale, fits its
 * width in landscape, and attaches a ShownView overlay plus an ExposureTracker whose callback
 * reports the view event. showAd later swaps in a new BannerView with a horizontal slide, pause,
 * resume and destroy start or stop the tracker on the shared main-thread Handler, and the listener
 * is cleared after a render failure or dismissal.
 */
package ad.banner.manager;

import app.runtime.Logger2;
import app.runtime.ViewUtils;
import app.runtime.broadcast.StatTracker;
import app.device.DeviceInfo;
import app.ad.exposure.ExposureTracker;
import adsdk.core.internal.runtime.impl.action.AdClickReporter;
import ad.report.MonitorReporter;
import ad.report.ViewMetrics;

import ads.banner.view.BannerView;
import ads.sdk.ui.widget.impl.shown.ShownView;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.math.BigDecimal;

public class BannerAdPresenter implements BannerView.BannerViewListener, ShownView.OnShownListener {
    public ViewGroup adContainer;
    public Activity activity;
    public MonitorReporter<BaseAdInfo> adCallback;
    public AdClickReporter<BaseAdInfo> clickReporter;
    public BannerAd.BannerInteractionListener interactionListener;
    public Handler mainHandler;
    /**
     * Set at the start of render and passed to every stat event, so tracked timings are measured
     * from the last render call.
     */
    public long startTime = 0;
    public BaseAdInfo adInfo;
    /**
     * Caller-supplied banner rate; placeBanner forces it into the range 0.01 to 1.0 before
     * applying it as both X and Y scale.
     */
    public float scale;
    /**
     * The banner currently on screen; during a slide it keeps pointing at the outgoing view until
     * the animation ends or is cancelled.
     */
    public BannerView bannerView;
    public Context appContext;
    public ShownView overlayView;
    public ExposureTracker exposureTracker;
    /**
     * Stays false for the first render and is set by showAd; nothing here sets it back, so every
     * later placement slides in.
     */
    public boolean slideIn;

    public BannerAdPresenter(Context context, MonitorReporter<BaseAdInfo> callback) {
        this.appContext = context.getApplicationContext();
        this.adCallback = callback;
        // Every post in this class goes through this main-looper Handler, so view creation,
        // placement and exposure checks run on the UI thread whatever thread calls render or
        // showAd.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.clickReporter = new AdClickReporter<>(appContext, callback);
    }


    /**
     * Called back by a BannerView once it has bound its content; this is the only path that puts
     * the view into the container.
     */
    @Override
    public void onShown(BannerView adView) {
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 7),
                StringDecoder2.decode(new byte[]{}, 54));
        StatTracker.trackAdEvent(adInfo.getUpId(),
                adInfo,
                StringDecoder2.decode(new byte[]{}, 244),
                StringDecoder.decode(new byte[]{}, 37),
                startTime,
                "");
        //添加进父布局
        if (adContainer != null) {
            placeBanner(adView);
            // Any overlay already in the container is dropped, so at most one ShownView remains
            // after the new one is added below.
            overlayView = findOverlay(adContainer);
            if (overlayView != null) {
                adContainer.removeView(overlayView);
            }
            overlayView = new ShownView(adContainer);
            // The tracker reports the view event through notifyShown; in this class it is queued
            // only by onResume and removed by onPause and destroy.
            exposureTracker = new ExposureTracker(mainHandler, adContainer, new ExposureTracker.OnAdShowListener() {
                @Override
                public void onAdShow() {
                    notifyShown();
                }
            });
            overlayView.setOnShownListener(this);
            adContainer.addView(overlayView);
        }
        // Render success is still reported when the container is null, even though nothing was
        // added to the screen.
        if (interactionListener != null) {
            interactionListener.onRenderSuccess();
        }
    }

    /**
     * Unlike notifyRenderFail, this keeps the listener, so a later failure or success can still
     * reach the caller; it also handles exceptions thrown during bind in render and showAd.
     */
    @Override
    public void onFailed() {
        Logger2.logError(StringDecoder2.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 62));
        StatTracker.trackAdEvent(adInfo.getUpId(),
                adInfo,
                StringDecoder2.decode(new byte[]{}, 198),
                StringDecoder.decode(new byte[]{}, 20),
                startTime,
                StringDecoder2.decode(new byte[]{}, 152));
        if (interactionListener != null) {
            interactionListener.onRenderFail(MimoAdError.ERROR_3000.ERROR_CODE, MimoAdError.ERROR_3000.ERROR_MSG);
        }
    }

    /**
     * Order matters: the close event is reported first, notifyDismiss then clears the listener,
     * and destroy last removes the views and stops exposure tracking.
     */
    @Override
    public void onClose() {
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 156),
                StringDecoder.decode(new byte[]{}, 98));
        adCallback.reportAsync(AdEvent.CLOSE, adInfo, null);
        notifyDismiss();
        destroy();
    }

    @Override
    public void onPause() {
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 9));
        if (exposureTracker != null) {
            mainHandler.removeCallbacks(exposureTracker);
        }
    }

    @Override
    public void onResume() {
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 119));
        if (exposureTracker != null) {
            // Removing before posting keeps at most one copy of the tracker queued when resume
            // fires repeatedly.
            mainHandler.removeCallbacks(exposureTracker);
            mainHandler.post(exposureTracker);
        }
    }

    public final void placeBanner(BannerView adView) {
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 151),
                StringDecoder.decode(new byte[]{}, 252));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // removeAllViews clears the previous banner and any overlay, so the container holds only
        // the new view until onShown adds the overlay back.
        if (!slideIn) {
            //原有banner移除，添加新的banner
            adContainer.removeAllViews();
            adContainer.addView(adView, params);
        } else {
            // Starting one screen width to the right keeps the new view off screen between being
            // added and the slide animation starting.
            adView.setTranslationX(DeviceInfo.getScreenWidth(appContext));
            //原有banner移除，添加新的banner
            adContainer.removeAllViews();
            adContainer.addView(adView, params);
            animateSlideIn(adView);
        }
        //横板适配处理，模版1除外
        applyLandscapeLayout(adView);
        //处理缩放逻辑
        BigDecimal value = BigDecimal.valueOf(scale);
        BigDecimal min = BigDecimal.valueOf(0.0);
        BigDecimal max = BigDecimal.valueOf(1.0);
        // Worked example: 1.5 becomes 1.0 and -0.2 becomes 0.01, while 0.0 and values up to 1.0
        // pass unchanged, so a zero rate still shrinks the banner to nothing.
        if (value.compareTo(min) < 0) {
            scale = 0.01F;
        }
        if (value.compareTo(max) > 0) {
            scale = 1.0F;
        }
        if (adView.getBannerRoot() != null) {
            adView.getBannerRoot().setScaleX(scale);
            adView.getBannerRoot().setScaleY(scale);
        }
    }

    /**
     * Only non-TEMPLATE_1 banners in landscape are adjusted; other cases keep the MATCH_PARENT
     * params from placeBanner.
     */
    public final void applyLandscapeLayout(final BannerView adView) {
        //横板适配处理，模版1除外
        if (BannerAdTemplateType.typeOf(adInfo) != BannerAdTemplateType.TEMPLATE_1) {
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // The view stays hidden until the posted runnable runs after layout, when getWidth
                // returns a real value, so the unadjusted width never shows.
                adView.setVisibility(View.INVISIBLE);
                adView.post(new Runnable() {
                    @Override
                    public void run() {
                        //宽度限制在屏幕宽度的 1080/2340 到 1560/2340 之间
                        int maxWidth = (DeviceInfo.getScreenWidth(activity) * 1560) / 2340;
                        int minWidth = (DeviceInfo.getScreenWidth(activity) * 1080) / 2340;
                        TextView downLoadView = adView.getDownLoadView();
                        if (downLoadView != null) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) downLoadView.getLayoutParams();
                            // The left margin moves linearly from 7.3dp at minWidth to 12.4dp at
                            // maxWidth; with a 2340px screen the bounds are 1080 and 1560, so a
                            // 1320px view gets half of 5.1dp on top of 7.3dp. It uses the width
                            // before clamping, so views outside the range get margins outside that
                            // span.
                            int result = DeviceInfo.dp2px(adView.getContext(), 5.1f) * (adView.getWidth() - minWidth) / (maxWidth - minWidth)
                                    + DeviceInfo.dp2px(adView.getContext(), 7.3f);
                            params.leftMargin = result;
                            params.rightMargin = DeviceInfo.dp2px(adView.getContext(), 10.9f);
                            downLoadView.setLayoutParams(params);
                        }
                        ViewGroup.LayoutParams params = adView.getLayoutParams();
                        // Only widths outside the range change; a width already between minWidth
                        // and maxWidth keeps its existing params value.
                        if (adView.getWidth() > maxWidth) {
                            params.width = maxWidth;
                        } else if (adView.getWidth() < minWidth) {
                            params.width = minWidth;
                        }
                        adView.setLayoutParams(params);
                        adView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    /**
     * Also reached through onClose; afterwards showAd returns early until render runs again,
     * because bannerView is null.
     */
    public void destroy() {
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 170),
                StringDecoder.decode(new byte[]{}, 66));
        if (exposureTracker != null) {
            mainHandler.removeCallbacks(exposureTracker);
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        clickReporter.release();
        bannerView = null;
    }

    /**
     * Entry point: a null info fails at once with ERROR_2001 and returns before the container and
     * scale are stored, so onShown would find no container.
     */
    public void render(final Activity activity, final BaseAdInfo info, ViewGroup viewGroup,
                       float bannerRate, BannerAd.BannerInteractionListener callback) {
        startTime = System.currentTimeMillis();
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 214));
        this.adInfo = info;
        this.activity = activity;
        this.interactionListener = callback;
        if (adInfo == null) {
            notifyRenderFail(MimoAdError.ERROR_2001.ERROR_CODE, MimoAdError.ERROR_2001.ERROR_MSG);
            Logger2.logError(StringDecoder.decode(new byte[]{}, 138),
                    StringDecoder.decode(new byte[]{}, 59));
            return;
        }
        adInfo.setLaunchActivity(activity);
        this.scale = bannerRate;
        this.adContainer = viewGroup;
        // Building is deferred to the main thread; the BannerView then calls onShown or onFailed,
        // so render itself never reports success.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 117),
                            StringDecoder.decode(new byte[]{}, 166));
                    bannerView = new BannerView(appContext);
                    bannerView.setViewListener(BannerAdPresenter.this);
                    bannerView.bind(activity, info);
                } catch (Exception e) {
                    Logger2.logErrorWithThrowable(StringDecoder2.decode(new byte[]{}, 168),
                            StringDecoder.decode(new byte[]{}, 17), e);
                    onFailed();
                }
            }
        });
    }

    /**
     * Reached from the ExposureTracker callback; it reports the VIEW event before telling the
     * listener.
     */
    public final void notifyShown() {
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 103),
                StringDecoder2.decode(new byte[]{}, 96));
        adCallback.reportEvent(AdEvent.VIEW, adInfo);
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    public final void animateSlideIn(final BannerView adView) {
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 182), StringDecoder2.decode(new byte[]{}, 52));
        // Requires a banner already on screen; the first render never gets here because slideIn is
        // still false.
        if (bannerView == null) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 251),
                    StringDecoder2.decode(new byte[]{}, 100));
            return;
        }
        final int screenWidth = DeviceInfo.getScreenWidth(appContext);
        // The outgoing banner moves from its current offset to one screen width left while the new
        // one moves from the right edge to zero, both in one AnimatorSet.
        final ObjectAnimator outAnimate = ObjectAnimator.ofFloat(bannerView,
                StringDecoder2.decode(new byte[]{}, 98),
                bannerView.getTranslationX(),
                -screenWidth);

        final ObjectAnimator inAnimate = ObjectAnimator.ofFloat(adView, StringDecoder.decode(new byte[]{}, 120), screenWidth, 0f);


        AnimatorSet set = new AnimatorSet();
        set.playTogether(outAnimate, inAnimate);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a completed animation releases the old banner before the new view takes its
                // place.
                if (bannerView != null) {
                    bannerView.release();
                }
                bannerView = adView;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancelling skips the release and switches bannerView to the new view straight
                // away.
                bannerView = adView;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    @Override
    public void onClick2(View clickView, ViewMetrics viewMetrics) {
        // canClick decides per click area whether this click counts; rejected clicks return before
        // any report, record or listener call.
        ClickAreaType clickType = ViewUtils.getClickAreaType(clickView);
        if (!clickReporter.canClick(adInfo, clickType)) {
            return;
        }
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 254),
                StringDecoder.decode(new byte[]{}, 110));
        adCallback.reportAsync(AdEvent.CLICK, adInfo, viewMetrics);
        // The click is recorded after the async report so that later canClick checks see it.
        clickReporter.recordClick(adInfo, clickType);
        notifyAdClick();
    }

    /**
     * Clearing the listener after the call means a render failure reaches the caller once, until
     * render sets a listener again.
     */
    public final void notifyRenderFail(int code, String message) {
        String msg = StringDecoder.decode(new byte[]{}, 195) + code +
                StringDecoder2.decode(new byte[]{}, 58) + message;
        Logger2.logError(StringDecoder2.decode(new byte[]{}, 188), msg);
        if (interactionListener != null) {
            interactionListener.onRenderFail(code, message);
            interactionListener = null;
        }
    }

    public final void notifyAdClick() {
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 163),
                StringDecoder.decode(new byte[]{}, 204));
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    /**
     * Scans direct children only and returns the first ShownView, or null when none is found.
     */
    public ShownView findOverlay(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof ShownView) {
                return (ShownView) child;
            }
        }
        return null;
    }

    /**
     * Swapping needs a container, new info and a live bannerView from an earlier render; if any is
     * missing the call only logs which one and returns.
     */
    public void showAd(final BaseAdInfo info) {
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 105),
                StringDecoder2.decode(new byte[]{}, 43));
        if (adContainer == null || info == null || bannerView == null) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 208),
                    StringDecoder.decode(new byte[]{}, 237) + (adContainer == null) +
                            StringDecoder.decode(new byte[]{}, 225) + (info == null) +
                            StringDecoder.decode(new byte[]{}, 151) + (bannerView == null));
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Set before bind so that, when the new view calls onShown, placeBanner takes
                    // the slide-in path.
                    slideIn = true;
                    BannerView adView = new BannerView(appContext);
                    adView.setViewListener(BannerAdPresenter.this);
                    adView.bind(activity, info);
                    // adInfo is replaced only when bind returns without throwing, so a failed
                    // swap's onFailed tracks the previous ad.
                    adInfo = info;
                } catch (Exception e) {
                    Logger2.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 136),
                            StringDecoder.decode(new byte[]{}, 65), e);
                    onFailed();
                }
            }
        });
    }

    /**
     * Dismissal, like a render failure, clears the listener, so only the first of these reaches
     * the caller.
     */
    public final void notifyDismiss() {
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 65));
        if (interactionListener != null) {
            interactionListener.onAdDismiss();
            interactionListener = null;
        }
    }
}
