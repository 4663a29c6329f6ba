// Stand-in for Tencent's X5 WebView (can't be had): a frame holding an android.webkit.WebView that
// does the work; the X5 client, chrome client and value callbacks are handed on to it.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import app.web.view.AbstractHandler;
import app.webview.callback.DefaultWebViewClient;
import app.webview.callback.ValueCallback2;
import sdk.web.engine.client.BrowserSettings;
import sdk.web.engine.client.PrefKeys;

public class WebView extends FrameLayout {
    public final android.webkit.WebView view;
    public BrowserSettings settings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        view = new android.webkit.WebView(context);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public BrowserSettings getSettings() {
        if (settings == null) {
            settings = new BrowserSettings(view.getSettings());
        }
        return settings;
    }

    public void loadUrl(String url) {
        view.loadUrl(url);
    }

    public void addJavascriptInterface(Object object, String name) {
        view.addJavascriptInterface(object, name);
    }

    public void evaluateJavascript(String script, final ValueCallback2<String> callback) {
        view.evaluateJavascript(script, callback == null ? null : callback::onReceiveValue);
    }

    public void destroy() {
        view.destroy();
    }

    public void setWebViewClient(final PrefKeys client) {
        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView v, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView v, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView v, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView v, int errorCode, String description, String failingUrl) {
                client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(android.webkit.WebView v, WebResourceRequest request, final WebResourceError error) {
                client.onReceivedError(WebView.this, request::getUrl, new AbstractHandler() {
                    @Override
                    public String toString() {
                        return String.valueOf(error.getDescription());
                    }
                });
            }
        });
    }

    public void setWebChromeClient(final DefaultWebViewClient client) {
        view.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(android.webkit.WebView v, String url, String message, JsResult result) {
                // The client gets only the result's cancel, so it can dismiss an alert but never
                // confirm it; the X5 chrome client gets a result object it can also confirm.
                return client.onJsAlert(WebView.this, url, message, result::cancel);
            }

            @Override
            public boolean onJsConfirm(android.webkit.WebView v, String url, String message, JsResult result) {
                return client.onJsConfirm(WebView.this, url, message, result::cancel);
            }

            @Override
            public boolean onJsPrompt(android.webkit.WebView v, String url, String message, String defaultValue, JsPromptResult result) {
                // Only cancel reaches the client, so a prompt can never return text to the page;
                // X5 hands the client a prompt result whose confirm takes the entered value.
                return client.onJsPrompt(WebView.this, url, message, defaultValue, result::cancel);
            }

            @Override
            public boolean onJsBeforeUnload(android.webkit.WebView v, String url, String message, JsResult result) {
                return client.onJsBeforeUnload(WebView.this, url, message, result::cancel);
            }

            @Override
            public void onProgressChanged(android.webkit.WebView v, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }
        });
    }
}
