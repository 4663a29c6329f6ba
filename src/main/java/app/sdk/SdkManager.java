package app.sdk;

import android.app.Application;

import app.common.ActivityManager2;

/** The ad SDK's start on the main thread: from here on the app's activities are followed (launch and top activity). */
public class SdkManager {
    public static final SdkManager INSTANCE = new SdkManager();
    public Application application;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
        ActivityManager2.getInstance();
    }
}
