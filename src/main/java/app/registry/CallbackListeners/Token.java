package app.registry.CallbackListeners;

public interface Token {
}
