/*
 * Registers AssetServiceImpl as the implementation of AssetService at key 0. The map is built once
 * at class load and returned as is.
 */
package com.rentavan;

import android.util.SparseArray;

import app.registry.InstanceStore;
import app.core.framework.registry.provider.service.AssetService;

import app.util.assets.service.AssetServiceImpl;

import java.util.HashMap;

public final class ReceiverRegistry
  implements InstanceStore {

  /**
   * Static, so every ReceiverRegistry instance returns the same map, and any edit made through one
   * is visible through all.
   */
  public static final HashMap<Class, SparseArray<Object>> handlers = new HashMap<>();

  static {
    SparseArray<Object> array0 = new SparseArray<>();
    array0.put(0, new AssetServiceImpl());
    handlers.put(AssetService.class, array0);
  }

  @Override
  public HashMap<Class, SparseArray<Object>> getInstances() {
    return handlers;
  }
}
