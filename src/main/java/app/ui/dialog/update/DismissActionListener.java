/*
 * Handles the dialog's other action click by closing the dialog first and then making the same
 * action-code choice as the button listener: action 1 opens the app by package name and action 2
 * opens the update URL. When opening fails, or the action is 0, the dispatcher starts the download
 * with one text view and a progress bar instead of two text views. Any other action code ends the
 * click once the dialog is closed. The referer comes from preferences, looked up by a decoded name
 * and the URL, with an empty default.
 */
package app.ui.dialog.update;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.device.DeviceInfo;

import app.runtime.Logger2;
import app.util.PrefsHelper;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class DismissActionListener implements View.OnClickListener {
    public final ShowDialogTask task;
    public final Dialog dialog;
    public final TextView textView;
    public final ProgressBar progressBar;
    public final int position;

    public DismissActionListener(ShowDialogTask showDialogTask, Dialog dialog, TextView textView, ProgressBar progressBar, int i) {
        this.task = showDialogTask;
        this.dialog = dialog;
        this.textView = textView;
        this.progressBar = progressBar;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before any branch runs, so it closes even when the action code
        // leads to nothing.
        this.dialog.dismiss();
        String url = this.task.updateInfo.getUrl();
        String referer = PrefsHelper.getString(StringDecoder.decode(new byte[0], 0), url, "");
        // Actions 1 and 2 end here when opening succeeds; otherwise the download starts.
        if (this.task.updateInfo.getAction() != 0) {
            if (this.task.updateInfo.getAction() == 1) {
                Logger2.logDebug(StringDecoder.decode(new byte[0], 191), StringDecoder2.decode(new byte[0], 123));
                DeviceInfo.init(this.task.activity);
                if (DeviceInfo.openWithPackageName(this.task.activity.getPackageName())) {
                    return;
                }
            } else if (this.task.updateInfo.getAction() == 2) {
                Logger2.logDebug(StringDecoder2.decode(new byte[0], 61), StringDecoder.decode(new byte[0], 20));
                if (DeviceInfo.openUri(this.task.updateInfo.getUrl())) {
                    return;
                }
            } else {
                return;
            }
        }
        this.task.dispatcher.startDownloadWithProgress(this.task.activity, referer, this.task.updateInfo, this.textView, this.progressBar, this.position);
    }
}
