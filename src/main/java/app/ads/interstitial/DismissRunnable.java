package app.ads.interstitial;

import app.core.ad.slot.AdContainerManager;

public class DismissRunnable implements Runnable {

    public final TemplateInteractionListener listener;

    public DismissRunnable(TemplateInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AdContainerManager.getManager().reportAdEvent(listener.slot.getEventName());
        listener.slot.onDismiss();
    }
}
