/*
 * Three boolean queries by key; the store from ConfigStoreFactory answers all three the same way.
 */
package core.config.store;

public interface ConfigStore {
    boolean isEnabled(String key);

    boolean isAllowed(String key);

    boolean isSupported(String key);
}
