/*
 * Checks the FeedLoadListener calls made by FeedAdLoader, first for a load that fails and then for
 * an ad handed straight to onAdLoaded. Each call is recorded as a string in a thread-safe list and
 * awaited with Poll, since the loader may call back from another thread, and the list's order
 * shows the order of the calls.
 */
package app.feedad.view;

import static org.junit.Assert.assertEquals;

import app.runtime.AppContextHolder;

import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Poll;

/** Feed: a failed load reaches the listener; an ad without material is ready at once. */
@RunWith(RobolectricTestRunner.class)
public class FeedAdTest {
    @Test
    public void loadOutcomesReachTheListener() throws Exception {
        AppContextHolder.context = RuntimeEnvironment.getApplication(); // not the app of an earlier test in this JVM
        final List<String> events = new CopyOnWriteArrayList<>();
        FeedAd.FeedLoadListener listener = new FeedAd.FeedLoadListener() {
            public void onAdRequestSuccess() { events.add("requested"); }
            public void onAdResourceCached() { events.add("cached"); }
            public void onAdLoadFailed(int errorCode, String errorMessage) { events.add("failed " + errorCode); }
        };
        FeedAdLoader loader = new FeedAdLoader();
        loader.loadAd("feed-slot", listener);
        // The exact list is compared after the first callback arrives, so any second call made by
        // then fails the test.
        Poll.until(() -> events.size() >= 1);
        assertEquals("[failed -1]", events.toString()); // no ad server answered

        events.clear();
        // The JSON holds only an id and a title, and for it the success call must come before the
        // cached call.
        loader.onAdLoaded(GsonHolder.b().fromJson("{\"id\":71,\"title\":\"Gem Rush\"}", BaseAdInfo.class));
        Poll.until(() -> events.size() >= 2);
        assertEquals("[requested, cached]", events.toString());
    }
}
