/*
 * Type that WebViewHost.setLinkTarget accepts; it nests an empty Target interface.
 */
package app.web.view;

public interface LinkTarget {
    public interface Target {
    }
}
