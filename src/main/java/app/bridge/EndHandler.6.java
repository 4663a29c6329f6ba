package app.bridge;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;
import androidx.lifecycle.LifecycleObserver;
import com.evtelin.TrackingHub;
import com.nativesdk.NativeSdk;
import com.eldemex.fw.AgentManager;

import app.ad.manager.AdManager;
import app.ad.manager.NativeAdCache;
import app.ad.model.NativeAdContent;
import app.pay.FeeConfigX;
import app.ui.dialog.PayManager;
import app.ui.dialog.PlayerSettings;
import app.platform.manager.PlatformManager;
import app.config.xml.PromoConfig;
import app.remote.config2.RemoteConfigClient;
import app.registry.ServiceLocator;
import app.strings.AltStringDecoder;
import app.strings.StringDecoder;
import app.util.MainThreadRunner;
import app.util.PrefsHelper;
import app.util.HandlerUtils;
import app.util.MmkvStore;
import app.util.LogUtils;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class EndHandler implements LifecycleObserver, AdResponse {

    private Map<String, Object> natMap = new HashMap<>();
    public int bannerCount = 0;

    private PlayerSettings mPayParams;
    public Context context;

    public void setTrackArtifact(String paramValue) {

        if (paramValue.length() > 0) {
            String finalValue = PrefsHelper.getString(StringDecoder.decode(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 136), "");
            if (finalValue.length() > 0) {
                HashMap<String, String> map1 = PrefsHelper.parseStringMap(paramValue);
                HashMap<String, String> map2 = PrefsHelper.parseStringMap(finalValue);
                Map<String, String> reusltMap = new HashMap<>();
                reusltMap.putAll(map2);
                reusltMap.putAll(map1);
                paramValue = new JSONObject(reusltMap).toString();
            }
            PrefsHelper.putString2(StringDecoder.decode(new byte[]{}, 190), AltStringDecoder.decode(new byte[]{}, 32), paramValue);
            String track_param =  StringDecoder.decode(new byte[]{}, 189) + paramValue + StringDecoder.decode(new byte[]{}, 100);
            LogUtils.log(StringDecoder.decode(new byte[]{}, 116),StringDecoder.decode(new byte[]{}, 166) + track_param);
            TrackingHub.getInstance().trackCustomParameter(track_param);//发送埋点动态参数数据
        }
    }

    public void share(HashMap<String, String> map) {
        AgentManager.getInstance().share(map);
    }

    public void shockPhone() {
        Vibrator vibrator = (Vibrator) context.getSystemService(AltStringDecoder.decode(new byte[]{}, 135));
        vibrator.vibrate(100);
    }

    public void shockPhoneTime(long time) {
        Vibrator vibrator = (Vibrator) context.getSystemService(AltStringDecoder.decode(new byte[]{}, 102));
        vibrator.vibrate(time);
    }

    public void showMsgAD(String num, String params) {
        mHandler.sendEmptyMessage(0);
        if (natMap != null && !natMap.isEmpty() && natMap.get(num) != null) {
            final String id = num;
            HandlerUtils.post2(new Runnable() {
                @Override
                public void run() {
                    AdManager.getInstance().showNativeAd((NativeAdContent) natMap.get(id), params);
                }
            });
            return;
        }
        NativeAdContent content = NativeAdCache.getInstance().getAd(num);
        if (content != null) {
            natMap.put(num, content);
            final NativeAdContent content2 = content;
            HandlerUtils.post2(new Runnable() {
                @Override
                public void run() {
                    AdManager.getInstance().showNativeAd(content2, params);
                }
            });
        }
    }

    public void showPayFailDialog() {
        if (mHandler != null) {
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
        PlatformManager.getManager().refreshConfig();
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
        return PlatformManager.getManager().wrapValue(value);
    }

    public void wordFilterUpdate() {
        PlatformManager.getManager().refreshFilter();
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
        PlatformManager.getManager().sendFeedback(userName);
    }

    public void orderPay(int id, int feetype) {
        PayManager.getInstance().orderPay(id, feetype);
    }

    public void TJCustomEvent(String gid, HashMap<String, String> params) {
        TrackingHub.getInstance().event(context, gid, params);
    }

    public void openAd(final String adid, final int delay, final int width, final int height, final int reserved) {
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 49) + adid);
        HandlerUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (NativeSdk.isShowing(adid)) {
                    closeAd(adid);
                }
                if (adid.equals(AltStringDecoder.decode(new byte[]{}, 82))) {
                    // The first banner request is only counted and handed to the handler
                    if (bannerCount <= 0) {
                        bannerCount++;
                        mHandler.sendEmptyMessage(1);
                        return;
                    }
                }
                boolean result = AdManager.getInstance().showAd(adid, delay, height, reserved);
                EventBus.getDefault().post(new CodedMessage(20, result, adid));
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
        PlatformManager.getManager().sendDeviceInfo(reportType, roleId, roleLevel, vipLevel, power, server, account, money);
    }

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
                EndHandler.getInstance().orderPay(paramFeex, paramRolex, prex, oidx, paramTypex, paramx, cpNamex, cpPricex,
                        StringDecoder.decode(new byte[]{}, 126));
            }

        });
    }

    public void gameSystemLogin(int bid, String spkid, String path, String ppkid, String pid, int cost, int level,
                                int score, int dpi, String serverName, String account, String revenue, String type) {
        serverName = serverName != null ? serverName.replace(AltStringDecoder.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 16)) : serverName;
        if(PromoConfig.getInstance().isEnabled()){
            String host = MmkvStore.getString(AltStringDecoder.decode(new byte[]{}, 158),"");
            PlatformManager.getManager().reportLogin(bid, spkid, path, ppkid, pid, cost, level, score, dpi, serverName, host, revenue, type);
        }else {
            PlatformManager.getManager().reportLogin(bid, spkid, path, ppkid, pid, cost, level, score, dpi, serverName, account, revenue, type);
        }
    }

    public void orderPay(int cusFeeNum, int payType, String rolId, String serverId, int cost, String pno, String param, String cpName, String cpPrice) {
        final FeeConfigX feeInfos = PayManager.getInstance().getDefaultFeeInfo();
        if (feeInfos != null) {
            final FeeConfigX.FeeInfoX feeInfo = feeInfos.findItemById(cusFeeNum);
            if (feeInfo != null) {
                int defaultStyle = feeInfo.getKind();
                int defaultPayType = getDefaultPayType();
                PayManager.getInstance().orderPay(cusFeeNum, defaultStyle, defaultPayType, rolId, serverId, cost, pno, param, cpName, cpPrice);
            }
        }
    }

    public void orderPay(HashMap<String, String> map) {
        if (!map.containsKey(StringDecoder.decode(new byte[]{}, 177)))
            map.put(StringDecoder.decode(new byte[]{}, 120), getDefaultPayType() + "");
        PayManager.getInstance().orderPay(0, map);
    }

}
