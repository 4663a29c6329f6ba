/*
 * Runnable that asks the task's dispatcher to start the download for the task's activity, update
 * info and position.
 */
package app.ui.dialog.update;

public class ProgressStartRunnable implements Runnable {
    public final ShowDialogTask task;

    public ProgressStartRunnable(ShowDialogTask showDialogTask) {
        this.task = showDialogTask;
    }

    @Override
    public void run() {
        this.task.dispatcher.startDownload(this.task.activity, this.task.updateInfo, this.task.position);
    }
}
