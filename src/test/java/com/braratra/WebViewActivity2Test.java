/*
 * Opens WebViewActivity2 on a local asset page and checks its WebView: a subresource error is
 * ignored, a main-frame error shows the error layout until another page finishes loading,
 * file-to-file and mixed-content access are off, and the JavaScript bridge sets a reward result
 * and closes the page. The second test checks that an APK download asks for confirmation, asks
 * again after a cancel, and queues a download task once accepted.
 */
package com.braratra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jh.jgds.mi.R;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import app.core.download.TaskScheduler;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivity2Test {
    static final String PAGE = "file:///android_asset/reward.html";

    /**
     * Builds the activity through setup, so onCreate has already loaded the page before a test
     * inspects the WebView.
     */
    WebViewActivity2 open() {
        // the page address under the extra name the activity reads
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity2.class)
                .putExtra(StringDecoder.decode(new byte[]{}, 97), PAGE);
        return Robolectric.buildActivity(WebViewActivity2.class, intent).setup().get();
    }

    @Test
    public void pageLoadsAndItsBridgeGivesTheReward() {
        WebViewActivity2 page = open();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.w27));
        assertEquals(PAGE, web.getLastLoadedUrl());
        // an image of the page that fails to load leaves the page up
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false); // isForMainFrame
        // The proxy answers false to every call, so isForMainFrame is false and the failure counts
        // as a subresource; the error argument is null.
        web.getWebViewClient().onReceivedError((WebView) page.findViewById(R.id.w27), image, null);
        assertEquals(PAGE, web.getLastLoadedUrl());
        assertEquals(0, page.errorState);
        // the page's own load failing shows the error view; a page reached by a link after it shows without it
        WebResourceRequest pageLoad = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> true); // isForMainFrame
        web.getWebViewClient().onReceivedError((WebView) page.findViewById(R.id.w27), pageLoad, null);
        assertEquals(View.VISIBLE, page.errorLayout.getVisibility());
        // Following a link and then finishing that page clears the error view, so the error
        // belongs only to the load that failed.
        web.getWebViewClient().shouldOverrideUrlLoading((WebView) page.findViewById(R.id.w27), "https://127.0.0.1/next.html");
        web.getWebViewClient().onPageFinished((WebView) page.findViewById(R.id.w27), "https://127.0.0.1/next.html");
        assertEquals(View.GONE, page.errorLayout.getVisibility());
        // a file page may not read other files, and a secure page takes no plain-HTTP script
        WebSettings settings = ((WebView) page.findViewById(R.id.w27)).getSettings();
        assertFalse(settings.getAllowFileAccessFromFileURLs());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
        // The bridge is looked up under its registered JavaScript name and called directly, as
        // page script would call it.
        WebViewActivity2.JsBridge bridge = (WebViewActivity2.JsBridge) web.getJavascriptInterface(StringDecoder2.decode(new byte[]{}, 115));
        bridge.giveReward("gold");
        // giveReward sets result code 2 and puts the reward name in the result intent.
        assertEquals(2, shadowOf(page).getResultCode());
        assertEquals("gold", shadowOf(page).getResultIntent().getStringExtra(StringDecoder2.decode(new byte[]{}, 152)));
        bridge.goback();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aDownloadIsConfirmedThenQueued() {
        WebViewActivity2 page = open();
        String apk = "http://127.0.0.1:9/game.apk";
        DownloadListener downloads = shadowOf((WebView) page.findViewById(R.id.w27)).getDownloadListener();
        // Arguments are URL, user agent, content disposition, MIME type and content length, in the
        // order WebView passes them.
        downloads.onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 10);
        ShadowAlertDialog.getLatestDialog().cancel(); // the back key: nothing is queued, and the next link asks again
        // Runs the work the cancel posted to the main thread before the same link is tried again.
        ShadowLooper.idleMainLooper();
        downloads.onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 10);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        boolean queued = false;
        // Each queued config's URL is compared with the APK link; one match is enough to pass.
        for (TaskScheduler.TaskConfig config : TaskScheduler.getInstance(page).configs.values()) {
            queued |= apk.equals(TaskScheduler.TaskConfig.getUrl(config));
        }
        assertTrue(queued);
    }
}
