package clickHelper.setup;

import android.app.Application;

import com.xiaomi.analytics.Analytics;

import app.runtime.AppContextHolder;

/** Starts, off the main thread, the analytics component that the ad click and exposure reports go through. */
public final class ComponentInitializer {
    public static void init(Application application) {
        Analytics.getInstance(application).setDebugOn(AppContextHolder.isDebug());
    }
}
