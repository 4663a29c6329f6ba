/*
 * Tests the creative cache. The first test points CacheManager at a local HttpServer that counts
 * requests. A queued URL ends with a listener callback, no cached path and zero requests, and
 * queuing it again reports again. The second test drives CacheSyncController directly, with a
 * CacheRequestHandler that writes 600 bytes itself, over a DiskLruStore capped at 1000. The file
 * is served and survives reopening, a second file evicts the first, and a store opened on a plain
 * file takes requests but serves nothing.
 */
package app.cache.disk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    /**
     * Both callbacks count the latch down, so it opens on either outcome, added or removed.
     */
    static CacheSyncController.CacheListener onAdded(CountDownLatch latch) {
        return new CacheSyncController.CacheListener() {
            public void onAdded(String key) {
                latch.countDown();
            }

            public void onRemoved(String key) {
                latch.countDown();
            }
        };
    }

    @Test
    public void theAppsDownloaderReportsTheFetchFailedWhenItsRequestMethodIsAHiddenString() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // A length of -1 sends the headers with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            CacheManager.initialize(app);
            CountDownLatch done = new CountDownLatch(1);
            // The listener is added before enqueueing, so the report can't be missed.
            CacheManager.getInstance().addListener(onAdded(done));
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/creative.png";
            CacheManager.getInstance().enqueueDefault(url);
            // Five seconds bounds the wait, so a missing report fails the test instead of hanging
            // it.
            assertTrue(done.await(5, TimeUnit.SECONDS));
            assertNull(CacheManager.getInstance().takeCachedValue(url));
            // No request reached the server, so the fetch ended before any network call.
            assertEquals(0, requests.get());
            // asked again, it tries again and reports again
            CountDownLatch again = new CountDownLatch(1);
            CacheManager.getInstance().addListener(onAdded(again));
            CacheManager.getInstance().enqueueDefault(url);
            assertTrue(again.await(5, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aFetchedCreativeIsServedFromDiskAndTheStoreKeepsToItsBound() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "creatives");
        // the downloader's part: writes 600 bytes to the path the store hands out, then reports it done
        CacheRequestHandler writer = new CacheRequestHandler() {
            public void submit(String key, String path, boolean priority) {
                try (FileOutputStream out = new FileOutputStream(path)) {
                    out.write(new byte[600]);
                } catch (Exception e) {
                    reportFailed(key, -1);
                    return;
                }
                // reportRemoved is the call this handler uses to report the write finished.
                reportRemoved(key);
            }
        };
        // A cap of 1000 holds one 600-byte creative but not two.
        CacheSyncController cache = new CacheSyncController(DiskLruStore.open(dir.getPath(), 1000), writer);
        cache.enqueueDefault("http://ads/a.png");
        // The handler writes synchronously, so the path is ready as soon as enqueueDefault
        // returns.
        String first = cache.takeCachedValue("http://ads/a.png");
        assertEquals(600, Files.size(new File(first).toPath()));
        // A second take returns the same path, so taking does not remove the entry.
        assertEquals(first, cache.takeCachedValue("http://ads/a.png"));

        // reopened, the store still serves it; a second creative pushes the least recently used one out
        cache = new CacheSyncController(DiskLruStore.open(dir.getPath(), 1000), writer);
        assertEquals(first, cache.takeCachedValue("http://ads/a.png"));
        cache.enqueueDefault("http://ads/b.png");
        assertTrue(new File(cache.takeCachedValue("http://ads/b.png")).exists());
        // 600 + 600 exceeds the 1000 cap, so adding b evicts a, the least recently used, and
        // deletes its file.
        assertNull(cache.takeCachedValue("http://ads/a.png"));
        assertTrue(!new File(first).exists());

        // a store whose folder can't be opened still takes requests, and serves nothing
        File plainFile = File.createTempFile("creatives", null);
        cache = new CacheSyncController(DiskLruStore.open(plainFile.getPath(), 1000), writer);
        cache.enqueueDefault("http://ads/c.png");
        assertNull(cache.takeCachedValue("http://ads/c.png"));
    }
}
