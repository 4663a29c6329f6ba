/*
 * Abstract task that holds a Dispatcher; subclasses bind it to a slot, execute it, report failures
 * with code and messages, and apply results to a host.
 */
package app.image.task;

import ad.manager.core.ActivityAdHost;
import ad.manager.core.AdSlot2;

public abstract class DownloadTask extends TaskBase {

    public Dispatcher dispatcher;

    public abstract void bind(AdSlot2 slot);


    public abstract void execute();

    public abstract void report(String code, String msg, String customMsg, String url);

    public abstract void applyResult(AdSlot2 slot, ActivityAdHost host);
}
