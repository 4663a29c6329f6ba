/*
 * Exposes four methods to page script in a WebView; each only writes a debug log with decoded tag
 * and message and keeps no state.
 */
package app.ad.exposure;

import app.runtime.Logger2;
import app.strings.SecondaryStringDecoder;
import app.strings.StringDecoder;

import android.webkit.JavascriptInterface;

/**
 * 供网页调用的 JS Bridge，各回调仅记录日志
 */
public class WebJsBridge {

    /**
     * Only methods with this annotation can be called from JavaScript on API 17 and above, and
     * such calls run on a WebView background thread, not the main thread.
     */
    @JavascriptInterface
    public void onClose() {
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 184), SecondaryStringDecoder.decode(new byte[]{}, 165));
    }

    @JavascriptInterface
    public void clickAppPrivacy() {
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 35), SecondaryStringDecoder.decode(new byte[]{}, 145));
    }

    @JavascriptInterface
    public void clickAppPermission() {
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 97));
    }

    @JavascriptInterface
    public void onClick(String str) {
        Logger2.logDebug(SecondaryStringDecoder.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 213));
    }
}
