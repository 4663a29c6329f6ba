package app.registry.CallbackListeners;

public interface Listener {
	void onEvent();
}
