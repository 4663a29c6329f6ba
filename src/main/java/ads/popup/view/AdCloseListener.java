package ads.popup.view;

/**
 * Callback that BaseAdView.onDismiss runs after removing views, before slot teardown.
 */
public interface AdCloseListener {
    void onClose();
}
