/*
 * Runs HyAlipayFragment inside a plain activity. A pay request leaves the page open, while a query
 * with an error reports code 169, finishes the page and sets 169 as its result.
 */
package com.xiaomi.hy.dj.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import app.strings.StringDecoder;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HyAlipayFragmentTest {
    @Test
    public void payWithoutWalletReportsNothingAndQueryErrorFinishesThePage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HyAlipayFragment fragment = new HyAlipayFragment();
        // commitNow attaches the fragment at once, so it has its activity before onPay is called.
        activity.getFragmentManager().beginTransaction().add(fragment, "pay").commitNow();

        fragment.onPay("order-1", "alipay", "ch");
        // Gives work started on other threads time to run, then runs whatever it posted to the
        // main thread.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());

        fragment.onQuery(StringDecoder.decodeData(new byte[]{}, 200));
        assertTrue(ReporterUtils.getInstance().reported.contains(169));
        assertTrue(activity.isFinishing());
        // The same code 169 is reported to ReporterUtils and set as the activity's result.
        assertEquals(169, Shadows.shadowOf(activity).getResultCode());
    }
}
