package com.garbedex;

import android.util.SparseArray;

import app.registry.InstanceStore;
import app.sdk.core.common.registry.keys.AnalyticsSdkKey;
import app.sdk.stats.CacheHandler;

import java.util.HashMap;

public final class ProviderRegistry implements InstanceStore {

    public static final HashMap<Class, SparseArray<Object>> providers = new HashMap<Class, SparseArray<Object>>();

    static {
        SparseArray<Object> arr = new SparseArray<Object>();
        arr.put(0, new CacheHandler());
        providers.put(AnalyticsSdkKey.class, arr);

    }

    @Override
    public HashMap<Class, SparseArray<Object>> getInstances(){
        return providers;
    }

}
