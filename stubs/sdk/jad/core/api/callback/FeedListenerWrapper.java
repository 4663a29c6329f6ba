package sdk.jad.core.api.callback;

import sdk.jad.core.api.listener.feed.AdResponse;
import sdk.jad.core.api.model.error.JadError;

/** Stand-in for the JD ad SDK's wrapper of the app's feed listener (a null listener hears nothing). */
public class FeedListenerWrapper {
    public final AdResponse listener;

    public FeedListenerWrapper(AdResponse listener) {
        this.listener = listener;
    }

    public void onLoaded(Object ad) {
        if (listener != null) listener.nativeAdDidLoad(ad);
    }

    public void onFailed(JadError error) {
        if (listener != null) listener.nativeAdDidFail(null, error);
    }
}
