/*
 * Declares one method, open, which receives a callback function name as a string.
 */
package app.sdk.core.base.registry.callback;

public interface NewIntegralCallback {
    void open(String callbackFunction);
}
