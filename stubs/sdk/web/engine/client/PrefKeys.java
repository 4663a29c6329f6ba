// Stand-in for the X5 WebView's page client (Tencent X5 can't be had): the callbacks the X5
// WebView stand-in hands on from android.webkit.WebViewClient.
package sdk.web.engine.client;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;

import app.web.view.AbstractHandler;
import app.web.view.UrlHolder;

public class PrefKeys {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedError(WebView view, UrlHolder request, AbstractHandler error) {
    }
}
