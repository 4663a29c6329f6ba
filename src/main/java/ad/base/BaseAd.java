/*
 * Base class for one ad instance. It holds the placement parameters and a listener, checks the
 * request, builds an AdSlot, and hands loading, showing and rendering to subclasses through
 * abstract hooks. loadAd runs the parameter, limit and device-id checks, then posts loadAdInner
 * through UiThreadRunner. loadAdInner assigns placementId and requestId, builds the slot and calls
 * startLoadWithRequest. Subclasses report outcomes through the notify methods, and each of these
 * drops the event once destroyed is set and otherwise posts a matching handle method. The failure,
 * render and close handlers send a numeric status to errorReporter when one is set, and fall back
 * to listener otherwise.
 */
package ad.base;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import sdk.jad.core.api.stats.AdReporter;
import sdk.jad.core.api.listener.AdStatusListener;
import sdk.jad.core.api.control.AdConfigProvider;
import sdk.jad.core.api.settings.AdSdkManager;
import sdk.jad.core.api.params.AdParams;
import sdk.jad.core.api.listener.AdListener;
import sdk.jad.core.api.loader.AdSource;
import sdk.jad.core.api.loader.AdSourceFactory;
import sdk.jad.core.api.model.error.JadError;
import sdk.jad.core.api.model.error.AdErrorFactory;
import sdk.jad.core.api.custom.CustomController;
import sdk.jad.core.api.net.AdHttpClient;
import sdk.jad.core.api.net.NetworkUtils;
import sdk.jad.core.api.config.ServerConfig;
import sdk.jad.core.api.stats.AdEventType;
import sdk.jad.core.api.config.RootConfig.AdType;
import app.ads.jad.JadSdk;
import sdk.jad.core.api.stats.AdCache;
import app.ad.model.AdSlot;
import app.security.root.AdContextProvider;
import app.security.root.AdIdGenerator;
import app.security.root.UiThreadRunner;
import app.security.root.AdLogger;
import app.security.root.JsonUtil;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class BaseAd {

    /**
     * Null until loadAdInner builds it. reportAdEvent and the error path of renderAd read it, so
     * those run only after a load has started.
     */
    public AdSlot adRequest;
    /**
     * Set in the constructor and set to null by destroy and handleClose; every handler skips its
     * callback once it is null.
     */
    public AdListener listener;

    /**
     * Not assigned in this class. When non-null it receives onLoadStart, and it replaces the
     * listener for load failure, render and close events.
     */
    public AdStatusListener errorReporter;

    /**
     * Always the application context, or AdContextProvider's context when none is passed. destroy
     * sets it to null, so getContext returns null afterwards.
     */
    public Context context;

    /**
     * Created lazily by the first loadAdInner call and reused by later loads on the same instance.
     */
    public AdSource adSource;

    /**
     * May be null. The constructor then skips setup, and loadAd and loadAdInner fail with code
     * 20033.
     */
    public final AdParams adParams;

    /**
     * Regenerated on every loadAdInner call and passed into the slot and event reports.
     */
    public String requestId;
    public String placementId;

    public int adIndex;
    public int errorCode = -1;
    /**
     * Volatile so that a destroy on one thread is seen by the notify methods and validateState
     * running on another.
     */
    public volatile boolean destroyed;

    /**
     * Returned unchanged by getStateHolder.
     */
    public final AdCache stateHolder = new AdCache();

    /**
     * Stores the application context rather than the passed one, so an Activity passed in is not
     * kept alive by this object.
     */
    public BaseAd(Context context, AdParams params, AdListener listener) {
        this.adParams = params;
        this.context = context != null ? context.getApplicationContext() : AdContextProvider.getAppContext();
        WeakReference weakReference = new WeakReference(context);
        this.listener = listener;
        // With null params the method logs and returns before adjustSize and
        // AdSdkManager.register, leaving the failure to surface at loadAd.
        if (params == null) {
            AdLogger.error("error input  parameter JadPlacementParams ! please check");
            return;
        }
        adjustSize(params.getDensity());
        AdSdkManager.register(params);
    }

    /**
     * Goes into the AdSlot, into event reports and, as its ordinal, into buildReportJson.
     */
    public abstract AdType getAdType(); //广告类型枚举

    /**
     * Hook that receives the density from params; the base returns null, and the constructor
     * ignores the result.
     */
    public AdStatusListener adjustSize(float density) {
        return null;
    }

    /**
     * Called by renderAd on a posted runnable; anything thrown becomes render failure 20032.
     */
    public abstract void startLoad(Context mContext) throws Throwable;

    /**
     * Called by showAd, which may pass a null container (see showOnActivity); anything thrown
     * becomes a close callback.
     */
    public abstract void startShow(Context mContext, ViewGroup container) throws Throwable;

    /**
     * Called at the end of loadAdInner with the freshly built slot; anything thrown is reported by
     * loadAd as 20029.
     */
    public abstract void startLoadWithRequest(Context mContext, AdSlot request) throws Throwable;

    /**
     * 加载广告
     */
    public final void loadAd() {
        if (adParams == null) {
            notifyLoadFailed(20033, "params is null");
            AdReporter.reportError(AdReporter.SOURCE_SDK, AdReporter.TYPE_PARAM, 20033, buildReportJson());
            return;
        }
        // A width over 400 only logs a warning asking whether the size is in dp; loading
        // continues.
        if (this.adParams.getWidth() > 400) {
            AdLogger.error("⚠️传入的尺寸为（" + adParams.getWidth() + "，"
                    + adParams.getHeight() + ")， 请检查传入尺寸的单位是否为dp！");
        }
        /**
         * 检查参数信息
         *
         */
        if (!checkRequestError(adParams)) {
            // checkRequestError returns true when the placement is limited, and it has already
            // sent the failure, so this branch only records the start time.
            adParams.setLoadStartTime(System.currentTimeMillis());
        } else {
            return;
        }
        if (errorReporter != null) {
            errorReporter.onLoadStart();
        }

        // 获取 oaid，imei
        CustomController mCustomController = JadSdk.getCustomController();
        // A missing custom controller is only logged, and loading continues without the id checks.
        if (mCustomController == null) {
            AdLogger.error("JadCustomController can not be null !");
        } else {

            String oaid = mCustomController.getOaid();
            boolean limitImei = mCustomController.isImeiLimited();
            String imeil = mCustomController.getImei();
            if (TextUtils.isEmpty(oaid)) {
                AdLogger.error("oaid can not be null !");
                AdLogger.info("⚠️ oaid获取不正常，请注意实现oaid接口");
            } else {
                AdLogger.info("✅ oaid获取正常");
            }

            // The imei is only required when the controller does not report it as limited.
            if (!limitImei && TextUtils.isEmpty(imeil)) {
                AdLogger.error("imei can not be null !");
                AdLogger.info("⚠️ imei获取不正常，请注意实现imei接口");
            } else {
                AdLogger.info("✅ imei获取正常");
            }

            // Fails with 20045 only when all three hold. For example, an empty oaid with limitImei
            // true continues to load.
            if (TextUtils.isEmpty(oaid) && !limitImei && TextUtils.isEmpty(imeil)) {
                notifyLoadFailed(20045, "oaid or imei is not set!");
                return;
            }
        }

        // The outer catch covers a failure to post; the inner catch covers anything thrown by
        // loadAdInner. Both report code 20029.
        try {
            UiThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadAdInner();
                    } catch (Throwable e) {
                        notifyLoadFailed(20029, e.getMessage());
                        AdReporter.reportError(AdReporter.SOURCE_SDK, AdReporter.TYPE_EXCEPTION, 20029, e.getMessage());
                        AdLogger.error("loadAdInner error :" + (e.getMessage()));
                    }
                }
            });
        } catch (Throwable e) {
            notifyLoadFailed(20029, e.getMessage());
            AdReporter.reportError(AdReporter.SOURCE_SDK, AdReporter.TYPE_EXCEPTION, 20029, e.getMessage());
            AdLogger.error("loadAd error :" + e.getMessage());
        }
    }

    public final void loadAdInner() throws Throwable {
        // Public, so it repeats the null-params guard for callers that skip loadAd.
        if (adParams == null) {
            notifyLoadFailed(20033, "params is null");
            AdReporter.reportError(AdReporter.SOURCE_SDK, AdReporter.TYPE_PARAM, 20033, buildReportJson());
            return;
        }

        placementId = adParams.getPlacementId();
        if (TextUtils.isEmpty(placementId)) {
            notifyLoadFailed(20011, "placement id is null");
            AdReporter.reportError(AdReporter.SOURCE_SDK, AdReporter.TYPE_PARAM, 20011, buildReportJson());
            return;
        }
        AdLogger.info("================= Start ============== ");
        // Network and destroyed state are checked before any id or slot is created.
        JadError error = validateState();
        if (error != null) {
            AdReporter.reportError(AdReporter.SOURCE_SDK, AdReporter.TYPE_PARAM, error.getCode(), buildReportJson());
            notifyLoadFailed(error.getCode(), error.getMessage());
            return;
        }
        // A new id on every load, so repeated loads on one instance are reported separately.
        requestId = AdIdGenerator.generate();

        AdSlot.Builder builder = new AdSlot.Builder();
        builder.withAppKey(JadSdk.getAppId());
        builder.withPlacementId(placementId);
        builder.withSize(adParams.getWidth(), adParams.getHeight());
        builder.withTimeout(adParams.getTimeout());
        builder.withHideClose(adParams.isHideClose());
        builder.withAdType(getAdType());
        builder.withRequestId(requestId);
        builder.withLoadTime(adParams.getLoadTime());
        builder.withReserved(adParams.getReserved());
        adRequest = builder.build();

        adRequest.getAppKey();

        // Slot type comes from AdSdkManager's lookup for this placementId.
        adRequest.setSlotType(AdSdkManager.getSlotType(placementId));

        if (adSource == null) {
            adSource = AdSourceFactory.getInstance().createSource();
        }

        // getContext returns null if destroy ran in between; validateState would normally have
        // failed first.
        startLoadWithRequest(getContext(), adRequest);
    }

    /**
     * Builds a small JSON payload with pid and the ad type ordinal, for example
     * {"pid":"p1","adt":2}.
     */
    public String buildReportJson() {
        JSONObject collector = new JSONObject();
        JsonUtil.put(collector, "pid", placementId);
        JsonUtil.put(collector, "adt", getAdType().ordinal());
        return collector.toString();
    }


    /**
     * 检查网络是否可用以及广告实例是否已销毁
     */
    public final JadError validateState() {
        // Network is checked first, so a destroyed ad on an offline device reports 20020, not
        // 20022.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            return AdErrorFactory.create(20020, "Network is not available,please check network");
        }
        if (destroyed) {
            return AdErrorFactory.create(20022, "This ad object has been destroyed ");
        }

        return null;
    }


    /**
     * Asks AdConfigProvider for a limit code from the params' limit key with the oaid check turned
     * off, then asks whether that code limits this placement. When it does, it notifies and
     * reports the mapped error code and returns true.
     */
    public final boolean checkRequestError(AdParams mPlacementParams) {
        boolean oaidShouldCheck = false;
        int limitCode = AdConfigProvider.getInstance().getLimitCode(oaidShouldCheck, mPlacementParams.getLimitKey());
        // 检测传入的参数是否正确
        boolean isError = AdConfigProvider.getInstance().isLimited(limitCode, mPlacementParams.getPlacementId());
        if (isError) {
            notifyLoadFailed(AdConfigProvider.getInstance().getErrorCode(limitCode), "request error");
            AdReporter.reportError(AdReporter.SOURCE_SDK, AdReporter.TYPE_EXCEPTION, AdConfigProvider.getInstance().getErrorCode(limitCode), "request error");
        }
        return isError;
    }


    public Context getContext() {
        return context;
    }

    /**
     * A destroyed instance does not call startShow; it logs and goes through notifyClose instead.
     */
    public final void showAd(Context context, ViewGroup container) {
        if (destroyed) {
            AdLogger.error("当前广告实例已经销毁，请重新创建");
            notifyClose();
            return;
        }

        // Exceptions from startShow are not rethrown; they become a close notification and an
        // error report with code 20030.
        try {
            startShow(context, container);
        } catch (Throwable e) {
            AdLogger.error("error for show ad: " + e.getMessage());
            String stack = "ERROR===" + Log.getStackTraceString(e);
            notifyClose();
            AdReporter.reportError(AdReporter.SOURCE_SDK, AdReporter.TYPE_EXCEPTION, 20030, e.getMessage());
        }
    }

    /**
     * Posts showAd with the activity and a null container, so subclasses used this way must handle
     * a null container.
     */
    public final void showOnActivity(final Activity activity) {
        UiThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                showAd(activity, null);
            }
        });
    }

    /**
     * 获取广告状态持有者
     */
    public final AdCache getStateHolder() {
        return stateHolder;
    }

    /**
     * Every notify method follows this pattern: a destroyed guard, a log line, then the handler
     * posted through UiThreadRunner.
     */
    public void notifyExposure() {
        if (destroyed) return;
        AdLogger.info("[AdCallback] exposure, placementId: " + placementId);
        UiThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                handleShown();
            }
        });
    }

    /**
     * Stamps the render time and reports render time minus slot start time. For example, a start
     * of 1000 and a render of 1350 report 350 ms.
     */
    public void reportAdEvent() {
        //记录渲染完成时间并上报渲染耗时
        adRequest.setRenderTime(System.currentTimeMillis());

        long adShowDuration = adRequest.getRenderTime() - adRequest.getStartTime();
        AdReporter.reportEvent(requestId, adRequest.getPlacementId(), AdEventType.AN, getAdType(), adRequest.getStyleId(), 1, adShowDuration, 1);
    }

    public void notifyLoadFailed(final int code, final String message) {
        if (destroyed) return;
        AdLogger.info("[AdCallback] load failed, placementId:" + placementId + ", " + code + ", " + message);
        UiThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                handleLoadFailed(code, message);
            }
        });
    }

    public void notifyLoadSuccess() {
        if (destroyed) return;

        AdLogger.info("[AdCallback] load success, placementId: " + placementId);
        UiThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                handleLoadSuccess();
            }
        });
    }

    public void notifyRenderFailed(final int code, final String message) {
        if (destroyed) return;

        AdLogger.info("[AdCallback] render failed,  placementId:" + placementId + ",  " + code + ", " + message);
        UiThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                handleRenderFailed(code, message);
            }
        });
    }

    public void notifyRenderSuccess(final View view) {
        if (destroyed) return;

        AdLogger.info("[AdCallback] render success, placementId: " + placementId);
        // Runs synchronously, before posting, so the duration is measured when the notification
        // arrives and not when the posted runnable runs.
        reportAdEvent();
        UiThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                handleRenderSuccess(view);
            }
        });
    }

    public void notifyClick() {
        if (destroyed) return;

        AdLogger.info("[AdCallback] clicked, placementId: " + placementId);
        UiThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                handleClick();
            }
        });
    }

    public void notifyClose() {
        if (destroyed) return;

        AdLogger.info("[AdCallback] close, placementId: " + placementId);
        UiThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                handleClose();
            }
        });

    }

    public void setAdIndex(int index) {
        adIndex = index;
    }

    /**
     * Setting destroyed makes every notify method return early, and clearing listener silences any
     * handler already posted.
     */
    public void destroy() {
        this.destroyed = true;
        listener = null;
        context = null;
    }

    /**
     * 渲染广告，结果callback到 notifyRenderSuccess/notifyRenderFailed
     */
    public void renderAd() {
        // Despite the name, this calls startLoad on a posted runnable; a failure is sent as render
        // failure 20032, reported with the slot's report source.
        UiThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                try {
                    startLoad(getContext());
                } catch (Throwable e) {
                    AdLogger.logError("render ad error", e.getMessage());
                    notifyRenderFailed(20032, e.getMessage());
                    AdReporter.reportError(adRequest.getReportSource(), AdReporter.TYPE_RENDER, 20032, e.getMessage());
                }
            }
        });
    }

    /**
     * Sends only status 6 to errorReporter when it is set. Otherwise it logs a curl line rebuilt
     * from the slot and request body when both slot and context exist, then calls the listener.
     */
    public final void handleLoadFailed(int code, String message) {
        String str = "seven_back=====onAdLoadFailedCallback====TYPE=" + getAdType() + ",code=" + code + ",error=" + message;
        Looper mainLooper = Looper.getMainLooper();
        Looper myLooper = Looper.myLooper();
        if (this.errorReporter != null) {
            this.errorReporter.onStatus(6);
        } else if (this.listener != null) {
            if (!(this.adRequest == null || this.context == null)) {
                String curlUrl = AdHttpClient.buildUrl(ServerConfig.getBaseUrl(), this.adRequest.getPlacementId());
                byte[] requestBody = AdHttpClient.buildRequestBody(this.context.getApplicationContext(), this.adRequest, this.requestId);
                if (requestBody != null) {
                    AdLogger.error("curl -v -H 'content-type:application/x-www-form-urlencoded' '" + curlUrl + "' -X POST -d '" + new String(requestBody) + "'");
                }
            }
            // An empty or null message is replaced so the listener always gets some text.
            if (TextUtils.isEmpty(message)) {
                message = "ad load failed!";
            }
            this.listener.onAdLoadFailed(code, message);
        }
    }

    public final void handleLoadSuccess() {
        String str = "seven_back=====onAdLoadCallback====TYPE=" + getAdType();
        Looper mainLooper = Looper.getMainLooper();
        Looper myLooper = Looper.myLooper();
        // Reads listener into a local, so a concurrent destroy cannot null it between the check
        // and the call.
        AdListener adListener = this.listener;
        if (adListener != null) {
            adListener.onAdLoadSuccess();
        }
    }

    /**
     * Same routing as handleLoadFailed: status 7 to errorReporter, or the listener with a default
     * message.
     */
    public void handleRenderFailed(int code, String message) {
        String str = "seven_back=====onAdRenderFailedCallback====TYPE=" + getAdType() + ",code=" + code + ",error=" + message;
        Looper mainLooper = Looper.getMainLooper();
        Looper myLooper = Looper.myLooper();
        if (this.errorReporter != null) {
            this.errorReporter.onStatus(7);
        } else if (this.listener != null) {
            if (TextUtils.isEmpty(message)) {
                message = "ad render failed!";
            }
            this.listener.onAdRenderFailed(code, message);
        }
    }

    public final void handleRenderSuccess(final View view) {
        View view2 = view;
        String str = "seven_back=====onAdRenderCallback====TYPE=" + getAdType();
        // Running off the main looper is only logged; the callback still proceeds.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            AdLogger.error("seven_back===thread error!!");
        }
        // Nothing is sent when listener is null, even if errorReporter is set.
        if (this.listener != null) {
            // A null view is turned into a render failure, either status 7 or listener code 20023.
            if (view2 == null) {
                AdStatusListener adStatusListener = this.errorReporter;
                if (adStatusListener != null) {
                    adStatusListener.onStatus(7);
                } else {
                    this.listener.onAdRenderFailed(20023, "ad view is null");
                }
                return;
            } else if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view2);
            }
            AdStatusListener adStatusListener2 = this.errorReporter;
            if (adStatusListener2 != null) {
                adStatusListener2.onStatus(2);
            } else {
                this.listener.onAdRenderSuccess(view2);
            }
        }
    }

    public void handleShown() {
        String str = "seven_back=====onAdShowedCallback====TYPE=" + getAdType();
        Looper mainLooper = Looper.getMainLooper();
        Looper myLooper = Looper.myLooper();
        // Exposure and click callbacks go only to the listener, never to errorReporter.
        AdListener adListener = this.listener;
        if (adListener != null) {
            adListener.onAdExposure();
        }
    }

    public void handleClick() {
        String str = "seven_back=====onAdClickCallback====TYPE=" + getAdType();
        Looper mainLooper = Looper.getMainLooper();
        Looper myLooper = Looper.myLooper();
        AdListener adListener = this.listener;
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    public void handleClose() {
        String str = "seven_back=====onAdCloseCallback====TYPE=" + getAdType();
        Looper mainLooper = Looper.getMainLooper();
        Looper myLooper = Looper.myLooper();
        // Status 5 goes to errorReporter in place of onAdDismissed.
        if (this.errorReporter != null) {
            this.errorReporter.onStatus(5);
        } else if (this.listener != null) {
            this.listener.onAdDismissed();
        }
        // Cleared after the close is delivered, so the listener gets no further callbacks from
        // this instance.
        this.listener = null;
    }

}
