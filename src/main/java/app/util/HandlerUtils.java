package app.util;

import android.os.Handler;
import android.os.Looper;

/** Posts work to the main thread. */
public final class HandlerUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HandlerUtils() {
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static void post2(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void postDelayed2(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }
}
