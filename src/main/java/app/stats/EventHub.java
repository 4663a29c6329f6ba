package app.stats;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.runtime.Logger2;

import java.util.HashMap;

/**
 * The usage statistics hub: counts foreground time over the activity transitions and hands key events on to
 * the event dispatcher.
 */
public class EventHub {
    public static EventHub instance;
    public Application application;

    public static synchronized EventHub getInstance() {
        if (instance == null) {
            instance = new EventHub();
        }
        return instance;
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        this.application = application;
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
    }

    public void init() {
        ActivityTracker tracker = ActivityTracker.shared();
        if (tracker.handlers.isEmpty()) {
            tracker.handlers.put(0, new UsageTimer());
        }
        tracker.init();
    }

    public void activityOnCreate(Activity activity) {
        ActivityTracker.shared().onActivityChanged(activity);
    }

    // foreground again: the timers count from now
    public void activityOnResume(Activity activity) {
        ActivityTracker.shared().onBackground();
    }

    // leaving the foreground: the timers add the time since the resume; a stats fault must not end the activity
    public void activityOnPause(Activity activity) {
        try {
            ActivityTracker.shared().onStart();
        } catch (RuntimeException e) {
            Logger2.logWarning("EventHub", "usage timer: " + e);
        }
    }

    public void activityOnDestroy(Activity activity) {
        ActivityTracker.shared().onStop();
    }

    public void keyBehaviorEvent(String eventName, HashMap<String, String> params) {
        ActivityTracker.shared().event(eventName, params);
    }
}
