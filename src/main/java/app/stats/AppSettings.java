/*
 * Reads typed values from PrefsStore under keys built by putting a decoded prefix before the
 * caller's key. Listener, single-event and tracked-event calls pass straight to the shared
 * EventDispatcher. Missing values come back as defaults: 0 for ints, -1 for longs and false for
 * booleans.
 */
package app.stats;

import app.strings.StringCipher;
import app.strings.StringDecoder;
import app.util.PrefsStore;

import java.util.ArrayList;
import java.util.HashMap;

public class AppSettings {
    public static AppSettings instance;

    public static AppSettings getInstance() {
        // Created lazily without locking, so the first caller creates the instance.
        if (instance == null) instance = new AppSettings();
        return instance;
    }

    public int getInt(String key) {
        return PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 194) + key, 0);
    }

    public long getLong(String key) {
        return PrefsStore.getLong(StringDecoder.decode(new byte[]{}, 15) + key, -1);
    }

    public void addListener(EventListener listener) {
        EventDispatcher.getInstance().setListener(listener);
    }

    public void reportEvent(String key, HashMap<String, String> params) {
        EventDispatcher.getInstance().dispatchEvent(key, params);
    }

    public void reportEvents(ArrayList<String> events) {
        EventDispatcher.getInstance().setTrackedEvents(events);
    }

    public interface EventListener {
        void onEvent(String key, HashMap<String, String> attributes);
    }

    public boolean getBoolean(String key) {
        return PrefsStore.getBoolean(StringCipher.decode(new byte[]{}, 41) + key, false);
    }

    public int getIntValue(String key) {
        return PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 62) + key, 0);
    }
}
