package app.image.task;

import ad.manager.core.AdSlot2;

/**
 * Abstract callback that receives an AdSlot2 at each lifecycle stage (create, resume, pause, stop
 * and destroy), with every method left to subclasses.
 */
public abstract class LifecycleCallback extends TaskBase {
    public abstract void onCreate(AdSlot2 slot);

    public abstract void onResume(AdSlot2 slot);

    public abstract void onPause(AdSlot2 slot);

    public abstract void onStop(AdSlot2 slot);

    public abstract void onDestroy(AdSlot2 slot);
}
