/*
 * Checks that getting the statistics reporter ties it to the Robolectric application and stamps
 * LaunchState with a launch time. It also checks that pausing an activity which implements IBase
 * stores how long it was shown and raises a stored sequence counter by one. A local HttpServer
 * counts any request to /stats, so the test can show that no event upload goes out while the event
 * table cannot be used.
 */
package app.config.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.database.sqlite.SQLiteException;

import app.db.EventUploader;
import app.executor.ExecutorManager;
import app.report.state.LaunchState;
import app.strings.StringDecoder;
import app.util.PrefsStore;

import com.qq.e.base.IBase;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StatisticsReporterTest {
    /** An interstitial ad's activity: the reporter times how long one is shown. */
    public static class InterstitialActivity extends Activity implements IBase {
    }

    @Test
    public void theStartRecordsTheLaunchAndAnInterstitialReportsItsTimeUpToTheTokenEventTable() throws Exception {
        // The handler runs on the server's own thread, so the count read on the test thread needs
        // an atomic counter.
        AtomicInteger posts = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is then read back through getAddress for
        // the stored upload URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/stats", exchange -> {
            posts.incrementAndGet();
            // A length of -1 sends headers with no response body, and close then ends the
            // exchange.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // the main-host setting points the upload at this machine
            PrefsStore.putString(StringDecoder.decode(new byte[]{}, 82), "http://127.0.0.1:" + server.getAddress().getPort() + "/stats");
            StatisticsReporter reporter = StatisticsReporter.getInstance();
            assertSame(RuntimeEnvironment.getApplication(), reporter.context);
            assertTrue(LaunchState.getInstance().timestamp > 0);

            String sequence = StringDecoder.decode(new byte[]{}, 243);
            // Reading the counter before the ad shows lets the test check for an increase of
            // exactly one, whatever earlier runs left stored.
            int before = PrefsStore.getInt(sequence, 0);
            // setup drives create, start and resume, and the 30 ms sleep before pause gives the
            // shown time its lower bound of 30.
            ActivityController<InterstitialActivity> ad = Robolectric.buildActivity(InterstitialActivity.class).setup();
            Thread.sleep(30);
            ad.pause();
            assertTrue(AdResponse.getInstance().shownTime >= 30);
            assertEquals(AdResponse.getInstance().shownTime, PrefsStore.getLong(AdResponse.KEY_SHOWN_TIME, 0L));
            assertEquals(before + 1, PrefsStore.getInt(sequence, 0));

            // the event table's SQL is a hidden-string token: nothing is stored, so nothing goes out
            ExecutorManager.getInstance().singlePool.submit(() -> { }).get();
            assertEquals(0, posts.get());
            // countRows is expected to throw SQLiteException, and returning normally falls through
            // to fail().
            try {
                EventUploader.getInstance().countRows();
                fail();
            } catch (SQLiteException expected) {
            }
        } finally {
            // Stopping with no delay frees the port even when an assertion above failed.
            server.stop(0);
        }
    }
}
