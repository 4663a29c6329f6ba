/*
 * Checks two StatsReporter paths. Setting report level 2 starts a launch clock that a later level
 * change leaves alone. An event named in AppSettings' reported list reaches a listener added to
 * AppSettings when StatsReporter.reportEvent fires it.
 */
package adsdk.bridge.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.stats.AppSettings;
import app.strings.StringDecoder2;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatsReporterTest {
    @Test
    public void launchLevelStartsTheClockAndKeyEventsReachTheStatsHub() {
        StatsReporter.setReportLevel(2);
        long start = StatsReporter.getStartTimeMillis();
        assertTrue(start > 0);
        // Raising the level to 4 keeps the first start time, so the clock is set only once.
        StatsReporter.setReportLevel(4);
        assertEquals(start, StatsReporter.getStartTimeMillis());

        String tracked = StringDecoder2.decode(new byte[]{}, 196);
        ArrayList<String> events = new ArrayList<>();
        events.add(tracked);
        final List<String> heard = new ArrayList<>();
        AppSettings.getInstance().reportEvents(events);
        AppSettings.getInstance().addListener((key, attributes) -> heard.add(key));
        // Exactly one listener call is expected for the one tracked key.
        StatsReporter.reportEvent(tracked);
        assertEquals(1, heard.size());
    }
}
