package app.registry.core;

/** Service slot that the locator offers; no implementation is registered. */
public interface Logger3 {
}
