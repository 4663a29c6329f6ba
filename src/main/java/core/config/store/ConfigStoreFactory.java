/*
 * Lazy singleton; getStore builds a new store on each call, and that store reads PromoConfig on
 * every query, so it sees current values.
 */
package core.config.store;

import app.config.xml.PromoConfig;

/** Hands out the switch store: a switch is on when the app's config gives it "1" or "true". */
public class ConfigStoreFactory {
    private static ConfigStoreFactory instance;

    /**
     * synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized ConfigStoreFactory getInstance() {
        if (instance == null) {
            instance = new ConfigStoreFactory();
        }
        return instance;
    }

    public ConfigStore getStore() {
        return new ConfigStore() {
            private boolean on(String key) {
                String value = PromoConfig.getInstance().getValue(key);
                // Only "1", or "true" in any letter case, counts as on; null, a missing key, "0"
                // or "yes" are off, and putting the literal first keeps a null value from
                // throwing.
                return "1".equals(value) || "true".equalsIgnoreCase(value);
            }

            @Override
            public boolean isEnabled(String key) {
                return on(key);
            }

            @Override
            public boolean isAllowed(String key) {
                return on(key);
            }

            @Override
            public boolean isSupported(String key) {
                return on(key);
            }
        };
    }
}
