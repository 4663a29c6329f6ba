package com.miui.zeus.mimo.sdk.utils.clientinfo;

/**
 * Stand-in for the MiMo ad SDK's advertising-id reader (d() the instance, c() the id). The id comes from Google Play
 * services, which this machine doesn't have: there is none.
 */
public class AdvertisingIdHelper {
    private static final AdvertisingIdHelper INSTANCE = new AdvertisingIdHelper();

    public static AdvertisingIdHelper d() {
        return INSTANCE;
    }

    public String c() {
        return null;
    }
}
