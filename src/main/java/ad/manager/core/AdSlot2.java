/*
 * Holds one ad item's request parameters as text in a map, with an id entry, together with its
 * load and show state. Most getters read one map entry and give "" or 0 when it is absent, and
 * many methods are aliases that funnel into a few core ones: onLoaded, onShown, onClick,
 * onSuccess, onClose and reportFailure. Those core methods update state, loaded and the events
 * log, then call the shared AdManager2, which hands the event to its listeners and callbacks.
 * release runs the registered release callbacks once; reset also clears the state, and destroy
 * also drops the item from the manager.
 */
package ad.manager.core;

import android.content.Context;
import android.util.Log;

import adsdk.core.ads.params.CacheHandler;
import app.ad.view.AdContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One ad item: the request parameters of an ad position (type, placement, ids, texts) and its
 * load/show state. Its events go to {@link AdManager2}, which hands them to the registered listeners.
 */
public class AdSlot2 {
    public static final String TAG = "AdSlot2";
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_SHOWN = 3;
    public static final int STATE_CLOSED = 4;
    /**
     * STATE_DONE is the same value as STATE_CLOSED; no state 2 is declared, and AdManager2 treats
     * anything below STATE_SHOWN as not yet shown.
     */
    public static final int STATE_DONE = STATE_CLOSED;
    public static final int STATE_EXPIRED = 5;
    public static final int EVENT_LOAD = 0;
    /**
     * EVENT_ values travel as the progress value of AdManager2.dispatchProgress, where 1 and 2
     * become show and click.
     */
    public static final int EVENT_SHOW = 1;
    public static final int EVENT_CLICK = 2;
    public static final int EVENT_REWARD = 3;
    public static final int EVENT_COMPLETE = 4;
    public static final int SPECIAL_FORMAT = 1;

    public static final String KEY_ID = "id";
    public static final String KEY_TYPE = "type";
    public static final String KEY_PLACEMENT = "placement";
    public static final String KEY_NAME = "name";
    public static final String KEY_SLOT_ID = "slotId";
    public static final String KEY_OPEN_TYPE = "openType";
    public static final String KEY_SUB_TYPE = "subType";
    public static final String KEY_TITLE = "title";
    public static final String KEY_SIZE = "size";
    public static final String KEY_DESC = "desc";
    public static final String KEY_LINK = "link";
    public static final String KEY_EXTRA = "extra";
    public static final String KEY_POSITION = "position";
    public static final String KEY_RETRY = "retry";
    public static final String KEY_VIDEO = "video";
    public static final String KEY_CLOSABLE = "closable";
    public static final String KEY_PLUGIN = "plugin";
    public static final String KEY_REGION = "region";
    public static final String KEY_SKIP = "skip";
    public static final String KEY_OFFSET = "offset";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_RESULT = "result";

    /**
     * Shared by all items and atomic, so items made on different threads get distinct ids,
     * starting at 1.
     */
    public static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public enum AdEvent {SHOWN, SHOW_COMPLETE, ERROR, CLICKED, RELEASED}

    public enum AdResponse {clickHelper, ViewRegistry, listener, FAILED, SHOWN}

    public enum Kind {code}

    public interface ReleaseCallback {
        void onRelease();
    }

    /** Told when the ad's content is ready or failed. */
    public interface LoadListener {
        void onLoaded(AdContent content);

        void onFailed(String code, String message);
    }

    /**
     * Every value is text; setParams writes KEY_ID back from adId and loadConfig skips it.
     * getParams and getTrackingData hand out this live map, not a copy.
     */
    public final HashMap<String, String> params = new HashMap<>();
    /**
     * An append-only log of labels such as "shown" or "error:code:message"; nothing here removes
     * entries.
     */
    public final List<String> events = new ArrayList<>();
    public final List<ReleaseCallback> releaseCallbacks = new ArrayList<>();
    public int adId;
    public int state = STATE_IDLE;
    /**
     * Set by onLoaded and onReady and cleared only by reset; it is kept apart from state, so a
     * shown item stays loaded.
     */
    public boolean loaded;
    public String value;
    public AdContent adContent;
    public LoadListener loadListener;
    public String boundPlacement;

    public AdSlot2() {
        this(new HashMap<String, String>());
    }

    public AdSlot2(Map<String, String> values) {
        setParams(values);
    }

    public final void setParams(Map<String, String> values) {
        // New values are merged first, so the id read next comes from them or, failing that, from
        // the id already stored; "42" gives 42, while a new item with a missing or non-numeric id
        // takes the next counter value.
        params.putAll(values);
        String id = params.get(KEY_ID);
        adId = id != null && id.matches("-?\\d+") ? Integer.parseInt(id) : NEXT_ID.getAndIncrement();
        // Writing the id back keeps the map and adId in agreement, also for a generated id.
        params.put(KEY_ID, String.valueOf(adId));
    }

    /** Reads the game's parameter string; false when it holds nothing. */
    public boolean parse(String paramStr) {
        HashMap<String, String> map = CacheHandler.parseParams(paramStr);
        // An empty result leaves the item untouched.
        if (map.isEmpty()) {
            return false;
        }
        setParams(map);
        return true;
    }

    public HashMap<String, String> toMap() {
        return new HashMap<>(params);
    }

    public void loadConfig(Map<String, String> map) {
        for (Map.Entry<String, String> e : map.entrySet()) {
            // The id entry is skipped so the item keeps its own adId.
            if (!KEY_ID.equals(e.getKey())) {
                params.put(e.getKey(), e.getValue());
            }
        }
    }

    /** Takes the newer request's parameters for the same ad. */
    public void attachSlot(AdSlot2 other) {
        // Null and the item itself are ignored; other items' values overwrite matching keys.
        if (other != null && other != this) {
            loadConfig(other.params);
        }
    }

    public void linkSlot(AdSlot2 other) {
        attachSlot(other);
    }

    public static AdSlot2 create(String type, String placement, String name) {
        // The new item gets the next counter id, and the name given here becomes its map key in
        // AdManager2.
        AdSlot2 slot = new AdSlot2();
        slot.putParam(KEY_TYPE, type);
        slot.putParam(KEY_PLACEMENT, placement);
        slot.putParam(KEY_NAME, name);
        return slot;
    }

    // ---- parameters ----
    public String getParam(String key) {
        String v = params.get(key);
        // A missing key and a null value both read as an empty string, so callers never get null.
        return v == null ? "" : v;
    }

    public void putParam(String key, String v) {
        params.put(key, v);
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public int getIntParam(String key) {
        return intParam(key);
    }

    public int intParam(String key) {
        try {
            // An empty or non-integer value such as "1.5" makes parseInt throw and reads as 0;
            // "12" reads as 12.
            return Integer.parseInt(getParam(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getId() {
        return adId;
    }

    public int getAdId() {
        return adId;
    }

    public int getRequestId() {
        return adId;
    }

    /** The name of the ad adapter (plugin) that serves this ad. */
    public String getPrimaryValue() {
        return getParam(KEY_PLUGIN);
    }

    public String getAdSource() {
        return getPrimaryValue();
    }

    public String getSourceName() {
        return getPrimaryValue();
    }

    public String getRegionCode() {
        return getParam(KEY_REGION);
    }

    public boolean isSkipAllowed() {
        return "1".equals(params.get(KEY_SKIP));
    }

    public int getRefreshCount() {
        return intParam(KEY_OFFSET);
    }

    public int getChannel() {
        return intParam(KEY_CHANNEL);
    }

    public void setText(String key, String value) {
        putParam(key, value);
    }

    public void setOffset(String key, String value) {
        putParam(key, value);
    }

    public void setResult(int result) {
        putParam(KEY_RESULT, String.valueOf(result));
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setAdContent(AdContent adContent) {
        // The listener is called synchronously with the new content; a listener set later does not
        // hear of content stored earlier.
        this.adContent = adContent;
        if (loadListener != null) {
            loadListener.onLoaded(adContent);
        }
    }

    public int getAdKey() {
        return adId;
    }

    public String getKey() {
        // The name when present, else the id as text: no name and adId 7 give "7". AdManager2
        // stores the item under this key, so changing the name later leaves the map entry under
        // the old one.
        return getParam(KEY_NAME).isEmpty() ? String.valueOf(adId) : getParam(KEY_NAME);
    }

    public String getName() {
        return getKey();
    }

    public String getSlotName() {
        return getKey();
    }

    public String getContainerName() {
        return getKey();
    }

    public String getEventName() {
        return getKey();
    }

    public String getType() {
        return getParam(KEY_TYPE);
    }

    public String getFormat() {
        return getType();
    }

    public String getAdType() {
        return getType();
    }

    public String getTypeLabel() {
        return getType();
    }

    public String getPlacement() {
        return getParam(KEY_PLACEMENT);
    }

    public String getSlotId() {
        // An empty slotId falls back to the placement.
        return getParam(KEY_SLOT_ID).isEmpty() ? getPlacement() : getParam(KEY_SLOT_ID);
    }

    public String getPlacementId() {
        return getSlotId();
    }

    public String getPosId() {
        return getSlotId();
    }

    public String getAdUnitId() {
        return getSlotId();
    }

    public String getImpressionId() {
        return getKey();
    }

    public String getOpenType() {
        return getParam(KEY_OPEN_TYPE);
    }

    public int getSubType() {
        return intParam(KEY_SUB_TYPE);
    }

    public int getSizeType() {
        return intParam("sizeType");
    }

    public String getTitle() {
        return getParam(KEY_TITLE);
    }

    public String getSubtitle() {
        return getParam(KEY_DESC);
    }

    /** The ad's size as the game gave it. */
    public int getSize() {
        return intParam(KEY_SIZE);
    }

    public String getLink() {
        return getParam(KEY_LINK);
    }

    public String getExtra() {
        return getParam(KEY_EXTRA);
    }

    public int getPosition() {
        return intParam(KEY_POSITION);
    }

    public String getSourceType() {
        return getPlacement();
    }

    public boolean isClosable() {
        // Closable unless the value is exactly "0", so a missing entry means closable.
        return !"0".equals(params.get(KEY_CLOSABLE));
    }

    public boolean isVideo() {
        return "1".equals(params.get(KEY_VIDEO));
    }

    public int getRetryIndex() {
        String r = params.get(KEY_RETRY);
        // Absent means -1, while a present but non-numeric value reads as 0; requestNext counts up
        // from this.
        return r == null ? -1 : intParam(KEY_RETRY);
    }

    public String getRequestInfo() {
        return params.toString();
    }

    public Map<String, String> getTrackingData() {
        return params;
    }

    public String eventKey(String event) {
        // Key "banner" and event "click" give "banner_click".
        return getKey() + "_" + event;
    }

    /** The ad's layout style (its sub type). */
    public int getLayoutStyle() {
        return getSubType();
    }

    public int getThemeType() {
        return getSubType();
    }

    /** The ad network (plugin) name. */
    public String getPlatform() {
        return getPrimaryValue();
    }

    public String getNetworkType() {
        return getPrimaryValue();
    }

    public String getSystemTag() {
        return getType();
    }

    public String getDeviceTag() {
        return getKey();
    }

    public String getConfig(String key) {
        return getParam(key);
    }

    public String readConfig(String key) {
        return getParam(key);
    }

    public String lookupSlot(String key) {
        return getParam(key);
    }

    /** A numeric parameter as text ("0" when absent or not a number). */
    public String normalizeNumber(String key) {
        return String.valueOf(intParam(key));
    }

    public int parseCount(String key) {
        return intParam(key);
    }

    public void setParam(String key, String v) {
        putParam(key, v);
    }

    public void logValue(String key, String v) {
        putParam(key, v);
    }

    public Context getAppContext() {
        // Null until AdManager2 has received an application through one of its application
        // lifecycle calls.
        return AdManager2.getSharedInstance().application;
    }

    public int getStatus() {
        return state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void bindPlacement(String placementId) {
        this.boundPlacement = placementId;
    }

    public void addReleaseCallback(ReleaseCallback callback) {
        releaseCallbacks.add(callback);
    }

    // ---- state events, handed to AdManager2 ----
    public void markLoading() {
        state = STATE_LOADING;
    }

    public void onLoaded() {
        // Marks loaded but leaves state alone; the dispatch reaches the listeners' onEventBegin.
        loaded = true;
        events.add("loaded");
        AdManager2.getSharedInstance().dispatchBegin(this);
    }

    public void markLoaded() {
        onLoaded();
    }

    public void notifyLoaded() {
        onLoaded();
    }

    public void onReady() {
        // Marks the item loaded without logging or dispatching anything.
        loaded = true;
    }

    public void notifyReady() {
        onReady();
    }

    public void onShown() {
        // There is no guard here, so each call logs and dispatches another show.
        state = STATE_SHOWN;
        events.add("shown");
        AdManager2.getSharedInstance().dispatchProgress(this, EVENT_SHOW);
    }

    public void markShown() {
        onShown();
    }

    public void notifyShown() {
        onShown();
    }

    public void recordShow() {
        onShown();
    }

    public void markExposed() {
        onShown();
    }

    public void recordImpression() {
        onShown();
    }

    public void onClick() {
        events.add("clicked");
        AdManager2.getSharedInstance().dispatchProgress(this, EVENT_CLICK);
    }

    public void markClicked() {
        onClick();
    }

    public void handleClick() {
        onClick();
    }

    public void recordClick() {
        onClick();
    }

    public void openUrl() {
        onClick();
    }

    public void onSuccess() {
        // A reward is dispatched as progress value 3, which callbacks receive through onProgress;
        // state is unchanged.
        events.add("reward");
        AdManager2.getSharedInstance().dispatchProgress(this, EVENT_REWARD);
    }

    public void markShowCompleted() {
        events.add("complete");
        AdManager2.getSharedInstance().dispatchProgress(this, EVENT_COMPLETE);
    }

    public void markOpened() {
        // Only the state changes; nothing is logged or dispatched.
        state = STATE_SHOWN;
    }

    public void complete() {
        markShowCompleted();
    }

    public void dismiss() {
        onClose();
    }

    /** The game closed the ad. */
    public void clickAction() {
        onClose();
    }

    public void onClose() {
        // Repeated closes do nothing, so listeners get one end until reset moves the state away
        // from closed.
        if (state == STATE_CLOSED) {
            return;
        }
        state = STATE_CLOSED;
        events.add("closed");
        AdManager2.getSharedInstance().dispatchEnd(this);
    }

    public void close() {
        onClose();
    }

    public void handleDismiss() {
        onClose();
    }

    public void markDismissed() {
        onClose();
    }

    public void onDismiss() {
        onClose();
    }

    public void notifyClosed() {
        onClose();
    }

    public void notifyClosed(AdSlot2 other) {
        if (other != null) {
            // The other item is closed first, so its end is dispatched before this one's.
            other.onClose();
        }
        onClose();
    }

    public void requestNext() {
        // An absent retry entry gives -1 + 1 = 0 and "0" gives 1; reload then registers the item
        // again, marks it loading and asks the adapters to load.
        params.put(KEY_RETRY, String.valueOf(getRetryIndex() + 1));
        AdManager2.getSharedInstance().reload(this);
    }

    /** Frees what the ad holds (release callbacks run once); the item stays known. */
    public void release() {
        // The list is copied and cleared before the callbacks run, so each registered callback
        // runs once even if one calls release again or adds another.
        List<ReleaseCallback> callbacks = new ArrayList<>(releaseCallbacks);
        releaseCallbacks.clear();
        for (ReleaseCallback callback : callbacks) {
            callback.onRelease();
        }
        // State and loaded are kept, and the item stays in AdManager2's map.
        adContent = null;
    }

    public void reset() {
        release();
        // Back to idle and not loaded, so obtainSlot keeps reusing the item instead of replacing
        // it as a closed one.
        loaded = false;
        state = STATE_IDLE;
    }

    public void destroy() {
        release();
        // forget removes the item only if the manager still maps its key to this object.
        AdManager2.getSharedInstance().forget(this);
    }

    // ---- reports ----
    public void report(String event, String code, String message, String extra) {
        // The extra text appears only in the log line, not in the events entry.
        events.add(event + ":" + code + ":" + message);
        Log.i(TAG, getKey() + " " + event + " " + code + " " + message + " " + extra);
    }

    public void reportEvent(String event, String code, String message, String extra) {
        report(event, code, message, extra);
    }

    public void reportMissing(String event, String code, String message, String extra) {
        report(event, code, message, extra);
    }

    public void reportFailure(String code, String message, String a, String b) {
        // The two trailing texts are joined as the extra. Listeners then get an EVENT_ERROR result
        // with code -1 and session key code:message, so "3" and "no fill" give "3:no fill". State
        // and loaded are not changed.
        report("error", code, message, a + b);
        if (loadListener != null) {
            // The load listener hears of the failure before the manager's listeners do.
            loadListener.onFailed(code, message);
        }
        AdManager2.getSharedInstance().dispatchResult(this, AdSourceType.EVENT_ERROR, new AccountInfo(code + ":" + message, -1));
    }

    public void reportLoadFailure(String code, String message, String a, String b) {
        reportFailure(code, message, a, b);
    }

    public void reportLoadError(String code, String message, String a, String b) {
        reportFailure(code, message, a, b);
    }

    public void reportFailed(String code, String message, String a, String b) {
        reportFailure(code, message, a, b);
    }

    public void reportError(String code, String message, String a, String b) {
        reportFailure(code, message, a, b);
    }

    public void setError(String code, String message) {
        reportFailure(code, message);
    }

    public void onAdError(String code, String message) {
        reportFailure(code, message);
    }

    public void reportFailure(String code, String message) {
        // The two-argument forms pass empty extras.
        reportFailure(code, message, "", "");
    }

    public void sendEvent(String event, String code) {
        report(event, code, "", "");
    }

    public void trackEvent(String event, String code, String message, String extra) {
        report(event, code, message, extra);
    }

    /** The ad can't be shown where it was asked for: reported as a failure. */
    public void showDialog(String code, String message, String a, String b) {
        reportFailure(code, message, a, b);
    }

    public void trackEvent(String event, String value) {
        report(event, value, "", "");
    }

    public static void trackEvent(String key, AdResponse kind, Map<String, String> data) {
        // These static helpers only write to the log.
        Log.i(TAG, key + " " + kind + " " + data);
    }

    public static void updateStatus(String requestId, AdResponse status, String requestInfo) {
        Log.i(TAG, requestId + " " + status + " " + requestInfo);
    }

    public static void logEvent(String tag, AdEvent event, String adUnitId) {
        Log.i(tag, event + " " + adUnitId);
    }

    public static void reportSlotError(Object slot, Kind kind, Context context) {
        Log.i(TAG, kind + " " + slot);
    }

    @Override
    public String toString() {
        return "AdSlot2" + params;
    }
}
