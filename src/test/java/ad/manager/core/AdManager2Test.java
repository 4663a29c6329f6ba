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


import adsdk.core.ads.manager.BackgroundExecutor;
import app.ads.interstitial.AdManager;
import app.ads.interstitial.MiMoSdkInitializer;
import app.ad.view.AdContentImpl;

import testing.AdEvents;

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
        final AdEvents events = new AdEvents();
        manager.registerListener(events);
        AdSlot2 slot = manager.obtainSlot("feed-1");
        BackgroundExecutor.getInstance().putContent(slot.getAdId(), new AdContentImpl(activity, slot));
        assertFalse(manager.isAdAvailable("feed-1"));

        // nothing was loaded yet: the request loads it
        assertFalse(manager.requestShow("feed-1"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(MiMoNewSdk.isInitialized());
        assertSame(slot, events.begun.get(0));
        assertTrue(manager.isAdAvailable("feed-1"));
        // the native views know no view for this ad's type: the ad reports an error result
        assertEquals(AdSourceType.EVENT_ERROR, events.results.get(0));
        assertTrue(manager.requestShow("feed-1"));

        // a position whose content the ad core doesn't hold is never loaded
        assertFalse(manager.requestShow("feed-2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isAdAvailable("feed-2"));
        assertFalse(manager.requestShow("feed-2"));
    }
}
