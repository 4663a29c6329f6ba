package ad.banner.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A banner load goes through the ad request queue and, with no ad server to reach, tells its listener it failed. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdManagerTest {
    @Test
    public void loadWithoutAdServerReportsFailureToListener() throws Exception {
        final List<String> outcome = new ArrayList<>();
        new BannerAdManager().loadAd("banner-1", new BannerAd.BannerLoadListener() {
            @Override
            public void onAdLoadFailed(int errorCode, String errorMessage) {
                outcome.add("failed " + errorCode + " " + errorMessage);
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
        manager.destroy();
    }
}
