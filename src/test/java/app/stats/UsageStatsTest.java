/*
 * Checks that the first UsageTimer registered with ActivityTracker adds a resumed activity's time
 * to totalDuration and copies it into PrefsStore. It also checks that TrackingHub events reach
 * AppSettings listeners only for keys passed to reportEvents.
 */
package app.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import app.strings.StringDecoder2;
import app.util.PrefsStore;
import com.evtelin.TrackingHub;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UsageStatsTest {
    @Test
    public void foregroundTimeIsCountedAndKeyEventsReachTheListener() throws Exception {
        // the start reached TrackerServiceImpl, which set up the hub's timer
        UsageTimer timer = ActivityTracker.shared().handlers.get(0);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // Staying resumed for a little over 1000 ms before pause is what lets totalDuration reach
        // at least 1.
        Thread.sleep(1100);
        controller.pause();
        assertTrue(timer.totalDuration >= 1);
        assertEquals(timer.totalDuration, PrefsStore.getLong(StringDecoder2.decode(new byte[]{}, 36), 0));

        final List<String> heard = new ArrayList<>();
        String tracked = StringDecoder2.decode(new byte[]{}, 196);
        ArrayList<String> events = new ArrayList<>();
        events.add(tracked);
        // Only keys in this list are forwarded, and a listener added afterwards still hears later
        // events for them.
        AppSettings.getInstance().reportEvents(events);
        AppSettings.getInstance().addListener((key, attributes) -> heard.add(key));
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder2.decode(new byte[]{}, 67), "open");
        TrackingHub.getInstance().event(RuntimeEnvironment.getApplication(), tracked, params);
        // This key is not in the list, so heard keeps its single entry.
        TrackingHub.getInstance().event(RuntimeEnvironment.getApplication(), "other", params);
        assertEquals(1, heard.size());
    }
}
