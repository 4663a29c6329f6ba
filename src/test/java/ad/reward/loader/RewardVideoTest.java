/*
 * Drives RewardAdController through a failed network load, a load from a hand-made ad list, and a
 * show that starts RewardVideoAdActivity. Callbacks are recorded as strings so their order can be
 * compared. A second test checks that the load is reported once, though the shared CacheManager
 * announces other downloads. It also checks that release unhooks the controller's download
 * callback.
 */
package ad.reward.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import app.cache.disk.CacheManager;
import app.common.AdInfoStore;
import app.runtime.AppContextHolder;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivity;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import testing.Poll;

/** Reward video: a failed load reaches the listener; a loaded ad plays on its screen and rewards only once the video ends. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    @Test
    public void rewardOnlyAfterTheVideoEnds() throws Exception {
        AppContextHolder.context = RuntimeEnvironment.getApplication(); // not the app of an earlier test in this JVM
        final List<String> events = new CopyOnWriteArrayList<>();
        RewardAdController controller = new RewardAdController();
        // With no ad server reachable, a real request ends in onAdLoadFailed; the poll waits for
        // that before an ad list is handed in directly.
        controller.loadAd("reward-slot", new Loads(events));
        Poll.until(() -> events.contains("failed"));

        events.clear();
        // handleAdList is the step a server reply would reach; an ad with id 41 and no image URL
        // must give requested, then loaded.
        controller.handleAdList(Collections.singletonList(
                GsonHolder.b().fromJson("{\"id\":41,\"title\":\"Gem Rush\"}", BaseAdInfo.class)));
        Poll.until(() -> events.contains("loaded"));
        assertEquals("[requested, loaded]", events.toString());

        events.clear();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // showAd must start a separate screen by intent; the test captures that intent and builds
        // RewardVideoAdActivity from it.
        controller.showAd(game, new Recorder(events));
        Intent intent = Shadows.shadowOf(game).getNextStartedActivity();
        ActivityController<RewardVideoAdActivity> screen = Robolectric.buildActivity(RewardVideoAdActivity.class, intent).setup();
        assertEquals("[present]", events.toString());
        assertNull(AdInfoStore.ads.get(41L)); // the screen took the ad it was handed
        // Calling the video view's completion listener by hand ends the video; the reward must
        // follow complete.
        Shadows.shadowOf(screen.get().player.videoView).getOnCompletionListener().onCompletion(null);
        // Taking the screen through pause, stop and destroy produces dismissed, the last event.
        screen.pause().stop().destroy();
        assertEquals("[present, complete, reward, dismissed]", events.toString());
    }

    @Test
    public void aLoadIsReportedOnceThoughOtherDownloadsEnd() throws Exception {
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        final List<String> events = new CopyOnWriteArrayList<>();
        RewardAdController controller = new RewardAdController();
        // Setting loadListener directly skips loadAd, so no network request is made and only the
        // handleAdList path runs.
        controller.loadListener = new Loads(events);
        String cover = "http://127.0.0.1:9/cover.png";
        CacheManager downloads = CacheManager.getInstance();
        // With the cover URL marked pending, the controller must register a callback with the
        // downloader rather than finish the load at once.
        downloads.pendingKeys.add(cover); // its download is already under way
        controller.handleAdList(Collections.singletonList(
                GsonHolder.b().fromJson("{\"id\":42,\"imgUrl\":\"" + cover + "\"}", BaseAdInfo.class)));
        // Waiting for the registered callback ensures the notice below can't arrive before anyone
        // listens.
        Poll.until(() -> controller.callback != null);
        // The notice for the cover ends the wait and must yield loaded.
        downloads.notifyRemoved(cover);
        Poll.until(() -> events.contains("loaded"));
        // A notice for an unrelated URL after the load was reported must not add a second loaded
        // event.
        downloads.notifyRemoved("http://127.0.0.1:9/other.png");
        // Draining the main looper puts any duplicate report into the list before the comparison.
        ShadowLooper.idleMainLooper();
        assertEquals("[requested, loaded]", events.toString());

        // released while its cover is still coming, it stops listening to the shared downloader
        RewardAdController released = new RewardAdController();
        released.loadListener = new Loads(events);
        released.handleAdList(Collections.singletonList(
                GsonHolder.b().fromJson("{\"id\":43,\"imgUrl\":\"" + cover + "\"}", BaseAdInfo.class)));
        Poll.until(() -> released.callback != null);
        // The callback is kept before release so its removal from the downloader's listeners can
        // be checked afterwards.
        RewardAdController.AdResourceCallback listening = released.callback;
        released.release();
        assertFalse(downloads.listeners.contains(listening));
    }

    /**
     * Load listener that records requested, loaded or failed; the error code and message are
     * dropped.
     */
    static class Loads implements RewardVideoAd.RewardVideoLoadListener {
        final List<String> events;

        Loads(List<String> events) {
            this.events = events;
        }

        public void onAdRequestSuccess() { events.add("requested"); }
        public void onAdLoadSuccess() { events.add("loaded"); }
        public void onAdLoadFailed(int errorCode, String errorMessage) { events.add("failed"); }
    }

    /**
     * Names every interaction callback, including ones this test never expects, so an unexpected
     * call shows up in the compared string.
     */
    static class Recorder implements RewardVideoAd.RewardVideoInteractionListener {
        final List<String> events;

        Recorder(List<String> events) {
            this.events = events;
        }

        public void onAdPresent() { events.add("present"); }
        public void onAdClick() { events.add("click"); }
        public void onAdDismissed() { events.add("dismissed"); }
        public void onAdFailed(String message) { events.add("failed " + message); }
        public void onVideoStart() { events.add("start"); }
        public void onVideoPause() { events.add("pause"); }
        public void onVideoComplete() { events.add("complete"); }
        public void onVideoSkip() { events.add("skip"); }
        public void onPicAdEnd() { events.add("picture end"); }
        public void onReward() { events.add("reward"); }
    }
}
