package adsdk.core.ads.manager;

import android.util.SparseArray;

import ad.manager.core.ActivityAdHost;
import ad.manager.core.AdSlot2;
import app.ad.view.AdContent;
import app.core.ads.manager.CacheHandler;
import sdk.ads.core.response.AdResponse;

/** Keeps the preloaded ad contents by ad id until they are shown or dropped and hands the ad events to the event counters. */
public class BackgroundExecutor {
    public static final BackgroundExecutor instance = new BackgroundExecutor();
    public final SparseArray<AdContent> contents = new SparseArray<>();

    public static BackgroundExecutor getInstance() {
        return instance;
    }

    /** Keeps a loaded content and preloads its image. */
    public void putContent(int adId, AdContent content) {
        synchronized (this) {
            contents.put(adId, content);
        }
        AdResponse.process(content.getSlot());
    }

    public synchronized Object getContent(int adId) {
        return contents.get(adId);
    }

    public synchronized boolean canShow(AdSlot2 slot) {
        AdContent content = contents.get(slot.getAdId());
        return content != null && content.getSlot() != null && content.getSlot().getState() < AdSlot2.STATE_SHOWN;
    }

    /** Drops the ad's content without showing it. */
    public void cancelTask(int adId) {
        AdContent content;
        synchronized (this) {
            content = contents.get(adId);
            contents.remove(adId);
        }
        if (content != null) {
            content.release();
        }
    }

    /** The ad's content was shown and closed: forget it. */
    public synchronized void removeTask(int adId) {
        contents.remove(adId);
    }

    public boolean showSlot(AdSlot2 slot, ActivityAdHost host) {
        Object content = getContent(slot.getAdId());
        return content instanceof AdContent && showContent((AdContent) content, host);
    }

    /** Puts the content's view where the host shows ads of its placement. */
    public boolean showContent(AdContent content, ActivityAdHost host) {
        if (content == null || content.getAdView() == null || host == null || host.getActivity() == null) {
            return false;
        }
        AdSlot2 slot = content.getSlot();
        host.renderView(content.getAdView(), slot != null ? slot.getPlacement() : "");
        if (slot != null) {
            slot.markShown();
        }
        return true;
    }

    public void postEvent(String msg) {
        CacheHandler.getInstance().recordEvent(msg);
    }
}
