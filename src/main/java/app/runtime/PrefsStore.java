/*
 * Wraps an MMKV store whose id is the given name, so stores with different names keep separate
 * keys and values persist across restarts. The getters return the caller's default when a key is
 * absent.
 */
package app.runtime;

import com.tencent.mmkv.MMKV;

/** A named key-value store: each store keeps its own keys and survives restarts. */
public class PrefsStore {
    private final String name;

    public PrefsStore(String name) {
        this.name = name;
    }

    private MMKV prefs() {
        // Looked up again on every call and never held in a field; the mode value 2 goes to MMKV
        // as given.
        return MMKV.mmkvWithID(name, 2);
    }

    public void clear() {
        prefs().clearAll();
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void putString(String key, String value) {
        prefs().putString(key, value);
    }

    public void putInt(String key, int value) {
        prefs().putInt(key, value);
    }

    public void putLong(String key, long value) {
        prefs().putLong(key, value);
    }
}
