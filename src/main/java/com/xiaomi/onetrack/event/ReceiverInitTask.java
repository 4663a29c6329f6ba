/*
 * Runnable that calls the static ReceiverManager.register with the stored context, so registration
 * can run on a background executor.
 */
package com.xiaomi.onetrack.event;

import android.content.Context;

public class ReceiverInitTask implements Runnable {
    public final ReceiverManager manager;
    public final Context context;

    public ReceiverInitTask(ReceiverManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        ReceiverManager.register(context);
    }
}
