package adsdk.core.base.common.store;

import adsdk.core.base.common.store.handlers.AdFilter;
import adsdk.core.base.common.store.handlers.AdListenerStore;
import adsdk.core.base.common.store.handlers.ContractWriter;

/** The pluggable parts of the ad core, set by whoever provides them. */
public final class Components {
    public static AdFilter helperStore = null;
    public static AdListenerStore listenerStore;
    public static ContractWriter contractWriter;

    private Components() {
    }
}
