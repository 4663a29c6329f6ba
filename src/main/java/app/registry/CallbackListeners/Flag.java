package app.registry.CallbackListeners;

public interface Flag {
}
