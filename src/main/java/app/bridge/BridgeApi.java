/*
 * Declares the calls the game makes into the native side, so that one object can answer all of
 * them. The calls cover showing and closing ads, level results, account and role reports to the
 * game system, and lookups of device, app, channel and config values. The getters return strings,
 * ints, booleans or a string map straight to the caller, and the remaining calls return nothing.
 */
package app.bridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// The game-facing calls that SdkBridge answers
public interface BridgeApi {
    void closeAd(String adType);
    void closeAutoPos(String sceneName);
    void closeMSGAD(String adPosName);
    String consumePayOrder(String orderId);
    /**
     * Takes a method name and a list of key-value maps and returns a plain Object, so a caller has
     * to check the result's type before using it.
     */
    Object doMethod(String methodName, List<Map<String, Object>> jsonArray);
    void downloadApp(String adPosName);
    void exposure(String oid, String sceneName);
    void failLevel(String nodeInfo, String sceneData);
    void finishLevel(String key, String value);
    void gameHolidays();
    void gameSystemBind(String str1, String str2, String str3, String str4, String str5, int str6);
    /**
     * Takes thirteen values in a fixed order, with the changed data passed as a string map, so
     * every implementation and caller must keep this order.
     */
    void gameSystemLogin(int gmuserid, String loginplat, String channelid, String sgameroleid, String gameroleid, int levels, int viplevel, int gamecurrency, int vip_monthcardend, HashMap<String, String> changeDatas, String gameserverid, String ext5, String ext10);
    void gameSystemReport(int gmuserid, String gameroleid, int levels, int viplevel, int gamecurrency, HashMap<String, String> changeDatas, String gameserverid, String ext10);
    String getAdPositionParam(String nodeInfo, String sceneData);
    String getAndroidId();
    String getAppKey();
    String getAppName();
    String getAppid();
    String getAssetsFileData(String str);
    boolean getAuditSwitch();
    String getAutoNodeInfo();
    String getAutoSceneName();
    int getBannerHeight(String adPosName);
    void getBlackConfig(String tag);
    String getBuyChannel();
    String getBuyUserId();
    void getCashConfig();
    String getChannel();
    int getChargeStatus();
    String getCity();
    String getConfigValue(String str);
    boolean getConsumeOrderSwitch();
    int getCurBatteryLev();
    String getCustomSwitch(String str);
    HashMap<String, String> getDeeplinkParams();
    void getChatList();
}
