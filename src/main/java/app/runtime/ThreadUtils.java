/*
 * Holds a shared cached thread pool and a helper that runs a task on the main thread. The task
 * runs directly when the caller is already on that thread, and otherwise it is posted to the main
 * handler.
 */
package app.runtime;

import app.device.DeviceInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {

    public static final ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    static {
        Executors.newSingleThreadExecutor();
        Executors.newSingleThreadScheduledExecutor();
    }

    public static void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // On the main thread the task finishes before this returns. From any other thread it only
        // runs later, when the main looper handles the post.
        if (DeviceInfo.isMainThread()) {
            runnable.run();
        } else {
            AppContextHolder.getMainHandler().post(runnable);
        }
    }

}
