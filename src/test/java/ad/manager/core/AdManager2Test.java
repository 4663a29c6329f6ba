package ad.manager.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adsdk.core.ads.manager.BackgroundExecutor;
import app.ads.interstitial.AdManager;
import app.ads.interstitial.MiMoSdkInitializer;
import app.ad.view.AdContentImpl;

/**
 * Asking the ad manager for a position starts the mediation SDK, loads the ad and hands it to the native views; it
 * answers whether a loaded ad with content in the ad core was there to show.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManager2Test {
    @Test
    public void requestShowStartsSdkLoadsAndDispatchesAd() {
        MiMoNewSdk.initialized = false;
        MiMoSdkInitializer.instance = null;
        AdManager.instance = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager2 manager = AdManager2.getSharedInstance();
        manager.activityOnResume(activity);
        final List<AdSlot2> begun = new ArrayList<>();
        final List<AdSourceType> results = new ArrayList<>();
        manager.registerListener(new AdManager2.AdListener() {
            @Override
            public void onEventBegin(AdSlot2 slot) {
                begun.add(slot);
            }

            @Override
            public void onEventProgress(AdSlot2 slot, int progress) {
            }

            @Override
            public void onEventEnd(AdSlot2 slot) {
            }

            @Override
            public void onEventResult(AdSlot2 slot, AdSourceType sourceType, AccountInfo result) {
                results.add(sourceType);
            }
        });
        AdSlot2 slot = manager.obtainSlot("feed-1");
        BackgroundExecutor.getInstance().putContent(slot.getAdId(), new AdContentImpl(activity, slot));
        assertFalse(manager.isAdAvailable("feed-1"));

        // nothing was loaded yet: the request loads it
        assertFalse(manager.requestShow("feed-1"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(MiMoNewSdk.isInitialized());
        assertSame(slot, begun.get(0));
        assertTrue(manager.isAdAvailable("feed-1"));
        // the native views know no view for this ad's type: the ad reports an error result
        assertEquals(AdSourceType.EVENT_ERROR, results.get(0));
        assertTrue(manager.requestShow("feed-1"));

        // a position whose content the ad core doesn't hold is never loaded
        assertFalse(manager.requestShow("feed-2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isAdAvailable("feed-2"));
        assertFalse(manager.requestShow("feed-2"));
    }
}
