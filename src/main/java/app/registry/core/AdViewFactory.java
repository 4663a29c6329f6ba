package app.registry.core;

/** Approval dialog service. */
public interface AdViewFactory {
    void show();
}
