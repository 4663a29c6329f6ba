/*
 * Empty type that WebViewHost.setOwnerTag accepts as an owner tag.
 */
package app.web.view;

public interface Identified {
}
