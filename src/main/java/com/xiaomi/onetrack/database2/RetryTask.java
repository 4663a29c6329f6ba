/*
 * Runnable built around a StateChangeReceiver that first asks the receiver's handler to run its
 * state check. If the network is connected, it then makes sure a delayed flush is queued for each
 * of batch types 0, 1 and 2. Any exception during the check or the scheduling is caught and
 * logged.
 */
package com.xiaomi.onetrack.database2;

import com.xiaomi.onetrack.config.SwitchManager;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class RetryTask implements Runnable {
    public final StateChangeReceiver receiver;

    public RetryTask(StateChangeReceiver receiver){
       this.receiver = receiver;
    }

    @Override
    public void run(){
        // Starts the handler's state check on TaskExecutor before the network test; it runs
        // whether or not the network turns out to be up.
        this.receiver.handler.runStateCheck();
        try {
            boolean available = NetworkUtils.isNetworkConnected();
            Logger2.log(StringDecoder.decode(new byte[]{114, 100, 50, 120, 51, 114, 47, 98, 106, 43, 97, 76, 55, 112, 119, 61, 10}, 248 ), StringDecoder
                    .decode(new byte[]{}, 193 )+ available);
            if (available) {
                int[] types = new int[]{0, 1, 2};
                int count = types.length;
                int index = 0;
                while (index < count) {
                    int type = types[index];
                    int interval = SwitchManager.getInterval(type);
                    // Skips a type that already has a queued message, so repeated network
                    // callbacks don't stack duplicates; unlike scheduleTask, a pending retry
                    // message does not stop this.
                    if (!this.receiver.handler.hasMessages(type)) {
                        this.receiver.handler.sendEmptyMessageDelayed(type, interval);
                    }
                    ++index;
                }
            }
        }
        catch(Exception e){
            Logger2.log(StringDecoder2.decode(new byte[]{}, 195 ), StringDecoder
                    .decode(new byte[]{}, 9)
                    + e);
        }
    }
}
