/*
 * Handles the update dialog's dismiss button by reporting a tracking event, cancelling any
 * scheduled work for the update URL and then closing the dialog. The event name and parameter key
 * differ between forced and optional updates. In both cases the map's only entry is this
 * listener's position.
 */
package app.ui.dialog.update;

import android.app.Dialog;
import android.view.View;

import app.core.download.TaskScheduler;

import com.cyvelin.EventTracker;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;
import java.util.Map;

public class ReportDismissListener implements View.OnClickListener {
    public final ShowDialogTask task;
    public final int position;
    public final Dialog dialog;

    public ReportDismissListener(ShowDialogTask showDialogTask, int i, Dialog dialog) {
        this.task = showDialogTask;
        this.position = i;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String event;
        Map<String, Object> params;
        if (this.task.updateInfo.isForced()) {
            event = StringDecoder2.decode(new byte[0], 197);
            params = new HashMap();
            params.put(StringDecoder2.decode(new byte[0], 36), Integer.valueOf(this.position));
        } else {
            event = StringDecoder.decode(new byte[0], 39);
            params = new HashMap();
            params.put(StringDecoder2.decode(new byte[0], 17), Integer.valueOf(this.position));
        }
        EventTracker.reportEventWithObjects(event, params);
        // The dispatcher's scheduler field may be null; cancellation is then skipped and the
        // dialog still closes.
        TaskScheduler taskScheduler = this.task.dispatcher.adConfig;
        if (taskScheduler != null) {
            taskScheduler.cancelByUrl(this.task.updateInfo.getUrl());
        }
        // Dismissal comes last, after the report and the cancellation have run.
        this.dialog.dismiss();
    }
}
