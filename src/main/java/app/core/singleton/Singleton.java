/*
 * Keeps one instance per subclass in a shared static map. Each instance is created reflectively
 * through the class's no-argument constructor the first time it is requested.
 */
package app.core.singleton;

import java.util.HashMap;
import java.util.Map;

public abstract class Singleton {

    // Returns the cached instance of the class, creating it on first use.
    public static synchronized <E extends Singleton> Singleton getInstance(Class<E> cls) {
        if (InstanceMap.getInstances().containsKey(cls)) {
            return (Singleton) InstanceMap.getInstances().get(cls);
        }
        Singleton newInstance = null;
        // If construction fails the error is printed, nothing is cached and null is returned, so a
        // later call tries again.
        try {
            newInstance = cls.newInstance();
            InstanceMap.getInstances().put(cls, newInstance);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e2) {
            e2.printStackTrace();
        }
        return newInstance;
    }

    public static final class InstanceMap {
        public static Map<Class<? extends Singleton>, Singleton> instances = new HashMap<>();

        public static Map getInstances() {
            return instances;
        }

    }

}
