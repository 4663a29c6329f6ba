/*
 * Cancellable subtype that adds no members of its own.
 */
package app.web.view;

public interface CancellableRequest extends Cancellable {
}
