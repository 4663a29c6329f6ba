/*
 * Receives events with attribute maps, keeps per-action counters in persistent preferences, and
 * forwards selected events to a registered listener. A shared instance holds the tracked-event
 * list and the listener. Both must be set before dispatchEvent for forwarding to happen, while
 * counting needs neither.
 */
package app.stats;

import android.text.TextUtils;

import app.util.PrefsStore;
import app.runtime.Logger2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 对外统计接口类
 * 
 */
public class EventDispatcher {

    public static EventDispatcher instance;
    public ArrayList<String> trackedEvents;
    public AppSettings.EventListener listener;

    /**
     * Creates the shared instance on the first call, and every later call returns that same
     * object.
     */
    public static EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    /**
     * A null or empty list is ignored, so any previously set list stays in effect, and the given
     * list is stored by reference.
     */
    public void setTrackedEvents(ArrayList<String> events) {
        Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 94), StringDecoder2.decode(new byte[]{}, 86) + events);
        if (events != null && events.size() > 0) {
            this.trackedEvents = events;
        }
    }

    public void setListener(AppSettings.EventListener listener) {
        Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 191) + listener);
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * Only one fixed key with a non-null attribute map is handled, and every other call is just
     * logged. For that key both counters run first, then the listener is called only if the key is
     * also in trackedEvents and a listener has been set.
     */
    public void dispatchEvent(String key, HashMap<String, String> attribute) {
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 141), StringDecoder2.decode(new byte[]{}, 43) + key + StringDecoder.decode(new byte[]{}, 36) + attribute);
        if (StringDecoder2.decode(new byte[]{}, 196).equals(key) && attribute != null) {
            countAction(attribute);
            countChannelInstall(attribute);
            if (trackedEvents != null && trackedEvents.contains(key) && listener != null) {
                listener.onEvent(key, attribute);
            }
        }
    }

    /**
     * Bumps a stored per-action count only when a second attribute is non-empty and differs from
     * one fixed value, and otherwise leaves storage untouched.
     */
    public final void countChannelInstall(HashMap<String, String> attr) {
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 228) + attr);
        String action = attr.get(StringDecoder.decode(new byte[]{}, 98));
        int totalMobile = 0;
        String res = attr.get(StringDecoder.decode(new byte[]{}, 166));
        if (!TextUtils.isEmpty(res) && !StringDecoder.decode(new byte[]{}, 248).equals(res)) {
            // If the action attribute is absent, string concatenation turns the null into the text
            // null, so the count lands under that literal key.
            totalMobile = PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 36) + action, 0);
            totalMobile = totalMobile + 1;
            PrefsStore.putInt(StringDecoder.decode(new byte[]{}, 188) + action, totalMobile);
        }
    }

    /**
     * Increments a persisted counter for the action named in the attributes with no further check,
     * so a stored 4 becomes 5 and an absent entry starts from the default 0 and becomes 1.
     */
    public final void countAction(HashMap<String, String> attribute) {
        Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 69) + attribute);
        String action = attribute.get(StringDecoder2.decode(new byte[]{}, 67));
        int total = PrefsStore.getInt(StringDecoder2.decode(new byte[]{}, 11) + action, 0);
        total = total + 1;
        PrefsStore.putInt(StringDecoder2.decode(new byte[]{}, 121) + action, total);
    }
}
