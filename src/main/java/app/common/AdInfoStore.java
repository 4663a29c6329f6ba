package app.common;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.concurrent.ConcurrentHashMap;

/** Ads handed to another screen (landing page, reward video), kept by ad id until that screen reads them. */
public class AdInfoStore {
    public static final ConcurrentHashMap<Long, BaseAdInfo> ads = new ConcurrentHashMap<>();

    public static void put(long id, BaseAdInfo adInfo) {
        if (adInfo != null) {
            ads.put(id, adInfo);
        }
    }

    public static void save(long id, BaseAdInfo adInfo) {
        put(id, adInfo);
    }

    public static BaseAdInfo get(long id) {
        return ads.remove(id);
    }
}
