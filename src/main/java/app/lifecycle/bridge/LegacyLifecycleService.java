package app.lifecycle.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.eldemex.fw.ZUaf;
import com.razerdp.annotations.modules.ServiceImpl;

import app.core.framework.registry.provider.service.LifecycleService;

/**
 * Lifecycle service that forwards activity events to {@link ZUaf}.
 */
@ServiceImpl
public class LegacyLifecycleService implements LifecycleService {
    @Override
    public void onActivityPause(Activity activity) {
        ZUaf agentManager = ZUaf.getInstance();
        agentManager.activityOnPause(activity);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        ZUaf agentManager = ZUaf.getInstance();
        agentManager.activityOnCreate(activity);
    }

    @Override
    public void prepare() {
        ZUaf.getInstance();
    }

    @Override
    public void initialize(Context context) {
        ZUaf agentManager = ZUaf.getInstance();
        agentManager.init();
    }

    @Override
    public void onActivityResume(Activity activity) {
        ZUaf agentManager = ZUaf.getInstance();
        agentManager.activityOnResume(activity);
    }
}
