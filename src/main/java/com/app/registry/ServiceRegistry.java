package com.app.registry;

import android.util.SparseArray;

import app.lifecycle.service.AppLifecycleService;
import app.registry.InstanceStore;
import app.registry.core.ServiceLifecycle;

import java.util.HashMap;

/**
 * Implements InstanceStore with one static map from a class to a SparseArray of instances. The map
 * is filled when the class loads, with one AppLifecycleService at index 0 under ServiceLifecycle.
 * getInstances returns that same mutable map, so every caller shares it.
 */
public final class ServiceRegistry implements InstanceStore {

    public static final HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<>();

    static {
        final SparseArray<Object> lifecycleServices = new SparseArray<>();
        lifecycleServices.put(0, new AppLifecycleService());
        serviceMap.put(ServiceLifecycle.class, lifecycleServices);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getInstances() {
        return serviceMap;
    }
}
