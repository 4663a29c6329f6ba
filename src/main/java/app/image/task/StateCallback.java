package app.image.task;

import ad.manager.core.AdSlot2;

/**
 * Abstract callback notified with an AdSlot2 when work starts, finishes or fails.
 */
public abstract class StateCallback extends TaskBase {
    public abstract void onStart(AdSlot2 slot);

    public abstract void onDone(AdSlot2 slot);

    public abstract void onFail(AdSlot2 slot);
}
