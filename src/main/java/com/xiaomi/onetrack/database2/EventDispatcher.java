/*
 * Broadcast receiver that wraps each received intent in an IntentTask and runs it on the
 * TaskExecutor background thread, off the main thread.
 */
package com.xiaomi.onetrack.database2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.TaskExecutor;

public class EventDispatcher extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        TaskExecutor.execute(new IntentTask(this, intent));
    }
}
