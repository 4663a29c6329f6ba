/*
 * Abstract Linkable base holding another Linkable as its target, with a link-event callback that
 * does nothing unless a subclass overrides it.
 */
package app.web.link;

import android.graphics.Bitmap;

import app.web.view.Linkable;
import app.web.view.WebViewHost;

public abstract class LinkBase implements Linkable {
    public Linkable target;

    public void onLinkEvent(WebViewHost host, int resId, int type, String fileName, Bitmap bitmap) {
    }
}
