package app.bridge;

import androidx.lifecycle.LifecycleObserver;

import com.domain.DomainBridge;
import com.logbridge.NativeLogBridge;
import com.metrics.MetricsBridge;
import com.belviren.NativeBridge;
import com.report.ReportBridge;
import com.evtelin.TrackingHub;
import app.registry.CallbackListeners;
import app.registry.ServiceLocator;
import app.registry.holders.AdResultParser;
import app.registry.holders.IntegralCallback;
import app.registry.holders.IntegralCallbackHolder;
import app.registry.holders.SdkListener;
import app.registry.holders.SurveyProductCallbackHolder;
import app.remote.config2.RemoteConfigClient;
import app.remote.core.AdManager;
import app.update.dialog.UpdateDialog;
import app.util.HandlerUtils;
import app.util.Logger2;
import app.util.PrefsHelper;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SdkBridge implements LifecycleObserver, Observer {

    private ExitCallback exitCallBack = null;                       //游戏退出回调
    private HashMap<String,String> mDeeplinkParams;
    public String nodeInfo;
    public String sceneName;
    public boolean keyEnabled = false;                          //游戏给定按键监听开关
    public interface ExitCallback {
        void onExit();
    }

    /**
     * 设置是否强制关闭
     * @param isAuthForce       true是强制关闭；false是非强制关闭
     */
    public void setAuthForceClose(boolean isAuthForce) {
        try {
            UpdateDialog updateDialog = UpdateDialog.getInstance();
            if (updateDialog != null) {
                updateDialog.setForceUpdate(isAuthForce);
            } else {
                Logger2.logWarning(StringDecoder.decode(new byte[]{}, 169), StringDecoder2.decode(new byte[]{}, 146));
            }
        } catch (Throwable th) {
            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 214), StringDecoder2.decode(new byte[]{}, 20));
        }
    }

    /**
     * 添加公共属性
     * 参数解析为键值对后上报
     */
    public void setCommonParameter(String parameters) {
        Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 128) + parameters);
        if (parameters == null || parameters.isEmpty()) {
            return;
        }

        HashMap<String, String> hashMap = PrefsHelper.parseStringMap(parameters);

        TrackingHub.getInstance().trackCommonParameter(hashMap);
    }

    /**
     * 是否开启订单去重处理
     * @param activated     true开启   false关闭
     *
     * 仅记录日志，不做其他处理
     */
    public void setConsumeOrderSwitch(boolean activated) {
        Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 110), StringDecoder2.decode(new byte[]{}, 146));
    }

    public void setDeeplinkParams(HashMap<String, String> deeplinkParams) {
        this.mDeeplinkParams = deeplinkParams;
    }

    public void setDomainType(int domainType) {
        DomainBridge.setDomainType(domainType);
    }

    /**
     * 设置游戏退出回调
     */
    public void setExitCallBack(ExitCallback exitCallBack) {
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 178));
        this.exitCallBack = exitCallBack;
    }

    /**
     * 设置是否强制升级
     * @param isForceUpdate     强制更新标志, true为强制更新, false为不强制更新
     */
    public void setForceUpdate(boolean isForceUpdate) {
        NativeBridge.setEnabled(isForceUpdate);
    }

    /**
     * 游戏名称设置接口
     */
    public void setGameName(String gameName) {
        NativeBridge.setGameName(gameName);
    }

    public void setGameSystemUrl(String systemUrl) {
        AdManager.getManager().setSystemUrl(systemUrl);
    }

    public void setHideAdFlag(int type) {
        PrefsHelper.putInt2(StringDecoder2.decode(new byte[]{}, 33), StringDecoder2.decode(new byte[]{}, 20), type);
    }

    public void setIntegralCallBack() {
        CallbackListeners.Option listener;
        IntegralCallback integralCallback = ServiceLocator.tagHelper;
        if (integralCallback != null) {
            listener = new CallbackListeners.Option() {
            };
            integralCallback.setOption(listener);
        }
    }

    /**
     * 注册各类回调，回调结果通过EventBus转发
     */
    public void setJniCallBack() {
        JniCallbackHolder.getInstance().setCallback(new JniCallbackHolder.Callback() {
        });
        ResultNotifier.getInstance().setListener(new ResultNotifier.ResultListener() {
            @Override
            public void onResult(boolean isComplete) {
                EventBus.getDefault().post(new CodedMessage(27, isComplete));
            }
        });

        AdManager.getManager().registerMessageListener(new NativeBridge.MessageListener() {
            @Override
            public void onMessage(String message, int code) {
                EventBus.getDefault().post(new CodedMessage(4, message, code));
            }
        });

        AdManager.getManager().registerDomainListener(new DomainBridge.Listener() {
            @Override
            public void onEvent(String message, int code, int type) {
                EventBus.getDefault().post(new CodedMessage(5, type, code, message));
            }
        });

        AdManager.getManager().addMetricListener(new MetricsBridge.Listener() {
            @Override
            public void onMetric(int code, String message, String extra) {
                EventBus.getDefault().post(new CodedMessage(7, code, message, extra));
            }
        });

        AdManager.getManager().addReportListener(new ReportBridge.Listener() {
            @Override
            public void onReport(int code, String message, String extra) {
                EventBus.getDefault().post(new CodedMessage(8, code, message, extra));
            }
        });

        AdManager.getManager().addStatusListener(new NativeBridge.StatusListener() {
            @Override
            public void onStatus(int code, String message, String extra) {
                EventBus.getDefault().post(new CodedMessage(12, code, message, extra));
            }
        });

        AdManager.getManager().addLogListener(new NativeLogBridge.LogCallback(){
            @Override
            public void onLog(int code, String message, String extra){
                EventBus.getDefault().post(new CodedMessage(15, code, message, extra));
            }
        });

        AdManager.getManager().addResponseListener(new NativeBridge.ResponseListener() {
            @Override
            public void onResponse(String response){
                EventBus.getDefault().post(new CodedMessage(17, response));
            }
        });


        AdManager.getManager().registerListener2(new NativeBridge.EventListener() {
            @Override
            public void onEvent(String message, int code, String extra){
                EventBus.getDefault().post(new CodedMessage(23, message, code, extra));
            }
        });


        RemoteConfigClient.setReportCallback( new RemoteConfigClient.ReportCallback() {
            @Override
            public void onReport(String event, String message, String extra) {
                EventBus.getDefault().post(new CodedMessage(14, message, event, extra));

            }
        });

        IntegralCallbackHolder integralCallbackHolder = ServiceLocator.flagHelper;
        if (integralCallbackHolder != null) {
            integralCallbackHolder.setToken(new CallbackListeners.Token() {
            });
        }

        AdResultParser sdkEventReporter = ServiceLocator.tokenHelper;
        if (sdkEventReporter != null) {
            sdkEventReporter.setBadge(new CallbackListeners.Badge() {
            });
        }
    }

    /**
     * 设置按键监听是否可用
     *
     * @param enabled       false为不可用,true为可用
     * @param delayMillis   延迟生效的时间
     */
    public void setKeyEnable(final boolean enabled, long delayMillis) {
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 98), StringDecoder.decode(new byte[]{}, 140) + enabled + StringDecoder.decode(new byte[]{}, 105) + keyEnabled);

        HandlerUtils.postDelayed2(new java.lang.Runnable() {
            @Override
            public void run() {
                keyEnabled = enabled;
                Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 204), StringDecoder2.decode(new byte[]{}, 41) + keyEnabled);
            }
        }, delayMillis);
    }

    /**
     * 设置日志开关
     */
    public void setLogFlag(boolean logFlag) {
        NativeBridge.setLogLevel(logFlag? 1 : 0);
    }

    public void setNodeInfo(String nodeInfo) {
        EventBus.getDefault().post(new CodedMessage(19, nodeInfo));
        this.nodeInfo = nodeInfo;
    }

    /**
     * 设置将微信作为第一支付的接口
     */
    public void setPayWxFirst() {
        PrefsHelper.putInt2(StringDecoder2.decode(new byte[]{}, 142), StringDecoder2.decode(new byte[]{}, 43), 0);
    }

    /**
     * 设置将支付宝作为第一支付的接口
     */
    public void setPayZfbFirst() {
        PrefsHelper.putInt2(StringDecoder.decode(new byte[]{}, 219), StringDecoder2.decode(new byte[]{}, 158), 1);
    }

    /**
     * 注册问卷调查结果回调（参数未使用）
     */
    public void setQuestionnaire_survey(String eventToken, String identifier) {
        CallbackListeners.Tag tag;
        SdkListener questionnaireCallbackStrategy = ServiceLocator.badgeHelper;
        if (questionnaireCallbackStrategy != null) {
            tag = new CallbackListeners.Tag() {
            };
            questionnaireCallbackStrategy.setTag(tag);
        }
    }

    /**
     * 设置当前游戏场景，并通过EventBus通知
     */
    public void setSceneName(String scene) {
        CodedMessage codedMessage = new CodedMessage(10, scene);
        EventBus.getDefault().post(codedMessage);
        this.sceneName = scene;
    }

    public void setSurveyCallBack() {
        CallbackListeners.Tag tag;
        SdkListener questionnaireCallbackStrategy = ServiceLocator.badgeHelper;
        if (questionnaireCallbackStrategy != null) {
            tag = new CallbackListeners.Tag() {
            };
            questionnaireCallbackStrategy.setTag(tag);
        }
    }

    /**
     * 注册产品问卷调查回调
     */
    public void setSurveyProductCallBack() {
        CallbackListeners.Tag tag;
        SurveyProductCallbackHolder questionnaireListenerHolder = ServiceLocator.nameHelper;
        if (questionnaireListenerHolder != null) {
            tag = new CallbackListeners.Tag() {
            };
            questionnaireListenerHolder.setTag(tag);
        }
    }

    public void setTjParameter(String parameter) {
        Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 152) + parameter);
        TrackingHub.getInstance().trackCustomParameter(parameter);
    }

}
