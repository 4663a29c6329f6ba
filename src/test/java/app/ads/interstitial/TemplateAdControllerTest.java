/*
 * Runs a template ad through its whole path. The SDK is initialised and its callback confirmed,
 * then TemplateAdController.loadAd attaches an AdContentImpl to the slot.
 * NativeAdDispatcher.openEmbeddedAd shows that content through a host that adds views full-screen.
 * The test then clicks and dismisses the MMTemplateAd view, checking that show, click and end
 * reach the AdEvents listener on AdManager2.
 */
package app.ads.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.template.MMTemplateAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import ad.manager.core.ActivityAdHost;
import ad.manager.core.AdManager2;
import ad.manager.core.AdSlot2;
import ad.manager.core.NativeAdDispatcher;
import app.ad.view.AdContentImpl;

import testing.AdEvents;

/** A template ad loads through the mediation SDK, the native ads show it in its template view, and it reports its click and close. */
@RunWith(RobolectricTestRunner.class)
public class TemplateAdControllerTest {
    @Test
    public void loadsShowsClicksAndClosesTemplateAd() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager2 manager = AdManager2.getSharedInstance();
        manager.activityOnResume(activity);
        final AdEvents events = new AdEvents();
        manager.registerListener(events);
        final boolean[] ready = {false};
        // The flag is set only once the main looper runs the init callback.
        MiMoSdkInitializer.getInstance().initialize("app-1", () -> ready[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ready[0]);

        // named as the position that shows in place (its hidden-string token), so no ad-core container is resized
        AdSlot2 slot = AdSlot2.create("template", "tpl-7", "StringDecoder#53");
        // loadAd fills slot.adContent synchronously, so it is read without idling the looper.
        new TemplateAdController().loadAd(slot);
        AdContentImpl content = (AdContentImpl) slot.adContent;
        assertNotNull(content);
        // openEmbeddedAd returns true when it accepts the content.
        assertTrue(NativeAdDispatcher.getInstance().openEmbeddedAd(content, new ActivityAdHost() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void renderView(View view, String place) {
                activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
            }
        }));
        shadowOf(Looper.getMainLooper()).idle();

        MMTemplateAd template = (MMTemplateAd) content.getView();
        assertEquals("AD tpl-7", ((TextView) template.view).getText().toString());
        // isShown is true only when the view and every ancestor are visible and attached to a
        // window.
        assertTrue(template.view.isShown());
        assertTrue(events.progress.contains(AdSlot2.EVENT_SHOW));

        template.view.performClick();
        assertTrue(events.progress.contains(AdSlot2.EVENT_CLICK));

        template.dismiss();
        // Idling lets the dismiss reach the listener as an ended slot.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(slot, events.ended.get(0));
    }
}
