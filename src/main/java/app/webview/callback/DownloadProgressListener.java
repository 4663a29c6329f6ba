/*
 * Callbacks for a download's start, percentage progress and completion.
 */
package app.webview.callback;

public interface DownloadProgressListener {

    void onDownloadStart(int downloadID);

    void onDownloadProgress(int percentComplete);

    void onDownloadComplete(int downloadID);

}
