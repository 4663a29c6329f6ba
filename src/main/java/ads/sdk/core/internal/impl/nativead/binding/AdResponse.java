/*
 * Ties one native ad's info to a view and reports its clicks and exposures. Binding installs a
 * click handler and posts an exposure tracker to a main-thread handler. Both paths send their
 * event through the shared event reporter with whatever ad info is set at that moment, then notify
 * the optional interaction listener. Unbinding releases the click reporter and cancels any pending
 * exposure check.
 */
package ads.sdk.core.internal.impl.nativead.binding;

import app.strings.StringDecoder;

import app.common.ActivityManager2;
import app.runtime.Logger2;
import app.runtime.AppContextHolder;
import ad.report.MonitorReporter;
import app.ad.exposure.ExposureTracker;
import adsdk.core.internal.runtime.impl.action.AdClickReporter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

public class AdResponse {

    public BaseAdInfo adInfo;
    public MonitorReporter<BaseAdInfo> eventReporter;
    public View view;
    public NativeAd.NativeAdInteractionListener listener;
    public AdClickReporter<BaseAdInfo> clickReporter;
    public ExposureTracker bannerView;
    public Handler handler;

    public AdResponse() {
        final Context context = AppContextHolder.getContext();
        eventReporter = new MonitorReporter<BaseAdInfo>(context, app.strings.StringDecoder.decode(new byte[]{}, 65));
        clickReporter = new AdClickReporter<BaseAdInfo>(context, eventReporter);
        // The handler uses the main looper, so exposure checks run on the UI thread; bindView and
        // unbind share it to post and cancel the tracker.
        handler = new Handler(Looper.getMainLooper());
    }

    public void bindView(View view, NativeAd.NativeAdInteractionListener listener) {
        this.view = view;
        this.listener = listener;
        // registerClick reads the view and listener fields, so both are assigned first; a null
        // view leaves the view without a click handler.
        registerClick();
        bannerView = new ExposureTracker(handler, view, new ExposureTracker.OnAdShowListener() {
            @Override
            public void onAdShow() {
                if (adInfo != null) {
                    // The launch activity is stored on the ad info before the show is reported,
                    // and is skipped while no ad info is set.
                    adInfo.setLaunchActivity(ActivityManager2.getInstance().getLaunchActivity());
                }
                notifyShow();
            }
        });
        // Restart exposure tracking on the main thread
        handler.removeCallbacks(bannerView);
        handler.post(bannerView);
    }

    public final void registerClick() {
        if (view == null) {
            return;
        }
        view.requestFocus();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged before the click reporter handles it and before the listener
                // hears of it.
                trackEvent(AdEvent.CLICK);
                clickReporter.handleClick(adInfo);
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
    }

    public final void trackEvent(AdEvent event) {
        Logger2.debugArgs(app.strings.StringDecoder.decode(new byte[]{}, 190));
        eventReporter.reportEvent(event, adInfo);
    }

    public void unbind() {
        if (clickReporter != null) {
            clickReporter.release();
        }
        if (bannerView != null) {
            // This cancels only a queued tracker run; the view keeps its click listener.
            handler.removeCallbacks(bannerView);
        }
    }

    public final void notifyShow() {
        trackEvent(AdEvent.VIEW);
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }
}
