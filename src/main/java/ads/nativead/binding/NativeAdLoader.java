/*
 * Loads a single native ad and connects it to a listener and to a view. loadAd stores the listener
 * and builds a JsonRecord with version 1, the ad id as its name and a callback as its owner. It
 * hands that record to the shared RequestTask dispatcher. The callback reposts both outcomes onto
 * the main thread through the static relay methods. On success handleAdList keeps the first ad,
 * passes on its DSP weights, stores it in the tracker and wraps it for the listener. registerView
 * and destroy later bind and unbind the view through that same tracker.
 */
package ads.nativead.binding;

import ad.error.AdErrorInfo;
import ads.loader.queue.AdLoadCallback;
import app.model.JsonRecord;
import app.net.dispatch.RequestTask;
import app.runtime.Logger2;
import app.runtime.ThreadUtils;
import app.strings.SecondaryStringDecoder;
import app.strings.StringDecoder;

import android.view.View;

import com.miui.zeus.mimo.sdk.NativeAd;
import ads.sdk.core.internal.impl.nativead.binding.AdResponse;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class NativeAdLoader {

    /**
     * Created once per loader and shared by handleAdList, registerView and destroy.
     */
    public AdResponse tracker = new AdResponse();

    /**
     * Overwritten on every loadAd, so a result from an earlier request is delivered to the most
     * recently supplied listener.
     */
    public NativeAd.NativeAdLoadListener listener;

    public void loadAd(String adId, NativeAd.NativeAdLoadListener adListener) {
        listener = adListener;
        JsonRecord request = new JsonRecord();
        request.version = 1;
        request.name = adId;
        request.owner = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> ads) {
                // Both callbacks switch to the main thread, so listener methods run there
                // whichever thread the dispatcher reports from.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        NativeAdLoader.relaySuccess(NativeAdLoader.this, ads);
                    }
                });
            }

            @Override
            public void onAdFailed(AdErrorInfo errorInfo) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        NativeAdLoader.relayFailure(NativeAdLoader.this, errorInfo);
                    }
                });
            }
        };
        RequestTask.getInstance().dispatch(request);
    }

    public void registerView(View view, NativeAd.NativeAdInteractionListener adListener) {
        tracker.bindView(view, adListener);
    }

    public void destroy() {
        if (tracker != null) {
            tracker.unbind();
        }
    }

    /**
     * Static relays take the loader explicitly, which lets the anonymous callbacks reach the
     * instance methods.
     */
    public static void relayFailure(NativeAdLoader loader, AdErrorInfo errorInfo) {
        loader.notifyFailure(errorInfo);
    }

    public static void relaySuccess(NativeAdLoader loader, List<BaseAdInfo> ads) {
        loader.handleAdList(ads);
    }

    public final void notifyFailure(AdErrorInfo errorInfo) {
        if (listener != null) {
            // Only the error code and message reach the listener, not the AdErrorInfo itself.
            listener.onAdLoadFailed(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
        }
    }

    public final void handleAdList(List<BaseAdInfo> ads) {
        AdErrorInfo errorInfo = null;
        // For a list of three ads only ads.get(0) is used; a null or empty list gives a null
        // adInfo and so ERROR_2001.
        BaseAdInfo adInfo = ads == null || ads.size() == 0 ? null : ads.get(0);
        if (adInfo == null) {
            errorInfo = new AdErrorInfo(MimoAdError.ERROR_2001);
        } else {
            // Weights are handed over before the tracker and the success callback see the ad.
            reportDspWeight(adInfo);
            tracker.setAdInfo(adInfo);
            AdDataWrapper adDataWrapper = new AdDataWrapper();
            adDataWrapper.setAdInfo(adInfo);
            if (listener != null) {
                listener.onAdLoadSuccess(adDataWrapper);
            }
            // Returning here keeps the success path from reaching notifyFailure below.
            return;
        }
        notifyFailure(errorInfo);
    }

    // Hands the DSP weights to the listener by reflection when the listener's class matches.
    public final void reportDspWeight(BaseAdInfo adInfo) {
        // Without weights it only logs at debug level and leaves the listener untouched.
        if (adInfo.getDspWeight() == null) {
            String tag = SecondaryStringDecoder.decode(new byte[]{}, 208);
            String message = StringDecoder.decode(new byte[]{}, 127);
            Logger2.logDebug(tag, message);
            return;
        }
        try {
            // Matches on the listener's class description, then resolves a class by name and
            // invokes its public method that takes a JSONArray on the listener; any exception on
            // the way, including a null listener, is caught and logged.
            if (listener.getClass().toString().contains(SecondaryStringDecoder.decode(new byte[]{}, 144))) {
                String className = SecondaryStringDecoder.decode(new byte[]{}, 170);
                Class clazz = Class.forName(className);
                String methodName = StringDecoder.decode(new byte[]{}, 152);
                Method method = clazz.getMethod(methodName, JSONArray.class);
                method.setAccessible(true);
                method.invoke(listener, adInfo.getDspWeight());
            }
        } catch (Exception e) {
            String tag = SecondaryStringDecoder.decode(new byte[]{}, 96);
            String message = SecondaryStringDecoder.decode(new byte[]{}, 226);
            Logger2.logDebugWithThrowable(tag, message, e);
        }
    }
}
