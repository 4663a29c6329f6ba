/*
 * Handles a click on the update dialog's action button by picking, from the update's action code,
 * between opening something on the device and starting a download tied to two text views and a
 * progress bar. A referer string is read from preferences using a decoded name and the update URL,
 * with an empty default. Action 1 tries to open the app by its own package name, and action 2
 * tries to open the update URL; each falls through to the download when opening fails. Action 0
 * goes straight to the download, and any other code does nothing.
 */
package app.ui.dialog.update;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.device.DeviceInfo;

import app.runtime.Logger2;
import app.util.PrefsHelper;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class ActionClickListener implements View.OnClickListener {
    public final ShowDialogTask task;
    public final TextView textView;
    public final TextView secondTextView;
    public final ProgressBar progressBar;
    /**
     * Index handed unchanged to the dispatcher's download call.
     */
    public final int position;

    public ActionClickListener(ShowDialogTask showDialogTask, TextView textView, TextView textView2, ProgressBar progressBar, int i) {
        this.task = showDialogTask;
        this.textView = textView;
        this.secondTextView = textView2;
        this.progressBar = progressBar;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        String url = this.task.updateInfo.getUrl();
        String referer = PrefsHelper.getString(StringDecoder.decode(new byte[0], 33), url, "");
        // Actions 1 and 2 end here when opening succeeds; otherwise the download starts.
        if (this.task.updateInfo.getAction() != 0) {
            if (this.task.updateInfo.getAction() == 1) {
                Logger2.logDebug(StringDecoder2.decode(new byte[0], 89), StringDecoder2.decode(new byte[0], 195));
                String pkg = this.task.activity.getPackageName();
                // DeviceInfo is set up with the activity just before the package-name open; the
                // action 2 branch calls openUri without this step.
                DeviceInfo.init(this.task.activity);
                if (DeviceInfo.openWithPackageName(pkg)) {
                    return;
                }
            } else if (this.task.updateInfo.getAction() == 2) {
                Logger2.logDebug(StringDecoder2.decode(new byte[0], 192), StringDecoder2.decode(new byte[0], 139));
                if (DeviceInfo.openUri(this.task.updateInfo.getUrl())) {
                    return;
                }
            } else {
                // Unknown action codes return here without opening anything or downloading.
                return;
            }
        }
        this.task.dispatcher.startDownloadWithButton(this.task.activity, referer, this.task.updateInfo, this.textView, this.secondTextView, this.progressBar, this.position);
    }
}
