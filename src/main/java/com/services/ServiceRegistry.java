/*
 * Maps AdSlotService to a single AdSlot at key 0 in a table built once when the class loads.
 */
package com.services;

import android.util.SparseArray;

import app.registry.InstanceStore;
import app.core.framework.registry.provider.service.AdSlotService;

import app.core.ui.dialog.AdSlot;

import java.util.HashMap;

public final class ServiceRegistry
  implements InstanceStore {

  /**
   * getInstances returns this shared static map directly rather than a copy, so callers all see
   * the same entries.
   */
  public static final HashMap<Class, SparseArray<Object>> handlers = new HashMap<>();

  static {
    SparseArray<Object> array = new SparseArray<>();
    array.put(0, new AdSlot());
    handlers.put(AdSlotService.class, array);
  }

  @Override
  public HashMap<Class, SparseArray<Object>> getInstances() {
    return handlers;
  }
}
