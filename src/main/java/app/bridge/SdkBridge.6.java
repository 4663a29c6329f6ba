package app.bridge;
import androidx.lifecycle.LifecycleObserver;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.ui.dialog.PayManager;
import app.bridge.JsLogger;
import app.util.PrefsHelper;
import java.util.HashMap;
import java.util.Objects;

public class SdkBridge  implements  LifecycleObserver,
        IGameState {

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
            JsLogger.log(StringDecoder.decode(new byte[]{}, 155), StringDecoder2.decode(new byte[]{}, 204) + gvString);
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
            JsLogger.log(StringDecoder2.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 31) + e.toString());
        }
    }

    public void orderPay(String gvString) {
        try {
            JsLogger.log(StringDecoder2.decode(new byte[]{}, 105), StringDecoder2.decode(new byte[]{}, 158) + gvString);
            HashMap<String, String> gameParam = PrefsHelper.parseStringMap(gvString);
            // 下单前添加默认支付方式
            if(!gameParam.containsKey(StringDecoder.decode(new byte[]{}, 130))){
                gameParam.put(StringDecoder.decode(new byte[]{}, 128), "" + getDefaultPayType());
            }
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
                JsLogger.log(StringDecoder2.decode(encoded, 116), StringDecoder.decode(new byte[]{}, 83));
            } else {
                JsLogger.log(StringDecoder.decode(new byte[]{}, 28), StringDecoder2.decode(new byte[]{}, 103));
                isGPS2 = false;
            }
            if (isGPS2) {
                PayManager.getInstance().orderPay(1, gameParam);
            } else {
                PayManager.getInstance().orderPay(0, gameParam);
            }
        } catch (Exception e) {
            JsLogger.log(StringDecoder2.decode(new byte[]{}, 78), StringDecoder2.decode(new byte[]{}, 231) + e.toString());
        }
    }

    public void sumbitRankData(String rankName, int value1, int value2, int value3, int value4) {
    }

    public void closeBanner() {
    }

    public int getButtonType(int index) {
        return 0;
    }

    // 游戏中获取日限制状态
    public int getGiftCtrlFlagUse(int giftId) {
        return -1;
    }

    // 原生通知
    public void notifyNotification(int id, String content, long time, int type, HashMap<String, String> extras) {
    }

    // 原生打开小程序
    public void openMiniProgram(String appId, String path) {
    }

    public interface ResultCallback {
        void onResult(boolean success, String message);
    }

    public interface ExitCallback {
        void onExit();
    }
}
