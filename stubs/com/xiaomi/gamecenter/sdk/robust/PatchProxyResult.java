package com.xiaomi.gamecenter.sdk.robust;

/** Stand-in for the game-centre SDK's hot-patch result: whether a patch answered the call, and its answer. */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
