/*
 * Exposes one map that keys each class to a SparseArray of objects.
 */
package app.registry;

import android.util.SparseArray;

import java.util.HashMap;

/** @noinspection rawtypes*/
public interface InstanceStore {
    HashMap<Class, SparseArray<Object>> getInstances();
}
