package com.miui.zeus.mimo.sdk.utils.network;

/** Stand-in for the ad SDK's allowed-network flags (outside code): each type is one bit of a mask. */
public enum AdNetType {
    NETWORK_WIFI(1), NETWORK_2G(2), NETWORK_3G(4), NETWORK_4G(8);

    public final int value;

    AdNetType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static boolean isWifiAllowed(int mask) {
        return (mask & NETWORK_WIFI.value) != 0;
    }

    public static boolean is2GAllowed(int mask) {
        return (mask & NETWORK_2G.value) != 0;
    }

    public static boolean is3GAllowed(int mask) {
        return (mask & NETWORK_3G.value) != 0;
    }

    public static boolean is4GAllowed(int mask) {
        return (mask & NETWORK_4G.value) != 0;
    }
}
