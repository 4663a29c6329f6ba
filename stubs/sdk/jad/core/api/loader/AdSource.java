package sdk.jad.core.api.loader;

import android.content.Context;

import app.ad.model.AdSlot;
import sdk.jad.core.api.callback.FeedListenerWrapper;
import sdk.jad.core.api.config.RootConfig;

/** Stand-in for the JD ad SDK's ad source: loads an ad for a request. */
public interface AdSource {
    void load(Context context, AdSlot request, FeedListenerWrapper listener, String requestId, RootConfig.AdType adType);
}
