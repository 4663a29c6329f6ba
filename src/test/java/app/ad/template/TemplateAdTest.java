/*
 * Covers the template ad's failure and success paths. A load of template-slot ends in
 * onAdLoadFailed, and rendering with a null ad reports a render failure. Rendering an ad that
 * carries an h5Template adds an HtmlPageView to the container, and its WebView loads that HTML.
 * Calls on the AdJsBridge registered on that WebView then drive the interaction listener through
 * click and dismissed after show. Closing leaves the response's bannerView null.
 */
package app.ad.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import ad.template.web.HtmlPageView;
import app.runtime.AppContextHolder;
import app.strings.StringDecoder;

import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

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

/** Template (H5) ad: a failed load reaches the listener; a loaded ad renders its page, whose JS bridge clicks and closes. */
@RunWith(RobolectricTestRunner.class)
public class TemplateAdTest {
    @Test
    public void rendersThePageAndAnswersTheJsBridge() throws Exception {
        AppContextHolder.context = RuntimeEnvironment.getApplication(); // not the app of an earlier test in this JVM
        // A copy-on-write list, so callbacks arriving on another thread can add while Poll reads
        // it on the test thread.
        final List<String> events = new CopyOnWriteArrayList<>();
        AdLoader loader = new AdLoader();
        loader.loadAd("template-slot", new TemplateAd.TemplateAdLoadListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMessage) {
                events.add("failed");
            }
        });
        // Waits until some callback has fired; exactly one failure and no loaded event is
        // expected.
        Poll.until(() -> !events.isEmpty());
        assertEquals("[failed]", events.toString());

        events.clear();
        BaseAdInfo ad = GsonHolder.b().fromJson("{\"id\":31,\"h5Template\":\"<html><body><button>Play</button></body></html>\"}",
                BaseAdInfo.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        TemplateAd.TemplateAdInteractionListener listener = new TemplateAd.TemplateAdInteractionListener() {
            public void onAdShow() {
                events.add("show");
            }

            public void onAdClick() {
                events.add("click");
            }

            public void onAdDismissed() {
                events.add("dismissed");
            }

            public void onAdRenderFailed(int errorCode, String errorMessage) {
                events.add("render failed " + errorCode);
            }
        };
        // shown before an ad has loaded: the render failure reaches the listener
        new AdResponse().render(null, container, listener);
        // Runs posted main-thread work so the render-failure callback has been delivered before
        // the check.
        ShadowLooper.idleMainLooper();
        assertTrue(events.remove(0).startsWith("render failed"));
        AdResponse page = new AdResponse();
        page.render(ad, container, listener);
        ShadowLooper.idleMainLooper();
        // After rendering, the page view is the container's first child.
        HtmlPageView pageView = (HtmlPageView) container.getChildAt(0);
        assertEquals("<html><body><button>Play</button></body></html>",
                Shadows.shadowOf(pageView.webView).getLastLoadDataWithBaseURL().data);
        AdJsBridge bridge = (AdJsBridge) Shadows.shadowOf(pageView.webView)
                .getJavascriptInterface(StringDecoder.decode(new byte[]{}, 169));
        bridge.onClick("button");
        bridge.onClose();
        // Delivers posted callbacks; the expected order is show from rendering, then click, then
        // dismissed.
        ShadowLooper.idleMainLooper();
        assertEquals("[show, click, dismissed]", events.toString());
        // Closing through the bridge clears the response's bannerView.
        assertNull(page.bannerView);
    }
}
