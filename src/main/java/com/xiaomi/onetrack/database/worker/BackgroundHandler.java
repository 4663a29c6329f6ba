/*
 * Runs submitted work on one shared background thread. The first call to post lazily creates a
 * HandlerThread and a Handler bound to its looper. Every later post queues work on that same
 * thread.
 */
package com.xiaomi.onetrack.database.worker;

import android.os.Handler;
import android.os.HandlerThread;

import app.strings.StringDecoder;

public class BackgroundHandler {

    private static final String tag = StringDecoder.decodeData(new byte[]{}, 87);
    private static String threadName = StringDecoder.decodeData(new byte[]{}, 207);
    private static Handler handler = null;

    /**
     * A second check inside the class lock keeps concurrent first callers from creating two worker
     * threads.
     */
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (BackgroundHandler.class) {
                if (handler == null) {
                    HandlerThread workerThread = new HandlerThread(threadName);
                    workerThread.start();
                    handler = new Handler(workerThread.getLooper());
                }
            }
        }
    }

    /**
     * Posted runnables run one at a time on the single worker, in the order they were queued.
     */
    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }
}
