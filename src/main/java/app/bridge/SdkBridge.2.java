package app.bridge;
import android.text.TextUtils;
import android.util.Log;
import androidx.lifecycle.LifecycleObserver;
import app.ad.view.AdContent;
import app.config.xml.PromoConfig;
import app.core.manager.AdManager;
import app.event.DimenUtils;
import app.registry.ServiceLocator;
import app.strings.StringCodec;
import app.strings.StringDecoder;
import app.ui.dialog.PayManager;
import app.update.dialog.UpdateDialog;
import app.util.AssetUtils;
import app.util.HandlerUtils;
import app.util.IpCityLocator;
import app.util.Logger3;
import app.util.PrefsHelper;
import ad.manager.core.AdItemManager;
import ad.manager.core.AdManager2;
import ad.manager.core.AdSlot2;
import com.nativesdk.NativeSdk;
import com.remoteconfig.RemoteConfig;
import com.device.DeviceInfo;
import com.exposure.ExposureReporter;
import com.belviren.NativeBridge;
import com.evtelin.TrackingHub;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class SdkBridge implements LifecycleObserver, BridgeApi
{

    private boolean isOpenBanner;
    private HashMap<String, String> mDeeplinkParams;
    public String nodeInfo;
    public String sceneName;
    public int bannerCount = 0;
    public boolean isRedPacketModuleExist = false;
    private Map<String, Object> natMap = new HashMap<>();

    @Override
    public void closeAd(String adType) {
        if (adType.equals(StringDecoder.decode(new byte[]{}, 4))) {
            isOpenBanner = false;
        }
        Logger3.debug(StringDecoder.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 228) + isOpenBanner);
        AdManager2.getSharedInstance().recordImpression(adType);
        // Reset the banner count and cancel pending message 1
        if (adType.equals(StringCodec.decode(new byte[]{}, 115)) || adType.equals(StringCodec.decode(new byte[]{}, 159))) {
            bannerCount = 0;
            mHandler.removeMessages(1);
        }
    }

    @Override
    public void closeAutoPos(String sceneName) {
        NativeSdk.closeAutoPosition(sceneName);
    }

    @Override
    public void closeMSGAD(String adPosName) {
        if (null != natMap && !natMap.isEmpty()) {
            AdContent ad = (AdContent) natMap.get(adPosName);
            if (null != ad) {
                AdSlot2 item= ad.getSlot();
                HandlerUtils.post2(new Runnable() {
                    @Override
                    public void run() {
                        AdManager2.getSharedInstance().forwardEvent(item);
                    }
                });
            }
        }
    }

    @Override
    public String consumePayOrder(String orderId) {
        return PayManager.getInstance().consumeOrderLocked(orderId);
    }

    @Override
    public Object doMethod(String methodName, List<Map> jsonArray) {

        Integer paramLength = jsonArray.size();

        Class<?>[] jsonParamTypes = new Class[]{};
        Object[] jsonParamValues = new Object[]{};

        try {
            if (paramLength > 0) {
                jsonParamTypes = new Class[paramLength];
                jsonParamValues = new Object[paramLength];
                for (int i = 0; i < paramLength; i++) {
                    Class<?> tempTypeClas = (Class) jsonArray.get(i).get(StringDecoder.decode(new byte[]{}, 47));
                    jsonParamTypes[i] = tempTypeClas;
                    jsonParamValues[i] = jsonArray.get(i).get(StringCodec.decode(new byte[]{}, 96));
                }
            }
            Method method = getClass().getMethod(methodName, jsonParamTypes);
            Logger3.debug(StringCodec.decode(new byte[]{}, 215),  StringDecoder.decode(new byte[]{}, 199) + method.getName());
            return method.invoke(this, jsonParamValues);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void downloadApp(String adPosName) {
        AdManager.getManager().showAdPopup(adPosName);
    }

    @Override
    public void exposure(String oid, String sceneName) {
        ExposureReporter.report(oid,sceneName);
    }

    @Override
    public void failLevel(String nodeInfo, String sceneData) {
        TrackingHub.getInstance().failLevel(nodeInfo, sceneData);
    }

    @Override
    public void finishLevel(String key, String value) {
            TrackingHub.getInstance().finishLevel(key,value);
    }

    @Override
    public void gameHolidays() {
        try {
            UpdateDialog dialog = UpdateDialog.getInstance();
            Log.v(StringDecoder.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 220));
            if (dialog != null) {
                dialog.fetchUpdateInfo();
            }else {
                Logger3.error(StringDecoder.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 161));
            }
        }catch (Throwable t ){
            Logger3.error(StringCodec.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 222));
        }
    }

    @Override
    public void gameSystemBind(String str1, String str2, String str3, String str4, String str5, int str6) {

        AdManager.getManager().sendRequest(str1, str2, str3, str4, str5, str6);
    }

    @Override
    public void gameSystemLogin(int gmuserid, String loginplat, String channelid, String sgameroleid, String gameroleid, int levels, int viplevel, int gamecurrency, int vip_monthcardend, HashMap<String, String> changeDatas, String gameserverid, String ext5, String ext10) {

        String res = "";
        if(changeDatas != null){
            JSONObject jsonObject = new JSONObject(changeDatas);
            res =jsonObject.toString().replace(StringDecoder.decode(new byte[]{}, 141),StringDecoder.decode(new byte[]{}, 216));
        }

        // When enabled, the stored value replaces the given server id
        if(PromoConfig.getInstance().isOverrideEnabled()){
            String openid = PrefsHelper.getString(StringCodec.decode(new byte[]{}, 33), "");
            AdManager.getManager().loginGameSystem(gmuserid, loginplat, channelid, sgameroleid, gameroleid, levels, viplevel, gamecurrency, vip_monthcardend, res, openid, ext5, ext10);
        }else {

            AdManager.getManager().loginGameSystem(gmuserid, loginplat, channelid, sgameroleid, gameroleid, levels, viplevel, gamecurrency, vip_monthcardend, res, gameserverid, ext5, ext10);

        }
    }

    @Override
    public void gameSystemReport(int gmuserid, String gameroleid, int levels, int viplevel, int gamecurrency, HashMap<String, String> changeDatas, String gameserverid, String ext10) {

        String res = "";
        if(changeDatas != null){
            JSONObject jsonObject = new JSONObject(changeDatas);
            res =jsonObject.toString().replace(StringDecoder.decode(new byte[]{}, 247),StringDecoder.decode(new byte[]{}, 238));
        }else{
            res = "";
        }

        String mgameroleid = gameroleid!="" ? gameroleid.replace(StringCodec.decode(new byte[]{}, 237),StringDecoder.decode(new byte[]{}, 162)):gameroleid;
        String mgameserverid = gameserverid!="" ? gameserverid.replace(StringDecoder.decode(new byte[]{}, 215),StringDecoder.decode(new byte[]{}, 145)):gameserverid;

        AdManager.getManager().sendDeviceInfo(gmuserid, mgameroleid, levels, viplevel, gamecurrency, res, mgameserverid, ext10);
    }

    @Override
    public String getAdPositionParam(String nodeInfo, String sceneData) {
         return NativeSdk.getAdPositionParam(nodeInfo, sceneData);
    }

    @Override
    public String getAndroidId() {
        return DeviceInfo.getOaid();
    }

    @Override
    public String getAppKey() {

        return DeviceInfo.getAndroidIdValue();
    }

    @Override
    public String getAppName() {
        return DeviceInfo.getAppName();
    }

    @Override
    public String getAppid() {

        return  DeviceInfo.getLocalChannelId();
    }

    @Override
    public String getAssetsFileData(String str) {
        return AssetUtils.readAssetFile(str,AdManager.getManager().getContext());
    }


    @Override
    public boolean getAuditSwitch() {


        String toStatus = RemoteConfig.fetchConfig(StringDecoder.decode(new byte[]{}, 208));

        if (!TextUtils.isEmpty(toStatus)) {

            boolean is_auditswitch = false;

            is_auditswitch = toStatus.equals(StringDecoder.decode(new byte[]{}, 7));

            return is_auditswitch;

        } else {

            return false;

        }
    }

    @Override
    public String getAutoNodeInfo() {
        return nodeInfo;
    }

    @Override
    public String getAutoSceneName() {
        return sceneName;
    }

    @Override
    public int getBannerHeight(String adPosName) {
        String id = NativeSdk.getAdId(adPosName,0,0,0,0,0);
        if (id == null || id.length() <= 0) {
            id = NativeSdk.getAdId(adPosName,0,0,0,0,1);
        }
        int height = 0;
        if (id != null && id.length() > 0) {
            AdSlot2 item = AdItemManager.getManager().getAdItem(id);
            if (item != null) {
                switch (item.getSizeType()) {
                    case 1:
                        height = DimenUtils.DensityUtil.dpToPx(AdManager.getManager().getContext(), 80f);
                        break;
                    case 2:
                        height = DimenUtils.DensityUtil.dpToPx(AdManager.getManager().getContext(), 100f);
                        break;
                    case 3:
                        height = DimenUtils.DensityUtil.dpToPx(AdManager.getManager().getContext(), 120f);
                        break;
                    case 4:
                        height = DimenUtils.DensityUtil.dpToPx(AdManager.getManager().getContext(), 150f);
                        break;
                    default:
                        height = DimenUtils.DensityUtil.dpToPx(AdManager.getManager().getContext(), 50f);
                        break;
                }
            }
        }
        return height;
    }

    @Override
    public void getBlackConfig(String tag) {

        AdManager.getManager().applyUserTag(tag);
    }

    @Override
    public String getBuyChannel() {

        return DeviceInfo.getBuyChannel();
    }

    @Override
    public String getBuyUserId() {
        return DeviceInfo.getStoredCarrier();
    }

    @Override
    public void getCashConfig() {
        NativeBridge.requestCashConfig();
    }

    @Override
    public String getChannel() {

        String channel = DeviceInfo.getProcessChannel();

        boolean hasMarker =  channel.contains(StringDecoder.decode(new byte[]{}, 41));

        return hasMarker ? StringCodec.decode(new byte[]{}, 134) : channel;
    }

    @Override
    public int getChargeStatus() {
        return DeviceInfo.getBatteryStatus();
    }

    /** 红包列表 */
    @Override
    public void getChatList() {
        if(isRedPacketModuleExist){

            ServiceLocator.callbackHelper.requestChatList();
        }
    }

    @Override
    public String getCity() {
        return IpCityLocator.getInstance().getIp();
    }

    @Override
    public String getConfigValue(String str) {

        return AdManager.getManager().getConfigValue(str);
    }

    public String getConfigVigameValue(String key) {
        return PromoConfig.getInstance().getValue(key);
    }

    @Override
    public boolean getConsumeOrderSwitch() {

        String results = PromoConfig.getInstance().getValue(StringCodec.decode(new byte[]{}, 227));

        return !results.equals(StringCodec.decode(new byte[]{}, 229));
    }

    @Override
    public int getCurBatteryLev() {
        return DeviceInfo.getBatteryTemperature();
    }

    @Override
    public String getCustomSwitch(String str) {
        return RemoteConfig.fetchConfig(str);
    }

    @Override
    public HashMap<String, String> getDeeplinkParams() {
        return mDeeplinkParams;
    }

}
