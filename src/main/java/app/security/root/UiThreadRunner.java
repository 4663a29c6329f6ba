package app.security.root;

import android.os.Handler;
import android.os.Looper;

/** Runs the JD ad layer's callbacks on the main thread. */
public final class UiThreadRunner {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UiThreadRunner() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
