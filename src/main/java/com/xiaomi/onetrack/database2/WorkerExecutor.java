/*
 * Runs posted Runnables serially on one lazily created background HandlerThread, built with
 * double-checked locking on the class. It works like DebugExecutor but does no logging, and its
 * thread starts only through post().
 */
package com.xiaomi.onetrack.database2;

import android.os.Handler;
import android.os.HandlerThread;

import app.strings.StringDecoder2;

public class WorkerExecutor {

    private static Handler handler;
    private static String threadName = StringDecoder2.decode(new byte[]{}, 177);

    private static final String tag = StringDecoder2.decode(new byte[]{}, 182);

    private static void ensureThread() {
        if (null == handler) {
            synchronized (WorkerExecutor.class) {
                if (null == handler) {
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable command) {
        ensureThread();
        handler.post(command);
    }

}
