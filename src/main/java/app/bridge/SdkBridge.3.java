package app.bridge;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.cash.CashService;
import com.reporting.EventReporter;
import com.bridge.NativeBridge;
import com.eldemex.fw.AgentManager;
import com.device.DeviceInfo;
import app.settings.ConfigStore.SettingsHelper;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.util.Logger2;
import ad.manager.core.AdSlot2;
import app.ad.view.AdContent;
import app.lifecycle.bridge.AdInfoData;
import app.lifecycle.bridge.InfoCallback;
import app.registry.ServiceLocator;
import app.ui.dialog.PayManager;
import app.ui.dialog.SyncManager;
import app.ui.dialog.XmlConfigLoader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SdkBridge implements LifecycleObserver, AdResponse {
    public boolean isRedPacketModuleExist = false;
    public Context context;
    public boolean isKey;
    private Map<String, Object> natMap = new HashMap<>();

    public interface ResultCallback {
        void onResult(boolean result, String message);
    }

    // A module counts as present if its configured value differs from its name,
    // otherwise if a bundled asset file name contains the name.
    public boolean isExistModule(String moduleIndex) {
        String fileName;
        if (moduleIndex.contains(StringDecoder2.decode(new byte[]{}, 74))) {
            String[] array = moduleIndex.split(StringDecoder2.decode(new byte[]{}, 4));
            String name = moduleIndex.replaceAll(StringDecoder2.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 199));
            String ab;
            if (array.length == 2) {
                String tmp = array[0] + StringDecoder2.decode(new byte[]{}, 255) + array[1];
                ab = SettingsHelper.shared().getFlag(tmp, false);
            } else {
                String tmp = array[0] + StringDecoder2.decode(new byte[]{}, 24) + array[1] + StringDecoder2.decode(new byte[]{}, 105) + array[2];
                ab = SettingsHelper.shared().getFlag(tmp, true);
            }
            Logger2.logDebug(StringDecoder.decode(new byte[]{}, 134), name + StringDecoder.decode(new byte[]{}, 44) + ab);
            if (TextUtils.isEmpty(ab) || ab.equals(name)) {
                boolean exists = false;
                AssetManager am = context.getAssets();
                try {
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
        return NativeBridge.getConfigString();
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

    public void loginAndGetUserInfo(int provider, ResultCallback callback) {
        AgentManager.getInstance().login(provider, new InfoCallback() {

            @Override
            public void onInfo(AdInfoData info) {
                if (info != null) {
                    info.getVersionCode();
                    throw null;
                } else if (callback != null) {
                    callback.onResult(false, "");
                }
            }
        });
    }

    public void login(int provider, ResultCallback callback) {
        AgentManager.getInstance().login(provider, new InfoCallback() {

            @Override
            public void onInfo(AdInfoData info) {
                if (callback != null) {
                    if (info != null) {
                        info.getVersionCode();
                        throw null;
                    } else {
                        callback.onResult(false, "");
                    }
                }
            }
        });
    }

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

        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(3, 1000L);
        }

        if (!TextUtils.isEmpty(DeviceInfo.getInfo())) {
            StringDecoder2.decode(new byte[]{}, 85);
        }
    }

}
