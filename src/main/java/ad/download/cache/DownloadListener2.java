/*
 * Declares the callbacks that DownloadTask and DownloadStatusReceiver invoke; the receiver passes
 * null for task and file arguments, and onFinished alone has an empty default.
 */
package ad.download.cache;

/** Events of one APK download and its install. */
public interface DownloadListener2 {
    void onStart(DownloadTask task);

    void onProgress(DownloadTask task, int progress);

    void onPause(DownloadTask task);

    void onFileReady(DownloadTask task, String filePath);

    void onError(DownloadTask task, int reason);

    void onStatusChange(int status);

    void onInstallStart();

    void onInstallSuccess();

    void onReset();

    default void onFinished() {
    }
}
