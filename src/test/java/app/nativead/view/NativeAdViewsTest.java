/*
 * Builds native ad views for a Robolectric activity from AdContentImpl filled with fixed texts and
 * a blank 32 by 20 bitmap. Each view is bound through an ActivityAdHost that adds it to the
 * activity's content. setUp registers AdEvents with the shared AdManager2 so the slot ended by a
 * close can be asserted. The tests cover a banner card's bound fields and close, a template whose
 * layout config holds a colour that cannot be parsed, and an AdSlot whose top offset lies past the
 * screen.
 */
package app.nativead.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import ad.manager.core.ActivityAdHost;
import ad.manager.core.AdManager2;
import ad.manager.core.AdSlot2;
import ads.banner.view2.AdBannerView;
import ads.banner.view2.NativeTemplateAdView;
import app.ad.view.AdContentImpl;
import app.ad.view.banner.slot.AdSlot;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import com.jh.jgds.mi.R;

import testing.AdEvents;

/** The native ad views bind the ad's texts and image, show in the host, and report their close. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdViewsTest {
    final AdEvents events = new AdEvents();
    /**
     * It is a one-element array because a lambda can only capture effectively final locals, yet
     * the close callback must set it.
     */
    final boolean[] closed = {false};
    Activity activity;
    ActivityAdHost host;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registering before each test lets events.ended collect the slots whose ads end during
        // it.
        AdManager2.getSharedInstance().registerListener(events);
        host = new ActivityAdHost() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void renderView(View view, String place) {
                // A size of -1 is MATCH_PARENT for both width and height, so the view fills the
                // content area and can report itself as shown.
                activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
            }
        };
    }

    /**
     * Each call builds new content for the given slot, so each test binds its own slot.
     */
    AdContentImpl content(AdSlot2 slot) {
        AdContentImpl content = new AdContentImpl(activity, slot);
        content.setTitle("Star Farm");
        content.setSubtitle("Grow your farm");
        content.setBrandName("Farm Studio");
        content.setPackageName("com.farm");
        content.setActionText("Play");
        content.setBitmap(Bitmap.createBitmap(32, 20, Bitmap.Config.ARGB_8888));
        return content;
    }

    @Test
    public void bannerBindsTextsAndImageShowsAndReportsClose() {
        AdSlot2 slot = AdSlot2.create("native", "banner-1", "banner");
        AdBannerView card = new AdBannerView(activity, content(slot));
        // The runnable given to onLoaded is expected to run when the close control is clicked, as
        // the check after the click shows.
        card.onLoaded(() -> closed[0] = true);
        card.onBind(host);

        assertTrue(card.isShown());
        assertEquals("Star Farm", ((TextView) card.findViewById(R.id.ozf)).getText().toString());
        assertEquals("Farm Studio", ((TextView) card.findViewById(R.id.esj)).getText().toString());
        assertEquals("com.farm", ((TextView) card.findViewById(R.id.jie)).getText().toString());
        assertTrue(card.findViewById(R.id.inz) instanceof ImageView);

        // One click must run the callback, report this slot as ended to AdManager2's listeners,
        // and remove the card from its parent.
        card.findViewById(R.id.bmx).performClick();
        assertTrue(closed[0]);
        assertSame(slot, events.ended.get(0));
        assertNull(card.getParent());
        card.onDismiss(); // a second dismiss finds nothing left to release
    }

    @Test
    public void aTemplateWhoseColourIsNoColourStillShows() throws Exception {
        AdSlot2 slot = AdSlot2.create("native", "template-1", "template");
        // the layout config in the code's own names: one area whose colour has the marker but is no colour
        JSONObject area = new JSONObject().put(StringDecoder2.decode(new byte[]{}, 48), StringDecoder2.decode(new byte[]{}, 46) + "zz");
        // The layout config goes into the slot's params as one JSON string, holding an empty
        // object under one key and the array of areas under another.
        slot.getParams().put(StringDecoder2.decode(new byte[]{}, 231), new JSONObject()
                .put(StringDecoder2.decode(new byte[]{}, 179), new JSONObject())
                .put(StringDecoder.decode(new byte[]{}, 74), new JSONArray().put(area)).toString());
        NativeTemplateAdView template = new NativeTemplateAdView(activity, content(slot));
        template.onBind(host);
        // The view still showing means the bad colour was passed over and did not stop the bind.
        assertTrue(template.isShown());
    }

    @Test
    public void aBannerSlotWhoseTopIsBelowTheScreenIsNotShown() {
        AdSlot2 slot = AdSlot2.create("native", "banner-2", "banner");
        // top offset, width and height under the names the slot reads
        slot.setParam(StringDecoder.decode(new byte[]{}, 187), "100000");
        slot.setParam(StringDecoder.decode(new byte[]{}, 206), "300");
        slot.setParam(StringDecoder2.decode(new byte[]{}, 19), "300");
        // A top offset of 100000 lies past the screen height, so canShow must be false even with a
        // 300 by 300 size.
        assertFalse(new AdSlot(activity, content(slot)).canShow());
    }
}
