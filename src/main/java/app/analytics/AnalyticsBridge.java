/*
 * Routes the host's application and activity lifecycle callbacks and custom events to the
 * TrackingHub singleton, and also sends resume and pause to StatisticsReporter. The class keeps no
 * state of its own and fetches both singletons on every call, so the caller decides the order of
 * the calls.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.evtelin.TrackingHub;
import com.razerdp.annotations.modules.ServiceImpl;

import app.config.remote.StatisticsReporter;
import app.registry.core.PrefKeys;

import java.util.HashMap;

@ServiceImpl
public class AnalyticsBridge implements PrefKeys {

    /**
     * Both singletons get the same context, TrackingHub first and then StatisticsReporter.
     */
    @Override
    public void init(Context context) {
        TrackingHub.getInstance().init(context);
        StatisticsReporter.getInstance().init(context);
    }

    @Override
    public void onApplicationCreate(Application application) {
        TrackingHub.getInstance().applicationOnCreate(application);
    }
    @Override
    public void onCreate(Activity activity) {
        TrackingHub.getInstance().activityOnCreate(activity);
    }
    @Override
    public void onResume(Activity activity) {
        TrackingHub.getInstance().activityOnResume(activity);
        StatisticsReporter.getInstance().onActivityResumed(activity);
    }

    @Override
    public void event(Context context, String eventName, HashMap<String, String> data) {
        TrackingHub.getInstance().event(context, eventName, data);
    }

    @Override
    public void onPause(Activity activity) {
        TrackingHub.getInstance().activityOnPause(activity);
        StatisticsReporter.getInstance().onActivityPaused(activity);
    }

    @Override
    public void ensureInstance() {
        // Calls getInstance only to obtain the singleton and throws the result away.
        TrackingHub.getInstance();
    }

    @Override
    public void attachBaseContext(Application application, Context baseContext) {
        TrackingHub.getInstance().applicationAttachBaseContext(application, baseContext);
    }
}
