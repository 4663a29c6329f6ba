package app.util;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread: at once when already on it, else posted. */
public final class MainThreadRunner {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MainThreadRunner() {
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
