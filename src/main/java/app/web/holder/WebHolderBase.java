/*
 * Abstract WebHolder subclass whose constructor sets the wrapped tag, so each instance starts
 * holding it.
 */
package app.web.holder;

import app.web.state.WebTag;

public abstract class WebHolderBase extends WebHolder {
    public WebHolderBase(WebTag webTag) {
        this.inner = webTag;
    }
}
