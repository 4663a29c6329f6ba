/*
 * Drives JadSdk init and JadFeedLoader.loadNativeAd with a listener that records loads and
 * failures in two lists. A slot with placement feed-9 and size 640x360 loads and comes back as the
 * loaded object itself. It keeps its size and gains a non-empty request id. A slot built without a
 * placement fails with code 20011.
 */
package app.ads.jad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.ad.model.AdSlot;
import sdk.jad.core.api.config.RootConfig;
import sdk.jad.core.api.listener.feed.AdResponse;
import sdk.jad.core.api.model.error.JadError;

/** The JD feed starts its SDK, loads a feed ad sized to the request, and refuses a request without a placement. */
@RunWith(RobolectricTestRunner.class)
public class JadFeedLoaderTest {
    final List<Object> loaded = new ArrayList<>();
    final List<JadError> failed = new ArrayList<>();
    /**
     * The lists are fields so each callback's argument can be checked right after the synchronous
     * load returns.
     */
    final AdResponse listener = new AdResponse() {
        @Override
        public void nativeAdDidLoad(Object ad) {
            loaded.add(ad);
        }

        @Override
        public void nativeAdDidFail(Object ad, JadError error) {
            failed.add(error);
        }
    };

    @Test
    public void startsLoadsSizedFeedAdAndRefusesMissingPlacement() {
        Application app = RuntimeEnvironment.getApplication();
        JadSdk.init(app, new JadInitConfig("jd-app", false, null));
        assertEquals("jd-app", JadSdk.getAppId());

        AdSlot slot = new AdSlot.Builder().withPlacementId("feed-9").withSize(640, 360).withAdType(RootConfig.AdType.FEED).build();
        JadFeedLoader.getInstance().loadNativeAd(app, slot, listener);
        assertSame(slot, loaded.get(0));
        assertEquals(640, slot.adWidth);
        assertEquals(360, slot.adHeight);
        // A request id has been assigned to the slot by the time the load returns.
        assertTrue(slot.getRequestId().length() > 0);

        JadFeedLoader.getInstance().loadNativeAd(app, new AdSlot.Builder().withSize(640, 360).build(), listener);
        // getCode returns an Integer, so the expected value is boxed for the equals comparison.
        assertEquals(Integer.valueOf(20011), failed.get(0).getCode());
    }
}
