package app.bridge;

import adsdk.bridge.core.AdManager;
import ad.manager.core.AdCore;
import android.content.Context;
import android.text.TextUtils;
import androidx.lifecycle.LifecycleObserver;
import app.registry.ServiceLocator;
import app.registry.callback.IntegralCallback;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.ui.dialog.PayManager;
import app.ui.dialog.PayManager2;
import app.ui.dialog.SyncManager;
import app.util.Logger3;
import app.util.PermissionUtils;
import com.belviren.NativeBridge;
import com.remoteconfig.RemoteConfig;
import com.evtelin.TrackingHub;
import java.util.HashMap;

public class SdkBridge implements LifecycleObserver, Observer {

    public Context context;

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
        Logger3.debug(StringDecoder.decode(new byte[]{}, 87), StringDecoder2.decode(new byte[]{}, 29) + bShowInterstitial);
       return bShowInterstitial;
    }

    /**
     * 服务端补单
     */
    public void replenishmentPayOrder() {
        Logger3.info(StringDecoder2.decode(new byte[]{}, 32), StringDecoder2.decode(new byte[]{}, 229));
        SyncManager.getInstance().refreshTasks();
    }

    // ab实验
    public void reportAbTestAction(String key) {
        String abTestValue = AdManager.getManager().getAbTestValue(key);
        Logger3.info(StringDecoder.decode(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 91) + abTestValue);
        if (abTestValue != null && !abTestValue.isEmpty()) {
            HashMap<String, Object> temp = new HashMap<>();
            temp.put(StringDecoder2.decode(new byte[]{}, 153), abTestValue);
            TrackingHub.getInstance().trackCommonParameter(temp);
        }
    }

    public void reportBalance(int orderId, int balance) {
        NativeBridge.sendBalance(orderId, balance);
    }

    public void reportIntegral(String integral) {
        IntegralCallback tagHelper = ServiceLocator.tagHelper;
        if (tagHelper != null) {
            tagHelper.onIntegral(integral);
        }
    }

    public void reportPayResult(String orderId, int price, int paySuccess, int amount) {
        Logger3.info(StringDecoder2.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 36));
        if (orderId != null && orderId.length() > 0) {
            HashMap<String, String> map = PayManager.getInstance().getPayGiftParam(orderId, paySuccess == 2 || paySuccess == 3);
            if (map == null || map.isEmpty() || map.containsKey(StringDecoder.decode(new byte[]{}, 248))) {
                if (map != null && !map.isEmpty() && map.containsKey(StringDecoder2.decode(new byte[]{}, 120))) {
                    Logger3.info(StringDecoder2.decode(new byte[]{}, 54), StringDecoder2.decode(new byte[]{}, 5));
                }
                Logger3.info(StringDecoder.decode(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 204));
            } else {
                Logger3.info(StringDecoder2.decode(new byte[]{}, 148), StringDecoder2.decode(new byte[]{}, 88));
                // 对参数加一点属性值
                map.put(StringDecoder.decode(new byte[]{}, 119), "" + amount);
                map.put(StringDecoder.decode(new byte[]{}, 22), "" + paySuccess);
                Logger3.info(StringDecoder.decode(new byte[]{}, 237), StringDecoder2.decode(new byte[]{}, 11));
                map.put(StringDecoder.decode(new byte[]{}, 151), StringDecoder2.decode(new byte[]{}, 203));
                if (paySuccess == 1) {
                    PayManager.getInstance().putPayMap(orderId, map);
                }
                TjPayCharge(map, "" + price, paySuccess, orderId, amount);
            }
        } else {
            Logger3.info(StringDecoder2.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 100));
            HashMap<String, String> tmpParam = PayManager.getInstance().getOrderTempInfo();
            Logger3.debug(StringDecoder2.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 6) + tmpParam.get(StringDecoder.decode(new byte[]{}, 192)));
            if (tmpParam == null || tmpParam.isEmpty()) {
                Logger3.info(StringDecoder2.decode(new byte[]{}, 137), StringDecoder2.decode(new byte[]{}, 144));
            } else {
                Logger3.info(StringDecoder2.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 49));
                tmpParam.put(StringDecoder2.decode(new byte[]{}, 75), String.valueOf(System.currentTimeMillis()));
                TjPayCharge(tmpParam, "" + price, paySuccess, "", amount);
                PayManager.getInstance().clearOrderTempInfo();
            }
        }

    }

    public void reportUserData(String level) {
        if (level != "") {
            level = level.replace(StringDecoder2.decode(new byte[]{}, 73), StringDecoder2.decode(new byte[]{}, 182));
        }
        AdManager.getManager().sendUserData(level);
    }

    public void reportUserGameInfo(String ext1, String ext2, int ext3, String serverId, String serverName, String vip, int gold, int diamond, String gem) {
        PayManager2.getSdk().notifyPluginEvent(ext1, ext2, ext3, serverId, serverName, vip, gold, diamond, gem);
    }

    public void requestPermissions(String s) {
        String[] permission = s.split(StringDecoder.decode(new byte[]{}, 127));
        PermissionUtils.requestPermissions(AdCore.getManager().getCurrentActivity(), permission);
    }

    public void requestXyxConfig(String templateId) {
        AdViewFactory.getInstance().show(context, templateId);

    }

    public void setAccountId(String s) {
        TrackingHub.getInstance().setAccountId(s);
    }

}
