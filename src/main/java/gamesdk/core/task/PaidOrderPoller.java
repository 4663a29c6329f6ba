package gamesdk.core.task;

import app.ui.dialog.SyncManager;

import java.util.concurrent.ScheduledFuture;

/** After a login, polls the order store on a schedule and hands on the paid orders the game has not taken yet. */
public class PaidOrderPoller implements Runnable {
    private volatile ScheduledFuture<?> future;

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public void cancel(boolean mayInterrupt) {
        if (future != null) {
            future.cancel(mayInterrupt);
        }
    }

    @Override
    public void run() {
        SyncManager.getInstance().refreshTasks();
    }
}
