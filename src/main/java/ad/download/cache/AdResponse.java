/*
 * Keeps one download task per ad in a process-wide singleton and wraps caller listeners so each
 * download event is logged before it reaches them. obtainController looks up or creates the task
 * for an ad object and attaches the wrapped listener. Unless the task is paused, it then starts
 * the download from the ad's action URL and package name.
 */
package ad.download.cache;

import app.runtime.Logger2;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.content.Context;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.HashMap;
import java.util.Map;

public class AdResponse<T extends BaseAdInfo> {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile AdResponse instance;
    /**
     * Keyed by the ad object itself, so a lookup finds an existing task only when the ad compares
     * equal under its own equals and hashCode.
     */
    public Map<T, DownloadTask> controllers = new HashMap();

    /**
     * Logs each download event, then hands the task events on to the wrapped listener.
     */
    public static class LoggingListener implements DownloadListener2 {
        /**
         * obtainController only builds this wrapper around a non-null listener, so the forwarding
         * calls below have a target there.
         */
        public DownloadListener2 delegate;

        public LoggingListener(DownloadListener2 downloadListener) {
            this.delegate = downloadListener;
        }

        @Override // ad.download.cache.DownloadListener2
        public void onError(DownloadTask downloadTask, int errorCode) {
            Object[] args = new Object[0];
            Logger2.logArgs(StringDecoder2.decode(new byte[0], 164), args);
            this.delegate.onError(downloadTask, errorCode);
        }

        @Override // ad.download.cache.DownloadListener2
        public void onFileReady(DownloadTask downloadTask, String path) {
            Object[] args = new Object[0];
            Logger2.logArgs(StringDecoder2.decode(new byte[0], 35), args);
            this.delegate.onFileReady(downloadTask, path);
        }

        /**
         * Install, reset and status events are only logged and are not passed on to the delegate.
         */
        @Override // ad.download.cache.DownloadListener2
        public void onInstallStart() {
            Logger2.log(StringDecoder.decode(new byte[0], 139),
                    StringDecoder.decode(new byte[0], 13));
        }

        @Override // ad.download.cache.DownloadListener2
        public void onInstallSuccess() {
            Logger2.log(StringDecoder.decode(new byte[0], 223),
                    StringDecoder2.decode(new byte[0], 103));
        }

        @Override // ad.download.cache.DownloadListener2
        public void onPause(DownloadTask downloadTask) {
            Logger2.log(StringDecoder2.decode(new byte[0], 87),
                    StringDecoder.decode(new byte[0], 41));
            this.delegate.onPause(downloadTask);
        }

        @Override // ad.download.cache.DownloadListener2
        public void onProgress(DownloadTask downloadTask, int progress) {
            Object[] args = new Object[0];
            Logger2.logArgs(StringDecoder2.decode(new byte[0], 226), args);
            this.delegate.onProgress(downloadTask, progress);
        }

        @Override // ad.download.cache.DownloadListener2
        public void onReset() {
            Logger2.log(StringDecoder2.decode(new byte[0], 30),
                    StringDecoder2.decode(new byte[0], 239));
        }

        @Override // ad.download.cache.DownloadListener2
        public void onStart(DownloadTask downloadTask) {
            Logger2.log(StringDecoder.decode(new byte[0], 74),
                    StringDecoder2.decode(new byte[0], 213));
            this.delegate.onStart(downloadTask);
        }

        @Override // ad.download.cache.DownloadListener2
        public void onStatusChange(int status) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[0], 67));
            // The numeric status is appended after the prefix text, so the logged message carries
            // the raw status code.
            sb.append(status);
            Logger2.logEvent(StringDecoder2.decode(new byte[0], 128), sb.toString());
        }
    }

    public static AdResponse getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (AdResponse.class) {
                if (instance == null) {
                    instance = new AdResponse();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the task cached for the ad, creating it on first use, and starts the
     * download unless the task is paused.
     */
    public DownloadTask obtainController(Context context, T adInfo, DownloadListener2 downloadListener) {
        LoggingListener loggingListener;
        // With a null listener no wrapper is made, and the listener already set on a cached task
        // stays in place.
        if (downloadListener != null) {
            loggingListener = new LoggingListener(downloadListener);
        } else {
            loggingListener = null;
        }
        DownloadTask downloadTask = this.controllers.get(adInfo);
        // On a first request for this ad a new task is created and stored, so later calls with an
        // equal ad get the same task.
        if (downloadTask == null) {
            DownloadTask createdTask = new DownloadTask(context);
            this.controllers.put(adInfo, createdTask);
            downloadTask = createdTask;
        }
        if (loggingListener != null) {
            downloadTask.setListener(loggingListener);
        }
        // A paused task is returned without being started, so the caller resumes it; otherwise
        // startDownload runs on every call, including for cached tasks.
        if (!downloadTask.paused) {
            downloadTask.startDownload(adInfo.getActionUrl(), adInfo.getPackageName());
        }
        return downloadTask;
    }
}
