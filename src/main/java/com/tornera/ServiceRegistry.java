/*
 * Serves InstanceStore a class-keyed table of int-indexed instances, prefilled with one ad-view
 * factory.
 */
package com.tornera;

import android.util.SparseArray;

import app.registry.InstanceStore;
import adsdk.bridge.core.registry.store.factory.AdViewFactory;

import java.util.HashMap;

public final class ServiceRegistry implements InstanceStore {
    /**
     * getInstances returns this one shared map, so any change to it is seen by every caller.
     */
    public static final HashMap<Class, SparseArray<Object>> registry = new HashMap<>();

    static {
        SparseArray array = new SparseArray();
        array.put(0, new plugin.ads.view.factory.DefaultAdViewFactory());
        registry.put(AdViewFactory.class, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getInstances() {
        return registry;
    }
}
