/*
 * Serves a 40000-byte file from a local HTTP server and checks the download controller against it.
 * The controller must fetch the file whole, report progress up to 100, hand one task to every
 * caller for the same ad, and replay the ready file to listeners added later. The test then feeds
 * installer status broadcasts to DownloadStatusReceiver and expects start and success in that
 * order. Recorder makes every callback a no-op, so each listener overrides only the callbacks it
 * records.
 */
package ad.download.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.sun.net.httpserver.HttpServer;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import testing.Poll;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloadTest {
    @Test
    public void downloadsTheApkWithProgressAndReportsInstallStatus() throws Exception {
        final byte[] apk = new byte[40000];
        // Each byte is its index cut to a byte, so a reordered or truncated copy fails the
        // byte-for-byte check at the end.
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        // Port 0 lets the system pick a free port, which is read back from getAddress when the URL
        // is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            // The declared length matches the body, so the client sees a fixed-length 40000-byte
            // response.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        try {
            BaseAdInfo ad = new BaseAdInfo();
            ad.packageName = "com.example.game";
            ad.actionUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
            final List<Integer> progress = new CopyOnWriteArrayList<>();
            final String[] path = new String[1];
            final CountDownLatch ready = new CountDownLatch(1);
            Recorder listener = new Recorder() {
                @Override
                public void onProgress(DownloadTask task, int percent) {
                    progress.add(percent);
                }

                @Override
                public void onFileReady(DownloadTask task, String filePath) {
                    path[0] = filePath;
                    ready.countDown();
                }
            };
            // Obtaining a controller starts the download; the test then waits up to ten seconds
            // for onFileReady.
            DownloadTask task = AdResponse.getInstance().obtainController(RuntimeEnvironment.getApplication(), ad, listener);
            assertTrue(ready.await(10, TimeUnit.SECONDS));
            // A second request for the same ad, with no listener, must return the task that
            // already finished rather than start another.
            assertSame(task, AdResponse.getInstance().obtainController(RuntimeEnvironment.getApplication(), ad, null));
            // a later caller's listener hears the ready file
            final String[] again = new String[1];
            // This listener is attached after completion and must still hear the file path before
            // the call returns, since the assertion right after reads it with no wait.
            AdResponse.getInstance().obtainController(RuntimeEnvironment.getApplication(), ad, new Recorder() {
                @Override
                public void onFileReady(DownloadTask task, String filePath) {
                    again[0] = filePath;
                }
            });
            assertEquals(path[0], again[0]);
            assertEquals(DownloadTask.STATUS_SUCCESSFUL, task.status);
            // Only the last progress value is checked, so the intermediate steps may vary.
            assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
            assertArrayEquals(apk, Files.readAllBytes(Paths.get(path[0])));
        } finally {
            // Stopping in finally keeps the port from staying bound when an assertion fails.
            server.stop(0);
        }

        // the installer's status broadcast for this package reaches the listener
        DownloadStatusReceiver receiver = new DownloadStatusReceiver("com.example.game");
        final List<String> events = new CopyOnWriteArrayList<>();
        receiver.setListener(new Recorder() {
            @Override
            public void onInstallStart() {
                events.add("start");
            }

            @Override
            public void onInstallSuccess() {
                events.add("success");
            }
        });
        // Status 3 must give the start callback and status 4 the success callback; the poll waits
        // for one, then two events.
        for (int status : new int[]{3, 4}) {
            Intent intent = new Intent(StringDecoder2.decode(new byte[0], 27));
            // The package extra names the package the receiver was built for, so the broadcast
            // concerns it.
            intent.putExtra(StringDecoder2.decode(new byte[0], 153), "com.example.game");
            intent.putExtra(StringDecoder2.decode(new byte[0], 199), status);
            receiver.onReceive(RuntimeEnvironment.getApplication(), intent);
            Poll.until(() -> events.size() >= (status == 3 ? 1 : 2));
        }
        // After both events arrive, the pause lets any stray third callback show up before the
        // list is compared whole.
        Thread.sleep(300);
        assertEquals("[start, success]", events.toString());
        // Drains tasks still queued on the main looper before the test ends.
        ShadowLooper.idleMainLooper();
    }

    static class Recorder implements DownloadListener2 {
        public void onStart(DownloadTask task) { }
        public void onProgress(DownloadTask task, int progress) { }
        public void onPause(DownloadTask task) { }
        public void onFileReady(DownloadTask task, String filePath) { }
        public void onError(DownloadTask task, int reason) { }
        public void onStatusChange(int status) { }
        public void onInstallStart() { }
        public void onInstallSuccess() { }
        public void onReset() { }
    }
}
