package app.startup.tasks;

import ads.popup.cache.PopupAdManager;

import android.app.Application;

public class DeviceInfoInitTask implements InitTask {
    @Override
    public boolean isMainThread() {
        return true;
    }

    @Override
    public void init(Application application) {
        PopupAdManager.getInstance().restartPopupLoop();
    }
}
