/*
 * Main-thread startup task that passes the application to the init method of the SdkManager
 * singleton.
 */
package app.startup.tasks;

import app.sdk.SdkManager;

import android.app.Application;

public class SdkInitTask implements InitTask {
    @Override
    public boolean isMainThread() {
        return true;
    }

    @Override
    public void init(Application application) {
        SdkManager.getInstance().init(application);
    }
}
