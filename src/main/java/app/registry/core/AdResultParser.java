/*
 * Order service interface: lifecycle, product and order queries, order state changes and a badge
 * callback.
 */
package app.registry.core;

import app.registry.CallbackListeners;

/** Order service: products, orders and lost orders. */
public interface AdResultParser {
    void init();

    void cancel();

    void fetchProducts();

    void fetchOrder(String orderId);

    void fetchLostOrders();

    void onOrderStateChanged(String orderId);

    void setBadge(CallbackListeners.Badge badge);
}
