/*
 * Concrete LinkTarget that stores a parent target, which setParent can replace.
 */
package app.web.link;

import app.web.view.LinkTarget;

public class Link implements LinkTarget {
    public LinkTarget parent;

    public void setParent(LinkTarget parent) {
        this.parent = parent;
    }
}
