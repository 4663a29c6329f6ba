package ad.banner.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.ad.exposure.ExposureTracker;
import app.cache.disk.CacheSyncController;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testing.Poll;

/**
 * A banner load goes through the ad request queue and, with no ad server to reach, tells its listener it failed;
 * refreshes stay planned in the foreground, and only a banner on screen counts as shown.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdManagerTest {
    @Test
    public void loadWithoutAdServerReportsFailureToListener() throws Exception {
        final List<String> outcome = new CopyOnWriteArrayList<>();
        BannerAdManager manager = new BannerAdManager();
        manager.loadAd("banner-1", new BannerAd.BannerLoadListener() {
            @Override
            public void onAdLoadFailed(int errorCode, String errorMessage) {
                outcome.add("failed " + errorCode + " " + errorMessage
                        + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off the main thread"));
            }

            @Override
            public void onBannerAdLoadSuccess() {
                outcome.add("loaded");
            }
        });
        for (int i = 0; i < 20 && outcome.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, outcome.size());
        assertTrue(outcome.get(0).startsWith("failed"));

        // an empty ad list is a failure too, told on the main thread as a loaded ad is
        manager.handleAdList(Collections.<BaseAdInfo>emptyList());
        Poll.until(() -> outcome.size() == 2);
        assertEquals("failed 2001 no ad returned", outcome.get(1));
    }

    @Test
    public void aRefreshInTheForegroundIsPostedAgain() {
        BannerAdManager manager = new BannerAdManager();
        manager.loadedAdInfo = new BaseAdInfo();
        manager.remainingRefreshes = 2;
        manager.refreshIntervalMs = 30000;
        // the banner is not on screen: this turn skips the request, the next turn stays planned
        manager.refreshTask.run();
        assertTrue(manager.mainHandler.hasCallbacks(manager.refreshTask));

        // a refreshed ad whose image fails to come stops listening to the shared image cache
        String image = "http://127.0.0.1:9/banner.png";
        CacheSyncController images = manager.imageCache;
        images.pendingKeys.add(image); // its download is already under way
        int listening = images.listeners.size();
        manager.prepareAndShow(GsonHolder.b().fromJson("{\"imgUrl\":\"" + image + "\"}", BaseAdInfo.class));
        assertEquals(listening + 1, images.listeners.size());
        images.notifyAdded(image);
        assertEquals(listening, images.listeners.size());
        manager.destroy();
    }

    @Test
    public void aDetachedAdIsNotCountedAsShown() throws Exception {
        final boolean[] shown = {false};
        Handler main = new Handler(Looper.getMainLooper());
        ExposureTracker tracker = new ExposureTracker(main, new View(RuntimeEnvironment.getApplication()), () -> shown[0] = true);
        tracker.run();
        for (int i = 0; i < 8; i++) { // past the half second an ad on screen needs
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(shown[0]);
        main.removeCallbacks(tracker);
    }
}
