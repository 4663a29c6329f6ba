/*
 * Broadcast receiver that asks the scheduler's handler for one upload message per broadcast.
 */
package com.xiaomi.onetrack.event.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 网络变化时让调度线程检查网络并安排发送
 */
public class SchedulerReceiver extends BroadcastReceiver {
    private static final int MSG_UPLOAD = 10;
    public final EventScheduler scheduler;

    public SchedulerReceiver(EventScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        EventScheduler.SchedulerHandler handler = EventScheduler.getHandler(scheduler);
        // Removing any pending upload message first keeps repeated broadcasts from queuing several
        // uploads; at most one stays pending.
        handler.removeMessages(MSG_UPLOAD);
        handler.sendEmptyMessage(MSG_UPLOAD);
    }
}
