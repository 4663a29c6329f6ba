package app.ads.splash;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import app.runtime.AppContextHolder;

import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import testing.Poll;

/** Splash: a failed load and an ad whose layout can't be found end at the listener. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    @Test
    public void loadAndShowErrorsReachTheListener() throws Exception {
        AppContextHolder.context = RuntimeEnvironment.getApplication(); // not the app of an earlier test in this JVM
        final List<String> events = new CopyOnWriteArrayList<>();
        SplashAd.SplashAdListener listener = new SplashAd.SplashAdListener() {
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { events.add("click"); }
            public void onAdDismissed() { events.add("dismissed"); }
            public void onAdLoadFailed(int errorCode, String errorMessage) { events.add("failed " + errorCode); }
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdRenderFailed() { events.add("render failed"); }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        new SplashAd().loadAndShow(container, "splash-slot", listener);
        Poll.until(() -> !events.isEmpty());
        assertEquals("[failed -1]", events.toString()); // no ad server answered

        events.clear();
        BaseAdInfo ad = GsonHolder.b().fromJson("{\"id\":61,\"summary\":\"Play now\"}", BaseAdInfo.class);
        SplashAdView view = new SplashAdView();
        ad.setImgLocalPath(activity.getCacheDir() + "/splash.png");
        view.showAd(ad, container, listener);
        ShadowLooper.idleMainLooper();
        // the template's layout is looked up by a hidden name, which this build can't resolve
        assertEquals("[failed 3001, render failed]", events.toString());
    }
}
