package com.nativesdk;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the native ad-position library: there is no position table here, so a position names its own ad id,
 * every ad type is offered in every level without a video limit, and the library keeps which positions are open.
 */
public final class NativeSdk {
    public interface EventListener {
        void onEvent(int event);

        void onLoaded();
    }

    private static EventListener listener;
    private static boolean initialized;
    private static final Set<String> open = new HashSet<>();
    private static final Set<String> autoPositions = new HashSet<>();

    private NativeSdk() {
    }

    public static void setEventListener(EventListener l) {
        listener = l;
    }

    public static void setInitFlag(boolean flag) {
        initialized = flag;
        if (flag && listener != null) {
            listener.onLoaded();
        }
    }

    public static String getAdId(String position, int x, int y, int width, int height, int flag) {
        return position;
    }

    public static String getNativeValue(String placementId) {
        return placementId;
    }

    public static String getAdPositionParam(String nodeInfo, String sceneData) {
        return "";
    }

    public static String getOpenType(String adId) {
        return "";
    }

    public static int getVideoOpenLimit() {
        return -1;
    }

    public static boolean hasAdType(String adType) {
        return initialized;
    }

    public static boolean isAdOpenInLevel(String adType, int level) {
        return initialized;
    }

    public static synchronized void openNative(String adId) {
        open.add(adId);
    }

    public static synchronized void openAutoPos(String name) {
        autoPositions.add(name);
        open.add(name);
    }

    public static synchronized void closeAutoPosition(String name) {
        autoPositions.remove(name);
        open.remove(name);
    }

    public static synchronized boolean isAutoPos(String name) {
        return autoPositions.contains(name);
    }

    public static synchronized boolean isShowing(String adId) {
        return open.contains(adId);
    }

    public static synchronized boolean isAdShowing(String adId) {
        return open.contains(adId);
    }
}
