/*
 * Static forwarders pass the game activity's lifecycle calls to the PayManager singleton. bind
 * stores the report config and is the only place here that calls PayManager.init with a context.
 * The create, resume, pause, result and new-intent calls each map one-to-one onto a PayManager
 * method.
 */
package adsdk.bridge.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.ui.dialog.PayManager;

/** Hands the game activity's lifecycle to the pay manager; the report config is bound when SdkBridge starts it. */
public final class LifecycleTracker {
    private static ReportConfig config;

    /**
     * Call this before the lifecycle forwarders, because it is the only place in this class that
     * initialises PayManager.
     */
    public static void bind(Context context, ReportConfig reportConfig) {
        config = reportConfig;
        PayManager.getInstance().init(context);
    }

    public static void onCreate(Activity activity) {
        PayManager.getInstance().activityOnCreate(activity);
    }

    public static void onResume(Activity activity) {
        PayManager.getInstance().activityOnResume(activity);
    }

    public static void onPause(Activity activity) {
        PayManager.getInstance().activityOnPause(activity);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PayManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Takes the same path as handleIntent.
     */
    public static void onNewIntent(Activity activity, Intent intent) {
        handleIntent(activity, intent);
    }

    /**
     * A null intent is dropped. Only the intent is passed on, and the activity is not.
     */
    public static void handleIntent(Activity activity, Intent intent) {
        if (intent != null) {
            PayManager.getInstance().activityOnNewIntent(intent);
        }
    }
}
