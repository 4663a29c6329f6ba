/*
 * Checks that UmengEventBridge passes initialization, custom events and payments to the Umeng SDK.
 * The SDK's MobclickAgent records each call as a line of text in CALLS. Reports sent through
 * EventReporter reach the same SDK.
 */
package com.velvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import analytics.event.EventReporter;
import com.umeng.analytics.MobclickAgent;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UmengEventBridgeTest {
    @Test
    public void eventsAndPaysReachTheUmengSdk() {
        Application app = RuntimeEnvironment.getApplication();
        UmengEventBridge bridge = new UmengEventBridge();
        // CALLS is static, so it is cleared before each phase to count only that phase's calls.
        MobclickAgent.CALLS.clear();
        bridge.init(app);
        // UMGameAgent.init must be the first call; UMConfigure.init may appear at any later
        // position.
        assertTrue(MobclickAgent.CALLS.get(0).startsWith("UMGameAgent.init"));
        assertTrue(MobclickAgent.CALLS.toString().contains("UMConfigure.init"));

        MobclickAgent.CALLS.clear();
        HashMap<String, String> params = new HashMap<>();
        params.put("level", "3");
        bridge.event(app, "shop_open", params);
        bridge.pay(6.0, 60.0, 2);
        EventReporter.reportEvent("page_shop", null);
        // One call per report, in the order they were made; the pay line keeps both amounts as
        // doubles, followed by the source 2.
        assertEquals(3, MobclickAgent.CALLS.size());
        assertTrue(MobclickAgent.CALLS.get(0).startsWith("onEventObject shop_open {"));
        assertTrue(MobclickAgent.CALLS.get(0).contains("level=3"));
        assertEquals("UMGameAgent.pay 6.0 60.0 2", MobclickAgent.CALLS.get(1));
        assertTrue(MobclickAgent.CALLS.get(2).startsWith("onEventObject page_shop"));
    }
}
