package ads.sdk.core.impl.internal.lifecycle;

/** A popup that closes itself when the app comes back to the front. */
public interface PopupObserver {
    void dismissIf(boolean appForeground);
}
