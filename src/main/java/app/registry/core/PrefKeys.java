package app.registry.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/** Analytics service: lifecycle events and custom events reach the tracking hub through it. */
public interface PrefKeys {
    void ensureInstance();

    void init(Context context);

    void attachBaseContext(Application application, Context baseContext);

    void onApplicationCreate(Application application);

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void event(Context context, String eventName, HashMap<String, String> data);
}
