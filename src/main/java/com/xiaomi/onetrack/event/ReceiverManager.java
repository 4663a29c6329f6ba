/*
 * Sets up broadcast handling: init creates one ReceiverManager that hands a ReceiverInitTask to
 * TaskExecutor with the application context, and register attaches the single shared
 * ActionReceiver to a filter for two decoded actions.
 */
package com.xiaomi.onetrack.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.xiaomi.onetrack.util.TaskExecutor;

import app.strings.StringDecoder2;

public class ReceiverManager {
    private static final String TAG = StringDecoder2.decode(new byte[]{}, 55);
    private static ReceiverManager instance;
    private static BroadcastReceiver receiver = new ActionReceiver();

    private ReceiverManager(Context context) {
        final Context finalContext = context.getApplicationContext();
        TaskExecutor.execute(new ReceiverInitTask(this, finalContext));
    }

    /**
     * Only the first call builds the instance and starts the task; later calls do nothing.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new ReceiverManager(context);
        }
    }

    public static void register(Context context) {
        registerActionReceiver(context);
    }

    private static void registerActionReceiver(Context context) {
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction(StringDecoder2.decode(new byte[]{}, 91));
        actionFilter.addAction(StringDecoder2.decode(new byte[]{}, 101));
        context.registerReceiver(receiver, actionFilter);
    }

}
