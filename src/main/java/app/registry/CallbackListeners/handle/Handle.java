package app.registry.CallbackListeners.handle;

public interface Handle {
}
