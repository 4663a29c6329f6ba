package app.sdk.core.common.registry.init;

import android.app.Application;
import android.content.Context;

import app.registry.CallbackListeners;

/** Module start service: the host initialises it, and a listener hears when the modules are done. */
public interface InitCallbackRegistry {
    void onApplicationCreate(Application application);

    void init(Context context);

    void registerListener(CallbackListeners.Listener listener);
}
