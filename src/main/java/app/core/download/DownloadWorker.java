/*
 * Runs a resumable HTTP download as a WorkManager job, appending to any file already at the target
 * path and reporting progress through EventBus events and notifications. startWork wraps
 * runDownload in a future that a small callback resolves. startDownload reads the existing file
 * length and enqueues an OkHttp request carrying that length in a header. Its asynchronous
 * callback streams the body to the file, posts TaskEvents, then calls that callback to succeed or
 * fail the future. The fields fileLength, outputFile and call are shared by startDownload, its
 * network callback and onStopped, which cancels the in-flight call.
 */
package app.core.download;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.notify.NotificationHelper;
import app.util.FileOpener;
import app.util.PrefsHelper;
import app.runtime.Logger2;
import app.strings.StringDecoder2;
import app.strings.StringDecoder;
import com.google.common.util.concurrent.ListenableFuture;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.greenrobot.eventbus.EventBus;

public class DownloadWorker extends ListenableWorker {

    /**
     * Byte count already on disk when the download started; set before the request is sent and
     * read by the network callback as both the write offset and part of the progress total.
     */
    public long fileLength;
    /**
     * Highest percentage reported so far; it starts at 0, so progress events and notifications
     * fire only when the integer percentage rises, at most once per percent.
     */
    public int progressStep;
    /**
     * Opened in startDownload when a file already exists, otherwise in the network callback;
     * closed in that callback's finally block.
     */
    public RandomAccessFile outputFile;
    public OkHttpClient client;
    /**
     * The in-flight request, kept so onStopped can cancel it.
     */
    public Call call;

    public DownloadWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    public ListenableFuture<Result> startWork() {
        // The future finishes only when runDownload's handler is called, so the work stays running
        // while the asynchronous request proceeds.
        return CallbackToFutureAdapter.getFuture(this::runDownload);
    }

    private Object runDownload(CallbackToFutureAdapter.Completer<Result> completer) {
        // Bridges OkHttp-style callbacks to the work future: any failure becomes an exceptional
        // future, and onResponse becomes success; startDownload calls onResponse only after the
        // file is fully written.
        Callback handler = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                completer.setException(e);

            }

            @Override
            public void onResponse(Call call, Response response) {
                completer.set(Result.success());
            }

        };
        // Reads the job parameters; missing booleans and numbers fall back to the defaults given
        // here, such as taskId -1 and opening the file on completion.
        Data data = getInputData();
        String url = data.getString(StringDecoder.decode(new byte[]{}, 10));
        String pathDir = data.getString(StringDecoder2.decode(new byte[]{}, 133));
        boolean notificationCompletion = data.getBoolean(StringDecoder2.decode(new byte[]{}, 203), false);
        int smallIcon = data.getInt(StringDecoder2.decode(new byte[]{}, 89), 1);
        int notificationId = data.getInt(StringDecoder2.decode(new byte[]{}, 127), 1);
        long taskId = data.getLong(StringDecoder2.decode(new byte[]{}, 205), -1);
        boolean bearNotification = data.getBoolean(StringDecoder2.decode(new byte[]{}, 185), true);
        String notificationTitle = data.getString(StringDecoder.decode(new byte[]{}, 212));
        String notificationContent = data.getString(StringDecoder2.decode(new byte[]{}, 19));

        startDownload(url, pathDir, taskId, notificationTitle, notificationContent, notificationCompletion, bearNotification, smallIcon, notificationId, handler);
        return handler;
    }

    public void postProgressEvent(TaskEvent event) {
        EventBus.getDefault().post(event);
    }

    public final void showNotification(int progress, String url, boolean show) {
        if (show) {
            NotificationHelper.getInstance(getApplicationContext()).updateProgress(progress, url);
        }
    }

    public final void showCompletionNotification(boolean show, String title, String content, int smallIcon, int notificationId, String pathOfFile) {
        if (show) {
            NotificationHelper.getInstance(getApplicationContext()).show(title, content, pathOfFile, smallIcon, notificationId);
        }
    }

    /**
     * Posts the downloaded-file notification when requested, records the file path in preferences
     * under the filename argument, and opens the file if bearNotification is set; startDownload
     * passes the source URL as filename.
     */
    public final void completeDownload(String pathOfFile, String filename, boolean notificationCompletion, boolean bearNotification) {
        File file = new File(pathOfFile);
        if (notificationCompletion) {
            NotificationHelper.getInstance(getApplicationContext()).showDownloaded(file, filename);
        }
        PrefsHelper.putString2(StringDecoder2.decode(new byte[]{}, 23), filename, pathOfFile);
        if (bearNotification) {
            FileOpener.openFile(getApplicationContext(), file);
        }
    }

    public void startDownload(String targetUrl, String pathDir, long taskId, String notificationTitle, String notificationContent, boolean notificationCompletion, boolean bearNotification, int smallIcon, int notificationId, final Callback handler) {
        File file = new File(pathDir + StringDecoder.decode(new byte[]{}, 32));
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 162), StringDecoder2.decode(new byte[]{}, 180) + file.getPath());
        // An existing regular file means a partial download, so its length becomes the resume
        // offset; a directory or missing path starts from zero.
        if (file.exists() && !file.isDirectory()) {
            try {
                outputFile = new RandomAccessFile(file, StringDecoder2.decode(new byte[]{}, 86));
                fileLength = outputFile.length();
            } catch (FileNotFoundException e) {
                handler.onFailure((Call) null, e);
            } catch (IOException e) {
                handler.onFailure((Call) null, e);
            }
        } else {
            fileLength = 0L;
        }
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 111), StringDecoder2.decode(new byte[]{}, 107) + fileLength);
        client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(targetUrl);
        // The header value embeds fileLength so the server can send only the bytes that remain.
        builder.header(StringDecoder2.decode(new byte[]{}, 6), StringDecoder2.decode(new byte[]{}, 114) + fileLength + StringDecoder2.decode(new byte[]{}, 123));
        Request request = builder.build();
        this.call = client.newCall(request);
        this.call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postProgressEvent(new TaskEvent(taskId, 3, (int) taskId, e.getMessage()));
                handler.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream inputStream = null;
                int code = response.code();
                Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 110) + code);
                // Continue only on 206 Partial Content, or on 200 when nothing is on disk yet; a
                // 200 with a partial file present would carry the full body, and appending it
                // would duplicate data, so it is reported as a failure with the response message.
                if (code != 206 && (code != 200 || fileLength != 0)) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 75) + body.toString());
                    }
                    IOException e = new IOException(response.message());
                    postProgressEvent(new TaskEvent(taskId, 3, (int) taskId, e.getMessage()));
                    handler.onFailure(call, e);
                    return;
                }
                byte[] buffer = new byte[2048];
                try {
                    int len;
                    long written;
                    long total;
                    long contentLength = response.body().contentLength();
                    Logger2.logDebug(StringDecoder.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 252) + contentLength);
                    showCompletionNotification(notificationCompletion, notificationTitle, notificationContent, smallIcon, notificationId, targetUrl);
                    postProgressEvent(new TaskEvent(taskId, 0, 0, (int) (1.0F * (float) contentLength / (float) contentLength * 100.0F)));
                    inputStream = response.body().byteStream();

                    // No existing file was opened earlier, so the output file is created here.
                    if (outputFile == null) {
                        outputFile = new RandomAccessFile(file, StringDecoder2.decode(new byte[]{}, 96));
                    }
                    // Worked example: 1000 bytes on disk and a contentLength of 3000 give a total
                    // of 4000; after another 1000 bytes, written is 2000 and progress is 50.
                    written = fileLength;
                    total = contentLength + fileLength;
                    // Seeking to the existing length appends new bytes after the partial data
                    // instead of overwriting it.
                    outputFile.seek(written);
                    while ((len = inputStream.read(buffer)) != -1) {
                        written += len;
                        outputFile.write(buffer, 0, len);
                        int progress = (int) (1.0F * (float) written / (float) total * 100.0F);
                        if (progress > progressStep) {
                            progressStep = progress;
                            // The pointer equals the bytes on disk so far and travels with the
                            // progress event.
                            long filePointer = outputFile.getFilePointer();
                            Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 231), StringDecoder2.decode(new byte[]{}, 155) + progress);
                            Logger2.logDebug(StringDecoder.decode(new byte[]{}, 166), StringDecoder2.decode(new byte[]{}, 164) + filePointer);
                            showNotification(progress, targetUrl, notificationCompletion);

                            postProgressEvent(new TaskEvent(taskId, 1, progress, filePointer));
                        }
                    }
                    // Reached only after the stream hits end of input; the completion event
                    // carries the final path, then the work future is resolved as success.
                    completeDownload(file.getPath(), targetUrl, notificationCompletion, bearNotification);
                    postProgressEvent(new TaskEvent(taskId, 2, file.getPath()));

                    handler.onResponse(call, response);
                } catch (IOException e) {
                    postProgressEvent(new TaskEvent(taskId, 3, (int) taskId, e.getMessage()));
                    handler.onFailure(call, e);
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outputFile != null) {
                            outputFile.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStopped() {
        super.onStopped();
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 58));
        // Cancelling stops the network transfer; call is still null if the work is stopped before
        // startDownload creates the request.
        if (call != null) {
            call.cancel();
        }
    }
}
