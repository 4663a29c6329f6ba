package com.xiaomi.gamecenter.sdk.robust;

/** Stand-in for the game-centre SDK's hot-patch hook: a patch that would redirect a method; none is ever installed. */
public interface ChangeQuickRedirect {
}
