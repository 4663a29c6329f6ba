/*
 * Declares one hook for each Android lifecycle callback: attachBaseContext and onCreate for the
 * Application, and create, resume, pause and destroy for each Activity. It also has prepare, which
 * takes no argument, and initialize, which takes a Context.
 */
package app.registry.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** Lifecycle service: the host dispatches application and activity events to it. */
public interface ServiceLifecycle {
    void prepare();

    void initialize(Context context);

    void onAttachBaseContext(Application application, Context context);

    void onApplicationCreate(Application application);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityDestroy(Activity activity);
}
