/*
 * Order service interface, matching AdResultParser except that it takes a Token callback instead
 * of a Badge.
 */
package app.registry.core;

import app.registry.CallbackListeners;

/** Order service: products, orders and lost orders. */
public interface IntegralCallbackHolder {
    void init();

    void cancel();

    void fetchProducts();

    void fetchOrder(String orderId);

    void fetchLostOrders();

    void onOrderStateChanged(String orderId);

    void setToken(CallbackListeners.Token token);
}
