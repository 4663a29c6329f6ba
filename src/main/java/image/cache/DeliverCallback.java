/*
 * Runnable that LoadFromDiskTask posts to the main handler; it hands the decoded bitmap and the
 * task's key to that task's listener.
 */
package image.cache;

import android.graphics.Bitmap;

public class DeliverCallback implements Runnable {

    public final LoadFromDiskTask task;
    public final Bitmap bitmap;

    public DeliverCallback(LoadFromDiskTask task, final Bitmap bitmap ) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {

        try {
            // Exceptions from the listener are caught and printed, so they do not propagate into
            // the handler that runs this.
            task.listener.onBitmapLoaded(task.key, bitmap );
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
