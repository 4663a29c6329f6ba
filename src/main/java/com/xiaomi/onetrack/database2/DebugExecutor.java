/*
 * Runs posted Runnables one at a time, in posting order, on a single background HandlerThread. The
 * thread is created lazily on first use with double-checked locking. It logs the id of the calling
 * thread on creation and on each post. ensureThread() is public, so the thread can be started
 * before the first post.
 */
package com.xiaomi.onetrack.database2;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class DebugExecutor {

    private static Handler handler;
    private static String threadName = StringDecoder2.decode(new byte[]{}, 211);

    private static final String tag = StringDecoder.decode(new byte[]{}, 32);

    public static void ensureThread() {

        if (null == handler) {
            synchronized (DebugExecutor.class) {
                if (null == handler) {
                    Log.d(StringDecoder.decode(new byte[]{}, 145),
                            StringDecoder.decode(new byte[]{}, 66) + Thread.currentThread().getId());
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable command) {
        Log.d(StringDecoder.decode(new byte[]{}, 107),
                StringDecoder.decode(new byte[]{}, 246) + Thread.currentThread().getId());
        ensureThread();
        // post() calls ensureThread() first because handler stays null until then.
        handler.post(command);
    }

}
