/*
 * Binds BridgeService to one LifecycleBridge at key 0. The entry is created in the static
 * initializer on class load.
 */
package com.tellerio;

import android.util.SparseArray;

import app.registry.InstanceStore;

import app.lifecycle.LifecycleBridge;
import app.core.framework.registry.provider.service.BridgeService;

import java.util.HashMap;

public final class WorkerRegistry
  implements InstanceStore {

  /**
   * One map is shared by all instances. getInstances exposes it directly, so changes made by a
   * caller persist for everyone.
   */
  public static final HashMap<Class, SparseArray<Object>> handlers = new HashMap<>();

  static {
    SparseArray<Object> array = new SparseArray<>();
    array.put(0, new LifecycleBridge());
    handlers.put(BridgeService.class, array);
  }

  @Override
  public HashMap<Class, SparseArray<Object>> getInstances() {
    return handlers;
  }
}
