/*
 * Receives calls from web page script through methods exposed to JavaScript and forwards each one,
 * after logging it, to the template UI listener given at construction; when that listener is null,
 * each method only logs.
 */
package app.ad.template;

import app.runtime.Logger2;
import app.ad.exposure.WebJsBridge;

import android.webkit.JavascriptInterface;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class AdJsBridge extends WebJsBridge {
    /**
     * Public and mutable, so it can be replaced or cleared after construction; each bridge method
     * reads it afresh on every call.
     */
    public AdResponse.TemplateUiListener listener;

    public AdJsBridge(AdResponse.TemplateUiListener templateUiListener) {
        this.listener = templateUiListener;
    }

    @Override
    @JavascriptInterface
    public void clickAppPermission() {
        Logger2.logError(StringDecoder2.decode(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 77));
        if (this.listener != null) {
            this.listener.openAppPermission();
        }
    }

    @Override
    @JavascriptInterface
    public void clickAppPrivacy() {
        Logger2.logError(StringDecoder2.decode(new byte[]{}, 173), StringDecoder2.decode(new byte[]{}, 179));
        if (this.listener != null) {
            this.listener.openAppPrivacy();
        }
    }

    @Override
    @JavascriptInterface
    public void onClick(String url) {
        // The URL is appended to the log message as given and then passed to the listener
        // unchanged, so a null URL is logged as text and still forwarded.
        Logger2.logError(StringDecoder2.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 218) + url);
        if (this.listener != null) {
            this.listener.onClick(url);
        }
    }

    @Override
    @JavascriptInterface
    public void onClose() {
        Logger2.logError(StringDecoder.decode(new byte[]{}, 179), StringDecoder2.decode(new byte[]{}, 217));
        if (this.listener != null) {
            this.listener.onClose();
        }
    }
}
