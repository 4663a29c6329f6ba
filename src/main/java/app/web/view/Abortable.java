/*
 * Single-method interface whose cancel() calls off the object's work.
 */
package app.web.view;

public interface Abortable {
    void cancel();
}
