package app.image.task;

import ad.manager.core.ActivityAdHost;
import ad.manager.core.AdSlot2;

/**
 * Abstract handler that subclasses implement to prepare a slot, hand its result to an
 * ActivityAdHost, and release it.
 */
public abstract class ResultHandler extends TaskBase {

    public abstract void onResult(AdSlot2 slot, ActivityAdHost host);

    public abstract void onPrepare(AdSlot2 slot);


    public abstract void onRelease(AdSlot2 slot);
}
