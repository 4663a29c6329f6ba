package com.xiaomi.gamecenter.sdk.robust;

/** Stand-in for the game-centre SDK's hot-patch dispatcher: reports no patch, so the original method body runs. */
public class PatchProxy {
    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodNumber, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
