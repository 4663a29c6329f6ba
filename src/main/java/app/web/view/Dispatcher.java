/*
 * Callback that takes a receiver name and two boolean flags.
 */
package app.web.view;

public interface Dispatcher {
    public void dispatch(String receiver, boolean url, boolean fileName);
}
