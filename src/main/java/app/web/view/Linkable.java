/*
 * Empty type that WebViewHost.setWebLink accepts and LinkBase holds as its target.
 */
package app.web.view;

public interface Linkable {
}
