/*
 * Publishes a fixed table from a service interface to its implementations, keyed by int. Here it
 * holds one LegacyLifecycleService for LifecycleService.
 */
package com.obvara;

import android.util.SparseArray;

import app.registry.InstanceStore;
import app.core.framework.registry.provider.service.LifecycleService;

import app.lifecycle.bridge.LegacyLifecycleService;

import java.util.HashMap;

public final class DefaultModuleRegistry
  implements InstanceStore {

  /**
   * Filled once when the class loads. getInstances hands out this same mutable map, so any change
   * a caller makes is seen by every other caller.
   */
  public static final HashMap<Class, SparseArray<Object>> handlers = new HashMap<>();

  static {
    SparseArray<Object> array1 = new SparseArray<>();
    array1.put(0, new LegacyLifecycleService());
    handlers.put(LifecycleService.class, array1);
  }

  @Override
  public HashMap<Class, SparseArray<Object>> getInstances() {
    return handlers;
  }
}
