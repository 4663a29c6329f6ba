/*
 * Interface with a single cancel() method.
 */
package app.web.view;

public interface Stoppable {
    void cancel();
}
