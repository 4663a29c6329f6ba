package cn.com.wali.basetool;

import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the game-centre SDK's key-value store: an in-memory map for this process. */
public class KeyValueStore {
    private static final KeyValueStore INSTANCE = new KeyValueStore();
    private final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    public static KeyValueStore getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return values.get(key);
    }
}
