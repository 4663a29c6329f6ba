/*
 * Main-thread startup task that asks the AdCache singleton to restart its popup loop.
 */
package app.startup.tasks;

import app.cache.AdCache;

import android.app.Application;

public class DeviceInfoInitTask implements InitTask {
    @Override
    public boolean isMainThread() {
        return true;
    }

    @Override
    public void init(Application application) {
        AdCache.getInstance().restartPopupLoop();
    }
}
