/*
 * Keeps AdSlot2 items under their getKey() in one shared instance, loads and shows them through
 * the AdManager adapters, and fans their events out to listeners and callbacks. Host lifecycle
 * calls go on to AdCore, and the latest created or resumed activity is held weakly. AdSlot2 calls
 * back into the dispatch methods, which walk copy-on-write lists. The slots map and adSlots list
 * are guarded by the instance lock, while adapter calls and dispatching run outside it.
 */
package ad.manager.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import adsdk.core.ads.manager.AdCore;
import app.ads.interstitial.AdManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The ad manager the game's bridge talks to: keeps the ad items by name, asks the ad adapters to load and
 * show them, and hands each item's events (begin, show/click progress, end, result) to the listeners and
 * callbacks. It stands under several names (AdPlacementManager, AdDisplayManager, app.sdk.ads.manager.EndHandler).
 */
public class AdManager2 {
    public static final String TAG = "AdManager2";
    public static final int STATE_SHOW = 1;
    public static final int STATE_CLICK = 2;
    public static final int STATE_CLOSE = 3;
    public static AdManager2 sharedInstance;

    public interface AdListener {
        void onEventBegin(AdSlot2 slot);

        void onEventProgress(AdSlot2 slot, int progress);

        void onEventEnd(AdSlot2 slot);

        void onEventResult(AdSlot2 slot, AdSourceType sourceType, AccountInfo result);
    }

    public interface AdCallback {
        void onProgress(int progress);

        void onAdClose();

        void onAdClick();

        void onAdShow();
    }

    /**
     * Keyed by AdSlot2.getKey() and guarded by this; the LinkedHashMap gives showAd and closeAd
     * first-insertion order, and putting a slot under an existing key replaces it in place.
     */
    public final Map<String, AdSlot2> slots = new LinkedHashMap<>();
    public final List<AdSlot> adSlots = new ArrayList<>();
    /**
     * Copy-on-write, so dispatching iterates a snapshot without a lock while other threads
     * register.
     */
    public final List<AdListener> listeners = new CopyOnWriteArrayList<>();
    public final List<AdCallback> callbacks = new CopyOnWriteArrayList<>();
    public Application application;
    /**
     * Held weakly so a finished activity can be collected; empty until an activity is created or
     * resumed, so getCurrentActivity may return null.
     */
    public WeakReference<Activity> currentActivity = new WeakReference<>(null);
    public boolean initialized;

    public static synchronized AdManager2 getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new AdManager2();
        }
        return sharedInstance;
    }

    /** Starts the ad adapters (the mediation SDK's formats). */
    public void init() {
        AdManager.getInstance();
        initialized = true;
    }

    // ---- host lifecycle ----
    public void applicationAttachBaseContext(Application application, Context context) {
        this.application = application;
        AdCore.getManager().applicationAttachBaseContext(application, context);
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
        AdCore.getManager().applicationOnCreate(application);
    }

    public void activityOnCreate(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        AdCore.getManager().activityOnCreate(activity);
    }

    public void activityOnResume(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        AdCore.getManager().activityOnResume(activity);
    }

    public void activityOnPause(Activity activity) {
        AdCore.getManager().activityOnPause(activity);
    }

    public void destroyActivity(Activity activity) {
        // Only the current activity is dropped, so destroying an older activity after a newer one
        // resumed keeps the newer.
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
        AdCore.getManager().activityOnDestroy(activity);
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    // ---- listeners ----
    public void registerListener(AdListener listener) {
        // Null and already registered listeners (by equals) are skipped, so each hears an event
        // once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void addCallback(AdCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /** A state the game reports for an ad label: show, click, close, or a progress value. */
    public void notifyCallbacks(int adLabel, int adState) {
        // adLabel is only logged; every callback gets the same call, for example adState 50
        // reaches onProgress(50) on each.
        Log.i(TAG, "notifyCallbacks " + adLabel + " " + adState);
        for (AdCallback callback : callbacks) {
            switch (adState) {
                case STATE_SHOW:
                    callback.onAdShow();
                    break;
                case STATE_CLICK:
                    callback.onAdClick();
                    break;
                case STATE_CLOSE:
                    callback.onAdClose();
                    break;
                default:
                    callback.onProgress(adState);
                    break;
            }
        }
    }

    public void dispatchBegin(AdSlot2 slot) {
        for (AdListener listener : listeners) {
            listener.onEventBegin(slot);
        }
    }

    public void dispatchProgress(AdSlot2 slot, int progress) {
        for (AdListener listener : listeners) {
            listener.onEventProgress(slot, progress);
        }
        for (AdCallback callback : callbacks) {
            // EVENT_SHOW and EVENT_CLICK become onAdShow and onAdClick; EVENT_REWARD (3) and
            // EVENT_COMPLETE (4) reach onProgress, so a 3 here is not a close as it is in
            // notifyCallbacks.
            if (progress == AdSlot2.EVENT_SHOW) {
                callback.onAdShow();
            } else if (progress == AdSlot2.EVENT_CLICK) {
                callback.onAdClick();
            } else {
                callback.onProgress(progress);
            }
        }
    }

    /**
     * Listeners hear the end first, then every callback gets onAdClose; AdSlot2.onClose calls this
     * once until the slot leaves the closed state.
     */
    public void dispatchEnd(AdSlot2 slot) {
        for (AdListener listener : listeners) {
            listener.onEventEnd(slot);
        }
        for (AdCallback callback : callbacks) {
            callback.onAdClose();
        }
    }

    /**
     * Results go only to listeners; callbacks never see them.
     */
    public void dispatchResult(AdSlot2 slot, AdSourceType sourceType, AccountInfo result) {
        for (AdListener listener : listeners) {
            listener.onEventResult(slot, sourceType, result);
        }
    }

    /** A server answer for an ad item: hands the payload on as the item's end result. */
    public void postEvent(int requestId, String payload, AdSlot2 slot) {
        // The request id becomes the result's code and the payload its session key: (7, "ok")
        // gives sessionKey "ok" and code 7.
        dispatchResult(slot, AdSourceType.EVENT_END, new AccountInfo(payload, requestId));
    }

    // ---- ad items ----
    public synchronized AdSlot2 getSlot(String name) {
        return slots.get(name);
    }

    public synchronized AdSlot2 obtainSlot(String name) {
        AdSlot2 slot = slots.get(name);
        // A closed slot is replaced, not reused: the new one takes name as its type, placement and
        // name plus a fresh id, so obtainSlot("banner") after a close returns a new item keyed
        // "banner".
        if (slot == null || slot.getState() == AdSlot2.STATE_CLOSED) {
            slot = AdSlot2.create(name, name, name);
            slots.put(name, slot);
        }
        return slot;
    }

    public synchronized void addAdSlot(AdSlot adSlot) {
        if (!adSlots.contains(adSlot)) {
            adSlots.add(adSlot);
        }
    }

    public synchronized void removeAdSlot(AdSlot adSlot) {
        adSlots.remove(adSlot);
    }

    public void removeFromList(AdSlot2 slot) {
        forget(slot);
    }

    public synchronized void forget(AdSlot2 slot) {
        // Removal happens only if the map still holds this very object, so a stale slot cannot
        // drop a newer one under the same key.
        if (slot != null && slots.get(slot.getKey()) == slot) {
            slots.remove(slot.getKey());
        }
    }

    public void loadAd(AdSlot2 slot) {
        synchronized (this) {
            // Registering first lets later lookups by key find the slot; the lock is released
            // before the adapters are called so they do not run under it.
            slots.put(slot.getKey(), slot);
        }
        slot.markLoading();
        AdManager.getInstance().loadAd(slot);
    }

    public void reload(AdSlot2 slot) {
        loadAd(slot);
    }

    /**
     * Hands the ad to the adapters, which start the mediation SDK first when it is not ready; answers whether the ad
     * was there to show (loaded, with its content in the ad core).
     */
    public boolean show(AdSlot2 slot) {
        synchronized (this) {
            slots.put(slot.getKey(), slot);
        }
        // Readiness is taken before the adapters are asked, and showAd is called even when it is
        // false, so an unloaded slot returns false while its show request still goes out.
        boolean ready = slot.loaded && AdCore.getManager().canShowAd(slot);
        AdManager.getInstance().showAd(slot, slot.getKey());
        return ready;
    }

    /** Shows the ad of the given position name. */
    public boolean requestShow(String name) {
        return show(obtainSlot(name));
    }

    public boolean showAdWithParams(String adId, int animation, int width, int height) {
        AdSlot2 slot = obtainSlot(adId);
        // Values are stored as text and overwrite earlier ones on a reused slot; animation 2
        // becomes "2".
        slot.putParam("animation", String.valueOf(animation));
        slot.putParam("width", String.valueOf(width));
        slot.putParam("height", String.valueOf(height));
        return show(slot);
    }

    public boolean tryShowAd(String adId, int x, int y, int width, int height) {
        AdSlot2 slot = obtainSlot(adId);
        slot.putParam("x", String.valueOf(x));
        slot.putParam("y", String.valueOf(y));
        slot.putParam("width", String.valueOf(width));
        slot.putParam("height", String.valueOf(height));
        return show(slot);
    }

    /** Shows the ads that are loaded and not shown yet. */
    public void showAd() {
        // Candidates are collected under the lock and shown afterwards, since show takes the lock
        // again and adapter calls run outside it.
        List<AdSlot2> ready = new ArrayList<>();
        synchronized (this) {
            for (AdSlot2 slot : slots.values()) {
                if (slot.loaded && slot.getState() < AdSlot2.STATE_SHOWN) {
                    ready.add(slot);
                }
            }
        }
        for (AdSlot2 slot : ready) {
            show(slot);
        }
    }

    public synchronized boolean isAdAvailable(String type) {
        for (AdSlot2 slot : slots.values()) {
            // The argument matches the slot's type or its key; slots made by obtainSlot have both
            // equal to the name.
            if ((type.equals(slot.getType()) || type.equals(slot.getKey())) && slot.loaded && slot.getState() < AdSlot2.STATE_SHOWN) {
                return true;
            }
        }
        return false;
    }

    /** The ad under this name or type has finished: releases it and forgets it. */
    public void recordImpression(String name) {
        AdSlot2 slot;
        synchronized (this) {
            // Only the map key is used, so a slot stored under another key is left alone; release
            // runs after the lock is given up.
            slot = slots.remove(name);
        }
        if (slot != null) {
            slot.release();
        }
    }

    /** Closes a message ad's item. */
    public void forwardEvent(AdSlot2 item) {
        if (item != null) {
            item.onClose();
            recordImpression(item.getKey());
        }
    }

    /** Closes every ad that is showing. */
    public void closeAd() {
        // Only slots in STATE_SHOWN are closed; for each, the adapters are told first, then
        // onClose dispatches the end, then the slot is removed and released.
        List<AdSlot2> shown = new ArrayList<>();
        synchronized (this) {
            for (AdSlot2 slot : slots.values()) {
                if (slot.getState() == AdSlot2.STATE_SHOWN) {
                    shown.add(slot);
                }
            }
        }
        for (AdSlot2 slot : shown) {
            AdManager.getInstance().onAdRelease(slot);
            slot.onClose();
            recordImpression(slot.getKey());
        }
    }
}
