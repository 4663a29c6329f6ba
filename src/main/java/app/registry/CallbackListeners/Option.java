package app.registry.CallbackListeners;

public interface Option {
}
