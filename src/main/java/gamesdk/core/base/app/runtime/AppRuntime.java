package gamesdk.core.base.app.runtime;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The channel's view of the running app: the current activity, the application context, and its status changes. */
public class AppRuntime {
    public static final int STATUS_CREATED = 0;
    public static final int STATUS_RESUMED = 1;
    private static final AppRuntime INSTANCE = new AppRuntime();
    private final List<LifecycleListener> listeners = new CopyOnWriteArrayList<>();
    private Activity activity;
    private Context manager;

    public interface LifecycleListener {
        void onStatus(int status);
    }

    public static AppRuntime getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getManager() {
        return manager;
    }

    public void setManager(Context context) {
        manager = context.getApplicationContext();
    }

    public void addLifecycleListener(LifecycleListener listener) {
        listeners.add(listener);
    }

    // an activity was created or came to the front
    public void setActivity(Activity activity, int status) {
        this.activity = activity;
        setManager(activity);
        for (LifecycleListener listener : listeners) {
            listener.onStatus(status);
        }
    }
}
