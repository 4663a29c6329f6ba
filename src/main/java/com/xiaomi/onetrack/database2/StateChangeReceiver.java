/*
 * On each broadcast, queues a RetryTask for this receiver on the TaskExecutor background thread,
 * using the RetryHandler supplied at construction.
 */
package com.xiaomi.onetrack.database2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.TaskExecutor;

/**
 * 网络状态变化时重新安排各优先级的上传
 */
public class StateChangeReceiver extends BroadcastReceiver {
    public final RetryHandler handler;

    public StateChangeReceiver(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TaskExecutor.execute(new RetryTask(this));
    }
}
