/*
 * Tests the mediation adapters against the SDK classes on the test classpath. setUp resets the
 * static SDK and adapter singletons so each test starts before SDK init. It also resumes an
 * activity with AdManager2 and registers an AdEvents listener that records progress events and
 * ended slots. The tests cover queueing loads until init completes, retrying a failed init, each
 * format's load, show, click and close path, and the timed-out clear that hands a slot's request
 * id to the banner agent.
 */
package app.ads.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.manager.core.ActivityAdHost;
import ad.manager.core.AdManager2;
import ad.manager.core.AdSlot2;
import app.image.task.ResultHandler;
import app.strings.StringCipherAlt;
import app.strings.StringDecoder2;

import testing.AdEvents;

/** The mediation adapters load and show each format through the SDK and report back through the ad manager. */
@RunWith(RobolectricTestRunner.class)
public class MediationAdaptersTest {
    /**
     * Collects the progress events and ended slots that the adapters report through AdManager2.
     */
    final AdEvents events = new AdEvents();
    Activity activity;
    ActivityAdHost host;

    @Before
    public void setUp() {
        // Static SDK and singleton state survive across tests in one JVM; clearing it makes each
        // test see an uninitialised SDK.
        MiMoNewSdk.initialized = false;
        MiMoSdkInitializer.instance = null;
        AdManager.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager2 manager = AdManager2.getSharedInstance();
        // Gives AdManager2 a resumed activity for the adapters to show into.
        manager.activityOnResume(activity);
        manager.registerListener(events);
        // The host adds each ad view to the activity as width MATCH_PARENT (-1) and height
        // WRAP_CONTENT (-2).
        host = new ActivityAdHost() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void renderView(View view, String place) {
                activity.addContentView(view, new ViewGroup.LayoutParams(-1, -2));
            }
        };
    }

    @Test
    public void adsAskedBeforeSdkInitAreLoadedAfterIt() {
        AdManager adManager = AdManager.getInstance();
        AdSlot2 slot = AdSlot2.create("banner", "b-1", "queued");
        // Before SDK init the slot is only queued in pendingAds under its name. The later show
        // triggers init, and once the main looper runs, the queue is drained.
        adManager.loadAd(slot);
        assertEquals(slot, adManager.pendingAds.get("queued"));

        adManager.showAd(AdSlot2.create("feed", "app-9", "first"), "first");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MiMoSdkInitializer.getInstance().getInitSuccess());
        assertTrue(adManager.pendingAds.isEmpty());
    }

    @Test
    public void aFailedSdkInitCanBeTriedAgain() {
        final List<String> answers = new ArrayList<>();
        // The empty app id makes the first init fail, yet its callback still runs. The retry with
        // a real id succeeds, so both callbacks fire in order.
        MiMoSdkInitializer.getInstance().initialize("", () -> answers.add("first"));
        MiMoSdkInitializer.getInstance().initialize("app-1", () -> answers.add("retry"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[first, retry]", answers.toString());
        assertTrue(MiMoSdkInitializer.getInstance().getInitSuccess());
    }

    @Test
    public void anAdBuiltFromItsConfigBeforeSdkInitIsShownAfterIt() {
        final List<AdSlot2> routed = new ArrayList<>();
        AdManager adManager = AdManager.getInstance();
        // Swaps in a feed manager that captures the slot routed to it instead of loading it.
        adManager.feedManager = new FeedAdManager() {
            @Override
            public void reloadAd(AdSlot2 ad) {
                routed.add(ad);
            }
        };
        adManager.loadWithConfig("feed", "app-9", "ad-2", "level-start");
        shadowOf(Looper.getMainLooper()).idle();
        // The routed slot carries the ad id ad-2 in its params, under a key decoded at run time.
        assertEquals("ad-2", routed.get(0).getParams().get(StringCipherAlt.decode(new byte[]{}, 117)));
    }

    @Test
    public void bannerShowsInItsContainerAndReportsItsClick() {
        MiMoSdkInitializer.getInstance().initialize("app-1", null);
        AdSlot2 slot = AdSlot2.create("banner", "banner-3", "bottom");
        // The slot is marked as loading before loadAfterDelay is called.
        slot.markLoading();
        BannerAdManager banners = new BannerAdManager();
        banners.loadAfterDelay(slot, host);
        // Idling the main looper runs the delayed load and the show.
        shadowOf(Looper.getMainLooper()).idle();

        // Banner containers are keyed by slot id. The SDK's view is the first child, with text "AD
        // " plus the ad id.
        FrameLayout container = banners.containers.get(slot.getId());
        TextView ad = (TextView) container.getChildAt(0);
        assertEquals("AD banner-3", ad.getText().toString());
        assertTrue(events.progress.contains(AdSlot2.EVENT_SHOW));
        ad.performClick();
        assertTrue(events.progress.contains(AdSlot2.EVENT_CLICK));
    }

    @Test
    public void rewardVideoRewardsWhenWatchedToTheEnd() {
        MiMoSdkInitializer.getInstance().initialize("app-1", null);
        AdSlot2 slot = AdSlot2.create("reward", "reward-5", "coins");
        RewardVideoManager rewards = new RewardVideoManager();
        rewards.loadAd(slot);
        // The load completes synchronously, so the slot is loaded without idling the looper.
        assertTrue(slot.loaded);

        rewards.showAd(slot, host);
        assertTrue(events.progress.contains(AdSlot2.EVENT_SHOW));
        MMRewardVideoAd video = rewards.adsBySlot.get(slot.getId());
        // The video is completed before it is closed, and that order is what yields the reward
        // event.
        video.complete();
        video.close();
        assertTrue(events.progress.contains(AdSlot2.EVENT_REWARD));
    }

    @Test
    public void splashShowsInTheHostAndClosesOnSkip() {
        MiMoSdkInitializer.getInstance().initialize("app-1", null);
        AdSlot2 slot = AdSlot2.create("splash", "splash-4", "start");
        SplashAdController splash = SplashAdController.getInstance();
        splash.showAd(slot, host);
        TextView ad = (TextView) splash.container.getChildAt(0);
        assertEquals("AD splash-4", ad.getText().toString());
        assertTrue(events.progress.contains(AdSlot2.EVENT_SHOW));

        ad.performClick();
        assertTrue(events.progress.contains(AdSlot2.EVENT_CLICK));
        // MMAdSplash.showing is the splash currently on screen. Skipping it ends the slot and
        // detaches the container from its parent.
        MMAdSplash.showing.skip();
        assertEquals(slot, events.ended.get(0));
        assertNull(splash.container.getParent());
    }

    @Test
    public void interstitialShowsOverTheActivityAndReportsClose() {
        MiMoSdkInitializer.getInstance().initialize("app-1", null);
        AdSlot2 slot = AdSlot2.create("interstitial", "inter-6", "level-end");
        InterstitialAdManager interstitials = new InterstitialAdManager();
        interstitials.loadAd(slot);
        assertTrue(slot.loaded);

        interstitials.showAd(slot, host);
        // One second of looper time lets the delayed show run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(events.progress.contains(AdSlot2.EVENT_SHOW));
        // The interstitial being shown is read from a static field on the SDK class.
        MMFullScreenInterstitialAd ad = MMFullScreenInterstitialAd.showing;
        ad.view.performClick();
        assertTrue(events.progress.contains(AdSlot2.EVENT_CLICK));
        ad.close();
        assertEquals(slot, events.ended.get(0));
    }

    @Test
    public void clearingATimedOutAdTellsItsAgentAndReturns() {
        // -1 marks that the agent was never called; afterwards it must hold the slot's request id.
        final int[] cleared = {-1};
        AdManager adapter = AdManager.getInstance();
        adapter.baseBannerAgent = new ResultHandler() {
            @Override
            public void onCode(int code) {
                cleared[0] = code;
            }

            public void onResult(AdSlot2 slot, ActivityAdHost host) { }
            public void onPrepare(AdSlot2 slot) { }
            public void onRelease(AdSlot2 slot) { }
        };
        // The slot type is decoded at run time; with it, clearTimeOutAd routes to baseBannerAgent.
        AdSlot2 slot = AdSlot2.create(StringDecoder2.decode(new byte[]{}, 29), "banner-7", "late");
        adapter.clearTimeOutAd(slot);
        assertEquals(slot.getRequestId(), cleared[0]);
    }
}
