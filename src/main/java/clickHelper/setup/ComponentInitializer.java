package clickHelper.setup;

import android.app.Application;

import com.xiaomi.ad.common.onetrack.OneTrackManager;
import com.xiaomi.analytics.Analytics;

import app.runtime.AppContextHolder;

/**
 * Starts, off the main thread, the ad components that the click, exposure and event reports go through: the analytics
 * component and the ad common module's event tracking (OneTrackManager, configured from clickHelper.ad.core.config).
 */
public final class ComponentInitializer {
    public static void init(Application application) {
        Analytics.getInstance(application).setDebugOn(AppContextHolder.isDebug());
        OneTrackManager.getInstance().init(application);
    }
}
