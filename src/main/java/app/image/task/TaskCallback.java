package app.image.task;

import ad.manager.core.AdSlot2;

/**
 * Abstract callback with one hook for each task stage, each receiving the AdSlot2 concerned; all
 * six hooks are left to subclasses.
 */
public abstract class TaskCallback extends TaskBase {

    public abstract void onBegin(AdSlot2 slot);

    public abstract void onFinish(AdSlot2 slot);

    public abstract void onRetry(AdSlot2 slot);

    public abstract void onError(AdSlot2 slot);

    public abstract void onCancel(AdSlot2 slot);

    public abstract void onReady(AdSlot2 slot);
}
