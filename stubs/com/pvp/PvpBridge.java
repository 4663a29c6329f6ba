package com.pvp;

import com.logbridge.NativeLogBridge;

import org.json.JSONArray;

/**
 * Stand-in for the game's PvP service client: its server is the game's own and is not rebuilt.
 * Each call answers at once, through NativeLogBridge's callback, with the call's name and the values it sent.
 */
public class PvpBridge {
    private static void answer(String call, Object... values) {
        JSONArray sent = new JSONArray();
        for (Object value : values) {
            sent.put(String.valueOf(value));
        }
        if (NativeLogBridge.callback != null) {
            NativeLogBridge.callback.onLog(0, call, sent.toString());
        }
    }

    public static void adReport(int money) { answer("adReport", money); }
    public static void bindWx(String unionidCode, String pvpId, String pvpIdDes) { answer("bindWx", unionidCode, pvpId, pvpIdDes); }
    public static void gameStart(String msg) { answer("gameStart", msg); }
    public static void login(String wxAppId, String wxAppSecret, String extra) { answer("login", wxAppId, wxAppSecret, extra); }
    public static void receiveAward(String msg) { answer("receiveAward", msg); }
    public static void ticketReport(int i, int j) { answer("ticketReport", i, j); }
    public static void withDraw(String msg) { answer("withDraw", msg); }
    public static void withDrawList(int page, int pageSize) { answer("withDrawList", page, pageSize); }
}
