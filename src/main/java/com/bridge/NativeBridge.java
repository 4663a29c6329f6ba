package com.bridge;

/** The game's config string and update payload, as the game service hands them in; the update window's hidden flag. */
public class NativeBridge {
    public static String configString = "";
    public static String payload = "";
    public static boolean updateWinHidden;

    public static String getConfigString() {
        return configString;
    }

    public static String getPayload() {
        return payload;
    }

    public static void markReady() {
        updateWinHidden = true;
    }
}
