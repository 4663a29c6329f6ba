/*
 * A static map shared by all callers. fetchConfig turns a missing key, or a null value, into "",
 * while getValue and get both return null for it.
 */
package com.remoteconfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The online parameters the game's server hands down, by key.
 */
public class RemoteConfig {
    public static final Map<String, String> values = new HashMap<>();

    public static String fetchConfig(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public static String getValue(String key) {
        return values.get(key);
    }

    public static String get(String key) {
        return values.get(key);
    }
}
