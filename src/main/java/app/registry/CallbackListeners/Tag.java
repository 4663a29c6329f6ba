package app.registry.CallbackListeners;

public interface Tag {}
