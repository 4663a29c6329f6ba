package com.xiaomi.gamecenter.sdk;

/** Stand-in for the game-centre SDK's exit-dialog listener. */
public interface OnExitListner {
    void onExit(int code);
}
