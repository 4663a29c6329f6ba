package app.registry;

import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gathers the generated {@link InstanceStore} registries: each maps a service interface to the instances that
 * implement it. A registry whose class is not in the build is skipped.
 */
public final class ServiceRegistry {
    static final String[] STORES = {
            "com.app.registry.ServiceRegistry",
            "com.appregistry.ServiceRegistry",
            "com.coreregistry.ServiceRegistry",
            "com.obvara.DefaultModuleRegistry",
            "com.garbedex.ProviderRegistry",
            "com.tellerio.WorkerRegistry",
            "com.rentavan.ReceiverRegistry",
            "com.services.ServiceRegistry",
            "com.tornera.ServiceRegistry",
    };

    public static final ServiceRegistry INSTANCE = new ServiceRegistry();

    private final HashMap<Class, List<Object>> services = new HashMap<>();

    private ServiceRegistry() {
        for (String name : STORES) {
            InstanceStore store;
            try {
                store = (InstanceStore) Class.forName(name).newInstance();
            } catch (Throwable e) {
                Log.w("ServiceRegistry", "registry not loaded: " + name + " (" + e + ")");
                continue;
            }
            for (Map.Entry<Class, SparseArray<Object>> entry : store.getInstances().entrySet()) {
                List<Object> list = services.get(entry.getKey());
                if (list == null) {
                    list = new ArrayList<>();
                    services.put(entry.getKey(), list);
                }
                SparseArray<Object> array = entry.getValue();
                for (int i = 0; i < array.size(); i++) {
                    list.add(array.valueAt(i));
                }
            }
        }
    }

    /** The first registered implementation of the service, or null when none is registered. */
    public <T> T get(Class<T> service) {
        List<Object> list = services.get(service);
        return list == null || list.isEmpty() ? null : service.cast(list.get(0));
    }

    /** Every registered implementation of the service. */
    public <T> List<T> getAll(Class<T> service) {
        List<T> result = new ArrayList<>();
        List<Object> list = services.get(service);
        if (list != null) {
            for (Object o : list) result.add(service.cast(o));
        }
        return result;
    }
}
