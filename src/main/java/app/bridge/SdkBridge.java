/*
 * Serves as the single entry point the game calls for ads, payments, tracking, login, surveys,
 * cash and invite features. Most methods forward a call to a manager or static bridge, and results
 * come back as EventBus posts of CodedMessage or AdData. One instance from getInstance holds the
 * shared state: the context from initContext, the native-ad cache natMap, the banner and key
 * counters, and mHandler, whose messages 0, 2 and 3 drive a repeating 30-second ad close, a
 * one-shot ad close and a one-second key countdown. As a lifecycle observer, onCreate sets up the
 * optional ServiceLocator helpers and starts the countdown, the first onResume runs init(),
 * onPause and onResume stop and restart the timers, and onDestroy clears them. Callers can also
 * reach any public method by name through doMethod.
 */
package app.bridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.lifecycle.LifecycleObserver;
import app.registry.ServiceLocator;
import app.registry.core.IntegralCallback;
import app.registry.core.IntegralCallbackHolder;
import app.registry.core.AdResultParser;
import app.registry.core.SdkListener;
import app.registry.core.SurveyProductCallbackHolder;
import app.registry.core.AuthProvider;
import app.registry.core.PushCallback;
import app.registry.core.AdPositionParser;
import app.ui.dialog.PlayerSettings;
import app.runtime.Logger2;
import ad.manager.core.AdConfigManager;
import ad.manager.core.AdManager2;
import adsdk.bridge.core.AdManager;
import app.remote.config2.RemoteConfigClient;
import com.caltatix.fileeu;
import java.util.HashMap;
import java.util.Map;
import android.text.TextUtils;
import android.util.Log;
import app.ad.view.AdContent;
import app.config.xml.PromoConfig;
import app.event.DimenUtils;
import app.strings.StringCodec;
import app.strings.StringDecoder;
import app.ui.dialog.PayManager;
import app.update.dialog.UpdateDialog;
import app.util.AssetUtils;
import app.util.HandlerUtils;
import app.util.IpCityLocator;
import app.util.PrefsHelper;
import ad.manager.core.AdSlot2;
import com.nativesdk.NativeSdk;
import com.remoteconfig.RemoteConfig;
import com.device.DeviceInfo;
import com.exposure.ExposureReporter;
import com.belviren.NativeBridge;
import com.evtelin.TrackingHub;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import org.json.JSONObject;
import android.content.res.AssetManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import com.cash.CashService;
import analytics.event.EventReporter;
import com.eldemex.fw.AgentManager;
import app.settings.SettingsHelper;
import app.strings.StringDecoder2;
import app.lifecycle.bridge.AdInfoData;
import app.lifecycle.bridge.InfoCallback;
import app.ui.dialog.SyncManager;
import app.ui.dialog.XmlConfigLoader;
import java.io.IOException;
import adsdk.core.ads.manager.AdCore;
import app.ui.dialog.PayManager2;
import app.util.PermissionUtils;
import com.domain.DomainBridge;
import com.logbridge.NativeLogBridge;
import com.metrics.MetricsBridge;
import com.report.ReportBridge;
import org.greenrobot.eventbus.EventBus;
import java.util.Objects;
import app.net.callback.RecordCallback;
import app.net.model.Record;
import app.net.model.RecordHolder;
import android.app.ActivityManager;
import android.os.Build;
import app.update.dialog.ReportClient;
import com.signature.SignatureHelper;
import com.invite.InviteBridge;
import app.util.PrefsStore;
import app.strings.DecryptHelper;
import java.io.BufferedInputStream;
import android.content.pm.ApplicationInfo;
import com.pay.data.PayResponse;
import com.invite.InviteSdk;
import adsdk.bridge.core.LifecycleTracker;
import adsdk.bridge.core.ReportConfig;
import app.strings.TextDecoder;
import app.update.dialog.IdCardValidator;
import app.util.DeviceUtils;
import ad.manager.core.AccountInfo;
import ad.manager.core.AdSourceType;
import android.os.Vibrator;
import android.widget.Toast;
import app.strings.AltStringDecoder;
import app.util.MainThreadRunner;
import android.net.Uri;
import com.jh.jgds.mi.R;
import app.storage.db.DbHelper;
import app.strings.StringCipher;
import app.sdk.core.base.registry.callback.IntegralV3Callback;
import app.sdk.core.base.registry.callback.LaunchAppListCallback;
import app.sdk.core.base.registry.callback.NewIntegralCallback;
import app.sdk.core.base.registry.callback.NotificationCallback;
import app.sdk.core.base.util.BackgroundExecutor;
import com.pvp.PvpBridge;
import org.json.JSONException;

/**
 * All state lives in field initialisers, so the object is usable as soon as getInstance creates
 * it. Most features still need initContext to supply a context and init() to register listeners.
 * init() runs from onResume, so the bridge must be added as an observer of a lifecycle for that to
 * happen.
 */
public class SdkBridge implements LifecycleObserver, Observer, BridgeApi, AdResponse, IGameState, JsBridge {

    public final String TAG = i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.Iii1i1I_2.iIIiiIIi(new byte[]{}, 110);
    /**
     * The only writer is initContext. It is used for assets, system services, activity starts,
     * toasts and tracking events, so it must be set before init(), isExistModule, shockPhone,
     * showToast, openCDKeyDialog or any method that starts an activity.
     */
    public Context context;
    /**
     * Created by the first getInstance call and returned by every later one; nothing in this class
     * clears it.
     */
    public static SdkBridge gameManager;

    /**
     * Written by setSceneName and returned by getAutoSceneName; null until the game sets it.
     */
    public String sceneName;
    public boolean isInit;  //是否初始化完成
    /**
     * Only the message-3 countdown in mHandler sets this, when keyTime reaches zero; nothing here
     * sets it back to false.
     */
    public boolean isKey; //默认当作不可以使用钥匙
    /**
     * Built on the first openCDKeyDialog call and reused by every later call, so the dialog keeps
     * its style and state between uses.
     */
    private InputDialog mCDKeyDialog;
    /**
     * Set by openAd(name) for one banner name and cleared by closeAd for one ad type.
     * adConfigLoaded also clears it and, if it was still set when the ad config finished loading,
     * reopens that banner.
     */
    private boolean isOpenBanner;
    /**
     * Holds the pay parameters from the most recent callback in initPay, whichever of the two pay
     * paths sent it; showPayFailDialog reads it and does nothing while it is still null.
     */
    private PlayerSettings mPayParams;
    /**
     * Stored as given by setDeeplinkParams; getDeeplinkParams hands back the same map, and
     * getLaunchOption serialises it or returns "" while it is null.
     */
    private HashMap<String, String> mDeeplinkParams;
    /**
     * Counts banner requests in the five-argument openAd. While it is zero, the next banner
     * request is only counted and not shown. closeAd resets it to zero for two ad types, and
     * onEventProgress sends message 1 while it is above zero.
     */
    public int bannerCount = 0;
    /**
     * setKeyEnable writes this after its delay, and the countdown forces it to true when keyTime
     * reaches zero; getKeyEnable reports it.
     */
    public boolean keyEnabled = false;
    /**
     * Seconds left before the key becomes usable. It starts at 6 and message 3 lowers it once per
     * second. Once it is 0, onPause and onResume no longer touch the countdown, so it stays
     * finished.
     */
    public int keyTime = 6;
    /**
     * Name and time of the last openAd(name) call that passed the one-second repeat check; created
     * lazily on the first such call.
     */
    private TimedText mOpenAdRecord;

    /**
     * Lazily creates the shared instance, which also builds mHandler. The no-argument Handler
     * constructor binds to the Looper of the constructing thread, so the first call must come from
     * a thread that has one, normally the main thread.
     */
    public static SdkBridge getInstance() {
        if (gameManager == null) {
            gameManager = new SdkBridge();
        }
        return gameManager;

    }

    /**
     * The value comes straight from RemoteConfigClient.isEnabled; nothing here caches it.
     */
    public boolean CDKeyIsSupport(){

        return RemoteConfigClient.isEnabled();
    }
    /**
     * Runs from the NativeSdk onLoaded callback set in setAdCallback. It closes whatever
     * AdManager2 shows. If a banner was requested before the config arrived, it clears the flag
     * and requests it again through openAd, which sets the flag again for that name.
     */
    private void adConfigLoaded() {
        AdManager2.getSharedInstance().closeAd();
        if (isOpenBanner) {
            isOpenBanner = false;
            openAd(i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi.iIIiiIIi(new byte[]{}, 57));
        }
    }
    /**
     * Works only when context is an Activity. It starts fileeu with the url as an extra and calls
     * overridePendingTransition(0, 0) so no transition animation plays. Any other context just
     * logs the url.
     */
    public void OpenWebGLGame(String url){
        if (context instanceof Activity) {
            Intent intent = new Intent(context, fileeu.class);
            intent.putExtra(i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi.iIIiiIIi(new byte[]{}, 178), url);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);
        } else {
            Logger2.logDebug(i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi.iIIiiIIi(new byte[]{}, 179),
                    i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi.iIIiiIIi(new byte[]{}, 99) + url);
        }
    }
    /**
     * Called once from init(). The context is captured by the delayed task, so the one passed in
     * must still be valid three seconds later.
     */
    private void initOppoPush(Context mContext) {
        // Registers the push channel three seconds after start-up
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger2.logWarning(i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.Iii1i1I_2.iIIiiIIi(new byte[]{}, 120),
                        i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi.iIIiiIIi(new byte[]{}, 185));
                // optionStore may be unset when no push module is registered; the task then only
                // logs and returns.
                PushCallback pushCallback = ServiceLocator.optionStore;
                if (pushCallback != null)
                    pushCallback.register(mContext);
            }
        }, 3000);

    }


    /**
     * The splash is shown only when applyConfig reports true; otherwise start-up continues without
     * one. The status callbacks come from AdManager so splash events reach the same listeners as
     * other ads.
     */
    private void startSplash() {

        if (AdConfigManager.getManager().applyConfig()) {
            SplashLauncher.getInstance().showSplash(AdManager.getManager().getStatusCallbacks());
        }
    }

    /**
     * tokenStore may be unset, in which case launch handling is skipped silently.
     */
    private void initAppLaunch(Context mContext) {
        AdPositionParser tokenStore = ServiceLocator.tokenStore;
        if (tokenStore != null)
            tokenStore.init(mContext);
    }
    /**
     * Runs on the Looper of the thread that created the singleton. Message 1 has no case here:
     * openAd and onEventProgress queue it and closeAd removes it, but handling it does nothing
     * beyond the base class.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Message 0 closes the current AdManager2 ad and queues itself again 30 seconds
                // later, so the cycle repeats until onPause or onDestroy removes it. Removing
                // pending copies first keeps only one copy queued, even when showMsgAD and openAd
                // send it repeatedly.
                case 0:
                    mHandler.removeMessages(0);
                    AdManager2.getSharedInstance().closeAd();

                    mHandler.sendEmptyMessageDelayed(0, 30 * 1000);
                    break;

                // Message 2 is a one-shot close. openAd(name) sends it after a successful show,
                // and setAdCallback sends it three seconds after registration when a config is
                // already loaded.
                case 2:
                    mHandler.removeMessages(2);
                    AdManager2.getSharedInstance().closeAd();
                    break;
                case 3:
                    // Counts the key cooldown down once per second until the key is usable
                    mHandler.removeMessages(3);
                    // From the initial 6, the ticks leave 5, 4, 3, 2, 1 and then 0. The sixth
                    // tick, about six seconds after onCreate with no pause, enables the key and
                    // ends the chain.
                    keyTime--;
                    Logger2.logDebug(i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.Iii1i1I_2.iIIiiIIi(new byte[]{}, 33),
                            i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.Iii1i1I_2.iIIiiIIi(new byte[]{}, 145) + keyTime
                            + i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi.iIIiiIIi(new byte[]{}, 198)
                            + keyEnabled);
                    // Clamping to 0 also makes the keyTime > 0 checks in onPause and onResume
                    // false, so a finished countdown is never restarted.
                    if (keyTime <= 0) {
                        keyTime = 0;
                        isKey = true;
                        keyEnabled = true;
                        break;
                    }
                    // Each tick schedules exactly one next tick; removing message 3 first drops
                    // any duplicate left over from onCreate or onResume.
                    mHandler.sendEmptyMessageDelayed(3, 1 * 1000);
                    break;


            }
        }
    };
    private final String TASK_DATA = i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi.iIIiiIIi(new byte[]{}, 222);
    /**
     * Set only in onCreate after callbackHelper.init() succeeds. It gates getChatList,
     * getHbGroupMsg, getUserSysInfo and getWeChatInfo so they never call an absent red-packet
     * helper.
     */
    public boolean isRedPacketModuleExist = false;
    public String nodeInfo;
    private ExitCallback exitCallBack = null;

    public interface ExitCallback {
        void onExit();
    }
    /**
     * Native ad content keyed by the position name passed to getNativeData or showMsgAD.
     * closeMSGAD, showMsgAD and isSameAdParam read it, and onEventProgress removes an entry by
     * slot name after reporting it.
     */
    private   Map<String, Object> natMap = new HashMap<>();

    /**
     * Throws NullPointerException on a null adType because equals is called on it. Besides
     * clearing the banner flag for one type, it always records an impression through AdManager2.
     */
    @Override
    public void closeAd(String adType) {
        if (adType.equals(StringDecoder.decode(new byte[]{}, 4))) {
            isOpenBanner = false;
        }
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 228) + isOpenBanner);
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

    /**
     * Does nothing when the position has no cached content. Otherwise it forwards the content's
     * slot to AdManager2.forwardEvent on the HandlerUtils.post2 thread. The entry stays in natMap,
     * so later calls still find it.
     */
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

    /**
     * Calls a public method of this class by name. Each list entry supplies a Class under one key
     * and the argument under another. getMethod needs exact parameter types, so a boolean
     * parameter needs boolean.class, not Boolean.class. For example, one entry with String.class
     * and "menu" for "setSceneName" invokes setSceneName("menu").
     */
    @Override
    public Object doMethod(String methodName, List<Map<String, Object>> jsonArray) {

        Integer paramLength = jsonArray.size();

        // The empty arrays are kept for a zero-length list, so the lookup finds the no-argument
        // overload, such as getNodeInfo().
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
            // Only public methods, including inherited ones, can be found. A wrong name or type
            // list raises NoSuchMethodException, which is caught below.
            Method method = getClass().getMethod(methodName, jsonParamTypes);
            Logger2.logDebug(StringCodec.decode(new byte[]{}, 215),  StringDecoder.decode(new byte[]{}, 199) + method.getName());
            // The invoked method's result is returned boxed. Void methods return null, which
            // matches the failure result, so callers cannot tell the two apart.
            return method.invoke(this, jsonParamValues);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }

        // Reached after any caught reflection failure, including an exception thrown inside the
        // target method, which arrives wrapped in InvocationTargetException.
        return null;
    }

    @Override
    public void downloadApp(String adPosName) {
        app.core.manager.AdManager.getManager().showAdPopup(adPosName);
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

    /**
     * The whole call is wrapped in a Throwable catch, so an error while getting or using the
     * dialog is only logged and never reaches the game.
     */
    @Override
    public void gameHolidays() {
        try {
            UpdateDialog dialog = UpdateDialog.getInstance();
            Log.v(StringDecoder.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 220));
            if (dialog != null) {
                dialog.fetchUpdateInfo();
            }else {
                Logger2.logError(StringDecoder.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 161));
            }
        }catch (Throwable t ){
            Logger2.logError(StringCodec.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 222));
        }
    }

    @Override
    public void gameSystemBind(String str1, String str2, String str3, String str4, String str5, int str6) {

        app.core.manager.AdManager.getManager().sendRequest(str1, str2, str3, str4, str5, str6);
    }

    /**
     * changeDatas is turned into a JSON string, with one substring replaced, and passed to
     * loginGameSystem in place of the map. A null map becomes "".
     */
    @Override
    public void gameSystemLogin(int gmuserid, String loginplat, String channelid, String sgameroleid, String gameroleid, int levels, int viplevel, int gamecurrency, int vip_monthcardend, HashMap<String, String> changeDatas, String gameserverid, String ext5, String ext10) {

        String res = "";
        if(changeDatas != null){
            JSONObject jsonObject = new JSONObject(changeDatas);
            res =jsonObject.toString().replace(StringDecoder.decode(new byte[]{}, 141),StringDecoder.decode(new byte[]{}, 216));
        }

        // When enabled, the stored value replaces the given server id
        if(PromoConfig.getInstance().isOverrideEnabled()){
            // Uses an empty string when nothing is stored, so loginGameSystem then receives "" in
            // the server-id position.
            String openid = PrefsHelper.getString(StringCodec.decode(new byte[]{}, 33), "");
            app.core.manager.AdManager.getManager().loginGameSystem(gmuserid, loginplat, channelid, sgameroleid, gameroleid, levels, viplevel, gamecurrency, vip_monthcardend, res, openid, ext5, ext10);
        }else {

            app.core.manager.AdManager.getManager().loginGameSystem(gmuserid, loginplat, channelid, sgameroleid, gameroleid, levels, viplevel, gamecurrency, vip_monthcardend, res, gameserverid, ext5, ext10);

        }
    }

    /**
     * Flattens changeDatas into JSON the same way the login path does, then rewrites one substring
     * in the role id and server id before handing everything to sendDeviceInfo.
     */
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

        app.core.manager.AdManager.getManager().sendDeviceInfo(gmuserid, mgameroleid, levels, viplevel, gamecurrency, res, mgameserverid, ext10);
    }

    @Override
    public String getAdPositionParam(String nodeInfo, String sceneData) {
         return NativeSdk.getAdPositionParam(nodeInfo, sceneData);
    }

    /**
     * The value returned is whatever DeviceInfo.getOaid yields; the method name does not change
     * what is read.
     */
    @Override
    public String getAndroidId() {
        return DeviceInfo.getOaid();
    }

    /**
     * Returns DeviceInfo.getAndroidIdValue, not a key from any config.
     */
    @Override
    public String getAppKey() {

        return DeviceInfo.getAndroidIdValue();
    }

    @Override
    public String getAppName() {
        return DeviceInfo.getAppName();
    }

    /**
     * Returns the local channel id from DeviceInfo.
     */
    @Override
    public String getAppid() {

        return  DeviceInfo.getLocalChannelId();
    }

    @Override
    public String getAssetsFileData(String str) {
        return AssetUtils.readAssetFile(str,app.core.manager.AdManager.getManager().getContext());
    }


    /**
     * True only when the remote value equals one fixed string. A null or empty value, or any other
     * text, gives false.
     */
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

    /**
     * Looks up the ad id with the last getAdId argument set to 0 and, if that yields nothing,
     * retries with 1. The height stays 0 when neither lookup finds an id or AdCore has no item for
     * it.
     */
    @Override
    public int getBannerHeight(String adPosName) {
        String id = NativeSdk.getAdId(adPosName,0,0,0,0,0);
        if (id == null || id.length() <= 0) {
            id = NativeSdk.getAdId(adPosName,0,0,0,0,1);
        }
        int height = 0;
        if (id != null && id.length() > 0) {
            AdSlot2 item = AdCore.getManager().getAdItem(id);
            if (item != null) {
                // Size types map to 80, 100, 120 and 150 dp, and any other type to 50 dp. For
                // example, type 2 gives 100 dp, which dpToPx turns into pixels for the ad
                // manager's context.
                switch (item.getSizeType()) {
                    case 1:
                        height = DimenUtils.dpToPx(app.core.manager.AdManager.getManager().getContext(), 80f);
                        break;
                    case 2:
                        height = DimenUtils.dpToPx(app.core.manager.AdManager.getManager().getContext(), 100f);
                        break;
                    case 3:
                        height = DimenUtils.dpToPx(app.core.manager.AdManager.getManager().getContext(), 120f);
                        break;
                    case 4:
                        height = DimenUtils.dpToPx(app.core.manager.AdManager.getManager().getContext(), 150f);
                        break;
                    default:
                        height = DimenUtils.dpToPx(app.core.manager.AdManager.getManager().getContext(), 50f);
                        break;
                }
            }
        }
        return height;
    }

    @Override
    public void getBlackConfig(String tag) {

        app.core.manager.AdManager.getManager().applyUserTag(tag);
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

    /**
     * A channel containing one marker is reported as a fixed replacement value; any other channel
     * is returned unchanged. A null channel would throw on contains.
     */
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
        // Without the red-packet module, the call is dropped silently and no list request is made.
        if(isRedPacketModuleExist){

            ServiceLocator.callbackHelper.requestChatList();
        }
    }

    @Override
    public String getCity() {
        return IpCityLocator.getInstance().getCity();
    }

    @Override
    public String getConfigValue(String str) {

        return app.core.manager.AdManager.getManager().getConfigValue(str);
    }

    public String getConfigVigameValue(String key) {
        return PromoConfig.getInstance().getValue(key);
    }

    /**
     * Any value except one fixed string counts as switched on. The value from PromoConfig must be
     * non-null, because equals is called on it.
     */
    @Override
    public boolean getConsumeOrderSwitch() {

        String results = PromoConfig.getInstance().getValue(StringCodec.decode(new byte[]{}, 227));

        return !results.equals(StringCodec.decode(new byte[]{}, 229));
    }

    @Override
    public int getCurBatteryLev() {
        // The name says battery level, but the value comes from getBatteryTemperature, and the
        // cast drops the fraction, so 36.9 becomes 36.
        return (int) DeviceInfo.getBatteryTemperature();
    }

    @Override
    public String getCustomSwitch(String str) {
        return RemoteConfig.fetchConfig(str);
    }

    @Override
    public HashMap<String, String> getDeeplinkParams() {
        return mDeeplinkParams;
    }

    public interface ResultCallback {
        void onResult(boolean result, String message);
    }

    // A module counts as present if its configured value differs from its name,
    // otherwise if a bundled asset file name contains the name.
    public boolean isExistModule(String moduleIndex) {
        String fileName;
        // Only indexes containing the marker are checked; every other index is reported missing
        // without reading settings or assets.
        if (moduleIndex.contains(StringDecoder2.decode(new byte[]{}, 74))) {
            String[] array = moduleIndex.split(StringDecoder2.decode(new byte[]{}, 4));
            String name = moduleIndex.replaceAll(StringDecoder2.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 199));
            String ab;
            // A two-part index looks up its flag with default false. Any other split is read as
            // three parts, joined with two separators, with default true.
            if (array.length == 2) {
                String tmp = array[0] + StringDecoder2.decode(new byte[]{}, 255) + array[1];
                ab = SettingsHelper.shared().getFlag(tmp, false);
            } else {
                String tmp = array[0] + StringDecoder2.decode(new byte[]{}, 24) + array[1] + StringDecoder2.decode(new byte[]{}, 105) + array[2];
                ab = SettingsHelper.shared().getFlag(tmp, true);
            }
            Logger2.logDebug(StringDecoder.decode(new byte[]{}, 134), name + StringDecoder.decode(new byte[]{}, 44) + ab);
            // An empty flag, or one equal to the cleaned name, sends the check to the asset
            // listing; any other flag counts as present at once.
            if (TextUtils.isEmpty(ab) || ab.equals(name)) {
                boolean exists = false;
                AssetManager am = context.getAssets();
                try {
                    // Every file in the asset folder is checked, and a match anywhere in a file
                    // name counts. For example, name "abc" matches "lib_abc_v2". An unreadable
                    // folder gives false.
                    String[] fileNames = am.list(StringDecoder2.decode(new byte[]{}, 191));
                    if (fileNames != null && fileNames.length > 0) {
                        for (String file : fileNames) {
                            fileName = file;
                            Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 242), StringDecoder2.decode(new byte[]{}, 111) + fileName);
                            boolean ret = fileName.contains(name);
                            if (ret) {
                                exists = true;
                            }
                        }
                    }
                    return exists;
                } catch (IOException e) {
                    return false;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    public void kafkaReport(int ret, String message) {
        EventReporter.report(ret, message);
    }

    /**
     * Needs more than one item in the default fee info, so a single item or no fee info reports
     * not ready.
     */
    public boolean isPayReady() {
        XmlConfigLoader config = PayManager.getInstance().getDefaultFeeInfo();
        if (config != null && config.getItemCount() > 1) {
            return true;
        }
        return false;
    }

    public boolean isMoreGameBtn() {
        return PayManager.getInstance().isMoreGame();
    }

    public boolean isKey() {
        return isKey;
    }

    /**
     * True when any cached native content has a slot with the same id. An empty or missing cache
     * gives false. onEventProgress uses this check to report only native ads that came through
     * natMap.
     */
    public boolean isSameAdParam(AdSlot2 slot) {
        if (natMap != null && !natMap.isEmpty()) {
            for (Object oo : natMap.values()) {
                AdContent content = (AdContent) oo;
                if (content != null) {
                    if (slot.getId() == content.getSlot().getId()) {
                        return true;
                    }
                }
            }
            return false;
        }

        return false;
    }

    /**
     * The netCash methods from here on each forward their arguments unchanged to the matching
     * static CashService call; results come back through CashService, not through return values.
     */
    public void netCashGetWithDrawConfig() {
        CashService.getWithdrawConfig();
    }

    public void netCashEnterWallet() {
        CashService.enterWallet();
    }

    public void netCashLogin() {
        CashService.login();
    }

    public void netCashQuickAward(int type, String orderId, int cashCount) {
        CashService.quickAward(type, orderId, cashCount);
    }

    public void netCashAwardCoins(int rewardCoin) {
        CashService.awardCoins(rewardCoin);
    }

    public void netCashGetRequireWithDraw(String cashId, String withdrawMoneyType, float withDrawnumber) {
        CashService.getRequireWithdraw(cashId, withdrawMoneyType, withDrawnumber);
    }

    public void netCashGetNewWithDraw(String cashId, String requestId, float withDrawnumber) {
        CashService.getNewWithdraw(cashId, requestId, withDrawnumber);
    }

    public void netCashGetUserInfo(String openId, String openToken) {
        CashService.getUserInfo(openId, openToken);
    }

    public void netCashWithdraw(String userId, int coins, float money) {
        CashService.withdraw(userId, coins, money);
    }

    public void netCashGetPiggly() {
        CashService.getPiggy();
    }

    public void netCashGetPigglyInfo() {
        CashService.getPiggyInfo();
    }

    public void netCashGetRecordRequire(String openId) {
        CashService.getRecordRequire(openId);
    }

    public void netCashCustomWithDraw(String ruleId, float withdrawNumber) {
        CashService.customWithdraw(ruleId, withdrawNumber);
    }

    public void netCashBindAL(String acId) {
        CashService.bindAl(acId);
    }

    public void netCashBindWX(String code, String sign, String timeStap, String noncestr) {
        CashService.bindWx(code, sign, timeStap, noncestr);
    }

    public void netCashGetCoins() {
        CashService.getCoins();
    }

    public void netCashWXLogin(String code, String sign, String timeStap, String noncestr) {
        CashService.wxLogin(code, sign, timeStap, noncestr);
    }

    public void netCashWithDrawCoins(String openId, int coins, float money) {
        CashService.withdrawCoins(openId, coins, money);
    }

    public void netCashLimitWithdraw(String openId, int coins, float money) {
        CashService.limitWithdraw(openId, coins, money);
    }

    public String nativeGetConfigString() {
        return com.bridge.NativeBridge.getConfigString();
    }

    public boolean isSupportExit() {
        return PayManager.getInstance().isExitGame();
    }

    public boolean isNewWbVer() {
        return SyncManager.getInstance().isVersionSupported();
    }

    public boolean isSupportSocialAgent(int provider) {
        return AgentManager.getInstance().isSupportSocialAgent(provider);
    }

    /**
     * On success the login info is copied into a map by fillParams and returned as a JSON string.
     * A null info reports false with "". A null callback means the result is dropped.
     */
    public void loginAndGetUserInfo(int provider, ResultCallback callback) {
        AgentManager.getInstance().login(provider, new InfoCallback() {

            @Override
            public void onInfo(AdInfoData info) {
                if (info != null) {
                    if (callback != null) {
                        HashMap map = new HashMap();
                        info.fillParams(map);
                        callback.onResult(true, new JSONObject(map).toString());
                    }
                } else if (callback != null) {
                    callback.onResult(false, "");
                }
            }
        });
    }

    /**
     * Same login as loginAndGetUserInfo, but the callback only learns success or failure and
     * always gets an empty message.
     */
    public void login(int provider, ResultCallback callback) {
        AgentManager.getInstance().login(provider, new InfoCallback() {

            @Override
            public void onInfo(AdInfoData info) {
                if (callback != null) {
                    if (info != null) {
                        callback.onResult(true, "");
                    } else {
                        callback.onResult(false, "");
                    }
                }
            }
        });
    }

    /**
     * Each optional helper is initialised only when ServiceLocator has one, and a missing helper
     * just logs a warning. Only the callback helper is inside a Throwable catch, and only its
     * success marks the red-packet module as present.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner owner) {
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 214));
        if (ServiceLocator.tagHelper != null) {
            ServiceLocator.tagHelper.init();
        } else {
            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 99), StringDecoder2.decode(new byte[]{}, 219));
        }
        if (ServiceLocator.flagHelper != null) {
            ServiceLocator.flagHelper.init();
        } else {
            Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 145));
        }
        if (ServiceLocator.tokenHelper != null) {
            ServiceLocator.tokenHelper.init();
        } else {
            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 158), StringDecoder2.decode(new byte[]{}, 242));
        }
        try {
            if (ServiceLocator.callbackHelper != null) {
                ServiceLocator.callbackHelper.init();
                // This flag is set after init() returns without throwing, so a helper that fails
                // during init keeps the module marked absent.
                isRedPacketModuleExist = true;
            } else {
                Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 144), StringDecoder2.decode(new byte[]{}, 75));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (ServiceLocator.badgeHelper != null) {
            ServiceLocator.badgeHelper.init();
        } else {
            Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 83), StringDecoder2.decode(new byte[]{}, 128));
        }
        if (ServiceLocator.nameHelper != null) {
            ServiceLocator.nameHelper.init();
        } else {
            Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 215));
        }

        // Starts the key countdown one second after creation; onResume cancels and restarts it
        // while keyTime is above zero.
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(3, 1000L);
        }

        if (!TextUtils.isEmpty(DeviceInfo.getInfo())) {
            // The decode result is not stored or used; the call happens only when
            // DeviceInfo.getInfo is non-empty.
            StringDecoder2.decode(new byte[]{}, 85);
        }
    }

    /**
     * Needs both a registered tagHelper and the remote value equal to one fixed string. Otherwise
     * it returns false and logs the result.
     */
    public boolean redeemEnable() {
        boolean bShowInterstitial = false;
        if (ServiceLocator.tagHelper != null) {
            String value = RemoteConfig.fetchConfig(StringDecoder2.decode(new byte[]{}, 210));
            if (!TextUtils.isEmpty(value)) {
                if (value.equals(StringDecoder2.decode(new byte[]{}, 176))) {
                    bShowInterstitial = true;
                }
            }
        }
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 87), StringDecoder2.decode(new byte[]{}, 29) + bShowInterstitial);
       return bShowInterstitial;
    }

    /**
     * 服务端补单
     */
    public void replenishmentPayOrder() {
        Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 32), StringDecoder2.decode(new byte[]{}, 229));
        SyncManager.getInstance().refreshTasks();
    }

    // ab实验
    public void reportAbTestAction(String key) {
        // A null or empty AB value is only logged. Otherwise it is sent as one common tracking
        // parameter under a fixed key.
        String abTestValue = AdManager.getManager().getAbTestValue(key);
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 91) + abTestValue);
        if (abTestValue != null && !abTestValue.isEmpty()) {
            HashMap<String, Object> temp = new HashMap<>();
            temp.put(StringDecoder2.decode(new byte[]{}, 153), abTestValue);
            TrackingHub.getInstance().trackCommonParameter(temp);
        }
    }

    public void reportBalance(int orderId, int balance) {
        NativeBridge.sendBalance(orderId, balance);
    }

    /**
     * The integral string is passed unchanged to tagHelper and dropped when no helper is
     * registered.
     */
    public void reportIntegral(String integral) {
        IntegralCallback tagHelper = ServiceLocator.tagHelper;
        if (tagHelper != null) {
            tagHelper.onIntegral(integral);
        }
    }

    /**
     * paySuccess is 1, 2 or 3, matching pay codes 0, 1 and 2 in initPay. A non-empty orderId
     * reports per order. An empty or null orderId falls back to the temporary order info
     * PayManager holds.
     */
    public void reportPayResult(String orderId, int price, int paySuccess, int amount) {
        Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 36));
        if (orderId != null && orderId.length() > 0) {
            // The second argument is true for paySuccess 2 or 3, the non-success codes. PayManager
            // decides what that flag changes.
            HashMap<String, String> map = PayManager.getInstance().getPayGiftParam(orderId, paySuccess == 2 || paySuccess == 3);
            // A null or empty map, or one holding a particular key, is only logged, and no charge
            // event is sent for it.
            if (map == null || map.isEmpty() || map.containsKey(StringDecoder.decode(new byte[]{}, 248))) {
                if (map != null && !map.isEmpty() && map.containsKey(StringDecoder2.decode(new byte[]{}, 120))) {
                    Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 54), StringDecoder2.decode(new byte[]{}, 5));
                }
                Logger2.logInfo(StringDecoder.decode(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 204));
            } else {
                Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 148), StringDecoder2.decode(new byte[]{}, 88));
                // 对参数加一点属性值
                map.put(StringDecoder.decode(new byte[]{}, 119), "" + amount);
                map.put(StringDecoder.decode(new byte[]{}, 22), "" + paySuccess);
                Logger2.logInfo(StringDecoder.decode(new byte[]{}, 237), StringDecoder2.decode(new byte[]{}, 11));
                map.put(StringDecoder.decode(new byte[]{}, 151), StringDecoder2.decode(new byte[]{}, 203));
                // Only a successful payment, paySuccess 1, saves the enriched map back into
                // PayManager under its order id.
                if (paySuccess == 1) {
                    PayManager.getInstance().putPayMap(orderId, map);
                }
                // Arguments shift into TjPayCharge's slots: price goes in as sPartner, paySuccess
                // as i, orderId as payDesc and amount as money.
                TjPayCharge(map, "" + price, paySuccess, orderId, amount);
            }
        } else {
            Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 100));
            HashMap<String, String> tmpParam = PayManager.getInstance().getOrderTempInfo();
            Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 6) + tmpParam.get(StringDecoder.decode(new byte[]{}, 192)));
            if (tmpParam == null || tmpParam.isEmpty()) {
                Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 137), StringDecoder2.decode(new byte[]{}, 144));
            } else {
                Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 49));
                // The current time in milliseconds is added to the map, because this branch has no
                // order id.
                tmpParam.put(StringDecoder2.decode(new byte[]{}, 75), String.valueOf(System.currentTimeMillis()));
                TjPayCharge(tmpParam, "" + price, paySuccess, "", amount);
                // The temporary info is cleared only after it has been reported, so a failed
                // report path never reaches this line.
                PayManager.getInstance().clearOrderTempInfo();
            }
        }

    }

    public void reportUserData(String level) {
        if (level != "") {
            level = level.replace(StringDecoder2.decode(new byte[]{}, 73), StringDecoder2.decode(new byte[]{}, 182));
        }
        // The level string, with one substring replaced, goes to AdManager.sendUserData.
        AdManager.getManager().sendUserData(level);
    }

    public void reportUserGameInfo(String ext1, String ext2, int ext3, String serverId, String serverName, String vip, int gold, int diamond, String gem) {
        PayManager2.getSdk().notifyPluginEvent(ext1, ext2, ext3, serverId, serverName, vip, gold, diamond, gem);
    }

    public void requestPermissions(String s) {
        // The permission list comes in one string split on a separator. For example, two names
        // joined by it give a two-element array. The request is made on AdCore's current activity.
        String[] permission = s.split(StringDecoder.decode(new byte[]{}, 127));
        PermissionUtils.requestPermissions(AdCore.getManager().getCurrentActivity(), permission);
    }

    public void requestXyxConfig(String templateId) {
        AdViewFactory.getInstance().show(context, templateId);

    }

    public void setAccountId(String s) {
        TrackingHub.getInstance().setAccountId(s);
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

        // The parsed map is copied into a HashMap<String, Object> because trackCommonParameter
        // takes that type. A null or empty string returns earlier, so nothing is sent then.
        TrackingHub.getInstance().trackCommonParameter(new HashMap<String, Object>(hashMap));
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
        // The map is stored by reference, so later changes by the caller show in getDeeplinkParams
        // and getLaunchOption.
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
        app.core.manager.AdManager.getManager().setSystemUrl(systemUrl);
    }

    public void setHideAdFlag(int type) {
        // Stores the flag as an int in preferences; getHideAdFlag reads an int flag back with
        // default 0.
        PrefsHelper.putInt2(StringDecoder2.decode(new byte[]{}, 33), StringDecoder2.decode(new byte[]{}, 20), type);
    }

    public void setIntegralCallBack() {
        app.registry.CallbackListeners.Option listener;
        IntegralCallback integralCallback = ServiceLocator.tagHelper;
        if (integralCallback != null) {
            // The anonymous Option overrides nothing, so registering it only gives tagHelper a
            // non-null listener. Nothing happens when no tagHelper exists.
            listener = new app.registry.CallbackListeners.Option() {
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
                // Code 27 carries only the completion flag.
                EventBus.getDefault().post(new CodedMessage(27, isComplete));
            }
        });

        app.core.manager.AdManager.getManager().registerMessageListener(new NativeBridge.MessageListener() {
            @Override
            public void onMessage(String message, int code) {
                // Code 4 carries message then code, while code 5 below puts type first and message
                // last. Subscribers must read each code's field order as posted here.
                EventBus.getDefault().post(new CodedMessage(4, message, code));
            }
        });

        app.core.manager.AdManager.getManager().registerDomainListener(new DomainBridge.Listener() {
            @Override
            public void onEvent(String message, int code, int type) {
                EventBus.getDefault().post(new CodedMessage(5, type, code, message));
            }
        });

        app.core.manager.AdManager.getManager().addMetricListener(new MetricsBridge.Listener() {
            @Override
            public void onMetric(int code, String message, String extra) {
                EventBus.getDefault().post(new CodedMessage(7, code, message, extra));
            }
        });

        app.core.manager.AdManager.getManager().addReportListener(new ReportBridge.Listener() {
            @Override
            public void onReport(int code, String message, String extra) {
                EventBus.getDefault().post(new CodedMessage(8, code, message, extra));
            }
        });

        app.core.manager.AdManager.getManager().addStatusListener(new NativeBridge.StatusListener() {
            @Override
            public void onStatus(int code, String message, String extra) {
                EventBus.getDefault().post(new CodedMessage(12, code, message, extra));
            }
        });

        app.core.manager.AdManager.getManager().addLogListener(new NativeLogBridge.LogCallback(){
            @Override
            public void onLog(int code, String message, String extra){
                EventBus.getDefault().post(new CodedMessage(15, code, message, extra));
            }
        });

        app.core.manager.AdManager.getManager().addResponseListener(new NativeBridge.ResponseListener() {
            @Override
            public void onResponse(String response){
                EventBus.getDefault().post(new CodedMessage(17, response));
            }
        });


        app.core.manager.AdManager.getManager().registerListener2(new NativeBridge.EventListener() {
            @Override
            public void onEvent(String message, int code, String extra){
                EventBus.getDefault().post(new CodedMessage(23, message, code, extra));
            }
        });


        RemoteConfigClient.setReportCallback( new RemoteConfigClient.ReportCallback() {
            @Override
            public void onReport(String event, String message, String extra) {
                // The order here is message, event, extra, unlike the callback's event, message,
                // extra.
                EventBus.getDefault().post(new CodedMessage(14, message, event, extra));

            }
        });

        // Both registrations below use anonymous classes that override nothing and are skipped
        // when the helper is not registered.
        IntegralCallbackHolder integralCallbackHolder = ServiceLocator.flagHelper;
        if (integralCallbackHolder != null) {
            integralCallbackHolder.setToken(new app.registry.CallbackListeners.Token() {
            });
        }

        AdResultParser sdkEventReporter = ServiceLocator.tokenHelper;
        if (sdkEventReporter != null) {
            sdkEventReporter.setBadge(new app.registry.CallbackListeners.Badge() {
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
        // The log shows both the requested state and the current one, because the change is
        // applied only after delayMillis.
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 98), StringDecoder.decode(new byte[]{}, 140) + enabled + StringDecoder.decode(new byte[]{}, 105) + keyEnabled);

        HandlerUtils.postDelayed2(new java.lang.Runnable() {
            @Override
            public void run() {
                // Applied on the HandlerUtils.postDelayed2 thread after the delay. A later call
                // with a shorter delay can therefore take effect first.
                keyEnabled = enabled;
                Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 204), StringDecoder2.decode(new byte[]{}, 41) + keyEnabled);
            }
        }, delayMillis);
    }

    /**
     * 设置日志开关
     */
    public void setLogFlag(boolean logFlag) {
        // true maps to native log level 1 and false to 0.
        NativeBridge.setLogLevel(logFlag? 1 : 0);
    }

    public void setNodeInfo(String nodeInfo) {
        // The event carries the new value itself, so subscribers do not need getAutoNodeInfo,
        // which changes only after posting.
        EventBus.getDefault().post(new CodedMessage(19, nodeInfo));
        this.nodeInfo = nodeInfo;
    }

    /**
     * 设置将微信作为第一支付的接口
     */
    public void setPayWxFirst() {
        // Writes 0 into a preference. setPayZfbFirst writes 1 under its own keys.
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
        app.registry.CallbackListeners.Tag tag;
        SdkListener questionnaireCallbackStrategy = ServiceLocator.badgeHelper;
        if (questionnaireCallbackStrategy != null) {
            tag = new app.registry.CallbackListeners.Tag() {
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

    /**
     * Called from init(). It gives badgeHelper an empty Tag listener; the result methods such as
     * getQuestionResState then ask badgeHelper directly.
     */
    public void setSurveyCallBack() {
        app.registry.CallbackListeners.Tag tag;
        SdkListener questionnaireCallbackStrategy = ServiceLocator.badgeHelper;
        if (questionnaireCallbackStrategy != null) {
            tag = new app.registry.CallbackListeners.Tag() {
            };
            questionnaireCallbackStrategy.setTag(tag);
        }
    }

    /**
     * 注册产品问卷调查回调
     */
    public void setSurveyProductCallBack() {
        // Called from init() for nameHelper, the helper behind the survey methods
        // getSurveyResState, getSurveyVerForNet, getSurveyWinConfig and openSurveyH5.
        app.registry.CallbackListeners.Tag tag;
        SurveyProductCallbackHolder questionnaireListenerHolder = ServiceLocator.nameHelper;
        if (questionnaireListenerHolder != null) {
            tag = new app.registry.CallbackListeners.Tag() {
            };
            questionnaireListenerHolder.setTag(tag);
        }
    }

    public void setTjParameter(String parameter) {
        Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 152) + parameter);
        TrackingHub.getInstance().trackCustomParameter(parameter);
    }


    // 设置默认支付方式
    public void orderPay(int type, HashMap<String, String> gvString) {
        if (!gvString.containsKey(StringDecoder.decode(new byte[]{}, 244))) {
            gvString.put(StringDecoder.decode(new byte[]{}, 48), "" + getDefaultPayType());
        }
        PayManager.getInstance().orderPay(type, gvString);
    }

    // 下单充值
    public void orderPay(boolean isGPS2, String gvString) {
        try {
            Logger2.log(StringDecoder.decode(new byte[]{}, 155), StringDecoder2.decode(new byte[]{}, 204) + gvString);
            HashMap<String, String> gameParam = PrefsHelper.parseStringMap(gvString);
            // 下单前添加默认支付方式
            if(!gameParam.containsKey(StringDecoder.decode(new byte[]{}, 219))){
                gameParam.put(StringDecoder.decode(new byte[]{}, 77), "" + getDefaultPayType());
            }
            if (isGPS2) {
                PayManager.getInstance().orderPay(1, gameParam);
            } else {
                PayManager.getInstance().orderPay(0, gameParam);
            }

        } catch (Exception e) {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 31) + e.toString());
        }
    }

    /**
     * The order type comes from the parameters: 1 when one parameter equals a fixed value,
     * otherwise 0. Parse and order errors are logged, not thrown.
     */
    public void orderPay(String gvString) {
        try {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 105), StringDecoder2.decode(new byte[]{}, 158) + gvString);
            HashMap<String, String> gameParam = PrefsHelper.parseStringMap(gvString);
            // 下单前添加默认支付方式
            if(!gameParam.containsKey(StringDecoder.decode(new byte[]{}, 130))){
                gameParam.put(StringDecoder.decode(new byte[]{}, 128), "" + getDefaultPayType());
            }
            // Both branches differ only in what they log and whether isGPS2 is cleared; the byte
            // array below serves only as the log tag.
            boolean isGPS2 = true;
            if (Objects.equals(gameParam.get(StringDecoder.decode(new byte[]{}, 123)), StringDecoder2.decode(new byte[]{}, 42))) {
                byte[] encoded = new byte[17];
                encoded[0] = 77;
                encoded[1] = 49;
                encoded[2] = 73;
                encoded[3] = 47;
                encoded[4] = 87;
                encoded[5] = 104;
                encoded[6] = 100;
                encoded[7] = 50;
                encoded[8] = 71;
                encoded[9] = 72;
                encoded[10] = 107;
                encoded[11] = 101;
                encoded[12] = 101;
                encoded[13] = 119;
                encoded[14] = 107;
                encoded[15] = 61;
                encoded[16] = 10;
                Logger2.log(StringDecoder2.decode(encoded, 116), StringDecoder.decode(new byte[]{}, 83));
            } else {
                Logger2.log(StringDecoder.decode(new byte[]{}, 28), StringDecoder2.decode(new byte[]{}, 103));
                isGPS2 = false;
            }
            if (isGPS2) {
                PayManager.getInstance().orderPay(1, gameParam);
            } else {
                PayManager.getInstance().orderPay(0, gameParam);
            }
        } catch (Exception e) {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 78), StringDecoder2.decode(new byte[]{}, 231) + e.toString());
        }
    }

    /**
     * These entry points (rank data, closeBanner, getButtonType, getGiftCtrlFlagUse,
     * notifications, mini programs) have empty bodies or fixed results. closeBanner is still
     * called from onEventResult, where it has no effect.
     */
    public void sumbitRankData(String rankName, int value1, int value2, int value3, int value4) {
    }

    public void closeBanner() {
    }

    public int getButtonType(int index) {
        return 0;
    }

    // 游戏中获取日限制状态
    public int getGiftCtrlFlagUse(int giftId) {
        // Always -1, whatever gift id is passed.
        return -1;
    }

    // 原生通知
    public void notifyNotification(int id, String content, long time, int type, HashMap<String, String> extras) {
    }

    // 原生打开小程序
    public void openMiniProgram(String appId, String path) {
    }

    /**
     * The TJ and tracking methods below pass their arguments straight to TrackingHub, using this
     * object's context where TrackingHub needs one.
     */
    public void TJCustomEvent(String name) {
        TrackingHub.getInstance().event(context, name);
    }

    public void TJEventValue(String name, HashMap<String, String> kv, int value) {
        TrackingHub.getInstance().eventValue(context, name, kv, value);
    }

    public void TJPay(double total, double price, int number) {
        TrackingHub.getInstance().pay(total, price, number);
    }

    public void TJPayAndBuy(double total, String name, int number, double price, int type) {
        TrackingHub.getInstance().pay(total, name, number, price, type);
    }

    /**
     * On newer sync versions it first asks SyncManager to query and notify, with a callback that
     * only logs. It then records the order id in a preference cache so each id is tracked at most
     * once.
     */
    public void TJChargeResult(String result) {
        if (SyncManager.getInstance().isVersionSupported()) {
            SyncManager.getInstance().queryAndNotify(result, new RecordCallback() {
                @Override
                public void onRecord(RecordHolder holder, Record record) {
                    Logger2.logWarning(StringDecoder.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 194) + holder.toString());
                    Logger2.logWarning(StringDecoder.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 63) + record.toString());
                }
            });
        }
        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 197), StringDecoder2.decode(new byte[]{}, 222) + result);
        String strCaches = PrefsHelper.getString(StringDecoder2.decode(new byte[]{}, 220), StringDecoder2.decode(new byte[]{}, 34), "");
        // Duplicates are found by substring search on the joined cache. With cache "A12B34",
        // result "12" counts as seen and nothing more is reported.
        if (strCaches.contains(result)) {
            Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 204), StringDecoder2.decode(new byte[]{}, 166) + result);
            return;
        }

        // Ids are appended with no separator, so the cache grows by each new id's length on every
        // report.
        strCaches = strCaches + result;
        PrefsHelper.putString2(StringDecoder2.decode(new byte[]{}, 13), StringDecoder2.decode(new byte[]{}, 118), strCaches);
        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 236) + strCaches);

        HashMap param = PayManager.getInstance().getPayGiftParam(result, true);
        // Without gift parameters only a bare event with the order id is sent. The id is already
        // cached, so a later call with the same id returns early.
        if (param == null || param.isEmpty()) {
            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 168) + result);
            HashMap<String, String> kv = new HashMap<>();
            kv.put(StringDecoder2.decode(new byte[]{}, 82), result);
            TrackingHub.getInstance().event(AdManager.getManager().getContext(), StringDecoder2.decode(new byte[]{}, 92), kv);
            return;
        }
        HashMap kv = new HashMap<>();

        kv.put(StringDecoder.decode(new byte[]{}, 254), DeviceInfo.getLocalChannelId());
        kv.put(StringDecoder2.decode(new byte[]{}, 250), DeviceInfo.getImei());
        kv.put(StringDecoder.decode(new byte[]{}, 243), param.get(StringDecoder.decode(new byte[]{}, 232)));
        kv.put(StringDecoder.decode(new byte[]{}, 243), param.get(StringDecoder.decode(new byte[]{}, 63)));
        kv.put(StringDecoder2.decode(new byte[]{}, 169), "" + (String) param.get(StringDecoder2.decode(new byte[]{}, 139)));
        kv.put(StringDecoder2.decode(new byte[]{}, 88), "" + (String) param.get(StringDecoder2.decode(new byte[]{}, 173)));
        kv.put(StringDecoder2.decode(new byte[]{}, 61), param.get(StringDecoder.decode(new byte[]{}, 92)));
        kv.put(StringDecoder2.decode(new byte[]{}, 211), param.get(StringDecoder.decode(new byte[]{}, 172)));
        kv.put(StringDecoder2.decode(new byte[]{}, 200), param.get(StringDecoder.decode(new byte[]{}, 122)));
        kv.put(StringDecoder2.decode(new byte[]{}, 107), "" + (String) param.get(StringDecoder.decode(new byte[]{}, 116)));
        kv.put(StringDecoder2.decode(new byte[]{}, 180), "" + (String) param.get(StringDecoder.decode(new byte[]{}, 6)));

        // Extra parameters in string form are merged over the fixed fields. A parse failure is
        // logged and the event is still sent without them.
        String otherParams = (String) param.get(StringDecoder2.decode(new byte[]{}, 210));
        if (otherParams != null && otherParams.length() > 0) {
            try {
                kv.putAll(PrefsHelper.parseStringMap(otherParams));
            } catch (Exception e) {
                Logger2.logWarning(StringDecoder.decode(new byte[]{}, 67), StringDecoder2.decode(new byte[]{}, 242) + e.toString());
            }
        }
        TrackingHub.getInstance().event(AdManager.getManager().getContext(), StringDecoder2.decode(new byte[]{}, 85), kv);
    }

    /**
     * Every argument is copied into one event map, numbers as strings, along with the channel id
     * and IMEI from DeviceInfo. orderId is stored under two keys.
     */
    public void TJPayResult(String orderId, int i, String payDesc,
                            int money, String payAmount,
                            int iRet, String sPartner,String sTradeNo,
                            int amount, String sSign,
                            String sSivn, int time) {

        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder2.decode(new byte[]{}, 18), DeviceInfo.getLocalChannelId());
        hashMap.put(StringDecoder.decode(new byte[]{}, 2), DeviceInfo.getImei());
        hashMap.put(StringDecoder.decode(new byte[]{}, 94), orderId);
        hashMap.put(StringDecoder2.decode(new byte[]{}, 50), i + "");
        hashMap.put(StringDecoder.decode(new byte[]{}, 156), payDesc);
        hashMap.put(StringDecoder.decode(new byte[]{}, 140), payAmount);
        hashMap.put(StringDecoder.decode(new byte[]{}, 210), money + "");
        hashMap.put(StringDecoder.decode(new byte[]{}, 170), iRet+"");
        hashMap.put(StringDecoder2.decode(new byte[]{}, 166), sPartner+"");
        hashMap.put(StringDecoder.decode(new byte[]{}, 212), sTradeNo +"");
        hashMap.put(StringDecoder.decode(new byte[]{}, 245), amount+"");
        hashMap.put(StringDecoder2.decode(new byte[]{}, 131), sSign);
        hashMap.put(StringDecoder2.decode(new byte[]{}, 170), sSivn);
        hashMap.put(StringDecoder2.decode(new byte[]{}, 133), time+"");
        hashMap.put(StringDecoder.decode(new byte[]{}, 223), orderId+"");
        TrackingHub.getInstance().event(AdManager.getManager().getContext(), StringDecoder2.decode(new byte[]{}, 76), hashMap);
    }

    /*一些上报*/
    public void TjPayCharge(HashMap<String, String> params, String sPartner,
                            int i, String payDesc,
                            int money) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(new byte[]{}, 57), DeviceInfo.getLocalChannelId());
        hashMap.put(StringDecoder2.decode(new byte[]{}, 220), DeviceInfo.getImei());
        hashMap.put(StringDecoder.decode(new byte[]{}, 185), params.get(StringDecoder.decode(new byte[]{}, 31)));
        hashMap.put(StringDecoder2.decode(new byte[]{}, 12), params.get(StringDecoder.decode(new byte[]{}, 220)));
        hashMap.put(StringDecoder.decode(new byte[]{}, 127), params.get(StringDecoder2.decode(new byte[]{}, 111)));
        hashMap.put(StringDecoder.decode(new byte[]{}, 61), params.get(StringDecoder2.decode(new byte[]{}, 68)));
        hashMap.put(StringDecoder2.decode(new byte[]{}, 108), params.get(StringDecoder.decode(new byte[]{}, 30))+"");
        hashMap.put(StringDecoder.decode(new byte[]{}, 123), params.get(StringDecoder2.decode(new byte[]{}, 44))+"");
        hashMap.put(StringDecoder.decode(new byte[]{}, 170), params.get(StringDecoder.decode(new byte[]{}, 31))+"");
        hashMap.put(StringDecoder2.decode(new byte[]{}, 149), sPartner+"");
        hashMap.put(StringDecoder2.decode(new byte[]{}, 111), i+"");
        hashMap.put(StringDecoder.decode(new byte[]{}, 137), payDesc);
        hashMap.put(StringDecoder.decode(new byte[]{}, 90), params.get(StringDecoder2.decode(new byte[]{}, 60)));
        hashMap.put(StringDecoder2.decode(new byte[]{}, 195), money+"");

        // An optional context string is expanded with PrefsHelper.toMap and merged in. A parse
        // failure is logged and the event is sent without it.
        String sContext = params.get(StringDecoder.decode(new byte[]{}, 255));
        if (sContext != null && sContext.length() > 0) {
            try {
                hashMap.putAll(PrefsHelper.toMap(sContext));
            } catch (Exception e) {
                Logger2.logError(StringDecoder.decode(new byte[]{}, 85), StringDecoder2.decode(new byte[]{}, 109) + e.toString());
            }
        }
        TrackingHub.getInstance().event(AdManager.getManager().getContext(), StringDecoder2.decode(new byte[]{}, 63), hashMap);
    }

    public void closeAccount() {
        AdManager.getManager().closeAccount();
    }

    public void buy(String s, int i ,double v){
        TrackingHub.getInstance().buy(s,i,v);
    }

    public void bonus(double v,int i){
        TrackingHub.getInstance().bonus(v,i);
    }

    /**
     * The result code from ReportClient is not forwarded; the game gets only the result string as
     * CodedMessage 24. Any Throwable during the request is logged.
     */
    public void certification(String idcard, String name){ //实名
        try {
            ReportClient reportClient = ReportClient.getInstance();
            if (reportClient != null) {
                reportClient.requestToken(
                        idcard,
                        name,
                        new ReportClient.ResultCallback() {
                            @Override
                            public void onResult(String result, int code) {
                                EventBus.getDefault().post(new CodedMessage(24, result));
                            }
                        }
                );
            } else {
                Logger2.logError(StringDecoder2.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 190));
            }
        } catch (Throwable e) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 159), StringDecoder2.decode(new byte[]{}, 248));
        }
    }

    public void cashMoney(int type, String s, String s1, float f, int count) {
        NativeBridge.cashMoney(type, s, s1, f, count);
    }

    /**
     * Returns 1 when the remote value is non-empty and differs from one fixed string, else 0.
     */
    public int authState(){
        String idcard = RemoteConfig.fetchConfig(StringDecoder.decode(new byte[]{}, 80));
        if (!TextUtils.isEmpty(idcard) && !idcard.equals(StringDecoder2.decode(new byte[]{}, 127))) {
            return 1;
        } else {
            return 0;
        }
    }

    public void checkOrderId(String id) {
        PayManager.getInstance().checkOrderId(id);
    }

    /**
     * 退出应用程序
     */
    public void applicationExit() {
        Activity activity = AdCore.getManager().getCurrentActivity();
        ActivityManager am = (ActivityManager) activity.getSystemService(StringDecoder2.decode(new byte[]{}, 93));
        // getAppTasks and finishAndRemoveTask exist only from Lollipop (API 21), so older devices
        // just finish the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //结束并移除本应用的所有任务
            List<ActivityManager.AppTask> appTaskList = am.getAppTasks();
            if (appTaskList != null) {
                for (ActivityManager.AppTask task : appTaskList) {
                    Logger2.logInfo(StringDecoder.decode(new byte[]{}, 132), StringDecoder2.decode(new byte[]{}, 90) + task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }
        }

        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }

        if (exitCallBack != null) {
            exitCallBack.onExit();
        }
        System.exit(0);

    }

    /**
     * Returns the raw XML of the default fee info, or "" when PayManager has none.
     */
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

    /**
     * Same lookup as getDefaultFeeItem, but in the fee info for the given pay type; a missing type
     * or item gives "".
     */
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
            ServiceLocator.callbackHelper
                    .sendHbGroupMsg(status, message);
        }
    }

    public int getHideAdFlag() {
        // Defaults to 0 when nothing has been stored; setHideAdFlag writes this kind of int flag.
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
        IntegralCallback integralCallbackHelper = ServiceLocator.tagHelper;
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
        return IpCityLocator.getInstance().getIp();
    }


    public int getIsHarmonyOs() {
        // The value comes from DeviceInfo.checkRootStatus, not from an OS-name check.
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

    /**
     * The plain order methods go to flagHelper and the V3 variants to tokenHelper; each does
     * nothing when its helper is not registered.
     */
    public void getLostOrderData() {
        IntegralCallbackHolder integralCallbackHandler = ServiceLocator.flagHelper;
        if (integralCallbackHandler != null) {
            integralCallbackHandler.fetchLostOrders();
        }
    }

    public void getLostOrderDataV3() {
        AdResultParser provider = ServiceLocator.tokenHelper;
        if (provider != null) {
            provider.fetchLostOrders();
        }
    }

    public String getLsn() {
        return DeviceInfo.getHashedDeviceId();
    }

    public void getMailConfig(String paramJson) {
        app.core.manager.AdManager.getManager().requestMailConfig(paramJson);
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
        // Nothing is cached when AdCore has no ad for the key, and the method then returns "".
        AdContent adContent = AdCore.getManager().fetchAd(adSlotField);
        if (adContent != null) {
            AdSlot2 adSlot = adContent.getSlot();
            map.put(DecryptHelper.decode(new byte[]{}, 93), adSlot.getSlotId());
            map.put(DecryptHelper.decode(new byte[]{}, 140), adContent.getBrandName());
            map.put(StringDecoder.decode(new byte[]{}, 163), adContent.getTitle());
            map.put(DecryptHelper.decode(new byte[]{}, 192), adContent.getPackageName());

            JSONObject obj = new JSONObject(map);
            // Caching the content under the same key lets showMsgAD show it later without fetching
            // again, and lets closeMSGAD and isSameAdParam find it.
            natMap.put(adSlotField, adContent);
            return obj.toString();
        }
        return "";
    }

    public int getNetState() {
        return DeviceInfo.getNetworkType();
    }

    /**
     * Posts request code 18 without data; any reply has to come from a subscriber. getSceneName
     * does the same with code 9.
     */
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
        IntegralCallbackHolder integralCallbackHandler = ServiceLocator.flagHelper;
        if (integralCallbackHandler != null) {
            integralCallbackHandler.fetchOrder(orderId);
        }
    }

    public void getOrderDataV3(String orderId) {
        AdResultParser minipgcAccountCallbackProvider = ServiceLocator.tokenHelper;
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
        IntegralCallbackHolder integralCallbackHandler = ServiceLocator.flagHelper;
        if (integralCallbackHandler != null) {
            integralCallbackHandler.fetchProducts();
        }
    }

    public void getProdouctDataV3() {
        AdResultParser minipgcAccountCallbackProvider = ServiceLocator.tokenHelper;
        if (minipgcAccountCallbackProvider != null) {
            minipgcAccountCallbackProvider.fetchProducts();
        }
    }

    public int getQuestionResState() {
        SdkListener questionCallbackHolder = ServiceLocator.badgeHelper;

        // 3 is the fallback state when no survey helper is registered; getSurveyResState uses the
        // same fallback.
        if (questionCallbackHolder != null)
            return questionCallbackHolder.getState();
        else
            return 3;
    }


    public void getQuestionWinConfig() {
        SdkListener questionCallbackHolder = ServiceLocator.badgeHelper;

        if (questionCallbackHolder != null)
            questionCallbackHolder.loadWinConfig();

    }

    public String getRedPacketSwitch() {
        return RemoteConfig.fetchConfig(DecryptHelper.decode(new byte[]{}, 121));
    }

    public void getReportUserData() {
        app.core.manager.AdManager.getManager().reportUserData();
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
        // A read shorter than 512 bytes ends the loop. For example, a 1200-byte stream gives reads
        // of 512, 512 and 176 bytes and then stops.
        byte[] buffer = new byte[512];
        int numRead = 0;
        StringBuilder sb = new StringBuilder();
        while (true) {
            try {
                if ((numRead = input.read(buffer)) <= 0) {
                    break;
                }
                // Each chunk is decoded with the platform default charset. An exception returns
                // what was gathered so far.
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
        SurveyProductCallbackHolder surveyCallbackHandler = ServiceLocator.nameHelper;

        if (surveyCallbackHandler != null)
            return surveyCallbackHandler.getState();
        else
            return 3;

    }


    public void getSurveyVerForNet() {
        SurveyProductCallbackHolder surveyCallbackHandler = ServiceLocator.nameHelper;
        if (surveyCallbackHandler != null)
            surveyCallbackHandler.refreshSurvey();
    }

    public void getSurveyWinConfig() {
        SurveyProductCallbackHolder surveyCallbackHandler = ServiceLocator.nameHelper;

        if (surveyCallbackHandler != null)
            surveyCallbackHandler.loadWinConfig();
    }


    public String getTasksActvitys() {
        return PrefsStore.getString(DecryptHelper.decode(new byte[]{}, 218), "");
    }

    public String getUnshippedOrderList() {
        return PayManager.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        PayManager.getInstance().getUnshippedOrderListInThread();
    }

    public String getUpdateInfo() {
        return com.bridge.NativeBridge.getPayload();
    }

    public void getUserInfo(int fieldKey, ResultCallback callback) {
        // In the logged-in branch fieldKey is not used; the reply holds the single stored value
        // under one key.
        if (PromoConfig.getInstance().isLoggedIn()) {
            // Already logged in: answer at once from the stored value
            String storedValue = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 39), "");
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
            ServiceLocator.callbackHelper.sendUserSysInfo(sysInfo);
        }
    }


    public String getUuid() {
        return DeviceInfo.generateUuid();
    }


    public int getVideoLimitOpenNum() {
        return NativeSdk.getVideoOpenLimit();
    }

    public void inviteLogin() {
        InviteSdk.login();
    }

    public void initContext(Context app) {
        // Replaces the context for every feature. Call it before init() runs from onResume, since
        // init reads this context straight away.
        context = app;
    }

    public void getVerForNet() {
        if (ServiceLocator.badgeHelper != null) {
            ServiceLocator.badgeHelper.notifyUpdate();
        }
    }

    public void hideUpdateWin() {
        com.bridge.NativeBridge.markReady();
    }
    /**
     * isInit makes this run once: onResume calls it on every resume, and every call after the
     * first returns at once.
     */
    public void init() {
        if (isInit) {
            return;
        }
        isInit = true;
        // 判断是否调试
        boolean isDebugModel;
        try {
            // The debug flag comes from FLAG_DEBUGGABLE in the app's ApplicationInfo. Any
            // exception while reading it, including a null context, is treated as debug mode.
            isDebugModel = context.getApplicationInfo() != null
                    && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception ignored) {
            isDebugModel = true;
        }
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 63), TextDecoder.decode(new byte[]{}, 72));
        com.deviceinfo.DeviceInfo.hexToBytesPlaceholder();

        // Listeners are registered before pay setup and ad loading, so callbacks fired during
        // loadAds or the splash already have handlers.
        setIntegralCallBack();
        setAdCallback();
        setJniCallBack();
        setSurveyCallBack();
        setSurveyProductCallBack();

        // Crash reporting is off, and uploads are off in every build. The debug flag is the only
        // build-dependent setting.
        final ReportConfig.ConfigBuilder builder = new ReportConfig.ConfigBuilder();
        builder.disableUpload();

        Logger2.logWarning(TextDecoder.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 245) + isDebugModel);
        builder.setDebug(isDebugModel);
        builder.disableCrash();
        ReportConfig config = builder.build();
        LifecycleTracker.bind(context, config);
        // 初始化支付管理
        initPay();
        // The init flag is set after pay setup and before loadAds, so the native side counts as
        // started when ads begin loading.
        NativeSdk.setInitFlag(true);
        AdManager.getInstance().loadAds();
        initAppLaunch(context);
        initOppoPush(context);
        startSplash();
        initQbSdk(context);
    }

    /**
     * Initialises the optional eventHelper module; nothing happens when none is registered.
     */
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

                // Saved before reporting so showPayFailDialog can use these parameters even if a
                // later step throws.
                mPayParams = payParams;
                // Codes other than 0, 1 and 2 only update mPayParams; nothing is reported or
                // posted for them.
                switch (code) {
                    case 0:
                        reportPayResult(adID, payParams.getPosition(), 1, 0);
                        EventBus.getDefault().post(new CodedMessage(11, StringDecoder.decode(new byte[]{}, 244), payIndex, adType, adID));
                        break;
                    case 1:
                        reportPayResult(adID, payParams.getPosition(), 2, 0);
                        EventBus.getDefault().post(new CodedMessage(11, StringDecoder.decode(new byte[]{}, 33), payIndex, adType, adID));
                        break;
                    case 2:
                        reportPayResult(adID, payParams.getPosition(), 3, 0);
                        EventBus.getDefault().post(new CodedMessage(11, StringDecoder.decode(new byte[]{}, 19), payIndex, adType, adID));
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
                        // This path passes 1 as amount, while the PayManager path above passes 0,
                        // so the report shows which path the result came from.
                        reportPayResult(adID, payParams.getPosition(), 1, 1);
                        String payConfig = DeviceUtils.getString(TextDecoder.decode(new byte[]{}, 173),
                                StringDecoder.decode(new byte[]{}, 122), "");
                        Logger2.logWarning(TextDecoder.decode(new byte[]{}, 147),
                                TextDecoder.decode(new byte[]{}, 155) + payConfig
                                        + TextDecoder.decode(new byte[]{}, 222) + adID);
                        // The stored config string is searched for the order id. When found, the
                        // success goes through TJChargeResult and no CodedMessage 11 is posted.
                        // For example, config "A1,B2" with id "B2" takes the TJChargeResult path.
                        if (payConfig.contains(adID)) {
                            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 37));
                            TJChargeResult(adID);
                        } else {
                            EventBus.getDefault().post(new CodedMessage(11, TextDecoder.decode(new byte[]{}, 104), payIndex, adType, adID));
                        }
                        break;
                    case 1:
                        reportPayResult(adID, payParams.getPosition(), 2, 1);
                        EventBus.getDefault().post(new CodedMessage(11, TextDecoder.decode(new byte[]{}, 20), payIndex, adType, adID));
                        break;
                    case 2:
                        reportPayResult(adID, payParams.getPosition(), 3, 1);
                        EventBus.getDefault().post(new CodedMessage(11, TextDecoder.decode(new byte[]{}, 174), payIndex, adType, adID));
                        break;
                }

            }
        });
        PayManager.getInstance().setUnshippedCallback(new PayManager.UnshippedCallback() {
            @Override
            public void onOrderListReady(int count, String unshippedItems) {
                // The count is sent as a string next to the item list.
                EventBus.getDefault().post(new CodedMessage(26, String.valueOf(count), unshippedItems));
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
        // One fixed type is always reported ready without asking AdManager2.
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

    /**
     * Non-numeric ids, such as "12a" or null, return false. For "12", item 12 is looked up in the
     * default fee info, which must exist.
     */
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
        // True only when the validator's result equals one fixed string; the validator decides
        // what that result means.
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

    /**
     * Called from init(). NativeSdk events only log, apart from onLoaded, which runs
     * adConfigLoaded. AdManager2 slot events become AdData posts, and its ad callbacks become
     * CodedMessage 25 posts.
     */
    public void setAdCallback() {
        NativeSdk.setEventListener(new NativeSdk.EventListener() {
            @Override
            public void onEvent(int event) {
                Logger2.logDebug(StringDecoder.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 172) + event);
            }

            @Override
            public void onLoaded() {
                Logger2.logDebug(StringDecoder.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 255));
                Logger2.logDebug(TextDecoder.decode(new byte[]{}, 194), TextDecoder.decode(new byte[]{}, 128) + isOpenBanner);
                adConfigLoaded();
            }

        });
        AdManager2.getSharedInstance().registerListener(new AdManager2.AdListener() {
            @Override
            public void onEventBegin(AdSlot2 slot) {
                if (slot != null) {
                    // Begin events carry the pair 0 and 2 in the positional AdData constructor.
                    // End events use 0 and 0 and result events 0 or 1 with 3, which tells
                    // subscribers the stages apart.
                    AdData data = new AdData(slot.getName(), slot.getSize(), slot.getTitle(), slot.getSubtitle(), slot.getLink(), slot.getFormat(), 0, 2, slot.getPosition(), slot.getExtra(), slot.isClosable());
                    EventBus.getDefault().post(data);
                }
            }

            @Override
            public void onEventProgress(AdSlot2 slot, int progress) {
                if (slot != null) {
                    Logger2.logDebug(StringDecoder.decode(new byte[]{}, 8), TextDecoder.decode(new byte[]{}, 196) + progress + StringDecoder.decode(new byte[]{}, 68) + slot.getFormat() + TextDecoder.decode(new byte[]{}, 155) + slot);
                    // Only the show stage of the two formats in this check is handled; every other
                    // progress value is just logged.
                    if (progress == AdSlot2.EVENT_SHOW) {
                        if (slot.getFormat().equals(TextDecoder.decode(new byte[]{}, 15)) || slot.getFormat().equals(StringDecoder.decode(new byte[]{}, 144))) {
                            // A shown banner queues message 1 only after openAd has counted at
                            // least one banner request.
                            if (bannerCount > 0) {
                                mHandler.sendEmptyMessage(1);
                            }
                            if (slot.getFormat().equals(StringDecoder.decode(new byte[]{}, 115))){
                                // Native ads are reported only when their slot id matches cached
                                // content. The entry is then removed by slot name, so a second
                                // show of the same slot is not reported again.
                                if (isSameAdParam(slot)) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put(StringDecoder.decode(new byte[]{}, 248), slot.getName());
                                    map.put(TextDecoder.decode(new byte[]{}, 158), slot.getSize());
                                    map.put(StringDecoder.decode(new byte[]{}, 112), slot.getTitle());
                                    map.put(TextDecoder.decode(new byte[]{}, 33), slot.getSubtitle());
                                    map.put(TextDecoder.decode(new byte[]{}, 95), slot.getLink());
                                    map.put(TextDecoder.decode(new byte[]{}, 149), slot.getFormat());
                                    map.put(TextDecoder.decode(new byte[]{}, 88), 0);
                                    map.put(StringDecoder.decode(new byte[]{}, 89), 3);
                                    map.put(TextDecoder.decode(new byte[]{}, 144), slot.getPosition());
                                    map.put(TextDecoder.decode(new byte[]{}, 53), slot.getExtra());
                                    map.put(StringDecoder.decode(new byte[]{}, 12), !slot.isClosable() ? 1 : 0);
                                    map.put(StringDecoder.decode(new byte[]{}, 101), slot.getSlotId());
                                    AdData data = new AdData(map);
                                    natMap.remove(slot.getName());
                                    EventBus.getDefault().post(new CodedMessage(21, data.toString()));
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onEventEnd(AdSlot2 slot) {
                if (slot != null) {
                    Logger2.logDebug(StringDecoder.decode(new byte[]{}, 54), StringDecoder.decode(new byte[]{}, 162) + slot.getFormat());
                    // One ad format gets closeAd on its slot name, which also resets banner
                    // bookkeeping for matching types.
                    if (slot.getFormat().equals(TextDecoder.decode(new byte[]{}, 73))) {
                        closeAd(slot.getName());
                    }
                    AdData data = new AdData(slot.getName(), slot.getSize(), slot.getTitle(), slot.getSubtitle(), slot.getLink(), slot.getFormat(), 0, 0, slot.getPosition(), slot.getExtra(), slot.isClosable());
                    EventBus.getDefault().post(data);
                }
            }

            @Override
            public void onEventResult(AdSlot2 slot, AdSourceType sourceType, AccountInfo result) {
                if (slot != null) {
                    Logger2.logDebug(StringDecoder.decode(new byte[]{}, 119), TextDecoder.decode(new byte[]{}, 77) + slot.getSourceType() + StringDecoder.decode(new byte[]{}, 237) + slot.getName() + TextDecoder.decode(new byte[]{}, 219) + sourceType);
                    // An EVENT_END result posts a map with 0 and 3. Any other source type posts 1
                    // and 3 plus the session key from result as the resolved URL, so result must
                    // not be null there.
                    if (sourceType == AdSourceType.EVENT_END) {
                        if (slot.getFormat().equals(TextDecoder.decode(new byte[]{}, 33)) || slot.getFormat().equals(TextDecoder.decode(new byte[]{}, 195))) {
                            closeBanner();
                        }
                        Map<String, Object> map = new HashMap<>();
                        map.put(TextDecoder.decode(new byte[]{}, 132), slot.getName());
                        map.put(StringDecoder.decode(new byte[]{}, 4), slot.getSize());
                        map.put(StringDecoder.decode(new byte[]{}, 143), slot.getTitle());
                        map.put(TextDecoder.decode(new byte[]{}, 1), slot.getSubtitle());
                        map.put(StringDecoder.decode(new byte[]{}, 18), slot.getLink());
                        map.put(TextDecoder.decode(new byte[]{}, 228), slot.getFormat());
                        map.put(TextDecoder.decode(new byte[]{}, 70), 0);
                        map.put(StringDecoder.decode(new byte[]{}, 138), 3);
                        map.put(StringDecoder.decode(new byte[]{}, 239), slot.getPosition());
                        map.put(TextDecoder.decode(new byte[]{}, 183), slot.getExtra());
                        map.put(StringDecoder.decode(new byte[]{}, 210), !slot.isClosable() ? 1 : 0);
                        map.put(TextDecoder.decode(new byte[]{}, 99), slot.getSlotId());
                        AdData data = new AdData(map);
                        EventBus.getDefault().post(data);
                    }else{
                        Map<String, Object> map = new HashMap<>();
                        map.put(StringDecoder.decode(new byte[]{}, 48), slot.getName());
                        map.put(TextDecoder.decode(new byte[]{}, 254), slot.getSize());
                        map.put(StringDecoder.decode(new byte[]{}, 201), slot.getTitle());
                        map.put(StringDecoder.decode(new byte[]{}, 50), slot.getSubtitle());
                        map.put(StringDecoder.decode(new byte[]{}, 26), slot.getLink());
                        map.put(TextDecoder.decode(new byte[]{}, 20), slot.getFormat());
                        map.put(TextDecoder.decode(new byte[]{}, 231), 1);
                        map.put(TextDecoder.decode(new byte[]{}, 61), 3);
                        map.put(StringDecoder.decode(new byte[]{}, 160), slot.getPosition());
                        map.put(StringDecoder.decode(new byte[]{}, 25), slot.getExtra());
                        map.put(TextDecoder.decode(new byte[]{}, 69), !slot.isClosable() ? 1 : 0);
                        map.put(StringDecoder.decode(new byte[]{}, 95), slot.getSlotId());

                        AdData data = new AdData(map);
                        data.setResolvedUrl(result.getSessionKey());
                        EventBus.getDefault().post(data);
                    }
                }
            }
        });

        // Progress, close, click and show are each posted as CodedMessage 25 with a fixed kind
        // string and a value.
        AdManager2.getSharedInstance().addCallback(new AdManager2.AdCallback() {
            @Override
            public void onProgress(int progress) {
                Logger2.logWarning(TextDecoder.decode(new byte[]{}, 221), TextDecoder.decode(new byte[]{}, 92) + progress);
                EventBus.getDefault().post(new CodedMessage(25, StringDecoder.decode(new byte[]{}, 76), "" + progress));
            }

            @Override
            public void onAdClose() {
                Logger2.logWarning(TextDecoder.decode(new byte[]{}, 176), TextDecoder.decode(new byte[]{}, 230));
                EventBus.getDefault().post(new CodedMessage(25, StringDecoder.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 111)));
            }

            @Override
            public void onAdClick() {
                Logger2.logWarning(StringDecoder.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 229));
                EventBus.getDefault().post(new CodedMessage(25, StringDecoder.decode(new byte[]{}, 83), TextDecoder.decode(new byte[]{}, 107)));
            }

            @Override
            public void onAdShow() {
                Logger2.logWarning(StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 103));
                EventBus.getDefault().post(new CodedMessage(25, TextDecoder.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 33)));
            }
        });
        // Once a config is present, trigger the handler's message 2 after three seconds
        if(AdManager.getManager().getConfig()!=null) {
            mHandler.sendEmptyMessageDelayed(2, 3 * 1000);
        }
    }

    public void setTrackArtifact(String paramValue) {

        // An empty string does nothing, and a null one throws on length().
        if (paramValue.length() > 0) {
            String finalValue = PrefsHelper.getString(StringDecoder.decode(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 136), "");
            if (finalValue.length() > 0) {
                HashMap<String, String> map1 = PrefsHelper.parseStringMap(paramValue);
                HashMap<String, String> map2 = PrefsHelper.parseStringMap(finalValue);
                Map<String, String> reusltMap = new HashMap<>();
                // Stored pairs go in first and the new ones over them. Stored {a:1, b:2} and new
                // {b:3} give {a:1, b:3}, which is saved and sent.
                reusltMap.putAll(map2);
                reusltMap.putAll(map1);
                paramValue = new JSONObject(reusltMap).toString();
            }
            PrefsHelper.putString2(StringDecoder.decode(new byte[]{}, 190), AltStringDecoder.decode(new byte[]{}, 32), paramValue);
            // The merged JSON is saved, then wrapped in a fixed prefix and suffix before being
            // sent as a custom tracking parameter.
            String track_param =  StringDecoder.decode(new byte[]{}, 189) + paramValue + StringDecoder.decode(new byte[]{}, 100);
            Logger2.log(StringDecoder.decode(new byte[]{}, 116),StringDecoder.decode(new byte[]{}, 166) + track_param);
            TrackingHub.getInstance().trackCustomParameter(track_param);//发送埋点动态参数数据
        }
    }

    public void share(HashMap<String, String> map) {
        AgentManager.getInstance().share(map);
    }

    public void shockPhone() {
        Vibrator vibrator = (Vibrator) context.getSystemService(AltStringDecoder.decode(new byte[]{}, 135));
        // A fixed 100 ms vibration; shockPhoneTime takes the length from the caller.
        vibrator.vibrate(100);
    }

    public void shockPhoneTime(long time) {
        Vibrator vibrator = (Vibrator) context.getSystemService(AltStringDecoder.decode(new byte[]{}, 102));
        vibrator.vibrate(time);
    }

    public void showMsgAD(String num, String params) {
        // Restarts the 30-second close cycle before showing, so the new ad gets a full period.
        mHandler.sendEmptyMessage(0);
        // Cached content from getNativeData or an earlier call is shown again without a fetch. The
        // show runs later on the HandlerUtils.post2 thread and reads natMap again there.
        if (natMap != null && !natMap.isEmpty() && natMap.get(num) != null) {
            final String id = num;
            HandlerUtils.post2(new Runnable() {
                @Override
                public void run() {
                    AdCore.getManager().showAdContent((AdContent) natMap.get(id), AdCore.getManager().createAdCallback(((AdContent) natMap.get(id)).getSlot()));
                }
            });
            return;
        }
        // Uncached content is fetched, cached under the same key, then shown. Nothing happens when
        // AdCore has no ad for the key.
        AdContent content = AdCore.getManager().fetchAd(num);
        if (content != null) {
            natMap.put(num, content);
            final AdContent content2 = content;
            HandlerUtils.post2(new Runnable() {
                @Override
                public void run() {
                    AdCore.getManager().showAdContent(content2, AdCore.getManager().createAdCallback(content2.getSlot()));
                }
            });
        }
    }

    public void showPayFailDialog() {
        if (mHandler != null) {
             // The dialog is posted to mHandler's thread, and mPayParams is read only when it
             // runs, so the latest pay result is used.
             mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mPayParams != null) {
                        PayManager.getInstance().showPayFailDialog(context, mPayParams);
                    }
                }
            });
        }

    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void startLevel(String level) {
        TrackingHub.getInstance().startLevel(level);
    }

    public void updateADCfg() {
        app.core.manager.AdManager.getManager().refreshConfig();
    }

    public void updateOrderState(String orderId) {
        if (ServiceLocator.flagHelper != null) {
            ServiceLocator.flagHelper.onOrderStateChanged(orderId);
        }
    }

    public void updateOrderStateV3(String orderId) {
        if (ServiceLocator.tokenHelper != null) {
            ServiceLocator.tokenHelper.onOrderStateChanged(orderId);
        }
    }

    public void use(String itemId, int itemCount, double pricePer) {
        TrackingHub.getInstance().use(itemId, itemCount, pricePer);
    }

    public void useCDKey(String key) {
        // The lookup is asynchronous. The reply is handled on the main thread, where the token is
        // shown as a toast and the name, url and token are posted as CodedMessage 14 in one Object
        // array.
        RemoteConfigClient.fetchConfigAsync(key, new RemoteConfigClient.ConfigCallback() {
            @Override
            public void onConfig(RemoteConfigClient.ConfigResponse remoteConfig) {
                MainThreadRunner.runOnMainThread(new Runnable() {
                    public void run() {
                        Log.e(StringDecoder.decode(new byte[]{}, 158), AltStringDecoder.decode(new byte[]{}, 48));
                        showToast(remoteConfig.token);
                        EventBus.getDefault().post(new CodedMessage(14, new Object[]{remoteConfig.name,
                                remoteConfig.url, remoteConfig.token}));
                    }//useCDKey

                });
            }

        });
    }

    public String wordFilter(String value) {
        return app.core.manager.AdManager.getManager().wrapValue(value);
    }

    public void wordFilterUpdate() {
        app.core.manager.AdManager.getManager().refreshFilter();
    }

    public void xyxAdClickExposure(boolean adParams, String adtype) {
        AdViewFactory.getInstance().recordClick(adParams, adtype);
    }

    public void TJCustomEvent(String pValue, String param) {
        TrackingHub.getInstance().event(context, pValue, param);
    }

    public void bonus(String coinType, int coinNum, double money, int from) {
        TrackingHub.getInstance().bonus(coinType, coinNum, money, from);
    }

    public void openFeedback(String userName) {
        app.core.manager.AdManager.getManager().sendFeedback(userName);
    }

    public void orderPay(int id, int feetype) {
        PayManager.getInstance().orderPay(id, feetype);
    }

    public void TJCustomEvent(String gid, HashMap<String, String> params) {
        TrackingHub.getInstance().event(context, gid, params);
    }

    public void openAd(final String adid, final int delay, final int width, final int height, final int reserved) {
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 49) + adid);
        HandlerUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // An ad still showing under the same id is closed first, so the request starts
                // from a closed state.
                if (NativeSdk.isShowing(adid)) {
                    closeAd(adid);
                }
                // For the banner id, the first request while bannerCount is zero is only counted
                // and sends message 1. The banner is actually requested from the second request
                // on, until closeAd resets the count.
                if (adid.equals(AltStringDecoder.decode(new byte[]{}, 82))) {
                    // The first banner request is only counted and handed to the handler
                    if (bannerCount <= 0) {
                        bannerCount++;
                        mHandler.sendEmptyMessage(1);
                        return;
                    }
                }
                // The result of requestShow is posted as CodedMessage 20 with the ad id; the other
                // open paths post the same code.
                boolean result = AdManager2.getSharedInstance().requestShow(adid);
                EventBus.getDefault().post(new CodedMessage(20, result, adid));
                // Restarts the 30-second close cycle after each show request, whether or not it
                // succeeded.
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    public void orderPay(int cusFeeId, String orderCode) {
        PayManager.getInstance().orderPay(cusFeeId, orderCode);
    }

    public void orderPay(int cusFeeNum, int payType, String cpOrderId) {
        PayManager.getInstance().orderPay(cusFeeNum, payType, cpOrderId);
    }

    public void orderPay(int cusFeeNum, int payType, int feeKind, String cpOrderId) {
        PayManager.getInstance().orderPay(cusFeeNum, payType, feeKind, cpOrderId);
    }

    /**
     * Each string is rewritten only when non-null; account and money are also skipped when empty.
     * The values then go unchanged to sendDeviceInfo.
     */
    public void gameSystemReport(int reportType, String roleId, int roleLevel, int vipLevel, int power,
                                 String server, String account, String money) {
        if (server != null) {
            server = server.replace(StringDecoder.decode(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 92));
        }
        if (account != null && !account.isEmpty()) {
            account = account.replace(AltStringDecoder.decode(new byte[]{}, 175), AltStringDecoder.decode(new byte[]{}, 67));
        }
        if (money != null && !money.isEmpty()) {
            money = money.replace(AltStringDecoder.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 114));
        }
        app.core.manager.AdManager.getManager().sendDeviceInfo(reportType, roleId, roleLevel, vipLevel, power, server, account, money);
    }

    /**
     * Copies the arguments into final locals for the runnable, then on the main thread calls the
     * nine-argument orderPay. Arguments shift by one slot: paramRole becomes payType, pre becomes
     * rolId, paramType becomes cost, and a fixed string fills cpPrice.
     */
    public void orderPay(int paramFee, int paramRole, String pre, String oid, int paramType, String param, String cpName, String cpPrice) {
        final int paramFeex = paramFee;
        final int paramRolex = paramRole;
        final String prex = pre;
        final String oidx = oid;
        final int paramTypex = paramType;
        final String paramx = param;
        final String cpNamex = cpName;
        final String cpPricex = cpPrice;
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().orderPay(paramFeex, paramRolex, prex, oidx, paramTypex, paramx, cpNamex, cpPricex,
                        StringDecoder.decode(new byte[]{}, 126));
            }

        });
    }

    public void gameSystemLogin(int bid, String spkid, String path, String ppkid, String pid, int cost, int level,
                                int score, int dpi, String serverName, String account, String revenue, String type) {
        // A null serverName passes through; otherwise one substring is replaced before login.
        serverName = serverName != null ? serverName.replace(AltStringDecoder.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 16)) : serverName;
        // When PromoConfig is enabled, the stored value replaces account; with nothing stored,
        // account becomes "".
        if(PromoConfig.getInstance().isEnabled()){
            String host = PrefsStore.getString(AltStringDecoder.decode(new byte[]{}, 158),"");
            app.core.manager.AdManager.getManager().loginGameSystem(bid, spkid, path, ppkid, pid, cost, level, score, dpi, serverName, host, revenue, type);
        }else {
            app.core.manager.AdManager.getManager().loginGameSystem(bid, spkid, path, ppkid, pid, cost, level, score, dpi, serverName, account, revenue, type);
        }
    }

    /**
     * The order is placed only when default fee info exists and holds cusFeeNum. It uses that
     * item's kind and getDefaultPayType(); an unknown fee number does nothing.
     */
    public void orderPay(int cusFeeNum, int payType, String rolId, String serverId, int cost, String pno, String param, String cpName, String cpPrice) {
        final XmlConfigLoader feeInfos = PayManager.getInstance().getDefaultFeeInfo();
        if (feeInfos != null) {
            final XmlConfigLoader.ConfigItem feeInfo = feeInfos.findItemById(cusFeeNum);
            if (feeInfo != null) {
                int defaultStyle = feeInfo.getKind();
                int defaultPayType = getDefaultPayType();
                PayManager.getInstance().orderPay(cusFeeNum, defaultStyle, defaultPayType, rolId, serverId, cost, pno, param, cpName, cpPrice);
            }
        }
    }

    public void orderPay(HashMap<String, String> map) {
        // The map is changed in place: the default pay type is added when one key is missing, and
        // the order always goes out as type 0.
        if (!map.containsKey(StringDecoder.decode(new byte[]{}, 177)))
            map.put(StringDecoder.decode(new byte[]{}, 120), getDefaultPayType() + "");
        PayManager.getInstance().orderPay(0, map);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 159), StringDecoder.decode(new byte[]{}, 155));
        // Clearing all callbacks and messages stops the close cycle, the key countdown and any
        // pending pay-fail dialog post.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        IntegralCallback integralCallback = ServiceLocator.tagHelper;
        if (integralCallback != null) integralCallback.cancel();
        // The observer is removed here, so a later lifecycle of the same owner needs a new
        // addObserver call.
        if (owner != null) owner.getLifecycle().removeObserver(this);
        IntegralCallbackHolder integralCallbackHolder = ServiceLocator.flagHelper;
        if (integralCallbackHolder != null) integralCallbackHolder.cancel();
        AdResultParser adResultParser = ServiceLocator.tokenHelper;
        if (adResultParser != null) adResultParser.cancel();
    }

    public void onPageEnd(String pageName) {
        TrackingHub.getInstance().onPageEnd(pageName);
    }

    public void onPageStart(String pageName) {
        TrackingHub.getInstance().onPageStart(pageName);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(LifecycleOwner owner) {
        Logger2.logDebug(TextDecoder.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 120));
        // The countdown is paused only while time remains, so keyTime keeps its value and onResume
        // continues from there.
        if (keyTime > 0 && mHandler != null) {
            mHandler.removeMessages(3);
        }
        if (mHandler != null) {
            // Stops the 30-second close cycle while the app is in the background.
            mHandler.removeMessages(0);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(LifecycleOwner owner) {
        Logger2.logDebug(TextDecoder.decode(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 101));
        // The first resume runs the whole init sequence; later resumes return from init at once.
        init();
        IntegralCallback integralCallback = ServiceLocator.tagHelper;
        if (integralCallback != null) integralCallback.resume();
        // Removing before resending keeps one countdown chain even when onCreate has already
        // queued a tick.
        if (keyTime > 0 && mHandler != null) {
            mHandler.removeMessages(3);
            mHandler.sendEmptyMessageDelayed(3, 1000L); // 1秒后执行任务
        }
        if (mHandler != null) {
            mHandler.removeMessages(0);
            // Restarts the close cycle 30 seconds after each resume, whether or not an ad is
            // showing.
            mHandler.sendEmptyMessageDelayed(0, 30000L); // 30秒后执行任务
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner owner) {
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 124), TextDecoder.decode(new byte[]{}, 29));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner owner) {
        Logger2.logDebug(TextDecoder.decode(new byte[]{}, 146), TextDecoder.decode(new byte[]{}, 142));
    }

    public void openActivityNotice() {
        app.core.manager.AdManager.getManager().openActivityNotice();
    }

    public void openActivityPage() {
        app.core.manager.AdManager.getManager().openActivityPage();
    }

    public void openActivityWeb(String url, String title) {
        app.core.manager.AdManager.getManager().openActivityWeb(url, title);
    }

    public void openAd(final String name) {
        Logger2.logDebug(TextDecoder.decode(new byte[]{}, 193), TextDecoder.decode(new byte[]{}, 7) + name);
        HandlerUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                boolean result = false;

                long l = System.currentTimeMillis();

                // the same ad requested again within a second is ignored
                if (mOpenAdRecord != null && mOpenAdRecord.getText().equals(name) && (l - mOpenAdRecord.getTimestamp() <= 1000)) {
                    Logger2.logDebug(TextDecoder.decode(new byte[]{}, 255), TextDecoder.decode(new byte[]{}, 65) + name + TextDecoder.decode(new byte[]{}, 23));
                    return;
                }

                // The record is updated only after the repeat check passes, so a suppressed call
                // does not extend the one-second window.
                if (mOpenAdRecord == null) {
                    mOpenAdRecord = new TimedText();
                }

                mOpenAdRecord.setText(name);
                mOpenAdRecord.setTimestamp(l);

                // Opening this banner name sets the flag that closeAd clears and adConfigLoaded
                // uses to reopen the banner after a config reload.
                if (name.equals(TextDecoder.decode(new byte[]{}, 41))) {
                    isOpenBanner = true;
                }

                Logger2.logDebug(StringDecoder.decode(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 123) + isOpenBanner);
                // Auto-position ads are skipped here, except for one name, because NativeSdk shows
                // them itself. A skipped name leaves result false and posts nothing.
                if (NativeSdk.isAutoPos(name) && !StringDecoder.decode(new byte[]{}, 150).equals(name)) {
                    Logger2.logDebug(TextDecoder.decode(new byte[]{}, 251), TextDecoder.decode(new byte[]{}, 190) + name + TextDecoder.decode(new byte[]{}, 132));
                } else {
                    result = AdManager2.getSharedInstance().requestShow(name);
                    EventBus.getDefault().post(new CodedMessage(20, result, name));
                }

                // A successful show queues message 2, which runs AdManager2.closeAd on mHandler's
                // thread.
                if (result) mHandler.sendEmptyMessage(2);
            }
        });

    }

    public void openAppraise() {
        PayManager.getInstance().openAppraise();
    }

    public void openAuth() {
        try {
            // A missing auth helper only logs. Any Throwable from authorize is caught and logged,
            // so the game sees no failure.
            AuthProvider authProvider = ServiceLocator.storeHelper;
            if (authProvider != null) {
                authProvider.authorize(context);
            } else {
                Logger2.logWarning(StringDecoder.decode(new byte[]{}, 102), TextDecoder.decode(new byte[]{}, 253));
            }
        } catch (Throwable e) {
            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 242), StringDecoder.decode(new byte[]{}, 192));
        }

    }

    public void openAutoPos(String name) {
        NativeSdk.openAutoPos(name);
    }

    public void openCDKeyDialog() {
        if (mCDKeyDialog == null) {
            mCDKeyDialog = new InputDialog(context, R.style.hc4);
        }

        // A new listener replaces the old one on each open. It submits the key through useCDKey
        // and then dismisses the reused dialog.
        mCDKeyDialog.setListener(new InputDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String password) {
                useCDKey(password);
                mCDKeyDialog.dismiss();
            }
        });

        mCDKeyDialog.show();

    }

    public void openClientCenter(String str, String str2, boolean b ) {
        Log.d( StringDecoder.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 5) + b );
        app.core.manager.AdManager.getManager().openClientCenter(str, str2, b);
    }

    public void openDB() {
        DbHelper.openDatabase(context);
    }

    /**
     * Returns 1 once the view intent is started and 0 on any exception, such as when no app
     * handles the url.
     */
    public int openDeepLink(String url) {
        try {
            Log.i(TextDecoder.decode(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 61) + url);
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decode(new byte[]{}, 32));
            intent.setData(Uri.parse(url));
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity, such
            // as an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    public void openDialogWeb(String url, String title) {
        app.core.manager.AdManager.getManager().openDialogWeb(url, title);
    }

    public void openExitGame() {
        AdCore.getManager().onExitGame();
        PayManager.getInstance().openExitGame();

        // The exit ad is requested 500 ms later through openAd(name), so it still goes through
        // that method's one-second repeat check.
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                openAd(StringDecoder.decode(new byte[]{}, 91));
            }
        }, 500);

    }

    public void openFeedback() {
        app.core.manager.AdManager.getManager().openFeedback("");
    }

    public void openInnerUrl(String url) {
        app.core.manager.AdManager.getManager().openInnerUrl(url);
    }

    public void openIntegralActivity() {
		IntegralCallback integralCallback = ServiceLocator.tagHelper;
		if (integralCallback != null) {
			integralCallback.open();
		}
    }

	public void openMarket(final String packageName) {
		PayManager.getInstance().openMarket(packageName);
	}

	public void openMarketPlus(final String targetPackageName, final String theSdkPayType) {
		app.core.manager.AdManager.getManager().openMarketPlus(targetPackageName, theSdkPayType);
	}

	public void openMoreGame() {
		PayManager.getInstance().openMoreGame();
	}

	public void openNewIntegralActivity(final String callbackFunction) {
		NewIntegralCallback newIntegralCallback = ServiceLocator.newIntegralCallback;
		if (newIntegralCallback != null) {
			newIntegralCallback.open(callbackFunction);
		}
	}

    public void openNewIntegralActivityV3(String callbackFunction) {
        IntegralV3Callback integralV3Callback = ServiceLocator.integralV3Callback;
		if (integralV3Callback != null) {
			integralV3Callback.open(callbackFunction);
		}
    }

    /**
     * Returns what the registered helper reports, or false when no notification helper exists.
     */
    public boolean openNotificationSettings() {
        NotificationCallback notificationCallback = ServiceLocator.notificationCallback;
        if (notificationCallback != null) {
            return notificationCallback.openSettings();
        }
        return false;
    }

    public void openPrivacyPolicy() {
        app.core.manager.AdManager.getManager().openPrivacyPolicy();
    }

	public void openQuestionH5(final String s1) {
		if(ServiceLocator.badgeHelper != null){
			Log.e(StringCipher.decode(new byte[]{}, 68), StringCipher.decode(new byte[]{}, 204) + s1);
			ServiceLocator.badgeHelper.open(s1);
		}
	}

	public void openQuestionnaire(final String url) {
		MainThreadRunner.runOnMainThread(new Runnable() {
			@Override public void run() {
				// The activity start runs on the main thread and needs an Activity context.
				// Otherwise the url is only logged.
				if (!(context instanceof Activity)) {
					Logger2.logWarning(StringDecoder.decode(new byte[]{}, 197), StringCipher.decode(new byte[]{}, 17) + url);
					return;
				}
				Intent intent = new Intent(context, com.braratra.WebViewActivity2.class);
				intent.putExtra(StringCipher.decode(new byte[]{}, 2), url);
				context.startActivity(intent);
			}
		});
	}

    public void openRank() {
        app.core.manager.AdManager.getManager().openRank();
	}

	public void openSurveyH5(final String s1) {
		if(ServiceLocator.nameHelper != null){
			Log.e(StringDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 14) + s1);
			ServiceLocator.nameHelper.open(s1);
		}
	}

    public void openUrl(String url) {
        app.core.manager.AdManager.getManager().openUrl(url);
    }

    public void openUserAgreement() {
        app.core.manager.AdManager.getManager().openUserAgreement();
    }

    public void openUserAgreementByWeb() {
        app.core.manager.AdManager.getManager().openUserAgreement();
    }

    public void openUserAgreementNoCompany() {
        app.core.manager.AdManager.getManager().openUserAgreement();
    }

	public void openWxCustomer(String fromAppId, String branchId, final ResultCallback rCallback) {
		AgentManager.getInstance().openWxCustomer(fromAppId, branchId, new InfoCallback() {
			@Override public void onInfo(AdInfoData data) {
				// A null callback or null data drops the result without a reply.
				if ((rCallback == null) || (data == null))
					return;
				JSONObject json = new JSONObject();
				// A JSONException is only printed; the callback still gets true and the JSON built
				// so far.
				try {
					json.put(StringCipher.decode(new byte[]{}, 172), data.getResultCode());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Logger2.logDebug(StringCipher.decode(new byte[]{}, 222), StringCipher.decode(new byte[]{}, 10) + json.toString());
				rCallback.onResult(true, json.toString());
			}
		});
	}

	/**
	 * The show runs on the BackgroundExecutor handler. The success posted as CodedMessage 20 and
	 * the message-0 restart are sent from that thread.
	 */
	public void openYsAd(final String adId , final int animation,final int width,final int height) {
		Log.i(StringDecoder.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 92) + adId);
		BackgroundExecutor.getHandler().post(new Runnable() {
			@Override
			public void run() {
				boolean success = AdManager2.getSharedInstance().showAdWithParams(adId, animation,width,height);
				EventBus.getDefault().post(new CodedMessage(20, success, adId));
				SdkBridge.this.mHandler.sendEmptyMessage(0);
			}
		});
	}

    public void openYsAdLimitSize(final String adId , final int x,final int y,final int width,final int height,final int direction) {
        Log.i(StringCipher.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 25) + adId+StringCipher.decode(new byte[]{}, 62)+x+StringDecoder.decode(new byte[]{}, 37)+y+StringDecoder.decode(new byte[]{}, 254)+width+StringDecoder.decode(new byte[]{}, 111)+height+StringCipher.decode(new byte[]{}, 249)+direction);
        final AdContent adCfg = AdCore.getManager().fetchAd(adId);
        // An ad already showing under this id is closed only when AdCore also has content for it.
        if(NativeSdk.isAdShowing(adId)&&adCfg!=null){
            closeAd(adId);
        }
        if (adCfg!=null){
            boolean success =false;
            // A direction of 1 or more passes the given width; lower values pass width 0 with the
            // same position and height.
            if (direction>=1){
                success =AdManager2.getSharedInstance().tryShowAd(adId,x,y,width,height);
            }else{
                success =AdManager2.getSharedInstance().tryShowAd(adId,x,y,0,height);
            }
            EventBus.getDefault().post(new CodedMessage(20, success, adId));
            mHandler.sendEmptyMessage(0);
        }else {
            // Without cached content, only two open types, or one fixed id, may show. Any other
            // open type is logged, with no event and no close-cycle restart.
            String strOpenType=NativeSdk.getOpenType(adId);
            if(StringDecoder.decode(new byte[]{}, 206).equals(strOpenType)||StringDecoder.decode(new byte[]{}, 201).equals(strOpenType)||adId.equals(StringCipher.decode(new byte[]{}, 246))){
                boolean success =AdManager2.getSharedInstance().tryShowAd(adId,x,y,width,height);
                EventBus.getDefault().post(new CodedMessage(20, success, adId));
                mHandler.sendEmptyMessage(0);
            }else {
                Log.i(StringDecoder.decode(new byte[]{}, 205),StringDecoder.decode(new byte[]{}, 193) + NativeSdk.getOpenType(adId));
            }

        }
    }

    public void orderPay(int rmb) {
        PayManager.getInstance().orderPay(rmb);
    }

    public void orderPayWithType(int payCb, int gold, int rmb, String orderId) {
        PayManager.getInstance().orderPay(payCb, gold, rmb, orderId);
    }

	public void profileSignIn(final String accountId, final String accountType){
		TrackingHub.getInstance().profileSignIn(accountId, accountType);
	}

	public void profileSignOff(){
		TrackingHub.getInstance().profileSignOff();
    }

	public void pullLaunchAppList(final String callbackFunction) {
		LaunchAppListCallback launchHelper = ServiceLocator.launchAppListCallback;
		if (launchHelper != null) {
			launchHelper.pull(callbackFunction);
		}
    }

    /**
     * The pvp methods below pass their arguments unchanged to the static PvpBridge calls; results
     * come back through that bridge.
     */
    public void pvpAdReport(int money) {
        PvpBridge.adReport(money);
    }

    public void pvpBindWX(String unionidCode, String pvpId, String pvpIdDes) {
        PvpBridge.bindWx(unionidCode,pvpId,pvpIdDes);
    }

    public void pvpGameStart(String msg) {
        PvpBridge.gameStart(msg);
    }

    public void pvpLogin(String wxAppId, String wxAppSecret, String extra) {
        PvpBridge.login(wxAppId,wxAppSecret,extra);
    }

    public void pvpReceiveAward(String msg) {
        PvpBridge.receiveAward(msg);
    }

    public void pvpTicketReport(int i,int j) {
        PvpBridge.ticketReport(i,j);
    }

    public void pvpWithDraw(String msg) {
        PvpBridge.withDraw(msg);
    }

    public void pvpWithDrawList(int page,int pageSize) {
        PvpBridge.withDrawList(page,pageSize);
    }
}
