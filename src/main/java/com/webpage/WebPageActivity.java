/*
 * Builds a WebView as the whole content before reading the intent, then takes the payload under a
 * decoded key. Without a payload or its caption the activity closes, and a null message leaves the
 * default title.
 */
package com.webpage;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import app.core.download.model.NotificationPayload;
import app.strings.StringDecoder;

/** Shows the page that ActivityLauncher hands over in a NotificationPayload: its caption is the page's address. */
public class WebPageActivity extends Activity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        NotificationPayload payload = getIntent().getParcelableExtra(StringDecoder.decode(new byte[]{}, 251));
        if (payload == null || payload.caption == null) {
            finish();
            // Returning here keeps loadUrl from being reached with no address.
            return;
        }
        if (payload.message != null) {
            setTitle(payload.message);
        }
        webView.loadUrl(payload.caption);
    }
}
