package com.nativesdk;

/**
 * Stand-in for the native ad library's request call: no native code here, it writes the ad request for a
 * placement as the parameter string the ad core reads.
 */
public final class yrblcf {
    private yrblcf() {
    }

    public static String aRTnimHZ(String place, int width, int height, int direction, int ping, int flags) {
        return "placement=" + android.net.Uri.encode(place) + "&width=" + width + "&height=" + height
                + "&direction=" + direction + "&ping=" + ping + "&flags=" + flags;
    }
}
