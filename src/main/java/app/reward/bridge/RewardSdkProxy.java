/*
 * Forwards three boolean key checks to a ConfigStore fetched from ConfigStoreFactory when the
 * instance is built. The delegate is fetched only once, in the constructor.
 */
package app.reward.bridge;

import core.config.store.ConfigStore;
import core.config.store.ConfigStoreFactory;

public class RewardSdkProxy {

    public ConfigStore delegate;
    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    public static volatile RewardSdkProxy instance;

    public static RewardSdkProxy getInstance() {
        if (instance == null) {
            synchronized (RewardSdkProxy.class) {
                if (instance == null) {
                    instance = new RewardSdkProxy();
                }
            }
        }
        return instance;
    }

    public RewardSdkProxy() {
        initDelegate();
    }

    public boolean isEnabled(String key) {
        return delegate.isEnabled(key);
    }

    public boolean isAllowed(String key) {
        return delegate.isAllowed(key);
    }

    public boolean isSupported(String key) {
        return delegate.isSupported(key);
    }

    /**
     * Replaces the delegate with the factory's current store; calling it again refreshes the
     * delegate.
     */
    public void initDelegate() {
        delegate = ConfigStoreFactory.getInstance().getStore();
    }
}
