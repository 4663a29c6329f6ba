package adsdk.core.base.common.store.handlers;

/** Writes what the ad layer agreed to at start. */
public interface ContractWriter {
    void write();
}
