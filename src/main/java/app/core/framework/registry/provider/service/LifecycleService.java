package app.core.framework.registry.provider.service;

import android.app.Activity;
import android.content.Context;

/** Lifecycle service of the older agent layer: prepared, initialised and told of activity events. */
public interface LifecycleService {
    void prepare();

    void initialize(Context context);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);
}
