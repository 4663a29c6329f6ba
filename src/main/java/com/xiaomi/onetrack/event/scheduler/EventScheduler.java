/*
 * Runs event uploads on a single background HandlerThread through a lazily created singleton. The
 * constructor starts the thread, binds a SchedulerHandler to its looper and registers a broadcast
 * receiver on the application context. Work is driven by message codes: schedule posts a code
 * after an interval taken from SwitchManager. Code 10 checks connectivity and, when online, posts
 * code 0 one second later, and every other code calls EventUploader.uploadEvents on the worker
 * thread.
 */
package com.xiaomi.onetrack.event.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.event.AppContextHolder;
import com.xiaomi.onetrack.config.SwitchManager;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

import i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.Iii1i1I_2;
import i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi;

public class EventScheduler {

    private static final String LOG_TAG = null;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * scheduler to other threads.
     */
    private static volatile EventScheduler instance = null;

    private SchedulerHandler handler;
    private static final int MSG_UPLOAD = 10;

    private EventScheduler() {
        HandlerThread workerThread = new HandlerThread(iIIiiIIi.iIIiiIIi(new byte[]{}, 161));
        workerThread.start();
        handler = new SchedulerHandler(workerThread.getLooper());
        // receiver is set by a field initializer, which Java runs before the constructor body, so
        // it is already assigned when it is registered here. A null context skips registration
        // without failing construction.
        registerReceiver(AppContextHolder.getContext());
    }

    public static SchedulerHandler getHandler(EventScheduler scheduler) {
        return scheduler.handler;
    }

    /**
     * Code 0 falls into the default branch of handleMessage, so this uploads after
     * SwitchManager.getInterval(0) milliseconds unless a code 0 message is already pending.
     */
    public void triggerUpload() {
        handler.schedule(0);
    }

    public static EventScheduler getInstance() {
        if (instance == null) {
            synchronized (EventScheduler.class) {
                if (instance == null) {
                    instance = new EventScheduler();
                }
            }
        }
        return instance;
    }

    private void registerReceiver(Context context) {
        if (context == null) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Iii1i1I_2.iIIiiIIi(new byte[]{}, 60));
            context.registerReceiver(receiver, filter);
        } catch (Exception exception) {
            Logger2.debug(iIIiiIIi.iIIiiIIi(new byte[]{}, 80), Iii1i1I_2.iIIiiIIi(new byte[]{}, 110) + exception);
        }
    }

    private BroadcastReceiver receiver = new SchedulerReceiver(this);

    /**
     * Handler to schedule tasks
     */
    public static final class SchedulerHandler extends Handler {

        public SchedulerHandler(Looper looper) {
            super(looper);
        }

        /**
         * 定时上传日志
         */
        public void schedule(int which) {
            // A pending message with the same code is left as it is, so repeated calls do not push
            // its delivery later.
            if (!hasMessages(which)) {
                long interval = SwitchManager.getInterval(which);
                Logger2.debug(iIIiiIIi.iIIiiIIi(new byte[]{}, 24), Iii1i1I_2.iIIiiIIi(new byte[]{}, 119) + which + iIIiiIIi.iIIiiIIi(
                        new byte[]{}, 7) + interval);
                sendDelayed(which, interval);
            } else {
                Logger2.debug(Iii1i1I_2.iIIiiIIi(new byte[]{}, 9), Iii1i1I_2.iIIiiIIi(new byte[]{}, 74) + which);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger2.debug(Iii1i1I_2.iIIiiIIi(new byte[]{}, 84), Iii1i1I_2.iIIiiIIi(new byte[]{}, 164) + msg.what);
            // Example: schedule(10) waits getInterval(10), then this branch finds the network up
            // and posts code 0 after 1000 ms, which uploads. When offline, nothing is posted and
            // no upload follows.
            if (msg.what == MSG_UPLOAD) {
                boolean isNetworkAvailable = NetworkUtils.isNetworkConnected();
                Logger2.debug(iIIiiIIi.iIIiiIIi(new byte[]{}, 198), iIIiiIIi.iIIiiIIi(new byte[]{}, 18) + isNetworkAvailable);
                if (isNetworkAvailable) {
                    sendDelayed(0, 1000L);
                }
            } else {
                // Uploads posted through this handler run one at a time on the worker thread.
                EventUploader.uploadEvents();
            }
        }

        /**
         * A null token removes every pending message and callback on this handler.
         */
        public void cancelAll() {
            // 移除所有消息和Runnable
            removeCallbacksAndMessages(null);
        }

        /**
         * 发消息调用 handleMessage
         */
        private void sendDelayed(int which, long timeout) {
            // Removing first leaves only one queued message for this code and replaces any earlier
            // delay with the new timeout.
            removeMessages(which);
            Logger2.debug(Iii1i1I_2.iIIiiIIi(new byte[]{}, 91), Iii1i1I_2.iIIiiIIi(new byte[]{}, 22) + which + Iii1i1I_2.iIIiiIIi(new byte[]{}, 97) + timeout);
            sendEmptyMessageDelayed(which, timeout);
        }

    }

}
