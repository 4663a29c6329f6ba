/*
 * Abstract Link whose constructor passes its parent target to setParent.
 */
package app.web.link;

import app.web.view.LinkTarget;

public abstract class ChainedLink extends Link {
    public ChainedLink(LinkTarget parent) {
        this.setParent(parent);
    }
}
