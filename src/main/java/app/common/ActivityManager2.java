/*
 * Keeps weak references to live activities in a list ordered by last resume, so the tail of the
 * list is the top activity. Once getInstance has registered the instance, the lifecycle callbacks
 * keep that list and a started counter up to date. When the counter leaves zero or returns to
 * zero, ObserverRegistry is told that the app has entered or left the foreground.
 */
package app.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import ads.sdk.core.impl.internal.lifecycle.ObserverRegistry;
import app.runtime.AppContextHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** Follows the app's activities: the first one started (launch), the one on top, and whether the app is in front. */
public class ActivityManager2 implements Application.ActivityLifecycleCallbacks {
    /**
     * volatile makes sure the double-checked creation in getInstance publishes a fully built
     * instance.
     */
    public static volatile ActivityManager2 instance;
    /**
     * Weak references let finished activities be collected; cleared entries are skipped when read
     * and dropped on destroy.
     */
    public final List<WeakReference<Activity>> activities = new ArrayList<>();
    public WeakReference<Activity> launchActivity;
    public int startedCount;

    public static ActivityManager2 getInstance() {
        if (instance == null) {
            synchronized (ActivityManager2.class) {
                if (instance == null) {
                    instance = new ActivityManager2();
                    // Registration happens only here, at creation, so with no application
                    // available the instance stays unregistered and its list stays empty.
                    Application application = AppContextHolder.getApplication();
                    if (application != null) {
                        application.registerActivityLifecycleCallbacks(instance);
                    }
                }
            }
        }
        return instance;
    }

    public synchronized Activity getTopActivity() {
        // Scans from the most recently resumed activity, skipping cleared and finishing ones, and
        // returns null when none is left.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public Activity getActivity() {
        return getTopActivity();
    }

    public Activity getLaunchActivity() {
        Activity activity = launchActivity == null ? null : launchActivity.get();
        // Falls back to the top activity once the launch activity has been collected.
        return activity != null ? activity : getTopActivity();
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The first activity created becomes the launch activity and stays so until it is
        // collected.
        if (launchActivity == null || launchActivity.get() == null) {
            launchActivity = new WeakReference<>(activity);
        }
        activities.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the first start after none were running reports foreground. For example, with two
        // started activities and one stopped, the count is left at 1 and nothing is reported.
        if (startedCount++ == 0) {
            ObserverRegistry.getInstance().notifyForeground(true);
        }
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        // Removing earlier entries for this activity and adding it again at the tail keeps a
        // single entry for it and marks it as the top.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).get() == activity) {
                activities.remove(i);
            }
        }
        activities.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Reaching zero means no activity is visible, so background is reported.
        if (--startedCount == 0) {
            ObserverRegistry.getInstance().notifyForeground(false);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity item = activities.get(i).get();
            // Also drops entries that the collector has already cleared.
            if (item == null || item == activity) {
                activities.remove(i);
            }
        }
    }
}
