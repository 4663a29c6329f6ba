/*
 * Passes activity pause, create and resume events on to the AgentManager singleton unchanged, so
 * all real lifecycle handling happens there.
 */
package app.lifecycle.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.eldemex.fw.AgentManager;
import com.razerdp.annotations.modules.ServiceImpl;

import app.core.framework.registry.provider.service.LifecycleService;

/**
 * Lifecycle service that forwards activity events to {@link AgentManager}.
 */
@ServiceImpl
public class LegacyLifecycleService implements LifecycleService {
    @Override
    public void onActivityPause(Activity activity) {
        AgentManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AgentManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void prepare() {
        // Only obtains the instance, so the singleton exists before initialize runs.
        AgentManager.getInstance();
    }

    @Override
    public void initialize(Context context) {
        // The passed Context is not used, and init takes no arguments.
        AgentManager.getInstance().init();
    }

    @Override
    public void onActivityResume(Activity activity) {
        AgentManager.getInstance().activityOnResume(activity);
    }
}
