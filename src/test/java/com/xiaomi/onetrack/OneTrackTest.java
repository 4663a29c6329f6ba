package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteException;

import com.xiaomi.ad.common.onetrack.OneTrackManager;
import com.xiaomi.onetrack.config.SwitchManager;
import com.xiaomi.onetrack.database.EventDatabase;
import com.xiaomi.onetrack.event.ActionReceiver;
import com.xiaomi.onetrack.event.AppContextHolder;

import app.strings.StringDecoder2;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OneTrackTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app, new Configuration.Builder().build());
    }

    @After
    public void tearDown() {
        OneTrack.setDebugMode(false);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void initRegistersReceiverAndTrackHandsAValidRecordToTheStore() throws Exception {
        // the only test that starts the pipeline: its receivers are registered once per process
        OneTrackManager.getInstance().init(app);
        assertEquals(StringDecoder2.decode(new byte[]{}, 214), AppContextHolder.getAppId());
        waitFor(() -> shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof ActionReceiver));

        Map<String, Object> properties = new HashMap<>();
        properties.put("level", 3);
        OneTrackManager.getInstance().track("level_start", properties);
        // a valid record passes EventRecord.isValid() and reaches the insert, where the store's hidden schema answers
        waitFor(() -> ShadowLog.getLogsForTag("iIIiiIIi#188").stream().anyMatch(l -> l.throwable instanceof SQLiteException));
    }

    @Test
    public void uploadIntervalsFollowPriorityAndDebugModeSendsAtOnce() {
        assertEquals(1000, SwitchManager.getInterval(0));
        assertEquals(15000, SwitchManager.getInterval(1));
        assertEquals(900000, SwitchManager.getInterval(2));
        // no upload identifiers could be fetched, so nothing is reportable
        assertFalse(SwitchManager.isReportable());
        OneTrack.setDebugMode(true);
        assertEquals(0, SwitchManager.getInterval(1));
    }

    @Test
    public void pingIsRetriedOnlyAfterItsIntervalAndAtMostFourTimes() {
        EventDatabase database = EventDatabase.getInstance();
        long now = System.currentTimeMillis();
        assertTrue(database.isDue(now, now, 0));
        assertFalse(database.isDue(now, now - 500, 1));
        assertTrue(database.isDue(now, now - 1500, 1));
        assertFalse(database.isDue(now, now - 10000, 2));
        assertTrue(database.isDue(now, now - 20000, 2));
        assertFalse(database.isDue(now, now - 3600000, 4));
    }
}
