/*
 * Connects a Unity game to a native SDK layer. Most public methods are entry points that forward
 * to the SdkBridge singleton, and some first move onto the main thread through MainThreadRunner.
 * Results go back to Unity as UnityPlayer.UnitySendMessage calls, with target, method and payload
 * strings built from StringDecoder and StringDecoder2 values. Asynchronous SDK callbacks post a
 * CodedMessage, AdData or String to the default EventBus, and the @Subscribe handlers here receive
 * them on the main thread and route them to the matching *CallUnity method. The activity's
 * lifecycle callbacks are forwarded to a LifecycleHelper, whose Lifecycle the SdkBridge observes,
 * and onCreate must register with EventBus and run init before anything uses gameManager.
 */
package com.talralix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.bridge.AdData;
import app.bridge.CodedMessage;
import app.bridge.LifecycleHelper;
import app.bridge.SdkBridge;
import app.activity.ActivityBridge;
import app.config.xml.PromoConfig;
import app.settings.SettingsHelper;
import app.util.Base64Codec;
import app.runtime.Logger2;
import app.util.MainThreadRunner;
import app.core.ui.DensityUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * LifecycleOwner is satisfied by getLifecycle, which returns the Lifecycle held by gameLifecycle
 * rather than one owned by this class.
 */
public class UnityGameActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {
    /**
     * Start, in milliseconds since the epoch, of the current two-second tap window for the strip
     * added by test(); 0 means no window is open, so the next tap always opens a new one.
     */
    private long clickStartTime;
    /**
     * Taps counted inside the current window; reaching 5 fires the configured method and resets
     * this to 0.
     */
    private int clickTime;
    /**
     * Holds the SdkBridge singleton once init has run and is null before that; onKeyDown, onKeyUp,
     * onPause, onResume and isExistModule read it through this field instead of getInstance, so
     * they depend on init having run.
     */
    public SdkBridge gameManager;
    /**
     * Built with this activity during construction and fed by the lifecycle overrides below;
     * getLifecycle hands out its Lifecycle, which init registers gameManager on.
     */
    public LifecycleHelper gameLifecycle = new LifecycleHelper(this);
    private String TAG = StringDecoder2.decode(new byte[0], 65);
    /**
     * payIds from payment results recorded by PayResultCallUnity, kept until ClearPayList removes
     * them; the same id may appear more than once.
     */
    public ArrayList<Integer> payList = new ArrayList<>();
    /**
     * One entry per recorded payment, the tradeId followed by a separator and the payId; entries
     * are found later by substring match on the tradeId.
     */
    public ArrayList<String> tradeList = new ArrayList<>();
    /**
     * Like tradeList but with the result message appended after a second separator, so each entry
     * carries tradeId, payId and msg; it is cleared separately from tradeList.
     */
    public ArrayList<String> tradeInfoList = new ArrayList<>();

    /**
     * Reports a permission result to Unity as one JSON object holding the request code, the status
     * chosen by onRequestPermissionsResult and an array with one object per permission. Each array
     * element is made by concatenating fragments around the permission name and its grant result
     * and then parsing that text, so grantResults must be at least as long as permissions. Any
     * failure, such as a parse error, is caught and printed, and then nothing is sent to Unity.
     */
    private void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int status) {
        try {
            JSONObject json = new JSONObject();
            JSONArray array = new JSONArray();
            for (int i = 0; i < permissions.length; i++) {
                // The permission name goes into the JSON text as is, without escaping.
                String strJson = StringDecoder2.decode(new byte[0], 99) + permissions[i] + StringDecoder2.decode(new byte[0], 189) + grantResults[i] + StringDecoder.decode(new byte[0], 97);
                array.put(new JSONObject(strJson));
            }
            json.put(StringDecoder2.decode(new byte[0], 185), requestCode);
            json.put(StringDecoder.decode(new byte[0], 206), status);
            json.put(StringDecoder.decode(new byte[0], 99), array);
            // The full JSON is logged before it is sent.
            Logger2.logDebug(this.TAG, StringDecoder2.decode(new byte[0], 45) + json.toString());
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[0], 127), StringDecoder2.decode(new byte[0], 244), json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the ad name to Unity unchanged; adevent calls this for events whose width is 0.
     */
    public void AdClickedCall(String name) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[0], 97), StringDecoder.decode(new byte[0], 68), name);
    }

    /**
     * Sends two messages for one ad result: the first formats name, success flag, size, title,
     * subtitle, link, extra and dismiss flag, in that order, into a pattern from StringDecoder;
     * the second carries adData.toString() to another target. If the pattern's specifiers don't
     * fit those argument types, String.format throws before either message is sent.
     */
    public void AdResultCall(boolean isSuccess, AdData adData) {
        String jsonStr = String.format(StringDecoder.decode(new byte[0], 53), adData.getName(), Boolean.valueOf(isSuccess), Integer.valueOf(adData.getSize()), adData.getTitle(), adData.getSubtitle(), adData.getLink(), adData.getExtra(), Integer.valueOf(adData.getDismissFlag()));
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[0], 131), StringDecoder2.decode(new byte[0], 206), jsonStr);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[0], 5), StringDecoder2.decode(new byte[0], 198), adData.toString());
    }

    /**
     * Plain forwards like this one return exactly what SdkBridge returns and run on the caller's
     * thread.
     */
    public boolean CDKeyIsSupport() {
        return SdkBridge.getInstance().CDKeyIsSupport();
    }

    /**
     * Removes only the first entry equal to payId and stops, so a payId added twice needs two
     * calls, and an unknown payId leaves the list unchanged. remove(i) with an int picks the index
     * overload of ArrayList.remove, and the loop returns right after it.
     */
    public void ClearPayList(int payId) {
        for (int i = 0; i < this.payList.size(); i++) {
            if (this.payList.get(i).intValue() == payId) {
                this.payList.remove(i);
                return;
            }
        }
    }

    /**
     * Matches by contains rather than equality, so tradeId "12" also matches an entry for "123" if
     * that one comes first, and an empty tradeId matches the first entry; only one entry is
     * removed per call.
     */
    public void ClearTradeIdList(String tradeId) {
        for (int i = 0; i < this.tradeList.size(); i++) {
            if (this.tradeList.get(i).contains(tradeId)) {
                this.tradeList.remove(i);
                return;
            }
        }
    }

    /**
     * Same substring rule as ClearTradeIdList applied to tradeInfoList; dropping one payment from
     * both lists takes a call to each method.
     */
    public void ClearTradeInfoList(String tradeId) {
        for (int i = 0; i < this.tradeInfoList.size(); i++) {
            if (this.tradeInfoList.get(i).contains(tradeId)) {
                this.tradeInfoList.remove(i);
                return;
            }
        }
    }

    /**
     * Copies tradeList into a new array of the same length and logs each entry at error level; an
     * empty list gives a zero-length array, and later clears do not change the returned array.
     */
    public String[] GetLostTradeIdList() {
        String[] list = new String[this.tradeList.size()];
        for (int i = 0; i < this.tradeList.size(); i++) {
            Log.e(this.TAG, StringDecoder2.decode(new byte[0], 132) + this.tradeList.get(i));
            list[i] = this.tradeList.get(i);
        }
        return list;
    }

    /**
     * Same copy as GetLostTradeIdList for tradeInfoList, without logging.
     */
    public String[] GetLostTradeInfoList() {
        String[] list = new String[this.tradeInfoList.size()];
        for (int i = 0; i < this.tradeInfoList.size(); i++) {
            list[i] = this.tradeInfoList.get(i);
        }
        return list;
    }

    /**
     * Unboxes payList into a new int array in list order.
     */
    public int[] GetPayList() {
        int[] list = new int[this.payList.size()];
        for (int i = 0; i < this.payList.size(); i++) {
            list[i] = this.payList.get(i).intValue();
        }
        return list;
    }

    public void OpenWebGLGame(String url) {
        SdkBridge.getInstance().OpenWebGLGame(url);
    }

    /**
     * Turns a payment result into a Unity message. status is compared with three StringDecoder
     * values in turn; only the first branch also appends the payment to payList, tradeList and
     * tradeInfoList, and each branch builds payId, its own separator, then msg. Any other status
     * keeps the default payload assigned at the start. status must not be null, since equals is
     * called on it.
     */
    public void PayResultCallUnity(String status, int payId, String msg, String tradeId) {
        String jsonStr = StringDecoder2.decode(new byte[0], 254);
        if (status.equals(StringDecoder.decode(new byte[0], 154))) {
            this.payList.add(Integer.valueOf(payId));
            // For example, tradeId "T9" with payId 7 stores "T9", a separator, then "7".
            this.tradeList.add(tradeId + StringDecoder.decode(new byte[0], 66) + payId);
            this.tradeInfoList.add(tradeId + StringDecoder2.decode(new byte[0], 91) + payId + StringDecoder2.decode(new byte[0], 148) + msg);
            Log.e(this.TAG, StringDecoder.decode(new byte[0], 161) + tradeId + StringDecoder2.decode(new byte[0], 11) + payId + StringDecoder.decode(new byte[0], 108) + msg);
            jsonStr = payId + StringDecoder2.decode(new byte[0], 16) + msg;
        } else if (status.equals(StringDecoder.decode(new byte[0], 171))) {
            jsonStr = payId + StringDecoder2.decode(new byte[0], 31) + msg;
        } else if (status.equals(StringDecoder.decode(new byte[0], 185))) {
            jsonStr = payId + StringDecoder.decode(new byte[0], 243) + msg;
        }
        // tradeId is appended after another separator in every case, including an unmatched
        // status.
        String jsonStr2 = jsonStr + StringDecoder.decode(new byte[0], 129) + tradeId;
        Log.e(this.TAG, StringDecoder.decode(new byte[0], 217) + jsonStr2);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[0], 195), StringDecoder2.decode(new byte[0], 254), jsonStr2);
    }

    /**
     * The TJ* methods forward analytics calls unchanged; the overloads near the end of the class
     * that take String or JSON input convert it first.
     */
    public void TJBonus(double cOunt, int CoinType) {
        SdkBridge.getInstance().bonus(cOunt, CoinType);
    }

    public void TJBuy(String item, int itemNumber, double priceInVirtualCurrency) {
        SdkBridge.getInstance().buy(item, itemNumber, priceInVirtualCurrency);
    }

    public void TJChargeResult(String channel) {
        SdkBridge.getInstance().TJChargeResult(channel);
    }

    public void TJCustomEvent(String eventId) {
        SdkBridge.getInstance().TJCustomEvent(eventId);
    }

    public void TJEventValue(String eventId, HashMap<String, String> parameters, int duration) {
        SdkBridge.getInstance().TJEventValue(eventId, parameters, duration);
    }

    public void TJPay(double cash, double coin, int source) {
        SdkBridge.getInstance().TJPay(cash, coin, source);
    }

    public void TJPayAndBuy(double cash, String item, int itemNumber, double priceInVirtualCurrency, int source) {
        SdkBridge.getInstance().TJPayAndBuy(cash, item, itemNumber, priceInVirtualCurrency, source);
    }

    /**
     * Fills in the pay type from SdkBridge's default, so the caller only supplies order info,
     * privilege and price.
     */
    public void TJPayCharge(String orderInfo, int privilege, int price) {
        SdkBridge.getInstance().reportPayResult(orderInfo, SdkBridge.getInstance().getDefaultPayType(), privilege, price);
    }

    public void TJProfileSignIn(String UUID, String workName) {
        SdkBridge.getInstance().profileSignIn(UUID, workName);
    }

    public void TJProfileSignOff() {
        SdkBridge.getInstance().profileSignOff();
    }

    public void TJUse(String item, int itemNumber, double priceInVirtualCurrency) {
        SdkBridge.getInstance().use(item, itemNumber, priceInVirtualCurrency);
    }

    /**
     * Receives AdData posted to EventBus, on the main thread. The width field selects the case: 0
     * is forwarded as a click with the ad name, 3 is a result whose position 0 means success and
     * any other position failure, and any other width is only logged. A width-3 event whose type
     * equals a StringDecoder value is dropped, and a null type there throws at equals.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(AdData adData) {
        // A null post is ignored.
        if (adData == null) {
            return;
        }
        String name = adData.getName();
        String title = adData.getType();
        int code = adData.getPosition();
        Logger2.logDebug(StringDecoder2.decode(new byte[0], 124), StringDecoder2.decode(new byte[0], 177) + adData.getWidth() + StringDecoder2.decode(new byte[0], 237) + name);
        if (adData.getWidth() == 0) {
            AdClickedCall(name);
            return;
        }
        if (adData.getWidth() == 3 && !title.equals(StringDecoder2.decode(new byte[0], 164))) {
            Logger2.logDebug(StringDecoder.decode(new byte[0], 3), StringDecoder2.decode(new byte[0], 116) + code);
            // For example, width 3 with position 0 gives AdResultCall(true), and width 3 with
            // position 2 gives AdResultCall(false).
            if (code == 0) {
                AdResultCall(true, adData);
            } else {
                AdResultCall(false, adData);
            }
        }
    }

    /**
     * Wrappers built on MainThreadRunner capture their arguments and let the SDK call run on the
     * main thread, so the Unity caller gets no result back and should not assume the call has
     * finished when this returns.
     */
    public void applicationExit() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().applicationExit();
            }
        });
    }

    /**
     * Reports a real-name check result to Unity. For non-empty input, status starts at 1 and
     * isAdult at 0; if the JSON has the status key, status is read, and when it is 0 and a
     * user-info key exists, that value is Base64-decoded, parsed as JSON and its adult field read.
     * A JSONException sets parsed to false, which picks another target, method and separator; any
     * other Throwable sends a fallback message and is rethrown. Empty or null input takes the
     * branch at the bottom.
     */
    public void authCertifyCallUnity(String authCertifyJsonString) {
        Logger2.logInfo(this.TAG, authCertifyJsonString);
        if (!TextUtils.isEmpty(authCertifyJsonString)) {
            int status = 1;
            int isAdult = 0;
            boolean parsed = true;
            try {
                try {
                    JSONObject json = new JSONObject(authCertifyJsonString);
                    if (json.has(StringDecoder2.decode(new byte[0], 250))) {
                        status = json.getInt(StringDecoder2.decode(new byte[0], 155));
                        if (status == 0 && json.has(StringDecoder.decode(new byte[0], 30))) {
                            // The decoded bytes become a String in the platform default charset.
                            String userInfoJsonStr = new String(Base64Codec.decode(json.getString(StringDecoder2.decode(new byte[0], 136))));
                            JSONObject userInfo = new JSONObject(userInfoJsonStr);
                            if (userInfo.has(StringDecoder.decode(new byte[0], 74))) {
                                isAdult = userInfo.getInt(StringDecoder.decode(new byte[0], 194));
                            }
                        }
                    }
                } catch (JSONException e) {
                    // status keeps any value read before the failure, so a status of 0 followed by
                    // unreadable user info is still sent as 0, with isAdult 0.
                    parsed = false;
                    Logger2.logInfo(this.TAG, StringDecoder2.decode(new byte[0], 38));
                }
            } catch (Throwable e) {
                // Any other failure is still reported to Unity before it is passed on
                UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[0], 234), StringDecoder2.decode(new byte[0], 192), status + StringDecoder2.decode(new byte[0], 162) + authCertifyJsonString + StringDecoder.decode(new byte[0], 46) + "0");
                throw e;
            }
            String vm;
            String method;
            StringBuilder arg;
            String separator;
            // Both branches build the same payload shape and differ only in target, method and
            // separators.
            if (parsed) {
                vm = StringDecoder.decode(new byte[0], 74);
                method = StringDecoder2.decode(new byte[0], 119);
                arg = new StringBuilder();
                arg.append(status);
                arg.append(StringDecoder2.decode(new byte[0], 33));
                arg.append(authCertifyJsonString);
                separator = StringDecoder2.decode(new byte[0], 17);
            } else {
                vm = StringDecoder2.decode(new byte[0], 221);
                method = StringDecoder2.decode(new byte[0], 138);
                arg = new StringBuilder();
                arg.append(status);
                arg.append(StringDecoder.decode(new byte[0], 217));
                arg.append(authCertifyJsonString);
                separator = StringDecoder.decode(new byte[0], 115);
            }
            // Payload is status, a separator, the raw input, another separator, then isAdult; for
            // example, status 0 and isAdult 1 give "0", a separator, the original JSON, a
            // separator, then "1".
            UnityPlayer.UnitySendMessage(vm, method, arg.append(separator).append(isAdult).toString());
            return;
        }
        // For empty or null input, the input is wrapped between two fixed fragments and sent with
        // no status or adult flag; null becomes the text "null" in the concatenation.
        String vm2 = StringDecoder.decode(new byte[0], 190);
        String method2 = StringDecoder.decode(new byte[0], 79);
        String args2 = StringDecoder2.decode(new byte[0], 112) + authCertifyJsonString + StringDecoder.decode(new byte[0], 150);
        UnityPlayer.UnitySendMessage(vm2, method2, args2);
    }

    public int authState() {
        return SdkBridge.getInstance().authState();
    }

    public void cashMoney(int gameCoin, String timestamp, String sign, float rate, int payType) {
        SdkBridge.getInstance().cashMoney(gameCoin, timestamp, sign, rate, payType);
    }

    /**
     * Passes idCardNumber first and name second, the reverse of this method's own parameter order.
     */
    public void certification(String name, String idCardNumber) {
        SdkBridge.getInstance().certification(idCardNumber, name);
    }

    public void checkOrderId(String orderId) {
        SdkBridge.getInstance().checkOrderId(orderId);
    }

    public void closeAccount() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().closeAccount();
            }
        });
    }

    public void closeAd(final String adId) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().closeAd(adId);
            }
        });
    }

    public void closeAutoPos(String autoPosName) {
        SdkBridge.getInstance().closeAutoPos(autoPosName);
    }

    public void closeMSGAD(String msgADName) {
        SdkBridge.getInstance().closeMSGAD(msgADName);
    }

    public String consumePayOrder(String userId) {
        return SdkBridge.getInstance().consumePayOrder(userId);
    }

    /**
     * Logs, then sends nid and url joined by a separator.
     */
    public void coolSplashCallUnity(String nid, String url) {
        Logger2.logInfo(this.TAG, StringDecoder2.decode(new byte[0], 41) + nid + StringDecoder2.decode(new byte[0], 119) + url);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[0], 184), StringDecoder2.decode(new byte[0], 228), nid + StringDecoder2.decode(new byte[0], 117) + url);
    }

    public void downloadApp(String json) {
        SdkBridge.getInstance().downloadApp(json);
    }

    /**
     * Routes CodedMessage results to the matching *CallUnity method on the main thread. Arguments
     * are cast by position with no checks, so a message whose args are too short or of the wrong
     * type throws here; codes with no case, such as 10 and 19, are ignored. Codes 0, 1, 2 and 22
     * are posted by the callbacks in login, getUserInfo, loginAndGetUserInfo and openWxCustomer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(CodedMessage msg) {
        // A null message is ignored.
        if (msg == null) {
            return;
        }
        Object[] args = msg.getArgs();
        switch (msg.getCode()) {
            case 0:
                // Code 0 carries only the success flag.
                loginResultCallUnity(((Boolean) args[0]).booleanValue());
                return;
            // getUserInfo posts code 1 and loginAndGetUserInfo posts code 2; both end in the same
            // Unity call.
            case 1:
            case 2:
                getUserInfoResultCallUnity(((Boolean) args[0]).booleanValue(), (String) args[1]);
                return;
            case 3:
                requestPushInfoCallUnity(((Boolean) args[0]).booleanValue());
                return;
            case 4:
                requestGameParamCallUnity((String) args[0], ((Integer) args[1]).intValue());
                return;
            case 5:
                requestCashInfoCallUnity(((Integer) args[0]).intValue(), ((Integer) args[1]).intValue(), (String) args[2]);
                return;
            case 6:
                requestIntegralDataCallUnity((String) args[0], (String) args[1]);
                return;
            case 7:
                requestNetCashInfoCallUnity(((Integer) args[0]).intValue(), (String) args[1], (String) args[2]);
                return;
            case 8:
                requestInviteInfoCallUnity(((Integer) args[0]).intValue(), (String) args[1], (String) args[2]);
                return;
            case 9:
                requestGetSceneNameCallUnity();
                return;
            // Code 11 carries status, payId, msg and tradeId, in the order PayResultCallUnity
            // takes them; args[1] must be an Integer.
            case 11:
                PayResultCallUnity((String) args[0], ((Integer) args[1]).intValue(), (String) args[2], (String) args[3]);
                return;
            case 12:
                requestHbGroupInfoCallUnity(((Integer) args[0]).intValue(), (String) args[1], (String) args[2]);
                return;
            case 13:
                requestQuestionCallUnity((String) args[0], (String) args[1]);
                return;
            case 14:
                requestCDKeyCallUnity((String) args[0], (String) args[1], (String) args[2]);
                return;
            case 15:
                requestPvpInfoCallUnity(((Integer) args[0]).intValue(), (String) args[1], (String) args[2]);
                return;
            case 16:
                requestSurveyCallUnity((String) args[0], (String) args[1]);
                return;
            case 17:
                requestApkUpdateCallUnity((String) args[0]);
                return;
            case 18:
                requestGetNodeInfoCallUnity();
                return;
            // Code 20 needs a Boolean followed by a String.
            case 20:
                onAdStart(((Boolean) args[0]).booleanValue(), (String) args[1]);
                return;
            case 21:
                msgAdResultCall((String) args[0]);
                return;
            case 22:
                openWxCustomerResultCallUnity((String) args[0], (String) args[1]);
                return;
            case 23:
                reportUserDataCallUnity((String) args[0], ((Integer) args[1]).intValue(), (String) args[2]);
                return;
            case 24:
                authCertifyCallUnity((String) args[0]);
                return;
            case 25:
                coolSplashCallUnity((String) args[0], (String) args[1]);
                return;
            case 26:
                unshippedCallUnity((String) args[0], (String) args[1]);
                return;
            case 27:
                questionnaireUnity(((Boolean) args[0]).booleanValue());
                return;
            default:
                return;
        }
    }

    public void exposure(String expName, String groupName) {
        SdkBridge.getInstance().exposure(expName, groupName);
    }

    /**
     * Level events run on the main thread; failLevel and finishLevel both pass the level name and
     * a result string.
     */
    public void failLevel(final String levelName, final String result) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().failLevel(levelName, result);
            }
        });
    }

    public void finishLevel(final String levelName, final String result) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().finishLevel(levelName, result);
            }
        });
    }

    public void gameHolidays() {
        SdkBridge.getInstance().gameHolidays();
    }

    public void gameSystemBind(String userId, String mobile, String parentId, String ext1, String ext2, int extCount) {
        SdkBridge.getInstance().gameSystemBind(userId, mobile, parentId, ext1, ext2, extCount);
    }

    /**
     * Login and query share SdkBridge.gameSystemLogin and are told apart by the first argument:
     * 1001 for login, 1002 for query.
     */
    public void gameSystemLogin(String userId, String account, String password, String nickname, int type, int state, int level, int count, HashMap<String, String> params, String ext1, String ext2, String ext3) {
        SdkBridge.getInstance().gameSystemLogin(1001, userId, account, password, nickname, type, state, level, count, params, ext1, ext2, ext3);
    }

    public void gameSystemQuery(String userId, String account, String password, String nickname, int type, int state, int level, int count, HashMap<String, String> params, String ext1, String ext2, String ext3) {
        SdkBridge.getInstance().gameSystemLogin(1002, userId, account, password, nickname, type, state, level, count, params, ext1, ext2, ext3);
    }

    /**
     * Registration reuses op 1001 with an empty userId, so SdkBridge receives it as a login
     * without a user id.
     */
    public void gameSystemRegister(String account, String password, String nickname, int type, int state, int level, int count, HashMap<String, String> params, String ext1, String ext2, String ext3) {
        SdkBridge.getInstance().gameSystemLogin(1001, "", account, password, nickname, type, state, level, count, params, ext1, ext2, ext3);
    }

    /**
     * Reports use op 2001.
     */
    public void gameSystemReport(String userId, int role, int online, int coin, HashMap<String, String> params, String ext1, String ext2) {
        SdkBridge.getInstance().gameSystemReport(2001, userId, role, online, coin, params, ext1, ext2);
    }

    /**
     * The getters that follow return SdkBridge's value unchanged, on the caller's thread.
     */
    public String getAdPositionParam(String adName, String param) {
        return SdkBridge.getInstance().getAdPositionParam(adName, param);
    }

    public String getAndroidId() {
        return SdkBridge.getInstance().getAndroidId();
    }

    public String getAppKey() {
        return SdkBridge.getInstance().getAppKey();
    }

    public String getAppName() {
        return SdkBridge.getInstance().getAppName();
    }

    public String getAppid() {
        return SdkBridge.getInstance().getAppid();
    }

    public String getAssetsFileData(String fileName) {
        return SdkBridge.getInstance().getAssetsFileData(fileName);
    }

    public boolean getAuditSwitch() {
        return SdkBridge.getInstance().getAuditSwitch();
    }

    public String getAutoNodeInfo() {
        return SdkBridge.getInstance().getAutoNodeInfo();
    }

    public int getBannerHeight(final String adId) {
        return SdkBridge.getInstance().getBannerHeight(adId);
    }

    public void getBlackConfig(String blackName) {
        SdkBridge.getInstance().getBlackConfig(blackName);
    }

    public int getButtonType(int btnType) {
        return SdkBridge.getInstance().getButtonType(btnType);
    }

    public String getBuyChannel() {
        return SdkBridge.getInstance().getBuyChannel();
    }

    public String getBuyUserId() {
        return SdkBridge.getInstance().getBuyUserId();
    }

    public void getCashConfig() {
        SdkBridge.getInstance().getCashConfig();
    }

    public String getChannel() {
        return SdkBridge.getInstance().getChannel();
    }

    public int getChargeStatus() {
        return SdkBridge.getInstance().getChargeStatus();
    }

    public void getChatList() {
        SdkBridge.getInstance().getChatList();
    }

    public String getCity() {
        return SdkBridge.getInstance().getCity();
    }

    public String getConfigValue(String key) {
        return SdkBridge.getInstance().getConfigValue(key);
    }

    public String getConfigVigameValue(String key) {
        return SdkBridge.getInstance().getConfigVigameValue(key);
    }

    public boolean getConsumeOrderSwitch() {
        return SdkBridge.getInstance().getConsumeOrderSwitch();
    }

    public int getCurBatteryLev() {
        return SdkBridge.getInstance().getCurBatteryLev();
    }

    public String getCustomSwitch(String json) {
        return SdkBridge.getInstance().getCustomSwitch(json);
    }

    public String getDefaultFeeInfo() {
        return SdkBridge.getInstance().getDefaultFeeInfo();
    }

    public String getDefaultFeeItem(int payType) {
        return SdkBridge.getInstance().getDefaultFeeItem(payType);
    }

    public int getDefaultPayType() {
        return SdkBridge.getInstance().getDefaultPayType();
    }

    public void getDhmInfo(String pkg) {
        SdkBridge.getInstance().getDhmInfo(pkg);
    }

    public String getDnid() {
        return SdkBridge.getInstance().getDnid();
    }

    public long getElapsedRealtime() {
        return SdkBridge.getInstance().getElapsedRealtime();
    }

    public String getFeeInfoByType(int payType) {
        return SdkBridge.getInstance().getFeeInfoByType(payType);
    }

    public String getFeeItemByTypeAndId(int payType, int id) {
        return SdkBridge.getInstance().getFeeItemByTypeAndId(payType, id);
    }

    public int getGiftCtrlFlagUse(int GiftCtrlType) {
        return SdkBridge.getInstance().getGiftCtrlFlagUse(GiftCtrlType);
    }

    public void getHbGroupMsg(int groupId, String nickname) {
        SdkBridge.getInstance().getHbGroupMsg(groupId, nickname);
    }

    public int getHideAdFlag() {
        return SdkBridge.getInstance().getHideAdFlag();
    }

    public String getImei() {
        return SdkBridge.getInstance().getImei();
    }

    public String getImsi() {
        return SdkBridge.getInstance().getImsi();
    }

    public void getIntegralData() {
        SdkBridge.getInstance().getIntegralData();
    }

    public void getInviteDevoteList(int startWid, int count) {
        SdkBridge.getInstance().getInviteDevoteList(startWid, count);
    }

    public void getInviteDrawList(int startWid, int count) {
        SdkBridge.getInstance().getInviteDrawList(startWid, count);
    }

    public void getInviteInfo() {
        SdkBridge.getInstance().getInviteInfo();
    }

    public String getIp() {
        return SdkBridge.getInstance().getIp();
    }

    public int getIsHarmonyOs() {
        return SdkBridge.getInstance().getIsHarmonyOs();
    }

    public boolean getKeyEnable() {
        return SdkBridge.getInstance().getKeyEnable();
    }

    public String getLaunchOption() {
        return SdkBridge.getInstance().getLaunchOption();
    }

    /**
     * gameLifecycle is created in the field initializer, so a Lifecycle is available even before
     * onCreate.
     */
    @Override
    public Lifecycle getLifecycle() {
        return this.gameLifecycle.getLifecycle();
    }

    public void getLostOrderData() {
        SdkBridge.getInstance().getLostOrderData();
    }

    public void getLostOrderDataV3() {
        SdkBridge.getInstance().getLostOrderDataV3();
    }

    public String getLsn() {
        return SdkBridge.getInstance().getLsn();
    }

    public void getMailConfig(final String androidAppPath) {
        SdkBridge.getInstance().getMailConfig(androidAppPath);
    }

    public int getMarketType() {
        return SdkBridge.getInstance().getMarketType();
    }

    public int getMusicVolume() {
        return SdkBridge.getInstance().getMusicVolume();
    }

    public String getNativeData(final String key) {
        return SdkBridge.getInstance().getNativeData(key);
    }

    public int getNetState() {
        return SdkBridge.getInstance().getNetState();
    }

    public String getOaid() {
        return SdkBridge.getInstance().getOaid();
    }

    public String getOpenGLVersion() {
        return SdkBridge.getInstance().getOpenGLVersion();
    }

    public void getOrderData(String startPage) {
        SdkBridge.getInstance().getOrderData(startPage);
    }

    public void getOrderDataV3(String startPage) {
        SdkBridge.getInstance().getOrderDataV3(startPage);
    }

    public String getPkgName() {
        return SdkBridge.getInstance().getPkgName();
    }

    public String getPrjid() {
        return SdkBridge.getInstance().getPrjid();
    }

    public void getProdouctData() {
        SdkBridge.getInstance().getProdouctData();
    }

    public void getProdouctDataV3() {
        SdkBridge.getInstance().getProdouctDataV3();
    }

    public int getQuestionResState() {
        return SdkBridge.getInstance().getQuestionResState();
    }

    public void getQuestionWinConfig() {
        SdkBridge.getInstance().getQuestionWinConfig();
    }

    public String getRedPacketSwitch() {
        return SdkBridge.getInstance().getRedPacketSwitch();
    }

    public void getReportUserData() {
        SdkBridge.getInstance().getReportUserData();
    }

    public String getSignature() {
        return SdkBridge.getInstance().getSignature();
    }

    public int getSurveyResState() {
        return SdkBridge.getInstance().getSurveyResState();
    }

    public void getSurveyVerForNet() {
        SdkBridge.getInstance().getSurveyVerForNet();
    }

    public void getSurveyWinConfig() {
        SdkBridge.getInstance().getSurveyWinConfig();
    }

    public String getTasksActvitys() {
        return SdkBridge.getInstance().getTasksActvitys();
    }

    public String getUnshippedOrderList() {
        return SdkBridge.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        SdkBridge.getInstance().getUnshippedOrderListInThread();
    }

    public String getUpdateInfo() {
        return SdkBridge.getInstance().getUpdateInfo();
    }

    /**
     * The result comes back through EventBus as code 1, so getUserInfoResultCallUnity runs on the
     * main thread whichever thread SdkBridge calls back on.
     */
    public void getUserInfo(int useLatest) {
        SdkBridge.getInstance().getUserInfo(useLatest, new SdkBridge.ResultCallback() {
            @Override
            public void onResult(boolean success, String value) {
                EventBus.getDefault().post(new CodedMessage(1, Boolean.valueOf(success), value));
            }
        });
    }

    /**
     * Appends one of two suffixes depending on success; a null userInfoJson becomes the text
     * "null".
     */
    public void getUserInfoResultCallUnity(boolean success, String userInfoJson) {
        String jsonStr;
        if (success) {
            jsonStr = userInfoJson + StringDecoder.decode(new byte[0], 65);
        } else {
            jsonStr = userInfoJson + StringDecoder2.decode(new byte[0], 201);
        }
        Logger2.logInfo(StringDecoder2.decode(new byte[0], 230), StringDecoder2.decode(new byte[0], 67) + jsonStr);
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[0], 192), StringDecoder.decode(new byte[0], 22), jsonStr);
    }

    public void getUserSysInfo(String androidAppPath) {
        SdkBridge.getInstance().getUserSysInfo(androidAppPath);
    }

    public String getUuid() {
        return SdkBridge.getInstance().getUuid();
    }

    public void getVerForNet() {
        SdkBridge.getInstance().getVerForNet();
    }

    public String getVerName() {
        return SdkBridge.getInstance().getVerName();
    }

    public int getVideoLimitOpenNum() {
        return SdkBridge.getInstance().getVideoLimitOpenNum();
    }

    public void getWeChatInfo(int openCustom) {
        SdkBridge.getInstance().getWeChatInfo(openCustom);
    }

    public String getWifiSSID() {
        return SdkBridge.getInstance().getWifiSSID();
    }

    public String getXyxConfigString() {
        return SdkBridge.getInstance().getXyxConfigString();
    }

    public boolean grantedPermission(String P) {
        return SdkBridge.getInstance().grantedPermission(P);
    }

    public void hideUpdateWin() {
        SdkBridge.getInstance().hideUpdateWin();
    }

    public boolean identityCardVerification(String idCardNumber) {
        return SdkBridge.getInstance().identityCardVerification(idCardNumber);
    }

    /**
     * ActivityBridge gets the activity first; then gameManager is set before initContext and
     * before it is added as an observer of this activity's lifecycle. onCreate calls this after
     * super.onCreate and EventBus registration and before gameLifecycle.dispatchCreate.
     */
    public void init() {
        ActivityBridge.getInstance().setActivity(this);
        SdkBridge instance = SdkBridge.getInstance();
        this.gameManager = instance;
        instance.initContext(this);
        getLifecycle().addObserver(this.gameManager);
    }

    public void initGameConfig(int useLatest) {
        SdkBridge.getInstance().initGameConfig(useLatest);
    }

    public void inviteADReport(int type) {
        SdkBridge.getInstance().inviteADReport(type);
    }

    public void inviteBindWX(final String code, String interACID, String userName, String passWord) {
        SdkBridge.getInstance().inviteBindWX(code, interACID, userName, passWord);
    }

    public void inviteGetRankInfo() {
        SdkBridge.getInstance().inviteGetRankInfo();
    }

    public void inviteLogin() {
        SdkBridge.getInstance().inviteLogin();
    }

    public void invitePassReport(int customID) {
        SdkBridge.getInstance().invitePassReport(customID);
    }

    public void inviteShare() {
        SdkBridge.getInstance().inviteShare();
    }

    public void inviteVisit() {
        SdkBridge.getInstance().inviteVisit();
    }

    public void inviteWithDraw(int type, float amount) {
        SdkBridge.getInstance().inviteWithDraw(type, amount);
    }

    public boolean isAdBeOpenInLevel(String adId, int stageId) {
        return SdkBridge.getInstance().isAdBeOpenInLevel(adId, stageId);
    }

    public boolean isAdReady(String adName) {
        return SdkBridge.getInstance().isAdReady(adName);
    }

    public boolean isAdTypeExist(String adType) {
        return SdkBridge.getInstance().isAdTypeExist(adType);
    }

    public boolean isBillingPointExist(String sid) {
        return SdkBridge.getInstance().isBillingPointExist(sid);
    }

    /**
     * Goes through gameManager, so it throws NullPointerException if called before init.
     */
    public boolean isExistModule(String name) {
        return this.gameManager.isExistModule(name);
    }

    public boolean isMoreGameBtn() {
        return SdkBridge.getInstance().isMoreGameBtn();
    }

    public boolean isPayReady() {
        return SdkBridge.getInstance().isPayReady();
    }

    public boolean isSupportExit() {
        return SdkBridge.getInstance().isSupportExit();
    }

    public boolean isSupportSocialAgent(int id) {
        return SdkBridge.getInstance().isSupportSocialAgent(id);
    }

    public void kafkaReport(int type, String event) {
        SdkBridge.getInstance().kafkaReport(type, event);
    }

    /**
     * Only the success flag is posted, as code 0; the value string is dropped.
     */
    public void login(int op) {
        SdkBridge.getInstance().login(op, new SdkBridge.ResultCallback() {
            @Override
            public void onResult(boolean success, String value) {
                EventBus.getDefault().post(new CodedMessage(0, Boolean.valueOf(success)));
            }
        });
    }

    /**
     * Posts code 2 with both the flag and the value, which is then handled like the getUserInfo
     * result.
     */
    public void loginAndGetUserInfo(int op) {
        SdkBridge.getInstance().loginAndGetUserInfo(op, new SdkBridge.ResultCallback() {
            @Override
            public void onResult(boolean success, String value) {
                EventBus.getDefault().post(new CodedMessage(2, Boolean.valueOf(success), value));
            }
        });
    }

    /**
     * Sends one of two fixed payloads, so only the flag from the login result reaches Unity.
     */
    public void loginResultCallUnity(boolean success) {
        String jsonStr;
        if (success) {
            jsonStr = StringDecoder2.decode(new byte[0], 231);
        } else {
            jsonStr = StringDecoder2.decode(new byte[0], 125);
        }
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[0], 50), StringDecoder2.decode(new byte[0], 226), jsonStr);
    }

    /**
     * Logs the reward data at error level, then forwards it unchanged.
     */
    public void msgAdResultCall(String rewardData) {
        Log.e(StringDecoder.decode(new byte[0], 172), StringDecoder2.decode(new byte[0], 207) + rewardData);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[0], 206), StringDecoder2.decode(new byte[0], 179), rewardData);
    }

    public String nativeGetConfigString() {
        return SdkBridge.getInstance().nativeGetConfigString();
    }

    public void netCashAwardCoins(int type) {
        SdkBridge.getInstance().netCashAwardCoins(type);
    }

    public void netCashBindAL(String name) {
        SdkBridge.getInstance().netCashBindAL(name);
    }

    public void netCashBindWX(String code, String interACID, String userName, String passWord) {
        SdkBridge.getInstance().netCashBindWX(code, interACID, userName, passWord);
    }

    public void netCashCustomWithDraw(String param, float rate) {
        SdkBridge.getInstance().netCashCustomWithDraw(param, rate);
    }

    public void netCashEnterWallet() {
        SdkBridge.getInstance().netCashEnterWallet();
    }

    public void netCashGetCoins() {
        SdkBridge.getInstance().netCashGetCoins();
    }

    public void netCashGetNewWithDraw(String param1, String param2, float rate) {
        SdkBridge.getInstance().netCashGetNewWithDraw(param1, param2, rate);
    }

    public void netCashGetPiggly() {
        SdkBridge.getInstance().netCashGetPiggly();
    }

    public void netCashGetPigglyInfo() {
        SdkBridge.getInstance().netCashGetPigglyInfo();
    }

    public void netCashGetRecordRequire(String param1) {
        SdkBridge.getInstance().netCashGetRecordRequire(param1);
    }

    public void netCashGetRequireWithDraw(String requestAmount, String valueType, int reqType) {
        SdkBridge.getInstance().netCashGetRequireWithDraw(requestAmount, valueType, reqType);
    }

    public void netCashGetUserInfo(String param1, String param2) {
        SdkBridge.getInstance().netCashGetUserInfo(param1, param2);
    }

    public void netCashGetWithDrawConfig() {
        SdkBridge.getInstance().netCashGetWithDrawConfig();
    }

    /**
     * The status argument is a fixed StringDecoder value here; the three-argument overload further
     * down takes it from the caller.
     */
    public void netCashLimitWithdraw(int isShortCut, float amount) {
        SdkBridge.getInstance().netCashLimitWithdraw(StringDecoder2.decode(new byte[0], 186), isShortCut, amount);
    }

    public void netCashLogin() {
        SdkBridge.getInstance().netCashLogin();
    }

    public void netCashQuickAward(int type, String param, int isShortCut) {
        SdkBridge.getInstance().netCashQuickAward(type, param, isShortCut);
    }

    public void netCashWXLogin(String code, String interACID, String userName, String passWord) {
        SdkBridge.getInstance().netCashWXLogin(code, interACID, userName, passWord);
    }

    public void netCashWithDrawCoins(String param1, int amount, float rate) {
        SdkBridge.getInstance().netCashWithDrawCoins(param1, amount, rate);
    }

    /**
     * As in netCashLimitWithdraw, the status is fixed here, while the three-argument overload
     * takes it from the caller.
     */
    public void netCashWithdraw(int withdrawType, float amount) {
        SdkBridge.getInstance().netCashWithdraw(StringDecoder.decode(new byte[0], 38), withdrawType, amount);
    }

    /**
     * The parameters are captured by the Runnable, which Java allows because they are never
     * reassigned.
     */
    public void notifyNotification(int id, String notifyIconName, long delayMillis, int notifyMillis, HashMap<String, String> options) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().notifyNotification(id, notifyIconName, delayMillis, notifyMillis, options);
            }
        });
    }

    /**
     * super runs first, then the result is passed to the helper.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.gameLifecycle.dispatchActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Payload is "true" or "false", a separator, then adInfo.
     */
    public void onAdStart(boolean success, String adInfo) {
        String jniArgs = Boolean.toString(success) + StringDecoder.decode(new byte[0], 5) + adInfo;
        Log.e(StringDecoder.decode(new byte[0], 17), StringDecoder2.decode(new byte[0], 145) + jniArgs);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[0], 90), StringDecoder.decode(new byte[0], 70), jniArgs);
    }

    /**
     * super.onBackPressed is not called, so the parent's back handling does not run; the back key
     * only triggers gameLifecycle.release.
     */
    @Override
    public void onBackPressed() {
        this.gameLifecycle.release();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Orientation from PromoConfig is applied before super.onCreate, and any exception
            // while reading it is swallowed, so the activity keeps its default orientation.
            setRequestedOrientation(PromoConfig.getInstance().getOrientation());
        } catch (Exception e) {
        }
        // The tap counters start clear, so the first tap of the hidden gesture always opens a new
        // window.
        this.clickStartTime = 0L;
        this.clickTime = 0;
        super.onCreate(savedInstanceState);
        // Registration comes before init, so events posted while initialising are delivered to
        // this activity's @Subscribe methods.
        EventBus.getDefault().register(this);
        init();
        // dispatchCreate runs after init, so gameManager is already registered as an observer when
        // the create event is dispatched.
        this.gameLifecycle.dispatchCreate(savedInstanceState, this);
        try {
            // Update settings come from PromoConfig; any exception here is ignored and creation
            // continues.
            if (PromoConfig.getInstance().shouldHideUpdateWin()) {
                hideUpdateWin();
            }
            boolean isForceUpdate = PromoConfig.getInstance().isForceUpdate();
            if (isForceUpdate) {
                // setForceUpdate is only ever called with true from here.
                SdkBridge.getInstance().setForceUpdate(isForceUpdate);
            }
        } catch (Exception e2) {
        }
        // SdkBridge's exit callback destroys the mUnityPlayer inherited from UnityPlayerActivity.
        SdkBridge.getInstance().setExitCallBack(new SdkBridge.ExitCallback() {
            @Override
            public void onExit() {
                Logger2.logDebug(UnityGameActivity.this.TAG, StringDecoder2.decode(new byte[0], 59));
                UnityGameActivity.this.mUnityPlayer.destroy();
            }
        });
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first, then EventBus unregistration so no handler runs on the
        // destroyed activity, then the helper.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        this.gameLifecycle.dispatchDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While keys are disabled, the event is reported as not handled and never reaches the
        // parent's handling.
        if (!this.gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!this.gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.gameLifecycle.dispatchNewIntent(this, intent);
    }

    public void onPageEnd(final String pageName) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().onPageEnd(pageName);
            }
        });
    }

    public void onPageStart(final String pageName) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().onPageStart(pageName);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keys are disabled with no delay whenever the activity pauses; onResume restores them.
        this.gameManager.setKeyEnable(false, 0L);
        this.gameLifecycle.dispatchPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Maps the result to a status for Unity: any request code other than 1 gets 3 and returns
        // without calling super. For code 1 on API 23 and up, 0 means no permission was denied, 1
        // that one was denied and no rationale should be shown for the first permission, and 2
        // that one was denied and a rationale should be shown. On older APIs, code 1 sends
        // nothing.
        if (requestCode != 1) {
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        }
        if (requestCode == 1 && Build.VERSION.SDK_INT >= 23) {
            boolean hasNoPermission = false;
            // The loop does not stop early; a denial anywhere sets the flag.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasNoPermission = true;
                }
            }
            // An empty permissions array leaves the flag false and sends status 0 with an empty
            // array.
            if (!hasNoPermission) {
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
            } else if (!shouldShowRequestPermissionRationale(permissions[0])) {
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
            } else {
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
            }
        }
        // super is reached only for request code 1.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keys are set back to SdkBridge's isKey value with 600 passed as the delay.
        this.gameManager.setKeyEnable(this.gameManager.isKey(), 600L);
        this.gameLifecycle.dispatchResume(this);
        // Focus handling is run once by hand so maybeShowAd sees focus on every resume.
        onWindowFocusChanged(true);
        // test() runs on every resume, and each run adds another strip view; all of them share the
        // same click counters.
        test();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.gameLifecycle.dispatchStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.gameLifecycle.dispatchStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each focus change, including the forced one from onResume, lets gameLifecycle decide
        // whether to show an ad.
        this.gameLifecycle.maybeShowAd(hasFocus);
        Logger2.logDebug(this.TAG, StringDecoder.decode(new byte[0], 53));
    }

    public void openActivityNotice() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openActivityNotice();
            }
        });
    }

    public void openActivityPage() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openActivityPage();
            }
        });
    }

    /**
     * The web, market and mini-program openers declare their strings final so the Runnable can use
     * them.
     */
    public void openActivityWeb(final String url, final String title) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openActivityWeb(url, title);
            }
        });
    }

    public void openAd(final String adId) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openAd(adId);
            }
        });
    }

    public void openAppraise() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openAppraise();
            }
        });
    }

    public void openAuth() {
        SdkBridge.getInstance().openAuth();
    }

    public void openAutoPos(String autoPosName) {
        SdkBridge.getInstance().openAutoPos(autoPosName);
    }

    public void openClientCenter(String msgName, String userName, boolean ask) {
        SdkBridge.getInstance().openClientCenter(msgName, userName, ask);
    }

    public void openDB() {
        SdkBridge.getInstance().openDB();
    }

    /**
     * Returns SdkBridge's int result for the deep link unchanged.
     */
    public int openDeepLink(String deepLink) {
        return SdkBridge.getInstance().openDeepLink(deepLink);
    }

    public void openDialogWeb(final String url, final String title) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openDialogWeb(url, title);
            }
        });
    }

    public void openExitGame() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openExitGame();
            }
        });
    }

    public void openFeedback() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openFeedback();
            }
        });
    }

    public void openInnerUrl(final String url) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openInnerUrl(url);
            }
        });
    }

    public void openIntegralActivity() {
        SdkBridge.getInstance().openIntegralActivity();
    }

    public void openMarket(final String pkgName) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openMarket(pkgName);
            }
        });
    }

    public void openMarketPlus(final String pkgName, final String url) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openMarketPlus(pkgName, url);
            }
        });
    }

    public void openMiniProgram(final String APPID, final String url) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openMiniProgram(APPID, url);
            }
        });
    }

    public void openMoreGame() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openMoreGame();
            }
        });
    }

    public void openNewIntegralActivity(String androidAppPath) {
        SdkBridge.getInstance().openNewIntegralActivity(androidAppPath);
    }

    public void openNewIntegralActivityV3(String androidAppPath) {
        SdkBridge.getInstance().openNewIntegralActivityV3(androidAppPath);
    }

    public boolean openNotificationSettings() {
        return SdkBridge.getInstance().openNotificationSettings();
    }

    public void openPrivacyPolicy() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openPrivacyPolicy();
            }
        });
    }

    public void openQuestionH5(String androidAppPath) {
        SdkBridge.getInstance().openQuestionH5(androidAppPath);
    }

    public void openQuestionnaire(final String androidAppPath) {
        SdkBridge.getInstance().openQuestionnaire(androidAppPath);
    }

    public void openRank() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openRank();
            }
        });
    }

    public void openSurveyH5(String androidAppPath) {
        SdkBridge.getInstance().openSurveyH5(androidAppPath);
    }

    public void openUrl(final String url) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openUrl(url);
            }
        });
    }

    public void openUserAgreement() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openUserAgreement();
            }
        });
    }

    public void openUserAgreementByWeb() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public void openUserAgreementNoCompany() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    /**
     * The open flag from the callback is ignored; two fields are read from the JSON and posted as
     * code 22, url first, so openWxCustomerResultCallUnity runs on the main thread. If parsing
     * fails after the first field is read, that value is kept and the other stays empty; if it
     * fails at once, both are empty.
     */
    public void openWxCustomer(final String url, final String title) {
        SdkBridge.getInstance().openWxCustomer(url, title, new SdkBridge.ResultCallback() {
            @Override
            public void onResult(boolean open, String json) {
                String strContent = "";
                String strUrl = "";
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    strUrl = jsonObj.getString(StringDecoder2.decode(new byte[0], 144));
                    strContent = jsonObj.getString(StringDecoder2.decode(new byte[0], 128));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new CodedMessage(22, strUrl, strContent));
            }
        });
    }

    /**
     * Payload is url, a separator, then content.
     */
    public void openWxCustomerResultCallUnity(String url, String content) {
        StringBuilder jniArgs = new StringBuilder();
        jniArgs.append(url);
        jniArgs.append(StringDecoder2.decode(new byte[0], 233));
        jniArgs.append(content);
        Logger2.logWarning(StringDecoder.decode(new byte[0], 227), StringDecoder2.decode(new byte[0], 142) + jniArgs.toString());
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[0], 105), StringDecoder2.decode(new byte[0], 48), jniArgs.toString());
    }

    // The third argument is not forwarded.
    public void openYsAd(final String TJDebugLog, final int absH, int reserved, final int absW, final int width) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openYsAd(TJDebugLog, absH, absW, width);
            }
        });
    }

    /**
     * Reads a deep link from an asset file named by a StringDecoder value and opens it through the
     * same SdkBridge call as openDeepLink, returning that call's result.
     */
    public int openZfbDp() {
        String deepLink = (getAssetsFileData(StringDecoder2.decode(new byte[0], 197)));
        return SdkBridge.getInstance().openDeepLink(deepLink);
    }

    /**
     * The orderPay overloads all defer to the main thread and pass their arguments through
     * unchanged.
     */
    public void orderPay(final int priceCoin) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(priceCoin);
            }
        });
    }

    public void orderPayWithType(final int payType, final int serverId, final int good, final String playerId) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPayWithType(payType, serverId, good, playerId);
            }
        });
    }

    public void pullLaunchAppList(String json) {
        SdkBridge.getInstance().pullLaunchAppList(json);
    }

    public void pvpAdReport(final int actionType) {
        SdkBridge.getInstance().pvpAdReport(actionType);
    }

    public void pvpBindWX(final String code, String interACID, String userName) {
        SdkBridge.getInstance().pvpBindWX(code, interACID, userName);
    }

    public void pvpGameStart(String userName) {
        SdkBridge.getInstance().pvpGameStart(userName);
    }

    public void pvpLogin(String unionId, String nickName, String headImages) {
        SdkBridge.getInstance().pvpLogin(unionId, nickName, headImages);
    }

    public void pvpReceiveAward(String userName) {
        SdkBridge.getInstance().pvpReceiveAward(userName);
    }

    public void pvpTicketReport(int index, int userTicket) {
        SdkBridge.getInstance().pvpTicketReport(index, userTicket);
    }

    public void pvpWithDraw(String userName) {
        SdkBridge.getInstance().pvpWithDraw(userName);
    }

    public void pvpWithDrawList(int index, final int size) {
        SdkBridge.getInstance().pvpWithDrawList(index, size);
    }

    /**
     * The boolean is sent as the text "true" or "false".
     */
    public void questionnaireUnity(boolean result) {
        Logger2.logInfo(this.TAG, StringDecoder.decode(new byte[0], 135) + result);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[0], 110), StringDecoder.decode(new byte[0], 208), "" + result);
    }

    public boolean redeemEnable() {
        return SdkBridge.getInstance().redeemEnable();
    }

    public void replenishmentPayOrder() {
        SdkBridge.getInstance().replenishmentPayOrder();
    }

    public void reportAbTestAction(String actionName) {
        SdkBridge.getInstance().reportAbTestAction(actionName);
    }

    public void reportBalance(int balance, int source) {
        SdkBridge.getInstance().reportBalance(balance, source);
    }

    public void reportIntegral(String androidAppPath) {
        SdkBridge.getInstance().reportIntegral(androidAppPath);
    }

    public void reportUserData(String json) {
        SdkBridge.getInstance().reportUserData(json);
    }

    /**
     * The payload joins three parts with '#': for example, pName "p1", stageId 0 and url "u" give
     * "p1#", the stage-0 label, then "#u"; any nonzero stageId picks the other label.
     */
    public void reportUserDataCallUnity(String pName, int stageId, String url) {
        Logger2.logInfo(this.TAG, url);
        String strLevel = stageId == 0 ? StringDecoder2.decode(new byte[0], 98) : StringDecoder.decode(new byte[0], 75);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[0], 191), StringDecoder.decode(new byte[0], 26), pName + "#" + strLevel + "#" + url);
    }

    public void reportUserGameInfo(String gameId, String headImg, int coinCount, String coinId, String gameName, String sceneName, int guildId, int stageId, String json) {
        SdkBridge.getInstance().reportUserGameInfo(gameId, headImg, coinCount, coinId, gameName, sceneName, guildId, stageId, json);
    }

    public void requestApkUpdateCallUnity(String url) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[0], 95), StringDecoder2.decode(new byte[0], 176), url);
    }

    /**
     * Payload is state, jniArgs and cDKey, each pair split by its own separator.
     */
    public void requestCDKeyCallUnity(String state, String jniArgs, String cDKey) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[0], 57), StringDecoder2.decode(new byte[0], 163), state + StringDecoder.decode(new byte[0], 151) + jniArgs + StringDecoder.decode(new byte[0], 28) + cDKey);
    }

    /**
     * url comes first, then token and urlCode, each after its own separator.
     */
    public void requestCashInfoCallUnity(int token, int urlCode, String url) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[0], 211), StringDecoder2.decode(new byte[0], 174), url + StringDecoder2.decode(new byte[0], 58) + token + StringDecoder.decode(new byte[0], 122) + urlCode);
    }

    /**
     * Only gameCoinAmount is sent, as decimal text; for example, 250 becomes "250".
     */
    public void requestGameParamCallUnity(String timestamp, int gameCoinAmount) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[0], 43), StringDecoder.decode(new byte[0], 115), gameCoinAmount + "");
    }

    public void requestGetNodeInfoCallUnity() {
        Logger2.logDebug(StringDecoder2.decode(new byte[0], 176), StringDecoder2.decode(new byte[0], 222));
        // The payload is empty, so the message itself is the signal.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[0], 63), StringDecoder.decode(new byte[0], 18), "");
    }

    public void requestGetSceneNameCallUnity() {
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[0], 139), StringDecoder.decode(new byte[0], 161), "");
    }

    public void requestHbGroupInfoCallUnity(int nodeInfo, String pInfo, String sn) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[0], 27), StringDecoder.decode(new byte[0], 32), nodeInfo + StringDecoder2.decode(new byte[0], 135) + pInfo + StringDecoder2.decode(new byte[0], 82) + sn);
    }

    public void requestIntegralDataCallUnity(String cname, String cIon) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[0], 64), StringDecoder2.decode(new byte[0], 94), cname + StringDecoder.decode(new byte[0], 93) + cIon);
    }

    public void requestInviteInfoCallUnity(int state, String code, String cDesc) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[0], 129), StringDecoder.decode(new byte[0], 176), state + StringDecoder2.decode(new byte[0], 104) + code + StringDecoder.decode(new byte[0], 185) + cDesc);
    }

    public void requestNetCashInfoCallUnity(int requestCode, String countDesc, String coins) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[0], 199), StringDecoder2.decode(new byte[0], 36), requestCode + StringDecoder.decode(new byte[0], 62) + countDesc + StringDecoder.decode(new byte[0], 73) + coins);
    }

    public void requestPermissions(final String packageName) {
        SdkBridge.getInstance().requestPermissions(packageName);
    }

    /**
     * One of two fixed payloads is sent depending on the flag.
     */
    public void requestPushInfoCallUnity(boolean enableState) {
        String jsonStr;
        if (enableState) {
            jsonStr = StringDecoder.decode(new byte[0], 182);
        } else {
            jsonStr = StringDecoder.decode(new byte[0], 123);
        }
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[0], 181), StringDecoder2.decode(new byte[0], 156), jsonStr);
    }

    public void requestPvpInfoCallUnity(int password, String userName, String androidId) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[0], 113), StringDecoder.decode(new byte[0], 162), password + StringDecoder2.decode(new byte[0], 225) + userName + StringDecoder2.decode(new byte[0], 106) + androidId);
    }

    public void requestQuestionCallUnity(String state, String result) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[0], 240), StringDecoder2.decode(new byte[0], 88), state + StringDecoder2.decode(new byte[0], 249) + result);
    }

    public void requestSurveyCallUnity(String timestamp, String oaid) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[0], 161), StringDecoder.decode(new byte[0], 28), timestamp + StringDecoder2.decode(new byte[0], 130) + oaid);
    }

    public void requestXyxConfig(String json) {
        SdkBridge.getInstance().requestXyxConfig(json);
    }

    /**
     * The setters from here on pass their value straight to SdkBridge on the caller's thread.
     */
    public void setAccountId(String accountId) {
        SdkBridge.getInstance().setAccountId(accountId);
    }

    public void setAuthForceClose(boolean state) {
        SdkBridge.getInstance().setAuthForceClose(state);
    }

    public void setConsumeOrderSwitch(boolean status) {
        SdkBridge.getInstance().setConsumeOrderSwitch(status);
    }

    public void setDomainType(int id) {
        SdkBridge.getInstance().setDomainType(id);
    }

    public void setGameName(String mid) {
        SdkBridge.getInstance().setGameName(mid);
    }

    public void setGameSystemUrl(String res) {
        SdkBridge.getInstance().setGameSystemUrl(res);
    }

    public void setHideAdFlag(int arg) {
        SdkBridge.getInstance().setHideAdFlag(arg);
    }

    /**
     * The Unity-facing toggle always passes a delay of 0, unlike the 600 used in onResume.
     */
    public void setKeyEnable(boolean keyEnable) {
        SdkBridge.getInstance().setKeyEnable(keyEnable, 0L);
    }

    public void setLogFlag(boolean flag) {
        SdkBridge.getInstance().setLogFlag(flag);
    }

    public void setNodeInfo(String msgName) {
        SdkBridge.getInstance().setNodeInfo(msgName);
    }

    public void setPayWxFirst() {
        SdkBridge.getInstance().setPayWxFirst();
    }

    public void setPayZfbFirst() {
        SdkBridge.getInstance().setPayZfbFirst();
    }

    public void setSceneName(String res) {
        SdkBridge.getInstance().setSceneName(res);
    }

    public void setTjParameter(String gameVer) {
        SdkBridge.getInstance().setTjParameter(gameVer);
    }

    public void setTrackArtifact(final String json) {
        SdkBridge.getInstance().setTrackArtifact(json);
    }

    public void share(final HashMap<String, String> params) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().share(params);
            }
        });
    }

    public void shockPhone() {
        SdkBridge.getInstance().shockPhone();
    }

    public void shockPhoneTime(long millis) {
        SdkBridge.getInstance().shockPhoneTime(millis);
    }

    public void showMsgAD(String androidAppPath, String world) {
        SdkBridge.getInstance().showMsgAD(androidAppPath, world);
    }

    public void showPayFailDialog() {
        SdkBridge.getInstance().showPayFailDialog();
    }

    public void showToast(final String message) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().showToast(message);
            }
        });
    }

    /**
     * The debug dialog is handled entirely by ActivityBridge.
     */
    public void showYXDebugDialog() {
        ActivityBridge.getInstance().invokeConfiguredMethod();
    }

    public void startLevel(final String levelName) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().startLevel(levelName);
            }
        });
    }

    public void sumbitRankData(final String levelName, final int finish, final int score, final int time, final int mode) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().sumbitRankData(levelName, finish, score, time, mode);
            }
        });
    }

    // Adds an invisible strip in the top-right corner; five taps within two seconds
    // load a configured class by reflection and call its configured method with this activity.
    public void test() {
        // The strip is a transparent FrameLayout whose only job is to count taps.
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                // A tap at least 2000 ms after the window start opens a new window with count 1,
                // and the very first tap always does so because clickStartTime is 0. For example,
                // taps at 0, 400, 800, 1200 and 1600 ms reach 5 and fire; if the fifth comes at
                // 2100 ms, it starts a new window instead.
                if (now - UnityGameActivity.this.clickStartTime >= 2000) {
                    UnityGameActivity.this.clickTime = 1;
                    UnityGameActivity.this.clickStartTime = now;
                } else {
                    UnityGameActivity.this.clickTime++;
                    if (UnityGameActivity.this.clickTime >= 5) {
                        // Both counters are reset before the reflective call, so a failure below
                        // still leaves the gesture ready for the next five taps.
                        UnityGameActivity.this.clickTime = 0;
                        UnityGameActivity.this.clickStartTime = 0L;
                        Logger2.logDebug(UnityGameActivity.this.TAG, StringDecoder.decode(new byte[0], 61));
                        // The class name comes from SettingsHelper; a null or unknown name makes
                        // Class.forName throw, and the catch below logs it.
                        String activityName = SettingsHelper.shared().getText(StringDecoder.decode(new byte[0], 193));
                        Logger2.logDebug(UnityGameActivity.this.TAG, StringDecoder2.decode(new byte[0], 124) + activityName);
                        try {
                            Class c = Class.forName(activityName);
                            // newInstance needs an accessible no-argument constructor.
                            Object o = c.newInstance();
                            Class[] parameterTypes = {Activity.class};
                            Object[] args = {UnityGameActivity.this};
                            // The method name is read from SettingsHelper and falls back to a
                            // fixed name when empty.
                            String strMethodName = SettingsHelper.shared().getValue(StringDecoder.decode(new byte[0], 68), StringDecoder.decode(new byte[0], 49));
                            if (TextUtils.isEmpty(strMethodName)) {
                                strMethodName = StringDecoder2.decode(new byte[0], 83);
                            }
                            // The method must be public and take exactly one Activity parameter.
                            Method m = c.getMethod(strMethodName, parameterTypes);
                            m.invoke(o, args);
                        } catch (Exception e) {
                            // Lookup, construction and invocation failures all end here; an
                            // exception thrown inside the invoked method arrives wrapped in an
                            // InvocationTargetException.
                            Logger2.logDebug(UnityGameActivity.this.TAG, StringDecoder2.decode(new byte[0], 99) + e.toString());
                        }
                    }
                }
                // The count is logged after every tap, including the one that resets it to 0.
                Logger2.logDebug(UnityGameActivity.this.TAG, StringDecoder2.decode(new byte[0], 92) + UnityGameActivity.this.clickTime);
            }
        });
        // The strip is 10 dp wide and 60 dp tall, converted to pixels by DensityUtil.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtil.dp(this, 10.0f), DensityUtil.dp(this, 60.0f));
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        // addContentView places the strip above the existing content, so it catches taps in that
        // corner.
        addContentView(frameLayout, lp);
    }

    public void unshippedCallUnity(String orderId, String orderNumber) {
        Logger2.logInfo(this.TAG, StringDecoder.decode(new byte[0], 163) + orderId + StringDecoder2.decode(new byte[0], 153) + orderNumber);
        // Payload is a fixed prefix, orderId, a separator, then orderNumber.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[0], 60), StringDecoder2.decode(new byte[0], 73), StringDecoder2.decode(new byte[0], 44) + orderId + StringDecoder2.decode(new byte[0], 224) + orderNumber);
    }

    public void updateADCfg() {
        SdkBridge.getInstance().updateADCfg();
    }

    public void updateOrderState(final String dec) {
        SdkBridge.getInstance().updateOrderState(dec);
    }

    public void updateOrderStateV3(final String dec) {
        SdkBridge.getInstance().updateOrderStateV3(dec);
    }

    public void useCDKey(final String code) {
        SdkBridge.getInstance().useCDKey(code);
    }

    public String wordFilter(String content) {
        return SdkBridge.getInstance().wordFilter(content);
    }

    public void wordFilterUpdate() {
        SdkBridge.getInstance().wordFilterUpdate();
    }

    public void xyxAdClickExposure(final boolean isClick, final String aid) {
        SdkBridge.getInstance().xyxAdClickExposure(isClick, aid);
    }

    /**
     * This overload carries an event id and price in addition to the count and coin type.
     */
    public void TJBonus(String eventId, int cOunt, double priceInVirtualCurrency, int CoinType) {
        SdkBridge.getInstance().bonus(eventId, cOunt, priceInVirtualCurrency, CoinType);
    }

    public void TJCustomEvent(String eventId, String parameters) {
        SdkBridge.getInstance().TJCustomEvent(eventId, parameters);
    }

    /**
     * Converts a flat JSON object into a String map and reports it: getString turns numbers and
     * booleans into text, empty keys are skipped, and a duration of -1 sends a custom event
     * instead of a timed one. For example, {"lvl":3} with duration 30 becomes {lvl="3"} reported
     * with 30. Empty or null text sends nothing, and any parse error is printed and swallowed.
     */
    public void TJEventValue(String eventId, String jsonStrP, int duration) {
        try {
            if (!TextUtils.isEmpty(jsonStrP)) {
                HashMap<String, String> parameters = new HashMap<>();
                JSONObject json = new JSONObject(jsonStrP);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String keyStr = keys.next().toString();
                    String valueStr = json.getString(keyStr);
                    if (!TextUtils.isEmpty(keyStr)) {
                        parameters.put(keyStr, valueStr);
                    }
                }
                if (duration == -1) {
                    SdkBridge.getInstance().TJCustomEvent(eventId, parameters);
                } else {
                    SdkBridge.getInstance().TJEventValue(eventId, parameters, duration);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void TJPay(String cash, String coin, int source) {
        // Amounts arrive as text; a value Double.parseDouble cannot read throws
        // NumberFormatException to the caller, since nothing here catches it.
        SdkBridge.getInstance().TJPay(Double.parseDouble(cash), Double.parseDouble(coin), source);
    }

    public void TJPayAndBuy(String cash, String item, int itemNumber, String priceInVirtualCurrency, int source) {
        // Same parsing as TJPay, so both cash and price must be numeric text.
        SdkBridge.getInstance().TJPayAndBuy(Double.parseDouble(cash), item, itemNumber, Double.parseDouble(priceInVirtualCurrency), source);
    }

    /**
     * Login without a user id, using the same op 1001 as gameSystemRegister.
     */
    public void gameSystemLogin(String account, String password, String nickname, int type, int state, int level, int count, HashMap<String, String> params, String ext1, String ext2, String ext3) {
        SdkBridge.getInstance().gameSystemLogin(1001, "", account, password, nickname, type, state, level, count, params, ext1, ext2, ext3);
    }

    /**
     * Query by user id only: every other field is zero or empty, and the empty string in the
     * params position selects the SdkBridge overload that accepts a String there.
     */
    public void gameSystemQuery(String userId) {
        SdkBridge.getInstance().gameSystemLogin(1002, userId, "", "", "", 0, 0, 0, 0, "", "", "", "");
    }

    /**
     * This report form passes three extension strings and no params map.
     */
    public void gameSystemReport(String userId, int role, int online, int coin, String ext1, String ext2, String ext3) {
        SdkBridge.getInstance().gameSystemReport(2001, userId, role, online, coin, ext1, ext2, ext3);
    }

    /**
     * This overload takes timestamp, sign and a float, where the earlier one takes an amount,
     * value type and int request type.
     */
    public void netCashGetRequireWithDraw(String timestamp, String sign, float coins) {
        SdkBridge.getInstance().netCashGetRequireWithDraw(timestamp, sign, coins);
    }

    public void netCashLimitWithdraw(String status, int isShortCut, float amount) {
        SdkBridge.getInstance().netCashLimitWithdraw(status, isShortCut, amount);
    }

    public void netCashWithdraw(String status, int withdrawType, float amount) {
        SdkBridge.getInstance().netCashWithdraw(status, withdrawType, amount);
    }

    /**
     * This form also passes the ad's size and screen position.
     */
    public void openAd(final String adId, final int absH, final int absW, final int x, final int y) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openAd(adId, absH, absW, x, y);
            }
        });
    }

    public void openFeedback(final String json) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openFeedback(json);
            }
        });
    }

    /**
     * The six-argument form goes to openYsAdLimitSize and passes height and limit as well.
     */
    public void openYsAd(final String TJDebugLog, final int absH, final int absW, final int width, final int height, final int limit) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openYsAdLimitSize(TJDebugLog, absH, absW, width, height, limit);
            }
        });
    }

    public void orderPay(final int priceCoin, final int payType) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(priceCoin, payType);
            }
        });
    }

    /**
     * The map is built on the caller's thread and only the SDK call is deferred; malformed JSON is
     * printed and nothing is shared.
     */
    public void share(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            Iterator<String> keys = json.keys();
            final HashMap<String, String> params = new HashMap<>();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, json.getString(key));
            }
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    SdkBridge.getInstance().share(params);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void TJCustomEvent(String eventId, HashMap<String, String> map) {
        SdkBridge.getInstance().TJCustomEvent(eventId, map);
    }

    /**
     * Same as the other login overloads, but params arrive as JSON text and go to SdkBridge as is.
     */
    public void gameSystemLogin(String account, String password, String nickname, int type, int state, int level, int count, String paramsJson, String ext1, String ext2, String ext3) {
        SdkBridge.getInstance().gameSystemLogin(1001, "", account, password, nickname, type, state, level, count, paramsJson, ext1, ext2, ext3);
    }

    public void orderPay(final int priceCoin, final String playerId) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(priceCoin, playerId);
            }
        });
    }

    public void orderPay(final int payType, final int serverId, final String playerId) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(payType, serverId, playerId);
            }
        });
    }

    public void orderPay(final int payType, final int serverId, final int good, final String playerId) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(payType, serverId, good, playerId);
            }
        });
    }

    public void orderPay(final int payType, final int serverId, final String good, final String playerId, final int port, final String localId, final String ret, final String extraStr) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(payType, serverId, good, playerId, port, localId, ret, extraStr);
            }
        });
    }

    public void orderPay(final int payType, final int serverId, final String good, final String playerId, final int port, final String localId, final String ret, final String extraStr, final String offer) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(payType, serverId, good, playerId, port, localId, ret, extraStr, offer);
            }
        });
    }

    /**
     * The caller's map is passed by reference, not copied here, so changes the caller makes before
     * the Runnable runs are visible to SdkBridge.
     */
    public void orderPay(final HashMap<String, String> params) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(params);
            }
        });
    }

    public void orderPay(final int payType, final HashMap<String, String> params) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(payType, params);
            }
        });
    }

    public void orderPay(final String playerId) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(playerId);
            }
        });
    }

    /**
     * Handles plain String events on the main thread by looking for three markers in turn; the
     * first marker found wins and the rest are not checked. The text is split on a separator,
     * which String.split treats as a regular expression, and element 1 is sent; if the separator
     * is missing, the array has one element and reading index 1 throws. Empty or null events, and
     * events with none of the markers, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String event) {
        if (TextUtils.isEmpty(event) || !event.contains(StringDecoder2.decode(new byte[0], 229))) {
            if (TextUtils.isEmpty(event) || !event.contains(StringDecoder2.decode(new byte[0], 95))) {
                if (TextUtils.isEmpty(event) || !event.contains(StringDecoder.decode(new byte[0], 29))) {
                    return;
                }
                String[] splitParams = event.split(StringDecoder.decode(new byte[0], 231));
                String param3 = splitParams[1];
                // For example, an event made of "A", the separator, then "xyz" sends the fixed
                // prefix followed by "xyz"; anything after a second separator is dropped.
                UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[0], 191), StringDecoder2.decode(new byte[0], 141), StringDecoder2.decode(new byte[0], 111) + param3);
                return;
            }
            String[] splitParams2 = event.split(StringDecoder.decode(new byte[0], 23));
            String param4 = splitParams2[1];
            UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[0], 32), StringDecoder2.decode(new byte[0], 97), StringDecoder2.decode(new byte[0], 188) + param4);
            return;
        }
        String[] splitParams3 = event.split(StringDecoder.decode(new byte[0], 137));
        String param5 = splitParams3[1];
        // The first marker's value is sent without a prefix, unlike the other two cases.
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[0], 209), StringDecoder2.decode(new byte[0], 195), param5);
    }
}
