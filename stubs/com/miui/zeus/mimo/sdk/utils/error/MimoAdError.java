package com.miui.zeus.mimo.sdk.utils.error;

/** Stand-in for the MiMo ad SDK's error codes: each constant carries its code and message. */
public class MimoAdError {
    public static final MimoAdError ERROR_2001 = new MimoAdError(2001, "no ad returned");
    public static final MimoAdError ERROR_3000 = new MimoAdError(3000, "resource download failed");
    public static final MimoAdError ERROR_3001 = new MimoAdError(3001, "render failed");
    public static final MimoAdError ERROR_3008 = new MimoAdError(3008, "template load failed");

    public final int ERROR_CODE;
    public final String ERROR_MSG;

    public MimoAdError(int code, String message) {
        this.ERROR_CODE = code;
        this.ERROR_MSG = message;
    }

    @Override
    public String toString() {
        return ERROR_CODE + ":" + ERROR_MSG;
    }
}
