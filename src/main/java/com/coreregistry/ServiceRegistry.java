package com.coreregistry;

import android.util.SparseArray;

import app.module.ModuleInitializer;
import app.registry.InstanceStore;
import app.sdk.core.common.registry.init.InitCallbackRegistry;

import java.util.HashMap;

public final class ServiceRegistry implements InstanceStore {
    public static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> array = new SparseArray<>();
        array.put(0, new ModuleInitializer());
        services.put(InitCallbackRegistry.class, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getInstances() {
        return services;
    }
}
