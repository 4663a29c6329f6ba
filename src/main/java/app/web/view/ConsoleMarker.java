/*
 * Empty type that WebViewHost returns when restoring state or reporting its current marker.
 */
package app.web.view;

public interface ConsoleMarker {
}
