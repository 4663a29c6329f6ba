/*
 * Fetches images through the shared ImageCache from a local HTTP server and checks the Listener
 * callbacks. A 256x192 noisy PNG arrives at full size through the path the cache uses for large
 * files, and a missing path ends in onLoadFailed. await idles the main looper while it waits,
 * because the callbacks are delivered there. The test ends by checking that no callbacks are left
 * pending.
 */
package image.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    static String await(AtomicReference<String> outcome) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds; returns null if neither callback came.
        for (int i = 0; i < 250 && outcome.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return outcome.get();
    }

    /**
     * Turns either callback into one string, "loaded WxH" or "failed" plus the error, so each
     * outcome needs a single comparison.
     */
    static ImageCache.Listener recorder(AtomicReference<String> outcome) {
        return new ImageCache.Listener() {
            public void onBitmapLoaded(String imageUrl, Bitmap bitmap) {
                outcome.set("loaded " + bitmap.getWidth() + "x" + bitmap.getHeight());
            }

            public void onLoadFailed(String imageUrl, String error) {
                outcome.set("failed " + error);
            }
        };
    }

    @Test
    public void anImageIsFetchedFromTheServerAndDeliveredOnTheMainThread() throws Exception {
        // a noisy picture, so that its PNG is over the cache's 80 KB line and takes the sampled-decode path
        Bitmap source = Bitmap.createBitmap(256, 192, Bitmap.Config.ARGB_8888);
        // A fixed seed gives the same picture, and so the same PNG size, on every run.
        java.util.Random random = new java.util.Random(1);
        for (int x = 0; x < 256; x++) {
            for (int y = 0; y < 192; y++) {
                source.setPixel(x, y, Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect; random pixels hardly compress, so
        // the file stays near its raw 256x192x4 bytes, about 196 KB.
        source.compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/icon.png", exchange -> {
            // The length header is the PNG's exact size; only /icon.png has a handler, so other
            // paths get the server's 404.
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(png.toByteArray());
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            AtomicReference<String> loaded = new AtomicReference<>();
            ImageCache.getShared().load2(RuntimeEnvironment.getApplication(), base + "/icon.png", recorder(loaded));
            // Confirms the picture really is large enough to take the sampled-decode path.
            assertTrue(png.size() > 80 * 1024);
            // The delivered width and height match the source's.
            assertEquals("loaded 256x192", await(loaded));

            AtomicReference<String> missing = new AtomicReference<>();
            ImageCache.getShared().load2(RuntimeEnvironment.getApplication(), base + "/none.png", recorder(missing));
            assertTrue(await(missing).startsWith("failed"));
            // After one success and one failure, no callback is left waiting.
            assertTrue(ImageCache.getShared().pendingCallbacks.isEmpty());
        } finally {
            server.stop(0);
        }
    }
}
