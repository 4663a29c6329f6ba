package adsdk.core.base.common.store.handlers;

/** Decides whether an ad of a region may show (a frequency limit). */
public interface AdFilter {
    boolean isReady();

    boolean isAllowed(String regionCode);

    void clear();
}
