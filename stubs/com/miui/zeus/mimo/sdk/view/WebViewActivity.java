package com.miui.zeus.mimo.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import app.common.AdInfoStore;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * Stand-in for the MiMo ad SDK's landing-page screen: finds the ad by the id that the intent carries (the one long
 * extra) in the ad store and shows its landing page in a WebView.
 */
public class WebViewActivity extends Activity {
    public WebView webView;
    public BaseAdInfo adInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof Long) {
                    adInfo = AdInfoStore.get((Long) value);
                }
            }
        }
        if (adInfo != null && adInfo.getLandingPageUrl() != null) {
            webView.loadUrl(adInfo.getLandingPageUrl());
        }
    }
}
