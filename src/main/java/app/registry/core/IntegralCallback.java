/*
 * Points service interface: lifecycle, fetching and receiving points, an option callback and
 * opening.
 */
package app.registry.core;

import app.registry.CallbackListeners;

/** Points service. */
public interface IntegralCallback {
    void init();

    void cancel();

    void resume();

    void fetchIntegral();

    void onIntegral(String integral);

    void setOption(CallbackListeners.Option option);
    void open();
}
