/*
 * Holds an offered update and downloads its package for the update dialog. showImageDialog shows a
 * picture whose tap calls startDownload, and every download entry point funnels into
 * startDownloadWithProgress. That method installs a package already kept at the given path, or
 * else enqueues one download through TaskScheduler and listens for its events. The UpgradeInfo
 * downloading flag stops a second enqueue while one runs. The listener updates the bar, and on
 * state 2 it records the file in prefs and installs it.
 */
package app.ui.dialog.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import app.core.download.TaskEvent;
import app.core.download.TaskScheduler.TaskListener;
import app.core.download.TaskScheduler;
import app.util.PrefsHelper;

/**
 * Holds the update the server offered and downloads its package for the update dialog,
 * showing the progress on the dialog's button and bar.
 */
public class RequestDispatcher {
    public final UpgradeInfo upgradeInfo;
    public TaskScheduler adConfig;

    public RequestDispatcher(UpgradeInfo upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }

    public static UpgradeInfo getUpgradeInfo(RequestDispatcher dispatcher) {
        return dispatcher.upgradeInfo;
    }

    // the update shown as one picture: a tap starts the download
    public static void showImageDialog(final RequestDispatcher dispatcher, final Activity activity, int resId, final UpgradeInfo info, final int type) {
        final Dialog dialog = new Dialog(activity);
        ImageView image = new ImageView(activity);
        image.setImageResource(resId);
        image.setOnClickListener(v -> {
            dialog.dismiss();
            dispatcher.startDownload(activity, info, type);
        });
        dialog.setContentView(image);
        // Type 1 makes the dialog non-cancelable, so back or an outside tap can't dismiss it; any
        // other type can be dismissed.
        dialog.setCancelable(type != 1);
        dialog.show();
    }

    public void startDownload(Activity activity, UpgradeInfo info, int position) {
        // The empty path skips the kept-file check, and the null views make the listener skip its
        // progress and tag updates.
        startDownloadWithProgress(activity, "", info, null, null, position);
    }

    public void startDownloadWithButton(Activity activity, String path, UpgradeInfo info, TextView button, TextView title, ProgressBar bar, int position) {
        startDownloadWithProgress(activity, path, info, button, bar, position);
    }

    // installs the package kept at path, else downloads it once
    public void startDownloadWithProgress(final Activity activity, String path, final UpgradeInfo info, final TextView button, final ProgressBar bar, int position) {
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            install(activity, path);
            return;
        }
        // Setting the flag before the enqueue means a second tap while a download for this info is
        // running returns here instead of enqueuing a duplicate.
        if (info.isDownloading()) {
            return;
        }
        info.setDownloading(true);
        adConfig = TaskScheduler.getInstance(activity);
        long id = adConfig.enqueue(new TaskScheduler.TaskConfig(info.getUrl()).setName(info.getFileName()));
        adConfig.registerListener(id, new TaskListener() {
            @Override
            public void onTaskEvent(TaskEvent event) {
                // On state 1 the event's code goes straight into the bar as its progress.
                if (event.getState() == 1 && bar != null) {
                    bar.setProgress(event.getCode());
                } else if (event.getState() == 2) {
                    info.setDownloading(false);
                    info.setDownloaded(true);
                    // The event message is used as the downloaded file's path: it is saved under
                    // the url in the upgrade prefs, set as the button's tag and handed to install.
                    PrefsHelper.putString2("upgrade", info.getUrl(), event.getMessage());
                    if (bar != null) {
                        bar.setProgress(100);
                    }
                    if (button != null) {
                        button.setTag(event.getMessage());
                    }
                    install(activity, event.getMessage());
                } else if (event.getState() == 3) {
                    // State 3 only clears the flag, so a later call can enqueue again; the
                    // downloaded mark is left as it was.
                    info.setDownloading(false);
                }
            }
        });
    }

    public static void install(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // If no activity can open the package, the exception is only printed and the call
            // returns normally.
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
