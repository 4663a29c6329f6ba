/*
 * Interface with one cancel() method, extended by CancellableRequest.
 */
package app.web.view;

public interface Cancellable {
    void cancel();
}
