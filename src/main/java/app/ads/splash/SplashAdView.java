/*
 * Shows one full-screen splash ad inside a caller-supplied container, wires its click areas to
 * click reporting, and dismisses it on a timer, on the skip control, or after an ad click. showAd
 * checks its inputs, stores the ad, listener and container in fields, then builds and binds the
 * layout on the main thread. It finishes with fadeInView, which also schedules dismissRunnable.
 * Every dismissal path goes through dismiss, which cancels the pending timeout, fades the
 * container out and tells the listener. The other methods read the ad, listener and layout from
 * the shared fields, so they depend on a successful showAd having run first.
 */
package app.ads.splash;

import app.common.AdInfoStore;
import app.common.ActivityManager2;
import app.common.CountDownTimer2;
import adsdk.core.internal.runtime.impl.action.AdClickReporter;
import ad.report.MonitorReporter;
import app.runtime.ActivityUtils;
import app.runtime.AppContextHolder;
import app.runtime.Logger2;
import app.runtime.ResourceIdUtils;
import app.runtime.ThreadUtils;
import app.runtime.TimeUnits;
import app.runtime.ViewUtils;
import app.runtime.broadcast.StatTracker;
import app.task.SafeTask;
import app.common.ViewPulse;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.ad.splash.SplashAdTemplateType;
import com.miui.zeus.mimo.sdk.ad.splash.view.SplashSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

public class SplashAdView {

    /**
     * Length of both the fade-in and the fade-out: a quarter of TimeUnits.SECOND_MILLIS.
     */
    public static final int animDuration = TimeUnits.SECOND_MILLIS / 4;

    /**
     * Delay between fade-in and the automatic dismissal: five times TimeUnits.SECOND_MILLIS.
     */
    public static final int displayDuration = TimeUnits.SECOND_MILLIS * 5;

    /**
     * Drives the skip control's per-second label. It is cancelled only when the fade-out animation
     * ends.
     */
    public CountDownTimer2 countDownTimer = new CountDownTimer2();

    public ViewGroup container;

    /**
     * Root of the inflated template. trackEvent reads its view event info for clicks, so it must
     * be set before any click is reported.
     */
    public EventRecordRelativeLayout adLayout;

    public SplashAd.SplashAdListener adListener;

    public SplashAdTemplateType templateType;

    /**
     * Sends ad events; reportEvent is used for view and close events, reportAsync for clicks.
     */
    public MonitorReporter<BaseAdInfo> adLoader;

    public ViewPulse exposureTracker;

    /**
     * Gates clicks through canClick and reports them. release cancels it.
     */
    public AdClickReporter<BaseAdInfo> adPreloader;

    public BaseAdInfo adInfo;

    /**
     * Set when showAd passes validation and passed to StatTracker by both notifyShown and
     * reportLoadError.
     */
    public long loadTime;

    /**
     * Seconds shown on the skip control. The timer callback decrements it, and it is never reset,
     * so a second show on the same instance starts from whatever value is left.
     */
    public int countDown = 5;

    /**
     * Builds adLoader from the application context, then hands it to adPreloader, so clicks and
     * other events go through the same reporter.
     */
    public SplashAdView() {
        Context context = AppContextHolder.getContext();
        adLoader = new MonitorReporter<>(context, StringDecoder2.decode(new byte[]{}, 126));
        adPreloader = new AdClickReporter<>(context, adLoader);
    }

    /**
     * Posts dismissRunnable on the main handler. cancelDismiss removes it by the same reference,
     * which is why dismissRunnable is a single field and not a new object on each call.
     */
    public final void scheduleDismiss() {
        AppContextHolder.getMainHandler().postDelayed(dismissRunnable, displayDuration);
    }

    /**
     * Validates the inputs, stores the state, then inflates and binds the template on the main
     * thread. Failures report through reportLoadError; render failures also call onAdRenderFailed.
     */
    public void showAd(final BaseAdInfo adInfo, ViewGroup container, SplashAd.SplashAdListener listener) {
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 40), StringDecoder2.decode(new byte[]{}, 143));
        // These checks run before any field is assigned, so an early return leaves the previous
        // ad, container and listener in place.
        if (adInfo == null || container == null) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 60), StringDecoder2.decode(new byte[]{}, 250) + (adInfo == null) + StringDecoder.decode(new byte[]{}, 55) + (container == null));
            reportLoadError(MimoAdError.ERROR_3001);
            return;
        }
        String imagePath = adInfo.getImgLocalPath();
        // The ad image has to be available as a local file. An empty path fails with ERROR_3000
        // before anything is inflated.
        if (TextUtils.isEmpty(imagePath)) {
            reportLoadError(MimoAdError.ERROR_3000);
            return;
        }
        final SplashAdView object = this;
        loadTime = System.currentTimeMillis();
        object.adListener = listener;
        // The template type depends on the Activity that hosts the container, and its getLayoutId
        // picks the layout inflated below.
        SplashAdTemplateType templateType = SplashAdTemplateType.typeOf(ActivityUtils.getActivityFromView(container));
        object.templateType = templateType;
        object.container = container;
        object.adInfo = adInfo;
        object.adInfo.setLaunchActivity(ActivityManager2.getInstance().getTopActivity());
        // The UI work runs on the main thread. The Runnable reads the fields set above, not the
        // method parameters, except imagePath.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ImageView adImage;
                TextView adMarkView;
                TextView brandView;
                TextView summaryView;
                TextView buttonView;
                ViewGroup otherGroup;
                MimoTemplateFiveElementsView elementsView;
                SplashSkipCountDownView countDownView;
                try {
                    // Inflating and adding the layout comes first because every lookup below
                    // searches inside adLayout.
                    adLayout = (EventRecordRelativeLayout) ViewUtils.inflateLayout(SplashAdView.this.container.getContext(), SplashAdView.this.templateType.getLayoutId());
                    SplashAdView.this.container.addView(adLayout);
                    // Each view is looked up by a resource name and tagged with a ClickAreaType. A
                    // template may leave out any of them, so every use below is null-checked.
                    adImage = (ImageView) ViewUtils.findSubviewClickable(adLayout, ResourceIdUtils.getAnimResId(StringDecoder.decode(new byte[]{70, 47, 66, 45, 114, 1, 113, 29, 124, 15, 103, 56, 90, 59, 88, 51, 84, 38, 73, 60, 82, 54}, 43)), ClickAreaType.TYPE_PICTURE);
                    adMarkView = (TextView) ViewUtils.findSubviewClickable(adLayout, ResourceIdUtils.getAnimResId(StringDecoder2.decode(new byte[]{}, 46)), ClickAreaType.TYPE_ADMARK);
                    brandView = (TextView) ViewUtils.findSubviewClickable(adLayout, ResourceIdUtils.getAnimResId(StringDecoder.decode(new byte[]{}, 24)), ClickAreaType.TYPE_BRAND);
                    summaryView = (TextView) ViewUtils.findSubviewClickable(adLayout, ResourceIdUtils.getAnimResId(StringDecoder2.decode(new byte[]{}, 119)), ClickAreaType.TYPE_SUMMARY);
                    otherGroup = (ViewGroup) ViewUtils.findSubviewClickable(adLayout, ResourceIdUtils.getAnimResId(StringDecoder.decode(new byte[]{}, 211)), ClickAreaType.TYPE_OTHER);
                    buttonView = (TextView) ViewUtils.findSubviewClickable(adLayout, ResourceIdUtils.getAnimResId(StringDecoder.decode(new byte[]{}, 39)), ClickAreaType.TYPE_BUTTON);
                    elementsView = (MimoTemplateFiveElementsView) ViewUtils.findSubview(adLayout, ResourceIdUtils.getAnimResId(StringDecoder.decode(new byte[]{}, 139)));
                    countDownView = (SplashSkipCountDownView) ViewUtils.findSubviewClickable(adLayout, ResourceIdUtils.getAnimResId(StringDecoder.decode(new byte[]{}, 248)), ClickAreaType.TYPE_COUNTDOWN);
                    // Glide loads the local image file into the picture view, bound to the
                    // container's context.
                    if (adImage != null) {
                        Glide.with(SplashAdView.this.container.getContext()).load(imagePath).into(adImage);
                    }
                    if (adMarkView != null) {
                        adMarkView.setText(SplashAdView.this.adInfo.getAdMarkSpannable());
                    }
                    if (brandView != null) {
                        brandView.setText(SplashAdView.this.adInfo.getTemplateAppName());
                    }
                    if (summaryView != null) {
                        summaryView.setText(SplashAdView.this.adInfo.getSummary());
                    }
                    // Only the button view gets exposure tracking.
                    if (buttonView != null) {
                        buttonView.setText(SplashAdView.this.adInfo.getButtonName());
                        startExposureTracking(buttonView);
                    }
                    if (countDownView != null) {
                        countDownView.setCountDown(String.valueOf(countDown));
                    }
                    // The text color is parsed at run time. An invalid color string would throw
                    // and fall into the catch block as a render failure.
                    if (elementsView != null) {
                        elementsView.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 223)));
                        elementsView.a(null, SplashAdView.this.adInfo.getAppDeveloper(), SplashAdView.this.adInfo.getAppVersion(), SplashAdView.this.adInfo.getAppPrivacy(), SplashAdView.this.adInfo.getAppPermission(), true, true);
                        elementsView.setVisibility(SplashAdView.this.adInfo.isUseAppElements() ? View.VISIBLE : View.GONE);
                        // Both item callbacks route their url to openWebPage, so either item opens
                        // the in-app web page.
                        elementsView.setOnItemClickListener(new MimoTemplateFiveElementsView.g() {
                            @Override
                            public void a(View view, String url) {
                                openWebPage(url);
                            }

                            @Override
                            public void b(View view, String url) {
                                openWebPage(url);
                            }
                        });
                    }
                    // Each content area gets its own click listener instance. The area type is
                    // read from the clicked view, so one listener shape can serve them all.
                    bindClick(adImage, createClickListener());
                    bindClick(adMarkView, createClickListener());
                    bindClick(brandView, createClickListener());
                    bindClick(summaryView, createClickListener());
                    bindClick(otherGroup, createClickListener());
                    bindClick(buttonView, createClickListener());
                    // The countdown view is the skip control. It records CLOSE instead of a click
                    // and dismisses without calling onAdClick.
                    bindClick(countDownView, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            trackEvent(AdEvent.CLOSE);
                            dismiss();
                        }
                    });
                    // Ticks once a second to update the skip button's remaining seconds
                    countDownTimer.start(1000L, 1000L, new Runnable() {
                        @Override
                        public void run() {
                            // The label shows the value, then decrements it, and negatives are
                            // clamped to 0 first. Starting from 5, successive ticks show 5, 4, 3,
                            // 2, 1, 0, and every later tick shows 0 again.
                            if (countDown <= 0) {
                                countDown = 0;
                            }
                            if (countDownView != null) {
                                countDownView.setCountDown(String.valueOf(countDown));
                            }
                            countDown--;
                        }
                    });
                    // Called with the container field itself, so the field and the parameter
                    // inside fadeInView are the same view here.
                    fadeInView(SplashAdView.this.container);
                    trackEvent(AdEvent.VIEW);
                    notifyShown();
                } catch (Exception e) {
                    // Any exception during inflation or binding is reported as ERROR_3001. The
                    // container may already hold the partly built layout.
                    Logger2.logErrorWithThrowable(StringDecoder2.decode(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 37), e);
                    reportLoadError(MimoAdError.ERROR_3001);
                    if (adListener != null) {
                        adListener.onAdRenderFailed();
                    }
                }
            }
        });
    }

    /**
     * Reuses one tracker for every target. A tracker that is still running is stopped before it
     * moves to the new view.
     */
    public final void startExposureTracking(View target) {
        if (target == null) {
            return;
        }
        if (exposureTracker != null && exposureTracker.isStarted()) {
            exposureTracker.stop();
        }
        if (exposureTracker == null) {
            exposureTracker = new ViewPulse(false);
        }
        exposureTracker.setView(target);
        exposureTracker.start();
    }

    /**
     * A template can omit a view, so a null view is skipped instead of failing.
     */
    public final void bindClick(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * The listener gates on canClick for the clicked area. Only allowed clicks are tracked,
     * reported, passed to the listener and then dismiss the ad through notifyClick.
     */
    public final View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickAreaType areaType = ViewUtils.getClickAreaType(v);
                if (!adPreloader.canClick(adInfo, areaType)) {
                    return;
                }
                Logger2.logDebug(StringDecoder.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 21));
                trackEvent(AdEvent.CLICK);
                adPreloader.reportClick(adInfo, areaType);
                notifyClick();
            }
        };
    }

    /**
     * The auto-dismiss timeout is scheduled here, so the display duration counts from the start of
     * the fade-in.
     */
    public final void fadeInView(View container) {
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 112), StringDecoder2.decode(new byte[]{}, 150));
        scheduleDismiss();
        // The container must be made visible before the alpha animation can be seen.
        this.container.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(animDuration);
        container.startAnimation(animation);
    }

    /**
     * The pending timeout is cancelled first, so a skip or a click cannot be followed by a second
     * timed dismiss.
     */
    public final void fadeOutAndRemove() {
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 132), StringDecoder2.decode(new byte[]{}, 8));
        cancelDismiss();
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(animDuration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The views are cleared, the container hidden and the timer cancelled only after
                // the fade finishes.
                container.removeAllViews();
                container.setVisibility(View.GONE);
                countDownTimer.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        container.startAnimation(animation);
    }

    /**
     * The listener hears onAdDismissed as soon as the fade-out starts, before the views are
     * removed.
     */
    public final void dismiss() {
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 48), StringDecoder2.decode(new byte[]{}, 204));
        fadeOutAndRemove();
        if (adListener != null) {
            adListener.onAdDismissed();
        }
    }

    /**
     * Records the show with loadTime as the start time, then notifies the listener.
     */
    public final void notifyShown() {
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 152), StringDecoder2.decode(new byte[]{}, 60));
        StatTracker.trackAdEvent(adInfo.getUpId(), adInfo, StringDecoder2.decode(new byte[]{}, 190), StringDecoder2.decode(new byte[]{}, 16), loadTime, "");
        if (adListener != null) {
            adListener.onAdShow();
        }
    }

    /**
     * The listener gets onAdClick before the dismiss begins, so it sees the click while the ad is
     * still on screen.
     */
    public final void notifyClick() {
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 35));
        if (adListener != null) {
            adListener.onAdClick();
        }
        dismiss();
    }

    /**
     * Clicks carry the layout's recorded view event info and are sent asynchronously. Every other
     * event is sent with only the ad.
     */
    public final void trackEvent(AdEvent event) {
        Object[] params = new Object[0];
        Logger2.debugArgs(StringDecoder.decode(new byte[]{}, 244), params);
        if (event == AdEvent.CLICK) {
            adLoader.reportAsync(event, adInfo, adLayout.getViewEventInfo());
        } else {
            adLoader.reportEvent(event, adInfo);
        }
    }

    /**
     * Errors in this method are logged and never thrown to the click handler.
     */
    public final void openWebPage(String url) {
        try {
            // The method returns early when there is no url, no container, or no live Activity to
            // start the web page from.
            if (TextUtils.isEmpty(url) || container == null) {
                return;
            }
            Activity activity = ActivityUtils.getActivityFromView(container);
            if (activity == null || ActivityUtils.isActivityDestroyed(activity)) {
                return;
            }
            // The ad is stored under its id and the same id goes into the intent. NEW_TASK is set
            // on the intent before the web page Activity starts.
            AdInfoStore.save(adInfo.getId(), adInfo);
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 149), adInfo.getId());
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 139), url);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 255), StringDecoder2.decode(new byte[]{}, 63));
            activity.startActivity(intent);
            Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 163), StringDecoder2.decode(new byte[]{}, 145));
        } catch (Exception e) {
            Logger2.logErrorWithThrowable(StringDecoder2.decode(new byte[]{}, 174), StringDecoder2.decode(new byte[]{}, 17), e);
        }
    }

    /**
     * The error code and message are logged, tracked and passed to the listener.
     */
    public final void reportLoadError(MimoAdError error) {
        String msg = StringDecoder2.decode(new byte[]{}, 75) + error.ERROR_CODE + StringDecoder.decode(new byte[]{}, 179) + error.ERROR_MSG;
        Logger2.logError(StringDecoder2.decode(new byte[]{}, 56), msg);
        // The stat event is recorded only if an ad was stored by an earlier successful validation.
        if (adInfo != null) {
            StatTracker.trackAdEvent(adInfo.getUpId(), adInfo, StringDecoder2.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 215), loadTime, StringDecoder.decode(new byte[]{}, 100));
        }
        if (adListener != null) {
            adListener.onAdLoadFailed(error.ERROR_CODE, error.ERROR_MSG);
        }
    }

    /**
     * Removing the runnable when none is posted has no effect, so this is called without checking.
     */
    public final void cancelDismiss() {
        AppContextHolder.getMainHandler().removeCallbacks(dismissRunnable);
    }

    // Dismisses the splash once the display duration has passed
    public Runnable dismissRunnable = new SafeTask(StringDecoder.decode(new byte[]{}, 199), StringDecoder2.decode(new byte[]{}, 172)) {
        @Override
        public void execute() throws Exception {
            dismiss();
        }
    };

    /**
     * Cancels pending click work, clears the container's views and cancels the timeout. It does
     * not hide the container, cancel countDownTimer or call the listener.
     */
    public void release() {
        SplashAdView object = this;
        if (object.adPreloader != null) {
            object.adPreloader.cancel();
        }
        if (object.container != null) {
            object.container.removeAllViews();
        }
        cancelDismiss();
    }
}
