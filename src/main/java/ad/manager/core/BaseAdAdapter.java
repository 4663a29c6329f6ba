/*
 * Serves as the common base for ad channel adapters. It holds one optional agent per ad kind plus
 * an init dispatcher, and routes load, open, close and timeout-clearing requests for an AdSlot2 to
 * the agent picked by comparing the slot's ad type with decoded type strings. Loading is gated by
 * the dispatcher's running flag and an optional per-adapter delay, and is re-posted on the handler
 * until a dispatch is allowed. An unrecognized type is reported back through the slot's onAdError,
 * while a recognized type whose agent is null is skipped silently.
 */
package ad.manager.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.util.HandlerUtils;
import app.runtime.Logger2;
import app.image.task.TaskBase;
import sdk.ads.core.slot.ClickHandler;
import app.image.task.Dispatcher;
import app.image.task.DownloadTask;
import app.image.task.LifecycleCallback;
import app.image.task.ResultHandler;
import app.image.task.StateCallback;
import app.image.task.TaskCallback;
import app.ad.view.AdContentImpl;

public abstract class BaseAdAdapter {

    /**
     * Set during field initialization by calling the overridable getLogTag, so a subclass override
     * runs before that subclass's own fields are assigned and must not read them.
     */
    public String        TAG     = getLogTag();

    /**
     * The agents are public and stay null until assigned; every routing method below null-checks
     * the agent it picks before calling it.
     */
    public ResultHandler baseBannerAgent;
    public DownloadTask baseSplashAgent;
    public TaskCallback baseIntersitialAgent;
    public StateCallback baseRewardVideoAgent;
    public LifecycleCallback baseMsgAgent;
    /**
     * Its running flag gates loading: a present but not running dispatcher means the adapter is
     * not initialized yet, while a null dispatcher is treated as ready.
     */
    public Dispatcher baseInitAgent;

    /**
     * 延时请求广告的时间，单位：s
     */
    private int delayLoadAdTime = 0;

    /**
     * Default tag; subclasses can override it to label their own log lines.
     */
    public String getLogTag() {
        return BaseAdAdapter.class.getSimpleName();
    }

    public void applicationAttachBaseContext(Application app, Context context) {
    }


    public void applicationOnCreate(Application app) {
    }

    /**
     * 初始化广告Adapter
     *
     * @param activity 启动此方法的Activity
     * @return 初始化成功与否
     */
    public boolean init(Activity activity) {
        // Default reports success without doing any work.
        return true;
    }

    /**
     * 获取广告的名字
     *
     * @return 广告渠道名称
     */
    public abstract String getName();

    /**
     * 检测广告是否可用，由子类实现
     *
     * @param adEvent adEvent
     */
    public abstract void checkAD(AdSlot2 adEvent);

    /**
     * @param adEvent adEvent
     * @return AdContentImpl
     */
    public AdContentImpl getNativeAd(AdSlot2 adEvent) {
        // Default has no native content and returns null.
        return null;
    }

    /**
     * @param adEvent adEvent
     */
    public void loadAD(AdSlot2 adEvent) {
        Logger2.logInfo(TAG, StringDecoder2.decode(new byte[]{}, 85) + adEvent.getAdType());

        String adEventType = adEvent.getAdType();

        // 没有初始化成功，就延迟重新发起广告加载
        // 或者如果有设置手动延迟加载广告，同样延迟后，再次加载
        if (baseInitAgent != null && !baseInitAgent.running || delayLoadAdTime != 0) {
            Logger2.logInfo(TAG, adEvent.getSourceName() + StringDecoder2.decode(new byte[]{}, 23) + adEvent.getAdType());
            // Captures the same slot object, so every retry reloads that exact request.
            Runnable loadRunnable = new Runnable() {
                @Override
                public void run() {
                    loadAD(adEvent);
                }
            };
            // The not-initialized case wins: the whole loadAD is re-posted every 2000 ms, and the
            // manual delay is applied only once running is seen. Example: with delayLoadAdTime 3,
            // checks run at 2, 4 and 6 s; if running is true at 6 s, dispatch follows at about 9
            // s.
            if (baseInitAgent != null && !baseInitAgent.running) {
                HandlerUtils.postDelayed2(loadRunnable, 2 * 1000);
            } else {
                // 该广告资源位配置了手动延迟，那么就按照该手动延迟时间开始延迟，到时直接加载
                HandlerUtils.postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        // Calls dispatchToAgent rather than loadAD, since loadAD would see the
                        // nonzero delay again and keep re-posting.
                        dispatchToAgent(adEventType, adEvent);
                    }
                }, delayLoadAdTime * 1000);
            }
            return;
        }

        dispatchToAgent(adEventType, adEvent);
    }

    public void loadAdSource(final ClickHandler clickHandler) {
        // Dispatches the click handler only while the dispatcher is not running; the listener
        // passed has an empty body.
        if(baseInitAgent!= null && !baseInitAgent.running) {
            baseInitAgent.dispatch(clickHandler, new Dispatcher.Listener() {
            });
        }
    }

    /**
     * @param adEvent adEvent
     */
    public void loadAndShowAD(AdSlot2 adEvent) {
    }

    public void openAD(AdSlot2 adEvent, ActivityAdHost result) {
        Logger2.logInfo(TAG, StringDecoder2.decode(new byte[]{}, 91) + adEvent.getAdType());

        String adEventType = adEvent.getAdType();

        // This first type is accepted and deliberately ignored, so it neither reaches an agent nor
        // reports an error.
        if (adEventType.equals(StringDecoder2.decode(new byte[]{}, 217))) {
            // 此类型不做处理
        } else if (adEventType.equals(StringDecoder.decode(new byte[]{}, 66))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.onResult(adEvent, result);
            }
        } else if (adEventType.equals(StringDecoder2.decode(new byte[]{}, 248))) {
            // Two different types reach the interstitial agent here, one through onRetry and one
            // through onError further down.
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.onRetry(adEvent);
            }
        } else if (adEventType.equals(StringDecoder.decode(new byte[]{}, 183))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.applyResult(adEvent, result);
            }
        } else if (adEventType.equals(StringDecoder.decode(new byte[]{}, 158))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.onStart(adEvent);
            }
        } else if (adEventType.equals(StringDecoder2.decode(new byte[]{}, 28))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.onError(adEvent);
            }
        } else {
            // Any type not matched above is reported to the slot with an empty code.
            adEvent.onAdError("", StringDecoder.decode(new byte[]{}, 224));
        }
    }

    public void closeAD(AdSlot2 adEvent) {
        Logger2.logInfo(TAG, StringDecoder2.decode(new byte[]{}, 46) + adEvent.getAdType());

        String adEventType = adEvent.getAdType();

        // Mirrors openAD for closing; the splash branch calls execute() without passing the slot.
        if (adEventType.equals(StringDecoder.decode(new byte[]{}, 215))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.onPrepare(adEvent);
            }
        } else if (adEventType.equals(StringDecoder2.decode(new byte[]{}, 6))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.onFinish(adEvent);
            }
        } else if (adEventType.equals(StringDecoder.decode(new byte[]{}, 53))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.execute();
            }
        } else if (adEventType.equals(StringDecoder.decode(new byte[]{}, 145))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.onDone(adEvent);
            }
        } else if (adEventType.equals(StringDecoder2.decode(new byte[]{}, 129))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.onCancel(adEvent);
            }
        } else {
            adEvent.onAdError("", StringDecoder2.decode(new byte[]{}, 17));
        }
    }

    public void clearTimeOutAd(AdSlot2 adEvent) {
        Logger2.logInfo(TAG, StringDecoder.decode(new byte[]{}, 168) + adEvent.getAdType());

        String adEventType = adEvent.getAdType();

        // The type chain is checked top to bottom and the first equal string decides the agent;
        // several types share baseMsgAgent.
        TaskBase agent;
        if (adEventType.equals(StringDecoder2.decode(new byte[]{}, 41))
                || adEventType.equals(StringDecoder.decode(new byte[]{}, 162))) {
            agent = baseMsgAgent;
        } else if (adEventType.equals(StringDecoder2.decode(new byte[]{}, 29))) {
            agent = baseBannerAgent;
        } else if (adEventType.equals(StringDecoder.decode(new byte[]{}, 149))) {
            agent = baseIntersitialAgent;
        } else if (adEventType.equals(StringDecoder2.decode(new byte[]{}, 215))) {
            agent = baseSplashAgent;
        } else if (adEventType.equals(StringDecoder2.decode(new byte[]{}, 181))
                || adEventType.equals(StringDecoder.decode(new byte[]{}, 3))
                || adEventType.equals(StringDecoder2.decode(new byte[]{}, 237))) {
            agent = baseMsgAgent;
        } else if (adEventType.equals(StringDecoder.decode(new byte[]{}, 19))) {
            agent = baseRewardVideoAgent;
        } else if (adEventType.equals(StringDecoder2.decode(new byte[]{}, 62))) {
            agent = baseMsgAgent;
        } else if (adEventType.equals(StringDecoder.decode(new byte[]{}, 223))) {
            agent = baseIntersitialAgent;
        } else if (adEventType.equals(StringDecoder.decode(new byte[]{}, 68))
                || adEventType.equals(StringDecoder2.decode(new byte[]{}, 215))) {
            agent = baseMsgAgent;
        } else {
            // Unrecognized type is reported to the slot and returns before any agent is used.
            adEvent.onAdError("", StringDecoder2.decode(new byte[]{}, 208));
            return;
        }

        // A recognized type with no assigned agent ends here silently, without an error callback.
        if (agent == null) {
            return;
        }

        // Hands the agent the slot's request id.
        agent.onCode(adEvent.getRequestId());
    }

    public boolean onBackPressed() {
        // Default false leaves the back press unhandled by the adapter.
        return false;
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }

    /**
     * Value is in seconds; zero means no manual delay.
     */
    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    /**
     * 设置延迟loadad的时间,单位:s
     *
     * @param delayLoadAdTime
     */
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        // loadAD multiplies this by 1000 for the handler delay, so 2 gives a 2000 ms wait before
        // dispatching.
        this.delayLoadAdTime = delayLoadAdTime;
    }

    public void openSplash(String placementId, String adStage, String reqId, String docId) {
        if (baseSplashAgent != null) {
            // The splash agent receives the current init dispatcher right before reporting, which
            // may be null if none has been assigned.
            baseSplashAgent.dispatcher = baseInitAgent;
            baseSplashAgent.report(placementId, adStage, reqId, docId);
        } else {
            // Without a splash agent nothing is reported and only a warning is logged.
            Logger2.logWarning(TAG, StringDecoder2.decode(new byte[]{}, 30));
        }
    }

    /**
     * Final routing for loads once loadAD's gates pass; each type maps to one agent method, and
     * most types go to baseMsgAgent through different methods.
     */
    private void dispatchToAgent(String adEventType, AdSlot2 adEvent) {
        if (adEventType.equals(StringDecoder2.decode(new byte[]{}, 248))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.onCreate(adEvent);
            }
        } else if (adEventType.equals(StringDecoder2.decode(new byte[]{}, 15))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.onRelease(adEvent);
            }
        } else if (adEventType.equals(StringDecoder2.decode(new byte[]{}, 242))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.onBegin(adEvent);
            }
        } else if (adEventType.equals(StringDecoder.decode(new byte[]{}, 8))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.bind(adEvent);
            }
        } else if (adEventType.equals(StringDecoder.decode(new byte[]{}, 13))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.onResume(adEvent);
            }
        } else if (adEventType.equals(StringDecoder.decode(new byte[]{}, 5))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.onDestroy(adEvent);
            }
        } else if (adEventType.equals(StringDecoder2.decode(new byte[]{}, 125))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.onStop(adEvent);
            }
        } else if (adEventType.equals(StringDecoder2.decode(new byte[]{}, 71))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.onFail(adEvent);
            }
        } else if (adEventType.equals(StringDecoder.decode(new byte[]{}, 211))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.onPause(adEvent);
            }
        } else if (adEventType.equals(StringDecoder2.decode(new byte[]{}, 151))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.onReady(adEvent);
            }
        } else if (adEventType.equals(StringDecoder.decode(new byte[]{}, 58))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.onStop(adEvent);
            }
        } else {
            // As in openAD and closeAD, an unmatched type produces an error callback with an empty
            // code.
            adEvent.onAdError("", StringDecoder.decode(new byte[]{}, 6));
        }
    }
}
