package com.appregistry;

import android.util.SparseArray;

import app.analytics.AnalyticsBridge;
import app.registry.InstanceStore;
import app.registry.core.PrefKeys;

import java.util.HashMap;

public final class ServiceRegistry implements InstanceStore {
    public static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> array = new SparseArray<>();
        array.put(0, new AnalyticsBridge());
        services.put(PrefKeys.class, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getInstances() {
        return services;
    }
}
