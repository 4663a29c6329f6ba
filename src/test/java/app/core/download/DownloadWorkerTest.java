package app.core.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.StrictMode;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.notify.NotificationHelper;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import com.receiver.FileActionReceiver;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Poll;

@RunWith(RobolectricTestRunner.class)
public class DownloadWorkerTest {

    // the server's /name.apk into the cache's name, with the input under the names the worker reads it; the file is not opened
    private static void download(Application app, HttpServer server, long id, String name) {
        // With KEEP, enqueuing an id whose work is still pending or running leaves that work in
        // place instead of starting a second download.
        WorkManager.getInstance(app).enqueueUniqueWork(String.valueOf(id), ExistingWorkPolicy.KEEP,
                new OneTimeWorkRequest.Builder(DownloadWorker.class).addTag(String.valueOf(id)).setInputData(new Data.Builder()
                        .putString(StringDecoder.decode(new byte[]{}, 10), "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name + ".apk")
                        .putString(StringDecoder2.decode(new byte[]{}, 133), app.getCacheDir().getPath() + "/" + name)
                        .putLong(StringDecoder2.decode(new byte[]{}, 205), id)
                        .putBoolean(StringDecoder2.decode(new byte[]{}, 185), false)
                        .build()).build());
    }

    @Test
    public void theWorkerResumesFromTheFilesLengthAndTheSchedulersListenerHearsTheStart() throws Exception {
        // The server thread adds to this list while the test thread reads it, hence
        // CopyOnWriteArrayList.
        List<String> resumeHeaders = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            // The header stored here is compared below with the resume value built from offset 0.
            resumeHeaders.add(exchange.getRequestHeaders().getFirst(StringDecoder2.decode(new byte[]{}, 6)));
            byte[] part = new byte[4096];
            // A 206 status with a 4096-byte body stands for a partial answer to a ranged request.
            exchange.sendResponseHeaders(206, part.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(part);
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        List<TaskEvent> events = new CopyOnWriteArrayList<>();
        // The listener is registered before enqueuing, so the start event for task 42 cannot
        // arrive unheard.
        TaskScheduler.getInstance(app).registerListener(42L, events::add);
        try {
            download(app, server, 42L, "game");

            // Up to 500 rounds of 20 ms, about 10 seconds. Idling the main looper each round
            // delivers events posted to the main thread.
            for (int i = 0; i < 500 && events.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // The cache file does not exist yet, so the resume offset is 0, placed between the two
            // decoded parts.
            assertEquals(StringDecoder2.decode(new byte[]{}, 114) + 0 + StringDecoder2.decode(new byte[]{}, 123), resumeHeaders.get(0));
            TaskEvent start = events.get(0);
            assertEquals(42L, start.getId());
            // State 0 marks the start event.
            assertEquals(0, start.getState());

            // a file the server doesn't have: the failure carries its task and the server's answer
            List<TaskEvent> failures = new CopyOnWriteArrayList<>();
            TaskScheduler.getInstance(app).registerListener(43L, failures::add);
            download(app, server, 43L, "missing");
            Poll.until(() -> !failures.isEmpty());
            // State 3 marks the failure. The code equals the task id 43, and the message is
            // HttpServer's reason for the 404 it sends when no context matches /missing.apk.
            assertEquals(3, failures.get(0).getState());
            assertEquals(43, failures.get(0).getCode());
            assertEquals("Not Found", failures.get(0).getMessage());

            // a server without ranges answers a fresh download whole, with 200: it starts as a partial answer does
            server.createContext("/whole.apk", exchange -> {
                // The answer is 200 with the full 4096 bytes, whatever range the request asked
                // for.
                exchange.sendResponseHeaders(200, 4096);
                exchange.getResponseBody().write(new byte[4096]);
                exchange.close();
            });
            List<TaskEvent> whole = new CopyOnWriteArrayList<>();
            TaskScheduler.getInstance(app).registerListener(44L, whole::add);
            download(app, server, 44L, "whole");
            Poll.until(() -> !whole.isEmpty());
            assertEquals(0, whole.get(0).getState());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void theFinishedDownloadsNotificationOpensTheFileThroughAContentUri() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An empty file is enough, since only the Uri built for it is checked.
        File file = new File(app.getCacheDir(), "game.apk");
        new FileOutputStream(file).close();
        // the file that showDownloaded keeps for the notification's key
        NotificationHelper.getInstance(app).files.put("game", file);
        // The policy is saved here so the death penalty set below does not carry into later tests.
        StrictMode.VmPolicy policy = StrictMode.getVmPolicy();
        // as Android 7 and later do for this app's target: a file:// Uri that leaves the app ends it
        StrictMode.class.getMethod("enableDeathOnFileUriExposure").invoke(null);
        try {
            // The extra carries the notification key "game", which picks the file stored above.
            new FileActionReceiver().onReceive(app, new Intent().putExtra(StringDecoder2.decode(new byte[]{}, 248), "game"));
        } finally {
            StrictMode.setVmPolicy(policy);
        }
        assertEquals("content", shadowOf(app).getNextStartedActivity().getData().getScheme());
    }
}
