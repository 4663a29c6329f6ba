package com.miui.zeus.mimo.sdk.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Stand-in for the MiMo ad SDK's shared Gson holder: b() gives the one instance; the short names are its aliases. */
public class GsonHolder {
    private static final GsonHolder INSTANCE = new GsonHolder();
    private final Gson gson = new Gson();

    public static GsonHolder b() {
        return INSTANCE;
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public String i1iiIIii(Object src) {
        return toJson(src);
    }

    public <T> T iiI1ii1i(String json, Class<T> type) {
        return fromJson(json, type);
    }
}
