/*
 * Frame layout that renders ad HTML in a full-size, transparent WebView and exposes an AdJsBridge
 * to the page's scripts. The constructor builds the WebView with JavaScript enabled and file
 * access disabled. loadHtml builds the bridge from the listener that is set at the time of the
 * call, so setTemplateUIControllerAdListener must come first. Detaching the view destroys the
 * WebView, so loadHtml may only be called while the view is attached.
 */
package ad.template.web;

import app.strings.StringDecoder;

import app.ad.template.AdJsBridge;
import app.ad.template.AdResponse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;

public class HtmlPageView extends EventRecordFrameLayout {
   
    public WebView webView;
    public AdResponse.TemplateUiListener adListener;

    public HtmlPageView(Context context) {
        super(context);
        initWebView(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView(Context context) {
        // The WebView is created with the application context instead of the caller's context.
        this.webView = new WebView(context.getApplicationContext());
        // Instance field initializers run before the constructor body, so webViewClient is already
        // assigned when it is used here.
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(webView, layoutParams);
    }

    public void loadHtml(String html) {
        // For null or empty HTML, nothing is loaded and no bridge is registered.
        if (TextUtils.isEmpty(html)) {
            return;
        }
        // Remove these JavaScript interfaces before registering the ad bridge
        this.webView.removeJavascriptInterface(
                StringDecoder.decode(new byte[]{}, 25));
        this.webView.removeJavascriptInterface(
                StringDecoder.decode(new byte[]{}, 227));
        this.webView.removeJavascriptInterface(StringDecoder
                .decode(new byte[]{}, 114));
        // Each call creates a new bridge from the current adListener and registers it under the
        // same name.
        AdJsBridge adJsBridge = new AdJsBridge(this.adListener);
        this.webView.addJavascriptInterface(adJsBridge,
                StringDecoder.decode(new byte[]{}, 169));
        // The page is loaded with a null base URL and no history URL; the two decoded strings are
        // passed as the MIME type and the encoding.
        this.webView.loadDataWithBaseURL(null, html,
                StringDecoder.decode(new byte[]{}, 0),
                StringDecoder.decode(new byte[]{}, 209), null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The WebView is removed from this layout before it is destroyed.
        removeAllViews();
        if (webView != null) {
            webView.stopLoading();
            webView.onPause();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            // Setting the field to null makes a second detach skip the teardown, so destroy runs
            // only once.
            webView = null;
        }
    }

    public void setTemplateUIControllerAdListener(AdResponse.TemplateUiListener listener) {
        adListener = listener;
    }
    /**
     * This empty subclass keeps WebViewClient's default behaviour for every callback.
     */
    public WebViewClient webViewClient = new WebViewClient() {
    };
}
