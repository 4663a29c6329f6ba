package app.bridge;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import androidx.lifecycle.LifecycleObserver;
import com.pay.data.PayResponse;
import com.nativesdk.NativeSdk;
import com.bridge.NativeBridge;
import com.invite.InviteSdk;
import com.deviceinfo.DeviceInfo;

import adsdk.bridge.core.AdManager;
import adsdk.bridge.core.LifecycleTracker;
import adsdk.bridge.core.ReportConfig;
import ad.manager.core.AdManager2;
import app.registry.ServiceLocator;
import app.strings.StringDecoder;
import app.strings.TextDecoder;
import app.ui.dialog.PayManager;
import app.ui.dialog.PayManager2;
import app.ui.dialog.PlayerSettings;
import app.ui.dialog.XmlConfigLoader;
import app.update.dialog.IdCardValidator;
import app.util.DeviceUtils;
import app.util.Logger3;
import app.util.PermissionUtils;

import org.greenrobot.eventbus.EventBus;

public class EndHandler implements LifecycleObserver, AdResponse {

    private PlayerSettings mPayParams;               //充值参数承载
    public Context context;
    public boolean isInit = false;
    public boolean isRedPacketModuleExist = false;


    public int getVideoLimitOpenNum() {
        return NativeSdk.getVideoOpenLimit();
    }

    public void inviteLogin() {
        InviteSdk.login();
    }

    public void initContext(Context app) {
        context = app;
    }

    public void getVerForNet() {
        if (ServiceLocator.badgeHelper != null) {
            ServiceLocator.badgeHelper.notifyUpdate();
        }
    }

    public void hideUpdateWin() {
        NativeBridge.markReady();
    }
    public void init() {
        if (isInit) {
            return;
        }
        isInit = true;
        // 判断是否调试
        boolean isDebugModel;
        try {
            isDebugModel = context.getApplicationInfo() != null
                    && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception ignored) {
            isDebugModel = true;
        }
        Logger3.logDebug(StringDecoder.decode(new byte[]{}, 63), TextDecoder.decode(new byte[]{}, 72));
        DeviceInfo.hexToBytesPlaceholder();

        setIntegralCallBack();
        setAdCallback();
        setJniCallBack();
        setSurveyCallBack();
        setSurveyProductCallBack();

        final ReportConfig.ConfigBuilder builder = new ReportConfig.ConfigBuilder();
        builder.disableUpload();

        Logger3.logWarning(TextDecoder.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 245) + isDebugModel);
        builder.setDebug(isDebugModel);
        builder.disableCrash();
        ReportConfig config = builder.build();
        LifecycleTracker.bind(context, config);
        // 初始化支付管理
        initPay();
        NativeSdk.setInitFlag(true);
        AdManager.getInstance().loadAds();
        initAppLaunch(context);
        initOppoPush(context);
        startSplash();
        initQbSdk(context);
    }

    public void initQbSdk(Context context) {
        if (ServiceLocator.eventHelper != null) {
            ServiceLocator.eventHelper.init(context);
        }
    }

    public void initGameConfig(int num) {
        AdManager.getInstance().setDisplayMode(num);
    }

    public void getWeChatInfo(int type) {
        if (isRedPacketModuleExist) {
            ServiceLocator.callbackHelper.sendWeChatInfo(type);
        }
    }

    /**
     * 初始化充值管理接口
     */
    public void initPay() {

        PayManager.getInstance().setGameExitCallback(new Runnable() {
            @Override
            public void run() {
                applicationExit();
            }
        });
        PayManager.getInstance().setPayResultCallback(new PayManager2.ActionListener() {
            @Override
            public void onOrder(PlayerSettings payParams) {
                int code = payParams.getCode();
                int payIndex = payParams.getIndex();
                String adType = payParams.getTag();
                String adID = payParams.getAuthor();

                mPayParams = payParams;
                switch (code) {
                    case 0:
                        reportPayResult(adID, payParams.getPosition(), 1, 0);
                        EventBus.getDefault().post(new AdCache(11, StringDecoder.decode(new byte[]{}, 244), payIndex, adType, adID));
                        break;
                    case 1:
                        reportPayResult(adID, payParams.getPosition(), 2, 0);
                        EventBus.getDefault().post(new AdCache(11, StringDecoder.decode(new byte[]{}, 33), payIndex, adType, adID));
                        break;
                    case 2:
                        reportPayResult(adID, payParams.getPosition(), 3, 0);
                        EventBus.getDefault().post(new AdCache(11, StringDecoder.decode(new byte[]{}, 19), payIndex, adType, adID));
                        break;
                }
            }

            @Override
            public void onPayResponse(PayResponse msg) {

            }
        });
        PayManager2.getSdk().setOrderCallback(new PayManager2.OrderCallback() {
            @Override
            public void onOrder(PlayerSettings payParams) {
                int code = payParams.getCode();
                int payIndex = payParams.getIndex();
                String adType = payParams.getTag();
                String adID = payParams.getAuthor();

                mPayParams = payParams;
                switch (code) {
                    case 0:
                        reportPayResult(adID, payParams.getPosition(), 1, 1);
                        String payConfig = DeviceUtils.getString(TextDecoder.decode(new byte[]{}, 173),
                                StringDecoder.decode(new byte[]{}, 122), "");
                        Logger3.logWarning(TextDecoder.decode(new byte[]{}, 147),
                                TextDecoder.decode(new byte[]{}, 155) + payConfig
                                        + TextDecoder.decode(new byte[]{}, 222) + adID);
                        if (payConfig.contains(adID)) {
                            Logger3.logWarning(StringDecoder.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 37));
                            TJChargeResult(adID);
                        } else {
                            EventBus.getDefault().post(new AdCache(11, TextDecoder.decode(new byte[]{}, 104), payIndex, adType, adID));
                        }
                        break;
                    case 1:
                        reportPayResult(adID, payParams.getPosition(), 2, 1);
                        EventBus.getDefault().post(new AdCache(11, TextDecoder.decode(new byte[]{}, 20), payIndex, adType, adID));
                        break;
                    case 2:
                        reportPayResult(adID, payParams.getPosition(), 3, 1);
                        EventBus.getDefault().post(new AdCache(11, TextDecoder.decode(new byte[]{}, 174), payIndex, adType, adID));
                        break;
                }

            }
        });
        PayManager.getInstance().setUnshippedCallback(new PayManager.UnshippedCallback() {
            @Override
            public void onOrderListReady(int count, String unshippedItems) {
                EventBus.getDefault().post(new AdCache(26, String.valueOf(count), unshippedItems));
            }
        });
    }


    public boolean grantedPermission(String permission) {
        // 检查目标权限
        return PermissionUtils.hasPermission(context, permission);
    }

    public boolean isAdTypeExist(String adType) {
        return NativeSdk.hasAdType(adType);
    }

    public boolean isAdReady(String type) {
        if (type.equals(StringDecoder.decode(new byte[]{}, 137))) {
            return true;
        } else {
            return AdManager2.getSharedInstance().isAdAvailable(type);
        }
    }

    public boolean isAdBeOpenInLevel(String adType, int level) {
        return NativeSdk.isAdOpenInLevel(adType, level);

    }

    public String getWifiSSID() {
        return DeviceInfo.getWifiSsid();
    }

    public boolean isBillingPointExist(String idString) {
        Integer integer;
        try {
            integer = Integer.valueOf(idString);
        } catch (Exception e) {
            return false;
        }

        int id = integer;
        XmlConfigLoader loader = PayManager.getInstance().getDefaultFeeInfo();

        if (loader != null) {
            return loader.findItemById(id) != null;
        }
        return false;
    }

    public boolean identityCardVerification(String idCard) {
        return IdCardValidator.validate(idCard).equals(StringDecoder.decode(new byte[]{}, 143));
    }

    public String getVerName() {
        return DeviceInfo.getAppVersionName();
    }

    public void inviteShare() {
        InviteSdk.share();
    }

    public void inviteWithDraw(int type, float num) {
        InviteSdk.withdraw(type, num);
    }

    public void inviteVisit() {
        InviteSdk.visit();
    }

    public void inviteBindWX(String token, String aid, String openid, String nickName) {
        InviteSdk.bindWx(token, aid, openid, nickName);
    }

    public void inviteADReport(int video) {
        InviteSdk.reportAd(video);
    }

    public void invitePassReport(int i) {
        InviteSdk.passReport(i);
    }

    public void inviteGetRankInfo() {
        InviteSdk.getRankInfo();
    }

    public String getXyxConfigString() {
        return AdViewFactory.getInstance().getConfigString();
    }
}
