/*
 * Handles the update dialog's exit button by reporting a tracking event whose name depends on
 * whether the update is forced, with the position as its only parameter. It then cancels scheduled
 * work for the update URL when a scheduler exists, finishes the activity and ends the process.
 */
package app.ui.dialog.update;

import android.view.View;

import app.core.download.TaskScheduler;

import com.cyvelin.EventTracker;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;
import java.util.Map;

public class ReportExitListener implements View.OnClickListener {
    public final ShowDialogTask task;
    public final int position;

    public ReportExitListener(ShowDialogTask showDialogTask, int i) {
        this.task = showDialogTask;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        String event;
        Map<String, Object> params;
        if (this.task.updateInfo.isForced()) {
            event = StringDecoder2.decode(new byte[0], 207);
            params = new HashMap();
            params.put(StringDecoder2.decode(new byte[0], 196), Integer.valueOf(this.position));
        } else {
            event = StringDecoder2.decode(new byte[0], 116);
            params = new HashMap();
            params.put(StringDecoder.decode(new byte[0], 54), Integer.valueOf(this.position));
        }
        EventTracker.reportEventWithObjects(event, params);
        TaskScheduler taskScheduler = this.task.dispatcher.adConfig;
        if (taskScheduler != null) {
            taskScheduler.cancelByUrl(this.task.updateInfo.getUrl());
        }
        this.task.activity.finish();
        // System.exit(0) ends the process right after finish(), so the activity's later lifecycle
        // callbacks may never run.
        System.exit(0);
    }
}
