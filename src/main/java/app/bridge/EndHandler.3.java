package app.bridge;

import android.app.ActivityManager;
import android.content.Context;
import androidx.lifecycle.LifecycleObserver;
import com.signature.SignatureHelper;
import com.remoteconfig.RemoteConfig;
import com.bridge.NativeBridge;
import com.eldemex.fw.AgentManager;
import com.invite.InviteBridge;
import com.device.DeviceInfo;
import ad.manager.core.AdProvider;
import ad.manager.core.AdSlot2;
import app.ad.view.AdContent;
import app.config.xml.PromoConfig;
import app.lifecycle.bridge.AdInfoData;
import app.lifecycle.bridge.InfoCallback;
import app.registry.ServiceLocator;
import app.registry.handler.AdResultParser;
import app.registry.handler.IntegralCallback;
import app.registry.handler.IntegralCallbackHolder;
import app.registry.handler.SdkListener;
import app.registry.handler.SurveyProductCallbackHolder;
import app.remote.config2.RemoteConfigClient;
import app.remote.report.AdResponse;
import app.ui.dialog.PayManager;
import app.ui.dialog.XmlConfigLoader;
import app.util.IpCityLocator;
import app.util.Logger2;
import app.util.MmkvStore;
import app.util.PrefsHelper;
import app.strings.DecryptHelper;
import app.strings.StringDecoder;

import java.io.BufferedInputStream;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class EndHandler implements LifecycleObserver, JsBridge {

    public Context context;

    // Deeplink parameters; getLaunchOption() serializes them to JSON
    private HashMap<String, String> mDeeplinkParams = null;
    public boolean keyEnabled = false;

    public boolean isRedPacketModuleExist = false;

    // Native ads handed out by getNativeData(), keyed by the requested key
    private Map<String, Object> natMap = new HashMap<>();

    public interface ResultCallback {
        void onResult(boolean success, String data);
    }

    public String getDefaultFeeInfo() {
        XmlConfigLoader defaultFeeInfo = PayManager.getInstance().getDefaultFeeInfo();
        return defaultFeeInfo != null ? defaultFeeInfo.getRawXml() : "";
    }

    // Returns the description of the item with the given id in the default fee info
    public String getDefaultFeeItem(int itemId) {
        XmlConfigLoader defaultFeeInfo = PayManager.getInstance().getDefaultFeeInfo();
        if (defaultFeeInfo != null) {
            XmlConfigLoader.ConfigItem item = defaultFeeInfo.findItemById(itemId);
            if (item != null) {
                return item.describe();
            }
        }
        return "";
    }

    public int getDefaultPayType() {
        return PayManager.getInstance().getDefaultPayType();
    }

    public void getDhmInfo(String dhmInfo) {
        RemoteConfigClient.sendReport(dhmInfo);
    }

    public String getDnid() {
        return DeviceInfo.getSdkVersion();
    }

    public long getElapsedRealtime() {
        return DeviceInfo.getRealtimeMillis();
    }

    public String getFeeInfoByType(int payType) {
        XmlConfigLoader feeInfo = PayManager.getInstance().getFeeInfo(payType);
        return feeInfo != null ? feeInfo.getRawXml() : "";
    }

    public String getFeeItemByTypeAndId(int payType, int itemId) {
        XmlConfigLoader feeInfo = PayManager.getInstance().getFeeInfo(payType);
        if (feeInfo != null) {
            XmlConfigLoader.ConfigItem item = feeInfo.findItemById(itemId);
            if (item != null) {
                return item.describe();
            }
        }
        return "";
    }

    // Only forwarded when the red-packet module is present
    public void getHbGroupMsg(int status, String message) {
        if (isRedPacketModuleExist) {
            app.registry.ServiceLocator.callbackHelper
                    .sendHbGroupMsg(status, message);
        }
    }

    public int getHideAdFlag() {
        return PrefsHelper.getInt(DecryptHelper.decode(new byte[]{}, 234),
                DecryptHelper.decode(new byte[]{}, 163), 0);
    }

    public String getImei() {
        return DeviceInfo.getDeviceId();
    }

    public String getImsi() {
        return DeviceInfo.getAndroidIdCache();
    }

    // Requests the integral data for the current user
    public void getIntegralData() {
        IntegralCallback integralCallbackHelper = app.registry.ServiceLocator.tagHelper;
        if (integralCallbackHelper != null) {
            integralCallbackHelper.fetchIntegral();
        }
    }

    public void getInviteDevoteList(int page, int size) {

        InviteBridge.requestDevoteList(page, size);

    }

    public void getInviteDrawList(int page, int size) {

        InviteBridge.requestDrawList(page, size);

    }

    public void getInviteInfo() {

        InviteBridge.requestInviteInfo();

    }

    public String getIp() {
        return IpCityLocator.getInstance().getCity();
    }


    public int getIsHarmonyOs() {
        return DeviceInfo.checkRootStatus();
    }

    public boolean getKeyEnable() {
        return keyEnabled;
    }

    // getLaunchOption() — returns a JSON object with all deeplink params collected at launch
    public String getLaunchOption() {
        if (mDeeplinkParams == null) return "";
        return new JSONObject(mDeeplinkParams).toString();
    }

    public void getLostOrderData() {
        IntegralCallbackHolder integralCallbackHandler = app.registry.ServiceLocator.flagHelper;
        if (integralCallbackHandler != null) {
            integralCallbackHandler.fetchLostOrders();
        }
    }

    public void getLostOrderDataV3() {
        AdResultParser provider = app.registry.ServiceLocator.tokenHelper;
        if (provider != null) {
            provider.fetchLostOrders();
        }
    }

    public String getLsn() {
        return DeviceInfo.getHashedDeviceId();
    }

    public void getMailConfig(String paramJson) {
        AdResponse.getInstance().requestMailConfig(paramJson);
    }

    public int getMarketType() {
        return PayManager.getInstance().getMarketType();
    }

    public int getMusicVolume() {
        return DeviceInfo.getMediaVolume();
    }

    // Returns the native ad for the given key as JSON and keeps the ad in natMap
    public String getNativeData(String adSlotField) {
        Map map = new HashMap();
        AdContent adContent = AdProvider.getInstance().findAd(adSlotField);
        if (adContent != null) {
            AdSlot2 adSlot = adContent.getSlot();
            map.put(DecryptHelper.decode(new byte[]{}, 93), adSlot.getSlotId());
            map.put(DecryptHelper.decode(new byte[]{}, 140), adContent.getBrandName());
            map.put(StringDecoder.decode(new byte[]{}, 163), adContent.getTitle());
            map.put(DecryptHelper.decode(new byte[]{}, 192), adContent.getPackageName());

            JSONObject obj = new JSONObject(map);
            natMap.put(adSlotField, adContent);
            return obj.toString();
        }
        return "";
    }

    public int getNetState() {
        return DeviceInfo.getNetworkType();
    }

    public void getNodeInfo() {

        CodedMessage messageEvent = new CodedMessage(18);

        EventBus.getDefault().post(messageEvent);

    }

    public String getOaid() {
        return DeviceInfo.getStoredAndroidId();
    }

    // Returns the OpenGL ES version string (e.g. "3.0") for the device's GPU driver
    public String getOpenGLVersion() {
        ActivityManager am = (ActivityManager) context.getSystemService(DecryptHelper.decode(new byte[]{}, 82));
        return am.getDeviceConfigurationInfo().getGlEsVersion();
    }

    public void getOrderData(String orderId) {
        IntegralCallbackHolder integralCallbackHandler = app.registry.ServiceLocator.flagHelper;
        if (integralCallbackHandler != null) {
            integralCallbackHandler.fetchOrder(orderId);
        }
    }

    public void getOrderDataV3(String orderId) {
        AdResultParser minipgcAccountCallbackProvider = app.registry.ServiceLocator.tokenHelper;
        if (minipgcAccountCallbackProvider != null) {
            minipgcAccountCallbackProvider.fetchOrder(orderId);
        }
    }

    public String getPkgName() {
        return DeviceInfo.getPackageName();
    }

    public String getPrjid() {
        return DeviceInfo.getImei();
    }

    public void getProdouctData() {
        IntegralCallbackHolder integralCallbackHandler = app.registry.ServiceLocator.flagHelper;
        if (integralCallbackHandler != null) {
            integralCallbackHandler.fetchProducts();
        }
    }

    public void getProdouctDataV3() {
        AdResultParser minipgcAccountCallbackProvider = app.registry.ServiceLocator.tokenHelper;
        if (minipgcAccountCallbackProvider != null) {
            minipgcAccountCallbackProvider.fetchProducts();
        }
    }

    public int getQuestionResState() {
        SdkListener questionCallbackHolder = app.registry.ServiceLocator.badgeHelper;

        if (questionCallbackHolder != null)
            return questionCallbackHolder.getState();
        else
            return 3;
    }


    public void getQuestionWinConfig() {
        SdkListener questionCallbackHolder = app.registry.ServiceLocator.badgeHelper;

        if (questionCallbackHolder != null)
            questionCallbackHolder.loadWinConfig();

    }

    public String getRedPacketSwitch() {
        return RemoteConfig.fetchConfig(DecryptHelper.decode(new byte[]{}, 121));
    }

    public void getReportUserData() {
        AdResponse.getInstance().reportUserData();
    }

    public void getSceneName() {

        CodedMessage messageEvent = new CodedMessage(9);

        EventBus.getDefault().post(messageEvent);
    }

    // Returns "" if the signature lookup fails.
    public String getSignature(){
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 91), StringDecoder.decode(new byte[]{}, 121));
        String signature = "";
        try{
            signature =  SignatureHelper.getSignature();
            Logger2.logDebug(StringDecoder.decode(new byte[]{}, 1), DecryptHelper.decode(new byte[]{}, 161) + signature);
        }catch(Exception e){
            signature = "";
            Logger2.logDebug(DecryptHelper.decode(new byte[]{}, 2), DecryptHelper.decode(new byte[]{}, 61) + e.toString());
        }
        return signature;
    }

    // Reads 512-byte chunks until a short or empty read and returns them as a string
    public String getStrFromBufferInputSteam(BufferedInputStream input) {
        if (input == null) {
            return "";
        }
        byte[] buffer = new byte[512];
        int numRead = 0;
        StringBuilder sb = new StringBuilder();
        while (true) {
            try {
                if ((numRead = input.read(buffer)) <= 0) {
                    break;
                }
                sb.append(new String(buffer, 0, numRead));
                if (numRead < 512) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return sb.toString();
            }
        }
        return sb.toString();
    }

    public int getSurveyResState() {
        SurveyProductCallbackHolder surveyCallbackHandler = app.registry.ServiceLocator.nameHelper;

        if (surveyCallbackHandler != null)
            return surveyCallbackHandler.getState();
        else
            return 3;

    }


    public void getSurveyVerForNet() {
        SurveyProductCallbackHolder surveyCallbackHandler = app.registry.ServiceLocator.nameHelper;
        if (surveyCallbackHandler != null)
            surveyCallbackHandler.refreshSurvey();
    }

    public void getSurveyWinConfig() {
        SurveyProductCallbackHolder surveyCallbackHandler = app.registry.ServiceLocator.nameHelper;

        if (surveyCallbackHandler != null)
            surveyCallbackHandler.loadWinConfig();
    }


    public String getTasksActvitys() {
        return MmkvStore.getString(DecryptHelper.decode(new byte[]{}, 218), "");
    }

    public String getUnshippedOrderList() {
        return PayManager.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        PayManager.getInstance().getUnshippedOrderListInThread();
    }

    public String getUpdateInfo() {
        return NativeBridge.getPayload();
    }

    public void getUserInfo(int fieldKey, ResultCallback callback) {
        if (PromoConfig.getInstance().isLoggedIn()) {
            // Already logged in: answer at once from the stored value
            String storedValue = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 39), "");
            Map map = new HashMap();
            map.put(StringDecoder.decode(new byte[]{}, 36), storedValue);
            if (callback != null)
                callback.onResult(true, new JSONObject(map).toString());

        } else {
            // Not logged in: refresh the user info and answer via callback
            AgentManager.getInstance().updateUserInfo(fieldKey, new InfoCallback() {
                @Override
                public void onInfo(AdInfoData adInfoData) {
                    if (callback != null) {
                        if (adInfoData != null) {
                            HashMap map = new HashMap();
                            adInfoData.fillParams(map);
                            callback.onResult(true, new JSONObject(map).toString());
                        } else
                            callback.onResult(false, "");
                    }

                }
            });
        }

    }

    // Only forwarded when the red-packet module is present
    public void getUserSysInfo(String sysInfo) {
        if (isRedPacketModuleExist) {
            app.registry.ServiceLocator.callbackHelper.sendUserSysInfo(sysInfo);
        }
    }


    public String getUuid() {
        return DeviceInfo.generateUuid();
    }


}
