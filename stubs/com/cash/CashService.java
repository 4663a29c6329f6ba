package com.cash;

import com.metrics.MetricsBridge;

import org.json.JSONArray;

/**
 * Stand-in for the game's net-cash (cash-out) service client: its server is the game's own and is not rebuilt.
 * Each call answers at once, through MetricsBridge's listener, with the call's name and the values it sent.
 */
public class CashService {
    private static void answer(String call, Object... values) {
        JSONArray sent = new JSONArray();
        for (Object value : values) {
            sent.put(String.valueOf(value));
        }
        if (MetricsBridge.listener != null) {
            MetricsBridge.listener.onMetric(0, call, sent.toString());
        }
    }

    public static void getWithdrawConfig() { answer("getWithdrawConfig"); }
    public static void enterWallet() { answer("enterWallet"); }
    public static void login() { answer("login"); }
    public static void quickAward(int type, String orderId, int cashCount) { answer("quickAward", type, orderId, cashCount); }
    public static void awardCoins(int rewardCoin) { answer("awardCoins", rewardCoin); }
    public static void getRequireWithdraw(String cashId, String moneyType, float number) { answer("getRequireWithdraw", cashId, moneyType, number); }
    public static void getNewWithdraw(String cashId, String requestId, float number) { answer("getNewWithdraw", cashId, requestId, number); }
    public static void getUserInfo(String openId, String openToken) { answer("getUserInfo", openId, openToken); }
    public static void withdraw(String userId, int coins, float money) { answer("withdraw", userId, coins, money); }
    public static void getPiggy() { answer("getPiggy"); }
    public static void getPiggyInfo() { answer("getPiggyInfo"); }
    public static void getRecordRequire(String openId) { answer("getRecordRequire", openId); }
    public static void customWithdraw(String ruleId, float number) { answer("customWithdraw", ruleId, number); }
    public static void bindAl(String acId) { answer("bindAl", acId); }
    public static void bindWx(String code, String sign, String time, String nonce) { answer("bindWx", code, sign, time, nonce); }
    public static void getCoins() { answer("getCoins"); }
    public static void wxLogin(String code, String sign, String time, String nonce) { answer("wxLogin", code, sign, time, nonce); }
    public static void withdrawCoins(String openId, int coins, float money) { answer("withdrawCoins", openId, coins, money); }
    public static void limitWithdraw(String openId, int coins, float money) { answer("limitWithdraw", openId, coins, money); }
}
