package app.registry;

/** The callback types the registered services hand results back through. */
public final class CallbackListeners {
	public interface Badge {}

	public interface Flag {
	}

	public interface Listener {
		void onEvent();
	}

	public interface Option {
	}

	public interface Tag {}

	public interface Token {
	}

	public interface Handle {
	}
}
