/*
 * Shows one banner ad at a time inside a container supplied by the caller. render stores the ad
 * info and listener, then builds a BannerAdView on the main thread whose callbacks come back here.
 * onAdShown places the view, attaches a ShownView and creates an ExposureTracker whose callback
 * reports the view event. prepareAndShow later replaces the ad and sets slideIn, so showView
 * animates the swap. Clicks must pass the click reporter's canClick gate. mainHandler, container
 * and bannerView are shared by these paths, so prepareAndShow does nothing until a render has
 * stored a container and created bannerView.
 */
package ad.banner.manager;

import adsdk.core.internal.runtime.impl.action.AdClickReporter;
import ad.report.ViewMetrics;
import ad.report.MonitorReporter;
import app.ad.exposure.ExposureTracker;
import app.device.DeviceInfo;
import app.runtime.Logger2;
import app.runtime.ViewUtils;
import app.runtime.broadcast.StatTracker;

import ads.banner.view.BannerAdView;
import ads.sdk.ui.widget.impl.shown.ShownView;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.math.BigDecimal;

public class BannerAdController implements
        BannerAdView.BannerViewListener, ShownView.OnShownListener {
    public AdClickReporter<BaseAdInfo> clickReporter;
    /**
     * The banner currently on screen; during a slide transition it still holds the outgoing view
     * until the animation ends or is cancelled.
     */
    public BannerAdView bannerView;


    public BaseAdInfo adInfo;

    /**
     * Cleared by notifyDismiss and notifyRenderFailed, so after either of those no further
     * listener callbacks are delivered.
     */
    public BannerAd.BannerInteractionListener interactionListener;

    /**
     * Bound to the main looper: view creation is posted here, and the ExposureTracker is run,
     * removed and reposted on it as a Runnable.
     */
    public Handler mainHandler;
    public Context appContext;

    public ExposureTracker exposureTracker;

    public ShownView shownView;
    /**
     * Clamped in place by showView, so a clamped value persists for later calls.
     */
    public float scale;

    public ViewGroup container;

    /**
     * False until prepareAndShow runs; once set it is never reset, so every later showView slides
     * the view in.
     */
    public boolean slideIn;
    /**
     * Set when render starts and passed to StatTracker as the start time for show and failure
     * stats.
     */
    public long startTime = 0;
    public MonitorReporter<BaseAdInfo> reporter;

    public BannerAdController(Context context, MonitorReporter<BaseAdInfo> reporter) {
        // Holds the application context rather than the given one, and uses it for every view this
        // controller creates.
        appContext = context.getApplicationContext();

        this.reporter = reporter;

        mainHandler = new Handler(Looper.getMainLooper());

        clickReporter = new AdClickReporter<>(appContext,reporter);
    }

    public void render(final Activity activity,
                       final BaseAdInfo info, ViewGroup container, final float scale , final BannerAd.BannerInteractionListener listener) {
        startTime = System.currentTimeMillis();
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 232)
                , StringDecoder2.decode(new byte[]{}, 57));
        this.adInfo = info;
        this.interactionListener = listener;
        // adInfo and interactionListener are already stored, so a null info still reaches the
        // listener; the method returns before activity, scale or container are kept.
        if (info == null) {
            notifyRenderFailed(MimoAdError.ERROR_2001.ERROR_CODE, MimoAdError.ERROR_2001.ERROR_MSG);
            Logger2.logError(StringDecoder2.decode(new byte[]{}, 203)
                    , StringDecoder2.decode(new byte[]{}, 178));
            return;
        }
        adInfo.setLaunchActivity(activity);
        this.scale = scale;
        this.container = container;
        // Construction runs on the main thread even when render is called from another thread; any
        // exception becomes onRenderFailed with error 3000, not the 2001 code used above.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger2.logDebug(StringDecoder.decode(new byte[]{}, 100)
                            , StringDecoder.decode(new byte[]{}, 158));
                    // This view becomes the outgoing one in the first slide transition started
                    // from prepareAndShow.
                    bannerView = new BannerAdView(appContext);
                    bannerView.setViewListener(BannerAdController.this);
                    bannerView.setAdInfo(info);
                } catch (Exception e) {
                    Logger2.logErrorWithThrowable(StringDecoder2.decode(new byte[]{}, 234)
                            ,  StringDecoder.decode(new byte[]{}, 16), e);
                    onRenderFailed();
                }
            }
        });


    }

    @Override
    public void onAdShown(final BannerAdView pager) {
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 123)
                , StringDecoder2.decode(new byte[]{}, 60));
        StatTracker.trackAdEvent(adInfo.getUpId(), adInfo, StringDecoder2.decode(new byte[]{}, 47)
                , StringDecoder2.decode(new byte[]{}, 188), startTime, "");
        if (container != null) {
            showView(pager);

            shownView = findShownView(container);
            if (shownView != null) {
                container.removeView(shownView);
            }

            // A fresh ShownView is added after the banner and reports back to this controller as
            // its OnShownListener.
            shownView = new ShownView(container);
            // The tracker is not started here; onResume posts it, onPause and destroy remove it,
            // and its callback calls notifyAdShow.
            exposureTracker = new ExposureTracker(mainHandler, container, new ExposureTracker.OnAdShowListener() {
                @Override
                public void onAdShow() {
                    notifyAdShow();
                }
            });
            shownView.setOnShownListener(this);
            container.addView(shownView);
        }


        if (interactionListener != null) {
            interactionListener.onRenderSuccess();
        }
    }

    @Override
    public void onRenderFailed() {
        Logger2.logError(StringDecoder2.decode(new byte[]{}, 41)
                , StringDecoder.decode(new byte[]{}, 85));
        // Unlike notifyRenderFailed, this path keeps the listener, so the caller may receive later
        // callbacks.
        StatTracker.trackAdEvent(adInfo.getUpId(), adInfo, StringDecoder.decode(new byte[]{}, 34)
                , StringDecoder2.decode(new byte[]{}, 139), startTime, StringDecoder.decode(new byte[]{}, 7));
        if (interactionListener != null) {
            interactionListener.onRenderFail(MimoAdError.ERROR_3000.ERROR_CODE, MimoAdError.ERROR_3000.ERROR_MSG);
        }
    }


    @Override
    public void onCloseClicked() {
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 127)
                , StringDecoder2.decode(new byte[]{}, 64));
        // The close event is reported and the listener told before destroy removes the views.
        reporter.reportAsync(AdEvent.CLOSE, adInfo, null);
        notifyDismiss();
        destroy();
    }

    @Override
    public void onPause() {
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 228)
                , StringDecoder2.decode(new byte[]{}, 92));
        if (exposureTracker != null) {
            // Dropping pending runs stops exposure checks while paused.
            mainHandler.removeCallbacks(exposureTracker);
        }
    }

    @Override
    public void onResume() {
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 179)
                , StringDecoder2.decode(new byte[]{}, 189));
        if (exposureTracker != null) {
            // Removing first keeps at most one pending run from this path when resume repeats.
            mainHandler.removeCallbacks(exposureTracker);
            mainHandler.post(exposureTracker);
        }
    }

    // Returns the first ShownView child of the container, if any.
    public ShownView findShownView(ViewGroup viewContainer) {
        int childCount = viewContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewContainer.getChildAt(i);
            if (child instanceof ShownView) {
                return (ShownView) child;
            }
        }
        return null;
    }

    public final void showView(BannerAdView pager) {

        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 213)
                , StringDecoder.decode(new byte[]{}, 147));
        // Both layout params fill the container, so the banner takes its full size before scaling.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        if (!slideIn) {
            // Without sliding, any earlier views, the ShownView included, are replaced at once.
            container.removeAllViews();
            container.addView(pager, params);
        } else {
            int width = DeviceInfo.getScreenMinSize(appContext);
            // Starts the new view off screen to the right by the smaller screen dimension;
            // animateTransition brings it to zero.
            pager.setTranslationX(width);
            container.removeAllViews();
            container.addView(pager, params);
            animateTransition(pager);
        }

        // Negative scales fall back to 0.01, scales above 1 to 1.
        BigDecimal scaleBig = BigDecimal.valueOf(scale);
        // Example: scale 1.5 becomes 1.0 and -0.2 becomes 0.01, while exactly 0 stays 0 because
        // only values strictly below zero are replaced.
        BigDecimal minScale = BigDecimal.valueOf(0f);
        BigDecimal maxScale = BigDecimal.valueOf(1f);
        if (scaleBig.compareTo(minScale) < 0) {
            scale = 0.01f;
        }

        if (scaleBig.compareTo(maxScale) > 0) {
            scale = 1.0f;
        }

        // Scaling applies to the banner root, not to the BannerAdView that fills the container.
        if (pager.getBannerRoot() != null) {
            pager.getBannerRoot().setScaleX(scale);
            pager.getBannerRoot().setScaleY(scale);
        }
    }

    // Slides the current banner out to the left while the incoming one slides in from the right.
    public final void animateTransition(final BannerAdView incoming) {
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 86)
                , StringDecoder.decode(new byte[]{}, 95));
        // Without a current banner there is nothing to slide out, so no animation runs.
        if (bannerView == null) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 207)
                    , StringDecoder.decode(new byte[]{}, 38));
            return;
        }

        int screenSize = DeviceInfo.getScreenMinSize(appContext);
        // The current banner moves from its present offset to minus the screen size while the
        // incoming one moves from the screen size to zero; both property names are decoded at run
        // time.
        ObjectAnimator animIn = ObjectAnimator.ofFloat(bannerView,
                StringDecoder.decode(new byte[]{}, 7), bannerView.getTranslationX(), -screenSize);

        ObjectAnimator animOut = ObjectAnimator.ofFloat(incoming,
                StringDecoder.decode(new byte[]{}, 223), screenSize, 0);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animIn, animOut);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the animation finishes, the old view is cleaned up before the incoming one
                // becomes current; on cancel the incoming view becomes current without that
                // cleanup call.
                if (bannerView != null) {
                    bannerView.onDetachedCleanup();
                }
                bannerView = incoming;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                bannerView = incoming;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.start();
    }

    /**
     * Clears the listener after the dismiss callback, so later notify calls reach nobody.
     */
    public final void notifyDismiss() {
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 245)
                , StringDecoder.decode(new byte[]{}, 18));
        if (interactionListener != null) {
            interactionListener.onAdDismiss();
            interactionListener = null;
        }
    }

    public final void notifyClick() {
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 187)
                , StringDecoder.decode(new byte[]{}, 154));
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    public final void notifyAdShow() {

        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 182)
                , StringDecoder.decode(new byte[]{}, 172));
        // The view event is reported even when no listener is set.
        reporter.reportEvent(AdEvent.VIEW, adInfo);
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    public final void notifyRenderFailed(int errorCode, String errorMsg) {
        Logger2.logError(StringDecoder2.decode(new byte[]{}, 177)
                , StringDecoder.decode(new byte[]{}, 131) + errorCode + StringDecoder.decode(new byte[]{}, 211) + errorMsg);
        if (interactionListener != null) {
            interactionListener.onRenderFail(errorCode, errorMsg);
            interactionListener = null;
        }
    }

    public void destroy() {
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 43)
                , StringDecoder.decode(new byte[]{}, 202));
        // Container and listener stay set, but with bannerView null a later prepareAndShow logs
        // and returns.
        if (exposureTracker != null) {
            mainHandler.removeCallbacks(exposureTracker);
        }

        if (container != null) {
            container.removeAllViews();
        }

        clickReporter.destroy();

        bannerView = null;
    }

    public void prepareAndShow(final BaseAdInfo info) {
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 84)
                , StringDecoder2.decode(new byte[]{}, 65));
        // Needs a prior render that stored a container and created a view; the log records which
        // of the three checks failed as booleans.
        if (container == null || info == null || bannerView == null) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 20)
                    , StringDecoder2.decode(new byte[]{}, 1)
                            + (container == null)
                            + StringDecoder.decode(new byte[]{}, 166)
                            + (info == null)
                            + StringDecoder.decode(new byte[]{}, 146)
                            + (bannerView == null));
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Set before the new view is built, so the next showView animates rather than
                    // replacing views at once.
                    slideIn = true;
                    final BannerAdView pager = new BannerAdView(appContext);
                    pager.setViewListener(BannerAdController.this);
                    pager.setAdInfo(info);
                    // adInfo is replaced only after the new view has its listener and ad info
                    // without an exception.
                    adInfo = info;
                } catch (Exception e) {
                    Logger2.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 161)
                            , StringDecoder.decode(new byte[]{}, 23), e);
                    onRenderFailed();
                }
            }
        });
    }

    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public void onBannerClicked(View view, ViewMetrics parser) {
        // The click area of the tapped view decides whether canClick allows it; a refused click is
        // neither reported nor passed to the listener.
        ClickAreaType clickAreaType = ViewUtils.getClickAreaType(view);
        if(!clickReporter.canClick(adInfo,clickAreaType)){
            return;
        }
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 163)
                , StringDecoder.decode(new byte[]{}, 239));

        // The click is reported twice: asynchronously with the view metrics, then through the
        // click reporter for the same area type.
        reporter.reportAsync(AdEvent.CLICK, adInfo, parser);
        clickReporter.reportClick(adInfo,clickAreaType);

        notifyClick();
    }
}
