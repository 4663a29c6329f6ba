package app.monitor.task;

import java.util.concurrent.ScheduledFuture;

/** Runs on a schedule until it is asked to stop; then it cancels its schedule and tells its callback, once. */
public class PollTask implements Runnable {
    private volatile boolean stopRequested;
    private volatile ScheduledFuture<?> future;
    private volatile TaskCallback callback;
    private boolean done;

    public void setStopRequested(boolean stopRequested) {
        this.stopRequested = stopRequested;
    }

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public synchronized void run() {
        if (!stopRequested || done) {
            return;
        }
        done = true;
        if (future != null) {
            future.cancel(false);
        }
        if (callback != null) {
            callback.onDone();
        }
    }
}
