/*
 * Declares one method, pull, which receives a callback function name as a string.
 */
package app.sdk.core.base.registry.callback;

public interface LaunchAppListCallback {
    void pull(String callbackFunction);
}
