package adsdk.core.base.common.store.handlers;

/** Told when a new ad request starts. */
public interface AdListenerStore {
    void ready();
}
