package adsdk.bridge.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

/** Follows the game activity for the report layer: the report config bound at start, the activity in front, the last intent handed in. */
public final class LifecycleTracker {
    private static Context context;
    private static ReportConfig config;
    private static WeakReference<Activity> current = new WeakReference<>(null);
    private static Intent lastIntent;

    public static void bind(Context ctx, ReportConfig reportConfig) {
        context = ctx.getApplicationContext();
        config = reportConfig;
    }

    public static void onCreate(Activity activity) {
        current = new WeakReference<>(activity);
        handleIntent(activity, activity.getIntent());
    }

    public static void onResume(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public static void onPause(Activity activity) {
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        current = new WeakReference<>(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        handleIntent(activity, intent);
    }

    public static void handleIntent(Activity activity, Intent intent) {
        if (intent != null) {
            lastIntent = intent;
        }
    }
}
