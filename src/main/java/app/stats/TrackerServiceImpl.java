/*
 * Adapts the registered analytics service interface to the EventHub singleton, passing each
 * application and activity lifecycle callback on to the matching EventHub method.
 */
package app.stats;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.registry.core.AnalyticsSdkKey;

@ServiceImpl
public class TrackerServiceImpl implements AnalyticsSdkKey {


    @Override
    public void onApplicationCreate(Application application) {
        EventHub.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onAttachBaseContext(Application application, Context base) {
        EventHub.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void onActivityPause(Activity ref) {
        EventHub.getInstance().activityOnPause(ref);
    }

    @Override
    public void onActivityDestroy(Activity ref) {
        EventHub.getInstance().activityOnDestroy(ref);
    }

    @Override
    public void init(Context ctx) {
        EventHub.getInstance().init();
    }

    @Override
    public void initInstance() {
        // The getInstance call forces the singleton to exist before the first lifecycle callback,
        // and its result is discarded.
        EventHub.getInstance();
    }

    @Override
    public void onActivityCreate(Activity ref) {
        EventHub.getInstance().activityOnCreate(ref);
    }

    @Override
    public void onActivityResume(Activity ref) {
        EventHub.getInstance().activityOnResume(ref);
    }
}
