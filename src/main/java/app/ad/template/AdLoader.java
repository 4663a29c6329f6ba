/*
 * Loads one template ad and later renders it. loadAd stores the load listener and dispatches a
 * request record through the shared RequestTask. The record's callback takes the first ad of the
 * returned list, applies its DSP weight, stores the ad in adInfo and reports success, or reports
 * failure with the error code and message. showAd hands the stored adInfo to the presenter for
 * rendering, so it depends on a successful load first, and destroy releases the presenter.
 */
package app.ad.template;

import app.runtime.Logger2;
import ad.error.AdErrorInfo;
import ads.loader.queue.AdLoadCallback;
import app.net.dispatch.RequestTask;
import app.model.JsonRecord;

import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class AdLoader {
    public AdResponse presenter = new AdResponse();
    /**
     * Set only by onAdInfoLoaded; stays null until a load succeeds, and each later successful load
     * replaces it.
     */
    public BaseAdInfo adInfo;
    public TemplateAd.TemplateAdLoadListener loadListener;

    public final void onError(AdErrorInfo adErrorInfo) {
        // Code and message are joined into one log line here, while the listener receives them as
        // separate arguments.
        String str = StringDecoder.decode(new byte[]{}, 116) + adErrorInfo.getErrorCode() + StringDecoder2.decode(new byte[]{}, 122) + adErrorInfo.getErrorMessage();
        Logger2.logError(StringDecoder.decode(new byte[]{}, 192), str);
        if (this.loadListener != null) {
            this.loadListener.onAdLoadFailed(adErrorInfo.getErrorCode(), adErrorInfo.getErrorMessage());
        }
    }

    // Hands the DSP weight to a matching load listener through a reflectively looked-up setter.
    public final void applyDspWeight(BaseAdInfo baseAdInfo) {
        // A missing weight is logged and skipped, so the reflective path below runs only when a
        // weight exists.
        if (baseAdInfo.getDspWeight() == null) {
            Logger2.logDebug(StringDecoder.decode(new byte[]{}, 79), StringDecoder2.decode(new byte[]{}, 3));
            return;
        }
        try {
            // The listener is used without a null check, but any exception from here on, including
            // one from a null listener, a failed class lookup or a failed invoke, is caught below
            // and only logged, so loading continues either way.
            if (this.loadListener.getClass().toString().contains(StringDecoder2.decode(new byte[]{}, 182))) {
                Method method = Class.forName(StringDecoder2.decode(new byte[]{}, 125)).getMethod(StringDecoder2.decode(new byte[]{}, 186), new Class[]{JSONArray.class});
                method.setAccessible(true);
                method.invoke(this.loadListener, baseAdInfo.getDspWeight());
            }
        } catch (Exception e) {
            Logger2.logDebugWithThrowable(StringDecoder2.decode(new byte[]{}, 158), StringDecoder2.decode(new byte[]{}, 88), e);
        }
    }

    public void destroy() {
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 235), StringDecoder2.decode(new byte[]{}, 212));
        if (this.presenter != null) {
            this.presenter.destroy();
        }
    }

    public void loadAd(String str, TemplateAd.TemplateAdLoadListener templateAdLoadListener) {
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 157));
        // Stored before dispatch so the callback below reports to this listener; a second loadAd
        // call replaces it for both pending and later results.
        this.loadListener = templateAdLoadListener;
        JsonRecord jsonRecord = new JsonRecord();
        // The owner set below is the callback that receives this request's result.
        jsonRecord.version = 1;
        jsonRecord.name = str;
        jsonRecord.owner = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> list) {
                // A null or empty list and a null first element all end in the same no-ad error;
                // any ads after the first are ignored.
                if (list == null || list.size() == 0) {
                    AdLoader.this.onError(new AdErrorInfo(MimoAdError.ERROR_2001));
                    return;
                }
                BaseAdInfo baseAdInfo = list.get(0);
                if (baseAdInfo == null) {
                    AdLoader.this.onError(new AdErrorInfo(MimoAdError.ERROR_2001));
                    return;
                }
                Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 151), StringDecoder2.decode(new byte[]{}, 144));
                // The weight is applied before the ad is stored and success is reported, so the
                // listener has it before onAdLoaded fires.
                AdLoader.this.applyDspWeight(baseAdInfo);
                AdLoader.this.onAdInfoLoaded(baseAdInfo);
            }

            @Override
            public void onAdFailed(AdErrorInfo adErrorInfo) {
                Logger2.logError(StringDecoder.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 11) + adErrorInfo.getErrorCode());
                AdLoader.this.onError(adErrorInfo);
            }
        };
        RequestTask.getInstance().dispatch(jsonRecord);
    }

    public void showAd(ViewGroup viewGroup, TemplateAd.TemplateAdInteractionListener templateAdInteractionListener) {
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 203), StringDecoder2.decode(new byte[]{}, 82));
        // Passes adInfo as it stands, which is null if no load has succeeded yet.
        this.presenter.render(this.adInfo, viewGroup, templateAdInteractionListener);
    }

    public final void onAdInfoLoaded(BaseAdInfo baseAdInfo) {
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 86));
        this.adInfo = baseAdInfo;
        if (this.loadListener != null) {
            this.loadListener.onAdLoaded();
        }
    }
}
