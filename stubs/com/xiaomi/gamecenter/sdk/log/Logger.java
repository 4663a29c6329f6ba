package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

/** Stand-in for the game-centre SDK's logger: hands on to android.util.Log. */
public class Logger {
    public static final String DEF_TAG = "GameCenterSdk";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
