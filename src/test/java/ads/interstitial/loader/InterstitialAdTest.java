/*
 * Exercises InterstitialAdLoader on four paths: a network load with no ad server, an ad list whose
 * image can't be fetched, a show in a dialog, and a second loader whose video can't be fetched. In
 * the dialog, the first child view is clicked as the ad and the second closes it. One load
 * listener records every outcome in a shared list, cleared between stages.
 */
package ads.interstitial.loader;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import app.cache.disk.CacheManager;
import app.runtime.AppContextHolder;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import testing.Poll;

/** Interstitial: failed loads (no ad, no material) reach the listener; the ad shows, is clicked and closed. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    @Test
    public void loadShowClickClose() throws Exception {
        AppContextHolder.context = RuntimeEnvironment.getApplication(); // not the app of an earlier test in this JVM
        final List<String> events = new CopyOnWriteArrayList<>();
        InterstitialAd.InterstitialAdLoadListener loadListener = new InterstitialAd.InterstitialAdLoadListener() {
            public void onAdRequestSuccess() {
                events.add("requested");
            }

            public void onAdLoadSuccess() {
                events.add("loaded");
            }

            public void onAdLoadFailed(int errorCode, String errorMessage) {
                events.add("failed");
            }
        };
        InterstitialAdLoader loader = new InterstitialAdLoader();
        loader.loadAd("interstitial-slot", loadListener);
        // The poll waits for the failed event, then the list must hold nothing else.
        Poll.until(() -> events.contains("failed"));
        assertEquals("[failed]", events.toString());

        events.clear();
        // The show below on this same loader succeeds with this ad, although its load reported
        // failed.
        loader.handleAdList(Collections.singletonList(GsonHolder.b().fromJson("{\"id\":51,\"imgUrl\":\"http://127.0.0.1/ad.png\"}", BaseAdInfo.class)));
        Poll.until(() -> events.contains("failed"));
        // the ad is there, but its image can't be fetched: the project's HTTP client sends a hidden method name
        assertEquals("[requested, failed]", events.toString());

        events.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        loader.show(activity, new InterstitialAd.InterstitialAdInteractionListener() {
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { events.add("click"); }
            public void onAdClosed() { events.add("closed"); }
            public void onRenderFail(int errorCode, String errorMessage) { events.add("render failed"); }
            public void onVideoStart() { }
            public void onVideoPause() { }
            public void onVideoEnd() { }
        });
        // Runs the main-looper tasks so the dialog is showing before it is fetched.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content frame holds one root layout. Clicking its first child must give
        // click, and clicking its second must give closed.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(0).performClick();
        root.getChildAt(1).performClick();
        // Drains the main looper again so every callback from the clicks is in the list before the
        // order is checked.
        ShadowLooper.idleMainLooper();
        assertEquals("[show, click, closed]", events.toString());

        // the image is there, the video can't be fetched: the load fails
        events.clear();
        InterstitialAdLoader videoLoader = new InterstitialAdLoader();
        // Setting adListener directly skips the network request, so only the ad list path runs.
        videoLoader.adListener = loadListener;
        String cover = "http://127.0.0.1/cover.png";
        // With the cover marked as under way, this loader starts no fetch of its own for it, and
        // the test expects failed from the video step.
        CacheManager.getInstance().pendingKeys.add(cover); // its download is already under way
        videoLoader.handleAdList(Collections.singletonList(GsonHolder.b().fromJson(
                "{\"id\":52,\"imgUrl\":\"" + cover + "\",\"videoUrl\":\"http://127.0.0.1/ad.mp4\"}", BaseAdInfo.class)));
        Poll.until(() -> events.contains("failed"));
        assertEquals("[requested, failed]", events.toString());
    }
}
