/*
 * Exercises AdActionHandler's click path against a local HttpServer that serves a 5000-byte file.
 * A click on the admark area does nothing, because the ad's clickEventTypes disable it. A button
 * click downloads the file, stores the ad as pending under its package and records three tracker
 * actions. It then starts the installer activity on the saved APK. A second click, with the file
 * still on disk, starts the installer on the same file.
 */
package adsdk.core.internal.runtime.impl.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import ad.report.MonitorReporter;
import app.cache.AdCache;
import app.runtime.AppContextHolder;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Tracker;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import testing.Poll;

/** Click on an app ad whose app isn't installed: download, record the pending install, hand the APK to the installer. */
@RunWith(RobolectricTestRunner.class)
public class AdClickActionTest {
    @Test
    public void clickDownloadsAndInstallsTheAppUnlessTheAreaIsDisabled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.context = app; // not the app of an earlier test in this JVM
        final byte[] apk = new byte[5000];
        // Port 0 lets the system pick a free port; the ad's actionUrl is built from the port
        // actually bound.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        try {
            BaseAdInfo ad = GsonHolder.b().fromJson("{\"id\":11,\"packageName\":\"com.example.clicked\",\"actionUrl\":"
                    + "\"http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk\","
                    + "\"clickEventTypes\":{\"admark\":\"CLICK_DISABLE\"}}", BaseAdInfo.class);
            AdActionHandler<BaseAdInfo> handler = new AdActionHandler<>(app, new MonitorReporter<>(app, "app"));
            // Tracker.TRACKED is a shared static list, so it is cleared here and only this test's
            // actions are counted.
            Tracker.TRACKED.clear();

            // The admark area maps to CLICK_DISABLE in clickEventTypes, so it reports as not
            // clickable. The button area has no entry and stays clickable.
            assertFalse(handler.checkClickArea(ad, ClickAreaType.TYPE_ADMARK));
            handler.onAdClick(ad, ClickAreaType.TYPE_ADMARK);
            assertTrue(handler.checkClickArea(ad, ClickAreaType.TYPE_BUTTON));
            handler.onAdClick(ad, ClickAreaType.TYPE_BUTTON);

            Intent installer = null;
            // Waits up to 200 rounds of 50 ms, about 10 seconds, for the download to finish and
            // the installer to start.
            for (int i = 0; i < 200 && installer == null; i++) {
                Thread.sleep(50);
                installer = Shadows.shadowOf(app).getNextStartedActivity();
            }
            assertNotNull(installer);
            // The installer's data URI must point at a file named after the package plus .apk.
            assertTrue(installer.getData().toString(), installer.getData().getPath().endsWith("com.example.clicked.apk"));
            // Removing the entry checks that the click recorded the ad as pending, with a download
            // start time set.
            BaseAdInfo pending = AdCache.getInstance().removePendingAd("com.example.clicked");
            assertTrue(pending.getDownloadStartTime() > 0);
            // Extra pause so the pooled reports of all three actions have landed before the list
            // is read.
            Thread.sleep(300);
            List<String> names = new ArrayList<>();
            for (Action action : Tracker.TRACKED) {
                names.add(action.name);
            }
            java.util.Collections.sort(names); // reported from a pool: in any order
            assertEquals("[APP_DOWNLOAD_SUCCESS, APP_INSTALL_START, APP_START_DOWNLOAD]", names.toString());

            // a second click, with the finished file still there, hands that file to the installer again
            handler.lastClickTime = 0; // not within a second of the first
            handler.onAdClick(ad, ClickAreaType.TYPE_BUTTON);
            final Intent[] again = {null};
            // The one-element array carries the intent out of the lambda, so it can be compared
            // after polling ends.
            Poll.until(() -> (again[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(installer.getData(), again[0].getData());
        } finally {
            // A delay of 0 closes the server at once, whether the test passed or failed.
            server.stop(0);
        }
    }
}
