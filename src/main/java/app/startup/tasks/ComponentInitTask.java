/*
 * Startup task that runs ComponentInitializer with the application off the main thread, since
 * isMainThread returns false.
 */
package app.startup.tasks;

import clickHelper.setup.ComponentInitializer;

import android.app.Application;

public class ComponentInitTask implements InitTask {
    @Override
    public boolean isMainThread() {
        return false;
    }

    @Override
    public void init(Application application) {
        ComponentInitializer.init(application);
    }
}
