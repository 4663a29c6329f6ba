package com.xiaomi.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the analytics SDK's action: a named set of parameters. */
public class Action {
    public final String category;
    public final String name;
    public final Map<String, Object> params = new LinkedHashMap<>();

    public Action(String category, String name) {
        this.category = category;
        this.name = name;
    }

    public Action addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Action addParam(String key, int value) {
        params.put(key, value);
        return this;
    }

    public Action addParam(String key, long value) {
        params.put(key, value);
        return this;
    }

    public Action addParam(String key, boolean value) {
        params.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return category + "/" + name + params;
    }
}
