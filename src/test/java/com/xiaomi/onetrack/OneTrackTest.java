/*
 * Exercises the OneTrack event pipeline once the application's own startup has brought it up:
 * setUp waits for the start log before any test runs. Each test then checks one piece: tracking an
 * event into the record store, registering the receiver, upload intervals, retry timing for pings,
 * server config flags and the uploader. EventDatabase, EventUploader, ConfigFetcher and
 * SwitchManager are static and live for the whole process. Debug mode is switched off after each
 * test because it changes the intervals.
 */
package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteException;

import com.xiaomi.ad.common.onetrack.OneTrackManager;
import com.xiaomi.onetrack.config.ConfigFetcher;
import com.xiaomi.onetrack.config.SwitchManager;
import com.xiaomi.onetrack.database2.EventUploader;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.database.EventDatabase;
import com.xiaomi.onetrack.event.ActionReceiver;
import com.xiaomi.onetrack.event.AppContextHolder;
import com.xiaomi.onetrack.event.ReceiverManager;
import com.xiaomi.onetrack.event.model.EventBatch;
import com.xiaomi.onetrack.event.model.EventRecord;

import app.strings.StringDecoder2;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import testing.Poll;

@RunWith(RobolectricTestRunner.class)
public class OneTrackTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // This is the Robolectric application, whose startup brought the pipeline up.
        app = RuntimeEnvironment.getApplication();
        // the App's startup task (ComponentInitTask) starts OneTrackManager off the main thread, on the process's first application
        waitFor(() -> ShadowLog.getLogsForTag(StringDecoder2.decode(new byte[]{}, 244)).stream()
                .anyMatch(l -> l.msg.equals(StringDecoder2.decode(new byte[]{}, 46))));
    }

    @After
    public void tearDown() {
        // Debug mode is global; leaving it on would change later interval checks, since
        // getInterval(1) returns 0 in debug mode.
        OneTrack.setDebugMode(false);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A second check of the condition makes a timed-out wait fail the test instead of passing
        // silently.
        Poll.until(condition);
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void programStartInitsThePipelineAndTrackHandsAValidRecordToTheStore() throws Exception {
        assertEquals(StringDecoder2.decode(new byte[]{}, 214), AppContextHolder.getAppId());

        Map<String, Object> properties = new HashMap<>();
        properties.put("level", 3);
        // Tracks an event with one property through the manager's singleton; its outcome shows up
        // later in the log, so the test waits for it there.
        OneTrackManager.getInstance().track("level_start", properties);
        // a valid record passes EventRecord.isValid() and reaches the insert, where the store's hidden schema answers
        waitFor(() -> ShadowLog.getLogsForTag("iIIiiIIi#188").stream().anyMatch(l -> l.throwable instanceof SQLiteException));
    }

    @Test
    public void receiverManagerRegistersTheActionReceiverForBothItsActions() {
        // the start registers it once per process, on the first test's application
        ReceiverManager.register(app);
        // Looks for an ActionReceiver registered with a filter that holds exactly two actions.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof ActionReceiver && w.intentFilter.countActions() == 2));
    }

    @Test
    public void uploadIntervalsFollowPriorityAndDebugModeSendsAtOnce() {
        // Priorities 0, 1 and 2 map to 1 s, 15 s and 15 minutes between uploads.
        assertEquals(1000, SwitchManager.getInterval(0));
        assertEquals(15000, SwitchManager.getInterval(1));
        assertEquals(900000, SwitchManager.getInterval(2));
        // no upload identifiers could be fetched, so nothing is reportable
        assertFalse(SwitchManager.isReportable());
        OneTrack.setDebugMode(true);
        // In debug mode, priority 1 drops from 15000 ms to 0, so events are sent at once.
        assertEquals(0, SwitchManager.getInterval(1));
    }

    @Test
    public void pingIsRetriedOnlyAfterItsIntervalAndAtMostFourTimes() {
        EventDatabase database = EventDatabase.getInstance();
        long now = System.currentTimeMillis();
        // isDue takes the current time, the last attempt's time and the retry count. A first try
        // is due at once. A first retry is not due after 500 ms but is after 1500 ms. A second
        // retry is not due after 10 s but is after 20 s. A fourth is not due even an hour later.
        assertTrue(database.isDue(now, now, 0));
        assertFalse(database.isDue(now, now - 500, 1));
        assertTrue(database.isDue(now, now - 1500, 1));
        assertFalse(database.isDue(now, now - 10000, 2));
        assertTrue(database.isDue(now, now - 20000, 2));
        assertFalse(database.isDue(now, now - 3600000, 4));
    }

    @Test
    public void newerServerConfigVersionFlagsOneRefreshPerEvent() throws Exception {
        // the upload answer's config list, in the code's own keys
        JSONArray items = new JSONArray()
                .put(new JSONObject().put("StringDecoder2#251", "newer").put("StringDecoder2#194", 3))
                .put(new JSONObject().put("StringDecoder2#251", "unversioned"));
        // Posts a config list with one versioned entry and one unversioned entry; only the
        // versioned entry's name must become a flag.
        ConfigFetcher.postConfig(new JSONObject().put("StringDecoder2#34", items));
        // The flag may appear only later, so the test waits for the versioned entry before
        // checking the other.
        waitFor(() -> ConfigFetcher.getFlags().containsKey("newer"));
        assertFalse(ConfigFetcher.getFlags().containsKey("unversioned"));
    }

    @Test
    public void onlyASuccessfulConfigAnswerDefersTheNextRequest() throws Exception {
        // An answer whose field is 1 leaves "refused" needing a refresh. An answer whose field is
        // 0, with an empty object under the second key, marks "answered" as done.
        ConfigFetcher.parseResponse(new JSONObject().put("StringDecoder#199", 1).toString(), new ArrayList<>(Arrays.asList("refused")));
        assertTrue(ConfigFetcher.needsRefresh("refused"));
        ConfigFetcher.parseResponse(new JSONObject().put("StringDecoder#199", 0).put("StringDecoder#234", new JSONObject()).toString(),
                new ArrayList<>(Arrays.asList("answered")));
        assertFalse(ConfigFetcher.needsRefresh("answered"));
    }

    @Test
    public void uploaderPostsNothingWhenTheStoreHoldsNoBatch() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Counts every request the local server receives; the upload URL set below points here.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] answer = "{}".getBytes();
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            AppInfo.getInstance().updateConfig(new JSONObject()
                    .put("uploadUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/track"));
            // flushBatch(2) reports success, yet the server saw no request, because the store held
            // no batch to send.
            assertTrue(EventUploader.getInstance().flushBatch(2));
            assertEquals(0, requests.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void pingBatchQueuesEachMonitorUrlAsAValidRecord() throws Exception {
        // The extra info lists one URL and one empty string; only the URL becomes a record, and
        // the record is named after it.
        JSONObject info = new JSONObject().put("Iii1i1I_2#88", new JSONObject()
                .put(com.xiaomi.onetrack.event.EventRecord.Key.extraInfo, new JSONArray().put("http://127.0.0.1/view").put("")));
        List<EventRecord> records = new EventBatch("ad_monitor", "token", "payload", info.toString()).getRecords();
        assertEquals(1, records.size());
        assertEquals("http://127.0.0.1/view", records.get(0).getEventName());
        assertTrue(records.get(0).isValid());
    }
}
