/*
 * Abstract LinkBase whose constructor sets the target Linkable.
 */
package app.web.link;

import app.web.view.Linkable;

public abstract class LinkHolder extends LinkBase {
    public LinkHolder(Linkable target) {
        super.target = target;
    }
}
