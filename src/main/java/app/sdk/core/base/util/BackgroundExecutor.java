package app.sdk.core.base.util;

import android.os.Handler;
import android.os.HandlerThread;

/** One background thread with its handler, started on first use. */
public class BackgroundExecutor {
    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
