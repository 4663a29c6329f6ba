/*
 * Drives batched event uploads on a looper thread: each event code is posted as a delayed message,
 * and handling it calls EventUploader.flushBatch with that code. When a flush fails, one shared
 * retry message is queued. Each failed retry doubles the delay and each successful retry resets
 * it. While a retry is pending, scheduleTask posts nothing new, so the retry stands in for every
 * code. The constructor registers a broadcast receiver whose callbacks run on this handler's
 * thread, and runStateCheck hands a StateCheckTask to TaskExecutor.
 */
package com.xiaomi.onetrack.database2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.config.SwitchManager;
import com.xiaomi.onetrack.event.AppContextHolder;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.concurrent.atomic.AtomicBoolean;

public class RetryHandler extends Handler {
    private static final String TAG = null;
    private static final int MIN_DELAY_MS = 5000;
    private static final int SHORT_DELAY_MS = 15000;
    private static final int MAX_INTERVAL_MS = 1200000;
    private final int MSG_RETRY = 1000;
    private final int DEFAULT_DELAY_MS = 10000;
    private final int MAX_DELAY_MS = 20 * 60 * 1000;
    /**
     * Backoff state shared by handleMessage and scheduleRetry; it starts at 10000 ms and is only
     * touched on the handler thread.
     */
    private int currentDelay = DEFAULT_DELAY_MS;
    private BroadcastReceiver networkReceiver;
    private AtomicBoolean running = new AtomicBoolean(false);//默认为false

    public RetryHandler(Looper looper) {
        super(looper);
        networkReceiver = new StateChangeReceiver(this);
        registerReceiver(AppContextHolder.getContext());
    }

    /**
     * Static accessor that exposes this handler's flag object itself, so callers can read or flip
     * it.
     */
    public static AtomicBoolean getRunning(RetryHandler handler) {
        return handler.running;
    }

    /**
     * Runs when the retry message arrives and flushes with code 2 regardless of which code
     * originally failed.
     */
    private void scheduleRetry() {
        //每次重试失败后，重试间隔增大一倍
        if (!EventUploader.getInstance().flushBatch(2)) {
            removeMessages(MSG_RETRY);//清空队列中之前一次尝试的发送
            // Worked example: 10000 → 20000 → 40000 … → 640000 → 1280000, which the cap below
            // clamps to 1200000 ms (20 minutes), so the delay never grows past that.
            currentDelay = currentDelay * 2;
            if (currentDelay > MAX_DELAY_MS) {
                currentDelay = MAX_DELAY_MS;
            }
            Logger2.log(StringDecoder.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 174)+ currentDelay);
            sendEmptyMessageDelayed(MSG_RETRY, currentDelay);
        } else {
            // A successful retry returns the delay to its base, so the next failure starts backing
            // off from 10000 ms again.
            currentDelay = DEFAULT_DELAY_MS;
            Logger2.log(StringDecoder.decode(new byte[]{}, 180), StringDecoder2.decode(new byte[]{}, 214));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // When this switch check bails out, the message is dropped without rescheduling, so no
        // retry chain starts.
        if (!SwitchManager.isReportable() || !SwitchManager.isAvailable() || SwitchManager.isEnabled()) {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 229)
                    + SwitchManager.isReportable() + StringDecoder.decode(new byte[]{}, 24)
                    + SwitchManager.isAvailable() + StringDecoder.decode(new byte[]{}, 30)
                    + SwitchManager.isEnabled());
            return;
        }
        int code = msg.what;
        if (code == MSG_RETRY) {
            scheduleRetry();
        } else {
            // Any non-retry code is passed straight to flushBatch as the batch type.
            boolean result = EventUploader.getInstance().flushBatch(code);
            Logger2.log(StringDecoder2.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 59) + result + StringDecoder.decode(new byte[]{}, 69) + code);
            if (!result) {
                Logger2.log(StringDecoder.decode(new byte[]{}, 108), StringDecoder2.decode(new byte[]{}, 31));
                if (!hasMessages(MSG_RETRY)) {//如果消息队列已经有一个重试message了，则不再重发该message
                    // The first failure waits the current delay undoubled (10000 ms initially);
                    // doubling only happens after a retry itself fails.
                    sendEmptyMessageDelayed(MSG_RETRY, currentDelay);
                    Logger2.log(StringDecoder2.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 135)
                            + currentDelay);
                }
            }
        }
    }

    public void scheduleTask(int eventCode, boolean immediately) {

        //如果消息队列中存在重试的消息，则不需要发送
        if (hasMessages(MSG_RETRY)) {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 22)+ eventCode);
            return;
        }

        // Dropping the pending message for this code lets the check below pass, so the code is
        // re-posted with zero delay.
        if (immediately) {
            //立即触发上报操作
            removeMessages(eventCode);
        }
        //消息队列中不存在，则添加新消息
        if (!hasMessages(eventCode)) {
            // Non-immediate requests wait the per-code interval from SwitchManager; if a message
            // for this code is already queued, the request is ignored and keeps the earlier
            // timing.
            long delay = immediately ? 0 : SwitchManager.getInterval(eventCode);
            Logger2.log(StringDecoder.decode(new byte[]{}, 43), StringDecoder2.decode(new byte[]{}, 105)
                    + eventCode + StringDecoder2.decode(new byte[]{}, 130)+ delay);
            sendDelayedMessage(eventCode, delay);
        }
    }

    /**
     *  注册广播接收器
     */
    private void registerReceiver(Context context) {
        if ((context == null)) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder2.decode(new byte[]{}, 249));
            // Passing this handler as the scheduler makes onReceive run on this handler's looper,
            // serialised with handleMessage; registration failures are only logged.
            context.registerReceiver(this.networkReceiver, filter, null, this);//广播回调在本Handler所在线程执行
        } catch (Exception e) {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 224), StringDecoder2.decode(new byte[]{}, 155)
                    + e);
        }
    }

    /**
     * Removes any queued copy first, so at most one message per code is ever pending.
     */
    private void sendDelayedMessage(int eventCode, long delay) {
        removeMessages(eventCode);
        Logger2.log(StringDecoder.decode(new byte[]{}, 166), StringDecoder.decode(new byte[]{}, 44)+ eventCode + StringDecoder.decode(new byte[]{}, 160)
                + delay);
        sendEmptyMessageDelayed(eventCode, delay);
    }

    public void runStateCheck() {
        TaskExecutor.execute(new StateCheckTask(this));
    }
}
