package com.invite;

import com.report.ReportBridge;

import org.json.JSONArray;

/**
 * Stand-in for the game's invite/share service client: its server is the game's own and is not rebuilt.
 * Each call answers at once, through ReportBridge's listener, with the call's name and the values it sent.
 */
public class InviteSdk {
    static void answer(String call, Object... values) {
        JSONArray sent = new JSONArray();
        for (Object value : values) {
            sent.put(String.valueOf(value));
        }
        if (ReportBridge.listener != null) {
            ReportBridge.listener.onReport(0, call, sent.toString());
        }
    }

    public static void login() { answer("login"); }
    public static void share() { answer("share"); }
    public static void withdraw(int type, float num) { answer("withdraw", type, num); }
    public static void visit() { answer("visit"); }
    public static void bindWx(String token, String aid, String openid, String nickName) { answer("bindWx", token, aid, openid, nickName); }
    public static void reportAd(int video) { answer("reportAd", video); }
    public static void passReport(int level) { answer("passReport", level); }
    public static void getRankInfo() { answer("getRankInfo"); }
}
