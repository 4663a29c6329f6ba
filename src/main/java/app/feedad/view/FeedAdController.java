/*
 * Renders a feed ad view, ties it to a host activity, and passes video, click, show and close
 * events to the caller's listener while reporting them. renderAd stores the ad info, inflates the
 * layout and wires the video view, then returns adView. attachAd records the activity, container
 * and listener, registers application lifecycle callbacks for video ads and posts an exposure task
 * on the main thread that ends in reportShow. close and destruction of the host activity both lead
 * to destroy, which releases the click handler, cancels the pending exposure task and unregisters
 * the callbacks.
 */
package app.feedad.view;

import ad.report.MonitorReporter;
import adsdk.core.internal.runtime.impl.action.AdClickReporter;
import app.common.ActivityManager2;
import app.ad.exposure.ExposureTracker;
import app.runtime.ViewUtils;
import app.runtime.AppContextHolder;
import app.runtime.ResourceIdUtils;
import app.runtime.Logger2;
import app.runtime.broadcast.StatTracker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.video.feed.FeedVideoView;
import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;

import app.strings.StringCodec;
import app.strings.StringDecoder;

public class FeedAdController {

    public Activity activity;
    public ViewGroup adContainer;
    public FeedAd.FeedInteractionListener interactionListener;
    public BaseAdInfo adInfo;
    /**
     * Starts muted; setVideoMute keeps it current so that a later setupViews applies the last
     * chosen value to a newly inflated video view.
     */
    public boolean videoMute = true;

    public View adView;

    public FeedVideoView videoView;

    public EventRecordFrameLayout eventLayout;

    /**
     * Exposure task from the latest attachAd, kept so destroy can remove it from mainHandler if it
     * has not run yet.
     */
    public ExposureTracker showTask;

    /**
     * Once set it is not cleared, not even by unregisterLifecycle, so the body of
     * registerLifecycle runs at most once per controller.
     */
    public boolean lifecycleRegistered = false;

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * The same reporter is handed to clickHandler below, so click reports and trackEvent reports
     * share one reporter.
     */
    public MonitorReporter<BaseAdInfo> eventReporter = new MonitorReporter<BaseAdInfo>(AppContextHolder.getContext(),
            StringDecoder.decode(new byte[] { }, 72));

    public AdClickReporter<BaseAdInfo> clickHandler = new AdClickReporter<BaseAdInfo>(AppContextHolder.getContext(), eventReporter);

    /**
     * Bound to the main looper, so the exposure task runs on the UI thread whichever thread calls
     * attachAd.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Resolves the layout and view ids from resource names at runtime, then configures the video
     * view. If a lookup yields null, the first call on videoView throws, and renderAd catches that
     * and reports a render failure.
     */
    public final void setupViews() {
        adView = ViewUtils.inflate(AppContextHolder.getContext(),
                ResourceIdUtils.getLayoutResId(StringDecoder.decode(new byte[] { }, 204)));

        eventLayout = (EventRecordFrameLayout) ViewUtils.findView(adView,
                ResourceIdUtils.getStringResId(StringDecoder.decode(new byte[] { }, 74)));

        videoView = (FeedVideoView) ViewUtils.findView(adView,
                ResourceIdUtils.getStringResId(StringDecoder.decode(new byte[] { }, 126)));
        videoView.setVideoMute(videoMute);
        videoView.a(adInfo);
        videoView.setInteractionListener(new FeedVideoView.f() {
            @Override
            public void a(View view) {
                ClickAreaType area = ViewUtils.getClickAreaType(view);

                // Only clicks that clickHandler allows for this ad and area are handled, tracked
                // and forwarded; rejected clicks are dropped without any callback.
                boolean valid = clickHandler.isClickAllowed(adInfo, area);
                if (valid) {
                    Logger2.logDebug(
                            StringCodec.decode(new byte[] { }, 6),
                            StringDecoder.decode(new byte[] { }, 126));
                    clickHandler.handleClick(adInfo, area);

                    // Goes through the asynchronous CLICK branch of trackEvent, which attaches the
                    // touch data recorded by eventLayout.
                    trackEvent(AdEvent.CLICK);

                    if (interactionListener != null) {
                        interactionListener.onAdClick();
                    }
                }
            }

            @Override
            public void a() {
                // Runs the full close sequence: listener callback, container emptied, CLOSE
                // reported, then destroy.
                close();
            }

            @Override
            public void onVideoStart() {
                // Video callbacks reach the caller only after attachAd has set a listener; before
                // that they are ignored.
                if (interactionListener != null) {
                    interactionListener.onVideoStart();
                }
            }

            @Override
            public void onVideoResume() {
                if (interactionListener != null) {
                    interactionListener.onVideoResume();
                }
            }

            @Override
            public void onVideoPause() {
                if (interactionListener != null) {
                    interactionListener.onVideoPause();
                }
            }
        });
    }

    public final void trackEvent(AdEvent event) {
        Logger2.debugArgs(StringDecoder.decode(new byte[] { }, 223),
                        StringDecoder.decode(new byte[] { }, 129), event.name(),
                        StringDecoder.decode(new byte[] { }, 57), event.value());
        // For CLICK, eventLayout must already be set by setupViews, because its recorded view
        // event info is sent along; other events carry only the ad info.
        if (event == AdEvent.CLICK) {
            eventReporter.reportAsync(event, adInfo, eventLayout.getViewEventInfo());
        } else {
            eventReporter.reportEvent(event, adInfo);
        }
    }

    /**
     * Invoked through the exposure tracker's onAdShow; it notifies the listener first, then logs a
     * show statistic keyed by the ad's up id with the current time.
     */
    public final void reportShow() {
        Logger2.logDebug(StringCodec.decode(new byte[] { }, 229),
                StringDecoder.decode(new byte[] { }, 204));
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }

        StatTracker.trackAdEvent(adInfo.getUpId(), adInfo,
                StringCodec.decode(new byte[] { }, 231),
                StringDecoder.decode(new byte[] { }, 97),
                System.currentTimeMillis(), "");
    }

    /**
     * Reports error 3001 to the listener both when the ad info is null and when view setup throws.
     */
    public final void reportRenderFail() {
        Logger2.logError(StringDecoder.decode(new byte[] { }, 120),
                StringCodec.decode(new byte[] { }, 73));
        if (interactionListener != null) {
            interactionListener.onRenderFail(
                    MimoAdError.ERROR_3001.ERROR_CODE,
                    MimoAdError.ERROR_3001.ERROR_MSG);
        }
    }

    /**
     * Returns null only for null ad info. After an exception it still returns adView, which may be
     * null or only partly configured, depending on where setupViews stopped. VIEW is tracked only
     * once setupViews has finished.
     */
    public View renderAd(BaseAdInfo adInfo) {
        if (adInfo == null) {
            Logger2.logError(StringCodec.decode(new byte[] { }, 160),
                    StringDecoder.decode(new byte[] { }, 233));
            reportRenderFail();
            return null;
        }
        try {
            this.adInfo = adInfo;
            // The launch activity is whatever ActivityManager2 reports as current at render time,
            // not the activity later passed to attachAd.
            this.adInfo.setLaunchActivity(ActivityManager2.getInstance().getActivity());
            setupViews();
            // 1.render successfully
            trackEvent(AdEvent.VIEW);
        } catch (Exception e) {
            Logger2.logErrorWithThrowable(StringDecoder.decode(new byte[] { }, 114),
                    StringDecoder.decode(new byte[] { }, 179), e);
            reportRenderFail();
        }
        return adView;
    }

    /**
     * Applies the value at once if the video view exists and stores it for views inflated later.
     */
    public void setVideoMute(boolean mute) {
        if (videoView != null) {
            videoView.setVideoMute(mute);
        }
        videoMute = mute;
    }

    public final void registerLifecycle() {
        // only video ad has a life cycle
        if (!lifecycleRegistered && (adInfo == null || adInfo.isVideoAd())) {
            // The flag is set before the application check, so a missing application is not
            // retried on a later call.
            lifecycleRegistered = true;
            Application application = AppContextHolder.getApplication();
            if (application == null) {
                Logger2.logError(StringDecoder.decode(new byte[] { }, 232),
                        StringCodec.decode(new byte[] { }, 198));
                return;
            }

            // Callbacks match by canonical class name captured here, so any instance of the same
            // activity class triggers them. This needs activity to be non-null, which attachAd
            // ensures by setting it first.
            final String activityName = activity.getClass().getCanonicalName();
            // An existing callbacks object is reused instead of being built again.
            if (lifecycleCallbacks == null) {
                lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        // Checks the current adInfo, which renderAd or attachAd may have replaced
                        // since registration.
                        if (videoView != null && adInfo.isVideoAd()) {
                            if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                                videoView.l();
                            }
                        }
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        if (videoView != null && adInfo.isVideoAd()) {
                            if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                                videoView.i();
                            }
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
                        // Tears the controller down together with its host activity, so the
                        // callbacks and pending task do not outlive it.
                        if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                            destroy();
                        }
                    }
                };
            }
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public void unregisterLifecycle() {
        Application application = AppContextHolder.getApplication();
        if (application == null) {
            Logger2.logError(StringCodec.decode(new byte[] { }, 51),
                    StringCodec.decode(new byte[] { }, 98));
            return;
        }

        // The field is nulled after unregistering, so a second call, for example from both close
        // and destroy paths, does nothing.
        if (lifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
    }

    /**
     * Notifies the listener before emptying the container and reports CLOSE before destroy clears
     * the handlers.
     */
    public final void close() {
        Logger2.logDebug(StringDecoder.decode(new byte[] { }, 96),
                StringDecoder.decode(new byte[] { }, 13));
        if (interactionListener != null) {
            interactionListener.onAdClosed();
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        trackEvent(AdEvent.CLOSE);
        destroy();
    }

    public void attachAd(Activity activity, ViewGroup parent, BaseAdInfo adInfo, FeedAd.FeedInteractionListener listener) {
        Logger2.debugArgs(StringDecoder.decode(new byte[] { }, 106),
                StringDecoder.decode(new byte[] { }, 237),
                adInfo == null ? "" : adInfo.getUpId());
        this.adInfo = adInfo;
        this.activity = activity;
        this.adContainer = parent;
        this.interactionListener = listener;

        // Registration comes after the fields are set, because registerLifecycle reads both adInfo
        // and activity.
        registerLifecycle();

        // A new tracker replaces the field, so an earlier tracker's task is no longer reachable
        // from destroy.
        showTask = new ExposureTracker(mainHandler, parent, new ExposureTracker.OnAdShowListener() {
            @Override
            public void onAdShow() {
                reportShow();
            }
        });
        mainHandler.removeCallbacks(showTask);
        // Posted to the main thread; the listener's onAdShow fires only when the tracker calls
        // back into reportShow.
        mainHandler.post(showTask);
    }

    /**
     * Releases only what attachAd and the click handler acquired; adView, adInfo and the listener
     * stay set, and only the most recent exposure task is cancelled.
     */
    public void destroy() {
        if (clickHandler != null) {
            clickHandler.destroy();
        }

        if (showTask != null) {
            mainHandler.removeCallbacks(showTask);
        }

        unregisterLifecycle();

        activity = null;
    }
}
