/*
 * Maps key classes to SparseArrays of instances, filled when the class loads with one
 * TrackerServiceImpl at index 0 under AnalyticsSdkKey. getInstances returns this shared map
 * itself, so changes made by callers are seen everywhere.
 */
package com.garbedex;

import android.util.SparseArray;

import app.registry.InstanceStore;
import app.registry.core.AnalyticsSdkKey;
import app.stats.TrackerServiceImpl;

import java.util.HashMap;

public final class ProviderRegistry implements InstanceStore {

    public static final HashMap<Class, SparseArray<Object>> providers = new HashMap<Class, SparseArray<Object>>();

    static {
        SparseArray<Object> arr = new SparseArray<Object>();
        arr.put(0, new TrackerServiceImpl());
        providers.put(AnalyticsSdkKey.class, arr);

    }

    @Override
    public HashMap<Class, SparseArray<Object>> getInstances(){
        return providers;
    }

}
