/*
 * Connects the init-callback registry to the ModuleManager singleton. init starts module loading,
 * and registerListener installs a one-shot callback that passes the done signal to the listener.
 * Register before the notification fires, because a callback set afterwards is never called.
 */
package app.module;

import android.app.Application;
import android.content.Context;

import app.registry.CallbackListeners;
import app.sdk.core.common.registry.init.InitCallbackRegistry;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class ModuleInitializer implements InitCallbackRegistry {

    @Override
    public void onApplicationCreate(Application application) {

    }

    @Override
    public void registerListener(final CallbackListeners.Listener listener) {
        ModuleManager.getCurrent().setCallback(new ModuleManager.InitCallback() {
            @Override
            public void onInitDone() {
                if(listener != null){
                    listener.onEvent();
                }
            }
        });
    }

    @Override
    public void init(Context context) {
        ModuleManager.getCurrent().init();
    }
}
