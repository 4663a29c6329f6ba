/*
 * Fetches an APK over HTTP into the cache directory on ThreadPools.cpuExecutor. startDownload
 * rejects a pending or running task, hands back a finished file still on disk, and otherwise
 * queues download. download streams the response to a file and tells the listener of start,
 * percent changes, pause, ready file or error from the pool thread. The volatile status and paused
 * fields are shared with that thread, and deleteFile returns the task to status 0.
 */
package ad.download.cache;

import android.content.Context;

import app.runtime.Logger2;
import app.runtime.ThreadPools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one ad's APK into the app's cache folder, telling its listener the start, the progress in percent and
 * the ready file. Status values: 1 pending, 2 running, 4 paused, 8 done, 16 failed.
 */
public class DownloadTask {
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_SUCCESSFUL = 8;
    public static final int STATUS_FAILED = 16;

    public final Context context;
    public DownloadListener2 listener;
    public volatile int status;
    /**
     * Setting this to true stops download at the next buffer read; startDownload clears it before
     * each new run.
     */
    public volatile boolean paused;
    public boolean useCustomDownloader;
    public String filePath;

    public DownloadTask(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    public void startDownload(final String url, final String packageName) {
        // A queued or running download makes a second call do nothing.
        if (status == STATUS_PENDING || status == STATUS_RUNNING) {
            return;
        }
        // A done download is reused only while its file still exists; otherwise it is fetched
        // again.
        if (status == STATUS_SUCCESSFUL && filePath != null && new File(filePath).isFile()) {
            if (listener != null) {
                listener.onFileReady(this, filePath);
            }
            return;
        }
        paused = false;
        status = STATUS_PENDING;
        ThreadPools.cpuExecutor.execute(new Runnable() {
            @Override
            public void run() {
                download(url, packageName);
            }
        });
    }

    public final void download(String url, String packageName) {
        File dir = new File(context.getCacheDir(), "apk");
        // A null package name falls back to ad.apk, so such downloads share one file.
        File file = new File(dir, (packageName == null ? "ad" : packageName) + ".apk");
        status = STATUS_RUNNING;
        if (listener != null) {
            listener.onStart(this);
        }
        HttpURLConnection connection = null;
        try {
            dir.mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                fail(code);
                return;
            }
            long total = connection.getContentLength();
            long done = 0;
            int lastProgress = -1;
            // FileOutputStream truncates, so a run after a pause rewrites the file from byte zero;
            // try-with-resources closes both streams on every exit, the pause return included.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (paused) {
                        status = STATUS_PAUSED;
                        if (listener != null) {
                            listener.onPause(this);
                        }
                        return;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    // Computed in long so done * 100 cannot overflow: 8192 of 200000 bytes gives
                    // 819200 / 200000 = 4 percent. An unknown length of -1 keeps progress at 0.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // Only changes are reported, so each percent value reaches onProgress once.
                    if (progress != lastProgress && listener != null) {
                        listener.onProgress(this, progress);
                    }
                    lastProgress = progress;
                }
            }
            filePath = file.getAbsolutePath();
            status = STATUS_SUCCESSFUL;
            if (listener != null) {
                listener.onFileReady(this, filePath);
            }
        } catch (Exception e) {
            Logger2.logErrorWithThrowable("DownloadTask", "download failed: " + url, e);
            // Any exception, such as a malformed URL or an I/O failure, reports reason -1, while a
            // non-200 answer above reports the HTTP code, for example 404.
            fail(-1);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public final void fail(int reason) {
        status = STATUS_FAILED;
        if (listener != null) {
            listener.onError(this, reason);
        }
    }

    public void deleteFile() {
        // Without a path, or when the delete fails, nothing changes and onReset is not called.
        if (filePath != null && new File(filePath).delete()) {
            filePath = null;
            status = 0;
            if (listener != null) {
                listener.onReset();
            }
        }
    }
}
