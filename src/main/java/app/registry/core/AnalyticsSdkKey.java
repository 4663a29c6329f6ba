package app.registry.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** Usage statistics service: lifecycle events reach the stats hub through it. */
public interface AnalyticsSdkKey {
    void initInstance();

    void init(Context ctx);

    void onAttachBaseContext(Application application, Context base);

    void onApplicationCreate(Application application);

    void onActivityCreate(Activity ref);

    void onActivityResume(Activity ref);

    void onActivityPause(Activity ref);

    void onActivityDestroy(Activity ref);
}
