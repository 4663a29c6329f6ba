package app.bridge;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.text.TextUtils;
import androidx.lifecycle.LifecycleObserver;
import app.update.dialog.ReportClient;
import app.ui.dialog.PayManager;
import app.util.PrefsHelper;
import app.util.Logger2;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import com.remoteconfig.RemoteConfig;
import com.belviren.NativeBridge;
import com.evtelin.TrackingHub;
import com.device.DeviceInfo;
import ad.manager.core.AdCore;
import adsdk.bridge.core.AdManager;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EndHandler implements LifecycleObserver, AdResponse {

    private ExitCallback exitCallBack = null;

    public interface ExitCallback {
        void onExit();
    }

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
                                EventBus.getDefault().post(new AdCache(24, result));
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

}
