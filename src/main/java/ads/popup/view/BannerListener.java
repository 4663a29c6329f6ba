/*
 * Callbacks for a banner's lifecycle: loaded with a close listener, dismissed, clicked, and bound
 * to a host.
 */
package ads.popup.view;

import ad.manager.core.ActivityAdHost;

public interface BannerListener {
    public void onLoaded(AdCloseListener acloseListener);
    
    public void onDismiss();
    
    public void onClick();
    
    public void onBind(ActivityAdHost activityAdHost);
}
