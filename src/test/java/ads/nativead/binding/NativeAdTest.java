/*
 * Runs a local HTTP server that records request paths and answers 204. It builds an ad whose
 * landing page, view monitor and click monitor URLs all point to that server. NativeAdLoader is
 * then driven through a failed network load, a load from that ad, exposure of a registered view
 * and a click. The test expects the three events in order, a WebViewActivity start for the landing
 * page, and /view as the only recorded hit.
 */
package ads.nativead.binding;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import app.runtime.AppContextHolder;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import testing.Poll;

/** Native ad: a failed load reaches the listener; a loaded ad is shown, exposed and clicked, with its monitor URLs called. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    @Test
    public void loadShowExposeAndClick() throws Exception {
        AppContextHolder.context = RuntimeEnvironment.getApplication(); // not the app of an earlier test in this JVM
        final List<String> hits = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().getPath());
            // Length -1 sends no body; the exchange is closed here because no body stream is
            // opened.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            final List<String> events = new CopyOnWriteArrayList<>();
            NativeAd.NativeAdLoadListener loadListener = new NativeAd.NativeAdLoadListener() {
                @Override
                public void onAdLoadSuccess(AdDataWrapper adData) {
                    events.add("loaded " + adData.getTitle());
                }

                @Override
                public void onAdLoadFailed(int errorCode, String errorMessage) {
                    events.add("failed");
                }
            };
            NativeAdLoader loader = new NativeAdLoader();
            loader.loadAd("native-slot", loadListener);
            // The first load goes to the network and, with no ad server, must end in failed.
            Poll.until(() -> !events.isEmpty());
            assertEquals("[failed]", events.toString());

            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            BaseAdInfo ad = GsonHolder.b().fromJson("{\"id\":7,\"title\":\"Gem Rush\",\"landingPageUrl\":\"" + base
                    + "/landing\",\"viewMonitorUrls\":[\"" + base + "/view\"],\"clickMonitorUrls\":[\"" + base
                    + "/click\"]}", BaseAdInfo.class);
            events.clear();
            loader.handleAdList(Collections.singletonList(ad));
            // Checked right after the call, so handleAdList must report this ad, which has no
            // image, before it returns, passing the title through.
            assertEquals("[loaded Gem Rush]", events.toString());

            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            View adView = new View(activity);
            // A fixed 200 by 100 size gives the view a nonempty area on screen.
            activity.setContentView(adView, new FrameLayout.LayoutParams(200, 100));
            activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true); // as the window manager shows it
            loader.registerView(adView, new NativeAd.NativeAdInteractionListener() {
                @Override
                public void onAdShow() {
                    events.add("show");
                }

                @Override
                public void onAdClick() {
                    events.add("click");
                }
            });
            for (int i = 0; i < 30 && !events.contains("show"); i++) { // the view must stay visible for half a second
                Thread.sleep(100);
                // Each turn moves the main looper's clock 100 ms, so thirty turns allow up to
                // three seconds for the exposure to register.
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            // The click comes after show, so the events read show, then click.
            adView.performClick();
            Intent landing = null;
            for (int i = 0; i < 100 && (landing == null || hits.isEmpty()); i++) { // the click opens the landing page off the main thread
                Thread.sleep(50);
                if (landing == null) {
                    // Started activities are recorded on the application; the landing intent is
                    // taken once and kept.
                    landing = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
            }
            assertEquals("[loaded Gem Rush, show, click]", events.toString());
            assertEquals(WebViewActivity.class.getName(), landing.getComponent().getClassName());
            assertEquals("[/view]", hits.toString());
        } finally {
            // Stopping in finally keeps the port from staying bound when a check fails.
            server.stop(0);
        }
    }
}
