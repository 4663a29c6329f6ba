/*
 * Abstract WebTag that wraps another WebTag, held in a public field.
 */
package app.web.holder;

import app.web.state.WebTag;

public abstract class WebHolder implements WebTag {
    public WebTag inner;
}
