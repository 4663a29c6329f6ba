/*
 * Abstract dispatcher: subclasses decide how a ClickHandler is dispatched together with a
 * Listener.
 */
package app.image.task;

import sdk.ads.core.slot.ClickHandler;

public abstract class Dispatcher {

    public interface Listener {
    }

    public boolean running;


    public abstract void dispatch(ClickHandler clickHandler, Listener listener);

}
