/*
 * Declares one method, openSettings, whose boolean result goes back to the caller.
 */
package app.sdk.core.base.registry.callback;

public interface NotificationCallback {
    boolean openSettings();
}
