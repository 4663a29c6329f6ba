/*
 * Runs on the main thread after a template ad is dismissed: reports the slot's event name to the
 * ad manager, then notifies the slot.
 */
package app.ads.interstitial;

import adsdk.core.ads.manager.AdCore;

public class DismissRunnable implements Runnable {

    public final TemplateInteractionListener listener;

    public DismissRunnable(TemplateInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AdCore.getManager().reportAdEvent(listener.slot.getEventName());
        listener.slot.onDismiss();
    }
}
