package app.core.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadWorkerTest {

    public static class Events {
        final List<TaskEvent> seen = new CopyOnWriteArrayList<>();
        final CountDownLatch started = new CountDownLatch(1);

        @Subscribe
        public void on(TaskEvent event) {
            seen.add(event);
            started.countDown();
        }
    }

    @Test
    public void theWorkerResumesFromTheFilesLengthAndReportsTheStart() throws Exception {
        List<String> resumeHeaders = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            resumeHeaders.add(exchange.getRequestHeaders().getFirst(StringDecoder2.decode(new byte[]{}, 6)));
            byte[] part = new byte[4096];
            exchange.sendResponseHeaders(206, part.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(part);
            }
        });
        server.start();
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // the input under the names the worker reads it
            Data input = new Data.Builder()
                    .putString(StringDecoder.decode(new byte[]{}, 10), "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk")
                    .putString(StringDecoder2.decode(new byte[]{}, 133), app.getCacheDir().getPath() + "/game")
                    .putLong(StringDecoder2.decode(new byte[]{}, 205), 42L)
                    .putBoolean(StringDecoder2.decode(new byte[]{}, 185), false)
                    .build();
            WorkManager.getInstance(app).enqueueUniqueWork("42", ExistingWorkPolicy.KEEP,
                    new OneTimeWorkRequest.Builder(DownloadWorker.class).addTag("42").setInputData(input).build());

            assertTrue(events.started.await(10, TimeUnit.SECONDS));
            assertEquals(StringDecoder2.decode(new byte[]{}, 114) + 0 + StringDecoder2.decode(new byte[]{}, 123), resumeHeaders.get(0));
            TaskEvent start = events.seen.get(0);
            assertEquals(42L, start.getId());
            assertEquals(0, start.getState());
        } finally {
            EventBus.getDefault().unregister(events);
            server.stop(0);
        }
    }
}
