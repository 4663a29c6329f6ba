/*
 * Forwards each application and activity lifecycle callback to the shared AdManager2 instance, one
 * call per event with the same arguments. prepare only creates that instance, and initialize calls
 * init without the context, so the order in which the host invokes these callbacks decides the
 * order AdManager2 sees them in.
 */
package app.lifecycle.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import ad.manager.core.AdManager2;
import app.registry.core.ServiceLifecycle;

@ServiceImpl
public class AppLifecycleService implements ServiceLifecycle {
    @Override
    public void onActivityPause(Activity activity) {
        AdManager2.getSharedInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AdManager2.getSharedInstance().activityOnCreate(activity);
    }

    @Override
    public void prepare() {
        // Obtaining the instance is the whole step, which creates it ahead of init.
        AdManager2.getSharedInstance();
    }

    @Override
    public void initialize(Context context) {
        AdManager2.getSharedInstance().init();
    }

    @Override
    public void onActivityResume(Activity activity) {
        AdManager2.getSharedInstance().activityOnResume(activity);
    }

    @Override
    public void onAttachBaseContext(Application application, Context context) {
        AdManager2.getSharedInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onApplicationCreate(Application application) {
        AdManager2.getSharedInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        // Destroy maps to destroyActivity, while the other activity events map to activityOn
        // methods.
        AdManager2.getSharedInstance().destroyActivity(activity);
    }
}
