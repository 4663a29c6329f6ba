package app.registry.CallbackListeners;

public interface Badge {}
