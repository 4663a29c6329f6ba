/*
 * Downloads files to given paths on a pool of four threads and reports each result through
 * CacheRequestHandler's reportFailed or reportRemoved. submit drops a URL that is already pending,
 * and also drops a request made off Wi-Fi when Wi-Fi was required. pendingUrls is shared between
 * submit and the worker threads. A URL leaves this set after a failed request or once its copy has
 * been tried, and after that it can be queued again.
 */
package app.cache.disk;

import app.net.http.HttpClient;
import app.net.http.HttpResponse;
import app.netutil.NetUtils;
import app.runtime.Logger2;
import app.runtime.TimeUnits;
import app.util.io.StreamUtils;

import app.strings.StringDecoder;
import app.strings.TextDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileDownloader extends CacheRequestHandler {
    public Context context;
    public ExecutorService executor = Executors.newFixedThreadPool(4);
    public Set<String> pendingUrls = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Set to three times TimeUnits.MINUTE_MILLIS and passed to each request as its timeout.
     */
    public static final int timeoutMillis = TimeUnits.MINUTE_MILLIS * 3;

    public FileDownloader(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Hands out the live pending set as a raw Set, not a copy of it.
     */
    public static Set pendingUrlsOf(FileDownloader handler) {
        return handler.pendingUrls;
    }

    @Override
    public synchronized void submit(String url, String filename, boolean requireWifi) {
        // A URL that is already queued is dropped silently, with no report, and so is a call with
        // requireWifi made off Wi-Fi.
        if (!this.pendingUrls.contains(url) && (!requireWifi || NetUtils.isWifi(this.context))) {
            // An empty file name is dropped before the URL is marked pending, so it does not block
            // a later call for the same URL.
            if (TextUtils.isEmpty(filename)) {
                return;
            }
            // Marking the URL before queuing makes a second submit of it a no-op while this one is
            // still waiting in the pool.
            this.pendingUrls.add(url);
            this.executor.execute(new DownloadTask(url, filename));
        }
    }

    public class DownloadTask implements Runnable {
        public String url;
        public String filePath;

        public DownloadTask(String url, String filePath) {
            this.url = url;
            this.filePath = filePath;
        }

        @Override
        public void run() {
            // Follows redirects, and a null response means no answer was received.
            HttpResponse response = new HttpClient().executeWithRedirects(HttpRequest.a(this.url), timeoutMillis);
            if (response == null || !response.isOk()) {
                if (response == null) {
                    Logger2.logError(StringDecoder.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 250));
                } else {
                    String message;
                    String tag;
                    // The logged message carries the status code and URL, and adds the server's
                    // message when there is one.
                    if (TextUtils.isEmpty(response.getMessage())) {
                        message = StringDecoder.decode(new byte[]{}, 115) + response.getStatusCode()
                                + StringDecoder.decode(new byte[]{}, 66) + this.url;
                        tag = TextDecoder.decode(new byte[]{}, 133);
                    } else {
                        message = TextDecoder.decode(new byte[]{}, 93) + response.getStatusCode()
                                + StringDecoder.decode(new byte[]{}, 17) + response.getMessage()
                                + StringDecoder.decode(new byte[]{}, 158) + this.url;
                        tag = StringDecoder.decode(new byte[]{}, 71);
                    }
                    Logger2.logError(tag, message);
                }
                // Clearing the URL before reporting lets a retry for it be submitted.
                FileDownloader.this.pendingUrls.remove(this.url);
                FileDownloader.this.reportFailed(this.url, -1);
                return;
            }
            InputStream content = response.getContent();
            if (content != null) {
                FileOutputStream fileOutputStream = null;
                try {
                    // On API 26 and later the copy uses java.nio and replaces any file already at
                    // the path.
                    if (Build.VERSION.SDK_INT >= 26) {
                        Files.copy(content, Paths.get(this.filePath), StandardCopyOption.REPLACE_EXISTING);
                    } else {
                        byte[] bArr = new byte[8192];
                        fileOutputStream = new FileOutputStream(this.filePath);
                        while (true) {
                            // Each read asks for at most 1024 bytes, even though the buffer holds
                            // 8192.
                            int read = content.read(bArr, 0, 1024);
                            if (read == -1) {
                                break;
                            }
                            fileOutputStream.write(bArr, 0, read);
                        }
                    }
                } catch (Exception e) {
                    String tag = TextDecoder.decode(new byte[]{}, 241);
                    Logger2.logError(tag, TextDecoder.decode(new byte[]{}, 164) + e.getMessage()
                            + TextDecoder.decode(new byte[]{}, 198) + this.url);
                    // The return still runs the finally block, which closes both streams and
                    // clears the URL.
                    FileDownloader.this.reportFailed(this.url, -1);
                    return;
                } finally {
                    StreamUtils.closeQuietly(fileOutputStream);
                    StreamUtils.closeQuietly(content);
                    // Clearing the URL here covers both a finished copy and a failed one.
                    if (!(FileDownloader.this.pendingUrls == null || FileDownloader.this.pendingUrls.isEmpty())) {
                        FileDownloader.this.pendingUrls.remove(this.url);
                    }
                }
            }
            // Reached after a finished copy, and also when the response had no content stream.
            FileDownloader.this.reportRemoved(this.url);
        }
    }
}
