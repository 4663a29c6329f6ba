package adsdk.core.ads.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import ad.manager.core.AdManager2;
import ad.manager.core.AdSlot2;
import app.ads.interstitial.AdManager;
import app.ads.interstitial.MiMoSdkInitializer;

import testing.AdEvents;

/** The ad core loads the named adapter, hands it the game's load requests, and closes the ad on request. */
@RunWith(RobolectricTestRunner.class)
public class AdCoreTest {
    // the game's parameters; the ad id also goes under the key the core reads it by (its hidden-string token)
    static final String PARAMS = "StringDecoder%2388=7&id=7&plugin=mediation&type=banner&placement=b-2&name=bottom";

    @Test
    public void loadsAdapterHandsItLoadsAndClosesAd() {
        MiMoNewSdk.initialized = false;
        MiMoSdkInitializer.instance = null;
        final AdEvents events = new AdEvents();
        AdManager2.getSharedInstance().registerListener(events);
        AdCore core = AdCore.getManager();
        core.loadPlugin(AdManager.class.getName());
        AdManager adapter = (AdManager) core.findPluginByName(AdManager.NAME);

        core.loadAd(PARAMS);
        shadowOf(Looper.getMainLooper()).idle();
        AdSlot2 slot = core.getAdItemById(7);
        assertSame(slot, adapter.pendingAds.get("bottom"));

        core.closeAd(PARAMS);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(slot, events.ended.get(0));
        assertFalse(core.adItems.containsKey(7));
        assertEquals(AdSlot2.STATE_CLOSED, slot.getState());
    }
}
